/*
 * Runs the step-by-step closing of one service order, with the steps shown as cards. onStart loads
 * the order's steps, closing data, plan activation, technician status and saved images from the
 * local stores and fills the closing-type spinner. A selection there reaches
 * onInstallationItemSelected, and atualizarBotoesFechamento chooses the card to show. The forward
 * and back handlers then move between the image, equipment, material, observation, preview and
 * signature cards by passing ten visibility values to FechInstOutrosVisibility. All progress lives
 * in fields and is written back to the local stores on pause and back. The dialog fields are set
 * only through public setters, so they must be set before any method that shows them runs.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Outros;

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

import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.InstallationSelectionListener;
import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoChecks;
import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoDialogs;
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
import br.net.rallazo.Enum.SituacaoHabilitacao;
import br.net.rallazo.Enum.StatusFechamento;
import br.net.rallazo.Enum.TipoCaptura;
import br.net.rallazo.Enum.OpcaoMovimentacao;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.barcode.BarcodeScanner;
import br.net.rallazo.Util.equipment.EquipmentSearch;
import br.net.rallazo.Util.equipment.MaterialSelectionDialog;
import br.net.rallazo.Util.signature.SignatureDialogHelper;
import br.net.rallazo.Util.signature.SignedOsViewer;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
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
import br.net.rallazo.d.i.b.ativacao.outros.AtivacaoOutrosHelper;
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
import java.util.Objects;

/**
 * Public getters and setters expose views, state and dialogs to the helper classes that receive
 * this activity. Only the fields, not the helpers, hold the state of a closing in progress.
 */
