/*
 * Closes radio order 131 through its installation screen. It checks that the saved repeater comes
 * already selected and picks the wlan1 interface from a dialog. It then accepts the signal-quality
 * warning and checks the activation the server received before running the common picture and
 * equipment cards.
 */
package br.net.rallazo.closing.install;

import static br.net.rallazo.closing.install.InstSteps.click;
import static br.net.rallazo.closing.install.InstSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;

@RunWith(AppTestRunner.class)
public class InstRadioTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        InstSteps.login();
    }

    /** Order 131 (radio): the saved repeater and gateway come selected, the interface is picked, then the common cards. */
    @Test
    public void instalaRadio() throws Exception {
        FechInstRadioActivity a = InstSteps.open(FechInstRadioActivity.class, 131L);
        InstSteps.select(a, "tipoFechamento", "INSTALAÇÃO CONCLUÍDA");
        // The pause lets the repeater and gateway lists load and the saved selection apply before
        // the spinner is read.
        Jobs.settle(1000);
        assertEquals("Torre Cambuí", String.valueOf(((android.widget.Spinner) InstSteps.view(a, "repetidora")).getSelectedItem()));
        click(a, "selecionarInterface");
        Jobs.settle(500);
        // choose clicks the wlan1 entry in the interface dialog; confirmar closes that dialog with
        // it chosen.
        InstSteps.choose("wlan1");
        click(a, "confirmar");
        click(a, "avancarAtivarPlano");
        Jobs.settle(1000);
        // Before activating, the screen warns the logged-in technician, by name, about the signal
        // quality; button1 goes on with the activation.
        assertTrue(InstSteps.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Atenção, Ana Souza a qualidade do sinal") != null);
        click(a, "button1");
        Jobs.until(() -> shown(a, "imagensFechamento"));
        // The interface picked as wlan1 reaches the server as IDInterface 211 in the first
        // activation's DadosAtivacao.
        assertEquals("211", Jobs.server.registros("ativacoes").get(0).getAsJsonObject().getAsJsonObject("DadosAtivacao").get("IDInterface").getAsString());
        for (String tipo : new String[]{"INSTALACAO", "CAIXA", "POTENCIA_SINAL"}) InstSteps.photo(a, tipo);
        click(a, "avancarImagem");
        Jobs.until(() -> shown(a, "movimentaEquipamentos"));
        InstSteps.ateOsAssinada(a, "31004");

        Map<Long, JsonObject> fechados = InstSteps.server("fechamentos");
        assertTrue(fechados.containsKey(131L));
        // Patrimony 31004 reaches the closing as equipment 7004.
        assertEquals(7004, fechados.get(131L).getAsJsonArray("movimentos").get(0).getAsJsonObject().get("equipamento").getAsInt());
    }
}
