package br.net.rallazo.closing.migration;

import static br.net.rallazo.closing.migration.Fechar.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;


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
        concluirMigracao(a, 105, "ONU HUAWEI", 7002, 1005, "CPE UBIQUITI LITEBEAM", 7201, "Fibra ativada, CPE de rádio recolhida");
    }
}
