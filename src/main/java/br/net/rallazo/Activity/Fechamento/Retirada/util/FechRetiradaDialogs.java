/*
 * Builds the modal dialogs used by the withdrawal closing screen and hands each one to that
 * activity through its setters. configurarDialogos is the only entry point: it checks the context
 * type and, for the closing activity, calls one private factory per dialog. Every factory follows
 * the same recipe: a new Dialog is inflated from one layout, made non-cancelable and given a
 * transparent window background. Showing and dismissing the dialogs is left to the activity.
 */
package br.net.rallazo.Activity.Fechamento.Retirada.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.tecnico.megabit.R;

public class FechRetiradaDialogs {

    /**
     * Does nothing when the context is any other type, so dialogs are only created for
     * FechRetiradaActivity. Each call builds fresh instances and passes them to the setters again.
     */
    public static void configurarDialogos(Context context) {

        if (context instanceof FechRetiradaActivity) {

            FechRetiradaActivity activity = (FechRetiradaActivity) context;

            configurarDialogosActivity(activity);

        }

    }
    /**
     * Setters are paired with factories by position, not by matching names: setDialogFinalizacao
     * receives the signature-attachment layout and setDialogCarregamento the SAP-movement layout.
     * Check which factory is called before relying on a setter's name.
     */
    private static void configurarDialogosActivity(FechRetiradaActivity activity) {

        activity.setDialogFinalizacao(dialogAnexarAssinatura(activity));
        activity.setDialogImagens(dialogAnexarImagem(activity));
        activity.setDialogSalvamento(dialogPreviewFechamentoSecundario(activity));
        activity.setDialogEnvio(dialogPreviewFechamento(activity));
        activity.setDialogConfirmacao(dialogAtualizandoAtendimento(activity));
        activity.setDialogEquipamentos(dialogEquipamentoCliente(activity));
        activity.setDialogCobranca(dialogObtendoAssinatura(activity));
        activity.setDialogCarregamento(dialogMovimentacaoSap(activity));

    }

    private static Dialog dialogObtendoAssinatura(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_obtendo_assinatura);
        // Non-cancelable means the back key and touches outside do not close the dialog; only an
        // explicit dismiss from the activity does.
        dialog.setCancelable(false);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }
    private static Dialog dialogAnexarAssinatura(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_anexar_assinatura);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }
    private static Dialog dialogAnexarImagem(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_anexar_imagem);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }
    private static Dialog dialogAtualizandoAtendimento(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_atualizando_atendimento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }
    private static Dialog dialogPreviewFechamento(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }
    private static Dialog dialogMovimentacaoSap(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_movimentacao_sap);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }
    /**
     * Uses the same preview layout as dialogPreviewFechamento but returns a separate Dialog
     * instance, so the two can be shown and dismissed independently.
     */
    private static Dialog dialogPreviewFechamentoSecundario(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }
    private static Dialog dialogEquipamentoCliente(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_equipamento_cliente);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }

}
