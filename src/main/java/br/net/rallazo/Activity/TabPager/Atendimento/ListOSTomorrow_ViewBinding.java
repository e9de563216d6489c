/*
 * Binds ListOSTomorrow.mRecyclerView to the listOS view in source; the lookup is optional, so a
 * missing view leaves the field null.
 */
package br.net.rallazo.Activity.TabPager.Atendimento;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListOSTomorrow_ViewBinding implements Unbinder {
  private ListOSTomorrow target;

  @UiThread
  public ListOSTomorrow_ViewBinding(ListOSTomorrow target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.listOS, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOSTomorrow target = this.target;
    // Clearing target makes this method usable once; a repeated unbind throws
    // IllegalStateException rather than nulling the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
