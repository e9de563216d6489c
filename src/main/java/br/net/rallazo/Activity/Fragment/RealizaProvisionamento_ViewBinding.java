/*
 * Binds twenty view fields of RealizaProvisionamento from an inflated layout, each looked up by id
 * and checked against the expected widget type. These include the serial, Wi-Fi and MAC inputs,
 * the scanner and action buttons, the progress and result layouts, and the ONT section. unbind
 * nulls the same twenty fields and clears the stored target. Calling unbind a second time throws.
 */
package br.net.rallazo.Activity.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RealizaProvisionamento_ViewBinding implements Unbinder {
  /**
   * The target stays set while the bindings are live, and a null value marks that unbind has
   * already run.
   */
  private RealizaProvisionamento target;

  /**
   * Each lookup throws if its id is missing from source or resolves to a view of another type,
   * naming the field in the message. Because of this, a layout must contain all twenty ids for
   * construction to succeed.
   */
  @UiThread
  public RealizaProvisionamento_ViewBinding(RealizaProvisionamento target, View source) {
    this.target = target;

    target.serialEquipamento = Utils.findRequiredViewAsType(source, R.id.serialEquipamento, "field 'serialEquipamento'", EditText.class);
    target.ssidWifi = Utils.findRequiredViewAsType(source, R.id.ssidWifi, "field 'ssidWifi'", EditText.class);
    target.senhaWifi = Utils.findRequiredViewAsType(source, R.id.senhaWifi, "field 'senhaWifi'", EditText.class);
    target.tipoEquipamento = Utils.findRequiredViewAsType(source, R.id.tipoEquipamento, "field 'tipoEquipamento'", Spinner.class);
    target.respostaProvisionamento = Utils.findRequiredViewAsType(source, R.id.respostaProvisionamento, "field 'respostaProvisionamento'", TextView.class);
    target.abrirLeitorSerial = Utils.findRequiredViewAsType(source, R.id.abrirLeitorSerial, "field 'abrirLeitorSerial'", Button.class);
    // This field is bound to the view with id confirmar, not to an id with the field's own name,
    // so renaming that id in the layout breaks this binding.
    target.realizaProvisionamento = Utils.findRequiredViewAsType(source, R.id.confirmar, "field 'realizaProvisionamento'", Button.class);
    target.cancelar = Utils.findRequiredViewAsType(source, R.id.cancelar, "field 'cancelar'", Button.class);
    target.progresso = Utils.findRequiredViewAsType(source, R.id.progresso, "field 'progresso'", LinearLayout.class);
    target.resultado = Utils.findRequiredViewAsType(source, R.id.resultado, "field 'resultado'", LinearLayout.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
    target.layoutPrimario = Utils.findRequiredViewAsType(source, R.id.layoutPrimario, "field 'layoutPrimario'", LinearLayout.class);
    // This lookup is typed as CardView from androidx, so the layout must use that widget class for
    // the view with this id.
    target.cardFragment = Utils.findRequiredViewAsType(source, R.id.cardFragment, "field 'cardFragment'", CardView.class);
    target.ssidWifiLabel = Utils.findRequiredViewAsType(source, R.id.ssidWifiLabel, "field 'ssidWifiLabel'", TextView.class);
    target.senhaWifiLabel = Utils.findRequiredViewAsType(source, R.id.senhaWifiLabel, "field 'senhaWifiLabel'", TextView.class);
    target.macEquipamentoLabel = Utils.findRequiredViewAsType(source, R.id.macEquipamentoLabel, "field 'macEquipamentoLabel'", TextView.class);
    target.macEquipamento = Utils.findRequiredViewAsType(source, R.id.macEquipamento, "field 'macEquipamento'", EditText.class);
    target.abrirLeitorMac = Utils.findRequiredViewAsType(source, R.id.abrirLeitorMac, "field 'abrirLeitorMac'", Button.class);
    target.layoutONT = Utils.findRequiredViewAsType(source, R.id.layoutONT, "field 'layoutONT'", LinearLayout.class);
    target.tipoONT = Utils.findRequiredViewAsType(source, R.id.tipoONT, "field 'tipoONT'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealizaProvisionamento target = this.target;
    // The target is copied and nulled before the fields are cleared, so any later unbind fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialEquipamento = null;
    target.ssidWifi = null;
    target.senhaWifi = null;
    target.tipoEquipamento = null;
    target.respostaProvisionamento = null;
    target.abrirLeitorSerial = null;
    target.realizaProvisionamento = null;
    target.cancelar = null;
    target.progresso = null;
    target.resultado = null;
    target.ok = null;
    target.layoutPrimario = null;
    target.cardFragment = null;
    target.ssidWifiLabel = null;
    target.senhaWifiLabel = null;
    target.macEquipamentoLabel = null;
    target.macEquipamento = null;
    target.abrirLeitorMac = null;
    target.layoutONT = null;
    target.tipoONT = null;
  }
}
