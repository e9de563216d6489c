/*
 * Runs a technician's closing of a radio service order as a series of cards, with at most one of
 * thirteen visible at a time, switched through FechMigraRadioPreviewHelper.applyCardVisibility.
 * onCreate loads the order named by the intent extra. onStart restores the activation data, step
 * flags, saved images and closing data from local stores keyed by the order code, and onPause and
 * onBackPressed write them back. User choices gather in dadosFechamento, which
 * montarDadosFechamento completes and enviarFechamento passes to FechamentoMigracao. Network work
 * goes to FechamentoMigracao, RadioActivation and TecnicoSync, which are handed this activity;
 * dialog fields are set only through public setters, which must run before any method shows a
 * dialog.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Radio;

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
import android.text.Html;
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
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.category.MigrationSelectionListener;
import br.net.rallazo.Adapter.radio.RadioSelectionDispatcher;
import br.net.rallazo.Adapter.radio.RadioSelectionListener;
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
import br.net.rallazo.Class.Fechamento.Wifi.Gateway;
import br.net.rallazo.Class.Fechamento.Wifi.GatewayLista;
import br.net.rallazo.Class.Fechamento.Wifi.AccessPoint;
import br.net.rallazo.Class.Fechamento.Wifi.ListaRepetidoras;
import br.net.rallazo.Class.Fechamento.Wifi.Repetidora;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.OpcaoMovimentacao;
import br.net.rallazo.Enum.SituacaoHabilitacao;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Enum.TipoCaptura;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.dialog.InterfaceDialog;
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
import br.net.rallazo.activation.radio.RadioActivation;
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class FechMigraRadioActivity extends AppCompatActivity {

    /**
     * Closing payload for this order, loaded from DadosFechamentoBox or created empty in onStart
     * and carregarAtendimento. The step handlers set its movement flags as the user advances,
     * montarDadosFechamento fills the rest, and enviarFechamento sends it.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Plan activation record, read from AtivarPlanoRepository or created for the order code when
     * none is stored. Its DadosAtivacao receives the interface id, closing id, order code and
     * collected signal before RadioActivation.activatePlan runs.
     */
    private AtivarPlano ativarPlano;
    /**
     * Attached images, kept index-aligned with the children of gridImagens: entry i is the
     * thumbnail at grid position i. capturarFoto appends an entry before the camera returns, so a
     * pending photo sits at index contadorImagens until onActivityResult confirms or removes it.
     */
    private List<ImagemFechamento> imagens;
    /**
     * Signature image. It is restored from imagensSalvas in carregarImagensSalvas, recorded into
     * imagensSalvas by salvarAssinatura, and uploaded by finalizarAtendimentoEvent.
     */
    private File arquivoAssinatura;
    /**
     * Type name of each attached image, one entry per image, possibly repeated. avancarImagemEvent
     * checks it against the closing's required image types before allowing the upload.
     */
    private List<String> nomesImagens;
    /**
     * Repeater, gateway and interface chosen in the mapping step; configurarRepetidora and
     * configurarGateway reset them to null whenever their spinners are rebuilt.
     */
    private Repetidora repetidoraSelecionada;
    private Gateway gatewaySelecionado;
    private AccessPoint interfaceSelecionada;
    /**
     * Arrival record for the order. Its inicioAtividade is shown in dataHoraChegada and formatted
     * into dadosFechamento as the start of service.
     */
    private StatusTecnicoAtendimento statusTecnico;
    /**
     * Persisted list of image paths with their upload state, plus the signature path, stored in
     * ImagensSalvasBox under the order code.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Spinner index of the chosen closing type. It stays null until carregarFechamentos finds the
     * saved closing or onMigrationItemSelected records a selection.
     */
    private Integer posicaoFechamento;
    private Unbinder unbinder;

    /**
     * Image type chosen before a gallery pick. The gallery intent carries no type, so
     * onActivityResult reads it from here when naming the copied file.
     */
    private String tipoImagemSelecionada;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.anexar_imagem_preview)
    TextView anexarImagemPreview;
    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.btnAvancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.btn_avancar_equipamento)
    Button avancarEquipamento;
    @BindView(R.id.avancar_equipamento_cliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.btn_avancar_imagem)
    Button avancarImagem;
    @BindView(R.id.btn_avancar_material)
    Button avancarMaterial;
    @BindView(R.id.btnAvancarObsFecha)
    Button avancarObservacaoFechamento;
    @BindView(R.id.btn_avancar_preview_fechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.btn_avancar_tem_movimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.btn_avancar_tem_movimentacao_equi_cliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.btn_avancar_tem_movimento_material)
    Button avancarTemMovimentacaoMaterial;
    /**
     * Dialog fields are assigned only through their public setters further down; any method that
     * calls show() or dismiss() on one depends on that setter having run first.
     */
    private Dialog dialogCarregando;
    private Dialog dialogAssinatura;
    @BindView(R.id.cadastrar_equi_btn)
    Button criarEquipamento;
    private Dialog dialogUpload;
    @BindView(R.id.dadosMapeamento)
    LinearLayout dadosMapeamento;
    @BindView(R.id.dadosMapeamentoCard)
    CardView dadosMapeamentoCard;
    @BindView(R.id.data_hora_chegada)
    TextView dataHoraChegada;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    private Dialog dialogFinalizar;
    @BindView(R.id.fechamento_equi_cliente_select)
    Spinner equipamentoCliente;
    @BindView(R.id.equipamento_select)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.fechamento_equi_cliente_lista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.equiClienteLista_preview)
    TextView equipamentosClientePreview;
    @BindView(R.id.equipamentos_lista)
    RecyclerView equipamentosLista;
    @BindView(R.id.equipamentos_preview)
    TextView equipamentosPreview;
    @BindView(R.id.error_conexao)
    TextView errorConexaoLabel;
    @BindView(R.id.error_verifica_conexao)
    TextView errorVerificaConexao;
    private Dialog dialogSalvar;
    @BindView(R.id.btnFecharAtendimento)
    Button finalizarAtendimento;
    private Dialog dialogConsulta;
    @BindView(R.id.gateway)
    Spinner gateway;
    @BindView(R.id.gridImagens)
    GridLayout gridImagens;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    private Dialog dialogSinal;
    private Dialog dialogEquipamentos;
    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;
    @BindView(R.id.interface_preview)
    TextView interfacePreview;
    private Dialog dialogMateriais;
    private Dialog dialogEquipamentoCliente;
    private Dialog dialogInterface;
    private Dialog dialogConfirmacao;
    @BindView(R.id.materiais_lista)
    RecyclerView materiaisLista;
    @BindView(R.id.materias_preview)
    TextView materiaisPreview;
    @BindView(R.id.movimentaEquipamentosCard)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.movimentaEquipamentosClienteCard)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.movimentaMateriaisCard)
    CardView movimentaMateriaisCard;
    private Dialog dialogValidacao;
    @BindView(R.id.nao_mov)
    RadioButton naoMov;
    @BindView(R.id.nao_mov_equip_cliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.nao_mov_material)
    RadioButton naoMovMaterial;

    /**
     * Order being closed. onCreate finishes the activity when it cannot be loaded, so every later
     * method treats it as non-null.
     */
    private Atendimento atendimento;

    @BindView(R.id.obs_fechamento_ins_con)
    EditText obsFechamentoInsCon;
    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;
    @BindView(R.id.obs_preview)
    TextView observacaoPreview;
    @BindView(R.id.obtendo_dados)
    ProgressBar obtendoDados;
    /**
     * Closing type in force. carregarFechamentos sets it only when a saved step matches, otherwise
     * onMigrationItemSelected sets it from the spinner; most step methods dereference it.
     */
    private Fechamento fechamentoSelecionado;
    @BindView(R.id.preview_assinatura)
    ImageView previewAssinatura;
    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;
    /**
     * Technician session from LoginBox. Its getIntegraSap flag decides, throughout this class,
     * whether movements are sent as full objects or as code lists.
     */
    private Login login;
    /**
     * Autocomplete adapter over the technician's equipment. Items move out of it when added to
     * equipamentosSelecionados and back into it when removed from that list.
     */
    private EquipmentAdapter adaptadorEquipamentos;
    @BindView(R.id.repetidora)
    Spinner repetidora;
    /**
     * Equipment to install, shown in equipamentosLista through InstallEquipmentAdapter; the
     * adapter is refreshed after each change.
     */
    private List<Equipamento> equipamentosSelecionados;
    @BindView(R.id.sim_mov)
    RadioButton simMov;
    @BindView(R.id.sim_mov_equip_cliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.sim_mov_material)
    RadioButton simMovMaterial;
    @BindView(R.id.sinal_preview)
    TextView sinalPreview;

    /**
     * Equipment collected from the customer, shown in equipamentosClienteLista through
     * SupportEquipmentAdapter; duplicates by product code are rejected in
     * adicionaEquipamentoClienteEvent.
     */
    private List<Equipamento> equipamentosClienteSelecionados;
    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoEquipamentoClienteCard)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Materials used, shown in materiaisLista. Each item carries its own quantity, which
     * montarDadosFechamento copies into MaterialFechamento entries.
     */
    private List<Material> materiaisSelecionados;
    /**
     * Last item picked in the autocomplete. adicionaEquipamentoEvent requires it non-null and the
     * field text non-blank before adding anything.
     */
    private Equipamento equipamentoAutoComplete;
    @BindView(R.id.verficar_novamente)
    Button verficarNovamente;
    @BindView(R.id.verificaConexaoCard)
    CardView verificaConexaoCard;
    @BindView(R.id.verificar_equi_btn)
    Button verificarEquipamento;
    @BindView(R.id.visualizarOSAssinadaCard)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;
    @BindView(R.id.voltar_equipamento_cliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.voltar_imagem)
    Button voltarImagem;
    @BindView(R.id.voltar_material)
    Button voltarMaterial;
    @BindView(R.id.btnVoltarObsFecha)
    Button voltarObservacaoFechamento;
    @BindView(R.id.btn_voltar_preview_fechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.btn_voltar_tem_movimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.btn_voltar_tem_movimentacao_equi_cliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.btn_voltar_tem_movimentacao_material)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.btn_voltar_teste_conexao)
    Button voltarTesteConexao;
    @BindView(R.id.btnVoltarVerificaConexao)
    Button voltarVerificaConexao;

    /**
     * Customer equipment picked in the spinner; adicionaEquipamentoClienteEvent reads it and then
     * clears it to null.
     */
    private Equipamento equipamentoClienteSelecionado;
    private ArrayAdapter<Equipamento> adaptadorEquipamentoCliente;
    /**
     * Customer equipment available for selection, set by onEquipamentosLoaded and used as the
     * backing list of adaptadorEquipamentoCliente.
     */
    private List<Equipamento> equipamentosClienteDisponiveis;

    /**
     * Persisted step flags for the order, stored in EtapasBox. Their values choose which card
     * atualizarBotoesPreview restores.
     */
    private Etapas etapas;
    /**
     * Maximum number of attached images. When contadorImagens reaches it the add button is hidden;
     * for example, with five images the sixth raises the count to 6, and since 6 >= 6 the button
     * is hidden.
     */
    private final int limiteImagens = 6;
    /**
     * Number of thumbnails in gridImagens, which is also the index at which the next thumbnail and
     * the pending imagens entry go.
     */
    private int contadorImagens = 0;
    /**
     * Tells atualizarBotoesPreview to return to the image card instead of recomputing the step.
     */
    private boolean mostrandoImagens = false;
    /**
     * assinaturaSalva gates finalizarAtendimentoEvent; together with assinaturaFeita it stops the
     * signature dialog from reopening once a signature exists.
     */
    private boolean assinaturaSalva = false;
    /**
     * Image types offered in the selection dialog; starts from the default list and is replaced by
     * setTiposImagensPadrao.
     */
    private List<String> tiposImagensPadrao = Functions.getTiposImagensPadroes();

    /**
     * Repeater and gateway lists start empty and are replaced through their setters before
     * configurarRepetidora and configurarGateway build the spinners.
     */
    private ListaRepetidoras repetidoraLista = new ListaRepetidoras();
    private GatewayLista gatewayLista = new GatewayLista();
    /**
     * repetidoraCarregada and gatewayCarregado start true so the first spinner event restores the
     * saved id instead of taking the user's position. aguardandoLeitorMov marks a barcode scan in
     * progress for onActivityResult and atualizarBotoesPreview.
     */
    private boolean repetidoraCarregada = true, gatewayCarregado = true, paginaInicial = true, assinaturaFeita = false, equipamentoClienteAtivo = false, aguardandoLeitorMov;
    private boolean verificacaoConexaoVisivel = false;

    /**
     * Shows dialogConsulta and passes the session and closing payload to
     * FechamentoMigracao.fecharAtendimento. The preview buttons reach it, and so does
     * montarDadosFechamento when no signature is required.
     */
    public void enviarFechamento() {
        dialogConsulta.show();
        FechamentoMigracao.fecharAtendimento(this, login, dadosFechamento);
    }

    /**
     * Sets equipamentoClienteAtivo so atualizarBotoesPreview comes back to this step, and it shows
     * slot 9 (the card avancarTemMovimentacaoEquiClienteEvent opens after a yes) when customer
     * equipment was moved. Otherwise it shows slot 8.
     */
    private void exibirEquipamentoCliente() {
        if (dadosFechamento.isMovimentouEquipamentoCliente()) {
            equipamentoClienteAtivo = true;
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                    GONE, GONE, GONE, GONE
            );
        } else {
            // No customer equipment moved yet: the card voltarEquipamentoClienteEvent shows for an
            // optional rule.
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                    GONE, GONE, GONE, GONE
            );
        }
    }

    /**
     * Deletes the image at position from all four places that hold it: imagensSalvas (matched by
     * absolute path), nomesImagens (first equal type), gridImagens and imagens (same index). Then
     * it saves and shows the add button again, since the count is now below the limit.
     */
    private void excluirImagem(int position, Dialog dialog, View v) {
        if (imagens.size() > 0) {

            // imagensSalvas is matched by file path because its order can differ from imagens.
            String absoluteImageFile = imagens.get(position).getArquivo().getAbsolutePath();
            int j = 0;
            boolean achouItem = false;

            // j ends as the index of the first matching path; achouItem guards the removal when no
            // stored entry has this path.
            for (ImagemSalva img : imagensSalvas.getImagens()) {
                if (img.getCaminho().equals(absoluteImageFile)) {
                    achouItem = true;
                    break;
                }
                j++;
            }
            if (achouItem) {
                imagensSalvas.getImagens().remove(j);
            }

            // Removes the first entry equal to this type, not necessarily the one that belongs to
            // this image; with two FACHADA images, deleting either removes one FACHADA, which
            // leaves the same set of type counts.
            String tipoImagemAtual = imagens.get(position).getTipo();
            achouItem = false;
            int k = 0;
            for (String tipo : nomesImagens) {
                if (tipo.equals(tipoImagemAtual)) {
                    achouItem = true;
                    break;
                }
                k++;
            }

            if (achouItem) {
                nomesImagens.remove(k);
            }

            // Saved before the in-memory lists change, after both stored removals are done.
            salvarImagensLocal();

            // Grid child and imagens entry share the index, so removing both at position keeps
            // them aligned for abrirPreviewImagemPorView.
            gridImagens.removeViewAt(position);
            imagens.remove(position);
            contadorImagens--;

            addImageDocumento.setVisibility(VISIBLE);
        }
        // The preview dialog closes even when the list was empty and nothing was deleted.
        dialog.dismiss();
    }

    /**
     * Shows slot 7, the list card opened after a yes in avancarTemMovimentacaoMaterialEvent, when
     * material was moved; otherwise slot 6, the yes/no card for materials.
     */
    private void mostrarPainelMateriais() {
        if (dadosFechamento.isMovimentouMaterial()) {
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        } else {
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        }
    }

    /**
     * Shows the image card (slot 3) only when this closing requires images and they are not all
     * attached; otherwise it changes nothing, so the back buttons that call it leave the current
     * card in place.
     */
    private void mostrarPainelImagens() {
        if (fechamentoSelecionado.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            mostrandoImagens = true;

            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        }
    }

    /**
     * Finds the index of the tapped thumbnail among the grid children, which is also its index in
     * imagens, and opens the preview for it.
     */
    private void abrirPreviewImagemPorView(View v) {
        int totalItens = gridImagens.getChildCount();

        int posicao;
        for(posicao = 0; posicao < totalItens; posicao++) {
            if(gridImagens.getChildAt(posicao).equals(v))
                break;
        }

        mostrarPreviewImagem(posicao);
    }

    private void onSincronizarClick(View v) {
        enviarFechamento();
    }

    /**
     * Completes dadosFechamento from the order, session, arrival record and selections, persists
     * it and the steps, then either sends the closing or moves to the signature card. It runs from
     * salvarFechamento via a Handler post, so dialogSalvar is already showing and is dismissed
     * here.
     */
    private void montarDadosFechamento() {
        // Normally already loaded in onStart; this guard lets the method run even if that load was
        // skipped.
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamentoSelecionado.getCodFechamento());

        // Movement lists are attached only for a resolved closing; for any other outcome the
        // movement flags keep their current values.
        if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamentoSelecionado, ativarPlano)) {
            // Each movement block needs both the flag and a non-empty list, so a yes with nothing
            // selected is recorded as no movement.
            if (dadosFechamento.isMovimentouMaterial() && !materiaisSelecionados.isEmpty()) {

                // With SAP integration the full Material objects are sent; without it each becomes
                // a MaterialFechamento holding code and quantity.
                if (login.getIntegraSap()) {
                    if (dadosFechamento.isMovimentouMaterial())
                        dadosFechamento.setBaixaMaterial(materiaisSelecionados);
                } else {

                    List<MaterialFechamento> materiaisFechamento = new ArrayList<>();
                    MaterialFechamento itemAtual;

                    for (Material mat : materiaisSelecionados) {
                        itemAtual = new MaterialFechamento(mat.getCodMaterial(), mat.getQuantidadeMaterial());
                        materiaisFechamento.add(itemAtual);
                    }

                    dadosFechamento.setMovimentacaoMaterial(materiaisFechamento);
                }

                dadosFechamento.setMovimentouMaterial(true);
            } else {
                dadosFechamento.setMovimentouMaterial(false);
            }

            // Same pattern for installed equipment: objects for SAP, or product codes only
            // otherwise.
            if (dadosFechamento.isMovimentouEquipamento() && !equipamentosSelecionados.isEmpty()) {

                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentosSelecionados);
                } else {

                    List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
                    EquipamentoFechamento equipAtual;

                    for (Equipamento eq : equipamentosSelecionados) {
                        equipAtual = new EquipamentoFechamento(eq.getCodProduto());

                        equipamentosFechamento.add(equipAtual);
                    }

                    dadosFechamento.setMovimentacaoEquipamento(equipamentosFechamento);
                }
                dadosFechamento.setMovimentouEquipamento(true);
            } else {
                dadosFechamento.setMovimentouEquipamento(false);
            }

            // Customer equipment uses the devolution field for SAP and the retirada list
            // otherwise.
            if (dadosFechamento.isMovimentouEquipamentoCliente() && !equipamentosClienteSelecionados.isEmpty()) {

                if (login.getIntegraSap()) {
                    dadosFechamento.setDevolucaoEquipamento(equipamentosClienteSelecionados);
                } else {

                    List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
                    EquipamentoFechamento equipAtual;

                    for (Equipamento eq : equipamentosClienteSelecionados) {
                        // Items carrying both catalogue item id and product id are sent with MAC,
                        // cost, product and catalogue ids; others fall back to the product code
                        // only.
                        if (eq.getIdItemCatalogo() != null && eq.getIdProduto() != null)
                            equipAtual = new EquipamentoFechamento(eq.getMac(), eq.getValorCusto(), eq.getIdProduto(), eq.getIdItemCatalogo());
                        else
                            equipAtual = new EquipamentoFechamento(eq.getCodProduto());

                        equipamentosFechamento.add(equipAtual);
                    }

                    dadosFechamento.setMovimentacaoRetirada(equipamentosFechamento);
                }
                dadosFechamento.setMovimentouEquipamentoCliente(true);
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
            }
        }

        String obsFechamento;

        // When activation is allowed for this closing type, both the rescheduling justification
        // and the observation come from the MOTIVO_REAGENDAMENTO template, with the closing
        // description as second argument.
        if (FechamentoMigracaoChecks.isAtivacaoPermitida(fechamentoSelecionado, ativarPlano)) {
            String textoFormatado;
            String justificativa = "";
            String obs = "";

            if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                justificativa = atendimento.getJustificativaReagendamento();
            }

            // An empty or null justification is passed as "", so the template still formats with
            // both placeholders filled.
            textoFormatado = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativa, fechamentoSelecionado.getDescricaoFechamento());

            dadosFechamento.setJustificativaReagendamento(textoFormatado);

            if (atendimento.getObservacao() != null) {
                obs = atendimento.getObservacao();
            }

            // The observation sent is built from the order's stored observation, not from the text
            // box; the text box goes to the log field below.
            obsFechamento = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), obs, fechamentoSelecionado.getDescricaoFechamento());

            dadosFechamento.setJustificativaReagendamento(textoFormatado);

            dadosFechamento.setJustificativaReagendamento(textoFormatado);
        } else {
            // A customer-absent closing with a plan writes the TECNICO_REALIZOU_ATENDIMENTO
            // template with the justification and the technician's name; any other case clears the
            // justification.
            if (FechamentoMigracaoChecks.isClienteAusenteComPlano(fechamentoSelecionado, ativarPlano)) {
                String justificativa = "";
                String textoFormatado;
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                }

                textoFormatado = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), justificativa, login.getNomeTecnico());

                dadosFechamento.setJustificativaReagendamento(textoFormatado);
            } else {
                dadosFechamento.setJustificativaReagendamento("");
            }

            // Outside the activation case the observation is the text the technician typed.
            obsFechamento = obsFechamentoInsCon.getText().toString();
        }

        dadosFechamento.setObsFechamento(obsFechamento);
        // The typed text is always kept in the log field, whichever observation was chosen above.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
        salvarDadosFechamento();

        // Marking the closing step done locks the type spinner, and atualizarBotoesPreview then
        // routes to the summary or signature cards.
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);

        salvarEtapas();
        dialogSalvar.dismiss();

        // A required signature opens the signature dialog unless one was already made or restored,
        // then falls through to the signature card.
        if (fechamentoSelecionado.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaFeita && !assinaturaSalva)
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        } else {
            // In this branch a signature is not required, so the second operand is true and the
            // closing is sent and the method returns before the card change below.
            if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamentoSelecionado, ativarPlano) ||
                    !fechamentoSelecionado.getAssinaturaDigitalObrigatoria()) {

                enviarFechamento();
                return;
            } else {
                if (!assinaturaFeita && !assinaturaSalva)
                    SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        }

        // Reached only when a signature is required: shows slot 12, the signature card.
        FechMigraRadioPreviewHelper.applyCardVisibility(
                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                GONE, GONE, VISIBLE, GONE
        );
    }

    /**
     * Launches the camera into a new file named for the type and contract. The imagens and
     * nomesImagens entries are appended before the result arrives, so onActivityResult finds the
     * file at index contadorImagens. Nothing is added when no camera app resolves or the file
     * cannot be created.
     */
    private void capturarFoto(String tipoImagem) {
        mostrandoImagens = true;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageFileUtils.createImageFile(this, tipoImagem, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                // The PROVIDER template is formatted with the package name to build the
                // FileProvider authority, so the camera app can write to a private file through a
                // content Uri.
                String aut = TextoPadrao.PROVIDER.getValor();
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        String.format(aut, getApplicationContext().getPackageName()),
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                imagens.add(new ImagemFechamento(photoFile, tipoImagem));
                nomesImagens.add(tipoImagem);

                startActivityForResult(takePictureIntent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    /**
     * Writes the step-by-step summary from the in-memory selections, one item per line using each
     * item's toString, and copies the current observation text.
     */
    public void preencherResumo() {
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());

            String equipamentos = "";
            for (Equipamento eqp : equipamentosSelecionados) {
                equipamentos = equipamentos.concat(String.format("%s \n", eqp.toString()));
            }

            String materiais = "";
            for (Material mat : materiaisSelecionados) {
                materiais = materiais.concat(String.format("%s \n", mat.toString()));
            }

            String equiCliente = "";
            for (Equipamento eqp : equipamentosClienteSelecionados) {
                equiCliente = equiCliente.concat(String.format("%s \n", eqp.toString()));
            }

            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiais);
            equipamentosClientePreview.setText(equiCliente);
        } catch (Exception ex) {
            // Failures are printed and ignored so the observation preview below still fills.
            ex.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the preview from the saved payload rather than from memory: it selects and locks
     * the saved closing type, reloads selections from stored codes or objects, and fills the text
     * views. Each try block is independent, so one failing section leaves the others working.
     */
    private void preencherPreview() {
        try {
            Fechamento fechamentoSalvo = new Fechamento();
            // Finds the saved closing by id; the empty Fechamento stays in place when no id
            // matches.
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoSalvo = fech;
                    break;
                }
            }

            int posicao;
            // Matches the spinner entry by description text, since the spinner adapter holds only
            // strings.
            for (posicao = 0; posicao < tipoFechamento.getAdapter().getCount(); posicao++) {
                if (tipoFechamento.getAdapter().getItem(posicao).toString().equals(fechamentoSalvo.getDescricaoFechamento()))
                    break;
            }

            tipoFechamento.setSelection(posicao);
            tipoFechamento.setEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Without SAP only codes were stored, so the objects are reloaded from the
            // repositories; with SAP the stored object lists are used directly.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] codigos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];

                    for (int i = 0; i < codigos.length; i++) {
                        codigos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
                    }

                    equipamentosSelecionados = EquipamentoRepository.findByIds(codigos);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codigos = new long[dadosFechamento.getMovimentacaoMaterial().size()];

                    for (int i = 0; i < codigos.length; i++) {
                        codigos[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }

                    materiaisSelecionados = MaterialRepository.findByIds(codigos);

                    // The repository returns materials without the used amount, so each is paired
                    // with its MaterialFechamento by code to restore the quantity.
                    for (Material material : materiaisSelecionados) {

                        for (MaterialFechamento matFe : dadosFechamento.getMovimentacaoMaterial()) {
                            if (matFe.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                                material.setQuantidadeMaterial(matFe.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentosSelecionados = dadosFechamento.getBaixaEquipamento();
                materiaisSelecionados = dadosFechamento.getBaixaMaterial();
            }

            String equipamentos = "";
            for (Equipamento eqp : equipamentosSelecionados) {
                equipamentos = equipamentos.concat(String.format("%s \n", eqp.toString()));
            }

            String materiais = "";

            for (Material mat : materiaisSelecionados) {
                materiais = materiais.concat(String.format("%s \n", mat.toString()));
            }

            String equiCliente = "";

            // For SAP the customer equipment objects are listed; without SAP only the product
            // codes of the retirada entries are shown.
            if (login.getIntegraSap()) {
                equipamentosClienteSelecionados = dadosFechamento.getDevolucaoEquipamento();

                if (equipamentosClienteSelecionados != null) {
                    for (Equipamento eqp : equipamentosClienteSelecionados) {
                        equiCliente = equiCliente.concat(String.format("%s \n", eqp.toString()));
                    }
                }
            } else {
                if (dadosFechamento.getMovimentacaoRetirada() != null) {

                    for (EquipamentoFechamento eqp : dadosFechamento.getMovimentacaoRetirada()) {
                        equiCliente = equiCliente.concat(String.format("%s \n", eqp.getCodProduto()));
                    }
                }
            }

            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiais);
            equipamentosClientePreview.setText(equiCliente);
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
     * Loads the arrival record or creates one stamped with the current time, then shows it. The
     * new record is not saved here.
     */
    private void preencherStatusChegada() {
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

        if (statusTecnico == null)
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());

        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));

        //Define a observação padrão ou a última utilizada
        obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() == null ||
                dadosFechamento.getObsFechamento().trim().equals("") ?
                obsFechamentoInsCon.getText() :
                dadosFechamento.getObsFechamento()
        );
    }

    /**
     * Takes an item out of the autocomplete choices once it has been added, and clears the typed
     * text so the same item is not re-added by accident.
     */
    private void removerEquipamentoAutoComplete(Equipamento equipamentoAutoComplete) {
        adaptadorEquipamentos.remove(equipamentoAutoComplete);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Removes from the customer-equipment spinner the entry with the same product code, matching
     * by code because the selected object may not be the adapter's own instance.
     */
    private void removerEquipamentoDaLista(Equipamento equipamentoSelecionado) {
        boolean equipExisteNaLista = false;
        int j;

        for (j = 0; j < adaptadorEquipamentoCliente.getCount(); j++) {
            if (equipamentoSelecionado.getCodProduto().longValue() == adaptadorEquipamentoCliente.getItem(j).getCodProduto().longValue()) {
                equipExisteNaLista = true;
                break;
            }
        }

        // Nothing to remove when no spinner entry has this code.
        if (!equipExisteNaLista) return;

        Equipamento itemEncontrado = adaptadorEquipamentoCliente.getItem(j);
        adaptadorEquipamentoCliente.remove(itemEncontrado);
    }

    /**
     * Shows the saving dialog first and posts the work to the current thread's queue, so the
     * dialog is drawn before montarDadosFechamento runs and dismisses it.
     */
    private void salvarFechamento() {
        dialogSalvar.show();

        new Handler().post(() -> montarDadosFechamento());
    }

    /**
     * Persists imagensSalvas, which holds both image paths and the signature path.
     */
    private void salvarImagensLocal() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * Restores the interface saved on the order into the selected gateway, then writes the chosen
     * repeater, gateway and interface back to the order and activation data, saves both, and
     * enables the mapping advance button.
     */
    private void selecionarInterfaceAtual() {
        if (atendimento.getIdInterface() != null) {
            int i = 0;
            // i ends as the matching index; for interfaces with ids 10, 11 and 12 and a saved id
            // of 11, i becomes 1.
            for (AccessPoint itf : gatewaySelecionado.getInterfaces()) {
                if (atendimento.getIdInterface().longValue() == itf.getId())
                    break;

                i++;
            }

            // No match leaves i equal to the list size, and the method returns without changing
            // anything.
            if (i >= gatewaySelecionado.getInterfaces().size())
                return;

            interfaceSelecionada = gatewaySelecionado.getInterfaces().get(i);

            atendimento.setIdRepetidora(repetidoraSelecionada.getId());
            atendimento.setIdGateway(gatewaySelecionado.getId());
            atendimento.setIdInterface(interfaceSelecionada.getId());

            ativarPlano.getDadosAtivacao().setIDInterface(interfaceSelecionada.getId().toString());

            salvarAtendimento();
            salvarAtivacao();

            interfacePreview.setText(interfaceSelecionada.toString());
            avancarDadosMapeamento.setEnabled(true);
        }
    }

    /**
     * Creates each RecyclerView adapter over the live selection lists; later changes call
     * setEquipments or setMaterials and notifyDataSetChanged on these adapters.
     */
    private void configurarListas() {

        //Equipamentos
        InstallEquipmentAdapter equipmentAdapter = new InstallEquipmentAdapter(equipamentosSelecionados, this);
        equipamentosLista.setAdapter(equipmentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutManager);

        //Materiais
        MaterialAdapter materialAdapter = new MaterialAdapter(materiaisSelecionados, this);
        materiaisLista.setAdapter(materialAdapter);
        LinearLayoutManager materialLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(materialLayoutManager);

        //Equipamentos Cliente
        SupportEquipmentAdapter supportEquipmentAdapter = new SupportEquipmentAdapter(equipamentosClienteSelecionados, this);
        equipamentosClienteLista.setAdapter(supportEquipmentAdapter);
        LinearLayoutManager supportEquipmentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(supportEquipmentLayoutManager);
    }

    /**
     * Returns an equipment item to the autocomplete choices, used when it is removed from the
     * selection.
     */
    private void adicionarEquipamentoAutoComplete(Equipamento equipamentoAutoComplete) {
        adaptadorEquipamentos.add(equipamentoAutoComplete);
    }

    private void adicionarEquipamentoClienteAdapter(Equipamento equipamentoClienteAdapter) {
        adaptadorEquipamentoCliente.add(equipamentoClienteAdapter);
    }

    private void onAssinaturaClick(View v) {
        enviarFechamento();
    }

    /**
     * Chooses the card to show after a closing type is selected, from the step flags, the closing
     * outcome and the in-memory step markers. It also sets the preview button text and icon and,
     * for the final cards, rebinds the preview button to the handler that sends.
     */
    private void atualizarBotoesPreview() {
        //Esconde as etapas

        if (fechamentoSelecionado.getCodFechamento() == -100L) {
            // Closing code -100 hides every card.
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        } else {
            // An already signed order only shows slot 13, the card for viewing the signed order.
            if (etapas.getOsAssinada()) {
                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE, VISIBLE
                );
            } else {
                // Resolved closings go through the movement steps; others skip them.
                if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamentoSelecionado, ativarPlano)) {
                    voltarObservacaoFechamento.setVisibility(VISIBLE);

                    // Closing step not yet saved: pick the step in progress.
                    if (!etapas.getFechamento()) {
                        voltarImagem.setVisibility(GONE);

                        // && binds tighter than ||, so this reads (status not null and equal to
                        // HABILITADO) or the plan step is done; either lets the technician past
                        // the mapping card (slot 1).
                        if (atendimento.getStatusContrato() != null && atendimento.getStatusContrato().equals(SituacaoHabilitacao.HABILITADO.getValor()) || etapas.getAtivarPlano()) {
                            // In-progress markers win in this order: images, customer equipment,
                            // then a pending barcode scan, which is consumed here so it applies
                            // once.
                            if (mostrandoImagens) {
                                FechMigraRadioPreviewHelper.applyCardVisibility(
                                        GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                                        GONE, GONE, GONE, GONE
                                );
                            } else if (equipamentoClienteAtivo)
                                FechMigraRadioPreviewHelper.applyCardVisibility(
                                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                                        GONE, GONE, GONE, GONE
                                );
                            else if (aguardandoLeitorMov) {
                                aguardandoLeitorMov = false;
                                FechMigraRadioPreviewHelper.applyCardVisibility(
                                        GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE,
                                        GONE, GONE, GONE, GONE
                                );
                            }
                            else if (etapas.getAnexarImagem() || !fechamentoSelecionado.getImagensConclusaoVisita())
                                mostrarPainelAtual();
                            else
                                FechMigraRadioPreviewHelper.applyCardVisibility(
                                        GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                                        GONE, GONE, GONE, GONE
                                );
                        } else
                            FechMigraRadioPreviewHelper.applyCardVisibility(
                                    VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, GONE, GONE
                            );

                        FechMigraRadioPreviewHelper.setPreviewText(getString(R.string.avancar));
                        avancarPreviewFechamento.setCompoundDrawables(
                                null,
                                null,
                                getDrawable(R.drawable.icone_botao_prosseguir_24px),
                                null
                        );
                    } else {
                        // Closing already saved: show the summary, and for the send buttons use a
                        // handler that sends instead of opening the confirmation dialog.
                        preencherPreview();

                        if (!fechamentoSelecionado.getAssinaturaDigitalObrigatoria()) {
                            FechMigraRadioPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(
                                    null,
                                    null,
                                    null,
                                    null
                            );
                            avancarPreviewFechamento.setOnClickListener(v -> onConfirmarSemAssinatura(v));
                            voltarPreviewFechamento.setVisibility(GONE);
                            FechMigraRadioPreviewHelper.applyCardVisibility(
                                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, VISIBLE, GONE, GONE
                            );
                        } else {

                            // Signature required and not yet recorded in the steps: open the
                            // dialog unless a signature exists, and show the signature card.
                            if (!etapas.getAssinatura()) {
                                if (!assinaturaFeita && !assinaturaSalva)
                                    SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());

                                FechMigraRadioPreviewHelper.applyCardVisibility(
                                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                        GONE, GONE, VISIBLE, GONE
                                );
                            } else {
                                FechMigraRadioPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                                avancarPreviewFechamento.setCompoundDrawables(
                                        null,
                                        null,
                                        null,
                                        null
                                );
                                avancarPreviewFechamento.setOnClickListener(v -> onAssinaturaClick(v));
                                voltarPreviewFechamento.setVisibility(GONE);
                                FechMigraRadioPreviewHelper.applyCardVisibility(
                                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                        GONE, VISIBLE, GONE, GONE
                                );
                            }
                        }
                    }
                } else {
                    // Non-resolved closings have no movement steps, so back from the observation
                    // card is hidden and back from images is shown.
                    voltarImagem.setVisibility(VISIBLE);
                    voltarObservacaoFechamento.setVisibility(GONE);

                    if (!etapas.getFechamento()) {
                        // Slot 10 is the card voltarImagemEvent and avancarEquipamentoClienteEvent
                        // show; images take precedence when marked in progress.
                        if (!mostrandoImagens)
                            FechMigraRadioPreviewHelper.applyCardVisibility(
                                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                    VISIBLE, GONE, GONE, GONE
                            );
                        else
                            FechMigraRadioPreviewHelper.applyCardVisibility(
                                    GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, GONE, GONE
                            );

                        FechMigraRadioPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                        );
                    } else {
                        if (etapas.getOsAssinada()) {
                            FechMigraRadioPreviewHelper.applyCardVisibility(
                                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, GONE, GONE, VISIBLE
                            );
                        } else {
                            preencherPreview();

                            FechMigraRadioPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(
                                    null,
                                    null,
                                    null,
                                    null
                            );
                            avancarPreviewFechamento.setOnClickListener(v -> onConfirmarFechamento(v));
                            voltarPreviewFechamento.setVisibility(GONE);
                            FechMigraRadioPreviewHelper.applyCardVisibility(
                                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                                    GONE, VISIBLE, GONE, GONE
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound to the preview button when no signature is required; sends directly.
     */
    private void onConfirmarSemAssinatura(View v) {
        enviarFechamento();
    }

    private void onConfirmarFechamento(View v) {
        enviarFechamento();
    }

    /**
     * Positive button of the confirmation dialog in avancarPreviewFechamentoEvent.
     */
    private void onConfirmarDialogo(DialogInterface dialog, int which) {
        salvarFechamento();
    }

    /**
     * Loads or creates the stored image record for the order. When stored, it restores the
     * signature preview and, if images are not marked attached, rebuilds imagens, nomesImagens and
     * the thumbnails from the saved paths, then marks images attached only when every saved image
     * is uploaded.
     */
    private void carregarImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());

        // A new record is saved immediately so later saves update the same entry.
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagensLocal();
        } else {

            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                arquivoAssinatura = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());

                if (arquivoAssinatura != null) {
                    // A restored signature counts as both made and saved, which keeps the
                    // signature dialog from reopening and allows finalizarAtendimentoEvent.
                    assinaturaFeita = assinaturaSalva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAssinatura.getAbsolutePath()));
                }
            }

            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
                File imagem;

                // Starts true only for a non-empty list, so zero images never marks the step done;
                // any unsent image sets it false.
                boolean todasProntas = imagensSalvas.getImagens().size() > 0 ? true : false;

                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {

                    if (!imagemSalva.isEnviada()) {
                        todasProntas = false;
                    }

                    // Paths stored as the text "null" are skipped.
                    if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {

                        imagem = ImageFileUtils.toFile(imagemSalva.getCaminho());

                        if (imagem != null) {
                            boolean imagemNaoExiste = true;
                            // Skips files already in imagens by file name, so calling this again
                            // on each onStart does not duplicate thumbnails.
                            for (ImagemFechamento img : imagens) {
                                if (img.getArquivo().getName().equals(imagem.getName())) {
                                    imagemNaoExiste = false;
                                    break;
                                }
                            }
                            if (imagemNaoExiste) {
                                String nomeImagem = "PADRAO";
                                // The type is the text before the first underscore of the file
                                // name, for example FACHADA_1.jpg gives FACHADA.
                                if (imagem.getName().split("_").length >= 1) {
                                    nomeImagem = imagem.getName().split("_")[0];
                                }
                                imagens.add(new ImagemFechamento(imagem, nomeImagem, imagemSalva.isEnviada()));
                                nomesImagens.add(nomeImagem);

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 4 decodes at a quarter of the width and height,
                                // which keeps memory low before scaling to the 80 by 80 thumbnail.
                                options.inSampleSize = 4;

                                Bitmap bitmap = BitmapFactory.decodeFile(imagemSalva.getCaminho(), options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);

                                adicionarMiniatura(bitmap, contadorImagens);

                                // Counter advances after the thumbnail is inserted at the old
                                // count, matching the next index for imagens.
                                if (++contadorImagens >= limiteImagens) {
                                    addImageDocumento.setVisibility(GONE);

                                }
                            }
                        }
                    }
                }
                // Leaves the image step when customer equipment is in progress or all images are
                // already uploaded.
                if (equipamentoClienteAtivo || todasProntas) {
                    mostrandoImagens = false;
                }

                etapas.setAnexarImagem(todasProntas);
                salvarEtapas();
            }
        }

    }

    /**
     * Autocomplete pick: stores the item and adds it right away, without waiting for the add
     * button.
     */
    private void onEquipamentoSelecionado(AdapterView<?> parent, View view, int position, long id) {
        equipamentoAutoComplete = adaptadorEquipamentos.getItem(position);
        adicionaEquipamentoEvent();
    }

    /**
     * Fills the closing-type spinner with the descriptions of the order's closings, in the same
     * order. When the closing step is saved, it finds the saved closing, preselects it and locks
     * the spinner.
     */
    private void carregarFechamentos() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();

        ArrayList<String> descricoes = new ArrayList<>();

        //preenche apenas as descricoes
        for (Fechamento fech : fechamentos) {
            descricoes.add(fech.getDescricaoFechamento());

            //verifica se o fechamento escolhido é o que esta salvo no banco local
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null && fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                // Index of the description just added, i.e. the position of this closing in the
                // spinner.
                posicaoFechamento = descricoes.size() - 1;
                fechamentoSelecionado = fech;
            }
        }

        // The listener is set before the adapter, so the selection events the spinner raises reach
        // onMigrationItemSelected.
        tipoFechamento.setOnItemSelectedListener(new MigrationSelectionListener(this));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, descricoes);
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapter);

        if (posicaoFechamento != null) {
            tipoFechamento.setSelection(posicaoFechamento);
        }

        if (etapas.getFechamento()) {
            if (posicaoFechamento != null) {
                tipoFechamento.setSelection(posicaoFechamento);
                tipoFechamento.setEnabled(false);
            }
        }

        // A position stored by onMigrationItemSelected wins over the one found above.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
    }

    /**
     * Signal confirmed: stores the closing and order codes in the activation data and, when
     * mapping is validated, the interface id in both the activation data and the payload, saves
     * both, then starts RadioActivation.activatePlan.
     */
    private void onConfirmarSinal(DialogInterface dialog, int which) {
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamentoSelecionado.getCodFechamento());
        ativarPlano.getDadosAtivacao().setCodAtendimento(atendimento.getCodAtendimento());

        if (fechamentoSelecionado.getValidaMapeamento()) {
            // interfaceSelecionada is non-null here because avancarDadosMapeamentoEvent returns
            // early without one when mapping is validated.
            ativarPlano.getDadosAtivacao().setIDInterface(interfaceSelecionada.getId().toString());
            dadosFechamento.setIdInterface(interfaceSelecionada.getId());
        }


        salvarAtivacao();
        salvarDadosFechamento();
        RadioActivation.activatePlan(this, login);

    }

    private void setEquipamentosClienteDisponiveis(List<Equipamento> equipamentosClientes) {
        equipamentosClienteDisponiveis = equipamentosClientes;
    }

    /**
     * Opens a full-screen dialog with one radio button per image type, tagging types the closing
     * requires with " (*OBRIGATÓRIO)"; the camera and gallery handlers strip that tag before using
     * the type.
     */
    private void mostrarSelecaoImagem() {
        final Dialog opcoes = new Dialog(this);
        View container = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        RadioGroup opcoesRadio = container.findViewById(R.id.radioGroup);
        List<RadioButton> radios = new ArrayList<>();
        RadioButton radio;

        for (String tipoImagem : tiposImagensPadrao) {
            radio = new RadioButton(this);
            // Types are tagged only when the closing lists required images.
            if (fechamentoSelecionado.getImagensFechamento() != null && fechamentoSelecionado.getImagensFechamento().size() > 0)
                if (fechamentoSelecionado.getImagensFechamento().contains(tipoImagem))
                    tipoImagem = String.format("%s (%s)", tipoImagem, "*OBRIGATÓRIO");
            radio.setText(tipoImagem);
            opcoesRadio.addView(radio);
            radios.add(radio);
        }

        container.findViewById(R.id.galeria).setOnClickListener(v -> onGaleriaClick(radios, opcoesRadio, opcoes, v));
        container.findViewById(R.id.tirarFoto).setOnClickListener(v -> onTirarFotoClick(radios, opcoesRadio, opcoes, v));

        container.findViewById(R.id.cancelar).setOnClickListener(v -> opcoes.dismiss());

        opcoes.setContentView(container);
        opcoes.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        // Sizes the dialog window to the display so the translucent background covers the screen.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        opcoes.getWindow().setLayout(width, height);

        opcoes.show();
    }

    /**
     * Shows a full-screen preview of the image at position with a delete button; the title shows
     * the type and the 1-based number, so position 0 of type FACHADA reads "Imagem FACHADA: 1".
     */
    private void mostrarPreviewImagem(int position) {
        ImagemFechamento itemAtual = imagens.get(position);

        final Dialog preview = new Dialog(this);
        View container = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = container.findViewById(R.id.titulo);

        titulo.setText(String.format("Imagem %s: %s", itemAtual.getTipo(), position + 1));

        container.findViewById(R.id.voltar).setOnClickListener(v -> preview.dismiss());
        container.findViewById(R.id.excluir).setOnClickListener(v -> excluirImagem(position, preview, v));

        ImageView imgPreview = container.findViewById(R.id.imagem);

        String absoluteImagePath = itemAtual.getArquivo().getAbsolutePath();
        // The full file is decoded and then scaled to 380 by 350.
        Bitmap realImage = BitmapFactory.decodeFile(absoluteImagePath);
        realImage = Bitmap.createScaledBitmap(realImage, 380, 350, true);
        imgPreview.setImageBitmap(realImage);

        preview.setContentView(container);
        preview.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        preview.getWindow().setLayout(width, height);
        preview.show();
    }

    /**
     * Inflates a thumbnail tile with the type and an uploaded or not-uploaded icon, and inserts it
     * at index contadorImagens; both callers pass contadorImagens as position, so the tile reads
     * its data from the matching imagens entry.
     */
    private void adicionarMiniatura(Bitmap bitmap, int position) {
        View preview = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        preview.setId(View.generateViewId());

        ImageView image = preview.findViewById(R.id.foto);
        ImageView status = preview.findViewById(androidx.media.R.id.icon);

        TextView tipo = preview.findViewById(R.id.tipo);
        tipo.setText(imagens.get(position).getTipo());

        status.setImageDrawable(getDrawable(
                imagens.get(position).isEnviada() ?
                        R.drawable.ic_ok_upload :
                        R.drawable.ic_no_upload
        ));

        image.setImageBitmap(bitmap);

        // Tiles look up their index at tap time, so deletions shifting later tiles do not break
        // the preview.
        preview.setOnClickListener(v -> abrirPreviewImagemPorView(v));

        gridImagens.addView(preview, contadorImagens);
    }

    /**
     * Reads the checked type, strips the required tag, defaults blank to PADRAO, and starts the
     * camera; without a checked type it only shows an alert.
     */
    private void onTirarFotoClick(List<RadioButton> radios, RadioGroup opcoesRadio, Dialog opcoes, View thiz) {
        String nomeImagem = "PADRAO";
        boolean nomeOk = false;

        for (RadioButton rd : radios) {
            if (opcoesRadio.getCheckedRadioButtonId() == rd.getId()) {
                nomeImagem = rd.getText().toString();
                nomeImagem = nomeImagem.replace(" (*OBRIGATÓRIO)", "");
                nomeOk = true;
                break;
            }
        }

        if (nomeOk) {
            nomeImagem = nomeImagem.trim().equals("") ? "PADRAO" : nomeImagem.trim();
            capturarFoto(nomeImagem);
            opcoes.dismiss();
        } else {
            Functions.alertInfor(opcoesRadio, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * The connection-test back buttons stay hidden on this screen; called after each load of the
     * order.
     */
    private void ocultarBotoesConexao() {
        voltarTesteConexao.setVisibility(GONE);
        voltarVerificaConexao.setVisibility(GONE);
    }

    /**
     * Shows the mapping section only for closing types that validate mapping.
     */
    private void mostrarMapeamento(boolean visivel) {
        int opcao = GONE;

        if (visivel) {
            opcao = VISIBLE;
        }

        dadosMapeamento.setVisibility(opcao);
    }

    /**
     * Same type resolution as the camera handler, then stores the type for onActivityResult and
     * opens a chooser over a content picker with the gallery pick offered as an extra initial
     * option.
     */
    private void onGaleriaClick(List<RadioButton> radios, RadioGroup opcoesRadio, Dialog opcoes, View thiz) {
        String nomeImagem = "PADRAO";
        boolean nomeOk = false;

        for (RadioButton rd : radios) {
            if (opcoesRadio.getCheckedRadioButtonId() == rd.getId()) {
                nomeImagem = rd.getText().toString();
                nomeImagem = nomeImagem.replace(" (*OBRIGATÓRIO)", "");
                nomeOk = true;
                break;
            }
        }

        if (nomeOk) {
            nomeImagem = nomeImagem.trim().equals("") ? "PADRAO" : nomeImagem.trim();
            tipoImagemSelecionada = nomeImagem;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            Intent galeria = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galeria.setType("image/*");

            Intent chooser = Intent.createChooser(intent, getString(R.string.selecione_imagem));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{galeria});
            // The chooser is wrapped in a second chooser before launching; the result arrives with
            // the GALERIA request code.
            startActivityForResult(Intent.createChooser(chooser, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());
            opcoes.dismiss();
        } else {
            Functions.alertInfor(opcoesRadio, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Shows slot 5, the list card opened after a yes in avancarTemMovimentacaoEvent, when
     * equipment was moved; otherwise slot 4, the yes/no card.
     */
    private void mostrarPainelEquipamentos() {
        if (dadosFechamento.isMovimentouEquipamento()) {
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        } else {
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        }
    }

    /**
     * @return the dialogCarregando
     */
    public Dialog getDialogCarregando() {
        return dialogCarregando;
    }

    /**
     * @return the dialogFinalizar
     */
    public Dialog getDialogFinalizar() {
        return dialogFinalizar;
    }

    /**
     * @return the dialogUpload
     */
    public Dialog getDialogUpload() {
        return dialogUpload;
    }

    public Dialog getDialogConsulta() {
        return dialogConsulta;
    }

    /**
     * @return the dialogInterface
     */
    public Dialog getDialogInterface() {
        return dialogInterface;
    }

    public Dialog getDialogMateriais() { return dialogMateriais; }

    public Dialog getDialogEquipamentoCliente() { return dialogEquipamentoCliente; }

    /**
     * @return the dialogUpload
     */
    public Dialog getDialogImagens() {
        // Returns the same dialog as getDialogUpload.
        return dialogUpload;
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    /**
     * Returns the signal dialog under a loading name.
     */
    public Dialog getLoadingDialog() {
        return dialogSinal;
    }

    public Button getConfirmButton() {
        return avancarDadosMapeamento;
    }

    /**
     * Moves an equipment item from the selection back to the autocomplete choices, matched by
     * product code, then refreshes the list; a null argument only refreshes.
     */
    public void atualizarEquipamentosSelecionados(Equipamento equipamento) {
        if (equipamento != null) {
            //Remover da lista caso já esteja selecionada
            int i = 0;
            for (Equipamento eq : equipamentosSelecionados) {
                if (eq.getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }

                i++;
            }
            equipamentosSelecionados.remove(i);
            adicionarEquipamentoAutoComplete(equipamento);
        }

        ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosSelecionados);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    /**
     * Customer-equipment counterpart of atualizarEquipamentosSelecionados: removes by product
     * code, returns the item to the spinner adapter, and refreshes.
     */
    public void atualizarEquipamentosCliente(Equipamento equipamento) {
        if (equipamento != null) {
            //Remover da lista caso já esteja selecionada
            int i = 0;
            for (Equipamento eq : equipamentosClienteSelecionados) {
                if (eq.getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }

                i++;
            }
            equipamentosClienteSelecionados.remove(i);
            adicionarEquipamentoClienteAdapter(equipamento);
        }

        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosClienteSelecionados);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    public DadosFechamento getDadosFechamentoAtual() {
        return dadosFechamento;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public EquipmentAdapter getRepetidoraAdapter() {
        return adaptadorEquipamentos;
    }

    /**
     * Removes a material by code and refreshes; unlike equipment, removed materials are not
     * returned to any adapter.
     */
    public void atualizarMateriais(Material material) {
        if (material != null) {
            int i = 0;
            for (Material mat : materiaisSelecionados) {
                if (mat.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }

                i++;
            }
            materiaisSelecionados.remove(i);
        }

        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiaisSelecionados);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public Fechamento getFechamentoSelecionado() {
        return fechamentoSelecionado;
    }

    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void salvarAtivacao() {
       AtivarPlanoRepository.save(ativarPlano);
    }

    public Gateway getGateway() {
        return gatewaySelecionado;
    }

    /**
     * Records the signature path only when a file exists, then saves the image record.
     */
    public void salvarAssinatura() {
        if (arquivoAssinatura != null) {
            imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            salvarImagensLocal();
        }
    }

    public AccessPoint getInterfaceSelecionada() {
        return interfaceSelecionada;
    }

    public void salvarDadosFechamento() {
       DadosFechamentoBox.save(dadosFechamento);
    }

    public Login getLogin() {
        return login;
    }

    /**
     * Writes the current mapping to the order and preview only when all three selections and the
     * preview view exist.
     */
    public void updateInterface() {
        if (repetidoraSelecionada != null && gatewaySelecionado != null &&
                interfaceSelecionada != null && interfacePreview != null) {
            atendimento.setIdRepetidora(repetidoraSelecionada.getId());
            atendimento.setIdGateway(gatewaySelecionado.getId());
            atendimento.setIdInterface(interfaceSelecionada.getId());

            interfacePreview.setText(interfaceSelecionada.toString());
            salvarAtendimento();
        }
    }

    public List<Material> getMateriaisSelecionados() {
        return materiaisSelecionados;
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    /**
     * Marks a scan as pending before starting it; onActivityResult handles the barcode only while
     * this flag is set, and atualizarBotoesPreview then returns to the equipment list once.
     */
    @OnClick(R.id.btnAbrirLeitorMov)
    public void abrirLeitorMovEquipEvent() {
        aguardandoLeitorMov = true;
        BarcodeScanner.startScan(this);
    }

    /**
     * Opens the image type dialog only with all four permissions granted; otherwise it requests
     * them with request code 1 and does nothing more, so the button must be pressed again after
     * granting.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
        ) {
            //Tirar foto ou redirecionar para galeria de imagens
            mostrarSelecaoImagem();
        } else {
            //Requisita as permissões
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET,
                    },
                    1
            );
        }
    }

    /**
     * Adds the spinner's current customer equipment to the selection unless its product code is
     * already there, removes it from the spinner either way, and refreshes the list.
     */
    @OnClick(R.id.fechamento_equi_cliente_btn)
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();

        // An empty spinner or no selection shows an alert and stops.
        if (equipamentoClienteSelecionado == null) {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro));
            return;
        }

        boolean equipamentoChecado = true;

        for (Equipamento equip : equipamentosClienteSelecionados) {
            if (equip.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                equipamentoChecado = false;
                break;
            }
        }

        if (equipamentoChecado) equipamentosClienteSelecionados.add(equipamentoClienteSelecionado);

        removerEquipamentoDaLista(equipamentoClienteSelecionado);
        equipamentoClienteSelecionado = null;

        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosClienteSelecionados);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Re-reads the picked item from the technician's stock by code, checks the movement rule
     * through Functions.validaMovimentacaoEquipamento, and on success moves it from the
     * autocomplete to the selection.
     */
    @OnClick(R.id.equipamento_add)
    public void adicionaEquipamentoEvent() {
        if (equipamentoAutoComplete != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codEquipamento = equipamentoAutoComplete.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codEquipamento);

            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();

                if (Functions.validaMovimentacaoEquipamento(equipamento, equipamentosSelecionados, permiteVariasMovMesmoTipoEquip, login.getIntegraSap())) {
                    equipamentosSelecionados.add(equipamento);
                    removerEquipamentoAutoComplete(equipamentoAutoComplete);
                } else {
                    // The rule dialog is shown only when multiple moves of one type are forbidden;
                    // other rejections stay silent.
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this,
                                getString(R.string.nao_permitido_mov_equipamento_tipo),
                                getString(R.string.btn_ok));
                    }
                }
            }

            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosSelecionados);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.assinar_novamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaFeita) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * With mapping validated, it requires a gateway with interfaces and a chosen interface, saves
     * the mapping on the order, and lets RadioActivation.loadSinalColetado fetch the signal.
     * Without mapping the signal is cleared and the confirmation dialog opens directly.
     */
    @OnClick(R.id.btnAvancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        if (fechamentoSelecionado.getValidaMapeamento()) {
            boolean gatewayEstaPreenchido = gatewaySelecionado.getInterfaces() !=null &&
                    gatewaySelecionado.getInterfaces().size() != 0;

            if (!gatewayEstaPreenchido || interfaceSelecionada == null) {
                Functions.alertInfor(
                        findViewById(R.id.drawer),
                        getString(R.string.deve_selecionar_uma_interface)
                );
                return;
            }

            atendimento.setIdRepetidora(repetidoraSelecionada.getId());
            atendimento.setIdGateway(gatewaySelecionado.getId());
            atendimento.setIdInterface(interfaceSelecionada.getId());

            salvarAtendimento();
            RadioActivation.loadSinalColetado(this, login);
            return;
        }

        // An empty signal makes exibirSinalColetado show the not-collected message.
        ativarPlano.getDadosAtivacao().setSinalColetado("");
        salvarAtendimento();
        exibirSinalColetado();

    }

    /**
     * Leaves the customer-equipment list for slot 10 and clears the marker so
     * atualizarBotoesPreview does not reopen this step.
     */
    @OnClick(R.id.avancar_equipamento_cliente)
    public void avancarEquipamentoClienteEvent() {
        equipamentoClienteAtivo = false;

        FechMigraRadioPreviewHelper.applyCardVisibility(
                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                VISIBLE, GONE, GONE, GONE
        );
    }

    /**
     * Requires at least one equipment unless the order already has a DocEntry, then routes by the
     * movement rules: material step first, then customer equipment, else slot 10. A SIM rule loads
     * data and opens the list card; any other non-NAO value opens the yes/no card.
     */
    @OnClick(R.id.btn_avancar_equipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentosSelecionados.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);

            // Materials are checked before customer equipment, so a non-NAO material rule skips
            // the customer branch here; it is reached from avancarMaterialEvent.
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if(atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    carregarMateriais();

                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE,
                            GONE, GONE, GONE, GONE
                    );
                } else
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE,
                            GONE, GONE, GONE, GONE
                    );
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if(atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    carregarEquipamentosCliente();

                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                            GONE, GONE, GONE, GONE
                    );
                } else
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                            GONE, GONE, GONE, GONE
                    );
            } else {
                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        VISIBLE, GONE, GONE, GONE
                );
            }
        }
    }

    /**
     * Images required and all required types present: uploads when there are images, else
     * continues to the movement steps. Required types missing: alert. Images optional but present:
     * upload. Otherwise it continues without uploading.
     */
    @OnClick(R.id.btn_avancar_imagem)
    public void avancarImagemEvent() {
        // containsAllItems compares the closing's required types with the attached types in
        // nomesImagens.
        boolean todosTipos = ImageFileUtils.containsAllItems(fechamentoSelecionado.getImagensFechamento(), nomesImagens);

        if (fechamentoSelecionado.getImagensConclusaoVisita() && todosTipos) {
            if (imagens.size() > 0) {
                // The advance button is hidden while FechamentoMigracao.enviarImagens runs under
                // dialogUpload, which prevents a second upload.
                avancarImagem.setVisibility(GONE);
                dialogUpload.show();
                FechamentoMigracao.enviarImagens(this, login, atendimento, imagens);
            } else {
                mostrarPainelAtual();
            }

            return;
        } else if (fechamentoSelecionado.getImagensConclusaoVisita() && !todosTipos) {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.voce_deve_todos_tipos_imagens));
            return;
        } else if (!fechamentoSelecionado.getImagensConclusaoVisita() && imagens.size() > 0) {
            avancarImagem.setVisibility(GONE);
            dialogUpload.show();
            FechamentoMigracao.enviarImagens(this, login, atendimento, imagens);
        } else {
            if (fechamentoSelecionado.getImagensConclusaoVisita()) {
                preencherResumo();

                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, VISIBLE, GONE, GONE
                );
            } else {
                // No images on an optional closing: resolved closings continue to the movements;
                // others go straight to the summary (slot 11).
                mostrandoImagens = false;

                if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamentoSelecionado, ativarPlano)) {
                    mostrarPainelAtual();
                } else {
                    preencherResumo();

                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                            GONE, VISIBLE, GONE, GONE
                    );
                }
            }
        }

    }

    /**
     * When the order moves stock, it requires at least one material unless a DocEntry exists, then
     * goes to the customer equipment step per its rule, or to slot 10. When stock is not moved it
     * informs the technician and goes to slot 10.
     */
    @OnClick(R.id.btn_avancar_material)
    public void avancarMaterialEvent() {

        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiaisSelecionados.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer),
                        getString(R.string.movimentacao_material_alert));
                return;
            }

                if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if(atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);

                        carregarEquipamentosCliente();

                        FechMigraRadioPreviewHelper.applyCardVisibility(
                                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                                GONE, GONE, GONE, GONE
                        );
                    } else
                        FechMigraRadioPreviewHelper.applyCardVisibility(
                                GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                                GONE, GONE, GONE, GONE
                        );
                } else {
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                            VISIBLE, GONE, GONE, GONE
                    );
                }
        }else{
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    VISIBLE, GONE, GONE, GONE
            );
        }
    }

    /**
     * Requires a non-blank observation and saves it. Resolved closings then show the summary;
     * others show the summary when images are done or not required, and the image card otherwise.
     */
    @OnClick(R.id.btnAvancarObsFecha)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            salvarDadosFechamento();

            if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamentoSelecionado, ativarPlano)) {
                preencherResumo();

                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, VISIBLE, GONE, GONE
                );
            } else {
                if (etapas.getAnexarImagem() || !fechamentoSelecionado.getImagensConclusaoVisita()) {
                    preencherResumo();

                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                            GONE, VISIBLE, GONE, GONE
                    );
                } else {
                    mostrandoImagens = true;
                    voltarImagem.setVisibility(VISIBLE);

                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                            GONE, GONE, GONE, GONE
                    );
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Asks for confirmation before saving; only the positive button continues, to
     * salvarFechamento, and the dialog cannot be dismissed by tapping outside.
     */
    @OnClick(R.id.btn_avancar_preview_fechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder sinal = new AlertDialog.Builder(this);

        sinal.setCancelable(false)
                .setTitle(getString(R.string.confirmar_dados));
        sinal.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (dialog, which) -> onConfirmarDialogo(dialog, which))
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {

                });

        AlertDialog alert = sinal.create();
        alert.show();
    }

    /**
     * Yes loads the customer equipment and opens its list; any other answer, including none,
     * records no movement and goes to slot 10. The flag is saved in both cases.
     */
    @OnClick(R.id.btn_avancar_tem_movimentacao_equi_cliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);

            carregarEquipamentosCliente();

            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                    GONE, GONE, GONE, GONE
            );
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);

            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    VISIBLE, GONE, GONE, GONE
            );
        }

        salvarDadosFechamento();
    }

    /**
     * Yes opens the equipment list. No routes by the material rule, then by the customer-equipment
     * rule. With neither button checked, only the save below runs and the card stays.
     */
    @OnClick(R.id.btn_avancar_tem_movimentacao)
    public void avancarTemMovimentacaoEvent() {

        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);

            // A non-NAO material rule goes to materials: SIM loads them and opens the list, any
            // other value opens the yes/no card.
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if(atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    carregarMateriais();
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE,
                            GONE, GONE, GONE, GONE
                    );
                } else

                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE,
                            GONE, GONE, GONE, GONE
                    );
            } else {
                dadosFechamento.setMovimentouMaterial(false);

                // Materials ruled out: customer equipment NAO goes to slot 10, SIM loads and opens
                // its list, and any other value opens its yes/no card.
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                            VISIBLE, GONE, GONE, GONE
                    );
                } else if(atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())){
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                            GONE, GONE, GONE, GONE
                    );
                }else{
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                            GONE, GONE, GONE, GONE
                    );
                }
            }
        }

        salvarDadosFechamento();
    }

    /**
     * Yes loads materials and opens their list. Otherwise the customer-equipment rule decides: NAO
     * goes to slot 10, a value other than SIM opens its yes/no card, and SIM loads and opens its
     * list.
     */
    @OnClick(R.id.btn_avancar_tem_movimento_material)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);

            carregarMateriais();

            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        VISIBLE, GONE, GONE, GONE
                );
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                        GONE, GONE, GONE, GONE
                );
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(true);
                carregarEquipamentosCliente();
                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                        GONE, GONE, GONE, GONE
                );
            }
        }
        salvarDadosFechamento();

    }

    /**
     * With images already attached it continues to the movement steps; otherwise it hides the
     * connection check, hides back-from-images and shows the image card.
     */
    @OnClick(R.id.btn_avancar_teste_conexao)
    public void avancarTesteConexaoEvent() {
        if (etapas.getAnexarImagem()) {
            mostrarPainelAtual();
        } else {
            verificacaoConexaoVisivel = false;
            voltarImagem.setVisibility(GONE);

            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        }
    }

    public Repetidora getRepetidoraSelecionada() {
        return repetidoraSelecionada;
    }

    public void setDialogCarregando(Dialog dialogCarregando) {
        this.dialogCarregando = dialogCarregando;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setDialogFinalizar(Dialog dialogFinalizar) {
        this.dialogFinalizar = dialogFinalizar;
    }

    /**
     * Opens the customer equipment registration dialog fragment with the SAP flag under tag CASAP.
     */
    @OnClick(R.id.cadastrar_equi_btn)
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada
                .newInstance("Cadastra Equipamento", this, login.getIntegraSap())
                .show(getSupportFragmentManager(), "CASAP");
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public void setDialogUpload(Dialog dialogUpload) {
        this.dialogUpload = dialogUpload;
    }

    public Button getVerficarNovamente() {
        return verficarNovamente;
    }

    public void setDialogAssinatura(Dialog dialogAssinatura) {
        this.dialogAssinatura = dialogAssinatura;
    }

    /**
     * Appends without a duplicate check and refreshes the customer equipment list.
     */
    public void adicionarEquipamentoCliente(Equipamento equipamento) {
        equipamentosClienteSelecionados.add(equipamento);

        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosClienteSelecionados);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Loads the customer's equipment once per screen: it returns early when the spinner already
     * has entries or the customer selection is non-empty. SAP loads by customer and old contract,
     * otherwise by old contract only; the result comes back through onEquipamentosLoaded.
     */
    public void carregarEquipamentosCliente() {
        if (adaptadorEquipamentoCliente != null && !adaptadorEquipamentoCliente.isEmpty())
            return;

        if (equipamentosClienteSelecionados != null && !equipamentosClienteSelecionados.isEmpty())
            return;

        dialogEquipamentos.show();
        if (login.getIntegraSap()) {
            TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
        } else {
            TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);
        }

        // Set even before the load finishes, so atualizarBotoesPreview and onActivityResult treat
        // this step as in progress.
        equipamentoClienteAtivo = true;
    }

    public void setDialogEquipamentos(Dialog dialogEquipamentos) {
        this.dialogEquipamentos = dialogEquipamentos;
    }

    @OnClick(R.id.btnFecharAtendimento)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Uploads the signature only after one is saved, under dialogFinalizar; otherwise it shows an
     * alert.
     */
    @OnClick(R.id.finalizar_atendimento)
    public void finalizarAtendimentoEvent() {
        if (assinaturaSalva) {
            dialogFinalizar.show();
            FechamentoMigracao.enviarAssinatura(this, login, atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Guards against the bound view being absent, so helpers can call this at any time.
     */
    public void mostrarProgresso(int visibilidade) {
        if (obtendoDados != null) {
            obtendoDados.setVisibility(visibilidade);
        }
    }

    /**
     * Materials are fetched only without SAP integration; with SAP no load or dialog happens here.
     */
    public void carregarMateriais() {
        if (!login.getIntegraSap()) {
            dialogMateriais.show();
            FechamentoMigracao.carregarMateriais(this, login);
        }
    }

    public void setDialogConsulta(Dialog dialogConsulta) {
        this.dialogConsulta = dialogConsulta;
    }

    /**
     * Called with the loaded customer equipment: installs the spinner listener and adapter over
     * that list and dismisses the loading dialog shown by carregarEquipamentosCliente.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentos) {
        setEquipamentosClienteDisponiveis(equipamentos);

        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));

        adaptadorEquipamentoCliente = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, equipamentosClienteDisponiveis);
        equipamentoCliente.setAdapter(adaptadorEquipamentoCliente);
        dialogEquipamentos.dismiss();
    }

    public void setDialogConfirmacao(Dialog dialogConfirmacao) {
        this.dialogConfirmacao = dialogConfirmacao;
    }

    public void setDialogInterface(Dialog dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    /**
     * Reloads the order by code and repeats the onStart restoration of activation data, steps and
     * payload, then reselects the closing, refreshes arrival data and dismisses dialogCarregando.
     */
    public void carregarAtendimento(Long codAtendimento) {
        Atendimento carregado = AtendimentoRepository.findById(codAtendimento);

        // A missing order closes the screen and leaves the field as it was, since onPause saves it.
        if (carregado == null || carregado.getCodAtendimento() == null) {
            finish();
            return;
        }
        atendimento = carregado;

        // An order still awaiting installation only shows a notice here; the plan step flag below
        // records it.
        if (SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getValor().equals(atendimento.getStatusContrato())) {
            Functions.alertInfor(
                    this.getDrawer(),
                    getString(R.string.nao_possivel_habilitar_plano)
            );
        }

        //Tenta buscar a ultima ativação
        ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());
        if (ativarPlano == null)
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());

        //Tenta buscar as etapas do cache local
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());

        // A new step record marks the plan step done unless the contract awaits installation; a
        // stored record is overwritten to true only when the contract is HABILITADO.
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(
                    !SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getValor().equals(atendimento.getStatusContrato())
            );
        } else {
            etapas.setAtivarPlano(
                    SituacaoHabilitacao.HABILITADO.getValor().equals(atendimento.getStatusContrato())
            );
        }
        salvarEtapas();

        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        carregarFechamentos();
        preencherStatusChegada();
        ocultarBotoesConexao();
        dialogCarregando.dismiss();
    }

    public void setDialogValidacao(Dialog dialogValidacao) {
        this.dialogValidacao = dialogValidacao;
    }

    /**
     * First event with a saved repeater id restores that repeater by its index in the list and
     * clears repetidoraCarregada, so later events use the user's position and disable the mapping
     * advance until an interface is chosen again. Both paths then ask
     * RadioActivation.loadDadosFechamento for the dependent data.
     */
    public void onRadioDispatchedItemSelected(Integer opcaoSelecionadado) {
        if (repetidoraCarregada && atendimento.getIdRepetidora() != null) {
            int opcao = 0;
            if (atendimento.getIdRepetidora() != null) {
                for (Repetidora repetidora : repetidoraLista.getRepetidoras()) {
                    if (atendimento.getIdRepetidora().longValue() == repetidora.getId()) {
                        break;
                    }
                    opcao++;
                }
            }

            // Setting the selection raises another spinner event, which the cleared flag routes to
            // the user branch.
            repetidora.setSelection(opcao);
            repetidoraCarregada = false;
            repetidoraSelecionada = repetidoraLista.getRepetidoras().get(opcao);
        } else {
            repetidoraSelecionada = (Repetidora) repetidora.getItemAtPosition(opcaoSelecionadado);
            avancarDadosMapeamento.setEnabled(false);
        }
        RadioActivation.loadDadosFechamento(this, login);
    }

    public void setDialogMateriais(Dialog dialogMateriais) {
        this.dialogMateriais = dialogMateriais;
    }

    /**
     * First event with a saved gateway id restores that gateway and its interface through
     * selecionarInterfaceAtual and clears gatewayCarregado; later events take the gateway at the
     * user's position.
     */
    public void onRadioItemSelected(Integer opcaoSelecionada) {
        if (gatewayCarregado && atendimento.getIdGateway() != null) {
            int opcao = 0;
            if (atendimento.getIdGateway() != null) {
                for (Gateway gw : gatewayLista.getGateways()) {
                    if (atendimento.getIdGateway().longValue() == gw.getId()) {
                        break;
                    }
                    opcao++;
                }
            }

            gateway.setSelection(opcao);
            gatewayCarregado = false;
            gatewaySelecionado = gatewayLista.getGateways().get(opcao);

            selecionarInterfaceAtual();
        } else {
            gatewaySelecionado = (Gateway) gateway.getItemAtPosition(opcaoSelecionada);
        }
    }

    public void setDialogEquipamentoCliente(Dialog dialogEquipamentoCliente) {
        this.dialogEquipamentoCliente = dialogEquipamentoCliente;
    }

    /**
     * Stores the spinner index in the payload and saves it, resolves the closing by matching
     * description, recomputes the visible card, and shows or hides mapping for the closing type.
     */
    public void onMigrationItemSelected(Integer tipoFechamentoSelecionado) {
        posicaoFechamento = tipoFechamentoSelecionado;
        dadosFechamento.setPositionTipoFechamento(posicaoFechamento);
        salvarDadosFechamento();
        // The closing is resolved by description, so two closings with the same description
        // resolve to the first of them.
        String descricao = tipoFechamento.getItemAtPosition(posicaoFechamento).toString();

        for (Fechamento fech : atendimento.getFechamentos()) {
            if (fech.getDescricaoFechamento().equals(descricao)) {
                fechamentoSelecionado = fech;
                break;
            }
        }

        atualizarBotoesPreview();

        mostrarMapeamento(fechamentoSelecionado.getValidaMapeamento());
    }

    public void setDialogSalvar(Dialog dialogSalvar) {
        this.dialogSalvar = dialogSalvar;
    }

    /**
     * Fills the autocomplete from the given stock, or, when none is given, from the technician's
     * active equipment, filtered by the SAP branch when integrated. Suggestions start after one
     * character, and a pick adds the item immediately.
     */
    public void carregarEquipamentosAutoComplete(PatrimonioTecnico pt) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;

            if (pt == null || pt.getEquipamentos() == null) {
                equipamentos = login.getIntegraSap() ?
                        EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico()) :
                        EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
            } else {
                equipamentos = pt.getEquipamentos();
            }

            adaptadorEquipamentos = new EquipmentAdapter(this,
                    android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(adaptadorEquipamentos);
            equipamentosAutoComplete.setThreshold(1);

            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> onEquipamentoSelecionado(parent, view, position, id));
        }

        // The validation dialog is dismissed whether or not the view existed; a failure there is
        // only printed.
        try {
            if (dialogValidacao != null)
                dialogValidacao.dismiss();
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    public void setAssinaturaSalva(Boolean assinaturaSalva) {
        this.assinaturaSalva = assinaturaSalva;
    }

    public void setAssinaturaFeita(boolean assinaturaFeita) {
        this.assinaturaFeita = assinaturaFeita;
    }

    /**
     * Handles three request codes: barcode scans, camera photos and gallery picks. Photo and
     * gallery results add a thumbnail, save the image record and may hide the add button; a
     * cancelled photo removes its pending entry. Afterwards every non-barcode result shows the
     * image card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Scans are accepted only while aguardandoLeitorMov is set by the scanner button.
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && aguardandoLeitorMov) {
                IntentResult leitor = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                if (leitor != null) {
                    if (leitor.getContents() != null) {
                        // Colons are removed and exactly 12 characters are required, so
                        // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF and is looked up; anything else
                        // shows the invalid MAC toast.
                        String textoLido = leitor.getContents().replace(":", "");

                        if (textoLido.length() == 12) {
                            EquipmentSearch.searchEquipment(this, textoLido);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else if (!equipamentoClienteAtivo && !aguardandoLeitorMov) {
                mostrandoImagens = true;
            }


            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The entry added by capturarFoto sits at index contadorImagens, since every
                    // earlier entry already has a thumbnail.
                    File imagemPreview = imagens.get(contadorImagens).getArquivo();
                    String absoluteImagePath = imagemPreview.getAbsolutePath();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;

                    Bitmap bitmap = BitmapFactory.decodeFile(absoluteImagePath, options);


                    bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);

                    adicionarMiniatura(bitmap, contadorImagens);

                    // Pre-increment: the thumbnail went in at the old count, and the new count is
                    // compared to the limit.
                    if (++contadorImagens >= limiteImagens) {
                        addImageDocumento.setVisibility(GONE);
                    }

                    imagensSalvas.getImagens().add(new ImagemSalva(imagemPreview));
                    salvarImagensLocal();
                }

                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {

                    // The picked content is turned into a file, then copied into a new file named
                    // for the type and contract, so the stored path points to app-owned storage.
                    File file = ImageFileUtils.getFileFromUri(this, data.getData(), tipoImagemSelecionada, atendimento.getCodContrato());

                    if (file != null) {
                        tipoImagemSelecionada = tipoImagemSelecionada == null || tipoImagemSelecionada.trim().equals("") ? "PADRAO" : tipoImagemSelecionada;
                        File destino = ImageFileUtils.createImageFile(this, tipoImagemSelecionada, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(file, destino);

                        imagens.add(new ImagemFechamento(destino, tipoImagemSelecionada));
                        nomesImagens.add(tipoImagemSelecionada);

                        String absoluteImagePath = destino.getAbsolutePath();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;

                        Bitmap bitmap = BitmapFactory.decodeFile(absoluteImagePath, options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);

                        adicionarMiniatura(bitmap, contadorImagens);

                        if (++contadorImagens >= limiteImagens) {
                            addImageDocumento.setVisibility(GONE);
                        }


                        imagensSalvas.getImagens().add(new ImagemSalva(destino));
                        salvarImagensLocal();
                    }
                }
            } else {
                // A cancelled photo drops the entries capturarFoto added, at the same index, so
                // imagens and nomesImagens stay aligned with the grid.
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    imagens.remove(contadorImagens);
                    nomesImagens.remove(contadorImagens);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            // On any failure during a camera or gallery result its entry, when already added, is
            // dropped the same way, so imagens and the grid keep the same length.
            if ((requestCode == TipoCaptura.FOTO.getCodigo() || requestCode == TipoCaptura.GALERIA.getCodigo()) && imagens.size() > contadorImagens) {
                imagens.remove(contadorImagens);
                nomesImagens.remove(contadorImagens);
            }
        }

        // Every request code and outcome except a barcode scan returns the screen to the images
        // card; a scan keeps the current step.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        }
    }

    /**
     * Saves every local record before leaving, clears the keep-screen-on flag set in onCreate, and
     * navigates to the parent activity.
     */
    @Override
    public void onBackPressed() {
        salvarAtendimento();
        salvarAtivacao();
        salvarDadosFechamento();
        salvarEtapas();
        salvarImagensLocal();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Binds views, loads the session and the order from the intent extra, and leaves when no order
     * is found. It then creates the empty selection lists before configurarListas builds the
     * adapters over them, so the lists must exist first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_migra_radio);
        // Keeps the screen awake during the closing; cleared in onBackPressed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginBox.findFirstOrNew();

        // A missing extra reads as 0, which finds no order and takes the exit below.
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0));

        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            finish();
            return;
        }

        equipamentosSelecionados = new ArrayList<>();
        materiaisSelecionados = new ArrayList<>();
        imagens = new ArrayList<>();
        equipamentosClienteSelecionados = new ArrayList<>();

        configurarListas();

        nomesImagens = new ArrayList<>();
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clears the helper's reference to this activity and unbinds views, after dismissing the
     * loading dialog if it was set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialogCarregando!= null){
            dialogCarregando.dismiss();
        }
        FechMigraRadioPreviewHelper.clear();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only menu_return finishes the activity.
        if (item.getItemId() == R.id.menu_return)
            finish();
        return true;
    }

    /**
     * Saves the order, steps, payload and image record, then records the signature path, on each
     * pause, so switching to the camera or gallery keeps progress.
     */
    @Override
    protected void onPause() {
        super.onPause();
        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        salvarImagensLocal();
        salvarAssinatura();
    }

    /**
     * Runs on each start, including the return from the camera or gallery. The helper gets this
     * activity before any card change, then stored state is reloaded in order: activation, steps,
     * images (which reads etapas), payload, radio closing data, closing types, arrival and
     * autocomplete.
     */
    @Override
    protected void onStart() {
        super.onStart();

        FechMigraRadioPreviewHelper.setActivity(this);
        FechamentoMigracaoDialogs.showDialogsFor(this);
        FechamentoMigracao.carregarTiposImagens(this, login);

        //Tenta buscar a ultima ativação
        ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());
        if (ativarPlano == null)
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());

        // Unlike carregarAtendimento, a stored step record is kept as is here; only a new one gets
        // the plan flag and is saved.
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());

        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());

            etapas.setAtivarPlano(
                    !SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getValor().equals(atendimento.getStatusContrato())
            );

            salvarEtapas();
        }

        carregarImagensSalvas();

        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());

        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        RadioActivation.loadFechamentoRadio(this, login);
        carregarFechamentos();
        preencherStatusChegada();
        ocultarBotoesConexao();
        carregarEquipamentosAutoComplete(null);
    }

    /**
     * Rebuilds the gateway spinner from gatewayLista and clears gateway and interface, so the next
     * selection event resolves them again.
     */
    public void configurarGateway() {

        if (gateway != null) {
            gateway.setOnItemSelectedListener(new RadioSelectionListener(this));

            ArrayAdapter<Gateway> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, gatewayLista.getGateways());
            adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            gateway.setAdapter(adapter);

            gatewaySelecionado = null;
            interfaceSelecionada = null;
        }
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    /**
     * Rebuilds the repeater spinner from repetidoraLista with the dispatcher listener that routes
     * to onRadioDispatchedItemSelected, and clears the repeater selection.
     */
    public void configurarRepetidora() {
        if (repetidora != null) {
            repetidora.setOnItemSelectedListener(new RadioSelectionDispatcher(this));

            ArrayAdapter<Repetidora> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, repetidoraLista.getRepetidoras());
            adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            repetidora.setAdapter(adapter);

            repetidoraSelecionada = null;
        }
    }

    public void setDialogSinal(Dialog dialogSinal) {
        this.dialogSinal = dialogSinal;
    }

    public void setEquipamentoAutoComplete(Equipamento equipamentoAutoComplete) {
        this.equipamentoAutoComplete = equipamentoAutoComplete;
    }

    /**
     * Shows the collected signal for confirmation, graded by thresholds on the integer value: -76
     * or lower is very bad, -75 to -73 bad, -72 to -70 regular, above -70 good. For example -78
     * gets the very bad text, -71 regular, -65 good. An empty signal shows the not-collected
     * message with the technician's name.
     */
    public void exibirSinalColetado() {
        AlertDialog.Builder sinal = new AlertDialog.Builder(this);
        String sinalTemp = "";

        sinal.setTitle(getString(R.string.confirmar_valor_sinal));

        if (ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().equals("")) {
            // The stored signal is text; a non-numeric value makes parseInt throw.
            Integer sinalColetado = Integer.parseInt(ativarPlano.getDadosAtivacao().getSinalColetado());
            if(sinalColetado <= -76){
                sinalTemp = String.format(
                        "A qualidade do sinal de rádio coletado está em <b>%s</b> (muito ruim), o que é abaixo do aceitável, o plano poderá ser ativado, porém um aviso será enviado para os gestores responsáveis, informando sobre a qualidade do sinal.",
                        sinalColetado
                );
            }else if(sinalColetado <= -73){
                sinalTemp = String.format(
                        "A qualidade do sinal de rádio coletado está em <b>%s</b> (ruim), o que é abaixo do aceitável, o plano poderá ser ativado, porém um aviso será enviado para os gestores responsáveis, informando sobre a qualidade do sinal.",
                        sinalColetado
                );
            }
            else if(sinalColetado <= -70){
                sinalTemp = String.format(
                        "A qualidade do sinal coletado está em <b>%s</b> (regular)",
                        sinalColetado
                );
            }
            else{
                sinalTemp = String.format(
                        "A qualidade do sinal coletado está em <b>%s</b> (bom)",
                        sinalColetado
                );
            }
        }else {
            sinalTemp =  String.format(
                    "Atenção, %s a qualidade do sinal de rádio não pode ser coletado.",
                    login.getNomeTecnico()
            );
        }

        // Html.fromHtml renders the bold tag around the value; only the positive button proceeds
        // to onConfirmarSinal.
        sinal.setMessage(Html.fromHtml(sinalTemp))
                .setPositiveButton(getString(R.string.confirmar), (dialog, which) -> onConfirmarSinal(dialog, which))
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {

                });

        AlertDialog alert = sinal.create();
        alert.show();
    }

    /**
     * Opens the interface dialog only when a gateway with at least one interface is selected.
     */
    @OnClick(R.id.selecionar)
    public void selecionaInterfaceEvent() {
        if (gatewaySelecionado == null || gatewaySelecionado.getInterfaces() == null || gatewaySelecionado.getInterfaces().size() <= 0) {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    "Esse gateway não possui Interface para selecionar..."
            );
            return;
        }

        InterfaceDialog.showInterfaceDialog(this);
    }

    @OnClick(R.id.selecionar_material)
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    public void setGatewayLista(GatewayLista gatewayLista) {
        this.gatewayLista = gatewayLista;
    }

    public void setInterfaceSelecionada(AccessPoint interfaceSelecionada) {
        this.interfaceSelecionada = interfaceSelecionada;
    }

    public void setRepetidoraLista(ListaRepetidoras repetidoraLista) {
        this.repetidoraLista = repetidoraLista;
    }

    @OnClick(R.id.verificar_equi_btn)
    public void verificarEquipamentoEvent() {
        VerificaEquipamentoFragment
                .newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap())
                .show(getSupportFragmentManager(), "VESAP");
    }

    /**
     * Shows the connection test layout again and hides this button.
     */
    @OnClick(R.id.verficar_novamente)
    public void verificarNovamenteEvent() {
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getVerficarNovamente().setVisibility(View.GONE);

        verificacaoConexaoVisivel = true;
    }

    @OnClick(R.id.btnVisualizarOS)
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * Back from customer equipment: an optional rule returns to its yes/no card; otherwise it goes
     * to the nearest earlier step that is not ruled out, materials, then equipment, then images.
     */
    @OnClick(R.id.voltar_equipamento_cliente)
    public void voltarEquipamentoClienteEvent() {
        equipamentoClienteAtivo = false;

        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {

            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                    GONE, GONE, GONE, GONE
            );
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
                mostrarPainelMateriais();
            else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
                mostrarPainelEquipamentos();
            else
                mostrarPainelImagens();
        }
    }

    /**
     * An optional equipment rule returns to its yes/no card; otherwise it tries the image card,
     * which stays put when images are done.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        } else
            mostrarPainelImagens();
    }

    /**
     * Returns to slot 10 and clears the image marker so atualizarBotoesPreview does not reopen
     * images.
     */
    @OnClick(R.id.voltar_imagem)
    public void voltarImagemEvent() {
        FechMigraRadioPreviewHelper.applyCardVisibility(
                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                VISIBLE, GONE, GONE, GONE
        );

        mostrandoImagens = false;
    }

    /**
     * An optional material rule returns to its yes/no card; otherwise it goes to equipment when
     * allowed, else images.
     */
    @OnClick(R.id.voltar_material)
    public void voltarMaterialEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE
            );
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
            mostrarPainelEquipamentos();
        else
            mostrarPainelImagens();
    }

    /**
     * Only resolved closings have movement steps to return to: with stock movement it checks
     * customer equipment, then materials, then equipment, in that order; otherwise, or when all
     * are NAO, it tries images. Non-resolved closings do nothing here.
     */
    @OnClick(R.id.btnVoltarObsFecha)
    public void voltarObservacaoFechamentoEvent() {
        if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamentoSelecionado, ativarPlano)) {
                if (atendimento.getMovimentaEstoqueAtendimento()) {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        exibirEquipamentoCliente();
                        return;
                    }
                    if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        mostrarPainelMateriais();
                        return;
                    }
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        mostrarPainelEquipamentos();
                        return;
                    }
                }

                mostrarPainelImagens();
        }
    }

    /**
     * Resolved closings return to slot 10; others return there when images are done, or to the
     * image card, marking it in progress.
     */
    @OnClick(R.id.btn_voltar_preview_fechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamentoSelecionado, ativarPlano)) {
            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    VISIBLE, GONE, GONE, GONE
            );
        } else {
            if (etapas.getAnexarImagem()) {
                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                        VISIBLE, GONE, GONE, GONE
                );
            } else {
                mostrandoImagens = true;
                voltarImagem.setVisibility(VISIBLE);

                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE,
                        GONE, GONE, GONE, GONE
                );
            }
        }
    }

    /**
     * Back from the customer-equipment question: nearest allowed earlier step, materials, then
     * equipment, then images.
     */
    @OnClick(R.id.btn_voltar_tem_movimentacao_equi_cliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
            mostrarPainelMateriais();
        else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
            mostrarPainelEquipamentos();
        else
            mostrarPainelImagens();
    }

    @OnClick(R.id.btn_voltar_tem_movimentacao)
    public void voltarTemMovimentacaoEvent() {
        mostrarPainelImagens();
    }

    /**
     * Back from the material question: equipment when allowed, else images.
     */
    @OnClick(R.id.btn_voltar_tem_movimentacao_material)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name()))
            mostrarPainelEquipamentos();
        else
            mostrarPainelImagens();
    }

    public void setTiposImagensPadrao(List<String> tiposImagensPadrao) {
        this.tiposImagensPadrao = tiposImagensPadrao;
    }

    public void setMostrandoImagens(Boolean mostrandoImagens) {
        this.mostrandoImagens = mostrandoImagens;
    }

    /**
     * Spinner listener callback; adicionaEquipamentoClienteEvent reads the spinner directly, so
     * this stored value is overwritten there.
     */
    public void onEquipamentoClienteSelecionado(Integer opcaoSelecionada) {
        this.equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(opcaoSelecionada);
    }

    /**
     * First movement step for the order's rules, tried in order: equipment, then customer
     * equipment when materials are NAO, then materials. A SIM rule sets the payload flag and opens
     * the list card, loading data where needed; an optional rule opens the yes/no card. With stock
     * movement off it informs the technician and goes to slot 10.
     */
    public void mostrarPainelAtual() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if(atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE,
                            GONE, GONE, GONE, GONE
                    );
                } else
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE,
                            GONE, GONE, GONE, GONE
                    );
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if(!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())){
                    if(atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        carregarEquipamentosCliente();
                        FechMigraRadioPreviewHelper.applyCardVisibility(
                                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE,
                                GONE, GONE, GONE, GONE
                        );
                    }else{
                        FechMigraRadioPreviewHelper.applyCardVisibility(
                                GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE,
                                GONE, GONE, GONE, GONE
                        );
                    }
                } else{
                    FechMigraRadioPreviewHelper.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                            VISIBLE, GONE, GONE, GONE
                    );
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);

                carregarMateriais();

                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE,
                        GONE, GONE, GONE, GONE
                );
            } else {
                FechMigraRadioPreviewHelper.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE,
                        GONE, GONE, GONE, GONE
                );
            }
        }else{
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");

            FechMigraRadioPreviewHelper.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                    VISIBLE, GONE, GONE, GONE
            );
        }

    }

    /**
     * Shows the saved summary with the preview button rebound to send the closing directly and the
     * back button hidden.
     */
    public void mostrarPreviewFechamento() {
        preencherPreview();

        FechMigraRadioPreviewHelper.setPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(
                null,
                null,
                null,
                null
        );
        avancarPreviewFechamento.setOnClickListener(v -> onSincronizarClick(v));
        voltarPreviewFechamento.setVisibility(GONE);

        FechMigraRadioPreviewHelper.applyCardVisibility(
                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,
                GONE, VISIBLE, GONE, GONE
        );
    }
}
