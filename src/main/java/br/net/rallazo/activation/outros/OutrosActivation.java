/*
 * Sends the plan activation for the "outros" migration closing screen and applies the answer to
 * the FechMigraOutrosActivity passed in. The login credentials are copied onto the activation
 * payload, the selection dialog is shown, and the request is queued. A server-confirmed activation
 * saves the steps, the collected signal and the atendimento, then moves on or shows one card.
 * Refusals and errors show an error dialog and send the payload to the remote log. A timeout
 * schedules a new check of the atendimento instead.
 */
package br.net.rallazo.activation.outros;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosPreviewHelper;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.login.fechamento.FechamentoNavigator;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.data.atendimento.AtendimentoRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;

public class OutrosActivation {

    /**
     * Uses getDialogSelecao as the wait indicator. It is shown after the request is built and
     * closed at the end of onResponse or on a non-timeout failure.
     */
    public static void activatePlan(FechMigraOutrosActivity activity, Login dadosToken) {
        activity.getAtivarPlano().setUsuario(dadosToken.getUsuario());
        activity.getAtivarPlano().setSenha(dadosToken.getSenha());
        Call<ApiResponse> request = ApiEndpoints.activatePlan(activity.getAtivarPlano());
        // With no request, the method returns before the dialog is shown, so nothing on screen
        // changes.
        if (request == null) return;
        activity.getDialogSelecao().show();
        request.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> requestApi, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse result = response.body();
                        // The atendimento is saved only on the activated path, after the steps
                        // are saved.
                        Runnable removerAtendimento = () -> AtendimentoRepository.save(activity.getAtendimento());
                        if (result.isAtivado()) {
                            activity.getEtapas().setAtivarPlano(true);
                            activity.salvarEtapas();
                            try {
                                // The signal is the string stored in the activation data, so
                                // "-20.1" becomes -20.1. A null, empty or non-numeric value
                                // throws, the exception is ignored, and sinalONT keeps its
                                // previous value.
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            } catch (Exception ignored) {
                            }
                            App.getDatabase().runInTxAsync(removerAtendimento, (view, msgSnack) -> {

                            });

                            // Images not required, or already attached, lead to
                            // atualizarMovimentacao. Only when images are required and missing is
                            // the card in the second slot, the one View.VISIBLE argument, shown
                            // instead.
                            if (!activity.getFechamento().getImagensConclusaoVisita() || activity.getEtapas().getAnexarImagem())
                                activity.atualizarMovimentacao();
                            else {
                                FechMigraOutrosPreviewHelper.applyCardVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            }
                        } else {
                            // autorizaONU and motivo are joined with a newline when both are
                            // present, for example "A\nB". Either one alone becomes the subtitle,
                            // and with neither it stays null.
                            String subTitulo = null;
                            if (result.getAutorizaONU() != null)
                                subTitulo = result.getAutorizaONU();
                            if (result.getMotivo() != null) {
                                if (subTitulo != null)
                                    subTitulo = String.format("%s\n%s", subTitulo, result.getMotivo());
                                else
                                    subTitulo = result.getMotivo();
                            }
                            String titulo = "Erro ao Ativar o Plano.";
                            if (result.getError() != null)
                                titulo = result.getError();
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", titulo, subTitulo);
                            RemoteLogSender.sendActivationPlanWithPayload(response, activity.getAtivarPlano(), requestApi.request().url().toString());
                        }
                    } else {
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        RemoteLogSender.sendActivationPlanWithPayload(response, activity.getAtivarPlano(), requestApi.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    RemoteLogSender.sendActivationPlanWithPayload(response, activity.getAtivarPlano(), requestApi.request().url().toString());
                }
                // Closes the selection dialog after any response, whatever branch ran.
                activity.getDialogSelecao().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> requestApi, @NonNull Throwable t) {
                t.printStackTrace();
                // On a timeout the dialog stays up with no alert, and verifyAtendimento(activity)
                // runs 20000 ms later. Other throwables are logged remotely with their stack
                // trace, alerted and close the dialog.
                if (t instanceof SocketTimeoutException) {
                    // On timeout, verify the atendimento again after 20 seconds
                    Handler handler = new Handler();
                    handler.postDelayed(() -> FechamentoNavigator.verifyAtendimento(activity), 20000);
                } else {
                    RemoteLogSender.sendActivationPlan(Log.getStackTraceString(t), activity.getAtivarPlano(), requestApi.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getDialogSelecao().dismiss();
                }
            }
        });
    }

}
