/*
 * Binds the views of FechInstRadioActivity's layout to that activity's fields and wires click
 * handlers to its event methods, following ButterKnife's Unbinder contract. The constructor must
 * run on the UI thread once the layout exists under source. For each id it looks up the view,
 * checks the view's class and writes it into the activity. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to an event method; only addImageDocumentoEvent receives
 * the clicked view, the rest take no arguments. Views that carry listeners are also kept in
 * private fields here, so unbind can later detach exactly those listeners, after which a second
 * unbind is refused.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Radio;

import android.view.View;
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
 * Holds the bound activity plus one View reference per clicked view. FechInstRadioActivity must
 * declare every field and event method named here with at least package access, because this class
 * writes and calls them directly from the same package.
 */
public class FechInstRadioActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound: non-null from construction until unbind, whose first step clears
     * it. A null value therefore marks the bindings as already released and makes a repeated
     * unbind throw.
     */
    private FechInstRadioActivity target;

    /**
     * Each of these fields keeps the exact View that received a click listener. That includes
     * views the activity has no field for, such as addEquipamento or assinarNovamente. unbind uses
     * them to set the listener back to null; without them there would be no handle to those views
     * once the activity's fields are cleared.
     */
    private View addImageDocumentoView;
    private View avancarImagemView;
    private View avancarObservacaoFechamentoView;
    private View avancarAtivarPlanoView;
    private View verficarNovamenteView;
    private View avancarEquipamentoView;
    private View voltarMaterialView;
    private View avancarMaterialView;
    private View voltarImagemView;
    private View voltarObservacaoFechamentoView;
    private View voltarPreviewFechamentoView;
    private View avancarPreviewFechamentoView;
    private View finalizarAtendimentoView;
    private View visualizarOSView;
    private View fecharAtendimentoView;
    private View selecionarInterfaceView;
    private View voltarEquipamentoView;
    private View voltarTemMovimentacaoMaterialView;
    private View avancarTemMovimentacaoMaterialView;
    private View voltarTemMovimentacaoView;
    private View avancarTemMovimentacaoView;
    private View addEquipamentoView;
    private View movimentaMaterialView;
    private View abrirLeitorCodBarrasMovView;
    private View avancarTesteConexaoView;
    private View assinarNovamenteView;

    /**
     * Marks that the constructor touches views, so it must be called on the main thread.
     */
    @UiThread
    public FechInstRadioActivity_ViewBinding(final FechInstRadioActivity activity, View source) {
        // Stored before any lookup so that unbind can reach the activity. If a later lookup
        // throws, the activity fields already assigned stay set and the constructor never
        // completes, so no Unbinder exists to clear them.
        this.target = activity;

        // findRequiredViewAsType searches source for the id and returns the view already cast. If
        // the id is absent or the view is of another class, it fails with the quoted description
        // in the message. The layout inside source must therefore contain every id used below with
        // the stated class, or binding stops at the first mismatch.
        activity.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.testeConexaoLayout = Utils.findRequiredViewAsType(source, R.id.testeConexaoLayout, "field 'testeConexaoLayout'", LinearLayout.class);

        // view is reused for every id that both fills a field and gets a listener:
        // findRequiredView locates it, castView checks its class for the field, and the same
        // untyped reference is saved for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
        activity.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
        addImageDocumentoView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and re-enables it only after a message posted to the main thread runs. A rapid double
        // tap, or taps on two of these views within the same frame, therefore run only the first
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Only this handler passes the clicked View on to the activity. Every other
                // listener here calls its event method with no arguments, so changing an event
                // method's parameters means changing its call here as well.
                activity.addImageDocumentoEvent(view);
            }
        });

        // From here on, ids and field names sometimes differ; for example, the field
        // instalacaoConluidaCard is filled from the id instalacaoConluida. Renaming either the
        // layout id or the activity field means editing the matching part of the call that binds
        // it.
        activity.equiClientLay = Utils.findRequiredViewAsType(source, R.id.equiClientLay, "field 'equiClientLay'", LinearLayout.class);
        activity.dadosMapeamento = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamento'", LinearLayout.class);
        activity.instalacaoConluidaCard = Utils.findRequiredViewAsType(source, R.id.instalacaoConluida, "field 'instalacaoConluidaCard'", CardView.class);
        activity.verificaConexaoCard = Utils.findRequiredViewAsType(source, R.id.verificaConexao, "field 'verificaConexaoCard'", CardView.class);
        activity.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
        activity.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
        activity.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
        activity.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
        activity.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
        activity.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
        activity.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
        // gridImagens is filled from the id gridDocumentos, so a search for either name alone
        // misses the other side of this binding.
        activity.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
        activity.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
        activity.repetidora = Utils.findRequiredViewAsType(source, R.id.repetidora, "field 'repetidora'", Spinner.class);
        activity.gateway = Utils.findRequiredViewAsType(source, R.id.gateway, "field 'gateway'", Spinner.class);
        // The id equipamentosSpinner must refer to an AutoCompleteTextView in the layout, not a
        // Spinner; otherwise the class check fails at bind time with this field's description.
        activity.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
        activity.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
        activity.sinalPreview = Utils.findRequiredViewAsType(source, R.id.sinalPreview, "field 'sinalPreview'", TextView.class);
        activity.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
        activity.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
        activity.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
        activity.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
        activity.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
        activity.errorVerificaConexao = Utils.findRequiredViewAsType(source, R.id.errorVerificaConexao, "field 'errorVerificaConexao'", TextView.class);
        activity.errorConexaoLabel = Utils.findRequiredViewAsType(source, R.id.errorConexaoLabel, "field 'errorConexaoLabel'", TextView.class);
        activity.interfacePreview = Utils.findRequiredViewAsType(source, R.id.interfacePreview, "field 'interfacePreview'", TextView.class);
        // Both lists are bound as RecyclerViews only; this binding sets no adapter or layout
        // manager on them.
        activity.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
        activity.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);

        // The step buttons from here on follow one pattern. Each button is stored on the activity
        // as a Button, its untyped reference is kept for unbind, and a click calls the method
        // named in the description string.
        view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
        activity.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
        avancarImagemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.avancarImagemEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
        activity.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
        avancarObservacaoFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.avancarObservacaoFechamentoEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano' and method 'avancarAtivarPlanoEvent'");
        activity.avancarAtivarPlano = Utils.castView(view, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano'", Button.class);
        avancarAtivarPlanoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.avancarAtivarPlanoEvent();
            }
        });

        // The id, the field and the method all use the spelling verficarNovamente, so a change in
        // the layout or the activity must match that spelling exactly.
        view = Utils.findRequiredView(source, R.id.verficarNovamente, "field 'verficarNovamente' and method 'verficarNovamenteEvent'");
        activity.verficarNovamente = Utils.castView(view, R.id.verficarNovamente, "field 'verficarNovamente'", Button.class);
        verficarNovamenteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.verficarNovamenteEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'");
        activity.avancarEquipamento = Utils.castView(view, R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
        avancarEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.avancarEquipamentoEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.voltarMaterial, "field 'voltarMaterial' and method 'voltarMaterialEvent'");
        activity.voltarMaterial = Utils.castView(view, R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
        voltarMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.voltarMaterialEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'");
        activity.avancarMaterial = Utils.castView(view, R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
        avancarMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.avancarMaterialEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
        activity.voltarImagem = Utils.castView(view, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
        voltarImagemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.voltarImagemEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
        activity.voltarObservacaoFechamento = Utils.castView(view, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
        voltarObservacaoFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.voltarObservacaoFechamentoEvent();
            }
        });

        // The preview step's voltar and avancar buttons have separate listeners. Because of the
        // shared debounce flag, tapping both within one frame runs only whichever handler fires
        // first.
        view = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
        activity.voltarPreviewFechamento = Utils.castView(view, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
        voltarPreviewFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.voltarPreviewFechamentoEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
        activity.avancarPreviewFechamento = Utils.castView(view, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
        avancarPreviewFechamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.avancarPreviewFechamentoEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
        activity.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
        finalizarAtendimentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.finalizarAtendimentoEvent();
            }
        });

        // voltarTesteConexao and voltarVerificaConexao are bound as Buttons, but this binding
        // attaches no click listener to them, unlike the other voltar buttons, and unbind has no
        // listener of theirs to remove.
        activity.voltarTesteConexao = Utils.findRequiredViewAsType(source, R.id.voltarTesteConexao, "field 'voltarTesteConexao'", Button.class);
        activity.voltarVerificaConexao = Utils.findRequiredViewAsType(source, R.id.voltarVerificaConexao, "field 'voltarVerificaConexao'", Button.class);

        // visualizarOS is a Button bound to its own id, separate from the visualizarOSAssinadaCard
        // CardView above; the card itself gets no listener from this binding.
        view = Utils.findRequiredView(source, R.id.visualizarOS, "field 'visualizarOS' and method 'visualizarOSEvent'");
        activity.visualizarOS = Utils.castView(view, R.id.visualizarOS, "field 'visualizarOS'", Button.class);
        visualizarOSView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.visualizarOSEvent();
            }
        });

        // The field is fecharAtendimento but the handler called is fecharEvent, and the
        // description string records both names for the error message.
        view = Utils.findRequiredView(source, R.id.fecharAtendimento, "field 'fecharAtendimento' and method 'fecharEvent'");
        activity.fecharAtendimento = Utils.castView(view, R.id.fecharAtendimento, "field 'fecharAtendimento'", Button.class);
        fecharAtendimentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.fecharEvent();
            }
        });

        // The field selecionarInterface forwards to selecionaInterfaceEvent, whose stem differs
        // from the field's, so searching for one name does not find the other.
        view = Utils.findRequiredView(source, R.id.selecionarInterface, "field 'selecionarInterface' and method 'selecionaInterfaceEvent'");
        activity.selecionarInterface = Utils.castView(view, R.id.selecionarInterface, "field 'selecionarInterface'", Button.class);
        selecionarInterfaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.selecionaInterfaceEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.voltarEquipamento, "field 'voltarEquipamento' and method 'voltarEquipamentoEvent'");
        activity.voltarEquipamento = Utils.castView(view, R.id.voltarEquipamento, "field 'voltarEquipamento'", Button.class);
        voltarEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.voltarEquipamentoEvent();
            }
        });

        // previewAssinatura must be an ImageView and obtendoDados a ProgressBar in the layout. A
        // class change in the layout makes the check fail at bind time rather than at first use.
        activity.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
        activity.obtendoDados = Utils.findRequiredViewAsType(source, R.id.obtendoDados, "field 'obtendoDados'", ProgressBar.class);
        activity.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
        activity.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);

        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'");
        activity.voltarTemMovimentacaoMaterial = Utils.castView(view, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
        voltarTemMovimentacaoMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.voltarTemMovimentacaoMaterialEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'");
        activity.avancarTemMovimentacaoMaterial = Utils.castView(view, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
        avancarTemMovimentacaoMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.avancarTemMovimentacaoMaterialEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'");
        activity.voltarTemMovimentacao = Utils.castView(view, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
        voltarTemMovimentacaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.voltarTemMovimentacaoEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'");
        activity.avancarTemMovimentacao = Utils.castView(view, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
        avancarTemMovimentacaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.avancarTemMovimentacaoEvent();
            }
        });

        // Each RadioGroup and its two RadioButtons are bound as separate fields. No checked-change
        // listener is installed, so selecting a radio button calls nothing in this binding.
        activity.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
        activity.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
        activity.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
        activity.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
        activity.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
        activity.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);

        // The remaining clickable views have no activity field: the description names only a
        // method, findRequiredView returns an untyped View, and no cast is made. These ids may
        // therefore refer to any View class, as long as they exist in the layout.
        view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
        addEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.adicionaEquipamentoEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
        movimentaMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.selecionarMaterialEvent();
            }
        });

        view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
        abrirLeitorCodBarrasMovView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.abrirLeitorMovEquipEvent();
            }
        });

        // The id avancarTesteConexao triggers avancarTesteEvent, a shorter name than the id, so
        // the two do not match textually.
        view = Utils.findRequiredView(source, R.id.avancarTesteConexao, "method 'avancarTesteEvent'");
        avancarTesteConexaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.avancarTesteEvent();
            }
        });

        // As the last binding, assinarNovamente is reached only after every earlier id has been
        // found with the expected class.
        view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
        assinarNovamenteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.assinarNovamenteEvent();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and clearing the field before anything else makes unbind
        // one-shot. A second call finds null and throws before touching any listener field that
        // was already cleared.
        FechInstRadioActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field the constructor assigned drops the activity's references to the bound
        // views. This list must be kept in step with the constructor whenever a binding is added
        // or removed.
        target.drawer = null;
        target.toolbar = null;
        target.testeConexaoLayout = null;
        target.addImageDocumento = null;
        target.equiClientLay = null;
        target.dadosMapeamento = null;
        target.instalacaoConluidaCard = null;
        target.verificaConexaoCard = null;
        target.imagensFechamentoCard = null;
        target.movimentaEquipamentosCard = null;
        target.movimentaMateriaisCard = null;
        target.observacaoFechamentoCard = null;
        target.previewFechamentoCard = null;
        target.assinaturaFechamentoCard = null;
        target.visualizarOSAssinadaCard = null;
        target.gridImagens = null;
        target.tipoFechamento = null;
        target.repetidora = null;
        target.gateway = null;
        target.equipamentosAutoComplete = null;
        target.obsFechamentoInsCon = null;
        target.sinalPreview = null;
        target.anexarImagemPreview = null;
        target.equipamentosPreview = null;
        target.dataHoraChegada = null;
        target.materiaisPreview = null;
        target.observacaoPreview = null;
        target.errorVerificaConexao = null;
        target.errorConexaoLabel = null;
        target.interfacePreview = null;
        target.equipamentosLista = null;
        target.materiaisLista = null;
        target.avancarImagem = null;
        target.avancarObservacaoFechamento = null;
        target.avancarAtivarPlano = null;
        target.verficarNovamente = null;
        target.avancarEquipamento = null;
        target.voltarMaterial = null;
        target.avancarMaterial = null;
        target.voltarImagem = null;
        target.voltarObservacaoFechamento = null;
        target.voltarPreviewFechamento = null;
        target.avancarPreviewFechamento = null;
        target.finalizarAtendimento = null;
        target.voltarTesteConexao = null;
        target.voltarVerificaConexao = null;
        target.visualizarOS = null;
        target.fecharAtendimento = null;
        target.selecionarInterface = null;
        target.voltarEquipamento = null;
        target.previewAssinatura = null;
        target.obtendoDados = null;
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

        // Each listener is an anonymous class capturing the activity, so a view still holding it
        // would keep the activity reachable. Removing it also stops a late click from reaching an
        // event method after teardown. The constructor sets every listener field, so on a first
        // unbind none of these calls meets null.
        addImageDocumentoView.setOnClickListener(null);
        addImageDocumentoView = null;
        avancarImagemView.setOnClickListener(null);
        avancarImagemView = null;
        avancarObservacaoFechamentoView.setOnClickListener(null);
        avancarObservacaoFechamentoView = null;
        avancarAtivarPlanoView.setOnClickListener(null);
        avancarAtivarPlanoView = null;
        verficarNovamenteView.setOnClickListener(null);
        verficarNovamenteView = null;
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
        visualizarOSView.setOnClickListener(null);
        visualizarOSView = null;
        fecharAtendimentoView.setOnClickListener(null);
        fecharAtendimentoView = null;
        selecionarInterfaceView.setOnClickListener(null);
        selecionarInterfaceView = null;
        voltarEquipamentoView.setOnClickListener(null);
        voltarEquipamentoView = null;
        voltarTemMovimentacaoMaterialView.setOnClickListener(null);
        voltarTemMovimentacaoMaterialView = null;
        avancarTemMovimentacaoMaterialView.setOnClickListener(null);
        avancarTemMovimentacaoMaterialView = null;
        voltarTemMovimentacaoView.setOnClickListener(null);
        voltarTemMovimentacaoView = null;
        avancarTemMovimentacaoView.setOnClickListener(null);
        avancarTemMovimentacaoView = null;
        addEquipamentoView.setOnClickListener(null);
        addEquipamentoView = null;
        movimentaMaterialView.setOnClickListener(null);
        movimentaMaterialView = null;
        abrirLeitorCodBarrasMovView.setOnClickListener(null);
        abrirLeitorCodBarrasMovView = null;
        avancarTesteConexaoView.setOnClickListener(null);
        avancarTesteConexaoView = null;
        assinarNovamenteView.setOnClickListener(null);
        assinarNovamenteView = null;
    }
}
