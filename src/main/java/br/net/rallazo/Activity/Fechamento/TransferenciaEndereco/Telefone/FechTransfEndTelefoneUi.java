/*
 * Lets FechTransfEndTelefoneActivity's step logic change its screen through static calls.
 * exibirBotoes sets visibility on eleven navigation buttons, exibirEtapas shows or hides the step
 * cards, and setTextoFinalizar relabels the preview forward button. exibirEtapas also starts a
 * TransferenciaEnderecoHelper load whenever movimentaEquipamentosCard is made visible, using the
 * SAP call when the login's getIntegraSap is true. The methods follow the same pattern as
 * FechTransfEndOutrosUi under other names, with inicializar and liberar in the roles of
 * setActivity and clear.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone;

import android.view.View;

import br.net.rallazo.fechamento.transferencia.TransferenciaEnderecoHelper;

/**
 * Static holder for the current FechTransfEndTelefoneActivity's views. inicializar must run before
 * any other method here, because each one dereferences the stored activity without a null check.
 */
public class FechTransfEndTelefoneUi {

    //region [ Atributos ]

    private static FechTransfEndTelefoneActivity activity;

    //endregion


    //region [ Métodos de acesso ]

    static void inicializar(FechTransfEndTelefoneActivity activity) {
        // A later inicializar from another activity instance replaces this one without warning, so
        // subsequent calls affect only the newest screen.
        FechTransfEndTelefoneUi.activity = activity;
    }


    /**
     * Drops the static reference so the Activity can be garbage collected once destroyed. Any call
     * between this and the next inicializar throws NullPointerException.
     */
    static void liberar() {
        // liberar only clears this field. Views already changed keep their current state.
        activity = null;
    }

    //endregion


    //region [ Métodos ]
    static void setTextoFinalizar(String texto)
    {
        // The label belongs to the avancarPreviewFechamento button, the same view whose visibility
        // exibirBotoes sets from its eleventh argument.
        activity.avancarPreviewFechamento.setText(texto);

    }

    /**
     * Arguments are View visibility constants in a fixed thirteen-slot order. reservada3 and
     * reservada11 are not applied to any view, so eleven buttons are updated.
     */
    static void exibirBotoes(
            int avancarImagemVisibility, int avancarObservacaoFechamentoVisibility,
            int avancarDadosMapeamentoVisibility, int reservada3, int avancarEquipamentoVisibility,
            int voltarMaterialVisibility, int avancarMaterialVisibility, int voltarImagemVisibility,
            int voltarObservacaoFechamentoVisibility, int voltarPreviewFechamentoVisibility,
            int avancarPreviewFechamentoVisibility, int reservada11, int finalizarAtendimentoVisibility) {

        activity.avancarImagem.setVisibility(avancarImagemVisibility);
        activity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoVisibility);
        activity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamentoVisibility);
        activity.avancarEquipamento.setVisibility(avancarEquipamentoVisibility);
        activity.voltarMaterial.setVisibility(voltarMaterialVisibility);
        activity.avancarMaterial.setVisibility(avancarMaterialVisibility);
        activity.voltarImagem.setVisibility(voltarImagemVisibility);
        activity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoVisibility);
        activity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamentoVisibility);
        activity.avancarPreviewFechamento.setVisibility(avancarPreviewFechamentoVisibility);
        activity.finalizarAtendimento.setVisibility(finalizarAtendimentoVisibility);

    }

    /**
     * Twelve values, one per card, in the same order as the Outros variant. The Radio variant has
     * an extra second slot for verificaConexaoCard.
     */
    public static void exibirEtapas(
            int dadosMapeamentoVisibility,
            int temImagensFechamentoVisibility,
            int temMovimentacaoEquipamentoVisibility, int movimentaEquipamentosVisibility,
            int temMovimentacaoMaterialVisibility, int movimentaMateriaisVisibility,
            int temMovimentacaoEquipamentoClienteVisibility, int movimentaEquipamentosClienteVisibility,
            int temObservacaoFechamentoVisibility,
            int temPreviewFechamentoVisibility,
            int temAssinaturaFechamentoVisibility,
            int visualizarOSAssinadaVisibility) {

        // Mostra ou oculta cards

        activity.dadosMapeamentoCard.setVisibility(dadosMapeamentoVisibility);
        activity.imagensFechamentoCard.setVisibility(temImagensFechamentoVisibility);
        activity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentoVisibility);
        activity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosVisibility);
        activity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterialVisibility);
        activity.movimentaMateriaisCard.setVisibility(movimentaMateriaisVisibility);
        activity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoClienteVisibility);
        activity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteVisibility);
        activity.observacaoFechamentoCard.setVisibility(temObservacaoFechamentoVisibility);
        activity.previewFechamentoCard.setVisibility(temPreviewFechamentoVisibility);
        activity.assinaturaFechamentoCard.setVisibility(temAssinaturaFechamentoVisibility);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinadaVisibility);

        // The load is tied to this card becoming visible, so every call with VISIBLE here starts
        // it again.
        if (movimentaEquipamentosVisibility == View.VISIBLE) {

            // The SAP branch also needs the atendimento's getFilialSapTecnico and
            // getIdTecnologiaSAP values. The other branch uses only the activity and login.
            if (activity.getLogin().getIntegraSap()) {
                TransferenciaEnderecoHelper.sincronizarIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            } else {
                TransferenciaEnderecoHelper.carregarPatrimonioTecnico(activity, activity.getLogin());
            }
        }
    }

    //endregion
}
