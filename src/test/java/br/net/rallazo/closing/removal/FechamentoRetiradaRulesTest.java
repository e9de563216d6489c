package br.net.rallazo.closing.removal;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import br.net.rallazo.AppTestRunner;

import br.net.rallazo.Activity.Fechamento.Retirada.util.FechamentoRetiradaRules;
import br.net.rallazo.Class.Atendimento.Fechamento;

/** The closing-type rules the removal screen's observation and charge branch on. */
@RunWith(AppTestRunner.class)
public class FechamentoRetiradaRulesTest {

    private static Fechamento tipo(Long cod, boolean solucionado) {
        Fechamento f = new Fechamento(cod, "T");
        f.setSolucionado(solucionado);
        return f;
    }

    @Test
    public void regras() {
        assertTrue(FechamentoRetiradaRules.ehClienteAusente(tipo(2L, false)));
        assertTrue(FechamentoRetiradaRules.ehClienteAusente(tipo(3L, false)));
        assertFalse(FechamentoRetiradaRules.ehClienteAusente(tipo(4L, false)));
        assertFalse(FechamentoRetiradaRules.ehClienteAusente(tipo(null, false)));
        assertTrue(FechamentoRetiradaRules.ehClienteAusenteTres(tipo(4L, false)));
        assertFalse(FechamentoRetiradaRules.ehClienteAusenteTres(null));
        assertTrue(FechamentoRetiradaRules.estaSolucionado(tipo(20L, true)));
        assertFalse(FechamentoRetiradaRules.estaSolucionado(tipo(2L, false)));
        assertFalse(FechamentoRetiradaRules.estaSolucionado(null));
    }
}
