package br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra;

import android.app.Dialog;
import android.widget.ImageView;

import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;

/**
 * Support closing of a Ponto Ultra order. Its binding has the same views and handlers as the
 * rental support screen, so it runs that screen's card wizard unchanged; ButterKnife binds it
 * through FechSupPontoUltraActivity_ViewBinding, and FechSupPontoUltraHelper drives its cards.
 * The members below are the names the shared helpers call on this screen.
 */
public class FechSupPontoUltraActivity extends FechSupLocaActivity {

    public void setSignatureConfirmed(boolean confirmed) {
        setAssinaturaPronta(confirmed);
    }

    public void setScreenBlocked(boolean blocked) {
        setAssinaturaRealizada(blocked);
    }

    public ImageView getSignatureImageView() {
        return getPreviewAssinatura();
    }

    public void refreshScreenAfterSignature() {
        updateSignaturePath();
    }

    public Dialog getDialogMovimentacaoMaterial() {
        return getDialogCarregamento();
    }

    public void adicionarEquipamentoRetirado(Equipamento equipamento) {
        adicionarEquipamentoCliente(equipamento);
    }

    public void adicionaEquipamentoClienteLista(Equipamento equipamento) {
        adicionarEquipamentoCliente(equipamento);
    }

    public void removeEquipamentoCliente(Equipamento equipamento) {
        removerEquipamentoCliente(equipamento);
    }

    public void removePatrimonio(Equipamento equipamento) {
        removerEquipamento(equipamento);
    }
}
