/*
 * Runs a step-by-step closing screen for a service visit. The technician picks a closing type, may
 * activate a plan, attaches photos, records equipment and material movements, writes an
 * observation, reviews a summary, signs and submits. Each step handler works out the next card
 * from the visit's movement rules, the chosen closing type and the stored progress flags, then
 * passes ten show/hide values to FechInstPontoUltraViews. Progress lives in four stored records
 * keyed by the visit code (steps, closing data, plan activation, saved images). They are read in
 * onStart and written back on pause and on back navigation, so reopening the screen resumes at the
 * same step. Uploads, activation, stock sync and submission run in helper classes, which report
 * back through the public getters, setters and update methods here.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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

import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoChecks;
import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoDialogs;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.InstallationSelectionListener;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Fechamento.equipamento.EquipamentoFechamento;
import br.net.rallazo.Class.Fechamento.equipamento.MaterialFechamento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.OpcaoMovimentacao;
import br.net.rallazo.Enum.SituacaoHabilitacao;
import br.net.rallazo.Enum.StatusFechamento;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Enum.TipoCaptura;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.equipment.EquipmentSearch;
import br.net.rallazo.Util.equipment.MaterialSelectionDialog;
import br.net.rallazo.Util.barcode.BarcodeScanner;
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
import br.net.rallazo.fechamento.atendimento.FechamentoHelper;
import br.net.rallazo.d.i.b.ativacao.pontoultra.AtivacaoPontoUltraHelper;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class FechInstPontoUltraActivity extends AppCompatActivity {

    /**
     * Upper limit of attached images. Once imageCount reaches it, the add-image button is hidden;
     * deleteImage shows it again.
     */
    private final int maxImages = 6;
    /**
     * Number of thumbnails in the grid. It is also the index of a camera entry that is still
     * pending, because capturePhoto appends that entry before the camera returns. For example,
     * with two photos attached, imageCount is 2, the capture appends at index 2, and
     * onActivityResult reads imageEntries.get(2).
     */
    private int imageCount = 0;
    /**
     * Spinner position of the chosen closing type. It stays null until setupFechamentoSpinner
     * finds the stored closing or the user picks one.
     */
    private Integer selectedFechamentoIndex;
    /**
     * Attached images in the order their thumbnails were added. deleteImage and showImagePreview
     * use one index for both this list and gridImagens, so the two must stay aligned.
     */
    private List<ImagemFechamento> imageEntries;
    /**
     * Type chosen before the gallery chooser opens. onActivityResult reads it back because the
     * picked image's result does not carry the type.
     */
    private String selectedImageType;
    private File assinaturaFile;
    private Boolean assinado = false;
    /**
     * Starts with the default image types and is replaced when carregarTiposImagens is called.
     * showImageSourceDialog builds one radio button per entry.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * True when the signature was restored from storage or saved. Together with assinado, it stops
     * the signature dialog from opening again.
     */
    private boolean assinaturaSalva = false;
    /**
     * Type name of each attached image, duplicates included. avancarImagemEvent checks it against
     * the closing's required types, and deleteImage removes one occurrence per deleted image.
     */
    private List<String> imageTypeNames;
    /**
     * Set just before a scan starts. onActivityResult parses barcode results only while it is
     * true, and updateFechamentoLayout then goes to the equipment list instead of the yes/no
     * question.
     */
    private boolean lendoCodigoBarras = false;
    /**
     * Stored record of image paths, their sent state and the signature path for this visit. It is
     * persisted through saveSavedImages after each change.
     */
    private ImagensSalvas savedImages;
    /**
     * The dialogs are supplied through the setters below; this class only shows and dismisses
     * them, so a setter must run before any method that calls show on its dialog.
     */
    private Dialog loadingDialog;
    private Dialog syncDialog;
    private Dialog waitDialog;
    private Dialog pendingDialog;
    /**
     * When true, the image card is the step to show. It is set when a capture starts or a
     * non-barcode result returns, and cleared once all stored images are marked sent or when
     * leaving the image card backwards.
     */
    private Boolean imagePending = false;
    private Dialog integrationDialog;
    private Dialog uploadDialog;
    private Dialog finalizingDialog;
    private Dialog extraDialog;
    private Dialog auxDialog;
    private Dialog searchDialog;
    private Unbinder unbinder;

    private Login login;
    /**
     * The closing type currently chosen from the visit's list. Most routing decisions read its
     * image and signature requirements.
     */
    private Fechamento fechamento;
    private Atendimento atendimento;
    private AtivarPlano ativarPlano;
    /**
     * Persisted step flags (plan activated, images attached, closing confirmed, signature, signed
     * order) that decide where the screen resumes.
     */
    private Etapas etapas;
    /**
     * Closing record that is built up and saved step by step, then submitted by sendFechamento.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Set by the autocomplete selection. adicionaEquipamentoEvent turns it into a stock lookup by
     * product code.
     */
    private Equipamento selectedEquipamento;
    /**
     * Autocomplete source of the technician's equipment. Items move out of it when added to the
     * movement list and come back when removed.
     */
    private EquipmentAdapter equipamentosAdapter;
    /**
     * Equipment chosen for movement. The RecyclerView adapter receives this same list, and the
     * list is handed back to it after each change.
     */
    private List<Equipamento> equipamentos;
    /**
     * Materials chosen for movement, reachable from outside through getMateriais and shown in
     * materiaisLista.
     */
    private List<Material> materiais;
    private StatusTecnicoAtendimento statusTecnico;

    /**
     * ButterKnife fills every bound view below in onCreate and clears them in onDestroy, so none
     * may be used before bind or after unbind.
     */
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.instalacao_concluida_card)
    CardView instalacaoConluidaCard;
    @BindView(R.id.movimenta_equipamento_card)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.tem_movimentacao_equipamento_card)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.movimenta_material_card)
    CardView movimentaMateriaisCard;
    @BindView(R.id.tem_movimentacao_card)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.imagens_fechamento_card)
    CardView imagensFechamentoCard;
    @BindView(R.id.assinatura_fechamento_card)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.observacao_fechamento_card)
    CardView observacaoFechamentoCard;
    @BindView(R.id.preview_fechamento_card)
    CardView previewFechamentoCard;
    @BindView(R.id.movimentacao_equipamentos_lista)
    RecyclerView equipamentosLista;
    @BindView(R.id.movimentacao_materiais_lista)
    RecyclerView materiaisLista;
    @BindView(R.id.grid_imagens)
    GridLayout gridImagens;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.instalacao_tem_movimentacao_group_sim_nao)
    RadioGroup groupSimNao;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.canScanCodBar)
    LinearLayout equiClientLay;
    @BindView(R.id.adicionarEquipamentosAutoComplete)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.instalacao_tem_movimentacao_material_group_sim_nao)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;
    @BindView(R.id.visualizarOS)
    Button visualizarOS;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.visualizar_os_assinada_card)
    CardView visualizarOSAssinadaCard;

    /**
     * Raises the scan flag before launching, so the scanner's result is handled as a barcode
     * rather than as an image.
     */
    @OnClick
    public void abrirLeitorMovEquipEvent() {
        lendoCodigoBarras = true;
        BarcodeScanner.startScan(this);
    }

    /**
     * Opens the signed service order for this visit using the current login.
     */
    @OnClick
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * Opens the signature pad only when no signature has been stored yet.
     */
    @OnClick
    public void assinarNovamenteEvent() {
        if (!assinaturaSalva) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * The material picker is limited to the technician's SAP branch of this visit.
     */
    @OnClick
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Leaves the image step. When images are required, every required type must be present.
     * Attached images are uploaded, and the helper continues the flow once the upload ends.
     * Without anything to upload, the flow moves on to movement, or to the summary if the closing
     * is not solved.
     */
    @OnClick
    public void avancarImagemEvent() {
        // Example: if the required types are FACHADA and EQUIPAMENTO and imageTypeNames holds only
        // FACHADA, this is false and the second branch shows the alert.
        boolean todosTipos = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), imageTypeNames);
        if (fechamento.getImagensConclusaoVisita() && todosTipos) {
            if (imageEntries.size() > 0) {
                uploadDialog.show();
                // The button is hidden while the upload runs so it cannot start twice; the helper
                // is responsible for what follows.
                avancarImagem.setVisibility(View.GONE);
                FechamentoHelper.uploadImagens(this, login, atendimento, imageEntries);
            } else {
                updateMovementLayout();
            }
        } else if (fechamento.getImagensConclusaoVisita() && !todosTipos) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && imageEntries.size() > 0) {
            uploadDialog.show();
            avancarImagem.setVisibility(View.GONE);
            FechamentoHelper.uploadImagens(this, login, atendimento, imageEntries);
        } else if (fechamento.getImagensConclusaoVisita()) {
            updateSummary();
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
        } else {
            // No images required and none attached: nothing is pending, and the closing result
            // decides between the movement steps and the summary.
            imagePending = false;
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                updateMovementLayout();
            } else {
                updateSummary();
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        }
    }

    /**
     * Going back from the equipment list: an optional movement rule returns to the yes/no
     * question. Otherwise it falls back to the image card, which shows only if images are still
     * owed.
     */
    @OnClick
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            showImagesLayout();
        }
    }

    /**
     * Blocks only when movement was answered yes, nothing was added, and the visit has no
     * DocEntry. Otherwise it picks the material step from the rule: SIM forces movement and syncs
     * stock, another value asks yes/no, and NAO or a visit without stock movement goes to the
     * observation.
     */
    @OnClick
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            // The flag is set even when the list is empty because a DocEntry exists.
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        this.dadosFechamento.setMovimentouMaterial(true);
                        syncEstoque();
                        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                    } else {
                        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                    }
                } else {
                    FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                }
            } else {
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        }
    }

    /**
     * Adds the selected product to the movement list. It resolves the first stock item of the
     * technician with that product code, checks it against the list, the rule on repeated types
     * and the SAP flag, and then takes it out of the autocomplete.
     */
    @OnClick
    public void adicionaEquipamentoEvent() {
        // Both the selection and the text are required; removeEquipamento clears the text after
        // each add, so a stale selection alone is refused.
        if (selectedEquipamento != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codProduto = selectedEquipamento.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codProduto);
            if (equipamento != null) {
                boolean permitido = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                if (Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permitido, login.getIntegraSap())) {
                    equipamentos.add(equipamento);
                    removeEquipamento(selectedEquipamento);
                } else if (!permitido) {
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }
            ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setEquipments(equipamentos);
            // The list is refreshed even when nothing was added, so the adapter always reflects
            // the current list.
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Same guard as for equipment: an empty list blocks only if movement was answered yes and
     * there is no DocEntry.
     */
    @OnClick
    public void avancarMaterialEvent() {
        if (materiais.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouMaterial()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
        } else {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * The source dialog opens only when all four permissions are already granted. Otherwise the
     * request (code 1) is made, and the request itself does not open the dialog here.
     */
    @OnClick
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED) {
            showImageSourceDialog();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.INTERNET"}, 1);
        }
    }

    /**
     * Goes back to the equipment step when this visit moves stock and its equipment rule is not
     * NAO; otherwise to the image card.
     */
    @OnClick
    public void voltarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()
                && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            showEquipmentLayout();
        } else {
            showImagesLayout();
        }
    }

    /**
     * Going back leaves the image card only for a closing that is not solved, which lands on the
     * observation card. imagePending is cleared in both cases.
     */
    @OnClick
    public void voltarImagemEvent() {
        if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        imagePending = false;
    }

    /**
     * Stamps the chosen closing code on the activation data and resets the collected signal before
     * the helper runs the activation.
     */
    @OnClick
    public void avancarAtivarPlanoEvent() {
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        ativarPlano.getDadosAtivacao().setSinalColetado("");
        AtivacaoPontoUltraHelper.ativar(this, login);
    }

    /**
     * Records the equipment yes/no answer. On no, the material rule decides: NAO goes to
     * observation, SIM forces material movement and syncs stock, and anything else asks the
     * material question. With neither radio checked the card stays, but the data is still saved.
     */
    @OnClick
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);
                syncEstoque();
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
            } else {
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
            }
        }
        saveDadosFechamento();
    }

    /**
     * Any answer other than yes, including none, counts as no material movement.
     */
    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            syncEstoque();
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        saveDadosFechamento();
    }

    @OnClick
    public void voltarTemMovimentacaoEvent() {
        showImagesLayout();
    }

    /**
     * Going back from the material question skips the equipment step when the rule is NAO.
     */
    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            showImagesLayout();
        } else {
            showEquipmentLayout();
        }
    }

    /**
     * Works only for a solved closing. It goes back to the last movement step the rules allow, and
     * to images when the visit does not move stock.
     */
    @OnClick
    public void voltarObservacaoFechamentoEvent() {
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    showMaterialLayout();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    showEquipmentLayout();
                } else {
                    showImagesLayout();
                }
            } else {
                showImagesLayout();
            }
        }
    }

    /**
     * A blank or whitespace-only observation is refused. A solved closing goes to the summary. An
     * unsolved one returns to the images first if they are required and not yet attached.
     */
    @OnClick
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadosFechamento();
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                updateSummary();
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            } else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                imagePending = true;
                FechInstPontoUltraViews.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                updateSummary();
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Asks for confirmation before building and saving the closing. Cancel does nothing, and the
     * dialog cannot be dismissed from outside.
     */
    @OnClick
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (dialogInterface, i) -> onPositiveConfirm(dialogInterface, i))
                .setNegativeButton(getString(R.string.cancelar), (dialogInterface, i) -> {});
        builder.create().show();
    }

    /**
     * Back from the summary goes to the observation unless images are still owed, in which case
     * the image card is reopened as pending.
     */
    @OnClick
    public void voltarPreviewFechamentoEvent() {
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (etapas.getAnexarImagem()) {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            imagePending = true;
            FechInstPontoUltraViews.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Hands the visit to Functions.atualizaAtendimentos with the current login.
     */
    @OnClick
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Refuses to finish until a signature exists. Otherwise it shows the finishing dialog and
     * sends the signature file.
     */
    @OnClick
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            finalizingDialog.show();
            FechamentoHelper.sendSignature(this, login, atendimento, assinaturaFile);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }


    /**
     * This and the two similar wrappers below all submit the closing. updateFechamentoLayout and
     * showFinalPreview attach one of them to the preview button, depending on the path taken.
     */
    private void onSubmitClick(View view) {
        sendFechamento();
    }

    private void onFinishClick(View view) {
        sendFechamento();
    }

    /**
     * Reopens the list card if movement was answered yes, and the yes/no question otherwise.
     */
    private void showEquipmentLayout() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void onCompleteClick(View view) {
        sendFechamento();
    }

    /**
     * Same choice as showEquipmentLayout, for materials.
     */
    private void showMaterialLayout() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Does nothing when images are not required or already attached, which leaves the current card
     * visible.
     */
    private void showImagesLayout() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            imagePending = true;
            FechInstPontoUltraViews.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void onPositiveConfirm(DialogInterface dialogInterface, int i) {
        confirmAndSave();
    }

    /**
     * Choosing an item adds it at once, with no separate add tap.
     */
    private void onEquipmentSelected(AdapterView adapterView, View view, int i, long l) {
        selectedEquipamento = equipamentosAdapter.getItem(i);
        adicionaEquipamentoEvent();
    }

    /**
     * Finds the checked type and strips the required-type suffix that showImageSourceDialog
     * appended. It keeps the type in the field for onActivityResult and opens a chooser that
     * offers both ACTION_GET_CONTENT and ACTION_PICK, with the GALERIA request code. Without a
     * checked type, it shows an alert on the radio group.
     */
    private void onGalleryChosen(List lista, RadioGroup group, Dialog dialog, View botaoNew) {
        boolean setType = false;
        String tipoImagem = "PADRAO";
        for (Object o : lista) {
            RadioButton radioButton = (RadioButton) o;
            if (group.getCheckedRadioButtonId() == radioButton.getId()) {
                tipoImagem = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                setType = true;
                break;
            }
        }
        if (setType) {
            // A type that is blank after trimming falls back to PADRAO.
            selectedImageType = !tipoImagem.trim().equals("") ? tipoImagem.trim() : "PADRAO";
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent2.setType("image/*");
            Intent descricaoEventoIntent = Intent.createChooser(intent, getString(R.string.selecione_imagem));
            descricaoEventoIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent2});
            startActivityForResult(Intent.createChooser(descricaoEventoIntent, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        } else {
            Functions.alertInfor(group, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Same type lookup as the gallery path, but the type is passed straight to capturePhoto, which
     * records the entry itself, so the field is not needed.
     */
    private void onCameraChosen(List lista, RadioGroup group, Dialog dialog, View done) {
        boolean setType = false;
        String selectedImageType = "PADRAO";
        for (Object o : lista) {
            RadioButton radioButton = (RadioButton) o;
            if (group.getCheckedRadioButtonId() == radioButton.getId()) {
                selectedImageType = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                setType = true;
                break;
            }
        }
        if (setType) {
            selectedImageType = !selectedImageType.trim().equals("") ? selectedImageType.trim() : "PADRAO";
            capturePhoto(selectedImageType);
            dialog.dismiss();
        } else {
            Functions.alertInfor(group, getString(R.string.deve_selecionar_tipo_foto));
        }
    }


    /**
     * The adapters are built on the current equipamentos and materiais instances, so those lists
     * must exist before this call, as onCreate ensures.
     */
    private void setupLists() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentos, this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutManager);
        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutManager2);
    }

    private void restoreEquipamento(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Deletes the image at position i from every record. It removes the first stored path that
     * matches the file, then one occurrence of its type name, persists the record, and finally
     * removes grid child i and entry i. Example: with entries A, B, C and i = 1, B's thumbnail and
     * entry go, imageCount drops from 3 to 2, and the add button is shown again. With no entries,
     * the dialog is only dismissed.
     */
    private void deleteImage(int i, Dialog dialog, View view) {
        if (imageEntries.size() > 0) {
            String path = imageEntries.get(i).getArquivo().getAbsolutePath();
            boolean encontrouPath = false;
            int positionPathSalva = 0;
            for (ImagemSalva imagemSalva : savedImages.getImagens()) {
                if (imagemSalva.getCaminho().equals(path)) {
                    encontrouPath = true;
                    break;
                }
                positionPathSalva++;
            }

            if (encontrouPath) {
                savedImages.getImagens().remove(positionPathSalva);
            }

            String nomeTipo = imageEntries.get(i).getTipo();
            boolean encontrouTipo = false;
            int positionTipoSalva = 0;
            for (String tipo : imageTypeNames) {
                if (tipo.equals(nomeTipo)) {
                    encontrouTipo = true;
                    break;
                }
                positionTipoSalva++;
            }

            if (encontrouTipo) {
                imageTypeNames.remove(positionTipoSalva);
            }

            // Saved before the grid and list change, so the stored record no longer lists the file
            // even if the view update fails.
            saveSavedImages();


            gridImagens.removeViewAt(i);
            imageEntries.remove(i);
            imageCount--;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Chooses the card and buttons from the stored step flags, used whenever the closing type is
     * selected. A closing code of -100 hides every card and stops. A signed order shows only the
     * final card. The rest depends on whether the closing is solved and whether it was already
     * confirmed.
     */
    private void updateFechamentoLayout() {
        if (fechamento.getCodFechamento() == -100) {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            return;
        }

        if (!etapas.getOsAssinada()) {

            // Solved means the status helper returns INSTALACAO_CONCLUIDA for this closing and
            // activation.
            boolean solucionado = FechamentoInstalacaoChecks.getCodigoStatus(fechamento, ativarPlano)
                    == StatusFechamento.INSTALACAO_CONCLUIDA;

            if (solucionado) {
                voltarObservacaoFechamento.setVisibility(VISIBLE);

                // Closing not yet confirmed: show the first step that is still open.
                if (!etapas.getFechamento()) {
                    // Past activation when the contract status is known and not awaiting
                    // installation, or the plan step is done. Otherwise the activation card is
                    // shown.
                    if (((atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao())) || etapas.getAtivarPlano())) {
                        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                            FechInstPontoUltraViews.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                        } else if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                        } else {
                            // A rule of SIM, or an equipment scan in progress, opens the list
                            // directly; other rules ask yes/no first.
                            if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name()) || lendoCodigoBarras) {
                                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                            } else {
                                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                            }
                        }
                    } else {
                        FechInstPontoUltraViews.setCardsVisibility(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                    }

                    // Twelve button visibilities, in the order FechInstPontoUltraViews expects.
                    // The solved and unsolved paths differ only in the seventh and eighth values.
                    FechInstPontoUltraViews.setButtonsVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE,
                            VISIBLE, GONE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE);
                    FechInstPontoUltraViews.setAvancarPreviewText(getString(R.string.avancar));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                } else {
                    fillPreview();
                    if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                        FechInstPontoUltraViews.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> onFinishClick(view));
                        voltarPreviewFechamento.setVisibility(GONE);
                        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                    } else if (etapas.getAssinatura()) {
                        FechInstPontoUltraViews.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> onSubmitClick(view));
                        voltarPreviewFechamento.setVisibility(GONE);
                        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                    } else {
                        if (!assinaturaSalva && !assinado) {
                            SignatureDialogHelper.showSignatureDialog(FechInstPontoUltraActivity.this, atendimento.getCodAtendimento());
                        }
                        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                    }
                }
            } else {
                // Unsolved closing, not yet confirmed: the observation card, or the image card
                // while an image is pending.
                if (!etapas.getFechamento()) {
                    if (!imagePending) {
                        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                    } else {
                        FechInstPontoUltraViews.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                    }

                    FechInstPontoUltraViews.setButtonsVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE,
                            VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE, VISIBLE);
                    FechInstPontoUltraViews.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                } else {
                    if (etapas.getOsAssinada()) {
                        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
                    } else {
                        // Confirmed unsolved closing: show the filled summary with a submit-only
                        // button and no way back.
                        fillPreview();
                        FechInstPontoUltraViews.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> onCompleteClick(view));
                        voltarPreviewFechamento.setVisibility(GONE);
                        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                    }
                }
            }
        } else {
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
        }
    }

    /**
     * Finds the grid index of the tapped thumbnail and uses it as the index into imageEntries for
     * the preview.
     */
    private void onThumbnailClick(View view) {
        int position = 0;
        while (position < gridImagens.getChildCount()) {
            View found = gridImagens.getChildAt(position);
            if (found.equals(view)) {
                break;
            }
            position++;
        }
        showImagePreview(position);
    }

    private void onRetryClick(View view) {
        sendFechamento();
    }

    /**
     * Restores the signature and attached images for this visit from storage, or creates and saves
     * an empty record. Images are reloaded only while the image step is not done. Files already in
     * imageEntries (same name) are skipped, so onStart can run again without doubling thumbnails.
     * The step is then marked done only if at least one image exists and all are marked sent.
     */
    private void loadSavedImages() {
        this.savedImages = ImagensSalvasBox.findById(this.atendimento.getCodAtendimento());
        ImagemSalva imagemSalva;
        boolean isEnviadas = true;
        if (this.savedImages == null) {
            this.savedImages = new ImagensSalvas(this.atendimento.getCodAtendimento());
            this.saveSavedImages();
        } else {
            if (this.savedImages.getCaminhoAssinatura() != null && !this.savedImages.getCaminhoAssinatura().trim().equals("")) {
                // A signature path that resolves to a file counts as both signed and saved, and
                // its preview is redrawn.
                this.assinaturaFile = ImageFileUtils.toFile(this.savedImages.getCaminhoAssinatura());
                if (this.assinaturaFile != null) {
                    this.assinado = true;
                    this.assinaturaSalva = true;
                    this.previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(this.assinaturaFile.getAbsolutePath()));
                }
            }

            if (!this.etapas.getAnexarImagem() && this.savedImages.getImagens() != null) {
                // An empty stored list counts as not sent, so the image step stays open.
                if (this.savedImages.getImagens().size() <= 0) {
                    isEnviadas = false;
                }
                Iterator iterator = this.savedImages.getImagens().iterator();

                while (iterator.hasNext()) {
                    imagemSalva = (ImagemSalva) iterator.next();
                    if (!imagemSalva.isEnviada()) {
                        isEnviadas = false;
                    }

                    // Entries whose path is the literal text "null" are skipped.
                    if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                        File imagemFile = ImageFileUtils.toFile(imagemSalva.getCaminho());
                        if (imagemFile != null) {
                            boolean addImage = true;
                            Iterator entries = this.imageEntries.iterator();

                            while (entries.hasNext()) {
                                ImagemFechamento imagem = (ImagemFechamento) entries.next();
                                if (imagem.getArquivo().getName().equals(imagemFile.getName())) {
                                    addImage = false;
                                    break;
                                }
                            }

                            if (addImage) {
                                String nomeImagem = "PADRAO";
                                // The type is the part of the file name before the first
                                // underscore; for example, FACHADA_1.jpg gives FACHADA.
                                if (imagemFile.getName().split("_").length >= 1) {
                                    nomeImagem = imagemFile.getName().split("_")[0];
                                }

                                this.imageEntries.add(new ImagemFechamento(imagemFile, nomeImagem, imagemSalva.isEnviada()));
                                this.imageTypeNames.add(nomeImagem);
                                BitmapFactory.Options ops = new BitmapFactory.Options();
                                // Decodes at a quarter of the width and height to save memory,
                                // then scales to the 80 by 80 thumbnail.
                                ops.inSampleSize = 4;
                                Bitmap bitmap = BitmapFactory.decodeFile(imagemSalva.getCaminho(), ops);
                                Bitmap bitmapPreview = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                                this.addImageThumbnail(bitmapPreview, this.imageCount);
                                ++this.imageCount;
                                if (this.imageCount >= this.maxImages) {
                                    this.addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                if (isEnviadas) {
                    this.imagePending = false;
                }

                // Saved at once, so later routing and restarts see whether the images were already
                // sent.
                this.etapas.setAnexarImagem(isEnviadas);
                this.saveEtapas();
            }
        }

    }

    /**
     * Fills the spinner with closing descriptions. When a closing was already confirmed, it
     * selects that closing and locks the spinner. Selection calls may stack; the stored position
     * is applied last, so it wins.
     */
    private void setupFechamentoSpinner() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List spinnerArray = new ArrayList<>();
        for (Fechamento fech : fechamentos) {
            spinnerArray.add(fech.getDescricaoFechamento());
            // Only a confirmed closing with a stored code is matched; the match also replaces the
            // current closing.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    selectedFechamentoIndex = spinnerArray.size() - 1;
                    fechamento = fech;
                }
            }
        }

        // The listener is attached before the adapter, so the spinner's selections reach
        // onInstallationItemSelected.
        tipoFechamento.setOnItemSelectedListener(new InstallationSelectionListener(this));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, spinnerArray);
        arrayAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(arrayAdapter);

        if (selectedFechamentoIndex != null) {
            tipoFechamento.setSelection(selectedFechamentoIndex);
        }

        if (etapas.getFechamento() && selectedFechamentoIndex != null) {
            tipoFechamento.setSelection(selectedFechamentoIndex);
            tipoFechamento.setEnabled(false);
        }

        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
    }

    /**
     * Builds the closing record from the visit, the technician, the start time and the chosen
     * closing. It then adds movement lists for a solved closing and reschedule texts for the other
     * cases, saves, marks the closing step done and locks the spinner. Last, it either requests a
     * signature or submits.
     */
    private void confirmFechamento() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            // Lists are sent whole when SAP integration is on, and reduced to codes (with
            // quantities for materials) when it is off. An empty list clears the movement flag
            // even if the user answered yes.
            if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaMaterial(materiais);
                } else {
                    List<MaterialFechamento> materiaisFechamento = new ArrayList<>();
                    for (Material m : materiais) {
                        materiaisFechamento.add(new MaterialFechamento(m.getCodMaterial(), m.getQuantidadeMaterial()));
                    }
                    dadosFechamento.setMovimentacaoMaterial(materiaisFechamento);
                }
                dadosFechamento.setMovimentouMaterial(true);
            } else {
                dadosFechamento.setMovimentouMaterial(false);
            }

            if (dadosFechamento.getMovimentouEquipamento() && !equipamentos.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentos);
                } else {
                    List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
                    for (Equipamento e : equipamentos) {
                        equipamentosFechamento.add(new EquipamentoFechamento(e.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoEquipamento(equipamentosFechamento);
                }
                dadosFechamento.setMovimentouEquipamento(true);
            } else {
                dadosFechamento.setMovimentouEquipamento(false);
            }
        }

        // Activation case: the reschedule text combines the visit's justification (or empty) with
        // the closing description through the MOTIVO_REAGENDAMENTO template, and the observation
        // uses the same template with the visit's note.
        if (FechamentoInstalacaoChecks.isAtivacaoPermitida(fechamento, ativarPlano)) {

            String justificativa = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")
                    ? atendimento.getJustificativaReagendamento() : "";

            String reagendar = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativa, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(reagendar);

            String observacao = atendimento.getObservacao() != null ? atendimento.getObservacao() : "";

            String obs = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), observacao, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(reagendar);
            dadosFechamento.setJustificativaReagendamento(reagendar);
            dadosFechamento.setObsFechamento(obs);
        } else if (FechamentoInstalacaoChecks.isClienteAusente(fechamento, ativarPlano)) {
            String justificativa = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")
                    ? atendimento.getJustificativaReagendamento() : "";
            String reagendar = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), justificativa, login.getNomeTecnico());
            dadosFechamento.setJustificativaReagendamento(reagendar);
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        } else {
            dadosFechamento.setJustificativaReagendamento("");
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }

        // The typed text is always stored separately for the log, whatever the observation was set
        // to above.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
        DadosFechamentoBox.save(dadosFechamento);
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        saveEtapas();
        // Closes the dialog opened by confirmAndSave, now that saving is done.
        waitDialog.dismiss();

        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaSalva && !assinado) {
                SignatureDialogHelper.showSignatureDialog(FechInstPontoUltraActivity.this, atendimento.getCodAtendimento());
            }
        } else {
            // Reached only when the signature is optional, so this condition holds and the closing
            // is submitted without showing the signature card.
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)
                    || !fechamento.getAssinaturaDigitalObrigatoria()) {
                sendFechamento();
                return;
            }
            if (!assinaturaSalva && !assinado) {
                SignatureDialogHelper.showSignatureDialog(FechInstPontoUltraActivity.this, atendimento.getCodAtendimento());
            }
        }
        // Mandatory-signature path: after the pad is offered, the signature card is shown.
        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
    }


    /**
     * Builds a full-screen dialog with one radio button per image type and gallery, camera and
     * cancel actions. Types the closing requires are labelled with a suffix, which the gallery and
     * camera handlers strip before use.
     */
    private void showImageSourceDialog() {
        final Dialog dialog = new Dialog(FechInstPontoUltraActivity.this);
        View view = LayoutInflater.from(FechInstPontoUltraActivity.this).inflate(R.layout.dialog_selecionar_imagem, null);
        View galeria = view.findViewById(R.id.galeria);
        View cameraBotao = view.findViewById(R.id.tirarFoto);
        View cancel = view.findViewById(R.id.cancelar);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.radioGroup);
        List lista = new ArrayList();

        for (String nomeImagem : tiposImagens) {
            RadioButton botaoNew = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null) {
                // The check runs on the plain name, before the suffix is added, so matching
                // against required types still works.
                if (fechamento.getImagensFechamento().size() > 0 && fechamento.getImagensFechamento().contains(nomeImagem)) {
                    nomeImagem = String.format("%s %s", nomeImagem, "(*OBRIGATÓRIO)");
                }
            }

            botaoNew.setText(nomeImagem);
            group.addView(botaoNew);
            lista.add(botaoNew);
        }

        galeria.setOnClickListener(view1 -> onGalleryChosen(lista, group, dialog, view1));

        cameraBotao.setOnClickListener(view12 -> onCameraChosen(lista, group, dialog, view12));

        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));

        // The dialog is sized to the whole display, read from the default display's size.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * Shows the image at position full size in a dialog with a 1-based title and a delete action.
     * The delete uses the same position, so it also indexes the grid.
     */
    private void showImagePreview(final int position) {
        final ImagemFechamento imagemFechamento = this.imageEntries.get(position);
        final Dialog dialog = new Dialog(FechInstPontoUltraActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", imagemFechamento.getTipo(), position + 1));
        Button voltar = view.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> dialog.dismiss());
        Button excluir = view.findViewById(R.id.excluir);
        excluir.setOnClickListener(v -> deleteImage(position, dialog, v));
        ImageView imageView = view.findViewById(R.id.imagem);
        Bitmap bitmap = BitmapFactory.decodeFile(imagemFechamento.getArquivo().getAbsolutePath());
        // Scaled to a fixed 380 by 350 whatever the source proportions are.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 380, 350, true);
        imageView.setImageBitmap(scaledBitmap);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * Creates the image file and records its entry and type before launching the camera, so the
     * result can find it at index imageCount. A cancelled or failed capture removes that entry
     * again in onActivityResult. If the file cannot be created, nothing is launched.
     */
    private void capturePhoto(String tipoImagem) {
        this.imagePending = true;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            File photoFile = null;

            try {
                photoFile = ImageFileUtils.createImageFile(this, tipoImagem, this.atendimento.getCodContrato());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoFile != null) {
                // The file is exposed through the FileProvider authority built from the PROVIDER
                // template and the package name; "output" is the extra where the camera writes the
                // photo.
                Uri photoURI = FileProvider.getUriForFile(this.getApplicationContext(), String.format(TextoPadrao.PROVIDER.getValor(), this.getApplicationContext().getPackageName()), photoFile);
                intent.putExtra("output", photoURI);
                this.imageEntries.add(new ImagemFechamento(photoFile, tipoImagem));
                this.imageTypeNames.add(tipoImagem);
                this.startActivityForResult(intent, TipoCaptura.FOTO.getCodigo());
            }

        }
    }

    /**
     * Inflates a thumbnail showing the type and sent state of imageEntries at id, and inserts it
     * at grid index imageCount. Every caller passes imageCount as id, which keeps grid children
     * and entries aligned.
     */
    private void addImageThumbnail(Bitmap bitmap, int id) {
        View view = LayoutInflater.from(FechInstPontoUltraActivity.this).inflate(R.layout.preview_imagem, null);
        view.setId(View.generateViewId());
        ImageView imageView = view.findViewById(R.id.foto);
        ImageView imgMarker = view.findViewById(androidx.media.R.id.icon);
        TextView tipoImagem = view.findViewById(R.id.tipo);
        tipoImagem.setText(this.imageEntries.get(id).getTipo());
        if (this.imageEntries.get(id).getEnviada()) {
            imgMarker.setImageDrawable(getDrawable(R.drawable.ic_ok_upload));
        } else {
            imgMarker.setImageDrawable(getDrawable(R.drawable.ic_no_upload));
        }
        imageView.setImageBitmap(bitmap);
        view.setOnClickListener(v -> onThumbnailClick(v));
        this.gridImagens.addView(view, imageCount);
    }

    /**
     * Shows the sync dialog; FechamentoHelper then sends the saved closing data.
     */
    private void sendFechamento() {
        syncDialog.show();
        FechamentoHelper.enviarFechamento(this, login, dadosFechamento);
    }

    /**
     * Removes the chosen item from the autocomplete so it cannot be added twice, and clears the
     * typed text.
     */
    private void removeEquipamento(Equipamento equipamentoSelecionado) {
        equipamentosAdapter.remove(equipamentoSelecionado);
        equipamentosAutoComplete.setText("");
    }

    // Shows the wait dialog first and saves on the next message loop pass
    private void confirmAndSave() {
        waitDialog.show();
        new Handler().post(() -> confirmFechamento());
    }

    private void saveAtivarPlano() {
        AtivarPlanoRepository.save(ativarPlano);
    }

    private void saveSavedImages() {
        ImagensSalvasBox.save(savedImages);
    }

    public DadosFechamento getDadosFechamento() {
        return this.dadosFechamento;
    }

    public void setUploadDialog(Dialog uploadDialog) {
        this.uploadDialog = uploadDialog;
    }

    public DrawerLayout getDrawer() {
        return this.drawer;
    }

    public void setIntegrationDialog(Dialog integrationDialog) {
        this.integrationDialog = integrationDialog;
    }

    public EquipmentAdapter getEquipamentosAdapter() {
        return this.equipamentosAdapter;
    }

    public void setSyncDialog(Dialog syncDialog) {
        this.syncDialog = syncDialog;
    }

    public Etapas getEtapas() {
        return this.etapas;
    }

    public void setAuxDialog(Dialog auxDialog) {
        this.auxDialog = auxDialog;
    }

    public Fechamento getFechamento() {
        return this.fechamento;
    }

    public void setExtraDialog(Dialog extraDialog) {
        this.extraDialog = extraDialog;
    }

    public Button getFinalizarAtendimento() {
        return this.finalizarAtendimento;
    }

    public void setSearchDialog(Dialog searchDialog) {
        this.searchDialog = searchDialog;
    }

    public Login getLogin() {
        return this.login;
    }

    public void setWaitDialog(Dialog waitDialog) {
        this.waitDialog = waitDialog;
    }

    public List<Material> getMateriais() {
        return this.materiais;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public RecyclerView getMateriaisLista() {
        return this.materiaisLista;
    }

    public void setAssinaturaSalva(boolean assinaturaSalva) {
        this.assinaturaSalva = assinaturaSalva;
    }

    public ImageView getPreviewAssinatura() {
        return this.previewAssinatura;
    }

    public void setAssinaturaFile(File assinaturaFile) {
        this.assinaturaFile = assinaturaFile;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return this.statusTecnico;
    }

    public void setPendingDialog(Dialog pendingDialog) {
        this.pendingDialog = pendingDialog;
    }

    /**
     * Stock is loaded from the helper only when SAP integration is off; with integration on, no
     * dialog or load happens.
     */
    public void syncEstoque() {
        if (!login.getIntegraSap()) {
            integrationDialog.show();
            FechamentoHelper.carregarMateriais(this, login);
        }
    }

    public void setSelectedEquipamento(Equipamento selectedEquipamento) {
        this.selectedEquipamento = selectedEquipamento;
    }

    public void carregarTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void setImagePending(Boolean imagePending) {
        this.imagePending = imagePending;
    }

    /**
     * Picks the first movement step from the visit's rules. Equipment comes first: SIM forces
     * movement and opens the list, while other values ask yes/no. With equipment on NAO, materials
     * follow the same pattern, and NAO on both goes to the observation. A visit that does not move
     * stock shows a notice and skips to the observation.
     */
    public void updateMovementLayout() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamento(true);
                    FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                this.dadosFechamento.setMovimentouMaterial(true);
                syncEstoque();
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
            } else {
                FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * Reloads the visit and its stored records by code, then rebuilds the spinner and closes the
     * loading dialog. For new step records, the plan counts as done when the contract is not
     * awaiting installation. For existing records, it counts as done only when the contract is
     * HABILITADO. Either way the step record is saved at once.
     */
    public void loadAtendimento(Long codAtendimento) {
        Atendimento carregado = AtendimentoRepository.findById(codAtendimento);
        // A missing order closes the screen and leaves the field as it was, since onPause saves it.
        if (carregado == null || carregado.getCodAtendimento() == null) {
            this.finish();
            return;
        }
        this.atendimento = carregado;

        if (this.atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao())) {
            Functions.alertInfor(this.getDrawer(), this.getString(R.string.nao_possivel_habilitar_plano));
        }

        this.ativarPlano = AtivarPlanoRepository.findById(this.atendimento.getCodAtendimento());
        if (this.ativarPlano == null) {
            this.ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        }

        this.etapas = EtapasBox.findById(this.atendimento.getCodAtendimento());
        if (this.etapas == null) {
            this.etapas = new Etapas(this.atendimento.getCodAtendimento());
            this.etapas.setAtivarPlano(!this.atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
        } else {
            this.etapas.setAtivarPlano(this.atendimento.getStatusContrato().equals(SituacaoHabilitacao.HABILITADO.getDescricao()));
        }

        this.saveEtapas();
        this.dadosFechamento = DadosFechamentoBox.findById(this.atendimento.getCodAtendimento());
        if (this.dadosFechamento == null) {
            this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        }

        this.setupFechamentoSpinner();
        this.loadingDialog.dismiss();
    }

    public void saveAtendimento() {
        AtendimentoRepository.save(this.atendimento);
    }

    public Dialog getSyncDialog() {
        return this.syncDialog;
    }

    public Dialog getExtraDialog() {
        return this.extraDialog;
    }

    /**
     * Stores the signature path only when a file is set, so a missing signature never overwrites a
     * saved path.
     */
    public void saveAssinatura() {
        if (assinaturaFile != null) {
            savedImages.setCaminhoAssinatura(assinaturaFile.getAbsolutePath());
            saveSavedImages();
        }
    }

    public Dialog getUploadDialog() {
        return this.uploadDialog;
    }

    public void saveDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public File getAssinaturaFile() {
        return this.assinaturaFile;
    }

    public void saveEtapas() {
        EtapasBox.save(this.etapas);
    }

    public Atendimento getAtendimento() {
        return this.atendimento;
    }

    public AtivarPlano getAtivarPlano() {
        return this.ativarPlano;
    }

    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public Button getAvancarImagem() {
        return this.avancarImagem;
    }

    public void setFinalizingDialog(Dialog finalizingDialog) {
        this.finalizingDialog = finalizingDialog;
    }


    /**
     * Handles a spinner selection. It stores the position, finds the closing by matching the first
     * equal description, stamps its code on the activation data, and re-routes the screen. If no
     * description matches, the previous closing is kept.
     */
    public void onInstallationItemSelected(Integer tipoFechamento) {
        selectedFechamentoIndex = tipoFechamento;
        dadosFechamento.setPositionTipoFechamento(tipoFechamento);
        saveDadosFechamento();
        String descricao = this.tipoFechamento.getItemAtPosition(tipoFechamento).toString();
        for (Fechamento f : atendimento.getFechamentos()) {
            if (f.getDescricaoFechamento().equals(descricao)) {
                fechamento = f;
                break;
            }
        }

        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        saveAtivarPlano();
        updateFechamentoLayout();
    }

    /**
     * Builds the equipment autocomplete from the loaded stock. When none was loaded, it falls back
     * to the technician's active items, filtered by SAP branch when integration is on. Suggestions
     * start after one typed character. The search dialog is then dismissed, and any error while
     * doing so is only logged.
     */
    public void onPatrimonioLoaded(PatrimonioTecnico resultado) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> lista;
            if (resultado != null && resultado.getEquipamentos() != null) {
                lista = resultado.getEquipamentos();
            } else if (login.getIntegraSap()) {
                lista = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico());
            } else {
                lista = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
            }

            equipamentosAdapter = new EquipmentAdapter(FechInstPontoUltraActivity.this, android.R.layout.simple_list_item_1, lista);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((adapterView, viewSelecionada, posicao, id) -> onEquipmentSelected(adapterView, viewSelecionada, posicao, id));
        }

        try {
            if (searchDialog != null) {
                searchDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fills the summary from the working lists and the typed text. Each item goes on its own line
     * as its toString plus a trailing space.
     */
    public void updateSummary() {
        this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
        String equipamentos = "";
        String materiais = "";

        Equipamento e;
        // The append sits in the loop's update clause, which runs after the body assigns e, so
        // each item is added once.
        for (Iterator equipamentosItem = this.equipamentos.iterator(); equipamentosItem.hasNext(); equipamentos = equipamentos.concat(String.format("%s \n", e.toString()))) {
            e = (Equipamento) equipamentosItem.next();
        }

        Material m;
        for (Iterator materiaisItem = this.materiais.iterator(); materiaisItem.hasNext(); materiais = materiais.concat(String.format("%s \n", m.toString()))) {
            m = (Material) materiaisItem.next();
        }

        this.equipamentosPreview.setText(equipamentos);
        this.materiaisPreview.setText(materiais);
        this.observacaoPreview.setText(this.obsFechamentoInsCon.getText());
    }

    /**
     * Shows the filled summary with a submit-only button that resends the closing, with no way
     * back.
     */
    public void showFinalPreview() {
        fillPreview();
        FechInstPontoUltraViews.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> onRetryClick(view));
        voltarPreviewFechamento.setVisibility(GONE);
        FechInstPontoUltraViews.setCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    /**
     * Fills the summary from the saved closing data rather than the screen. Each section has its
     * own try block, so a failure in one leaves the others filled. The spinner is moved to the
     * saved closing's description; if none matches, the position ends at the item count.
     */
    public void fillPreview() {
        try {
            Fechamento fechamentoItem = new Fechamento();
            for (Fechamento f : atendimento.getFechamentos()) {
                if (f.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoItem = f;
                    break;
                }
            }
            int position = 0;
            while (position < tipoFechamento.getAdapter().getCount() && !tipoFechamento.getAdapter().getItem(position).toString().equals(fechamentoItem.getDescricaoFechamento())) {
                position++;
            }
            tipoFechamento.setSelection(position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            // Without SAP integration only codes were saved, so the items are reloaded by id and
            // each material gets its saved quantity back. With integration on, the full lists were
            // saved and are used as they are.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] idsEquipamento = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < idsEquipamento.length; i++) {
                        idsEquipamento[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
                    }
                    equipamentos = EquipamentoRepository.findByIds(idsEquipamento);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] idsMaterial = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < idsMaterial.length; i++) {
                        idsMaterial[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }

                    materiais = MaterialRepository.findByIds(idsMaterial);
                    for (Material m : materiais) {
                        for (MaterialFechamento mat : dadosFechamento.getMovimentacaoMaterial()) {
                            if (mat.getCodMaterial().longValue() == m.getCodMaterial().longValue()) {
                                m.setQuantidadeMaterial(mat.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            String equipamentosPreview = "";
            String materiaisPreview = "";
            for (Equipamento e : equipamentos) {
                equipamentosPreview = equipamentosPreview.concat(String.format("%s \n", e.toString()));
            }

            for (Material m : materiais) {
                materiaisPreview = materiaisPreview.concat(String.format("%s \n", m.toString()));
            }
            this.equipamentosPreview.setText(equipamentosPreview);
            this.materiaisPreview.setText(materiaisPreview);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Removes the first equipment with the same product code from the movement list and returns
     * the item to the autocomplete. A null argument only refreshes the list.
     */
    public void onEquipamentoRemoved(Equipamento equipamentoSelecionado) {
        if (equipamentoSelecionado != null) {
            int i = 0;
            while (i < equipamentos.size() && equipamentos.get(i).getCodProduto().longValue() != equipamentoSelecionado.getCodProduto().longValue()) {
                i++;
            }
            equipamentos.remove(i);
            restoreEquipamento(equipamentoSelecionado);
        }
        ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setEquipments(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Handles scan, camera and gallery results. A scan is accepted only while the scan flag is
     * set, and a code that has 12 characters after removing colons is searched; for example,
     * AA:BB:CC:DD:EE:FF gives 12. Photos and gallery images are added as thumbnails and persisted.
     * Any result other than a scan reopens the image card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras) {
                final IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult != null && scanResult.getContents() != null) {
                    String code = scanResult.getContents().replace(":", "");
                    if (code.length() == 12) {
                        EquipmentSearch.searchEquipment(this, code);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Any result that is not a flagged scan marks images as pending, including a
                // cancelled capture.
                imagePending = true;
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The camera entry was appended by capturePhoto at index imageCount, so that
                    // index locates the new photo's file.
                    File foto = imageEntries.get(imageCount).getArquivo();
                    String currentPhotoPath = foto.getAbsolutePath();
                    BitmapFactory.Options ops = new BitmapFactory.Options();
                    ops.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath, ops);
                    Bitmap bitmapPreview = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                    addImageThumbnail(bitmapPreview, imageCount);
                    imageCount++;
                    if (imageCount >= maxImages) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    savedImages.getImagens().add(new ImagemSalva(foto));
                    saveSavedImages();
                }
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // The picked image is copied into a new file named for the stored type, so the
                    // record points to a file owned by this screen.
                    File resource = ImageFileUtils.getFileFromUri(FechInstPontoUltraActivity.this, data.getData(), selectedImageType, atendimento.getCodContrato());
                    if (resource != null) {
                        selectedImageType = (selectedImageType != null && !selectedImageType.trim().equals("")) ? selectedImageType : "PADRAO";
                        File destination = ImageFileUtils.createImageFile(FechInstPontoUltraActivity.this, selectedImageType, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(resource, destination);
                        imageEntries.add(new ImagemFechamento(destination, selectedImageType));
                        imageTypeNames.add(selectedImageType);
                        String currentPhotoPath = destination.getAbsolutePath();
                        BitmapFactory.Options ops = new BitmapFactory.Options();
                        ops.inSampleSize = 4;
                        Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath, ops);
                        Bitmap bitmapPreview = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                        addImageThumbnail(bitmapPreview, imageCount);
                        imageCount++;
                        if (imageCount >= maxImages) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        savedImages.getImagens().add(new ImagemSalva(destination));
                        saveSavedImages();
                    }
                }
            } else if (requestCode == TipoCaptura.FOTO.getCodigo() && imageEntries.size() > imageCount) {
                imageEntries.remove(imageCount);
                imageTypeNames.remove(imageCount);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The same cleanup runs when processing a photo throws, so a failed decode leaves no
            // entry without a thumbnail.
            if (requestCode == TipoCaptura.FOTO.getCodigo() && imageEntries.size() > imageCount) {
                imageEntries.remove(imageCount);
                imageTypeNames.remove(imageCount);
            }
        }

        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechInstPontoUltraViews.setCardsVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Persists every record for this visit, clears the keep-screen-on flag and navigates up to the
     * parent screen.
     */
    @Override
    public void onBackPressed() {
        saveAtendimento();
        saveAtivarPlano();
        saveDadosFechamento();
        saveEtapas();
        saveSavedImages();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Binds the views, reads the login and the visit from the intent extra, and creates the
     * working lists. The lists must exist before setupLists, because the adapters take these same
     * instances.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_ponto_ultra);
        // The screen stays on while this screen is open; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginBox.findFirstOrNew();
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0));

        Objects.requireNonNull(atendimento);
        if(atendimento.getFechado()){
            onBackPressed();
        }
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        imageEntries = new ArrayList<>();
        setupLists();
        imageTypeNames = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dismisses the loading dialog so it does not outlive the screen, clears the screen reference
     * in FechInstPontoUltraViews, and releases the ButterKnife bindings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        FechInstPontoUltraViews.clearActivity();
        unbinder.unbind();
    }

    /**
     * The return item closes the screen without the saving that onBackPressed does; onPause still
     * stores the records.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }

        return true;
    }

    /**
     * Saves all records, including the signature path, each time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveAtendimento();
        saveEtapas();
        saveDadosFechamento();
        saveSavedImages();
        saveAssinatura();
    }

    /**
     * Reloads state on every start. It registers this screen with the views helper, shows the
     * dialogs, requests image types, and reads status, activation, steps, images and closing data
     * from storage. Steps are loaded before loadSavedImages, which reads the image flag. Closing
     * data is loaded before the spinner, which reads it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FechInstPontoUltraViews.setActivity(FechInstPontoUltraActivity.this);
        FechamentoInstalacaoDialogs.showDialogsFor(this);
        FechamentoHelper.carregarTiposImagens(this, login);
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }

        ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }

        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
            saveEtapas();
        }

        loadSavedImages();
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        setupFechamentoSpinner();
        // A stored observation that is blank leaves the text the user already typed.
        obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ? dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText());
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }

        // Shows the arrival time taken from the activity start stored for this visit, or the
        // current time for a new status.
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(Objects.requireNonNull(statusTecnico).getInicioAtividade()));
        equiClientLay.setVisibility(GONE);
    }

    public Dialog getLoadingDialog() {
        return this.loadingDialog;
    }

    public Dialog getFinalizingDialog() {
        return this.finalizingDialog;
    }

    /**
     * Removes the first material with the same code and hands the list back to its adapter. A null
     * argument only refreshes the list.
     */
    public void removeMaterial(Material materialSelecionado) {
        if (materialSelecionado != null) {
            int i = 0;
            while (i < materiais.size() && materiais.get(i).getCodMaterial().longValue() != materialSelecionado.getCodMaterial().longValue()) {
                i++;
            }
            materiais.remove(i);
        }
        ((MaterialAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setMaterials(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    public Dialog getPendingUploadDialog() {
        return this.uploadDialog;
    }

    public Dialog getIntegrationDialog() {
        return this.integrationDialog;
    }

}
