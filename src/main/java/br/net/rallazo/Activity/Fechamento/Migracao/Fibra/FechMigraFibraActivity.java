/*
 * Runs the closing of a fiber migration visit as a sequence of steps on one screen. The technician
 * picks a closing type, confirms the mapped box and output, enters MAC, seal and signal, and
 * optionally provisions before activating the plan. Photos, stock movement, an observation, a
 * preview, a signature and the send follow. onCreate loads the login and the visit; onStart
 * reloads the per-visit records each time the screen returns. Click and text handlers change those
 * records in memory and write them back at once or in onPause and onBackPressed. Remote work goes
 * to helpers such as FechamentoMigracao, FibraActivation, TecnicoSync and RealizaProvisionamento,
 * which reach this screen through its public getters, setters and callback methods.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Fibra;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextWatcher;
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

import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoFragment;
import br.net.rallazo.Activity.Migracao.Helpers.FechamentoMigracaoChecks;
import br.net.rallazo.Activity.Migracao.Helpers.FechamentoMigracaoDialogs;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.MacAddressWatcher;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.MigrationSelectionListener;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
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
import br.net.rallazo.Util.signature.SignatureDialogHelper;
import br.net.rallazo.Util.signature.SignedOsViewer;
import br.net.rallazo.Util.equipment.EquipmentSearch;
import br.net.rallazo.Util.equipment.MaterialSelectionDialog;
import br.net.rallazo.Util.barcode.BarcodeScanner;
import br.net.rallazo.api.ApiEndpoints;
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
import br.net.rallazo.activation.fibra.FibraActivation;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;
import br.net.rallazo.movement.adapter.SupportEquipmentAdapter;
import br.net.rallazo.stock.adapter.OnuAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Closing screen for a fiber migration visit. Each step is a CardView switched by
 * FechMigraFibraVisibility.applyCardsVisibility, whose thirteen arguments are positional. From the local
 * names used in this class, the zero-based positions are: 0 the step shown while the plan is not
 * active, 1 enviarFechamento, 2 images, 3 and 4 equipment yes/no and list, 5 and 6 material yes/no
 * and list, 7 and 8 client equipment yes/no and list, 9 observation, 10 preview, 11 signature, 12
 * signed OS. State lives in Atendimento plus four records keyed by the visit code (AtivarPlano,
 * Etapas, DadosFechamento, ImagensSalvas). Changes are written back through the salvar* methods so
 * onStart reloads the same data.
 */
public class FechMigraFibraActivity extends AppCompatActivity {

	@BindView(R.id.equipamentosSpinner)
	AutoCompleteTextView equipamentosAutoComplete;
	@BindView(R.id.equipamentoCliente)
	Spinner equipamentoCliente;
	@BindView(R.id.equipamentosClienteLista)
	RecyclerView equipamentosClienteLista;
	@BindView(R.id.equipamentosClientePreview)
	TextView equipamentosClientePreview;
	@BindView(R.id.groupSimNaoEquiCliente)
	RadioGroup groupSimNaoEquiCliente;
	@BindView(R.id.avancarTemMovimentacaoEquiCliente)
	Button avancarTemMovimentacaoEquiCliente;
	@BindView(R.id.addImageDocumento)
	LinearLayout addImageDocumento;
	@BindView(R.id.voltarImagem)
	Button voltarImagem;
	@BindView(R.id.voltarTemMovimentacao)
	Button voltarTemMovimentacao;
	@BindView(R.id.previewAssinatura)
	ImageView previewAssinatura;
	@BindView(R.id.anexarImagemPreview)
	TextView anexarImagemPreview;
	@BindView(R.id.avancarImagem)
	Button avancarImagem;
	@BindView(R.id.gridDocumentos)
	GridLayout gridImagens;
	@BindView(R.id.avancarDadosMapeamento)
	Button avancarDadosMapeamento;
	@BindView(R.id.provisionarEquipamento)
	Button provisionarEquipamento;
	@BindView(R.id.dadosMapeamento1)
	LinearLayout dadosMapeamento;
	@BindView(R.id.avancarEquipamento)
	Button avancarEquipamento;
	@BindView(R.id.voltarEquipamento)
	Button voltarEquipamento;
	@BindView(R.id.avancarMaterial)
	Button avancarMaterial;
	@BindView(R.id.materiaisLista)
	RecyclerView materiaisLista;
	@BindView(R.id.voltarMaterial)
	Button voltarMaterial;
	@BindView(R.id.fornecedor)
	Spinner fornecedorSpinner;
	@BindView(R.id.macTextLayout)
	LinearLayout macTextLayout;
	@BindView(R.id.macSelLayout)
	LinearLayout macSelLayout;
	@BindView(R.id.testeConexaoLayout)
	LinearLayout testeConexaoLayout;
	@BindView(R.id.confirmadoCaixa)
	ImageView confirmadoCaixa;
	@BindView(R.id.confirmadoSaida)
	ImageView confirmadoSaida;
	@BindView(R.id.groupSimNao)
	RadioGroup groupSimNao;
	@BindView(R.id.avancarTemMovimentacao)
	Button avancarTemMovimentacao;
	@BindView(R.id.modeloEquipamentoLayout)
	LinearLayout modeloEquipamentoLayout;
	@BindView(R.id.voltarTesteConexao)
	Button voltarTesteConexao;
	@BindView(R.id.verficarNovamente)
	Button verficarNovamente;
	@BindView(R.id.verificarEquipamento)
	Button verificarEquipamento;
	@BindView(R.id.avancarPreviewFechamento)
	Button avancarPreviewFechamento;
	@BindView(R.id.voltarPreviewFechamento)
	Button voltarPreviewFechamento;
	@BindView(R.id.voltarVerificaConexao)
	Button voltarVerificaConexao;
	@BindView(R.id.alterarCaixa)
	Button alterarCaixa;
	@BindView(R.id.voltarObservacaoFechamento)
	Button voltarObservacaoFechamento;
	@BindView(R.id.avancarObservacaoFechamento)
	Button avancarObservacaoFechamento;
	@BindView(R.id.criarEquipamento)
	Button criarEquipamento;
	@BindView(R.id.dadosMapeamento)
	CardView dadosMapeamentoCard;
	@BindView(R.id.tipoFechamento)
	Spinner tipoFechamento;
	@BindView(R.id.verificaConexao)
	CardView verificaConexaoCard;
	@BindView(R.id.imagensFechamento)
	CardView imagensFechamentoCard;
	@BindView(R.id.visualizarOSAssinada)
	CardView visualizarOSAssinadaCard;
	@BindView(R.id.assinaturaFechamento)
	CardView assinaturaFechamentoCard;
	@BindView(R.id.errorConexaoLabel)
	TextView errorConexaoLabel;
	@BindView(R.id.errorVerificaConexao)
	TextView errorVerificaConexao;
	@BindView(R.id.macOnu)
	TextView macOnu;
	@BindView(R.id.saidaPreview)
	TextView saidaPreview;
	@BindView(R.id.descricaoSaida)
	TextView descricaoSaida;
	@BindView(R.id.caixaPreview)
	TextView caixaPreview;
	@BindView(R.id.descricaoCaixa)
	TextView descricaoCaixa;
	@BindView(R.id.macOnuPreview)
	TextView macOnuPreview;
	@BindView(R.id.naoMovEquiCliente)
	RadioButton naoMovEquiCliente;
	@BindView(R.id.simMovEquiCliente)
	RadioButton simMovEquiCliente;
	@BindView(R.id.naoMov)
	RadioButton naoMov;
	@BindView(R.id.simMov)
	RadioButton simMov;
	@BindView(R.id.movimentaEquipamentos)
	CardView movimentaEquipamentosCard;
	@BindView(R.id.movimentaMateriais)
	CardView movimentaMateriaisCard;
	@BindView(R.id.obsFechamentoInsCon)
	EditText obsFechamentoInsCon;
	@BindView(R.id.finalizarAtendimento)
	Button finalizarAtendimento;
	@BindView(R.id.confirmarCaixa)
	Button confirmarCaixa;
	@BindView(R.id.confirmarSaida)
	Button confirmarSaida;
	@BindView(R.id.dataHoraChegada)
	TextView dataHoraChegada;
	@BindView(R.id.voltarEquipamentoCliente)
	Button voltarEquipamentoCliente;
	@BindView(R.id.modeloEquipamento)
	EditText modeloEquipamento;
	@BindView(R.id.qualidadeSinal)
	EditText qualidadeSinal;
	@BindView(R.id.equipamentosPreview)
	TextView equipamentosPreview;
	@BindView(R.id.materiaisPreview)
	TextView materiaisPreview;
	@BindView(R.id.observacaoPreview)
	TextView observacaoPreview;
	@BindView(R.id.voltarTemMovimentacaoEquiCliente)
	Button voltarTemMovimentacaoEquiCliente;
	@BindView(R.id.lacre)
	EditText lacre;
	@BindView(R.id.lacrePreview)
	TextView lacrePreview;
	@BindView(R.id.macOnuText)
	EditText macOnuText;
	@BindView(R.id.equipamentosLista)
	RecyclerView equipamentosLista;
	@BindView(R.id.voltarTemMovimentacaoMaterial)
	Button voltarTemMovimentacaoMaterial;
	@BindView(R.id.avancarTemMovimentacaoMaterial)
	Button avancarTemMovimentacaoMaterial;
	@BindView(R.id.groupSimNaoMaterial)
	RadioGroup groupSimNaoMaterial;
	@BindView(R.id.naoMovMaterial)
	RadioButton naoMovMaterial;
	@BindView(R.id.simMovMaterial)
	RadioButton simMovMaterial;
	@BindView(R.id.observacaoFechamento)
	CardView observacaoFechamentoCard;
	@BindView(R.id.movimentaEquipamentosCliente)
	CardView movimentaEquipamentosClienteCard;
	@BindView(R.id.previewFechamento)
	CardView previewFechamentoCard;
	@BindView(R.id.avancarEquipamentoCliente)
	Button avancarEquipamentoCliente;
	@BindView(R.id.temMovimentacaoEquipamento)
	CardView temMovimentacaoEquipamentoCard;
	@BindView(R.id.temMovimentacaoEquipamentoCliente)
	CardView temMovimentacaoEquipamentoClienteCard;
	@BindView(R.id.temMovimentacaoMaterial)
	CardView temMovimentacaoMaterialCard;
	@BindView(R.id.sinalPreview)
	TextView sinalPreview;
	@BindView(R.id.drawer)
	DrawerLayout drawer;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	/**
	 * Public flag read by atualizarStatusCaixa. The warning about missing mapping can be shown
	 * only while this flag is true, together with unconfirmed box and output, a resolved closing
	 * and an activation step not yet done.
	 */
	public boolean alertaMapeamentoExibido;
	private List<Equipamento> equipamentosDisponiveis;
	private FornecedorEquipamento fornecedorSelecionado;
	private ArrayAdapter<Equipamento> equipamentoAdapter;
	private List<Equipamento> equipamentosTecnico;
	private EquipmentAdapter equipamentoAutoCompleteAdapter;
	private Atendimento atendimento;
	private Login login;
	/**
	 * Spinner index of the chosen closing type. It stays null until carregarTiposFechamento
	 * matches a stored closing or the user picks one; onMigrationItemSelected also writes the
	 * index to dadosFechamento.
	 */
	private Integer fechamentoPosicao;
	private Etapas etapas;
	private AtivarPlano ativarPlano;
	private DadosFechamento dadosFechamento;
	private final int maxImagens = 6;
	/**
	 * imagemContador counts the preview tiles in gridImagens. It is also the index in imagens
	 * where the next camera result is expected, so it must move in step with that list. onuPosicao
	 * is the list position of the last confirmed ONU and is used to scroll the picker back to it.
	 */
	private int imagemContador = 0, onuPosicao;
	private Equipamento onuSelecionada;
	/**
	 * Kept in the same order as the gridImagens children, so a tile's grid index is the index of
	 * its ImagemFechamento. mostrarPreviewImagem and excluirImagem rely on this.
	 */
	private List<ImagemFechamento> imagens;
	private ImagensSalvas imagensSalvas;
	/**
	 * While aguardandoFoto is true, the router keeps the image card in front.
	 * finalizarAtendimentoEvent requires assinaturaCarregada, and the signature dialog opens only
	 * while both assinaturaCarregada and assinaturaSalva are false.
	 */
	private boolean aguardandoFoto = false, assinaturaCarregada = false;
	private String tipoImagemAtual;
	private File assinaturaFile;
	private StatusTecnicoAtendimento statusTecnico;
	/**
	 * Image types offered as radio buttons in abrirDialogoImagem. The list starts from
	 * Functions.getTiposImagensPadroes and can be replaced through setTiposImagens.
	 */
	private List<String> tiposImagens = Functions.getTiposImagensPadroes();
	/**
	 * Holds one type string per attached image, in the order they were attached.
	 * avancarImagemEvent checks it against the closing's required types, so every add and every
	 * delete of an image edits this list too.
	 */
	private List<String> tiposImagensSelecionados;
	private List<Equipamento> equipamentos;
	private List<Material> materiais;
	private List<Equipamento> equipamentosCliente;
	private Equipamento equipamentoClienteSelecionado;
	private FusedLocationProviderClient locationClient;
	private Location localizacaoAtual;
	private LocationRequest locationRequest;
	private LocationCallback locationCallback;
	/**
	 * Item picked in the autocomplete or passed to setEquipamentoSelecionado.
	 * adicionaEquipamentoEvent needs it non-null and the autocomplete text non-blank.
	 */
	private Equipamento equipamentoSugerido;
	private List<Caixa> caixas;
	private List<Saida> saidas;
	private Caixa caixaSelecionada;
	private Saida saidaSelecionada;
	private Justificativa justificativaSelecionada;
	/**
	 * The confirmation flags live only in memory. atualizarStatusCaixa sets both from the stored
	 * output code when the screen opens, and confirmarAlteracaoCaixa clears them after a box
	 * change. salvarAtivacao requires both when the closing validates mapping.
	 */
	private boolean caixaConfirmada = false,
		  saidaConfirmada = false, assinaturaSalva = false;
	private List<Justificativa> justificativas = new ArrayList<>();
	/**
	 * leitorMovEquip routes barcode results in onActivityResult: false fills the MAC field, true
	 * searches stock equipment. movimentacaoCliente marks the client-equipment list as in
	 * progress, so the router and the image loader keep that step in front.
	 */
	private boolean verificacaoPendente = false,
		  leitorMovEquip = false, movimentacaoCliente = false;
	private Fechamento fechamento;
	private Unbinder unbinder;

	/**
	 * These dialogs are built elsewhere and handed in through the setters below. Each show or
	 * dismiss in this class assumes the matching setter already ran.
	 */
	private Dialog dialogImagens, dialogEquipamentos, dialogBuscaCaixa, dialogAssinatura,
		  dialogEnvio, dialogFinalizar, dialogCarregamento, dialogCarregamentoAtivacao, dialogCaixas,
		  dialogEquipamentoSap, dialogSalvarFechamento, dialogConfirmacao, dialogMateriais;

