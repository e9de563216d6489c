/*
 * Lets other classes in the package drive the FechInstInterligActivity screen through static
 * calls. setActivity stores the activity in a static field, the setters change the text and
 * visibility of its bound buttons and cards, and clear drops the reference. Every setter
 * dereferences that field, so setActivity must run first and no setter may run after clear. Making
 * the equipment-movement card visible also starts a FechamentoHelper load, chosen by the
 * technician login's SAP flag.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao;

import android.view.View;

import br.net.rallazo.fechamento.atendimento.FechamentoHelper;

public class FechInstInterligViewUpdater {

    /**
     * Shared by every static method; it holds the activity from setActivity until clear, and while
     * set it keeps that activity reachable from a static root.
     */
    private static FechInstInterligActivity activity;

    /**
     * Despite the parameter name, any string is shown as the advance-to-preview button's label
     * exactly as passed.
     */
    static void setAvancarPreviewText(String temAssinatura) {
        activity.avancarPreviewFechamento.setText(temAssinatura);
    }
    /**
     * Each int goes to View.setVisibility on the button whose name it matches, so callers pass
     * View.VISIBLE, View.INVISIBLE or View.GONE in parameter order.
     */
    static void setButtonsVisibility(int avancarImagemVisibility, int avancarObservacaoVisibility,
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

    public static void setCardsVisibility(int instalacaoConluidaVisibility, int imagensFechamentoVisibility,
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
        // The load runs only for View.VISIBLE. INVISIBLE or GONE skips it, and every call that
        // passes VISIBLE starts it again.
        if(movimentaEquipamentosVisibility == View.VISIBLE) {
            // When getIntegraSap is true, the attendance's getFilialSapTecnico and
            // getIdTecnologiaSAP values go to sincronizarIntegracaoSap; otherwise
            // carregarPatrimonio gets only the activity and login.
            if(activity.getTecnicoLogin().getIntegraSap()){
                FechamentoHelper.sincronizarIntegracaoSap(activity, activity.getTecnicoLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechamentoHelper.carregarPatrimonio(activity, activity.getTecnicoLogin());
            }
        }
    }

    /**
     * A later call replaces the stored activity, so only the most recently set screen receives
     * updates.
     */
    static void setActivity(FechInstInterligActivity fechInstInterligActivity) {
        activity = fechInstInterligActivity;
    }

    /**
     * Releases the activity for collection; until setActivity runs again, any setter here throws
     * NullPointerException.
     */
    static void clear() {
        activity = null;
    }
}
