/*
 * Holds seven constants with text read through getDescricao. AGUARDANDO_RETIRADA and COM_DEFEITO
 * use spaces where the names use underscores, so valueOf on their text throws
 * IllegalArgumentException.
 */
package br.net.rallazo.Enum;

public enum SituacaoPorta {
    LIVRE("LIVRE"),
    OCUPADA("OCUPADA"),
    RESERVADA("RESERVADA"),
    AGUARDANDO_RETIRADA("AGUARDANDO RETIRADA"),
    COM_DEFEITO("COM DEFEITO"),
    CONDOMINIO("CONDOMINIO"),
    DESLIGADA("DESLIGADA");

        private final String descricao;

        SituacaoPorta(String descricao) {
            this.descricao = descricao;
        }

        public String getDescricao() {
            return descricao;
        }
    }
