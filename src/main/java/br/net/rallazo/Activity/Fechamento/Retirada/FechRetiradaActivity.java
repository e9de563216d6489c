/*
 * Runs the Android screen where a technician closes a service call that may include taking
 * equipment back from the client. The steps are choosing a closing type and billing, writing an
 * observation, picking the client equipment to remove, attaching typed photos, signing and
 * sending. Each button handler decides which of seven card slots
 * FechRetiradaPreviewHelper.aplicarVisibilidadeCard makes visible. That choice depends on the
 * selected Fechamento, the call's equipment movement rule, and the imagemPendente and
 * voltarEquipamento flags. Progress lives in Etapas, DadosFechamento and ImagensSalvas, loaded by
 * call code in onStart and written back through the box save methods on pause, on back and after
 * most steps. Uploads, equipment loading and sending are handed to FechamentoAtendimento,
 * TecnicoSync and Retrofit calls, which reach back through the public setters, getters and hooks
 * such as onEquipamentosLoaded and onErroFechamento.
 */
package br.net.rallazo.Activity.Fechamento.Retirada;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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

import br.net.rallazo.Activity.Fechamento.Retirada.util.FechamentoRetiradaRules;
import br.net.rallazo.Activity.Fechamento.Retirada.util.FechRetiradaDialogs;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoFragment;
import br.net.rallazo.Adapter.CobrancaSelectionListener;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.category.RemovalSelectionListener;
import br.net.rallazo.Adapter.combined.CombinedSelectionListener;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.BuscaServicosResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.Servico;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Fechamento.equipamento.EquipamentoFechamento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.OpcaoMovimentacao;
import br.net.rallazo.Enum.SituacaoHabilitacao;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Enum.TipoCaptura;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.signature.SignatureDialogHelper;
import br.net.rallazo.Util.signature.SignedOsViewer;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.atendimento.TecnicoSync;
import br.net.rallazo.cache.fechamento.DadosFechamentoBox;
import br.net.rallazo.cache.fechamento.EtapasBox;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.fechamento.assinatura.FechamentoAtendimento;
import br.net.rallazo.movement.adapter.SupportEquipmentAdapter;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for closing a service call with equipment pickup. It steps through several cards and
 * keeps its state in the local boxes, keyed by the call code, so a reopened screen resumes at the
 * same step. In this class, the fourth slot of FechRetiradaPreviewHelper.aplicarVisibilidadeCard
 * is the one shown whenever imagemPendente is raised. The fifth follows
 * iniciarFinalizacao or preencherPreview, the sixth follows the signature dialog, and
 * the seventh is the only one left once the OS is signed.
 */
public class FechRetiradaActivity extends AppCompatActivity {

  /**
   * Client equipment currently picked in the equipamentoCliente spinner; set by
   * selecionarEquipamentoCliente or read fresh in adicionaEquipamentoClienteEvent, and cleared
   * after each add.
   */
  private Equipamento equipamentoSelecionado;

  @BindView(R.id.drawer)
  DrawerLayout drawer;

  @BindView(R.id.temMovimentacaoEquipamentoClienteCard)
  CardView temMovimentacaoEquipamentoClienteCard;

  @BindView(R.id.movimentaEquipamentosClienteCard)
  CardView movimentaEquipamentosClienteCard;

  @BindView(R.id.imagensFechamentoCard)
  CardView imagensFechamentoCard;

  @BindView(R.id.observacaoFechamentoCard)
  CardView observacaoFechamentoCard;

  @BindView(R.id.previewFechamentoCard)
  CardView previewFechamentoCard;

  @BindView(R.id.visualizarOSAssinadaCard)
  CardView visualizarOSAssinadaCard;

  @BindView(R.id.assinaturaFechamentoCard)
  CardView assinaturaFechamentoCard;

  @BindView(R.id.naoMovEquiCliente)
  RadioButton naoMovEquiCliente;

  @BindView(R.id.simMovEquiCliente)
  RadioButton simMovEquiCliente;

  @BindView(R.id.previewAssinatura)
  ImageView previewAssinatura;

  @BindView(R.id.dataHoraChegada)
  TextView dataHoraChegada;

  @BindView(R.id.verificarEquipamento)
  Button verificarEquipamento;

  @BindView(R.id.tipoFechamento)
  Spinner tipoFechamento;

  @BindView(R.id.cobrancaServico)
  Spinner cobrancaServico;

  @BindView(R.id.servicoCobranca)
  Spinner servicoCobranca;

  @BindView(R.id.equipamentoCliente)
  Spinner equipamentoCliente;

  @BindView(R.id.criarEquipamento)
  Button criarEquipamento;

  @BindView(R.id.avancarTemMovimentacaoEquiCliente)
  Button avancarTemMovimentacaoEquiCliente;

  @BindView(R.id.voltarTemMovimentacaoEquiCliente)
  Button voltarTemMovimentacaoEquiCliente;

  @BindView(R.id.avancarEquipamentoCliente)
  Button avancarEquipamentoCliente;

  @BindView(R.id.voltarEquipamentoCliente)
  Button voltarEquipamentoCliente;

  @BindView(R.id.avancarImagem)
  Button avancarImagem;

  @BindView(R.id.voltarImagem)
  Button voltarImagem;

  @BindView(R.id.avancarObservacaoFechamento)
  Button avancarObservacaoFechamento;

  @BindView(R.id.voltarObservacaoFechamento)
  Button voltarObservacaoFechamento;

  @BindView(R.id.avancarPreviewFechamento)
  Button avancarPreviewFechamento;

  @BindView(R.id.voltarPreviewFechamento)
  Button voltarPreviewFechamento;

  @BindView(R.id.finalizarAtendimento)
  Button finalizarAtendimento;

  /**
   * Holds the ButterKnife binding made in onCreate and released in onDestroy.
   */
  private Unbinder unbinder;

  @BindView(R.id.groupSimNaoEquiCliente)
  RadioGroup groupSimNaoEquiCliente;

  @BindView(R.id.equipamentosClienteLista)
  RecyclerView equipamentosClienteLista;

  @BindView(R.id.obsFechamentoInsCon)
  EditText obsFechamentoInsCon;

  @BindView(R.id.observacaoPreview)
  TextView observacaoPreview;

  @BindView(R.id.equipamentosPreviewLayout)
  LinearLayout equipamentosPreviewLayout;

  @BindView(R.id.materiaisPreviewLayout)
  LinearLayout materiaisPreviewLayout;

  /**
   * Images attached on this screen or restored from the cache; the entry at index i matches the
   * i-th child of gridImagens. While a camera capture is open, one extra entry waits at index
   * quantidadeImagens until onActivityResult keeps or drops it.
   */
  private List<ImagemFechamento> imagens;

  @BindView(R.id.anexarImagemPreview)
  TextView anexarImagemPreview;

  @BindView(R.id.equipamentosClientePreview)
  TextView equipamentosClientePreview;

  @BindView(R.id.addImageDocumento)
  LinearLayout addImageDocumento;

  @BindView(R.id.gridImagens)
  GridLayout gridImagens;

  /**
   * Type picked before opening the gallery; kept in a field because the picker result reaches
   * onActivityResult without it.
   */
  private String tipoImagem;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  private Atendimento atendimento;

  /**
   * Signature file, restored from the cached path in carregarImagensSalvas or set through
   * setArquivoAssinatura, and written back to the cache by persistirAssinatura.
   */
  private File arquivoAssinatura;

  /**
   * Cached image paths and signature path for this call, keyed by the call code so a reopened
   * screen can rebuild the grid.
   */
  private ImagensSalvas imagensSalvas;

  /**
   * Closing payload filled in step by step and finally sent by enviarFechamento; saved through
   * atualizarCobranca after each change.
   */
  private DadosFechamento dadosFechamento;

  /**
   * Step flags (anexarImagem, fechamento, assinatura, osAssinada) that atualizarBotoesPreview
   * reads to choose the card when the screen is reopened or the closing type changes.
   */
  private Etapas etapas;

  /**
   * This and the following dialog fields are assigned only through the public setters. The getter
   * names differ from the field names: getDialogFinalizar and getDialogAtendimento return
   * dialogImagens, getLoadingDialog returns dialogConfirmacao, getDialogEnvioAssinatura returns
   * dialogFinalizacao, and getDialogFechamento returns dialogEnvio.
   */
  private Dialog dialogImagens;

  private Dialog dialogConfirmacao;

  private Dialog dialogSalvamento;

  private Dialog dialogEnvio;

  private Dialog dialogFinalizacao;

  private Dialog dialogEquipamentos;

  private Dialog dialogCobranca;

  private Dialog dialogCarregamento;

  /**
   * First cached login, or a new one; its integraSap flag switches equipment loading and the shape
   * of the equipment data in the payload.
   */
  private Login login;

  @BindView(R.id.geraCobrancaLayout)
  LinearLayout geraCobrancaLayout;

  @BindView(R.id.servicoCobrancaLayout)
  LinearLayout servicoCobrancaLayout;

  /**
   * Record of the technician's arrival; its inicioAtividade is shown on screen and becomes the
   * start date in the payload.
   */
  private StatusTecnicoAtendimento statusTecnico;

  /**
   * Closing type currently chosen. It is set by configurarSpinnersFechamento when a saved closing
   * matches, or by onRemovalItemSelected, and most step handlers read it.
   */
  private Fechamento fechamento;

  /**
   * Client equipment chosen for pickup, shown in equipamentosClienteLista and sent in the payload;
   * the same list object is handed to SupportEquipmentAdapter.
   */
  private List<Equipamento> equipamentos;

