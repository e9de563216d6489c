/*
 * Connects CalendarioActivity's view fields to the views in the layout and routes clicks on the
 * agenda button to IrAgendaEvent. unbind reverses this, nulls the fields and removes the listener,
 * and it may run only once per binding.
 */
package br.net.rallazo.Activity.Atendimento;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CalendarioActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  private CalendarioActivity target;

  private View viewIrAgenda;

  @UiThread
  public CalendarioActivity_ViewBinding(final CalendarioActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarioMes, "field 'calendarView'", CalendarView.class);
    target.visualizacaoCalendario = Utils.findRequiredViewAsType(source, R.id.visualizacaoCalendario, "field 'visualizacaoCalendario'", CardView.class);
    view = Utils.findRequiredView(source, R.id.irAgenda, "field 'irAgenda' and method 'IrAgendaEvent'");
    target.irAgenda = Utils.castView(view, R.id.irAgenda, "field 'irAgenda'", FloatingActionButton.class);
    viewIrAgenda = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts the agenda screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.IrAgendaEvent();
      }
    });
    target.listaAtendimentos = Utils.findRequiredViewAsType(source, R.id.listaAtendimentos, "field 'listaAtendimentos'", RecyclerView.class);
  }

  /**
   * A second call throws because the target has already been cleared; CalendarioActivity calls it
   * once, from onDestroy.
   */
  @Override
  public void unbind() {
    CalendarioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.visualizacaoCalendario = null;
    target.irAgenda = null;
    target.listaAtendimentos = null;

    // The click listener is removed because it captures the activity, so the retained view no
    // longer holds a reference to it.
    viewIrAgenda.setOnClickListener(null);
    viewIrAgenda = null;

    super.unbind();
  }
}
