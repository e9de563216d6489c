/*
 * Runs the step-by-step closing of one service visit (atendimento): the technician picks a closing
 * type, may activate a plan, attaches typed photos, records equipment and material movements,
 * writes an observation, reviews a preview, then signs and sends. Each step is a card, and cards
 * are switched by the static FechInstInterligViewUpdater.setCardsVisibility; comments below name a
 * card by its position, 1 to 10, in that call's arguments. Progress lives in records keyed by the
 * visit code (Etapas, DadosFechamento, ImagensSalvas, AtivarPlano, StatusTecnicoAtendimento),
 * which onStart loads or creates and onPause and onBackPressed save back. The dialogs it shows are
 * never built here: they arrive through public setters, and the helpers it passes itself to get
 * its state through public getters. onCreate must run first, because onStart reads the atendimento
 * and technician it loads.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao;

import android.Manifest;
import android.app.Activity;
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
import br.net.rallazo.d.i.b.interligacao.InterligActivationHelper;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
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
import java.util.List;

/**
 * The constructor only seeds counters and flags. Views, the visit and every persisted record are
 * loaded later in onCreate and onStart, so fields such as etapas, dadosFechamento and savedImages
 * are null until onStart has run.
 */
public class FechInstInterligActivity  extends AppCompatActivity {
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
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
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    /**
     * Only read and written through getDialogDefault and setDialogDefault, and dismissed in
     * onDestroy when one was set.
     */
    private Dialog dialogDefault;
    /**
     * Shown by avancarImagemEvent before an image upload starts. It is set through setDialogUpload
     * and returned by both getDialogUploadAtual and getDialogUploadAlias.
     */
    private Dialog dialogUpload;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;
    @BindView(R.id.equipamentosAutoComplete)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.gridImagens)
    GridLayout gridImagens;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;
    @BindView(R.id.instalacaoConluidaCard)
    CardView instalacaoConluidaCard;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.movimentaEquipamentosCard)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.movimentaMateriaisCard)
    CardView movimentaMateriaisCard;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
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
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.visualizarOS)
    Button visualizarOS;
    @BindView(R.id.visualizarOSAssinadaCard)
    CardView visualizarOSAssinadaCard;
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
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    /**
     * The dialogs from here down are assigned only through their public setters. show() calls such
     * as dialogFinalizar.show() in enviarFechamentoAtendimento therefore need the matching setter
     * to have run first.
     */
    private Dialog dialogAtualizacao;
    private Dialog dialogAtendimento;
    private Dialog dialogFinalizar;
    private Dialog dialogSalvando;
    private Dialog dialogCarregando;
    private Dialog dialogSapEnvio;
    private Dialog dialogEnvioFechamento;
    private Dialog dialogFechamento;
    /**
     * Built in carregarEquipamentosTecnico from the technician's equipment. Picking an item moves
     * it out of this adapter and into equipamentosMovidos, and removerEquipamentoAutocomplete puts
     * it back.
     */
    private EquipmentAdapter equipamentosAdapter;
    /**
     * Loaded in onCreate by the code passed in the intent extra, which falls back to 0L when the
     * extra is absent.
     */
    private Atendimento atendimento;
    private Unbinder unbinder;
    /**
     * Flags for the completed steps (plan activation, images, closing recorded, signature, signed
     * OS). atualizarBotoesFechamento reads them to choose the card to show.
     */
    private Etapas etapas;
    private Login tecnicoLogin;
    /**
     * The closing type in effect. carregarFechamentos sets it only when a stored closing id
     * matches an entry, and onInstallationItemSelected sets it on each spinner choice.
     */
    private Fechamento fechamento;
    private Equipamento equipamentoSelecionado;
    /**
     * The closing record that is persisted and finally sent. It holds the movement flags, the
     * movement lists, the observation and the chosen spinner position.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Spinner index of the chosen closing type. It stays null until a stored closing matches in
     * carregarFechamentos or the user makes a choice.
     */
    private Integer selectedFechamentoPosition;
    /**
     * Set TRUE whenever the flow enters or changes the image step. On the not-concluded,
     * not-closed path, atualizarBotoesFechamento opens card 2 when it is TRUE and card 7
     * otherwise.
     */
    private Boolean imagensAlteradas;
    private AtivarPlano ativarPlano;
    private StatusTecnicoAtendimento statusAtendimento;
    /**
     * Persisted list of image paths with their upload state, plus the signature path. It is keyed
     * by the visit code and saved after every change.
     */
    private ImagensSalvas savedImages;
    /**
     * Items chosen for movement in this closing. carregarDadosPreview can replace both lists with
     * ones rebuilt from stored data.
     */
    private List<Equipamento> equipamentosMovidos;
    private List<Material> materiaisMovidos;
    /**
     * Kept index-aligned with imageTypes and with gridImagens children. tirarFoto appends an entry
     * before the camera returns, so while a capture is pending this list is one longer than
     * imageCount, and index imageCount is the pending photo.
     */
    private List<ImagemFechamento> imagensFechamento;
    private File arquivoAssinatura;
    /**
     * Cap on thumbnails. Each add path hides addImageDocumento once imageCount reaches it, and
     * excluirImagem shows it again.
     */
    private final int maxImages;
    /**
     * Number of thumbnails in the grid. It is also the insert index for the next thumbnail and the
     * index of a pending camera entry.
     */
    private int imageCount;

    /**
     * Whether a signature exists. finalizarAtendimentoEvent refuses to send while it is false.
     */
    private Boolean assinada;
    /**
     * Type label of each image, in the same order as imagensFechamento. avancarImagemEvent checks
     * it against the closing type's required types.
     */
    private List<String> imageTypes;
    /**
     * Type picked before the gallery opens. It is read back in onActivityResult, because the
     * gallery result carries only a Uri.
     */
    private String currentImageType;
    /**
     * Radio options in the image-type dialog. They start from Functions.getTiposImagensPadroes and
     * are replaced when carregarTiposImagens is called.
     */
    private List<String> tiposImagensPadrao;
    /**
     * True once a stored signature file has been found or reported through setAssinaturaSalva.
     * While true, the signature dialog is not opened again.
     */
    private boolean assinaturaSalva;
    /**
     * Set only by abrirLeitorMovEquipEvent. It gates barcode handling in onActivityResult and
     * makes atualizarBotoesFechamento open card 4 directly.
     */
    private boolean leitorMovEquipamento;

    public FechInstInterligActivity() {
        maxImages = 6;
        imageCount = 0;
        assinada = imagensAlteradas = Boolean.FALSE;
        tiposImagensPadrao = br.net.rallazo.Util.Functions.getTiposImagensPadroes();
        assinaturaSalva = false;
        leitorMovEquipamento = false;
    }

    /**
     * Removes the image at a grid position from four places: the saved path list (matched by
     * absolute path), imageTypes, the grid and imagensFechamento. The type removed is the first
     * equal one, not necessarily the one at that position. Example: with imageTypes A, B, A,
     * deleting position 2 removes index 0, leaving B, A; the same types remain, which is all the
     * required-type check needs.
     */
    private void excluirImagem(int position, Dialog dialog, View v) {
        // With no images there is nothing to delete, and the dialog is only dismissed.
        if (imagensFechamento.size() > 0) {
            String caminhoImagemExcluir = imagensFechamento.get(position).getArquivo().getAbsolutePath();
            int posicaoExcluir = 0;
            boolean excluir = false;
            // posicaoExcluir counts entries until the path matches. When none matches, excluir
            // stays false and the saved list is left unchanged.
            for (ImagemSalva i : savedImages.getImagens()) {
                if (i.getCaminho().equals(caminhoImagemExcluir)) {
                    excluir = true;
                    break;
                }
                posicaoExcluir++;
            }
            if (excluir) {
                savedImages.getImagens().remove(posicaoExcluir);
            }
            String tipoExcluir = imagensFechamento.get(position).getTipo();
            int posicaoExcluirTipo = 0;
            excluir = false;
            for (String t : imageTypes) {
                if (t.equals(tipoExcluir)) {
                    excluir = true;
                    break;
                }
                posicaoExcluirTipo++;
            }
            if (excluir) {
                imageTypes.remove(posicaoExcluirTipo);
            }
            // Persists the shortened saved list before the in-memory structures shrink.
            salvarImagensSalvas();
            // Grid child index equals list index because adicionarPreviewImagem inserts each
            // thumbnail at imageCount, the position just after the last one.
            gridImagens.removeViewAt(position);
            imagensFechamento.remove(position);
            imageCount--;
            // The count has just dropped below maxImages, so the add button returns.
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Chooses the visible card and the advance-button behaviour from the stored state. Checks run
     * in priority order: the closing code, then a signed OS, then whether the status is
     * INSTALACAO_CONCLUIDA, then whether the closing is already recorded (etapas.getFechamento).
     * It runs after each spinner choice through onInstallationItemSelected.
     */
    private void atualizarBotoesFechamento() {
        // A closing code of -100L hides all ten cards. Otherwise a signed OS shows only card 10,
        // before any status check.
        if (fechamento.getCodFechamento() == -100L) {
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (etapas.getOsAssinada())
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        else {
            // Set when the preview button has just been wired to send, so card 8 is shown and the
            // back button hidden.
            boolean prx = false;
            // FechamentoInstalacaoChecks.getCodigoStatus combines the closing type and the
            // activation data. Only INSTALACAO_CONCLUIDA takes this branch.
            if (FechamentoInstalacaoChecks.getCodigoStatus(fechamento, ativarPlano) == StatusFechamento.INSTALACAO_CONCLUIDA) {
                voltarObservacaoFechamento.setVisibility(View.VISIBLE);
                // Not yet closed: opens the first pending step in this order: plan activation
                // (card 1), images (card 2), equipment (card 3 or 4), otherwise the observation
                // (card 7).
                if (!etapas.getFechamento()) {
                    // Activation is pending only when the contract status is null or equals the
                    // awaiting-installation description, and the activation step is not done.
                    if (((atendimento.getStatusContrato() == null || atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao())) && !etapas.getAtivarPlano()))
                        FechInstInterligViewUpdater.setCardsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    else if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem())
                        FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        // A SIM rule, or a scanner opened earlier, goes straight to card 4. Any
                        // other value that is not NAO shows card 3 first, where the technician
                        // answers yes or no.
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name()) || leitorMovEquipamento)
                            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        else
                            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else
                        FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    // The button set for the concluded path. It differs from the other not-closed
                    // path at 357 only in arguments 7 and 8, which are swapped between VISIBLE and
                    // GONE.
                    FechInstInterligViewUpdater.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                            View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                            View.GONE, View.VISIBLE);
                    // Restores the label and arrow icon, since a previous pass may have turned the
                    // preview button into a finish button.
                    FechInstInterligViewUpdater.setAvancarPreviewText(getString(R.string.avancar));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                } else {
                    // Already closed: fills the preview from the stored record, then decides
                    // between signing and sending.
                    carregarDadosPreview();
                    // With a mandatory signature, sending is offered only once etapas records the
                    // signature. Until then card 9 is shown, and the signature dialog opens when
                    // no signature is stored or taken.
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (etapas.getAssinatura()) {
                            FechInstInterligViewUpdater.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            // setOnClickListener replaces any earlier listener on the button, so a
                            // tap sends at once.
                            avancarPreviewFechamento.setOnClickListener(v -> onFinalizarAssinaturaClick(v));
                            prx = true;
                        } else {
                            if (!assinaturaSalva && !assinada)
                                SignatureDialogHelper.showSignatureDialog(FechInstInterligActivity.this, atendimento.getCodAtendimento());
                            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        }
                    } else {
                        FechInstInterligViewUpdater.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(v -> onEnviarFechamentoClick(v));
                        prx = true;
                    }
                    // Either way the send button is now wired, so going back is disabled and only
                    // the preview, card 8, stays visible.
                    if (prx) {
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    }
                }
            } else if (!etapas.getFechamento()) {
                // Status other than concluded and not yet closed: the steps are reduced to images
                // (card 2, when imagensAlteradas is TRUE) or the observation (card 7).
                if (imagensAlteradas)
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                else
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                FechInstInterligViewUpdater.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE,
                        View.GONE, View.VISIBLE);
                // On this path the preview button already reads as finish, because there is no
                // movement or signature step before sending.
                FechInstInterligViewUpdater.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            } else if (etapas.getOsAssinada()) {
                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            } else {
                // Status other than concluded with the closing already recorded: shows the stored
                // preview with a send-only button and back hidden.
                carregarDadosPreview();
                FechInstInterligViewUpdater.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(v -> onFinalizarPreviewClick(v));
                voltarPreviewFechamento.setVisibility(View.GONE);
                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * One of four click wrappers, with onFinalizarAssinaturaClick, onAvancarPreviewClick and
     * onFinalizarPreviewClick, that all end in enviarFechamentoAtendimento. They differ only in
     * which path attaches them to the preview button.
     */
    private void onEnviarFechamentoClick(View v) {
        enviarFechamentoAtendimento();
    }

    private void onFinalizarAssinaturaClick(View v) {
        enviarFechamentoAtendimento();
    }

    /**
     * Acts only when the closing type requires images and the image step is not done. Otherwise it
     * changes nothing, so a back tap that reaches it can leave the current card on screen.
     */
    private void mostrarBotoesImagens() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            imagensAlteradas = Boolean.TRUE;
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back-navigation helper. It opens card 4 (the equipment list) once the technician has said
     * equipment moves, otherwise card 3 (the yes/no question).
     */
    private void mostrarBotoesMovEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Adapts the dialog callback signature to the closing flow. Both arguments are ignored.
     */
    private void onConfirmarFechamento(DialogInterface dialog, int which) {
        mostrarDialogoFechamento();
    }

    /**
     * Material counterpart of mostrarBotoesMovEquipamento: card 6 when material movement is
     * already set, otherwise card 5.
     */
    private void mostrarBotoesMovMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Picking a suggestion records it and adds it to the movement list at once, with no separate
     * confirm tap.
     */
    private void onEquipamentoItemSelecionado(AdapterView<?> parent, View view, int position, long id) {
        equipamentoSelecionado = equipamentosAdapter.getItem(position);
        adicionaEquipamentoEvent();
    }

    private void onAvancarPreviewClick(View view) {
        enviarFechamentoAtendimento();
    }

    /**
     * Finds the tapped thumbnail's child index. That index is also its position in
     * imagensFechamento, because both are appended in step.
     */
    private void onPreviewImagemClick(View v) {
        int i;
        for (i = 0; i < gridImagens.getChildCount(); i++) {
            if (gridImagens.getChildAt(i).equals(v))
                break;
        }
        mostrarPreviewImagem(i);
    }

    /**
     * Restores the stored signature and image thumbnails for this visit. On the first visit it
     * creates an empty record and saves it right away, so later saves and additions have a record
     * to work on.
     */
    private void carregarImagensSalvas() {
        savedImages = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        if (savedImages == null) {
            savedImages = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagensSalvas();
        } else {
            boolean uploadedAll = false;
            // A non-blank signature path that resolves to a file marks the visit as signed and
            // shows the preview. This suppresses the signature prompt in the routing methods.
            if (savedImages.getCaminhoAssinatura() != null && !savedImages.getCaminhoAssinatura().trim().equals("")) {
                arquivoAssinatura = ImageFileUtils.toFile(savedImages.getCaminhoAssinatura());
                if (arquivoAssinatura != null) {
                    assinada = Boolean.TRUE;
                    assinaturaSalva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAssinatura.getAbsolutePath()));
                }
            }
            // Thumbnails are rebuilt only while the image step is still open. Once
            // etapas.getAnexarImagem is true, the grid is not refilled here.
            if (!etapas.getAnexarImagem() && savedImages.getImagens() != null) {
                // uploadedAll starts true only for a non-empty list, and any entry not yet sent
                // clears it. Example: three sent and one pending gives false, and no entries also
                // gives false.
                uploadedAll = savedImages.getImagens().size() > 0;
                for (ImagemSalva imSalva : savedImages.getImagens()) {
                    if (!imSalva.isEnviada())
                        uploadedAll = false;
                    // Entries whose stored path is the literal text "null" are skipped.
                    if (!imSalva.getCaminho().equalsIgnoreCase("null")) {
                        File imagem = ImageFileUtils.toFile(imSalva.getCaminho());
                        if (imagem != null) {
                            boolean addFile = true;
                            // De-duplicates by file name. onStart calls this on every return to
                            // the activity, and without the check the same files would be added
                            // again.
                            for (ImagemFechamento imageFile : imagensFechamento) {
                                if (imageFile.getArquivo().getName().equals(imagem.getName())) {
                                    addFile = false;
                                    break;
                                }
                            }
                            if (addFile) {
                                // split always returns at least one element, so the type is the
                                // file name up to its first underscore. Example: a name "X_12.jpg"
                                // gives type "X".
                                String tipo = imagem.getName().split("_").length >= 1 ? imagem.getName().split("_")[0] : "PADRAO";
                                imagensFechamento.add(new ImagemFechamento(imagem, tipo, imSalva.isEnviada()));
                                imageTypes.add(tipo);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 4 decodes at a quarter of the width and height (one
                                // sixteenth of the pixels) before the 80x80 thumbnail is scaled,
                                // which keeps memory low.
                                options.inSampleSize = 4;
                                adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imSalva.getCaminho(), options), 80, 80, true), imageCount);
                                imageCount++;
                                if (imageCount >= maxImages)
                                    addImageDocumento.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                if (uploadedAll)
                    imagensAlteradas = Boolean.FALSE;
                // The image step counts as done only when every saved image was uploaded, and the
                // flag is persisted at once.
                etapas.setAnexarImagem(uploadedAll);
                salvarEtapas();
            }
        }
    }

    private void onFinalizarPreviewClick(View view) {
        enviarFechamentoAtendimento();
    }

    /**
     * Fills the closing-type spinner with the visit's Fechamento descriptions. When a closing is
     * already recorded, it restores the matching entry as fechamento and its position, then locks
     * the spinner so the type can no longer change.
     */
    private void carregarFechamentos() {
        List<Fechamento> listaTipoFechamento = atendimento.getFechamentos();
        List<String> values = new ArrayList<>();
        for (Fechamento f : listaTipoFechamento) {
            values.add(f.getDescricaoFechamento());
            // Matches on the stored closing id. When no entry matches, fechamento and
            // selectedFechamentoPosition keep their earlier values.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (f.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    selectedFechamentoPosition = values.size() - 1;
                    fechamento = f;
                }
            }
        }
        tipoFechamento.setOnItemSelectedListener(new InstallationSelectionListener(FechInstInterligActivity.this));
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.layout_item_simples_spinner, values);
        arrayAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(arrayAdapter);
        if (selectedFechamentoPosition != null)
            tipoFechamento.setSelection(selectedFechamentoPosition);
        if (etapas.getFechamento()) {
            if (selectedFechamentoPosition != null) {
                tipoFechamento.setSelection(selectedFechamentoPosition);
                tipoFechamento.setEnabled(false);
            }
        }
        // The stored spinner position is applied last, so it overrides the id-based selection when
        // both are present.
        if (dadosFechamento.getPositionTipoFechamento() != null)
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
    }

    /**
     * Builds a full-screen dialog with one radio button per image type. Types that the closing
     * type lists as required get an " (*OBRIGATÓRIO)" suffix, which both handlers strip again to
     * recover the plain type.
     */
    private void mostrarDialogSelecaoImagem() {
        Dialog dialog = new Dialog(FechInstInterligActivity.this);
        LayoutInflater inflater = LayoutInflater.from(FechInstInterligActivity.this);
        View view = inflater.inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        List<RadioButton> buttons = new ArrayList<>();
        for (String s : tiposImagensPadrao) {
            RadioButton button = new RadioButton(FechInstInterligActivity.this);
            String texto = s;
            // The suffix is added only when the closing type lists some required types and this
            // type is among them.
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
                if (fechamento.getImagensFechamento().contains(s))
                    texto = String.format("%s (*OBRIGATÓRIO)", s);
            }
            button.setText(texto);
            radioGroup.addView(button);
            buttons.add(button);
        }
        // Gallery and camera both read the checked radio through the buttons list. Cancel only
        // closes the dialog.
        view.findViewById(R.id.galeria).setOnClickListener(v -> onEscolherGaleria(buttons, radioGroup, dialog, v));
        view.findViewById(R.id.tirarFoto).setOnClickListener(v -> onTirarFotoSelecionada(buttons, radioGroup, dialog, v));
        view.findViewById(R.id.cancelar).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int mDisplayWidth = size.x;
        int mDisplayHeight = size.y;
        // Sizes the dialog window to the full display.
        dialog.getWindow().setLayout(mDisplayWidth, mDisplayHeight);
        dialog.show();
    }

    /**
     * Recovers the checked type by matching the group's checked id against each button. Without a
     * selection it shows an alert and keeps the dialog open. A blank type becomes PADRAO before
     * tirarFoto runs.
     */
    private void onTirarFotoSelecionada(List<RadioButton> buttons, RadioGroup radioGroup, Dialog dialog, View v) {
        String tipoImagem = "PADRAO";
        boolean selecionado = false;
        for (RadioButton rb : buttons) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                selecionado = true;
                tipoImagem = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                break;
            }
        }
        if (!selecionado)
            br.net.rallazo.Util.Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        else {
            tirarFoto(tipoImagem.trim().equals("") ? "PADRAO" : tipoImagem.trim());
            dialog.dismiss();
        }
    }

    /**
     * Attaches the movement lists created in onCreate to vertical RecyclerViews. Later changes
     * reach the screen through setEquipments or setMaterials followed by notifyDataSetChanged.
     */
    private void configurarListas() {
        InstallEquipmentAdapter adapterEquipamentos = new InstallEquipmentAdapter(equipamentosMovidos, this);
        equipamentosLista.setAdapter(adapterEquipamentos);
        LinearLayoutManager layoutManagerEquipamentos = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutManagerEquipamentos);
        MaterialAdapter adapterMateriais = new MaterialAdapter(materiaisMovidos, this);
        materiaisLista.setAdapter(adapterMateriais);
        LinearLayoutManager layoutManagerMateriais = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutManagerMateriais);
    }

    private void adicionarEquipamentoLista(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Reopens the signature dialog unless a stored signature was already found.
     */
    @OnClick
    public void assinarNovamenteEvent() {
        if (!assinaturaSalva)
            SignatureDialogHelper.showSignatureDialog(FechInstInterligActivity.this, atendimento.getCodAtendimento());
    }

    @OnClick
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, tecnicoLogin, atendimento);
    }

    /**
     * Needs both a picked item and non-blank text, since the text may have been edited after
     * picking. The repository returns the technician's first item with that product code.
     * Functions.validaMovimentacaoEquipamento decides using the current list, the repeat rule and
     * the integration flag. An accepted item moves into the list and out of the suggestions. A
     * rejection is reported only when repeats are disallowed. The list is refreshed in either
     * case.
     */
    @OnClick
    public void adicionaEquipamentoEvent() {
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codEquipamentoSelecionado = equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(tecnicoLogin.getCodTecnico(), codEquipamentoSelecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                if (br.net.rallazo.Util.Functions.validaMovimentacaoEquipamento(equipamento, equipamentosMovidos, permiteVariasMovMesmoTipoEquip, tecnicoLogin.getIntegraSap())) {
                    equipamentosMovidos.add(equipamento);
                    removerEquipamento(equipamentoSelecionado);
                } else if (!permiteVariasMovMesmoTipoEquip) {
                    br.net.rallazo.Util.Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }
            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosMovidos);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            br.net.rallazo.Util.Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Stamps the current closing id and an empty collected signal on the activation data before
     * InterligActivationHelper runs the activation.
     */
    @OnClick
    public void avancarAtivarPlanoEvent() {
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        ativarPlano.getDadosAtivacao().setSinalColetado("");
        InterligActivationHelper.activatePlan(FechInstInterligActivity.this, tecnicoLogin);
    }

    /**
     * Blocks advancing with an empty equipment list when the visit has no DocEntry and the
     * technician said equipment moves. Past that check the movement flag is set TRUE in every
     * case.
     */
    @OnClick
    public void avancarEquipamentoEvent() {
        if (equipamentosMovidos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            br.net.rallazo.Util.Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
            return;
        }
        dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // Material rule: NAO goes to the observation (card 7). SIM sets the material flag,
            // loads materials through enviarMovimentacaoSap and opens the list (card 6). Any other
            // value asks the question first (card 5). avancarTemMovimentacaoEvent and
            // mostrarMovimentacaoEstoque repeat this table.
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
                    enviarMovimentacaoSap();
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else {
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Leaves the image step. With required images all present and at least one image, or with any
     * images when none are required, it uploads and returns, and the helper carries the flow on.
     * Missing required types stop the step with an alert. With no images and none required it
     * clears imagensAlteradas and goes to the preview, or to stock movement when the closing is
     * solved.
     */
    @OnClick
    public void avancarImagemEvent() {
        // Computed once and reused by the branches below. It compares the closing type's required
        // types with the types attached so far.
        final boolean satisfazRequisitosImg = (ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), imageTypes));
        if (fechamento.getImagensConclusaoVisita() && satisfazRequisitosImg) {
            if (imagensFechamento.size() > 0) {
                dialogUpload.show();
                // Hides the advance button while the upload runs. getBotaoAvancarImagem exposes it
                // so the upload helper can reach it.
                avancarImagem.setVisibility(View.GONE);
                FechamentoHelper.uploadImagens(FechInstInterligActivity.this, tecnicoLogin, atendimento, imagensFechamento);
                return;
            }
        } else if (fechamento.getImagensConclusaoVisita() && !satisfazRequisitosImg) {
            br.net.rallazo.Util.Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
            return;
        } else if (!fechamento.getImagensConclusaoVisita() && imagensFechamento.size() > 0) {
            dialogUpload.show();
            avancarImagem.setVisibility(View.GONE);
            FechamentoHelper.uploadImagens(FechInstInterligActivity.this, tecnicoLogin, atendimento, imagensFechamento);
            return;
        } else if (fechamento.getImagensConclusaoVisita()) {
            preencherPreview();
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE);
            return;
        } else {
            imagensAlteradas = Boolean.FALSE;
            if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                preencherPreview();
                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE);
                return;
            }
        }
        // Reached when the required images are present but none were attached, or on the no-image
        // path when the closing counts as solved.
        mostrarMovimentacaoEstoque();
    }

    /**
     * Same empty-list guard as avancarEquipamentoEvent, for materials. It then opens the
     * observation card, 7.
     */
    @OnClick
    public void avancarMaterialEvent() {
        if (materiaisMovidos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouMaterial()) {
            br.net.rallazo.Util.Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            return;
        }
        FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * An observation is mandatory. It is stored and saved before routing. A solved closing, or one
     * whose images are not required or already done, goes to the preview (card 8). Otherwise the
     * image card, 2, opens with imagensAlteradas set.
     */
    @OnClick
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            salvarFechamento();
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                preencherPreview();
                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE);
            } else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                imagensAlteradas = Boolean.TRUE;
                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE);
            } else {
                preencherPreview();
                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE);
            }
        } else {
            br.net.rallazo.Util.Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Asks for confirmation before recording the closing. The dialog cannot be dismissed by
     * tapping outside it. Confirm runs mostrarDialogoFechamento; cancel does nothing.
     */
    @OnClick
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FechInstInterligActivity.this);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.confirmar_dados));
        dialog.setMessage(getString(R.string.confrimar_dados_fechamento)).
                setPositiveButton(getString(R.string.confirmar), (dialog1, i) -> onConfirmarFechamento(dialog1, i)).
                setNegativeButton(getString(R.string.cancelar), (dialog1, i) -> {
                });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Yes sets equipment movement and opens the list (card 4). No clears it and applies the
     * material table. With neither radio checked the card stays as is, but the record is still
     * saved.
     */
    @OnClick
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(Boolean.FALSE);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
                    enviarMovimentacaoSap();
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        }
        salvarFechamento();
    }

    /**
     * Anything other than the yes radio, including no selection at all, counts as no: the material
     * flag is cleared and the observation card opens.
     */
    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
            enviarMovimentacaoSap();
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(Boolean.FALSE);
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        salvarFechamento();
    }

    /**
     * Applies a spinner choice. It persists the position, looks up the Fechamento whose
     * description equals the chosen text (the first one when descriptions repeat), stamps its id
     * on the activation data and saves it. Finally it re-routes, which reads the new fechamento.
     */
    public void onInstallationItemSelected(Integer position) {
        selectedFechamentoPosition = position;
        dadosFechamento.setPositionTipoFechamento(position);
        salvarFechamento();
        String selectedFechamento = tipoFechamento.getItemAtPosition(position).toString();
        for (Fechamento f : atendimento.getFechamentos()) {
            if (f.getDescricaoFechamento().equals(selectedFechamento)) {
                fechamento = f;
                break;
            }
        }
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        salvarAtivacao();
        atualizarBotoesFechamento();
    }

    /**
     * Delegates refreshing the visit list to Functions.atualizaAtendimentos with the current visit
     * and technician.
     */
    @OnClick
    public void fecharEvent() {
        br.net.rallazo.Util.Functions.atualizaAtendimentos(FechInstInterligActivity.this, atendimento, tecnicoLogin);
    }

    /**
     * Sending needs a signature. The signature file goes through FechamentoHelper.sendSignature
     * while dialogEnvioFechamento is shown.
     */
    @OnClick
    public void finalizarAtendimentoEvent() {
        if (assinada) {
            dialogEnvioFechamento.show();
            FechamentoHelper.sendSignature(this, tecnicoLogin, atendimento, arquivoAssinatura);
        } else {
            br.net.rallazo.Util.Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Public entry that gives the equipment suggestions their source. A PatrimonioTecnico with a
     * list wins. Otherwise the repository is queried by owner, with the visit's branch added when
     * the integration flag is on. Threshold 1 starts suggesting after one typed character. The
     * loading dialog is then dismissed, and any exception while dismissing is printed and ignored.
     */
    public void carregarEquipamentosTecnico(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentosTecnico = patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null ? patrimonioTecnico.getEquipamentos() : (tecnicoLogin.getIntegraSap().booleanValue() ? EquipamentoRepository.findActiveByOwnerAndNumber(tecnicoLogin.getCodTecnico(), atendimento.getFilialSapTecnico()) : EquipamentoRepository.findActiveByOwner(tecnicoLogin.getCodTecnico()));
            equipamentosAdapter = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentosTecnico);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> onEquipamentoItemSelecionado(parent, view, position, id));
        }
        try {
            if (dialogCarregando != null)
                dialogCarregando.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public way to jump straight to the send-only preview (card 8), with the button wired to
     * enviarFechamentoAtendimento and back hidden.
     */
    public void mostrarPreviewFinal() {
        carregarDadosPreview();
        FechInstInterligViewUpdater.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(v -> onAvancarPreviewClick(v));
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Fills the preview from in-memory state: each moved item's toString followed by " \n", and
     * the observation as currently typed. carregarDadosPreview reads the stored record instead.
     */
    public void preencherPreview() {
        String mov = "";
        String trocaMat = "";
        anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
        for (Equipamento e : equipamentosMovidos)
            mov = mov.concat(String.format("%s \n", e.toString()));
        for (Material m : materiaisMovidos)
            trocaMat = trocaMat.concat(String.format("%s \n", m.toString()));
        equipamentosPreview.setText(mov);
        materiaisPreview.setText(trocaMat);
        observacaoPreview.setText(obsFechamentoInsCon.getText());
    }

    /**
     * Rebuilds the preview from the stored closing record. Each section has its own try, so a
     * failure in one (for example a null stored id) prints a trace and the remaining sections
     * still fill.
     */
    public void carregarDadosPreview() {
        int index;
        try {
            Fechamento f = new Fechamento();
            for (Fechamento ff : atendimento.getFechamentos()) {
                // Finds the stored closing by id. Its description then selects the matching
                // spinner entry.
                if (ff.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    f = ff;
                    break;
                }
            }
            for (index = 0; index < tipoFechamento.getAdapter().getCount(); index++) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(f.getDescricaoFechamento()))
                    break;
            }
            tipoFechamento.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!tecnicoLogin.getIntegraSap()) {
                // Without the integration flag, only codes are stored, so the full items are
                // reloaded from the repositories by id.
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] ids = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (index = 0; index < ids.length; index++) {
                        ids[index] = dadosFechamento.getMovimentacaoEquipamento().get(index).getCodProduto();
                    }
                    equipamentosMovidos = EquipamentoRepository.findByIds(ids);
                }
                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] ids = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (index = 0; index < ids.length; index++) {
                        ids[index] = dadosFechamento.getMovimentacaoMaterial().get(index).getCodMaterial();
                    }
                    materiaisMovidos = MaterialRepository.findByIds(ids);
                    // Copies each stored quantity onto the reloaded material with the same code.
                    // The first stored match wins.
                    for (Material material : materiaisMovidos) {
                        for (MaterialFechamento materialFechamento : dadosFechamento.getMovimentacaoMaterial()) {
                            if (materialFechamento.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                                material.setQuantidadeMaterial(materialFechamento.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            } else {
                // With the integration flag on, the stored lists already hold full objects and are
                // used as they are.
                equipamentosMovidos = dadosFechamento.getBaixaEquipamento();
                materiaisMovidos = dadosFechamento.getBaixaMaterial();
            }
            String mov = "";
            String trocaMat = "";
            for (Equipamento e : equipamentosMovidos)
                mov = mov.concat(String.format("%s \n", e.toString()));
            for (Material m : materiaisMovidos)
                trocaMat = trocaMat.concat(String.format("%s \n", m.toString()));
            equipamentosPreview.setText(mov);
            materiaisPreview.setText(trocaMat);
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
     * Checks the type as onTirarFotoSelecionada does, but stores it in currentImageType, because
     * the gallery result arrives later without it. The chooser offers GET_CONTENT and adds a
     * MediaStore PICK intent as an extra initial option.
     */
    private void onEscolherGaleria(final List<RadioButton> buttons, final RadioGroup radioGroup, final Dialog dialog, View v) {
        String tipoImagem = "PADRAO";
        boolean selecionado = false;
        for (RadioButton rb : buttons) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                selecionado = true;
                tipoImagem = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                break;
            }
        }
        if (!selecionado) {
            br.net.rallazo.Util.Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        } else {
            currentImageType = tipoImagem.trim().equals("") ? "PADRAO" : tipoImagem.trim();
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("image/*");
            Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(getIntent, this.getString(R.string.selecione_imagem));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            // The chooser is wrapped in a second chooser and started with the GALERIA request code
            // that onActivityResult checks.
            startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        }
    }

    public Dialog getDialogDefault() {
        return dialogDefault;
    }

    public void setDialogDefault(Dialog dialogDefault) {
        this.dialogDefault = dialogDefault;
    }

    /**
     * Reverses adicionaEquipamentoEvent: removes the first moved item with the same product code
     * and returns it to the suggestions. A null argument only refreshes the list.
     */
    public void removerEquipamentoAutocomplete(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            for (Equipamento e : equipamentosMovidos) {
                if (e.getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
                index++;
            }
            equipamentosMovidos.remove(index);
            adicionarEquipamentoLista(equipamento);
        }
        ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosMovidos);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Handles three request codes. A barcode result counts only while the scanner flag is set:
     * colons are removed and exactly 12 characters must remain, for example "AA:BB:CC:DD:EE:FF"
     * becomes "AABBCCDDEEFF" and is searched. Every other result marks images as changed. A camera
     * or gallery success adds a thumbnail and a saved path, and a cancelled camera capture drops
     * its pending entry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && leitorMovEquipamento) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult != null) {
                    String scanResultFormat = scanResult.getContents();
                    if (scanResultFormat != null) {
                        scanResultFormat = scanResultFormat.replace(":", "");
                        if (scanResultFormat.length() == 12) {
                            EquipmentSearch.searchEquipment(this, scanResultFormat);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else
                imagensAlteradas = Boolean.TRUE;
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // tirarFoto appended this entry before launching the camera, so index
                    // imageCount is the photo just taken.
                    final File imagem = imagensFechamento.get(imageCount).getArquivo();
                    String caminhoImagem = imagem.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminhoImagem, options), 80, 80, true), imageCount);
                    imageCount++;
                    if (imageCount >= maxImages)
                        addImageDocumento.setVisibility(View.GONE);
                    savedImages.getImagens().add(new ImagemSalva(imagem));
                    salvarImagensSalvas();
                }
                // The picked Uri is resolved to a file and copied into a new file named by type
                // and contract. The gallery source is never referenced directly.
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    Uri uri = data.getData();
                    File file = ImageFileUtils.getFileFromUri(this, uri, currentImageType, atendimento.getCodContrato());
                    if(file != null) {
                        currentImageType = currentImageType == null || currentImageType.trim().equals("") ? "PADRAO" : currentImageType;
                        final File imagem = ImageFileUtils.createImageFile(FechInstInterligActivity.this, currentImageType, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(file, imagem);
                        imagensFechamento.add(new ImagemFechamento(imagem, currentImageType));
                        imageTypes.add(currentImageType);
                        String caminhoImagem = imagem.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminhoImagem, options), 80, 80, true), imageCount);
                        imageCount++;
                        if (imageCount >= maxImages)
                            addImageDocumento.setVisibility(View.GONE);
                        savedImages.getImagens().add(new ImagemSalva(imagem));
                        salvarImagensSalvas();
                    }
                }
            } else {
                // A cancelled capture removes the pending entry from both lists so they stay
                // aligned with the grid.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    imagensFechamento.remove(imageCount);
                    imageTypes.remove(imageCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The size check keeps a missing entry from throwing a second time inside the handler.
            if (requestCode == TipoCaptura.FOTO.getCodigo() && imagensFechamento.size() > imageCount) {
                imagensFechamento.remove(imageCount);
                imageTypes.remove(imageCount);
            }
        }
        // Runs for every request code except a scan, so the screen ends on the image card after
        // any image result.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo())
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Saves all five records before navigating up to the parent screen, and drops the
     * keep-screen-on flag set in onCreate.
     */
    @Override
    public void onBackPressed() {
        salvarAtendimento();
        salvarAtivacao();
        salvarFechamento();
        salvarEtapas();
        salvarImagensSalvas();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout, binds views and loads the technician and the visit. The step records
        // are left to onStart, which reruns on every return to the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_interlig);

        /**
         * Faz com que a tela fique sempre ligada
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /**
         * ButterKnife
         */
        unbinder = ButterKnife.bind(this);

        /**
         * Configuração da toolbar
         */
        setSupportActionBar(toolbar);

        /**
         * Recupera dados do técnico para realizar as operações
         */
        tecnicoLogin = LoginBox.findFirstOrNew();

        /**
         * Recupera os dados do atendimento
         */
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));

        /**
         * Já fechado?
         */
        if (atendimento.getFechado()) {
            // A visit already closed leaves at once through onBackPressed.
            onBackPressed();
        }
        // The lists are created before configurarListas, which hands them to the list adapters.
        equipamentosMovidos = new ArrayList<>();
        materiaisMovidos = new ArrayList<>();
        imagensFechamento = new ArrayList<>();

        /**
         * Configuração das listas de itens movimentados
         */
        configurarListas();
        // Created here, before onStart, whose carregarImagensSalvas appends to it.
        imageTypes = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that has the return item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dismisses the default dialog, clears the updater's reference to this activity (set in
     * onStart) and releases the view bindings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogDefault != null)
            dialogDefault.dismiss();
        FechInstInterligViewUpdater.clear();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The return item finishes without saving. Any item, matched or not, is reported as
        // handled.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    /**
     * Persists progress each time the screen leaves the foreground, including the signature path
     * through salvarAssinatura.
     */
    @Override
    protected void onPause() {
        super.onPause();
        salvarAtendimento();
        salvarEtapas();
        salvarFechamento();
        salvarImagensSalvas();
        salvarAssinatura();
    }

    /**
     * Order matters: the updater is bound before anything sets cards, and etapas is loaded before
     * carregarImagensSalvas reads it. dadosFechamento must be loaded before carregarFechamentos,
     * which reads its id and position.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FechInstInterligViewUpdater.setActivity(FechInstInterligActivity.this);
        FechamentoInstalacaoDialogs.showDialogsFor(this);
        // Image types are fetched through the helper, which can replace tiposImagensPadrao through
        // carregarTiposImagens.
        FechamentoHelper.carregarTiposImagens(this, tecnicoLogin);
        statusAtendimento = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusAtendimento == null)
            statusAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());
        if (ativarPlano == null)
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // For a new record, plan activation counts as done unless the contract status is null
            // or the awaiting-installation description.
            etapas.setAtivarPlano(atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
            salvarEtapas();
        }
        carregarImagensSalvas();
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null)
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        carregarFechamentos();
        // Keeps whatever is typed unless a non-blank observation is stored.
        obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ? dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText());
        statusAtendimento = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusAtendimento == null)
            statusAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        // Shows the stored start time, or the moment the status record was first created here.
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusAtendimento.getInicioAtividade()));
        // Hides equiClientLay on every start.
        equiClientLay.setVisibility(View.GONE);
    }

    /**
     * These save methods write the current object back to its store. Calling them again overwrites
     * the stored record.
     */
    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    private void salvarAtivacao() {
        AtivarPlanoRepository.save(ativarPlano);
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    private void salvarImagensSalvas() {
        ImagensSalvasBox.save(savedImages);
    }

    /**
     * Shows dialogFinalizar and hands the closing record to FechamentoHelper.enviarFechamento. The
     * record must already be filled by salvarDadosFechamento.
     */
    private void enviarFechamentoAtendimento() {
        dialogFinalizar.show();
        FechamentoHelper.enviarFechamento(FechInstInterligActivity.this, tecnicoLogin, dadosFechamento);
    }

    public void setDialogFinalizar(Dialog dialogFinalizar) {
        this.dialogFinalizar = dialogFinalizar;
    }

    /**
     * Exposed so the image upload helper can reach the advance button that avancarImagemEvent
     * hides.
     */
    public Button getBotaoAvancarImagem() {
        return avancarImagem;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * Opens the material picker for the technician's branch on the visit.
     */
    @OnClick
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(FechInstInterligActivity.this, atendimento.getFilialSapTecnico());
    }

    /**
     * Drops the picked item from the suggestions and clears the text, so the same item cannot be
     * added twice from one pick.
     */
    private void removerEquipamento(Equipamento equipamentoSelecionado) {
        equipamentosAdapter.remove(equipamentoSelecionado);
        equipamentosAutoComplete.setText("");
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    public void setDialogSalvando(Dialog dialogSalvando) {
        this.dialogSalvando = dialogSalvando;
    }

    public Dialog getLoadingDialog() {
        return dialogSalvando;
    }

    public List<Material> getMateriaisMovidos() {
        return materiaisMovidos;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public StatusTecnicoAtendimento getStatusAtendimento() {
        return statusAtendimento;
    }

    /**
     * Posting defers salvarDadosFechamento to a later main-thread message, after the current click
     * handling has returned.
     */
    private void mostrarDialogoFechamento() {
        dialogFechamento.show();
        new Handler().post(() -> salvarDadosFechamento());
    }

    public void setAssinada(Boolean assinada) {
        this.assinada = assinada;
    }

    public Dialog getDialogFinalizar() {
        return dialogFinalizar;
    }

    public Dialog getDialogUploadAtual() {
        return dialogUpload;
    }

    /**
     * Removes the first material with the same code from the movement list and refreshes the list.
     * A null argument only refreshes it.
     */
    public void removerMaterial(br.net.rallazo.Class.Estoque.Material.Material material) {
        if (material != null) {
            int index = 0;
            for (Material e : materiaisMovidos) {
                if (e.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
                index++;
            }
            materiaisMovidos.remove(index);
        }
        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiaisMovidos);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    public Dialog getDialogSapEnvio() {
        return dialogSapEnvio;
    }

    public void setDialogAtualizacao(Dialog dialogAtualizacao) {
        this.dialogAtualizacao = dialogAtualizacao;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    /**
     * Runs only when the technician's integration flag is off: it shows dialogSapEnvio and loads
     * materials through FechamentoHelper.
     */
    public void enviarMovimentacaoSap() {
        if (!tecnicoLogin.getIntegraSap()) {
            dialogSapEnvio.show();
            FechamentoHelper.carregarMateriais(this, tecnicoLogin);
        }
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public void setEquipamentoSelecionado(Equipamento equipamento) {
        this.equipamentoSelecionado = equipamento;
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    /**
     * All four permissions must already be granted. If any is missing, all four are requested with
     * code 1 and the type dialog is not shown on this tap.
     */
    @OnClick
    public void addImageDocumentoEvent(View v) {
        if (!(ContextCompat.checkSelfPermission(FechInstInterligActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(FechInstInterligActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(FechInstInterligActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(FechInstInterligActivity.this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(FechInstInterligActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        } else {
            mostrarDialogSelecaoImagem();
        }
    }

    public void setAssinaturaSalva(boolean assinaturaSalva) {
        this.assinaturaSalva = assinaturaSalva;
    }

    /**
     * Back from the equipment question returns to the image card, and only when that step is still
     * pending.
     */
    @OnClick
    public void voltarTemMovimentacaoEvent() {
        mostrarBotoesImagens();
    }

    /**
     * Back from the material question goes to equipment, unless the equipment rule is NAO.
     */
    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
            mostrarBotoesMovEquipamento();
        else {
            mostrarBotoesImagens();
        }
    }

    /**
     * Back from the preview. For an unsolved closing, the observation card (7) opens when images
     * are done, otherwise the image card (2) opens with imagensAlteradas set. A solved closing
     * goes to the observation card.
     */
    @OnClick
    public void voltarPreviewFechamentoEvent() {
        int visibilityImagens = View.GONE;
        int visibilityOBS = View.VISIBLE;
        if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (etapas.getAnexarImagem()) {
                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                return;
            }
            imagensAlteradas = Boolean.TRUE;
            visibilityImagens = View.VISIBLE;
            visibilityOBS = View.GONE;
        }
        FechInstInterligViewUpdater.setCardsVisibility(View.GONE, visibilityImagens, View.GONE, View.GONE, View.GONE,
                View.GONE, visibilityOBS, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Acts only for a solved closing. It walks back to material (when material moves), otherwise
     * equipment, otherwise images.
     */
    @OnClick
    public void voltarObservacaoFechamentoEvent() {
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarBotoesMovMaterial();
                    return;
                } else {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        mostrarBotoesMovEquipamento();
                        return;
                    }
                }
            }
            mostrarBotoesImagens();
        }
    }

    /**
     * Back from the material list: to equipment when stock moves and equipment is not NAO,
     * otherwise to images.
     */
    @OnClick
    public void voltarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarBotoesMovEquipamento();
        } else {
            mostrarBotoesImagens();
        }
    }

    /**
     * An unsolved closing goes back to the observation card. The images-changed flag is cleared in
     * every case.
     */
    @OnClick
    public void voltarImagemEvent() {
        if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        imagensAlteradas = Boolean.FALSE;
    }

    /**
     * An OPCIONAL equipment rule returns to the yes/no question (card 3). Any other rule goes back
     * to images.
     */
    @OnClick
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            mostrarBotoesImagens();
        }
    }

    public void setDialogEnvioFechamento(Dialog dialogEnvioFechamento) {
        this.dialogEnvioFechamento = dialogEnvioFechamento;
    }

    /**
     * Callback that replaces the radio options used by mostrarDialogSelecaoImagem.
     */
    public void carregarTiposImagens(List<String> tiposImagensPadrao) {
        this.tiposImagensPadrao = tiposImagensPadrao;
    }

    public void setImagensAlteradas(Boolean imagensAlteradas) {
        this.imagensAlteradas = imagensAlteradas;
    }

    /**
     * Launches the camera only when some app handles the capture intent and the target file could
     * be created. The file is shared through a FileProvider whose authority is
     * TextoPadrao.PROVIDER formatted with the package name. The pending entry is added to both
     * lists before launching, so onActivityResult finds it at index imageCount.
     */
    private void tirarFoto(String tipoImagem) {
        imagensAlteradas = Boolean.TRUE;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File imagem = null;
            try {
                imagem = ImageFileUtils.createImageFile(FechInstInterligActivity.this, tipoImagem, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (imagem != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), imagem);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                imagensFechamento.add(new ImagemFechamento(imagem, tipoImagem));
                imageTypes.add(tipoImagem);
                startActivityForResult(intent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    public void setDialogAtendimento(Dialog dialogAtendimento) {
        this.dialogAtendimento = dialogAtendimento;
    }

    /**
     * Records the signature path in the saved-images record, so carregarImagensSalvas can restore
     * the signature on a later start.
     */
    public void salvarAssinatura() {
        if (arquivoAssinatura != null) {
            savedImages.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            salvarImagensSalvas();
        }
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    /**
     * Saves the closing record as it is. salvarDadosFechamento first fills the sending fields
     * before its own save.
     */
    public void salvarFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    /**
     * Fills the closing record for sending. It stamps branch, cost center, start time in the US
     * format, technician and closing id. For a solved closing it writes the movements, then the
     * justification and observation texts for the closing type. It then saves, marks the closing
     * step done, locks the spinner, and either asks for a signature or sends.
     */
    private void salvarDadosFechamento() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusAtendimento.getInicioAtividade()));
        dadosFechamento.setCodTecnico(tecnicoLogin.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
        // Movements are written only for a solved closing. With the integration flag on, full
        // objects are stored; otherwise only codes, plus quantities for materials. Each movement
        // flag ends TRUE only when it was already TRUE and its list is non-empty.
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (dadosFechamento.getMovimentouMaterial() && !materiaisMovidos.isEmpty()) {
                if (tecnicoLogin.getIntegraSap()) {
                    dadosFechamento.setBaixaMaterial(materiaisMovidos);
                } else {
                    List<MaterialFechamento> movimentacao = new ArrayList<>();
                    for (Material m : materiaisMovidos) {
                        movimentacao.add(new MaterialFechamento(m.getCodMaterial(), m.getQuantidadeMaterial()));
                    }
                    dadosFechamento.setMovimentacaoMaterial(movimentacao);
                }
                dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
            } else {
                dadosFechamento.setMovimentouMaterial(Boolean.FALSE);
            }
            if (dadosFechamento.getMovimentouEquipamento() && !equipamentosMovidos.isEmpty()) {
                if (tecnicoLogin.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentosMovidos);
                } else {
                    List<EquipamentoFechamento> movimentacao = new ArrayList<>();
                    for (Equipamento e : equipamentosMovidos) {
                        movimentacao.add(new EquipamentoFechamento(e.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoEquipamento(movimentacao);
                }
                dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
            } else {
                dadosFechamento.setMovimentouEquipamento(Boolean.FALSE);
            }
        }
        // When activation is permitted, both the justification and the observation come from the
        // MOTIVO_REAGENDAMENTO template, which is given the previous text and the closing
        // description.
        if (FechamentoInstalacaoChecks.isAtivacaoPermitida(fechamento, ativarPlano)) {
            String old = "";
            if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
                old = atendimento.getJustificativaReagendamento();
            String fechamentoLog = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), old, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(fechamentoLog);
            old = "";
            if (atendimento.getObservacao() != null)
                old = atendimento.getObservacao();
            String obs = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), old, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(fechamentoLog);
            dadosFechamento.setJustificativaReagendamento(fechamentoLog);
            dadosFechamento.setObsFechamento(obs);
        } else if (FechamentoInstalacaoChecks.isClienteAusente(fechamento, ativarPlano)) {
            String old = "";
            if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
                old = atendimento.getJustificativaReagendamento();
            String fechamentoLog = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), old, tecnicoLogin.getNomeTecnico());
            dadosFechamento.setJustificativaReagendamento(fechamentoLog);
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        } else {
            dadosFechamento.setJustificativaReagendamento("");
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }
        // The log keeps the typed observation exactly as written, even when obsFechamento was
        // built from a template above.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
        DadosFechamentoBox.save(dadosFechamento);
        // Recorded before the next step, so atualizarBotoesFechamento takes the closed path on a
        // later start.
        etapas.setFechamento(Boolean.TRUE);
        tipoFechamento.setEnabled(false);
        salvarEtapas();
        dialogFechamento.dismiss();
        // A mandatory signature opens the signature dialog when none exists. When it is not
        // mandatory, both inner branches end in enviarFechamentoAtendimento and return.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaSalva && !assinada) {
                SignatureDialogHelper.showSignatureDialog(FechInstInterligActivity.this, atendimento.getCodAtendimento());
            }
        } else {
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!assinaturaSalva && !assinada) {
                        SignatureDialogHelper.showSignatureDialog(FechInstInterligActivity.this, atendimento.getCodAtendimento());
                    }
                } else {
                    enviarFechamentoAtendimento();
                    return;
                }
            } else {
                enviarFechamentoAtendimento();
                return;
            }
        }
        // Reached only with a mandatory signature, leaving card 9 on screen.
        FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Shows one image full-screen, decoded at full size and scaled to 380x350, with the delete
     * button wired to excluirImagem for the same position.
     */
    private void mostrarPreviewImagem(final int position) {
        ImagemFechamento imagemFechamento = imagensFechamento.get(position);
        Dialog dialog = new Dialog(FechInstInterligActivity.this);
        LayoutInflater inflater = LayoutInflater.from(FechInstInterligActivity.this);
        View view = inflater.inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        // The number shown is one-based: position 0 of type X reads "Imagem X: 1".
        titulo.setText(String.format("Imagem %s: %s", imagemFechamento.getTipo(), (position + 1)));
        Button voltar = (Button) view.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> dialog.dismiss());
        Button excluir = (Button) view.findViewById(R.id.excluir);
        excluir.setOnClickListener(v -> excluirImagem(position, dialog, v));
        ImageView previewView = (ImageView) view.findViewById(R.id.imagem);
        previewView.setImageBitmap(
                Bitmap.createScaledBitmap(
                        BitmapFactory.decodeFile(imagemFechamento.getArquivo().getAbsolutePath()),
                        380,
                        350,
                        true)
        );
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int mDisplayWidth = size.x;
        int mDisplayHeight = size.y;
        dialog.getWindow().setLayout(mDisplayWidth, mDisplayHeight);
        dialog.show();
    }

    /**
     * Inflates one thumbnail tile with a new view id, its type label, and an upload badge chosen
     * from getEnviada. It is inserted at imageCount, so pos and imageCount must match when this is
     * called.
     */
    private void adicionarPreviewImagem(Bitmap bm, int pos) {
        View preview = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        preview.setId(View.generateViewId());
        ImageView preview_foto = (ImageView) preview.findViewById(R.id.foto);
        ImageView preview_badge_icone = (ImageView) preview.findViewById(androidx.media.R.id.icon);
        TextView preview_texto = (TextView) preview.findViewById(R.id.tipo);
        preview_texto.setText(imagensFechamento.get(pos).getTipo());
        preview_badge_icone.setImageDrawable(getDrawable(imagensFechamento.get(pos).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));
        preview_foto.setImageBitmap(bm);
        preview.setOnClickListener(v -> onPreviewImagemClick(v));
        gridImagens.addView(preview, imageCount);
    }

    public void setDialogCarregando(Dialog dialogCarregando) {
        this.dialogCarregando = dialogCarregando;
    }

    public Login getTecnicoLogin() {
        return tecnicoLogin;
    }

    public void setDialogFechamento(Dialog dialogFechamento) {
        this.dialogFechamento = dialogFechamento;
    }

    public void setDialogUpload(Dialog dialogUpload) {
        this.dialogUpload = dialogUpload;
    }

    public void setDialogSapEnvio(Dialog dialogSapEnvio) {
        this.dialogSapEnvio = dialogSapEnvio;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public EquipmentAdapter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public Dialog getDialogAtualizacao() {
        return dialogAtualizacao;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public Dialog getDialogUploadAlias() {
        return dialogUpload;
    }

    public Dialog getDialogEnvioFechamento() {
        return dialogEnvioFechamento;
    }

    /**
     * Chooses the first stock step after images. With stock movement off, an info dialog shows and
     * the observation card opens. An equipment rule of NAO falls to the material table. Equipment
     * SIM sets the flag and opens the list (card 4), and any other equipment value asks first
     * (card 3). Example: equipment NAO with material OPCIONAL opens card 5.
     */
    public void mostrarMovimentacaoEstoque() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE);
                else {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
                        enviarMovimentacaoSap();
                        FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    } else {
                        FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    }
                }
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }
            }
        } else {
            br.net.rallazo.Util.Functions.DialogPers(FechInstInterligActivity.this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Once set here, the flag stays true for the activity's lifetime. Later barcode results are
     * all treated as equipment reads, and the routing keeps opening card 4.
     */
    @OnClick
    public void abrirLeitorMovEquipEvent() {
        leitorMovEquipamento = true;
        BarcodeScanner.startScan(this);
    }

    public Dialog getDialogAtendimento() {
        return dialogAtendimento;
    }
}
