/*
 * Connects FechSupOutrosActivity to the views of an already inflated layout. The constructor looks
 * up each required id under a source view and stores the result in one of the activity's fields.
 * For clickable views it also attaches a debounced listener that forwards the click to one of the
 * activity's event methods. The binding keeps its own reference to every clicked view, because
 * some of them have no activity field, so that unbind can later detach each listener. unbind works
 * once after construction: it nulls the activity's view fields, clears the listeners and drops its
 * references, and a second call throws.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Outros;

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
 * Implements Unbinder, whose single unbind method undoes everything the constructor set up. The
 * constructor assigns the activity's fields and calls its event methods directly, so those members
 * must be visible from this package.
 */
public class FechSupOutrosActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, and that null is how a repeated unbind is
     * detected.
     */
    private FechSupOutrosActivity target;
    /**
     * Each View field here keeps the clickable view for one listener, so unbind can detach the
     * listener even after the matching activity field, where one exists, has been nulled.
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
    private View voltarTemMovimentacaoView;
    private View avancarTemMovimentacaoView;
    private View voltarEquipamentoClienteView;
    private View avancarEquipamentoClienteView;
    private View verificarEquipamentoView;
    private View criarEquipamentoView;
    private View voltarTemMovimentacaoMaterialView;
    private View avancarTemMovimentacaoMaterialView;
    private View voltarTemMovimentacaoEquiClienteView;
    private View avancarTemMovimentacaoEquiClienteView;
    /**
     * From here down the views are bound only to methods, so these fields are the sole stored
     * references to them anywhere in the binding.
     */
    private View voltarEquipamentoView;
    private View assinarNovamenteView;
    private View addEquipamentoView;
    private View movimentaMaterialView;
    private View abrirLeitorMovEquipView;
    private View addEquipamentoClienteView;
    private View visualizarOSView;
    private View fecharAtendimentoView;

    /**
     * Must run on the main thread, since it touches views and installs listeners. source is the
     * root under which every id is searched. Lookups run top to bottom, so if one throws, the
     * fields assigned before it stay set and no later listener is attached.
     */
    @UiThread
    public FechSupOutrosActivity_ViewBinding(FechSupOutrosActivity target, View source) {
        // Stored before any lookup so unbind has an activity to clear. The listeners below capture
        // the constructor parameter rather than this field.
        this.target = target;

        // findRequiredViewAsType looks up the id under source and casts it. A missing id or a view
        // of another class raises an IllegalStateException whose message quotes the description
        // string, here field 'drawer'.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Scratch variable, reused for each view that also gets a click listener.
        View view;
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
        // The cast is done apart from the lookup because the raw View is also needed for the
        // listener and the stored reference below. Here a LinearLayout, not a button, is made
        // clickable.
        target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
        addImageDocumentoView = view;
        // DebouncingOnClickListener turns onClick into doClick but drops further clicks until the
        // main thread runs a re-enable posted by the first one. The flag is shared, so a quick tap
        // on a second bound view in that same window is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler receives the clicked view. Every other event method bound here
                // takes no argument.
                target.addImageDocumentoEvent(p0);
            }
        });
        // geraCobrancaLayout and servicoCobrancaLayout, bound near the end, are distinct ids, each
        // cast to LinearLayout.
        target.geraCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.geraCobrancaLayout, "field 'geraCobrancaLayout'", LinearLayout.class);
        target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamentoCard, "field 'dadosMapeamentoCard'", CardView.class);
        // The field name and the layout id differ here. The lookup goes by R.id.imagensFechamento,
        // and the quoted name is used only in error messages.
        target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
        target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
        target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
        target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
        target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
        target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
        target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
        target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
        target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
        // Bound to R.id.gridDocumentos, not an id matching the field name gridImagens. The view
        // must be a GridLayout or castView throws.
        target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
        // Three radio groups are bound in this class, each with its own sim and nao buttons. None
        // of them gets a listener here, so their checked state is left for the activity to read.
        target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
        target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
        target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
        // The Spinners are only cast and stored. No selection listener is attached by this class.
        target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
        target.cobrancaServico = Utils.findRequiredViewAsType(source, R.id.cobrancaServico, "field 'cobrancaServico'", Spinner.class);
        target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
        // The layout id is equipamentosSpinner, but the view found there must be an
        // AutoCompleteTextView or the cast fails with an IllegalStateException.
        target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
        target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
        // TextViews from here down are stored without listeners. Setting their text is left to the
        // activity.
        target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
        target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
        target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
        target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
        target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
        target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
        // The three RecyclerViews are stored as found. Nothing here sets an adapter or layout
        // manager on them.
        target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
        target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
        target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
        // Each button block below follows the same steps: look up, cast to Button, keep the raw
        // view for unbind, then attach a listener that calls the matching event method.
        view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
        target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
        avancarImagemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls through the captured constructor parameter, not this.target.
                // Nulling this.target in unbind therefore does not silence it; only removing the
                // listener does.
                target.avancarImagemEvent();
            }
        });
        // Like every button here, a wrong view type at this id fails in castView with a message
        // naming only the field, while a missing id also names the method.
        view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
        target.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
        avancarObservacaoFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarObservacaoFechamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento' and method 'avancarDadosMapeamentoEvent'");
        target.avancarDadosMapeamento = Utils.castView(view, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento'", Button.class);
        avancarDadosMapeamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarDadosMapeamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'");
        target.avancarEquipamento = Utils.castView(view, R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
        avancarEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarEquipamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarMaterial, "field 'voltarMaterial' and method 'voltarMaterialEvent'");
        target.voltarMaterial = Utils.castView(view, R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
        voltarMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'");
        target.avancarMaterial = Utils.castView(view, R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
        avancarMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
        target.voltarImagem = Utils.castView(view, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
        voltarImagemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarImagemEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
        target.voltarObservacaoFechamento = Utils.castView(view, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
        voltarObservacaoFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarObservacaoFechamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
        target.voltarPreviewFechamento = Utils.castView(view, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
        voltarPreviewFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarPreviewFechamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
        target.avancarPreviewFechamento = Utils.castView(view, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
        avancarPreviewFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarPreviewFechamentoEvent();
            }
        });
        // finalizarAtendimento is both stored as a Button and wired to its event. Debouncing means
        // a rapid double tap normally reaches finalizarAtendimentoEvent once, unless the taps
        // straddle the posted re-enable.
        view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
        target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
        finalizarAtendimentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finalizarAtendimentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'");
        target.voltarTemMovimentacao = Utils.castView(view, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
        voltarTemMovimentacaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarTemMovimentacaoEvent();
            }
        });
        // The avancar and voltar pairs for each step are bound independently, so hiding or
        // disabling one button of a pair has to be done by the activity.
        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'");
        target.avancarTemMovimentacao = Utils.castView(view, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
        avancarTemMovimentacaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente' and method 'voltarEquipamentoClienteEvent'");
        target.voltarEquipamentoCliente = Utils.castView(view, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente'", Button.class);
        voltarEquipamentoClienteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarEquipamentoClienteEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente' and method 'avancarEquipamentoClienteEvent'");
        target.avancarEquipamentoCliente = Utils.castView(view, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente'", Button.class);
        avancarEquipamentoClienteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarEquipamentoClienteEvent();
            }
        });
        // Plain lookups are interleaved with listener blocks. The order only matters for which
        // fields are already set if a later lookup throws.
        target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.verificarEquipamento, "field 'verificarEquipamento' and method 'verificarEquipamentoEvent'");
        target.verificarEquipamento = Utils.castView(view, R.id.verificarEquipamento, "field 'verificarEquipamento'", Button.class);
        verificarEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verificarEquipamentoEvent();
            }
        });
        // criarEquipamento and verificarEquipamento are separate ids, each with its own handler.
        // Both are stored so the activity can change them at run time.
        view = Utils.findRequiredView(source, R.id.criarEquipamento, "field 'criarEquipamento' and method 'criarEquipamentoEvent'");
        target.criarEquipamento = Utils.castView(view, R.id.criarEquipamento, "field 'criarEquipamento'", Button.class);
        criarEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.criarEquipamentoEvent();
            }
        });
        target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
        target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'");
        target.voltarTemMovimentacaoMaterial = Utils.castView(view, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
        voltarTemMovimentacaoMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarTemMovimentacaoMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'");
        target.avancarTemMovimentacaoMaterial = Utils.castView(view, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
        avancarTemMovimentacaoMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente' and method 'voltarTemMovimentacaoEquiClienteEvent'");
        target.voltarTemMovimentacaoEquiCliente = Utils.castView(view, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente'", Button.class);
        voltarTemMovimentacaoEquiClienteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarTemMovimentacaoEquiClienteEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente' and method 'avancarTemMovimentacaoEquiClienteEvent'");
        target.avancarTemMovimentacaoEquiCliente = Utils.castView(view, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente'", Button.class);
        avancarTemMovimentacaoEquiClienteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoEquiClienteEvent();
            }
        });
        // A second yes/no group, again only stored. Its radio buttons are separate views from
        // simMov and naoMov above, even though they share a naming pattern.
        target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
        target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
        target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
        target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
        target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
        target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
        // servicoCobranca is a different id from cobrancaServico bound earlier, though both must
        // be Spinners.
        target.servicoCobranca = Utils.findRequiredViewAsType(source, R.id.servicoCobranca, "field 'servicoCobranca'", Spinner.class);
        target.servicoCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.servicoCobrancaLayout, "field 'servicoCobrancaLayout'", LinearLayout.class);
        // Method-only binding. The description omits a field and there is no cast, so any View
        // type at this id satisfies the lookup. The reference stored below is the only one kept.
        view = Utils.findRequiredView(source, R.id.voltarEquipamento, "method 'voltarEquipamentoEvent'");
        voltarEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarEquipamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
        assinarNovamenteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.assinarNovamenteEvent();
            }
        });
        // The id addEquipamento dispatches to adicionaEquipamentoEvent. It is the method name, not
        // the id, that must exist on the activity.
        view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
        addEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adicionaEquipamentoEvent();
            }
        });
        // The id movimentaMaterial calls selecionarMaterialEvent. It is a different view from
        // movimentaMateriaisCard, which has its own id.
        view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
        movimentaMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecionarMaterialEvent();
            }
        });
        // Stored as abrirLeitorMovEquipView although the layout id is abrirLeitorCodBarrasMov. Its
        // error message names only the method abrirLeitorMovEquipEvent.
        view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
        abrirLeitorMovEquipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.abrirLeitorMovEquipEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
        addEquipamentoClienteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adicionaEquipamentoClienteEvent();
            }
        });
        // visualizarOS triggers visualizarOSEvent. The card visualizarOSAssinadaCard bound earlier
        // is a separate view with no listener.
        view = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
        visualizarOSView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visualizarOSEvent();
            }
        });
        // fecharAtendimento is a separate id from finalizarAtendimento bound earlier. It calls
        // fecharEvent rather than a method named after the id.
        view = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'");
        fecharAtendimentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fecharEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears this.target first, so a second call hits the null check and throws
        // instead of detaching listeners from views already released.
        FechSupOutrosActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the activity's view fields are null. Activity code that reads them
        // after unbind gets a NullPointerException.
        target.drawer = null;
        target.toolbar = null;
        target.addImageDocumento = null;
        target.geraCobrancaLayout = null;
        target.dadosMapeamentoCard = null;
        target.imagensFechamentoCard = null;
        target.movimentaEquipamentosCard = null;
        target.movimentaMateriaisCard = null;
        target.observacaoFechamentoCard = null;
        target.previewFechamentoCard = null;
        target.assinaturaFechamentoCard = null;
        target.temMovimentacaoEquipamentoCard = null;
        target.movimentaEquipamentosClienteCard = null;
        target.visualizarOSAssinadaCard = null;
        target.gridImagens = null;
        target.groupSimNao = null;
        target.simMov = null;
        target.naoMov = null;
        target.tipoFechamento = null;
        target.cobrancaServico = null;
        target.equipamentoCliente = null;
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
        target.equipamentosClienteLista = null;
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
        target.voltarTemMovimentacao = null;
        target.avancarTemMovimentacao = null;
        target.voltarEquipamentoCliente = null;
        target.avancarEquipamentoCliente = null;
        target.previewAssinatura = null;
        target.verificarEquipamento = null;
        target.criarEquipamento = null;
        target.temMovimentacaoMaterialCard = null;
        target.temMovimentacaoEquipamentoClienteCard = null;
        target.voltarTemMovimentacaoMaterial = null;
        target.avancarTemMovimentacaoMaterial = null;
        target.voltarTemMovimentacaoEquiCliente = null;
        target.avancarTemMovimentacaoEquiCliente = null;
        target.groupSimNaoMaterial = null;
        target.simMovMaterial = null;
        target.naoMovMaterial = null;
        target.groupSimNaoEquiCliente = null;
        target.simMovEquiCliente = null;
        target.naoMovEquiCliente = null;
        target.servicoCobranca = null;
        target.servicoCobrancaLayout = null;

        // Listeners are removed through the binding's own references, because the activity fields
        // were just nulled and some views never had one. Each anonymous listener holds the
        // activity, so detaching it ends the views' reference to the activity.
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
        finalizarAtendimentoView.setOnClickListener(null);
        finalizarAtendimentoView = null;
        voltarTemMovimentacaoView.setOnClickListener(null);
        voltarTemMovimentacaoView = null;
        avancarTemMovimentacaoView.setOnClickListener(null);
        avancarTemMovimentacaoView = null;
        voltarEquipamentoClienteView.setOnClickListener(null);
        voltarEquipamentoClienteView = null;
        avancarEquipamentoClienteView.setOnClickListener(null);
        avancarEquipamentoClienteView = null;
        verificarEquipamentoView.setOnClickListener(null);
        verificarEquipamentoView = null;
        criarEquipamentoView.setOnClickListener(null);
        criarEquipamentoView = null;
        voltarTemMovimentacaoMaterialView.setOnClickListener(null);
        voltarTemMovimentacaoMaterialView = null;
        avancarTemMovimentacaoMaterialView.setOnClickListener(null);
        avancarTemMovimentacaoMaterialView = null;
        voltarTemMovimentacaoEquiClienteView.setOnClickListener(null);
        voltarTemMovimentacaoEquiClienteView = null;
        avancarTemMovimentacaoEquiClienteView.setOnClickListener(null);
        avancarTemMovimentacaoEquiClienteView = null;
        // These method-only views are reachable only through these fields. Skipping them would
        // leave their listeners still pointing at the activity.
        voltarEquipamentoView.setOnClickListener(null);
        voltarEquipamentoView = null;
        assinarNovamenteView.setOnClickListener(null);
        assinarNovamenteView = null;
        addEquipamentoView.setOnClickListener(null);
        addEquipamentoView = null;
        movimentaMaterialView.setOnClickListener(null);
        movimentaMaterialView = null;
        abrirLeitorMovEquipView.setOnClickListener(null);
        abrirLeitorMovEquipView = null;
        addEquipamentoClienteView.setOnClickListener(null);
        addEquipamentoClienteView = null;
        visualizarOSView.setOnClickListener(null);
        visualizarOSView = null;
        // With the last listener cleared, every View field is null and this.target is null.
        // Binding again needs a new instance, since this one now only throws on unbind.
        fecharAtendimentoView.setOnClickListener(null);
        fecharAtendimentoView = null;
    }
}
