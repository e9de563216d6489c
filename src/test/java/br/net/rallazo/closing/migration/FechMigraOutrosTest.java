/*
 * Covers the "outros" migration screen and a sweep over nine closing screens. migracaoCompleta
 * starts order 141 and picks closing type position 1. It advances through the mapping card to the
 * images card and leaves the shared tail to Fechar.concluirMigracao. contratoSemStatus clears the
 * contract status of each listed order in the repository, marks the order started and opens its
 * screen. It then asserts that the closing-type spinner is visible. setUp calls Jobs.start before
 * every test, and contratoSemStatus calls it again with true.
 */
package br.net.rallazo.closing.migration;

import static br.net.rallazo.closing.migration.Fechar.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;


import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Jobs;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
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
        // Logs in and starts order 141 before the screen is opened, so the screen opens on a
        // started order.
        entrarEIniciar("ana.souza", "senha123", 141);
        FechMigraOutrosActivity a = abrir(FechMigraOutrosActivity.class, 141);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        // Lets the screen react to the chosen closing type before the visible card is checked.
        Jobs.settle(300);
        naTela(a, R.id.dadosMapeamento);
        clicar(a, R.id.avancarDadosMapeamento);
        Jobs.settle(1000);
        naTela(a, R.id.imagensFechamento);
        // 7003 is the new router's item code, expected to end at "C1015", the contract's location;
        // 7209 is the old converter, expected back in the technician's stock "T1".
        concluirMigracao(a, 141, "ROTEADOR", 7003, 1015, "CONVERSOR DE MÍDIA ANTIGO", 7209, "Link migrado, conversor recolhido");
    }

    /** A visit whose contract has no status opens each migration, removal and transfer screen on its closing type. */
    @Test
    public void contratoSemStatus() throws Exception {
        // This second start, with true, comes before the login, so the login and every screen
        // below run under it.
        Jobs.start(true); // the radio screens' spinners as on a device
        entrarEIniciar("ana.souza", "senha123", 141);
        // Each row pairs a screen class with an order code; the loop casts t[0] to a class and
        // t[1] to Long, so that order must hold.
        Object[][] telas = {
                {FechMigraFibraActivity.class, 105L},
                {FechMigraOutrosActivity.class, 141L},
                {FechMigraRadioActivity.class, 143L},
                {FechMigraTelefoneActivity.class, 142L},
                {FechRetiradaActivity.class, 104L},
                {FechTransfEndFibraActivity.class, 124L},
                {FechTransfEndRadioActivity.class, 121L},
                {FechTransfEndTelefoneActivity.class, 122L},
                {FechTransfEndOutrosActivity.class, 123L}};
        for (Object[] t : telas) {
            // Clears the contract status and saves it back before the screen reads the order.
            Atendimento at = AtendimentoRepository.findById((Long) t[1]);
            at.setStatusContrato(null);
            AtendimentoRepository.save(at);
            // entrarEIniciar started only order 141, so each of the other orders is marked started
            // here before its screen opens.
            iniciar((Long) t[1]);
            @SuppressWarnings("unchecked")
            Activity a = abrir((Class<Activity>) t[0], (Long) t[1]);
            // The screen's simple name is the failure message, so a failed run names the screen
            // that hid the spinner.
            assertTrue(((Class<?>) t[0]).getSimpleName(), visivel(a, R.id.tipoFechamento));
        }
    }
}
