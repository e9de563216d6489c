/*
 * Forwards spinner selections to the hosting activity when it is one of the seven FechInst
 * activities. The listener keeps the Context given at construction and, on each selection, calls
 * onInstallationItemSelected with the selected position on whichever of those types that Context
 * is. Dispatch rests entirely on instanceof tests against the stored Context.
 */
package br.net.rallazo.Adapter.category;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;

public class InstallationSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Must be the activity instance itself. An application context, a wrapping context or null
     * fails every check below, so selections are dropped without error.
     */
    private final Context context;

    public InstallationSelectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // These are separate ifs rather than an else-if chain, so each test runs whatever the
        // earlier ones matched. Each cast is guarded by its instanceof and so cannot throw
        // ClassCastException. The position is the zero-based adapter index, passed on unchanged.
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).onInstallationItemSelected(position);
        }

        if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).onInstallationItemSelected(position);
        }

        if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).onInstallationItemSelected(position);
        }

        if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).onInstallationItemSelected(position);
        }

        if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).onInstallationItemSelected(position);
        }

        if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).onInstallationItemSelected(position);
        }

        if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).onInstallationItemSelected(position);
        }
    }

    /**
     * Left empty, so the activity receives nothing when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
