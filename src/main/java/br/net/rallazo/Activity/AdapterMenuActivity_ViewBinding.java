/*
 * ButterKnife binding for AdapterMenuActivity: the constructor finds the required drawer view in
 * source and assigns it to the activity, and unbind clears that field.
 */
package br.net.rallazo.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterMenuActivity_ViewBinding implements Unbinder {
  private AdapterMenuActivity target;

  @UiThread
  public AdapterMenuActivity_ViewBinding(AdapterMenuActivity target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMenuActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
  }
}
