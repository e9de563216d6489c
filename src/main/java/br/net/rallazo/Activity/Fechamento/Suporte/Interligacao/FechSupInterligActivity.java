/*
 * Drives the step-by-step closing of a support service call. The technician picks a closing type,
 * attaches photos, records equipment, material and client-equipment movements, writes an
 * observation, reviews a summary, signs and sends. Each step is a card, and handlers switch steps
 * by passing twelve visibility flags, one per card position, to
 * FechSupInterligControl.setCardsVisibility; that controller is bound to this activity in onStart
 * and unbound in onDestroy. Progress lives in persisted Etapas, DadosFechamento, ImagensSalvas and
 * Atendimento records, loaded in onStart in a fixed order and saved again in onPause and
 * onBackPressed, so an interrupted closing resumes where it stopped. atualizarBotoes rebuilds the
 * visible step from those records plus the in-memory flags aguardandoImagem,
 * exibindoEquipamentoCliente and lendoCodigoBarras, while helpers that receive this activity use
 * its public getters, setters and callbacks such as onEquipamentosLoaded.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Interligacao;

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

import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FechSupInterligActivity extends AppCompatActivity {

    @BindView(R.id.finalizar_atendimento)
    Button finalizarAtendimento;
    @BindView(R.id.geraCobranca)
    LinearLayout geraCobrancaLayout;
    @BindView(R.id.addImageView)
    LinearLayout addImageDocumento;

    @BindView(R.id.previewImagem)
    TextView anexarImagemPreview;
    @BindView(R.id.dataHoraChegadaSuporte)
    TextView dataHoraChegada;
    /**
     * Holds the sim_nao charge choice even though it is bound to R.id.servicoCobranca; its
     * selected text decides geraCobranca in enviarDadosFechamento and is checked by
     * avancarPreviewFechamentoEvent before the closing may go ahead.
     */
    @BindView(R.id.servicoCobranca)
    Spinner cobrancaServico;
    /**
     * Lists the billable services fetched by buscarServicosApi; atualizarServicos rebuilds it, and
     * onCombinedItemSelected maps its position back into atendimento.getServicos().
     */
    @BindView(R.id.servicosCobranca)
    Spinner servicoCobranca;
    @BindView(R.id.servicoCobrancaLayout)
    LinearLayout servicoCobrancaLayout;
    /**
     * Closing-type spinner whose items are the descriptions of atendimento.getFechamentos() in
     * list order; that shared order is what lets onSupportItemSelected, configurarSpinners and
     * carregarPreviewFechamentoSalvo translate between position, text and Fechamento.
     */
    @BindView(R.id.tiposFechamento)
    Spinner tipoFechamento;
    /**
     * Autocomplete over the technician's stock, filled by carregarEquipamentosAutocomplete;
     * picking a suggestion adds it straight to equipamentosMovimentados and removes it from the
     * suggestions.
     */
    @BindView(R.id.equipamentos)
    AutoCompleteTextView equipamentosAutoComplete;
    // Adição das listas de movimentação
    @BindView(R.id.equipamentosList)
    RecyclerView equipamentosLista;
    @BindView(R.id.materiaisList)
    RecyclerView materiaisLista;
    /**
     * Spinner of the equipment loaded for the client's contract; an item added here moves into
     * equipamentosCliente and leaves the spinner, and removerEquipamentoCliente puts it back.
     */
    @BindView(R.id.equipamentosClienteSpinner)
    Spinner equipamentoCliente;
    @BindView(R.id.equipamentosClienteList)
    RecyclerView equipamentosClienteLista;

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    /**
     * Thumbnail grid whose child order matches the order of imagens, because each thumbnail is
     * inserted at indiceImagem; excluirImagem and onImagemClicada use one index for both.
     */
    @BindView(R.id.imagens)
    GridLayout gridImagens;

    /**
     * The three yes/no radio groups below are read only when their advance buttons are tapped, by
     * avancarTemMovimentacaoEvent, avancarTemMovimentacaoMaterialEvent and
     * avancarTemMovimentacaoEquiClienteEvent.
     */
    @BindView(R.id.radiogroup)
    RadioGroup groupSimNao;
    @BindView(R.id.naoMovimenta)
    RadioButton naoMov;
    @BindView(R.id.simMovimenta)
    RadioButton simMov;
    @BindView(R.id.radiogroupMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.naoMovimentaMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.simMovimentaMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.radiogroupEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.naoMovimentaEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.simMovimentaEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.criarEquipamentoBtn)
    Button criarEquipamento;
    @BindView(R.id.verificarEquipamentoBtn)
    Button verificarEquipamento;

    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.movimentaEquipamentoCard)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.movimentaMaterialCard)
    CardView movimentaMateriaisCard;
    @BindView(R.id.temMovimentacaoEquipamentoClienteCard)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.movimentaEquipamentoClienteCard)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.dadosMapeamentoCard)
    CardView dadosMapeamentoCard;
    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;
    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;
    @BindView(R.id.visualizarOSCard)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;

    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.avancarTemMovimentacaoEquipamento)
    Button avancarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoEquipamentoCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarMovimentaEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.avancarMovimentaMaterial)
    Button avancarMaterial;
    @BindView(R.id.avancarMovimentaEquipamentoCliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    /**
     * Advance button of the summary card; atualizarBotoes and mostrarPreviewFinalizacao replace
     * its click listener with one that sends the stored closing, and since a view keeps one click
     * listener, that displaces the bound avancarPreviewFechamentoEvent for this button.
     */
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.voltarTemMovimentacaoEquipamento)
    Button voltarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoEquipamentoCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarMovimentaMaterial)
    Button voltarMaterial;
    @BindView(R.id.voltarMovimentaEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.equipamentosMovPreview)
    TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Typed closing observation; avancarObservacaoFechamentoEvent requires it non-blank, and
     * enviarDadosFechamento sends it as the log observation in every case and as the observation
     * unless SuporteAlertHelper.isClienteAusente12 holds.
     */
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;


    /**
     * Released in onDestroy; it is assigned before the early finish in onCreate, so it exists when
     * onDestroy runs even for a missing atendimento.
     */
    private Unbinder unbinder;
    private Login login;
    /**
     * Equipment taken from the technician's stock and equipment recorded from the client; both
     * start empty in onCreate, grow through the add events and may be replaced by
     * carregarPreviewFechamentoSalvo with lists restored from the saved closing.
     */
    private List<Equipamento> equipamentosMovimentados, equipamentosCliente;
    private List<Material> materiais;
    private Equipamento equipamentoSelecionado, equipamentoClienteSelecionado;
    /**
     * Suggestion adapter; equipment added to the movement list is removed from it and
     * removerEquipamentoMovimentado adds it back, so the same item can't be picked twice.
     */
    private EquipmentAdapter adapterEquipamentos;
    /**
     * Created in onEquipamentosLoaded; buscarEquipamentosCliente treats a null or empty adapter as
     * not yet loaded.
     */
    private ArrayAdapter<Equipamento> adapterEquipamentosCliente;
    private StatusTecnicoAtendimento statusTecnico;
    /**
     * Images of this closing in capture order; while a camera capture is pending, the entry
     * capturarFoto created sits at index indiceImagem until onActivityResult keeps or drops it.
     */
    private List<ImagemFechamento> imagens;
    /**
     * Cap on thumbnails: when indiceImagem reaches 6 the add-image button is hidden, and
     * excluirImagem shows it again after a deletion.
     */
    private final int maxImagens = 6;
    /**
     * Number of thumbnails shown, which is also the grid slot for the next thumbnail and the index
     * of a pending camera entry in imagens; example: with two thumbnails it is 2 and the pending
     * photo is imagens.get(2).
     */
    private int indiceImagem = 0;
    private Atendimento atendimento;
    /**
     * aguardandoImagem keeps atualizarBotoes on the image card; assinado means a signature file is
     * available, which finalizarAtendimentoEvent requires before uploading it.
     */
    private boolean aguardandoImagem = false, assinado = false;
    /**
     * Closing payload kept by DadosFechamentoBox under the atendimento code; the steps fill in
     * movement flags, charge and observation, and enviarDadosFechamento completes and persists it
     * before sending.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Dialogs handed in through the public setters; this class only shows and dismisses them, so
     * each must be set before the step that uses it, for example dialogFechamento before
     * confirmarFechamento runs.
     */
    private Dialog dialogMovimentacao, dialogImagens, dialogServicos, dialogAssinatura, dialogEquipamentoSap, dialogPreview, dialogFinalizar;
    private Dialog dialogConfirmacao, dialogFechamento, dialogMateriais;
    /**
     * Closing type in use; nearly every step consults it, and it is set by onSupportItemSelected
     * or, for a closing already confirmed, by configurarSpinners from the saved idFechamento.
     */
    private Fechamento fechamentoAtual;
    /**
     * Types offered as radio buttons in the image dialog; setTiposImagens can replace the default
     * list.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * Type chosen for a gallery pick, kept in a field because the picked file only arrives later
     * in onActivityResult, which names the copy after it.
     */
    private String tipoImagemSelecionada;
    /**
     * lendoCodigoBarras gates the scan result in onActivityResult and keeps atualizarBotoes on the
     * equipment list; assinaturaSalva means the signature path came from storage;
     * exibindoEquipamentoCliente keeps atualizarBotoes on the client-equipment list.
     */
    private boolean lendoCodigoBarras = false, assinaturaSalva = false, exibindoEquipamentoCliente = false;
    /**
     * Both stay null until a position is chosen or restored; getPosicaoCobranca reports 0 for a
     * null charge position.
     */
    private Integer posicaoTipoFechamento, posicaoCobranca;
    private ImagensSalvas imagensSalvas;
    /**
     * Types of the added images, one entry per image including duplicates, checked by
     * ImageFileUtils.containsAllItems against the types the closing requires.
     */
    private List<String> tiposImagensAdicionados;
    private File arquivoAssinatura;
    /**
     * Persisted step flags for this atendimento, among them fechamento, anexarImagem, assinatura
     * and osAssinada, which decide where atualizarBotoes resumes.
     */
    private Etapas etapas;


    private void confirmarFechamento() {
        dialogFechamento.show();
        // Posting lets the dialog just shown be drawn before enviarDadosFechamento runs on this
        // same thread; an inline call would hold the frame until it returned.
        // enviarDadosFechamento dismisses the dialog itself.
        Handler handler = new Handler();
        handler.post(this::enviarDadosFechamento);
    }

    /**
     * Takes the chosen item out of the suggestions and clears the field, so only a fresh pick can
     * add another equipment.
     */
    private void removerEquipamentoAutocomplete(Equipamento equipamento){
        adapterEquipamentos.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * The four confirmar handlers below behave the same, each sending the stored closing through
     * enviarFechamentoAtual; they differ only in which summary path installs them as the button
     * listener.
     */
    private void confirmarPreview(View v) {
        enviarFechamentoAtual();
    }

    private void confirmarSemAssinatura(View v) {
        enviarFechamentoAtual();
    }

    private void confirmarComAssinatura(View v) {
        enviarFechamentoAtual();
    }

    private void confirmarComImagem(View v) {
        enviarFechamentoAtual();
    }

    /**
     * Removes the first spinner item whose codProduto matches, comparing long values so two boxed
     * Long codes with equal numbers match; with no match the spinner is left unchanged.
     */
    private void removerEquipamentoDaLista(Equipamento equipamento){
        boolean equipExist = false;
        int position;
        for(position = 0; position < adapterEquipamentosCliente.getCount(); position++){
            if(equipamento.getCodProduto().longValue() == adapterEquipamentosCliente.getItem(position).getCodProduto().longValue()){
                equipExist = true;
                break;
            }
        }
        if(equipExist){
            Equipamento equipamentoCliente = adapterEquipamentosCliente.getItem(position);
            adapterEquipamentosCliente.remove(equipamentoCliente);
        }
    }

    private void salvarImagensSalvas(){
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * Dialog-button adapter; both arguments are ignored.
     */
    private void confirmarDialogo(DialogInterface di, int w) {
        confirmarFechamento();
    }

    /**
     * Attaches each of the three RecyclerViews to its list with a vertical LinearLayoutManager;
     * the add and remove methods later push the current list back into each adapter and call
     * notifyDataSetChanged.
     */
    private void configurarListas() {
        InstallEquipmentAdapter adapterEquipamentosLista = new InstallEquipmentAdapter(equipamentosMovimentados, this);

        equipamentosLista.setAdapter(adapterEquipamentosLista);
        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(recyclerLayoutManager);

        MaterialAdapter adapterMateriaisLista = new MaterialAdapter(materiais, this);
        materiaisLista.setAdapter(adapterMateriaisLista);
        RecyclerView.LayoutManager recyclerLayoutManagerTemp = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(recyclerLayoutManagerTemp);

        SupportEquipmentAdapter adapterEquipamentosClientesLista = new SupportEquipmentAdapter(equipamentosCliente, this);
        equipamentosClienteLista.setAdapter(adapterEquipamentosClientesLista);
        RecyclerView.LayoutManager recyclerLayoutManagerTemp2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(recyclerLayoutManagerTemp2);
    }


    /**
     * Shows the equipment step again: the fourth card, the list the barcode path returns to, once
     * equipment movement was chosen, otherwise the third card with the yes/no question. The back
     * handlers rely on this and its two siblings.
     */
    private void mostrarEtapaMovimentacaoEquipamento() {
        if (dadosFechamento.isMovimentouEquipamento()) {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Same choice for client equipment between the eighth and seventh cards; showing the list also
     * sets exibindoEquipamentoCliente so atualizarBotoes returns to it.
     */
    private void mostrarEtapaEquipamentoCliente() {
        if (dadosFechamento.isMovimentouEquipamentoCliente()) {
            exibindoEquipamentoCliente = true;
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Same choice for materials: the sixth card when material movement was chosen, otherwise the
     * fifth.
     */
    private void mostrarEtapaMateriais() {
        if (dadosFechamento.isMovimentouMaterial()) {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }


    /**
     * Handles a new closing-type position: persists it, resolves fechamentoAtual, updates the
     * charge layout through Functions.exibeCobranca, rebuilds the visible step and reloads the
     * billable services for that type.
     */
    public void onSupportItemSelected(Integer position) {
        posicaoTipoFechamento = position;
        dadosFechamento.setPosicaoTipoFechamento(position);
        salvarDadosFechamento();

        String nomeTipoFechamento = tipoFechamento.getItemAtPosition(position).toString();
        // Matching is by description text, so two closing types with the same description resolve
        // to the first one; with no match fechamentoAtual keeps its previous value.
        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(nomeTipoFechamento)) {
                fechamentoAtual = fechamento;
                break;
            }
        }
        Functions.exibeCobranca(geraCobrancaLayout, fechamentoAtual, atendimento);
        atualizarBotoes();
        buscarServicosApi();
    }

    /**
     * Opens a picker for an existing image once a type is checked; with no radio checked it only
     * warns and leaves the dialog open for another choice.
     */
    private void selecionarTipoGaleria(List<RadioButton> buttons, RadioGroup radioGroup, Dialog dialog, View v) {
        boolean selecionado = false;
        String tipoSelecionado = "PADRAO";
        for (RadioButton button : buttons) {
            if (radioGroup.getCheckedRadioButtonId() == button.getId()) {
                selecionado = true;
                // Strips the marker abrirDialogImagem appends to required types, so "FACHADA
                // (*OBRIGATÓRIO)" yields "FACHADA", the plain type stored in
                // tiposImagensAdicionados.
                tipoSelecionado = button.getText().toString().replace(" (*OBRIGAT\u00d3RIO)", "");
                break;
            }
        }
        if (selecionado) {
            // A blank label falls back to PADRAO; the value stays in the field until the gallery
            // result arrives.
            tipoImagemSelecionada = !tipoSelecionado.trim().equals("")
                    ? tipoSelecionado.trim()
                    : "PADRAO";

            Intent chooserIntent, galleryIntent;

            galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");

            chooserIntent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            chooserIntent.setType("image/*");

            // The content chooser carries ACTION_PICK on the media store as an extra initial
            // option, so both kinds of picker are offered; the result returns under
            // TipoCaptura.GALERIA's code.
            galleryIntent = Intent.createChooser(galleryIntent,
                    getString(R.string.selecione_imagem));

            galleryIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    new Intent[]{chooserIntent});

            startActivityForResult(Intent.createChooser(
                    galleryIntent,
                    getString(R.string.selecione_imagem)),
                    TipoCaptura.GALERIA.getCodigo());

            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }


    /**
     * Shows the image card, the second, while closing images are required and the step is not yet
     * complete, setting aguardandoImagem so atualizarBotoes returns to it; otherwise the first
     * card.
     */
    private void mostrarEtapaImagens() {
        if (fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            aguardandoImagem = true;
            FechSupInterligControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechSupInterligControl.setCardsVisibility(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void adicionarEquipamentoMovimentado(Equipamento equipamento) {
        adapterEquipamentos.add(equipamento);
    }

    private void adicionarEquipamentoCliente(Equipamento equipamento) {
        adapterEquipamentosCliente.add(equipamento);
    }

    /**
     * Same type selection as the gallery path, but the type goes straight to capturarFoto as the
     * file prefix instead of being stored in a field.
     */
    private void tirarFotoSelecionada(List<RadioButton> buttons, RadioGroup radioGroup, Dialog dialog, View v) {
        boolean selecionado = false;
        String tipoSelecionado = "PADRAO";
        for (RadioButton button : buttons) {
            if (radioGroup.getCheckedRadioButtonId() == button.getId()) {
                selecionado = true;
                tipoSelecionado = button.getText().toString().replace(" (*OBRIGAT\u00d3RIO)", "");
                break;
            }
        }
        if (selecionado) {
            tipoSelecionado = !tipoSelecionado.trim().equals("")
                    ? tipoSelecionado.trim()
                    : "PADRAO";

            capturarFoto(tipoSelecionado);

            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Rebuilds the visible step in priority order: a closing code of -100 hides every card, a
     * signed OS shows only the twelfth card, then solved and unsolved closings each reopen either
     * on the summary of a confirmed closing or on the step the in-memory flags point to.
     */
    private void atualizarBotoes() {
        if (fechamentoAtual.getCodFechamento() == -100L) {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            return;
        }

        if (etapas.getOsAssinada()) {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            return;
        }

        if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
            // A confirmed solved closing reopens on its summary, the send action depending on
            // signature state: no signature required, signature step already done, or else the
            // signature dialog and the eleventh card.
            if (etapas.getFechamento()) {
                carregarPreviewFechamentoSalvo();

                if (!fechamentoAtual.getAssinaturaDigitalObrigatoria()) {
                    FechSupInterligControl.setPreviewText(getString(R.string.finalziar_atendimento));
                    // Clears the button drawables and installs a listener that sends the saved
                    // closing, skipping the confirmation dialog of avancarPreviewFechamentoEvent;
                    // the back button is hidden on this summary.
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(v -> confirmarSemAssinatura(v));
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                    return;
                }

                if (etapas.getAssinatura()) {
                    FechSupInterligControl.setPreviewText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(v -> confirmarComAssinatura(v));
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                    return;
                }

                // The signature dialog opens only when no signature is recorded, neither loaded
                // from storage nor captured in this session.
                if (!assinaturaSalva && !assinado)
                    SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());

                FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
            } else {
                // Unconfirmed solved closing: the flags are checked in order, pending images
                // first, then the client-equipment list, then the equipment list while a scan is
                // active, and otherwise the first card.
                if (aguardandoImagem) {
                    FechSupInterligControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                    return;
                }

                if (exibindoEquipamentoCliente) {
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                    return;
                }

                if (lendoCodigoBarras) {
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupInterligControl.setCardsVisibility(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            }
        } else {
            // Unsolved closing: once confirmed it reopens on the summary with a direct send,
            // unless the OS is already signed; otherwise it shows the image card when images are
            // pending, or the ninth card.
            if (etapas.getFechamento()) {
                if (etapas.getOsAssinada()) {
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
                    return;
                }
                carregarPreviewFechamentoSalvo();
                FechSupInterligControl.setPreviewText(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(v -> confirmarComImagem(v));
                voltarPreviewFechamento.setVisibility(View.GONE);
                FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            } else {
                if (aguardandoImagem) {
                    FechSupInterligControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                }
                // Button flags in FechSupInterligControl's order; only the eighth and eleventh
                // buttons are hidden here.
                FechSupInterligControl.setButtonsVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE, VISIBLE);
                FechSupInterligControl.setPreviewText(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Deletes the image at id everywhere it is tracked: its saved record matched by absolute path,
     * one occurrence of its type, its thumbnail and its entry in imagens; with an empty list it
     * only closes the dialog.
     */
    private void excluirImagem(int id, Dialog dialog, View v) {
        if (imagens.size() > 0) {
            String caminhoImagemRemover = imagens.get(id).getArquivo().getAbsolutePath();

            boolean equals = false;
            int count = 0;
            for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                if (imagemSalva.getCaminho().equals(caminhoImagemRemover)) {
                    equals = true;
                    break;
                }
                count++;
            }
            if (equals)
                imagensSalvas.getImagens().remove(count);

            String novoTipoImagem = imagens.get(id).getTipo();

            equals = false;
            count = 0;
            // Only the first matching type is removed: with two FACHADA images, deleting one
            // leaves FACHADA in tiposImagensAdicionados, so containsAllItems still counts that
            // type as present.
            for (String tipoImagem : tiposImagensAdicionados) {
                if (tipoImagem.equals(novoTipoImagem)) {
                    equals = true;
                    break;
                }
                count++;
            }
            if (equals)
                tiposImagensAdicionados.remove(count);

            // Persisting here keeps carregarImagensSalvas from bringing the deleted file back on
            // the next onStart.
            salvarImagensSalvas();

            // One index removes both the thumbnail and the image because thumbnails are inserted
            // at indiceImagem; decrementing the count and showing the add button bring the total
            // back below maxImagens.
            gridImagens.removeViewAt(id);
            imagens.remove(id);
            indiceImagem--;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }


    /**
     * Restores the saved signature and, while the image step is not done, the saved images, then
     * recomputes whether that step is complete. It runs on every onStart, so images already in
     * imagens are skipped by file name instead of being added twice.
     */
    private void carregarImagensSalvas() {
        // Relies on etapas, which onStart loads just before; with no saved record a new one is
        // created and stored at once.
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());

        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagensSalvas();
        } else {
            if (imagensSalvas.getCaminhoAssinatura() != null &&
                    !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {

                // A saved path marks the signature both present and loaded from storage and shows
                // it in the preview; when ImageFileUtils.toFile returns null both flags keep their
                // values.
                arquivoAssinatura = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                if (arquivoAssinatura != null) {
                    assinado = true;
                    assinaturaSalva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAssinatura.getAbsolutePath()));
                }
            }

            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
                // containsAll ends true only with at least one saved image and every one marked
                // sent; example: three images with one not sent gives false.
                boolean containsAll = true;
                if (imagensSalvas.getImagens().size() <= 0)
                    containsAll = false;

                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                    if (!imagemSalva.isEnviada())
                        containsAll = false;

                    // Entries whose path is the text "null" are not loaded, but they still count
                    // in the sent check above.
                    if (imagemSalva.getCaminho().equalsIgnoreCase("null"))
                        continue;

                    File arquivo = ImageFileUtils.toFile(imagemSalva.getCaminho());

                    if (arquivo != null) {
                        boolean novo = true;
                        for (ImagemFechamento imagemFechamento : imagens) {
                            if (imagemFechamento.getArquivo().getName().equals(arquivo.getName())) {
                                novo = false;
                                break;
                            }
                        }

                        if (novo) {
                            // The type is the file name up to the first underscore, so
                            // FACHADA_ab12.jpg gives FACHADA.
                            String tipo = arquivo.getName().split("_").length >= 1
                                    ? arquivo.getName().split("_")[0]
                                    : "PADRAO";

                            ImagemFechamento imagemFechamento = new ImagemFechamento(arquivo, tipo, imagemSalva.isEnviada());
                            imagens.add(imagemFechamento);
                            tiposImagensAdicionados.add(tipo);


                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at a quarter of the width and height (inSampleSize 4) to
                            // limit memory, then scales to an 80 by 80 thumbnail.
                            options.inSampleSize = 4;
                            Bitmap imagemUpload = BitmapFactory.decodeFile(imagemSalva.getCaminho(), options);
                            Bitmap resized = Bitmap.createScaledBitmap(imagemUpload, 80, 80, true);

                            adicionarPreviewImagem(resized, indiceImagem);

                            indiceImagem = indiceImagem + 1;

                            if (indiceImagem >= maxImagens)
                                addImageDocumento.setVisibility(View.GONE);
                        }
                    }
                }

                // Leaves the image step once every saved image is sent, or when the
                // client-equipment list is showing; otherwise aguardandoImagem keeps its value.
                if (exibindoEquipamentoCliente || containsAll)
                    aguardandoImagem = false;

                // Once stored as true, later calls skip this whole block, since it runs only while
                // anexarImagem is false.
                etapas.setAnexarImagem(containsAll);

                salvarEtapas();
            }
        }
    }

    /**
     * Removes the first material with the same codMaterial, compared as long values because the
     * codes are boxed, and refreshes the list; a null argument only refreshes.
     */
    public void removerMaterial(Material material) {
        if (material != null) {
            int position;
            for (position = 0; position < materiais.size(); position++) {
                if (materiais.get(position).getCodMaterial().longValue() == material.getCodMaterial().longValue())
                    break;
            }
            materiais.remove(position);
        }

        MaterialAdapter adapter = ((MaterialAdapter) materiaisLista.getAdapter());
        Objects.requireNonNull(adapter).setMaterials(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Finds the clicked thumbnail's index among the grid children at click time, so it stays
     * correct after deletions, and opens the image at that same index in imagens.
     */
    private void onImagemClicada(View v) {
        int position;

        for (position = 0; position < gridImagens.getChildCount(); position++) {
            View child = gridImagens.getChildAt(position);
            if (child.equals(v))
                break;
        }

        abrirPreviewImagem(position);
    }


    /**
     * Fills the closing-type and charge spinners and restores saved positions; for a closing
     * already confirmed it also resolves fechamentoAtual from the saved idFechamento and locks
     * both spinners.
     */
    private void configurarSpinners() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();

        List<String> itensFechamento = new ArrayList<>();

        for (Fechamento fechamento : fechamentos) {
            itensFechamento.add(fechamento.getDescricaoFechamento());

            if (etapas.getFechamento()) {
                if (dadosFechamento.getIdFechamento() != null) {
                    // Compared as long values so boxed codes with the same number match; the
                    // position recorded is the index at which the description was just added.
                    if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                        posicaoTipoFechamento = itensFechamento.size() - 1;
                        fechamentoAtual = fechamento;
                    }
                }
            }
        }


        tipoFechamento.setOnItemSelectedListener(new SupportSelectionListener(this));
        ArrayAdapter<String> adapterFechamento = new ArrayAdapter<>(
                this, R.layout.layout_item_simples_spinner, itensFechamento);
        adapterFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);

        tipoFechamento.setAdapter(adapterFechamento);
        if (posicaoTipoFechamento != null)
            tipoFechamento.setSelection(posicaoTipoFechamento);

        if (etapas.getFechamento() && posicaoTipoFechamento != null) {
            tipoFechamento.setSelection(posicaoTipoFechamento);
            tipoFechamento.setEnabled(false);
        }

        // The position saved in DadosFechamento is applied last, so it wins whenever it differs
        // from posicaoTipoFechamento.
        if (dadosFechamento.getPosicaoTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPosicaoTipoFechamento());
        }

        cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterServico = new ArrayAdapter<>(
                this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);

        cobrancaServico.setAdapter(adapterServico);
        // Saved charge position first; otherwise the in-memory one, or on a first run index 1 when
        // getGeraCobrancaVisitaUpgradeDowngrade() is true and index 2 when it is false.
        if (dadosFechamento.getPosicaoCobranca() != null) {
            posicaoCobranca = dadosFechamento.getPosicaoCobranca();
            cobrancaServico.setSelection(this.posicaoCobranca);
        } else {
            if (posicaoCobranca == null)
                cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 1 : 2);
            else
                cobrancaServico.setSelection(posicaoCobranca);
        }

        // Locked only when the closing is confirmed and a charge position was saved.
        if (etapas.getFechamento() && dadosFechamento.getPosicaoCobranca() != null)
            cobrancaServico.setEnabled(false);
    }


    /**
     * Opens the image dialog only when camera, both storage permissions and INTERNET are granted;
     * otherwise it requests all four under request code 1 without opening it, so the user taps
     * again. INTERNET is a normal permission granted at install.
     */
    @OnClick(R.id.addImageView)
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED
                ) {
            abrirDialogImagem();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET},
                    1);
        }
    }

    /**
     * Builds a new full-screen dialog on each call with one radio button per entry in
     * tiposImagens, marking the types fechamentoAtual requires; the gallery and camera handlers
     * share the buttons list and group to find the checked type.
     */
    private void abrirDialogImagem() {
        Dialog dialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> buttons = new ArrayList<>();
        for (String tipoImagem : tiposImagens) {
            RadioButton button = new RadioButton(this);
            if (fechamentoAtual.getImagensFechamento() != null && fechamentoAtual.getImagensFechamento().size() > 0 &&
                    fechamentoAtual.getImagensFechamento().contains(tipoImagem))
                button.setText(String.format("%s (*OBRIGAT\u00d3RIO)", tipoImagem));
            else
                button.setText(tipoImagem);
            radioGroup.addView(button);
            buttons.add(button);
        }

        (dialogView.findViewById(R.id.galeria)).setOnClickListener(v -> selecionarTipoGaleria(buttons, radioGroup, dialog, v));
        (dialogView.findViewById(R.id.tirarFoto)).setOnClickListener(v -> tirarFotoSelecionada(buttons, radioGroup, dialog, v));
        (dialogView.findViewById(R.id.cancelar)).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        // Sizes the dialog window to the whole display over a translucent background.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);

        dialog.show();
    }

    /**
     * Shows one image with back and delete actions; the title numbers images from 1, so index 0 of
     * a FACHADA image reads "Imagem FACHADA: 1", and the full file is decoded and scaled to 380 by
     * 350.
     */
    private void abrirPreviewImagem(int indice) {
        ImagemFechamento imagemFechamento = imagens.get(indice);

        Dialog dialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        ((TextView) dialogView.findViewById(R.id.titulo)).setText(String.format("Imagem %s: %s", imagemFechamento.getTipo(), (indice + 1)));
        ((Button) dialogView.findViewById(R.id.voltar)).setOnClickListener(v -> dialog.dismiss());
        ((Button) dialogView.findViewById(R.id.excluir)).setOnClickListener(v -> excluirImagem(indice, dialog, v));
        ((ImageView) dialogView.findViewById(R.id.imagem)).setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagemFechamento.getArquivo().getAbsolutePath()), 380, 350, true));

        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);

        dialog.show();
    }


    /**
     * Requires a non-blank observation, stored untrimmed; a solved closing then goes to the
     * summary, an unsolved one first to the image card when closing images are required and the
     * step is not complete.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());

            salvarDadosFechamento();

            if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
                atualizarPreview();

                FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            } else {
                if (!etapas.getAnexarImagem() && fechamentoAtual.getImagensConclusaoVisita()) {
                    aguardandoImagem = true;
                    // The image back button is shown because here the image step follows the
                    // observation, which voltarImagemEvent returns to for unsolved closings.
                    voltarImagem.setVisibility(View.VISIBLE);
                    FechSupInterligControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    atualizarPreview();
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Goes ahead only when Functions.permitidoAvancarCobranca accepts the charge choice for this
     * closing type; a non-cancelable dialog then asks for confirmation, and only its positive
     * button continues to confirmarFechamento.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        if (Functions.permitidoAvancarCobranca(
                fechamentoAtual.getGeraCobrancaVisita(),
                fechamentoAtual.isSolucionado(),
                cobrancaServico.getSelectedItem().toString(),
                atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            AlertDialog.Builder dialogPreview = new AlertDialog.Builder(this);
            dialogPreview.setCancelable(false);
            dialogPreview.setTitle(getString(R.string.confirmar_dados));
            dialogPreview.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (di, w) -> confirmarDialogo(di, w))
                    .setNegativeButton(getString(R.string.cancelar), (di, w) -> {
                    });
            AlertDialog alert = dialogPreview.create();
            alert.show();
        } else {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobran\u00e7a.");
        }
    }

    /**
     * Completes DadosFechamento from the screen and the atendimento, persists it, marks the
     * closing confirmed, then either sends it or waits for a signature; it runs posted from
     * confirmarFechamento while dialogFechamento is showing.
     */
    private void enviarDadosFechamento() {
        // ------- Prepara a requisição com os dados da tela ---------------
        if (dadosFechamento == null)
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        // The start time comes from statusTecnico, which carregarStatusAtendimento loads in
        // onStart.
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamentoAtual.getCodFechamento());

        // Charge is forced to S for an unsolved closing when
        // atendimento.isEmiteCobrancaVisitaImprodutiva() is true; otherwise S only when the
        // spinner text equals TextoPadrao.SIM, and N in every other case, including closing types
        // without getGeraCobrancaVisita().
        if (fechamentoAtual != null && fechamentoAtual.getGeraCobrancaVisita()) {
            if (!fechamentoAtual.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                dadosFechamento.setGeraCobranca("S");
            } else {
                dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem()
                        .toString().equals(TextoPadrao.SIM.getValor()) ? "S" : cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.NAO.getValor()) ? "N" : "N");
            }
        } else {
            dadosFechamento.setGeraCobranca("N");
        }

        // Movements are attached only for solved closings; each flag ends true only if it was
        // already true and its list is not empty, so materials answered yes with no items left
        // send movimentouMaterial false.
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {

            if (dadosFechamento.isMovimentouMaterial() && !materiais.isEmpty()) {
                // With getIntegraSap() the whole Material objects go as baixaMaterial; without it
                // only code and quantity pairs go as movimentacaoMaterial.
                if (login.getIntegraSap())
                    dadosFechamento.setBaixaMaterial(materiais);
                else {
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

            if (dadosFechamento.isMovimentouEquipamentoCliente() && !equipamentosCliente.isEmpty()) {
                if (login.getIntegraSap())
                    dadosFechamento.setDevolucaoEquipamento(equipamentosCliente);
                else {
                    List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosCliente) {
                        // Client equipment with both idItemCatalogo and idProduto is sent with its
                        // MAC, cost and ids; any other is sent by codProduto alone.
                        if(equipamento.getIdItemCatalogo() != null && equipamento.getIdProduto()!= null)
                            equipamentosFechamento.add(new EquipamentoFechamento(equipamento.getMac(),equipamento.getValorCusto(), equipamento.getIdProduto() , equipamento.getIdItemCatalogo()));
                        else
                        equipamentosFechamento.add(new EquipamentoFechamento(equipamento.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoRetirada(equipamentosFechamento);
                }
                dadosFechamento.setMovimentouEquipamentoCliente(true);
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
            }

            if (dadosFechamento.isMovimentouEquipamento() && !equipamentosMovimentados.isEmpty()) {
                if (login.getIntegraSap())
                    dadosFechamento.setBaixaEquipamento(equipamentosMovimentados);
                else {
                    List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosMovimentados) {
                        equipamentosFechamento.add(new EquipamentoFechamento(equipamento.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoEquipamento(equipamentosFechamento);
                }
                dadosFechamento.setMovimentouEquipamento(true);
            } else {
                dadosFechamento.setMovimentouEquipamento(false);
            }
        }

        // For isClienteAusente12 both justification and observation are built from
        // TextoPadrao.MOTIVO_REAGENDAMENTO, the observation replacing the typed text; for
        // isClienteAusente3 the justification names the technician and the typed observation is
        // kept; otherwise the justification is cleared.
        if (SuporteAlertHelper.isClienteAusente12(fechamentoAtual)) {
            String justificativaTecnico = "";
            if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
                justificativaTecnico = atendimento.getJustificativaReagendamento();

            String msgJustificativa = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativaTecnico, fechamentoAtual.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(msgJustificativa);

            String observacao = "";
            if (atendimento.getObservacao() != null)
                observacao = atendimento.getObservacao();

            String msgObs = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                    observacao,
                    fechamentoAtual.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(msgJustificativa);


            dadosFechamento.setJustificativaReagendamento(msgJustificativa);

            dadosFechamento.setObsFechamento(msgObs);

        } else if (SuporteAlertHelper.isClienteAusente3(fechamentoAtual)) {
            String justificativaTecnico = "";
            if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
                justificativaTecnico = atendimento.getJustificativaReagendamento();

            String msgJustificativa = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(),
                    justificativaTecnico,
                    login.getNomeTecnico());
            dadosFechamento.setJustificativaReagendamento(msgJustificativa);

            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        } else {
            dadosFechamento.setJustificativaReagendamento("");

            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }

        // The typed observation always goes to the log field, even when the observation above was
        // replaced.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

        // Saving and setting etapas.fechamento before any send means a restart reopens on the
        // confirmed summary in atualizarBotoes; the spinners are locked here as configurarSpinners
        // locks them for a restored confirmed closing.
        salvarDadosFechamento();

        etapas.setFechamento(true);

        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        salvarEtapas();

        dialogFechamento.dismiss();

        // With a mandatory signature the signature dialog opens unless one is already recorded,
        // and the eleventh card is shown; without one the closing is sent at once and the method
        // returns.
        if (fechamentoAtual.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaSalva && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        } else {
            if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual) || !fechamentoAtual.getAssinaturaDigitalObrigatoria()) {
                enviarFechamentoAtual();
                return;
            }
            if (!assinaturaSalva && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        }
        FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
    }


    /**
     * Inflates a thumbnail labelled with the image type and an icon from isEnviada, and inserts it
     * at grid slot indiceImagem; indice only selects the entry in imagens, so callers pass
     * indiceImagem to keep grid and list aligned.
     */
    private void adicionarPreviewImagem(Bitmap bitmap, int indice) {
        View view = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        // A generated id keeps thumbnails inflated from the same layout distinct.
        view.setId(View.generateViewId());

        ImageView imageView = view.findViewById(R.id.foto);
        ImageView imageViewStatus = view.findViewById(R.id.icon);

        ((TextView) view.findViewById(R.id.tipo)).setText(imagens.get(indice).getTipo());
        imageViewStatus.setImageDrawable(getDrawable(imagens.get(indice).isEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));

        imageView.setImageBitmap(bitmap);

        view.setOnClickListener(v -> onImagemClicada(v));

        gridImagens.addView(view, indiceImagem);
    }


    /**
     * Starts loading the client's equipment: for an upgrade or downgrade the old contract code is
     * used, otherwise the current one; with getIntegraSap() the load uses client and contract,
     * without it the contract only, and the list arrives in onEquipamentosLoaded.
     */
    private void buscarStatusContrato() {
        if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {
            if (login.getIntegraSap())
                TecnicoSync.loadEquipmentForContract(this,
                        login,
                        atendimento.getCodCliente(),
                        atendimento.getCodContratoAntigo());
            else
                TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);
        } else {
            if (login.getIntegraSap())
                TecnicoSync.loadEquipmentForContract(this,
                        login,
                        atendimento.getCodCliente(),
                        atendimento.getCodContrato());
            else {
                TecnicoSync.loadEquipmentForClient(atendimento.getCodContrato(), this);
            }
        }
    }

    /**
     * Launches the camera writing into a new file named with the prefix and the contract code,
     * exposed to the camera app through a FileProvider URI.
     */
    private void capturarFoto(String prefixo) {
        // Set first, so the image step is kept even when no camera app resolves or the file can't
        // be created, in which case nothing is launched.
        aguardandoImagem = true;

        Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoCaptureIntent.resolveActivity(getPackageManager()) != null) {
            File arquivoTemporario = null;

            try {
                arquivoTemporario = ImageFileUtils.createImageFile(this, prefixo, atendimento.getCodContrato());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (arquivoTemporario != null) {
                Uri photoUri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()),
                        arquivoTemporario);

                photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                // Added before launching so onActivityResult finds the entry at index
                // indiceImagem; a cancelled or failed capture removes it there.
                ImagemFechamento imagemFechamento = new ImagemFechamento(arquivoTemporario, prefixo);
                imagens.add(imagemFechamento);
                tiposImagensAdicionados.add(prefixo);

                startActivityForResult(photoCaptureIntent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    /**
     * Shows CadastraEquipamentoRetirada as a dialog fragment tagged CASAP, passing this activity
     * and getIntegraSap().
     */
    @OnClick(R.id.criarEquipamentoBtn)
    public void criarEquipamentoEvent(){
        CadastraEquipamentoRetirada fragment = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        fragment.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Shows VerificaEquipamentoFragment tagged VESAP for the atendimento's client code.
     */
    @OnClick(R.id.verificarEquipamentoBtn)
    public void verificarEquipamentoEvent(){
        VerificaEquipamentoFragment fragment = VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
        fragment.show(getSupportFragmentManager(), "VESAP");
    }


    /**
     * When closing images are required every required type must be in tiposImagensAdicionados;
     * present images are then handed to FechamentoHelper.uploadImagens with dialogImagens showing
     * and the advance button hidden, and the method returns without choosing the next card.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        boolean todasImagensAdicionadas = ImageFileUtils.containsAllItems(fechamentoAtual.getImagensFechamento(), tiposImagensAdicionados);

        if (fechamentoAtual.getImagensConclusaoVisita() && todasImagensAdicionadas) {
            if (imagens.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogImagens.show();
                FechamentoHelper.uploadImagens(this,
                        login,
                        atendimento,
                        imagens);
                return;
            }
        } else if (fechamentoAtual.getImagensConclusaoVisita() && !todasImagensAdicionadas) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
            return;
        } else if (!fechamentoAtual.getImagensConclusaoVisita() && imagens.size() > 0) {
            avancarImagem.setVisibility(View.GONE);
            dialogImagens.show();
            FechamentoHelper.uploadImagens(this,
                    login,
                    atendimento,
                    imagens);
            return;
        } else if (fechamentoAtual.getImagensConclusaoVisita()) {
            atualizarPreview();
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            return;
        } else {
            aguardandoImagem = false;

            if (!SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
                atualizarPreview();
                FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                return;
            }
        }

        // Also reached when every required type is present but imagens is empty, since the upload
        // branch returns only with at least one image.
        atualizarMovimentacao();
    }

    /**
     * The four confirmar handlers and enviarDadosFechamento all send through here, showing
     * dialogAssinatura while SupportClosingHelper.sendClosing sends the stored DadosFechamento.
     */
    private void enviarFechamentoAtual() {
        dialogAssinatura.show();
        SupportClosingHelper.sendClosing(this, login, dadosFechamento);
    }

    /**
     * Picks the first movement step whose rule is not NAO, in the order equipment, material,
     * client equipment; SIM marks the movement and opens its list, loading materials or client
     * equipment first, and any other value opens its question card. Example: equipment NAO and
     * material OPCIONAL shows the fifth card; all rules NAO, or stock movement off after a notice,
     * shows the ninth.
     */
    public void atualizarMovimentacao() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
                return;
            }

            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    buscarMateriaisSap();
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
                return;
            }
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    buscarEquipamentosCliente();
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
                return;
            }
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            return;
        }


        Functions.DialogPers(this, "Atendimento marcado para n\u00e3o movimentar estoque.", "Entendi");
        FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
    }


    /**
     * Moves the spinner's selected equipment into equipamentosCliente, skipping a duplicate
     * codProduto, and removes it from the spinner so it can't be added again; with no selection it
     * only warns.
     */
    @OnClick(R.id.addEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        boolean equipamentoNaoListado = true;

        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();

        if (equipamentoClienteSelecionado != null) {
            for (Equipamento equipamento : equipamentosCliente) {
                if (equipamento.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    equipamentoNaoListado = false;
                    break;
                }
            }
            if (equipamentoNaoListado)
                equipamentosCliente.add(equipamentoClienteSelecionado);

            removerEquipamentoDaLista(equipamentoClienteSelecionado);

            equipamentoClienteSelecionado = null;

            SupportEquipmentAdapter adapter = ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter());
            Objects.requireNonNull(adapter).setEquipments(equipamentosCliente);
            Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Requires both a picked item and non-blank field text, since the text can be edited after
     * picking. The equipment is reloaded from the technician's stock by code and added only if
     * Functions.validaMovimentacaoEquipamento accepts it; the refusal dialog appears only when
     * isPermiteVariasMovMesmoTipoEquip is false, and the list refreshes either way.
     */
    @OnClick(R.id.addEquipamento)
    public void adicionaEquipamentoEvent() {

        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codEquipamento = equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codEquipamento);

            if (equipamento != null) {
                boolean temQueValidarTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                if (Functions.validaMovimentacaoEquipamento(equipamento,
                        equipamentosMovimentados,
                        temQueValidarTipoEquip,
                        login.getIntegraSap())) {

                    equipamentosMovimentados.add(equipamento);
                    removerEquipamentoAutocomplete(equipamentoSelecionado);

                } else {
                    if (!temQueValidarTipoEquip)
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }

            InstallEquipmentAdapter adapter = ((InstallEquipmentAdapter) equipamentosLista.getAdapter());
            Objects.requireNonNull(adapter).setEquipments(equipamentosMovimentados);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Opens the material picker for getFilialSapTecnico().
     */
    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Reopens the signature dialog only when the signature did not come from storage.
     */
    @OnClick(R.id.assinadoNovamenteBtn)
    public void assinarNovamenteEvent() {
        if (!assinaturaSalva) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Needs a signature from storage or this session; shows dialogFinalizar while
     * SupportClosingHelper.uploadSignature sends arquivoAssinatura.
     */
    @OnClick(R.id.finalizar_atendimento)
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            dialogFinalizar.show();
            SupportClosingHelper.uploadSignature(this, login, atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * The flag is set before scanning so onActivityResult accepts the result and atualizarBotoes
     * restores the equipment list card. Leaving the equipment list card clears it.
     */
    @OnClick(R.id.abrirLeitorMoviBtn)
    public void abrirLeitorMovEquipEvent() {
        lendoCodigoBarras = true;

        BarcodeScanner.startScan(this);
    }

    /**
     * Requires one client equipment unless getDocEntry() is set, then clears
     * exibindoEquipamentoCliente so atualizarBotoes stops returning here, and shows the ninth
     * card.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        if (equipamentosCliente.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
            return;
        } else {
            exibindoEquipamentoCliente = false;

            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * Marks the step done and saves; then shows the image card while closing images are required
     * and the step is incomplete, otherwise continues to the movement steps.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        etapas.setDadosMapeamento(true);

        salvarEtapas();
        salvarDadosFechamento();

        if (fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechSupInterligControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            atualizarMovimentacao();
        }
    }

    /**
     * Requires one moved equipment unless getDocEntry() is set, ends barcode mode, then goes to
     * the material step, the client-equipment step or the ninth card by the rule order
     * atualizarMovimentacao uses after equipment.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentosMovimentados.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
            return;
        } else {
            lendoCodigoBarras = false;
            dadosFechamento.setMovimentouEquipamento(true);

            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        buscarMateriaisSap();
                        FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                    } else {
                        FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                    }
                    return;
                }
            }

            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        buscarEquipamentosCliente();
                        FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                    } else {
                        FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                    }
                    return;
                }
            }

            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * With stock movement on, requires one material unless getDocEntry() is set, then goes to the
     * client-equipment step or the ninth card; with it off, shows the notice and goes to the ninth
     * card.
     */
    @OnClick(R.id.avancarMovimentaMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
                return;
            } else {

                if (atendimento.getMovimentaEstoqueAtendimento()) {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentouEquipamentoCliente(true);
                            buscarEquipamentosCliente();
                            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                        } else {
                            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                        }
                        return;
                    }
                }
                FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para n\u00e3o movimentar estoque.", "Entendi");
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * Yes opens the equipment list; no clears the flag and walks on to the material or
     * client-equipment step by their rules, clearing each flag whose rule is NAO. With no radio
     * checked the card stays and only the save runs.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquipamento)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    buscarMateriaisSap();
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                dadosFechamento.setMovimentouMaterial(false);
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    buscarEquipamentosCliente();
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            }
        }

        salvarDadosFechamento();
    }

    /**
     * Any answer other than yes counts as no, including none checked; the client-equipment rule
     * then gives the ninth card for NAO, the question card for values other than SIM, or the
     * loaded list for SIM.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            buscarMateriaisSap();
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(true);
                buscarEquipamentosCliente();
                FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
            }
        }

        salvarDadosFechamento();
    }

    /**
     * Yes loads and shows the client-equipment list; anything else clears the flag and shows the
     * ninth card.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquipamentoCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            buscarEquipamentosCliente();
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }

        salvarDadosFechamento();
    }

    @OnClick(R.id.visualizarOSBtn)
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * An OPCIONAL rule returns to the client-equipment question; otherwise back goes to the
     * nearest earlier step whose rule is not NAO, material then equipment, else the image step.
     * The flag is cleared first so atualizarBotoes stops returning here.
     */
    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        exibindoEquipamentoCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);

        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                mostrarEtapaMateriais();
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
                    mostrarEtapaMovimentacaoEquipamento();
                else
                    mostrarEtapaImagens();
            }
        }
    }

    /**
     * Ends barcode mode, then returns to the equipment question for an OPCIONAL rule, or to the
     * image step otherwise.
     */
    @OnClick(R.id.voltarMovimentaEquipamento)
    public void voltarEquipamentoEvent() {
        lendoCodigoBarras = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else
            mostrarEtapaImagens();
    }

    /**
     * An OPCIONAL rule returns to the material question; otherwise to the equipment step unless
     * its rule is NAO, else to the image step.
     */
    @OnClick(R.id.voltarMovimentaMaterial)
    public void voltarMaterialEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                mostrarEtapaMovimentacaoEquipamento();
            } else
                mostrarEtapaImagens();
        }
    }

    /**
     * An unsolved closing reaches the images from the observation, so back shows the ninth card; a
     * solved one shows the first. Clearing aguardandoImagem stops atualizarBotoes from reopening
     * the images.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        if (!SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            FechSupInterligControl.setCardsVisibility(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
        aguardandoImagem = false;
    }

    /**
     * Only solved closings go back: to the latest movement step whose rule is not NAO, checking
     * client equipment, material and equipment in that order, or to the image step when stock
     * movement is off or every rule is NAO; for unsolved closings nothing happens.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaEquipamentoCliente();
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaMateriais();
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaMovimentacaoEquipamento();
                    return;
                }
            }

            mostrarEtapaImagens();
        }
    }

    /**
     * Solved closings go back to the ninth card; unsolved ones to the image card while the image
     * step is incomplete, otherwise to the ninth card.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            if (!etapas.getAnexarImagem()) {
                aguardandoImagem = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FechSupInterligControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        }
    }

    @OnClick(R.id.voltarTemMovimentacaoEquipamento)
    public void voltarTemMovimentacaoEvent() {
        mostrarEtapaImagens();
    }

    /**
     * Back to the equipment step unless its rule is NAO, else to the image step.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaMovimentacaoEquipamento();
        } else
            mostrarEtapaImagens();
    }

    @OnClick(R.id.voltarTemMovimentacaoEquipamentoCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaMateriais();
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
                mostrarEtapaMovimentacaoEquipamento();
            else
                mostrarEtapaImagens();
        }
    }

    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    public Dialog getDialogFinalizar() {
        return dialogFinalizar;
    }

    public void setDialogFinalizar(Dialog dialogFinalizar) {
        this.dialogFinalizar = dialogFinalizar;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void setDialogImagens(Dialog dialogImagens) {
        this.dialogImagens = dialogImagens;
    }

    public Login getLogin() {
        return login;
    }

    public void setDialogServicos(Dialog dialogServicos) {
        this.dialogServicos = dialogServicos;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public Dialog getDialogAssinatura() {
        return dialogAssinatura;
    }

    public void setDialogAssinatura(Dialog dialogAssinatura) {
        this.dialogAssinatura = dialogAssinatura;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public void setDialogConfirmacao(Dialog dialogConfirmacao) {
        this.dialogConfirmacao = dialogConfirmacao;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setDialogPreview(Dialog dialogPreview) {
        this.dialogPreview = dialogPreview;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setDialogEquipamentoSap(Dialog dialogEquipamentoSap) {
        this.dialogEquipamentoSap = dialogEquipamentoSap;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public void setDialogMovimentacao(Dialog dialogMovimentacao) {
        this.dialogMovimentacao = dialogMovimentacao;
    }

    public Dialog getDialogImagens() {
        return dialogImagens;
    }

    /**
     * Removes the first equipment with the same codProduto, returns it to the autocomplete
     * suggestions and refreshes the list; a null argument only refreshes.
     */
    public void removerEquipamentoMovimentado(Equipamento equipamento) {
        if (equipamento != null) {
            int position;
            for (position = 0; position < equipamentosMovimentados.size(); position++) {
                if (equipamentosMovimentados.get(position).getCodProduto().longValue() ==
                        equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentosMovimentados.remove(position);

            adicionarEquipamentoMovimentado(equipamento);
        }

        InstallEquipmentAdapter adapter = ((InstallEquipmentAdapter) equipamentosLista.getAdapter());
        Objects.requireNonNull(adapter).setEquipments(equipamentosMovimentados);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Returns the same dialog as getDialogImagens under another name.
     */
    public Dialog getDialogAguardando() {
        return dialogImagens;
    }

    public Dialog getDialogMovimentacao() {
        return dialogMovimentacao;
    }

    /**
     * TecnicoSync delivers the contract's equipment here: it fills the client-equipment spinner and
     * closes the loading dialog opened by buscarEquipamentosCliente.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentos) {
        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));
        adapterEquipamentosCliente = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(adapterEquipamentosCliente);
        dialogServicos.dismiss();
    }

    /**
     * Loads only when both the spinner adapter and equipamentosCliente are null or empty, so
     * revisiting the step doesn't reload; dialogServicos shown here is the one
     * onEquipamentosLoaded dismisses.
     */
    public void buscarEquipamentosCliente() {
        if (adapterEquipamentosCliente == null || adapterEquipamentosCliente.isEmpty())
            if (equipamentosCliente == null ||
                    equipamentosCliente.isEmpty()
            ) {
                dialogServicos.show();
                buscarStatusContrato();
                exibindoEquipamentoCliente = true;
            }
    }

    /**
     * Loads materials only when getIntegraSap() is false, with dialogMateriais showing; otherwise
     * nothing is loaded here.
     */
    public void buscarMateriaisSap() {
        if (!login.getIntegraSap()) {
            dialogMateriais.show();
            SupportClosingHelper.fetchMateriais(this, login);
        }
    }

    /**
     * Appends without the codProduto duplicate check that adicionaEquipamentoClienteEvent applies,
     * then refreshes the list.
     */
    public void adicionarEquipamentoClienteLista(Equipamento equipamento) {
        equipamentosCliente.add(equipamento);

        SupportEquipmentAdapter adapter = ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter());
        Objects.requireNonNull(adapter).setEquipments(equipamentosCliente);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Removes the first equipment with the same codProduto, returns it to the spinner adapter and
     * refreshes the list; a null argument only refreshes.
     */
    public void removerEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int position;
            for (position = 0; position < equipamentosCliente.size(); position++) {
                if (equipamentosCliente.get(position).getCodProduto().longValue() ==
                        equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentosCliente.remove(position);

            adicionarEquipamentoCliente(equipamento);
        }

        SupportEquipmentAdapter adapter = ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter());
        Objects.requireNonNull(adapter).setEquipments(equipamentosCliente);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }


    public Dialog getDialogMateriais() {
        return dialogMateriais;
    }

    public void setDialogMateriais(Dialog dialogMateriais) {
        this.dialogMateriais = dialogMateriais;
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public void setDialogFechamento(Dialog dialogFechamento) {
        this.dialogFechamento = dialogFechamento;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    /**
     * Reports 0 when no charge position has been set.
     */
    public Integer getPosicaoCobranca() {
        return posicaoCobranca != null
                ? posicaoCobranca
                : 0;
    }

    /**
     * Persists the signature path so carregarImagensSalvas restores it on the next start; does
     * nothing without a file. onPause calls it.
     */
    public void salvarAssinatura() {
        if (arquivoAssinatura != null) {
            imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            salvarImagensSalvas();
        }
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public void setAssinaturaSalva(boolean assinaturaSalva) {
        this.assinaturaSalva = assinaturaSalva;
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public void salvarDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    /**
     * Stores the charge choice just made, so a resumed closing keeps it.
     */
    public void atualizarCobranca() {
        salvarDadosFechamento();
    }

    /**
     * Returns dialogConfirmacao, set through setDialogConfirmacao.
     */
    public Dialog getLoadingDialog() {
        return dialogConfirmacao;
    }

    public EquipmentAdapter getAdapterEquipamentos() {
        return adapterEquipamentos;
    }

    /**
     * Records the charge position; when dadosFechamento already holds N the chosen service id is
     * cleared, then the service layout is shown or hidden by Functions.exibeServicoCobranca from
     * fechamentoAtual and geraCobranca.
     */
    public void setPosicaoCobranca(Integer posicao) {
        posicaoCobranca = posicao;

        if("N".equals(dadosFechamento.getGeraCobranca())){
            dadosFechamento.setIdServico(null);
            Log.e("setCobrancaAnterior", dadosFechamento.getCobrancaAnterior() + "");
        }

        Functions.exibeServicoCobranca(servicoCobrancaLayout, fechamentoAtual, dadosFechamento.getGeraCobranca());
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    /**
     * Maps a spinner position to its equipment; adicionaEquipamentoClienteEvent reads the spinner
     * selection itself and overwrites this field.
     */
    public void selecionarEquipamentoCliente(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void setAguardandoImagem(Boolean aguardandoImagem) {
        this.aguardandoImagem = aguardandoImagem;
    }

    public Fechamento getFechamentoAtual() {
        return fechamentoAtual;
    }

    /**
     * Same confirmed-summary state atualizarBotoes builds, for callers outside this class: reloads
     * the saved closing into the summary and makes its button send directly through
     * confirmarPreview.
     */
    public void mostrarPreviewFinalizacao() {
        carregarPreviewFechamentoSalvo();
        FechSupInterligControl.setPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(v -> confirmarPreview(v));
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    /**
     * Fills the summary from the in-memory lists, one toString per line followed by a space and a
     * line break, so two equipments A and B read "A " and "B " on two lines; the observation comes
     * from the text field.
     */
    public void atualizarPreview() {
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
            String infosEquipamento = "";
            for (Equipamento equipamento : equipamentosMovimentados) {
                infosEquipamento = infosEquipamento.concat(String.format("%s \n", equipamento.toString()));
            }

            String infosMaterial = "";
            for (Material material : materiais) {
                infosMaterial = infosMaterial.concat(String.format("%s \n", material.toString()));
            }

            String infosEquipamentoCliente = "";
            for (Equipamento equipamento : equipamentosCliente) {
                infosEquipamentoCliente = infosEquipamentoCliente.concat(String.format("%s \n", equipamento.toString()));
            }

            equipamentosPreview.setText(infosEquipamento);
            materiaisPreview.setText(infosMaterial);
            equipamentosClientePreview.setText(infosEquipamentoCliente);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        }
    }

    // Preenche a tela de revisão com os dados de um fechamento já confirmado
    private void carregarPreviewFechamentoSalvo() {
        try {
            // Finds the saved closing type by idFechamento, then its spinner position by
            // description, and restores the charge position only when that type generates a
            // charge; any exception skips the rest of this block.
            Fechamento fechamentoSalvo = new Fechamento();
            for (Fechamento fechamento : atendimento.getFechamentos()) {
                if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoSalvo = fechamento;
                    break;
                }
            }
            int position;
            for (position = 0; position < tipoFechamento.getAdapter().getCount(); position++) {
                if (tipoFechamento.getAdapter().getItem(position).toString().equals(fechamentoSalvo.getDescricaoFechamento()))
                    break;
            }
            tipoFechamento.setSelection(position);
            if (fechamentoSalvo.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPosicaoCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Locked outside the try so both spinners stay locked even when restoring their selection
        // failed.
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Without getIntegraSap() only codes were saved, so the lists are rebuilt from the
            // repositories; with it the saved objects are used directly. Either way the fields are
            // reassigned, so later readers see the restored lists.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    int size = dadosFechamento.getMovimentacaoEquipamento().size();
                    long[] codigos = new long[size];
                    for (int i = 0; i < size; i++) {
                        // A null codProduto leaves 0 in its slot of the code array.
                        if (dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto() != null) {
                            codigos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
                        }
                    }
                    equipamentosMovimentados = EquipamentoRepository.findByIds(codigos);
                }
                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    int size = dadosFechamento.getMovimentacaoMaterial().size();
                    long[] codigos = new long[size];
                    for (int i = 0; i < size; i++) {
                        codigos[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }
                    materiais = MaterialRepository.findByIds(codigos);
                    // Each repository material gets the quantity saved for its code; a material
                    // with no saved entry keeps the quantity the repository gave.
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
                equipamentosMovimentados = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            String infosEquipamento = "";
            for (Equipamento equipamento : equipamentosMovimentados) {
                infosEquipamento = infosEquipamento.concat(String.format("%s \n", equipamento.toString()));
            }

            String infosMaterial = "";
            for (Material material : materiais) {
                infosMaterial = infosMaterial.concat(String.format("%s \n", material.toString()));
            }

            String infosEquipamentoCliente = "";
            // With getIntegraSap() the saved client-equipment objects replace equipamentosCliente;
            // without it only their saved product codes are listed and the field is left
            // unchanged.
            if (login.getIntegraSap()) {
                equipamentosCliente = dadosFechamento.getDevolucaoEquipamento();
                if (equipamentosCliente != null) {
                    for (Equipamento equipamento : equipamentosCliente) {
                        infosEquipamentoCliente = infosEquipamentoCliente.concat(String.format("%s \n", equipamento.toString()));
                    }
                }
            } else if (dadosFechamento.getMovimentacaoRetirada() != null) {
                for (EquipamentoFechamento equipamentoFechamento : dadosFechamento.getMovimentacaoRetirada()) {
                    infosEquipamentoCliente = infosEquipamentoCliente.concat(String.format("%s \n", equipamentoFechamento.getCodProduto()));
                }
            }

            equipamentosPreview.setText(infosEquipamento);
            materiaisPreview.setText(infosMaterial);
            equipamentosClientePreview.setText(infosEquipamentoCliente);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Dialog getDialogPreview() {
        return dialogPreview;
    }

    /**
     * Valid because atualizarServicos builds the spinner from atendimento.getServicos() in the
     * same order, so a position indexes the same service.
     */
    public void onCombinedItemSelected(Integer posicao) {
        dadosFechamento.setIdServico(atendimento.getServicos().get(posicao).getIdServico());
    }

    /**
     * Fetches the billable services for the current fechamento code. When the response check
     * passes and the body is not null, the list replaces the atendimento's services and the
     * spinner is rebuilt. On a failure or an unsuccessful session check, the services are cleared
     * and the user is told.
     */
    private void buscarServicosApi() {
        Log.e("populaServicos", "Aqui");
        LoginService.checkSession().enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    limparServicos();
                    return;
                }
                // The token from the session check authorizes the second call; fechamentoAtual is
                // read when the session response arrives, so the latest selection is the one
                // fetched.
                retrofit2.Call<BuscaServicosResponse> call1 = ApiEndpoints.searchServicos(fechamentoAtual.getCodFechamento(),
                        response.body().getToken());
                Log.e("Tag", fechamentoAtual.getCodFechamento() + "");
                call1.enqueue(new retrofit2.Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<BuscaServicosResponse> call, Response<BuscaServicosResponse> response) {
                        Log.e("Tag", response + "");
                        // An unsuccessful services response leaves the previous services as they
                        // are; only a failure of this call clears them.
                        if (response.isSuccessful() && response.body() != null) {
                            BuscaServicosResponse servicosResponse = response.body();
                            atendimento.setServicos( servicosResponse.getServicos());
                            Log.e("Tag", "Api call=" + atendimento.getServicos());
                            atualizarServicos();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<BuscaServicosResponse> call, Throwable throwable) {
                        limparServicos();
                    }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResponse> call, Throwable throwable) {
                limparServicos();
            }
        });
    }

    /**
     * Empties the services, clears the chosen service id so a stale id isn't sent, rebuilds the
     * now empty spinner and shows a toast.
     */
    private void limparServicos() {
        atendimento.setServicos(new ArrayList<>());
        dadosFechamento.setIdServico(null);
        atualizarServicos();
        Toast.makeText(this, "Falha ao buscar servi\u00e7os, tente novamente!", Toast.LENGTH_LONG).show();
    }

    /**
     * Rebuilds the service spinner from the current descriptions, in list order, so positions map
     * back to atendimento.getServicos().
     */
    public void atualizarServicos() {
        List<Servico> servicos = atendimento.getServicos();
        List<String> nomeServicos=new ArrayList<>();
        for (Servico servico: servicos) {
            nomeServicos.add(servico.getDescricao());
        }

        servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));
        ArrayAdapter<String> adapterServico = new ArrayAdapter<String>(
                this, R.layout.layout_item_simples_spinner, nomeServicos);
        adapterServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);

        servicoCobranca.setAdapter(adapterServico);
    }

    /**
     * Handles barcode scans, camera captures and gallery picks. A barcode scan ends on the
     * equipment list card; any other request or result ends on the images card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A scan counts only while lendoCodigoBarras is set; colons are stripped and only 12
            // remaining characters start a search, so AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                if (scanResult != null && scanResult.getContents() != null) {
                    String mac = scanResult.getContents().replace(":", "");
                    if (mac.length() == 12) {
                        EquipmentSearch.searchEquipment(this, mac);
                    } else {
                        Toast.makeText(this, "MAC inv\u00e1lido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (!exibindoEquipamentoCliente && !lendoCodigoBarras)
                aguardandoImagem = true;


            // Any result outside barcode and client-equipment modes has set aguardandoImagem
            // above, so atualizarBotoes keeps the image card; camera and gallery files are handled
            // only with RESULT_OK.
            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The camera wrote into the file of the pending entry capturarFoto placed at
                    // index indiceImagem.
                    File arquivo = imagens.get(indiceImagem).getArquivo();

                    String imageFilePath = arquivo.getAbsolutePath();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap imagemUpload = BitmapFactory.decodeFile(imageFilePath, options);

                    Bitmap resized = Bitmap.createScaledBitmap(imagemUpload, 80, 80, true);

                    adicionarPreviewImagem(resized, indiceImagem);

                    indiceImagem = indiceImagem + 1;

                    if (indiceImagem >= maxImagens)
                        addImageDocumento.setVisibility(View.GONE);

                    // Recorded as an ImagemSalva and persisted so carregarImagensSalvas restores
                    // it after a restart.
                    imagensSalvas.getImagens().add(new ImagemSalva(arquivo));

                    salvarImagensSalvas();
                }
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    Uri uri = data.getData();

                    // The picked content is resolved to a file named for the selected type, then
                    // copied into a new file from createImageFile, and that copy is what gets
                    // recorded.
                    File arquivo = ImageFileUtils.getFileFromUri(this,
                            uri,
                            tipoImagemSelecionada,
                            atendimento.getCodContrato());

                    if (arquivo != null) {
                        tipoImagemSelecionada = tipoImagemSelecionada != null && !tipoImagemSelecionada.trim().equals("")
                                ? tipoImagemSelecionada
                                : "PADRAO";

                        File arquivoTemporario = ImageFileUtils.createImageFile(this,
                                tipoImagemSelecionada,
                                atendimento.getCodContrato());
                        ImageFileUtils.copyFile(arquivo, arquivoTemporario);

                        ImagemFechamento imagemFechamento = new ImagemFechamento(arquivoTemporario, tipoImagemSelecionada);
                        imagens.add(imagemFechamento);
                        tiposImagensAdicionados.add(tipoImagemSelecionada);

                        String imageFilePath = arquivoTemporario.getAbsolutePath();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap imagemUpload = BitmapFactory.decodeFile(imageFilePath, options);

                        Bitmap resized = Bitmap.createScaledBitmap(imagemUpload, 80, 80, true);

                        adicionarPreviewImagem(resized, indiceImagem);

                        indiceImagem = indiceImagem + 1;

                        if (indiceImagem >= maxImagens)
                            addImageDocumento.setVisibility(View.GONE);

                        imagensSalvas.getImagens().add(new ImagemSalva(arquivoTemporario));

                        salvarImagensSalvas();
                    }
                }
            } else {
                // A cancelled camera result drops the pending entry from imagens and its type from
                // tiposImagensAdicionados by the same index, which assumes the two lists are in
                // step at that index.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    imagens.remove(indiceImagem);
                    tiposImagensAdicionados.remove(indiceImagem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception during a camera result, the pending entry is dropped as well, but
            // only while it is still in the list.
            if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                if (imagens.size() > indiceImagem) {
                    imagens.remove(indiceImagem);
                    tiposImagensAdicionados.remove(indiceImagem);
                }
            }
        }
        if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras)
            FechSupInterligControl.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        else
            FechSupInterligControl.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    /**
     * Persists all four records, clears keep-screen-on and goes to the parent activity through
     * NavUtils, which needs a parent declared for this activity; onPause, which runs on leaving,
     * saves the signature path.
     */
    @Override
    public void onBackPressed() {
        salvarAtendimento();
        salvarDadosFechamento();
        salvarEtapas();
        salvarImagensSalvas();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_interlig);

        // The screen stays on while the closing is open; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Bound before setSupportActionBar because toolbar is one of the bound fields.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginBox.findFirstOrNew();

        // The code comes from the intent extra, defaulting to 0; when nothing is found the
        // activity finishes here, and Android then goes to onDestroy without calling onStart.
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0));


        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            finish();
            return;
        }

        // Created once per instance, before the loaders in onStart use them.
        equipamentosMovimentados = new ArrayList<>();
        materiais = new ArrayList<>();
        imagens = new ArrayList<>();
        equipamentosCliente = new ArrayList<>();

        configurarListas();

        tiposImagensAdicionados = new ArrayList<>();
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechSupInterligControl.unbind();
        unbinder.unbind();
    }

    /**
     * Every item is reported as handled; only menu_return acts, by finishing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    /**
     * Saves the same records as onBackPressed plus the signature path, so progress is kept however
     * the screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();

        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        salvarImagensSalvas();
        salvarAssinatura();
    }


    /**
     * Binds FechSupInterligControl first so card switches made while loading reach the views, then
     * loads state in dependency order: etapas before carregarImagensSalvas, which reads it, and
     * dadosFechamento before carregarStatusAtendimento and configurarSpinners, which read it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        FechSupInterligControl.bind(this);
        SuporteDialogDispatcher.showFor(this);
        SupportClosingHelper.fetchPatrimonio(this, login);

        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());

            // A new Etapas gets ativarPlano false only when the contract status equals the
            // description of AGUARDANDO_INSTALACAO.
            etapas.setAtivarPlano(!atendimento.getStatusContrato()
                    .equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
            salvarEtapas();
        }

        carregarImagensSalvas();

        // Reloaded from storage on each start; onPause saved it, so the stored copy matches the
        // last in-memory state.
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null)
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());

        carregarStatusAtendimento();

        configurarSpinners();
    }

    /**
     * Fills the suggestions from the loaded patrimonio when it has a list, otherwise from the
     * repository, by owner and getFilialSapTecnico() with getIntegraSap() and by owner alone
     * without it; then closes dialogEquipamentoSap if one was set.
     */
    public void carregarEquipamentosAutocomplete(PatrimonioTecnico patrimonioTecnico) {
        if(equipamentosAutoComplete != null){
            List<Equipamento> equipamentos =
                    (patrimonioTecnico != null &&
                            patrimonioTecnico.getEquipamentos() != null)
                            ? patrimonioTecnico.getEquipamentos()
                    : (login.getIntegraSap())
                    ? EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico())
                    : EquipamentoRepository.findActiveByOwner(login.getCodTecnico());

            adapterEquipamentos = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(adapterEquipamentos);
            // Suggestions appear after one typed character, and picking one adds it at once
            // through selecionarEquipamentoAutocomplete.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> selecionarEquipamentoAutocomplete(parent, view, position, id));
        }

        try {
            if (dialogEquipamentoSap != null) {
                dialogEquipamentoSap.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selecionarEquipamentoAutocomplete(AdapterView<?> parent, View view, int position, long id) {
        equipamentoSelecionado = adapterEquipamentos.getItem(position);

        adicionaEquipamentoEvent();
    }

    /**
     * Loads the technician's start record or creates one starting now without saving it, shows its
     * time, and fills an empty observation with the atendimento's observation, else the saved
     * closing observation, else an empty text.
     */
    private void carregarStatusAtendimento() {

        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

        if (statusTecnico == null)
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());


        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));

        if (obsFechamentoInsCon.getText().toString().trim().equals("")) {
            obsFechamentoInsCon.setText(atendimento.getObservacao() != null ? atendimento.getObservacao() : (dadosFechamento.getObsFechamento() != null ? dadosFechamento.getObsFechamento() : ""));
        }
    }
}
