/*
 * Drives the fibre support closing screen for order 111 and then reads back what the simulated
 * server stored. Each test logs in during setUp and opens the order through Closing.open. The
 * first test closes the order and checks the chosen service, the return of equipment 7202 from
 * C1004 and the signature. The second test checks the ONU authorisation that the equipment swap
 * reaches. The third checks that a typed seal survives a second opening of the order.
 */
package br.net.rallazo.closing.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

@RunWith(AppTestRunner.class)
public class SupFibraTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start(true); // the radio screens' spinners as on a device
        Closing.login("ana.souza", "senha123");
    }

    @Test
    public void closesFibreSupportTakingBackTheOnu() throws Exception {
        FechSupFibraActivity a = Closing.open(FechSupFibraActivity.class, 111L);
        Closing.typeAndCharge(a, "PROBLEMA SOLUCIONADO", "Visita técnica");
        Closing.photos(a, "EQUIPAMENTO", "VELOCIDADE");
        Closing.closeWithEquipment(a, "Conector trocado");
        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(111L);
        // Service 1 is expected after typeAndCharge picked "Visita técnica"; the other support
        // tests expect the same pairing, and the transfer tests expect 4.
        assertEquals(1, f.getAsJsonObject("dados").get("idServicoSelecionado").getAsInt());
        // The movements are matched as text, so the check depends on the key order equipamento
        // then de. The message argument prints the whole list when the check fails.
        assertTrue(f.get("movimentos").toString(), f.get("movimentos").toString().contains("{\"equipamento\":7202,\"de\":\"C1004\""));
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(111L));
    }

    @Test
    public void equipmentSwapAuthorisesTheOnuOnTheCustomersExit() {
        FechSupFibraActivity a = Closing.open(FechSupFibraActivity.class, 111L);
        Closing.select(a, "tipoFechamento", "TROCA DE EQUIPAMENTO");
        assertTrue("swap button outside the first card", Closing.view(a, "trocouEquipamento").isShown());
        Closing.click(a, "trocouEquipamento");
        // The authorisation answer arrives asynchronously, so the test polls the dialog until it
        // mentions the authorisation and only then checks the exact text.
        Jobs.until(() -> Closing.dialog().contains("autorizada"));
        assertTrue(Closing.dialog(), Closing.dialog().contains("ONU A4:5E:60:77:88:99 autorizada na CTO-001 Centro, Saída 2."));
        assertEquals(android.view.View.VISIBLE, Closing.view(a, "avancarDadosMapeamento").getVisibility());
        // Asked once only: a second tap does not call the server again.
        Closing.click(a, "android:button1");
        Closing.click(a, "trocouEquipamento");
        // This is checked right after the tap with no wait, so it only shows that no authorisation
        // dialog is on screen at that moment.
        assertTrue(!Closing.dialog().contains("autorizada"));
    }

    @Test
    public void typedSealIsStillThereWhenTheClosingIsOpenedAgain() {
        // The seal is typed on one instance, and a second one is opened for the same order without
        // closing the first, so the value can reach it only through what was kept for order 111.
        Closing.type(Closing.open(FechSupFibraActivity.class, 111L), "lacre", "L-0111");
        FechSupFibraActivity b = Closing.open(FechSupFibraActivity.class, 111L);
        assertEquals("L-0111", ((android.widget.EditText) Closing.view(b, "lacre")).getText().toString());
    }
}
