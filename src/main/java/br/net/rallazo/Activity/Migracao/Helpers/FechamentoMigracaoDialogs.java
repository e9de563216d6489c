/*
 * Builds the non-cancelable, transparent-background Dialogs for the four migration-closing screens
 * and passes them to each screen's setters. showDialogsFor tests the Context against the fibra,
 * rádio, telefone and outros activity types and runs the setup for each type it matches. Each
 * setup calls one create method per slot, and each create method returns a new Dialog around one
 * fixed layout. No dialog is shown here, so showing and dismissing them stay with the activity.
 */
package br.net.rallazo.Activity.Migracao.Helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;

public class FechamentoMigracaoDialogs {

    /**
     * The four ifs are separate statements, not an else-if chain, so every test is made and each
     * matching setup runs in the order written. A Context of none of these types, or null, gets
     * nothing assigned. Calling this again creates and assigns a new set of dialogs.
     */
    public static void showDialogsFor(Context context) {
        if (context instanceof FechMigraFibraActivity) {
            setupFibraDialogs((FechMigraFibraActivity) context);
        } if (context instanceof FechMigraRadioActivity) {
            setupRadioDialogs((FechMigraRadioActivity) context);
        } if (context instanceof FechMigraTelefoneActivity) {
            setupTelefoneDialogs((FechMigraTelefoneActivity) context);
        } if (context instanceof FechMigraOutrosActivity) {
            setupOutrosDialogs((FechMigraOutrosActivity) context);
        }
    }

    /**
     * Fibra receives thirteen dialogs: the ten create methods shared by all four setups, plus
     * activate-plan, connection-check and loading-box. Loading-box goes to no other migration
     * screen. The setter names do not tell you the layout; setDialogFinalizar, for instance, gets
     * the connection-check layout.
     */
    private static void setupFibraDialogs(FechMigraFibraActivity activity) {
        activity.setDialogCarregamento(createActivatePlanDialog(activity));
        activity.setDialogAssinatura(createAttachSignatureDialog(activity));
        activity.setDialogFinalizar(createConnectionCheckDialog(activity));
        activity.setDialogImagens(createAttachImageDialog(activity));
        // Both preview methods inflate the same layout but return separate objects, so the two
        // slots never share a Dialog.
        activity.setDialogSalvarFechamento(createClosingPreviewCopyDialog(activity));
        activity.setDialogEnvio(createClosingPreviewDialog(activity));
        activity.setDialogBuscaCaixa(createUpdateServiceDialog(activity));
        activity.setDialogCaixas(createLoadingBoxDialog(activity));
        activity.setDialogEquipamentos(createClientEquipmentDialog(activity));
        activity.setDialogMateriais(createMaterialProgressDialog(activity));
        activity.setDialogCarregamentoAtivacao(createSignatureProgressDialog(activity));
        activity.setDialogConfirmacao(createSapMovementDialog(activity));
        activity.setDialogEquipamentoSap(createEquipmentProgressDialog(activity));
    }

    /**
     * Outros adds only activate-plan to the ten shared create methods.
     */
    private static void setupOutrosDialogs(FechMigraOutrosActivity activity) {
        activity.setDialogSelecao(createActivatePlanDialog(activity));
        activity.setDialogFinalizar(createAttachSignatureDialog(activity));
        activity.setDialogImagens(createAttachImageDialog(activity));
        activity.setDialogConfirmar(createClosingPreviewCopyDialog(activity));
        activity.setDialogAssinatura(createClosingPreviewDialog(activity));
        activity.setDialogMovimentacao(createUpdateServiceDialog(activity));
        activity.setDialogCarregando(createClientEquipmentDialog(activity));
        activity.setDialogMaterial(createMaterialProgressDialog(activity));
        activity.setDialogLista(createSignatureProgressDialog(activity));
        activity.setDialogEquipamento(createSapMovementDialog(activity));
        activity.setDialogCarregandoEquipamento(createEquipmentProgressDialog(activity));
        activity.setDialogCarregandoEquipamento(createEquipmentProgressDialog(activity));
    }

