/*
 * Handles the spinner this listener is attached to by asking the technician to confirm a Yes/No
 * choice in an alert dialog before anything is saved, and only when the selection differs from the
 * position the hosting activity has stored. The selected text is compared with TextoPadrao.SIM and
 * NAO to pick a resource message and a one-letter option, "S" or "N". Confirming writes the option
 * and the position into the activity and its getDadosFechamento() object, then calls
 * atualizarCobranca(). Cancelling puts the spinner back on the stored position. The listener keeps
 * no selection state of its own: the current position lives only in the hosting activity and is
 * read through getPosicaoCobranca().
 */
package br.net.rallazo.Adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import br.net.rallazo.Activity.SuporteDialogs.SuporteAlertHelper;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.listener.DialogClickListener;
import br.net.rallazo.tecnico.megabit.R;

/**
 * Acts only when the Context is one of the twelve activity classes tested below. Any other context
 * reads a stored position of 0, and confirming stores nothing.
 */
public class CobrancaSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * The hosting activity: its class decides which cast applies, and it also loads the string
     * resources.
     */
    private final Context context;
    /**
     * Inserted into the R.string.atencao_tecnico format to build the dialog title.
     */
    private final String technicianName;

    /**
     * The context must be the activity that owns the spinner, or none of the instanceof branches
     * will match.
     */
    public CobrancaSelectionListener(Context context, String technicianName) {
        this.context        = context;
        this.technicianName = technicianName;
    }

    /**
     * The spinner calls this on every selection, including those made by setSelection. The early
     * returns further down decide whether a selection opens the dialog.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The item's toString() text is matched, not the position, so the result depends on the
        // strings the adapter displays.
        String description    = parent.getItemAtPosition(position).toString();
        // An item that matches neither SIM nor NAO leaves an empty message and a null option.
        // Those values are still passed on if the dialog opens.
        String message        = "";
        String selectedOption = null;

        // SIM maps to the msg_cobranca_sim message and option "S". NAO below maps to
        // msg_cobranca_nao and "N".
        if (description.equals(TextoPadrao.SIM.getValor())) {

            message        = context.getString(R.string.msg_cobranca_sim);
            selectedOption = "S";

        } else if (parent.getItemAtPosition(position).toString().equals(TextoPadrao.NAO.getValor())) {

            message        = context.getString(R.string.msg_cobranca_nao);
            selectedOption = "N";

        }

        // Position currently stored by the screen; the dialog only opens when it changes
        int index;

        // Each activity class is cast on its own, so a new screen has to be added to this chain
        // and to both dialog handlers below. Otherwise it falls through to the default of 0.
        if (context instanceof FechSupFibraActivity)
            index = ((FechSupFibraActivity) context).getPosicaoCobranca();

        else if (context instanceof FechSupRadioActivity)
            index = ((FechSupRadioActivity) context).getPosicaoCobranca();

        else if (context instanceof FechSupTelefoneActivity)
            index = ((FechSupTelefoneActivity) context).getPosicaoCobranca();

        else if (context instanceof FechSupInterligActivity)
            index = ((FechSupInterligActivity) context).getPosicaoCobranca();

        else if (context instanceof FechSupPontoUltraActivity)
            index = ((FechSupPontoUltraActivity) context).getPosicaoCobranca();

        else if (context instanceof FechSupOutrosActivity)
            index = ((FechSupOutrosActivity) context).getPosicaoCobranca();

        else if (context instanceof FechTransfEndFibraActivity)
            index = ((FechTransfEndFibraActivity) context).getPosicaoCobranca();

        else if (context instanceof FechTransfEndRadioActivity)
            index = ((FechTransfEndRadioActivity) context).getPosicaoCobranca();

        else if (context instanceof FechTransfEndTelefoneActivity)
            index = ((FechTransfEndTelefoneActivity) context).getPosicaoCobranca();

        else if (context instanceof FechTransfEndOutrosActivity)
            index = ((FechTransfEndOutrosActivity) context).getPosicaoCobranca();

        else if (context instanceof FechSupLocaActivity)
            index = ((FechSupLocaActivity) context).getPosicaoCobranca();

        else if (context instanceof FechRetiradaActivity)
            index = ((FechRetiradaActivity) context).getPosicaoCobranca();

        else
            index = 0;

        // Picking the R.string.selecione placeholder never opens the dialog and stores nothing.
        if (parent.getItemAtPosition(position).toString().equals(context.getString(R.string.selecione)))
            return;

        // Reselecting the stored position is ignored. This check also stops the cancel handler
        // from reopening the dialog when it calls setSelection back to the stored position.
        // Example: stored 1, user picks 2, then cancels; setSelection(1) reports position 1, which
        // equals index 1, so the method returns here.
        if (index == position)
            return;

        // selectedOption is reassigned above, so it is not effectively final and the anonymous
        // listeners cannot capture it. They read this final copy instead.
        final String option = selectedOption;

        // Passes the title built from atencao_tecnico and the technician name, the chosen message,
        // the SIM and cancelar labels, and two listeners. The first listener stores the choice;
        // the second restores the old selection.
        SuporteAlertHelper.exibirAlerta(

                context,
                String.format(context.getString(R.string.atencao_tecnico), technicianName),
                message,
                TextoPadrao.SIM.getValor(),
                context.getString(R.string.cancelar),

                new DialogClickListener() {
                    // position and parent are captured from onItemSelected. Java allows this
                    // because neither parameter is reassigned there.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        super.onClick(dialog, which);

                        // Stores the option first, then records position both on the activity and
                        // in getDadosFechamento(). The activity copy is what getPosicaoCobranca
                        // returns on the next selection. atualizarCobranca() is called only after
                        // those values are in place. A context outside the twelve classes matches
                        // no branch, so nothing is stored.
                        if (context instanceof FechSupFibraActivity) {

                            ((FechSupFibraActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechSupFibraActivity) context).setPosicaoCobranca(position);
                            ((FechSupFibraActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechSupFibraActivity) context).atualizarCobranca();

                        } else if (context instanceof FechSupRadioActivity) {

                            ((FechSupRadioActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechSupRadioActivity) context).setPosicaoCobranca(position);
                            ((FechSupRadioActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechSupRadioActivity) context).atualizarCobranca();

                        } else if (context instanceof FechSupTelefoneActivity) {

                            ((FechSupTelefoneActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechSupTelefoneActivity) context).setPosicaoCobranca(position);
                            ((FechSupTelefoneActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechSupTelefoneActivity) context).atualizarCobranca();

                        } else if (context instanceof FechSupInterligActivity) {

                            ((FechSupInterligActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechSupInterligActivity) context).setPosicaoCobranca(position);
                            ((FechSupInterligActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechSupInterligActivity) context).atualizarCobranca();

                        } else if (context instanceof FechSupPontoUltraActivity) {

                            ((FechSupPontoUltraActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechSupPontoUltraActivity) context).setPosicaoCobranca(position);
                            ((FechSupPontoUltraActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechSupPontoUltraActivity) context).atualizarCobranca();

                        } else if (context instanceof FechSupLocaActivity) {

                            ((FechSupLocaActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechSupLocaActivity) context).setPosicaoCobranca(position);
                            ((FechSupLocaActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechSupLocaActivity) context).atualizarCobranca();

                        } else if (context instanceof FechSupOutrosActivity) {

                            ((FechSupOutrosActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechSupOutrosActivity) context).setPosicaoCobranca(position);
                            ((FechSupOutrosActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechSupOutrosActivity) context).atualizarCobranca();

                        } else if (context instanceof FechTransfEndFibraActivity) {

                            ((FechTransfEndFibraActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechTransfEndFibraActivity) context).setPosicaoCobranca(position);
                            ((FechTransfEndFibraActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechTransfEndFibraActivity) context).atualizarCobranca();

                        } else if (context instanceof FechTransfEndRadioActivity) {

                            ((FechTransfEndRadioActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechTransfEndRadioActivity) context).setPosicaoCobranca(position);
                            ((FechTransfEndRadioActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechTransfEndRadioActivity) context).atualizarCobranca();

                        } else if (context instanceof FechTransfEndTelefoneActivity) {

                            ((FechTransfEndTelefoneActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechTransfEndTelefoneActivity) context).setPosicaoCobranca(position);
                            ((FechTransfEndTelefoneActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechTransfEndTelefoneActivity) context).atualizarCobranca();

                        } else if (context instanceof FechTransfEndOutrosActivity) {

                            ((FechTransfEndOutrosActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechTransfEndOutrosActivity) context).setPosicaoCobranca(position);
                            ((FechTransfEndOutrosActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechTransfEndOutrosActivity) context).atualizarCobranca();

                        } else if (context instanceof FechRetiradaActivity) {

                            ((FechRetiradaActivity) context).getDadosFechamento().setGeraCobranca(option);
                            ((FechRetiradaActivity) context).setPosicaoCobranca(position);
                            ((FechRetiradaActivity) context).getDadosFechamento().setPositionGeraCobranca(position);

                            ( (FechRetiradaActivity) context).atualizarCobranca();
                        }

                    }
                },

                new DialogClickListener() {

                    // Cancelled: restore the previously stored selection
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        super.onClick(dialog, which);

                        // Returns the spinner to the activity's stored position, which is
                        // unchanged because only the confirm path writes it. Any other context
                        // falls back to 0, the same default used for index above.
                        if (context instanceof FechSupFibraActivity)
                            parent.setSelection(((FechSupFibraActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechSupRadioActivity)
                            parent.setSelection(((FechSupRadioActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechSupTelefoneActivity)
                            parent.setSelection(((FechSupTelefoneActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechSupInterligActivity)
                            parent.setSelection(((FechSupInterligActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechSupPontoUltraActivity)
                            parent.setSelection(((FechSupPontoUltraActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechSupOutrosActivity)
                            parent.setSelection(((FechSupOutrosActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechTransfEndFibraActivity)
                            parent.setSelection(((FechTransfEndFibraActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechTransfEndRadioActivity)
                            parent.setSelection(((FechTransfEndRadioActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechTransfEndTelefoneActivity)
                            parent.setSelection(((FechTransfEndTelefoneActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechTransfEndOutrosActivity)
                            parent.setSelection(((FechTransfEndOutrosActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechSupLocaActivity)
                            parent.setSelection(((FechSupLocaActivity) context).getPosicaoCobranca());

                        else if (context instanceof FechRetiradaActivity)
                            parent.setSelection(((FechRetiradaActivity) context).getPosicaoCobranca());

                        else
                            parent.setSelection(0);

                    }
                }

        );

    }

    /**
     * Nothing is done when the selection clears, and the stored position is left as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
