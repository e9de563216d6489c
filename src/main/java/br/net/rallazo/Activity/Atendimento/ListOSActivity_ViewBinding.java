/*
 * Binds ListOSActivity's tab and viewPager fields to their views after the parent binding has run.
 * On unbind it clears them once and then clears the parent's bindings.
 */
package br.net.rallazo.Activity.Atendimento;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class ListOSActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  private ListOSActivity target;

  @UiThread
  public ListOSActivity_ViewBinding(ListOSActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ListOSActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;

    super.unbind();
  }
}
