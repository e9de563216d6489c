/*
 * Runs a step-by-step closing screen for a rental installation service call, showing one card at a
 * time through FechInstLocaViewUpdater. onCreate loads the call by the id passed in the launching
 * Intent. onStart then restores steps, activation data, images, signature and closing data from
 * local stores. Choosing a closing type in the spinner leads to onInstallationItemSelected, which
 * rebuilds the visible step from saved progress in restaurarEtapaAtual. Button handlers move
 * between cards, and finalizarFechamento builds the DadosFechamento that FechamentoHelper sends.
 * Helper classes read and change the shared state through the public getters, setters and
 * callbacks, and the persistir methods save it on pause and on back navigation.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Locacao;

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
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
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
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
import br.net.rallazo.fechamento.atendimento.FechamentoHelper;
import br.net.rallazo.d.i.b.locacao.LocacaoActivationHelper;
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Activity whose fields hold the closing in progress: the call, its steps, closing data, selected
 * equipment and materials, attached images and signature state. The same objects are read and
 * replaced by outside helpers through the public accessors near the end, so changing a field's
 * type or meaning affects those callers too.
 */
public class FechInstLocaActivity extends AppCompatActivity {

    @BindView(R.id.avancarMaterial) Button                                  avancarMaterial;
    @BindView(R.id.voltarMaterial) Button                                  voltarMaterial;
    @BindView(R.id.avancarPreviewFechamento) Button                                  avancarPreviewFechamento;
    @BindView(R.id.voltarPreviewFechamento) Button                                  voltarPreviewFechamento;
    /**
     * Maximum number of thumbnails. Once proximaPosicaoImagem reaches 6, the add-image control is
     * hidden. excluirImagem shows it again after a deletion frees a slot.
     */
    private final int                                    limiteImagens                 = 6;
    @BindView(R.id.toolbar) Toolbar                                 toolbar;
    @BindView(R.id.drawer) DrawerLayout                            drawer;
    private      Unbinder                                unbinder;
    @BindView(R.id.dataHoraChegada) TextView                                dataHoraChegada;
    @BindView(R.id.tipoFechamento) Spinner                                 tipoFechamento;
    /**
     * Type labels offered as radio buttons in abrirDialogSelecaoImagem. The list starts from
     * Functions.getTiposImagensPadroes() and is replaced whenever carregarTiposImagens is called.
     */
    private List<String>                                 tiposImagensPadrao            = Functions.getTiposImagensPadroes();
    @BindView(R.id.anexarImagemPreview) TextView                                anexarImagemPreview;
    @BindView(R.id.materiaisPreview) TextView                                materiaisPreview;
    @BindView(R.id.equipamentosPreview) TextView                                equipamentosPreview;
    @BindView(R.id.observacaoPreview) TextView                                observacaoPreview;
    @BindView(R.id.equipamentosSpinner) AutoCompleteTextView                    equipamentosAutoComplete;
    @BindView(R.id.equiClientLay) LinearLayout                            equiClientLay;
    @BindView(R.id.groupSimNao) RadioGroup                              groupSimNao;
    @BindView(R.id.simMov) RadioButton                             simMov;
    @BindView(R.id.naoMov) RadioButton                             naoMov;
    @BindView(R.id.voltarTemMovimentacao) Button                                  voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacao) Button                                  avancarTemMovimentacao;
    @BindView(R.id.avancarEquipamento) Button                                  avancarEquipamento;
    @BindView(R.id.equipamentosLista) RecyclerView                            equipamentosLista;
    @BindView(R.id.materiaisLista) RecyclerView                            materiaisLista;
    @BindView(R.id.avancarImagem) Button                                  avancarImagem;
    @BindView(R.id.voltarImagem) Button                                  voltarImagem;
    @BindView(R.id.addImageDocumento) LinearLayout                            addImageDocumento;
    @BindView(R.id.gridDocumentos) GridLayout                              gridImagens;
    @BindView(R.id.obsFechamentoInsCon) EditText                                obsFechamentoInsCon;
    @BindView(R.id.avancarObservacaoFechamento) Button                                  avancarObservacaoFechamento;
    @BindView(R.id.voltarObservacaoFechamento) Button                                  voltarObservacaoFechamento;
    @BindView(R.id.finalizarAtendimento) Button                                  finalizarAtendimento;
    @BindView(R.id.fecharAtendimento) Button                                  fecharAtendimento;
    @BindView(R.id.avancarAtivarPlano) Button                                  avancarAtivarPlano;
    @BindView(R.id.visualizarOS) Button                                  visualizarOS;
    @BindView(R.id.previewFechamento) CardView                                previewFechamentoCard;
    @BindView(R.id.movimentaEquipamentos) CardView                                movimentaEquipamentosCard;
    @BindView(R.id.imagensFechamento) CardView                                imagensFechamentoCard;
    @BindView(R.id.movimentaMateriais) CardView                                movimentaMateriaisCard;
    @BindView(R.id.observacaoFechamento) CardView                                observacaoFechamentoCard;
    @BindView(R.id.instalacaoConluida) CardView                                instalacaoConluidaCard;
    @BindView(R.id.assinaturaFechamento) CardView                                assinaturaFechamentoCard;
    @BindView(R.id.temMovimentacaoEquipamento) CardView                                temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoMaterial) CardView                                temMovimentacaoMaterialCard;
    @BindView(R.id.visualizarOSAssinada) CardView                                visualizarOSAssinadaCard;
    @BindView(R.id.avancarTemMovimentacaoMaterial) Button                                  avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial) Button                                  voltarTemMovimentacaoMaterial;
    /**
     * Set when a stored signature file is restored, or when a helper calls setAssinaturaCarregada.
     * finalizarAtendimentoEvent only sends a signature while this is true. Together with assinado,
     * it stops the signature dialog from opening again.
     */
    private      Boolean                                 assinaturaCarregada           = false;
    private      StatusTecnicoAtendimento                statusTecnico;
    private      Login                                   login;
    private      Atendimento                             atendimento;
    private      DadosFechamento                         dadosFechamento;
    private      Etapas                                  etapas;
    private      Fechamento                              fechamentoAtual;
    private      Dialog                                  dialogBase;
    private      Dialog                                  dialogAuxiliar;
    private      Dialog                                  dialogEspera;
    private      Dialog                                  dialogUploadImagens;
    private      Dialog                                  dialogCarregamentoSap;
    private      Dialog                                  dialogSalvarFechamento;
    private      Dialog                                  dialogFinalizar;
    private      Dialog                                  dialogAguardandoRetorno;
    private      Dialog                                  dialogConfirmacaoFechamento;
    /**
     * Spinner index of the chosen closing type. It stays null until carregarTiposFechamento
     * matches the saved closing or the user picks one in the spinner.
     */
    private      Integer                                 posicaoTipoFechamento;
    private      EquipmentAdapter                        adapterEquipamentos;
    /**
     * Equipment chosen for movement. The list adapter gets this same list when created, and again
     * through setEquipments after each change. preencherPreviewFechamento may replace it with a
     * list loaded from the repository or taken from DadosFechamento.
     */
    private      List<Equipamento>                       equipamentosSelecionados;
    private      List<Material>                          materiaisSelecionados;
    private      Equipamento                             equipamentoSelecionado;
    private      ImagensSalvas                           imagensSalvas;
    /**
     * Images attached on this screen, kept in the same order as the thumbnails in gridImagens, so
     * a grid child index is also an index into this list. A camera capture appends its entry
     * before the camera opens, not after it returns.
     */
    private      List<ImagemFechamento>                  imagensAnexadas;
    private      File arquivoAssinatura;
    @BindView(R.id.groupSimNaoMaterial) RadioGroup                              groupSimNaoMaterial;
    @BindView(R.id.simMovMaterial) RadioButton                             simMovMaterial;
    @BindView(R.id.naoMovMaterial) RadioButton                             naoMovMaterial;
    private      AtivarPlano                             ativarPlano;
    private      Dialog                                  dialogBuscaEquipamentos;
    /**
     * Number of thumbnails shown, which is also the index of the next one. After the camera is
     * launched, the pending entry in imagensAnexadas sits at exactly this index until
     * onActivityResult either completes it or removes it.
     */
    private      int                                     proximaPosicaoImagem = 0;
    /**
     * Type chosen for a gallery pick. It is kept between escolherImagemGaleria and
     * onActivityResult because the gallery result does not carry the type.
     */
    private      String                                  tipoImagemAtual;
    /**
     * When true, restaurarEtapaAtual shows the image card instead of the observation card for an
     * unrecorded closing that is not a concluded installation. It is set when the camera opens, by
     * most activity results and when backing into the image step. It is cleared when leaving that
     * step.
     */
    private      Boolean                                 flagEtapaImagens     = false;
    /**
     * One type label per attached image, duplicates included, kept in the same order as
     * imagensAnexadas. avancarImagemEvent checks it against the types the current closing
     * requires.
     */
    private      List<String>                            tiposImagensSelecionadas;
    @BindView(R.id.previewAssinatura) ImageView                               previewAssinatura;
    /**
     * True once a signature counts as done. It is set when a stored signature is restored or
     * through setAssinado. While true, assinarNovamenteEvent and the restore and finish paths do
     * not reopen the signature dialog.
     */
    private      boolean                                 assinado             = false;
    /**
     * Set when the scanner is opened for a MAC address. A barcode result is only parsed while this
     * is true, and restaurarEtapaAtual reads it when choosing between the two equipment cards.
     * Once set, it stays true for the rest of the activity.
     */
    private      boolean leituraMacAtiva = false;


    /**
     * Saves every piece of closing state before leaving, including ativarPlano, which onPause does
     * not save. It then clears the keep-screen-on flag that onCreate added, and navigates to the
     * parent activity.
     */
    @Override
    public void onBackPressed() {
        persistirAtendimento();
        persistirAtivarPlano();
        persistirDadosFechamento();
        persistirEtapas();
        persistirImagensSalvas();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Loads the call whose id comes in the Intent extra named by TextoPadrao.COD_ATENDIMENTO,
     * using 0 when the extra is absent. requireNonNull throws if no call is found. Everything else
     * that depends on the call is loaded in onStart, so here the lists are only created empty and
     * bound once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_loca);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginBox.findFirstOrNew();
        atendimento = AtendimentoRepository.findById(
                getIntent().getLongExtra( TextoPadrao.COD_ATENDIMENTO.getValor(), 0 )
        );

        Objects.requireNonNull( atendimento );

        // An already closed call triggers onBackPressed at once. That call does not return early,
        // so the rest of onCreate still runs afterwards.
        if (atendimento.getFechado()) {
            onBackPressed();
        }

        equipamentosSelecionados = new ArrayList<>();
        materiaisSelecionados = new ArrayList<>();

        imagensAnexadas = new ArrayList<>();

        // The adapters wrap these exact list objects, so the lists must exist before
        // configurarListas runs.
        configurarListas();

        tiposImagensSelecionadas = new ArrayList<>();
    }

    /**
     * Binds each RecyclerView to a vertical LinearLayoutManager and to an adapter that wraps the
     * selection list created in onCreate. Later changes reach the screen through setEquipments or
     * setMaterials followed by notifyDataSetChanged.
     */
    private void configurarListas() {

        equipamentosLista.setAdapter(new InstallEquipmentAdapter(
                equipamentosSelecionados,
                FechInstLocaActivity.this));

        LinearLayoutManager llmEquipamentosLista = new LinearLayoutManager(FechInstLocaActivity.this, LinearLayoutManager.VERTICAL, false);
        FechInstLocaActivity.this.equipamentosLista.setLayoutManager(llmEquipamentosLista);

        materiaisLista.setAdapter(new MaterialAdapter(
                materiaisSelecionados,
                FechInstLocaActivity.this));

        LinearLayoutManager llmMateriaisLista = new LinearLayoutManager(FechInstLocaActivity.this, LinearLayoutManager.VERTICAL, false);
        FechInstLocaActivity.this.materiaisLista.setLayoutManager(llmMateriaisLista);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.menu_return, menu );
        return super.onCreateOptionsMenu( menu );
    }

    /**
     * Dismisses the base dialog so it does not outlive its window, and releases
     * FechInstLocaViewUpdater, which onStart started with this activity. ButterKnife views are
     * unbound last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( dialogBase != null ) {
            dialogBase.dismiss();
        }
        FechInstLocaViewUpdater.liberar();
        unbinder.unbind();
    }

    /**
     * The return item finishes without the full save that onBackPressed does; onPause still saves
     * most of the state. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }


    /**
     * Saves the call, steps, closing data, images and signature path each time the screen leaves
     * the foreground. ativarPlano is saved only by onBackPressed and onInstallationItemSelected.
     */
    @Override
    protected void onPause() {
        super.onPause();
        persistirAtendimento();
        persistirEtapas();
        persistirDadosFechamento();
        persistirImagensSalvas();
        persistirAssinaturaArquivo();
    }

    /**
     * Reloads all per-call state each time the activity starts, creating a fresh object when a
     * store has none. Order matters: etapas must exist before carregarAssinaturaEImagens reads it,
     * and both etapas and dadosFechamento must exist before carregarTiposFechamento matches the
     * saved closing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FechInstLocaViewUpdater.iniciar( this );

        FechamentoInstalacaoDialogs.showDialogsFor( this );
        FechamentoHelper.carregarPatrimonio( this, login );

        statusTecnico = StatusTecnicoAtendimentoRepository.findById( atendimento.getCodAtendimento() );
        if(statusTecnico == null){
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }

        // When nothing is stored, activation data is created for this call's code. It is not saved
        // here; it is saved later, by onInstallationItemSelected or on back navigation.
        ativarPlano = AtivarPlanoRepository.findById( atendimento.getCodAtendimento() );
        if ( ativarPlano == null ) {
            ativarPlano = new AtivarPlano( atendimento.getCodAtendimento() );
        }

        etapas = EtapasBox.findById( atendimento.getCodAtendimento() );
        if ( etapas == null ) {
            // A contract status that is present and differs from the awaiting-installation
            // description starts the new steps with activation enabled. A null status leaves
            // activation disabled. The new Etapas is saved at once, so this choice is made only
            // once per call.
            boolean ativacao = atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao());
            etapas = new Etapas( atendimento.getCodAtendimento() );
            etapas.setAtivarPlano(ativacao);
            persistirEtapas();
        }

        carregarAssinaturaEImagens();

        dadosFechamento = DadosFechamentoBox.findById( atendimento.getCodAtendimento() );
        if ( dadosFechamento == null ) {
            dadosFechamento = new DadosFechamento( atendimento.getCodAtendimento(), atendimento.getIdEmpresa() );
        }

        carregarTiposFechamento();

        // Restores the saved note only when it has non-blank text. Otherwise the field keeps
        // whatever it already shows.
        obsFechamentoInsCon.setText(
                dadosFechamento.getObservacao() != null && !dadosFechamento.getObservacao().trim().equals("") ?
                        dadosFechamento.getObservacao() : obsFechamentoInsCon.getText()
        );

        // The technician status is read again just before formatting the arrival time. With no
        // stored record, a new one starts at the current time, and that time is what the screen
        // shows.
        statusTecnico = StatusTecnicoAtendimentoRepository.findById( atendimento.getCodAtendimento() );
        if (statusTecnico == null) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }

        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));

        // The client equipment layout is hidden on every start.
        equiClientLay.setVisibility(View.GONE);
    }

    /**
     * Restores the saved signature and images for the call. On the first visit, an empty
     * ImagensSalvas is created and saved. Otherwise, a stored signature path becomes a file drawn
     * in the preview and marks the signature as done. While the image step is not finished, each
     * saved image that is not already attached gets an entry and a thumbnail. The step is then
     * marked finished only if there is at least one image and every image was sent.
     */
    private void carregarAssinaturaEImagens() {
        imagensSalvas = ImagensSalvasBox.findById( atendimento.getCodAtendimento() );
        if ( imagensSalvas == null ) {
            imagensSalvas = new ImagensSalvas( atendimento.getCodAtendimento() );
            persistirImagensSalvas();
        } else {
            if ( imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals( "" ) ) {
                arquivoAssinatura = ImageFileUtils.toFile( imagensSalvas.getCaminhoAssinatura() );
                if ( arquivoAssinatura != null ) {
                    assinaturaCarregada = true;
                    assinado = true;
                    previewAssinatura.setImageBitmap( BitmapFactory.decodeFile( arquivoAssinatura.getAbsolutePath() ) );
                }
            }
            if ( !etapas.getAnexarImagem() && imagensSalvas.getImagens() != null ) {
                // Starts as true only when at least one image exists, and any unsent image makes
                // it false. Example: three saved images with one unsent give false, so the image
                // step stays open and flagEtapaImagens is kept.
                boolean concluidas = imagensSalvas.getImagens().size() > 0;

                for ( ImagemSalva imagemSalva : imagensSalvas.getImagens() ) {
                    if ( !imagemSalva.isEnviada() ) {
                        concluidas = false;
                    }

                    // Entries whose path is the literal text null are skipped, but an unsent one
                    // has already made the step incomplete.
                    if ( !imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                        File arquivo = ImageFileUtils.toFile( imagemSalva.getCaminho() );
                        if ( arquivo != null ) {
                            boolean novaImagem = true;
                            // Matching by file name stops repeated onStart calls from adding the
                            // same image and thumbnail twice.
                            for ( ImagemFechamento imagem : imagensAnexadas ) {
                                if ( imagem.getArquivo().getName().equals( arquivo.getName() ) ) {
                                    novaImagem = false;
                                    break;
                                }
                            }

                            if ( novaImagem ) {
                                // The type is the part of the file name before the first
                                // underscore. Example: TYPE_123.jpg gives TYPE, and a name with no
                                // underscore gives the whole name.
                                String tipo = arquivo.getName().split( "_" ).length >= 1 ? arquivo.getName().split( "_" )[ 0 ] : "PADRAO";
                                imagensAnexadas.add( new ImagemFechamento( arquivo, tipo, imagemSalva.isEnviada() ) );
                                tiposImagensSelecionadas.add( tipo );

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 4 decodes at a quarter of the width and height,
                                // which keeps memory low before scaling to the 80 by 80 thumbnail.
                                options.inSampleSize = 4;
                                Bitmap miniatura = BitmapFactory.decodeFile( imagemSalva.getCaminho(), options );
                                miniatura = Bitmap.createScaledBitmap( miniatura, 80, 80, true );

                                adicionarMiniaturaImagem( miniatura, proximaPosicaoImagem );
                                proximaPosicaoImagem++;
                                // When the sixth thumbnail is reached, the add button is hidden,
                                // which caps restored images at limiteImagens just like new ones.
                                if ( proximaPosicaoImagem >= limiteImagens ) {
                                    addImageDocumento.setVisibility( View.GONE );
                                }
                            }
                        }
                    }
                }

                if ( concluidas ) {
                    flagEtapaImagens = false;
                }

                // The result is stored even when it is false, so each start re-checks the step
                // against the saved images.
                etapas.setAnexarImagem( concluidas );
                persistirEtapas();
            }
        }
    }

    /**
     * Fills the closing-type spinner with the call's closing descriptions in list order and sets
     * the starting selection. The saved closing is matched by code only once the closing step is
     * done, and a match then locks the spinner. A spinner position saved in DadosFechamento is
     * applied last, so it overrides the code match.
     */
    private void carregarTiposFechamento() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String>     tiposFechamentos = new ArrayList<>();

        for ( Fechamento fechamento : fechamentos ) {
            tiposFechamentos.add( fechamento.getDescricaoFechamento() );
            if ( etapas.getFechamento() &&
                    dadosFechamento.getCodFechamento() != null &&
                    fechamento
                            .getCodFechamento()
                            .longValue() == dadosFechamento
                            .getCodFechamento()
                            .longValue()
            ) {
                // Index of the description just added. Example: a match on the third closing gives
                // 2.
                posicaoTipoFechamento = tiposFechamentos.size() - 1;
                fechamentoAtual = fechamento;
            }
        }

        // The listener is attached before the adapter and the selections below, so those
        // selections can reach it.
        tipoFechamento.setOnItemSelectedListener( new InstallationSelectionListener(this));

        ArrayAdapter<String> tiposFechamentoAdapter = new ArrayAdapter<>( this, R.layout.layout_item_simples_spinner, tiposFechamentos );
        tiposFechamentoAdapter.setDropDownViewResource( R.layout.layout_item_simples_spinner );
        tipoFechamento.setAdapter( tiposFechamentoAdapter );

        if ( posicaoTipoFechamento != null ) {
            tipoFechamento.setSelection( posicaoTipoFechamento );
        }

        if (etapas.getFechamento() && posicaoTipoFechamento != null) {
            tipoFechamento.setSelection(posicaoTipoFechamento) ;
            // Once the closing has been recorded, the closing type can no longer be changed on
            // this screen.
            tipoFechamento.setEnabled(false);
        }

        if ( dadosFechamento.getPosicaoTipoFechamento() != null ) {
            tipoFechamento.setSelection( dadosFechamento.getPosicaoTipoFechamento() );
        }
    }

    /* Restaura a etapa exibida conforme o progresso salvo do fechamento */
    private void restaurarEtapaAtual() {
        // Chooses the card and buttons from saved progress, checking in this order: the closing
        // code -100, a signed OS, whether the status is a concluded installation, whether the
        // closing was recorded, and then the signature rules. The -100 code hides every card. Each
        // other path ends by showing exactly one card.
        if ( fechamentoAtual.getCodFechamento().longValue() == -100L ) {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
            return;
        }

        // A signed OS skips all of the checks below and shows only the tenth card.
        if ( !etapas.getOsAssinada() ) {
            // For a closing whose status is not a concluded installation and that has not been
            // recorded, the flow goes straight to observations (seventh card). When
            // flagEtapaImagens is set, it goes to images (second card) instead. The preview's
            // forward button is relabeled as finish, with no icon.
            if ( FechamentoInstalacaoChecks.getCodigoStatus( fechamentoAtual, ativarPlano ) != StatusFechamento.INSTALACAO_CONCLUIDA ) {
                if ( !etapas.getFechamento() ) {
                    if ( !flagEtapaImagens ) {
                        FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE,GONE,GONE );
                    } else {
                        FechInstLocaViewUpdater.exibirCards( GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
                    }
                    FechInstLocaViewUpdater.exibirBotoes( VISIBLE,VISIBLE,VISIBLE,VISIBLE,VISIBLE,VISIBLE,VISIBLE,GONE,VISIBLE,VISIBLE,GONE,VISIBLE );
                    FechInstLocaViewUpdater.setTextoAvancarPreview( getString( R.string.finalziar_atendimento ) );
                    avancarPreviewFechamento.setCompoundDrawables( null, null, null, null );
                    return;
                }
                if ( etapas.getOsAssinada() ) {
                    FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE );
                    return;
                }
                // A recorded closing that is not a concluded installation fills the preview and
                // wires its forward button to send the closing. The back button is hidden, so the
                // only way on is to finish.
                preencherPreviewFechamento();
                FechInstLocaViewUpdater.setTextoAvancarPreview( getString( R.string.finalziar_atendimento ) );
                avancarPreviewFechamento.setCompoundDrawables( null, null, null, null );
                avancarPreviewFechamento.setOnClickListener( view -> onFinalizarFechamentoClick( view ) );
                voltarPreviewFechamento.setVisibility( View.GONE );
                FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE,GONE );
                return;
            }

            // From here on, the status is a concluded installation.
            voltarObservacaoFechamento.setVisibility( View.VISIBLE );
            if ( !etapas.getFechamento() ) {
                // An active contract or an enabled activation step routes to the next pending
                // work. Required images not yet done show images. No stock movement, or equipment
                // rule NAO, shows observations. An equipment rule other than SIM with no MAC scan
                // shows the third card; otherwise the fourth card is shown. Any other contract
                // shows the first card.
                if ( ( atendimento.getStatusContrato() != null
                        && !atendimento.getStatusContrato().equals( SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao() ) )
                        || etapas.getAtivarPlano() ) {
                    if ( fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem() ) {
                        FechInstLocaViewUpdater.exibirCards( GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
                    } else if ( !atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao()
                            .getMovimentaEquipamento().equalsIgnoreCase( OpcaoMovimentacao.NAO.name() ) ) {
                        FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE,GONE,GONE );
                    } else if ( !atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                            .equalsIgnoreCase( OpcaoMovimentacao.SIM.name() ) && !leituraMacAtiva ) {
                        FechInstLocaViewUpdater.exibirCards( GONE,GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
                    } else {
                        FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE );
                    }
                } else {
                    FechInstLocaViewUpdater.exibirCards( VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
                }
                // While installation steps remain, the preview's forward button reads advance and
                // carries the forward arrow icon.
                FechInstLocaViewUpdater.exibirBotoes( VISIBLE,VISIBLE,VISIBLE,VISIBLE,VISIBLE,VISIBLE,GONE,VISIBLE,VISIBLE,VISIBLE,GONE,VISIBLE );
                FechInstLocaViewUpdater.setTextoAvancarPreview( getString( R.string.avancar ) );
                avancarPreviewFechamento.setCompoundDrawables( null, null,
                        getDrawable( R.drawable.icone_botao_prosseguir_24px ), null );
                return;
            }

            // A recorded installation closing fills the preview first. If no signature is
            // required, or the signature step is already done, the forward button sends the
            // closing. Otherwise the signature dialog opens unless a signature already counts, and
            // the ninth card is shown.
            preencherPreviewFechamento();
            if ( !fechamentoAtual.getAssinaturaDigitalObrigatoria() ) {
                FechInstLocaViewUpdater.setTextoAvancarPreview( getString( R.string.finalziar_atendimento ) );
                avancarPreviewFechamento.setCompoundDrawables( null, null, null, null );
                avancarPreviewFechamento.setOnClickListener( view -> onFinalizarSemAssinaturaClick( view ) );
                voltarPreviewFechamento.setVisibility( View.GONE );
                FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE,GONE );
                return;
            }
            if ( etapas.getAssinatura() ) {
                FechInstLocaViewUpdater.setTextoAvancarPreview( getString( R.string.finalziar_atendimento ) );
                avancarPreviewFechamento.setCompoundDrawables( null, null, null, null );
                avancarPreviewFechamento.setOnClickListener( view -> onFinalizarAssinadoClick( view ) );
                voltarPreviewFechamento.setVisibility( View.GONE );
                FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE,GONE );
                return;
            }
            if ( !assinado && !assinaturaCarregada ) {
                SignatureDialogHelper.showSignatureDialog( this, atendimento.getCodAtendimento() );
            }
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE );
        } else {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE );
        }
    }

    /**
     * All four finish handlers lead to the same send through mostrarDialogoIntegracaoSapEnvio;
     * only the wiring point in the preview differs.
     */
    private void onFinalizarAssinadoClick(View view) {
        mostrarDialogoIntegracaoSapEnvio();
    }

    private void onFinalizarSemAssinaturaClick(View view) {
        mostrarDialogoIntegracaoSapEnvio();
    }

    private void onFinalizarFechamentoClick(View view) {
        mostrarDialogoIntegracaoSapEnvio();
    }

    private void onFinalizarPreviewClick(View view) {
        mostrarDialogoIntegracaoSapEnvio();
    }

    /**
     * Reads the checked type from the dialog's radio buttons and strips the required suffix that
     * abrirDialogSelecaoImagem added. It keeps the type in tipoImagemAtual for onActivityResult,
     * then opens a chooser that offers a content picker plus the media store picker. With no type
     * checked, it only shows a message and leaves the dialog open.
     */
    private void escolherImagemGaleria( List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View view) {
        boolean     tipoSelecionado = false;
        String      tipo = "PADRAO";
        for ( RadioButton radioButton : radioButtons ) {
            if ( radioGroup.getCheckedRadioButtonId() == radioButton.getId() ) {
                tipo = radioButton.getText().toString().replace( " (*OBRIGATÓRIO)", "" );
                tipoSelecionado = true;
                break;
            }
        }

        if ( tipoSelecionado ) {
            // A blank label falls back to PADRAO, so every image gets a non-empty type.
            tipoImagemAtual = !tipo.trim().equals( "" ) ? tipo.trim() : "PADRAO";
            Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
            intent1.setType("image/*");
            Intent intent2 = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent2.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent1, getString(R.string.selecione_imagem));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { intent2 });
            startActivityForResult( Intent.createChooser(
                    chooserIntent,
                    getString( R.string.selecione_imagem )
            ),TipoCaptura.GALERIA.getCodigo());

            dialog.dismiss();
        }
        else{
            Functions.alertInfor( radioGroup, getString( R.string.deve_selecionar_tipo_foto ) );
        }
    }

    /**
     * Reads the type the same way as the gallery path. The type is then passed directly to
     * abrirCameraImagem rather than stored in tipoImagemAtual, because the camera entry is created
     * before launch.
     */
    private void tirarFotoImagem( List<RadioButton> radioButtons, RadioGroup radioGroup, Dialog dialog, View view) {
        boolean     tipoSelecionado = false;
        String      tipo = "PADRAO";
        for ( RadioButton radioButton : radioButtons ) {
            if ( radioGroup.getCheckedRadioButtonId() == radioButton.getId() ) {
                tipo = radioButton.getText().toString().replace( " (*OBRIGATÓRIO)", "" );
                tipoSelecionado = true;
                break;
            }
        }

        if ( tipoSelecionado ) {

            abrirCameraImagem( !tipo.trim().equals( "" ) ? tipo.trim() : "PADRAO" );
            dialog.dismiss();
        }
        else{
            Functions.alertInfor( radioGroup, getString( R.string.deve_selecionar_tipo_foto ) );
        }
    }

    /**
     * Builds a full-screen dialog with one radio button per available image type. A type listed in
     * the current closing's required images gets the ' (*OBRIGATÓRIO)' suffix, which both pick
     * handlers remove again. Example: required [A] with available [A, B] gives the buttons 'A
     * (*OBRIGATÓRIO)' and 'B'.
     */
    private void abrirDialogSelecaoImagem() {
        Dialog dialog = new Dialog( this );
        View dialogView = LayoutInflater.from( this ).inflate( R.layout.dialog_selecionar_imagem, null );
        RadioGroup radioGroup = dialogView.findViewById( R.id.radioGroup );
        List<RadioButton> radioButtons = new ArrayList<>();

        for ( String tipo : tiposImagensPadrao ) {
            RadioButton radioButton = new RadioButton( this );
            radioButton.setText( fechamentoAtual.getImagensFechamento() != null && fechamentoAtual.getImagensFechamento().size() > 0 &&
                    fechamentoAtual.getImagensFechamento().contains( tipo ) ?
                    String.format("%s (*OBRIGATÓRIO)", tipo ) : tipo );
            radioGroup.addView( radioButton );
            radioButtons.add( radioButton );
        }

        dialogView.findViewById( R.id.galeria ).setOnClickListener( (v -> escolherImagemGaleria( radioButtons, radioGroup, dialog, v)) );
        dialogView.findViewById( R.id.tirarFoto ).setOnClickListener( (v -> tirarFotoImagem( radioButtons, radioGroup, dialog, v)) );

        dialogView.findViewById( R.id.cancelar ).setOnClickListener( (v -> dialog.dismiss()) );

        dialog.setContentView( dialogView );
        dialog.getWindow().setBackgroundDrawable( getResources().getDrawable( R.drawable.cinza_translucido ) );
        // Sets the dialog window to the full display size, so the dialog covers the whole screen.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize( size );
        dialog.getWindow().setLayout( size.x, size.y );
        dialog.show();
    }

    /**
     * Finds the clicked view's index among the grid children. Thumbnails are added in the same
     * order as imagensAnexadas, so that index selects the matching image.
     */
    private void onImagemGridClick(View view) {
        int posicao = 0;
        while ( posicao < gridImagens.getChildCount() && !gridImagens.getChildAt( posicao ).equals( view ) ) {
            posicao++;
        }
        mostrarPreviewImagem( posicao );
    }

    /**
     * Shows a full-screen dialog with the image's type, its one-based position, the full file
     * scaled to 380 by 350, and a delete button bound to this position.
     */
    private void mostrarPreviewImagem( int posicao ) {
        ImagemFechamento imagem = imagensAnexadas.get( posicao );

        Dialog dialog = new Dialog( this );
        View dialogView = LayoutInflater.from( this ).inflate( R.layout.dialog_preview_imagem, null );

        TextView titulo = dialogView.findViewById( R.id.titulo );
        // Example: the second image, of type X, gets the title 'Imagem X: 2'.
        titulo.setText( String.format(
                "Imagem %s: %s",
                imagem.getTipo(),
                posicao + 1 ) );

        Button voltar = dialogView.findViewById( R.id.voltar );
        voltar.setOnClickListener( (v -> dialog.dismiss()) );

        Button excluir = dialogView.findViewById( R.id.excluir );
        excluir.setOnClickListener( (v -> excluirImagem( posicao, dialog, v )) );

        ImageView preview = dialogView.findViewById( R.id.imagem );
        preview.setImageBitmap(
                Bitmap.createScaledBitmap(
                        BitmapFactory.decodeFile( imagem.getArquivo().getAbsolutePath() ),
                        380,
                        350,
                        true
                )
        );

        dialog.setContentView( dialogView );
        dialog.getWindow().setBackgroundDrawable( getResources().getDrawable( R.drawable.cinza_translucido ) );
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize( size );
        dialog.getWindow().setLayout( size.x, size.y );
        dialog.show();
    }

    /**
     * Removes one attachment from everywhere it is tracked: the first saved entry with the same
     * absolute path, the first matching type label, the grid view and the in-memory list. It then
     * decrements the counter and shows the add button, since a slot is now free. The saved list is
     * persisted before the views change. With no attachments, only the dialog is closed.
     */
    private void excluirImagem( int posicao, Dialog dialog, View view ) {
        if ( imagensAnexadas.size() > 0 ) {
            String  caminho    = imagensAnexadas.get( posicao ).getArquivo().getAbsolutePath();
            boolean encontrado = false;
            int     index      = 0;

            for ( ImagemSalva imagemSalva : imagensSalvas.getImagens() ) {
                if ( imagemSalva.getCaminho().equals( caminho ) ) {
                    encontrado = true;
                    break;
                }
                index++;
            }

            if ( encontrado )
                imagensSalvas.getImagens().remove( index );

            index = 0;
            String      tipo       = imagensAnexadas.get( posicao ).getTipo();
            encontrado = false;

            // Only the first occurrence is removed. Example: with two images of type A, deleting
            // one leaves one A, so the required-type check still passes.
            for ( String tipoImagem : tiposImagensSelecionadas ) {
                if ( tipoImagem.equals( tipo ) ) {
                    encontrado = true;
                    break;
                }
                index++;
            }

            if ( encontrado ) {
                tiposImagensSelecionadas.remove( index );
            }

            persistirImagensSalvas();

            gridImagens.removeViewAt( posicao );
            imagensAnexadas.remove( posicao );
            proximaPosicaoImagem--;
            addImageDocumento.setVisibility( View.VISIBLE );
        }
        dialog.dismiss();
    }

    /**
     * Creates the target file for the type and contract, and gives the camera that file through a
     * FileProvider URI. It appends the pending ImagemFechamento and type before launch, so
     * onActivityResult finds them at index proximaPosicaoImagem. If no camera app resolves or the
     * file cannot be created, nothing is appended or launched, but flagEtapaImagens is still set.
     */
    private void abrirCameraImagem(String tipo) {
        flagEtapaImagens = true;
        Intent takePictureIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
        if ( takePictureIntent.resolveActivity( getPackageManager() ) != null ) {
            File arquivo = null;
            try {
                arquivo = ImageFileUtils.createImageFile( this, tipo, atendimento.getCodContrato() );
            } catch ( IOException e ) {
                e.printStackTrace();
            }

            if ( arquivo != null ) {
                // The provider authority is TextoPadrao.PROVIDER formatted with the application's
                // package name.
                Uri imageUri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        String.format(
                                TextoPadrao.PROVIDER.getValor(),
                                getApplicationContext().getPackageName() ),
                        arquivo
                );

                takePictureIntent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri );
                imagensAnexadas.add( new ImagemFechamento( arquivo, tipo ) );
                tiposImagensSelecionadas.add( tipo );
                startActivityForResult( takePictureIntent, TipoCaptura.FOTO.getCodigo() );
            }
        }
    }

    /**
     * Inflates a thumbnail with a unique id, and shows the image's type plus an icon for whether
     * it was already uploaded. Clicks go to onImagemGridClick. The view is inserted at
     * proximaPosicaoImagem; callers increment the counter only after this call, so new thumbnails
     * go after the existing ones.
     */
    private void adicionarMiniaturaImagem( Bitmap miniatura, int posicao ) {
        View    view      = LayoutInflater.from( this ).inflate( R.layout.preview_imagem, null );
        int     viewId    = View.generateViewId();
        view.setId( viewId );
        ImageView imageView = view.findViewById( R.id.foto );
        ImageView icon      = view.findViewById( androidx.media.R.id.icon );
        TextView  tipo      = view.findViewById( R.id.tipo );
        tipo.setText( imagensAnexadas.get( posicao ).getTipo() );
        icon.setImageDrawable( getDrawable( imagensAnexadas.get( posicao ).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload ) );
        imageView.setImageBitmap( miniatura );
        view.setOnClickListener( (v -> onImagemGridClick( v )) );
        gridImagens.addView( view, proximaPosicaoImagem );
    }

    /**
     * Remembers the autocomplete pick and adds it at once, with no separate add tap needed.
     */
    private void onEquipamentoSelecionado(AdapterView<?> parent, View view, int position, long id) {
        equipamentoSelecionado = adapterEquipamentos.getItem(position);
        adicionaEquipamentoEvent();
    }

    /**
     * Fills the preview card from the saved closing data rather than from the screen's current
     * state. Each section runs in its own try, so a failure in one still lets the others fill.
     * Without SAP integration, the selections are reloaded from the repositories by their saved
     * codes. With integration, they are taken directly from DadosFechamento. Either way, the
     * selection fields are replaced.
     */
    public void preencherPreviewFechamento() {
        /* Preparar tipo fechamento salvo */

        try {
            Fechamento fechamento = new Fechamento();

            for ( Fechamento fech : atendimento.getFechamentos() ) {
                if ( (fech.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue())) {
                    fechamento = fech;
                    break;
                }
            }

            // Selects the spinner item whose text matches the saved closing's description,
            // comparing by text.
            int posicao = 0;
            while ( posicao < tipoFechamento.getAdapter().getCount()
                    && !tipoFechamento.getAdapter().getItem( posicao ).toString().equals( fechamento.getDescricaoFechamento() ) ) {
                posicao++;
            }
            tipoFechamento.setSelection( posicao );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        /* Preparar anexo de imagens */

        try {
            TextoPadrao anexarImagem       = etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO;
            anexarImagemPreview.setText( anexarImagem.getValor() );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        /* Preparar equipamentos e materiais */

        try {
            if ( !login.getIntegraSap() ) {
                if ( dadosFechamento.getEquipamentosFechamento() != null ) {
                    long[] idEquipamentos;
                    idEquipamentos = new long[ dadosFechamento.getEquipamentosFechamento().size() ];

                    for ( int i = 0; i < idEquipamentos.length; i++ ) {
                        idEquipamentos[ i ] = dadosFechamento.getEquipamentosFechamento().get( i ).getCodProduto();
                    }

                    equipamentosSelecionados = EquipamentoRepository.findByIds( idEquipamentos );
                }

                if ( dadosFechamento.getMateriaisFechamento() != null ) {
                    long[] idMateriais;
                    idMateriais = new long[ dadosFechamento.getMateriaisFechamento().size() ];

                    for ( int i = 0; i < idMateriais.length; i++ ) {
                        idMateriais[ i ] = dadosFechamento.getMateriaisFechamento().get( i ).getCodMaterial();
                    }

                    materiaisSelecionados = MaterialRepository.findByIds( idMateriais );

                    // Only the MaterialFechamento entries carry quantities, so they are copied
                    // onto the loaded materials by matching material codes.
                    for ( Material material : materiaisSelecionados ) {
                        for ( MaterialFechamento materialFechamento : dadosFechamento.getMateriaisFechamento() ) {
                            if ( materialFechamento.getCodMaterial().longValue() == material.getCodMaterial().longValue() ) {
                                material.setQuantidadeMaterial( materialFechamento.getQuantidadeMaterial() );
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentosSelecionados = dadosFechamento.getEquipamentos();
                materiaisSelecionados = dadosFechamento.getMateriais();
            }

            // Each item's toString is followed by a space and a newline. Example: two items give
            // 'A \nB \n'.
            String previewEquipamentos = "";
            for ( Equipamento equipamento : equipamentosSelecionados ) {
                previewEquipamentos = previewEquipamentos.concat( String.format(
                        "%s \n",
                        equipamento.toString() ) );
            }

            String previewMateriais = "";
            for ( Material material : materiaisSelecionados ) {
                previewMateriais = previewMateriais.concat( String.format(
                        "%s \n",
                        material.toString() ) );
            }

            equipamentosPreview.setText( previewEquipamentos );
            materiaisPreview.setText( previewMateriais );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText( dadosFechamento.getObservacao() );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void onConfirmarFechamento(DialogInterface dialog, int id) {
        exibirConfirmacaoFechamento();
    }

    /**
     * Receives a spinner position and saves it. It then finds the closing whose description
     * matches the spinner text; the first match wins, and with no match the current closing is
     * kept. Its code is stored in the activation data, both objects are saved, and the step is
     * redrawn. The link between spinner items and closings is the description text, not the code.
     */
    public void onInstallationItemSelected( Integer position ) {
        posicaoTipoFechamento = position;
        dadosFechamento.setPosicaoTipoFechamento( position );
        persistirDadosFechamento();

        String descricaoFechamento = tipoFechamento
                .getItemAtPosition( position )
                .toString();

        for ( Fechamento fechamento : atendimento.getFechamentos() ) {
            if ( fechamento.getDescricaoFechamento().equals( descricaoFechamento ) ) {
                fechamentoAtual = fechamento;
                break;
            }
        }

        ativarPlano.getDadosAtivacao().setIdFechamento(fechamentoAtual.getCodFechamento());
        persistirAtivarPlano();
        restaurarEtapaAtual();
    }

    /**
     * Public entry point that fills the preview from saved data and wires its forward button to
     * send. The back button is hidden, so this state can only end by finishing.
     */
    public void mostrarPreviewFechamento() {
        preencherPreviewFechamento();
        FechInstLocaViewUpdater.setTextoAvancarPreview( getString( R.string.finalziar_atendimento ) );
        avancarPreviewFechamento.setCompoundDrawables( null, null, null, null );
        avancarPreviewFechamento.setOnClickListener( view -> onFinalizarPreviewClick( view ) );
        voltarPreviewFechamento.setVisibility( View.GONE );
        FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,GONE,VISIBLE,GONE,GONE );
    }

    /**
     * Chooses the next stock-movement card from the call's rule. Equipment rule SIM marks
     * equipment as moving and shows the fourth card; any other value that is not NAO shows the
     * third. Equipment NAO falls through to the material rule: NAO shows observations, SIM marks
     * materials as moving, loads materials and shows the sixth card, and anything else shows the
     * fifth. With stock movement off, a notice is shown and observations follow.
     */
    public void mostrarEtapaMovimentacao() {
        if ( atendimento.getMovimentaEstoqueAtendimento() ) {
            if ( !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase( OpcaoMovimentacao.NAO.name() ) ) {
                if ( atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase( OpcaoMovimentacao.SIM.name() ) ) {
                    dadosFechamento.setMovimentaEquipamento( true );
                    FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,VISIBLE,GONE, GONE,GONE,GONE,GONE,GONE );
                } else {
                    FechInstLocaViewUpdater.exibirCards( GONE,GONE,VISIBLE,GONE,GONE, GONE,GONE,GONE,GONE,GONE );
                }
            } else {
                if ( atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase( OpcaoMovimentacao.NAO.name() ) ) {
                    FechInstLocaViewUpdater.exibirCards( GONE, GONE, GONE,GONE,GONE, GONE,VISIBLE,GONE,GONE,GONE );
                } else if ( atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase( OpcaoMovimentacao.SIM.name() ) ) {
                    dadosFechamento.setMovimentaMaterial(true);
                    mostrarDialogoIntegracaoSap();
                    FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, VISIBLE,GONE,GONE,GONE,GONE );
                } else {
                    FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,VISIBLE, GONE,GONE,GONE,GONE,GONE );
                }
            }
        } else {
            Functions.DialogPers( this, "Atendimento marcado para não movimentar estoque.", "Entendi" );
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,VISIBLE,GONE,GONE,GONE);
        }
    }

    /**
     * Unlike preencherPreviewFechamento, fills the preview from the in-memory selections and from
     * the note field as currently typed, without reading stored data.
     */
    public void mostrarPreview() {
        TextoPadrao anexarImagem       = etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO;
        anexarImagemPreview.setText( anexarImagem.getValor() );

        String previewEquipamentos = "";
        for ( Equipamento equipamento : equipamentosSelecionados ) {
            previewEquipamentos = previewEquipamentos.concat( String.format(
                    "%s \n",
                    equipamento.toString() ) );
        }

        String previewMateriais = "";
        for ( Material material : materiaisSelecionados ) {
            previewMateriais = previewMateriais.concat( String.format(
                    "%s \n",
                    material.toString() ) );
        }

        equipamentosPreview.setText( previewEquipamentos );
        materiaisPreview.setText( previewMateriais );
        observacaoPreview.setText( obsFechamentoInsCon.getText() );
    }

    /**
     * Removes the first selected item with the same product code and returns it to the
     * autocomplete suggestions. The adapter list is refreshed even when the argument is null.
     */
    public void removerEquipamento( Equipamento equipamento ) {
        if ( equipamento != null ) {
            int posicao = 0;
            while ( posicao < equipamentosSelecionados.size()
                    && equipamentosSelecionados.get( posicao ).getCodProduto().longValue() != equipamento.getCodProduto().longValue() ) {
                posicao++;
            }
            equipamentosSelecionados.remove( posicao );
            adicionarSugestaoEquipamento( equipamento );
        }

        ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())) .setEquipments(equipamentosSelecionados);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Works like removerEquipamento for materials, matched by material code. There is no
     * suggestion list to restore.
     */
    public void removerMaterial( Material material ) {
        if ( material != null ) {
            int posicao = 0;
            while ( posicao < materiaisSelecionados.size()
                    && materiaisSelecionados.get( posicao ).getCodMaterial().longValue() != material.getCodMaterial().longValue() ) {
                posicao++;
            }
            materiaisSelecionados.remove( posicao );
        }

        ((MaterialAdapter) Objects.requireNonNull(materiaisLista.getAdapter())) .setMaterials(materiaisSelecionados);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    public void persistirAtendimento() {
        AtendimentoRepository.save( atendimento );
    }

    private void persistirImagensSalvas() {
        ImagensSalvasBox.save( imagensSalvas );
    }

    /**
     * Records the signature path, and saves ImagensSalvas, only when a signature file exists.
     */
    public void persistirAssinaturaArquivo() {
        if ( arquivoAssinatura != null ) {
            imagensSalvas.setCaminhoAssinatura( arquivoAssinatura.getAbsolutePath() );
            persistirImagensSalvas();
        }
    }

    public void persistirEtapas() {
        EtapasBox.save( etapas );
    }

    private void persistirAtivarPlano() {
        AtivarPlanoRepository.save( ativarPlano );
    }

    public void persistirDadosFechamento() {
        DadosFechamentoBox.save( dadosFechamento );
    }


    /**
     * Adds the autocomplete choice only when a selection was remembered and the text is not blank.
     * The item is re-read from the repository for this technician and product code.
     * Functions.validaMovimentacaoEquipamento decides whether it may join the list, given the rule
     * allowing several moves of one type and the SAP mode. A refusal shows a dialog only when
     * several moves are not allowed; a success removes the suggestion and clears the text.
     */
    @OnClick
    public void adicionaEquipamentoEvent() {
        if ( equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals( "" ) ) {
            Long codigo = equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoRepository
                    .findFirstMatch(
                            login.getCodTecnico(),
                            codigo );

            if (equipamento != null) {
                boolean permitirVariasMovi =  atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                if (Functions.validaMovimentacaoEquipamento( equipamento, equipamentosSelecionados, permitirVariasMovi, login.getIntegraSap() )) {
                    equipamentosSelecionados.add( equipamento );
                    removerSugestaoEquipamento( equipamentoSelecionado );
                } else {
                    if (!permitirVariasMovi) {
                        Functions.DialogPers( this, getString( R.string.nao_permitido_mov_equipamento_tipo ), getString( R.string.btn_ok ) );
                    }
                }
            }

            ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())) .setEquipments(equipamentosSelecionados);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor( findViewById( R.id.drawer ), getString( R.string.voce_deve_selecionar_equipamento_primeiro ) );
        }
    }
    /**
     * Marks the next barcode result as a MAC address, then starts the scanner; the result arrives
     * in onActivityResult.
     */
    @OnClick
    public void abrirLeitorMovEquipEvent() {
        leituraMacAtiva = true;
        BarcodeScanner.startScan( this );
    }

    /**
     * Fills the equipment autocomplete from the given inventory. When the inventory or its list is
     * null, it reads the repository instead: by technician and the call's SAP branch with
     * integration, or by technician alone otherwise. Suggestions appear after one typed character.
     * The equipment search dialog is dismissed either way, and any failure there is only logged.
     */
    public void carregarEquipamentosTecnico(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = patrimonioTecnico.getEquipamentos();
            } else {
                if (login.getIntegraSap()) {
                    equipamentos = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico());
                } else {
                    equipamentos = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
                }
            }
            adapterEquipamentos = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentos);

            equipamentosAutoComplete.setAdapter(adapterEquipamentos);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> onEquipamentoSelecionado(parent, view, position, id));
        }

        try {
            if( dialogBuscaEquipamentos != null ) {
                dialogBuscaEquipamentos.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Suggestions mirror the selections: picked equipment leaves the autocomplete, and removed
     * equipment goes back into it.
     */
    private void adicionarSugestaoEquipamento(Equipamento equipamento) {
        adapterEquipamentos.add(equipamento);
    }

    private void removerSugestaoEquipamento(Equipamento equipamento) {
        adapterEquipamentos.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Shows the waiting dialog, then posts finalizarFechamento to the current thread's queue so
     * the dialog can draw before the work runs. finalizarFechamento dismisses the dialog.
     */
    private void exibirConfirmacaoFechamento() {
        dialogConfirmacaoFechamento.show();
        new Handler().post( () -> finalizarFechamento() );
    }

    /**
     * Builds the final DadosFechamento from the call, the technician and the current closing, and
     * saves it. It then marks the closing step done, locks the type, and either opens the
     * signature dialog or sends. Equipment and materials are attached only for a solved closing:
     * as full objects with SAP integration, or as codes (with material quantities) without it. An
     * empty selection turns its movement flag off.
     */
    private void finalizarFechamento() {
        if ( dadosFechamento == null )
            dadosFechamento = new DadosFechamento( atendimento.getCodAtendimento(), atendimento.getIdEmpresa() );

        dadosFechamento.setIdFilialSap( atendimento.getIdFilialSap() );
        dadosFechamento.setCentroDeCusto( atendimento.getEnderecoContrato().getCentroDeCusto() );
        dadosFechamento.setInicioAtividade( DateUtils.formatMillisUsaFull( statusTecnico.getInicioAtividade() ) );
        dadosFechamento.setCodTecnico( login.getCodTecnico() );
        dadosFechamento.setCodFechamento(fechamentoAtual.getCodFechamento());

        if ( FechamentoInstalacaoChecks.isFechamentoSolucionado( fechamentoAtual, ativarPlano ) ) {
            if ( dadosFechamento.getMovimentaMaterial() && !materiaisSelecionados.isEmpty() ) {
                if ( login.getIntegraSap() ) {
                    dadosFechamento.setMateriais( materiaisSelecionados );
                } else {
                    List<MaterialFechamento> materiais = new ArrayList<>();
                    for ( Material material : materiaisSelecionados ) {
                        materiais.add( new MaterialFechamento( material.getCodMaterial(), material.getQuantidadeMaterial() ) );
                    }
                    dadosFechamento.setMateriaisFechamento( materiais );
                }
                dadosFechamento.setMovimentaMaterial( true );
            } else {
                dadosFechamento.setMovimentaMaterial(false);
            }

            if ( dadosFechamento.getMovimentaEquipamento() && !equipamentosSelecionados.isEmpty() ) {
                if ( login.getIntegraSap() ) {
                    dadosFechamento.setEquipamentos( equipamentosSelecionados );
                } else {
                    List<EquipamentoFechamento> equipamentos = new ArrayList<>();
                    for ( Equipamento equipamento : equipamentosSelecionados ) {
                        equipamentos.add( new EquipamentoFechamento(
                                equipamento.getCodProduto() ) );
                    }
                    dadosFechamento.setEquipamentosFechamento( equipamentos );
                }
                dadosFechamento.setMovimentaEquipamento( true );
            } else {
                dadosFechamento.setMovimentaEquipamento( false );
            }
        }

        String observacao;
        // When activation is allowed, both the justification and the observation are formatted
        // with TextoPadrao.MOTIVO_REAGENDAMENTO. The reschedule reason or the call's observation
        // is placed next to the closing description. The technician's typed text is kept
        // separately as observacaoTecnico.
        if ( FechamentoInstalacaoChecks.isAtivacaoPermitida( fechamentoAtual, ativarPlano ) ) {
            String motivoPendencia = atendimento.getJustificativaReagendamento() != null
                    && !atendimento.getJustificativaReagendamento().equals( "" ) ?
                    atendimento.getJustificativaReagendamento() : "";
            String justificativa = String.format( TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                    motivoPendencia, fechamentoAtual.getDescricaoFechamento() );
            dadosFechamento.setJustificativa( justificativa );

            String observacaoPendencia = atendimento.getObservacao() != null ?
                    atendimento.getObservacao() : "";
            observacao = String.format( TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(),
                    observacaoPendencia, fechamentoAtual.getDescricaoFechamento() );
            dadosFechamento.setJustificativa( justificativa );
            dadosFechamento.setJustificativa( justificativa );
        } else {
            // A client-absent closing gets a justification built from the reschedule reason and
            // the technician's name; any other closing gets an empty one. In both cases the
            // observation is the typed text.
            if ( FechamentoInstalacaoChecks.isClienteAusente( fechamentoAtual, ativarPlano ) ) {
                String motivoPendencia = atendimento.getJustificativaReagendamento() != null
                        && !atendimento.getJustificativaReagendamento().equals( "" ) ?
                        atendimento.getJustificativaReagendamento() : "";
                String justificativa = String.format( TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(),
                        motivoPendencia, login.getNomeTecnico() );
                dadosFechamento.setJustificativa( justificativa );
            } else {
                dadosFechamento.setJustificativa( "" );
            }
            observacao = obsFechamentoInsCon.getText().toString();
        }

        dadosFechamento.setObservacao( observacao );
        dadosFechamento.setObservacaoTecnico( obsFechamentoInsCon.getText().toString() );

        DadosFechamentoBox.save( dadosFechamento );

        etapas.setFechamento( true );
        tipoFechamento.setEnabled( false );
        persistirEtapas();

        dialogConfirmacaoFechamento.dismiss();
        // With a required signature, the dialog opens unless a signature already counts, and the
        // ninth card is shown. Without one, the condition below is always met, so the closing is
        // sent at once and the method returns.
        if ( fechamentoAtual.getAssinaturaDigitalObrigatoria() ) {
            if ( !assinado && !assinaturaCarregada ) {
                SignatureDialogHelper.showSignatureDialog( this, atendimento.getCodAtendimento() );
            }
        } else {
            if ( FechamentoInstalacaoChecks.isFechamentoSolucionado( fechamentoAtual, ativarPlano ) || !fechamentoAtual.getAssinaturaDigitalObrigatoria() ) {
                mostrarDialogoIntegracaoSapEnvio();
                return;
            }
            if ( !assinado && !assinaturaCarregada ) {
                SignatureDialogHelper.showSignatureDialog( this, atendimento.getCodAtendimento() );
            }
        }

        FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE );
    }

    /**
     * Shows the saving dialog and passes the closing data to FechamentoHelper.enviarFechamento.
     */
    private void mostrarDialogoIntegracaoSapEnvio() {
        dialogSalvarFechamento.show();
        FechamentoHelper.enviarFechamento( FechInstLocaActivity.this, login, dadosFechamento );
    }

    /**
     * Only without SAP integration: shows the loading dialog and asks FechamentoHelper to load
     * materials for this technician. With integration, nothing happens.
     */
    public void mostrarDialogoIntegracaoSap() {
        if ( !login.getIntegraSap() ) {
            dialogCarregamentoSap.show();
            FechamentoHelper.carregarMateriais( FechInstLocaActivity.this, login );
        }
    }


    /**
     * Opens the image-type dialog only when the camera, storage read, storage write and internet
     * permissions are all granted. Otherwise it requests them with request code 1, and this tap
     * does not open the dialog.
     */
    @OnClick
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            abrirDialogSelecaoImagem();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET
            }, 1);
        }
    }

    /**
     * Opens the signature dialog again, but only while no signature counts as done.
     */
    @OnClick
    public void assinarNovamenteEvent(){
        if (!assinado) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }


    /**
     * Stamps the current closing code and an empty collected signal on the activation data, then
     * calls LocacaoActivationHelper.activatePlan with this activity.
     */
    @OnClick
    public void avancarAtivarPlanoEvent(){
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamentoAtual.getCodFechamento());
        ativarPlano.getDadosAtivacao().setSinalColetado("");
        LocacaoActivationHelper.activatePlan(this, login);
    }


    /**
     * Blocks moving on with an empty equipment list only when equipment movement is on and the
     * call has no DocEntry. Otherwise it marks equipment as moving, even with an empty list, and
     * finalizarFechamento later turns that off. It then routes by the material rule: observations,
     * the sixth card after loading materials, or the fifth card.
     */
    @OnClick
    public void avancarEquipamentoEvent() {
        if ( equipamentosSelecionados.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentaEquipamento() ) {
            Functions.alertInfor( findViewById( R.id.drawer ), getString( R.string.movimentacao_equipamento_alert ) );
        } else {
            dadosFechamento.setMovimentaEquipamento( true );

            if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,VISIBLE,GONE,GONE,GONE );
            } else {
                if ( atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase( OpcaoMovimentacao.SIM.name() ) ) {
                    dadosFechamento.setMovimentaMaterial( true );
                    mostrarDialogoIntegracaoSap();
                    FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, VISIBLE,GONE,GONE,GONE,GONE );
                } else {
                    FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE, VISIBLE,GONE, GONE,GONE,GONE,GONE );
                }
            }
        }
    }

    /**
     * Checks the attached types against the closing's required types with
     * ImageFileUtils.containsAllItems. With required images all present, attachments are uploaded
     * with the button hidden; with nothing attached, the movement step follows. Missing types show
     * a message. When images are not required, attachments are still uploaded; with none, an
     * unsolved closing goes to the preview and a solved one to the movement step.
     */
    @OnClick
    public void avancarImagemEvent() {
        boolean imagensValidas = ImageFileUtils.containsAllItems( fechamentoAtual.getImagensFechamento(), tiposImagensSelecionadas );
        if ( fechamentoAtual.getImagensConclusaoVisita() && imagensValidas ) {
            if ( imagensAnexadas.size() > 0 ) {
                dialogUploadImagens.show();
                avancarImagem.setVisibility( View.GONE );
                FechamentoHelper.uploadImagens( FechInstLocaActivity.this, login, atendimento, imagensAnexadas );
            } else {
                mostrarEtapaMovimentacao();
            }
        } else if ( fechamentoAtual.getImagensConclusaoVisita() && !imagensValidas ) {
            Functions.alertInfor( findViewById( R.id.drawer ), getString( R.string.voce_deve_todos_tipos_imagens ) );
        } else {
            if ( !fechamentoAtual.getImagensConclusaoVisita() && imagensAnexadas.size() > 0 ) {
                dialogUploadImagens.show();
                avancarImagem.setVisibility( View.GONE );
                FechamentoHelper.uploadImagens( FechInstLocaActivity.this, login, atendimento, imagensAnexadas );
            } else {
                if ( fechamentoAtual.getImagensConclusaoVisita() ) {
                    mostrarPreview();
                    FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,GONE,VISIBLE,GONE,GONE );
                } else {
                    flagEtapaImagens = false;
                    if ( !FechamentoInstalacaoChecks.isFechamentoSolucionado( fechamentoAtual, ativarPlano ) ) {
                        mostrarPreview();
                        FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,GONE,VISIBLE,GONE,GONE );
                    } else {
                        mostrarEtapaMovimentacao();
                    }
                }
            }
        }
    }

    @OnClick
    public void avancarMaterialEvent() {
        // Same guard as avancarEquipamentoEvent, applied to materials. Passing it leads to
        // observations (seventh card).
        if ( materiaisSelecionados.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentaMaterial() ) {
            Functions.alertInfor( findViewById( R.id.drawer ), getString( R.string.movimentacao_material_alert ) );
        } else {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE, VISIBLE,GONE,GONE,GONE );
        }
    }

    /**
     * Requires a non-blank note, then saves it. A solved closing goes to the preview. An unsolved
     * closing that still needs images returns to the image step with flagEtapaImagens set;
     * otherwise it goes to the preview.
     */
    @OnClick
    public void avancarObservacaoFechamentoEvent() {
        if ( !obsFechamentoInsCon.getText().toString().trim().equals( "" ) ) {
            dadosFechamento.setObservacao( obsFechamentoInsCon.getText().toString() );
            persistirDadosFechamento();
            if ( FechamentoInstalacaoChecks.isFechamentoSolucionado( fechamentoAtual, ativarPlano ) ) {
                mostrarPreview();
                FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE,GONE );
            } else {
                if ( !etapas.getAnexarImagem() && fechamentoAtual.getImagensConclusaoVisita() ) {
                    flagEtapaImagens = true;
                    FechInstLocaViewUpdater.exibirCards( GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
                } else {
                    mostrarPreview();
                    FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,GONE,VISIBLE,GONE,GONE );
                }
            }
        } else {
            Functions.alertInfor( findViewById( R.id.drawer ), getString( R.string.deve_fornecer_observacao ) );
        }
    }

    /**
     * Asks for confirmation in an alert that cannot be cancelled. Only the positive button
     * continues, through onConfirmarFechamento to exibirConfirmacaoFechamento.
     */
    @OnClick
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setCancelable( false );
        builder.setTitle( getString( R.string.confirmar_dados ) );
        builder.setMessage( getString( R.string.confrimar_dados_fechamento ) )
                .setPositiveButton( getString( R.string.confirmar ), (dialog, id) -> onConfirmarFechamento( dialog,id ) )
                .setNegativeButton( getString( R.string.cancelar ), (dialog, id) -> {} );
        builder.create().show();
    }


    /**
     * Reads the equipment yes/no answer. Yes shows the equipment list. No routes by the material
     * rule: NAO goes to observations, anything other than SIM goes to the fifth card, and SIM
     * loads materials and shows the sixth. With neither option checked, no card changes, but the
     * data is still saved.
     */
    @OnClick
    public void avancarTemMovimentacaoEvent() {
        int checkedId = groupSimNao.getCheckedRadioButtonId();

        if (checkedId == simMov.getId()) {
            dadosFechamento.setMovimentaEquipamento(true);
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,VISIBLE,GONE, GONE,GONE,GONE,GONE,GONE );
        } else if (checkedId == naoMov.getId()) {
            dadosFechamento.setMovimentaEquipamento(false);
            if ( atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase( OpcaoMovimentacao.NAO.name() ) ) {
                FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,VISIBLE,GONE,GONE,GONE );
            } else if ( !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase( OpcaoMovimentacao.SIM.name() ) ) {
                FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,VISIBLE, GONE,GONE,GONE,GONE,GONE );
            } else {
                dadosFechamento.setMovimentaMaterial(true);
                mostrarDialogoIntegracaoSap();
                FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, VISIBLE,GONE,GONE,GONE,GONE );
            }
        }

        persistirDadosFechamento();
    }

    /**
     * Any answer other than yes, including no option checked, turns material movement off and goes
     * to observations.
     */
    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {
        int checkedId = groupSimNaoMaterial.getCheckedRadioButtonId();

        if (checkedId == simMovMaterial.getId()) {
            dadosFechamento.setMovimentaMaterial(true);
            mostrarDialogoIntegracaoSap();
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, VISIBLE,GONE,GONE,GONE,GONE );
        } else {
            dadosFechamento.setMovimentaMaterial(false);
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,VISIBLE,GONE,GONE,GONE );
        }

        persistirDadosFechamento();
    }


    @OnClick
    public void fecharEvent(){
        Functions.atualizaAtendimentos( this, atendimento, login );
    }

    /**
     * Sends the signature file through FechamentoHelper.sendSignature, with the finishing dialog
     * shown, only once a signature is marked loaded. Otherwise it asks for a signature.
     */
    @OnClick
    public void finalizarAtendimentoEvent(){
        if ( assinaturaCarregada ) {
            dialogFinalizar.show();
            FechamentoHelper.sendSignature(
                    FechInstLocaActivity.this,
                    login,
                    atendimento,
                    arquivoAssinatura
            );
        } else {
            Functions.alertInfor( findViewById( R.id.drawer ), getString( R.string.deve_assinar_finalizar_atendimento ) );
        }
    }

    /**
     * Handles three kinds of result by request code. A barcode result during a MAC scan has its
     * colons removed and must be 12 characters long to start an equipment search. A camera result
     * turns the pending entry into a thumbnail and a saved image, and a cancelled capture removes
     * that entry. A gallery result copies the picked file into a new image file of the remembered
     * type and adds it the same way as a photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        try {
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && leituraMacAtiva) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String mac = result.getContents().replace(":", "");
                    // Example: a scan of 'AA:BB:CC:DD:EE:FF' becomes 12 characters and is
                    // searched; an 11-character result shows a toast instead.
                    if (mac.length() == 12) {
                        EquipmentSearch.searchEquipment(this, mac);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Any other request, including a barcode result with no MAC scan active, makes the
                // next restore reopen the image step.
                flagEtapaImagens = true;
            }

            if ( resultCode == RESULT_OK ) {
                if ( requestCode == TipoCaptura.FOTO.getCodigo() ) {
                    // abrirCameraImagem appended this file at exactly this index before launching
                    // the camera.
                    File file = imagensAnexadas.get( proximaPosicaoImagem ).getArquivo();
                    String caminho = file.getAbsolutePath();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap miniatura = BitmapFactory.decodeFile( caminho, options );
                    miniatura = Bitmap.createScaledBitmap( miniatura, 80, 80, true );

                    adicionarMiniaturaImagem( miniatura, proximaPosicaoImagem );
                    proximaPosicaoImagem++;
                    if(proximaPosicaoImagem >= limiteImagens ) {
                        addImageDocumento.setVisibility( View.GONE );
                    }

                    // The image is recorded only after its thumbnail is built. If decoding throws,
                    // the catch below drops the pending entry, and nothing is saved.
                    imagensSalvas.getImagens().add( new ImagemSalva( file ) );
                    persistirImagensSalvas();
                }
                if ( requestCode == TipoCaptura.GALERIA.getCodigo() ) {
                    // The picked content is copied into a file made by
                    // ImageFileUtils.createImageFile for the type and contract, and the attachment
                    // points at that new file.
                    File file = ImageFileUtils.getFileFromUri(this, data.getData(), tipoImagemAtual, atendimento.getCodContrato());
                    if ( file != null ) {
                        tipoImagemAtual = (tipoImagemAtual == null || tipoImagemAtual.trim().equals( "" ) ? "PADRAO" : tipoImagemAtual);
                        File arquivo = ImageFileUtils.createImageFile( this, tipoImagemAtual, atendimento.getCodContrato() );
                        ImageFileUtils.copyFile( file, arquivo );
                        imagensAnexadas.add( new ImagemFechamento( arquivo, tipoImagemAtual ) );
                        tiposImagensSelecionadas.add( tipoImagemAtual );

                        file = arquivo;
                        String caminho = file.getAbsolutePath();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap miniatura = BitmapFactory.decodeFile( caminho, options );
                        miniatura = Bitmap.createScaledBitmap( miniatura, 80, 80, true );

                        adicionarMiniaturaImagem( miniatura, proximaPosicaoImagem );
                        proximaPosicaoImagem++;
                        if(proximaPosicaoImagem >= limiteImagens ) {
                            addImageDocumento.setVisibility( View.GONE );
                        }

                        imagensSalvas.getImagens().add( new ImagemSalva( file ) );
                        persistirImagensSalvas();
                    }
                }
            } else {
                if ( requestCode == TipoCaptura.FOTO.getCodigo() ) {
                    imagensAnexadas.remove( proximaPosicaoImagem );
                    // The type list is trimmed by the same index, which relies on it staying
                    // aligned with imagensAnexadas.
                    tiposImagensSelecionadas.remove( proximaPosicaoImagem );
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure, a pending camera entry is dropped. The size check stops a second
            // exception when no entry is pending.
            if ( requestCode == TipoCaptura.FOTO.getCodigo() ) {
                if ( imagensAnexadas.size() > proximaPosicaoImagem ) {
                    imagensAnexadas.remove( proximaPosicaoImagem );
                    tiposImagensSelecionadas.remove( proximaPosicaoImagem );
                }
            }
        }

        // Runs after every result except a MAC barcode scan, and shows the image card.
        if ( !( requestCode == TipoCaptura.COD_BARRAS.getCodigo() && leituraMacAtiva ) ) {
            FechInstLocaViewUpdater.exibirCards( GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
        }
    }

    /**
     * Going back from the equipment list: an OPCIONAL equipment rule returns to the equipment
     * question (third card). Otherwise Q0 reopens images if they are still owed; if not, nothing
     * changes.
     */
    @OnClick
    public void voltarEquipamentoEvent() {
        if ( atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                .equalsIgnoreCase( OpcaoMovimentacao.OPCIONAL.name() ) ) {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,VISIBLE,GONE,GONE, GONE,GONE,GONE,GONE,GONE );
        } else {
            Q0();
        }
    }

    @OnClick
    public void voltarImagemEvent() {
        // Only an unsolved closing returns to observations. For a solved closing the card stays,
        // but flagEtapaImagens is cleared in both cases.
        if ( !FechamentoInstalacaoChecks.isFechamentoSolucionado( fechamentoAtual, ativarPlano ) ) {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,VISIBLE,GONE,GONE,GONE );
        }

        flagEtapaImagens = false;
    }

    @OnClick
    public void voltarMaterialEvent() {
        // With stock movement on and an equipment rule other than NAO, goes back to the equipment
        // step through O0. Otherwise it falls back to images through Q0.
        if (  atendimento.getMovimentaEstoqueAtendimento() &&
                !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(  OpcaoMovimentacao.NAO.name() )
        ) {
            O0();
        } else {
            Q0();
        }
    }

    @OnClick
    public void voltarObservacaoFechamentoEvent() {
        // Only a solved closing goes back: to the material step when materials can move, else to
        // the equipment step when equipment can move, else to images. An unsolved closing stays on
        // observations.
        if ( FechamentoInstalacaoChecks.isFechamentoSolucionado( fechamentoAtual, ativarPlano ) ) {
            if (  atendimento.getMovimentaEstoqueAtendimento() &&
                    !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(  OpcaoMovimentacao.NAO.name() )
            ) {
                P0();
            } else if (  atendimento.getMovimentaEstoqueAtendimento() &&
                    !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(  OpcaoMovimentacao.NAO.name() )
            ) {
                O0();
            } else {
                Q0();
            }
        }
    }

    /**
     * Shows the fourth card when equipment was marked as moving, otherwise the third card.
     */
    private void O0()
    {
        if (dadosFechamento.getMovimentaEquipamento()) {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE );
        } else {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
        }
    }
    /**
     * Shows the sixth card when materials were marked as moving, otherwise the fifth card.
     */
    private void P0()
    {
        if (dadosFechamento.getMovimentaMaterial()) {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE,GONE,GONE,GONE );
        } else {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE );
        }
    }
    /**
     * Reopens the image step only when the closing requires images and that step is not done.
     * Otherwise it does nothing, and the current card stays visible.
     */
    private void Q0()
    {
        if (fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            flagEtapaImagens = true;
            FechInstLocaViewUpdater.exibirCards( GONE, VISIBLE, GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
        }
    }

    @OnClick
    public void voltarPreviewFechamentoEvent() {
        // Back from the preview: a solved closing or a finished image step returns to
        // observations. Otherwise images reopen, with flagEtapaImagens set so a later restore
        // agrees.
        if ( FechamentoInstalacaoChecks.isFechamentoSolucionado( fechamentoAtual, ativarPlano ) ) {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE,GONE,GONE,GONE );
        } else if(etapas.getAnexarImagem()) {
            FechInstLocaViewUpdater.exibirCards( GONE,GONE,GONE,GONE,GONE, GONE,VISIBLE,GONE,GONE,GONE );
        } else {
            flagEtapaImagens = true;
            FechInstLocaViewUpdater.exibirCards( GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE );
        }
    }

    @OnClick
    public void voltarTemMovimentacaoEvent() {
        Q0();
    }

    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question goes to the equipment step unless the equipment rule is
        // NAO, in which case it may reopen images.
        if ( !atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                .equalsIgnoreCase( OpcaoMovimentacao.NAO.name() ) ) {
            O0();
        } else {
            Q0();
        }
    }

    @OnClick
    public void visualizarOSEvent() {
        // Opens the signed OS for this call through SignedOsViewer, using the technician's login.
        SignedOsViewer.openSignedOs( this, login, atendimento );
    }

    @OnClick
    public void selecionarMaterialEvent() {
        // Opens the material picker for the technician's SAP branch. Selections come back into
        // materiaisSelecionados through getMateriaisSelecionados.
        MaterialSelectionDialog.showMaterialDialog(
                this,
                atendimento.getFilialSapTecnico()
        );
    }

    /* Getters */

    public Login getLogin() {
        // These getters return the live objects held in the fields, so callers that change them
        // change this activity's state directly.
        return login;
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
    public StatusTecnicoAtendimento getStatusTecnico() { return statusTecnico; }
    public Fechamento getFechamentoAtual() {
        return fechamentoAtual;
    }
    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }
    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }
    public Dialog getDialogBase() {
        return dialogBase;
    }
    public Dialog getLoadingDialog() {
        return dialogAuxiliar;
    }
    public Dialog getDialogSalvarFechamento() {
        return dialogSalvarFechamento;
    }
    public Dialog getDialogCarregamentoSap() {
        return dialogCarregamentoSap;
    }
    public Dialog getDialogUploadImagens() {
        return dialogUploadImagens;
    }
    public Dialog getDialogFinalizar() {
        return dialogFinalizar;
    }
    public RecyclerView getListaMateriais() {
        return materiaisLista;
    }
    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }
    public Button getBotaoAvancarImagem() {
        return avancarImagem;
    }
    public Button getBotaoFinalizarAtendimento() {
        return finalizarAtendimento;
    }
    /**
     * Returns the same dialog as getDialogUploadImagens.
     */
    public Dialog getDialogUploadFotos() {
        return dialogUploadImagens;
    }
    public DrawerLayout getDrawer() {
        return drawer;
    }
    public EquipmentAdapter getAdapterEquipamentos() {
        return adapterEquipamentos;
    }
    public List<Material> getMateriaisSelecionados() {
        return materiaisSelecionados;
    }

    /* Setters */

    public void setDialogBase( Dialog dialogBase ) {
        // No dialog is created in this class. Each one must be supplied through these setters
        // before a flow calls show on it.
        this.dialogBase = dialogBase;
    }
    public void setDialogCarregamentoSap( Dialog dialogCarregamentoSap ) {
        this.dialogCarregamentoSap = dialogCarregamentoSap;
    }
    public void setDialogConfirmacaoFechamento( Dialog dialogConfirmacaoFechamento ) {
        this.dialogConfirmacaoFechamento = dialogConfirmacaoFechamento;
    }
    public void setDialogSalvarFechamento( Dialog dialogSalvarFechamento ) {
        this.dialogSalvarFechamento = dialogSalvarFechamento;
    }
    public void setDialogAguardandoRetorno( Dialog dialogAguardandoRetorno ) {
        this.dialogAguardandoRetorno = dialogAguardandoRetorno;
    }
    public void setDialogEspera( Dialog dialogEspera ) {
        this.dialogEspera = dialogEspera;
    }
    public void setDialogUploadImagens( Dialog dialogUploadImagens ) {
        this.dialogUploadImagens = dialogUploadImagens;
    }
    public void setDialogFinalizar( Dialog dialogFinalizar ) {
        this.dialogFinalizar = dialogFinalizar;
    }
    public void setDialogAuxiliar(Dialog dialog ) {
        this.dialogAuxiliar = dialog;
    }
    public void setDialogBuscaEquipamentos( Dialog dialog ) {
        this.dialogBuscaEquipamentos = dialog;
    }
    public void setEquipamentoSelecionado( Equipamento equipamentoSelecionado ) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }
    public void setAssinaturaCarregada( Boolean assinaturaCarregada ) {
        this.assinaturaCarregada = assinaturaCarregada;
    }
    public void setAssinado(boolean assinado) {
        this.assinado = assinado;
    }
    public void setArquivoAssinatura( File arquivoAssinatura ) {
        this.arquivoAssinatura = arquivoAssinatura;
    }


    public void carregarTiposImagens(List<String> tiposImagensPadrao) {
        // Replaces the type list that the next image-type dialog will offer. A dialog that is
        // already open keeps its buttons.
        this.tiposImagensPadrao = tiposImagensPadrao;
    }

    public void setFlagEtapaImagens(Boolean flagEtapaImagens) {
        // Lets a helper force the image step to be the one restaurarEtapaAtual reopens.
        this.flagEtapaImagens = flagEtapaImagens;
    }
}
