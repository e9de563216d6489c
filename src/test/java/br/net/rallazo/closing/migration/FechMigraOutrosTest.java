package br.net.rallazo.closing.migration;

import static br.net.rallazo.closing.migration.Fechar.*;
import static org.junit.Assert.*;

import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;


import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.AppTestRunner;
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
        concluirMigracao(a, 141, "ROTEADOR", 7003, 1015, "CONVERSOR DE MÍDIA ANTIGO", 7209, "Link migrado, conversor recolhido");
    }
}
