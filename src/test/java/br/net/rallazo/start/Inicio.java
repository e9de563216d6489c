package br.net.rallazo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.robolectric.Robolectric;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Jobs;
import br.net.rallazo.tecnico.megabit.R;

/** What the start tests share: a login through the login screen, and the device clock's zone. */
final class Inicio {
    private static final TimeZone ZONA = TimeZone.getDefault();
    private static final DateTimeZone ZONA_JODA = DateTimeZone.getDefault();

    private Inicio() {
    }

    /** Types the credentials on a new login screen and taps Entrar. */
    static LoginActivity entrar(String usuario, String senha) {
        LoginActivity tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) tela.findViewById(R.id.userText)).setText(usuario);
        ((EditText) tela.findViewById(R.id.passwordText)).setText(senha);
        tela.findViewById(R.id.loginBtn).performClick();
        return tela;
    }

    /** The next screen the activity opened, waiting for the server when needed. */
    static Intent proxima(Activity a) {
        Jobs.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Sets the device's time zone so that the clock reads the given time of day now, on a weekday
     * (Monday to Saturday) or on a Sunday, as a technician anywhere would see it.
     */
    static void relogio(LocalTime hora, boolean domingo) {
        Instant agora = Instant.now();
        LocalDateTime utc = LocalDateTime.ofInstant(agora, ZoneOffset.UTC);
        for (int d = -1; d <= 7; d++) {
            LocalDateTime local = utc.toLocalDate().plusDays(d).atTime(hora);
            long desvio = Duration.between(utc, local).toMillis();
            if ((local.getDayOfWeek() == DayOfWeek.SUNDAY) == domingo && (domingo || Math.abs(desvio) < 86_400_000L)) {
                TimeZone.setDefault(new SimpleTimeZone((int) desvio, "Teste"));
                if (Math.abs(desvio) < 86_400_000L) DateTimeZone.setDefault(DateTimeZone.forOffsetMillis((int) desvio));
                DateTimeUtils.setCurrentMillisFixed(agora.toEpochMilli());
                return;
            }
        }
        throw new AssertionError("no zone for " + hora);
    }

    /** After each test: the device clock as it was, and the main looper's queue run (ButterKnife re-enables clicks there). */
    static void relogioReal() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TimeZone.setDefault(ZONA);
        DateTimeZone.setDefault(ZONA_JODA);
        DateTimeUtils.setCurrentMillisSystem();
    }
}
