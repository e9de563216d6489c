/*
 * Drives the closing of one atendimento as a sequence of cards, and each
 * FechTransfEndOutrosUi.applyCardVisibility call here passes twelve flags with at most one
 * VISIBLE. Button handlers move between cards according to the atendimento's RegraMovimentacao and
 * the selected Fechamento. Progress is held in three persisted objects, Etapas, DadosFechamento
 * and ImagensSalvas. onStart reloads them, onPause and onBackPressed save them, and
 * atualizarEtapas uses them to resume at the right card. onCreate must find the atendimento and
 * create the in-memory lists before onStart runs. salvarDadosFechamento turns the collected
 * equipment, materials, images and texts into the DadosFechamento that TransferenciaEnderecoHelper
 * sends.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros;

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
import android.view.MenuItem;
import android.view.View;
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
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaAlertHelper;
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaDialogDispatcher;
import br.net.rallazo.Adapter.CobrancaSelectionListener;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.TransferSelectionListener;
import br.net.rallazo.Adapter.combined.CombinedSelectionListener;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.BuscaServicosResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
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
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
import br.net.rallazo.movement.adapter.SupportEquipmentAdapter;
import br.net.rallazo.atendimento.TecnicoSync;
import br.net.rallazo.fechamento.transferencia.TransferenciaEnderecoHelper;
import br.net.rallazo.tecnico.megabit.R;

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
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

/**
 * Card positions used by the calls here count from 0. The inline labels mark 1 as Imagem, 3 as
 * equipamento, 5 as material, 7 as EquipamentoCliente, 9 as Preview and 10 as assinatura. Position
 * 11 is shown once etapas.getOsAssinada() holds. Positions 2, 4 and 6 are shown by the routing
 * when the equipment, material or customer-equipment rule is neither SIM nor NAO. Position 8 is
 * where the movement branches end, and position 0 is the default of mostrarEtapaTemMovimentacao.
 */
public class FechTransfEndOutrosActivity extends AppCompatActivity{

    /**
     * Set by configurarSpinners when a saved code matches, and by onTransferItemSelected on every
     * selection. Most routing decisions pass it to TransferenciaAlertHelper, so handlers that read
     * it rely on one of those having run.
     */
    private Fechamento fechamento;
    /**
     * Loaded in carregarStatusChegada. Its getInicioAtividade() feeds both the arrival time shown
     * on screen and the inicioAtividade written by salvarDadosFechamento.
     */
    private StatusTecnicoAtendimento statusTecnico;

    /**
     * Autocomplete suggestions built in carregarEquipamentosTecnico. An item leaves this adapter
     * when it is added to equipamentosMovimentados and comes back when
     * removerEquipamentoMovimentado takes it out of that list.
     */
    private EquipmentAdapter adapterBusca;
    /**
     * Spinner adapter over the contract equipment, set in onEquipamentosLoaded. A chosen customer
     * equipment is removed from it and put back by removerEquipamentoCliente. While it holds
     * items, iniciarCarregamentoContrato returns early.
     */
    private ArrayAdapter<Equipamento> adapterEquipamento;

    /**
     * Last list passed to onEquipamentosLoaded. The spinner adapter is built over this same list
     * instance.
     */
    private List<Equipamento> equipamentosDisponiveis;
    /**
     * One entry per image type added, removed together with its image. avancarImagemEvent checks
     * it against fechamento.getImagensFechamento() to decide whether every required type is
     * present.
     */
    private List<String> tiposImagem;
    /**
     * Equipment moved on this visit. The RecyclerView adapter from configurarListas is given this
     * instance, and preencherPreview may replace it with records rebuilt from dadosFechamento.
     */
    private List<Equipamento> equipamentosMovimentados;
    /**
     * Images in grid order: entry i matches child i of gridImagens, which onClickImagemPreview and
     * excluirImagem depend on. A photo in progress sits at index indiceImagem until its result
     * arrives.
     */
    private List<ImagemFechamento> imagens;
    /**
     * Materials with their quantities. salvarDadosFechamento copies them into dadosFechamento,
     * either whole or as code and quantity pairs.
     */
    private List<Material> materiaisMovimentados;
    /**
     * Customer equipment chosen from the contract spinner or added by other screens through
     * adicionarEquipamentoCliente. It must be non-empty for its movement flag to be saved as TRUE.
     */
    private List<Equipamento> equipamentosCliente;

    private Atendimento atendimento;
    private DadosFechamento dadosFechamento;
    private Etapas etapas;
    private ImagensSalvas imagensSalvas;
    /**
     * None of these dialogs are created here. The setters receive them and the getters expose them
     * to other classes, and the code here shows or dismisses them around loads and uploads.
     */
    private Dialog dialogMovimentacao,dialogSalvando,dialogOS,dialogConfirmacao,dialogSecundario,dialogVerificacao,dialogFinalizar,dialogCarregando,
            dialogImagens,dialogFechamento;
    private Login login;
    /**
     * Signature image file. carregarImagensSalvas restores it from the saved path,
     * removerAssinaturaSalva stores its path, and finalizarAtendimentoEvent uploads it.
     */
    private File arquivoAssinatura;
    /**
     * Positions in the tipoFechamento and cobrancaServico spinners. Both are also mirrored into
     * dadosFechamento so a restart can reselect them.
     */
    private Integer posicaoTipoFechamento,posicaoCobranca;
    private Equipamento equipamentoSelecionado,equipamentoClienteSelecionado;

    private Unbinder unbinder;
    /**
     * Once indiceImagem reaches this count, the add-image control is hidden. excluirImagem shows
     * it again.
     */
    private final int maxImagens = 6;
    /**
     * True while the customer-equipment step is in progress. In that state atualizarEtapas resumes
     * at position 7, and onActivityResult does not mark an image as pending.
     */
    private boolean emMovimentacao = false;
    private String tipoImagemAtual;
    /**
     * Number of previews placed in gridImagens, which is also the index the next image takes in
     * imagens. A pending photo is read back, or dropped on failure, at this index.
     */
    private int indiceImagem=0;
    /**
     * etapaImagemPendente sends atualizarEtapas back to the image card. assinado is set once a
     * signature exists, and finalizarAtendimentoEvent requires it.
     */
    private Boolean etapaImagemPendente = false,assinado=false;
    /**
     * Image types offered by abrirDialogoImagem. It starts from Functions.getTiposImagensPadroes()
     * and can be replaced through setTiposImagensPadrao.
     */
    private List<String> tiposImagensPadrao = Functions.getTiposImagensPadroes();
    /**
     * Set when a saved signature file was found or reported. Together with assinado, it keeps the
     * signature dialog from reopening.
     */
    private boolean assinaturaSalva = false;
    /**
     * Set while an equipment barcode scan is open. onActivityResult accepts the scan result only
     * in that state, and atualizarEtapas keeps the equipment list visible.
     */
    private boolean lendoCodigoBarras  = false;

