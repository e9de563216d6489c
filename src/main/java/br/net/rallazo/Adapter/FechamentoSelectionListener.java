/*
 * Forwards the position chosen in the spinner it is attached to on to the hosting activity. The
 * context is tested against thirteen activity classes in turn, and the first match receives the
 * position. The receiving method's name varies by screen (selecionarEquipamentoCliente,
 * onEquipamentoClienteSelecionado or selecionaEquipamentoCliente), so each branch names its own
 * call.
 */
package br.net.rallazo.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;

/**
 * Keeps no selection state; what a position means is left to the activity that receives it.
 */
public class FechamentoSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Must be an instance of one of the listed activities for a selection to have any effect.
     */
    private final Context context;

    public FechamentoSelectionListener(Context context) {
        this.context = context;
    }

    /**
     * Every selection is passed on, including position 0 and repeats of the same position. Unlike
     * CobrancaSelectionListener, nothing is filtered here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The else-if chain stops at the first matching class, so at most one activity method
        // runs. A context of any other class makes the call do nothing.
        if (context instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) context).selecionarEquipamentoCliente(position);

        else if (context instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) context).onEquipamentoClienteSelecionado(position);

        else if (context instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) context).selecionarEquipamentoCliente(position);

        else if (context instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) context).selecionarEquipamentoCliente(position);

        else if (context instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) context).onEquipamentoClienteSelecionado(position);

        else if (context instanceof FechSupOutrosActivity)
            ((FechSupOutrosActivity) context).selecionaEquipamentoCliente(position);

        else if (context instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) context).selecionarEquipamentoCliente(position);

        else if (context instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) context).selecionarEquipamentoCliente(position);

        else if (context instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) context).onEquipamentoClienteSelecionado(position);

        else if (context instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) context).selecionarEquipamentoCliente(position);

        else if (context instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) context).selecionarEquipamentoCliente(position);

        else if (context instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) context).selecionarEquipamentoCliente(position);

        else if (context instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) context).selecionarEquipamentoCliente(position);

    }

    /**
     * Nothing happens when the selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
