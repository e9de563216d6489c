/*
 * Drives the network calls of the radio installation closing screen. Each call is enqueued with
 * Retrofit and reports back through the activity. enviarFechamentoInstalacao loads the repeater
 * list, and enviarFechamentoRadio then loads the gateways of the repeater the user selected.
 * coletarSinal reads the signal of the selected interface into the activation data, and ativar
 * sends the activation request built from that data. On success, failure or an exception, signal
 * collection ends in confirmarSinal, storing an empty string when no reading was obtained. The two
 * list loaders show the activity's "obtaining data" indicator and hide it again when their call
 * completes.
 */
package br.net.rallazo.d.i.b.ativacao.radio;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioViews;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.DadosLeitura;
import br.net.rallazo.Class.Fechamento.Wifi.GatewayLista;
import br.net.rallazo.Class.Fechamento.Wifi.ListaRepetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.login.fechamento.FechamentoNavigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.util.List;

public class RadioFechamentoHelper {

    /**
     * Precondition: the closing id and attendance code are always required. The interface id is
     * required only when the closing's getValidaMapeamento is true. For example, with mapping
     * validation off, a null interface id still passes, and with it on, the user must first pick
     * an interface.
     */
    public static void ativar(FechInstRadioActivity activity, Login login) {
        if (activity.getAtivarPlano().getDadosAtivacao().getIdFechamento() != null &&
                activity.getAtivarPlano().getDadosAtivacao().getCodAtendimento() != null &&
                (!activity.getFechamento().getValidaMapeamento() || activity.getAtivarPlano().getDadosAtivacao().getIDInterface() != null)) {
            // The activation data is saved before the credentials are copied into the request
            // object below.
            activity.salvarAtivarPlano();
            activity.getAtivarPlano().setUsuario(login.getUsuario());
            activity.getAtivarPlano().setSenha(login.getSenha());
            Call<ApiResponse> call = ApiEndpoints.activatePlan(activity.getAtivarPlano());
            // Returning on a null call happens before the dialog is shown, so no dialog is left
            // open.
            if (call == null) return;
            activity.getDialogCarregandoAtendimento().show();
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> callResponse) {
                    if (callResponse.isSuccessful()) {
                        if (callResponse.body() != null) {
                            ApiResponse response = callResponse.body();
                            // Unlike the other helpers, a successful radio activation does not
                            // save the stored attendance.
                            if (response.isAtivado()) {
                                // The activation step is marked done before the signal is copied,
                                // so a bad signal value cannot keep the step from being recorded.
                                activity.getEtapas().setAtivarPlano(true);
                                activity.salvarEtapas();
                                try {
                                    // The text was set by coletarSinal. A reading such as "-21.5"
                                    // becomes -21.5, while the empty string stored when no reading
                                    // was obtained throws and leaves the attendance signal
                                    // unchanged.
                                    activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                                } catch (Exception e) {
                                    // missing or non-numeric signal: keep the current value
                                }
                                // This is the inverse of the image check in the other helpers. The
                                // flow moves on when images are already attached or not required,
                                // and otherwise the cards are set with only the third argument
                                // VISIBLE.
                                if (activity.getEtapas().getAnexarImagem() || !activity.getFechamento().getImagensConclusaoVisita())
                                    activity.mostrarBotoesMovimentacao();
                                else FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            } else {
                                // The ONU authorization text and the reason are joined by a line
                                // break when both exist. Either one alone is used as is, and with
                                // neither the detail stays null.
                                String message = null;
                                if (response.getAutorizaONU() != null) message = response.getAutorizaONU();
                                if (response.getMotivo() != null) {
                                    if (message != null)
                                        message = String.format("%s\n%s", message, response.getMotivo());
                                    else message = response.getMotivo();
                                }
                                // Uses the server's error text when it sent one, else the generic
                                // activation error.
                                String error = response.getError() != null ? response.getError() : "Erro ao Ativar o Plano.";
                                Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", error, message);
                                RemoteLogSender.sendActivationPlanWithPayload(callResponse, activity.getAtivarPlano(), call.request().url().toString());
                            }
                        } else {
                            // A successful status with no body leaves the activation outcome
                            // unknown.
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                            RemoteLogSender.sendActivationPlanWithPayload(callResponse, activity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                        RemoteLogSender.sendActivationPlanWithPayload(callResponse, activity.getAtivarPlano(), call.request().url().toString());
                    }
                    // Dismissed after every response branch, success or error.
                    activity.getDialogCarregandoAtendimento().dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // On a timeout the activation may still have happened, so
                    // FechamentoNavigator.verifyAtendimento runs after 20 seconds. The dialog is
                    // not dismissed in this branch.
                    if (t instanceof SocketTimeoutException)
                        new Handler().postDelayed(() -> FechamentoNavigator.verifyAtendimento(activity), 20000);
                    else {
                        // Non-timeout failures send the stack trace, payload and request URL to
                        // the remote log before alerting and closing the dialog.
                        RemoteLogSender.sendActivationPlan(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                        Functions.alertInfor(activity.getDrawerLayout(), "Erro ao Ativar o Plano.");
                        activity.getDialogCarregandoAtendimento().dismiss();
                    }
                }
            });
        } else
            Functions.alertInfor(activity.getDrawerLayout(), "Você deve fornecer todos as informaçõs.");
    }

