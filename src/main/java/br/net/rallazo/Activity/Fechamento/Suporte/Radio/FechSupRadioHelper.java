/*
 * Gives other code static access to one bound FechSupRadioActivity. Through it callers set the
 * advance button's text, the visibility of the navigation buttons, and the visibility of the
 * closing steps. Unlike the other closing screens, the step list also includes a connection-check
 * card, passed as the second argument. Showing either movement card starts a stock fetch through
 * SupportClosingHelper. setCardsVisibility is the public form and forwards to
 * setVisibilidadeEtapas.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Radio;

import br.net.rallazo.login.fechamento.suporte.SupportClosingHelper;

/**
 * Keeps the bound activity in a static field. iniciar must run before any other call, or the
 * calls throw NullPointerException. liberar should run when the activity goes away, so the
 * finished activity is not kept alive.
 */
public class FechSupRadioHelper {

    /**
     * One activity at a time; a new call to iniciar replaces the stored one.
     */
    private static FechSupRadioActivity activity;

    /**
     * Sets the label of the advance-to-preview button only.
     */
    static void setTextoBotaoAvancar(String text) {
        activity.avancarPreviewFechamento.setText(text);
    }

    /**
     * Each argument is a View visibility constant, applied to the button of the same name.
     */
    static void setVisibilidadeBotoes(int avancarImagem, int avancarObservacao, int avancarDadosMapeamento,
                                      int avancarEquipamento, int voltarMaterial,
                                      int avancarMaterial, int voltarImagem, int voltarObservacao,
                                      int voltarPreview, int avancarPreview, int retornarAtendimento,
                                      int finalizarAtendimento) {
        // Each field is used directly on the activity, so the activity's views must already be
        // bound.
        activity.avancarImagem.setVisibility(avancarImagem);
        activity.avancarObservacaoFechamento.setVisibility(avancarObservacao);
        activity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamento);
        activity.avancarEquipamento.setVisibility(avancarEquipamento);
        activity.voltarMaterial.setVisibility(voltarMaterial);
        activity.avancarMaterial.setVisibility(avancarMaterial);
        activity.voltarImagem.setVisibility(voltarImagem);
        activity.voltarObservacaoFechamento.setVisibility(voltarObservacao);
        activity.voltarPreviewFechamento.setVisibility(voltarPreview);
        activity.avancarPreviewFechamento.setVisibility(avancarPreview);
        activity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

    /**
     * Each argument is a View visibility constant. 0 is View.VISIBLE, and the check below relies
     * on that value.
     */
    static void setVisibilidadeEtapas(int dadosMapeamentoCard, int verificaConexaoCard,
                                      int imagensFechamentoCard, int temMovimentacaoEquipamentoCard,
                                      int movimentaEquipamentosCard, int temMovimentacaoMaterialCard,
                                      int movimentaMateriaisCard, int temMovimentacaoEquipamentoClienteCard,
                                      int movimentaEquipamentosClienteCard, int observacaoFechamentoCard,
                                      int previewFechamentoCard, int assinaturaFechamentoCard,
                                      int visualizarOSAssinadaCard) {
        // Thirteen cards: the connection-check card sits between the mapping data card and the
        // images card.
        activity.dadosMapeamentoCard.setVisibility(dadosMapeamentoCard);
        // Card specific to this screen; it has no counterpart in the other closing helpers'
        // signatures.
        activity.verificaConexaoCard.setVisibility(verificaConexaoCard);
        activity.imagensFechamentoCard.setVisibility(imagensFechamentoCard);
        activity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentoCard);
        activity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosCard);
        activity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterialCard);
        activity.movimentaMateriaisCard.setVisibility(movimentaMateriaisCard);
        activity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoClienteCard);
        activity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteCard);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamentoCard);
        activity.previewFechamentoCard.setVisibility(previewFechamentoCard);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoCard);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinadaCard);
        // Showing either movement card fetches the technician's stock: by SAP branch and
        // technology with SAP integration, otherwise the patrimony list by login.
        if (movimentaEquipamentosCard == 0 || movimentaMateriaisCard == 0) {
            // Login's SAP flag decides which stock source is queried.
            if (activity.getLogin().getIntegraSap()) {
                // With SAP integration, the technician's SAP branch and the technology id are read
                // from the current service.
                SupportClosingHelper.fetchIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                // Without SAP integration, the patrimony list is fetched by login.
                SupportClosingHelper.fetchPatrimonio(activity, activity.getLogin());
            }
        }
    }

    /**
     * Same as setVisibilidadeEtapas, for the shared closing helpers.
     */
    public static void setCardsVisibility(int dadosMapeamentoCard, int verificaConexaoCard,
                                          int imagensFechamentoCard, int temMovimentacaoEquipamentoCard,
                                          int movimentaEquipamentosCard, int temMovimentacaoMaterialCard,
                                          int movimentaMateriaisCard, int temMovimentacaoEquipamentoClienteCard,
                                          int movimentaEquipamentosClienteCard, int observacaoFechamentoCard,
                                          int previewFechamentoCard, int assinaturaFechamentoCard,
                                          int visualizarOSAssinadaCard) {
        // Pass-through with the same thirteen-argument order. Any call where an equipment or
        // material movement card is VISIBLE (0) fetches stock again.
        setVisibilidadeEtapas(dadosMapeamentoCard, verificaConexaoCard, imagensFechamentoCard, temMovimentacaoEquipamentoCard,
                movimentaEquipamentosCard, temMovimentacaoMaterialCard, movimentaMateriaisCard,
                temMovimentacaoEquipamentoClienteCard, movimentaEquipamentosClienteCard, observacaoFechamentoCard,
                previewFechamentoCard, assinaturaFechamentoCard, visualizarOSAssinadaCard);
    }

    static void iniciar(FechSupRadioActivity radioActivity) {
        // Stored without checks; calls made before this throw NullPointerException.
        activity = radioActivity;
    }

    static void liberar() {
        // Clears the reference, so the activity can be collected once it finishes.
        activity = null;
    }
}
