/*
 * Holds two constants whose integer code is exposed only through toString, so SPEED_TESTE prints
 * as 1.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum TipoTeste {

    SPEED_TESTE(1),
    MINHA_CONEXAO(2);

    private final Integer codigo;

    TipoTeste( @NonNull final Integer codigo){
        this.codigo = codigo;
    }

    @NonNull
    @Override
    public String toString() {
        return codigo.toString();
    }
}
