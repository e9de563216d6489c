/*
 * Robolectric tests that run the connectivity screen and the speed-test screen through their start
 * button and then check the status texts, icons and gauges the run leaves behind. setUp runs first
 * for every test: Jobs.start, then a login, then a Wi-Fi named "Provedor-5G" at -55. The helpers
 * conectividade and velocidade open a fresh activity, click iniciarTeste and block until that
 * button is visible again, and the assertions treat that moment as the end of the run. Several
 * tests change the radio or the lookup servers partway through, so each later step sees the state
 * left by the earlier ones. The speed tests learn which server was picked from
 * Jobs.server.testesVelocidade, the request paths in the order they arrived.
 */
package br.net.rallazo.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.tecnico.megabit.R;

/** Jobs 5 and 6: the connectivity test (provider match) and the speed test (nearest server). */
@RunWith(AppTestRunner.class)
public class TestesConexaoTest {

    @Before
    public void setUp() throws Exception {
        // Jobs.start comes before the login and before Jobs.wifi. Tests that need another network
        // call Jobs.wifi again before they open a screen.
        Jobs.start();
        Tela.entrar("ana.souza", "senha123");
        Jobs.wifi("Provedor-5G", -55);
    }

    /**
     * The wait ends only when iniciarTeste is VISIBLE again. Every connectivity assertion relies
     * on that as the sign that the run has finished.
     */
    private static ConnectivityTestActivity conectividade() {
        ConnectivityTestActivity a = Tela.abrir(ConnectivityTestActivity.class);
        a.findViewById(R.id.iniciarTeste).performClick();
        Jobs.until(() -> a.findViewById(R.id.iniciarTeste).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void conectividadeNaRedeDoProvedor() {
        ConnectivityTestActivity a = conectividade();
        assertEquals("Ligado", Tela.texto(a, R.id.statusWifi));
        // The network name is expected with its surrounding double quotes kept.
        assertEquals("\"Provedor-5G\"", Tela.texto(a, R.id.statusNomeRede));
        assertEquals("Forte", Tela.texto(a, R.id.statusPotencia));
        assertEquals("Conectado", Tela.texto(a, R.id.statusConexaoInternet));
        assertEquals(a.getString(R.string.conectado_a_rede_provedor), Tela.texto(a, R.id.statusConexaoVero));
        assertEquals("Finalizado", Tela.texto(a, R.id.txtAcaoAtual));
        assertEquals("Teste finalizado.", Tela.texto(a, R.id.txtSugestao));
    }

    @Test
    public void conectividadePotenciaDoRssi() {
        // Every conectividade() call opens a new activity, so each reading comes from a fresh run
        // after the level changed. -55 gives "Forte" (setUp), -65 gives "Médio" and -90 gives
        // "Fraco".
        Jobs.wifi("CasaCliente", -90);
        assertEquals("Fraco", Tela.texto(conectividade(), R.id.statusPotencia));
        Jobs.wifi("CasaCliente", -65);
        assertEquals("Médio", Tela.texto(conectividade(), R.id.statusPotencia));
    }

    @Test
    public void conectividadeForaDoProvedorSemInternetESemWifi() {
        // The public address belongs to another network: no client code in its AS.
        Jobs.ipLookup.provedores.put("127.0.0.1", "AS64511 Outra Operadora S.A.");
        ConnectivityTestActivity a = conectividade();
        assertEquals(a.getString(R.string.status_rede_nao_provedor), Tela.texto(a, R.id.statusConexaoVero));

        // With the lookup server stopped, the internet check fails, so the provider line is left
        // empty. The server stays stopped for the Wi-Fi-off step below.
        Jobs.ipLookup.stop();
        a = conectividade();
        assertEquals("Desconectado", Tela.texto(a, R.id.statusConexaoInternet));
        assertEquals("Não foi possivel conectar na Internet.", Tela.texto(a, R.id.txtSugestao));
        assertEquals("", Tela.texto(a, R.id.statusConexaoVero));

        // A null name at -100 gives "Desligado", and the result panel inforTeste stays GONE.
        Jobs.wifi(null, -100);
        a = conectividade();
        assertEquals("Desligado", Tela.texto(a, R.id.statusWifi));
        assertEquals(View.GONE, a.findViewById(R.id.inforTeste).getVisibility());
    }

    @Test
    public void conectividadeComPermissaoDadaNoPrimeiroToque() {
        String[] localizacao = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(localizacao);
        ConnectivityTestActivity a = Tela.abrir(ConnectivityTestActivity.class);
        a.findViewById(R.id.iniciarTeste).performClick();
        // The user allows the prompt: the test runs as when the permission was there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(localizacao);
        // new int[2] holds two zeros, and 0 is PackageManager.PERMISSION_GRANTED, so both location
        // permissions count as granted. The 10 is the request code the activity is expected to
        // check.
        a.onRequestPermissionsResult(10, localizacao, new int[2]);
        Jobs.until(() -> a.findViewById(R.id.iniciarTeste).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.inforTeste).getVisibility());
        assertEquals("Finalizado", Tela.texto(a, R.id.txtAcaoAtual));
    }

    @Test
    public void conectividadeSemRespostaDaConsultaDoProvedor() {
        // The public address is found, then the provider lookup's host can't be reached.
        System.setProperty("app.provider.url", "http://127.0.0.1:1/");
        ConnectivityTestActivity a = conectividade();
        assertEquals("Conectado", Tela.texto(a, R.id.statusConexaoInternet));
        // A tint of 0 is the fully transparent colour int.
        assertEquals(0, ((ImageView) a.findViewById(R.id.internetImg)).getImageTintList().getDefaultColor());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        assertEquals("Finalizado", Tela.texto(a, R.id.txtAcaoAtual));
    }

    @Test
    public void conectividadeGirandoATelaNoMeioDoTeste() {
        // setup() takes the activity through create, start and resume. recreate() then swaps in a
        // new instance, and c.get() returns that new one.
        ActivityController<ConnectivityTestActivity> c = Robolectric.buildActivity(ConnectivityTestActivity.class).setup();
        c.get().findViewById(R.id.iniciarTeste).performClick();
        // The device turns while the router and lookup steps are under way.
        c.recreate();
        Jobs.settle(3000);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.iniciarTeste).getVisibility());
    }

    /**
     * The position is set before the screen opens, because the chosen server depends on it.
     * Campinas leads to "speedtest/..." and São Paulo leads to "sp/speedtest/...".
     */
    private static SpeedTestActivity velocidade(double lat, double lng) {
        Tela.posicao(lat, lng);
        SpeedTestActivity a = Tela.abrir(SpeedTestActivity.class);
        a.findViewById(R.id.iniciarTeste).performClick();
        Jobs.settle(300);
        Jobs.until(() -> a.findViewById(R.id.iniciarTeste).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void velocidadeNoServidorMaisProximo() {
        SpeedTestActivity a = velocidade(-22.9057, -47.0605); // Campinas
        assertEquals(List.of("speedtest/download", "speedtest/upload"), Jobs.server.testesVelocidade);
        assertEquals("Ligado", Tela.texto(a, R.id.statusWifi));
        for (int id : new int[]{R.id.maxDonwload, R.id.mediaDownload, R.id.maxUpload, R.id.mediaUpload})
            assertTrue(Tela.texto(a, id), Tela.texto(a, id).matches("[0-9.,]+ Mbps") && !Tela.texto(a, id).equals("0 Mbps"));
        assertTrue(Tela.texto(a, R.id.mediaPing), Tela.texto(a, R.id.mediaPing).matches("[0-9.,]+ ms"));
        assertEquals(View.GONE, a.findViewById(R.id.inforTeste).getVisibility());
        assertTrue(((pl.pawelkleczkowski.customgauge.CustomGauge) a.findViewById(R.id.progressDownload)).getValue() > 0);
    }

    @Test
    public void velocidadeGirandoATelaNoMeioDoTeste() {
        Tela.posicao(-22.9057, -47.0605);
        ActivityController<SpeedTestActivity> c = Robolectric.buildActivity(SpeedTestActivity.class).setup();
        c.get().findViewById(R.id.iniciarTeste).performClick();
        Jobs.settle(300);
        // The device turns: the screen is built anew while the test goes on.
        c.recreate();
        // The wait lasts until both the download and the upload requests have reached the server,
        // so the run can finish on the recreated screen.
        Jobs.until(() -> Jobs.server.testesVelocidade.size() == 2);
        Jobs.settle(3000);
        SpeedTestActivity a = c.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iniciarTeste).getVisibility());
        assertEquals("Ligado", Tela.texto(a, R.id.statusWifi));
    }

    @Test
    public void velocidadeEscolheOutroServidorOuPedeWifi() {
        velocidade(-23.56, -46.64); // São Paulo
        assertEquals(List.of("sp/speedtest/download", "sp/speedtest/upload"), Jobs.server.testesVelocidade);

        Jobs.wifi(null, -100);
        Tela.posicao(-22.9057, -47.0605);
        SpeedTestActivity a = Tela.abrir(SpeedTestActivity.class);
        a.findViewById(R.id.iniciarTeste).performClick();
        Jobs.settle(500);
        assertEquals("Você deve estar conectado no Wifi.", Tela.aviso(a));
        assertEquals("Desligado", Tela.texto(a, R.id.statusWifi));
        // The 2 are the São Paulo download and upload from above. Without Wi-Fi the click only
        // shows the warning and sends no new request.
        assertEquals(2, Jobs.server.testesVelocidade.size());
    }
}
