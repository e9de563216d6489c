/*
 * Drives the multi-step closing of a telephony migration visit: choose the closing type,
 * provision, attach images, move installed equipment, materials and client equipment, write an
 * observation, preview, sign and send. Three records hold the state. Etapas holds step flags,
 * ImagensSalvas holds image paths and DadosFechamento holds the payload; onStart loads them from
 * local boxes. They are written back after most answers and again in onPause and onBackPressed.
 * Each step change passes twelve GONE/VISIBLE flags to
 * FechMigraTelefonePreviewHelper.applyCardVisibility, with at most one VISIBLE per call, and
 * updateVisibility rebuilds the card from the flags once a closing type is selected.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Telefonia;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoFragment;
import br.net.rallazo.Activity.Migracao.Helpers.FechamentoMigracaoChecks;
import br.net.rallazo.Activity.Migracao.Helpers.FechamentoMigracaoDialogs;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.MigrationSelectionListener;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Fechamento.equipamento.EquipamentoFechamento;
import br.net.rallazo.Class.Fechamento.equipamento.MaterialFechamento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.OpcaoMovimentacao;
import br.net.rallazo.Enum.SituacaoHabilitacao;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Enum.TipoCaptura;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.barcode.BarcodeScanner;
import br.net.rallazo.Util.equipment.EquipmentSearch;
import br.net.rallazo.Util.equipment.MaterialSelectionDialog;
import br.net.rallazo.Util.signature.SignatureDialogHelper;
import br.net.rallazo.Util.signature.SignedOsViewer;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.cache.fechamento.DadosFechamentoBox;
import br.net.rallazo.cache.fechamento.EtapasBox;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.atendimento.TecnicoSync;
import br.net.rallazo.migracao.fechamento.FechamentoMigracao;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
import br.net.rallazo.movement.adapter.SupportEquipmentAdapter;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Cards are called slot 1 to slot 12 below, by their position in the applyCardVisibility calls.
 * For example, slot 2 is the one onActivityResult ends on, and slot 10 is the one showPreview
 * opens.
 */
public class FechMigraTelefoneActivity extends AppCompatActivity {
    /**
     * Closing payload, built up step by step. onStart loads it from DadosFechamentoBox, or creates
     * a new one when none exists. buildDadosFechamento completes it, and saveDadosFechamento
     * writes it after most answers.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Step flags for this atendimento, and the main input of updateVisibility. onStart loads them
     * before loadImagensSalvas runs, because that method reads getAnexarImagem and writes
     * setAnexarImagem.
     */
    private Etapas etapas;
    /**
     * Saved image paths and signature path for this atendimento. Every image add or delete is
     * written back through saveImagensSalvas, so the list survives the screen being left.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Spinner index of the chosen closing type. It stays null until setupTipoFechamento finds the
     * saved closing or onMigrationItemSelected receives a position.
     */
    private Integer tipoFechamentoPosition;
    private EquipmentAdapter autocompleteAdapter;
    private ArrayAdapter<Equipamento> equipamentoClienteAdapter;
    private Login login;
    private Fechamento fechamento;
    private Atendimento atendimento;
    /**
     * Chosen materials, with their quantities carried on each Material. Without SAP,
     * buildDadosFechamento reduces them to code and quantity pairs; with SAP it sends them whole.
     */
    private List<Material> materiais;
    /**
     * Client equipment chosen for retrieval. The spinner adapter holds the candidates, and picking
     * one moves it from the spinner into this list.
     */
    private List<Equipamento> equipamentosCliente;
    /**
     * One entry per captured or picked image, in the same order as the grid thumbnails, so one
     * index serves both. openCamera appends its entry before the camera opens, so during a capture
     * this list is one longer than imagemCount.
     */
    private List<ImagemFechamento> imagens;
    /**
     * Types of the attached images, appended together with imagens. avancarImagemEvent checks them
     * against the closing's required types.
     */
    private List<String> imageTypes;
    /**
     * Options offered in the image type dialog. setTiposImagensPadrao can replace the list.
     */
    private List<String> tiposImagensPadrao = Functions.getTiposImagensPadroes();
    private List<Equipamento> equipamentosMovimentacao;
    private Equipamento equipamentoSelecionado;
    private Equipamento equipamentoClienteSelecionado;
    /**
     * Type chosen before opening the gallery. onActivityResult reads it back because the gallery
     * result carries no type.
     */
    private String pendingImageType;
    /**
     * Number of thumbnails in the grid. It is also the index in imagens of the next image to be
     * confirmed.
     */
    private int imagemCount = 0;
    /**
     * When true, updateVisibility and the reload in onStart resume the images card (slot 2)
     * instead of a later step.
     */
    private boolean imagemEmAndamento = false;
    /**
     * Set together with assinaturaConfirmada when a saved signature file is restored. The
     * signature dialog opens only while both are false, and finalizarAtendimentoEvent requires
     * this one.
     */
    private boolean assinada = false;
    /**
     * True while the barcode scanner was opened from the equipment step. It gates barcode parsing
     * in onActivityResult and makes updateVisibility resume slot 4.
     */
    private boolean leitorMovEquipamento = false;
    private boolean assinaturaConfirmada = false;
    /**
     * True while the client equipment step is current. updateVisibility then resumes slot 8, and
     * onActivityResult does not flag images as in progress.
     */
    private boolean equipamentoClienteAtivo = false;
    private StatusTecnicoAtendimento statusTecnico;
    private File signatureFile;
    /**
     * Image limit. The add button hides once imagemCount reaches this value, so the sixth image
     * hides it and deleting one shows it again.
     */
    private final int maxImagens = 6;
    private Unbinder unbinder;
    /**
     * Dialogs arrive through the public setters and are only shown or dismissed here. Each must be
     * set before the step that uses it runs.
     */
    private Dialog dialogPreparando;
    private Dialog dialogEnviarImagens;
    private Dialog dialogEnviarAssinatura;
    private Dialog dialogFecharAtendimento;
    private Dialog dialogCarregandoMateriais;
    private Dialog dialogCarregandoEquipamentos;
    private Dialog dialogTerciario;
    private Dialog dialogSecundario;
    private Dialog dialogFinalizacao;
    private Dialog dialogCarregandoPatrimonio;

