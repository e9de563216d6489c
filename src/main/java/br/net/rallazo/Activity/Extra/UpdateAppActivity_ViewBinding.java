/*
 * Binds UpdateAppActivity's updateLayout field and routes clicks on the updateApp view to
 * updateAppEvent; unbind clears the field and removes the listener. It implements Unbinder
 * directly instead of extending a parent binding, so it has no parent to call.
 */
package br.net.rallazo.Activity.Extra;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateAppActivity_ViewBinding implements Unbinder {
  private UpdateAppActivity target;

  private View updateAppView;

  @UiThread
  public UpdateAppActivity_ViewBinding(UpdateAppActivity target, View source) {
    this.target = target;

    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.updateLayout, "field 'updateLayout'", ConstraintLayout.class);

    updateAppView = Utils.findRequiredView(source, R.id.updateApp, "method 'updateAppEvent'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap calls updateAppEvent only once.
    updateAppView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.updateAppEvent();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAppActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.updateLayout = null;

    // Removing the listener and dropping the view reference means the view no longer holds the
    // activity through the click handler.
    updateAppView.setOnClickListener(null);
    updateAppView = null;
  }
}
