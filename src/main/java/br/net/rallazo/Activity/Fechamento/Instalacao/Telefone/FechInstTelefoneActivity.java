/*
 * Drives the closing of one telephone installation order as a sequence of cards, shown one at a
 * time through FechInstTelefoneVisibility: plan activation, photos, equipment and material
 * movement, observation, preview and signature. The order and its per-order records (steps,
 * closing data, saved images, plan activation) are loaded or created by order code in onStart and
 * written back through the Box and Repository classes on pause, on back press and at step changes,
 * so a later start reloads the same state. Button handlers pick the next card from the order's
 * stock-movement rules and the chosen closing type, while atualizarBotoesFechamento recomputes the
 * whole position from the saved steps. Camera and gallery results return through onActivityResult,
 * which grows imagensFotos and the thumbnail grid together. preencherDadosFechamento builds the
 * payload that enviarFinalizacao hands to FechamentoHelper.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Telefone;

import android.Manifest;
import android.annotation.SuppressLint;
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

import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoChecks;
import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoDialogs;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.InstallationSelectionListener;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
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
import br.net.rallazo.fechamento.atendimento.FechamentoHelper;
import br.net.rallazo.telefone.ativacao.AtivacaoPlanoTelefone;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Holds the whole closing flow for one order. Its public getters, setters and callbacks such as
 * carregarAtendimento, carregarEquipamentosDisponiveis and onFornecedorSelecionado are its surface
 * for other classes, which receive this activity as a parameter in calls like
 * FechamentoHelper.carregarPatrimonio(this, login).
 */
@SuppressLint({"SetTextI18n", "SimpleDateFormat"})
public class FechInstTelefoneActivity extends AppCompatActivity {

