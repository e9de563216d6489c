package br.net.rallazo.closing.install;

import static br.net.rallazo.closing.install.Inst.click;
import static br.net.rallazo.closing.install.Inst.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

@RunWith(AppTestRunner.class)
public class InstOutrosTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Inst.login();
    }

    @Test
    public void closesInstallation() throws Exception {
        FechInstOutrosActivity a = Inst.open(FechInstOutrosActivity.class, 135L);
        Inst.dump(a);
        Inst.select(a, "tipoFechamento", "INSTALAÇÃO CONCLUÍDA");
        Inst.dump(a);
        click(a, "avancarAtivarPlano");
        Jobs.settle(1000);
        click(a, "addImageDocumento");
        Inst.dump(a);
        Inst.choose("INSTALACAO");
        Inst.dump(a);
        click(a, "tirarFoto");
        Inst.photo(a);
        for (String tipo : new String[]{"CAIXA", "POTENCIA_SINAL"}) {
            click(a, "addImageDocumento");
            Inst.choose(tipo);
            click(a, "tirarFoto");
            Inst.photo(a);
        }
        Inst.dump(a);
        click(a, "avancarImagem");
        Jobs.settle(3000);
        Inst.pick(a, "equipamentosSpinner", "31003");
        Inst.dump(a);
        click(a, "avancarEquipamento");
        click(a, "simMovMaterial");
        click(a, "avancarTemMovimentacaoMaterial");
        click(a, "movimentaMaterial");
        Inst.material(a, "CABO UTP", "15");
        Inst.dump(a);
        click(a, "confirmar");
        click(a, "avancarMaterial");
        click(a, "avancarObservacaoFechamento");
        Inst.dump(a);
        Inst.type(a, "obsFechamentoInsCon", "Câmeras instaladas");
        click(a, "avancarObservacaoFechamento");
        Inst.dump(a);
        click(a, "avancarPreviewFechamento");
        Inst.dump(a);
        click(a, "button1");
        Inst.sign(a);
        Inst.dump(a);
        click(a, "finalizarAtendimento");
        Jobs.settle(4000);
        Inst.dump(a);
        click(a, "visualizarOS");
        Jobs.settle(1000);
        Inst.dump(a);
    }
}
