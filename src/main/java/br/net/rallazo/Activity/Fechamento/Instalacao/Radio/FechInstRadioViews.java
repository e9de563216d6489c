/*
 * Keeps the step-by-step closing screen of FechInstRadioActivity in step by setting one visibility
 * value per widget on the single held activity. setButtonsVisibility toggles the back and forward
 * navigation buttons, setCardsVisibility toggles the step cards, and setTextoAvancar relabels the
 * preview forward button. Callers pass the View constants VISIBLE, INVISIBLE or GONE, one per
 * widget, in parameter order. Showing the equipment card has a side effect: setCardsVisibility
 * then starts loading the equipment list through FechamentoHelper, so the activity's login, and on
 * the SAP path its attendance, must already be available.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Radio;

import android.view.View;

import br.net.rallazo.fechamento.atendimento.FechamentoHelper;

/**
 * Static helper that writes text and visibility onto the views of the FechInstRadioActivity held
 * in `activity`. Every method dereferences that field, so init must run first. Any call
 * after clear, or before init, throws NullPointerException.
 */
public class FechInstRadioViews {

    /**
     * Only one activity is held at a time; a second init replaces the first. clear
     * drops the reference so this static field does not keep a finished activity reachable.
     */
    private static FechInstRadioActivity activity;

    static void init(FechInstRadioActivity act){
        activity = act;
    }

    static void clear(){
        activity = null;
    }

    /**
     * Changes only the label of the avancarPreviewFechamento button; whether that button shows is
     * set separately through setButtonsVisibility.
     */
    static void setTextoAvancar(String txt){
        activity.avancarPreviewFechamento.setText(txt);
    }

    /**
     * Most parameters go to the activity button of the same name, while the last one, visibility,
     * is the value that reaches finalizarAtendimento. Example: passing View.GONE everywhere except
     * avancarImagem = View.VISIBLE leaves only the avancarImagem button showing among those set
     * here.
     */
    static void setButtonsVisibility(int avancarImagem,
                                  int avancarObservacaoFechamento,
                                  int avancarAtivarPlano,
                                  int verficarNovamente,
                                  int avancarEquipamento,
                                  int voltarMaterial,
                                  int avancarMaterial,
                                  int voltarImagem,
                                  int voltarObservacaoFechamento,
                                  int voltarPreviewFechamento,
                                  int avancarPreviewFechamento,
                                  int avancarAssintaruraOsTerceiro,
                                  int visibility){
        activity.avancarImagem.setVisibility(avancarImagem);
        activity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamento);
        activity.avancarAtivarPlano.setVisibility(avancarAtivarPlano);
        activity.verficarNovamente.setVisibility(verficarNovamente);
        activity.avancarEquipamento.setVisibility(avancarEquipamento);
        activity.voltarMaterial.setVisibility(voltarMaterial);
        activity.avancarMaterial.setVisibility(avancarMaterial);
        activity.voltarImagem.setVisibility(voltarImagem);
        activity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamento);
        activity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamento);
        activity.avancarPreviewFechamento.setVisibility(avancarPreviewFechamento);
        activity.finalizarAtendimento.setVisibility(visibility);
    }

    /**
     * Sets each step card from its parameter in order; atendimentoConcluido goes to
     * instalacaoConluidaCard. It then checks movimentaEquipamentos: only an exact View.VISIBLE
     * starts an equipment load, and INVISIBLE or GONE skip it. Each call that passes VISIBLE
     * starts another load, so showing the card twice fetches twice.
     */
    public static void setCardsVisibility(int atendimentoConcluido,
                                          int verificaConexao,
                                          int imagensFechamento,
                                          int temMovimentacaoEquipemento,
                                          int movimentaEquipamentos,
                                          int temMovimentacaoMaterial,
                                          int movimentaMateriais,
                                          int observacaoFechamento,
                                          int previewFechamento,
                                          int assinaturaFechamento,
                                          int visualizarOSAssinada) {

        activity.instalacaoConluidaCard.setVisibility(atendimentoConcluido);
        activity.verificaConexaoCard.setVisibility(verificaConexao);
        activity.imagensFechamentoCard.setVisibility(imagensFechamento);
        activity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipemento);
        activity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentos);
        activity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterial);
        activity.movimentaMateriaisCard.setVisibility(movimentaMateriais);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        activity.previewFechamentoCard.setVisibility(previewFechamento);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinada);
        // When the equipment card is shown, load the equipment list (via SAP when integrated)
        if(movimentaEquipamentos == View.VISIBLE){
            // The branch follows the login's integraSap flag. The SAP call reads the technician's
            // SAP branch and SAP technology id from the current attendance, so getAtendimento must
            // return non-null on this path, while the other path needs only the login.
            if(activity.getLogin().getIntegraSap()){
                FechamentoHelper.sincronizarIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechamentoHelper.carregarPatrimonio(activity, activity.getLogin());
            }
        }
    }
}
