package br.net.rallazo.closing.install;

import static br.net.rallazo.closing.install.InstSteps.click;
import static br.net.rallazo.closing.install.InstSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

@RunWith(AppTestRunner.class)
public class InstTelefoneTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        InstSteps.login();
    }

    @Test
    public void habilitaLinha() throws Exception {
        FechInstTelefoneActivity a = InstSteps.open(FechInstTelefoneActivity.class, 103L);
        InstSteps.dump(a);
        InstSteps.select(a, "tipoFechamento", "HABILITAÇÃO TELEFONIA");
        InstSteps.dump(a);
        click(a, "avancarAtivarPlano");
        click(a, "provisionarEquipamento");
        click(a, "button1");
        InstSteps.type(a, "serialEquipamento", "ALCL12345678");
        InstSteps.type(a, "macEquipamento", "A45E60010001");
        click(a, "confirmar");
        Jobs.settle(2000);
        InstSteps.dump(a);
    }
}