    // Views bound by ButterKnife in onCreate. They are usable only between that bind and the
    // unbind in onDestroy.
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tipo_fechamento)
    Spinner tipoFechamento;
    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;
    @BindView(R.id.grid_imagens)
    GridLayout gridImagens;
    @BindView(R.id.add_image_documento)
    LinearLayout addImageDocumento;
    @BindView(R.id.obs_fechamento_ins_con)
    EditText obsFechamentoInsCon;
    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;
    @BindView(R.id.instalacao_conluida_card)
    CardView instalacaoConluidaCard;
    @BindView(R.id.equipamentos_preview)
    TextView equipamentosPreview;
    @BindView(R.id.observacao_preview)
    TextView observacaoPreview;
    @BindView(R.id.voltar_preview_fechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.avancar_preview_fechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;
    @BindView(R.id.visualizarOSAssinadaCard)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.visualizarOS)
    Button visualizarOS;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.equipamentosAutoComplete)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.fornecedor_spinner)
    Spinner fornecedorSpinner;
    @BindView(R.id.modelo_equipamento_layout)
    LinearLayout modeloEquipamentoLayout;
    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;
    @BindView(R.id.provisionar_equipamento)
    Button provisionarEquipamento;
    @BindView(R.id.voltar_material)
    Button voltarMaterial;
    @BindView(R.id.avancar_material)
    Button avancarMaterial;
    @BindView(R.id.avancar_observacao_fechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.voltar_observacao_fechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.avancar_imagem)
    Button avancarImagem;
    @BindView(R.id.voltar_imagem)
    Button voltarImagem;
    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.materiais_lista)
    RecyclerView materiaisLista;
    @BindView(R.id.materiais_preview)
    TextView materiaisPreview;
    @BindView(R.id.avancar_equipamento)
    Button avancarEquipamento;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.li_tem_movimentacao_equipamento)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.group_sim_nao)
    RadioGroup groupSimNao;
    @BindView(R.id.sim_mov)
    RadioButton simMov;
    @BindView(R.id.nao_mov)
    RadioButton naoMov;
    @BindView(R.id.voltar_tem_movimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.avancar_tem_movimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.li_tem_movimentacao_material)
    CardView movimentaMateriaisCard;
    @BindView(R.id.group_sim_nao_material)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.sim_mov_material)
    RadioButton simMovMaterial;
    @BindView(R.id.nao_mov_material)
    RadioButton naoMovMaterial;
    @BindView(R.id.avancar_tem_movimentacao_material)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltar_tem_movimentacao_material)
    Button voltarTemMovimentacaoMaterial;

    // Technician login, read once in onCreate. Its getIntegraSap flag switches stock payloads
    // between full item lists and code-only movement records, and also switches where equipment
    // suggestions come from.
    private Login login;

    // Per-order state, each part keyed by the order code. It is loaded in onStart or
    // carregarAtendimento, created fresh when absent, and persisted by the salvar methods.
    private Atendimento atendimento;
    // Closing type currently chosen. It is set from the spinner title in
    // onInstallationItemSelected or from the saved closing id in configurarSpinners, and the step
    // decisions read it through FechamentoInstalacaoChecks.
    private Fechamento fechamento;
    private StatusTecnicoAtendimento statusTecnico;
    private AtivarPlano ativarPlano;
    private DadosFechamento dadosFechamento;
    private ImagensSalvas imagensSalvas;
    private Etapas etapas;

    // Equipment added for movement. configurarListas hands this list to InstallEquipmentAdapter,
    // and every change is pushed to the view with setEquipments and notifyDataSetChanged.
    private List<Equipamento> equipamentos;
    // Suggestion source for equipamentosAutoComplete, built in carregarEquipamentosDisponiveis. An
    // item added to equipamentos is removed from it, and an item removed from equipamentos is
    // added back.
    private EquipmentAdapter equipamentosAdapter;
    // Suggestion last picked, set on item click or through the public setter.
    // adicionaEquipamentoEvent refuses to run while it is null.
    private Equipamento equipamentoSelecionado;

    // tipos de imagem oferecidos na escolha
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    // tipos das imagens já anexadas
    private List<String> tiposImagensCapturadas;

    // Spinner position of the closing type. It stays null until configurarSpinners matches a saved
    // closing or onInstallationItemSelected records a selection.
    private Integer tipoFechamentoPosition;

    // Images attached to the closing, kept in the same order as the thumbnails in gridImagens, so
    // a grid child index is also an index here. tirarFoto appends an entry before the camera
    // returns, and that pending entry sits at index contadorImagens until onActivityResult either
    // adds its thumbnail or removes it.
    private List<ImagemFechamento> imagensFotos;
    // Number of thumbnails in gridImagens. New thumbnails are inserted at this index and the
    // counter is incremented afterwards; excluirImagem decrements it.
    private int contadorImagens = 0;
    // Signature image file. salvarAssinatura copies its path into imagensSalvas on pause, and
    // carregarImagensSalvas restores the file from that path.
    private File arquivoAssinatura;

    // Both flags must be false for the flow to open the signature dialog. carregarImagensSalvas
    // sets both when a stored signature file exists, and other classes can set them through the
    // public setters.
    private Boolean assinado = false;
    private boolean assinaturaFeita = false;

    private FornecedorEquipamento fornecedorSelecionado;

    // These dialogs are assigned only through the public setters. The show and dismiss calls in
    // this class expect them to have been set before the matching step runs.
    private Dialog dialogLoading;
    private Dialog dialogOs;
    private Dialog dialogSalvando;
    private Dialog dialogPlano;
    private Dialog dialogFinalizar;
    private Dialog dialogAssinatura;
    private Dialog dialogEnviando;
    private Dialog dialogCarregandoEquip;
    private Dialog dialogImagens;
    private Dialog dialogMovimentacao;

    private List<Material> materiais;
    // Set when the barcode reader opens. onActivityResult parses a scan only while it is true, and
    // atualizarBotoesFechamento uses it to choose position 4 over position 3.
    private boolean leitorAtivo = false;

    private Unbinder unbinder;

    public Dialog getDialogImagens() {
        return dialogImagens;
    }

    public Dialog getDialogImagensAtual() {
        return dialogImagens;
    }

    // Once contadorImagens reaches 6, the add-image control is hidden. excluirImagem shows it
    // again after any deletion.
    private final int maxImagens = 6;

    // Location updates run between onResume and onPause. The callback stores the newest fix in
    // mCurrentLocation, and ativarPlano copies it into the activation data when one has arrived.
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private Location mCurrentLocation;

    // Image type chosen before the gallery opens. It is kept in a field because the picked content
    // only arrives later, in onActivityResult.
    private String tipoImagemAtual;
    // In the unsolved, not-yet-saved branch of atualizarBotoesFechamento, true shows position 2
    // instead of position 7. Several handlers set or clear it as the image step is entered or
    // left.
    private Boolean aguardandoFoto = false;

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    // Starts the camera only when some app can handle the capture intent and the target file could
    // be created; otherwise nothing is recorded. The file is registered in imagensFotos and
    // tiposImagensCapturadas before the camera opens. onActivityResult then finds it at index
    // contadorImagens, and drops it if the capture is cancelled or fails.
    private void tirarFoto(String tipo) {

        // Set before the checks, so the flag is true even when no camera app or file is available.
        aguardandoFoto = true;
        Intent tirarFotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (tirarFotoIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = ImageFileUtils.createImageFile(FechInstTelefoneActivity.this, tipo, atendimento.getCodContrato());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imageFile != null) {
                // The FileProvider authority is the PROVIDER text pattern filled in with this
                // app's package name. The camera writes the full-size image into imageFile through
                // this URI.
                Uri imagem = FileProvider.getUriForFile(getApplicationContext(), String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), imageFile);
                tirarFotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagem);
                imagensFotos.add(new ImagemFechamento(imageFile, tipo));
                tiposImagensCapturadas.add(tipo);
                startActivityForResult(tirarFotoIntent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    // Removes the added item from the suggestion list so it cannot be picked twice, and clears the
    // typed text for the next search.
    private void limparEquipamentoSelecionado(Equipamento equipamentoSelecionado) {

        this.equipamentosAdapter.remove(equipamentoSelecionado);
        this.equipamentosAutoComplete.setText("");
    }

    // Posting defers preencherDadosFechamento to a later message on this thread's looper, so the
    // saving dialog can be drawn before the work runs. preencherDadosFechamento dismisses the
    // dialog itself.
    private void iniciarSalvarFechamento() {
        dialogSalvando.show();
        new Handler().post(this::preencherDadosFechamento);
    }

    private void salvarImagens() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    // All three send listeners end in enviarFinalizacao. atualizarBotoesFechamento attaches one of
    // them to the preview's advance button, depending on the branch it reaches.
    private void confirmarEnvioAssinatura(View view) {
        enviarFinalizacao();
    }

    private void confirmarEnvioSemAssinatura(View view) {
        enviarFinalizacao();
    }

    private void confirmarEnvio(View view) {
        enviarFinalizacao();
    }

    // Callbacks of the dialog in avancarAtivarPlanoEvent. Yes activates the plan without
    // provisioning; no reopens the provisioning question of provisionarEquipamentoEvent.
    private void ativarPlanoSemProvisionar(DialogInterface dialog, int which) {
        this.ativarPlano(false);
    }

    private void provisionarAoAtivar(DialogInterface dialog, int which) {
        this.provisionarEquipamentoEvent();
    }

    // Each list gets its own vertical layout manager. The adapters receive the current
    // equipamentos and materiais lists, which onCreate creates before calling this method.
    private void configurarListas() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(this.equipamentos, this));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutManager1);

        materiaisLista.setAdapter(new MaterialAdapter(this.materiais, this));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutManager2);
    }

    // Positive button of the confirmation dialog in avancarPreviewFechamentoEvent.
    private void confirmarDados(DialogInterface dialog, int which) {
        iniciarSalvarFechamento();
    }

    private void adicionarEquipamentoAdapter(Equipamento equipamento) {
        this.equipamentosAdapter.add(equipamento);
    }

    // Fills the activation data and saves the order before either branch runs. With provisioning
    // it opens the RealizaProvisionamento fragment, which reads fornecedorSelecionado, so a
    // supplier must already be chosen. Otherwise AtivacaoPlanoTelefone activates the plan directly
    // with the login.
    private void ativarPlano(boolean provisionarEquipamento) {
        if (this.mCurrentLocation != null) {
            // Coordinates are written only when a fix exists. Formatting with %s gives the
            // double's own text, so -23.5 becomes "-23.5".
            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", this.mCurrentLocation.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", this.mCurrentLocation.getLongitude()));
        }
        // The closing code tells the activation which closing type it belongs to, and the
        // collected signal is reset to an empty string on every call.
        ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        ativarPlano.getDadosAtivacao().setSinalColetado("");

        // Saved before the provisioning or activation starts, so those steps read the stored
        // order.
        this.salvarAtendimento();

        if (provisionarEquipamento) {
            // The fragment receives the order's client, Wi-Fi, contract and city data together
            // with the supplier list, and is shown with an empty tag.
            RealizaProvisionamento.newInstance(this, this.atendimento.getCodAtendimento(), this.atendimento.getNomeCliente(), this.atendimento.getWifiUsuario(), this.atendimento.getWifiSenha(), true, this.fornecedorSelecionado.getTipoEquipamento(), this.atendimento.getFornecedorEquipamentos(), this.atendimento.getCodContrato(), this.atendimento.getEnderecoContrato().getIdCidade(), null).show(this.getSupportFragmentManager(), "");
        } else {
            AtivacaoPlanoTelefone.ativarPlano(this, this.login);
        }
    }

    // Item click of the suggestion list. The clicked suggestion becomes the selection and is added
    // at once through adicionaEquipamentoEvent.
    private void onEquipamentoSelecionado(AdapterView parent, View v, int position, long id) {
        this.equipamentoSelecionado = this.equipamentosAdapter.getItem(position);
        adicionaEquipamentoEvent();
    }

    // Permission is not checked here. Updates are delivered on the main looper, so the callback
    // writes mCurrentLocation on the UI thread.
    @SuppressLint("MissingPermission")
    private void iniciarLocalizacao() {
        this.mFusedLocationClient.requestLocationUpdates(this.getLocationRequest(), this.mLocationCallback, Looper.getMainLooper());
    }

    // Recomputes the visible card and buttons purely from saved state. A closing code of -100
    // hides every card. If etapas.getOsAssinada is true, position 10 is shown. An unsolved closing
    // shows 7 or 2 until its closing step is saved, then the preview at 8. A solved closing walks
    // through the plan, images and stock movement until saved, then shows the preview at 8, or
    // position 9 while a required signature is not yet recorded.
    @SuppressLint("SetTextI18n")
    private void atualizarBotoesFechamento() {
        // Every card is hidden for this code, and no button state is changed.
        if (fechamento.getCodFechamento() == -100L) {
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE  // 10
            );
            return;
        }
        if (!etapas.getOsAssinada()) {
            // Unsolved closing: the plan and stock movement steps are skipped entirely.
            if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                if (!etapas.getFechamento()) {
                    // Position 7 by default, or position 2 while a photo is awaited.
                    if (!aguardandoFoto) {
                        FechInstTelefoneVisibility.mostrarCards(
                                View.GONE, // 1
                                View.GONE, // 2
                                View.GONE, // 3
                                View.GONE, // 4
                                View.GONE, // 5
                                View.GONE, // 6
                                View.VISIBLE, // 7
                                View.GONE, // 8
                                View.GONE, // 9
                                View.GONE  // 10
                        );
                    } else {
                        FechInstTelefoneVisibility.mostrarCards(
                                View.GONE, // 1
                                View.VISIBLE, // 2
                                View.GONE, // 3
                                View.GONE, // 4
                                View.GONE, // 5
                                View.GONE, // 6
                                View.GONE, // 7
                                View.GONE, // 8
                                View.GONE, // 9
                                View.GONE  // 10
                        );
                    }
                    // This button set differs from the one used for a solved closing only at
                    // positions 7 and 8.
                    FechInstTelefoneVisibility.mostrarBotoes(
                            View.VISIBLE, // 1
                            View.VISIBLE, // 2
                            View.VISIBLE, // 3
                            View.VISIBLE, // 4
                            View.VISIBLE, // 5
                            View.VISIBLE, // 6
                            View.VISIBLE, // 7
                            View.GONE, // 8
                            View.VISIBLE, // 9
                            View.VISIBLE, // 10
                            View.GONE,  // 11
                            View.VISIBLE  // 12
                    );
                    FechInstTelefoneVisibility.setTextoBotaoAvancar(this.getString(R.string.finalziar_atendimento));
                    // Clearing the compound drawables removes the forward icon that the solved
                    // path puts on the same button.
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    return;
                }

                if (etapas.getOsAssinada()) {
                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.GONE, // 2
                            View.GONE, // 3
                            View.GONE, // 4
                            View.GONE, // 5
                            View.GONE, // 6
                            View.GONE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.VISIBLE // 10
                    );
                    return;
                }

                // The closing step is saved, so the preview is reloaded from saved data and the
                // advance button sends directly. setOnClickListener replaces the listener
                // installed by the @OnClick binding, so the confirmation dialog of
                // avancarPreviewFechamentoEvent no longer opens from this button.
                this.carregarDadosFechamento();
                FechInstTelefoneVisibility.setTextoBotaoAvancar(this.getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(this::confirmarEnvio);
                voltarPreviewFechamento.setVisibility(View.GONE);
                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.GONE, // 6
                        View.GONE, // 7
                        View.VISIBLE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
                return;
            }

            // Solved closing. The back button of the observation card is made visible for the walk
            // back through the steps.
            voltarObservacaoFechamento.setVisibility(View.VISIBLE);
            if (!etapas.getFechamento()) {
                // The plan counts as active when the contract status is present and differs from
                // the awaiting-installation description, or when the plan step was already
                // recorded. Otherwise position 1 is shown.
                if ((this.atendimento.getStatusContrato() != null
                        && !this.atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()))
                        || etapas.getAtivarPlano()) {
                    // With the plan active, the first pending step wins. Required images not yet
                    // attached give 2. No stock movement, or an equipment rule of NAO, gives 7.
                    // Any equipment rule other than SIM gives 3 unless the reader is active;
                    // everything else gives 4. For example, rule OPCIONAL with the reader never
                    // opened shows 3.
                    if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                        FechInstTelefoneVisibility.mostrarCards(
                                View.GONE, // 1
                                View.VISIBLE, // 2
                                View.GONE, // 3
                                View.GONE, // 4
                                View.GONE, // 5
                                View.GONE, // 6
                                View.GONE, // 7
                                View.GONE, // 8
                                View.GONE, // 9
                                View.GONE  // 10
                        );
                    } else if (!this.atendimento.getMovimentaEstoqueAtendimento() || this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        FechInstTelefoneVisibility.mostrarCards(
                                View.GONE, // 1
                                View.GONE, // 2
                                View.GONE, // 3
                                View.GONE, // 4
                                View.GONE, // 5
                                View.GONE, // 6
                                View.VISIBLE, // 7
                                View.GONE, // 8
                                View.GONE, // 9
                                View.GONE  // 10
                        );
                    } else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name()) && !leitorAtivo) {
                        FechInstTelefoneVisibility.mostrarCards(
                                View.GONE, // 1
                                View.GONE, // 2
                                View.VISIBLE, // 3
                                View.GONE, // 4
                                View.GONE, // 5
                                View.GONE, // 6
                                View.GONE, // 7
                                View.GONE, // 8
                                View.GONE, // 9
                                View.GONE  // 10
                        );
                    } else {
                        FechInstTelefoneVisibility.mostrarCards(
                                View.GONE, // 1
                                View.GONE, // 2
                                View.GONE, // 3
                                View.VISIBLE, // 4
                                View.GONE, // 5
                                View.GONE, // 6
                                View.GONE, // 7
                                View.GONE, // 8
                                View.GONE, // 9
                                View.GONE  // 10
                        );
                    }
                } else {
                    FechInstTelefoneVisibility.mostrarCards(
                            View.VISIBLE, // 1
                            View.GONE, // 2
                            View.GONE, // 3
                            View.GONE, // 4
                            View.GONE, // 5
                            View.GONE, // 6
                            View.GONE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.GONE  // 10
                    );
                }
                FechInstTelefoneVisibility.mostrarBotoes(
                        View.VISIBLE, // 1
                        View.VISIBLE, // 2
                        View.VISIBLE, // 3
                        View.VISIBLE, // 4
                        View.VISIBLE, // 5
                        View.VISIBLE, // 6
                        View.GONE, // 7
                        View.VISIBLE, // 8
                        View.VISIBLE, // 9
                        View.VISIBLE, // 10
                        View.GONE,  // 11
                        View.VISIBLE  // 12
                );
                FechInstTelefoneVisibility.setTextoBotaoAvancar(this.getString(R.string.avancar));
                // The forward icon marks this as an intermediate step, not the final send.
                avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                return;
            }

            // Closing step saved for a solved closing: the preview is refreshed, and the signature
            // rules below choose the send listener.
            this.carregarDadosFechamento();

            // Without a required signature, the preview at 8 sends through
            // confirmarEnvioSemAssinatura and the back button is hidden.
            if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                FechInstTelefoneVisibility.setTextoBotaoAvancar(this.getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(this::confirmarEnvioSemAssinatura);
                voltarPreviewFechamento.setVisibility(View.GONE);
                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.GONE, // 6
                        View.GONE, // 7
                        View.VISIBLE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
                return;
            }

            // A signature already recorded in the steps also leads to the preview at 8, which then
            // sends through confirmarEnvioAssinatura.
            if (etapas.getAssinatura()) {
                FechInstTelefoneVisibility.setTextoBotaoAvancar(this.getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(this::confirmarEnvioAssinatura);
                voltarPreviewFechamento.setVisibility(View.GONE);
                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.GONE, // 6
                        View.GONE, // 7
                        View.VISIBLE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
                return;
            }

            // Otherwise position 9 is shown. The signature dialog opens only if neither signature
            // flag is set, so returning to this screen after signing does not ask again.
            if (!assinaturaFeita && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, this.atendimento.getCodAtendimento());
            }

            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.VISIBLE, // 9
                    View.GONE // 10
            );
        } else {
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.VISIBLE // 10
            );
        }
    }

    // True when the supplier at index i has the same id as the order's supplier.
    // configurarSpinners uses it to find the default spinner position.
    private boolean fornecedorIgualAtendimento(int i) {
        return this.atendimento.getFornecedorEquipamentos().get(i).getId().equals(this.atendimento.getIdFornecedorEquipamento());
    }

    // Shows position 4 when equipment movement was chosen, else position 3. The back buttons use
    // it to return to the equipment step.
    private void mostrarTelaEquipamento() {
        if (this.dadosFechamento.getMovimentouEquipamento()) {
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.VISIBLE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        } else {
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.VISIBLE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        }
    }

    // Shows position 6 when material movement was chosen, else position 5. The back buttons use it
    // to return to the material step.
    private void mostrarTelaMaterial() {
        if (this.dadosFechamento.getMovimentouMaterial()) {
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.VISIBLE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );

        } else {
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.VISIBLE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        }
    }

    // Finds the checked radio and strips the required-marker suffix that mostrarDialogImagem
    // added, to recover the bare type. It then opens a chooser offering both GET_CONTENT and the
    // gallery PICK intent. A blank label falls back to PADRAO. With no radio checked, an alert is
    // shown and the dialog stays open.
    private void escolherImagemGaleria(List<RadioButton> radios, RadioGroup radioGroup, Dialog dialog, View v) {
        boolean opcaoEscolhida = false;
        String tipo = "PADRAO";
        for (RadioButton button : radios) {
            if (radioGroup.getCheckedRadioButtonId() == button.getId()) {
                // Example: a label "FOTO (*OBRIGATÓRIO)" becomes "FOTO", which matches the entry
                // in the closing's required list again.
                tipo = button.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                opcaoEscolhida = true;
                break;
            }
        }
        if (opcaoEscolhida) {
            tipoImagemAtual = !tipo.trim().equals("") ? tipo.trim() : "PADRAO";
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            Intent takePhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            takePhotoIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(pickIntent, getString(R.string.selecione_imagem));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
            // The result is matched against the code of TipoCaptura.GALERIA in onActivityResult,
            // and the type dialog closes right after launching.
            startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    // Returns to position 2 only when the closing requires images and they are not yet attached.
    // Otherwise the cards stay as they are, so a back button routed here changes nothing visible.
    private void mostrarTelaImagens() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            aguardandoFoto = true;
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.VISIBLE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        }
    }

    // Same type selection as the gallery path, but the type goes to tirarFoto, which records the
    // pending image before the camera opens.
    private void escolherTirarFoto(List<RadioButton> radios, RadioGroup radioGroup, Dialog dialog, View v) {
        boolean opcaoEscolhida = false;
        String tipo = "PADRAO";
        for (RadioButton button : radios) {
            if (radioGroup.getCheckedRadioButtonId() == button.getId()) {
                tipo = button.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                opcaoEscolhida = true;
                break;
            }
        }

        if (opcaoEscolhida) {
            this.tirarFoto(!tipo.trim().equals("") ? tipo.trim() : "PADRAO");
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    // Loads the saved image record for the order, creating and saving an empty one on first use. A
    // stored signature path sets both signature flags and shows its preview. Unless images are
    // already marked attached, each stored image not yet in imagensFotos is added with a
    // thumbnail, so a second call does not duplicate entries. The attach step is then set true
    // only if at least one image exists and every image is sent.
    private void carregarImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(this.atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(this.atendimento.getCodAtendimento());
            salvarImagens();
        } else {
            // A blank or missing signature path is ignored. The flags are set only when
            // ImageFileUtils.toFile returns a file.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                arquivoAssinatura = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                if (arquivoAssinatura != null) {
                    assinado = true;
                    assinaturaFeita = true;
                    this.previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAssinatura.getAbsolutePath()));
                }
            }
            // Returns early when the attach step is already done or the record has no image list,
            // leaving the step flags untouched.
            if (etapas.getAnexarImagem() || imagensSalvas.getImagens() == null) return;
            // Starts true only for a non-empty list, so zero saved images never marks the step
            // done; a single unsent image turns it false.
            boolean todosEnviados = imagensSalvas.getImagens().size() > 0;
            for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                if (!imagemSalva.getEnviada()) todosEnviados = false;
                // Entries whose stored path is the text "null" are skipped, but they still count
                // in the sent check above.
                if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                    File file = ImageFileUtils.toFile(imagemSalva.getCaminho());
                    if (file != null) {
                        // Matched by file name, so an image already loaded from the camera or
                        // gallery in this session is not added twice.
                        boolean first = true;
                        for (ImagemFechamento imagemFechamento : imagensFotos) {
                            if (imagemFechamento.getArquivo().getName().equals(file.getName())) first = false;
                        }
                        if (first) {
                            // The type is the file name up to the first underscore. split returns
                            // at least one element, so a name without an underscore yields the
                            // whole name.
                            String tipo = file.getName().split("_").length >= 1 ? file.getName().split("_")[0] : "PADRAO";
                            ImagemFechamento imagemFechamento = new ImagemFechamento(file, tipo, imagemSalva.getEnviada());
                            imagensFotos.add(imagemFechamento);
                            this.tiposImagensCapturadas.add(tipo);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // An inSampleSize of 4 decodes at a quarter of each dimension, for
                            // example 4000x3000 becomes 1000x750, before the 80x80 thumbnail is
                            // made.
                            options.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeFile(imagemSalva.getCaminho(), options);
                            bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                            adicionarMiniatura(bitmap, contadorImagens);
                            contadorImagens++;

                            // Restored images count toward the same limit of six as new ones.
                            if (contadorImagens >= maxImagens) addImageDocumento.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // A fully sent set also ends the photo wait.
            if (todosEnviados) {
                this.aguardandoFoto = false;
            }
            etapas.setAnexarImagem(todosEnviados);

            salvarEtapas();
        }
    }

    // Fills the closing-type and supplier spinners and restores their positions from the saved
    // closing data. It needs etapas and dadosFechamento to be loaded first, which onStart and
    // carregarAtendimento ensure.
    @SuppressLint("StringFormatInvalid")
    private void configurarSpinners() {
        List<Fechamento> fechamentos = this.atendimento.getFechamentos();
        List<String> titulos = new ArrayList<>();
        // Titles follow the order of atendimento.getFechamentos, so a spinner position equals a
        // list index. When the closing step is saved, the entry whose code equals the saved
        // closing id sets both the position and fechamento.
        for (Fechamento fechamento : fechamentos) {
            titulos.add(fechamento.getDescricaoFechamento());
            if (etapas.getFechamento()) {
                if (this.dadosFechamento.getIdFechamento() != null) {
                    if (fechamento.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                        this.tipoFechamentoPosition = titulos.size() - 1;
                        this.fechamento = fechamento;
                    }
                }
            }
        }
        tipoFechamento.setOnItemSelectedListener(new InstallationSelectionListener(this));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, titulos);
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapter);
        if (this.tipoFechamentoPosition != null) {
            tipoFechamento.setSelection(this.tipoFechamentoPosition);
        }
        // A saved closing also locks the spinner, so the type cannot change after the data is
        // built.
        if (etapas.getFechamento()) {
            if (this.tipoFechamentoPosition != null) {
                tipoFechamento.setSelection(this.tipoFechamentoPosition);
                tipoFechamento.setEnabled(false);
            }
        }

        // A saved spinner position is applied last and overrides the selections above.
        if (this.dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(this.dadosFechamento.getPositionTipoFechamento());
        }

        // The supplier spinner is set up only for a non-empty supplier list.
        if (this.atendimento.getFornecedorEquipamentos() != null && !this.atendimento.getFornecedorEquipamentos().isEmpty() && this.atendimento.getFornecedorEquipamentos().size() >= 1) {
            // Sorting by id keeps positions stable across loads of the same list, so a saved
            // position picks the same supplier.
            this.atendimento.getFornecedorEquipamentos().sort(Comparator.comparing(FornecedorEquipamento::getId));
            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> fornecedorAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, this.atendimento.getFornecedorEquipamentos());
            fornecedorAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(fornecedorAdapter);
            if (this.dadosFechamento.getPositionFornecedor() != null) {
                fornecedorSpinner.setSelection(this.dadosFechamento.getPositionFornecedor());
            } else {
                if (this.atendimento.getIdFornecedorEquipamento() != null) {
                    // Example: sorted ids [1, 2, 3] with the order's supplier id 2 give position
                    // 1. With no match, the first position, 0, is used.
                    int posicao = IntStream.range(0, this.atendimento.getFornecedorEquipamentos().size()).filter(this::fornecedorIgualAtendimento).findFirst().orElse(0);
                    fornecedorSpinner.setSelection(posicao);
                    this.dadosFechamento.setPositionFornecedor(posicao);
                } else {
                    fornecedorSpinner.setSelection(0);
                    this.dadosFechamento.setPositionFornecedor(0);
                }
                // fornecedorSelecionado is set here only when no saved position existed; otherwise
                // it keeps its value until onFornecedorSelecionado runs.
                fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(this.dadosFechamento.getPositionFornecedor());
            }
        } else {

            // Without suppliers there is nothing to provision, so only the plan activation button
            // remains.
            this.modeloEquipamentoLayout.setVisibility(View.GONE);
            this.provisionarEquipamento.setVisibility(View.GONE);
            this.avancarAtivarPlano.setVisibility(View.VISIBLE);
        }
    }

    // Builds one radio per offered image type, marking types in the closing's required list with
    // the suffix that the choose methods strip again. It then opens the dialog at full display
    // size over a translucent background.
    @SuppressLint("ResourceAsColor")
    private void mostrarDialogImagem() {
        Dialog dialog = new Dialog(FechInstTelefoneActivity.this);
        View v = LayoutInflater.from(FechInstTelefoneActivity.this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = v.findViewById(R.id.radioGroup);
        List<RadioButton> radios = new ArrayList<>();
        for (String tipoImagem : tiposImagens) {
            RadioButton button = new RadioButton(this);
            // A null or empty required list leaves every label unmarked.
            if (this.fechamento.getImagensFechamento() != null) {
                if (this.fechamento.getImagensFechamento().size() > 0) {
                    if (this.fechamento.getImagensFechamento().contains(tipoImagem)) {
                        tipoImagem = String.format("%s (*OBRIGATÓRIO)", tipoImagem);
                    }
                }
            }
            button.setText(tipoImagem);
            radioGroup.addView(button);
            radios.add(button);
        }
        v.findViewById(R.id.galeria).setOnClickListener(v1 -> this.escolherImagemGaleria(radios, radioGroup, dialog, v1));
        v.findViewById(R.id.tirarFoto).setOnClickListener(v1 -> this.escolherTirarFoto(radios, radioGroup, dialog, v1));
        v.findViewById(R.id.cancelar).setOnClickListener(v1 -> dialog.dismiss());
        dialog.setContentView(v);
        dialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = this.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Sized to the full width and height that Display.getSize reports.
        dialog.getWindow().setLayout(point.x, point.y);
        dialog.show();
    }

    // Shows one image full screen with its type and 1-based number; for example, position 0 of
    // type FOTO gives "Imagem FOTO: 1". The bitmap is decoded at full size and scaled to a fixed
    // 380x350. The delete button passes the same position to excluirImagem.
    @SuppressLint("ClickableViewAccessibility")
    private void mostrarPreviewImagem(int position) {
        ImagemFechamento imagemFechamento = imagensFotos.get(position);

        Dialog dialog = new Dialog(FechInstTelefoneActivity.this);
        View alertLayout = LayoutInflater.from(FechInstTelefoneActivity.this).inflate(R.layout.dialog_preview_imagem, null);

        TextView titulo = alertLayout.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", imagemFechamento.getTipo(), position + 1));

        alertLayout.findViewById(R.id.voltar).setOnClickListener(v -> dialog.dismiss());
        alertLayout.findViewById(R.id.excluir).setOnClickListener(v -> excluirImagem(position, dialog, v));

        ImageView imagem = alertLayout.findViewById(R.id.imagem);
        Bitmap bitmap = BitmapFactory.decodeFile(imagemFechamento.getArquivo().getAbsolutePath());
        int width = 380;
        int height = 350;
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        imagem.setImageBitmap(bitmap);

        dialog.setContentView(alertLayout);
        dialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = this.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        dialog.getWindow().setLayout(point.x, point.y);
        dialog.show();
    }

    // Removes the image at position from every place it is tracked: the saved record (matched by
    // absolute path), one occurrence of its type in tiposImagensCapturadas, the grid child and
    // imagensFotos. It then decrements the counter. Grid and list indexes match because both are
    // appended in the same order.
    private void excluirImagem(int position, Dialog dialog, View v) {
        if (imagensFotos.size() <= 0) {
            dialog.dismiss();
            return;
        }
        // Read before any removal, because the entry at position is removed further down.
        String path = imagensFotos.get(position).getArquivo().getAbsolutePath();

        boolean find = false;
        int indice = 0;
        for (ImagemSalva imagemSalva : this.imagensSalvas.getImagens()) {
            if (imagemSalva.getCaminho().equals(path)) {
                find = true;
                break;
            }
            indice++;
        }
        // A file with no saved record, such as one not yet stored, is still removed from the
        // screen.
        if (find) {
            this.imagensSalvas.getImagens().remove(indice);
        }
        String tipo = imagensFotos.get(position).getTipo();
        indice = 0;
        find = false;
        // Only the first occurrence of the type is removed, so with two images of one type,
        // deleting either leaves one entry.
        for (String key : this.tiposImagensCapturadas) {
            if (key.equals(tipo)) {
                find = true;
                break;
            }
            indice++;
        }
        if (find) {
            this.tiposImagensCapturadas.remove(indice);
        }

        // The saved record is written before the views change.
        this.salvarImagens();
        gridImagens.removeViewAt(position);
        imagensFotos.remove(position);
        contadorImagens--;
        // After a deletion the count is below the limit, so the add control is shown again.
        addImageDocumento.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    // Inflates one thumbnail, shows the image type and an uploaded or not-uploaded icon from the
    // entry's sent flag, and inserts it into the grid at index contadorImagens. Callers increment
    // the counter afterwards, which keeps the grid position equal to the imagensFotos index.
    @SuppressLint("GridLayout")
    private void adicionarMiniatura(Bitmap bitmap, int indice) {
        View miniatura = LayoutInflater.from(FechInstTelefoneActivity.this).inflate(R.layout.preview_imagem, null);
        // A generated id keeps each thumbnail distinct. Clicks are resolved by view identity in
        // onMiniaturaClick.
        miniatura.setId(View.generateViewId());
        ImageView imagem = miniatura.findViewById(R.id.foto);
        ImageView sync = miniatura.findViewById(androidx.media.R.id.icon);

        TextView tipoView = miniatura.findViewById(R.id.tipo);
        tipoView.setText(imagensFotos.get(indice).getTipo());

        sync.setImageDrawable(this.getDrawable(imagensFotos.get(indice).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));
        imagem.setImageBitmap(bitmap);
        miniatura.setOnClickListener(this::onMiniaturaClick);
        gridImagens.addView(miniatura, contadorImagens);
    }

    // Finds the clicked thumbnail's grid index by identity and opens the preview of the
    // imagensFotos entry with the same index.
    private void onMiniaturaClick(View v) {
        int i = 0;
        while (i < gridImagens.getChildCount()) {
            if (gridImagens.getChildAt(i).equals(v)) {
                break;
            }
            i++;
        }
        mostrarPreviewImagem(i);
    }

    // Shows the sending dialog, then passes the login and the saved closing data to
    // FechamentoHelper.enviarFechamento.
    private void enviarFinalizacao() {
        dialogEnviando.show();
        FechamentoHelper.enviarFechamento(this, this.login, this.dadosFechamento);
    }

    private void onEnviarClick(View v) {
        enviarFinalizacao();
    }

    // Builds the closing payload from the order, login, technician status and form, saves it along
    // with the closing step, then either sends or asks for a signature. Stock lists are attached
    // only for a solved closing: full equipment and material objects when getIntegraSap is true,
    // otherwise code-only records with material quantities. A movement flag stays true only when
    // its list is non-empty; for example, a material flag set with no material chosen is saved as
    // false.
    private void preencherDadosFechamento() {
        if (this.dadosFechamento == null) {
            // Normally already loaded in onStart. A missing one is created here so the payload
            // always has an order code and company.
            this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        }
        this.dadosFechamento.setIdFilialSap(this.atendimento.getIdFilialSap());
        this.dadosFechamento.setCentroDeCusto(this.atendimento.getEnderecoContrato().getCentroDeCusto());
        this.dadosFechamento.setDataInicioAtividade(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        this.dadosFechamento.setCodTecnico(this.login.getCodTecnico());
        this.dadosFechamento.setIdFechamento(this.fechamento.getCodFechamento());
        // For an unsolved closing, the saved movement flags and lists are left as they were.
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (this.dadosFechamento.getMovimentouMaterial() && !this.materiais.isEmpty()) {
                if (this.login.getIntegraSap()) {
                    this.dadosFechamento.setBaixaMaterial(this.materiais);
                } else {
                    List<MaterialFechamento> movimentacaoMaterial = new ArrayList<>();
                    for (Material material : this.materiais) {
                        movimentacaoMaterial.add(new MaterialFechamento(material.getCodMaterial(), material.getQuantidadeMaterial()));
                    }
                    this.dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterial);
                }
                this.dadosFechamento.setMovimentouMaterial(true);
            } else {
                this.dadosFechamento.setMovimentouMaterial(false);
            }
            if (this.dadosFechamento.getMovimentouEquipamento() && !this.equipamentos.isEmpty()) {
                if (this.login.getIntegraSap()) {
                    this.dadosFechamento.setBaixaEquipamento(this.equipamentos);
                } else {
                    // Equipment records carry only the product code; material records also carry
                    // the quantity.
                    List<EquipamentoFechamento> movimentacaoEquipamento = new ArrayList<>();
                    for (Equipamento equipamento : this.equipamentos) {
                        movimentacaoEquipamento.add(new EquipamentoFechamento(equipamento.getCodProduto()));
                    }
                    this.dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamento);
                }
                this.dadosFechamento.setMovimentouEquipamento(true);
            } else {
                this.dadosFechamento.setMovimentouEquipamento(false);
            }
        }
        String observacao;
        // When activation is allowed, the justification and the observation both use the
        // MOTIVO_REAGENDAMENTO pattern with the closing description. A missing justification or
        // order observation becomes an empty string first.
        if (FechamentoInstalacaoChecks.isAtivacaoPermitida(fechamento, ativarPlano)) {
            String justificativa = this.atendimento.getJustificativaReagendamento() != null && !this.atendimento.getJustificativaReagendamento().equals("")
                    ? this.atendimento.getJustificativaReagendamento() : "";
            String motivo = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativa, this.fechamento.getDescricaoFechamento());
            this.dadosFechamento.setJustificativa(motivo);
            String observacaoAtendimento = this.atendimento.getObservacao() != null ? this.atendimento.getObservacao() : "";
            observacao = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), observacaoAtendimento, this.fechamento.getDescricaoFechamento());
            this.dadosFechamento.setJustificativa(motivo);
            this.dadosFechamento.setJustificativa(motivo);
        } else {
            // For an absent client, the justification uses the TECNICO_REALIZOU_ATENDIMENTO
            // pattern with the technician's name. Other closings get an empty justification, and
            // the observation is the typed text.
            if (FechamentoInstalacaoChecks.isClienteAusente(fechamento, ativarPlano)) {
                String justificativa = this.atendimento.getJustificativaReagendamento() != null && !this.atendimento.getJustificativaReagendamento().equals("")
                        ? this.atendimento.getJustificativaReagendamento() : "";
                this.dadosFechamento.setJustificativa(String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), justificativa, this.login.getNomeTecnico()));
            } else {
                this.dadosFechamento.setJustificativa("");
            }
            observacao = this.obsFechamentoInsCon.getText().toString();
        }
        this.dadosFechamento.setObsFechamento(observacao);
        // The technician's own note is always the typed text, whichever branch chose the
        // observation.
        this.dadosFechamento.setObservacaoTecnico(this.obsFechamentoInsCon.getText().toString());
        // Serial and Wi-Fi values are copied only when present, so values already saved are not
        // overwritten with null.
        if (this.atendimento.getSerialEquipamento() != null) {
            this.dadosFechamento.setSerialEquipamento(this.atendimento.getSerialEquipamento());
        }
        if (this.atendimento.getWifiUsuario() != null) {
            this.dadosFechamento.setWifiUsuario(this.atendimento.getWifiUsuario());
        }
        if (this.atendimento.getWifiSenha() != null) {
            this.dadosFechamento.setWifiSenha(this.atendimento.getWifiSenha());
        }
        // Saving the step and locking the spinner make atualizarBotoesFechamento treat the closing
        // as chosen from now on.
        DadosFechamentoBox.save(this.dadosFechamento);
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        this.salvarEtapas();
        dialogSalvando.dismiss();
        // With a required signature, the dialog opens unless a signature already exists, and
        // position 9 is shown. Without that requirement, the send starts at once and the method
        // returns before any card change.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaFeita && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, this.atendimento.getCodAtendimento());
            }
        } else {
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano) || !fechamento.getAssinaturaDigitalObrigatoria()) {
                enviarFinalizacao();
                return;
            }
            if (!assinaturaFeita && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, this.atendimento.getCodAtendimento());
            }
        }
        FechInstTelefoneVisibility.mostrarCards(
                View.GONE, // 1
                View.GONE, // 2
                View.GONE, // 3
                View.GONE, // 4
                View.GONE, // 5
                View.GONE, // 6
                View.GONE, // 7
                View.GONE, // 8
                View.VISIBLE, // 9
                View.GONE // 10
        );
    }

    // Handles three kinds of results: a barcode scan while the reader is active, a camera capture
    // and a gallery pick. A camera result uses the entry tirarFoto already appended. A gallery
    // result copies the picked file into a new file of the chosen type before recording it. Both
    // add a thumbnail, increment the counter and append a saved image record, while a non-OK
    // camera result removes the pending entry.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       try {
            Bitmap bitmap;
            String path;

           if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && leitorAtivo) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult != null) {
                    if (scanResult.getContents() != null) {
                        // Colons are removed before the length check, so AA:BB:CC:DD:EE:FF becomes
                        // a 12-character value that is searched. Any other length shows a toast
                        // asking to try again.
                        String barcode = scanResult.getContents().replace(":", "");

                        if (barcode.length() == 12) {
                            EquipmentSearch.searchEquipment(this, barcode);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else{
                // Any result other than an accepted scan, including a scan while the reader is
                // off, marks a photo as awaited.
                aguardandoFoto = true;
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The pending entry appended by tirarFoto sits at index contadorImagens, and
                    // its file now holds the captured image.
                    File imagemFinal = imagensFotos.get(contadorImagens).getArquivo();
                    path = imagemFinal.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    bitmap = BitmapFactory.decodeFile(path, options);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                    adicionarMiniatura(bitmap, contadorImagens);
                    contadorImagens++;
                    if (contadorImagens >= maxImagens) addImageDocumento.setVisibility(View.GONE);
                    // The saved record is appended and written right away, so the image survives
                    // even if the screen is destroyed before a pause.
                    imagensSalvas.getImagens().add(new ImagemSalva(imagemFinal));
                    salvarImagens();
                }
                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // The picked content is resolved to a file, then copied into a new file made
                    // by the same ImageFileUtils.createImageFile call the camera path uses. A null
                    // resolution leaves nothing recorded.
                    File imagemFinal = ImageFileUtils.getFileFromUri(this, data.getData(), this.tipoImagemAtual, this.atendimento.getCodContrato());
                    if (imagemFinal != null) {
                        // A blank or missing type falls back to PADRAO before the file is named.
                        this.tipoImagemAtual = this.tipoImagemAtual != null && !this.tipoImagemAtual.trim().equals("") ? this.tipoImagemAtual : "PADRAO";
                        File newFile = ImageFileUtils.createImageFile(FechInstTelefoneActivity.this, this.tipoImagemAtual, this.atendimento.getCodContrato());
                        ImageFileUtils.copyFile(imagemFinal, newFile);
                        imagensFotos.add(new ImagemFechamento(newFile, this.tipoImagemAtual));
                        tiposImagensCapturadas.add(this.tipoImagemAtual);
                        path = newFile.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        bitmap = BitmapFactory.decodeFile(path, options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                        adicionarMiniatura(bitmap, contadorImagens);
                        contadorImagens++;
                        if (contadorImagens >= maxImagens) addImageDocumento.setVisibility(View.GONE);
                        imagensSalvas.getImagens().add(new ImagemSalva(newFile));
                        salvarImagens();
                    }
                }
            } else if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                imagensFotos.remove(contadorImagens);
                tiposImagensCapturadas.remove(contadorImagens);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while handling a photo result also drops the pending entry. The size check
            // keeps remove from running when no entry is pending at contadorImagens.
            if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                if (imagensFotos.size() > contadorImagens) {
                    imagensFotos.remove(contadorImagens);
                    tiposImagensCapturadas.remove(contadorImagens);
                }
            }
        }
       // Whatever the result code, the screen returns to position 2 of the card set once an
       // image result is handled. A scan result leaves the cards as they are.
       if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
           FechInstTelefoneVisibility.mostrarCards(
                   View.GONE, // 1
                   View.VISIBLE, // 2
                   View.GONE, // 3
                   View.GONE, // 4
                   View.GONE, // 5
                   View.GONE, // 6
                   View.GONE, // 7
                   View.GONE, // 8
                   View.GONE, // 9
                   View.GONE  // 10
           );
       }
    }

    // Saves every part of the per-order state, clears the keep-screen-on flag added in onCreate,
    // and navigates to the parent activity instead of using the default back behaviour.
    @Override
    public void onBackPressed() {
        this.salvarAtendimento();
        this.salvarAtivarPlano();
        this.salvarDadosFechamento();
        this.salvarEtapas();
        this.salvarImagens();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    // Binds the views, loads the login and the order named by the intent extra, and creates the
    // lists and the location callback. Per-order closing state is loaded in onStart, which runs
    // after this. The lists must exist before configurarListas hands them to the adapters.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_telefone);

        // Stays on until onBackPressed clears it.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.unbinder = ButterKnife.bind(this);

        this.setSupportActionBar(toolbar);

        login = LoginBox.findFirstOrNew();

        // getLongExtra gives 0 when the extra is missing. The order must be found, since its
        // fields are read right after.
        this.atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));

        // A closed order takes the same save-and-leave path as the back button.
        if (this.atendimento.getFechado()) this.onBackPressed();

        equipamentos = new ArrayList<>();

        materiais = new ArrayList<>();

        imagensFotos = new ArrayList<>();

        configurarListas();

        tiposImagensCapturadas = new ArrayList<>();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The callback keeps the last location of each batch and ignores a null result.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    mCurrentLocation = location;
                }
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Dismisses the loading dialog if one was set, calls FechInstTelefoneVisibility.liberar (the
    // pair of setActivity in onStart), and unbinds the views bound in onCreate.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.dialogLoading != null) this.dialogLoading.dismiss();
        FechInstTelefoneVisibility.liberar();
        this.unbinder.unbind();
    }

    // Every menu item is reported as handled, but only menu_return finishes. Its state is still
    // saved by onPause.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) finish();
        return true;
    }

    // Saves the order, steps, closing data, images and signature path, and stops location updates;
    // onResume starts them again.
    @Override
    protected void onPause() {
        super.onPause();
        this.salvarAtendimento();
        this.salvarEtapas();
        this.salvarDadosFechamento();
        this.salvarImagens();
        salvarAssinatura();
        this.mFusedLocationClient.removeLocationUpdates(this.mLocationCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.iniciarLocalizacao();
    }

    // Runs on every return to the screen. It registers this activity with
    // FechInstTelefoneVisibility before any card change and starts the helper loads. It then loads
    // or creates the technician status, plan activation, steps, images and closing data. Steps
    // must load before carregarImagensSalvas, which reads the attach step, and closing data before
    // configurarSpinners, which restores the saved positions.
    @SuppressLint("SetTextI18n")
    @Override
    protected void onStart() {
        super.onStart();
        FechInstTelefoneVisibility.setActivity(this);
        FechamentoInstalacaoDialogs.showDialogsFor(this);
        FechamentoHelper.carregarPatrimonio(this, login);

        statusTecnico = StatusTecnicoAtendimentoRepository.findById(this.atendimento.getCodAtendimento());
        if (statusTecnico == null) {
            // With no stored status, the start time is now.
            statusTecnico = new StatusTecnicoAtendimento(this.atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }

        // A new activation record is created in memory only; it is written by salvarAtivarPlano on
        // back press or at a closing selection.
        ativarPlano = AtivarPlanoRepository.findById(this.atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        }

        // A new steps record marks the plan done when the contract status is set and differs from
        // awaiting installation, and is saved at once.
        etapas = EtapasBox.findById(this.atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(this.atendimento.getCodAtendimento());
            // For a new set of steps, the plan step counts as done when the contract status is set
            // and is not awaiting installation.
            etapas.setAtivarPlano(this.atendimento.getStatusContrato() != null && !this.atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
            salvarEtapas();
        }
        carregarImagensSalvas();

        dadosFechamento = DadosFechamentoBox.findById(this.atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        }

        configurarSpinners();
        // The typed observation is replaced only by a saved, non-blank one.
        this.obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ? dadosFechamento.getObsFechamento() : this.obsFechamentoInsCon.getText());

        statusTecnico = StatusTecnicoAtendimentoRepository.findById(this.atendimento.getCodAtendimento());
        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(this.atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        this.dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));

        equiClientLay.setVisibility(View.GONE);
        // The provision and plan buttons are opposites: exactly one is visible, chosen by the
        // order's telephony provisioning flag. onFornecedorSelecionado may flip them later by
        // supplier.
        provisionarEquipamento.setVisibility(this.atendimento.getProvisionaTelefonia() ? View.VISIBLE : View.GONE);
        avancarAtivarPlano.setVisibility(this.atendimento.getProvisionaTelefonia() ? View.GONE : View.VISIBLE);
    }

    public Login getLogin() {
        return login;
    }

    public Date getUltimoProvisionamento() {
        return atendimento.getUltimoProvisionamento();
    }

    // Built once and reused: updates every 10000 ms, never faster than 5000 ms, at high accuracy.
    protected LocationRequest getLocationRequest() {
        if (this.mLocationRequest != null) {
            return this.mLocationRequest;
        }
        this.mLocationRequest = LocationRequest.create();
        this.mLocationRequest.setInterval(10000);
        this.mLocationRequest.setFastestInterval(5000);
        this.mLocationRequest
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return this.mLocationRequest;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public void salvarDadosFechamento() {
        DadosFechamentoBox.save(this.dadosFechamento);
    }

    public void salvarAtivarPlano() {
        AtivarPlanoRepository.save(ativarPlano);
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    // Rebuilds the preview card from saved data. Each part runs in its own try block, so a failure
    // in one, such as a missing saved closing id, still lets the others fill in. The closing
    // spinner moves to the entry whose text equals the saved closing's description.
    public void carregarDadosFechamento() {
        try {
            Fechamento f = new Fechamento();
            for (Fechamento fechamento : atendimento.getFechamentos()) {
                if (fechamento.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    f = fechamento;
                    break;
                }
            }
            int i = 0;
            while (i < tipoFechamento.getAdapter().getCount()) {
                if (tipoFechamento.getAdapter().getItem(i).toString().equals(f.getDescricaoFechamento())) {
                    break;
                }
                i++;
            }
            tipoFechamento.setSelection(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Shows the SIM or NAO text according to the attach step.
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When getIntegraSap is false, the equipment and material lists are reloaded by code
            // from the repositories and material quantities are restored from the saved records;
            // otherwise the saved full lists are used as they are.
            if (!login.getIntegraSap()) {
                if (this.dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] ids = new long[this.dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = this.dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
                    }
                    equipamentos = EquipamentoRepository.findByIds(ids);
                }
                if (this.dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] ids = new long[this.dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = this.dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }
                    materiais = MaterialRepository.findByIds(ids);
                    for (Material m : materiais) {
                        for (MaterialFechamento materialFechamento : this.dadosFechamento.getMovimentacaoMaterial()) {
                            // Example: a saved record with code 5 and quantity 3 sets quantity 3
                            // on the loaded material with code 5.
                            if (materialFechamento.getCodMaterial().longValue() == m.getCodMaterial().longValue()) {
                                m.setQuantidadeMaterial(materialFechamento.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentos = this.dadosFechamento.getBaixaEquipamento();
                materiais = this.dadosFechamento.getBaixaMaterial();
            }
            // Each item contributes its toString text, a space and a line break. An empty list
            // leaves the preview blank.
            String e = "";
            String m = "";
            for (Equipamento equipamento : equipamentos) {
                e = e.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                m = m.concat(String.format("%s \n", material.toString()));
            }
            equipamentosPreview.setText(e);
            materiaisPreview.setText(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Shows the saved observation, not the text currently typed.
            observacaoPreview.setText(this.dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Puts the preview card at 8 into send mode: refreshed content, the finalize label without
    // icon, no back button, and a click listener that sends directly instead of asking for
    // confirmation.
    public void prepararBotaoFinalizar() {
        this.carregarDadosFechamento();
        FechInstTelefoneVisibility.setTextoBotaoAvancar(this.getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(this::onEnviarClick);
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechInstTelefoneVisibility.mostrarCards(
                View.GONE, // 1
                View.GONE, // 2
                View.GONE, // 3
                View.GONE, // 4
                View.GONE, // 5
                View.GONE, // 6
                View.GONE, // 7
                View.VISIBLE, // 8
                View.GONE, // 9
                View.GONE // 10
        );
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

    // Stores a path only when a signature file exists; a null file leaves the saved path
    // unchanged.
    public void salvarAssinatura() {
        if (arquivoAssinatura != null) {
            this.imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            this.salvarImagens();
        }
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    // Removes the first item with the same product code from equipamentos and returns the given
    // item to the suggestion list. With a null argument, only the list view is refreshed.
    public void removerEquipamento(Equipamento equipamentoSelecionado) {
        if (equipamentoSelecionado != null) {
            int indice = 0;
            for (Equipamento equipamento : this.equipamentos) {
                if (equipamento.getCodProduto().longValue() == equipamentoSelecionado.getCodProduto().longValue()) {
                    break;
                }
                indice++;
            }
            this.equipamentos.remove(indice);
            this.adicionarEquipamentoAdapter(equipamentoSelecionado);
        }
        ((InstallEquipmentAdapter) Objects.requireNonNull(this.equipamentosLista.getAdapter())).setEquipments(this.equipamentos);
        Objects.requireNonNull(this.equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    // Removes the first material with the same code from materiais. With a null argument, only the
    // list view is refreshed.
    public void removerMaterial(Material materialSelecionado) {
        if (materialSelecionado != null) {
            int indice = 0;
            for (Material material : this.materiais) {
                if (material.getCodMaterial().longValue() == materialSelecionado.getCodMaterial().longValue()) {
                    break;
                }
                indice++;
            }
            this.materiais.remove(indice);
        }
        ((MaterialAdapter) Objects.requireNonNull(this.materiaisLista.getAdapter())).setMaterials(this.materiais);
        Objects.requireNonNull(this.materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    // Replaces the offered types that the next mostrarDialogImagem uses; the default comes from
    // Functions.getTiposImagensPadroes.
    public void carregarTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public void setAguardandoFoto(Boolean aguardandoFoto) {
        this.aguardandoFoto = aguardandoFoto;
    }

    public EquipmentAdapter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public void setAssinaturaFeita(boolean assinaturaFeita) {
        this.assinaturaFeita = assinaturaFeita;
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    public Dialog getDialogFinalizar() {
        return dialogFinalizar;
    }

    public void setDialogImagens(Dialog dialogImagens) {
        this.dialogImagens = dialogImagens;
    }

    public void setDialogLoading(Dialog dialogLoading) {
        this.dialogLoading = dialogLoading;
    }

    public void setDialogFinalizar(Dialog dialogFinalizar) {
        this.dialogFinalizar = dialogFinalizar;
    }

    // Chooses the first stock-movement card from the order's rules. An equipment rule of SIM sets
    // the equipment flag and goes to position 4, the same card a yes answer reaches in
    // avancarTemMovimentacaoEvent. Any other non-NAO equipment rule goes to position 3. With
    // equipment NAO, the material rule decides: NAO goes to 7; SIM sets the material flag, starts
    // the material load and goes to 6; anything else goes to 5.
    public void atualizarTelaMovimentacao() {
        if (this.atendimento.getMovimentaEstoqueAtendimento()) {
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamento(true);
                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.GONE, // 2
                            View.GONE, // 3
                            View.VISIBLE, // 4
                            View.GONE, // 5
                            View.GONE, // 6
                            View.GONE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.GONE // 10
                    );
                } else {
                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.GONE, // 2
                            View.VISIBLE, // 3
                            View.GONE, // 4
                            View.GONE, // 5
                            View.GONE, // 6
                            View.GONE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.GONE // 10
                    );
                }
            } else {
                if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.GONE, // 2
                            View.GONE, // 3
                            View.GONE, // 4
                            View.GONE, // 5
                            View.GONE, // 6
                            View.VISIBLE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.GONE // 10
                    );
                } else if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouMaterial(true);
                    iniciarMovimentacao();
                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.GONE, // 2
                            View.GONE, // 3
                            View.GONE, // 4
                            View.GONE, // 5
                            View.VISIBLE, // 6
                            View.GONE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.GONE // 10
                    );
                } else {
                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.GONE, // 2
                            View.GONE, // 3
                            View.GONE, // 4
                            View.VISIBLE, // 5
                            View.GONE, // 6
                            View.GONE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.GONE // 10
                    );
                }
            }
        } else {
            // An order without stock movement gets an information dialog and goes straight to
            // position 7.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.VISIBLE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        }
    }

    // Reloads the order with its plan activation, steps and closing data, rebuilds the spinners
    // and dismisses the loading dialog. Unlike onStart, an existing steps record has its plan flag
    // rewritten, true only when the contract status equals the enabled description. A new record
    // marks the plan done when the status differs from awaiting installation. The steps are saved
    // in both cases.
    public void carregarAtendimento(Long codAtendimento) {
        Atendimento carregado = AtendimentoRepository.findById(codAtendimento);
        // A missing order closes the screen and leaves the field as it was, since onPause saves it.
        if (carregado == null || carregado.getCodAtendimento() == null) {
            finish();
            return;
        }
        atendimento = carregado;

        // Awaiting installation only shows a warning; the reload still continues.
        if (atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao())) {
            Functions.alertInfor(getDrawer(), getString(R.string.nao_possivel_habilitar_plano));
        }

        ativarPlano = AtivarPlanoRepository.findById(this.atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        }

        etapas = EtapasBox.findById(this.atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(this.atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!this.atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao()));
        } else {
            etapas.setAtivarPlano(this.atendimento.getStatusContrato().equals(SituacaoHabilitacao.HABILITADO.getDescricao()));
        }
        salvarEtapas();

        dadosFechamento = DadosFechamentoBox.findById(this.atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        }

        configurarSpinners();

        dialogLoading.dismiss();
    }

    // Records and saves the chosen position, then finds the closing by its title, keeping the
    // first match when titles repeat. It stores that closing's code in the activation data and
    // recomputes the cards. If no title matches, fechamento keeps its previous value.
    public void onInstallationItemSelected(Integer position) {
        this.tipoFechamentoPosition = position;
        this.dadosFechamento.setPositionTipoFechamento(position);
        this.salvarDadosFechamento();
        String titulo = tipoFechamento.getItemAtPosition(position).toString();
        for (Fechamento fechamento : this.atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(titulo)) {
                this.fechamento = fechamento;
                break;
            }
        }
        this.ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        this.salvarAtivarPlano();
        this.atualizarBotoesFechamento();
    }

    // Saves the supplier position, then shows the provision button for a supplier that provisions
    // and the plan button otherwise; a null item counts as not provisioning.
    public void onFornecedorSelecionado(Integer position) {
        this.dadosFechamento.setPositionFornecedor(position);
        this.salvarDadosFechamento();
        this.fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(position);
        if (this.fornecedorSelecionado != null && this.fornecedorSelecionado.isProvisiona()) {
            this.avancarAtivarPlano.setVisibility(View.GONE);
            this.provisionarEquipamento.setVisibility(View.VISIBLE);
        } else {
            this.avancarAtivarPlano.setVisibility(View.VISIBLE);
            this.provisionarEquipamento.setVisibility(View.GONE);
        }
    }

    public void atualizarUltimoProvisionamento(Date date) {
        atendimento.setUltimoProvisionamento(date);
        this.salvarAtendimento();
    }

    // Marks the reader active before the scan starts, so onActivityResult accepts the result.
    @OnClick(R.id.leitor_mac_equipamento)
    @SuppressLint("UseRequireInsteadOfGet")
    public void abrirLeitorMovEquipEvent() {
        leitorAtivo = true;
        BarcodeScanner.startScan(this);
    }

    // Fills the suggestion list with the patrimony's equipment when given. Otherwise it uses the
    // technician's active equipment from the repository, filtered by the order's
    // getFilialSapTecnico value when getIntegraSap is true. The equipment loading dialog is
    // dismissed whether or not the view exists.
    public void carregarEquipamentosDisponiveis(PatrimonioTecnico patrimonioTecnico) {

        if (this.equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos = patrimonioTecnico == null || patrimonioTecnico.getEquipamentos() == null ? this.login.getIntegraSap() ? EquipamentoRepository.findActiveByOwnerAndNumber(this.login.getCodTecnico(), this.atendimento.getFilialSapTecnico()) : EquipamentoRepository.findActiveByOwner(this.login.getCodTecnico()) : patrimonioTecnico.getEquipamentos();
            this.equipamentosAdapter = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentos);
            this.equipamentosAutoComplete.setAdapter(this.equipamentosAdapter);
            // Suggestions appear after one typed character, and picking one adds it at once.
            this.equipamentosAutoComplete.setThreshold(1);
            this.equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> onEquipamentoSelecionado(parent, view, position, id));
        }
        try {
            if (this.dialogCarregandoEquip != null)
                this.dialogCarregandoEquip.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // All four permissions must be granted before the image type dialog opens. Otherwise they are
    // requested with request code 1, and this tap does not open the dialog.
    @OnClick(R.id.add_image_documento)
    public void addImageDocumentoEvent(View v) {
        if (ContextCompat.checkSelfPermission(FechInstTelefoneActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(FechInstTelefoneActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(FechInstTelefoneActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(FechInstTelefoneActivity.this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            mostrarDialogImagem();
        } else {
            ActivityCompat.requestPermissions(FechInstTelefoneActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    // Adds the selection only when something is selected and the field is not blank. The item
    // added is this technician's first repository match for the product code, not the suggestion
    // object itself. Functions.validaMovimentacaoEquipamento decides whether it fits with the
    // items already added under the order's same-type rule. The list view is refreshed whether or
    // not anything was added.
    @OnClick(R.id.adiciona_equipamento)
    public void adicionaEquipamentoEvent() {
        if (this.equipamentoSelecionado != null && !this.equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codProduto = this.equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codProduto);
            if (equipamento != null) {
                boolean permitirMesmoTipoEquipamento = this.atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                if (Functions.validaMovimentacaoEquipamento(equipamento, this.equipamentos, permitirMesmoTipoEquipamento, this.login.getIntegraSap())) {
                    this.equipamentos.add(equipamento);
                    this.limparEquipamentoSelecionado(this.equipamentoSelecionado);
                } else {
                    // A warning appears only when same-type moves are forbidden; other refusals
                    // pass silently.
                    if (!permitirMesmoTipoEquipamento) {
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }
            ((InstallEquipmentAdapter) Objects.requireNonNull(this.equipamentosLista.getAdapter())).setEquipments(this.equipamentos);
            Objects.requireNonNull(this.equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    // Opens the signature dialog again only while no signature has been made.
    @OnClick(R.id.assinar_novamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaFeita) {
            SignatureDialogHelper.showSignatureDialog(this, this.atendimento.getCodAtendimento());
        }
    }

    // When the order provisions telephony and provisioning is not done: if provisioning was
    // already declined, the technician is asked whether to activate anyway (yes) or provision now
    // (no); if not, an alert asks to provision first. In every other case the plan is activated
    // without provisioning.
    @SuppressLint({"InlinedApi", "SetTextI18n"})
    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {
        if (this.atendimento.getProvisionaTelefonia() && !etapas.getProvisionado()) {
            if (etapas.getNaoProvisionado()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.atencao);
                builder.setMessage(R.string.ativar_plano_sem_provisionamento)
                        .setPositiveButton(R.string.sim, (dialog, which) -> this.ativarPlanoSemProvisionar(dialog, which))
                        .setNegativeButton(R.string.n_o, ((dialog, which) -> this.provisionarAoAtivar(dialog, which)));
                AlertDialog alerta = builder.create();
                alerta.show();
            } else {
                Functions.alertInfor(drawer, getString(R.string.provisionar_equipamento_primeiro));
            }
        } else {
            this.ativarPlano(false);
        }
    }

    // Blocks the step when equipment movement is flagged but no item was added and the order has
    // no document entry. Otherwise it marks equipment movement and picks the material card: SIM
    // goes to 6 and starts loading, another non-NAO rule goes to 5, and NAO or no stock movement
    // goes to 7.
    @OnClick(R.id.avancar_equipamento)
    public void avancarEquipamentoEvent() {
        if (this.equipamentos.size() < 1 && atendimento.getDocEntry() == null && this.dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            this.dadosFechamento.setMovimentouEquipamento(true);
            if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouMaterial(true);
                    this.iniciarMovimentacao();
                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.GONE, // 2
                            View.GONE, // 3
                            View.GONE, // 4
                            View.GONE, // 5
                            View.VISIBLE, // 6
                            View.GONE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.GONE // 10
                    );
                } else {

                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.GONE, // 2
                            View.GONE, // 3
                            View.GONE, // 4
                            View.VISIBLE, // 5
                            View.GONE, // 6
                            View.GONE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.GONE // 10
                    );
                }
            } else {
                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.GONE, // 6
                        View.VISIBLE, // 7
                        View.GONE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
            }
        }
    }

    // Decides what follows the image step. With required images, every required type must be among
    // the captured types; then any images are uploaded under the upload dialog with the button
    // hidden, or the movement step starts when there are none. Without required images, any
    // attached image is uploaded too. With no requirement and no images, the photo wait ends: an
    // unsolved closing goes to the preview and a solved one to the movement step.
    @OnClick(R.id.avancar_imagem)
    public void avancarImagemEvent() {
        boolean tiposCorretos = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), tiposImagensCapturadas);
        if (fechamento.getImagensConclusaoVisita() && tiposCorretos) {
            if (imagensFotos.size() > 0) {
                this.avancarImagem.setVisibility(View.GONE);
                this.dialogImagens.show();
                FechamentoHelper.uploadImagens(this, this.login, this.atendimento, imagensFotos);
            } else {
                atualizarTelaMovimentacao();
            }
        } else if (fechamento.getImagensConclusaoVisita() && !tiposCorretos) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && imagensFotos.size() > 0) {
            this.avancarImagem.setVisibility(View.GONE);
            this.dialogImagens.show();
            FechamentoHelper.uploadImagens(this, this.login, this.atendimento, imagensFotos);
        } else if (fechamento.getImagensConclusaoVisita()) {
            this.atualizarPreview();
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.VISIBLE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        } else {
            aguardandoFoto = false;
            if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                this.atualizarPreview();

                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.GONE, // 6
                        View.GONE, // 7
                        View.VISIBLE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
            } else {
                atualizarTelaMovimentacao();
            }
        }
    }

    // Fills the preview from the in-memory lists and the typed observation, whereas
    // carregarDadosFechamento reads the saved data.
    public void atualizarPreview() {
        anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
        String e = "";
        String m = "";
        for (Equipamento equipamento : equipamentos) {
            e = e.concat(String.format("%s \n", equipamento.toString()));
        }
        for (Material material : materiais) {
            m = m.concat(String.format("%s \n", material.toString()));
        }
        equipamentosPreview.setText(e);
        materiaisPreview.setText(m);
        observacaoPreview.setText(obsFechamentoInsCon.getText());
    }

    // Same guard as the equipment step, applied to materials; on success position 7 is shown. The
    // material flag stays as the earlier choice set it.
    @OnClick(R.id.avancar_material)
    public void avancarMaterialEvent() {
        if (this.materiais.size() < 1 && atendimento.getDocEntry() == null && this.dadosFechamento.getMovimentouMaterial()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
        } else {

            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.VISIBLE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        }
    }

    // A blank observation is refused with an alert. Otherwise the text is saved. An unsolved
    // closing still missing required images goes back to position 2; every other case goes to the
    // preview at 8.
    @OnClick(R.id.avancar_observacao_fechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!this.obsFechamentoInsCon.getText().toString().trim().equals("")) {
            this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            this.salvarDadosFechamento();
            if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    aguardandoFoto = true;
                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.VISIBLE, // 2
                            View.GONE, // 3
                            View.GONE, // 4
                            View.GONE, // 5
                            View.GONE, // 6
                            View.GONE, // 7
                            View.GONE, // 8
                            View.GONE, // 9
                            View.GONE // 10
                    );
                } else {
                    this.atualizarPreview();

                    FechInstTelefoneVisibility.mostrarCards(
                            View.GONE, // 1
                            View.GONE, // 2
                            View.GONE, // 3
                            View.GONE, // 4
                            View.GONE, // 5
                            View.GONE, // 6
                            View.GONE, // 7
                            View.VISIBLE, // 8
                            View.GONE, // 9
                            View.GONE // 10
                    );
                }
            } else {
                this.atualizarPreview();

                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.GONE, // 6
                        View.GONE, // 7
                        View.VISIBLE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    // Asks for confirmation, and only the positive button starts saving. Once
    // atualizarBotoesFechamento or prepararBotaoFinalizar replaces this button's listener, the
    // dialog no longer appears.
    @OnClick(R.id.avancar_preview_fechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(this.getString(R.string.confirmar_dados));
        builder.setMessage(this.getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(this.getString(R.string.confirmar), (dialog, which) -> this.confirmarDados(dialog, which))
                .setNegativeButton(this.getString(R.string.cancelar), (dialog, which) -> {
                });
        AlertDialog alerta = builder.create();
        alerta.show();

    }

    // Yes sets the equipment flag and shows 4. No clears the flag and moves to the material step
    // by its rule, as avancarEquipamentoEvent does. With neither radio checked, the cards stay as
    // they are, but the closing data is still saved.
    @OnClick(R.id.avancar_tem_movimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            this.dadosFechamento.setMovimentouEquipamento(true);
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.VISIBLE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            this.dadosFechamento.setMovimentouEquipamento(false);
            if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.GONE, // 6
                        View.VISIBLE, // 7
                        View.GONE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
            } else if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                this.dadosFechamento.setMovimentouMaterial(true);
                this.iniciarMovimentacao();
                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.VISIBLE, // 6
                        View.GONE, // 7
                        View.GONE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
            } else {
                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.VISIBLE, // 5
                        View.GONE, // 6
                        View.GONE, // 7
                        View.GONE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
            }
        }
        this.salvarDadosFechamento();
    }

    // Yes sets the material flag and starts loading materials before showing 6. Anything else,
    // including no choice, clears the flag and shows 7.
    @OnClick(R.id.avancar_tem_movimentacao_material)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            this.dadosFechamento.setMovimentouMaterial(true);
            this.iniciarMovimentacao();

            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.VISIBLE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        } else {
            this.dadosFechamento.setMovimentouMaterial(false);
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.VISIBLE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        }
        this.salvarDadosFechamento();
    }

    public void setDialogAssinatura(Dialog dialogAssinatura) {
        this.dialogAssinatura = dialogAssinatura;
    }

    // Acts only when getIntegraSap is false: shows the movement dialog and asks FechamentoHelper
    // to load the materials for this login.
    public void iniciarMovimentacao() {
        if (!login.getIntegraSap()) {
            this.dialogMovimentacao.show();
            FechamentoHelper.carregarMateriais(this, this.login);
        }
    }

    public Dialog getDialogMovimentacao() {
        return dialogMovimentacao;
    }

    public void setDialogMovimentacao(Dialog dialogMovimentacao) {
        this.dialogMovimentacao = dialogMovimentacao;
    }

    public void setDialogEnviando(Dialog dialogEnviando) {
        this.dialogEnviando = dialogEnviando;
    }

    public void setDialogOs(Dialog dialogOs) {
        this.dialogOs = dialogOs;
    }

    public void setDialogPlano(Dialog dialogPlano) {
        this.dialogPlano = dialogPlano;
    }

    public void setDialogCarregandoEquip(Dialog dialogCarregandoEquip) {
        this.dialogCarregandoEquip = dialogCarregandoEquip;
    }

    public Dialog getLoadingDialog() {
        return dialogAssinatura;
    }

    public void setDialogSalvando(Dialog dialogSalvando) {
        this.dialogSalvando = dialogSalvando;
    }

    public Dialog getDialogEnviando() {
        return dialogEnviando;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    public Dialog getDialogLoading() {
        return dialogLoading;
    }

    public Dialog getDialogPlano() {
        return dialogPlano;
    }

    // Sending requires the assinado flag. The file in arquivoAssinatura is passed along with the
    // order and login.
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if (this.assinado) {
            dialogFinalizar.show();
            FechamentoHelper.sendSignature(this, this.login, this.atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    // Passes the order and login to Functions.atualizaAtendimentos.
    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, this.atendimento, this.login);
    }

    // Yes activates the plan with provisioning. No records in the in-memory steps that
    // provisioning was declined, which avancarAtivarPlanoEvent then asks about; the steps are
    // written on the next salvarEtapas.
    @OnClick(R.id.provisionar_equipamento)
    public void provisionarEquipamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, which) -> {
                    provisionarEAtivar(dialog, which);
                })
                .setNegativeButton(R.string.n_o, ((dialog, which) -> {
                    marcarSemProvisionamento(dialog, which);
                }));
        AlertDialog alerta = builder.create();
        alerta.show();
    }

    private void provisionarEAtivar(DialogInterface dialog, int which) {
        this.ativarPlano(true);
    }

    private void marcarSemProvisionamento(DialogInterface dialog, int which) {
        this.etapas.setNaoProvisionado(true);
    }

    // Opens the material picker with the order's getFilialSapTecnico value.
    @OnClick(R.id.selecionar_material)
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, this.atendimento.getFilialSapTecnico());
    }

    // With the OPCIONAL equipment rule, goes back to position 3. Otherwise it goes back to the
    // image step through mostrarTelaImagens, which moves only while required images are still
    // missing.
    @OnClick(R.id.voltar_equipamento)
    public void voltarEquipamentoEvent() {
        if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.VISIBLE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.GONE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        } else {
            mostrarTelaImagens();
        }
    }

    // An unsolved closing returns to 7, and a solved one keeps the current cards; the photo wait
    // ends in both cases.
    @OnClick(R.id.voltar_imagem)
    public void voltarImagemEvent() {
        if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.VISIBLE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        }
        this.aguardandoFoto = false;
    }

    // Back from materials: to the equipment step when the order moves stock and equipment is not
    // NAO, otherwise to the image step.
    @OnClick(R.id.voltar_material)
    public void voltarMaterialEvent() {
        if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarTelaEquipamento();
        } else {
            this.mostrarTelaImagens();
        }
    }

    // Only a solved closing goes back. The target is the latest movement step the rules allow:
    // materials first, then equipment, then images.
    @OnClick(R.id.voltar_observacao_fechamento)
    public void voltarObservacaoFechamentoEvent() {
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (this.atendimento.getMovimentaEstoqueAtendimento()) {
                if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarTelaMaterial();
                } else {
                    if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        mostrarTelaEquipamento();
                    } else {
                        mostrarTelaImagens();
                    }
                }
            } else {
                mostrarTelaImagens();
            }
        }
    }

    // Unsolved closings go back to the image step while images are not attached, otherwise to 7;
    // solved closings go to 7.
    @OnClick(R.id.voltar_preview_fechamento)
    public void voltarPreviewFechamentoEvent() {
        if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (!etapas.getAnexarImagem()) {
                aguardandoFoto = true;
                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.VISIBLE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.GONE, // 6
                        View.GONE, // 7
                        View.GONE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
            } else {
                FechInstTelefoneVisibility.mostrarCards(
                        View.GONE, // 1
                        View.GONE, // 2
                        View.GONE, // 3
                        View.GONE, // 4
                        View.GONE, // 5
                        View.GONE, // 6
                        View.VISIBLE, // 7
                        View.GONE, // 8
                        View.GONE, // 9
                        View.GONE // 10
                );
            }
        } else {
            FechInstTelefoneVisibility.mostrarCards(
                    View.GONE, // 1
                    View.GONE, // 2
                    View.GONE, // 3
                    View.GONE, // 4
                    View.GONE, // 5
                    View.GONE, // 6
                    View.VISIBLE, // 7
                    View.GONE, // 8
                    View.GONE, // 9
                    View.GONE // 10
            );
        }
    }

    @OnClick(R.id.voltar_tem_movimentacao)
    public void voltarTemMovimentacaoEvent() {
        mostrarTelaImagens();
    }

    // Back from the material question: to the equipment step unless equipment is NAO, in which
    // case to the image step.
    @OnClick(R.id.voltar_tem_movimentacao_material)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            mostrarTelaEquipamento();
        } else {
            mostrarTelaImagens();
        }
    }

    // Opens the signed order through SignedOsViewer with the login and the order.
    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }
}
