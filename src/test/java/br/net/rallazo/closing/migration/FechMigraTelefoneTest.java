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

import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Jobs;
import br.net.rallazo.tecnico.megabit.R;

@RunWith(AppTestRunner.class)
public class FechMigraTelefoneTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
    }

    /** Telephone migration: images, router from stock, old ATA taken back, signature, close. */
    @Test
    public void migracaoCompleta() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 142);
        FechMigraTelefoneActivity a = abrir(FechMigraTelefoneActivity.class, 142);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        naTela(a, R.id.dadosMapeamento);
        clicar(a, R.id.avancarDadosMapeamento);
        naTela(a, R.id.imagensFechamento);
        adicionarImagem(a, "INSTALACAO");
        adicionarImagem(a, "CAIXA");
        clicar(a, R.id.avancarImagem);
        Jobs.settle(3000);
        naTela(a, R.id.movimentaEquipamentos);
        escolherEquipamento(a, "ROTEADOR");
        Jobs.settle(100);
        clicar(a, R.id.avancarEquipamento);
        naTela(a, R.id.temMovimentacaoMaterial);
        ((RadioButton) a.findViewById(R.id.naoMovMaterial)).setChecked(true);
        clicar(a, R.id.avancarTemMovimentacaoMaterial);
        Jobs.settle(500);
        naTela(a, R.id.movimentaEquipamentosCliente);
        assertEquals("ATA LINKSYS ANTIGO", ((Equipamento) ((Spinner) a.findViewById(R.id.equipamentoCliente)).getSelectedItem()).getNomeProduto());
        clicar(a, R.id.addEquipamentoCliente);
        clicar(a, R.id.avancarEquipamentoCliente);
        naTela(a, R.id.observacaoFechamento);
        ((EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText("Linha migrada, ATA recolhido");
        clicar(a, R.id.avancarObservacaoFechamento);
        naTela(a, R.id.previewFechamento);
        clicar(a, R.id.avancarPreviewFechamento);
        confirmar();
        assinar();
        clicar(a, R.id.finalizarAtendimento);
        Jobs.settle(3000);
        naTela(a, R.id.visualizarOSAssinada);
        assertEquals("MIGRAÇÃO CONCLUÍDA", fechamento(142).get("tipo").getAsString());
        assertEquals("router installed from the stock", "C1017", local(7003));
        assertEquals("old ATA back in the stock", "T1", local(7210));
        assertTrue(((Map<?, ?>) servidor("assinaturas")).containsKey(142L));
        assertTrue(((Map<?, ?>) servidor("imagens")).containsKey(142L));
    }
}
