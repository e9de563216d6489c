package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import br.net.rallazo.fechamento.atendimento.FechamentoHelper;

import java.util.ArrayList;

/**
 * Static bridge that switches the closing-flow cards and buttons of one FechInstFibraActivity at a
 * time. iniciar must run before any other method here. Until then, activity and cards are null and
 * every call throws NullPointerException.
 */
public class FechInstFibraViews {

    private static FechInstFibraActivity activity;
    private static ArrayList<CardView> cards;
    private static ArrayList<Button> buttons;

    /**
     * Only the label changes here. The button's visibility is set in exibirBotoes.
     */
    static void setTextoAvancar(String text) {
        activity.avancarPreviewFechamento.setText(text);
    }


    /**
     * Takes View visibility constants (VISIBLE, INVISIBLE, GONE) and applies them by position.
     * This order is not the cards order in iniciar: here it is observacao, preview, assinatura, while
     * iniciar has assinatura, preview, observacao. Callers must follow this signature, not
     * FechamentoStep.
     */
    public static void exibirCards(int instalacaoConluidaVisibility,
                                          int verificaConexaoVisibility,
                                          int imagensFechamentoVisibility,
                                          int temMovimentacaoEquipamentoCard,
                                          int movimentaEquipamentosVisibility,
                                          int temMovimentacaoMaterialCard,
                                          int movimentaMateriaisVisibility,
                                          int observacaoFechamentoVisibility,
                                          int previewFechamentoVisibility,
                                          int assinaturaFechamentoVisibility,
                                          int visualizarOSAssinadaVisibility) {

        activity.instalacaoConluidaCard.setVisibility(instalacaoConluidaVisibility);
        activity.verificaConexaoCard.setVisibility(verificaConexaoVisibility);
        activity.imagensFechamentoCard.setVisibility(imagensFechamentoVisibility);
        activity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentoCard);
        activity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosVisibility);
        activity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterialCard);
        activity.movimentaMateriaisCard.setVisibility(movimentaMateriaisVisibility);
        activity.observacaoFechamentoCard.setVisibility(observacaoFechamentoVisibility);
        activity.previewFechamentoCard.setVisibility(previewFechamentoVisibility);
        activity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoVisibility);
        activity.visualizarOSAssinadaCard.setVisibility(visualizarOSAssinadaVisibility);

        // Only VISIBLE on the first card sets the mapping-warning flag. INVISIBLE or GONE clears
        // it.
        activity.exibirAvisoMapeamento = instalacaoConluidaVisibility==View.VISIBLE;
        // Each call that makes the equipment card VISIBLE loads its data again. It runs the SAP
        // sync when the login integrates SAP, and carregarPatrimonio otherwise.
        if(movimentaEquipamentosVisibility == View.VISIBLE)
            if(activity.getLogin().getIntegraSap()){
                FechamentoHelper.sincronizarIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            }else{
                FechamentoHelper.carregarPatrimonio(activity, activity.getLogin());
            }

    }

    /**
     * One View visibility constant per button, applied by the order of this signature.
     */
    static void exibirBotoes(int AvancarImagemBtnVisibility,
                                     int AvancarObservacaoFechamentoBtnVisibility,
                                     int AvancarAtivarPlanoBtnVisibility,
                                     int VerificarNovamenteBtnVisibility,
                                     int AvancarEquipamentoBtnVisibility,
                                     int VoltarMaterialBtnVisibility,
                                     int AvancarMaterialBtnVisibility,
                                     int VoltarImagemBtnVisibility,
                                     int VoltarObservacaoFechamentoBtnVisibility,
                                     int voltarPreviewFechamentoBtnVisibility,
                                     int AvancarPreviewFechamentoBtnVisibility,
                                     int FecharAtendimentoBtnVisibility,
                                     int FinalizarAtendimentoBtnVisibility){

        // FecharAtendimentoBtnVisibility is not applied here
        activity.avancarImagem.setVisibility(AvancarImagemBtnVisibility);
        activity.avancarObservacaoFechamento.setVisibility(AvancarObservacaoFechamentoBtnVisibility);
        activity.avancarAtivarPlano.setVisibility(AvancarAtivarPlanoBtnVisibility);
        activity.verficarNovamente.setVisibility(VerificarNovamenteBtnVisibility);
        activity.avancarEquipamento.setVisibility(AvancarEquipamentoBtnVisibility);
        activity.voltarMaterial.setVisibility(VoltarMaterialBtnVisibility);
        activity.avancarMaterial.setVisibility(AvancarMaterialBtnVisibility);
        activity.voltarImagem.setVisibility(VoltarImagemBtnVisibility);
        activity.voltarObservacaoFechamento.setVisibility(VoltarObservacaoFechamentoBtnVisibility);
        activity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamentoBtnVisibility);
        activity.avancarPreviewFechamento.setVisibility(AvancarPreviewFechamentoBtnVisibility);
        activity.finalizarAtendimento.setVisibility(FinalizarAtendimentoBtnVisibility);
    }

    /**
     * Shows exactly one card, chosen by its index in cards; pass FechamentoStep.getValue(). An
     * index outside 0..10 throws IndexOutOfBoundsException after every card has already been
     * hidden.
     */
    public static void exibirEtapa(int cardStep){

        hideAllCards();
        cards.get(cardStep).setVisibility(View.VISIBLE);
        // True only when the shown card is the installation card, found by its position in the
        // list built by iniciar.
        activity.exibirAvisoMapeamento  = cardStep == cards.indexOf(activity.instalacaoConluidaCard);
        // Same reload as in exibirCards. Returning to the equipment step repeats the SAP
        // sync or carregarPatrimonio.
        if(cardStep == cards.indexOf(activity.movimentaEquipamentosCard))
            if(activity.getLogin().getIntegraSap()){
                FechamentoHelper.sincronizarIntegracaoSap(activity, activity.getLogin(), activity.getAtendimento().getFilialSapTecnico(), activity.getAtendimento().getIdTecnologiaSAP());
            }else{
                FechamentoHelper.carregarPatrimonio(activity, activity.getLogin());
            }
    }

    /**
     * Rebuilds both lists on every call, dropping views from any earlier activity. The activity's
     * view fields must already be assigned; otherwise nulls are stored and hideAllCards throws
     * later. The order of insertion sets the card indices. For example, index 4 is
     * movimentaEquipamentosCard, which matches MovimentaEquipamento(4).
     */
    static void iniciar(FechInstFibraActivity activity){
        cards = new ArrayList<>();
        buttons = new ArrayList<>();
        FechInstFibraViews.activity = activity;

        cards.add(activity.instalacaoConluidaCard);
        cards.add(activity.verificaConexaoCard);
        cards.add(activity.imagensFechamentoCard);
        cards.add(activity.temMovimentacaoEquipamentoCard);
        cards.add(activity.movimentaEquipamentosCard);
        cards.add(activity.temMovimentacaoMaterialCard);
        cards.add(activity.movimentaMateriaisCard);
        cards.add(activity.assinaturaFechamentoCard);
        cards.add(activity.previewFechamentoCard);
        cards.add(activity.observacaoFechamentoCard);
        cards.add(activity.visualizarOSAssinadaCard);

        buttons.add(activity.avancarImagem);
        buttons.add(activity.voltarImagem);
        buttons.add(activity.avancarObservacaoFechamento);
        buttons.add(activity.voltarObservacaoFechamento);
        buttons.add(activity.avancarAtivarPlano);
        buttons.add(activity.verficarNovamente);
        buttons.add(activity.avancarEquipamento);
        buttons.add(activity.voltarMaterial);
        buttons.add(activity.avancarMaterial);
        buttons.add(activity.avancarPreviewFechamento);
        buttons.add(activity.voltarPreviewFechamento);
        buttons.add(activity.finalizarAtendimento);
    }

    /**
     * GONE also gives up each card's layout space, which INVISIBLE would keep.
     */
    public static void hideAllCards(){
        for(int i = 0; i < cards.size(); i++) {
            cards.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Releases the activity, cards and buttons. After this, every call throws
     * NullPointerException until the next iniciar.
     */
    static void liberar() {
        activity = null;
        cards = null;
        buttons = null;
    }

    /**
     * Each value is an index into cards in the order set by iniciar. Reordering either side makes
     * exibirEtapa open the wrong card.
     */
    public enum FechamentoStep {
        Instalacao(0),
        VerificaConexao(1),
        ImagensFechamentoCard(2),
        TemMovimentacaoEquipamento(3),
        MovimentaEquipamento(4),
        TemMovimentacaoMaterialCard(5),
        MovimentaMaterial(6),
        AssinaturaFechamento(7),
        PreViewFechamento(8),
        ObservacaoFechamento(9),
        VisualizarOsAssinada(10);

        private final int value;

        FechamentoStep(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
