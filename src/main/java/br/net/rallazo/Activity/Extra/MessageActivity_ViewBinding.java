/*
 * Assigns MessageActivity's viewPager and messageRecycler fields from the views with the matching
 * ids once the parent binding has run; findRequiredViewAsType fails if a view is absent or of
 * another type. Unbind clears both fields, then calls the parent's unbind.
 */
package br.net.rallazo.Activity.Extra;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.internal.Utils;

public class MessageActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.messageRecycler, "field 'messageRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // The target was cleared on the first unbind, so a repeated call throws here.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.viewPager = null;
    target.messageRecycler = null;

    super.unbind();
  }
}
