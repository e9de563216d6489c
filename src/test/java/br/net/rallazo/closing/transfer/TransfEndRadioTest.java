/*
 * Closes radio address-transfer order 121 and checks the stored record. It then checks that the
 * mapping card refuses to advance when no gateway can be chosen. The second test edits the
 * server's repeaters before opening the screen, so the screen loads empty gateway lists from the
 * start.
 */
package br.net.rallazo.closing.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.closing.support.Closing;

@RunWith(AppTestRunner.class)
public class TransfEndRadioTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start(true); // the radio screens' spinners as on a device
        Closing.login("ana.souza", "senha123");
    }

    @Test
    public void closesRadioTransferOnTheChosenInterface() throws Exception {
        FechTransfEndRadioActivity a = Closing.open(FechTransfEndRadioActivity.class, 121L);
        Closing.typeAndCharge(a, "TRANSFERÊNCIA CONCLUÍDA", "Taxa de transferência");
        Closing.photos(a, "INSTALACAO", "CAIXA");
        Closing.closeWithEquipment(a, "Antena realinhada");
        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(121L);
        assertEquals(4, f.getAsJsonObject("dados").get("idServicoSelecionado").getAsInt());
        // This is the same equipment and customer code that the radio support test expects for
        // order 102.
        assertTrue(f.get("movimentos").toString(), f.get("movimentos").toString().contains("{\"equipamento\":7201,\"de\":\"C1002\""));
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(121L));
    }

    /** The contract's repeater has no gateways, so none is selected: advancing the mapping card asks for the fields. */
    @Test
    public void advanceWithoutGateway() throws Exception {
        // Every repeater on the server gets an empty _gateways array, whichever one the contract
        // uses.
        for (com.google.gson.JsonElement r : Closing.<com.google.gson.JsonArray>server("repetidoras"))
            r.getAsJsonObject().add("_gateways", new com.google.gson.JsonArray());
        FechTransfEndRadioActivity a = Closing.open(FechTransfEndRadioActivity.class, 121L);
        Closing.select(a, "tipoFechamento", "TRANSFERÊNCIA CONCLUÍDA");
        assertEquals("dadosMapeamento", Closing.cards(a));
        Closing.click(a, "avancarDadosMapeamento");
        // The card is unchanged after tapping advance, so validation held it on the mapping step.
        assertEquals("dadosMapeamento", Closing.cards(a));
    }
}
