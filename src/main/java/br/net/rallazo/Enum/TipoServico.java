/*
 * Holds constants whose text is returned identically by getDescricao, getValor and toString. Most
 * texts equal the constant name, but TELEFONIA, TELEFONIA_FIXA and PONTO_ULTRA differ, so
 * valueOf(toString()) throws IllegalArgumentException for those three.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum TipoServico {
    SUPORTE("SUPORTE"),
    INSTALACAO("INSTALACAO"),
    MIGRACAO("MIGRACAO"),
    ALTERACAO_ENDERECO("ALTERACAO_ENDERECO"),
    INTERNO("INTERNO"),
    SOLICITACAO_SERVICO("SOLICITACAO_SERVICO"),
    UPGRADE_DOWNGRADE("UPGRADE_DOWNGRADE"),
    RADIO("RADIO"),
    FIBRA("FIBRA"),
    RETIRADA("RETIRADA"),
    TELEFONIA("HABILITACAO TELEFONIA"),
    TELEFONIA_FIXA("TELEFONIA FIXA"),
    INTERLIGACAO("INTERLIGACAO"),
    LOCACAO("LOCACAO"),
    PONTO_ULTRA("PONTO ULTRA");

    private final String descricao;

    TipoServico(@NonNull final String descricao) {
        this.descricao = descricao;
    }


    public String getDescricao() {
        return descricao;
    }

    public String getValor() {
        return descricao;
    }

    @NonNull
    @Override
    public String toString() {
        return descricao;
    }
}
