/*
 * Drives the removal closing screen through its step cards under Robolectric, using Fechar's
 * helpers. The tests cover a solved removal, an undecodable gallery image and an absent customer,
 * and check what the server records and the local step box hold afterwards. After each action the
 * tests wait with Jobs.settle so background work finishes before the next assertion. One test
 * instead loops over the removal screen and four transfer screens, checking that a rejected
 * session during type selection leaves each screen open.
 */
package br.net.rallazo.closing.removal;

import static br.net.rallazo.closing.migration.Fechar.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.cache.fechamento.EtapasBox;
import br.net.rallazo.closing.support.Closing;
import br.net.rallazo.tecnico.megabit.R;

@RunWith(AppTestRunner.class)
public class FechRetiradaTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; sessaoRecusadaAoEscolherOTipo calls Jobs.start(true) again on
        // top of it to get device-like spinners.
        Jobs.start();
    }

    /** Removal of the customer's ONU: type, observation, equipment from the contract, image, preview with the charge, signature, close. */
    @Test
    public void retiradaCompleta() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 104);
        FechRetiradaActivity a = abrir(FechRetiradaActivity.class, 104);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        // Index 1 of tipoFechamento is the type later asserted as EQUIPAMENTO RETIRADO; the settle
        // lets the selection be handled before the observation card is expected.
        Jobs.settle(300);
        naTela(a, R.id.observacaoFechamento);
        clicar(a, R.id.avancarObservacaoFechamento);
        // Advancing while the observation is still empty must leave the observation card visible;
        // the same click moves on only after the text is set.
        assertTrue("blank observation is refused", visivel(a, R.id.observacaoFechamento));
        ((EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText("ONU retirada na portaria");
        clicar(a, R.id.avancarObservacaoFechamento);
        Jobs.settle(500);
        naTela(a, R.id.movimentaEquipamentosCliente);
        clicar(a, R.id.avancarEquipamentoCliente);
        naTela(a, R.id.imagensFechamento);
        clicar(a, R.id.avancarImagem);
        // The first advance with no image must be refused; after one EQUIPAMENTO image is added,
        // the same click goes through.
        assertTrue("the required EQUIPAMENTO image is missing", visivel(a, R.id.imagensFechamento));
        adicionarImagem(a, "EQUIPAMENTO");
        clicar(a, R.id.avancarImagem);
        Jobs.settle(3000);
        naTela(a, R.id.previewFechamento);
        // The preview lists the contract's equipment, so ONU NOKIA must appear there before the
        // charge question is answered.
        assertTrue(((TextView) a.findViewById(R.id.equipamentosClientePreview)).getText().toString().contains("ONU NOKIA"));
        clicar(a, R.id.avancarPreviewFechamento);
        naTela(a, R.id.previewFechamento); // refused: whether the visit is charged is not answered yet
        ((Spinner) a.findViewById(R.id.cobrancaServico)).setSelection(1);
        // Index 1 of cobrancaServico is the answer that leads to GeraCobranca S below; the settle
        // lets its confirmation dialog appear before confirmar().
        Jobs.settle(300);
        confirmar(); // "Confirma que esta visita SERÁ cobrada do cliente?"
        enviarAssinada(a);
        assertEquals("EQUIPAMENTO RETIRADO", fechamento(104).get("tipo").getAsString());
        assertEquals("ONU retirada na portaria", fechamento(104).getAsJsonObject("dados").get("ObsFechamento").getAsString());
        assertEquals("S", fechamento(104).getAsJsonObject("dados").get("GeraCobranca").getAsString());
        // The first record in cobrancas carries service 5, which ties the yes answer to an actual
        // charge record.
        assertEquals(5, Jobs.server.registros("cobrancas").get(0).getAsJsonObject().get("IDServico").getAsInt());
        // Item 7202 goes to the technician's location here, while in clienteAusente it stays at
        // C1004.
        assertEquals("the customer's ONU is back in the technician's stock", "T1", local(7202));
        assertTrue(((Map<?, ?>) servidor("assinaturas")).containsKey(104L));
        assertTrue(((Map<?, ?>) servidor("imagens")).containsKey(104L));
        assertTrue(EtapasBox.findById(104L).getOsAssinada());
    }

    /** A gallery pick that cannot be decoded adds no image: the required EQUIPAMENTO image is still missing. */
    @Test
    public void imagemIlegivelDaGaleria() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 104);
        FechRetiradaActivity a = abrir(FechRetiradaActivity.class, 104);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        ((EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText("ONU retirada");
        clicar(a, R.id.avancarObservacaoFechamento);
        Jobs.settle(500);
        clicar(a, R.id.avancarEquipamentoCliente);
        naTela(a, R.id.imagensFechamento);
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from it
        File ilegivel = File.createTempFile("ilegivel", ".jpg");
        // Plain text is written under a .jpg name, so only the decoding step, not the file name,
        // can reject it.
        Files.writeString(ilegivel.toPath(), "não é uma imagem");
        adicionarImagem(a, "EQUIPAMENTO", ilegivel);
        clicar(a, R.id.avancarImagem);
        Jobs.settle(3000);
        // Even after the long wait the screen is still on the images card and the preview never
        // appeared, so the unreadable pick did not count as an EQUIPAMENTO image.
        naTela(a, R.id.imagensFechamento);
        assertFalse(visivel(a, R.id.previewFechamento));
    }

    /** The session check answered with an error status when a closing type is picked: the removal and transfer screens stay open. */
    @Test
    public void sessaoRecusadaAoEscolherOTipo() throws Exception {
        Jobs.start(true); // the radio screens' spinners as on a device
        entrarEIniciar("ana.souza", "senha123", 104);
        com.google.gson.JsonObject cfg = servidor("cfg");
        String auth = cfg.get("auth").getAsString();
        // Each row holds a screen class, its order code and the start of the closing-type entry,
        // which Closing.select matches by prefix.
        Object[][] telas = {
                {FechRetiradaActivity.class, 104L, "EQUIPAMENTO RETIRADO"},
                {FechTransfEndFibraActivity.class, 124L, "TRANSFERÊNCIA"},
                {FechTransfEndRadioActivity.class, 121L, "TRANSFERÊNCIA"},
                {FechTransfEndTelefoneActivity.class, 122L, "TRANSFERÊNCIA"},
                {FechTransfEndOutrosActivity.class, 123L, "TRANSFERÊNCIA"}};
        for (Object[] t : telas) {
            // Restores the working auth value first, because the previous pass left
            // sessao:expirada in cfg, and iniciar and abrir must run with a valid one.
            cfg.addProperty("auth", auth);
            iniciar((Long) t[1]);
            @SuppressWarnings("unchecked")
            Activity a = abrir((Class<Activity>) t[0], (Long) t[1]);
            // The bad value is set only after the screen is open, so only the session check
            // triggered by the type selection sees it.
            cfg.addProperty("auth", "sessao:expirada");
            Closing.select(a, "tipoFechamento", (String) t[2]);
            Jobs.settle(1000);
            assertFalse(((Class<?>) t[0]).getSimpleName(), a.isFinishing());
        }
    }

    /** Absent client (not solved): no equipment cards and no signature; the closing goes out from the preview with the reschedule reason. */
    @Test
    public void clienteAusente() throws Exception {
        FechRetiradaActivity a = naoSolucionadoAtePreview(FechRetiradaActivity.class, 104, "Ninguém em casa");
        clicar(a, R.id.avancarPreviewFechamento);
        confirmar();
        Jobs.settle(2000);
        // The closing reaches the signed-order card straight from the preview, without the
        // signature card used in retiradaCompleta.
        naTela(a, R.id.visualizarOSAssinada);
        assertEquals("CLIENTE AUSENTE - 1ª VISITA", fechamento(104).get("tipo").getAsString());
        // The reschedule justification must contain the closing-type label itself.
        assertTrue(fechamento(104).getAsJsonObject("dados").get("JustificativaReagendamento").getAsString().contains("CLIENTE AUSENTE - 1ª VISITA"));
        assertEquals("N", fechamento(104).getAsJsonObject("dados").get("GeraCobranca").getAsString());
        assertFalse(((Map<?, ?>) servidor("assinaturas")).containsKey(104L));
        assertEquals("the ONU stays with the customer", "C1004", local(7202));
    }
}
