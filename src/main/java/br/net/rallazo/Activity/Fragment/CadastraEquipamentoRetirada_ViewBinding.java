/*
 * Looks up the six views of CadastraEquipamentoRetirada by id in the inflated layout and stores
 * them in its package-private fields. unbind clears them again. Each lookup is required, so a
 * missing id or a view of the wrong class fails during binding, in the constructor, instead of at
 * first use in the fragment.
 */
package br.net.rallazo.Activity.Fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CadastraEquipamentoRetirada_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind. Its null state is how a repeated unbind is detected.
   */
  private CadastraEquipamentoRetirada target;

  @UiThread
  public CadastraEquipamentoRetirada_ViewBinding(CadastraEquipamentoRetirada target, View source) {
    this.target = target;

    target.macEquipamento = Utils.findRequiredViewAsType(source, R.id.macEquipamento, "field 'macEquipamento'", EditText.class);
    target.tipoEquipamentoAutoComplete = Utils.findRequiredViewAsType(source, R.id.tipoEquipamentoAutoComplete, "field 'tipoEquipamentoAutoComplete'", AutoCompleteTextView.class);
    target.tipoEquipamentoView = Utils.findRequiredViewAsType(source, R.id.tipoEquipamentoView, "field 'tipoEquipamentoView'", TextView.class);
    target.abrirLeitor = Utils.findRequiredViewAsType(source, R.id.abrirLeitorCodBarras, "field 'abrirLeitor'", Button.class);
    target.confirmar = Utils.findRequiredViewAsType(source, R.id.confirmar, "field 'confirmar'", Button.class);
    target.cancelar = Utils.findRequiredViewAsType(source, R.id.cancelar, "field 'cancelar'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CadastraEquipamentoRetirada target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, setupCatalogoAdapter and setupSapAdapter skip their work if a list
    // response arrives later, because tipoEquipamentoAutoComplete is null.
    target.macEquipamento = null;
    target.tipoEquipamentoAutoComplete = null;
    target.tipoEquipamentoView = null;
    target.abrirLeitor = null;
    target.confirmar = null;
    target.cancelar = null;
  }
}
