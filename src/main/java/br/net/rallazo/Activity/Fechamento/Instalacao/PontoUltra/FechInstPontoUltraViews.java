/*
 * Shows and hides the buttons and cards of the activity's closing steps through a single static
 * reference to the activity. setActivity must be called before any setter, and clearActivity when
 * done, since every setter dereferences that reference and would throw NullPointerException on
 * null. The visibility arguments are View constants such as View.VISIBLE or View.GONE, passed
 * straight to setVisibility. Showing the second equipment card also starts loading equipment data
 * through FechamentoHelper.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra;

import android.view.View;

import br.net.rallazo.fechamento.atendimento.FechamentoHelper;

public class FechInstPontoUltraViews {

    /**
     * Shared by all static methods, so only one activity is served at a time and the last
     * setActivity call wins.
     */
    private static FechInstPontoUltraActivity activity;

    static void setAvancarPreviewText(String message) {
        activity.avancarPreviewFechamento.setText(message);
    }

    /**
     * Each argument goes to the button named in its position. To leave a button as it is, its
     * current visibility must be passed again.
     */
    static void setButtonsVisibility(int imagem, int observacao, int ativarPlano, int equipamento, int voltarMaterial, int avancarMaterial, int voltarImagem, int voltarObsFechamento, int voltarPreviewFechamento, int avancarPreviewFechamento, int fecharAtendimento, int finalizar) {
        activity.avancarImagem.setVisibility(imagem);
        activity.avancarObservacaoFechamento.setVisibility(observacao);
        activity.avancarAtivarPlano.setVisibility(ativarPlano);
        activity.avancarEquipamento.setVisibility(equipamento);
        activity.voltarMaterial.setVisibility(voltarMaterial);
        activity.avancarMaterial.setVisibility(avancarMaterial);
        activity.voltarImagem.setVisibility(voltarImagem);
        activity.voltarObservacaoFechamento.setVisibility(voltarObsFechamento);
        activity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamento);
        activity.avancarPreviewFechamento.setVisibility(avancarPreviewFechamento);
        activity.finalizarAtendimento.setVisibility(finalizar);
    }

    public static void setCardsVisibility(int instalacaoConcluida, int imagensFechamento, int movimentaEquipamentosUm, int movimentaEquipamentosDois, int movimentaMateriaisUm, int movimentaMateriaisDois, int observacaoFechamento, int previewFechamento, int assinaturaFechamento, int visualizarOSAssinada) {
        activity.instalacaoConluidaCard.setVisibility(instalacaoConcluida);
        activity.imagensFechamentoCard.setVisibility(imagensFechamento);
        activity.temMovimentacaoEquipamentoCard.setVisibility(movimentaEquipamentosUm);
        activity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosDois);
        activity.temMovimentacaoMaterialCard.setVisibility(movimentaMateriaisUm);
        activity.movimentaMateriaisCard.setVisibility(movimentaMateriaisDois);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        activity.previewFechamentoCard.setVisibility(previewFechamento);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinada);
        // Loading runs on every call that passes View.VISIBLE for the second equipment card, not
        // only on a change to visible, so repeated calls reload. Example:
        // movimentaEquipamentosDois = View.VISIBLE with getIntegraSap() true calls
        // sincronizarIntegracaoSap with the atendimento's SAP branch and technology id; with false
        // it calls carregarPatrimonio.
        if(movimentaEquipamentosDois == View.VISIBLE) {
            if (activity.getLogin().getIntegraSap()) {
                FechamentoHelper.sincronizarIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechamentoHelper.carregarPatrimonio(activity, activity.getLogin());
            }
        }
    }

    static void setActivity(FechInstPontoUltraActivity activity) {
        FechInstPontoUltraViews.activity = activity;
    }

    /**
     * Dropping the reference lets the activity be released. Any setter called afterwards throws
     * NullPointerException until setActivity runs again.
     */
    static void clearActivity() {
        activity = null;
    }
}
