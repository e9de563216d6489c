package br.net.rallazo.closing.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

/** The generic support wizards (Locação, Interligação, Ponto Ultra): the whole flow, each against the server. */
@RunWith(AppTestRunner.class)
public class SupGenericTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Closing.login("ana.souza", "senha123");
    }

    private static void closes(Class<? extends Activity> screen, long os, String equipamentoCliente) throws Exception {
        Activity a = Closing.open(screen, os);
        assertTrue("closing type hidden by SELECIONE", Closing.view(a, "tipoFechamento").isShown());
        Closing.typeAndCharge(a, "PROBLEMA SOLUCIONADO", "Visita técnica");
        Closing.photos(a, "EQUIPAMENTO", "VELOCIDADE");
        Closing.closeWithEquipment(a, "Resolvido", equipamentoCliente != null);
        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(os);
        assertEquals("S", f.getAsJsonObject("dados").get("GeraCobranca").getAsString());
        assertEquals(1, f.getAsJsonObject("dados").get("idServicoSelecionado").getAsInt());
        assertTrue(f.get("movimentos").toString(), f.get("movimentos").toString().contains("{\"equipamento\":7001,\"de\":\"T1\""));
        if (equipamentoCliente != null) assertTrue(f.get("movimentos").toString(), f.get("movimentos").toString().contains("{\"equipamento\":" + equipamentoCliente + ",\"de\":\"C"));
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(os));
    }

    @Test
    public void locacao() throws Exception {
        closes(FechSupLocaActivity.class, 114L, "7205");
    }

    @Test
    public void interligacao() throws Exception {
        closes(FechSupInterligActivity.class, 113L, "7208");
    }

    @Test
    public void pontoUltra() throws Exception {
        closes(FechSupPontoUltraActivity.class, 116L, "7204");
    }
}