  /**
   * Spinner options still available to add. Items move from here into equipamentos on add and back
   * here when removed from the list.
   */
  private ArrayAdapter<Equipamento> equipamentoAdapter;

  /**
   * Once quantidadeImagens reaches this value the add-image button is hidden, so at most six
   * previews are offered through it.
   */
  private final int maxImagens = 6;

  /**
   * Number of previews in gridImagens; it is also the index where the next preview and the next
   * pending camera entry go.
   */
  private int quantidadeImagens = 0;

  /**
   * Type of each attached image, appended alongside imagens; avancarImagemEvent checks it against
   * the required types of the closing.
   */
  private List<String> tiposImagensSelecionados;

  /**
   * Spinner position of the closing type; null means no closing was restored, which also skips
   * restoring the billing choice.
   */
  private Integer posicaoFechamento;

  /**
   * When raised and the closing step is not yet saved, atualizarBotoesPreview reopens the fourth
   * slot.
   */
  private boolean imagemPendente = false;

  /**
   * When raised and no image step is pending, atualizarBotoesPreview reopens the third slot. It
   * also stops onActivityResult from raising imagemPendente, and lets carregarImagensSalvas clear
   * imagemPendente.
   */
  private boolean voltarEquipamento = false;

  /**
   * True once a signature exists; finalizarAtendimentoEvent refuses to send while false.
   */
  private boolean assinado = false;

  /**
   * Image types offered as radio buttons in mostrarDialogSelecionarImagem; replaced through
   * setTiposImagens.
   */
  private List<String> tiposImagensPadroes = Functions.getTiposImagensPadroes();

  /**
   * True when a signature was restored or reported loaded; while true the signature dialog is not
   * reopened.
   */
  private boolean assinaturaCarregada = false;

  /**
   * Last billing spinner position; kept across configurarSpinnersFechamento runs in the same
   * instance and stored as positionGeraCobranca.
   */
  private Integer cobrancaAnterior = null;

  @Override
  public boolean onCreateOptionsMenu(@NonNull Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.menu_return, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // Any item is consumed by returning true; the return item only finishes, and saving then
    // happens in onPause.
    switch (item.getItemId()) {
      case R.id.menu_return:
        finish();
        break;
      default:
        break;
    }
    return true;
  }

  @Override
  public void onBackPressed() {
    // All four stores are written before leaving so the next opening resumes from the same step
    // and data.
    salvarAtendimento();
    atualizarCobranca();
    salvarEtapas();
    salvarImagensSalvas();
    // Undoes the keep-screen-on flag set in onCreate before navigating up.
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    NavUtils.navigateUpFromSameTask(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fech_retirada);
    // Keeps the display on for as long as the closing screen is open.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    unbinder = ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    this.login = LoginBox.findFirstOrNew();
    // A missing extra gives 0, which normally finds no call and leads to the early exit below.
    long codAtendimento = getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L);
    this.atendimento = AtendimentoRepository.findById(codAtendimento);

    // Finishing inside onCreate skips onStart, so nothing below runs against a null call.
    if (this.atendimento == null || this.atendimento.getCodAtendimento() == null) {
      NavUtils.navigateUpFromSameTask(this);
      finish();
      return;
    }
    this.imagens = new ArrayList<>();

