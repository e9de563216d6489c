/*
 * Runs the closing wizard for a fiber support visit. onCreate loads the visit whose code came in
 * the launching intent, and onStart loads or creates its step flags, saved images and closing
 * record; the advance and back handlers then decide which of thirteen card slots FibraCardsControl
 * shows. Each choice made along the way is written into the DadosFechamento record and saved to
 * its local box, so atualizarEtapaPreview can put a reopened screen back on the right card. These
 * choices are the closing type, charge, box and port, ONU MAC, seal, moved equipment, materials,
 * customer equipment, photos and observation. Box searches and the service list arrive through
 * Retrofit callbacks, and helper classes call back into the public getters, setters and load
 * methods. salvarFechamento assembles the final record and either sends it at once or waits for a
 * signature, while onPause and onBackPressed write the visit, steps, record and images back to
 * storage.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Fibra;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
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
import br.net.rallazo.Activity.SuporteDialogs.SuporteAlertHelper;
import br.net.rallazo.Activity.SuporteDialogs.SuporteDialogDispatcher;
import br.net.rallazo.Adapter.CobrancaSelectionListener;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.MacAddressWatcher;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.SupportSelectionListener;
import br.net.rallazo.Adapter.combined.CombinedSelectionListener;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.BuscaServicosResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Atendimento.Servico;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
import br.net.rallazo.Class.Fechamento.equipamento.EquipamentoFechamento;
import br.net.rallazo.Class.Fechamento.equipamento.MaterialFechamento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.OpcaoMovimentacao;
import br.net.rallazo.Enum.StatusContrato;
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
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.cache.fechamento.DadosFechamentoBox;
import br.net.rallazo.cache.fechamento.EtapasBox;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.atendimento.TecnicoSync;
import br.net.rallazo.fechamento.atendimento.FechamentoHelper;
import br.net.rallazo.login.fechamento.suporte.SupportClosingHelper;
import br.net.rallazo.fechamento.suporte.fibra.FechSupFibraActions;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.stock.adapter.OnuAdapter;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
import br.net.rallazo.movement.adapter.SupportEquipmentAdapter;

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

import retrofit2.Call;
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
 * Card slots named in the comments below are counted from one, in the argument order of
 * FibraCardsControl.setCardsVisibility. The bound views stay valid from the ButterKnife bind in
 * onCreate until the unbind in onDestroy.
 */
