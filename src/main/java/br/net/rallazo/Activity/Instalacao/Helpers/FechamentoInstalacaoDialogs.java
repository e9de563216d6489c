/*
 * Builds the progress and preview Dialogs for the installation-closing screens and hands them to
 * the screen that asked for them. showDialogsFor checks the runtime type of the given Context,
 * casts it to one of seven activity classes and runs the matching setup method. Each setup method
 * calls a create method for each slot and passes the result to that activity's setter. Every
 * create method builds a new non-cancelable Dialog with a transparent window background around a
 * fixed layout, so each slot gets its own instance. Nothing here shows a dialog; when to show or
 * dismiss one is left to the activity.
 */
package br.net.rallazo.Activity.Instalacao.Helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;

/**
 * Cria e atribui os Dialogs usados pelas Activities de fechamento de instalação.
 */
public class FechamentoInstalacaoDialogs {

    /**
     * Must be called with the activity itself as the Context, because the dialogs are built on it
     * and the setters belong to the activity types. The else-if chain stops at the first class
     * that matches, so only one setup runs per call. Any other Context, null included, fails every
     * instanceof test and nothing is assigned. Calling this again builds a fresh set of dialogs
     * and passes them to the setters again.
     */
    public static void showDialogsFor(Context context) {

        // Verifica qual tipo de Activity está chamando para inicializar os dialogs corretos
        if (context instanceof FechInstFibraActivity) {
            setupFibraDialogs((FechInstFibraActivity) context);
        } else if (context instanceof FechInstRadioActivity) {
            setupRadioDialogs((FechInstRadioActivity) context);
        } else if (context instanceof FechInstTelefoneActivity) {
            setupTelefoneDialogs((FechInstTelefoneActivity) context);
        } else if (context instanceof FechInstInterligActivity) {
            setupInterligacaoDialogs((FechInstInterligActivity) context);
        } else if (context instanceof FechInstLocaActivity) {
            setupLocacaoDialogs((FechInstLocaActivity) context);
        } else if (context instanceof FechInstPontoUltraActivity) {
            setupPontoUltraDialogs((FechInstPontoUltraActivity) context);
        } else if (context instanceof FechInstOutrosActivity) {
            setupOutrosDialogs((FechInstOutrosActivity) context);
        }
    }

    // =========================================================================
    // CONFIGURAÇÃO ESPECÍFICA POR TIPO DE ACTIVITY
    // =========================================================================

    private static void setupFibraDialogs(FechInstFibraActivity activity) {
        // Ten create methods are shared by all seven setups. Fibra also gets the connection-check
        // dialog and is the only screen given the loading-box one, making twelve in all. The
        // create method on each line decides which layout a slot holds, not the setter's name;
        // setDialogFinalizacao, for instance, receives the attach-signature layout.
        activity.setDialogFinalizacao(createAttachSignatureDialog(activity));
        activity.setDialogAuxiliar(createConnectionCheckDialog(activity));
        activity.setDialogUploadImagens(createAttachImageDialog(activity));
        // Both preview create methods inflate the same layout. This line and the next still give
        // the activity two separate Dialog objects, so one can be shown or dismissed without
        // touching the other.
        activity.setDialogSalvarFechamento(createClosingPreviewCopyDialog(activity));
        activity.setDialogAssinatura(createClosingPreviewDialog(activity));
        activity.setDialogCarregamento(createActivatePlanDialog(activity));
        activity.setDialogReserva(createUpdateServiceDialog(activity));
        activity.setDialogCaixa(createLoadingBoxDialog(activity));
        activity.setDialogSincronizacao(createMaterialProgressDialog(activity));
        activity.setDialogProvisionamento(createSignatureProgressDialog(activity));
        activity.setDialogMateriais(createSapMovementDialog(activity));
        activity.setDialogEquipamentos(createEquipmentProgressDialog(activity));
    }

