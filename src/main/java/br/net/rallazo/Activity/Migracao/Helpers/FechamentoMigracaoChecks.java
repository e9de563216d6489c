package br.net.rallazo.Activity.Migracao.Helpers;

import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Enum.StatusFechamento;

/**
 * Verificações de status de Fechamento usadas no fechamento de migração.
 */
public class FechamentoMigracaoChecks {

    /**
     * Verifica se o status do fechamento é CLIENTE_AUSENTE_1 ou CLIENTE_AUSENTE_2,
     * usando apenas o código do próprio fechamento
     */
    public static boolean isClienteAusenteSimples(Fechamento fechamento) {
        // This reads only the fechamento's own code; a null fechamento or a null code is looked up
        // as fromCodigo(0). The code is derived twice with the same rule, so both comparisons see
        // the same value.
        return StatusFechamento.fromCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_1 ||
                StatusFechamento.fromCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_2;
    }

    /**
     * Verifica se o status do fechamento é CLIENTE_AUSENTE_1 ou CLIENTE_AUSENTE_2.
     * O código vem do fechamento ou, na falta dele, dos dados de ativação do plano.
     *
     * @param fechamento Objeto Fechamento atual
     * @param ativarPlano Plano de ativação
     * @return true se o status é CLIENTE_AUSENTE_1 ou CLIENTE_AUSENTE_2
     */
    public static boolean isAtivacaoPermitida(Fechamento fechamento, AtivarPlano ativarPlano) {
        // This uses the same precedence as the installation helper: fechamento code, then the
        // plan's idFechamento, then 0. Example: codFechamento 5 and idFechamento 9 gives
        // fromCodigo(5).
        StatusFechamento statusFechamento = StatusFechamento.fromCodigo(
                (fechamento != null && fechamento.getCodFechamento() != null)
                        ? fechamento.getCodFechamento()
                        : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null)
                        ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0);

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
     * @return true se o status é CLIENTE_AUSENTE_3
     */
    public static boolean isClienteAusente(Fechamento fechamento) {
        // Unlike the installation isClienteAusente, this never falls back to the plan. A
        // fechamento without a code is looked up as 0. isClienteAusenteComPlano is the variant
        // with the plan fallback.
        return StatusFechamento.fromCodigo(
                (fechamento != null && fechamento.getCodFechamento() != null)
                        ? fechamento.getCodFechamento()
                        : 0)
                == StatusFechamento.CLIENTE_AUSENTE_3;
    }

    /**
     * Verifica se o status do fechamento é CLIENTE_AUSENTE_3, usando os dados
     * de ativação do plano quando o fechamento não tem código
     *
     * @param fechamento Objeto Fechamento atual
     * @param ativarPlano Plano de ativação
     * @return true se o status é CLIENTE_AUSENTE_3
     */
    public static boolean isClienteAusenteComPlano(Fechamento fechamento, AtivarPlano ativarPlano) {
        // The plan's idFechamento is used only when fechamento or its code is null.
        return StatusFechamento.fromCodigo(
                (fechamento != null && fechamento.getCodFechamento() != null)
                        ? fechamento.getCodFechamento()
                        : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null)
                        ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0)
                == StatusFechamento.CLIENTE_AUSENTE_3;
    }

    /**
     * Verifica se fechamento foi solucionado
     *
     * @param fechamento Objeto Fechamento atual
     * @return true se fechamento foi solucionado
     */
    public static boolean isFechamentoSolucionado(Fechamento fechamento) {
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

    /**
     * Formata mensagem de erro na caixa
     *
     * @return Mensagem formatada
     */
    public static String formatErroCaixa(String codCaixa, String descCaixa, String codSaida, String descSaida,
                                         String dadosTecnico, String codUsuario, String nomeUsuario, String databarra) {
        // This produces the same text as FechamentoInstalacaoChecks.formatErroCaixa, so keep the
        // two in step. Null arguments print as "null".
        return String.format(
                "ERRO ENCONTRADO NA CAIXA: #%s - %s , SAÍDA: #%s - %s \n Dados fornecidos pelo técnico: %s\n\n Usuário: %s - %s \n Data: %s",
                codCaixa, descCaixa, codSaida, descSaida, dadosTecnico, codUsuario, nomeUsuario, databarra
        );
    }

}
