/*
 * Closes phone support order 112 end to end. It also checks that a camera answer delivered to a
 * recreated screen does not crash it. The second test keeps the controller from InstSteps.start so
 * it can destroy the screen while the camera request is pending, then replays that request on a
 * new instance.
 */
package br.net.rallazo.closing.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

@RunWith(AppTestRunner.class)
public class SupTelefoneTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Closing.login("ana.souza", "senha123");
    }

    @Test
    public void closesPhoneSupportTakingBackTheAta() throws Exception {
        FechSupTelefoneActivity a = Closing.open(FechSupTelefoneActivity.class, 112L);
        Closing.typeAndCharge(a, "PROBLEMA SOLUCIONADO", "Visita técnica");
        Closing.photos(a, "EQUIPAMENTO", "VELOCIDADE");
        Closing.closeWithEquipment(a, "Linha restabelecida");
        JsonObject f = Closing.<Map<Long, JsonObject>>server("fechamentos").get(112L);
        assertEquals(1, f.getAsJsonObject("dados").get("idServicoSelecionado").getAsInt());
        // Equipment 7207 from customer C1012 is the one taken back on this screen.
        assertTrue(f.get("movimentos").toString(), f.get("movimentos").toString().contains("{\"equipamento\":7207,\"de\":\"C1012\""));
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(112L));
    }

    /** The screen recreated while the camera is open (one photo already saved): its answer does not crash the screen. */
    @Test
    public void cameraAnswerAfterTheScreenWasRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<FechSupTelefoneActivity> c =
                br.net.rallazo.closing.install.InstSteps.start(FechSupTelefoneActivity.class, 112L);
        FechSupTelefoneActivity a = c.get();
        Closing.typeAndCharge(a, "PROBLEMA SOLUCIONADO", "Visita técnica");
        Closing.click(a, "addImageDocumento");
        Closing.photo(a, "EQUIPAMENTO");
        Closing.click(a, "addImageDocumento");
        ((android.widget.RadioButton) ((android.widget.RadioGroup) Closing.view(a, "radioGroup")).getChildAt(0)).setChecked(true);
        Closing.click(a, "tirarFoto");
        // The camera intent the first screen started is kept so its request code can be reused on
        // the new screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult();
        c.pause().stop().destroy();
        FechSupTelefoneActivity b = Closing.open(FechSupTelefoneActivity.class, 112L);
        // The old request code is replayed on the new instance with RESULT_OK and an empty intent.
        b.onActivityResult(camera.requestCode, android.app.Activity.RESULT_OK, new android.content.Intent());
        Jobs.settle(300);
        // After the late answer is handled, the grid is expected to hold exactly one entry.
        assertEquals(1, ((android.view.ViewGroup) Closing.view(b, "gridDocumentos")).getChildCount());
    }
}
