/*
 * Lets other code in the package drive one open radio closing activity's screen through a static
 * reference: it can set the preview button's text and show or hide the step cards, including the
 * connection-check card that the other migration screens lack. setActivity must run before any
 * other call, and clear drops the reference. When the equipment-movement card becomes visible,
 * applyCardVisibility also starts loading equipment, either from SAP or from the patrimony source,
 * depending on the login's flag.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Radio;

import android.view.View;

import br.net.rallazo.migracao.fechamento.FechamentoMigracao;

public class FechMigraRadioPreviewHelper {

    /**
     * One activity at a time; every other method here dereferences this field, so calling them
     * before setActivity or after clear throws NullPointerException.
     */
    private static FechMigraRadioActivity activity;

    static void setActivity(FechMigraRadioActivity activity) {
        FechMigraRadioPreviewHelper.activity = activity;
    }

    static void clear() {
        activity = null;
    }

    static void setPreviewText(String text) {
        activity.avancarPreviewFechamento.setText(text);
    }

    /**
     * Arguments are View visibility constants and map by name onto the cards; verificaConexao
     * comes second, so callers must not shift the later values when adding it.
     */
    public static void applyCardVisibility(int dadosMapeamento, int verificaConexao, int imagensFechamento, int temMovimentacaoEquipamento, int movimentaEquipamentos, int temMovimentacaoMaterial, int movimentaMateriais, int temMovimentacaoEquipamentoCliente, int movimentaEquipamentosCliente, int observacaoFechamento, int previewFechamento, int assinaturaFechamento, int visualizarOSAssinada) {
        activity.dadosMapeamentoCard.setVisibility(dadosMapeamento);
        activity.verificaConexaoCard.setVisibility(verificaConexao);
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
            // The SAP path needs the attendance's SAP branch and technology id, while the
            // patrimony path needs only the login; either load runs on every call that passes
            // View.VISIBLE.
            if(activity.getLogin().getIntegraSap()) {
                FechamentoMigracao.carregarEquipamentosSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechamentoMigracao.carregarPatrimonio(activity, activity.getLogin());
            }
        }
    }

}
