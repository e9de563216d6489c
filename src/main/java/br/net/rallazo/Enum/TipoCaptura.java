/*
 * Gives each of three constants a distinct integer through getCodigo; nothing here maps a code
 * back to its constant.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum TipoCaptura {

    FOTO(2658),
    GALERIA(3658),
    COD_BARRAS(49374);


    private final Integer codigo;

    TipoCaptura(@NonNull final Integer codigo){
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }
}
