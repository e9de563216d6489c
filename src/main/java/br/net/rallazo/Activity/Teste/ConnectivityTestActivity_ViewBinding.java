/*
 * Binds the activity's views for ButterKnife. The constructor looks up each id under source, casts
 * the view to the field's type, assigns it to the matching field of target, then hooks the start
 * button's click to iniciaTesteEvent. unbind reverses this by nulling each field and the click
 * listener. It runs once, from ConnectivityTestActivity.onDestroy through the Unbinder returned by
 * ButterKnife.bind.
 */
package br.net.rallazo.Activity.Teste;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConnectivityTestActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  private ConnectivityTestActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after target.iniciarTeste is
   * nulled.
   */
  private View iniciarTesteView;

  @UiThread
  public ConnectivityTestActivity_ViewBinding(final ConnectivityTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout mismatch fails during onCreate rather than as a later null.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inforTeste = Utils.findRequiredViewAsType(source, R.id.inforTeste, "field 'inforTeste'", LinearLayout.class);
    target.internetImg = Utils.findRequiredViewAsType(source, R.id.internetImg, "field 'internetImg'", ImageView.class);
    target.logoVero = Utils.findRequiredViewAsType(source, R.id.logoVero, "field 'logoVero'", ImageView.class);
    target.imgRoteador = Utils.findRequiredViewAsType(source, R.id.imgRoteador, "field 'imgRoteador'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtAcaoAtual = Utils.findRequiredViewAsType(source, R.id.txtAcaoAtual, "field 'txtAcaoAtual'", TextView.class);
    target.statusWifi = Utils.findRequiredViewAsType(source, R.id.statusWifi, "field 'statusWifi'", TextView.class);
    target.statusNomeRede = Utils.findRequiredViewAsType(source, R.id.statusNomeRede, "field 'statusNomeRede'", TextView.class);
    target.statusPotencia = Utils.findRequiredViewAsType(source, R.id.statusPotencia, "field 'statusPotencia'", TextView.class);
    target.statusConexaoVero = Utils.findRequiredViewAsType(source, R.id.statusConexaoVero, "field 'statusConexaoVero'", TextView.class);
    target.statusConexaoInternet = Utils.findRequiredViewAsType(source, R.id.statusConexaoInternet, "field 'statusConexaoInternet'", TextView.class);
    target.txtSugestao = Utils.findRequiredViewAsType(source, R.id.txtSugestao, "field 'txtSugestao'", TextView.class);
    target.conexaoRoteador = Utils.findRequiredView(source, R.id.conexaoRoteador, "field 'conexaoRoteador'");
    target.conexaoInternet = Utils.findRequiredView(source, R.id.conexaoInternet, "field 'conexaoInternet'");
    target.conexaoVero = Utils.findRequiredView(source, R.id.conexaoVero, "field 'conexaoVero'");
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.iniciarTeste, "field 'iniciarTeste' and method 'iniciaTesteEvent'");
    target.iniciarTeste = Utils.castView(view, R.id.iniciarTeste, "field 'iniciarTeste'", Button.class);
    iniciarTesteView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap starts only one test.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.iniciaTesteEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectivityTestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.toolbar = null;
    target.inforTeste = null;
    target.internetImg = null;
    target.logoVero = null;
    target.imgRoteador = null;
    target.progressBar = null;
    target.txtAcaoAtual = null;
    target.statusWifi = null;
    target.statusNomeRede = null;
    target.statusPotencia = null;
    target.statusConexaoVero = null;
    target.statusConexaoInternet = null;
    target.txtSugestao = null;
    target.conexaoRoteador = null;
    target.conexaoInternet = null;
    target.conexaoVero = null;
    target.iniciarTeste = null;

    // Removing the listener drops the button's reference back to target.
    iniciarTesteView.setOnClickListener(null);
    iniciarTesteView = null;
  }
}
