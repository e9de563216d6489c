/*
 * Drives the phone address-transfer closing screen for order 122 in the Robolectric runner and
 * then inspects what Closing.server holds for that code. It types the closing text and charge,
 * adds two photo categories and closes with equipment, in that order. Then it reads the closing
 * record for 122 and checks its selected service id and its equipment movement. It also checks
 * that a signature is stored under the same code.
 */
package br.net.rallazo.closing.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.closing.support.Closing;

@RunWith(AppTestRunner.class)
public class TransfEndTelefoneTest {

    /**
     * Every test starts from Jobs.start followed by a login with the first technician's
     * credentials.
     */
    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Closing.login("ana.souza", "senha123");
    }

    @Test
    public void closesPhoneTransferTakingBackTheAta() throws Exception {
        FechTransfEndTelefoneActivity a = Closing.open(FechTransfEndTelefoneActivity.class, 122L);
        Closing.typeAndCharge(a, "TRANSFERÊNCIA CONCLUÍDA", "Taxa de transferência");
        Closing.photos(a, "INSTALACAO", "CAIXA");
        Closing.closeWithEquipment(a, "Linha na loja");
        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(122L);
        assertEquals(4, f.getAsJsonObject("dados").get("idServicoSelecionado").getAsInt());
        // The movement check matches a raw JSON substring, so it depends on key order: equipment
        // first, then its origin. The whole movement list is used as the failure message.
        assertTrue(f.get("movimentos").toString(), f.get("movimentos").toString().contains("{\"equipamento\":7207,\"de\":\"C1012\""));
        // A signature entry under the same order code is expected alongside the closing record.
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(122L));
    }
}
