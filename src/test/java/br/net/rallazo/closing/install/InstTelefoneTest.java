/*
 * Drives the fixed-line installation closing for order 103 from the closing-type choice to the
 * signed order, through the InstSteps helpers. The plan step is refused until the equipment is
 * provisioned. The provisioning dialog's OK then goes on to the activation, followed by the stock
 * prompt, the observation, the preview and the signature. The test ends by reading what
 * Jobs.server recorded: the closing and signature maps keyed by order code, and the provisioning
 * and activation record lists, each expected to hold exactly one entry.
 */
package br.net.rallazo.closing.install;

import static br.net.rallazo.closing.install.InstSteps.click;
import static br.net.rallazo.closing.install.InstSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

@RunWith(AppTestRunner.class)
public class InstTelefoneTest {

    @Before
    public void setUp() throws Exception {
        // Jobs.start runs before the login on every test, so each test begins from a freshly
        // started state with the technician already logged in.
        Jobs.start();
        InstSteps.login();
    }

    /** Order 103 (fixed line): the plan step asks for the provisioning first, then activation, observation, signature. */
    @Test
    public void habilitaLinha() throws Exception {
        FechInstTelefoneActivity a = InstSteps.open(FechInstTelefoneActivity.class, 103L);
        InstSteps.select(a, "tipoFechamento", "HABILITAÇÃO TELEFONIA");
        click(a, "avancarAtivarPlano");
        // The snackbar text shows that advancing to the plan before provisioning was refused and
        // the screen stayed on the plan step.
        assertEquals("Provisione o equipamento primeiro.", ((TextView) InstSteps.view(a, "snackbar_text")).getText().toString());
        click(a, "provisionarEquipamento");
        // button1 is the alert dialog's positive button; here it accepts the prompt before the
        // provisioning form.
        click(a, "button1");
        InstSteps.type(a, "serialEquipamento", "ALCL12345678");
        InstSteps.type(a, "macEquipamento", "A45E60010001");
        click(a, "confirmar");
        // Checks for null before isShown because the OK button only exists once the provisioning
        // answer has arrived.
        Jobs.until(() -> InstSteps.view(a, "ok") != null && InstSteps.view(a, "ok").isShown());
        // The typed serial comes back in the answer together with the supplier named there.
        assertTrue(((TextView) InstSteps.view(a, "respostaProvisionamento")).getText().toString().contains("ALCL12345678 (NOKIA) provisionada"));
        click(a, "ok"); // the provisioning's OK goes on to the activation (the plan step's button is gone)
        // Gives the activation time to run before its stock dialog is answered.
        Jobs.settle(1000);
        click(a, "button1"); // "Atendimento marcado para não movimentar estoque."
        assertTrue(shown(a, "observacaoFechamento"));
        InstSteps.type(a, "obsFechamentoInsCon", "Linha habilitada");
        click(a, "avancarObservacaoFechamento");
        click(a, "avancarPreviewFechamento");
        click(a, "button1");
        InstSteps.sign(a);
        click(a, "finalizarAtendimento");
        Jobs.until(() -> shown(a, "visualizarOSAssinada"));

        // Both maps are keyed by order code, so containsKey(103L) proves the closing and its
        // signature reached the server.
        Map<Long, JsonObject> fechados = InstSteps.server("fechamentos");
        Map<Long, byte[]> assinaturas = InstSteps.server("assinaturas");
        assertTrue(fechados.containsKey(103L) && assinaturas.containsKey(103L));
        assertEquals(1, Jobs.server.registros("provisionamentos").size());
        assertEquals(1, Jobs.server.registros("ativacoes").size());
    }
}
