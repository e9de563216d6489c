package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

/**
 * Time fields of the day windows (start 00:00:00.000, end 23:59:59.999) and the number of weeks
 * of the schedule search. DIAS_PESQUISA_SEMANA is negative: callers use it as the start of the
 * window and its absolute value as the end.
 */
public enum TimeField {
    HORA_INICIO(0),
    MIN_INICIO(0),
    SEC_INICIO(0),
    MIL_INICIO(0),
    HORA_FINAL(23),
    MIN_FINAL(59),
    SEC_FINAL(59),
    MIL_FINAL(999),
    DIAS_PESQUISA_SEMANA(-2);

    private final Integer value;

    TimeField(@NonNull final Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    public int getDias() {
        return value;
    }
}
