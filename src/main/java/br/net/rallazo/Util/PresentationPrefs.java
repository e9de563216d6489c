package br.net.rallazo.Util;

import android.content.Context;
import android.content.SharedPreferences;

import br.net.rallazo.tecnico.megabit.R;

/**
 * Whether the first-run presentation (IntroActivity) was already shown. Kept in the app's
 * preference file (R.string.preference_file_key, the same file as the "LOGIN" key).
 */
public class PresentationPrefs {

    private static final String KEY = "PRESENTATION_SHOWN";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    public static void setPresentationShown(Context context, Boolean shown) {
        prefs(context).edit().putBoolean(KEY, Boolean.TRUE.equals(shown)).apply();
    }

    /** False until setPresentationShown(ctx, true) was called. */
    public static boolean isPresentationShown(Context context) {
        return prefs(context).getBoolean(KEY, false);
    }
}