    /**
     * Interligação gets only the ten shared dialogs, with no connection-check, loading-box or
     * signal dialog. The order of the calls does not matter, because each create method works on
     * its own and depends on none of the others.
     */
    private static void setupInterligacaoDialogs(FechInstInterligActivity activity) {
        activity.setDialogFinalizar(createAttachSignatureDialog(activity));
        activity.setDialogUpload(createAttachImageDialog(activity));
        activity.setDialogFechamento(createClosingPreviewCopyDialog(activity));
        activity.setDialogEnvioFechamento(createClosingPreviewDialog(activity));
        activity.setDialogDefault(createActivatePlanDialog(activity));
        activity.setDialogSalvando(createUpdateServiceDialog(activity));
        activity.setDialogSapEnvio(createMaterialProgressDialog(activity));
        activity.setDialogAtualizacao(createSignatureProgressDialog(activity));
        activity.setDialogAtendimento(createSapMovementDialog(activity));
        activity.setDialogCarregando(createEquipmentProgressDialog(activity));
    }

    /**
     * Locação receives the same ten create methods as interligação, passed to its own setter
     * names.
     */
    private static void setupLocacaoDialogs(FechInstLocaActivity activity) {
        activity.setDialogFinalizar(createAttachSignatureDialog(activity));
        activity.setDialogUploadImagens(createAttachImageDialog(activity));
        activity.setDialogConfirmacaoFechamento(createClosingPreviewCopyDialog(activity));
        activity.setDialogSalvarFechamento(createClosingPreviewDialog(activity));
        activity.setDialogBase(createActivatePlanDialog(activity));
        activity.setDialogAuxiliar(createUpdateServiceDialog(activity));
        activity.setDialogCarregamentoSap(createMaterialProgressDialog(activity));
        activity.setDialogAguardandoRetorno(createSignatureProgressDialog(activity));
        activity.setDialogEspera(createSapMovementDialog(activity));
        activity.setDialogBuscaEquipamentos(createEquipmentProgressDialog(activity));
    }

    /**
     * Outros also gets only the ten shared create methods, in the same order as interligação and
     * locação.
     */
    private static void setupOutrosDialogs(FechInstOutrosActivity activity) {
        activity.setDialogFinalizar(createAttachSignatureDialog(activity));
        activity.setDialogEnvioImagens(createAttachImageDialog(activity));
        activity.setDialogConfirmar(createClosingPreviewCopyDialog(activity));
        activity.setDialogEnvioFechamento(createClosingPreviewDialog(activity));
        activity.setDialogCarregando(createActivatePlanDialog(activity));
        activity.setDialogGravacao(createUpdateServiceDialog(activity));
        activity.setDialogIntegracao(createMaterialProgressDialog(activity));
        activity.setDialogAtivacao(createSignatureProgressDialog(activity));
        activity.setDialogAtualizacao(createSapMovementDialog(activity));
        activity.setDialogCarregamentoEquip(createEquipmentProgressDialog(activity));
    }

    /**
     * Ponto ultra uses English setter names but the same ten create methods, in the same order as
     * the other ten-dialog setups.
     */
    private static void setupPontoUltraDialogs(FechInstPontoUltraActivity activity) {
        activity.setFinalizingDialog(createAttachSignatureDialog(activity));
        activity.setUploadDialog(createAttachImageDialog(activity));
        activity.setWaitDialog(createClosingPreviewCopyDialog(activity));
        activity.setSyncDialog(createClosingPreviewDialog(activity));
        activity.setLoadingDialog(createActivatePlanDialog(activity));
        activity.setPendingDialog(createUpdateServiceDialog(activity));
        activity.setIntegrationDialog(createMaterialProgressDialog(activity));
        activity.setExtraDialog(createSignatureProgressDialog(activity));
        activity.setAuxDialog(createSapMovementDialog(activity));
        activity.setSearchDialog(createEquipmentProgressDialog(activity));
    }

    /**
     * Rádio is the only screen given the signal-progress dialog. Along with fibra, it is also the
     * only one given the connection-check dialog, making twelve in all.
     */
    private static void setupRadioDialogs(FechInstRadioActivity activity) {
        activity.setDialogFinalizacao(createAttachSignatureDialog(activity));
        activity.setDialogConfirmacao(createConnectionCheckDialog(activity));
        activity.setDialogEnvioImagens(createAttachImageDialog(activity));
        activity.setDialogSalvamento(createClosingPreviewCopyDialog(activity));
        activity.setDialogEnvioDados(createClosingPreviewDialog(activity));
        activity.setDialogCarregandoAtendimento(createActivatePlanDialog(activity));
        activity.setDialogAtivacao(createUpdateServiceDialog(activity));
        activity.setDialogSincronizacao(createSignalProgressDialog(activity));
        activity.setDialogCarregandoMateriais(createMaterialProgressDialog(activity));
        activity.setDialogMovimentacao(createSignatureProgressDialog(activity));
        activity.setDialogMapeamento(createSapMovementDialog(activity));
        activity.setDialogCarregandoEquipamentos(createEquipmentProgressDialog(activity));
    }

