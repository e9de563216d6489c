/*
 * Verifies which closing screen the detail screen's finish button starts for each order code, once
 * the activity has been started. The abrir helper builds a detail screen for a code. The finalizar
 * helper clicks start, then finish, and reduces the started intent's class to its simple name, or
 * null when nothing started. The dispatch test compares the expected and opened maps in one
 * equality, so a failure lists every mismatch at once.
 */
package br.net.rallazo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Jobs;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.tecnico.megabit.R;

/** Job 4: finishing opens the closing screen of the order's service and technology, only once the activity started. */
@RunWith(AppTestRunner.class)
public class FinalizarTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Os.entrar("ana.souza", "senha123");
    }

    /**
     * A new detail screen is built on each call, so each code has its own queue of started
     * intents.
     */
    private static DetailOSActivity abrir(long cod) {
        return Robolectric.buildActivity(DetailOSActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailOSActivity.class)
                .putExtra("codAtendimento", cod)).setup().get();
    }

    /** The activity started, then "Finalizar OS": the screen opened (simple name), or null. */
    private static String finalizar(long cod) {
        DetailOSActivity a = abrir(cod);
        Os.clicar(a, R.id.ini_ativ);
        Os.clicar(a, R.id.finalizar_os);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Null means finish started nothing, and the dispatch map records it as a missing screen.
        if (i == null) return null;
        assertEquals(cod, i.getLongExtra("codAtendimento", 0));
        // Everything up to the last dot is cut off, so
        // ".Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity" becomes
        // "FechInstFibraActivity".
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void finishOpensItsClosingScreen() throws Exception {
        DetailOSActivity a = Os.detalhe(101L);
        Os.clicar(a, R.id.finalizar_os); // not started yet: nothing happens
        assertNull(shadowOf(a).getNextStartedActivity());
        Os.clicar(a, R.id.ini_ativ);
        Os.clicar(a, R.id.finalizar_os);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Here the full class name is checked, and the intent must carry order code 101.
        assertEquals("br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity", i.getComponent().getClassName());
        assertEquals(101L, i.getLongExtra("codAtendimento", 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the loader stays up while the closing screen opens
    }

    /** Removal first, then technology x service; Interligação and Ponto Ultra migrations share "Outros"; no match, a notice. */
    @Test
    public void closingDispatch() throws Exception {
        // Insertion order keeps both maps listed the same way in a failure message. Map equality
        // itself ignores order.
        Map<Long, String> esperado = new LinkedHashMap<>();
        esperado.put(104L, "FechRetiradaActivity");        // FIBRA RETIRADA
        esperado.put(101L, "FechInstFibraActivity");
        esperado.put(111L, "FechSupFibraActivity");
        esperado.put(105L, "FechMigraFibraActivity");
        esperado.put(131L, "FechInstRadioActivity");
        esperado.put(102L, "FechSupRadioActivity");
        esperado.put(143L, "FechMigraRadioActivity");
        esperado.put(121L, "FechTransfEndRadioActivity");
        esperado.put(103L, "FechInstTelefoneActivity");
        esperado.put(112L, "FechSupTelefoneActivity");
        esperado.put(142L, "FechMigraTelefoneActivity");
        esperado.put(122L, "FechTransfEndTelefoneActivity");
        esperado.put(132L, "FechInstInterligActivity");
        esperado.put(113L, "FechSupInterligActivity");
        esperado.put(141L, "FechMigraOutrosActivity");
        esperado.put(133L, "FechInstLocaActivity");
        esperado.put(114L, "FechSupLocaActivity");
        esperado.put(134L, "FechInstPontoUltraActivity");
        esperado.put(116L, "FechSupPontoUltraActivity");
        esperado.put(135L, "FechInstOutrosActivity");
        esperado.put(115L, "FechSupOutrosActivity");
        esperado.put(123L, "FechTransfEndOutrosActivity");
        Map<Long, String> aberto = new LinkedHashMap<>();
        // Each code runs the full start-then-finish path on its own fresh screen.
        for (long cod : esperado.keySet()) aberto.put(cod, finalizar(cod));
        assertEquals(esperado, aberto);

        // A rental migration has no closing screen: a notice, and nothing opens.
        Atendimento locacao = AtendimentoRepository.findById(114L);
        // Reflection overwrites the private tipoServico of stored rental order 114 with
        // "MIGRACAO", a combination that no closing screen handles.
        Field f = Atendimento.class.getDeclaredField("tipoServico");
        f.setAccessible(true);
        f.set(locacao, "MIGRACAO");
        AtendimentoRepository.save(locacao);
        DetailOSActivity a = abrir(114L);
        Os.clicar(a, R.id.ini_ativ);
        Os.clicar(a, R.id.finalizar_os);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Ainda não temos suporte para fechar esse tipo de Atendimento...", Os.aviso(a));
    }
}
