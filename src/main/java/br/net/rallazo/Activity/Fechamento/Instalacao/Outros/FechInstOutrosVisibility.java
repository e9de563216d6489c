/*
 * Shows or hides the buttons and cards of one activity, which is held in a static field, and loads
 * equipment data whenever the equipment card is made visible. setActivity must run before any
 * other method, and clearActivity once the activity is done, because every other method reads the
 * stored activity.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Outros;

import br.net.rallazo.fechamento.atendimento.FechamentoHelper;

/**
 * Uma classe destinada a setar as visualizações do FechInstOutrosActivity
 *
 */
public class FechInstOutrosVisibility {
    /**
     * Shared by all the static methods. It is null before setActivity and after clearActivity, and
     * at those times any setter throws NullPointerException.
     */
    private static FechInstOutrosActivity activity;

    /**
     * Sets the text of the avancarPreviewFechamento button; it does not change its visibility.
     */
    static void setPreviewFechamentoText(String tipoFechamento) {
        activity.avancarPreviewFechamento.setText(tipoFechamento);
    }

    /**
     * Each argument is a View visibility value (VISIBLE 0, INVISIBLE 4, GONE 8) applied by
     * position to the button named beside it. Swapping two arguments compiles and silently shows
     * the wrong button.
     */
    static void setButtonsVisibility(int imagem, int obsFechamento, int ativarPlano, int dadosPlano, int equip, int voltarMaterial, int avancarMaterial, int voltarImagem, int vObsFechamento, int vPreview, int aPreview, int assinatura, int finalizarAtendimento) {
        activity.avancarImagem.setVisibility(imagem);
        activity.avancarObservacaoFechamento.setVisibility(obsFechamento);
        activity.avancarAtivarPlano.setVisibility(ativarPlano);
        activity.avancarEquipamento.setVisibility(equip);
        activity.voltarMaterial.setVisibility(voltarMaterial);
        activity.avancarMaterial.setVisibility(avancarMaterial);
        activity.voltarImagem.setVisibility(voltarImagem);
        activity.voltarObservacaoFechamento.setVisibility(vObsFechamento);
        activity.voltarPreviewFechamento.setVisibility(vPreview);
        activity.avancarPreviewFechamento.setVisibility(aPreview);
        activity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

    /**
     * The cards take their visibility values by position. Only the movimentaEquipamentos value
     * decides whether equipment loading runs.
     */
    public static void setCardsVisibility(int instalacaoConcluida, int documentos, int movimentaEquipamentoCard, int movimentaEquipamentos, int temMovimentacaoMaterial, int movimentaMateriais, int observacaoFechamento, int previewFechamento, int assinaturaFechamento, int visualizarOSAssinada) {
        activity.instalacaoConluidaCard.setVisibility(instalacaoConcluida);
        activity.imagensFechamentoCard.setVisibility(documentos);
        activity.temMovimentacaoEquipamentoCard.setVisibility(movimentaEquipamentoCard);
        activity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentos);
        activity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterial);
        activity.movimentaMateriaisCard.setVisibility(movimentaMateriais);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        activity.previewFechamentoCard.setVisibility(previewFechamento);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinada);

        // Ao exibir o card de equipamentos (View.VISIBLE), carrega os equipamentos disponíveis
        if (movimentaEquipamentos == 0) {
            // Every call that passes VISIBLE reloads, even when the card was already shown. With
            // getIntegraSap true, it syncs using the attendance's getFilialSapTecnico and
            // getIdTecnologiaSAP values; otherwise it calls carregarPatrimonio for the login.
            if (activity.getLogin().getIntegraSap())
                FechamentoHelper.sincronizarIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            else
                FechamentoHelper.carregarPatrimonio(activity, activity.getLogin());
        }
    }

    static void setActivity(FechInstOutrosActivity _activity) {
        activity = _activity;
    }

    static void clearActivity() {
        activity = null;
    }
}
