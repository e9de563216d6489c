package br.net.rallazo.Util.notification;

import android.content.Context;
import android.os.Build;

/**
 * Start-up set-up of the notifications, called once from App.onCreate. From API 26 the channels
 * "default" and "second" must exist before any notification is posted; NotificationHelper creates
 * them. Older versions have no channels (NotificacaoLegada is used there).
 */
public class AppInitializer {

    public static void initialize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationHelper(context);
        }
    }
}
