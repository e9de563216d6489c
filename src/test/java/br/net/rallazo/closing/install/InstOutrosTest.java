/*
 * Walks order 135's Outros closing screen card by card against the replacement server, asserting
 * after each step what the server recorded. It also checks a barcode read on the equipment card
 * and the editing of a material's quantity field. Server records are read through Jobs.server's
 * helpers and InstSteps.server. Cards that show only after a background call are waited for with
 * Jobs.until, not a fixed pause.
 */
package br.net.rallazo.closing.install;

import static br.net.rallazo.closing.install.InstSteps.click;
import static br.net.rallazo.closing.install.InstSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

@RunWith(AppTestRunner.class)
public class InstOutrosTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        InstSteps.login();
    }

    /** Order 135 (technology OUTROS, contract awaiting installation) through every card to the signed order. */
    @Test
    public void closesInstallation() throws Exception {
        FechInstOutrosActivity a = InstSteps.open(FechInstOutrosActivity.class, 135L);
        InstSteps.select(a, "tipoFechamento", "INSTALAÇÃO CONCLUÍDA");
        assertTrue(shown(a, "instalacaoConluida"));
        click(a, "avancarAtivarPlano");
        Jobs.until(() -> shown(a, "imagensFechamento"));
        // The pictures card shows only after the activation call, so one activation is registered
        // by this point.
        assertEquals(1, Jobs.server.registros("ativacoes").size());

        for (String tipo : new String[]{"INSTALACAO", "CAIXA", "POTENCIA_SINAL"}) InstSteps.photo(a, tipo);
        click(a, "avancarImagem");
        Jobs.until(() -> shown(a, "movimentaEquipamentos"));
        // Three images for order 135, one for each type sent in the loop above.
        assertEquals(3, Jobs.server.imagens(135).size());

        // Here material is answered yes, unlike ateOsAssinada, so the closing carries a second
        // movement: CABO UTP with 15 used.
        InstSteps.pick(a, "equipamentosSpinner", "31003");
        click(a, "avancarEquipamento");
        click(a, "simMovMaterial");
        click(a, "avancarTemMovimentacaoMaterial");
        click(a, "movimentaMaterial");
        InstSteps.material(a, "CABO UTP", "15");
        click(a, "confirmar");
        click(a, "avancarMaterial");
        // The observation is required.
        click(a, "avancarObservacaoFechamento");
        assertTrue(shown(a, "observacaoFechamento"));
        InstSteps.type(a, "obsFechamentoInsCon", "Câmeras instaladas");
        click(a, "avancarObservacaoFechamento");
        // The preview names the router picked as patrimony 31003.
        assertTrue(((TextView) InstSteps.view(a, "equipamentosPreview")).getText().toString().contains("ROTEADOR TP-LINK C6"));
        click(a, "avancarPreviewFechamento");
        // button1 accepts the dialog the preview's advance opens, which leads to the signature
        // pad.
        click(a, "button1");
        InstSteps.sign(a);
        click(a, "finalizarAtendimento");
        Jobs.until(() -> shown(a, "visualizarOSAssinada"));

        Map<Long, JsonObject> fechados = InstSteps.server("fechamentos");
        Map<Long, byte[]> assinaturas = InstSteps.server("assinaturas");
        assertTrue(fechados.containsKey(135L) && assinaturas.containsKey(135L));
        // The observation typed above travels in the closing's dados object as ObsFechamento.
        assertEquals("Câmeras instaladas", fechados.get(135L).getAsJsonObject("dados").get("ObsFechamento").getAsString());
        // Movements in order: the equipment first (7003), then the material, whose typed "15"
        // arrives as the number 15.0.
        JsonArray movimentos = fechados.get(135L).getAsJsonArray("movimentos");
        assertEquals(7003, movimentos.get(0).getAsJsonObject().get("equipamento").getAsInt());
        assertEquals(15.0, movimentos.get(1).getAsJsonObject().get("quantidade").getAsDouble(), 0);

        click(a, "visualizarOS");
        // The signed order is shown in a dialog with a PDF view, titled with the order's service
        // type.
        Jobs.until(() -> ShadowDialog.getLatestDialog().isShowing() && InstSteps.view(a, "pdfView") != null);
        assertEquals("INSTALAÇÃO CFTV", ((TextView) InstSteps.view(a, "titulo")).getText().toString());
        click(a, "voltar");
        // After the viewer is closed, the stored order is marked closed.
        assertTrue(a.getAtendimento().getFechado());
    }

    /** A barcode read on the equipment card finds the technician's router by its MAC (EquipmentSearch's branch for this screen). */
    @Test
    public void leCodigoDeBarras() throws Exception {
        FechInstOutrosActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstOutrosActivity.class, 135L));
        // ateImagensEnviadas only waits for the pictures card to hide; the equipment card is
        // waited for here.
        Jobs.until(() -> shown(a, "movimentaEquipamentos"));
        InstSteps.type(a, "equipamentosSpinner", "ROTEADOR");
        click(a, "abrirLeitorCodBarrasMov");
        InstSteps.scan(a, "50:C7:BF:01:00:03");
        assertEquals(1, ((RecyclerView) InstSteps.view(a, "equipamentosLista")).getAdapter().getItemCount());
    }

    /** The quantity used can be typed over or added to at the front, within the stock (CABO UTP: 120). */
    @Test
    public void materialQuantityIsRetyped() throws Exception {
        FechInstOutrosActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstOutrosActivity.class, 135L));
        Jobs.until(() -> shown(a, "movimentaEquipamentos"));
        InstSteps.pick(a, "equipamentosSpinner", "31003");
        click(a, "avancarEquipamento");
        click(a, "simMovMaterial");
        click(a, "avancarTemMovimentacaoMaterial");
        click(a, "movimentaMaterial");
        InstSteps.material(a, "CABO UTP", "15");
        // Each material row has its own qtdUtilizada field, so the search climbs from the
        // material's name to its cardMaterial row and looks only there.
        View row = InstSteps.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CABO UTP");
        while (row.getId() != InstSteps.id(a, "cardMaterial")) row = (View) row.getParent();
        EditText q = row.findViewById(InstSteps.id(a, "qtdUtilizada"));
        // Typing over with "3" and then adding "1" at the front gives 13, below the stock of 120,
        // so the field must keep the text exactly as typed.
        q.getText().replace(0, q.length(), "3");
        q.getText().insert(0, "1");
        assertEquals("13", q.getText().toString());
    }
}
