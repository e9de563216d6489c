/*
 * Runs the multi-step closing of a fiber address-transfer service call. onCreate loads the call
 * and the login, and onStart restores the saved steps, images and closing data from local boxes.
 * Each advance or back handler then picks one card and shows it through
 * FechTransfEndFibraHelper.mostraEtapas, which takes one visibility per card. The next card
 * depends on the call's movement rules (SIM, OPCIONAL, NAO) and on the chosen closing type.
 * Choices go into dadosFechamento and etapas and are saved with salvarFechamento and salvarEtapas.
 * onPause and onBackPressed flush everything so a resumed closing continues where it stopped.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaAlertHelper;
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaDialogDispatcher;
import br.net.rallazo.Adapter.CobrancaSelectionListener;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.MacAddressWatcher;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Adapter.category.TransferSelectionListener;
import br.net.rallazo.Adapter.combined.CombinedSelectionListener;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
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
import br.net.rallazo.Class.Fechamento.equipamento.EquipamentoFechamento;
import br.net.rallazo.Class.Fechamento.equipamento.MaterialFechamento;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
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
import br.net.rallazo.fechamento.transferencia.TransferenciaEnderecoHelper;
import br.net.rallazo.fechamento.transferencia.fibra.TransferenciaFibraActions;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
import br.net.rallazo.movement.adapter.SupportEquipmentAdapter;
import br.net.rallazo.stock.adapter.OnuAdapter;
import br.net.rallazo.tecnico.megabit.R;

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
import java.util.stream.IntStream;

/**
 * Every mostraEtapas call gets thirteen visibilities, one per card. Going by the handler that
 * shows each one, the slots are: mapping, connection check, images, equipment question, equipment
 * list, material question, material list, customer-equipment question, customer-equipment list,
 * observation, preview, signature and signed OS. Most handlers expect onStart to have run, because
 * they read dadosFechamento, etapas and fechamentoSelecionado without null checks.
 */
