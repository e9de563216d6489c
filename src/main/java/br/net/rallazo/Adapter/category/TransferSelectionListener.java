/*
 * Forwards spinner selections to the hosting activity when it is one of the four FechTransfEnd
 * activities, calling its onTransferItemSelected with the selected position. The tests form an
 * else-if chain, so at most one call is made per selection. Any other Context, or null, gets no
 * call.
 */
package br.net.rallazo.Adapter.category;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;

public class TransferSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Pass the activity itself, since a wrapping context or an application context matches no
     * branch.
     */
    private final Context context;

    public TransferSelectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // For example, selecting the third entry on a FechTransfEndRadioActivity context calls
        // onTransferItemSelected(2), because position counts from zero.
        if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).onTransferItemSelected(position);

        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).onTransferItemSelected(position);

        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).onTransferItemSelected(position);

        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).onTransferItemSelected(position);

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
