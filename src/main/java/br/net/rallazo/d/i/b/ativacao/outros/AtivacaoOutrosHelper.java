/*
 * Sends the plan activation request for the "outros" installation closing screen and turns the
 * server's answer into activity state and screen changes. ativar first checks the activation data,
 * saves it, attaches the login credentials and enqueues the call. Retrofit later runs either
 * onResponse or onFailure, and both read and update the same activity objects. A confirmed
 * activation marks the activation step as done and stores the attendance in the background.
 * Rejections, empty or unsuccessful replies and non-timeout failures show an error, and all of
 * them except non-timeout failures send the payload to the remote log.
 */
package br.net.rallazo.d.i.b.ativacao.outros;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosVisibility;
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

public class AtivacaoOutrosHelper {

    /**
     * Precondition: the activation data must carry both a closing id and an attendance code. If
     * either is null, only an alert is shown and no request is sent.
     */
    public static void ativar(FechInstOutrosActivity activity, Login login) {
        if (activity.getAtivarPlano().getDadosAtivacao().getIdFechamento() != null &&
                activity.getAtivarPlano().getDadosAtivacao().getCodAtendimento() != null) {
            // The activation data is saved before the login credentials below are copied into the
            // same request object.
            activity.salvarAtivacaoPlano();
            activity.getAtivarPlano().setUsuario(login.getUsuario());
            activity.getAtivarPlano().setSenha(login.getSenha());
            Call<ApiResponse> call = ApiEndpoints.activatePlan(activity.getAtivarPlano());
            // A null call returns before the loading dialog is shown, so no dialog is left open.
            if (call == null) return;
            activity.getDialogCarregando().show();
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> callResponse) {
                    if (callResponse.isSuccessful()) {
                        if (callResponse.body() != null) {
                            ApiResponse response = callResponse.body();
                            // The runnable is built for every body but handed to the database only
                            // in the activated branch.
                            Runnable runnable = () -> AtendimentoRepository.save(activity.getAtendimento());
                            if (response.isAtivado()) {
                                activity.getEtapas().setAtivarPlano(true);
                                activity.salvarEtapas();
                                // Saving the attendance runs in the background. The empty
                                // handler means a failed save is ignored and does not undo the
                                // activation.
                                App.getDatabase().runInTxAsync(runnable, (t, failureCall) -> {
                                });
                                // When the closing requires visit-conclusion images and the image
                                // step is not yet done, the cards are set with only the second
                                // argument VISIBLE. Otherwise the flow continues through
                                // configurarMovimentacao.
                                if (activity.getFechamento().getImagensConclusaoVisita() && !activity.getEtapas().getAnexarImagem())
                                    FechInstOutrosVisibility.setCardsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                else activity.configurarMovimentacao();
                            } else {
                                // The detail text joins the ONU authorization text and the reason.
                                // With "A" and "B" it becomes "A\nB", with only one of them it is
                                // that one, and with neither it stays null.
                                String message = null;
                                if (response.getAutorizaONU() != null) message = response.getAutorizaONU();
                                if (response.getMotivo() != null) {
                                    if (message != null)
                                        message = String.format("%s\n%s", message, response.getMotivo());
                                    else message = response.getMotivo();
                                }
                                // The server's error text is shown when present, otherwise the
                                // generic activation error.
                                String error = response.getError() != null ? response.getError() : "Erro ao Ativar o Plano.";
                                Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", error, message);
                                RemoteLogSender.sendActivationPlanWithPayload(callResponse, activity.getAtivarPlano(), call.request().url().toString());
                            }
                        } else {
                            // A successful status with no body leaves the activation result
                            // unknown, so that is what the user is told.
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                            RemoteLogSender.sendActivationPlanWithPayload(callResponse, activity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                        RemoteLogSender.sendActivationPlanWithPayload(callResponse, activity.getAtivarPlano(), call.request().url().toString());
                    }
                    // Runs after every branch of onResponse, so the dialog closes whether the
                    // activation succeeded or not.
                    activity.getDialogCarregando().dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // A timeout does not show that activation failed, so after 20 seconds
                    // FechamentoNavigator.verifyAtendimento is called with the activity. The
                    // loading dialog is not dismissed in this branch.
                    if (t instanceof SocketTimeoutException) new Handler().postDelayed(() -> FechamentoNavigator.verifyAtendimento(activity), 20000);
                    else {
                        // Other failures send the stack trace with the payload and request URL,
                        // then alert the user and close the dialog.
                        RemoteLogSender.sendActivationPlan(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                        Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                        activity.getDialogCarregando().dismiss();
                    }
                }
            });
        } else Functions.alertInfor(activity.getDrawer(), "Você deve fornecer todos as informaçõs.");
    }

}
