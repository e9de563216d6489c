/*
 * Walks a technician through closing one service on a single screen of step cards. Lifecycle
 * methods load the service, its step flags, closing data and saved images, and button handlers
 * then move between steps by calling FechMigraOutrosPreviewHelper.applyCardVisibility.
 * atualizarBotoesEtapa rebuilds the current step whenever the closing type is selected again. The
 * per-service movement rule decides whether each movement step opens as a yes/no question or as a
 * list, or is skipped; the values NAO and SIM are tested going forward, and OPCIONAL only on the
 * back path. The shared fields hold the working lists and flags, which the salvar* methods write
 * back on pause, on back press and at each confirming step, while photos, signature and final
 * submission are handed to FechamentoMigracao together with this activity.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Outros;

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
import br.net.rallazo.Activity.Migracao.Helpers.FechamentoMigracaoChecks;
import br.net.rallazo.Activity.Migracao.Helpers.FechamentoMigracaoDialogs;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.category.MigrationSelectionListener;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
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
import br.net.rallazo.data.ativacao.AtivarPlanoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.cache.fechamento.DadosFechamentoBox;
import br.net.rallazo.cache.fechamento.EtapasBox;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.atendimento.TecnicoSync;
import br.net.rallazo.migracao.fechamento.FechamentoMigracao;
import br.net.rallazo.activation.outros.OutrosActivation;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Step-by-step closing screen for one service (atendimento), whose code arrives as an intent
 * extra. Progress is kept per service code in Etapas, DadosFechamento and ImagensSalvas and
 * reloaded in onStart. Steps are twelve cards switched by FechMigraOutrosPreviewHelper.applyCardVisibility, and
 * the comments call them slots 1 to 12 in argument order. Slot 2 is the photo step; slots 3-4, 5-6
 * and 7-8 are the equipment, material and client-equipment steps, where the first of each pair
 * opens for an optional rule and the second for SIM; slot 9 follows them; slot 10 is the preview;
 * slot 11 waits for the signature; slot 12 marks a finished service. Every applyCardVisibility
 * call here makes exactly one slot VISIBLE, except the all-GONE call in atualizarBotoesEtapa.
 */
public class FechMigraOutrosActivity extends AppCompatActivity {

    /**
     * Working list of attached images, kept in the same order as the thumbnails in gridImagens, so
     * a grid child index is also an index here. abrirCamera appends an entry before the camera
     * returns, so while a capture is pending the list holds one more entry than numImagens, and
     * that extra entry sits at index numImagens.
     */
    private List<ImagemFechamento> imagens;
    /**
     * Required length of a scanned code once its colons are removed; onActivityResult searches
     * only codes of exactly this length. A scan of 17 characters containing five colons leaves 12
     * and is searched, while a scan of 11 characters shows the invalid toast instead.
     */
    private static final int BARCODE_LENGTH = 12;
    /**
     * Fallback image type, used when no type is chosen or when the chosen text trims to
     * DESCRICAO_PADRAO_ATENDIMENTO; the camera and gallery paths both fall back to it.
     */
    private static final String CODIGO_PADRAO_TIPO_FECHAMENTO = "PADRAO";
    /**
     * Serves as the default text written into justifications, observations and the autocomplete
     * field, and as the value that text inputs are compared with to decide whether anything was
     * typed.
     */
    private static final String DESCRICAO_PADRAO_ATENDIMENTO = "";
    /**
     * Thumbnails in gridImagens are scaled to WIDTH by HEIGHT pixels after a reduced-size decode.
     */
    private static final int WIDTH = 80;
    private static final int HEIGHT = 80;
    /**
     * Signature file. carregarImagensSalvas restores it from the path stored in imagensSalvas, or
     * setAssinatura sets it; registrarAssinatura stores its path and finalizarAtendimentoEvent
     * uploads it.
     */
    private File assinatura;
    /**
     * Image types kept in the same order as imagens, so avancarImagemEvent can check that every
     * required type was captured. Camera results and their cancellations index it by numImagens,
     * so this list and imagens must stay the same length.
     */
    private List<String> tiposSalvos;
    /**
     * Loaded or created in preencherCabecalho; its start time feeds both the header and
     * dataInicioAtendimento in salvarDadosFinalizacao.
     */
    private StatusTecnicoAtendimento statusTecnico;
    /**
     * Persisted record of this service's image paths, upload states and signature path, written
     * through salvarImagens after every change.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Spinner position of the closing type, set either by carregarTiposFechamento from the saved
     * closing id or by onMigrationItemSelected.
     */
    private Integer posicaoTipoFechamento;
    private Unbinder unbinder;
    /**
     * Type chosen for a gallery pick. It is held in a field because the type is needed again only
     * when onActivityResult receives the picked image.
     */
    private String tipoFotoAtual;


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
     * Activation record for this service, loaded or created in onStart. isFechamentoResolvido
     * receives it together with fechamento, and avancarDadosMapeamentoEvent fills its activation
     * data before sending.
     */
    private AtivarPlano ativarPlano;
    /**
     * The Dialog fields are assigned only through the public setters. Most show and dismiss calls
     * here do not check for null, so the matching setter must run before them.
     */
    private Dialog dialogSelecao;

    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;

    private Dialog dialogImagens;

    @BindView(R.id.dadosMapeamentoCard)
    CardView dadosMapeamentoCard;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    @BindView(R.id.drawer)
    DrawerLayout drawer;


    private Dialog dialogFinalizar;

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

    private Dialog dialogConfirmar;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    private Dialog dialogAssinatura;

    @BindView(R.id.gridImagens)
    GridLayout gridImagens;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    private Dialog dialogMovimentacao;
    private Dialog dialogCarregando;

    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;

    private Dialog dialogMaterial;
    private Dialog dialogCarregandoEquipamento;
    private Dialog dialogLista;
    private Dialog dialogEquipamento;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;

    @BindView(R.id.movimentaEquipamentosCard)
    CardView movimentaEquipamentosCard;

    @BindView(R.id.movimentaEquipamentosClienteCard)
    CardView movimentaEquipamentosClienteCard;

    @BindView(R.id.movimentaMateriaisCard)
    CardView movimentaMateriaisCard;

    /**
     * The service being closed, loaded in onCreate from the code carried by the intent. onCreate
     * finishes the screen when the service is missing, so the other methods read it without
     * checks.
     */
    private Atendimento atendimento;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    /**
     * Closing type currently selected. It stays unassigned until carregarTiposFechamento finds the
     * confirmed type or onMigrationItemSelected runs, and most step logic reads it.
     */
    private Fechamento fechamento;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;

    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    /**
     * Technician session read from LoginBox. Its getIntegraSap value switches every stock path
     * between storing full item lists and storing code-only records.
     */
    private Login login;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;

