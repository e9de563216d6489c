package br.net.rallazo.Activity.Fechamento.Suporte.Radio;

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
import android.widget.ProgressBar;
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
import br.net.rallazo.Adapter.radio.RadioSelectionDispatcher;
import br.net.rallazo.Adapter.radio.RadioSelectionListener;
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
import br.net.rallazo.Class.Fechamento.Wifi.Gateway;
import br.net.rallazo.Class.Fechamento.Wifi.GatewayLista;
import br.net.rallazo.Class.Fechamento.Wifi.AccessPoint;
import br.net.rallazo.Class.Fechamento.Wifi.ListaRepetidoras;
import br.net.rallazo.Class.Fechamento.Wifi.Repetidora;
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
import br.net.rallazo.Util.dialog.InterfaceDialog;
import br.net.rallazo.Util.signature.SignatureDialogHelper;
import br.net.rallazo.Util.signature.SignedOsViewer;
import br.net.rallazo.Util.equipment.EquipmentSearch;
import br.net.rallazo.Util.equipment.MaterialSelectionDialog;
import br.net.rallazo.Util.barcode.BarcodeScanner;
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
import br.net.rallazo.fechamento.suporte.radio.FechSupRadioActions;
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

/**
 * Holds the whole closing flow for one atendimento. Instances are passed to listener, dialog and
 * helper classes, which read state through the getters and move the flow forward through the
 * public callbacks and setters.
 */
public class FechSupRadioActivity extends AppCompatActivity {

    //region Fields
    private Equipamento equipamentoSelecionado;
    /**
     * Customer equipment currently picked in the equipamentoCliente spinner.
     * onEquipamentoClienteSelecionado sets it, adicionaEquipamentoClienteEvent reads the spinner
     * into it again, and it is cleared once the item has moved into the list.
     */
    private Equipamento equipamentoClienteSelecionado;
    /**
     * Spinner adapter with the customer's equipment still available to pick. onEquipamentosLoaded
     * builds it. It loses an item when that item moves into equipamentosCliente and gets it back
     * through devolverEquipamentoCliente, so the two collections stay apart by product code.
     */
    private ArrayAdapter<Equipamento> adapterEquipamentosCliente;
    /**
     * Persisted progress flags for this atendimento, such as images attached, closing filled,
     * signature and signed OS. Loaded or created in onStart, and read by atualizarBotoesEtapa to
     * decide which card to reopen.
     */
    private Etapas etapas;
    /**
     * Closing payload that enviarFechamento sends. Loaded from DadosFechamentoBox in onStart and
     * saved after most choices, so a half-finished closing survives the activity being stopped.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Images of this closing, in the same order as the thumbnails in gridImagens, so a grid index
     * is also an index here. capturarFoto appends a pending entry before the camera opens, and
     * onActivityResult removes it again when the capture does not succeed.
     */
    private List<ImagemFechamento> imagensAdicionadas;
    /**
     * Signature image. Restored from imagensSalvas on start or handed in through
     * setArquivoAssinatura, then uploaded by finalizarAtendimentoEvent.
     */
    private File arquivoAssinatura;
    /**
     * Types of the added images, one entry per image with duplicates kept. avancarImagemEvent
     * checks it against the types the closing requires.
     */
    private List<String> tiposImagemAdicionados;
    /**
     * Arrival record loaded in atualizarCabecalho. Its start time fills the header and the start
     * date in preencherDadosFechamento, so that method depends on atualizarCabecalho having run.
     */
    private StatusTecnicoAtendimento statusTecnico;
    /**
     * Persisted record of image paths, upload flags and the signature path for this atendimento,
     * written through salvarImagens.
     */
    private ImagensSalvas imagensSalvas;
    private Unbinder unbinder;
    /**
     * Image type picked in the selection dialog before the gallery opens. onActivityResult reads
     * it when the picked image comes back, because the gallery result carries no type.
     */
    private String tipoImagemAtual;
    /**
     * The visit being closed. onCreate looks it up and finishes the activity when it is missing,
     * so every other method assumes it is set.
     */
    private Atendimento atendimento;
    /**
     * Closing type in effect. configurarSpinnersFechamento sets it from the saved closing and
     * onSupportItemSelected replaces it. Its flags for mapping, images, charge and signature steer
     * the navigation handlers.
     */
    private Fechamento fechamento;
    private Login login;
    /**
     * Autocomplete source of the technician's equipment. removerDoAutocomplete and
     * adicionarAoAutocomplete move items between it and equipamentosRetirados.
     */
    private EquipmentAdapter adapterEquipamentosAutocomplete;
    /**
     * Technician equipment moved out in this closing. Created empty in onCreate, and replaced as a
     * whole by carregarPreviewFechamento when a saved closing is shown.
     */
    private List<Equipamento> equipamentosRetirados;
    /**
     * Customer equipment chosen for movement. Without SAP, preencherDadosFechamento turns it into
     * movimentacaoRetirada entries; with SAP, carregarPreviewFechamento can swap in the saved
     * list.
     */
    private List<Equipamento> equipamentosCliente;
    /**
     * Materials used in this closing. Passed through getMateriais to the material dialog and
     * adapter, and replaced by carregarPreviewFechamento when a saved closing is shown.
     */
    private List<Material> materiais;
    //endregion

    //region View Bindings
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;

    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;

    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    /**
     * Charge spinner filled from the sim_nao array. Its selected text sets the charge flag in
     * preencherDadosFechamento, and permitidoAvancarCobranca checks it before the preview can be
     * confirmed.
     */
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;

    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;

    @BindView(R.id.dadosMapeamento)
    LinearLayout dadosMapeamento;

    @BindView(R.id.dadosMapeamento1Layout)
    LinearLayout dadosMapeamento1Layout;

    @BindView(R.id.dadosMapeamento2Layout)
    LinearLayout dadosMapeamento2Layout;

    @BindView(R.id.dadosMapeamento3Layout)
    LinearLayout dadosMapeamento3Layout;

    @BindView(R.id.dadosMapeamento4Layout)
    LinearLayout dadosMapeamento4Layout;

    @BindView(R.id.dadosMapeamentoCard)
    CardView dadosMapeamentoCard;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    /**
     * Root view; Functions.alertInfor messages here are mostly anchored to it, either directly or
     * through findViewById(R.id.drawer).
     */
    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;

