/*
 * Drives a technician through closing a fiber installation service order. The steps are choosing
 * the closing type and supplier, entering signal, seal, ONU MAC and model, optionally provisioning
 * and activating the plan, attaching images, recording equipment and material movement, writing an
 * observation, then previewing, signing and sending. Progress lives in records keyed by the order
 * code: Etapas, DadosFechamento, AtivarPlano and ImagensSalvas, plus the Atendimento itself.
 * onStart loads them, and onPause, onBackPressed and most edit handlers save them. Each handler
 * picks the next screen by passing eleven visibility flags to FechInstFibraViews.exibirCards,
 * deciding from the order's movement rules and the Etapas flags. Dialogs arrive through setters,
 * and Retrofit callbacks either continue navigation or show alerts.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoChecks;
import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoDialogs;
import br.net.rallazo.Adapter.MacAddressWatcher;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.InstallationSelectionListener;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiRequestPPPoe;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.BuscaServicosResponse;
import br.net.rallazo.Class.API.MacPppoeImportar;
import br.net.rallazo.Class.API.Versao;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Fechamento.equipamento.EquipamentoFechamento;
import br.net.rallazo.Class.Fechamento.equipamento.MaterialFechamento;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.EtapaAtendimento;
import br.net.rallazo.Enum.OpcaoMovimentacao;
import br.net.rallazo.Enum.SituacaoHabilitacao;
import br.net.rallazo.Enum.StatusFechamento;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Enum.TipoCaptura;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.barcode.BarcodeScanner;
import br.net.rallazo.Util.signature.SignatureDialogHelper;
import br.net.rallazo.Util.signature.SignedOsViewer;
import br.net.rallazo.Util.equipment.EquipmentSearch;
import br.net.rallazo.Util.equipment.MaterialSelectionDialog;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.data.ativacao.AtivarPlanoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.cache.fechamento.DadosFechamentoBox;
import br.net.rallazo.cache.fechamento.EtapasBox;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.api.SystemEndpoints;
import br.net.rallazo.fechamento.atendimento.FechamentoHelper;
import br.net.rallazo.d.i.b.fibra.FibraClosingHelper;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
import br.net.rallazo.stock.adapter.OnuAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Only one card of the eleven passed to FechInstFibraViews.exibirCards is normally visible at a
 * time. The card a handler chooses depends on Etapas, on the selected Fechamento and on the
 * order's RegraMovimentacao strings, which are compared case-insensitively with OpcaoMovimentacao
 * names.
 */
public class FechInstFibraActivity extends AppCompatActivity {

