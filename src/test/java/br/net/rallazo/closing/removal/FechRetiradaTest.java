package br.net.rallazo.closing.removal;

import static br.net.rallazo.closing.migration.Fechar.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.cache.fechamento.EtapasBox;
import br.net.rallazo.tecnico.megabit.R;

@RunWith(AppTestRunner.class)
public class FechRetiradaTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
    }

    /** Removal of the customer's ONU: type, observation, equipment from the contract, image, preview with the charge, signature, close. */
    @Test
    public void retiradaCompleta() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 104);
        FechRetiradaActivity a = abrir(FechRetiradaActivity.class, 104);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        naTela(a, R.id.observacaoFechamento);
        clicar(a, R.id.avancarObservacaoFechamento);
        assertTrue("blank observation is refused", visivel(a, R.id.observacaoFechamento));
        ((EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText("ONU retirada na portaria");
        clicar(a, R.id.avancarObservacaoFechamento);
        Jobs.settle(500);
        naTela(a, R.id.movimentaEquipamentosCliente);
        clicar(a, R.id.avancarEquipamentoCliente);
        naTela(a, R.id.imagensFechamento);
        clicar(a, R.id.avancarImagem);
        assertTrue("the required EQUIPAMENTO image is missing", visivel(a, R.id.imagensFechamento));
        adicionarImagem(a, "EQUIPAMENTO");
        clicar(a, R.id.avancarImagem);
        Jobs.settle(3000);
        naTela(a, R.id.previewFechamento);
        assertTrue(((TextView) a.findViewById(R.id.equipamentosClientePreview)).getText().toString().contains("ONU NOKIA"));
        clicar(a, R.id.avancarPreviewFechamento);
        naTela(a, R.id.previewFechamento); // refused: whether the visit is charged is not answered yet
        ((Spinner) a.findViewById(R.id.cobrancaServico)).setSelection(1);
        Jobs.settle(300);
        confirmar(); // "Confirma que esta visita SERÁ cobrada do cliente?"
        enviarAssinada(a);
        assertEquals("EQUIPAMENTO RETIRADO", fechamento(104).get("tipo").getAsString());
        assertEquals("ONU retirada na portaria", fechamento(104).getAsJsonObject("dados").get("ObsFechamento").getAsString());
        assertEquals("S", fechamento(104).getAsJsonObject("dados").get("GeraCobranca").getAsString());
        assertEquals(5, Jobs.server.registros("cobrancas").get(0).getAsJsonObject().get("IDServico").getAsInt());
        assertEquals("the customer's ONU is back in the technician's stock", "T1", local(7202));
        assertTrue(((Map<?, ?>) servidor("assinaturas")).containsKey(104L));
        assertTrue(((Map<?, ?>) servidor("imagens")).containsKey(104L));
        assertTrue(EtapasBox.findById(104L).getOsAssinada());
    }

    /** Absent client (not solved): no equipment cards and no signature; the closing goes out from the preview with the reschedule reason. */
    @Test
    public void clienteAusente() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 104);
        FechRetiradaActivity a = abrir(FechRetiradaActivity.class, 104);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(2);
        Jobs.settle(300);
        ((EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText("Ninguém em casa");
        clicar(a, R.id.avancarObservacaoFechamento);
        naTela(a, R.id.imagensFechamento);
        adicionarImagem(a, "PADRAO");
        clicar(a, R.id.avancarImagem);
        Jobs.settle(3000);
        naTela(a, R.id.previewFechamento);
        clicar(a, R.id.avancarPreviewFechamento);
        confirmar();
        Jobs.settle(2000);
        naTela(a, R.id.visualizarOSAssinada);
        assertEquals("CLIENTE AUSENTE - 1ª VISITA", fechamento(104).get("tipo").getAsString());
        assertTrue(fechamento(104).getAsJsonObject("dados").get("JustificativaReagendamento").getAsString().contains("CLIENTE AUSENTE - 1ª VISITA"));
        assertEquals("N", fechamento(104).getAsJsonObject("dados").get("GeraCobranca").getAsString());
        assertFalse(((Map<?, ?>) servidor("assinaturas")).containsKey(104L));
        assertEquals("the ONU stays with the customer", "C1004", local(7202));
    }
}
