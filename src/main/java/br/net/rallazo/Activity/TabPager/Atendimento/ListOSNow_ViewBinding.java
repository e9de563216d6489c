/*
 * Binds ListOSNow.mRecyclerView to the listOS view in source with an optional lookup, so a layout
 * without that view leaves the field null instead of throwing.
 */
package br.net.rallazo.Activity.TabPager.Atendimento;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListOSNow_ViewBinding implements Unbinder {
  private ListOSNow target;

  @UiThread
  public ListOSNow_ViewBinding(ListOSNow target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.listOS, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOSNow target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