    /**
     * The fields below are bound by ButterKnife.bind in onCreate and released in onDestroy, and
     * they are null before binding.
     */
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.visualizarOSAssinadaCard)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;
    @BindView(R.id.dadosMapeamentoCard)
    CardView dadosMapeamentoCard;
    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;
    @BindView(R.id.movimentaEquipamentosCard)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.movimentaEquipamentosClienteCard)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.movimentaMateriaisCard)
    CardView movimentaMateriaisCard;
    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoEquipamentoClienteCard)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;

    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;

    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.modeloEquipamento)
    TextView modeloEquipamento;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.gridImagens)
    GridLayout gridImagens;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;
    @BindView(R.id.equipamentosAutoComplete)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;
    @BindView(R.id.fornecedor)
    TextView fornecedor;

    /**
     * Android creates the activity through this constructor; all setup happens in onCreate and
     * onStart.
     */
    public FechMigraTelefoneActivity() {
    }

    /**
     * Fills the read-only preview from the saved DadosFechamento rather than from the in-memory
     * lists. Each section sits in its own try, so a failure in one leaves the others filled.
     * Unlike preencherPreview, it also locks the spinner on the saved closing type.
     */
    private void loadPreviews() {
        try {
            // An empty Fechamento is the fallback, so the spinner loop below still has an object
            // to compare when no closing carries the saved id.
            Fechamento selecionado = new Fechamento();
            for (Fechamento item : atendimento.getFechamentos()) {
                if (item.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    selecionado = item;
                    break;
                }
            }
            // Walks the spinner until an item's text equals the chosen description. For example,
            // items A, B, C with description B stop at index 1.
            int indice;
            for (indice = 0; indice < tipoFechamento.getAdapter().getCount()
                    && !tipoFechamento.getAdapter().getItem(indice).toString()
                    .equals(selecionado.getDescricaoFechamento()); indice++) {
            }
            tipoFechamento.setSelection(indice);
            // Locked because the closing type is fixed once the closing data has been built.
            tipoFechamento.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            anexarImagemPreview.setText(
                    (etapas.getAnexarImagem()
                            ? TextoPadrao.SIM
                            : TextoPadrao.NAO).getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String equipamentos = "";
            String materiaisTexto = "";
            String equiClientes = "";
            // Without SAP the payload holds only codes, so full records are fetched by id. For
            // example, entries with codes 10 and 20 give the ids {10, 20} for
            // EquipamentoRepository.findByIds.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] ids = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < dadosFechamento.getMovimentacaoEquipamento().size(); i++) {
                        ids[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
                    }
                    equipamentosMovimentacao = EquipamentoRepository.findByIds(ids);
                }
                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] ids = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < dadosFechamento.getMovimentacaoMaterial().size(); i++) {
                        ids[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }
                    materiais = MaterialRepository.findByIds(ids);
                    // Fetched records carry no chosen quantity, so each takes the quantity from
                    // the first saved movement with the same material code.
                    for (Material base : materiais) {
                        for (MaterialFechamento mov : dadosFechamento.getMovimentacaoMaterial()) {
                            if (mov.getCodMaterial().longValue() == base.getCodMaterial().longValue()) {
                                base.setQuantidadeMaterial(mov.getQuantidadeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                // With SAP the payload already holds full records in its baixa lists.
                equipamentosMovimentacao = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }
            // Each item becomes one line ending in a space and a newline, so items A and B give "A
            // \nB \n". A null list throws here, and the catch then leaves all three preview texts
            // unchanged.
            for (Equipamento equipamento : equipamentosMovimentacao) {
                equipamentos = equipamentos.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                materiaisTexto = materiaisTexto.concat(String.format("%s \n", material.toString()));
            }
            // In SAP mode the client text block lists the restored equipamentosCliente; otherwise
            // it lists the non-SAP retirada codes.
            if (login.getIntegraSap()) {
                // This assigns the equipamentosCliente field itself, not only the preview text.
                equipamentosCliente = dadosFechamento.getDevolucaoEquipamento();
                if (equipamentosCliente != null) {
                    for (Equipamento equipamento : equipamentosCliente) {
                        equiClientes = equiClientes.concat(String.format("%s \n", equipamento.toString()));
                    }
                }
            } else if (dadosFechamento.getMovimentacaoRetirada() != null) {
                for (EquipamentoFechamento equipamento : dadosFechamento.getMovimentacaoRetirada()) {
                    equiClientes = equiClientes.concat(String.format("%s \n", equipamento.getCodProduto()));
                }
            }
            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiaisTexto);
            equipamentosClientePreview.setText(equiClientes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the arrival time and pre-fills the observation. A missing status record is replaced by
     * one that starts now; it is kept in memory only, and buildDadosFechamento later reads its
     * start time.
     */
    private void setupHeader() {
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(
                    atendimento.getCodAtendimento(),
                    DateUtils.currentMillis());
        }
        dataHoraChegada.setText(
                DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));
        // Only a blank field is filled, so text typed earlier is kept. The atendimento observation
        // comes first, then the saved closing observation, and with neither the field gets an
        // empty string.
        if (obsFechamentoInsCon.getText().toString().trim().equals("")) {
            obsFechamentoInsCon.setText(
                    atendimento.getObservacao() != null
                            ? atendimento.getObservacao()
                            : dadosFechamento.getObsFechamento() != null
                            ? dadosFechamento.getObsFechamento()
                            : "");
        }
    }

    /**
     * The chosen item leaves the autocomplete so it cannot be added twice, and the typed text is
     * cleared. removerEquipamento puts the item back.
     */
    private void removeFromAutocomplete(Equipamento selecionado) {
        autocompleteAdapter.remove(selecionado);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Matches by product code, because the object passed in may be a different instance from the
     * one the adapter holds. Only the first match is removed, and an unknown code changes nothing.
     */
    private void removeFromClienteAdapter(Equipamento retirado) {
        boolean encontrado = false;
        int indice = 0;
        for (int i = 0; i < equipamentoClienteAdapter.getCount(); i++) {
            if (retirado.getCodProduto().longValue()
                    == equipamentoClienteAdapter.getItem(i).getCodProduto().longValue()) {
                encontrado = true;
                indice = i;
                break;
            }
        }
        if (encontrado) {
            Equipamento item = equipamentoClienteAdapter.getItem(indice);
            equipamentoClienteAdapter.remove(item);
        }
    }

    /**
     * Shows the preparing dialog, then posts buildDadosFechamento to this thread's message queue,
     * so the dialog can appear before the build runs. The build dismisses the dialog itself.
     */
    private void startFechamento() {
        dialogPreparando.show();
        new Handler().post(() -> buildDadosFechamento());
    }

    /**
     * Called after every image add or delete and from the lifecycle saves.
     */
    private void saveImagensSalvas() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * These three confirm handlers all send at once. updateVisibility installs them on the preview
     * button in its different branches.
     */
    private void onConfirmarComAssinatura(View v) {
        enviarFechamento();
    }

    private void onConfirmarSemAssinatura(View v) {
        enviarFechamento();
    }

    private void onConfirmarPadrao(View v) {
        enviarFechamento();
    }

    /**
     * Callbacks for the provisioning and preview confirmation dialogs; the which index is not
     * read.
     */
    private void onAvancarSemProvisionamento(DialogInterface dialog, int which) {
        advanceFlow();
    }

    private void onProvisionarDialog(DialogInterface dialog, int which) {
        provisionarEquipamentoEvent();
    }

    private void onConfirmarPreviewDialog(DialogInterface dialog, int which) {
        startFechamento();
    }

    /**
     * The adapters receive the list objects created in onCreate, so this must run after those
     * lists exist. Later changes push the list again with setEquipments or setMaterials, followed
     * by notifyDataSetChanged.
     */
    private void setupRecyclerViews() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosMovimentacao, this));
        equipamentosLista.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        materiaisLista.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosCliente, this));
        equipamentosClienteLista.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Returns an item to the autocomplete when it is removed from the installed list.
     */
    private void addToAutocomplete(Equipamento item) {
        autocompleteAdapter.add(item);
    }

    /**
     * Takes the item from the adapter at the clicked position and adds it at once, as if the add
     * button had been pressed.
     */
    private void onAutocompleteItemSelected(AdapterView<?> parent, View view, int position, long id) {
        equipamentoSelecionado = autocompleteAdapter.getItem(position);
        adicionaEquipamentoEvent();
    }

    private void addToClienteAdapter(Equipamento item) {
        equipamentoClienteAdapter.add(item);
    }

    /**
     * Back-navigation helper. It shows the equipment list (slot 4) when equipment movement was
     * answered yes, and otherwise slot 3, the card used when the equipment rule is optional.
     */
    private void showStepEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Finds the checked option among the dialog's radio buttons. The mandatory suffix added in
     * showImagemTypeDialog is stripped so the type matches the plain required names, and a blank
     * label falls back to PADRAO. With nothing checked the dialog stays open and a hint appears.
     */
    private void onTirarFotoClick(List<RadioButton> radio, RadioGroup grupo, Dialog galeria, View v1) {
        boolean selecionado = false;
        String tipo = "PADRAO";
        for (RadioButton radioButton : radio) {
            if (grupo.getCheckedRadioButtonId() == radioButton.getId()) {
                selecionado = true;
                tipo = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                break;
            }
        }
        if (selecionado) {
            openCamera(!tipo.trim().equals("") ? tipo.trim() : "PADRAO");
            galeria.dismiss();
        } else {
            Functions.alertInfor(grupo,
                    getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Back-navigation helper for client equipment. When that movement was answered yes, it shows
     * slot 8 and marks the step active so updateVisibility and onActivityResult treat it as
     * current; otherwise it shows slot 7.
     */
    private void showStepEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoClienteAtivo = true;
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                    VISIBLE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Leaves the mapping and provisioning step, marking it done and saving both records before
     * branching. If the closing requires visit images that are not attached yet, the images card
     * (slot 2) comes next; otherwise avancarMovimentacao decides.
     */
    private void advanceFlow() {
        etapas.setDadosMapeamento(true);
        saveEtapas();
        saveDadosFechamento();
        if (fechamento.getImagensConclusaoVisita()) {
            if (etapas.getAnexarImagem()) {
                avancarMovimentacao();
            } else {
                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE, GONE, GONE, GONE);
            }
        } else {
            avancarMovimentacao();
        }
    }

    /**
     * Back-navigation helper: shows slot 6 (the material list) when materials were answered yes,
     * and slot 5 otherwise.
     */
    private void showStepMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Returns to the images card only while images are required and not yet attached; otherwise
     * the current card stays.
     */
    private void showStepImagens() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            imagemEmAndamento = true;
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Rebuilds the visible card from the step flags after a closing type is chosen. A closing
     * whose etapas marks the OS as signed always shows slot 12. A solved closing with built data
     * goes to the preview or the signature card; without built data it resumes the step in
     * progress. Other closings show slot 9 or the images card until built, then the preview.
     */
    private void updateVisibility() {
        // A closing code of -100 hides all twelve slots and nothing else runs.
        if (fechamento.getCodFechamento() == -100) {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            boolean solucionado = FechamentoMigracaoChecks.isFechamentoSolucionado(fechamento);
            if (!etapas.getOsAssinada()) {
                if (solucionado) {
                    if (etapas.getFechamento()) {
                        loadPreviews();
                        // Without a mandatory signature, the preview button sends directly. This
                        // replaces the ButterKnife click that would open the confirmation dialog,
                        // and the back button is hidden.
                        if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                            FechMigraTelefonePreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(view1 -> onConfirmarSemAssinatura(view1));
                            voltarPreviewFechamento.setVisibility(View.GONE);
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, GONE, VISIBLE, GONE, GONE);
                        } else {
                            if (etapas.getAssinatura()) {
                                FechMigraTelefonePreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                                avancarPreviewFechamento.setOnClickListener(view1 -> onConfirmarComAssinatura(view1));
                                voltarPreviewFechamento.setVisibility(GONE);
                                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                        GONE, GONE, GONE, VISIBLE, GONE, GONE);
                            } else {
                                // The signature dialog opens only when no signature was restored
                                // or confirmed; slot 11 shows either way.
                                if (!assinaturaConfirmada && !assinada) {
                                    SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
                                }
                                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                        GONE, GONE, GONE, GONE, VISIBLE, GONE);
                            }
                        }
                    } else {
                        // Closing data is not built yet, so the step in progress is resumed. The
                        // checks run in a fixed order: images, then client equipment, then the
                        // scanner, and slot 1 when none is set.
                        if (imagemEmAndamento) {
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, GONE, GONE, GONE, GONE);
                        } else {
                            if (equipamentoClienteAtivo) {
                                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                        GONE, VISIBLE, GONE, GONE, GONE, GONE);
                            } else {
                                if (leitorMovEquipamento) {
                                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE,
                                            GONE, GONE, GONE, GONE, GONE, GONE);
                                } else {
                                    FechMigraTelefonePreviewHelper.applyCardVisibility(VISIBLE, GONE, GONE, GONE, GONE, GONE,
                                            GONE, GONE, GONE, GONE, GONE, GONE);
                                }
                            }
                        }
                    }
                } else {
                    // A closing that is not solved and not yet built shows slot 9, or the images
                    // card while images are in progress, and resets the button set.
                    if (!etapas.getFechamento()) {
                        if (!imagemEmAndamento) {
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, VISIBLE, GONE, GONE, GONE);
                        } else {
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, GONE, GONE, GONE, GONE);
                        }
                        // Twelve button flags; the eighth and the eleventh are hidden and all the
                        // others are visible.
                        FechMigraTelefonePreviewHelper.applyButtonVisibility(
                                VISIBLE, VISIBLE, VISIBLE, VISIBLE,
                                VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE, VISIBLE);
                        FechMigraTelefonePreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    } else {
                        if (etapas.getOsAssinada()) {
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, GONE, GONE, GONE, VISIBLE);
                        } else {
                            loadPreviews();
                            FechMigraTelefonePreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(view1 -> onConfirmarPadrao(view1));
                            voltarPreviewFechamento.setVisibility(View.GONE);
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, GONE, VISIBLE, GONE, GONE);
                        }
                    }
                }
            } else {
                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE, GONE, GONE, VISIBLE);
            }
        }
    }

    /**
     * Same type selection as onTirarFotoClick, but the type is kept in pendingImageType because
     * the gallery result carries none. The chooser offers GET_CONTENT and adds an ACTION_PICK
     * gallery intent as an extra initial choice. The result returns under TipoCaptura.GALERIA.
     */
    private void onGaleriaClick(List<RadioButton> opcoes, RadioGroup grupo, Dialog dialog, View v) {
        boolean selecionado = false;
        String tipo = "PADRAO";
        for (RadioButton radioButton : opcoes) {
            if (grupo.getCheckedRadioButtonId() == radioButton.getId()) {
                tipo = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                selecionado = true;
                break;
            }
        }
        if (selecionado) {
            pendingImageType = !tipo.trim().equals("") ? tipo.trim() : "PADRAO";
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            Intent chooser = Intent.createChooser(pickIntent, getString(R.string.selecione_imagem));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{galleryIntent});
            startActivityForResult(Intent.createChooser(chooser, getString(R.string.selecione_imagem)),
                    TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        } else {
            Functions.alertInfor(grupo,
                    getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Deletes the image at index, which is both its position in imagens and its grid child index.
     * The saved record is matched by absolute path. imageTypes loses its first entry of that type,
     * not the entry at index: types [X, Y, X] with index 2 deleted leave [Y, X], which still holds
     * the same types. With an empty list, only the dialog is dismissed.
     */
    private void onExcluirImagem(int index, Dialog dialog, View v) {
        if (imagens.size() > 0) {
            File img = imagens.get(index).getArquivo();
            String path = img.getAbsolutePath();
            boolean encontrado = false;
            int indexPath = 0;
            for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                if (imagemSalva.getCaminho().equals(path)) {
                    encontrado = true;
                    break;
                }
                indexPath++;
            }
            if (encontrado) {
                imagensSalvas.getImagens().remove(indexPath);
            }
            String tipo = imagens.get(index).getTipo();
            encontrado = false;
            int indexTipo = 0;
            for (String tipoImagem : imageTypes) {
                if (tipoImagem.equals(tipo)) {
                    encontrado = true;
                    break;
                }
                indexTipo++;
            }
            if (encontrado) {
                imageTypes.remove(indexTipo);
            }
            saveImagensSalvas();
            gridImagens.removeViewAt(index);
            imagens.remove(index);
            // Freeing a slot brings the add button back even if the limit had hidden it.
            imagemCount--;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Restores the images and signature saved for this atendimento, and it reads etapas, so etapas
     * must be loaded first. A missing record is created and saved empty. onStart runs each time
     * the screen becomes visible, so files already in imagens are skipped by file name to avoid
     * duplicate thumbnails.
     */
    private void loadImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(
                    atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            if (imagensSalvas.getCaminhoAssinatura() != null
                    && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                // A stored signature path sets both signature flags and shows the signature
                // preview. The dialog is then not offered again, and finalizing is allowed.
                signatureFile =
                        ImageFileUtils.toFile(
                                imagensSalvas.getCaminhoAssinatura());
                if (signatureFile != null) {
                    assinada = true;
                    assinaturaConfirmada = true;
                    previewAssinatura
                            .setImageBitmap(
                                    BitmapFactory
                                            .decodeFile(
                                                    signatureFile
                                                            .getAbsolutePath()));
                }
            }
            if (!etapas.getAnexarImagem()) {
                if (imagensSalvas.getImagens() != null) {
                    // imagensOK ends true only when the list is non-empty and every image was
                    // uploaded. For example, three images with one not sent give false.
                    boolean imagensOK = true;
                    if (imagensSalvas.getImagens().size() > 0) {
                        imagensOK = true;
                    } else {
                        imagensOK = false;
                    }
                    for (ImagemSalva imagem :
                            imagensSalvas.getImagens()) {
                        if (!imagem.getEnviada()) {
                            imagensOK = false;
                        }
                        // Entries whose path is the literal text null are skipped.
                        if (!imagem.getCaminho().equalsIgnoreCase("null")) {
                            File img = ImageFileUtils.toFile(imagem.getCaminho());
                            if (img != null) {
                                boolean copiar = true;
                                for (ImagemFechamento imagemFechamento : imagens) {
                                    if (imagemFechamento.getArquivo().getName().equals(img.getName())) {
                                        copiar = false;
                                        break;
                                    }
                                }
                                if (copiar) {
                                    // The type is the part of the file name before the first
                                    // underscore, so ABC_123.jpg gives ABC.
                                    String tipo = img.getName().split("_").length >= 1
                                            ? img.getName().split("_")[0] : "PADRAO";
                                    imagens.add(new ImagemFechamento(img, tipo, imagem.getEnviada()));
                                    imageTypes.add(tipo);
                                    // inSampleSize 4 decodes at a quarter of each dimension to
                                    // save memory, and the result is then scaled to the 80x80
                                    // thumbnail.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    Bitmap bmp = BitmapFactory.decodeFile(imagem.getCaminho(), options);
                                    bmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
                                    // imagemCount is both the grid position and the index of the
                                    // entry just appended to imagens.
                                    addImagePreview(bmp, imagemCount);
                                    imagemCount++;
                                    if (imagemCount >= maxImagens) {
                                        addImageDocumento.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                    // seta flag anexou imagem apenas se todas tiverem sido enviadas.
                    if (equipamentoClienteAtivo) {
                        imagemEmAndamento = false;
                        etapas.setAnexarImagem(imagensOK);
                    } else {
                        if (imagensOK) {
                            imagemEmAndamento = false;
                        }
                        etapas.setAnexarImagem(imagensOK);
                    }
                    saveEtapas();
                }
            }
        }
    }

    /**
     * this.fechamento is set here only for a closing already confirmed whose code matches the
     * saved id; otherwise it keeps its value until onMigrationItemSelected runs. A saved spinner
     * position, when present, overrides the match found here.
     */
    private void setupTipoFechamento() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> fechamentoDescricoes = new ArrayList<>();
        // The loop variable shadows the field, which is why this.fechamento is used to assign. The
        // position is the index in the description list while it is being built.
        for (Fechamento fechamento : fechamentos) {
            fechamentoDescricoes.add(fechamento.getDescricaoFechamento());
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null &&
                    fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                tipoFechamentoPosition = fechamentoDescricoes.size() - 1;
                this.fechamento = fechamento;
            }
        }
        tipoFechamento.setOnItemSelectedListener(new MigrationSelectionListener(this));
        final ArrayAdapter<String> spinnerFechamentoAdapter = new ArrayAdapter<>(
                this, R.layout.layout_item_simples_spinner, fechamentoDescricoes);
        spinnerFechamentoAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(spinnerFechamentoAdapter);
        if (tipoFechamentoPosition != null) {
            tipoFechamento.setSelection(tipoFechamentoPosition);
        }
        if (etapas.getFechamento()) {
            if (tipoFechamentoPosition != null) {
                tipoFechamento.setSelection(tipoFechamentoPosition);
                tipoFechamento.setEnabled(false);
            }
        }
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
    }

    /**
     * Finds the clicked thumbnail's index among the grid children. showImagemPreview relies on
     * this matching its index in imagens.
     */
    private void onImagemClick(View v) {
        int index;
        for (index = 0; index < gridImagens.getChildCount() && !gridImagens.getChildAt(index).equals(v); index++) {
        }
        showImagemPreview(index);
    }

    /**
     * Builds one radio button per default type. Types the closing requires get the (*OBRIGATÓRIO)
     * suffix, which both click handlers strip again. The dialog takes the full display size.
     */
    private void showImagemTypeDialog() {
        Dialog dialog = new Dialog(this);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup grupo = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> opcoes = new ArrayList<>();
        for (String tipo : tiposImagensPadrao) {
            RadioButton radioButton = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0
                    && fechamento.getImagensFechamento().contains(tipo)) {
                tipo = String.format("%s (*OBRIGATÓRIO)", tipo);
            }
            radioButton.setText(tipo);
            grupo.addView(radioButton);
            opcoes.add(radioButton);
        }
        dialogView.findViewById(R.id.galeria).setOnClickListener(v -> onGaleriaClick(opcoes, grupo, dialog, v));
        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(v -> onTirarFotoClick(opcoes, grupo, dialog, v));
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    private void onConfirmarPreview(View v) {
        enviarFechamento();
    }

    /**
     * Full-screen preview with a delete button. The title is 1-based, so index 0 of type X reads
     * Imagem X: 1. The whole file is decoded and then scaled to 380x350 regardless of its aspect
     * ratio.
     */
    private void showImagemPreview(int index) {
        ImagemFechamento imagem = imagens.get(index);
        Dialog dialogGaleria = new Dialog(FechMigraTelefoneActivity.this);
        LayoutInflater inflater = LayoutInflater.from(FechMigraTelefoneActivity.this);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", imagem.getTipo(), index + 1));
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> dialogGaleria.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        // The index is captured when the dialog opens, and the delete uses it as is.
        excluir.setOnClickListener(v -> onExcluirImagem(index, dialogGaleria, v));
        ImageView preview = dialogView.findViewById(R.id.imagem);
        Bitmap bitmap = BitmapFactory.decodeFile(imagem.getArquivo().getAbsolutePath());
        bitmap = Bitmap.createScaledBitmap(bitmap, 380, 350, true);
        preview.setImageBitmap(bitmap);
        dialogGaleria.setContentView(dialogView);
        dialogGaleria.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        dialogGaleria.getWindow().setLayout(width, height);
        dialogGaleria.show();
    }

    /**
     * Inflates a thumbnail and inserts it at grid position imagemCount, so callers pass count
     * equal to imagemCount and increment it afterwards. count indexes imagens for the type label
     * and for the uploaded or not-uploaded icon.
     */
    private void addImagePreview(Bitmap bitmap, int count) {
        @SuppressLint("InflateParams") View previewImagem = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        // A generated id keeps each inflated thumbnail distinct within the grid.
        previewImagem.setId(View.generateViewId());
        ImageView preview = previewImagem.findViewById(R.id.foto);
        ImageView icone = previewImagem.findViewById(androidx.media.R.id.icon);
        TextView tipo = previewImagem.findViewById(R.id.tipo);
        tipo.setText(imagens.get(count).getTipo());
        icone.setImageDrawable(
                getDrawable(imagens.get(count).getEnviada()
                        ? R.drawable.ic_ok_upload
                        : R.drawable.ic_no_upload));
        preview.setImageBitmap(bitmap);
        previewImagem.setOnClickListener(view -> onImagemClick(view));
        gridImagens.addView(previewImagem, imagemCount);
    }

    /**
     * Opens the provisioning dialog fragment with the atendimento's client name, Wi-Fi
     * credentials, equipment type and supplier, contract and city.
     */
    private void onProvisionarConfirmar(DialogInterface dialogInterface, int i) {
        RealizaProvisionamento
                .newInstance(this,
                        atendimento.getCodAtendimento(),
                        atendimento.getNomeCliente(),
                        atendimento.getWifiUsuario(),
                        atendimento.getWifiSenha(),
                        true,
                        atendimento.getTipoEquipamento(),
                        atendimento.getFornecedorEquipamentos(),
                        atendimento.getCodContrato(),
                        atendimento.getEnderecoContrato().getIdCidade(), null)
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Shows the closing dialog, then hands the activity, login and payload to
     * FechamentoMigracao.fecharAtendimento. getDialogFecharAtendimento exposes the same dialog to
     * code that holds the activity.
     */
    public void enviarFechamento() {
        dialogFecharAtendimento.show();
        FechamentoMigracao.fecharAtendimento(this, login, dadosFechamento);
    }

    /**
     * Records that provisioning was declined, so avancarDadosMapeamentoEvent asks to confirm going
     * on without it. The flag is written by the next saveEtapas call, such as the one in onPause.
     */
    private void onNaoProvisionarClick(DialogInterface dialogInterface, int i) {
        etapas.setNaoProvisionado(true);
    }

    /**
     * Assembles the final payload from the screen state and saves it, marks the closing step done,
     * then either asks for a signature or sends. It runs from startFechamento after the preparing
     * dialog is shown, and dismisses that dialog itself.
     */
    private void buildDadosFechamento() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(
                    atendimento.getCodAtendimento(),
                    atendimento.getIdEmpresa());
        }
        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        // The visit start comes from statusTecnico, so setupHeader must have run first.
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
        // Only a solved closing carries stock movement. Each movement flag survives only if its
        // list is non-empty, so materials answered yes with none chosen become false and no
        // material list is written.
        if (FechamentoMigracaoChecks.isFechamentoSolucionado(fechamento)) {
            dadosFechamento.setMovimentouMaterial(
                    dadosFechamento.getMovimentouMaterial()
                            && !materiais.isEmpty()
                            ? true : false);
            if (dadosFechamento.getMovimentouMaterial()) {
                // SAP receives full Material records; otherwise only code and quantity pairs are
                // sent.
                if (login.getIntegraSap()) {
                    if (dadosFechamento.getMovimentouMaterial()) {
                        dadosFechamento.setBaixaMaterial(materiais);
                    }
                } else {
                    List<MaterialFechamento> movimentacao = new ArrayList<>();
                    for (Material material : materiais) {
                        movimentacao.add(
                                new MaterialFechamento(
                                        material.getCodMaterial(),
                                        material.getQuantidadeMaterial()));
                    }
                    dadosFechamento.setMovimentacaoMaterial(movimentacao);
                }
            }
            dadosFechamento.setMovimentouEquipamento(
                    dadosFechamento.getMovimentouEquipamento()
                            && !equipamentosMovimentacao.isEmpty()
                            ? true : false);
            if (dadosFechamento.getMovimentouEquipamento()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentosMovimentacao);
                } else {
                    List<EquipamentoFechamento> movimentacao = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosMovimentacao) {
                        movimentacao.add(new EquipamentoFechamento(
                                equipamento.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoEquipamento(movimentacao);
                }
            }
            dadosFechamento.setMovimentouEquipamentoCliente(
                    dadosFechamento.getMovimentouEquipamentoCliente()
                            && !equipamentosCliente.isEmpty()
                            ? true : false);
            if (dadosFechamento.getMovimentouEquipamentoCliente()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setDevolucaoEquipamento(equipamentosCliente);
                } else {
                    List<EquipamentoFechamento> movimentacao = new ArrayList<>();
                    // Client equipment that has both a catalog item id and a product id is sent
                    // with its MAC, cost and those ids; any other item is sent by product code
                    // only.
                    for (Equipamento equipamento : equipamentosCliente) {
                        EquipamentoFechamento fechamento =
                                equipamento.getIdItemCatalogo() != null &&
                                        equipamento.getIdProduto() != null
                                        ? new EquipamentoFechamento(
                                        equipamento.getMac(),
                                        equipamento.getValorCusto(),
                                        equipamento.getIdProduto(),
                                        equipamento.getIdItemCatalogo())
                                        : new EquipamentoFechamento(equipamento.getCodProduto());
                        movimentacao.add(fechamento);
                    }
                    dadosFechamento.setMovimentacaoRetirada(movimentacao);
                }
            }
        }
        // For client-absent closings, both the justification and the observation are replaced by
        // the reschedule template. The template takes the existing text, or an empty string, plus
        // the closing description.
        if (FechamentoMigracaoChecks.isClienteAusenteSimples(fechamento)) {
            dadosFechamento.setJustificativaReagendamento(
                    String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                            atendimento.getJustificativaReagendamento() != null &&
                                    !atendimento.getJustificativaReagendamento().equals("")
                                    ? atendimento.getJustificativaReagendamento() : "",
                            fechamento.getDescricaoFechamento()));
            dadosFechamento.setObsFechamento(
                    String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                            atendimento.getObservacao() != null
                                    ? atendimento.getObservacao() : "",
                            fechamento.getDescricaoFechamento()));
            dadosFechamento.setJustificativaReagendamento(
                    String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                            atendimento.getJustificativaReagendamento() != null &&
                                    !atendimento.getJustificativaReagendamento().equals("")
                                    ? atendimento.getJustificativaReagendamento() : "",
                            fechamento.getDescricaoFechamento()));
            dadosFechamento.setObsFechamento(
                    String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                            atendimento.getObservacao() != null
                                    ? atendimento.getObservacao() : "",
                            fechamento.getDescricaoFechamento()));
        } else {
            // For other closings, an absent-client variant gets the technician template with the
            // technician's name, and every remaining closing gets an empty justification. The
            // observation comes from the text field.
            if (FechamentoMigracaoChecks.isClienteAusente(fechamento)) {
                dadosFechamento.setJustificativaReagendamento(
                        String.format(
                                TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(),
                                atendimento.getJustificativaReagendamento() != null &&
                                        !atendimento.getJustificativaReagendamento().equals("")
                                        ? atendimento.getJustificativaReagendamento() : "",
                                login.getNomeTecnico()));
            } else {
                dadosFechamento.setJustificativaReagendamento("");
            }
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }
        // The log observation always takes the field text, even when the sent observation was
        // replaced by the template.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
        // Optional fields are copied only when present, so a value already in the payload is not
        // cleared by a null.
        if (atendimento.getSerialEquipamento() != null) {
            dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
        }
        if (atendimento.getWifiUsuario() != null) {
            dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
        }
        if (atendimento.getWifiSenha() != null) {
            dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
        }
        saveDadosFechamento();
        // The closing step is marked and the spinner locked before saving, so a later
        // updateVisibility goes to the preview or the signature card.
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        saveEtapas();
        dialogPreparando.dismiss();
        // With a mandatory signature, the signature dialog opens unless one was already captured,
        // and slot 11 is shown. When the signature is not mandatory, the closing is sent right
        // away.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaConfirmada && !assinada) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE, VISIBLE, GONE);
        } else {
            if (FechamentoMigracaoChecks.isFechamentoSolucionado(fechamento) ||
                    !fechamento.getAssinaturaDigitalObrigatoria()) {
                enviarFechamento();
            } else {
                if (!assinaturaConfirmada && !assinada) {
                    SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
                }
                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        }
    }

    /**
     * Launches the camera into a new app file for the given type. Only when a camera app resolves
     * and the file exists is the entry appended to imagens and imageTypes. Appending before launch
     * lets onActivityResult find it at index imagemCount and drop it if capture fails. The Uri
     * comes from FileProvider, with the authority built from the PROVIDER template and the package
     * name.
     */
    private void openCamera(String tipo) {
        // Set even when no camera app exists, so the images card is the step that gets resumed.
        imagemEmAndamento = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageFileUtils.createImageFile(FechMigraTelefoneActivity.this,
                        tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        String.format(TextoPadrao.PROVIDER.getValor(),
                                getApplicationContext().getPackageName()), photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                imagens.add(new ImagemFechamento(photoFile, tipo));
                imageTypes.add(tipo);
                startActivityForResult(intent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    public File getSignatureFile() {
        return signatureFile;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public Dialog getDialogFinalizacao() {
        return dialogFinalizacao;
    }

    /**
     * Removes the first installed item with the same product code and returns the given item to
     * the autocomplete so it can be chosen again. The list adapter is refreshed even when null is
     * passed.
     */
    public void removerEquipamento(Equipamento retirado) {
        if (retirado != null) {
            int indice;
            for (indice = 0; indice < equipamentosMovimentacao.size()
                    && equipamentosMovimentacao.get(indice).getCodProduto().longValue()
                    != retirado.getCodProduto().longValue(); indice++) {
            }
            equipamentosMovimentacao.remove(indice);
            addToAutocomplete(retirado);
        }
        ((InstallEquipmentAdapter) equipamentosLista.getAdapter())
                .setEquipments(equipamentosMovimentacao);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    /**
     * Same rule as removerEquipamento for client equipment; the item returns to the
     * spinner adapter.
     */
    public void removerEquipamentoCliente(Equipamento retirado) {
        if (retirado != null) {
            int indice;
            for (indice = 0; indice < equipamentosCliente.size()
                    && equipamentosCliente.get(indice).getCodProduto().longValue()
                    != retirado.getCodProduto().longValue(); indice++) {
            }
            equipamentosCliente.remove(indice);
            addToClienteAdapter(retirado);
        }
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter())
                .setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public EquipmentAdapter getAutocompleteAdapter() {
        return autocompleteAdapter;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    /**
     * Removes the first material with the same code. Unlike equipment, the material does not
     * return to any picker.
     */
    public void removerMaterial(Material retirado) {
        if (retirado != null) {
            int indice;
            for (indice = 0; indice < materiais.size()
                    && materiais.get(indice).getCodMaterial().longValue()
                    != retirado.getCodMaterial().longValue(); indice++) {
            }
            materiais.remove(indice);
        }
        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiais);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    /**
     * Calls AtendimentoRepository.save with the current atendimento. It runs from onPause,
     * onBackPressed and onProvisionado.
     */
    public void persistAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public Login getLogin() {
        return login;
    }

    /**
     * Stores the current signature file's absolute path in imagensSalvas and saves it, so
     * loadImagensSalvas can restore the signature later. With no signature, nothing is written.
     */
    public void removeSignaturePath() {
        if (signatureFile != null) {
            imagensSalvas.setCaminhoAssinatura(signatureFile.getAbsolutePath());
            saveImagensSalvas();
        }
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    /**
     * Most step handlers call this right after changing a movement flag, so each answer survives a
     * restart.
     */
    public void saveDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public void saveEtapas() {
        EtapasBox.save(etapas);
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setDialogEnviarAssinatura(Dialog dialogEnviarAssinatura) {
        this.dialogEnviarAssinatura = dialogEnviarAssinatura;
    }

    /**
     * Fetches only when both the spinner adapter and the chosen list are empty, so returning to
     * the step does not reload. With SAP integration the search is by client and old contract;
     * otherwise by old contract only. The loading dialog is dismissed in
     * onEquipamentosLoaded.
     */
    public void loadEquipamentosCliente() {
        if (equipamentoClienteAdapter == null || equipamentoClienteAdapter.isEmpty()) {
            if (equipamentosCliente == null || equipamentosCliente.isEmpty()) {
                dialogCarregandoEquipamentos.show();
                if (login.getIntegraSap()) {
                    TecnicoSync.loadEquipmentForContract(this, login,
                            atendimento.getCodCliente(),
                            atendimento.getCodContratoAntigo());
                } else {
                    TecnicoSync.loadEquipmentForClient(
                            atendimento.getCodContratoAntigo(), this);
                }
                // The client step is marked current only when a fetch starts, so returning to an
                // already loaded step leaves the flag unchanged.
                equipamentoClienteAtivo = true;
            }
        }
    }

    public void setDialogEnviarImagens(Dialog dialogEnviarImagens) {
        this.dialogEnviarImagens = dialogEnviarImagens;
    }

    /**
     * Only the non-SAP flow loads a material list here; with SAP, neither the dialog nor the load
     * runs.
     */
    public void loadMateriais() {
        if (!login.getIntegraSap()) {
            dialogCarregandoMateriais.show();
            FechamentoMigracao.carregarMateriais(this, login);
        }
    }

    public void setDialogCarregandoEquipamentos(Dialog dialogCarregandoEquipamentos) {
        this.dialogCarregandoEquipamentos = dialogCarregandoEquipamentos;
    }

    public void setDialogFecharAtendimento(Dialog dialogFecharAtendimento) {
        this.dialogFecharAtendimento = dialogFecharAtendimento;
    }

    public void setDialogTerciario(Dialog dialogTerciario) {
        this.dialogTerciario = dialogTerciario;
    }

    public void setDialogSecundario(Dialog dialogSecundario) {
        this.dialogSecundario = dialogSecundario;
    }

    public void setDialogCarregandoPatrimonio(Dialog dialogCarregandoPatrimonio) {
        this.dialogCarregandoPatrimonio = dialogCarregandoPatrimonio;
    }

    public void setDialogCarregandoMateriais(Dialog dialogCarregandoMateriais) {
        this.dialogCarregandoMateriais = dialogCarregandoMateriais;
    }

    public void setDialogPreparando(Dialog dialogPreparando) {
        this.dialogPreparando = dialogPreparando;
    }

    public void setAssinada(Boolean assinada) {
        this.assinada = assinada;
    }

    public void setAssinaturaConfirmada(boolean assinada) {
        this.assinaturaConfirmada = assinada;
    }

    public void setSignatureFile(File signatureFile) {
        this.signatureFile = signatureFile;
    }

    public void setDialogFinalizacao(Dialog dialogFinalizacao) {
        this.dialogFinalizacao = dialogFinalizacao;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    /**
     * Marks the scanner as opened from the equipment step. onActivityResult parses a barcode only
     * while this is set, and updateVisibility returns to slot 4.
     */
    @OnClick(R.id.abrirLeitorMovEquipamento)
    public void abrirLeitorMovEquipEvent() {
        leitorMovEquipamento = true;
        BarcodeScanner.startScan(this);
    }

    /**
     * checkSelfPermission returns 0 for granted and -1 for denied, so the sum equals
     * PERMISSION_GRANTED (0) only when all four are granted. With the camera denied, the sum is -1
     * and all four are requested again under request code 1. After granting, the button must be
     * tapped again.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View v) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) +
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED) {
            showImagemTypeDialog();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET}, 1);
        }
    }

    /**
     * Adds the spinner's selected item to the retrieval list unless one with the same product code
     * is already there. Either way the item leaves the spinner so it cannot be picked again;
     * removerEquipamentoCliente puts it back.
     */
    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            boolean adicionar = true;
            for (Equipamento equipamento : equipamentosCliente) {
                if (equipamento.getCodProduto().longValue()
                        == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    adicionar = false;
                    break;
                }
            }
            if (adicionar) {
                equipamentosCliente.add(equipamentoClienteSelecionado);
            }
            removeFromClienteAdapter(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter())
                    .setEquipments(equipamentosCliente);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }

    }

    /**
     * Adds the chosen item to the installed list after re-reading the technician's own stock
     * record by product code, so the stored object is that record, not the autocomplete entry.
     * Functions.validaMovimentacaoEquipamento decides. A refusal shows a message only when the
     * visit forbids several items of one type, and a code with no stock record adds nothing.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        // Both a selection and non-blank text are required, so clearing the text after picking
        // counts as no selection.
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codProduto = equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(
                    login.getCodTecnico(), codProduto);
            if (equipamento != null) {
                boolean permiteMovimentacaoMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                boolean statusOK = Functions.validaMovimentacaoEquipamento(equipamento, equipamentosMovimentacao,
                        permiteMovimentacaoMesmoTipoEquip, login.getIntegraSap());
                if (statusOK) {
                    equipamentosMovimentacao.add(equipamento);
                    removeFromAutocomplete(equipamentoSelecionado);
                } else {
                    if (!permiteMovimentacaoMesmoTipoEquip) {
                        Functions.DialogPers(this,
                                getString(R.string.nao_permitido_mov_equipamento_tipo),
                                getString(R.string.btn_ok));
                    }
                }
            }
            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosMovimentacao);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaConfirmada) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        // Passes when the visit needs no telephony provisioning or provisioning is done. If it was
        // declined, a dialog asks whether to go on: yes advances, no reopens the provisioning
        // question. If provisioning was never answered, only a hint is shown.
        if (!atendimento.getProvisionaTelefonia() || etapas.getProvisionado()) {
            advanceFlow();
        } else {
            if (etapas.getNaoProvisionado()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.atencao);
                builder.setMessage(R.string.ativar_plano_sem_provisionamento)
                        .setPositiveButton(R.string.sim,
                                (dialog, i) -> onAvancarSemProvisionamento(dialog, i))
                        .setNegativeButton(R.string.n_o,
                                (dialog, i) -> onProvisionarDialog(dialog, i));
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                Functions.alertInfor(drawer,
                        getString(R.string.provisionar_equipamento_primeiro));
            }
        }
    }

    /**
     * Moves to slot 9 without checking the list, so an empty list is accepted here. For a solved
     * closing, buildDadosFechamento then turns the flag off.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        equipamentoClienteAtivo = false;
        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                GONE, GONE, VISIBLE, GONE, GONE, GONE);
    }

    /**
     * Requires at least one installed item unless the visit has a docEntry. A material rule of SIM
     * loads materials and shows slot 6, and any other non-NAO value shows slot 5. Otherwise a
     * client rule of SIM loads that list and shows slot 8, any other non-NAO value shows slot 7,
     * and the rest go to slot 9.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentosMovimentacao.size() >= 1
                || atendimento.getDocEntry() != null) {
            leitorMovEquipamento = false;
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento() &&
                    !atendimento.getRegraMovimentacao().getMovimentaMaterial()
                            .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    loadMateriais();
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE,
                            GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE,
                            GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                if (atendimento.getMovimentaEstoqueAtendimento()
                        && !atendimento.getRegraMovimentacao()
                        .getMovimentaEquipamentoCliente()
                        .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao()
                            .getMovimentaEquipamentoCliente()
                            .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        loadEquipamentosCliente();
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                GONE, VISIBLE, GONE, GONE, GONE, GONE);
                    } else {
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                VISIBLE, GONE, GONE, GONE, GONE, GONE);
                    }
                } else {
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                            GONE, GONE, VISIBLE, GONE, GONE, GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.movimentacao_equipamento_alert));
        }
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        boolean todosTipos =
                ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(),
                        imageTypes);
        if (fechamento.getImagensConclusaoVisita() && todosTipos) {
            if (imagens.size() > 0) {
                // The button hides while the upload runs, so it cannot start a second upload.
                avancarImagem.setVisibility(View.GONE);
                dialogEnviarImagens.show();
                FechamentoMigracao.enviarImagens(this, login, atendimento, imagens);
            } else {
                avancarMovimentacao();
            }
        } else {
            if (fechamento.getImagensConclusaoVisita() && !todosTipos) {
                Functions.alertInfor(findViewById(R.id.drawer),
                        getString(R.string.voce_deve_todos_tipos_imagens));
            } else {
                if (!fechamento.getImagensConclusaoVisita() &&
                        imagens.size() > 0) {
                    avancarImagem.setVisibility(View.GONE);
                    dialogEnviarImagens.show();
                    FechamentoMigracao.enviarImagens(this, login, atendimento, imagens);
                } else {
                    if (fechamento.getImagensConclusaoVisita()) {
                        preencherPreview();
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE,
                                GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                    } else {
                        imagemEmAndamento = false;
                        if (FechamentoMigracaoChecks.isFechamentoSolucionado(fechamento)) {
                            avancarMovimentacao();
                        } else {
                            preencherPreview();
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires at least one material unless a docEntry exists, then routes like the client part of
     * avancarEquipamentoEvent. A visit that does not move stock shows a notice and goes to slot 9.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiais.size() >= 1
                    || atendimento.getDocEntry() != null) {
                if (atendimento.getMovimentaEstoqueAtendimento()
                        && !atendimento.getRegraMovimentacao()
                        .getMovimentaEquipamentoCliente()
                        .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao()
                            .getMovimentaEquipamentoCliente()
                            .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        loadEquipamentosCliente();
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                GONE, VISIBLE, GONE, GONE, GONE, GONE);
                    } else {
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                VISIBLE, GONE, GONE, GONE, GONE, GONE);
                    }
                } else {
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                            GONE, GONE, VISIBLE, GONE, GONE, GONE);
                }
            } else {
                Functions.alertInfor(findViewById(R.id.drawer),
                        getString(R.string.movimentacao_material_alert));
            }
        } else {
            Functions.DialogPers(this,
                    "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * The observation is mandatory. Solved closings go straight to the preview. Other closings
     * first pass through the images card when images are required and not yet attached, with the
     * images back button made visible.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadosFechamento();
            if (FechamentoMigracaoChecks.isFechamentoSolucionado(fechamento)) {
                preencherPreview();
                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE, VISIBLE, GONE, GONE);
            } else {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    imagemEmAndamento = true;
                    voltarImagem.setVisibility(View.VISIBLE);
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE,
                            GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    preencherPreview();
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                            GONE, GONE, GONE, VISIBLE, GONE, GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Asks for confirmation before startFechamento builds and sends, and cancel only closes the
     * dialog. updateVisibility and showPreview can replace this click with a direct send that
     * skips the question.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar),
                        (dialog, i) -> onConfirmarPreviewDialog(dialog, i))
                .setNegativeButton(getString(R.string.cancelar),
                        (dialog, i) -> {
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // Yes marks client movement, starts loading the list and shows slot 8. Anything else,
        // including no choice, marks it false and shows slot 9. The answer is saved either way.
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            loadEquipamentosCliente();
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        saveDadosFechamento();
    }

    /**
     * Yes shows the equipment list. No follows the material rule: NAO passes on to the client rule
     * (NAO goes to slot 9, SIM loads and shows slot 8, other values show slot 7), SIM loads
     * materials and shows slot 6, and other values show slot 5. With no radio button checked,
     * nothing changes, but the payload is still saved.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
                dadosFechamento.setMovimentouEquipamento(false);
                if (atendimento.getRegraMovimentacao()
                        .getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    dadosFechamento.setMovimentouMaterial(false);
                    if (atendimento.getRegraMovimentacao()
                            .getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(false);
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                GONE, GONE, VISIBLE, GONE, GONE, GONE);
                    } else {
                        if (atendimento.getRegraMovimentacao()
                                .getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentouEquipamentoCliente(true);
                            loadEquipamentosCliente();
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, VISIBLE, GONE, GONE, GONE, GONE);
                        } else {
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                    VISIBLE, GONE, GONE, GONE, GONE, GONE);
                        }
                    }
                } else {
                    if (atendimento.getRegraMovimentacao()
                            .getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        loadMateriais();
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE,
                                GONE, GONE, GONE, GONE, GONE, GONE);
                    } else {
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE,
                                GONE, GONE, GONE, GONE, GONE, GONE);
                    }
                }
            }
        }
        saveDadosFechamento();
    }

    /**
     * Yes opens the material list. No follows the client equipment rule, as in the no branch of
     * avancarTemMovimentacaoEvent.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            loadMateriais();
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            if (atendimento.getRegraMovimentacao()
                    .getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else {
                if (atendimento.getRegraMovimentacao()
                        .getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    loadEquipamentosCliente();
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                            GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                            VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            }
        }
        saveDadosFechamento();
    }

    public void setTiposImagensPadrao(List<String> tiposImagens) {
        this.tiposImagensPadrao = tiposImagens;
    }

    /**
     * Sets imagemEmAndamento, which decides whether updateVisibility resumes the images card.
     */
    public void setAssinado(Boolean enviouImagens) {
        this.imagemEmAndamento = enviouImagens;
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada
                .newInstance("Cadastra Equipamento",
                        this,
                        login.getIntegraSap())
                .show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Entry into stock movement after mapping and images. Rules are checked in the order
     * equipment, material, client equipment. The first rule that is SIM opens its list with the
     * flag set (and its items loaded). A first non-NAO rule with any other value shows its
     * question card. If all three are NAO, slot 9 follows.
     */
    public void avancarMovimentacao() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao()
                    .getMovimentaEquipamento()
                    .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao()
                        .getMovimentaEquipamento()
                        .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE,
                            GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE,
                            GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                if (atendimento.getRegraMovimentacao()
                        .getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao()
                            .getMovimentaEquipamentoCliente()
                            .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                GONE, GONE, VISIBLE, GONE, GONE, GONE);
                    } else {
                        if (atendimento.getRegraMovimentacao()
                                .getMovimentaEquipamentoCliente()
                                .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentouEquipamentoCliente(true);
                            loadEquipamentosCliente();
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, VISIBLE, GONE, GONE, GONE, GONE);
                        } else {
                            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                                    VISIBLE, GONE, GONE, GONE, GONE, GONE);
                        }
                    }
                } else {
                    if (atendimento.getRegraMovimentacao()
                            .getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        loadMateriais();
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE,
                                GONE, GONE, GONE, GONE, GONE, GONE);
                    } else {
                        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE,
                                GONE, GONE, GONE, GONE, GONE, GONE);
                    }
                }
            }
        } else {
            // A visit that does not move stock skips every movement step after a notice.
            Functions.DialogPers(this,
                    "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * Appends the item as given, with no product-code duplicate check, unlike
     * adicionaEquipamentoClienteEvent.
     */
    public void addEquipamentoClienteToList(Equipamento equipamento) {
        equipamentosCliente.add(equipamento);
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter())
                .setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // Sending the signature needs a captured signature; otherwise only a hint is shown.
        if (assinada) {
            dialogEnviarAssinatura.show();
            FechamentoMigracao.enviarAssinatura(this, login, atendimento, signatureFile);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Callback for loadEquipamentosCliente. It builds a fresh spinner adapter on the returned
     * list, which removeFromClienteAdapter shrinks as items are chosen, and closes the loading
     * dialog.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentoList) {
        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));
        equipamentoClienteAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, equipamentoList);
        equipamentoCliente.setAdapter(equipamentoClienteAdapter);
        dialogCarregandoEquipamentos.dismiss();
    }

    /**
     * Saves the spinner position, then resolves the closing by matching its description text. The
     * first closing with that text wins, and with no match the previous closing stays.
     * updateVisibility needs fechamento, so it runs last.
     */
    public void onMigrationItemSelected(Integer position) {
        tipoFechamentoPosition = position;
        dadosFechamento.setPositionTipoFechamento(position);
        saveDadosFechamento();
        String textoSelecionado = tipoFechamento.getItemAtPosition(position).toString();
        for (Fechamento fecha : atendimento.getFechamentos()) {
            if (fecha.getDescricaoFechamento().equals(textoSelecionado)) {
                this.fechamento = fecha;
                break;
            }
        }
        updateVisibility();
    }

    /**
     * Stores the provisioning date on the atendimento and saves it immediately.
     */
    public void onProvisionado(Date dataProvisionamento) {
        atendimento.setUltimoProvisionamento(dataProvisionamento);
        persistAtendimento();
    }

    public void onPatrimonioCarregado(PatrimonioTecnico patrimonio) {
        if (equipamentosAutoComplete != null) {
            // A loaded patrimonio list comes first. onStart passes null, so the first fill uses
            // local stock: with SAP, the technician's active items filtered by
            // atendimento.getFilialSapTecnico(); otherwise all active items the technician owns.
            List<Equipamento> equipamentoList = patrimonio != null && patrimonio.getEquipamentos() != null
                    ? patrimonio.getEquipamentos() :
                    login.getIntegraSap()
                            ? EquipamentoRepository.findActiveByOwnerAndNumber(
                            login.getCodTecnico(), atendimento.getFilialSapTecnico())
                            : EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
            autocompleteAdapter = new EquipmentAdapter(this,
                    android.R.layout.simple_list_item_1, equipamentoList);
            equipamentosAutoComplete.setAdapter(autocompleteAdapter);
            // Suggestions appear from the first typed character.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((adapterView, view, i, l) -> onAutocompleteItemSelected(adapterView, view, i, l));
        }
        try {
            if (dialogCarregandoPatrimonio != null) {
                dialogCarregandoPatrimonio.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles barcode, camera and gallery results. Whatever the outcome, any result other than a
     * barcode scan ends by showing the images card; a scan keeps the current step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A scanned code is used only while the scanner was opened from the equipment step.
            // Colons are removed and exactly 12 characters are required, so AA:BB:CC:DD:EE:FF
            // becomes AABBCCDDEEFF and is searched, while any other length shows a toast.
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && leitorMovEquipamento) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    if (result.getContents() != null) {
                        String searchString = result.getContents().replace(":", "");
                        if (searchString.length() == 12) {
                            EquipmentSearch.searchEquipment(this, searchString);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // Any other result, including a barcode that arrives with the scanner flag off,
                // marks images as in progress unless the client or scanner step is active.
                if (!equipamentoClienteAtivo && !leitorMovEquipamento) {
                    imagemEmAndamento = true;
                }
            }
            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The camera wrote into the file created in openCamera, which sits at index
                    // imagemCount because it was appended just before launch.
                    File file = imagens.get(imagemCount).getArquivo();
                    String path = file.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap bmp = BitmapFactory.decodeFile(path, options);
                    bmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
                    addImagePreview(bmp, imagemCount);
                    imagemCount++;
                    if (imagemCount >= maxImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    // Kept as a saved record so loadImagensSalvas can rebuild the thumbnail later.
                    imagensSalvas.getImagens().add(new ImagemSalva(file));
                    saveImagensSalvas();
                }
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // The picked item is resolved to a file, then copied into a new app file for
                    // the type, so the saved path is one the app created.
                    File selectedImage = ImageFileUtils.getFileFromUri
                            (this, data.getData(), pendingImageType, atendimento.getCodContrato());
                    if (selectedImage != null) {
                        pendingImageType = pendingImageType != null && !pendingImageType.trim().equals("")
                                ? pendingImageType : "PADRAO";
                        File copia = ImageFileUtils.createImageFile(this, pendingImageType, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(selectedImage, copia);
                        imagens.add(new ImagemFechamento(copia, pendingImageType));
                        imageTypes.add(pendingImageType);
                        String path = copia.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap bmp = BitmapFactory.decodeFile(path, options);
                        bmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
                        addImagePreview(bmp, imagemCount);
                        imagemCount++;
                        if (imagemCount >= maxImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getImagens().add(new ImagemSalva(copia));
                        saveImagensSalvas();
                    }
                }
            } else {
                // A cancelled capture drops the entry appended in openCamera; a cancelled gallery
                // pick added nothing.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    imagens.remove(imagemCount);
                    imageTypes.remove(imagemCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If handling a camera or gallery result fails for any reason, its entry, when already
            // added, is dropped as well.
            if (requestCode == TipoCaptura.FOTO.getCodigo() || requestCode == TipoCaptura.GALERIA.getCodigo()) {
                // Only an entry beyond imagemCount is removed, so a failure after the thumbnail
                // was counted removes nothing.
                if (imagens.size() > imagemCount) {
                    imagens.remove(imagemCount);
                    imageTypes.remove(imagemCount);
                }
            }
        }
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // All four records are saved before navigateUpFromSameTask leaves this screen, and the
        // keep-screen-on flag set in onCreate is dropped.
        persistAtendimento();
        saveDadosFechamento();
        saveEtapas();
        saveImagensSalvas();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, loads the login and the atendimento whose code came with the intent (0
        // when absent), and leaves at once if that atendimento does not exist. Records that can
        // change while the screen is away are loaded in onStart instead.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_migra_telefone);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginBox.findFirstOrNew();
        atendimento = AtendimentoRepository.findById(
                getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0));
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            finish();
            return;
        }
        // The lists are created before setupRecyclerViews because the adapters keep these list
        // objects.
        equipamentosMovimentacao = new ArrayList<>();
        materiais = new ArrayList<>();
        imagens = new ArrayList<>();
        equipamentosCliente = new ArrayList<>();
        setupRecyclerViews();
        imageTypes = new ArrayList<>();
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Clears the activity the helper received in onStart, then releases the view bindings.
        super.onDestroy();
        FechMigraTelefonePreviewHelper.clear();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, and only menu_return acts by finishing; onPause still
        // saves the records.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Saves everything whenever the screen leaves the foreground, including the signature
        // path, so a restart can restore it.
        super.onPause();
        persistAtendimento();
        saveEtapas();
        saveDadosFechamento();
        saveImagensSalvas();
        removeSignaturePath();
    }

    @Override
    protected void onStart() {
        // Reloads state each time the screen becomes visible. The helper gets the activity before
        // any card change, etapas loads before loadImagensSalvas, and dadosFechamento loads before
        // setupHeader and setupTipoFechamento.
        super.onStart();
        FechMigraTelefonePreviewHelper.setActivity(this);
        FechamentoMigracaoDialogs.showDialogsFor(this);
        FechamentoMigracao.carregarPatrimonio(this, login);
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new Etapas gets ativarPlano true unless the contract status equals the
            // AGUARDANDO_INSTALACAO description.
            etapas.setAtivarPlano(
                    !SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()
                            .equals(atendimento.getStatusContrato()));
            saveEtapas();
        }
        loadImagensSalvas();
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(
                    atendimento.getCodAtendimento(),
                    atendimento.getIdEmpresa());
        }
        setupHeader();
        setupTipoFechamento();
        onPatrimonioCarregado(null);
        // Exactly one of the provisioning button and the mapping advance button is shown,
        // depending on whether the visit provisions telephony.
        provisionarEquipamento.setVisibility(atendimento.getProvisionaTelefonia() ? View.VISIBLE : GONE);
        avancarDadosMapeamento.setVisibility(atendimento.getProvisionaTelefonia() ? GONE : View.VISIBLE);
        // The equipment model row appears only when both the model and the type are known.
        if (atendimento.getModeloEquipamento() == null || atendimento.getTipoEquipamento() == null) {
            modeloEquipamentoLayout.setVisibility(GONE);
        } else {
            modeloEquipamentoLayout.setVisibility(View.VISIBLE);
            fornecedor.setText(atendimento.getTipoEquipamento());
            modeloEquipamento.setText(atendimento.getModeloEquipamento());
        }
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        // Yes opens the provisioning fragment; no records the refusal in etapas.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim,
                        (dialog, i) -> onProvisionarConfirmar(dialog, i))
                .setNegativeButton(R.string.n_o,
                        (dialog, i) -> onNaoProvisionarClick(dialog, i));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only records the selection; the add button reads the spinner's selected item again on its
     * own.
     */
    public void selecionarEquipamentoCliente(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    /**
     * Shows the preview from saved data, with a send-at-once button and no back button, the same
     * as the unsigned branch of updateVisibility.
     */
    public void showPreview() {
        loadPreviews();
        FechMigraTelefonePreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view1 -> onConfirmarPreview(view1));
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    public Dialog getDialogEnviarAssinatura() {
        return dialogEnviarAssinatura;
    }

    public Dialog getDialogEnvioImagens() {
        return dialogEnviarImagens;
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP",
                atendimento.getCodCliente(), login.getIntegraSap())
                .show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Back from client equipment goes to its question card (slot 7) when the rule is optional.
        // Otherwise it goes to the nearest earlier step whose rule is not NAO: materials, then
        // equipment, then images.
        equipamentoClienteAtivo = false;
        if (atendimento.getRegraMovimentacao()
                .getMovimentaEquipamentoCliente()
                .equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                    VISIBLE, GONE, GONE, GONE, GONE, GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                    .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                showStepMaterial();
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                        .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    showStepEquipamento();
                } else {
                    showStepImagens();
                }
            }
        }
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // Back from the equipment list goes to its question card when the rule is optional,
        // otherwise to the images card while images are pending.
        leitorMovEquipamento = false;
        if (atendimento.getRegraMovimentacao()
                .getMovimentaEquipamento()
                .equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            showStepImagens();
        }
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Back from images goes to slot 9 and clears the in-progress flag, so a reload does not
        // return to images.
        FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                GONE, GONE, VISIBLE, GONE, GONE, GONE);
        imagemEmAndamento = false;
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // Back from the material list goes to its question card when optional, otherwise to
        // equipment or images.
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                .equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                    .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                showStepEquipamento();
            } else {
                showStepImagens();
            }
        }
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Acts only for solved closings, going to the latest earlier movement step whose rule is
        // not NAO, or to images. For other closings the button does nothing.
        if (FechamentoMigracaoChecks.isFechamentoSolucionado(fechamento)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao()
                        .getMovimentaEquipamentoCliente()
                        .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    showStepEquipamentoCliente();
                } else {
                    if (!atendimento.getRegraMovimentacao()
                            .getMovimentaMaterial()
                            .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        showStepMaterial();
                    } else {
                        if (!atendimento.getRegraMovimentacao()
                                .getMovimentaEquipamento()
                                .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                            showStepEquipamento();
                        } else {
                            showStepImagens();
                        }
                    }
                }
            } else {
                showStepImagens();
            }
        }
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Solved closings return to slot 9. Other closings reopen the images card while images are
        // not attached, with its back button shown, and otherwise also show slot 9.
        if (FechamentoMigracaoChecks.isFechamentoSolucionado(fechamento)) {
            FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            if (!etapas.getAnexarImagem()) {
                imagemEmAndamento = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                FechMigraTelefonePreviewHelper.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        }
    }

    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Back from the client question goes to materials unless their rule is NAO, then to
        // equipment, then to images.
        if (!atendimento.getRegraMovimentacao()
                .getMovimentaMaterial()
                .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            showStepMaterial();
        } else {
            if (!atendimento.getRegraMovimentacao()
                    .getMovimentaEquipamento()
                    .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                showStepEquipamento();
            } else {
                showStepImagens();
            }
        }
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        // Back from the equipment question goes to images, which only shows while they are still
        // pending.
        showStepImagens();
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question goes to equipment unless its rule is NAO, otherwise to
        // images.
        if (!atendimento.getRegraMovimentacao()
                .getMovimentaEquipamento()
                .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            showStepEquipamento();
        } else {
            showStepImagens();
        }
    }

    public Dialog getDialogFecharAtendimento() {
        return dialogFecharAtendimento;
    }

    public Dialog getLoadingDialog() {
        // Exposes dialogSecundario.
        return dialogSecundario;
    }

    public Date getUltimoProvisionamento() {
        return atendimento.getUltimoProvisionamento();
    }

    public Dialog getDialogCarregandoMateriais() {
        return dialogCarregandoMateriais;
    }

    public Dialog getDialogImagens() {
        return dialogEnviarImagens;
    }

    /**
     * Fills the preview from the in-memory lists and the live observation text, unlike
     * loadPreviews, which reads the saved payload. All three lists must be non-null, or the first
     * try leaves the list texts unchanged.
     */
    public void preencherPreview() {
        try {
            anexarImagemPreview.setText(
                    (etapas.getAnexarImagem()
                            ? TextoPadrao.SIM
                            : TextoPadrao.NAO).getValor());
            String equipamentos = "";
            String materiaisTexto = "";
            String equiClientes = "";
            for (Equipamento equipamento : equipamentosMovimentacao) {
                equipamentos = equipamentos.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                materiaisTexto = materiaisTexto.concat(String.format("%s \n", material.toString()));
            }
            for (Equipamento equipamento : equipamentosCliente) {
                equiClientes = equiClientes.concat(String.format("%s \n", equipamento.toString()));
            }
            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiaisTexto);
            equipamentosClientePreview.setText(equiClientes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
