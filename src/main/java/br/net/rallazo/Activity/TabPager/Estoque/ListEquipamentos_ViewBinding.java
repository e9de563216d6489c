/*
 * Assigns the fragment's RecyclerView and search EditText from the views with ids equipamentos and
 * pesquisador, and nulls both on unbind.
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

public class ListEquipamentos_ViewBinding implements Unbinder {
  private ListEquipamentos target;

  @UiThread
  public ListEquipamentos_ViewBinding(ListEquipamentos target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, so a layout without these views fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.equipamentos, "field 'mRecyclerView'", RecyclerView.class);
    target.pesquisador = Utils.findRequiredViewAsType(source, R.id.pesquisador, "field 'pesquisador'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListEquipamentos target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.pesquisador = null;
  }
}