    /**
     * Telefone gets the ten shared dialogs. Here setDialogAssinatura receives the update-service
     * layout, not a signature one.
     */
    private static void setupTelefoneDialogs(FechInstTelefoneActivity activity) {
        activity.setDialogFinalizar(createAttachSignatureDialog(activity));
        activity.setDialogImagens(createAttachImageDialog(activity));
        activity.setDialogSalvando(createClosingPreviewCopyDialog(activity));
        activity.setDialogEnviando(createClosingPreviewDialog(activity));
        activity.setDialogLoading(createActivatePlanDialog(activity));
        activity.setDialogAssinatura(createUpdateServiceDialog(activity));
        activity.setDialogMovimentacao(createMaterialProgressDialog(activity));
        activity.setDialogPlano(createSignatureProgressDialog(activity));
        activity.setDialogOs(createSapMovementDialog(activity));
        activity.setDialogCarregandoEquip(createEquipmentProgressDialog(activity));
    }

    // =========================================================================
    // MÉTODOS AUXILIARES PARA CRIAÇÃO DE DIALOGS ESPECÍFICOS
    // =========================================================================

    /**
     * Dialog para "Obtendo assinatura..."
     */
    private static Dialog createSignatureProgressDialog(Context context) {
        // Every create method repeats these steps and differs only in the layout resource. The
        // Dialog is bound to the Context passed in, which in each call from this class is the
        // activity handed down by a setup method.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_obtendo_assinatura);
        // With cancelable off, neither the back key nor a touch outside the dialog closes it, so
        // the activity has to dismiss it itself.
        dialog.setCancelable(false);
        // ColorDrawable(0) is a fully transparent color, so the theme's window background
        // disappears and only what the layout draws is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Obtendo material..."
     */
    private static Dialog createMaterialProgressDialog(Context context) {
        // Used by all seven setups.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_obtendo_material);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Ativando plano..."
     */
    private static Dialog createActivatePlanDialog(Context context) {
        // Used by all seven setups, under setter names that differ per activity, such as
        // setDialogCarregamento, setDialogBase and setLoadingDialog.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_ativar_plano);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Anexar assinatura..."
     */
    private static Dialog createAttachSignatureDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_anexar_assinatura);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Anexar imagem..."
     */
    private static Dialog createAttachImageDialog(Context context) {
        // Used by all seven setups for their image-upload style slot.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_anexar_imagem);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Atualizando atendimento..."
     */
    private static Dialog createUpdateServiceDialog(Context context) {
        // Used by all seven setups, under setter names that range from setDialogReserva to
        // setDialogAssinatura.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_atualizando_atendimento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Verificando conexão..."
     */
    private static Dialog createConnectionCheckDialog(Context context) {
        // Requested only by the fibra and rádio setups.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_verificando_conexao);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Preview do Fechamento"
     */
    private static Dialog createClosingPreviewDialog(Context context) {
        // Inflates the same layout as createClosingPreviewCopyDialog. The two methods differ only
        // in which setter receives their result.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Movimentação SAP..."
     */
    private static Dialog createSapMovementDialog(Context context) {
        // Used by all seven setups.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_movimentacao_sap);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Obtendo sinal..."
     */
    private static Dialog createSignalProgressDialog(Context context) {
        // Called only from setupRadioDialogs.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_obtendo_sinal);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Preview do Fechamento (cópia)"
     */
    private static Dialog createClosingPreviewCopyDialog(Context context) {
        // Same layout as createClosingPreviewDialog, but it returns a new, separate Dialog on
        // every call.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Carregando caixa..."
     */
    private static Dialog createLoadingBoxDialog(Context context) {
        // Called only from setupFibraDialogs.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_carregando_caixa);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Dialog para "Obtendo equipamento..."
     */
    private static Dialog createEquipmentProgressDialog(Context context) {
        // Every setup passes this to its last setter.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(br.net.rallazo.tecnico.megabit.R.layout.alert_dialog_obtendo_equipamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }


}
