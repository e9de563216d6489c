/*
 * Connects the views of a layout to fields of a FechTransfEndTelefoneActivity and routes their
 * clicks to handler methods on it, then undoes all of it on request. The constructor finds each
 * view by id inside the given source view and casts it to the field's declared type. It writes the
 * result straight into the target's fields, and for each clickable view it also keeps its own View
 * reference and installs a debouncing listener that calls one handler on the target. unbind()
 * reverses this: it nulls the target's fields, then clears and drops each listener it installed.
 * Build the binding once on the UI thread and call unbind at most once.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone;

import android.view.View;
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

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity being bound plus one View reference per click listener it installs, so unbind
 * can detach those listeners even after the activity's own fields have been nulled. It implements
 * ButterKnife's Unbinder, and its unbind method is the only way this class releases the bindings
 * made in the constructor.
 */
public class FechTransfEndTelefoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null once the constructor completes and until unbind runs; unbind sets it to null and
     * uses that null to detect a second call.
     */
    private FechTransfEndTelefoneActivity target;

    /**
     * Each of these holds the same object that got a click listener in the constructor, typed as
     * plain View. They are kept apart from the activity's fields for two reasons: some clickable
     * views, such as voltarEquipamento and criarEquipamento, have no activity field at all, and
     * unbind nulls the activity's fields before it reaches the listeners.
     */
    private View addImageDocumentoView;
    private View avancarImagemView;
    private View avancarObservacaoFechamentoView;
    private View avancarDadosMapeamentoView;
    private View avancarEquipamentoView;
    private View voltarMaterialView;
    private View avancarMaterialView;
    private View voltarImagemView;
    private View voltarObservacaoFechamentoView;
    private View voltarPreviewFechamentoView;
    private View avancarPreviewFechamentoView;
    private View finalizarAtendimentoView;
    private View provisionarEquipamentoView;
    private View voltarTemMovimentacaoMaterialView;
    private View avancarTemMovimentacaoMaterialView;
    private View voltarTemMovimentacaoView;
    private View avancarTemMovimentacaoView;
    private View voltarTemMovimentacaoEquiClienteView;
    private View avancarTemMovimentacaoEquiClienteView;
    private View voltarEquipamentoClienteView;
    private View avancarEquipamentoClienteView;
    private View voltarEquipamentoView;
    private View assinarNovamenteView;
    private View addEquipamentoView;
    private View movimentaMaterialView;
    private View abrirLeitorCodBarrasMovView;
    private View visualizarOSView;
    private View fecharAtendimentoView;
    private View addEquipamentoClienteView;
    private View verificarEquipamentoView;
    private View criarEquipamentoView;

    /**
     * Must run on the main thread, since it reads views and installs listeners. Every lookup is
     * required: if an id is absent from source, or the view found is not of the expected type,
     * ButterKnife throws IllegalStateException with the quoted description, for example "field
     * 'drawer'", in its message. Binding then stops there with the earlier fields already
     * assigned. The target parameter is final because each anonymous listener captures it and
     * calls its handler later.
     */
    @UiThread
    public FechTransfEndTelefoneActivity_ViewBinding(final FechTransfEndTelefoneActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the type check in one call; it is used for
        // views that need only a field and no click handler.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Scratch variable reused by every field-plus-handler binding below. The assignment inside
        // each castView call keeps the uncast View so it can be stored in the matching *View field
        // and given its listener.
        View view;
        // For views that need both a field and a handler, lookup and cast are separate steps.
        // findRequiredView's description names both the field and the method, so a missing id
        // reports both. castView's description names only the field, so a type mismatch, here
        // anything that is not a LinearLayout, reports only the field.
        target.addImageDocumento = Utils.castView(view = Utils.findRequiredView(source, R.id.addImageDocumento,
                "field 'addImageDocumento' and method 'addImageDocumentoEvent'"),
                R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
        addImageDocumentoView = view;
        // DebouncingOnClickListener drops a click that comes while an earlier one is still
        // pending. ButterKnife keeps one enabled flag shared by all such listeners and re-enables
        // it on the next main-thread pass. So two quick taps, on this view or on any other
        // debounced view, within the same pass fire only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike every other handler wired in this class, addImageDocumentoEvent receives
                // the clicked view as its argument.
                target.addImageDocumentoEvent(v);
            }
        });
        // Plain field bindings run in source order. Order matters only for which missing or
        // mistyped view gets reported, since the first failure stops the constructor.
        target.equiClientLay = Utils.findRequiredViewAsType(source, R.id.equiClientLay, "field 'equiClientLay'", LinearLayout.class);
        target.geraCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.geraCobrancaLayout, "field 'geraCobrancaLayout'", LinearLayout.class);
        target.modeloEquipamentoLayout = Utils.findRequiredViewAsType(source, R.id.modeloEquipamentoLayout, "field 'modeloEquipamentoLayout'", LinearLayout.class);
        // For the Card fields, id and field name differ: the id dadosMapeamento fills
        // dadosMapeamentoCard, and each other Card field likewise drops the Card suffix in its id.
        // Renaming an id in the layout means changing the R.id reference; the quoted text only
        // feeds error messages.
        target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamentoCard'", CardView.class);
        target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
        target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
        target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
        target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
        target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
        target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
        target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
        // Bound from the id gridDocumentos, which does not match the field name gridImagens; the
        // quoted text uses the field name, so error messages say gridImagens.
        target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
        target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
        target.cobrancaServico = Utils.findRequiredViewAsType(source, R.id.cobrancaServico, "field 'cobrancaServico'", Spinner.class);
        // The id is equipamentosSpinner but the view must be an AutoCompleteTextView:
        // findRequiredViewAsType checks the type and throws if the layout puts a Spinner or any
        // other non-AutoCompleteTextView at that id.
        target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
        // obsFechamentoInsCon must be an EditText. As a field-only binding it gets no listener, so
        // text entry here raises no callback from this class.
        target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
        target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
        target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
        target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
        target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
        target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
        target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
        // equipamentosLista and materiaisLista are bound only as RecyclerView fields; this class
        // sets no adapter or layout manager on them.
        target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
        target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
        // The Button bindings from here follow one pattern. The field is assigned through
        // castView, the View is kept in the matching *View field, and a debounced listener calls
        // the handler named in the description with no arguments.
        target.avancarImagem = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'"),
                R.id.avancarImagem, "field 'avancarImagem'", Button.class);
        avancarImagemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarImagemEvent();
            }
        });
        target.avancarObservacaoFechamento = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarObservacaoFechamento,
                "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'"),
                R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
        avancarObservacaoFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarObservacaoFechamentoEvent();
            }
        });
        target.avancarDadosMapeamento = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarDadosMapeamento,
                "field 'avancarDadosMapeamento' and method 'avancarDadosMapeamentoEvent'"),
                R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento'", Button.class);
        avancarDadosMapeamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarDadosMapeamentoEvent();
            }
        });
        target.avancarEquipamento = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarEquipamento,
                "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'"),
                R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
        avancarEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarEquipamentoEvent();
            }
        });
        // Each voltar and avancar button is wired independently; nothing in this class links a
        // pair or limits which one may be pressed.
        target.voltarMaterial = Utils.castView(view = Utils.findRequiredView(source,
                R.id.voltarMaterial,
                "field 'voltarMaterial' and method 'voltarMaterialEvent'"),
                R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
        voltarMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarMaterialEvent();
            }
        });
        target.avancarMaterial = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'"),
                R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
        avancarMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarMaterialEvent();
            }
        });
        target.voltarImagem = Utils.castView(view = Utils.findRequiredView(source,
                R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'"),
                R.id.voltarImagem, "field 'voltarImagem'", Button.class);
        voltarImagemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarImagemEvent();
            }
        });
        target.voltarObservacaoFechamento = Utils.castView(view = Utils.findRequiredView(source,
                R.id.voltarObservacaoFechamento,
                "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'"),
                R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
        voltarObservacaoFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarObservacaoFechamentoEvent();
            }
        });
        target.voltarPreviewFechamento = Utils.castView(view = Utils.findRequiredView(source,
                R.id.voltarPreviewFechamento,
                "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'"),
                R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
        voltarPreviewFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarPreviewFechamentoEvent();
            }
        });
        target.avancarPreviewFechamento = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarPreviewFechamento,
                "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'"),
                R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
        avancarPreviewFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarPreviewFechamentoEvent();
            }
        });
        // finalizarAtendimento is bound like the navigation buttons. Because the debounce flag is
        // shared, a double tap here reaches finalizarAtendimentoEvent only once per main-thread
        // pass.
        target.finalizarAtendimento = Utils.castView(view = Utils.findRequiredView(source,
                R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'"),
                R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
        finalizarAtendimentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finalizarAtendimentoEvent();
            }
        });
        // Same pattern for provisionarEquipamentoEvent; castView requires a Button, so a plain
        // View with this id in the layout makes binding fail.
        target.provisionarEquipamento = Utils.castView(view = Utils.findRequiredView(source,
                R.id.provisionarEquipamento,
                "field 'provisionarEquipamento' and method 'provisionarEquipamentoEvent'"),
                R.id.provisionarEquipamento, "field 'provisionarEquipamento'", Button.class);
        provisionarEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.provisionarEquipamentoEvent();
            }
        });
        // previewAssinatura gets a field only; no click listener is attached to it here.
        target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
        target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
        target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
        target.voltarTemMovimentacaoMaterial = Utils.castView(view = Utils.findRequiredView(source,
                R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'"),
                R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
        voltarTemMovimentacaoMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarTemMovimentacaoMaterialEvent();
            }
        });
        target.avancarTemMovimentacaoMaterial = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'"),
                R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
        avancarTemMovimentacaoMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarTemMovimentacaoMaterialEvent();
            }
        });
        // voltarTemMovimentacao and avancarTemMovimentacao carry no Material or EquiCliente
        // suffix, unlike the pairs around them. If ids were swapped between pairs, clicks would
        // reach the wrong handler with no error, since every one of these ids holds a Button.
        target.voltarTemMovimentacao = Utils.castView(view = Utils.findRequiredView(source,
                R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'"),
                R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
        voltarTemMovimentacaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarTemMovimentacaoEvent();
            }
        });
        target.avancarTemMovimentacao = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'"),
                R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
        avancarTemMovimentacaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarTemMovimentacaoEvent();
            }
        });
        // The three radio groups and their buttons are bound as plain fields. This class installs
        // no checked-change listener on any of them.
        target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
        target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
        target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
        target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
        target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
        target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
        target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
        target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
        target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
        target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
        target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
        target.voltarTemMovimentacaoEquiCliente = Utils.castView(view = Utils.findRequiredView(source,
                R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente' and method 'voltarTemMovimentacaoEquiClienteEvent'"),
                R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente'", Button.class);
        voltarTemMovimentacaoEquiClienteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarTemMovimentacaoEquiClienteEvent();
            }
        });
        target.avancarTemMovimentacaoEquiCliente = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente' and method 'avancarTemMovimentacaoEquiClienteEvent'"),
                R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente'", Button.class);
        avancarTemMovimentacaoEquiClienteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarTemMovimentacaoEquiClienteEvent();
            }
        });
        target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
        target.voltarEquipamentoCliente = Utils.castView(view = Utils.findRequiredView(source,
                R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente' and method 'voltarEquipamentoClienteEvent'"),
                R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente'", Button.class);
        voltarEquipamentoClienteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarEquipamentoClienteEvent();
            }
        });
        target.avancarEquipamentoCliente = Utils.castView(view = Utils.findRequiredView(source,
                R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente' and method 'avancarEquipamentoClienteEvent'"),
                R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente'", Button.class);
        avancarEquipamentoClienteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarEquipamentoClienteEvent();
            }
        });
        target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
        target.modeloEquipamento = Utils.findRequiredViewAsType(source, R.id.modeloEquipamento, "field 'modeloEquipamento'", EditText.class);
        // The id fornecedor fills fornecedorSpinner. cobrancaServico, bound earlier, and
        // servicoCobranca are two separate Spinner ids and fields.
        target.fornecedorSpinner = Utils.findRequiredViewAsType(source, R.id.fornecedor, "field 'fornecedorSpinner'", Spinner.class);
        target.servicoCobranca = Utils.findRequiredViewAsType(source, R.id.servicoCobranca, "field 'servicoCobranca'", Spinner.class);
        // Last plain field. The bindings after it are method-only: those views get no activity
        // field, so their only reference is the *View field assigned inside the lookup expression,
        // and their descriptions name only the method.
        target.servicoCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.servicoCobrancaLayout, "field 'servicoCobrancaLayout'", LinearLayout.class);
        (voltarEquipamentoView = Utils.findRequiredView(source, R.id.voltarEquipamento, "method 'voltarEquipamentoEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            // No field is bound for this view, so its type is never checked; any View with id
            // voltarEquipamento is accepted.
            @Override
            public void doClick(View v) {
                target.voltarEquipamentoEvent();
            }
        });
        (assinarNovamenteView = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.assinarNovamenteEvent();
            }
        });
        (addEquipamentoView = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Handler and id names differ here: the view addEquipamento calls
                // adicionaEquipamentoEvent.
                target.adicionaEquipamentoEvent();
            }
        });
        (movimentaMaterialView = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view movimentaMaterial calls selecionarMaterialEvent.
                target.selecionarMaterialEvent();
            }
        });
        (abrirLeitorCodBarrasMovView = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view abrirLeitorCodBarrasMov calls abrirLeitorMovEquipEvent.
                target.abrirLeitorMovEquipEvent();
            }
        });
        (visualizarOSView = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.visualizarOSEvent();
            }
        });
        (fecharAtendimentoView = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // fecharAtendimento calls fecharEvent, which is a different handler from the
                // finalizarAtendimentoEvent wired to finalizarAtendimento above.
                target.fecharEvent();
            }
        });
        (addEquipamentoClienteView = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view addEquipamentoCliente calls adicionaEquipamentoClienteEvent.
                target.adicionaEquipamentoClienteEvent();
            }
        });
        (verificarEquipamentoView = Utils.findRequiredView(source, R.id.verificarEquipamento, "method 'verificarEquipamentoEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.verificarEquipamentoEvent();
            }
        });
        (criarEquipamentoView = Utils.findRequiredView(source, R.id.criarEquipamento, "method 'criarEquipamentoEvent'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Last binding; once this listener is set, the constructor returns with every
                // field and listener in place.
                target.criarEquipamentoEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared at once while the rest of the method still
        // reaches the activity.
        FechTransfEndTelefoneActivity target = this.target;
        // A completed constructor always leaves target non-null, so null here means unbind already
        // ran, and a second call throws IllegalStateException instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so if a later step threw, a retry would hit the check
        // above instead of running the release again.
        this.target = null;

        // Nulls each activity field the constructor assigned, which drops the activity's
        // references to the views. Reading any of these fields after unbind gives null.
        // Method-only views have no entry in this list.
        target.drawer = null;
        target.toolbar = null;
        target.addImageDocumento = null;
        target.equiClientLay = null;
        target.geraCobrancaLayout = null;
        target.modeloEquipamentoLayout = null;
        target.dadosMapeamentoCard = null;
        target.imagensFechamentoCard = null;
        target.movimentaEquipamentosCard = null;
        target.movimentaMateriaisCard = null;
        target.observacaoFechamentoCard = null;
        target.previewFechamentoCard = null;
        target.assinaturaFechamentoCard = null;
        target.visualizarOSAssinadaCard = null;
        target.gridImagens = null;
        target.tipoFechamento = null;
        target.cobrancaServico = null;
        target.equipamentosAutoComplete = null;
        target.obsFechamentoInsCon = null;
        target.dataHoraChegada = null;
        target.anexarImagemPreview = null;
        target.equipamentosPreview = null;
        target.materiaisPreview = null;
        target.observacaoPreview = null;
        target.equipamentosClientePreview = null;
        target.equipamentosLista = null;
        target.materiaisLista = null;
        target.avancarImagem = null;
        target.avancarObservacaoFechamento = null;
        target.avancarDadosMapeamento = null;
        target.avancarEquipamento = null;
        target.voltarMaterial = null;
        target.avancarMaterial = null;
        target.voltarImagem = null;
        target.voltarObservacaoFechamento = null;
        target.voltarPreviewFechamento = null;
        target.avancarPreviewFechamento = null;
        target.finalizarAtendimento = null;
        target.provisionarEquipamento = null;
        target.previewAssinatura = null;
        target.temMovimentacaoEquipamentoCard = null;
        target.temMovimentacaoMaterialCard = null;
        target.voltarTemMovimentacaoMaterial = null;
        target.avancarTemMovimentacaoMaterial = null;
        target.voltarTemMovimentacao = null;
        target.avancarTemMovimentacao = null;
        target.groupSimNaoMaterial = null;
        target.simMovMaterial = null;
        target.naoMovMaterial = null;
        target.groupSimNao = null;
        target.simMov = null;
        target.naoMov = null;
        target.equipamentoCliente = null;
        target.groupSimNaoEquiCliente = null;
        target.simMovEquiCliente = null;
        target.naoMovEquiCliente = null;
        target.temMovimentacaoEquipamentoClienteCard = null;
        target.voltarTemMovimentacaoEquiCliente = null;
        target.avancarTemMovimentacaoEquiCliente = null;
        target.movimentaEquipamentosClienteCard = null;
        target.voltarEquipamentoCliente = null;
        target.avancarEquipamentoCliente = null;
        target.equipamentosClienteLista = null;
        target.modeloEquipamento = null;
        target.fornecedorSpinner = null;
        target.servicoCobranca = null;
        target.servicoCobrancaLayout = null;

        // Listeners are removed through this class's own View references, because the activity
        // fields were nulled just above and some clicked views never had one. Removing them drops
        // the anonymous listeners, each of which holds the target activity. Nulling each reference
        // afterwards releases the view too, and clicks on it no longer reach any handler.
        addImageDocumentoView.setOnClickListener(null);
        addImageDocumentoView = null;
        avancarImagemView.setOnClickListener(null);
        avancarImagemView = null;
        avancarObservacaoFechamentoView.setOnClickListener(null);
        avancarObservacaoFechamentoView = null;
        avancarDadosMapeamentoView.setOnClickListener(null);
        avancarDadosMapeamentoView = null;
        avancarEquipamentoView.setOnClickListener(null);
        avancarEquipamentoView = null;
        voltarMaterialView.setOnClickListener(null);
        voltarMaterialView = null;
        avancarMaterialView.setOnClickListener(null);
        avancarMaterialView = null;
        voltarImagemView.setOnClickListener(null);
        voltarImagemView = null;
        voltarObservacaoFechamentoView.setOnClickListener(null);
        voltarObservacaoFechamentoView = null;
        voltarPreviewFechamentoView.setOnClickListener(null);
        voltarPreviewFechamentoView = null;
        avancarPreviewFechamentoView.setOnClickListener(null);
        avancarPreviewFechamentoView = null;
        // After this, a click on finalizarAtendimento no longer reaches finalizarAtendimentoEvent.
        finalizarAtendimentoView.setOnClickListener(null);
        finalizarAtendimentoView = null;
        provisionarEquipamentoView.setOnClickListener(null);
        provisionarEquipamentoView = null;
        voltarTemMovimentacaoMaterialView.setOnClickListener(null);
        voltarTemMovimentacaoMaterialView = null;
        avancarTemMovimentacaoMaterialView.setOnClickListener(null);
        avancarTemMovimentacaoMaterialView = null;
        voltarTemMovimentacaoView.setOnClickListener(null);
        voltarTemMovimentacaoView = null;
        avancarTemMovimentacaoView.setOnClickListener(null);
        avancarTemMovimentacaoView = null;
        voltarTemMovimentacaoEquiClienteView.setOnClickListener(null);
        voltarTemMovimentacaoEquiClienteView = null;
        avancarTemMovimentacaoEquiClienteView.setOnClickListener(null);
        avancarTemMovimentacaoEquiClienteView = null;
        voltarEquipamentoClienteView.setOnClickListener(null);
        voltarEquipamentoClienteView = null;
        avancarEquipamentoClienteView.setOnClickListener(null);
        avancarEquipamentoClienteView = null;
        // From here the method-only views are released; they were never stored on the activity, so
        // this is their only cleanup.
        voltarEquipamentoView.setOnClickListener(null);
        voltarEquipamentoView = null;
        assinarNovamenteView.setOnClickListener(null);
        assinarNovamenteView = null;
        addEquipamentoView.setOnClickListener(null);
        addEquipamentoView = null;
        movimentaMaterialView.setOnClickListener(null);
        movimentaMaterialView = null;
        abrirLeitorCodBarrasMovView.setOnClickListener(null);
        abrirLeitorCodBarrasMovView = null;
        visualizarOSView.setOnClickListener(null);
        visualizarOSView = null;
        fecharAtendimentoView.setOnClickListener(null);
        fecharAtendimentoView = null;
        addEquipamentoClienteView.setOnClickListener(null);
        addEquipamentoClienteView = null;
        verificarEquipamentoView.setOnClickListener(null);
        verificarEquipamentoView = null;
        // Last listener removed. The binding now holds no references and cannot be reused, since
        // target stays null.
        criarEquipamentoView.setOnClickListener(null);
        criarEquipamentoView = null;
    }
}
