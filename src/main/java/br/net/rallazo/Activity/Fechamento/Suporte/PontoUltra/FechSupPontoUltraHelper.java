package br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra;

import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaControl;

/**
 * Card visibility of the Ponto Ultra support screen. The screen runs the rental wizard, which binds
 * FechSupLocaControl to it in onStart, so the call goes there.
 */
public class FechSupPontoUltraHelper {

    /**
     * Each argument is a View visibility constant, in the card order of FechSupLocaControl.
     */
    public static void setCardsVisibility(int dadosMapeamentoCard, int imagensFechamentoCard,
                                          int temMovimentacaoEquipamentoCard, int movimentaEquipamentosCard,
                                          int temMovimentacaoMaterialCard, int movimentaMateriaisCard,
                                          int temMovimentacaoEquipamentoClienteCard, int movimentaEquipamentosClienteCard,
                                          int observacaoFechamentoCard, int previewFechamentoCard,
                                          int assinaturaFechamentoCard, int visualizarOSAssinadaCard) {
        FechSupLocaControl.setCardsVisibility(dadosMapeamentoCard, imagensFechamentoCard, temMovimentacaoEquipamentoCard,
                movimentaEquipamentosCard, temMovimentacaoMaterialCard, movimentaMateriaisCard,
                temMovimentacaoEquipamentoClienteCard, movimentaEquipamentosClienteCard, observacaoFechamentoCard,
                previewFechamentoCard, assinaturaFechamentoCard, visualizarOSAssinadaCard);
    }
}
