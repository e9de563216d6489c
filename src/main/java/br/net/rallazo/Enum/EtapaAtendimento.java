/*
 * Lists constants, each with a fixed integer code; fromCodigo maps a code back to its constant,
 * and toString returns the code as text, so PAUSAR_ATENDIMENTO prints as 4.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum EtapaAtendimento {
    SEM_VALOR(0),
    INICIAR_DESLOCAMENTO(1),
    FINALIZAR_DESLOCAMENTO(2),
    INICIAR_ATENDIMENTO(3),
    PAUSAR_ATENDIMENTO(4),
    CONFIGURAR_ONU(5),
    FINALIZAR_ATENDIMENTO(6),
    REVERTER_OS(7),
    INATIVO(99);

    private final Integer codigo;

    EtapaAtendimento(@NonNull final Integer codigo){
        this.codigo = codigo;
    }

    /**
     * Any unlisted code, including 0, falls to SEM_VALOR, so fromCodigo(getCodigo()) returns the
     * same constant for every value. A null argument is unboxed by the switch and throws
     * NullPointerException.
     */
    public static EtapaAtendimento fromCodigo(@NonNull final Integer codigo){
        switch (codigo){
            case 1: return INICIAR_DESLOCAMENTO;
            case 2: return FINALIZAR_DESLOCAMENTO;
            case 3: return INICIAR_ATENDIMENTO;
            case 4: return PAUSAR_ATENDIMENTO;
            case 5: return CONFIGURAR_ONU;
            case 6: return FINALIZAR_ATENDIMENTO;
            case 7: return REVERTER_OS;
            case 99: return INATIVO;
            default: return SEM_VALOR;
        }
    }

    public Integer getCodigo() {
        return codigo;
    }

    @NonNull
    @Override
    public String toString() {
        return codigo.toString();
    }
}
