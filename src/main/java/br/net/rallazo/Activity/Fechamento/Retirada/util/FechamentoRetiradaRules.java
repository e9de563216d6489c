/*
 * Answers yes/no questions about a closing record's status code and solved flag. A null record or
 * a null code is treated as code 0 before it is looked up in StatusFechamento.
 */
package br.net.rallazo.Activity.Fechamento.Retirada.util;

import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Enum.StatusFechamento;

public class FechamentoRetiradaRules {

    public static boolean ehClienteAusente(Fechamento fechamento) {

        // Looks the code up twice, once per absent-client status; a match on either one returns
        // true.
        return StatusFechamento.porCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento().longValue() : 0) == StatusFechamento.CLIENTE_AUSENTE_1
                || StatusFechamento.porCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento().longValue() : 0) == StatusFechamento.CLIENTE_AUSENTE_2;

    }

    public static boolean ehClienteAusenteTres(Fechamento fechamento) {

        return StatusFechamento.porCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento().longValue() : 0) == StatusFechamento.CLIENTE_AUSENTE_3;

    }

    public static boolean estaSolucionado(Fechamento fechamento) {

        // A null record counts as not solved.
        return fechamento != null && fechamento.isSolucionado();

    }

}
