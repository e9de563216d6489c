/*
 * Assigns MinhaAgendaActivity's recycler field from the listAtendimentos view after the parent
 * binding has run; unbind clears that field before handing off to the parent's unbind.
 */
package br.net.rallazo.Activity.Atendimento;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.internal.Utils;

public class MinhaAgendaActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  private MinhaAgendaActivity target;

  @UiThread
  public MinhaAgendaActivity_ViewBinding(MinhaAgendaActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listAtendimentos, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MinhaAgendaActivity target = this.target;
    // The target is dropped on the first unbind, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
