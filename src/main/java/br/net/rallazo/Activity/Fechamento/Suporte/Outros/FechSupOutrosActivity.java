package br.net.rallazo.Activity.Fechamento.Suporte.Outros;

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
import br.net.rallazo.Activity.SuporteDialogs.SuporteDialogDispatcher;
import br.net.rallazo.Activity.SuporteDialogs.SuporteAlertHelper;
import br.net.rallazo.Adapter.CobrancaSelectionListener;
import br.net.rallazo.Adapter.FechamentoSelectionListener;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
import br.net.rallazo.Adapter.category.SupportSelectionListener;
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
import br.net.rallazo.Enum.StatusContrato;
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
import br.net.rallazo.fechamento.atendimento.FechamentoHelper;
import br.net.rallazo.login.fechamento.suporte.SupportClosingHelper;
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

public class FechSupOutrosActivity extends AppCompatActivity {

    /**
     * Type name of each attached image, one entry per image; captures append to it together with
     * arquivosImagem, and avancarImagemEvent checks it against the types the closing requires.
     */
    private List<String> nomesImagens;
    /**
     * Arrival record of the technician for this visit; its start time is shown as the arrival and
     * sent as the closing's start date.
     */
    private StatusTecnicoAtendimento statusTecnico;
    /**
     * Stored image paths and signature path for this visit; each change is written through
     * salvarImagens so captures outlive the screen.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Spinner position of the chosen closing type; null until a recorded closing is matched or the
     * user picks one.
     */
    private Integer posicaoFechamento;
    /**
     * Spinner position of the charge choice; null means no choice yet, which getPosicaoCobranca
     * reports as 0.
     */
    private Integer posicaoCobranca;
    private Unbinder unbinder;
    /**
     * Type picked in the image dialog before the gallery opens; the gallery result carries only
     * the content, so onActivityResult reads the type from here.
     */
    private String tipoImagemSelecionada;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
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
    /**
     * The dialogs below are created by other classes and handed in through setters; this class
     * shows, dismisses or returns them.
     */
    private Dialog dialogoImagens;
    private Dialog dialogoFinalizar;
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;
    /**
     * Shown by salvarFechamentoDialog and dismissed at the end of salvaDados.
     */
    private Dialog dialogoCarregando;
    @BindView(R.id.dadosMapeamentoCard)
    CardView dadosMapeamentoCard;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    /**
     * Shown by enviaAssinatura just before the closing is sent.
     */
    private Dialog dialogoAssinatura;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    @BindView(R.id.equipamentosAutoComplete)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    /**
     * Stored through setDialogoAtualizacao.
     */
    private Dialog dialogoAtualizacao;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    private Dialog dialogoServicos;
    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;
    @BindView(R.id.gridImagens)
    GridLayout gridImagens;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    /**
     * Dismissed by carregaEquipamentos once the technician's equipment list is in place.
     */
    private Dialog dialogoPatrimonio;
    private Dialog dialogoGravacao;
    @BindView(R.id.imagensFechamentoCard)
    CardView imagensFechamentoCard;
    /**
     * Shown by carregarMateriais while the materials are fetched.
     */
    private Dialog dialogoEquipamentoSap;
    private Dialog dialogoCancelamento;
    /**
     * Visit being closed, loaded from the code in the launch intent; onCreate finishes the screen
     * when it is missing, so the other methods assume it is set.
     */
    private Atendimento atendimento;
    /**
     * Closing type currently chosen; replaced whenever the closing spinner changes, and read by
     * the step handlers to decide which cards apply, whether images are required and whether a
     * signature is required.
     */
    private Fechamento fechamento;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.movimentaEquipamentosCard)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.movimentaEquipamentosClienteCard)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.movimentaMateriaisCard)
    CardView movimentaMateriaisCard;
    /**
     * Technician session; its integraSap flag decides whether lists are stored as full records or
     * as codes, and which equipment and material lookups run.
     */
    private Login login;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    /**
     * Autocomplete source of the technician's own equipment; an item leaves it when added to
     * equipamentosMovimentados and returns when removed from that list.
     */
    private EquipmentAdapter adapterEquipamentos;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.observacaoFechamentoCard)
    CardView observacaoFechamentoCard;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    /**
     * Technician equipment chosen for this closing; the same list is handed to the
     * InstallEquipmentAdapter after each change.
     */
    private List<Equipamento> equipamentosMovimentados;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.previewFechamentoCard)
    CardView previewFechamentoCard;
    /**
     * Customer equipment chosen for pickup; items move between this list and the customer
     * equipment spinner.
     */
    private List<Equipamento> equipamentosCliente;
    /**
     * Chosen materials, each carrying its chosen quantity.
     */
    private List<Material> materiais;
    /**
     * Last item picked in the autocomplete, consumed by adicionaEquipamentoEvent.
     */
    private Equipamento equipamentoSelecionado;
    @BindView(R.id.servicoCobranca)
    Spinner servicoCobranca;
    @BindView(R.id.servicoCobrancaLayout)
    LinearLayout servicoCobrancaLayout;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    /**
     * Item last picked in the customer equipment spinner.
     */
    private Equipamento equipamentoClienteSelecionado;
    @BindView(R.id.temMovimentacaoEquipamentoCard)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoEquipamentoClienteCard)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.temMovimentacaoMaterialCard)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Spinner source of the customer's equipment; null until onEquipamentosLoaded runs, which
     * carregarEquipamentosCliente reads as not loaded yet.
     */
    private ArrayAdapter<Equipamento> adapterEquipamentoCliente;
    /**
     * Stored flags of finished steps for this visit, loaded or created in onStart.
     */
    private Etapas etapas;
    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;
    @BindView(R.id.visualizarOSAssinadaCard)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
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
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    /**
     * Closing choices stored per visit; onStart loads it or creates an empty one, so the handlers
     * can write to it before anything was saved.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Attached images with their type and upload flag; entry i matches child i of gridImagens,
     * which onImagemClicada, abrePreviewImagem and removerImagem rely on.
     */
    private List<ImagemFechamento> arquivosImagem;
    /**
     * Signature image file, restored from the saved path or set through setAssinatura;
     * finalizarAtendimentoEvent uploads it.
     */
    private File assinatura;
    /**
     * Cap on attached images: when indiceImagem reaches 6 the add button is hidden, and
     * removerImagem shows it again.
     */
    private final int maxImagens = 6;
    /**
     * Number of thumbnails in the grid, also used as the insert position of the next thumbnail and
     * as the index of a photo still being captured.
     */
    private int indiceImagem = 0;
    /**
     * True once a signature exists, restored from storage or set from outside;
     * finalizarAtendimentoEvent refuses to finish while it is false.
     */
    private boolean assinada = false;
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * Set when the barcode reader opens; onActivityResult parses a barcode result only while it is
     * set, and aplicarVisibilidadePasso resumes on the equipment list when it is set.
     */
    private boolean leituraMacAtiva = false;
    /**
     * True while the technician is on the image step, so resuming returns to the image card;
     * captures and gallery picks set it.
     */
    private boolean emImagens = false;
    private boolean emAssinatura = false;
    /**
     * Together with assinada, stops the signature dialog from opening again once a signature was
     * taken.
     */
    private boolean assinaturaFeita = false;
    /**
     * True while on the customer equipment step; aplicarVisibilidadePasso resumes there and
     * onActivityResult leaves emImagens alone while it is set.
     */
    private boolean movEquipamentoCliente = false;

    /**
     * Fills the read-only preview from the stored DadosFechamento instead of the live lists, then
     * locks the closing and charge spinners; each block has its own try, so one failing part
     * leaves the others filled.
     */
    private void preencherPreview() {

        try {

            // Fallback used when no closing of the visit has the stored closing code.
            Fechamento fechamento = new Fechamento();
            for (Fechamento f : atendimento.getFechamentos()) {

                if (f.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue()) {
                    fechamento = f;
                    break;
                }
            }

            // Looks for the spinner index whose text equals the closing's description.
            int i;
            for (i = 0; i < tipoFechamento.getAdapter().getCount(); i++) {
                if (tipoFechamento.getAdapter().getItem(i).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }

            tipoFechamento.setSelection(i);

            // The stored charge position is restored only for closings that can generate a visit
            // charge.
            if (fechamento.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPosicaoCobranca());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Locked so the choices shown in the preview cannot change from here.
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            // Without SAP integration only codes were stored, so the full records are looked up by
            // code; with SAP the stored record lists are used as they are.
            if (!login.getIntegraSap()) {

                if (dadosFechamento.getEquipamentosMovimentados() != null) {

                    // An entry with no product code leaves its slot in the id array at the default
                    // 0.
                    long[] ids = new long[dadosFechamento.getEquipamentosMovimentados().size()];
                    for (int i = 0; i < ids.length; i++) {

                        if (dadosFechamento.getEquipamentosMovimentados().get(i).getCodProduto() != null) {
                            ids[i] = dadosFechamento.getEquipamentosMovimentados().get(i).getCodProduto();
                        }
                    }

                    equipamentosMovimentados = EquipamentoRepository.findByIds(ids);
                }

                if (dadosFechamento.getMateriaisMovimentados() != null) {

                    long[] ids = new long[dadosFechamento.getMateriaisMovimentados().size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = dadosFechamento.getMateriaisMovimentados().get(i).getCodMaterial();
                    }

                    // The looked-up materials do not carry the chosen quantities, so each one
                    // copies the quantity of the stored entry with the same code; for example a
                    // stored code 15 with quantity 3 sets quantity 3 on material 15.
                    materiais = MaterialRepository.findByIds(ids);

                    for (Material m : materiais) {

                        for (MaterialFechamento mm : dadosFechamento.getMateriaisMovimentados()) {

                            if (mm.getCodMaterial().longValue() == m.getCodMaterial().longValue()) {
                                m.setQuantidadeMaterial(mm.getQuantidade());
                                break;
                            }
                        }
                    }
                }

            } else {
                equipamentosMovimentados = dadosFechamento.getEquipamentosSap();
                materiais = dadosFechamento.getMateriaisSap();
            }

            // Each list becomes text with one item per line, built from toString.
            String mostrarEquipamentosMovimentados = "";
            for (Equipamento e : equipamentosMovimentados) {
                mostrarEquipamentosMovimentados = mostrarEquipamentosMovimentados.concat(String.format("%s \n", e.toString()));
            }

            String mostrarMateriais = "";
            for (Material m : materiais) {
                mostrarMateriais = mostrarMateriais.concat(String.format("%s \n", m.toString()));
            }

            String mostrarEquipamentosCliente = "";
            // Customer equipment follows the same split: SAP keeps full records, while without SAP
            // only the stored product codes are listed, one per line.
            if (login.getIntegraSap()) {
                equipamentosCliente = dadosFechamento.getEquipamentosClienteSap();
                if (equipamentosCliente != null) {
                    for (Equipamento e : equipamentosCliente) {
                        mostrarEquipamentosCliente = mostrarEquipamentosCliente.concat(String.format("%s \n", e.toString()));
                    }
                }
            } else if (dadosFechamento.getEquipamentosClienteFechamento() != null) {

                for (EquipamentoFechamento e : dadosFechamento.getEquipamentosClienteFechamento()) {
                    mostrarEquipamentosCliente = mostrarEquipamentosCliente.concat(String.format("%s \n", e.getCodProduto()));
                }
            }

            equipamentosPreview.setText(mostrarEquipamentosMovimentados);
            materiaisPreview.setText(mostrarMateriais);
            equipamentosClientePreview.setText(mostrarEquipamentosCliente);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(dadosFechamento.getObservacao());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the billable services of the chosen closing in two chained calls: a session check that
     * returns a token, then the service search with that token. A failed or empty session check,
     * or a failed search call, empties the list through limparServicos; a search that answers with
     * an error status or no body leaves the current list as it was.
     */
    private void populaServicos() {

        Log.e("populaServicos", "Aqui");
        LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                if (!response.isSuccessful() || response.body() == null) {
                    limparServicos();
                    return;
                }

                Call<BuscaServicosResponse> call1 = ApiEndpoints.searchServicos(fechamento.getCodFechamento(), response.body().getToken());

                Log.e("Tag", "" + fechamento.getCodFechamento());

                call1.enqueue(new Callback<BuscaServicosResponse>() {
                    @Override
                    public void onResponse(Call<BuscaServicosResponse> call, Response<BuscaServicosResponse> response) {

                        Log.e("Tag", "" + response);

                        if (response.isSuccessful() && response.body() != null) {

                            BuscaServicosResponse resp = response.body();
                            // The fetched services replace the visit's list, and configuraServicos
                            // rebuilds the service spinner from it.
                            atendimento.setServicos(resp.getServicos());

                            Log.e("Tag", "Api call=" + atendimento.getServicos());

                            configuraServicos();
                        }
                    }

                    @Override
                    public void onFailure(Call<BuscaServicosResponse> call, Throwable t) {
                        limparServicos();
                    }
                });
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                limparServicos();
            }
        });
    }

    /**
     * Empties the services and the chosen service id, so a failed load does not keep an old
     * service selected, then rebuilds the empty spinner and warns the user.
     */
    private void limparServicos() {
        atendimento.setServicos(new ArrayList<>());
        dadosFechamento.setIdServico(null);
        configuraServicos();
        Toast.makeText(this, "Falha ao buscar servi\u00e7os, tente novamente!", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the arrival time and seeds the observation box. The box is filled only while empty, so
     * text typed earlier survives onStart running again; a non-blank visit observation wins over
     * the stored closing observation.
     */
    private void preencheDadosAtendimento() {

        statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

        if (statusTecnico == null) {
            // A new record takes the current time as the start of activity; it is not stored here.
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }

        dataHoraChegada.setText(DateUtils.formatMillisBrFull(statusTecnico.getInicioAtividade()));

        String textoObservacao = obsFechamentoInsCon.getText().toString().trim();
        if (textoObservacao.equals("")) {

            String observacao = "";
            if (atendimento.getObservacao() != null && !atendimento.getObservacao().trim().equals("")) {
                observacao = atendimento.getObservacao();
            } else if (dadosFechamento.getObservacao() != null) {
                observacao = dadosFechamento.getObservacao();
            }

            obsFechamentoInsCon.setText(observacao);
        }
    }

    /**
     * Takes the added item out of the autocomplete and clears the typed text, so the same item is
     * not offered again.
     */
    private void removeEquipamentoAutoComplete(Equipamento removido) {
        adapterEquipamentos.remove(removido);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Removes the spinner item with the same product code; matching by code lets a different
     * instance of the same equipment be removed. Nothing happens when no item matches.
     */
    private void removeEquipamentoCliente(Equipamento removido) {

        boolean remover = false;
        int i;
        for (i = 0; i < adapterEquipamentoCliente.getCount(); i++) {
            if (removido.getCodProduto().longValue() == adapterEquipamentoCliente.getItem(i).getCodProduto().longValue()) {
                remover = true;
                break;
            }
        }

        if (remover) {
            Equipamento equipamento = adapterEquipamentoCliente.getItem(i);
            adapterEquipamentoCliente.remove(equipamento);
        }
    }

    /**
     * Shows the loading dialog, then posts salvaDados to the current thread's looper so the dialog
     * can draw before the save work runs on that same thread.
     */
    private void salvarFechamentoDialog() {

        dialogoCarregando.show();
        new Handler().post(() -> salvaDados());
    }

    private void salvarImagens() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * Opens the signature dialog for this visit.
     */
    private void abrirAssinatura() {

        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
    }

    /**
     * The click handlers below are wired to the preview button in different states of
     * aplicarVisibilidadePasso; each one sends the closing through enviaAssinatura.
     */
    private void onFinalizarClicado(View v) {

        enviaAssinatura();
    }

    private void onFinalizarSemAssinaturaClicado(View v) {

        enviaAssinatura();
    }

    private void onConfirmarFechamentoClicado(View v) {

        enviaAssinatura();
    }

    /**
     * Positive button of the confirmation dialog opened by avancarPreviewFechamentoEvent.
     */
    private void onConfirmarDados(DialogInterface dialog, int which) {

        salvarFechamentoDialog();
    }

    /**
     * Attaches the three lists to their adapters. Later changes are pushed with setEquipments or
     * setMaterials plus notifyDataSetChanged, so the list fields must exist before this runs, as
     * onCreate ensures.
     */
    private void configuraListas() {

        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentosMovimentados, this));
        equipamentosLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        materiaisLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        equipamentosClienteLista.setAdapter(new SupportEquipmentAdapter(equipamentosCliente, this));
        equipamentosClienteLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * An autocomplete pick records the item and adds it at once, without a separate press of the
     * add button.
     */
    private void onEquipamentoSelecionado(AdapterView<?> parent, View view, int position, long id) {

        equipamentoSelecionado = adapterEquipamentos.getItem(position);
        adicionaEquipamentoEvent();
    }

    /**
     * Returns a removed item to the autocomplete source.
     */
    private void addEquipamentoAutoComplete(Equipamento equipamento) {
        adapterEquipamentos.add(equipamento);
    }

    /**
     * aplicarVisibilidadeCards takes one visibility per card slot; from the calls in this class,
     * the second slot is images, the third and fourth are the equipment question and list, the
     * fifth and sixth materials, the seventh and eighth customer equipment, the ninth observation,
     * the tenth the preview, the eleventh the signature and the twelfth the signed OS. Here the
     * equipment list shows when equipment movement was chosen, otherwise its question card.
     */
    private void aplicarVisibilidadeEquipamentos() {

        if (dadosFechamento.isMovimentaEquipamento()) {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void addEquipamentoClienteSpinner(Equipamento equipamento) {
        adapterEquipamentoCliente.add(equipamento);
    }

    /**
     * Shows the customer equipment list when that movement was chosen, marking
     * movEquipamentoCliente so a resume returns there; otherwise its question card.
     */
    private void aplicarVisibilidadeEquipamentoCliente() {

        if (dadosFechamento.isMovimentaEquipamentoCliente()) {
            movEquipamentoCliente = true;
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Shows the material list when material movement was chosen, otherwise its question card.
     */
    private void aplicarVisibilidadeMateriais() {

        if (dadosFechamento.isMovimentaMaterial()) {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Shows the image card, and marks emImagens for resume, only while the closing requires images
     * and the image step is not done; otherwise the first slot, whose button leads on through
     * avancarDadosMapeamentoEvent.
     */
    private void aplicarVisibilidadeImagens() {

        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            emImagens = true;
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    // Restaura o passo do fechamento conforme as etapas já salvas
    private void aplicarVisibilidadePasso() {

        // A closing code of -100 hides every card and stops here.
        if (fechamento.getCodFechamento().longValue() == -100L) {

            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            return;
        }

        int visImagens;
        int visEquipamentos;
        int visEquipamentoCliente;
        int visOsAssinada;

        // Decision order: a signed OS shows only the signed-OS card; a closing that is not solved
        // goes from the closing step straight to the preview; a solved closing already recorded
        // goes to signature or preview; otherwise the screen resumes on images, customer
        // equipment, the equipment list or the first card.
        if (!etapas.getOsAssinada()) {

            if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

                if (!etapas.getFechamento()) {

                    // Closing not recorded yet: the observation slot, or the image card when the
                    // technician was on images, with the buttons and finish text reset.
                    if (!emImagens) {
                        FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }

                    FechSupOutrosHelper.aplicarVisibilidadeBotoes(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                    FechSupOutrosHelper.definirTextoFinalizar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    return;
                }

                if (etapas.getOsAssinada()) {
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    return;
                }

                // Not-solved closing already recorded: the preview wired to send, with back hidden
                // since the recorded closing can no longer change.
                preencherPreview();
                FechSupOutrosHelper.definirTextoFinalizar(getString(R.string.finalziar_atendimento));

                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener((v) -> { onConfirmarFechamentoClicado(v); });

                voltarPreviewFechamento.setVisibility(View.GONE);
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }

            // Solved closing already recorded: when a signature is required and the step is not
            // done, the signature dialog is posted so it opens after this method returns, unless
            // one was already taken, and the signature card is shown; otherwise the preview is
            // wired to send.
            if (etapas.getFechamento()) {

                preencherPreview();
                if (fechamento.getAssinaturaDigitalObrigatoria()) {

                    if (!etapas.getAssinatura()) {

                        if (!assinada && !assinaturaFeita) {
                            new Handler().postDelayed(() -> abrirAssinatura(), 10L);
                        }

                        FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        return;
                    }

                    FechSupOutrosHelper.definirTextoFinalizar(getString(R.string.finalziar_atendimento));

                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener((v) -> { onFinalizarClicado(v); });

                } else {

                    FechSupOutrosHelper.definirTextoFinalizar(getString(R.string.finalziar_atendimento));

                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener((v) -> { onFinalizarSemAssinaturaClicado(v); });
                }

                voltarPreviewFechamento.setVisibility(View.GONE);

                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }

            // Solved closing not recorded yet: images first when the technician was there, then
            // customer equipment, then the equipment list while a barcode read is active,
            // otherwise the first card.
            if (emImagens) {
                visImagens = View.VISIBLE;
                visEquipamentos = View.GONE;
                visEquipamentoCliente = View.GONE;
            } else if (movEquipamentoCliente) {
                visImagens = View.GONE;
                visEquipamentos = View.GONE;
                visEquipamentoCliente = View.VISIBLE;
            } else {
                if (!leituraMacAtiva) {
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                visImagens = View.GONE;
                visEquipamentos = View.VISIBLE;
                visEquipamentoCliente = View.GONE;
            }
            visOsAssinada = View.GONE;

        } else {
            // Signed OS: only the signed-OS card is shown.
            visImagens = View.GONE;
            visEquipamentos = View.GONE;
            visEquipamentoCliente = View.GONE;
            visOsAssinada = View.VISIBLE;
        }

        FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, visImagens, View.GONE, visEquipamentos, View.GONE, View.GONE, View.GONE, visEquipamentoCliente, View.GONE, View.GONE, View.GONE, visOsAssinada);
    }

    /**
     * Deletes image posicao from the stored paths, from the type list, from the grid and from
     * arquivosImagem, then saves. The grid child and list entry share an index, so both use
     * posicao; decrementing indiceImagem keeps the next insert position in step, and the add
     * button returns since the count is now under the cap. The dialog closes even when the list
     * was empty.
     */
    private void removerImagem(int posicao, Dialog dialog, View view) {

        if (arquivosImagem.size() > 0) {

            // The stored entry is found by the file's absolute path.
            String nome = arquivosImagem.get(posicao).getArquivo().getAbsolutePath();

            int pos1 = 0;
            boolean achou1 = false;
            for (ImagemSalva s : imagensSalvas.getImagens()) {

                if (s.getCaminho().equals(nome)) {
                    achou1 = true;
                    break;
                }
                pos1++;
            }

            if (achou1) {
                imagensSalvas.getImagens().remove(pos1);
            }

            // Only the first entry of this type is removed from the type list, so with two images
            // of one type the other still counts for that type.
            String recuperar = arquivosImagem.get(posicao).getTipo();

            int pos = 0;
            boolean achou = false;

            for (String n : nomesImagens) {

                if (n.equals(recuperar)) {
                    achou = true;
                    break;
                }

                pos++;
            }

            if (achou) {
                nomesImagens.remove(pos);
            }

            // Stored before the grid and list change, so the stored paths already exclude the
            // removed image.
            salvarImagens();

            gridImagens.removeViewAt(posicao);
            arquivosImagem.remove(posicao);

            indiceImagem--;

            addImageDocumento.setVisibility(View.VISIBLE);
        }

        dialog.dismiss();
    }

    /**
     * Restores the stored signature and images of this visit, creating and saving an empty record
     * on the first visit. Images are rebuilt only while the image step is not done; a stored path
     * whose file name is already in arquivosImagem is skipped, so running this on every onStart
     * adds no duplicates.
     */
    private void carregaImagensSalvas() {

        ImagensSalvas salvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        imagensSalvas = salvas;

        if (salvas == null) {

            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagens();

        } else {

            // A non-blank stored path that resolves to a file counts as signed and as taken, and
            // fills the signature preview.
            if (salvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {

                File file = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                assinatura = file;

                if (file != null) {
                    assinada = true;
                    assinaturaFeita = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }

            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {

                // Starts true only when at least one image exists, so an empty list does not mark
                // the step done.
                boolean todasEnviadas = imagensSalvas.getImagens().size() > 0;

                for (ImagemSalva imagem : imagensSalvas.getImagens()) {

                    // Clears the sending flag of each stored image as it is restored.
                    imagem.setEnviando(Boolean.FALSE);

                    if (!imagem.getEnviada()) {
                        todasEnviadas = false;
                    }

                    // A stored path equal to the text null, in any case, is skipped.
                    if (!imagem.getCaminho().equalsIgnoreCase("null")) {

                        File file = ImageFileUtils.toFile(imagem.getCaminho());

                        if (file != null) {

                            boolean nova = true;
                            for (ImagemFechamento arquivo : arquivosImagem) {
                                if (arquivo.getArquivo().getName().equals(file.getName())) {
                                    nova = false;
                                    break;
                                }
                            }

                            if (nova) {

                                // The type is the file name up to the first underscore; for
                                // example ABC_1.jpg gives ABC.
                                String tipo;
                                if (file.getName().split("_").length >= 1) {
                                    tipo = file.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }

                                arquivosImagem.add(new ImagemFechamento(file, tipo, imagem.getEnviada()));
                                nomesImagens.add(tipo);

                                // Decodes at a quarter of the width and height (inSampleSize 4)
                                // and scales to an 80 by 80 thumbnail.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                adicionaPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagem.getCaminho(), options), 80, 80, true), indiceImagem);

                                // Counts the image and hides the add button once six thumbnails
                                // are shown.
                                if (++indiceImagem >= maxImagens) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                // Leaves the image step when on customer equipment or when every stored image was
                // already uploaded.
                if (movEquipamentoCliente || todasEnviadas) {
                    emImagens = false;
                }

                // The image step counts as done only when every stored image was sent; the flag is
                // saved at once.
                etapas.setAnexarImagem(todasEnviadas);
                salvarEtapas();
            }
        }
    }

    /**
     * Finds the grid index of the tapped thumbnail and opens its preview; that index is also the
     * arquivosImagem index.
     */
    private void onImagemClicada(View view) {

        int i;
        for (i = 0; i < gridImagens.getChildCount(); i++) {
            if (gridImagens.getChildAt(i).equals(view)) {
                break;
            }
        }

        abrePreviewImagem(i);
    }

    /**
     * Fills the closing and charge spinners and restores earlier choices. The closing position
     * comes from the recorded closing, then a stored spinner position overrides it; the charge
     * position comes from storage, then the in-memory value, then a default from the visit.
     */
    private void populaTipoFechamento() {

        List<Fechamento> fechamentos = atendimento.getFechamentos();

        ArrayList<String> valores = new ArrayList<>();

        for (Fechamento f : fechamentos) {

            valores.add(f.getDescricaoFechamento());

            // Only once the closing step is done does the stored closing code pick the position
            // and set fechamento.
            if (etapas.getFechamento() && dadosFechamento.getCodFechamento() != null
                    && f.getCodFechamento().longValue() == dadosFechamento.getCodFechamento().longValue()) {
                posicaoFechamento = valores.size() - 1;
                fechamento = f;
            }
        }

        // Set before the adapter and the selections below, so the restored selection reaches the
        // listener, which updates fechamento and the cards.
        tipoFechamento.setOnItemSelectedListener(new SupportSelectionListener(this));

        ArrayAdapter<String> adapterFechamentos = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, valores);
        adapterFechamentos.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterFechamentos);

        if (posicaoFechamento != null) {
            tipoFechamento.setSelection(posicaoFechamento);
        }

        // A recorded closing locks the spinner on its position.
        if (etapas.getFechamento() && posicaoFechamento != null) {
            tipoFechamento.setSelection(posicaoFechamento);
            tipoFechamento.setEnabled(false);
        }

        if (dadosFechamento.getPosicaoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPosicaoFechamento());
        }

        cobrancaServico.setOnItemSelectedListener(new CobrancaSelectionListener(this, login.getNomeTecnico()));

        ArrayAdapter<String> adapterCobranca = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobranca.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobranca);

        // Example: nothing stored and no earlier pick gives position 2 when the visit does not
        // flag upgrade/downgrade charging, and 1 when it does.
        if (dadosFechamento.getPosicaoCobranca() != null) {
            posicaoCobranca = dadosFechamento.getPosicaoCobranca();
            cobrancaServico.setSelection(posicaoCobranca);
        } else if (posicaoCobranca == null) {
            cobrancaServico.setSelection(!atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 2 : 1);
        } else {
            cobrancaServico.setSelection(posicaoCobranca);
        }

        // A recorded closing with a stored charge locks the charge spinner.
        if (etapas.getFechamento() && dadosFechamento.getPosicaoCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }
    }

    private void onPreviewFinalizarClicado(View v) {

        enviaAssinatura();
    }

    /**
     * Full-screen dialog that asks for an image type, then opens camera or gallery. Types the
     * closing requires get a suffix that is stripped again when read back, so the stored type is
     * the plain name, and a blank type becomes PADRAO. Both buttons refuse to go on until a type
     * is checked.
     */
    private void abreDialogImagem() {

        Dialog dialog = new Dialog(this);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        RadioGroup radioGroup = layoutView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();

        for (String s : tiposImagens) {

            RadioButton button = new RadioButton(this);

            // Example: when the closing requires type X, the button reads X (*OBRIGATÓRIO).
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0 && fechamento.getImagensFechamento().contains(s)) {
                s = String.format("%s (*OBRIGATÓRIO)", s);
            }

            button.setText(s);
            radioGroup.addView(button);
            radioButtons.add(button);
        }

        layoutView.findViewById(R.id.galeria).setOnClickListener((v) -> {

                for (RadioButton r : radioButtons) {
                    if (radioGroup.getCheckedRadioButtonId() == r.getId()) {

                        String tipo = r.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                        tipoImagemSelecionada = (tipo.trim().equals("")) ? "PADRAO" : tipo.trim();

                        // Offers GET_CONTENT with the gallery PICK intent as an extra choice in
                        // one chooser; the result returns under the gallery request code.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");

                        Intent intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent2.setType("image/*");

                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.selecione_imagem));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{ intent2 });

                        startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), TipoCaptura.GALERIA.getCodigo());
                        dialog.dismiss();
                        return;
                    }
                }

                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        });

        layoutView.findViewById(R.id.tirarFoto).setOnClickListener((v) -> {

             for (RadioButton r : radioButtons) {
                 if (radioGroup.getCheckedRadioButtonId() == r.getId()) {

                     String tipo = r.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                     capturaFoto((tipo.trim().equals("")) ? "PADRAO" : tipo.trim());
                     dialog.dismiss();
                     return;
                 }
             }

             Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        });

        layoutView.findViewById(R.id.cancelar).setOnClickListener((v) -> {
            dialog.dismiss();
        });

        dialog.setContentView(layoutView);
        dialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));

        // Sizes the dialog to the whole display.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    /**
     * Full-screen preview of image posicao with back and delete buttons; the title shows type and
     * a 1-based number, so index 0 of type X reads Imagem X: 1, and delete goes through
     * removerImagem with the same index.
     */
    private void abrePreviewImagem(int posicao) {

        ImagemFechamento imagem = arquivosImagem.get(posicao);

        Dialog dialog = new Dialog(this);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        ((TextView) layoutView.findViewById(R.id.titulo)).setText(String.format("Imagem %s: %s", imagem.getTipo(), posicao + 1));
        ((Button) layoutView.findViewById(R.id.voltar)).setOnClickListener((v) -> dialog.dismiss());
        ((Button) layoutView.findViewById(R.id.excluir)).setOnClickListener((v) -> removerImagem(posicao, dialog, v));
        ((ImageView) layoutView.findViewById(R.id.imagem)).setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagem.getArquivo().getAbsolutePath()), 380, 350, true));

        dialog.setContentView(layoutView);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    private void abrirAssinaturaObrigatoria() {

        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
    }

    /**
     * Inflates a thumbnail tile with the image type and an uploaded or not-uploaded icon, and
     * inserts it in the grid at indiceImagem, while posicao picks the arquivosImagem entry;
     * callers pass indiceImagem for both, which keeps grid and list aligned.
     */
    private void adicionaPreviewImagem(Bitmap bitmap, int posicao) {

        View view = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        // Each tile comes from the same layout, so a generated id keeps the tiles' ids distinct.
        view.setId(View.generateViewId());

        ImageView foto = view.findViewById(R.id.foto);
        ImageView icone = view.findViewById(androidx.media.R.id.icon);

        ((TextView) view.findViewById(R.id.tipo)).setText(arquivosImagem.get(posicao).getTipo());
        icone.setImageDrawable(getDrawable(arquivosImagem.get(posicao).getEnviada() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));
        foto.setImageBitmap(bitmap);

        view.setOnClickListener((v) -> onImagemClicada(v));
        gridImagens.addView(view, indiceImagem);
    }

    private void abrirAssinaturaOpcional() {

        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
    }

    /**
     * The preview and save paths submit the closing here: the signature dialog is shown and the
     * helper sends dadosFechamento.
     */
    private void enviaAssinatura() {

        dialogoAssinatura.show();
        SupportClosingHelper.sendClosing(this, login, dadosFechamento);
    }

    /**
     * Copies the final choices into dadosFechamento and stores it, marks the closing step done,
     * locks the spinners, then asks for a signature or sends right away. Movement lists are
     * written only for solved closings; each list is kept as records with SAP or as code entries
     * without, and its movement flag is true only when that movement was chosen and the list is
     * not empty.
     */
    private void salvaDados() {

        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setDataInicio(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setCodFechamento(fechamento.getCodFechamento());

        // Charge rule: closings without visit charging send N; a not-solved closing on a visit
        // that charges unproductive visits sends S; otherwise the spinner text decides, with any
        // text other than the SIM value leaving N.
        String geraCobranca = "N";
        if (fechamento != null && fechamento.getGeraCobrancaVisita()) {

            if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                dadosFechamento.setGeraCobranca("S");
            } else {

                if (cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.SIM.getValor())) {
                    geraCobranca = "S";
                } else if (cobrancaServico.getSelectedItem().toString().equals(TextoPadrao.NAO.getValor())) {
                    geraCobranca = "N";
                }

                dadosFechamento.setGeraCobranca(geraCobranca);
            }

        } else {
            dadosFechamento.setGeraCobranca(geraCobranca);
        }

        // An interface id already stored is kept; the visit's id only fills a missing one.
        if (dadosFechamento.getIdInterface() == null && atendimento.getIdInterface() != null) {
            dadosFechamento.setIdInterface(atendimento.getIdInterface());
        }

        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

            if (dadosFechamento.isMovimentaMaterial() && !materiais.isEmpty()) {

                if (login.getIntegraSap()) {
                    dadosFechamento.setMateriaisSap(materiais);
                } else {

                    // Without SAP each material becomes code plus chosen quantity; code 15 with
                    // quantity 3 becomes an entry of 15 and 3.
                    List<MaterialFechamento> lista = new ArrayList<>();
                    for (Material material : materiais) {
                        lista.add(new MaterialFechamento(material.getCodMaterial(), material.getQuantidadeMaterial()));
                    }

                    dadosFechamento.setMateriaisMovimentados(lista);
                }

                dadosFechamento.setMovimentaMaterial(Boolean.TRUE);

            } else {
                dadosFechamento.setMovimentaMaterial(Boolean.FALSE);
            }

            if (dadosFechamento.isMovimentaEquipamentoCliente() && !equipamentosCliente.isEmpty()) {

                if (login.getIntegraSap()) {
                    dadosFechamento.setEquipamentosClienteSap(equipamentosCliente);
                } else {

                    List<EquipamentoFechamento> lista = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosCliente) {
                        // Customer equipment with both a catalog item id and a product id keeps
                        // MAC, cost and both ids; otherwise only its product code.
                        lista.add(equipamento.getIdItemCatalogo() != null && equipamento.getIdProduto() != null
                                ? new EquipamentoFechamento(equipamento.getMac(), equipamento.getValorCusto(), equipamento.getIdProduto(), equipamento.getIdItemCatalogo())
                                : new EquipamentoFechamento(equipamento.getCodProduto()));
                    }

                    dadosFechamento.setEquipamentosClienteFechamento(lista);
                }

                dadosFechamento.setMovimentaEquipamentoCliente(Boolean.TRUE);

            } else {
                dadosFechamento.setMovimentaEquipamentoCliente(Boolean.FALSE);
            }

            if (dadosFechamento.isMovimentaEquipamento() && !equipamentosMovimentados.isEmpty()) {

                if (login.getIntegraSap()) {
                    dadosFechamento.setEquipamentosSap(equipamentosMovimentados);
                } else {

                    List<EquipamentoFechamento> lista = new ArrayList<>();
                    for (Equipamento equipamento : equipamentosMovimentados) {
                        lista.add(new EquipamentoFechamento(equipamento.getCodProduto()));
                    }

                    dadosFechamento.setEquipamentosMovimentados(lista);
                }

                dadosFechamento.setMovimentaEquipamento(Boolean.TRUE);

            } else {
                dadosFechamento.setMovimentaEquipamento(Boolean.FALSE);
            }
        }

        // Reason and observation depend on the closing: in the isClienteAusente12 case both come
        // from the rescheduling template, filled with the rescheduling justification or the visit
        // observation plus the closing description; in the isClienteAusente3 case the reason names
        // the technician; otherwise the reason is empty and the observation is the typed text.
        String observacao;
        if (SuporteAlertHelper.isClienteAusente12(fechamento)) {

            String justificativa = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")
                    ? atendimento.getJustificativaReagendamento() : "";

            TextoPadrao motivo = TextoPadrao.MOTIVO_REAGENDAMENTO;
            String motivoReagendamento = String.format(motivo.getValor(), justificativa, fechamento.getDescricaoFechamento());
            dadosFechamento.setMotivo(motivoReagendamento);

            String observacaoAtendimento = atendimento.getObservacao() != null ? atendimento.getObservacao() : "";
            observacao = String.format(motivo.getValor(), observacaoAtendimento, fechamento.getDescricaoFechamento());

            dadosFechamento.setMotivo(motivoReagendamento);
            dadosFechamento.setMotivo(motivoReagendamento);

        } else {

            if (SuporteAlertHelper.isClienteAusente3(fechamento)) {

                String justificativa = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")
                        ? atendimento.getJustificativaReagendamento() : "";

                dadosFechamento.setMotivo(String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), justificativa, login.getNomeTecnico()));

            } else {
                dadosFechamento.setMotivo("");
            }

            observacao = obsFechamentoInsCon.getText().toString();
        }

        dadosFechamento.setObservacao(observacao);
        // The typed text is kept as the technician's observation even when the observation came
        // from the template.
        dadosFechamento.setObservacaoTecnico(obsFechamentoInsCon.getText().toString());
        salvarDadosFechamento();

        // The data is stored before this step flag, which is what makes a resume treat the closing
        // as recorded.
        etapas.setFechamento(Boolean.TRUE);
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);
        salvarEtapas();

        dialogoCarregando.dismiss();

        // With a required signature, the dialog is posted unless a signature was already taken,
        // and the signature card is shown; without one, the closing is sent and the method returns
        // before the cards change.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {

            if (!assinaturaFeita && !assinada) {
                new Handler().postDelayed(() -> abrirAssinaturaObrigatoria(), 10L);
            }

        } else {

            if (SuporteAlertHelper.isFechamentoSolucionado(fechamento) || !fechamento.getAssinaturaDigitalObrigatoria()) {
                enviaAssinatura();
                return;
            }

            if (!assinaturaFeita && !assinada) {
                new Handler().postDelayed(() -> abrirAssinaturaOpcional(), 10L);
            }
        }

        // Shows the signature card while the required signature is collected.
        FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Loads the customer's equipment: the old contract for upgrade/downgrade services and the
     * current contract otherwise, through the contract call with SAP or the client call without
     * it.
     */
    private void abreContrato() {

        if (atendimento.getTipoServico().equalsIgnoreCase(TipoServico.UPGRADE_DOWNGRADE.getDescricao())) {

            if (login.getIntegraSap()) {
                TecnicoSync.loadEquipmentForContract(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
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
     * Starts the camera writing into a new file for type tipo. The entry is appended to
     * arquivosImagem and nomesImagens before the camera opens, so while list and grid have the
     * same length it sits at index indiceImagem, where onActivityResult reads it or removes it on
     * cancel. Nothing starts when no camera app resolves or the file cannot be created.
     */
    private void capturaFoto(String tipo) {

        emImagens = true;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = ImageFileUtils.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {

                // The file is handed to the camera app through the FileProvider authority built
                // from the package name.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                arquivosImagem.add(new ImagemFechamento(photoFile, tipo));
                nomesImagens.add(tipo);

                startActivityForResult(takePictureIntent, TipoCaptura.FOTO.getCodigo());
            }
        }
    }

    public Dialog getDialogoEquipamentoSap() {
        return dialogoEquipamentoSap;
    }

    public Dialog getDialogoImagens() {
        return dialogoImagens;
    }

    public File getAssinatura() {
        return assinatura;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * Removes the chosen equipment with the same product code and returns it to the autocomplete,
     * then refreshes the list; a null argument only refreshes.
     */
    public void removerEquipamento(Equipamento e) {

        if (e != null) {

            int i;
            for (i = 0; i < equipamentosMovimentados.size(); i++) {
                if (equipamentosMovimentados.get(i).getCodProduto().longValue() == e.getCodProduto().longValue()) {
                    break;
                }
            }

            equipamentosMovimentados.remove(i);
            addEquipamentoAutoComplete(e);
        }

        InstallEquipmentAdapter adapter = (InstallEquipmentAdapter) equipamentosLista.getAdapter();
        adapter.setEquipments(equipamentosMovimentados);
        adapter.notifyDataSetChanged();
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    /**
     * Same as removerEquipamento for customer equipment, returning the item to the spinner.
     */
    public void removerEquipamentoCliente(Equipamento e) {

        if (e != null) {

            int i;
            for (i = 0; i < equipamentosCliente.size(); i++) {
                if (equipamentosCliente.get(i).getCodProduto().longValue() == e.getCodProduto().longValue()) {
                    break;
                }
            }

            equipamentosCliente.remove(i);
            addEquipamentoClienteSpinner(e);
        }

        SupportEquipmentAdapter adapter = (SupportEquipmentAdapter) equipamentosClienteLista.getAdapter();
        adapter.setEquipments(equipamentosCliente);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reports 0 while no charge position is set.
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

    /**
     * Removes by material code and refreshes the list; the material is not returned to any picker.
     */
    public void removerMaterial(Material m) {

        if (m != null) {

            int i;
            for (i = 0; i < materiais.size(); i++) {
                if (materiais.get(i).getCodMaterial().longValue() == m.getCodMaterial().longValue()) {
                    break;
                }
            }

            materiais.remove(i);
        }

        MaterialAdapter adapter = (MaterialAdapter) materiaisLista.getAdapter();
        adapter.setMaterials(materiais);
        adapter.notifyDataSetChanged();
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public Login getLogin() {
        return login;
    }

    /**
     * Records the signature path so carregaImagensSalvas can restore it; onPause calls this.
     */
    public void atualizarAssinaturaSalva() {

        if (assinatura != null) {
            imagensSalvas.setCaminhoAssinatura(assinatura.getAbsolutePath());
            salvarImagens();
        }
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public void salvarDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    /**
     * Stores the charge choice just made, so a resumed closing keeps it.
     */
    public void atualizarCobranca() {
        salvarDadosFechamento();
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setDialogoFinalizar(Dialog dialogoFinalizar) {
        this.dialogoFinalizar = dialogoFinalizar;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public void setDialogoImagens(Dialog dialogoImagens) {
        this.dialogoImagens = dialogoImagens;
    }

    /**
     * The client equipment is fetched only when both the spinner and the chosen list are empty, so
     * coming back to this step does not reload it. onEquipamentosLoaded dismisses the
     * dialog shown here.
     */
    public void carregarEquipamentosCliente() {

        if (adapterEquipamentoCliente == null || adapterEquipamentoCliente.isEmpty()) {
            if (equipamentosCliente == null || equipamentosCliente.isEmpty()) {

                dialogoServicos.show();

                abreContrato();
                // Marks the customer step so a resume returns to it.
                movEquipamentoCliente = true;
            }
        }
    }

    public void setDialogoServicos(Dialog dialogoServicos) {

        this.dialogoServicos = dialogoServicos;
    }

    /**
     * Fetches materials only without SAP integration, behind the equipment progress dialog; with
     * SAP nothing loads here.
     */
    public void carregarMateriais() {

        if (!login.getIntegraSap()) {
            dialogoEquipamentoSap.show();
            SupportClosingHelper.fetchMateriais(this, login);
        }
    }

    public void setDialogoAssinatura(Dialog dialogoAssinatura) {
        this.dialogoAssinatura = dialogoAssinatura;
    }

    public void setDialogoCancelamento(Dialog dialogoCancelamento) {
        this.dialogoCancelamento = dialogoCancelamento;
    }

    public void setDialogoGravacao(Dialog dialogoGravacao) {

        this.dialogoGravacao = dialogoGravacao;
    }

    public void setDialogoPatrimonio(Dialog dialogoPatrimonio) {
        this.dialogoPatrimonio = dialogoPatrimonio;
    }

    public void setDialogoEquipamentoSap(Dialog dialogoEquipamentoSap) {
        this.dialogoEquipamentoSap = dialogoEquipamentoSap;
    }

    public void setDialogoCarregando(Dialog dialogoCarregando) {
        this.dialogoCarregando = dialogoCarregando;
    }

    public void setAssinada(Boolean mudar) {

        assinada = mudar;
    }

    public void setAssinaturaFeita(boolean feita) {

        this.assinaturaFeita = feita;
    }

    public void setAssinatura(File assinatura) {
        this.assinatura = assinatura;
    }

    public void setDialogoAtualizacao(Dialog build) {
        this.dialogoAtualizacao = build;
    }

    /**
     * Marks that a barcode result is expected, so onActivityResult parses it as a MAC, then opens
     * the scanner.
     */
    @OnClick
    public void abrirLeitorMovEquipEvent() {

        leituraMacAtiva = true;
        BarcodeScanner.startScan(this);
    }

    /**
     * Requests camera, storage and internet permissions with request code 1 when any is missing;
     * this method opens the image dialog only when all are already granted.
     */
    @OnClick
    public void addImageDocumentoEvent(View view) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);

        } else {
            abreDialogImagem();
        }
    }

    /**
     * Moves the spinner selection into the chosen customer list, skipping a product code already
     * there, and takes it off the spinner either way.
     */
    @OnClick
    public void adicionaEquipamentoClienteEvent() {

        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {

            boolean adiciona = true;
            for (Equipamento e : equipamentosCliente) {

                if (e.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    adiciona = false;
                    break;
                }
            }

            if (adiciona) {
                equipamentosCliente.add(equipamentoClienteSelecionado);
            }

            removeEquipamentoCliente(equipamentoClienteSelecionado);

            equipamentoClienteSelecionado = null;

            SupportEquipmentAdapter adapter = (SupportEquipmentAdapter) equipamentosClienteLista.getAdapter();
            adapter.setEquipments(equipamentosCliente);
            adapter.notifyDataSetChanged();

        } else {
            Functions.alertInfor(findViewById(R.id.drawer),  getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Adds the selected item only while the autocomplete has text. The record is looked up again
     * in the technician's stock by product code and checked against the visit rule on repeated
     * types; a valid item moves from the autocomplete to the chosen list. A rejection shows a
     * dialog only when repeats are forbidden, and an item not found adds nothing.
     */
    @OnClick
    public void adicionaEquipamentoEvent() {

        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codProduto = equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codProduto);

            if (equipamento != null) {

                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                boolean valido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentosMovimentados, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());
                if (valido) {

                    equipamentosMovimentados.add(equipamento);
                    removeEquipamentoAutoComplete(equipamentoSelecionado);

                } else if (!permiteVariasMovMesmoTipoEquip) {
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }

            InstallEquipmentAdapter adapter = (InstallEquipmentAdapter) equipamentosLista.getAdapter();
            adapter.setEquipments(equipamentosMovimentados);
            adapter.notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),  getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Opens the signature dialog again only while no signature was taken in this flow.
     */
    @OnClick
    public void assinarNovamenteEvent() {

        if (!assinaturaFeita) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Marks this step done and saves, then goes to images when the closing requires them and they
     * are not done, otherwise into the movement steps.
     */
    @OnClick
    public void avancarDadosMapeamentoEvent() {

        etapas.setDadosMapeamento(true);
        salvarEtapas();
        salvarDadosFechamento();

        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            aplicarVisibilidadeMovimentacoes();
        }
    }

    /**
     * Needs at least one customer item unless the visit has a DocEntry, then leaves the customer
     * step for the observation slot.
     */
    @OnClick
    public void avancarEquipamentoClienteEvent() {
        if (equipamentosCliente.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer),  getString(R.string.movimentacao_equipamento_alert));
        } else {
            movEquipamentoCliente = false;
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Needs at least one item unless the visit has a DocEntry. Next comes the material list when
     * the rule is SIM (loading materials) or its question for another non-NAO value; with NAO, or
     * a visit that moves no stock, the same three-way choice for customer equipment, ending at
     * observation.
     */
    @OnClick
    public void avancarEquipamentoEvent() {

        if (equipamentosMovimentados.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer),  getString(R.string.movimentacao_equipamento_alert));
        } else {

            dadosFechamento.setMovimentaEquipamento(true);

            if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {

                    dadosFechamento.setMovimentaEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);

                } else {
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }

            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {

                dadosFechamento.setMovimentaMaterial(true);
                carregarMateriais();
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

            } else {
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * With required images and every required type present, the upload starts when images exist
     * and otherwise the movement steps follow. Missing required types warn and stay. Optional
     * images with some attached start the upload. With none attached and none required, a
     * not-solved closing goes to the preview and a solved one to the movement steps. The advance
     * button hides while an upload runs.
     */
    @OnClick
    public void avancarImagemEvent() {

        boolean containsAll = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), nomesImagens);
        if (fechamento.getImagensConclusaoVisita() && containsAll) {

            if (arquivosImagem.size() > 0) {

                avancarImagem.setVisibility(View.GONE);
                dialogoImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, arquivosImagem);
                return;
            }

        } else if (fechamento.getImagensConclusaoVisita() && !containsAll) {

            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
            return;

        } else if (!fechamento.getImagensConclusaoVisita() && arquivosImagem.size() > 0) {

            avancarImagem.setVisibility(View.GONE);
            dialogoImagens.show();
            FechamentoHelper.uploadImagens(this, login, atendimento, arquivosImagem);
            return;

        } else {

            if (fechamento.getImagensConclusaoVisita()) {

                atualizarPreview();
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }

            emImagens = false;

            if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

                atualizarPreview();
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
        }

        aplicarVisibilidadeMovimentacoes();
    }

    /**
     * A visit that moves no stock shows a notice and goes to observation. Otherwise at least one
     * material is needed unless the visit has a DocEntry, then customer equipment follows by its
     * rule: NAO to observation, SIM to the list (loading it), another value to the question.
     */
    @OnClick
    public void avancarMaterialEvent() {

        if (atendimento.getMovimentaEstoqueAtendimento()) {

            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer),  getString(R.string.movimentacao_material_alert));
            } else {

                if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {

                    dadosFechamento.setMovimentaEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);

                } else {
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Needs a non-blank observation and stores it. Solved closings go to the preview; others first
     * go to images when required and not done.
     */
    @OnClick
    public void avancarObservacaoFechamentoEvent() {

        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {

            dadosFechamento.setObservacao(obsFechamentoInsCon.getText().toString());
            salvarDadosFechamento();

            if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

                atualizarPreview();
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

            } else {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {

                    emImagens = true;
                    voltarImagem.setVisibility(View.VISIBLE);
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    atualizarPreview();
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }

        } else {
            Functions.alertInfor(findViewById(R.id.drawer),  getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Opens the confirmation only when the charge rule accepts the current spinner text;
     * confirming runs salvarFechamentoDialog.
     */
    @OnClick
    public void avancarPreviewFechamentoEvent() {

        if (Functions.permitidoAvancarCobranca(fechamento.getGeraCobrancaVisita(), fechamento.isSolucionado(), cobrancaServico.getSelectedItem().toString(), atendimento.isEmiteCobrancaVisitaImprodutiva())) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setCancelable(false);
            dialog.setTitle(getString(R.string.confirmar_dados));
            dialog.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (d, i) -> onConfirmarDados(d, i))
                    .setNegativeButton(getString(R.string.cancelar), (d, i) -> {});
            dialog.create().show();

        } else {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    /**
     * Yes loads and shows the customer list; any other answer turns the movement off and goes to
     * observation. The choice is saved either way.
     */
    @OnClick
    public void avancarTemMovimentacaoEquiClienteEvent() {

        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {

            dadosFechamento.setMovimentaEquipamentoCliente(true);
            carregarEquipamentosCliente();
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);

        } else {
            dadosFechamento.setMovimentaEquipamentoCliente(false);
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }

        salvarDadosFechamento();
    }

    /**
     * Yes shows the equipment list. No walks on to materials, then customer equipment, by the
     * visit rule. With neither option checked only the save runs.
     */
    @OnClick
    public void avancarTemMovimentacaoEvent() {

        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {

            dadosFechamento.setMovimentaEquipamento(true);
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {

            dadosFechamento.setMovimentaEquipamento(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {

                    dadosFechamento.setMovimentaMaterial(true);
                    carregarMateriais();
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                } else {
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }

            } else {

                dadosFechamento.setMovimentaMaterial(false);
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                    dadosFechamento.setMovimentaEquipamentoCliente(false);
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {

                    dadosFechamento.setMovimentaEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);

                } else {
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        }

        salvarDadosFechamento();
    }

    /**
     * Yes loads and shows materials; otherwise customer equipment follows by its rule, and the
     * choice is saved.
     */
    @OnClick
    public void avancarTemMovimentacaoMaterialEvent() {

        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {

            dadosFechamento.setMovimentaMaterial(true);
            carregarMateriais();
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        } else {

            dadosFechamento.setMovimentaMaterial(false);
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                dadosFechamento.setMovimentaEquipamentoCliente(false);
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

            } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {

                dadosFechamento.setMovimentaEquipamentoCliente(true);
                carregarEquipamentosCliente();
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);

            } else {
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }

        salvarDadosFechamento();
    }

    /**
     * Stores the charge position; a stored N charge drops any chosen service, then the service row
     * visibility follows the closing and charge.
     */
    public void setPosicaoCobranca(Integer posicaoCobranca) {

        this.posicaoCobranca = posicaoCobranca;

        if ("N".equals(dadosFechamento.getGeraCobranca())) {
            dadosFechamento.setIdServico(null);
            Log.e("setCobrancaAnterior", "" + dadosFechamento.getIdServico());
        }

        Functions.exibeServicoCobranca(servicoCobrancaLayout, fechamento, dadosFechamento.getGeraCobranca());
    }

    public void setTiposImagens(List<String> tiposImagens) {

        this.tiposImagens = tiposImagens;
    }

    @OnClick
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap())
                .show(getSupportFragmentManager(), "CASAP");
    }

    public void setEmImagens(Boolean emImagens) {
        this.emImagens = emImagens;
    }

    /**
     * Picks the first movement card from the visit rule in the order equipment, materials,
     * customer equipment: SIM opens the list (loading materials or customer equipment), another
     * non-NAO value opens the question, and NAO moves on. All NAO, or a visit that moves no stock,
     * ends at observation.
     */
    public void aplicarVisibilidadeMovimentacoes() {

        if (atendimento.getMovimentaEstoqueAtendimento()) {

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }

                dadosFechamento.setMovimentaEquipamento(true);
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentaEquipamentoCliente(true);
                    carregarEquipamentosCliente();
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }

            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {

                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

            } else {

                dadosFechamento.setMovimentaMaterial(true);
                carregarMateriais();
                FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }

        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    @OnClick
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Uploads the signature behind the finishing dialog; without a signature it only warns.
     */
    @OnClick
    public void finalizarAtendimentoEvent() {

        if (assinada) {

            dialogoFinalizar.show();
            SupportClosingHelper.uploadSignature(this, login, atendimento, assinatura);

        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Adds without the duplicate check that adicionaEquipamentoClienteEvent makes.
     */
    public void adicionaEquipamentoClienteLista(Equipamento e) {

        equipamentosCliente.add(e);

        SupportEquipmentAdapter adapter = (SupportEquipmentAdapter) equipamentosClienteLista.getAdapter();
        adapter.setEquipments(equipamentosCliente);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the spinner source from the loaded customer equipment, which also tells
     * carregarEquipamentosCliente the list is loaded, and closes the loading dialog.
     */
    public void onEquipamentosLoaded(List<Equipamento> equipamentos) {

        equipamentoCliente.setOnItemSelectedListener(new FechamentoSelectionListener(this));

        adapterEquipamentoCliente = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(adapterEquipamentoCliente);
        dialogoServicos.dismiss();
    }

    /**
     * Maps a service spinner position to its id; positions line up because configuraServicos
     * builds the spinner in the order of atendimento.getServicos().
     */
    public void onCombinedItemSelected(Integer posicao) {

        Servico servicoSelecionado = atendimento.getServicos().get(posicao);
        dadosFechamento.setIdServico(servicoSelecionado.getIdServico());
    }

    /**
     * Runs when the closing spinner changes: stores the position, finds the closing by its
     * description text, where the first closing with that text wins, then updates the charge row,
     * resumes the right card and reloads services for the new closing.
     */
    public void onSupportItemSelected(Integer posicaoFechamento) {

        this.posicaoFechamento = posicaoFechamento;
        dadosFechamento.setPosicaoFechamento(posicaoFechamento);
        salvarDadosFechamento();

        String selecionado = tipoFechamento.getItemAtPosition(posicaoFechamento).toString();

        for (Fechamento f : atendimento.getFechamentos()) {

            if (f.getDescricaoFechamento().equals(selecionado)) {
                this.fechamento = f;
                break;
            }
        }

        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
        aplicarVisibilidadePasso();
        populaServicos();
    }

    /**
     * Builds the technician's equipment autocomplete from the given stock list or, when absent,
     * from local active equipment, filtered by SAP branch with integration; threshold 1 suggests
     * after one typed character. The stock dialog is dismissed in every case.
     */
    public void carregaEquipamentos(PatrimonioTecnico patrimonioTecnico) {

        if (equipamentosAutoComplete != null) {

            List<Equipamento> equipamentos = null;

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

            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                onEquipamentoSelecionado(parent, view, position, id);
            });
        }

        try {

            if (dialogoPatrimonio != null) {
                dialogoPatrimonio.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the service spinner from the visit's services, keeping their order.
     */
    public void configuraServicos() {

        List<Servico> servicosAtendimento = atendimento.getServicos();
        ArrayList<String> valores = new ArrayList<>();

        for (Servico s : servicosAtendimento) {

            valores.add(s.getDescricao());
        }

        servicoCobranca.setOnItemSelectedListener(new CombinedSelectionListener(this));

        ArrayAdapter<String> servicos = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, valores);
        servicos.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        servicoCobranca.setAdapter(servicos);
    }

    /**
     * Handles barcode, camera and gallery results. A barcode result is parsed only while a read
     * was requested; any other result outside the customer step marks the image step. Camera
     * results add a thumbnail for the pending file, gallery results first copy the pick into a new
     * file of the chosen type, and a cancelled camera capture drops the entry capturaFoto added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo() && leituraMacAtiva) {

                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {

                    // The scan counts as a MAC when 12 characters remain after removing colons;
                    // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
                    String mac = result.getContents().replace(":", "");
                    if (mac.length() == 12) {
                        EquipmentSearch.searchEquipment(this, mac);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }

            } else if (!movEquipamentoCliente && !leituraMacAtiva) {
                emImagens = true;
            }

            if (resultCode == RESULT_OK) {

                if (requestCode == TipoCaptura.FOTO.getCodigo()) {

                    // The pending camera file is the entry at indiceImagem, appended by
                    // capturaFoto.
                    File file = arquivosImagem.get(indiceImagem).getArquivo();
                    String absolutePath = file.getAbsolutePath();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    adicionaPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(absolutePath, options), 80, 80, true), indiceImagem);

                    if (++indiceImagem >= maxImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }

                    imagensSalvas.getImagens().add(new ImagemSalva(file));
                    salvarImagens();
                }

                if (requestCode == TipoCaptura.GALERIA.getCodigo()) {

                    // The picked content is resolved to a file, then copied into a new file
                    // created for the chosen type and contract, as camera files are.
                    File file = ImageFileUtils.getFileFromUri(this, data.getData(), tipoImagemSelecionada, atendimento.getCodContrato());
                    if (file != null) {

                        // A blank or missing type becomes PADRAO.
                        tipoImagemSelecionada = (tipoImagemSelecionada != null && !tipoImagemSelecionada.trim().equals("")) ? tipoImagemSelecionada : "PADRAO";

                        File copia = ImageFileUtils.createImageFile(this, tipoImagemSelecionada, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(file, copia);

                        arquivosImagem.add(new ImagemFechamento(copia, tipoImagemSelecionada));
                        nomesImagens.add(tipoImagemSelecionada);

                        String absolutePath = copia.getAbsolutePath();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        adicionaPreviewImagem(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(absolutePath, options), 80, 80, true), indiceImagem);

                        if (++indiceImagem >= maxImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }

                        imagensSalvas.getImagens().add(new ImagemSalva(copia));
                        salvarImagens();
                    }
                }

            } else if (requestCode == TipoCaptura.FOTO.getCodigo()) {
                // A cancelled capture drops the entry at indiceImagem from both lists.
                arquivosImagem.remove(indiceImagem);
                nomesImagens.remove(indiceImagem);
            }

        } catch (Exception e) {
            e.printStackTrace();

            // The same cleanup runs when handling a photo result throws. The size check skips it
            // when the pending entry is no longer in the list.
            if (requestCode == TipoCaptura.FOTO.getCodigo() && arquivosImagem.size() > indiceImagem) {
                arquivosImagem.remove(indiceImagem);
                nomesImagens.remove(indiceImagem);
            }
        }

        // A barcode result leaves the card it was read from on screen; every other result ends on
        // the image card.
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo()) {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Saves every record, clears keep-screen-on and navigates up to the parent screen.
     */
    @Override
    public void onBackPressed() {

        salvarAtendimento();
        salvarDadosFechamento();
        salvarEtapas();
        salvarImagens();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Binds views and loads the visit; a missing visit closes the screen before any list exists.
     * Lists are created before configuraListas because the adapters take them, while steps, data
     * and images load in onStart.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fech_sup_outros);
        // Keeps the screen on for the whole closing; onBackPressed clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginBox.findFirstOrNew();
        // An intent without the code asks for visit 0.
        atendimento = AtendimentoRepository.findById(getIntent().getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));

        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            finish();
            return;
        }

        equipamentosMovimentados = new ArrayList<>();
        materiais = new ArrayList<>();
        arquivosImagem = new ArrayList<>();
        equipamentosCliente = new ArrayList<>();

        configuraListas();

        nomesImagens = new ArrayList<>();

        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechSupOutrosHelper.desvincular();
        unbinder.unbind();
    }

    /**
     * Returns true for every item; the return item finishes the screen without the saves of
     * onBackPressed, leaving them to onPause.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_return) {
            finish();
        }

        return true;
    }

    /**
     * Persists everything on leaving; the signature path goes last through
     * atualizarAssinaturaSalva, which stores the images again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        salvarImagens();
        atualizarAssinaturaSalva();
    }

    /**
     * Order matters: the helper is bound to this screen first, then steps load or are created,
     * then images, which read and save the steps, then the closing data, then the visit data and
     * spinners, whose restored selection drives the card shown.
     */
    @Override
    protected void onStart() {
        super.onStart();

        FechSupOutrosHelper.vincular(this);
        SuporteDialogDispatcher.showFor(this);
        SupportClosingHelper.fetchPatrimonio(this, login);

        etapas = EtapasBox.findById(atendimento.getCodAtendimento());
        if (etapas == null) {

            etapas = new Etapas(atendimento.getCodAtendimento());
            // Plan activation is on when the contract has a status other than awaiting
            // installation.
            etapas.setAtivarPlano(atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(StatusContrato.AGUARDANDO_INSTALACAO.getDescricao()));
            salvarEtapas();
        }

        carregaImagensSalvas();
        // This runs after carregaImagensSalvas, which reads this flag and saves its own value. The
        // flag keeps that value here, with a missing value read as false, and reaches storage on
        // the next salvarEtapas, such as the one in onPause.
        etapas.setAnexarImagem(Boolean.TRUE.equals(etapas.getAnexarImagem()));

        // A missing record becomes an empty one tied to this visit and company; it is stored by
        // the next save.
        dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        preencheDadosAtendimento();
        populaTipoFechamento();
    }

    @OnClick
    public void selecionarMaterialEvent() {

        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Records the spinner item at pos as the customer equipment selection.
     */
    public void selecionaEquipamentoCliente(Integer pos) {

        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(pos);
    }

    /**
     * Shows the preview with its button wired to send and back hidden, after the stored data is
     * filled in.
     */
    public void preencheAssinaturaPreviewEvent() {

        preencherPreview();

        FechSupOutrosHelper.definirTextoFinalizar(getString(R.string.finalziar_atendimento));

        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener((v) -> { onPreviewFinalizarClicado(v); });

        voltarPreviewFechamento.setVisibility(View.GONE);

        FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    @OnClick
    public void verificarEquipamentoEvent() {

        VerificaEquipamentoFragment.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap())
                .show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * Back from customer equipment: its question card when the rule is optional, otherwise the
     * nearest earlier step that applies, first materials, then equipment, then images.
     */
    @OnClick
    public void voltarEquipamentoClienteEvent() {

        movEquipamentoCliente = false;

        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

            aplicarVisibilidadeMateriais();

        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                aplicarVisibilidadeEquipamentos();

            } else {
                aplicarVisibilidadeImagens();
            }
        }
    }

    /**
     * Back from the equipment list: its question card when optional, otherwise images.
     */
    @OnClick
    public void voltarEquipamentoEvent() {

        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {

            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        } else {
            aplicarVisibilidadeImagens();
        }
    }

    /**
     * Back from images: the observation slot for not-solved closings and the first card for solved
     * ones, leaving the image step.
     */
    @OnClick
    public void voltarImagemEvent() {

        if (!SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }

        emImagens = false;
    }

    /**
     * Back from materials: its question card when optional, otherwise equipment or images.
     */
    @OnClick
    public void voltarMaterialEvent() {

        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {

            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

            aplicarVisibilidadeEquipamentos();

        } else {
            aplicarVisibilidadeImagens();
        }
    }

    /**
     * Only solved closings go back, to the latest movement step that applies, or images when the
     * visit moves no stock; otherwise nothing changes.
     */
    @OnClick
    public void voltarObservacaoFechamentoEvent() {

        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

            if (atendimento.getMovimentaEstoqueAtendimento()) {

                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                    aplicarVisibilidadeEquipamentoCliente();

                } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                    aplicarVisibilidadeMateriais();

                } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

                    aplicarVisibilidadeEquipamentos();

                } else {
                    aplicarVisibilidadeImagens();
                }

            } else {
                aplicarVisibilidadeImagens();
            }
        }
    }

    /**
     * Back from the preview: observation for solved closings, images when that step is not done,
     * otherwise observation.
     */
    @OnClick
    public void voltarPreviewFechamentoEvent() {

        if (SuporteAlertHelper.isFechamentoSolucionado(fechamento)) {

            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

        } else if (!etapas.getAnexarImagem()) {

            emImagens = true;
            voltarImagem.setVisibility(View.VISIBLE);
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        } else {
            FechSupOutrosHelper.aplicarVisibilidadeCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back from the customer question: materials, then equipment, then images, whichever the rule
     * does not set to NAO first.
     */
    @OnClick
    public void voltarTemMovimentacaoEquiClienteEvent() {

        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

            aplicarVisibilidadeMateriais();

        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {

            aplicarVisibilidadeEquipamentos();

        } else {
            aplicarVisibilidadeImagens();
        }
    }

    @OnClick
    public void voltarTemMovimentacaoEvent() {

        aplicarVisibilidadeImagens();
    }

    /**
     * Back from the material question: equipment unless its rule is NAO, otherwise images.
     */
    @OnClick
    public void voltarTemMovimentacaoMaterialEvent() {

        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            aplicarVisibilidadeEquipamentos();

        } else {
            aplicarVisibilidadeImagens();
        }
    }

    public Dialog getDialogoFinalizar() {
        return dialogoFinalizar;
    }

    public Dialog getDialogoEnvioImagens() {
        return dialogoImagens;
    }

    public Dialog getDialogoAssinatura() {
        return dialogoAssinatura;
    }

    public Dialog getDialogoGravacao() {
        return dialogoGravacao;
    }

    /**
     * Fills the preview from the live lists and typed observation, unlike preencherPreview, which
     * reads stored data; the step handlers call this before the closing is recorded.
     */
    public void atualizarPreview() {

        try {

            anexarImagemPreview.setText(etapas.getAnexarImagem() ? TextoPadrao.SIM.getValor() : TextoPadrao.NAO.getValor());

            String mostrarEquipamentosMovimentados = "";
            for (Equipamento e : equipamentosMovimentados) {
                mostrarEquipamentosMovimentados = mostrarEquipamentosMovimentados.concat(String.format("%s \n", e.toString()));
            }

            String mostrarMateriais = "";
            for (Material m : materiais) {
                mostrarMateriais = mostrarMateriais.concat(String.format("%s \n", m.toString()));
            }

            String mostrarEquipamentosCliente = "";
            for (Equipamento e : equipamentosCliente) {
                mostrarEquipamentosCliente = mostrarEquipamentosCliente.concat(String.format("%s \n", e.toString()));
            }

            equipamentosPreview.setText(mostrarEquipamentosMovimentados);
            materiaisPreview.setText(mostrarMateriais);
            equipamentosClientePreview.setText(mostrarEquipamentosCliente);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        }
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    public EquipmentAdapter getAdapterEquipamentos() {
        return adapterEquipamentos;
    }

}
