/*
 * Shows one service order from the local store and drives the technician's step buttons for it.
 * onStart reads the order id from the intent, loads the Atendimento and its
 * StatusTecnicoAtendimento, works out the current step, fills the views and calls
 * updateStatusView, so the screen is rebuilt each time the activity returns to the front. The
 * click handlers change the step, stamp a time, save the status record and redraw the buttons
 * through the same updateStatusView. Closing is handed to a separate activity that
 * createFechamentoIntent picks from the order's technology and service type. When SAP integration
 * is on, a branch spinner sets the branch id used to load equipment, and a MAC value is fetched in
 * the background on each start.
 */
package br.net.rallazo.Activity.Atendimento;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;

import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Adapter.widget.MenuItemSelectedListener;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.MacPooeVerificar;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.filial.Filial;
import br.net.rallazo.Enum.EtapaAtendimento;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Enum.TipoServico;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.dialog.HistoricoDialog;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.api.SystemEndpoints;
import br.net.rallazo.atendimento.AtendimentoActions;
import br.net.rallazo.atendimento.TecnicoSync;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Date;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

import static br.net.rallazo.Enum.EtapaAtendimento.INATIVO;
import static br.net.rallazo.Enum.EtapaAtendimento.REVERTER_OS;
import static br.net.rallazo.Enum.EtapaAtendimento.SEM_VALOR;
import static br.net.rallazo.Enum.FormatoData.DATA_BR_COMPLETA;
import static br.net.rallazo.Enum.TextoPadrao.COD_ATENDIMENTO;
import static br.net.rallazo.Enum.TextoPadrao.DATA_RETORNO;
import static br.net.rallazo.Enum.TipoServico.ALTERACAO_ENDERECO;
import static br.net.rallazo.Enum.TipoServico.FIBRA;
import static br.net.rallazo.Enum.TipoServico.INSTALACAO;
import static br.net.rallazo.Enum.TipoServico.INTERLIGACAO;
import static br.net.rallazo.Enum.TipoServico.LOCACAO;
import static br.net.rallazo.Enum.TipoServico.MIGRACAO;
import static br.net.rallazo.Enum.TipoServico.PONTO_ULTRA;
import static br.net.rallazo.Enum.TipoServico.RADIO;
import static br.net.rallazo.Enum.TipoServico.RETIRADA;
import static br.net.rallazo.Enum.TipoServico.SOLICITACAO_SERVICO;
import static br.net.rallazo.Enum.TipoServico.SUPORTE;
import static br.net.rallazo.Enum.TipoServico.TELEFONIA_FIXA;
import static br.net.rallazo.Enum.TipoServico.UPGRADE_DOWNGRADE;
import static br.net.rallazo.Util.DateUtils.currentMillis;
import static br.net.rallazo.Util.DateUtils.isSameDay;
import static br.net.rallazo.Util.DateUtils.timeOfDayMillis;

/**
 * Holds the loaded order, its step record and two reusable dialogs as instance state shared by the
 * lifecycle methods and click handlers; the views are injected by ButterKnife in onCreate, so none
 * of them can be touched before that call.
 */
public class DetailOSActivity extends AdapterMenuActivity {

    /**
     * Static, so the value outlives this instance; it is written only from the nested callback in
     * fetchMacPooe when the verification reply is successful and has a body, and otherwise keeps
     * whatever it held before, null at first.
     */
    public static String macPooe;
    /**
     * Both dialogs are built once in onCreate; loadingDialog is shown just before a closing screen
     * is launched and dismissed again in onStart, onRestart and onResume, so it disappears when
     * the user comes back.
     */
    private Dialog revertDialog, loadingDialog;
    /**
     * dataRetorno comes from the intent extras and decides where back navigation goes; filialSapId
     * is set by onFilialSelected and passed to TecnicoSync when equipment is loaded.
     */
    private Long dataRetorno, filialSapId;
    /**
     * Per-order step record, keyed by the same id as the order; onStart rebuilds or adjusts it,
     * and the step buttons change it and persist it through saveStatusTecnico.
     */
    private StatusTecnicoAtendimento statusTecnico;

    /**
     * Loaded in onStart from AtendimentoRepository; stays null until then, which getAtendimento
     * returns as is.
     */
    private Atendimento atendimento;
    /**
     * coordenadas is either "latitude,longitude" or a map-style address string, built in onStart
     * and inserted into the GPS intent URI by irGPSEvent.
     */
    private String codContrato, coordenadas;

    /**
     * Text views that onStart fills from the loaded order; some of them are hidden or recoloured
     * depending on mapping errors and trial speeds.
     */
    @BindView(R.id.data_abertura)
    TextView data_abertura,
            nome_plano,
            movimentaEstoque,
            documento_cliente,
            protocolo,
            cliente,
            servico,
            endereco,
            condominioCMTV,
            loginPPoE,
            senhaPPoE,
            senhaEquipamento,
            telefoneCliente1,
            telefoneCliente2,
            mapeamento,
            statusView,
            lacre,
            dataPrevistaInicio,
            dataPrevistaFim,
            velocidadePlano,
            taxaDownUplo,
            velocidadePlanoTrial,
            taxaDownUploTrial;
    /**
     * Placeholder card shown while loading; onStart hides it and reveals inforView once the order
     * has been read.
     */
    @BindView(R.id.loading)
    CardView loadCardView;
    /**
     * filiaisLayout wraps the branch spinner and is visible only when the login has SAP
     * integration enabled.
     */
    @BindView(R.id.filiaisLayout)
    LinearLayout complementoCM, condominioCMView, filiaisLayout;
    @BindView(R.id.complementoText)
    TextView complementoText;
    /**
     * Only ini_atividade, iniciar_configOnu, finaliza_os and reverter_os are switched by
     * setButtonsVisibility; visualizaMapeamento is toggled separately for fibre orders, and the
     * other buttons are not changed by this class's visibility logic.
     */
    @BindView(R.id.fim_desloc)
    Button ini_atividade, pausa_atividade, iniciar_configOnu, finaliza_os, reverter_os, visualizaMapeamento, ini_desloc, fin_desloc;
    /**
     * Filled in setupFiliais from the login's SAP branch list; the item at a position is cast to
     * Filial in onFilialSelected.
     */
    @BindView(R.id.filiais)
    Spinner filiais;
    @BindView(R.id.infor_view)
    ScrollView inforView;
    /**
     * Visible only when the service type does not contain the installation description; opens the
     * contract's history through irHistoricoevent.
     */
    @BindView(R.id.historicoBtn)
    LinearLayout historicoBtn;

