/*
 * Checks FechamentoRetiradaRules' closing-type predicates on hand-built Fechamento values. It then
 * runs the removal screen to check that its dialogs come back after recreation and that a failed
 * equipment lookup hides the remove button. Both screen tests share retirada(), which starts the
 * jobs, logs in, starts order 104 and takes the activity through setup before returning its
 * controller.
 */
package br.net.rallazo.closing.removal;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import br.net.rallazo.AppTestRunner;

import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.util.FechamentoRetiradaRules;
import br.net.rallazo.Jobs;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.closing.migration.Fechar;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.Class.Atendimento.Fechamento;

/** The closing-type rules the removal screen's observation and charge branch on, and its dialogs. */
@RunWith(AppTestRunner.class)
public class FechamentoRetiradaRulesTest {

    private static Fechamento tipo(Long cod, boolean solucionado) {
        // Only the code and the solved flag vary between cases; the label is T everywhere.
        Fechamento f = new Fechamento(cod, "T");
        f.setSolucionado(solucionado);
        return f;
    }

    @Test
    public void regras() {
        assertTrue(FechamentoRetiradaRules.ehClienteAusente(tipo(2L, false)));
        assertTrue(FechamentoRetiradaRules.ehClienteAusente(tipo(3L, false)));
        // Code 4 is not the first absent-customer kind, but ehClienteAusenteTres accepts it; a
        // null code and a null closing are both rejected without an exception.
        assertFalse(FechamentoRetiradaRules.ehClienteAusente(tipo(4L, false)));
        assertFalse(FechamentoRetiradaRules.ehClienteAusente(tipo(null, false)));
        assertTrue(FechamentoRetiradaRules.ehClienteAusenteTres(tipo(4L, false)));
        assertFalse(FechamentoRetiradaRules.ehClienteAusenteTres(null));
        // estaSolucionado accepts code 20 with the flag set, and rejects both code 2 with the flag
        // cleared and null.
        assertTrue(FechamentoRetiradaRules.estaSolucionado(tipo(20L, true)));
        assertFalse(FechamentoRetiradaRules.estaSolucionado(tipo(2L, false)));
        assertFalse(FechamentoRetiradaRules.estaSolucionado(null));
    }

    private static ActivityController<FechRetiradaActivity> retirada() throws Exception {
        Jobs.start();
        Fechar.entrarEIniciar("ana.souza", "senha123", 104);
        // The controller is returned rather than just the activity, so dialogsSurviveRecreation
        // can call recreate() on it.
        ActivityController<FechRetiradaActivity> c = Robolectric.buildActivity(FechRetiradaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FechRetiradaActivity.class).putExtra("codAtendimento", 104L)).setup();
        Jobs.settle(300);
        return c;
    }

    /** The screen recreated (rotation) with the register and verify dialogs and an error dialog open: all come back. */
    @Test
    public void dialogsSurviveRecreation() throws Exception {
        ActivityController<FechRetiradaActivity> c = retirada();
        Fechar.clicar(c.get(), R.id.criarEquipamento);
        Fechar.clicar(c.get(), R.id.verificarEquipamento);
        // A third dialog is opened through Functions with a title, an error and a reason; the last
        // two are checked after recreation.
        Functions.exibiErroAtendimento(c.get(), "Erro ao fechar atendimento", "Sem conexão", "Tente novamente");
        // recreate() rebuilds the activity, so fm is read afterwards from the new instance that
        // c.get() returns.
        c.recreate();
        Jobs.settle(300);
        FragmentManager fm = c.get().getSupportFragmentManager();
        assertTrue(((DialogFragment) fm.findFragmentByTag("CASAP")).getDialog().isShowing());
        assertTrue(((DialogFragment) fm.findFragmentByTag("VESAP")).getDialog().isShowing());
        Dialog erro = ((DialogFragment) fm.findFragmentByTag("EATAD")).getDialog();
        // The second and third arguments of exibiErroAtendimento must end up in the erro and
        // motivo views of the restored dialog.
        assertEquals("Sem conexão", ((TextView) erro.findViewById(R.id.erro)).getText().toString());
        assertEquals("Tente novamente", ((TextView) erro.findViewById(R.id.motivo)).getText().toString());
    }

    /** A found equipment, then a MAC the server does not know: the error is shown and "retirar" is no longer offered. */
    @Test
    public void failedLookupHidesRetirar() throws Exception {
        FechRetiradaActivity a = retirada().get();
        Fechar.clicar(a, R.id.verificarEquipamento);
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("VESAP")).getDialog();
        ((EditText) d.findViewById(R.id.macEquipamento)).setText("A45E60778899");
        d.findViewById(R.id.realizaVerificacao).performClick();
        // The first MAC is found, and the wait holds until that makes retiraEquipamento visible.
        Jobs.until(() -> d.findViewById(R.id.retiraEquipamento).getVisibility() == View.VISIBLE);
        ((EditText) d.findViewById(R.id.macEquipamento)).setText("001122334455");
        d.findViewById(R.id.realizaVerificacao).performClick();
        Jobs.until(() -> ((TextView) d.findViewById(R.id.resultadoMensagem1)).getText().toString().contains("não encontrado"));
        // The button shown by the first lookup must not stay visible once the second lookup fails.
        assertEquals(View.GONE, d.findViewById(R.id.retiraEquipamento).getVisibility());
    }
}
