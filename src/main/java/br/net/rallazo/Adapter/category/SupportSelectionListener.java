/*
 * Forwards spinner selections to the hosting activity when it is one of the seven FechSup
 * activities. On each selection the stored Context is tested in an else-if chain, and the first
 * match gets the position through onSupportItemSelected. A context that matches none of the types,
 * including null, produces no call.
 */
package br.net.rallazo.Adapter.category;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;

public class SupportSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Must be the activity instance itself for any branch below to match.
     */
    private final Context context;

    public SupportSelectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Unlike InstallationSelectionListener, at most one branch runs per selection. The order
        // of the tests therefore decides which callback fires if a context ever matched more than
        // one type.
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).onSupportItemSelected(position);

        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).onSupportItemSelected(position);

        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).onSupportItemSelected(position);

        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).onSupportItemSelected(position);

        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).onSupportItemSelected(position);

        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).onSupportItemSelected(position);

        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).onSupportItemSelected(position);

        }
    }

    /**
     * Left empty, so clearing the selection sends nothing to the activity.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
