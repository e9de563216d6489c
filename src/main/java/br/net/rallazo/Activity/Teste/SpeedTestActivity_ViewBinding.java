/*
 * Binds SpeedTestActivity's view fields to the views in its layout by id and connects the start
 * button's click to iniciarTesteEvent. ButterKnife.bind in the activity constructs it and returns
 * it as the Unbinder that the activity keeps. unbind reverses every assignment and may be called
 * only once; after it, the activity's view fields are null.
 */
package br.net.rallazo.Activity.Teste;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class SpeedTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call fails its check.
   */
  private SpeedTestActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity's field has been
   * cleared.
   */
  private View iniciarTesteView;

  @UiThread
  public SpeedTestActivity_ViewBinding(final SpeedTestActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inforTeste = Utils.findRequiredViewAsType(source, R.id.inforTeste, "field 'inforTeste'", LinearLayout.class);
    target.minPing = Utils.findRequiredViewAsType(source, R.id.minPing, "field 'minPing'", TextView.class);
    target.mediaPing = Utils.findRequiredViewAsType(source, R.id.mediaPing, "field 'mediaPing'", TextView.class);
    target.maxDonwload = Utils.findRequiredViewAsType(source, R.id.maxDonwload, "field 'maxDonwload'", TextView.class);
    target.mediaDownload = Utils.findRequiredViewAsType(source, R.id.mediaDownload, "field 'mediaDownload'", TextView.class);
    target.maxUpload = Utils.findRequiredViewAsType(source, R.id.maxUpload, "field 'maxUpload'", TextView.class);
    target.mediaUpload = Utils.findRequiredViewAsType(source, R.id.mediaUpload, "field 'mediaUpload'", TextView.class);
    target.txtAcaoAtual = Utils.findRequiredViewAsType(source, R.id.txtAcaoAtual, "field 'txtAcaoAtual'", TextView.class);
    target.pingLabel = Utils.findRequiredViewAsType(source, R.id.pingLabel, "field 'pingLabel'", TextView.class);
    target.downLabel = Utils.findRequiredViewAsType(source, R.id.downLabel, "field 'downLabel'", TextView.class);
    target.upLabel = Utils.findRequiredViewAsType(source, R.id.upLabel, "field 'upLabel'", TextView.class);
    target.statusWifi = Utils.findRequiredViewAsType(source, R.id.statusWifi, "field 'statusWifi'", TextView.class);
    target.nomeRede = Utils.findRequiredViewAsType(source, R.id.nomeRede, "field 'nomeRede'", TextView.class);
    target.potenciaWifi = Utils.findRequiredViewAsType(source, R.id.potenciaWifi, "field 'potenciaWifi'", TextView.class);
    target.progressPing = Utils.findRequiredViewAsType(source, R.id.progressPing, "field 'progressPing'", CustomGauge.class);
    target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progressDownload, "field 'progressDownload'", CustomGauge.class);
    target.progressUpload = Utils.findRequiredViewAsType(source, R.id.progressUpload, "field 'progressUpload'", CustomGauge.class);
    // The button is looked up once and serves both as the field and as the click source; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iniciarTeste, "field 'iniciarTeste' and method 'iniciarTesteEvent'");
    target.iniciarTeste = Utils.castView(view, R.id.iniciarTeste, "field 'iniciarTeste'", MaterialButton.class);
    iniciarTesteView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a fast double tap calls iniciarTesteEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iniciarTesteEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedTestActivity target = this.target;
    // Reads the local copy, so the field can be cleared next while the bindings below still go to
    // the right activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.toolbar = null;
    target.inforTeste = null;
    target.minPing = null;
    target.mediaPing = null;
    target.maxDonwload = null;
    target.mediaDownload = null;
    target.maxUpload = null;
    target.mediaUpload = null;
    target.txtAcaoAtual = null;
    target.pingLabel = null;
    target.downLabel = null;
    target.upLabel = null;
    target.statusWifi = null;
    target.nomeRede = null;
    target.potenciaWifi = null;
    target.progressPing = null;
    target.progressDownload = null;
    target.progressUpload = null;
    target.iniciarTeste = null;

    // Removing the listener drops the view's reference, through the anonymous listener, to the
    // activity.
    iniciarTesteView.setOnClickListener(null);
    iniciarTesteView = null;
  }
}
