/*
 * Connects a FechMigraRadioActivity to the widgets of its layout and routes taps on them to the
 * activity. The constructor looks up each view by resource id under a root view and checks its
 * widget type. It stores most of them in the activity's fields and attaches debounced click
 * listeners that call the activity's event methods. Views that get a listener are also kept in
 * this object's own fields, so unbind() can detach those listeners after it has cleared the
 * activity's fields. The constructor runs once on the UI thread before the activity reads any
 * bound field, and unbind() may run only once after that, because a second call throws.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Radio;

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
 * As a ButterKnife Unbinder, its one cleanup hook is unbind(). Its state is the activity reference
 * plus one View for each click binding, and none of it changes between the constructor and
 * unbind().
 */
public class FechMigraRadioActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() sets it to null and tests for that value
   * to reject a second call.
   */
  private FechMigraRadioActivity target;

  /**
   * Each of these view fields holds the exact View that received a click listener. unbind() needs
   * them because it has already nulled the activity's fields before it removes listeners, and some
   * clickable views have no activity field at all.
   */
  private View viewAddImageDocumento;

  private View viewAvancarImagem;

  private View viewAvancarObservacaoFechamento;

  private View viewAvancarDadosMapeamento;

  /**
   * Named after the activity field verficarNovamente as it is spelled there. Its listener calls
   * verificarNovamenteEvent, which is spelled differently, and both names must match the
   * activity's members exactly.
   */
  private View viewVerficarNovamente;

  private View viewAvancarEquipamento;

  private View viewVoltarMaterial;

  private View viewAvancarMaterial;

  private View viewVoltarEquipamento;

  private View viewVoltarObservacaoFechamento;

  private View viewVoltarPreviewFechamento;

  private View viewAvancarPreviewFechamento;

  private View viewFinalizarAtendimento;

  private View viewVoltarEquipamentoCliente;

  private View viewAvancarEquipamentoCliente;

  private View viewVoltarImagem;

  private View viewVerificarEquipamento;

  private View viewCriarEquipamento;

  private View viewVoltarTemMovimentacaoMaterial;

  private View viewAvancarTemMovimentacaoMaterial;

  private View viewVoltarTemMovimentacao;

  private View viewAvancarTemMovimentacao;

  private View viewVoltarTemMovimentacaoEquiCliente;

  private View viewAvancarTemMovimentacaoEquiCliente;

  private View viewAvancarTesteConexao;

  private View viewAssinarNovamente;

  /**
   * From here on, these fields back views that are bound only for their click handler. The
   * activity keeps no field for them, so this object holds the only reference used to clear their
   * listeners.
   */
  private View viewAddEquipamento;

  private View viewMovimentaMaterial;

  private View viewAbrirLeitorCodBarrasMov;

  private View viewAddEquipamentoCliente;

  private View viewSelecionarInterface;

  private View viewVisualizarOS;

  /**
   * The close control. It calls fecharEvent and is separate from the finalizarAtendimento button
   * bound in the constructor.
   */
  private View viewFecharAtendimento;

  /**
   * Every lookup under source goes through ButterKnife's required-view helpers. These throw
   * IllegalStateException with the quoted description if an id is missing from the layout or the
   * view is not of the expected class. A layout that lacks any one of these ids therefore fails
   * here, and the fields assigned before the failing lookup stay set on the activity.
   */
  @UiThread
  public FechMigraRadioActivity_ViewBinding(FechMigraRadioActivity target, View source) {
    // Kept so unbind() can reach the same activity to clear its fields. The listeners below
    // capture the constructor parameter directly, not this field.
    this.target = target;

    // findRequiredViewAsType combines the lookup and the class check. The description string only
    // appears in an error message, naming the activity field that could not be bound.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.testeConexaoLayout = Utils.findRequiredViewAsType(source, R.id.testeConexaoLayout, "field 'testeConexaoLayout'", LinearLayout.class);
    // One local is reused for every click binding. Each step assigns it inside the castView
    // argument, so the raw View is saved for the listener while the cast result goes to the
    // activity field.
    View view;
    // The description names both the field and the handler method, so a missing-id error explains
    // both uses. castView then requires the view to be a LinearLayout even though it is only used
    // for its click.
    target.addImageDocumento = Utils.castView(view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'"), R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
    // Saved before the listener is set, so unbind() can later detach exactly the listener added
    // here.
    viewAddImageDocumento = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier click
    // is still pending on the main thread. The suppression flag is shared by all such listeners,
    // so two quick taps, even on two different controls here, reach the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the one handler that receives the tapped View. Every other handler in this class
        // takes no argument and ignores v.
        target.addImageDocumentoEvent(v);
      }
    });
    // The id dadosMapeamento1 goes to the LinearLayout field dadosMapeamento, while the id
    // dadosMapeamento goes to dadosMapeamentoCard below. If the two ids were swapped, castView
    // would throw at bind time, because a CardView is not a LinearLayout.
    target.dadosMapeamento = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento1, "field 'dadosMapeamento'", LinearLayout.class);
    // This and the next nine lines bind the step cards as CardView. The class check fails for any
    // other container type declared under these ids.
    target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamentoCard'", CardView.class);
    target.verificaConexaoCard = Utils.findRequiredViewAsType(source, R.id.verificaConexao, "field 'verificaConexaoCard'", CardView.class);
    target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
    target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
    target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
    target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
    target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
    target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
    target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
    target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
    // The layout id gridDocumentos is stored in the field gridImagens. The ids and field names do
    // not need to match, only the widget class does.
    target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
    // These four selectors must be Spinner instances in the layout. No selection listener is
    // attached here.
    target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
    target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
    target.repetidora = Utils.findRequiredViewAsType(source, R.id.repetidora, "field 'repetidora'", Spinner.class);
    target.gateway = Utils.findRequiredViewAsType(source, R.id.gateway, "field 'gateway'", Spinner.class);
    // The id equipamentosSpinner is bound as an AutoCompleteTextView, not a Spinner. The layout
    // must declare that class, or a subclass of it, under this id, or the cast check throws.
    target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
    // An EditText, so the activity can read typed text from it. No text watcher is attached here.
    target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
    // This line and the following TextViews are display-only bindings with no listeners. They
    // cover the arrival time, the preview fields and the connection error labels.
    target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
    target.sinalPreview = Utils.findRequiredViewAsType(source, R.id.sinalPreview, "field 'sinalPreview'", TextView.class);
    target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
    target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
    target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
    target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
    target.errorVerificaConexao = Utils.findRequiredViewAsType(source, R.id.errorVerificaConexao, "field 'errorVerificaConexao'", TextView.class);
    target.errorConexaoLabel = Utils.findRequiredViewAsType(source, R.id.errorConexaoLabel, "field 'errorConexaoLabel'", TextView.class);
    target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
    target.interfacePreview = Utils.findRequiredViewAsType(source, R.id.interfacePreview, "field 'interfacePreview'", TextView.class);
    // The three RecyclerView lists are bound as plain views. Adapters and layout managers are not
    // set here.
    target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
    target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
    target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
    // Button bindings start here. Each one uses the same sequence: look up, check it is a Button,
    // store it in the activity field, store the raw View here, then attach a debounced listener
    // that calls the named event method.
    target.avancarImagem = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'"), R.id.avancarImagem, "field 'avancarImagem'", Button.class);
    viewAvancarImagem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped View v is ignored. avancarImagemEvent and the handlers after it take no
        // parameters.
        target.avancarImagemEvent();
      }
    });
    target.avancarObservacaoFechamento = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'"), R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
    viewAvancarObservacaoFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarObservacaoFechamentoEvent();
      }
    });
    target.avancarDadosMapeamento = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento' and method 'avancarDadosMapeamentoEvent'"), R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento'", Button.class);
    viewAvancarDadosMapeamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarDadosMapeamentoEvent();
      }
    });
    // The field and id use the spelling verficarNovamente, but the handler is
    // verificarNovamenteEvent. Renaming either member on the activity breaks this class, because
    // it refers to both directly.
    target.verficarNovamente = Utils.castView(view = Utils.findRequiredView(source, R.id.verficarNovamente, "field 'verficarNovamente' and method 'verificarNovamenteEvent'"), R.id.verficarNovamente, "field 'verficarNovamente'", Button.class);
    viewVerficarNovamente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verificarNovamenteEvent();
      }
    });
    target.avancarEquipamento = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'"), R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
    viewAvancarEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarEquipamentoEvent();
      }
    });
    // The voltar/avancar pairs bind both directions of a step to separate activity methods. A tap
    // on one never calls the other.
    target.voltarMaterial = Utils.castView(view = Utils.findRequiredView(source, R.id.voltarMaterial, "field 'voltarMaterial' and method 'voltarMaterialEvent'"), R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
    viewVoltarMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarMaterialEvent();
      }
    });
    target.avancarMaterial = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'"), R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
    viewAvancarMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarMaterialEvent();
      }
    });
    target.voltarEquipamento = Utils.castView(view = Utils.findRequiredView(source, R.id.voltarEquipamento, "field 'voltarEquipamento' and method 'voltarEquipamentoEvent'"), R.id.voltarEquipamento, "field 'voltarEquipamento'", Button.class);
    viewVoltarEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarEquipamentoEvent();
      }
    });
    target.voltarObservacaoFechamento = Utils.castView(view = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'"), R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
    viewVoltarObservacaoFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarObservacaoFechamentoEvent();
      }
    });
    target.voltarPreviewFechamento = Utils.castView(view = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'"), R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
    viewVoltarPreviewFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarPreviewFechamentoEvent();
      }
    });
    target.avancarPreviewFechamento = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'"), R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
    viewAvancarPreviewFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarPreviewFechamentoEvent();
      }
    });
    // finalizarAtendimento and fecharAtendimento further down are separate controls with separate
    // handlers: finalizarAtendimentoEvent and fecharEvent.
    target.finalizarAtendimento = Utils.castView(view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'"), R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
    viewFinalizarAtendimento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finalizarAtendimentoEvent();
      }
    });
    target.voltarEquipamentoCliente = Utils.castView(view = Utils.findRequiredView(source, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente' and method 'voltarEquipamentoClienteEvent'"), R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente'", Button.class);
    viewVoltarEquipamentoCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarEquipamentoClienteEvent();
      }
    });
    target.avancarEquipamentoCliente = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente' and method 'avancarEquipamentoClienteEvent'"), R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente'", Button.class);
    viewAvancarEquipamentoCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarEquipamentoClienteEvent();
      }
    });
    target.voltarImagem = Utils.castView(view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'"), R.id.voltarImagem, "field 'voltarImagem'", Button.class);
    viewVoltarImagem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarImagemEvent();
      }
    });
    // These two Buttons are bound with no click listener. unbind() only nulls their fields and
    // leaves any listener set on them from other code untouched.
    target.voltarTesteConexao = Utils.findRequiredViewAsType(source, R.id.voltarTesteConexao, "field 'voltarTesteConexao'", Button.class);
    target.voltarVerificaConexao = Utils.findRequiredViewAsType(source, R.id.voltarVerificaConexao, "field 'voltarVerificaConexao'", Button.class);
    // verificarEquipamento and criarEquipamento are stored as Buttons and also routed to their own
    // event methods.
    target.verificarEquipamento = Utils.castView(view = Utils.findRequiredView(source, R.id.verificarEquipamento, "field 'verificarEquipamento' and method 'verificarEquipamentoEvent'"), R.id.verificarEquipamento, "field 'verificarEquipamento'", Button.class);
    viewVerificarEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verificarEquipamentoEvent();
      }
    });
    target.criarEquipamento = Utils.castView(view = Utils.findRequiredView(source, R.id.criarEquipamento, "field 'criarEquipamento' and method 'criarEquipamentoEvent'"), R.id.criarEquipamento, "field 'criarEquipamento'", Button.class);
    viewCriarEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.criarEquipamentoEvent();
      }
    });
    // previewAssinatura must be an ImageView and obtendoDados a ProgressBar. Neither has a
    // listener here.
    target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
    target.obtendoDados = Utils.findRequiredViewAsType(source, R.id.obtendoDados, "field 'obtendoDados'", ProgressBar.class);
    // These three cards group the yes/no movement questions for equipment, material and client
    // equipment. Each one has the voltar/avancar button pair that is bound next.
    target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
    target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
    target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
    // The Material question step: back and forward buttons bound to
    // voltarTemMovimentacaoMaterialEvent and avancarTemMovimentacaoMaterialEvent.
    target.voltarTemMovimentacaoMaterial = Utils.castView(view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'"), R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
    viewVoltarTemMovimentacaoMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarTemMovimentacaoMaterialEvent();
      }
    });
    target.avancarTemMovimentacaoMaterial = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'"), R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
    viewAvancarTemMovimentacaoMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarTemMovimentacaoMaterialEvent();
      }
    });
    // The question step without a suffix uses voltarTemMovimentacaoEvent and
    // avancarTemMovimentacaoEvent. Its radio controls are groupSimNao, simMov and naoMov.
    target.voltarTemMovimentacao = Utils.castView(view = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'"), R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
    viewVoltarTemMovimentacao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarTemMovimentacaoEvent();
      }
    });
    target.avancarTemMovimentacao = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'"), R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
    viewAvancarTemMovimentacao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarTemMovimentacaoEvent();
      }
    });
    // The client-equipment question step uses the EquiCliente suffix for its buttons, handlers and
    // radio controls.
    target.voltarTemMovimentacaoEquiCliente = Utils.castView(view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente' and method 'voltarTemMovimentacaoEquiClienteEvent'"), R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente'", Button.class);
    viewVoltarTemMovimentacaoEquiCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voltarTemMovimentacaoEquiClienteEvent();
      }
    });
    target.avancarTemMovimentacaoEquiCliente = Utils.castView(view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente' and method 'avancarTemMovimentacaoEquiClienteEvent'"), R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente'", Button.class);
    viewAvancarTemMovimentacaoEquiCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarTemMovimentacaoEquiClienteEvent();
      }
    });
    // The three RadioGroups and their sim/nao RadioButtons are only found and type-checked. No
    // checked-change listener is attached, so this class reacts to none of their selection
    // changes.
    target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
    target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
    target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
    target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
    target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
    target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
    target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
    target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
    target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
    // From here on, views are bound only for their click. findRequiredView is used without a cast
    // because no field needs a type, so any View class is accepted. The description mentions only
    // the handler method.
    view = Utils.findRequiredView(source, R.id.avancarTesteConexao, "method 'avancarTesteConexaoEvent'");
    viewAvancarTesteConexao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avancarTesteConexaoEvent();
      }
    });
    // Routes the assinarNovamente control to assinarNovamenteEvent. Like the other click-only
    // views, it is reachable from this class only through viewAssinarNovamente.
    view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
    viewAssinarNovamente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assinarNovamenteEvent();
      }
    });
    // The id addEquipamento calls adicionaEquipamentoEvent. The id and method names differ, and
    // only the method name has to exist on the activity.
    view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
    viewAddEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adicionaEquipamentoEvent();
      }
    });
    // The id movimentaMaterial calls selecionarMaterialEvent, not a method named after the id.
    view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
    viewMovimentaMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecionarMaterialEvent();
      }
    });
    // The id abrirLeitorCodBarrasMov calls abrirLeitorMovEquipEvent.
    view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
    viewAbrirLeitorCodBarrasMov = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.abrirLeitorMovEquipEvent();
      }
    });
    // The id addEquipamentoCliente calls adicionaEquipamentoClienteEvent, the client-side
    // counterpart of addEquipamento.
    view = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
    viewAddEquipamentoCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adicionaEquipamentoClienteEvent();
      }
    });
    // The id selecionarInterface calls selecionaInterfaceEvent.
    view = Utils.findRequiredView(source, R.id.selecionarInterface, "method 'selecionaInterfaceEvent'");
    viewSelecionarInterface = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecionaInterfaceEvent();
      }
    });
    // The id visualizarOS calls visualizarOSEvent. It is separate from the visualizarOSAssinada
    // card bound earlier, which has no listener.
    view = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
    viewVisualizarOS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.visualizarOSEvent();
      }
    });
    // The id fecharAtendimento calls fecharEvent. This is the last binding, so every required id
    // has been checked once the constructor returns.
    view = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'");
    viewFecharAtendimento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fecharEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared right away while the activity is still reachable
    // for the clearing steps below.
    FechMigraRadioActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so cleanup runs
    // only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work. If a later step throws, the binding still counts as
    // released, and another call fails here instead of repeating the cleanup.
    this.target = null;

    // After these assignments, any activity code that reads a bound field gets null. Such code
    // must not run after unbind().
    target.drawer = null;
    target.toolbar = null;
    target.testeConexaoLayout = null;
    // addImageDocumento is cleared here together with the other fields. Its listener stays
    // attached until viewAddImageDocumento is processed below.
    target.addImageDocumento = null;
    target.dadosMapeamento = null;
    target.dadosMapeamentoCard = null;
    target.verificaConexaoCard = null;
    target.imagensFechamentoCard = null;
    target.movimentaEquipamentosCard = null;
    target.movimentaMateriaisCard = null;
    target.observacaoFechamentoCard = null;
    target.previewFechamentoCard = null;
    target.assinaturaFechamentoCard = null;
    target.movimentaEquipamentosClienteCard = null;
    target.visualizarOSAssinadaCard = null;
    target.gridImagens = null;
    target.tipoFechamento = null;
    target.equipamentoCliente = null;
    target.repetidora = null;
    target.gateway = null;
    target.equipamentosAutoComplete = null;
    target.obsFechamentoInsCon = null;
    target.dataHoraChegada = null;
    target.sinalPreview = null;
    target.anexarImagemPreview = null;
    target.equipamentosPreview = null;
    target.materiaisPreview = null;
    target.observacaoPreview = null;
    target.errorVerificaConexao = null;
    target.errorConexaoLabel = null;
    target.equipamentosClientePreview = null;
    target.interfacePreview = null;
    target.equipamentosLista = null;
    target.materiaisLista = null;
    target.equipamentosClienteLista = null;
    target.avancarImagem = null;
    target.avancarObservacaoFechamento = null;
    target.avancarDadosMapeamento = null;
    target.verficarNovamente = null;
    target.avancarEquipamento = null;
    target.voltarMaterial = null;
    target.avancarMaterial = null;
    target.voltarEquipamento = null;
    target.voltarObservacaoFechamento = null;
    target.voltarPreviewFechamento = null;
    target.avancarPreviewFechamento = null;
    target.finalizarAtendimento = null;
    target.voltarEquipamentoCliente = null;
    target.avancarEquipamentoCliente = null;
    target.voltarImagem = null;
    // These two Buttons had no listener from this class, so nulling the fields is all the cleanup
    // they get.
    target.voltarTesteConexao = null;
    target.voltarVerificaConexao = null;
    target.verificarEquipamento = null;
    target.criarEquipamento = null;
    target.previewAssinatura = null;
    target.obtendoDados = null;
    target.temMovimentacaoEquipamentoCard = null;
    target.temMovimentacaoMaterialCard = null;
    target.temMovimentacaoEquipamentoClienteCard = null;
    target.voltarTemMovimentacaoMaterial = null;
    target.avancarTemMovimentacaoMaterial = null;
    target.voltarTemMovimentacao = null;
    target.avancarTemMovimentacao = null;
    target.voltarTemMovimentacaoEquiCliente = null;
    target.avancarTemMovimentacaoEquiCliente = null;
    // The radio controls had no listeners attached here, so clearing their fields is their entire
    // cleanup.
    target.groupSimNaoMaterial = null;
    target.simMovMaterial = null;
    target.naoMovMaterial = null;
    target.groupSimNao = null;
    target.simMov = null;
    target.naoMov = null;
    target.groupSimNaoEquiCliente = null;
    target.simMovEquiCliente = null;
    target.naoMovEquiCliente = null;

    // Each listener holds the activity through the captured constructor parameter. Detaching it
    // stops a view that outlives unbind() from keeping the activity reachable or calling its event
    // methods. The field is then nulled so this object drops the view as well.
    viewAddImageDocumento.setOnClickListener(null);
    viewAddImageDocumento = null;
    viewAvancarImagem.setOnClickListener(null);
    viewAvancarImagem = null;
    viewAvancarObservacaoFechamento.setOnClickListener(null);
    viewAvancarObservacaoFechamento = null;
    viewAvancarDadosMapeamento.setOnClickListener(null);
    viewAvancarDadosMapeamento = null;
    viewVerficarNovamente.setOnClickListener(null);
    viewVerficarNovamente = null;
    viewAvancarEquipamento.setOnClickListener(null);
    viewAvancarEquipamento = null;
    viewVoltarMaterial.setOnClickListener(null);
    viewVoltarMaterial = null;
    viewAvancarMaterial.setOnClickListener(null);
    viewAvancarMaterial = null;
    viewVoltarEquipamento.setOnClickListener(null);
    viewVoltarEquipamento = null;
    viewVoltarObservacaoFechamento.setOnClickListener(null);
    viewVoltarObservacaoFechamento = null;
    viewVoltarPreviewFechamento.setOnClickListener(null);
    viewVoltarPreviewFechamento = null;
    viewAvancarPreviewFechamento.setOnClickListener(null);
    viewAvancarPreviewFechamento = null;
    // finalizarAtendimento loses both its activity field, cleared above, and its listener here.
    // After that its View is referenced by neither object.
    viewFinalizarAtendimento.setOnClickListener(null);
    viewFinalizarAtendimento = null;
    viewVoltarEquipamentoCliente.setOnClickListener(null);
    viewVoltarEquipamentoCliente = null;
    viewAvancarEquipamentoCliente.setOnClickListener(null);
    viewAvancarEquipamentoCliente = null;
    viewVoltarImagem.setOnClickListener(null);
    viewVoltarImagem = null;
    viewVerificarEquipamento.setOnClickListener(null);
    viewVerificarEquipamento = null;
    viewCriarEquipamento.setOnClickListener(null);
    viewCriarEquipamento = null;
    viewVoltarTemMovimentacaoMaterial.setOnClickListener(null);
    viewVoltarTemMovimentacaoMaterial = null;
    viewAvancarTemMovimentacaoMaterial.setOnClickListener(null);
    viewAvancarTemMovimentacaoMaterial = null;
    viewVoltarTemMovimentacao.setOnClickListener(null);
    viewVoltarTemMovimentacao = null;
    viewAvancarTemMovimentacao.setOnClickListener(null);
    viewAvancarTemMovimentacao = null;
    viewVoltarTemMovimentacaoEquiCliente.setOnClickListener(null);
    viewVoltarTemMovimentacaoEquiCliente = null;
    viewAvancarTemMovimentacaoEquiCliente.setOnClickListener(null);
    viewAvancarTemMovimentacaoEquiCliente = null;
    // Listener-only views from here on. These stored Views are the only handle this class ever had
    // on them, so this is the one place their listeners are removed.
    viewAvancarTesteConexao.setOnClickListener(null);
    viewAvancarTesteConexao = null;
    viewAssinarNovamente.setOnClickListener(null);
    viewAssinarNovamente = null;
    viewAddEquipamento.setOnClickListener(null);
    viewAddEquipamento = null;
    viewMovimentaMaterial.setOnClickListener(null);
    viewMovimentaMaterial = null;
    viewAbrirLeitorCodBarrasMov.setOnClickListener(null);
    viewAbrirLeitorCodBarrasMov = null;
    viewAddEquipamentoCliente.setOnClickListener(null);
    viewAddEquipamentoCliente = null;
    viewSelecionarInterface.setOnClickListener(null);
    viewSelecionarInterface = null;
    viewVisualizarOS.setOnClickListener(null);
    viewVisualizarOS = null;
    // Last step. After this, the binding holds no references and cannot be used again: another
    // unbind() call throws at the target check.
    viewFecharAtendimento.setOnClickListener(null);
    viewFecharAtendimento = null;
  }
}
