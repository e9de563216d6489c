/*
 * Lets other code in the package drive one open telephony closing activity's screen through a
 * static reference. It can set the preview button's text, show or hide the forward and back
 * navigation buttons, and show or hide the step cards. setActivity must come before any other
 * call, and clear releases the activity. Making the equipment-movement card visible also starts
 * loading equipment. The loader is chosen by the login's SAP integration flag, using the SAP
 * source or the patrimony source.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Telefonia;

import android.view.View;

import br.net.rallazo.migracao.fechamento.FechamentoMigracao;

public class FechMigraTelefonePreviewHelper {

    /**
     * Shared by all methods here; each dereferences it without a check, so a call before
     * setActivity or after clear throws NullPointerException.
     */
    private static FechMigraTelefoneActivity activity;

    static void setActivity(FechMigraTelefoneActivity activity) {
        FechMigraTelefonePreviewHelper.activity = activity;
    }

    static void clear() {
        activity = null;
    }

    static void setPreviewText(String text) {
        activity.avancarPreviewFechamento.setText(text);
    }

    /**
     * Arguments are View visibility constants applied by position to the navigation buttons; the
     * finish button is set from the final argument, so callers that want it hidden pass View.GONE
     * last.
     */
    static void applyButtonVisibility(int avancarImagemVisibility, int avancarObservacaoFechamentoVisibility, int avancarDadosMapeamentoVisibility, int AvancarEquipamentoVisibility, int voltarMaterialVisibility, int AvancarMaterialVisibility, int voltarImagemVisibility, int voltarObservacaoFechamentoVisibility, int voltarPreviewFechamentoVisibility, int AvancarPreviewFechamentoVisibility, int VisibleVisibility, int GoneVisibility) {
        activity.avancarImagem.setVisibility(avancarImagemVisibility);
        activity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoVisibility);
        activity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamentoVisibility);
        activity.avancarEquipamento.setVisibility(AvancarEquipamentoVisibility);
        activity.voltarMaterial.setVisibility(voltarMaterialVisibility);
        activity.avancarMaterial.setVisibility(AvancarMaterialVisibility);
        activity.voltarImagem.setVisibility(voltarImagemVisibility);
        activity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoVisibility);
        activity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamentoVisibility);
        activity.avancarPreviewFechamento.setVisibility(AvancarPreviewFechamentoVisibility);
        activity.finalizarAtendimento.setVisibility(GoneVisibility);
    }

    /**
     * Each card receives the visibility of the matching argument, in declaration order; when
     * movimentaEquipamentos is View.VISIBLE the equipment list is requested again on every call,
     * not only when the card first appears.
     */
    public static void applyCardVisibility(int dadosMapeamento, int imagensFechamento, int temMovimentacaoEquipamento, int movimentaEquipamentos, int temMovimentacaoMaterial, int movimentaMateriais, int temMovimentacaoEquipamentoCliente, int movimentaEquipamentosCliente, int observacaoFechamento, int previewFechamento, int assinaturaFechamento, int visualizarOSAssinada) {
        activity.dadosMapeamentoCard.setVisibility(dadosMapeamento);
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
            // The SAP loader also needs the attendance's SAP branch and technology id; without SAP
            // integration only the login is passed to the patrimony loader.
            if(activity.getLogin().getIntegraSap()) {
                FechamentoMigracao.carregarEquipamentosSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechamentoMigracao.carregarPatrimonio(activity, activity.getLogin());
            }
        }
    }

}