	/**
	 * Copies the typed activation fields into ativarPlano and validates them. When they are
	 * complete, it saves all records and then either opens provisioning (provisionar true) or
	 * activates the plan through FibraActivation. It is called from the provisioning answer, from
	 * the "activate without provisioning" answer and from avancarDadosMapeamentoEvent.
	 */
	private void salvarAtivacao(boolean provisionar) {
		// Coordinates change only once the location callback has delivered a fix; otherwise the
		// stored values stay.
		if (localizacaoAtual != null) {
			ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
			ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
		}
		// Values are trimmed before they are stored, so the blank checks below treat
		// whitespace-only input as empty.
		ativarPlano.getDadosAtivacao().setLacre(lacre.getText().toString().trim());
		ativarPlano.getDadosAtivacao().setMaconu(macOnuText.getText().toString().trim());
		ativarPlano.getDadosAtivacao().setSinalColetado(qualidadeSinal.getText().toString().trim());
		ativarPlano.getDadosAtivacao().getModeloEquipamento().setModelo(modeloEquipamento.getText().toString().trim());

		// The chosen box and output are copied from the mapping only for a reserved output at a
		// non-condominium address. The CM ids come along only when isIntegraConnectMaster is true.
		if (!atendimento.getEnderecoContrato().isCondominio() && atendimento.getReservaSaida()) {
			ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());
			ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
			ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoCaixa());
			if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
				ativarPlano.getDadosAtivacao().setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
				ativarPlano.getDadosAtivacao().setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
				ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
			}
		}

		// The closing id is set before validation because the check below requires it to be
		// non-null.
		ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());

		// The check needs a non-blank signal, seal and MAC and a closing id. When any supplier is
		// listed, it also needs a non-blank model and a supplier id. The mapping clause refuses
		// when the output is reserved, the closing validates mapping and the address is not a
		// condominium, unless a chosen output id exists and both box and output are confirmed.
		// Example: reserved, validated, not a condominium, output id set, box confirmed but output
		// not, so the clause is false and the warning appears.
		if (ativarPlano != null && ativarPlano.getDadosAtivacao() != null
			  && !(atendimento.getReservaSaida() && fechamento.getValidaMapeamento() && !(ativarPlano.getDadosAtivacao().getIdSaidaCaixaEscolhida() != null && (caixaConfirmada && saidaConfirmada)) && !atendimento.getEnderecoContrato().isCondominio())
			  && ativarPlano.getDadosAtivacao().getSinalColetado() != null
			  && !ativarPlano.getDadosAtivacao().getSinalColetado().trim().equals("")
			  && ativarPlano.getDadosAtivacao().getIdFechamento() != null
			  && ativarPlano.getDadosAtivacao().getLacre() != null
			  && !ativarPlano.getDadosAtivacao().getLacre().trim().equals("")
			  && ativarPlano.getDadosAtivacao().getMaconu() != null
			  && !ativarPlano.getDadosAtivacao().getMaconu().trim().equals("")
			  && (atendimento.getFornecedorEquipamentos().size() <= 0 || (
			  ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() != null &&
					!ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo().trim().equals("") &&
					ativarPlano.getDadosAtivacao().getModeloEquipamento().getIdFornecedor() != null))) {

			// MAC and seal reach dadosFechamento only after validation passes, so a failed attempt
			// leaves the closing record as it was.
			dadosFechamento.setMacOnu(macOnuText.getText().toString().trim());
			dadosFechamento.setLacre(lacre.getText().toString().trim());
			if (atendimento.getReservaSaida()) {
				dadosFechamento.setCodSaida(atendimento.getDadosMapeamento().getCodSaida());
				if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
					dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
					dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
					dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
				}
			}
			// For the "OZ_MAP" mapping integrator, the box and port codes, port number, both
			// descriptions and the full contract address are mirrored into the activation record's
			// integrated-mapping block.
			if (atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null) {
				if (atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {
					Log.i("Tag", "Entrou OZMAP ativarPlano FechSupFibraActivity");
					String codigoCaixaOzMap = atendimento.getDadosMapeamento().getCodCaixa();
					String codigoPortaOzMap = atendimento.getDadosMapeamento().getCodSaida();
					String numeroPortaOzMap = atendimento.getDadosMapeamento().getNumeroPorta();
					String descricaoCaixaOzMap = atendimento.getDadosMapeamento().getDescricaoCaixa();
					String descricaoPortaOzMap = atendimento.getDadosMapeamento().getDescricaoSaida();
					String nomeOzMap = atendimento.getEnderecoContrato().enderecoCompleto();

					ativarPlano.getDadosMapeamentoIntegrado().setCodigoCaixa(codigoCaixaOzMap);
					ativarPlano.getDadosMapeamentoIntegrado().setCodigoPorta(codigoPortaOzMap);
					ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(numeroPortaOzMap);
					ativarPlano.getDadosMapeamentoIntegrado().setDescricaoCaixa(descricaoCaixaOzMap);
					ativarPlano.getDadosMapeamentoIntegrado().setDescricaoPorta(descricaoPortaOzMap);
					ativarPlano.getDadosMapeamentoIntegrado().setEndereco(nomeOzMap);
				}
			}

			// Keeps the visit's MAC equal to the closing record's, so preencherDadosCaixa can
			// restore it from either one.
			atendimento.setMac_onu(dadosFechamento.getMacOnu());

			// All four records are saved before provisioning or activation starts. Those flows
			// read this screen through its getters, and a later onStart reloads the same values.
			salvarEtapas();
			salvarDadosFechamento();
			salvarAtivacaoPlano();
			salvarAtendimento();

			if (provisionar) {
				// The box code is null when the visit has no mapping data. fornecedorSelecionado
				// is expected to be set here, because the provision button is shown only after
				// onFornecedorSelecionado picks a provisioning supplier.
				String caixa = atendimento.getDadosMapeamento() != null ? atendimento.getDadosMapeamento().getCodCaixa() : null;
				RealizaProvisionamento.newInstance(this,
					  atendimento.getCodAtendimento(),
					  atendimento.getNomeCliente(),
					  atendimento.getWifiUsuario(),
					  atendimento.getWifiSenha(),
					  false,
					  fornecedorSelecionado.getTipoEquipamento(),
					  atendimento.getFornecedorEquipamentos(),
					  atendimento.getCodContrato(),
					  atendimento.getEnderecoContrato().getIdCidade(),
					  caixa
				).show(getSupportFragmentManager(), "");
			} else {
				// Without provisioning, the plan is activated directly with the current login.
				FibraActivation.activatePlan(this, login);
			}
		} else {
			// Any missing field ends here, and nothing has been saved.
			Functions.alertInfor(drawer, "Você deve preencher todos os campos.");
		}
	}

	/**
	 * Back navigation into the equipment step. It shows the equipment list (position 4) when
	 * dadosFechamento already records equipment movement, otherwise the yes/no question (position
	 * 3).
	 */
	private void atualizarBotoesEquipamentos() {
		if (dadosFechamento.getMovimentouEquipamento()) {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		} else {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		}
	}

	/**
	 * Accepts the box chosen in the add-box dialog. It copies box, output and port number into the
	 * visit's mapping; with isIntegraConnectMaster it also sets the location, uses the box code as
	 * component id and the output code as port id. The confirm buttons are shown again, so the new
	 * pair must still be confirmed before activation. The change button is rewired to
	 * alterarCaixaClick.
	 */
	private void confirmarNovaCaixa(Dialog dialogCaixa, View v) {
		atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
		atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
		atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
		atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
		atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());
		if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
			atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
			atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
			atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
		}

		salvarAtendimento();
		preencherDadosCaixa();
		confirmarCaixa.setVisibility(VISIBLE);
		confirmarSaida.setVisibility(VISIBLE);

		alterarCaixa.setText(R.string.alterar_caixa);
		alterarCaixa.setOnClickListener(this::alterarCaixaClick);

		dialogCaixa.dismiss();
	}

	/**
	 * Back navigation into the client-equipment step. When movement was chosen, it also sets
	 * movimentacaoCliente so the router and carregarImagensSalvas keep that list in front;
	 * otherwise the yes/no question comes back.
	 */
	private void atualizarBotoesClienteMaterial() {
		if (dadosFechamento.getMovimentouEquipamentoCliente()) {
			movimentacaoCliente = true;
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
		} else {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
		}
	}

	/**
	 * Picks the one card to show from the persisted Etapas, the closing type and the in-memory
	 * flags; onMigrationItemSelected calls it on every closing-type choice. A closing code of -100
	 * hides all thirteen cards.
	 */
	private void atualizarBotoesFechamento() {
		if (fechamento.getCodFechamento().longValue() == -100L) {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		} else {
			int assinaturaCard;
			int osAssinadaCard;
			// Branch for an OS not yet signed. A signed OS skips everything and lands on the
			// signed-OS card at the end.
			if (!etapas.getOsAssinada()) {
				// Closings that FechamentoMigracaoChecks does not treat as resolved skip
				// activation and stock movement. They go from observation to optional images to
				// preview.
				if (!FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)) {
					voltarImagem.setVisibility(VISIBLE);
					voltarObservacaoFechamento.setVisibility(GONE);
					// Before the closing step is done, aguardandoFoto decides between the image
					// card and the observation card. The preview button reads "finalizar" without
					// an arrow.
					if (!etapas.getFechamento()) {
						int imagensCard;
						int observacaoCard;
						if (!aguardandoFoto) {
							imagensCard = GONE;
							observacaoCard = VISIBLE;
						} else {
							voltarImagem.setVisibility(VISIBLE);
							imagensCard = VISIBLE;
							observacaoCard = GONE;
						}
						FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, imagensCard, GONE, GONE, GONE, GONE, GONE, GONE, observacaoCard, GONE, GONE, GONE);
						FechMigraFibraVisibility.setPreviewText(getString(R.string.finalziar_atendimento));
						avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
						return;
					}
					// With the closing step done, the preview is filled from stored data. Its
					// button sends straight away through finalizarSemAssinatura and its back
					// button is hidden.
					if (!etapas.getOsAssinada()) {
						//Preenche o preview
						preencherPreviewFinal();
						FechMigraFibraVisibility.setPreviewText(getString(R.string.finalziar_atendimento));
						avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
						avancarPreviewFechamento.setOnClickListener(this::finalizarSemAssinatura);
						voltarPreviewFechamento.setVisibility(GONE);
						FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
						return;
					}
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
					return;
				}
				// From here on the closing is resolved, so the observation card gets its back
				// button into stock movement.
				voltarObservacaoFechamento.setVisibility(VISIBLE);
				if (!etapas.getFechamento()) {
					voltarImagem.setVisibility(GONE);
					// Reads as (status not null and HABILITADO) or activation step done, because
					// && binds tighter than ||. With an active plan the first true flag wins:
					// pending photo, then client list, then equipment scanner list, then stock
					// movement when images are attached or not required, else the image card.
					// Example: active plan, no flags, images required but missing gives the image
					// card. Without an active plan, card 0 is shown.
					if (atendimento.getStatusContrato() != null && atendimento.getStatusContrato().equals(SituacaoHabilitacao.HABILITADO.getDescricao()) || etapas.getAtivarPlano()) {
						if (aguardandoFoto) {
							FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
						} else if (movimentacaoCliente) {
							FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
						} else if (leitorMovEquip) {
							FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
						} else if (etapas.getAnexarImagem() || !fechamento.getImagensConclusaoVisita()) {
							exibirEtapaMovimentacao();
						} else {
							FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
						}
					} else {
						FechMigraFibraVisibility.applyCardsVisibility(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
					}

					//Muda o texto do botão
					FechMigraFibraVisibility.setPreviewText(getString(R.string.avancar));
					// Until the closing step is done, the preview button advances instead of
					// finishing, so it carries the proceed arrow.
					avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
					return;
				}
				//Preenche o preview
				preencherPreviewFinal();
				// Without a mandatory digital signature, the preview button sends directly through
				// enviarFechamentoClick and back is hidden, since the closing record is already
				// built.
				if (!fechamento.getAssinaturaDigitalObrigatoria()) {
					FechMigraFibraVisibility.setPreviewText(getString(R.string.finalziar_atendimento));
					avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
					avancarPreviewFechamento.setOnClickListener(this::enviarFechamentoClick);
					voltarPreviewFechamento.setVisibility(GONE);
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
					return;
				}
				// Once the signature step is done, the preview sends through enviarAoClicar until
				// the OS is marked signed; after that the signed-OS card is shown.
				if (etapas.getAssinatura()) {
					if (!etapas.getOsAssinada()) {
						FechMigraFibraVisibility.setPreviewText(getString(R.string.finalziar_atendimento));
						avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
						avancarPreviewFechamento.setOnClickListener(this::enviarAoClicar);
						voltarPreviewFechamento.setVisibility(GONE);
						FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
						return;
					}
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
					return;
				}
				// Signature required but not taken: the signature dialog opens only if none was
				// saved or restored from disk, and the signature card is shown.
				if (!assinaturaSalva && !assinaturaCarregada) {
					SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
				}
				assinaturaCard = VISIBLE;
				osAssinadaCard = GONE;
			} else {
				//Está visualizando a OS
				assinaturaCard = GONE;
				osAssinadaCard = VISIBLE;
			}
			// At most one of the last two cards, signature or signed OS, is visible; all earlier
			// steps are hidden.
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, assinaturaCard, osAssinadaCard);
		}
	}

	/**
	 * "Yes" to the provisioning question validates and saves, then opens provisioning.
	 */
	private void onProvisionarSim(DialogInterface dialog, int which) {
		salvarAtivacao(true);
	}

	private void atualizarBotoesMaterial() {
		if (dadosFechamento.getMovimentouMaterial()) {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
		} else {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		}
	}

	/**
	 * Click handler installed by cancelarAlteracaoCaixa. It opens the box-source dialog in add
	 * mode.
	 */
	private void abrirSelecaoCaixa(View v) {
		abrirObtencaoCaixa();
	}

	/**
	 * Back navigation to the step before stock movement. Required images not yet attached set
	 * aguardandoFoto and show the image card. Otherwise the card at position 1 appears, but only
	 * for a provisioning supplier; with no supplier or a non-provisioning one, the cards stay as
	 * they are.
	 */
	private void atualizarBotoesImagens() {
		int enviarFechamento;
		int voltarImagen;
		if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
			aguardandoFoto = true;
			enviarFechamento = GONE;
			voltarImagen = VISIBLE;
		} else {
			if (fornecedorSelecionado == null || !fornecedorSelecionado.isProvisiona()) {
				return;
			}
			enviarFechamento = VISIBLE;
			voltarImagen = GONE;
		}

		FechMigraFibraVisibility.applyCardsVisibility(GONE, enviarFechamento, voltarImagen, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
	}

	/**
	 * "No" to the provisioning question records the refusal in etapas, so
	 * avancarDadosMapeamentoEvent then offers activation without provisioning. The flag is saved
	 * by the next salvarEtapas, for example on pause.
	 */
	private void onProvisionarNao(DialogInterface dialog, int which) {
		etapas.setNaoProvisionado(Boolean.TRUE);
	}

	/**
	 * Cancels the add-box dialog. INVISIBLE rather than GONE keeps the space of the confirm
	 * buttons, and the change button goes back to "adicionar caixa".
	 */
	private void cancelarAlteracaoCaixa(Dialog dialogCaixa, View v) {
		confirmarCaixa.setVisibility(INVISIBLE);
		confirmarSaida.setVisibility(INVISIBLE);

		alterarCaixa.setText(R.string.adicionar_caixa);
		alterarCaixa.setOnClickListener(this::abrirSelecaoCaixa);

		dialogCaixa.dismiss();
	}

	/**
	 * Builds the final closing record once the preview is confirmed; it runs through
	 * salvarFechamentoAsync. It then dismisses that method's progress dialog and either asks for
	 * the signature or sends at once.
	 */
	private void salvarFechamento() {
		// dadosFechamento is normally created in onStart; creating one here keeps the method
		// working if none was loaded.
		if (dadosFechamento == null) {
			dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
		}

		// Same "OZ_MAP" mirroring as in salvarAtivacao, this time into the closing record, so the
		// values sent follow the latest box choice.
		if (atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null) {
			if (atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {
				Log.i("Tag", "FechMigraFibraActivity -> OZ_MAP");
				String codigoCaixaOzMap = atendimento.getDadosMapeamento().getCodCaixa();
				String codigoPortaOzMap = atendimento.getDadosMapeamento().getCodSaida();
				String numeroPortaOzMap = atendimento.getDadosMapeamento().getNumeroPorta();
				String descricaoCaixaOzMap = atendimento.getDadosMapeamento().getDescricaoCaixa();
				String descricaoPortaOzMap = atendimento.getDadosMapeamento().getDescricaoSaida();
				String nomeOzMap = atendimento.getEnderecoContrato().enderecoCompleto();

				dadosFechamento.getDadosMapeamentoIntegrado().setCodigoCaixa(codigoCaixaOzMap);
				dadosFechamento.getDadosMapeamentoIntegrado().setCodigoPorta(codigoPortaOzMap);
				dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(numeroPortaOzMap);
				dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoCaixa(descricaoCaixaOzMap);
				dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoPorta(descricaoPortaOzMap);
				dadosFechamento.getDadosMapeamentoIntegrado().setEndereco(nomeOzMap);
			}
		}

		// Stamps the closing record with IdFilialSap, cost centre, the visit start time and
		// technician code. The start time comes from the status loaded in preencherDadosCaixa. The
		// closing id is that of the type chosen in the spinner.
		dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
		dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
		dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
		dadosFechamento.setCodTecnico(login.getCodTecnico());
		dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
		// With a reserved output, the output code is copied again from the mapping, plus the CM
		// ids when isIntegraConnectMaster is true, in case the box changed after activation.
		if (atendimento.getReservaSaida()) {
			dadosFechamento.setCodSaida(atendimento.getDadosMapeamento().getCodSaida());
			if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
				dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
				dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
				dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
			}
		}

		// MAC and seal are taken from the fields only when the record has none, so values saved
		// earlier, for example by the ONU picker, survive.
		if (dadosFechamento.getMacOnu() == null || dadosFechamento.getMacOnu().trim().equals("")) {
			dadosFechamento.setMacOnu(macOnuText.getText().toString().trim());
		}

		if (dadosFechamento.getLacre() == null || dadosFechamento.getLacre().trim().equals("")) {
			dadosFechamento.setLacre(lacre.getText().toString().trim());
		}

		// Movement lists are written only for resolved closings; for other closing types the
		// movement flags keep whatever was stored.
		if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)) {
			// A "yes" answer with an empty list is stored as no movement. With integraSap the full
			// Material objects are stored; otherwise each becomes code plus quantity, e.g.
			// material 15 with quantity 3 gives MaterialFechamento(15, 3).
			if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
				if (login.getIntegraSap()) {
					if (dadosFechamento.getMovimentouMaterial()) {
						dadosFechamento.setBaixaMaterial(materiais);
					}
				} else {
					List<MaterialFechamento> materiaisDadosFechamento = new ArrayList<>();
					for (Material m : materiais) {
						materiaisDadosFechamento.add(new MaterialFechamento(m.getCodMaterial(), m.getQuantidadeMaterial()));
					}
					dadosFechamento.setMovimentacaoMaterial(materiaisDadosFechamento);
				}
				dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
			} else {
				dadosFechamento.setMovimentouMaterial(Boolean.FALSE);
			}

			// Same rule for installed equipment: full objects with integraSap, otherwise product
			// codes only.
			if (dadosFechamento.getMovimentouEquipamento() && !equipamentos.isEmpty()) {
				if (login.getIntegraSap()) {
					dadosFechamento.setBaixaEquipamento(equipamentos);
				} else {
					List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
					for (Equipamento equipamento : equipamentos) {
						equipamentosFechamento.add(new EquipamentoFechamento(equipamento.getCodProduto()));
					}
					dadosFechamento.setMovimentacaoEquipamento(equipamentosFechamento);
				}
				dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
			} else {
				dadosFechamento.setMovimentouEquipamento(Boolean.FALSE);
			}

			// Returned client equipment follows the same rule. Without integraSap, items that
			// carry both catalog item id and product id keep MAC, cost and both ids; the rest are
			// reduced to the product code.
			if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosCliente.isEmpty()) {
				if (login.getIntegraSap()) {
					dadosFechamento.setDevolucaoEquipamento(equipamentosCliente);
				} else {
					List<EquipamentoFechamento> equipamentosFechamento = new ArrayList<>();
					for (Equipamento equipamentoCliente : equipamentosCliente) {
						if (equipamentoCliente.getIdItemCatalogo() != null && equipamentoCliente.getIdProduto() != null) {
							equipamentosFechamento.add(new EquipamentoFechamento(equipamentoCliente.getMac(), equipamentoCliente.getValorCusto(), equipamentoCliente.getIdProduto(), equipamentoCliente.getIdItemCatalogo()));
						} else {
							equipamentosFechamento.add(new EquipamentoFechamento(equipamentoCliente.getCodProduto()));
						}
					}
					dadosFechamento.setMovimentacaoRetirada(equipamentosFechamento);
				}
				dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
			} else {
				dadosFechamento.setMovimentouEquipamentoCliente(Boolean.FALSE);
			}
		}

		String justificativaLog;
		String observacaoLog;

		// When FechamentoMigracaoChecks allows activation, the justification is the
		// MOTIVO_REAGENDAMENTO template filled with the visit's rescheduling justification (or "")
		// and the closing description. The observation log uses the same template filled with the
		// visit observation.
		if (FechamentoMigracaoChecks.isAtivacaoPermitida(fechamento, ativarPlano)) {
			justificativaLog = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
			String convertJustificativa = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), justificativaLog, fechamento.getDescricaoFechamento());
			dadosFechamento.setJustificativaReagendamento(convertJustificativa);
			String obs = atendimento.getObservacao() != null ? atendimento.getObservacao() : "";

			observacaoLog = String.format(TextoPadrao.MOTIVO_REAGENDAMENTO.getValor(), obs, fechamento.getDescricaoFechamento());
			dadosFechamento.setJustificativaReagendamento(convertJustificativa);
			dadosFechamento.setJustificativaReagendamento(convertJustificativa);
		} else {
			// Client-absent closings with a plan get the TECNICO_REALIZOU_ATENDIMENTO template
			// filled with the justification and the technician name. Any other closing stores an
			// empty justification. In both cases the observation is the text field.
			if (FechamentoMigracaoChecks.isClienteAusenteComPlano(fechamento, ativarPlano)) {
				justificativaLog = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
				String observacaoLogFormatada = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), justificativaLog, login.getNomeTecnico());
				dadosFechamento.setJustificativaReagendamento(observacaoLogFormatada);
			} else {
				dadosFechamento.setJustificativaReagendamento("");
			}
			observacaoLog = obsFechamentoInsCon.getText().toString();
		}
		// obsFechamento receives the formatted or typed text chosen above. The log field always
		// receives the raw text of the observation field.
		dadosFechamento.setObsFechamento(observacaoLog);
		dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

		// Serial and Wi-Fi values are copied only when present, so a null on the visit never
		// clears a value already in the record.
		if (atendimento.getSerialEquipamento() != null) {
			dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
		}
		if (atendimento.getWifiUsuario() != null) {
			dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
		}
		if (atendimento.getWifiSenha() != null) {
			dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
		}

		// Saved before the flow continues, so the send and signature steps read the final record.
		salvarDadosFechamento();

		// Marking the step and disabling the spinner lock the closing type once the record is
		// built.
		etapas.setProvisionado(Boolean.TRUE);
		tipoFechamento.setEnabled(false);
		salvarEtapas();
		dialogSalvarFechamento.dismiss();

		// With a mandatory signature, the dialog opens only when no signature is saved or loaded,
		// and the signature card is shown at the end.
		if (fechamento.getAssinaturaDigitalObrigatoria()) {
			if (!assinaturaSalva && !assinaturaCarregada) {
				SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
			}
		} else {
			// In this branch the signature is not mandatory, so the condition holds and the
			// closing is sent right away, returning before any card change.
			if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano) || !fechamento.getAssinaturaDigitalObrigatoria()) {
				enviarSemMovimentacao();
				return;
			}
			if (!assinaturaSalva && !assinaturaCarregada) {
				SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
			}
		}

		// Reached with a mandatory signature; shows the signature card (position 11).
		FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
	}

	private void enviarAoClicar(View v) {
		enviarSemMovimentacao();
	}

	/**
	 * Restores the signature and image previews from this visit's ImagensSalvas record. A missing
	 * record is created empty and saved at once.
	 */
	private void carregarImagensSalvas() {
		imagensSalvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
		if (imagensSalvas == null) {
			imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
			salvarImagensLocal();
		} else {
			// A stored signature path restores the preview bitmap and marks the signature as both
			// loaded and saved, so the router does not ask for it again.
			if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
				File preview = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
				assinaturaFile = preview;
				if (preview != null) {
					assinaturaCarregada = true;
					assinaturaSalva = true;
					previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(preview.getAbsolutePath()));
				}
			}

			// Images are rebuilt only while the image step is not done. Once every image is
			// uploaded the step closes, and later starts skip this block.
			if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
				// Starts true only for a non-empty list, so an empty record never marks the step
				// as done. Any single image not yet sent turns it false.
				boolean todasimagensEnviadas = imagensSalvas.getImagens().size() > 0;
				for (ImagemSalva imagem : imagensSalvas.getImagens()) {
					if (!imagem.getEnviada()) {
						todasimagensEnviadas = false;
					}
					// Entries whose path is the literal text "null" get no tile.
					if (!imagem.getCaminho().equalsIgnoreCase("null")) {
						File imagemFile = ImageFileUtils.toFile(imagem.getCaminho());
						if (imagemFile != null) {
							boolean novaImagem = true;
							for (ImagemFechamento imagemDoc : imagens) {
								// onStart runs again after the camera or gallery returns, so
								// images already in the list are recognised by file name and not
								// added twice.
								if (imagemDoc.getArquivo().getName().equals(imagemFile.getName())) {
									novaImagem = false;
									break;
								}
							}
							if (novaImagem) {
								// The type is the file name up to its first underscore, e.g.
								// "ABC_1.jpg" gives "ABC". A name without underscores is used
								// whole.
								String tipoFile = imagemFile.getName().split("_").length >= 1 ? imagemFile.getName().split("_")[0] : "PADRAO";
								imagens.add(new ImagemFechamento(imagemFile, tipoFile, imagem.getEnviada()));
								tiposImagensSelecionados.add(tipoFile);
								BitmapFactory.Options options = new BitmapFactory.Options();
								// inSampleSize 4 decodes at a quarter of the width and height, a
								// sixteenth of the pixels, before scaling to the 80 by 80 tile.
								options.inSampleSize = 4;
								adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagem.getCaminho(), options), 80, 80, true), imagemContador);

								imagemContador++;
								// Six tiles is the same cap used in onActivityResult. At that
								// count the add button is hidden; excluirImagem shows it again.
								if (imagemContador >= 6) {
									//Esconde o botão para adicionar a imagem
									addImageDocumento.setVisibility(GONE);
								}
							}
						}
					}
				}
				// The image step stops waiting for a photo once all images are uploaded or the
				// client-equipment list is in progress.
				if (movimentacaoCliente || todasimagensEnviadas) {
					aguardandoFoto = false;
				}
				// The step flag follows the upload state and is saved immediately.
				etapas.setAnexarImagem(todasimagensEnviadas);
				salvarEtapas();
			}
		}
	}

	/**
	 * Fills the closing-type spinner with the visit's closing descriptions in their given order,
	 * then sets up the supplier spinner and the model field. etapas and dadosFechamento must
	 * already be loaded.
	 */
	private void carregarTiposFechamento() {
		List<Fechamento> fechamentos = atendimento.getFechamentos();

		//Adapter para o Spinner
		List<String> tipos = new ArrayList<>();
		for (Fechamento f : fechamentos) {
			tipos.add(f.getDescricaoFechamento());
			// When the closing step is done, the type whose code equals the stored closing id
			// becomes fechamento, and its spinner position is remembered.
			if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null
				  && f.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
				fechamentoPosicao = tipos.size() - 1;
				fechamento = f;
			}
		}

		// Spinner selections are reported through MigrationSelectionListener, which receives this
		// activity.
		tipoFechamento.setOnItemSelectedListener(new MigrationSelectionListener(this));
		ArrayAdapter<String> tiposAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, tipos);
		tiposAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
		tipoFechamento.setAdapter(tiposAdapter);

		// Up to three selections apply in order and the last one wins. First the matched stored
		// closing, then the same again with the spinner locked when the step is done, then the
		// stored spinner position if any.
		if (fechamentoPosicao != null) {
			tipoFechamento.setSelection(fechamentoPosicao);
		}

		if (etapas.getFechamento() && fechamentoPosicao != null) {
			tipoFechamento.setSelection(fechamentoPosicao);
			tipoFechamento.setEnabled(false);
		}

		if (dadosFechamento.getPosicaoTipoFechamento() != null) {
			tipoFechamento.setSelection(dadosFechamento.getPosicaoTipoFechamento());
		}

		//FornecedorEquipamentos
		if (this.atendimento.getFornecedorEquipamentos() != null
			  && !this.atendimento.getFornecedorEquipamentos().isEmpty()
			  && this.atendimento.getFornecedorEquipamentos().size() >= 1) {
			// Sorting by id gives the supplier list a stable order, so a stored spinner position
			// points at the same supplier on every load.
			this.atendimento.getFornecedorEquipamentos().sort(Comparator.comparing(FornecedorEquipamento::getId));

			fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
			ArrayAdapter<FornecedorEquipamento> fornecedorAdapter =
				  new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, this.atendimento.getFornecedorEquipamentos());
			fornecedorAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
			fornecedorSpinner.setAdapter(fornecedorAdapter);

			// A stored supplier position is reused. Otherwise the visit's supplier id is searched,
			// falling back to 0, and that index is stored. Only in this second case does this
			// method assign fornecedorSelecionado.
			if (dadosFechamento.getPositionFornecedor() != null) {
				fornecedorSpinner.setSelection(dadosFechamento.getPositionFornecedor());
			} else {
				if (this.atendimento.getIdFornecedorEquipamento() != null) {
					// Example: suppliers with ids 3, 7 and 9 and visit supplier 7 give position 1;
					// no match gives 0.
					int position = IntStream.range(0, this.atendimento.getFornecedorEquipamentos().size()).filter(this::fornecedorIgualAtual).findFirst().orElse(0);
					fornecedorSpinner.setSelection(position);
					dadosFechamento.setPositionFornecedor(position);
				} else {
					fornecedorSpinner.setSelection(0);
					dadosFechamento.setPositionFornecedor(0);
				}
				fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
			}

			// The model field prefers the visit's non-empty model, then the model stored in the
			// closing record, else empty text.
			modeloEquipamento.setText(this.atendimento.getModeloEquipamento() != null && !this.atendimento.getModeloEquipamento().isEmpty()
				  ? this.atendimento.getModeloEquipamento()
				  : dadosFechamento.getModeloEquipamento() != null ? dadosFechamento.getModeloEquipamento().getModelo() : "");
		} else {
			// With no suppliers there is nothing to provision and no model to ask for, so only the
			// plain advance button stays.
			modeloEquipamentoLayout.setVisibility(GONE);
			provisionarEquipamento.setVisibility(GONE);
			avancarDadosMapeamento.setVisibility(VISIBLE);
		}
	}

	private void enviarFechamentoClick(View view) {
		enviarSemMovimentacao();
	}

	/**
	 * Applies the ONU picked in the selection dialog. The field shows the MAC with '-' and spaces
	 * turned into ':', e.g. "AA-BB CC" becomes "AA:BB:CC"; dadosFechamento keeps the MAC as
	 * listed. Exceptions are printed, and the dialog closes either way.
	 */
	private void selecionarOnu(RecyclerView listaOnu, Dialog dialog, View v) {
		try {
			onuSelecionada = ((OnuAdapter) listaOnu.getAdapter()).getSelectedOnu();
			if (onuSelecionada != null) {
				onuPosicao = ((OnuAdapter) listaOnu.getAdapter()).getSelectedPosition();
				macOnuText.setText(onuSelecionada.getMac().replace("-", ":").replace(" ", ":"));
				dadosFechamento.setMacOnu(onuSelecionada.getMac());
				salvarDadosFechamento();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss();
	}

	/**
	 * Updates the box and output confirmation controls. Without a reserved output, or at a
	 * condominium, there is nothing to confirm: both are shown as confirmed and the change button
	 * is hidden.
	 */
	private void atualizarStatusCaixa() {
		if (atendimento.getReservaSaida() && !atendimento.getEnderecoContrato().isCondominio()) {
			if (atendimento.getDadosMapeamento().getDescricaoCaixa() == null
				  || atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("")
				  || atendimento.getDadosMapeamento().getDescricaoSaida() == null
				  || atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
				confirmarCaixa.setVisibility(INVISIBLE);
				confirmarSaida.setVisibility(INVISIBLE);

				alterarCaixa.setText(R.string.adicionar_caixa);
				alterarCaixa.setOnClickListener(this::abrirCaixa);

				// The no-mapping warning appears only for a resolved closing whose activation step
				// is not done, with neither item confirmed and alertaMapeamentoExibido set.
				if (!caixaConfirmada && !saidaConfirmada
					  && FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)
					  && !etapas.getAtivarPlano() && alertaMapeamentoExibido) {
					mostrarAvisoSemMapeamento();
				}
				return;
			}
			// Descriptions exist but no output code is stored: the method returns with flags and
			// buttons unchanged, so confirmation stays manual.
			if (dadosFechamento.getCodSaida() == null) {
				return;
			}
			confirmadoSaida.setVisibility(VISIBLE);
			confirmarSaida.setVisibility(GONE);
			confirmadoCaixa.setVisibility(VISIBLE);
			confirmarCaixa.setVisibility(GONE);
		} else {
			confirmadoSaida.setVisibility(VISIBLE);
			confirmarSaida.setVisibility(GONE);
			confirmadoCaixa.setVisibility(VISIBLE);
			confirmarCaixa.setVisibility(GONE);
			alterarCaixa.setVisibility(GONE);
		}

		// Both paths that reach here count box and output as confirmed, which salvarAtivacao
		// requires.
		saidaConfirmada = true;
		caixaConfirmada = true;
	}

	/**
	 * Builds the image source dialog: one radio button per entry in tiposImagens, camera, gallery
	 * and cancel buttons. The dialog is sized to the whole display.
	 */
	private void abrirDialogoImagem() {
		Dialog dialogImagem = new Dialog(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
		RadioGroup tipoImagem = view.findViewById(R.id.radioGroup);
		List<RadioButton> tiposImg = new ArrayList<>();

		for (String imagem : tiposImagens) {
			//Cria um novo RadioButton para cada tipo de imagem
			RadioButton imgRadio = new RadioButton(this);
			// Types the closing lists as required get the suffix " (*OBRIGATÓRIO)". abrirGaleria
			// and abrirCamera strip it again before the type is used.
			if (fechamento.getImagensFechamento() != null
				  && fechamento.getImagensFechamento().size() > 0
				  && fechamento.getImagensFechamento().contains(imagem)) {
				imagem = String.format("%s (*OBRIGATÓRIO)", imagem);
			}
			imgRadio.setText(imagem);
			tipoImagem.addView(imgRadio);
			tiposImg.add(imgRadio);
		}

		view.findViewById(R.id.galeria).setOnClickListener(v -> abrirGaleria(tiposImg, tipoImagem, dialogImagem, v));

		view.findViewById(R.id.tirarFoto).setOnClickListener(v -> abrirCamera(tiposImg, tipoImagem, dialogImagem, v));

		view.findViewById(R.id.cancelar).setOnClickListener(v -> {
			dialogImagem.dismiss();
		});

		dialogImagem.setContentView(view);
		dialogImagem.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		dialogImagem.getWindow().setLayout(size.x, size.y);
		dialogImagem.show();
	}

	private void finalizarSemAssinatura(View v) {
		enviarSemMovimentacao();
	}

	/**
	 * Shows a larger preview of the image at the given index, with delete and back buttons; the
	 * index must match in both imagens and gridImagens. The title shows the type and a 1-based
	 * number, e.g. index 0 of type X gives "Imagem X: 1".
	 */
	private void mostrarPreviewImagem(int imagemPosition) {
		ImagemFechamento imagem = imagens.get(imagemPosition);
		Dialog dialog = new Dialog(this);
		View previewImagem = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

		TextView titulo = previewImagem.findViewById(R.id.titulo);
		titulo.setText(String.format("Imagem %s: %s", imagem.getTipo(), (imagemPosition + 1)));

		//Fecha o dialog
		previewImagem.findViewById(R.id.voltar).setOnClickListener(v -> {
			dialog.dismiss();
		});
		//Excluir a imagem
		previewImagem.findViewById(R.id.excluir).setOnClickListener(v -> {
			excluirImagem(imagemPosition, dialog, v);
		});

		ImageView preview = previewImagem.findViewById(R.id.imagem);
		preview.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagem.getArquivo().getAbsolutePath()), 380, 350, true));

		dialog.setContentView(previewImagem);
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		dialog.getWindow().setLayout(size.x, size.y);

		dialog.show();
	}

	/**
	 * Opens the camera for a photo of the given type. The entry joins imagens and
	 * tiposImagensSelecionados before the camera starts, at index imagemContador, which is where
	 * onActivityResult looks for the file. A cancelled photo removes the entry again.
	 */
	private void tirarFoto(String tipoImagem) {
		// Set first, so the router keeps the image card even when no camera app or file is
		// available.
		aguardandoFoto = true;
		Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePicture.resolveActivity(getPackageManager()) != null) {
			File fotoFile = null;
			try {
				fotoFile = ImageFileUtils.createImageFile(this, tipoImagem, atendimento.getCodContrato());
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (fotoFile != null) {
				// The file goes to the camera app as a FileProvider URI whose authority is the
				// PROVIDER template filled with the package name.
				Uri uri = FileProvider.getUriForFile(getApplicationContext(), String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), fotoFile);
				takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				imagens.add(new ImagemFechamento(fotoFile, tipoImagem));
				tiposImagensSelecionados.add(tipoImagem);
				startActivityForResult(takePicture, TipoCaptura.FOTO.getCodigo().intValue());
			}
		}
	}

	/**
	 * Asks whether boxes are searched around the client's address or the technician's position.
	 * provisionar picks the search: true uses buscarCaixasAlternativo and the change dialog, false
	 * uses buscarCaixas and the add dialog.
	 */
	private void mostrarObtencaoCaixa(boolean provisionar) {
		Dialog dialog = new Dialog(this);
		View dialogObtencaoCaixa = LayoutInflater.from(this).inflate(R.layout.dialog_obtencao_caixa, null);

		Button tecnico = dialogObtencaoCaixa.findViewById(R.id.tecnico);

		// Client choice: searches with the stored contract coordinates, filled from GPS only when
		// both are blank.
		dialogObtencaoCaixa.findViewById(R.id.cliente).setOnClickListener(v -> onSelecionarClienteCaixa(provisionar, dialog, v));

		// Technician choice: passes true, so the search overwrites the contract coordinates with
		// the current fix when one exists.
		tecnico.setOnClickListener(v -> onSelecionarTecnicoCaixa(provisionar, dialog, v));

		dialog.setContentView(dialogObtencaoCaixa);
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		dialog.getWindow().setLayout(size.x, size.y);
		dialog.show();
	}

	/**
	 * "Yes" to activating without provisioning.
	 */
	private void onAtivarSemProvisionar(DialogInterface dialog, int which) {
		salvarAtivacao(false);
	}

	/**
	 * Fills the preview card from the stored records rather than the live fields, and locks the
	 * closing-type spinner on the stored type. Each section has its own try, so a failure in one
	 * still leaves the others filled.
	 */
	public void preencherPreviewFinal() {
		//Tipo do fechamento
		try {
			// An empty Fechamento is used when no closing matches the stored id.
			Fechamento f = new Fechamento();
			for (Fechamento fechamentoAtendimento : atendimento.getFechamentos()) {
				if (fechamentoAtendimento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
					f = fechamentoAtendimento;
					break;
				}
			}

			// The spinner is searched by description text, since its adapter holds only
			// description strings.
			int i;
			for (i = 0; i < tipoFechamento.getAdapter().getCount(); i++) {
				if (tipoFechamento.getAdapter().getItem(i).toString().equals(f.getDescricaoFechamento())) {
					break;
				}
			}
			tipoFechamento.setSelection(i);
			tipoFechamento.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Caixa / saida
		try {
			// Box and output are shown only for a reserved output outside a condominium.
			if (!atendimento.getEnderecoContrato().isCondominio() && atendimento.getReservaSaida()) {
				caixaPreview.setText(atendimento.getDadosMapeamento().getDescricaoCaixa());
				saidaPreview.setText(atendimento.getDadosMapeamento().getDescricaoSaida());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Mac / lacre / fotos
		try {
			macOnuPreview.setText(dadosFechamento.getMacOnu());
			lacrePreview.setText(dadosFechamento.getLacre());
			anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Equipamentos / Materiais / Equipamentos Cliente
		try {
			// Without integraSap the closing record holds only codes, so full items are reloaded
			// by id from the local repositories, replacing the equipamentos and materiais fields.
			// With integraSap the stored object lists are used as they are.
			if (!login.getIntegraSap()) {
				//Sem integração com o SAP os itens vêm da base local
				if (dadosFechamento.getMovimentacaoEquipamento() != null) {
					// Example: stored equipment entries with codes 10 and 12 give ids {10, 12} for
					// findByIds.
					long[] ids = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
					for (int i = 0; i < ids.length; i++) {
						ids[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
					}
					equipamentos = EquipamentoRepository.findByIds(ids);
				}

				if (dadosFechamento.getMovimentacaoMaterial() != null) {
					long[] ids = new long[dadosFechamento.getMovimentacaoMaterial().size()];
					for (int i = 0; i < ids.length; i++) {
						ids[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
					}
					materiais = MaterialRepository.findByIds(ids);

					// Quantities exist only in the stored MaterialFechamento entries, so each
					// loaded material takes the quantity of the entry with the same code.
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
				equipamentos = dadosFechamento.getBaixaEquipamento();
				materiais = dadosFechamento.getBaixaMaterial();
			}

			// Each item becomes its toString plus " \n", one item per line.
			String textoEquipamentos = "";
			for (Equipamento equipamento : equipamentos) {
				textoEquipamentos = textoEquipamentos.concat(String.format("%s \n", equipamento.toString()));
			}

			String textoMateriais = "";
			for (Material material : materiais) {
				textoMateriais = textoMateriais.concat(String.format("%s \n", material.toString()));
			}

			String textoEquipamentosCliente = "";

			// Client equipment shows full objects with integraSap and only product codes
			// otherwise, since the removal list holds no more than that.
			if (login.getIntegraSap()) {
				equipamentosCliente = dadosFechamento.getDevolucaoEquipamento();
				if (equipamentosCliente != null) {
					for (Equipamento equipamento : equipamentosCliente) {
						textoEquipamentosCliente = textoEquipamentosCliente.concat(String.format("%s \n", equipamento.toString()));
					}
				}
			} else if (dadosFechamento.getMovimentacaoRetirada() != null) {
				for (EquipamentoFechamento equipamento : dadosFechamento.getMovimentacaoRetirada()) {
					textoEquipamentosCliente = textoEquipamentosCliente.concat(String.format("%s \n", equipamento.getCodProduto()));
				}
			}
			equipamentosPreview.setText(textoEquipamentos);
			materiaisPreview.setText(textoMateriais);
			equipamentosClientePreview.setText(textoEquipamentosCliente);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Observação
		try {
			observacaoPreview.setText(dadosFechamento.getObsFechamento());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Change-box dialog: a box spinner that refills the output spinner, a reason spinner, seal and
	 * maintenance fields and a report button. Confirm goes to confirmarAlteracaoCaixa. The dialog
	 * cannot be cancelled by tapping outside.
	 */
	private void mostrarAlterarCaixa() {
		View dialogAlterarCaixa = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
		Spinner caixa = dialogAlterarCaixa.findViewById(R.id.caixaNova);
		Spinner saida = dialogAlterarCaixa.findViewById(R.id.saidaNova);
		Spinner motivo = dialogAlterarCaixa.findViewById(R.id.motivo);
		// This seal field belongs to the dialog and hides the activity's lacre field inside this
		// method.
		EditText lacre = dialogAlterarCaixa.findViewById(R.id.lacre);
		EditText manutencao = dialogAlterarCaixa.findViewById(R.id.manutencao);
		TextInputLayout m = dialogAlterarCaixa.findViewById(R.id.manutencaoLabel);
		TextInputLayout l = dialogAlterarCaixa.findViewById(R.id.lacreLabel);
		Button confirmar = dialogAlterarCaixa.findViewById(R.id.alterar);
		Button cancelar = dialogAlterarCaixa.findViewById(R.id.cancelar);
		Button reportar = dialogAlterarCaixa.findViewById(R.id.reportar);
		ProgressBar progress = dialogAlterarCaixa.findViewById(R.id.reportarProgress);

		m.setVisibility(GONE);
		l.setVisibility(GONE);

		ArrayAdapter<Caixa> caixaAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
		caixaAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
		caixa.setAdapter(caixaAdapter);

		lacre.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Confirm appears once a non-blank seal is typed. The reason listener hides it
				// again for seal-error and maintenance reasons.
				confirmar.setVisibility(s.toString().trim().equals("") ? INVISIBLE : VISIBLE);
			}
		});
		caixa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a box resets the output adapter to that box's outputs, and
				// saidaSelecionada follows the output spinner.
				caixaSelecionada = caixas.get(position);
				saidas = caixaSelecionada.getSaidas();
				ArrayAdapter<Saida> saidaAdapter = new ArrayAdapter<>(FechMigraFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
				saidaAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
				saida.setAdapter(saidaAdapter);
				saida.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						saidaSelecionada = saidas.get(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		ArrayAdapter<Justificativa> justificativaAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, justificativas);
		justificativaAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
		motivo.setAdapter(justificativaAdapter);
		motivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				justificativaSelecionada = justificativas.get(position);

				// For ERRO the seal field is shown, for MANUTENCAO the maintenance field and
				// report button; in both, confirm stays hidden until a seal is typed or the report
				// is handed over. Any other type allows confirming at once.
				if (justificativaSelecionada.getTipo().equals(TextoPadrao.ERRO.getValor())) {
					m.setVisibility(GONE);
					l.setVisibility(VISIBLE);
					reportar.setVisibility(GONE);
				} else if (justificativaSelecionada.getTipo().equals(TextoPadrao.MANUTENCAO.getValor())) {
					m.setVisibility(VISIBLE);
					l.setVisibility(GONE);
					reportar.setVisibility(VISIBLE);
				} else {
					m.setVisibility(GONE);
					l.setVisibility(GONE);
					reportar.setVisibility(GONE);
					confirmar.setVisibility(VISIBLE);
					return;
				}
				confirmar.setVisibility(INVISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		Dialog dialogNovaCaixa = new Dialog(this);

		dialogNovaCaixa.setContentView(dialogAlterarCaixa);
		dialogNovaCaixa.setCancelable(false);

		confirmar.setOnClickListener(v -> {
			confirmarAlteracaoCaixa(lacre, manutencao, dialogNovaCaixa, v);
		});
		cancelar.setOnClickListener(v -> {
			dialogNovaCaixa.dismiss();
		});
		reportar.setOnClickListener(v -> {
			reportarProblema(manutencao, progress, reportar, dialogAlterarCaixa, confirmar, motivo, v);
		});

		dialogNovaCaixa.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		dialogNovaCaixa.getWindow().setLayout(size.x, size.y);
		// The loading dialog from buscarCaixasAlternativo closes just before this dialog opens.
		dialogCaixas.dismiss();
		dialogNovaCaixa.show();
	}

	/**
	 * "No" to activating without provisioning asks the provisioning question again.
	 */
	private void onProvisionarNegado(DialogInterface dialog, int which) {
		provisionarEquipamentoEvent();
	}

	/**
	 * Refreshes the arrival time and refills the seal, signal, MAC and observation fields. It runs
	 * on every start, so fields that already hold text are not overwritten.
	 */
	private void preencherDadosCaixa() {
		statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
		// Without a stored technician status, a new one starts at the current time; it is not
		// saved here.
		if (statusTecnico == null) {
			statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
		}

		dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));
		if (lacre.getText().toString().trim().equals("")) {
			// Seal order: stored closing seal if non-blank, then the visit's seal, then empty.
			// Example: closing seal blank and visit seal "A1" gives "A1".
			lacre.setText(dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().trim().equals("") ? dadosFechamento.getLacre() : atendimento.getLacre() != null ? atendimento.getLacre() : "");
		}

		if (qualidadeSinal.getText().toString().trim().equals("")) {
			// The signal is restored only from the activation record.
			qualidadeSinal.setText(ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getSinalColetado() != null ? ativarPlano.getDadosAtivacao().getSinalColetado() : "");
		}

		if (macOnuText.getText().toString().trim().equals("")) {
			// MAC order: closing record, then the visit, then empty. Unlike the seal, a blank but
			// non-null closing MAC still wins over the visit's MAC.
			macOnuText.setText(dadosFechamento.getMacOnu() != null ? dadosFechamento.getMacOnu() : atendimento.getMac_onu() != null ? atendimento.getMac_onu() : "");
		}

		// Only a non-blank stored observation replaces the text; otherwise the field keeps what it
		// has.
		obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ? dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText());

		if (atendimento.getDadosMapeamento() != null) {
			descricaoCaixa.setText(atendimento.getDadosMapeamento().getDescricaoCaixa());
			descricaoSaida.setText(atendimento.getDadosMapeamento().getDescricaoSaida());
		}
	}

	/**
	 * Inflates a tile for the image at index imagemDaVez, with its type label and an uploaded or
	 * not-uploaded icon. The tile is inserted at position imagemContador so grid and list stay
	 * aligned; callers pass imagemContador as the index and increment it afterwards.
	 */
	private void adicionarPreviewImagem(Bitmap imagem, int imagemDaVez) {
		View preview = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
		preview.setId(View.generateViewId());

		ImageView fotoPreview = preview.findViewById(R.id.foto);
		ImageView iconeUpload = preview.findViewById(androidx.media.R.id.icon);
		TextView tipoImagemText = preview.findViewById(R.id.tipo);

		tipoImagemText.setText(imagens.get(imagemDaVez).getTipo());
		iconeUpload.setImageDrawable(getDrawable(imagens.get(imagemDaVez).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));
		fotoPreview.setImageBitmap(imagem);

		//Adiciona um listener ao clicar
		preview.setOnClickListener(this::onImagemClick);

		gridImagens.addView(preview, imagemContador);
	}

	/**
	 * Shows the typed-MAC layout instead of the selection layout and hides both connection-test
	 * back buttons; run on each start and on each reload.
	 */
	private void configurarMacLayout() {
		voltarTesteConexao.setVisibility(GONE);
		voltarVerificaConexao.setVisibility(GONE);
		macTextLayout.setVisibility(VISIBLE);
		macSelLayout.setVisibility(GONE);
	}

	private void mostrarDadosMapeamento(boolean mostrar) {
		int visibilidade;

		if (mostrar) {
			visibilidade = VISIBLE;
		} else {
			visibilidade = GONE;
		}

		dadosMapeamento.setVisibility(visibilidade);
	}

	/**
	 * "Yes" to the no-mapping warning opens the box-source dialog in add mode.
	 */
	private void onSemMapeamentoSim(DialogInterface dialog, int which) {
		abrirObtencaoCaixa();
	}

	/**
	 * Takes a unit out of the autocomplete once it is added, so it cannot be added twice;
	 * removerEquipamento puts it back.
	 */
	private void removerSugestao(Equipamento equipamento) {
		equipamentoAutoCompleteAdapter.remove(equipamento);
		equipamentosAutoComplete.setText("");
	}

	/**
	 * Removes from the client-equipment spinner the first item with the same product code. The
	 * match is by code because the item passed in may be a different object.
	 */
	private void removerEquipamentoAdapter(Equipamento equipamento) {
		boolean achei = false;
		int i;
		for (i = 0; i < equipamentoAdapter.getCount(); i++) {
			if (equipamento.getCodProduto().longValue() == equipamentoAdapter.getItem(i).getCodProduto().longValue()) {
				achei = true;
				break;
			}
		}

		if (achei) {
			Equipamento equipamentoRemover = equipamentoAdapter.getItem(i);
			equipamentoAdapter.remove(equipamentoRemover);
		}
	}

	/**
	 * An autocomplete click remembers the suggestion and adds it immediately.
	 */
	private void onEquipamentoSelecionado(AdapterView arg0, View arg1, int position, long id) {
		equipamentoSugerido = equipamentoAutoCompleteAdapter.getItem(position);
		adicionaEquipamentoEvent();
	}

	/**
	 * Shows the send dialog, which must have come through setDialogEnvio, and hands the closing
	 * record to FechamentoMigracao.fecharAtendimento.
	 */
	public void enviarSemMovimentacao() {
		dialogEnvio.show();
		FechamentoMigracao.fecharAtendimento(this, login, dadosFechamento);
	}

	/**
	 * The save is posted to a Handler on the calling thread's looper instead of running inline, so
	 * the progress dialog can draw first. salvarFechamento dismisses it.
	 */
	private void salvarFechamentoAsync() {
		dialogSalvarFechamento.show();

		Handler handler = new Handler();
		handler.post(this::salvarFechamento);
	}

	/**
	 * Returns true for every item. Only menu_return closes the screen, and saving is left to
	 * onPause.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Fecha a atividade ao tocar no item "menu_return"
		if (item.getItemId() == R.id.menu_return) {
			finish();
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_return, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * IntStream predicate: true when the supplier at that index has the visit's supplier id.
	 */
	private boolean fornecedorIgualAtual(int index) {
		return atendimento.getFornecedorEquipamentos().get(index).getId().equals(atendimento.getIdFornecedorEquipamento());
	}

	/**
	 * The box confirmation lives only in memory. On the next start atualizarStatusCaixa derives it
	 * again from the stored output code.
	 */
	private void onConfirmarCaixa(DialogInterface dialog, int which) {
		confirmadoCaixa.setVisibility(VISIBLE);
		confirmarCaixa.setVisibility(GONE);
		caixaConfirmada = true;
	}

	/**
	 * Confirming the output stores it as the chosen output in both records; salvarAtivacao checks
	 * it through idSaidaCaixaEscolhida and atualizarStatusCaixa through codSaida. "OZ_MAP" also
	 * copies the port number, and isIntegraConnectMaster the CM ids.
	 */
	private void onConfirmarSaida(DialogInterface dialog, int which) {
		confirmadoSaida.setVisibility(VISIBLE);
		confirmarSaida.setVisibility(GONE);

		dadosFechamento.setCodSaida(atendimento.getDadosMapeamento().getCodSaida());
		ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
		ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());
		ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoCaixa());
		if (atendimento.getDadosMapeamento().getIntegradoraMapeamento() != null) {
			if (atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {
				ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
				dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
			}
		}
		if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
			dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
			dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
			dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());

			ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
			ativarPlano.getDadosAtivacao().setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
			ativarPlano.getDadosAtivacao().setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
		}
		saidaConfirmada = true;
		salvarAtivacaoPlano();
		salvarDadosFechamento();
	}

	public void setDialogCarregamento(Dialog dialog) {
		dialogCarregamento = dialog;
	}

	/**
	 * Receives the client's equipment, fills the client-equipment spinner through
	 * equipamentoAdapter and closes the loading dialog opened by buscarEquipamentosCliente.
	 */
	public void onEquipamentosLoaded(List<Equipamento> equipamentos) {
		setEquipamentosDisponiveis(equipamentos);
		equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));
		equipamentoAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentosDisponiveis);
		equipamentoCliente.setAdapter(equipamentoAdapter);
		dialogEquipamentos.dismiss();
	}

	/**
	 * Binds the three movement lists to vertical RecyclerViews; the lists must already exist.
	 * Later changes go in through setEquipments or setMaterials followed by notifyDataSetChanged.
	 */
	private void configurarListas() {
		InstallEquipmentAdapter equipamentosAdapter = new InstallEquipmentAdapter(equipamentos, this);
		equipamentosLista.setAdapter(equipamentosAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		equipamentosLista.setLayoutManager(layoutManager);

		MaterialAdapter materiaisAdapter = new MaterialAdapter(materiais, this);
		materiaisLista.setAdapter(materiaisAdapter);
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		materiaisLista.setLayoutManager(layoutManager2);

		SupportEquipmentAdapter equipamentoClienteAdapter = new SupportEquipmentAdapter(equipamentosCliente, this);
		equipamentosClienteLista.setAdapter(equipamentoClienteAdapter);
		LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		equipamentosClienteLista.setLayoutManager(layoutManager3);
	}

	public Dialog getDialogCarregamento() {
		return dialogCarregamento;
	}

	public void salvarAtendimento() {
		AtendimentoRepository.save(atendimento);
	}

	public void salvarAtivacaoPlano() {
		AtivarPlanoRepository.save(ativarPlano);
	}

	/**
	 * Stores the signature path in the image record when a signature file exists. Called on pause,
	 * so a signature taken just before leaving is restored by carregarImagensSalvas.
	 */
	public void salvarImagensPendentes() {
		if (assinaturaFile != null) {
			imagensSalvas.setCaminhoAssinatura(assinaturaFile.getAbsolutePath());
			salvarImagensLocal();
		}
	}

	public void salvarDadosFechamento() {
		DadosFechamentoBox.save(dadosFechamento);
	}

	public void salvarEtapas() {
		EtapasBox.save(etapas);
	}

	private void salvarImagensLocal() {
		ImagensSalvasBox.save(imagensSalvas);
	}

	public Atendimento getAtendimento() {
		return atendimento;
	}

	public AtivarPlano getAtivarPlano() {
		return ativarPlano;
	}

	public DadosFechamento getDadosFechamento() {
		return dadosFechamento;
	}

	public Etapas getEtapas() {
		return etapas;
	}

	public Fechamento getFechamento() {
		return fechamento;
	}

	public Login getLogin() {
		return login;
	}

	public List<Material> getMateriais() {
		return materiais;
	}

	public RecyclerView getMateriaisLista() {
		return materiaisLista;
	}

	public EditText getQualidadeSinal() {
		return qualidadeSinal;
	}

	public StatusTecnicoAtendimento getStatusTecnico() {
		return statusTecnico;
	}

	public LinearLayout getTesteConexaoLayout() {
		return testeConexaoLayout;
	}

	public ImageView getPreviewAssinatura() {
		return previewAssinatura;
	}

	public EquipmentAdapter getEquipamentoAutoCompleteAdapter() {
		return equipamentoAutoCompleteAdapter;
	}

	public void setDialogImagens(Dialog dialog) {
		this.dialogImagens = dialog;
	}

	public Dialog getDialogImagens() {
		return dialogImagens;
	}

	/**
	 * Returns the same dialog as getDialogImagens.
	 */
	public Dialog getDialogImagensSecundario() {
		return dialogImagens;
	}

	/**
	 * Returns the box-search dialog set through setDialogBuscaCaixa.
	 */
	public Dialog getLoadingDialog() {
		return dialogBuscaCaixa;
	}

	public void setDialogFinalizar(Dialog dialog) {
		dialogFinalizar = dialog;
	}

	public Dialog getDialogFinalizar() {
		return dialogFinalizar;
	}

	public void setDialogAssinatura(Dialog dialog) {
		this.dialogAssinatura = dialog;
	}

	public void setDialogBuscaCaixa(Dialog dialog) {
		this.dialogBuscaCaixa = dialog;
	}

	public File getAssinaturaFile() {
		return assinaturaFile;
	}

	public void setAssinaturaFile(File assinaturaFile) {
		this.assinaturaFile = assinaturaFile;
	}

	public void setAssinaturaSalva(boolean assinaturaSalva) {
		this.assinaturaSalva = assinaturaSalva;
	}

	public void setDialogEnvio(Dialog dialogEnvio) {
		this.dialogEnvio = dialogEnvio;
	}

	public Dialog getDialogEnvio() {
		return dialogEnvio;
	}

	public Dialog getDialogCarregamentoAtivacao() {
		return dialogCarregamentoAtivacao;
	}

	public void setDialogCaixas(Dialog dialogCaixas) {
		this.dialogCaixas = dialogCaixas;
	}

	public void setDialogEquipamentos(Dialog dialog) {
		this.dialogEquipamentos = dialog;
	}

	public void setDialogCarregamentoAtivacao(Dialog dialogCarregamentoAtivacao) {
		this.dialogCarregamentoAtivacao = dialogCarregamentoAtivacao;
	}

	public void setDialogSalvarFechamento(Dialog dialogSalvarFechamento) {
		this.dialogSalvarFechamento = dialogSalvarFechamento;
	}

	public void setDialogEquipamentoSap(Dialog dialogEquipamentoSap) {
		this.dialogEquipamentoSap = dialogEquipamentoSap;
	}

	public void setDialogMateriais(Dialog dialog) {
		this.dialogMateriais = dialog;
	}

	public Dialog getDialogMateriais() {
		return dialogMateriais;
	}

	public Button getBotaoFinalizar() {
		return finalizarAtendimento;
	}

	public Button getBotaoAvancarImagem() {
		return avancarImagem;
	}

	public Button getBotaoVerificarNovamente() {
		return verficarNovamente;
	}

	public void setAssinaturaCarregada(Boolean assinaturaCarregada) {
		this.assinaturaCarregada = assinaturaCarregada;
	}

	public DrawerLayout getDrawer() {
		return drawer;
	}

	public void setAguardandoFoto(Boolean aguardandoFoto) {
		this.aguardandoFoto = aguardandoFoto;
	}

	public void setDialogConfirmacao(Dialog dialogConfirmacao) {
		this.dialogConfirmacao = dialogConfirmacao;
	}

	public Dialog getDialogConfirmacao() {
		return dialogConfirmacao;
	}

	public void setTiposImagens(List<String> tiposImagens) {
		this.tiposImagens = tiposImagens;
	}

	/**
	 * Loads the client's equipment only when the spinner is empty and nothing has been chosen, so
	 * coming back to the step does not reload. With integraSap it loads by client and previous
	 * contract through TecnicoSync; otherwise by previous contract alone. Either way
	 * movimentacaoCliente is set.
	 */
	public void buscarEquipamentosCliente() {
		if (equipamentoAdapter == null || equipamentoAdapter.isEmpty()) {
			if (equipamentosCliente == null || equipamentosCliente.isEmpty()) {
				dialogEquipamentos.show();
				//Carrega os equipamentos do cliente
				if (login.getIntegraSap()) {
					TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
				} else {
					TecnicoSync.loadEquipmentForClient(atendimento.getCodContratoAntigo(), this);
				}
				movimentacaoCliente = true;
			}
		}
	}

	/**
	 * Without integraSap, shows the materials dialog and loads materials through
	 * FechamentoMigracao; with integraSap nothing is loaded here.
	 */
	public void buscarMateriais() {
		if (!login.getIntegraSap()) {
			dialogMateriais.show();
			FechamentoMigracao.carregarMateriais(this, login);
		}
	}

	/**
	 * Opens the first stock-movement step the visit's rule allows. Rule values are compared with
	 * the NAO and SIM names ignoring case; any other value counts as optional and shows that
	 * item's yes/no question.
	 */
	public void exibirEtapaMovimentacao() {
		int movimentaEquipamentosVisibilidade;
		int movimentaMateriaisVisibilidade;
		int observacaoVisibilidade;
		if (atendimento.getMovimentaEstoqueAtendimento()) {
			// Equipment not NAO: a value other than SIM asks the question, while SIM marks
			// movement and shows the list.
			if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
				if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
					return;
				}
				dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
				movimentaEquipamentosVisibilidade = VISIBLE;
				movimentaMateriaisVisibilidade = GONE;
				observacaoVisibilidade = GONE;
			} else {
				// Equipment NAO and material NAO: client equipment SIM loads and shows the list,
				// another non-NAO value asks the question, and NAO goes to the observation.
				if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
						if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
							dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
							buscarEquipamentosCliente();
							FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
							return;
						}
						FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
						return;
					}
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
					return;
				}
				// Material not NAO: SIM marks movement, loads materials and shows the list; any
				// other value asks. Example: equipment NAO and material OPCIONAL give card 5.
				if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
					return;
				}
				dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
				buscarMateriais();
				movimentaEquipamentosVisibilidade = GONE;
				movimentaMateriaisVisibilidade = VISIBLE;
				observacaoVisibilidade = GONE;
			}
		} else {
			// With stock movement switched off for the visit, the technician is told so and goes
			// straight to the observation.
			Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
			movimentaEquipamentosVisibilidade = GONE;
			movimentaMateriaisVisibilidade = GONE;
			observacaoVisibilidade = VISIBLE;
		}
		FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, movimentaEquipamentosVisibilidade, GONE, movimentaMateriaisVisibilidade, GONE, GONE, observacaoVisibilidade, GONE, GONE, GONE);
	}

	/**
	 * Fetches boxes near the contract and opens the add-box dialog. With provisionar true the
	 * current fix replaces the contract coordinates; with false they are filled from the fix only
	 * when both are blank.
	 */
	private void buscarCaixas(boolean provisionar) {
		dialogCaixas.show();

		// Both coordinates blank and a fix available: address and activation record take the fix
		// and are saved before the request, which reads the address coordinates.
		if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
			  && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
			  && localizacaoAtual != null) {
			atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
			atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
			ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
			ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
			salvarAtivacaoPlano();
			salvarAtendimento();
		}
		if (provisionar && localizacaoAtual != null) {
			atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
			atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
			ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
			ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
			salvarAtivacaoPlano();
			salvarAtendimento();
		}

		// The request also carries the login, the contract type id and the visit's condominioCM
		// value.
		retrofit2.Call<CaixasApi> request = ApiEndpoints.getCaixas(
			  new CaixaRequest(
					login,
					atendimento.getEnderecoContrato().getLatitude(),
					atendimento.getEnderecoContrato().getLongitude(),
					atendimento.getIdTipoContrato(),
					atendimento.getCondominioCM()
			  )
		);

		// A null request is handled like a failed one.
		if (request != null) {
			request.enqueue(new retrofit2.Callback<CaixasApi>() {
				@Override
				public void onResponse(@NonNull retrofit2.Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
					if (response.isSuccessful()) {
						CaixasApi resposta = response.body();
						// Only a non-empty box list opens the dialog; an empty list shows the "no
						// box nearby" message.
						if (resposta != null && resposta.getCaixas().size() > 0) {
							caixas = resposta.getCaixas();
							mostrarAdicionarCaixa();
							return;
						}
						dialogCaixas.dismiss();
						Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixa_disponivel_proxima));
						// A failed client-address search is retried once with provisionar true,
						// that is from the technician's position. A failed retry stops, so one tap
						// makes at most two requests.
						if (provisionar) {
							return;
						}
					} else {
						dialogCaixas.dismiss();
						Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
						if (provisionar) {
							return;
						}
					}
					buscarCaixas(true);
				}

				@Override
				public void onFailure(@NonNull retrofit2.Call<CaixasApi> call, @NonNull Throwable erro) {
					erro.printStackTrace();
					Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
					dialogCaixas.dismiss();
					// A transport failure gets the same single retry.
					if (!provisionar) {
						buscarCaixas(true);
					}
				}
			});
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
			dialogCaixas.dismiss();
			if (!provisionar) {
				buscarCaixas(true);
			}
		}
	}

	/**
	 * Same search as buscarCaixas, but it opens the change-box dialog and, with
	 * isIntegraConnectMaster, sorts each box's outputs numerically.
	 */
	public void buscarCaixasAlternativo(boolean provisionar) {
		dialogCaixas.show();

		if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
			  && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
			  && localizacaoAtual != null) {
			atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
			atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
			ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
			ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
			salvarAtivacaoPlano();
			salvarAtendimento();
		}
		if (provisionar && localizacaoAtual != null) {
			atendimento.getEnderecoContrato().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
			atendimento.getEnderecoContrato().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
			ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", localizacaoAtual.getLatitude()));
			ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", localizacaoAtual.getLongitude()));
			salvarAtivacaoPlano();
			salvarAtendimento();
		}

		retrofit2.Call<CaixasApi> request = ApiEndpoints.getCaixas(
			  new CaixaRequest(
					login,
					atendimento.getEnderecoContrato().getLatitude(),
					atendimento.getEnderecoContrato().getLongitude(),
					atendimento.getIdTipoContrato(),
					atendimento.getCondominioCM()
			  )
		);

		if (request != null) {
			request.enqueue(new retrofit2.Callback<CaixasApi>() {
				@Override
				public void onResponse(@NonNull retrofit2.Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
					if (response.isSuccessful()) {
						CaixasApi resposta = response.body();
						if (resposta != null && resposta.getCaixas().size() > 0) {
							if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
								try {
									// Ordena as saídas pelo número após o primeiro espaço da descrição
									for (Caixa c : resposta.getCaixas()) {
										// Sorts by the number after the first space, e.g. "P 10"
										// and "P 2" give 2 then 10 rather than text order. A
										// description without such a number throws, which ends the
										// sorting and leaves the remaining boxes in server order.
										Collections.sort(c.getSaidas(), (obj1, obj2) -> Long.valueOf(Long.parseLong(obj1.getDescricaoSaida().split(" ")[1])).compareTo(Long.valueOf(Long.parseLong(obj2.getDescricaoSaida().split(" ")[1]))));
									}
								} catch (Exception e) {
								}
							}
							caixas = resposta.getCaixas();
							mostrarAlterarCaixa();
							return;
						}
						dialogCaixas.dismiss();
						Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixa_disponivel_proxima));
						if (provisionar) {
							return;
						}
					} else {
						dialogCaixas.dismiss();
						Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
						if (provisionar) {
							return;
						}
					}
					// Same single retry from the technician's position as in buscarCaixas.
					buscarCaixasAlternativo(true);
				}

				@Override
				public void onFailure(@NonNull retrofit2.Call<CaixasApi> call, @NonNull Throwable erro) {
					erro.printStackTrace();
					Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
					dialogCaixas.dismiss();
					if (!provisionar) {
						buscarCaixasAlternativo(true);
					}
				}
			});
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
			dialogCaixas.dismiss();
			if (!provisionar) {
				buscarCaixasAlternativo(true);
			}
		}
	}

	/**
	 * Handles barcode, camera and gallery results. Photos and gallery picks become tiles and
	 * saved-image entries, and a cancelled photo removes its placeholder.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == TipoCaptura.COD_BARRAS.getCodigo().intValue() && !leitorMovEquip) {
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
				if (result != null && result.getContents() != null) {
					// Colons are removed and exactly 12 characters are required, e.g.
					// "AA:BB:CC:DD:EE:FF" leaves 12 characters and is accepted. Anything else
					// shows a toast and clears the field.
					String mac = result.getContents().replace(":", "");
					if (mac.length() != 12) {
						Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
						mac = "";
					}

					macOnuText.setText(mac);
				}
			} else if (requestCode == TipoCaptura.COD_BARRAS.getCodigo().intValue() && leitorMovEquip) {
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
				if (result != null && result.getContents() != null) {
					String mac = result.getContents().replace(":", "");
					// In scanner mode a valid MAC is looked up through EquipmentSearch; an invalid
					// one only shows the toast.
					if (mac.length() == 12) {
						EquipmentSearch.searchEquipment(this, mac);
					} else {
						Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
					}
				}
			} else if (!movimentacaoCliente && !leitorMovEquip) {
				// Any other result outside client movement and scanner mode keeps the router on
				// the image step.
				aguardandoFoto = true;
			}

			if (resultCode == RESULT_OK) {
				if (requestCode == TipoCaptura.FOTO.getCodigo().intValue()) {
					// The camera wrote into the file of the entry that tirarFoto added at index
					// imagemContador.
					File imagemFoto = imagens.get(imagemContador).getArquivo();
					String currentPhotoPath = imagemFoto.getAbsolutePath();

					//Ajustando a escala da imagem
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;

					//Adicionando a imagem no preview
					adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(currentPhotoPath, options), 80, 80, true), imagemContador);

					imagemContador++;

					if (imagemContador >= 6) {
						//Esconde o botão para caso tenha atingido o total de fotos adicionadas.
						addImageDocumento.setVisibility(GONE);
					}

					//Salvando a imagem na lista de salvos.
					imagensSalvas.getImagens().add(new ImagemSalva(imagemFoto));
					// Saving at once lets carregarImagensSalvas rebuild the tile if the screen is
					// recreated.
					salvarImagensLocal();
				}

				if (requestCode == TipoCaptura.GALERIA.getCodigo().intValue()) {
					Uri mUri = data.getData();
					// Gallery images are copied into a new file from createImageFile, like camera
					// photos, and only that copy is listed and saved.
					File imagemFoto = ImageFileUtils.getFileFromUri(this, mUri, tipoImagemAtual, atendimento.getCodContrato());

					if (imagemFoto != null) {
						// A missing or blank type falls back to "PADRAO".
						tipoImagemAtual = tipoImagemAtual != null && !tipoImagemAtual.trim().equals("") ? tipoImagemAtual : "PADRAO";
						File destination = ImageFileUtils.createImageFile(this, tipoImagemAtual, atendimento.getCodContrato());
						ImageFileUtils.copyFile(imagemFoto, destination);
						imagens.add(new ImagemFechamento(destination, tipoImagemAtual));
						tiposImagensSelecionados.add(tipoImagemAtual);

						String currentPhotoPath = destination.getAbsolutePath();

						//Ajustando a escala da imagem
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;

						//Adicionando a imagem no preview
						adicionarPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(currentPhotoPath, options), 80, 80, true), imagemContador);

						imagemContador++;

						if (imagemContador >= 6) {
							//Esconde o botão para caso tenha atingido o total de fotos adicionadas.
							addImageDocumento.setVisibility(GONE);
						}

						//Salvando a imagem na lista de salvos.
						imagensSalvas.getImagens().add(new ImagemSalva(destination));
						salvarImagensLocal();
					}
				}
			} else if (requestCode == TipoCaptura.FOTO.getCodigo().intValue()) {
				// A non-OK camera result removes the placeholder from imagens and
				// tiposImagensSelecionados, so list, types and tiles stay aligned.
				imagens.remove(imagemContador);
				tiposImagensSelecionados.remove(imagemContador);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Same cleanup when handling the photo or a gallery image throws after its entry was
			// added.
			if ((requestCode == TipoCaptura.FOTO.getCodigo().intValue() || requestCode == TipoCaptura.GALERIA.getCodigo().intValue()) && imagens.size() > imagemContador) {
				imagens.remove(imagemContador);
				tiposImagensSelecionados.remove(imagemContador);
			}
		}
		// Every result except a scan ends with only the image card visible; a scan keeps the
		// current step.
		if (requestCode != TipoCaptura.COD_BARRAS.getCodigo().intValue()) {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		}
	}

	/**
	 * Saves all five records, clears the keep-screen-on flag set in onCreate and navigates up to
	 * the parent screen instead of only finishing.
	 */
	@Override
	public void onBackPressed() {
		salvarAtendimento();
		salvarAtivacaoPlano();
		salvarDadosFechamento();
		salvarEtapas();
		salvarImagensLocal();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		NavUtils.navigateUpFromSameTask(this);
	}

	/**
	 * Loads the login and the visit whose code comes in the intent extra. The remaining per-visit
	 * records are loaded in onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fech_migra_fibra);
		// Keeps the screen on during the closing; onBackPressed clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		unbinder = ButterKnife.bind(this);
		setSupportActionBar(toolbar);

		//Recupera o login do usuário
		login = LoginBox.findFirstOrNew();

		//Recupera o atendimento
		atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));
		// A missing extra reads as 0. With no visit found, or one without a code, the screen
		// navigates up and finishes before anything else is set.
		if (atendimento == null || atendimento.getCodAtendimento() == null) {
			NavUtils.navigateUpFromSameTask(this);
			finish();
			return;
		}

		//Seta as variaveis iniciais
		equipamentos = new ArrayList<>();
		materiais = new ArrayList<>();
		imagens = new ArrayList<>();
		equipamentosCliente = new ArrayList<>();
		equipamentosTecnico = new ArrayList<>();

		// The lists must exist before this call, because the adapters receive them.
		configurarListas();
		tiposImagensSelecionados = new ArrayList<>();
		macOnuText.addTextChangedListener(new MacAddressWatcher(macOnuText));

		criarEquipamento.setVisibility(VISIBLE);
		verificarEquipamento.setVisibility(VISIBLE);

		locationClient = LocationServices.getFusedLocationProviderClient(this);
		// The callback keeps the last location of each batch in localizacaoAtual, which
		// salvarAtivacao and the box searches read. Updates run between onResume and onPause.
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				if (locationResult == null) {
					return;
				}
				for (Location location : locationResult.getLocations()) {
					localizacaoAtual = location;
				}
			}
		};
	}

	/**
	 * Closes the loading dialog if one was set, releases the visibility helper and unbinds the
	 * views.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogCarregamento != null) {
			dialogCarregamento.dismiss();
		}

		// Pairs with FechMigraFibraVisibility.setActivity in onStart.
		FechMigraFibraVisibility.clearActivity();

		unbinder.unbind();
	}

	/**
	 * Saves the visit, steps, closing and image records, including the signature path, and stops
	 * location updates while the screen is hidden.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		salvarAtendimento();
		salvarEtapas();
		salvarDadosFechamento();
		salvarImagensLocal();
		salvarImagensPendentes();
		pararLocalizacao();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Location updates resume with the request from criarLocationRequest.
		iniciarLocalizacao();
	}

	/**
	 * Reloads every per-visit record on each start, so changes made by dialogs, fragments or other
	 * screens are picked up on return.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// FechMigraFibraVisibility.setActivity must come before anything that sets card visibilities.
		// dadosFechamento must exist before carregarTiposFechamento and preencherDadosCaixa, which
		// read it.
		FechMigraFibraVisibility.setActivity(this);
		// The dialog, image-type and justification helpers get this activity before the records
		// below are read.
		FechamentoMigracaoDialogs.showDialogsFor(this);
		FechamentoMigracao.carregarTiposImagens(this, login);
		FibraActivation.loadJustificativas(this, login);

		//Recupera o AtivarPlano
		ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());
		if (ativarPlano == null) {
			ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
		}

		//Recupera o Etapas
		etapas = EtapasBox.findById(atendimento.getCodAtendimento());
		// A new Etapas marks the activation step done unless the contract is awaiting
		// installation, and is saved at once.
		if (etapas == null) {
			etapas = new Etapas(atendimento.getCodAtendimento());
			etapas.setAtivarPlano(!SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao().equals(atendimento.getStatusContrato()));
			salvarEtapas();
		}

		// Runs after etapas is loaded, because it reads the image step flag.
		carregarImagensSalvas();

		//Recupera o DadosFechamento
		dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
		if (dadosFechamento == null) {
			dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
		}

		carregarTiposFechamento();
		preencherDadosCaixa();

		configurarMacLayout();

		//Carrega os equipamentos do técnico
		carregarEquipamentosTecnico(null);
	}

	/**
	 * Finds the tapped tile's position in the grid, which is also its index in imagens.
	 */
	private void onImagemClick(View v) {
		int i;
		for (i = 0; i < gridImagens.getChildCount(); i++) {
			if (gridImagens.getChildAt(i).equals(v)) {
				break;
			}
		}
		mostrarPreviewImagem(i);
	}

	private void abrirCaixa(View v) {
		abrirObtencaoCaixa();
	}

	/**
	 * Gallery choice: a type must be checked first and is kept in tipoImagemAtual for
	 * onActivityResult. The picker offers GET_CONTENT, plus ACTION_PICK on the media store as an
	 * extra initial intent.
	 */
	private void abrirGaleria(List<RadioButton> tipoImagem, RadioGroup tipoImagemRadio, Dialog dialog, View v) {
		boolean selecionado = false;
		String tipoimagemSelecao = "PADRAO";

		//Seta o tipo da imagem
		for (RadioButton imagem : tipoImagem) {
			if (tipoImagemRadio.getCheckedRadioButtonId() == imagem.getId()) {
				selecionado = true;
				tipoimagemSelecao = imagem.getText().toString().replace(" (*OBRIGATÓRIO)", "");
				break;
			}
		}
		if (selecionado) {
			tipoImagemAtual = !tipoimagemSelecao.trim().equals("") ? tipoimagemSelecao.trim() : "PADRAO";
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

			Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent2.setType("image/*");

			Intent intentChooser = Intent.createChooser(intent, getString(R.string.selecione_imagem));
			intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent2});

			startActivityForResult(Intent.createChooser(intentChooser, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo().intValue());

			dialog.dismiss();
		} else {
			Functions.alertInfor(tipoImagemRadio, getString(R.string.deve_selecionar_tipo_foto));
		}
	}

	/**
	 * Camera choice: same type check, then tirarFoto with the required-suffix removed.
	 */
	private void abrirCamera(List<RadioButton> tipoImagem, RadioGroup tipoImagemRadio, Dialog dialog, View v) {
		boolean selecionado = false;
		String tipoimagemSelecao = "PADRAO";

		//Seta o tipo da imagem
		for (RadioButton imagem : tipoImagem) {
			if (tipoImagemRadio.getCheckedRadioButtonId() == imagem.getId()) {
				selecionado = true;
				tipoimagemSelecao = imagem.getText().toString().replace(" (*OBRIGATÓRIO)", "");
				break;
			}
		}
		if (selecionado) {
			tirarFoto(!tipoimagemSelecao.trim().equals("") ? tipoimagemSelecao.trim() : "PADRAO");
			dialog.dismiss();
		} else {
			Functions.alertInfor(tipoImagemRadio, getString(R.string.deve_selecionar_tipo_foto));
		}
	}

	/**
	 * Deletes the image at position from the saved record, the type list, the grid and imagens,
	 * then shows the add button again. The saved record is matched by full path. In the type list
	 * the first equal type is removed, which keeps counts right when a type repeats.
	 */
	private void excluirImagem(int position, Dialog dialog, View v) {
		if (imagens.size() > 0) {
			//Excluir da lista de salvos
			int deletarImagemIndice = 0;
			String fotoPath = imagens.get(position).getArquivo().getAbsolutePath();
			boolean achou = false;
			for (ImagemSalva img : imagensSalvas.getImagens()) {
				if (img.getCaminho().equals(fotoPath)) {
					achou = true;
					break;
				}
				deletarImagemIndice++;
			}

			if (achou) {
				imagensSalvas.getImagens().remove(deletarImagemIndice);
			}

			//Excluir da lista de tipos
			String fotoTipo = imagens.get(position).getTipo();
			int deletarTipo = 0;
			achou = false;
			for (String tipo : tiposImagensSelecionados) {
				if (tipo.equals(fotoTipo)) {
					achou = true;
					break;
				}
				deletarTipo++;
			}

			if (achou) {
				tiposImagensSelecionados.remove(deletarTipo);
			}

			salvarImagensLocal();

			//Remove o elemento da grade
			gridImagens.removeViewAt(position);
			//Exclui da lista de imagens selecionadas
			imagens.remove(position);
			// imagemContador drops with the tile, so the next camera result lands at the right
			// index.
			imagemContador--;

			addImageDocumento.setVisibility(VISIBLE);
		}

		dialog.dismiss();
	}

	private void finalizarClick(View v) {
		enviarSemMovimentacao();
	}

	private void iniciarLocalizacao() {
		locationClient.requestLocationUpdates(criarLocationRequest(), locationCallback, Looper.getMainLooper());
	}

	private void onSelecionarClienteCaixa(boolean provisionar, Dialog dialog, View v) {
		if (provisionar) {
			buscarCaixasAlternativo(false);
		} else {
			buscarCaixas(false);
		}
		dialog.dismiss();
	}

	private void onSelecionarTecnicoCaixa(boolean provisionar, Dialog dialog, View v) {
		if (provisionar) {
			buscarCaixasAlternativo(true);
		} else {
			buscarCaixas(true);
		}
		dialog.dismiss();
	}

	/**
	 * Applies a box change from the change dialog. It updates the visit's mapping, records the
	 * reason in the activation record and resets every confirmation and chosen-output value, so
	 * activation is refused until box and output are confirmed again.
	 */
	private void confirmarAlteracaoCaixa(EditText lacre, EditText manutencao, Dialog dialog, View v) {
		atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
		atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
		atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
		atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
		atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());
		if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
			atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
			atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
			atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
		} else {
			// Without isIntegraConnectMaster, the CM ids in the activation record are cleared.
			ativarPlano.getDadosAtivacao().setIdLocationCM(null);
			ativarPlano.getDadosAtivacao().setIdComponenteCM(null);
			ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(null);
		}

		// Reason text is "<description> - " followed by "Lacre Errado: <seal>" for ERRO, the
		// maintenance text for MANUTENCAO, or otherwise the reason type. E.g. description "D",
		// type ERRO and seal "99" give "D - Lacre Errado: 99".
		String log = String.format("%s - ", justificativaSelecionada.getDescricao());
		log += justificativaSelecionada.getTipo().equals(TextoPadrao.ERRO.getValor()) ? "Lacre Errado: " + lacre.getText().toString() : justificativaSelecionada.getTipo().equals(TextoPadrao.MANUTENCAO.getValor()) ? manutencao.getText().toString() : justificativaSelecionada.getTipo();

		confirmadoSaida.setVisibility(GONE);
		confirmarSaida.setVisibility(VISIBLE);

		confirmadoCaixa.setVisibility(GONE);
		confirmarCaixa.setVisibility(VISIBLE);

		ativarPlano.getDadosAtivacao().setJustificativaAlteracao(log);
		saidaConfirmada = false;
		caixaConfirmada = false;

		// Clearing the stored output code makes atualizarStatusCaixa treat the output as
		// unconfirmed on the next start.
		dadosFechamento.setCodSaida(null);
		salvarDadosFechamento();

		ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(null);
		ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(null);
		ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(null);

		salvarAtivacaoPlano();
		salvarAtendimento();

		preencherDadosCaixa();

		dialog.dismiss();
	}

	/**
	 * Opens the equipment check fragment for the client, with the integraSap flag.
	 */
	@OnClick
	public void verificarEquipamentoEvent() {
		VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap())
			  .show(getSupportFragmentManager(), "VESAP");
	}

	/**
	 * Shows the connection test again and marks a check as pending.
	 */
	@OnClick
	public void verificarNovamenteEvent() {
		getTesteConexaoLayout().setVisibility(VISIBLE);
		getBotaoVerificarNovamente().setVisibility(GONE);
		verificacaoPendente = true;
	}

	@OnClick
	public void visualizarOSEvent() {
		SignedOsViewer.openSignedOs(this, login, atendimento);
	}

	//EVENTOS SCANNER

	@OnClick
	public void abrirLeitorEvent() {
		// Scan into the MAC field.
		leitorMovEquip = false;
		BarcodeScanner.startScan(this);
	}

	/**
	 * Scan for stock movement; onActivityResult sends a valid MAC to EquipmentSearch.
	 */
	@OnClick
	public void abrirLeitorMovEquipEvent() {
		leitorMovEquip = true;
		BarcodeScanner.startScan(this);
	}

	/**
	 * Opens the fragment that registers a client equipment for removal.
	 */
	@OnClick
	public void criarEquipamentoEvent() {
		CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap()).show(getSupportFragmentManager(), "CASAP");
	}

	/**
	 * ONU picker: lists the technician's equipment with the previous choice marked and scrolled
	 * into view; confirm goes to selecionarOnu.
	 */
	@OnClick
	public void selecionarOnuEvent() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_onu, null);
		RecyclerView listaOnu = view.findViewById(R.id.listOnu);
		Button cancelar = view.findViewById(R.id.cancelar);
		Button confirmar = view.findViewById(R.id.confirmar);
		Dialog comecar = new Dialog(this);

		comecar.setContentView(view);
		comecar.setCancelable(false);

		listaOnu.setAdapter(new OnuAdapter(equipamentosTecnico, this, onuSelecionada));
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		listaOnu.setLayoutManager(layoutManager);
		listaOnu.scrollToPosition(onuPosicao);

		cancelar.setOnClickListener(v -> {
			comecar.dismiss();
		});
		confirmar.setOnClickListener(v -> {
			selecionarOnu(listaOnu, comecar, v);
		});

		comecar.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		comecar.getWindow().setLayout(size.x, size.y);
		dialogCaixas.dismiss();
		comecar.show();
	}

	/**
	 * Opens the material dialog with getFilialSapTecnico of the visit.
	 */
	@OnClick
	public void selecionarMaterialEvent() {
		MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
	}

	//EVENTOS IMAGEM

	@OnClick
	public void addImageDocumentoEvent(View v) {
		// Opens the image dialog only when camera, storage read and write, and internet
		// permissions are all granted; otherwise requests all four with request code 1.
		boolean hasCameraPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		boolean hasWritePermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		boolean hasReadPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		boolean hasInternetPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;

		if (hasCameraPermissions && hasWritePermissions && hasReadPermissions && hasInternetPermissions) {
			abrirDialogoImagem();
		} else {
			ActivityCompat.requestPermissions(this,
				  new String[]{
						Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.INTERNET,
				  },
				  1);
		}
	}

	private void alterarCaixaClick(View v) {
		alterarCaixaEvent();
	}

	//EVENTOS BUSCAR CAIXA

	private void abrirObtencaoCaixa() {
		// Add mode of the box-source dialog.
		mostrarObtencaoCaixa(false);
	}

	/**
	 * Adds the spinner's client equipment at most once per product code, then removes it from the
	 * spinner; removerEquipamentoCliente puts it back.
	 */
	@OnClick
	public void adicionaEquipamentoClienteEvent() {
		equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
		if (equipamentoClienteSelecionado != null) {
			boolean adicionar = true;
			for (Equipamento equipamentoTemp : equipamentosCliente) {
				if (equipamentoTemp.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
					adicionar = false;
					break;
				}
			}

			if (adicionar) {
				equipamentosCliente.add(equipamentoClienteSelecionado);
			}

			removerEquipamentoAdapter(equipamentoClienteSelecionado);
			equipamentoClienteSelecionado = null;
			((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
			equipamentosClienteLista.getAdapter().notifyDataSetChanged();
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
		}
	}

	/**
	 * Adds the suggested equipment. The technician's first unit with that product code is looked
	 * up, and Functions.validaMovimentacaoEquipamento decides using the same-type rule and the
	 * integraSap flag. A refusal is explained only when the rule forbids several of one type.
	 */
	@OnClick
	public void adicionaEquipamentoEvent() {
		if (equipamentoSugerido != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
			Long idProduto = equipamentoSugerido.getCodProduto();
			Equipamento equipamentoAdicionar = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), idProduto);
			if (equipamentoAdicionar != null) {
				boolean permitirMesmoTipo = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
				if (Functions.validaMovimentacaoEquipamento(equipamentoAdicionar, equipamentos, permitirMesmoTipo, login.getIntegraSap())) {
					equipamentos.add(equipamentoAdicionar);
					removerSugestao(equipamentoSugerido);
				} else if (!permitirMesmoTipo) {
					Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
				}
			}
			((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentos);
			equipamentosLista.getAdapter().notifyDataSetChanged();
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
		}
	}

	/**
	 * Each change of the signal field is written to the activation record and saved.
	 */
	@OnTextChanged
	public void qualidadeSinalChanged(CharSequence s) {
		ativarPlano.getDadosAtivacao().setSinalColetado(s.toString().trim());
		salvarAtivacaoPlano();
	}

	private void setEquipamentosDisponiveis(List<Equipamento> equipamentosDisponiveis) {
		this.equipamentosDisponiveis = equipamentosDisponiveis;
	}

	@OnClick
	public void avancarImagemEvent() {
		//Verifica se tem as imagens obrigatórias do fechamento
		boolean containsAll = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), tiposImagensSelecionados);

		// Required images: all types present are uploaded (or, with none, stock movement), a missing
		// type is refused. Otherwise existing images are uploaded; with no images, a resolved
		// closing goes to stock movement and any other closing to the preview.
		if (fechamento.getImagensConclusaoVisita() && containsAll) {
			if (imagens.size() > 0) {
				// Hiding the button keeps a second upload from starting while this one runs.
				avancarImagem.setVisibility(GONE);
				dialogImagens.show();
				FechamentoMigracao.enviarImagens(this, login, atendimento, imagens);
			} else {
				exibirEtapaMovimentacao();
			}
		} else if (fechamento.getImagensConclusaoVisita() && !containsAll) {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
		} else if (!fechamento.getImagensConclusaoVisita() && imagens.size() > 0) {
			avancarImagem.setVisibility(GONE);
			dialogImagens.show();
			FechamentoMigracao.enviarImagens(this, login, atendimento, imagens);
		} else if (!fechamento.getImagensConclusaoVisita()) {
			aguardandoFoto = false;
			if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)) {
				exibirEtapaMovimentacao();
			} else {
				preencherPreview();
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
			}
		} else {
			preencherPreview();
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
		}
	}

	/**
	 * Asks whether to provision: yes runs salvarAtivacao(true), no sets naoProvisionado.
	 */
	@OnClick
	public void provisionarEquipamentoEvent() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(R.string.atencao);
		builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
			  .setPositiveButton(R.string.sim, this::onProvisionarSim)
			  .setNegativeButton(R.string.n_o, this::onProvisionarNao);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Blank text is ignored, so clearing the field keeps the stored seal.
	 */
	@OnTextChanged
	public void lacreChanged(CharSequence s) {
		if (!lacre.getText().toString().trim().equals("")) {
			ativarPlano.getDadosAtivacao().setLacre(lacre.getText().toString().trim());
			dadosFechamento.setLacre(lacre.getText().toString().trim());
			salvarAtivacaoPlano();
			salvarDadosFechamento();
		}
	}

	/**
	 * Leaves the material step. At least one material is required unless the visit has a docEntry.
	 * Then client equipment NAO goes to the observation, SIM loads and shows the list, and any
	 * other value asks the question.
	 */
	@OnClick
	public void avancarMaterialEvent() {
		int movimentaEquipamentosClienteVisibilidade;
		int observacaoVisibilidade;
		if (atendimento.getMovimentaEstoqueAtendimento()) {
			if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
				Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
				return;
			}
			if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
				return;
			}
			if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
				return;
			}
			dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
			buscarEquipamentosCliente();
			movimentaEquipamentosClienteVisibilidade = VISIBLE;
			observacaoVisibilidade = GONE;
		} else {
			Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
			movimentaEquipamentosClienteVisibilidade = GONE;
			observacaoVisibilidade = VISIBLE;
		}
		FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, movimentaEquipamentosClienteVisibilidade, observacaoVisibilidade, GONE, GONE, GONE);
	}

	/**
	 * Finishes client equipment and goes to the observation. movimentacaoCliente is cleared so the
	 * router stops returning to the list.
	 */
	@OnClick
	public void avancarEquipamentoClienteEvent() {
		movimentacaoCliente = false;
		FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
	}

	/**
	 * Leaves the equipment step under the same minimum rule. It routes by the material rule and,
	 * when material is NAO or stock movement is off, by the client-equipment rule. Example:
	 * material OPCIONAL gives the material question.
	 */
	@OnClick
	public void avancarEquipamentoEvent() {
		if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
		} else {
			leitorMovEquip = false;
			dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
			if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
				if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
				} else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
					dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
					buscarEquipamentosCliente();
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
				} else {
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
				}
			} else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
				dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
				buscarMateriais();
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
			} else {
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
			}
		}
	}

	/**
	 * Leaves the activation step. A provisioning supplier must be provisioned first; if
	 * provisioning was declined, the technician is asked to activate without it. Any other
	 * supplier goes straight to salvarAtivacao(false).
	 */
	@OnClick
	public void avancarDadosMapeamentoEvent() {
		if (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona() && !etapas.getProvisionado()) {
			if (etapas.getNaoProvisionado()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setTitle(R.string.atencao);
				builder.setMessage(R.string.ativar_plano_sem_provisionamento)
					  .setPositiveButton(R.string.sim, this::onAtivarSemProvisionar)
					  .setNegativeButton(R.string.n_o, this::onProvisionarNegado);
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				Functions.alertInfor(drawer, getString(R.string.provisionar_equipamento_primeiro));
			}
		} else {
			salvarAtivacao(false);
		}
	}

	/**
	 * "Yes" to client equipment loads and shows the list; any other answer, including none
	 * checked, goes to the observation. The answer is saved.
	 */
	@OnClick
	public void avancarTemMovimentacaoEquiClienteEvent() {
		int movimentaEquipamentosClienteVisibilidade;
		int observacaoVisibilidade;
		if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
			dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
			buscarEquipamentosCliente();
			movimentaEquipamentosClienteVisibilidade = VISIBLE;
			observacaoVisibilidade = GONE;
		} else {
			dadosFechamento.setMovimentouEquipamentoCliente(Boolean.FALSE);
			movimentaEquipamentosClienteVisibilidade = GONE;
			observacaoVisibilidade = VISIBLE;
		}
		FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, movimentaEquipamentosClienteVisibilidade, observacaoVisibilidade, GONE, GONE, GONE);
		salvarDadosFechamento();
	}

	/**
	 * "Yes" to material loads and shows the list; otherwise the client-equipment rule decides.
	 */
	@OnClick
	public void avancarTemMovimentacaoMaterialEvent() {
		if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
			dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
			buscarMateriais();
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
		} else {
			dadosFechamento.setMovimentouMaterial(Boolean.FALSE);
			if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
				dadosFechamento.setMovimentouEquipamentoCliente(Boolean.FALSE);
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
			} else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
			} else {
				dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
				buscarEquipamentosCliente();
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
			}
		}
		salvarDadosFechamento();
	}

	/**
	 * "Yes" to equipment shows the list; "no" routes by the material rule, then by the
	 * client-equipment rule. With neither radio checked, only the save runs.
	 */
	@OnClick
	public void avancarTemMovimentacaoEvent() {
		if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
			dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		} else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
			dadosFechamento.setMovimentouEquipamento(Boolean.FALSE);
			if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
				if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
					dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
					buscarMateriais();
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
				} else {
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
				}
			} else {
				dadosFechamento.setMovimentouMaterial(Boolean.FALSE);
				if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					dadosFechamento.setMovimentouEquipamentoCliente(Boolean.FALSE);
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
				} else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
					dadosFechamento.setMovimentouEquipamentoCliente(Boolean.TRUE);
					buscarEquipamentosCliente();
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
				} else {
					FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
				}
			}
		}
		salvarDadosFechamento();
	}

	/**
	 * Leaves the connection test: to stock movement when images are attached, otherwise to the
	 * image card.
	 */
	@OnClick
	public void avancarTesteConexaoEvent() {
		if (etapas.getAnexarImagem()) {
			exibirEtapaMovimentacao();
		} else {
			verificacaoPendente = false;
			voltarImagem.setVisibility(GONE);
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		}
	}

	/**
	 * Asks to confirm the mapped box; a blank description shows a message instead.
	 */
	@OnClick
	public void confirmarCaixaEvent() {
		if (!atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.confirma_caixa));
			builder.setMessage(String.format("Confirma que a caixa escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoCaixa())).setPositiveButton(getString(R.string.confirmar), this::onConfirmarCaixa).setNegativeButton(getString(R.string.cancelar), null);
			builder.create();
			builder.show();
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.validar_caixa_msg));
		}
	}

	/**
	 * Same for the output; confirming it persists the choice through onConfirmarSaida.
	 */
	@OnClick
	public void confirmarSaidaEvent() {
		if (!atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.confirmacao_saida));
			builder.setMessage(String.format("Confirma que a saida escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoSaida())).setPositiveButton(getString(R.string.confirmar), this::onConfirmarSaida).setNegativeButton(getString(R.string.cancelar), null);
			builder.create();
			builder.show();
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), "Não possui Saida, Adicione uma saida no Alterar Caixa.");
		}
	}

	/**
	 * Adds a client equipment built outside this screen, without the duplicate check of
	 * adicionaEquipamentoClienteEvent.
	 */
	public void adicionarEquipamentoCliente(Equipamento equipamento) {
		equipamentosCliente.add(equipamento);
		((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
		equipamentosClienteLista.getAdapter().notifyDataSetChanged();
	}

	private void adicionarEquipamentoAdapter(Equipamento equipamento) {
		equipamentoAdapter.add(equipamento);
	}

	private void adicionarSugestao(Equipamento equipamento) {
		equipamentoAutoCompleteAdapter.add(equipamento);
	}

	/**
	 * Removes the installed equipment with the same product code and returns it to the
	 * suggestions. The list view is refreshed even when null is passed.
	 */
	public void removerEquipamento(Equipamento equipamentoRemover) {
		if (equipamentoRemover != null) {
			int i;
			for (i = 0; i < equipamentos.size(); i++) {
				if (equipamentos.get(i).getCodProduto().longValue() == equipamentoRemover.getCodProduto().longValue()) {
					break;
				}
			}

			equipamentos.remove(i);
			adicionarSugestao(equipamentoRemover);
		}
		((InstallEquipmentAdapter) equipamentosLista.getAdapter()).setEquipments(equipamentos);
		equipamentosLista.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Same for client equipment, which goes back into the spinner.
	 */
	public void removerEquipamentoCliente(Equipamento equipamentoClienteRemover) {
		if (equipamentoClienteRemover != null) {
			int i;
			for (i = 0; i < equipamentosCliente.size(); i++) {
				if (equipamentosCliente.get(i).getCodProduto().longValue() == equipamentoClienteRemover.getCodProduto().longValue()) {
					break;
				}
			}

			equipamentosCliente.remove(i);
			adicionarEquipamentoAdapter(equipamentoClienteRemover);
		}
		((SupportEquipmentAdapter) equipamentosClienteLista.getAdapter()).setEquipments(equipamentosCliente);
		equipamentosClienteLista.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Same for materials, matched by material code.
	 */
	public void removerMaterial(Material material) {
		if (material != null) {
			int i;
			for (i = 0; i < materiais.size(); i++) {
				if (materiais.get(i).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
					break;
				}
			}

			materiais.remove(i);
		}
		((MaterialAdapter) materiaisLista.getAdapter()).setMaterials(materiais);
		materiaisLista.getAdapter().notifyDataSetChanged();
	}

	public void setEquipamentoSelecionado(Equipamento equipamento) {
		equipamentoSugerido = equipamento;
	}

	public void selecionarEquipamentoCliente(Integer position) {
		equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
	}

	/**
	 * Records the time of the last provisioning on the visit and saves it.
	 */
	public void setUltimoProvisionamento(Date data) {
		atendimento.setUltimoProvisionamento(data);
		salvarAtendimento();
	}

	/**
	 * Handles a closing-type choice. It stores the position, takes the first closing with that
	 * description, reroutes the cards, shows mapping data when the closing validates mapping and
	 * refreshes the box status.
	 */
	public void onMigrationItemSelected(Integer position) {
		fechamentoPosicao = position;
		dadosFechamento.setPosicaoTipoFechamento(position);
		salvarDadosFechamento();

		String descricao = tipoFechamento.getItemAtPosition(position).toString();

		for (Fechamento f : atendimento.getFechamentos()) {
			if (f.getDescricaoFechamento().equals(descricao)) {
				fechamento = f;
				break;
			}
		}

		atualizarBotoesFechamento();
		mostrarDadosMapeamento(fechamento.getValidaMapeamento());
		atualizarStatusCaixa();
	}

	/**
	 * Handles a supplier choice. It stores the position, puts the supplier id into the model and
	 * copies the model into the closing record, saving both. A provisioning supplier swaps the
	 * advance button for the provision button.
	 */
	public void onFornecedorSelecionado(Integer position) {
		dadosFechamento.setPositionFornecedor(position);
		salvarDadosFechamento();

		this.fornecedorSelecionado = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(position);

		ativarPlano.getDadosAtivacao().getModeloEquipamento().setIdFornecedor(this.fornecedorSelecionado.getId());
		dadosFechamento.setModeloEquipamento(ativarPlano.getDadosAtivacao().getModeloEquipamento());
		salvarDadosFechamento();
		salvarAtivacaoPlano();

		if (fornecedorSelecionado != null && fornecedorSelecionado.isProvisiona()) {
			avancarDadosMapeamento.setVisibility(GONE);
			provisionarEquipamento.setVisibility(VISIBLE);
		} else {
			avancarDadosMapeamento.setVisibility(VISIBLE);
			provisionarEquipamento.setVisibility(GONE);
		}
	}

	/**
	 * Reloads the visit and its records after a refresh elsewhere, then dismisses
	 * dialogCarregamento, which must have been set.
	 */
	public void carregarAtendimento(Long codAtendimento) {
		Atendimento carregado = AtendimentoRepository.findById(codAtendimento);

		// A missing order closes the screen and leaves the field as it was, since onPause saves it.
		if (carregado == null || carregado.getCodAtendimento() == null) {
			finish();
			return;
		}
		atendimento = carregado;

		// A contract awaiting installation cannot have its plan enabled; the message only informs.
		if (SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao().equals(atendimento.getStatusContrato())) {
			Functions.alertInfor(getDrawer(), getString(R.string.nao_possivel_habilitar_plano));
		}

		ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento());

		if (ativarPlano == null) {
			ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
		}

		etapas = EtapasBox.findById(atendimento.getCodAtendimento());

		// A new Etapas marks activation done unless the contract awaits installation. An existing
		// one is set done only for a HABILITADO contract, e.g. a stored done step with status
		// awaiting installation becomes not done.
		if (etapas == null) {
			etapas = new Etapas(atendimento.getCodAtendimento());
			etapas.setAtivarPlano(!SituacaoHabilitacao.AGUARDANDO_INSTALACAO.getDescricao().equals(atendimento.getStatusContrato()));
		} else {
			etapas.setAtivarPlano(SituacaoHabilitacao.HABILITADO.getDescricao().equals(atendimento.getStatusContrato()));
		}

		salvarEtapas();

		dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());

		if (dadosFechamento == null) {
			dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
		}

		carregarTiposFechamento();

		preencherDadosCaixa();

		configurarMacLayout();

		dialogCarregamento.dismiss();
	}

	/**
	 * Fills the ONU list and the equipment autocomplete from the given patrimony or, when it is
	 * null, from the technician's active equipment, narrowed by getFilialSapTecnico with
	 * integraSap. With a patrimony, the ONU list keeps only units with a non-blank MAC, while
	 * suggestions keep all. Closes the SAP dialog if set.
	 */
	public void carregarEquipamentosTecnico(PatrimonioTecnico patrimonioTecnico) {
		if (equipamentosAutoComplete != null) {
			if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
				equipamentosTecnico = new ArrayList<>();
				for (Equipamento equipamento : patrimonioTecnico.getEquipamentos()) {
					if (equipamento.getMac() != null && !equipamento.getMac().trim().equals("")) {
						equipamentosTecnico.add(equipamento);
					}
				}
			} else if (login.getIntegraSap()) {
				equipamentosTecnico = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico());
			} else {
				equipamentosTecnico = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
			}

			List<Equipamento> equipamentosSugestao;
			if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
				equipamentosSugestao = patrimonioTecnico.getEquipamentos();
			} else {
				equipamentosSugestao = login.getIntegraSap() ? EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico()) : EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
			}

			equipamentoAutoCompleteAdapter = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, equipamentosSugestao);
			equipamentosAutoComplete.setAdapter(equipamentoAutoCompleteAdapter);
			// With threshold 1, suggestions appear from the first typed character.
			equipamentosAutoComplete.setThreshold(1);
			equipamentosAutoComplete.setOnItemClickListener((arg0, arg1, position, id) -> {
				onEquipamentoSelecionado(arg0, arg1, position, id);
			});
		}
		try {
			if (dialogEquipamentoSap != null) {
				dialogEquipamentoSap.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Date getUltimoProvisionamento() {
		return atendimento.getUltimoProvisionamento();
	}

	/**
	 * Fills the preview from the live fields and in-memory lists, before the closing record is
	 * built; preencherPreviewFinal reads stored data instead.
	 */
	public void preencherPreview() {
		try {
			caixaPreview.setText(descricaoCaixa.getText());
			saidaPreview.setText(descricaoSaida.getText());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			macOnuPreview.setText(macOnuText.getText());
			lacrePreview.setText(dadosFechamento.getLacre() != null ? dadosFechamento.getLacre() : lacre.getText());
			// The signal falls back to the activation record when the field is blank.
			sinalPreview.setText(qualidadeSinal.getText().toString().trim().equals("") ? ativarPlano.getDadosAtivacao().getSinalColetado() : qualidadeSinal.getText());
			anexarImagemPreview.setText((etapas.getAnexarImagem() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String textoEquipamentos = "";
			for (Equipamento equipamento : equipamentos) {
				textoEquipamentos = textoEquipamentos.concat(String.format("%s \n", equipamento.toString()));
			}

			String textoMateriais = "";
			for (Material material : materiais) {
				textoMateriais = textoMateriais.concat(String.format("%s \n", material.toString()));
			}

			String textoEquipamentosCliente = "";
			for (Equipamento equipamento : equipamentosCliente) {
				textoEquipamentosCliente = textoEquipamentosCliente.concat(String.format("%s \n", equipamento.toString()));
			}
			equipamentosPreview.setText(textoEquipamentos);
			materiaisPreview.setText(textoMateriais);
			equipamentosClientePreview.setText(textoEquipamentosCliente);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			observacaoPreview.setText(obsFechamentoInsCon.getText());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the location request once and reuses it: updates every 10 s, never faster than 5 s,
	 * high accuracy.
	 */
	protected LocationRequest criarLocationRequest() {
		if (locationRequest != null) {
			return locationRequest;
		}
		locationRequest = LocationRequest.create();
		locationRequest.setInterval(10000L);
		locationRequest.setFastestInterval(5000L);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		return locationRequest;
	}

	private void pararLocalizacao() {
		locationClient.removeLocationUpdates(locationCallback);
	}

	/**
	 * Shows the final preview with a send button; public so code outside the class can call it.
	 */
	public void exibirPreviewFinal() {
		preencherPreviewFinal();
		FechMigraFibraVisibility.setPreviewText(getString(R.string.finalziar_atendimento));
		avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
		avancarPreviewFechamento.setOnClickListener(this::finalizarClick);
		voltarPreviewFechamento.setVisibility(GONE);
		FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
	}

	/**
	 * Change mode of the box-source dialog; leads to buscarCaixasAlternativo and the change
	 * dialog.
	 */
	@OnClick
	public void alterarCaixaEvent() {
		mostrarObtencaoCaixa(true);
	}

	/**
	 * Reopens the signature dialog unless a signature was saved.
	 */
	@OnClick
	public void assinarNovamenteEvent() {
		if (!assinaturaSalva) {
			SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
		}
	}

	/**
	 * Stores a non-blank observation. Resolved closings then go to the preview; unresolved ones
	 * with required images not attached go to the image card; the rest go to the preview.
	 */
	@OnClick
	public void avancarObservacaoFechamentoEvent() {
		if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
			dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
			salvarDadosFechamento();

			if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)) {
				preencherPreview();
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
			} else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
				aguardandoFoto = true;
				voltarImagem.setVisibility(VISIBLE);
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
			} else {
				preencherPreview();
				FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
			}
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
		}
	}

	/**
	 * Back from client equipment: OPCIONAL returns to its question; otherwise to the material,
	 * equipment or image step, whichever the rule allows first.
	 */
	@OnClick
	public void voltarEquipamentoClienteEvent() {
		movimentacaoCliente = false;
		if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
		} else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			atualizarBotoesMaterial();
		} else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			atualizarBotoesEquipamentos();
		} else {
			atualizarBotoesImagens();
		}
	}

	/**
	 * Back from the equipment list: OPCIONAL returns to its question, otherwise to the image step.
	 */
	@OnClick
	public void voltarEquipamentoEvent() {
		leitorMovEquip = false;
		if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		} else {
			atualizarBotoesImagens();
		}
	}

	/**
	 * Back from images to the observation, ending the wait for a photo.
	 */
	@OnClick
	public void voltarImagemEvent() {
		FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
		aguardandoFoto = false;
	}

	/**
	 * Back from the material list: OPCIONAL returns to its question, otherwise to the equipment or
	 * image step.
	 */
	@OnClick
	public void voltarMaterialEvent() {
		if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		} else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			atualizarBotoesEquipamentos();
		} else {
			atualizarBotoesImagens();
		}
	}

	/**
	 * Reports a box problem using the maintenance text. formatErroCaixa builds the message from
	 * box and output codes and descriptions, the text, technician name, user and today's date. It
	 * is sent as a ClosingRecord carrying the output code and technology id.
	 */
	private void reportarProblema(EditText manutencao, ProgressBar progress, Button reportar, View dialog, Button confirmar, Spinner motivo, View v) {
		if (!manutencao.getText().toString().trim().equals("")) {
			progress.setVisibility(VISIBLE);
			// The report button is disabled and the progress bar shown before the request; both
			// views, plus confirm, are handed to FibraActivation.sendReport.
			reportar.setEnabled(false);

			String mensagem = FechamentoMigracaoChecks.formatErroCaixa(atendimento.getDadosMapeamento().getCodCaixa(), atendimento.getDadosMapeamento().getDescricaoCaixa(), atendimento.getDadosMapeamento().getCodSaida(), atendimento.getDadosMapeamento().getDescricaoSaida(), manutencao.getText().toString(), login.getNomeTecnico(), login.getUsuario(), DateUtils.formatTodayBr());

			FibraActivation.sendReport(dialog, reportar, confirmar, new ClosingRecord(login, mensagem, login.getCodTecnico(), atendimento.getDadosMapeamento().getCodSaida(), atendimento.getIdTecnologia()), motivo, manutencao, progress);
		} else {
			Functions.alertInfor(dialog, getString(R.string.motivo_manutencao));
		}
	}

	/**
	 * Refreshes the visits through Functions.atualizaAtendimentos.
	 */
	@OnClick
	public void fecharEvent() {
		Functions.atualizaAtendimentos(this, atendimento, login);
	}

	/**
	 * Asks the technician to confirm the preview data; confirming builds and saves the closing.
	 */
	@OnClick
	public void avancarPreviewFechamentoEvent() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.confirmar_dados));
		builder.setMessage(getString(R.string.confrimar_dados_fechamento)).setPositiveButton(getString(R.string.confirmar), this::onConfirmarPreview).setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
		});
		builder.create().show();
	}

	private void onConfirmarPreview(DialogInterface dialog, int which) {
		salvarFechamentoAsync();
	}

	/**
	 * Back from the observation, for resolved closings only. With stock movement on, the first
	 * step the rule allows is shown: client equipment, material, then equipment; otherwise the
	 * image step. Other closings stay where they are.
	 */
	@OnClick
	public void voltarObservacaoFechamentoEvent() {
		if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)) {
			if (atendimento.getMovimentaEstoqueAtendimento()) {
				if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					atualizarBotoesClienteMaterial();
					return;
				}
				if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					atualizarBotoesMaterial();
					return;
				}
				if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
					atualizarBotoesEquipamentos();
					return;
				}
			}
			atualizarBotoesImagens();
		}
	}

	/**
	 * Back from the preview. Resolved closings go to the observation, unresolved ones to the image
	 * card while images are not attached, and the rest to the observation.
	 */
	@OnClick
	public void voltarPreviewFechamentoEvent() {
		if (FechamentoMigracaoChecks.isFechamentoResolvido(fechamento, ativarPlano)) {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
		} else if (!etapas.getAnexarImagem()) {
			aguardandoFoto = true;
			voltarImagem.setVisibility(VISIBLE);
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
		} else {
			FechMigraFibraVisibility.applyCardsVisibility(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
		}
	}

	/**
	 * Back from the client-equipment question to the material, equipment or image step, by rule.
	 */
	@OnClick
	public void voltarTemMovimentacaoEquiClienteEvent() {
		if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			atualizarBotoesMaterial();
		} else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			atualizarBotoesEquipamentos();
		} else {
			atualizarBotoesImagens();
		}
	}

	/**
	 * Back from the equipment question to the image step.
	 */
	@OnClick
	public void voltarTemMovimentacaoEvent() {
		atualizarBotoesImagens();
	}

	/**
	 * Back from the material question to the equipment or image step, by rule.
	 */
	@OnClick
	public void voltarTemMovimentacaoMaterialEvent() {
		if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
			atualizarBotoesEquipamentos();
		} else {
			atualizarBotoesImagens();
		}
	}

	/**
	 * Replaces the reasons shown in the change-box dialog's reason spinner.
	 */
	public void setJustificativas(List<Justificativa> justificativas) {
		this.justificativas = justificativas;
	}

	/**
	 * Uploads the signature with the finish dialog shown; without a loaded signature it only shows
	 * a message.
	 */
	@OnClick
	public void finalizarAtendimentoEvent() {
		if (assinaturaCarregada) {
			dialogFinalizar.show();
			FechamentoMigracao.enviarAssinatura(this, login, atendimento, assinaturaFile);
		} else {
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
		}
	}

	/**
	 * Add-box dialog on the change-dialog layout, with the reason, seal, maintenance and report
	 * parts hidden and title and button set to "adicionar". Confirm goes to confirmarNovaCaixa and
	 * cancel to cancelarAlteracaoCaixa.
	 */
	private void mostrarAdicionarCaixa() {
		View dialogAlterarCaixa = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
		Spinner caixa = dialogAlterarCaixa.findViewById(R.id.caixaNova);
		Spinner saida = dialogAlterarCaixa.findViewById(R.id.saidaNova);
		LinearLayout itensLayout = dialogAlterarCaixa.findViewById(R.id.motivoLayout);
		LinearLayout m = dialogAlterarCaixa.findViewById(R.id.manutencaoLabel);
		LinearLayout l = dialogAlterarCaixa.findViewById(R.id.lacreLabel);
		TextView titulo = dialogAlterarCaixa.findViewById(R.id.titulo);

		Button confirmar = dialogAlterarCaixa.findViewById(R.id.alterar);
		Button cancelar = dialogAlterarCaixa.findViewById(R.id.cancelar);

		m.setVisibility(GONE);
		l.setVisibility(GONE);
		itensLayout.setVisibility(GONE);
		((Button) dialogAlterarCaixa.findViewById(R.id.reportar)).setVisibility(GONE);

		titulo.setText(getText(R.string.adicionar_caixa));
		confirmar.setText(getText(R.string.adicionar));

		ArrayAdapter<Caixa> caixaAdapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
		caixaAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
		caixa.setAdapter(caixaAdapter);

		caixa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				caixaSelecionada = caixas.get(position);
				saidas = caixaSelecionada.getSaidas();

				ArrayAdapter<Saida> saidaAdapter = new ArrayAdapter<>(FechMigraFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
				saidaAdapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
				saida.setAdapter(saidaAdapter);

				saida.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						saidaSelecionada = saidas.get(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		Dialog dialogNovaCaixa = new Dialog(this);

		dialogNovaCaixa.setContentView(dialogAlterarCaixa);
		dialogNovaCaixa.setCancelable(false);

		confirmar.setOnClickListener(v -> {
			confirmarNovaCaixa(dialogNovaCaixa, v);
		});
		cancelar.setOnClickListener(v -> {
			cancelarAlteracaoCaixa(dialogNovaCaixa, v);
		});

		dialogNovaCaixa.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		dialogNovaCaixa.getWindow().setLayout(size.x, size.y);
		dialogCaixas.dismiss();
		dialogNovaCaixa.show();
	}

	/**
	 * Warns that the visit has no mapping. "Yes" opens the box-source dialog and "no" only closes
	 * the warning.
	 */
	private void mostrarAvisoSemMapeamento() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.sem_mapeamento));
		builder.setMessage(getString(R.string.informa_sem_mapeamento)).setPositiveButton(getString(R.string.sim), this::onSemMapeamentoSim).setNegativeButton(getString(R.string.n_o), (dialog, which) -> {
		});
		builder.create().show();
	}
}
