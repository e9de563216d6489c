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

import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Jobs;
import br.net.rallazo.tecnico.megabit.R;

@RunWith(AppTestRunner.class)
public class FechMigraOutrosTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
    }

    /** Interlink migration: activation, images, router from stock, old converter taken back, signature, close. */
    @Test
    public void migracaoCompleta() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 141);
        FechMigraOutrosActivity a = abrir(FechMigraOutrosActivity.class, 141);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        naTela(a, R.id.dadosMapeamento);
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
        escolherEquipamento(a, "ROTEADOR");
        Jobs.settle(100);
        clicar(a, R.id.avancarEquipamento);
        naTela(a, R.id.temMovimentacaoMaterial);
        ((RadioButton) a.findViewById(R.id.naoMovMaterial)).setChecked(true);
        clicar(a, R.id.avancarTemMovimentacaoMaterial);
        Jobs.settle(500);
        naTela(a, R.id.movimentaEquipamentosCliente);
        assertEquals("CONVERSOR DE MÍDIA ANTIGO", ((Equipamento) ((Spinner) a.findViewById(R.id.equipamentoCliente)).getSelectedItem()).getNomeProduto());
        clicar(a, R.id.addEquipamentoCliente);
        clicar(a, R.id.avancarEquipamentoCliente);
        naTela(a, R.id.observacaoFechamento);
        ((EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText("Link migrado, conversor recolhido");
        clicar(a, R.id.avancarObservacaoFechamento);
        naTela(a, R.id.previewFechamento);
        clicar(a, R.id.avancarPreviewFechamento);
        confirmar();
        assinar();
        clicar(a, R.id.finalizarAtendimento);
        Jobs.settle(3000);
        naTela(a, R.id.visualizarOSAssinada);
        assertEquals("MIGRAÇÃO CONCLUÍDA", fechamento(141).get("tipo").getAsString());
        assertEquals("router installed from the stock", "C1015", local(7003));
        assertEquals("old converter back in the stock", "T1", local(7209));
        assertTrue(((Map<?, ?>) servidor("assinaturas")).containsKey(141L));
        assertTrue(((Map<?, ?>) servidor("imagens")).containsKey(141L));
    }
}
