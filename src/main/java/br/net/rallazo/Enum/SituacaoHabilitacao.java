/*
 * Holds two constants whose text is returned by both getDescricao and getValor.
 * AGUARDANDO_INSTALACAO's text has a space, so valueOf on that text throws
 * IllegalArgumentException.
 */
package br.net.rallazo.Enum;

public enum SituacaoHabilitacao {
    HABILITADO("HABILITADO"),
    AGUARDANDO_INSTALACAO("AGUARDANDO INSTALACAO");

    private final String descricao;

    SituacaoHabilitacao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getValor() {
        return descricao;
    }
}
