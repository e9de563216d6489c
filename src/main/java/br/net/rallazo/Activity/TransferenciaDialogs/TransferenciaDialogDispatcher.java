/*
 * Creates the dialogs each address-transfer closing activity uses and assigns them through that
 * activity's setters. showFor tests the Context's runtime type against the four activity classes
 * and runs the matching configure method; any other type gets nothing. Every configure method
 * calls private factories, each returning a new non-cancelable Dialog with one layout and a
 * transparent window background, so every slot holds its own instance. No dialog is shown and no
 * listener is set here; the activity decides when to show and dismiss them.
 */
package br.net.rallazo.Activity.TransferenciaDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.tecnico.megabit.R;

/**
 * Dispatcher que determina e configura o dialog correto baseado na instância da Activity.
 * Foca na inicialização correta de cada tipo de dialog nas activities de Transferência de Endereço.
 */
public class TransferenciaDialogDispatcher {

    /**
     * Método principal que configura os dialogs baseado na instância da Activity.
     * Usa instanceof para identificar o tipo específico e configurar adequadamente.
     *
     * @param activity Contexto da Activity (this)
     */
    public static void showFor(Context activity) {
        // showFor only creates and assigns dialogs and shows none of them. The first matching
        // instanceof wins, and a Context that matches no branch leaves every dialog field as it
        // was.
        if (activity instanceof FechTransfEndFibraActivity) {
            configureFibra((FechTransfEndFibraActivity) activity);
        } else if (activity instanceof FechTransfEndRadioActivity) {
            configureRadio((FechTransfEndRadioActivity) activity);
        } else if (activity instanceof FechTransfEndTelefoneActivity) {
            configureTelefone((FechTransfEndTelefoneActivity) activity);
        } else if (activity instanceof FechTransfEndOutrosActivity) {
            configureOutros((FechTransfEndOutrosActivity) activity);
        }
    }

