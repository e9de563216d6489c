/*
 * Forwards spinner selections through onRadioDispatchedItemSelected to the four Radio activities:
 * FechInstRadio, FechSupRadio, FechMigraRadio and FechTransfEndRadio. It tests the same types as
 * RadioSelectionListener but calls a different method, so an activity that attaches both to
 * separate spinners can tell which one fired.
 */
package br.net.rallazo.Adapter.radio;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;

public class RadioSelectionDispatcher implements AdapterView.OnItemSelectedListener {

    private final Context context;

    public RadioSelectionDispatcher(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // These are separate ifs, so every test runs on each selection. A context that is none
            // of the four types, or null, gets no call.
            if (context instanceof FechInstRadioActivity) {
                ((FechInstRadioActivity) context).onRadioDispatchedItemSelected(position);
            }
            if (context instanceof FechSupRadioActivity) {
                ((FechSupRadioActivity) context).onRadioDispatchedItemSelected(position);
            }
            if (context instanceof FechMigraRadioActivity) {
                ((FechMigraRadioActivity) context).onRadioDispatchedItemSelected(position);
            }
            if (context instanceof FechTransfEndRadioActivity) {
                ((FechTransfEndRadioActivity) context).onRadioDispatchedItemSelected(position);
            }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
