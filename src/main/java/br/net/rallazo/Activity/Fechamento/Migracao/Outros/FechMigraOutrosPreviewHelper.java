/*
 * Lets other code in the package drive one open closing activity's screen without holding the
 * activity itself: it can set the preview button's text and show or hide the activity's step
 * cards. The activity is kept in a static field, so setActivity must run before the other calls
 * and clear drops it again. When the equipment-movement card is made visible, applyCardVisibility
 * also starts loading equipment. The login's SAP flag chooses between the SAP loader and the
 * patrimony loader.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Outros;

import android.view.View;

import br.net.rallazo.migracao.fechamento.FechamentoMigracao;

public class FechMigraOutrosPreviewHelper {

    /**
     * Only one activity is held at a time, and a later setActivity replaces it; the other methods
     * dereference this field, so they throw NullPointerException before setActivity or after
     * clear.
     */
    private static FechMigraOutrosActivity activity;

    static void setActivity(FechMigraOutrosActivity activity) {
        FechMigraOutrosPreviewHelper.activity = activity;
    }

    static void clear() {
        activity = null;
    }

    static void setPreviewText(String text) {
        activity.avancarPreviewFechamento.setText(text);
    }

    /**
     * Each argument is a View visibility constant passed unchanged to the card of the same name;
     * passing View.VISIBLE for movimentaEquipamentos starts the equipment load again on every
     * call, even if the card was already shown.
     */
    public static void applyCardVisibility(int dadosMapeamento, int imagensFechamento, int temMovimentacaoEquipamento, int movimentaEquipamentos, int temMovimentacaoMaterial, int movimentaMateriais, int temMovimentacaoEquipamentoCliente, int movimentaEquipamentosCliente, int observacaoFechamento, int previewFechamento, int assinaturaFechamento, int visualizarOSAssinada) {
        activity.dadosMapeamentoCard.setVisibility(dadosMapeamento);
        activity.imagensFechamentoCard.setVisibility(imagensFechamento);
        activity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamento);
        activity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentos);
        activity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterial);
        activity.movimentaMateriaisCard.setVisibility(movimentaMateriais);
        activity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoCliente);
        activity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosCliente);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        activity.previewFechamentoCard.setVisibility(previewFechamento);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinada);

        // Loads the equipment list whenever its card is shown
        if(movimentaEquipamentos==View.VISIBLE) {
            // With SAP integration the list is fetched using the attendance's SAP branch and
            // technology id; otherwise only the login is passed.
            if(activity.getLogin().getIntegraSap()) {
                FechamentoMigracao.carregarEquipamentosSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechamentoMigracao.carregarPatrimonio(activity, activity.getLogin());
            }
        }
    }

}
