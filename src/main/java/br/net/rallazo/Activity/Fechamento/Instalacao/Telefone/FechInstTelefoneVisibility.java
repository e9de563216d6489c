/*
 * Shows and hides the step cards and navigation buttons of the phone installation closing screen
 * and sets the text of its preview forward button. When the equipment movement card is made
 * visible, it also starts an equipment load through FechamentoHelper. Every call goes through the
 * one shared activity reference, so the helpers only ever change the screen most recently passed
 * to setActivity.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Telefone;

import android.view.View;

import br.net.rallazo.fechamento.atendimento.FechamentoHelper;

/**
 * Holds one activity in a static field so the static helpers can reach its views. Every method
 * dereferences it, so setActivity must run first, and any call after liberar throws
 * NullPointerException.
 */
public class FechInstTelefoneVisibility {

    /**
     * Shared by all the static helpers in this class. A second setActivity call replaces the
     * first, so an older screen is no longer updated.
     */
    private static FechInstTelefoneActivity activity;

    /**
     * Changes only the text of the preview forward button. Whether that button is shown is set
     * separately by mostrarBotoes.
     */
    static void setTextoBotaoAvancar(String strSistemaGpon) {
        activity.avancarPreviewFechamento.setText(strSistemaGpon);
    }

    /**
     * Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE) and is applied as
     * given to the control of the same name, except ivTemAssinaturaFechamento, which is not
     * applied: the signature card follows mostrarCards.
     */
    static void mostrarBotoes(int ivAvancarImagem,
                                        int ivAvancarObservaoFechamento,
                                        int ivAvancarAtivarPlano,
                                        int ivAvancarEquipamento,
                                        int ivVoltarMaterial,
                                        int ivAvancarMaterial,
                                        int ivVoltarImagem,
                                        int ivVoltarObservaoFechamento,
                                        int ivVoltarPreviewFechamento,
                                        int ivAvancarPreviewFechamento,
                                        int ivTemAssinaturaFechamento,
                                        int ivFinalizarAtendimento) {
        activity.avancarImagem.setVisibility(ivAvancarImagem);
        activity.avancarObservacaoFechamento.setVisibility(ivAvancarObservaoFechamento);
        activity.avancarAtivarPlano.setVisibility(ivAvancarAtivarPlano);
        activity.avancarEquipamento.setVisibility(ivAvancarEquipamento);
        activity.voltarMaterial.setVisibility(ivVoltarMaterial);
        activity.avancarMaterial.setVisibility(ivAvancarMaterial);
        activity.voltarImagem.setVisibility(ivVoltarImagem);
        activity.voltarObservacaoFechamento.setVisibility(ivVoltarObservaoFechamento);
        activity.voltarPreviewFechamento.setVisibility(ivVoltarPreviewFechamento);
        activity.avancarPreviewFechamento.setVisibility(ivAvancarPreviewFechamento);
        activity.finalizarAtendimento.setVisibility(ivFinalizarAtendimento);
    }

    /**
     * Applies each argument as given to the card of the same name, then may start an equipment
     * load. Calling it again with the equipment card VISIBLE starts the load again, so a repeated
     * refresh repeats the load.
     */
    public static void mostrarCards(int instalacaoConluida,
                                            int imagensFechamento,
                                            int temMovimentacaoEquipamento,
                                            int movimentacaoEquipamento,
                                            int temMovimentacaoMaterial,
                                            int movimentacaoMaterial,
                                            int observacaoFechamento,
                                            int previewFechamento,
                                            int assinaturaFechamento,
                                            int visualizarOSAssinada) {

        activity.instalacaoConluidaCard.setVisibility(instalacaoConluida);
        activity.imagensFechamentoCard.setVisibility(imagensFechamento);
        activity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamento);
        activity.movimentaEquipamentosCard.setVisibility(movimentacaoEquipamento);
        activity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterial);
        activity.movimentaMateriaisCard.setVisibility(movimentacaoMaterial);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        activity.previewFechamentoCard.setVisibility(previewFechamento);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinada);

        // The check is for equality with View.VISIBLE. INVISIBLE and GONE both skip the load, so a
        // hidden equipment card never triggers a fetch.
        if (movimentacaoEquipamento == View.VISIBLE) {
            // The login's getIntegraSap flag picks the source. When true, it syncs through SAP
            // using the service's technician SAP branch and SAP technology id. Otherwise it loads
            // the patrimony list with the login alone.
            if (activity.getLogin().getIntegraSap()) {
                FechamentoHelper.sincronizarIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechamentoHelper.carregarPatrimonio(activity, activity.getLogin());
            }
        }
    }

    /**
     * Must run before any other helper. Otherwise the field is null and the first view access
     * throws.
     */
    static void setActivity(FechInstTelefoneActivity fechInstTelefoneActivity) {
        activity = fechInstTelefoneActivity;
    }

    /**
     * Clearing the static field stops it from keeping the finished activity and its view tree
     * reachable.
     */
    static void liberar() {
        activity = null;
    }
}
