/*
 * Shows and hides the step cards of the fiber migration closing screen and sets the text of its
 * preview forward button. It records in the activity whether the mapping data card is showing.
 * When the equipment movement card is visible, it starts an equipment load through
 * FechamentoMigracao. setActivity must run first, because calls made before it or after
 * clearActivity find a null field and throw NullPointerException.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Fibra;

import android.view.View;

import br.net.rallazo.migracao.fechamento.FechamentoMigracao;

public class FechMigraFibraVisibility {

    /**
     * One screen at a time. A new setActivity replaces the previous reference.
     */
    private static FechMigraFibraActivity activity;

    /**
     * Sets only the button text. Its visibility is not touched here.
     */
    static void setPreviewText(String strSistemaGpon) {
        activity.avancarPreviewFechamento.setText(strSistemaGpon);
    }

    /**
     * Each argument is a View visibility constant, applied unchanged to the card of the same name.
     */
    public static void applyCardsVisibility(int visibleDadosMapeamento,
                                            int visibleVerificaConexao,
                                            int visibleImagensFechamento,
                                            int visibleTemMovimentacaoEquipamento,
                                            int visibleMovimentacaoEquipamento,
                                            int visibleTemMovimentacaoMaterial,
                                            int visibleMovimentacaoMaterial,
                                            int visibleTemMovimentacaoEquipamentoCliente,
                                            int visibleMovimentacaoEquipamentoCliente,
                                            int visibleObservacaoFechamento,
                                            int visiblePreviewFechamento,
                                            int visibleAssinaturaFechamento,
                                            int visibleVisualizarOSAssinada) {

        activity.dadosMapeamentoCard.setVisibility(visibleDadosMapeamento);
        activity.verificaConexaoCard.setVisibility(visibleVerificaConexao);
        activity.imagensFechamentoCard.setVisibility(visibleImagensFechamento);
        activity.temMovimentacaoEquipamentoCard.setVisibility(visibleTemMovimentacaoEquipamento);
        activity.movimentaEquipamentosCard.setVisibility(visibleMovimentacaoEquipamento);
        activity.temMovimentacaoMaterialCard.setVisibility(visibleTemMovimentacaoMaterial);
        activity.movimentaMateriaisCard.setVisibility(visibleMovimentacaoMaterial);
        activity.temMovimentacaoEquipamentoClienteCard.setVisibility(visibleTemMovimentacaoEquipamentoCliente);
        activity.movimentaEquipamentosClienteCard.setVisibility(visibleMovimentacaoEquipamentoCliente);
        activity.observacaoFechamentoCard.setVisibility(visibleObservacaoFechamento);
        activity.previewFechamentoCard.setVisibility(visiblePreviewFechamento);
        activity.assinaturaFechamentoCard.setVisibility(visibleAssinaturaFechamento);
        activity.visualizarOSAssinadaCard.setVisibility(visibleVisualizarOSAssinada);

        // Rewritten on every call, so it follows the latest value. Only VISIBLE gives true, while
        // INVISIBLE and GONE both give false.
        activity.alertaMapeamentoExibido = visibleDadosMapeamento == View.VISIBLE;

        // Only an exactly VISIBLE equipment card triggers a load, and each such call loads again.
        if (visibleMovimentacaoEquipamento == View.VISIBLE) {
            // When the login's getIntegraSap flag is true, the equipment comes from SAP using the
            // service's technician SAP branch and technology id. Otherwise it comes from the
            // patrimony load.
            if (activity.getLogin().getIntegraSap()) {
                FechamentoMigracao.carregarEquipamentosSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechamentoMigracao.carregarPatrimonio(activity, activity.getLogin());
            }
        }
    }

    static void setActivity(FechMigraFibraActivity migracaoFibraFechamentoActivity) {
        activity = migracaoFibraFechamentoActivity;
    }

    /**
     * Drops the static reference so the closed activity is not kept reachable.
     */
    static void clearActivity() {
        activity = null;
    }
}
