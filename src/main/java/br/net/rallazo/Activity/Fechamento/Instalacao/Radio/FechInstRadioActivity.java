/*
 * Walks a technician through closing a radio installation visit, one card at a time. It loads the
 * service order and its activation data, step flags, closing payload and saved images from local
 * stores. It then moves through closing type, photos, equipment and material movement,
 * observation, preview, signature and final submission. Each screen change calls
 * FechInstRadioViews.setCardsVisibility with eleven positional visibility values. exibirEtapaAtual
 * picks the card to resume from the persisted Etapas flags. The fields atendimento, ativarPlano,
 * etapas, dadosFechamento and imagensSalvas are shared state, written back by the save methods
 * after steps, on pause and on back. FechamentoHelper, RadioFechamentoHelper, the dialog helpers
 * and the spinner listeners receive this activity and work through its public getters, setters and
 * load methods.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Radio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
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

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraViews;
import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoChecks;
import br.net.rallazo.Activity.Instalacao.Helpers.FechamentoInstalacaoDialogs;
import br.net.rallazo.Adapter.category.InstallationSelectionListener;
import br.net.rallazo.Adapter.radio.RadioSelectionListener;
import br.net.rallazo.Adapter.radio.RadioSelectionDispatcher;
import br.net.rallazo.Adapter.widget.EquipmentAdapter;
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
import br.net.rallazo.Class.Fechamento.Wifi.AccessPoint;
import br.net.rallazo.Class.Fechamento.Wifi.Gateway;
import br.net.rallazo.Class.Fechamento.Wifi.GatewayLista;
import br.net.rallazo.Class.Fechamento.Wifi.ListaRepetidoras;
import br.net.rallazo.Class.Fechamento.Wifi.Repetidora;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.OpcaoMovimentacao;
import br.net.rallazo.Enum.StatusContrato;
import br.net.rallazo.Enum.StatusFechamento;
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
import br.net.rallazo.fechamento.atendimento.FechamentoHelper;
import br.net.rallazo.d.i.b.ativacao.radio.RadioFechamentoHelper;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.movement.adapter.InstallEquipmentAdapter;
import br.net.rallazo.movement.adapter.MaterialAdapter;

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

public class FechInstRadioActivity extends AppCompatActivity {

    /**
     * Cap on thumbnails. When contadorImagens reaches 6, the add-image button is hidden, and
     * excluirImagem shows it again after a deletion.
     */
    private final int maxImagens = 6;
    /**
     * The annotated view fields below are filled by ButterKnife.bind in onCreate, and
     * unbinder.unbind in onDestroy releases them. Code that can run outside that window has to
     * check for null, as setObtendoDadosVisibility does.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    /**
     * Lists closing-type descriptions. A selection is matched back to a Fechamento by its
     * description text in onInstallationItemSelected, so two types with equal descriptions both
     * resolve to the first one in the list.
     */
    @BindView(R.id.tipo_fechamento)
    Spinner tipoFechamento;
    /**
     * Holds the typed observation. Its text feeds dadosFechamento in
     * avancarObservacaoFechamentoEvent, salvarFechamento and preencherPreview.
     * carregarStatusTecnico replaces it with a stored, non-blank observation.
     */
    @BindView(R.id.obs_fechamento_ins_con)
    EditText obsFechamentoInsCon;
    @BindView(R.id.movimenta_equipamentos)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.imagens_fechamento)
    CardView imagensFechamentoCard;
    @BindView(R.id.dados_mapeamento)
    LinearLayout dadosMapeamento;
    @BindView(R.id.equi_client_lay)
    LinearLayout equiClientLay;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.equipamentosAutoComplete)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.grid_imagens)
    GridLayout gridImagens;
    @BindView(R.id.assinaturaFechamentoCard)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.fechar_atendimento)
    Button fecharAtendimento;
    @BindView(R.id.finalizar_atendimento)
    Button finalizarAtendimento;
    @BindView(R.id.observacao_fechamento)
    CardView observacaoFechamentoCard;

    @BindView(R.id.preview_fechamento)
    CardView previewFechamentoCard;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.interfacePreview)
    TextView interfacePreview;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    //geral
    private AtivarPlano ativarPlano;
    /**
     * The closing type currently selected. It is replaced by onInstallationItemSelected and, once
     * the closing step is saved, by the entry whose code matches the saved id in
     * carregarTiposFechamento. Most routing decisions read its flags.
     */
    private Fechamento fechamento;
    /**
     * Closing payload stored through DadosFechamentoBox under the service order code. When nothing
     * is stored, a new empty one is created.
     */
    private DadosFechamento dadosFechamento;

    private Atendimento atendimento;
    private StatusTecnicoAtendimento statusTecnico;
    /**
     * Images in the order they were added. Index i matches the i-th tile in gridImagens. During a
     * camera capture, index contadorImagens holds the entry that tirarFoto queued before the
     * result arrives.
     */
    private List<ImagemFechamento> imagens;
    /**
     * Persisted list of image paths and the signature path. It is reloaded by
     * carregarImagensSalvas and written by salvarImagens.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Number of thumbnails currently in the grid. It is also the index where a queued camera entry
     * waits in imagens and tiposImagens.
     */
    private int contadorImagens = 0;

    private Login login;

    /**
     * Type chosen for a gallery pick. It is kept in a field because the picker result Intent does
     * not carry it back to onActivityResult.
     */
    private String currentImageType;
    /**
     * Holds one type string per image, duplicates included. avancarImagemEvent compares it with
     * the types the closing requires, and excluirImagem removes one matching string per deleted
     * image.
     */
    private List<String> tiposImagens;

    //botoes de avanço de tela
    @BindView(R.id.avancar_tem_movimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.avancar_imagem)
    Button avancarImagem;
    @BindView(R.id.avancar_observacao_fechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.avancar_preview_fechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.voltar_tem_movimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.voltar_imagem)
    Button voltarImagem;
    @BindView(R.id.voltar_observacao_fechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.voltar_preview_fechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.tem_movimentacao_equipamento)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.fecharAtendimento)
    CardView verificaConexaoCard;
    @BindView(R.id.radio_ou_sinal)
    TextView sinalPreview;
    @BindView(R.id.errorConexao)
    TextView errorConexaoLabel;
    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;
    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;
    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;
    @BindView(R.id.instalacaoConluida)
    CardView instalacaoConluidaCard;
    @BindView(R.id.obtendoDados)
    ProgressBar obtendoDados;
    @BindView(R.id.visualizarOS)
    Button visualizarOS;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;

    /**
     * Set when the barcode reader is opened from the equipment step. onActivityResult parses
     * barcode results only while it is true, and exibirEtapaAtual uses it to reopen the equipment
     * list.
     */
    private boolean leitorMovimentacaoAtivo = false;

    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    private Equipamento equipamentoSelecionado;
    private Unbinder unbinder;

    /**
     * Current repeater, gateway and interface selections. The spinner callbacks set them, and
     * carregarRepetidoras and carregarGateways reset them to null.
     */
    private Repetidora repetidoraSelecionada;
    private GatewayLista gatewaysLista = new GatewayLista();
    private Gateway gatewaySelecionado;
    /**
     * True while the technician is on the photo step or a camera or gallery result is due.
     * exibirEtapaAtual reopens the photo card (third slot) when it is set.
     */
    private Boolean fotoPendente = Boolean.FALSE;
    /**
     * Index of the saved closing type in the spinner, or the last position the user picked.
     */
    private Integer posicaoFechamento;
    /**
     * Persisted step flags read through getFechamento, getAnexarImagem, getAssinatura,
     * getOsAssinada and getAtivarPlano. Together they decide which card the screen resumes on.
     */
    private Etapas etapas;

    /**
     * The interface chosen inside gatewaySelecionado. It must be non-null before updateInterface
     * runs, and before onConfirmarSinal runs for closings that validate mapping.
     */
    private AccessPoint interfaceSelecionada;
    @BindView(R.id.repetidora)
    Spinner repetidora;
    @BindView(R.id.gateway)
    Spinner gateway;
    @BindView(R.id.selecionarInterface)
    Button selecionarInterface;
    @BindView(R.id.SimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;
    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;
    @BindView(R.id.sim)
    RadioButton simMov;
    @BindView(R.id.nao)
    RadioButton naoMov;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.movimenta_materiais)
    CardView movimentaMateriaisCard;
    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.SimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.sim_movMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.nao_movMaterial)
    RadioButton naoMovMaterial;

    private ListaRepetidoras repetidorasLista = new ListaRepetidoras();

    /**
     * Cleared by the first spinner callback. This way the repeater or gateway saved on the order
     * is restored only once, and later callbacks take the user's pick.
     */
    private boolean primeiraCargaRepetidora = true;
    private boolean primeiraCargaGateway = true;

    /**
     * Set when a stored signature file is found. When it is set, the signature dialog is not
     * opened again.
     */
    private boolean assinaturaCarregada = false;

    /**
     * Must be true for finalizarAtendimentoEvent to send. It is set from a restored signature or
     * through setAssinado.
     */
    private Boolean assinado = Boolean.FALSE;

    //Dialogos
    private Dialog dialogCarregandoAtendimento;
    private Dialog dialogSincronizacao;
    private Dialog dialogEnvioImagens;
    private Dialog dialogEnvioDados;
    private Dialog dialogFinalizacao;
    private Dialog dialogSalvamento;
    private Dialog dialogAtivacao;
    private Dialog dialogEnvioTecnologia;
    private Dialog dialogCarregandoMateriais;
    private Dialog dialogCarregandoEquipamentos;
    private Dialog dialogEnvioDadosSap;
    private Dialog dialogAtivandoPlano;

    //autocomplete equipamento
    private EquipmentAdapter equipamentosAdapter;
    /**
     * Image types offered in the picker dialog. carregarTiposImagens can replace the default list.
     */
    private List<String> tiposImagensPadrao = Functions.getTiposImagensPadroes();

    /**
     * Signature image file. onPause stores its path through salvarAssinatura, and
     * finalizarAtendimentoEvent sends it.
     */
    private File arquivoAssinatura;

    /**
     * Builds and stores the final closing payload, then either submits it or asks for a signature.
     * It runs from the post in confirmarFechamento after dialogFinalizacao is shown, and it
     * dismisses that dialog itself. statusTecnico, login, atendimento, fechamento and etapas must
     * already be loaded.
     */
    private void salvarFechamento() {
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
        dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
        dadosFechamento.setDataInicioAtendimento(DateUtils.formatMillisUsaFull(statusTecnico.getInicioAtividade()));
        dadosFechamento.setCodTecnico(login.getCodTecnico());
        dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
        // Stock movement is copied only for a solved closing. With SAP integration the full lists
        // go into the payload. Otherwise only product codes, or material codes with quantities,
        // are kept, and carregarPreviewFechamento later resolves these back through the
        // repositories.
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            // A movement flag that was answered yes but has an empty list is stored as false, so
            // no movement block is sent for it.
            if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                if (login.getIntegraSap()) {
                    dadosFechamento.setBaixaMaterial(materiais);
                } else {
                    List<MaterialFechamento> materiaisFechamento = new ArrayList<>();
                    for (Material material : materiais) {
                        materiaisFechamento.add(new MaterialFechamento(material.getCodMaterial(), material.getQuantidadeMaterial()));
                    }
                    dadosFechamento.setMovimentacaoMaterial(materiaisFechamento);
                }
                dadosFechamento.setMovimentouMaterial(true);
            } else {
                dadosFechamento.setMovimentouMaterial(false);
            }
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
                dadosFechamento.setMovimentouEquipamento(true);
            } else {
                dadosFechamento.setMovimentouEquipamento(false);
            }
        }
        // When activation is allowed, the rescheduling justification and the observation both come
        // from the MOTIVO_REAGENDAMENTO template. The stored text goes in the first slot (empty
        // when it is null or empty) and the closing description in the second.
        if (FechamentoInstalacaoChecks.isAtivacaoPermitida(fechamento, ativarPlano)) {
            String originalMsg = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
            String msgComplementar = TextoPadrao.MOTIVO_REAGENDAMENTO.getValor();
            String concatenado = String.format(msgComplementar, originalMsg, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(concatenado);
            String s = atendimento.getObservacao() != null ? atendimento.getObservacao() : "";
            s = String.format(msgComplementar, s, fechamento.getDescricaoFechamento());
            dadosFechamento.setJustificativaReagendamento(concatenado);
            dadosFechamento.setJustificativaReagendamento(concatenado);
            dadosFechamento.setObsFechamento(s);
        } else {
            // Absent-client closings fill TECNICO_REALIZOU_ATENDIMENTO with the previous
            // justification and the technician name. Other closings clear the justification. Both
            // take the typed observation as obsFechamento.
            if (FechamentoInstalacaoChecks.isClienteAusente(fechamento, ativarPlano)) {
                String originalMsg = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
                String concatenado = String.format(TextoPadrao.TECNICO_REALIZOU_ATENDIMENTO.getValor(), originalMsg, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(concatenado);
            } else {
                dadosFechamento.setJustificativaReagendamento("");
            }
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
        }
        // The typed text always goes to the log field, even when the observation above was built
        // from a template.
        dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
        DadosFechamentoBox.save(dadosFechamento);
        // Marking the closing step done and locking the spinner makes exibirEtapaAtual resume on
        // the preview or signature card after a reload, instead of on the earlier steps.
        etapas.setFechamento(true);
        tipoFechamento.setEnabled(false);
        salvarEtapas();
        dialogFinalizacao.dismiss();
        // With a mandatory signature, the dialog opens unless a signature is already loaded or
        // marked as signed, and the card change below follows. Without a mandatory signature, the
        // payload is sent at once and the method returns before that card change.
        if (fechamento.getAssinaturaDigitalObrigatoria()) {
            if (!assinaturaCarregada && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        } else {
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano) || !fechamento.getAssinaturaDigitalObrigatoria()) {
                enviarFechamento();
                return;
            }
            if (!assinaturaCarregada && !assinado) {
                SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
            }
        }
        // Shows only the tenth slot, the same card exibirEtapaAtual shows while a mandatory
        // signature is still missing.
        FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Starts the camera for one image of the given type. The entry is appended to imagens and
     * tiposImagens before the camera opens, at index contadorImagens. onActivityResult relies on
     * that index: a success turns the entry into a thumbnail, and any other result removes it.
     */
    private void tirarFoto(String tipo) {
        // Set first, so exibirEtapaAtual keeps the photo card even when no camera app resolves or
        // the file cannot be created.
        fotoPendente = Boolean.TRUE;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // When no activity handles the capture action, nothing is queued and no result will come
        // back.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = ImageFileUtils.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file != null) {
                // The camera app writes into this file through a FileProvider URI. Its authority
                // is the PROVIDER template filled with the package name, and it must match a
                // provider the app declares, or getUriForFile throws.
                intent.putExtra("output", FileProvider.getUriForFile(getApplicationContext(),
                        String.format(TextoPadrao.PROVIDER.getValor(), getApplicationContext().getPackageName()), file));
                imagens.add(new ImagemFechamento(file, tipo));
                tiposImagens.add(tipo);
                startActivityForResult(intent, TipoCaptura.FOTO.getCodigo().intValue());
            }
        }
    }

    /**
     * Loads the arrival record for the order, or starts one at the current time, and shows its
     * start time. A stored non-blank observation replaces the field text; otherwise the typed text
     * stays. dadosFechamento must be loaded before this runs.
     */
    private void carregarStatusTecnico() {
        if ((statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento())) == null) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        dataHoraChegada.setText(DateUtils.formatMillisBrFull(Objects.requireNonNull(statusTecnico).getInicioAtividade()));
        obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("")
                ? dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText());
    }

    /**
     * Takes an equipment item that was just added out of the suggestions and clears the box, so
     * the same unit cannot be picked twice. removerEquipamento puts it back.
     */
    private void removerEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Shows the progress dialog and posts the save to the main looper, so salvarFechamento runs
     * after this confirmation callback has returned.
     */
    private void confirmarFechamento() {
        dialogFinalizacao.show();
        new Handler().post(() -> salvarFechamento());
    }

    private void salvarImagens() {
        ImagensSalvasBox.save(imagensSalvas);
    }

    /**
     * Restores the interface saved on the atendimento within the selected gateway. It expects
     * repetidoraSelecionada and gatewaySelecionado to be set. With no match the loop ends at the
     * list size, and nothing is restored.
     */
    private void selecionarInterfaceSalva() {
        if (atendimento.getIdInterface() != null) {
            // procura a interface já gravada no atendimento dentro do gateway selecionado
            int i;
            for (i = 0; i < gatewaySelecionado.getInterfaces().size() && atendimento.getIdInterface().longValue()
                    != ((AccessPoint) gatewaySelecionado.getInterfaces().get(i)).getId().longValue(); i++) {
            }
            if (i >= gatewaySelecionado.getInterfaces().size()) {
                return;
            }
            // On a match, the saved ids are written back, and the interface id goes into the
            // activation data as text. Both records are saved before the preview label changes,
            // the same steps updateInterface performs.
            interfaceSelecionada = (AccessPoint) gatewaySelecionado.getInterfaces().get(i);
            atendimento.setIdRepetidora(repetidoraSelecionada.getId());
            atendimento.setIdGateway(gatewaySelecionado.getId());
            atendimento.setIdInterface(interfaceSelecionada.getId());
            ativarPlano.getDadosAtivacao().setIDInterface(interfaceSelecionada.getId().toString());
            salvarAtendimento();
            salvarAtivarPlano();
            interfacePreview.setText(interfaceSelecionada.toString());
        }
    }

    /**
     * Gives each RecyclerView an adapter built over the list objects currently held in
     * equipamentos and materiais. onCreate must create those lists first. Later changes reach the
     * screen through setEquipments or setMaterials followed by notifyDataSetChanged.
     */
    private void configurarListas() {
        equipamentosLista.setAdapter(new InstallEquipmentAdapter(equipamentos, this));
        LinearLayoutManager manager = new LinearLayoutManager(this, 1, false);
        equipamentosLista.setLayoutManager(manager);
        materiaisLista.setAdapter(new MaterialAdapter(materiais, this));
        LinearLayoutManager managerMateriais = new LinearLayoutManager(this, 1, false);
        materiaisLista.setLayoutManager(managerMateriais);
    }

    private void adicionarEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Chooses the card to show from the selected closing and the persisted steps. It runs after
     * each closing-type selection. The checks go in this order: code -100 hides every card; a
     * signed OS shows only the eleventh slot; a status other than INSTALACAO_CONCLUIDA takes the
     * short path below; a completed installation takes the full stock-movement path.
     */
    private void exibirEtapaAtual() {
        if (fechamento.getCodFechamento().longValue() == -100L) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (etapas.getOsAssinada()) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (FechamentoInstalacaoChecks.getCodigoStatus(fechamento, ativarPlano) != StatusFechamento.INSTALACAO_CONCLUIDA) {
            // Short path, before the closing is saved: the eighth slot, or the third while a photo
            // is pending. The forward button then shows the finalize text without its arrow icon.
            if (!etapas.getFechamento()) {
                if (!fotoPendente) {
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
                FechInstRadioViews.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                FechInstRadioViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            } else if (etapas.getOsAssinada()) {
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            } else {
                carregarPreviewFechamento();
                FechInstRadioViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(view -> enviarFechamento());
                voltarPreviewFechamento.setVisibility(View.GONE);
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else {
            voltarObservacaoFechamento.setVisibility(View.VISIBLE);
            if (!etapas.getFechamento()) {
                // Full path, before the closing is saved. The photo and movement cards are
                // reachable only when the contract status is non-null and not
                // AGUARDANDO_INSTALACAO, or when the plan step is done. Otherwise the first slot
                // is shown.
                if (atendimento.getStatusContrato() != null
                        && !atendimento.getStatusContrato().equals(StatusContrato.AGUARDANDO_INSTALACAO.getValor()) || etapas.getAtivarPlano()) {
                    if (!fotoPendente) {
                        // A pending photo wins first, then required visit images not yet attached.
                        // After that the movement rule decides: no stock movement or equipment
                        // rule NAO gives the eighth slot; a rule other than SIM with the reader
                        // idle gives the fourth; SIM or an active reader gives the fifth.
                        if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        } else if (!atendimento.getMovimentaEstoqueAtendimento() || atendimento.getRegraMovimentacao()
                                .getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                                .equalsIgnoreCase(OpcaoMovimentacao.SIM.name()) && !leitorMovimentacaoAtivo) {
                            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        } else {
                            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        }
                    } else {
                        FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                    // The connection test layout is hidden whenever the steps past activation are
                    // shown.
                    getTesteConexaoLayout().setVisibility(View.GONE);
                } else {
                    FechInstRadioViews.setCardsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
                FechInstRadioViews.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                FechInstRadioViews.setTextoAvancar(getString(R.string.avancar));
                avancarPreviewFechamento.setCompoundDrawables(null, null,
                        getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
            } else {
                // The closing is saved. The preview is rebuilt, and it submits directly when no
                // signature is required or the signature step is done. Otherwise the signature
                // dialog opens (unless a signature is already held) and only the tenth slot shows.
                carregarPreviewFechamento();
                if (!fechamento.getAssinaturaDigitalObrigatoria()) {
                    FechInstRadioViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> enviarFechamento());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                } else if (etapas.getAssinatura()) {
                    FechInstRadioViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> enviarFechamento());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                } else {
                    if (!assinaturaCarregada && !assinado) {
                        SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
                    }
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                }
            }
        }
    }

    /**
     * Restores signature and image state from ImagensSalvasBox. When nothing is stored, it creates
     * and saves an empty record. A stored signature path that resolves to a file marks the order
     * as signed and draws the preview from that file.
     */
    private void carregarImagensSalvas() {
        ImagensSalvas salvas = ImagensSalvasBox.findById(atendimento.getCodAtendimento());
        imagensSalvas = salvas;
        if (salvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            salvarImagens();
        } else {
            if (salvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                File file = ImageFileUtils.toFile(imagensSalvas.getCaminhoAssinatura());
                arquivoAssinatura = file;
                if (file != null) {
                    assinado = Boolean.TRUE;
                    assinaturaCarregada = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }
            // Images are restored only while the attach step is not done. A saved path gets a
            // thumbnail when it is not the text "null", resolves to a file, and has a file name
            // not already in imagens. That name check keeps repeated onStart calls from adding
            // duplicates.
            if (!etapas.getAnexarImagem() && imagensSalvas.getImagens() != null) {
                // Starts true only when at least one image is saved, so an empty list never counts
                // as all sent. Any unsent image, including one whose path is skipped below, turns
                // it false.
                boolean todasEnviadas = imagensSalvas.getImagens().size() > 0;
                for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                    if (!imagemSalva.isEnviada()) {
                        todasEnviadas = false;
                    }
                    if (!imagemSalva.getCaminho().equalsIgnoreCase("null")) {
                        File file = ImageFileUtils.toFile(imagemSalva.getCaminho());
                        if (file != null) {
                            boolean jaAdicionada = false;
                            for (ImagemFechamento imagem : imagens) {
                                if (imagem.getFile().getName().equals(file.getName())) {
                                    jaAdicionada = true;
                                    break;
                                }
                            }
                            if (!jaAdicionada) {
                                // o tipo da imagem é o prefixo do nome do arquivo
                                String tipo;
                                // The type is the text before the first underscore of the file
                                // name; a name with no underscore yields the whole name.
                                if (file.getName().split("_").length >= 1) {
                                    tipo = file.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }
                                imagens.add(new ImagemFechamento(file, tipo, imagemSalva.isEnviada()));
                                tiposImagens.add(tipo);
                                // inSampleSize 4 decodes at a quarter of each dimension. A
                                // 4000x3000 photo decodes at 1000x750 before it is scaled to the
                                // 80x80 thumbnail, which keeps memory low.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                adicionarMiniatura(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagemSalva.getCaminho(), options), 80, 80, true),
                                        contadorImagens);
                                if (++contadorImagens >= maxImagens) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // When every saved image was sent, the attach step is marked done and the
                // pending-photo flag is cleared. Either result is stored through salvarEtapas.
                if (todasEnviadas) {
                    fotoPendente = Boolean.FALSE;
                }
                etapas.setAnexarImagem(todasEnviadas);
                salvarEtapas();
            }
        }
    }

    /**
     * Picking a suggestion adds it straight away, through the same handler as the add button.
     */
    private void onEquipamentoSelecionado(AdapterView<?> parent, View view, int position, long id) {
        equipamentoSelecionado = equipamentosAdapter.getItem(position);
        adicionaEquipamentoEvent();
    }

    /**
     * Fills the spinner with every closing description. Once the closing step is saved, the entry
     * whose code equals the saved id becomes fechamento, and its index is kept. For example,
     * descriptions A, B, C with B saved give index 1. A stored spinner position, applied last,
     * overrides that selection.
     */
    private void carregarTiposFechamento() {
        List<Fechamento> fechamentos = atendimento.getFechamentos();
        List<String> descricoes = new ArrayList<>();
        for (Fechamento item : fechamentos) {
            descricoes.add(item.getDescricaoFechamento());
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null
                    && item.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                posicaoFechamento = descricoes.size() - 1;
                fechamento = item;
            }
        }
        // The listener is attached before setAdapter, so the selection Spinner reports after it
        // gets its items also reaches onInstallationItemSelected, which redraws the current step.
        tipoFechamento.setOnItemSelectedListener(new InstallationSelectionListener(this));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, descricoes);
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapter);
        if (posicaoFechamento != null) {
            tipoFechamento.setSelection(posicaoFechamento.intValue());
        }
        if (etapas.getFechamento() && posicaoFechamento != null) {
            tipoFechamento.setSelection(posicaoFechamento.intValue());
            tipoFechamento.setEnabled(false);
        }
        if (dadosFechamento.getPosicaoTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPosicaoTipoFechamento().intValue());
        }
    }

    /**
     * Positive button of the signal dialog. It writes the closing and order codes into the
     * activation data, adds the interface id only for closings that validate mapping, saves, and
     * starts activation through RadioFechamentoHelper.ativar.
     */
    private void onConfirmarSinal(DialogInterface dialog, int which) {
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        ativarPlano.getDadosAtivacao().setCodAtendimento(atendimento.getCodAtendimento());
        if (fechamento.getValidaMapeamento()) {
            ativarPlano.getDadosAtivacao().setIDInterface(interfaceSelecionada.getId().toString());
        }
        salvarAtivarPlano();
        RadioFechamentoHelper.ativar(this, login);
    }

    /**
     * Builds a full-screen chooser with one radio button per offered type. Types the closing
     * requires get the " (*OBRIGATÓRIO)" suffix, which abrirGaleria and tirarFotoSelecionada strip
     * again. The suffix text must stay identical in all three places, or the stored type keeps the
     * suffix.
     */
    private void exibirDialogSelecionarImagem() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup group = view.findViewById(R.id.radioGroup);
        List<RadioButton> botoes = new ArrayList<>();
        for (String tipo : tiposImagensPadrao) {
            RadioButton button = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0
                    && fechamento.getImagensFechamento().contains(tipo)) {
                tipo = String.format("%s (*OBRIGAT\u00d3RIO)", tipo);
            }
            button.setText(tipo);
            group.addView(button);
            botoes.add(button);
        }
        view.findViewById(R.id.galeria).setOnClickListener(v -> abrirGaleria(botoes, group, dialog, v));
        view.findViewById(R.id.tirarFoto).setOnClickListener(v -> tirarFotoSelecionada(botoes, group, dialog, v));
        view.findViewById(R.id.cancelar).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        // The dialog window is stretched to the display size in pixels reported by getSize.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        dialog.getWindow().setLayout(point.x, point.y);
        dialog.show();
    }

    /**
     * Resolves the checked type, using PADRAO for blank text, and opens a chooser over GET_CONTENT
     * that offers a PICK intent as an extra entry. Without a checked button it only shows a hint
     * and leaves the dialog open.
     */
    private void abrirGaleria(List<RadioButton> botoes, RadioGroup group, Dialog dialog, View view) {
        String tipo = "PADRAO";
        boolean selecionado = false;
        for (RadioButton button : botoes) {
            if (group.getCheckedRadioButtonId() == button.getId()) {
                tipo = button.getText().toString().replace(" (*OBRIGAT\u00d3RIO)", "");
                selecionado = true;
                break;
            }
        }
        if (selecionado) {
            currentImageType = !tipo.trim().equals("") ? tipo.trim() : "PADRAO";
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooser = Intent.createChooser(intent, getString(R.string.selecione_imagem));
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{pickIntent});
            // The chooser is wrapped in a second chooser before starting. The result still arrives
            // with the GALERIA request code, and the type waits in currentImageType.
            startActivityForResult(Intent.createChooser(chooser, getString(R.string.selecione_imagem)),
                    TipoCaptura.GALERIA.getCodigo().intValue());
            dialog.dismiss();
        } else {
            Functions.alertInfor(group, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Goes back to the fifth slot, which avancarTemMovimentacaoEvent opens on yes, when equipment
     * movement was answered yes. Otherwise it goes to the fourth slot.
     */
    private void voltarParaEquipamentos() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Shows one image full screen with a delete button. Positions are numbered from 1 in the
     * title, so position 0 of type T reads "Imagem T: 1". The file is decoded without sampling and
     * scaled to 380x350.
     */
    private void exibirPreviewImagem(int posicao) {
        ImagemFechamento imagem = imagens.get(posicao);
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        ((TextView) view.findViewById(R.id.titulo))
                .setText(String.format("Imagem %s: %s", imagem.getTipo(), Integer.valueOf(posicao + 1)));
        view.findViewById(R.id.voltar).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.excluir).setOnClickListener(v -> excluirImagem(posicao, dialog, v));
        ((ImageView) view.findViewById(R.id.imagem))
                .setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagem.getFile().getAbsolutePath()), 380, 350, true));
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        dialog.getWindow().setLayout(point.x, point.y);
        dialog.show();
    }

    /**
     * Goes back to the seventh slot when materials were marked as moved, otherwise to the sixth,
     * mirroring how avancarTemMovimentacaoMaterialEvent moves forward.
     */
    private void voltarParaMateriais() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Inflates a tile with the type label and an upload-state icon taken from imagens at posicao.
     * It inserts the tile at index contadorImagens, so grid order matches imagens order. Callers
     * pass contadorImagens as posicao and increment it only after this returns.
     */
    private void adicionarMiniatura(Bitmap bitmap, int posicao) {
        View view = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        view.setId(View.generateViewId());
        ImageView foto = view.findViewById(R.id.foto);
        ImageView icone = view.findViewById(androidx.media.R.id.icon);
        ((TextView) view.findViewById(R.id.tipo)).setText(imagens.get(posicao).getTipo());
        icone.setImageDrawable(getDrawable(imagens.get(posicao).getEnviada().booleanValue()
                ? R.drawable.ic_ok_upload
                : R.drawable.ic_no_upload));
        foto.setImageBitmap(bitmap);
        view.setOnClickListener(v -> onImagemClick(v));
        gridImagens.addView(view, contadorImagens);
    }

    /**
     * Same type resolution as abrirGaleria, but it starts the camera through tirarFoto. The dialog
     * closes only when a type was checked.
     */
    private void tirarFotoSelecionada(List<RadioButton> botoes, RadioGroup group, Dialog dialog, View view) {
        String tipo = "PADRAO";
        boolean selecionado = false;
        for (RadioButton button : botoes) {
            if (group.getCheckedRadioButtonId() == button.getId()) {
                tipo = button.getText().toString().replace(" (*OBRIGAT\u00d3RIO)", "");
                selecionado = true;
                break;
            }
        }
        if (selecionado) {
            tirarFoto(!tipo.trim().equals("") ? tipo.trim() : "PADRAO");
            dialog.dismiss();
        } else {
            Functions.alertInfor(group, getString(R.string.deve_selecionar_tipo_foto));
        }
    }

    /**
     * Returns to the photo card only when visit images are required and not yet attached; in every
     * other case the click leaves the card unchanged.
     */
    private void voltarParaImagens() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            fotoPendente = Boolean.TRUE;
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void ocultarCamposConexao() {
        voltarTesteConexao.setVisibility(View.GONE);
        voltarVerificaConexao.setVisibility(View.GONE);
        equiClientLay.setVisibility(View.GONE);
    }

    /**
     * Called on every closing selection, so the mapping block follows the validaMapeamento flag of
     * the current closing.
     */
    private void exibirDadosMapeamento(boolean exibir) {
        int visibility = exibir ? 0 : 8;
        dadosMapeamento.setVisibility(visibility);
    }

    /**
     * Shows the saving dialog and hands the stored payload to FechamentoHelper. The helper can
     * reach the same dialog through getDialogSalvamento.
     */
    private void enviarFechamento() {
        dialogSalvamento.show();
        FechamentoHelper.enviarFechamento(this, login, dadosFechamento);
    }

    /**
     * Removes the image at posicao from the saved record (matched by absolute path), one equal
     * type string, its grid tile and its imagens entry. It then decrements the counter and shows
     * the add button again. The first equal type string is removed: with types A, B, A, deleting
     * position 2 leaves B, A, which keeps the count per type right.
     */
    private void excluirImagem(int posicao, Dialog dialog, View view) {
        if (imagens.size() > 0) {
            String absolutePath = imagens.get(posicao).getFile().getAbsolutePath();
            int indiceSalva = 0;
            boolean salvaEncontrada = false;
            for (ImagemSalva imagemSalva : imagensSalvas.getImagens()) {
                if (imagemSalva.getCaminho().equals(absolutePath)) {
                    salvaEncontrada = true;
                    break;
                }
                indiceSalva++;
            }
            if (salvaEncontrada) {
                imagensSalvas.getImagens().remove(indiceSalva);
            }
            String tipo = imagens.get(posicao).getTipo();
            int indiceTipo = 0;
            boolean tipoEncontrado = false;
            for (String tipoSalvo : tiposImagens) {
                if (tipoSalvo.equals(tipo)) {
                    tipoEncontrado = true;
                    break;
                }
                indiceTipo++;
            }
            if (tipoEncontrado) {
                tiposImagens.remove(indiceTipo);
            }
            // The record is saved before the grid and list change, so the stored paths no longer
            // include the deleted image.
            salvarImagens();
            gridImagens.removeViewAt(posicao);
            imagens.remove(posicao);
            contadorImagens--;
            addImageDocumento.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Finds the tapped tile's index by scanning the grid children, then opens the preview for that
     * index. This depends on grid index and imagens index staying equal.
     */
    private void onImagemClick(View view) {
        int posicao;
        for (posicao = 0; posicao < gridImagens.getChildCount() && !gridImagens.getChildAt(posicao).equals(view); posicao++) {
        }
        exibirPreviewImagem(posicao);
    }

    public Dialog getDialogAtivandoPlano() {
        return dialogCarregandoMateriais;
    }

    public Dialog getDialogSalvamento() {
        return dialogSalvamento;
    }

    public Dialog getDialogConfirmacao() {
        return dialogEnvioDadosSap;
    }

    public Dialog getDialogMovimentacao() {
        return dialogEnvioTecnologia;
    }

    public Dialog getDialogEnvioImagens() {
        return dialogEnvioImagens;
    }

    public File getArquivoAssinatura() {
        return arquivoAssinatura;
    }

    /**
     * Fills the preview from live state: the images-attached answer, one line per item from
     * toString ending in " \n", and the typed observation. carregarPreviewFechamento fills the
     * same views from the stored payload instead.
     */
    public void preencherPreview() {
        anexarImagemPreview.setText((etapas.getAnexarImagem().booleanValue() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
        String textoMateriais = "";
        String textoEquipamentos = "";
        for (Equipamento equipamento : equipamentos) {
            textoEquipamentos = textoEquipamentos.concat(String.format("%s \n", equipamento.toString()));
        }
        for (Material material : materiais) {
            textoMateriais = textoMateriais.concat(String.format("%s \n", material.toString()));
        }
        equipamentosPreview.setText(textoEquipamentos);
        materiaisPreview.setText(textoMateriais);
        observacaoPreview.setText(obsFechamentoInsCon.getText());
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * Rebuilds the preview from the stored payload. Each part sits in its own try, so a failure in
     * one still lets the others fill. The spinner is reselected by matching the saved closing's
     * description; with no match the index reaches the item count.
     */
    public void carregarPreviewFechamento() {
        try {
            Fechamento fechamentoSalvo = new Fechamento();
            for (Fechamento item : atendimento.getFechamentos()) {
                if (item.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoSalvo = item;
                    break;
                }
            }
            int i;
            for (i = 0; i < tipoFechamento.getAdapter().getCount()
                    && !tipoFechamento.getAdapter().getItem(i).toString().equals(fechamentoSalvo.getDescricaoFechamento()); i++) {
            }
            tipoFechamento.setSelection(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem().booleanValue() ? TextoPadrao.SIM : TextoPadrao.NAO).getValor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Without SAP, only codes were stored. Equipment is reloaded by product code and
            // materials by material code, and each material gets its saved quantity back. With
            // SAP, the stored lists are used as they are. Either way equipamentos and materiais
            // are replaced.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    int size = dadosFechamento.getMovimentacaoEquipamento().size();
                    long[] codigos = new long[size];
                    for (int i = 0; i < size; i++) {
                        codigos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodProduto();
                    }
                    equipamentos = EquipamentoRepository.findByIds(codigos);
                }
                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    int size = dadosFechamento.getMovimentacaoMaterial().size();
                    long[] codigos = new long[size];
                    for (int i = 0; i < size; i++) {
                        codigos[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }
                    materiais = MaterialRepository.findByIds(codigos);
                    // For saved pairs (10, 3) and (20, 1), the loaded material with code 20 gets
                    // quantity 1; a material with no saved pair keeps what the repository
                    // returned.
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
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }
            String textoMateriais = "";
            String textoEquipamentos = "";
            for (Equipamento equipamento : equipamentos) {
                textoEquipamentos = textoEquipamentos.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                textoMateriais = textoMateriais.concat(String.format("%s \n", material.toString()));
            }
            equipamentosPreview.setText(textoEquipamentos);
            materiaisPreview.setText(textoMateriais);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    public Dialog getLoadingDialog() {
        return dialogAtivacao;
    }

    /**
     * Drops the first entry with the same product code, returns the item to the suggestions, and
     * refreshes the list. A null argument only refreshes.
     */
    public void removerEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int i;
            for (i = 0; i < equipamentos.size()
                    && equipamentos.get(i).getCodProduto().longValue() != equipamento.getCodProduto().longValue(); i++) {
            }
            equipamentos.remove(i);
            adicionarEquipamentoAutoComplete(equipamento);
        }
        ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setEquipments(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    public Button getConfirmButton() {
        return avancarAtivarPlano;
    }

    public Button getAvancarImagemButton() {
        return avancarImagem;
    }

    /**
     * Drops the first material with the same material code and refreshes the list. A null argument
     * only refreshes.
     */
    public void removerMaterialLista(Material material) {
        if (material != null) {
            int i;
            for (i = 0; i < materiais.size()
                    && materiais.get(i).getCodMaterial().longValue() != material.getCodMaterial().longValue(); i++) {
            }
            materiais.remove(i);
        }
        ((MaterialAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setMaterials(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public DrawerLayout getDrawerLayout() {
        return drawer;
    }

    public void salvarAtendimento() {
        AtendimentoRepository.save(atendimento);
    }

    public EquipmentAdapter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public void salvarAtivarPlano() {
        AtivarPlanoRepository.save(ativarPlano);
    }

    public Etapas getEtapas() {
        return etapas;
    }

    /**
     * Writes the signature file path into the images record. Because onPause calls this, a
     * signature captured before leaving is found again by carregarImagensSalvas.
     */
    public void salvarAssinatura() {
        File file = arquivoAssinatura;
        if (file != null) {
            imagensSalvas.setCaminhoAssinatura(file.getAbsolutePath());
            salvarImagens();
        }
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public void salvarDadosFechamento() {
        DadosFechamentoBox.save(dadosFechamento);
    }

    public Button getFinalizarAtendimentoButton() {
        return finalizarAtendimento;
    }

    /**
     * Applies the chosen repeater, gateway and interface to the order and the activation data,
     * then saves both. All three selections must be non-null.
     */
    public void updateInterface() {
        atendimento.setIdRepetidora(repetidoraSelecionada.getId());
        atendimento.setIdGateway(gatewaySelecionado.getId());
        atendimento.setIdInterface(interfaceSelecionada.getId());
        ativarPlano.getDadosAtivacao().setIDInterface(interfaceSelecionada.getId().toString());
        interfacePreview.setText(interfaceSelecionada.toString());
        salvarAtendimento();
        salvarAtivarPlano();
    }

    public Gateway getGateway() {
        return gatewaySelecionado;
    }

    public void salvarEtapas() {
        EtapasBox.save(etapas);
    }

    public AccessPoint getInterfaceSelecionada() {
        return interfaceSelecionada;
    }

    public Login getLogin() {
        return login;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public void setDialogCarregandoAtendimento(Dialog dialog) {
        dialogCarregandoAtendimento = dialog;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public void setDialogEnvioDados(Dialog dialog) {
        dialogEnvioDados = dialog;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setDialogEnvioImagens(Dialog dialog) {
        dialogEnvioImagens = dialog;
    }

    public Repetidora getRepetidoraSelecionada() {
        return repetidoraSelecionada;
    }

    public void setDialogCarregandoMateriais(Dialog dialog) {
        dialogCarregandoMateriais = dialog;
    }

    public StatusTecnicoAtendimento getStatusTecnico() {
        return statusTecnico;
    }

    public void setDialogSincronizacao(Dialog dialog) {
        dialogSincronizacao = dialog;
    }

    public Dialog getDialogSincronizacao() {
        return dialogSincronizacao;
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public void setDialogSalvamento(Dialog dialog) {
        dialogSalvamento = dialog;
    }

    public Button getVerficarNovamente() {
        return verficarNovamente;
    }

    public void setDialogMapeamento(Dialog dialog) {
        dialogAtivandoPlano = dialog;
    }

    /**
     * Marks the reader active before scanning. onActivityResult ignores barcode results otherwise,
     * and exibirEtapaAtual keeps the equipment list open while the flag is set.
     */
    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        leitorMovimentacaoAtivo = true;
        BarcodeScanner.startScan(this);
    }

    /**
     * Opens the type chooser only when the camera, both storage permissions and internet all check
     * as 0. Otherwise it requests all four with request code 1. This class has no
     * onRequestPermissionsResult, so the user taps again after granting.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0
                && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(this, "android.permission.INTERNET") == 0) {
            exibirDialogSelecionarImagem();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.INTERNET"}, 1);
        }
    }

    /**
     * Needs a selected item and non-blank box text. It looks up the technician's first matching
     * unit for the product code. Functions.validaMovimentacaoEquipamento then checks it against
     * the current list, the repeated-type rule and the SAP flag. On success the unit is appended
     * and removed from the suggestions. A rejection shows a dialog only when repeated types are
     * not allowed. The list is refreshed even when the lookup finds nothing.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long codProduto = equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoRepository.findFirstMatch(login.getCodTecnico(), codProduto);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                if (Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVariasMovMesmoTipoEquip,
                        login.getIntegraSap())) {
                    equipamentos.add(equipamento);
                    removerEquipamentoAutoComplete(equipamentoSelecionado);
                } else if (!permiteVariasMovMesmoTipoEquip) {
                    Functions.DialogPers(this,
                            getString(R.string.nao_permitido_mov_equipamento_tipo),
                            getString(R.string.btn_ok));
                }
            }
            ((InstallEquipmentAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setEquipments(equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * The dialog opens only while no signature is loaded from storage.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaCarregada) {
            SignatureDialogHelper.showSignatureDialog(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * With mapping validation, it requires a gateway with interfaces and a chosen interface, saves
     * the three ids, and starts signal collection through RadioFechamentoHelper.coletarSinal.
     * Without mapping validation, the collected signal is set to empty, so confirmarSinal shows
     * the could-not-collect message.
     */
    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {
        if (fechamento.getValidaMapeamento()) {
            if (gatewaySelecionado.getInterfaces() != null && gatewaySelecionado.getInterfaces().size() != 0 && interfaceSelecionada != null) {
                atendimento.setIdRepetidora(repetidoraSelecionada.getId());
                atendimento.setIdGateway(gatewaySelecionado.getId());
                atendimento.setIdInterface(interfaceSelecionada.getId());
                salvarAtendimento();
                RadioFechamentoHelper.coletarSinal(this, login);
            } else {
                Functions.alertInfor(findViewById(R.id.drawer),
                        getString(R.string.deve_selecionar_uma_interface));
            }
        } else {
            salvarAtendimento();
            ativarPlano.getDadosAtivacao().setSinalColetado("");
            salvarAtivarPlano();
            confirmarSinal();
        }
    }

    /**
     * An empty list blocks advancing unless the order has a DocEntry. After that, equipment is
     * marked moved and routing follows the material rule: SIM loads materials and opens the
     * seventh slot, any other non-NAO rule opens the sixth, and NAO or no stock movement opens the
     * eighth.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial()
                    .equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
                    carregarMateriais();
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * With visit images required, all required types present and at least one image, the images
     * are uploaded, the button is hidden and the method returns. A missing required type only
     * shows a hint. When images are optional, any images are uploaded too. Otherwise the flow goes
     * on through mostrarBotoesMovimentacao. The pending flag is cleared only when images are
     * optional and none were taken.
     */
    @OnClick(R.id.avancar_imagem)
    public void avancarImagemEvent() {
        // The list of types built from captures, gallery picks and restored files is checked
        // against the closing's list of image types.
        boolean todosTipos = ImageFileUtils.containsAllItems(fechamento.getImagensFechamento(), tiposImagens);
        if (fechamento.getImagensConclusaoVisita() && todosTipos) {
            if (imagens.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogEnvioImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagens);
                return;
            }
        } else {
            if (fechamento.getImagensConclusaoVisita() && !todosTipos) {
                Functions.alertInfor(findViewById(R.id.drawer),
                        getString(R.string.voce_deve_todos_tipos_imagens));
                return;
            }
            if (!fechamento.getImagensConclusaoVisita() && imagens.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                dialogEnvioImagens.show();
                FechamentoHelper.uploadImagens(this, login, atendimento, imagens);
                return;
            }
            if (fechamento.getImagensConclusaoVisita()) {
                preencherPreview();
                FechInstFibraViews.exibirCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                return;
            }
            fotoPendente = Boolean.FALSE;
        }
        mostrarBotoesMovimentacao();
    }

    /**
     * An empty list blocks only when materials are marked moved and the order has no DocEntry.
     * Advancing sets the material flag to true and opens the eighth slot.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (materiais.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouMaterial()) {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.movimentacao_material_alert));
        } else {
            dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Requires non-blank text and saves it into the stored payload. It then shows the preview
     * (ninth slot) when the closing is solved, the images are done, or images are not required.
     * Otherwise it returns to the photo card with a photo pending.
     */
    @OnClick(R.id.avancar_observacao_fechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            salvarDadosFechamento();
            if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
                preencherPreview();
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else if (etapas.getAnexarImagem() || !fechamento.getImagensConclusaoVisita()) {
                preencherPreview();
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {
                fotoPendente = Boolean.TRUE;
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Asks for confirmation before saving, and only the positive button reaches
     * confirmarFechamento. The setOnClickListener calls in exibirEtapaAtual and
     * mostrarPreviewFinal replace this binding, so after the closing is saved the same button
     * submits without this dialog.
     */
    @OnClick(R.id.avancar_preview_fechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (dialog, which) -> confirmarFechamento())
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                });
        builder.create().show();
    }

    /**
     * Yes opens the equipment list. No clears the equipment flag and routes by the material rule,
     * the same way avancarEquipamentoEvent does. With neither button checked, only the save runs
     * and the card stays.
     */
    @OnClick(R.id.avancar_tem_movimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(Boolean.FALSE);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                    .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
                carregarMateriais();
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
        salvarDadosFechamento();
    }

    /**
     * Anything other than the yes button, including no choice at all, counts as no and goes to the
     * eighth slot.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
            carregarMateriais();
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(Boolean.FALSE);
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        salvarDadosFechamento();
    }

    /**
     * Goes to photos while required visit images are missing; otherwise it moves to the
     * stock-movement routing.
     */
    @OnClick(R.id.avancarTeste)
    public void avancarTesteEvent() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            mostrarBotoesMovimentacao();
        }
    }

    /**
     * Loads materials only without SAP integration, showing the loading dialog while
     * FechamentoHelper works. With SAP integration nothing is requested here.
     */
    public void carregarMateriais() {
        if (!login.getIntegraSap()) {
            dialogCarregandoMateriais.show();
            FechamentoHelper.carregarMateriais(this, login);
        }
    }

    public void setDialogConfirmacao(Dialog dialog) {
        dialogEnvioDadosSap = dialog;
    }

    public void setDialogCarregandoEquipamentos(Dialog dialog) {
        dialogCarregandoEquipamentos = dialog;
    }

    public void setDialogMovimentacao(Dialog dialog) {
        dialogEnvioTecnologia = dialog;
    }

    /**
     * The null check covers calls that arrive when the progress bar is not bound.
     */
    public void setObtendoDadosVisibility(int visibility) {
        if (obtendoDados != null) {
            obtendoDados.setVisibility(visibility);
        }
    }

    public void setDialogFinalizacao(Dialog dialog) {
        dialogFinalizacao = dialog;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    /**
     * Hands the order and login to Functions.atualizaAtendimentos to close the visit.
     */
    @OnClick(R.id.fechar_atendimento)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Sending requires the signed flag. The signature file goes to FechamentoHelper.sendSignature
     * together with the order while dialogEnvioDados is shown.
     */
    @OnClick(R.id.finalizar_atendimento)
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            dialogEnvioDados.show();
            FechamentoHelper.sendSignature(this, login, atendimento, arquivoAssinatura);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Reloads the order by code and rebuilds what depends on it: activation data, step flags and
     * closing payload, then the spinner, arrival time and connection fields. Finally it dismisses
     * dialogCarregandoAtendimento, which must have been set beforehand.
     */
    public void carregarAtendimento(Long codAtendimento) {
        Atendimento carregado = AtendimentoRepository.findById(codAtendimento);
        // A missing order closes the screen and leaves the field as it was, since onPause saves it.
        if (carregado == null || carregado.getCodAtendimento() == null) {
            finish();
            return;
        }
        atendimento = carregado;
        String statusContrato = atendimento.getStatusContrato();
        // A contract still awaiting installation only gets a notice; loading carries on.
        if (statusContrato.equals(StatusContrato.AGUARDANDO_INSTALACAO.getValor())) {
            Functions.alertInfor(getDrawerLayout(), getString(R.string.nao_possivel_habilitar_plano));
        }
        if ((ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento())) == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }
        // The activation flag depends on whether steps already existed. A new record is active
        // unless the contract is AGUARDANDO_INSTALACAO; an existing one is active only when the
        // contract is HABILITADO. A contract in any third status counts as active on first load
        // and inactive on later loads.
        Etapas carregadas = EtapasBox.findById(atendimento.getCodAtendimento());
        etapas = carregadas;
        boolean ativacao;
        if (carregadas == null) {
            carregadas = new Etapas(atendimento.getCodAtendimento());
            etapas = carregadas;
            ativacao = !atendimento.getStatusContrato().equals(StatusContrato.AGUARDANDO_INSTALACAO.getValor());
        } else {
            ativacao = atendimento.getStatusContrato().equals(StatusContrato.HABILITADO.getValor());
        }
        carregadas.setAtivacao(ativacao);
        salvarEtapas();
        if ((dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        carregarTiposFechamento();
        carregarStatusTecnico();
        ocultarCamposConexao();
        dialogCarregandoAtendimento.dismiss();
    }

    public void setAssinaturaCarregada(boolean assinaturaCarregada) {
        this.assinaturaCarregada = assinaturaCarregada;
    }

    /**
     * Repeater spinner callback. The first call with a saved repeater id searches for it; for
     * example, id 7 among repeaters 3, 7, 9 gives index 1. That entry is selected and taken. Later
     * calls take the item at the reported position. Each call then runs
     * RadioFechamentoHelper.enviarFechamentoRadio for the new repeater.
     */
    public void onRadioDispatchedItemSelected(Integer posicao) {
        Object item;
        if (primeiraCargaRepetidora && atendimento.getIdRepetidora() != null) {
            // na primeira carga seleciona a repetidora já gravada no atendimento
            int i;
            if (atendimento.getIdRepetidora() != null) {
                for (i = 0; i < repetidorasLista.getRepetidoras().size()
                        && atendimento.getIdRepetidora().longValue() != ((Repetidora) repetidorasLista.getRepetidoras().get(i)).getId().longValue(); i++) {
                }
            } else {
                i = 0;
            }
            primeiraCargaRepetidora = false;
            // setSelection can make the spinner report again. The flag is already cleared by then,
            // so that call takes the position branch.
            repetidora.setSelection(i);
            item = repetidorasLista.getRepetidoras().get(i);
        } else {
            item = repetidora.getItemAtPosition(posicao);
        }
        repetidoraSelecionada = (Repetidora) item;
        RadioFechamentoHelper.enviarFechamentoRadio(this, login);
    }

    public void setArquivoAssinatura(File file) {
        arquivoAssinatura = file;
    }

    /**
     * Works like onRadioDispatchedItemSelected. Only the first restore also restores the saved
     * interface.
     */
    public void onRadioItemSelected(Integer posicao) {
        if (primeiraCargaGateway && atendimento.getIdGateway() != null) {
            // na primeira carga seleciona o gateway já gravado no atendimento
            int i;
            if (atendimento.getIdGateway() != null) {
                for (i = 0; i < gatewaysLista.getGateways().size() && atendimento.getIdGateway().longValue()
                        != ((Gateway) gatewaysLista.getGateways().get(i)).getId().longValue(); i++) {
                }
            } else {
                i = 0;
            }
            primeiraCargaGateway = false;
            // After the saved gateway is fixed, the saved interface is looked up inside it. Later
            // gateway picks leave interfaceSelecionada as it was.
            gateway.setSelection(i);
            gatewaySelecionado = (Gateway) gatewaysLista.getGateways().get(i);
            selecionarInterfaceSalva();
        } else {
            gatewaySelecionado = (Gateway) gateway.getItemAtPosition(posicao);
        }
    }

    public void setDialogAtivacao(Dialog dialog) {
        dialogAtivacao = dialog;
    }

    /**
     * Stores the spinner position and resolves the Fechamento by description text, taking the
     * first match. It writes that closing's code into the activation data, toggles the mapping
     * block and redraws the step. When no description matches, the previous fechamento stays.
     */
    public void onInstallationItemSelected(Integer posicao) {
        posicaoFechamento = posicao;
        dadosFechamento.setPosicaoTipoFechamento(posicao);
        salvarDadosFechamento();
        String descricao = tipoFechamento.getItemAtPosition(posicao).toString();
        for (Fechamento item : atendimento.getFechamentos()) {
            if (item.getDescricaoFechamento().equals(descricao)) {
                fechamento = item;
                break;
            }
        }
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        salvarAtivarPlano();
        exibirDadosMapeamento(fechamento.getValidaMapeamento());
        exibirEtapaAtual();
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    /**
     * Builds the autocomplete suggestions. They come from the patrimony's equipment when it has a
     * list; otherwise from the active units the technician owns, narrowed to the technician's SAP
     * branch when SAP is on. Threshold 1 shows suggestions after one typed character. The loading
     * dialog is dismissed even when the box is not bound.
     */
    public void carregarEquipamentosTecnico(PatrimonioTecnico patrimonio) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> lista = patrimonio != null && patrimonio.getEquipamentos() != null ? patrimonio.getEquipamentos()
                    : login.getIntegraSap().booleanValue()
                    ? EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), atendimento.getFilialSapTecnico())
                    : EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
            equipamentosAdapter = new EquipmentAdapter(this, android.R.layout.simple_list_item_1, lista);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> onEquipamentoSelecionado(parent, view, position, id));
        }
        try {
            if (dialogCarregandoEquipamentos != null) {
                dialogCarregandoEquipamentos.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGatewaysLista(GatewayLista gatewaysLista) {
        this.gatewaysLista = gatewaysLista;
    }

    public void setInterfaceSelecionada(AccessPoint interfaceSelecionada) {
        this.interfaceSelecionada = interfaceSelecionada;
    }

    public void setRepetidorasLista(ListaRepetidoras repetidorasLista) {
        this.repetidorasLista = repetidorasLista;
    }

    /**
     * Rebinds the gateway spinner to gatewaysLista, so setGatewaysLista has to come first. The
     * gateway and interface are cleared so that the next spinner callback sets them again.
     */
    public void carregarGateways() {
        if (gateway != null) {
            gateway.setOnItemSelectedListener(new RadioSelectionListener(this));
            ArrayAdapter<?> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, gatewaysLista.getGateways());
            adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            gateway.setAdapter(adapter);
            gatewaySelecionado = null;
            interfaceSelecionada = null;
        }
    }

    public void carregarTiposImagens(List<String> tiposImagensPadrao) {
        this.tiposImagensPadrao = tiposImagensPadrao;
    }

    /**
     * Rebinds the repeater spinner to repetidorasLista and clears the current repeater until the
     * spinner reports a selection.
     */
    public void carregarRepetidoras() {
        if (repetidora != null) {
            repetidora.setOnItemSelectedListener(new RadioSelectionDispatcher(this));
            ArrayAdapter<?> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, repetidorasLista.getRepetidoras());
            adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            repetidora.setAdapter(adapter);
            repetidoraSelecionada = null;
        }
    }

    public void setFotoPendente(Boolean fotoPendente) {
        this.fotoPendente = fotoPendente;
    }

    /**
     * Handles barcode, camera and gallery results. A barcode is used only while the reader is
     * active. Its colons are removed and exactly 12 characters must remain, so "AA:BB:CC:DD:EE:FF"
     * becomes "AABBCCDDEEFF" and is searched. Every non-barcode result, whether success or cancel,
     * sets the pending-photo flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == TipoCaptura.COD_BARRAS.getCodigo().intValue() && leitorMovimentacaoAtivo) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String mac = result.getContents().replace(":", "");
                    if (mac.length() == 12) {
                        EquipmentSearch.searchEquipment(this, mac);
                    } else {
                        Toast.makeText(this, "MAC inv\u00e1lido, tente novamente!", 1).show();
                    }
                }
            } else {
                fotoPendente = Boolean.TRUE;
            }
            // A result code of -1 adds the image. For the camera, the entry tirarFoto queued at
            // contadorImagens gets its thumbnail and is saved. For the gallery, the picked content
            // is copied and the copy is appended and saved.
            if (resultCode == -1) {
                if (requestCode == TipoCaptura.FOTO.getCodigo().intValue()) {
                    File file = imagens.get(contadorImagens).getFile();
                    String absolutePath = file.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    adicionarMiniatura(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(absolutePath, options), 80, 80, true), contadorImagens);
                    if (++contadorImagens >= maxImagens) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    imagensSalvas.getImagens().add(new ImagemSalva(file));
                    salvarImagens();
                }
                if (requestCode == TipoCaptura.GALERIA.getCodigo().intValue()) {
                    File file = ImageFileUtils.getFileFromUri(this, data.getData(), currentImageType, atendimento.getCodContrato());
                    if (file != null) {
                        if (currentImageType == null || currentImageType.trim().equals("")) {
                            currentImageType = "PADRAO";
                        }
                        // The copy is made into a new file from createImageFile for the current
                        // type, and only that copy is listed and saved.
                        File copia = ImageFileUtils.createImageFile(this, currentImageType, atendimento.getCodContrato());
                        ImageFileUtils.copyFile(file, copia);
                        imagens.add(new ImagemFechamento(copia, currentImageType));
                        tiposImagens.add(currentImageType);
                        String absolutePath = copia.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        adicionarMiniatura(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(absolutePath, options), 80, 80, true), contadorImagens);
                        if (++contadorImagens >= maxImagens) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getImagens().add(new ImagemSalva(copia));
                        salvarImagens();
                    }
                }
            } else if (requestCode == TipoCaptura.FOTO.getCodigo().intValue()) {
                imagens.remove(contadorImagens);
                tiposImagens.remove(contadorImagens);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same cleanup runs when decoding or saving throws. The size guard leaves the
            // list alone when the queued entry is missing.
            if (requestCode == TipoCaptura.FOTO.getCodigo().intValue() && imagens.size() > contadorImagens) {
                imagens.remove(contadorImagens);
                tiposImagens.remove(contadorImagens);
            }
        }
        // Barcode results keep the current card; all other results show the photo card (third
        // slot).
        if (requestCode != TipoCaptura.COD_BARRAS.getCodigo().intValue()) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Saves every record, then navigates to the parent activity. It also clears the window flag
     * that onCreate adds.
     */
    @Override
    public void onBackPressed() {
        salvarAtendimento();
        salvarAtivarPlano();
        salvarDadosFechamento();
        salvarEtapas();
        salvarImagens();
        getWindow().clearFlags(128);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Binds views, loads the login and the order named by the COD_ATENDIMENTO extra (0 when the
     * extra is absent), and creates the empty in-memory lists. An order already closed leaves
     * through onBackPressed. The remaining loading happens in onStart, so it repeats whenever the
     * activity comes back.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fech_inst_radio);
        getWindow().addFlags(128);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginBox.findFirstOrNew();
        atendimento = AtendimentoRepository.findById(getIntent()
                .getLongExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), 0L));
        if (Objects.requireNonNull(atendimento).getFechado()) {
            onBackPressed();
        }
        // The lists must exist before configurarListas, because the adapters are built over these
        // objects.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        imagens = new ArrayList<>();
        configurarListas();
        tiposImagens = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dismisses the loading dialog if it is still up, clears FechInstRadioViews, and releases the
     * ButterKnife bindings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogCarregandoAtendimento != null) {
            dialogCarregandoAtendimento.dismiss();
        }
        FechInstRadioViews.clear();
        unbinder.unbind();
    }

    /**
     * Returns true for every item. Only menu_return finishes the activity, without the saves
     * onBackPressed makes; onPause still saves during finishing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    /**
     * Saves the order, steps, closing payload, images and signature path whenever the screen
     * leaves the foreground. The activation data is not in this set; it is saved where it changes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        salvarAtendimento();
        salvarEtapas();
        salvarDadosFechamento();
        salvarImagens();
        salvarAssinatura();
    }

    /**
     * Runs on every start. It sets up the card helper and dialogs, starts the patrimony load, then
     * reloads arrival, activation, steps, images and closing data. etapas must exist before
     * carregarImagensSalvas, and dadosFechamento before carregarStatusTecnico and
     * carregarTiposFechamento.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FechInstRadioViews.init(this);
        FechamentoInstalacaoDialogs.showDialogsFor(this);
        FechamentoHelper.carregarPatrimonio(this, login);
        if ((statusTecnico = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento())) == null) {
            statusTecnico = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), DateUtils.currentMillis());
        }
        if ((ativarPlano = AtivarPlanoRepository.findById(atendimento.getCodAtendimento())) == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }
        if ((etapas = EtapasBox.findById(atendimento.getCodAtendimento())) == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new steps record marks plan activation done unless the contract is
            // AGUARDANDO_INSTALACAO. A null status leaves it not done.
            etapas.setAtivarPlano(atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(StatusContrato.AGUARDANDO_INSTALACAO.getValor()));
            salvarEtapas();
        }
        carregarImagensSalvas();
        if ((dadosFechamento = DadosFechamentoBox.findById(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        RadioFechamentoHelper.enviarFechamentoInstalacao(this, login);
        carregarStatusTecnico();
        carregarTiposFechamento();
        ocultarCamposConexao();
    }

    /**
     * Shows the collected signal with a quality band before activation. At most -76 is very bad
     * and -75 to -73 is bad; both say managers will be notified. -72 to -70 is regular, and above
     * -70 is good, so -74 reads as bad. An empty or null value gives the could-not-collect
     * message. A non-integer value makes Integer.parseInt throw.
     */
    public void confirmarSinal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirmar_valor_sinal));
        String mensagem;
        if (ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().equals("")) {
            Integer sinal = Integer.parseInt(ativarPlano.getDadosAtivacao().getSinalColetado());
            if (sinal.intValue() <= -76) {
                mensagem = String.format("A qualidade do sinal de r\u00e1dio coletado est\u00e1 em <b>%s</b> (muito ruim), o que \u00e9 abaixo do aceit\u00e1vel, o plano poder\u00e1 ser ativado, por\u00e9m um aviso ser\u00e1 enviado para os gestores respons\u00e1veis, informando sobre a qualidade do sinal.",
                        sinal);
            } else if (sinal.intValue() <= -73) {
                mensagem = String.format("A qualidade do sinal de r\u00e1dio coletado est\u00e1 em <b>%s</b> (ruim), o que \u00e9 abaixo do aceit\u00e1vel, o plano poder\u00e1 ser ativado, por\u00e9m um aviso ser\u00e1 enviado para os gestores respons\u00e1veis, informando sobre a qualidade do sinal.",
                        sinal);
            } else if (sinal.intValue() <= -70) {
                mensagem = String.format("A qualidade do sinal coletado est\u00e1 em <b>%s</b> (regular)", sinal);
            } else {
                mensagem = String.format("A qualidade do sinal coletado est\u00e1 em <b>%s</b> (bom)", sinal);
            }
        } else {
            mensagem = String.format("Aten\u00e7\u00e3o, %s a qualidade do sinal de r\u00e1dio n\u00e3o pode ser coletado.",
                    login.getNomeTecnico());
        }
        // Html.fromHtml renders the bold tags around the value.
        builder.setMessage(Html.fromHtml(mensagem))
                .setPositiveButton(getString(R.string.confirmar), (dialog, which) -> onConfirmarSinal(dialog, which))
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                });
        builder.create().show();
    }

    /**
     * Picks the first stock step from the order's rule. Equipment SIM marks equipment moved and
     * opens the fifth slot, and another non-NAO equipment rule opens the fourth. With equipment
     * NAO, the material rule picks the eighth (NAO), sixth (other) or seventh with materials
     * loaded (SIM). When the order moves no stock, a dialog says so and the eighth slot opens.
     */
    public void mostrarBotoesMovimentacao() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            String movimentaEquipamento = atendimento.getRegraMovimentacao().getMovimentaEquipamento();
            if (!movimentaEquipamento.equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                        .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                dadosFechamento.setMovimentouEquipamento(Boolean.TRUE);
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(OpcaoMovimentacao.SIM.name())) {
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    return;
                }
                dadosFechamento.setMovimentouMaterial(Boolean.TRUE);
                carregarMateriais();
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para n\u00e3o movimentar estoque.", "Entendi");
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Opens the interface picker only for a selected gateway that has at least one interface.
     */
    @OnClick(R.id.selecionarInterface)
    public void selecionaInterfaceEvent() {
        Gateway selecionado = this.gatewaySelecionado;
        if (selecionado != null && selecionado.getInterfaces() != null && selecionado.getInterfaces().size() > 0) {
            InterfaceDialog.showInterfaceDialog(this);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    "Esse gateway n\u00e3o possui Interface para selecionar...");
        }
    }

    /**
     * Opens material selection for the technician's SAP branch.
     */
    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        MaterialSelectionDialog.showMaterialDialog(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Same steps as the saved-closing branch of exibirEtapaAtual. The forward button is rebound to
     * submit directly, and back is hidden.
     */
    public void mostrarPreviewFinal() {
        carregarPreviewFechamento();
        FechInstRadioViews.setTextoAvancar(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> enviarFechamento());
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Shows the connection test again and hides the retry button.
     */
    @OnClick(R.id.verficarNovamente)
    public void verficarNovamenteEvent() {
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getVerficarNovamente().setVisibility(View.GONE);
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        SignedOsViewer.openSignedOs(this, login, atendimento);
    }

    /**
     * From the equipment list, back goes to the fourth slot only under an OPCIONAL rule, where
     * that question was asked. Otherwise it goes toward photos.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            voltarParaImagens();
        }
    }

    /**
     * For unsolved closings, back from photos shows the eighth slot; for solved ones the card
     * stays. In both cases the pending-photo flag is cleared.
     */
    @OnClick(R.id.voltar_imagem)
    public void voltarImagemEvent() {
        if (!FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        fotoPendente = Boolean.FALSE;
    }

    /**
     * Back from materials goes to the sixth slot under an OPCIONAL material rule, to the equipment
     * cards when the equipment rule is not NAO, and to photos otherwise or when no stock moves.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                    .equalsIgnoreCase(OpcaoMovimentacao.OPCIONAL.name())) {
                FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                return;
            }
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                voltarParaEquipamentos();
                return;
            }
        }
        voltarParaImagens();
    }

    /**
     * Only solved closings step back. They go to the material cards when that rule is not NAO,
     * else to the equipment cards when that rule is not NAO, else to photos. Unsolved closings
     * ignore the click.
     */
    @OnClick(R.id.voltar_observacao_fechamento)
    public void voltarObservacaoFechamentoEvent() {
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                String movimentaMaterial = atendimento.getRegraMovimentacao().getMovimentaMaterial();
                if (!movimentaMaterial.equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    voltarParaMateriais();
                    return;
                }
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
                    voltarParaEquipamentos();
                    return;
                }
            }
            voltarParaImagens();
        }
    }

    /**
     * Solved closings, or closings whose images are attached, go back to the eighth slot.
     * Otherwise the photo card reopens with a photo pending.
     */
    @OnClick(R.id.voltar_preview_fechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechamentoInstalacaoChecks.isFechamentoSolucionado(fechamento, ativarPlano)) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (etapas.getAnexarImagem()) {
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            fotoPendente = Boolean.TRUE;
            FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    @OnClick(R.id.voltar_tem_movimentacao)
    public void voltarTemMovimentacaoEvent() {
        voltarParaImagens();
    }

    /**
     * Back from the material question goes to the equipment cards unless the equipment rule is
     * NAO, in which case it goes toward photos.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(OpcaoMovimentacao.NAO.name())) {
            voltarParaEquipamentos();
        } else {
            voltarParaImagens();
        }
    }

    public Dialog getDialogCarregandoAtendimento() {
        return dialogCarregandoAtendimento;
    }

    public Dialog getDialogEnvioDados() {
        return dialogEnvioDados;
    }

    public Dialog getDialogEnvioImagens2() {
        return dialogEnvioImagens;
    }
}
