package br.net.rallazo.Util.notification;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import br.net.rallazo.tecnico.megabit.R;

import java.util.Random;

/**
 * Notifications before API 26, where NotificationHelper (channels) can't be used. Same look as
 * NotificationHelper.buildDefaultNotification: app icon, big text, auto-cancel, a random id so
 * that each one is kept.
 */
public class NotificacaoLegada {

    public static void showNotification(Context context, String titulo, String texto) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default")
                .setContentTitle(titulo)
                .setContentText(texto)
                .setSmallIcon(R.drawable.ic_logo_aplicativo)
                .setColor(context.getResources().getColor(R.color.colorAccent))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(texto))
                .setAutoCancel(true);
        manager.notify(new Random().nextInt(), builder.build());
    }
}