public class FechInstOutrosActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;

    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;

    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.gridImagens)
    GridLayout gridImagens;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    @BindView(R.id.visualizarOS)
    Button visualizarOS;

    @BindView(R.id.equipamentosAutoComplete)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    @BindView(R.id.movimentaEquipamentosCard)
    CardView movimentaEquipamentosCard;

    @BindView(R.id.movimentaMateriaisCard)
    CardView movimentaMateriaisCard;

    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.visualizarOSAssinadaCard)
    CardView visualizarOSAssinadaCard;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;

    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;

    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;

    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.instalacaoConluidaCard)
    CardView instalacaoConluidaCard;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    /**
     * The order being closed. Almost every routing decision reads its stock-movement rule, its
     * contract status or its list of possible closings.
     */
    private Atendimento atendimento;
    /**
     * The closing type picked in the spinner. It is replaced in onInstallationItemSelected and,
     * when a closing was already saved, in carregarFechamentos.
     */
    private Fechamento fechamento;
    private StatusTecnicoAtendimento statusTecnico;
    private AtivarPlano ativarPlano;
    private Login login;
    /**
     * Step flags persisted per order code through EtapasBox: plan activated, images attached,
     * closing saved, signature and OS signed. The routing in atualizarBotoesFechamento reads them.
     */
    private Etapas etapas;
    /**
     * Closing payload persisted per order code. It carries the movement flags, the observation,
     * the saved spinner position and the equipment and material lists sent by enviarFechamento.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Paths of captured images and of the signature, persisted per order code. They let previews
     * and upload status survive leaving the screen.
     */
    private ImagensSalvas imagensSalvas;
    private File arquivoAssinatura;
    private EquipmentAdapter adapterEquipamentos;
    private Equipamento equipamentoSelecionado;
    /**
     * Equipment chosen for movement in this closing. It is the list behind equipamentosLista, and
     * preencherPreviews may replace it with records rebuilt from the saved closing.
     */
    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    /**
     * Once indiceImagem reaches this count, the add-image tile is hidden. excluirImagem shows it
     * again.
     */
    private final int maxImagens = 6;
    private Integer tipoFechamentoSelecionado;
    private Unbinder unbinder;
    /**
     * One entry per image tile. Index i here matches child i of gridImagens, because entries and
     * tiles are added and removed together.
     */
    private List<ImagemFechamento> imagensFechamento;
    /**
     * Type of each captured image, checked against the closing's required types in
     * avancarImagemEvent. Duplicates are kept, one per image.
     */
    private List<String> tiposImagens;
    /**
     * Type chosen before opening the gallery. It is kept in a field because the picked image
     * arrives later, in onActivityResult.
     */
    private String tipoImagemAtual;
    /**
     * While true, atualizarBotoesFechamento keeps the image card on screen instead of moving on to
     * the movement or observation cards.
     */
    private boolean capturandoImagem = false;
    /**
     * assinaturaPresente and assinaturaFeita are both set when a saved signature file is found.
     * Either one stops the signature dialog from being offered again.
     */
    private boolean assinaturaPresente = false;
    /**
     * Count of image tiles already in the grid, which is also the index where the next pending
     * photo entry sits in imagensFechamento.
     */
    private int indiceImagem = 0;
    /**
     * Dialogs shown during loading, upload and sending. None is created in this class; each must
     * be installed through its setter before use.
     */
    private Dialog dialogFinalizar;
    private Dialog dialogGravacao;
    private Dialog dialogConfirmar;
    private Dialog dialogIntegracao;
    private Dialog dialogEnvioImagens;
    private Dialog dialogCarregamentoEquip;
    private Dialog dialogEnvioFechamento;
    private Dialog dialogCarregando;
    private Dialog dialogAtivacao;
    private Dialog dialogAtualizacao;
    private boolean assinaturaFeita = false;
    /**
     * Image types offered as radio buttons in abrirSeletorImagem. carregarTiposImagens can replace
     * the list.
     */
    private List<String> tiposImagensPadrao = Functions.getTiposImagensPadroes();
    /**
     * Set when the barcode scanner is opened. onActivityResult only reads a barcode while it is
     * true, and it also sends the card routing to the equipment list.
     */
    private boolean lendoCodigoBarras = false;

    /**
     * Click target attached to the preview button in the signature-complete branch. Like its
     * sibling handlers, it only forwards to enviarFechamento.
     */
    private void onFecharClick(View v) {
        enviarFechamento();
    }

    private void onFinalizarClick(View v) {
        enviarFechamento();
    }

    /**
     * Back navigation into the equipment step. If equipment was marked as moved, the fourth card
     * (the equipment list that configurarMovimentacao opens for rule SIM) is shown. Otherwise the
     * third card is shown, the one used when the equipment rule is neither SIM nor NAO.
     */
    private void ajustarBotoesEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    private void onConfirmarClick(View v) {
        enviarFechamento();
    }

    /**
     * Back navigation into the material step: the sixth card if material was marked as moved,
     * otherwise the fifth card, the one shown for a material rule other than SIM or NAO.
     */
    private void ajustarBotoesMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Reopens the image card only when the closing requires images at visit conclusion and the
     * image step is not yet done. In every other case no card changes, so a back press that ends
     * here leaves the current card on screen.
     */
    private void mostrarEtapaImagens() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            // Without this flag, the next atualizarBotoesFechamento run would move past the image
            // card again.
            capturandoImagem = true;
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Positive-button handler of the confirmation dialog built in avancarPreviewFechamentoEvent.
     */
    private void onConfirmarDialogo(DialogInterface dialogInterface, int i) {
        confirmarFechamento();
    }

    private void onEquipamentoSelecionado(AdapterView<?> parent, View v, int pos, long id) {
        // The position refers to the adapter's current, filtered contents, so the item is read
        // from the adapter rather than from the full list. Adding happens at once, without a
        // separate button press.
        equipamentoSelecionado = adapterEquipamentos.getItem(pos);
        adicionaEquipamentoEvent();
    }

    /**
     * Resolves the checked radio button into an image type, then opens a picker for an existing
     * image. The dialog stays open until a type is chosen.
     */
    private void onGaleriaEscolhida(List<RadioButton> radioButtons, RadioGroup radioGroup,
                                    Dialog dialogo, View v) {
        boolean radioSelected = false;
        String tipo = "PADRAO";

        for (RadioButton radioButton : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                radioSelected = true;
                // Strips the mandatory marker added in abrirSeletorImagem, so "ROUTER
                // (*OBRIGATÓRIO)" becomes "ROUTER" and matches the required-type list.
                tipo = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                break;
            }
        }

        if (radioSelected) {
            // A blank label falls back to PADRAO. The type is stored because the chosen file only
            // arrives in onActivityResult under the GALERIA request code.
            tipoImagemAtual = (!tipo.trim().equals("") ? tipo.trim() : "PADRAO");
            Intent getImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getImageIntent.setType("image/*");
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImageIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(getImageIntent, getString(R.string.selecione_imagem));
            // The chooser opens for the GET_CONTENT intent and also lists the media-store PICK
            // intent, so both file browsers and gallery apps appear.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickImageIntent});
            startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());
            dialogo.dismiss();
        } else {
            // No type selected: an alert is shown and the dialog is left open for another try.
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Same type resolution as the gallery path, but the type goes straight to tirarFoto, which
     * also uses it to name the photo file.
     */
    private void onFotoEscolhida(List<RadioButton> radioButtons, RadioGroup radioGroup,
                                 Dialog dialogo, View v) {
        boolean radioSelected = false;
        String tipo = "PADRAO";
        for (RadioButton radioButton : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                radioSelected = true;
                tipo = radioButton.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                break;
            }
        }

        if (radioSelected) {
            tirarFoto((!tipo.trim().equals("") ? tipo.trim() : "PADRAO"));
            dialogo.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * The adapters receive the equipamentos and materiais list objects, so onCreate must create
     * both lists before calling this.
     */
    private void configurarListas() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentos, this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutManager);
        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        LinearLayoutManager materiaisLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(materiaisLayoutManager);
    }

    /**
     * Returns an equipment item to the autocomplete suggestions, so an item removed from the moved
     * list can be picked again.
     */
    private void adicionarEquipamento(Equipamento equipamento) {
        adapterEquipamentos.add(equipamento);
    }

    /**
     * Deletes the image at a grid position from every record that tracks it: the saved paths, the
     * type list, the grid and the in-memory entries. Then it persists and lowers the tile count.
     */
    private void excluirImagem(int posicao, Dialog dialogo, View v) {
        // With no images, nothing is removed and only the dialog is closed.
        if (imagensFechamento.size() > 0) {
            String caminhoImagem = imagensFechamento.get(posicao).getArquivo().getAbsolutePath();

            boolean imagemEncontrada = false;
            int i = 0;
            // Finds the saved record by absolute path. When no record matches, the saved list is
            // left untouched.
            for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                if (imagemSalva.getCaminho().equals(caminhoImagem)) {
                    imagemEncontrada = true;
                    break;
                }
                i++;
            }

            if (imagemEncontrada) {
                imagensSalvas.getImagens().remove(i);
            }

            String tipo = imagensFechamento.get(posicao).getTipo();

            boolean tipoEncontrado = false;
            int j = 0;
            // Removes only the first occurrence of the type. With types [A, B, A], deleting an A
            // image leaves [B, A], so A still counts as captured.
            for (String tipoRemover : tiposImagens) {
                if (tipoRemover.equals(tipo)) {
                    tipoEncontrado = true;
                    break;
                }
                j++;
            }

            if (tipoEncontrado) {
                tiposImagens.remove(j);
            }

            // The shortened saved list is persisted before the views change, so a later reload
            // does not restore the deleted image.
            salvarImagensLocal();

            // Grid child and list entry share the same index, so both are removed at the position
            // the preview dialog was opened with.
            gridImagens.removeViewAt(posicao);
            imagensFechamento.remove(posicao);
            indiceImagem--;
            // A deletion always brings the count below maxImagens, so the add tile can be shown
            // again.
            addImageDocumento.setVisibility(View.VISIBLE);
        }

        dialogo.dismiss();
    }

    // Chooses which step card and buttons are shown for the selected closing type
    private void atualizarBotoesFechamento() {
        // Every card is hidden when the closing code equals -100. Any other code goes on to the
        // step flags and the closing status.
        if (fechamento.getCodFechamento() == -100L) {
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else if (!etapas.getOsAssinada()) {
            // For a closing whose status is INSTALACAO_CONCLUIDA, the flow is the full one: plan,
            // images, movement, observation, preview and signature. Other statuses skip to the
            // observation or the preview.
            if (FechamentoInstalacaoChecks.getCodigoStatus(fechamento, ativarPlano) == StatusFechamento.INSTALACAO_CONCLUIDA) {
                voltarObservacaoFechamento.setVisibility(View.VISIBLE);
                // In this flow, going back from the observation is allowed and going back from the
                // images is not.
                voltarImagem.setVisibility(View.GONE);

                // The closing has not been saved yet, so the screen resumes at the first step
                // still open.
                if (!etapas.getFechamento()) {
                    // The plan gate passes when the contract status is known and is not awaiting
                    // installation, or when the plan step is already done. Otherwise the first
                    // card, reached by avancarAtivarPlano, is shown instead.
                    if ((atendimento.getStatusContrato() != null &&
                            !atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getValor()))
                            || etapas.getAtivarPlano()) {

                        if (!capturandoImagem) {
                            // Images not yet attached: the second card, the image step, comes
                            // next.
                            if (!etapas.getAnexarImagem()) {
                                FechInstOutrosVisibility.setCardsVisibility(
                                        View.GONE, View.VISIBLE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE
                                );
                            } else {
                                // Same rule tree as configurarMovimentacao, except that an active
                                // barcode scan also leads to the equipment list.
                                if (atendimento.getMovimentaEstoqueAtendimento()) {
                                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                                            .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                                        // Example: rule OPCIONAL with no scan shows the third card
                                        // (the yes/no choice). The same rule after opening the
                                        // scanner shows the equipment list on the fourth card.
                                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                                                .equalsIgnoreCase(OpcaoMovimentacao.SIM.name()) ||
                                                lendoCodigoBarras) {
                                            FechInstOutrosVisibility.setCardsVisibility(
                                                    View.GONE, View.GONE, View.GONE,
                                                    View.VISIBLE, View.GONE, View.GONE,
                                                    View.GONE, View.GONE, View.GONE,
                                                    View.GONE
                                            );
                                        } else {
                                            FechInstOutrosVisibility.setCardsVisibility(
                                                    View.GONE, View.GONE, View.VISIBLE,
                                                    View.GONE, View.GONE, View.GONE,
                                                    View.GONE, View.GONE, View.GONE,
                                                    View.GONE
                                            );
                                        }
                                    } else {
                                        // The equipment rule is NAO, so this branch goes straight
                                        // to the seventh card (the observation) without checking
                                        // the material rule.
                                        FechInstOutrosVisibility.setCardsVisibility(
                                                View.GONE, View.GONE, View.GONE,
                                                View.GONE, View.GONE, View.GONE,
                                                View.VISIBLE, View.GONE, View.GONE,
                                                View.GONE
                                        );
                                    }
                                } else {
                                    FechInstOutrosVisibility.setCardsVisibility(
                                            View.GONE, View.GONE, View.GONE,
                                            View.GONE, View.GONE, View.GONE,
                                            View.VISIBLE, View.GONE, View.GONE,
                                            View.GONE
                                    );
                                }
                            }
                        } else {
                            // A capture is still in progress, so the image card stays visible
                            // whatever the movement rules say.
                            FechInstOutrosVisibility.setCardsVisibility(
                                    View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE
                            );
                        }
                    } else {
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    }

                    // Compared with the non-concluded branch below, this hides the eighth button
                    // and shows the ninth. Every other button is set the same way in both
                    // branches.
                    FechInstOutrosVisibility.setButtonsVisibility(
                            View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                            View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE,
                            View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE,
                            View.VISIBLE
                    );

                    // Before the closing is saved, the preview button reads "advance" with a
                    // forward icon. The saved branches change it to a finish label with no icon.
                    FechInstOutrosVisibility.setPreviewFechamentoText(getString(R.string.avancar));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable
                            .icone_botao_prosseguir_24px), null);
                } else {
                    // The closing is saved: the preview is rebuilt from persisted data, not from
                    // the in-memory lists.
                    preencherPreviews();

                    // Without a mandatory digital signature, the preview becomes the last card and
                    // its button sends the closing.
                    if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                        FechInstOutrosVisibility.setPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(
                                v -> onFinalizarClick(v)
                        );

                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE
                        );
                    } else {
                        // Signature step already done: the preview is again the last card, and
                        // going back from it is hidden.
                        if (etapas.getAssinatura()) {
                            FechInstOutrosVisibility.setPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(
                                    v -> onFecharClick(v)
                            );

                            voltarPreviewFechamento.setVisibility(View.GONE);
                            FechInstOutrosVisibility.setCardsVisibility(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE
                            );
                        } else {
                            // A signature is still required. The dialog is opened only if no
                            // signature was drawn this session or loaded from storage, and the
                            // ninth card (signature) is shown either way.
                            if (!assinaturaFeita && !assinaturaPresente) {
                                SignatureDialogHelper.showSignatureDialog(
                                        this,
                                        atendimento.getCodAtendimento()
                                );
                            }

                            FechInstOutrosVisibility.setCardsVisibility(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.VISIBLE,
                                    View.GONE
                            );
                        }
                    }
                }
            } else {
                // Closing statuses other than INSTALACAO_CONCLUIDA skip plan activation and stock
                // movement.
                if (etapas.getFechamento()) {
                    if (etapas.getOsAssinada()) {
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.VISIBLE
                        );
                    } else {
                        // Saved but not signed: the preview is filled from the saved data and
                        // becomes the final step.
                        preencherPreviews();
                        FechInstOutrosVisibility.setPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(
                                v -> onConfirmarClick(v)
                        );

                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE
                        );
                    }
                } else {
                    // Not yet saved: the observation card opens unless an image capture is in
                    // progress.
                    if (!capturandoImagem) {
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE,
                                View.GONE
                        );
                    } else {
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    }

                    FechInstOutrosVisibility.setButtonsVisibility(
                            View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                            View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                            View.GONE, View.VISIBLE, View.VISIBLE, View.GONE,
                            View.VISIBLE
                    );

                    FechInstOutrosVisibility.setPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                }
            }
        } else {
            // The OS is already signed, so only the tenth card is shown.
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE
            );
        }
    }

    private void onImagemClicada(View v) {
        // The index of the clicked tile among the grid's children is used directly as the index
        // into imagensFechamento.
        int posicao = 0;
        for (posicao = 0; posicao < gridImagens.getChildCount(); posicao++) {
            if (gridImagens.getChildAt(posicao).equals(v)) {
                break;
            }
        }
        abrirPreviewImagem(posicao);
    }

    private void onAvancarFinalizarClick(View v) {
        enviarFechamento();
    }

    /**
     * Restores the saved signature and rebuilds image tiles from the stored paths. It must run
     * after etapas is loaded and after imagensFechamento exists, as onStart and onCreate arrange.
     */
    private void carregarImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());

        // First visit for this order: an empty record is created and persisted at once, so later
        // code can rely on imagensSalvas not being null.
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagensLocal();
        } else {
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                // The signature counts as present only if ImageFileUtils resolves the stored path
                // to a file.
                arquivoAssinatura = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                if (arquivoAssinatura != null) {
                    assinaturaPresente = true;
                    assinaturaFeita = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAssinatura.getAbsolutePath()));
                }
            }

            // Tiles are rebuilt only while the image step is open. Once it is done, the grid stays
            // empty on reload.
            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
                // The step counts as complete only if at least one image exists and every image
                // was uploaded. With three images of which two were sent, the result is false.
                boolean completo = imagensSalvas.getImagens().size() > 0;
                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                    if (!imagemSalva.getEnviada()) {
                        completo = false;
                    }
                    // Records whose path is the text "null" are skipped.
                    if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                        File arquivoImagem = ImageFileUtils.toFile(imagemSalva.getCaminho());
                        if (arquivoImagem != null) {
                            boolean semFoto = true;
                            // onStart runs again after the camera returns, so images already
                            // present are recognised by file name and not added twice.
                            for (ImagemFechamento m : imagensFechamento) {
                                if (m.getArquivo().getName().equals(arquivoImagem.getName())) {
                                    semFoto = false;
                                    break;
                                }
                            }
                            if (semFoto) {
                                // The type is the file name up to the first underscore.
                                // "ROUTER_881.jpg" gives "ROUTER", and a name without an
                                // underscore is used whole.
                                String tipo = (arquivoImagem.getName().split("_").length >= 1 ?
                                        arquivoImagem.getName().split("_")[0] : "PADRAO");

                                imagensFechamento.add(
                                        new ImagemFechamento(
                                                arquivoImagem,
                                                tipo,
                                                imagemSalva.getEnviada()
                                        )
                                );
                                tiposImagens.add(tipo);

                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                Bitmap preview = null;
                                // inSampleSize 4 decodes a quarter of the width and height (one
                                // sixteenth of the pixels) before scaling to an 80x80 thumbnail.
                                opt.inSampleSize = 4;
                                preview = BitmapFactory.decodeFile(imagemSalva.getCaminho(), opt);

                                adicionarPreviewImagem(
                                        Bitmap.createScaledBitmap(
                                                preview,
                                                80,
                                                80,
                                                true
                                        ),
                                        indiceImagem
                                );
                                indiceImagem++;
                                // Restored images count toward the same limit as new captures.
                                if (indiceImagem >= maxImagens) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                if (completo) {
                    capturandoImagem = false;
                }
                // The result is written back to the step flag and persisted. A fully uploaded set
                // closes the image step and ends the capture mode.
                etapas.setAnexarImagem(completo);
                salvarEtapas();
            }
        }
    }

    /**
     * Fills the spinner with closing descriptions in the order's own order. If a closing was
     * already saved, the matching entry becomes the selected one and replaces fechamento.
     */
    private void carregarFechamentos() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> fechamentoString = new ArrayList<>();
        for (Fechamento f : fechamentos) {
            fechamentoString.add(f.getDescricaoFechamento());
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (f.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    // The index is taken right after the add, so a match on the third closing
                    // gives position 2.
                    tipoFechamentoSelecionado = fechamentoString.size() - 1;
                    fechamento = f;
                }
            }
        }

        tipoFechamento.setOnItemSelectedListener(new InstallationSelectionListener(this));

        ArrayAdapter<String> fechamentoAdapter = new ArrayAdapter<>(this, R.layout
                .layout_item_simples_spinner, fechamentoString);
        fechamentoAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(fechamentoAdapter);

        if (tipoFechamentoSelecionado != null) {
            tipoFechamento.setSelection(tipoFechamentoSelecionado);
        }

        // Once the closing is saved, the type is locked so it cannot differ from the saved closing
        // code.
        if (etapas.getFechamento()) {
            if (tipoFechamentoSelecionado != null) {
                tipoFechamento.setSelection(tipoFechamentoSelecionado);
                tipoFechamento.setEnabled(false);
            }
        }

        // The position saved from the last spinner selection is applied last, so it wins over the
        // position found by closing code.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
    }

    /**
     * Builds and persists the final closing payload, marks the closing step as done, then either
     * asks for a signature or sends the closing. It runs on the main thread through
     * confirmarFechamento, which shows dialogConfirmar first.
     */
    private void salvarFechamento() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(
                    atendimento.getCodAtendimento(),
                    atendimento.getIdEmpresa()
            );
        }

        // Branch, cost center, start time, technician and closing code are copied on every save,
        // so a repeated confirmation overwrites them with current values.
        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

        // Movement data is written only for solved closings. For other closings the flags keep
        // whatever value they already had.
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            // The flag stays true only when materials were actually picked. A yes answer with an
            // empty list is stored as false.
            if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {

                // With SAP integration on, the full material records go in the write-off list.
                // Otherwise only code and quantity pairs are sent.
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaMaterial(materiais);
                } else {
                    List<MaterialFechamento> mm = new ArrayList<>();
                    for (Material m : materiais) {
                        mm.add(
                                new MaterialFechamento(
                                        m.getCodMaterial(),
                                        m.getQuantidadeMaterial()
                                )
                        );
                    }
                    dadosFechamento.setMovimentacaoMaterial(mm);
                }

                dadosFechamento.setMovimentouMaterial(true);

            } else {
                dadosFechamento.setMovimentouMaterial(false);
            }

            // Same rule for equipment. Without SAP integration only the product code of each item
            // is kept.
            if (dadosFechamento.getMovimentouEquipamento() && !equipamentos.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentos);
                } else {
                    List<EquipamentoFechamento> ef = new ArrayList<>();
                    for (Equipamento eq : equipamentos) {
                        ef.add(new EquipamentoFechamento(eq.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoEquipamento(ef);
                }

                dadosFechamento.setMovimentouEquipamento(true);
            } else {
                dadosFechamento.setMovimentouEquipamento(false);
            }
        }

        // When activation is allowed, both the reschedule justification and the closing
        // observation come from the MOTIVO_REAGENDAMENTO template. The first blank is filled with
        // the order's text, or an empty string, and the second with the closing description.
        if (FechamentoInstalacaoChecks.isAtivacaoPermitida(fechamento, ativarPlano)) {
            String motivoReagendamento = atendimento.getJustificativaReagendamento();
            String motivoPadrao = ((motivoReagendamento != null && !motivoReagendamento.equals("")) ?
                    motivoReagendamento : "");

            motivoPadrao = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), motivoPadrao,
                    fechamento.getDescricaoFechamento());

            dadosFechamento.setJustificativaReagendamento(motivoPadrao);

            String motivoFechamentoPadrao = (atendimento.getObservacao() != null ? atendimento.getObservacao()
                    : "");

            motivoFechamentoPadrao = String.format(
                    TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                    motivoFechamentoPadrao,
                    fechamento.getDescricaoFechamento()
            );

            dadosFechamento.setJustificativaReagendamento(motivoPadrao);
            dadosFechamento.setJustificativaReagendamento(motivoPadrao);
            dadosFechamento.setObsFechamento(motivoFechamentoPadrao);
        } else {
            // Client-absent closings record the technician's name through the
            // TECNICO_REALIZOU_ATENDIMENTO template. Other closings clear the justification.
            if (FechamentoInstalacaoChecks.isClienteAusente(fechamento, ativarPlano)) {
                String motivoReagendamento = atendimento.getJustificativaReagendamento();
                String motivo = (motivoReagendamento != null && !motivoReagendamento.equals("") ?
                        motivoReagendamento : "");
                motivo = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(),
                        motivo, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(motivo);
            } else {
                dadosFechamento.setJustificativaReagendamento("");
            }

            // Outside the activation branch, the observation typed on screen is the one sent.
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }

        // The log copy always holds the typed text, even when the observation sent came from the
        // template.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

        DadosFechamentoBox.save(dadosFechamento);

        // The step flag is set only after the payload is stored, so a reload never finds the
        // closing marked as saved without its data.
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        salvarEtapas();
        // Closes the dialog that confirmarFechamento opened before posting this save.
        dialogConfirmar.dismiss();
        // With a mandatory signature, the closing is not sent here; it goes out later from the
        // signature or finish path.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaFeita && !assinaturaPresente) {
                SignatureDialogHelper.showSignatureDialog(
                        this,
                        atendimento.getCodAtendimento()
                );
            }
        } else {
            // In this branch the signature is not mandatory, so the condition holds and the
            // closing is sent at once. The return skips the card change below.
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)
                    || !fechamento.getAssinaturaDigitalObrigatoria()) {
                enviarFechamento();
                return;
            }
            if (!assinaturaFeita && !assinaturaPresente) {
                SignatureDialogHelper.showSignatureDialog(
                        this,
                        atendimento.getCodAtendimento()
                );
            }
        }

        // Reached when a signature is required: the ninth card, the signature step, is shown.
        FechInstOutrosVisibility.setCardsVisibility(
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.VISIBLE,
                View.GONE
        );
    }

    /**
     * Opens a full-screen dialog to choose an image type and a source, camera or gallery. There is
     * one radio button per entry in tiposImagensPadrao, and types the closing requires carry a
     * mandatory marker.
     */
    private void abrirSeletorImagem() {
        final Dialog dialog = new Dialog(this);

        View dialogo = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogo.findViewById(R.id.radioGroup);

        List<RadioButton> radioButtons = new ArrayList<>();
        for (String tipoLaudo : tiposImagensPadrao) {
            RadioButton radioButton = new RadioButton(this);
            // Example: if the closing requires ["ROUTER"], the ROUTER button reads "ROUTER
            // (*OBRIGATÓRIO)" and the other types show their plain names.
            radioButton.setText((fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size
                    () > 0 && fechamento.getImagensFechamento().contains(tipoLaudo) ? String.format("%s " +
                    "(*OBRIGATÓRIO)", tipoLaudo) : tipoLaudo));
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        dialogo.findViewById(R.id.galeria).setOnClickListener(v -> {
            onGaleriaEscolhida(radioButtons, radioGroup, dialog, v);
        });

        dialogo.findViewById(R.id.tirarFoto).setOnClickListener(v -> {
            onFotoEscolhida(radioButtons, radioGroup, dialog, v);
        });

        dialogo.findViewById(R.id.cancelar).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setContentView(dialogo);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        // The dialog window is stretched to the full display size in pixels, so it covers the
        // activity.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        dialog.getWindow().setLayout(width, height);

        dialog.show();
    }

    /**
     * Shows one captured image full screen with a delete button. The title numbers images from 1,
     * so position 0 of type ROUTER reads "Imagem ROUTER: 1".
     */
    private void abrirPreviewImagem(int posicao) {
        ImagemFechamento imagemFechamento = imagensFechamento.get(posicao);
        final Dialog dialog = new Dialog(this);

        View previewImagemLayout = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        ((TextView) previewImagemLayout.findViewById(R.id.titulo)).setText(
                String.format("Imagem %s: %s", imagemFechamento.getTipo(), posicao + 1)
        );

        Button voltar = previewImagemLayout.findViewById(R.id.voltar);
        Button excluir = previewImagemLayout.findViewById(R.id.excluir);

        voltar.setOnClickListener(v -> {
            dialog.dismiss();
        });

        excluir.setOnClickListener(v -> {
            // Deletion reuses the same grid position, which stays valid because nothing else
            // changes the grid while this dialog is open.
            excluirImagem(posicao, dialog, v);
        });

        ImageView imageView = previewImagemLayout.findViewById(R.id.imagem);
        // The full-size file is decoded before scaling to 380x350, unlike the thumbnails, which
        // are subsampled.
        imageView.setImageBitmap(
                Bitmap.createScaledBitmap(
                        BitmapFactory.decodeFile(imagemFechamento.getArquivo().getAbsolutePath()),
                        380,
                        350,
                        true
                )
        );

        dialog.setContentView(previewImagemLayout);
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
     * Starts the camera and writes the photo to a new file named from the type and the contract.
     * The pending entry is appended before launch so that onActivityResult can find it.
     */
    private void tirarFoto(String titulo) {
        // Set first, so even a failed launch keeps the image card on screen when the card routing
        // runs again.
        capturandoImagem = true;
        Intent tirarFotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // When no camera app can handle the intent, nothing is launched and no entry is added.
        if (tirarFotoIntent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = ImageFileUtils.createImageFile(
                        this,
                        titulo,
                        atendimento.getCodContrato()
                );
            } catch (IOException ex) {
                // If creating the file fails, the exception is only logged, the file stays null
                // and the camera is not opened.
                ex.printStackTrace();
            }
            if (file != null) {
                // The camera app receives a content URI from FileProvider, whose authority is the
                // PROVIDER template filled with the app's package name.
                Uri photoUri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        String.format(
                                TextoPadrao.PROVIDER.getValor(),
                                getApplicationContext().getPackageName()
                        ),
                        file
                );
                tirarFotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The entry and its type are appended now. If the photo is cancelled,
                // onActivityResult removes them again at index indiceImagem.
                imagensFechamento.add(
                        new ImagemFechamento(
                                file,
                                titulo
                        )
                );
                tiposImagens.add(titulo);
                startActivityForResult(tirarFotoIntent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    /**
     * Inflates one thumbnail tile labelled with the image type and an uploaded or not-uploaded
     * icon. Callers pass indiceImagem as the position, so the tile is inserted at the same index
     * as its entry.
     */
    private void adicionarPreviewImagem(Bitmap imagem, int posicao) {
        View preview = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        // A freshly generated id keeps tiles distinct. Taps are matched by view identity in
        // onImagemClicada.
        preview.setId(View.generateViewId());

        ImageView foto = preview.findViewById(R.id.foto);
        ImageView icone = preview.findViewById(R.id.icon);
        TextView tipo = preview.findViewById(R.id.tipo);
        tipo.setText(imagensFechamento.get(posicao).getTipo());

        icone.setImageDrawable(getDrawable(imagensFechamento.get(posicao).getEnviada() ? R.drawable.ic_ok_upload : R.drawable
                .ic_no_upload));

        foto.setImageBitmap(imagem);

        preview.setOnClickListener(v -> {
            onImagemClicada(v);
        });

        gridImagens.addView(preview, indiceImagem);
    }

    private void ocultarClienteEquip() {
        equiClientLay.setVisibility(View.GONE);
    }

    private void preencherDadosTecnico() {
        // The arrival time comes from the stored technician status. If none exists, a new status
        // starting now is used but not saved here.
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(
                    atendimento.getCodAtendimento(),
                    DateUtils.currentMillis()
            );
        }

        dataHoraChegada.setText(
                DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade())
        );

        // A saved, non-blank observation replaces the field's text. Otherwise the text already in
        // the field stays.
        obsFechamentoInsCon.setText((dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals
                ("") ? dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText()));
    }

    /**
     * dialogEnvioFechamento must have been installed through its setter. FechamentoHelper receives
     * dadosFechamento as it was last built.
     */
    private void enviarFechamento() {
        dialogEnvioFechamento.show();
        FechamentoHelper.enviarFechamento(this, login, dadosFechamento);
    }

    private void removerEquipamentoSelecionado(Equipamento item) {
        // Removes the picked item from the suggestions and clears the input, so it cannot be added
        // twice.
        adapterEquipamentos.remove(item);
        equipamentosAutoComplete.setText("");
    }

    /**
     * The save is posted to the main looper instead of run inline, so the confirmation dialog can
     * appear before salvarFechamento does its work and dismisses it.
     */
    private void confirmarFechamento() {
        dialogConfirmar.show();

        new Handler().post(() -> {
            salvarFechamento();
        });
    }

    private void salvarImagensLocal() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public void setDialogFinalizar(Dialog dialogFinalizar) {
        this.dialogFinalizar = dialogFinalizar;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public void setDialogEnvioImagens(Dialog dialogEnvioImagens) {
        this.dialogEnvioImagens = dialogEnvioImagens;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public void setDialogIntegracao(Dialog dialogIntegracao) {
        this.dialogIntegracao = dialogIntegracao;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public void setDialogEnvioFechamento(Dialog dialogEnvioFechamento) {
        this.dialogEnvioFechamento = dialogEnvioFechamento;
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public void setDialogAtualizacao(Dialog dialogAtualizarFechamento) {
        this.dialogAtualizacao = dialogAtualizarFechamento;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void setDialogAtivacao(Dialog dialogAtivacao) {
        this.dialogAtivacao = dialogAtivacao;
    }

    public Login getLogin() {
        return login;
    }

    public void setDialogCarregamentoEquip(Dialog dialogCarregamentoEquip) {
        this.dialogCarregamentoEquip = dialogCarregamentoEquip;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public void setDialogConfirmar(Dialog dialogConfirmar) {
        this.dialogConfirmar = dialogConfirmar;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    /**
     * Takes a boxed Boolean that is unboxed into the field, so a null argument throws
     * NullPointerException.
     */
    public void setAssinaturaPresente(Boolean assinaturaPresente) {
        this.assinaturaPresente = assinaturaPresente;
    }

    public void setAssinaturaFeita(boolean assinaturaFeita) {
        this.assinaturaFeita = assinaturaFeita;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    /**
     * Loads materials through FechamentoHelper only when SAP integration is off, with
     * dialogIntegracao shown while it runs. With integration on, this call does nothing.
     */
    public void iniciarMovimentacaoSap() {
        if (!login.getIntegraSap()) {
            dialogIntegracao.show();
            FechamentoHelper.carregarMateriais(this, login);
        }
    }

    public void setDialogGravacao(Dialog dialogGravacao) {
        this.dialogGravacao = dialogGravacao;
    }

    /**
     * The new list is used the next time abrirSeletorImagem builds its radio buttons.
     */
    public void carregarTiposImagens(List<String> tipos) {
        this.tiposImagensPadrao = tipos;
    }

    /**
     * Boxed parameter as well: null is not accepted.
     */
    public void setCapturandoImagem(Boolean capturandoImagem) {
        this.capturandoImagem = capturandoImagem;
    }

    /**
     * Picks the first movement card after the images. When equipment may move, its rule decides:
     * SIM goes to the list, anything other than SIM or NAO to a yes/no card. Only when the
     * equipment rule is NAO is the material rule checked the same way.
     */
    public void configurarMovimentacao() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase
                    (OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase
                        (OpcaoMovimentacao.SIM.name())) {
                    // Rule SIM means movement is required, so the flag is set without asking.
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechInstOutrosVisibility.setCardsVisibility(
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechInstOutrosVisibility.setCardsVisibility(
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    FechInstOutrosVisibility.setCardsVisibility(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                            .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        // Mandatory material movement sets the flag and starts loading materials
                        // before the material card appears.
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciarMovimentacaoSap();

                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    } else {
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    }
                }
            }
        } else {
            // An order marked not to move stock skips both movement steps and goes to the
            // observation card after this notice.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    @OnClick
    public void abrirLeitorMovEquipEvent() {
        // Set before the scanner starts, so onActivityResult accepts the barcode result. Nothing
        // in this class clears the flag again.
        lendoCodigoBarras = true;
        BarcodeScanner.startScan(this);
    }

    @OnClick
    public void addImageDocumentoEvent(View v) {
        // All four permissions must already be granted for the picker to open. Otherwise they are
        // requested with request code 1, and the picker does not open from that request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager
                .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest
                .permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            abrirSeletorImagem();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    @OnClick
    public void adicionaEquipamentoEvent() {
        // Works only when an item was picked and the input is not blank. Otherwise an alert asks
        // for a selection first.
        if (equipamentoSelecionado != null &&
                (!equipamentosAutoComplete.getText().toString().trim().equals(""))) {

            Long codProduto = equipamentoSelecionado.getCodProduto();

            // The stock record is looked up again by product code among the technician's items.
            // The first match is used, not the suggestion object.
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(
                    login.getCodTecnico(),
                    codProduto
            );

            if (equipamento != null) {
                boolean permissaoVariosTipos = atendimento.getRegraMovimentacao()
                        .isPermiteVariasMovMesmoTipoEquip();
                // Validation takes the current moved list, whether the order allows several items
                // of one type, and the SAP flag.
                boolean equipamentoValido = Functions.validaMovimentacaoEquipamento(
                        equipamento, equipamentos, permissaoVariosTipos, login.getIntegraSap()
                );
                if (equipamentoValido) {
                    equipamentos.add(equipamento);
                    removerEquipamentoSelecionado(equipamentoSelecionado);
                } else if (!permissaoVariosTipos) {
                    Functions.DialogPers(
                            this,
                            getString(R.string.nao_permitido_mov_equipamento_tipo),
                            getString(R.string.btn_ok)
                    );
                }
            }

            // The list is pushed to the adapter and redrawn on every call, even when nothing was
            // added.
            Objects.requireNonNull(((InstallEquipmentAdapter) Objects.requireNonNull(
                    equipamentosLista.getAdapter())))
                    .setEquipments(equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro)
            );
        }
    }

    /**
     * Offers the signature dialog again only when no signature was drawn or loaded.
     */
    @OnClick
    public void assinarNovamenteEvent() {
        if (!assinaturaFeita) {
            SignatureDialogHelper.showSignatureDialog(
                    this,
                    atendimento.getCodAtendimento()
            );
        }
    }

    @OnClick
    public void avancarAtivarPlanoEvent() {
        AtivacaoOutrosHelper.ativar(this, login);
    }

    /**
     * Leaving the equipment list is blocked when movement is on, no equipment was chosen and the
     * order has no DocEntry. Example: an empty list with a DocEntry passes.
     */
    @OnClick
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.movimentacao_equipamento_alert)
            );
        } else {
            // Passing this check always records equipment as moved, then routes to the material
            // step using the same rules as configurarMovimentacao.
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial()
                    .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciarMovimentacaoSap();

                    FechInstOutrosVisibility.setCardsVisibility(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechInstOutrosVisibility.setCardsVisibility(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else {
                // Stock not moved or material rule NAO: straight to the observation card.
                FechInstOutrosVisibility.setCardsVisibility(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE,
                        View.GONE
                );
            }
        }
    }

    /**
     * Moves on from the images. Mandatory images must cover every required type before an upload
     * starts, while optional images are uploaded whenever any exist. The upload helper takes over
     * the flow from there.
     */
    @OnClick
    public void avancarImagemEvent() {
        // Compares the closing's required types with the types of the images captured so far.
        boolean imagensCompletas = ImageFileUtils.containsAllItems(
                fechamento.getImagensFechamento(),
                tiposImagens
        );
        if (fechamento.getImagensConclusaoVisita() && imagensCompletas) {
            if (imagensFechamento.size() > 0) {
                dialogEnvioImagens.show();
                // The advance button is hidden during an upload so it cannot start a second one.
                avancarImagem.setVisibility(View.GONE);
                FechamentoHelper.uploadImagens(
                        this,
                        login,
                        atendimento,
                        imagensFechamento
                );
            } else {
                configurarMovimentacao();
            }
        } else {
            if (fechamento.getImagensConclusaoVisita() && !imagensCompletas) {
                Functions.alertInfor(
                        findViewById(R.id.drawer),
                        getString(R.string.voce_deve_todos_tipos_imagens)
                );
            } else {
                if (!fechamento.getImagensConclusaoVisita() && imagensFechamento.size() > 0) {
                    dialogEnvioImagens.show();
                    avancarImagem.setVisibility(View.GONE);
                    FechamentoHelper.uploadImagens(
                            this,
                            login,
                            atendimento,
                            imagensFechamento
                    );
                } else {
                    if (fechamento.getImagensConclusaoVisita()) {
                        atualizarPreviewFechamento();
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE
                        );
                    } else {
                        // Optional images and none captured: the capture mode ends. Solved
                        // closings go on to stock movement, and other closings go straight to the
                        // preview.
                        capturandoImagem = false;
                        if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                            atualizarPreviewFechamento();
                            FechInstOutrosVisibility.setCardsVisibility(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE
                            );
                        } else {
                            configurarMovimentacao();
                        }
                    }
                }
            }
        }

    }

    @OnClick
    public void avancarMaterialEvent() {
        // Same gate as the equipment step: no materials, no DocEntry and movement flagged keeps
        // the user on this card.
        if (materiais.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouMaterial()) {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.movimentacao_material_alert)
            );
        } else {
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * A non-blank observation is required. It is stored and persisted before the next card is
     * chosen.
     */
    @OnClick
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            salvarFechamentoDados();
            // Solved closings go straight to the preview. The others first pass through the image
            // card if images are required and not yet done.
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                atualizarPreviewFechamento();
                FechInstOutrosVisibility.setCardsVisibility(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE
                );
            } else {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    capturandoImagem = true;
                    FechInstOutrosVisibility.setCardsVisibility(
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    atualizarPreviewFechamento();
                    FechInstOutrosVisibility.setCardsVisibility(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE
                    );
                }
            }
        } else {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.deve_fornecer_observacao)
            );
        }
    }

    /**
     * The confirmation cannot be dismissed by tapping outside. Confirm runs confirmarFechamento,
     * and cancel only closes the dialog.
     */
    @OnClick
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(
                getString(R.string.confrimar_dados_fechamento)
        ).setPositiveButton(
                getString(R.string.confirmar), (dialog, which) -> {
                    onConfirmarDialogo(dialog, which);
                }
        ).setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {

                }
        );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick
    public void avancarTemMovimentacaoEvent() {
        // "Yes" records equipment movement and opens the equipment list. "No" records no movement
        // and moves on by the material rule.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            // If neither option is checked, no card changes, but the data is still saved below.
            if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
                dadosFechamento.setMovimentouEquipamento(false);
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO
                        .name())) {
                    FechInstOutrosVisibility.setCardsVisibility(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase
                            (OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciarMovimentacaoSap();
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    } else {
                        FechInstOutrosVisibility.setCardsVisibility(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    }
                }
            }
        }

        // Saved on every press, so the answer survives leaving the screen.
        salvarFechamentoDados();
    }

    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {
        // Anything other than the "yes" button, including no choice at all, counts as no material
        // movement.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciarMovimentacaoSap();
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE
            );
        }

        salvarFechamentoDados();
    }

    public void carregarAtendimento(Long codAtendimento) {
        Atendimento carregado = AtendimentoRepository.findById(codAtendimento);
        // A missing order closes the screen and leaves the field as it was, since onPause saves it.
        if (carregado == null || carregado.getCodAtendimento() == null) {
            finish();
            return;
        }
        atendimento = carregado;
        // Awaiting installation only triggers a notice here. The plan gate in
        // atualizarBotoesFechamento handles that status later.
        if (atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getValor())) {
            Functions.alertInfor(getDrawer(), getString(R.string.nao_possivel_habilitar_plano));
        }

        ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());

        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }

        etapas = EtapasBox.findById(atendimento.getCodAtendimento());

        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // New step records treat the plan as activated unless the contract awaits
            // installation. Existing records treat it as activated only when the status is
            // HABILITADO. A third status value gives true for a new record and false for an
            // existing one.
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO
                    .getValor()));
        } else {
            etapas.setAtivarPlano(
                    atendimento.getStatusContrato().equals(
                            SituacaoHabilitacao.HABILITADO.getValor()
                    )
            );
        }

        // The step record is persisted on every load, whether it is new or was just recalculated.
        salvarEtapas();

        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(
                    atendimento.getCodAtendimento(),
                    atendimento.getIdEmpresa()
            );
        }
        carregarFechamentos();

        preencherDadosTecnico();

        ocultarClienteEquip();

        // dialogCarregando must already be set, since it is dismissed unconditionally.
        dialogCarregando.dismiss();
    }

    @OnClick
    public void fecharEvent() {
        Functions.atualizaAtendimentos(
                this,
                atendimento,
                login
        );
    }

    @OnClick
    public void finalizarAtendimentoEvent() {
        // A signature file must have been loaded or recorded. The upload then runs through
        // FechamentoHelper while dialogFinalizar is shown.
        if (assinaturaPresente) {
            dialogFinalizar.show();
            FechamentoHelper.sendSignature(
                    this,
                    login,
                    atendimento,
                    arquivoAssinatura
            );
        } else {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.deve_assinar_finalizar_atendimento)
            );
        }
    }

    /**
     * Spinner callback. It persists the position, resolves the closing by matching description
     * text, where the first closing with that description wins, links the activation data to its
     * code, and then re-routes the cards.
     */
    public void onInstallationItemSelected(Integer posicao) {
        tipoFechamentoSelecionado = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        salvarFechamentoDados();
        String nome = tipoFechamento.getItemAtPosition(posicao).toString();
        for (Fechamento f : atendimento.getFechamentos()) {
            if (f.getDescricaoFechamento().equals(nome)) {
                fechamento = f;
                break;
            }
        }
        // The activation record follows the current spinner choice and is persisted at once.
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        salvarAtivacaoPlano();

        atualizarBotoesFechamento();
    }

    public void carregarEquipamentosTecnico(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            // Suggestion source, in priority: the loaded patrimony's equipment, then, with SAP
            // integration, the technician's active items for the branch, otherwise all of the
            // technician's active items. The local list shadows the field, so the moved-equipment
            // list is not touched.
            List<Equipamento> equipamentos = (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() !=
                    null ? patrimonioTecnico.getEquipamentos() : (login.getIntegraSap() ?
                    EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(),
                            atendimento.getFilialSapTecnico()) : EquipamentoRepository.findActiveByOwner(login.getCodTecnico())));
            adapterEquipamentos = new EquipmentAdapter(this, android.R.layout.simple_list_item_1,
                    equipamentos);
            equipamentosAutoComplete.setAdapter(adapterEquipamentos);
            // Threshold 1 shows suggestions after the first typed character.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener(
                    (parent, view, position, id) -> {
                        onEquipamentoSelecionado(parent, view, position, id);
                    }
            );
        }

        // The loading dialog may be unset or its window gone, so closing errors are only logged.
        try {
            if (dialogCarregamentoEquip != null) {
                dialogCarregamentoEquip.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the preview from the in-memory lists and the text being typed. preencherPreviews uses
     * the persisted closing instead.
     */
    public void atualizarPreviewFechamento() {
        anexarImagemPreview.setText(
                (etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor()
        );

        String equip = "";
        String mat = "";
        for (Equipamento eq : equipamentos) {
            // Each item's toString is followed by a space and a newline, giving one item per line.
            equip = equip.concat(String.format("%s \n", eq.toString()));
        }

        for (Material m : materiais) {
            mat = mat.concat(String.format("%s \n", m.toString()));
        }

        equipamentosPreview.setText(equip);
        materiaisPreview.setText(mat);
        observacaoPreview.setText(obsFechamentoInsCon.getText());
    }

    public void preencherPreviews() {

        // Four separate try blocks make one failing part of the preview leave the others filled.
        try {

            int posicao = 0;
            Fechamento fe = new Fechamento();
            for (Fechamento f : atendimento.getFechamentos()) {
                // The spinner is synced with the saved closing code by matching its description
                // among the adapter's items.
                if (f.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fe = f;
                    break;
                }
            }
            for (; posicao < tipoFechamento.getAdapter().getCount(); posicao++) {
                if (tipoFechamento.getAdapter().getItem(posicao).toString().equals(fe
                        .getDescricaoFechamento())) {
                    break;
                }
            }
            tipoFechamento.setSelection(posicao);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            anexarImagemPreview.setText(
                    (etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO)
                            .getValor()
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            String equip = "";
            String mat = "";

            // Without SAP integration only codes were saved, so full records are loaded back from
            // the repositories and replace the equipamentos and materiais fields.
            if (!login.getIntegraSap()) {

                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] equipamentosIds = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int x = 0; x < equipamentosIds.length; x++) {
                        equipamentosIds[x] = dadosFechamento.getMovimentacaoEquipamento().get(x).getCodProduto();
                    }

                    equipamentos = EquipamentoRepository.findByIds(equipamentosIds);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] materiaisIds = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int x = 0; x < materiaisIds.length; x++) {
                        materiaisIds[x] = dadosFechamento.getMovimentacaoMaterial().get(x).getCodMaterial();
                    }

                    materiais = MaterialRepository.findByIds(materiaisIds);

                    // The quantities saved in the closing are copied back onto the loaded
                    // materials. Saved (10, qty 2) sets material 10's quantity to 2.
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
                // With SAP integration, the saved write-off lists already hold full records and
                // are used as they are.
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            for (Equipamento eq : equipamentos) {
                equip = equip.concat(String.format("%s \n", eq.toString()));
            }

            for (Material m : materiais) {
                mat = mat.concat(String.format("%s \n", m.toString()));
            }

            equipamentosPreview.setText(equip);
            materiaisPreview.setText(mat);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts the preview into its final state from persisted data: finish label, no icon, a send
     * action and no way back.
     */
    public void configurarBotaoFinalizar() {
        preencherPreviews();
        FechInstOutrosVisibility.setPreviewFechamentoText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(
                view -> onAvancarFinalizarClick(view)
        );

        voltarPreviewFechamento.setVisibility(View.GONE);
        FechInstOutrosVisibility.setCardsVisibility(
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.VISIBLE, View.GONE,
                View.GONE
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // A barcode is read only while a scan is active. Colons are stripped and the result
            // must be 12 characters, so "AA:BB:CC:DD:EE:FF" becomes a valid 12-character code for
            // the equipment search.
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras) {

                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String cod = result.getContents().replace(":", "");
                    if (cod.length() == 12) {
                        EquipmentSearch.searchEquipment(this, cod);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                // Any other result, including a barcode result after scanning has ended, keeps the
                // capture mode on.
                capturandoImagem = true;
            }

            if (resultCode == RESULT_OK) {

                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The pending photo entry sits at indiceImagem because tirarFoto appended it
                    // when the list held exactly indiceImagem entries.
                    File imagem = imagensFechamento.get(indiceImagem).getArquivo();

                    String imgcurPath = imagem.getAbsolutePath();
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    Bitmap preview = null;
                    opt.inSampleSize = 4;
                    preview = BitmapFactory.decodeFile(imgcurPath, opt);

                    adicionarPreviewImagem(
                            Bitmap.createScaledBitmap(preview, 80, 80, true),
                            indiceImagem
                    );

                    indiceImagem++;
                    if (indiceImagem >= maxImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }

                    // Only a successful capture is added to the saved paths, so cancelled photos
                    // never persist.
                    imagensSalvas.getImagens().add(
                            new ImagemSalva(
                                    imagem
                            )
                    );
                    salvarImagensLocal();
                }

                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // Gallery results are copied into a new app-owned file named by the chosen
                    // type. The picked original is not used after the copy.
                    Uri selectedImage = data.getData();
                    File imagem = ImageFileUtils.getFileFromUri(
                            this,
                            selectedImage,
                            tipoImagemAtual,
                            atendimento.getCodContrato()
                    );

                    if (imagem != null) {
                        // Repeats the PADRAO fallback in case the type was lost before the result
                        // arrived.
                        tipoImagemAtual = (tipoImagemAtual != null && !tipoImagemAtual.trim().equals("")) ? tipoImagemAtual :
                                "PADRAO";
                        File fileSalvar = ImageFileUtils.createImageFile(
                                this,
                                tipoImagemAtual,
                                atendimento.getCodContrato()
                        );

                        ImageFileUtils.copyFile(
                                imagem,
                                fileSalvar
                        );

                        imagensFechamento.add(
                                new ImagemFechamento(
                                        fileSalvar,
                                        tipoImagemAtual
                                )
                        );
                        tiposImagens.add(tipoImagemAtual);

                        String imgcurPath = fileSalvar.getAbsolutePath();
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        Bitmap preview = null;
                        opt.inSampleSize = 4;
                        preview = BitmapFactory.decodeFile(imgcurPath, opt);

                        adicionarPreviewImagem(
                                Bitmap.createScaledBitmap(preview, 80, 80, true),
                                indiceImagem
                        );

                        indiceImagem++;
                        if (indiceImagem >= maxImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }

                        imagensSalvas.getImagens().add(
                                new ImagemSalva(fileSalvar)
                        );
                        salvarImagensLocal();
                    }
                }
            } else if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                // Cancelled photo: the entry and type appended by tirarFoto are removed from the
                // same index, so the lists stay aligned with the grid.
                imagensFechamento.remove(indiceImagem);
                tiposImagens.remove(indiceImagem);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // The same rollback applies when handling a photo throws. The size check keeps
            // remove() from running when no entry is pending at indiceImagem.
            if (requestCode == TipoCaptura.FOTO.getCodigo() && imagensFechamento.size() > indiceImagem) {
                imagensFechamento.remove(indiceImagem);
                tiposImagens.remove(indiceImagem);
            }
        }

        // Every image result, including cancellations and failures, returns to the image card.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the order, plan activation, closing data, steps and images before leaving, then
        // clears the keep-screen-on flag set in onCreate.
        salvarAtendimento();
        salvarAtivacaoPlano();
        salvarFechamentoDados();
        salvarEtapas();
        salvarImagensLocal();
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fech_inst_outros);

        // The screen stays on while this activity is in front. Both onBackPressed and the end of
        // the activity undo it.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginBox.findFirstOrNew();

        // The order code comes from the intent extra, with 0 as the default when it is absent.
        atendimento = AtendimentoRepository.findById(
                getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L)
        );

        if (atendimento.getFechado()) {
            onBackPressed();
        }

        // The lists must exist before configurarListas hands them to the adapters.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        imagensFechamento = new ArrayList<>();
        configurarListas();
        tiposImagens = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogCarregando != null) {
            dialogCarregando.dismiss();
        }
        // Undoes the setActivity registration from onStart before the views are unbound.
        FechInstOutrosVisibility.clearActivity();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item reports as handled, but only the return item closes the screen.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }

        return true;
    }

    @Override
    protected void onPause() {
        // Persists the progress each time the screen loses focus, including before the camera or
        // gallery opens. The signature path is stored last.
        super.onPause();

        salvarAtendimento();
        salvarEtapas();
        salvarFechamentoDados();
        salvarImagensLocal();
        salvarArquivoAssinatura();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The activity is registered with FechInstOutrosVisibility first, so card changes made
        // later in this start sequence can reach its views.
        FechInstOutrosVisibility.setActivity(this);
        FechamentoInstalacaoDialogs.showDialogsFor(this);

        FechamentoHelper.carregarPatrimonio(this, login);
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(
                    atendimento.getCodAtendimento(),
                    DateUtils.currentMillis()
            );
        }

        ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }

        // Unlike carregarAtendimento, an existing step record is not recalculated here, and a new
        // one is saved right away.
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO
                    .getValor()));
            salvarEtapas();
        }

        // Images load after the steps because the rebuild depends on the image step flag.
        carregarImagensSalvas();

        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(
                    atendimento.getCodAtendimento(),
                    atendimento.getIdEmpresa()
            );
        }

        preencherDadosTecnico();

        // The spinner is filled last because it reads both the step flags and the saved closing
        // data.
        carregarFechamentos();

        ocultarClienteEquip();
    }

    /**
     * Finds the item by product code, drops it from the moved list, returns it to the suggestions
     * and refreshes the list. A null argument only refreshes.
     */
    public void removerEquipamento(Equipamento equipamento) {

        if (equipamento != null) {
            int i = 0;
            for (; i < equipamentos.size(); i++) {
                if (equipamentos.get(i).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentos.remove(i);
            adicionarEquipamento(equipamento);
        }

        Objects.requireNonNull(((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())))
                .setEquipments(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    public Dialog getDialogCarregando() {
        return dialogCarregando;
    }

    public Dialog getDialogFinalizar() {
        return dialogFinalizar;
    }

    /**
     * Same removal by material code. Removed materials do not go back into any suggestion list.
     */
    public void removerMaterial(Material material) {

        if (material != null) {
            int i = 0;
            for (; i < materiais.size(); i++) {
                if (materiais.get(i).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
            }
            materiais.remove(i);
        }

        Objects.requireNonNull(((MaterialAdapter) Objects.requireNonNull(materiaisLista.getAdapter())))
                .setMaterials(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    public Dialog getDialogEnvioImagens() {
        return dialogEnvioImagens;
    }

    @OnClick
    public void selecionarMaterialEvent() {
        // Material picking is scoped to the technician's SAP branch.
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    public Dialog getDialogIntegracao() {
        return dialogIntegracao;
    }

    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public Dialog getDialogEnvioFechamento() {
        return dialogEnvioFechamento;
    }

    public void salvarAtivacaoPlano() {
        AtivarPlanoRepository.save(ativarPlano);
    }

    public Dialog getDialogAtivacao() {
        return dialogAtivacao;
    }

    /**
     * The signature path is stored only when a file is set, and it overwrites any earlier path.
     */
    public void salvarArquivoAssinatura() {
        if (arquivoAssinatura != null) {
            imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            salvarImagensLocal();
        }
    }

    @OnClick
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    @OnClick
    public void voltarEquipamentoEvent() {
        // With an optional equipment rule, going back reopens the yes/no card. Otherwise it falls
        // back to the image step, which changes nothing when images are done or not required.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao
                .OPCIONAL.name())) {
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            mostrarEtapaImagens();
        }
    }

    @OnClick
    public void voltarMaterialEvent() {
        // Going back from materials returns to the equipment step only when stock moves and
        // equipment may move. Otherwise it returns to the images.
        if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            ajustarBotoesEquipamento();
        } else {
            mostrarEtapaImagens();
        }
    }

    @OnClick
    public void voltarObservacaoFechamentoEvent() {
        // Going back from the observation does anything only for solved closings. It steps back
        // through material, equipment or images, following the movement rules.
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {

            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO
                        .name())) {
                    ajustarBotoesMaterial();
                } else {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase
                            (OpcaoMovimentacao.NAO.name())) {
                        ajustarBotoesEquipamento();
                    } else {
                        mostrarEtapaImagens();
                    }
                }
            } else {
                mostrarEtapaImagens();
            }
        }
    }

    @OnClick
    public void voltarPreviewFechamentoEvent() {
        // Solved closings go back to the observation. Others go back to the observation when
        // images are done, and otherwise to the image card with capture mode on.
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            FechInstOutrosVisibility.setCardsVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            if (etapas.getAnexarImagem()) {
                FechInstOutrosVisibility.setCardsVisibility(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE,
                        View.GONE
                );
            } else {
                capturandoImagem = true;
                FechInstOutrosVisibility.setCardsVisibility(
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE
                );
            }
        }
    }

    @OnClick
    public void voltarTemMovimentacaoEvent() {
        mostrarEtapaImagens();
    }

    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO
                .name())) {
            ajustarBotoesEquipamento();
        } else {
            mostrarEtapaImagens();
        }
    }

    /**
     * Returns the same dialog as getDialogEnvioImagens.
     */
    public Dialog getDialogEnvioImagensAlt() {
        return dialogEnvioImagens;
    }

    public void salvarFechamentoDados() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    public void setDialogCarregando(Dialog dialogCarregando) {
        this.dialogCarregando = dialogCarregando;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    public EquipmentAdapter getAdapterEquipamentos() {
        return adapterEquipamentos;
    }

}