    /**
     * Expects a repeater to have been selected from the list loaded by enviarFechamentoInstalacao,
     * since its id keys the status request.
     */
    public static void enviarFechamentoRadio(FechInstRadioActivity activity, Login login) {
        activity.setObtendoDadosVisibility(View.VISIBLE);
        Call<GatewayLista> call = ApiEndpoints.fetchStatus(login, activity.getRepetidoraSelecionada().getId());
        if (call == null) return;
        call.enqueue(new Callback<GatewayLista>() {
            @Override
            public void onResponse(@NonNull Call<GatewayLista> call, @NonNull Response<GatewayLista> callResponse) {
                // An unsuccessful or empty reply leaves the current gateway list as it was. The
                // indicator is hidden in both cases.
                if (callResponse.isSuccessful() && callResponse.body() != null) {
                    activity.setGatewaysLista(callResponse.body());
                    activity.carregarGateways();
                }
                activity.setObtendoDadosVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<GatewayLista> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.setObtendoDadosVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fetches the repeater list using only the login. The result feeds the selection that
     * enviarFechamentoRadio later reads.
     */
    public static void enviarFechamentoInstalacao(FechInstRadioActivity activity, Login login) {
        activity.setObtendoDadosVisibility(View.VISIBLE);
        Call<ListaRepetidoras> call = ApiEndpoints.authenticate(login);
        if (call == null) return;
        call.enqueue(new Callback<ListaRepetidoras>() {
            @Override
            public void onResponse(@NonNull Call<ListaRepetidoras> call, @NonNull Response<ListaRepetidoras> callResponse) {
                // Only a successful reply with a body replaces the repeater list and reloads it.
                // Otherwise the previous list is kept.
                if (callResponse.isSuccessful() && callResponse.body() != null) {
                    activity.setRepetidorasLista(callResponse.body());
                    activity.carregarRepetidoras();
                }
                activity.setObtendoDadosVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<ListaRepetidoras> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.setObtendoDadosVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Precondition: an interface must be selected. Without one, the sync dialog opened above is
     * closed again and the user is asked to pick an interface.
     */
    public static void coletarSinal(FechInstRadioActivity activity, Login login) {
        activity.getDialogSincronizacao().show();
        if (activity.getInterfaceSelecionada() != null) {
            try {
                // The reading is requested for the selected interface id together with the
                // attendance's radius login.
                Call<List<DadosLeitura>> call = ApiEndpoints.getDadosLeitura(login, activity.getInterfaceSelecionada().getId(), activity.getAtendimento().getLoginRadius());
                if (call == null) return;
                call.enqueue(new Callback<List<DadosLeitura>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<DadosLeitura>> call, @NonNull Response<List<DadosLeitura>> callResponse) {
                        // Only the first reading is used. A body whose first signal is -21.5
                        // stores "-21.5", while an unsuccessful reply, an empty list or a null
                        // first signal stores "".
                        if (callResponse.isSuccessful() && callResponse.body() != null && callResponse.body().size() > 0 && callResponse.body().get(0).getSignal() != null)
                            activity.getAtivarPlano().getDadosAtivacao().setSinalColetado(String.valueOf(callResponse.body().get(0).getSignal()));
                        else activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                        // The dialog is closed before confirmarSinal, so the confirmation step
                        // never appears under the sync dialog.
                        activity.getDialogSincronizacao().dismiss();
                        activity.confirmarSinal();
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<DadosLeitura>> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        // A failed request clears any earlier collected signal rather than keeping
                        // it, then confirms as on a response.
                        activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                        activity.getDialogSincronizacao().dismiss();
                        activity.confirmarSinal();
                    }
                });
            } catch (Exception e) {
                // Any exception while building or enqueueing the request falls back to the same
                // empty signal, dialog dismissal and confirmation.
                activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                activity.getDialogSincronizacao().dismiss();
                activity.confirmarSinal();
            }
        } else {
            // No interface selected: no request is made and the collected signal is left
            // untouched.
            activity.getDialogSincronizacao().dismiss();
            Functions.alertInfor(activity.getDrawerLayout(), "Você deve selecionar a Interface.");
        }
    }

}
