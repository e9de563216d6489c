/*
 * Steps the other-support closing of order 115 card by card: closing type and charge, images,
 * stock movement, observation, preview and signature. Afterwards it checks the records the server
 * stored. A solved closing moves equipment and is signed, while an absent-customer closing skips
 * stock and signature. Two further tests reopen the screen after its photos were sent and look up
 * stock through the barcode reader.
 */
package br.net.rallazo.closing.support;

import static br.net.rallazo.closing.support.Closing.cards;
import static br.net.rallazo.closing.support.Closing.check;
import static br.net.rallazo.closing.support.Closing.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

@RunWith(AppTestRunner.class)
public class SupOutrosTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Closing.login("ana.souza", "senha123");
    }

    @Test
    public void closesSupportOrderWithChargeImagesEquipmentAndSignature() throws Exception {
        FechSupOutrosActivity a = Closing.open(FechSupOutrosActivity.class, 115L);
        Closing.select(a, "tipoFechamento", "PROBLEMA SOLUCIONADO");
        // cards(a) is compared with the name of the card shown, here still the first card after
        // the type is chosen.
        assertEquals("dadosMapeamentoCard", cards(a));
        // Answering SIM to charging raises a dialog that is confirmed before the services list is
        // awaited.
        Closing.select(a, "cobrancaServico", "SIM");
        click(a, "android:button1");
        // The wait requires more than 1 entry, not more than 0, so an entry besides the first is
        // present before "Troca de cabo drop" is selected.
        Jobs.until(() -> ((android.widget.Spinner) Closing.view(a, "servicoCobranca")).getCount() > 1);
        Closing.select(a, "servicoCobranca", "Troca de cabo drop");
        click(a, "avancarDadosMapeamento");
        assertEquals("imagensFechamento", cards(a));
        click(a, "addImageDocumento");
        Closing.photo(a, "EQUIPAMENTO");
        // Only one of the two required types: refused, the card stays.
        click(a, "avancarImagem");
        assertEquals("imagensFechamento", cards(a));
        click(a, "addImageDocumento");
        Closing.photo(a, "VELOCIDADE");
        click(a, "avancarImagem");
        // Leaving the images card happens asynchronously once both types are present, so the test
        // polls for it.
        Jobs.until(() -> !cards(a).equals("imagensFechamento"));
        Closing.closeWithEquipment(a, "Camera reconfigurada");

        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(115L);
        // IDFechamento is 10 for the solved type here and 2 for the absent customer below.
        assertEquals(10, f.getAsJsonObject("dados").get("IDFechamento").getAsInt());
        assertEquals("S", f.getAsJsonObject("dados").get("GeraCobranca").getAsString());
        // This is an exact match: the technician's 7001 from T1, then the customer's 7206 from
        // C1011, both with devolvido false, in that order.
        assertEquals("[{\"equipamento\":7001,\"de\":\"T1\",\"devolvido\":false},{\"equipamento\":7206,\"de\":\"C1011\",\"devolvido\":false}]",
                f.get("movimentos").toString());
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(115L));
        // Two images are stored for order 115, one for each photo type taken.
        assertEquals(2, Closing.<Map<Long, Map<String, byte[]>>>server("imagens").get(115L).size());
        // The chosen service also appears in the server's cobrancas register with IDServico 2.
        assertTrue(Closing.<Map<String, com.google.gson.JsonArray>>server("registros").get("cobrancas").toString().contains("\"IDServico\":2"));
    }

    @Test
    public void absentCustomerSkipsStockAndSignature() throws Exception {
        FechSupOutrosActivity a = Closing.open(FechSupOutrosActivity.class, 115L);
        assertTrue("closing type hidden by SELECIONE", Closing.view(a, "tipoFechamento").isShown());
        Closing.select(a, "tipoFechamento", "CLIENTE AUSENTE - 1");
        click(a, "avancarDadosMapeamento");
        // A single image of type PADRAO is enough for this closing type.
        Closing.photos(a, "PADRAO");
        // Not solved: no stock questions, straight to the preview, closed without a signature.
        assertEquals("previewFechamento", cards(a));
        click(a, "avancarPreviewFechamento");
        click(a, "android:button1");
        Jobs.until(() -> cards(a).equals("visualizarOSAssinada"));
        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(115L);
        assertEquals(2, f.getAsJsonObject("dados").get("IDFechamento").getAsInt());
        // The justification carries the chosen type expanded to its first-visit text.
        assertTrue(f.getAsJsonObject("dados").get("JustificativaReagendamento").getAsString().contains("CLIENTE AUSENTE - 1ª VISITA"));
        assertEquals(0, f.getAsJsonArray("movimentos").size());
        assertTrue(!Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(115L));
    }

    /** Closed and opened again after its photos were sent, the closing goes on past the images again. */
    @Test
    public void reopenedClosingKeepsItsSentPhotos() throws Exception {
        // Started through InstSteps so that the controller is kept and the first screen can be
        // destroyed.
        org.robolectric.android.controller.ActivityController<FechSupOutrosActivity> c =
                br.net.rallazo.closing.install.InstSteps.start(FechSupOutrosActivity.class, 115L);
        FechSupOutrosActivity a = c.get();
        Closing.typeAndCharge(a, "PROBLEMA SOLUCIONADO", "Troca de cabo drop");
        Closing.photos(a, "EQUIPAMENTO", "VELOCIDADE");
        // Records the card reached after the images, to compare it with where the reopened screen
        // goes.
        String proximo = cards(a);
        // Destroying the first instance leaves the second one with only what was saved for order
        // 115.
        c.pause().stop().destroy();
        FechSupOutrosActivity b = Closing.open(FechSupOutrosActivity.class, 115L);
        // Only the mapping card is advanced, so reaching proximo means the photos were not asked
        // for again.
        click(b, "avancarDadosMapeamento");
        assertEquals(proximo, cards(b));
    }

    /** The equipment's barcode scanned on this screen finds it in the technician's stock. */
    @Test
    public void scannedBarcodeFindsStockEquipment() throws Exception {
        FechSupOutrosActivity a = Closing.open(FechSupOutrosActivity.class, 115L);
        Closing.typeAndCharge(a, "PROBLEMA SOLUCIONADO", "Troca de cabo drop");
        Closing.photos(a, "EQUIPAMENTO", "VELOCIDADE");
        check(a, "simMov");
        click(a, "avancarTemMovimentacao");
        // The equipment field is filled with ROTEADOR before the reader is opened.
        Closing.type(a, "equipamentosSpinner", "ROTEADOR");
        click(a, "abrirLeitorCodBarrasMov");
        br.net.rallazo.closing.install.InstSteps.scan(a, "50:C7:BF:01:00:03");
        // A single list item means the scanned code matched one equipment in stock.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) Closing.view(a, "equipamentosLista")).getAdapter().getItemCount());
    }
}
