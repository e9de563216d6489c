package br.net.rallazo.Activity.Instalacao.Helpers;

import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Enum.StatusFechamento;

/**
 * Verificações de status de Fechamento usadas no fechamento de instalação.
 */
public class FechamentoInstalacaoChecks {

    // =========================================================================
    // MÉTODOS DE VERIFICAÇÃO DE STATUS
    // =========================================================================

    /**
     * Verifica se o status do fechamento é CLIENTE_AUSENTE_1 ou CLIENTE_AUSENTE_2.
     * O código vem do fechamento ou, na falta dele, dos dados de ativação do plano.
     *
     * @param fechamento Objeto Fechamento atual
     * @param ativarPlano Plano de ativação
     * @return true se o status é CLIENTE_AUSENTE_1 ou CLIENTE_AUSENTE_2
     */
    public static boolean isAtivacaoPermitida(Fechamento fechamento, AtivarPlano ativarPlano) {
        // The code comes from fechamento.getCodFechamento() when fechamento and its code are
        // non-null. Otherwise it comes from the plan's getDadosAtivacao().getIdFechamento() when
        // every link in that chain is non-null, and otherwise it is 0. A non-null fechamento code
        // always wins, even if the plan holds a different id. Example: codFechamento null and
        // idFechamento 7 gives fromCodigo(7).
        StatusFechamento statusFechamento = StatusFechamento.fromCodigo(
                (fechamento != null && fechamento.getCodFechamento() != null)
                        ? fechamento.getCodFechamento()
                        : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null)
                        ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0);

        // The CLIENTE_AUSENTE_2 comparison derives the code again with the same precedence, so
        // both comparisons see the same value. A change to the fallback rule must be made in both
        // places.
        return statusFechamento == StatusFechamento.CLIENTE_AUSENTE_1
                || StatusFechamento.fromCodigo(
                (fechamento != null && fechamento.getCodFechamento() != null)
                        ? fechamento.getCodFechamento()
                        : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null)
                        ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_2;
    }

    /**
     * Verifica se o status do fechamento é CLIENTE_AUSENTE_3
     *
     * @param fechamento Objeto Fechamento atual
     * @param ativarPlano Plano de ativação
     * @return true se o status é CLIENTE_AUSENTE_3
     */
    public static boolean isClienteAusente(Fechamento fechamento, AtivarPlano ativarPlano) {
        // This uses the same precedence as isAtivacaoPermitida: fechamento code, then plan id,
        // then 0.
        return StatusFechamento.fromCodigo(
                (fechamento != null && fechamento.getCodFechamento() != null)
                        ? fechamento.getCodFechamento()
                        : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null)
                        ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_3;
    }

    /**
     * Verifica se fechamento foi solucionado
     *
     * @param fechamento Objeto Fechamento atual
     * @param ativarPlano Plano de ativação
     * @return true se fechamento foi solucionado
     */
    public static boolean isFechamentoSolucionado(Fechamento fechamento, AtivarPlano ativarPlano) {
        // A null fechamento gives false. The result is always the same as isFechamentoResolvido.
        return fechamento != null && fechamento.isSolucionado();
    }

    /**
     * Verifica se é fechamento resolvido
     *
     * @param fechamento Objeto Fechamento atual
     * @param ativarPlano Plano de ativação
     * @return true se fechamento foi resolvido
     */
    public static boolean isFechamentoResolvido(Fechamento fechamento, AtivarPlano ativarPlano) {
        return fechamento != null && fechamento.isSolucionado();
    }

    // =========================================================================
    // MÉTODOS UTILITÁRIOS
    // =========================================================================

    /**
     * Formata mensagem de erro na caixa
     *
     * @return Mensagem formatada
     */
    public static String formatErroCaixa(String codCaixa, String descCaixa, String codSaida, String descSaida,
                                         String dadosTecnico, String codUsuario, String nomeUsuario, String databarra) {
        // Each %s prints the argument's string value, so a null argument appears as "null". Each
        // \n starts a new line, and \n\n leaves a blank line before the user line. Example:
        // codCaixa "12" and descCaixa "CTO" give "ERRO ENCONTRADO NA CAIXA: #12 - CTO , SAÍDA:
        // ...".
        return String.format(
                "ERRO ENCONTRADO NA CAIXA: #%s - %s , SAÍDA: #%s - %s \n Dados fornecidos pelo técnico: %s\n\n Usuário: %s - %s \n Data: %s",
                codCaixa, descCaixa, codSaida, descSaida, dadosTecnico, codUsuario, nomeUsuario, databarra
        );
    }

    /**
     * Obtém o status do fechamento
     *
     * @param fechamento Objeto Fechamento atual
     * @param ativarPlano Plano de ativação
     * @return Status do fechamento
     */
    public static StatusFechamento getCodigoStatus(Fechamento fechamento, AtivarPlano ativarPlano) {
        // This uses the same precedence as the checks above. With fechamento and ativarPlano both
        // null, it returns fromCodigo(0).
        return StatusFechamento.fromCodigo(
                (fechamento != null && fechamento.getCodFechamento() != null)
                        ? fechamento.getCodFechamento()
                        : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null)
                        ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0);
    }

}
