/*
 * Passes the selected spinner position to FechRetiradaActivity through onRemovalItemSelected when
 * that activity is the stored Context. With any other context, or null, a selection does nothing.
 */
package br.net.rallazo.Adapter.category;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;

public class RemovalSelectionListener implements AdapterView.OnItemSelectedListener {

    private final Context context;

    public RemovalSelectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (context instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) context).onRemovalItemSelected(position);
        }

    }

    /**
     * There is no callback when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
