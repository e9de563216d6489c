/*
 * Sends the plan activation request for the "ponto ultra" installation closing screen and applies
 * the server's answer to the activity. Unlike the required-field check in the other activation
 * helpers, ativar does not check the activation ids. It copies the login credentials into the
 * request and enqueues it at once. On confirmed activation the step is marked done, the collected
 * signal is copied onto the attendance when it parses as a number, and the attendance is saved in
 * the background. Error replies are shown to the user and logged remotely, while a timeout defers
 * to FechamentoNavigator.verifyAtendimento.
 */
package br.net.rallazo.d.i.b.ativacao.pontoultra;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraViews;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.login.fechamento.FechamentoNavigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;

public class AtivacaoPontoUltraHelper {

    public static void ativar(FechInstPontoUltraActivity activity, Login login) {
        activity.getAtivarPlano().setUsuario(login.getUsuario());
        activity.getAtivarPlano().setSenha(login.getSenha());
        Call<ApiResponse> call = ApiEndpoints.activatePlan(activity.getAtivarPlano());
        // Returning on a null call happens before the loading dialog opens, so nothing stays on
        // screen.
        if (call == null) return;
        activity.getLoadingDialog().show();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> callResponse) {
                if (callResponse.isSuccessful()) {
                    if (callResponse.body() != null) {
                        ApiResponse response = callResponse.body();
                        // The runnable is created for any body but only run when the plan was
                        // activated.
                        Runnable runnable = () -> AtendimentoRepository.save(activity.getAtendimento());
                        if (response.isAtivado()) {
                            activity.getEtapas().setAtivarPlano(true);
                            activity.saveEtapas();
                            try {
                                // The collected signal is stored as text and parsed here. For
                                // example "-19.5" becomes -19.5 as the ONT signal, while a null or
                                // non-numeric value throws and is ignored below.
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            } catch (Exception e) {
                                // missing or non-numeric signal: keep the current value
                            }
                            // The attendance save runs in the background. Its failures are ignored.
                            App.getDatabase().runInTxAsync(runnable, (t, failureCall) -> {
                            });
                            // If visit-conclusion images are required and not yet attached, the
                            // cards are set with only the second argument VISIBLE. Otherwise
                            // updateMovementLayout continues the flow.
                            if (activity.getFechamento().getImagensConclusaoVisita() && !activity.getEtapas().getAnexarImagem())
                                FechInstPontoUltraViews.setCardsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            else activity.updateMovementLayout();
                        } else {
                            // The detail text combines the ONU authorization text and the reason.
                            // Both give "A\nB", one gives just that one, and none leaves null.
                            String message = null;
                            if (response.getAutorizaONU() != null) message = response.getAutorizaONU();
                            if (response.getMotivo() != null) {
                                if (message != null)
                                    message = String.format("%s\n%s", message, response.getMotivo());
                                else message = response.getMotivo();
                            }
                            // Falls back to the generic activation error when the server sends no
                            // error text.
                            String error = response.getError() != null ? response.getError() : "Erro ao Ativar o Plano.";
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", error, message);
                            RemoteLogSender.sendActivationPlanWithPayload(callResponse, activity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        // A successful status without a body cannot tell whether the plan was
                        // activated.
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        RemoteLogSender.sendActivationPlanWithPayload(callResponse, activity.getAtivarPlano(), call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    RemoteLogSender.sendActivationPlanWithPayload(callResponse, activity.getAtivarPlano(), call.request().url().toString());
                }
                // Closes the loading dialog after every response outcome.
                activity.getLoadingDialog().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // After a timeout the request may still have reached the server, so the attendance
                // is checked through FechamentoNavigator 20 seconds later. The loading dialog
                // stays open in this branch.
                if (t instanceof SocketTimeoutException)
                    new Handler().postDelayed(() -> FechamentoNavigator.verifyAtendimento(activity), 20000);
                else {
                    // Any other failure is logged with its stack trace, payload and URL, then
                    // reported, and the dialog is closed.
                    RemoteLogSender.sendActivationPlan(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getLoadingDialog().dismiss();
                }
            }
        });
    }

}