    /**
     * Views below are injected by ButterKnife.bind in onCreate and released through unbinder in
     * onDestroy. They are null before binding.
     */
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;

    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;

    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;

    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;

    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;

    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;

    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.equipamentosAutoComplete)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;

    @BindView(R.id.visualizarOSAssinadaCard)
    CardView visualizarOSAssinadaCard;

    @BindView(R.id.movimentaEquipamentosCard)
    CardView movimentaEquipamentosCard;

    @BindView(R.id.movimentaEquipamentosClienteCard)
    CardView movimentaEquipamentosClienteCard;

    @BindView(R.id.movimentaMateriaisCard)
    CardView movimentaMateriaisCard;

    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;

    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;

    @BindView(R.id.dadosMapeamentoCard)
    CardView dadosMapeamentoCard;

    @BindView(R.id.servicoCobrancaLayout)
    LinearLayout servicoCobrancaLayout;

    @BindView(R.id.gridImagens)
    GridLayout gridImagens;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;

    @BindView(R.id.servicoCobranca)
    Spinner servicoCobranca;

    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.temMovimentacaoEquipamentoClienteCard)
    CardView temMovimentacaoEquipamentoClienteCard;

    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    /**
     * Takes an added equipment out of the suggestions and clears the typed text, so the next
     * search starts empty.
     */
    private void removeEquipamentoBusca(Equipamento equipamento){
        adapterBusca.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Matches by getCodProduto value rather than object identity, so an equal code is enough even
     * when the instances differ. Nothing is removed when no code matches.
     */
    private void removeEquipamentoAdapter(Equipamento equipamento){
        boolean encontrado = false;
        int posicao;
        // If the loop ends without a match, posicao equals getCount(). That is why the encontrado
        // flag, not the index, decides whether to remove.
        for(posicao = 0; posicao < adapterEquipamento.getCount(); posicao++){
            if(equipamento.getCodProduto().longValue() == adapterEquipamento.getItem(posicao).getCodProduto().longValue()){
                encontrado = true;
                break;
            }
        }
        if(encontrado){
            Equipamento equipamentoRemover = adapterEquipamento.getItem(posicao);
            adapterEquipamento.remove(equipamentoRemover);
        }
    }

    /**
     * Shows dialogFechamento, then posts the save to the current thread's looper. The click
     * handler returns first, so the dialog can be drawn before the save work runs on the same
     * thread.
     */
    private void iniciarSalvamento(){
        dialogFechamento.show();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                salvarDadosFechamento();
            }
        });
    }

    private void salvarImagensSalvas(){
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * These three preview targets are installed by atualizarEtapas and prepararFinalizacao in
     * place of the ButterKnife binding. Each sends the closing straight away, with no confirmation
     * dialog.
     */
    private void confirmarPreviewAssinada(View view){
        enviarFechamento();
    }

    private void confirmarPreviewSemAssinatura(View view){
        enviarFechamento();
    }

    private void confirmarPreviewPrincipal(View view){
        enviarFechamento();
    }

    private void setEquipamentosDisponiveis(List<Equipamento> equipamentosDisponiveis) {
        this.equipamentosDisponiveis = equipamentosDisponiveis;
    }

    /**
     * Positive button of the confirmation built in avancarPreviewFechamentoEvent. It starts the
     * save and send sequence.
     */
    private void onConfirmarFinalizacao(DialogInterface dialog, int which){
        iniciarSalvamento();
    }

    /**
     * Each RecyclerView adapter is given the list instance created in onCreate. Later changes to
     * those lists are shown by calling setEquipments or setMaterials followed by
     * notifyDataSetChanged.
     */
    private void configurarListas(){
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosMovimentados, this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutManager);

        materiaisLista.setAdapter(new MaterialAdapter(materiaisMovimentados, this));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutManager1);

        equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosCliente, this));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layoutManager2);
    }

    /**
     * Choosing a suggestion stores it as equipamentoSelecionado and adds it to the moved list at
     * once through adicionaEquipamentoEvent, with no separate confirm tap.
     */
    private void onItemBuscaSelecionado(AdapterView<?> parent, View view, int selectedItemPosition, long selectedId){
        equipamentoSelecionado = adapterBusca.getItem(selectedItemPosition);
        adicionaEquipamentoEvent();
    }

    /**
     * Back target for the equipment step: position 3, the list, when equipment movement was
     * chosen, otherwise position 2.
     */
    private void mostrarEtapaEquipamento() {
        if(dadosFechamento.getMovimentaEquipamento()){
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        }else{
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        }
    }

    private void adicionarEquipamentoBusca(Equipamento equipamento){
        adapterBusca.add(equipamento);
    }

    /**
     * Returns to the customer-equipment list at position 7 and sets emMovimentacao when that
     * movement was chosen. Otherwise it returns to position 6.
     */
    private void mostrarEtapaEquipamentoCliente(){
        if(dadosFechamento.getMovimentaEquipamentoCliente()) {
            emMovimentacao = true;
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE
            );
        }else{
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE
            );
        }
    }

    private void adicionarEquipamentoAdapter(Equipamento equipamento){
        adapterEquipamento.add(equipamento);
    }

    /**
     * The checked radio's label, minus the mandatory suffix, becomes tipoImagemAtual.
     * onActivityResult uses it to name and classify the copied gallery file. With no radio
     * checked, an alert is shown and the dialog stays open.
     */
    private void onEscolherGaleria(List<RadioButton> buttons, RadioGroup group, Dialog dialog, View view) {
        boolean selecionado = false;
        String tipoImagem = "PADRAO";
        for (RadioButton bt : buttons) {
            if (group.getCheckedRadioButtonId() == bt.getId()) {
                // Stripping the suffix added in abrirDialogoImagem restores the plain type, for
                // example X (*OBRIGATÓRIO) becomes X, so it can match
                // fechamento.getImagensFechamento().
                tipoImagem = bt.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                selecionado = true;
                break;
            }
        }
        if (selecionado) {
            // A blank label falls back to PADRAO.
            tipoImagemAtual = (!tipoImagem.trim().equals("")) ? tipoImagem.trim() : "PADRAO";
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Two pickers are offered: the ACTION_GET_CONTENT chooser, with the MediaStore
            // ACTION_PICK intent added as an extra initial intent. Either result comes back under
            // the GALERIA request code.
            Intent intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent2.setType("image/*");
            Intent gallery = Intent.createChooser(intent, getString(R.string.selecione_imagem));
            gallery.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent2});
            Intent mimetypes = Intent.createChooser(gallery, getString(R.string.selecione_imagem));
            startActivityForResult(mimetypes, TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        } else Functions.alertInfor(group,
                getString(R.string.deve_selecionar_tipo_foto)
        );
    }

    /**
     * Position 5, the material list, when material movement was chosen, otherwise position 4.
     */
    private void mostrarEtapaMaterial(){
        if(dadosFechamento.getMovimentaMaterial()) {
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        }else {
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        }
    }

    /**
     * Goes to the image card at position 1 and marks the image step pending while required closing
     * images are still not attached. Otherwise it shows position 0.
     */
    private void mostrarEtapaTemMovimentacao(){
        if(fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()){
            etapaImagemPendente = true;
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        }else{
            FechTransfEndOutrosUi.applyCardVisibility(
                    VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        }
    }

    /**
     * Same type selection as onEscolherGaleria, but the type is passed to tirarFoto instead of
     * being kept in tipoImagemAtual.
     */
    private void onTirarFoto(List<RadioButton> buttons, RadioGroup group, Dialog dialog, View view) {
        boolean selecionado = false;
        String tipoImagem = "PADRAO";
        for (RadioButton bt : buttons) {
            if (group.getCheckedRadioButtonId() == bt.getId()) {
                tipoImagem = bt.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                selecionado = true;
                break;
            }
        }
        if (selecionado) {
            String tipo = (!tipoImagem.trim().equals("")) ? tipoImagem.trim() : "PADRAO";
            tirarFoto(tipo);
            dialog.dismiss();
        } else Functions.alertInfor(group, getString(R.string.deve_selecionar_tipo_foto));
    }

    /**
     * Chooses the card to resume from saved progress. A closing code of -100 hides every card, and
     * a signed OS shows position 11. When isFechamentoSolucionado holds, a saved closing leads to
     * the preview or signature card, and otherwise the pending image, barcode and
     * customer-equipment flags are checked in that order before falling back to position 0. An
     * unsolved closing goes to position 8 or 1 before it is saved, and to 11 or the preview after.
     */
    private void atualizarEtapas(){
        if(fechamento.getCodFechamento() == -100){
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        } else {
            if(etapas.getOsAssinada()){
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                );
            }else {
                if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
                    voltarObservacaoFechamento.setVisibility(VISIBLE);
                    // The closing step was already saved, so the preview is filled from
                    // dadosFechamento before choosing between the preview and the signature card.
                    if(etapas.getFechamento()) {
                        preencherPreview();
                        if(fechamento.getAssinaturaDigitalObrigatoria()) {
                            if(etapas.getAssinatura()){
                                FechTransfEndOutrosUi.showPreviewText(getString(R.string.finalziar_atendimento));
                                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                                // setOnClickListener replaces the ButterKnife binding on
                                // avancarPreviewFechamento. From here on a tap sends the closing
                                // without the confirmation of avancarPreviewFechamentoEvent.
                                avancarPreviewFechamento.setOnClickListener(view -> confirmarPreviewAssinada(view));
                                voltarPreviewFechamento.setVisibility(GONE);
                                FechTransfEndOutrosUi.applyCardVisibility(
                                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE
                                );
                            }else {
                                // The signature dialog opens only when no signature was captured
                                // in this session or restored from storage, so resuming after
                                // signing does not ask again.
                                if (!assinaturaSalva && !assinado)
                                    SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
                                FechTransfEndOutrosUi.applyCardVisibility(
                                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE//assinatura
                                );
                            }
                        }else{
                            FechTransfEndOutrosUi.showPreviewText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null,null,null,null);
                            avancarPreviewFechamento.setOnClickListener(view -> confirmarPreviewSemAssinatura(view));
                            voltarPreviewFechamento.setVisibility(GONE);
                            FechTransfEndOutrosUi.applyCardVisibility(
                                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE
                            );
                        }
                    } else if (etapaImagemPendente) {
                        FechTransfEndOutrosUi.applyCardVisibility(
                                GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                        );
                    } else if(lendoCodigoBarras){
                        FechTransfEndOutrosUi.applyCardVisibility(
                                GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                        );
                    } else if(emMovimentacao) {
                        FechTransfEndOutrosUi.applyCardVisibility(
                                GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE
                        );
                    } else {
                        FechTransfEndOutrosUi.applyCardVisibility(
                                VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                        );
                    }
                } else {
                    voltarObservacaoFechamento.setVisibility(GONE);
                    // Unsolved and not yet saved: show position 8 unless an image is pending. The
                    // preview button text and icon are also reset, and setButtonsVisibility
                    // applies its thirteen flags.
                    if(!etapas.getFechamento()){
                        if(!etapaImagemPendente){
                            FechTransfEndOutrosUi.applyCardVisibility(
                                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                            );
                        } else {
                            FechTransfEndOutrosUi.applyCardVisibility(
                                    GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                            );
                        }
                        FechTransfEndOutrosUi.setButtonsVisibility(
                                VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE, VISIBLE
                        );
                        FechTransfEndOutrosUi.showPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null,null,null,null);
                    } else if(etapas.getOsAssinada()){
                        FechTransfEndOutrosUi.applyCardVisibility(
                                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                        );
                    } else {
                        // Unsolved, saved and not signed: the same preview set-up as the solved
                        // branch, so a tap sends the closing directly.
                        preencherPreview();
                        FechTransfEndOutrosUi.showPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null,null,null,null);
                        avancarPreviewFechamento.setOnClickListener(view -> confirmarPreviewPrincipal(view));
                        voltarPreviewFechamento.setVisibility(GONE);
                        FechTransfEndOutrosUi.applyCardVisibility(
                                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE
                        );
                    }
                }
            }
        }
    }

    /**
     * Removes the image at imagePosition from every structure that tracks it: the persisted entry
     * with the same absolute path, one matching type, the grid child and the imagens entry. The
     * change is saved at once.
     */
    private void excluirImagem(int imagePosition, Dialog dialog, View view){
        if(imagens.size() > 0){
            String path = imagens.get(imagePosition).getArquivo().getAbsolutePath();
            boolean contains = false;
            int i = 0;
            for(ImagemSalva imagem : imagensSalvas.getImagens()){
                contains = imagem.getCaminho().equals(path);
                if(contains) break;
                i++;
            }
            if(contains) imagensSalvas.getImagens().remove(i);
            String tipo = imagens.get(imagePosition).getTipo();
            contains = false;
            i = 0;
            // The first type entry equal to this image's type is removed, not necessarily the one
            // added with it. With two images of type X, one X entry remains in either case, so the
            // type count stays correct.
            for(String item : tiposImagem){
                contains = item.equals(tipo);
                if(contains) break;
                i++;
            }
            if(contains) tiposImagem.remove(i);
            salvarImagensSalvas();
            gridImagens.removeViewAt(imagePosition);
            imagens.remove(imagePosition);
            // Lowering the counter lets the next photo and its preview take the freed last slot,
            // keeping the grid and imagens in the same order.
            indiceImagem--;
            addImageDocumento.setVisibility(VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Loads or creates the ImagensSalvas for this atendimento. A stored signature path becomes
     * arquivoAssinatura and its preview, and marks the signature as present. While the image step
     * is not complete, saved images not yet in imagens are added with thumbnails. The step counts
     * as complete only if at least one image exists and every one was sent.
     */
    private void carregarImagensSalvas(){
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        if(imagensSalvas == null){
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagensSalvas();
        }else {
            if(imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                arquivoAssinatura = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                if(arquivoAssinatura != null){
                    assinado = true;
                    assinaturaSalva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAssinatura.getAbsolutePath()));
                }
            }
            if(!etapas.getAnexarImagem()) {
                if (imagensSalvas.getImagens() != null) {
                    // Worked case: with three saved images and one of them not sent, the result is
                    // false and the image step stays open. An empty list also gives false.
                    boolean foiSalvo = imagensSalvas.getImagens().size() > 0;
                    for (ImagemSalva imagem : imagensSalvas.getImagens()) {
                        if(!imagem.isEnviada()) foiSalvo = false;
                        String path = imagem.getCaminho();
                        // Paths stored as the text null are skipped, but they still count in the
                        // sent check above.
                        if(!path.equalsIgnoreCase("null")){
                            File localImagem = ImageFileUtils.toFile(path);
                            if(localImagem != null){
                                boolean notContains = true;
                                // Matching by file name keeps a later onStart from adding the same
                                // image a second time.
                                for(ImagemFechamento img : imagens){
                                    notContains = !img.getArquivo().getName().equals(localImagem.getName());
                                    if (!notContains) break;
                                }
                                if(notContains){
                                    String tipo = "PADRAO";
                                    // The type is the part of the file name before the first
                                    // underscore: a file named X_123.jpg gives X. A name with no
                                    // underscore gives the whole name.
                                    String[] partes = localImagem.getName().split("_");
                                    if(partes.length >= 1) {
                                        tipo = partes[0];
                                    }
                                    ImagemFechamento imagem2 = new ImagemFechamento(localImagem, tipo, imagem.isEnviada());
                                    imagens.add(imagem2);
                                    tiposImagem.add(tipo);
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // inSampleSize 4 decodes at a quarter of each dimension, so a
                                    // 4000x3000 photo decodes as 1000x750. It is then scaled to an
                                    // 80x80 thumbnail, which keeps memory low.
                                    options.inSampleSize = 4;
                                    Bitmap bitmap = Bitmap.createScaledBitmap(
                                        BitmapFactory.decodeFile(imagem.getCaminho(), options), 80, 80, true
                                    );
                                    // The tile goes in at the current indiceImagem, then the
                                    // counter advances, keeping grid order equal to imagens order.
                                    adicionarPreviewImagem(bitmap, indiceImagem);
                                    indiceImagem++;
                                    if(indiceImagem >= maxImagens){
                                        addImageDocumento.setVisibility(GONE);
                                    }
                                }
                            }
                        }
                    }
                    if (foiSalvo) etapaImagemPendente = false;
                    // The result is stored even when false, so after a restart the step stays open
                    // until every saved image has been sent.
                    etapas.setAnexarImagem(foiSalvo);
                    salvarEtapas();
                }
            }
        }
    }

    /**
     * Finds the tapped tile's index among the grid children and opens the image at the same index
     * in imagens.
     */
    private void onClickImagemPreview(View view){
        int imagePosition = 0;
        while(imagePosition < gridImagens.getChildCount()){
            if(gridImagens.getChildAt(imagePosition).equals(view))
                break;
            imagePosition++;
        }
        mostrarPreviewImagem(imagePosition);
    }

    /**
     * Fills the tipoFechamento spinner with the option descriptions in list order, and the
     * cobrancaServico spinner with the sim_nao strings, restoring earlier choices. Once the
     * closing step is saved, the matching option becomes fechamento and the type spinner is
     * locked. The charge spinner is locked too if a charge position was saved.
     */
    private void configurarSpinners(){
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> dados = new ArrayList<>();
        for (Fechamento fechamento1 : fechamentos){
            dados.add(fechamento1.getDescricaoFechamento());
            if(etapas.getFechamento() && dadosFechamento.getCodFechamento() != null){
                if(fechamento1.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue()){
                    // dados.size() - 1 is the index of the description just added, so the third
                    // option gives 2.
                    posicaoTipoFechamento = dados.size() - 1;
                    fechamento = fechamento1;
                }
            }
        }
        // The listener is attached before setAdapter, so the spinner's initial selection and the
        // setSelection calls below also reach it.
        tipoFechamento.setOnItemSelectedListener(new TransferSelectionListener(this));
        ArrayAdapter<String> listaSpinner = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, dados);
        listaSpinner.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(listaSpinner);
        if(posicaoTipoFechamento != null) tipoFechamento.setSelection(posicaoTipoFechamento);
        if(etapas.getFechamento() && posicaoTipoFechamento != null){
            tipoFechamento.setSelection(posicaoTipoFechamento);
            tipoFechamento.setEnabled(false);
        }
        // A position saved by onTransferItemSelected is applied last, so it overrides the position
        // found by code.
        if(dadosFechamento.getPosicaoTipoFechamento() != null)
            tipoFechamento.setSelection(dadosFechamento.getPosicaoTipoFechamento());
        cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(this,login.getNomeTecnico()));
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(
            this,
                R.layout.layout_item_simples_spinner,
            getResources().getStringArray(R.array.sim_nao)
        );
        adapterSpinner.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterSpinner);
        // The persisted charge position takes priority over the field.
        if(dadosFechamento.getPosicaoCobranca() != null) {
            posicaoCobranca = dadosFechamento.getPosicaoCobranca();
            cobrancaServico.setSelection(posicaoCobranca);
        } else if(posicaoCobranca != null)
            cobrancaServico.setSelection(posicaoCobranca);

        if(etapas.getFechamento() && dadosFechamento.getPosicaoCobranca() != null){
            cobrancaServico.setEnabled(false);
        }
    }

    /**
     * Builds a full-screen dialog with one radio per standard image type. Types listed in
     * fechamento.getImagensFechamento() get the mandatory suffix, which the gallery and camera
     * handlers strip before use.
     */
    private void abrirDialogoImagem() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup group = view.findViewById(R.id.radioGroup);
        List<RadioButton> buttons = new ArrayList<>();
        for(String item : tiposImagensPadrao){
            RadioButton bt = new RadioButton(this);

            if(fechamento.getImagensFechamento() != null
                    && fechamento.getImagensFechamento().size() > 0 &&
                    fechamento.getImagensFechamento().contains(item))
                item = String.format("%s (*OBRIGATÓRIO)", item);

            bt.setText(item);
            group.addView(bt);
            buttons.add(bt);
        }
        view.findViewById(R.id.galeria).setOnClickListener(
            view1 -> onEscolherGaleria(buttons, group, dialog, view1)
        );
        view.findViewById(R.id.tirarFoto).setOnClickListener(
            view1 -> onTirarFoto(buttons, group, dialog, view1)
        );
        view.findViewById(R.id.cancelar).setOnClickListener(
            view1 -> dialog.dismiss()
        );
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(
            getResources().getDrawable(R.drawable.cinza_translucido)
        );
        // The window is sized to the display, so the translucent background covers the whole
        // screen.
        Display display = getWindowManager().getDefaultDisplay();
        Point tamanho = new Point();
        display.getSize(tamanho);
        dialog.getWindow().setLayout(tamanho.x, tamanho.y);
        dialog.show();
    }

    private void confirmarPreviewSimples(View view){
        enviarFechamento();
    }

    /**
     * Shows the image at imagePosition scaled to 380x350, titled with its type and a 1-based
     * number, so position 0 of type X reads Imagem X: 1. The delete button removes that same
     * position.
     */
    private void mostrarPreviewImagem(int imagePosition){
        ImagemFechamento imagem = imagens.get(imagePosition);
        Dialog dialog = new Dialog(this);
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        ((TextView)view1.findViewById(R.id.titulo)).setText(
            String.format("Imagem %s: %s", imagem.getTipo(), imagePosition+1)
        );
        ((Button)view1.findViewById(R.id.voltar)).setOnClickListener(
            view11 -> dialog.dismiss()
        );
        ((Button)view1.findViewById(R.id.excluir)).setOnClickListener(
            view14 -> excluirImagem(imagePosition, dialog, view14)
        );
        ((ImageView)view1.findViewById(R.id.imagem)).setImageBitmap(Bitmap.createScaledBitmap(
            BitmapFactory.decodeFile(imagem.getArquivo().getAbsolutePath()),
            380, 350, true)
        );
        dialog.setContentView(view1);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point tamanho = new Point();
        display.getSize(tamanho);
        dialog.getWindow().setLayout(tamanho.x, tamanho.y);
        dialog.show();
    }

    /**
     * Inflates a tile with the thumbnail, the type of imagens.get(position) and an icon chosen by
     * getEnviada(), then inserts it at indiceImagem. Callers pass indiceImagem as the position, so
     * the label and the slot refer to the same image.
     */
    private void adicionarPreviewImagem(Bitmap bitmap, int position){
        View viewImagem = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        viewImagem.setId(View.generateViewId());
        ImageView imagemView = viewImagem.findViewById(R.id.foto);
        ImageView idocView = viewImagem.findViewById(R.id.icon);
        ((TextView)viewImagem.findViewById(R.id.tipo)).setText(
                imagens.get(position).getTipo()
        );
        idocView.setImageDrawable(getDrawable(
            imagens.get(position).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload
        ));
        imagemView.setImageBitmap(bitmap);
        viewImagem.setOnClickListener(view1 -> onClickImagemPreview(view1));
        gridImagens.addView(viewImagem, indiceImagem);
    }

    /**
     * Builds the final DadosFechamento from the screen and the persisted state, then saves it
     * together with the closing step. It then either asks for a signature or sends the closing. It
     * runs from iniciarSalvamento while dialogFechamento is showing, and dismisses that dialog.
     */
    private void salvarDadosFechamento(){
        if(dadosFechamento == null){
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setInicioAtividade(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setCodFechamento(fechamento.getCodFechamento());
        // With getGeraCobrancaVisita, a solved closing, or an atendimento that does not emit
        // unproductive-visit charges, takes S or N from the spinner, and anything but SIM gives N.
        // Otherwise S is forced: an unsolved closing with isEmiteCobrancaVisitaImprodutiva true
        // gives S whatever the spinner shows. Without getGeraCobrancaVisita the flag is N.
        if(fechamento != null && fechamento.getGeraCobrancaVisita()){
            if(fechamento.isSolucionado() || !atendimento.isEmiteCobrancaVisitaImprodutiva()){
                dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(
                    TextoPadrao.SIM.getValor()) ? "S" :
                        cobrancaServico.getSelectedItem().toString().equals(
                            TextoPadrao.NAO.getValor()
                        ) ? "N" : "N"
                );
            } else {
                dadosFechamento.setGeraCobranca("S");
            }
        }else{
            dadosFechamento.setGeraCobranca("N");
        }
        // Movement lists are written here only for a solved closing. With SAP integration the full
        // objects are stored. Without it, only codes, plus material quantities, go into the
        // MaterialFechamento and EquipamentoFechamento lists, which preencherPreview later
        // resolves through the repositories.
        if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)) {
            if (dadosFechamento.getMovimentaMaterial() && !materiaisMovimentados.isEmpty()) {
                if (login.getIntegraSap()) {
                    if (dadosFechamento.getMovimentaMaterial()) dadosFechamento.setMateriais(materiaisMovimentados);
                } else {
                    List<MaterialFechamento> materiais = new ArrayList<>();
                    for (Material material : materiaisMovimentados)
                        materiais.add(
                            new MaterialFechamento(
                                material.getCodMaterial(),
                                material.getQuantidadeMaterial()
                            )
                        );
                    dadosFechamento.setMateriaisFechamento(materiais);
                }
            }
            // movimentaMaterial ends TRUE for every solved closing, even with no materials. The
            // two equipment flags below end TRUE only when their list is not empty.
            dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
            if (dadosFechamento.getMovimentaEquipamento() && !equipamentosMovimentados.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setEquipamentos(equipamentosMovimentados);
                } else {
                    List<EquipamentoFechamento> equipamentos = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosMovimentados)
                        equipamentos.add(new EquipamentoFechamento(equipamento.getCodProduto()));
                    dadosFechamento.setEquipamentosFechamento(equipamentos);
                }
                dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
            } else dadosFechamento.setMovimentaEquipamento(Boolean.FALSE);
            if (dadosFechamento.getMovimentaEquipamentoCliente() && !equipamentosCliente.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setEquipamentosCliente(equipamentosCliente);
                } else {
                    List<EquipamentoFechamento> equipamentos = new ArrayList<>();
                    // Customer equipment that has both getIdItemCatalogo and getIdProduto is sent
                    // with MAC, cost, product id and catalog id. Other items are sent by
                    // getCodProduto alone.
                    for (Equipamento item : equipamentosCliente)
                        equipamentos.add(
                            (item.getIdItemCatalogo() != null && item.getIdProduto() != null) ?
                                    new EquipamentoFechamento(
                                        item.getMac(),
                                        item.getValorCusto(),
                                        item.getIdProduto(),
                                        item.getIdItemCatalogo()

                                    )
                                    :
                                    new EquipamentoFechamento(
                                            item.getCodProduto()
                                    )
                        );
                    dadosFechamento.setEquipamentosClienteFechamento(equipamentos);
                }
                dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
            } else dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
        }
        String observacao;
        // When isClienteAusente12 holds, both justificativa and observacao come from the
        // MOTIVO_REAGENDAMENTO template plus the closing description. The first uses the
        // reschedule justification and the second the atendimento observation, with blank text
        // when either is absent. When isClienteAusente3 holds, the justification uses
        // TECNICO_REALIZOU_ATENDIMENTO with the technician name. Other closings clear the
        // justification.
        if(TransferenciaAlertHelper.isClienteAusente12(fechamento)){
            if(atendimento.getJustificativaReagendamento() != null
                    && !atendimento.getJustificativaReagendamento().equals(""))
                observacao = atendimento.getJustificativaReagendamento();
            else
                observacao = "";
            String texto1 = TextoPadrao.MOTIVO_REAGENDAMENTO.getValor();
            observacao = String.format(texto1, observacao, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativa(observacao);
            String observacaoAtendimento;
            if(atendimento.getObservacao() != null)
                observacaoAtendimento = atendimento.getObservacao();
            else
                observacaoAtendimento = "";
            observacaoAtendimento = String.format(texto1, observacaoAtendimento, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativa(observacao);
            dadosFechamento.setJustificativa(observacao);
            dadosFechamento.setObservacao(observacaoAtendimento);
        } else {
            if (TransferenciaAlertHelper.isClienteAusente3(fechamento)){
                if(atendimento.getJustificativaReagendamento() != null
                        && !atendimento.getJustificativaReagendamento().equals(""))
                    observacao = atendimento.getJustificativaReagendamento();
                else
                    observacao = "";
                observacao = String.format(
                    TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(),
                    ((observacao != null) ? observacao : ""), login.getNomeTecnico()
                );
                dadosFechamento.setJustificativa(observacao);
            } else dadosFechamento.setJustificativa("");
            dadosFechamento.setObservacao(obsFechamentoInsCon.getText().toString());
        }
        // The typed text is kept as the technician's observation in every case, apart from
        // observacao, which the branches above may replace.
        dadosFechamento.setObservacaoTecnico(obsFechamentoInsCon.getText().toString());
        // The data is saved and the closing step is marked before any send, so leaving the screen
        // now lets atualizarEtapas resume at the preview or signature card.
        salvarDados();
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        salvarEtapas();
        dialogFechamento.dismiss();
        // With a mandatory signature, the signature dialog opens unless one already exists, and
        // the method ends on position 10. Otherwise the branch below sends the closing and
        // returns.
        if(fechamento.getAssinaturaDigitalObrigatoria()){
            if(!assinaturaSalva && !assinado)
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        } else {
            if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamento) || !fechamento.getAssinaturaDigitalObrigatoria()) {
                enviarFechamento();
                return;
            }
            if(!assinaturaSalva && !assinado)
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
        FechTransfEndOutrosUi.applyCardVisibility(
                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE//assinatura
        );
    }

    private void ocultarEquipamentoCliente(){
        equiClientLay.setVisibility(GONE);
    }

    /**
     * Loads the contract equipment. UPGRADE_DOWNGRADE services use the old contract code and other
     * services the current one. SAP logins load by client and contract, others by contract alone.
     */
    private void abrirContrato(){
        if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {
            if(login.getIntegraSap()){
                TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
            }else{
                TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);
            }
        } else if(login.getIntegraSap()){
            TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContrato());
        } else {
            TecnicoSync.loadEquipmentForClient(atendimento.getCodContrato(), this);
        }
    }

    /**
     * Creates the target file, then appends its ImagemFechamento and type before launching the
     * camera, so onActivityResult finds the new image at indiceImagem. If no camera app resolves
     * or file creation fails, the lists stay unchanged and nothing starts, though the pending flag
     * is still set.
     */
    private void tirarFoto(String nome) {
        etapaImagemPendente = true;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = ImageFileUtils.createImageFile(
                    this, nome, atendimento.getCodContrato()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file != null) {
                // The camera writes into a FileProvider content URI for that file. The authority
                // is built from the PROVIDER template and the package name.
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        getApplicationContext(),
                        String.format(
                            TextoPadrao.PROVIDER.getValor(),
                            getApplicationContext().getPackageName()
                        ),
                        file
                    )
                );
                imagens.add(new ImagemFechamento(file, nome));
                tiposImagem.add(nome);
                startActivityForResult(takePictureIntent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    /**
     * Shows dialogOS, then hands the saved DadosFechamento to TransferenciaEnderecoHelper for
     * sending.
     */
    private void enviarFechamento(){
        dialogOS.show();
        TransferenciaEnderecoHelper.enviarFechamento(this, login, dadosFechamento);
    }

    /**
     * Fills the preview from persisted data rather than the current lists: it reselects and locks
     * both spinners, then rebuilds the moved equipment and material lists. Each section has its
     * own try, so a failure in one still leaves the others filled.
     */
    private void preencherPreview(){
        try {
            // An empty Fechamento is the fallback when no option matches the saved code.
            Fechamento tipoFechamentoPreview = new Fechamento();
            for (Fechamento fechamento1 : atendimento.getFechamentos()) {
                if (fechamento1.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue()) {
                    tipoFechamentoPreview = fechamento1;
                    break;
                }
            }
            int i = 0;
            // Selects the spinner entry whose text equals the matched description, since the
            // spinner holds descriptions, not codes.
            for (; i < tipoFechamento.getAdapter().getCount(); i++) {
                if (tipoFechamento.getAdapter().getItem(i).toString().equals(tipoFechamentoPreview.getDescricaoFechamento()))
                    break;
            }
            tipoFechamento.setSelection(i);
            if (tipoFechamentoPreview.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPosicaoCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);
        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String equipamentos = "";
            // Without SAP integration only codes were saved, so the lists are reloaded by id and
            // material quantities are copied back. A saved pair of code 7 and quantity 3 sets
            // quantity 3 on material 7.
            if(!login.getIntegraSap()){
                if(dadosFechamento.getEquipamentosFechamento() != null){
                    long[] dados = new long[dadosFechamento.getEquipamentosFechamento().size()];
                    for(int i = 0; i < dados.length; i++){
                        dados[i] = dadosFechamento.getEquipamentosFechamento().get(i).getCodProduto();
                    }
                    equipamentosMovimentados = EquipamentoRepository.findByIds(dados);
                }
                if(dadosFechamento.getMateriaisFechamento() != null){
                    long[] dados = new long[dadosFechamento.getMateriaisFechamento().size()];
                    for(int i = 0; i < dados.length; i++){
                        dados[i] = dadosFechamento.getMateriaisFechamento().get(i).getCodMaterial();
                    }
                    materiaisMovimentados = MaterialRepository.findByIds(dados);
                    for(Material material : materiaisMovimentados){
                        for(MaterialFechamento item : dadosFechamento.getMateriaisFechamento()){
                            if(item.getCodMaterial().longValue() == material.getCodMaterial().longValue()){
                                material.setQuantidadeMaterial(item.getQuantidade());
                                break;
                            }
                        }
                    }
                }
            }else{
                // With SAP integration the objects were stored whole and are reused as saved.
                equipamentosMovimentados = dadosFechamento.getEquipamentos();
                materiaisMovimentados = dadosFechamento.getMateriais();
            }

            // One line per item, each using the object's toString().
            for (Equipamento equipamento : equipamentosMovimentados)
                equipamentos += String.format("%s \n", equipamento.toString());
            String materiais = "";
            for (Material material : materiaisMovimentados)
                materiais += String.format("%s \n", material.toString());
            equipamentosPreview.setText(equipamentos);
            materiaisPreview.setText(materiais);
            // The customer-equipment preview is set to an empty string.
            String equipamentosCliente = "";
            equipamentosClientePreview.setText(equipamentosCliente);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            observacaoPreview.setText(dadosFechamento.getObservacao());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the billable services for the selected closing. A session check supplies a token,
     * which goes with fechamento.getCodFechamento() to searchServicos. A successful reply replaces
     * the atendimento's services and refills servicoCobranca. Retrofit on Android delivers these
     * callbacks on the main thread, which lets them update views. Unsuccessful replies and
     * failures leave the current services in place.
     */
    private void carregarServicosApi() {
        Log.e("populaServicos", "Aqui");
        LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                Call<BuscaServicosResponse> apicall;
                apicall = ApiEndpoints.searchServicos(fechamento.getCodFechamento(), response.body().getToken());
               Log.e("Tag",""+ fechamento.getCodFechamento());
                apicall.enqueue(new Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(Call<BuscaServicosResponse> call, Response<BuscaServicosResponse> response) {
                        Log.e("Tag",""+response);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                BuscaServicosResponse resposta = response.body();
                                List<Servico> servicos = resposta.getServicos();
                                atendimento.setServicos(servicos);
                                Log.e("Tag", "Api call="+atendimento.getServicos());
                                preencherServicos();
                            }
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
     * Uses the stored arrival status, or a new one starting now when none exists, and shows its
     * start time. The observation field is filled only when it is empty: from the saved closing
     * observation, then the atendimento observation, else blank. Text typed before a restart is
     * therefore kept.
     */
    private void carregarStatusChegada(){
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if(statusTecnico == null){
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));
        if(obsFechamentoInsCon.getText().toString().trim().equals("")){
            obsFechamentoInsCon.setText(
                (dadosFechamento.getObservacao() != null && !dadosFechamento.getObservacao().trim().equals("")) ?
                    dadosFechamento.getObservacao() : (atendimento.getObservacao() != null) ? atendimento.getObservacao() : ""
            );
        }
    }

    public Dialog getDialogConfirmacao() {
        return dialogConfirmacao;
    }

    /**
     * Removes the first moved item with the same product code, returns the equipment to the
     * suggestions and refreshes the list. A null argument only refreshes.
     */
    public void removerEquipamentoMovimentado(Equipamento equipamento){
        if(equipamento != null){
            int indice = 0;
            while (indice < equipamentosMovimentados.size()){
                if(equipamentosMovimentados.get(indice).getCodProduto().longValue() ==
                        equipamento.getCodProduto().longValue()){
                    break;
                }
                indice++;
            }
            equipamentosMovimentados.remove(indice);
            adicionarEquipamentoBusca(equipamento);
        }
        ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosMovimentados);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    public Dialog getDialogMovimentacao() {
        return dialogMovimentacao;
    }

    /**
     * Removes the first customer item with the same product code, puts the equipment back into the
     * contract spinner and refreshes the list. A null argument only refreshes.
     */
    public void removerEquipamentoCliente(Equipamento equipamento){
        if(equipamento != null){
            int indice = 0;
            while (indice < equipamentosCliente.size()){
                if(login.getIntegraSap() ?
                        equipamentosCliente.get(indice).getCodProduto().longValue() ==
                        equipamento.getCodProduto().longValue() :
                        equipamentosCliente.get(indice).getCodProduto().longValue() ==
                                equipamento.getCodProduto().longValue()){
                    break;
                }
                indice++;
            }
            equipamentosCliente.remove(indice);
            adicionarEquipamentoAdapter(equipamento);
        }
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    public Dialog getDialogImagens() {
        return dialogImagens;
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * Removes the first material with the same code. Unlike equipment, there is no suggestion list
     * to return it to.
     */
    public void removerMaterial(Material material){
        if(material != null){
            int indice = 0;
            while (indice < materiaisMovimentados.size()){
                if(materiaisMovimentados.get(indice).getCodMaterial().longValue() ==
                        material.getCodMaterial().longValue()){
                    break;
                }
                indice++;
            }
            materiaisMovimentados.remove(indice);
        }
        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiaisMovimentados);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    public Dialog getDialogSecundario() { return dialogSecundario; }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    /**
     * Persists the atendimento, including any services stored by carregarServicosApi.
     */
    public void salvarAtendimento(){
        AtendimentoRepository.save(atendimento);
    }

    /**
     * Falls back to 0, the first sim_nao entry, when no position was chosen.
     */
    public Integer getPosicaoCobranca() {
        return posicaoCobranca != null ? posicaoCobranca : 0;
    }

    /**
     * Stores the current signature path in ImagensSalvas, so carregarImagensSalvas can restore the
     * signature after the screen is recreated. onPause calls it.
     */
    public void removerAssinaturaSalva(){
        if(arquivoAssinatura != null) {
            imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            salvarImagensSalvas();
        }
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    /**
     * Stores the charge choice just made, so a resumed closing keeps it.
     */
    public void atualizarCobranca() {
        salvarDados();
    }

    public Dialog getLoadingDialog() {
        return dialogSalvando;
    }

    /**
     * Writes dadosFechamento to DadosFechamentoBox. Step handlers call it after each answer, so a
     * restart resumes with the same choices.
     */
    public void salvarDados(){
        DadosFechamentoBox.save(dadosFechamento);
    }

    public EquipmentAdapter getAdapterBusca() {
        return adapterBusca;
    }

    /**
     * Writes etapas to EtapasBox. atualizarEtapas and carregarImagensSalvas read these flags after
     * a restart.
     */
    public void salvarEtapas(){
        EtapasBox.save(etapas);
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public void setDialogFinalizar(Dialog dialogFinalizar) {
        this.dialogFinalizar = dialogFinalizar;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void setDialogImagens(Dialog dialogImagens) {
        this.dialogImagens = dialogImagens;
    }

    public Login getLogin() {
        return login;
    }

    public void setDialogCarregando(Dialog dialogCarregando) {
        this.dialogCarregando = dialogCarregando;
    }

    public List<Material> getMateriaisMovimentados() {
        return materiaisMovimentados;
    }

    public void setDialogOS(Dialog dialogOS) {
        this.dialogOS = dialogOS;
    }

    public RecyclerView getRecyclerMateriais() {
        return materiaisLista;
    }

    public void setDialogSalvando(Dialog dialogSalvando) {
        this.dialogSalvando = dialogSalvando;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setDialogConfirmacao(Dialog dialogConfirmacao) {
        this.dialogConfirmacao = dialogConfirmacao;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setDialogVerificacao(Dialog dialogVerificacao) {
        this.dialogVerificacao = dialogVerificacao;
    }

    public Button getBotaoVoltarImagem() { return voltarImagem; }

    public void setDialogMovimentacao(Dialog dialogMovimentacao) {
        this.dialogMovimentacao = dialogMovimentacao;
    }

    /**
     * The contract equipment is loaded at most once. The call is skipped when the spinner already
     * has items or customer equipment was already chosen. onEquipamentosLoaded dismisses
     * the loading dialog shown here.
     */
    public void iniciarCarregamentoContrato(){
        if(adapterEquipamento != null && !adapterEquipamento.isEmpty())
            return;
        if(equipamentosCliente != null && !equipamentosCliente.isEmpty())
            return;
        dialogCarregando.show();
        abrirContrato();
        // Set after the load starts, so atualizarEtapas resumes at the customer-equipment list.
        // The early returns leave the flag as the callers set it.
        emMovimentacao = true;
    }

    public void setDialogFechamento(Dialog dialogFechamento) {
        this.dialogFechamento = dialogFechamento;
    }

    /**
     * Starts loading the technician's materials, under dialogMovimentacao, only for logins without
     * SAP integration.
     */
    public void abrirDialogoMovimentacao(){
        if(!login.getIntegraSap()) {
            dialogMovimentacao.show();
            TransferenciaEnderecoHelper.carregarMateriaisTecnico(this, login);
        }
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public void setAssinaturaSalva(boolean assinaturaSalva) {
        this.assinaturaSalva = assinaturaSalva;
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    public void setDialogSecundario(Dialog dialogSecundario) {
        this.dialogSecundario = dialogSecundario;
    }

    /**
     * Records the chosen charge position. When the saved flag is N, the selected service id is
     * cleared. The service layout is then shown or hidden for the current flag.
     */
    public void setPosicaoCobranca(Integer posicao){
        posicaoCobranca = posicao;
        if("N".equals(dadosFechamento.getGeraCobranca())) {
            dadosFechamento.setIdServico(null);
            Log.e("setCobrancaAnterior","" + dadosFechamento.getIdServico());
        }
        Functions.exibeServicoCobranca(servicoCobrancaLayout,fechamento,dadosFechamento.getGeraCobranca());
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    /**
     * lendoCodigoBarras is set before the scanner opens, so onActivityResult accepts the
     * COD_BARRAS result.
     */
    @OnClick( R.id.autoCompleteMac )
    public void abrirLeitorMovEquipEvent(){
        lendoCodigoBarras = true;
        BarcodeScanner.startScan(this);
    }

    /**
     * The image dialog opens only when camera, both storage permissions and INTERNET are all
     * granted. Otherwise all four are requested with request code 1, and nothing opens on this
     * tap.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&  ContextCompat.checkSelfPermission(this,Manifest.permission.INTERNET) ==PackageManager.PERMISSION_GRANTED ){
            abrirDialogoImagem();
        } else{
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.INTERNET}, 1);

        }
    }

    /**
     * Adds the spinner's selected equipment to the customer list unless an item with the same code
     * is already there. That code is then removed from the spinner, so it is no longer offered.
     */
    @OnClick(R.id.autoCompleteEntrada)
    public void adicionaEquipamentoClienteEvent(){
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if(equipamentoClienteSelecionado != null){
            boolean add = true;
            for(Equipamento equip : equipamentosCliente)
                if(equip.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()){
                    add = false;
                    break;
                }
            if(add)
                equipamentosCliente.add(equipamentoClienteSelecionado);
            removeEquipamentoAdapter(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Needs equipamentoSelecionado and non-blank autocomplete text. The stored record is looked up
     * by technician and product code. Functions.validaMovimentacaoEquipamento then checks it
     * against the moved list and the rule on several moves of one equipment type. A refusal under
     * a forbidding rule shows a dialog, and a record that is not found adds nothing.
     */
    @OnClick(R.id.autoCompleteSaida)
    public void adicionaEquipamentoEvent() {
        if(equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")){
            Long codBarra = equipamentoSelecionado.getCodProduto();
            boolean add = true;
            Equipamento equipamentoAdd = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codBarra);
            if (equipamentoAdd != null) {
                boolean permiteMovimentarEquipamentoMesmoTipo = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                add = Functions.validaMovimentacaoEquipamento(
                    equipamentoAdd, equipamentosMovimentados,
                    permiteMovimentarEquipamentoMesmoTipo,
                    login.getIntegraSap()
                );
                if (add) {
                    equipamentosMovimentados.add(equipamentoAdd);
                    removeEquipamentoBusca(equipamentoSelecionado);
                } else if (!permiteMovimentarEquipamentoMesmoTipo) {
                    Functions.DialogPers(
                        this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok)
                    );
                }
            }
            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosMovimentados);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        }else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Offers a new signature only while none has been saved.
     */
    @OnClick( R.id.assinarNovamente )
    public void assinarNovamenteEvent(){
        if(!assinaturaSalva)
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
    }

    /**
     * Stores the charge position and marks this step done. It then goes to the images if they are
     * required and not attached, otherwise into the movement steps.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent(){
        dadosFechamento.setPosicaoCobranca(cobrancaServico.getSelectedItemPosition());
        etapas.setDadosMapeamento(true);
        salvarEtapas();
        salvarDados();
        if(fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        }else{
            mostrarEtapaMovimentacao();
        }
    }

    /**
     * At least one customer equipment is needed unless the atendimento has a getDocEntry(). Moving
     * on clears emMovimentacao, so a resume no longer returns here.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        if(equipamentosCliente.size() < 1 && atendimento.getDocEntry() == null){
            Functions.alertInfor(findViewById(
                    R.id.drawer), getString(
                            R.string.movimentacao_equipamento_alert
            ));
        } else {
            emMovimentacao = false;
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
            );
        }
    }

    /**
     * The equipment list may be empty only when getDocEntry() is set or equipment movement is off.
     * After that, materials come next if their rule is not NAO: the list for SIM, otherwise
     * position 4. If materials are NAO, customer equipment follows the same pattern, else position
     * 8 is shown.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if(equipamentosMovimentados.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentaEquipamento()){
            Functions.alertInfor(findViewById(
                    R.id.drawer), getString(
                            R.string.movimentacao_equipamento_alert
            ));
        } else {
            lendoCodigoBarras = false;
            dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
                    abrirDialogoMovimentacao();
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE//material
                    );
                } else {
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    );
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
                    emMovimentacao = true;
                    iniciarCarregamentoContrato();
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE
                    );
                } else {
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE
                    );
                }
            } else {
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                );
            }
        }
    }

    /**
     * Decides between uploading, blocking and moving on. If required types are X and Y and
     * tiposImagem holds only X, the missing-types alert is shown. With all required types present
     * and at least one image, or with images not required but present, the button hides and the
     * images upload. With none required and none taken, an unsolved closing goes to the preview
     * and a solved one into the movement steps.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent(){
        boolean todosDocumentos = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), tiposImagem);
        if(fechamento.getImagensConclusaoVisita() && todosDocumentos){
            if(imagens.size() > 0){
                avancarImagem.setVisibility(View.GONE);
                dialogImagens.show();
                TransferenciaEnderecoHelper.enviarImagens(this, login, atendimento, imagens);
                return;
            }
        } else {
            if(fechamento.getImagensConclusaoVisita() && !todosDocumentos){
                Functions.alertInfor(findViewById(
                        R.id.drawer), getString(
                                R.string.voce_deve_todos_tipos_imagens
                ));
                return;
            }
            if(!fechamento.getImagensConclusaoVisita() && imagens.size() > 0){
                avancarImagem.setVisibility(View.GONE);
                dialogImagens.show();
                TransferenciaEnderecoHelper.enviarImagens(this, login, atendimento, imagens);
                return;
            }
            if(fechamento.getImagensConclusaoVisita()){
                atualizarResumo();
                FechTransfEndOutrosUi.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);//Preview
                return;
            }
            etapaImagemPendente = false;
            if (!TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)) {
                atualizarResumo();
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE//Preview
                );
                return;
            }
        }
        mostrarEtapaMovimentacao();
    }

    /**
     * With stock movement on, at least one material is needed unless getDocEntry() is set.
     * Customer equipment then follows its rule, or position 8 is shown. With stock movement off,
     * an info dialog appears and position 8 is shown.
     */
    @OnClick( R.id.avancarMaterial )
    public void avancarMaterialEvent(){
        if(atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiaisMovimentados.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(
                        R.id.drawer), getString(
                                R.string.movimentacao_material_alert
                        )
                );
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
                    emMovimentacao = true;
                    iniciarCarregamentoContrato();
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE//EquipamentoCliente
                    );
                } else {
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE
                    );
                }
            } else {
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                );
            }
        } else {
            Functions.DialogPers(this,"Atendimento marcado para não movimentar estoque.","Entendi");
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
            );
        }
    }

    /**
     * Requires a non-blank observation and saves it. A solved closing then goes to the refreshed
     * preview. An unsolved one first goes to the image card if images are required and not
     * attached.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent(){
        if(!obsFechamentoInsCon.getText().toString().trim().equals("")){
            dadosFechamento.setObservacao(obsFechamentoInsCon.getText().toString());
            salvarDados();
            if(TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
                atualizarResumo();
                FechTransfEndOutrosUi.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);//Preview
            }else{
                if(!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()){
                    etapaImagemPendente = true;
                    FechTransfEndOutrosUi.applyCardVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);//Imagem
                }else{
                    atualizarResumo();
                    FechTransfEndOutrosUi.applyCardVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);//Preview
                }
            }
        } else {
            Functions.alertInfor(findViewById(
                    R.id.drawer), getString(
                            R.string.deve_fornecer_observacao
            ));
        }
    }

    /**
     * Functions.permitidoAvancarCobranca checks the charge choice against the closing and
     * atendimento rules. If it passes, a non-cancelable confirmation leads to iniciarSalvamento.
     * This handler runs only while the ButterKnife binding is still on the button, since
     * atualizarEtapas and prepararFinalizacao replace the listener.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent(){
        if(Functions.permitidoAvancarCobranca(
                fechamento.getGeraCobrancaVisita(),
                fechamento.isSolucionado(),
                cobrancaServico.getSelectedItem().toString(),
                atendimento.isEmiteCobrancaVisitaImprodutiva()
        )){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(
                    getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(
                            getString(R.string.confirmar),
                            (dialog, which) -> onConfirmarFinalizacao(dialog, which)
                    )
                    .setNegativeButton(
                            getString(R.string.cancelar),
                            (dialog, which) -> {}
                    );
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Functions.alertInfor(drawer,
                    "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    /**
     * Yes starts the customer-equipment list and its contract load. Any other state records no
     * customer-equipment movement and shows position 8. The answer is saved in both cases.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
            emMovimentacao = true;
            iniciarCarregamentoContrato();
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE//equipamentoCliente
            );
        } else {
            dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
            );
        }
        salvarDados();
    }

    /**
     * Yes opens the equipment list. No lets the material rule pick the next card, and when
     * materials are NAO the customer-equipment rule decides. With neither radio checked, the card
     * stays and only the current data is saved.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE//equipamento
            );
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentaEquipamento(Boolean.FALSE);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentaMaterial(Boolean.FALSE);
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())){
                    dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                    );
                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())){
                    dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
                    emMovimentacao = true;
                    iniciarCarregamentoContrato();
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE//EquipamentoCliente
                    );
                } else {
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE
                    );
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
                abrirDialogoMovimentacao();
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE//material
                );
            } else {
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                );
            }
        }
        salvarDados();
    }

    /**
     * Yes opens the material list and starts loading the technician's materials. Any other state
     * turns material movement off and routes by the customer-equipment rule.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
            abrirDialogoMovimentacao();
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        } else {
            dadosFechamento.setMovimentaMaterial(Boolean.FALSE);
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())){
                dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                );
            } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())){
                dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
                emMovimentacao = true;
                iniciarCarregamentoContrato();
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE//EquipamentoCliente
                );
            } else {
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE
                );
            }
        }
        salvarDados();
    }

    public void setTiposImagensPadrao(List<String> tiposImagensPadrao) {
        this.tiposImagensPadrao = tiposImagensPadrao;
    }

    public void setEtapaImagemPendente(Boolean etapaImagemPendente) {
        this.etapaImagemPendente = etapaImagemPendente;
    }

    /**
     * Clears the pending image and sets emMovimentacao before opening the fragment, so a resume
     * during it returns to the customer-equipment list rather than the image card.
     */
    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent(){
        etapaImagemPendente = false;
        emMovimentacao = true;
        CadastraEquipamentoRetirada.newInstance(
                        "Cadastra Equipamento", this,
                        login.getIntegraSap()
        ).show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Entry into the movement steps. The first rule that is not NAO, checking equipment then
     * material, picks the card: its list for SIM, its question otherwise. When both are NAO, or
     * stock movement is off, position 8 is shown. The customer-equipment rule is not consulted
     * here.
     */
    public void mostrarEtapaMovimentacao(){
        if(atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
                    FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE//equipamento
                    );
                } else {
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    );
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
                    abrirDialogoMovimentacao();
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE//material
                    );
                } else {
                    FechTransfEndOutrosUi.applyCardVisibility(
                            GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    );
                }
            } else {
                FechTransfEndOutrosUi.applyCardVisibility(
                        GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                );
            }
        } else {
            Functions.DialogPers(this,"Atendimento marcado para não movimentar estoque.","Entendi");
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
            );
        }
    }

    @OnClick(R.id.fechar)
    public void fecharEvent(){
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Uploads the signature image only once assinado is set, with dialogFinalizar showing during
     * the upload.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent(){
        if(assinado){
            dialogFinalizar.show();
            TransferenciaEnderecoHelper.enviarImagemAssinatura(this, login, atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(
                    R.id.drawer), getString(
                            R.string.deve_assinar_finalizar_atendimento
            ));
        }
    }

    /**
     * Appends without the duplicate-code check that adicionaEquipamentoClienteEvent applies.
     */
    public void adicionarEquipamentoCliente(Equipamento equipamento){
        equipamentosCliente.add(equipamento);
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * The spinner adapter is built over the received list, and adapterEquipamento keeps it so
     * later picks can remove items and iniciarCarregamentoContrato can skip reloading.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentos){
        setEquipamentosDisponiveis(equipamentos);
        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));
        ArrayAdapter<Equipamento> lista = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentosDisponiveis);
        adapterEquipamento = lista;
        equipamentoCliente.setAdapter(lista);
        dialogCarregando.dismiss();
    }

    /**
     * The spinner position indexes atendimento.getServicos() directly.
     */
    public void onCombinedItemSelected(Integer position){
        dadosFechamento.setIdServico(atendimento.getServicos().get(position).getIdServico());
    }

    /**
     * Persists the new position, then sets fechamento to the first option whose description equals
     * the spinner text. It then refreshes the charge layout, the visible card and the service
     * list. If two options share a description, the first one wins.
     */
    public void onTransferItemSelected(Integer position) {
        posicaoTipoFechamento = position;
        dadosFechamento.setPosicaoTipoFechamento(posicaoTipoFechamento);
        salvarDados();
        String fechamentoStr = tipoFechamento.getItemAtPosition(posicaoTipoFechamento).toString();
        for (Fechamento fechamento1 : atendimento.getFechamentos()) {
            if (fechamento1.getDescricaoFechamento().equals(fechamentoStr)) {
                fechamento = fechamento1;
                break;
            }
        }
        Functions.exibeCobranca(geraCobrancaLayout,fechamento,atendimento);
        atualizarEtapas();
        carregarServicosApi();
    }

    /**
     * Suggestions come, in order of priority, from the given PatrimonioTecnico. Otherwise SAP
     * logins get the active equipment for the technician's SAP branch, and other logins all of the
     * technician's active equipment. A threshold of 1 suggests from the first typed character. The
     * verification dialog is dismissed whether or not the views were bound.
     */
    public void carregarEquipamentosTecnico(PatrimonioTecnico patrimonioTecnico) {
        if(equipamentosAutoComplete != null){
            List<Equipamento> equipamentos;
            if(patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null)
                equipamentos = patrimonioTecnico.getEquipamentos();
            else if (login.getIntegraSap())
                equipamentos = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico());
            else
                equipamentos = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
            EquipmentAdapter listaEquipamentos = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentos);
            adapterBusca = listaEquipamentos;
            equipamentosAutoComplete.setAdapter(listaEquipamentos);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener(
                (AdapterView<?> parent, View view, int selectedItemPosition, long selectedId) ->
                    onItemBuscaSelecionado(parent, view, selectedItemPosition, selectedId)
            );
        }
        try{
            if(dialogVerificacao != null)
                dialogVerificacao.dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Service names are added in the order of atendimento.getServices(), so onCombinedItemSelected can
     * index that list by spinner position.
     */
    public void preencherServicos() {
        List<Servico> servicos = atendimento.getServicos();
        List<String> servicosNome = new ArrayList<>();
        for (Servico servico : servicos){
            servicosNome.add(servico.getDescricao());
        }
        servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));
        ArrayAdapter<String> listaSpinner = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, servicosNome);
        listaSpinner.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        servicoCobranca.setAdapter(listaSpinner);
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent(){
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Keeps the spinner item at that position as equipamentoClienteSelecionado.
     */
    public void selecionarEquipamentoCliente(Integer equipamentoPosition){
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(equipamentoPosition);
    }

    /**
     * Handles barcode, camera and gallery results. The image bookkeeping relies on indiceImagem
     * pointing at the entry tirarFoto appended, or at the end of imagens for a gallery pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try{
            // A scan result is used only while lendoCodigoBarras is set. Colons are removed and
            // exactly 12 characters are required, so AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF and is
            // searched. Any other request arriving outside movement and scanning marks the image
            // step as pending.
            if(requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras ){
                IntentResult resultado = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if(resultado != null && resultado.getContents() != null){
                    String resultadoFinal = resultado.getContents().replace(":", "");
                    if (resultadoFinal.length() == 12){
                        EquipmentSearch.searchEquipment(this, resultadoFinal);
                    }else{
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else if(!emMovimentacao && !lendoCodigoBarras) etapaImagemPendente = true;
            if(resultCode == RESULT_OK){
                if(requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The camera wrote into the file tirarFoto appended at this index, so the
                    // entry is read back here rather than created.
                    File novaImagem = imagens.get(indiceImagem).getArquivo();
                    String path = novaImagem.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap bitmap = Bitmap.createScaledBitmap(
                       BitmapFactory.decodeFile(path, options), 80, 80, true
                    );
                    adicionarPreviewImagem(bitmap, indiceImagem);
                    indiceImagem++;
                    if(indiceImagem >= maxImagens)
                        addImageDocumento.setVisibility(View.GONE);
                    // Each accepted image is persisted at once, so a restart restores it.
                    imagensSalvas.getImagens().add(new ImagemSalva(novaImagem));
                    salvarImagensSalvas();
                } if(requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // The picked content is resolved to a file and copied into a new file named
                    // for tipoImagemAtual under the contract. That copy is what gets listed and
                    // saved.
                    Uri uri = intent.getData();
                    File imagem = ImageFileUtils.getFileFromUri(
                        this, uri, tipoImagemAtual, atendimento.getCodContrato()
                    );
                    if (imagem != null) {
                        tipoImagemAtual = (tipoImagemAtual != null && !tipoImagemAtual.trim().equals("")) ?
                            tipoImagemAtual : "PADRAO";
                        File arquivoImagem = ImageFileUtils.createImageFile(
                            this, tipoImagemAtual, atendimento.getCodContrato()
                        );
                        ImageFileUtils.copyFile(imagem, arquivoImagem);
                        imagens.add(new ImagemFechamento(arquivoImagem, tipoImagemAtual));
                        tiposImagem.add(tipoImagemAtual);
                        String path = arquivoImagem.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap bitmap = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeFile(path, options), 80, 80, true
                        );
                        adicionarPreviewImagem(bitmap, indiceImagem);
                        indiceImagem++;
                        if(indiceImagem >= maxImagens)
                            addImageDocumento.setVisibility(View.GONE);
                        imagensSalvas.getImagens().add(new ImagemSalva(arquivoImagem));
                        salvarImagensSalvas();
                    }
                }
            } else if(requestCode == TipoCaptura.FOTO.getCodigo()) {
                // A cancelled photo drops the entry tirarFoto appended, keeping imagens,
                // tiposImagem and indiceImagem aligned. A cancelled gallery pick appended nothing.
                imagens.remove(indiceImagem);
                tiposImagem.remove(indiceImagem);
            }
        } catch (Exception e){
            e.printStackTrace();
            // A failed photo or gallery result also drops its entry. The size check avoids
            // removing when the failure came before any entry was added.
            if((requestCode == TipoCaptura.FOTO.getCodigo() || requestCode == TipoCaptura.GALERIA.getCodigo()) && imagens.size() > indiceImagem) {
                imagens.remove(indiceImagem);
                tiposImagem.remove(indiceImagem);
            }
        }
        // Every result except a barcode scan ends by showing the Imagem step flags; a scan keeps
        // the current step.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE//Imagem
            );
        }
    }

    /**
     * Saves all four persisted objects before leaving, so the next visit resumes where this one
     * stopped.
     */
    @Override
    public void onBackPressed() {
        salvarAtendimento();
        salvarDados();
        salvarEtapas();
        salvarImagensSalvas();
        this.getWindow().clearFlags(FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * The keep-screen-on flag added here is cleared in onBackPressed. An atendimento that cannot
     * be found, looked up with 0 when the extra is absent, sends the user back at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_transfend_outros);
        this.getWindow().addFlags(FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginBox.findFirstOrNew();
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(
                TextoPadrao.COD_ATENDIMENTO.getValor(), 0
        ));
        if(atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            finish();
            return;
        }
        // The lists are created before configurarListas because the adapters are given these
        // instances.
        equipamentosMovimentados = new ArrayList<>();
        materiaisMovimentados = new ArrayList<>();
        imagens = new ArrayList<>();
        equipamentosCliente = new ArrayList<>();
        configurarListas();
        tiposImagem = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechTransfEndOutrosUi.clear();
        unbinder.unbind();
    }

    /**
     * Every menu item is consumed, but only menu_return finishes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) finish();
        return true;
    }

    /**
     * Saving on every pause keeps the stored state current in case the process ends while in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        salvarAtendimento();
        salvarEtapas();
        salvarDados();
        salvarImagensSalvas();
        removerAssinaturaSalva();
    }

    /**
     * Runs on every return to the foreground, and its order matters. The UI helper needs the
     * activity before any card change. etapas must exist before carregarImagensSalvas reads
     * getAnexarImagem. etapas and dadosFechamento must exist before configurarSpinners, and
     * carregarStatusChegada reads dadosFechamento.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FechTransfEndOutrosUi.setActivity(this);
        TransferenciaDialogDispatcher.showFor(this);
        TransferenciaEnderecoHelper.carregarTiposImagens(this, login);
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if(etapas == null){
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new Etapas enables plan activation unless the contract status equals the
            // AGUARDANDO_INSTALACAO description.
            etapas.setAtivarPlano(!SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao().equals(
                   atendimento.getStatusContrato()
            ));
            salvarEtapas();
        }
        carregarImagensSalvas();
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null)
            dadosFechamento = new DadosFechamento(
                atendimento.getCodAtendimento(), atendimento.getIdEmpresa()
            );
        configurarSpinners();
        carregarStatusChegada();
        ocultarEquipamentoCliente();
    }

    /**
     * Public route to the preview in send mode, set up as in atualizarEtapas. A tap then calls
     * enviarFechamento directly.
     */
    public void prepararFinalizacao(){
        preencherPreview();
        FechTransfEndOutrosUi.showPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null,null,null,null);
        avancarPreviewFechamento.setOnClickListener(view -> confirmarPreviewSimples(view));
        voltarPreviewFechamento.setVisibility(GONE);
        FechTransfEndOutrosUi.applyCardVisibility(
                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE
        );
    }

    /**
     * Clears the pending image and sets emMovimentacao before opening the fragment, so a resume
     * returns to the customer-equipment list.
     */
    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent(){
        etapaImagemPendente = false;
        emMovimentacao = true;
        VerificaEquipamentoFragment.newInstance(
                        "Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap()
        ).show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent(){
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * Clears emMovimentacao. An OPCIONAL customer-equipment rule returns to position 6. Otherwise
     * it goes to the material, equipment or first movement step, whichever rule is the first that
     * is not NAO.
     */
    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent(){
        emMovimentacao = false;
        if(atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())){
            FechTransfEndOutrosUi.applyCardVisibility(
                GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE
            );
        }else{
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())){
                mostrarEtapaMaterial();
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())){
                mostrarEtapaEquipamento();
            } else {
                mostrarEtapaTemMovimentacao();
            }
        }
    }

    /**
     * Leaving the equipment list ends barcode mode. An OPCIONAL rule returns to position 2, and
     * any other rule to the first movement step.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent(){
        lendoCodigoBarras = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())){
            FechTransfEndOutrosUi.applyCardVisibility(
                GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        } else {
            mostrarEtapaTemMovimentacao();
        }
    }

    /**
     * Unsolved closings go back to position 8 and solved ones to position 0. The image step stops
     * being pending in both cases.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent(){
        if(!TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
            FechTransfEndOutrosUi.applyCardVisibility(
                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
            );
        }else{
            FechTransfEndOutrosUi.applyCardVisibility(
                VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
            );
        }
        etapaImagemPendente = false;
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent(){
        if (atendimento.getMovimentaEstoqueAtendimento()){
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())){
                mostrarEtapaEquipamento();
            } else {
                mostrarEtapaTemMovimentacao();
            }
        }else {
            mostrarEtapaTemMovimentacao();
        }
    }

    /**
     * For a solved closing, walks back to the latest movement step whose rule is not NAO, checking
     * customer equipment, material and equipment in that order. For an unsolved closing the button
     * is hidden by atualizarEtapas and this does nothing.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent(){
        if(TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
            if(atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaEquipamentoCliente();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaMaterial();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    mostrarEtapaEquipamento();
                } else {
                    mostrarEtapaTemMovimentacao();
                }
            }else {
                mostrarEtapaTemMovimentacao();
            }
        }
    }

    /**
     * Unsolved closings return to the image card, marked pending, when images were not attached,
     * otherwise to position 8. Solved closings return to position 8.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent(){
        if(!TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
            if(etapas.getAnexarImagem()){
                FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                );
            } else {
                etapaImagemPendente = true;
                FechTransfEndOutrosUi.applyCardVisibility(
                    GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                );
            }
        }else{
            FechTransfEndOutrosUi.applyCardVisibility(
                GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
            );
        }
    }

    /**
     * Goes back to the material step, else the equipment step, else the first movement step,
     * picking the first whose rule is not NAO.
     */
    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent(){
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())){
            mostrarEtapaMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())){
            mostrarEtapaEquipamento();
        } else {
            mostrarEtapaTemMovimentacao();
        }
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        mostrarEtapaTemMovimentacao();
    }

    /**
     * Goes back to the equipment step unless its rule is NAO, in which case it goes to the first
     * movement step.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())){
            mostrarEtapaEquipamento();
        } else {
            mostrarEtapaTemMovimentacao();
        }
    }

    /**
     * Fills the preview from the in-memory lists and the live observation text, unlike
     * preencherPreview, which reloads from dadosFechamento. The callers use it before the closing
     * has been saved.
     */
    public void atualizarResumo() {
        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
            String componentes = "";
            for (Equipamento equipamento : equipamentosMovimentados)
                componentes += String.format("%s \n", equipamento.toString());
            String materiais = "";
            for (Material material : materiaisMovimentados)
                materiais += String.format("%s \n", material.toString());
            equipamentosPreview.setText(componentes);
            materiaisPreview.setText(materiais);
            String equipamentosCliente = "";
            equipamentosClientePreview.setText(equipamentosCliente);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public Dialog getDialogFinalizar() {
        return dialogFinalizar;
    }

    /**
     * Returns the same dialog as getDialogImagens.
     */
    public Dialog getDialogImagensAux() {
        return dialogImagens;
    }

    public Dialog getDialogOS() {
        return dialogOS;
    }
}
