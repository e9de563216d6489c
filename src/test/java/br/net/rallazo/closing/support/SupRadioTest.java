/*
 * Closes radio support order 102 through the whole flow and checks the stored record. It expects
 * service 1 for "Visita técnica", the customer's equipment 7201 taken back from C1002, and a
 * signature. setUp starts the jobs with true and logs in before the screen opens.
 */
package br.net.rallazo.closing.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

@RunWith(AppTestRunner.class)
public class SupRadioTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start(true); // the radio screens' spinners as on a device
        Closing.login("ana.souza", "senha123");
    }

    @Test
    public void closesRadioSupportTakingBackTheCpe() throws Exception {
        FechSupRadioActivity a = Closing.open(FechSupRadioActivity.class, 102L);
        Closing.typeAndCharge(a, "PROBLEMA SOLUCIONADO", "Visita técnica");
        Closing.photos(a, "EQUIPAMENTO", "VELOCIDADE");
        Closing.closeWithEquipment(a, "Antena realinhada");
        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(102L);
        assertEquals(1, f.getAsJsonObject("dados").get("idServicoSelecionado").getAsInt());
        // The radio transfer test for order 121 expects the same equipment and customer code.
        assertTrue(f.get("movimentos").toString(), f.get("movimentos").toString().contains("{\"equipamento\":7201,\"de\":\"C1002\""));
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(102L));
    }
}
