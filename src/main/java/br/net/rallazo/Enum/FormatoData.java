/*
 * Holds date and date-time pattern strings, day-first and year-first, each returned unchanged by
 * both getFormato and toString; HH gives a 24-hour clock.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum FormatoData {

    DATA_BR_COMPLETA("dd/MM/yyyy HH:mm:ss"),
    DATA_BR("dd/MM/yyyy"),
    DATA_USA("yyyy-MM-dd"),
    DATA_USA_COMPLETA("yyyy-MM-dd HH:mm:ss");

    private final String formato;

    FormatoData( @NonNull final String formato ){
        this.formato = formato;
    }

    public String getFormato() {
        return formato;
    }

    @Override
    @NonNull
    public String toString() {
        return formato;
    }
}
