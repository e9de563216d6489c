/*
 * Closes other address-transfer order 123 through charge, INSTALACAO and CAIXA images, equipment
 * and signature, then checks the server record. Only the number of movements is checked, which is
 * two, and not which equipment moved. GeraCobranca "S" and service 4 tie the record to the
 * transfer fee chosen in typeAndCharge.
 */
package br.net.rallazo.closing.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.closing.support.Closing;

@RunWith(AppTestRunner.class)
public class TransfEndOutrosTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Closing.login("ana.souza", "senha123");
    }

    @Test
    public void closesTransferWithChargeImagesEquipmentAndSignature() throws Exception {
        FechTransfEndOutrosActivity a = Closing.open(FechTransfEndOutrosActivity.class, 123L);
        Closing.typeAndCharge(a, "TRANSFERÊNCIA CONCLUÍDA", "Taxa de transferência");
        Closing.photos(a, "INSTALACAO", "CAIXA");
        Closing.closeWithEquipment(a, "Cameras no anexo");

        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(123L);
        assertEquals("S", f.getAsJsonObject("dados").get("GeraCobranca").getAsString());
        assertEquals(4, f.getAsJsonObject("dados").get("idServicoSelecionado").getAsInt());
        assertEquals(2, f.getAsJsonArray("movimentos").size());
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(123L));
    }
}