    @BindView(R.id.equipamentosAutoComplete)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;

    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;

    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;

    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;

    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.gateway)
    Spinner gateway;

    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;

    /**
     * Thumbnail grid whose child order mirrors imagensAdicionadas. Adding, tapping and deleting
     * images all rely on that alignment.
     */
    @BindView(R.id.gridImagens)
    GridLayout gridImagens;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;

    @BindView(R.id.interfacePreview)
    TextView interfacePreview;

    /**
     * Bound to the layout's recyclerViewer id. It is the material list that configurarListas and
     * removerMaterial work with.
     */
    @BindView(R.id.recyclerViewer)
    RecyclerView materiaisLista;

    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;

    @BindView(R.id.movimentaEquipamentosCard)
    CardView movimentaEquipamentosCard;

    @BindView(R.id.movimentaEquipamentosClienteCard)
    CardView movimentaEquipamentosClienteCard;

    @BindView(R.id.movimentaMateriaisCard)
    CardView movimentaMateriaisCard;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    /**
     * Observation text. atualizarCabecalho prefills it only while it is blank, and
     * preencherDadosFechamento copies it into the closing.
     */
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;

    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    @BindView(R.id.obtendoDados)
    ProgressBar obtendoDados;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;

    @BindView(R.id.repetidora)
    Spinner repetidora;

    @BindView(R.id.selecionarInterface)
    Button selecionarInterface;

    /**
     * Service spinner whose positions match atendimento.getServicos() one to one.
     */
    @BindView(R.id.servicoCobranca)
    Spinner servicoCobranca;

    @BindView(R.id.servicoCobrancaLayout)
    LinearLayout servicoCobrancaLayout;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.sinalPreview)
    TextView sinalPreview;

    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.temMovimentacaoEquipamentoClienteCard)
    CardView temMovimentacaoEquipamentoClienteCard;

    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;

    /**
     * Closing-type spinner listing the fechamento descriptions. onSupportItemSelected maps the
     * chosen text back to a Fechamento.
     */
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;

    @BindView(R.id.verificaConexaoCard)
    CardView verificaConexaoCard;

    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;

    @BindView(R.id.visualizarOSAssinadaCard)
    CardView visualizarOSAssinadaCard;

    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;
    //endregion

    //Dialogs
    private Dialog dialogoAssinatura;
    /**
     * None of these dialogs is created in this class. Each must be handed in through its setter
     * before the step that shows it. getDialogoEnvioImagens and getDialogoEnvioImagensSecundario
     * both return this same upload dialog.
     */
    private Dialog dialogoEnvioImagens;
    private Dialog dialogoFinalizacao;
    /**
     * Shown by iniciarFinalizacao and dismissed at the end of preencherDadosFechamento, so it
     * covers the whole fill step.
     */
    private Dialog dialogoCarregamentoFechamento;
    private Dialog dialogoEnvioDados;
    private Dialog dialogoAuxiliar;
    /**
     * Shown by iniciarProcessoAssinatura when customer equipment must be loaded, and dismissed by
     * onEquipamentosLoaded.
     */
    private Dialog dialogoCarregamentoEquipamentos;
    /**
     * Dismissed in carregarEquipamentosAutocomplete once the autocomplete source is in place.
     */
    private Dialog dialogoCarregamentoSap;
    private Dialog dialogoConfirmacao;
    /**
     * Shown by iniciarCarregamentoMateriais right before the material fetch starts.
     */
    private Dialog dialogoSincronizacao;
    private Dialog dialogoSecundario;

    //Constants
    private final int maxImagens = 6;

    //Valores para alteração da Interface
    private Repetidora repetidoraSelecionada;
    /**
     * Repeater options. Replaced through setListaRepetidoras and turned into the spinner adapter
     * by configurarRepetidoras.
     */
    private ListaRepetidoras listaRepetidoras = new ListaRepetidoras();
    private GatewayLista listaGateways = new GatewayLista();
    private Gateway gatewaySelecionado;
    private AccessPoint interfaceSelecionada;
    /**
     * True until the first repeater selection event. That event restores the repeater saved on the
     * atendimento instead of taking the spinner's default position.
     */
    private boolean primeiraCargaRepetidoras = true;
    /**
     * True until the first gateway selection event. That event restores the saved gateway and then
     * the saved interface within it.
     */
    private boolean primeiraCargaGateways = true;

    //Controle de Imagens
    private int quantidadeImagens = 0;

    //Assinaturas e Preview da assinatura
    private boolean assinada = false;

    //Controle do Preview
    private Integer posicaoTipoFechamento;
    /**
     * Position last chosen in the charge spinner. getPosicaoCobranca reports 0 while it is null.
     */
    private Integer posicaoCobranca;
    /**
     * Image types offered in the selection dialog. They start from the Functions defaults and can
     * be replaced through setTiposImagemPadrao.
     */
    private List<String> tiposImagemPadrao = Functions.getTiposImagensPadroes();

    /**
     * Set when the barcode scanner opens. onActivityResult parses a barcode result only while it
     * is true, and atualizarBotoesEtapa uses it to reopen the equipment list.
     */
    private boolean lendoCodigoBarras = false;
    /**
     * Marks the image card as the current step, so atualizarBotoesEtapa reopens it before any
     * other card.
     */
    private boolean aguardandoFoto = false;
    /**
     * Set by verificarNovamenteEvent and cleared when the user leaves the connection card forward
     * or back. While set, atualizarBotoesEtapa reopens that card.
     */
    private boolean conexaoVerificada = false;
    /**
     * While true, the signature dialog is not reopened. carregarImagensSalvas sets it together
     * with assinada when a saved signature file is found.
     */
    private boolean assinaturaEmAndamento = false;
    /**
     * True while the customer-equipment list is the current step. It stops a returning activity
     * result from flagging the image step, and lets atualizarBotoesEtapa reopen the list.
     */
    private boolean emEtapaEquipamentoCliente = false;

    /**
     * Sets the scan flag before starting the scanner, because onActivityResult ignores a barcode
     * result unless lendoCodigoBarras is true.
     */
    @OnClick({R.id.abrirLeitorMovEquip})
    public void abrirLeitorMovEquipEvent() {
        lendoCodigoBarras = true;
        BarcodeScanner.startScan(this);
    }

    @OnClick({R.id.addImageDocumento})
    public void addImageDocumentoEvent(View view) {
        // All four permissions must already be granted before the image-type dialog opens. If any
        // is missing, all four are requested together with request code 1, and the dialog is not
        // opened on this tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            mostrarDialogoSelecaoImagem();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET
            }, 1);
        }
    }

    /**
     * Moves the spinner's current customer equipment into equipamentosCliente. A product code
     * already in the list is not added twice, but the item is still taken out of the spinner:
     * picking code 10 while 10 is listed only shrinks the spinner. With nothing selected, the user
     * is told to pick first.
     */
    @OnClick({R.id.adicionaEquipamentoCliente})
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            boolean adicionar = true;
            // Product codes are compared with longValue because getCodProduto returns a boxed
            // Long, and == on the objects would compare references.
            for (Equipamento equipamento : equipamentosCliente) {
                if (equipamento.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    adicionar = false;
                    break;
                }
            }
            if (adicionar) {
                equipamentosCliente.add(equipamentoClienteSelecionado);
            }
            removerDaListaEquipamentosCliente(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;

            ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Adds the equipment picked in the autocomplete to equipamentosRetirados. It needs both a
     * picked equipment and non-blank text. The record is re-read from EquipamentoRepository by
     * technician and product code, and Functions.validaMovimentacaoEquipamento checks it against
     * the equipment already listed and the atendimento's rule on repeating a type. A refusal shows
     * a dialog only when that rule forbids repeats; otherwise it is silent. With no repository
     * match nothing is added, but the list is still refreshed.
     */
    @OnClick({R.id.adicionaEquipamento})
    public void adicionaEquipamentoEvent() {
        Equipamento equipamento;
        boolean adicionar = false;

        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {

            Long code = equipamentoSelecionado.getCodProduto();

            equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), code);

            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip =
                        atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                adicionar = Functions.validaMovimentacaoEquipamento(equipamento, equipamentosRetirados,
                        permiteVariasMovMesmoTipoEquip, login.getIntegraSap());
                if (!adicionar) {
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this,
                                getString(R.string.nao_permitido_mov_equipamento_tipo),
                                getString(R.string.btn_ok));
                    }
                } else {
                    // Only an accepted equipment leaves the autocomplete, so a refused one can
                    // still be picked later.
                    equipamentosRetirados.add(equipamento);
                    removerDoAutocomplete(equipamentoSelecionado);
                }
            }

            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosRetirados);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick({R.id.assinarNovamente})
    public void assinarNovamenteEvent() {

        // Does nothing while assinaturaEmAndamento is true, which includes the case where a saved
        // signature was restored on start.
        if (!assinaturaEmAndamento) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Stores the mapping step. When the closing type needs mapping, the selected gateway must have
     * at least one interface and an interface must be chosen. The interface code goes into
     * dadosFechamento, and the repeater, gateway and interface ids go into the atendimento.
     * repetidoraSelecionada is read without a check, so the repeater spinner must already have
     * produced a selection. Both branches then save all three objects.
     */
    @OnClick({R.id.avancarDadosMapeamento})
    public void avancarDadosMapeamentoEvent() {
        if (fechamento.getValidaMapeamento()) {
            if (gatewaySelecionado == null || gatewaySelecionado.getInterfaces() == null || gatewaySelecionado.getInterfaces().size() == 0) {
                Functions.alertInfor(findViewById(R.id.drawer), "Você deve preencher todos os campos.");
                return;
            } else if (interfaceSelecionada == null) {
                Functions.alertInfor(findViewById(R.id.drawer), "Você deve preencher todos os campos.");
                return;
            } else {
                dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
            }

            etapas.setDadosMapeamento(Boolean.TRUE);
            atendimento.setIdRepetidora(repetidoraSelecionada.getId());
            atendimento.setIdGateway(gatewaySelecionado.getId());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            salvarAtendimento();
            salvarEtapas();
            salvarDadosFechamento();

            // Images are required but not yet attached, so the image card comes before any
            // movement step.
            if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                return;
            }
        } else {
            etapas.setDadosMapeamento(Boolean.TRUE);
            salvarAtendimento();
            salvarEtapas();
            salvarDadosFechamento();
            if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                return;
            }
        }

        exibirProximaEtapa();
    }

    /**
     * Leaving the customer-equipment list needs at least one item unless the atendimento already
     * has a docEntry, which lifts the minimum. It then clears the step flag and shows the
     * observation card.
     */
    @OnClick({R.id.avancarEquipamentoCliente})
    public void avancarEquipamentoClienteEvent() {

        if (equipamentosCliente.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            emEtapaEquipamentoCliente = false;
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Leaving the technician-equipment list uses the same minimum, then checks the next movement
     * rules in order: material, then customer equipment, then the observation card. For each rule,
     * NAO skips it and SIM marks the movement and opens its list after starting the load; any
     * other value opens that step's yes/no question. Example: with material NAO and customer
     * equipment SIM, movimentouEquipamentoCliente is set, the customer equipment load starts and
     * its list is shown.
     */
    @OnClick({R.id.avancarEquipamento})
    public void avancarEquipamentoEvent() {
        if (equipamentosRetirados.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
                    iniciarCarregamentoMateriais();
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
                    iniciarProcessoAssinatura();
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Decides what leaving the image card does. With images required, every required type must
     * appear among the added images: required types A and B with only A added stops with an alert.
     * Added images are uploaded with the advance button hidden and the upload dialog shown, and
     * this method returns without moving on by itself. With no images, an unsolved closing goes to
     * the preview and a solved one to the next movement step.
     */
    @OnClick({R.id.avancarImagem})
    public void avancarImagemEvent() {
        boolean temTodosTiposImagens = ImageFileUtils
                .containsAllItems(fechamento.getImagensFechamento(), tiposImagemAdicionados);
        if (fechamento.getImagensConclusaoVisita() && temTodosTiposImagens) {
            if (imagensAdicionadas.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogoEnvioImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagensAdicionadas);
                return;
            }
        } else {
            if (fechamento.getImagensConclusaoVisita() && !temTodosTiposImagens) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
                return;
            }
            if (!fechamento.getImagensConclusaoVisita() && imagensAdicionadas.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogoEnvioImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagensAdicionadas);
                return;
            }
            if (fechamento.getImagensConclusaoVisita()) {
                atualizarPreviewFinal();
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
            // Leaving the image card ends the photo wait, so a later restart does not reopen it.
            aguardandoFoto = false;
            if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
                atualizarPreviewFinal();
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
        }
        exibirProximaEtapa();

    }

    /**
     * Leaving the material list. When stock moves, at least one material is needed unless a
     * docEntry exists, and the customer-equipment rule then picks the next card as in
     * avancarEquipamentoEvent. When stock does not move, a notice is shown and the observation
     * card follows.
     */
    @OnClick({R.id.avancarMaterial})
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else {
                if (atendimento.getMovimentaEstoqueAtendimento() &&
                        !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
                        iniciarProcessoAssinatura();
                        FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.DialogPers(this,
                    "Atendimento marcado para não movimentar estoque.",
                    "Entendi");

            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }

    }

    /**
     * The observation must be non-blank after trimming, though the untrimmed text is what gets
     * stored. A solved closing goes straight to the preview. An unsolved one first goes to the
     * image card when images are required and not yet attached; its back button is shown and
     * aguardandoFoto is set so a restart returns there.
     */
    @OnClick({R.id.avancarObservacaoFechamento})
    public void avancarObservacaoFechamentoEvent() {

        String observacao = obsFechamentoInsCon.getText().toString().trim();

        if (!observacao.equals("")) {

            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            salvarDadosFechamento();
            if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
                atualizarPreviewFinal();
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                aguardandoFoto = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                atualizarPreviewFinal();
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Functions.permitidoAvancarCobranca first checks the charge choice against the closing's
     * charge flag, its solved state and whether unproductive visits are charged. Confirming runs
     * iniciarFinalizacao; cancelling only closes the dialog. mostrarPreviewFinalizacao and
     * atualizarBotoesEtapa later replace this button's click listener, so once the closing is
     * filled the same button sends it instead.
     */
    @OnClick({R.id.avancarPreviewFechamento})
    public void avancarPreviewFechamentoEvent() {
        if (!Functions.permitidoAvancarCobranca(fechamento.getGeraCobrancaVisita(),
                fechamento.isSolucionado(), cobrancaServico.getSelectedItem().toString(),
                atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(getString(R.string.confirmar_dados));
        alert.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (dialog, which) ->
                confirmarFinalizacao(dialog, which)).setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {

        });
        alert.create().show();


    }

    /**
     * Answer to the customer-equipment question. Yes records the movement, starts loading the
     * customer equipment if none is loaded yet and opens the list. Any other answer records no
     * movement and opens the observation card. The choice is saved either way.
     */
    @OnClick({R.id.avancarTemMovimentacaoEquiCliente})
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
            iniciarProcessoAssinatura();
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(Boolean.FALSE);
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }

        salvarDadosFechamento();
    }

    /**
     * Answer to the equipment question. Yes opens the equipment list. No records that, then checks
     * the material rule and the customer-equipment rule in turn: NAO skips a step, SIM opens its
     * list, and any other value opens its question. With neither button checked, no card changes
     * and the data is only saved.
     */
    @OnClick({R.id.avancarTemMovimentacao})
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {

            dadosFechamento.setMovimentouEquipamento(Boolean.FALSE);

            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
                    iniciarCarregamentoMateriais();
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                dadosFechamento.setMovimentouMaterial(Boolean.FALSE);
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(Boolean.FALSE);
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
                    iniciarProcessoAssinatura();
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        }

        salvarDadosFechamento();
    }

    /**
     * Answer to the material question. Yes loads materials and opens the list. No records that and
     * hands over to the customer-equipment rule: NAO goes to the observation card, SIM loads and
     * opens the list, and any other value asks the question.
     */
    @OnClick({R.id.avancarTemMovimentacaoMaterial})
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
            iniciarCarregamentoMateriais();
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(Boolean.FALSE);

            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(Boolean.FALSE);
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
                iniciarProcessoAssinatura();
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }

        salvarDadosFechamento();
    }

    /**
     * Leaving the connection card clears conexaoVerificada so a restart does not reopen it. It
     * then goes to the image card when images are still owed, or else to the next movement step.
     */
    @OnClick({R.id.avancarTesteConexao})
    public void avancarTesteConexaoEvent() {
        conexaoVerificada = false;
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            aguardandoFoto = true;
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            exibirProximaEtapa();
        }
    }

    /**
     * Opens the equipment registration fragment under the tag CASAP, passing whether the
     * technician's stock is SAP-integrated.
     */
    @OnClick({R.id.criarEquipamento})
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada fColaborador =
                CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        fColaborador.show(getSupportFragmentManager(), "CASAP");
    }

    @OnClick({R.id.fechar})
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Finishing needs assinada to be true, which is set on restore or through setAssinada. The
     * signature file is uploaded while the finishing dialog is shown.
     */
    @OnClick({R.id.finalizarAtendimento})
    public void finalizarAtendimentoEvent() {
        if (assinada) {
            dialogoFinalizacao.show();
            SupportClosingHelper.uploadSignature(this, login, atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Shows the test layout again, hides the retry and back buttons, and marks the connection card
     * as current so atualizarBotoesEtapa restores it.
     */
    @OnClick({R.id.verficarNovamente})
    public void verificarNovamenteEvent() {
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getVerificarNovamente().setVisibility(View.GONE);
        voltarVerificaConexao.setVisibility(View.GONE);
        conexaoVerificada = true;
    }

    /**
     * Opens the SAP equipment check fragment for this customer under the tag VESAP.
     */
    @OnClick({R.id.verificarEquipamento})
    public void verificarEquipamentoEvent() {
        VerificaEquipamentoFragment fColaborador = VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
        fColaborador.show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick({R.id.visualizarOS})
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * Back from the customer-equipment list. With the rule OPCIONAL, the question card comes back.
     * Otherwise it steps back through the earlier rules, material before equipment, and falls back
     * to the image step when both are NAO.
     */
    @OnClick({R.id.voltarEquipamentoCliente})
    public void voltarEquipamentoClienteEvent() {
        emEtapaEquipamentoCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                exibirEtapaMovimentacaoMaterial();
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    exibirEtapaMovimentacaoEquipamento();
                } else {
                    exibirEtapaImagens();
                }
            }
        }
    }

    /**
     * Back from the equipment list returns to the question only when the equipment rule is
     * OPCIONAL. With SIM no question was asked, so the image step comes back.
     */
    @OnClick({R.id.voltarEquipamento})
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            exibirEtapaImagens();
        }
    }

    /**
     * Back from the image card. An unsolved closing returns to the observation card it came from;
     * a solved one returns to the first card. aguardandoFoto is cleared so a restart does not
     * reopen the image card.
     */
    @OnClick({R.id.voltarImagem})
    public void voltarImagemEvent() {
        if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupRadioHelper.setVisibilidadeEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }

        aguardandoFoto = false;
    }

    /**
     * Back from the material list. OPCIONAL returns to its question; otherwise it goes to the
     * equipment step if that rule is not NAO, or else to the image step.
     */
    @OnClick({R.id.voltarMaterial})
    public void voltarMaterialEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            exibirEtapaMovimentacaoEquipamento();
        } else {
            exibirEtapaImagens();
        }

    }

    /**
     * Only a solved closing has a way back from the observation card. The latest movement step
     * that applies is reopened, checking customer equipment, then material, then equipment. For an
     * unsolved closing the tap does nothing.
     */
    @OnClick({R.id.voltarObservacaoFechamento})
    public void voltarObservacaoFechamentoEvent() {
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                exibirEtapaEquipamentoCliente();
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                exibirEtapaMovimentacaoMaterial();
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                exibirEtapaMovimentacaoEquipamento();
            } else {
                exibirEtapaImagens();
            }
        }
    }

    /**
     * Back from the preview. A solved closing returns to the observation card. An unsolved one
     * returns to the image card while images are not yet attached, and otherwise to the
     * observation card.
     */
    @OnClick({R.id.voltarPreviewFechamento})
    public void voltarPreviewFechamentoEvent() {
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!etapas.getAnexarImagem()) {
                aguardandoFoto = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }

        }
    }

    /**
     * Back from the customer-equipment question to the latest earlier movement step, material
     * before equipment, or else to the image step.
     */
    @OnClick({R.id.voltarTemMovimentacaoEquiCliente})
    public void voltarTemMovimentacaoEquiClienteEvent() {

        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            exibirEtapaMovimentacaoMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            exibirEtapaMovimentacaoEquipamento();
        } else {
            exibirEtapaImagens();
        }

    }

    /**
     * The equipment question is the first movement step, so back leads to the image step.
     */
    @OnClick({R.id.voltarTemMovimentacao})
    public void voltarTemMovimentacaoEvent() {
        exibirEtapaImagens();
    }

    @OnClick({R.id.voltarTemMovimentacaoMaterial})
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            exibirEtapaMovimentacaoEquipamento();
        } else {
            exibirEtapaImagens();
        }
    }

    /**
     * Back from the connection card clears its flag and shows the first card.
     */
    @OnClick({R.id.voltarTesteConexao})
    public void voltarTesteConexaoEvent() {
        conexaoVerificada = false;
        FechSupRadioHelper.setVisibilidadeEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * The interface dialog opens only when the selected gateway has at least one interface.
     */
    @OnClick({R.id.selecionarInterface})
    public void selecionaInterfaceEvent() {
        if (gatewaySelecionado != null && gatewaySelecionado.getInterfaces() != null && gatewaySelecionado.getInterfaces().size() > 0) {
            InterfaceDialog.showInterfaceDialog(this);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Esse gateway não possui Interface para selecionar...");
        }
    }

    /**
     * The material dialog is limited to the technician's SAP branch taken from the atendimento.
     */
    @OnClick({R.id.selecionarMaterial})
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    /**
     * The three signature openers below do the same thing. They are called through Handler posts,
     * so the dialog opens after the current main-thread message has finished.
     */
    private void abrirAssinaturaComAtraso() {
        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
    }

    private void abrirAssinaturaObrigatoriaComAtraso() {
        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
    }

    private void abrirAssinatura() {
        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
    }

    /**
     * Records the charge spinner position. When the stored charge flag is N, any chosen billable
     * service is cleared; then the service layout is shown or hidden according to the closing and
     * that flag. It acts on the flag already in dadosFechamento, not on the new position.
     */
    public void setPosicaoCobranca(Integer posicaoCobranca) {
        this.posicaoCobranca = posicaoCobranca;
        if ("N".equals(dadosFechamento.getGeraCobranca())) {
            dadosFechamento.setIdServicoSelecionado(null);
            Log.e("setCobrancaAnterior", "" + dadosFechamento.getIdServicoSelecionado());
        }
        Functions.exibeServicoCobranca(servicoCobrancaLayout, fechamento, dadosFechamento.getGeraCobranca());
    }

    public Integer getPosicaoCobranca() {
        return posicaoCobranca != null ? posicaoCobranca : 0;
    }

    /**
     * Rebuilds the service spinner from atendimento.getServicos() in the same order, so a spinner
     * position indexes the service list directly in onCombinedItemSelected. An empty list gives an
     * empty spinner.
     */
    public void configurarServicosCobranca() {
        List<Servico> servicoList = atendimento.getServicos();
        List<String> servicoString = new ArrayList<>();
        for (Servico servico : servicoList) {
            servicoString.add(servico.getDescricao());
        }
        servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.layout_item_simples_spinner,
                servicoString);
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        servicoCobranca.setAdapter(adapter);
    }

    /**
     * Maps a service spinner position back to its service id. This relies on the list order set in
     * configurarServicosCobranca.
     */
    public void onCombinedItemSelected(Integer posicao) {
        dadosFechamento.setIdServicoSelecionado(((Servico) atendimento.getServicos().get(posicao)).getIdServico());
    }

    /**
     * Fetches a token first, then the services for the current fechamento. The service spinner is
     * rebuilt only inside the inner response, after the atendimento's services are replaced. On a
     * failure or a refused session check the services are cleared and the user is told.
     */
    private void carregarServicosCobranca() {
        Log.e("populaServicos", "Aqui");
        LoginService.checkSession().enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResponse> tokenCall, Response<ApiResponse> tokenResponse) {
                // A refused session check or an empty body counts as failure: services are cleared
                // and the user is warned.
                if (!tokenResponse.isSuccessful() || tokenResponse.body() == null) {
                    limparServicos();
                    return;
                }
                retrofit2.Call<BuscaServicosResponse> servicosCall = ApiEndpoints.searchServicos(fechamento.getCodFechamento(),
                        tokenResponse.body().getToken());
                Log.e("Tag", "" + fechamento.getCodFechamento());
                servicosCall.enqueue(new retrofit2.Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<BuscaServicosResponse> call, Response<BuscaServicosResponse> response) {
                        Log.e("Tag", "" + response);
                        // An unsuccessful response that raises no exception leaves the previous
                        // services and spinner as they were and shows no message.
                        if (response.isSuccessful() && response.body() != null) {
                            BuscaServicosResponse servicosResponse = response.body();
                            // The services are replaced before the spinner is rebuilt, because
                            // configurarServicosCobranca reads them from the atendimento.
                            atendimento.setServicos(servicosResponse.getServicos());
                            Log.e("Tag", "Api call=" + atendimento.getServicos());
                            FechSupRadioActivity.this.configurarServicosCobranca();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<BuscaServicosResponse> call, Throwable e) {
                        limparServicos();
                    }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResponse> tokenCall, Throwable e) {
                limparServicos();
            }
        });
    }

    /**
     * Clearing the selected service id along with the list keeps an old id from being sent. The
     * spinner is rebuilt empty.
     */
    private void limparServicos() {
        atendimento.setServicos(new ArrayList<>());
        dadosFechamento.setIdServicoSelecionado(null);
        configurarServicosCobranca();
        Functions.alertInfor(findViewById(R.id.drawer), "Não foi possível carregar os serviços.");
    }

    /**
     * Shows the preview card in its final form: the saved data is filled in, the button text
     * changes, its listener is replaced so the next tap sends the closing, and back is hidden.
     */
    public void mostrarPreviewFinalizacao() {
        carregarPreviewFechamento();
        FechSupRadioHelper.setTextoBotaoAvancar(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(this::onEnviarFechamentoClick);
        voltarPreviewFechamento.setVisibility(View.GONE);

        FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    private void onEnviarFechamentoClick(View view) {
        enviarFechamento();
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public void setDialogoAssinatura(Dialog dialogoAssinatura) {
        this.dialogoAssinatura = dialogoAssinatura;
    }

    public Button getAvancarDadosMapeamento() {
        return avancarDadosMapeamento;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    public void setListaGateways(GatewayLista listaGateways) {
        this.listaGateways = listaGateways;
    }

    public void setListaRepetidoras(ListaRepetidoras listaRepetidoras) {
        this.listaRepetidoras = listaRepetidoras;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    /**
     * Fills the preview from the lists in memory, one toString per line, with a space before each
     * line break. An exception while building the lists is logged, and the observation is still
     * copied afterwards.
     */
    public void atualizarPreviewFinal() {
        try {
            anexarImagemPreview.setText(
                    (etapas.getAnexarImagem() ?
                            TextoPadrao.SIM : TextoPadrao.NAO).getValor());

            String equipamentosTexto = "";
            for (Equipamento equipamento : equipamentosRetirados) {
                equipamentosTexto = equipamentosTexto.concat(
                        String.format("%s \n", equipamento.toString()));
            }
            String materiaisTexto = "";
            for (Material material : materiais) {
                materiaisTexto = materiaisTexto.concat(
                        String.format("%s \n", material.toString()));
            }
            String equipamentosClienteTexto = "";
            for (Equipamento equipamento : equipamentosCliente) {
                equipamentosClienteTexto = equipamentosClienteTexto.concat(
                        String.format("%s \n", equipamento.toString()));
            }

            equipamentosPreview.setText(equipamentosTexto);
            materiaisPreview.setText(materiaisTexto);
            equipamentosClientePreview.setText(equipamentosClienteTexto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        }
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    /**
     * Gives technician equipment back to the autocomplete by removing the first listed item with
     * the same product code. The equipment is expected to be in the list, since a code that is not
     * found leaves idx at the list size. With null, only the list refresh happens.
     */
    public void devolverEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int idx = 0;
            for (; idx < equipamentosRetirados.size(); idx++) {
                if (equipamentosRetirados.get(idx).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentosRetirados.remove(idx);

            adicionarAoAutocomplete(equipamento);
        }
        ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosRetirados);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Gives customer equipment back to the spinner by removing the first listed item with the same
     * product code. As with the technician list, the item is expected to be present; with null,
     * only the refresh happens.
     */
    public void devolverEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int idx = 0;
            for (; idx < equipamentosCliente.size(); idx++) {
                if (equipamentosCliente.get(idx).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentosCliente.remove(idx);

            adicionarAEquipamentosCliente(equipamento);
        }
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public EquipmentAdapter getAdapterEquipamentosAutocomplete() {
        return adapterEquipamentosAutocomplete;
    }

    /**
     * Removes the first material with the same material code; with null, only the list is
     * refreshed. The adapter receives the current list object, which matters because
     * carregarPreviewFechamento can replace it.
     */
    public void removerMaterial(Material material) {
        if (material != null) {
            int idx = 0;
            for (; idx < materiais.size(); idx++) {
                if (materiais.get(idx).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
            }
            materiais.remove(idx);
        }
        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiais);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    public Gateway getGatewaySelecionado() {
        return this.gatewaySelecionado;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public Login getLogin() {
        return login;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    /**
     * Copies the signature path into imagensSalvas and saves it. With no signature file, nothing
     * is written.
     */
    public void atualizarAssinaturaArquivo() {
        if (arquivoAssinatura != null) {
            imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            salvarImagens();
        }
    }

    public Repetidora getRepetidoraSelecionada() {
        return this.repetidoraSelecionada;
    }

    /**
     * Stores the charge choice just made, so a resumed closing keeps it.
     */
    public void atualizarCobranca() {
        salvarDadosFechamento();
    }

    /**
     * Returns the signature dialog set through setDialogoAssinatura.
     */
    public Dialog getLoadingDialog() {
        return dialogoAssinatura;
    }

    public void salvarDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public void setInterfaceSelecionada(AccessPoint interfaceSelecionada) {
        this.interfaceSelecionada = interfaceSelecionada;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    /**
     * Commits a new interface choice to the atendimento and the preview text, but only when
     * repeater, gateway, interface and preview view are all present; otherwise nothing changes.
     */
    public void atualizarInterfaceSelecionada() {
        if (repetidoraSelecionada != null && gatewaySelecionado != null && interfaceSelecionada != null && interfacePreview != null) {

            atendimento.setIdRepetidora(repetidoraSelecionada.getId());
            atendimento.setIdGateway(gatewaySelecionado.getId());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());

            interfacePreview.setText(interfaceSelecionada.toString());

            salvarAtendimento();
        }
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public Button getVerificarNovamente() {
        return verficarNovamente;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    /**
     * Applies a closing-type choice. The position is saved first, then the description at that
     * position is matched against the atendimento's closings; with no match, fechamento keeps its
     * previous value. The charge layout, card choice and mapping visibility follow from the
     * closing found, and the service list reloads asynchronously.
     */
    public void onSupportItemSelected(Integer posicao) {
        posicaoTipoFechamento = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        salvarDadosFechamento();
        String fechamentoString = tipoFechamento.getItemAtPosition(posicao).toString();
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        // The loop variable shadows the field, so the match is stored through this.
        for (Fechamento fechamento : fechamentos) {
            if (fechamento.getDescricaoFechamento().equals(fechamentoString)) {
                this.fechamento = fechamento;
                break;
            }
        }

        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);

        atualizarBotoesEtapa();

        setVisibilidadeDadosMapeamento(fechamento.getValidaMapeamento());

        carregarServicosCobranca();
    }

    /**
     * Chooses the card from persisted progress and the in-memory step flags. A closing code of
     * -100 hides every card. A signed OS shows only the last card. Otherwise the solved state and
     * etapas.getFechamento choose between resuming a step, the filled preview and the signature
     * card.
     */
    private void atualizarBotoesEtapa() {

        if (fechamento.getCodFechamento().longValue() == -100L) {

            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        } else if (!etapas.getOsAssinada()) {

            // An unsolved closing that is not yet filled shows the observation card, or the image
            // card while a photo is awaited. Every button flag except the ninth is shown, and the
            // preview button gets the finishing label.
            if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

                if (!etapas.getFechamento()) {
                    if (!aguardandoFoto) {
                        FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                    FechSupRadioHelper.setVisibilidadeBotoes(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                            View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE,
                            View.VISIBLE, View.VISIBLE);
                    FechSupRadioHelper.setTextoBotaoAvancar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    return;
                }

                if (etapas.getOsAssinada()) {
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    return;
                }

                // An unsolved closing that is already filled shows the saved preview, and its
                // button sends the closing directly.
                carregarPreviewFechamento();

                FechSupRadioHelper.setTextoBotaoAvancar(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(this::onEnviarFechamentoPreviewClick);
                voltarPreviewFechamento.setVisibility(View.GONE);

                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }

            // A solved, filled closing loads the preview. With a mandatory signature not yet
            // recorded in etapas, the signature card is shown. Otherwise the preview button is set
            // to send the closing.
            if (etapas.getFechamento()) {

                carregarPreviewFechamento();
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!etapas.getAssinatura()) {
                        // Opens the signature dialog 10 ms later, after the current message,
                        // unless a signature exists or is already in progress.
                        if (!assinada && !assinaturaEmAndamento)
                            new Handler().postDelayed(() -> abrirAssinatura(), 10L);

                        FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        return;
                    }
                    FechSupRadioHelper.setTextoBotaoAvancar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(this::onEnviarFechamentoAssinadoClick);
                } else {
                    FechSupRadioHelper.setTextoBotaoAvancar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(this::onEnviarFechamentoSemAssinaturaClick);
                }
                voltarPreviewFechamento.setVisibility(View.GONE);
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }

            // Retoma a etapa em que o atendimento estava
            if (aguardandoFoto) {
                // The flags are checked in this order: photo, connection, customer equipment,
                // barcode scan, and the first card as the default.
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else if (conexaoVerificada) {
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else if (emEtapaEquipamentoCliente) {
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else if (lendoCodigoBarras) {
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechSupRadioHelper.setVisibilidadeEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            // With the OS already signed, only the last card is shown.
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        }
    }

    private void onEnviarFechamentoAssinadoClick(View view) {
        enviarFechamento();
    }

    /**
     * Shows the sending dialog and hands the filled dadosFechamento to
     * SupportClosingHelper.sendClosing. All three preview click handlers end here.
     */
    private void enviarFechamento() {
        dialogoEnvioDados.show();
        SupportClosingHelper.sendClosing(this, login, dadosFechamento);
    }

    private void onEnviarFechamentoSemAssinaturaClick(View view) {
        enviarFechamento();
    }

    private void onEnviarFechamentoPreviewClick(View view) {
        enviarFechamento();
    }

    private void confirmarFinalizacao(DialogInterface dialog, int which) {
        iniciarFinalizacao();
    }

    private void iniciarFinalizacao() {
        dialogoCarregamentoFechamento.show();
        // Posting the fill step lets the loading dialog appear before preencherDadosFechamento
        // runs on the main thread.
        new Handler().post(() -> preencherDadosFechamento());
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    /**
     * Handles repeater selection. The first event after configurarRepetidoras restores the
     * repeater saved on the atendimento: saved id 7 with ids 3, 7 and 9 selects index 1, and an id
     * not in the list falls back to index 0. The list must not be empty at that point. Later
     * events take the user's choice and disable the mapping advance button until something enables
     * it again, such as selecionarInterfacePadrao.
     */
    public void onRadioDispatchedItemSelected(Integer posicao) {
        if (primeiraCargaRepetidoras) {
            int idx = 0;
            if (atendimento.getIdRepetidora() != null) {
                for (; idx < listaRepetidoras.getRepetidoras().size(); idx++) {
                    if (atendimento.getIdRepetidora().longValue()
                            == ((Repetidora) listaRepetidoras.getRepetidoras().get(idx)).getId().longValue()) {
                        break;
                    }
                }
                if (idx >= listaRepetidoras.getRepetidoras().size()) {
                    idx = 0;
                }
            }
            repetidora.setSelection(idx);
            primeiraCargaRepetidoras = false;
            repetidoraSelecionada = (Repetidora) listaRepetidoras.getRepetidoras().get(idx);
        } else {
            repetidoraSelecionada = (Repetidora) repetidora.getItemAtPosition(posicao);
            avancarDadosMapeamento.setEnabled(false);
        }

        // Every repeater change, the restoring one included, reloads radio status through
        // FechSupRadioActions.
        FechSupRadioActions.loadRadioStatus(this, login);
    }

    /**
     * Handles gateway selection. The first event restores the gateway saved on the atendimento by
     * id, or index 0 when none is saved, and then restores the saved interface. Later events only
     * take the user's choice and leave interfaceSelecionada unchanged.
     */
    public void onRadioItemSelected(Integer posicao) {
        if (primeiraCargaGateways) {
            int idx = 0;
            if (atendimento.getIdGateway() != null) {
                for (; idx < listaGateways.getGateways().size(); idx++) {
                    if (atendimento.getIdGateway().longValue()
                            == ((Gateway) listaGateways.getGateways().get(idx)).getId().longValue()) {
                        break;
                    }
                }
            }
            gateway.setSelection(idx);
            primeiraCargaGateways = false;
            gatewaySelecionado = (Gateway) listaGateways.getGateways().get(idx);
            selecionarInterfacePadrao();
        } else {
            gatewaySelecionado = (Gateway) gateway.getItemAtPosition(posicao);
        }
    }

    /**
     * Installs the gateway adapter and listener and clears both gateway and interface. The spinner
     * then reports its initial selection, and the first-load path in onRadioItemSelected turns
     * that into the saved gateway.
     */
    public void configurarGateways() {
        if (gateway != null) {
            gateway.setOnItemSelectedListener(new RadioSelectionListener(this));

            ArrayAdapter<Gateway> adapter = new ArrayAdapter<>(
                    this,
                    R.layout.layout_item_simples_spinner,
                    listaGateways.getGateways()
            );
            adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            gateway.setAdapter(adapter);
            gatewaySelecionado = null;
            interfaceSelecionada = null;

        }
    }

    /**
     * Installs the repeater adapter and listener and clears the repeater. The spinner's initial
     * selection event then goes through the first-load path in onRadioDispatchedItemSelected.
     */
    public void configurarRepetidoras() {
        if (repetidora != null) {
            repetidora.setOnItemSelectedListener(new RadioSelectionDispatcher(this));

            ArrayAdapter<Repetidora> adapter = new ArrayAdapter<>(
                    this,
                    R.layout.layout_item_simples_spinner,
                    listaRepetidoras.getRepetidoras()
            );
            adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            repetidora.setAdapter(adapter);
            repetidoraSelecionada = null;
        }
    }

    public void setAssinaturaEmAndamento(boolean assinaturaEmAndamento) {
        this.assinaturaEmAndamento = assinaturaEmAndamento;
    }

    /**
     * Handles barcode, camera and gallery results. A barcode is accepted only while scanning:
     * colons are removed and 12 characters must remain, so AA:BB:CC:DD:EE:FF becomes a
     * 12-character MAC that is looked up, while any other length shows a toast. Any non-barcode
     * result outside the customer-equipment step marks the image step as current. The card switch
     * at the end runs even after an exception.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Check if the result is from the QR code scanner.
        try {
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                if (result != null && result.getContents() != null) {
                    String codigoBarras = result.getContents().replace(":", "");
                    if (codigoBarras.length() == 12) {
                        EquipmentSearch.searchEquipment(this, codigoBarras);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (!emEtapaEquipamentoCliente && !lendoCodigoBarras) {
                aguardandoFoto = true;
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {

                    // A camera result refers to the pending entry appended by capturarFoto. That
                    // entry sits at index quantidadeImagens, because the counter only counts
                    // completed images.
                    File file = imagensAdicionadas.get(quantidadeImagens).getArquivo();
                    String caminhoImagem = file.getAbsolutePath();

                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    // inSampleSize 4 decodes at a quarter of the width and height, for example
                    // 4000x3000 to 1000x750, before scaling to an 80x80 thumbnail. This keeps
                    // memory use low.
                    bmOptions.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(caminhoImagem, bmOptions);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);

                    adicionarPreviewImagem(bitmap, quantidadeImagens);
                    quantidadeImagens++;
                    // At six images the add button is hidden; excluirImagem shows it again.
                    if (quantidadeImagens >= maxImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    ImagemSalva salva = new ImagemSalva(file);
                    imagensSalvas.getImagens().add(salva);
                    salvarImagens();
                }
                // A gallery image is copied into a new file made by ImageFileUtils.createImageFile
                // for the type and contract, and that copy is what gets listed and saved. A blank
                // type becomes PADRAO.
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    File file = ImageFileUtils.getFileFromUri(this, data.getData(), tipoImagemAtual, atendimento.getCodContrato());

                    if (file != null) {
                        if (tipoImagemAtual == null || tipoImagemAtual.trim().equals("")) {
                            tipoImagemAtual = "PADRAO";
                        }
                        File fileCopy = ImageFileUtils.createImageFile(this, tipoImagemAtual, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(file, fileCopy);
                        imagensAdicionadas.add(new ImagemFechamento(fileCopy, tipoImagemAtual));
                        tiposImagemAdicionados.add(tipoImagemAtual);
                        String caminhoImagem = fileCopy.getAbsolutePath();

                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        bmOptions.inSampleSize = 4;
                        Bitmap bitmap = BitmapFactory.decodeFile(caminhoImagem, bmOptions);
                        bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);

                        adicionarPreviewImagem(bitmap, quantidadeImagens);
                        quantidadeImagens++;
                        if (quantidadeImagens >= maxImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        ImagemSalva salva = new ImagemSalva(fileCopy);
                        imagensSalvas.getImagens().add(salva);
                        salvarImagens();
                    }
                }
            } else {
                // A camera capture that did not return RESULT_OK drops its pending entry and type,
                // which keeps both lists aligned with the grid.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    imagensAdicionadas.remove(quantidadeImagens);
                    tiposImagemAdicionados.remove(quantidadeImagens);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The size check keeps the removal from running when the pending entry is no longer in
            // the list.
            if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                if (imagensAdicionadas.size() > quantidadeImagens) {
                    imagensAdicionadas.remove(quantidadeImagens);
                    tiposImagemAdicionados.remove(quantidadeImagens);
                }
            }
        }

        // A scan result leaves the equipment card it was read from on screen; every other result
        // ends with the image card visible.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }

    }

    /**
     * Builds the autocomplete from the given holdings. When none are given, it uses the
     * technician's active equipment from the repository, filtered by the SAP branch when SAP
     * integration is on. One typed character starts suggestions, and picking one adds it at once.
     * The SAP loading dialog is dismissed afterwards even when the view is missing.
     */
    public void carregarEquipamentosAutocomplete(PatrimonioTecnico patrimonioTecnico) {

        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            if (patrimonioTecnico == null || patrimonioTecnico.getEquipamentos() == null) {
                if (login.getIntegraSap()) {
                    equipamentos = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(),
                            atendimento.getFilialSapTecnico());
                } else {
                    equipamentos = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
                }
            } else {
                equipamentos = patrimonioTecnico.getEquipamentos();
            }

            this.adapterEquipamentosAutocomplete = new EquipmentAdapter(this,
                    android.R.layout.simple_list_item_1,
                    equipamentos);

            equipamentosAutoComplete.setAdapter(this.adapterEquipamentosAutocomplete);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener(this::onEquipamentoAutocompleteSelecionado);
        }
        try {
            if (dialogoCarregamentoSap != null) {
                dialogoCarregamentoSap.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setDialogoCarregamentoFechamento(Dialog dialogoCarregamentoFechamento) {
        this.dialogoCarregamentoFechamento = dialogoCarregamentoFechamento;
    }

    /**
     * Restores the interface saved on the atendimento within the selected gateway. With no saved
     * id or no match, it returns without enabling the mapping button. On a match it copies the
     * repeater, gateway and interface ids to the atendimento and the interface to dadosFechamento,
     * saves both, and enables advancing. repetidoraSelecionada must already be set.
     */
    private void selecionarInterfacePadrao() {
        if (atendimento.getIdInterface() != null) {
            int idx = 0;
            for (; idx < gatewaySelecionado.getInterfaces().size(); idx++) {
                if (atendimento.getIdInterface().longValue()
                        == ((AccessPoint) gatewaySelecionado.getInterfaces().get(idx)).getCodigo().longValue()) {
                    break;
                }
            }
            if (idx >= gatewaySelecionado.getInterfaces().size()) {
                return;
            }
            interfaceSelecionada = (AccessPoint) gatewaySelecionado.getInterfaces().get(idx);

            atendimento.setIdRepetidora(repetidoraSelecionada.getId());
            atendimento.setIdGateway(gatewaySelecionado.getId());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());

            salvarAtendimento();
            salvarDadosFechamento();

            interfacePreview.setText(interfaceSelecionada.toString());
            avancarDadosMapeamento.setEnabled(true);
        }
    }

    public void setAguardandoFoto(Boolean aguardandoFoto) {
        this.aguardandoFoto = aguardandoFoto;
    }

    /**
     * Picking a suggestion adds it immediately through adicionaEquipamentoEvent, with no separate
     * add tap.
     */
    private void onEquipamentoAutocompleteSelecionado(AdapterView<?> adapterView, View view, int position, long id) {
        this.equipamentoSelecionado = this.adapterEquipamentosAutocomplete.getItem(position);
        adicionaEquipamentoEvent();
    }

    /**
     * Clearing the text makes the non-blank check in adicionaEquipamentoEvent fail until a new
     * suggestion is picked.
     */
    private void removerDoAutocomplete(Equipamento equipamento) {
        adapterEquipamentosAutocomplete.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    private void adicionarAoAutocomplete(Equipamento equipamento) {
        adapterEquipamentosAutocomplete.add(equipamento);
    }

    /**
     * Removes the first spinner item with the same product code as the chosen one. When no item
     * matches, the spinner is unchanged.
     */
    private void removerDaListaEquipamentosCliente(Equipamento equipamentoClienteSelecionado) {
        boolean temOEquipamento = false;
        int i;
        for (i = 0; i < adapterEquipamentosCliente.getCount(); i++) {
            if (equipamentoClienteSelecionado.getCodProduto().longValue()
                    == adapterEquipamentosCliente.getItem(i).getCodProduto().longValue()) {
                temOEquipamento = true;
                break;
            }
        }
        if (temOEquipamento) {
            Equipamento eq = adapterEquipamentosCliente.getItem(i);
            adapterEquipamentosCliente.remove(eq);
        }


    }

    private void adicionarAEquipamentosCliente(Equipamento equipamentoClienteSelecionado) {
        adapterEquipamentosCliente.add(equipamentoClienteSelecionado);
    }

    /**
     * Adds without the product-code check used by adicionaEquipamentoClienteEvent and without
     * touching the spinner.
     */
    public void adicionarEquipamentoCliente(Equipamento equipamento) {
        equipamentosCliente.add(equipamento);
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Restores the saved images and signature for this atendimento, or creates and saves an empty
     * record when none exists. A saved signature file marks the closing as signed and blocks
     * reopening the dialog. Images are restored only while etapas says they are not yet attached.
     */
    private void carregarImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());

        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagens();
        } else {

            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                arquivoAssinatura = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());

                if (arquivoAssinatura != null) {
                    assinada = true;
                    assinaturaEmAndamento = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAssinatura.getAbsolutePath()));
                }
            }

            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {

                // imagensCompletas is true only when at least one image is saved and every saved
                // image has been sent. For example, 3 saved with 2 sent gives false, and none
                // saved also gives false.
                boolean imagensCompletas = imagensSalvas.getImagens().size() > 0 ? true : false;

                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {

                    if (!imagemSalva.isEnviada()) {
                        imagensCompletas = false;
                    }
                    // Entries whose path is the text null are skipped, and a file already in
                    // imagensAdicionadas under the same name is not added twice.
                    if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                        File file = ImageFileUtils.toFile(imagemSalva.getCaminho());
                        if (file != null) {
                            boolean semImagem = true;
                            for (ImagemFechamento imagem : imagensAdicionadas) {
                                if (imagem.getArquivo().getName().equals(file.getName())) {
                                    semImagem = false;
                                    break;
                                }
                            }
                            if (semImagem) {
                                String tipoImagem = "PADRAO";

                                // The type is the file name up to the first underscore, so
                                // TIPO_123.jpg gives TIPO. A name without an underscore becomes
                                // the type as a whole.
                                if (file.getName().split("_").length >= 1) {
                                    tipoImagem = file.getName().split("_")[0];
                                }
                                imagensAdicionadas.add(new ImagemFechamento(file, tipoImagem, imagemSalva.isEnviada()));
                                tiposImagemAdicionados.add(tipoImagem);
                                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                bmOptions.inSampleSize = 4;
                                Bitmap bitmap = BitmapFactory.decodeFile(imagemSalva.getCaminho(), bmOptions);
                                bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);

                                adicionarPreviewImagem(bitmap, quantidadeImagens);
                                quantidadeImagens++;
                                if (quantidadeImagens >= maxImagens) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }


                }

                // Fully sent images end the photo wait, and so does being in the
                // customer-equipment step. The attached flag is then set from imagensCompletas and
                // saved.
                if (emEtapaEquipamentoCliente || imagensCompletas) {
                    aguardandoFoto = false;
                }
                etapas.setAnexarImagem(imagensCompletas);

                salvarEtapas();
            }
        }
    }

    private void salvarImagens() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * Each adapter is given the current list object, so code that later replaces a list must pass
     * the new one through setEquipments or setMaterials.
     */
    private void configurarListas() {

        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosRetirados, this));
        LinearLayoutManager horizontalLayoutManagaer =
                new LinearLayoutManager(FechSupRadioActivity.this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(horizontalLayoutManagaer);

        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        LinearLayoutManager horizontalLayoutManagaerMateriais =
                new LinearLayoutManager(FechSupRadioActivity.this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(horizontalLayoutManagaerMateriais);

        equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosCliente, this));
        LinearLayoutManager horizontalLayoutManagaerEquipamentosCliente =
                new LinearLayoutManager(FechSupRadioActivity.this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(horizontalLayoutManagaerEquipamentosCliente);
    }

    /**
     * A grid child's position equals its image index, so a tapped thumbnail maps to its entry.
     */
    private void selecionarImagemPorView(View view) {
        int idx = 0;
        for (; idx < gridImagens.getChildCount(); idx++) {
            if (gridImagens.getChildAt(idx).equals(view)) {
                break;
            }
        }
        mostrarPreviewImagem(idx);
    }

    /**
     * Builds a full-screen dialog with one radio button per offered type. Types the closing
     * requires get a suffix, which the photo and gallery handlers strip again. The buttons get no
     * id here; RadioGroup assigns generated ids to children without one, and
     * getCheckedRadioButtonId is compared against those ids.
     */
    private void mostrarDialogoSelecaoImagem() {
        final Dialog dialog = new Dialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        List<RadioButton> radioButtons = new ArrayList<>();

        for (String tipoImagem : tiposImagemPadrao) {
            RadioButton radioButton = new RadioButton(this);

            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
                if (fechamento.getImagensFechamento().contains(tipoImagem)) {
                    tipoImagem = String.format("%s (*OBRIGATÓRIO)", tipoImagem);
                }
            }

            radioButton.setText(tipoImagem);
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        view.findViewById(R.id.galeria).setOnClickListener(v -> onGaleriaEscolhida(radioButtons, radioGroup, dialog, v));
        view.findViewById(R.id.tirarFoto).setOnClickListener(v -> onTirarFotoEscolhida(radioButtons, radioGroup, dialog, v));
        view.findViewById(R.id.cancelar).setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);

        dialog.show();
    }

    /**
     * Camera route: a type must be checked, the suffix is removed and a blank type becomes PADRAO.
     * The dialog closes only after the capture has been started.
     */
    private void onTirarFotoEscolhida(List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View view) {
        String tipoImagem = "PADRAO";
        boolean permitido = false;
        for (RadioButton rb : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                tipoImagem = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                permitido = true;
                break;
            }
        }
        if (permitido) {

            if (!tipoImagem.trim().equals("")) {
                tipoImagem = tipoImagem.trim();
            } else {
                tipoImagem = "PADRAO";
            }

            capturarFoto(tipoImagem);
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Gallery route: the same type rules apply, and the type is kept in tipoImagemAtual for
     * onActivityResult. The chooser offers ACTION_GET_CONTENT, with ACTION_PICK on external images
     * as an extra choice.
     */
    private void onGaleriaEscolhida(List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View view) {
        String tipoImagem = "PADRAO";
        boolean permitido = false;
        for (RadioButton rb : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                tipoImagem = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                permitido = true;
                break;
            }
        }
        if (permitido) {
            if (!tipoImagem.trim().equals("")) {
                tipoImagem = tipoImagem.trim();
            } else {
                tipoImagem = "PADRAO";
            }

            tipoImagemAtual = tipoImagem;
            Intent intentGaleria = new Intent(Intent.ACTION_GET_CONTENT);
            intentGaleria.setType("image/*");

            Intent intentExternal = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentExternal.setType("image/*");

            Intent chooserIntent = Intent.createChooser(intentGaleria, getString(R.string.selecione_imagem));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentExternal});

            Intent intentFinal = Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem));
            startActivityForResult(intentFinal, TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Appends the pending image and its type before starting the camera, which writes to a
     * FileProvider uri for that file. aguardandoFoto is set first, so it stays true even when no
     * camera app resolves or the file cannot be created; in those cases nothing is appended.
     */
    private void capturarFoto(String tipoImagemFinal) {
        aguardandoFoto = true;
        final Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (startCamera.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = ImageFileUtils.createImageFile(this, tipoImagemFinal, atendimento.getCodContrato());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file != null) {
                Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                        String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), file);

                startCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                imagensAdicionadas.add(new ImagemFechamento(file, tipoImagemFinal));
                tiposImagemAdicionados.add(tipoImagemFinal);
                startActivityForResult(startCamera, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    /**
     * Fills the preview from saved data rather than from the lists in memory. The saved closing id
     * selects the closing and its spinner position, and a saved charge position is reapplied only
     * when that closing charges visits; both spinners are then locked. Without SAP, equipment and
     * materials are reloaded by id with their saved quantities. With SAP, the saved lists replace
     * the ones in memory. Each part has its own try, so one failure does not blank the rest.
     */
    private void carregarPreviewFechamento() {

        Fechamento fech = new Fechamento();
        try {
            for (Fechamento fechamento : atendimento.getFechamentos()) {
                // With no match, fech stays a new Fechamento, and its description is then compared
                // against the spinner items.
                if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fech = fechamento;
                    break;
                }
            }
            int idx = 0;
            for (; idx < tipoFechamento.getAdapter().getCount(); idx++) {
                String tipoFechamentoString = tipoFechamento.getAdapter().getItem(idx).toString();
                if (tipoFechamentoString.equals(fech.getDescricaoFechamento())) {
                    break;
                }
            }

            tipoFechamento.setSelection(idx);

            if (fech.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);


        try {
            sinalPreview.setText(atendimento.getSinalONT() != null ? atendimento.getSinalONT().toString() : "");
            anexarImagemPreview.setText(
                    (etapas.getAnexarImagem() ?
                            TextoPadrao.SIM : TextoPadrao.NAO).getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] idsEquipamentos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    // A null product code leaves 0 in the id array, since a new long array starts
                    // at zero.
                    for (int idx = 0; idx < idsEquipamentos.length; idx++) {
                        if (((EquipamentoFechamento) dadosFechamento.getMovimentacaoEquipamento().get(idx)).getCodProduto() != null) {
                            idsEquipamentos[idx] = ((EquipamentoFechamento) dadosFechamento.getMovimentacaoEquipamento().get(idx)).getCodProduto();
                        }
                    }
                    equipamentosRetirados = EquipamentoRepository.findByIds(idsEquipamentos);
                }
                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] idsMateriais = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int idx = 0; idx < idsMateriais.length; idx++) {
                        idsMateriais[idx] = ((MaterialFechamento) dadosFechamento.getMovimentacaoMaterial().get(idx)).getCodMaterial();
                    }

                    materiais = MaterialRepository.findByIds(idsMateriais);

                    // Each quantity comes from the first saved entry with the same material code.
                    for (Material material : materiais) {

                        for (MaterialFechamento fechamento : dadosFechamento.getMovimentacaoMaterial()) {
                            if (fechamento.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                                material.setQuantidadeMaterial(fechamento.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentosRetirados = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            String equipamentosTexto = "";
            for (Equipamento equipamento : equipamentosRetirados) {
                equipamentosTexto = equipamentosTexto.concat(
                        String.format("%s \n", equipamento.toString()));
            }
            String materiaisTexto = "";
            for (Material material : materiais) {
                materiaisTexto = materiaisTexto.concat(
                        String.format("%s \n", material.toString()));
            }
            String equipamentosClienteTexto = "";
            // Customer equipment is shown as full entries with SAP and as product codes without
            // it, because movimentacaoRetirada holds only codes.
            if (login.getIntegraSap()) {
                equipamentosCliente = dadosFechamento.getDevolucaoEquipamento();
                if (equipamentosCliente != null) {
                    for (Equipamento equipamento : equipamentosCliente) {
                        equipamentosClienteTexto = equipamentosClienteTexto.concat(
                                String.format("%s \n", equipamento.toString()));
                    }
                }
            } else {
                if (dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (EquipamentoFechamento equipamento : dadosFechamento.getMovimentacaoRetirada()) {
                        equipamentosClienteTexto = equipamentosClienteTexto.concat(
                                String.format("%s \n", equipamento.getCodProduto()));
                    }
                }
            }


            equipamentosPreview.setText(equipamentosTexto);
            materiaisPreview.setText(materiaisTexto);
            equipamentosClientePreview.setText(equipamentosClienteTexto);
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
     * Shows one image full-screen, scaled to 380x350, with a title made of its type and 1-based
     * number: index 0 of type TIPO reads Imagem TIPO: 1. The delete button is bound to that index.
     */
    private void mostrarPreviewImagem(int idx) {
        ImagemFechamento imagemFechamento = imagensAdicionadas.get(idx);

        Dialog dialog = new Dialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        ((TextView) view.findViewById(R.id.titulo)).setText(String.format("Imagem %s: %s", imagemFechamento.getTipo(), idx + 1));

        Button voltar = ((Button) view.findViewById(R.id.voltar));
        voltar.setOnClickListener(v -> dialog.dismiss());

        Button excluir = ((Button) view.findViewById(R.id.excluir));
        excluir.setOnClickListener(v -> excluirImagem(idx, dialog, v));

        ImageView imagem = ((ImageView) view.findViewById(R.id.imagem));
        Bitmap bitmap = BitmapFactory.decodeFile(imagemFechamento.getArquivo().getAbsolutePath());
        bitmap = Bitmap.createScaledBitmap(bitmap, 380, 350, true);
        imagem.setImageBitmap(bitmap);

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    /**
     * Deletes the image at idx everywhere it is tracked: the saved record (matched by absolute
     * path), the type list, the grid and imagensAdicionadas. It then lowers the count and shows
     * the add button again. The type removed is the first equal string, not necessarily the one at
     * the same index; this still keeps each type's count right, so types A, B, A with index 2
     * deleted leave B, A.
     */
    private void excluirImagem(int idx, Dialog dialog, View view) {
        if (imagensAdicionadas.size() > 0) {
            String caminhoImagem = imagensAdicionadas.get(idx).getArquivo().getAbsolutePath();
            int posicaoImagem = 0;
            boolean contem = false;
            for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                if (imagemSalva.getCaminho().equals(caminhoImagem)) {
                    contem = true;
                    break;
                }
                posicaoImagem++;
            }
            if (contem) {
                imagensSalvas.getImagens().remove(posicaoImagem);
            }

            String tipoImagem = imagensAdicionadas.get(idx).getTipo();
            int posicaoTipoImagem = 0;
            contem = false;
            for (String tipoImagensAdicionada : tiposImagemAdicionados) {
                if (tipoImagensAdicionada.equals(tipoImagem)) {
                    contem = true;
                    break;
                }
                posicaoTipoImagem++;
            }
            if (contem) {
                tiposImagemAdicionados.remove(posicaoTipoImagem);
            }

            salvarImagens();

            // The grid and the list are trimmed at the same index, so thumbnails and entries stay
            // aligned.
            gridImagens.removeViewAt(idx);

            imagensAdicionadas.remove(idx);
            quantidadeImagens--;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Creates a thumbnail for the image at idx, with its type and an uploaded or not-uploaded
     * icon, and inserts it at position quantidadeImagens. Callers pass that same count as idx and
     * increment it afterwards.
     */
    private void adicionarPreviewImagem(Bitmap bitmap, int idx) {
        View view = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        view.setId(View.generateViewId());

        ImageView foto = ((ImageView) view.findViewById(R.id.foto));
        ImageView icone = ((ImageView) view.findViewById(androidx.media.R.id.icon));
        ((TextView) view.findViewById(R.id.tipo)).setText(imagensAdicionadas.get(idx).getTipo());

        icone.setImageDrawable(
                getDrawable(imagensAdicionadas.get(idx).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));
        foto.setImageBitmap(bitmap);

        view.setOnClickListener(v -> selecionarImagemPorView(v));

        gridImagens.addView(view, quantidadeImagens);
    }

    private void setVisibilidadeDadosMapeamento(boolean visibilidade) {
        int visible = (visibilidade ? View.VISIBLE : View.GONE);
        this.dadosMapeamento.setVisibility(visible);
    }

    /**
     * Returns to the image card, marking the photo wait, while images are required and not
     * attached; otherwise returns to the first card.
     */
    private void exibirEtapaImagens() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            aguardandoFoto = true;
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupRadioHelper.setVisibilidadeEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Reopens the material list if materials were marked as moved; otherwise reopens the material
     * question.
     */
    private void exibirEtapaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Reopens the equipment list if equipment was marked as moved; otherwise reopens the equipment
     * question.
     */
    private void exibirEtapaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void exibirEtapaEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            // Marks the customer-equipment list as the current step, so a restart and returning
            // activity results respect it.
            emEtapaEquipamentoCliente = true;
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Picks the first movement step after images or mapping. With stock movement off, a notice
     * comes before the observation card. Otherwise equipment is checked first: SIM opens its list,
     * and any value other than NAO opens its question. When equipment is NAO, material comes next,
     * and when material is also NAO, customer equipment, with the observation card as the
     * fallback. Example: equipment NAO, material NAO and customer SIM marks the movement, starts
     * loading the customer list and shows it.
     */
    public void exibirProximaEtapa() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
                            iniciarProcessoAssinatura();
                            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                            return;
                        }
                        FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        return;
                    }
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
                iniciarCarregamentoMateriais();
                FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this,
                    "Atendimento marcado para não movimentar estoque.",
                    "Entendi");
            FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    public void setDialogoEnvioImagens(Dialog dialogoEnvioImagens) {
        this.dialogoEnvioImagens = dialogoEnvioImagens;
    }

    /**
     * Materials are fetched only without SAP integration; with SAP, nothing is loaded here and no
     * dialog is shown.
     */
    public void iniciarCarregamentoMateriais() {
        if (!login.getIntegraSap()) {
            dialogoSincronizacao.show();
            SupportClosingHelper.fetchMateriais(this, login);
        }
    }

    public Dialog getDialogoFinalizacao() {
        return dialogoFinalizacao;
    }

    public void setDialogoFinalizacao(Dialog dialogoFinalizacao) {
        this.dialogoFinalizacao = dialogoFinalizacao;
    }

    public Dialog getDialogoEnvioImagens() {
        return dialogoEnvioImagens;
    }

    /**
     * Returns the same dialog as getDialogoEnvioImagens.
     */
    public Dialog getDialogoEnvioImagensSecundario() {
        return dialogoEnvioImagens;
    }

    public Dialog getDialogoEnvioDados() {
        return dialogoEnvioDados;
    }

    public void setDialogoEnvioDados(Dialog dialogoEnvioDados) {
        this.dialogoEnvioDados = dialogoEnvioDados;
    }

    public Dialog getDialogoConfirmacao() {
        return dialogoConfirmacao;
    }

    public void setDialogoConfirmacao(Dialog dialogoConfirmacao) {
        this.dialogoConfirmacao = dialogoConfirmacao;
    }

    public Dialog getDialogoSincronizacao() {
        return dialogoSincronizacao;
    }

    public void setDialogoSincronizacao(Dialog dialogoSincronizacao) {
        this.dialogoSincronizacao = dialogoSincronizacao;
    }

    public void setVisibilidadeCarregamento(int visibility) {
        if (obtendoDados != null)
            obtendoDados.setVisibility(visibility);
    }

    /**
     * Receives the customer's equipment, installs the spinner adapter that the add and return
     * actions edit, and closes the equipment loading dialog.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentos) {
        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));

        adapterEquipamentosCliente = new ArrayAdapter<>(
                this,
                android.R.layout.simple_list_item_1,
                equipamentos
        );

        equipamentoCliente.setAdapter(adapterEquipamentosCliente);
        dialogoCarregamentoEquipamentos.dismiss();
    }

    public void setDialogoCarregamentoEquipamentos(Dialog dialogoCarregamentoEquipamentos) {
        this.dialogoCarregamentoEquipamentos = dialogoCarregamentoEquipamentos;
    }

    public void onEquipamentoClienteSelecionado(Integer posicao) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(posicao);
    }

    public void setTiposImagemPadrao(List<String> tiposImagemPadrao) {
        this.tiposImagemPadrao = tiposImagemPadrao;
    }

    public void setDialogoAuxiliar(Dialog dialogoAuxiliar) {
        this.dialogoAuxiliar = dialogoAuxiliar;
    }

    public Dialog getDialogoAuxiliar() {
        return dialogoAuxiliar;
    }

    public void setDialogoCarregamentoSap(Dialog dialogoCarregamentoSap) {
        this.dialogoCarregamentoSap = dialogoCarregamentoSap;
    }

    public void setDialogoSecundario(Dialog dialogoSecundario) {
        this.dialogoSecundario = dialogoSecundario;
    }

    public void setAssinada(Boolean assinada) {
        this.assinada = assinada;
    }

    //region Lifecycle

    @Override
    public void onBackPressed() {
        // Saves all four persisted objects before leaving, clears the keep-screen-on flag set in
        // onCreate, and navigates up to the parent instead of using the default back behaviour.
        salvarAtendimento();
        salvarDadosFechamento();
        salvarEtapas();
        salvarImagens();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Loads the login and the atendimento named by the intent extra, using 0 when the extra is
     * absent. The lists are created before configurarListas because the adapters keep these list
     * objects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_radio);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginBox.findFirst();
        atendimento = AtendimentoRepository.findById(
                getIntent().getLongExtra(
                        TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));

        // Without a usable atendimento the activity finishes here, before onStart can run.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            finish();
            return;
        }
        equipamentosRetirados = new ArrayList<>();
        materiais = new ArrayList<>();
        imagensAdicionadas = new ArrayList<>();
        equipamentosCliente = new ArrayList<>();

        configurarListas();

        tiposImagemAdicionados = new ArrayList<>();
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
        // The helper is released before the views are unbound.
        super.onDestroy();
        FechSupRadioHelper.liberar();

        unbinder.unbind();
    }

    /**
     * Every item is reported as handled, including items other than menu_return.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return)
            finish();
        return true;
    }

    /**
     * Saves everything on pause, including the signature path, so atualizarBotoesEtapa resumes
     * from current data.
     */
    @Override
    protected void onPause() {
        super.onPause();
        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        salvarImagens();
        atualizarAssinaturaArquivo();
    }

    /**
     * Order matters here. The helper must be set up before dialogs and cards are touched, etapas
     * must exist before carregarImagensSalvas reads it, and dadosFechamento must exist before
     * atualizarCabecalho and the spinners read it. A new etapas activates the plan unless the
     * contract status is the awaiting-installation description.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FechSupRadioHelper.iniciar(this);
        SuporteDialogDispatcher.showFor(this);
        SupportClosingHelper.fetchImageTypes(this, login);
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());

        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato()
                    .equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
            salvarEtapas();
        }
        carregarImagensSalvas();

        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        FechSupRadioActions.loadRadioDetails(this, login);
        atualizarCabecalho();

        configurarSpinnersFechamento();
    }

    //endregion

    private void configurarSpinnersFechamento() {
        // Lists the closing descriptions in atendimento order. When a closing was already filled,
        // it remembers that closing's position and sets it as fechamento.
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> fechamentosString = new ArrayList<>();
        for (Fechamento fechamento : fechamentos) {

            fechamentosString.add(
                    fechamento.getDescricaoFechamento());

            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null
                    && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                posicaoTipoFechamento = fechamentosString.size() - 1;
                this.fechamento = fechamento;
            }
        }

        tipoFechamento.setOnItemSelectedListener(new SupportSelectionListener(this));

        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(
                this,
                R.layout.layout_item_simples_spinner,
                fechamentosString);

        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);

        // Selections are applied in turn and the last one wins: first the filled closing's
        // position, then the position saved by onSupportItemSelected. The spinner is locked only
        // once the closing is filled.
        if (posicaoTipoFechamento != null) {
            tipoFechamento.setSelection(posicaoTipoFechamento);
        }

        if (etapas.getFechamento() && posicaoTipoFechamento != null
        ) {
            tipoFechamento.setSelection(posicaoTipoFechamento);
            tipoFechamento.setEnabled(false);
        }

        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }

        cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(this, login.getNomeTecnico()));

        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(
                this,
                R.layout.layout_item_simples_spinner,
                getResources().getStringArray(R.array.sim_nao));

        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);
        // Charge spinner: a saved position wins, then a position already in memory. With neither,
        // the default index is 1 or 2 depending on getGeraCobrancaVisitaUpgradeDowngrade. The
        // spinner is locked only when the closing is filled and a position was saved.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            posicaoCobranca = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(posicaoCobranca);
        } else if (posicaoCobranca == null) {
            cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 1 : 2);
        } else {
            cobrancaServico.setSelection(posicaoCobranca);
        }

        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }
    }

    /**
     * Fills dadosFechamento from the screen and the atendimento, saves it, marks the closing step
     * and locks the spinners, then either opens the signature dialog or sends the closing right
     * away. statusTecnico must already be loaded, which atualizarCabecalho does in onStart.
     */
    private void preencherDadosFechamento() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

        // Charge flag: when the closing charges visits, an unsolved closing on an atendimento that
        // charges unproductive visits gets S; otherwise it gets S only when the spinner shows the
        // SIM text. Closings that do not charge visits get N.
        if (fechamento != null && fechamento.getGeraCobrancaVisita()) {
            if (!fechamento.isSolucionado()
                    && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                dadosFechamento.setGeraCobranca("S");
            } else {
                dadosFechamento.setGeraCobranca(
                        cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.SIM.getValor()) ? "S" :
                                cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.NAO.getValor()) ? "N" : "N");
            }
        } else {
            dadosFechamento.setGeraCobranca("N");
        }

        // An interface already stored is kept. Otherwise the atendimento's interface is used, then
        // the current selection.
        if (dadosFechamento.getIdInterface() == null) {
            if (atendimento.getIdInterface() != null) {
                dadosFechamento.setIdInterface(atendimento.getIdInterface());
            } else {
                if (interfaceSelecionada != null) {
                    dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
                }
            }

        }

        // Movement lists are attached only for a solved closing. Each kind is sent only when it is
        // marked and non-empty, as full objects with SAP or as code-based entries without it. The
        // marked flag is rewritten to match, so a kind that is marked but empty becomes false.
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

            if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaMaterial(materiais);
                } else {
                    List<MaterialFechamento> materiaisFechamento = new ArrayList<>();
                    for (Material material : materiais) {
                        materiaisFechamento.add(
                                new MaterialFechamento(material.getCodMaterial(), material.getQuantidadeMaterial()));
                    }

                    dadosFechamento.setMovimentacaoMaterial(materiaisFechamento);
                }

                dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
            } else {
                dadosFechamento.setMovimentouMaterial(Boolean.FALSE);
            }

            if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosCliente.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setDevolucaoEquipamento(equipamentosCliente);
                } else {
                    List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosCliente) {

                        // Customer equipment with both catalogue item and product ids is sent with
                        // its MAC, cost and both ids; any other item is sent by product code
                        // alone.
                        equipamentosFechamento.add(equipamento.getIdItemCatalogo() != null
                                && equipamento.getIdProduto() != null ?
                                new EquipamentoFechamento(
                                        equipamento.getMac(),
                                        equipamento.getValorCusto(),
                                        equipamento.getIdProduto(),
                                        equipamento.getIdItemCatalogo()
                                )
                                :
                                new EquipamentoFechamento(
                                        equipamento.getCodProduto()
                                ));
                    }

                    dadosFechamento.setMovimentacaoRetirada(equipamentosFechamento);
                }
                dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(Boolean.FALSE);
            }

            if (dadosFechamento.getMovimentouEquipamento() && !equipamentosRetirados.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentosRetirados);
                } else {
                    List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosRetirados) {
                        equipamentosFechamento.add(
                                new EquipamentoFechamento(
                                        equipamento.getCodProduto()
                                )
                        );
                    }

                    dadosFechamento.setMovimentacaoEquipamento(equipamentosFechamento);
                }

                dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
            } else {
                dadosFechamento.setMovimentouEquipamento(Boolean.FALSE);
            }
        }

        String justificativaReagendamento = "";
        String observacao = "";
        // When isClienteAusente12 holds, both the reschedule reason and the observation are
        // rebuilt from the MOTIVO_REAGENDAMENTO template with the closing description, replacing
        // the typed observation.
        if (SuporteAlertHelper.isClienteAusente12(fechamento)) {

            if (atendimento.getJustificativaReagendamento() != null
                    && !atendimento.getJustificativaReagendamento().equals("")) {
                justificativaReagendamento = atendimento.getJustificativaReagendamento();
            }

            justificativaReagendamento =
                    String.format(
                            TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                            justificativaReagendamento,
                            fechamento.getDescricaoFechamento());

            dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);

            if (atendimento.getObservacao() != null) {
                observacao = atendimento.getObservacao();
            }

            observacao =
                    String.format(
                            TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                            observacao,
                            fechamento.getDescricaoFechamento());

            dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
            dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
            dadosFechamento.setObsFechamento(observacao);
        } else {
            // When isClienteAusente3 holds, the reason is built from the
            // TECNICO_REALIZOU_ATENDIMENTO template with the technician's name; in every other
            // case it is empty. Both cases keep the typed observation.
            if (SuporteAlertHelper.isClienteAusente3(fechamento)) {
                if (atendimento.getJustificativaReagendamento() != null
                        && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativaReagendamento = atendimento.getJustificativaReagendamento();
                }

                justificativaReagendamento =
                        String.format(
                                TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(),
                                justificativaReagendamento,
                                login.getNomeTecnico());

                dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);

            } else {
                dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
            }
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }
        // The typed text always goes into the log field, even when the observation was replaced
        // above.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

        this.salvarDadosFechamento();
        etapas.setFechamento(Boolean.TRUE);

        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        salvarEtapas();

        dialogoCarregamentoFechamento.dismiss();
        // A mandatory signature shows the signature card and opens the dialog 10 ms later, unless
        // a signature exists or is in progress; sending happens from a later step. Without a
        // mandatory signature, the closing is sent now and the method returns.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaEmAndamento && !assinada) {
                Handler handler = new Handler();
                handler.postDelayed(() -> abrirAssinaturaComAtraso(), 10L);
            }
        } else {

            if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)
                    || !fechamento.getAssinaturaDigitalObrigatoria()) {
                enviarFechamento();
                return;
            } else {
                if (!assinaturaEmAndamento && !assinada) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> abrirAssinaturaObrigatoriaComAtraso(), 10L);
                }
            }
        }
        FechSupRadioHelper.setVisibilidadeEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Loads customer equipment for the old contract on an upgrade/downgrade and for the current
     * contract otherwise, through the SAP or non-SAP route.
     */
    private void iniciarAlteracaoContrato() {
        if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {
            if (login.getIntegraSap()) {
                TecnicoSync.loadEquipmentForContract(this, login,
                        atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
            } else {
                TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);
            }
        } else {
            if (login.getIntegraSap()) {
                TecnicoSync.loadEquipmentForContract(this, login,
                        atendimento.getCodCliente(), atendimento.getCodContrato());
            } else {
                TecnicoSync.loadEquipmentForClient(atendimento.getCodContrato(), this);
            }
        }
    }

    /**
     * Loads the arrival record, or starts a new one at the current time without saving it, and
     * shows its start time. The observation field is prefilled only when blank: from the
     * atendimento's observation, or else from the saved closing observation.
     */
    private void atualizarCabecalho() {
        statusTecnico =
                StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

        if (statusTecnico == null) {
            statusTecnico =
                    new StatusTecnicoAtendimento(
                            atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));
        String observacao = obsFechamentoInsCon.getText().toString().trim();
        if (observacao.equals("")) {
            String texto = "";
            if (atendimento.getObservacao() != null && !atendimento.getObservacao().trim().equals("")) {
                texto = atendimento.getObservacao();
            } else if (dadosFechamento.getObsFechamento() != null) {
                texto = dadosFechamento.getObsFechamento();
            }
            obsFechamentoInsCon.setText(texto);
        }
    }

    /**
     * Starts loading customer equipment only when neither the spinner adapter nor the chosen list
     * has items, so returning to the step does not reload it. The step flag is set only in that
     * case.
     */
    public void iniciarProcessoAssinatura() {
        if ((adapterEquipamentosCliente == null || adapterEquipamentosCliente.isEmpty())
                && (equipamentosCliente == null || equipamentosCliente.isEmpty())) {
            dialogoCarregamentoEquipamentos.show();
            iniciarAlteracaoContrato();
            emEtapaEquipamentoCliente = true;
        }
    }
}
