/*
 * Forwards spinner selections to onRadioItemSelected when the stored Context is
 * FechInstRadioActivity, FechSupRadioActivity, FechMigraRadioActivity or
 * FechTransfEndRadioActivity. Its checks mirror RadioSelectionDispatcher and differ only in the
 * callback invoked.
 */
package br.net.rallazo.Adapter.radio;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;

public class RadioSelectionListener implements AdapterView.OnItemSelectedListener {

    private final Context context;

    public RadioSelectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Each instanceof test runs independently of the others. The position passed on is the
        // zero-based adapter index that Android supplies, unchanged.
        if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).onRadioItemSelected(position);
        }
        if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).onRadioItemSelected(position);
        }
        if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).onRadioItemSelected(position);
        }
        if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).onRadioItemSelected(position);
        }
    }

    /**
     * The activity receives nothing when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