    /**
     * Rádio is the only migration screen given the signal-progress dialog, under
     * setDialogEquipamentoCliente. The client-equipment layout goes to setDialogEquipamentos
     * instead.
     */
    private static void setupRadioDialogs(FechMigraRadioActivity activity) {
        activity.setDialogCarregando(createActivatePlanDialog(activity));
        activity.setDialogFinalizar(createAttachSignatureDialog(activity));
        activity.setDialogAssinatura(createConnectionCheckDialog(activity));
        activity.setDialogUpload(createAttachImageDialog(activity));
        activity.setDialogSalvar(createClosingPreviewCopyDialog(activity));
        activity.setDialogConsulta(createClosingPreviewDialog(activity));
        activity.setDialogSinal(createUpdateServiceDialog(activity));
        activity.setDialogEquipamentos(createClientEquipmentDialog(activity));
        activity.setDialogMateriais(createMaterialProgressDialog(activity));
        activity.setDialogEquipamentoCliente(createSignalProgressDialog(activity));
        activity.setDialogInterface(createSignatureProgressDialog(activity));
        activity.setDialogConfirmacao(createSapMovementDialog(activity));
        activity.setDialogValidacao(createEquipmentProgressDialog(activity));
    }

    /**
     * Telefone gets exactly the ten shared dialogs and, unlike the other three, no activate-plan
     * dialog.
     */
    private static void setupTelefoneDialogs(FechMigraTelefoneActivity activity) {
        activity.setDialogEnviarAssinatura(createAttachSignatureDialog(activity));
        activity.setDialogEnviarImagens(createAttachImageDialog(activity));
        activity.setDialogPreparando(createClosingPreviewCopyDialog(activity));
        activity.setDialogFecharAtendimento(createClosingPreviewDialog(activity));
        activity.setDialogSecundario(createUpdateServiceDialog(activity));
        activity.setDialogCarregandoEquipamentos(createClientEquipmentDialog(activity));
        activity.setDialogCarregandoMateriais(createMaterialProgressDialog(activity));
        activity.setDialogFinalizacao(createSignatureProgressDialog(activity));
        activity.setDialogTerciario(createSapMovementDialog(activity));
        activity.setDialogCarregandoPatrimonio(createEquipmentProgressDialog(activity));
    }

    /**
     * Every create method below repeats these steps with a different layout. A change to how these
     * dialogs look or cancel therefore has to be made in each one, and also in the installation
     * helper's matching methods if both should stay alike.
     */
    private static Dialog createSignatureProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_obtendo_assinatura);
        // With cancelable off, the back key does not dismiss the dialog; it stays until the
        // activity dismisses it.
        dialog.setCancelable(false);
        // Color 0 is fully transparent, which removes the theme's window background so that only
        // what the layout draws shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Called by every setup except telefone.
     */
    private static Dialog createActivatePlanDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_ativar_plano);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    private static Dialog createAttachSignatureDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_anexar_assinatura);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    private static Dialog createAttachImageDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_anexar_imagem);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    private static Dialog createUpdateServiceDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_atualizando_atendimento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Called only by the fibra and rádio setups.
     */
    private static Dialog createConnectionCheckDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_verificando_conexao);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Same layout as createClosingPreviewCopyDialog; only the setter that receives the result
     * differs.
     */
    private static Dialog createClosingPreviewDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    private static Dialog createSapMovementDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_movimentacao_sap);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Called only from setupRadioDialogs.
     */
    private static Dialog createSignalProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_obtendo_sinal);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Returns a new Dialog on each call, even though its layout matches
     * createClosingPreviewDialog.
     */
    private static Dialog createClosingPreviewCopyDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Called only from setupFibraDialogs.
     */
    private static Dialog createLoadingBoxDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_carregando_caixa);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Every setup ends with this dialog, passed to its last setter.
     */
    private static Dialog createEquipmentProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_obtendo_equipamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * The installation helper has no matching method; here all four setups use it.
     */
    private static Dialog createClientEquipmentDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_equipamento_cliente);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Used by all four setups.
     */
    private static Dialog createMaterialProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_obtendo_material);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

}