public class FechSupFibraActivity extends AppCompatActivity {

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.alterarCaixa)
    Button alterarCaixa;
    @BindView(R.id.alterarCaixaGuideline)
    Guideline alterarCaixaGuideline;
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
    @BindView(R.id.caixaPreview)
    TextView caixaPreview;
    /**
     * Yes/no charge spinner filled from the sim_nao array; salvarFechamento compares its selected
     * text with the TextoPadrao SIM and NAO values to set the charge flag.
     */
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    @BindView(R.id.confirmadoCaixa)
    ImageView confirmadoCaixa;
    @BindView(R.id.confirmadoSaida)
    ImageView confirmadoSaida;
    @BindView(R.id.confirmarCaixa)
    Button confirmarCaixa;
    @BindView(R.id.confirmarSaida)
    Button confirmarSaida;
    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;
    @BindView(R.id.dadosMapeamento1Layout)
    LinearLayout dadosMapeamento1Layout;
    @BindView(R.id.dadosMapeamento2Layout)
    LinearLayout dadosMapeamento2Layout;
    @BindView(R.id.dadosMapeamento3Layout)
    ConstraintLayout dadosMapeamento3Layout;
    @BindView(R.id.dadosMapeamento4Layout)
    LinearLayout dadosMapeamento4Layout;
    @BindView(R.id.dadosMapeamento5Layout)
    LinearLayout dadosMapeamento5Layout;
    @BindView(R.id.dadosMapeamentoCard)
    CardView dadosMapeamentoCard;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.descricaoCaixa)
    TextView descricaoCaixa;
    @BindView(R.id.descricaoSaida)
    TextView descricaoSaida;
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
    @BindView(R.id.fornecedorSpinner)
    Spinner fornecedorSpinner;
    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;
    /**
     * Image tiles are inserted at index quantidadeImagens, so the n-th child lines up with the
     * n-th entry of imagens; onPreviewImagemClick and excluirImagem rely on that alignment.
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
    @BindView(R.id.lacre)
    EditText lacre;
    @BindView(R.id.lacrePreview)
    TextView lacrePreview;
    /**
     * Label showing the ONU MAC. The editable macOnuText below holds the value that
     * salvarFechamento and avancarDadosMapeamentoEvent store.
     */
    @BindView(R.id.macOnu)
    TextView macOnu;
    @BindView(R.id.macOnuPreview)
    TextView macOnuPreview;
    @BindView(R.id.macOnuText)
    EditText macOnuText;
    @BindView(R.id.macSelLayout)
    LinearLayout macSelLayout;
    @BindView(R.id.macTextLayout)
    LinearLayout macTextLayout;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;
    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;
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
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;
    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    @BindView(R.id.saidaPreview)
    TextView saidaPreview;
    /**
     * Service spinner whose positions follow atendimento.getServicos(), which is how
     * onCombinedItemSelected turns a position into a service id.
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
     * Closing-type spinner; its items are the descriptions from atendimento.getFechamentos() in
     * list order, and onSupportItemSelected maps a position back to a Fechamento by that
     * description.
     */
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.trocouEquipamento)
    Button trocouEquipamento;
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
    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;
    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;

    /**
     * ONU chosen in the ONU dialog. It is handed back to OnuAdapter when the dialog reopens, so
     * the earlier choice is still selected.
     */
    private Equipamento selectedOnu;
    /**
     * Backs the customer equipment spinner. adicionaEquipamentoClienteEvent removes an item from
     * it once the item is moved, and removerEquipamentoClienteMovido adds it back when it is taken
     * off the moved list.
     */
    private ArrayAdapter<Equipamento> equipamentoClienteAdapter;
    private List<Equipamento> equipamentosClienteOpcoes;
    /**
     * Step flags for this visit, loaded from or created in EtapasBox during onStart and written
     * through salvarEtapas; atualizarEtapaPreview reads them to pick the card to resume on.
     */
    private Etapas etapas;
    /**
     * Closing record under construction, keyed by the visit code in DadosFechamentoBox; most
     * handlers change it and then call salvarDadosFechamento straight away.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Image entries in capture order. tirarFoto appends a camera entry before the camera opens,
     * and that entry sits at index quantidadeImagens until onActivityResult keeps or drops it.
     */
    private List<ImagemFechamento> imagens;
    /**
     * Signature file. When it is set, salvarAssinatura stores its path in imagensSalvas so
     * carregarImagensSalvas can restore the preview later.
     */
    private File arquivoAssinatura;
    /**
     * Type label for each captured image, passed with the closing's required types to
     * ImageFileUtils.containsAllItems in avancarImagemEvent.
     */
    private List<String> tiposImagens;
    /**
     * Boxes from the last box search. Both box dialogs read them, and so do the spinner listeners
     * when a row is chosen.
     */
    private List<Caixa> caixas;
    private List<Saida> saidas;
    private Caixa caixaSelecionada;
    private Saida saidaSelecionada;
    /**
     * Reason chosen in the change-box dialog; its type decides which extra field is shown and how
     * confirmarTrocaCaixa builds its text.
     */
    private Justificativa justificativaSelecionada;
    /**
     * Arrival record for the visit, loaded or created in preencherDadosMapeamento.
     * salvarFechamento formats its start time, so that method must have run first.
     */
    private StatusTecnicoAtendimento statusTecnico;
    /**
     * Stored image paths and upload flags for the visit, kept in ImagensSalvasBox under the visit
     * code.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Set once mostrarErroMapeamento reports an authorization that did not provision; after that,
     * trocouEquipamentoEvent refuses to start another one.
     */
    private boolean autorizacaoRealizada;
    /**
     * Spinner position of the closing type. It is restored from the record and updated by
     * onSupportItemSelected, and carregarTiposFechamento uses it to gate the charge defaults.
     */
    private Integer posicaoTipoFechamento;
    private Integer posicaoServico;
    /**
     * Public flag that must be true before atualizarConfirmacaoCaixa can raise the missing-mapping
     * alert.
     */
    public boolean avisoMapeamento;
    private Dialog dialogoBuscaCaixas;
    private Dialog dialogoImagem;
    private Dialog dialogoFinalizar;
    private Unbinder unbinder;
    private Dialog dialogoSalvar;
    /**
     * Image type picked before a gallery pick. onActivityResult reads it back because the chooser
     * result carries no type.
     */
    private String nomeImagemAtual;
    private Dialog dialogoEnvioDados;
    private FornecedorEquipamento fornecedorAtual;
    private Dialog dialogoProvisionamento;
    /**
     * Fused location client. Updates start in onResume and stop in onPause.
     */
    private FusedLocationProviderClient cliente;
    private Dialog dialogoCarregamento;
    private LocationCallback locationCallback;
    private Dialog dialogoEquipamentos;
    /**
     * Latest device fix from locationCallback, null until the first fix arrives. Box searches use
     * it when the contract has no coordinates or when the technician's own position is requested.
     */
    private Location localizacaoAtual;
    private Dialog dialogoMateriais;
    private LocationRequest locationRequest;
    private Dialog dialogoListaOnu;
    private Dialog dialogoLiberacao;
    private Dialog dialogoTrocaEquipamento;
    private Dialog dialogoAutorizacao;
    private Atendimento atendimento;
    private Fechamento fechamentoAtual;
    private Login login;
    private EquipmentAdapter equipamentosAutoAdapter;
    private List<Equipamento> equipamentosSelecionaveis;
    /**
     * Adapter position of selectedOnu, used to scroll the reopened ONU list to it.
     */
    private int posicaoOnu;
    /**
     * Equipment the technician installs. It is handed to InstallEquipmentAdapter in
     * configurarRecyclerViews and passed again through setEquipments after each change.
     */
    private List<Equipamento> equipamentosMovidos;
    /**
     * Customer equipment taken from the contract, handed to SupportEquipmentAdapter the same way.
     */
    private List<Equipamento> equipamentosClienteMovidos;
    /**
     * Materials used, with their quantities; handed to MaterialAdapter and returned by
     * getMateriais.
     */
    private List<Material> materiaisMovidos;
    private Equipamento equipamentoSelecionado;
    private Equipamento equipamentoClienteSelecionado;
    /**
     * Number of tiles after which the add-image button is hidden. Adding the sixth image hides it,
     * and any deletion shows it again.
     */
    private final int limiteImagens = 6;
    /**
     * Number of tiles in gridImagens. It also serves as the index of the pending camera entry in
     * imagens and tiposImagens.
     */
    private int quantidadeImagens = 0;
    /**
     * True while the image step is in progress; atualizarEtapaPreview resumes on the image card
     * when it is set.
     */
    private boolean emAnexoImagem = false;
    /**
     * Set when a signature exists, either restored from storage or through setAssinada.
     * finalizarAtendimentoEvent requires it before uploading.
     */
    private boolean assinada = false;
    /**
     * Image types offered in the image dialog. The list starts from
     * Functions.getTiposImagensPadroes and can be replaced through setTiposImagensPadroes.
     */
    private List<String> tiposImagensPadroes = Functions.getTiposImagensPadroes();
    /**
     * Box and port confirmation flags. avancarDadosMapeamentoEvent will not continue while a
     * reserved port outside a condominium is unconfirmed, and confirmarTrocaCaixa clears both
     * flags when the box changes.
     */
    private boolean caixaConfirmada = false;
    private boolean saidaConfirmada = false;
    /**
     * Set together with assinada on restore, or through setAssinaturaFeita. assinarNovamenteEvent
     * checks only this flag, while the automatic signature dialog opens only when both flags are
     * false.
     */
    private boolean assinaturaFeita = false;
    /**
     * Reasons offered in the change-box dialog; the list stays empty until setJustificativas
     * replaces it.
     */
    private List<Justificativa> justificativas = new ArrayList<>();
    /**
     * Set by verificarNovamenteEvent and cleared by both connection-test buttons; while it is set,
     * atualizarEtapaPreview resumes on the connection card.
     */
    private boolean consultaConexaoPendente = false;
    /**
     * Sends the next barcode result to the equipment search instead of the ONU MAC field. It is
     * cleared after a valid equipment scan.
     */
    private boolean leitorMovEquip = false;
    /**
     * Set when a customer-equipment flow is active (verification, registration or loading).
     * atualizarEtapaPreview then resumes on that card, and onActivityResult leaves the image flag
     * untouched.
     */
    private boolean movimentacaoEquipamentoFlag = false;
    /**
     * Last charge spinner position. It is null until set, and getPosicaoCobranca reports 0 in that
     * case.
     */
    private Integer cobrancaAnterior = null;

    /**
     * Applies the add-box dialog's choice to the visit's mapping data, using caixaSelecionada and
     * saidaSelecionada as set by the dialog's spinner listeners.
     */
    private void confirmarNovaCaixa(Dialog dialog, View view) {
        atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
        atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
        atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
        atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
        atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());
        // With ConnectMaster, the box code is reused as the component id and the port code as the
        // port-component id. Without that integration the CM fields keep their earlier values.
        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
            atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
            atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
        }
        // The visit is saved first, because preencherDadosMapeamento refreshes the box and port
        // labels from it.
        salvarAtendimento();
        preencherDadosMapeamento();
        // A newly added box starts unconfirmed: the confirm buttons come back and the button
        // returns to opening the change-box flow.
        confirmarCaixa.setVisibility(View.VISIBLE);
        confirmarSaida.setVisibility(View.VISIBLE);
        alterarCaixa.setText(R.string.alterar_caixa);
        alterarCaixa.setOnClickListener(this::alterarCaixaClick);
        dialog.dismiss();
    }

    /**
     * Only the in-memory step flag changes here; it reaches storage at the next salvarEtapas call.
     */
    private void recusarProvisionamento(DialogInterface dialogInterface, int i) {
        etapas.setNaoProvisionado(Boolean.TRUE);
    }

    /**
     * Back target for the equipment step. It shows the fifth slot (the equipment list) when the
     * record already moves equipment; otherwise it shows the fourth slot, the yes/no question that
     * avancarTemMovimentacaoEvent reads.
     */
    private void mostrarEtapaEquipamento() {
        if (dadosFechamento.isMovimentaEquipamento()) {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Same choice for customer equipment: the ninth slot when the record already moves it,
     * otherwise the eighth slot with its question. Setting movimentacaoEquipamentoFlag makes a
     * later atualizarEtapaPreview resume on the ninth slot.
     */
    private void mostrarEtapaEquipamentoCliente() {
        if (dadosFechamento.isMovimentaEquipamentoCliente()) {
            movimentacaoEquipamentoFlag = true;
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /*
     * Controle principal dos card views: mostra o card da etapa em que o fechamento parou
     */
    private void atualizarEtapaPreview() {
        // A closing code of -100 hides every card. Otherwise the checks run in this order: signed
        // OS, then an unsolved closing, then a solved closing whose closing step is done, then a
        // solved closing still in progress.
        if (fechamentoAtual.getCodFechamento().longValue() == -100L) {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            int conexao;
            int imagem;
            int equipamentos;
            int equipamentosCliente;
            int assinatura;
            int osAssinada;
            // A signed OS goes to the final else, which shows only the thirteenth slot.
            if (!etapas.getOsAssinada()) {
                // An unsolved closing needs no signature card and no movement steps.
                if (!SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
                    // Closing not saved yet. The screen resumes on the observation card (tenth
                    // slot), or on the image card (third slot) if images are in progress.
                    if (!etapas.getFechamento()) {
                        if (!emAnexoImagem) {
                            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        } else {
                            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        }
                        // setButtonsVisibility also takes thirteen values in its own order; here
                        // the ninth and twelfth buttons are hidden.
                        FibraCardsControl.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                                View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE,
                                View.VISIBLE, View.GONE, View.VISIBLE);
                        FibraCardsControl.setPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        return;
                    }
                    if (etapas.getOsAssinada()) {
                        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                        return;
                    }
                    // The closing of an unsolved visit is already saved: show the preview
                    // (eleventh slot) with its button wired to send and the back button hidden.
                    preencherPreview();
                    FibraCardsControl.setPreviewText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(this::enviarAposPreview);
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    return;
                }
                // For a solved closing, every button is shown.
                FibraCardsControl.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE);
                // Closing saved: the next action depends on whether a signature is required and
                // whether the signature step is done.
                if (etapas.getFechamento()) {
                    preencherPreview();
                    // No signature required: the preview's button sends the record straight away.
                    if (!fechamentoAtual.getAssinaturaDigitalObrigatoria()) {
                        FibraCardsControl.setPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(this::enviarAposPreviewFotos);
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        return;
                    }
                    // Signature step done: the preview's button sends through
                    // enviarAposAssinatura.
                    if (etapas.getAssinatura()) {
                        FibraCardsControl.setPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(this::enviarAposAssinatura);
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        return;
                    }
                    // Signature pending: open the signature dialog unless a signature already
                    // exists, then show the twelfth slot.
                    if (!assinaturaFeita && !assinada) {
                        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
                    }
                    conexao = View.GONE;
                    imagem = View.GONE;
                    equipamentos = View.GONE;
                    equipamentosCliente = View.GONE;
                    assinatura = View.VISIBLE;
                    osAssinada = View.GONE;
                } else {
                    // Solved closing not yet saved. The image card comes first, then a pending
                    // connection check, then the customer-equipment flow, then an active equipment
                    // scan; with none of these, the first slot is shown.
                    if (emAnexoImagem) {
                        conexao = View.GONE;
                        imagem = View.VISIBLE;
                        equipamentos = View.GONE;
                        equipamentosCliente = View.GONE;
                    } else if (!consultaConexaoPendente) {
                        if (movimentacaoEquipamentoFlag) {
                            conexao = View.GONE;
                            imagem = View.GONE;
                            equipamentos = View.GONE;
                            equipamentosCliente = View.VISIBLE;
                        } else {
                            // No equipment scan in progress: show only the first slot and stop.
                            if (!leitorMovEquip) {
                                FibraCardsControl.setCardsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                return;
                            }
                            conexao = View.GONE;
                            imagem = View.GONE;
                            equipamentos = View.VISIBLE;
                            equipamentosCliente = View.GONE;
                        }
                    } else {
                        // A pending connection check resumes on the second slot.
                        conexao = View.VISIBLE;
                        imagem = View.GONE;
                        equipamentos = View.GONE;
                        equipamentosCliente = View.GONE;
                    }
                    assinatura = View.GONE;
                    osAssinada = View.GONE;
                }
            } else {
                // Signed OS: everything is hidden except the thirteenth slot.
                conexao = View.GONE;
                imagem = View.GONE;
                equipamentos = View.GONE;
                equipamentosCliente = View.GONE;
                assinatura = View.GONE;
                osAssinada = View.VISIBLE;
            }
            // The local names give the slot meanings used across the class: second is the
            // connection test, third images, fifth equipment, ninth customer equipment, twelfth
            // signature and thirteenth signed OS.
            FibraCardsControl.setCardsVisibility(View.GONE, conexao, imagem, View.GONE, equipamentos, View.GONE,
                    View.GONE, View.GONE, equipamentosCliente, View.GONE, View.GONE, assinatura, osAssinada);
        }
    }

    private void abrirCaixaClick(View view) {
        abrirObtencaoCaixa();
    }

    /**
     * Builds the final closing record from the screen and the visit, saves it and marks the
     * closing step done, then either sends the record or waits for a signature. It is reached
     * through iniciarFechamento, which shows dialogoSalvar first.
     */
    private void salvarFechamento() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // With the OZ_MAP mapping provider, the box, the port and the full contract address are
        // copied into the record's OZ map block.
        if (atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null && atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {
            Log.i("Tag", "FechSupFibraActivity -> OZ_MAP");
            String codigoCaixa = atendimento.getDadosMapeamento().getCodCaixa();
            String codigoPorta = atendimento.getDadosMapeamento().getCodSaida();
            String numeroPorta = atendimento.getDadosMapeamento().getNumeroPorta();
            String descricaoCaixa = atendimento.getDadosMapeamento().getDescricaoCaixa();
            String descricaoPorta = atendimento.getDadosMapeamento().getDescricaoSaida();
            String endereco = atendimento.getEnderecoContrato().enderecoCompleto();

            dadosFechamento.getMapeamentoOzMap().setCodigoCaixa(codigoCaixa);
            dadosFechamento.getMapeamentoOzMap().setCodigoPorta(codigoPorta);
            dadosFechamento.getMapeamentoOzMap().setNumeroPorta(numeroPorta);
            dadosFechamento.getMapeamentoOzMap().setDescricaoCaixa(descricaoCaixa);
            dadosFechamento.getMapeamentoOzMap().setDescricaoPorta(descricaoPorta);
            dadosFechamento.getMapeamentoOzMap().setEndereco(endereco);
        }

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        // statusTecnico is filled by preencherDadosMapeamento, which onStart runs before a closing
        // can be started.
        dadosFechamento.setInicioAtividade(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setCodFechamento(fechamentoAtual.getCodFechamento());
        if (fechamentoAtual != null) {
            // Charge flag. For a closing that charges visits, the flag is "S" when the closing is
            // unsolved and the visit emits unproductive-visit charges; otherwise the spinner text
            // decides, giving "S" for the SIM text and "N" for anything else. Example: a solved
            // closing with the spinner on the NAO text gives "N".
            if (fechamentoAtual.getGeraCobrancaVisita()) {
                if (!fechamentoAtual.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                    dadosFechamento.setGeraCobranca("S");
                } else {
                    dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.SIM.getValor()) ?
                            "S" : cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.NAO.getValor()) ?
                            "N" : "N");
                }
            } else {
                // Closings that do not charge visits are sent with "N".
                dadosFechamento.setGeraCobranca("N");
            }
        } else {
            dadosFechamento.setGeraCobranca("N");
        }

        // An upgrade/downgrade visit with at least one installed item overrides the choice above
        // with "S". The service type is tested as a substring here, but with equalsIgnoreCase in
        // consultarContratoSap.
        if (atendimento.getTipoServico().contains(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {
            if (equipamentosMovidos.size() >= 1) {
                dadosFechamento.setGeraCobranca("S");
            }
        }
        // Reserved-port visits send the mapped port and, with ConnectMaster, its location,
        // component and port ids.
        if (atendimento.getReservaSaida()) {
            dadosFechamento.setCodSaida(atendimento.getDadosMapeamento().getCodSaida());
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
            }
        }
        // The text field is used only when the record has no MAC or a blank one, so a MAC set
        // through the ONU dialog or the mapping step is kept.
        if (dadosFechamento.getMacOnu() == null || dadosFechamento.getMacOnu().trim().equals("")) {
            dadosFechamento.setMacOnu(macOnuText.getText().toString().trim());
        }
        // Movement lists are attached only to solved closings. With SAP integration the full
        // objects are sent, and without it a compact form is sent. A flag that was true but has an
        // empty list is reset to false: for example, materials switched on with none added sends
        // movimentaMaterial false.
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
            if (dadosFechamento.isMovimentaMaterial() && !materiaisMovidos.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setMateriais(materiaisMovidos);
                } else {
                    List<MaterialFechamento> materiais = new ArrayList<>();

                    for (Material material : materiaisMovidos) {
                        materiais.add(new MaterialFechamento(
                                material.getCodMaterial(),
                                material.getQuantidadeMaterial()
                        ));
                    }

                    dadosFechamento.setMateriaisFechamento(materiais);
                }
                dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
            } else {
                dadosFechamento.setMovimentaMaterial(Boolean.FALSE);
            }

            if (dadosFechamento.isMovimentaEquipamentoCliente() && !equipamentosClienteMovidos.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setEquipamentosCliente(equipamentosClienteMovidos);
                } else {
                    List<EquipamentoFechamento> equipamentosCliente = new ArrayList<>();

                    for (Equipamento equipamento : equipamentosClienteMovidos) {
                        // Customer items that have both a catalog item id and a product id are
                        // sent with MAC, cost, product and catalog ids; any other item is sent by
                        // product code alone.
                        equipamentosCliente.add(equipamento.getIdItemCatalogo() != null && equipamento.getIdProduto() != null ?
                                new EquipamentoFechamento(
                                        equipamento.getMac(),
                                        equipamento.getValorCusto(),
                                        equipamento.getIdProduto(),
                                        equipamento.getIdItemCatalogo()
                                ) : new EquipamentoFechamento(
                                        equipamento.getCodProduto()
                                )
                        );
                    }

                    dadosFechamento.setEquipamentosClienteFechamento(equipamentosCliente);
                }
                dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
            } else {
                dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
            }

            if (dadosFechamento.isMovimentaEquipamento() && !equipamentosMovidos.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setEquipamentos(equipamentosMovidos);
                } else {
                    List<EquipamentoFechamento> equipamentos = new ArrayList<>();

                    for (Equipamento equipamento : equipamentosMovidos) {
                        equipamentos.add(new EquipamentoFechamento(
                                equipamento.getCodProduto()
                        ));
                    }

                    dadosFechamento.setEquipamentosFechamento(equipamentos);
                }
                dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
            } else {
                dadosFechamento.setMovimentaEquipamento(Boolean.FALSE);
            }
        }

        String log = "";
        String observacaoFechamento;
        // When SuporteAlertHelper.isClienteAusente12 accepts the closing, the log and the
        // observation are both built from the MOTIVO_REAGENDAMENTO template. The log uses the
        // rescheduling reason, the observation uses the visit's observation, and both add the
        // closing description.
        if (SuporteAlertHelper.isClienteAusente12(fechamentoAtual)) {
            String justificativa = "";
            String observacao = "";
            if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                justificativa = atendimento.getJustificativaReagendamento();
            }

            log = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativa, fechamentoAtual.getDescricaoFechamento());

            dadosFechamento.setLogFechamento(log);
            if (atendimento.getObservacao() != null) {
                observacao = atendimento.getObservacao();
            }
            observacaoFechamento = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), observacao, fechamentoAtual.getDescricaoFechamento());
            dadosFechamento.setLogFechamento(log);
            dadosFechamento.setLogFechamento(log);
        } else if (SuporteAlertHelper.isClienteAusente3(fechamentoAtual)) {
            String justificativa = "";
            if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                justificativa = atendimento.getJustificativaReagendamento();
            }

            log = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(),
                    justificativa, login.getNomeTecnico());
            dadosFechamento.setLogFechamento(log);
            observacaoFechamento = obsFechamentoInsCon.getText().toString();
        } else {
            log = "";
            dadosFechamento.setLogFechamento(log);
            observacaoFechamento = obsFechamentoInsCon.getText().toString();
        }

        dadosFechamento.setObservacao(observacaoFechamento);

        // observacaoOriginal keeps the typed text even when the observation that is sent was built
        // from a template.
        dadosFechamento.setObservacaoOriginal(obsFechamentoInsCon.getText().toString());

        // Mapping-validated closings carry the visit's serial and Wi-Fi data; each value is copied
        // only when the visit has one.
        if (fechamentoAtual.getValidaMapeamento()) {
            if (atendimento.getSerialEquipamento() != null) {
                dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
            }
            if (atendimento.getWifiUsuario() != null) {
                dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
            }
            if (atendimento.getWifiSenha() != null) {
                dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
            }
        }

        // The record is saved before the step flag, so a screen reopened with the closing step
        // done finds the data it needs. The spinners are locked so the saved closing type and
        // charge no longer change.
        salvarDadosFechamento();
        etapas.setFechamento(Boolean.TRUE);
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);
        salvarEtapas();

        // Closes the saving dialog that iniciarFechamento opened.
        dialogoSalvar.dismiss();

        // When a signature is required, the signature dialog opens unless one already exists.
        // Without that requirement, the record is sent in the else branch and the method returns
        // before the card change below.
        if (fechamentoAtual.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaFeita && !assinada) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        } else {
            if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual) || !fechamentoAtual.getAssinaturaDigitalObrigatoria()) {
                enviarFechamento();
                return;
            }
            if (!assinaturaFeita && !assinada) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        }

        // Leaves the twelfth slot (signature) on screen while the signature is pending.
        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Back target for the material step: the seventh slot (the material list) when the record
     * moves material, otherwise the sixth slot with its yes/no question.
     */
    private void mostrarEtapaMaterial() {
        if (dadosFechamento.isMovimentaMaterial()) {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back target for the image step. It opens the image card when the closing wants images and
     * they are not all uploaded; otherwise the second slot for suppliers that provision, or else
     * the first slot.
     */
    private void mostrarEtapaImagens() {
        if (fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            emAnexoImagem = true;
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            if (fornecedorAtual != null && fornecedorAtual.isProvisiona()) {
                FibraCardsControl.setCardsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FibraCardsControl.setCardsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the confirm buttons' space in the layout. The button stays
     * an add-box action because no box was chosen.
     */
    private void cancelarNovaCaixa(Dialog dialog, View view) {
        confirmarCaixa.setVisibility(View.INVISIBLE);
        confirmarSaida.setVisibility(View.INVISIBLE);
        alterarCaixa.setText(R.string.adicionar_caixa);
        alterarCaixa.setOnClickListener(this::abrirCaixaClick);
        dialog.dismiss();
    }

    /**
     * Takes the ONU chosen in the dialog's adapter. The field shows the MAC with hyphens and
     * spaces turned into colons, so "AA-BB-CC-DD-EE-FF" becomes "AA:BB:CC:DD:EE:FF", while the
     * record stores the MAC as the adapter returned it.
     */
    private void confirmarOnuSelecionada(RecyclerView recyclerView, Dialog dialog, View view) {
        try {
            selectedOnu = ((OnuAdapter) Objects.requireNonNull(recyclerView.getAdapter())).getSelectedOnu();

            if (selectedOnu != null) {
                posicaoOnu = ((OnuAdapter) Objects.requireNonNull(recyclerView.getAdapter())).getSelectedPosition();
                macOnuText.setText(selectedOnu.getMac().replace("-", ":").replace(" ", ":"));
                macOnu.setText(macOnuText.getText().toString());
                dadosFechamento.setMacOnu(selectedOnu.getMac());
                salvarDadosFechamento();
            }
        } catch (Exception e) {
            // Any failure, such as a missing adapter, is logged and the dialog still closes.
            e.printStackTrace();
        }

        dialog.dismiss();
    }

    /**
     * Wrapper that takes a View so the send can be wired as a click-listener method reference;
     * atualizarEtapaPreview uses it once the signature step is done.
     */
    private void enviarAposAssinatura(View view) {
        enviarFechamento();
    }

    /**
     * Posted by trocouEquipamentoEvent after dialogoAutorizacao is shown, so the dialog is drawn
     * before the authorization starts.
     */
    private void abrirAutorizacaoTroca() {
        FechSupFibraActions.authorizeOnu(this, login);
    }

    /**
     * Send wrapper used when a solved closing needs no signature.
     */
    private void enviarAposPreviewFotos(View view) {
        enviarFechamento();
    }

    /**
     * Restores the saved images and signature for the visit. A visit with nothing saved gets an
     * empty entry written at once, so later saves have a row to update.
     */
    private void carregarImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagens();
        } else {
            // A stored signature path that still resolves to a file restores the preview and marks
            // the visit as signed, which keeps the signature dialog from opening again.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                File arquivo = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                arquivoAssinatura = arquivo;
                if (arquivo != null) {
                    assinada = true;
                    assinaturaFeita = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivo.getAbsolutePath()));
                }
            }
            // Images are rebuilt only while the attach step is open; once it is stored as done,
            // this block is skipped.
            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
                // The all-uploaded flag starts true only for a non-empty list, so a visit with no
                // saved images keeps the attach step open.
                boolean todosEnviados = imagensSalvas.getImagens().size() > 0;
                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                    if (!imagemSalva.isEnviada()) {
                        todosEnviados = false;
                    }
                    // Entries whose path is the text "null" are skipped.
                    if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                        File imagem = ImageFileUtils.toFile(imagemSalva.getCaminho());
                        if (imagem != null) {
                            // onStart can run again when the screen returns from the camera or
                            // gallery, so images already listed are matched by file name and not
                            // added twice.
                            boolean ehNovo = true;
                            for (ImagemFechamento imagemFechamento : imagens) {
                                if (imagemFechamento.getArquivo().getName().equals(imagem.getName())) {
                                    ehNovo = false;
                                    break;
                                }
                            }
                            if (ehNovo) {
                                // The type is the file name up to its first underscore, so
                                // "PADRAO_123.jpg" gives "PADRAO"; a name with no underscore, such
                                // as "foto.jpg", is used whole.
                                String tipoImagem = imagem.getName().split("_").length >= 1 ? imagem.getName().split("_")[0] : "PADRAO";
                                imagens.add(new ImagemFechamento(imagem, tipoImagem, imagemSalva.isEnviada()));
                                tiposImagens.add(tipoImagem);
                                // inSampleSize 4 decodes the file at a quarter of its width and
                                // height before it is scaled to an 80 by 80 tile, which keeps
                                // memory use low.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagemSalva.getCaminho(), options), 80, 80, true),
                                        quantidadeImagens);
                                if (++quantidadeImagens >= limiteImagens) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // The image step is left when everything is uploaded or when the
                // customer-equipment flow is active.
                if (movimentacaoEquipamentoFlag || todosEnviados) {
                    emAnexoImagem = false;
                }
                // The attach step is stored as done when the list is non-empty and every entry was
                // uploaded.
                etapas.setAnexarImagem(todosEnviados);
                salvarEtapas();
            }
        }
    }

    /**
     * Upgrade/downgrade visits read equipment from the old contract and other visits from the
     * current one; with SAP integration the login and client code are passed too.
     * carregarEquipamentosCliente shows dialogoEquipamentos before this runs, and
     * onEquipamentosLoaded dismisses it.
     */
    private void consultarContratoSap() {
        if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {
            if (login.getIntegraSap()) {
                TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
            } else {
                TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);
            }
        } else {
            if (login.getIntegraSap()) {
                TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContrato());
            } else {
                TecnicoSync.loadEquipmentForClient(atendimento.getCodContrato(), this);
            }
        }
    }

    /**
     * Send wrapper used from the preview of an unsolved closing.
     */
    private void enviarAposPreview(View view) {
        enviarFechamento();
    }

    /**
     * Fills the closing-type, charge and supplier spinners from the visit and restores earlier
     * choices from the record.
     */
    private void carregarTiposFechamento() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> tiposFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentos) {
            tiposFechamento.add(fechamento.getDescricaoFechamento());
            // With the closing step done, the saved closing code sets both the spinner position
            // and fechamentoAtual.
            if (etapas.getFechamento() && dadosFechamento.getCodFechamento() != null
                    && fechamento.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue()) {
                posicaoTipoFechamento = tiposFechamento.size() - 1;
                fechamentoAtual = fechamento;
            }
        }

        tipoFechamento.setOnItemSelectedListener(new SupportSelectionListener(this));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                R.layout.layout_item_simples_spinner, tiposFechamento);
        arrayAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(arrayAdapter);

        // Selections are applied in order, so a position stored in the record overrides the one
        // found by code.
        if (posicaoTipoFechamento != null) {
            tipoFechamento.setSelection(posicaoTipoFechamento);
        }
        if (etapas.getFechamento()) {
            if (posicaoTipoFechamento != null) {
                tipoFechamento.setSelection(posicaoTipoFechamento);
                tipoFechamento.setEnabled(false);
            }
        }

        if (dadosFechamento.getPosicaoTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPosicaoTipoFechamento());
        }

        cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobranca = new ArrayAdapter<>(this,
                R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobranca.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobranca);

        // Charge defaults, applied only once a closing position is known. The stored position is
        // used first; failing that, position 1 or 2 of the sim_nao array depending on the visit's
        // upgrade/downgrade charge flag; otherwise the last position seen.
        if (posicaoTipoFechamento != null) {
            if (dadosFechamento.getPosicaoCobranca() != null) {
                cobrancaAnterior = dadosFechamento.getPosicaoCobranca();
                cobrancaServico.setSelection(cobrancaAnterior);
            } else if (cobrancaAnterior == null) {
                if (atendimento.getGeraCobrancaVisitaUpgradeDowngrade()) {
                    cobrancaServico.setSelection(1);
                } else {
                    cobrancaServico.setSelection(2);
                }
            } else {
                cobrancaServico.setSelection(cobrancaAnterior);
            }
            // A saved closing with a stored charge locks the charge spinner.
            if (etapas.getFechamento() && dadosFechamento.getPosicaoCobranca() != null) {
                cobrancaServico.setEnabled(false);
            }
        } else {
            // Without a closing position, the remembered charge resets to 0.
            cobrancaAnterior = 0;
        }

        // Supplier data is set up only when the visit lists suppliers. The suppliers are sorted by
        // id so their positions stay the same across runs.
        if (atendimento.getFornecedorEquipamentos() != null && !atendimento.getFornecedorEquipamentos().isEmpty() && atendimento.getFornecedorEquipamentos().size() >= 1) {

            atendimento.getFornecedorEquipamentos().sort(Comparator.comparing(FornecedorEquipamento::getId));
            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(this,
                    R.layout.layout_item_simples_spinner, atendimento.getFornecedorEquipamentos());
            adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(adapterFornecedor);
            // The visit's supplier id selects the matching position. With no id and no stored
            // position, the first supplier is chosen, stored as position 0 and made current.
            if (atendimento.getIdFornecedorEquipamento() != null) {
                for (int i = 0; i < atendimento.getFornecedorEquipamentos().size(); i++) {
                    if (atendimento.getFornecedorEquipamentos().get(i).getId().longValue()
                            == atendimento.getIdFornecedorEquipamento().longValue()) {
                        fornecedorSpinner.setSelection(i);
                        break;
                    }
                }
            } else if (dadosFechamento.getPosicaoFornecedor() == null) {

                if (atendimento.getIdFornecedorEquipamento() != null) {
                    int index = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                            .filter(this::fornecedorCorrespondeId)
                            .findFirst()
                            .orElse(0);
                    dadosFechamento.setPosicaoFornecedor(index);
                } else {
                    fornecedorSpinner.setSelection(0);
                    dadosFechamento.setPosicaoFornecedor(0);
                }

                fornecedorAtual = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPosicaoFornecedor());
            } else {
                // A stored position is applied to the spinner again.
                fornecedorSpinner.setSelection(dadosFechamento.getPosicaoFornecedor());
            }

            // Model text is the visit's model when it is non-empty, otherwise the model saved for
            // provisioning, otherwise empty.
            String equipamento = atendimento.getModeloEquipamento() != null && !atendimento.getModeloEquipamento().isEmpty() ?
                    atendimento.getModeloEquipamento() :
                    (dadosFechamento.getEquipamentoProvisionamento() != null ? dadosFechamento.getEquipamentoProvisionamento().getModelo() : "");
            modeloEquipamento.setText(equipamento);
        } else {
            // With no suppliers, the model field and the provisioning button are hidden.
            modeloEquipamentoLayout.setVisibility(View.GONE);
            provisionarEquipamento.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the camera for a photo of the given type. The image entry and its type are appended
     * before the camera starts, so onActivityResult finds them at index quantidadeImagens. If no
     * camera app answers or the file cannot be created, nothing is appended, but the image flag
     * stays set.
     */
    private void tirarFoto(String tipoImagem) {
        emAnexoImagem = true;
        // Standard image-capture action. Putting a file URI in the "output" extra makes the camera
        // write the full photo to that file.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getPackageManager()) != null) {
            File arquivo = null;
            try {
                arquivo = ImageFileUtils.createImageFile(this, tipoImagem, atendimento.getCodContrato());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (arquivo != null) {
                // The URI comes from the app's FileProvider, whose authority is the PROVIDER
                // template filled with the package name.
                intent.putExtra("output", FileProvider.getUriForFile(getApplicationContext(),
                        String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), arquivo));
                imagens.add(new ImagemFechamento(arquivo, tipoImagem));
                tiposImagens.add(tipoImagem);
                startActivityForResult(intent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    /**
     * Sets the box and port confirmation views. For a reserved port outside a condominium, a
     * missing box or port description turns the button into an add-box action and may raise the
     * missing-mapping alert. A record with no port code returns without changing the flags.
     */
    private void atualizarConfirmacaoCaixa() {
        if (atendimento.getReservaSaida() && !atendimento.getEnderecoContrato().isCondominio()) {
            if (atendimento.getDadosMapeamento().getDescricaoCaixa() == null || atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("") ||
                    atendimento.getDadosMapeamento().getDescricaoSaida() == null || atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
                confirmarCaixa.setVisibility(View.INVISIBLE);
                confirmarSaida.setVisibility(View.INVISIBLE);
                alterarCaixa.setText(R.string.adicionar_caixa);
                alterarCaixa.setOnClickListener(this::abrirCaixaNova);
                // The alert is raised only for solved closings before the signature step, when
                // neither item is confirmed and avisoMapeamento is set.
                if (!caixaConfirmada && !saidaConfirmada && SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual) && !etapas.getAssinatura() && avisoMapeamento) {
                    alertarSemMapeamento();
                }
                return;
            } else if (dadosFechamento.getCodSaida() == null) {
                return;
            } else {
                // A box and port that are mapped and saved are shown as confirmed.
                confirmadoSaida.setVisibility(View.VISIBLE);
                confirmarSaida.setVisibility(View.GONE);
                confirmadoCaixa.setVisibility(View.VISIBLE);
                confirmarCaixa.setVisibility(View.GONE);
            }
        } else {
            // Without a reserved port, or in a condominium, nothing needs confirming and the
            // change-box button is hidden.
            confirmadoSaida.setVisibility(View.VISIBLE);
            confirmarSaida.setVisibility(View.GONE);
            confirmadoCaixa.setVisibility(View.VISIBLE);
            confirmarCaixa.setVisibility(View.GONE);
            alterarCaixa.setVisibility(View.GONE);
        }
        // Both confirmed paths reach this point, which lets the mapping card advance.
        saidaConfirmada = true;
        caixaConfirmada = true;
    }

    /**
     * Image-type dialog with one radio button per default type. Types the closing requires get the
     * " (*OBRIGATÓRIO)" suffix, which both pick handlers strip off again.
     */
    private void abrirDialogoImagem() {
        Dialog dialogo = new Dialog(this);
        View ver = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        RadioGroup radioGroup = ver.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        for (String tipoImagem : tiposImagensPadroes) {
            RadioButton radioButton = new RadioButton(this);

            if (fechamentoAtual.getImagensFechamento() != null && fechamentoAtual.getImagensFechamento().size() > 0) {
                if (fechamentoAtual.getImagensFechamento().contains(tipoImagem)) {
                    tipoImagem = String.format("%s (*OBRIGATÓRIO)", tipoImagem);
                }
            }

            radioButton.setText(tipoImagem);
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        ver.findViewById(R.id.galeria).setOnClickListener(v -> escolherImagemGaleria(radioButtons, radioGroup, dialogo, v));

        ver.findViewById(R.id.tirarFoto).setOnClickListener(v -> tirarFotoSelecionada(radioButtons, radioGroup, dialogo, v));

        ver.findViewById(R.id.cancelar).setOnClickListener(v -> dialogo.dismiss());

        // The dialog is stretched to the full display size over a translucent background, like the
        // other dialogs in this class.
        dialogo.setContentView(ver);

        dialogo.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialogo.getWindow().setLayout(size.x, size.y);
        dialogo.show();
    }

    /**
     * Confirmation from the preview: start saving the closing.
     */
    private void confirmarFinalizacao(DialogInterface dialogInterface, int i) {
        iniciarFechamento();
    }

    /**
     * Fills the preview card from the saved record rather than from the screen, reloading the
     * moved lists. Each part has its own try block, so one failure leaves the others filled.
     */
    private void preencherPreview() {
        try {
            // If no closing matches the stored code, an empty Fechamento is used.
            Fechamento fechamentoPosicao = new Fechamento();
            for (Fechamento temp : atendimento.getFechamentos()) {
                if (temp.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue()) {
                    fechamentoPosicao = temp;
                    break;
                }
            }

            // Finds the spinner row whose text matches the closing description.
            int posicao = 0;
            while (posicao < tipoFechamento.getAdapter().getCount()
                    && !tipoFechamento.getAdapter().getItem(posicao).toString().equals(fechamentoPosicao.getDescricaoFechamento())) {
                posicao++;
            }
            tipoFechamento.setSelection(posicao);

            // The saved charge position is restored only for closings that charge visits.
            if (fechamentoPosicao.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPosicaoCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        try {
            sinalPreview.setText(atendimento.getSinalONT() != null ? atendimento.getSinalONT().toString() : "");
            macOnuPreview.setText(dadosFechamento.getMacOnu());
            lacrePreview.setText(dadosFechamento.getLacre());

            String anexarImagem = etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor();
            anexarImagemPreview.setText(anexarImagem);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String material1 = "";
            String equipamento1 = "";
            String equipamentoCliente1 = "";
            long[] codigosEquipamentos;
            long[] codigosMateriais;
            // Without SAP the record holds codes only. Equipment is reloaded by product code and
            // materials by material code, and each material gets back the quantity saved for its
            // code. A null product code leaves 0 in the code array.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getEquipamentosFechamento() != null) {
                    codigosEquipamentos = new long[dadosFechamento.getEquipamentosFechamento().size()];
                    for (int i = 0; i < dadosFechamento.getEquipamentosFechamento().size(); i++) {
                        if (dadosFechamento.getEquipamentosFechamento().get(i).getCodProduto() != null) {
                            codigosEquipamentos[i] = dadosFechamento.getEquipamentosFechamento().get(i).getCodProduto();
                        }
                    }
                    equipamentosMovidos = EquipamentoRepository.findByIds(codigosEquipamentos);
                }
                if (dadosFechamento.getMateriaisFechamento() != null) {
                    codigosMateriais = new long[dadosFechamento.getMateriaisFechamento().size()];

                    for (int i = 0; i < codigosMateriais.length; i++) {
                        codigosMateriais[i] = dadosFechamento.getMateriaisFechamento().get(i).getCodMaterial();
                    }

                    materiaisMovidos = MaterialRepository.findByIds(codigosMateriais);

                    for (Material material : materiaisMovidos) {
                        for (MaterialFechamento materialFechamento : dadosFechamento.getMateriaisFechamento()) {
                            if (materialFechamento.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                                material.setQuantidadeMaterial(materialFechamento.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            } else {
                // With SAP the record already holds full objects.
                equipamentosMovidos = dadosFechamento.getEquipamentos();
                materiaisMovidos = dadosFechamento.getMateriais();
            }

            for (Equipamento equipamento : equipamentosMovidos) {
                equipamento1 += (String.format("%s \n", equipamento.toString()));
            }

            for (Material material : materiaisMovidos) {
                material1 += (String.format("%s \n", material.toString()));
            }

            if (login.getIntegraSap()) {
                equipamentosClienteMovidos = dadosFechamento.getEquipamentosCliente();
                if (equipamentosClienteMovidos != null) {
                    for (Equipamento equipamentoCliente : equipamentosClienteMovidos) {
                        equipamentoCliente1 += (String.format("%s \n", equipamentoCliente.toString()));
                    }
                }
            } else {
                // Without SAP, only the product codes of customer items are listed.
                if (dadosFechamento.getEquipamentosClienteFechamento() != null) {
                    for (EquipamentoFechamento equipamentoCliente : dadosFechamento.getEquipamentosClienteFechamento()) {
                        equipamentoCliente1 += (String.format("%s \n", equipamentoCliente.getCodProduto()));
                    }
                }
            }
            equipamentosPreview.setText(equipamento1);
            materiaisPreview.setText(material1);
            equipamentosClientePreview.setText(equipamentoCliente1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(dadosFechamento.getObservacao());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen preview of one image, with a delete button. The title numbers images from one,
     * so index 0 of type PADRAO reads "Imagem PADRAO: 1"; the image is scaled to 380 by 350.
     */
    private void abrirPreviewImagem(int posicao) {
        ImagemFechamento imagemFechamento = imagens.get(posicao);
        Dialog dialogo = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        ((TextView) view.findViewById(R.id.titulo))
                .setText(String.format("Imagem %s: %s", imagemFechamento.getTipo(), posicao + 1));
        ((Button) view.findViewById(R.id.voltar)).setOnClickListener(v -> dialogo.dismiss());
        ((Button) view.findViewById(R.id.excluir)).setOnClickListener(v -> excluirImagem(posicao, dialogo, v));
        ((ImageView) view.findViewById(R.id.imagem)).setImageBitmap(
                Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagemFechamento.getArquivo().getAbsolutePath()), 380, 350, true));
        dialogo.setContentView(view);
        dialogo.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialogo.getWindow().setLayout(size.x, size.y);
        dialogo.show();
    }

    /**
     * Checks the session first and uses its token to fetch the services billable for the current
     * closing type. On success the list is stored on the visit and the service spinner is rebuilt.
     * If either request fails, or the session check is refused, the services are cleared and the
     * user is told.
     */
    private void carregarServicos() {
        Log.e("populaServicos", "Aqui");
        LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    limparServicos();
                    return;
                }
                // The session token from the first response authorizes the service search for the
                // current closing code.
                Call<BuscaServicosResponse> request = ApiEndpoints.searchServicos(fechamentoAtual.getCodFechamento(), response.body().getToken());
                Log.e("Tag", "" + fechamentoAtual.getCodFechamento());
                request.enqueue(new Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(Call<BuscaServicosResponse> chamada, Response<BuscaServicosResponse> respostaServicos) {
                        Log.e("Tag", "" + respostaServicos);
                        // An unsuccessful services response leaves the list as it was; only a
                        // failed call clears it.
                        if (respostaServicos.isSuccessful() && respostaServicos.body() != null) {
                            BuscaServicosResponse result = respostaServicos.body();
                            atendimento.setServicos(result.getServicos());
                            Log.e("Tag", "Api call=" + atendimento.getServicos());
                            // Retrofit on Android delivers callbacks on the main thread, so the
                            // spinner can be rebuilt here directly.
                            carregarServicosCobranca();
                        }
                    }

                    @Override
                    public void onFailure(Call<BuscaServicosResponse> chamada, Throwable erro) {
                        limparServicos();
                    }
                });
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable erro) {
                limparServicos();
            }
        });
    }

    /**
     * Clears the services and the chosen service id, rebuilds the service spinner empty and tells
     * the user.
     */
    private void limparServicos() {
        atendimento.setServicos(new ArrayList<>());
        dadosFechamento.setIdServico(null);
        carregarServicosCobranca();
        Toast.makeText(this, "Falha ao buscar servi\u00e7os, tente novamente!", Toast.LENGTH_LONG).show();
    }

    /**
     * Asks where the box search should take its position from. The client button starts from the
     * contract coordinates, while the technician button replaces them with the device fix. alterar
     * chooses the ordered search and change dialog instead of the nearby search and add dialog.
     */
    private void abrirDialogoObtencaoCaixa(boolean alterar) {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_obtencao_caixa, null);

        Button tecnico = view.findViewById(R.id.tecnico);
        Button cliente = view.findViewById(R.id.cliente);

        cliente.setOnClickListener(v -> obterCaixaCliente(alterar, dialog, v));
        tecnico.setOnClickListener(v -> obterCaixaTecnico(alterar, dialog, v));

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    /**
     * Fills the mapping card. When no arrival record is stored, one is created with the current
     * time; it is not saved here.
     */
    private void preencherDadosMapeamento() {
        if ((statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento())) == null) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));
        // Each text field is filled only while it is empty, so what the technician typed survives
        // a reload. Seal and MAC come from the record or else the visit, and the observation from
        // the record or else the visit.
        if (lacre.getText().toString().trim().equals("")) {
            lacre.setText(dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().trim().equals("") ? dadosFechamento.getLacre()
                    : atendimento.getLacre() != null ? atendimento.getLacre() : "");
        }
        if (macOnuText.getText().toString().trim().equals("")) {
            macOnuText.setText(dadosFechamento.getMacOnu() != null ? dadosFechamento.getMacOnu()
                    : atendimento.getMac_onu() != null ? atendimento.getMac_onu() : "");
        }
        if (obsFechamentoInsCon.getText().toString().trim().equals("")) {
            String observacao = "";
            if (dadosFechamento.getObservacao() != null && !dadosFechamento.getObservacao().trim().equals("")) {
                observacao = dadosFechamento.getObservacao();
            } else if (atendimento.getObservacao() != null) {
                observacao = atendimento.getObservacao();
            }
            obsFechamentoInsCon.setText(observacao);
        }
        // Box and port labels come from the visit's mapping data.
        if (atendimento.getDadosMapeamento() != null) {
            descricaoCaixa.setText(atendimento.getDadosMapeamento().getDescricaoCaixa());
            descricaoSaida.setText(atendimento.getDadosMapeamento().getDescricaoSaida());
        }
    }

    /**
     * Picking a suggestion adds it straight away through adicionaEquipamentoEvent.
     */
    private void onEquipamentoAutoSelecionado(AdapterView parent, View view, int position, long id) {
        equipamentoSelecionado = equipamentosAutoAdapter.getItem(position);
        adicionaEquipamentoEvent();
    }

    /**
     * Change-box dialog built from the boxes of the last ordered search. The lacre here is the
     * dialog's own seal field, which hides the activity field of the same name.
     */
    private void abrirDialogoAlterarCaixa() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);

        Spinner caixaNova = view.findViewById(R.id.caixaNova);
        Spinner saidaNova = view.findViewById(R.id.saidaNova);
        Spinner tipoJustificativa = view.findViewById(R.id.motivo);

        EditText lacre = view.findViewById(R.id.lacre);
        EditText manutencao = view.findViewById(R.id.manutencao);

        TextInputLayout lblManutencao = view.findViewById(R.id.manutencaoLabel);
        TextInputLayout lblLacre = view.findViewById(R.id.lacreLabel);

        Button alterar = view.findViewById(R.id.alterar);
        Button cancelar = view.findViewById(R.id.cancelar);
        Button reportarManutencao = view.findViewById(R.id.reportar);

        ProgressBar reportarBar = view.findViewById(R.id.reportarProgress);

        // Both extra fields start hidden until a reason is chosen.
        lblManutencao.setVisibility(View.GONE);
        lblLacre.setVisibility(View.GONE);

        ArrayAdapter<Caixa> adapterCaixas = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
        adapterCaixas.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapterCaixas);

        // Typing a seal shows the change button, and clearing it hides the button again.
        lacre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                alterar.setVisibility(s.toString().trim().equals("") ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Choosing a box rebuilds the port spinner from that box's ports; the port listener then
        // keeps saidaSelecionada in step with the selection.
        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                caixaSelecionada = caixas.get(i);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaidas = new ArrayAdapter<>(
                        FechSupFibraActivity.this,
                        R.layout.layout_item_simples_spinner,
                        saidas
                );
                adapterSaidas.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                saidaNova.setAdapter(adapterSaidas);
                saidaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        saidaSelecionada = saidas.get(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter<Justificativa> adapterJustificativas = new ArrayAdapter<>(
                this,
                R.layout.layout_item_simples_spinner,
                justificativas
        );
        adapterJustificativas.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoJustificativa.setAdapter(adapterJustificativas);
        tipoJustificativa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                justificativaSelecionada = justificativas.get(i);

                // Reason types: ERRO asks for the correct seal and waits for it before showing the
                // change button; MANUTENCAO asks for a description that must be reported; any
                // other type allows the change at once.
                if (justificativaSelecionada.getTipo().equals(TextoPadrao.ERRO.getValor())) {

                    lblManutencao.setVisibility(View.GONE);
                    lblLacre.setVisibility(View.VISIBLE);
                    reportarManutencao.setVisibility(View.GONE);
                    alterar.setVisibility(View.INVISIBLE);

                } else if (justificativaSelecionada.getTipo().equals(TextoPadrao.MANUTENCAO.getValor())) {

                    lblManutencao.setVisibility(View.VISIBLE);
                    lblLacre.setVisibility(View.GONE);
                    reportarManutencao.setVisibility(View.VISIBLE);
                    alterar.setVisibility(View.INVISIBLE);

                } else {

                    lblManutencao.setVisibility(View.GONE);
                    lblLacre.setVisibility(View.GONE);
                    reportarManutencao.setVisibility(View.GONE);
                    alterar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        // The dialog is not cancelable, so it closes only through its own buttons.
        dialog.setCancelable(false);

        alterar.setOnClickListener(v -> confirmarTrocaCaixa(lacre, manutencao, dialog, v));

        cancelar.setOnClickListener(v -> dialog.dismiss());

        reportarManutencao.setOnClickListener(v -> reportarMotivoManutencao(manutencao, reportarBar, reportarManutencao, view, alterar, tipoJustificativa, v));

        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        // Closes the loading dialog that the box search showed.
        dialogoCarregamento.dismiss();
        dialog.show();
    }

    /**
     * Adds a tile for the image at posicao, with its type and an uploaded or not-uploaded icon, at
     * grid index quantidadeImagens; callers pass that same count as posicao.
     */
    private void adicionarPreviewImagem(Bitmap bitmap, int posicao) {
        View view = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        view.setId(View.generateViewId());
        ImageView foto = view.findViewById(R.id.foto);
        ImageView icone = view.findViewById(androidx.media.R.id.icon);
        ((TextView) view.findViewById(R.id.tipo)).setText(imagens.get(posicao).getTipo());
        icone.setImageDrawable(getDrawable(imagens.get(posicao).getEnviada()
                ? R.drawable.ic_ok_upload
                : R.drawable.ic_no_upload));
        foto.setImageBitmap(bitmap);
        view.setOnClickListener(this::onPreviewImagemClick);
        gridImagens.addView(view, quantidadeImagens);
    }

    /**
     * Predicate for the IntStream search in carregarTiposFechamento: true when the supplier at
     * index i has the visit's supplier id.
     */
    private boolean fornecedorCorrespondeId(int i) {
        return atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento());
    }

    /**
     * The chosen item leaves the suggestions, and the text box is cleared for the next search.
     */
    private void removerEquipamentoAutoComplete(Equipamento equipment) {
        equipamentosAutoAdapter.remove(equipment);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Shows or hides the mapping fields for closings that validate mapping; the supplier fields
     * follow only when the visit has suppliers.
     */
    private void mostrarDadosMapeamento(boolean mostrar) {
        int visibilidade = mostrar ? View.VISIBLE : View.GONE;

        dadosMapeamento1Layout.setVisibility(visibilidade);
        dadosMapeamento2Layout.setVisibility(visibilidade);
        dadosMapeamento3Layout.setVisibility(visibilidade);
        dadosMapeamento4Layout.setVisibility(visibilidade);
        dadosMapeamento5Layout.setVisibility(visibilidade);
        macTextLayout.setVisibility(visibilidade);

        if (atendimento.getFornecedorEquipamentos() != null && !atendimento.getFornecedorEquipamentos().isEmpty() && atendimento.getFornecedorEquipamentos().size() >= 1) {
            provisionarEquipamento.setVisibility(visibilidade);
            modeloEquipamentoLayout.setVisibility(visibilidade);
        }
    }

    /**
     * Removes the first spinner item with the same product code.
     */
    private void removerEquipamentoCatalogo(Equipamento equipamentoClienteSelecionado) {
        boolean encontrado = false;
        int i;
        for (i = 0; i < equipamentoClienteAdapter.getCount(); i++) {
            if (equipamentoClienteSelecionado.getCodProduto().longValue() == equipamentoClienteAdapter.getItem(i).getCodProduto().longValue()) {
                encontrado = true;
                break;
            }
        }
        if (encontrado) {
            equipamentoClienteAdapter.remove(equipamentoClienteAdapter.getItem(i));
        }
    }

    /**
     * Marks only the box as confirmed; unlike the port confirmation, nothing is saved here.
     */
    private void confirmarCaixaDialogo(DialogInterface dialogInterface, int i) {
        confirmadoCaixa.setVisibility(View.VISIBLE);
        confirmarCaixa.setVisibility(View.GONE);
        caixaConfirmada = true;
    }

    /**
     * The save runs on a task posted to the main looper, so dialogoSalvar can appear before the
     * work starts.
     */
    private void iniciarFechamento() {
        dialogoSalvar.show();
        new Handler().post(this::salvarFechamento);
    }

    /**
     * Shows the sending dialog and hands the record to SupportClosingHelper.
     */
    private void enviarFechamento() {
        dialogoEnvioDados.show();
        SupportClosingHelper.sendClosing(this, login, dadosFechamento);
    }

    /**
     * Confirming the port copies its code, the OZ map port number and the ConnectMaster ids into
     * the record, then saves it.
     */
    private void confirmarSaidaDialogo(DialogInterface dialogInterface, int i) {
        confirmadoSaida.setVisibility(View.VISIBLE);
        confirmarSaida.setVisibility(View.GONE);
        dadosFechamento.setCodSaida(atendimento.getDadosMapeamento().getCodSaida());
        if (atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null && atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {
            dadosFechamento.getMapeamentoOzMap().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
        }

        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
            dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
            dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
            dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
        }

        saidaConfirmada = true;
        salvarDadosFechamento();
    }

    private void abrirCaixaNova(View view) {
        abrirObtencaoCaixa();
    }

    /**
     * Gallery pick. The checked radio's text, without the required suffix, becomes the type, with
     * PADRAO for blank text. Without a checked type the user is warned and the dialog stays open.
     */
    private void escolherImagemGaleria(List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View view) {
        String tipoSelecionado = "PADRAO";
        boolean selecionado = false;
        for (RadioButton radioButton : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                tipoSelecionado = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                selecionado = true;
                break;
            }
        }
        if (selecionado) {
            nomeImagemAtual = !tipoSelecionado.trim().equals("") ? tipoSelecionado.trim() : "PADRAO";
            Intent intentConteudo = new Intent("android.intent.action.GET_CONTENT");
            intentConteudo.setType("image/*");
            Intent intentGaleria = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentGaleria.setType("image/*");
            Intent seletor = Intent.createChooser(intentConteudo, getString(R.string.selecione_imagem));
            // The chooser offers GET_CONTENT, with the media PICK intent added as an extra initial
            // entry, and is itself wrapped in a second chooser.
            seletor.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{intentGaleria});
            startActivityForResult(Intent.createChooser(seletor, getString(R.string.selecione_imagem)),
                    TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    private void salvarImagens() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * Each adapter receives the list this class edits; the add and remove methods pass that list
     * again and notify.
     */
    private void configurarRecyclerViews() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosMovidos, this));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutManager1);

        materiaisLista.setAdapter(new MaterialAdapter(materiaisMovidos, this));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutManager2);

        equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosClienteMovidos, this));
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layoutManager3);
    }

    /**
     * Camera counterpart of escolherImagemGaleria, with the same type rules.
     */
    private void tirarFotoSelecionada(List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View view) {
        String tipoSelecionado = "PADRAO";
        boolean selecionado = false;
        for (RadioButton radioButton : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                tipoSelecionado = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                selecionado = true;
                break;
            }
        }
        if (selecionado) {
            tirarFoto(!tipoSelecionado.trim().equals("") ? tipoSelecionado.trim() : "PADRAO");
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Deletes the image at posicao. Its saved entry is found by absolute path and one entry of the
     * same type is removed from tiposImagens; then the tile and the image are removed and the add
     * button returns. With no images, only the dialog closes.
     */
    private void excluirImagem(int posicao, Dialog dialog, View view) {
        if (imagens.size() > 0) {
            String caminho = imagens.get(posicao).getArquivo().getAbsolutePath();
            int indiceSalva = 0;
            boolean salvaEncontrada = false;
            for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                if (imagemSalva.getCaminho().equals(caminho)) {
                    salvaEncontrada = true;
                    break;
                }
                indiceSalva++;
            }
            if (salvaEncontrada) {
                imagensSalvas.getImagens().remove(indiceSalva);
            }
            String tipoImagem = imagens.get(posicao).getTipo();
            int indiceTipo = 0;
            boolean tipoEncontrado = false;
            for (String tipo : tiposImagens) {
                // Removes the first matching type, which may belong to another image of the same
                // type; either way the count for that type drops by one.
                if (tipo.equals(tipoImagem)) {
                    tipoEncontrado = true;
                    break;
                }
                indiceTipo++;
            }
            if (tipoEncontrado) {
                tiposImagens.remove(indiceTipo);
            }
            // The stored list is written before the in-memory lists and the grid change.
            salvarImagens();
            gridImagens.removeViewAt(posicao);
            imagens.remove(posicao);
            quantidadeImagens--;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Client position: the search starts from the contract coordinates.
     */
    private void obterCaixaCliente(boolean alterar, Dialog dialog, View view) {
        if (alterar) buscarCaixasOrdenadas(false);
        else buscarCaixasProximas(false);
        dialog.dismiss();
    }

    /**
     * Technician position: the search replaces the contract coordinates with the device fix.
     */
    private void obterCaixaTecnico(boolean alterar, Dialog dialog, View v) {
        if (alterar) buscarCaixasOrdenadas(true);
        else buscarCaixasProximas(true);
        dialog.dismiss();
    }

    /**
     * Applies the changed box and port to the visit. Without ConnectMaster, the CM ids are cleared
     * in the record so earlier ids are not sent.
     */
    private void confirmarTrocaCaixa(EditText lacre, EditText manutencao, Dialog dialog, View view) {
        atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
        atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
        atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
        atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
        atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());
        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
            atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
            atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
        } else {
            dadosFechamento.setIdLocationCM(null);
            dadosFechamento.setIdComponenteCM(null);
            dadosFechamento.setIdPortaComponenteCM(null);
        }

        // Builds the reason text from the justification description plus the seal for ERRO, the
        // typed text for MANUTENCAO, or the type itself for any other reason.
        String manutencaoValor;
        if (justificativaSelecionada.getTipo().equals(TextoPadrao.ERRO.getValor())) {
            manutencaoValor = "Lacre Errado: " + lacre.getText().toString();
        } else if (justificativaSelecionada.getTipo().equals(TextoPadrao.MANUTENCAO.getValor())) {
            manutencaoValor = manutencao.getText().toString();
        } else {
            manutencaoValor = justificativaSelecionada.getTipo();
        }
        String novaJustificativa = justificativaSelecionada.getDescricao() + " - " + manutencaoValor;

        // A new box must be confirmed again, so both confirmation flags are cleared before the
        // stores are saved.
        confirmadoSaida.setVisibility(View.GONE);
        confirmarSaida.setVisibility(View.VISIBLE);
        confirmadoCaixa.setVisibility(View.GONE);
        confirmarCaixa.setVisibility(View.VISIBLE);
        saidaConfirmada = false;
        caixaConfirmada = false;
        salvarDadosFechamento();
        salvarAtendimento();
        preencherDadosMapeamento();
        dialog.dismiss();
    }

    /**
     * Reports a maintenance problem for the current box and port and requires non-blank text. The
     * button is disabled and the progress bar shown, and FechSupFibraActions.reportIssue receives
     * the views it needs to update.
     */
    private void reportarMotivoManutencao(EditText manutencao, ProgressBar reportarBar, Button reportarManutencao, View dialogView,
                                          Button alterar, Spinner tipoJustificativa, View v) {
        if (!manutencao.getText().toString().trim().equals("")) {
            reportarBar.setVisibility(View.VISIBLE);
            reportarManutencao.setEnabled(false);
            String erro = SuporteAlertHelper.buildErroMessage(atendimento.getDadosMapeamento().getCodCaixa(), atendimento.getDadosMapeamento().getDescricaoCaixa(),
                    atendimento.getDadosMapeamento().getCodSaida(), atendimento.getDadosMapeamento().getDescricaoSaida(), manutencao.getText().toString(), login.getNomeTecnico(),
                    login.getUsuario(), DateUtils.formatTodayBr());
            FechSupFibraActions.reportIssue(
                    dialogView,
                    reportarManutencao,
                    alterar,
                    new ClosingRecord(
                            login,
                            erro,
                            login.getCodTecnico(),
                            atendimento.getDadosMapeamento().getCodSaida(),
                            atendimento.getIdTecnologia()
                    ), tipoJustificativa, manutencao, reportarBar);
        } else {
            Functions.alertInfor(dialogView, getString(R.string.motivo_manutencao));
        }
    }

    /**
     * A tile's position in the grid equals its image index, so a tap opens the matching preview.
     */
    private void onPreviewImagemClick(View view) {
        int posicao = 0;
        while (posicao < gridImagens.getChildCount() && !gridImagens.getChildAt(posicao).equals(view)) {
            posicao++;
        }
        abrirPreviewImagem(posicao);
    }

    /**
     * Send wrapper used from exibirPreviewFinalizacao.
     */
    private void enviarAposObservacao(View view) {
        enviarFechamento();
    }

    private void setEquipamentosOpcoes(List<Equipamento> equipamentos) {
        equipamentosClienteOpcoes = equipamentos;
    }

    private void adicionarEquipamentoAutoComplete(Equipamento available) {
        equipamentosAutoAdapter.add(available);
    }

    private void adicionarEquipamentoClienteAdapter(Equipamento available) {
        equipamentoClienteAdapter.add(available);
    }

    /**
     * Warns about a missing box only for closings that validate mapping; yes opens the box search
     * and no does nothing.
     */
    private void alertarSemMapeamento() {
        if (fechamentoAtual.getValidaMapeamento()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.sem_mapeamento));
            builder.setMessage(getString(R.string.informa_sem_mapeamento))
                    .setPositiveButton(getString(R.string.sim), (dialogInterface, i) -> confirmarSemMapeamento(dialogInterface, i))
                    .setNegativeButton(getString(R.string.n_o), (dialogInterface, i) -> {
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void confirmarSemMapeamento(DialogInterface dialogInterface, int i) {
        abrirObtencaoCaixa();
    }

    /**
     * Add-box dialog built on the change-box layout, with the reason, seal, maintenance and report
     * parts hidden. Cancel puts the main screen back in its add-box state.
     */
    private void abrirDialogoAdicionarCaixa() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);

        Spinner caixaNova = view.findViewById(R.id.caixaNova);
        Spinner saidaNova = view.findViewById(R.id.saidaNova);
        LinearLayout laborDropdown = view.findViewById(R.id.motivoLayout);

        TextInputLayout lblManutencao = view.findViewById(R.id.manutencaoLabel);
        TextInputLayout lblLacre = view.findViewById(R.id.lacreLabel);
        TextView titulo = view.findViewById(R.id.titulo);
        Button adicionar = view.findViewById(R.id.alterar);
        Button cancelar = view.findViewById(R.id.cancelar);
        Button reportarManutencao = view.findViewById(R.id.reportar);

        lblManutencao.setVisibility(View.GONE);
        lblLacre.setVisibility(View.GONE);
        laborDropdown.setVisibility(View.GONE);
        reportarManutencao.setVisibility(View.GONE);

        titulo.setText(getText(R.string.adicionar_caixa));
        adicionar.setText(getText(R.string.adicionar));

        ArrayAdapter<Caixa> adapterCaixas = new ArrayAdapter<>(
                this,
                R.layout.layout_item_simples_spinner,
                caixas
        );
        adapterCaixas.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapterCaixas);
        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                caixaSelecionada = caixas.get(i);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaidas = new ArrayAdapter<>(
                        FechSupFibraActivity.this,
                        R.layout.layout_item_simples_spinner,
                        saidas
                );
                adapterSaidas.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                saidaNova.setAdapter(adapterSaidas);
                saidaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        saidaSelecionada = saidas.get(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        adicionar.setOnClickListener(v -> confirmarNovaCaixa(dialog, v));

        cancelar.setOnClickListener(v -> cancelarNovaCaixa(dialog, v));

        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);

        dialogoCarregamento.dismiss();
        dialog.show();
    }

    /**
     * Location updates arrive on the main looper; onResume starts them and onPause stops them.
     */
    private void iniciarLocalizacao() {
        cliente.requestLocationUpdates(criarLocationRequest(), locationCallback, Looper.getMainLooper());
    }

    private void abrirObtencaoCaixa() {
        abrirDialogoObtencaoCaixa(false);
    }

    private void alterarCaixaClick(View view) {
        alterarCaixaEvent();
    }

    /**
     * Opens the provisioning fragment with the visit data and the mapped box code, or null when
     * the visit has no mapping; fornecedorAtual must be set first.
     */
    private void confirmarProvisionamento(DialogInterface dialogInterface, int i) {
        String idCaixa = atendimento.getDadosMapeamento() != null ? atendimento.getDadosMapeamento().getCodCaixa() : null;
        RealizaProvisionamento.newInstance(
                this,
                atendimento.getCodAtendimento(),
                atendimento.getNomeCliente(),
                atendimento.getWifiUsuario(),
                atendimento.getWifiSenha(),
                false,
                fornecedorAtual.getTipoEquipamento(),
                atendimento.getFornecedorEquipamentos(),
                atendimento.getCodContrato(),
                atendimento.getEnderecoContrato().getIdCidade(),
                idCaixa
        ).show(getSupportFragmentManager(), "");
    }

    private void pararLocalizacao() {
        cliente.removeLocationUpdates(locationCallback);
    }

    /**
     * Nearby-box search used to add a box. Before the request, contract coordinates that are both
     * empty are filled from the device fix, and alternarCoordenadas overwrites them with it; each
     * change is saved to the visit.
     */
    private void buscarCaixasProximas(boolean alternarCoordenadas) {
        dialogoCarregamento.show();

        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
                && localizacaoAtual != null) {
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
            salvarAtendimento();
        }
        if (alternarCoordenadas && localizacaoAtual != null) {
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
            salvarAtendimento();
        }

        // The request carries the login, the contract coordinates, the contract type and the
        // condominium id.
        Call<CaixasApi> request = ApiEndpoints.getCaixas(
                new CaixaRequest(
                        login,
                        atendimento.getEnderecoContrato().getLatitude(),
                        atendimento.getEnderecoContrato().getLongitude(),
                        atendimento.getIdTipoContrato(),
                        atendimento.getCondominioCM()
                )
        );

        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> chamada, @NonNull Response<CaixasApi> resposta) {
                    // Boxes found: keep them and open the add dialog.
                    if (resposta.isSuccessful()) {
                        CaixasApi caixasApi = resposta.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            caixas = caixasApi.getCaixas();
                            abrirDialogoAdicionarCaixa();
                            return;
                        } else {
                            // Nothing found or an error: warn, and on the first attempt retry once
                            // with the device fix. Example: a call with false gets an empty list,
                            // warns, and calls again with true; a second empty list warns and
                            // stops.
                            dialogoCarregamento.dismiss();
                            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixa_disponivel_proxima));
                            if (alternarCoordenadas) {
                                return;
                            }
                        }
                    } else {
                        dialogoCarregamento.dismiss();
                        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (alternarCoordenadas) {
                            return;
                        }
                    }
                    buscarCaixasProximas(true);
                }

                // A network failure gets the same single retry.
                @Override
                public void onFailure(@NonNull Call<CaixasApi> chamada, @NonNull Throwable erro) {
                    erro.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    dialogoCarregamento.dismiss();
                    if (!alternarCoordenadas) {
                        buscarCaixasProximas(true);
                    }
                }
            });
        } else {
            // When no request could be built, the same single retry applies.
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            dialogoCarregamento.dismiss();
            if (!alternarCoordenadas) {
                buscarCaixasProximas(true);
            }
        }
    }

    /**
     * Same flow as buscarCaixasProximas, but it opens the change-box dialog and, with
     * ConnectMaster, first sorts each box's ports by number.
     */
    public void buscarCaixasOrdenadas(boolean alternarCoordenadas) {
        dialogoCarregamento.show();

        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
                && localizacaoAtual != null) {
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
            salvarAtendimento();
        }
        if (alternarCoordenadas && localizacaoAtual != null) {
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
            salvarAtendimento();
        }

        Call<CaixasApi> request = ApiEndpoints.getCaixas(
                new CaixaRequest(
                        login,
                        atendimento.getEnderecoContrato().getLatitude(),
                        atendimento.getEnderecoContrato().getLongitude(),
                        atendimento.getIdTipoContrato(),
                        atendimento.getCondominioCM()
                )
        );

        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> chamada, @NonNull Response<CaixasApi> resposta) {
                    if (resposta.isSuccessful()) {
                        CaixasApi caixasApi = resposta.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            //Tratamento de dados para ordenamento das portas,
                            //como o formato é em string precisou ser feito esse tratamento para garantir que o ordenamento seja em numerico
                            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                                // Port descriptions are text, so they are sorted by the number in
                                // their second word: "Porta 10" and "Porta 2" sort as 2 then 10,
                                // not in text order. A description that cannot be parsed stops the
                                // loop and leaves the remaining boxes unsorted.
                                try {
                                    for (Caixa caixa : caixasApi.getCaixas()) {
                                        Collections.sort(caixa.getSaidas(), (o1, o2) -> {
                                            Long saida1 = Long.parseLong(o1.getDescricaoSaida().split(" ")[1]);
                                            Long saida2 = Long.parseLong(o2.getDescricaoSaida().split(" ")[1]);
                                            return saida1.compareTo(saida2);
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }

                            caixas = caixasApi.getCaixas();
                            abrirDialogoAlterarCaixa();
                            return;
                        } else {
                            dialogoCarregamento.dismiss();
                            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixa_disponivel_proxima));
                            if (alternarCoordenadas) {
                                return;
                            }
                        }
                    } else {
                        dialogoCarregamento.dismiss();
                        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (alternarCoordenadas) {
                            return;
                        }
                    }
                    buscarCaixasOrdenadas(true);
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> chamada, @NonNull Throwable erro) {
                    erro.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    dialogoCarregamento.dismiss();
                    if (!alternarCoordenadas) {
                        buscarCaixasOrdenadas(true);
                    }
                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            dialogoCarregamento.dismiss();
            if (!alternarCoordenadas) {
                buscarCaixasOrdenadas(true);
            }
        }
    }

    /**
     * Fills the customer equipment spinner with the contract's equipment and closes the loading
     * dialog.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentosCliente) {
        setEquipamentosOpcoes(equipamentosCliente);
        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));
        equipamentoClienteAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, equipamentosClienteOpcoes);
        equipamentoCliente.setAdapter(equipamentoClienteAdapter);
        dialogoEquipamentos.dismiss();
    }

    /**
     * Spinner positions follow atendimento.getServicos(), so the position maps straight to a
     * service id.
     */
    public void onCombinedItemSelected(Integer position) {
        posicaoServico = position;
        dadosFechamento.setIdServico(atendimento.getServicos().get(position).getIdServico());
    }

    /**
     * Reacts to a closing-type choice. The position is saved and fechamentoAtual becomes the first
     * closing whose description matches. Then the charge and service fields, the current card, the
     * mapping fields and the box confirmation are recomputed before the services are fetched
     * again.
     */
    public void onSupportItemSelected(Integer position) {
        posicaoTipoFechamento = position;
        dadosFechamento.setPosicaoTipoFechamento(position);
        salvarDadosFechamento();

        String opcao = tipoFechamento.getItemAtPosition(position).toString();
        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(opcao)) {
                fechamentoAtual = fechamento;
                break;
            }
        }

        Functions.exibeCobranca(geraCobrancaLayout, fechamentoAtual, atendimento);
        Functions.exibeServicoCobranca(servicoCobrancaLayout, fechamentoAtual, dadosFechamento.getGeraCobranca());

        atualizarEtapaPreview();
        mostrarDadosMapeamento(fechamentoAtual.getValidaMapeamento());

        atualizarConfirmacaoCaixa();
        carregarServicos();
    }

    /**
     * Stores the supplier position and id. Here the provisioning button is shown for suppliers
     * that provision and hidden for others, and a null item stores the position alone.
     */
    public void onFornecedorSelecionado(Integer position) {
        dadosFechamento.setPosicaoFornecedor(position);
        fornecedorAtual = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(position);
        if (fornecedorAtual != null) {
            dadosFechamento.getEquipamentoProvisionamento().setIdFornecedor(fornecedorAtual.getId());
            salvarDadosFechamento();
            if (fornecedorAtual != null && fornecedorAtual.isProvisiona()) {
                provisionarEquipamento.setVisibility(View.VISIBLE);
            } else {
                provisionarEquipamento.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Saved at once so the last provisioning time survives a restart.
     */
    public void setUltimoProvisionamento(Date data) {
        atendimento.setUltimoProvisionamento(data);
        salvarAtendimento();
    }

    /**
     * Ends the authorization flow started in trocouEquipamentoEvent and shows the message. When
     * provisioning happened, the advance button stays hidden; otherwise the authorization is
     * marked done and advancing is allowed.
     */
    public void mostrarErroMapeamento(String message, boolean provisionou) {
        dialogoAutorizacao.dismiss();
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setCancelable(false);
        alerta.setTitle(R.string.atencao);
        alerta.setMessage(message)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                });
        AlertDialog janela = alerta.create();
        janela.show();
        if (provisionou) {
            avancarDadosMapeamento.setVisibility(View.INVISIBLE);
        } else {
            autorizacaoRealizada = true;
            avancarDadosMapeamento.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the technician's equipment for the ONU list and the autocomplete. A null patrimony, or
     * one without a list, reads the local repository: by owner and SAP branch with SAP, by owner
     * otherwise.
     */
    public void carregarEquipamentosTecnico(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {

            List<Equipamento> todosEquipamentos;
            if (patrimonioTecnico == null || patrimonioTecnico.getEquipamentos() == null) {
                if (login.getIntegraSap()) {
                    todosEquipamentos = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(),
                            atendimento.getFilialSapTecnico());
                } else {
                    todosEquipamentos = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
                }
            } else {
                // When a patrimony is given, the ONU list gets only its items that have a MAC,
                // while the autocomplete gets the whole list.
                todosEquipamentos = new ArrayList<>();
                for (Equipamento equipamento : patrimonioTecnico.getEquipamentos()) {
                    if (equipamento.getMac() != null && !equipamento.getMac().trim().equals("")) {
                        todosEquipamentos.add(equipamento);
                    }
                }
            }
            this.equipamentosSelecionaveis = todosEquipamentos;

            List<Equipamento> equipamentosTecnico;
            if (patrimonioTecnico == null || patrimonioTecnico.getEquipamentos() == null) {
                if (login.getIntegraSap()) {
                    equipamentosTecnico = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(),
                            atendimento.getFilialSapTecnico());
                } else {
                    equipamentosTecnico = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
                }
            } else {
                equipamentosTecnico = patrimonioTecnico.getEquipamentos();
            }
            equipamentosAutoAdapter = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentosTecnico);
            equipamentosAutoComplete.setAdapter(this.equipamentosAutoAdapter);
            // Threshold 1 shows suggestions after one typed character.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener(this::onEquipamentoAutoSelecionado);
        }
        // Closes the ONU loading dialog when one was registered.
        try {
            if (dialogoListaOnu != null) dialogoListaOnu.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the service spinner from the visit's services, in list order.
     */
    public void carregarServicosCobranca() {
        List<Servico> servicos = atendimento.getServicos();
        List<String> servicosCobranca = new ArrayList<>();
        for (Servico servico : servicos) {
            servicosCobranca.add(servico.getDescricao());
        }

        servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));
        ArrayAdapter<String> adapterServico = new ArrayAdapter<>(this,
                R.layout.layout_item_simples_spinner, servicosCobranca);
        adapterServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        servicoCobranca.setAdapter(adapterServico);
    }

    public Date getUltimoProvisionamento() {
        return atendimento.getUltimoProvisionamento();
    }

    /**
     * Preview filled from what is on screen and in memory, unlike preencherPreview, which reloads
     * from the record. It uses the box and port labels, the MAC label, the record's seal or else
     * the field, the in-memory lists and the observation field.
     */
    public void preencherPreviewFinal() {
        try {
            caixaPreview.setText(descricaoCaixa.getText());
            saidaPreview.setText(descricaoSaida.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            macOnuPreview.setText(macOnu.getText());
            lacrePreview.setText(dadosFechamento.getLacre() != null ? dadosFechamento.getLacre() : lacre.getText());
            sinalPreview.setText(atendimento.getSinalONT() != null ? atendimento.getSinalONT().toString() : "");
            String anexarImagem = etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor();
            anexarImagemPreview.setText(anexarImagem);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String material1 = "";
            String equipamento1 = "";
            String equipamentoCliente1 = "";

            for (Equipamento equipamento : equipamentosMovidos) {
                equipamento1 += (String.format("%s \n", equipamento.toString()));
            }

            for (Material material : materiaisMovidos) {
                material1 += (String.format("%s \n", material.toString()));
            }

            for (Equipamento equipamentoCliente : equipamentosClienteMovidos) {
                equipamentoCliente1 += (String.format("%s \n", equipamentoCliente.toString()));
            }

            equipamentosPreview.setText(equipamento1);
            materiaisPreview.setText(material1);
            equipamentosClientePreview.setText(equipamentoCliente1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once and reused: updates every 10 seconds, no faster than every 5 seconds, at high
     * accuracy.
     */
    protected LocationRequest criarLocationRequest() {
        if (locationRequest != null) return locationRequest;

        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Removes the installed item with the same product code and gives the removed item back to the
     * autocomplete; a null argument only refreshes the list.
     */
    public void removerEquipamentoMovido(Equipamento equipamentoRemoved) {
        int removedIndex = 0;
        if (equipamentoRemoved != null) {
            while (removedIndex < equipamentosMovidos.size()
                    && equipamentosMovidos.get(removedIndex).getCodProduto().longValue() != equipamentoRemoved.getCodProduto().longValue()) {
                removedIndex++;
            }

            equipamentosMovidos.remove(removedIndex);

            // Devolve o equipamento removido ao autocomplete
            adicionarEquipamentoAutoComplete(equipamentoRemoved);
        }

        ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setEquipments(equipamentosMovidos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Customer counterpart: the removed item goes back to the contract equipment spinner.
     */
    public void removerEquipamentoClienteMovido(Equipamento equipamentoRemoved) {
        int removedIndex = 0;
        if (equipamentoRemoved != null) {
            while (removedIndex < equipamentosClienteMovidos.size() && (login.getIntegraSap() ?
                    equipamentosClienteMovidos.get(removedIndex).getCodProduto().longValue() != equipamentoRemoved.getCodProduto().longValue() :
                    equipamentosClienteMovidos.get(removedIndex).getCodProduto().longValue() != equipamentoRemoved.getCodProduto().longValue())) {
                removedIndex++;
            }

            equipamentosClienteMovidos.remove(removedIndex);

            // Devolve o equipamento removido à lista de seleção
            adicionarEquipamentoClienteAdapter(equipamentoRemoved);
        }

        ((SupportEquipmentAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setEquipments(equipamentosClienteMovidos);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    public void selecionarEquipamentoCliente(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    /**
     * Materials are not returned to any selection list; the list is just refreshed.
     */
    public void removerMaterialMovido(Material materialRemoved) {
        int removedIndex = 0;
        if (materialRemoved != null) {
            while (removedIndex < materiaisMovidos.size()
                    && materiaisMovidos.get(removedIndex).getCodMaterial().longValue() != materialRemoved.getCodMaterial().longValue()) {
                removedIndex++;
            }

            materiaisMovidos.remove(removedIndex);
        }

        ((MaterialAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setMaterials(materiaisMovidos);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Preview opened from other code, with its button wired to send.
     */
    public void exibirPreviewFinalizacao() {
        preencherPreview();
        FibraCardsControl.setPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(this::enviarAposObservacao);
        voltarPreviewFechamento.setVisibility(View.GONE);
        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public Dialog getDialogoFinalizar() {
        return dialogoFinalizar;
    }

    /**
     * Only a signature file that has been set is written to the image store.
     */
    public void salvarAssinatura() {
        if (arquivoAssinatura != null) {
            imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            salvarImagens();
        }
    }

    public Dialog getDialogoImagem() {
        return dialogoImagem;
    }

    public void salvarDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public Dialog getDialogoEnvioDados() {
        return dialogoEnvioDados;
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public Dialog getDialogoLiberacao() {
        return dialogoLiberacao;
    }

    /**
     * ONU MAC scan: leitorMovEquip stays false, so the result fills the MAC field.
     */
    @OnClick
    public void abrirLeitorEvent() {
        BarcodeScanner.startScan(this);
    }

    /**
     * Equipment scan: the flag routes the result to EquipmentSearch.
     */
    @OnClick
    public void abrirLeitorMovEquipEvent() {
        leitorMovEquip = true;
        BarcodeScanner.startScan(this);
    }

    /**
     * All four permissions must be granted to open the image dialog. If any is missing, all four
     * are requested with code 1 and the dialog is not opened.
     */
    @OnClick
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED) {
            abrirDialogoImagem();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.INTERNET"}, 1);
        }
    }

    /**
     * Moves the selected contract item to the customer list. An item with a product code already
     * on the list is not added twice, but it still leaves the spinner; with nothing selected, the
     * user is warned.
     */
    @OnClick
    public void adicionaEquipamentoClienteEvent() {
        if ((equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem()) != null) {
            boolean novo = true;
            for (Equipamento equipamento : equipamentosClienteMovidos) {
                if (equipamento.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    novo = false;
                    break;
                }
            }
            if (novo) {
                equipamentosClienteMovidos.add(equipamentoClienteSelecionado);
            }
            removerEquipamentoCatalogo(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((SupportEquipmentAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setEquipments(equipamentosClienteMovidos);
            Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
            return;
        }
        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
    }

    /**
     * Adds an installed item. It needs a chosen suggestion and non-empty text, and then takes the
     * technician's first stock item with that product code.
     * Functions.validaMovimentacaoEquipamento decides whether the item may be added, using the
     * visit's rule on several items of one type.
     */
    @OnClick
    public void adicionaEquipamentoEvent() {
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codProduto = equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codProduto);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                if (Functions.validaMovimentacaoEquipamento(equipamento, equipamentosMovidos, permiteVariasMovMesmoTipoEquip,
                        login.getIntegraSap())) {
                    equipamentosMovidos.add(equipamento);
                    removerEquipamentoAutoComplete(equipamentoSelecionado);
                } else if (!permiteVariasMovMesmoTipoEquip) {
                    // The rejection dialog appears only when the rule forbids several items of one
                    // type; otherwise nothing is shown.
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }
            ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setEquipments(equipamentosMovidos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick
    public void alterarCaixaEvent() {
        abrirDialogoObtencaoCaixa(true);
    }

    /**
     * Reopens the signature dialog unless the signature was completed.
     */
    @OnClick
    public void assinarNovamenteEvent() {
        if (!assinaturaFeita) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Validates and stores the mapping card, then moves on to images or to the movement steps. The
     * charge position is stored first so it survives whichever branch follows.
     */
    @OnClick
    public void avancarDadosMapeamentoEvent() {
        dadosFechamento.setPosicaoCobranca(cobrancaServico.getSelectedItemPosition());
        if (fechamentoAtual.getValidaMapeamento()) {

            // Mapping-validated closings take the seal, MAC and model from the screen, and the
            // reserved port from the visit when the address is not a condominium.
            dadosFechamento.setLacre(lacre.getText().toString().trim());
            dadosFechamento.setMacOnu(macOnuText.getText().toString().trim());
            dadosFechamento.getEquipamentoProvisionamento().setModelo(modeloEquipamento.getText().toString().trim());

            if (!atendimento.getEnderecoContrato().isCondominio()) {
                if (atendimento.getReservaSaida()) {
                    dadosFechamento.setCodSaida(atendimento.getDadosMapeamento().getCodSaida());
                    if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                        dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                        dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                        dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                    }
                }
            }

            dadosFechamento.setCodFechamento(fechamentoAtual.getCodFechamento());
            // Advancing is blocked when any of these holds: a reserved port outside a condominium
            // has no port code or lacks either confirmation; there is no closing code; the seal is
            // blank; or suppliers exist and the model is blank or no supplier id is set. Example:
            // suppliers present, a model typed and no supplier chosen is blocked.
            if (dadosFechamento == null
                    || (atendimento.getReservaSaida() && (dadosFechamento.getCodSaida() == null || !caixaConfirmada || !saidaConfirmada) && !atendimento.getEnderecoContrato().isCondominio())
                    || dadosFechamento.getCodFechamento() == null
                    || (dadosFechamento.getLacre() == null) || dadosFechamento.getLacre().trim().equals("")
                    || (atendimento.getFornecedorEquipamentos() != null && atendimento.getFornecedorEquipamentos().size() > 0 && (dadosFechamento.getEquipamentoProvisionamento().getModelo() == null
                    || dadosFechamento.getEquipamentoProvisionamento().getModelo().trim().equals("") || dadosFechamento.getEquipamentoProvisionamento().getIdFornecedor() == null))) {
                Functions.alertInfor(findViewById(R.id.drawer), "Você deve preencher todos os campos.");
                return;
            }

            // The MAC is copied back to the visit, and the step and all three stores are saved
            // before moving on.
            atendimento.setMac_onu(dadosFechamento.getMacOnu());
            etapas.setDadosMapeamento(Boolean.TRUE);
            salvarEtapas();
            salvarDadosFechamento();
            salvarAtendimento();

            // Images required and not yet uploaded: go to the image card.
            if (fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                return;
            }
        } else {
            // Closings without mapping validation skip the checks and only mark the step.
            etapas.setDadosMapeamento(Boolean.TRUE);
            salvarEtapas();
            salvarDadosFechamento();
            salvarAtendimento();

            if (fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                return;
            }
        }
        // All remaining cases continue to the movement steps.
        avancarEtapaMovimentacao();
    }

    /**
     * Leaves the customer-equipment step; an empty list is allowed only when the visit has a
     * docEntry. The flag is cleared so a resumed screen no longer lands here.
     */
    @OnClick
    public void avancarEquipamentoClienteEvent() {
        if (equipamentosClienteMovidos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            movimentacaoEquipamentoFlag = false;
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Leaves the equipment list under the same docEntry rule and marks equipment as moved. The
     * next step comes from the movement rules: material SIM goes to the material list after a
     * sync, and any other non-NAO material value goes to its question.
     */
    @OnClick
    public void avancarEquipamentoEvent() {
        if (equipamentosMovidos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial()
                    .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
                    sincronizarMateriais();
                    FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                // Without stock movement, or with customer equipment NAO, the next card is
                // observation; SIM loads the contract equipment and opens its list, and any other
                // value opens its question.
                if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                        .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
                    carregarEquipamentosCliente();
                    FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    @OnClick
    public void avancarImagemEvent() {
        // ehValido is true when the captured types include every type the closing requires.
        boolean ehValido = ImageFileUtils.containsAllItems(fechamentoAtual.getImagensFechamento(), tiposImagens);
        // Images required and valid with at least one image: hide the button, show the upload
        // dialog and upload. With no images, execution falls through to the movement steps.
        if (fechamentoAtual.getImagensConclusaoVisita() && ehValido) {
            if (imagens.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogoImagem.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagens);
                return;
            }
        } else {
            // Required types are missing: warn and stay on this card.
            if (fechamentoAtual.getImagensConclusaoVisita() && !ehValido) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
                return;
            }
            // Images are optional but some were taken: upload them.
            if (!fechamentoAtual.getImagensConclusaoVisita() && imagens.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogoImagem.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagens);
                return;
            }
            if (fechamentoAtual.getImagensConclusaoVisita()) {
                preencherPreviewFinal();
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
            // No images: leave the image step; unsolved closings go to the preview and solved ones
            // to the movement steps.
            emAnexoImagem = false;
            if (!SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
                preencherPreviewFinal();
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
        }
        avancarEtapaMovimentacao();
    }

    /**
     * Leaves the material list; an empty list is allowed only with a docEntry. The
     * customer-equipment rule then picks observation for NAO, the list for SIM (loaded first), or
     * the question for any other value.
     */
    @OnClick
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiaisMovidos.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
                return;
            }
            if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                    .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                return;
            }
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                return;
            }
            dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
            carregarEquipamentosCliente();
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            // Visits that do not move stock go straight to the observation card after a notice.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Requires a non-blank observation and saves it. Solved closings, and closings whose images
     * are done, go to the preview; otherwise the image card opens with its back button.
     */
    @OnClick
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObservacao(obsFechamentoInsCon.getText().toString());
            salvarDadosFechamento();
            if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
                preencherPreviewFinal();
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else if (!etapas.getAnexarImagem() && fechamentoAtual.getImagensConclusaoVisita()) {
                emAnexoImagem = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                preencherPreviewFinal();
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick
    public void avancarPreviewFechamentoEvent() {
        // Asks for confirmation only when Functions.permitidoAvancarCobranca accepts the charge
        // choice; confirming starts the save.
        if (Functions.permitidoAvancarCobranca(fechamentoAtual.getGeraCobrancaVisita(), fechamentoAtual.isSolucionado(), cobrancaServico.getSelectedItem().toString(), atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (dialogInterface, i) -> confirmarFinalizacao(dialogInterface, i))
                    .setNegativeButton(getString(R.string.cancelar), (dialogInterface, i) -> {
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    /**
     * Yes opens the customer list after loading the contract equipment; any other answer,
     * including none, skips to observation. The record is saved either way.
     */
    @OnClick
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
            carregarEquipamentosCliente();
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        salvarDadosFechamento();
    }

    /**
     * Yes opens the equipment list. No follows the material rule, then the customer rule; with
     * neither radio checked, only the record is saved and the card stays.
     */
    @OnClick
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() != simMov.getId()) {
            if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
                dadosFechamento.setMovimentaEquipamento(Boolean.FALSE);
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
                        sincronizarMateriais();
                        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    dadosFechamento.setMovimentaMaterial(Boolean.FALSE);
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
                        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
                        carregarEquipamentosCliente();
                        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                }
            }
        } else {
            dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
        salvarDadosFechamento();
    }

    /**
     * Yes opens the material list after syncing materials. Otherwise the customer rule decides:
     * NAO goes to observation, SIM loads and opens the list, and any other value asks the
     * question.
     */
    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
            sincronizarMateriais();
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentaMaterial(Boolean.FALSE);
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
                carregarEquipamentosCliente();
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
        salvarDadosFechamento();
    }

    /**
     * Ends the connection test: images still to upload open the image card, and otherwise the
     * movement steps follow.
     */
    @OnClick
    public void avancarTesteConexaoEvent() {
        consultaConexaoPendente = false;

        if (fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            emAnexoImagem = true;
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            avancarEtapaMovimentacao();
        }
    }

    public Dialog getDialogoMateriais() {
        return dialogoMateriais;
    }

    public void setDialogoFinalizar(Dialog dialogoFinalizar) {
        this.dialogoFinalizar = dialogoFinalizar;
    }

    public Dialog getDialogoEnvioImagens() {
        return dialogoImagem;
    }

    public void setDialogoImagem(Dialog dialogoImagem) {
        this.dialogoImagem = dialogoImagem;
    }

    /**
     * Asks the technician to confirm the mapped box by its description; a blank description shows
     * a warning instead.
     */
    @OnClick
    public void confirmarCaixaEvent() {
        if (!atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirma_caixa));
            builder.setMessage(String.format("Confirma que a caixa escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoCaixa()))
                    .setPositiveButton(getString(R.string.confirmar), (dialogInterface, i) -> confirmarCaixaDialogo(dialogInterface, i))
                    .setNegativeButton(getString(R.string.cancelar), null);
            builder.create();
            builder.show();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.validar_caixa_msg));
        }
    }

    /**
     * Same check for the port; confirming saves the port into the record.
     */
    @OnClick
    public void confirmarSaidaEvent() {
        if (!atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirmacao_saida));
            builder.setMessage(String.format("Confirma que a saida escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoSaida()))
                    .setPositiveButton(getString(R.string.confirmar), (dialogInterface, i) -> confirmarSaidaDialogo(dialogInterface, i))
                    .setNegativeButton(getString(R.string.cancelar), null);
            builder.create();
            builder.show();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Não possui Saida, Adicione uma saida no Alterar Caixa.");
        }
    }

    /**
     * Opens the registration fragment. The flags make a reopened screen resume on the
     * customer-equipment card instead of the image card.
     */
    @OnClick
    public void criarEquipamentoEvent() {
        emAnexoImagem = false;
        movimentacaoEquipamentoFlag = true;
        CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap())
                .show(getSupportFragmentManager(), "CASAP");
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public void setDialogoBuscaCaixas(Dialog dialogoBuscaCaixas) {
        this.dialogoBuscaCaixas = dialogoBuscaCaixas;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public void setDialogoEquipamentos(Dialog dialogoEquipamentos) {
        this.dialogoEquipamentos = dialogoEquipamentos;
    }

    public Dialog getLoadingDialog() {
        return dialogoProvisionamento;
    }

    public void setDialogoEnvioDados(Dialog dialogoEnvioDados) {
        this.dialogoEnvioDados = dialogoEnvioDados;
    }

    @OnClick
    public void fecharEvent() {
        // Delegates to Functions.atualizaAtendimentos with the visit and login.
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    @OnClick
    public void finalizarAtendimentoEvent() {
        // Requires a signature; then it shows dialogoFinalizar and uploads the signature file.
        if (assinada) {
            dialogoFinalizar.show();
            SupportClosingHelper.uploadSignature(this, login, atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    public Button getBotaoAvancarImagem() {
        return avancarImagem;
    }

    public void setDialogoTrocaEquipamento(Dialog dialogoTrocaEquipamento) {
        this.dialogoTrocaEquipamento = dialogoTrocaEquipamento;
    }

    public Dialog getDialogCarregamento() {
        return dialogoTrocaEquipamento;
    }

    /**
     * Stores the charge choice just made, so a resumed closing keeps it.
     */
    public void atualizarCobranca() {
        salvarDadosFechamento();
    }

    public Integer getPosicaoCobranca() {
        // Position reported to other code; it is 0 until a charge position has been recorded.
        return cobrancaAnterior != null ? cobrancaAnterior : 0;
    }

    public void setDialogoLiberacao(Dialog dialogoLiberacao) {
        this.dialogoLiberacao = dialogoLiberacao;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public void setDialogoCarregamento(Dialog dialogoCarregamento) {
        this.dialogoCarregamento = dialogoCarregamento;
    }

    public EquipmentAdapter getEquipamentosAutoAdapter() {
        return equipamentosAutoAdapter;
    }

    public void setDialogoListaOnu(Dialog dialogoListaOnu) {
        this.dialogoListaOnu = dialogoListaOnu;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public void setDialogoMateriais(Dialog dialogoMateriais) {
        this.dialogoMateriais = dialogoMateriais;
    }

    public Fechamento getFechamentoAtual() {
        return fechamentoAtual;
    }

    public void setDialogoSalvar(Dialog dialogoSalvar) {
        this.dialogoSalvar = dialogoSalvar;
    }

    @OnTextChanged
    public void lacreModeloEquipamentoChanged(CharSequence c) {
        // Saves seal and model as typed, but only non-blank values, so clearing a field keeps the
        // last saved text; avancarDadosMapeamentoEvent later stores trimmed copies.
        if (!lacre.getText().toString().trim().equals("")) {
            dadosFechamento.setLacre(lacre.getText().toString());
            salvarDadosFechamento();
        }
        if (!modeloEquipamento.getText().toString().trim().equals("")) {
            dadosFechamento.getEquipamentoProvisionamento().setModelo(modeloEquipamento.getText().toString());
            salvarDadosFechamento();
        }
    }

    public Button getBotaoFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void setDialogoAutorizacao(Dialog dialogoAutorizacao) {
        this.dialogoAutorizacao = dialogoAutorizacao;
    }

    public Login getLogin() {
        return login;
    }

    public void setAssinada(Boolean assinada) {
        this.assinada = assinada;
    }

    public List<Material> getMateriais() {
        return materiaisMovidos;
    }

    public void setAssinaturaFeita(boolean assinaturaFeita) {
        this.assinaturaFeita = assinaturaFeita;
    }

    /**
     * Handles barcode scans, camera photos and gallery picks. A scan leaves the card it was read
     * from (ONU MAC or equipment) on screen; otherwise the image card is the one shown at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            TipoCaptura codBarras = TipoCaptura.COD_BARRAS;
            // ONU scan. Colons are removed, and the value must be 12 characters and pass
            // Functions.isValidMac, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". Anything else
            // is reported and the field is emptied.
            if (requestCode == codBarras.getCodigo() && !leitorMovEquip) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String mac = result.getContents().replace(":", "");
                    if (mac.length() != 12 || !Functions.isValidMac(mac)) {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        mac = "";
                    }
                    macOnuText.setText(mac);
                }
            } else if (requestCode == codBarras.getCodigo() && leitorMovEquip) {
                // Equipment scan. A valid MAC starts the search and resets the routing flag; an
                // invalid one keeps the flag, so the next scan is routed the same way.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String mac = result.getContents().replace(":", "");
                    if (mac.length() == 12 && Functions.isValidMac(mac)) {
                        EquipmentSearch.searchEquipment(this, mac);
                        leitorMovEquip = false;
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (!movimentacaoEquipamentoFlag && !leitorMovEquip) {
                // Any other request marks the image step unless an equipment flow is active.
                emAnexoImagem = true;
            }
            if (resultCode == RESULT_OK) {
                // The pending camera entry sits at index quantidadeImagens, so its file gets the
                // next tile and is recorded in the image store.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    File arquivo = imagens.get(quantidadeImagens).getArquivo();
                    String path = arquivo.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path, options), 80, 80, true), quantidadeImagens);
                    if (++quantidadeImagens >= limiteImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    imagensSalvas.getImagens().add(new ImagemSalva(arquivo));
                    salvarImagens();
                }
                // Gallery. The picked content is copied into a new file named by the chosen type,
                // then added to both lists, given a tile and recorded like a photo; PADRAO is used
                // when no type was kept.
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    File arquivo = ImageFileUtils.getFileFromUri(this, data.getData(), nomeImagemAtual, atendimento.getCodContrato());
                    if (arquivo != null) {
                        nomeImagemAtual = nomeImagemAtual != null && !nomeImagemAtual.trim().equals("") ? nomeImagemAtual : "PADRAO";
                        File copia = ImageFileUtils.createImageFile(this, nomeImagemAtual, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(arquivo, copia);
                        imagens.add(new ImagemFechamento(copia, nomeImagemAtual));
                        tiposImagens.add(nomeImagemAtual);
                        String path = copia.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path, options), 80, 80, true), quantidadeImagens);
                        if (++quantidadeImagens >= limiteImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getImagens().add(new ImagemSalva(copia));
                        salvarImagens();
                    } else {
                        Functions.alertInfor(toolbar, "Eu Estou Null");
                    }
                }
            } else if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                // A cancelled photo removes its pending entry from both lists at index
                // quantidadeImagens.
                imagens.remove(quantidadeImagens);
                tiposImagens.remove(quantidadeImagens);
            }
        } catch (Exception e) {
            // On any error the message is shown, and a pending camera entry is dropped if it is
            // still there.
            Functions.alertInfor(toolbar, e.toString());
            e.printStackTrace();
            if (requestCode == TipoCaptura.FOTO.getCodigo() && imagens.size() > quantidadeImagens) {
                imagens.remove(quantidadeImagens);
                tiposImagens.remove(quantidadeImagens);
            }
        }
        // Photo and gallery results end on the image card, while scans keep the current card.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the visit, record, steps and images, lets the screen turn off again and goes up to
        // the parent screen.
        salvarAtendimento();
        salvarDadosFechamento();
        salvarEtapas();
        salvarImagens();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_fibra);
        // Keeps the screen on while the closing is being filled in; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginBox.findFirstOrNew();
        // The visit code comes from the intent, with 0 as the default; with no matching visit the
        // screen closes.
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            finish();
            return;
        }
        // The lists must exist before configurarRecyclerViews hands them to the adapters.
        equipamentosMovidos = new ArrayList<>();
        materiaisMovidos = new ArrayList<>();
        imagens = new ArrayList<>();
        equipamentosClienteMovidos = new ArrayList<>();
        equipamentosSelecionaveis = new ArrayList<>();
        configurarRecyclerViews();
        // Default-login visits split the box row in half to show the equipment-swap button; other
        // visits give the full width to the box button.
        if (atendimento.getLoginPadrao()) {
            alterarCaixaGuideline.setGuidelinePercent(0.5F);
            trocouEquipamento.setVisibility(View.VISIBLE);
        } else {
            alterarCaixaGuideline.setGuidelinePercent(1.0F);
            trocouEquipamento.setVisibility(View.GONE);
        }
        tiposImagens = new ArrayList<>();
        macOnuText.addTextChangedListener(new MacAddressWatcher(macOnuText, macOnu));
        autorizacaoRealizada = false;
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
        cliente = LocationServices.getFusedLocationProviderClient(this);
        // Keeps the last location of each batch of location results.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    localizacaoAtual = location;
                }
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the card control and the view bindings.
        FibraCardsControl.unbind();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The return item finishes without the extra saves in onBackPressed; onPause still saves.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Saves everything, including the signature path, and stops location updates.
        super.onPause();
        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        salvarImagens();
        salvarAssinatura();
        pararLocalizacao();
    }

    @Override
    protected void onResume() {
        super.onResume();
        iniciarLocalizacao();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: binds the card control, starts the dialogs and fetches, then
        // reloads the steps, images and record from storage before filling the spinners and
        // fields.
        FibraCardsControl.bind(this);
        SuporteDialogDispatcher.showFor(this);
        SupportClosingHelper.fetchImageTypes(this, login);
        FechSupFibraActions.loadJustificativas(this, login);
        if ((etapas = EtapasBox.findById(atendimento.getCodAtendimento())) == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new step set marks the plan as active when the contract status is known and is not
            // awaiting installation.
            etapas.setAtivarPlano(atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(StatusContrato.AGUARDANDO_INSTALACAO.getValor()));
            salvarEtapas();
        }
        // The images need the steps loaded first, and the spinners need both the steps and the
        // record.
        carregarImagensSalvas();
        if ((dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        carregarTiposFechamento();
        preencherDadosMapeamento();
        macTextLayout.setVisibility(View.VISIBLE);
        // A null patrimony makes the technician's equipment come from the local repository.
        carregarEquipamentosTecnico(null);
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    @OnClick
    public void provisionarEquipamentoEvent() {
        // Yes opens provisioning, and no marks provisioning as declined in the step flags.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialogInterface, i) -> confirmarProvisionamento(dialogInterface, i))
                .setNegativeButton(R.string.n_o, (dialogInterface, i) -> recusarProvisionamento(dialogInterface, i));
        builder.create().show();
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setDialogoProvisionamento(Dialog dialogoProvisionamento) {
        this.dialogoProvisionamento = dialogoProvisionamento;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setPosicaoCobranca(Integer cobrancaAnterior) {
        // Stores the charge position. When the record's charge flag is "N", the chosen service is
        // cleared, and the service field is shown or hidden again.
        this.cobrancaAnterior = cobrancaAnterior;
        if ("N".equals(dadosFechamento.getGeraCobranca())) {
            dadosFechamento.setIdServico(null);
            Log.e("setCobrancaAnterior", "" + dadosFechamento.getIdServico());
        }
        Functions.exibeServicoCobranca(servicoCobrancaLayout, fechamentoAtual, dadosFechamento.getGeraCobranca());
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    @OnClick
    public void selecionarMaterialEvent() {
        // Opens material selection for the technician's SAP branch.
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    @OnClick
    public void selecionarOnuEvent() {
        // ONU list built from equipamentosSelecionaveis, with the earlier choice selected and
        // scrolled into view.
        View selecionaOnuView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_onu, null);

        RecyclerView listaOnu = selecionaOnuView.findViewById(R.id.listOnu);
        Button cancelar = selecionaOnuView.findViewById(R.id.cancelar);
        Button confirmar = selecionaOnuView.findViewById(R.id.confirmar);

        Dialog dialogo = new Dialog(this);
        dialogo.setContentView(selecionaOnuView);
        dialogo.setCancelable(false);

        listaOnu.setAdapter(new OnuAdapter(equipamentosSelecionaveis, this, selectedOnu));
        listaOnu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listaOnu.scrollToPosition(posicaoOnu);

        cancelar.setOnClickListener(v -> dialogo.dismiss());

        confirmar.setOnClickListener(vi -> confirmarOnuSelecionada(listaOnu, dialogo, vi));

        dialogo.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialogo.getWindow().setLayout(size.x, size.y);
        // Closes the loading dialog before showing this one.
        dialogoCarregamento.dismiss();
        dialogo.show();
    }

    public Button getBotaoVerificarNovamente() {
        return verficarNovamente;
    }

    @OnClick
    public void trocouEquipamentoEvent() {
        // Starts the equipment-swap authorization only once. It shows the waiting dialog, hides
        // the advance button and posts the request so the dialog is drawn first;
        // mostrarErroMapeamento ends the flow.
        if (!autorizacaoRealizada) {
            dialogoAutorizacao.show();
            avancarDadosMapeamento.setVisibility(View.INVISIBLE);
            new Handler().post(this::abrirAutorizacaoTroca);
        } else {
            Functions.alertInfor(drawer, getString(R.string.autorizacao_realizada));
        }
    }

    public Button getBotaoVoltarImagem() {
        return voltarImagem;
    }

    public void setJustificativas(List<Justificativa> justificativas) {
        this.justificativas = justificativas;
    }

    public void setTiposImagensPadroes(List<String> tiposImagensPadroes) {
        this.tiposImagensPadroes = tiposImagensPadroes;
    }

    @OnClick
    public void verificarEquipamentoEvent() {
        // Opens the verification fragment; like criarEquipamentoEvent, it makes a reopened screen
        // resume on the customer-equipment card.
        emAnexoImagem = false;
        movimentacaoEquipamentoFlag = true;
        VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap())
                .show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick
    public void verificarNovamenteEvent() {
        // Shows the connection test again and marks the check as pending, so atualizarEtapaPreview
        // resumes on the second slot.
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getBotaoVerificarNovamente().setVisibility(View.GONE);
        voltarVerificaConexao.setVisibility(View.GONE);
        consultaConexaoPendente = true;
    }

    @OnClick
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    @OnClick
    public void voltarEquipamentoClienteEvent() {
        // Back from customer equipment. OPCIONAL goes to its question; otherwise the screen goes
        // to the nearest earlier step whose rule is not NAO, checking material first, then
        // equipment, then images.
        movimentacaoEquipamentoFlag = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                mostrarEtapaMaterial();
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaEquipamento();
                } else {
                    mostrarEtapaImagens();
                }
            }
        }
    }

    @OnClick
    public void voltarEquipamentoEvent() {
        // Back from the equipment list: OPCIONAL goes to its question, and anything else to the
        // images step.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            mostrarEtapaImagens();
        }
    }

    @OnClick
    public void voltarImagemEvent() {
        // Back from images: unsolved closings go to observation and solved ones to the first slot.
        if (!SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            FibraCardsControl.setCardsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
        emAnexoImagem = false;
    }

    @OnClick
    public void voltarMaterialEvent() {
        // Back from materials: OPCIONAL goes to its question; otherwise equipment unless its rule
        // is NAO, else images.
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                mostrarEtapaEquipamento();
            } else {
                mostrarEtapaImagens();
            }
        }
    }

    @OnClick
    public void voltarObservacaoFechamentoEvent() {
        // Back from observation, for solved closings only. With stock movement, the latest step
        // whose rule is not NAO is chosen, checking customer equipment, then material, then
        // equipment; otherwise images. Unsolved closings stay on the card.
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaEquipamentoCliente();
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaMaterial();
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaEquipamento();
                    return;
                }
            }
            mostrarEtapaImagens();
        }
    }

    @OnClick
    public void voltarPreviewFechamentoEvent() {
        // Back from the preview: solved closings go to observation, unfinished images to the image
        // card, and anything else to observation.
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (!etapas.getAnexarImagem()) {
            emAnexoImagem = true;
            voltarImagem.setVisibility(View.VISIBLE);
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    @OnClick
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Back from the customer question: material unless its rule is NAO, then equipment unless
        // NAO, then images.
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaMaterial();
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                mostrarEtapaEquipamento();
            } else {
                mostrarEtapaImagens();
            }
        }
    }

    @OnClick
    public void voltarTemMovimentacaoEvent() {
        // Back from the equipment question always returns to the images step.
        mostrarEtapaImagens();
    }

    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question: equipment unless its rule is NAO, else images.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaEquipamento();
        } else {
            mostrarEtapaImagens();
        }
    }

    @OnClick
    public void voltarTesteConexaoEvent() {
        // Leaves the connection test and returns to the first slot.
        consultaConexaoPendente = false;
        FibraCardsControl.setCardsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    public void adicionarEquipamentoClienteLista(Equipamento selected) {
        // Adds an item chosen by other code, with no duplicate check and without touching the
        // spinner.
        equipamentosClienteMovidos.add(selected);
        ((SupportEquipmentAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setEquipments(equipamentosClienteMovidos);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    public void carregarEquipamentosCliente() {
        // Fetches contract equipment only when the spinner is empty and nothing has been moved
        // yet, so returning to the step does not fetch again.
        if ((equipamentoClienteAdapter == null || equipamentoClienteAdapter.isEmpty())
                && (equipamentosClienteMovidos == null || equipamentosClienteMovidos.isEmpty())) {
            dialogoEquipamentos.show();
            consultarContratoSap();
            movimentacaoEquipamentoFlag = true;
        }
    }

    public void setEmAnexoImagem(Boolean emAnexoImagem) {
        this.emAnexoImagem = emAnexoImagem;
    }

    public void sincronizarMateriais() {
        // Only setups without SAP fetch materials here, behind dialogoMateriais.
        if (!login.getIntegraSap()) {
            dialogoMateriais.show();
            SupportClosingHelper.fetchMateriais(this, login);
        }
    }

    public void avancarEtapaMovimentacao() {
        // Chooses the first movement step from the visit's rules. Equipment SIM opens the list and
        // marks equipment as moved, and any other non-NAO value asks the question. Equipment NAO
        // moves on to material: material NAO leads to customer equipment (SIM opens the list,
        // another non-NAO value asks, NAO goes to observation), material SIM syncs and opens the
        // material list, and other values ask the question.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
                            carregarEquipamentosCliente();
                            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                            return;
                        }
                        FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        return;
                    }
                    FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
                sincronizarMateriais();
                FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            // Visits that do not move stock get a notice and go to observation.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }
}
