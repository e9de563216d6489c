package br.net.rallazo.closing.migration;

import static br.net.rallazo.closing.migration.Fechar.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;


import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.tecnico.megabit.R;

@RunWith(AppTestRunner.class)
public class FechMigraFibraTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
    }

    /** Interlink migration: activation, images, router from stock, old radio CPE taken back, signature, close. */
    @Test
    public void migracaoCompleta() throws Exception {
        concluirMigracao(nasImagens(), 105, "ONU HUAWEI", 7002, 1005, "CPE UBIQUITI LITEBEAM", 7201, "Fibra ativada, CPE de rádio recolhida");
    }

    /** A missing image type keeps the images card; the preview then shows the MAC typed on the mapping card. */
    @Test
    public void imagemFaltandoEMacNoPreview() throws Exception {
        FechMigraFibraActivity a = nasImagens();
        adicionarImagem(a, "INSTALACAO");
        clicar(a, R.id.avancarImagem);
        Jobs.settle(1000);
        naTela(a, R.id.imagensFechamento);
        assertFalse(visivel(a, R.id.previewFechamento));
        adicionarImagem(a, "CAIXA");
        clicar(a, R.id.avancarImagem);
        Jobs.settle(3000);
        escolherEquipamento(a, "ONU HUAWEI");
        clicar(a, R.id.avancarEquipamento);
        ((RadioButton) a.findViewById(R.id.naoMovMaterial)).setChecked(true);
        clicar(a, R.id.avancarTemMovimentacaoMaterial);
        Jobs.settle(500);
        clicar(a, R.id.avancarEquipamentoCliente);
        ((EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText("ok");
        clicar(a, R.id.avancarObservacaoFechamento);
        naTela(a, R.id.previewFechamento);
        assertEquals("A4:5E:60:01:00:02", ((TextView) a.findViewById(R.id.macOnuPreview)).getText().toString());
    }

    /** Without a stored position the visit's own supplier (Huawei, second in the list) is the one selected. */
    @Test
    public void fornecedorDoAtendimento() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 105);
        FechMigraFibraActivity a = abrir(FechMigraFibraActivity.class, 105);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        assertEquals("HUAWEI", ((Spinner) a.findViewById(R.id.fornecedor)).getSelectedItem().toString());
    }

    private FechMigraFibraActivity nasImagens() throws Exception {
        FechMigraFibraActivity a = mapeamentoPreenchido(2);
        clicar(a, R.id.avancarDadosMapeamento);
        Jobs.settle(1000);
        naTela(a, R.id.imagensFechamento);
        return a;
    }

    /** The provisioning form with Wi-Fi on: a blank serial is refused for a non-Nokia type; Nokia -> Huawei -> Nokia still sends the ONT type. */
    @Test
    public void provisionamentoSerialETipoOnt() throws Exception {
        FechMigraFibraActivity a = mapeamentoPreenchido(1);
        Jobs.settle(300);
        clicar(a, R.id.provisionarEquipamento);
        confirmar(); // "Você deseja realizar o provisionamento?"
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner tipo = d.findViewById(R.id.tipoEquipamento);
        tipo.setSelection(0); // NOKIA: ONT type picker
        Jobs.settle(300);
        tipo.setSelection(1); // HUAWEI: no ONT type
        Jobs.settle(300);
        d.findViewById(R.id.confirmar).performClick();
        Jobs.settle(1000);
        assertEquals(a.getString(R.string.campos_preenchidos_provisionamento), ((TextView) d.findViewById(R.id.respostaProvisionamento)).getText().toString());
        tipo.setSelection(0); // NOKIA again: its ONT type picker keeps ROUTER
        Jobs.settle(300);
        ((EditText) d.findViewById(R.id.serialEquipamento)).setText("ALCL00000105");
        ((EditText) d.findViewById(R.id.macEquipamento)).setText("A45E60010002");
        d.findViewById(R.id.confirmar).performClick();
        Jobs.until(() -> d.findViewById(R.id.ok).isShown());
        assertEquals("ROUTER", Jobs.server.registros("provisionamentos").get(0).getAsJsonObject().get("TipoOnt").getAsString());
    }

    /** Order 105 on the mapping card: box and exit confirmed, supplier at the given position, ONU data typed. */
    /** The seal and signal typed on the mapping card are there when the closing is opened again. */
    @Test
    public void lacreESinalAoReabrir() throws Exception {
        mapeamentoPreenchido(2);
        FechMigraFibraActivity b = abrir(FechMigraFibraActivity.class, 105);
        assertEquals("L-0105", ((EditText) b.findViewById(R.id.lacre)).getText().toString());
        assertEquals("-19.5", ((EditText) b.findViewById(R.id.qualidadeSinal)).getText().toString());
    }

    private FechMigraFibraActivity mapeamentoPreenchido(int fornecedor) throws Exception {
        entrarEIniciar("ana.souza", "senha123", 105);
        FechMigraFibraActivity a = abrir(FechMigraFibraActivity.class, 105);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        naTela(a, R.id.dadosMapeamento);
        clicar(a, R.id.confirmarCaixa);
        confirmar();
        clicar(a, R.id.confirmarSaida);
        confirmar();
        ((Spinner) a.findViewById(R.id.fornecedor)).setSelection(fornecedor);
        ((EditText) a.findViewById(R.id.macOnuText)).setText("A4:5E:60:01:00:02");
        ((EditText) a.findViewById(R.id.lacre)).setText("L-0105");
        ((EditText) a.findViewById(R.id.qualidadeSinal)).setText("-19.5");
        ((EditText) a.findViewById(R.id.modeloEquipamento)).setText("EG8145");
        return a;
    }
}