    /**
     * Gives outside code such as AtendimentoActions access to the dialog shown while an order is
     * being reverted; it is null before onCreate.
     */
    public Dialog getRevertDialog() {
        return revertDialog;
    }

    /**
     * Returns the order loaded in onStart, or null if onStart has not loaded one yet.
     */
    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * An open side drawer is closed first; only when it is already closed does back leave the
     * screen, either to the agenda or to the parent activity.
     */
    @Override
    public void onBackPressed() {
        if (getDrawer().isDrawerOpen(GravityCompat.START)) {
            getDrawer().closeDrawer(GravityCompat.START);
        } else {
            // The field is null before onStart reads the extras and 0 when the extra is missing,
            // since that is the default passed to getLong; only a real date opens the agenda. For
            // example, onStart calls this method for a zero order id before dataRetorno is read,
            // so the first start of that screen navigates up.
            if (dataRetorno != null && dataRetorno != 0L) {
                Intent intent = new Intent(DetailOSActivity.this, MinhaAgendaActivity.class);

                intent.putExtra("dataSelecionada", dataRetorno); // the key MinhaAgendaActivity reads

                startActivity(intent);

            } else { // Formar nativa
                // navigateUpFromSameTask goes to the parent activity declared for this screen in
                // the manifest, within the current task.
                NavUtils.navigateUpFromSameTask(DetailOSActivity.this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_os);
        // Binding has to come before any use of the annotated fields; later calls would otherwise
        // meet null views.
        ButterKnife.bind(this);
        setupNavigation();
        // The dialogs are created once per activity instance and reused, so show and dismiss calls
        // elsewhere act on the same objects.
        this.loadingDialog = createLoadingDialog(this);
        this.revertDialog = createRevertingDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the return item handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.gc only asks the runtime for a collection; it may be ignored.
        System.gc();
    }

    /**
     * Returns true for every item, so the superclass handler is never reached from here and items
     * other than menu_return do nothing.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            NavUtils.navigateUpFromSameTask(this);
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user comes back from a closing screen, the loading dialog shown by
        // FinalizaOSEvent is still up; dismissing it here and in onResume clears it.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        // All loading happens here rather than in onCreate, so the order and step state are read
        // from the repositories again each time the screen becomes visible, for example after
        // returning from a closing screen.
        super.onStart();
        // Runs in the background; macPooe is filled only when both network replies arrive, which
        // may be after the rest of this method has finished.
        this.fetchMacPooe();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        // Verifica todas as permissões ...
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        // Asks only when at least one of the five permissions is missing; the request code is 1.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "Para poder ter o melhor desempenho do Adapter, e necessário permiti o acesso a camera!", 1, perms);
        }

        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {

            // 0 is the default for a missing extra and is treated the same as "no order", so the
            // screen is left at once.
            Long codAtendimento = bundle.getLong(COD_ATENDIMENTO.getValor(), 0L);

            if (codAtendimento == 0L) {
                // The return matters: without it the rest of onStart would run with no order and
                // fail on the first field access.
                this.onBackPressed();
                return;
            }

            // Manipular dados recebidos ...
            dataRetorno = bundle.getLong(DATA_RETORNO.getValor(), 0L);

            // Reads the order from the local repository, not from the network.
            atendimento = AtendimentoRepository.findById(codAtendimento);

            // A missing row or a row with no id both mean there is nothing to show.
            if (atendimento == null || atendimento.getCodAtendimento() == null) {
                this.onBackPressed();
                return;
            }

            AtendimentoActions.checkFinalizePermission(this);

            // Verifica se cliente está cadastrado no SAP ...
            if (getLogin().getIntegraSap()) this.checkClienteSap();

            // Carrega equipamentos desse tipo de atendimento ..
            if (getLogin().getIntegraSap()) {
                // filialSapId holds the branch last chosen through onFilialSelected; on the first
                // start of this instance it is still null here, because setupFiliais runs further
                // down in this method.
                TecnicoSync.loadEquipmentAndMaterials(this.filialSapId, atendimento.getIdTecnologiaSAP());
            } else {
                // Without SAP integration the technician's equipment is loaded with no branch or
                // technology filter.
                TecnicoSync.loadTechnicalEquipment();
            }

            // Verifica o tipo de serviço para validar o botão de historico de suporte
            if (!atendimento.getTipoServico().contains(TipoServico.INSTALACAO.getDescricao())) {
                // Matching uses contains, so any service type whose text includes the installation
                // description hides the history button.
                this.historicoBtn.setVisibility(View.VISIBLE);
            } else {
                this.historicoBtn.setVisibility(View.GONE);
            }

            // Define o título da tela conforme a tecnologia e o tipo de serviço ...
            this.setActionBarTitle();

            // The step record shares its id with the order, so one lookup by codAtendimento finds
            // it.
            statusTecnico = StatusTecnicoAtendimentoRepository.findById(codAtendimento);

            // For a stored record: if the order is not AGUARDANDO_ANALISE, a record with no
            // activity start goes back to SEM_VALOR and one with a start keeps its saved step; if
            // it is AGUARDANDO_ANALISE, the step becomes REVERTER_OS inside the revert window and
            // INATIVO outside it.
            if (statusTecnico != null && statusTecnico.getId() != null) {
                if (!atendimento.getStatusAtendimento().equalsIgnoreCase("AGUARDANDO_ANALISE")) {
                    if (statusTecnico.getInicioAtividade() == null) statusTecnico.setStatusAtendimento(SEM_VALOR);
                } else {
                    // Example with a cutoff of "18:00:00": an order closed today at 14:00, seen at
                    // 16:00, gets REVERTER_OS; seen at 18:30, or closed yesterday, it gets INATIVO
                    // and no action buttons.
                    if (atendimento.getDataFimVisita() != null && this.isWithinRevertTime(getLogin().getHorarioReverter(), atendimento.getDataFimVisita())) {
                        statusTecnico.setStatusAtendimento(REVERTER_OS);
                    } else {
                        statusTecnico.setStatusAtendimento(INATIVO);
                    }
                }
            } else {

                // The new record is only kept in memory here; it is written to the repository the
                // first time a step button calls saveStatusTecnico.
                statusTecnico = new StatusTecnicoAtendimento();

                statusTecnico.setId(codAtendimento);

                // Both branches set SEM_VALOR; the second one also stamps the current time as the
                // activity start, which later lets FinalizaOSEvent proceed.
                if (!atendimento.getStatusAtendimento().equalsIgnoreCase("AGUARDANDO_ANALISE")) {
                    if (statusTecnico.getInicioAtividade() == null) {
                        statusTecnico.setStatusAtendimento(SEM_VALOR);
                    } else {
                        statusTecnico.setStatusAtendimento(SEM_VALOR);
                        statusTecnico.setInicioAtividade(new Date().getTime());
                    }
                } else {
                    // Same revert-window test as for a stored record, but outside the window a new
                    // record gets SEM_VALOR instead of INATIVO, so the start button is shown.
                    if (atendimento.getDataFimVisita() != null && this.isWithinRevertTime(getLogin().getHorarioReverter(), atendimento.getDataFimVisita())) {
                        statusTecnico.setStatusAtendimento(REVERTER_OS);
                    } else {
                        statusTecnico.setStatusAtendimento(SEM_VALOR);
                    }
                }
            }

            this.documento_cliente.setText(atendimento.getDocumentoCliente());

            this.protocolo.setText(atendimento.getNumeroProtocolo());

            this.cliente.setText(String.format("%s - %s", atendimento.getCodCliente(), atendimento.getNomeCliente()));

            this.servico.setText(atendimento.getTipoAtendimento());

            // Kept as text in a field of this class; it is not passed on anywhere else in this
            // class.
            this.codContrato = String.valueOf(atendimento.getCodContrato());

            // The date conversion is wrapped so that a value Joda cannot read only prints a stack
            // trace and leaves the opening-date view as it was, instead of stopping the whole
            // load.
            try {

                DateTime data = new DateTime(atendimento.getDataAbertura());

                this.data_abertura.setText(data.toString(DATA_BR_COMPLETA.getFormato()));

            } catch (Exception e) {

                e.printStackTrace();
            }

            this.nome_plano.setText(String.format("%s - %s", atendimento.getCodContrato(), atendimento.getNomePlano()));

            this.movimentaEstoque.setText(atendimento.getMovimentaEstoqueAtendimento() ? "Sim" : "Não");

            // Swaps the loading card for the scrollable content before the error and no-error
            // branches run.
            this.loadCardView.setVisibility(View.GONE);

            this.inforView.setVisibility(View.VISIBLE);

            // An order flagged with an error skips all address, mapping and button setup; only its
            // error message is shown and the action buttons stay hidden.
            if (!atendimento.isComErro()) {

                // Example: latitude -23.5 and longitude -46.6 give "-23.5,-46.6"; if either is
                // null, the text from enderecoMap is used instead.
                this.coordenadas = atendimento.getEnderecoContrato().getLatitude() != null && atendimento.getEnderecoContrato().getLongitude() != null ? String.format("%s,%s", atendimento.getEnderecoContrato().getLatitude(), atendimento.getEnderecoContrato().getLongitude()) : atendimento.getEnderecoContrato().enderecoMap();

                this.endereco.setText(atendimento.getEnderecoContrato().enderecoCompleto());
                this.condominioCMTV.setText(atendimento.getEnderecoContrato().condominioCompleto(atendimento.getCondominioCM()));

                // Set when a fibre mapping error hides the buttons, so that updateStatusView below
                // does not make them visible again.
                boolean erroMapeamento = false;

                // Compares with the literal "FIBRA" case-sensitively, while the other technology
                // checks in this class use equalsIgnoreCase with the enum description.
                if (atendimento.getTecnologia().equals("FIBRA")) {
                    // A mapping error with ConnectMaster integration changes nothing here and
                    // falls through to the normal button setup.
                    if (atendimento.getDadosMapeamento().getErro()) {
                        if (!atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                            this.mapeamento.setText(R.string.erro_mapeamento_setor_redes);
                            this.mapeamento.setTextColor(Color.RED);
                            this.hideActionButtons();
                            erroMapeamento = true;
                        }
                    } else {
                        // With ConnectMaster integration the mapping is not shown inline; a button
                        // opens it in a full-screen dialog through visualizarMapeamentoEvent.
                        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                            this.visualizaMapeamento.setVisibility(View.VISIBLE);
                            this.visualizaMapeamento.setClickable(true);
                            this.mapeamento.setVisibility(View.GONE);
                        } else {
                            this.visualizaMapeamento.setVisibility(View.GONE);
                            this.visualizaMapeamento.setClickable(false);
                            try {
                                // Replaces two icon tags with span markup, removes every square
                                // bracket and renders the result as HTML;
                                // visualizarMapeamentoEvent and the non-fibre branch below use the
                                // same rewrite.
                                this.mapeamento.setText(Html.fromHtml(atendimento.getDadosMapeamento().getMapeamento()
                                        .replace("<i class='fa fa-chevron-right' aria-hidden='true'>", "<span style='font-size: larger;'>><span>")
                                        .replace("<i class='fa fa-circle' aria-hidden='true' style='color : #808080'></i>", "<span style='font-size=2000px;'>₢</span>")
                                        .replace("[", "")
                                        .replace("]", "")
                                ));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If rendering failed, for example because the mapping text was
                                // null, the raw text is shown when there is any; otherwise the
                                // view keeps its layout text.
                                if (atendimento.getDadosMapeamento() != null && atendimento.getDadosMapeamento().getMapeamento() != null) {
                                    this.mapeamento.setText(atendimento.getDadosMapeamento().getMapeamento());
                                }
                            }
                        }
                    }
                } else {
                    try {
                        // Non-fibre orders always show the mapping inline, with the same rewrite
                        // and fallback as the fibre branch.
                        this.mapeamento.setText(Html.fromHtml(atendimento.getDadosMapeamento().getMapeamento()
                                .replace("<i class='fa fa-chevron-right' aria-hidden='true'>", "<span style='font-size: larger;'>><span>")
                                .replace("<i class='fa fa-circle' aria-hidden='true' style='color : #808080'></i>", "<span style='font-size=2000px;'>₢</span>")
                                .replace("[", "")
                                .replace("]", "")
                        ));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (atendimento.getDadosMapeamento() != null && atendimento.getDadosMapeamento().getMapeamento() != null) {
                            this.mapeamento.setText(atendimento.getDadosMapeamento().getMapeamento());
                        }
                    }
                }

                // Com erro no mapeamento os botões permanecem ocultos ...
                if (!erroMapeamento) {
                    // Sets the four action buttons and the status text from the step worked out
                    // above.
                    this.updateStatusView();
                }

                this.loginPPoE.setText(atendimento.getLoginRadius());

                this.senhaPPoE.setText(atendimento.getSenhaRadius());

                this.senhaEquipamento.setText(atendimento.getSenhaEquipamento());

                if (atendimento.getTelefoneCliente() != null && !atendimento.getTelefoneCliente().isEmpty()) {

                    // Example: "1199990000 / 1133330000" is split on "/", and the two trimmed
                    // parts go to the two phone views; a value with no "/" goes whole into the
                    // first view, and with more than two parts only the first two are used.
                    if (atendimento.getTelefoneCliente().split("/").length >= 2) {

                        this.telefoneCliente1.setText(atendimento.getTelefoneCliente().split("/")[0].trim());

                        this.telefoneCliente2.setText(atendimento.getTelefoneCliente().split("/")[1].trim());

                    } else {
                        this.telefoneCliente1.setText(atendimento.getTelefoneCliente());
                    }
                }

                this.lacre.setText(atendimento.getLacre());

                // The planned dates are shown only when both are present; otherwise both views
                // keep their layout text.
                if (atendimento.getDataPrevistaInicio() != null && atendimento.getDataPrevistaFim() != null) {
                    dataPrevistaInicio.setText(new DateTime(atendimento.getDataPrevistaInicio()).toString(DATA_BR_COMPLETA.getFormato()));
                    dataPrevistaFim.setText(new DateTime(atendimento.getDataPrevistaFim()).toString(DATA_BR_COMPLETA.getFormato()));
                }


                if (getLogin().getIntegraSap()) {
                    this.filiaisLayout.setVisibility(View.VISIBLE);
                    // Selects the order's saved branch or the login's default branch in the
                    // spinner.
                    this.setupFiliais();
                } else {
                    this.filiaisLayout.setVisibility(View.GONE);
                }

                /*
                 * Configura visualização de todas as velocidades dos planos ..
                 * */

                this.velocidadePlano.setText(atendimento.getVelocidadePlano());
                // Plan speed and rates are always shown; the personalised pair below is shown only
                // when a personalised speed exists.
                this.taxaDownUplo.setText(atendimento.getDownloadUpload());

                if (atendimento.getVelocidadePersonalizada() != null) {

                    this.velocidadePlanoTrial.setText(atendimento.getVelocidadePersonalizada());
                    this.taxaDownUploTrial.setText(atendimento.getDownloadUploadPersonalizado());

                } else {
                    // With no personalised speed both trial views are removed from the layout
                    // instead of being left empty.
                    this.velocidadePlanoTrial.setVisibility(View.GONE);
                    this.taxaDownUploTrial.setVisibility(View.GONE);
                }

            } else {

                // The four action buttons are hidden, so an order with an error cannot be started,
                // finalised or reverted from this screen.
                this.hideActionButtons();

                // Puts the error reason on the first line and a fixed instruction on the second.
                this.statusView.setText(String.format("%s\n%s", atendimento.getMotivoErro(), "Favor contactar o seu superior para realizar a correção do atendimento."));

                this.statusView.setTextColor(Color.RED);
            }

        } else this.onBackPressed();
    }

    @OnClick
    public void FinalizaOSEvent() {

        // Nothing happens, and no message is shown, until an activity start time has been recorded
        // by iniAtiv or when a new record is built in onStart.
        if (statusTecnico.getInicioAtividade() != null) {

            Intent intent = createFechamentoIntent();

            // A null intent means createFechamentoIntent has no closing screen for this technology
            // and service type combination.
            if (intent != null) {

                if (this.loadingDialog != null) {
                    // The dialog stays up while the closing screen opens; onRestart, onResume and
                    // onStart dismiss it when this screen returns.
                    this.loadingDialog.show(); // Mostra caixa de loading ...
                }

                // Coloca codigo de atendimento, para tela de fechamento carregar ...
                intent.putExtra(COD_ATENDIMENTO.getValor(), atendimento.getCodAtendimento());
                // The closing screen gets only the order id and loads the order itself.
                startActivity(intent); // Inicia a activity ..

            } else
                Functions.alertInfor(this.getDrawer(), "Ainda não temos suporte para fechar esse tipo de Atendimento...");
        }
    }

    /**
     * FINALIZAR_DESLOCAMENTO has no case in updateStatusView, so after this the screen falls to
     * the default branch: only the start button and the waiting text.
     */
    @OnClick
    public void fimDesloc() {
        // Sets the step, stamps the end of travel, persists the record and redraws the buttons, in
        // that order, so the saved record and the screen agree.
        statusTecnico.setStatusAtendimento(EtapaAtendimento.FINALIZAR_DESLOCAMENTO);
        statusTecnico.setFimDeslocamento(currentMillis());
        saveStatusTecnico();
        updateStatusView();
    }

    @OnClick
    public void iniAtiv() {
        statusTecnico.setStatusAtendimento(EtapaAtendimento.INICIAR_ATENDIMENTO);
        // The first start time is kept, so pressing start again after a pause does not move it;
        // the step change shows the finalise button.
        if (statusTecnico.getInicioAtividade() == null) statusTecnico.setInicioAtividade(currentMillis());
        saveStatusTecnico();
        updateStatusView();
    }

    /**
     * INICIAR_DESLOCAMENTO also falls to the default branch in updateStatusView and leaves only
     * the start button visible.
     */
    @OnClick
    public void iniDesloc() {
        statusTecnico.setStatusAtendimento(EtapaAtendimento.INICIAR_DESLOCAMENTO);
        statusTecnico.setInicioDeslocamento(currentMillis());
        saveStatusTecnico();
        updateStatusView();
    }

    @OnClick
    public void irGPSEvent() {
        // Inserts the coordinates or address text into the URI template and limits the intent to
        // the maps app named in TextoPadrao.GPS_APP.
        Uri gmmIntentUri = Uri.parse(String.format(TextoPadrao.GPS_APP_MODE.getValor(), this.coordenadas));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage(TextoPadrao.GPS_APP.getValor());
        // If no installed activity can handle the intent, the click does nothing.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    @OnClick
    public void irHistoricoevent() {
        try {
            // Loads the contract's history into a dialog; any exception is only printed, so a
            // failure leaves the screen unchanged.
            HistoricoDialog.loadHistoricos(this, atendimento.getCodContrato());
        } catch (Exception e) { // Tratamento de erro ..
            e.printStackTrace();
        }
    }

    @OnClick
    public void irNotevent() {

        // An order with no description ignores the click instead of opening an empty dialog.
        if (atendimento.getDescricao() != null) {

            View viewLayout = LayoutInflater.from(this).inflate(R.layout.dialog_observacao_atendimento, null);

            TextView noteTextView = viewLayout.findViewById(R.id.observacao);

            Button okBtn = viewLayout.findViewById(R.id.ok);

            noteTextView.setText(atendimento.getDescricao());

            Dialog dialog = new Dialog(this);

            dialog.setContentView(viewLayout);

            // The dialog is not cancelable, so only the OK button closes it.
            dialog.setCancelable(false);

            okBtn.setOnClickListener(v -> dialog.dismiss());

            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

            Display display = getWindowManager().getDefaultDisplay();

            // Acessa o tamanho atual da tela
            Point size = new Point();

            // getSize fills the Point with the display width and height, which setLayout then uses
            // to make the dialog fill the screen.
            display.getSize(size);

            dialog.getWindow().setLayout(size.x, size.y);

            dialog.show();
        }
    }

    @OnClick
    public void pausarAtiv() {
        // Records the pause time; PAUSAR_ATENDIMENTO has no case in updateStatusView, so the start
        // button comes back and iniAtiv can resume.
        statusTecnico.setStatusAtendimento(EtapaAtendimento.PAUSAR_ATENDIMENTO);
        statusTecnico.setPausarAtividade(currentMillis());
        saveStatusTecnico();
        updateStatusView();
    }

    @OnClick
    public void reverterAtendimentoEvent() {
        try {

            // The progress dialog is shown before the revert starts; it is not dismissed in this
            // method and stays reachable through getRevertDialog.
            this.revertDialog.show();

            AtendimentoActions.reverterAtendimento(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the current step to the four action buttons and the status text: the default shows
     * start only, REVERTER_OS shows revert only, INICIAR_ATENDIMENTO and CONFIGURAR_ONU show
     * finalise only, and FINALIZAR_ATENDIMENTO and INATIVO show none. Steps without a case, such
     * as travel and pause, take the default branch.
     */
    private void updateStatusView() {

        switch (statusTecnico.getStatusAtendimento()) {

            default: // Status inicial e demais status ...

                // Por padrão deixa apenas o botão de iniciar visível
                this.setButtonsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);

                // Por padrão deixa a mensagem de aguardando ...
                this.statusView.setText(R.string.aguardando);
                break;
            case REVERTER_OS:

                // Deixa apenas o botão de reverter ...
                this.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);

                // Altera a mensagem ...
                this.statusView.setText(R.string.reverter_os_text);

                break;
            case INICIAR_ATENDIMENTO:

                if (atendimento.getTecnologia().equalsIgnoreCase(FIBRA.getDescricao())) {

                    if (atendimento.getTipoServico().contains(RETIRADA.getDescricao())) {
                    }
                }
                this.setButtonsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                this.statusView.setText(R.string.status_atendimento_iniciar_atendimento);
                break;
            case CONFIGURAR_ONU:

                this.setButtonsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                this.statusView.setText(R.string.status_atendimento_iniciar_atendimento);

                break;
            case FINALIZAR_ATENDIMENTO:

                this.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE);

                this.statusView.setText(R.string.finalizado);

                break;
            case INATIVO:

                this.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE);

                this.statusView.setText(R.string.atendimento_andamento);

                break;
        }
    }

    /**
     * Arguments follow the button order start, configure ONU, finalise, revert; each is a View
     * visibility constant.
     */
    private void setButtonsVisibility(int iniciarVisibility, int configuraVisibility, int finalizarVisibility, int reverterVisibility) {
        this.ini_atividade.setVisibility(iniciarVisibility);
        this.iniciar_configOnu.setVisibility(configuraVisibility);
        this.finaliza_os.setVisibility(finalizarVisibility);
        this.reverter_os.setVisibility(reverterVisibility);
    }

    @OnClick
    public void textoClicado(View view) {
        // Only a TextView can be passed here, since the clicked view is cast before its text is
        // copied.
        TextView txt2 = (TextView) view;
        Functions.copyToClipboard(this, this.getDrawer(), txt2.getText().toString());
    }

    // <editor-fold defaultstatus="collapsed" desc="Métodos auxiliares">
    private void saveStatusTecnico() {
        // Writes the whole record, including every timestamp set so far; the step handlers call
        // this before redrawing.
        StatusTecnicoAtendimentoRepository.save(statusTecnico);
    }

    /*
     * Método faz a verificação do horario para saber se o botao de reverter,
     * precisa ou não ser clicado, por esta vencido o horario do tecnico para
     * reverter atendimento.
     */
    private boolean isWithinRevertTime(String horarioReverter, Long dataFechamento) {
        // Expects horarioReverter as "HH:mm:ss"; a null value, a missing part or a non-numeric
        // part throws, is caught, and the method returns false.
        try {

            Date endDate = new Date(dataFechamento); // Instância a data conforme enviada

            String[] timeArray = horarioReverter.split(":"); // separa conforme padrão, horarios

            Date startDate = new Date(timeOfDayMillis(Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1]), Integer.parseInt(timeArray[2]), 0)); // Horário limite para reverter no dia atual

            Date currentDate = new Date(); // Pega a dare atual

            // True only when the order was closed today, before the cutoff, and the current time
            // is also before the cutoff. Example with "17:30:00": closed today at 15:00 and
            // checked at 16:00 gives true; checked at 17:45 gives false.
            return (isSameDay(endDate, currentDate) && endDate.before(startDate) && currentDate.before(startDate));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Asks the server whether the client exists in SAP; the reply arrives later on the callback,
     * and only a null or "False" data field or a network failure shows a dialog.
     */
    private void checkClienteSap() {
        try {
            ApiRequestIntegracaoSap requestIntegracaoSap = new ApiRequestIntegracaoSap(this.getLogin());
            requestIntegracaoSap.setIdCliente(atendimento.getCodCliente());
            SystemEndpoints.verifyIntegracaoSap(requestIntegracaoSap).enqueue(new Callback<RetornoVerificacao>() {
                @Override
                public void onResponse(@NonNull Call<RetornoVerificacao> call, @NonNull Response<RetornoVerificacao> response) {
                    // A reply that is not successful, or has no body, is ignored without any
                    // message.
                    if (response.isSuccessful() && response.body() != null) {
                        RetornoVerificacao retorno = response.body();
                        if (retorno.getData() == null || retorno.getData().equalsIgnoreCase("False"))
                            Functions.DialogPers(DetailOSActivity.this, getString(R.string.cliente_nao_existe_sap), getString(R.string.btn_ok));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RetornoVerificacao> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.DialogPers(DetailOSActivity.this, getString(R.string.erro_verificar_cliente_cadastrado_sap), getString(R.string.btn_ok));

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Intent createFechamentoIntent() {

        // Removal is checked first, so a service type containing the removal description goes to
        // FechRetiradaActivity whatever the technology.
        if (atendimento.getTipoServico().contains(RETIRADA.getDescricao())) {
            return new Intent(DetailOSActivity.this, FechRetiradaActivity.class);
        }

        // Within each technology the first matching substring wins, in the order installation,
        // support or upgrade or service request, migration, address change; for example a fibre
        // order whose type contains the migration description opens FechMigraFibraActivity.
        if (atendimento.getTecnologia().equalsIgnoreCase(FIBRA.getDescricao())) {
            if (atendimento.getTipoServico().contains(INSTALACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechInstFibraActivity.class);
            } else if (atendimento.getTipoServico().contains(SUPORTE.getDescricao()) || atendimento.getTipoServico().contains(UPGRADE_DOWNGRADE.getDescricao()) || atendimento.getTipoServico().contains(SOLICITACAO_SERVICO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechSupFibraActivity.class);
            } else if (atendimento.getTipoServico().contains(MIGRACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechMigraFibraActivity.class);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechTransfEndFibraActivity.class);
            }
        } else if (atendimento.getTecnologia().equalsIgnoreCase(RADIO.getDescricao())) {

            if (atendimento.getTipoServico().contains(INSTALACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechInstRadioActivity.class);
            } else if (atendimento.getTipoServico().contains(SUPORTE.getDescricao()) || atendimento.getTipoServico().contains(UPGRADE_DOWNGRADE.getDescricao()) || atendimento.getTipoServico().contains(SOLICITACAO_SERVICO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechSupRadioActivity.class);
            } else if (atendimento.getTipoServico().contains(MIGRACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechMigraRadioActivity.class);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechTransfEndRadioActivity.class);
            }
        } else if (atendimento.getTecnologia().equalsIgnoreCase(TELEFONIA_FIXA.getDescricao())) {
            // Fixed telephony uses an exact, case-insensitive match for installation, so a type
            // that only contains the installation description falls through to the other tests.
            if (atendimento.getTipoServico().equalsIgnoreCase(INSTALACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechInstTelefoneActivity.class);
            } else if (atendimento.getTipoServico().contains(SUPORTE.getDescricao()) || atendimento.getTipoServico().contains(UPGRADE_DOWNGRADE.getDescricao()) || atendimento.getTipoServico().contains(SOLICITACAO_SERVICO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechSupTelefoneActivity.class);
            } else if (atendimento.getTipoServico().contains(MIGRACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechMigraTelefoneActivity.class);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechTransfEndTelefoneActivity.class);
            }
        } else if (atendimento.getTecnologia().equalsIgnoreCase(INTERLIGACAO.getDescricao())) {
            if (atendimento.getTipoServico().contains(INSTALACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechInstInterligActivity.class);
            } else if (atendimento.getTipoServico().contains(SUPORTE.getDescricao()) || atendimento.getTipoServico().contains(UPGRADE_DOWNGRADE.getDescricao()) || atendimento.getTipoServico().contains(SOLICITACAO_SERVICO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechSupInterligActivity.class);
            } else if (atendimento.getTipoServico().contains(MIGRACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechMigraOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechTransfEndOutrosActivity.class);
            }
        } else if (atendimento.getTecnologia().equalsIgnoreCase(LOCACAO.getDescricao())) {
            // Rental has no migration branch, so a rental migration returns null and
            // FinalizaOSEvent shows the unsupported message.
            if (atendimento.getTipoServico().contains(INSTALACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechInstLocaActivity.class);
            } else if (atendimento.getTipoServico().contains(SUPORTE.getDescricao()) || atendimento.getTipoServico().contains(UPGRADE_DOWNGRADE.getDescricao()) || atendimento.getTipoServico().contains(SOLICITACAO_SERVICO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechSupLocaActivity.class);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechTransfEndOutrosActivity.class);
            }
        } else if (atendimento.getTecnologia().equalsIgnoreCase(PONTO_ULTRA.getDescricao())) {
            if (atendimento.getTipoServico().contains(INSTALACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechInstPontoUltraActivity.class);
            } else if (atendimento.getTipoServico().contains(SUPORTE.getDescricao()) || atendimento.getTipoServico().contains(UPGRADE_DOWNGRADE.getDescricao()) || atendimento.getTipoServico().contains(SOLICITACAO_SERVICO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechSupPontoUltraActivity.class);
            } else if (atendimento.getTipoServico().contains(MIGRACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechMigraOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechTransfEndOutrosActivity.class);
            }
        } else {
            // Any technology not listed above uses the generic closing screens.
            if (atendimento.getTipoServico().contains(INSTALACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechInstOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(SUPORTE.getDescricao()) || atendimento.getTipoServico().contains(UPGRADE_DOWNGRADE.getDescricao()) || atendimento.getTipoServico().contains(SOLICITACAO_SERVICO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechSupOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechTransfEndOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(MIGRACAO.getDescricao())) {
                return new Intent(DetailOSActivity.this, FechMigraOutrosActivity.class);
            }
        }

        // Reached when no technology and service pair matched.
        return null;
    }

    /**
     * Picks the action bar title from the service type and technology; removal is tested with an
     * exact match here, unlike the contains test in createFechamentoIntent, and an unlisted
     * technology leaves the title unchanged.
     */
    private void setActionBarTitle() {

        ActionBar actionBar;

        if (atendimento.getTipoServico().equalsIgnoreCase(RETIRADA.getDescricao())) {
            // requireNonNull throws if the activity has no support action bar.
            actionBar = Objects.requireNonNull(this.getSupportActionBar());
            actionBar.setTitle(R.string.detail_os_retirada);
        } else if (atendimento.getTecnologia().equalsIgnoreCase(FIBRA.getDescricao())) {
            if (atendimento.getTipoServico().contains(INSTALACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_fibra);
            } else if (atendimento.getTipoServico().contains(MIGRACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_migra_fibra);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_transfend_fibra);
            } else {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_sup_fibra);
            }
        } else if (atendimento.getTecnologia().equalsIgnoreCase(RADIO.getDescricao())) {
            if (atendimento.getTipoServico().contains(INSTALACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_radio);
            } else if (atendimento.getTipoServico().contains(MIGRACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_migra_radio);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_transfend_radio);
            } else {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_sup_radio);
            }
        } else if (atendimento.getTecnologia().equalsIgnoreCase(TELEFONIA_FIXA.getDescricao())) {
            if (atendimento.getTipoServico().equalsIgnoreCase(INSTALACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_telefonia);
            } else if (atendimento.getTipoServico().equalsIgnoreCase(MIGRACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_migra_telefonia);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_transfend_telefone);
            } else {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_sup_telefone);
            }
        } else if (atendimento.getTecnologia().equalsIgnoreCase(INTERLIGACAO.getDescricao())) {
            // For interconnection and Ponto Ultra, the migration branch uses the same title string
            // as their support branch.
            if (atendimento.getTipoServico().equalsIgnoreCase(INSTALACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_interlig);
            } else if (atendimento.getTipoServico().equalsIgnoreCase(MIGRACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_sup_interligacao);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_transfend_interlig);
            } else {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_sup_interligacao);
            }
        } else if (atendimento.getTecnologia().equalsIgnoreCase(PONTO_ULTRA.getDescricao())) {
            if (atendimento.getTipoServico().equalsIgnoreCase(INSTALACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_ponto_ultra);
            } else if (atendimento.getTipoServico().equalsIgnoreCase(MIGRACAO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_sup_ponto_ultra);
            } else if (atendimento.getTipoServico().contains(ALTERACAO_ENDERECO.getDescricao())) {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_transfend_ponto_ultra);
            } else {
                actionBar = Objects.requireNonNull(this.getSupportActionBar());
                actionBar.setTitle(R.string.detail_os_sup_ponto_ultra);
            }
        }

    }

    public void fetchMacPooe() {
        // Chains two calls: the session check supplies a token, which is passed to the MAC
        // verification call; failures of either call are ignored.
        LoginService.checkSession().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Only the body is checked here, not isSuccessful; a non-null body is enough to go
                // on to the second call.
                if (response.body() != null) {
                    ApiEndpoints.verifyMac(response.body().getToken()).enqueue(new Callback<MacPooeVerificar>() {
                        @Override
                        public void onResponse(Call<MacPooeVerificar> call, Response<MacPooeVerificar> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                MacPooeVerificar pooeVerificar = response.body();
                                // Logs the received value at error level before storing it in the
                                // static field.
                                Log.e("tag", String.valueOf(pooeVerificar.getResposta().getValor()));
                                macPooe = pooeVerificar.getResposta().getValor();
                            }
                        }

                        @Override
                        public void onFailure(Call<MacPooeVerificar> call, Throwable t) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Runs with a spinner position; the item there is taken as a Filial, its id is kept in
     * filialSapId and on the order, and the order is saved so the choice survives the next
     * onStart.
     */
    public void onFilialSelected(int position) {
        this.filialSapId = ((Filial) this.filiais.getItemAtPosition(position)).getIdFilial(); // Pega a filial selecionada
        atendimento.setFilialSapTecnico(this.filialSapId);

        // Saving before the equipment reload keeps the stored order's branch in step with the
        // branch used to load equipment.
        AtendimentoRepository.save(atendimento);

        // Carrega equipamentos com base na filial definida ...
        if (getLogin().getIntegraSap())
            TecnicoSync.loadEquipmentAndMaterials(filialSapId, atendimento.getIdTecnologiaSAP());

    }

    @OnClick
    public void visualizarMapeamentoEvent() {

        // Same HTML rewrite as in onStart, but toString drops the formatting, so the dialog shows
        // plain text; if rendering fails and the raw mapping is null, the dialog shows an empty
        // string.
        View viewLayout = LayoutInflater.from(this).inflate(R.layout.dialog_visualizar_mapeamento, null);

        TextView textView = viewLayout.findViewById(R.id.observacao);

        Button okBtn = viewLayout.findViewById(R.id.ok);

        String mapeamento = "";

        try {
            mapeamento = Html.fromHtml(atendimento.getDadosMapeamento().getMapeamento()
                    .replace("<i class='fa fa-chevron-right' aria-hidden='true'>", "<span style='font-size: larger;'>><span>")
                    .replace("<i class='fa fa-circle' aria-hidden='true' style='color : #808080'></i>", "<span style='font-size=2000px;'>₢</span>")
                    .replace("[", "")
                    .replace("]", "")
            ).toString();
        } catch (Exception e) {
            e.printStackTrace();
            if (atendimento.getDadosMapeamento() != null && atendimento.getDadosMapeamento().getMapeamento() != null) {
                mapeamento = atendimento.getDadosMapeamento().getMapeamento();
            }
        }

        textView.setText(mapeamento);

        Dialog dialog = new Dialog(this);

        dialog.setContentView(viewLayout);

        dialog.setCancelable(false);

        okBtn.setOnClickListener(v -> dialog.dismiss());
        // The translucent background and full-screen size match the observation dialog in
        // irNotevent.
        dialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = this.getWindowManager().getDefaultDisplay();

        // Acessa o tamanho atual da tela
        Point size = new Point();

        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
    }

    // </editor-fold>

    // <editor-fold defaultstatus="collapsed" desc="Métodos auxiliares de botões">
    private void setupFiliais() {
        // Uses the same row layout for the closed spinner and its drop-down list.
        ArrayAdapter<Filial> adapter = new ArrayAdapter<>(DetailOSActivity.this, R.layout.layout_item_simples_spinner, this.getLogin().getFiliaisSAP());
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        this.filiais.setAdapter(adapter);
        int i;
        // The loop stops at the first branch that is the default while the order has no saved
        // branch, or whose id equals the saved branch. It never tests the last item, which becomes
        // the fallback: with three branches and no match, i ends at 2 and the last is selected.
        // With an empty list i stays 0.
        for (i = 0; i < this.getLogin().getFiliaisSAP().size() - 1; i++) {
            Filial filial = this.getLogin().getFiliaisSAP().get(i);
            // && binds tighter than ||, so the default-branch test applies only when the order has
            // no saved branch; the id comparison is numeric because the right side is a primitive
            // long.
            if (filial.isPadrao() && atendimento.getFilialSapTecnico() == null || (atendimento.getFilialSapTecnico() != null && atendimento.getFilialSapTecnico() == filial.getIdFilial().longValue()))
                break;
        }
        this.filiais.setSelection(i);
        // The selection listener is attached after the initial selection has been set.
        this.filiais.setOnItemSelectedListener(new MenuItemSelectedListener(this));
    }

    /**
     * Both factories build a non-cancelable dialog with a transparent window background, so the
     * back key cannot close it and only the inflated layout is visible.
     */
    private static Dialog createRevertingDialog(Context context) {
        Dialog revertDialog = new Dialog(context);
        revertDialog.setContentView(R.layout.alerta_revertendo_atendimento);
        revertDialog.setCancelable(false);
        revertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return revertDialog;
    }

    private static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = new Dialog(context);
        // Define o layout de carregamento ...
        loadingDialog.setContentView(R.layout.alert_dialog_carregando_formulario);
        loadingDialog.setCancelable(false);
        // Remove cor de fundo branca ...
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return loadingDialog;
    }

    private void hideActionButtons() {
        // Hides the same four buttons that setButtonsVisibility controls; the other buttons keep
        // their current visibility.
        this.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
    }

    // </editor-fold>
}
