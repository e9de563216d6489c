/*
 * Unit checks of the static predicates in FechamentoMigracaoChecks, with no screen involved. Each
 * case pairs a Fechamento, built from a code and a solved flag, with an AtivarPlano whose
 * activation data carries a closing id, or with null for either.
 */
package br.net.rallazo.closing.migration;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import br.net.rallazo.AppTestRunner;

import br.net.rallazo.Activity.Migracao.Helpers.FechamentoMigracaoChecks;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;

/** The closing-type rules the migration screens branch on (absent client 1/2/3, solved, plan fallback). */
@RunWith(AppTestRunner.class)
public class FechamentoMigracaoChecksTest {

    /**
     * Builds a closing with the given code (null allowed) and the fixed name "T", with only the
     * solved flag varying.
     */
    private static Fechamento tipo(Long cod, boolean solucionado) {
        Fechamento f = new Fechamento(cod, "T");
        f.setSolucionado(solucionado);
        return f;
    }

    /**
     * Every plan is for order 105; only its closing id varies between cases.
     */
    private static AtivarPlano plano(Long idFechamento) {
        AtivarPlano p = new AtivarPlano(105L);
        p.getDadosAtivacao().setIdFechamento(idFechamento);
        return p;
    }

    @Test
    public void clienteAusente() {
        // Unsolved codes 2 and 3 count as a simple absence, code 4 does not, and a null closing
        // gives false instead of failing.
        assertTrue(FechamentoMigracaoChecks.isClienteAusenteSimples(tipo(2L, false)));
        assertTrue(FechamentoMigracaoChecks.isClienteAusenteSimples(tipo(3L, false)));
        assertFalse(FechamentoMigracaoChecks.isClienteAusenteSimples(tipo(4L, false)));
        assertFalse(FechamentoMigracaoChecks.isClienteAusenteSimples(null));
        // The wider check also takes code 4, while a solved code 30 is not an absence.
        assertTrue(FechamentoMigracaoChecks.isClienteAusente(tipo(4L, false)));
        assertFalse(FechamentoMigracaoChecks.isClienteAusente(tipo(30L, true)));
    }

    @Test
    public void codigoDoPlanoSoNaFaltaDoFechamento() {
        // The plan's closing id is read only when the closing has no code.
        assertTrue(FechamentoMigracaoChecks.isAtivacaoPermitida(tipo(null, false), plano(2L)));
        // Here the closing has code 30, so the plan's id 2 is not consulted and activation is
        // refused.
        assertFalse(FechamentoMigracaoChecks.isAtivacaoPermitida(tipo(30L, true), plano(2L)));
        // With no closing the plan's id 4 decides; with both null the answer is false.
        assertTrue(FechamentoMigracaoChecks.isClienteAusenteComPlano(null, plano(4L)));
        assertFalse(FechamentoMigracaoChecks.isClienteAusenteComPlano(tipo(30L, true), plano(4L)));
        assertFalse(FechamentoMigracaoChecks.isClienteAusenteComPlano(null, null));
    }

    @Test
    public void solucionado() {
        // A solved closing resolves even without a plan, while an unsolved code 2 stays unresolved
        // even with a plan carrying 30.
        assertTrue(FechamentoMigracaoChecks.isFechamentoResolvido(tipo(30L, true), null));
        assertFalse(FechamentoMigracaoChecks.isFechamentoResolvido(tipo(2L, false), plano(30L)));
        assertFalse(FechamentoMigracaoChecks.isFechamentoSolucionado(null));
    }
}
