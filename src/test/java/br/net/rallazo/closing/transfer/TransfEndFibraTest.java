/*
 * Closes fibre address-transfer order 201 as a second technician and maps it to a new ONU taken
 * from that technician's stock. It then checks the stored record, the equipment taken back, the
 * signature and the contract's remapped ONU. A second test checks that a typed seal is kept when
 * the closing is opened again.
 */
package br.net.rallazo.closing.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.closing.support.Closing;

@RunWith(AppTestRunner.class)
public class TransfEndFibraTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start(true); // the radio screens' spinners as on a device
        Closing.login("bruno.lima", "senha456");
    }

    @Test
    public void closesFibreTransferForSapTechnician() throws Exception {
        FechTransfEndFibraActivity a = Closing.open(FechTransfEndFibraActivity.class, 201L);
        Closing.typeAndCharge(a, "TRANSFERÊNCIA CONCLUÍDA", "Taxa de transferência");
        // Mapping is validated: without the seal the first card refuses to advance.
        assertEquals("dadosMapeamento", Closing.cards(a));
        Closing.type(a, "lacre", "L-0201");
        Closing.type(a, "macOnuText", "A4:5E:60:02:00:01"); // the new ONU, from the technician's stock
        Closing.click(a, "avancarDadosMapeamento");
        Closing.photos(a, "INSTALACAO", "CAIXA");
        Closing.closeWithEquipment(a, "Antena realinhada");
        // The preview shows the MAC exactly as typed, with its colons.
        assertEquals("A4:5E:60:02:00:01", ((android.widget.TextView) Closing.view(a, "macOnuPreview")).getText().toString());
        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(201L);
        // Service 4 stands for "Taxa de transferência", as in the other transfer tests.
        assertEquals(4, f.getAsJsonObject("dados").get("idServicoSelecionado").getAsInt());
        assertTrue(f.get("movimentos").toString(), f.get("movimentos").toString().contains("{\"equipamento\":7203,\"de\":\"C1006\""));
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(201L));
        // The transfer re-maps the contract to the new ONU.
        for (com.google.gson.JsonElement c : Closing.<com.google.gson.JsonArray>server("contratos"))
            if (c.getAsJsonObject().get("IDContrato").getAsLong() == 1006) assertEquals("A45E60020001", c.getAsJsonObject().get("MacOnu").getAsString().replace(":", ""));
    }

    @Test
    public void typedSealIsStillThereWhenTheClosingIsOpenedAgain() {
        // A second instance is opened without closing the first, so the seal can reach it only
        // through what was kept for order 201.
        Closing.type(Closing.open(FechTransfEndFibraActivity.class, 201L), "lacre", "L-0201");
        FechTransfEndFibraActivity b = Closing.open(FechTransfEndFibraActivity.class, 201L);
        assertEquals("L-0201", ((android.widget.EditText) Closing.view(b, "lacre")).getText().toString());
    }
}
