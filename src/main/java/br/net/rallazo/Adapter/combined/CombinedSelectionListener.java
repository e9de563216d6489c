/*
 * Forwards spinner selections through onCombinedItemSelected to twelve activity types from three
 * groups: seven FechSup activities, four FechTransfEnd activities and FechRetiradaActivity. The
 * callback differs from the ones the category listeners use, so an activity that attaches both
 * kinds to separate spinners can tell which one changed. No FechInst or FechMigra activity is
 * tested here, so on those screens this listener makes no call.
 */
package br.net.rallazo.Adapter.combined;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;

public class CombinedSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * As with the category listeners, the activity itself must be passed, because dispatch depends
     * only on instanceof tests against this field.
     */
    private final Context context;

    public CombinedSelectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // This is an else-if chain: the first matching type wins and the rest are skipped. The
        // groups are interleaved rather than kept together. A new type's place in the chain
        // matters only if a context could also match an earlier test.
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).onCombinedItemSelected(position);

        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).onCombinedItemSelected(position);

        }
    }

    /**
     * Left empty, so a cleared selection reaches no activity.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
