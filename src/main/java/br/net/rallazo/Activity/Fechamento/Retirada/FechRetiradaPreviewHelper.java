/*
 * Gives other code in the package access to the open retirada closing activity through a static
 * field, to set its preview button's text and to show or hide its step cards. setActivity must run
 * first and clear releases the activity. Both other methods use fields filled by the activity's
 * view binding, so they also fail after that binding is cleared.
 */
package br.net.rallazo.Activity.Fechamento.Retirada;

public class FechRetiradaPreviewHelper {

    private static FechRetiradaActivity activity;

    static void setActivity(FechRetiradaActivity activity) {
        FechRetiradaPreviewHelper.activity = activity;
    }

    static void clear() {
        activity = null;
    }

    static void setPreviewText(String text) {
        activity.avancarPreviewFechamento.setText(text);
    }

    /**
     * Parameters are not in the order the cards are set; callers pass values by parameter
     * position, observação first and imagens fourth, each a View visibility constant.
     */
    public static void aplicarVisibilidadeCard(int observacaoFechamento, int temMovimentacaoEquipamentoCliente, int movimentaEquipamentosCliente, int imagensFechamento, int previewFechamento, int assinaturaFechamento, int visualizarOSAssinada) {
        activity.imagensFechamentoCard.setVisibility(imagensFechamento);
        activity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoCliente);
        activity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosCliente);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        activity.previewFechamentoCard.setVisibility(previewFechamento);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinada);
    }

}
