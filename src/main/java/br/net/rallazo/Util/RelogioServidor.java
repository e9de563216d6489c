package br.net.rallazo.Util;

/**
 * Date and time used for the activity's finish time. The app has no call that reads the server's
 * clock, so this is the device clock, the same value the other closings store
 * (DateUtils.currentMillis()).
 */
public class RelogioServidor {

    public static Long getDataHoraAtual() {
        return DateUtils.currentMillis();
    }
}
