/*
 * Drives the fiber address-transfer closing screen from static methods: each call reads the one
 * activity held in a static field and sets text or View visibility on its buttons and step cards.
 * mostraEtapas does the card work and, when a stock movement card is shown, starts a fetch of the
 * technician's stock through TransferenciaEnderecoHelper. setCardsVisibility and
 * atualizarVisibilidade are public names that pass their arguments unchanged to it.
 * mostraControles sets the navigation buttons and setTextoAvancar labels the preview advance
 * button. inicializa and libera set and clear the shared field that every other method depends on.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra;

import br.net.rallazo.fechamento.transferencia.TransferenciaEnderecoHelper;

/**
 * Keeps the bound activity in a static field. inicializa must run before any other call, or the calls
 * throw NullPointerException. libera should run when the activity goes away, so the finished
 * activity is not kept alive.
 */
public class FechTransfEndFibraHelper {


    /**
     * Only one activity can be bound at a time. A second inicializa replaces the first, and from
     * then on every call acts on the newer activity. No method checks this field for null.
     */
    private static FechTransfEndFibraActivity activity;

    /**
     * Sets the label of the same button whose visibility mostraControles sets through its
     * avancarPreview argument.
     */
    static void setTextoAvancar(String text) {
        activity.avancarPreviewFechamento.setText(text);
    }

    /**
     * Each argument is a View visibility constant, applied to the button of the same name.
     */
    static void mostraControles(int avancarImagem, int avancarObservacao, int avancarDadosMapeamento,
                                int verficarNovamente, int avancarEquipamento, int voltarMaterial,
                                int avancarMaterial, int voltarImagem, int voltarObservacao,
                                int voltarPreview, int avancarPreview, int retornarAtendimento,
                                int finalizarAtendimento) {
        // Every parameter is an int, so the compiler cannot catch two swapped arguments; callers
        // must keep the exact parameter order. Each value goes straight to setVisibility with no
        // check.
        activity.avancarImagem.setVisibility(avancarImagem);
        activity.avancarObservacaoFechamento.setVisibility(avancarObservacao);
        activity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamento);
        activity.verficarNovamente.setVisibility(verficarNovamente);
        activity.avancarEquipamento.setVisibility(avancarEquipamento);
        activity.voltarMaterial.setVisibility(voltarMaterial);
        activity.avancarMaterial.setVisibility(avancarMaterial);
        activity.voltarImagem.setVisibility(voltarImagem);
        activity.voltarObservacaoFechamento.setVisibility(voltarObservacao);
        activity.voltarPreviewFechamento.setVisibility(voltarPreview);
        activity.avancarPreviewFechamento.setVisibility(avancarPreview);
        activity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

    /**
     * Each argument is a View visibility constant. 0 is View.VISIBLE, and the checks below rely on
     * that value.
     */
    static void mostraEtapas(int dadosMapeamentoCard, int verificaConexaoCard,
                             int imagensFechamentoCard, int temMovimentacaoEquipamentoCard,
                             int movimentaEquipamentosCard, int temMovimentacaoMaterialCard,
                             int movimentaMateriaisCard, int temMovimentacaoEquipamentoClienteCard,
                             int movimentaEquipamentosClienteCard, int observacaoFechamentoCard,
                             int previewFechamentoCard, int assinaturaFechamentoCard,
                             int visualizarOSAssinadaCard) {
        // All thirteen cards are set before the fetch check below, so the movement cards are
        // already on screen when a fetch starts.
        activity.dadosMapeamentoCard.setVisibility(dadosMapeamentoCard);
        activity.verificaConexaoCard.setVisibility(verificaConexaoCard);
        activity.imagensFechamentoCard.setVisibility(imagensFechamentoCard);
        activity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentoCard);
        activity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosCard);
        activity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterialCard);
        activity.movimentaMateriaisCard.setVisibility(movimentaMateriaisCard);
        activity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoClienteCard);
        activity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteCard);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamentoCard);
        activity.previewFechamentoCard.setVisibility(previewFechamentoCard);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoCard);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinadaCard);
        // Showing either movement card triggers a stock fetch, and every such call fetches again.
        // With SAP integration on the login, it fetches by the technician's SAP branch and
        // technology. Otherwise it fetches the patrimony list by login only.
        if (movimentaEquipamentosCard == 0 || movimentaMateriaisCard == 0) {
            if(activity.getLogin().getIntegraSap()) {
                // Passes the activity together with the branch and SAP technology id of the
                // atendimento currently on the screen.
                TransferenciaEnderecoHelper.sincronizarIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            }else {
                TransferenciaEnderecoHelper.carregarPatrimonioTecnico(activity, activity.getLogin());
            }
        }
    }

    /**
     * Same as mostraEtapas, for the shared closing helpers.
     */
    public static void setCardsVisibility(int dadosMapeamentoCard, int verificaConexaoCard,
                                          int imagensFechamentoCard, int temMovimentacaoEquipamentoCard,
                                          int movimentaEquipamentosCard, int temMovimentacaoMaterialCard,
                                          int movimentaMateriaisCard, int temMovimentacaoEquipamentoClienteCard,
                                          int movimentaEquipamentosClienteCard, int observacaoFechamentoCard,
                                          int previewFechamentoCard, int assinaturaFechamentoCard,
                                          int visualizarOSAssinadaCard) {
        // Because this forwards to mostraEtapas, it also starts a stock fetch whenever a movement
        // card argument is View.VISIBLE.
        mostraEtapas(dadosMapeamentoCard, verificaConexaoCard, imagensFechamentoCard, temMovimentacaoEquipamentoCard,
                movimentaEquipamentosCard, temMovimentacaoMaterialCard, movimentaMateriaisCard,
                temMovimentacaoEquipamentoClienteCard, movimentaEquipamentosClienteCard, observacaoFechamentoCard,
                previewFechamentoCard, assinaturaFechamentoCard, visualizarOSAssinadaCard);
    }

    /**
     * Same as mostraEtapas, for TransferenciaEnderecoHelper.
     */
    public static void atualizarVisibilidade(int dadosMapeamentoCard, int verificaConexaoCard,
                                             int imagensFechamentoCard, int temMovimentacaoEquipamentoCard,
                                             int movimentaEquipamentosCard, int temMovimentacaoMaterialCard,
                                             int movimentaMateriaisCard, int temMovimentacaoEquipamentoClienteCard,
                                             int movimentaEquipamentosClienteCard, int observacaoFechamentoCard,
                                             int previewFechamentoCard, int assinaturaFechamentoCard,
                                             int visualizarOSAssinadaCard) {
        // As with setCardsVisibility, each call that shows a movement card starts another stock
        // fetch through mostraEtapas.
        mostraEtapas(dadosMapeamentoCard, verificaConexaoCard, imagensFechamentoCard, temMovimentacaoEquipamentoCard,
                movimentaEquipamentosCard, temMovimentacaoMaterialCard, movimentaMateriaisCard,
                temMovimentacaoEquipamentoClienteCard, movimentaEquipamentosClienteCard, observacaoFechamentoCard,
                previewFechamentoCard, assinaturaFechamentoCard, visualizarOSAssinadaCard);
    }

    /**
     * Overwrites any activity bound earlier without releasing it first.
     */
    static void inicializa(FechTransfEndFibraActivity transfActivity) {
        activity = transfActivity;
    }

    /**
     * After this, every other method throws until inicializa binds an activity again.
     */
    static void libera() {
        activity = null;
    }
}
