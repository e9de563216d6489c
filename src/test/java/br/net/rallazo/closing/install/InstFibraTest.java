package br.net.rallazo.closing.install;

import static br.net.rallazo.closing.install.InstSteps.click;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.data.atendimento.AtendimentoRepository;

@RunWith(AppTestRunner.class)
public class InstFibraTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        InstSteps.login();
    }

    /** Order 101 (fibre, no box mapped): box added and confirmed, MAC PPPoE imported, ONU provisioned, plan activated, Wi-Fi check, common cards. */
    @Test
    public void instalaFibra() throws Exception {
        FechInstFibraActivity a = ateAtivacao("18.5");
        click(a, "provisionarEquipamento");
        click(a, "button1");
        Jobs.settle(1000);
        InstSteps.type(a, "serialEquipamento", "ALCL12345678");
        InstSteps.type(a, "macEquipamento", "A45E60010001");
        click(a, "confirmar");
        Jobs.until(() -> InstSteps.view(a, "ok") != null && InstSteps.view(a, "ok").isShown());
        click(a, "ok");
        Jobs.settle(2000);
        // The technician's phone on the customer's Wi-Fi.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        click(a, "avancarTesteConexao");
        Jobs.settle(3000);
        for (String tipo : new String[]{"INSTALACAO", "CAIXA", "POTENCIA_SINAL"}) InstSteps.photo(a, tipo);
        click(a, "avancarImagem");
        Jobs.until(() -> InstSteps.shown(a, "movimentaEquipamentos"));
        InstSteps.ateOsAssinada(a, "31001");
        java.util.Map<Long, com.google.gson.JsonObject> fechados = InstSteps.server("fechamentos");
        org.junit.Assert.assertTrue(fechados.containsKey(101L));
        org.junit.Assert.assertEquals(7001, fechados.get(101L).getAsJsonArray("movimentos").get(0).getAsJsonObject().get("equipamento").getAsInt());
    }

    /** Order 101: a signal typed with a decimal comma is refused with a message when the activation is sent. */
    @Test
    public void sinalComVirgula() throws Exception {
        FechInstFibraActivity a = ateAtivacao("18,5");
        click(a, "provisionarEquipamento");
        click(a, "button1");
        org.junit.Assert.assertEquals("Sinal inválido.", ((android.widget.TextView) InstSteps.view(a, "snackbar_text")).getText().toString());
        org.junit.Assert.assertEquals(0, Jobs.server.registros("ativacoes").size());
    }

    /** An order no longer stored closes the screen, on opening and on the reload after an activation. */
    @Test
    public void ordemAusente() throws Exception {
        FechInstFibraActivity s = Robolectric.buildActivity(FechInstFibraActivity.class, new Intent(RuntimeEnvironment.getApplication(), FechInstFibraActivity.class)
                .putExtra("codAtendimento", 999L)).create().get();
        org.junit.Assert.assertTrue(s.isFinishing());
        org.robolectric.android.controller.ActivityController<FechInstFibraActivity> c = InstSteps.start(FechInstFibraActivity.class, 101L);
        AtendimentoRepository.remove(AtendimentoRepository.findById(101L));
        c.get().carregarAtendimento(101L);
        org.junit.Assert.assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /** Order 101: the seal and signal typed on the activation card are there when the closing is opened again. */
    @Test
    public void lacreESinalAoReabrir() throws Exception {
        ateAtivacao("18.5");
        FechInstFibraActivity b = InstSteps.open(FechInstFibraActivity.class, 101L);
        org.junit.Assert.assertEquals("L-1234", ((android.widget.EditText) InstSteps.view(b, "lacre")).getText().toString());
        org.junit.Assert.assertEquals("18.5", ((android.widget.EditText) InstSteps.view(b, "qualidadeSinal")).getText().toString());
    }

    /** Order 101 from the detail screen to the activation card filled in, with the given signal, and the PPPoE MAC imported. */
    private static FechInstFibraActivity ateAtivacao(String sinal) throws Exception {
        // The detail screen looks up whether the PPPoE MAC is to be imported (DetailOSActivity.macPooe) as it opens.
        Robolectric.buildActivity(DetailOSActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailOSActivity.class)
                .putExtra("codAtendimento", 101L)).setup();
        Jobs.until(() -> DetailOSActivity.macPooe != null);
        FechInstFibraActivity a = InstSteps.open(FechInstFibraActivity.class, 101L);
        InstSteps.select(a, "tipoFechamento", "INSTALAÇÃO CONCLUÍDA");
        click(a, "button1"); // "Este atendimento não possui mapeamento. Deseja continuar?"
        Jobs.settle(1000);
        click(a, "cliente"); // boxes near the customer's address
        Jobs.settle(1500);
        click(a, "alterarCaixa");
        Jobs.settle(1500);
        click(a, "alterar");
        Jobs.settle(1500);
        click(a, "confirmarCaixa");
        if (InstSteps.view(a, "button1") != null) click(a, "button1");
        click(a, "confirmarSaida");
        if (InstSteps.view(a, "button1") != null) click(a, "button1");
        InstSteps.type(a, "lacre", "L-1234");
        InstSteps.type(a, "qualidadeSinal", sinal);
        InstSteps.type(a, "macOnuText", "A4:5E:60:01:00:01");
        InstSteps.type(a, "modeloEquipamento", "G-1425G");
        InstSteps.select(a, "fornecedor", "HUAWEI");
        InstSteps.select(a, "fornecedor", "NOKIA");
        click(a, "importarMacPpoe");
        Jobs.settle(1000);
        click(a, "button1");
        return a;
    }
}
