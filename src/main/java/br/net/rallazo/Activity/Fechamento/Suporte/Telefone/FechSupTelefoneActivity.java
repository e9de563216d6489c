/*
 * Runs the step-by-step closing of a support service call on Android. The technician picks a
 * closing type and a charge, attaches photos, records equipment, material and client-equipment
 * movements, writes an observation, reviews a preview, signs and sends the order. State lives in
 * fields shared by all handlers. It is saved through the Box and Repository classes after most
 * choices and in onPause and onBackPressed, and reloaded in onStart, so an interrupted closing
 * resumes at its step. Which step is on screen is set by twelve-argument calls to
 * FechSupTelefoneHelper.exibirEtapas, one visibility per step slot; atualizarEtapas picks the slot
 * from the saved Etapas flags and from fotoTirada, etapaMovimentacaoAtiva and leitorAberto.
 * Dialogs are handed in through setters, and helpers, fragments and spinner listeners call back
 * through the public methods.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Telefone;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import br.net.rallazo.Activity.SuporteDialogs.SuporteAlertHelper;
import br.net.rallazo.Activity.SuporteDialogs.SuporteDialogDispatcher;
import br.net.rallazo.Adapter.CobrancaSelectionListener;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Adapter.combined.CombinedSelectionListener;
import br.net.rallazo.Adapter.category.SupportSelectionListener;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.BuscaServicosResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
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
import br.net.rallazo.login.fechamento.suporte.SupportClosingHelper;
import br.net.rallazo.fechamento.atendimento.FechamentoHelper;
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

public class FechSupTelefoneActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;
    @BindView(R.id.fornecedorSpinner)
    Spinner fornecedorSpinner;
    @BindView(R.id.temMovimentacao)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.equipamentos)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.gridImagens)
    GridLayout gridImagens;
    @BindView(R.id.anexarImagem)
    TextView anexarImagemPreview;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;
    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    @BindView(R.id.servicoCobranca)
    Spinner servicoCobranca;
    @BindView(R.id.obsFechamentoInsConPreview)
    TextView observacaoPreview;
    @BindView(R.id.equipamentoPreview)
    TextView equipamentosPreview;
    @BindView(R.id.materialPreview)
    TextView materiaisPreview;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.temMovimentacaoEquiCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.equipamentosCliente)
    Spinner equipamentoCliente;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;

    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;
    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;

    @BindView(R.id.layoutModeloEquipamento)
    LinearLayout modeloEquipamentoLayout;
    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;

    @BindView(R.id.servicoCobrancaLayout)
    LinearLayout servicoCobrancaLayout;


    /**
     * Backs the technician-equipment autocomplete. carregarEquipamentosAutocomplete builds it. An
     * item leaves it when it moves into equipamentosServico and comes back when removed from
     * there, so one stock item cannot be added twice.
     */
    private EquipmentAdapter equipamentoAdapter;
    /**
     * Backs the client-equipment spinner. It stays null until onEquipamentosLoaded runs, and
     * carregarEquipamentosCliente tests it so the client equipment is loaded only once.
     */
    private ArrayAdapter<Equipamento> spinnerEquipamentosAdapter;
    private StatusTecnicoAtendimento statusTecnico;
    private ImagensSalvas imagensSalvas;
    /**
     * Set by a click on an autocomplete suggestion or by setEquipamentoSelecionado;
     * adicionaEquipamentoEvent reads it together with the text still in the field.
     */
    private Equipamento equipamentoSelecionado;
    /**
     * Signature image. carregarImagensSalvas restores it from the saved path, or setAssinaturaFile
     * sets it; salvarAssinatura writes its path back in onPause.
     */
    private File assinaturaFile;

    /**
     * None of these dialogs is created in this class; each arrives through its setter. A method
     * that shows one therefore needs that setter to have been called first, or the call to show
     * fails with a NullPointerException.
     */
    private Dialog dialogEquipamentosCarregando;
    private Dialog dialogBuscaEquipamento;
    private Dialog dialogMateriais;
    private Dialog dialogConfirmacao;
    private Dialog dialogDados;
    private Dialog dialogSalvamento;
    private Dialog dialogFinalizacao;
    private Dialog dialogProvisionamento;
    private Dialog dialogImagens;
    private Dialog dialogOs;
    /**
     * Closing data persisted through DadosFechamentoBox under the service call code. onStart loads
     * or creates it, the step handlers fill it, and montarDadosFechamento completes it before
     * sending.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Type of each attached image, added in the same order as imagensAnexadas. avancarImagemEvent
     * checks it against the types the closing requires.
     */
    private List<String> nomesImagens;
    private Atendimento atendimento;

    private Login login;
    private Fechamento fechamento;
    private FornecedorEquipamento fornecedorAtual;
    /**
     * Per-call step flags (closing confirmed, images done, signature, signed order and others).
     * atualizarEtapas reads them to resume at the right step; they are saved through EtapasBox.
     */
    private Etapas etapas;

    /**
     * Type chosen before the gallery opens. It is kept here because the gallery result only
     * arrives later, in onActivityResult, which names the copied file after it.
     */
    private String tipoImagemAtual;
    /**
     * Equipment the technician takes out of own stock for this call, listed by equipamentosLista.
     */
    private List<Equipamento> equipamentosServico;
    /**
     * Client equipment taken back, listed by equipamentosClienteLista and sent as return or
     * removal data.
     */
    private List<Equipamento> equipamentosCliente;
    /**
     * Materials used; each Material carries its own quantity.
     */
    private List<Material> materiais;
    private Equipamento equipamentoClienteSelecionado;


    /**
     * Upper bound on attached images. Once quantidadeImagens reaches it the add button is hidden;
     * deleting an image shows the button again.
     */
    private final int maxImagens = 6;
    /**
     * Number of previews in gridImagens. It is also the index of the next entry in
     * imagensAnexadas, so it may rise only after a preview has been added for that entry.
     */
    private int quantidadeImagens = 0;
    /**
     * While true, atualizarEtapas and onActivityResult keep the image step on screen. It is set on
     * entering that step or taking a photo and cleared on leaving it.
     */
    private boolean fotoTirada = false;
    /**
     * Whether a signature exists; finalizarAtendimentoEvent refuses to finish without one.
     */
    private boolean assinado = false;

    /**
     * Image types offered in the selection dialog. It starts with the Functions defaults and can
     * be replaced through setTiposImagensPadrao.
     */
    private List<String> tiposImagensPadrao = Functions.getTiposImagensPadroes();
    /**
     * Spinner position of the chosen closing type; null until one is found or selected.
     */
    private Integer posicaoTipoFechamento;
    /**
     * Charge spinner position held in memory, used by carregarSpinners when dadosFechamento has no
     * saved position.
     */
    private Integer posicaoCobranca;


    /**
     * Set when the barcode scanner opens. onActivityResult then accepts the scan result, and
     * atualizarEtapas shows the fourth slot instead of the first.
     */
    private boolean leitorAberto = false;
    /**
     * True once a stored signature has been loaded; it keeps the signature dialog from opening
     * again.
     */
    private boolean assinaturaCarregada = false;
    /**
     * True while the client-equipment list step is active. atualizarEtapas then returns to that
     * step, and onActivityResult does not switch to the image step.
     */
    private boolean etapaMovimentacaoAtiva = false;
    /**
     * Files attached to the closing, each with its type, in the same order as the previews in
     * gridImagens.
     */
    private List<ImagemFechamento> imagensAnexadas;


    /**
     * Each adapter receives the current list object. Code that later replaces one of these lists
     * must give the new list to the adapter through setEquipments or setMaterials before notifying
     * it.
     */
    private void configurarListas() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosServico, this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutManager);
        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        RecyclerView.LayoutManager materiaisLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(materiaisLayout);
        equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosCliente, this));
        RecyclerView.LayoutManager equipamentosClienteLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(equipamentosClienteLayout);
    }

    /**
     * Used as the IntStream filter in carregarSpinners. It is true when the provider at index i
     * has the provider id stored on the service call.
     */
    private boolean fornecedorCorresponde(int i) {
        return atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento());
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * Inflates the menu that holds the return item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, so no item reaches default handling. Only the return item acts:
     * it finishes the activity, and the state is still saved by onPause.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.menu_return) {
            finish();
        }

        return true;
    }


    /**
     * Accessors for the helpers, dialogs and listeners outside this class that call back into the
     * activity.
     */
    public File getAssinaturaFile() {
        return assinaturaFile;
    }

    public Dialog getDialogConfirmacao() {
        return dialogConfirmacao;
    }

    public Dialog getDialogMateriais() {
        return dialogMateriais;
    }

    public Dialog getDialogOs() {
        return dialogOs;
    }

    /**
     * Returns the dialog set through setDialogProvisionamento.
     */
    public Dialog getLoadingDialog() {
        return dialogProvisionamento;
    }

    /**
     * Reads through to the service call; setUltimoProvisionamento writes it back and saves the
     * call.
     */
    public Date getUltimoProvisionamento() {
        return atendimento.getUltimoProvisionamento();
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public Login getLogin() {
        return login;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public EquipmentAdapter getEquipamentoAdapter() {
        return equipamentoAdapter;
    }

    /**
     * Loads client equipment only once. It does nothing while either the spinner adapter or the
     * chosen list already has items. dialogEquipamentosCarregando must have been set through its
     * setter; onEquipamentosLoaded dismisses it when the load returns.
     */
    public void carregarEquipamentosCliente() {
        if((spinnerEquipamentosAdapter == null || spinnerEquipamentosAdapter.isEmpty()) && (equipamentosCliente == null || equipamentosCliente.isEmpty())) {
            dialogEquipamentosCarregando.show();
            consultarContratoSap();
            // The list step is marked active as soon as the load starts, before any result
            // arrives, so atualizarEtapas keeps that step if it runs in the meantime.
            etapaMovimentacaoAtiva = true;
        }
    }

    public void carregarMateriais() {
        // With the integration flag on, nothing is fetched here; materials are then picked through
        // the dialog opened by selecionarMaterialEvent.
        if(!login.getIntegraSap()) {
            dialogMateriais.show();
            SupportClosingHelper.fetchMateriais(this, login);
        }
    }

    /**
     * Persists the in-memory objects. It is called after choices and from onPause and
     * onBackPressed, so a closing survives the activity being destroyed.
     */
    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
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

    private void consultarContratoSap() {
        // Upgrade/downgrade calls look up equipment under the old contract code, all others under
        // the current one. The service type is compared against the enum description without
        // regard to case. With the integration flag, the loader that also takes the client code is
        // used.
        if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {
            if(login.getIntegraSap()) {
                TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(),
                        atendimento.getCodContratoAntigo());
            } else {
                TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);
            }
        } else {
            if(login.getIntegraSap()) {
                TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(),
                        atendimento.getCodContrato());
            } else {
                TecnicoSync.loadEquipmentForClient(atendimento.getCodContrato(), this);
            }
        }
    }

    public void carregarEquipamentosAutocomplete(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {

            // Source of suggestions, first match wins. The list in patrimonioTecnico is used when
            // it has one. Otherwise the technician's active stock comes from the repository,
            // narrowed by the technician's branch when the integration flag is on.
            List<Equipamento> equipamentos = (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) ? patrimonioTecnico.getEquipamentos() :
                    (login.getIntegraSap() ? EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico()):
                            EquipamentoRepository.findActiveByOwner(login.getCodTecnico()));

            // The adapter is built anew from the list chosen above on every call.
            equipamentoAdapter = new EquipmentAdapter(
                    this,
                    android.R.layout.simple_list_item_1,
                    equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentoAdapter);
            // Suggestions start after one typed character.
            equipamentosAutoComplete.setThreshold(1);
            // Picking a suggestion records it and adds it at once, the same as pressing the add
            // button.
            equipamentosAutoComplete.setOnItemClickListener((adapterView, view, i, l) -> {
                equipamentoSelecionado = equipamentoAdapter.getItem(i);
                adicionaEquipamentoEvent();
            });
        }

        // The search dialog may be closed already or never set; any error while dismissing it is
        // only logged.
        try {
            if (dialogBuscaEquipamento != null) {
                dialogBuscaEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tirarFoto(String nomeImagem) {
        // Set before the camera check, so the image step stays on screen on return even when no
        // camera app is found.
        fotoTirada = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture; nothing is then recorded
        // and no activity starts.
        if (intent.resolveActivity(this.getPackageManager()) != null) {

            File file = null;
            try {
                // The file is named from the image type and the contract code. On IOException the
                // file stays null and the capture is skipped.
                file = ImageFileUtils.createImageFile(this, nomeImagem, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (file != null) {
                // The camera app writes into the file through a content URI from FileProvider. Its
                // authority is the PROVIDER pattern filled in with the package name.
                Uri photoURI = FileProvider.getUriForFile(
                        getApplicationContext(),
                        String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()),
                        file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The entry is recorded before the camera opens, at index quantidadeImagens.
                // onActivityResult uses that index to find the file, and removes the entry again
                // when the capture is cancelled or fails.
                imagensAnexadas.add(new ImagemFechamento(file, nomeImagem));
                nomesImagens.add(nomeImagem);
                startActivityForResult(intent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    private void preencherPreview() {
        try {
            // Starts from an empty Fechamento, so the lookups below still run when no closing of
            // the call matches the saved id.
            Fechamento fechamento = new Fechamento();
            for(Fechamento fc : atendimento.getFechamentos()) {
                if(fc.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fc;
                    break;
                }
            }

            // Looks for the spinner position whose text equals the closing description.
            int pos = 0;
            for (; pos < tipoFechamento.getAdapter().getCount(); pos++) {
                if (tipoFechamento.getAdapter().getItem(pos).toString().equals(fechamento.getDescricaoFechamento())) break;
            }

            tipoFechamento.setSelection(pos);
            // The charge spinner is restored only for closings that generate a visit charge.
            if (fechamento.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both spinners are locked once the preview is filled, so the reviewed values cannot
        // change.
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Without the integration flag the saved data keeps only codes, so the lists are
            // rebuilt from the repositories. With the flag the saved lists hold whole objects and
            // are used as they are.
            if(!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    // A null product code leaves its slot in the id array at 0.
                    long[] ids = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int x = 0; x < ids.length; x++) {
                        if (dadosFechamento.getMovimentacaoEquipamento().get(x).getCodProduto() != null) {
                            ids[x] = dadosFechamento.getMovimentacaoEquipamento().get(x).getCodProduto();
                        }
                    }
                    equipamentosServico = EquipamentoRepository.findByIds(ids);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] ids = new long[dadosFechamento.getMovimentacaoMaterial().size()];

                    for (int x = 0; x < ids.length; x++) ids[x] = dadosFechamento.getMovimentacaoMaterial().get(x).getCodMaterial();
                    materiais = MaterialRepository.findByIds(ids);
                    // Saved quantities are copied onto the loaded materials by matching
                    // codMaterial, first match only. For example, a saved entry (material 7,
                    // quantity 3) sets quantity 3 on material 7.
                    for (Material m : materiais) {
                        for (MaterialFechamento mf : dadosFechamento.getMovimentacaoMaterial()) {
                            if (mf.getCodMaterial().longValue() == m.getCodMaterial().longValue()) {
                                m.setQuantidadeMaterial(mf.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentosServico = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            // Each item becomes its toString followed by a space and a newline, so items A and B
            // give two lines, each ending in a space.
            String previeweQuipamentosServico = "";
            for (Equipamento e : equipamentosServico) {
                previeweQuipamentosServico += String.format("%s \n", e.toString());
            }

            String previewMateriais = "";
            for (Material m : materiais) {
                previewMateriais += String.format("%s \n", m.toString());
            }

            String previewEquipamentosCliente = "";

            // With SAP, the saved list is taken and shown. Without SAP, one product code is shown
            // per line.
            if (login.getIntegraSap()) {
                equipamentosCliente = dadosFechamento.getDevolucaoEquipamento();
                if (equipamentosCliente != null) {
                    for (Equipamento e : equipamentosCliente) {
                        previewEquipamentosCliente += String.format("%s \n", e.toString());
                    }
                }
            } else {
                if (dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (EquipamentoFechamento e : dadosFechamento.getMovimentacaoRetirada()) {
                        previewEquipamentosCliente += String.format("%s \n", e.getCodProduto());
                    }
                }
            }


            equipamentosPreview.setText(previeweQuipamentosServico);
            materiaisPreview.setText(previewMateriais);
            equipamentosClientePreview.setText(previewEquipamentosCliente);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in its own try so that a failure above still leaves the observation shown.
        try {
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void atualizarPreview() {
        try {
            // Unlike preencherPreview, this is built from the in-memory lists and from the text
            // still in the observation field, so it shows choices that are not yet saved.
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());

            String previeweQuipamentosServico = "";
            for (Equipamento e : equipamentosServico) {
                previeweQuipamentosServico += String.format("%s \n", e.toString());
            }

            String previewMateriais = "";
            for (Material m : materiais) {
                previewMateriais += String.format("%s \n", m.toString());
            }

            String previewEquipamentosCliente = "";
            for (Equipamento e : equipamentosCliente) {
                previewEquipamentosCliente += String.format("%s \n", e.toString());
            }

            equipamentosPreview.setText(previeweQuipamentosServico);
            materiaisPreview.setText(previewMateriais);
            equipamentosClientePreview.setText(previewEquipamentosCliente);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        }
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    private void salvarImagens() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    private void carregarImagensSalvas() {
        // The saved-image record is keyed by the service call code.
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());

        // On a first visit an empty record is created and stored at once, so later code can add to
        // it.
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagens();
        } else {

            // A stored signature path marks the call as signed and the signature as loaded. This
            // keeps atualizarEtapas and assinarNovamenteEvent from asking for a new signature.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaFile = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());

                if (assinaturaFile != null) {
                    assinado = true;
                    assinaturaCarregada = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaFile.getAbsolutePath()));
                }
            }

            // Only rebuilt while the image step is not marked done. It runs on every onStart,
            // including after returning from the camera or gallery.
            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
                // concluiu ends true only when at least one image is saved and every one was sent.
                // For example, three saved images with one unsent give false.
                boolean concluiu = true;

                if (!(imagensSalvas.getImagens().size() > 0)) concluiu = false;

                for (ImagemSalva is : imagensSalvas.getImagens()) {

                    if (!is.isEnviada()) concluiu = false;

                    // A path stored as the text "null" is skipped for the preview but still counts
                    // toward concluiu.
                    if (is.getCaminho().equalsIgnoreCase("null")) continue;

                    File imagem = ImageFileUtils.toFile(is.getCaminho());

                    if (imagem != null) {
                        // Files already attached under the same file name are skipped, since
                        // onStart runs this again each time the activity comes back.
                        boolean novo = true;
                        for (ImagemFechamento f : imagensAnexadas) {
                            if (f.getArquivo().getName().equals(imagem.getName())) {
                                novo = false;
                                break;
                            }
                        }

                        if (novo) {
                            // The type is the file name up to the first underscore; for example, a
                            // file named TYPE_123.jpg gives TYPE.
                            String nome;
                            if (imagem.getName().split("_").length >= 1)
                                nome = imagem.getName().split("_")[0];
                            else
                                nome = "PADRAO";

                            imagensAnexadas.add(new ImagemFechamento(imagem, nome, is.isEnviada()));
                            nomesImagens.add(nome);
                            // inSampleSize 4 decodes the image at a quarter of its width and
                            // height before it is scaled to the 80x80 thumbnail.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap preview = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(is.getCaminho(), options), 80, 80, true);
                            adicionarPreviewImagem(preview, quantidadeImagens);
                            quantidadeImagens++;

                            if (quantidadeImagens >= maxImagens) {
                                addImageDocumento.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // The image flag is cleared when all images were sent or the client-equipment step
                // is active, so atualizarEtapas moves on past the image step.
                if ((etapaMovimentacaoAtiva || concluiu)) {
                    fotoTirada = false;
                }
                // The image step is marked done exactly when concluiu holds, and the flags are
                // saved.
                etapas.setAnexarImagem(concluiu);
                salvarEtapas();
            }
        }
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public List<Material> getMateriais() {
        return materiais;
    }


    /**
     * Only a set signature file is written, so a missing file never clears a stored path.
     */
    public void salvarAssinatura() {
        if (assinaturaFile != null) {
            imagensSalvas.setCaminhoAssinatura(assinaturaFile.getAbsolutePath());
            salvarImagens();
        }
    }

    private void carregarSpinners() {
        // Builds the closing-type, charge and provider spinners and restores their positions;
        // onStart calls it last.
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> movimentacao = new ArrayList<>();

        for (Fechamento fAux : fechamentos) {
            movimentacao.add(fAux.getDescricaoFechamento());
            // When the closing was already confirmed, the position and object of the saved closing
            // id are remembered so the spinner can be locked on them.
            if (etapas.getFechamento()) {
                if (dadosFechamento.getIdFechamento() != null && fAux.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    posicaoTipoFechamento = movimentacao.size() - 1;
                    fechamento = fAux;
                }
            }
        }

        // Listeners are attached before the adapters, so the selections made below are reported to
        // them.
        tipoFechamento.setOnItemSelectedListener(new SupportSelectionListener(this));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, movimentacao);
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapter);
        if (posicaoTipoFechamento != null)
            tipoFechamento.setSelection(posicaoTipoFechamento);

        if (etapas.getFechamento()) {
            if (posicaoTipoFechamento != null) {
                tipoFechamento.setSelection(posicaoTipoFechamento);
                tipoFechamento.setEnabled(false);
            }
        }

        // A saved position is applied last and so wins over the one found above.
        if (dadosFechamento.getPositionTipoFechamento() != null)
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());

        cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobranca = new ArrayAdapter<>(
                this,
                R.layout.layout_item_simples_spinner,
                getResources().getStringArray(R.array.sim_nao));
        adapterCobranca.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobranca);
        // Priority for the charge spinner: saved position, then the position kept in memory by
        // setPosicaoCobranca, then a default of 1 or 2 in the sim_nao array depending on the
        // upgrade/downgrade flag.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            this.posicaoCobranca = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(posicaoCobranca);
        } else {
            if (posicaoCobranca == null) {
                cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 1 : 2);
            } else {
                cobrancaServico.setSelection(posicaoCobranca);
            }
        }

        // The charge choice is locked only when the closing is confirmed and a charge position was
        // saved.
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }


        // With no providers, the model field and the provisioning button are hidden in the else
        // branch.
        if (atendimento.getFornecedorEquipamentos() != null &&
                !atendimento.getFornecedorEquipamentos().isEmpty() && atendimento.getFornecedorEquipamentos().size() >= 1) {

            // Sorted by id so that a saved positionFornecedor, which is only an index, points to
            // the same provider on every start.
            atendimento.getFornecedorEquipamentos().sort(Comparator.comparing(FornecedorEquipamento::getId));

            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, atendimento.getFornecedorEquipamentos());
            adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(adapterFornecedor);

            if (dadosFechamento.getPositionFornecedor() != null) {
                fornecedorSpinner.setSelection(dadosFechamento.getPositionFornecedor());
            } else {
                if (atendimento.getIdFornecedorEquipamento() != null) {

                    // Position of the first provider whose id matches the call's, or 0 when none
                    // does; for example, sorted ids 3, 5, 9 and a call id of 5 give 1.
                    int posicaoFornecedor = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                            .filter(this::fornecedorCorresponde)
                            .findFirst()
                            .orElse(0);

                    fornecedorSpinner.setSelection(posicaoFornecedor);
                    // Stored in memory here and written by the next salvarDadosFechamento, at the
                    // latest in onPause.
                    dadosFechamento.setPositionFornecedor(posicaoFornecedor);
                } else {
                    fornecedorSpinner.setSelection(0);
                    dadosFechamento.setPositionFornecedor(0);
                }

                // fornecedorAtual, which onConfirmarProvisionamento reads, is set here only when
                // no position was saved; otherwise only selecionarFornecedor sets it.
                int position = dadosFechamento.getPositionFornecedor();
                fornecedorAtual = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(position);
            }
        } else {
            modeloEquipamentoLayout.setVisibility(View.GONE);
            provisionarEquipamento.setVisibility(View.GONE);
        }
    }

    private void abrirPreviewImagem(View v) {
        // A preview's index among the grid children equals its entry's index in imagensAnexadas,
        // because previews are inserted in the same order as the entries.
        int indice = 0;
        for (; indice < gridImagens.getChildCount(); indice++) {
            if (gridImagens.getChildAt(indice).equals(v)) break;
        }

        mostrarPreviewImagem(indice);
    }

    private void abrirSelecaoImagem() {
        final Dialog dialog = new Dialog(this);
        final View layout = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        final RadioGroup radioGroup = layout.findViewById(R.id.radioGroup);

        final List<RadioButton> radioButtons = new ArrayList<>();
        // Types the closing requires get a suffix. onGaleriaSelecionada and onFotoSelecionada
        // strip it again to recover the plain type.
        for (String nomeImagem : tiposImagensPadrao) {
            RadioButton radioButton = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0 &&
                    fechamento.getImagensFechamento().contains(nomeImagem)) {
                nomeImagem = String.format("%s (*OBRIGAT\u00d3RIO)", nomeImagem);
            }

            radioButton.setText(nomeImagem);
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        layout.findViewById(R.id.galeria).setOnClickListener(v -> onGaleriaSelecionada(radioButtons, radioGroup, dialog, v));
        layout.findViewById(R.id.tirarFoto).setOnClickListener(v -> onFotoSelecionada(radioButtons, radioGroup, dialog, v));
        layout.findViewById(R.id.cancelar).setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        // The dialog is sized to the full display.
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point tamanho = new Point();
        display.getSize(tamanho);
        dialog.getWindow().setLayout(tamanho.x, tamanho.y);
        dialog.show();
    }

    public void setPosicaoCobranca(Integer servicoCobranca) {
        this.posicaoCobranca = servicoCobranca;

        // When no charge is to be generated, a service chosen earlier is dropped so it is not sent
        // with the closing. The service field is then shown or hidden to match.
        if("N".equals(this.dadosFechamento.getGeraCobranca())) {
            this.dadosFechamento.setIdServicoSelecionado(null);
            Log.e("setCobrancaAnterior",""+this.dadosFechamento.getIdServicoSelecionado());
        }
        Functions.exibeServicoCobranca(servicoCobrancaLayout,fechamento ,dadosFechamento.getGeraCobranca());
    }



    private void mostrarPreviewImagem(int indice) {
        ImagemFechamento img = imagensAnexadas.get(indice);
        final Dialog dialog = new Dialog(this);
        final View layout = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView text = layout.findViewById(R.id.titulo);
        // The title shows the type and a 1-based number, so the first image is numbered 1.
        text.setText(String.format("Imagem %s: %s", img.getTipo(), indice + 1));
        Button voltar = layout.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> dialog.dismiss());

        Button excluir = layout.findViewById(R.id.excluir);
        // Delete acts on the index captured when this dialog opened.
        excluir.setOnClickListener(v -> excluirImagem(indice, dialog, v));
        ImageView imagem = layout.findViewById(R.id.imagem);
        // Decoded at full size, then scaled to 380x350 for the dialog.
        imagem.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(img.getArquivo().getAbsolutePath()), 380, 350, true));
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point tamanho = new Point();
        display.getSize(tamanho);
        dialog.getWindow().setLayout(tamanho.x, tamanho.y);
        dialog.show();
    }

    private void excluirImagem(int posicao, Dialog dialog, View v) {
        // Undoes one attachment in four places: the saved record, matched by absolute path;
        // nomesImagens, by the first entry with the same type; and the grid view and
        // imagensAnexadas, at the same index.
        if (imagensAnexadas.size() > 0) {
            String caminho = imagensAnexadas.get(posicao).getArquivo().getAbsolutePath();
            boolean found = false;
            int indice = 0;
            for (ImagemSalva is : imagensSalvas.getImagens()) {
                if (is.getCaminho().equals(caminho)) {
                    found = true;
                    break;
                }
                indice++;
            }

            if (found) imagensSalvas.getImagens().remove(indice);

            found = false;
            indice = 0;
            String nome = imagensAnexadas.get(posicao).getTipo();
            // Only one entry of the type is removed. With two images of one type, the remaining
            // one still counts for avancarImagemEvent.
            for (String nomeAux : nomesImagens) {
                if (nomeAux.equals(nome)) {
                    found = true;
                    break;
                }
                indice++;
            }

            if (found) nomesImagens.remove(indice);

            // The updated record is stored before the views change.
            salvarImagens();

            gridImagens.removeViewAt(posicao);
            imagensAnexadas.remove(posicao);
            // One image fewer always leaves room below maxImagens, so the add button is shown
            // again.
            quantidadeImagens -= 1;
            addImageDocumento.setVisibility(View.VISIBLE);
        }

        dialog.dismiss();
    }


    public void onSupportItemSelected(Integer i) {

        // Receives the new closing-type position and stores it, then finds the Fechamento whose
        // description matches the spinner text, first match only.
        posicaoTipoFechamento = i;
        dadosFechamento.setPositionTipoFechamento(i);
        salvarDadosFechamento();
        String selecionado = tipoFechamento.getItemAtPosition(i).toString();

        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(selecionado)) {
                this.fechamento = fechamento;
                break;
            }
        }
        // fechamento must be set before these three calls, which all read it: charge visibility,
        // the step shown, then the service fetch.
        Functions.exibeCobranca(geraCobrancaLayout,this.fechamento,this.atendimento);
        atualizarEtapas();
        carregarServicosApi();
    }

    /**
     * Fetches the services for the current closing after a session check. The service spinner is
     * rebuilt from the inner response. On a failure or a refused session check the services are
     * cleared and the user is told.
     */
    private void carregarServicosApi() {
        Log.e("populaServicos","Aqui");
        LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> apiCall, Response<ApiResponse> apiCallResponse) {
                // A failed or empty session check clears the services.
                if (!apiCallResponse.isSuccessful() || apiCallResponse.body() == null) {
                    limparServicos();
                    return;
                }
                // The token from the session check authorizes the services lookup for the current
                // closing code.
                Call<BuscaServicosResponse> call = ApiEndpoints.searchServicos(fechamento.getCodFechamento(), apiCallResponse.body().getToken());
                Log.e("Tag",""+fechamento.getCodFechamento());
                call.enqueue(new Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(Call<BuscaServicosResponse> apiCall, Response<BuscaServicosResponse> apiCallResponse) {
                        Log.e("Tag",""+apiCallResponse);
                        // Retrofit on Android runs these callbacks on the main thread, so the
                        // spinner can be rebuilt here. An unsuccessful or empty response leaves
                        // the current services as they were.
                        if(apiCallResponse.isSuccessful()){
                            if(apiCallResponse.body() != null) {
                                BuscaServicosResponse apiResponse = apiCallResponse.body();
                                atendimento.setServicos(apiResponse.getServicos());
                                Log.e("Tag","Api call="+atendimento.getServicos());

                                carregarServicosSpinner();

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BuscaServicosResponse> apiCall, Throwable throwable) {
                        limparServicos();
                    }
                });
            }

            @Override
            public void onFailure(Call<ApiResponse> apiCall, Throwable throwable) {
                limparServicos();
            }
        });
    }

    private void limparServicos() {
        // The selected service id is cleared too, so a service from an earlier closing type is not
        // sent. The spinner is rebuilt empty.
        atendimento.setServicos(new ArrayList<>());
        dadosFechamento.setIdServicoSelecionado(null);
        carregarServicosSpinner();
        Toast.makeText(this, "Falha ao buscar servi\u00e7os, tente novamente!", Toast.LENGTH_LONG).show();
    }


    public void carregarServicosSpinner() {
        // Names are added in the order of getServicos, so spinner position i maps to service i in
        // onCombinedItemSelected.
        List<Servico> servicos = atendimento.getServicos();
        List<String> nomeServicos = new ArrayList<>();
        for (Servico servicoAux : servicos) {
            nomeServicos.add(servicoAux.getDescricao());
        }
        // The adapter is replaced each time the services are reloaded, which follows each change
        // of closing type.
        servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));
        ArrayAdapter<String> adapterServicoCobranca = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, nomeServicos);
        adapterServicoCobranca.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        servicoCobranca.setAdapter(adapterServicoCobranca);


    }

    public void onCombinedItemSelected(Integer i) {
        // Position i refers to the list the spinner was last built from.
        dadosFechamento.setIdServicoSelecionado(atendimento.getServicos().get(i).getIdServico());
    }

    public void selecionarFornecedor(Integer position) {
        // Saves the provider position, then shows the provisioning button only for a provider that
        // provisions, overriding the visibility set in onStart.
        dadosFechamento.setPositionFornecedor(position);
        salvarDadosFechamento();
        FornecedorEquipamento fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(position);
        fornecedorAtual = fornecedorEquipamento;
        provisionarEquipamento.setVisibility(fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona() ? View.VISIBLE : View.GONE);
    }

    public void selecionarEquipamentoCliente(Integer i) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(i);
    }

    /**
     * Handles barcode, camera and gallery results. A barcode result leaves the card it was read
     * from on screen; every other result ends by showing only the image card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The scan result is used only after abrirLeitorMovEquipEvent has set leitorAberto.
            // Colons are removed and 12 characters are required, so AA:BB:CC:DD:EE:FF becomes a
            // 12-character value that is looked up.
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && leitorAberto) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String mac = result.getContents().replace(":", "");
                    if (mac.length() == 12) {
                        EquipmentSearch.searchEquipment(this, mac);
                    } else {
                        Toast.makeText(this, "MAC inv\u00e1lido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (!etapaMovimentacaoAtiva && !leitorAberto) {
                // Any other result arriving outside the client-equipment step and without the
                // scanner keeps the image flag set.
                fotoTirada = true;
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The camera entry was recorded by tirarFoto at index quantidadeImagens. With
                    // two previews shown, the new file is entry 2 and the count becomes 3.
                    File arquivo = imagensAnexadas.get(quantidadeImagens).getArquivo();
                    String caminho = arquivo.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho, options), 80, 80, true), quantidadeImagens);
                    quantidadeImagens++;

                    if (quantidadeImagens >= maxImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    // The saved record gains the file, so carregarImagensSalvas can restore it on
                    // the next start.
                    imagensSalvas.getImagens().add(new ImagemSalva(arquivo));
                    salvarImagens();
                }

                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // Unlike the camera flow, the gallery entry is created only after a file is
                    // obtained. The picked image is copied into a new file named the same way a
                    // camera capture would be.
                    File arquivoGaleria = ImageFileUtils.getFileFromUri(this, data.getData(), tipoImagemAtual, atendimento.getCodContrato());
                    if (arquivoGaleria != null) {
                        tipoImagemAtual = tipoImagemAtual != null && !tipoImagemAtual.trim().equals("") ? tipoImagemAtual : "PADRAO";
                        File arquivo = ImageFileUtils.createImageFile(this, tipoImagemAtual, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(arquivoGaleria, arquivo);
                        imagensAnexadas.add(new ImagemFechamento(arquivo, tipoImagemAtual));
                        nomesImagens.add(tipoImagemAtual);
                        String caminho = arquivo.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho, options), 80, 80, true), quantidadeImagens);
                        quantidadeImagens++;

                        if (quantidadeImagens >= maxImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getImagens().add(new ImagemSalva(arquivo));
                        salvarImagens();
                    }
                }
            } else if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                // foto cancelada: descarta o registro criado antes de abrir a câmera
                imagensAnexadas.remove(quantidadeImagens);
                nomesImagens.remove(quantidadeImagens);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An entry left beyond the counted previews is the pending capture. It is dropped so
            // the lists stay aligned with the grid.
            if (requestCode == TipoCaptura.FOTO.getCodigo() && imagensAnexadas.size() > quantidadeImagens) {
                imagensAnexadas.remove(quantidadeImagens);
                nomesImagens.remove(quantidadeImagens);
            }
        }
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Everything is saved before leaving, screen sleep is allowed again, and the activity
        // navigates to its parent.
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
        setContentView(R.layout.activity_fech_sup_telefone);

        // The screen is kept on for the whole closing; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        login = LoginBox.findFirstOrNew();
        // Code 0 is used when the extra is missing.
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0));

        // Calling finish in onCreate skips onStart, so the code there can rely on atendimento
        // being present.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            finish();
            return;
        }

        // The lists are created before configurarListas because the adapters take these exact
        // objects.
        equipamentosServico = new ArrayList<>();
        materiais = new ArrayList<>();
        imagensAnexadas = new ArrayList<>();
        equipamentosCliente = new ArrayList<>();

        configurarListas();

        nomesImagens = new ArrayList<>();
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released before the views are unbound.
        FechSupTelefoneHelper.liberar();
        unbinder.unbind();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves all state, including the signature path, whenever the activity leaves the
        // foreground, for example when the camera opens.
        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        salvarImagens();
        salvarAssinatura();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The helper receives this activity before any step is shown; the dialogs and image types
        // are requested next.
        FechSupTelefoneHelper.iniciar(this);

        SuporteDialogDispatcher.showFor(this);
        SupportClosingHelper.fetchImageTypes(this, login);

        // The step flags load before carregarImagensSalvas, which reads and updates them.
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new record starts with ativarPlano true only when the contract status exists and
            // differs from the AGUARDANDO_INSTALACAO description.
            etapas.setAtivarPlano(atendimento.getStatusContrato() != null && !(atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao())));
            salvarEtapas();
        }

        carregarImagensSalvas();
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());

        // A missing record is created in memory only; the next save writes it.
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        provisionarEquipamento.setVisibility(atendimento.getProvisionaTelefonia() ? View.VISIBLE : View.GONE);

        preencherDadosAtendimento();
        // Spinners come last, after everything their restore reads, such as etapas and
        // dadosFechamento, has been loaded.
        carregarSpinners();
    }

    private void preencherDadosAtendimento() {
        // When none is stored, the arrival record is created with the current time; it is not
        // saved here.
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));

        // Only an empty field is filled, so text typed before a restart stays. The order of
        // priority is the call's observation, then the saved closing observation, then empty text.
        if (obsFechamentoInsCon.getText().toString().trim().equals("")) {
            obsFechamentoInsCon.setText(atendimento.getObservacao() != null ? atendimento.getObservacao() :
                    (dadosFechamento.getObsFechamento() != null ? dadosFechamento.getObsFechamento() : ""));
        }
    }

    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        // Not cancelable, so the technician must answer. Yes opens the provisioning fragment; No
        // records that provisioning was skipped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, which) -> onConfirmarProvisionamento(dialog, which))
                .setNegativeButton(R.string.n_o, (dialog, which) -> onCancelarProvisionamento(dialog, which));
        builder.create().show();
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        // The fragment receives the client code and the integration flag.
        VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap())
                .show(getSupportFragmentManager(), "VESAP");
    }


    @OnClick(R.id.visualizarOSAssinada)
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        // Set before scanning so onActivityResult accepts the code.
        leitorAberto = true;
        BarcodeScanner.startScan(this);
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Back from the preview. A solved closing returns to the ninth slot; otherwise the image
        // step comes back while it is pending, else the ninth slot.
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!etapas.getAnexarImagem()) {
                fotoTirada = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }

        }
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        // Blocked while a stored signature is loaded.
        if (!assinaturaCarregada)
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
    }

    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // A blank observation blocks the step. A solved closing goes to the preview. Otherwise,
        // images come first when the closing requires them and the step is pending.
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            salvarDadosFechamento();
            if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
                atualizarPreview();
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    fotoTirada = true;
                    voltarImagem.setVisibility(View.VISIBLE);
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    atualizarPreview();
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        // Functions.permitidoAvancarCobranca decides from the visit-charge flag, the solved flag,
        // the charge spinner text and the unproductive-visit flag whether the closing may go on.
        if (Functions.permitidoAvancarCobranca(
                fechamento.getGeraCobrancaVisita(),
                fechamento.isSolucionado(),
                cobrancaServico.getSelectedItem().toString(),
                atendimento.isEmiteCobrancaVisitaImprodutiva())) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar),
                            (dialog, which) -> onConfirmarFechamento(dialog, which))
                    .setNegativeButton(getString(R.string.cancelar),
                            (dialog, which) -> {
                            });
            builder.create().show();
        } else {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobran\u00e7a.");
        }
    }

    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        // The mapping step is marked done. Images come next when required and pending, else the
        // movement steps.
        etapas.setDadosMapeamento(true);
        salvarEtapas();
        salvarDadosFechamento();
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            avancarMovimentacao();
        }
    }

    private void removerEquipamentoAutocomplete(Equipamento equipamento) {
        // Clearing the text makes adicionaEquipamentoEvent reject another press until a new item
        // is picked.
        equipamentoAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    private void removerEquipamentoSpinner(Equipamento equipamento) {
        // Matched by product code, and the adapter's own instance is removed, since the object
        // passed in need not be that same instance.
        boolean exists = false;
        int indice = 0;
        for (; indice < spinnerEquipamentosAdapter.getCount(); indice++) {
            if (equipamento.getCodProduto().longValue() == spinnerEquipamentosAdapter.getItem(indice).getCodProduto().longValue()) {
                exists = true;
                break;
            }
        }

        if (exists) {
            Equipamento e = spinnerEquipamentosAdapter.getItem(indice);
            spinnerEquipamentosAdapter.remove(e);
        }
    }

    private void adicionarEquipamentoAutocomplete(Equipamento equipamento) {
        // Puts an item removed from the list back among the suggestions.
        equipamentoAdapter.add(equipamento);
    }

    private void adicionarEquipamentoSpinner(Equipamento equipamento) {
        spinnerEquipamentosAdapter.add(equipamento);
    }

    public void removerEquipamentoServico(Equipamento equipamento) {
        if (equipamento != null) {
            // The item is found by product code and returned to the suggestions; the list adapter
            // is refreshed even when the argument is null.
            int indice = 0;
            for (; indice < equipamentosServico.size(); indice++) {
                if (equipamentosServico.get(indice).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) break;
            }
            equipamentosServico.remove(indice);
            adicionarEquipamentoAutocomplete(equipamento);
        }
        ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosServico);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    public void removerEquipamentoCliente(Equipamento equipamento) {
        // Client equipment removed from the list goes back into the spinner, so it can be chosen
        // again.
        if (equipamento != null) {
            int indice = 0;
            for (; indice < equipamentosCliente.size(); indice++) {
                if (equipamentosCliente.get(indice).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) break;
            }
            equipamentosCliente.remove(indice);
            adicionarEquipamentoSpinner(equipamento);
        }
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    public void removerMaterial(Material material) {
        // Found by codMaterial; the list adapter is refreshed even when the argument is null.
        if (material != null) {
            int indice = 0;
            for (; indice < materiais.size(); indice++) {
                if (materiais.get(indice).getCodMaterial().longValue() == material.getCodMaterial().longValue()) break;
            }
            materiais.remove(indice);
        }
        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiais);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }


    public void adicionarEquipamentoCliente(Equipamento equipamento) {
        // No duplicate check here, unlike adicionaEquipamentoClienteEvent.
        equipamentosCliente.add(equipamento);
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }


    public void onEquipamentosLoaded(List<Equipamento> equipamentoList) {
        // A new adapter is built on every load from the list the loader returned, and the listener
        // is attached first.
        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));
        spinnerEquipamentosAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentoList);
        equipamentoCliente.setAdapter(spinnerEquipamentosAdapter);
        dialogEquipamentosCarregando.dismiss();
    }


    public void setTiposImagensPadrao(List<String> tiposImagensPadrao) {
        this.tiposImagensPadrao = tiposImagensPadrao;
    }


    public void setFotoTirada(Boolean fotoTirada) {
        this.fotoTirada = fotoTirada;
    }


    /**
     * Chooses the step to show. Slot numbers follow the exibirEtapas argument order as this class
     * uses it: 2 images; 3 and 4 equipment question and list; 5 and 6 materials; 7 and 8 client
     * equipment; 9 observation; 10 preview; 11 signature; 12 signed order; 1 when nothing else is
     * pending.
     */
    private void atualizarEtapas() {

        // A closing whose code is -100 hides every slot.
        if (fechamento.getCodFechamento().longValue() == -100L) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {

            // A signed order overrides every other state.
            if (etapas.getOsAssinada()) {
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                return;
            }

            // Solved and already confirmed: the preview is filled and its button points at sending
            // the order. When a signature is required and not yet recorded, the signature slot
            // comes first.
            if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
                if (etapas.getFechamento()) {
                    preencherPreview();
                    if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                        FechSupTelefoneHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(this::onPreviewConfirmaSemAssinatura);

                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    } else {
                        if (etapas.getAssinatura()) {
                            FechSupTelefoneHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(this::onPreviewConfirmaAssinatura);

                            voltarPreviewFechamento.setVisibility(View.GONE);
                            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        } else {

                            // The dialog opens only when no signature is held in memory or in
                            // storage.
                            if(!assinaturaCarregada && !assinado) {
                                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
                            }
                            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        }

                    }
                    return;
                }

                // Solved but not confirmed: pending images come first, then an active
                // client-equipment step, then the equipment list if the scanner was opened, else
                // slot 1.
                if (fotoTirada) {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }

                if (etapaMovimentacaoAtiva) {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }

                if (!leitorAberto) {
                    FechSupTelefoneHelper.exibirEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                // Not solved and not confirmed: images or the observation slot, with the finish
                // text on the preview button.
                if (!etapas.getFechamento()) {

                    if (fotoTirada) {
                        FechSupTelefoneHelper.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    }

                    // Button visibilities in the same twelve-step order; the eighth and eleventh
                    // are hidden.
                    FechSupTelefoneHelper.exibirBotoes(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                    FechSupTelefoneHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    return;
                }

                if(etapas.getOsAssinada()) {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    return;
                }

                // Not solved but confirmed: the preview, whose button sends the order.
                preencherPreview();
                FechSupTelefoneHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(this::onPreviewConfirmaSemCobranca);
                voltarPreviewFechamento.setVisibility(View.GONE);
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        }
    }

    public void avancarMovimentacao() {
        // Picks the first movement step from the call's rules, compared without regard to case:
        // SIM opens the list and marks the movement, NAO skips the group, and any other value
        // opens the yes/no question. Groups are tried in the order equipment, materials, client
        // equipment; a later group is looked at only when the earlier rule is NAO.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                            .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        carregarEquipamentosCliente();
                        FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);
                carregarMateriais();
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            // Stock movement is off for this call, so the technician is told and goes to the
            // observation slot.
            Functions.DialogPers(this, "Atendimento marcado para n\u00e3o movimentar estoque.", "Entendi");
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * These four handlers all lead to abrirOrdemServico; which one is attached depends on the path
     * that reached the preview.
     */
    private void onPreviewConfirmaSemCobranca(View v) {
        abrirOrdemServico();
    }

    private void onPreviewConfirmaAssinatura(View v) {
        abrirOrdemServico();
    }

    private void onPreviewConfirmaSemAssinatura(View v) {
        abrirOrdemServico();
    }


    private void onPreviewConfirmaSimples(View v) {
        abrirOrdemServico();
    }

    private void adicionarPreviewImagem(Bitmap imagem, int indice) {
        // Builds one thumbnail. indice picks the entry whose type and upload icon are shown, while
        // the view goes in at quantidadeImagens, so callers pass the same value for both.
        View layout = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        // A generated id keeps the inflated previews from sharing the layout's id.
        layout.setId(View.generateViewId());
        ImageView image = layout.findViewById(R.id.foto);
        ImageView icone = layout.findViewById(androidx.media.R.id.icon);
        TextView tipo = layout.findViewById(R.id.tipo);
        tipo.setText(imagensAnexadas.get(indice).getTipo());

        // The icon shows whether the image was already sent.
        icone.setImageDrawable(getDrawable(imagensAnexadas.get(indice).getEnviada(
        ) ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));

        image.setImageBitmap(imagem);

        layout.setOnClickListener(this::abrirPreviewImagem);
        gridImagens.addView(layout, quantidadeImagens);

    }

    private void abrirOrdemServico() {
        // The order dialog is shown before the send starts.
        dialogOs.show();
        SupportClosingHelper.sendClosing(this, login, dadosFechamento);
    }

    private void onConfirmarFechamento(DialogInterface dialog, int which) {
        iniciarSalvamentoFechamento();
    }

    private void iniciarSalvamentoFechamento() {
        // The save dialog is shown first, and the assembly is posted as a later message on the
        // main thread, so it runs after the current click handling returns.
        dialogDados.show();
        new Handler().post(() -> montarDadosFechamento());
    }

    /**
     * Fills dadosFechamento from the call, the closing choice and the lists, saves it, marks the
     * closing step done, then moves on to sending or signing.
     */
    private void montarDadosFechamento() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setInicioAtividade(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

        // S without asking when the closing charges a visit, was not solved and the call issues
        // unproductive-visit charges. Otherwise the spinner decides, giving S only when its text
        // equals the SIM value. Closings without a visit charge get N.
        if (fechamento != null && fechamento.getGeraCobrancaVisita()) {
            if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                dadosFechamento.setGeraCobranca("S");
            } else {
                dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.SIM.getValor()) ? "S" : "N");
            }
        } else {
            dadosFechamento.setGeraCobranca("N");
        }

        // Movement data is filled only for solved closings. Each group needs its flag set and a
        // non-empty list. With the integration flag the whole objects are stored; without it only
        // codes, plus quantities for materials.
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
            if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaMaterial(materiais);
                } else {
                    List<MaterialFechamento> movimentacaoMaterial = new ArrayList<>();
                    for (Material material : materiais) {
                        movimentacaoMaterial.add(new MaterialFechamento(material.getCodMaterial(), material.getQuantidadeMaterial()));
                    }
                    dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterial);
                }
                dadosFechamento.setMovimentouMaterial(true);
            } else {
                dadosFechamento.setMovimentouMaterial(false);
            }

            if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosCliente.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setDevolucaoEquipamento(equipamentosCliente);
                } else {
                    List<EquipamentoFechamento> movimentacaoRetirada = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosCliente) {
                        // Full removal data is used when both catalog item and product ids are
                        // known; otherwise only the product code is sent.
                        movimentacaoRetirada.add(equipamento.getIdItemCatalogo() != null && equipamento.getIdProduto() != null
                                ? new EquipamentoFechamento(equipamento.getMac(), equipamento.getValorCusto(),
                                equipamento.getIdProduto(), equipamento.getIdItemCatalogo())
                                : new EquipamentoFechamento(equipamento.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoRetirada(movimentacaoRetirada);
                }
                dadosFechamento.setMovimentouEquipamentoCliente(true);
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
            }

            if (dadosFechamento.getMovimentouEquipamento() && !equipamentosServico.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentosServico);
                } else {
                    List<EquipamentoFechamento> movimentacaoEquipamento = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosServico) {
                        movimentacaoEquipamento.add(new EquipamentoFechamento(equipamento.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamento);
                }
                dadosFechamento.setMovimentouEquipamento(true);
            } else {
                dadosFechamento.setMovimentouEquipamento(false);
            }
        }

        String observacao;
        // For closings where isClienteAusente12 holds, the justification and the observation are
        // both built from MOTIVO_REAGENDAMENTO with the closing description. The observation there
        // uses the call's observation, not the typed text.
        if (SuporteAlertHelper.isClienteAusente12(fechamento)) {
            String justificativa = atendimento.getJustificativaReagendamento() != null
                    && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
            String motivo = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativa, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativa(motivo);
            String observacaoAtendimento = atendimento.getObservacao() != null ? atendimento.getObservacao() : "";
            observacao = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), observacaoAtendimento, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativa(motivo);
            dadosFechamento.setJustificativa(motivo);
        } else {
            // isClienteAusente3 closings get a justification that names the technician; all others
            // get an empty one.
            if (SuporteAlertHelper.isClienteAusente3(fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() != null
                        && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
                dadosFechamento.setJustificativa(String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), justificativa,
                        login.getNomeTecnico()));
            } else {
                dadosFechamento.setJustificativa("");
            }
            observacao = obsFechamentoInsCon.getText().toString();
        }
        dadosFechamento.setObsFechamento(observacao);
        // The typed text is also kept separately, whichever observation was chosen above.
        dadosFechamento.setObservacaoTecnico(obsFechamentoInsCon.getText().toString());

        // Optional fields are copied only when present, so stored values are not replaced with
        // null.
        if (atendimento.getSerialEquipamento() != null) {
            dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
        }
        if (atendimento.getWifiUsuario() != null) {
            dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
        }
        if (atendimento.getWifiSenha() != null) {
            dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
        }

        // The data is saved, then the closing is marked done and the choices are locked.
        salvarDadosFechamento();
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);
        salvarEtapas();
        dialogDados.dismiss();

        // With a required signature, the signature dialog opens unless one is already held, and
        // the signature slot is shown. Without that requirement the order is sent at once.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaCarregada && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        } else {
            if (SuporteAlertHelper.isFechamentoSolucionado(fechamento) || !fechamento.getAssinaturaDigitalObrigatoria()) {
                abrirOrdemServico();
                return;
            }
            if (!assinaturaCarregada && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        }
        FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    private void onConfirmarProvisionamento(DialogInterface dialog, int id) {
        // Needs fornecedorAtual, which carregarSpinners or selecionarFornecedor set. Passes the
        // Wi-Fi data, contract, city and provider list to the provisioning fragment.
        RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(),
                atendimento.getNomeCliente(),
                atendimento.getWifiUsuario(), atendimento.getWifiSenha(), true, fornecedorAtual.getTipoEquipamento(),
                atendimento.getFornecedorEquipamentos(), atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(),
                null
                )
                .show(getSupportFragmentManager(), "");
    }

    private void onCancelarProvisionamento(DialogInterface dialog, int id) {
        // Recorded in memory and saved with the next salvarEtapas.
        etapas.setNaoProvisionado(true);
    }

    public Dialog getDialogImagens() {
        return dialogImagens;
    }

    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Leaving the client-equipment list ends that step. Back goes to its question when the
        // rule is OPCIONAL; otherwise to the nearest earlier group whose rule is not NAO, trying
        // materials, then equipment, then images.
        etapaMovimentacaoAtiva = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaMateriais();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaEquipamentos();
        } else {
            mostrarEtapaImagens();
        }
    }

    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Same fallback as the client list's back button: the nearest earlier group not set to
        // NAO, else images.
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaMateriais();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaEquipamentos();
        } else {
            mostrarEtapaImagens();
        }
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        mostrarEtapaImagens();
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // An OPCIONAL equipment rule returns to its question; any other rule goes back to images.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            mostrarEtapaImagens();
        }
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back goes to equipment when that group is not NAO, else to images.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaEquipamentos();
        } else {
            mostrarEtapaImagens();
        }
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // An OPCIONAL material rule returns to its question; otherwise equipment or images, as
        // above.
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarEtapaEquipamentos();
        } else {
            mostrarEtapaImagens();
        }
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Only solved closings go back, to the nearest group not set to NAO, from client equipment
        // down to equipment, else images. For other closings the button changes nothing.
        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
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
                    mostrarEtapaEquipamentos();
                    return;
                }
            }
            mostrarEtapaImagens();
        }
    }

    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Yes opens the equipment list; No skips to the next group by rule. With neither checked,
        // only the save runs.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouMaterial(false);
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(
                        OpcaoMovimentacao.NAO.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(
                        OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);
                carregarMateriais();

                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
        salvarDadosFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Anything but Yes, including no choice at all, counts as No here.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            carregarMateriais();
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            // Client rule NAO goes to the observation slot, SIM opens the list, and any other
            // value opens the question.
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(
                    OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(
                    OpcaoMovimentacao.SIM.name())) {
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(true);
                carregarEquipamentosCliente();
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
        salvarDadosFechamento();
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this,login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(),"CASAP");
    }

    @OnClick(R.id.adicionarEquipamento)
    public void adicionaEquipamentoEvent() {

        // Needs both a picked item and text in the field; the text is cleared after each
        // successful add.
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long idProduto = equipamentoSelecionado.getCodProduto();
            // The stock item is read again from the repository by technician and product code
            // before it is checked.
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), idProduto);
            if (equipamento != null) {
                boolean permiteVariasMovimentacoes = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // Functions.validaMovimentacaoEquipamento decides from the current list, the rule
                // allowing several movements of one equipment type, and the integration flag.
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentosServico,
                        permiteVariasMovimentacoes, login.getIntegraSap());

                if (permitido) {
                    equipamentosServico.add(equipamento);
                    removerEquipamentoAutocomplete(equipamentoSelecionado);
                } else {
                    // The message appears only when several movements of one type are not allowed;
                    // any other refusal is silent.
                    if (!permiteVariasMovimentacoes) {
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }

            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosServico);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.adicionarEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            // A product code already in the list is not added again, but the item still leaves the
            // spinner.
            boolean valido = true;
            for (Equipamento e : equipamentosCliente) {
                if (e.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    valido = false;
                    break;
                }
            }

            if (valido) {
                equipamentosCliente.add(equipamentoClienteSelecionado);
            }
            removerEquipamentoSpinner(equipamentoClienteSelecionado);

            equipamentoClienteSelecionado = null;
            ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View v) {
        // All four permissions must be granted. Otherwise they are requested with code 1 and the
        // dialog does not open, so the technician taps again after granting.
        boolean liberado = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.INTERNET) ==
                        PackageManager.PERMISSION_GRANTED;

        if (!liberado) {
            String[] permissoes = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET
            };

            ActivityCompat.requestPermissions(this, permissoes, 1);
        } else {
            abrirSelecaoImagem();
        }
    }

    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // Yes loads and opens the client list; anything else skips to the observation slot.
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            carregarEquipamentosCliente();
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        salvarDadosFechamento();
    }

    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {

        // At least one item is needed unless the call already has a docEntry.
        if (equipamentosCliente.size() >= 1 || atendimento.getDocEntry() != null) {
            etapaMovimentacaoAtiva = false;
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        }
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // Same rule as the client list; then materials, client equipment or the observation slot,
        // chosen by the call's rules.
        if (equipamentosServico.size() >= 1 || atendimento.getDocEntry() != null) {
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    carregarMateriais();
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {

        // With stock movement off, the observation slot follows directly; otherwise at least one
        // material is needed unless a docEntry exists.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiais.size() >= 1 || atendimento.getDocEntry() != null) {
                if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        carregarEquipamentosCliente();
                        FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));

            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para n\u00e3o movimentar estoque.", "Entendi");
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Back from images: an unsolved closing goes to the observation slot, a solved one to slot
        // 1. The image flag is cleared either way.
        if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupTelefoneHelper.exibirEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
        fotoTirada = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // True when nomesImagens contains every type the closing requires.
        boolean imagensSelecionadas = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), nomesImagens);

        // Cases: required types all present with files attached means upload and return. Required
        // types missing means an alert. No requirement but files attached means upload. No
        // requirement and no files means the preview for an unsolved closing, else the movement
        // steps. Required types present but no files means the movement steps.
        if ((fechamento.getImagensConclusaoVisita() && imagensSelecionadas)) {

            if (imagensAnexadas.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagensAnexadas);
                return;
            }
        } else {
            if (fechamento.getImagensConclusaoVisita() && !imagensSelecionadas) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
                return;
            }
            if (!fechamento.getImagensConclusaoVisita() && imagensAnexadas.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagensAnexadas);
                return;
            }
            if (fechamento.getImagensConclusaoVisita()) {
                atualizarPreview();
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
            fotoTirada = false;

            if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
                atualizarPreview();
                FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
        }
        avancarMovimentacao();
    }


    /**
     * Setters through which code outside this class hands in the dialogs it shows.
     */
    public void setDialogDados(Dialog dialogDados) {
        this.dialogDados = dialogDados;
    }

    public void setDialogEquipamentosCarregando(Dialog viewEquipamentosCarregando) {
        this.dialogEquipamentosCarregando = viewEquipamentosCarregando;
    }


    public void setDialogMateriais(Dialog dialogMateriais) {
        this.dialogMateriais = dialogMateriais;
    }

    public void setDialogImagens(Dialog dialogImagens) {
        this.dialogImagens = dialogImagens;
    }

    /**
     * Called once a signature has been captured.
     */
    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public void setAssinaturaFile(File assinaturaFile) {
        this.assinaturaFile = assinaturaFile;
    }

    public void setDialogOs(Dialog dialogOs) {
        this.dialogOs = dialogOs;
    }

    public void setDialogProvisionamento(Dialog dialogProvisionamento) {
        this.dialogProvisionamento = dialogProvisionamento;
    }

    public void setDialogSalvamento(Dialog dialogSalvamento) {
        this.dialogSalvamento = dialogSalvamento;
    }

    @OnClick(R.id.fechar)
    public void fecharEvent() {
        // Refreshes the call list through Functions.atualizaAtendimentos.
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // Finishing needs a signature; the finish dialog is then shown while the signature file is
        // uploaded.
        if (assinado) {
            dialogFinalizacao.show();
            SupportClosingHelper.uploadSignature(this, login, atendimento, assinaturaFile);
        } else
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
    }

    public Dialog getDialogCarregamentoImagens() {
        return dialogImagens;
    }

    /**
     * Stores the new date on the call and saves it at once.
     */
    public void setUltimoProvisionamento(Date ultimoProvisionamento) {
        this.atendimento.setUltimoProvisionamento(ultimoProvisionamento);
        salvarAtendimento();
    }

    public void setDialogEquipamento(Dialog dialogBuscaEquipamento) {
        this.dialogBuscaEquipamento = dialogBuscaEquipamento;
    }

    public void setDialogConfirmacao(Dialog dialogConfirmacao) {
        this.dialogConfirmacao = dialogConfirmacao;
    }

    public Integer getPosicaoCobranca() {
        // Returns 0 when no position is held.
        return posicaoCobranca != null ? posicaoCobranca : 0;
    }


    public void setAssinaturaCarregada(boolean assinaturaCarregada) {
        this.assinaturaCarregada = assinaturaCarregada;
    }

    public void mostrarPreviewFechamento() {
        // Shows the preview ready to send the order, with the back button hidden.
        preencherPreview();
        FechSupTelefoneHelper.setTextoAvancar(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(this::onPreviewConfirmaSimples);

        voltarPreviewFechamento.setVisibility(View.GONE);
        FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    public void setDialogFinalizacao(Dialog dialogFinalizacao) {
        this.dialogFinalizacao = dialogFinalizacao;
    }

    public Dialog getDialogFinalizacao() {
        return dialogFinalizacao;
    }

    private void onGaleriaSelecionada(List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View v) {
        // Defaults to PADRAO; a type must be checked, or the technician is told to pick one.
        String nomeImagem = "PADRAO";
        boolean encontrado = false;

        for (RadioButton rb : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                encontrado = true;
                nomeImagem = rb.getText().toString().replace(" (*OBRIGAT\u00d3RIO)", "");
                break;
            }
        }

        if (encontrado) {
            // Kept for onActivityResult, which names the copied file with it.
            tipoImagemAtual = nomeImagem.trim().equals("") ? "PADRAO" : nomeImagem.trim();
            // The chooser offers GET_CONTENT plus, as an extra initial intent, a MediaStore pick;
            // the result comes back with the GALERIA code.
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");

            Intent intentGaleria = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentGaleria.setType("image/*");

            Intent chooserIntent = Intent.createChooser(
                    galleryIntent, getString(R.string.selecione_imagem));

            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentGaleria});
            startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)),
                    TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    private void onFotoSelecionada(List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View v) {
        String nomeImagem = "PADRAO";
        boolean encontrado = false;

        for (RadioButton rb : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                encontrado = true;
                nomeImagem = rb.getText().toString().replace(" (*OBRIGAT\u00d3RIO)", "");
                break;
            }
        }

        if (encontrado) {
            // A blank type becomes PADRAO before the camera opens.
            tirarFoto(nomeImagem.trim().equals("") ? "PADRAO" : nomeImagem.trim());
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    private void mostrarEtapaImagens() {
        // Slot 1 when images are not required or already done; otherwise the image step, with its
        // flag set.
        if (!fechamento.getImagensConclusaoVisita() || etapas.getAnexarImagem()) {
            FechSupTelefoneHelper.exibirEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            fotoTirada = true;
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void mostrarEtapaEquipamentos() {
        // The question when equipment movement was not answered yes, otherwise the list.
        if (!dadosFechamento.getMovimentouEquipamento()) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void mostrarEtapaMateriais() {
        // The question when material movement was not answered yes, otherwise the list.
        if (!dadosFechamento.getMovimentouMaterial()) {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void mostrarEtapaEquipamentoCliente() {
        // Going back into the client list marks that step active again, as
        // carregarEquipamentosCliente does.
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            etapaMovimentacaoAtiva = true;
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupTelefoneHelper.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

}
