/*
 * Walks a technician through closing an Atendimento as a sequence of cards: closing type and
 * charge, optional repeater, gateway and interface mapping, photos, equipment, material and
 * customer-equipment movement, observation, preview, signature and sync. Card changes go through
 * FechTransfEndRadioUi.applyCardVisibility with thirteen visibility values, and every call here
 * sets at most one of them to VISIBLE; each card is named here by its argument position, 1 to 13.
 * Progress lives in Atendimento, Etapas, DadosFechamento and ImagensSalvas, all keyed by the
 * service code, loaded in onCreate and onStart and written back after each step, on pause and on
 * back. Helper classes do the network and dialog work and call back into the public getters,
 * setters and on... methods. preencherDadosFechamento turns the in-memory lists and spinner
 * choices into the final DadosFechamento just before syncing.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio;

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
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaAlertHelper;
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaDialogDispatcher;
import br.net.rallazo.Adapter.CobrancaSelectionListener;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.category.TransferSelectionListener;
import br.net.rallazo.Adapter.radio.RadioSelectionDispatcher;
import br.net.rallazo.Adapter.radio.RadioSelectionListener;
import br.net.rallazo.Adapter.combined.CombinedSelectionListener;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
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
import br.net.rallazo.Class.Fechamento.Wifi.Gateway;
import br.net.rallazo.Class.Fechamento.Wifi.GatewayLista;
import br.net.rallazo.Class.Fechamento.Wifi.AccessPoint;
import br.net.rallazo.Class.Fechamento.Wifi.ListaRepetidoras;
import br.net.rallazo.Class.Fechamento.Wifi.Repetidora;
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
import br.net.rallazo.Util.dialog.InterfaceDialog;
import br.net.rallazo.Util.signature.SignatureDialogHelper;
import br.net.rallazo.Util.signature.SignedOsViewer;
import br.net.rallazo.Util.equipment.EquipmentSearch;
import br.net.rallazo.Util.equipment.MaterialSelectionDialog;
import br.net.rallazo.Util.barcode.BarcodeScanner;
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
import br.net.rallazo.fechamento.transferencia.TransferenciaEnderecoHelper;
import br.net.rallazo.fechamento.transferencia.radio.TransferenciaRadioActions;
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
import java.util.List;

public class FechTransfEndRadioActivity extends AppCompatActivity {
    /**
     * ButterKnife fills these view fields in onCreate and sets them back to null in onDestroy
     * through unbinder.unbind(), so code that may run after unbind checks for null first, as
     * setVisibilidadeCarregamento does.
     */
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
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
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    /**
     * Holds one thumbnail tile per attached image, in the same order as imagensFotos.
     * onPreviewImagemClick relies on that order to turn a tapped tile back into an index into
     * imagensFotos.
     */
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    /**
     * The autocomplete is bound to the id equipamentosSpinner. carregarEquipamentosAutoComplete
     * gives it its adapter, and tapping a suggestion adds the equipment at once through
     * onEquipamentoSelecionado.
     */
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    /**
     * This field is the inner layout with id dadosMapeamento1, which mostrarDadosMapeamento shows
     * or hides. The card with id dadosMapeamento is bound separately as dadosMapeamentoCard.
     */
    @BindView(R.id.dadosMapeamento1)
    LinearLayout dadosMapeamento;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.servicoCobranca)
    Spinner servicoCobranca;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;
    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.servicoCobrancaLayout)
    LinearLayout servicoCobrancaLayout;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.repetidora)
    Spinner repetidora;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.gateway)
    Spinner gateway;
    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;
    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;
    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;
    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.obtendoDados)
    ProgressBar obtendoDados;
    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.verificaConexao)
    CardView verificaConexaoCard;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.interfacePreview)
    TextView interfacePreview;
    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;

    /**
     * The access point chosen on the current gateway. selecionarInterface restores it from the
     * saved interface code, setInterfaceSelecionada replaces it, and configurarGateway clears it
     * whenever a new gateway list is applied.
     */
    private AccessPoint interfaceSelecionada;
    private Unbinder unbinder;
    /**
     * Materials chosen for movement, shown by materiaisLista. removerMaterial pushes this list
     * back into the adapter after a change. preencherPreview may replace the reference with a list
     * rebuilt from the repository or taken from dadosFechamento.
     */
    private List<Material> materiais;
    private Atendimento atendimento;
    /**
     * The last equipment picked in the autocomplete. adicionaEquipamentoEvent needs it to be
     * non-null and the autocomplete text to be non-blank before it adds anything.
     */
    private Equipamento equipamentoSelecionado;
    /**
     * Used only inside adicionaEquipamentoClienteEvent, which reads it from the spinner and resets
     * it to null after the add.
     */
    private Equipamento equipamentoClienteSelecionado;
    private Etapas etapas;
    private DadosFechamento dadosFechamento;
    private ImagensSalvas imagensSalvas;
    private List<ImagemFechamento> imagensFotos;
    private Fechamento fechamento;
    private File arquivoAssinatura;
    private String tipoImagemSelecionado;
    private Login login;
    private StatusTecnicoAtendimento statusTecnico;
    private ArrayAdapter<Equipamento> adapterEquipamentos;
    private EquipmentAdapter adapterEquipamentosAutoComplete;
    /**
     * Position of the chosen closing type in the tipoFechamento spinner.
     * configurarSpinnersFechamento restores it from a finished closing step, and
     * onTransferItemSelected updates it.
     */
    private Integer posicaoTipoFechamento;
    /**
     * Position in the yes/no charge spinner. getPosicaoCobranca reports 0 while it is still null.
     */
    private Integer posicaoCobranca;
    /**
     * Equipment the technician installs, matched against other entries by codProduto. Items move
     * between this list and the autocomplete adapter in both directions.
     */
    private List<Equipamento> equipamentosSelecionados;
    /**
     * Customer equipment added for removal. Items move between this list and the spinner list
     * equipamentosClienteSpinner.
     */
    private List<Equipamento> equipamentosClienteAdicionados;
    /**
     * Backing list of adapterEquipamentos after onEquipamentosLoaded, so adapter add and remove
     * calls change this list too.
     */
    private List<Equipamento> equipamentosClienteSpinner;
    /**
     * Dialogs are handed in through the setters. Methods here show them before starting the
     * matching helper call. dialogCarregamento, dialogSalvamento and dialogBusca are also
     * dismissed here, while the others are only shown or returned through getters.
     */
    private Dialog dialogFinalizacao;
    private Dialog dialogSincronizacao;
    private Dialog dialogMovimentacaoMaterial;
    private Dialog dialogAssinatura;
    private Dialog dialogMovimentacaoEquipamento;
    private Dialog dialogBusca;
    private Dialog dialogAuxiliar;
    private Dialog dialogSalvamento;
    private Dialog dialogImagens;
    private Dialog dialogConfirmacao;
    private Dialog dialogCarregamento;

    private Repetidora repetidoraSelecionada;
    private Gateway gatewaySelecionado;
    /**
     * Maximum number of attached images. When quantidadeImagens reaches 6 the add tile is hidden,
     * and excluirImagem shows it again.
     */
    private final int limiteImagens = 6;
    /**
     * Marks that the customer-equipment card is the current step. With it set, atualizarBotoes
     * resumes on card 9 and onActivityResult does not set fotoPendente.
     */
    private boolean emFluxoEquipamentoCliente = false;
    /**
     * Start as empty lists so configurarRepetidora and configurarGateway produce empty spinners
     * until the setters supply real data.
     */
    private ListaRepetidoras listaRepetidoras = new ListaRepetidoras();
    private GatewayLista listaGateways = new GatewayLista();
    /**
     * True until the first spinner callback has restored the repeater saved in atendimento. After
     * that, callbacks take the user's pick. primeiraCargaGateway does the same for the gateway.
     */
    private boolean primeiraCargaRepetidora = true;
    private boolean primeiraCargaGateway = true;
    private boolean dadosPendentes = true;
    /**
     * Count of confirmed images in imagensFotos. It is also the index where the next grid tile
     * goes and where tirarFoto's pending camera entry sits, because a camera entry is appended
     * before the count is raised.
     */
    private int quantidadeImagens = 0;
    /**
     * When true, atualizarBotoes resumes a solved closing on the image card (card 3) ahead of
     * every other pending state. Camera launches and most activity results set it, and leaving the
     * image step clears it.
     */
    private Boolean fotoPendente = false;
    /**
     * Set when a signature file is known to exist. finalizarAtendimentoEvent refuses to finish
     * without it, and the paths that would open the signature dialog skip it when it is set.
     */
    private Boolean assinaturaDisponivel = false;
    /**
     * Image types offered as radio buttons in mostrarDialogSelecaoImagem. It starts with
     * Functions' defaults and can be replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * One type string for each entry in imagensFotos, appended in the same places.
     * avancarImagemEvent checks it against the types the closing requires.
     */
    private List<String> tiposImagensAdicionadas;
    private boolean assinaturaConcluida = false;
    /**
     * Set while a barcode scan for installed equipment is in progress. It lets onActivityResult
     * accept a COD_BARRAS result and makes atualizarBotoes resume on the equipment card (card 5).
     */
    private boolean lendoCodigoBarras = false;
    /**
     * Set by verificarNovamenteEvent and cleared by either connection-test button. While set,
     * atualizarBotoes resumes on card 2.
     */
    private boolean conexaoVerificada = false;

    @OnClick
    public void selecionarMaterialEvent() {
        // Opens the material picker limited to the technician's SAP branch taken from atendimento.
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Click listener that atualizarBotoes puts on the preview button for a closing that is not
     * solved and whose closing step is already stored, so dadosFechamento is complete when the
     * sync starts.
     */
    private void onPreviewFinalizarClick(View v) {
        sincronizarDados();
    }

    /**
     * Runs only while ButterKnife's click listener is still on the button.
     * configurarBotaoFinalizar and atualizarBotoes call setOnClickListener on the same view, which
     * replaces this handler with a direct sync.
     */
    @OnClick
    public void avancarPreviewFechamentoEvent() {
        // Functions.permitidoAvancarCobranca decides from the closing type's charge flags, its
        // solved flag, the spinner text and the service's unproductive-visit charge flag. When it
        // refuses, only the notice at the end is shown.
        if (Functions.permitidoAvancarCobranca(
                fechamento.getGeraCobrancaVisita(),
                fechamento.isSolucionado(),
                cobrancaServico.getSelectedItem().toString(),
                atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setCancelable(false);
            b.setTitle(getString(br.net.rallazo.tecnico.megabit.R.string.confirmar_dados));
            b.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(br.net.rallazo.tecnico.megabit.R.string.confirmar), (dialog, which) -> onConfirmarFinalizacao(dialog, which))
                    .setNegativeButton(getString(br.net.rallazo.tecnico.megabit.R.string.cancelar), (dialog, which) -> {

            });
            AlertDialog ad = b.create();
            ad.show();
        } else {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    public Dialog getDialogFinalizacao() {
        return dialogFinalizacao;
    }

    public Dialog getDialogImagens() {
        return dialogImagens;
    }

    public Dialog getDialogSincronizacao() {
        return dialogSincronizacao;
    }

    public Dialog getDialogAssinatura() {
        return dialogAssinatura;
    }

    public Dialog getDialogMovimentacaoMaterial() {
        return dialogMovimentacaoMaterial;
    }

    /**
     * Each list is written one item per line as its toString plus " \n". For example, equipment A
     * and B give "A \nB \n". The customer-equipment preview is always emptied. The observation
     * sits in its own try block so a failure while building the lists still lets the observation
     * be shown.
     */
    public void atualizarPreview() {
        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor()));
            String textoEquipamentos = "";
            for (Equipamento c: equipamentosSelecionados) {
                textoEquipamentos = textoEquipamentos.concat(String.format("%s \n", c.toString()));
            }
            String textoMateriais = "";
            for (Material c: materiais) {
                textoMateriais = textoMateriais.concat(String.format("%s \n", c.toString()));
            }

            equipamentosPreview.setText(textoEquipamentos);
            materiaisPreview.setText(textoMateriais);
            equipamentosClientePreview.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * Returns the same dialog as getDialogImagens.
     */
    public Dialog getDialogImagensEnviadas() {
        return dialogImagens;
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public Dialog getDialogMovimentacaoEquipamento() {
        return dialogMovimentacaoEquipamento;
    }

    /**
     * Finds the entry by comparing codProduto as long values, so two different Long objects with
     * the same value still match. The removed equipment goes back into the autocomplete adapter so
     * it can be picked again. The adapter is refreshed even when the argument is null.
     */
    public void removerEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int pos = 0;
            for ( ; pos < equipamentosSelecionados.size(); pos++) {
                if (equipamentosSelecionados.get(pos).getCodProduto().longValue() == equipamento.getCodProduto().longValue()){
                    break;
                }
            }

            equipamentosSelecionados.remove(pos);
            addEquipamentoAutoComplete(equipamento);
        }
        ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosSelecionados);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    public Button getAvancarDadosMapeamento() {
        return avancarDadosMapeamento;
    }

    /**
     * Mirror of removerEquipamento for customer equipment. The matched item is returned to the
     * customer-equipment spinner through addEquipamentoSpinner.
     */
    public void removerEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int pos = 0;
            for ( ; pos < equipamentosClienteAdicionados.size(); pos++) {
                if (login.getIntegraSap() ?
                        equipamentosClienteAdicionados.get(pos).getCodProduto().longValue() == equipamento.getCodProduto().longValue() :
                        equipamentosClienteAdicionados.get(pos).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentosClienteAdicionados.remove(pos);
            addEquipamentoSpinner(equipamento);
        }

        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosClienteAdicionados);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public Integer getPosicaoCobranca() {
        return posicaoCobranca != null ? posicaoCobranca : 0;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    /**
     * Matches on codMaterial as a long value. Unlike equipment, a removed material is not put back
     * into any picker list.
     */
    public void removerMaterial(Material material) {
        if (material != null) {
            int pos = 0;
            for ( ; pos < materiais.size(); pos++) {
                if (materiais.get(pos).getCodMaterial().longValue() == material.getCodMaterial().longValue()){
                    break;
                }
            }
            materiais.remove(pos);
        }
        ((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiais);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    public EquipmentAdapter getAdapterEquipamentosAutoComplete() {
        return adapterEquipamentosAutoComplete;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    /**
     * Stores the signature file's absolute path in imagensSalvas and persists it, so
     * carregarImagensSalvas can restore the signature preview and both signature flags on the next
     * start. With no signature file, nothing changes.
     */
    public void excluirAssinatura() {
        if (arquivoAssinatura != null) {
            imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
            salvarImagensSalvas();
        }
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    /**
     * Stores the charge choice just made, so a resumed closing keeps it.
     */
    public void atualizarCobranca() {
        salvarDadosFechamento();
    }

    /**
     * Hands out the dialog stored through setDialogConfirmacao.
     */
    public Dialog getLoadingDialog() {
        return dialogConfirmacao;
    }

    public void salvarDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public Gateway getGatewaySelecionado() {
        return gatewaySelecionado;
    }

    /**
     * Does nothing unless repeater, gateway, interface and the preview view are all set. It then
     * copies the three ids into atendimento, shows the interface and persists atendimento.
     */
    public void atualizarInterfacePreview() {
        if ((repetidoraSelecionada == null || gatewaySelecionado == null || interfaceSelecionada == null) || interfacePreview == null ) return;
        atendimento.setIdRepetidora(repetidoraSelecionada.getId());
        atendimento.setIdGateway(gatewaySelecionado.getId());
        atendimento.setIdInterface(interfaceSelecionada.getCodigo());
        interfacePreview.setText(interfaceSelecionada.toString());
        salvarAtendimento();
    }

    public Login getLogin() {
        return login;
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setDialogFinalizacao(Dialog dialogFinalizacao) {
        this.dialogFinalizacao = dialogFinalizacao;
    }

    public Repetidora getRepetidoraSelecionada() {
        return repetidoraSelecionada;
    }

    public void setDialogImagens(Dialog dialogImagens) {
        this.dialogImagens = dialogImagens;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setDialogAuxiliar(Dialog dialogAuxiliar) {
        this.dialogAuxiliar = dialogAuxiliar;
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public void setDialogCarregamento(Dialog dialog) {
        this.dialogCarregamento = dialog;
    }

    public Button getVerficarNovamente() {
        return verficarNovamente;
    }

    public void setDialogSincronizacao(Dialog dialogSincronizacao) {
        this.dialogSincronizacao = dialogSincronizacao;
    }

    /**
     * Reads the spinner's current item. A duplicate codProduto is not added twice, but the item is
     * still removed from the spinner, so the same equipment cannot be offered again either way.
     * With nothing selected, only a notice is shown.
     */
    @OnClick
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            boolean podeAdicionar = true;
            for (Equipamento e: equipamentosClienteAdicionados) {
                if (e.getCodProduto().equals(equipamentoClienteSelecionado.getCodProduto())) {
                    podeAdicionar = false;
                    break;
                }
            }

            if (podeAdicionar) {
                equipamentosClienteAdicionados.add(equipamentoClienteSelecionado);
            }

            removerEquipamentoSpinner(equipamentoClienteSelecionado);

            equipamentoClienteSelecionado = null;

            ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosClienteAdicionados);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(br.net.rallazo.tecnico.megabit.R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public void setDialogConfirmacao(Dialog dialog) {
        this.dialogConfirmacao = dialog;
    }

    /**
     * Fetches only when the spinner adapter has no items and nothing has been added yet. For
     * example, a fetch that returned an empty list leaves the adapter empty, so the next call
     * fetches again. buscarContrato picks the lookup and the flag marks the customer-equipment
     * step as current.
     */
    public void carregarEquipamentosCliente() {
        if
        ((adapterEquipamentos!= null && !adapterEquipamentos.isEmpty()) || (equipamentosClienteAdicionados != null && !equipamentosClienteAdicionados.isEmpty())){
            return;
        }
        // dialogCarregamento is dismissed in onEquipamentosLoaded when the fetch
        // returns.
        dialogCarregamento.show();
        buscarContrato();
        emFluxoEquipamentoCliente = true;
    }

    public void setDialogAssinatura(Dialog dialogAssinatura) {
        this.dialogAssinatura = dialogAssinatura;
    }

    public void exibirMovimentacaoMaterial() {
        // Only logins without SAP integration get the material dialog and the technician's
        // material list here. With SAP integration the call has no effect.
        if (!login.getIntegraSap()) {
            dialogMovimentacaoMaterial.show();
            TransferenciaEnderecoHelper.carregarMateriaisTecnico(this, login);
        }
    }

    public void setDialogBusca(Dialog dialogBusca) {
        this.dialogBusca = dialogBusca;
    }

    public void setDialogMovimentacaoMaterial(Dialog dialogMovimentacaoMaterial) {
        this.dialogMovimentacaoMaterial = dialogMovimentacaoMaterial;
    }

    public void setDialogSalvamento(Dialog dialogSalvamento) {
        this.dialogSalvamento = dialogSalvamento;
    }

    public void setAssinaturaDisponivel(Boolean assinaturaDisponivel) {
        this.assinaturaDisponivel = assinaturaDisponivel;
    }

    /**
     * Appends without the duplicate check adicionaEquipamentoClienteEvent applies, then refreshes
     * the list.
     */
    public void addEquipamentoCliente(Equipamento equipamento) {
        equipamentosClienteAdicionados.add(equipamento);
        ((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosClienteAdicionados);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    public void setAssinaturaConcluida(boolean assinaturaConcluida) {
        this.assinaturaConcluida = assinaturaConcluida;
    }

    public void setVisibilidadeCarregamento(int visibilidade) {
        // The null check covers calls that arrive after onDestroy, when unbind has cleared the
        // field.
        if (obtendoDados != null) {
            obtendoDados.setVisibility(visibilidade);
        }
    }

    public void setArquivoAssinatura(File arquivoAssinatura) {
        this.arquivoAssinatura = arquivoAssinatura;
    }

    /**
     * Receives the equipment from the fetch started by buscarContrato. The listener is attached
     * before the adapter.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentos) {
        setEquipamentosClienteSpinner(equipamentos);
        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));
        // An ArrayAdapter built from a List keeps that list as its backing store, so later add and
        // remove calls on adapterEquipamentos also change equipamentosClienteSpinner.
        adapterEquipamentos = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentosClienteSpinner);
        equipamentoCliente.setAdapter(adapterEquipamentos);
        dialogCarregamento.dismiss();
    }

    public void setDialogMovimentacaoEquipamento(Dialog dialogMovimentacaoEquipamento) {
        this.dialogMovimentacaoEquipamento = dialogMovimentacaoEquipamento;
    }

    /**
     * Reads the yes/no value already stored in dadosFechamento.getGeraCobranca(). When it is "N",
     * the chosen charge service is cleared so a "no charge" closing does not carry a service id.
     * Functions.exibeServicoCobranca then shows or hides the service spinner to match.
     */
    public void setPosicaoCobranca(Integer posicao) {
        this.posicaoCobranca = posicao;
        if ("N".equals(dadosFechamento.getGeraCobranca())) {
            dadosFechamento.setIdServicoSelecionado(null);
            Log.e("setCobrancaAnterior", "" + dadosFechamento.getIdServicoSelecionado());
        }
        Functions.exibeServicoCobranca(servicoCobrancaLayout, fechamento, dadosFechamento.getGeraCobranca());
    }

    @OnClick
    public void finalizarAtendimentoEvent() {
        // The signature upload starts only once a signature file is flagged as available. The
        // finalization dialog is shown first, and TransferenciaEnderecoHelper receives the file
        // together with the login and service.
        if (assinaturaDisponivel) {
            dialogFinalizacao.show();
            TransferenciaEnderecoHelper.enviarImagemAssinatura(this, login, atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(br.net.rallazo.tecnico.megabit.R.string.deve_assinar_finalizar_atendimento));
        }
    }

    public void onCombinedItemSelected(Integer posicao) {
        // The position indexes straight into atendimento.getServicos(). For example, position 2
        // stores the id of the third service in that list.
        Servico servicoSelecionado = atendimento.getServicos().get(posicao);
        dadosFechamento.setIdServicoSelecionado(servicoSelecionado.getIdServico());
    }

    public void setEquipamentoSelecionado(Equipamento equipamento) {
        this.equipamentoSelecionado = equipamento;
    }

    public void onRadioDispatchedItemSelected(Integer posicao) {
        // On the first callback, when atendimento has a saved repeater id, the position holding
        // that id is looked up and selected, and the given position is ignored. Later callbacks
        // take the item the user picked and disable the mapping advance button until
        // selecionarInterface enables it again. Both paths then call
        // TransferenciaRadioActions.loadTransferData.
        if (primeiraCargaRepetidora && atendimento.getIdRepetidora() != null) {
            int posRepetidora = 0;

            if (atendimento.getIdRepetidora() != null) {
                for (; posRepetidora < listaRepetidoras.getRepetidoras().size(); posRepetidora++) {
                    if (atendimento.getIdRepetidora().longValue() == listaRepetidoras.getRepetidoras().get(posRepetidora).getId().longValue()) {
                        break;
                    }
                }
            }

            repetidora.setSelection(posRepetidora);

            primeiraCargaRepetidora = false;
            repetidoraSelecionada = listaRepetidoras.getRepetidoras().get(posRepetidora);
        } else {
            repetidoraSelecionada = (Repetidora) repetidora.getItemAtPosition(posicao);
            avancarDadosMapeamento.setEnabled(false);
        }
        TransferenciaRadioActions.loadTransferData(this, this.login);
    }

    @OnClick
    public void criarEquipamentoEvent() {
        fotoPendente = false;
        emFluxoEquipamentoCliente = true;
        CadastraEquipamentoRetirada.newInstance(
                "Cadastra Equipamento", this, login.getIntegraSap()
        ).show(getSupportFragmentManager(), "CASAP");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_transfend_radio);
        // Keeps the screen on during the closing. onBackPressed clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginBox.findFirstOrNew();

        // A missing extra gives 0, and the repository lookup for that id decides whether the
        // screen can continue.
        long codAtendimento = getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0);
        atendimento = AtendimentoRepository.findById(codAtendimento);
        // Without a service to close, the screen is left at once.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            // navigateUpFromSameTask and finish leave the screen before any list is created. The
            // return keeps the rest of onCreate from running with a null service.
            NavUtils.navigateUpFromSameTask(this);
            finish();
            return;
        }

        // configurarListas hands these lists to the RecyclerView adapters, so they must exist
        // before it runs.
        equipamentosClienteAdicionados = new ArrayList<>();
        equipamentosSelecionados = new ArrayList<>();
        materiais = new ArrayList<>();
        imagensFotos = new ArrayList<>();

        configurarListas();


        tiposImagensAdicionadas = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The UI holder is released before unbind clears the bound views, so no further card
        // changes can reach this activity.
        FechTransfEndRadioUi.clear();
        unbinder.unbind();
    }

    private void sincronizarDados() {
        // The sync dialog opens before TransferenciaEnderecoHelper.enviarFechamento sends the
        // DadosFechamento. The preview listeners set in atualizarBotoes reach here only when
        // etapas.getFechamento() is true, meaning preencherDadosFechamento has already filled and
        // stored it.
        dialogSincronizacao.show();
        TransferenciaEnderecoHelper.enviarFechamento(
                FechTransfEndRadioActivity.this,
                login,
                dadosFechamento
        );
    }

    private void preencherDadosFechamento() {
        // onStart already creates dadosFechamento, so this only guards a call that arrives before
        // that.
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(
                    atendimento.getCodAtendimento(),
                    atendimento.getIdEmpresa()
            );
        }

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());

        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());

        // statusTecnico comes from preencherDadosChegada in onStart, and its start time is stored
        // in the full US date format.
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());

        // Needs fechamento to be set. onTransferItemSelected or configurarSpinnersFechamento
        // assigns it before the closing can be confirmed.
        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

        // Keeps an interface that is already stored. Otherwise it prefers the interface saved on
        // atendimento, then the one picked on this screen, and leaves the field null if none
        // exists.
        if (dadosFechamento.getIdInterface() == null) {
            if (atendimento.getIdInterface() != null) {
                dadosFechamento.setIdInterface(atendimento.getIdInterface());
            } else {
                if (interfaceSelecionada != null) {
                    dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
                }
            }
        }

        // A charge is possible only for closing types that generate a visit charge. An unsolved
        // visit whose service charges for unproductive visits is forced to "S". Otherwise the
        // spinner text decides: "Sim" (TextoPadrao.SIM) gives "S" and anything else gives "N". Any
        // other closing type gets "N".
        if (
                fechamento != null && fechamento.getGeraCobrancaVisita()
        ) {
            if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()){
                dadosFechamento.setGeraCobranca("S");
            } else {
                String posicaoSelected = cobrancaServico.getSelectedItem().toString();
                if (posicaoSelected.equals(TextoPadrao.SIM.getValor())) {
                    dadosFechamento.setGeraCobranca("S");
                } else {
                    dadosFechamento.setGeraCobranca("N");
                }
            }
        } else {
            dadosFechamento.setGeraCobranca("N");
        }

        //Se o tipo de fechamento for classificado como "Solucionado"
        if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)) {
            if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                if (login.getIntegraSap()) {
                    if (dadosFechamento.getMovimentouMaterial()) {
                        dadosFechamento.setBaixaMaterial(materiais);
                    }
                } else {
                    List<MaterialFechamento> lista = new ArrayList<>();
                    for (Material m: materiais) {
                        // Each material keeps its code and chosen quantity. For example, material
                        // 10 with quantity 3 becomes MaterialFechamento(10, 3).
                        lista.add(new MaterialFechamento(m.getCodMaterial(), m.getQuantidadeMaterial()));
                    }
                    dadosFechamento.setMovimentacaoMaterial(lista);
                }
                dadosFechamento.setMovimentouMaterial(true);
            } else {
                dadosFechamento.setMovimentouMaterial(false);
            }

            if (dadosFechamento.getMovimentouEquipamento() && !equipamentosSelecionados.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaEquipamento(equipamentosSelecionados);
                } else {
                    List<EquipamentoFechamento> lista = new ArrayList<>();
                    for (Equipamento m: equipamentosSelecionados) {
                        lista.add(new EquipamentoFechamento(m.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoEquipamento(lista);
                }

                dadosFechamento.setMovimentouEquipamento(true);
            } else {
                dadosFechamento.setMovimentouEquipamento(false);
            }

            if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosClienteAdicionados.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setDevolucaoEquipamento(equipamentosClienteAdicionados);
                } else {
                    List<EquipamentoFechamento> lista = new ArrayList<>();
                    for (Equipamento m : equipamentosClienteAdicionados) {
                        // Customer equipment that has both a catalog item and a product id is sent
                        // with MAC, cost, product and catalog ids. Otherwise only its codProduto
                        // is sent.
                        lista.add(m.getIdItemCatalogo() != null && m.getIdProduto() != null ?
                                new EquipamentoFechamento(m.getMac(), m.getValorCusto(), m.getIdProduto(), m.getIdItemCatalogo()) :
                                new EquipamentoFechamento(m.getCodProduto()));
                    }
                    dadosFechamento.setMovimentacaoRetirada(lista);
                }

                dadosFechamento.setMovimentouEquipamentoCliente(true);
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
            }
        }

        // For this absent-client closing, both the rescheduling reason and the observation are
        // formatted with MOTIVO_REAGENDAMENTO from the earlier value and the closing description.
        // The observation text field is not used here.
        if (TransferenciaAlertHelper.isClienteAusente12(fechamento)) {
            String oldReagendamento = (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) ?
                    atendimento.getJustificativaReagendamento() : "";
            String JustificativaReageandamento = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), oldReagendamento, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(JustificativaReageandamento);

            String oldObservacao = (atendimento.getObservacao() != null) ? atendimento.getObservacao() : "";
            String observacoesFechamento = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), oldObservacao, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(JustificativaReageandamento);
            dadosFechamento.setJustificativaReagendamento(JustificativaReageandamento);
            dadosFechamento.setObsFechamento(observacoesFechamento);
        } else if (TransferenciaAlertHelper.isClienteAusente3(fechamento)) {
            String oldReagendamento = (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) ?
                    atendimento.getJustificativaReagendamento() : "";
            // This branch formats the earlier justification with the technician's name and keeps
            // the typed observation.
            String JustificativaReageandamento = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), oldReagendamento, login.getNomeTecnico());
            dadosFechamento.setJustificativaReagendamento(JustificativaReageandamento);
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        } else {
            // Every other closing type clears the rescheduling reason and uses the typed
            // observation as is.
            dadosFechamento.setJustificativaReagendamento("");
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }

        // The raw typed text is kept in the log field whichever branch built obsFechamento.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

        salvarDadosFechamento();

        // Marking the closing step done and disabling the type spinner makes atualizarBotoes and
        // configurarSpinnersFechamento treat the closing as fixed from now on. The saving dialog
        // shown by salvarFechamento is dismissed here.
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);

        salvarEtapas();
        dialogSalvamento.dismiss();

        // With a mandatory signature, the signature dialog opens unless a signature is already
        // concluded or available, and the method goes on to show card 12. Without a mandatory
        // signature, the sync starts at once and the method returns before any card change.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaConcluida){
                if (!assinaturaDisponivel) {
                    SignatureDialogHelper.showSignatureDialog(FechTransfEndRadioActivity.this, atendimento.getCodAtendimento());
                }
            }
        } else {
            if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamento) || !fechamento.getAssinaturaDigitalObrigatoria()) {
                sincronizarDados();
                return;
            }

            if (!assinaturaConcluida){
                if (!assinaturaDisponivel) {
                    SignatureDialogHelper.showSignatureDialog(FechTransfEndRadioActivity.this, atendimento.getCodAtendimento());
                }
            }
        }

        FechTransfEndRadioUi.applyCardVisibility(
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
                View.VISIBLE,
                View.GONE
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_return has an action, but true is returned for every item, so the event is
        // treated as handled in all cases.
        switch (item.getItemId()) {
            case R.id.menu_return:
                finish();
                break;
        }
        return true;
    }

    private void buscarContrato() {
        // Upgrade/downgrade services look up the old contract and all others the current one.
        // SAP-integrated logins use loadEquipmentForContract with customer and contract, and the
        // rest use loadEquipmentForClient with the contract alone. That gives four cases, each
        // ending in one TecnicoSync call.
        if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {
            if (login.getIntegraSap()) {
                TecnicoSync.loadEquipmentForContract(this, login,
                        atendimento.getCodCliente(),
                        atendimento.getCodContratoAntigo()
                );
                return;
            }
            TecnicoSync.loadEquipmentForClient(
                    atendimento.getCodContratoAntigo(),
                    this
            );
            return;
        }

        if (login.getIntegraSap()) {
            TecnicoSync.loadEquipmentForContract(this, login,
                    atendimento.getCodCliente(),
                    atendimento.getCodContrato()
            );
            return;
        }

        TecnicoSync.loadEquipmentForClient(
                atendimento.getCodContrato(),
                this
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Everything is persisted when the screen leaves the foreground, so a later onStart
        // resumes from the same step. excluirAssinatura runs last and saves imagensSalvas again
        // with the signature path when a signature file exists.
        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        salvarImagensSalvas();
        excluirAssinatura();
    }

    private void tirarFoto(String tipo) {
        // Set first so that a resume while the camera is open lands on the image card.
        fotoPendente = true;
        String tipoCaptura = MediaStore.ACTION_IMAGE_CAPTURE;
        Intent cIntent = new Intent(tipoCaptura);
        // Without a camera app nothing is added and fotoPendente stays set. If the file cannot be
        // created, the IOException is printed and nothing is added either.
        if (cIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageFileUtils.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                // The FileProvider authority comes from the PROVIDER format filled with the
                // package name. The camera writes the full image into photoFile through
                // EXTRA_OUTPUT.
                Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), photoFile);
                cIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The entry is appended before the camera starts and becomes the pending entry at
                // index quantidadeImagens. onActivityResult confirms it on RESULT_OK or removes it
                // on any other result.
                ImagemFechamento img = new ImagemFechamento(photoFile, tipo);
                imagensFotos.add(img);
                tiposImagensAdicionadas.add(tipo);
                startActivityForResult(cIntent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    private void preencherPreview() {
        // Finds the stored closing by id in atendimento's list. If none matches, an empty
        // Fechamento is used. The type spinner is then moved to the entry whose text equals that
        // closing's description.
        try {
            Fechamento selecionado = new Fechamento();
            for (Fechamento item : atendimento.getFechamentos()) {
                if (item.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    selecionado = item;
                    break;
                }
            }

            int i;
            for (i = 0; i < tipoFechamento.getAdapter().getCount(); i++) {
                if (tipoFechamento.getAdapter().getItem(i).toString().equals(selecionado.getDescricaoFechamento())) {
                    break;
                }
            }
            tipoFechamento.setSelection(i);

            // The saved charge position is restored only for closing types that generate a visit
            // charge. Both spinners are locked afterwards in every case.
            if (selecionado.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Without SAP integration only ids were stored, so equipment and materials are
            // reloaded from the repositories and each material gets its stored quantity back by
            // matching codMaterial. For example, movements (10, 3) and (12, 1) load materials 10
            // and 12 with quantities 3 and 1. With SAP integration the stored objects are used
            // directly.
            if (!this.login.getIntegraSap()) {

                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] ids = new long[dadosFechamento.getMovimentacaoEquipamento().size()];

                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
                    }

                    equipamentosSelecionados = EquipamentoRepository.findByIds(ids);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] ids = new long[dadosFechamento.getMovimentacaoMaterial().size()];

                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }


                    materiais = MaterialRepository.findByIds(ids);

                    for (Material material : materiais) {
                        for (MaterialFechamento materialFechamento : dadosFechamento.getMovimentacaoMaterial()) {
                            if (materialFechamento.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                                material.setQuantidadeMaterial(materialFechamento.getQuantidade());
                                break;
                            }
                        }
                    }
                }

            } else {
                equipamentosSelecionados = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();

            }

            String textoEquipamentos = "";
            for (Equipamento c: equipamentosSelecionados) {
                textoEquipamentos = textoEquipamentos.concat(String.format("%s \n", c.toString()));
            }
            String textoMateriais = "";
            for (Material c: materiais) {
                textoMateriais = textoMateriais.concat(String.format("%s \n", c.toString()));
            }

            equipamentosPreview.setText(textoEquipamentos);
            materiaisPreview.setText(textoMateriais);
            equipamentosClientePreview.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The UI holder must know this activity before the dialog dispatcher and the card calls
        // later in onStart run.
        FechTransfEndRadioUi.setActivity(this);
        TransferenciaDialogDispatcher.showFor(this);
        TransferenciaEnderecoHelper.carregarTiposImagens(this, login);

        // Etapas is loaded before carregarImagensSalvas, which reads etapas.getAnexarImagem(). A
        // new Etapas enables plan activation unless the contract status equals
        // AGUARDANDO_INSTALACAO.
        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao().equals(atendimento.getStatusContrato()));
            salvarEtapas();
        }
        carregarImagensSalvas();

        // dadosFechamento must exist before configurarSpinnersFechamento and
        // preencherDadosChegada, which both read from it.
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        TransferenciaRadioActions.loadRadioData(this, login);

        configurarSpinnersFechamento();

        preencherDadosChegada();
    }

    /**
     * Takes the equipment list from the given patrimony when it has one. Otherwise it queries the
     * technician's active equipment, limited to the SAP branch when SAP is integrated. A threshold
     * of 1 shows suggestions from the first typed character.
     */
    public void carregarEquipamentosAutoComplete(PatrimonioTecnico patrimonio) {

        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos = null;
            if (patrimonio != null && patrimonio.getEquipamentos() != null) {
                equipamentos = patrimonio.getEquipamentos();
            } else {
                if (login.getIntegraSap()) {
                    equipamentos = EquipamentoRepository.findActiveByOwnerAndNumber(
                            login.getCodTecnico(),
                            atendimento.getFilialSapTecnico());
                } else {
                    equipamentos = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
                }
            }

            adapterEquipamentosAutoComplete = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(adapterEquipamentosAutoComplete);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> onEquipamentoSelecionado(parent, view, position, id));
        }
        try {
            // The search dialog is dismissed even when the autocomplete view is gone, so it is
            // closed on every call.
            if (dialogBusca != null) {
                dialogBusca.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListaRepetidoras(ListaRepetidoras listaRepetidoras) {
        // The new list takes effect only when configurarRepetidora builds an adapter from it.
        this.listaRepetidoras = listaRepetidoras;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void configurarGateway() {
        if (this.gateway == null) return;
        // The listener is attached before the adapter, so the Spinner's first selection callback
        // for the new list reaches it.
        this.gateway.setOnItemSelectedListener(new RadioSelectionListener(this));
        ArrayAdapter<Gateway> dataAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listaGateways.getGateways());
        dataAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        gateway.setAdapter(dataAdapter);
        // A new gateway list invalidates the previous gateway and interface choices.
        // onRadioItemSelected and the interface dialog set them again.
        gatewaySelecionado = null;
        interfaceSelecionada = null;
    }

    public void setFotoPendente(Boolean fotoPendente) {
        this.fotoPendente = fotoPendente;
    }

    public void configurarRepetidora() {
        if (this.repetidora == null) return;
        // Same pattern as configurarGateway for repeaters. The previous repeater choice is cleared
        // until a selection callback sets it again.
        this.repetidora.setOnItemSelectedListener(new RadioSelectionDispatcher(this));
        ArrayAdapter<Repetidora> dataAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listaRepetidoras.getRepetidoras());
        dataAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        repetidora.setAdapter(dataAdapter);
        repetidoraSelecionada = null;
    }

    public void atualizarMovimentacao() {
        // Chooses the first movement card from the service's rules, comparing text without case
        // against the OpcaoMovimentacao names. Equipment SIM goes to card 5 and marks equipment as
        // moved, and any other value except NAO goes to card 4. With equipment NAO, material SIM
        // goes to card 7, other non-NAO to card 6, and material NAO falls through to the
        // customer-equipment rule: NAO goes to card 10, SIM to card 9 with loading, and anything
        // else to card 8.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                //Equipamentos
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                //Materiais
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                        FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        emFluxoEquipamentoCliente = true;
                        carregarEquipamentosCliente();
                        FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    exibirMovimentacaoMaterial();
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else {
            // With stock movement turned off for the service, every movement step is skipped and
            // card 10 opens after the notice.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    @OnClick
    public void avancarEquipamentoClienteEvent() {
        // At least one customer item is required unless the service already has a docEntry.
        if (equipamentosClienteAdicionados.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(br.net.rallazo.tecnico.megabit.R.string.movimentacao_equipamento_alert));

            return;
        }

        emFluxoEquipamentoCliente = false;

        FechTransfEndRadioUi.applyCardVisibility(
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
                View.GONE,
                View.GONE
        );
    }

    @OnClick
    public void assinarNovamenteEvent() {
        if (!assinaturaConcluida) {
            SignatureDialogHelper.showSignatureDialog(FechTransfEndRadioActivity.this, atendimento.getCodAtendimento());
        }
    }

    @OnClick
    public void avancarDadosMapeamentoEvent() {
        // With mapping validation, the gateway must have interfaces and one of them must be chosen
        // before the ids are written to atendimento and dadosFechamento. Without it, only the step
        // flag and the charge position are saved. In both cases a closing that needs conclusion
        // images not yet attached goes to card 3, and any other closing continues into
        // atualizarMovimentacao.
        if (fechamento.getValidaMapeamento()) { // valida mapeamento
            if (gatewaySelecionado == null || gatewaySelecionado.getInterfaces() == null || gatewaySelecionado.getInterfaces().size() == 0 || this.interfaceSelecionada == null) {
                Functions.alertInfor(findViewById(R.id.drawer), "Você deve preencher todos os campos.");
                return;
            }
            dadosFechamento.setPositionGeraCobranca(cobrancaServico.getSelectedItemPosition());
            dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
            etapas.setDadosMapeamento(true);
            atendimento.setIdRepetidora(repetidoraSelecionada.getId());
            atendimento.setIdGateway(gatewaySelecionado.getId());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            salvarAtendimento();
            salvarEtapas();
            salvarDadosFechamento();
            if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                FechTransfEndRadioUi.applyCardVisibility(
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
                        View.GONE,
                        View.GONE
                );
                return;
            }
        } else {
            etapas.setDadosMapeamento(true);
            dadosFechamento.setPositionGeraCobranca(cobrancaServico.getSelectedItemPosition());
            salvarAtendimento();
            salvarEtapas();
            salvarDadosFechamento();
            if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                FechTransfEndRadioUi.applyCardVisibility(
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
                        View.GONE,
                        View.GONE
                );
                return;
            }
        }

       atualizarMovimentacao();
    }

    @OnClick
    public void avancarTemMovimentacaoEvent() {
        // "Yes" marks equipment as moved and opens card 5. "No" follows the same material and
        // customer-equipment rules as atualizarMovimentacao and also stores false for the kinds it
        // skips. With neither option checked no card changes, but dadosFechamento is still saved.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouMaterial(false);
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        emFluxoEquipamentoCliente = true;
                        carregarEquipamentosCliente();
                        FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                }
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    exibirMovimentacaoMaterial();
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        }
        salvarDadosFechamento();
    }

    @OnClick
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    @OnClick
    public void selecionaInterfaceEvent() {
        // An interface can be chosen only on a gateway that has one or more interfaces.
        if (gatewaySelecionado == null || gatewaySelecionado.getInterfaces() == null || gatewaySelecionado.getInterfaces().size() <= 0) {
            Functions.alertInfor(findViewById(R.id.drawer), "Esse gateway não possui Interface para selecionar...");
            return;
        }
        InterfaceDialog.showInterfaceDialog(FechTransfEndRadioActivity.this);
    }

    @OnClick
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // At least one material is required unless the service already has a docEntry. The
            // next card then depends on the customer-equipment rule: SIM loads and opens card 9,
            // NAO opens card 10, and anything else opens card 8.
            if (materiais.size() < 1 && atendimento.getDocEntry() == null){
                Functions.alertInfor(findViewById(R.id.drawer), getString(br.net.rallazo.tecnico.megabit.R.string.movimentacao_material_alert));
                return;
            }

            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    emFluxoEquipamentoCliente = true;
                    carregarEquipamentosCliente();
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    @OnClick
    public void avancarObservacaoFechamentoEvent() {
        // Only a non-blank observation (after trimming) moves on. A solved closing goes to the
        // preview. Any other closing first goes to the image card when conclusion images are
        // required and not yet attached, and to the preview otherwise.
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            salvarDadosFechamento();
            if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
                atualizarPreview();
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }else{
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()){
                    fotoPendente = true;
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }else {
                    atualizarPreview();
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(br.net.rallazo.tecnico.megabit.R.string.deve_fornecer_observacao));
        }
    }

    @OnClick
    public void avancarImagemEvent() {
        // The check is done on the type strings recorded for each attached image against the types
        // the closing requires.
        boolean todosOsTiposInformados = ImageFileUtils.containsAllItems( fechamento.getImagensFechamento(), tiposImagensAdicionadas);
        // Uploads start when the required types are all present and there are photos, or when
        // images are not required and there are photos. In both cases the advance button is hidden
        // and the upload dialog shown. Missing required types only show a notice. With no photos
        // and no requirement, an unsolved closing goes to the preview, and the remaining cases
        // continue into atualizarMovimentacao.
        if (fechamento.getImagensConclusaoVisita() && todosOsTiposInformados) {
            if (imagensFotos.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogImagens.show();
                TransferenciaEnderecoHelper.enviarImagens(
                        FechTransfEndRadioActivity.this,
                        login,
                        atendimento,
                        imagensFotos
                );
                return;
            }
        } else {
            if (fechamento.getImagensConclusaoVisita() && !todosOsTiposInformados) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(br.net.rallazo.tecnico.megabit.R.string.voce_deve_todos_tipos_imagens));
                return;
            }
            if (!fechamento.getImagensConclusaoVisita() && imagensFotos.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogImagens.show();
                TransferenciaEnderecoHelper.enviarImagens(
                        FechTransfEndRadioActivity.this,
                        login,
                        atendimento,
                        imagensFotos
                );
                return;
            }
            if (fechamento.getImagensConclusaoVisita()) {
                atualizarPreview();

                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
            fotoPendente = false;
            if (!TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
                atualizarPreview();
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
        }

        atualizarMovimentacao();
    }

    @OnClick
    public void abrirLeitorMovEquipEvent() {
        // The flag lets onActivityResult accept the scanner result and makes atualizarBotoes
        // return to card 5 if the screen restarts.
        lendoCodigoBarras = true;
        BarcodeScanner.startScan(FechTransfEndRadioActivity.this);
    }

    @OnClick
    public void addImageDocumentoEvent(View v) {
        // The image-type dialog opens only when camera, storage and internet permissions are all
        // granted. Otherwise the four are requested with request code 1, and this tap does not
        // open the dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            mostrarDialogSelecaoImagem();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    @OnClick
    public void adicionaEquipamentoEvent() {
        // The equipment is read again from the repository by technician and codProduto, and that
        // copy is the one validated and added. If validation fails while only one item per type is
        // allowed, a dialog explains it. If it fails while several are allowed, nothing is shown.
        // A repository miss adds nothing, but the list is still refreshed.
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Equipamento original = EquipamentoRepository.findFirstMatch(
                    login.getCodTecnico(),
                    equipamentoSelecionado.getCodProduto()
            );
            if (original != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                boolean validaMov = Functions.validaMovimentacaoEquipamento(original, equipamentosSelecionados, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());
                if (validaMov) {
                    equipamentosSelecionados.add(original);
                    removerEquipamentoAutoComplete(equipamentoSelecionado);
                } else {
                    if (!permiteVariasMovMesmoTipoEquip) { //Valida se permite ou não mais de um equipamento do mesmo tipo
                        Functions.DialogPers(
                                this,
                                getString(R.string.nao_permitido_mov_equipamento_tipo),
                                getString(R.string.btn_ok)
                        );
                    }
                }
            }

            ((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentosSelecionados);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(br.net.rallazo.tecnico.megabit.R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A scanned MAC has its colons removed and must then be exactly 12 characters long.
            // For example, "AA:BB:CC:DD:EE:FF" has 17 characters and becomes "AABBCCDDEEFF", which
            // is searched.
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                if (intentResult != null && intentResult.getContents() != null) {
                    String mac = intentResult.getContents().replace(":", "");
                    if (mac.length() == 12){
                        EquipmentSearch.searchEquipment(this, mac);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            }else {
                // Any result other than an accepted scan sets fotoPendente unless the
                // customer-equipment step or a barcode scan is in progress.
                if (!emFluxoEquipamentoCliente) {
                    if (!lendoCodigoBarras) {
                        fotoPendente = true;
                    }
                }
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // The pending camera entry sits at index quantidadeImagens. The file is
                    // decoded at a quarter of its width and height (inSampleSize 4) and scaled to
                    // an 80 by 80 thumbnail before the count goes up, and its path is persisted in
                    // imagensSalvas.
                    ImagemFechamento imagem = imagensFotos.get(quantidadeImagens);
                    File f = imagem.getArquivo();
                    String caminhoImagem = f.getAbsolutePath();

                    BitmapFactory.Options optionsVisualizar = new BitmapFactory.Options();
                    optionsVisualizar.inSampleSize = 4;

                    adicionarPreviewGrid(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminhoImagem, optionsVisualizar), 80, 80, true), quantidadeImagens);
                    quantidadeImagens++;
                    if (quantidadeImagens >= limiteImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    ImagemSalva imagemSalva = new ImagemSalva(f);
                    imagensSalvas.getImagens().add(imagemSalva);
                    salvarImagensSalvas();
                }

                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {
                    // Gallery picks add no pending entry. The picked content is copied into a new
                    // app file named by type, with "PADRAO" used when the type is blank, and the
                    // new entry and its type are appended only after the copy.
                    Uri caminhoTemporario = data.getData();
                    File temporario = ImageFileUtils.getFileFromUri(FechTransfEndRadioActivity.this, caminhoTemporario, tipoImagemSelecionado, atendimento.getCodContrato());
                    if (temporario != null) {
                        tipoImagemSelecionado = (tipoImagemSelecionado != null && !tipoImagemSelecionado.trim().equals("")) ? tipoImagemSelecionado : "PADRAO";
                        File foto = ImageFileUtils.createImageFile(FechTransfEndRadioActivity.this, tipoImagemSelecionado, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(temporario, foto);
                        imagensFotos.add(new ImagemFechamento(foto, tipoImagemSelecionado));
                        tiposImagensAdicionadas.add(tipoImagemSelecionado);
                        String caminhoImagem = foto.getAbsolutePath();
                        BitmapFactory.Options optionsVisualizar = new BitmapFactory.Options();
                        optionsVisualizar.inSampleSize = 4;
                        adicionarPreviewGrid(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminhoImagem, optionsVisualizar), 80, 80, true), quantidadeImagens);
                        quantidadeImagens++;
                        if (quantidadeImagens >= limiteImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        ImagemSalva imagemSalva = new ImagemSalva(foto);
                        imagensSalvas.getImagens().add(imagemSalva);
                        salvarImagensSalvas();
                    }
                }
            } else {
                if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                    // A cancelled or failed camera capture removes the entry that tirarFoto
                    // appended. A cancelled gallery pick added nothing, so there is nothing to
                    // remove.
                    imagensFotos.remove(quantidadeImagens);
                    tiposImagensAdicionadas.remove(quantidadeImagens);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This is the same cleanup when decoding or saving a photo or gallery image throws.
            // The size check avoids removing when no entry was added.
            if ((requestCode == TipoCaptura.FOTO.getCodigo() || requestCode == TipoCaptura.GALERIA.getCodigo()) && imagensFotos.size() > quantidadeImagens) {
                imagensFotos.remove(quantidadeImagens);
                tiposImagensAdicionadas.remove(quantidadeImagens);
            }
        }

        // This runs for every result except a barcode scan, including cancellations and caught
        // exceptions, and ends on the same card pattern the image steps use. A scan keeps the
        // current step.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechTransfEndRadioUi.applyCardVisibility(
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
                    View.GONE,
                    View.GONE
            );
        }
    }

    private void onEquipamentoSelecionado(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a suggestion adds the equipment at once, without a separate add tap.
        equipamentoSelecionado = adapterEquipamentosAutoComplete.getItem(position);
        adicionaEquipamentoEvent();
    }

    @OnClick
    public void avancarEquipamentoEvent() {
        // The empty-list check applies only when equipment movement is flagged and the service has
        // no docEntry. After it, equipment is marked as moved, and the next card comes from the
        // material rule or, if material is NAO or stock movement is off, from the
        // customer-equipment rule.
        if (equipamentosSelecionados.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(br.net.rallazo.tecnico.megabit.R.string.movimentacao_equipamento_alert));
            return;
        }

        lendoCodigoBarras = false;
        dadosFechamento.setMovimentouEquipamento(true);

        if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);
                exibirMovimentacaoMaterial();
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(true);
                emFluxoEquipamentoCliente = true;
                carregarEquipamentosCliente();
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    public void onTransferItemSelected(Integer posicao) {
        // The position is persisted at once so the choice survives a restart. The closing is found
        // by its description text, and the first match wins. If none matches, fechamento keeps its
        // previous value.
        posicaoTipoFechamento = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        salvarDadosFechamento();
        String selecionado = tipoFechamento.getItemAtPosition(posicao).toString();
        for (Fechamento item : atendimento.getFechamentos()) {
            if (item.getDescricaoFechamento().equals(selecionado)) {
                fechamento = item;
                break;
            }
        }
        // After fechamento changes, the charge layout, the resumed card, the mapping section and
        // the service list are all refreshed for the new closing type.
        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
        atualizarBotoes();
        mostrarDadosMapeamento(fechamento.getValidaMapeamento());
        this.carregarServicos();
    }

    private void carregarServicos() {
        Log.e("populaServicos", "Aqui");
        // Two chained requests: the session check supplies a token, and the service search for the
        // current closing uses it. Retrofit on Android delivers callbacks on the main thread, so
        // the spinner can be rebuilt directly. Failures and unsuccessful responses leave the
        // previous services and spinner as they were.
        LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                // fechamento is read when the session response arrives, so a closing type changed
                // in the meantime is the one searched.
                Call<BuscaServicosResponse> servicosCall = ApiEndpoints.searchServicos(fechamento.getCodFechamento(),
                        response.body().getToken());
                Log.e("Tag", "" + fechamento.getCodFechamento());
                servicosCall.enqueue(new Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(Call<BuscaServicosResponse> call, Response<BuscaServicosResponse> servicosResponse) {
                        Log.e("Tag", "" + servicosResponse);
                        if (servicosResponse.isSuccessful() && servicosResponse.body() != null) {
                            BuscaServicosResponse body = servicosResponse.body();
                            atendimento.setServicos(body.getServicos());
                            Log.e("Tag", "Api call=" + atendimento.getServicos());
                            carregarSpinnerServicos();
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

    public void carregarSpinnerServicos() {
        List<Servico> servicos = atendimento.getServicos();
        List<String> descricoes = new ArrayList<>();
        // The spinner order must follow atendimento.getServicos(), because onCombinedItemSelected maps
        // positions back into that list.
        for (Servico servico : servicos) {
            descricoes.add(servico.getDescricao());
        }
        // The listener is attached before the adapter, as in the other spinners here.
        servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, descricoes);
        dataAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        servicoCobranca.setAdapter(dataAdapter);
    }

    private void removerEquipamentoAutoComplete(Equipamento equipamento) {
        // ArrayAdapter.remove matches by equals. The typed text is cleared so the next pick starts
        // empty.
        adapterEquipamentosAutoComplete.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    public void setInterfaceSelecionada(AccessPoint interfaceSelecionada) {
        this.interfaceSelecionada = interfaceSelecionada;
    }

    private void abrirGaleria(List<RadioButton> listaBotoes, RadioGroup radioGroup, Dialog dialog, View v) {
        boolean encontrado = false;
        String tipoSelecionado = "PADRAO";
        for (RadioButton botao : listaBotoes) {
            if (radioGroup.getCheckedRadioButtonId() == botao.getId()) {
                encontrado = true;
                // The suffix that mostrarDialogSelecaoImagem adds to required types is stripped to
                // get the raw type back. For example, "X (*OBRIGATÓRIO)" becomes "X".
                tipoSelecionado = botao.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                break;
            }
        }
        if (encontrado) {
            tipoImagemSelecionado = (!tipoSelecionado.trim().equals("")) ? tipoSelecionado.trim() : "PADRAO";
            // The chooser offers GET_CONTENT with the ACTION_PICK gallery as an extra initial
            // intent, and the result comes back under the GALERIA request code. The type is kept
            // in tipoImagemSelecionado for onActivityResult.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent, getString(br.net.rallazo.tecnico.megabit.R.string.selecione_imagem));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            startActivityForResult(Intent.createChooser(chooserIntent, getString(br.net.rallazo.tecnico.megabit.R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());
            dialog.dismiss();
        } else {
            // With no type checked, the notice is anchored on the radio group and the dialog stays
            // open.
            Functions.alertInfor(radioGroup, getString(br.net.rallazo.tecnico.megabit.R.string.deve_selecionar_tipo_foto));
        }
    }

    @Override
    public void onBackPressed() {
        // Persists the four records, drops the keep-screen-on flag and navigates up.
        // super.onBackPressed is not called, so the default back handling does not run.
        salvarAtendimento();
        salvarDadosFechamento();
        salvarEtapas();
        salvarImagensSalvas();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    private void carregarImagensSalvas() {
        imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        // A service with no saved images gets an empty record, which is persisted at once.
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagensSalvas();
        }else {
            // A non-blank stored signature path that resolves to a file restores the preview and
            // marks the signature as both available and concluded.
            if (imagensSalvas.getCaminhoAssinatura()!= null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")){
                File arquivoAss = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                arquivoAssinatura = arquivoAss;
                if (arquivoAss != null){
                    assinaturaDisponivel = true;
                    assinaturaConcluida = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAss.getAbsolutePath()));
                }
            }

            // Images are rebuilt from the saved paths only while the image step is not yet marked
            // done. Files already in imagensFotos are recognised by name and skipped, so running
            // onStart again does not duplicate tiles.
            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens()!= null) {
                boolean imagensEnviadas = true;
                // The step counts as done only if there is at least one saved image and every
                // saved entry is marked sent. The sent check runs before the "null" path skip, so
                // skipped entries still count.
                if (imagensSalvas.getImagens().size()<=0) imagensEnviadas = false;
                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                    if (!imagemSalva.getEnviada()){
                        imagensEnviadas = false;
                    }
                    if (imagemSalva.getCaminho().equalsIgnoreCase("null")) continue;
                    File f = ImageFileUtils.toFile(imagemSalva.getCaminho());
                    if (f != null) {
                        boolean adiciona = true;
                        for (ImagemFechamento imagemFechamento : imagensFotos) {
                            if (imagemFechamento.getArquivo().getName().equals(f.getName())) {
                                adiciona = false;
                                break;
                            }
                        }
                        if (adiciona) {
                            // The type is the file name's prefix before the first underscore. For
                            // example, "X_123.jpg" gives "X".
                            String tipo = (f.getName().split("_").length >= 1) ? f.getName().split("_")[0] : "PADRAO";
                            imagensFotos.add(new ImagemFechamento(f, tipo, imagemSalva.getEnviada()));
                            tiposImagensAdicionadas.add(tipo);
                            BitmapFactory.Options optionsVisualizar = new BitmapFactory.Options();
                            optionsVisualizar.inSampleSize = 4;
                            adicionarPreviewGrid(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagemSalva.getCaminho(), optionsVisualizar), 80, 80, true), quantidadeImagens);
                            quantidadeImagens++;
                            if (quantidadeImagens >= limiteImagens) {
                                addImageDocumento.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                if (imagensEnviadas) fotoPendente = false;
                etapas.setAnexarImagem(imagensEnviadas);
                salvarEtapas();
            }
        }
    }

    private void salvarFechamento() {
        // The saving dialog is shown and preencherDadosFechamento is posted to this thread's
        // looper, so it runs after the current message and the dialog can appear before the work
        // starts. preencherDadosFechamento dismisses the dialog.
        dialogSalvamento.show();
        new Handler().post(() -> preencherDadosFechamento());
    }

    private void salvarImagensSalvas() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    private void onTirarFotoSelecionado(List<RadioButton> listaBotoes, RadioGroup radioGroup, Dialog dialog, View v) {
        boolean encontrado = false;
        String tipoSelecionado = "PADRAO";
        for (RadioButton botao : listaBotoes) {
            if (radioGroup.getCheckedRadioButtonId() == botao.getId()) {
                encontrado = true;
                tipoSelecionado = botao.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                break;
            }
        }
        if (encontrado) {
            // A blank type falls back to "PADRAO", and the dialog closes only after the camera
            // intent has been handled.
            tipoSelecionado = (!tipoSelecionado.trim().equals("")) ? tipoSelecionado.trim() : "PADRAO";
            tirarFoto(tipoSelecionado);
            dialog.dismiss();
        } else {
            Functions.alertInfor(radioGroup, getString(br.net.rallazo.tecnico.megabit.R.string.deve_selecionar_tipo_foto));
        }
    }

    private void onPreviewSemAssinaturaClick(View v) {
        sincronizarDados();
    }

    private void onPreviewAssinadoClick(View v) {
        sincronizarDados();
    }

    private void atualizarLayoutMovEquipamento() {
        // Back target for steps after equipment: card 5 if equipment was marked as moved,
        // otherwise card 4.
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void configurarSpinnersFechamento() {
        // Descriptions are added in the order of atendimento's closings, which is the order
        // onTransferItemSelected and preencherPreview search by text. When the closing step is
        // done, the stored closing id gives back both its position and fechamento.
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> descricoes = new ArrayList<>();
        for (Fechamento item : fechamentos) {
            descricoes.add(item.getDescricaoFechamento());
            if (etapas.getFechamento()) {
                if (dadosFechamento.getIdFechamento() != null) {
                    if (item.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                        posicaoTipoFechamento = descricoes.size() - 1;
                        fechamento = item;
                    }
                }
            }
        }

        tipoFechamento.setOnItemSelectedListener(new TransferSelectionListener(FechTransfEndRadioActivity.this));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, descricoes);
        dataAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(dataAdapter);
        if (posicaoTipoFechamento != null) {
            tipoFechamento.setSelection(posicaoTipoFechamento);
        }
        if (etapas.getFechamento() && posicaoTipoFechamento != null) {
            tipoFechamento.setSelection(posicaoTipoFechamento);
            tipoFechamento.setEnabled(false);
        }
        // The saved position is applied last, so when it is stored it overrides the one found from
        // the closing id.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
        cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(FechTransfEndRadioActivity.this, login.getNomeTecnico()));
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        dataAdapter2.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(dataAdapter2);
        // The saved charge position takes precedence over the field. The charge spinner is locked
        // only once the closing step is done and a position was saved.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            posicaoCobranca = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(posicaoCobranca);
        } else {
            if (posicaoCobranca != null) {
                cobrancaServico.setSelection(posicaoCobranca);
            }
        }
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }
    }

    private void atualizarLayoutMovEquipCliente() {
        // Back target for the observation step: card 9 if customer equipment was marked as moved
        // (which also sets the flow flag), otherwise card 8.
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            this.emFluxoEquipamentoCliente = true;
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);

        } else {
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void mostrarDialogSelecaoImagem() {
        final Dialog dialog = new Dialog(FechTransfEndRadioActivity.this);
        View view = LayoutInflater.from(FechTransfEndRadioActivity.this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        List<RadioButton> listaBotoes = new ArrayList<>();
        for (String tipo : tiposImagens) {
            RadioButton botao = new RadioButton(FechTransfEndRadioActivity.this);
            String tipoAux = tipo;
            // Types the chosen closing requires are labelled with the " (*OBRIGATÓRIO)" suffix
            // that abrirGaleria and onTirarFotoSelecionado strip again. This needs fechamento to
            // be set.
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0){
                if (fechamento.getImagensFechamento().contains(tipo)){
                    tipoAux = String.format("%s (*OBRIGATÓRIO)", tipo);
                }
            }
            botao.setText(tipoAux);
            radioGroup.addView(botao);
            listaBotoes.add(botao);
        }

        view.findViewById(R.id.galeria).setOnClickListener(v -> abrirGaleria(listaBotoes, radioGroup, dialog, v));
        view.findViewById(R.id.tirarFoto).setOnClickListener(v -> onTirarFotoSelecionado(listaBotoes, radioGroup, dialog, v));
        view.findViewById(R.id.cancelar).setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog is sized to the full display.
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    private void excluirImagem(int posicao, Dialog dialog, View v) {
        // With no images, only the dialog is dismissed.
        if (imagensFotos.size() > 0) {
            String caminhoImagem = imagensFotos.get(posicao).getArquivo().getAbsolutePath();
            int pos = 0;
            boolean encontrado = false;
            // The saved record is matched by absolute path and removed when found.
            for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                if (!imagemSalva.getCaminho().equals(caminhoImagem)) {
                    pos++;
                } else {
                    encontrado = true;
                    break;
                }
            }
            if (encontrado) {
                imagensSalvas.getImagens().remove(pos);
            }
            String tipo = imagensFotos.get(posicao).getTipo();
            pos = 0;
            encontrado = false;
            // Removes the first equal type string rather than the one at posicao. For example,
            // with types [X, Y, X] and posicao 2, the X at index 0 is removed, which leaves the
            // same set of types [Y, X].
            for (String tipoImagem : tiposImagensAdicionadas) {
                if (!tipoImagem.equals(tipo)) {
                    pos++;
                } else {
                    encontrado = true;
                    break;
                }
            }

            if (encontrado){
                tiposImagensAdicionadas.remove(pos);
            }

            salvarImagensSalvas();
            // The grid tile and the entry are removed at the same position, which keeps the grid
            // order matching imagensFotos. The count goes down by one and the add tile comes back.
            gridImagens.removeViewAt(posicao);
            imagensFotos.remove(posicao);
            quantidadeImagens--;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    private void atualizarLayoutMovMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void mostrarPreviewImagem(int posicao) {
        // The title reads "Imagem <type>: <n>" with n counted from 1. The file is decoded without
        // subsampling and scaled to 380 by 350.
        ImagemFechamento imagem = imagensFotos.get(posicao);
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        ((TextView) view.findViewById(R.id.titulo)).setText(String.format("Imagem %s: %s", imagem.getTipo(), posicao + 1));

        Button voltar = view.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> dialog.dismiss());
        Button excluir = view.findViewById(R.id.excluir);
        excluir.setOnClickListener(v -> excluirImagem(posicao, dialog, v));

        ImageView previewImagem = view.findViewById(R.id.imagem);
        BitmapFactory.Options optionsVisualizar = new BitmapFactory.Options();
        String caminhoImagem = imagem.getArquivo().getAbsolutePath();
        previewImagem.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminhoImagem, optionsVisualizar), 380, 350, true));

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    private void atualizarLayoutConclusaoVisita() {
        // Conclusion images that are required but not yet attached lead back to card 3 and set
        // fotoPendente. Otherwise the target is card 1.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            fotoPendente = true;
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndRadioUi.applyCardVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void adicionarPreviewGrid(Bitmap bitmap, int pos) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.preview_imagem, null);
        // A generated id gives each tile its own id. The status icon shows whether the image was
        // already uploaded.
        view.setId(View.generateViewId());

        ImageView imagem = view.findViewById(R.id.foto);

        ImageView card = view.findViewById(androidx.media.R.id.icon);
        TextView tipo = view.findViewById(R.id.tipo);
        tipo.setText(imagensFotos.get(pos).getTipo());

        card.setImageDrawable(this.getDrawable(imagensFotos.get(pos).getEnviado() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));

        imagem.setImageBitmap(bitmap);
        view.setOnClickListener(v -> onPreviewImagemClick(v));
        // Inserts at quantidadeImagens rather than at pos. Every caller passes the current count
        // as pos, so both give the same index.
        gridImagens.addView(view, quantidadeImagens);
    }

    private void onPreviewImagemClick(View v) {
        int pos = 0;
        // Finds the tapped tile's index by equality with each grid child. That index is then used
        // in imagensFotos because both keep the same order.
        for (; pos < gridImagens.getChildCount(); ) {
            if (gridImagens.getChildAt(pos).equals(v)) {
                break;
            }
            pos++;
        }
        mostrarPreviewImagem(pos);
    }

    private void configurarListas() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosSelecionados, this));
        equipamentosLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        materiaisLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosClienteAdicionados, this));
        equipamentosClienteLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @OnClick
    public void verificarEquipamentoEvent() {
        fotoPendente = false;
        emFluxoEquipamentoCliente = true;
        VerificaEquipamentoFragment.newInstance(
                "Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap()
        ).show(getSupportFragmentManager(), "VESAP");
    }

    private void mostrarDadosMapeamento(boolean exibir) {
        int vis = exibir ? View.VISIBLE : View.GONE;
        dadosMapeamento.setVisibility(vis);
    }

    private void removerEquipamentoSpinner(Equipamento equipamento) {
        int pos = 0;
        boolean encontrado = false;
        for (; pos < adapterEquipamentos.getCount(); pos++) {
            if (equipamento.getCodProduto().longValue() == adapterEquipamentos.getItem(pos).getCodProduto().longValue()) {
                encontrado = true;
                break;
            }
        }

        if (encontrado) {
            Equipamento aux = adapterEquipamentos.getItem(pos);
            adapterEquipamentos.remove(aux);
        }
    }

    private void addEquipamentoAutoComplete(Equipamento e) {
        adapterEquipamentosAutoComplete.add(e);
    }

    private void addEquipamentoSpinner(Equipamento e) {
        adapterEquipamentos.add(e);
    }

    private void setEquipamentosClienteSpinner(List<Equipamento> equipamentosClienteSpinner) {
        this.equipamentosClienteSpinner = equipamentosClienteSpinner;
    }

    @OnClick
    public void verificarNovamenteEvent() {
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getVerficarNovamente().setVisibility(View.GONE);
        voltarVerificaConexao.setVisibility(View.GONE);
        // While this flag is set, atualizarBotoes resumes a solved closing on card 2.
        conexaoVerificada = true;
    }

    public void onRadioItemSelected(Integer posicao) {
        // On the first callback, when atendimento has a saved gateway id, that gateway is selected
        // and its saved interface restored through selecionarInterface. Later callbacks take the
        // item the user picked.
        if (primeiraCargaGateway && atendimento.getIdGateway()!=null) {
            int posGateway = 0;

            if (atendimento.getIdGateway() != null) {
                for (; posGateway < listaGateways.getGateways().size(); posGateway++) {
                    if (atendimento.getIdGateway().longValue() == listaGateways.getGateways().get(posGateway).getId().longValue()) {
                        break;
                    }
                }
            }
            gateway.setSelection(posGateway);
            primeiraCargaGateway = false;
            gatewaySelecionado = listaGateways.getGateways().get(posGateway);

            selecionarInterface();
        }else{
            gatewaySelecionado = (Gateway) gateway.getItemAtPosition(posicao);
        }
    }

    private void selecionarInterface() {
        // Looks up the saved interface code among the gateway's interfaces. It writes the
        // repeater, gateway and interface ids to atendimento and the interface id to
        // dadosFechamento, persists both and enables the advance button that
        // onRadioDispatchedItemSelected disabled. This needs repetidoraSelecionada to be set.
        if (atendimento.getIdInterface() != null) {
            int posInterface = 0;
            for (; posInterface < gatewaySelecionado.getInterfaces().size(); posInterface++) {
                if (atendimento.getIdInterface().longValue() == gatewaySelecionado.getInterfaces().get(posInterface).getCodigo().longValue()) {
                    break;
                }
            }
            interfaceSelecionada = gatewaySelecionado.getInterfaces().get(posInterface);
            atendimento.setIdRepetidora(repetidoraSelecionada.getId());
            atendimento.setIdGateway(gatewaySelecionado.getId());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
            salvarAtendimento();
            salvarDadosFechamento();
            interfacePreview.setText(interfaceSelecionada.toString());
            avancarDadosMapeamento.setEnabled(true);
        }
    }

    public void setListaGateways(GatewayLista listaGateways) {
        this.listaGateways = listaGateways;
    }

    @OnClick
    public void voltarPreviewFechamentoEvent() {
        // A solved closing goes back to card 10. Any other closing goes back to card 10 when
        // images are attached, and otherwise to card 3 with fotoPendente set.
        if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            return;
        }

        if (etapas.getAnexarImagem()){
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }else {
            fotoPendente = true;
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    @OnClick
    public void voltarTesteConexaoEvent() {
        // Clearing the flag stops atualizarBotoes from resuming on card 2.
        conexaoVerificada = false;
        FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    @OnClick
    public void voltarTemMovimentacaoEvent() {
        atualizarLayoutConclusaoVisita();
    }

    public void configurarBotaoFinalizar() {
        // The preview is filled first, then the button's click listener is replaced so it syncs
        // directly. That also removes the ButterKnife handler that would have asked for
        // confirmation.
        preencherPreview();
        FechTransfEndRadioUi.showPreviewText(getString(br.net.rallazo.tecnico.megabit.R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(v -> onPreviewVerificarClick(v));
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechTransfEndRadioUi.applyCardVisibility(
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
                View.GONE,
                View.GONE
        );
    }

    private void onPreviewVerificarClick(View v) {
        sincronizarDados();
    }

    @OnClick
    public void voltarImagemEvent() {
        // An unsolved closing goes back to card 10 and a solved one to card 1. In both cases the
        // pending-photo flag is cleared.
        if ( !TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }else {
            FechTransfEndRadioUi.applyCardVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
        fotoPendente = false;
    }

    @OnClick
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // Anything but "yes", including no choice at all, is stored as no customer-equipment
        // movement and leads to card 10.
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            emFluxoEquipamentoCliente = true;
            carregarEquipamentosCliente();
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        }else{
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        salvarDadosFechamento();
    }

    @OnClick
    public void voltarEquipamentoEvent() {
        lendoCodigoBarras = false;
        // With equipment movement OPCIONAL, back goes to card 4. Otherwise the image or start card
        // is chosen by atualizarLayoutConclusaoVisita.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }else{
            atualizarLayoutConclusaoVisita();
        }
    }

    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {
        // "Yes" opens material selection on card 7. "No" follows the customer-equipment rule. With
        // neither option checked no card changes, but dadosFechamento is still saved.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            exibirMovimentacaoMaterial();
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }else if(groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()){
            dadosFechamento.setMovimentouMaterial(false);
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    emFluxoEquipamentoCliente = true;
                    carregarEquipamentosCliente();
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        }

        salvarDadosFechamento();
    }

    @OnClick
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Steps back to the nearest earlier step the rules enable: material, then equipment, then
        // the image or start card.
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            atualizarLayoutMovMaterial();
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                atualizarLayoutMovEquipamento();
            }else {
                atualizarLayoutConclusaoVisita();
            }
        }
    }

    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question goes to the equipment step when equipment can move,
        // otherwise to the image or start card.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            atualizarLayoutMovEquipamento();
        } else {
            atualizarLayoutConclusaoVisita();
        }
    }

    @OnClick
    public void voltarMaterialEvent() {
        // Also checks that stock movement is on before choosing the equipment step as the back
        // target.
        if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            atualizarLayoutMovEquipamento();
        } else {
            atualizarLayoutConclusaoVisita();
        }
    }

    @OnClick
    public void voltarObservacaoFechamentoEvent() {
        // Only solved closings have a back target here. The customer-equipment, material and
        // equipment steps are tried in that order, followed by the image or start card. For an
        // unsolved closing the tap does nothing.
        if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)){
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    atualizarLayoutMovEquipCliente();
                    return;
                }

                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    atualizarLayoutMovMaterial();
                    return;
                }

                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    atualizarLayoutMovEquipamento();
                    return;
                }
            }
            atualizarLayoutConclusaoVisita();
        }
    }

    @OnClick
    public void voltarEquipamentoClienteEvent() {
        // Leaving the customer-equipment step clears its flow flag. With the customer rule
        // OPCIONAL, back goes to card 6; otherwise it goes to the nearest earlier enabled step.
        emFluxoEquipamentoCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                atualizarLayoutMovMaterial();
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    atualizarLayoutMovEquipamento();
                } else {
                    atualizarLayoutConclusaoVisita();
                }
            }
        }
    }

    private void preencherDadosChegada() {
        // A service with no status record gets one starting now. It is not persisted here, but
        // preencherDadosFechamento reads its start time.
        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
        if (statusTecnico == null ) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));
        String textoAtual = obsFechamentoInsCon.getText().toString().trim();
        // The observation field is filled only while it is blank. The saved closing observation is
        // preferred, then the service's own observation, then an empty string.
        if (textoAtual.equals("")) {
            obsFechamentoInsCon.setText(
                    (dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("")) ?
                            dadosFechamento.getObsFechamento() :
                            (atendimento.getObservacao() != null) ? atendimento.getObservacao() : ""
            );
        }
    }

    private void atualizarBotoes() {

        // A closing whose code is -100 hides every card.
        if (fechamento.getCodFechamento() == -100) {
            FechTransfEndRadioUi.applyCardVisibility(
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
                    View.GONE,
                    View.GONE
            );
            return;
        }

        // A signed service shows only card 13, whatever the closing type.
        if (etapas.getOsAssinada()) {
            FechTransfEndRadioUi.applyCardVisibility(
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
                    View.GONE,
                    View.VISIBLE
            );
            return;
        }

        // Solved closing with its step stored: without a mandatory signature, or once the
        // signature step is done, the preview opens with a button that syncs directly. Otherwise
        // the signature dialog is offered and card 12 opens. Step not stored: resume where the
        // flags point, checking photo, then connection, then barcode, then customer equipment,
        // then the start card.
        if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamento)) {
            voltarObservacaoFechamento.setVisibility(View.VISIBLE);
            if (etapas.getFechamento()) {
                preencherPreview();
                if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                    FechTransfEndRadioUi.showPreviewText(getString(br.net.rallazo.tecnico.megabit.R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(v -> onPreviewSemAssinaturaClick(v));
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    return;
                }

                if (etapas.getAssinatura()) {
                    FechTransfEndRadioUi.showPreviewText(getString(br.net.rallazo.tecnico.megabit.R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(v -> onPreviewAssinadoClick(v));
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    return;
                }

                if (!assinaturaConcluida) {
                    if (!assinaturaDisponivel) {
                        SignatureDialogHelper.showSignatureDialog(FechTransfEndRadioActivity.this, atendimento.getCodAtendimento());
                    }
                }
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else {
                if (fotoPendente) {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else if (conexaoVerificada) {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else if (lendoCodigoBarras) {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else if (emFluxoEquipamentoCliente) {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndRadioUi.applyCardVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else {
            voltarObservacaoFechamento.setVisibility(View.GONE);
            // Unsolved closing not yet stored: resume on card 10, or on card 3 while a photo is
            // pending, and restore the step buttons. Once stored, a signed service shows card 13,
            // and otherwise the preview opens with a direct sync button.
            if (!etapas.getFechamento()) {
                if (!fotoPendente) {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
                FechTransfEndRadioUi.setButtonsVisibility(
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.VISIBLE
                );
                FechTransfEndRadioUi.showPreviewText(getString(br.net.rallazo.tecnico.megabit.R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                return;
            }

            if (etapas.getOsAssinada()) {
                FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                return;
            }

            preencherPreview();
            FechTransfEndRadioUi.showPreviewText(getString(br.net.rallazo.tecnico.megabit.R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            avancarPreviewFechamento.setOnClickListener(v -> onPreviewFinalizarClick(v));
            voltarPreviewFechamento.setVisibility(View.GONE);
            FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }
    }

    private void onConfirmarFinalizacao(DialogInterface d, int which) {
        salvarFechamento();
    }

    @OnClick
    public void avancarTesteConexaoEvent() {
        // Leaving the connection card clears its flag and opens the refreshed preview.
        conexaoVerificada = false;
        atualizarPreview();
        FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }
}
