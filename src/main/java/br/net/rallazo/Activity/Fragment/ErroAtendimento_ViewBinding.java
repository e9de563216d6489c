/*
 * Fills ErroAtendimento's four view fields from the inflated layout by id and type, and unbind
 * nulls them again.
 */
package br.net.rallazo.Activity.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ErroAtendimento_ViewBinding implements Unbinder {
  private ErroAtendimento target;

  @UiThread
  public ErroAtendimento_ViewBinding(ErroAtendimento target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.tituloTV = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'tituloTV'", TextView.class);
    target.erroTV = Utils.findRequiredViewAsType(source, R.id.erro, "field 'erroTV'", TextView.class);
    target.motivoTV = Utils.findRequiredViewAsType(source, R.id.motivo, "field 'motivoTV'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErroAtendimento target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tituloTV = null;
    target.erroTV = null;
    target.motivoTV = null;
    target.ok = null;
  }
}
