/*
 * Builds the set of dialogs each support-closing activity uses and hands them over through that
 * activity's own setters. showFor picks a configure method from the runtime type of the Context it
 * receives. Each configure method calls private factories, and every factory returns a new
 * non-cancelable Dialog with one layout and a transparent window background, so no two slots share
 * an instance. Nothing is shown here and no listeners are attached, so showing, wiring and
 * dismissing are left to the activity. The activity's dialog fields are only filled once showFor
 * has run for it.
 */
package br.net.rallazo.Activity.SuporteDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.tecnico.megabit.R;

/**
 * Dispatcher que determina e configura o dialog correto baseado na instância da Activity.
 * Foca na inicialização correta de cada tipo de dialog nas activities de Suporte Técnico.
 */
public class SuporteDialogDispatcher {

    /**
     * Método principal que configura os dialogs baseado na instância da Activity.
     * Usa instanceof para identificar o tipo específico e configurar adequadamente.
     *
     * @param activity Contexto da Activity (this)
     */
    public static void showFor(Context activity) {
        // Despite its name, showFor only creates and assigns dialogs and shows none of them. The
        // first matching instanceof wins. A Context of any other type falls through every branch,
        // so nothing is set and no error is raised.
        if (activity instanceof FechSupFibraActivity) {
            configureFibra((FechSupFibraActivity) activity);
        } else if (activity instanceof FechSupRadioActivity) {
            configureRadio((FechSupRadioActivity) activity);
        } else if (activity instanceof FechSupTelefoneActivity) {
            configureTelefone((FechSupTelefoneActivity) activity);
        } else if (activity instanceof FechSupInterligActivity) {
            configureInterlig((FechSupInterligActivity) activity);
        } else if (activity instanceof FechSupLocaActivity) {
            configureLoca((FechSupLocaActivity) activity);
        } else if (activity instanceof FechSupPontoUltraActivity) {
            configurePontoUltra((FechSupPontoUltraActivity) activity);
        } else if (activity instanceof FechSupOutrosActivity) {
            configureOutros((FechSupOutrosActivity) activity);
        }
    }

