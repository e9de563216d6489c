/*
 * Holds fixed strings returned identically by getValor, getTexto and toString; some are plain
 * labels and some are String.format templates with %s slots.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum TextoPadrao {

    COD_ATENDIMENTO("codAtendimento"),
    DATA_RETORNO("dataRetorno"),
    GPS_APP("com.google.android.apps.maps"),
    GPS_APP_MODE("google.navigation:q=%s"),
    PROVIDER("%s.provider"),
    SIM("SIM"),
    NAO("NÃO"),
    SELECIONE("SELECIONE"),

    /**
     * Takes two arguments: String.format(MOTIVO_REAGENDAMENTO.getValor(), "A", "B") gives A, a
     * blank line, then Motivo do Reagendamento: B.
     */
    MOTIVO_REAGENDAMENTO("%s\n\n Motivo do Reagendamento: %s\n"),
    TECNICO_REALIZOU_ATENDIMENTO("%s\n\nTecnico que realizou o atendimento: %s \n"),
    MANUTENCAO("MANUTENCAO"),
    ASSINATURA("ASSINATURA"),
    ANDAMENTO("EM ANDAMENTO"),
    ERRO("ERRO"),

    /**
     * Needs twelve arguments, consumed in pairs, giving six lines of the form a - b.
     */
    INFOR_TEXT("%s - %s\n%s - %s\n%s - %s\n%s - %s\n%s - %s\n%s - %s\n");



    private final String valor;

    TextoPadrao(@NonNull final String valor){
        this.valor = valor;
    }

    public String getValor() {
        return valor;
    }

    public String getTexto() {
        return valor;
    }

    @Override
    @NonNull
    public String toString() {
        return valor;
    }
}