    this.equipamentos = new ArrayList<>();
    // The list must exist before this call because the RecyclerView adapter is given this same
    // list object.
    this.configurarListaEquipamentos();
    this.tiposImagensSelecionados = new ArrayList<>();
    criarEquipamento.setVisibility(View.VISIBLE);
    verificarEquipamento.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    FechRetiradaPreviewHelper.clear();
    unbinder.unbind();
  }

  @OnClick(value = {R.id.verificarEquipamento})
  public void verificarEquipamentoEvent() {
    // Opens the equipment check dialog for the call's client, passing the SAP flag; "VESAP" is the
    // fragment manager tag.
    VerificaEquipamentoFragment equipamentoFragment =
        VerificaEquipamentoFragment.newInstance(
            "Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
    equipamentoFragment.show(getSupportFragmentManager(), "VESAP");
  }

  @OnClick(value = {R.id.criarEquipamento})
  public void criarEquipamentoEvent() {
    // Opens the equipment creation dialog and hands it this activity so it can reach the
    // activity's public methods.
    CadastraEquipamentoRetirada cadastraEquipamentoFragment =
        CadastraEquipamentoRetirada.newInstance(
            "Cadastra Equipamento", this, login.getIntegraSap());
    cadastraEquipamentoFragment.show(getSupportFragmentManager(), "CASAP");
  }

  @OnClick(value = {R.id.addImageDocumento})
  public void addImageDocumentoEvent(View view) {
    // The image type dialog opens only when all four permissions are already granted.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
            == PackageManager.PERMISSION_GRANTED) {
      mostrarDialogSelecionarImagem();
    } else {
      // Without every permission, the request is made with code 1 and this tap ends there.
      ActivityCompat.requestPermissions(
          this,
          new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
          },
          1);
    }
  }

  @OnClick(value = {R.id.voltarEquipamentoCliente})
  public void voltarEquipamentoClienteEvent() {
    // Leaving the equipment list clears voltarEquipamento so a later atualizarBotoesPreview does
    // not jump back to it.
    this.voltarEquipamento = false;
    FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE, View.GONE,
            View.GONE, View.GONE, View.GONE);
  }

  @OnClick(value = {R.id.avancarEquipamentoCliente})
  public void avancarEquipamentoClienteEvent() {
    // Blocks advancing when the technician said equipment was moved, nothing is in the list and
    // the call has no docEntry. For example, an empty list, docEntry null and
    // movimentouEquipamentoCliente true show the warning and leave the cards unchanged.
    if (this.equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamentoCliente()) {
      Functions.DialogPers(
          this,
          "Nenhum item foi retirado da custodia do cliente!\nCaso"
              + " o cliente não possua os equipamentos ou não queira devolver, feche a OS como"
              + " SEM SOLUCAO.",
          "Entendi");
    } else if (!this.etapas.getAnexarImagem()) {
      // Images are still missing, so the flag is raised to make a reopened screen land on the
      // image step too.
      this.imagemPendente = true;
      this.voltarEquipamento = false;
      FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.VISIBLE,
              View.GONE, View.GONE, View.GONE);
    } else {
      // Fills the preview texts from the live lists before the fifth slot is shown.
      iniciarFinalizacao();
      FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
              View.VISIBLE, View.GONE, View.GONE);
    }
  }

  /**
   * The four fecharAtendimento variants all send the same way; they exist as separate click
   * targets set on avancarPreviewFechamento by atualizarBotoesPreview and onErroFechamento.
   */
  private void fecharAtendimentoAssinatura(View v) {
    enviarFechamento();
  }

  private void fecharAtendimentoSimples(View v) {
    enviarFechamento();
  }

  private void fecharAtendimentoSemAssinatura(View v) {
    enviarFechamento();
  }

  private void fecharAtendimentoAposPreview(View v) {
    enviarFechamento();
  }

  @OnClick(value = {R.id.voltarPreviewFechamento})
  public void voltarPreviewFechamentoEvent() {
    // Going back from the preview lands on the image step while images are not done. Otherwise it
    // lands on the step before images, which depends on whether the closing is solved, whether the
    // call moves stock and what its client equipment rule is.
    if (this.etapas.getAnexarImagem()) {
      // Caso retirada de equipamentos e controle de equipamentos estiver marcado como SIM
      if (FechamentoRetiradaRules.estaSolucionado(fechamento)) {
        // movimenta estoque padrão atendimento?
        if (this.atendimento.getMovimentaEstoqueAtendimento()) {
          // movimenta os equipamentos do cliente?
          if (this.atendimento
              .getRegraMovimentacao()
              .getMovimentaEquipamentoCliente()
              .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            // Rule NAO means no client equipment step exists, so going back lands on the first
            // slot.
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE,
                    View.GONE,
                    View.GONE, View.GONE, View.GONE);
          } else if (!dadosFechamento.getMovimentouEquipamentoCliente()) {
            // Pergunta se tem movimentação dos equipamentos do cliente.
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.VISIBLE, View.GONE,
                    View.GONE,
                    View.GONE, View.GONE, View.GONE);
          } else {
            // Returning to the equipment list, so the flag is raised for atualizarBotoesPreview.
            this.voltarEquipamento = true;
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.VISIBLE,
                    View.GONE,
                    View.GONE, View.GONE, View.GONE);
          }
        } else {
          FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE, View.GONE,
                  View.GONE, View.GONE, View.GONE);
        }
      } else {
        FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE);
      }
    } else {
      // Images were never completed, so back from the preview reopens the image step.
      this.imagemPendente = true;
      FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.VISIBLE,
              View.GONE, View.GONE, View.GONE);
    }
  }

  @OnClick(value = {R.id.voltarImagem})
  public void voltarImagemEvent() {
    // Caso marque retirada de equipamentos seja SIM
    if (FechamentoRetiradaRules.estaSolucionado(fechamento)) {
      // se o atendimento gerar movimentação padrão
      if (this.atendimento.getMovimentaEstoqueAtendimento()) {
        // Both this branch and the OPCIONAL branch go to the second slot, where the yes/no
        // movement question is asked again.
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
          FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                  View.GONE, View.GONE, View.GONE);
        } else if (this.atendimento
            .getRegraMovimentacao()
            .getMovimentaEquipamentoCliente()
            .equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
          // se os equipamentos do cliente forem opcionais, vai pro card de decisão de equipamentos
          // do cliente
          FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                  View.GONE, View.GONE, View.GONE);
        } else {
          FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE, View.GONE,
                  View.GONE, View.GONE, View.GONE);
        }
      } else {
        FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE);
      }
    } else {
      FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE, View.GONE,
              View.GONE, View.GONE, View.GONE);
    }
    // Cleared after leaving so a reopened screen no longer treats images as pending.
    this.imagemPendente = false;
  }

  @OnClick(value = {R.id.voltarTemMovimentacaoEquiCliente})
  public void voltarTemMovimentacaoEquiClienteEvent() {
    FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE, View.GONE,
            View.GONE, View.GONE, View.GONE);
  }

  @OnClick(value = {R.id.avancarTemMovimentacaoEquiCliente})
  public void avancarTemMovimentacaoEquiClienteEvent() {
    // If neither radio button is checked, no card changes, but the payload is still saved below.
    if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
      dadosFechamento.setMovimentouEquipamentoCliente(true);
      // Loads the client equipment only when nothing is loaded or chosen yet.
      carregarEquipamentosCliente();
      FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.VISIBLE, View.GONE,
              View.GONE, View.GONE, View.GONE);
    } else if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == naoMovEquiCliente.getId()) {
      dadosFechamento.setMovimentouEquipamentoCliente(false);
      if (!this.etapas.getAnexarImagem()) {
        this.imagemPendente = true;
        this.voltarEquipamento = false;
        FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                View.GONE, View.GONE, View.GONE);
      } else {
        iniciarFinalizacao();
        FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
                View.VISIBLE, View.GONE, View.GONE);
      }
    }

    // Stores the movement answer chosen above.
    atualizarCobranca();
  }

  @OnClick(value = {R.id.avancarImagem})
  public void avancarImagemEvent() {
    // Compares the closing's required image types with the types attached so far.
    boolean containsAllTiposImagens =
        ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), tiposImagensSelecionados);

    // Four outcomes. Required types all present with no images goes to the preview; required types
    // missing shows an alert; no requirement with no images goes to the preview; anything else
    // falls through to the upload.
    if (fechamento.getImagensConclusaoVisita() && containsAllTiposImagens) {
      if (this.imagens.size() <= 0) {
        // Dismisses the image dialog in case an earlier upload left it showing.
        getDialogFinalizar().dismiss();
        iniciarFinalizacao();
        // setAssinaturaFeita stores its argument into imagemPendente, so this clears the
        // pending-image flag.
        setAssinaturaFeita(false);
        FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
                View.VISIBLE, View.GONE, View.GONE);
        return;
      }
    } else if (fechamento.getImagensConclusaoVisita() && !containsAllTiposImagens) {
      Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
      return;
    } else if (!fechamento.getImagensConclusaoVisita() && this.imagens.size() <= 0) {
      // No images are needed and none exist, so the image step is no longer pending.
      imagemPendente = false;
      iniciarFinalizacao();
      FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
              View.VISIBLE, View.GONE, View.GONE);
      return;
    }

    // Both navigation buttons are hidden while the upload runs; getBotaoAvancar exposes
    // avancarImagem to code outside this class.
    avancarImagem.setVisibility(View.GONE);
    voltarImagem.setVisibility(View.GONE);
    dialogImagens.show();
    // Upload runs through FechamentoAtendimento with the full imagens list.
    FechamentoAtendimento.enviarImagens(this, login, atendimento, imagens);
  }

  @OnClick(value = {R.id.avancarObservacaoFechamento})
  public void avancarObservacaoFechamentoEvent() {
    // The observation is mandatory: a blank or whitespace-only text shows an alert and keeps the
    // current card.
    if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
      dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString().trim());
      atualizarCobranca();

      // Solved closings with stock movement follow the call's client equipment rule: SIM loads and
      // opens the list, OPCIONAL asks first, anything else goes on to images or the preview.
      // Closings that are not solved skip the equipment steps entirely.
      if (FechamentoRetiradaRules.estaSolucionado(fechamento)) {
        if (this.atendimento.getMovimentaEstoqueAtendimento()) {
          if (this.atendimento
              .getRegraMovimentacao()
              .getMovimentaEquipamentoCliente()
              .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
            // Rule SIM skips the yes/no question and goes straight to the equipment list.
            carregarEquipamentosCliente();
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.VISIBLE,
                    View.GONE,
                    View.GONE, View.GONE, View.GONE);
          } else if (this.atendimento
              .getRegraMovimentacao()
              .getMovimentaEquipamentoCliente()
              .equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE);
          } else if (!this.etapas.getAnexarImagem()) {
            this.imagemPendente = true;
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE);
          } else {
            iniciarFinalizacao();
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE);
          }
        } else {
          // Without stock movement, the image step is shown only when images are not done and the
          // closing requires visit images.
          if (!this.etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
            this.imagemPendente = true;
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE);
          } else {
            iniciarFinalizacao();
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE);
          }
        }
      } else {
        // Closings that are not solved go to the preview when images are done, otherwise to the
        // image step.
        if (this.etapas.getAnexarImagem()) {
          iniciarFinalizacao();
          FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
                  View.VISIBLE, View.GONE, View.GONE);
        } else {
          this.imagemPendente = true;
          FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                  View.GONE, View.GONE, View.GONE);
        }
      }

      // Saved again because carregarEquipamentosCliente may have changed the movement flag in a
      // branch above.
      atualizarCobranca();
    } else {
      Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
    }
  }

  @OnClick(value = {R.id.avancarPreviewFechamento})
  public void avancarPreviewFechamentoEvent() {

    // The confirmation is offered only when Functions.permitidoAvancarCobranca accepts the billing
    // flag, solved state, spinner text and unproductive-visit setting.
    boolean informou =
        Functions.permitidoAvancarCobranca(
            fechamento.getGeraCobrancaVisita(),
            fechamento.isSolucionado(),
            cobrancaServico.getSelectedItem().toString(),
            atendimento.isEmiteCobrancaVisitaImprodutiva());

    if (informou) {
      // Not cancelable, so only the two buttons close it; cancel does nothing else.
      AlertDialog.Builder confirmarFinalizar = new AlertDialog.Builder(this);
      confirmarFinalizar.setCancelable(false);
      confirmarFinalizar.setTitle(getString(R.string.confirmar_dados));
      confirmarFinalizar
          .setMessage(getString(R.string.confrimar_dados_fechamento))
          .setPositiveButton(
              getString(R.string.confirmar),
              (dialogInterface, i) -> onConfirmarFechamento(dialogInterface, i))
          .setNegativeButton(getString(R.string.cancelar), (dialog, id) -> {});
      confirmarFinalizar.create().show();
    } else {
      Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
    }
  }

  private void onConfirmarFechamento(DialogInterface dialogInterface, int i) {
    // Confirming starts saving and sending the closing.
    iniciarFechamento();
  }

  @OnClick(value = {R.id.fechar})
  public void fecharEvent() {
    // Hands the call and login to Functions.atualizaAtendimentos.
    Functions.atualizaAtendimentos(this, atendimento, login);
  }

  @OnClick(value = {R.id.finalizarAtendimento})
  public void finalizarAtendimentoEvent() {
    // assinado comes from setAssinado or from a signature restored in carregarImagensSalvas.
    if (this.assinado) {
      getDialogEnvioAssinatura().show();
      FechamentoAtendimento.enviarAssinatura(this, login, atendimento, arquivoAssinatura);
    } else {
      Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
    }
  }

  @OnClick(value = {R.id.adicionaEquipamentoCliente})
  public void adicionaEquipamentoClienteEvent() {
    // The current spinner item; null when the spinner has no items, which shows the alert below.
    this.equipamentoSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
    if (this.equipamentoSelecionado != null) {
      boolean processar = true;

      // Duplicates are matched on codProduto as a long value; adding product code 10 twice leaves
      // one entry in equipamentos.
      for (Equipamento equipamento : equipamentos) {
        if (equipamento.getCodProduto().longValue() == equipamentoSelecionado.getCodProduto().longValue()) {
          processar = false;
          break;
        }
      }

      if (processar) {
        equipamentos.add(equipamentoSelecionado);
      }

      // The picked item leaves the spinner even when it was already in the list.
      removerEquipamentoAdapter(equipamentoSelecionado);

      // The list adapter receives the updated list and is refreshed.
      equipamentoSelecionado = null;
      ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter())
          .setEquipments(equipamentos);
      equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    } else {
      Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
    }
  }

  @OnClick(value = {R.id.assinarNovamente})
  public void assinarNovamenteEvent() {
    // A restored or loaded signature blocks opening the signature dialog again.
    if (!assinaturaCarregada){
      SignatureDialogHelper.showSignatureDialog(this, this.atendimento.getCodAtendimento());
    }
  }

  @OnClick(value = {R.id.visualizarOSAssinada})
  public void visualizarOSEvent() {
    // Opens the signed service order for this call through SignedOsViewer.
    SignedOsViewer.openSignedOs(this, login, this.atendimento);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any capture result while not on the equipment list marks images as pending, so
    // atualizarBotoesPreview reopens the image step.
    if (!voltarEquipamento) {
      imagemPendente = true;
    }
    try {
      if (resultCode == Activity.RESULT_OK) {
        if (requestCode == TipoCaptura.FOTO.getCodigo()) {
          // The pending entry that tirarFotoComTipo appended at index quantidadeImagens holds the
          // file the camera wrote to.
          File arquivo = imagens.get(quantidadeImagens).getArquivo();
          String filePath = arquivo.getAbsolutePath();

          BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
          // Decodes at a quarter of each side, then scales to an 80 by 80 thumbnail; a 4000 by
          // 3000 photo decodes as 1000 by 750 before scaling.
          bitmapOptions.inSampleSize = 4;
          Bitmap imagem =
              Bitmap.createScaledBitmap(
                  BitmapFactory.decodeFile(filePath, bitmapOptions), 80, 80, true);
          // The preview goes in at quantidadeImagens before the counter rises, keeping grid index
          // and list index equal.
          adicionarPreviewImagem(imagem, quantidadeImagens);

          // Pre-increment: the sixth kept image makes the count 6 and hides the add button.
          if (++quantidadeImagens >= maxImagens) {
            addImageDocumento.setVisibility(View.GONE);
          }

          // The path is cached at once so a reopened screen can rebuild this preview.
          this.imagensSalvas.getImagens().add(new ImagemSalva(arquivo));
          salvarImagensSalvas();
        }

        if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
          // Unlike the camera, the gallery path adds its list entries only here, after a file is
          // obtained.
          Uri selectedImage = data.getData();

          // Resolves the picked content into a file; a null result adds nothing.
          File imagem =
              ImageFileUtils.getFileFromUri(
                  this, selectedImage, tipoImagem, atendimento.getCodContrato());
          if (imagem != null) {

            // A blank or missing type falls back to PADRAO.
            tipoImagem =
                tipoImagem == null || tipoImagem.trim().equals("") ? "PADRAO" : tipoImagem;

            // The picked image is copied into a new file from createImageFile, and that new file,
            // not the picked one, is what imagens and the cache hold.
            File arquivo =
                ImageFileUtils.createImageFile(this, tipoImagem, atendimento.getCodContrato());
            ImageFileUtils.copyFile(imagem, arquivo);

            // Type and file are appended together, keeping imagens and tiposImagensSelecionados in
            // step.
            this.imagens.add(new ImagemFechamento(arquivo, tipoImagem));
            this.tiposImagensSelecionados.add(tipoImagem);
            String filePath = arquivo.getAbsolutePath();

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = 4;
            Bitmap imagemPreview =
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeFile(filePath, bitmapOptions), 80, 80, true);

            adicionarPreviewImagem(imagemPreview, quantidadeImagens);

            if (++quantidadeImagens >= maxImagens) {
              addImageDocumento.setVisibility(View.GONE);
            }

            this.imagensSalvas.getImagens().add(new ImagemSalva(arquivo));
            salvarImagensSalvas();
          }
        }
      } else {
        if (requestCode == TipoCaptura.FOTO.getCodigo()) {
          // A cancelled camera capture drops its pending entry and type; a cancelled gallery pick
          // added nothing, so nothing is removed.
          this.imagens.remove(quantidadeImagens);
          this.tiposImagensSelecionados.remove(quantidadeImagens);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      // A failure while decoding or copying also drops the camera placeholder, or a gallery entry
      // already added, so imagens and the grid stay in step.
      if (requestCode == TipoCaptura.FOTO.getCodigo() && this.imagens.size() > quantidadeImagens) {
        // The entry left at quantidadeImagens never received a preview, because the counter had
        // not risen yet.
        this.imagens.remove(quantidadeImagens);
        this.tiposImagensSelecionados.remove(quantidadeImagens);
      } else if (requestCode == TipoCaptura.GALERIA.getCodigo()
          && this.imagens.size() > quantidadeImagens) {
        this.imagens.remove(quantidadeImagens);
        // The gallery type was the last one appended, so the last type is the one removed.
        this.tiposImagensSelecionados.remove(this.tiposImagensSelecionados.size() - 1);
      }
    }

    // The image card is shown after every result, including cancels and failures.
    FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.VISIBLE,
            View.GONE, View.GONE, View.GONE);
  }

  public void salvarAtendimento() {
    AtendimentoRepository.save(this.atendimento);
  }

  private void selecionarGaleria(
      List<RadioButton> options, RadioGroup tipos, Dialog dialog, View view) {

    boolean containsTipoSelecionado = false;
    // PADRAO is only a starting value; the gallery opens only when one of the radio buttons is
    // checked.
    String tipoSelecionado = "PADRAO";
    for (RadioButton option : options) {
      if (tipos.getCheckedRadioButtonId() == option.getId()) {
        tipoSelecionado =
            option.getText().toString().replace(" (*OBRIGATÓRIO)", "");
        containsTipoSelecionado = true;
        break;
      }
    }

    if (containsTipoSelecionado) {
      // Kept in a field for onActivityResult; a label such as "X (*OBRIGATÓRIO)" arrives here as
      // "X".
      tipoImagem = tipoSelecionado.trim().equals("") ? "PADRAO" : tipoSelecionado.trim();

      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      // The chooser wraps a GET_CONTENT request and offers a MediaStore PICK request as an extra
      // initial choice.
      Intent fileSelectionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      fileSelectionIntent.setType("image/*");

      Intent chooserIntent = Intent.createChooser(intent, getString(R.string.selecione_imagem));
      chooserIntent.putExtra(
          Intent.EXTRA_INITIAL_INTENTS,
          new Intent[] {fileSelectionIntent});

      // The result returns under the GALERIA request code, which onActivityResult uses to pick its
      // branch.
      startActivityForResult(Intent.createChooser(
              chooserIntent, getString(R.string.selecione_imagem)),
          TipoCaptura.GALERIA.getCodigo());
      // The type dialog closes only after the picker is launched; without a type it stays open
      // with an alert.
      dialog.dismiss();
    } else {
      Functions.alertInfor(tipos, this.getString(R.string.deve_selecionar_tipo_foto));
    }
  }

  private void tirarFoto(List<RadioButton> options, RadioGroup tipos, Dialog dialog, View view) {
    boolean containsTipoSelecionado = false;
    String tipoSelecionado = "PADRAO";
    for (RadioButton option : options) {
      if (tipos.getCheckedRadioButtonId() == option.getId()) {
        tipoSelecionado = option.getText().toString().replace(" (*OBRIGATÓRIO)", "");
        containsTipoSelecionado = true;
        break;
      }
    }

    if (containsTipoSelecionado) {
      // A blank label falls back to PADRAO before the capture starts.
      tipoSelecionado = tipoSelecionado.trim().equals("") ? "PADRAO" : tipoSelecionado.trim();
      tirarFotoComTipo(tipoSelecionado);
      dialog.dismiss();
    } else {
      Functions.alertInfor(tipos, this.getString(R.string.deve_selecionar_tipo_foto));
    }
  }

  private void tirarFotoComTipo(String tipoSelecionado) {
    // Raised before launch so the image step stays pending whatever the capture returns.
    this.imagemPendente = true;
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Nothing happens when no camera app can handle the capture intent.
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

      File photoFile = null;
      try {
        // A failure to create the file is logged, and no capture is launched.
        photoFile =
            ImageFileUtils.createImageFile(this, tipoSelecionado, atendimento.getCodContrato());
      } catch (IOException ex) {
        ex.printStackTrace();
      }

      if (photoFile != null) {
        // The authority is built from TextoPadrao.PROVIDER with the package name and must match a
        // FileProvider declared for the app.
        Uri photoURI =
            FileProvider.getUriForFile(
                getApplicationContext(),
                String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()),
                photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        // The pending entry is appended before launch; onActivityResult keeps or removes it at
        // index quantidadeImagens.
        this.imagens.add(new ImagemFechamento(photoFile, tipoSelecionado));
        this.tiposImagensSelecionados.add(tipoSelecionado);

        // The result returns under the FOTO request code.
        startActivityForResult(takePictureIntent, TipoCaptura.FOTO.getCodigo());
      }
    }
  }

  private void excluirImagem(int i, Dialog dialog, View v) {
    // pos ends at the index of the first cached path equal to the image's absolute path.
    int pos = 0;
    boolean contains = false;
    if (this.imagens.size() > 0) {
      // Removes the matching cached path so the image does not come back when the screen reopens.
      String arquivo = this.imagens.get(i).getArquivo().getAbsolutePath();

      for (ImagemSalva imags : this.imagensSalvas.getImagens()) {
        if (imags.getArquivo().equals(arquivo)) {
          contains = true;
          break;
        }
        pos++;
      }
      if (contains) {
        this.imagensSalvas.getImagens().remove(pos);
      }

      // Removes the first type equal to this image's type, not necessarily the one at index i.
      // With two images of the same type, one of them remains either way, so the counts per type
      // stay correct.
      String tipoImagem = this.imagens.get(i).getTipo();
      pos = 0;
      contains = false;

      for (String tipo : tiposImagensSelecionados) {
        if (tipo.equals(tipoImagem)) {
          contains = true;
          break;
        }
        pos++;
      }

      if (contains) {
        this.tiposImagensSelecionados.remove(pos);
      }

      salvarImagensSalvas();
      // Grid child and list entry share index i, so both are removed together.
      gridImagens.removeViewAt(i);
      this.imagens.remove(i);
      // One fewer preview frees a slot, so the add button is shown again.
      quantidadeImagens--;
      addImageDocumento.setVisibility(View.VISIBLE);
    }
    // The preview dialog closes even when the list was empty.
    dialog.dismiss();
  }

  private void abrirPreviewImagem(View view) {

    // Finds the grid index of the tapped tile, which is also its position in imagens.
    int i = 0;
    for (; i < gridImagens.getChildCount(); i++) {
      View child = gridImagens.getChildAt(i);
      if (child.equals(view)) {
        break;
      }
    }

    // If the view is not found, i equals the child count.
    mostrarPreviewImagem(i);
  }

  private void adicionarPreviewImagem(Bitmap imagem, int i) {
    // Inflates one thumbnail tile, labels it with the image type and marks whether it was
    // uploaded.
    View subview =
        LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
    // A generated id gives each tile its own id inside the grid.
    subview.setId(View.generateViewId());

    ImageView img = subview.findViewById(R.id.foto);
    // The upload icon shows ic_ok_upload for sent images and ic_no_upload otherwise.
    ImageView icon = subview.findViewById(androidx.media.R.id.icon);
    TextView tipo = subview.findViewById(R.id.tipo);

    tipo.setText(imagens.get(i).getTipo());
    icon.setImageDrawable(
        getDrawable(
            imagens.get(i).isEnviada()
                ? R.drawable.ic_ok_upload
                : R.drawable.ic_no_upload));
    img.setImageBitmap(imagem);
    // A tap opens the large preview for this tile's current grid position.
    subview.setOnClickListener(subview1 -> abrirPreviewImagem(subview1));
    // Inserted at quantidadeImagens, which callers keep equal to i.
    gridImagens.addView(subview, quantidadeImagens);
  }

  private void mostrarPreviewImagem(int i) {
    ImagemFechamento imagem = this.imagens.get(i);
    Dialog dialog = new Dialog(this);

    View dialogView =
        LayoutInflater.from(this)
            .inflate(R.layout.dialog_preview_imagem, null);

    ((TextView) dialogView.findViewById(R.id.titulo))
        .setText(String.format("Imagem %s: %s", imagem.getTipo(), (i + 1)));
    ((Button) dialogView.findViewById(R.id.voltar)).setOnClickListener(view -> dialog.dismiss());
    ((Button) dialogView.findViewById(R.id.excluir))
        .setOnClickListener(view -> excluirImagem(i, dialog, view));

    // The large preview decodes the full file and scales it to 380 by 350. The title numbers from
    // one, so index 0 shows as "Imagem X: 1".
    String filePath = imagem.getArquivo().getAbsolutePath();
    // Unlike the thumbnails, this decode has no sample size.
    Bitmap bm = BitmapFactory.decodeFile(filePath);

    ((ImageView) dialogView.findViewById(R.id.imagem))
        .setImageBitmap(Bitmap.createScaledBitmap(bm, 380, 350, true));

    dialog.setContentView(dialogView);
    Drawable d = getResources().getDrawable(R.drawable.cinza_translucido);
    dialog.getWindow().setBackgroundDrawable(d);
    // The dialog is sized to the whole display so its translucent background covers the screen.
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int width = size.x;
    int height = size.y;
    dialog.getWindow().setLayout(width, height);
    dialog.show();
  }

  private void mostrarDialogSelecionarImagem() {
    Dialog dialogAux = new Dialog(this);
    View view =
        LayoutInflater.from(this)
            .inflate(R.layout.dialog_selecionar_imagem, null);

    RadioGroup tipos = view.findViewById(R.id.radioGroup);
    List<RadioButton> radioButtons = new ArrayList<>();
    // One radio button per configured type; mandatory types get the "(*OBRIGATÓRIO)" suffix, which
    // selecionarGaleria and tirarFoto strip again.
    for (String tipo : tiposImagensPadroes) {
      RadioButton button = new RadioButton(this);
      // A type is marked mandatory only when the closing lists required types and this exact
      // string is among them.
      if (fechamento.getImagensFechamento() != null
          && fechamento.getImagensFechamento().size() > 0
          && fechamento.getImagensFechamento().contains(tipo)) {
        tipo = String.format("%s (*OBRIGATÓRIO)", tipo);
      }
      button.setText(tipo);
      tipos.addView(button);
      radioButtons.add(button);
    }

    // All three buttons share dialogAux, so a successful pick or capture closes the same dialog.
    view.findViewById(R.id.galeria)
        .setOnClickListener(subview -> selecionarGaleria(radioButtons, tipos, dialogAux, subview));
    view.findViewById(R.id.tirarFoto)
        .setOnClickListener(subview -> tirarFoto(radioButtons, tipos, dialogAux, subview));
    view.findViewById(R.id.cancelar).setOnClickListener(subview -> dialogAux.dismiss());

    dialogAux.setContentView(view);

    Drawable d = getResources().getDrawable(R.drawable.cinza_translucido);
    dialogAux.getWindow().setBackgroundDrawable(d);
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int width = size.x;
    int height = size.y;
    dialogAux.getWindow().setLayout(width, height);
    dialogAux.show();
  }

  public void atualizarCobranca() {
    // Saves the whole closing payload, not only billing; callers use it after any payload change.
    DadosFechamentoBox.save(this.dadosFechamento);
  }

  private void salvarImagensSalvas() {
    ImagensSalvasBox.save(this.imagensSalvas);
  }

  public void salvarEtapas() {
    EtapasBox.save(this.etapas);
  }

  private void configurarListaEquipamentos() {
    // The adapter receives the equipamentos list object itself.
    equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(this.equipamentos, this));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    equipamentosClienteLista.setLayoutManager(layoutManager);
  }

  private void iniciarFechamento() {
    // The saving dialog is shown first and the work is posted to the main thread queue, so the
    // dialog can appear before salvarDadosFechamento runs.
    dialogSalvamento.show();
    new Handler().post(() -> salvarDadosFechamento());
  }

  public void onEquipamentosLoaded(List<Equipamento> equipamentos) {

    // The listener receives this activity so selections can reach it.
    equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));

    this.equipamentoAdapter =
        new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
    equipamentoCliente.setAdapter(equipamentoAdapter);
    // Every loaded item moves from the spinner into the pickup list.
    sincronizarEquipamentos();
    // Closes the loading dialog that carregarEquipamentosCliente opened.
    dialogEquipamentos.dismiss();
  }

  public void adicionarEquipamentoCliente(Equipamento equipamento) {
    // Adds without the codProduto duplicate check and without touching the spinner adapter.
    this.equipamentos.add(equipamento);
    ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentos);
    equipamentosClienteLista.getAdapter().notifyDataSetChanged();
  }

  public void removerEquipamentoCliente(Equipamento equipamento) {
    // Finds the first item with the same codProduto, removes it and returns the given object to
    // the spinner. A null argument only refreshes the list.
    if (equipamento != null) {
      int i = 0;
      for (; i < this.equipamentos.size(); i++) {
        if (equipamentos.get(i).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
          break;
        }
      }
      this.equipamentos.remove(i);
      adicionarEquipamentoAdapter(equipamento);
    }

    ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentos);
    equipamentosClienteLista.getAdapter().notifyDataSetChanged();
  }

  public void carregarEquipamentosCliente() {
    // Loads only when both the spinner and the pickup list are empty, so coming back to this step
    // keeps earlier choices.
    if ((equipamentoAdapter == null || equipamentoAdapter.isEmpty())
        && (equipamentos == null || equipamentos.isEmpty())) {
      this.dialogEquipamentos.show();
      // With SAP integration equipment is loaded by client and contract, otherwise by contract;
      // both paths are given this activity to report back.
      if (login.getIntegraSap()) {
        TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContrato());
      } else {
        TecnicoSync.loadEquipmentForClient(atendimento.getCodContrato(), this);
      }

      // Marks the return point and the movement flag, then saves the payload.
      this.voltarEquipamento = true;
      dadosFechamento.setMovimentouEquipamentoCliente(true);
      this.atualizarCobranca();
    }
  }

  public void iniciarFinalizacao() {
    // Fills the preview from live screen state; preencherPreview does the same from saved payload
    // data.
    anexarImagemPreview.setText(
        etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
    String equipamentos = "";

    // Each item's toString is followed by " \n", one item per line.
    for (Equipamento equipamento : this.equipamentos) {
      equipamentos =
          equipamentos.concat(String.format("%s \n", equipamento.toString()));
    }

    equipamentosClientePreview.setText(equipamentos);
    observacaoPreview.setText(dadosFechamento.getObsFechamento());
  }

  private void atualizarBotoesPreview() {
    // A closing with code -100 hides every slot.
    if (fechamento.getCodFechamento() == -100) {
      FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE,
              View.GONE, View.GONE, View.GONE, View.GONE);
      return;
    }

    // Once the OS is signed, only the seventh slot is shown.
    if (!etapas.getOsAssinada()) {
      if (FechamentoRetiradaRules.estaSolucionado(fechamento)) {
        // Set by salvarDadosFechamento, so the payload has already been built and the preview is
        // restored from it.
        if (etapas.getFechamento()) {
          preencherPreview();
          // Without a mandatory signature the preview button becomes the finish button, and going
          // back is hidden because the payload is already saved.
          if (!fechamento.getAssinaturaDigitalObrigatoria()) {
            FechRetiradaPreviewHelper.setPreviewText(this.getString(R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoSimples(v));
            voltarPreviewFechamento.setVisibility(View.GONE);
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE);
          } else {
            // Signature already done: the button finishes with the signature path.
            if (etapas.getAssinatura()) {
              FechRetiradaPreviewHelper.setPreviewText(this.getString(R.string.finalziar_atendimento));
              avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
              avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoAssinatura(v));
              voltarPreviewFechamento.setVisibility(View.GONE);
              FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE,
                      View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {
              // Signature pending: the dialog opens unless a signature is already held, and the
              // sixth slot is shown.
              if(!assinaturaCarregada && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, this.atendimento.getCodAtendimento());
              }

              FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE,
                      View.GONE, View.GONE, View.VISIBLE, View.GONE);
            }
          }
        } else {
          // Imagem pendente
          if (imagemPendente) {
            // Closing not saved yet: pending images first, then the equipment list, otherwise the
            // first slot.
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE);
          } else {
            if (voltarEquipamento) {
              FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.VISIBLE,
                      View.GONE,
                      View.GONE, View.GONE, View.GONE);
            } else {
              FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE,
                      View.GONE,
                      View.GONE, View.GONE, View.GONE);
            }
          }
        }
      } else {
        // Closings that are not solved skip the signature and finish straight from the preview.
        if (etapas.getFechamento()) {
          if (etapas.getOsAssinada()) {
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE);
          } else {
            // Restores spinners and preview texts from the saved payload before the finish button
            // is set.
            preencherPreview();

            FechRetiradaPreviewHelper.setPreviewText(this.getString(R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoSemAssinatura(v));
            voltarPreviewFechamento.setVisibility(View.GONE);
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE);
          }
        } else {
          if (imagemPendente) {
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE);
          } else {
            if (voltarEquipamento) {
              FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.VISIBLE,
                      View.GONE,
                      View.GONE, View.GONE, View.GONE);
            } else {
              FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.VISIBLE, View.GONE, View.GONE,
                      View.GONE,
                      View.GONE, View.GONE, View.GONE);
            }
          }
        }
      }
    } else {
      // Reached when the OS is already signed.
      FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
              View.GONE, View.GONE, View.VISIBLE);
    }
  }

  private void salvarDadosFechamento() {
    // Creates a payload if none exists, keyed by call code and company.
    if (this.dadosFechamento == null) {
      this.dadosFechamento =
          new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
    }

    // Copies branch, cost centre, start date, technician and closing id from the call, the arrival
    // record, the login and the chosen closing.
    dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
    dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
    // The start date comes from statusTecnico, which carregarStatusTecnico fills in onStart.
    dadosFechamento.setDataInicioAtendimento(
        DateUtils.formatMillisUsaFull(this.statusTecnico.getInicioAtividade()));
    dadosFechamento.setCodTecnico(login.getCodTecnico());
    dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

    // Billing is "N" unless the closing bills visits. Unsolved calls that emit unproductive-visit
    // billing force "S"; otherwise the spinner decides.
    if (fechamento != null && fechamento.getGeraCobrancaVisita()) {
      if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
        dadosFechamento.setGeraCobranca("S");
      } else {
        // The spinner text equal to TextoPadrao.SIM gives "S"; any other text, NAO included, gives
        // "N".
        dadosFechamento.setGeraCobranca(
            this.cobrancaServico
                    .getSelectedItem()
                    .toString()
                    .equals(TextoPadrao.SIM.getValor())
                ? "S"
                : this.cobrancaServico
                        .getSelectedItem()
                        .toString()
                        .equals(TextoPadrao.NAO.getValor())
                    ? "N"
                    : "N");

      }
    } else {
      dadosFechamento.setGeraCobranca("N");
    }

    // With SAP integration the chosen Equipamento list goes in as the return list whenever
    // movement was flagged, solved or not.
    if (login.getIntegraSap())  {
      if(dadosFechamento.getMovimentouEquipamentoCliente()) {
        dadosFechamento.setDevolucaoEquipamento(equipamentos);
      }
    } else {
      // Without SAP integration, only solved closings with flagged movement send a list, converted
      // to EquipamentoFechamento.
      if (FechamentoRetiradaRules.estaSolucionado(fechamento)) {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
          List<EquipamentoFechamento> equipamentosCliente = new ArrayList<>();
          for (Equipamento equipamento : this.equipamentos) {
            // Items with both catalog id and product id send MAC, cost, product and catalog ids;
            // others send only codProduto.
            equipamentosCliente.add(
                (equipamento.getIdItemCatalogo() != null) && (equipamento.getIdProduto() != null)
                    ? new EquipamentoFechamento(
                        equipamento.getMac(),
                        equipamento.getValorCusto(),
                        equipamento.getIdProduto(),
                        equipamento.getIdItemCatalogo())
                    : new EquipamentoFechamento(equipamento.getCodProduto()));
          }
          dadosFechamento.setMovimentacaoRetirada(equipamentosCliente);
        }
      }
    }

    // Both texts start empty; the closing type decides how they are built.
    String justificativaReagendamento = "";
    String observacao = "";
    // Client absent: the justification becomes MOTIVO_REAGENDAMENTO filled with any earlier
    // justification and the closing description.
    if (FechamentoRetiradaRules.ehClienteAusente(fechamento)) {
      if (atendimento.getJustificativaReagendamento() != null
              && !atendimento.getJustificativaReagendamento().equals("")) {
        justificativaReagendamento = atendimento.getJustificativaReagendamento();
      }

      // A null or empty earlier justification leaves an empty string in the first format argument.
      justificativaReagendamento =
              String.format(
                      TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                      justificativaReagendamento,
                      fechamento.getDescricaoFechamento());
      dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);

      // In this branch the saved observation is built from the call's own observation with the
      // same format, and the typed text reaches only obsFechamentoLog.
      if (atendimento.getObservacao() != null) {
        observacao = atendimento.getObservacao();
      }
      // A null call observation becomes an empty string here.
      observacao =
              String.format(
                      TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                      observacao,
                      fechamento.getDescricaoFechamento());

      dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
      dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
    }else if (FechamentoRetiradaRules.ehClienteAusenteTres(fechamento)) {
      if (atendimento.getJustificativaReagendamento() != null
              && !atendimento.getJustificativaReagendamento().equals("")) {
        justificativaReagendamento = atendimento.getJustificativaReagendamento();
      }

      // The technician's name comes from the cached login.
      justificativaReagendamento =
              String.format(
                      TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(),
                      justificativaReagendamento,
                      login.getNomeTecnico());

      dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
      // Every case except the first absence type keeps the typed observation text.
      observacao = obsFechamentoInsCon.getText().toString();
    } else {
      dadosFechamento.setJustificativaReagendamento(justificativaReagendamento);
      observacao = obsFechamentoInsCon.getText().toString();
    }

    // The observation chosen above becomes the payload observation.
    dadosFechamento.setObsFechamento(observacao);
    // The log field always receives the typed text as it stands, without trimming.
    dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
    atualizarCobranca();
    // Marks the closing as saved so atualizarBotoesPreview goes to the preview next time, and
    // locks both spinners.
    etapas.setFechamento(true);
    // Both spinners are locked so the closing type and billing choice can no longer change.
    tipoFechamento.setEnabled(false);
    cobrancaServico.setEnabled(false);
    salvarEtapas();
    dialogSalvamento.dismiss();

    // A mandatory signature opens the dialog unless one is already held, then shows the sixth
    // slot.
    if (fechamento.getAssinaturaDigitalObrigatoria()) {
      if(!assinaturaCarregada && !assinado) {
        SignatureDialogHelper.showSignatureDialog(this, this.atendimento.getCodAtendimento());
      }
    } else {
      // Without a mandatory signature the send starts here and the method returns before the sixth
      // slot is shown.
      if (FechamentoRetiradaRules.estaSolucionado(fechamento)
          || !fechamento.getAssinaturaDigitalObrigatoria()) {
        enviarFechamento();
        return;
      }
      if(!assinaturaCarregada && !assinado) {
        SignatureDialogHelper.showSignatureDialog(this, this.atendimento.getCodAtendimento());
      }
    }

    // Reached only when the signature is mandatory.
    FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
            View.GONE, View.VISIBLE, View.GONE);
  }

  private void enviarFechamento() {
    // Shows the sending dialog (dialogEnvio) and hands the payload to
    // FechamentoAtendimento.fecharAtendimento.
    getDialogFechamento().show();
    FechamentoAtendimento.fecharAtendimento(this, login, dadosFechamento);
  }

  /**
   * Returns the image upload dialog shown in avancarImagemEvent.
   */
  public Dialog getDialogFinalizar() {
    return dialogImagens;
  }

  public void setDialogImagens(Dialog dialogImagens) {
    this.dialogImagens = dialogImagens;
  }

  /**
   * Returns dialogConfirmacao.
   */
  public Dialog getLoadingDialog() {
    return dialogConfirmacao;
  }

  public void setDialogConfirmacao(Dialog dialogConfirmacao) {
    this.dialogConfirmacao = dialogConfirmacao;
  }

  /**
   * Gives outside code the signature file that finalizarAtendimentoEvent sends.
   */
  public File getArquivoAssinatura() {
    return arquivoAssinatura;
  }

  public void setArquivoAssinatura(File arquivoAssinatura) {
    this.arquivoAssinatura = arquivoAssinatura;
  }

  public void setDialogSalvamento(Dialog dialogSalvamento) {
    this.dialogSalvamento = dialogSalvamento;
  }

  /**
   * Reads the spinner item at the given position as the current pick.
   */
  public void selecionarEquipamentoCliente(Integer position) {
    this.equipamentoSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
  }

  /**
   * Returns dialogFinalizacao, the dialog shown while the signature is sent.
   */
  public Dialog getDialogEnvioAssinatura() {
    return dialogFinalizacao;
  }

  public void setDialogFinalizacao(Dialog dialogFinalizacao) {
    this.dialogFinalizacao = dialogFinalizacao;
  }

  public void setDialogEquipamentos(Dialog dialogEquipamentos) {
    this.dialogEquipamentos = dialogEquipamentos;
  }

  /**
   * Returns dialogEnvio, the dialog shown by enviarFechamento.
   */
  public Dialog getDialogFechamento() {
    return dialogEnvio;
  }

  public void setDialogEnvio(Dialog dialogEnvio) {
    this.dialogEnvio = dialogEnvio;
  }

  /**
   * Returns the same dialog as getDialogFinalizar.
   */
  public Dialog getDialogAtendimento() {
    return dialogImagens;
  }

  public Atendimento getAtendimento() {
    return atendimento;
  }

  public DadosFechamento getDadosFechamento() {
    return dadosFechamento;
  }

  public Etapas getEtapas() {
    return etapas;
  }

  private void adicionarEquipamentoAdapter(Equipamento equipamento) {
    // Returns an equipment item to the spinner after it is removed from the pickup list.
    this.equipamentoAdapter.add(equipamento);
  }

  private void removerEquipamentoAdapter(Equipamento equipamento) {
    // Removes the first spinner item with the same codProduto; when none matches, nothing changes.
    boolean contem = false;
    int i = 0;

    for (; i < equipamentoAdapter.getCount(); i++) {
      // Codes are compared as long values, not as object references.
      if (equipamento.getCodProduto().longValue() == equipamentoAdapter.getItem(i).getCodProduto().longValue()) {
        contem = true;
        break;
      }
    }

    if (contem) {
      equipamentoAdapter.remove(equipamentoAdapter.getItem(i));
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The helper and dialogs are set up first because later steps and the card changes rely on
    // them.
    FechRetiradaPreviewHelper.setActivity(FechRetiradaActivity.this);
    FechRetiradaDialogs.configurarDialogos(this);

    // Requests the image types on every start.
    FechamentoAtendimento.carregarTiposImagens(this, login);

    // etapas must be loaded before carregarImagensSalvas, which reads getAnexarImagem.
    this.etapas = EtapasBox.findById(atendimento.getCodAtendimento());
    if (this.etapas == null) {
      this.etapas = new Etapas(atendimento.getCodAtendimento());
      // ativarPlano is false only when the contract status equals the AGUARDANDO_INSTALACAO
      // description.
      this.etapas.setAtivarPlano(!SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao().equals(atendimento.getStatusContrato()));
      salvarEtapas();
    }

    // Runs on every onStart; the file-name check inside keeps repeated starts from duplicating
    // previews.
    carregarImagensSalvas();

    // Reuses the saved payload, or starts a new one for this call.
    this.dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
    this.dadosFechamento =
        this.dadosFechamento == null
            ? new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa())
            : this.dadosFechamento;

    // Runs after the payload load because the observation box falls back to the saved observation.
    carregarStatusTecnico();
    // Runs last among the loads because it reads etapas and dadosFechamento and may change the
    // spinner selection.
    configurarSpinnersFechamento();
    // Hides the back button of the observation card and the equipment and material preview
    // layouts.
    ocultarPreviews();
  }

  private void carregarImagensSalvas() {
    // A new cache is saved at once so later saves update an existing entry.
    this.imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
    if (this.imagensSalvas == null) {
      this.imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
      salvarImagensSalvas();
    } else {
      // A non-blank cached path that resolves to a file counts as signed and loaded, and its
      // bitmap fills the signature preview.
      if ((this.imagensSalvas.getCaminhoAssinatura() != null && !this.imagensSalvas.getCaminhoAssinatura().trim().equals(""))) {
        arquivoAssinatura = ImageFileUtils.toFile(this.imagensSalvas.getCaminhoAssinatura());
        if (arquivoAssinatura != null) {
          assinado = true;
          assinaturaCarregada = true;
          // Shows the restored signature in the preview image.
          previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAssinatura.getAbsolutePath()));
        }
      }

      // Images are restored only while the image step is not complete.
      if (!etapas.getAnexarImagem() && this.imagensSalvas.getImagens() != null) {
        // Starts true only with at least one saved image, and any image not yet uploaded makes it
        // false. Two saved images with one unsent give false.
        boolean imagensCompletas = this.imagensSalvas.getImagens().size() > 0;
        for (ImagemSalva imagemSalva : this.imagensSalvas.getImagens()) {
          if (!imagemSalva.isEnviada()) {
            imagensCompletas = false;
          }

          // Entries holding the text "null" are skipped.
          if (!imagemSalva.getArquivo().equalsIgnoreCase("null")) {
            File arquivo = ImageFileUtils.toFile(imagemSalva.getArquivo());
            if (arquivo != null) {
              boolean imagemAdicionada = true;

              // Files already in imagens are matched by name and skipped.
              for (ImagemFechamento imagem : imagens) {
                if (imagem.getArquivo().getName().equals(arquivo.getName())) {
                  imagemAdicionada = false;
                  break;
                }
              }

              if (imagemAdicionada) {
                // The type is the file name's text before the first underscore; a name "X_123.jpg"
                // gives "X".
                String tipoImagem =
                    arquivo.getName().split("_").length >= 1
                        ? arquivo.getName().split("_")[0]
                        : "PADRAO";
                // The uploaded state comes from the cache, so the tile icon shows it.
                imagens.add(new ImagemFechamento(arquivo, tipoImagem, imagemSalva.isEnviada()));
                this.tiposImagensSelecionados.add(tipoImagem);

                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = 4;
                Bitmap imagemPreview =
                    Bitmap.createScaledBitmap(
                        BitmapFactory.decodeFile(imagemSalva.getArquivo(), bitmapOptions),
                        80,
                        80,
                        true);

                adicionarPreviewImagem(imagemPreview, quantidadeImagens);

                if (++quantidadeImagens >= maxImagens) {
                  addImageDocumento.setVisibility(View.GONE);
                }
              }
            }
          }
        }

        // Complete images or a return to the equipment list clear the pending-image flag.
        if (voltarEquipamento || imagensCompletas) {
          this.imagemPendente = false;
        }

        // The image step counts as done only when every saved image is uploaded.
        etapas.setAnexarImagem(imagensCompletas);
        salvarEtapas();
      }
    }
  }

  private void carregarStatusTecnico() {
    // A missing record is created with the current time but not saved here.
    this.statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

    if (this.statusTecnico == null) {
      this.statusTecnico =
          new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
    }

    // The arrival time is shown in the Brazilian date format.
    dataHoraChegada.setText(
        DateUtils.formatMillisBrFull(((StatusTecnicoAtendimento) this.statusTecnico)
            .getInicioAtividade()));

    String obsFechamento = this.obsFechamentoInsCon.getText().toString().trim();

    // Only an empty box is filled, first from the saved payload observation, then the call's
    // observation, else left empty.
    if (obsFechamento.trim().equals("")) {
      obsFechamentoInsCon.setText(
          dadosFechamento.getObsFechamento() != null
              ? dadosFechamento.getObsFechamento()
              : (atendimento.getObservacao() != null ? atendimento.getObservacao() : ""));
    }
  }

  private void configurarSpinnersFechamento() {
    // The spinner entries are the closing descriptions in the call's order.
    List<Fechamento> fechamentos = atendimento.getFechamentos();
    ArrayList<String> fechamentosAux = new ArrayList<>();
    for (Fechamento fechamento : fechamentos) {
      fechamentosAux.add(fechamento.getDescricaoFechamento());

      // A saved closing is restored only once the closing step is done and its id matches.
      if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
        // The description was just added, so its position is the list size minus one.
        this.posicaoFechamento = fechamentosAux.size() - 1;
        this.fechamento = fechamento;
      }
    }

    // Selections, including ones made by setSelection, go to onRemovalItemSelected through this
    // listener.
    tipoFechamento.setOnItemSelectedListener(new RemovalSelectionListener(this));
    ArrayAdapter<String> spinnerArrayAdapter =
        new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, fechamentosAux);
    spinnerArrayAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
    tipoFechamento.setAdapter(spinnerArrayAdapter);

    if (this.posicaoFechamento != null) {
      tipoFechamento.setSelection(this.posicaoFechamento);
    }

    if (etapas.getFechamento()) {
      if (this.posicaoFechamento != null) {
        tipoFechamento.setSelection(this.posicaoFechamento);
        tipoFechamento.setEnabled(false);
      }
    }

    // A saved spinner position is applied last, so it overrides the position found above.
    if (dadosFechamento.getPositionTipoFechamento() != null) {
      tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
    }

    // Billing selections are reported through CobrancaSelectionListener, which gets the
    // technician's name.
    cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(this, login.getNomeTecnico()));
    ArrayAdapter<String> spinnerCobrancaAdapter =
        new ArrayAdapter<>(
            this,
            R.layout.layout_item_simples_spinner,
            getResources().getStringArray(R.array.sim_nao));
    spinnerCobrancaAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
    cobrancaServico.setAdapter(spinnerCobrancaAdapter);

    // Billing is restored only when a closing was restored: the saved position first, then a
    // default on the first run, else the previous position.
    if (this.posicaoFechamento != null) {
      Integer positionCobranca = 0;

      if (dadosFechamento.getPositionGeraCobranca() != null) {
        positionCobranca = dadosFechamento.getPositionGeraCobranca();
        cobrancaAnterior = positionCobranca;
        cobrancaServico.setSelection(positionCobranca);
      } else if (cobrancaAnterior == null) {
        // Calls that do not bill upgrade or downgrade visits start at position 2, the others at
        // position 1.
        positionCobranca = !atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 2 : 1;
        cobrancaServico.setSelection(positionCobranca);
        cobrancaAnterior = cobrancaServico.getSelectedItemPosition();
      } else {
        cobrancaServico.setSelection(cobrancaAnterior);
      }
      // A saved billing choice is locked once the closing step is done.
      if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
        cobrancaServico.setEnabled(false);
      }
    } else {
      // Without a restored closing, position 0 is stored.
      cobrancaAnterior = 0;
    }

    // The chosen position is written back so the next start restores it.
    dadosFechamento.setPositionGeraCobranca(cobrancaAnterior);
    atualizarCobranca();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Every store and the signature path are written on each pause.
    salvarAtendimento();
    salvarEtapas();
    atualizarCobranca();
    salvarImagensSalvas();
    // Stores the signature path so a later start can restore it.
    persistirAssinatura();
  }

  public void persistirAssinatura() {
    // Nothing is written until a signature file is set.
    if (this.arquivoAssinatura != null) {
      this.imagensSalvas.setCaminhoAssinatura(this.arquivoAssinatura.getAbsolutePath());
      salvarImagensSalvas();
    }
  }

  private void sincronizarEquipamentos() {
    // Every loaded item is added to the pickup list and the spinner is emptied, so all loaded
    // equipment starts out chosen; removing an item returns it to the spinner.
    for (int i = 0; i < equipamentoAdapter.getCount(); i++) {
      this.equipamentos.add(equipamentoAdapter.getItem(i));
    }
    // The spinner is emptied after the copy, leaving the loaded items only in equipamentos.
    this.equipamentoAdapter.clear();
    ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter())
        .setEquipments(equipamentos);
    equipamentosClienteLista.getAdapter().notifyDataSetChanged();
  }

  /**
   * Set from outside once a signature is produced; finalizarAtendimentoEvent checks it.
   */
  public void setAssinado(Boolean assinado) {
    this.assinado = assinado;
  }

  public void configurarServicos() {

    // Spinner entries follow the order of atendimento.getServicos, which onCombinedItemSelected
    // relies on for its index lookup.
    List<Servico> servicos = atendimento.getServicos();

    ArrayList<String> servicoNome = new ArrayList<>();
    for (Servico servico : servicos) {
      servicoNome.add(servico.getDescricao());
    }
    // Selections reach onCombinedItemSelected through this listener.
    servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));
    ArrayAdapter<String> spinnerArrayAdapter =
        new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, servicoNome);
    spinnerArrayAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
    servicoCobranca.setAdapter(spinnerArrayAdapter);
  }

  public void onCombinedItemSelected(Integer position) {

    // The position indexes straight into the call's current service list.
    Servico servico = atendimento.getServicos().get(position);
    dadosFechamento.setIdServicoSelecionado(servico.getIdServico());
  }

  public void onRemovalItemSelected(Integer position) {
    // The position is saved in the payload before the closing is resolved.
    posicaoFechamento = position;
    dadosFechamento.setPositionTipoFechamento(position);
    atualizarCobranca();
    // The closing is matched by description, and the first equal description wins.
    String desc = tipoFechamento.getItemAtPosition(position).toString();

    // When no description matches, fechamento keeps its earlier value.
    for (Fechamento fechamentoAux : atendimento.getFechamentos()) {
      if (fechamentoAux.getDescricaoFechamento().equals(desc)) {
        fechamento = fechamentoAux;
        break;
      }
    }

    // Shows or hides the billing layout for the chosen closing.
    Functions.exibeCobranca(geraCobrancaLayout, fechamento, this.atendimento);
    // Changing the closing can change the whole step path, so the card is recomputed.
    atualizarBotoesPreview();
    // Services depend on the closing code, so they are reloaded for each selection.
    carregarServicos();
  }

  private void carregarServicos() {
    // The service list is replaced only after a valid session and a successful search.
    Log.e("populaServicos", "Aqui");

    LoginService.checkSession()
            .enqueue(new Callback<ApiResponse>() {
              @Override
              public void onResponse(Call<ApiResponse> apiCall, Response<ApiResponse> sessaoResponse) {
                // An unsuccessful session check or an empty body stops here, leaving the spinner
                // as it was.
                if (!sessaoResponse.isSuccessful() || sessaoResponse.body() == null) {
                  return;
                }

                // The search uses the current closing code and the session token from the check.
                Call<BuscaServicosResponse> buscaServicosCall =
                        ApiEndpoints.searchServicos(fechamento.getCodFechamento(), sessaoResponse.body().getToken());
                                Log.e("Tag",""+fechamento.getCodFechamento());

                buscaServicosCall.enqueue(
                                new Callback<BuscaServicosResponse>() {
                                  @Override
                                  public void onResponse(Call<BuscaServicosResponse> call,
                                                Response<BuscaServicosResponse> response
                                  ) {
                                    Log.e("Tag",""+response);
                                    if (response.isSuccessful() && response.body() != null) {
                                      BuscaServicosResponse servicosResponse =
                                              response.body();
                                      // The list is replaced before the spinner is rebuilt, so
                                      // spinner positions line up with onCombinedItemSelected.
                                      atendimento.setServicos(servicosResponse.getServicos());
                                      Log.e("Tag","Api call="+atendimento.getServicos());
                                      configurarServicos();
                                    }
                                  }

                                  @Override
                                  public void onFailure(Call<BuscaServicosResponse> call, Throwable throwable) {
                                  }
                                });
              }
              @Override
              public void onFailure(Call<ApiResponse> call, Throwable throwable) {
              }
            });
  }

  private void ocultarPreviews() {
    // Hides the back button on the observation card and both preview layouts.
    voltarObservacaoFechamento.setVisibility(View.GONE);
    materiaisPreviewLayout.setVisibility(View.GONE);
    equipamentosPreviewLayout.setVisibility(View.GONE);
  }

  private void preencherPreview() {
    // Starts from a blank Fechamento, replaced by the first closing whose code matches the saved
    // id.
    Fechamento fechamentoAux = new Fechamento();

    for (Fechamento fechamento : atendimento.getFechamentos()) {
      // Reads dadosFechamento.getIdFechamento, which salvarDadosFechamento sets.
      if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
        fechamentoAux = fechamento;
        break;
      }
    }

    int position = 0;
    // position ends at the first spinner entry equal to the saved closing's description.
    for (; position < tipoFechamento.getAdapter().getCount(); position++) {
      if (tipoFechamento
          .getAdapter()
          .getItem(position)
          .toString()
          .equals(fechamentoAux.getDescricaoFechamento())) {
        break;
      }
    }

    // The saved billing position is restored only when the saved closing bills visits.
    if (fechamentoAux.getGeraCobrancaVisita()) {
      cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
    }

    // Both spinners show the saved choices and stay locked.
    tipoFechamento.setSelection(position);
    tipoFechamento.setEnabled(false);
    cobrancaServico.setEnabled(false);

    // The preview shows SIM or NAO depending on whether the image step is done.
    anexarImagemPreview.setText(
        etapas.getAnexarImagem().booleanValue()
            ? TextoPadrao.SIM.getValor()
            : TextoPadrao.NAO.getValor());

    String equipamentos = "";
    // With SAP integration, the chosen list is replaced by the cached devolucao list, which the
    // text then lists. Otherwise, the text lists the codes of the saved movimentacao items.
    if (login.getIntegraSap()) {
      this.equipamentos = dadosFechamento.getDevolucaoEquipamento();
      if (this.equipamentos != null) {
        for (Equipamento equipamento : this.equipamentos) {
          equipamentos = equipamentos.concat(String.format("%s \n", equipamento.toString()));
        }
      }
    } else {
      // Without SAP integration, the text lists each saved item's code, one per line.
      if (dadosFechamento.getMovimentacaoRetirada() != null) {
        for (EquipamentoFechamento equipamento : dadosFechamento.getMovimentacaoRetirada()) {
          equipamentos = equipamentos.concat(String.format("%s \n", equipamento.getCodigo()));
        }
      }
    }

    equipamentosClientePreview.setText(equipamentos);
    observacaoPreview.setText(dadosFechamento.getObsFechamento());
  }

  public void setPosicaoCobranca(Integer position) {
    this.cobrancaAnterior = position;
    // A payload billing value of "N" clears any chosen service.
    if ("N".equals(dadosFechamento.getGeraCobranca())) {
      dadosFechamento.setIdServicoSelecionado(null);
      Log.e("setCobrancaAnterior",""+dadosFechamento.getIdServicoSelecionado());
    }
    // Shows or hides the service layout for the current closing and billing value.
    Functions.exibeServicoCobranca(servicoCobrancaLayout, this.fechamento, dadosFechamento.getGeraCobranca());
  }

  public Integer getPosicaoCobranca() {
    return this.cobrancaAnterior;
  }

  public Dialog getDialogCobranca() {
    return dialogCobranca;
  }

  public void setDialogCobranca(Dialog dialogCobranca) {
    this.dialogCobranca = dialogCobranca;
  }

  public void setAssinaturaFeita(Boolean aux) {
    // Sets the pending-image flag, not a signature state.
    this.imagemPendente = aux;
  }

  public void setTiposImagens(List<String> tiposImagensPadroes) {
    // Replaces the image types offered in the type dialog.
    this.tiposImagensPadroes = tiposImagensPadroes;
  }

  public void setDialogCarregamento(Dialog dialogCarregamento) {
    this.dialogCarregamento = dialogCarregamento;
  }

  public ImageView getPreviewAssinatura() {
    // Lets outside code show a signature bitmap in the preview.
    return previewAssinatura;
  }

  public Button getBotaoAvancar() {
    // Exposes the image advance button that avancarImagemEvent hides during upload.
    return avancarImagem;
  }

  public Button getViewAssinatura() {
    // Exposes the finish button.
    return finalizarAtendimento;
  }

  public void setAssinaturaCarregada(boolean assinaturaCarregada) {
    // Set to false to allow the signature dialog to open again.
    this.assinaturaCarregada = assinaturaCarregada;
  }

  public StatusTecnicoAtendimento getRegistroAtividade() {
    return statusTecnico;
  }

  public void onErroFechamento() {
    // After a failed send, the preview is rebuilt from the saved payload.
    preencherPreview();
    FechRetiradaPreviewHelper.setPreviewText(this.getString(R.string.finalziar_atendimento));
    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
    // The button resends the already-built payload, and going back stays hidden.
    avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoAposPreview(v));
    voltarPreviewFechamento.setVisibility(View.GONE);
    FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE,
            View.VISIBLE, View.GONE, View.GONE);
  }
}