    @BindView(br.net.rallazo.tecnico.megabit.R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.avancarImagem)
    Button avancarImagem;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.voltarImagem)
    Button voltarImagem;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.drawer)
    DrawerLayout drawer;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.lacre_text)
    EditText lacre;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.mac_onu_esp_edit_text)
    EditText macOnuText;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.mac_onu)
    TextView macOnu;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.modelo_equipamento)
    EditText modeloEquipamento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.toolbar)
    Toolbar toolbar;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.texto_dados_conexao1)
    TextView errorVerificaConexao;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.equi_clien_lay)
    LinearLayout equiClientLay;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.macTextLayout)
    LinearLayout macTextLayout;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.macSelLayout)
    LinearLayout macSelLayout;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.gridImagens)
    GridLayout gridImagens;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.verficarNovamente)
    Button verficarNovamente;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.voltarTesteConexao)
    Button voltarTesteConexao;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.voltarEquipamento)
    Button voltarEquipamento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.fecharAtendimento)
    Button fecharAtendimento;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.visualizarOS)
    Button visualizarOS;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.importarMacPPPoe)
    Button importarMacPpoe;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.fornecedor_spinner)
    Spinner fornecedorSpinner;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.instalacao_conluida_card)
    CardView instalacaoConluidaCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.imagens_fechamento_card)
    CardView imagensFechamentoCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.tem_movimentacao)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.tem_movimentacao_material)
    CardView temMovimentacaoMaterialCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.movimentaEquipamentosCard)
    CardView movimentaEquipamentosCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.movimentaMateriaisCard)
    CardView movimentaMateriaisCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.previewFechamentoCard)
    CardView previewFechamentoCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.qualidade_sinal)
    EditText qualidadeSinal;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.verificaConexaoCard)
    CardView verificaConexaoCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.visualizarOSAssinado)
    CardView visualizarOSAssinadaCard;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.obs_fechamento_instalacao_convencional)
    EditText obsFechamentoInsCon;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.grupo_sim_nao)
    RadioGroup groupSimNao;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.grupo_sim_nao_material)
    RadioGroup groupSimNaoMaterial;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.sim_movimentacao_equipamento)
    RadioButton simMov;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.nao_movimentacao_equipamento)
    RadioButton naoMov;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.sim_movimentacao_material)
    RadioButton simMovMaterial;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.nao_movimentacao_material)
    RadioButton naoMovMaterial;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.edit_text_equipament)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.equipamentos_lista)
    RecyclerView equipamentosLista;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.materiais_lista)
    RecyclerView materiaisLista;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.caixa_preview)
    TextView caixaPreview;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.saida_preview)
    TextView saidaPreview;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.sinal_preview)
    TextView sinalPreview;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.lacre_preview)
    TextView lacrePreview;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.anexar_imagem_preview)
    TextView anexarImagemPreview;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.equipamentos_preview)
    TextView equipamentosPreview;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.materiais_preview)
    TextView materiaisPreview;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.observacao_preview)
    TextView observacaoPreview;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.descricao_caixa)
    TextView descricaoCaixa;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.descricao_saida)
    TextView descricaoSaida;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.alterar_caixa)
    Button alterarCaixa;
    @BindView(br.net.rallazo.tecnico.megabit.R.id.confirmar_caixa)
    Button confirmarCaixa;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.data_hora_chegada)
    TextView dataHoraChegada;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.confirmar_saida)
    Button confirmarSaida;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.mac_onu_esp_text_view)
    TextView macOnuPreview;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.confirmado_caixa)
    ImageView confirmadoCaixa;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.confirmado_saida)
    ImageView confirmadoSaida;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.dados_mapeamento)
    LinearLayout dadosMapeamento;


    @BindView(br.net.rallazo.tecnico.megabit.R.id.errorConexaoLabel)
    TextView errorConexaoLabel;

    @BindView(br.net.rallazo.tecnico.megabit.R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    /**
     * None of these dialogs is created in this class; each is assigned through its public setter.
     * Every show or dismiss call below therefore assumes the matching setter already ran, for
     * example dialogCaixa before carregarCaixasAdicionar or dialogFinalizacao before
     * finalizarAtendimentoEvent.
     */
    private Dialog dialogCarregamento;
    private Dialog dialogReserva;
    private Dialog dialogUploadImagens;
    private Dialog dialogFinalizacao;
    private Dialog dialogSalvarFechamento;
    private Dialog dialogEnvioFechamento;
    private Dialog dialogAssinatura;
    private Dialog dialogCaixa;
    private Dialog dialogSincronizacao;
    private Dialog dialogEquipamentos;
    private Dialog dialogMateriais;
    private Dialog dialogProvisionamento;
    private Dialog dialogAuxiliar;

    /**
     * The fused client delivers fixes to locationCallback, which keeps only the latest one in
     * localizacao. Updates start in onResume and stop in onPause and, once the plan counts as
     * activated, in onStart.
     */
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    private Unbinder unbinder;
    private Login login;
    private Atendimento atendimento;
    private StatusTecnicoAtendimento statusTecnico;

    private AtivarPlano ativarPlano;
    private DadosFechamento dadosFechamento;
    private Etapas etapas;
    private ImagensSalvas imagensSalvas;
    private File arquivoAssinatura;
    private Equipamento equipamentoSelecionado;
    /**
     * The ONU last confirmed in the selection dialog. OnuAdapter receives it so the dialog can
     * open with the previous choice, and indiceOnu keeps that choice's list position.
     */
    private Equipamento onuSelecionada;
    /**
     * Filled by carregarEquipamentosTecnico and shown as the choices of the ONU selection dialog.
     * When a patrimony list is given, only items with a non-blank MAC are kept here.
     */
    private List<Equipamento> equipamentosOnu;
    private List<Equipamento> equipamentosSelecionados;
    private List<Material> materiais;
    /**
     * Captured or restored closing images in the same order as the thumbnails in gridImagens. A
     * thumbnail's position in the grid is therefore its index here, which previewImagemClicada and
     * excluirImagem rely on.
     */
    private List<ImagemFechamento> imagens;
    private EquipmentAdapter adapterEquipamentos;
    private Fechamento fechamento;
    /**
     * Position of the chosen closing type in the tipoFechamento spinner. It stays null until a
     * saved closing is matched in carregarFechamentos or the spinner reports a selection.
     */
    private Integer posicaoFechamento;
    /**
     * Number of thumbnails in gridImagens, which is also the index the next image takes in
     * imagens. When it reaches maxImagens (6), the add-image control is hidden; excluirImagem
     * decrements it and shows the control again.
     */
    private int quantidadeImagens = 0;
    private final int maxImagens = 6;
    private Boolean assinado = false;
    /**
     * When true, atualizarBotoesFechamento routes to the image card instead of continuing.
     * abrirCamera, several back handlers and any non-scan activity result set it, while
     * voltarImagemEvent and a fully uploaded restore clear it.
     */
    private Boolean imagensPendentes = false;
    /**
     * Image type chosen for a gallery pick. It is kept here because the picker result does not
     * carry it, and onActivityResult reads it when the GALERIA result returns.
     */
    private String tipoImagemAtual;
    /**
     * Receives one type string for each ImagemFechamento added to imagens. avancarImagemEvent
     * checks it against the closing's required types.
     */
    private List<String> tiposImagens;

    private FornecedorEquipamento fornecedorSelecionado;
    /**
     * Types offered as radio buttons when adding an image. It starts from
     * Functions.getTiposImagensPadroes and is replaced through carregarTiposImagens.
     */
    private List<String> tiposImagensPadrao = Functions.getTiposImagensPadroes();
    /**
     * True when a signature file was restored from ImagensSalvas or reported through the setter.
     * While true, the signature dialog is not opened again.
     */
    private boolean assinaturaExistente = false;
    /**
     * Both flags must be true for salvarAtivacao to accept a reserved outlet on a closing that
     * validates mapping. confirmarAlteracaoCaixa resets them, and the confirm dialogs or
     * atualizarCaixaSaidaConfirmada set them.
     */
    private boolean caixaConfirmada = false;
    private boolean saidaConfirmada = false;
    /**
     * Reasons offered in the change-box dialog, supplied through setJustificativas. Each one's
     * tipo decides which extra field that dialog shows.
     */
    private List<Justificativa> justificativas = new ArrayList<>();
    private Justificativa justificativaSelecionada;
    private Caixa caixaSelecionada;
    private Saida saidaSelecionada;
    /**
     * Boxes returned by the last boxes request, with their outlets in saidas. caixaSelecionada and
     * saidaSelecionada follow the two spinners of the add or change dialog.
     */
    private List<Caixa> caixas;
    private List<Saida> saidas;
    /**
     * Built in confirmarAlteracaoCaixa. salvarAtivacao copies it into the activation data only
     * when that data has no justification yet.
     */
    private String justificativaAlteracao;
    private int indiceOnu;
    /**
     * Latest device fix, or null until the first update arrives. It fills blank contract
     * coordinates, coordinates for the technician-side box search and the activation coordinates.
     */
    private Location localizacao;
    /**
     * Tells onActivityResult what a barcode result is for. False means the scanned MAC fills the
     * ONU field; true means it looks up equipment to move.
     */
    private boolean movimentacaoPorLeitor = false;
    /**
     * Public and never assigned in this class. When true, atualizarCaixaSaidaConfirmada shows the
     * no-mapping warning for a reserved, non-condominium order that has no box or outlet.
     */
    public boolean exibirAvisoMapeamento;
    /**
     * Set only after a successful import response and held only in memory. avancarAtivarPlanoEvent
     * blocks activation while DetailOSActivity.macPooe equals "1" and this is false.
     */
    private boolean macPppoeImportado = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_fibra);
        // Keeps the display on during the closing flow; onBackPressed clears the flag before
        // leaving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Loads the stored technician login, or a new empty one. Its codes and integration flags
        // choose repositories and request payloads throughout the class.
        login = LoginBox.findFirstOrNew();
        // The order code comes from the intent extra, with 0 as the default. An order that is
        // missing or has no code closes the activity before any other field is set, so every later
        // method can assume atendimento is usable.
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            finish();
            return;
        }
        // The lists are created before configurarListasRecycler because the RecyclerView adapters
        // are built on these exact list objects. Handlers later add to or remove from the same
        // lists and then notify the adapters.
        equipamentosSelecionados = new ArrayList<>();
        materiais = new ArrayList<>();
        imagens = new ArrayList<>();
        equipamentosOnu = new ArrayList<>();
        configurarListasRecycler();
        tiposImagens = new ArrayList<>();
        // Attaches the MAC formatting watcher to the ONU MAC field, so scanned and selected MAC
        // values pass through the same formatting as typed input.
        macOnuText.addTextChangedListener(new MacAddressWatcher(macOnuText));
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // A delivered batch may hold several fixes; the loop overwrites localizacao each time, so
        // the last fix in the batch wins. A null result is ignored and the previous fix is kept.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    localizacao = location;
                }
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(br.net.rallazo.tecnico.megabit.R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog may still be showing if the activity is destroyed during a request.
        // It is dismissed before the views are released and ButterKnife is unbound.
        if (dialogCarregamento != null) {
            dialogCarregamento.dismiss();
        }
        FechInstFibraViews.liberar();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the return item closes the screen, and that path does not save AtivarPlano the way
        // onBackPressed does. The method returns true for every item, so no selection reaches the
        // superclass.
        if (id == R.id.menu_return) {
            finish();
        }
        return true;
    }

    /**
     * Progress is saved on every pause because the process may be killed in the background.
     * AtivarPlano is saved by the handlers that change it and by onBackPressed. Location updates
     * stop here and restart in onResume while the plan is not activated.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The save order does not matter here because each call writes a separate record.
        // salvarAssinaturaArquivo runs after persistirImagens and saves ImagensSalvas a second
        // time when a signature file exists.
        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        persistirImagens();
        salvarAssinaturaArquivo();
        pararAtualizacaoLocalizacao();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location tracking matters only before activation, because salvarAtivacao and the box
        // search use the fix. The contract status is compared with the enum's toString without
        // case, so "habilitado" also stops tracking.
        if (!etapas.getAtivarPlano() && !SituacaoHabilitacao.HABILITADO.toString().equalsIgnoreCase(atendimento.getStatusContrato())) {
            iniciarAtualizacaoLocalizacao();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The view helper is started before anything else touches the cards. onStart runs again
        // after every return from the camera, gallery, scanner or test screens, so each step below
        // must tolerate a second run.
        FechInstFibraViews.iniciar(this);
        FechamentoInstalacaoDialogs.showDialogsFor(this);
        // The helpers load the image types and the box-change reasons for this login. Their
        // results come back through carregarTiposImagens and setJustificativas.
        FechamentoHelper.carregarTiposImagens(this, login);
        FibraClosingHelper.loadJustificativas(this, login);
        // Restores the activation draft for this order, or starts a new one. A new draft gets the
        // integrated mapping structure only when the order's mapping integrator equals "OZ_MAP";
        // later code writes into that structure under the same test.
        ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
            if (atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null && atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP"))
                ativarPlano.createDadosMapeamentoIntegrado();

        }
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new Etapas treats the plan as activated unless the contract status is null or
            // exactly AGUARDANDO_INSTALACAO's description.
            etapas.setAtivarPlano(atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
            // The new Etapas is saved at once, so a crash before onPause still keeps the initial
            // activation flag.
            salvarEtapas();
        }
        // This must follow the Etapas load because carregarImagensSalvas reads and updates
        // etapas.getAnexarImagem.
        carregarImagensSalvas();
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        // Needs etapas and dadosFechamento: a saved closing code is matched only when
        // etapas.getFechamento is true, and the saved spinner positions come from dadosFechamento.
        carregarFechamentos();
        preencherDadosFechamento();
        configurarTelaConexao();
        // Null makes the equipment suggestions and ONU choices come from the technician's stock in
        // the local repository.
        carregarEquipamentosTecnico(null);

        // onResume starts updates under the opposite condition. Stopping them here handles a plan
        // that became activated while this activity was in the background.
        if (etapas.getAtivarPlano() || SituacaoHabilitacao.HABILITADO.toString().equalsIgnoreCase(atendimento.getStatusContrato())) {
            pararAtualizacaoLocalizacao();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike onPause, this also saves AtivarPlano. It leaves through NavUtils, which goes up
        // to the parent activity instead of just finishing.
        salvarAtendimento();
        salvarAtivarPlano();
        salvarDadosFechamento();
        salvarEtapas();
        persistirImagens();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            TipoCaptura codBarras = TipoCaptura.COD_BARRAS;
            // A scan for the ONU field strips colons and requires exactly 12 characters.
            // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and fills the field, while a 10-character
            // result shows a toast and clears the field.
            if (requestCode == codBarras.getCodigo() && !movimentacaoPorLeitor) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String mac = result.getContents().replace(":", "");
                    if (mac.length() != 12) {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        mac = "";
                    }
                    macOnuText.setText(mac);
                }
            } else if (requestCode == codBarras.getCodigo() && movimentacaoPorLeitor) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String mac = result.getContents().replace(":", "");
                    if (mac.length() == 12) {
                        EquipmentSearch.searchEquipment(this, mac);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Any non-scan result, including a cancelled camera or gallery, marks images as
                // pending, so atualizarBotoesFechamento returns to the image card.
                imagensPendentes = true;
            }
            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // abrirCamera added the target file to imagens at index quantidadeImagens
                    // before launching the camera, so that entry is the photo just taken.
                    // inSampleSize 4 decodes it at a quarter of its width and height before it is
                    // scaled to the 80x80 thumbnail.
                    File arquivo = imagens.get(quantidadeImagens).getArquivo();
                    String caminho = arquivo.getAbsolutePath();
                    BitmapFactory.Options outBounds = new BitmapFactory.Options();
                    outBounds.inSampleSize = 4;
                    adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho, outBounds), 80, 80, true), quantidadeImagens);
                    quantidadeImagens++;
                    if (quantidadeImagens >= maxImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    // The path is recorded in ImagensSalvas and saved right away, so
                    // carregarImagensSalvas can rebuild the thumbnail after the process restarts.
                    imagensSalvas.getImagens().add(new ImagemSalva(arquivo));
                    persistirImagens();
                }
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // The picked content is resolved to a file, then copied into a new image file
                    // named from the type and the contract code, so the closing keeps its own
                    // copy. A blank or null type is stored as "PADRAO".
                    File arquivo = ImageFileUtils.getFileFromUri(this, data.getData(), tipoImagemAtual, atendimento.getCodContrato());
                    if (arquivo != null) {
                        tipoImagemAtual = tipoImagemAtual != null && !tipoImagemAtual.trim().equals("") ? tipoImagemAtual : "PADRAO";
                        File arquivoDestino = ImageFileUtils.createImageFile(this, tipoImagemAtual, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(arquivo, arquivoDestino);
                        imagens.add(new ImagemFechamento(arquivoDestino, tipoImagemAtual));
                        tiposImagens.add(tipoImagemAtual);
                        String caminho = arquivoDestino.getAbsolutePath();
                        BitmapFactory.Options outBounds = new BitmapFactory.Options();
                        outBounds.inSampleSize = 4;
                        adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho, outBounds), 80, 80, true), quantidadeImagens);
                        quantidadeImagens++;
                        if (quantidadeImagens >= maxImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getImagens().add(new ImagemSalva(arquivoDestino));
                        persistirImagens();
                    }
                }
            } else if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                imagens.remove(quantidadeImagens);
                tiposImagens.remove(quantidadeImagens);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The rollback in the error path runs only if the placeholder still exists. imagens
            // longer than quantidadeImagens means the thumbnail for that entry was never added.
            if (requestCode == TipoCaptura.FOTO.getCodigo() && imagens.size() > quantidadeImagens) {
                imagens.remove(quantidadeImagens);
                tiposImagens.remove(quantidadeImagens);
            }
        }
        // Every result except a scan ends by showing only the third card.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechInstFibraViews.exibirCards(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    public void setDialogReserva(Dialog dialogReserva) {
        this.dialogReserva = dialogReserva;
    }

    /**
     * Returns the dialog stored through setDialogReserva, so this getter and that setter share one
     * field.
     */
    public Dialog getLoadingDialog() {
        return dialogReserva;
    }

    public void setDialogAuxiliar(Dialog dialogAuxiliar) {
        this.dialogAuxiliar = dialogAuxiliar;
    }

    public void setDialogMateriais(Dialog dialogMateriais) {
        this.dialogMateriais = dialogMateriais;
    }

    public void setDialogAssinatura(Dialog dialogAssinatura) {
        this.dialogAssinatura = dialogAssinatura;
    }

    public void setDialogCaixa(Dialog dialogCaixa) {
        this.dialogCaixa = dialogCaixa;
    }

    public void setDialogSincronizacao(Dialog dialogSincronizacao) {
        this.dialogSincronizacao = dialogSincronizacao;
    }

    public void setDialogUploadImagens(Dialog dialogUploadImagens) {
        this.dialogUploadImagens = dialogUploadImagens;
    }

    public void setDialogEquipamentos(Dialog dialogEquipamentos) {
        this.dialogEquipamentos = dialogEquipamentos;
    }

    public void setDialogProvisionamento(Dialog dialogProvisionamento) {
        this.dialogProvisionamento = dialogProvisionamento;
    }

    public void setDialogFinalizacao(Dialog dialogFinalizacao) {
        this.dialogFinalizacao = dialogFinalizacao;
    }

    public void setDialogSalvarFechamento(Dialog dialogSalvarFechamento) {
        this.dialogSalvarFechamento = dialogSalvarFechamento;
    }

    public void setDialogEnvioFechamento(Dialog dialogEnvioFechamento) {
        this.dialogEnvioFechamento = dialogEnvioFechamento;
    }

    public void setDialogCarregamento(Dialog dialogCarregamento) {
        this.dialogCarregamento = dialogCarregamento;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public void setJustificativas(List<Justificativa> justificativas) {
        this.justificativas = justificativas;
    }

    public void setAssinaturaExistente(boolean assinaturaExistente) {
        this.assinaturaExistente = assinaturaExistente;
    }

    public void carregarTiposImagens(List<String> tiposImagens) {
        this.tiposImagensPadrao = tiposImagens;
    }

    public void setImagensPendentes(Boolean imagensPendentes) {
        this.imagensPendentes = imagensPendentes;
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    /**
     * Returns the synchronization dialog; carregarMateriais shows the same dialog while materials
     * load.
     */
    public Dialog getDialogLocalizacao() {
        return dialogSincronizacao;
    }

    public Dialog getDialogCarregamento() {
        return dialogCarregamento;
    }

    public EquipmentAdapter getAdapterEquipamentos() {
        return adapterEquipamentos;
    }

    public Dialog getDialogMateriais() {
        return dialogMateriais;
    }

    public Dialog getDialogUploadImagens() {
        return dialogUploadImagens;
    }

    public Dialog getDialogFinalizacao() {
        return dialogFinalizacao;
    }

    public Dialog getDialogUploadImagensAtual() {
        return dialogUploadImagens;
    }

    public Dialog getDialogEnvioFechamento() {
        return dialogEnvioFechamento;
    }

    public Dialog getDialogAssinatura() {
        return dialogAssinatura;
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public TextView getErrorConexaoLabel() {
        return errorConexaoLabel;
    }

    public TextView getErrorVerificaConexao() {
        return errorVerificaConexao;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public FornecedorEquipamento getFornecedorSelecionado() {
        return fornecedorSelecionado;
    }

    public Login getLogin() {
        return login;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public EditText getQualidadeSinal() {
        return qualidadeSinal;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public Button getVerficarNovamente() {
        return verficarNovamente;
    }

    /**
     * Reads the value stored by atualizarUltimoProvisionamento, which also persists it on the
     * order.
     */
    public Date getUltimoProvisionamento() {
        return atendimento.getUltimoProvisionamento();
    }

    private void iniciarAtualizacaoLocalizacao() {
        locationClient.requestLocationUpdates(createLocationRequest(),
                locationCallback,
                Looper.getMainLooper()
        );
    }

    private void pararAtualizacaoLocalizacao() {
        locationClient.removeLocationUpdates(locationCallback);
    }

    protected LocationRequest createLocationRequest() {
        // The request is built once and reused on every resume: updates every 10 seconds, no
        // faster than every 5 seconds, at high accuracy.
        if (locationRequest != null) {
            return locationRequest;
        }
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Public reload of the order, the activation draft, Etapas and the closing data, followed by a
     * refresh of the form. It ends by dismissing dialogCarregamento, so the caller must have
     * supplied that dialog.
     */
    public void carregarAtendimento(Long codAtendimento) {
        Atendimento carregado = AtendimentoRepository.findById(codAtendimento);
        // A missing order closes the screen and leaves the field as it was, since onPause saves it.
        if (carregado == null || carregado.getCodAtendimento() == null) {
            finish();
            return;
        }
        atendimento = carregado;
        // Only informs the technician; the reload goes on for an order still awaiting
        // installation.
        if (atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao())) {
            Functions.alertInfor(getDrawer(), getString(br.net.rallazo.tecnico.megabit.R.string.nao_possivel_habilitar_plano));
        }
        ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
            if (atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null && atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP"))
                ativarPlano.createDadosMapeamentoIntegrado();

        }
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        // Unlike onStart, the plan flag is recomputed even for an existing Etapas: it becomes true
        // only when the contract status equals the HABILITADO description exactly. A new Etapas
        // counts as activated unless the status equals the awaiting-installation description.
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
        } else {
            etapas.setAtivarPlano(atendimento.getStatusContrato().equals(SituacaoHabilitacao.HABILITADO.getDescricao()));
        }
        salvarEtapas();
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        carregarFechamentos();
        preencherDadosFechamento();
        configurarTelaConexao();
        dialogCarregamento.dismiss();
    }

    private void configurarTelaConexao() {
        // Resets the connection step to its default: the back buttons are hidden and the MAC is
        // entered as text, with the equipment selection layout hidden.
        voltarTesteConexao.setVisibility(View.GONE);
        voltarVerificaConexao.setVisibility(View.GONE);
        equiClientLay.setVisibility(View.GONE);
        macTextLayout.setVisibility(View.VISIBLE);
        macSelLayout.setVisibility(View.GONE);

    }

    private void configurarListasRecycler() {
        // The equipment and material adapters wrap equipamentosSelecionados and materiais, and
        // each list gets its own vertical layout manager.
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosSelecionados, this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(linearLayoutManager);
        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        LinearLayoutManager materialjlinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(materialjlinearLayoutManager);

    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        voltarParaAnterior();
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Yes moves equipment and opens the fifth card. No skips to materials, routed by the
        // material rule: NAO goes to the eighth card, SIM loads materials and opens the seventh,
        // and any other value opens the sixth card to ask. With no radio checked, nothing changes
        // except the save.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentaEquipamento(true);
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);

        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentaEquipamento(false);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentaMaterial(true);
                carregarMateriais();
                FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
            } else {
                FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
            }
        }
        salvarDadosFechamento();
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // With an equipment rule of NAO, the equipment cards were skipped going forward, so going
        // back skips them too.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            voltarParaAnterior();
        } else {
            voltarParaEquipamentos();
        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Any state other than yes, including no selection, is saved as not moving material and
        // goes straight to the eighth card.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentaMaterial(true);
            carregarMateriais();
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);

        } else {
            dadosFechamento.setMovimentaMaterial(false);
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        salvarDadosFechamento();
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // Going back from materials skips the equipment cards when stock movement is off for this
        // order or the equipment rule is NAO.
        if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            voltarParaAnterior();
        } else {
            voltarParaEquipamentos();
        }
    }

    /**
     * Picks the first stock-movement card from the order's rules. Movement off shows a notice and
     * the eighth card. Equipment SIM forces equipment movement (fifth card); any value other than
     * SIM or NAO asks (fourth card). With equipment NAO, the material rule decides the same way:
     * NAO gives the eighth card, SIM loads materials for the seventh, anything else asks on the
     * sixth.
     */
    public void tratarMovimentacaoEstoque() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaEquipamento(true);
                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaMaterial(true);
                    carregarMateriais();
                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }

            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    private void voltarParaEquipamentos() {
        // Returns to the equipment list when equipment is being moved, otherwise to the yes/no
        // question about it.
        if (dadosFechamento.isMovimentaEquipamento()) {
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void voltarParaMateriais() {
        // Returns to the material list when material is being moved, otherwise to the material
        // yes/no question.
        if (dadosFechamento.isMovimentaMaterial()) {
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void voltarParaAnterior() {
        // If the closing requires images and none were attached, going back always lands on the
        // image card. Otherwise a supplier that does not provision has no earlier step on this
        // screen, so the activity is left through onBackPressed, which saves all records.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            imagensPendentes = true;
            FechInstFibraViews.exibirCards(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            if (fornecedorSelecionado == null || !fornecedorSelecionado.isProvisiona()) {
                onBackPressed();
                return;
            }
            FechInstFibraViews.exibirCards(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void avancarAposTeste() {
        // Required images that were not attached send the technician to the image card first;
        // otherwise stock movement starts.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechInstFibraViews.exibirCards(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            tratarMovimentacaoEstoque();
        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // A solved closing, or one whose images are attached, goes back to the eighth card;
        // otherwise it goes back to the image card with images marked as pending.
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            if (etapas.getAnexarImagem()) {
                FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else {
                imagensPendentes = true;
                FechInstFibraViews.exibirCards(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            }
        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        // The dialog cannot be dismissed by tapping outside it. Confirm saves the closing through
        // iniciarSalvarFechamento, and cancel does nothing. atualizarBotoesFechamento and
        // exibirPreviewFechamento may replace this button's click listener, after which a tap
        // sends the closing directly.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (dialogInterface, i) -> confirmarDadosFechamento(dialogInterface, i))
                .setNegativeButton(getString(R.string.cancelar), (dialogInterface, i) -> {
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    private void confirmarDadosFechamento(DialogInterface dialogInterface, int i) {
        iniciarSalvarFechamento();
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.fecharAtendimento)
    public void fecharEvent() {
        // Marks the technician status for this order as REVERTER_OS and saves it before asking
        // Functions to refresh the orders. statusTecnico is set by preencherDadosFechamento, which
        // runs in onStart.
        statusTecnico.setStatusAtendimento(EtapaAtendimento.REVERTER_OS);
        StatusTecnicoAtendimentoRepository.save(statusTecnico);
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.visualizarOS)
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // All four permissions are checked together. If any is missing, all four are requested
        // with request code 1 and the dialog is not opened on that tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET,
                    },
                    1);
        } else {
            mostrarDialogSelecionarImagem();
        }

    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.layout_item_simples_spinner)
    public void adicionaEquipamentoEvent() {
        // A suggestion must be chosen and the text field must not be blank, except when adding
        // through the scanner, where the field may be empty. The item added is the repository's
        // first match for the technician and product code, not the suggestion object, so it
        // carries the stock record's data.
        if (equipamentoSelecionado != null && (!equipamentosAutoComplete.getText().toString().trim().equals("") || movimentacaoPorLeitor)) {
            final Long codProduto = equipamentoSelecionado.getCodProduto();
            final Equipamento equipamentoEncontrado = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codProduto);
            if (equipamentoEncontrado != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // The validation receives the order's rule on repeated equipment types and the SAP
                // flag. When it refuses and repeats are not allowed, a dialog explains why; any
                // other refusal adds nothing and shows no message.
                if (Functions.validaMovimentacaoEquipamento(equipamentoEncontrado, equipamentosSelecionados,
                        permiteVariasMovMesmoTipoEquip, login.getIntegraSap())) {
                    equipamentosSelecionados.add(equipamentoEncontrado);
                    removerEquipamentoSugestao(equipamentoSelecionado);
                } else {
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this,
                                getString(br.net.rallazo.tecnico.megabit.R.string.nao_permitido_mov_equipamento_tipo),
                                getString(br.net.rallazo.tecnico.megabit.R.string.btn_ok));
                    }
                }
            }

            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosSelecionados);
            // The adapter is refreshed even when nothing was added, so the list always shows the
            // current selection.
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        // Opening the signature dialog is skipped once a signature file exists.
        if (!assinaturaExistente) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // The finalization dialog is shown before the signature upload starts, so FechamentoHelper
        // can dismiss it when the upload ends.
        if (assinado) {
            dialogFinalizacao.show();
            FechamentoHelper.sendSignature(this, login, atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }


    @OnClick(br.net.rallazo.tecnico.megabit.R.id.material)
    public void selecionarMaterialEvent() {
        // Materials are offered for the technician's SAP branch of this order.
        MaterialSelectionDialog.showMaterialDialog(this, this.atendimento.getFilialSapTecnico());
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        // Yes runs salvarAtivacao(true), which validates the form before opening the provisioning
        // fragment. No records the refusal in Etapas; it is saved by the next save call, not here.
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialogInterface, i) -> confirmarProvisionamento(dialogInterface, i))
                .setNegativeButton(R.string.n_o, (dialogInterface, i) -> recusarProvisionamento(dialogInterface, i));

        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.reprovisionarEquipamento)
    public void reprovisionarEquipamentoEvent() {
        // Both provisioning flags are cleared and saved before asking. Dismissing the dialog
        // therefore leaves the order unprovisioned, so avancarAtivarPlanoEvent asks for
        // provisioning again.
        etapas.setProvisionado(false);
        etapas.setNaoProvisionado(false);
        salvarEtapas();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialogInterface, i) -> reprovisionarConfirmado(dialogInterface, i));
        builder.create().show();
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.iniciarTesteConectividade)
    public void iniciarTesteConectividade() {
        Intent i = new Intent(this, ConnectivityTestActivity.class);
        startActivity(i);
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.iniciarTesteVelocidade)
    public void iniciarTesteVelocidade() {
        Intent i = new Intent(this, SpeedTestActivity.class);
        startActivity(i);
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.avancarTeste)
    public void avancarTesteEvent() {
        // Wi-Fi is required. When App.validaConexao is true and the version call can be built, any
        // HTTP response counts as a working connection and advances; only a network failure
        // blocks. When validation is off or the call is null, the flow advances without a request.
        if (Functions.isConectadoWifi(this)) {
            if (App.validaConexao()) {
                retrofit2.Call<Versao> chamadaVersao = SystemEndpoints.getVersao();
                if (chamadaVersao != null) {
                    chamadaVersao.enqueue(new Callback<Versao>() {
                        @Override
                        public void onResponse(@NonNull retrofit2.Call<Versao> call, @NonNull Response<Versao> response) {
                            avancarAposTeste();
                        }

                        @Override
                        public void onFailure(@NonNull retrofit2.Call<Versao> call, @NonNull Throwable erro) {
                            Functions.DialogPers(FechInstFibraActivity.this,
                                    "Não foi possivel validar a Conexão, verifica se o cliente se encontra conectado.",
                                    "OK");
                        }
                    });
                    return;
                }
            }
            avancarAposTeste();
        } else {
            Functions.DialogPers(this, "Você deve estar conectado no WiFi para poder continuar.", "OK");
        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.verficarNovamente)
    public void verificarNovamenteEvent() {
        // Brings back the test buttons and hides the retry button, undoing what the connection
        // test helpers show after a failure.
        testeConexaoLayout.setVisibility(View.VISIBLE);
        verficarNovamente.setVisibility(View.GONE);
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.importarMacPPPoe)
    public void importarMacPppoeEvent() {
        importarMacPppoe(atendimento.getCodAtendimento(), macPppoeImportado);
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // Blocks only when equipment movement is on, nothing is selected and the order has no
        // DocEntry. When it passes, equipment movement is recorded as true even if the technician
        // had answered no.
        if (equipamentosSelecionados.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.isMovimentaEquipamento()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentaEquipamento(true);
            // Routing after equipment follows the material rule: movement off or NAO goes to the
            // eighth card, SIM loads materials for the seventh, and anything else asks on the
            // sixth.
            if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaMaterial(true);
                    carregarMateriais();
                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            }
        }

    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        // An empty material list is refused only while material movement is on and the order has
        // no DocEntry.
        if (materiais.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.isMovimentaMaterial()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
        } else {
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }

    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.voltarImagem)
    public void voltarImagemEvent() {
        // An unsolved closing goes back to the eighth card. A solved one goes back to the second
        // card only when the supplier provisions; otherwise the card stays as it is. Pending
        // images are cleared in every case.
        if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            if (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona()) {
                FechInstFibraViews.exibirCards(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            }
        }
        imagensPendentes = false;

    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.avancarImagem)
    public void avancarImagemEvent() {
        // ImageFileUtils.containsAllItems compares the closing's required image types with the
        // captured ones. When the closing requires images and the types are complete, any captured
        // images are uploaded. Missing types show an alert and stop. Images on a closing that does
        // not require them are uploaded too. With nothing to upload, an unsolved closing goes to
        // the preview step, and a solved one continues to stock movement.
        boolean containsAllTiposImagens = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), tiposImagens);
        if (fechamento.getImagensConclusaoVisita() && containsAllTiposImagens) {
            if (imagens.size() > 0) {
                // The advance button is hidden while the upload runs, so it cannot start a second
                // upload. getAvancarImagem exposes the button to outside code.
                avancarImagem.setVisibility(GONE);
                dialogUploadImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagens);
                return;
            }
        } else if (fechamento.getImagensConclusaoVisita() && !containsAllTiposImagens) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
            return;
        } else if (!fechamento.getImagensConclusaoVisita() && imagens.size() > 0) {
            avancarImagem.setVisibility(GONE);
            dialogUploadImagens.show();
            FechamentoHelper.uploadImagens(this, login, atendimento, imagens);
            return;
        } else if (fechamento.getImagensConclusaoVisita()) {
            preencherPreview();
            FechInstFibraViews.exibirEtapa(FechInstFibraViews.FechamentoStep.TemMovimentacaoMaterialCard.getValue());
            return;
        } else {
            imagensPendentes = false;
            if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                preencherPreview();
                FechInstFibraViews.exibirEtapa(FechInstFibraViews.FechamentoStep.TemMovimentacaoMaterialCard.getValue());
                return;
            }
        }
        tratarMovimentacaoEstoque();

    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Does nothing for an unsolved closing. For a solved one, it goes back to the last step
        // that was actually shown: the material question when the material rule is OPCIONAL, the
        // material card when it is SIM, and the equipment step or the step before stock when
        // materials are skipped.
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
                    FechInstFibraViews.exibirEtapa(FechInstFibraViews.FechamentoStep.TemMovimentacaoMaterialCard.getValue());
                } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    voltarParaMateriais();
                } else {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        voltarParaEquipamentos();
                    } else {
                        voltarParaAnterior();
                    }
                }
            } else {
                voltarParaAnterior();
            }
        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // A blank observation is refused. The text is stored untrimmed. A solved closing, or one
        // whose images are attached or not required, goes to the preview on the ninth card;
        // otherwise the image card opens first.
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObservacao(obsFechamentoInsCon.getText().toString());
            salvarDadosFechamento();
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                preencherPreview();
                FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            } else if (etapas.getAnexarImagem() || !fechamento.getImagensConclusaoVisita()) {
                preencherPreview();
                FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);

            } else {
                imagensPendentes = true;
                FechInstFibraViews.exibirCards(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            }

        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }

    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.alterar_caixa)
    public void alterarCaixaEvent() {
        // True selects change mode, so both choices in the source dialog lead to
        // carregarCaixasAlterar.
        mostrarObtencaoCaixa(true);
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.confirmar_caixa)
    public void confirmarCaixaEvent() {
        // The confirmation quotes the box description from the order's mapping, and a blank
        // description only shows an alert. Confirming sets caixaConfirmada, one of the two flags
        // salvarAtivacao needs.
        if (!atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirma_caixa));
            builder.setMessage(String.format("Confirma que a caixa escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoCaixa()))
                    .setPositiveButton(getString(R.string.confirmar), (dialogInterface, i) -> confirmarCaixaSelecionada(dialogInterface, i))
                    .setNegativeButton(getString(R.string.cancelar), null);
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.validar_caixa_msg));

        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.confirmar_saida)
    public void confirmarSaidaEvent() {
        // Confirming the outlet copies it into the activation draft through
        // confirmarSaidaSelecionada. A blank outlet description asks the technician to add one
        // through the box change first.
        if (!atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirmacao_saida));
            builder.setMessage(String.format("Confirma que a saida escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoSaida()))
                    .setPositiveButton(getString(R.string.confirmar), (dialogInterface, i) -> confirmarSaidaSelecionada(dialogInterface, i))
                    .setNegativeButton(getString(R.string.cancelar), null);
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Não possui Saida, Adicione uma saida no Alterar Caixa.");

        }

    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {
        // When the static DetailOSActivity.macPooe equals "1", the PPPoE MAC must be imported
        // during this activity's life before anything else happens.
        if (DetailOSActivity.macPooe.equals("1") && !macPppoeImportado){
            exibirMensagem("É necessário importar o mac PPPoE");
            return;
        }
        // A provisioning supplier that has not been provisioned blocks activation. If the
        // technician declined provisioning earlier, a dialog offers to activate without it or to
        // provision now; otherwise an alert asks for provisioning first. Every other case goes
        // straight to salvarAtivacao(false).
        if (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona() && !etapas.getProvisionado()) {
            if (etapas.getNaoProvisionado()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.atencao);
                builder.setMessage(R.string.ativar_plano_sem_provisionamento)
                        .setPositiveButton(R.string.sim, (dialogInterface, i) -> ativarSemProvisionamento(dialogInterface, i))
                        .setNegativeButton(R.string.n_o, (dialogInterface, i) -> solicitarProvisionamento(dialogInterface, i));

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Functions.alertInfor(drawer, getString(R.string.provisionar_equipamento_primeiro));
            }
        } else {
            salvarAtivacao(false);
        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // With an OPCIONAL equipment rule, the yes/no question came before the list; in that case
        // this opens the third card.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechInstFibraViews.exibirCards(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            voltarParaAnterior();
        }
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.abrir_leitor)
    public void abrirLeitorEvent() {
        // The flag must be set before the scan starts because onActivityResult reads it to decide
        // what the result is for.
        movimentacaoPorLeitor = false;
        BarcodeScanner.startScan(this);
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.abir_leitor)
    public void abrirLeitorMovEquipEvent() {
        movimentacaoPorLeitor = true;
        BarcodeScanner.startScan(this);
    }

    @OnClick(br.net.rallazo.tecnico.megabit.R.id.selecionarOnu)
    public void selecionarOnuEvent() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_onu, null);
        RecyclerView listaOnu = view.findViewById(R.id.listOnu);
        Button botaoCancelar = view.findViewById(R.id.cancelar);
        Button botaoConfirmar = view.findViewById(R.id.confirmar);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // The ONU dialog lists equipamentosOnu and passes the previous choice to the adapter. It
        // fills the whole screen by taking the display size, and only its buttons close it.
        listaOnu.setAdapter(new OnuAdapter(equipamentosOnu, this, onuSelecionada));
        listaOnu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listaOnu.setVerticalScrollbarPosition(indiceOnu);
        botaoCancelar.setOnClickListener(v -> dialog.dismiss());
        botaoConfirmar.setOnClickListener(v -> confirmarOnuSelecionada(listaOnu, dialog, v));
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    private void confirmarOnuSelecionada(RecyclerView listaOnu, Dialog dialog, View view) {
        try {
            // The adapter's current choice is assigned to onuSelecionada before the null check, so
            // confirming without a choice clears the previous ONU. A chosen MAC is shown with '-'
            // and ' ' replaced by ':' ("AA-BB-CC DD" becomes "AA:BB:CC:DD"), while the activation
            // draft keeps the raw value.
            if ((onuSelecionada = ((OnuAdapter) Objects.requireNonNull(listaOnu.getAdapter())).getSelectedOnu()) != null) {
                indiceOnu = ((OnuAdapter) Objects.requireNonNull(listaOnu.getAdapter())).getSelectedPosition();
                macOnuText.setText(onuSelecionada.getMac().replace("-", ":").replace(" ", ":"));
                ativarPlano.getDadosAtivacao().setMaconu(onuSelecionada.getMac());
                salvarAtivarPlano();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog closes even if reading the adapter throws.
        dialog.dismiss();
    }

    private void adicionarCaixaClicado(View view) {
        mostrarObtencaoCaixaPadrao();
    }

    /**
     * These four handlers are installed on the preview advance button by atualizarBotoesFechamento
     * and exibirPreviewFechamento. Each one sends the saved closing without another confirmation.
     */
    private void enviarFechamentoAssinado(View view) {
        enviarFechamento();
    }

    private void enviarFechamentoSemAssinatura(View view) {
        enviarFechamento();
    }

    private void enviarFechamentoNaoSolucionado(View view) {
        enviarFechamento();
    }

    private void enviarFechamentoPreview(View view) {
        enviarFechamento();
    }

    private void previewImagemClicada(View view) {
        // Finds the tapped thumbnail's position in the grid. That position is also its index in
        // imagens, because thumbnails are inserted and removed at the same index as their image
        // entries.
        int ind = 0;
        while (ind < gridImagens.getChildCount()) {
            View v = gridImagens.getChildAt(ind);
            if (v.equals(view)) {
                break;
            }
            ind++;
        }
        mostrarPreviewImagem(ind);
    }

    private void cancelarAdicionarCaixa(Dialog dialog, View view) {
        // Cancelling an add leaves no box chosen: the confirm buttons are hidden and the box
        // button goes back to opening the add flow.
        confirmarCaixa.setVisibility(View.INVISIBLE);
        confirmarSaida.setVisibility(View.INVISIBLE);
        alterarCaixa.setText(R.string.adicionar_caixa);
        alterarCaixa.setOnClickListener(null);
        alterarCaixa.setOnClickListener(v -> adicionarCaixaClicado(v));
        dialog.dismiss();
    }

    private void equipamentoSugeridoSelecionado(AdapterView adapterView, View view, int position, long id) {
        // Picking a suggestion adds it at once, with no separate add tap.
        equipamentoSelecionado = adapterEquipamentos.getItem(position);
        adicionaEquipamentoEvent();
    }

    private void abrirCamera(String tipoImagem) {
        // Images are marked pending before the camera opens, so the image card comes back even if
        // the capture is cancelled.
        imagensPendentes = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File arquivoDestino = null;
            try {
                arquivoDestino = ImageFileUtils.createImageFile(this, tipoImagem, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (arquivoDestino != null) {
                Uri photoUri = null;
                try {

                    // The FileProvider authority is TextoPadrao.PROVIDER formatted with the
                    // package name. If building the URI fails, the camera is still launched with a
                    // null output.
                    photoUri = FileProvider.getUriForFile(getApplicationContext(),
                            String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), arquivoDestino);
                } catch (Exception ex) {
                    Log.i("Tag", "Entrou no openCameraIntent catch ex: " + ex);
                    ex.printStackTrace();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The placeholder entry is added before launching so that onActivityResult finds
                // the new file at index quantidadeImagens. Nothing is added or launched when no
                // camera app resolves or the file cannot be created.
                imagens.add(new ImagemFechamento(arquivoDestino, tipoImagem));
                tiposImagens.add(tipoImagem);
                startActivityForResult(intent, TipoCaptura.FOTO.getCodigo());
            }

        }

    }

    @OnTextChanged(value = {br.net.rallazo.tecnico.megabit.R.id.lacre_text, br.net.rallazo.tecnico.megabit.R.id.modelo_equipamento}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void lacreModeloEquipamentoChanged(CharSequence texto) {
        // The seal and model fields share this handler, and each non-blank value is copied on
        // every change. The trimmed value goes into the activation draft and the raw value into
        // DadosFechamento; only DadosFechamento is saved here.
        if (!lacre.getText().toString().trim().equals("")) {
            ativarPlano.getDadosAtivacao().setLacre(lacre.getText().toString().trim());
            dadosFechamento.setLacre(lacre.getText().toString());
            salvarDadosFechamento();
        }
        if (!modeloEquipamento.getText().toString().trim().equals("")) {
            ativarPlano.getDadosAtivacao().getModeloEquipamento().setModelo(modeloEquipamento.getText().toString().trim());
            dadosFechamento.getModeloEquipamento().setModelo(modeloEquipamento.getText().toString());
            salvarDadosFechamento();
        }
    }


    /**
     * Called with the supplier spinner position. The position is saved first, then the supplier is
     * read from the spinner. Its id goes into the activation model, and DadosFechamento receives
     * that same model object from the draft. Unlike carregarFechamentos, the button toggle here
     * does not check whether provisioning already happened.
     */
    public void selecionarFornecedor(Integer fornecedor) {
        dadosFechamento.setPosicaoFornecedor(fornecedor);
        salvarDadosFechamento();
        fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(fornecedor);
        if (fornecedorSelecionado != null) {
            ativarPlano.getDadosAtivacao().getModeloEquipamento().setIdFornecedor(fornecedorSelecionado.getId());
            dadosFechamento.setModeloEquipamento(ativarPlano.getDadosAtivacao().getModeloEquipamento());
            salvarDadosFechamento();
            salvarAtivarPlano();
            atualizarBotaoProvisionar();
            if (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona()) {
                avancarAtivarPlano.setVisibility(View.GONE);
                provisionarEquipamento.setVisibility(View.VISIBLE);
            } else {
                avancarAtivarPlano.setVisibility(View.VISIBLE);
                provisionarEquipamento.setVisibility(View.GONE);
            }

        }

    }

    private void carregarFechamentos() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> descricoes = new ArrayList<>();
        // Lists every closing description in order. When a closing was already saved, the entry
        // whose code equals the saved code is remembered. For example, a saved code found at the
        // third entry gives posicaoFechamento 2.
        for (Fechamento fechamentoIns : fechamentos) {
            descricoes.add(fechamentoIns.getDescricaoFechamento());
            if (etapas.getFechamento() && dadosFechamento.getCodFechamento() != null
                    && fechamentoIns.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue()) {
                posicaoFechamento = descricoes.size() - 1;
                fechamento = fechamentoIns;
            }
        }
        tipoFechamento.setOnItemSelectedListener(new InstallationSelectionListener(this));
        ArrayAdapter<String> adapterFechamentos = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, descricoes);
        adapterFechamentos.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterFechamentos);
        // Up to three selections are applied, and the last one wins. The saved closing is applied
        // first and then locked when the closing is already saved, but a stored spinner position
        // in DadosFechamento overrides both.
        if (posicaoFechamento != null) {
            tipoFechamento.setSelection(posicaoFechamento);
        }
        if (etapas.getFechamento() && posicaoFechamento != null) {
            tipoFechamento.setSelection(posicaoFechamento);
            tipoFechamento.setEnabled(false);
        }
        if (dadosFechamento.getPosicaoTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPosicaoTipoFechamento());
        }


        if (atendimento.getFornecedorEquipamentos() != null && !atendimento.getFornecedorEquipamentos().isEmpty() && atendimento.getFornecedorEquipamentos().size() >= 1) {

            // The order's supplier list is sorted by id in place, so the spinner positions saved
            // in DadosFechamento refer to this sorted order.
            atendimento.getFornecedorEquipamentos().sort(Comparator.comparing(FornecedorEquipamento::getId));
            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> adapterFornecedores = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, atendimento.getFornecedorEquipamentos());
            adapterFornecedores.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(adapterFornecedores);
            if (dadosFechamento.getPosicaoFornecedor() != null) {
                fornecedorSpinner.setSelection(dadosFechamento.getPosicaoFornecedor());
            } else {
                // Without a saved position, the first supplier whose id equals the order's
                // supplier id is chosen. For ids [3, 7, 9] and order supplier 7 the index is 1;
                // with no match, or no order supplier, it is 0.
                if (atendimento.getIdFornecedorEquipamento() != null) {
                    int indiceInicial = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                            .filter(indice -> fornecedorCorrespondente(indice)).findFirst().orElse(0);
                    fornecedorSpinner.setSelection(indiceInicial);
                    dadosFechamento.setPosicaoFornecedor(indiceInicial);
                } else {
                    fornecedorSpinner.setSelection(0);
                    dadosFechamento.setPosicaoFornecedor(0);
                }
            }
            fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPosicaoFornecedor());

            if (fornecedorSelecionado != null) {
                // The provisioning button replaces the activation button only while the supplier
                // provisions and Etapas does not yet record a provisioning.
                if (fornecedorSelecionado.isProvisiona() && !etapas.getProvisionado()) {
                    avancarAtivarPlano.setVisibility(View.GONE);
                    provisionarEquipamento.setVisibility(View.VISIBLE);
                } else {
                    avancarAtivarPlano.setVisibility(View.VISIBLE);
                    provisionarEquipamento.setVisibility(View.GONE);
                }
            }

            // The model text is taken from the order first, then from the saved closing data, else
            // left empty.
            if (atendimento.getModeloEquipamento() != null && !atendimento.getModeloEquipamento().isEmpty()) {
                modeloEquipamento.setText(atendimento.getModeloEquipamento());
            } else if (dadosFechamento.getModeloEquipamento() != null) {
                modeloEquipamento.setText(dadosFechamento.getModeloEquipamento().getModelo());
            } else {
                modeloEquipamento.setText("");
            }

        } else {
            // Without suppliers, the model input and provisioning are hidden, and salvarAtivacao
            // skips its model checks because the supplier list is empty.
            modeloEquipamentoLayout.setVisibility(View.GONE);
            provisionarEquipamento.setVisibility(View.GONE);
            avancarAtivarPlano.setVisibility(View.VISIBLE);
        }
        // This runs after every branch above, so the activation button ends up visible in all
        // cases.
        avancarAtivarPlano.setVisibility(View.VISIBLE);
        salvarDadosFechamento();

    }

    private boolean fornecedorCorrespondente(int i) {
        // Compares boxed ids with equals, so a null supplier id in the list throws here.
        return atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento());
    }

    public void atualizarUltimoProvisionamento(Date ultimoProvisionamento) {
        atendimento.setUltimoProvisionamento(ultimoProvisionamento);
        salvarAtendimento();
    }


    /**
     * Called with the closing-type spinner position. The Fechamento is found by matching its
     * description to the spinner text, and the first equal description wins. If none matches,
     * fechamento keeps its previous value.
     */
    public void onInstallationItemSelected(Integer tipoFechamentoSelecionado) {
        posicaoFechamento = tipoFechamentoSelecionado;
        dadosFechamento.setPosicaoTipoFechamento(tipoFechamentoSelecionado);
        salvarDadosFechamento();
        String tipoFechamentoTexto = tipoFechamento.getItemAtPosition(tipoFechamentoSelecionado).toString();
        for (Fechamento fechamentoIns : atendimento.getFechamentos()) {
            if (fechamentoIns.getDescricaoFechamento().equals(tipoFechamentoTexto)) {
                fechamento = fechamentoIns;
                Log.e("tipoFechamento", "" + fechamento.getCodFechamento());
                Log.e("tipoFechamento", "" + StatusFechamento.INSTALACAO_CONCLUIDA);
                break;
            }
        }

        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());

        // Busca os serviços do tipo de fechamento selecionado
        LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                // The services request needs a fresh token from the session check; a failed or
                // empty session response ends silently. Loaded services are set on the order but
                // not saved here, and they may arrive after the button refresh below has already
                // run.
                ApiEndpoints.searchServicos(fechamento.getCodFechamento(), response.body().getToken()).enqueue(new Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<BuscaServicosResponse> call, Response<BuscaServicosResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            BuscaServicosResponse serviceResponse = response.body();
                            atendimento.setServicos(serviceResponse.getServicos());
                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<BuscaServicosResponse> call, Throwable erro) {
                        Functions.alertInfor(drawer, "Não foi possível buscar os serviços do fechamento.");
                    }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResponse> call, Throwable erro) {
                Functions.alertInfor(drawer, "Não foi possível buscar os serviços do fechamento.");
            }
        });
        // Saves the new closing id in the activation draft, then refreshes the cards, box and
        // outlet state, and mapping section for the new type.
        salvarAtivarPlano();
        atualizarBotoesFechamento();
        atualizarCaixaSaidaConfirmada();
        atualizarVisibilidadeMapeamento(fechamento.getValidaMapeamento());
    }

    private void atualizarBotoesFechamento() {
        // The closing code -100 hides all eleven cards.
        if (fechamento.getCodFechamento().longValue() == -100L) {
            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);

        } else {
            // A signed order always shows the eleventh card, whatever else is set.
            if (!etapas.getOsAssinada()) {
                if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                    voltarObservacaoFechamento.setVisibility(View.VISIBLE);
                    // The PPPoE import button follows the same DetailOSActivity.macPooe "1" flag
                    // that avancarAtivarPlanoEvent checks.
                    if (DetailOSActivity.macPooe.equals("1")){
                        importarMacPpoe.setVisibility(View.VISIBLE);
                    }else {
                        importarMacPpoe.setVisibility(View.GONE);
                    }
                    if (!etapas.getFechamento()) {
                        boolean exibirVoltarEquipamento = false;
                        // Before the closing is saved, a contract not awaiting installation, or a
                        // plan already activated, opens the later steps. A provisioning supplier
                        // with no pending images opens the second card with the test layout reset.
                        // Pending images, or required images not yet attached, open the image
                        // card. Otherwise the flow continues to equipment by scanner or through
                        // tratarMovimentacaoEstoque. An order still awaiting installation starts
                        // at the first card.
                        if ((atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao())) || etapas.getAtivarPlano()) {
                            if (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona() && !imagensPendentes) {
                                errorConexaoLabel.setVisibility(View.GONE);
                                errorVerificaConexao.setVisibility(View.GONE);
                                getTesteConexaoLayout().setVisibility(View.VISIBLE);
                                verficarNovamente.setVisibility(View.GONE);
                                voltarVerificaConexao.setVisibility(View.GONE);
                                voltarTesteConexao.setVisibility(View.GONE);
                                FechInstFibraViews.exibirCards(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                                voltarEquipamento.setVisibility(View.VISIBLE);
                                exibirVoltarEquipamento = true;
                            } else if (imagensPendentes) {
                                FechInstFibraViews.exibirCards(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                            } else if (etapas.getAnexarImagem() || !fechamento.getImagensConclusaoVisita()) {
                                if (movimentacaoPorLeitor) {
                                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                                } else {
                                    tratarMovimentacaoEstoque();
                                }
                            } else {
                                FechInstFibraViews.exibirCards(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                            }
                        } else {
                            FechInstFibraViews.exibirCards(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                        }
                        // The eighth button flag follows exibirVoltarEquipamento, so the equipment
                        // back button shows only on the provisioning path.
                        FechInstFibraViews.exibirBotoes(VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, VISIBLE,
                                exibirVoltarEquipamento ? VISIBLE : GONE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE);
                        FechInstFibraViews.setTextoAvancar(getString(R.string.avancar));
                        avancarPreviewFechamento.setCompoundDrawables(
                                null,
                                null,
                                getDrawable(R.drawable.icone_botao_prosseguir_24px),
                                null
                        );
                    } else {
                        // The closing is already saved. Without a required signature, the
                        // preview's advance button sends directly. With a required signature that
                        // is done and not yet sent, it also sends directly; if already sent or
                        // closed, the eleventh card shows. Without the signature, the signature
                        // dialog opens when no signature exists, and the tenth card shows.
                        atualizarPreviewFechamento();
                        if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                            FechInstFibraViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(this::enviarFechamentoSemAssinatura);
                            voltarPreviewFechamento.setVisibility(View.GONE);
                            FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                        } else {
                            if (etapas.getAssinatura()) {
                                if (!etapas.getFechamento() && !atendimento.getFechado()) {
                                    FechInstFibraViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
                                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                                    avancarPreviewFechamento.setOnClickListener(this::enviarFechamentoAssinado);
                                    voltarPreviewFechamento.setVisibility(View.GONE);
                                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                                } else {

                                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
                                }

                            } else {
                                if (!assinaturaExistente && !assinado) {
                                    SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
                                }
                                FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);

                            }
                        }

                    }
                } else if (!etapas.getFechamento()) {
                    // An unsolved closing that is not saved goes to the eighth card, or to the
                    // image card when images are pending, and its advance text becomes "finalize".
                    if (!imagensPendentes) {
                        FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                    } else {
                        FechInstFibraViews.exibirCards(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                    }
                    FechInstFibraViews.exibirBotoes(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE, VISIBLE);
                    FechInstFibraViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                } else if (!etapas.getOsAssinada()) {
                    // An unsolved, saved closing skips the remaining steps: the preview opens with
                    // a button that sends it directly.
                    atualizarPreviewFechamento();
                    FechInstFibraViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(this::enviarFechamentoNaoSolucionado);
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                } else {
                    FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
                }
            } else {
                FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);

            }

        }

    }

    private void atualizarVisibilidadeMapeamento(boolean validaMapeamento) {
        dadosMapeamento.setVisibility(validaMapeamento ? View.VISIBLE : View.GONE);
    }


    private void atualizarCaixaSaidaConfirmada() {
        // Orders without an outlet reservation count as confirmed and hide all box controls. A
        // reserved condominium order also counts as confirmed and copies the mapped outlet into
        // the activation draft, without saving it here.
        if (atendimento.getReservaSaida()) {
            if (atendimento.getEnderecoContrato().isCondominio()) {
                confirmadoSaida.setVisibility(View.VISIBLE);
                confirmarSaida.setVisibility(View.GONE);
                confirmadoCaixa.setVisibility(View.VISIBLE);
                confirmarCaixa.setVisibility(View.GONE);
                alterarCaixa.setVisibility(View.GONE);
                ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
                ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());
            } else {

                // A reserved order with no box or outlet description switches the box button to
                // add mode and returns without marking anything confirmed. The no-mapping warning
                // appears only for a solved closing whose plan is not activated, and only when
                // exibirAvisoMapeamento is true.
                if (atendimento.getDadosMapeamento().getDescricaoCaixa() == null ||
                        atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("") ||
                        atendimento.getDadosMapeamento().getDescricaoSaida() == null ||
                        atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")
                ) {

                    confirmarCaixa.setVisibility(View.INVISIBLE);
                    confirmarSaida.setVisibility(View.INVISIBLE);
                    alterarCaixa.setText(R.string.adicionar_caixa);
                    alterarCaixa.setOnClickListener(null);
                    alterarCaixa.setOnClickListener(v -> carregarCaixasClicado(v));
                    if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano) && !etapas.getAtivarPlano()) {
                        if (exibirAvisoMapeamento) {
                            mostrarAvisoSemMapeamento();
                        }
                    }
                    return;
                }
                // An outlet already chosen in the activation draft counts as confirmed. Without
                // one, the method returns and both confirmation flags keep their current values.
                if (ativarPlano != null && ativarPlano.getDadosAtivacao().getIdSaidaCaixaEscolhida() != null) {
                    confirmadoSaida.setVisibility(View.VISIBLE);
                    confirmarSaida.setVisibility(View.GONE);
                    confirmadoCaixa.setVisibility(View.VISIBLE);
                    confirmarCaixa.setVisibility(View.GONE);
                } else {
                    return;
                }
            }
        } else {
            confirmadoSaida.setVisibility(View.VISIBLE);
            confirmarSaida.setVisibility(View.GONE);
            confirmadoCaixa.setVisibility(View.VISIBLE);
            confirmarCaixa.setVisibility(View.GONE);
            alterarCaixa.setVisibility(View.GONE);
        }
        saidaConfirmada = true;
        caixaConfirmada = true;
    }

    private void mostrarAvisoSemMapeamento() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.sem_mapeamento));
        // Yes opens the box source dialog in add mode; no just closes the dialog.
        builder.setMessage(getString(R.string.informa_sem_mapeamento))
                .setPositiveButton(getString(R.string.sim), (dialogInterface, i) -> confirmarSemMapeamento(dialogInterface, i))
                .setNegativeButton(getString(R.string.n_o), (dialogInterface, i) -> {
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void confirmarSemMapeamento(DialogInterface dialogInterface, int which) {
        mostrarObtencaoCaixaPadrao();
    }

    private void confirmarSaidaSelecionada(DialogInterface dialogInterface, int which) {
        confirmadoSaida.setVisibility(View.VISIBLE);
        confirmarSaida.setVisibility(View.GONE);
        // The outlet, its box description and, under "OZ_MAP", the port number are copied into the
        // activation draft. For orders with the isIntegraConnectMaster flag, the three CM ids are
        // copied too. Only saidaConfirmada is set, so the box still needs its own confirmation.
        ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
        ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());
        ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoCaixa());
        if (atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null && atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {
            ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
        }
        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
            ativarPlano.getDadosAtivacao().setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
            ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
            ativarPlano.getDadosAtivacao().setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
        }
        salvarAtivarPlano();
        saidaConfirmada = true;
    }

    private void confirmarCaixaSelecionada(DialogInterface dialogInterface, int which) {
        confirmadoCaixa.setVisibility(View.VISIBLE);
        confirmarCaixa.setVisibility(View.GONE);
        caixaConfirmada = true;
    }

    private void carregarCaixasClicado(View v) {
        carregarCaixasAdicionar(false);

    }

    private void carregarCaixasAdicionar(boolean controle) {
        Log.i("Tag", "Tentativa de alterar caixa adicionarCaixaEvent");
        dialogCaixa.show();
        // Contract coordinates are filled from the device fix only when both latitude and
        // longitude are blank and a fix exists. The fix is also stored as the activation
        // coordinates.
        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
                && localizacao != null) {
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacao.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacao.getLongitude()));
            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacao.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacao.getLongitude()));
            salvarAtivarPlano();
            salvarAtendimento();
        }
        // With controle true, the technician's position always overwrites the contract
        // coordinates, so the boxes are searched around where the device is. This block saves the
        // order but not the draft.
        if (controle && localizacao != null) {
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacao.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacao.getLongitude()));
            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacao.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacao.getLongitude()));
            salvarAtendimento();
        }
        // The boxes request is built from the login, the contract coordinates, the contract type
        // and the condominium id.
        retrofit2.Call<CaixasApi> chamadaCaixas = ApiEndpoints.getCaixas(new CaixaRequest(
                this.login,
                atendimento.getEnderecoContrato().getLatitude(),
                atendimento.getEnderecoContrato().getLongitude(),
                atendimento.getIdTipoContrato(),
                atendimento.getCondominioCM()));
        if (chamadaCaixas != null) {
            chamadaCaixas.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi data = response.body();
                        if (data != null && data.getCaixas().size() > 0) {
                            caixas = data.getCaixas();
                            mostrarAdicionarCaixa();
                        } else {
                            dialogCaixa.dismiss();
                            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixas));
                            // With controle false, any empty result, HTTP error, network failure
                            // or unbuildable call retries once with controle true. For example, a
                            // customer-side search with no boxes retries around the device fix,
                            // and if that also finds none it stops after a second alert.
                            if (controle) {
                            } else {
                                carregarCaixasAdicionar(true);
                            }
                        }
                    } else {
                        dialogCaixa.dismiss();
                        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (controle) {
                        } else {
                            carregarCaixasAdicionar(true);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<CaixasApi> call, @NonNull Throwable erro) {
                    erro.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    dialogCaixa.dismiss();
                    if (controle) {
                    } else {
                        carregarCaixasAdicionar(true);
                    }
                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            dialogCaixa.dismiss();
            if (controle) {
            } else {
                carregarCaixasAdicionar(true);
            }
        }
    }

    private void carregarCaixasAlterar(boolean controle) {
        Log.i("Tag", "Tentativa de alterar caixa alterarCaixaEvent");
        dialogCaixa.show();
        Log.e("Tag", "Aq" + atendimento.getEnderecoContrato());
        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
                && localizacao != null) {
            Log.e("Tag", "Aqui");
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacao.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacao.getLongitude()));
            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacao.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacao.getLongitude()));
            salvarAtivarPlano();
            salvarAtendimento();
        }
        if (controle) {
            if (localizacao != null) {
                atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacao.getLatitude()));
                atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacao.getLongitude()));
                ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacao.getLatitude()));
                ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacao.getLongitude()));
                salvarAtivarPlano();
                salvarAtendimento();
            }
        }
        retrofit2.Call<CaixasApi> chamadaCaixas = ApiEndpoints.getCaixas(new CaixaRequest(
                this.login,
                atendimento.getEnderecoContrato().getLatitude(),
                atendimento.getEnderecoContrato().getLongitude(),
                atendimento.getIdTipoContrato(),
                atendimento.getCondominioCM()));
        if (chamadaCaixas != null) {
            chamadaCaixas.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi data = response.body();
                        if (data != null && data.getCaixas().size() > 0) {
                            // With the isIntegraConnectMaster flag, each box's outlets are sorted
                            // by the number after the first space, compared as a long. "X 10" then
                            // sorts after "X 2" instead of before it. A description that does not
                            // parse stops the sort at that box, and the boxes already sorted keep
                            // their order.
                            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                                try {
                                    for (Caixa caixaApi : data.getCaixas()) {
                                        Collections.sort(caixaApi.getSaidas(),
                                                (saida1, saida2) -> Long.valueOf(Long.parseLong(saida1.getDescricaoSaida().split(" ")[1])).compareTo(Long.valueOf(Long.parseLong(saida2.getDescricaoSaida().split(" ")[1])))
                                        );
                                    }
                                } catch (Exception e) {
                                }
                            }
                            caixas = data.getCaixas();
                            // Unlike the add path, a successful result here opens the change
                            // dialog, which asks for a reason.
                            mostrarAlterarCaixa();
                        } else {
                            dialogCaixa.dismiss();
                            Functions.alertInfor(findViewById(br.net.rallazo.tecnico.megabit.R.id.drawer),
                                    getString(br.net.rallazo.tecnico.megabit.R.string.nao_ha_caixa_disponivel_proxima));
                            if (controle) {

                            } else {
                                carregarCaixasAlterar(true);
                            }
                        }
                    } else {
                        dialogCaixa.dismiss();
                        Functions.alertInfor(findViewById(br.net.rallazo.tecnico.megabit.R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (controle) {
                        } else {
                            carregarCaixasAlterar(true);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<CaixasApi> call, @NonNull Throwable erro) {
                    erro.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    dialogCaixa.dismiss();
                    if (controle) {
                    } else {
                        carregarCaixasAlterar(true);
                    }
                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            dialogCaixa.dismiss();
            if (controle) {
            } else {
                carregarCaixasAlterar(true);
            }
        }
    }

    private void persistirImagens() {
        // Saves the whole ImagensSalvas record, including the signature path.
        ImagensSalvasBox.save(imagensSalvas);
    }

    private void carregarImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            // A new record is saved immediately so that later edits always have a stored record to
            // update.
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            persistirImagens();
        } else {
            // A stored signature path restores the signature file, marks the order as signed and
            // existing, and decodes the file into the preview.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                final File arquivo = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                arquivoAssinatura = arquivo;
                if (arquivo != null) {
                    assinado = true;
                    assinaturaExistente = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivo.getAbsolutePath()));
                }
            }
            // Images are rebuilt only while Etapas does not yet count them as attached. washole
            // starts true only for a non-empty list and turns false at the first image not yet
            // sent. For example, three saved images with two sent leave anexarImagem false.
            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
                boolean washole = imagensSalvas.getImagens().size() > 0;
                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                    if (!imagemSalva.isEnviada()) {
                        washole = false;
                    }
                    // Entries whose path is the text "null" are skipped. A file whose name is
                    // already in imagens is not added twice, which matters because onStart, and
                    // with it this method, runs again on the same instance after each camera or
                    // gallery return.
                    if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                        final File arquivo = ImageFileUtils.toFile(imagemSalva.getCaminho());
                        if (arquivo != null) {
                            boolean existe = true;
                            for (ImagemFechamento imagemAtual : imagens) {
                                if (imagemAtual.getArquivo().getName().equals(arquivo.getName())) {
                                    existe = false;
                                    break;
                                }
                            }
                            if (existe) {
                                // The type is the file name up to the first '_'. For example,
                                // "TIPO_abc.jpg" gives "TIPO"; a name with no '_' gives the whole
                                // name.
                                String tipoImagem = "PADRAO";
                                if (arquivo.getName().split("_").length >= 1) {
                                    tipoImagem = arquivo.getName().split("_")[0];
                                }
                                imagens.add(new ImagemFechamento(arquivo, tipoImagem, imagemSalva.isEnviada()));
                                tiposImagens.add(tipoImagem);
                                BitmapFactory.Options outBounds = new BitmapFactory.Options();
                                outBounds.inSampleSize = 4;
                                adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagemSalva.getCaminho(), outBounds), 80, 80, true), quantidadeImagens);
                                quantidadeImagens++;
                                if (quantidadeImagens >= maxImagens) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                if (washole) {
                    imagensPendentes = false;
                }
                // The recomputed value is saved. A fully uploaded set therefore marks the image
                // step done and clears pending images, and any unsent image reopens the step.
                etapas.setAnexarImagem(washole);
                salvarEtapas();
            }
        }
    }
    private void enviarFechamento() {
        // The sending dialog is shown before FechamentoHelper starts sending DadosFechamento.
        dialogEnvioFechamento.show();
        FechamentoHelper.enviarFechamento(this, login, dadosFechamento);
    }

    private void preencherDadosFechamento() {
        // Without a stored technician status, a new one starts now, and its start time is shown as
        // the arrival time and later sent as inicioAtividade.
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));
        String qualidadeSinalTexto = qualidadeSinal.getText().toString().trim();

        // Each field is filled only when it is empty, so text already typed survives this refresh.
        // The sources are tried in order: the order, then the activation draft, then
        // DadosFechamento. The signal takes the order's ONT signal whenever it is non-null.
        if (qualidadeSinalTexto.equals("")) {
            qualidadeSinal.setText(
                    (atendimento.getSinalONT() != null ? "" + atendimento.getSinalONT() :
                            (ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().isEmpty() ? ativarPlano.getDadosAtivacao().getSinalColetado() :
                                    (dadosFechamento.getSinal() != null && !dadosFechamento.getSinal().isEmpty() ? dadosFechamento.getSinal() : "")))
            );
        }
        if (lacre.getText().toString().trim().isEmpty()) {
            lacre.setText(
                    (atendimento.getLacre() != null && !atendimento.getLacre().isEmpty() ? atendimento.getLacre() :
                            (ativarPlano.getDadosAtivacao().getLacre() != null && !ativarPlano.getDadosAtivacao().getLacre().isEmpty() ? ativarPlano.getDadosAtivacao().getLacre() :
                                    (dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().isEmpty() ? dadosFechamento.getLacre() : "")))
            );
        }
        if (macOnuText.getText().toString().trim().equals("")) {
            macOnuText.setText(
                    (atendimento.getMac_onu() != null && !atendimento.getMac_onu().isEmpty() ? atendimento.getMac_onu() :
                            (ativarPlano.getDadosAtivacao().getMaconu() != null && !ativarPlano.getDadosAtivacao().getMaconu().isEmpty() ? ativarPlano.getDadosAtivacao().getMaconu() :
                                    (dadosFechamento.getMacOnu() != null && !dadosFechamento.getMacOnu().isEmpty() ? dadosFechamento.getMacOnu() : "")))
            );
        }
        if (modeloEquipamento.getText().toString().trim().isEmpty()) {
            modeloEquipamento.setText(
                    (atendimento.getModeloEquipamento() != null && !atendimento.getModeloEquipamento().isEmpty() ? atendimento.getModeloEquipamento() :
                            (ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() != null && !ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo().isEmpty() ? ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() :
                                    (dadosFechamento.getModeloEquipamento().getModelo() != null && !dadosFechamento.getModeloEquipamento().getModelo().isEmpty() ? dadosFechamento.getModeloEquipamento().getModelo() : "")))
            );
        }
        // The observation field is always overwritten: the order's observation first, then the
        // saved one, else empty.
        obsFechamentoInsCon.setText(
                (atendimento.getObservacao() != null && !atendimento.getObservacao().isEmpty() ? atendimento.getObservacao() :
                        (dadosFechamento.getObservacao() != null && !dadosFechamento.getObservacao().isEmpty() ? dadosFechamento.getObservacao() : ""))
        );
        // The box and outlet descriptions shown here are copied into the preview by
        // preencherPreview.
        if (atendimento.getDadosMapeamento() != null) {
            descricaoCaixa.setText(atendimento.getDadosMapeamento().getDescricaoCaixa());
            descricaoSaida.setText(atendimento.getDadosMapeamento().getDescricaoSaida());
        }
    }

    public void carregarMateriais() {
        // Materials are loaded from the helper only for logins without SAP integration; SAP logins
        // skip the load and the sync dialog.
        if (!login.getIntegraSap()) {
            dialogSincronizacao.show();
            FechamentoHelper.carregarMateriais(this, login);
        }

    }

    public void carregarEquipamentosTecnico(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> listaEquipamento;
            // Without a patrimony list, both the ONU choices and the suggestions come from the
            // technician's active stock, filtered by SAP branch for SAP logins, and the repository
            // is queried twice. With a patrimony list, the ONU choices keep only items with a
            // non-blank MAC, while the suggestions get the full list.
            if (patrimonioTecnico == null || patrimonioTecnico.getEquipamentos() == null) {
                listaEquipamento = (login.getIntegraSap() ? EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(),
                        this.atendimento.getFilialSapTecnico()) : EquipamentoRepository.findActiveByOwner(login.getCodTecnico()));
            } else {
                listaEquipamento = new ArrayList<>();
                for (Equipamento equipamento : patrimonioTecnico.getEquipamentos()) {
                    if (equipamento.getMac() != null && !equipamento.getMac().trim().equals(""))
                        listaEquipamento.add(equipamento);
                }
            }
            this.equipamentosOnu = listaEquipamento;
            List<Equipamento> list = (patrimonioTecnico == null || patrimonioTecnico.getEquipamentos() == null ? (login.getIntegraSap() ? EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico()
                    , this.atendimento.getFilialSapTecnico()) : EquipamentoRepository.findActiveByOwner(login.getCodTecnico())) : patrimonioTecnico.getEquipamentos());
            adapterEquipamentos = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, list);
            equipamentosAutoComplete.setAdapter(adapterEquipamentos);
            // A threshold of 1 shows suggestions from the first typed character.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((adapterView, view, i, l) -> equipamentoSugeridoSelecionado(adapterView, view, i, l));
        }
        try {
            // Closes the equipment loading dialog whichever source was used; errors from
            // dismissing are only logged.
            if (dialogEquipamentos != null) {
                dialogEquipamentos.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnTextChanged(value = {R.id.qualidade_sinal}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void qualidadeSinalChanged(CharSequence text) {
        // Empty text is ignored, so clearing the field keeps the previously stored signal. Neither
        // record is saved here; salvarAtivacao later reads the field itself.
        if (!text.toString().isEmpty()) {
            dadosFechamento.setSinal(text.toString());
            ativarPlano.getDadosAtivacao().setSinalColetado(text.toString());
        }
    }

    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public void salvarDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public void salvarAtivarPlano() {
        AtivarPlanoRepository.save(ativarPlano);
    }

    public void salvarAssinaturaArquivo() {
        // Stores the signature's absolute path in ImagensSalvas and saves it, so
        // carregarImagensSalvas can restore the signature after the process restarts.
        if (arquivoAssinatura != null) {
            imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            persistirImagens();
        }
    }

    private void solicitarProvisionamento(DialogInterface dialogInterface, int i) {
        provisionarEquipamentoEvent();
    }

    private void ativarSemProvisionamento(DialogInterface dialogInterface, int i) {
        salvarAtivacao(false);
    }

    private void salvarAtivacao(boolean provisionar) {
        // The activation coordinates are refreshed from the latest fix when one exists.
        if (localizacao != null) {
            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacao.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacao.getLongitude()));
        }
        // Reads the four form fields directly, trimmed, so values typed since the last change
        // events are still captured.
        ativarPlano.getDadosAtivacao().setLacre(lacre.getText().toString().trim());
        ativarPlano.getDadosAtivacao().setMaconu(macOnuText.getText().toString().trim());
        ativarPlano.getDadosAtivacao().setSinalColetado(qualidadeSinal.getText().toString().trim());
        ativarPlano.getDadosAtivacao().getModeloEquipamento().setModelo(modeloEquipamento.getText().toString().trim());
        // For a reserved, non-condominium order, the mapped outlet and box are copied into the
        // draft, along with the CM ids for orders with the isIntegraConnectMaster flag.
        if (!atendimento.getEnderecoContrato().isCondominio()) {
            if (atendimento.getReservaSaida()) {
                ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());
                ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
                ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoCaixa());
                if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                    ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                    ativarPlano.getDadosAtivacao().setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                    ativarPlano.getDadosAtivacao().setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                }
            }
        }
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        // Activation requires a satisfied mapping: either no reservation, or a closing that does
        // not validate mapping, or a chosen outlet with both box and outlet confirmed, or a
        // condominium. It also requires non-blank signal, seal and MAC, a closing id, and, when
        // the order has suppliers, a non-blank model with a supplier id.
        if (!(ativarPlano != null && ativarPlano.getDadosAtivacao() != null
                && (!atendimento.getReservaSaida() || !fechamento.getValidaMapeamento()
                || ativarPlano.getDadosAtivacao().getIdSaidaCaixaEscolhida() != null && caixaConfirmada && saidaConfirmada
                || atendimento.getEnderecoContrato().isCondominio())
                && ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().trim().equals("")
                && ativarPlano.getDadosAtivacao().getIdFechamento() != null
                && ativarPlano.getDadosAtivacao().getLacre() != null && !ativarPlano.getDadosAtivacao().getLacre().trim().equals("")
                && ativarPlano.getDadosAtivacao().getMaconu() != null && !ativarPlano.getDadosAtivacao().getMaconu().trim().equals("")
                && (atendimento.getFornecedorEquipamentos().size() <= 0
                || ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() != null
                && !ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo().trim().equals("")
                && ativarPlano.getDadosAtivacao().getModeloEquipamento().getIdFornecedor() != null))) {

            Functions.alertInfor(drawer, "Você deve fornecer todas as informações.");
            return;
        }
        double sinal;
        try {
            // The signal is forced negative: "-18.5" and "18.5" both become -18.5, and "--5"
            // becomes -5.0. Text that does not parse, such as "abc", shows an alert and stops
            // before anything is saved.
            sinal = Math.abs(Double.parseDouble(qualidadeSinal.getText().toString().replaceAll("-", ""))) * -1;
        } catch (NumberFormatException e) {
            Functions.alertInfor(drawer, "Sinal inválido.");
            return;
        }
        // "%s" writes the double as Java prints it, so -18.5 is stored as "-18.5" in both records.
        ativarPlano.getDadosAtivacao().setSinalColetado(String.format("%s", sinal));
        dadosFechamento.setSinal(String.format("%s", sinal));
        dadosFechamento.setMacOnu(macOnuText.getText().toString().trim());
        dadosFechamento.setLacre(lacre.getText().toString().trim());
        dadosFechamento.setModeloEquipamento(ativarPlano.getDadosAtivacao().getModeloEquipamento());
        if (atendimento.getReservaSaida() && fechamento.getValidaMapeamento()) {
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
            }
            dadosFechamento.setCodSaida(atendimento.getDadosMapeamento().getCodSaida());
        }
        // The entered MAC is also written to the order, which preencherDadosFechamento prefers on
        // the next fill.
        atendimento.setMac_onu(dadosFechamento.getMacOnu());
        // A justification already in the draft is kept; otherwise the one built by
        // confirmarAlteracaoCaixa is stored.
        if (ativarPlano.getDadosAtivacao().getJustificativaAlteracao() == null || ativarPlano.getDadosAtivacao().getJustificativaAlteracao().equals("")) {
            ativarPlano.getDadosAtivacao().setJustificativaAlteracao(justificativaAlteracao);
        }
        // All four records are saved before provisioning or activation starts, so a failure in
        // either one keeps the validated data.
        salvarEtapas();
        salvarDadosFechamento();
        salvarAtivarPlano();
        salvarAtendimento();
        Log.e("Ativar", "Ativar:" + atendimento.getDadosMapeamento().getIntegradoraMapeamento());
        // Under the "OZ_MAP" integrator, the box, port and full contract address are copied into
        // the integrated mapping structure created with the draft.
        if (atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null && atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {
            String codigoCaixa = atendimento.getDadosMapeamento().getCodCaixa();
            String codigoPorta = atendimento.getDadosMapeamento().getCodSaida();
            String numeroPorta = atendimento.getDadosMapeamento().getNumeroPorta();
            String descricaoCaixa = atendimento.getDadosMapeamento().getDescricaoCaixa();
            String descricaoPorta = atendimento.getDadosMapeamento().getDescricaoSaida();
            String endereco = atendimento.getEnderecoContrato().enderecoCompleto();
            ativarPlano.getDadosMapeamentoIntegrado().setCodigoCaixa(codigoCaixa);
            ativarPlano.getDadosMapeamentoIntegrado().setCodigoPorta(codigoPorta);
            ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(numeroPorta);
            ativarPlano.getDadosMapeamentoIntegrado().setDescricaoCaixa(descricaoCaixa);
            ativarPlano.getDadosMapeamentoIntegrado().setDescricaoPorta(descricaoPorta);
            ativarPlano.getDadosMapeamentoIntegrado().setEndereco(endereco);
        }
        // The provisioning fragment receives the order, Wi-Fi credentials, the supplier's
        // equipment type, the supplier list, the contract, the city and the box code. Otherwise
        // FibraClosingHelper activates the plan directly.
        if (provisionar) {
            String codCx = atendimento.getDadosMapeamento() != null ? atendimento.getDadosMapeamento().getCodCaixa() : null;
            RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(), atendimento.getNomeCliente(),
                    atendimento.getWifiUsuario(), atendimento.getWifiSenha(), false, fornecedorSelecionado.getTipoEquipamento(),
                    atendimento.getFornecedorEquipamentos(), atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(), codCx).show(getSupportFragmentManager(), "");
        } else {
            FibraClosingHelper.activatePlan(this, login);
        }
    }

    private void adicionarPreviewImagem(final Bitmap imagem, int posicao) {
        // The view gets a generated id. Its label and upload icon come from imagens at posicao, so
        // the entry must already exist. It is inserted at quantidadeImagens, which equals posicao
        // in every call here.
        View view = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        view.setId(View.generateViewId());
        final ImageView imageView = view.findViewById(R.id.foto);
        ImageView icon = view.findViewById(androidx.media.R.id.icon);
        TextView textView = view.findViewById(R.id.tipo);
        textView.setText(imagens.get(posicao).getTipo());
        icon.setImageDrawable(imagens.get(posicao).getEnviado() ?
                getDrawable(R.drawable.ic_ok_upload) : getDrawable(R.drawable.ic_no_upload));
        imageView.setImageBitmap(imagem);
        view.setOnClickListener(this::previewImagemClicada);
        gridImagens.addView(view, quantidadeImagens);
    }

    public void exibirMensagem(String msg) {
        // Shows the message in a dialog whose Ok button only closes it.
        Functions.DialogPers(this, msg, "Ok", (dialog, which) -> {
        });
    }
    public void importarMacPppoe(Long id, boolean importou) {
        // A second import during the same activity life is refused with a message.
        if (importou){
           exibirMensagem("Mac PPPoE já importado");
            return;
        }
        final ApiRequestPPPoe request= new ApiRequestPPPoe(id);
        Log.e("mac",request.toString());
       LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
           @Override
           public void onResponse(retrofit2.Call<ApiResponse> call, Response<ApiResponse> response) {
               if (!response.isSuccessful() || response.body() == null) {
                   return;
               }
               // The import runs with a token from the session check. A non-null success field
               // marks the MAC as imported; otherwise the server's error text is shown. Session or
               // network failures end with no message.
               ApiEndpoints.importPppoeMacs(response.body().getToken(), request).enqueue(new Callback<MacPppoeImportar>() {
                   @Override
                   public void onResponse(retrofit2.Call<MacPppoeImportar> call, Response<MacPppoeImportar> response) {
                    Log.e("mac", ""+response.body());
                       if (response.isSuccessful() && response.body() != null ) {
                           if (response.body().getSucesso() != null) {
                               Log.e("mac","sucesso");
                                exibirMensagem("Mac PPPoE importado com sucesso");
                               macPppoeImportado = true;
                           }else {
                               exibirMensagem(response.body().getError());
                               Log.e("mac","faio");

                           }
                       }
                   }

                   @Override
                   public void onFailure(retrofit2.Call<MacPppoeImportar> call, Throwable erro) {

                   }
               });
           }

           @Override
           public void onFailure(retrofit2.Call<ApiResponse> call, Throwable erro) {

           }
       });
    }
    private void atualizarBotaoProvisionar() {
        // Shows provisioning only for a supplier that provisions, without checking whether
        // provisioning already happened.
        if (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona()) {
            provisionarEquipamento.setVisibility(View.VISIBLE);
        } else {
            provisionarEquipamento.setVisibility(View.GONE);

        }

    }

    private void reprovisionarConfirmado(DialogInterface dialogInterface, int i) {
        // Opens the provisioning fragment directly, without the validation that salvarAtivacao
        // performs; fornecedorSelecionado must be non-null.
        String codCx = atendimento.getDadosMapeamento() != null ? atendimento.getDadosMapeamento().getCodCaixa() : null;
        RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(), atendimento.getNomeCliente(),
                atendimento.getWifiUsuario(), atendimento.getWifiSenha(), false, fornecedorSelecionado.getTipoEquipamento(),
                atendimento.getFornecedorEquipamentos(), atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(), codCx).show(getSupportFragmentManager(), "");
    }

    private void recusarProvisionamento(DialogInterface dialogInterface, int i) {
        // Records the refusal that avancarAtivarPlanoEvent reads to offer activation without
        // provisioning.
        etapas.setNaoProvisionado(true);
    }

    private void confirmarProvisionamento(DialogInterface dialogInterface, int i) {
        salvarAtivacao(true);

    }

    private void adicionarEquipamentoLista(Equipamento equipamento) {
        adapterEquipamentos.add(equipamento);
    }

    private void removerEquipamentoSugestao(Equipamento equipamento) {
        // Removes the added item from the suggestions and clears the search text, so it cannot be
        // added twice from the list.
        adapterEquipamentos.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    public void removerEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            // Finds the first selected item with the same product code, removes it, and returns
            // the given item to the suggestions.
            int indice = 0;
            while (indice < equipamentosSelecionados.size()
                    && equipamentosSelecionados.get(indice).getCodProduto().longValue() != equipamento.getCodProduto().longValue()) {
                indice++;
            }
            equipamentosSelecionados.remove(indice);
            adicionarEquipamentoLista(equipamento);
        }
        ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosSelecionados);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    public void removerMaterial(Material material) {
        if (material != null) {
            // Finds and removes the first selected material with the same material code; the
            // adapter is refreshed afterwards.
            int indice = 0;
            while (indice < materiais.size()
                    && materiais.get(indice).getCodMaterial().longValue() != material.getCodMaterial().longValue()) {
                indice++;
            }
            materiais.remove(indice);
        }
        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiais);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    private void tirarFoto(List<RadioButton> alternativas, RadioGroup radioGroup, Dialog dialog, View view) {
        String tipoImagem = "PADRAO";
        boolean selected = false;
        for (RadioButton radioButton : alternativas) {
            if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                // The mandatory suffix added by mostrarDialogSelecionarImagem is stripped, so "X
                // (*OBRIGATÓRIO)" gives type "X", and a blank label gives "PADRAO". Without a
                // checked option, an alert shows and the dialog stays open.
                tipoImagem = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                selected = true;
                break;
            }
        }
        if (selected) {
            tipoImagem = tipoImagem.trim().equals("") ? "PADRAO" : tipoImagem.trim();
            abrirCamera(tipoImagem);
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    private void abrirGaleria(List<RadioButton> alternativas, RadioGroup radioGroup, Dialog dialog, View view) {
        String tipoImagem = "PADRAO";
        boolean selected = false;
        for (RadioButton radioButton : alternativas) {
            if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                tipoImagem = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                selected = true;
                break;
            }
        }
        if (selected) {
            tipoImagem = tipoImagem.trim().equals("") ? "PADRAO" : tipoImagem.trim();
            // The type must be stored before the picker opens because only onActivityResult sees
            // the returned image.
            this.tipoImagemAtual = tipoImagem;

            // The chooser offers GET_CONTENT with the gallery PICK intent as an extra initial
            // choice, and is wrapped in one more chooser; the result arrives with the GALERIA
            // code.
            Intent n = new Intent(Intent.ACTION_GET_CONTENT);
            n.setType("image/*");
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            Intent chooser = Intent.createChooser(n, getString(R.string.selecione_imagem));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{i});
            startActivityForResult(Intent.createChooser(chooser, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    private void mostrarPreviewImagem(final int posicao) {
        final ImagemFechamento imagemFechamento = imagens.get(posicao);
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView textoTitulo = view.findViewById(R.id.titulo);
        // The title shows the image type and its 1-based position. The full image is decoded and
        // scaled to 380x350 in a full-screen dialog with back and delete.
        textoTitulo.setText(String.format("Imagem %s: %s", imagemFechamento.getTipo(), posicao + 1));
        Button botaoVoltar = view.findViewById(R.id.voltar);
        Button botaoExcluir = view.findViewById(R.id.excluir);
        ImageView imagem = view.findViewById(R.id.imagem);
        botaoVoltar.setOnClickListener(v -> dialog.dismiss());
        botaoExcluir.setOnClickListener(v -> excluirImagem(posicao, dialog, v));
        Bitmap bitmap = BitmapFactory.decodeFile(imagemFechamento.getArquivo().getAbsolutePath());
        imagem.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 380, 350, true));
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    private void excluirImagem(int posicao, Dialog dialog, View v) {
        if (imagens.size() > 0) {
            // The saved entry is found by absolute path and removed. One type string equal to this
            // image's type is removed from tiposImagens, which keeps its counts right even if that
            // match is a different copy of the same type.
            final String caminhoArquivo = imagens.get(posicao).getArquivo().getAbsolutePath();
            boolean encontrado = false;
            int ind = 0;
            for (ImagemSalva imagemAtual : imagensSalvas.getImagens()) {
                if (imagemAtual.getCaminho().equals(caminhoArquivo)) {
                    encontrado = true;
                    break;
                }
                ind++;
            }
            if (encontrado) {
                imagensSalvas.getImagens().remove(ind);
            }
            final String tipoAtual = imagens.get(posicao).getTipo();
            encontrado = false;
            ind = 0;
            for (String imagemAtual : tiposImagens) {
                if (imagemAtual.equals(tipoAtual)) {
                    encontrado = true;
                    break;
                }
                ind++;
            }
            if (encontrado) {
                tiposImagens.remove(ind);
            }
            persistirImagens();
            // The thumbnail and the image entry are removed at the same position, which keeps grid
            // index and list index aligned. The count drops by one and the add control is shown
            // again.
            gridImagens.removeViewAt(posicao);
            imagens.remove(posicao);
            quantidadeImagens--;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    private void mostrarDialogSelecionarImagem() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        List<RadioButton> alternativas = new ArrayList<>();
        // One radio button is added per default type. Types that this closing requires get the
        // "(*OBRIGATÓRIO)" suffix, which the photo and gallery handlers strip again.
        for (String item : tiposImagensPadrao) {
            RadioButton alternativa = new RadioButton(this);
            alternativa.setText(fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0 && fechamento.getImagensFechamento().contains(item) ?
                    String.format("%s (*OBRIGATÓRIO)", item) : item);
            radioGroup.addView(alternativa);
            alternativas.add(alternativa);
        }
        view.findViewById(R.id.galeria).setOnClickListener(v -> abrirGaleria(alternativas, radioGroup, dialog, v));
        view.findViewById(R.id.tirarFoto).setOnClickListener(v -> tirarFoto(alternativas, radioGroup, dialog, v));
        view.findViewById(R.id.cancelar).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    /**
     * The cliente parameter picks the mode: true calls the change loaders and false the add
     * loaders. Inside either mode, the customer button searches with controle false and the
     * technician button with controle true, using the device fix.
     */
    private void mostrarObtencaoCaixa(boolean cliente) {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_obtencao_caixa, null);
        Button botaoTecnico = view.findViewById(R.id.tecnico);
        view.findViewById(R.id.cliente).setOnClickListener(v -> escolherCaixaCliente(cliente, dialog, v));
        botaoTecnico.setOnClickListener(v -> escolherCaixaTecnico(cliente, dialog, v));
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    private void escolherCaixaCliente(boolean cliente, Dialog dialog, View v) {
        if (cliente) {
            carregarCaixasAlterar(false);
        } else {
            carregarCaixasAdicionar(false);
        }
        dialog.dismiss();

    }

    private void escolherCaixaTecnico(boolean cliente, Dialog dialog, View v) {
        if (cliente) {
            carregarCaixasAlterar(true);
        } else {
            carregarCaixasAdicionar(true);
        }
        dialog.dismiss();
    }

    private void mostrarObtencaoCaixaPadrao() {
        mostrarObtencaoCaixa(false);
    }

    private void mostrarAdicionarCaixa() {
        Log.i("Tag", "Tentativa de alterar caixa");
        View alterarCaixaView = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner spinnerCaixaNova = alterarCaixaView.findViewById(R.id.caixaNova);
        Spinner spinnerSaidaNova = alterarCaixaView.findViewById(R.id.saidaNova);
        LinearLayout motivosLayout = alterarCaixaView.findViewById(R.id.motivoLayout);
        TextInputLayout motivoManutencao = alterarCaixaView.findViewById(R.id.manutencaoLabel);
        TextInputLayout lacreErrado = alterarCaixaView.findViewById(R.id.lacreLabel);
        TextView tituloDialog = alterarCaixaView.findViewById(R.id.titulo);
        Button botaoAlterarCaixa = alterarCaixaView.findViewById(R.id.alterar);
        Button botaoCancelarAlteracao = alterarCaixaView.findViewById(R.id.cancelar);
        // Reuses the change-box layout with its reason, seal and report fields hidden, and
        // relabels the title and button for adding.
        motivoManutencao.setVisibility(View.GONE);
        lacreErrado.setVisibility(View.GONE);
        motivosLayout.setVisibility(View.GONE);
        ((Button) alterarCaixaView.findViewById(R.id.reportar)).setVisibility(View.GONE);
        tituloDialog.setText(getText(R.string.adicionar_caixa));
        botaoAlterarCaixa.setText(getText(R.string.adicionar));
        ArrayAdapter<Caixa> dataAdapterCaixas = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
        dataAdapterCaixas.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        spinnerCaixaNova.setAdapter(dataAdapterCaixas);
        Log.i("Tag", "caixas: " + caixas.toString());
        // Choosing a box rebuilds the outlet spinner from that box. A Spinner reports its initial
        // item when laid out, so the first box and outlet are selected without a tap.
        spinnerCaixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                caixaSelecionada = caixas.get(i);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> dataAdapterSaidas = new ArrayAdapter<>(FechInstFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
                dataAdapterSaidas.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                spinnerSaidaNova.setAdapter(dataAdapterSaidas);
                spinnerSaidaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        saidaSelecionada = saidas.get(i);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) { }
                });


            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        Dialog alterarCaixaDialog = new Dialog(this);
        alterarCaixaDialog.setContentView(alterarCaixaView);
        alterarCaixaDialog.setCancelable(false);

        botaoAlterarCaixa.setOnClickListener(v -> salvarCaixaSelecionada(alterarCaixaDialog, v));
        botaoCancelarAlteracao.setOnClickListener(v -> cancelarAdicionarCaixa(alterarCaixaDialog, v));
        alterarCaixaDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        alterarCaixaDialog.getWindow().setLayout(size.x, size.y);
        // The loading dialog closes just before the add dialog shows. The add dialog can only be
        // closed with its buttons.
        dialogCaixa.dismiss();
        alterarCaixaDialog.show();

    }

    private void mostrarAlterarCaixa() {
        EditText manutecao, lacre;
        View alterarCaixaView = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner spinnerCaixaNova = alterarCaixaView.findViewById(R.id.caixaNova);
        Spinner spinnerSaidaNova = alterarCaixaView.findViewById(R.id.saidaNova);
        Spinner spinnerMotivo = alterarCaixaView.findViewById(R.id.motivo);
        lacre = alterarCaixaView.findViewById(R.id.lacre);
        manutecao = alterarCaixaView.findViewById(R.id.manutencao);
        TextInputLayout motivoManutencao = alterarCaixaView.findViewById(R.id.manutencaoLabel);
        TextInputLayout lacreErrado = alterarCaixaView.findViewById(R.id.lacreLabel);
        Button alterarButton = alterarCaixaView.findViewById(R.id.alterar);
        Button cancelarButton = alterarCaixaView.findViewById(R.id.cancelar);
        Button reportarButton = alterarCaixaView.findViewById(R.id.reportar);
        ProgressBar progressBar = alterarCaixaView.findViewById(R.id.reportarProgress);
        motivoManutencao.setVisibility(View.GONE);
        lacreErrado.setVisibility(View.GONE);
        ArrayAdapter<Caixa> dataAdapterCaixas = new ArrayAdapter<Caixa>(this, R.layout.layout_item_simples_spinner, caixas);
        dataAdapterCaixas.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        spinnerCaixaNova.setAdapter(dataAdapterCaixas);
        // The seal watcher shows the change button only while the seal text is non-blank.
        lacre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().equals(""))
                    alterarButton.setVisibility(View.INVISIBLE);
                else
                    alterarButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // As in the add dialog, each box selection rebuilds the outlet spinner, and the first box
        // and outlet are selected on layout.
        spinnerCaixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                caixaSelecionada = caixas.get(position);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> dataAdapterSaidas = new ArrayAdapter<Saida>(FechInstFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
                dataAdapterSaidas.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                spinnerSaidaNova.setAdapter(dataAdapterSaidas);
                spinnerSaidaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        saidaSelecionada = saidas.get(position);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<Justificativa> dataAdapterJustificativa = new ArrayAdapter<Justificativa>(this, R.layout.layout_item_simples_spinner, justificativas);
        dataAdapterJustificativa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        spinnerMotivo.setAdapter(dataAdapterJustificativa);
        spinnerMotivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The reason type decides the form. ERRO shows the seal field and hides the change
            // button until a seal is typed. MANUTENCAO shows the maintenance text and the report
            // button in place of change. Any other type allows the change at once.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                justificativaSelecionada = justificativas.get(position);
                if (justificativaSelecionada.getTipo().equals(TextoPadrao.ERRO.getValor())) {
                    motivoManutencao.setVisibility(View.GONE);
                    lacreErrado.setVisibility(View.VISIBLE);
                    reportarButton.setVisibility(View.GONE);
                    alterarButton.setVisibility(View.INVISIBLE);
                } else if (justificativaSelecionada.getTipo().equals(TextoPadrao.MANUTENCAO.getValor())) {
                    motivoManutencao.setVisibility(View.VISIBLE);
                    lacreErrado.setVisibility(View.GONE);
                    reportarButton.setVisibility(View.VISIBLE);
                    alterarButton.setVisibility(View.INVISIBLE);
                } else {
                    motivoManutencao.setVisibility(View.GONE);
                    lacreErrado.setVisibility(View.GONE);
                    reportarButton.setVisibility(View.GONE);
                    alterarButton.setVisibility(View.VISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Dialog alterarCaixaDialog = new Dialog(this);
        alterarCaixaDialog.setContentView(alterarCaixaView);
        alterarCaixaDialog.setCancelable(false);
        alterarButton.setOnClickListener(v -> confirmarAlteracaoCaixa(lacre, manutecao, alterarCaixaDialog, v));
        cancelarButton.setOnClickListener(v -> alterarCaixaDialog.dismiss());
        reportarButton.setOnClickListener(v -> reportarCaixa(manutecao, progressBar, reportarButton, alterarCaixaView,alterarButton,spinnerMotivo, v));
        alterarCaixaDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        alterarCaixaDialog.getWindow().setLayout(size.x, size.y);
        dialogCaixa.dismiss();
        alterarCaixaDialog.show();
    }

    private void reportarCaixa(EditText manutecao, ProgressBar progressBar, Button reportarButton, View alterarCaixaView,Button alterarButton, Spinner spinnerMotivo, View view) {
        // A report needs the maintenance text. It is formatted with the current box and outlet,
        // the technician and today's date, and the button is disabled while FibraClosingHelper
        // sends it.
        if (!manutecao.getText().toString().trim().equals("")) {
            progressBar.setVisibility(View.VISIBLE);
            reportarButton.setEnabled(false);
            String report = FechamentoInstalacaoChecks.formatErroCaixa(atendimento.getDadosMapeamento().getCodCaixa(), atendimento.getDadosMapeamento().getDescricaoCaixa(),
                    atendimento.getDadosMapeamento().getCodSaida(), atendimento.getDadosMapeamento().getDescricaoSaida(), manutecao.getText().toString(),
                    login.getNomeTecnico(), login.getUsuario(), DateUtils.formatTodayBr());
            FibraClosingHelper.reportIssue(alterarCaixaView, reportarButton, alterarButton, new ClosingRecord(login,report,login.getCodTecnico(),atendimento.getDadosMapeamento().getCodSaida(),atendimento.getIdTecnologia()),spinnerMotivo,manutecao,progressBar);
        }else{
            Functions.alertInfor(alterarCaixaView, getString(R.string.motivo_manutencao));

        }
    }


    private void salvarCaixaSelecionada(Dialog cxDialog, View v) {
        // Writes the chosen box and outlet into the order's mapping, and for orders with the
        // isIntegraConnectMaster flag also the CM ids, then saves the order and refreshes the
        // descriptions. The confirmation flags are not set here, so both confirm buttons appear.
        atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
        atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
        atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
        atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
        atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());
        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
            atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
            atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
        }
        salvarAtendimento();
        preencherDadosFechamento();
        confirmarCaixa.setVisibility(View.VISIBLE);
        confirmarSaida.setVisibility(View.VISIBLE);
        alterarCaixa.setText(R.string.alterar_caixa);
        alterarCaixa.setOnClickListener(null);
        // After a box is added, the same button opens the change flow, which asks for a reason.
        alterarCaixa.setOnClickListener(v2 -> alterarCaixaClicado(v2));
        cxDialog.dismiss();

    }

    private void alterarCaixaClicado(View v) {
        alterarCaixaEvent();

    }

    private void confirmarAlteracaoCaixa(EditText lacreError, EditText manutencao, Dialog alterarCaixaDialog, View view) {

        // Besides writing the new box and outlet, a change clears the CM ids from the draft for
        // orders without the isIntegraConnectMaster flag.
        atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
        atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
        atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
        atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
        atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());
        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
            atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
            atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
        } else {
            ativarPlano.getDadosAtivacao().setIdLocationCM(null);
            ativarPlano.getDadosAtivacao().setIdComponenteCM(null);
            ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(null);
        }
        // The justification is the reason's description plus a detail. For ERRO with seal "123" it
        // reads "<description> - Lacre Errado: 123"; MANUTENCAO appends the maintenance text, and
        // other types append the type itself.
        justificativaAlteracao = justificativaSelecionada.getDescricao() + " - " +
                (justificativaSelecionada.getTipo().equals(TextoPadrao.ERRO.getValor()) ?
                        "Lacre Errado: " + lacreError.getText().toString() :
                        (justificativaSelecionada.getTipo().equals(TextoPadrao.MANUTENCAO.getValor()) ?
                                manutencao.getText().toString() :
                                justificativaSelecionada.getTipo()));
        ativarPlano.getDadosAtivacao().setJustificativaAlteracao(justificativaAlteracao);
        // The chosen outlet is cleared from the draft and both confirmations are reset, so
        // salvarAtivacao refuses activation until the new box and outlet are confirmed.
        ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(null);
        ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(null);
        ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(null);
        salvarAtendimento();
        salvarAtivarPlano();
        confirmadoSaida.setVisibility(View.GONE);
        confirmarSaida.setVisibility(View.VISIBLE);
        confirmadoCaixa.setVisibility(View.GONE);
        confirmarCaixa.setVisibility(View.VISIBLE);
        caixaConfirmada = false;
        saidaConfirmada = false;
        preencherDadosFechamento();
        alterarCaixaDialog.dismiss();
    }

    public void exibirPreviewFechamento() {
        // Public entry to the final preview, with the advance button replaced by one that sends
        // the closing directly.
        atualizarPreviewFechamento();
        FechInstFibraViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(this::enviarFechamentoPreview);
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    private void iniciarSalvarFechamento() {
        dialogSalvarFechamento.show();
        // The save work is posted to this thread's looper so the saving dialog can draw before it
        // starts.
        new Handler().post(this::finalizarFechamento);
    }

    private void finalizarFechamento() {
        // Recreates the closing data if it is missing, so the fields below always have a target.
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        // Under the "OZ_MAP" integrator, the box, port and address go into the closing's own
        // integrated mapping structure as well.
        if(atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null && atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {
            Log.i("Tag", "FechFibraActivity -> OZ_MAP");
            String codigoCaixa = atendimento.getDadosMapeamento().getCodCaixa();
            String codigoPorta = atendimento.getDadosMapeamento().getCodSaida();
            String numeroPorta = atendimento.getDadosMapeamento().getNumeroPorta();
            String descricaoCaixa = atendimento.getDadosMapeamento().getDescricaoCaixa();
            String descricaoPorta = atendimento.getDadosMapeamento().getDescricaoSaida();
            String endereco = atendimento.getEnderecoContrato().enderecoCompleto();
            dadosFechamento.getDadosMapeamentoIntegrado().setCodigoCaixa(codigoCaixa);
            dadosFechamento.getDadosMapeamentoIntegrado().setCodigoPorta(codigoPorta);
            dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(numeroPorta);
            dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoCaixa(descricaoCaixa);
            dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoPorta(descricaoPorta);
            dadosFechamento.getDadosMapeamentoIntegrado().setEndereco(endereco);
        }
        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        // The start time is written in the USA date format, while the screen shows it in the
        // Brazilian format.
        dadosFechamento.setInicioAtividade(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setCodFechamento(fechamento.getCodFechamento());
        // The outlet and CM ids go into the closing data only for a reserved order whose closing
        // validates mapping.
        if (atendimento.getReservaSaida() && fechamento.getValidaMapeamento()) {
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
            }
            dadosFechamento.setCodSaida(atendimento.getDadosMapeamento().getCodSaida());
        }
        // Movement lists are attached only to a solved closing. SAP logins send the full objects,
        // others send codes with quantities. An empty list turns the movement flag off.
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (dadosFechamento.isMovimentaMaterial() && !materiais.isEmpty()) { // SE ESTA MOVIMENTANDO MATERIAL
                if (login.getIntegraSap()) {
                    dadosFechamento.setMateriaisSap(materiais);
                } else {
                    List<MaterialFechamento> materiaisFechamento = new ArrayList<>();
                    for (Material material : materiais) {
                        materiaisFechamento.add(
                                new MaterialFechamento(
                                        material.getCodMaterial(),
                                        material.getQuantidadeMaterial()
                                )
                        );
                    }
                    dadosFechamento.setMovimentacaoMaterial(materiaisFechamento);
                }
                dadosFechamento.setMovimentaMaterial(true);
            } else { // SE NÃO MOVIMENTA MATERIAL
                dadosFechamento.setMovimentaMaterial(false);
            }
            if (dadosFechamento.isMovimentaEquipamento() && !equipamentosSelecionados.isEmpty()) { // SE ESTA MOVIMENTANDO EQUIPAMENTO
                if (login.getIntegraSap()) {
                    dadosFechamento.setEquipamentosSap(equipamentosSelecionados);
                } else {
                    List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosSelecionados) {
                        equipamentosFechamento.add(
                                new EquipamentoFechamento(
                                        equipamento.getCodProduto()
                                )
                        );
                    }
                    dadosFechamento.setMovimentacaoEquipamento(equipamentosFechamento);
                }
                dadosFechamento.setMovimentaEquipamento(true);
            } else { // SE NÃO MOVIMENTA EQUIPAMENTO
                dadosFechamento.setMovimentaEquipamento(false);
            }
        }
        String observacao;
        // When FechamentoInstalacaoChecks allows activation, both texts come from
        // TextoPadrao.MOTIVO_REAGENDAMENTO: the extra note uses the rescheduling justification and
        // the observation uses the order's own observation, each with the closing description.
        // Otherwise an absent-client closing gets a note naming the technician, other closings get
        // an empty note, and the observation is the typed text.
        if (FechamentoInstalacaoChecks.isAtivacaoPermitida(fechamento, ativarPlano)) {
            String justificativaObs = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ?
                    atendimento.getJustificativaReagendamento() : "";
            String obsAdicionais = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativaObs, fechamento.getDescricaoFechamento());
            dadosFechamento.setObservacaoAdicional(obsAdicionais);
            String obsAtendimento = atendimento.getObservacao() != null ? atendimento.getObservacao() : "";
            observacao = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), obsAtendimento, fechamento.getDescricaoFechamento());
            dadosFechamento.setObservacaoAdicional(obsAdicionais);
        } else {
            if (FechamentoInstalacaoChecks.isClienteAusente(fechamento, ativarPlano)) {
                String justificativaObs = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ?
                        atendimento.getJustificativaReagendamento() : "";
                String obsAdicionais = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), justificativaObs, login.getNomeTecnico());
                dadosFechamento.setObservacaoAdicional(obsAdicionais);
            } else {
                dadosFechamento.setObservacaoAdicional("");
            }
            observacao = obsFechamentoInsCon.getText().toString();
        }
        dadosFechamento.setObservacao(observacao);
        dadosFechamento.setObservacaoFechamento(obsFechamentoInsCon.getText().toString());
        if (atendimento.getSerialEquipamento() != null) {
            dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
        }
        if (atendimento.getWifiUsuario() != null) {
            dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
        }
        if (atendimento.getWifiSenha() != null) {
            dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
        }
        // The closing is saved and the step is marked done with the type spinner locked.
        // atualizarBotoesFechamento then routes to the preview or signature branches.
        DadosFechamentoBox.save(dadosFechamento);
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        salvarEtapas();
        dialogSalvarFechamento.dismiss();
        // A required signature opens the signature dialog when none exists, and the tenth card is
        // shown. Without a required signature, the closing is sent immediately and the method
        // returns before the card change.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaExistente && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        } else {
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano) || !fechamento.getAssinaturaDigitalObrigatoria()) {
                enviarFechamento();
                return;
            }
            if (!assinaturaExistente && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        }

        FechInstFibraViews.exibirCards(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
    }

    public void preencherPreview() {
        // The preview reads the box and outlet descriptions from their labels. Signal, seal and
        // MAC come from the activation draft first and then from DadosFechamento.
        caixaPreview.setText(descricaoCaixa.getText());
        saidaPreview.setText(descricaoSaida.getText());
        sinalPreview.setText(
                (ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().isEmpty() ? ativarPlano.getDadosAtivacao().getSinalColetado() :
                        (dadosFechamento.getSinal() != null && !dadosFechamento.getSinal().isEmpty() ? dadosFechamento.getSinal() : ""))
        );
        lacrePreview.setText(
                (ativarPlano.getDadosAtivacao().getLacre() != null && !ativarPlano.getDadosAtivacao().getLacre().isEmpty() ? ativarPlano.getDadosAtivacao().getLacre() :
                        (dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().isEmpty() ? dadosFechamento.getLacre() : ""))
        );
        macOnuPreview.setText(
                (ativarPlano.getDadosAtivacao().getMaconu() != null && !ativarPlano.getDadosAtivacao().getMaconu().isEmpty() ? ativarPlano.getDadosAtivacao().getMaconu() :
                        (dadosFechamento.getMacOnu() != null && !dadosFechamento.getMacOnu().isEmpty() ? dadosFechamento.getMacOnu() : ""))
        );
        anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
        String equipamentos = "";
        // Each selected equipment and material is listed on its own line using its toString.
        for (Equipamento equipamento : equipamentosSelecionados) {
            equipamentos = equipamentos.concat(String.format("%s \n", equipamento.toString()));
        }
        String materiais = "";
        for (Material material : this.materiais) {
            materiais = materiais.concat(String.format("%s \n", material.toString()));
        }
        equipamentosPreview.setText(equipamentos);
        materiaisPreview.setText(materiais);
        observacaoPreview.setText(obsFechamentoInsCon.getText());
    }

    public void atualizarPreviewFechamento() {
        String materiaisTexto = "";
        try {
            Fechamento fechamentoSalvo = new Fechamento();
            // Reselects the closing type saved in DadosFechamento by matching descriptions in the
            // spinner adapter. Any error is logged and the preview goes on.
            for (Fechamento fechamentoIns : atendimento.getFechamentos()) {
                if (fechamentoIns.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue()) {
                    fechamentoSalvo = fechamentoIns;
                    break;
                }
            }

            int aux;
            for (aux = 0; aux < tipoFechamento.getAdapter().getCount(); aux++) {
                if (tipoFechamento.getAdapter().getItem(aux).toString().equals(fechamentoSalvo.getDescricaoFechamento())) {
                    break;
                }
            }
            tipoFechamento.setSelection(aux);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The MAC prefers the activation draft and then the order. The signal prefers the
            // order's ONT signal, while the seal prefers DadosFechamento; each section has its own
            // try so one failure does not blank the rest.
            String macONU = (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getMaconu() != null ? ativarPlano.getDadosAtivacao().getMaconu() :
                    (atendimento.getMac_onu() != null ? atendimento.getMac_onu() : ""));
            macOnuPreview.setText(macONU);

            String sinalColetado =
                    (atendimento.getSinalONT() != null ? "" + atendimento.getSinalONT() :
                            (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getSinalColetado() != null ? ativarPlano.getDadosAtivacao().getSinalColetado() : ""));
            sinalPreview.setText(sinalColetado);

            String lacre =
                    (dadosFechamento.getLacre() != null ? dadosFechamento.getLacre() :
                            (ativarPlano != null && ativarPlano.getDadosAtivacao().getLacre() != null ? ativarPlano.getDadosAtivacao().getLacre() :
                                    (atendimento.getLacre() != null ? atendimento.getLacre() : "")));
            lacrePreview.setText(lacre);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            String anexarImagem = (etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor();
            anexarImagemPreview.setText(anexarImagem);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // For non-SAP logins, the selected equipment and materials are reloaded from the
            // repositories by the codes saved in DadosFechamento, and each material's quantity is
            // restored from its saved entry. SAP logins take the saved object lists directly.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    int tamanho = dadosFechamento.getMovimentacaoEquipamento().size();
                    long[] codEqui = new long[tamanho];
                    for (int i = 0; i < tamanho; i++) {
                        codEqui[i] = ((EquipamentoFechamento) dadosFechamento.getMovimentacaoEquipamento().get(i)).getCodProduto();
                    }
                    equipamentosSelecionados = EquipamentoRepository.findByIds(codEqui);
                }
                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    int tamanho = dadosFechamento.getMovimentacaoMaterial().size();
                    long[] codmateriail = new long[tamanho];
                    for (int i = 0; i < tamanho; i++) {
                        codmateriail[i] = ((MaterialFechamento) dadosFechamento.getMovimentacaoMaterial().get(i)).getCodMaterial();
                    }
                    materiais = MaterialRepository.findByIds(codmateriail);
                    for (Material material : this.materiais) {
                        for (MaterialFechamento materialFechamento : dadosFechamento.getMovimentacaoMaterial()) {
                            if (materialFechamento.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                                material.setQuantidadeMaterial(materialFechamento.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentosSelecionados = dadosFechamento.getEquipamentosSap();
                materiais = dadosFechamento.getMateriaisSap();
            }
            String equipamentos = "";
            for (Equipamento equip : equipamentosSelecionados) {
                equipamentos = equipamentos.concat(String.format("%s \n", equip.toString()));
            }
            for (Material material : this.materiais) {
                materiaisTexto = materiaisTexto.concat(String.format("%s \n", material.toString()));
            }
            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiaisTexto);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The preview shows the observation saved by finalizarFechamento, not the text
            // currently in the field.
            observacaoPreview.setText(dadosFechamento.getObservacao());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
