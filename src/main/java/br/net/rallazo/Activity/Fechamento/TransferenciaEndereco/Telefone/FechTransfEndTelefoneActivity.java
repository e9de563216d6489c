/*
 * Drives a technician through closing an address-transfer service order: onCreate loads the
 * Atendimento named by the intent extra, onStart restores the stored Etapas, DadosFechamento and
 * ImagensSalvas and rebuilds the spinners, and the @OnClick handlers move between panels by
 * passing VISIBLE in at most one of twelve positions of FechTransfEndTelefoneUi.exibirEtapas.
 * Chosen equipment, client equipment, materials, images and the signature live in fields shared by
 * the handlers and by helpers that call the public methods back. montarDadosFechamento turns that
 * state into DadosFechamento before TransferenciaEnderecoHelper.enviarFechamento sends it, and
 * onPause and onBackPressed store it so the closing can resume.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone;

import android.Manifest;
import android.app.Dialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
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
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaAlertHelper;
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaDialogDispatcher;
import br.net.rallazo.Adapter.CobrancaSelectionListener;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.TransferSelectionListener;
import br.net.rallazo.Adapter.combined.CombinedSelectionListener;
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
import br.net.rallazo.fechamento.transferencia.TransferenciaEnderecoHelper;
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

import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

public class FechTransfEndTelefoneActivity extends AppCompatActivity {
	/**
	 * Assigned only through setDialogConfirmacao and read only through getLoadingDialog; nothing
	 * in this class shows or dismisses it, so whoever sets it also owns its lifecycle.
	 */
	private Dialog dialogConfirmacao;

	public void setDialogProgresso(Dialog dialogProgresso) {
		this.dialogProgresso = dialogProgresso;
	}

	public void setDialogConfirmacao(Dialog dialogConfirmacao) {
		this.dialogConfirmacao = dialogConfirmacao;
	}

	@BindView (R.id.avancarDadosMapeamento)
	Button avancarDadosMapeamento;

	public Button getAvancarImagem() {
		return avancarImagem;
	}

	public Button getVoltarImagem() {
		return voltarImagem;
	}

	@BindView (R.id.altera_endereco_femto_tel)
	Button avancarEquipamento;

	@BindView (R.id.avancarMaterial)
	Button avancarMaterial;

	@BindView (R.id.avancarTemMovimentacao)
	Button avancarTemMovimentacao;

	public Button getFinalizarAtendimento() {
		return finalizarAtendimento;
	}

	@BindView (R.id.voltarTemMovimentacao)
	Button voltarTemMovimentacao;

	@BindView (R.id.voltarMaterial)
	Button voltarMaterial;

	@BindView (R.id.avancarEquipamentoCliente)
	Button avancarEquipamentoCliente;

	@BindView (R.id.voltarEquipamentoCliente)
	Button voltarEquipamentoCliente;

	@BindView (R.id.avancarTemMovimentacaoEquiCliente)
	Button avancarTemMovimentacaoEquiCliente;

	@BindView (R.id.voltarTemMovimentacaoEquiCliente)
	Button voltarTemMovimentacaoEquiCliente;

	@BindView (R.id.avancarTemMovimentacaoMaterial)
	Button avancarTemMovimentacaoMaterial;

	@BindView (R.id.voltarTemMovimentacaoMaterial)
	Button voltarTemMovimentacaoMaterial;

	@BindView (R.id.avancarImagem)
	Button avancarImagem;

	@BindView (R.id.voltarImagem)
	Button voltarImagem;

	@BindView (R.id.avancarObservacaoFechamento)
	Button avancarObservacaoFechamento;

	@BindView (R.id.voltarObservacaoFechamento)
	Button voltarObservacaoFechamento;

	@BindView (R.id.avancarPreviewFechamento)
	Button avancarPreviewFechamento;

	@BindView (R.id.voltarPreviewFechamento)
	Button voltarPreviewFechamento;

	@BindView (R.id.finalziarAtendimento)
	Button finalizarAtendimento;

	/**
	 * avancarTemMovimentacaoEvent compares the checked id of this group with simMov and naoMov;
	 * when neither is checked, no branch runs but dadosFechamento is still saved.
	 */
	@BindView (R.id.height_femto_tel)
	RadioGroup groupSimNao;

	@BindView (R.id.marginLeft_femto_tel)
	RadioButton naoMov;

	@BindView (R.id.nodeScansEndpoint_femto_tel)
	RadioButton simMov;

	/**
	 * Holds the R.array.sim_nao entries set in carregarTiposFechamento; montarDadosFechamento
	 * compares its selected text with TextoPadrao.SIM and TextoPadrao.NAO, and its position is
	 * stored as posicaoCobranca.
	 */
	@BindView (R.id.equipamentos_instaldados_userscreen_email_femto_tel)
	Spinner cobrancaServico;

	/**
	 * Filled by carregarServicos with one description per entry of atendimento.getServicos(), in
	 * the same order, which is what lets onCombinedItemSelected index that list by spinner
	 * position.
	 */
	@BindView (R.id.usernamescreen_femto_tel)
	Spinner servicoCobranca;

	/**
	 * Lists atendimento.getFornecedorEquipamentos() after carregarTiposFechamento sorts them by
	 * id, so a stored posicaoFornecedor always refers to the sorted order.
	 */
	@BindView (R.id.cabinetEsn_femto_tel)
	Spinner fornecedorSpinner;

	@BindView (R.id.equipamentos_instaldados_container_femto)
	LinearLayout geraCobrancaLayout;

	@BindView (R.id.servicoCobrancaContainerFemto)
	LinearLayout servicoCobrancaLayout;

	/**
	 * Shows the descriptions of atendimento.getFechamentos(); onTransferItemSelected turns the
	 * selected text back into a Fechamento by comparing descriptions, not by index.
	 */
	@BindView (R.id.tipoFechamento)
	Spinner tipoFechamento;

	@BindView (R.id.dataHoraChegada)
	TextView dataHoraChegada;

	@BindView (R.id.height_femto_equi_cliente)
	RadioGroup groupSimNaoEquiCliente;

	@BindView (R.id.marginLeft_femto_equi_cliente)
	RadioButton naoMovEquiCliente;

	@BindView (R.id.nodeScansEndpoint_femto_equi_cliente)
	RadioButton simMovEquiCliente;

	@BindView (R.id.height_femto_material)
	RadioGroup groupSimNaoMaterial;

	@BindView (R.id.marginLeft_femto_material)
	RadioButton naoMovMaterial;

	@BindView (R.id.nodeScansEndpoint_femto_material)
	RadioButton simMovMaterial;

	@BindView (R.id.add_image_documento_femto)
	LinearLayout addImageDocumento;

	@BindView (R.id.anexarImagemPreview)
	TextView anexarImagemPreview;

	@BindView (R.id.observacao_preview)
	TextView observacaoPreview;

	@BindView (R.id.preview_equipamente_userscreen_email_femto)
	TextView equipamentosPreview;

	@BindView (R.id.mobileNetworkTypeScreenFem)
	TextView materiaisPreview;

	@BindView (R.id.verificarEquipamentoEnviarEmailFem_femto_tel)
	EditText modeloEquipamento;

	@BindView (R.id.modelo_equipamento_layout_fem_femto_tel)
	LinearLayout modeloEquipamentoLayout;

	@BindView (R.id.obs_fechamento_ins_con_femto_tel)
	EditText obsFechamentoInsCon;

	@BindView (R.id.btn_add_equipamento_femto_tel)
	Button provisionarEquipamento;

	@BindView (R.id.lay_selectPOIForm_femto_tel)
	CardView visualizarOSAssinadaCard;

	@BindView (R.id.btnAddEquipamentosCliente_femto_tel)
	Spinner equipamentoCliente;

	@BindView (R.id.carrierListScreenFem_femto_tel)
	TextView equipamentosClientePreview;

	/**
	 * The three recycler adapters are installed once in configurarListas and later cast back to
	 * InstallEquipmentAdapter, SupportEquipmentAdapter and MaterialAdapter, so giving any of these
	 * lists a different adapter type breaks those casts.
	 */
	@BindView (R.id.recycler_equipamentos_tel_femto)
	RecyclerView equipamentosLista;

	@BindView (R.id.recycler_equipamentos_cliente_tel_femto)
	RecyclerView equipamentosClienteLista;

	@BindView (R.id.recycler_materiais_tel_femto)
	RecyclerView materiaisLista;

	@BindView (R.id.preview_fechamento_layout_femto)
	CardView previewFechamentoCard;

	@BindView (R.id.layEquipamentosClienteseraoInstalOut_femto_tel)
	LinearLayout equiClientLay;

	@BindView (R.id.movimenta_equipamento_layout_femto)
	CardView movimentaEquipamentosCard;

	@BindView (R.id.tem_movimentacao_card_femto_tel)
	CardView temMovimentacaoEquipamentoCard;

	@BindView (R.id.movimenta_equipamentos_cliente_layout_femto)
	CardView movimentaEquipamentosClienteCard;

	@BindView (R.id.tem_movimentacao_equipamento_cliente_card_femto_tel)
	CardView temMovimentacaoEquipamentoClienteCard;

	@BindView (R.id.movimenta_material_layout_femto)
	CardView movimentaMateriaisCard;

	@BindView (R.id.tem_movimentacao_material_card_femto_tel)
	CardView temMovimentacaoMaterialCard;

	@BindView (R.id.observacao_fechamento_card_femto_tel)
	CardView observacaoFechamentoCard;

	@BindView (R.id.assinar_fechamento_card_femto_tel)
	CardView assinaturaFechamentoCard;

	@BindView (R.id.imagens_fechamento_card_femto_tel)
	CardView imagensFechamentoCard;

	@BindView (R.id.dados_mapeamento)
	CardView dadosMapeamentoCard;

	/**
	 * Child order in this grid matches the order of imagens: adicionarPreviewImagem inserts at
	 * indiceImagem, onImagemClicada turns a child position into an imagens index, and
	 * excluirImagem removes the same index from both.
	 */
	@BindView (R.id.addImageLayout)
	GridLayout gridImagens;

	@BindView (R.id.lblTelefone_femto_tel)
	Toolbar toolbar;

	@BindView (R.id.toolbar_femto_tel)
	DrawerLayout drawer;

	@BindView (R.id.imagemPreviewFem_femto_tel)
	ImageView previewAssinatura;

	/**
	 * Searches the technician's own equipment; its adapter is created in
	 * carregarEquipamentosTecnico with a threshold of one character, and choosing an item adds it
	 * at once through onAutoCompleteItemClick.
	 */
	@BindView (R.id.observacoes_preview)
	AutoCompleteTextView equipamentosAutoComplete;

	/**
	 * Equipment from the technician's stock chosen for this closing. onCreate gives the same list
	 * instance to InstallEquipmentAdapter; preencherPreview may replace the field with a new list,
	 * after which the adapter only sees it when setEquipments is called on an add or removal.
	 */
	private List<Equipamento> equipamentosMovimentados;

	/**
	 * Materials chosen for this closing, each carrying its quantity; for non-SAP logins
	 * preencherPreview rebuilds them from the repository and copies quantities back from the
	 * stored MaterialFechamento entries.
	 */
	private List<Material> materiaisMovimentados;

	/**
	 * Null until carregarEquipamentosTecnico runs; removerDoAutoComplete and
	 * adicionarAoAutoComplete use it, so equipment can only be moved in and out of the search
	 * after that callback.
	 */
	private EquipmentAdapter adapterAutoComplete;

	/**
	 * None of these dialogs is created in this class; each is assigned only through its public
	 * setter and then shown or dismissed here, so each must be set before the handler that shows
	 * it is reached.
	 */
	private Dialog dialogEnvio;

	private Dialog dialogCadastro;

	private Dialog dialogSelecao;

	private Dialog dialogVerificacao;

	private Dialog dialogImagens;

	public Dialog getDialogImagensPreview() {
		return dialogImagens;
	}

	private Dialog dialogAssinatura;

	/**
	 * Shown by mostrarProgressoEAtualizar and dismissed near the end of montarDadosFechamento,
	 * after the closing data and steps are saved.
	 */
	private Dialog dialogProgresso;

	private Dialog dialogSapEquipamento;

	/**
	 * Shown by verificarEquipamentoCliente before the contract's equipment is requested and
	 * dismissed by onEquipamentosLoaded when the list arrives.
	 */
	private Dialog dialogCarregando;

	/**
	 * The list received by onEquipamentosLoaded and wrapped directly by
	 * adapterEquipamentosCliente; because an ArrayAdapter built on a List edits that list, the
	 * adapter's add and remove calls change this field too.
	 */
	private List<Equipamento> equipamentosDisponiveis;

	/**
	 * Set in carregarTiposFechamento only when no supplier position was stored, and in
	 * onFornecedorSelecionado; provisionarEquipamentoEvent reads its equipment type when the
	 * technician answers yes.
	 */
	private FornecedorEquipamento fornecedorSelecionado;

	/**
	 * Null until onEquipamentosLoaded; verificarEquipamentoCliente treats null and empty alike as
	 * a reason to fetch the contract's equipment.
	 */
	private ArrayAdapter<Equipamento> adapterEquipamentosCliente;

	private Unbinder unbinder;

	private Login login;

	private Atendimento atendimento;

	private StatusTecnicoAtendimento statusTecnico;

	/**
	 * Equipment going to the client. adicionaEquipamentoClienteEvent skips a product code already
	 * present, while adicionarClienteDireto appends without that check.
	 */
	private List<Equipamento> equipamentosCliente;

	/**
	 * Both loaded in onStart from their boxes by codAtendimento or created new; nearly every
	 * handler reads them, so onStart must run before any click is handled.
	 */
	private Etapas etapas;

	private DadosFechamento dadosFechamento;

	/**
	 * Set by carregarTiposFechamento only when the closing step is done and the stored code
	 * matches, otherwise by onTransferItemSelected when the spinner reports a selection; until
	 * then it stays null.
	 */
	private Fechamento fechamentoAtual;

	private Equipamento equipamentoClienteSelecionado;

	/**
	 * Preview cap: each added image increments indiceImagem, and once it reaches 6 the add button
	 * is hidden; for example the sixth photo takes indiceImagem from 5 to 6 and hides it, while
	 * excluirImagem shows it again.
	 */
	private final int maxImagens = 6;

	private Equipamento equipamentoAutoComplete;

	/**
	 * Last spinner position reported by onTransferItemSelected, also restored by
	 * carregarTiposFechamento from a completed closing.
	 */
	private Integer posicaoTipoFechamento;

	private Integer posicaoCobranca;

	/**
	 * Images of this closing in display order. tirarFoto appends an entry before the camera opens,
	 * so while a photo is pending its index equals indiceImagem, which onActivityResult relies on
	 * to find its file.
	 */
	private List<ImagemFechamento> imagens;

	/**
	 * Stored record of image paths, their upload state and the signature path, loaded or created
	 * in carregarImagensSalvas and written by salvarImagensSalvas.
	 */
	private ImagensSalvas imagensSalvas;

	/**
	 * Indica se está exibindo o fluxo de movimentação de equipamento de cliente.
	 */
	private boolean mostrandoEquipamentoCliente = false;

	/**
	 * Number of previews in gridImagens, which is also the index where the next preview and the
	 * next pending photo entry go.
	 */
	private int indiceImagem = 0;

	private Boolean assinada;

	/**
	 * The chained assignment also sets assinada, so both flags start as FALSE rather than null;
	 * finalizarAtendimentoEvent unboxes assinada and depends on that.
	 */
	private Boolean imagensAlteradas = assinada = Boolean.FALSE;

	/**
	 * Default image types, replaceable through setTiposImagem; mostrarDialogSelecionarImagem
	 * builds one radio button per entry.
	 */
	private List<String> tiposImagem = Functions.getTiposImagensPadroes();

	/**
	 * Holds the type of each image added, appended and removed alongside imagens;
	 * avancarImagemEvent checks it against the closing's requested image types.
	 */
	private List<String> tiposImagemSelecionados;

	/**
	 * Type chosen before the gallery opens; it has to live in a field because the picked image
	 * only arrives later in onActivityResult.
	 */
	private String tipoImagemAtual;

	private File arquivoAssinatura;

	/**
	 * True once a stored signature is found or setAssinaturaSalva says so; together with assinada
	 * it stops the signature dialog from opening again.
	 */
	private boolean assinaturaSalva = false;

	/**
	 * Indica se o scanner de código de barras está ativo.
	 */
	private boolean lendoCodigoBarras = false;

	// ========================================================================
	// Métodos públicos de acesso
	// ========================================================================
	public Dialog getDialogEnvio() {
		return dialogEnvio;
	}

	public Dialog getDialogCadastro() {
		return dialogCadastro;
	}

	public void setDialogCadastro(Dialog dialog) {
		this.dialogCadastro = dialog;
	}

	public void setDialogVerificacao(Dialog dialog) {
		this.dialogVerificacao = dialog;
	}

	public Dialog getDialogSapEquipamento() {
		return dialogSapEquipamento;
	}

	public void setDialogSapEquipamento(Dialog dialog) {
		this.dialogSapEquipamento = dialog;
	}

	public Dialog getDialogImagens() {
		return dialogImagens;
	}

	public void setDialogImagens(Dialog dialog) {
		this.dialogImagens = dialog;
	}

	public Dialog getDialogAssinatura() {
		return dialogAssinatura;
	}

	public void setDialogAssinatura(Dialog dialog) {
		this.dialogAssinatura = dialog;
	}

	public Dialog getDialogSelecao() {
		return dialogSelecao;
	}

	public Date getUltimoProvisionamento() {
		return atendimento.getUltimoProvisionamento();
	}

	/**
	 * Writes the provisioning date into the Atendimento and saves it immediately rather than
	 * waiting for onPause.
	 */
	public void setUltimoProvisionamento(Date data) {
		atendimento.setUltimoProvisionamento(data);
		salvarAtendimento();
	}

	public File getArquivoAssinatura() {
		return arquivoAssinatura;
	}

	public ImageView getPreviewAssinatura() {
		return previewAssinatura;
	}

	public RecyclerView getMateriaisLista() {
		return materiaisLista;
	}

	public Atendimento getAtendimento() {
		return atendimento;
	}

	/**
	 * Falls back to 0 when no charge position has been chosen yet, so callers always get a usable
	 * spinner index.
	 */
	public Integer getPosicaoCobranca() {
		return posicaoCobranca != null ? posicaoCobranca : 0;
	}

	public DadosFechamento getDadosFechamento() {
		return dadosFechamento;
	}

	public Etapas getEtapas() {
		return etapas;
	}

	public Fechamento getFechamentoAtual() {
		return fechamentoAtual;
	}

	public StatusTecnicoAtendimento getStatusTecnico() {
		return statusTecnico;
	}

	public EquipmentAdapter getAdapterAutoComplete() {
		return adapterAutoComplete;
	}

	public Login getLogin() {
		return login;
	}

	// ========================================================================
	// Métodos privados de manipulação das listas de equipamentos/materiais
	// ========================================================================
	private void removerDoAutoComplete(Equipamento equipamento) {
		// Clearing the text matters: adicionaEquipamentoEvent refuses to add while the field is
		// blank, so the same equipment cannot be added twice with repeated taps.
		adapterAutoComplete.remove(equipamento);
		equipamentosAutoComplete.setText("");
	}

	private void adicionarAoAutoComplete(Equipamento equipamento) {
		adapterAutoComplete.add(equipamento);
	}

	private void removerDoAdapterCliente(Equipamento equipamento) {
		boolean encontrado = false;
		int i;
		// Matches by product code value; longValue avoids comparing Long references. Only the
		// first match is removed, and an item not found leaves the adapter as it was.
		for (i = 0; i < adapterEquipamentosCliente.getCount(); i++) {
			if (equipamento.getCodProduto().longValue() != adapterEquipamentosCliente.getItem(i).getCodProduto().longValue()) {
				continue;
			}
			encontrado = true;
			break;
		}
		if (encontrado) {
			Equipamento equipamentoCliente = adapterEquipamentosCliente.getItem(i);
			adapterEquipamentosCliente.remove(equipamentoCliente);
		}
	}

	private void adicionarAoAdapterCliente(Equipamento equipamento) {
		adapterEquipamentosCliente.add(equipamento);
	}

	// ========================================================================
	// Métodos privados de lógica de negócio / interface
	// ========================================================================

	/**
	 * Tira foto de evidência e adiciona a lista de imagens.
	 *
	 * @param tipo tipo da imagem.
	 */
	private void tirarFoto(String tipo) {
		// Marked before launching so atualizarVisibilidadeBotoes returns to the images panel when
		// onStart runs after the camera. If no camera activity resolves or the file cannot be
		// created, nothing is added to the lists.
		imagensAlteradas = Boolean.TRUE;
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (cameraIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = null;
			try {
				photoFile = ImageFileUtils.createImageFile(this, tipo, atendimento.getCodContrato());
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (photoFile != null) {
				// FileProvider.getUriForFile needs an authority declared for a provider; it is
				// built from TextoPadrao.PROVIDER with the package name, and a mismatch makes the
				// call throw.
				Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), photoFile);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

				// The entry and its type are staged before the camera returns; onActivityResult
				// removes both again when the result is not RESULT_OK.
				imagens.add(new ImagemFechamento(photoFile, tipo));
				tiposImagemSelecionados.add(tipo);
				// The FOTO request code is what routes the result to the photo branch of
				// onActivityResult.
				startActivityForResult(cameraIntent, TipoCaptura.FOTO.getCodigo());
			}
		}
	}

	/**
	 * Recupera a lista do dados exibidos no resumo do fechamento.
	 */
	private void preencherPreview() {
		// Shows a stored, already completed closing read-only. Each part is wrapped in its own try
		// so one failing piece does not stop the others from being filled.
		try {
			Fechamento f = new Fechamento();

			// If no Fechamento has the stored code, f stays a fresh instance and the checks below
			// run on it, with any exception only printed.
			for (Fechamento fechamento : atendimento.getFechamentos()) {
				if (fechamento.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue()) {
					f = fechamento;
					break;
				}
			}

			int pos = 0;
			SpinnerAdapter adapter = tipoFechamento.getAdapter();
			// Finds the spinner item whose text equals the description; with items A, B, C and
			// description B the loop stops at pos 1.
			while (pos < adapter.getCount() && !adapter.getItem(pos).toString().equals(f.getDescricaoFechamento())) {
				pos++;
			}
			tipoFechamento.setSelection(pos);

			if (f.getGeraCobrancaVisita()) {
				cobrancaServico.setSelection(dadosFechamento.getPosicaoCobranca());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both spinners are locked afterwards regardless of whether the selections above
		// succeeded.
		tipoFechamento.setEnabled(false);
		cobrancaServico.setEnabled(false);

		try {
			anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// Non-SAP logins store only ids in dadosFechamento, so full Equipamento and Material
			// objects are looked up again; SAP logins store the objects themselves.
			if (!login.getIntegraSap()) {

				if (dadosFechamento.getEquipamentosFechamento() != null) {
					long[] idsEquipamento = new long[dadosFechamento.getEquipamentosFechamento().size()];

					for (int i = 0; i < idsEquipamento.length; i++) {
						idsEquipamento[i] = dadosFechamento.getEquipamentosFechamento().get(i).getCodProduto();
					}
					equipamentosMovimentados = EquipamentoRepository.findByIds(idsEquipamento);
				}

				if (dadosFechamento.getMateriaisFechamento() != null) {
					long[] idsMaterial = new long[dadosFechamento.getMateriaisFechamento().size()];

					for (int i = 0; i < idsMaterial.length; i++) {
						idsMaterial[i] = dadosFechamento.getMateriaisFechamento().get(i).getCodMaterial();
					}

					materiaisMovimentados = MaterialRepository.findByIds(idsMaterial);

					// Copies each stored quantity onto the matching Material; for a stored entry
					// with material code 7 and quantity 3, the Material with code 7 gets quantity
					// 3.
					for (Material material : materiaisMovimentados) {
						for (MaterialFechamento materialFechamento : dadosFechamento.getMateriaisFechamento()) {
							if (materialFechamento.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
								material.setQuantidadeMaterial(materialFechamento.getQuantidade());
								break;
							}
						}
					}
				}

			} else {
				equipamentosMovimentados = dadosFechamento.getEquipamentos();
				materiaisMovimentados = dadosFechamento.getMateriais();
			}

			String equiPreview = "";

			// Builds one line per item from its toString, each followed by a space and a newline.
			for (Equipamento e : equipamentosMovimentados) {
				equiPreview = equiPreview.concat(String.format("%s \n", e.toString()));
			}

			String materPreview = "";

			for (Material m : materiaisMovimentados) {
				materPreview = materPreview.concat(String.format("%s \n", m.toString()));
			}

			equipamentosPreview.setText(equiPreview);
			materiaisPreview.setText(materPreview);
			equipamentosClientePreview.setText("");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			observacaoPreview.setText(dadosFechamento.getObservacao());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Busca serviços do atendimento via Token.
	 */
	private void buscarServicos() {
		// Two chained asynchronous calls: a session check yields the token, then the services of
		// fechamentoAtual are fetched with it. Unsuccessful responses, empty bodies and failures
		// are ignored without feedback, leaving the service spinner as it was.
		LoginService.checkSession().enqueue(new retrofit2.Callback<ApiResponse>() {

			@Override
			public void onResponse(retrofit2.Call<ApiResponse> call, Response<ApiResponse> response) {
				if (!response.isSuccessful() || response.body() == null) {
					return;
				}
				// fechamentoAtual is read when the session response arrives, so a closing type
				// changed in between is the one used.
				ApiEndpoints.searchServicos(fechamentoAtual.getCodFechamento(), response.body().getToken()).enqueue(new retrofit2.Callback<BuscaServicosResponse>() {

					@Override
					public void onResponse(retrofit2.Call<BuscaServicosResponse> call, Response<BuscaServicosResponse> response) {
						if (response.isSuccessful() && response.body() != null) {
							BuscaServicosResponse servicos = response.body();
							atendimento.setServicos(servicos.getServicos());

							carregarServicos();
						}
					}

					@Override
					public void onFailure(retrofit2.Call<BuscaServicosResponse> call, Throwable erro) {
					}
				});
			}

			@Override
			public void onFailure(retrofit2.Call<ApiResponse> call, Throwable erro) {
			}
		});
	}

	private void preencherDadosChegada() {
		// Arrival time comes from the stored technician status or, if none exists, from a new
		// status stamped with the current time; that new status is not saved here.
		statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

		if (statusTecnico == null) {
			statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
		}

		dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));

		// Inicializa o campo com informações do dadosFechamento ou atendimento
		// apenas se o usuário ainda não digitou nada.
		if (obsFechamentoInsCon.getText().toString().trim().equals("")) {
			// Priority: the stored closing observation if not blank, else the service order's
			// observation, else an empty string.
			obsFechamentoInsCon.setText(dadosFechamento.getObservacao() != null && !dadosFechamento.getObservacao().trim().equals("") ? dadosFechamento.getObservacao() : atendimento.getObservacao() != null ? atendimento.getObservacao() : "");
		}
	}

	private void ocultarEquipamentoCliente() {
		equiClientLay.setVisibility(View.GONE);
	}

	/**
	 * Apresenta o fluxo de provisionamento de equipamento.
	 */
	@OnClick(R.id.btn_add_equipamento_femto_tel)
	public void provisionarEquipamentoEvent() {
		// The dialog cannot be dismissed without an answer. "Yes" opens provisioning with the
		// selected supplier's equipment type, so fornecedorSelecionado must already be set by
		// carregarTiposFechamento or onFornecedorSelecionado. "No" only marks provisioning as
		// dispensed in etapas, which salvarEtapas persists later.
		AlertDialog.Builder provisionarAlertDialog = new AlertDialog.Builder(this);
		provisionarAlertDialog.setCancelable(false);
		provisionarAlertDialog.setTitle(R.string.atencao);
		provisionarAlertDialog.setMessage(R.string.voce_deseja_realizar_provisionamento)
				.setPositiveButton(R.string.sim, (dialog, which) -> RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(), atendimento.getNomeCliente(), atendimento.getWifiUsuario(), atendimento.getWifiSenha(),
						true, fornecedorSelecionado.getTipoEquipamento(), atendimento.getFornecedorEquipamentos(), atendimento.getCodContrato(), atendimento
								.getEnderecoContrato().getIdCidade(), null).show(getSupportFragmentManager(), ""))
				.setNegativeButton(R.string.n_o, (dialog, which) -> etapas.setNaoProvisionado(Boolean.TRUE));
		provisionarAlertDialog.create().show();
	}

	/**
	 * Exibe o progresso e monta os dados do fechamento na fila da thread principal.
	 */
	private void mostrarProgressoEAtualizar() {
		// Posting to a Handler on the main looper runs montarDadosFechamento after the current
		// message, which gives the progress dialog a chance to draw before the work starts.
		dialogProgresso.show();
		new Handler().post(() -> montarDadosFechamento());
	}

	/**
	 * Envia os dados do fechamento.
	 */
	private void enviarFechamento() {
		// dialogEnvio must already be set through setDialogEnvio; the helper performs the send.
		dialogEnvio.show();
		TransferenciaEnderecoHelper.enviarFechamento(this, login, dadosFechamento);
	}

	/**
	 * Preenche os dados necessários para finalização do fechamento de
	 * insatalação/configuração.
	 */
	private void montarDadosFechamento() {
		// Builds and saves the final closing data from the screen state, marks the closing step
		// done, then either asks for a signature or sends immediately.
		if (dadosFechamento == null)
			dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());

		dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
		dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());

		// statusTecnico is filled by preencherDadosChegada during onStart, which must therefore
		// run before this.
		dadosFechamento.setInicioAtividade(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
		dadosFechamento.setCodTecnico(login.getCodTecnico());
		dadosFechamento.setCodFechamento(fechamentoAtual.getCodFechamento());

		// Charge decision: without visit charging it is N; when solved or the order does not
		// charge unproductive visits, the spinner decides (SIM text gives S, anything else N);
		// otherwise S is forced regardless of the spinner.
		if (fechamentoAtual != null && fechamentoAtual.getGeraCobrancaVisita()) {
			if (fechamentoAtual.isSolucionado() || !atendimento.isEmiteCobrancaVisitaImprodutiva()) {
				dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.SIM.getValor()) ? "S" : cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.NAO.getValor()) ? "N" : "N");
			} else {
				dadosFechamento.setGeraCobranca("S");
			}
		} else {
			dadosFechamento.setGeraCobranca("N");
		}

		// Se tipo de movimentação envolve movimentação de equipamentos/materiais.
		if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
			// Material items are written only when the flag was already set and the list has
			// entries; the flag is then set TRUE for every solved closing.
			if (dadosFechamento.isMovimentaMaterial() && !materiaisMovimentados.isEmpty()) {
				if (login.getIntegraSap()) {
					if (dadosFechamento.isMovimentaMaterial()) {
						dadosFechamento.setMateriais(materiaisMovimentados);
					}
				} else {
					// Preparando lista de MaterialFechamento caso não seja integrado.
					List<MaterialFechamento> materiaisFechamento = new ArrayList<>();
					for (Material material : materiaisMovimentados) {
						materiaisFechamento.add(new MaterialFechamento(material.getCodMaterial(), material
								.getQuantidadeMaterial()));
					}

					dadosFechamento.setMateriaisFechamento(materiaisFechamento);
				}
			}
			dadosFechamento.setMovimentaMaterial(Boolean.TRUE);

			// Há movimentação de equipamentos do depósito pra empresa.
			if (dadosFechamento.isMovimentaEquipamento() && !equipamentosMovimentados.isEmpty()) {
				if (login.getIntegraSap()) {
					dadosFechamento.setEquipamentos(equipamentosMovimentados);
				} else {
					List<EquipamentoFechamento> equipamentosFechamentos = new ArrayList<>();
					for (Equipamento equipamento : equipamentosMovimentados) {
						equipamentosFechamentos.add(new EquipamentoFechamento(equipamento.getCodProduto()));
					}

					dadosFechamento.setEquipamentosFechamento(equipamentosFechamentos);
				}
				dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
			} else {
				dadosFechamento.setMovimentaEquipamento(Boolean.FALSE);
			}
			// Há movimentação de equipamentos do depósito pro cliente.
			if (dadosFechamento.isMovimentaEquipamentoCliente() && !equipamentosCliente.isEmpty()) {
				if (login.getIntegraSap()) {
					dadosFechamento.setEquipamentosCliente(equipamentosCliente);
				} else {
					List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
					for (Equipamento e : equipamentosCliente) {
						// For non-SAP logins an item with both catalogue item and product ids
						// carries MAC, cost and those ids; any other item is sent by product code
						// alone.
						if (e.getIdItemCatalogo() != null && e.getIdProduto() != null)
							equipamentosFechamento.add(new EquipamentoFechamento(e.getMac(), e.getValorCusto(), e
									.getIdProduto(), e.getIdItemCatalogo()));
						else
							equipamentosFechamento.add(new EquipamentoFechamento(e.getCodProduto()));
					}

					dadosFechamento.setEquipamentosClienteFechamento(equipamentosFechamento);
				}
				dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
			} else {
				dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
			}
		}

		dadosFechamento.setObservacaoTecnico(obsFechamentoInsCon.getText().toString());

		// Client-absent case: the justification combines the rescheduling reason, or an empty
		// string, with the closing description, and the observation is built from the service
		// order's observation rather than from the text field.
		if (TransferenciaAlertHelper.isClienteAusente12(fechamentoAtual)) {
			String motivo = atendimento.getJustificativaReagendamento() != null && !atendimento
					.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";

			String textoMotivo = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), motivo, fechamentoAtual.getDescricaoFechamento());
			dadosFechamento.setJustificativa(textoMotivo);

			String observacao = atendimento.getObservacao() != null ? atendimento.getObservacao() : "";

			String observacaoFormatada = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), observacao, fechamentoAtual.getDescricaoFechamento());
			dadosFechamento.setJustificativa(textoMotivo);
			dadosFechamento.setJustificativa(textoMotivo);

			dadosFechamento.setObservacao(observacaoFormatada);

		} else if (TransferenciaAlertHelper.isClienteAusente3(fechamentoAtual)) {
			String motivo = atendimento.getJustificativaReagendamento() != null && !atendimento
					.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
			String textoRealizou = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO
					.getValor(), motivo, login.getNomeTecnico());
			dadosFechamento.setJustificativa(textoRealizou);
			dadosFechamento.setObservacao(obsFechamentoInsCon.getText().toString());
		} else {
			// Any other closing clears a justification left from an earlier attempt.
			dadosFechamento.setJustificativa("");
			dadosFechamento.setObservacao(obsFechamentoInsCon.getText().toString());
		}

		dadosFechamento.setObservacaoTecnico(obsFechamentoInsCon.getText().toString());

		// Serial and Wi-Fi values are copied only when present, so existing values in
		// dadosFechamento survive a null on the service order.
		if (atendimento.getSerialEquipamento() != null)
			dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());

		if (atendimento.getWifiUsuario() != null)
			dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());

		if (atendimento.getWifiSenha() != null)
			dadosFechamento.setWifiSenha(atendimento.getWifiSenha());

		// Data is saved before the step is marked done and the type spinner locked, so a resumed
		// screen finds both consistent.
		salvarDadosFechamento();
		etapas.setFechamento(Boolean.TRUE);
		tipoFechamento.setEnabled(false);
		salvarEtapas();
		dialogProgresso.dismiss();

		// With a mandatory signature the dialog opens only if none is saved or signed, and
		// execution falls through to the panel change below; without it the closing is sent at
		// once and the method returns.
		if (fechamentoAtual.getAssinaturaDigitalObrigatoria()) {
			if (!assinaturaSalva && !assinada) {
				SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
			}
		} else if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoAtual) || !fechamentoAtual.getAssinaturaDigitalObrigatoria()) {
			enviarFechamento();
			return;
		} else {
			if (!assinaturaSalva && !assinada) {
				SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
			}
		}
		// Shows the eleventh panel, the same one atualizarVisibilidadeBotoes shows while a
		// mandatory signature is still missing.
		FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
	}

	/**
	 * Faz a busca dos dados necessários para realizar a transferência de endereço.
	 */
	private void buscarDadosContrato() {
		// Upgrade or downgrade orders read equipment from the old contract, all others from the
		// current one; SAP logins also pass the client code, non-SAP logins pass only the
		// contract.
		if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getValor())) {
			if (login.getIntegraSap()) {
				TecnicoSync.loadEquipmentForContract(
						this,
						login,
						atendimento.getCodCliente(),
						atendimento.getCodContratoAntigo()
				);
			} else {
				TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);
			}
		} else {
			if (login.getIntegraSap()) {
				TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContrato());
			} else {
				TecnicoSync.loadEquipmentForClient(atendimento.getCodContrato(), this);
			}
		}
	}

	/**
	 * Adiciona o equipamento digitado pelo técnico na lista de equipamentos.
	 */
	@OnClick(R.id.adicionaEquipamento)
	public void adicionaEquipamentoEvent() {
		// Both a chosen item and non-blank text are required; the chosen item's code is then
		// looked up in the technician's stock before anything is added.
		if (equipamentoAutoComplete != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
			Long codEquipamento = equipamentoAutoComplete.getCodProduto();
			Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codEquipamento);
			if (equipamento != null) {
				// Functions.validaMovimentacaoEquipamento decides whether another item may be
				// added; the refusal dialog appears only when the rule forbids several moves of
				// the same type.
				boolean isPermiteMaisEquipamentos = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
				if (Functions.validaMovimentacaoEquipamento(equipamento, equipamentosMovimentados, isPermiteMaisEquipamentos, login
						.getIntegraSap())) {
					equipamentosMovimentados.add(equipamento);
					removerDoAutoComplete(equipamentoAutoComplete);
				} else if (!isPermiteMaisEquipamentos) {
					Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
				}
			}
			// The list is refreshed even when the stock lookup found nothing; requireNonNull
			// relies on configurarListas having installed the adapter in onCreate.
			RecyclerView.Adapter adapter = equipamentosLista.getAdapter();
			Objects.requireNonNull(adapter);
			((InstallEquipmentAdapter) adapter).setEquipments(equipamentosMovimentados);
			equipamentosLista.getAdapter().notifyDataSetChanged();
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
		}
	}

	/**
	 * Adiciona o equipamento selecionado no dropdown pelo técnico na lista de equipamentos.
	 */
	@OnClick(R.id.add_equipamento_cliente)
	public void adicionaEquipamentoClienteEvent() {
		// Reads the spinner selection; a product code already in equipamentosCliente is not added
		// twice, for example picking code 42 a second time leaves the list unchanged.
		equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
		if (equipamentoClienteSelecionado != null) {
			boolean isMover = true;

			for (Equipamento equipamento : equipamentosCliente) {
				if (equipamento.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
					isMover = false;
					break;
				}
			}

			if (isMover) {
				equipamentosCliente.add(equipamentoClienteSelecionado);
			}

			// The item leaves the spinner whether or not it was added, so a duplicate pick also
			// disappears from the choices.
			removerDoAdapterCliente(equipamentoClienteSelecionado);

			equipamentoClienteSelecionado = null;
			RecyclerView.Adapter adapter = equipamentosClienteLista.getAdapter();
			Objects.requireNonNull(adapter);
			((SupportEquipmentAdapter) adapter).setEquipments(equipamentosCliente);
			equipamentosClienteLista.getAdapter().notifyDataSetChanged();
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
		}
	}

	/**
	 * Salva a cobrança escolhida e avança a partir dos dados de mapeamento.
	 */
	@OnClick(R.id.avancarDadosMapeamento)
	public void avancarDadosMapeamentoEvent() {
		// Stores the charge position and marks the mapping step done before deciding the next
		// panel.
		dadosFechamento.setPosicaoCobranca(cobrancaServico.getSelectedItemPosition());
		etapas.setDadosMapeamento(Boolean.TRUE);
		salvarEtapas();
		salvarDadosFechamento();
		// When the closing demands images and they are not yet attached, the images panel comes
		// next; otherwise the stock movement rules choose it.
		if (fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else {
			mostrarProximaEtapa();
		}
	}

	/**
	 * Avança para realização do fechamento da alteração de endereço.
	 */
	@OnClick(R.id.avancarTemMovimentacao)
	public void avancarTemMovimentacaoEvent() {
		// Yes means equipment will be moved and opens the fourth panel; No clears the flag and
		// lets the material rule decide.
		if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {

			/* Mostrando etapa de movimentação de equipamento. */
			dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);

			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
			// Material rule NAO goes to the ninth panel, SIM forces material movement and loads
			// materials first, and any other value shows the fifth panel where the technician
			// chooses.
			dadosFechamento.setMovimentaEquipamento(Boolean.FALSE);

			/* Vendo se não tem movimentação de material também. */
			if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
			} else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
				dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
				verificarMaterial();

				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			} else {
				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			}
		}

		// Saved whatever was chosen, including when no radio button was checked.
		salvarDadosFechamento();
	}

	@OnClick(R.id.voltarTemMovimentacao)
	public void voltarTemMovimentacaoEvent() {
		mostrarEtapaTemMovimentacao();
	}

	@OnClick(R.id.avancarEquipamento)
	public void avancarEquipamentoEvent() {
		// Blocks advancing when equipment movement is on, nothing has been added and the order has
		// no DocEntry.
		if (equipamentosMovimentados.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.isMovimentaEquipamento()) {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
			return;
		}

		//Avançando para prox. etapa.
		dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
		// After equipment, the material rule is checked first, then the client equipment rule, and
		// the ninth panel is the fallback.
		if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial()
				.equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
				// Movimentação de material obrigatória.
				dadosFechamento.setMovimentaMaterial(Boolean.TRUE);

				verificarMaterial();
				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			} else {
				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			}
		} else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao()
				.getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
				// Movimentação de equipamento de cliente obrigatória.
				dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
				mostrandoEquipamentoCliente = true;

				verificarEquipamentoCliente();

				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
			} else {
				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			}
		} else {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		}
	}

	/**
	 * An optional equipment rule returns to the third panel, where the yes or no question is asked
	 * again; any other rule goes back to the start of the flow.
	 */
	@OnClick(R.id.voltarEquipamento)
	public void voltarEquipamentoEvent() {
		//Pegando regras de mov.
		if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else {
			mostrarEtapaTemMovimentacao();
		}
	}

	@OnClick(R.id.avancarEquipamentoCliente)
	public void avancarEquipamentoClienteEvent() {
		// Requires at least one client item unless the order has a DocEntry.
		if (equipamentosCliente.size() < 1 && atendimento.getDocEntry() == null) {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
			return;
		}

		// Cleared so atualizarVisibilidadeBotoes no longer resumes at the client equipment list.
		mostrandoEquipamentoCliente = false;

		FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
	}

	@OnClick(R.id.voltarEquipamentoCliente)
	public void voltarEquipamentoClienteEvent() {
		mostrandoEquipamentoCliente = false;
		// Steps back in reverse flow order: the optional question, then materials, then equipment,
		// then the start.
		if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
				.equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			mostrarEtapaMaterial();
		} else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			mostrarEtapaEquipamento();
		} else {
			mostrarEtapaTemMovimentacao();
		}
	}

	@OnClick(R.id.avancarTemMovimentacaoEquiCliente)
	public void avancarTemMovimentacaoEquiClienteEvent() {
		// Only an explicit yes opens the client list; anything else, including no selection,
		// counts as no here.
		if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
			// Mostrando etapa de movimentação de equipamentos de cliente.
			dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
			mostrandoEquipamentoCliente = true;
			verificarEquipamentoCliente();
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else {
			// Skipping client equipment leads straight to the ninth panel.
			dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		}
		salvarDadosFechamento();
	}

	@OnClick(R.id.voltarTemMovimentacaoEquiCliente)
	public void voltarTemMovimentacaoEquiClienteEvent() {

		//Pegando regras de mov.
		if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			mostrarEtapaMaterial();
		} else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			mostrarEtapaEquipamento();
		} else {
			mostrarEtapaTemMovimentacao();
		}
	}

	@OnClick(R.id.avancarTemMovimentacaoMaterial)
	public void avancarTemMovimentacaoMaterialEvent() {
		// Yes loads materials when needed and opens the sixth panel.
		if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
			dadosFechamento.setMovimentaMaterial(Boolean.TRUE);

			verificarMaterial();
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

		} else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {
			// A no checks the client equipment rule next: SIM forces it, a non-NAO value asks, NAO
			// skips to the ninth panel.
			this.dadosFechamento.setMovimentaMaterial(Boolean.FALSE);

			//Pegando regras de mov.
			if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
					.equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
				if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
					// Movimentação de equipamentos de cliente obrigatória.
					dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
					mostrandoEquipamentoCliente = true;

					verificarEquipamentoCliente();
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
				} else {
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
				}
			} else {
				dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
			}
		}

		salvarDadosFechamento();
	}

	@OnClick(R.id.voltarTemMovimentacaoMaterial)
	public void voltarTemMovimentacaoMaterialEvent() {

		// Goes back to equipment unless the equipment rule is NAO.
		if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			mostrarEtapaEquipamento();
		} else {
			mostrarEtapaTemMovimentacao();
		}
	}

	@OnClick(R.id.avancarMaterial)
	public void avancarMaterialEvent() {
		// When the order moves no stock, a dialog explains it and the flow goes on to the ninth
		// panel.
		if (atendimento.getMovimentaEstoqueAtendimento()) {
			// An empty material list without a DocEntry keeps the technician on this panel.
			if (materiaisMovimentados.size() < 1 && atendimento.getDocEntry() == null) {
				Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
			} else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
					.equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
				//Pegando regras de mov.
				if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
					// Movimentação de equipamentos de cliente obrigatória.
					dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);
					mostrandoEquipamentoCliente = true;

					verificarEquipamentoCliente();
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
				} else {
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
				}
			} else {
				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
			}
		} else {
			Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		}
	}

	@OnClick(R.id.voltarMaterial)
	public void voltarMaterialEvent() {
		// Equipment is revisited only when the order moves stock and the equipment rule is not
		// NAO.
		if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento()
				.equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			mostrarEtapaEquipamento();
		} else {
			mostrarEtapaTemMovimentacao();
		}
	}

	@OnClick(R.id.avancarPreviewFechamento)
	public void avancarPreviewFechamentoEvent() {

		// Functions.permitidoAvancarCobranca gets the charge flags of the closing and the spinner
		// text and decides whether the preview may be confirmed.
		boolean isPermitidoAvancar = Functions.permitidoAvancarCobranca(
				fechamentoAtual.getGeraCobrancaVisita(),
				fechamentoAtual.isSolucionado(),
				cobrancaServico.getSelectedItem().toString(),
				atendimento.isEmiteCobrancaVisitaImprodutiva()
		);

		if (!isPermitidoAvancar) {
			Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
			return;
		}

		// Only the positive button continues; it runs mostrarProgressoEAtualizar, which builds and
		// saves the closing. Cancelling does nothing.
		AlertDialog.Builder confirmarFechamento = new AlertDialog.Builder(FechTransfEndTelefoneActivity.this);
		confirmarFechamento.setCancelable(false);
		confirmarFechamento.setTitle(getString(R.string.confirmar_dados));
		confirmarFechamento.setMessage(getString(R.string.confrimar_dados_fechamento)).setPositiveButton(getString(R.string.confirmar), (dialog, which) -> {
			mostrarProgressoEAtualizar();
		}).setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
		});
		AlertDialog alertDialog1 = confirmarFechamento.create();
		alertDialog1.show();
	}

	@OnClick(R.id.voltarPreviewFechamento)
	public void voltarPreviewFechamentoEvent() {
		// Solved closings and closings whose images are already attached go back to the ninth
		// panel.
		if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		} else if (etapas.getAnexarImagem()) {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		} else {
			// Flagged so a restart of the screen resumes at the images panel.
			imagensAlteradas = Boolean.TRUE;
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		}
	}

	@OnClick(R.id.addImageDocumento)
	public void addImageDocumentoEvent(View view) {

		// The selection dialog opens only when camera, both storage permissions and internet are
		// all granted.
		if (ContextCompat.checkSelfPermission(FechTransfEndTelefoneActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
				FechTransfEndTelefoneActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(FechTransfEndTelefoneActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(FechTransfEndTelefoneActivity.this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
			mostrarDialogSelecionarImagem();
		} else {
			// Granting here does not open the dialog by itself; the next tap, with the permissions
			// held, does.
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
		}
	}

	@OnClick(R.id.avancarImagem)
	public void avancarImagemEvent() {
		// The selected image types are checked against the closing's requested types before any
		// upload.
		boolean isTipoImagensSolicitadasSelPre = ImageFileUtils.containsAllItems(fechamentoAtual.getImagensFechamento(), tiposImagemSelecionados);

		// Required images with matching types and at least one image start the upload through the
		// helper and hide the advance button so it cannot be pressed twice.
		if (fechamentoAtual.getImagensConclusaoVisita() && isTipoImagensSolicitadasSelPre) {
			if (imagens.size() > 0) {
				avancarImagem.setVisibility(View.GONE);
				dialogImagens.show();

				TransferenciaEnderecoHelper.enviarImagens(
						this,
						login,
						atendimento,
						imagens
				);
				return;
			}
		} else if (fechamentoAtual.getImagensConclusaoVisita() && !isTipoImagensSolicitadasSelPre) {
			// Required images whose types are not all present stop here with an alert.
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
			return;

		} else if (!fechamentoAtual.getImagensConclusaoVisita() && imagens.size() > 0) {
			// When images are not required but some were taken, they are still uploaded.
			avancarImagem.setVisibility(View.GONE);
			dialogImagens.show();

			TransferenciaEnderecoHelper.enviarImagens(
					this,
					login,
					atendimento,
					imagens
			);
			return;
		} else if (fechamentoAtual.getImagensConclusaoVisita()) {
			preencherPreviewCompleto();
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
			return;
		} else {
			// No images and none required: not solved closings jump to the preview, solved ones
			// follow the stock movement rules.
			imagensAlteradas = Boolean.FALSE;
			if (!TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
				preencherPreviewCompleto();
				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
				return;
			}
		}

		mostrarProximaEtapa();
	}

	@OnClick(R.id.voltarImagem)
	public void voltarImagemEvent() {
		if (!TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		} else {
			FechTransfEndTelefoneUi.exibirEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		}
		imagensAlteradas = Boolean.FALSE;
	}

	/**
	 * Unlike preencherPreview, this uses the in-memory lists and the live observation text,
	 * without repository lookups.
	 */
	public void preencherPreviewCompleto() {
		try {
			anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());

			String equiPreview = "";

			for (Equipamento e : equipamentosMovimentados) {
				equiPreview = equiPreview.concat(String.format("%s \n", e.toString()));
			}

			String materPreview = "";

			for (Material m : materiaisMovimentados) {
				materPreview = materPreview.concat(String.format("%s \n", m.toString()));
			}

			equipamentosPreview.setText(equiPreview);
			materiaisPreview.setText(materPreview);
			equipamentosClientePreview.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Reads the text field directly so unsaved edits appear in the preview.
			observacaoPreview.setText(obsFechamentoInsCon.getText());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.avancarObservacaoFechamento)
	public void avancarObservacaoFechamentoEvent() {

		// A non-blank observation is required; it is stored before choosing the next panel.
		if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
			dadosFechamento.setObservacao(obsFechamentoInsCon.getText().toString());
			salvarDadosFechamento();
			if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
				preencherPreviewCompleto();
				FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
			} else {
				// Só pede imagens se ainda não foram enviadas e o fechamento as exige.
				if (etapas.getAnexarImagem() || !fechamentoAtual.getImagensConclusaoVisita()) {
					// Not solved closings go to the preview when images are attached or not
					// required, otherwise to the images panel.
					preencherPreviewCompleto();
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
				} else {
					// Flagged so a screen restart returns to the images panel.
					imagensAlteradas = Boolean.TRUE;
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
				}
			}
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
		}
	}

	@OnClick(R.id.voltarObservacaoFechamento)
	public void voltarObservacaoFechamentoEvent() {
		// Acts only for solved closings; for others atualizarVisibilidadeBotoes hides this back
		// button.
		if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
			//Pegando regras de mov.
			if (atendimento.getMovimentaEstoqueAtendimento()) {
				if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
						.equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					mostrarEtapaEquipamentoCliente();
				} else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					mostrarEtapaMaterial();
				} else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					mostrarEtapaEquipamento();
				} else {
					mostrarEtapaTemMovimentacao();
				}
			} else {
				mostrarEtapaTemMovimentacao();
			}
		}
	}

	/**
	 * Finishing requires a signature; the signature file is uploaded through the helper while
	 * dialogAssinatura is shown.
	 */
	@OnClick(R.id.finalziarAtendimento)
	public void finalizarAtendimentoEvent() {
		// Só finaliza depois que o atendimento foi assinado.
		if (assinada) {
			// dialogAssinatura must have been set through setDialogAssinatura.
			dialogAssinatura.show();
			TransferenciaEnderecoHelper.enviarImagemAssinatura(this, login, atendimento, arquivoAssinatura);
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
		}
	}

	/**
	 * Recupera as imagens salvas no banco.
	 */
	private void carregarImagensSalvas() {
		// Looks up stored images by service order; a missing record is created and saved at once.
		imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
		if (imagensSalvas == null) {
			imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
			salvarImagensSalvas();
		} else {
			// Carrega a assinatura do cliente caso já exista.
			if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
				// A stored signature path restores the signed state and its preview.
				arquivoAssinatura = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
				if (arquivoAssinatura != null) {
					assinada = Boolean.TRUE;
					assinaturaSalva = true;
					previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(arquivoAssinatura.getAbsolutePath()));
				}
			}

			// Recarrega as imagens ainda não enviadas.
			if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
				// Unsent images are reloaded only while images are not yet marked attached;
				// todasSalvas starts true only when there is at least one record, and any unsent
				// one clears it.
				boolean todasSalvas = imagensSalvas.getImagens().size() > 0;

				for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
					if (!imagemSalva.isEnviada()) {
						todasSalvas = false;
					}

					// Paths stored as the text null are skipped.
					if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
						File arquivoImagem = ImageFileUtils.toFile(imagemSalva.getCaminho());

						if (arquivoImagem != null) {
							boolean adicionar = true;

							// Skips files already in imagens by file name; onStart runs again each
							// time the screen returns, for example after the camera, so this
							// prevents duplicate previews.
							for (ImagemFechamento imagemFechamento : imagens) {
								if (imagemFechamento.getArquivo().getName().equals(arquivoImagem.getName())) {
									adicionar = false;
									break;
								}
							}

							if (adicionar) {
								// The type is the part of the file name before the first
								// underscore, for example TIPO_123.jpg gives TIPO.
								String tipoImagem = arquivoImagem.getName().split("_").length >= 1 ? arquivoImagem
										.getName().split("_")[0] : "PADRAO";
								imagens.add(new ImagemFechamento(arquivoImagem, tipoImagem, imagemSalva.isEnviada()));
								tiposImagemSelecionados.add(tipoImagem);

								BitmapFactory.Options options = new BitmapFactory.Options();
								// inSampleSize 4 decodes at a quarter of the width and height, a
								// sixteenth of the pixels, before scaling to an 80 by 80
								// thumbnail.
								options.inSampleSize = 4;
								Bitmap foto = BitmapFactory.decodeFile(imagemSalva.getCaminho(), options);
								foto = Bitmap.createScaledBitmap(foto, 80, 80, true);

								adicionarPreviewImagem(foto, indiceImagem);
								indiceImagem++;

								// The add button is hidden once the cap is reached, the same rule
								// onActivityResult applies.
								if (indiceImagem >= maxImagens) addImageDocumento.setVisibility(View.GONE);
							}
						}
					}
				}

				// When every stored image has been sent, the images panel no longer needs to be
				// resumed.
				if (todasSalvas) {
					imagensAlteradas = Boolean.FALSE;
				}

				// Marks the images step from the stored upload state and saves it.
				etapas.setAnexarImagem(todasSalvas);
				salvarEtapas();
			}
		}
	}

	/**
	 * Salva as imagens salvas.
	 */
	private void salvarImagensSalvas() {
		ImagensSalvasBox.save(imagensSalvas);
	}

	/**
	 * Stores the charge choice just made, so a resumed closing keeps it.
	 */
	public void atualizarCobranca() {
		// It does not read cobrancaServico itself; whatever dadosFechamento already holds is what
		// gets stored.
		salvarDadosFechamento();
	}

	/**
	 * Returns the dialog given to setDialogConfirmacao.
	 */
	public Dialog getLoadingDialog() {
		return dialogConfirmacao;
	}

	/**
	 * Salva os dados do fechamento.
	 */
	public void salvarDadosFechamento() {
		// These three save methods write the current objects to their boxes and are called after
		// each change as well as from onPause and onBackPressed.
		DadosFechamentoBox.save(dadosFechamento);
	}

	/**
	 * Salva as etapas do fechamento.
	 */
	public void salvarEtapas() {
		EtapasBox.save(etapas);
	}

	/**
	 * Salva o atendimento atualizado.
	 */
	public void salvarAtendimento() {
		AtendimentoRepository.save(atendimento);
	}

	/**
	 * Exibe o diálogo para escolher o tipo e a origem da imagem.
	 */
	private void mostrarDialogSelecionarImagem() {
		// Builds a full-screen dialog offering one radio button per image type plus gallery,
		// camera and cancel actions.
		Dialog d = new Dialog(this);
		View dialogImagem = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
		RadioGroup group = dialogImagem.findViewById(R.id.radioGroup);
		List<RadioButton> buttons = new ArrayList<>();

		// Buttons get no explicit id; a RadioGroup assigns a generated id to children added
		// without one, which is what lets the handlers compare getCheckedRadioButtonId with each
		// button's id.
		for (String t : tiposImagem) {
			RadioButton b = new RadioButton(this);
			// Types requested by the closing get the mandatory suffix; the handlers strip the same
			// suffix back off to recover the type.
			b.setText(fechamentoAtual.getImagensFechamento() != null && fechamentoAtual
					.getImagensFechamento().size() > 0 && fechamentoAtual.getImagensFechamento().contains(t) ? String.format("%s (*OBRIGATÓRIO)", t) : t);
			group.addView(b);
			buttons.add(b);
		}

		dialogImagem.findViewById(R.id.galeria).setOnClickListener(v -> onGaleriaSelecionada(
				buttons,
				group,
				d,
				v
		));

		dialogImagem.findViewById(R.id.tirarFoto).setOnClickListener(v -> onTirarFotoSelecionada(buttons, group, d, v
		));

		dialogImagem.findViewById(R.id.cancelar).setOnClickListener(v -> d.dismiss());

		d.setContentView(dialogImagem);
		d.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

		// The dialog window is sized to the full display dimensions.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		d.getWindow().setLayout(width, height);

		d.show();
	}

	/**
	 * Exibe a foto com a possibilidade de excluí-la.
	 */
	private void mostrarPreviewImagem(int p) {
		// Opens the image at position p full screen, offering back and delete.
		ImagemFechamento imagemFechamento = imagens.get(p);

		Dialog d = new Dialog(this);
		View dialogPreview = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
		((TextView) dialogPreview.findViewById(R.id.titulo)).setText(String.format("Imagem %s: %s", imagemFechamento
				.getTipo(), p + 1));

		// The title shows the type and a 1-based number, so position 0 shows as 1.
		dialogPreview.findViewById(R.id.voltar).setOnClickListener(v -> d.dismiss());

		dialogPreview.findViewById(R.id.excluir).setOnClickListener(v -> excluirImagem(p, d, v));

		ImageView iv = dialogPreview.findViewById(R.id.imagem);

		// The full file is decoded and then scaled to 380 by 350 for display.
		Bitmap b = BitmapFactory.decodeFile(imagemFechamento.getArquivo().getAbsolutePath());
		iv.setImageBitmap(Bitmap.createScaledBitmap(b, 380, 350, true));

		d.setContentView(dialogPreview);
		d.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		d.getWindow().setLayout(width, height);

		d.show();
	}

	/**
	 * Exclui uma imagem da visita.
	 */
	private void excluirImagem(int p, Dialog d, View v) {
		// Removes the image from the stored record, from the selected types, from the grid and
		// from imagens, then saves.
		if (imagens.size() > 0) {
			String caminhoImagem = imagens.get(p).getArquivo().getAbsolutePath();
			int i = 0;

			boolean encontrou = false;

			// Matches the stored record by absolute path; only the first match is removed.
			for (ImagemSalva im : imagensSalvas.getImagens()) {
				if (im.getCaminho().equals(caminhoImagem)) {
					encontrou = true;
					break;
				}
				i++;
			}

			if (encontrou) {
				imagensSalvas.getImagens().remove(i);
			}

			String tipo = imagens.get(p).getTipo();
			int indexTipo = 0;
			encontrou = false;

			// Removes the first selected entry of the same type, not necessarily this image's own;
			// for types A, B, A, deleting the third image leaves B, A, and the count per type
			// stays correct.
			for (String imv : tiposImagemSelecionados) {
				if (imv.equals(tipo)) {
					encontrou = true;
					break;
				}
				indexTipo++;
			}

			if (encontrou) {
				tiposImagemSelecionados.remove(indexTipo);
			}

			salvarImagensSalvas();

			// Grid view and list entry are removed at the same index to keep them aligned, and the
			// counter and add button follow.
			gridImagens.removeViewAt(p);
			imagens.remove(p);
			indiceImagem--;

			addImageDocumento.setVisibility(View.VISIBLE);
		}

		d.dismiss();
	}

	private void onTirarFotoSelecionada(List<RadioButton> buttons, RadioGroup group, Dialog d, View v) {
		// Uses PADRAO when the checked button's text is blank after removing the mandatory suffix.
		String tipoImagem = "PADRAO";
		boolean radioAssinalado = false;

		for (RadioButton b : buttons) {
			if (group.getCheckedRadioButtonId() == b.getId()) {
				radioAssinalado = true;
				String t = b.getText().toString().replace(" (*OBRIGATÓRIO)", "");
				tipoImagem = (!t.trim().equals("")) ? t.trim() : tipoImagem;
				break;
			}
		}

		// Without a checked type an alert appears and the dialog stays open.
		if (radioAssinalado) {
			tirarFoto(tipoImagem);
			d.dismiss();
		} else {
			Functions.alertInfor(group, getString(R.string.deve_selecionar_tipo_foto));
		}
	}

	private void onGaleriaSelecionada(List<RadioButton> buttons, RadioGroup group, Dialog d, View v) {
		// Same type resolution as the camera path, but the type is kept in tipoImagemAtual because
		// the image comes back later.
		String tipoImagem = "PADRAO";
		boolean radioAssinalado = false;

		for (RadioButton b : buttons) {
			if (group.getCheckedRadioButtonId() == b.getId()) {
				radioAssinalado = true;
				String t = b.getText().toString().replace(" (*OBRIGATÓRIO)", "");
				tipoImagem = (!t.trim().equals("")) ? t.trim() : tipoImagem;
				break;
			}
		}

		if (radioAssinalado) {
			tipoImagemAtual = tipoImagem;
			// Combines a GET_CONTENT request with a PICK request as an extra initial option, so
			// the chooser lists apps from both.
			Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
			pickIntent.setType("image/*");

			Intent takePhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			takePhotoIntent.setType("image/*");

			Intent chooserIntent = Intent.createChooser(pickIntent, getString(R.string.selecione_imagem));
			Intent[] intentArray = {takePhotoIntent};
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
			// The GALERIA request code routes the result to the gallery branch of
			// onActivityResult.
			startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());

			d.dismiss();
		} else {
			Functions.alertInfor(group, getString(R.string.deve_selecionar_tipo_foto));
		}
	}

	private boolean fornecedorCorrespondeAtendimento(int pos) {
		// Used by carregarTiposFechamento to find the supplier whose id equals the order's
		// supplier id.
		return atendimento.getFornecedorEquipamentos().get(pos).getId().equals(atendimento.getIdFornecedorEquipamento());
	}

	private void setEquipamentosDisponiveis(List<Equipamento> equipamentos) {
		equipamentosDisponiveis = equipamentos;
	}

	/**
	 * Atualiza os atendimentos e fecha a tela.
	 */
	@OnClick(R.id.finalizarFechamento)
	public void fecharEvent() {
		// Delegates to Functions.atualizaAtendimentos with the current order and login.
		Functions.atualizaAtendimentos(this, atendimento, login);
	}

	/**
	 * Busca os equipamentos do cliente caso ainda não tenham sido carregados.
	 */
	public void verificarEquipamentoCliente() {
		// Fetches only when neither the spinner adapter nor the chosen list has entries.
		// onEquipamentosLoaded dismisses dialogCarregando.
		if (adapterEquipamentosCliente == null || adapterEquipamentosCliente.isEmpty()) {
			if (equipamentosCliente == null || equipamentosCliente.isEmpty()) {
				dialogCarregando.show();
				buscarDadosContrato();
				// Set so atualizarVisibilidadeBotoes returns to the client equipment list when the
				// screen restarts during the fetch.
				mostrandoEquipamentoCliente = true;
			}
		}
	}

	public void verificarMaterial() {
		// Only non-SAP logins load the technician's materials here, showing dialogSapEquipamento
		// meanwhile.
		if (!login.getIntegraSap()) {
			dialogSapEquipamento.show();
			TransferenciaEnderecoHelper.carregarMateriaisTecnico(this, login);
		}
	}

	private void configurarListas() {
		// Each adapter gets the current list instance; later changes are pushed with setEquipments
		// or setMaterials followed by notifyDataSetChanged.
		equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosMovimentados, this));
		equipamentosLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		materiaisLista.setAdapter(new MaterialAdapter(materiaisMovimentados, this));
		materiaisLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosCliente, this));
		equipamentosClienteLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fech_transfend_telefone);

		// Keeps the screen on for the whole closing; onBackPressed clears the flag again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Binding must happen before any view field is touched, including the toolbar below.
		unbinder = ButterKnife.bind(this);
		setSupportActionBar(toolbar);

		login = LoginBox.findFirstOrNew();
		// The order id comes from the intent extra, defaulting to 0 when absent.
		atendimento = AtendimentoRepository.findById(this.getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));

		// With no order found the screen leaves at once; because finish is called inside onCreate,
		// the usual onStart and onResume calls are skipped.
		if (atendimento == null || atendimento.getCodAtendimento() == null) {
			NavUtils.navigateUpFromSameTask(this);
			finish();
			return;
		}

		// Lists are created before configurarListas so the adapters receive these instances.
		equipamentosMovimentados = new ArrayList<>();
		materiaisMovimentados = new ArrayList<>();
		imagens = new ArrayList<>();
		equipamentosCliente = new ArrayList<>();

		configurarListas();

		tiposImagemSelecionados = new ArrayList<>();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_return, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// UI helper state is released before the view bindings are cleared.
		super.onDestroy();

		FechTransfEndTelefoneUi.liberar();
		unbinder.unbind();
	}

	/**
	 * Volta a página.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the return item is handled; every item reports as handled by returning true.
		switch (item.getItemId()) {
			case R.id.menu_return:
				finish();
				break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		// Saves everything in order; salvarAssinatura runs last and writes the signature path into
		// imagensSalvas, saving that record again.
		super.onPause();

		// Persiste o estado atual do fechamento.
		salvarAtendimento();
		salvarEtapas();
		salvarDadosFechamento();
		salvarImagensSalvas();
		salvarAssinatura();
	}

	/**
	 * Prepara todos os dados podem ser coletados na finalização do serviço de fechamento
	 */
	@Override
	protected void onStart() {
		// Runs on every return to the screen, including after the camera, gallery and scanner, and
		// before onActivityResult is delivered; everything here must therefore be safe to repeat.
		super.onStart();

		// The UI helper must be initialized before any exibirEtapas call made below.
		FechTransfEndTelefoneUi.inicializar(this);

		TransferenciaDialogDispatcher.showFor(this);

		// Loads the technician's equipment through the helper.
		TransferenciaEnderecoHelper.carregarPatrimonioTecnico(this, login);

		etapas = EtapasBox.findById(atendimento.getCodAtendimento());

		if (etapas == null) {
			etapas = new Etapas(atendimento.getCodAtendimento());
			// A new step record activates the plan unless the contract status is
			// AGUARDANDO_INSTALACAO.
			etapas.setAtivarPlano(!SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getValor().equals(atendimento.getStatusContrato()));
			salvarEtapas();
		}

		// Must come after etapas is loaded, because it reads and updates the images step.
		carregarImagensSalvas();

		// Closing data is loaded before carregarTiposFechamento and preencherDadosChegada, which
		// both read it.
		dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());

		if (dadosFechamento == null)
			dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());

		// Provisioning visibility starts from the order's setting; carregarTiposFechamento and
		// onFornecedorSelecionado may change it.
		provisionarEquipamento.setVisibility(atendimento.getProvisionaTelefonia() ? View.VISIBLE : View.GONE);

		carregarTiposFechamento();
		preencherDadosChegada();
		ocultarEquipamentoCliente();
	}

	/**
	 * Preenche o spinner de cobrança com os serviços do atendimento.
	 */
	public void carregarServicos() {

		// Spinner items follow the order of atendimento.getServicos(). onCombinedItemSelected relies on that
		// order to map a position back to a service.
		List<Servico> servicos = atendimento.getServicos();

		// Builds one description per service; an empty service list gives an empty spinner.
		List<String> s = new ArrayList<>();
		for (Servico servico : servicos) {
			s.add(servico.getDescricao());
		}

		// The listener is set before the adapter, so the spinner's initial selection reaches
		// onCombinedItemSelected.
		servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, s);
		dataAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
		servicoCobranca.setAdapter(dataAdapter);

	}

	/**
	 * Recupera tipos de fechamento.
	 */
	private void carregarTiposFechamento() {
		// Fills the closing type spinner and restores earlier choices for type, charge and
		// supplier.
		List<Fechamento> fechamentos = atendimento.getFechamentos();
		List<String> f = new ArrayList<>();
		for (Fechamento fechamento : fechamentos) {
			f.add(fechamento.getDescricaoFechamento());
			// fechamentoAtual is taken here only for a completed closing whose stored code
			// matches; otherwise it comes from onTransferItemSelected.
			if (etapas.getFechamento() && dadosFechamento.getCodFechamento() != null && fechamento.getCodFechamento().longValue() == dadosFechamento
					.getCodFechamento().longValue()) {
				posicaoTipoFechamento = f.size() - 1;
				fechamentoAtual = fechamento;
			}
		}

		// Setting the listener before the adapter lets the spinner's initial selection reach
		// onTransferItemSelected, which sets fechamentoAtual and updates the panels.
		tipoFechamento.setOnItemSelectedListener(new TransferSelectionListener(this));
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, f);
		dataAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
		tipoFechamento.setAdapter(dataAdapter);
		if (posicaoTipoFechamento != null) tipoFechamento.setSelection(posicaoTipoFechamento);
		if (etapas.getFechamento() && posicaoTipoFechamento != null) {
			tipoFechamento.setSelection(posicaoTipoFechamento);
			tipoFechamento.setEnabled(false);
		}

		// Restaura o tipo de fechamento escolhido anteriormente.
		if (dadosFechamento.getPosicaoTipoFechamento() != null) {
			// A stored type position is applied last, so it wins over the selection from the
			// completed closing.
			tipoFechamento.setSelection(dadosFechamento.getPosicaoTipoFechamento());
		}


		// The charge spinner is built from the yes or no resource array.
		cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(
				this,
				login.getNomeTecnico()
		));
		ArrayAdapter<String> cDataAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources()
				.getStringArray(R.array.sim_nao));
		cDataAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
		cobrancaServico.setAdapter(cDataAdapter);

		// A stored charge position takes precedence over the one held in memory.
		if (dadosFechamento.getPosicaoCobranca() != null) {
			posicaoCobranca = dadosFechamento.getPosicaoCobranca();

			cobrancaServico.setSelection(posicaoCobranca);
		} else if (posicaoCobranca != null) {
			cobrancaServico.setSelection(posicaoCobranca);
		}


		// Once the closing is done and a charge position is stored, the charge can no longer be
		// changed.
		if (etapas.getFechamento() && dadosFechamento.getPosicaoCobranca() != null) {
			cobrancaServico.setEnabled(false);
		}

		if (atendimento.getFornecedorEquipamentos() != null && !atendimento.getFornecedorEquipamentos().isEmpty() && atendimento
				.getFornecedorEquipamentos().size() >= 1) {
			// Sorting by id happens in place on the order's list, so spinner positions stay the
			// same across restarts.
			atendimento.getFornecedorEquipamentos()
					.sort(Comparator.comparing(FornecedorEquipamento::getId));

			fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));

			ArrayAdapter spinnerAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, atendimento.getFornecedorEquipamentos());

			spinnerAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
			fornecedorSpinner.setAdapter(spinnerAdapter);

			// With a stored position, fornecedorSelecionado is not set in this block.
			if (dadosFechamento.getPosicaoFornecedor() != null) {
				fornecedorSpinner.setSelection(dadosFechamento.getPosicaoFornecedor());
			} else {
				int pos = 0;
				// Picks the first supplier whose id matches the order's; with sorted ids 3, 5, 9
				// and order supplier 5 the position is 1, and no match gives 0.
				if (atendimento.getIdFornecedorEquipamento() != null) {
					pos = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
							.filter(this::fornecedorCorrespondeAtendimento)
							.findFirst()
							.orElse(0);

					fornecedorSpinner.setSelection(pos);
					dadosFechamento.setPosicaoFornecedor(pos);
				} else {
					fornecedorSpinner.setSelection(0);
					dadosFechamento.setPosicaoFornecedor(pos);
				}

				// The selected supplier is read back from the spinner at the position just stored.
				fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPosicaoFornecedor());
			}
		} else {
			// Without suppliers, the model field and the provisioning button are hidden.
			modeloEquipamentoLayout.setVisibility(View.GONE);
			provisionarEquipamento.setVisibility(View.GONE);
		}
	}

	/**
	 * Exibe a etapa e os botões conforme o tipo de fechamento e o progresso salvo.
	 */
	private void atualizarVisibilidadeBotoes() {
		// A closing code of -100 hides every panel.
		if (fechamentoAtual.getCodFechamento().longValue() == -100L) {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else if (!etapas.getOsAssinada()) {
			// Solved closings that have not been signed as a service order resume according to the
			// closing and signature steps.
			if (TransferenciaAlertHelper.isFechamentoSolucionado(fechamentoAtual)) {
				voltarObservacaoFechamento.setVisibility(View.VISIBLE);

				// A completed closing is shown read-only through preencherPreview.
				if (etapas.getFechamento()) {
					preencherPreview();
					// Without a mandatory signature the preview's advance button sends the closing
					// directly; setOnClickListener replaces the confirmation handler bound with
					// @OnClick.
					if (!fechamentoAtual.getAssinaturaDigitalObrigatoria()) {
						FechTransfEndTelefoneUi.setTextoFinalizar(getString(R.string.finalziar_atendimento));
						avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
						avancarPreviewFechamento.setOnClickListener(v -> finalizarSemAssinaturaObrigatoria(v));
						voltarPreviewFechamento.setVisibility(View.GONE);
						FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
					} else {
						if (etapas.getAssinatura()) {
							FechTransfEndTelefoneUi.setTextoFinalizar(getString(R.string.finalziar_atendimento));
							avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
							avancarPreviewFechamento.setOnClickListener(v -> finalizarAposAssinaturaObrigatoria(v));
							voltarPreviewFechamento.setVisibility(View.GONE);
							FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
						} else {
							// With a mandatory signature still missing, the dialog opens unless a
							// signature is already stored or signed.
							if (!assinaturaSalva && !assinada) {
								SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
							}

							FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
						}
					}
				} else {
					// These flags decide where an unfilled flow resumes when this runs again. The
					// images panel comes back after the camera or gallery, or while a scan is
					// pending, the client-equipment list comes back after its dialogs, and
					// otherwise the flow starts at mapping data. The images check comes first, which is why
					// criarEquipamentoEvent and verificarEquipamentoEvent clear imagensAlteradas.
					if (imagensAlteradas || lendoCodigoBarras) {
						// Resume order matters: the images check comes first, then the client
						// equipment list, then the start of the flow.
						FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
					} else if (mostrandoEquipamentoCliente) {
						FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
					} else {
						FechTransfEndTelefoneUi.exibirEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
					}
				}
			} else {
				// Not solved closings hide the back button of the observation panel, matching
				// voltarObservacaoFechamentoEvent doing nothing for them.
				voltarObservacaoFechamento.setVisibility(View.GONE);
				// Not yet completed: resume at images if flagged, else at the ninth panel, and
				// show the buttons with the finish label.
				if (!etapas.getFechamento()) {
					if (imagensAlteradas) {
						FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
					} else {
						FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
					}
					FechTransfEndTelefoneUi.exibirBotoes(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
					FechTransfEndTelefoneUi.setTextoFinalizar(getString(R.string.finalziar_atendimento));
					avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
				} else if (etapas.getOsAssinada()) {
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
				} else {
					// A completed closing shows its stored data with an advance button that sends
					// it directly.
					preencherPreview();
					FechTransfEndTelefoneUi.setTextoFinalizar(getString(R.string.finalziar_atendimento));
					avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
					avancarPreviewFechamento.setOnClickListener(v -> finalizarPreviewPadrao(v));
					voltarPreviewFechamento.setVisibility(View.GONE);
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
				}
			}
		} else {
			// An order already signed as a service order shows only the twelfth panel.
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
		}
	}

	private void finalizarPreviewPadrao(View v) {
		enviarFechamento();
	}

	/**
	 * Captura o tipo de fechamento do spinner.
	 */
	public void onTransferItemSelected(Integer position) {
		// Stores the chosen position before resolving the Fechamento.
		posicaoTipoFechamento = position;
		dadosFechamento.setPosicaoTipoFechamento(posicaoTipoFechamento);
		salvarDadosFechamento();
		String tipo = tipoFechamento.getItemAtPosition(position).toString();

		// Resolves by description and takes the first match, so two types with the same
		// description resolve to the first.
		for (Fechamento f : atendimento.getFechamentos()) {
			if (f.getDescricaoFechamento().equals(tipo)) {
				fechamentoAtual = f;
				break;
			}
		}

		// Apresenta se o fechamento atual gera ou não cobrança de serviço.
		Functions.exibeCobranca(geraCobrancaLayout, fechamentoAtual, atendimento);

		// Panels are recomputed for the new type, then its services are fetched asynchronously.
		atualizarVisibilidadeBotoes();
		buscarServicos();
	}

	/**
	 * Captura o fornecedor equipamento
	 */
	public void onFornecedorSelecionado(Integer position) {
		// Stores the supplier position and makes provisioning visible only for suppliers that
		// provision.
		dadosFechamento.setPosicaoFornecedor(position);
		salvarDadosFechamento();
		fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(position);
		provisionarEquipamento.setVisibility(fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Captura do idServico.
	 */
	public void onCombinedItemSelected(Integer position) {
		// Indexes atendimento.getServicos() by spinner position; valid because carregarServicos
		// builds the spinner from that same list in the same order.
		dadosFechamento.setIdServico(atendimento.getServicos().get(position).getIdServico());
	}

	/**
	 * Captura a cobrança do serviço.
	 */
	public void setPosicaoCobranca(Integer position) {
		// The position is only kept here; the charge value tested below comes from
		// dadosFechamento, which montarDadosFechamento sets.
		posicaoCobranca = position;
		// A stored charge of N clears the chosen service.
		if ("N".equals(dadosFechamento.getGeraCobranca())) {
			dadosFechamento.setIdServico(null);
			Log.e("setCobrancaAnterior", dadosFechamento.getIdServico()+"");
		}
		// The service choice is shown or hidden from the closing and the stored charge value.
		Functions.exibeServicoCobranca(servicoCobrancaLayout, fechamentoAtual, dadosFechamento.getGeraCobranca());
	}


	/**
	 * Recebe a imagem obtida pela câmera /galeria e adiciona ao preview.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {

			// Validando caso técnico tenha lido algum código de barras
			if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && lendoCodigoBarras) {
				// Handled only when a scan was started from this screen; the flag is cleared first
				// so a later result is not mistaken for a scan.
				lendoCodigoBarras = false;
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				if (result != null && result.getContents() != null) {
					String mac = result.getContents().replace(":", "");

					// Colons are removed before checking length, so 00:11:22:33:44:55 becomes 12
					// characters and is searched; other lengths show a toast.
					if (mac.length() == 12) {
						EquipmentSearch.searchEquipment(this, mac);
					} else {
						Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
					}
				}
			} else if (!mostrandoEquipamentoCliente && !lendoCodigoBarras) {
				// Any other result while not on the client list and not scanning flags the images
				// panel for resuming.
				imagensAlteradas = Boolean.TRUE;
			}

			if (resultCode == RESULT_OK) {
				if (requestCode == TipoCaptura.FOTO.getCodigo()) {
					// The pending entry staged by tirarFoto sits at indiceImagem.
					File arquivoFoto = imagens.get(indiceImagem).getArquivo();
					String filePath = arquivoFoto.getAbsolutePath();

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					Bitmap foto = BitmapFactory.decodeFile(filePath, options);
					foto = Bitmap.createScaledBitmap(foto, 80, 80, true);

					adicionarPreviewImagem(foto, indiceImagem);
					indiceImagem++;

					if (indiceImagem >= maxImagens) addImageDocumento.setVisibility(View.GONE);

					// The file is recorded as a stored image and saved after its preview is added.
					imagensSalvas.getImagens().add(new ImagemSalva(arquivoFoto));
					salvarImagensSalvas();
				}

				if (requestCode == TipoCaptura.GALERIA.getCodigo()) {


					// The picked content is copied into a local file, then copied again into a
					// file created by createImageFile with the type and contract. This is the
					// same naming used for camera photos, from which carregarImagensSalvas later
					// reads the type.
					File arquivoImagemGaleria = ImageFileUtils.getFileFromUri(
							this,
							intent.getData(),
							tipoImagemAtual,
							atendimento.getCodContrato()
					);
					// The picked content is copied and the image added only when a file was
					// obtained.
					if (arquivoImagemGaleria != null) {
						// Falls back to PADRAO when no type was kept.
						tipoImagemAtual = (tipoImagemAtual != null && !tipoImagemAtual.trim().equals("")) ? tipoImagemAtual : "PADRAO";
						File arquivoFotoNovo = ImageFileUtils.createImageFile(
								this,
								tipoImagemAtual,
								atendimento.getCodContrato()
						);

						ImageFileUtils.copyFile(arquivoImagemGaleria, arquivoFotoNovo);

						imagens.add(new ImagemFechamento(arquivoFotoNovo, tipoImagemAtual));
						tiposImagemSelecionados.add(tipoImagemAtual);

						String filePath = arquivoFotoNovo.getAbsolutePath();

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						Bitmap foto = BitmapFactory.decodeFile(filePath, options);
						foto = Bitmap.createScaledBitmap(foto, 80, 80, true);

						adicionarPreviewImagem(foto, indiceImagem);
						indiceImagem++;

						if (indiceImagem >= maxImagens) addImageDocumento.setVisibility(View.GONE);

						imagensSalvas.getImagens().add(new ImagemSalva(arquivoFotoNovo));
						salvarImagensSalvas();
					}
				}
			} else {
				// A cancelled photo removes its staged entry and type by index; remove with an int
				// removes by position.
				if (requestCode == TipoCaptura.FOTO.getCodigo()) {
					imagens.remove(indiceImagem);
					tiposImagemSelecionados.remove(indiceImagem);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// The staged photo entry, or a gallery entry already added, is undone here too when
			// processing throws.
			if ((requestCode == TipoCaptura.FOTO.getCodigo() || requestCode == TipoCaptura.GALERIA.getCodigo()) && imagens.size() > indiceImagem) {
				// Only removed when an entry exists at indiceImagem, so a failure before anything
				// was added leaves the lists alone.
				imagens.remove(indiceImagem);
				tiposImagemSelecionados.remove(indiceImagem);
			}
		}

		// Whatever the request code, except a barcode scan, the images panel is shown afterwards.
		if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
			// Shows the images panel afterwards, even for a cancelled or failed result.
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		}
	}

	/**
	 * Vincula imagem ao layout de preview para o usuário visualizar as imagens que capturou.
	 */
	private void adicionarPreviewImagem(Bitmap foto, int p) {
		// Inflates one thumbnail with its type label and an icon showing whether the image was
		// already uploaded.
		View preview = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
		preview.setId(View.generateViewId());
		ImageView ivFoto = (ImageView) preview.findViewById(R.id.foto);
		ImageView ivIcon = (ImageView) preview.findViewById(androidx.media.R.id.icon);
		((TextView) preview.findViewById(R.id.tipo)).setText(imagens.get(p).getTipo());
		ivIcon.setImageDrawable(getDrawable(imagens.get(p).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));
		ivFoto.setImageBitmap(foto);
		preview.setOnClickListener(v -> onImagemClicada(v));
		// Inserted at indiceImagem, which callers pass as p as well, keeping the grid in imagens
		// order.
		gridImagens.addView(preview, indiceImagem);
	}

	private void onImagemClicada(View v) {
		int pos = 0;

		// Finds the clicked thumbnail's position in the grid, which matches its index in imagens.
		for (pos = 0; pos < gridImagens.getChildCount(); pos++) {
			if (gridImagens.getChildAt(pos).equals(v)) break;
		}

		mostrarPreviewImagem(pos);
	}

	@Override
	public void onBackPressed() {
		// Saves everything except the signature path, which onPause still writes.
		salvarAtendimento();
		salvarDadosFechamento();
		salvarEtapas();
		salvarImagensSalvas();

		// Clears the keep-screen-on flag set in onCreate, then navigates to the parent screen
		// instead of calling super.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Navega para a Activity pai.
		NavUtils.navigateUpFromSameTask(this);
	}

	/**
	 * Destaca a etapa de conclusão da visita.
	 */
	public void preencherFinalizacao() {
		// Shows the stored closing with an advance button that sends it directly, replacing the
		// confirmation handler.
		preencherPreview();
		FechTransfEndTelefoneUi.setTextoFinalizar(getString(R.string.finalziar_atendimento));
		avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
		avancarPreviewFechamento.setOnClickListener(v -> finalizarPreviewAlternativo(v));
		voltarPreviewFechamento.setVisibility(View.GONE);
		FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
	}

	private void finalizarPreviewAlternativo(View v) {
		enviarFechamento();
	}

	private void finalizarSemAssinaturaObrigatoria(View v) {
		enviarFechamento();
	}

	private void finalizarAposAssinaturaObrigatoria(View v) {
		enviarFechamento();
	}

	private void mostrarEtapaEquipamento() {
		// The equipment flag decides between the equipment list and the yes or no question.
		if (dadosFechamento.isMovimentaEquipamento()) {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		}
	}

	public void onEquipamentosLoaded(List<Equipamento> equipamentos) {
		// Keeps the list and installs a listener and an adapter that wrap it directly, so later
		// adapter removals change equipamentosDisponiveis.
		setEquipamentosDisponiveis(equipamentos);
		equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));

		adapterEquipamentosCliente = new ArrayAdapter<>(FechTransfEndTelefoneActivity.this, android.R.layout.simple_list_item_1,
				equipamentosDisponiveis);

		equipamentoCliente.setAdapter(adapterEquipamentosCliente);

		// dialogCarregando must be set, since it is dismissed unconditionally.
		dialogCarregando.dismiss();
	}

	private void mostrarEtapaEquipamentoCliente() {
		// Flags the client list for resuming when it is shown.
		if (dadosFechamento.isMovimentaEquipamentoCliente()) {
			mostrandoEquipamentoCliente = true;
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		}
	}

	private void mostrarEtapaMaterial() {
		// The material flag decides between the material list and its yes or no question.
		if (dadosFechamento.isMovimentaMaterial()) {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else {
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		}
	}

	private void mostrarEtapaTemMovimentacao() {
		// Images still required and not attached take precedence over the first panel.
		if (fechamentoAtual.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
			imagensAlteradas = Boolean.TRUE;
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		} else {
			FechTransfEndTelefoneUi.exibirEtapas(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		}
	}

	public void mostrarProximaEtapa() {
		// Segue as regras de movimentação de estoque do atendimento.
		if (atendimento.getMovimentaEstoqueAtendimento()) {
			// Equipment rule first: SIM forces movement, another non-NAO value asks, NAO passes to
			// the material rule.
			String movimentaEquipamento = atendimento.getRegraMovimentacao().getMovimentaEquipamento();
			if (!movimentaEquipamento.equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
				if (atendimento.getRegraMovimentacao().getMovimentaEquipamento()
						.equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
					dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
				} else {
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
				}
			} else {
				// Material rule: SIM forces movement and loads materials, another non-NAO value
				// asks, NAO skips to the ninth panel.
				if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
						.equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
						dadosFechamento.setMovimentaMaterial(Boolean.TRUE);
						verificarMaterial();

						FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
					} else {
						FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
					}
				} else {
					FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
				}
			}
		} else {
			// An order that moves no stock explains this and goes to the ninth panel.
			Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
			FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		}
	}

	/**
	 * Carrega o Equipamento selecionado após a  consulta.
	 */
	public void carregarEquipamentosTecnico(PatrimonioTecnico equipamentosTecnico) {
		if (equipamentosAutoComplete != null) {
			// Source of the list: the helper's result when it has equipment, else the repository
			// by owner and SAP branch for SAP logins, else by owner.
			List<Equipamento> equipamentos = equipamentosTecnico != null && equipamentosTecnico
					.getEquipamentos() != null ? equipamentosTecnico.getEquipamentos() : this.login.getIntegraSap() ? EquipamentoRepository
					.findActiveByOwnerAndNumber(this.login.getCodTecnico(), this.atendimento.getFilialSapTecnico()) : EquipamentoRepository
					.findActiveByOwner(this.login.getCodTecnico());


			adapterAutoComplete = new EquipmentAdapter(
					this,
					android.R.layout.simple_list_item_1,
					equipamentos
			);

			equipamentosAutoComplete.setAdapter(adapterAutoComplete);
			// Suggestions appear from the first typed character.
			equipamentosAutoComplete.setThreshold(1);

			equipamentosAutoComplete
					.setOnItemClickListener((parent, view, position, id) -> onAutoCompleteItemClick(parent, view, position, id));
		}

		try {
			// dialogVerificacao is dismissed if set; failures are only printed.
			if (dialogVerificacao != null) {
				dialogVerificacao.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seleciona o equipamento escolhido no autocomplete e o adiciona.
	 */
	private void onAutoCompleteItemClick(AdapterView<?> parent, View view, int p, long id) {
		// Stores the picked item and adds it right away through the same path as the add button.
		equipamentoAutoComplete = adapterAutoComplete.getItem(p);
		adicionaEquipamentoEvent();
	}

	/**
	 * Abre o leitor de código de barras para obter número de série dos equipamentos.
	 */
	@OnClick(R.id.abrirLeitorMovEquip)
	public void abrirLeitorMovEquipEvent() {
		// The flag lets onActivityResult accept the scan and makes atualizarVisibilidadeBotoes
		// resume at the images panel meanwhile.
		lendoCodigoBarras = true;
		BarcodeScanner.startScan(this);
	}

	/**
	 * Abre o cadastro de equipamento de retirada.
	 */
	@OnClick(R.id.criarEquipamento)
	public void criarEquipamentoEvent() {
		imagensAlteradas = Boolean.FALSE;
		mostrandoEquipamentoCliente = true;
		// Opens the removal equipment registration fragment with tag CASAP.
		CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap())
				.show(getSupportFragmentManager(), "CASAP");
	}

	@OnClick(R.id.lay_selectPOIForm_femto_tel)
	public void visualizarOSEvent() {
		// Opens the signed service order through SignedOsViewer.
		SignedOsViewer.openSignedOs(this, login, atendimento);
	}

	@OnClick(R.id.verificarEquip)
	public void verificarEquipamentoEvent() {
		imagensAlteradas = Boolean.FALSE;
		mostrandoEquipamentoCliente = true;

		VerificaEquipamentoFragment.newInstance(
				"Verificar Equipamento SAP",
				atendimento.getCodCliente(),
				login.getIntegraSap()
		).show(getSupportFragmentManager(), "VESAP");
	}

	@OnClick(R.id.assinarNovamente)
	public void assinarNovamenteEvent() {
		// Re-signing is allowed only while no signature is stored.
		if (!assinaturaSalva) {
			SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
		}
	}

	@OnClick(R.id.selecionar_material)
	public void selecionarMaterialEvent() {
		// Opens material selection for the technician's SAP branch.
		MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
	}

	public void setDialogCarregando(Dialog dialog) {
		this.dialogCarregando = dialog;
	}

	public void setDialogEnvio(Dialog dialog) {
		this.dialogEnvio = dialog;
	}

	public void setDialogSelecao(Dialog dialog) {
		this.dialogSelecao = dialog;
	}

	/**
	 * Set from outside when a signature is captured; salvarAssinatura later stores its path.
	 */
	public void setArquivoAssinatura(File arquivoAssinatura) {
		this.arquivoAssinatura = arquivoAssinatura;
	}

	public void setAssinaturaSalva(boolean assinaturaSalva) {
		this.assinaturaSalva = assinaturaSalva;
	}

	/**
	 * Lets helpers set the images resume flag that atualizarVisibilidadeBotoes reads.
	 */
	public void setImagensAlteradas(Boolean imagensAlteradas) {
		this.imagensAlteradas = imagensAlteradas;
	}

	public void setEquipamentoAutoComplete(Equipamento equipamentoAutoComplete) {
		this.equipamentoAutoComplete = equipamentoAutoComplete;
	}

	public void setAssinada(Boolean assinada) {
		this.assinada = assinada;
	}

	public List<Material> getMateriaisMovimentados() {
		return materiaisMovimentados;
	}

	public void removerMaterial(Material material) {
		if (material != null) {
			int i = 0;

			// Finds the first material with the same code and removes it by index.
			while (i < materiaisMovimentados.size()) {
				if (materiaisMovimentados.get(i).getCodMaterial().longValue() != material.getCodMaterial().longValue()) {
					i++;
				} else {
					break;
				}
			}


			materiaisMovimentados.remove(i);
		}

		// The list is refreshed even when the material is null.
		RecyclerView.Adapter adapter = materiaisLista.getAdapter();
		Objects.requireNonNull(adapter);
		((MaterialAdapter) adapter).setMaterials(materiaisMovimentados);
		materiaisLista.getAdapter().notifyDataSetChanged();
	}

	public void salvarAssinatura() {
		// Stores the signature path only when a file exists.
		if (arquivoAssinatura != null) {
			imagensSalvas.setCaminhoAssinatura(arquivoAssinatura.getAbsolutePath());
			salvarImagensSalvas();
		}
	}

	/**
	 * Retira o equipamento da lista movimentada e o devolve ao autocomplete.
	 */
	public void adicionarEquipamentoMovimentado(Equipamento equipamento) {
		// Removes the equipment from the chosen list by product code and puts it back into the
		// autocomplete so it can be chosen again.
		if (equipamento != null) {
			int i = 0;

			while (i < equipamentosMovimentados.size()) {
				if (equipamentosMovimentados.get(i).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
					break;
				}
				i++;
			}


			equipamentosMovimentados.remove(i);

			adicionarAoAutoComplete(equipamento);
		}

		RecyclerView.Adapter adapter = equipamentosLista.getAdapter();
		Objects.requireNonNull(adapter);
		((InstallEquipmentAdapter) adapter).setEquipments(equipamentosMovimentados);
		equipamentosLista.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Retira o equipamento da lista do cliente e o devolve ao spinner.
	 */
	public void adicionarEquipamentoCliente(Equipamento equipamento) {
		// Removes the item from the client list and returns it to the spinner's choices.
		if (equipamento != null) {
			int i = 0;

			while (i < equipamentosCliente.size()) {
				// Both branches compare product codes the same way, so the SAP setting does not
				// change which item matches.
				if (this.login.getIntegraSap() ? equipamentosCliente.get(i).getCodProduto().longValue() != equipamento
						.getCodProduto().longValue() : equipamentosCliente.get(i).getCodProduto().longValue() != equipamento.getCodProduto().longValue()) {
					i++;
				} else {
					break;
				}
			}

			equipamentosCliente.remove(i);

			adicionarAoAdapterCliente(equipamento);
		}

		RecyclerView.Adapter adapter = equipamentosClienteLista.getAdapter();
		Objects.requireNonNull(adapter);
		((SupportEquipmentAdapter) adapter).setEquipments(equipamentosCliente);
		equipamentosClienteLista.getAdapter().notifyDataSetChanged();
	}

	public void setTiposImagem(List<String> tipos) {
		// Replaces the offered image types; the selection dialog uses the new list the next time
		// it opens.
		tiposImagem = tipos;
	}


	public void adicionarClienteDireto(Equipamento equipamento) {
		// Appends without the duplicate check of adicionaEquipamentoClienteEvent and without
		// touching the spinner adapter.
		equipamentosCliente.add(equipamento);
		RecyclerView.Adapter adapter = equipamentosClienteLista.getAdapter();
		Objects.requireNonNull(adapter);
		((SupportEquipmentAdapter) adapter).setEquipments(equipamentosCliente);
		equipamentosClienteLista.getAdapter().notifyDataSetChanged();
	}
}
