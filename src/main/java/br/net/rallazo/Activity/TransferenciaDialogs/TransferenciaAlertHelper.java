/*
 * Checks a Fechamento's closing state and formats a box and output error report for
 * address-transfer closing screens. It repeats the support helper's logic, without the alert
 * builder. Each check turns a null Fechamento or a null code into 0 before the StatusFechamento
 * lookup, so none of them throws on null input.
 */
package br.net.rallazo.Activity.TransferenciaDialogs;

import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Enum.StatusFechamento;

/**
 * Classe auxiliar com validações de fechamento (Transferência endereço)
 */
public class TransferenciaAlertHelper {
    public static boolean isClienteAusente12(Fechamento fechamento) {
        // The result is true only when the looked-up status is CLIENTE_AUSENTE_1 or
        // CLIENTE_AUSENTE_2.
        return StatusFechamento.fromCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_1 ||
                StatusFechamento.fromCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_2;
    }

    public static boolean isClienteAusente3(Fechamento fechamento) {
        // A missing Fechamento or code is looked up as 0, and only CLIENTE_AUSENTE_3 counts as a
        // match.
        return StatusFechamento.fromCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_3;
    }

    public static boolean isFechamentoSolucionado(Fechamento fechamento) {
        // A null Fechamento yields false.
        return fechamento != null && fechamento.isSolucionado();
    }

    // Função para montar a mensagem de erro usando String.format()
    public static String buildErroMessage(String numeroCaixa, String nomeCaixa, String numeroSaida,
                                          String nomeSaida, String erroReportado,
                                          String usuarioMkt, String tecnico, String dataHora) {
        // Arguments fill the eight %s slots in order, and the output has a blank line before the
        // user line.
        return String.format(
                "ERRO ENCONTRADO NA CAIXA: #%s - %s , SAÍDA: #%s - %s \n Dados fornecidos pelo técnico: %s\n\n Usuário: %s - %s \n Data: %s",
                numeroCaixa, nomeCaixa, numeroSaida, nomeSaida, erroReportado, usuarioMkt, tecnico, dataHora);
    }

}
