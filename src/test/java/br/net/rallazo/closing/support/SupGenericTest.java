/*
 * Runs the whole closing of the Locação, Interligação and Ponto Ultra screens through one shared
 * helper, then checks two failure and rule cases. The helper takes a screen from closing type to
 * signature and checks the record stored for that order. One test changes the live server cfg so
 * that the services lookup is refused, and it restores the old value for each screen. The other
 * test rewrites the stored order's movement rules before the screen opens.
 */
package br.net.rallazo.closing.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Jobs;
import br.net.rallazo.data.atendimento.AtendimentoRepository;

/** The generic support wizards (Locação, Interligação, Ponto Ultra): the whole flow, each against the server. */
@RunWith(AppTestRunner.class)
public class SupGenericTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Closing.login("ana.souza", "senha123");
    }

    /**
     * Closes order os on the given screen and checks the stored record. A null equipamentoCliente
     * makes closeWithEquipment skip customer equipment and drops the matching check. A value such
     * as "7205" must appear as a movement from a customer code that starts with C.
     */
    private static void closes(Class<? extends Activity> screen, long os, String equipamentoCliente) throws Exception {
        Activity a = Closing.open(screen, os);
        assertTrue("closing type hidden by SELECIONE", Closing.view(a, "tipoFechamento").isShown());
        Closing.typeAndCharge(a, "PROBLEMA SOLUCIONADO", "Visita técnica");
        Closing.photos(a, "EQUIPAMENTO", "VELOCIDADE");
        // The flag is only whether a customer equipment id was given, and every test here gives
        // one.
        Closing.closeWithEquipment(a, "Resolvido", equipamentoCliente != null);
        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(os);
        // GeraCobranca is expected as "S" after typeAndCharge selected "Visita técnica" as the
        // charged service.
        assertEquals("S", f.getAsJsonObject("dados").get("GeraCobranca").getAsString());
        assertEquals(1, f.getAsJsonObject("dados").get("idServicoSelecionado").getAsInt());
        // Equipment 7001 from T1 is expected for each screen alongside the customer's equipment.
        // The prefix match ignores the rest of each movement object.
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

    /** A refused session check when the closing type changes: no crash, and the old type's services are gone. */
    @Test
    public void refusedSessionClearsTheServices() throws Exception {
        // cfg is the server's live configuration, so changing its auth property changes the answer
        // to the next request. The original value is kept so it can be restored.
        JsonObject cfg = Closing.server("cfg");
        String auth = cfg.get("auth").getAsString();
        for (Activity a : new Activity[]{Closing.open(FechSupLocaActivity.class, 114L), Closing.open(FechSupInterligActivity.class, 113L)}) {
            Closing.select(a, "tipoFechamento", "PROBLEMA SOLUCIONADO");
            // Services for the first type must have loaded here, so the later count of zero shows
            // they were cleared and not that they never arrived.
            Jobs.until(() -> Closing.has(a, "servicoCobranca", "Visita técnica"));
            // An auth value the server refuses makes the services lookup triggered by the next
            // type change fail.
            cfg.addProperty("auth", "sessao-expirada");
            Closing.select(a, "tipoFechamento", "CLIENTE AUSENTE");
            // A fixed settle is used instead of until, because the expected outcome is something
            // going away rather than appearing.
            Jobs.settle(1000);
            assertEquals(0, ((AdapterView<?>) Closing.view(a, "servicoCobranca")).getCount());
            assertEquals("Falha ao buscar serviços, tente novamente!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The value is restored inside the loop so the second screen starts with a working
            // session.
            cfg.addProperty("auth", auth);
        }
    }

    /** With the rules NAO / NAO / SIM the closing goes from the images to the customer's equipment, which is sent. */
    @Test
    public void customerEquipmentOnlyRuleSendsIt() throws Exception {
        Object[][] telas = {{FechSupInterligActivity.class, 113L, "7208"}, {FechSupLocaActivity.class, 114L, "7205"}};
        for (Object[] t : telas) {
            // The stored order as the server would send it with these rules.
            Gson g = new Gson();
            // The stored order becomes a JSON tree so that a RegraMovimentacao object can be
            // added. It is then saved back through Gson so the screen opened next reads these
            // rules.
            JsonObject os = g.toJsonTree(AtendimentoRepository.findById((Long) t[1])).getAsJsonObject();
            os.add("RegraMovimentacao", JsonParser.parseString(
                    "{\"MovimentaEquipamento\":\"NAO\",\"MovimentaEquipamentoCliente\":\"SIM\",\"MovimentaMaterial\":\"NAO\"}"));
            AtendimentoRepository.save(g.fromJson(os, Atendimento.class));
            Activity a = Closing.open((Class<? extends Activity>) t[0], (Long) t[1]);
            Closing.typeAndCharge(a, "PROBLEMA SOLUCIONADO", "Visita técnica");
            Closing.photos(a, "EQUIPAMENTO", "VELOCIDADE");
            // Customer equipment loads asynchronously, so the test waits for the spinner to have
            // an entry before tapping add.
            Jobs.until(() -> ((AdapterView<?>) Closing.view(a, "equipamentoCliente")).getCount() > 0);
            Closing.click(a, "addEquipamentoCliente");
            Closing.click(a, "avancarEquipamentoCliente");
            Closing.type(a, "obsFechamentoInsCon", "Equipamento recolhido");
            Closing.click(a, "avancarObservacaoFechamento");
            Closing.click(a, "avancarPreviewFechamento");
            // Confirms the dialog raised by the preview step before signing.
            Closing.click(a, "android:button1");
            Closing.sign(a);
            Closing.click(a, "finalizarAtendimento");
            // The closing counts as finished once the signed-order card is the one shown.
            Jobs.until(() -> Closing.cards(a).equals("visualizarOSAssinada"));
            String movimentos = Closing.<Map<Long, JsonObject>>server("fechamentos").get((Long) t[1]).get("movimentos").toString();
            assertTrue(movimentos, movimentos.contains("{\"equipamento\":" + t[2] + ",\"de\":\"C"));
        }
    }
}
