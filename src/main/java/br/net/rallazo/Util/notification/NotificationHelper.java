/*
 * Wraps a Context, registers two low-importance notification channels, "default" and "second", on
 * every construction, and builds notifications for them. Default notifications are colorized, use
 * the big-text style and are dismissed on tap; secondary ones stay after a tap. show() posts a
 * built notification through a NotificationManager that is fetched on first use.
 */
package br.net.rallazo.Util.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import br.net.rallazo.tecnico.megabit.R;

@TargetApi(Build.VERSION_CODES.O)
public class NotificationHelper extends ContextWrapper {

    private NotificationManager manager;

    /**
     * Channels need API 26, which matches the TargetApi annotation. Both channels share one
     * display name, have no vibration, lights or badge, and show in full on the lock screen.
     * Creating a channel again with an existing id does not reset the user's settings for it.
     */
    public NotificationHelper(final Context context) {
        super(context);
        final NotificationChannel chan1 = new NotificationChannel(
                "default",
                getString(R.string.logo_provedor),
                NotificationManager.IMPORTANCE_LOW);
        chan1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        chan1.enableVibration(false);
        chan1.setShowBadge(false);
        chan1.enableLights(false);
        getManager().createNotificationChannel(chan1);
        final NotificationChannel chan2 = new NotificationChannel(
                "second",
                getString(R.string.logo_provedor),
                NotificationManager.IMPORTANCE_LOW);
        chan2.enableVibration(false);
        chan2.setShowBadge(false);
        chan2.enableLights(false);
        chan2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getManager().createNotificationChannel(chan2);
    }

    /**
     * Fetches the manager on first use and caches it in the field, so the constructor's two
     * channel registrations and later posts share one manager.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private int getSmallIconRes() {
        return R.drawable.ic_logo_aplicativo;
    }

    public Notification.Builder buildDefaultNotification(final String title,
                                                      final String content) {
        // The channel id must match one registered in the constructor. BigTextStyle lets long
        // content expand instead of being cut to one line.
        return new Notification.Builder(getApplicationContext(), "default")
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(getSmallIconRes())
                .setColorized(true)
                .setVibrate(null)
                .setColor(getResources().getColor(R.color.colorAccent))
                .setStyle(new Notification.BigTextStyle().bigText(content))
                .setAutoCancel(true);
    }

    public Notification.Builder buildSecondaryNotification(final String title,
                                                      final String content) {
        // setAutoCancel(false) keeps this notification in the shade after it is tapped, unlike the
        // default one; it also has no colour or big-text style.
        return new Notification.Builder(getApplicationContext(), "second")
                .setContentTitle(title)
                .setContentText(content)
                .setVibrate(null)
                .setSmallIcon(getSmallIconRes())
                .setAutoCancel(false);
    }

    /**
     * Posting again with the same id replaces the earlier notification instead of adding a new
     * one.
     */
    public void show(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

}