    /**
     * Configura todos os dialogs para FechSupFibraActivity.
     * Instancia e atribui cada dialog aos campos correspondentes.
     */
    private static void configureFibra(FechSupFibraActivity activity) {
        // Fibra is the only support activity that gets all thirteen layouts, including box-loading
        // and equipment-swap.
        activity.setDialogoFinalizar(createAnexarAssinaturaDialog(activity));

        // Slots are paired with layouts by these calls alone; here the box-search slot gets the
        // connection-check layout. Changing a factory call changes what that slot displays.
        activity.setDialogoBuscaCaixas(createVerificandoConexaoDialog(activity));

        activity.setDialogoImagem(createAnexarImagemDialog(activity));

        // The save slot and the data-send slot each get their own instance of the same preview
        // layout. Showing or dismissing one does not affect the other.
        activity.setDialogoSalvar(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogoEnvioDados(createPreviewFechamentoDialog(activity));

        activity.setDialogoProvisionamento(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogoCarregamento(createCarregandoCaixaDialog(activity));

        activity.setDialogoEquipamentos(createEquipamentoClienteDialog(activity));

        activity.setDialogoListaOnu(createObtendoEquipamentoDialog(activity));

        activity.setDialogoMateriais(createObtendoMaterialDialog(activity));

        activity.setDialogoTrocaEquipamento(createObtendoAssinaturaDialog(activity));

        // The release slot gets the SAP-movement layout, and the authorization slot below gets the
        // equipment-swap layout.
        activity.setDialogoLiberacao(createMovimentacaoSapDialog(activity));

        activity.setDialogoAutorizacao(createTrocaEquipamentoDialog(activity));
    }

    /**
     * Configura todos os dialogs para FechSupInterligActivity.
     */
    private static void configureInterlig(FechSupInterligActivity activity) {
        // Interlig, Loca and Outros set the same ten dialogs, each under its own setter names. None of
        // them gets the connection-check, box-loading or equipment-swap layout.
        activity.setDialogFinalizar(createAnexarAssinaturaDialog(activity));

        activity.setDialogImagens(createAnexarImagemDialog(activity));

        // The Fechamento slot and the Assinatura slot both receive the preview layout, each in a
        // separate Dialog.
        activity.setDialogFechamento(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogAssinatura(createPreviewFechamentoDialog(activity));

        activity.setDialogConfirmacao(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogServicos(createEquipamentoClienteDialog(activity));

        activity.setDialogEquipamentoSap(createObtendoEquipamentoDialog(activity));

        activity.setDialogMateriais(createObtendoMaterialDialog(activity));

        activity.setDialogPreview(createObtendoAssinaturaDialog(activity));

        activity.setDialogMovimentacao(createMovimentacaoSapDialog(activity));
    }

    /**
     * Configura todos os dialogs para FechSupLocaActivity.
     * Similar ao Interlig, usa métodos personalizados específicos.
     */
    private static void configureLoca(FechSupLocaActivity activity) {
        // Loca's finalize slot is setDialogFinalizacao, not Interlig's setDialogFinalizar, but it
        // gets the same attach-signature layout.
        activity.setDialogFinalizacao(createAnexarAssinaturaDialog(activity));

        activity.setDialogImagens(createAnexarImagemDialog(activity));

        activity.setDialogFechamento(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogEnvio(createPreviewFechamentoDialog(activity));

        activity.setDialogAtualizacao(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogEquipamentos(createEquipamentoClienteDialog(activity));

        // The patrimônio slot takes the equipment-fetch layout, and the materials slot takes the
        // material-fetch layout.
        activity.setDialogPatrimonio(createObtendoEquipamentoDialog(activity));

        activity.setDialogMateriais(createObtendoMaterialDialog(activity));

        activity.setDialogEspera(createObtendoAssinaturaDialog(activity));

        activity.setDialogAuxiliar(createMovimentacaoSapDialog(activity));
    }

    /**
     * Configura todos os dialogs para FechSupOutrosActivity.
     */
    private static void configureOutros(FechSupOutrosActivity activity) {
        activity.setDialogoFinalizar(createAnexarAssinaturaDialog(activity));

        activity.setDialogoImagens(createAnexarImagemDialog(activity));

        // The Carregando slot receives the secondary preview layout rather than a loading layout.
        activity.setDialogoCarregando(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogoAssinatura(createPreviewFechamentoDialog(activity));

        activity.setDialogoAtualizacao(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogoServicos(createEquipamentoClienteDialog(activity));

        activity.setDialogoPatrimonio(createObtendoEquipamentoDialog(activity));

        // Outros puts the material-fetch layout in its SAP-equipment slot, while the patrimônio
        // slot above gets the equipment-fetch layout.
        activity.setDialogoEquipamentoSap(createObtendoMaterialDialog(activity));

        activity.setDialogoGravacao(createObtendoAssinaturaDialog(activity));

        activity.setDialogoCancelamento(createMovimentacaoSapDialog(activity));
    }

    /**
     * Configura todos os dialogs para FechSupPontoUltraActivity.
     */
    private static void configurePontoUltra(FechSupPontoUltraActivity activity) {
        // This activity runs the Loca wizard, so it takes the same setters as configureLoca and the
        // same ten layouts as Interlig.
        activity.setDialogFinalizacao(createAnexarAssinaturaDialog(activity));

        activity.setDialogImagens(createAnexarImagemDialog(activity));

        activity.setDialogFechamento(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogEnvio(createPreviewFechamentoDialog(activity));

        activity.setDialogAtualizacao(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogEquipamentos(createEquipamentoClienteDialog(activity));

        activity.setDialogPatrimonio(createObtendoEquipamentoDialog(activity));

        activity.setDialogMateriais(createObtendoMaterialDialog(activity));

        activity.setDialogEspera(createObtendoAssinaturaDialog(activity));

        activity.setDialogAuxiliar(createMovimentacaoSapDialog(activity));
    }

    /**
     * Configura todos os dialogs para FechSupRadioActivity.
     * Usa fieldnames específicos como setDialogoFinalizacao.
     */
    private static void configureRadio(FechSupRadioActivity activity) {
        // Radio gets eleven layouts: every one except box-loading and equipment-swap. Its
        // connection-check dialog goes to setDialogoSecundario.
        activity.setDialogoFinalizacao(createAnexarAssinaturaDialog(activity));

        activity.setDialogoSecundario(createVerificandoConexaoDialog(activity));

        activity.setDialogoEnvioImagens(createAnexarImagemDialog(activity));

        activity.setDialogoCarregamentoFechamento(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogoEnvioDados(createPreviewFechamentoDialog(activity));

        // setDialogoAssinatura receives the atendimento-update layout; the signature-fetch layout
        // goes to setDialogoConfirmacao below.
        activity.setDialogoAssinatura(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogoCarregamentoEquipamentos(createEquipamentoClienteDialog(activity));

        activity.setDialogoCarregamentoSap(createObtendoEquipamentoDialog(activity));

        activity.setDialogoSincronizacao(createObtendoMaterialDialog(activity));

        activity.setDialogoConfirmacao(createObtendoAssinaturaDialog(activity));

        activity.setDialogoAuxiliar(createMovimentacaoSapDialog(activity));
    }

    /**
     * Configura todos os dialogs para FechSupTelefoneActivity.
     * Usa fieldnames como setDialogFinalizacao, setDialogImagens, etc.
     */
    private static void configureTelefone(FechSupTelefoneActivity activity) {
        // Telefone takes the same ten layouts as Interlig, Loca and Outros, through its own setter
        // names.
        activity.setDialogFinalizacao(createAnexarAssinaturaDialog(activity));

        activity.setDialogImagens(createAnexarImagemDialog(activity));

        activity.setDialogDados(createPreviewFechamentoSecondaryDialog(activity));

        activity.setDialogOs(createPreviewFechamentoDialog(activity));

        activity.setDialogProvisionamento(createAtualizandoAtendimentoDialog(activity));

        activity.setDialogEquipamentosCarregando(createEquipamentoClienteDialog(activity));

        activity.setDialogEquipamento(createObtendoEquipamentoDialog(activity));

        activity.setDialogMateriais(createObtendoMaterialDialog(activity));

        activity.setDialogConfirmacao(createObtendoAssinaturaDialog(activity));

        activity.setDialogSalvamento(createMovimentacaoSapDialog(activity));
    }

    // ========== FACTORY METHODS ==========
    // Métodos estáticos que criam cada Dialog específico

    /**
     * Cria dialog para obtenção de assinatura.
     */
    private static Dialog createObtendoAssinaturaDialog(Context activity) {
        // Every configure method uses this factory. Each call returns a new Dialog on the given
        // Context.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_obtendo_assinatura);
        // With cancel turned off, neither the back key nor a tap outside closes the dialog, so the
        // owning activity must call dismiss.
        dialog.setCancelable(false);
        // Clearing the default window background leaves only what the layout itself draws visible
        // around its content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog de troca de equipamento.
     */
    private static Dialog createTrocaEquipamentoDialog(Context activity) {
        // Only configureFibra uses this factory.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_troca_equipamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog para anexar assinatura.
     */
    private static Dialog createAnexarAssinaturaDialog(Context activity) {
        // All seven configure methods put this dialog in their first slot.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_anexar_assinatura);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog para anexar imagem.
     */
    private static Dialog createAnexarImagemDialog(Context activity) {
        // All seven configure methods use this factory, one instance per activity.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_anexar_imagem);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog para atualização de atendimento.
     */
    private static Dialog createAtualizandoAtendimentoDialog(Context activity) {
        // Shared by all seven configure methods, although the setter it feeds has a different name
        // in each activity.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_atualizando_atendimento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog para verificação de conexão.
     */
    private static Dialog createVerificandoConexaoDialog(Context activity) {
        // Only configureFibra and configureRadio use this factory.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_verificando_conexao);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog de preview do fechamento.
     */
    private static Dialog createPreviewFechamentoDialog(Context activity) {
        // All seven configure methods use this factory, next to the secondary preview factory.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog de movimentação no SAP.
     */
    private static Dialog createMovimentacaoSapDialog(Context activity) {
        // Used by every configure method, often for a slot whose name does not mention SAP.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_movimentacao_sap);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog secundário de preview do fechamento.
     */
    private static Dialog createPreviewFechamentoSecondaryDialog(Context activity) {
        // Inflates alert_dialog_preview_fechamento, the same layout as
        // createPreviewFechamentoDialog. Callers get a second, independent instance of that
        // layout.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog para obtenção de equipamento.
     */
    private static Dialog createObtendoEquipamentoDialog(Context activity) {
        // All seven configure methods use this factory.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_obtendo_equipamento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog de equipamentos do cliente.
     */
    private static Dialog createEquipamentoClienteDialog(Context activity) {
        // All seven configure methods use this factory.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_equipamento_cliente);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog para obtenção de materiais.
     */
    private static Dialog createObtendoMaterialDialog(Context activity) {
        // All seven configure methods use this factory, and Outros puts it in its SAP-equipment
        // slot.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_obtendo_material);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Cria dialog para carregamento de caixa.
     */
    private static Dialog createCarregandoCaixaDialog(Context activity) {
        // Only configureFibra uses this factory.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_dialog_carregando_caixa);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

}