public class FechTransfEndFibraActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    /**
     * onCreate loads it by the id in the launching intent. When it is missing the activity
     * finishes before any other field is set.
     */
    private Atendimento atendimento;
    /**
     * Technician equipment chosen for installation. InstallEquipmentAdapter shares this same
     * instance, and handlers push it back to the adapter after each change.
     * exibirPreviewFechamento replaces it with the stored closing data.
     */
    private List<Equipamento> equipamentosMovimentados;
    /**
     * Materials chosen for the closing. exibirPreviewFechamento replaces the list: non-SAP logins
     * rebuild it from the repository with the stored quantities, SAP logins take the stored list.
     */
    private List<Material> materiaisMovimentados;
    /**
     * Customer equipment the technician is taking back. SupportEquipmentAdapter shows it, and it
     * feeds the return data in salvarDadosFechamento.
     */
    private List<Equipamento> equipamentosClienteMovimentados;
    /**
     * Equipment registered to the customer, filled by onEquipamentosLoaded. It backs the
     * equipamentoCliente spinner, which loses an entry each time that entry moves into
     * equipamentosClienteMovimentados.
     */
    private List<Equipamento> equipamentosCliente;
    private Equipamento equipamentoSelecionado;
    private Equipamento equipamentoClienteSelecionado;
    /**
     * The ONU picked in the selection dialog. It is passed back into OnuAdapter so reopening the
     * dialog shows the same choice.
     */
    private Equipamento onuSelecionada;
    /**
     * Per-call flags for completed steps, kept in EtapasBox under the call code. The navigation
     * methods read them to decide which card to show.
     */
    private Etapas etapas;

    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;

    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;

    @BindView(R.id.mapeamento)
    TextView mapeamento;

    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;

    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;

    @BindView(R.id.confirmarCaixa)
    Button confirmarCaixa;

    @BindView(R.id.confirmarSaida)
    Button confirmarSaida;

    @BindView(R.id.trocouEquipamento)
    Button trocouEquipamento;

    @BindView(R.id.verificaConexao)
    CardView verificaConexaoCard;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;

    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;

    @BindView(R.id.fornecedor)
    Spinner fornecedorSpinner;

    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;

    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;

    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;

    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;

    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;

    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;

    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;

    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;

    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;

    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;

    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;

    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.servicoCobranca)
    Spinner servicoCobranca;

    @BindView(R.id.servicoCobrancaLayout)
    LinearLayout servicoCobrancaLayout;

    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;

    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;

    @BindView(R.id.macOnuText)
    EditText macOnuText;

    @BindView(R.id.lacre)
    EditText lacre;

    @BindView(R.id.descricaoSaida)
    TextView descricaoSaida;

    @BindView(R.id.descricaoCaixa)
    TextView descricaoCaixa;

    @BindView(R.id.sinalPreview)
    TextView sinalPreview;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    @BindView(R.id.dadosMapeamento1)
    LinearLayout dadosMapeamento;

    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;

    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;

    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;

    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;

    @BindView(R.id.macTextLayout)
    LinearLayout macTextLayout;

    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;

    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;

    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;

    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;

    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.caixaPreview)
    TextView caixaPreview;

    @BindView(R.id.saidaPreview)
    TextView saidaPreview;

    @BindView(R.id.macSelLayout)
    LinearLayout macSelLayout;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.macOnuPreview)
    TextView macOnuPreview;

    @BindView(R.id.lacrePreview)
    TextView lacrePreview;

    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;

    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;

    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;

    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.confirmadoCaixa)
    ImageView confirmadoCaixa;

    @BindView(R.id.confirmadoSaida)
    ImageView confirmadoSaida;

    @BindView(R.id.bottomPositionRightAl)
    Guideline alterarCaixaGuideline;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.macOnu)
    TextView macOnu;

    @BindView(R.id.alterarCaixa)
    Button alterarCaixa;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    private Login login;

    private FusedLocationProviderClient locationClient;
    /**
     * Updated by locationCallback with the last location of each batch. It stays null until the
     * first fix, and the box searches then keep the contract coordinates.
     */
    private Location localizacaoAtual;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    /**
     * Start-of-activity record for the call. preencherMapeamento loads it or creates it in memory
     * with the current time. salvarDadosFechamento formats its start time, so it must be set
     * before a closing is confirmed.
     */
    private StatusTecnicoAtendimento statusAtendimento;

    private EquipmentAdapter adapterEquipamentosAutoComplete;
    /**
     * Adapter over equipamentosCliente. It is created only in onEquipamentosLoaded, so it stays
     * null until the customer's equipment has loaded.
     */
    private ArrayAdapter<Equipamento> adapterEquipamentosCliente;
    /**
     * ONU candidates for selecionarOnuEvent. When the list comes from a patrimony, entries with a
     * blank MAC are removed.
     */
    private List<Equipamento> equipamentosTecnico;
    private FornecedorEquipamento fornecedorSelecionado;

    /**
     * Index of the last chosen ONU, used to scroll the selection list. It starts at 0.
     */
    private int posicaoOnu;

    private DadosFechamento dadosFechamento;
    /**
     * Once quantidadeImagens reaches this count the add-image control is hidden. excluirImagem
     * shows it again.
     */
    private final int limiteImagens = 6;
    /**
     * Number of thumbnails already in gridImagens. It is also the imagens index of a photo still
     * waiting for the camera, because tirarFoto appends its entry before launching the capture.
     */
    private int quantidadeImagens;
    /**
     * Images of the closing, kept in the same order as the children of gridImagens. excluirImagem
     * and abrirPreviewImagem rely on a child index being the list index.
     */
    private List<ImagemFechamento> imagens;
    private File arquivoAssinatura;
    /**
     * Type of each added image, one entry per image, added in the same order as imagens.
     * avancarImagemEvent checks it against the closing's required types.
     */
    private List<String> tiposImagensAdicionados;
    /**
     * Persisted paths and upload flags for the call's images and signature. carregarImagensSalvas
     * rebuilds imagens from it after a restart.
     */
    private ImagensSalvas imagensSalvas;
    private List<Caixa> caixas;
    private List<Saida> saidas;
    private List<Justificativa> justificativas;
    private Caixa caixaSelecionada;
    private Saida saidaSelecionada;
    private Justificativa justificativaSelecionada;
    private Fechamento fechamentoSelecionado;
    /**
     * Spinner position of the chosen closing type. It stays null until configurarTipoFechamento
     * matches a stored closing or the technician picks one.
     */
    private Integer posicaoTipoFechamento;
    private Boolean assinado;
    /**
     * True when a signature file was found in storage or reported through setAssinaturaExistente.
     * While set, the signature dialog is not opened again.
     */
    private boolean assinaturaExistente;
    /**
     * Type picked for a gallery image. It is kept here because onActivityResult needs it after the
     * picker returns.
     */
    private String tipoImagemAtual;
    private List<String> tiposImagensPadrao;
    /**
     * Set by confirmarCaixaDialogo or verificarConfirmacaoCaixa. avancarDadosMapeamentoEvent
     * requires it for reserved outputs, and salvarAlteracaoCaixa clears it.
     */
    private Boolean mapeamentoCaixaConfirmado;
    /**
     * Output counterpart of mapeamentoCaixaConfirmado. It has the same setters and the same reset.
     */
    private Boolean saidaConfirmada;
    /**
     * Last position of the charge spinner. configurarTipoFechamento restores it when the stored
     * closing has no position, and getPosicaoCobranca reports 0 while it is null.
     */
    private Integer cobrancaAnterior;
    /**
     * Read only in verificarConfirmacaoCaixa, where it must be true before the no-mapping alert
     * opens.
     */
    public boolean ativarPlano;
    /**
     * True while the customer-equipment list is the active step. atualizarEtapasFechamento then
     * shows that list instead of the mapping or equipment card.
     */
    private boolean movimentaEquipamentoCliente;

    /**
     * Progress dialogs are handed in through the public setters. The flows here show one before
     * starting async work and dismiss it when the result arrives.
     */
    private Dialog dialogCarregamentoEquipamentos;
    private Dialog dialogCarregamentoAssinatura;
    private Dialog dialogEnvioImagens;
    private Dialog dialogFinalizarAtendimento;
    private Dialog dialogConfirmacaoFechamento;
    private Dialog dialogEnvioFechamento;
    private Dialog dialogAssinatura;
    private Dialog dialogCarregaCaixas;
    private Dialog dialogEstoque;
    private Dialog dialogProvisionamento;
    private Dialog dialogSincronizacao;
    private Dialog dialogAutorizacao;
    private Dialog dialogBuscaEquipamentos;

    /**
     * Set once exibirAlertaAutorizacao reports a positive answer. trocouEquipamentoEvent then
     * refuses to request authorization again.
     */
    private boolean autorizacaoRealizada;
    /**
     * True when the next card to show is the images card. Photo capture, the back handlers and
     * carregarImagensSalvas all update it.
     */
    private Boolean etapaImagens;
    /**
     * Set by verificarNovamenteEvent and cleared by the connection-test advance and back handlers.
     * atualizarEtapasFechamento shows the connection card while it is set.
     */
    private boolean testeConexaoIniciado;
    /**
     * Tells onActivityResult which scan started. True sends the code to the equipment search,
     * false writes it into the ONU MAC field.
     */
    private boolean leitorMovEquipamento;

    /**
     * Sets the defaults that hold before onCreate. tiposImagensPadrao starts from Functions and
     * setTiposImagensPadrao can replace it later.
     */
    public FechTransfEndFibraActivity() {
        this.movimentaEquipamentoCliente = false;
        this.quantidadeImagens = 0;
        this.etapaImagens = false;
        this.assinado = false;
        this.tiposImagensPadrao = Functions.getTiposImagensPadroes();
        this.mapeamentoCaixaConfirmado = false;
        this.saidaConfirmada = false;
        this.assinaturaExistente = false;
        this.justificativas = new ArrayList<>();
        this.testeConexaoIniciado = false;
        this.leitorMovEquipamento = false;
    }

    @OnClick
    public void confirmarSaidaEvent() {
        String descricaoSaida = atendimento.getDadosMapeamento().getDescricaoSaida();
        // A description that is empty after trimming cannot be confirmed. A snackbar then points
        // the technician to the box change.
        if (!descricaoSaida.trim().equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirmacao_saida));
            builder.setMessage(String.format("Confirma que a saida escolhida é: '%s'", descricaoSaida))
                    .setPositiveButton(getString(R.string.confirmar), (dialog, which) -> confirmarSaida(dialog, which))
                    .setNegativeButton(getString(R.string.cancelar), null);
            builder.create();
            builder.show();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Não possui Saida, Adicione uma saida no Alterar Caixa.");
        }
    }

    /**
     * Writes the box and output picked in the add dialog into the call's mapping. The
     * ConnectMaster ids are copied only for integrated mappings.
     */
    private void salvarCaixaSelecionada(Dialog dialogAlterarGerenciaCaixa, View view1) {
        atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
        atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
        atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
        atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
        atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());

        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
            atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
            atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
        }

        // atualizarPreview2 saves the call, so the new mapping survives a restart.
        // preencherMapeamento then refreshes the box and output labels.
        atualizarPreview2();
        preencherMapeamento();

        // A box is now present, so the confirm buttons come back and the button switches from the
        // add flow to the relocate flow.
        confirmarCaixa.setVisibility(View.VISIBLE);
        confirmarSaida.setVisibility(View.VISIBLE);
        alterarCaixa.setText(R.string.alterar_caixa);
        alterarCaixa.setOnClickListener(view2 -> alterarCaixa(view2));
        dialogAlterarGerenciaCaixa.dismiss();
    }

    /**
     * Negative answer of the provisioning prompt. The flag is stored on the next salvarEtapas
     * call, for example in onPause.
     */
    private void marcarProvisionamentoNaoRealizado(DialogInterface dialogInterface, int i) {
        etapas.setNaoProvisionado(true);
    }

    /**
     * Back target for the equipment step: the question card when no equipment movement was
     * recorded, otherwise the equipment list.
     */
    private void aplicarEtapasEquipamento() {
        if (!dadosFechamento.getMovimentouEquipamento()) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back target for the customer-equipment step. When a movement was recorded it also sets
     * movimentaEquipamentoCliente, so a later atualizarEtapasFechamento keeps the list open.
     */
    private void aplicarEtapasEquipamentoCliente() {
        if (!dadosFechamento.getMovimentouEquipamentoCliente()) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            movimentaEquipamentoCliente = true;
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Chooses the card to restore after the closing type changes. Checks run in order: a closing
     * with code -100 hides every card, then a signed OS, then closings that
     * isFechamentoSolucionado rejects (observation, images or preview), then accepted closings
     * (preview or signature once recorded, else the working card). The result goes to
     * mostraEtapas.
     */
    private void atualizarEtapasFechamento() {
        if (fechamentoSelecionado.getCodFechamento() == -100L) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            int verificaConexaoVisibilidade;
            int imagensVisibilidade;
            int equipamentosVisibilidade;
            int equipamentosClienteVisibilidade;
            int assinaturaVisibilidade;
            int osAssinadaVisibilidade;

            // This whole branch runs only while the OS is not yet signed. A signed OS falls to the
            // else branch, which shows only the signed-OS card.
            if (!etapas.getOsAssinada()) {
                // For closings that isFechamentoSolucionado rejects there is no going back from
                // the observation card.
                if (!TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoSelecionado)) {
                    voltarObservacaoFechamento.setVisibility(View.GONE);
                    // No closing recorded yet: show the observation card, or the images card when
                    // etapaImagens is set. The advance text becomes the finish label.
                    if (!etapas.getFechamento()) {
                        if (!etapaImagens) {
                            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        } else {
                            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        }
                        FechTransfEndFibraHelper.mostraControles(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                        FechTransfEndFibraHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        return;
                    }
                    if (etapas.getOsAssinada()) {
                        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                        return;
                    }
                    // A closing was recorded but not sent yet. The preview is shown read-only with
                    // one button that sends it, and the back button is hidden.
                    exibirPreviewFechamento();
                    FechTransfEndFibraHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> enviarFechamentoPreview(view));
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    return;
                }

                voltarObservacaoFechamento.setVisibility(View.VISIBLE);

                // For accepted closings that are already recorded, the signature rule chooses
                // between sending from the preview and collecting a signature.
                if (etapas.getFechamento()) {
                    exibirPreviewFechamento();

                    if (!fechamentoSelecionado.getAssinaturaDigitalObrigatoria()) {
                        FechTransfEndFibraHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> enviarFechamentoAposPreview(view));
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        return;
                    }

                    // The signature step is already done, so the preview's button only sends the
                    // closing.
                    if (etapas.getAssinatura()) {
                        FechTransfEndFibraHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> finalizarPreviewFechamento(view));
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        return;
                    }

                    // The dialog opens only when no signature exists in storage or in this
                    // session. The signature card is shown either way.
                    if (!assinaturaExistente && !assinado) {
                        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
                    }
                    verificaConexaoVisibilidade = View.GONE;
                    imagensVisibilidade = View.GONE;
                    equipamentosVisibilidade = View.GONE;
                    equipamentosClienteVisibilidade = View.GONE;
                    assinaturaVisibilidade = View.VISIBLE;
                    osAssinadaVisibilidade = View.GONE;
                } else {

                    Log.e("AAAA", "" + movimentaEquipamentoCliente);
                    // An accepted closing that is not recorded yet returns to the step in
                    // progress. Pending images come first, then a started connection test, then
                    // the customer-equipment list or the equipment list. Without a scan for
                    // equipment movement the mapping card is shown.
                    if (etapaImagens) {
                        verificaConexaoVisibilidade = View.GONE;
                        imagensVisibilidade = View.VISIBLE;
                        equipamentosVisibilidade = View.GONE;
                        equipamentosClienteVisibilidade = View.GONE;
                    } else if (!this.testeConexaoIniciado) {
                        if (movimentaEquipamentoCliente) {
                            verificaConexaoVisibilidade = View.GONE;
                            imagensVisibilidade = View.GONE;
                            equipamentosVisibilidade = View.GONE;
                            equipamentosClienteVisibilidade = View.VISIBLE;
                        } else {
                            // leitorMovEquipamento is set only by the equipment-movement scan.
                            // Without that scan the mapping card is the safe place to restart.
                            if (!leitorMovEquipamento) {
                                FechTransfEndFibraHelper.mostraEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                return;
                            }
                            verificaConexaoVisibilidade = View.GONE;
                            imagensVisibilidade = View.GONE;
                            equipamentosVisibilidade = View.VISIBLE;
                            equipamentosClienteVisibilidade = View.GONE;
                        }
                    } else {
                        verificaConexaoVisibilidade = View.VISIBLE;
                        imagensVisibilidade = View.GONE;
                        equipamentosVisibilidade = View.GONE;
                        equipamentosClienteVisibilidade = View.GONE;
                    }

                    assinaturaVisibilidade = View.GONE;
                    osAssinadaVisibilidade = View.GONE;
                }
            } else {
                verificaConexaoVisibilidade = View.GONE;
                imagensVisibilidade = View.GONE;
                equipamentosVisibilidade = View.GONE;
                equipamentosClienteVisibilidade = View.GONE;
                assinaturaVisibilidade = View.GONE;
                osAssinadaVisibilidade = View.VISIBLE;
            }
            // Shows the card picked in the branches above. Every slot that has no variable stays
            // hidden.
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, verificaConexaoVisibilidade, imagensVisibilidade, View.GONE, equipamentosVisibilidade, View.GONE, View.GONE, View.GONE, equipamentosClienteVisibilidade, View.GONE, View.GONE, assinaturaVisibilidade, osAssinadaVisibilidade);
        }
    }

    /**
     * The clicked view is ignored. The box acquisition dialog opens in add mode, not relocate
     * mode.
     */
    private void abrirDialogoCaixa(View view1) {
        abrirDialogoObtencaoTecnico();
    }

    /**
     * Builds the closing record from the call, the login and the form, saves it and then sends it
     * or asks for a signature. It runs on the handler posted by exibirConfirmacaoFechamento and
     * dismisses that confirmation dialog. dadosFechamento is created here if it is still null.
     */
    private void salvarDadosFechamento() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // For OZ_MAP mappings the box, port and contract address are copied into the integrated
        // mapping block of the closing.
        if ((atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null) && atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {
            Log.i("Tag", "FechTransfEndFibraActivity -> OZ_MAP");
            String codCaixa = atendimento.getDadosMapeamento().getCodCaixa();
            String codSaida = atendimento.getDadosMapeamento().getCodSaida();
            String numeroPorta = atendimento.getDadosMapeamento().getNumeroPorta();
            String descricaoCaixa = atendimento.getDadosMapeamento().getDescricaoCaixa();
            String descricaoSaida = atendimento.getDadosMapeamento().getDescricaoSaida();
            String endereco = atendimento.getEnderecoContrato().enderecoCompleto();

            dadosFechamento.getDadosMapeamentoIntegrado().setCodigoCaixa(codCaixa);
            dadosFechamento.getDadosMapeamentoIntegrado().setCodigoPorta(codSaida);
            dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(numeroPorta);
            dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoCaixa(descricaoCaixa);
            dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoPorta(descricaoSaida);
            dadosFechamento.getDadosMapeamentoIntegrado().setEndereco(endereco);
        }

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        // statusAtendimento must already be set by preencherMapeamento, because its start time is
        // formatted here.
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusAtendimento.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamentoSelecionado.getCodFechamento());

        // "N" when the closing has no visit charge. When it is accepted by isSolucionado or the
        // call does not emit unproductive-visit charges, the spinner decides: SIM gives "S",
        // anything else "N". Otherwise it is "S". Example: a charged closing that is not solved,
        // on a call that emits unproductive charges, gives "S" whatever the spinner shows.
        if (fechamentoSelecionado == null || !fechamentoSelecionado.getGeraCobrancaVisita()) {
            dadosFechamento.setGeraCobranca("N");
        } else if ((fechamentoSelecionado.isSolucionado() || !atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.SIM.getValor())
                    ? "S" : cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.NAO.getValor()) ? "N" : "N");
        } else {
            dadosFechamento.setGeraCobranca("S");
        }

        // Reserved outputs send the chosen output id, plus the ConnectMaster location, component
        // and port when the mapping is integrated.
        if (atendimento.getReservaSaida()) {
            dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
            }
        }

        // The seal always comes from the field. The MAC is taken from the field only when nothing
        // was stored, so an ONU picked in the dialog is kept.
        dadosFechamento.setLacre(lacre.getText().toString().trim());
        if ((dadosFechamento.getMaconu() == null) || dadosFechamento.getMaconu().trim().equals("")) {
            dadosFechamento.setMaconu(macOnuText.getText().toString().trim());
        }
        // Movement lists are attached only for closings that isFechamentoSolucionado accepts. SAP
        // logins send the full objects, other logins send code and quantity pairs.
        if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoSelecionado)) {
            if (dadosFechamento.getMovimentouMaterial() && !materiaisMovimentados.isEmpty()) {
                if (login.getIntegraSap()) {
                    if (dadosFechamento.getMovimentouMaterial()) {
                        dadosFechamento.setBaixaMaterial(materiaisMovimentados);
                    }
                } else {
                    List<MaterialFechamento> lista = new ArrayList<>();
                    for (Material material : materiaisMovimentados) {
                        lista.add(new MaterialFechamento(material.getCodMaterial(), material.getQuantidadeMaterial()));
                    }
                    dadosFechamento.setMovimentacaoMaterial(lista);
                }
            }

            // The material flag stays true only if something was really listed. A "yes" answer
            // with an empty list is saved as no movement.
            dadosFechamento.setMovimentouMaterial(dadosFechamento.getMovimentouMaterial() && !materiaisMovimentados.isEmpty());

            // Same rule for installed equipment: SAP gets the objects, other logins get one
            // EquipamentoFechamento per product code. An empty list clears the flag.
            if (dadosFechamento.getMovimentouEquipamento() && !equipamentosMovimentados.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentosMovimentados);
                } else {
                    List<EquipamentoFechamento> lista = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosMovimentados) {
                        lista.add(new EquipamentoFechamento(equipamento.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoEquipamento(lista);
                }

                dadosFechamento.setMovimentouEquipamento(true);
            } else {
                dadosFechamento.setMovimentouEquipamento(false);
            }

            // Returned customer equipment needs catalog item and product ids for the detailed
            // entry with MAC and cost. Without them only the product code is sent.
            if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosClienteMovimentados.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setDevolucaoEquipamento(equipamentosClienteMovimentados);
                } else {
                    List<EquipamentoFechamento> lista = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosClienteMovimentados) {
                        if (equipamento.getIdItemCatalogo() != null && equipamento.getIdProduto() != null) {
                            lista.add(new EquipamentoFechamento(
                                    equipamento.getMac(),
                                    equipamento.getValorCusto(),
                                    equipamento.getIdProduto(),
                                    equipamento.getIdItemCatalogo()
                            ));
                        } else {
                            lista.add(new EquipamentoFechamento(equipamento.getCodProduto()));
                        }
                    }
                    dadosFechamento.setMovimentacaoRetirada(lista);
                }

                dadosFechamento.setMovimentouEquipamentoCliente(true);
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
            }
        }

        // Both fields use the MOTIVO_REAGENDAMENTO template with the closing description. The
        // justification starts from the call's earlier reschedule justification, the observation
        // from the call's observation, each replaced by "" when missing.
        if (TransferenciaAlertHelper.isClienteAusente12(fechamentoSelecionado)) {
            String justificativaReagendamento = atendimento.getJustificativaReagendamento() == null || atendimento.getJustificativaReagendamento().equals("") ? "" : atendimento.getJustificativaReagendamento();
            String justificativa = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativaReagendamento, fechamentoSelecionado.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(justificativa);

            String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
            String obs = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), observacao, fechamentoSelecionado.getDescricaoFechamento());

            dadosFechamento.setJustificativaReagendamento(justificativa);
            dadosFechamento.setJustificativaReagendamento(justificativa);

            dadosFechamento.setObsFechamento(obs);
        } else if (TransferenciaAlertHelper.isClienteAusente3(fechamentoSelecionado)) {
            String justificativaReagendamento = atendimento.getJustificativaReagendamento() == null || atendimento.getJustificativaReagendamento().equals("") ? "" : atendimento.getJustificativaReagendamento();
            dadosFechamento.setJustificativaReagendamento(String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), justificativaReagendamento, login.getNomeTecnico()));

            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        } else {
            // Other closing types clear any earlier reschedule justification.
            dadosFechamento.setJustificativaReagendamento("");
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }

        // The log copy always holds the typed observation, even when the sent observation was
        // replaced by a template above.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

        // Serial and Wi-Fi data are copied only when the call has them, so values stored earlier
        // are not overwritten with null.
        if (atendimento.getSerialEquipamento() != null)
            dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
        if (atendimento.getWifiUsuario() != null)
            dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
        if (atendimento.getWifiSenha() != null)
            dadosFechamento.setWifiSenha(atendimento.getWifiSenha());

        // The record is saved before the step is marked done and the type spinner is locked. A
        // reopened screen then restores the recorded closing instead of allowing a new choice.
        salvarFechamento();
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        salvarEtapas();
        dialogConfirmacaoFechamento.dismiss();

        // With a mandatory signature the closing waits for it. The signature dialog opens unless
        // one already exists.
        if (fechamentoSelecionado.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaExistente && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        } else {
            // Without a mandatory signature the closing is sent to the server right away, and the
            // method returns before the signature card is shown.
            if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoSelecionado) || !fechamentoSelecionado.getAssinaturaDigitalObrigatoria()) {
                enviarFechamentoServidor();
                return;
            }
            if (!assinaturaExistente && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        }

        // Reached only with a mandatory signature. The signature card is shown so the technician
        // can sign or finish.
        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Back target for the material step: the material question when no material movement was
     * recorded, otherwise the material list.
     */
    private void aplicarEtapasMaterial() {
        if (!dadosFechamento.getMovimentouMaterial()) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * First card of the flow. Required images that are not attached yet come first, then the
     * connection check for suppliers that provision, then the mapping card.
     */
    private void aplicarEtapasInicial() {
        if (fechamentoSelecionado.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            etapaImagens = true;

            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona()) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndFibraHelper.mostraEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Undoes an add-box attempt: every confirm button and mark is hidden and the button goes back
     * to the add flow.
     */
    private void cancelarAlteracaoCaixa(Dialog dialogAlterarGerenciaCaixa, View view1) {
        confirmarCaixa.setVisibility(View.INVISIBLE);
        confirmarSaida.setVisibility(View.INVISIBLE);
        confirmadoCaixa.setVisibility(View.INVISIBLE);
        confirmadoSaida.setVisibility(View.INVISIBLE);

        alterarCaixa.setText(R.string.adicionar_caixa);
        alterarCaixa.setOnClickListener(view -> abrirDialogoCaixa(view));
        dialogAlterarGerenciaCaixa.dismiss();
    }

    /**
     * Reads the choice from OnuAdapter. The field shows the MAC with '-' and ' ' turned into ':',
     * while the closing stores the raw value. Example: "AA-BB" is shown as "AA:BB".
     */
    private void selecionarOnu(RecyclerView listOnu, Dialog dialogSelect, View view1) {
        try {
            onuSelecionada = ((OnuAdapter) listOnu.getAdapter()).getSelectedOnu();
            if (onuSelecionada != null) {
                posicaoOnu = ((OnuAdapter) listOnu.getAdapter()).getSelectedPosition();
                macOnuText.setText(onuSelecionada.getMac().replace("-", ":").replace(" ", ":"));
                dadosFechamento.setMaconu(onuSelecionada.getMac());
                salvarFechamento();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogSelect.dismiss();
    }

    /**
     * One of several wrappers with the same body. Each one is a click listener for a different
     * preview path and only sends the closing.
     */
    private void finalizarPreviewFechamento(View view) {
        enviarFechamentoServidor();
    }

    private void enviarFechamentoPreview(View view) {
        enviarFechamentoServidor();
    }

    private void enviarFechamentoAposPreview(View view) {
        enviarFechamentoServidor();
    }

    /**
     * Starts the ONU authorization check. exibirAlertaAutorizacao later dismisses the dialog that
     * trocouEquipamentoEvent showed.
     */
    private void autorizarTrocaEquipamento() {
        TransferenciaFibraActions.checkOnuAuthorized(this, login);
    }

    /**
     * Restores the signature and image state for the call. When nothing is stored, an empty record
     * is created and saved.
     */
    private void carregarImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagensSalvas();
        } else {
            // A stored signature file marks the call as signed and fills the preview, so the
            // signature dialog is not opened again.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                File file = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                arquivoAssinatura = file;
                if (file != null) {
                    assinado = true;
                    assinaturaExistente = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }
            // Thumbnails are rebuilt only while the image step is open. After it completes the
            // stored images are not loaded back.
            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
                // The step is complete only when every saved image has already been uploaded
                boolean todasEnviadas = imagensSalvas.getImagens().size() > 0;
                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                    if (!imagemSalva.isEnviada()) {
                        todasEnviadas = false;
                    }
                    // Entries whose path is the text "null" are skipped.
                    if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                        File file = ImageFileUtils.toFile(imagemSalva.getCaminho());
                        if (file != null) {
                            boolean novo = true;
                            // Matching by file name keeps a second onStart from adding the same
                            // image twice.
                            for (ImagemFechamento imagem : imagens) {
                                if (imagem.getArquivo().getName().equals(file.getName())) {
                                    novo = false;
                                    break;
                                }
                            }
                            if (novo) {
                                // The type is the file-name part before the first underscore.
                                // Example: "TIPO_123.jpg" gives "TIPO".
                                String tipo = file.getName().split("_").length >= 1 ? file.getName().split("_")[0] : "PADRAO";
                                imagens.add(new ImagemFechamento(file, tipo, imagemSalva.isEnviada()));
                                tiposImagensAdicionados.add(tipo);
                                // Each thumbnail is decoded at a quarter of the size and scaled to
                                // 80x80 before it is added at index quantidadeImagens.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagemSalva.getCaminho(), options), 80, 80, true);
                                adicionarMiniatura(bitmap, quantidadeImagens);
                                quantidadeImagens++;
                                if (quantidadeImagens >= limiteImagens) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // Only a non-empty list that is fully uploaded completes the step. The result is
                // saved with the other steps.
                if (todasEnviadas) {
                    etapaImagens = false;
                }
                etapas.setAnexarImagem(todasEnviadas);
                salvarEtapas();
            }
        }
    }

    /**
     * Loads the customer's equipment. Upgrade or downgrade calls use the old contract code, other
     * calls the current one.
     */
    private void carregarDadosCliente() {
        Long codContrato;
        if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {
            codContrato = atendimento.getCodContratoAntigo();
        } else {
            codContrato = atendimento.getCodContrato();
        }
        // SAP logins query by customer and contract, other logins by contract only.
        // onEquipamentosLoaded fills the spinner and dismisses the loading dialog.
        if (login.getIntegraSap()) {
            TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), codContrato);
        } else {
            TecnicoSync.loadEquipmentForClient(codContrato, this);
        }
    }

    /**
     * Fills the closing-type, charge and supplier spinners and restores saved choices. Listeners
     * are attached before the adapters and selections, so restored positions reach the listeners.
     */
    private void configurarTipoFechamento() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> valoresFechamentos = new ArrayList<>();
        for (Fechamento fechamento : fechamentos) {
            valoresFechamentos.add(fechamento.getDescricaoFechamento());
            // A stored closing is matched by code only after the closing step is recorded. That
            // makes it the selected closing and remembers its position.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                posicaoTipoFechamento = valoresFechamentos.size() - 1;
                fechamentoSelecionado = fechamento;
            }
        }
        tipoFechamento.setOnItemSelectedListener(new TransferSelectionListener(this));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.layout_item_simples_spinner,
                valoresFechamentos
        );
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapter);
        if (posicaoTipoFechamento != null) {
            tipoFechamento.setSelection(posicaoTipoFechamento);
        }
        // Once the closing is recorded, the type spinner is locked on it.
        if (etapas.getFechamento()) {
            if (posicaoTipoFechamento != null) {
                tipoFechamento.setSelection(posicaoTipoFechamento);
                tipoFechamento.setEnabled(false);
            }
        }
        // A position stored by onTransferItemSelected is applied last and overrides the
        // code-based restore.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }

        cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(this, login.getNomeTecnico()));
        ArrayAdapter<String> adaptercobrancaServico = new ArrayAdapter<>(
                this,
                R.layout.layout_item_simples_spinner,
                getResources().getStringArray(R.array.sim_nao)
        );
        adaptercobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adaptercobrancaServico);

        // The stored charge position wins. cobrancaAnterior from an earlier onStart is the
        // fallback. Once the closing is recorded with a position, the spinner is locked.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(cobrancaAnterior);
        } else if (cobrancaAnterior != null) {
            cobrancaServico.setSelection(cobrancaAnterior);
        }

        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }

        if (atendimento.getFornecedorEquipamentos() != null && !atendimento.getFornecedorEquipamentos().isEmpty() &&
                atendimento.getFornecedorEquipamentos().size() >= 1) {
            // Sorts the call's supplier list by id in place. Spinner positions, stored positions
            // and the call's own list then follow the same order.
            atendimento.getFornecedorEquipamentos().sort(Comparator.comparing(FornecedorEquipamento::getId));

            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(
                    this,
                    R.layout.layout_item_simples_spinner,
                    atendimento.getFornecedorEquipamentos()
            );
            adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(adapterFornecedor);

            // A supplier fixed by the call is selected by id and its model text is filled.
            // Otherwise a stored position is used, and without one the first supplier is chosen
            // and its position stored.
            if (atendimento.getIdFornecedorEquipamento() != null) {
                for (int i = 0; i < atendimento.getFornecedorEquipamentos().size(); i++) {
                    if (atendimento.getFornecedorEquipamentos().get(i).getId().longValue() == atendimento.getIdFornecedorEquipamento().longValue()) {
                        fornecedorSpinner.setSelection(i);
                        break;
                    }
                }
                modeloEquipamento.setText(atendimento.getModeloEquipamento());
            } else if (dadosFechamento.getPositionFornecedor() != null) {
                fornecedorSpinner.setSelection(dadosFechamento.getPositionFornecedor());
            } else {
                if (atendimento.getIdFornecedorEquipamento() != null) {
                    int position = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                            .filter(this::fornecedorCorresponde)
                            .findFirst()
                            .orElse(0);
                    dadosFechamento.setPositionFornecedor(position);
                } else {
                    fornecedorSpinner.setSelection(0);
                    dadosFechamento.setPositionFornecedor(0);
                }

                // The supplier is read directly in this branch, so it is set even before the
                // spinner listener fires.
                fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
            }
        } else {
            // Calls without suppliers hide the model field and the provisioning button.
            modeloEquipamentoLayout.setVisibility(View.GONE);
            provisionarEquipamento.setVisibility(View.GONE);
        }
    }

    /**
     * Starts camera capture into a file named for the type and contract. etapaImagens is set so
     * the images card is restored afterwards.
     */
    private void tirarFoto(String tipo) {
        etapaImagens = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Nothing happens when no camera app can handle the intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = ImageFileUtils.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (file != null) {
                // The authority is the PROVIDER template filled with the package name, so the
                // camera app can write through a content URI.
                Uri uri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()),
                        file
                );
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The entry is added before launching, so onActivityResult finds it at index
                // quantidadeImagens, or removes it if the capture is cancelled.
                imagens.add(new ImagemFechamento(file, tipo));
                tiposImagensAdicionados.add(tipo);
                startActivityForResult(intent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    /**
     * Sets the confirm buttons and flags for the current mapping. It runs when the closing type
     * changes.
     */
    private void verificarConfirmacaoCaixa() {
        // Only reserved outputs outside condominiums need confirmation. Everywhere else both items
        // count as confirmed and the change button is hidden.
        if (atendimento.getReservaSaida() && !atendimento.getEnderecoContrato().isCondominio()) {
            // Without a box and output description the screen switches to the add flow. A solved
            // closing may then ask whether to add one, but only when nothing is confirmed, the
            // signature step is open and ativarPlano is set.
            if (atendimento.getDadosMapeamento().getDescricaoCaixa() == null
                    || atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("")
                    || atendimento.getDadosMapeamento().getDescricaoSaida() == null
                    || atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
                confirmarCaixa.setVisibility(View.INVISIBLE);
                confirmarSaida.setVisibility(View.INVISIBLE);
                alterarCaixa.setText(R.string.adicionar_caixa);
                alterarCaixa.setOnClickListener(view -> adicionarCaixa(view));
                if (!mapeamentoCaixaConfirmado && !saidaConfirmada && TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoSelecionado) && !etapas.getAssinatura() && ativarPlano) {
                    alertarSemMapeamento();
                }
                return;
            }
            // No chosen output id has been saved yet, so the flags stay unchanged and the
            // technician must confirm with the buttons.
            if (dadosFechamento.getIdSaidaCaixaEscolhida() == null) {
                return;
            }
            confirmadoSaida.setVisibility(View.VISIBLE);
            confirmarSaida.setVisibility(View.GONE);
            confirmadoCaixa.setVisibility(View.VISIBLE);
            confirmarCaixa.setVisibility(View.GONE);
        } else {
            confirmadoSaida.setVisibility(View.VISIBLE);
            confirmarSaida.setVisibility(View.GONE);
            confirmadoCaixa.setVisibility(View.VISIBLE);
            confirmarCaixa.setVisibility(View.GONE);
            alterarCaixa.setVisibility(View.GONE);
        }
        // Reached only when nothing is left to confirm. Both flags are set at once.
        mapeamentoCaixaConfirmado = saidaConfirmada = true;
    }

    /**
     * Offers one radio button per default image type, then gallery or camera. Types the closing
     * lists as required get a " (*OBRIGATÓRIO)" suffix, which abrirGaleria and abrirCamera remove
     * again.
     */
    private void exibirDialogoImagem() {
        Dialog dialog = new Dialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        List<RadioButton> radioButtons = new ArrayList<>();

        for (String string : tiposImagensPadrao) {
            RadioButton radioButton = new RadioButton(this);
            if ((fechamentoSelecionado.getImagensFechamento() != null && fechamentoSelecionado.getImagensFechamento().size() > 0) && fechamentoSelecionado.getImagensFechamento().contains(string)) {
                radioButton.setText(String.format("%s (*OBRIGATÓRIO)", string));
            } else {
                radioButton.setText(string);
            }

            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        view.findViewById(R.id.galeria).setOnClickListener(view1 -> abrirGaleria(radioButtons, radioGroup, dialog, view1));
        view.findViewById(R.id.tirarFoto).setOnClickListener(view1 -> abrirCamera(radioButtons, radioGroup, dialog, view1));
        view.findViewById(R.id.cancelar).setOnClickListener(view1 -> dialog.dismiss());

        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        // The dialog is sized to the whole display, the same way as the other full-screen dialogs
        // here.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int dialogWidth = size.x;
        int dialogHeight = size.y;

        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        dialog.show();
    }

    /**
     * Positive button of the data confirmation in avancarPreviewFechamentoEvent.
     */
    private void confirmarFechamento(DialogInterface dialog, int which) {
        exibirConfirmacaoFechamento();
    }

    /**
     * Fills the preview from the stored closing record rather than the live fields, and locks both
     * spinners. Each block has its own try, so a failure in one block leaves the others filled.
     */
    private void exibirPreviewFechamento() {
        try {
            Fechamento fechamento = new Fechamento();
            // The closing is matched by the stored id, and the spinner entry by the matching
            // description text.
            for (Fechamento f : atendimento.getFechamentos()) {
                if (f.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = f;
                    break;
                }
            }
            int i = 0;
            for (; i < tipoFechamento.getAdapter().getCount(); i++) {
                if (tipoFechamento.getAdapter().getItem(i).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }
            tipoFechamento.setSelection(i);
            // The charge position is put back only for closings that can charge the visit.
            if (fechamento.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        try {
            sinalPreview.setText(atendimento.getSinalONT() != null ? atendimento.getSinalONT().toString() : "");
            macOnuPreview.setText(dadosFechamento.getMaconu());
            lacrePreview.setText(dadosFechamento.getLacre());
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Non-SAP records keep only codes. The full items are read from the repositories, and
            // each material gets the quantity stored for its code.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] ids = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
                    }
                    equipamentosMovimentados = EquipamentoRepository.findByIds(ids);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] ids = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }
                    materiaisMovimentados = MaterialRepository.findByIds(ids);

                    for (Material material : materiaisMovimentados) {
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
                materiaisMovimentados = dadosFechamento.getBaixaMaterial();
            }

            // Each item takes one line of the form "%s \n".
            String equipamentos = "";
            for (Equipamento equipamento : equipamentosMovimentados) {
                equipamentos = equipamentos.concat(String.format("%s \n", equipamento.toString()));
            }
            String materiais = "";
            for (Material material : materiaisMovimentados) {
                materiais = materiais.concat(String.format("%s \n", material.toString()));
            }
            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiais);

            equipamentosClientePreview.setText("");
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
     * Full-screen view of one image. The title shows the type and the 1-based position, and the
     * delete button calls excluirImagem with the same position.
     */
    private void exibirPreviewImagem(int position) {
        ImagemFechamento imagemFechamento = imagens.get(position);
        Dialog dialog = new Dialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = view.findViewById(R.id.titulo);
        String t = String.format("Imagem %s: %s", imagemFechamento.getTipo(), position + 1);
        titulo.setText(t);
        Button voltar = view.findViewById(R.id.voltar);
        Button excluir = view.findViewById(R.id.excluir);
        voltar.setOnClickListener(view1 -> dialog.dismiss());
        excluir.setOnClickListener(view1 -> excluirImagem(position, dialog, view1));

        ImageView imageView = view.findViewById(R.id.imagem);

        String caminhoArquivo = imagemFechamento.getArquivo().getAbsolutePath();
        Bitmap myBitmap = BitmapFactory.decodeFile(caminhoArquivo);
        // The image is scaled to 380x350 whatever its aspect ratio.
        Bitmap bitmap = Bitmap.createScaledBitmap(myBitmap, 380, 350, true);

        imageView.setImageBitmap(bitmap);

        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int dialogWidth = size.x;
        int dialogHeight = size.y;

        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        dialog.show();
    }

    /**
     * Fetches the billable services for the selected closing in two steps: a session check gives
     * the token, then the services are requested with it. Only a successful response fills the
     * call and rebuilds the service spinner. Every failure ends without a message.
     */
    private void carregarServicos() {
        Log.e("populaServicos", "Aqui");
        LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> r) {
                if (!r.isSuccessful() || r.body() == null) {
                    return;
                }
                Call<BuscaServicosResponse> chamadaServ = ApiEndpoints.searchServicos(fechamentoSelecionado.getCodFechamento(), r.body().getToken());
                Log.e("Tag", "" + fechamentoSelecionado.getCodFechamento());
                chamadaServ.enqueue(new Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(Call<BuscaServicosResponse> call, Response<BuscaServicosResponse> response) {
                        Log.e("Tag", "" + response);
                        if (response.isSuccessful() && response.body() != null) {
                            BuscaServicosResponse buscaServicosResponse = response.body();
                            atendimento.setServicos(buscaServicosResponse.getServicos());
                            Log.e("Tag", "Api call=" + atendimento.getServicos());
                            configurarServicos();
                        }
                    }

                    @Override
                    public void onFailure(Call<BuscaServicosResponse> call, Throwable t) {
                    }
                });
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }
        });

    }

    /**
     * Lets the technician choose where the box search starts. isRealocar picks the relocate list
     * (buscarCaixas) or the add list (buscarCaixasProximas).
     */
    private void exibirDialogoObtencaoCaixa(boolean isRealocar) {
        Dialog dialog = new Dialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_obtencao_caixa, null);
        Button obterTecnico = view.findViewById(R.id.tecnico);
        Button obterCliente = view.findViewById(R.id.cliente);
        // The customer button searches from the contract coordinates and retries once from the
        // technician's position. The technician button uses the current position at once.
        obterCliente.setOnClickListener(view1 -> obterCaixaCliente(isRealocar, dialog, view1));
        obterTecnico.setOnClickListener(view1 -> obterCaixaTecnico(isRealocar, dialog, view1));

        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int dialogWidth = size.x;
        int dialogHeight = size.y;

        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        dialog.show();
    }

    /**
     * Fills the mapping card. Seal, MAC and observation are written only into empty fields,
     * preferring the stored closing and then the call, so typed text survives each onStart.
     */
    private void preencherMapeamento() {

        // A new status record uses the current time and is kept only in memory here.
        statusAtendimento = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusAtendimento == null) {
            statusAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusAtendimento.getInicioAtividade()));

        if (lacre.getText().toString().trim().equals("")) {
            lacre.setText(dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().trim().equals("") ? dadosFechamento.getLacre() :
                    atendimento.getLacre() != null ? atendimento.getLacre() : "");
        }
        if (macOnuText.getText().toString().trim().equals("")) {
            macOnuText.setText(dadosFechamento.getMaconu() != null ? dadosFechamento.getMaconu() : atendimento.getMac_onu() != null ? atendimento.getMac_onu() : "");
        }

        if (obsFechamentoInsCon.getText().toString().trim().equals("")) {
            obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ? dadosFechamento.getObsFechamento() :
                    atendimento.getObservacao() != null ? atendimento.getObservacao() : "");
        }
        try {
            // Icon markup in the mapping HTML is replaced with spans and brackets are removed
            // before rendering. If that fails, the raw text is shown.
            mapeamento.setText(Html.fromHtml(atendimento.getDadosMapeamento().getMapeamento().replace("<i class='fa fa-chevron-right' aria-hidden='true'>", "<span style='font-size: larger;'>><span>")
                    .replace("<i class='fa fa-circle' aria-hidden='true' style='color : #808080'></i>", "<span style='font-size=2000px;'>₢</span>").replace("[", "").replace("]", "")));
        } catch (Exception exception) {
            exception.printStackTrace();
            if ((atendimento.getDadosMapeamento() != null) && (atendimento.getDadosMapeamento().getMapeamento() != null)) {
                mapeamento.setText(atendimento.getDadosMapeamento().getMapeamento());
            }
        }
        if (atendimento.getDadosMapeamento() != null) {
            descricaoCaixa.setText(atendimento.getDadosMapeamento().getDescricaoCaixa());
            descricaoSaida.setText(atendimento.getDadosMapeamento().getDescricaoSaida());
        }
    }

    /**
     * Picking an item from the autocomplete adds it immediately.
     */
    private void selecionarEquipamentoAutoComplete(AdapterView<?> adapterView, View view, int i, long l) {
        equipamentoSelecionado = adapterEquipamentosAutoComplete.getItem(i);
        adicionaEquipamentoEvent();
    }

    /**
     * Relocate dialog built from caixas. Picking a box reloads its outputs, and the reason spinner
     * decides which extra fields and buttons appear. It is not cancelable and replaces the
     * box-loading dialog.
     */
    private void exibirDialogoAlterarCaixa() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner caixaNova = view.findViewById(R.id.caixaNova);
        Spinner saidaNova = view.findViewById(R.id.saidaNova);
        EditText lacreNovo = view.findViewById(R.id.lacre);
        EditText manutencao = view.findViewById(R.id.manutencao);
        TextInputLayout manutencaoLabel = view.findViewById(R.id.manutencaoLabel);
        TextInputLayout lacreLabel = view.findViewById(R.id.lacreLabel);
        Spinner motivoManutencao = view.findViewById(R.id.motivo);
        Button alterar = view.findViewById(R.id.alterar);
        Button cancelar = view.findViewById(R.id.cancelar);
        Button reportar = view.findViewById(R.id.reportar);
        ProgressBar reportarProgress = view.findViewById(R.id.reportarProgress);

        manutencaoLabel.setVisibility(View.GONE);
        lacreLabel.setVisibility(View.GONE);

        ArrayAdapter<Caixa> adapter = new ArrayAdapter<Caixa>(this, R.layout.layout_item_simples_spinner, caixas);
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapter);
        // With the seal field in use, Alterar appears only while the new seal is not blank.
        lacreNovo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().equals("")) {
                    alterar.setVisibility(View.INVISIBLE);
                } else {
                    alterar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every box change replaces the output adapter, and saidaSelecionada follows the
                // output spinner.
                caixaSelecionada = caixas.get(i);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapter = new ArrayAdapter<Saida>(FechTransfEndFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
                adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                saidaNova.setAdapter(adapter);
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
        ArrayAdapter<Justificativa> adapterMotivo = new ArrayAdapter<Justificativa>(this, R.layout.layout_item_simples_spinner, justificativas);
        adapterMotivo.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        motivoManutencao.setAdapter(adapterMotivo);
        motivoManutencao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                justificativaSelecionada = justificativas.get(i);
                // ERRO asks for the correct seal. MANUTENCAO asks for a description and offers a
                // report. Any other reason can be applied directly.
                if (justificativaSelecionada.getTipo().equals(TextoPadrao.ERRO.getValor())) {
                    manutencaoLabel.setVisibility(View.GONE);
                    lacreLabel.setVisibility(View.VISIBLE);
                    reportar.setVisibility(View.GONE);
                    alterar.setVisibility(View.INVISIBLE);
                } else if (justificativaSelecionada.getTipo().equals(TextoPadrao.MANUTENCAO.getValor())) {
                    manutencaoLabel.setVisibility(View.VISIBLE);
                    lacreLabel.setVisibility(View.GONE);
                    reportar.setVisibility(View.VISIBLE);
                    alterar.setVisibility(View.INVISIBLE);
                } else {
                    manutencaoLabel.setVisibility(View.GONE);
                    lacreLabel.setVisibility(View.GONE);
                    reportar.setVisibility(View.GONE);
                    alterar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        Dialog dialogAlterarGerenciaCaixa = new Dialog(this);
        dialogAlterarGerenciaCaixa.setContentView(view);
        dialogAlterarGerenciaCaixa.setCancelable(false);

        alterar.setOnClickListener(view5 -> salvarAlteracaoCaixa(lacreNovo, manutencao, dialogAlterarGerenciaCaixa, view5));
        cancelar.setOnClickListener(view5 -> dialogAlterarGerenciaCaixa.dismiss());
        reportar.setOnClickListener(view2 -> reportarManutencao(manutencao, reportarProgress, reportar, view, alterar, motivoManutencao, view2));
        dialogAlterarGerenciaCaixa.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int dialogWidth = size.x;
        int dialogHeight = size.y;

        dialogAlterarGerenciaCaixa.getWindow().setLayout(dialogWidth, dialogHeight);

        // The loading dialog from buscarCaixas is closed only once the list dialog is ready.
        dialogCarregaCaixas.dismiss();
        dialogAlterarGerenciaCaixa.show();
    }

    /**
     * Adds a thumbnail with its type and upload mark at index quantidadeImagens. Callers pass that
     * same index as position, so the grid order matches imagens.
     */
    private void adicionarMiniatura(Bitmap bitmap, int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        view.setId(View.generateViewId());
        ImageView foto = view.findViewById(R.id.foto);
        ImageView enviada = view.findViewById(androidx.media.R.id.icon);
        TextView tipo = view.findViewById(R.id.tipo);
        tipo.setText(imagens.get(position).getTipo());
        Drawable imagemEnviada = getDrawable(imagens.get(position).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload);
        enviada.setImageDrawable(imagemEnviada);
        foto.setImageBitmap(bitmap);
        // A tap finds the thumbnail's index in the grid and opens that image's preview.
        view.setOnClickListener(view1 -> abrirPreviewImagem(view1));

        gridImagens.addView(view, quantidadeImagens);
    }

    /**
     * IntStream filter that compares supplier ids with equals.
     */
    private boolean fornecedorCorresponde(int position) {
        return atendimento.getFornecedorEquipamentos().get(position).getId().equals(atendimento.getIdFornecedorEquipamento());
    }

    /**
     * Removing the added item from the autocomplete keeps it from being added twice.
     */
    private void removerEquipamentoAutoComplete(Equipamento equipamento) {
        adapterEquipamentosAutoComplete.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    private void exibirMapeamento(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        dadosMapeamento.setVisibility(visibility);
    }

    /**
     * Removes the first spinner item with the same product code, if one exists.
     */
    private void removerEquipamentoClienteSpinner(Equipamento equipamento) {
        boolean existe = false;
        int i = 0;
        for (; i < adapterEquipamentosCliente.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == adapterEquipamentosCliente.getItem(i).getCodProduto()) {
                existe = true;
                break;
            }

        }
        if (existe) {
            Equipamento equipamento1 = adapterEquipamentosCliente.getItem(i);
            adapterEquipamentosCliente.remove(equipamento1);
        }
    }

    /**
     * Positive button of the box confirmation. Only the flag and the marks change, and nothing is
     * saved here.
     */
    private void confirmarCaixaDialogo(DialogInterface dialog, int which) {
        confirmadoCaixa.setVisibility(View.VISIBLE);
        confirmarCaixa.setVisibility(View.GONE);
        mapeamentoCaixaConfirmado = true;
    }

    /**
     * The save is posted on the main looper so the confirmation dialog is drawn first.
     * salvarDadosFechamento dismisses it.
     */
    private void exibirConfirmacaoFechamento() {
        dialogConfirmacaoFechamento.show();
        Handler handler = new Handler();
        handler.post(() -> salvarDadosFechamento());
    }

    /**
     * Shows the send-progress dialog, then hands the record to the helper.
     */
    private void enviarFechamentoServidor() {
        dialogEnvioFechamento.show();
        TransferenciaEnderecoHelper.enviarFechamento(this, login, dadosFechamento);
    }

    /**
     * Stores the confirmed output in the closing. OZ_MAP mappings also take the port number, and
     * ConnectMaster mappings take their ids. The record is saved right away.
     */
    private void confirmarSaida(DialogInterface dialog, int which) {
        confirmadoSaida.setVisibility(View.VISIBLE);
        confirmarSaida.setVisibility(View.GONE);

        dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());

        if ((atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null) && (atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals(("OZ_MAP")))) {
            dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
        }

        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
            dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
            dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
            dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
        }

        saidaConfirmada = true;
        salvarFechamento();

    }

    private void adicionarCaixa(View view) {
        abrirDialogoObtencaoTecnico();
    }

    /**
     * The picked type comes from the checked radio without the required suffix, and a blank type
     * becomes "PADRAO". It is kept in tipoImagemAtual for onActivityResult.
     */
    private void abrirGaleria(List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View view) {
        boolean selecionado = false;
        String tipo = "PADRAO";
        for (RadioButton radioButton : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                tipo = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                selecionado = true;
                break;
            }
        }
        if (selecionado) {
            tipoImagemAtual = tipo.trim().equals("") ? "PADRAO" : tipo.trim();
            // The content picker is the main choice and the media-store picker an extra one, both
            // inside a chooser.
            Intent galeria = new Intent(Intent.ACTION_GET_CONTENT);
            galeria.setType("image/*");

            Intent chooser = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            chooser.setType("image/*");

            Intent intent = Intent.createChooser(galeria, getString(R.string.selecione_imagem));
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{chooser});
            startActivityForResult(Intent.createChooser(intent, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());

            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    private void salvarImagensSalvas() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * Each adapter holds the same list instance that the handlers change later. They must be built
     * after onCreate creates the lists.
     */
    private void configurarListas() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosMovimentados, this));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(mLayoutManager);

        materiaisLista.setAdapter(new MaterialAdapter(materiaisMovimentados, this));
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(mLayoutManager2);

        equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosClienteMovimentados, this));
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(mLayoutManager3);
    }

    /**
     * Same type rules as abrirGaleria. Here the type goes straight to tirarFoto.
     */
    private void abrirCamera(List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View view) {
        boolean selecionado = false;
        String tipo = "PADRAO";
        for (RadioButton radioButton : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                tipo = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                selecionado = true;
                break;
            }
        }
        if (selecionado) {
            tipo = tipo.trim().equals("") ? "PADRAO" : tipo.trim();
            tirarFoto(tipo);
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Removes one image from storage, its type entry, its thumbnail and the list. Child index and
     * list index must match, and the add control comes back. Nothing is removed when the list is
     * empty.
     */
    private void excluirImagem(int position, Dialog dialog, View view1) {
        if (imagens.size() > 0) {
            String arquivoAbsoluto = imagens.get(position).getArquivo().getAbsolutePath();
            int i = 0;
            boolean found = false;
            // The stored entry is matched by absolute path.
            for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                if (imagemSalva.getCaminho().equals(arquivoAbsoluto)) {
                    found = true;
                    break;
                }
                i++;
            }
            if (found) {
                imagensSalvas.getImagens().remove(i);
            }
            String tipoImagem = imagens.get(position).getTipo();
            i = 0;
            found = false;
            // Only the first matching type is removed, so other images of the same type still
            // count.
            for (String tipo : tiposImagensAdicionados) {
                if (tipo.equals(tipoImagem)) {
                    found = true;
                    break;
                }
                i++;
            }
            if (found) {
                tiposImagensAdicionados.remove(i);
            }
            salvarImagensSalvas();
            gridImagens.removeViewAt(position);
            imagens.remove(position);
            quantidadeImagens--;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Customer-location search: a relocate opens the change list, otherwise the add list.
     */
    private void obterCaixaCliente(boolean isRealocar, Dialog dialog, View view) {
        if (isRealocar) {
            buscarCaixas(false);
        } else {
            buscarCaixasProximas(false);
        }

        dialog.dismiss();
    }

    /**
     * Same as obterCaixaTecnico's sibling but with repetir true, so the technician's position is
     * used.
     */
    private void obterCaixaTecnico(boolean isRealocar, Dialog dialog, View view) {
        if (isRealocar) {
            buscarCaixas(true);
        } else {
            buscarCaixasProximas(true);
        }

        dialog.dismiss();
    }

    /**
     * Applies a relocation to the call's mapping. Without ConnectMaster the CM ids stored in the
     * closing are cleared.
     */
    private void salvarAlteracaoCaixa(EditText lacreNovo, EditText manutencao, Dialog dialogAlterarGerenciaCaixa, View view5) {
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

        String obs = justificativaSelecionada.getDescricao() + " - " + (justificativaSelecionada.getTipo().equals(TextoPadrao.ERRO.getValor()) ? "Lacre Errado: " + lacreNovo.getText().toString() :
                justificativaSelecionada.getTipo().equals(TextoPadrao.MANUTENCAO.getValor()) ?
                        manutencao.getText().toString() : justificativaSelecionada.getTipo());
        // A new box must be confirmed again, so both marks and flags are reset before saving.
        confirmadoSaida.setVisibility(View.GONE);
        confirmarSaida.setVisibility(View.VISIBLE);
        confirmadoCaixa.setVisibility(View.GONE);
        confirmarCaixa.setVisibility(View.VISIBLE);
        mapeamentoCaixaConfirmado = saidaConfirmada = false;

        salvarFechamento();
        atualizarPreview2();
        preencherMapeamento();
        dialogAlterarGerenciaCaixa.dismiss();
    }

    /**
     * Sends a maintenance report for the current box and output. A blank description only shows a
     * hint.
     */
    private void reportarManutencao(EditText manutencao, ProgressBar reportarProgress, Button reportar, View view, Button alterar, Spinner motivoManutencao, View view2) {
        if (!manutencao.getText().toString().trim().equals("")) {
            // The report button is disabled and the progress shown while the helper works, which
            // stops repeated reports.
            reportarProgress.setVisibility(View.VISIBLE);
            reportar.setEnabled(false);

            String obs = TransferenciaAlertHelper.buildErroMessage(atendimento.getDadosMapeamento().getCodCaixa(),
                    atendimento.getDadosMapeamento().getDescricaoCaixa(),
                    atendimento.getDadosMapeamento().getCodSaida(),
                    atendimento.getDadosMapeamento().getDescricaoSaida(),
                    manutencao.getText().toString(), login.getNomeTecnico(), login.getUsuario(), DateUtils.formatTodayBr());

            ClosingRecord closingRecord = new ClosingRecord(login, obs, login.getCodTecnico(), atendimento.getDadosMapeamento().getCodSaida(), atendimento.getIdTecnologia());
            TransferenciaFibraActions.reportProblem(view, reportar, alterar, closingRecord, motivoManutencao, manutencao, reportarProgress);
        } else {
            Functions.alertInfor(view, getString(R.string.motivo_manutencao));
        }
    }

    /**
     * The tapped thumbnail's grid index is the image's index in imagens.
     */
    private void abrirPreviewImagem(View view) {
        int position = 0;
        for (; position < gridImagens.getChildCount(); position++) {
            if (gridImagens.getChildAt(position).equals(view)) break;
        }
        exibirPreviewImagem(position);
    }

    private void finalizarPreviewAtendimento(View view) {
        enviarFechamentoServidor();
    }

    private void equipamentosClientes(List<Equipamento> equipamentos) {
        equipamentosCliente = equipamentos;
    }

    /**
     * Puts an equipment item back into the autocomplete when it leaves the movement list.
     */
    private void adicionarEquipamentoAutoComplete(Equipamento equipamentoSelecionado) {
        adapterEquipamentosAutoComplete.add(equipamentoSelecionado);
    }

    private void adicionarEquipamentoClienteSpinnerView(Equipamento equipamento) {
        adapterEquipamentosCliente.add(equipamento);
    }

    /**
     * Asks whether to add a mapping. Yes opens the acquisition dialog in add mode, No just closes.
     */
    private void alertarSemMapeamento() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(getString(R.string.sem_mapeamento));
        alertDialogBuilder.setMessage(getString(R.string.informa_sem_mapeamento)).
                setPositiveButton(getString(R.string.sim), (dialog, which) -> confirmarSemMapeamento(dialog, which))
                .setNegativeButton(getString(R.string.n_o), (dialog1, which1) -> {
                });
        AlertDialog alt = alertDialogBuilder.create();
        alt.show();
    }

    private void confirmarSemMapeamento(DialogInterface dialog, int which) {
        abrirDialogoObtencaoTecnico();
    }

    /**
     * Reuses the relocate layout as an add dialog: the reason, maintenance, seal and report
     * controls are hidden and the title and button are renamed.
     */
    private void exibirDialogoAdicionarCaixaLista() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner caixaNova = view.findViewById(R.id.caixaNova);
        Spinner saidaNova = view.findViewById(R.id.saidaNova);
        LinearLayout motivoLayout = view.findViewById(R.id.motivoLayout);
        LinearLayout manutencaoLabel = view.findViewById(R.id.manutencaoLabel);
        LinearLayout lacreLabel = view.findViewById(R.id.lacreLabel);
        TextView titulo = view.findViewById(R.id.titulo);
        Button alterar = view.findViewById(R.id.alterar);
        Button cancelar = view.findViewById(R.id.cancelar);

        manutencaoLabel.setVisibility(View.GONE);
        lacreLabel.setVisibility(View.GONE);
        motivoLayout.setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.reportar)).setVisibility(View.GONE);
        titulo.setText(getText(R.string.adicionar_caixa));
        alterar.setText(getText(R.string.adicionar));

        ArrayAdapter<Caixa> adapter = new ArrayAdapter<Caixa>(this, R.layout.layout_item_simples_spinner, caixas);
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapter);
        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                caixaSelecionada = caixas.get(i);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapter = new ArrayAdapter<Saida>(FechTransfEndFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
                adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                saidaNova.setAdapter(adapter);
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
        Dialog dialogAdicionarCaixa = new Dialog(this);
        dialogAdicionarCaixa.setContentView(view);
        dialogAdicionarCaixa.setCancelable(false);

        // Adding saves through salvarCaixaSelecionada, and cancelling returns the screen to the
        // add flow.
        alterar.setOnClickListener(view2 -> salvarCaixaSelecionada(dialogAdicionarCaixa, view2));
        cancelar.setOnClickListener(view2 -> cancelarAlteracaoCaixa(dialogAdicionarCaixa, view2));
        dialogAdicionarCaixa.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int dialogWidth = size.x;
        int dialogHeight = size.y;

        dialogAdicionarCaixa.getWindow().setLayout(dialogWidth, dialogHeight);

        dialogCarregaCaixas.dismiss();
        dialogAdicionarCaixa.show();
    }

    /**
     * Updates arrive on the main looper, so locationCallback can write localizacaoAtual without
     * locking.
     */
    private void iniciarAtualizacaoLocalizacao() {
        locationClient.requestLocationUpdates(criarLocationRequest(), locationCallback, Looper.getMainLooper());
    }

    private void abrirDialogoObtencaoTecnico() {
        exibirDialogoObtencaoCaixa(false);
    }

    private void alterarCaixa(View view) {
        alterarCaixaEvent();
    }

    /**
     * Opens the provisioning fragment with the call's data. The box code is null when the call has
     * no mapping.
     */
    private void realizarProvisionamento(DialogInterface dialog, int which) {
        String codCaixa = atendimento.getDadosMapeamento() != null ? atendimento.getDadosMapeamento().getCodCaixa() : null;

        RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(), atendimento.getNomeCliente(), atendimento.getWifiUsuario(), atendimento.getWifiSenha(), false, fornecedorSelecionado.getTipoEquipamento(), atendimento.getFornecedorEquipamentos(), atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(), codCaixa);
        realizaProvisionamento.show(getSupportFragmentManager(), "");
    }

    private void pararAtualizacaoLocalizacao() {
        locationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Searches boxes near the contract for the add dialog. A contract without coordinates takes
     * the technician's position. With repetir the position always overrides, and the change is
     * saved on the call.
     */
    private void buscarCaixasProximas(boolean repetir) {
        dialogCarregaCaixas.show();

        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty()) &&
                (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())) {
            if (localizacaoAtual != null) {
                atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
                atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
                atualizarPreview2();
            }
        }

        if (repetir) {
            if (localizacaoAtual != null) {
                atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
                atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
                atualizarPreview2();
            }
        }

        Call<CaixasApi> apiCall = ApiEndpoints.getCaixas(new CaixaRequest(login, atendimento.getEnderecoContrato().getLatitude(), atendimento.getEnderecoContrato().getLongitude(), atendimento.getIdTipoContrato(), atendimento.getCondominioCM()));

        // A null call, an empty list or a failure shows a message and closes the loader. The first
        // attempt then retries once with repetir true.
        if (apiCall != null) {
            apiCall.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            caixas = caixasApi.getCaixas();
                            exibirDialogoAdicionarCaixaLista();
                        } else {
                            dialogCarregaCaixas.dismiss();
                            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixa_disponivel_proxima));
                            if (!repetir) {
                                buscarCaixasProximas(true);
                            }
                        }
                    } else {
                        dialogCarregaCaixas.dismiss();
                        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (!repetir) {
                            buscarCaixasProximas(true);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    dialogCarregaCaixas.dismiss();
                    if (!repetir) {
                        buscarCaixasProximas(true);
                    }
                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            dialogCarregaCaixas.dismiss();
            if (!repetir) {
                buscarCaixasProximas(true);
            }
        }
    }

    /**
     * Same search for the relocate dialog, with the same single retry.
     */
    public void buscarCaixas(boolean repetir) {
        dialogCarregaCaixas.show();
        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty()) &&
                (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())) {
            if (localizacaoAtual != null) {
                atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
                atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
                atualizarPreview2();
            }
        }

        if (repetir) {
            if (localizacaoAtual != null) {
                atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
                atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
                atualizarPreview2();
            }
        }

        Call<CaixasApi> apiCall = ApiEndpoints.getCaixas(new CaixaRequest(login, atendimento.getEnderecoContrato().getLatitude(), atendimento.getEnderecoContrato().getLongitude(), atendimento.getIdTipoContrato(), atendimento.getCondominioCM()));
        if (apiCall != null) {
            apiCall.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            // ConnectMaster outputs are sorted by the number after the first space
                            // in their description. Example: outputs ending in 2 and 10 are listed
                            // 2 then 10, not in text order.
                            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                                try {
                                    for (Caixa caixaSaida : caixasApi.getCaixas()) {
                                        Collections.sort(caixaSaida.getSaidas(), (o1, o2) -> Long.valueOf(Long.parseLong(o1.getDescricaoSaida().split(" ")[1])).compareTo(Long.valueOf(Long.parseLong(o2.getDescricaoSaida().split(" ")[1]))));
                                    }
                                } catch (Exception e) {
                                }
                            }
                            caixas = caixasApi.getCaixas();
                            exibirDialogoAlterarCaixa();
                        } else {
                            dialogCarregaCaixas.dismiss();
                            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixa_disponivel_proxima));
                            if (!repetir) {
                                buscarCaixas(true);
                            }
                        }
                    } else {
                        dialogCarregaCaixas.dismiss();
                        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (!repetir) {
                            buscarCaixas(true);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    dialogCarregaCaixas.dismiss();
                    if (!repetir) {
                        buscarCaixas(true);
                    }
                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            dialogCarregaCaixas.dismiss();
            if (!repetir) {
                buscarCaixas(true);
            }
        }
    }

    /**
     * Fills the customer-equipment spinner and closes the loading dialog that
     * exibirEquipamentoCliente showed.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentos) {
        equipamentosClientes(equipamentos);
        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));
        adapterEquipamentosCliente = new ArrayAdapter<Equipamento>(this, android.R.layout.simple_list_item_1, equipamentosCliente);
        equipamentoCliente.setAdapter(adapterEquipamentosCliente);
        dialogCarregamentoEquipamentos.dismiss();
    }

    /**
     * The position indexes atendimento.getServicos(), which configurarServicos listed in the same
     * order.
     */
    public void onCombinedItemSelected(Integer position) {
        Servico servicoSelecionado = atendimento.getServicos().get(position);
        dadosFechamento.setIdServicoSelecionado(servicoSelecionado.getIdServico());
    }

    /**
     * Runs on each closing-type selection. The position is saved first, then the closing is found
     * by its description. Charge layout, cards, mapping visibility and box confirmation all read
     * fechamentoSelecionado, so it must be set before them, and the services are fetched last.
     */
    public void onTransferItemSelected(Integer position) {
        posicaoTipoFechamento = position;
        dadosFechamento.setPositionTipoFechamento(posicaoTipoFechamento);
        salvarFechamento();

        String fechamento = tipoFechamento.getItemAtPosition(position).toString();
        for (Fechamento f : atendimento.getFechamentos()) {
            if (f.getDescricaoFechamento().equals(fechamento)) {
                fechamentoSelecionado = f;
                break;
            }
        }

        Functions.exibeCobranca(geraCobrancaLayout, fechamentoSelecionado, atendimento);
        atualizarEtapasFechamento();
        exibirMapeamento(fechamentoSelecionado.getValidaMapeamento());
        verificarConfirmacaoCaixa();
        carregarServicos();

    }

    /**
     * Stores the supplier position and id. The provisioning button shows only for suppliers that
     * provision.
     */
    public void selecionarFornecedor(Integer position) {

        dadosFechamento.setPositionFornecedor(position);
        fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(position);

        if (fornecedorSelecionado != null) {
            dadosFechamento.getModeloEquipamento().setIdFornecedor(fornecedorSelecionado.getId());
            salvarFechamento();
            provisionarEquipamento.setVisibility(
                    (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona()) ? View.VISIBLE : View.GONE);
        }
    }

    public void atualizarUltimoProvisionamento(Date data) {
        atendimento.setUltimoProvisionamento(data);
        atualizarPreview2();
    }

    /**
     * Shows the authorization answer. A block hides the mapping advance button, while approval
     * marks the authorization done and shows the button again.
     */
    public void exibirAlertaAutorizacao(String motive, boolean bloqueaiplano) {
        dialogAutorizacao.dismiss();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(R.string.atencao);
        alertDialogBuilder.setMessage(motive)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                });
        AlertDialog alt = alertDialogBuilder.create();
        alt.show();

        if (bloqueaiplano) {
            avancarDadosMapeamento.setVisibility(View.INVISIBLE);
        } else {
            autorizacaoRealizada = true;
            avancarDadosMapeamento.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the technician's stock for the ONU list and the equipment autocomplete. It uses the
     * patrimony when one is given, otherwise the local repository filtered by the SAP branch for
     * SAP logins.
     */
    public void carregarEquipamentosTecnico(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = new ArrayList<>();
                for (Equipamento equipamento : patrimonioTecnico.getEquipamentos()) {
                    // Items without a MAC are dropped from the ONU candidates only.
                    if (equipamento.getMac() == null || equipamento.getMac().trim().equals("")) {
                        continue;
                    }
                    equipamentos.add(equipamento);
                }
            } else {
                if (login.getIntegraSap()) {
                    equipamentos = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico());
                } else {
                    equipamentos = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
                }
            }

            equipamentosTecnico = equipamentos;

            // The autocomplete takes the unfiltered list, so items without a MAC can still be
            // chosen for movement.
            equipamentos = patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null ? patrimonioTecnico.getEquipamentos() :
                    login.getIntegraSap() ? EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico()) :
                            EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
            adapterEquipamentosAutoComplete = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(adapterEquipamentosAutoComplete);
            // Suggestions start after one typed character.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((adapterView, view, i, l) -> selecionarEquipamentoAutoComplete(adapterView, view, i, l));
        }
        try {
            if (dialogBuscaEquipamentos != null) {
                dialogBuscaEquipamentos.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the service descriptions in the same order as atendimento.getServicos(), so
     * onCombinedItemSelected can index that list.
     */
    public void configurarServicos() {
        List<Servico> servicos = atendimento.getServicos();
        List<String> valoresServicos = new ArrayList<>();
        for (Servico servico : servicos) {
            valoresServicos.add(servico.getDescricao());
        }
        servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(FechTransfEndFibraActivity.this));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.layout_item_simples_spinner,
                valoresServicos
        );
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        servicoCobranca.setAdapter(adapter);
    }

    public Date getUltimoProvisionamento() {
        return atendimento.getUltimoProvisionamento();
    }

    /**
     * Fills the preview from the live fields. exibirPreviewFechamento fills it from the stored
     * record. Each block has its own try.
     */
    public void atualizarPreview() {
        try {
            caixaPreview.setText(descricaoCaixa.getText());
            saidaPreview.setText(descricaoSaida.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            macOnuPreview.setText(macOnuText.getText());
            lacrePreview.setText(lacre.getText());
            sinalPreview.setText(atendimento.getSinalONT() != null ? atendimento.getSinalONT().toString() : "");
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String equipamentos = "";
            for (Equipamento equipamento : equipamentosMovimentados) {
                equipamentos = equipamentos.concat(String.format("%s \n", equipamento.toString()));
            }
            String materiais = "";
            for (Material material : materiaisMovimentados) {
                materiais = materiais.concat(String.format("%s \n", material.toString()));
            }
            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiais);

            equipamentosClientePreview.setText("");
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
     * Built once and cached. It asks for high-accuracy fixes every 10 s, accepting them as often
     * as every 5 s.
     */
    protected LocationRequest criarLocationRequest() {
        if (locationRequest != null) {
            return locationRequest;
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.locationRequest = locationRequest;
        return locationRequest;
    }

    /**
     * Takes an item off the movement list by product code and returns it to the autocomplete. A
     * null item only refreshes the list.
     */
    public void removerEquipamentoMovimentado(Equipamento equipamento) {
        if (equipamento != null) {
            int i = 0;
            for (; i < equipamentosMovimentados.size(); i++) {
                if (equipamentosMovimentados.get(i).getCodProduto().longValue() == equipamento.getCodProduto()) {
                    break;
                }
            }
            equipamentosMovimentados.remove(i);
            adicionarEquipamentoAutoComplete(equipamento);
        }

        ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosMovimentados);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Moves a customer item from the return list back to the spinner, matched by product code.
     */
    public void removerEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int i = 0;
            for (; i < equipamentosClienteMovimentados.size(); i++) {
                if (
                        login.getIntegraSap() ?
                                equipamentosClienteMovimentados.get(i).getCodProduto().longValue() == equipamento.getCodProduto() :
                                equipamentosClienteMovimentados.get(i).getCodProduto().longValue() == equipamento.getCodProduto()) {
                    break;
                }
            }
            equipamentosClienteMovimentados.remove(i);
            adicionarEquipamentoClienteSpinnerView(equipamento);
        }

        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosClienteMovimentados);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    public void selecionarEquipamentoCliente(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    /**
     * Drops a material by code. Unlike equipment, there is no picker to return it to.
     */
    public void removerMaterial(Material material) {
        if (material != null) {
            int i = 0;
            for (; i < materiaisMovimentados.size(); i++) {
                if (materiaisMovimentados.get(i).getCodMaterial().longValue() == material.getCodMaterial()) {
                    break;
                }
            }
            this.materiaisMovimentados.remove(i);
        }

        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiaisMovimentados);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the preview with a button that only sends the closing, with no way back.
     */
    public void finalizarPreview() {
        exibirPreviewFechamento();
        FechTransfEndFibraHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> finalizarPreviewAtendimento(view));
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Saves the call itself. Mapping, coordinate and provisioning changes rely on it.
     */
    public void atualizarPreview2() {
        AtendimentoRepository.save(atendimento);
    }

    public Dialog getDialogFinalizar() {
        return dialogFinalizarAtendimento;
    }

    /**
     * Records the signature path only when a file has been set through setArquivoAssinatura.
     */
    public void salvarAssinatura() {
        if (arquivoAssinatura != null) {
            imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            salvarImagensSalvas();
        }
    }

    public Dialog getDialogEnvioImagens() {
        return dialogEnvioImagens;
    }

    public void salvarFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public Dialog getDialogEnvioFechamento() {
        return dialogEnvioFechamento;
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public Dialog getDialogProvisionamento() {
        return dialogProvisionamento;
    }

    /**
     * Scan for the ONU MAC field.
     */
    @OnClick
    public void abrirLeitorEvent() {
        this.leitorMovEquipamento = false;
        BarcodeScanner.startScan(this);
    }

    /**
     * Scan that searches the technician's stock for the scanned MAC.
     */
    @OnClick
    public void abrirLeitorMovEquipEvent() {
        this.leitorMovEquipamento = true;
        BarcodeScanner.startScan(this);
    }

    /**
     * Opens the image dialog only when camera, storage and internet permissions are all granted.
     * Otherwise it requests them with request code 1.
     */
    @OnClick
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            exibirDialogoImagem();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    /**
     * Adds the spinner's selected item to the return list unless that product code is already
     * there, then takes it off the spinner.
     */
    @OnClick
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            boolean novo = true;
            for (Equipamento equipamento : equipamentosClienteMovimentados) {
                if (equipamento.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto()) {
                    novo = false;
                    break;
                }
            }
            if (novo) {
                equipamentosClienteMovimentados.add(equipamentoClienteSelecionado);
            }
            removerEquipamentoClienteSpinner(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosClienteMovimentados);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Needs both a picked item and non-blank text. The item is looked up again in the technician's
     * stock by product code, so a stale adapter item cannot be moved.
     */
    @OnClick
    public void adicionaEquipamentoEvent() {
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codProduto = equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codProduto);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipo = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // Functions.validaMovimentacaoEquipamento decides whether another item may join
                // the list. A refusal is explained only when several items of one type are not
                // allowed.
                if (Functions.validaMovimentacaoEquipamento(equipamento, equipamentosMovimentados, permiteVariasMovMesmoTipo, login.getIntegraSap())) {
                    equipamentosMovimentados.add(equipamento);
                    removerEquipamentoAutoComplete(equipamentoSelecionado);
                } else if (!permiteVariasMovMesmoTipo) {
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }
            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosMovimentados);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick
    public void alterarCaixaEvent() {
        exibirDialogoObtencaoCaixa(true);
    }

    @OnClick
    public void assinarNovamenteEvent() {
        if (!assinaturaExistente) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Validates and saves the mapping card, then goes to images or movement. The charge position
     * is stored first so a resumed screen keeps it.
     */
    @OnClick
    public void avancarDadosMapeamentoEvent() {
        dadosFechamento.setPositionGeraCobranca(cobrancaServico.getSelectedItemPosition());

        if (fechamentoSelecionado.getValidaMapeamento()) {
            dadosFechamento.setLacre(lacre.getText().toString().trim());
            dadosFechamento.getModeloEquipamento().setModelo(modeloEquipamento.getText().toString().trim());
            dadosFechamento.setMaconu(macOnuText.getText().toString().trim());

            // A reserved output outside a condominium is saved with its ConnectMaster ids.
            if (!atendimento.getEnderecoContrato().isCondominio() && atendimento.getReservaSaida()) {
                dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());

                if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                    dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                    dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                    dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                }
            }

            dadosFechamento.setIdFechamento(fechamentoSelecionado.getCodFechamento());
            // A reserved output outside a condominium also needs a chosen output and both
            // confirmations. Every mapped closing needs a type and a non-blank seal.
            if (dadosFechamento == null ||
                    (atendimento.getReservaSaida() && (dadosFechamento.getIdSaidaCaixaEscolhida() == null || !mapeamentoCaixaConfirmado || !saidaConfirmada) && !atendimento.getEnderecoContrato().isCondominio()) ||
                    dadosFechamento.getIdFechamento() == null || dadosFechamento.getLacre() == null || dadosFechamento.getLacre().trim().equals("")) {

                Functions.alertInfor(findViewById(R.id.drawer), "Você deve preencher todos os campos.");
                return;
            } else {
                atendimento.setMac_onu(dadosFechamento.getMaconu());
                etapas.setDadosMapeamento(true);
                salvarEtapas();
                salvarFechamento();
                atualizarPreview2();
                // Required images that are not attached yet come before any movement step.
                if (fechamentoSelecionado.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
            }
        } else {
            // Closings that skip mapping validation are saved as they are.
            etapas.setDadosMapeamento(true);
            salvarEtapas();
            salvarFechamento();
            atualizarPreview2();
            if (fechamentoSelecionado.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                return;
            }
        }
        aplicarEtapasMovimentacao();
    }

    /**
     * At least one returned item is required unless the call already has a DocEntry.
     */
    @OnClick
    public void avancarEquipamentoClienteEvent() {
        if (equipamentosClienteMovimentados.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            movimentaEquipamentoCliente = false;
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Leaves the equipment list. An empty list is refused only when a movement was recorded and
     * there is no DocEntry.
     */
    @OnClick
    public void avancarEquipamentoEvent() {
        if (equipamentosMovimentados.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            leitorMovEquipamento = false;
            dadosFechamento.setMovimentouEquipamento(true);
            // The next step follows the rules: material SIM opens the stock dialog and list,
            // OPCIONAL asks. Then customer equipment is checked the same way, and the observation
            // card comes last.
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    abrirDialogoEstoque();
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    movimentaEquipamentoCliente = true;
                    exibirEquipamentoCliente();
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Checks the required image types and uploads the images, or moves on. With all types present
     * but no images, it goes straight to movement.
     */
    @OnClick
    public void avancarImagemEvent() {
        boolean todosTipos = ImageFileUtils.containsAllItems(fechamentoSelecionado.getImagensFechamento(), tiposImagensAdicionados);
        if (fechamentoSelecionado.getImagensConclusaoVisita() && todosTipos) {
            if (imagens.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogEnvioImagens.show();
                TransferenciaEnderecoHelper.enviarImagens(this, login, atendimento, imagens);
            } else {
                aplicarEtapasMovimentacao();
            }
        } else if (fechamentoSelecionado.getImagensConclusaoVisita() && !todosTipos) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamentoSelecionado.getImagensConclusaoVisita() && imagens.size() > 0) {
            avancarImagem.setVisibility(View.GONE);
            dialogEnvioImagens.show();
            TransferenciaEnderecoHelper.enviarImagens(this, login, atendimento, imagens);
        } else if (fechamentoSelecionado.getImagensConclusaoVisita()) {
            atualizarPreview();
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        } else {
            etapaImagens = false;

            // With no images, closings that isFechamentoSolucionado rejects go to the preview, and
            // the others go through movement.
            if ((!TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoSelecionado))) {

                atualizarPreview();
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {
                aplicarEtapasMovimentacao();
            }
        }
    }

    /**
     * Leaves the material list. Calls without stock movement only show a notice and go to the
     * observation card.
     */
    @OnClick
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // An empty list is refused unless the call has a DocEntry.
            if (materiaisMovimentados.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    movimentaEquipamentoCliente = true;
                    exibirEquipamentoCliente();
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * The observation cannot be blank. It is saved before choosing between the preview and a
     * pending images card.
     */
    @OnClick
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            salvarFechamento();
            if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoSelecionado)) {
                atualizarPreview();
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else if (!etapas.getAnexarImagem() && fechamentoSelecionado.getImagensConclusaoVisita()) {
                etapaImagens = true;
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                atualizarPreview();
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Functions.permitidoAvancarCobranca checks the charge choice, and a confirmation dialog opens
     * before the closing is recorded.
     */
    @OnClick
    public void avancarPreviewFechamentoEvent() {
        if (Functions.permitidoAvancarCobranca(fechamentoSelecionado.getGeraCobrancaVisita(), fechamentoSelecionado.isSolucionado(), cobrancaServico.getSelectedItem().toString(), atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(getString(R.string.confirmar_dados));
            alertDialogBuilder.setMessage(getString(R.string.confrimar_dados_fechamento)).
                    setPositiveButton(getString(R.string.confirmar), (dialog, which) -> confirmarFechamento(dialog, which))
                    .setNegativeButton(getString(R.string.cancelar), (dialog1, which1) -> {
                    });
            AlertDialog alt = alertDialogBuilder.create();
            alt.show();
        } else {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    /**
     * Saves the answer to the customer-equipment question. Yes loads the customer's equipment and
     * opens the list, no goes to the observation card.
     */
    @OnClick
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            movimentaEquipamentoCliente = true;
            exibirEquipamentoCliente();
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        salvarFechamento();
    }

    /**
     * Saves the answer to the equipment question. Yes opens the list. No moves through the
     * material and customer-equipment rules the same way aplicarEtapasMovimentacao does, and no
     * radio checked leaves the card unchanged.
     */
    @OnClick
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouMaterial(false);
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        movimentaEquipamentoCliente = true;
                        exibirEquipamentoCliente();
                        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    abrirDialogoEstoque();
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        }
        salvarFechamento();
    }

    /**
     * Saves the answer to the material question. Yes opens the stock dialog and list, no moves to
     * the customer-equipment rule.
     */
    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            abrirDialogoEstoque();
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    movimentaEquipamentoCliente = true;
                    exibirEquipamentoCliente();
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        }
        salvarFechamento();
    }

    /**
     * Ends the connection test and opens the preview with the current fields.
     */
    @OnClick
    public void avancarTesteConexaoEvent() {
        testeConexaoIniciado = false;
        atualizarPreview();
        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    public Dialog getDialogEstoque() {
        return dialogEstoque;
    }

    public void setDialogFinalizar(Dialog dialogFinalizar) {
        dialogFinalizarAtendimento = dialogFinalizar;
    }

    public Dialog getDialogImagensAdicionais() {
        return dialogEnvioImagens;
    }

    public void setDialogEnvioImagens(Dialog dialogEnvioImagens) {
        this.dialogEnvioImagens = dialogEnvioImagens;
    }

    /**
     * Asks the technician to confirm the box stored in the mapping. Only the positive button sets
     * the flag.
     */
    @OnClick
    public void confirmarCaixaEvent() {
        String descricaoCaixa = atendimento.getDadosMapeamento().getDescricaoCaixa();
        if (!descricaoCaixa.trim().equals("")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.confirma_caixa));
            alertDialogBuilder.setMessage(String.format("Confirma que a caixa escolhida é: '%s'", descricaoCaixa)).
                    setPositiveButton(getString(R.string.confirmar), (dialog, which) -> confirmarCaixaDialogo(dialog, which))
                    .setNegativeButton(getString(R.string.cancelar), null);
            alertDialogBuilder.create();
            alertDialogBuilder.show();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.validar_caixa_msg));
        }
    }

    /**
     * Opens the form for new customer equipment. The flags make a restore return to the
     * customer-equipment list instead of the images card.
     */
    @OnClick
    public void criarEquipamentoEvent() {
        this.etapaImagens = false;
        movimentaEquipamentoCliente = true;
        CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap()).show(getSupportFragmentManager(), "CASAP");
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public void setDialogCarregamentoAssinatura(Dialog dialogCarregamentoAssinatura) {
        this.dialogCarregamentoAssinatura = dialogCarregamentoAssinatura;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public void setDialogCarregamentoEquipamentos(Dialog dialogCarregamentoEquipamentos) {
        this.dialogCarregamentoEquipamentos = dialogCarregamentoEquipamentos;
    }

    public Dialog getLoadingDialog() {
        return dialogAssinatura;
    }

    public void setDialogEnvioFechamento(Dialog dialogEnvioFechamento) {
        this.dialogEnvioFechamento = dialogEnvioFechamento;
    }

    /**
     * Hands the call and login to Functions.atualizaAtendimentos.
     */
    @OnClick
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Finishing needs a signature. The finish dialog is shown while the signature image uploads.
     */
    @OnClick
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            dialogFinalizarAtendimento.show();
            TransferenciaEnderecoHelper.enviarImagemAssinatura(this, login, atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    public Button getBotaoAvancarImagem() {
        return avancarImagem;
    }

    public void setDialogSincronizacao(Dialog dialogSincronizacao) {
        this.dialogSincronizacao = dialogSincronizacao;
    }

    /**
     * Stores the charge choice just made, so a resumed closing keeps it.
     */
    public void atualizarCobranca() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    /**
     * Defaults to 0 so callers always get a valid spinner position.
     */
    public Integer getPosicaoCobranca() {
        return cobrancaAnterior != null ? cobrancaAnterior : 0;
    }

    public void setDialogProvisionamento(Dialog dialogProvisionamento) {
        this.dialogProvisionamento = dialogProvisionamento;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public void setDialogCarregaCaixas(Dialog dialogCarregaCaixas) {
        this.dialogCarregaCaixas = dialogCarregaCaixas;
    }

    public EquipmentAdapter getAdapterEquipamentosAutoComplete() {
        return adapterEquipamentosAutoComplete;
    }

    public void setDialogBuscaEquipamentos(Dialog dialogBuscaEquipamentos) {
        this.dialogBuscaEquipamentos = dialogBuscaEquipamentos;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public void setDialogEstoque(Dialog dialogEstoque) {
        this.dialogEstoque = dialogEstoque;
    }

    public Fechamento getFechamento() {
        return fechamentoSelecionado;
    }

    public void setDialogConfirmacaoFechamento(Dialog dialogConfirmacaoFechamento) {
        this.dialogConfirmacaoFechamento = dialogConfirmacaoFechamento;
    }

    /**
     * Only non-blank values are saved, so clearing a field keeps the last stored seal or model.
     */
    @OnTextChanged
    public void lacreModeloEquipamentoChanged(CharSequence text) {
        if (!lacre.getText().toString().trim().equals("")) {
            dadosFechamento.setLacre(lacre.getText().toString());
            salvarFechamento();
        }
        if (!modeloEquipamento.getText().toString().trim().equals("")) {
            dadosFechamento.getModeloEquipamento().setModelo(modeloEquipamento.getText().toString());
            salvarFechamento();
        }
    }

    public Button getBotaoFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void setDialogAutorizacao(Dialog dialogAutorizacao) {
        this.dialogAutorizacao = dialogAutorizacao;
    }

    public Login getLogin() {
        return login;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public List<Material> getMateriais() {
        return materiaisMovimentados;
    }

    public void setAssinaturaExistente(boolean assinaturaExistente) {
        this.assinaturaExistente = assinaturaExistente;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Strips colons from the scanned MAC and accepts only 12 characters. Example:
            // "AA:BB:CC:DD:EE:FF" becomes 12 characters and is kept, while any other length shows
            // a toast and clears the field.
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && !this.leitorMovEquipamento) {
                IntentResult retorno = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (retorno != null) {
                    if (retorno.getContents() != null) {
                        String mac = retorno.getContents().replace(":", "");
                        if (mac.length() != 12) {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                            mac = "";
                        }
                        macOnuText.setText(mac);
                    }
                }
            } else if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && this.leitorMovEquipamento) {
                IntentResult retorno = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (retorno != null) {
                    if (retorno.getContents() != null) {
                        String mac = retorno.getContents().replace(":", "");
                        if (mac.length() == 12) {
                            EquipmentSearch.searchEquipment(this, mac);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else if (!movimentaEquipamentoCliente && !this.leitorMovEquipamento) {
                etapaImagens = true;
            }
            if (resultCode == RESULT_OK) {
                // The photo is the pending entry at index quantidadeImagens. Its thumbnail is
                // added, the counter advances, and the path is stored as not uploaded.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    File file = imagens.get(quantidadeImagens).getArquivo();
                    String path = file.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap myBitmap = BitmapFactory.decodeFile(path, options);
                    int width = 80;
                    int height = 80;
                    Bitmap bitmap = Bitmap.createScaledBitmap(myBitmap, width, height, true);
                    adicionarMiniatura(bitmap, quantidadeImagens);
                    quantidadeImagens++;
                    if (quantidadeImagens >= limiteImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    imagensSalvas.getImagens().add(new ImagemSalva(file));
                    salvarImagensSalvas();
                }
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // The picked content is copied to a file of this call, named for the chosen
                    // type, and then handled like a photo.
                    Uri selectImage = data.getData();
                    File file = ImageFileUtils.getFileFromUri(this, selectImage, tipoImagemAtual, atendimento.getCodContrato());
                    if (file != null) {
                        tipoImagemAtual = (tipoImagemAtual == null || tipoImagemAtual.trim().equals("")) ? "PADRAO" : tipoImagemAtual;
                        File file2 = ImageFileUtils.createImageFile(this, tipoImagemAtual, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(file, file2);
                        imagens.add(new ImagemFechamento(file2, tipoImagemAtual));
                        tiposImagensAdicionados.add(tipoImagemAtual);

                        String path = file2.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap myBitmap = BitmapFactory.decodeFile(path, options);
                        int width = 80;
                        int height = 80;
                        Bitmap bitmap = Bitmap.createScaledBitmap(myBitmap, width, height, true);
                        adicionarMiniatura(bitmap, quantidadeImagens);
                        quantidadeImagens++;
                        if (quantidadeImagens >= limiteImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getImagens().add(new ImagemSalva(file2));
                        salvarImagensSalvas();
                    }
                }
            } else {
                // A cancelled capture drops the entry and type that tirarFoto added in advance.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    imagens.remove(quantidadeImagens);
                    tiposImagensAdicionados.remove(quantidadeImagens);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same rollback applies when decoding or scaling a photo or gallery image throws.
            // The size check keeps remove from running when no entry was added.
            if ((requestCode == TipoCaptura.FOTO.getCodigo() || requestCode == TipoCaptura.GALERIA.getCodigo()) && imagens.size() > quantidadeImagens) {
                imagens.remove(quantidadeImagens);
                tiposImagensAdicionados.remove(quantidadeImagens);
            }
        }
        // Every result except a barcode scan ends on the image card; a scan keeps the current step.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Saves the call, closing, steps and images, clears keep-screen-on, then navigates up.
     */
    @Override
    public void onBackPressed() {
        atualizarPreview2();
        salvarFechamento();
        salvarEtapas();
        salvarImagensSalvas();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Binds the views, loads the login and the call, and sets up the lists and location. The
     * screen stays on while the activity is open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_transfend_fibra);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginBox.findFirstOrNew();
        // The id defaults to 0 when the intent has none. A call that is not found, or has no code,
        // ends the activity before any list is created.
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));

        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            finish();
            return;
        }

        // The lists must exist before configurarListas hands them to the adapters.
        this.equipamentosMovimentados = new ArrayList<>();
        this.materiaisMovimentados = new ArrayList<>();
        this.imagens = new ArrayList<>();
        this.equipamentosTecnico = new ArrayList<>();
        this.equipamentosClienteMovimentados = new ArrayList<>();

        configurarListas();

        // Standard-login calls split the row in half so the equipment-change button fits beside
        // the box button. Other calls give the box button the full width.
        if (atendimento.getLoginPadrao()) {
            alterarCaixaGuideline.setGuidelinePercent(0.5f);
            trocouEquipamento.setVisibility(View.VISIBLE);
        } else {
            alterarCaixaGuideline.setGuidelinePercent(1.0f);
            trocouEquipamento.setVisibility(View.GONE);
        }

        tiposImagensAdicionados = new ArrayList<>();

        macOnuText.addTextChangedListener(new MacAddressWatcher(macOnuText));

        autorizacaoRealizada = false;

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Keeps only the last location of each batch. Null results are ignored.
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

    /**
     * Releases the helper before unbinding the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechTransfEndFibraHelper.libera();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The return item finishes without the saves that onBackPressed performs. onPause still
        // saves.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    /**
     * Saves everything, including the signature path, and stops location updates while the screen
     * is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        atualizarPreview2();
        salvarEtapas();
        salvarFechamento();
        salvarImagensSalvas();
        salvarAssinatura();
        pararAtualizacaoLocalizacao();
    }

    /**
     * Location updates run only while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iniciarAtualizacaoLocalizacao();
    }

    /**
     * Restores state on every start, in order. The helper comes first because the steps below show
     * cards. etapas must exist before carregarImagensSalvas reads it. dadosFechamento must exist
     * before configurarTipoFechamento and preencherMapeamento use it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FechTransfEndFibraHelper.inicializa(this);
        TransferenciaDialogDispatcher.showFor(this);
        TransferenciaEnderecoHelper.carregarTiposImagens(this, login);
        TransferenciaFibraActions.loadJustificativas(this, login);
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new Etapas enables the plan unless the contract status is AGUARDANDO_INSTALACAO.
            etapas.setAtivarPlano(!SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao().equals(atendimento.getStatusContrato()));
            salvarEtapas();
        }
        carregarImagensSalvas();
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        configurarTipoFechamento();
        preencherMapeamento();
        carregarEquipamentosTecnico(null);
    }

    public RecyclerView getListaMateriais() {
        return materiaisLista;
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    /**
     * Asks whether to provision now. Yes opens the provisioning fragment, no records that
     * provisioning was skipped.
     */
    @OnClick
    public void provisionarEquipamentoEvent() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(R.string.atencao);
        alertDialogBuilder.setMessage(R.string.voce_deseja_realizar_provisionamento).
                setPositiveButton(R.string.sim, (dialog, which) -> realizarProvisionamento(dialog, which))
                .setNegativeButton(R.string.n_o, (dialog1, which1) -> marcarProvisionamentoNaoRealizado(dialog1, which1));
        AlertDialog alt = alertDialogBuilder.create();
        alt.show();
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setDialogAssinatura(Dialog dialogAssinatura) {
        this.dialogAssinatura = dialogAssinatura;
    }

    public StatusTecnicoAtendimento getStatusAtendimento() {
        return statusAtendimento;
    }

    /**
     * Takes the charge position from the spinner listener. A stored "N" charge clears the selected
     * service, and the service layout is then shown or hidden for the closing.
     */
    public void setPosicaoCobranca(Integer cobrancaAnterior) {
        this.cobrancaAnterior = cobrancaAnterior;
        if ("N".equals(dadosFechamento.getGeraCobranca())) {
            dadosFechamento.setIdServicoSelecionado(null);
            Log.e("setCobrancaAnterior", "" + dadosFechamento.getIdServicoSelecionado());
        }
        Functions.exibeServicoCobranca(servicoCobrancaLayout, fechamentoSelecionado, dadosFechamento.getGeraCobranca());
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    @OnClick
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Opens the ONU picker over equipamentosTecnico, showing the current choice and scrolled to
     * its position. Confirm hands the result to selecionarOnu.
     */
    @OnClick
    public void selecionarOnuEvent() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_onu, null);
        RecyclerView listOnu = view.findViewById(R.id.listOnu);
        Button cancelar = view.findViewById(R.id.cancelar);
        Button confirmar = view.findViewById(R.id.confirmar);
        Dialog dialogSelect = new Dialog(this);
        dialogSelect.setContentView(view);
        dialogSelect.setCancelable(false);
        OnuAdapter onuAdapter = new OnuAdapter(equipamentosTecnico, this, onuSelecionada);
        listOnu.setAdapter(onuAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listOnu.setLayoutManager(mLayoutManager);
        listOnu.scrollToPosition(posicaoOnu);
        cancelar.setOnClickListener(view3 -> dialogSelect.dismiss());
        confirmar.setOnClickListener(view2 -> selecionarOnu(listOnu, dialogSelect, view2));
        dialogSelect.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int dialogWidth = size.x;
        int dialogHeight = size.y;
        dialogSelect.getWindow().setLayout(dialogWidth, dialogHeight);
        dialogCarregaCaixas.dismiss();
        dialogSelect.show();
    }

    public Button getBotaoVerificarNovamente() {
        return verficarNovamente;
    }

    /**
     * Requests authorization only once. The mapping advance stays hidden until
     * exibirAlertaAutorizacao reports the answer.
     */
    @OnClick
    public void trocouEquipamentoEvent() {
        if (!autorizacaoRealizada) {
            dialogAutorizacao.show();
            avancarDadosMapeamento.setVisibility(View.INVISIBLE);
            Handler handler = new Handler();
            handler.post(() -> autorizarTrocaEquipamento());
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

    public void setTiposImagensPadrao(List<String> tiposImagensPadrao) {
        this.tiposImagensPadrao = tiposImagensPadrao;
    }

    /**
     * Opens the equipment check for the customer. The flags make a restore return to the
     * customer-equipment list.
     */
    @OnClick
    public void verificarEquipamentoEvent() {
        this.etapaImagens = false;
        movimentaEquipamentoCliente = true;
        VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap()).show(getSupportFragmentManager(), "VESAP");
    }

    /**
     * Starts the connection test view. testeConexaoIniciado makes atualizarEtapasFechamento return
     * to it.
     */
    @OnClick
    public void verificarNovamenteEvent() {
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getBotaoVerificarNovamente().setVisibility(View.GONE);
        voltarVerificaConexao.setVisibility(View.GONE);
        testeConexaoIniciado = true;
    }

    @OnClick
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * Back from the customer-equipment list: OPCIONAL returns to its question. Otherwise the
     * nearest earlier step whose rule is not NAO is shown, material before equipment, falling back
     * to the first card.
     */
    @OnClick
    public void voltarEquipamentoClienteEvent() {
        movimentaEquipamentoCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                aplicarEtapasMaterial();
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                aplicarEtapasEquipamento();
            } else {
                aplicarEtapasInicial();
            }
        }

    }

    /**
     * Back from the equipment list: OPCIONAL returns to its question, otherwise to the first card.
     */
    @OnClick
    public void voltarEquipamentoEvent() {
        leitorMovEquipamento = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            aplicarEtapasInicial();
        }
    }

    /**
     * Back from images. Closings that isFechamentoSolucionado rejects return to the observation
     * card, others to the connection check or the mapping card.
     */
    @OnClick
    public void voltarImagemEvent() {
        if ((!TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoSelecionado))) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona()) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndFibraHelper.mostraEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        }
        etapaImagens = false;
    }

    /**
     * Back from materials: to the equipment step when stock moves and the equipment rule is not
     * NAO, otherwise to the first card.
     */
    @OnClick
    public void voltarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            aplicarEtapasEquipamento();
        } else {
            aplicarEtapasInicial();
        }
    }

    /**
     * Back from the observation card for accepted closings. The latest active movement step wins,
     * in the order customer equipment, material, equipment. Rejected closings stay on the card.
     */
    @OnClick
    public void voltarObservacaoFechamentoEvent() {
        if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoSelecionado)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    aplicarEtapasEquipamentoCliente();
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    aplicarEtapasMaterial();
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    aplicarEtapasEquipamento();
                    return;
                }
            }
            aplicarEtapasInicial();
        }
    }

    /**
     * Back from the preview: the observation card, or the images card when images are still
     * required.
     */
    @OnClick
    public void voltarPreviewFechamentoEvent() {
        if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoSelecionado)) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (etapas.getAnexarImagem()) {
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            etapaImagens = true;
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back from the customer-equipment question, following the same material-then-equipment order
     * as voltarEquipamentoClienteEvent.
     */
    @OnClick
    public void voltarTemMovimentacaoEquiClienteEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            aplicarEtapasMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            aplicarEtapasEquipamento();
        } else {
            aplicarEtapasInicial();
        }
    }

    @OnClick
    public void voltarTemMovimentacaoEvent() {
        aplicarEtapasInicial();
    }

    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            aplicarEtapasEquipamento();
        } else {
            aplicarEtapasInicial();
        }
    }

    /**
     * Cancels the connection test and returns to the observation card.
     */
    @OnClick
    public void voltarTesteConexaoEvent() {
        testeConexaoIniciado = false;
        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Public entry that adds a customer item to the return list and refreshes it.
     */
    public void adicionarEquipamentoClienteLista(Equipamento equipamento) {
        equipamentosClienteMovimentados.add(equipamento);
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosClienteMovimentados);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Loads the customer's equipment only when neither the spinner nor the return list has items,
     * so repeated visits do not reload it.
     */
    public void exibirEquipamentoCliente() {
        if ((adapterEquipamentosCliente == null || adapterEquipamentosCliente.isEmpty()) && (equipamentosClienteMovimentados == null || equipamentosClienteMovimentados.isEmpty())) {
            dialogCarregamentoEquipamentos.show();
            carregarDadosCliente();
            movimentaEquipamentoCliente = true;
        }
    }

    public void setEtapaImagens(Boolean valor) {
        this.etapaImagens = valor;
    }

    /**
     * Only non-SAP logins load the technician's materials here, behind the stock dialog.
     */
    public void abrirDialogoEstoque() {
        if (!login.getIntegraSap()) {
            dialogEstoque.show();
            TransferenciaEnderecoHelper.carregarMateriaisTecnico(this, login);
        }
    }

    /**
     * Picks the first movement step from the call's rules. Equipment comes first (OPCIONAL asks,
     * SIM opens the list), then material, then customer equipment. When nothing moves, the
     * observation card is shown. Calls without stock movement show a notice and go straight to the
     * observation card.
     */
    public void aplicarEtapasMovimentacao() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                dadosFechamento.setMovimentouEquipamento(true);
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        exibirEquipamentoCliente();
                        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                dadosFechamento.setMovimentouMaterial(true);
                abrirDialogoEstoque();
                FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechTransfEndFibraHelper.mostraEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }
}
