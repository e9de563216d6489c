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
        assertTrue(f.get("movimentos").toString(), f.get("movimentos").toString().contains("{\"equipamento\":7207,\"de\":\"C1012\""));
        assertTrue(Closing.<Map<Long, byte[]>>server("assinaturas").containsKey(112L));
    }
}
