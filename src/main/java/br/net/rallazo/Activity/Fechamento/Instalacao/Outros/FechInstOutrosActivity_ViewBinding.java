/*
 * Binds the layout views to the fields of a FechInstOutrosActivity, wires their clicks to its
 * event methods, and undoes both on unbind. The constructor finds each view by resource id in the
 * given root view, casts it to the field's widget type and stores it on the activity. For
 * clickable views it also keeps the view in a private field and attaches a debouncing listener
 * that calls the matching activity method. unbind must run once, after the constructor. It
 * reverses both halves: it nulls the activity's view fields, then detaches each listener it
 * attached and drops its own view references.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Outros;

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
 * Uma classe destinada ao BindView do FechInstOutrosActivity
 *
 */
public class FechInstOutrosActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields receive the views. The constructor sets it and unbind clears it,
     * and unbind uses null here to detect a second call.
     */
    private FechInstOutrosActivity target;
    /**
     * These hold the views that got a click listener in the constructor, so unbind can detach
     * those listeners. Most of these views also sit in activity fields. The views for
     * addEquipamento, movimentaMaterial, abrirLeitorCodBarrasMov and assinarNovamente are held
     * only here.
     */
    private View viewaddImageDocumento;
    private View viewavancarImagem;
    private View viewavancarObservacaoFechamento;
    private View viewavancarAtivarPlano;
    private View viewavancarEquipamento;
    private View viewvoltarMaterial;
    private View viewavancarMaterial;
    private View viewvoltarObservacaoFechamento;
    private View viewvoltarPreviewFechamento;
    private View viewavancarPreviewFechamento;
    private View viewfinalizarAtendimento;
    private View viewvisualizarOS;
    private View viewfecharAtendimento;
    private View viewvoltarEquipamento;
    private View viewvoltarTemMovimentacaoMaterial;
    private View viewavancarTemMovimentacaoMaterial;
    private View viewvoltarTemMovimentacao;
    private View viewavancarTemMovimentacao;
    private View viewaddEquipamento;
    private View viewmovimentaMaterial;
    private View viewabrirLeitorCodBarrasMov;
    private View viewassinarNovamente;

    /**
     * Runs on the UI thread, and source must be a root that contains every id used below.
     * ButterKnife's Utils throws IllegalStateException when an id is absent, naming the field or
     * method from the description string. castView throws when a view is not of the requested
     * class. So a layout that lacks any of these ids fails at bind time and never leaves a null
     * field.
     */
    @UiThread
    public FechInstOutrosActivity_ViewBinding(FechInstOutrosActivity target, View source) {
        // Stored so unbind can reach the activity. The listeners below capture the constructor
        // parameter, not this field.
        this.target = target;

        // Reused for each clickable view. It holds the raw lookup so the same instance can be cast
        // into the activity field, remembered for unbind and given a listener.
        View view;
        // Views with no click handling are found and cast in one call. The lookup order only
        // decides which missing id is reported first.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Clickable views are found once as a plain View and then cast, so the same object gets
        // both the field and the listener. The description names the event method too, so an error
        // for a missing id mentions both.
        view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
        target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
        viewaddImageDocumento = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks after a previous debounced click. A fast double tap therefore does not
        // call the event method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only this handler passes the clicked view to the activity. Every other handler
                // calls its event method with no arguments.
                target.addImageDocumentoEvent(v);
            }
        });
        target.equiClientLay = Utils.findRequiredViewAsType(source, R.id.equiClientLay, "field 'equiClientLay'", LinearLayout.class);
        // Here the field name and the resource id differ (instalacaoConluida goes into
        // instalacaoConluidaCard), and the same holds for the other cards below. If you rename one
        // side, keep the other in step.
        target.instalacaoConluidaCard = Utils.findRequiredViewAsType(source, R.id.instalacaoConluida, "field 'instalacaoConluidaCard'", CardView.class);
        target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
        target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
        target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
        target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
        target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
        target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
        target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
        // The GridLayout with id gridDocumentos is stored in gridImagens.
        target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
        target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
        // The id equipamentosSpinner resolves to an AutoCompleteTextView, so castView requires the
        // layout view to be that class or a subclass of it.
        target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
        target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
        target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
        target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
        target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
        target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
        target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
        // Both lists are bound as RecyclerViews only. No adapter or layout manager is set on them
        // here.
        target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
        target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
        // Each navigation button follows the same pattern: a Button field, the view kept for
        // unbind, and a click forwarded to the event method with the same stem plus Event.
        view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
        target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
        viewavancarImagem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarImagemEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
        target.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
        viewavancarObservacaoFechamento = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarObservacaoFechamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano' and method 'avancarAtivarPlanoEvent'");
        target.avancarAtivarPlano = Utils.castView(view, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano'", Button.class);
        viewavancarAtivarPlano = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarAtivarPlanoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'");
        target.avancarEquipamento = Utils.castView(view, R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
        viewavancarEquipamento = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarEquipamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarMaterial, "field 'voltarMaterial' and method 'voltarMaterialEvent'");
        target.voltarMaterial = Utils.castView(view, R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
        viewvoltarMaterial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'");
        target.avancarMaterial = Utils.castView(view, R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
        viewavancarMaterial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarMaterialEvent();
            }
        });
        // voltarImagem is bound as a field only and gets no click listener here. unbind nulls its
        // field and has no listener to detach for it.
        target.voltarImagem = Utils.findRequiredViewAsType(source, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
        view = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
        target.voltarObservacaoFechamento = Utils.castView(view, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
        viewvoltarObservacaoFechamento = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarObservacaoFechamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
        target.voltarPreviewFechamento = Utils.castView(view, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
        viewvoltarPreviewFechamento = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarPreviewFechamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
        target.avancarPreviewFechamento = Utils.castView(view, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
        viewavancarPreviewFechamento = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarPreviewFechamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
        target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
        viewfinalizarAtendimento = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finalizarAtendimentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.visualizarOS, "field 'visualizarOS' and method 'visualizarOSEvent'");
        target.visualizarOS = Utils.castView(view, R.id.visualizarOS, "field 'visualizarOS'", Button.class);
        viewvisualizarOS = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.visualizarOSEvent();
            }
        });
        // Among views with a field, this is the only pair where the event method name
        // (fecharEvent) is not the field name plus Event.
        view = Utils.findRequiredView(source, R.id.fecharAtendimento, "field 'fecharAtendimento' and method 'fecharEvent'");
        target.fecharAtendimento = Utils.castView(view, R.id.fecharAtendimento, "field 'fecharAtendimento'", Button.class);
        viewfecharAtendimento = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fecharEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarEquipamento, "field 'voltarEquipamento' and method 'voltarEquipamentoEvent'");
        target.voltarEquipamento = Utils.castView(view, R.id.voltarEquipamento, "field 'voltarEquipamento'", Button.class);
        viewvoltarEquipamento = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarEquipamentoEvent();
            }
        });
        // The signature preview ImageView and the two card views after it are plain lookups with
        // no listener.
        target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
        target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
        target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'");
        target.voltarTemMovimentacaoMaterial = Utils.castView(view, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
        viewvoltarTemMovimentacaoMaterial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarTemMovimentacaoMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'");
        target.avancarTemMovimentacaoMaterial = Utils.castView(view, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
        viewavancarTemMovimentacaoMaterial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarTemMovimentacaoMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'");
        target.voltarTemMovimentacao = Utils.castView(view, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
        viewvoltarTemMovimentacao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voltarTemMovimentacaoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'");
        target.avancarTemMovimentacao = Utils.castView(view, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
        viewavancarTemMovimentacao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avancarTemMovimentacaoEvent();
            }
        });
        // Each RadioGroup and its two RadioButtons are bound separately. No checked-change
        // listener is attached here, so this binding produces no reaction to a selection.
        target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
        target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
        target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
        target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
        target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
        target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
        // From here on, views are bound for clicks only. The description names just the method, no
        // activity field receives the view, and the private view field is the only reference kept
        // for unbind. This handler's method name, adicionaEquipamentoEvent, does not follow the id
        // addEquipamento.
        view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
        viewaddEquipamento = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.adicionaEquipamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
        viewmovimentaMaterial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selecionarMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
        viewabrirLeitorCodBarrasMov = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.abrirLeitorMovEquipEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
        viewassinarNovamente = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.assinarNovamenteEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FechInstOutrosActivity target = this.target;
        // A second call finds the target already null and throws, instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the rest of the teardown, so a call that throws partway
        // still counts as done, and a retry throws here.
        this.target = null;

        // Nulling the view fields lets the views be released while the activity object stays
        // alive. The activity must not read these fields after unbind.
        target.drawer = null;
        target.toolbar = null;
        target.addImageDocumento = null;
        target.equiClientLay = null;
        target.instalacaoConluidaCard = null;
        target.imagensFechamentoCard = null;
        target.movimentaEquipamentosCard = null;
        target.movimentaMateriaisCard = null;
        target.observacaoFechamentoCard = null;
        target.previewFechamentoCard = null;
        target.assinaturaFechamentoCard = null;
        target.visualizarOSAssinadaCard = null;
        target.gridImagens = null;
        target.tipoFechamento = null;
        target.equipamentosAutoComplete = null;
        target.obsFechamentoInsCon = null;
        target.anexarImagemPreview = null;
        target.equipamentosPreview = null;
        target.dataHoraChegada = null;
        target.materiaisPreview = null;
        target.observacaoPreview = null;
        target.equipamentosLista = null;
        target.materiaisLista = null;
        target.avancarImagem = null;
        target.avancarObservacaoFechamento = null;
        target.avancarAtivarPlano = null;
        target.avancarEquipamento = null;
        target.voltarMaterial = null;
        target.avancarMaterial = null;
        target.voltarImagem = null;
        target.voltarObservacaoFechamento = null;
        target.voltarPreviewFechamento = null;
        target.avancarPreviewFechamento = null;
        target.finalizarAtendimento = null;
        target.visualizarOS = null;
        target.fecharAtendimento = null;
        target.voltarEquipamento = null;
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

        // Each listener is an anonymous class that captured the constructor's target parameter.
        // Nulling this.target above therefore does not release the activity from the views, and
        // detaching the listener is what breaks that view-to-activity link.
        viewaddImageDocumento.setOnClickListener(null);
        viewaddImageDocumento = null;
        viewavancarImagem.setOnClickListener(null);
        viewavancarImagem = null;
        viewavancarObservacaoFechamento.setOnClickListener(null);
        viewavancarObservacaoFechamento = null;
        viewavancarAtivarPlano.setOnClickListener(null);
        viewavancarAtivarPlano = null;
        viewavancarEquipamento.setOnClickListener(null);
        viewavancarEquipamento = null;
        viewvoltarMaterial.setOnClickListener(null);
        viewvoltarMaterial = null;
        viewavancarMaterial.setOnClickListener(null);
        viewavancarMaterial = null;
        viewvoltarObservacaoFechamento.setOnClickListener(null);
        viewvoltarObservacaoFechamento = null;
        viewvoltarPreviewFechamento.setOnClickListener(null);
        viewvoltarPreviewFechamento = null;
        viewavancarPreviewFechamento.setOnClickListener(null);
        viewavancarPreviewFechamento = null;
        viewfinalizarAtendimento.setOnClickListener(null);
        viewfinalizarAtendimento = null;
        viewvisualizarOS.setOnClickListener(null);
        viewvisualizarOS = null;
        viewfecharAtendimento.setOnClickListener(null);
        viewfecharAtendimento = null;
        viewvoltarEquipamento.setOnClickListener(null);
        viewvoltarEquipamento = null;
        viewvoltarTemMovimentacaoMaterial.setOnClickListener(null);
        viewvoltarTemMovimentacaoMaterial = null;
        viewavancarTemMovimentacaoMaterial.setOnClickListener(null);
        viewavancarTemMovimentacaoMaterial = null;
        viewvoltarTemMovimentacao.setOnClickListener(null);
        viewvoltarTemMovimentacao = null;
        viewavancarTemMovimentacao.setOnClickListener(null);
        viewavancarTemMovimentacao = null;
        viewaddEquipamento.setOnClickListener(null);
        viewaddEquipamento = null;
        viewmovimentaMaterial.setOnClickListener(null);
        viewmovimentaMaterial = null;
        viewabrirLeitorCodBarrasMov.setOnClickListener(null);
        viewabrirLeitorCodBarrasMov = null;
        // The last pair matches the constructor's last binding. Any clickable view added to the
        // constructor needs a matching detach and null here, or unbind leaves its listener
        // attached.
        viewassinarNovamente.setOnClickListener(null);
        viewassinarNovamente = null;
    }
}
