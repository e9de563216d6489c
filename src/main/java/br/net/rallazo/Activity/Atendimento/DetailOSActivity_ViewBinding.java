/*
 * Connects the detail screen's layout to the fields and click handlers of a DetailOSActivity using
 * ButterKnife's lookup helpers. The constructor first lets the parent binding attach its own
 * views. It then looks up each required view by id and assigns it to the activity's field.
 * Clickable views also get a debouncing listener that forwards to an activity method. Views that
 * carry a listener are kept here as well, so unbind can later remove those listeners, clear the
 * activity fields and then call the parent's unbind, all exactly once.
 */
package br.net.rallazo.Activity.Atendimento;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailOSActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  /**
   * The bound activity; it is set to null by the first unbind, which is how a second unbind call
   * is detected.
   */
  private DetailOSActivity activity;

  /**
   * Each of these view fields exists only so unbind can remove the click listener installed on
   * that view. Most are the same object as the matching activity field; irGpsView and noteView
   * have no activity field at all.
   */
  private View loginPPoEView;

  private View senhaPPoEView;

  private View senhaEquipamentoView;

  private View telefoneCliente1View;

  private View telefoneCliente2View;

  private View finalizaOsView;

  private View iniDeslocView;

  private View fimDeslocView;

  private View iniAtivView;

  private View pausarAtivView;

  private View reverterOsView;

  private View visualizaMapeamentoView;

  private View historicoView;

  private View irGpsView;

  private View noteView;

  /**
   * Must run on the UI thread because it touches views. Each findRequired call throws
   * IllegalStateException, quoting its description string, when the id is absent from source. A
   * layout lacking any listed id therefore fails here instead of leaving a null field to fail
   * later.
   */
  @UiThread
  public DetailOSActivity_ViewBinding(DetailOSActivity target, View source) {
    // Parent bindings are set up first and the parent's unbind is called last, so the two sets
    // behave as nested layers.
    super(target, source);

    // Stored so unbind can clear this same activity; the click listeners below capture target
    // directly rather than reading this field.
    this.activity = target;

    // Display-only views: each is looked up, cast to TextView and assigned, with no listener.
    target.protocolo = Utils.findRequiredViewAsType(source, R.id.protocolo, "field 'protocolo'", TextView.class);
    target.servico = Utils.findRequiredViewAsType(source, R.id.servico, "field 'servico'", TextView.class);
    target.data_abertura = Utils.findRequiredViewAsType(source, R.id.data_abertura, "field 'data_abertura'", TextView.class);
    target.endereco = Utils.findRequiredViewAsType(source, R.id.endereco, "field 'endereco'", TextView.class);
    target.cliente = Utils.findRequiredViewAsType(source, R.id.cliente, "field 'cliente'", TextView.class);
    target.documento_cliente = Utils.findRequiredViewAsType(source, R.id.documento_cliente, "field 'documento_cliente'", TextView.class);
    target.mapeamento = Utils.findRequiredViewAsType(source, R.id.mapeamento, "field 'mapeamento'", TextView.class);
    target.nome_plano = Utils.findRequiredViewAsType(source, R.id.plano, "field 'nome_plano'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    // For clickable fields the view is looked up once, cast into the activity field, kept in a
    // binding field, and then given a listener. The description names both the field and the
    // method, so an error for a missing id mentions both.
    View view = Utils.findRequiredView(source, R.id.loginPPoE, "field 'loginPPoE' and method 'textoClicado'");
    target.loginPPoE = Utils.castView(view, R.id.loginPPoE, "field 'loginPPoE'", TextView.class);
    this.loginPPoEView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts after the first one, so rapid taps reach textoClicado once. The clicked view is passed
    // along so one handler serves all five text fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.senhaPPoE, "field 'senhaPPoE' and method 'textoClicado'");
    target.senhaPPoE = Utils.castView(view, R.id.senhaPPoE, "field 'senhaPPoE'", TextView.class);
    this.senhaPPoEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.senhaEquipamento, "field 'senhaEquipamento' and method 'textoClicado'");
    target.senhaEquipamento = Utils.castView(view, R.id.senhaEquipamento, "field 'senhaEquipamento'", TextView.class);
    this.senhaEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.telefoneCliente1, "field 'telefoneCliente1' and method 'textoClicado'");
    target.telefoneCliente1 = Utils.castView(view, R.id.telefoneCliente1, "field 'telefoneCliente1'", TextView.class);
    this.telefoneCliente1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.telefoneCliente2, "field 'telefoneCliente2' and method 'textoClicado'");
    target.telefoneCliente2 = Utils.castView(view, R.id.telefoneCliente2, "field 'telefoneCliente2'", TextView.class);
    this.telefoneCliente2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    target.lacre = Utils.findRequiredViewAsType(source, R.id.lacre, "field 'lacre'", TextView.class);
    target.dataPrevistaInicio = Utils.findRequiredViewAsType(source, R.id.dataPrevistaInicio, "field 'dataPrevistaInicio'", TextView.class);
    target.dataPrevistaFim = Utils.findRequiredViewAsType(source, R.id.dataPrevistaFim, "field 'dataPrevistaFim'", TextView.class);
    target.movimentaEstoque = Utils.findRequiredViewAsType(source, R.id.movimentaEstoque, "field 'movimentaEstoque'", TextView.class);
    target.velocidadePlano = Utils.findRequiredViewAsType(source, R.id.velocidadePlano, "field 'velocidadePlano'", TextView.class);
    target.taxaDownUplo = Utils.findRequiredViewAsType(source, R.id.taxaDownUplo, "field 'taxaDownUplo'", TextView.class);
    target.velocidadePlanoTrial = Utils.findRequiredViewAsType(source, R.id.velocidadePlanoTrial, "field 'velocidadePlanoTrial'", TextView.class);
    target.taxaDownUploTrial = Utils.findRequiredViewAsType(source, R.id.taxaDownUploTrial, "field 'taxaDownUploTrial'", TextView.class);
    // Only the id has to exist in the layout; the quoted description is used solely in the error
    // message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.finalizar_os, "field 'finaliza_os' and method 'FinalizaOSEvent'");
    target.finaliza_os = Utils.castView(view, R.id.finalizar_os, "field 'finaliza_os'", Button.class);
    this.finalizaOsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The button handlers take no argument, unlike textoClicado, so each button needs its own
        // method on the activity.
        target.FinalizaOSEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.ini_desloc, "field 'ini_desloc' and method 'iniDesloc'");
    target.ini_desloc = Utils.castView(view, R.id.ini_desloc, "field 'ini_desloc'", Button.class);
    this.iniDeslocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iniDesloc();
      }
    });
    view = Utils.findRequiredView(source, R.id.fim_desloc, "field 'fin_desloc' and method 'fimDesloc'");
    target.fin_desloc = Utils.castView(view, R.id.fim_desloc, "field 'fin_desloc'", Button.class);
    this.fimDeslocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fimDesloc();
      }
    });
    view = Utils.findRequiredView(source, R.id.ini_ativ, "field 'ini_atividade' and method 'iniAtiv'");
    target.ini_atividade = Utils.castView(view, R.id.ini_ativ, "field 'ini_atividade'", Button.class);
    this.iniAtivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iniAtiv();
      }
    });
    view = Utils.findRequiredView(source, R.id.pausar_ativ, "field 'pausa_atividade' and method 'pausarAtiv'");
    target.pausa_atividade = Utils.castView(view, R.id.pausar_ativ, "field 'pausa_atividade'", Button.class);
    this.pausarAtivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pausarAtiv();
      }
    });
    // Bound as a field only; no listener is installed on this button here.
    target.iniciar_configOnu = Utils.findRequiredViewAsType(source, R.id.iniciar_configOnu, "field 'iniciar_configOnu'", Button.class);
    view = Utils.findRequiredView(source, R.id.reverter_os, "field 'reverter_os' and method 'reverterAtendimentoEvent'");
    target.reverter_os = Utils.castView(view, R.id.reverter_os, "field 'reverter_os'", Button.class);
    this.reverterOsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reverterAtendimentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.visualizaMapeamento, "field 'visualizaMapeamento' and method 'visualizarMapeamentoEvent'");
    target.visualizaMapeamento = Utils.castView(view, R.id.visualizaMapeamento, "field 'visualizaMapeamento'", Button.class);
    this.visualizaMapeamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.visualizarMapeamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.historicoBtn, "field 'historicoBtn' and method 'irHistoricoevent'");
    // The click target here is a LinearLayout, not a Button; any View can take an OnClickListener.
    target.historicoBtn = Utils.castView(view, R.id.historicoBtn, "field 'historicoBtn'", LinearLayout.class);
    this.historicoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.irHistoricoevent();
      }
    });
    // Scroll container, loading card, spinner and the remaining layouts and text views are bound
    // without listeners.
    target.inforView = Utils.findRequiredViewAsType(source, R.id.infor_view, "field 'inforView'", ScrollView.class);
    target.loadCardView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadCardView'", CardView.class);
    target.filiaisLayout = Utils.findRequiredViewAsType(source, R.id.filiaisLayout, "field 'filiaisLayout'", LinearLayout.class);
    target.filiais = Utils.findRequiredViewAsType(source, R.id.filiais, "field 'filiais'", Spinner.class);
    target.condominioCMView = Utils.findRequiredViewAsType(source, R.id.condominioCMView, "field 'condominioCMView'", LinearLayout.class);
    target.complementoCM = Utils.findRequiredViewAsType(source, R.id.complementoCM, "field 'complementoCM'", LinearLayout.class);
    target.condominioCMTV = Utils.findRequiredViewAsType(source, R.id.condominioCM, "field 'condominioCMTV'", TextView.class);
    target.complementoText = Utils.findRequiredViewAsType(source, R.id.complementoText, "field 'complementoText'", TextView.class);
    // Method-only binding: the view gets a listener but no activity field, so irGpsView is the
    // only reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.ir, "method 'irGPSEvent'");
    this.irGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.irGPSEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.noteBtn, "method 'irNotevent'");
    this.noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.irNotevent();
      }
    });
  }

  /**
   * Clears the bindings exactly once. Because activity is nulled before any cleanup, a second
   * call, even one made during cleanup, throws IllegalStateException instead of clearing twice.
   */
  @Override
  public void unbind() {
    DetailOSActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Dropping the activity's references to its views lets those views be collected even if the
    // activity object lives on.
    target.protocolo = null;
    target.servico = null;
    target.data_abertura = null;
    target.endereco = null;
    target.cliente = null;
    target.documento_cliente = null;
    target.mapeamento = null;
    target.nome_plano = null;
    target.statusView = null;
    target.loginPPoE = null;
    target.senhaPPoE = null;
    target.senhaEquipamento = null;
    target.telefoneCliente1 = null;
    target.telefoneCliente2 = null;
    target.lacre = null;
    target.dataPrevistaInicio = null;
    target.dataPrevistaFim = null;
    target.movimentaEstoque = null;
    target.velocidadePlano = null;
    target.taxaDownUplo = null;
    target.velocidadePlanoTrial = null;
    target.taxaDownUploTrial = null;
    target.finaliza_os = null;
    target.ini_desloc = null;
    target.fin_desloc = null;
    target.ini_atividade = null;
    target.pausa_atividade = null;
    target.iniciar_configOnu = null;
    target.reverter_os = null;
    target.visualizaMapeamento = null;
    target.historicoBtn = null;
    target.inforView = null;
    target.loadCardView = null;
    target.filiaisLayout = null;
    target.filiais = null;
    target.condominioCMView = null;
    target.complementoCM = null;
    target.condominioCMTV = null;
    target.complementoText = null;

    // Removing each listener breaks the chain from view to listener to activity before the binding
    // field is nulled. These fields are non-null at this point, since every lookup in the
    // constructor either succeeded or threw.
    this.loginPPoEView.setOnClickListener(null);
    this.loginPPoEView = null;
    this.senhaPPoEView.setOnClickListener(null);
    this.senhaPPoEView = null;
    this.senhaEquipamentoView.setOnClickListener(null);
    this.senhaEquipamentoView = null;
    this.telefoneCliente1View.setOnClickListener(null);
    this.telefoneCliente1View = null;
    this.telefoneCliente2View.setOnClickListener(null);
    this.telefoneCliente2View = null;
    this.finalizaOsView.setOnClickListener(null);
    this.finalizaOsView = null;
    this.iniDeslocView.setOnClickListener(null);
    this.iniDeslocView = null;
    this.fimDeslocView.setOnClickListener(null);
    this.fimDeslocView = null;
    this.iniAtivView.setOnClickListener(null);
    this.iniAtivView = null;
    this.pausarAtivView.setOnClickListener(null);
    this.pausarAtivView = null;
    this.reverterOsView.setOnClickListener(null);
    this.reverterOsView = null;
    this.visualizaMapeamentoView.setOnClickListener(null);
    this.visualizaMapeamentoView = null;
    this.historicoView.setOnClickListener(null);
    this.historicoView = null;
    this.irGpsView.setOnClickListener(null);
    this.irGpsView = null;
    this.noteView.setOnClickListener(null);
    this.noteView = null;

    // Parent bindings are cleared last, mirroring the order used in the constructor.
    super.unbind();
  }
}
