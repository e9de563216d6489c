package br.net.rallazo.closing.migration;

import static br.net.rallazo.closing.migration.Fechar.*;
import static org.junit.Assert.*;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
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
        entrarEIniciar("ana.souza", "senha123", 105);
        FechMigraFibraActivity a = abrir(FechMigraFibraActivity.class, 105);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        naTela(a, R.id.dadosMapeamento);
        clicar(a, R.id.confirmarCaixa);
        confirmar();
        clicar(a, R.id.confirmarSaida);
        confirmar();
        ((Spinner) a.findViewById(R.id.fornecedor)).setSelection(2);
        ((EditText) a.findViewById(R.id.macOnuText)).setText("A4:5E:60:01:00:02");
        ((EditText) a.findViewById(R.id.lacre)).setText("L-0105");
        ((EditText) a.findViewById(R.id.qualidadeSinal)).setText("-19.5");
        ((EditText) a.findViewById(R.id.modeloEquipamento)).setText("EG8145");
        clicar(a, R.id.avancarDadosMapeamento);
        Jobs.settle(1000);
        naTela(a, R.id.imagensFechamento);
        adicionarImagem(a, "INSTALACAO");
        adicionarImagem(a, "CAIXA");
        clicar(a, R.id.avancarImagem);
        Jobs.settle(3000);
        naTela(a, R.id.movimentaEquipamentos);
        clicar(a, R.id.avancarEquipamento);
        naTela(a, R.id.movimentaEquipamentos); // refused: the rule says SIM and nothing was added
        escolherEquipamento(a, "ONU HUAWEI");
        Jobs.settle(100);
        clicar(a, R.id.avancarEquipamento);
        naTela(a, R.id.temMovimentacaoMaterial);
        ((RadioButton) a.findViewById(R.id.naoMovMaterial)).setChecked(true);
        clicar(a, R.id.avancarTemMovimentacaoMaterial);
        Jobs.settle(500);
        naTela(a, R.id.movimentaEquipamentosCliente);
        assertEquals("CPE UBIQUITI LITEBEAM", ((Equipamento) ((Spinner) a.findViewById(R.id.equipamentoCliente)).getSelectedItem()).getNomeProduto());
        clicar(a, R.id.addEquipamentoCliente);
        clicar(a, R.id.avancarEquipamentoCliente);
        naTela(a, R.id.observacaoFechamento);
        ((EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText("Fibra ativada, CPE de rádio recolhida");
        clicar(a, R.id.avancarObservacaoFechamento);
        naTela(a, R.id.previewFechamento);
        clicar(a, R.id.avancarPreviewFechamento);
        confirmar();
        assinar();
        clicar(a, R.id.finalizarAtendimento);
        Jobs.settle(3000);
        naTela(a, R.id.visualizarOSAssinada);
        assertEquals("MIGRAÇÃO CONCLUÍDA", fechamento(105).get("tipo").getAsString());
        assertEquals("ONU installed from the stock", "C1005", local(7002));
        assertEquals("old radio CPE back in the stock", "T1", local(7201));
        assertTrue(((Map<?, ?>) servidor("assinaturas")).containsKey(105L));
        assertTrue(((Map<?, ?>) servidor("imagens")).containsKey(105L));
    }
}