    /**
     * Configura todos os dialogs para FechTransfEndFibraActivity.
     * Inclui 13 dialogs específicos para processo de fibra.
     */
    private static void configureFibra(FechTransfEndFibraActivity activity) {
        // Fibra is the only transfer activity given the box-loading and equipment-swap layouts. It
        // and Radio are the only ones given the connection-check layout.
        activity.setDialogFinalizar(createAnexarAssinaturaDialog(activity));

        // Slots are paired with layouts by these calls, not by matching names; this
        // signature-loading slot receives the connection-check layout.
        activity.setDialogCarregamentoAssinatura(createVerificandoConexaoDialog(activity));

        activity.setDialogEnvioImagens(createAnexarImagemDialog(activity));

        // This call and the next inflate the same preview layout into two separate Dialog
        // instances, so each slot can be shown and dismissed on its own.
        activity.setDialogConfirmacaoFechamento(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogEnvioFechamento(createPreviewFechamentoDialog(activity));

        activity.setDialogAssinatura(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogCarregaCaixas(createCarregandoCaixaDialog(activity));

        activity.setDialogEstoque(createObtendoMaterialDialog(activity));

        activity.setDialogProvisionamento(createObtendoAssinaturaDialog(activity));

        activity.setDialogSincronizacao(createMovimentacaoSapDialog(activity));

        activity.setDialogAutorizacao(createTrocaEquipamentoDialog(activity));

        activity.setDialogBuscaEquipamentos(createObtendoEquipamentoDialog(activity));

        activity.setDialogCarregamentoEquipamentos(createEquipamentoClienteDialog(activity));
    }

    /**
     * Configura todos os dialogs para FechTransfEndOutrosActivity.
     * Inclui 10 dialogs.
     */
    private static void configureOutros(FechTransfEndOutrosActivity activity) {
        // Outros gets no connection-check, box-loading or equipment-swap dialog.
        activity.setDialogFinalizar(createAnexarAssinaturaDialog(activity));

        activity.setDialogImagens(createAnexarImagemDialog(activity));

        activity.setDialogFechamento(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogOS(createPreviewFechamentoDialog(activity));

        activity.setDialogSalvando(createAtualizandoAtendimentoDialog(activity));

        // The movement slot here receives the material-fetch layout.
        activity.setDialogMovimentacao(createObtendoMaterialDialog(activity));

        activity.setDialogConfirmacao(createObtendoAssinaturaDialog(activity));

        activity.setDialogSecundario(createMovimentacaoSapDialog(activity));

        activity.setDialogVerificacao(createObtendoEquipamentoDialog(activity));

        activity.setDialogCarregando(createEquipamentoClienteDialog(activity));
    }

    /**
     * Configura todos os dialogs para FechTransfEndRadioActivity.
     * Inclui 11 dialogs para processos de rádio.
     */
    private static void configureRadio(FechTransfEndRadioActivity activity) {
        // Radio gets the connection-check layout through setDialogAuxiliar, but gets neither
        // box-loading nor equipment-swap.
        activity.setDialogFinalizacao(createAnexarAssinaturaDialog(activity));

        activity.setDialogAuxiliar(createVerificandoConexaoDialog(activity));

        activity.setDialogImagens(createAnexarImagemDialog(activity));

        activity.setDialogSalvamento(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogSincronizacao(createPreviewFechamentoDialog(activity));

        activity.setDialogConfirmacao(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogMovimentacaoMaterial(createObtendoMaterialDialog(activity));

        activity.setDialogAssinatura(createObtendoAssinaturaDialog(activity));

        activity.setDialogMovimentacaoEquipamento(createMovimentacaoSapDialog(activity));

        activity.setDialogBusca(createObtendoEquipamentoDialog(activity));

        activity.setDialogCarregamento(createEquipamentoClienteDialog(activity));
    }

    /**
     * Configura todos os dialogs para FechTransfEndTelefoneActivity.
     * Inclui 10 dialogs para processos de telefone.
     */
    private static void configureTelefone(FechTransfEndTelefoneActivity activity) {
        // Telefone's signature slot takes the attach-signature layout that the other three
        // activities put in their finalize slot.
        activity.setDialogAssinatura(createAnexarAssinaturaDialog(activity));

        activity.setDialogImagens(createAnexarImagemDialog(activity));

        activity.setDialogProgresso(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogEnvio(createPreviewFechamentoDialog(activity));

        activity.setDialogConfirmacao(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogSapEquipamento(createObtendoMaterialDialog(activity));

        activity.setDialogCadastro(createObtendoAssinaturaDialog(activity));

        activity.setDialogSelecao(createMovimentacaoSapDialog(activity));

        activity.setDialogVerificacao(createObtendoEquipamentoDialog(activity));

        activity.setDialogCarregando(createEquipamentoClienteDialog(activity));
    }

    /**
     * Each factory below follows one pattern: a new Dialog on the given Context, one layout as its
     * content, cancel disabled, and a transparent window background. Every call returns a new
     * instance, so repeated calls never share a Dialog.
     */
    private static Dialog createObtendoAssinaturaDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_obtendo_assinatura);
        // With cancel off, neither the back key nor a tap outside dismisses the dialog; the owning
        // activity must call dismiss.
        dialog.setCancelable(false);
        // Clearing the default window background leaves only what the layout itself draws visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Only configureFibra uses this factory.
     */
    private static Dialog createTrocaEquipamentoDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_troca_equipamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * All four configure methods use this factory.
     */
    private static Dialog createAnexarAssinaturaDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_anexar_assinatura);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * All four configure methods use this factory.
     */
    private static Dialog createAnexarImagemDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_anexar_imagem);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * All four configure methods use this factory, each for a differently named slot.
     */
    private static Dialog createAtualizandoAtendimentoDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_atualizando_atendimento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Only configureFibra and configureRadio use this factory.
     */
    private static Dialog createVerificandoConexaoDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_verificando_conexao);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * All four configure methods use this factory.
     */
    private static Dialog createPreviewFechamentoDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * All four configure methods use this factory.
     */
    private static Dialog createMovimentacaoSapDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_movimentacao_sap);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Inflates alert_dialog_preview_fechamento, the same layout as createPreviewFechamentoDialog,
     * and returns a second, independent instance.
     */
    private static Dialog createPreviewFechamentoSecondaryDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * All four configure methods use this factory.
     */
    private static Dialog createObtendoEquipamentoDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_obtendo_equipamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * All four configure methods use this factory.
     */
    private static Dialog createEquipamentoClienteDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_equipamento_cliente);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * All four configure methods use this factory.
     */
    private static Dialog createObtendoMaterialDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_obtendo_material);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Only configureFibra uses this factory.
     */
    private static Dialog createCarregandoCaixaDialog(Context activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_carregando_caixa);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
