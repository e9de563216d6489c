/*
 * Connects FechTransfEndFibraActivity to the views of an inflated layout. The constructor looks up
 * each required view by resource id, stores it in an activity field, and attaches click listeners
 * and two text watchers to the views whose events the activity handles. The binder keeps its own
 * reference to every view that received a listener, plus both TextWatcher instances, because
 * unbind needs those same objects to detach them. Construction runs on the UI thread once the
 * layout exists. unbind undoes the bindings once and throws on a second call. The listeners
 * contain no logic and pass each event straight to an activity handler method.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra;

import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the owner can drop all these view references and listeners through a
 * single unbind call. One instance covers exactly one bind and one unbind.
 */
public class FechTransfEndFibraActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses it both as the object to clear and as
     * the marker that detects a second call.
     */
    private FechTransfEndFibraActivity target;

    /**
     * Held only so unbind can remove the click listener. The activity receives the same view
     * through its addImageDocumento field.
     */
    private View addImageDocumentoView;
    /**
     * removeTextChangedListener must receive this exact instance, so it is kept here. A new
     * TextWatcher passed at removal time would not match, and the registered one would stay
     * attached.
     */
    private TextWatcher lacreWatcher;
    private View lacreView;
    private TextWatcher modeloEquipamentoWatcher;
    private View modeloEquipamentoView;
    /**
     * Each of these View fields pairs with one listener set in the constructor. Each is read again
     * only in unbind, where its listener is cleared and the field is set to null.
     */
    private View confirmarCaixaView;
    private View confirmarSaidaView;
    private View avancarImagemView;
    private View avancarObservacaoFechamentoView;
    private View avancarDadosMapeamentoView;
    private View verficarNovamenteView;
    private View avancarEquipamentoView;
    private View voltarMaterialView;
    private View avancarMaterialView;
    private View voltarImagemView;
    private View voltarObservacaoFechamentoView;
    private View voltarPreviewFechamentoView;
    private View avancarPreviewFechamentoView;
    private View finalizarAtendimentoView;
    private View alterarCaixaView;
    private View voltarTesteConexaoView;
    private View voltarVerificaConexaoView;
    private View trocouEquipamentoView;
    private View provisionarEquipamentoView;
    private View voltarTemMovimentacaoMaterialView;
    private View avancarTemMovimentacaoMaterialView;
    private View voltarTemMovimentacaoView;
    private View avancarTemMovimentacaoView;
    private View voltarTemMovimentacaoEquiClienteView;
    private View avancarTemMovimentacaoEquiClienteView;
    private View voltarEquipamentoClienteView;
    private View avancarEquipamentoClienteView;
    /**
     * From here to the end of the list, the views have a click handler but no field on the
     * activity, so the binder's field is the handle used to detach their listeners.
     */
    private View avancarTesteConexaoView;
    private View voltarEquipamentoView;
    private View assinarNovamenteView;
    private View abrirLeitorCodBarrasView;
    private View abrirLeitorCodBarrasMovView;
    private View addEquipamentoView;
    private View movimentaMaterialView;
    private View selecionarOnuView;
    private View visualizarOSView;
    private View fecharAtendimentoView;
    private View addEquipamentoClienteView;
    private View verificarEquipamentoView;
    private View criarEquipamentoView;

    /**
     * Binds in the order the lookups appear. If a required id is missing from source, or a view
     * has the wrong class, the Utils call throws. The activity is then left partly bound, with
     * earlier fields set and earlier listeners attached, and no binder is returned to undo them.
     */
    @UiThread
    public FechTransfEndFibraActivity_ViewBinding(final FechTransfEndFibraActivity target, View source) {
        // The anonymous listeners below capture the final parameter, not this field. Nulling the
        // field in unbind therefore does not by itself stop them from calling the activity.
        this.target = target;

        // findRequiredViewAsType both finds and casts. The quoted text appears only in the
        // exception message, raised if the id is absent or the view is not a DrawerLayout.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.testeConexaoLayout = Utils.findRequiredViewAsType(source, R.id.testeConexaoLayout, "field 'testeConexaoLayout'", LinearLayout.class);
        // A view that also gets a listener is first found untyped. The same object can then be
        // cast into the activity field and also kept as a plain View for unbind.
        View view;
        // The description names both the field and the handler because this id feeds both, so a
        // failed lookup's message points at both.
        view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
        // castView throws if the view found is not a LinearLayout. Changing the element type for
        // this id in the layout would therefore break binding at startup.
        target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
        addImageDocumentoView = view;
        // DebouncingOnClickListener drops taps that arrive before its re-enable post has run on
        // the main thread. Its enable flag is shared by every such listener, so two different
        // debounced buttons tapped in the same instant fire only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This is the only click handler here that receives the tapped view, which is the
                // same object stored in target.addImageDocumento.
                target.addImageDocumentoEvent(clicked);
            }
        });
        // The layouts bound from here to the cards get no listeners. The activity only reads them
        // or changes their state.
        target.geraCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.geraCobrancaLayout, "field 'geraCobrancaLayout'", LinearLayout.class);
        target.macSelLayout = Utils.findRequiredViewAsType(source, R.id.macSelLayout, "field 'macSelLayout'", LinearLayout.class);
        target.macTextLayout = Utils.findRequiredViewAsType(source, R.id.macTextLayout, "field 'macTextLayout'", LinearLayout.class);
        target.modeloEquipamentoLayout = Utils.findRequiredViewAsType(source, R.id.modeloEquipamentoLayout, "field 'modeloEquipamentoLayout'", LinearLayout.class);
        // The id dadosMapeamento1 goes to the field dadosMapeamento, while the next line binds the
        // id dadosMapeamento to dadosMapeamentoCard. Renaming either an id or a field means
        // checking both lines together.
        target.dadosMapeamento = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento1, "field 'dadosMapeamento'", LinearLayout.class);
        target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamentoCard'", CardView.class);
        // Each card id maps to a field of the same name plus the suffix Card. Only the CardView
        // type is checked here, not whether it is visible.
        target.verificaConexaoCard = Utils.findRequiredViewAsType(source, R.id.verificaConexao, "field 'verificaConexaoCard'", CardView.class);
        target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
        target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
        target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
        target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
        target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
        target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
        target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
        // Field and id names differ here: gridImagens comes from R.id.gridDocumentos and must be a
        // GridLayout.
        target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
        // tipoFechamento and cobrancaServico are Spinners with no selection listener bound here,
        // so their current choice is available only by reading the field.
        target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
        target.cobrancaServico = Utils.findRequiredViewAsType(source, R.id.cobrancaServico, "field 'cobrancaServico'", Spinner.class);
        // The id fornecedor is bound to fornecedorSpinner, and the cast requires a Spinner
        // element.
        target.fornecedorSpinner = Utils.findRequiredViewAsType(source, R.id.fornecedor, "field 'fornecedorSpinner'", Spinner.class);
        // Despite the id equipamentosSpinner, the layout element must be an AutoCompleteTextView,
        // or the cast throws.
        target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
        target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
        View view1;
        // lacre and modeloEquipamento both send text edits to lacreModeloEquipamentoChanged, which
        // is why each description names that method.
        view1 = Utils.findRequiredView(source, R.id.lacre, "field 'lacre' and method 'lacreModeloEquipamentoChanged'");
        target.lacre = Utils.castView(view1, R.id.lacre, "field 'lacre'", EditText.class);
        // Kept untyped so unbind can cast it back to TextView and detach the exact watcher
        // registered below.
        lacreView = view1;
        // onTextChanged fires for setText called from code as well as for typing, so filling lacre
        // programmatically also reaches the handler.
        lacreWatcher = new TextWatcher() {
            // Only onTextChanged forwards anything, so lacreModeloEquipamentoChanged receives
            // the edited result of each edit. beforeTextChanged and afterTextChanged do nothing.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.lacreModeloEquipamentoChanged(charSequence);
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        (((TextView) view1)).addTextChangedListener(lacreWatcher);
        View view2;
        // This is the second field on the same handler. An edit in either lacre or
        // modeloEquipamento results in one call carrying that field's full current text.
        view2 = Utils.findRequiredView(source, R.id.modeloEquipamento, "field 'modeloEquipamento' and method 'lacreModeloEquipamentoChanged'");
        target.modeloEquipamento = Utils.castView(view2, R.id.modeloEquipamento, "field 'modeloEquipamento'", EditText.class);
        // Stored for unbind. The EditText itself is also held in target.modeloEquipamento.
        modeloEquipamentoView = view2;
        // Each of the two views gets its own watcher instance, and unbind removes each from its
        // own view.
        modeloEquipamentoWatcher = new TextWatcher() {
            // As with lacre, the handler runs once the edit is applied and gets the new text.
            // Both fields share this one handler, and it receives only the CharSequence, so the
            // argument alone does not say which field changed.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.lacreModeloEquipamentoChanged(s);
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        (((TextView) view2)).addTextChangedListener(modeloEquipamentoWatcher);
        // macOnuText gets no watcher here, so the activity sees its content only by reading the
        // field.
        target.macOnuText = Utils.findRequiredViewAsType(source, R.id.macOnuText, "field 'macOnuText'", EditText.class);
        // The TextViews from here to the lists are bound for display only. No listener is attached
        // to any of them in this binder.
        target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
        target.descricaoCaixa = Utils.findRequiredViewAsType(source, R.id.descricaoCaixa, "field 'descricaoCaixa'", TextView.class);
        target.descricaoSaida = Utils.findRequiredViewAsType(source, R.id.descricaoSaida, "field 'descricaoSaida'", TextView.class);
        target.macOnu = Utils.findRequiredViewAsType(source, R.id.macOnu, "field 'macOnu'", TextView.class);
        target.caixaPreview = Utils.findRequiredViewAsType(source, R.id.caixaPreview, "field 'caixaPreview'", TextView.class);
        target.saidaPreview = Utils.findRequiredViewAsType(source, R.id.saidaPreview, "field 'saidaPreview'", TextView.class);
        target.macOnuPreview = Utils.findRequiredViewAsType(source, R.id.macOnuPreview, "field 'macOnuPreview'", TextView.class);
        target.sinalPreview = Utils.findRequiredViewAsType(source, R.id.sinalPreview, "field 'sinalPreview'", TextView.class);
        target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
        target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
        target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
        target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
        target.errorVerificaConexao = Utils.findRequiredViewAsType(source, R.id.errorVerificaConexao, "field 'errorVerificaConexao'", TextView.class);
        target.errorConexaoLabel = Utils.findRequiredViewAsType(source, R.id.errorConexaoLabel, "field 'errorConexaoLabel'", TextView.class);
        target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
        target.lacrePreview = Utils.findRequiredViewAsType(source, R.id.lacrePreview, "field 'lacrePreview'", TextView.class);
        target.mapeamento = Utils.findRequiredViewAsType(source, R.id.mapeamento, "field 'mapeamento'", TextView.class);
        // Both lists are bound as plain RecyclerViews. No adapter or layout manager is set here,
        // so the activity must attach them before any items are shown.
        target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
        target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
        // confirmadoCaixa and confirmadoSaida are ImageViews with no handlers. Only the confirmar
        // buttons below respond to taps.
        target.confirmadoCaixa = Utils.findRequiredViewAsType(source, R.id.confirmadoCaixa, "field 'confirmadoCaixa'", ImageView.class);
        target.confirmadoSaida = Utils.findRequiredViewAsType(source, R.id.confirmadoSaida, "field 'confirmadoSaida'", ImageView.class);
        View view3;
        // Each button block from here follows one pattern: find the view untyped, cast it into the
        // activity field, keep the untyped view here, then attach a debounced listener.
        view3 = Utils.findRequiredView(source, R.id.confirmarCaixa, "field 'confirmarCaixa' and method 'confirmarCaixaEvent'");
        target.confirmarCaixa = Utils.castView(view3, R.id.confirmarCaixa, "field 'confirmarCaixa'", Button.class);
        confirmarCaixaView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is dropped, because confirmarCaixaEvent takes no arguments.
                target.confirmarCaixaEvent();
            }
        });
        View view4;
        view4 = Utils.findRequiredView(source, R.id.confirmarSaida, "field 'confirmarSaida' and method 'confirmarSaidaEvent'");
        target.confirmarSaida = Utils.castView(view4, R.id.confirmarSaida, "field 'confirmarSaida'", Button.class);
        confirmarSaidaView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.confirmarSaidaEvent();
            }
        });
        View view5;
        // Each avancar and voltar button gets its own handler method. Which card appears next is
        // not decided anywhere in this binder.
        view5 = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
        target.avancarImagem = Utils.castView(view5, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
        avancarImagemView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarImagemEvent();
            }
        });
        View view6;
        view6 = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
        target.avancarObservacaoFechamento = Utils.castView(view6, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
        avancarObservacaoFechamentoView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarObservacaoFechamentoEvent();
            }
        });
        View view7;
        // Cast to Button like the others, so replacing this element with a different widget type
        // in the layout breaks the bind.
        view7 = Utils.findRequiredView(source, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento' and method 'avancarDadosMapeamentoEvent'");
        target.avancarDadosMapeamento = Utils.castView(view7, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento'", Button.class);
        avancarDadosMapeamentoView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarDadosMapeamentoEvent();
            }
        });
        View view8;
        // The id and field are spelled verficarNovamente, while the handler is
        // verificarNovamenteEvent. A search for only one spelling finds just part of this binding.
        view8 = Utils.findRequiredView(source, R.id.verficarNovamente, "field 'verficarNovamente' and method 'verificarNovamenteEvent'");
        target.verficarNovamente = Utils.castView(view8, R.id.verficarNovamente, "field 'verficarNovamente'", Button.class);
        verficarNovamenteView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.verificarNovamenteEvent();
            }
        });
        View view9;
        view9 = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'");
        target.avancarEquipamento = Utils.castView(view9, R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
        avancarEquipamentoView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarEquipamentoEvent();
            }
        });
        View view10;
        // voltarMaterial and avancarMaterial below call separate handlers, and neither passes the
        // tapped view along.
        view10 = Utils.findRequiredView(source, R.id.voltarMaterial, "field 'voltarMaterial' and method 'voltarMaterialEvent'");
        target.voltarMaterial = Utils.castView(view10, R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
        voltarMaterialView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarMaterialEvent();
            }
        });
        View view11;
        view11 = Utils.findRequiredView(source, R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'");
        target.avancarMaterial = Utils.castView(view11, R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
        avancarMaterialView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarMaterialEvent();
            }
        });
        View view12;
        view12 = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
        target.voltarImagem = Utils.castView(view12, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
        voltarImagemView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarImagemEvent();
            }
        });
        View view13;
        view13 = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
        target.voltarObservacaoFechamento = Utils.castView(view13, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
        voltarObservacaoFechamentoView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarObservacaoFechamentoEvent();
            }
        });
        View view14;
        view14 = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
        target.voltarPreviewFechamento = Utils.castView(view14, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
        voltarPreviewFechamentoView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarPreviewFechamentoEvent();
            }
        });
        View view15;
        view15 = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
        target.avancarPreviewFechamento = Utils.castView(view15, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
        avancarPreviewFechamentoView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarPreviewFechamentoEvent();
            }
        });
        View view16;
        // As with every click here, a rapid second tap on finalizarAtendimento is swallowed by the
        // debounce. The handler can still run again on a later tap, so any guard against repeats
        // must live in the activity.
        view16 = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
        target.finalizarAtendimento = Utils.castView(view16, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
        finalizarAtendimentoView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.finalizarAtendimentoEvent();
            }
        });
        View view17;
        // alterarCaixa is a button whose handler is independent of confirmarCaixaEvent, even
        // though both names refer to caixa.
        view17 = Utils.findRequiredView(source, R.id.alterarCaixa, "field 'alterarCaixa' and method 'alterarCaixaEvent'");
        target.alterarCaixa = Utils.castView(view17, R.id.alterarCaixa, "field 'alterarCaixa'", Button.class);
        alterarCaixaView = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.alterarCaixaEvent();
            }
        });
        View view18;
        view18 = Utils.findRequiredView(source, R.id.voltarTesteConexao, "field 'voltarTesteConexao' and method 'voltarTesteConexaoEvent'");
        target.voltarTesteConexao = Utils.castView(view18, R.id.voltarTesteConexao, "field 'voltarTesteConexao'", Button.class);
        voltarTesteConexaoView = view18;
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarTesteConexaoEvent();
            }
        });
        View view19;
        // voltarVerificaConexao has its own field but calls voltarTesteConexaoEvent, the same
        // handler as voltarTesteConexao above. That handler receives no view, so it cannot tell
        // which of the two buttons was tapped.
        view19 = Utils.findRequiredView(source, R.id.voltarVerificaConexao, "field 'voltarVerificaConexao' and method 'voltarTesteConexaoEvent'");
        target.voltarVerificaConexao = Utils.castView(view19, R.id.voltarVerificaConexao, "field 'voltarVerificaConexao'", Button.class);
        voltarVerificaConexaoView = view19;
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarTesteConexaoEvent();
            }
        });
        View view20;
        // trocouEquipamento is the last button bound before the display-only signature preview and
        // guideline.
        view20 = Utils.findRequiredView(source, R.id.trocouEquipamento, "field 'trocouEquipamento' and method 'trocouEquipamentoEvent'");
        target.trocouEquipamento = Utils.castView(view20, R.id.trocouEquipamento, "field 'trocouEquipamento'", Button.class);
        trocouEquipamentoView = view20;
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.trocouEquipamentoEvent();
            }
        });
        // previewAssinatura and the Guideline below are bound without listeners.
        target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
        // The Guideline comes from the id bottomPositionRightAl, not from an id named after the
        // field. The cast fails if that id is not a Guideline in the layout.
        target.alterarCaixaGuideline = Utils.findRequiredViewAsType(source, R.id.bottomPositionRightAl, "field 'alterarCaixaGuideline'", Guideline.class);
        View view21;
        view21 = Utils.findRequiredView(source, R.id.provisionarEquipamento, "field 'provisionarEquipamento' and method 'provisionarEquipamentoEvent'");
        // provisionarEquipamento calls provisionarEquipamentoEvent with no arguments.
        target.provisionarEquipamento = Utils.castView(view21, R.id.provisionarEquipamento, "field 'provisionarEquipamento'", Button.class);
        provisionarEquipamentoView = view21;
        view21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.provisionarEquipamentoEvent();
            }
        });
        // These two cards are plain CardView references. Showing or hiding them is left to the
        // activity.
        target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
        target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
        View view22;
        // The TemMovimentacao buttons come in voltar and avancar pairs for materials, for
        // equipment and, further down, for EquiCliente, and each has a distinct handler.
        view22 = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'");
        target.voltarTemMovimentacaoMaterial = Utils.castView(view22, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
        voltarTemMovimentacaoMaterialView = view22;
        view22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarTemMovimentacaoMaterialEvent();
            }
        });
        View view23;
        view23 = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'");
        target.avancarTemMovimentacaoMaterial = Utils.castView(view23, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
        avancarTemMovimentacaoMaterialView = view23;
        view23.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarTemMovimentacaoMaterialEvent();
            }
        });
        View view24;
        view24 = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'");
        target.voltarTemMovimentacao = Utils.castView(view24, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
        voltarTemMovimentacaoView = view24;
        view24.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarTemMovimentacaoEvent();
            }
        });
        View view25;
        view25 = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'");
        target.avancarTemMovimentacao = Utils.castView(view25, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
        avancarTemMovimentacaoView = view25;
        view25.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarTemMovimentacaoEvent();
            }
        });
        // The three RadioGroups and their RadioButtons get no change listener from this binder.
        // Their checked state is available only by reading these fields.
        target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
        target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
        target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
        target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
        target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
        target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
        // equipamentoCliente is a Spinner with no selection listener bound here.
        target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
        target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
        target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
        target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
        target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
        View view26;
        // Same pattern as the material and equipment pairs, bound for the EquiCliente card.
        view26 = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente' and method 'voltarTemMovimentacaoEquiClienteEvent'");
        target.voltarTemMovimentacaoEquiCliente = Utils.castView(view26, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente'", Button.class);
        voltarTemMovimentacaoEquiClienteView = view26;
        view26.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarTemMovimentacaoEquiClienteEvent();
            }
        });
        View view27;
        view27 = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente' and method 'avancarTemMovimentacaoEquiClienteEvent'");
        target.avancarTemMovimentacaoEquiCliente = Utils.castView(view27, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente'", Button.class);
        avancarTemMovimentacaoEquiClienteView = view27;
        view27.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarTemMovimentacaoEquiClienteEvent();
            }
        });
        // Bound before its own voltar and avancar buttons. The order has no effect, because each
        // lookup searches source independently.
        target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
        View view28;
        view28 = Utils.findRequiredView(source, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente' and method 'voltarEquipamentoClienteEvent'");
        target.voltarEquipamentoCliente = Utils.castView(view28, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente'", Button.class);
        voltarEquipamentoClienteView = view28;
        view28.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarEquipamentoClienteEvent();
            }
        });
        View view29;
        // avancarEquipamentoCliente is the last button that also gets an activity field.
        view29 = Utils.findRequiredView(source, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente' and method 'avancarEquipamentoClienteEvent'");
        target.avancarEquipamentoCliente = Utils.castView(view29, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente'", Button.class);
        avancarEquipamentoClienteView = view29;
        view29.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarEquipamentoClienteEvent();
            }
        });
        target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
        // servicoCobranca here and cobrancaServico earlier are two separate Spinners bound from
        // two different ids.
        target.servicoCobranca = Utils.findRequiredViewAsType(source, R.id.servicoCobranca, "field 'servicoCobranca'", Spinner.class);
        target.servicoCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.servicoCobrancaLayout, "field 'servicoCobrancaLayout'", LinearLayout.class);
        View view30;
        // From here on, the activity has no field for the view. The description names only the
        // method, and the view is held only in this binder's field for unbind.
        view30 = Utils.findRequiredView(source, R.id.avancarTesteConexao, "method 'avancarTesteConexaoEvent'");
        avancarTesteConexaoView = view30;
        view30.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avancarTesteConexaoEvent();
            }
        });
        View view31;
        // voltarEquipamento is bound here, while its avancarEquipamento counterpart was bound with
        // a field earlier.
        view31 = Utils.findRequiredView(source, R.id.voltarEquipamento, "method 'voltarEquipamentoEvent'");
        voltarEquipamentoView = view31;
        view31.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.voltarEquipamentoEvent();
            }
        });
        View view32;
        // assinarNovamente calls assinarNovamenteEvent, and the signature preview it may affect is
        // the previewAssinatura ImageView bound above.
        view32 = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
        assinarNovamenteView = view32;
        view32.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.assinarNovamenteEvent();
            }
        });
        View view33;
        // Handler names do not follow the ids here: abrirLeitorCodBarras calls abrirLeitorEvent,
        // and abrirLeitorCodBarrasMov calls abrirLeitorMovEquipEvent.
        view33 = Utils.findRequiredView(source, R.id.abrirLeitorCodBarras, "method 'abrirLeitorEvent'");
        abrirLeitorCodBarrasView = view33;
        view33.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.abrirLeitorEvent();
            }
        });
        View view34;
        view34 = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
        abrirLeitorCodBarrasMovView = view34;
        view34.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.abrirLeitorMovEquipEvent();
            }
        });
        View view35;
        // addEquipamento calls adicionaEquipamentoEvent. The id addEquipamentoCliente further down
        // calls adicionaEquipamentoClienteEvent, a separate handler.
        view35 = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
        addEquipamentoView = view35;
        view35.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.adicionaEquipamentoEvent();
            }
        });
        View view36;
        // The id movimentaMaterial calls selecionarMaterialEvent.
        view36 = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
        movimentaMaterialView = view36;
        view36.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selecionarMaterialEvent();
            }
        });
        View view37;
        // selecionarOnu gets only a click handler. The macOnu TextView and macOnuText EditText
        // bound earlier are separate views.
        view37 = Utils.findRequiredView(source, R.id.selecionarOnu, "method 'selecionarOnuEvent'");
        selecionarOnuView = view37;
        view37.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selecionarOnuEvent();
            }
        });
        View view38;
        // visualizarOS is the button, and visualizarOSAssinadaCard is the card bound earlier from
        // a different id.
        view38 = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
        visualizarOSView = view38;
        view38.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.visualizarOSEvent();
            }
        });
        View view39;
        // The id fecharAtendimento calls fecharEvent, a different handler from the
        // finalizarAtendimentoEvent bound earlier.
        view39 = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'");
        fecharAtendimentoView = view39;
        view39.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.fecharEvent();
            }
        });
        View view40;
        view40 = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
        addEquipamentoClienteView = view40;
        view40.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.adicionaEquipamentoClienteEvent();
            }
        });
        View view41;
        // verificarEquipamento and criarEquipamento below each call their own handler, and neither
        // has an activity field.
        view41 = Utils.findRequiredView(source, R.id.verificarEquipamento, "method 'verificarEquipamentoEvent'");
        verificarEquipamentoView = view41;
        view41.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.verificarEquipamentoEvent();
            }
        });
        View view42;
        // This is the last binding. Any binding added after it also needs its listener cleared in
        // unbind, or the view keeps calling the unbound activity.
        view42 = Utils.findRequiredView(source, R.id.criarEquipamento, "method 'criarEquipamentoEvent'");
        criarEquipamentoView = view42;
        view42.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.criarEquipamentoEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the check and all the clears below use one reference after the
        // field is nulled.
        FechTransfEndFibraActivity target = this.target;
        // A second unbind throws instead of doing nothing, because a null target marks the
        // bindings as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field before any clear runs marks the binder as spent from this point on.
        this.target = null;

        // Every activity field set in the constructor is nulled, including the fields of views
        // that had listeners. Those listeners are detached afterwards through the binder's own
        // fields, which still hold the views.
        target.drawer = null;
        target.toolbar = null;
        target.testeConexaoLayout = null;
        target.addImageDocumento = null;
        target.geraCobrancaLayout = null;
        target.macSelLayout = null;
        target.macTextLayout = null;
        target.modeloEquipamentoLayout = null;
        target.dadosMapeamento = null;
        target.dadosMapeamentoCard = null;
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
        target.cobrancaServico = null;
        target.fornecedorSpinner = null;
        target.equipamentosAutoComplete = null;
        target.obsFechamentoInsCon = null;
        // lacre and modeloEquipamento are nulled on the activity here, but their watchers stay
        // attached until the removals further down.
        target.lacre = null;
        target.modeloEquipamento = null;
        target.macOnuText = null;
        target.dataHoraChegada = null;
        target.descricaoCaixa = null;
        target.descricaoSaida = null;
        target.macOnu = null;
        target.caixaPreview = null;
        target.saidaPreview = null;
        target.macOnuPreview = null;
        target.sinalPreview = null;
        target.anexarImagemPreview = null;
        target.equipamentosPreview = null;
        target.materiaisPreview = null;
        target.observacaoPreview = null;
        target.errorVerificaConexao = null;
        target.errorConexaoLabel = null;
        target.equipamentosClientePreview = null;
        target.lacrePreview = null;
        target.mapeamento = null;
        target.equipamentosLista = null;
        target.materiaisLista = null;
        target.confirmadoCaixa = null;
        target.confirmadoSaida = null;
        target.confirmarCaixa = null;
        target.confirmarSaida = null;
        target.avancarImagem = null;
        target.avancarObservacaoFechamento = null;
        target.avancarDadosMapeamento = null;
        target.verficarNovamente = null;
        target.avancarEquipamento = null;
        target.voltarMaterial = null;
        target.avancarMaterial = null;
        target.voltarImagem = null;
        target.voltarObservacaoFechamento = null;
        target.voltarPreviewFechamento = null;
        target.avancarPreviewFechamento = null;
        target.finalizarAtendimento = null;
        target.alterarCaixa = null;
        target.voltarTesteConexao = null;
        target.voltarVerificaConexao = null;
        target.trocouEquipamento = null;
        target.previewAssinatura = null;
        target.alterarCaixaGuideline = null;
        target.provisionarEquipamento = null;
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
        target.servicoCobranca = null;
        // This is the last activity field. The views with no activity field are handled only in
        // the listener section that follows.
        target.servicoCobrancaLayout = null;

        // Listener views are detached in the order they were bound. Each setOnClickListener(null)
        // drops the anonymous listener that still holds the activity through the captured
        // constructor parameter.
        addImageDocumentoView.setOnClickListener(null);
        addImageDocumentoView = null;
        ((TextView) lacreView).removeTextChangedListener(lacreWatcher);
        // The removal just above needed this exact instance, so the watcher field can be cleared
        // only after it.
        lacreWatcher = null;
        lacreView = null;
        ((TextView) modeloEquipamentoView).removeTextChangedListener(modeloEquipamentoWatcher);
        // Same order as for lacre: detach using the stored watcher first, then drop both the
        // watcher and the view.
        modeloEquipamentoWatcher = null;
        modeloEquipamentoView = null;
        // After its listener is cleared, the button stays in the view hierarchy but no longer
        // calls the activity.
        confirmarCaixaView.setOnClickListener(null);
        confirmarCaixaView = null;
        confirmarSaidaView.setOnClickListener(null);
        confirmarSaidaView = null;
        avancarImagemView.setOnClickListener(null);
        avancarImagemView = null;
        avancarObservacaoFechamentoView.setOnClickListener(null);
        avancarObservacaoFechamentoView = null;
        avancarDadosMapeamentoView.setOnClickListener(null);
        avancarDadosMapeamentoView = null;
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
        alterarCaixaView.setOnClickListener(null);
        alterarCaixaView = null;
        voltarTesteConexaoView.setOnClickListener(null);
        voltarTesteConexaoView = null;
        // voltarVerificaConexao shared its handler with voltarTesteConexao but had its own
        // listener object, so it needs its own clear.
        voltarVerificaConexaoView.setOnClickListener(null);
        voltarVerificaConexaoView = null;
        trocouEquipamentoView.setOnClickListener(null);
        trocouEquipamentoView = null;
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
        // These views have no activity field, so the binder's field is the only handle this method
        // has for removing their listeners.
        avancarTesteConexaoView.setOnClickListener(null);
        avancarTesteConexaoView = null;
        voltarEquipamentoView.setOnClickListener(null);
        voltarEquipamentoView = null;
        assinarNovamenteView.setOnClickListener(null);
        assinarNovamenteView = null;
        abrirLeitorCodBarrasView.setOnClickListener(null);
        abrirLeitorCodBarrasView = null;
        abrirLeitorCodBarrasMovView.setOnClickListener(null);
        abrirLeitorCodBarrasMovView = null;
        addEquipamentoView.setOnClickListener(null);
        addEquipamentoView = null;
        movimentaMaterialView.setOnClickListener(null);
        movimentaMaterialView = null;
        selecionarOnuView.setOnClickListener(null);
        selecionarOnuView = null;
        visualizarOSView.setOnClickListener(null);
        visualizarOSView = null;
        // fecharAtendimento is detached like the others. A tap after unbind does nothing, because
        // the view no longer has a listener.
        fecharAtendimentoView.setOnClickListener(null);
        fecharAtendimentoView = null;
        addEquipamentoClienteView.setOnClickListener(null);
        addEquipamentoClienteView = null;
        verificarEquipamentoView.setOnClickListener(null);
        verificarEquipamentoView = null;
        // After this line, neither the activity nor the binder holds, through these fields, any
        // view bound here.
        criarEquipamentoView.setOnClickListener(null);
        criarEquipamentoView = null;
    }
}
