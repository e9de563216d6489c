/*
 * Binds the views of a FechInstFibraActivity layout to that activity, and wires their events to
 * it. The constructor looks up each needed view in the supplied root by resource id and stores it
 * in a field of the activity. It also attaches click or text-change listeners that forward each
 * event to a named method on the activity. Views that get a listener are also kept in this
 * object's own fields, with the exact TextWatcher instances, so that unbind can detach what the
 * constructor attached. Callers must build this on the UI thread and then call unbind at most
 * once. Unbind clears every activity field set here and removes every listener; a second call
 * throws.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds two kinds of state: the activity being bound, and a private reference to each view that
 * received a listener. Views that are only looked up and stored in the activity need no field
 * here, because unbind can clear them through the activity itself.
 */
public class FechInstFibraActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set back to null by unbind. Unbind uses a null value to detect a
   * repeated call, so nothing else should clear it.
   */
  private FechInstFibraActivity target;

  /**
   * Kept so unbind can remove the click listener from this view after the activity's own reference
   * to it has been nulled.
   */
  private View viewAddImageDocumento;

  /**
   * The exact watcher added to the lacre field. removeTextChangedListener matches by instance, so
   * a new watcher built in unbind would not detach this one.
   */
  private TextWatcher viewLacreTextWatcher;

  /**
   * Declared as View rather than EditText, so unbind casts it to TextView before removing the
   * watcher. That cast holds because EditText extends TextView.
   */
  private View viewLacre;

  /**
   * Same role as the lacre watcher field, for the modeloEquipamento field. The two watchers are
   * separate objects even though they call the same handler.
   */
  private TextWatcher viewModeloEquipamentoTextWatcher;

  private View viewModeloEquipamento;

  /**
   * Watcher for the qualidadeSinal field. Unlike the other two, it forwards from onTextChanged
   * rather than afterTextChanged.
   */
  private TextWatcher viewQualidadeSinalTextWatcher;

  private View viewQualidadeSinal;

  /**
   * Each View field from here down pairs with one listener set in the constructor. Each one is
   * detached and nulled in unbind, so adding a listener means adding both a field and its cleanup.
   */
  private View viewConfirmarCaixa;

  private View viewConfirmarSaida;

  private View viewAvancarImagem;

  private View viewAvancarObservacaoFechamento;

  private View viewAvancarAtivarPlano;

  private View viewVerficarNovamente;

  private View viewAvancarEquipamento;

  private View viewVoltarMaterial;

  private View viewAvancarMaterial;

  private View viewVoltarImagem;

  private View viewVoltarObservacaoFechamento;

  private View viewVoltarPreviewFechamento;

  private View viewAvancarPreviewFechamento;

  private View viewFinalizarAtendimento;

  private View viewAlterarCaixa;

  private View viewVisualizarOS;

  private View viewFecharAtendimento;

  private View viewVoltarEquipamento;

  private View viewProvisionarEquipamento;

  private View viewVoltarTemMovimentacaoMaterial;

  private View viewAvancarTemMovimentacaoMaterial;

  private View viewVoltarTemMovimentacao;

  private View viewAvancarTemMovimentacao;

  private View viewImportarMacPpoe;

  /**
   * Unlike most fields above, this view has no matching activity field. It is looked up only to
   * receive a click listener, so this reference is the sole way unbind can reach it.
   */
  private View viewAddEquipamento;

  private View viewAvancarTesteConexao;

  private View viewAssinarNovamente;

  private View viewTesteVelocidade;

  private View viewTesteConectividade;

  private View viewSelecionarOnu;

  private View viewAbrirLeitorCodBarras;

  private View viewAbrirLeitorCodBarrasMov;

  private View viewMovimentaMaterial;

  private View viewReprovisionar;

  /**
   * Must run on the main thread, because it reads and changes views. Each lookup throws if its id
   * is missing from source or if the view has an unexpected class. So a layout change that removes
   * or retypes any referenced view makes binding fail at once, not later at first use.
   */
  @UiThread
  public FechInstFibraActivity_ViewBinding(final FechInstFibraActivity target, View source) {
    // Stored before any lookup. If a lookup below throws, this object is left half built, and
    // unbind is never expected to run on it.
    this.target = target;

    // Reused for every view that gets both a field and a listener. It is first looked up untyped,
    // so the same reference can be cast for the activity field and also stored here as a plain
    // View.
    View view;
    // Reused for the three watchers. Each new watcher is copied into its own field before the
    // variable is overwritten by the next one.
    TextWatcher textWatcher;
    // Finds the view by id and checks its class in one call. The quoted text only feeds the
    // exception message when the view is absent or of another type.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.testeConexaoLayout = Utils.findRequiredViewAsType(source, R.id.testeConexaoLayout, "field 'testeConexaoLayout'", LinearLayout.class);
    // Looked up untyped first, because the same view needs both a typed activity field and a click
    // listener. The description names both the field and the method, for the error message.
    view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
    // The cast throws if the view found under this id is not a LinearLayout. The untyped reference
    // still goes on to receive the listener.
    target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
    viewAddImageDocumento = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted work
    // again. That gate is shared by all such listeners. So a quick double tap calls the handler
    // once, and a tap on a second bound button in the same moment is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the only click handler here that receives the tapped view. All the others are
        // called with no arguments.
        target.addImageDocumentoEvent(v);
      }
    });
    target.equiClientLay = Utils.findRequiredViewAsType(source, R.id.equiClientLay, "field 'equiClientLay'", LinearLayout.class);
    target.macSelLayout = Utils.findRequiredViewAsType(source, R.id.macSelLayout, "field 'macSelLayout'", LinearLayout.class);
    target.macTextLayout = Utils.findRequiredViewAsType(source, R.id.macTextLayout, "field 'macTextLayout'", LinearLayout.class);
    target.modeloEquipamentoLayout = Utils.findRequiredViewAsType(source, R.id.modeloEquipamentoLayout, "field 'modeloEquipamentoLayout'", LinearLayout.class);
    target.dadosMapeamento = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamento'", LinearLayout.class);
    // The layout id and the activity field have different names. Renaming either one means
    // changing the id constant and the field assignment separately, and leaving the quoted
    // description to match the field.
    target.instalacaoConluidaCard = Utils.findRequiredViewAsType(source, R.id.instalacaoConluida, "field 'instalacaoConluidaCard'", CardView.class);
    target.verificaConexaoCard = Utils.findRequiredViewAsType(source, R.id.verificaConexao, "field 'verificaConexaoCard'", CardView.class);
    target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
    target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
    target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
    target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
    target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
    target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
    target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
    // The field name differs from its layout id. The cast requires the view under that id to be a
    // GridLayout.
    target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
    target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
    // The layout id has no suffix, but the view must be a Spinner or the cast throws.
    target.fornecedorSpinner = Utils.findRequiredViewAsType(source, R.id.fornecedor, "field 'fornecedorSpinner'", Spinner.class);
    // Despite the id's name, the view is cast to AutoCompleteTextView. A real Spinner under this
    // id would make binding fail.
    target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
    target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
    // First of two fields that share one text handler. Like the button bindings, it needs the
    // untyped view for both the typed field and the watcher.
    view = Utils.findRequiredView(source, R.id.lacre, "field 'lacre' and method 'lacreModeloEquipamentoChanged'");
    target.lacre = Utils.castView(view, R.id.lacre, "field 'lacre'", EditText.class);
    viewLacre = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // As the handler's AFTER_TEXT_CHANGED asks, it runs once the edit is applied. For
        // example, typing a third character into a field holding "AB" passes "ABC".
        // onTextChanged and beforeTextChanged are left empty and do nothing.
        target.lacreModeloEquipamentoChanged(s);
      }
    };
    // Saved before the local variable is reused for the next watcher. After reassignment, this
    // field is the only reference unbind can pass to removeTextChangedListener.
    viewLacreTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // Bound to the same handler as lacre, through a second, separate watcher instance. So each
    // field can be detached on its own in unbind.
    view = Utils.findRequiredView(source, R.id.modeloEquipamento, "field 'modeloEquipamento' and method 'lacreModeloEquipamentoChanged'");
    target.modeloEquipamento = Utils.castView(view, R.id.modeloEquipamento, "field 'modeloEquipamento'", EditText.class);
    viewModeloEquipamento = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The same handler is bound to the lacre field. Both fields call
        // lacreModeloEquipamentoChanged with their edited text, so the handler cannot tell from
        // its argument alone which of the two fields changed.
        target.lacreModeloEquipamentoChanged(s);
      }
    };
    // Saved for unbind, for the same reason as the lacre watcher above.
    viewModeloEquipamentoTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // This field's handler is a different method from the one the two fields above share. Its
    // watcher uses a different callback.
    view = Utils.findRequiredView(source, R.id.qualidadeSinal, "field 'qualidadeSinal' and method 'qualidadeSinalChanged'");
    target.qualidadeSinal = Utils.castView(view, R.id.qualidadeSinal, "field 'qualidadeSinal'", EditText.class);
    viewQualidadeSinal = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // As the handler's TEXT_CHANGED asks, this passes the text with the edit applied, so
        // qualidadeSinalChanged sees the value just typed.
        target.qualidadeSinalChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    // Saved for unbind; the variable is not reused after this point.
    viewQualidadeSinalTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // From here to the first button, each view is only stored in the activity, with no listener.
    // Unbind just sets these fields to null.
    target.macOnuText = Utils.findRequiredViewAsType(source, R.id.macOnuText, "field 'macOnuText'", EditText.class);
    target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
    target.descricaoCaixa = Utils.findRequiredViewAsType(source, R.id.descricaoCaixa, "field 'descricaoCaixa'", TextView.class);
    target.descricaoSaida = Utils.findRequiredViewAsType(source, R.id.descricaoSaida, "field 'descricaoSaida'", TextView.class);
    target.macOnu = Utils.findRequiredViewAsType(source, R.id.macOnu, "field 'macOnu'", TextView.class);
    target.caixaPreview = Utils.findRequiredViewAsType(source, R.id.caixaPreview, "field 'caixaPreview'", TextView.class);
    target.saidaPreview = Utils.findRequiredViewAsType(source, R.id.saidaPreview, "field 'saidaPreview'", TextView.class);
    target.macOnuPreview = Utils.findRequiredViewAsType(source, R.id.macOnuPreview, "field 'macOnuPreview'", TextView.class);
    target.sinalPreview = Utils.findRequiredViewAsType(source, R.id.sinalPreview, "field 'sinalPreview'", TextView.class);
    target.lacrePreview = Utils.findRequiredViewAsType(source, R.id.lacrePreview, "field 'lacrePreview'", TextView.class);
    target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
    target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
    target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
    target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
    target.errorVerificaConexao = Utils.findRequiredViewAsType(source, R.id.errorVerificaConexao, "field 'errorVerificaConexao'", TextView.class);
    target.errorConexaoLabel = Utils.findRequiredViewAsType(source, R.id.errorConexaoLabel, "field 'errorConexaoLabel'", TextView.class);
    target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
    target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
    target.confirmadoCaixa = Utils.findRequiredViewAsType(source, R.id.confirmadoCaixa, "field 'confirmadoCaixa'", ImageView.class);
    target.confirmadoSaida = Utils.findRequiredViewAsType(source, R.id.confirmadoSaida, "field 'confirmadoSaida'", ImageView.class);
    // Each button from here follows the same sequence: untyped lookup, cast to Button for the
    // activity field, keep the view for unbind, then attach a debouncing click listener.
    view = Utils.findRequiredView(source, R.id.confirmarCaixa, "field 'confirmarCaixa' and method 'confirmarCaixaEvent'");
    target.confirmarCaixa = Utils.castView(view, R.id.confirmarCaixa, "field 'confirmarCaixa'", Button.class);
    viewConfirmarCaixa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler gets no view argument. Any state it needs must come from the activity's own
        // fields bound above.
        target.confirmarCaixaEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmarSaida, "field 'confirmarSaida' and method 'confirmarSaidaEvent'");
    target.confirmarSaida = Utils.castView(view, R.id.confirmarSaida, "field 'confirmarSaida'", Button.class);
    viewConfirmarSaida = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmarSaidaEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
    target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
    viewAvancarImagem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarImagemEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
    target.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
    viewAvancarObservacaoFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarObservacaoFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano' and method 'avancarAtivarPlanoEvent'");
    target.avancarAtivarPlano = Utils.castView(view, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano'", Button.class);
    viewAvancarAtivarPlano = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarAtivarPlanoEvent();
      }
    });
    // The field and id use one spelling and the handler another. Each must stay exactly as
    // written, because lookup and dispatch are by those exact names.
    view = Utils.findRequiredView(source, R.id.verficarNovamente, "field 'verficarNovamente' and method 'verificarNovamenteEvent'");
    target.verficarNovamente = Utils.castView(view, R.id.verficarNovamente, "field 'verficarNovamente'", Button.class);
    viewVerficarNovamente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verificarNovamenteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'");
    target.avancarEquipamento = Utils.castView(view, R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
    viewAvancarEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarEquipamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarMaterial, "field 'voltarMaterial' and method 'voltarMaterialEvent'");
    target.voltarMaterial = Utils.castView(view, R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
    viewVoltarMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarMaterialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'");
    target.avancarMaterial = Utils.castView(view, R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
    viewAvancarMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarMaterialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
    target.voltarImagem = Utils.castView(view, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
    viewVoltarImagem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarImagemEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
    target.voltarObservacaoFechamento = Utils.castView(view, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
    viewVoltarObservacaoFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarObservacaoFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
    target.voltarPreviewFechamento = Utils.castView(view, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
    viewVoltarPreviewFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarPreviewFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
    target.avancarPreviewFechamento = Utils.castView(view, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
    viewAvancarPreviewFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarPreviewFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
    target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
    viewFinalizarAtendimento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finalizarAtendimentoEvent();
      }
    });
    // Bound like the other buttons. Its handler, alterarCaixaEvent, is called on each click that
    // gets past the debounce.
    view = Utils.findRequiredView(source, R.id.alterarCaixa, "field 'alterarCaixa' and method 'alterarCaixaEvent'");
    target.alterarCaixa = Utils.castView(view, R.id.alterarCaixa, "field 'alterarCaixa'", Button.class);
    viewAlterarCaixa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.alterarCaixaEvent();
      }
    });
    // These two buttons are stored in the activity but get no listener here, so any click behavior
    // for them must be set by the activity itself.
    target.voltarTesteConexao = Utils.findRequiredViewAsType(source, R.id.voltarTesteConexao, "field 'voltarTesteConexao'", Button.class);
    target.voltarVerificaConexao = Utils.findRequiredViewAsType(source, R.id.voltarVerificaConexao, "field 'voltarVerificaConexao'", Button.class);
    view = Utils.findRequiredView(source, R.id.visualizarOS, "field 'visualizarOS' and method 'visualizarOSEvent'");
    target.visualizarOS = Utils.castView(view, R.id.visualizarOS, "field 'visualizarOS'", Button.class);
    viewVisualizarOS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.visualizarOSEvent();
      }
    });
    // The click handler's name does not follow the field name. Searching for the field alone will
    // not find the method that runs.
    view = Utils.findRequiredView(source, R.id.fecharAtendimento, "field 'fecharAtendimento' and method 'fecharEvent'");
    target.fecharAtendimento = Utils.castView(view, R.id.fecharAtendimento, "field 'fecharAtendimento'", Button.class);
    viewFecharAtendimento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fecharEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarEquipamento, "field 'voltarEquipamento' and method 'voltarEquipamentoEvent'");
    target.voltarEquipamento = Utils.castView(view, R.id.voltarEquipamento, "field 'voltarEquipamento'", Button.class);
    viewVoltarEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarEquipamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.provisionarEquipamento, "field 'provisionarEquipamento' and method 'provisionarEquipamentoEvent'");
    target.provisionarEquipamento = Utils.castView(view, R.id.provisionarEquipamento, "field 'provisionarEquipamento'", Button.class);
    viewProvisionarEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.provisionarEquipamentoEvent();
      }
    });
    // Plain lookups; the two card views are typed as CardView, so the layout must use that class
    // under these ids.
    target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
    target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
    target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'");
    target.voltarTemMovimentacaoMaterial = Utils.castView(view, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
    viewVoltarTemMovimentacaoMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarTemMovimentacaoMaterialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'");
    target.avancarTemMovimentacaoMaterial = Utils.castView(view, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
    viewAvancarTemMovimentacaoMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarTemMovimentacaoMaterialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'");
    target.voltarTemMovimentacao = Utils.castView(view, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
    viewVoltarTemMovimentacao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarTemMovimentacaoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'");
    target.avancarTemMovimentacao = Utils.castView(view, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
    viewAvancarTemMovimentacao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarTemMovimentacaoEvent();
      }
    });
    // Both radio groups and their four buttons are only stored; no listener is attached here. So
    // selection changes reach the activity only through listeners it adds itself.
    target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
    target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
    target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
    target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
    target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
    target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
    // The field, id and handler names are each spelled as shown, and all three must match their
    // declarations for binding to compile and run.
    view = Utils.findRequiredView(source, R.id.importarMacPpoe, "field 'importarMacPpoe' and method 'importarMacPppoeEvent'");
    target.importarMacPpoe = Utils.castView(view, R.id.importarMacPpoe, "field 'importarMacPpoe'", Button.class);
    viewImportarMacPpoe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.importarMacPppoeEvent();
      }
    });
    // Method-only binding: the view is needed just for its click listener, so it is neither cast
    // nor stored in the activity. It still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
    viewAddEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adicionaEquipamentoEvent();
      }
    });
    // Same method-only pattern. The activity has no field for this view, and the one kept here is
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.avancarTesteConexao, "method 'avancarTesteEvent'");
    viewAvancarTesteConexao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarTesteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
    viewAssinarNovamente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assinarNovamenteEvent();
      }
    });
    // Method-only binding; each accepted click calls iniciarTesteVelocidade on the activity.
    view = Utils.findRequiredView(source, R.id.testeVelocidade, "method 'iniciarTesteVelocidade'");
    viewTesteVelocidade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iniciarTesteVelocidade();
      }
    });
    // Method-only binding for the connectivity test trigger. It is debounced like every other
    // click listener here.
    view = Utils.findRequiredView(source, R.id.testeConectividade, "method 'iniciarTesteConectividade'");
    viewTesteConectividade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iniciarTesteConectividade();
      }
    });
    view = Utils.findRequiredView(source, R.id.selecionarOnu, "method 'selecionarOnuEvent'");
    viewSelecionarOnu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecionarOnuEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarras, "method 'abrirLeitorEvent'");
    viewAbrirLeitorCodBarras = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.abrirLeitorEvent();
      }
    });
    // A second, separate reader trigger bound to a different handler from the one just above.
    view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
    viewAbrirLeitorCodBarrasMov = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.abrirLeitorMovEquipEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
    viewMovimentaMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecionarMaterialEvent();
      }
    });
    // Last binding. After this, every view field and listener that unbind expects has been set,
    // provided no lookup above threw.
    view = Utils.findRequiredView(source, R.id.reprovisionar, "method 'reprovisionarEquipamentoEvent'");
    viewReprovisionar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reprovisionarEquipamentoEvent();
      }
    });
  }

  /**
   * Callers must invoke this at most once. Subclasses that override it must call this version, as
   * the CallSuper annotation requires. It clears the activity's view fields first, and then
   * detaches every listener this object attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the rest of the method can keep using the activity after this.target is
    // cleared.
    FechInstFibraActivity target = this.target;
    // A null target means unbind has already run, or this object was never fully built. Either
    // way, a second pass would hit null view fields below, so it stops here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call is caught by the check above even if
    // something below throws.
    this.target = null;

    // Each activity field set in the constructor is set back to null here. Afterwards the activity
    // no longer holds these views and must not use them without binding again.
    target.drawer = null;
    target.toolbar = null;
    target.testeConexaoLayout = null;
    target.addImageDocumento = null;
    target.equiClientLay = null;
    target.macSelLayout = null;
    target.macTextLayout = null;
    target.modeloEquipamentoLayout = null;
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
    target.fornecedorSpinner = null;
    target.equipamentosAutoComplete = null;
    target.obsFechamentoInsCon = null;
    target.lacre = null;
    target.modeloEquipamento = null;
    target.qualidadeSinal = null;
    target.macOnuText = null;
    target.dataHoraChegada = null;
    target.descricaoCaixa = null;
    target.descricaoSaida = null;
    target.macOnu = null;
    target.caixaPreview = null;
    target.saidaPreview = null;
    target.macOnuPreview = null;
    target.sinalPreview = null;
    target.lacrePreview = null;
    target.anexarImagemPreview = null;
    target.equipamentosPreview = null;
    target.materiaisPreview = null;
    target.observacaoPreview = null;
    target.errorVerificaConexao = null;
    target.errorConexaoLabel = null;
    target.equipamentosLista = null;
    target.materiaisLista = null;
    target.confirmadoCaixa = null;
    target.confirmadoSaida = null;
    target.confirmarCaixa = null;
    target.confirmarSaida = null;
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
    target.alterarCaixa = null;
    target.voltarTesteConexao = null;
    target.voltarVerificaConexao = null;
    target.visualizarOS = null;
    target.fecharAtendimento = null;
    target.voltarEquipamento = null;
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
    // Last activity field; the method-only views never had activity fields, so they have none to
    // clear.
    target.importarMacPpoe = null;

    // Listener removal uses this object's own view references, because the activity's copies were
    // just nulled. Setting the click listener to null stops taps from reaching the activity.
    viewAddImageDocumento.setOnClickListener(null);
    viewAddImageDocumento = null;
    ((TextView) viewLacre).removeTextChangedListener(viewLacreTextWatcher);
    // The watcher is first removed from the field using the stored instance. Then both references
    // are dropped.
    viewLacreTextWatcher = null;
    viewLacre = null;
    ((TextView) viewModeloEquipamento).removeTextChangedListener(viewModeloEquipamentoTextWatcher);
    // Detached by the same instance that was added; a fresh watcher would not match.
    viewModeloEquipamentoTextWatcher = null;
    viewModeloEquipamento = null;
    ((TextView) viewQualidadeSinal).removeTextChangedListener(viewQualidadeSinalTextWatcher);
    // Removing this watcher ends calls to qualidadeSinalChanged from this field.
    viewQualidadeSinalTextWatcher = null;
    viewQualidadeSinal = null;
    // The button views follow the same pattern: clear the listener, then drop the reference kept
    // in this object.
    viewConfirmarCaixa.setOnClickListener(null);
    viewConfirmarCaixa = null;
    viewConfirmarSaida.setOnClickListener(null);
    viewConfirmarSaida = null;
    viewAvancarImagem.setOnClickListener(null);
    viewAvancarImagem = null;
    viewAvancarObservacaoFechamento.setOnClickListener(null);
    viewAvancarObservacaoFechamento = null;
    viewAvancarAtivarPlano.setOnClickListener(null);
    viewAvancarAtivarPlano = null;
    viewVerficarNovamente.setOnClickListener(null);
    viewVerficarNovamente = null;
    viewAvancarEquipamento.setOnClickListener(null);
    viewAvancarEquipamento = null;
    viewVoltarMaterial.setOnClickListener(null);
    viewVoltarMaterial = null;
    viewAvancarMaterial.setOnClickListener(null);
    viewAvancarMaterial = null;
    viewVoltarImagem.setOnClickListener(null);
    viewVoltarImagem = null;
    viewVoltarObservacaoFechamento.setOnClickListener(null);
    viewVoltarObservacaoFechamento = null;
    viewVoltarPreviewFechamento.setOnClickListener(null);
    viewVoltarPreviewFechamento = null;
    viewAvancarPreviewFechamento.setOnClickListener(null);
    viewAvancarPreviewFechamento = null;
    viewFinalizarAtendimento.setOnClickListener(null);
    viewFinalizarAtendimento = null;
    viewAlterarCaixa.setOnClickListener(null);
    viewAlterarCaixa = null;
    viewVisualizarOS.setOnClickListener(null);
    viewVisualizarOS = null;
    viewFecharAtendimento.setOnClickListener(null);
    viewFecharAtendimento = null;
    viewVoltarEquipamento.setOnClickListener(null);
    viewVoltarEquipamento = null;
    viewProvisionarEquipamento.setOnClickListener(null);
    viewProvisionarEquipamento = null;
    viewVoltarTemMovimentacaoMaterial.setOnClickListener(null);
    viewVoltarTemMovimentacaoMaterial = null;
    viewAvancarTemMovimentacaoMaterial.setOnClickListener(null);
    viewAvancarTemMovimentacaoMaterial = null;
    viewVoltarTemMovimentacao.setOnClickListener(null);
    viewVoltarTemMovimentacao = null;
    viewAvancarTemMovimentacao.setOnClickListener(null);
    viewAvancarTemMovimentacao = null;
    viewImportarMacPpoe.setOnClickListener(null);
    viewImportarMacPpoe = null;
    // The method-only views are reached only through these fields, so this is the one place their
    // listeners can be removed.
    viewAddEquipamento.setOnClickListener(null);
    viewAddEquipamento = null;
    viewAvancarTesteConexao.setOnClickListener(null);
    viewAvancarTesteConexao = null;
    viewAssinarNovamente.setOnClickListener(null);
    viewAssinarNovamente = null;
    viewTesteVelocidade.setOnClickListener(null);
    viewTesteVelocidade = null;
    viewTesteConectividade.setOnClickListener(null);
    viewTesteConectividade = null;
    viewSelecionarOnu.setOnClickListener(null);
    viewSelecionarOnu = null;
    viewAbrirLeitorCodBarras.setOnClickListener(null);
    viewAbrirLeitorCodBarras = null;
    viewAbrirLeitorCodBarrasMov.setOnClickListener(null);
    viewAbrirLeitorCodBarrasMov = null;
    viewMovimentaMaterial.setOnClickListener(null);
    viewMovimentaMaterial = null;
    // After this final removal, no listener attached by the constructor remains on any view.
    viewReprovisionar.setOnClickListener(null);
    viewReprovisionar = null;
  }
}
