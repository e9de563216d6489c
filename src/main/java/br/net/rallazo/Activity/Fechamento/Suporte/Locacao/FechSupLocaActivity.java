/*
 * Runs a multi-step closing of a service visit: the technician picks a closing type and charge
 * option, attaches images, records equipment, material and client-equipment movements, writes an
 * observation, reviews a preview, optionally signs, and sends the result. onCreate loads the login
 * and the visit and builds the three movement lists. onStart loads the persisted step flags
 * (etapas), saved images and closing data (dadosFechamento) in that order, then fills the arrival
 * time and spinners. Choosing a closing type triggers onSupportItemSelected, which resolves
 * fechamento, runs atualizarFluxo to pick the visible card and fetches chargeable services. Each
 * step switches cards through the twelve positional values of
 * FechSupLocaControl.setCardsVisibility and saves the state, so a resumed activity continues where
 * it stopped. Helper classes call back through the public getters, setters and on* methods, and
 * the dialog fields are null until their setters have run.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Locacao;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.Manifest;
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
import android.util.Log;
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
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoFragment;
import br.net.rallazo.Activity.SuporteDialogs.SuporteAlertHelper;
import br.net.rallazo.Activity.SuporteDialogs.SuporteDialogDispatcher;
import br.net.rallazo.Adapter.CobrancaSelectionListener;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.SupportSelectionListener;
import br.net.rallazo.Adapter.combined.CombinedSelectionListener;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.BuscaServicosResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.Servico;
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
import br.net.rallazo.Enum.TipoServico;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.barcode.BarcodeScanner;
import br.net.rallazo.Util.equipment.EquipmentSearch;
import br.net.rallazo.Util.equipment.MaterialSelectionDialog;
import br.net.rallazo.Util.signature.SignatureDialogHelper;
import br.net.rallazo.Util.signature.SignedOsViewer;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.cache.fechamento.DadosFechamentoBox;
import br.net.rallazo.cache.fechamento.EtapasBox;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.atendimento.TecnicoSync;
import br.net.rallazo.fechamento.atendimento.FechamentoHelper;
import br.net.rallazo.login.fechamento.suporte.SupportClosingHelper;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
import br.net.rallazo.movement.adapter.SupportEquipmentAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FechSupLocaActivity extends AppCompatActivity {

    @BindView(R.id.drawer)
    public DrawerLayout drawer;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.avancarPreviewFechamento)
    public Button avancarPreviewFechamento;
    @BindView(R.id.voltarPreviewFechamento)
    public Button voltarPreviewFechamento;
    @BindView(R.id.criarEquipamento)
    public Button criarEquipamento;
    @BindView(R.id.verificarEquipamento)
    public Button verificarEquipamento;
    @BindView(R.id.voltarImagem)
    public Button voltarImagem;
    @BindView(R.id.avancarImagem)
    public Button avancarImagem;
    @BindView(R.id.avancarMaterial)
    public Button avancarMaterial;
    @BindView(R.id.voltarMaterial)
    public Button voltarMaterial;
    @BindView(R.id.avancarEquipamentoCliente)
    public Button avancarEquipamentoCliente;
    @BindView(R.id.voltarEquipamentoCliente)
    public Button voltarEquipamentoCliente;
    @BindView(R.id.avancarEquipamento)
    public Button avancarEquipamento;
    @BindView(R.id.finalizarAtendimento)
    public Button finalizarAtendimento;
    @BindView(R.id.avancarTemMovimentacao)
    public Button avancarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacao)
    public Button voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    public Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    public Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    public Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    public Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarObservacaoFechamento)
    public Button avancarObservacaoFechamento;
    @BindView(R.id.voltarObservacaoFechamento)
    public Button voltarObservacaoFechamento;
    @BindView(R.id.avancarDadosMapeamento)
    public Button avancarDadosMapeamento;

    /**
     * Holds the formatted start time of the visit, written by configurarChegada from
     * statusTecnico.
     */
    @BindView(R.id.dataHoraChegada)
    public TextView dataHoraChegada;
    /**
     * Free-text closing observation; configurarChegada prefills it,
     * avancarObservacaoFechamentoEvent requires it to be non-blank, and salvarDadosFechamento
     * copies it into the saved data.
     */
    @BindView(R.id.obsFechamentoInsCon)
    public EditText obsFechamentoInsCon;
    /**
     * Suggestion box over the technician's equipment; onPatrimonioCarregado gives it an
     * EquipmentAdapter, and a picked item is removed from the suggestions once added to
     * equipamentos.
     */
    @BindView(R.id.equipamentosSpinner)
    public AutoCompleteTextView equipamentosAutoComplete;

    /**
     * The selection of tipoFechamento drives the whole flow: its listener calls
     * onSupportItemSelected, which replaces fechamento and recomputes the visible card.
     */
    @BindView(R.id.tipoFechamento)
    public Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico)
    public Spinner cobrancaServico;
    @BindView(R.id.servicoCobranca)
    public Spinner servicoCobranca;
    @BindView(R.id.equipamentoCliente)
    public Spinner equipamentoCliente;

    @BindView(R.id.equipamentosLista)
    public RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista)
    public RecyclerView materiaisLista;
    @BindView(R.id.equipamentosClienteLista)
    public RecyclerView equipamentosClienteLista;

    @BindView(R.id.groupSimNao)
    public RadioGroup groupSimNao;
    @BindView(R.id.simMov)
    public RadioButton simMov;
    @BindView(R.id.naoMov)
    public RadioButton naoMov;
    @BindView(R.id.groupSimNaoMaterial)
    public RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMovMaterial)
    public RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    public RadioButton naoMovMaterial;
    @BindView(R.id.groupSimNaoEquiCliente)
    public RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.simMovEquiCliente)
    public RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente)
    public RadioButton naoMovEquiCliente;

    @BindView(R.id.gridDocumentos)
    public GridLayout gridImagens;
    @BindView(R.id.previewAssinatura)
    public ImageView previewAssinatura;
    @BindView(R.id.addImageDocumento)
    public LinearLayout addImageDocumento;
    @BindView(R.id.servicoCobrancaLayout)
    public LinearLayout servicoCobrancaLayout;
    @BindView(R.id.geraCobrancaLayout)
    public LinearLayout geraCobrancaLayout;

    @BindView(R.id.observacaoPreview)
    public TextView observacaoPreview;
    @BindView(R.id.anexarImagemPreview)
    public TextView anexarImagemPreview;
    @BindView(R.id.equipamentosPreview)
    public TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview)
    public TextView materiaisPreview;
    @BindView(R.id.equipamentosClientePreview)
    public TextView equipamentosClientePreview;

    /**
     * There are twelve CardViews here, the same count as the positional arguments that
     * FechSupLocaControl.setCardsVisibility receives throughout the flow.
     */
    @BindView(R.id.previewFechamento)
    public CardView previewFechamentoCard;
    @BindView(R.id.imagensFechamento)
    public CardView imagensFechamentoCard;
    @BindView(R.id.visualizarOSAssinada)
    public CardView visualizarOSAssinadaCard;
    @BindView(R.id.assinaturaFechamento)
    public CardView assinaturaFechamentoCard;
    @BindView(R.id.observacaoFechamento)
    public CardView observacaoFechamentoCard;
    @BindView(R.id.movimentaEquipamentos)
    public CardView movimentaEquipamentosCard;
    @BindView(R.id.movimentaMateriais)
    public CardView movimentaMateriaisCard;
    @BindView(R.id.dadosMapeamento)
    public CardView dadosMapeamentoCard;
    @BindView(R.id.temMovimentacaoEquipamento)
    public CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoMaterial)
    public CardView temMovimentacaoMaterialCard;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    public CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.movimentaEquipamentosCliente)
    public CardView movimentaEquipamentosClienteCard;

    /**
     * The closing type in effect; carregarTiposFechamento restores it from the saved id and
     * onSupportItemSelected replaces it by description, and most branching in the flow reads its
     * flags.
     */
    private Fechamento fechamento;
    /**
     * Step flags persisted per visit in EtapasBox; getFechamento, getAssinatura, getOsAssinada and
     * getAnexarImagem decide in atualizarFluxo which card a resumed closing reopens.
     */
    private Etapas etapas;
    private Login login;
    private Atendimento atendimento;
    private ImagensSalvas imagensSalvas;
    private StatusTecnicoAtendimento statusTecnico;
    /**
     * None of these dialogs is created here; each is assigned only through its public setter, and
     * methods that call show() or dismiss() on one assume that setter ran first.
     */
    private Dialog dialogFechamento;
    private Dialog dialogImagens;
    private Dialog dialogEnvio;
    private Dialog dialogAuxiliar;
    private Dialog dialogEspera;
    private Dialog dialogMateriais;
    private Dialog dialogEquipamentos;
    private Dialog dialogAtualizacao;
    private Dialog dialogPatrimonio;
    private Dialog dialogFinalizacao;
    /**
     * Signature image; set from the saved path in carregarImagensSalvas or through
     * setSignatureFile, uploaded by finalizarAtendimentoEvent and persisted by
     * updateSignaturePath.
     */
    private File signatureFile;
    /**
     * Once six previews are in the grid the add-image layout is hidden; excluirImagem shows it
     * again.
     */
    private final int maxImagens = 6;
    /**
     * Number of previews in gridImagens, also used as the index of the pending camera photo:
     * tirarFoto appends at this index before launching, so with 2 previews the photo sits at index
     * 2 and onActivityResult reads get(2) and then counts 3.
     */
    private int quantidadeImagens = 0;
    /**
     * While true, atualizarFluxo and onActivityResult keep the image card visible instead of
     * returning to the first card.
     */
    private boolean emFluxoImagens = false;
    private List<Equipamento> equipamentos, equipamentosCliente;
    private List<Material> materiais;
    private List<ImagemFechamento> imagensFechamento;
    private List<String> tiposImagensAdicionadas; //Responsável por controlar a obrigatoriedade de imagens
    /**
     * Types offered as radio buttons in abrirSelecaoImagem; setTiposImagensPadroes can replace
     * this list.
     */
    private List<String> tiposImagensPadroes = Functions.getTiposImagensPadroes();
    private Equipamento equipamentoSelecionado, equipamentoClienteSelecionado;
    private EquipmentAdapter equipmentAdapter;
    private ArrayAdapter<Equipamento> equipamentoClienteAdapter;
    /**
     * positionGeraCobranca is the charge spinner position last reported through
     * setPosicaoCobranca; tipoFechamentoPosition is the closing-type spinner position to restore.
     */
    private Integer positionGeraCobranca, tipoFechamentoPosition;
    /**
     * Set when a signature file is available; finalizarAtendimentoEvent refuses to upload without
     * it.
     */
    private boolean assinaturaPronta = false;
    private Unbinder unbinder;
    private DadosFechamento dadosFechamento;
    private String tipoImagemSelecionado;
    /**
     * lendoCodigoBarras marks an active barcode scan for the equipment list;
     * equipamentoClienteEmAndamento marks that the client-equipment list step is open, so
     * atualizarFluxo and onActivityResult return to those cards.
     */
    private boolean lendoCodigoBarras = false, assinaturaRealizada = false, equipamentoClienteEmAndamento = false;

    /**
     * Removes a just-added item from the suggestions so it cannot be added twice and clears the
     * typed text; removerEquipamento puts it back through addEquipamentoAutoComplete.
     */
    private void removeFromAutoComplete(Equipamento e) {
        equipmentAdapter.remove(e);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Scans the spinner adapter for the first item with the same product code and removes it; when
     * nothing matches the adapter is left unchanged.
     */
    private void removeFromClienteSpinner(Equipamento e) {

        boolean encontrado = false;
        int i = 0;
        while (i < equipamentoClienteAdapter.getCount()) {
            if (e.getCodProduto() == Objects.requireNonNull(equipamentoClienteAdapter.getItem(i)).getCodProduto().longValue()) {
                encontrado = true;
                break;
            }
            i++;
        }
        if (encontrado) {
            Equipamento equipamento = equipamentoClienteAdapter.getItem(i);
            equipamentoClienteAdapter.remove(equipamento);
        }

    }

    /**
     * Shows the progress dialog first and posts the save to the main thread's queue, so the dialog
     * can draw before salvarDadosFechamento runs; that method dismisses it.
     */
    private void iniciarFechamento() {
        dialogFechamento.show();
        new Handler().post(this::salvarDadosFechamento);
    }

    private void salvarImagensSalvas() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * Three separate click handlers that all send the closing; atualizarFluxo and
     * configurarPreviewFinal attach one of them directly to avancarPreviewFechamento, so once the
     * closing is saved the button sends instead of asking for confirmation.
     */
    private void onEnviarAposAssinatura(View v) {
        enviarDadosFechamento();
    }

    private void onEnviarSemAssinatura(View v) {
        enviarDadosFechamento();
    }

    private void onEnviarFechamento(View v) {
        enviarDadosFechamento();
    }

    /**
     * Positive button of the confirmation dialog built in avancarPreviewFechamentoEvent.
     */
    private void onConfirmarFechamento(DialogInterface dialog, int which) {
        iniciarFechamento();
    }

    /**
     * Returns to the equipment step: the list card (slot 4) when equipment movement was already
     * chosen, otherwise the yes/no question card (slot 3).
     */
    private void mostrarMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechSupLocaControl.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Binds each RecyclerView to an adapter built over the current field list with a vertical
     * layout; it must run after onCreate creates the lists, and later edits push a list back with
     * setEquipments or setMaterials plus notifyDataSetChanged.
     */
    private void configurarListas() {

        //Equipamentos
        InstallEquipmentAdapter installEquipmentAdapter = new InstallEquipmentAdapter(equipamentos, this);
        equipamentosLista.setAdapter(installEquipmentAdapter);

        //Vertical
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutManager);

        //Materiais
        MaterialAdapter materialAdapter = new MaterialAdapter(materiais, this);
        materiaisLista.setAdapter(materialAdapter);

        //Vertical
        LinearLayoutManager layoutManagerMaterial = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutManagerMaterial);

        //Equipamentos Cliente
        SupportEquipmentAdapter supportEquipmentAdapter = new SupportEquipmentAdapter(equipamentosCliente, this);
        equipamentosClienteLista.setAdapter(supportEquipmentAdapter);

        //Vertical
        LinearLayoutManager layoutManagerEquiCliente = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layoutManagerEquiCliente);

    }

    /**
     * A tap on a suggestion both selects the equipment and immediately tries to add it, so no
     * separate add button press is needed.
     */
    private void onEquipamentoSelecionado(AdapterView<?> parent, View view, int position, long id) {
        equipamentoSelecionado = equipmentAdapter.getItem(position);
        adicionaEquipamentoEvent();
    }

    /**
     * Also sets equipamentoClienteEmAndamento when the client-equipment list (slot 8) is shown, so
     * a later atualizarFluxo keeps that card instead of the first one.
     */
    private void mostrarMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoClienteEmAndamento = true;
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Material counterpart: list card (slot 6) when material movement was chosen, otherwise the
     * question card (slot 5).
     */
    private void mostrarMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * The type is taken from the checked radio button with the mandatory suffix stripped, so "X
     * (*OBRIGATÓRIO)" becomes "X" and matches the plain required names; it is kept in
     * tipoImagemSelecionado because the gallery result arrives later in onActivityResult.
     */
    private void onGaleriaSelecionada(List<RadioButton> lst, RadioGroup group, Dialog dialog, View v) {

        String tipoImagem = "PADRAO";
        boolean valido = false;
        for (RadioButton button : lst) {
            if (group.getCheckedRadioButtonId() == button.getId()) {
                valido = true;
                tipoImagem = button.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                break;
            }
        }

        if (valido) {

            // A blank button label falls back to PADRAO, the same default used when nothing
            // matches.
            if (!tipoImagem.trim().equals("")) {
                tipoImagemSelecionado = tipoImagem.trim();
            } else {
                tipoImagemSelecionado = "PADRAO";
            }

            //Abrir pasta imagens
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
            gallery.setType("image/*");
            Intent photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photo.setType("image/*");

            // Pegar imagens da galeria
            Intent chooserIntent = Intent.createChooser(gallery, getString(R.string.selecione_imagem));
            Intent[] intentArray = {photo};
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();

        } else {
            // Without a checked type the dialog stays open and only an alert is shown.
            Functions.alertInfor(group, getString(R.string.deve_selecionar_tipo_foto));
        }

    }

    /**
     * Goes back to the image card (slot 2) when the closing type requires images and they are not
     * attached yet; otherwise to the first card (slot 1).
     */
    private void mostrarTemMovimentacao() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            emFluxoImagens = true;
            FechSupLocaControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechSupLocaControl.setCardsVisibility(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Used when an equipment is removed from the movement list so it becomes selectable again.
     */
    private void addEquipamentoAutoComplete(Equipamento e) {
        equipmentAdapter.add(e);
    }

    private void addEquipamentoClienteSpinner(Equipamento e) {
        equipamentoClienteAdapter.add(e);
    }

    /**
     * Camera counterpart of onGaleriaSelecionada; the type is passed straight to tirarFoto, which
     * stores it in the pending ImagemFechamento, so tipoImagemSelecionado is not needed here.
     */
    private void onTirarFotoSelecionada(List<RadioButton> lst, RadioGroup group, Dialog dialog, View v) {

        String tipoImagem = "PADRAO";
        boolean valido = false;

        for (RadioButton button : lst) {
            if (group.getCheckedRadioButtonId() == button.getId()) {
                valido = true;
                tipoImagem = button.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                break;
            }
        }

        if (valido) {

            if (!tipoImagem.trim().equals("")) {
                tipoImagem = tipoImagem.trim();
            } else {
                tipoImagem = "PADRAO";
            }
            tirarFoto(tipoImagem);
            dialog.dismiss();

        } else {
            Functions.alertInfor(group, getString(R.string.deve_selecionar_tipo_foto));
        }

    }

    /**
     * Chooses the card to show from the saved step flags and the current closing type, and rewires
     * the preview button when the closing is already saved; it runs on every closing-type
     * selection, including the one restored at start.
     */
    private void atualizarFluxo() {

        // A closing code of -100 hides all twelve cards.
        if (fechamento.getCodFechamento() == -100) {

            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);

        } else if (!etapas.getOsAssinada()) {
            //Fechamento ou assinatura

            if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

                // Solved closing already saved: the preview is rebuilt and, depending on the
                // signature rule, the preview becomes the last step or the signature card is
                // shown.
                if (etapas.getFechamento()) {

                    preencherPreview();

                    // No digital signature required: the preview (slot 10) becomes the final step
                    // and its forward button sends without signing; the back button is hidden so
                    // the saved closing cannot be edited.
                    if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                        //Imagens tudo ok, mas não tem assinatura digital

                        FechSupLocaControl.setPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(this::onEnviarSemAssinatura);
                        voltarPreviewFechamento.setVisibility(GONE);

                        //Ultima etapa
                        FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                        return;

                    }

                    // Signature already captured: same final preview, sending through
                    // onEnviarAposAssinatura.
                    if (etapas.getAssinatura()) {
                        //Imagens tudo ok, com assinatura digital

                        FechSupLocaControl.setPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(this::onEnviarAposAssinatura);
                        voltarPreviewFechamento.setVisibility(GONE);

                        //Ultima etapa
                        FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                        return;

                    }

                    //Abre dialogo assinatura
                    if (!assinaturaRealizada && !assinaturaPronta) {
                        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
                    }

                    //É assinatura digital obrigatória, mas não foi iniciada
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                    return;

                } else {

                    // Closing not saved yet: an image step in progress wins, then an active
                    // barcode scan (slot 4), then the client-equipment list (slot 8), otherwise
                    // the first card.
                    if (emFluxoImagens) {
                        FechSupLocaControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                        return;

                    }

                    if (lendoCodigoBarras) {

                        //Movimentação de equipamentos
                        FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE,
                                GONE, GONE, GONE, GONE);

                    } else if (equipamentoClienteEmAndamento) {

                        //Adiciona equipamento cliente
                        FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                                GONE, GONE, GONE, GONE);

                    } else {

                        //Primeiro card de todos
                        FechSupLocaControl.setCardsVisibility(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                GONE, GONE, GONE, GONE);
                    }

                    return;

                }

            } else {

                // Unsolved closing already saved: only the read-only preview is shown, with a send
                // button.
                if (etapas.getFechamento()) {

                    if (etapas.getOsAssinada()) {
                        FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                GONE, GONE, VISIBLE);
                        return;
                    }

                    //Apenas mostra o preview (qualquer que seja ele)
                    preencherPreview();
                    FechSupLocaControl.setPreviewText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(this::onEnviarFechamento);
                    voltarPreviewFechamento.setVisibility(GONE);

                    //Preview
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                            VISIBLE, GONE, GONE);

                    return;

                } else {

                    // Unsolved closing not saved: either the image card while images are being
                    // handled, or the observation card (slot 9).
                    if (emFluxoImagens) {
                        //Está manipulando imagens neste momento
                        FechSupLocaControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                                GONE, GONE, GONE, GONE);
                    } else {
                        //Observação do fechamento
                        FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                VISIBLE, GONE, GONE, GONE);
                    }

                    // Resets the twelve positional button visibilities for this path and restores
                    // the preview button's text without icons.
                    FechSupLocaControl.setButtonsVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE,
                            VISIBLE, VISIBLE, GONE, VISIBLE);
                    FechSupLocaControl.setPreviewText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    return;

                }

            }

        } else {

            //Última etapa
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, VISIBLE);

        }

    }

    /**
     * Deletes the image at the given grid position: its saved record is found by absolute path,
     * one entry of its type is dropped from tiposImagensAdicionadas, the record is saved, and the
     * grid child and list item at the same index are removed, which relies on the grid and
     * imagensFechamento being in the same order.
     */
    private void excluirImagem(int posicao, Dialog dialog, View v) {

        if (imagensFechamento.size() > 0) {

            String caminho = imagensFechamento.get(posicao).getArquivo().getAbsolutePath();

            int i = 0;
            boolean encontrou = false;
            for (ImagemSalva imagem : imagensSalvas.getImagens()) {
                if (imagem.getCaminho().equals(caminho)) {
                    encontrou = true;
                    break;
                }
                i++;
            }

            if (encontrou) {
                imagensSalvas.getImagens().remove(i);
            }

            String tipo = imagensFechamento.get(posicao).getTipo();

            encontrou = false;
            i = 0;
            // Only the first matching type entry is removed, so with two images of type X one
            // entry remains and the required-type check still sees X.
            for (String s : tiposImagensAdicionadas) {
                if (s.equals(tipo)) {
                    encontrou = true;
                    break;
                }
                i++;
            }

            if (encontrou) {
                tiposImagensAdicionadas.remove(i);
            }

            salvarImagensSalvas();

            gridImagens.removeViewAt(posicao);
            imagensFechamento.remove(posicao);
            quantidadeImagens--;
            // Dropping below the maximum makes adding images possible again.
            addImageDocumento.setVisibility(VISIBLE);

        }

        dialog.dismiss();

    }

    /**
     * The index is looked up at click time from the view's current grid position, so after an
     * earlier deletion shifts the grid the right image is still opened.
     */
    private void onImagemClick(View v) {
        int index = gridImagens.getChildCount();
        for (int i = 0; i < gridImagens.getChildCount(); i++) {
            if (gridImagens.getChildAt(i).equals(v)) {
                index = i;
                break;
            }
        }

        mostrarPreviewImagem(index);
    }

    /**
     * Loads the per-visit image record, creating and saving an empty one on the first visit; an
     * existing record restores the signature and, while the image step is open, rebuilds previews
     * from the saved files.
     */
    private void carregarImagensSalvas() {

        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagensSalvas();
        } else {

            // A non-blank stored signature path marks the signature as both ready and done, so
            // atualizarFluxo and salvarDadosFechamento will not open the signature dialog again.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {

                //Carregar assinatura
                signatureFile = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());

                if (signatureFile != null) {
                    assinaturaPronta = true;
                    assinaturaRealizada = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(signatureFile.getAbsolutePath()));
                }

            }

            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {

                // encontrou ends true only when the record has at least one image and every image
                // is marked sent; for example three saved images with one unsent give false, and
                // that result becomes the image step flag.
                boolean encontrou = true;
                if (imagensSalvas.getImagens().size() <= 0) {
                    encontrou = false;
                }

                File arquivo;
                for (ImagemSalva imagem : imagensSalvas.getImagens()) {

                    if (!imagem.isEnviada()) {
                        encontrou = false;
                    }

                    // Entries whose path is the text "null" still count in the sent check above
                    // but produce no preview.
                    if (imagem.getCaminho().equalsIgnoreCase("null")) {
                        continue;
                    }

                    arquivo = ImageFileUtils.toFile(imagem.getCaminho());
                    if (arquivo != null) {

                        boolean adicionar = true;
                        // onStart runs again after each camera or gallery return, so files already
                        // present by name are skipped to avoid duplicate previews.
                        for (ImagemFechamento imagemFechamento : imagensFechamento) {
                            if (imagemFechamento.getArquivo().getName().equals(arquivo.getName())) {
                                adicionar = false;
                                break;
                            }
                        }

                        if (adicionar) {

                            // The type is the file name up to the first underscore, so "X_123.jpg"
                            // yields "X" and a name without an underscore yields the whole name.
                            String tipoImagem = "PADRAO";
                            if (arquivo.getName().split("_").length >= 1) {
                                tipoImagem = arquivo.getName().split("_")[0];
                            }

                            imagensFechamento.add(new ImagemFechamento(arquivo, tipoImagem, imagem.isEnviada()));
                            tiposImagensAdicionadas.add(tipoImagem);

                            // inSampleSize 4 decodes at a quarter of the width and height before
                            // scaling to the 80x80 thumbnail, which keeps memory low for
                            // camera-sized files.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap foto = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagem.getCaminho(), options), 80, 80, true);
                            adicionarPreviewImagem(foto, quantidadeImagens);
                            quantidadeImagens++;

                            if (quantidadeImagens >= maxImagens) {
                                addImageDocumento.setVisibility(View.GONE);
                            }

                        }

                    }

                }

                // Leaves the image flow when client equipment is being handled or all images are
                // already sent.
                if (equipamentoClienteEmAndamento || encontrou) {
                    emFluxoImagens = false;
                }

                etapas.setAnexarImagem(encontrou);
                saveEtapas();
            }

        }

    }

    private void onEnviarPreview(View v) {
        enviarDadosFechamento();
    }

    /**
     * Fills the closing-type spinner from the visit's closing list and, when the closing was
     * already saved, locates the saved type to restore fechamento and its position; then fills the
     * yes/no charge spinner.
     */
    private void carregarTiposFechamento() {

        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> descricoes = new ArrayList<>();
        Fechamento fechamentoCache;
        for (Fechamento fech : fechamentos) {
            descricoes.add(fech.getDescricaoFechamento());
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    tipoFechamentoPosition = descricoes.size() - 1;
                    fechamentoCache = fech;
                    fechamento = fechamentoCache;
                }
            }
        }

        // The listener is attached before the adapter, so the selection the spinner reports after
        // layout reaches onSupportItemSelected.
        tipoFechamento.setOnItemSelectedListener(new SupportSelectionListener(this));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, descricoes);
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapter);
        if (tipoFechamentoPosition != null) {
            tipoFechamento.setSelection(tipoFechamentoPosition);
        }

        if (etapas.getFechamento()) {
            if (tipoFechamentoPosition != null) {
                tipoFechamento.setSelection(tipoFechamentoPosition);
                tipoFechamento.setEnabled(false);
            }
        }

        // A position saved by onSupportItemSelected is applied last and overrides the position
        // found by id above.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }

        // Inicia os serviços cobrancas
        cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterSimNao = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterSimNao.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterSimNao);
        // Charge position priority: the saved one, then a default of 1 or 2 from the visit's
        // upgrade/downgrade charge flag when nothing is in memory, then the in-memory position.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            positionGeraCobranca = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(positionGeraCobranca);
        } else if (positionGeraCobranca == null) {
            cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 1 : 2);
        } else {
            cobrancaServico.setSelection(positionGeraCobranca);
        }

        // After the closing is saved, both spinners are locked once their values come from saved
        // data.
        if (etapas.getFechamento()) {
            if (dadosFechamento.getPositionGeraCobranca() != null) {
                cobrancaServico.setEnabled(false);
            }
        }

    }

    /**
     * Builds the image-type dialog at run time: one radio button per offered type, labelled with
     * the mandatory suffix when the closing type's required list contains that type, then sized to
     * the full display.
     */
    private void abrirSelecaoImagem() {

        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        List<RadioButton> lstButtons = new ArrayList<>();
        for (String tipo : tiposImagensPadroes) {

            RadioButton button = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
                if (fechamento.getImagensFechamento().contains(tipo)) {
                    tipo = String.format("%s (*OBRIGATÓRIO)", tipo);
                }
            }

            button.setText(tipo);
            radioGroup.addView(button);
            lstButtons.add(button);
        }

        view.findViewById(R.id.galeria).setOnClickListener(v -> onGaleriaSelecionada(lstButtons, radioGroup, dialog, v));
        view.findViewById(R.id.tirarFoto).setOnClickListener(v -> onTirarFotoSelecionada(lstButtons, radioGroup, dialog, v));
        view.findViewById(R.id.cancelar).setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        dialog.getWindow().setLayout(width, height);
        dialog.show();

    }

    /**
     * Collects the whole closing into dadosFechamento, persists it, marks the closing step done,
     * locks the spinners, and then either starts the signature or sends at once; iniciarFechamento
     * calls it behind dialogFechamento, which it dismisses.
     */
    private void salvarDadosFechamento() {

        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());

        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
        // A type that charges visits forces "S" when it is unsolved and the visit emits
        // unproductive-visit charges; otherwise the spinner text decides, where SIM gives "S" and
        // any other text "N". Types that do not charge always give "N".
        if (fechamento != null && fechamento.getGeraCobrancaVisita()) {

            if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                dadosFechamento.setGeraCobranca("S");
            } else {
                dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.SIM.getValor()) ? "S" : (cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.NAO.getValor()) ? "N" : "N"));
            }

        } else {
            dadosFechamento.setGeraCobranca("N");
        }

        // Movements are recorded only for solved closings, and each category only when its moved
        // flag is set and its list is non-empty; otherwise the flag is stored as false.
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

            if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                // With the integration flag from login.getIntegraSap() the full Material objects
                // are stored; without it only code and quantity pairs are kept.
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaMaterial(materiais);
                } else {

                    List<MaterialFechamento> materiaisFechamento = new ArrayList<>();
                    for (Material material : materiais) {
                        materiaisFechamento.add(new MaterialFechamento(material.getCodMaterial(), material.getQuantidadeMaterial()));
                    }
                    dadosFechamento.setMovimentacaoMaterial(materiaisFechamento);

                }
                dadosFechamento.setMovimentouMaterial(true);
            } else {
                dadosFechamento.setMovimentouMaterial(false);
            }

            if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosCliente.isEmpty()) {

                if (login.getIntegraSap()) {
                    dadosFechamento.setDevolucaoEquipamento(equipamentosCliente);
                } else {
                    List<EquipamentoFechamento> lstEquipamentos = new ArrayList<>();
                    for (Equipamento e : equipamentosCliente) {

                        // Client equipment carrying catalogue and product ids is stored with MAC,
                        // cost and ids; other items are stored by product code alone.
                        if (e.getIdItemCatalogo() != null && e.getIdProduto() != null) {
                            lstEquipamentos.add(new EquipamentoFechamento(e.getMac(), e.getValorCusto(), e.getIdProduto(), e.getIdItemCatalogo()));
                        } else {
                            lstEquipamentos.add(new EquipamentoFechamento(e.getCodProduto()));
                        }

                    }
                    dadosFechamento.setMovimentacaoRetirada(lstEquipamentos);
                }
                dadosFechamento.setMovimentouEquipamentoCliente(true);
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
            }

            if (dadosFechamento.getMovimentouEquipamento() && !equipamentos.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentos);
                } else {

                    List<EquipamentoFechamento> lstEquipamentos = new ArrayList<>();
                    for (Equipamento e : equipamentos) {
                        lstEquipamentos.add(new EquipamentoFechamento(e.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoEquipamento(lstEquipamentos);
                }
                dadosFechamento.setMovimentouEquipamento(true);
            } else {
                dadosFechamento.setMovimentouEquipamento(false);
            }

        }

        // Two absent-client cases rewrite the rescheduling text from the TextoPadrao templates;
        // any other type clears it and takes the observation from the text field.
        if (SuporteAlertHelper.isClienteAusente12(fechamento)) {

            String justificativa = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
            dadosFechamento.setJustificativaReagendamento(String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativa, fechamento.getDescricaoFechamento()));

            // In this case the closing observation is the visit's own observation formatted with
            // the closing description, while the typed text is kept only as the log observation.
            String justificativaFinal = atendimento.getObservacao() != null ? atendimento.getObservacao() : "";

            justificativaFinal = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativaFinal, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativa, fechamento.getDescricaoFechamento()));
            dadosFechamento.setJustificativaReagendamento(String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativa, fechamento.getDescricaoFechamento()));
            dadosFechamento.setObsFechamento(justificativaFinal);
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());


        } else if (SuporteAlertHelper.isClienteAusente3(fechamento)) {

            String justificativa = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
            dadosFechamento.setJustificativaReagendamento(String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), justificativa, login.getNomeTecnico()));
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());


        } else {
            dadosFechamento.setJustificativaReagendamento("");
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
        }

        // Saving before setting the step flag means the data exists in storage whenever the
        // closing step is marked done.
        saveDadosFechamento();

        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);
        saveEtapas();

        dialogFechamento.dismiss();

        // A required signature opens the signature dialog unless one exists and ends on the
        // signature card (slot 11); without that requirement the data is sent right away and the
        // method returns before the card switch.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {

            if (!assinaturaRealizada && !assinaturaPronta) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }

        } else if (SuporteAlertHelper.isFechamentoSolucionado(fechamento) || !fechamento.getAssinaturaDigitalObrigatoria()) {
            //Sem assinatura obrigatória (enviar direto)
            enviarDadosFechamento();
            return;
        } else if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaRealizada && !assinaturaPronta) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }

        }

        FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);

    }

    /**
     * Opens a full-screen dialog with the image scaled to 380x350; the delete button captures this
     * index, which matches the grid position at the time of the click.
     */
    private void mostrarPreviewImagem(int indice) {

        ImagemFechamento imagem = imagensFechamento.get(indice);

        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        TextView titulo = view.findViewById(R.id.titulo);
        // The title counts from one, so index 0 reads as image 1.
        titulo.setText(String.format("Imagem %s: %s", imagem.getTipo(), indice + 1));

        Button voltar = view.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> dialog.dismiss());

        Button excluir = view.findViewById(R.id.excluir);
        excluir.setOnClickListener(v -> excluirImagem(indice, dialog, v));

        ImageView preview = view.findViewById(R.id.imagem);

        Bitmap previewImage = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagem.getArquivo().getAbsolutePath()), 380, 350, true);
        preview.setImageBitmap(previewImage);

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        dialog.getWindow().setLayout(width, height);
        dialog.show();

    }

    /**
     * Inflates one thumbnail with its type label and an icon showing whether it was already
     * uploaded; it is inserted at position quantidadeImagens, and callers pass that same value as
     * index and increment it afterwards.
     */
    private void adicionarPreviewImagem(Bitmap bitmap, int index) {

        View convertView = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        convertView.setId(View.generateViewId());
        ImageView foto = convertView.findViewById(R.id.foto);
        ImageView check = convertView.findViewById(R.id.icon);
        TextView tipo = convertView.findViewById(R.id.tipo);
        tipo.setText(imagensFechamento.get(index).getTipo());

        check.setImageDrawable(getDrawable(imagensFechamento.get(index).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));
        foto.setImageBitmap(bitmap);

        convertView.setOnClickListener(this::onImagemClick);
        gridImagens.addView(convertView, quantidadeImagens);

    }

    /**
     * Upgrade/downgrade visits look up equipment on the old contract, others on the current one;
     * the integration flag chooses between a client-and-contract lookup and a contract-only
     * lookup. onEquipamentosLoaded is the method here that fills the spinner and dismisses
     * dialogEquipamentos.
     */
    private void carregarEquipamentosContrato() {

        if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {

            if (login.getIntegraSap()) {
                // Buscar pelo contrato antigo
                TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
                return;
            }

            TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);

        } else {

            if (login.getIntegraSap()) {
                // Buscar pelo contrato atual
                TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContrato());
                return;
            }

            TecnicoSync.loadEquipmentForClient(atendimento.getCodContrato(), this);

        }

    }

    /**
     * Starts a camera capture only when a camera app resolves the intent; the pending
     * ImagemFechamento and its type are appended before launching so onActivityResult finds them
     * at index quantidadeImagens, and on a file creation error nothing is appended or launched.
     */
    private void tirarFoto(String tipoImagem) {

        emFluxoImagens = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = ImageFileUtils.createImageFile(this, tipoImagem, atendimento.getCodContrato());
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            if (photoFile != null) {
                // The photo is written through a FileProvider URI whose authority is the PROVIDER
                // pattern filled with the package name.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                imagensFechamento.add(new ImagemFechamento(photoFile, tipoImagem));
                tiposImagensAdicionadas.add(tipoImagem);

                startActivityForResult(intent, TipoCaptura.FOTO.getCodigo());

            }

        }

    }

    /**
     * Shows dialogEnvio before handing the data to SupportClosingHelper.sendClosing; nothing here
     * dismisses it.
     */
    private void enviarDadosFechamento() {

        dialogEnvio.show();
        SupportClosingHelper.sendClosing(this, login, dadosFechamento);

    }

    /**
     * Rebuilds the preview from the saved closing data rather than the in-memory lists: it
     * restores and locks the spinners, and reloads equipment and materials by id. Each section has
     * its own try, so a failure in one leaves the others filled.
     */
    private void preencherPreview() {

        Fechamento fech = new Fechamento();
        try {

            // Starts from an empty Fechamento, so when no closing matches the saved id the
            // description comparison below finds nothing.
            for (Fechamento f : atendimento.getFechamentos()) {
                if (f.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fech = f;
                    break;
                }
            }

            int i = 0;
            for (; i < tipoFechamento.getAdapter().getCount(); i++) {
                String desc = tipoFechamento.getAdapter().getItem(i).toString();
                if (desc.equals(fech.getDescricaoFechamento())) {
                    break;
                }
            }
            tipoFechamento.setSelection(i);

            if (fech.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        try {
            String anexarImg = etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor();
            anexarImagemPreview.setText(anexarImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Without the integration flag only ids are stored, so the lists are reloaded from the
            // repositories and each material gets its saved quantity by matching material code;
            // with it the stored full lists are used.
            if (!login.getIntegraSap()) {

                if (dadosFechamento.getMovimentacaoEquipamento() != null) {

                    long[] ids = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < ids.length; i++) {
                        // A null product code leaves 0 in that slot of the id array.
                        if (dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto() != null) {
                            ids[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
                        }
                    }

                    equipamentos = EquipamentoRepository.findByIds(ids);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {

                    long[] ids = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }

                    materiais = MaterialRepository.findByIds(ids);

                    for (Material material : materiais) {
                        for (MaterialFechamento materialFechamento : dadosFechamento.getMovimentacaoMaterial()) {
                            if (materialFechamento.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                                material.setQuantidadeMaterial(materialFechamento.getQuantidade());
                                break;
                            }
                        }
                    }

                }

            } else {
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            StringBuilder consolidado = new StringBuilder();
            for (Equipamento e : equipamentos) {
                consolidado.append(String.format("%s \n", e.toString()));
            }

            StringBuilder consolidadoMateriais = new StringBuilder();
            for (Material m : materiais) {
                consolidadoMateriais.append(String.format("%s \n", m.toString()));
            }

            StringBuilder consolidadoClientes = new StringBuilder();
            // Client equipment appears as full objects with the integration flag and as bare
            // product codes without it.
            if (login.getIntegraSap()) {

                equipamentosCliente = dadosFechamento.getDevolucaoEquipamento();
                if (equipamentosCliente != null) {
                    for (Equipamento e : equipamentosCliente) {
                        consolidadoClientes.append(String.format("%s \n", e.toString()));
                    }
                }

            } else {

                if (dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (EquipamentoFechamento equipamentoFechamento : dadosFechamento.getMovimentacaoRetirada()) {
                        consolidadoClientes.append(String.format("%s \n", equipamentoFechamento.getCodProduto()));
                    }
                }

            }

            equipamentosPreview.setText(consolidado.toString());
            materiaisPreview.setText(consolidadoMateriais.toString());
            equipamentosClientePreview.setText(consolidadoClientes.toString());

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
     * Fetches the services for the current closing type. A session check runs first, and its token
     * authorizes the service search. On success the charging-service spinner is refilled; on a
     * failure or a refused session check the services are cleared and the user is told.
     */
    private void popularServicos(){
        Log.e("populaServicos", "Aqui");
        LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                // A refused or empty session response clears the services and warns the user, like
                // a transport failure.
                if (!response.isSuccessful() || response.body() == null) {
                    limparServicos();
                    return;
                }
                // The token from the session check authorizes the search for the current closing
                // type's services.
                Call<BuscaServicosResponse> apiCall = ApiEndpoints.searchServicos(fechamento.getCodFechamento(), response.body().getToken());
                Log.e("Tag", ""+fechamento.getCodFechamento());
                apiCall.enqueue(new Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(Call<BuscaServicosResponse> call, Response<BuscaServicosResponse> response) {
                        Log.e("Tag", ""+response);
                        // An unsuccessful HTTP response here leaves the current service list
                        // untouched; only a transport failure clears it.
                        if(response.isSuccessful() && response.body() != null){
                            BuscaServicosResponse buscaServicosResponse = response.body();
                            atendimento.setServicos(buscaServicosResponse.getServicos());
                            Log.e("Tag", "Api call="+atendimento.getServicos());
                            carregarServicosCobranca();
                        }
                    }

                    @Override
                    public void onFailure(Call<BuscaServicosResponse> call, Throwable t) {
                        limparServicos();
                    }

                });

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                limparServicos();
            }
        });
    }

    /**
     * Clears the services and the chosen service id and rebuilds the spinner empty, so no stale
     * service stays selected for the new closing type.
     */
    private void limparServicos() {
        atendimento.setServicos(new ArrayList<>());
        dadosFechamento.setIdServicoSelecionado(null);
        carregarServicosCobranca();
        Toast.makeText(this, "Falha ao buscar servi\u00e7os, tente novamente!", Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the stored arrival status or a new one stamped with the current time, which is not
     * saved here; the observation field is prefilled only when blank, preferring the visit's
     * observation over the saved closing text.
     */
    private void configurarChegada() {

        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }

        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));

        if (this.obsFechamentoInsCon.getText().toString().trim().equals("")) {
            String data = "";
            if (atendimento.getObservacao() != null) {
                data = atendimento.getObservacao();
            } else if (dadosFechamento.getObsFechamento() != null) {
                data = dadosFechamento.getObsFechamento();
            }
            this.obsFechamentoInsCon.setText(data);
        }

    }

    public Dialog getDialogImagens() {
        return dialogImagens;
    }

    public File getSignatureFile() {
        return signatureFile;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * Removes the first material with the same code and pushes the list back to the adapter; a
     * null argument only refreshes the list.
     */
    public void removerMaterial(Material material) {

        if (material != null) {
            int index = 0;
            while (index < materiais.size()) {
                if (materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
                index++;
            }
            materiais.remove(index);
        }

        ((MaterialAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setMaterials(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();

    }

    public Dialog getLoadingDialog() {
        return dialogAtualizacao;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    /**
     * Persists the visit through AtendimentoRepository.save; onPause and onBackPressed call it
     * with the other saves.
     */
    public void removeAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    /**
     * Returns 0 when no charge position was reported yet.
     */
    public Integer getPosicaoCobranca() {
        return (positionGeraCobranca != null ? positionGeraCobranca : 0);
    }

    /**
     * Stores the signature path only when a file exists, so a restart can restore the signature in
     * carregarImagensSalvas.
     */
    public void updateSignaturePath() {
        if (signatureFile != null) {
            imagensSalvas.setCaminhoAssinatura(signatureFile.getAbsolutePath());
            salvarImagensSalvas();
        }
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public void saveDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    /**
     * Only without the integration flag: shows dialogMateriais and requests the material list
     * through SupportClosingHelper.
     */
    public void carregarMateriais() {

        if (!login.getIntegraSap()) {
            dialogMateriais.show();
            SupportClosingHelper.fetchMateriais(this, login);
        }

    }

    public EquipmentAdapter getAdapterEquipamentos() {
        return equipmentAdapter;
    }

    public void saveEtapas() {
        EtapasBox.save(etapas);
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public void setDialogFinalizacao(Dialog c) {
        this.dialogFinalizacao = c;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void setDialogImagens(Dialog b1) {
        dialogImagens = b1;
    }

    public Login getLogin() {
        return login;
    }

    public void setDialogEquipamentos(Dialog g) {
        this.dialogEquipamentos = g;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public void setDialogEnvio(Dialog e) {
        this.dialogEnvio = e;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public void setDialogAuxiliar(Dialog k) {
        this.dialogAuxiliar = k;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setDialogEspera(Dialog j1) {
        dialogEspera = j1;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setDialogPatrimonio(Dialog i) {
        this.dialogPatrimonio = i;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public void setDialogMateriais(Dialog h) {
        this.dialogMateriais = h;
    }

    /**
     * Requests client equipment only when the spinner has nothing to offer and none was chosen
     * yet, so returning to this step does not reload; it also marks the client-equipment step as
     * in progress.
     */
    public void carregarEquipamentosCliente() {

        if (equipamentoClienteAdapter == null || equipamentoClienteAdapter.isEmpty()) {

            if (equipamentosCliente == null || equipamentosCliente.isEmpty()) {

                dialogEquipamentos.show();
                carregarEquipamentosContrato();
                equipamentoClienteEmAndamento = true;

            }

        }

    }

    public void setDialogFechamento(Dialog d) {
        this.dialogFechamento = d;
    }

    public void setAssinaturaPronta(Boolean b) {
        this.assinaturaPronta = b;
    }

    public void setAssinaturaRealizada(boolean assinaturaRealizada) {
        this.assinaturaRealizada = assinaturaRealizada;
    }

    public void setSignatureFile(File signatureFile) {
        this.signatureFile = signatureFile;
    }

    public void setDialogAtualizacao(Dialog f1) {
        this.dialogAtualizacao = f1;
    }

    /**
     * Stores the charge position; when the saved charge flag is "N" the chosen service is cleared,
     * and the service layout is shown or hidden from the closing type and that flag.
     */
    public void setPosicaoCobranca(Integer id) {

        this.positionGeraCobranca = id;

        if ("N".equals(dadosFechamento.getGeraCobranca())) {
            dadosFechamento.setIdServicoSelecionado(null);
            Log.e("setCobrancaAnterior", "" + dadosFechamento.getIdServicoSelecionado());
        }

        Functions.exibeServicoCobranca(servicoCobrancaLayout, fechamento, dadosFechamento.getGeraCobranca());
    }

    /**
     * Stores the charge choice just made, so a resumed closing keeps it.
     */
    public void atualizarCobranca() {
        saveDadosFechamento();
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    public void setTiposImagensPadroes(List<String> values) {
        this.tiposImagensPadroes = values;
    }

    public void setEmFluxoImagens(Boolean b1) {
        this.emFluxoImagens = b1;
    }

    /**
     * Picks the first movement category whose rule is not NAO, in the order equipment, material,
     * client equipment: SIM marks it moved and opens its list (loading data where needed), any
     * other value opens its yes/no question, and all NAO goes to the observation card (slot 9).
     */
    public void avancarParaMovimentacao() {

        if (atendimento.getMovimentaEstoqueAtendimento()) {

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE,
                            GONE, GONE, GONE);
                } else {
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                            GONE, GONE, GONE);
                }

            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    carregarMateriais();
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE,
                            GONE, GONE, GONE);
                } else {
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE,
                            GONE, GONE, GONE);
                }

            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                            GONE, GONE, GONE);
                } else {
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE,
                            GONE, GONE, GONE);
                }

            } else {
                // Caso não movimente nada
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                        GONE, GONE, GONE);
            }

        } else {
            // Sem estoque no atendimento
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.",
                    "Entendi");

            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                    GONE, GONE, GONE);
        }

    }

    /**
     * The flag makes onActivityResult accept the barcode result and lets atualizarFluxo return to
     * the equipment list.
     */
    @OnClick
    public void abrirLeitorMovEquipEvent() {
        lendoCodigoBarras = true;
        BarcodeScanner.startScan(this);
    }

    /**
     * All four permissions are checked; if any is missing all are requested with request code 1
     * and the dialog does not open, so it opens only on a tap made with every permission granted.
     */
    @OnClick
    public void addImageDocumentoEvent(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(FechSupLocaActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(FechSupLocaActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(FechSupLocaActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        } else {
            abrirSelecaoImagem();
        }
    }

    /**
     * Adds the spinner's item unless one with the same product code is already listed, removes it
     * from the spinner in either case, and refreshes the list.
     */
    @OnClick
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {

            boolean adicionar = true;
            for (Equipamento equipamento : equipamentosCliente) {
                if (equipamento.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    adicionar = false;
                    break;
                }
            }

            if (adicionar) {
                equipamentosCliente.add(equipamentoClienteSelecionado);
            }

            removeFromClienteSpinner(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;

            ((SupportEquipmentAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setEquipments(equipamentosCliente);
            Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();

        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }

    }

    /**
     * Requires a selection and non-blank text, then looks up the technician's own unit for that
     * product code; Functions.validaMovimentacaoEquipamento decides whether it may be added to
     * equipamentos.
     */
    @OnClick
    public void adicionaEquipamentoEvent() {
        if (equipamentoSelecionado != null) {

            if (!equipamentosAutoComplete.getText().toString().trim().equals("")) {

                Long codigoEquipamento = equipamentoSelecionado.getCodProduto();
                Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codigoEquipamento);

                if (equipamento != null) {

                    boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                    boolean valido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());

                    // A valid unit is added and dropped from the suggestions; an invalid one shows
                    // a dialog only when the rule forbids several movements of the same type, and
                    // otherwise nothing is added silently.
                    if (valido) {
                        equipamentos.add(equipamento);
                        removeFromAutoComplete(equipamentoSelecionado);

                    } else if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));

                    }

                }

                ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setEquipments(equipamentos);
                Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();

            } else {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
            }

        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Reopens the signature dialog only while no signature has been made.
     */
    @OnClick
    public void assinarNovamenteEvent() {
        if (!assinaturaRealizada) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Marks the mapping step done and saves; images required but not yet attached lead to the
     * image card, otherwise to the first movement step.
     */
    @OnClick
    public void avancarDadosMapeamentoEvent() {

        etapas.setDadosMapeamento(true);
        saveEtapas();

        saveDadosFechamento();

        if (!(fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem())) {
            avancarParaMovimentacao();
        } else {
            FechSupLocaControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE);
        }

    }

    /**
     * At least one client equipment is required unless the visit has a document entry; passing
     * ends the client-equipment step and opens the observation card.
     */
    @OnClick
    public void avancarEquipamentoClienteEvent() {

        if (equipamentosCliente.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {

            equipamentoClienteEmAndamento = false;

            // Observação do fechamento
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    VISIBLE, GONE, GONE, GONE);

        }

    }

    /**
     * Same gate as the client step: an empty list is accepted only when the visit has a document
     * entry. Then material is offered next, then client equipment, otherwise the observation card.
     */
    @OnClick
    public void avancarEquipamentoEvent() {

        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {

            lendoCodigoBarras = false;
            dadosFechamento.setMovimentouEquipamento(true);

            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    carregarMateriais();

                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE,
                            GONE, GONE, GONE);
                    return;
                }

                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE);

            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    carregarEquipamentosCliente();

                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                            GONE, GONE, GONE, GONE);
                    return;

                }

                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                        GONE, GONE, GONE, GONE);

            } else {
                // Observação do fechamento
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        VISIBLE, GONE, GONE, GONE);
                return;

            }

        }

    }

    /**
     * containsAllItems checks that every required type appears among the added types; for example
     * required A and B with only A added triggers the alert, while a complete set with images
     * starts the upload and hides the forward button.
     */
    @OnClick
    public void avancarImagemEvent() {

        boolean exigeImagens = fechamento.getImagensConclusaoVisita();
        boolean encontrouImagens = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), tiposImagensAdicionadas);

        if (exigeImagens && encontrouImagens) {

            // Required types all present with no images in the list falls through to the movement
            // steps at the end of the method.
            if (imagensFechamento.size() > 0) {

                avancarImagem.setVisibility(GONE);
                dialogImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagensFechamento);
                return;

            }

        } else {

            if (exigeImagens && !encontrouImagens) {
                // Exige imagens, mas faltam tipos obrigatórios
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
                return;
            } else if (!exigeImagens && imagensFechamento.size() > 0) {
                // Não exige imagens

                avancarImagem.setVisibility(GONE);
                dialogImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagensFechamento);
                return;

            }

            if (fechamento.getImagensConclusaoVisita()) {

                // Mostra o preview do atendimento

                atualizarPreview();

                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, VISIBLE, GONE, GONE);
                return;

            }

            // With no images to upload, unsolved closings go to the preview and solved ones to the
            // movement steps.
            emFluxoImagens = false;
            if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
                // Mostra o preview do atendimento

                atualizarPreview();

                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, VISIBLE, GONE, GONE);
                return;

            }

        }

        avancarParaMovimentacao();

    }

    /**
     * The materials list may be empty only when the visit has a document entry; then client
     * equipment is offered next, otherwise the observation card.
     */
    @OnClick
    public void avancarMaterialEvent() {

        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else {

                if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        carregarEquipamentosCliente();
                        FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                                GONE, GONE, GONE, GONE);
                        return;

                    }
                    //Próximo card
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                            GONE, GONE, GONE, GONE);
                    return;

                }

                // Observação do fechamento
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                        GONE, GONE, GONE);

            }

        } else {
            // Sem estoque no atendimento
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.",
                    "Entendi");

            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                    GONE, GONE, GONE);
        }

    }

    /**
     * Saves the non-blank observation; solved closings go to the preview, unsolved ones first to
     * the image card when images are required and not attached, otherwise to the preview.
     */
    @OnClick
    public void avancarObservacaoFechamentoEvent() {

        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadosFechamento();

            if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

                // Mostra o preview do atendimento
                atualizarPreview();
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, VISIBLE, GONE, GONE);

            } else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {

                emFluxoImagens = true;

                voltarImagem.setVisibility(VISIBLE);
                FechSupLocaControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE, GONE);

            } else {

                // Mostra o preview do atendimento
                atualizarPreview();
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, VISIBLE, GONE, GONE);

            }

        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }

    }

    /**
     * Functions.permitidoAvancarCobranca must accept the charge choice; then a non-cancelable
     * confirmation leads to iniciarFechamento, which saves and sends or starts the signature.
     */
    @OnClick
    public void avancarPreviewFechamentoEvent() {

        boolean permitido = Functions.permitidoAvancarCobranca(
                fechamento.getGeraCobrancaVisita(), fechamento.isSolucionado(), cobrancaServico.getSelectedItem().toString(), atendimento.isEmiteCobrancaVisitaImprodutiva());

        if (permitido) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (dialog, id) -> onConfirmarFechamento(dialog, id))
                    .setNegativeButton(getString(R.string.cancelar), (dialog, id) -> {
                        // Cancelar
                    });

            AlertDialog alert = builder.create();
            alert.show();

        } else {
            // Alerta que O tipo deve gerar cobrança visita
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }

    }

    /**
     * Yes loads client equipment and opens its list; any other state, including nothing checked,
     * records no movement and opens the observation card. The choice is saved either way.
     */
    @OnClick
    public void avancarTemMovimentacaoEquiClienteEvent() {

        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {

            dadosFechamento.setMovimentouEquipamentoCliente(true);
            carregarEquipamentosCliente();

            //Próximo card
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                    GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);

            //Próximo card
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    VISIBLE, GONE, GONE, GONE);
        }

        saveDadosFechamento();

    }

    /**
     * Yes opens the equipment list; No walks the material rule and then the client-equipment rule
     * to the next card. With neither button checked the card stays and only the data is saved.
     */
    @OnClick
    public void avancarTemMovimentacaoEvent() {

        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {

            dadosFechamento.setMovimentouEquipamento(true);

            //Próximo card
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE);

        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {

            dadosFechamento.setMovimentouEquipamento(false);

            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouMaterial(false);


                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);

                    //Próximo card
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                            GONE, GONE, GONE);

                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    carregarEquipamentosCliente();

                    //Próximo card
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                            GONE, GONE, GONE, GONE);

                } else {
                    //Card equipamento cliente
                    FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                            GONE, GONE, GONE, GONE);

                }

            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);
                carregarMateriais();

                //Próximo card
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE,
                        GONE, GONE, GONE, GONE);
            } else {
                //Card material
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE,
                        GONE, GONE, GONE, GONE);

            }

        }

        saveDadosFechamento();

    }

    /**
     * Yes loads materials and opens their list; otherwise the client-equipment rule picks its
     * list, its question card, or the observation card.
     */
    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {

        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {

            dadosFechamento.setMovimentouMaterial(true);
            carregarMateriais();

            //Próximo card
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE,
                    GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);

            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(false);

                //Próximo card
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                        GONE, GONE, GONE);

            } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(true);
                carregarEquipamentosCliente();

                //Próximo card
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                        GONE, GONE, GONE, GONE);

            } else {
                //Card equipamento cliente
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                        GONE, GONE, GONE, GONE);

            }
        }

        saveDadosFechamento();
    }

    @OnClick
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap()).show(getSupportFragmentManager(), "CASAP");
    }

    @OnClick
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Uploads the signature file behind dialogFinalizacao only when a signature is ready;
     * otherwise an alert asks for it.
     */
    @OnClick
    public void finalizarAtendimentoEvent() {
        if (assinaturaPronta) {
            dialogFinalizacao.show();
            SupportClosingHelper.uploadSignature(this, login, atendimento, signatureFile);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Adds equipment built elsewhere straight to the client list with no duplicate check, then
     * refreshes the adapter.
     */
    public void adicionarEquipamentoCliente(Equipamento equipamento) {

        equipamentosCliente.add(equipamento);
        ((SupportEquipmentAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setEquipments(equipamentosCliente);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();

    }

    /**
     * Keeps the client equipment picked in the spinner.
     */
    public void onEquipamentoClienteSelecionado(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    /**
     * Replaces the spinner adapter with the loaded collection, attaching the listener first, and
     * dismisses the loading dialog shown by carregarEquipamentosCliente.
     */
    public void onEquipamentosLoaded(List<Equipamento> collection) {

        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));
        equipamentoClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, collection);
        equipamentoCliente.setAdapter(equipamentoClienteAdapter);

        dialogEquipamentos.dismiss();
    }

    /**
     * The position indexes atendimento.getServicos(), the same list carregarServicosCobranca built
     * the spinner from, so positions line up.
     */
    public void onCombinedItemSelected(Integer id){
        dadosFechamento.setIdServicoSelecionado(atendimento.getServicos().get(id).getIdServico());
    }

    /**
     * Saves the chosen position, then resolves fechamento as the first closing with that
     * description, so duplicate descriptions map to the first; the charge layout, card flow and
     * service list are then refreshed.
     */
    public void onSupportItemSelected(Integer id) {

        tipoFechamentoPosition = id;
        dadosFechamento.setPositionTipoFechamento(id);
        saveDadosFechamento();

        String descricao = tipoFechamento.getItemAtPosition(id).toString();
        for (Fechamento f : atendimento.getFechamentos()) {
            if (f.getDescricaoFechamento().equals(descricao)) {
                fechamento = f;
                break;
            }
        }

        //Cobranca
        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
        atualizarFluxo();
        popularServicos();

    }

    /**
     * Uses the loaded equipment when present, otherwise the technician's active equipment from the
     * local repository, filtered by branch under the integration flag; a threshold of 1 shows
     * suggestions after one typed character.
     */
    public void onPatrimonioCarregado(PatrimonioTecnico patrimonioTecnico) {

        List<Equipamento> equipamentosDisponiveis;

        if (equipamentosAutoComplete != null) {

            if (patrimonioTecnico == null || patrimonioTecnico.getEquipamentos() == null) {

                if (login.getIntegraSap()) {
                    equipamentosDisponiveis = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico());
                } else {
                    equipamentosDisponiveis = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
                }

            } else {
                equipamentosDisponiveis = patrimonioTecnico.getEquipamentos();
            }

            equipmentAdapter = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentosDisponiveis);
            equipamentosAutoComplete.setAdapter(equipmentAdapter);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> onEquipamentoSelecionado(parent, view, position, id));
        }

        try {
            if (dialogPatrimonio != null) {
                dialogPatrimonio.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the service spinner from atendimento.getServicos() with the listener attached
     * first.
     */
    public void carregarServicosCobranca() {

        List<Servico> servicos = atendimento.getServicos();
        List<String> descricoes = new ArrayList<>();
        for (Servico servico : servicos) {
            descricoes.add(servico.getDescricao());
        }

        servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));
        ArrayAdapter<String> adapterSimNao = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, descricoes);
        adapterSimNao.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        servicoCobranca.setAdapter(adapterSimNao);

    }

    /**
     * Handles barcode, camera and gallery results, then always picks the card to show; any
     * exception drops the pending camera image so the list and counter stay aligned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras) {

                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    if (result.getContents() != null) {

                        // Colons are removed and exactly twelve characters are required, so
                        // "00:11:22:33:44:55" becomes a valid twelve-character value and anything
                        // else shows a toast.
                        String mac = result.getContents().replace(":", "");
                        if (mac.length() == 12) {
                            EquipmentSearch.searchEquipment(this, mac);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }

                    }
                }

            } else if (!equipamentoClienteEmAndamento && !lendoCodigoBarras) {
                emFluxoImagens = true;
            }

            if (resultCode == RESULT_OK) {

                // The camera writes into the file prepared by tirarFoto, so the pending item at
                // index quantidadeImagens is previewed, counted and recorded as saved.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    //Abriu e tirou foto
                    File arquivo = imagensFechamento.get(quantidadeImagens).getArquivo();
                    String caminho = arquivo.getAbsolutePath();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap foto = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho, options), 80, 80, true);
                    adicionarPreviewImagem(foto, quantidadeImagens);
                    quantidadeImagens++;

                    if (quantidadeImagens >= maxImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }

                    //Save image
                    imagensSalvas.getImagens().add(new ImagemSalva(arquivo));
                    salvarImagensSalvas();

                }

                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    //Abriu e selecionou foto
                    Uri uri = data.getData();
                    // The picked content is resolved to a file and copied into a new file named
                    // after the selected type, so carregarImagensSalvas can later read the type
                    // back from the name prefix.
                    File file = ImageFileUtils.getFileFromUri(this, uri, tipoImagemSelecionado, atendimento.getCodContrato());

                    if (file != null) {

                        if (tipoImagemSelecionado == null || tipoImagemSelecionado.trim().equals("")) {
                            tipoImagemSelecionado = "PADRAO";
                        }

                        File imagem = ImageFileUtils.createImageFile(this, tipoImagemSelecionado, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(file, imagem);

                        imagensFechamento.add(new ImagemFechamento(imagem, tipoImagemSelecionado));
                        tiposImagensAdicionadas.add(tipoImagemSelecionado);

                        String caminho = imagem.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap foto = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho, options), 80, 80, true);
                        adicionarPreviewImagem(foto, quantidadeImagens);
                        quantidadeImagens++;

                        if (quantidadeImagens >= maxImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }

                        //Save image
                        imagensSalvas.getImagens().add(new ImagemSalva(imagem));
                        salvarImagensSalvas();

                    }

                }

            } else {
                // A cancelled camera capture removes the pending item and its type at index
                // quantidadeImagens, which assumes the type list has one entry per image in the
                // same order.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    imagensFechamento.remove(quantidadeImagens);
                    tiposImagensAdicionadas.remove(quantidadeImagens);
                }
            }

        } catch (Exception ex) {

            ex.printStackTrace();
            //Caso de preview não tirar a imagem esta é removida mas o arquivo não
            if (requestCode == TipoCaptura.FOTO.getCodigo() && imagensFechamento.size() > quantidadeImagens) {
                imagensFechamento.remove(quantidadeImagens);
                tiposImagensAdicionadas.remove(quantidadeImagens);
            }

        }

        // Barcode results return to the equipment list (slot 4); every other activity result ends
        // on the image card (slot 2), including cancelled captures.
        if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras) {
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE);
        } else {
            FechSupLocaControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE);
        }

    }

    /**
     * Persists the visit, closing data, steps and images before leaving, and clears the
     * keep-screen-on flag set in onCreate.
     */
    @Override
    public void onBackPressed() {
        removeAtendimento();
        saveDadosFechamento();
        saveEtapas();
        salvarImagensSalvas();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Keeps the screen on during the closing; a missing or incomplete visit for the intent's code
     * (default 0) finishes at once, before any list is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_loca);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginBox.findFirstOrNew();

        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            finish();
            return;
        }

        // The four lists must exist before configurarListas gives them to the adapters.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        imagensFechamento = new ArrayList<>();
        equipamentosCliente = new ArrayList<>();

        configurarListas();

        tiposImagensAdicionadas = new ArrayList<>();

        criarEquipamento.setVisibility(VISIBLE);
        verificarEquipamento.setVisibility(VISIBLE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechSupLocaControl.unbind();
        unbinder.unbind();
    }

    /**
     * Every menu item is reported as handled; only menu_return finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    /**
     * Persists everything each time the activity leaves the foreground, including camera and
     * gallery launches, so a process restart resumes from saved state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        removeAtendimento();
        saveEtapas();
        saveDadosFechamento();
        salvarImagensSalvas();
        updateSignaturePath();
    }

    /**
     * Binds FechSupLocaControl first so card switches have a target, then loads state in a fixed
     * order: steps before images (carregarImagensSalvas reads them), closing data before arrival
     * and closing types (both read it).
     */
    @Override
    protected void onStart() {
        super.onStart();
        FechSupLocaControl.bind(this);
        SuporteDialogDispatcher.showFor(this);

        SupportClosingHelper.fetchImageTypes(this, login);

        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new step record gets its plan flag set when the contract status is known and
            // differs from the awaiting-installation description.
            etapas.setAtivarPlano(atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
            saveEtapas();
        }

        //Carregar imagens salvas
        carregarImagensSalvas();

        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        configurarChegada();
        carregarTiposFechamento();

    }

    @OnClick
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Shows the rebuilt preview as the last step with a send-only forward button and no back
     * button.
     */
    public void configurarPreviewFinal() {

        preencherPreview();
        FechSupLocaControl.setPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(this::onEnviarPreview);
        voltarPreviewFechamento.setVisibility(GONE);

        FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                VISIBLE, GONE, GONE);
    }

    /**
     * Unlike preencherPreview, this fills the preview from the in-memory lists and the live
     * observation text, so it reflects edits not yet saved.
     */
    public void atualizarPreview() {

        //Anexar imagens
        try {
            String anexarImg = etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor();
            anexarImagemPreview.setText(anexarImg);

            StringBuilder consolidado = new StringBuilder();
            for (Equipamento e : equipamentos) {
                consolidado.append(String.format("%s \n", e.toString()));
            }

            StringBuilder consolidadoMateriais = new StringBuilder();
            for (Material m : materiais) {
                consolidadoMateriais.append(String.format("%s \n", m.toString()));
            }

            StringBuilder consolidadoClientes = new StringBuilder();
            for (Equipamento e : equipamentosCliente) {
                consolidadoClientes.append(String.format("%s \n", e.toString()));
            }

            equipamentosPreview.setText(consolidado.toString());
            materiaisPreview.setText(consolidadoMateriais.toString());
            equipamentosClientePreview.setText(consolidadoClientes.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Dialog getDialogFinalizacao() {
        return dialogFinalizacao;
    }

    public Dialog getDialogImagensAlternativo() {
        return dialogImagens;
    }

    public Dialog getDialogEnvio() {
        return dialogEnvio;
    }

    public Dialog getDialogCarregamento() {
        return dialogEspera;
    }

    public Dialog getDialogMateriais() {
        return dialogMateriais;
    }

    /**
     * Removes the first equipment with the same product code and returns it to the suggestions; a
     * null argument only refreshes the list.
     */
    public void removerEquipamento(Equipamento equipamento) {

        if (equipamento != null) {

            int i = 0;
            while (i < equipamentos.size()) {
                if (equipamentos.get(i).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
                i++;
            }

            equipamentos.remove(i);
            addEquipamentoAutoComplete(equipamento);
        }

        ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setEquipments(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();

    }

    /**
     * Same as removerEquipamento, for client equipment and the spinner.
     */
    public void removerEquipamentoCliente(Equipamento equipamento) {

        if (equipamento != null) {

            int i = 0;
            while (i < equipamentosCliente.size()) {
                if (equipamentosCliente.get(i).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                     break;
                }
                i++;
            }

            equipamentosCliente.remove(i);
            // Returning the item to the spinner lets it be chosen again.
            addEquipamentoClienteSpinner(equipamento);
        }

        ((SupportEquipmentAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setEquipments(equipamentosCliente);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();

    }

    @OnClick
    public void verificarEquipamentoEvent() {
        VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap()).show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * Leaves the client-equipment step; an OPCIONAL rule returns to its question card, otherwise
     * to the nearest earlier category whose rule is not NAO.
     */
    @OnClick
    public void voltarEquipamentoClienteEvent() {

        equipamentoClienteEmAndamento = false;

        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {

            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarMovimentacaoMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarMovimentacaoEquipamento();
        } else {
            mostrarTemMovimentacao();
        }

    }

    /**
     * Ends barcode mode; an OPCIONAL equipment rule goes back to its question card, otherwise to
     * the card before movements.
     */
    @OnClick
    public void voltarEquipamentoEvent() {

        lendoCodigoBarras = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {

            FechSupLocaControl.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE);
        } else {
           mostrarTemMovimentacao();
        }

    }

    /**
     * Unsolved closings return to the observation card and solved ones to the first card; in both
     * cases the image flow ends.
     */
    @OnClick
    public void voltarImagemEvent() {
        if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                    GONE, GONE, GONE);
        } else {
            FechSupLocaControl.setCardsVisibility(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE);
        }

        emFluxoImagens = false;
    }

    /**
     * An OPCIONAL material rule goes back to its question card, otherwise to the equipment step or
     * the card before movements.
     */
    @OnClick
    public void voltarMaterialEvent() {

        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

            mostrarMovimentacaoEquipamento();

        } else {
          mostrarTemMovimentacao();
        }

    }

    /**
     * Only solved closings move back, to the latest movement category that is not NAO; for
     * unsolved closings the button does nothing.
     */
    @OnClick
    public void voltarObservacaoFechamentoEvent() {

        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {

                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarMovimentacaoEquipamentoCliente();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarMovimentacaoMaterial();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarMovimentacaoEquipamento();
                } else {
                    mostrarTemMovimentacao();
                }

            } else {
               mostrarTemMovimentacao();
            }
        }

    }

    /**
     * Solved closings return to the observation card; unsolved ones return to the image card while
     * images are not attached, otherwise to the observation card.
     */
    @OnClick
    public void voltarPreviewFechamentoEvent() {

        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
            //Mostra o ultimo card
            FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                    GONE, GONE, GONE);

        } else {

            if (!etapas.getAnexarImagem()) {
                emFluxoImagens = true;
                voltarImagem.setVisibility(VISIBLE);
                FechSupLocaControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE);
            } else {
                FechSupLocaControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                        GONE, GONE, GONE);
            }

        }

    }

    /**
     * Goes back to the material step, else the equipment step, else the card before movements,
     * skipping categories whose rule is NAO.
     */
    @OnClick
    public void voltarTemMovimentacaoEquiClienteEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarMovimentacaoMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarMovimentacaoEquipamento();
        } else {
            mostrarTemMovimentacao();
        }
    }

    @OnClick
    public void voltarTemMovimentacaoEvent() {
        mostrarTemMovimentacao();
    }

    /**
     * Goes back to the equipment step unless its rule is NAO, in which case the card before
     * movements is shown.
     */
    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {

        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarMovimentacaoEquipamento();
            return;
        }

        mostrarTemMovimentacao();

    }

}
