/*
 * Drives the rental, interconnection and PontoUltra installation closing screens from plan
 * activation to the signed order against the replacement server, then checks the server's own
 * records; Outros joins them only in the barcode case. Each closing test opens its order's screen
 * through InstSteps.open, which first marks the order started, then runs ateImagensEnviadas
 * (activation and three pictures) and ateOsAssinada (one equipment by patrimony number, signature,
 * sending). fechado then reads what reached the server.
 */
package br.net.rallazo.closing.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

/** The generic installation screens (same cards as Outros): activation, pictures, one equipment, signature, closing. */
@RunWith(AppTestRunner.class)
public class InstGenericTest {

    @Before
    public void setUp() throws Exception {
        // Jobs.start must run before the login: it replaces the server and drops the repositories'
        // static boxes, so the orders and stock the login stores land in this test's store.
        Jobs.start();
        InstSteps.login();
    }

    /**
     * The server is fresh for each test, so exactly one activation and three images mean this
     * order's closing sent them once; the first movement is the equipment picked in ateOsAssinada.
     */
    private static void fechado(long os, int equipamento) throws Exception {
        Map<Long, JsonObject> fechados = InstSteps.server("fechamentos");
        Map<Long, byte[]> assinaturas = InstSteps.server("assinaturas");
        assertTrue(fechados.containsKey(os) && assinaturas.containsKey(os));
        assertEquals(equipamento, fechados.get(os).getAsJsonArray("movimentos").get(0).getAsJsonObject().get("equipamento").getAsInt());
        assertEquals(1, Jobs.server.registros("ativacoes").size());
        assertEquals(3, Jobs.server.imagens(os).size());
    }

    @Test
    public void locacao() throws Exception {
        FechInstLocaActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstLocaActivity.class, 133L));
        InstSteps.ateOsAssinada(a, "31003");
        // Patrimony 31003 typed on the equipment card must reach the server as equipment 7003.
        fechado(133L, 7003);
    }

    @Test
    public void interligacao() throws Exception {
        FechInstInterligActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstInterligActivity.class, 132L));
        // Remover on an added item takes it out of the list and gives it back to the suggestions.
        InstSteps.pick(a, "equipamentosSpinner", "31003");
        InstSteps.click(a, "remover");
        // Zero items shows remover took the entry out of the list.
        assertEquals(0, ((RecyclerView) InstSteps.view(a, "equipamentosLista")).getAdapter().getItemCount());
        InstSteps.ateOsAssinada(a, "31003");
        fechado(132L, 7003);
    }

    @Test
    public void pontoUltra() throws Exception {
        FechInstPontoUltraActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstPontoUltraActivity.class, 134L));
        InstSteps.ateOsAssinada(a, "31003");
        fechado(134L, 7003);
    }

    /** A MAC read on the equipment card adds the router and leaves that card on screen. */
    private static void leMac(android.app.Activity a) throws Exception {
        InstSteps.ateImagensEnviadas(a);
        // ROTEADOR is typed, not picked from the suggestions, so the list below can only be filled
        // by the scan.
        InstSteps.type(a, "equipamentosSpinner", "ROTEADOR");
        InstSteps.click(a, "abrirLeitorCodBarrasMov");
        InstSteps.scan(a, "50:C7:BF:01:00:03");
        // One item means the MAC read matched a router in the technician's stock.
        assertEquals(1, ((RecyclerView) InstSteps.view(a, "equipamentosLista")).getAdapter().getItemCount());
        assertTrue(InstSteps.shown(a, "movimentaEquipamentos"));
    }

    @Test
    public void leituraMantemEquipamentos() throws Exception {
        // All four screens run in one test, each on its own order, with nothing checked against
        // the server.
        leMac(InstSteps.open(FechInstLocaActivity.class, 133L));
        leMac(InstSteps.open(FechInstInterligActivity.class, 132L));
        leMac(InstSteps.open(FechInstPontoUltraActivity.class, 134L));
        leMac(InstSteps.open(FechInstOutrosActivity.class, 135L));
    }
}
