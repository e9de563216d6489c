/*
 * Looks up the materials fragment's list and search views in the inflated layout, assigns them to
 * its fields, and nulls them on unbind.
 */
package br.net.rallazo.Activity.TabPager.Estoque;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListMateriais_ViewBinding implements Unbinder {
  private ListMateriais target;

  @UiThread
  public ListMateriais_ViewBinding(ListMateriais target, View source) {
    this.target = target;

    // Uses the same ids as the equipment binding because both fragments share one layout; a
    // missing or wrongly typed view throws here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.equipamentos, "field 'mRecyclerView'", RecyclerView.class);
    target.pesquisador = Utils.findRequiredViewAsType(source, R.id.pesquisador, "field 'pesquisador'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMateriais target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.pesquisador = null;
  }
}
