package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

/**
 * Contract status as the server writes it in Atendimento.StatusContrato. The value uses a space
 * where the constant name has an underscore, as in SituacaoHabilitacao.
 */
public enum StatusContrato {
    AGUARDANDO_INSTALACAO("AGUARDANDO INSTALACAO"),
    HABILITADO("HABILITADO");

    private final String valor;

    StatusContrato(@NonNull final String valor) {
        this.valor = valor;
    }

    public String getValor() {
        return valor;
    }

    public String getDescricao() {
        return valor;
    }
}
