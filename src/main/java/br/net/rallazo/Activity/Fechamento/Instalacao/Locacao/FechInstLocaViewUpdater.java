/*
 * Applies text and visibility changes to FechInstLocaActivity's bound views on behalf of callers
 * that only have static access. Making the equipment-movement card visible also starts a
 * FechamentoHelper load, chosen by the login's SAP flag. The bound views are set by
 * FechInstLocaActivity_ViewBinding and nulled by its unbind, so these calls only work between that
 * binding's construction and its unbind.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Locacao;

import android.view.View;

import br.net.rallazo.fechamento.atendimento.FechamentoHelper;

/**
 * Holds the closing screen in a static field so other classes in the package can switch its
 * buttons and cards. Every method dereferences activity, so iniciar must come first.
 */
public class FechInstLocaViewUpdater {

    /**
     * A static field keeps the activity reachable until liberar runs.
     */
    private static FechInstLocaActivity activity;

    /**
     * Whatever string the caller passes becomes the advance-to-preview button's label unchanged.
     */
    static void setTextoAvancarPreview(String temAssinatura) {
        activity.avancarPreviewFechamento.setText(temAssinatura);
    }
    /**
     * Each int goes to View.setVisibility on the button whose name it matches, so values are
     * VISIBLE, INVISIBLE or GONE. Because every parameter is an int, a swapped argument compiles
     * silently.
     */
    static void exibirBotoes(int avancarImagemVisibility, int avancarObservacaoVisibility,
                                     int avancarAtivarPlanoVisibility, int avancarEquipamentoVisibility,
                                     int voltarMaterialVisibility, int avancarMaterialVisibility,
                                     int voltarImagemVisibility, int voltarObservacaoVisibility,
                                     int voltarPreviewFechamentoVisibility, int avancarPreviewFechamentoVisibility,
                                     int Visibility, int finalizarAtendimentoVisibility) {
        activity.avancarImagem.setVisibility(avancarImagemVisibility);
        activity.avancarObservacaoFechamento.setVisibility(avancarObservacaoVisibility);
        activity.avancarAtivarPlano.setVisibility(avancarAtivarPlanoVisibility);
        activity.avancarEquipamento.setVisibility(avancarEquipamentoVisibility);
        activity.voltarMaterial.setVisibility(voltarMaterialVisibility);
        activity.avancarMaterial.setVisibility(avancarMaterialVisibility);
        activity.voltarImagem.setVisibility(voltarImagemVisibility);
        activity.voltarObservacaoFechamento.setVisibility(voltarObservacaoVisibility);
        activity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamentoVisibility);
        activity.avancarPreviewFechamento.setVisibility(avancarPreviewFechamentoVisibility);
        activity.finalizarAtendimento.setVisibility(finalizarAtendimentoVisibility);
    }

    /**
     * Sets every card first and only then checks the equipment-movement value, so the card is
     * already visible when the load starts.
     */
    public static void exibirCards(int instalacaoConluidaVisibility, int imagensFechamentoVisibility,
                                           int temMovimentacaoEquipamentoVisibility, int movimentaEquipamentosVisibility,
                                           int temMovimentacaoMaterialVisibility, int movimentaMateriaisVisibility,
                                           int observacaoFechamentoVisibility, int previewFechamentoVisibility,
                                           int assinaturaFechamentoVisibility, int visualizarOSAssinadaVisibility) {
        activity.instalacaoConluidaCard.setVisibility(instalacaoConluidaVisibility);
        activity.imagensFechamentoCard.setVisibility(imagensFechamentoVisibility);
        activity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentoVisibility);
        activity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosVisibility);
        activity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterialVisibility);
        activity.movimentaMateriaisCard.setVisibility(movimentaMateriaisVisibility);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamentoVisibility);
        activity.previewFechamentoCard.setVisibility(previewFechamentoVisibility);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoVisibility);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinadaVisibility);
        // Only View.VISIBLE starts the load, and every call that passes it starts the load again.
        if(movimentaEquipamentosVisibility == View.VISIBLE) {
            // With getIntegraSap true, the attendance's getFilialSapTecnico and getIdTecnologiaSAP
            // values go to sincronizarIntegracaoSap; otherwise carregarPatrimonio gets only the
            // activity and login.
            if(activity.getLogin().getIntegraSap()){
                FechamentoHelper.sincronizarIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechamentoHelper.carregarPatrimonio(activity, activity.getLogin());
            }
        }
    }

    /**
     * A later call replaces the stored activity, so only the most recently set screen receives
     * updates.
     */
    static void iniciar(FechInstLocaActivity fechInstLocaActivity) {
        activity = fechInstLocaActivity;
    }

    /**
     * Until iniciar runs again, every setter here throws NullPointerException.
     */
    static void liberar() {
        activity = null;
    }
}
