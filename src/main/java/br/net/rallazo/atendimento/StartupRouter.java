/*
 * Runs two start-up network jobs, each queued with Retrofit so the method returns before any reply
 * arrives. One reports a message's status for the stored login, then saves the status the reply
 * implies. The other picks the first screen, intro or login, from the presentation preference. It
 * replaces that screen with the update screen when the server's version code is above the
 * installed one. Every start-up path waits 800 ms and opens its screen through the private helper.
 */
package br.net.rallazo.atendimento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Extra.UpdateAppActivity;
import br.net.rallazo.Activity.Intro.IntroActivity;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.Versao;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.eStatusLogAvisoApp;
import br.net.rallazo.Util.PresentationPrefs;
import br.net.rallazo.api.AuthEndpoints;
import br.net.rallazo.api.SystemEndpoints;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.cache.tecnico.MensagemBox;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartupRouter {

    /**
     * Sends the stored user and password with the message's log id and current status. A reply
     * whose status field is "0" marks the message LIDO; any other reply, successful or not, marks
     * it ENVIADO, and the message is saved. A network failure only prints the trace, so the
     * message keeps its old status and is not saved.
     */
    public static void sendMessageStatus(final Mensagem mensagem) {

        Login tecnicoLogin = LoginBox.findFirstOrNew();

        if (tecnicoLogin != null) {
            Call<ApiResponse> apiCall = AuthEndpoints.submitAuthRequest(new ApiRequest(
                    tecnicoLogin.getUsuario(),
                    tecnicoLogin.getSenha(),
                    mensagem.getIDLogAvisoApp(),
                    mensagem.getStatus())
            );

            apiCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatusA() != null) {
                            if (response.body().getStatusA().equals("0")) {
                                mensagem.setStatus(eStatusLogAvisoApp.LIDO);
                            } else {
                                mensagem.setStatus(eStatusLogAvisoApp.ENVIADO);
                            }
                        } else {
                            mensagem.setStatus(eStatusLogAvisoApp.ENVIADO);
                        }
                    } else {
                        mensagem.setStatus(eStatusLogAvisoApp.ENVIADO);
                    }

                    MensagemBox.save(mensagem);
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Returns at once; the chosen screen opens later from a callback.
     */
    public static void checkVersionAndStart(final Context context) {

        Call<Versao> apiCall = SystemEndpoints.getVersao();

        final Runnable goLogin = () -> open(context, LoginActivity.class);

        final Runnable goIntro = () -> open(context, IntroActivity.class);

        final Runnable goUpdate = () -> open(context, UpdateAppActivity.class);

        // The normal destination is fixed before the request so every callback branch can fall
        // back to it. A preference read that throws counts as the presentation not shown and leads
        // to the intro.
        Runnable selected;

        try {
            if (PresentationPrefs.isPresentationShown(context)) {
                selected = goLogin;
            } else {
                selected = goIntro;
            }
        } catch (Exception ex) {
            selected = goIntro;
        }

        final Runnable destination = selected;

        if (apiCall != null) {
            apiCall.enqueue(new Callback<Versao>() {
                @Override
                public void onResponse(@NonNull Call<Versao> call, @NonNull Response<Versao> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            PackageManager pm = context.getPackageManager();

                            try {
                                Versao ver = response.body();

                                if (ver.getVersionCode() != null) {
                                    PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);

                                    // getLongVersionCode exists from API 28 (P); older devices
                                    // only have the int versionCode field.
                                    long buildApk = 0;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        buildApk = pInfo.getLongVersionCode();
                                    } else {
                                        buildApk = pInfo.versionCode;
                                    }

                                    // For example, installed 41 against server 42 opens the update
                                    // screen, while 42 against 42 proceeds. A missing version
                                    // code, an error reply, an exception or a network failure all
                                    // proceed to the normal screen. So the update screen opens
                                    // only when the server reports a higher code.
                                    if (buildApk >= ver.getVersionCode()) {
                                        new Handler().postDelayed(destination, 800);
                                    } else {
                                        new Handler().postDelayed(goUpdate, 800);
                                    }
                                } else {
                                    new Handler().postDelayed(destination, 800);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                new Handler().postDelayed(destination, 800);
                            }
                        } else {
                            new Handler().postDelayed(destination, 800);
                        }
                    } else {
                        new Handler().postDelayed(destination, 800);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Versao> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    new Handler().postDelayed(destination, 800);
                }
            });
        } else {
            // With no call object no request is made, but the chosen screen still opens after the
            // same delay.
            new Handler().postDelayed(destination, 800);
        }
    }

    /**
     * A start screen closed while the version check or its delay was pending opens nothing.
     */
    private static void open(Context context, Class<?> screen) {
        // Only an Activity context can be checked; any other context always starts the screen.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        context.startActivity(new Intent(context, screen));
    }
}