    /**
     * Adapter of the equipment autocomplete, rebuilt by carregarEquipamentosAutoComplete. Items
     * leave it when they are added to equipamentosMov and return to it through
     * devolverEquipamento.
     */
    private EquipmentAdapter equipamentosAutoAdapter;
    /**
     * Installed-equipment list for slot 4, shown by InstallEquipmentAdapter and copied into
     * dadosFechamento by salvarDadosFinalizacao; preencherPreview may replace it with the
     * persisted list.
     */
    private List<Equipamento> equipamentosMov;
    /**
     * Client equipment being returned in slot 8, shown by SupportEquipmentAdapter and copied into
     * dadosFechamento by salvarDadosFinalizacao.
     */
    private List<Equipamento> equipamentosCliente;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    /**
     * Materials for slot 6, shown by MaterialAdapter, with each quantity carried on its Material;
     * preencherPreview may replace the list from persisted data.
     */
    private List<Material> materiais;

    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.temMovimentacaoEquipamentoClienteCard)
    CardView temMovimentacaoEquipamentoClienteCard;

    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Equipamento equipamentoSelecionado;
    private Equipamento equipamentoClienteSelecionado;

    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;

    @BindView(R.id.visualizarOSAssinadaCard)
    CardView visualizarOSAssinadaCard;

    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;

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

    /**
     * Spinner adapter of the client equipment still available to pick. onEquipamentosLoaded
     * creates it, so it stays null until the first load finishes.
     */
    private ArrayAdapter<Equipamento> equipamentoClienteAdapter;
    /**
     * Persisted step flags for this service (photos done, type confirmed, signature, signed OS,
     * plan activation), loaded or created in onStart.
     */
    private Etapas etapas;
    /**
     * Persisted closing data for this service, created in onStart when none is stored. The step
     * handlers set its movement flags, and salvarDadosFinalizacao fills in the rest.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Once numImagens reaches this value the add button is hidden; excluirImagem shows it again.
     */
    private final int maxImagens = 6;// Quantidade máxima de imagens.
    /**
     * Also serves as the index of the next thumbnail in gridImagens and of a pending camera entry
     * in imagens.
     */
    private int numImagens = 0;// Número de imagens adicionadas.
    /**
     * When true, atualizarBotoesEtapa opens slot 2 ahead of the other steps. It is set on several
     * paths into the photo step, and cleared by carregarImagensSalvas, by voltarImagemEvent and by
     * the no-photo branch of avancarImagemEvent.
     */
    private boolean fotoPendente = false;
    /**
     * Set when a signature file is known; finalizarAtendimentoEvent refuses to send without it.
     * Together with assinaturaCarregada it keeps the signature dialog from opening a second time.
     */
    private boolean assinaturaPresente = false;
    /**
     * Image types offered in the selection dialog. The list starts from the default types and can
     * be replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * True while the client-equipment list step is in use. atualizarBotoesEtapa then reopens slot
     * 8, and onActivityResult does not mark a photo as pending.
     */
    private boolean movEquipamentoClienteAtivo;
    /**
     * True after the barcode reader is opened from the equipment step. Scan results are accepted
     * only while it is set, and atualizarBotoesEtapa reopens slot 4.
     */
    private boolean leitorAberto;

    /**
     * True when the signature was restored from storage; assinarNovamenteEvent then does not open
     * the dialog.
     */
    private boolean assinaturaCarregada = false;

    public FechMigraOutrosActivity() {
        movEquipamentoClienteAtivo = false;
        leitorAberto = false;
    }

    /**
     * Writes imagensSalvas through ImagensSalvasBox. It is called after every change to the saved
     * images, and on pause and back press.
     */
    private void salvarImagens() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * Click listener that atualizarBotoesEtapa sets on the preview's advance button when a
     * signature is required and already recorded; it submits without the confirmation dialog.
     */
    private void onFinalizarAssinaturaObrigatoria(View v) {
        enviarFinalizacao();
    }

    /**
     * Listener that atualizarBotoesEtapa sets when the confirmed type needs no signature; it
     * submits straight away.
     */
    private void onFinalizarAssinaturaNaoObrigatoria(View v) {
        enviarFinalizacao();
    }

    /**
     * Listener that atualizarBotoesEtapa sets for confirmed types outside the resolved path; it
     * submits straight away.
     */
    private void onFinalizarEtapaInicial(View v) {
        enviarFinalizacao();
    }

    /**
     * Positive button of the confirmation dialog built in avancarPreviewFechamentoEvent.
     */
    private void onConfirmarDados(DialogInterface dialog, int id) {
        iniciarFinalizacao();
    }

    /**
     * Back-navigation target for the equipment step. It opens the list (slot 4) when equipment
     * movement was already saved as true, and the yes/no question (slot 3) otherwise.
     */
    private void mostraBotoesEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Makes the same choice for client equipment, between slot 8 and slot 7. Setting
     * movEquipamentoClienteAtivo on the list branch lets atualizarBotoesEtapa return to slot 8 if
     * the type spinner fires again.
     */
    private void mostraBotoesEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            movEquipamentoClienteAtivo = true;
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Makes the same choice for materials: slot 6 when material movement was saved as true, slot 5
     * otherwise.
     */
    private void mostraBotoesMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Choosing an item in the autocomplete adds it at once, so no separate add tap is needed after
     * picking.
     */
    private void onEquipamentoSelecionado(AdapterView<?> parent, View view, int position, long id) {
        equipamentoSelecionado = equipamentosAutoAdapter.getItem(position);
        adicionaEquipamentoEvent();
    }

    /**
     * Returns to the photo step only when the type requires photos and they are not yet done.
     * Otherwise no card changes, so a back tap that ends here leaves the current card in place.
     */
    private void mostraBotoesImagens() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            fotoPendente = true;
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * The adapters wrap the list instances that exist at this point, so onCreate must create the
     * lists first. Later handlers pass the current list to the adapter through setEquipments or
     * setMaterials before notifying it.
     */
    private void configurarListas() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosMov, this));
        LinearLayoutManager equipamentosLayoutManagers = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(equipamentosLayoutManagers);
        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        LinearLayoutManager materiaisLayoutManagers = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(materiaisLayoutManagers);
        equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosCliente, this));
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layoutManagers);
    }

    /**
     * Finds the checked radio button among the generated type buttons; the checked id is the same
     * on every pass, so the loop only locates its button. The type is kept in tipoFotoAtual
     * because the gallery result arrives later, in onActivityResult.
     */
    private void onGaleriaSelecionada(List<View> tipos, RadioGroup radioGroup, Dialog dialog, View view) {
        boolean selecao = false;
        String tipoImagem = CODIGO_PADRAO_TIPO_FECHAMENTO;

        for (View tipo : tipos) {
            RadioButton radioButton = (RadioButton) tipo;
            int selectedId = radioGroup.getCheckedRadioButtonId();
            if (selectedId == radioButton.getId()) {
                // Strips the required-type suffix that mostrarDialogoSelecaoImagem appends, so
                // tiposSalvos holds the plain type and can match the required list.
                tipoImagem = radioButton.getText().toString().replace(" (*OBRIGAT\u00d3RIO)", "");
                selecao = true;
                break;
            }
        }
        if (selecao) {
            if (!tipoImagem.trim().equals(DESCRICAO_PADRAO_ATENDIMENTO)) {
                tipoFotoAtual = tipoImagem.trim();
            } else {
                tipoFotoAtual = CODIGO_PADRAO_TIPO_FECHAMENTO;
            }

            // Offers two gallery routes in one chooser: a content picker as the main entry and the
            // media-store picker as an extra initial intent. The result comes back under the
            // GALERIA request code.
            Intent intentGaleria = new Intent(Intent.ACTION_GET_CONTENT);
            intentGaleria.setType("image/*");
            Intent intentGaleria2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentGaleria2.setType("image/*");

            Intent chooserIntent = Intent.createChooser(intentGaleria, getString(R.string.selecione_imagem));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentGaleria2});

            startActivityForResult(
                    Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)),
                    TipoCaptura.GALERIA.getCodigo()
            );

            // The type dialog closes only after the gallery has been launched. With no type
            // checked it stays open and an alert is shown on the radio group.
            dialog.dismiss();
        } else {
            Functions.alertInfor(
                    radioGroup,
                    getString(R.string.deve_selecionar_tipo_foto)
            );
        }
    }

    private void adicionarEquipamentoAdapter(Equipamento equipamento) {
        equipamentosAutoAdapter.add(equipamento);
    }

    private void adicionarEquipamentoClienteAdapter(Equipamento equipamento) {
        equipamentoClienteAdapter.add(equipamento);
    }

    /**
     * Uses the same type lookup as the gallery path, but passes the type straight to abrirCamera,
     * which names and registers the file before the camera opens.
     */
    private void onCameraSelecionada(List<View> tipos, RadioGroup radioGroup, Dialog dialog, View view) {
        String tipoImagem = CODIGO_PADRAO_TIPO_FECHAMENTO;
        boolean selecao = false;

        for (View tipo : tipos) {
            RadioButton radioButton = (RadioButton) tipo;
            int selectedId = radioGroup.getCheckedRadioButtonId();

            if (selectedId == radioButton.getId()) {
                tipoImagem = radioButton.getText().toString().replace(" (*OBRIGAT\u00d3RIO)", "");
                selecao = true;
                break;
            }
        }
        if (selecao) {
            if (!tipoImagem.trim().equals(DESCRICAO_PADRAO_ATENDIMENTO)) {
                tipoImagem = tipoImagem.trim();
            } else {
                tipoImagem = CODIGO_PADRAO_TIPO_FECHAMENTO;
            }
            abrirCamera(tipoImagem);
            dialog.dismiss();
        } else {
            Functions.alertInfor(
                    radioGroup,
                    getString(R.string.deve_selecionar_tipo_foto)
            );
        }
    }

    /**
     * Recomputes the visible step from the closing type, the persisted Etapas flags and the
     * in-memory flags fotoPendente, movEquipamentoClienteAtivo and leitorAberto.
     * onMigrationItemSelected calls it on every type change.
     */
    private void atualizarBotoesEtapa() {
        // A closing code of -100 hides all twelve slots and skips every other check.
        if (fechamento.getCodFechamento().longValue() == -100L) {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else {
            // Once the OS is signed, the outermost else shows slot 12 whatever the type.
            if (!etapas.getOsAssinada()) {
                // In this method, types that isFechamentoResolvido rejects never reach a movement
                // card: they show the photos or slot 9, and their preview submits directly.
                if (!FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)) {
                    voltarImagem.setVisibility(View.VISIBLE);
                    voltarObservacaoFechamento.setVisibility(View.GONE);
                    // While the type is not yet confirmed, the photo step opens if a photo is
                    // pending, and slot 9 opens otherwise.
                    if (!etapas.getFechamento()) {
                        if (!fotoPendente) {
                            FechMigraOutrosPreviewHelper.applyCardVisibility(
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.VISIBLE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE
                            );
                        } else {
                            voltarImagem.setVisibility(View.VISIBLE);
                            FechMigraOutrosPreviewHelper.applyCardVisibility(
                                    View.GONE,
                                    View.VISIBLE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE
                            );
                        }

                        // On this path the preview button reads as finishing, without the forward
                        // arrow, because no step follows the preview.
                        FechMigraOutrosPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    } else {
                        if (!etapas.getOsAssinada()) {

                            // When the type is confirmed but the OS is unsigned, the preview is
                            // rebuilt from persisted data and its advance button now submits
                            // directly. Hiding the back button leaves submission as the only
                            // action on the preview.
                            preencherPreview();

                            FechMigraOutrosPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(FechMigraOutrosActivity.this::onFinalizarEtapaInicial);

                            voltarPreviewFechamento.setVisibility(View.GONE);
                            FechMigraOutrosPreviewHelper.applyCardVisibility(
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.VISIBLE,
                                    View.GONE,
                                    View.GONE
                            );
                        } else {
                            FechMigraOutrosPreviewHelper.applyCardVisibility(
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.VISIBLE
                            );
                        }
                    }
                } else {
                    // Resolved types show the observation card's back button. The photo card's
                    // back button is hidden while the type is unconfirmed.
                    voltarObservacaoFechamento.setVisibility(View.VISIBLE);
                    if (!etapas.getFechamento()) {
                        voltarImagem.setVisibility(View.GONE);
                        // Movement steps open only when the contract status equals the HABILITADO
                        // description or etapas.getAtivarPlano is set; otherwise slot 1 runs the
                        // activation first.
                        if ((atendimento.getStatusContrato() != null && atendimento.getStatusContrato().equals(SituacaoHabilitacao.HABILITADO.getDescricao())) || etapas.getAtivarPlano()) {
                            // The order of checks sets precedence. A pending photo comes first,
                            // then an open client-equipment list, then an open barcode reader,
                            // then the first movement step once photos are done or not required.
                            // If none of these applies, the photo step opens.
                            if (fotoPendente) {
                                FechMigraOutrosPreviewHelper.applyCardVisibility(
                                        View.GONE,
                                        View.VISIBLE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE
                                );
                            } else if (movEquipamentoClienteAtivo) {
                                FechMigraOutrosPreviewHelper.applyCardVisibility(
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.VISIBLE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE
                                );
                            } else if (leitorAberto) {
                                FechMigraOutrosPreviewHelper.applyCardVisibility(
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.VISIBLE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE
                                );
                            } else if (etapas.getAnexarImagem() || !fechamento.getImagensConclusaoVisita()) {

                                // atualizarMovimentacao picks the first movement card from the
                                // service's rules.
                                atualizarMovimentacao();

                            } else {
                                FechMigraOutrosPreviewHelper.applyCardVisibility(
                                        View.GONE,
                                        View.VISIBLE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE
                                );
                            }
                        } else {
                            FechMigraOutrosPreviewHelper.applyCardVisibility(
                                    View.VISIBLE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE
                            );
                        }
                        // The forward arrow marks that confirmation and signature still follow the
                        // preview on this path.
                        FechMigraOutrosPreviewHelper.setPreviewText(getString(R.string.avancar));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                    } else {

                        // When the data is already confirmed, the preview is refilled from
                        // persisted data and the code then branches on whether a signature is
                        // required.
                        preencherPreview();

                        if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                            FechMigraOutrosPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(FechMigraOutrosActivity.this::onFinalizarAssinaturaNaoObrigatoria);
                            voltarPreviewFechamento.setVisibility(View.GONE);
                            FechMigraOutrosPreviewHelper.applyCardVisibility(
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.VISIBLE,
                                    View.GONE,
                                    View.GONE
                            );
                        } else {
                            // With a signature recorded, the preview submits directly until the OS
                            // is signed, and slot 12 shows after that.
                            if (etapas.getAssinatura()) {

                                if (!etapas.getOsAssinada()) {
                                    FechMigraOutrosPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                                    avancarPreviewFechamento.setOnClickListener(FechMigraOutrosActivity.this::onFinalizarAssinaturaObrigatoria);
                                    voltarPreviewFechamento.setVisibility(View.GONE);
                                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.VISIBLE,
                                            View.GONE,
                                            View.GONE
                                    );
                                } else {
                                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.VISIBLE
                                    );
                                }
                            } else {
                                // With no signature recorded yet, the dialog opens unless a
                                // signature was already loaded or reported present. Slot 11 is
                                // shown only for services that move stock; for other services the
                                // cards stay as they were.
                                if (!assinaturaCarregada && !assinaturaPresente) {
                                    SignatureDialogHelper.showSignatureDialog(
                                            FechMigraOutrosActivity.this,
                                            atendimento.getCodAtendimento()
                                    );
                                }

                                if (atendimento.getMovimentaEstoqueAtendimento()) {
                                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.VISIBLE,
                                            View.GONE
                                    );
                                }
                            }
                        }
                    }
                }
            } else {
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE
                );
            }
        }
    }

    /**
     * Deletes the image at position id from imagens and gridImagens, which share the same order.
     * The saved record removed is the first one whose path matches, and the type removed from
     * tiposSalvos is the first equal one, which need not sit at id. For example, with tiposSalvos
     * [A, B, A], deleting the third image removes index 0 and leaves [B, A], which still holds one
     * A.
     */
    private void excluirImagem(int id, Dialog dialog, View view) {
        // With no images, the dialog is only dismissed.
        if (imagens.size() > 0) {
            boolean ok = false;
            String path = imagens.get(id).getArquivo().getAbsolutePath();
            int pos = 0;

            for (ImagemSalva salva: imagensSalvas.getImagens()) {
                ok = salva.getCaminho().equals(path);
                if (ok) {
                    break;
                }
                pos++;
            }
            if(ok){
                imagensSalvas.getImagens().remove(pos);
            }

            ok = false;
            String tipo = imagens.get(id).getTipo();
            pos = 0;

            for (String tipoSalvo: tiposSalvos) {
                ok = tipoSalvo.equals(tipo);
                if (ok) {
                    break;
                }
                pos++;
            }
            if(ok){
                tiposSalvos.remove(pos);
            }
            // Persists the shortened saved list right away, before the grid and the working list
            // change.
            salvarImagens();

            gridImagens.removeViewAt(id);
            imagens.remove(id);
            // Removing an image always makes the add button visible, even when the count was below
            // the limit and the button was already shown.
            numImagens = numImagens - 1;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Restores the signature and, while the photo step is not done, rebuilds the thumbnails from
     * the saved record. onStart calls it every time the screen returns, so images already in
     * imagens are skipped by file name to avoid duplicates.
     */
    private void carregarImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());

        // On the first visit an empty record is created and stored, and nothing else is restored.
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(
                    atendimento.getCodAtendimento()
            );
            salvarImagens();
        } else {

            if (
                    imagensSalvas.getCaminhoAssinatura()!=null &&
                            !imagensSalvas.getCaminhoAssinatura().trim().equals("")
            ) {
                // A stored signature path that resolves to a file marks the signature as both
                // present and loaded, and shows it in the preview.
                assinatura = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                if(assinatura!=null){
                    assinaturaPresente = true;
                    assinaturaCarregada = true;
                    previewAssinatura.setImageBitmap(
                            BitmapFactory.decodeFile(assinatura.getAbsolutePath())
                    );
                }
            }

            // Skipped entirely once etapas says the photo step is done, so from then on the grid
            // is not rebuilt.
            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
                // imagensValidas starts true only when there is at least one saved image, and
                // turns false if any image is not yet uploaded. With two saved images, one sent
                // and one not, it ends false.
                boolean imagensValidas = imagensSalvas.getImagens().size() > 0;
                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                    if (!imagemSalva.getEnviada()) {
                        imagensValidas = false;
                    }
                    // An entry whose path string is "null" is skipped.
                    if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                        File imagem = ImageFileUtils.toFile(imagemSalva.getCaminho());
                        if (imagem != null) {
                            boolean ok = true;
                            for (ImagemFechamento imagemFechamento : imagens) {
                                if (imagemFechamento.getArquivo().getName().equals(imagem.getName())) {
                                    ok = false;
                                    break;
                                }
                            }
                            if (ok) {
                                // The type is the text before the first underscore of the file
                                // name; a file named FACHADA_123.jpg yields FACHADA.
                                String tipo = imagem.getName().split("_").length >= 1 ? imagem.getName().split("_")[0] : CODIGO_PADRAO_TIPO_FECHAMENTO;
                                imagens.add(new ImagemFechamento(
                                        imagem,
                                        tipo,
                                        imagemSalva.getEnviada()
                                ));
                                tiposSalvos.add(tipo);

                                // inSampleSize 4 decodes at a quarter of the width and height,
                                // which is a sixteenth of the pixels, before the bitmap is scaled
                                // to thumbnail size.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap bitmap = BitmapFactory.decodeFile(imagemSalva.getCaminho(), options);
                                Bitmap resized = Bitmap.createScaledBitmap(bitmap, WIDTH, HEIGHT, true);

                                // The entry must already be in imagens before this call, because
                                // adicionarPreviewImagem reads its type and upload state by index.
                                adicionarPreviewImagem(
                                        resized,
                                        numImagens
                                );

                                numImagens++;
                                if (numImagens >= maxImagens) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // Once all images are uploaded, or while the client-equipment list is open, the
                // photo step no longer forces itself.
                if (movEquipamentoClienteAtivo || imagensValidas) {
                    fotoPendente = false;
                }
                // The photo step counts as done only when imagensValidas holds, and the flag is
                // persisted immediately.
                etapas.setAnexarImagem(imagensValidas);
                salvarEtapas();
            }
        }
    }

    /**
     * Maps the tapped thumbnail to its grid index, which is also its index in imagens, and opens
     * the preview dialog for it.
     */
    private void onImagemClicada(View v) {
        int pos = gridImagens.getChildCount();
        for (int i = 0; i < gridImagens.getChildCount(); i++) {
            if (gridImagens.getChildAt(i).equals(v)) {
                pos = i;
                break;
            }
        }
        mostrarPreviewImagem(pos);
    }

    /**
     * Fills the closing-type spinner with descriptions, in the order of
     * atendimento.getFechamentos. When the type is already confirmed, the saved closing id picks
     * the position and fechamento, and the spinner is locked. A saved spinner position, when
     * present, is applied last and takes precedence.
     */
    private void carregarTiposFechamento() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> fechamentoTexto = new ArrayList<>();
        for (Fechamento fechamentoRef : fechamentos) {
            fechamentoTexto.add(fechamentoRef.getDescricaoFechamento());
            // Matches only after confirmation; before it, fechamento is left for
            // onMigrationItemSelected to set.
            if (
                    etapas.getFechamento() &&
                            dadosFechamento.getIdFechamento() != null &&
                            fechamentoRef.getCodFechamento().longValue()==dadosFechamento.getIdFechamento()
            ) {
                posicaoTipoFechamento = fechamentoTexto.size() - 1;
                fechamento = fechamentoRef;
            }
        }
        // The listener is set before the adapter, so it is already in place for the selections
        // made below.
        tipoFechamento.setOnItemSelectedListener(new MigrationSelectionListener(FechMigraOutrosActivity.this));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, fechamentoTexto);
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapter);
        if (posicaoTipoFechamento != null) {
            tipoFechamento.setSelection(posicaoTipoFechamento);
        }
        if (etapas.getFechamento() && posicaoTipoFechamento != null) {
            tipoFechamento.setSelection(posicaoTipoFechamento);
            tipoFechamento.setEnabled(false);
        }
        // A position saved by onMigrationItemSelected overrides the one derived from the confirmed
        // id.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
    }

    /**
     * Builds one radio button per entry of tiposImagens. Types listed in
     * fechamento.getImagensFechamento get a required suffix, which the camera and gallery handlers
     * strip again. The dialog fills the whole display.
     */
    private void mostrarDialogoSelecaoImagem() {
        Dialog dialog = new Dialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        List<View> tipos = new ArrayList<>();
        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            // Needs fechamento to be set; the suffix changes only the label text.
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0 && fechamento.getImagensFechamento().contains(tipo)) {
                tipo = String.format("%s (*OBRIGAT\u00d3RIO)", tipo);
            }
            radioButton.setText(tipo);
            radioGroup.addView(radioButton);
            tipos.add(radioButton);
        }
        View botao = view.findViewById(R.id.galeria);
        // Each button handler receives the shared list of radio buttons and the dialog, so it can
        // read the choice and close the dialog.
        botao.setOnClickListener(v -> onGaleriaSelecionada(tipos, radioGroup, dialog, v));
        botao = view.findViewById(R.id.tirarFoto);
        botao.setOnClickListener(v -> onCameraSelecionada(tipos, radioGroup, dialog, v));
        botao = view.findViewById(R.id.cancelar);
        botao.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    /**
     * Listener that prepararPreviewFinalizacao sets on the preview's advance button; it submits
     * without the confirmation dialog.
     */
    private void onFinalizarPreview(View v) {
        enviarFinalizacao();
    }

    /**
     * Shows one image full screen with its type and its 1-based number; index 2 of type FACHADA is
     * titled "Imagem FACHADA: 3". The delete button passes this index to excluirImagem.
     */
    private void mostrarPreviewImagem(int posicao) {
        ImagemFechamento imagem = imagens.get(posicao);

        Dialog dialog = new Dialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        TextView tipo = view.findViewById(R.id.titulo);
        tipo.setText(String.format("Imagem %s: %s", imagem.getTipo(), posicao + 1));

        Button botao = view.findViewById(R.id.voltar);
        botao.setOnClickListener(v -> dialog.dismiss());

        botao = view.findViewById(R.id.excluir);
        botao.setOnClickListener(v -> excluirImagem(posicao, dialog, v));

        ImageView imageView = view.findViewById(R.id.imagem);
        File arquivo = imagem.getArquivo();
        // Unlike the thumbnails, the image is decoded at full size here and then scaled to 380 by
        // 350 pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(arquivo.getAbsolutePath());
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 380, 350, true);

        imageView.setImageBitmap(resized);

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    /**
     * Inflates one thumbnail showing its type and an uploaded or not-uploaded icon, both read from
     * imagens.get(num), so that entry must exist. Each view gets a freshly generated id and is
     * inserted at index numImagens of the grid.
     */
    private void adicionarPreviewImagem(Bitmap bitmap, int num) {
        View v = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        v.setId(View.generateViewId());
        ImageView imagem = v.findViewById(R.id.foto);
        ImageView status = v.findViewById(androidx.media.R.id.icon);
        TextView tipo = v.findViewById(R.id.tipo);

        tipo.setText(imagens.get(num).getTipo());

        status.setImageDrawable(getDrawable(imagens.get(num).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));

        imagem.setImageBitmap(bitmap);
        v.setOnClickListener(this::onImagemClicada);
        gridImagens.addView(v, numImagens);
    }

    /**
     * Runs in the message that iniciarFinalizacao posts while dialogConfirmar is shown, and
     * dismisses that dialog. It copies service, technician and type data into dadosFechamento,
     * finalizes movement data for resolved types, and sets the justification and observation by
     * type. It then persists the data, marks the type step confirmed, and moves on to signature or
     * submission.
     */
    private void salvarDadosFinalizacao() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(
                    atendimento.getCodAtendimento(),
                    atendimento.getIdEmpresa()
            );
        }

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        // The start time is stored in the full US date format, while the header shows the
        // Brazilian format.
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

        // Movement data is written only for types that isFechamentoResolvido accepts.
        if(FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano))
        {
            // Each movement flag becomes true only if it was set and its list is not empty.
            // Answering SIM but adding no material stores false and no material data.
            boolean movimentouMaterial = dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty();
            if (movimentouMaterial) {

                // With SAP integration the full Material objects are stored; otherwise only pairs
                // of code and quantity.
                if (login.getIntegraSap()) {
                    if (dadosFechamento.getMovimentouMaterial()) {
                        dadosFechamento.setBaixaMaterial(materiais);
                    }
                } else {
                    List<MaterialFechamento> materialFechamentos = new ArrayList<>();
                    for (Material material : materiais) {
                        materialFechamentos.add(
                                new MaterialFechamento(
                                        material.getCodMaterial(),
                                        material.getQuantidadeMaterial()
                                )
                        );
                    }
                    dadosFechamento.setMovimentacaoMaterial(materialFechamentos);
                }
            }
            dadosFechamento.setMovimentouMaterial(movimentouMaterial);

            boolean movimentouEquipamento = dadosFechamento.getMovimentouEquipamento() && !equipamentosMov.isEmpty();
            if (movimentouEquipamento) {

                // Equipment follows the same split, with code-only records when SAP integration is
                // off.
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentosMov);

                } else {
                    List<EquipamentoFechamento> equipamentos = new ArrayList<>();
                    for (Equipamento equipamento: equipamentosMov) {
                        equipamentos.add(
                                new EquipamentoFechamento(equipamento.getCodProduto())
                        );
                    }
                    dadosFechamento.setMovimentacaoEquipamento(equipamentos);
                }
            }
            dadosFechamento.setMovimentouEquipamento(movimentouEquipamento);

            boolean movimentouEquipamentoCliente = dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosCliente.isEmpty();
            if (movimentouEquipamentoCliente) {

                if (login.getIntegraSap()) {
                    dadosFechamento.setDevolucaoEquipamento(equipamentosCliente);

                } else {
                    List<EquipamentoFechamento> equipamentos = new ArrayList<>();
                    for (Equipamento equipamento: equipamentosCliente) {
                        // Outside SAP, an item that carries both a catalog item id and a product
                        // id is stored with its mac, its cost and both ids; any other item is
                        // stored with its product code only.
                        if (equipamento.getIdItemCatalogo()!=null && equipamento.getIdProduto()!=null)
                            equipamentos.add(
                                    new EquipamentoFechamento(equipamento.getMac(), equipamento.getValorCusto(), equipamento.getIdProduto(), equipamento.getIdItemCatalogo())
                            );
                        else
                            equipamentos.add(
                                    new EquipamentoFechamento(equipamento.getCodProduto())
                            );
                    }
                    dadosFechamento.setMovimentacaoRetirada(equipamentos);
                }
            }
            dadosFechamento.setMovimentouEquipamentoCliente(movimentouEquipamentoCliente);
        }

        // For the simple absent-client type, both justification and observation are built from the
        // MOTIVO_REAGENDAMENTO template with the type description. The observation here comes from
        // the service record, not from the text field.
        if (FechamentoMigracaoChecks.isClienteAusenteSimples(fechamento)) {
            String justificativaReagendamento;
            if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(DESCRICAO_PADRAO_ATENDIMENTO)) {
                justificativaReagendamento = atendimento.getJustificativaReagendamento();
            } else {
                justificativaReagendamento = DESCRICAO_PADRAO_ATENDIMENTO;
            }

            justificativaReagendamento = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                    justificativaReagendamento, this.fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
            String observacao;
            if (atendimento.getObservacao() != null) {
                observacao = atendimento.getObservacao();
            } else {
                observacao = DESCRICAO_PADRAO_ATENDIMENTO;
            }

            observacao = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                    observacao, this.fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
            dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
            dadosFechamento.setObsFechamento(observacao);
        }
        else {
            // For the other absent-client type, the justification uses the
            // TECNICO_REALIZOU_ATENDIMENTO template with the technician's name, and every other
            // type resets it to the default text. Both of these cases take the observation from
            // the text field.
            if (FechamentoMigracaoChecks.isClienteAusente(fechamento)) {
                String realzouAtendimentoJustificativa;
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(DESCRICAO_PADRAO_ATENDIMENTO)) {
                    realzouAtendimentoJustificativa = atendimento.getJustificativaReagendamento();
                } else {
                    realzouAtendimentoJustificativa = DESCRICAO_PADRAO_ATENDIMENTO;
                }

                realzouAtendimentoJustificativa = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(),
                        realzouAtendimentoJustificativa, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(realzouAtendimentoJustificativa);
            }
            else dadosFechamento.setJustificativaReagendamento(DESCRICAO_PADRAO_ATENDIMENTO);
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }

        // The log observation always records what is typed in the field, whichever type branch ran
        // above.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

        // Persists the data, then marks the type step confirmed and locks the spinner, so a later
        // atualizarBotoesEtapa takes the confirmed branches.
        salvarDadosFechamento();
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        salvarEtapas();
        dialogConfirmar.dismiss();
        // When a signature is required, the dialog opens unless one is already loaded or present.
        // When it is not required, the data is submitted at once and the method returns before the
        // slot change below.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaCarregada && !assinaturaPresente) {
                SignatureDialogHelper.showSignatureDialog(
                        FechMigraOutrosActivity.this,
                        atendimento.getCodAtendimento()
                );
            }
        } else {
            if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano) || !fechamento.getAssinaturaDigitalObrigatoria()) {
                enviarFinalizacao();
                return;
            }
            if (!assinaturaCarregada && !assinaturaPresente) {
                SignatureDialogHelper.showSignatureDialog(
                        FechMigraOutrosActivity.this,
                        atendimento.getCodAtendimento()
                );
            }
        }
        // After the signature-required branch, the screen waits on slot 11.
        FechMigraOutrosPreviewHelper.applyCardVisibility(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.GONE
        );
    }

    /**
     * Marks a photo as pending, creates the destination file from the type and the contract code,
     * and shares it through the FileProvider authority built from the PROVIDER template and the
     * package name. The entry is appended to imagens and tiposSalvos before the camera starts;
     * onActivityResult uses it on success and removes it on cancel.
     */
    private void abrirCamera(String tipoImagem) {
        fotoPendente = true;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app, or when file creation fails, nothing is added and no camera opens,
        // but fotoPendente stays set.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File fotoFile = null;
            try {
                fotoFile = ImageFileUtils.createImageFile(this, tipoImagem, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (fotoFile != null) {
                Uri fotoURI = FileProvider.getUriForFile(
                        getApplicationContext(),
                        String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()),
                        fotoFile
                );
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fotoURI);
                imagens.add(new ImagemFechamento(fotoFile, tipoImagem));
                tiposSalvos.add(tipoImagem);
                startActivityForResult(cameraIntent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    /**
     * Shows dialogAssinatura as the busy dialog and hands the current dadosFechamento to
     * FechamentoMigracao.fecharAtendimento; setDialogAssinatura must have run first.
     */
    private void enviarFinalizacao() {
        dialogAssinatura.show();
        FechamentoMigracao.fecharAtendimento(this, login, dadosFechamento);
    }

    /**
     * Fills the preview from the persisted dadosFechamento rather than from the on-screen state.
     * The four try blocks are independent, so a failure in one section still leaves the others
     * filled.
     */
    private void preencherPreview() {
        try {
            // A local fechamento shadows the field; it holds the type with the saved closing id.
            // The spinner is then set to the row with that description and locked; when no row
            // matches, the position ends equal to the item count.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fechamentoRef : atendimento.getFechamentos()) {
                if (fechamentoRef.getCodFechamento().longValue() == dadosFechamento.getIdFechamento()) {
                    fechamento = fechamentoRef;
                    break;
                }
            }
            int posicao = 0;
            for (; posicao < tipoFechamento.getAdapter().getCount(); posicao++) {
                if (tipoFechamento.getAdapter().getItem(posicao).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }
            tipoFechamento.setSelection(posicao);
            tipoFechamento.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // With SAP integration, the stored full lists replace equipamentosMov and materiais.
            // Otherwise both lists are reloaded from the repositories by the stored codes.
            if (login.getIntegraSap()) {
                equipamentosMov = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            } else {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    List<EquipamentoFechamento> equipamentosBanco = dadosFechamento.getMovimentacaoEquipamento();
                    long[] secure = new long[equipamentosBanco.size()];
                    for (int i = 0; i < equipamentosBanco.size(); i++) {
                        secure[i] = equipamentosBanco.get(i).getCodProduto();
                    }
                    equipamentosMov = EquipamentoRepository.findByIds(secure);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    List<MaterialFechamento> materiaisBanco = dadosFechamento.getMovimentacaoMaterial();
                    long[] secure = new long[materiaisBanco.size()];
                    for (int i = 0; i < materiaisBanco.size(); i++) {
                        secure[i] = materiaisBanco.get(i).getCodMaterial();
                    }
                    materiais = MaterialRepository.findByIds(secure);
                    // The reloaded materials carry no quantities, so each one gets the quantity
                    // stored for its code; a stored record with code 7 and quantity 3 sets
                    // material 7 to 3.
                    for (Material material: materiais) {
                        for (MaterialFechamento materialFechamento: dadosFechamento.getMovimentacaoMaterial()) {
                            if(materialFechamento.getCodMaterial().longValue()==material.getCodMaterial().longValue()){
                                material.setQuantidadeMaterial(materialFechamento.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            }

            // Each item is written on its own line, using its toString.
            String equipamentos = "";
            for (Equipamento equipamento:equipamentosMov) {
                equipamentos = equipamentos.concat(String.format("%s \n", equipamento.toString()));
            }

            String materiais = "";
            for (Material material:this.materiais) {
                materiais = materiais.concat(String.format("%s \n", material.toString()));
            }

            String equipamentosCliente = "";
            // Outside SAP, client equipment lines show only product codes, because only the stored
            // records are read.
            if (login.getIntegraSap()) {
                this.equipamentosCliente = dadosFechamento.getDevolucaoEquipamento();
                if (this.equipamentosCliente != null) {
                    for (Equipamento equipamento:this.equipamentosCliente) {
                        equipamentosCliente = equipamentosCliente.concat(String.format("%s \n", equipamento.toString()));
                    }
                }
            } else {
                if (dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (EquipamentoFechamento equipamento:dadosFechamento.getMovimentacaoRetirada()) {
                        equipamentosCliente = equipamentosCliente.concat(String.format("%s \n", equipamento.getCodProduto()));
                    }
                }
            }

            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiais);
            this.equipamentosClientePreview.setText(equipamentosCliente);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Shows the stored observation, not the current text of the field.
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the technician's start time for this service. When no status record exists, a new one
     * with the current time is used, and it is not saved here.
     */
    private void preencherCabecalho() {
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(
                    atendimento.getCodAtendimento(),
                    DateUtils.currentMillis()
            );
        }

        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));
        // Prefills the observation only while the field still holds the default text, preferring
        // the service's observation over the saved one.
        if (obsFechamentoInsCon.getText().toString().trim().equals(DESCRICAO_PADRAO_ATENDIMENTO)) {
            obsFechamentoInsCon.setText(atendimento.getObservacao() != null ? atendimento.getObservacao() : (dadosFechamento.getObsFechamento() != null ? dadosFechamento.getObsFechamento() : DESCRICAO_PADRAO_ATENDIMENTO));
        }
    }

    /**
     * Removing the added item from the autocomplete keeps it from being picked twice;
     * devolverEquipamento puts it back.
     */
    private void removerEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAutoAdapter.remove(equipamento);
        equipamentosAutoComplete.setText(DESCRICAO_PADRAO_ATENDIMENTO);
    }

    /**
     * Removes the adapter's own instance with the matching product code, since the given item may
     * be a different object.
     */
    private void removerEquipamentoDoAdapterCliente(Equipamento equipamento) {
        boolean contem = false;
        int cont = 0;
        for (cont = 0; cont < equipamentoClienteAdapter.getCount(); cont++) {
            if (equipamento.getCodProduto().longValue() == equipamentoClienteAdapter.getItem(cont).getCodProduto().longValue()) {
                contem = true;
                break;
            }
        }
        if (contem) {
            Equipamento equipamentoARemover = equipamentoClienteAdapter.getItem(cont);
            equipamentoClienteAdapter.remove(equipamentoARemover);
        }
    }

    /**
     * Shows the confirmation dialog first, then posts salvarDadosFinalizacao to the main looper,
     * so the work runs in a later message after this click handler returns.
     */
    private void iniciarFinalizacao() {
        dialogConfirmar.show();
        new Handler().post(FechMigraOutrosActivity.this::salvarDadosFinalizacao);
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * Calls AtendimentoRepository.save for the current service; onPause and onBackPressed run
     * it.
     */
    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    /**
     * Stores the signature file's path in imagensSalvas whenever a file is set. onPause calls it,
     * so the path is persisted with the other saved data.
     */
    public void registrarAssinatura() {
        if (assinatura != null) {
            imagensSalvas.setCaminhoAssinatura(assinatura.getAbsolutePath());
            salvarImagens();
        }
    }

    /**
     * Returns dialogMovimentacao.
     */
    public Dialog getLoadingDialog() {
        return dialogMovimentacao;
    }

    /**
     * Writes dadosFechamento through DadosFechamentoBox; the step handlers call it after each
     * movement answer.
     */
    public void salvarDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    /**
     * Writes etapas through EtapasBox.
     */
    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public void setDialogSelecao(Dialog dialog) {
        this.dialogSelecao = dialog;
    }

    public void setDialogFinalizar(Dialog dialog) {
        this.dialogFinalizar = dialog;
    }

    public EquipmentAdapter getEquipamentosAdapter() {
        return equipamentosAutoAdapter;
    }

    public void setDialogImagens(Dialog dialog) {
        this.dialogImagens = dialog;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public void setDialogCarregando(Dialog dialog) {
        this.dialogCarregando = dialog;
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public void setDialogAssinatura(Dialog dialog) {
        this.dialogAssinatura = dialog;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void setDialogEquipamento(Dialog dialog) {
        this.dialogEquipamento = dialog;
    }

    public Login getLogin() {
        return login;
    }

    public void setDialogLista(Dialog dialog) {
        this.dialogLista = dialog;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public void setDialogCarregandoEquipamento(Dialog dialog) {
        this.dialogCarregandoEquipamento = dialog;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public void setDialogMaterial(Dialog dialog) {
        this.dialogMaterial = dialog;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setDialogConfirmar(Dialog dialog) {
        this.dialogConfirmar = dialog;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void carregarEquipamentosCliente() {
        // Loads only when the spinner has no items and no client equipment was chosen yet.
        // onEquipamentosLoaded dismisses dialogCarregando when the list arrives.
        if (equipamentoClienteAdapter == null || equipamentoClienteAdapter.isEmpty()) {
            if (equipamentosCliente == null || equipamentosCliente.isEmpty()) {
                dialogCarregando.show();
                // With SAP integration, equipment is loaded by client and by old contract code;
                // without it, by the old contract code alone. The flag is set right after the
                // request, so atualizarBotoesEtapa keeps slot 8 while the list loads.
                if (login.getIntegraSap()) {
                    TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
                } else {
                    TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);
                }
                movEquipamentoClienteAtivo = true;
            }
        }
    }

    public void setAssinaturaPresente(Boolean aBoolean) {
        this.assinaturaPresente = aBoolean;
    }

    /**
     * Loads materials only when SAP integration is off, showing dialogMaterial while they load;
     * with SAP integration nothing is fetched here.
     */
    public void carregarMateriais() {
        if (!login.getIntegraSap()) {
            dialogMaterial.show();
            FechamentoMigracao.carregarMateriais(this, login);
        }
    }

    public void setAssinaturaCarregada(boolean assinaturaCarregada) {
        this.assinaturaCarregada = assinaturaCarregada;
    }

    public void setAssinatura(File assinatura) {
        this.assinatura = assinatura;
    }

    public void setDialogMovimentacao(Dialog dialog) {
        this.dialogMovimentacao = dialog;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void setFotoPendente(Boolean fotoPendente) {
        this.fotoPendente = fotoPendente;
    }

    /**
     * Chooses the first movement step from the service's rule, checking equipment first. Any
     * equipment rule other than NAO opens slot 4 for SIM and slot 3 otherwise. With equipment NAO
     * and material NAO, the client-equipment rule picks slot 8, 7 or 9; material SIM opens slot 6
     * and loads the materials; any other material rule opens slot 5. Equipment NAO, material
     * OPCIONAL and client SIM therefore open slot 5.
     */
    public void atualizarMovimentacao() {
        if(atendimento.getMovimentaEstoqueAtendimento()){
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    // SIM rules set the movement flag here, because no yes/no question is asked
                    // for them.
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        carregarEquipamentosCliente();
                        FechMigraOutrosPreviewHelper.applyCardVisibility(
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.VISIBLE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE
                        );
                    } else {
                        FechMigraOutrosPreviewHelper.applyCardVisibility(
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.VISIBLE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE
                        );
                    }
                } else {
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);
                carregarMateriais();
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE
                );
            } else {
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE
                );
            }
        }else{
            // Services that do not move stock get a notice and go straight to slot 9.
            Functions.DialogPers(FechMigraOutrosActivity.this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
    }

    @OnClick
    public void abrirLeitorMovEquipEvent() {
        // The flag makes onActivityResult accept the scan, and keeps atualizarBotoesEtapa on slot
        // 4 while the reader is open.
        leitorAberto = true;
        BarcodeScanner.startScan(this);
    }

    @OnClick
    public void addImageDocumentoEvent(View v) {
        // The type dialog opens only when the camera, both storage permissions and internet are
        // all granted. Otherwise all four are requested, and the dialog is not opened on this tap.
        if (
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                ) {
            mostrarDialogoSelecaoImagem();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    @OnClick
    public void adicionaEquipamentoClienteEvent() {
        // Reads the spinner's current item and adds it unless an item with the same product code
        // is already listed; either way it is removed from the spinner.
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            boolean ok = true;
            for (Equipamento ecp : equipamentosCliente) {
                ok = ecp.getCodProduto().longValue() != equipamentoClienteSelecionado.getCodProduto().longValue();
                if (!ok) {
                    break;
                }
            }
            if (ok) {
                equipamentosCliente.add(equipamentoClienteSelecionado);
            }
            removerEquipamentoDoAdapterCliente(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro)
            );
        }
    }

    @OnClick
    public void adicionaEquipamentoEvent() {
        // Needs both a picked item and some text in the field.
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals(DESCRICAO_PADRAO_ATENDIMENTO)) {
            Long codProduto = equipamentoSelecionado.getCodProduto();
            // What gets added is the technician's stock record with the picked product code, not
            // the autocomplete item; when no such record exists, nothing is added.
            Equipamento equipamento1 = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codProduto);
            if (equipamento1 != null) {
                // Functions.validaMovimentacaoEquipamento decides, using the rule that allows
                // several items of one type. A refusal shows a dialog only when that rule is off.
                boolean onSucess = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                Boolean podeAdicionar = Functions.validaMovimentacaoEquipamento(equipamento1, equipamentosMov, onSucess, login.getIntegraSap());
                if (podeAdicionar) {
                    equipamentosMov.add(equipamento1);
                    removerEquipamentoAutoComplete(equipamentoSelecionado);
                } else {
                    if (!onSucess) {
                        Functions.DialogPers(FechMigraOutrosActivity.this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }
            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosMov);
            // The list adapter is refreshed whether or not anything was added.
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro)
            );
        }
    }

    @OnClick
    public void assinarNovamenteEvent() {
        // Opens the signature dialog only when no signature was restored from storage.
        if (!assinaturaCarregada)
            SignatureDialogHelper.showSignatureDialog(
                    FechMigraOutrosActivity.this,
                    atendimento.getCodAtendimento()
            );
    }

    @OnClick
    public void avancarDadosMapeamentoEvent() {
        // Slot 1 action: stamps the closing type on the activation data, resets sinalColetado, and
        // hands the activation to OutrosActivation.
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        ativarPlano.getDadosAtivacao().setSinalColetado("");
        OutrosActivation.activatePlan(FechMigraOutrosActivity.this, login);
    }

    @OnClick
    public void avancarEquipamentoClienteEvent() {
        // Leaving the client-equipment list clears its flag, so atualizarBotoesEtapa no longer
        // reopens slot 8, and moves on to slot 9.
        movEquipamentoClienteAtivo = false;
        FechMigraOutrosPreviewHelper.applyCardVisibility(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.GONE,
                View.GONE,
                View.GONE
        );
    }

    @OnClick
    public void avancarEquipamentoEvent() {
        // Leaving the equipment list needs at least one item or a docEntry on the service;
        // otherwise an alert is shown and the step stays.
        if (equipamentosMov.size() >= 1 || atendimento.getDocEntry() != null) {
            leitorAberto = false;
            dadosFechamento.setMovimentouEquipamento(true);
            // The material step comes next when stock moves and the material rule is not NAO: slot
            // 6 for SIM, slot 5 otherwise. Otherwise the client-equipment rule decides: NAO, or a
            // service that moves no stock, gives slot 9; SIM loads the equipment and gives slot 8;
            // any other rule gives slot 7.
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (
                        atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())
                ) {
                    dadosFechamento.setMovimentouMaterial(true);
                    carregarMateriais();
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
            } else if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE,
                        View.GONE
                );
            } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(true);
                carregarEquipamentosCliente();
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE
                );
            } else {
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE
                );
            }
        } else {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.movimentacao_equipamento_alert)
            );
        }
    }

    @OnClick
    public void avancarImagemEvent() {
        // Every required type must appear among tiposSalvos.
        boolean todosOsTipos = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), tiposSalvos);
        // When photos are required and all types are present, the images are uploaded if there are
        // any; with none, the flow goes on to the movement steps.
        if (fechamento.getImagensConclusaoVisita() && todosOsTipos) {
            if (imagens.size() > 0) {
                // The button is hidden and dialogImagens is shown while
                // FechamentoMigracao.enviarImagens runs.
                avancarImagem.setVisibility(View.GONE);
                dialogImagens.show();
                FechamentoMigracao.enviarImagens(FechMigraOutrosActivity.this, login, atendimento, imagens);
            } else {
                atualizarMovimentacao();
            }
        } else if (fechamento.getImagensConclusaoVisita() && !todosOsTipos) {
            // When photos are required but a type is missing, an alert is shown and the step
            // stays.
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.voce_deve_todos_tipos_imagens)
            );
        } else if (!fechamento.getImagensConclusaoVisita() && imagens.size() > 0) {
            // When photos are optional but some were taken, they are uploaded as well.
            avancarImagem.setVisibility(View.GONE);
            dialogImagens.show();
            FechamentoMigracao.enviarImagens(FechMigraOutrosActivity.this, login, atendimento, imagens);
        } else {
            if (fechamento.getImagensConclusaoVisita()) {
                atualizarPreview();
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE
                );
            } else {
                // When photos are optional and none were taken, the photo step no longer forces
                // itself; unresolved types go to the preview and resolved ones to the movement
                // steps.
                fotoPendente = false;
                if (!FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)) {

                    atualizarPreview();
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE
                    );
                } else {
                    atualizarMovimentacao();
                }
            }
        }
    }

    @OnClick
    public void avancarMaterialEvent() {
        // For services that do not move stock, this step is skipped with a notice and the flow
        // goes to slot 9.
        if(atendimento.getMovimentaEstoqueAtendimento()) {
            // Leaving the material list needs at least one material or a docEntry. The
            // client-equipment rule then picks slot 9 for NAO, slot 8 with loading for SIM, or
            // slot 7 for anything else.
            if(materiais.size() >= 1 || atendimento.getDocEntry() != null){
                if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
            }else{
                Functions.alertInfor(
                        findViewById(R.id.drawer),
                        getString(R.string.movimentacao_material_alert)
                );
            }
        }else{
            Functions.DialogPers(FechMigraOutrosActivity.this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
    }

    @OnClick
    public void avancarObservacaoFechamentoEvent() {
        // The observation must differ from the default text, and it is saved before the flow moves
        // on.
        if (!obsFechamentoInsCon.getText().toString().trim().equals(DESCRICAO_PADRAO_ATENDIMENTO)) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            salvarDadosFechamento();

            // Resolved types go to the preview, which is built from the in-memory lists.
            if(FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)){
                atualizarPreview();
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE
                );
            }
            else if(!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                // Unresolved types whose required photos are still pending go back to slot 2 with
                // the photo step forced; the other unresolved types go to the preview.
                fotoPendente = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE
                );
            } else {
                atualizarPreview();
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE
                );
            }
        } else {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.deve_fornecer_observacao)
            );
        }
    }

    @OnClick
    public void avancarPreviewFechamentoEvent() {
        // Asks for confirmation in a dialog that cannot be cancelled by tapping outside it.
        // Confirming runs iniciarFinalizacao; cancelling does nothing.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(getString(R.string.confirmar_dados));
        alert.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(
                        getString(R.string.confirmar),
                        FechMigraOutrosActivity.this::onConfirmarDados
                )
                .setNegativeButton(
                        getString(R.string.cancelar),
                        (dialog, id) -> {
                        }
                );
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    @OnClick
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // A SIM answer loads the client's equipment and opens slot 8. Any other state, including
        // nothing checked, stores false and opens slot 9. The answer is persisted in both cases.
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            carregarEquipamentosCliente();
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }

        salvarDadosFechamento();

    }

    @OnClick
    public void avancarTemMovimentacaoEvent() {
        // A SIM answer opens the equipment list and stores the flag, so back navigation returns to
        // slot 4.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            // A NAO answer clears the flag and skips to the next step the material and client
            // rules allow, clearing the flag of each step whose rule is NAO.
            dadosFechamento.setMovimentouEquipamento(false);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouMaterial(false);
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    carregarMateriais();
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraOutrosPreviewHelper.applyCardVisibility(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
            }
        }

        // With neither button checked no card changes, but the data is still saved.
        salvarDadosFechamento();

    }

    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {
        // A SIM answer loads the materials and opens slot 6.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            carregarMateriais();
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else {
            // Otherwise the client rule decides: NAO goes to slot 9, SIM loads the equipment and
            // opens slot 8, and any other rule opens the question in slot 7.
            dadosFechamento.setMovimentouMaterial(false);
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE,
                        View.GONE
                );
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE
                );
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(true);
                carregarEquipamentosCliente();
                FechMigraOutrosPreviewHelper.applyCardVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.GONE
                );
            }
        }

        salvarDadosFechamento();

    }

    @OnClick
    public void criarEquipamentoEvent() {
        // Opens the fragment that registers equipment for removal, passing this activity and the
        // SAP flag.
        CadastraEquipamentoRetirada fragment = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        fragment.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Appends the item and refreshes the list; unlike adicionaEquipamentoClienteEvent, it does not
     * compare product codes first.
     */
    public void adicionarEquipamentoClienteLista(Equipamento equipamento) {
        equipamentosCliente.add(equipamento);
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    @OnClick
    public void fecharEvent() {
        // Hands the service and the login to Functions.atualizaAtendimentos.
        Functions.atualizaAtendimentos(FechMigraOutrosActivity.this, atendimento, login);
    }

    @OnClick
    public void finalizarAtendimentoEvent() {
        // Sending needs assinaturaPresente. dialogFinalizar is shown while
        // FechamentoMigracao.enviarAssinatura sends the file.
        if (assinaturaPresente) {
            dialogFinalizar.show();
            FechamentoMigracao.enviarAssinatura(FechMigraOutrosActivity.this, login, atendimento, assinatura);
        } else {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.deve_assinar_finalizar_atendimento)
            );
        }
    }

    /**
     * Each call builds a new spinner adapter from the loaded list and dismisses the dialog that
     * carregarEquipamentosCliente showed.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentoClientes) {
        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(FechMigraOutrosActivity.this));
        equipamentoClienteAdapter = new ArrayAdapter<>(FechMigraOutrosActivity.this, android.R.layout.simple_list_item_1, equipamentoClientes);
        equipamentoCliente.setAdapter(equipamentoClienteAdapter);
        dialogCarregando.dismiss();
    }

    /**
     * Persists the position, then takes the first type whose description equals the selected text,
     * so when two types share a description the earlier one is used. When no description matches,
     * fechamento keeps its previous value.
     */
    public void onMigrationItemSelected(Integer position) {
        posicaoTipoFechamento = position;
        dadosFechamento.setPositionTipoFechamento(position);
        salvarDadosFechamento();
        String tipo = tipoFechamento.getItemAtPosition(position).toString();
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        for(Fechamento fechamento1: fechamentos) {
            if (fechamento1.getDescricaoFechamento().equals(tipo)) {
                fechamento = fechamento1;
                break;
            }
        }

        atualizarBotoesEtapa();
    }

    /**
     * A PatrimonioTecnico with a list supplies the items. Otherwise the technician's active
     * equipment is read, filtered by SAP branch when integration is on. Suggestions start after
     * one typed character.
     */
    public void carregarEquipamentosAutoComplete(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos = patrimonioTecnico !=null && patrimonioTecnico.getEquipamentos()!=null ? patrimonioTecnico.getEquipamentos() : (
                    (login.getIntegraSap()) ?
                            EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico()) :
                            EquipamentoRepository.findActiveByOwner(login.getCodTecnico())
            );
            equipamentosAutoAdapter = new EquipmentAdapter(FechMigraOutrosActivity.this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAutoAdapter);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener(this::onEquipamentoSelecionado);
        }

        // The loading dialog is dismissed when it is set, and any failure while doing so is only
        // logged.
        try {
            if (dialogCarregandoEquipamento != null) {
                dialogCarregandoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Scan results count only while the reader was opened from the equipment step, and
            // colons are removed before the length check.
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && leitorAberto) {
                IntentResult resultado = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (resultado != null && resultado.getContents() != null) {
                    String mac = resultado.getContents().replace(":", "");
                    if (mac.length() == BARCODE_LENGTH) {
                        EquipmentSearch.searchEquipment(
                                FechMigraOutrosActivity.this,
                                mac
                        );
                    } else {
                        Toast.makeText(
                                FechMigraOutrosActivity.this,
                                "MAC inválido, tente novamente!",
                                Toast.LENGTH_LONG
                        ).show();
                    }
                }
            } else {
                // Any other result, or a scan that arrives while the reader is closed, marks a
                // photo as pending unless the client list or the reader is active.
                if (!movEquipamentoClienteAtivo && !leitorAberto) {
                    fotoPendente = true;
                }
            }
            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The entry at numImagens is the one abrirCamera appended. With two thumbnails
                    // it is index 2, and numImagens becomes 3 once its thumbnail is added.
                    File imagem = imagens.get(numImagens).getArquivo();
                    String path = imagem.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    Bitmap resized = Bitmap.createScaledBitmap(bitmap, WIDTH , HEIGHT, true);

                    adicionarPreviewImagem(resized, numImagens);

                    numImagens++;
                    if (numImagens >= maxImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    // The saved record gains the image only after its thumbnail exists, and it is
                    // persisted at once.
                    imagensSalvas.getImagens().add(new ImagemSalva(imagem));
                    salvarImagens();
                }
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // The picked content is first resolved to a file, then copied into a new file
                    // created by createImageFile with the type, the same call that camera photos
                    // use.
                    File origem = ImageFileUtils.getFileFromUri(
                            this,
                            data.getData(),
                            tipoFotoAtual,
                            atendimento.getCodContrato()
                    );
                    if (origem != null) {
                        if (
                                tipoFotoAtual == null ||
                                tipoFotoAtual.trim().equals(DESCRICAO_PADRAO_ATENDIMENTO)
                        ) {
                            tipoFotoAtual = CODIGO_PADRAO_TIPO_FECHAMENTO;
                        }
                        File destino = ImageFileUtils.createImageFile(
                                this,
                                tipoFotoAtual,
                                atendimento.getCodContrato()
                        );
                        ImageFileUtils.copyFile(origem, destino);

                        // Unlike camera photos, gallery images enter imagens only after the copy
                        // has succeeded.
                        imagens.add(new ImagemFechamento(destino, tipoFotoAtual));
                        tiposSalvos.add(tipoFotoAtual);

                        String path = destino.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                        Bitmap resized = Bitmap.createScaledBitmap(bitmap, WIDTH, HEIGHT, true);

                        adicionarPreviewImagem(resized, numImagens);

                        numImagens++;
                        if (numImagens >= maxImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getImagens().add(new ImagemSalva(destino));
                        salvarImagens();
                    }
                }
            } else if(requestCode == TipoCaptura.FOTO.getCodigo()){
                // A cancelled capture drops the entry abrirCamera appended, which keeps imagens
                // and tiposSalvos aligned with the grid.
                imagens.remove(numImagens);
                tiposSalvos.remove(numImagens);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while handling a photo or gallery result also drops its entry. The size
            // check makes sure an entry exists at numImagens; a gallery entry exists only when the
            // failure came after the copy.
            if((requestCode == TipoCaptura.FOTO.getCodigo() || requestCode == TipoCaptura.GALERIA.getCodigo()) && imagens.size() > numImagens && tiposSalvos.size() > numImagens) {
                imagens.remove(numImagens);
                tiposSalvos.remove(numImagens);
            }
        }

        // Every result except a barcode scan ends on slot 2; a scan keeps the current step.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
    }

    @Override
    public void onBackPressed() {
        // salvarAtendimento calls AtendimentoRepository.save for this service.
        salvarAtendimento();
        // Closing data, steps and images are saved as well, before the keep-screen-on flag is
        // cleared and the screen navigates up.
        salvarDadosFechamento();
        salvarEtapas();
        salvarImagens();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_migra_outros);
        // The screen stays on during the closing; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginBox.findFirstOrNew();
        atendimento = AtendimentoRepository.findById(
                getIntent().getLongExtra(
                        TextoPadrao.COD_ATENDIMENTO.getValor(), 0L
                )
        );

        // Without a service there is nothing to close, so the screen navigates up and finishes
        // before any list is built.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            finish();
            return;
        }

        // The lists must exist before configurarListas runs, because its adapters wrap these
        // instances.
        equipamentosMov = new ArrayList<>();
        materiais = new ArrayList<>();
        imagens = new ArrayList<>();
        equipamentosCliente = new ArrayList<>();
        configurarListas();
        tiposSalvos = new ArrayList<>();
        // Both equipment buttons are made visible when the screen is created.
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
        super.onDestroy();
        // The preview helper is cleared before the views are unbound.
        FechMigraOutrosPreviewHelper.clear();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the return item acts, but every item is reported as handled.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onPause also runs when the camera or gallery takes over the screen, so each capture
        // round trip saves the state first, including the signature path.
        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        salvarImagens();
        registrarAssinatura();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered before any card change below. onDestroy calls FechMigraOutrosPreviewHelper.clear.
        FechMigraOutrosPreviewHelper.setActivity(this);

        FechamentoMigracaoDialogs.showDialogsFor(this);
        FechamentoMigracao.carregarTiposImagens(this, login);
        // onStart runs again every time the screen returns, so every load below repeats then. When
        // no activation record is stored, one is created in memory.
        ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // ativarPlano is true unless the contract status equals the AGUARDANDO_INSTALACAO
            // description. A null status does not equal it.
            etapas.setAtivarPlano(!SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao().equals(atendimento.getStatusContrato()));
            salvarEtapas();
        }
        // Needs etapas to be loaded already, because it reads whether the photo step is done.
        carregarImagensSalvas();

        // Loaded after carregarImagensSalvas and before preencherCabecalho and
        // carregarTiposFechamento, since both of those read it.
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(
                    atendimento.getCodAtendimento(),
                    atendimento.getIdEmpresa()
            );
        }

        preencherCabecalho();
        carregarTiposFechamento();
        // Passing null makes the autocomplete use the repository lists.
        carregarEquipamentosAutoComplete(null);
    }

    /**
     * Stores the spinner item at the given position; adicionaEquipamentoClienteEvent reads the
     * spinner's selected item itself.
     */
    public void selecionarEquipamentoCliente(Integer posicao) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(posicao);
    }

    /**
     * Public form of the preview-with-submit state. It fills the preview from persisted data,
     * shows the finishing label without an arrow, binds direct submission, hides the back button
     * and shows slot 10.
     */
    public void prepararPreviewFinalizacao() {
        preencherPreview();
        FechMigraOutrosPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(FechMigraOutrosActivity.this::onFinalizarPreview);
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechMigraOutrosPreviewHelper.applyCardVisibility(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.GONE,
                View.GONE
        );
    }

    /**
     * Fills the preview from the in-memory lists and the current observation field, unlike
     * preencherPreview, which reads persisted data.
     */
    public void atualizarPreview() {
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());

            String equipamentos = "";
            for (Equipamento equipamento:equipamentosMov) {
                equipamentos = equipamentos.concat(String.format("%s \n", equipamento.toString()));
            }

            String materiais = "";
            for (Material material: this.materiais) {
                materiais = materiais.concat(String.format("%s \n", material.toString()));
            }

            String equipamentosCliente = "";
            for (Equipamento equipamento:this.equipamentosCliente) {
                equipamentosCliente = equipamentosCliente.concat(String.format("%s \n", equipamento.toString()));
            }

            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiais);
            this.equipamentosClientePreview.setText(equipamentosCliente);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Dialog getDialogSelecao() {
        return dialogSelecao;
    }

    @OnClick
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(
                FechMigraOutrosActivity.this,
                atendimento.getFilialSapTecnico()
        );
    }

    public Dialog getDialogFinalizar() {
        return dialogFinalizar;
    }

    public Dialog getDialogImagens() {
        return dialogImagens;
    }

    /**
     * Removes the first installed item with the same product code and puts the given item back
     * into the autocomplete. The list is refreshed even when the item is null.
     */
    public void devolverEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int cont;
            for (cont = 0; cont < equipamentosMov.size(); cont++) {
                if (equipamentosMov.get(cont).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentosMov.remove(cont);
            adicionarEquipamentoAdapter(equipamento);
        }
        ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosMov);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    public Dialog getDialogAssinatura() {
        return dialogAssinatura;
    }

    /**
     * Does the same for client equipment, returning the item to the spinner adapter.
     */
    public void devolverEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int cont;
            for (cont = 0; cont < equipamentosCliente.size(); cont++) {
                if (equipamentosCliente.get(cont).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentosCliente.remove(cont);
            adicionarEquipamentoClienteAdapter(equipamento);
        }
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    @OnClick
    public void verificarEquipamentoEvent() {
        // Opens the equipment check fragment for the service's client, with the SAP flag.
        VerificaEquipamentoFragment verificaEquipamentoFragment = VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
        verificaEquipamentoFragment.show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick
    public void visualizarOSEvent() {
        // Opens the signed OS through SignedOsViewer with the login and the service.
        SignedOsViewer.openSignedOs(
                FechMigraOutrosActivity.this,
                login,
                atendimento
        );
    }

    @OnClick
    public void voltarEquipamentoClienteEvent() {
        // Leaving the client list clears its flag. OPCIONAL returns to the question in slot 7.
        // Otherwise back goes to the material step if its rule is not NAO, then to the equipment
        // step, and finally to the photos.
        movEquipamentoClienteAtivo = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostraBotoesMaterial();
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                mostraBotoesEquipamento();
            } else {
                mostraBotoesImagens();
            }
        }
    }

    @OnClick
    public void voltarEquipamentoEvent() {
        // Clears the reader flag. OPCIONAL returns to the equipment question; any other rule goes
        // back to the photos.
        leitorAberto = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else {
            mostraBotoesImagens();
        }
    }

    @OnClick
    public void voltarImagemEvent() {
        // Leaves the photo step for slot 9 and clears fotoPendente, so atualizarBotoesEtapa no
        // longer forces the photos.
        FechMigraOutrosPreviewHelper.applyCardVisibility(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.GONE,
                View.GONE,
                View.GONE
        );
        fotoPendente = false;
    }

    @OnClick
    public void voltarMaterialEvent() {
        // OPCIONAL returns to the material question. Otherwise back goes to the equipment step
        // when its rule is not NAO, and to the photos if not.
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                mostraBotoesEquipamento();
            } else {
                mostraBotoesImagens();
            }
        }
    }

    @OnClick
    public void voltarObservacaoFechamentoEvent() {
        // Only resolved types go back from the observation step. They return to the last movement
        // step whose rule is not NAO, checked from client equipment backwards; unresolved types
        // stay where they are.
        if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostraBotoesEquipamentoCliente();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostraBotoesMaterial();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostraBotoesEquipamento();
                } else {
                    mostraBotoesImagens();
                }
            }else{
                mostraBotoesImagens();
            }
        }
    }

    @OnClick
    public void voltarPreviewFechamentoEvent() {

        // Resolved types, and types whose photos are done, return to slot 9. Otherwise the photo
        // step opens and is forced.
        if(FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)){
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }else if (etapas.getAnexarImagem()) {
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        } else {
            fotoPendente = true;
            voltarImagem.setVisibility(View.VISIBLE);
            FechMigraOutrosPreviewHelper.applyCardVisibility(
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
    }

    @OnClick
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // From the client question, back goes to materials, equipment or photos, whichever comes
        // first with a rule that is not NAO.
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostraBotoesMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostraBotoesEquipamento();
        } else {
            mostraBotoesImagens();
        }
    }

    @OnClick
    public void voltarTemMovimentacaoEvent() {
        // The equipment question is the first movement step, so back leads only to the photos.
        mostraBotoesImagens();
    }

    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {
        // From the material question, back goes to the equipment step when its rule is not NAO,
        // and to the photos otherwise.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostraBotoesEquipamento();
        } else {
            mostraBotoesImagens();
        }
    }

    public Dialog getDialogLista() {
        return dialogLista;
    }

    public Dialog getDialogMaterial() {
        return dialogMaterial;
    }

    /**
     * Returns the same dialog as getDialogImagens.
     */
    public Dialog getDialogPreviewImagens() {
        return dialogImagens;
    }

    /**
     * Removes the first material with the same code and refreshes the list, handing the adapter
     * the current list.
     */
    public void removerMaterial(Material material) {
        if (material != null) {
            int cont;
            for (cont = 0; cont < materiais.size(); cont++) {
                if (materiais.get(cont).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
            }
            materiais.remove(cont);
        }
        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiais);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    public File getArquivoAssinatura() {
        return assinatura;
    }

}
