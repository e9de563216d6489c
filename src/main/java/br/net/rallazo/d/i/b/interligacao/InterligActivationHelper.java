/*
 * Sends a plan activation request for an interconnection visit closing and applies the server's
 * answer to the FechInstInterligActivity. Credentials from the login are copied onto the
 * activity's activation object, the request is queued with Retrofit, and a dialog stays up while
 * it runs. A confirmed activation marks the step, stores the collected signal and chooses between
 * the image card and the stock movement step. Any other answer shows an error and sends the
 * response to RemoteLogSender. A timeout schedules a fresh check of the attendance after 20
 * seconds instead of showing an error.
 */
package br.net.rallazo.d.i.b.interligacao;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligViewUpdater;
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

public class InterligActivationHelper {

    /**
     * Activates the plan for an interconnection visit. On success it also saves the attendance
     * in the repository, and it has no supplier-provisioning branch.
     */
    public static void activatePlan(FechInstInterligActivity interligActivity, Login login) {
        interligActivity.getAtivarPlano().setUsuario(login.getUsuario());
        interligActivity.getAtivarPlano().setSenha(login.getSenha());

        Call<ApiResponse> call = ApiEndpoints.activatePlan(interligActivity.getAtivarPlano());
        // Returns before the dialog is shown when no call could be built.
        if (call == null)
            return;

        interligActivity.getDialogDefault().show();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse ativarPlano = response.body();
                        // Built for every body, but only run on the activated path below.
                        Runnable onAtendimentoFechado = () -> AtendimentoRepository.save(interligActivity.getAtendimento());

                        if (ativarPlano.isAtivado()) {
                            interligActivity.getEtapas().setAtivarPlano(true);
                            interligActivity.salvarEtapas();
                            try {
                                // Here the signal is read from the activation data's collected
                                // value, not from a text field; a missing or non-numeric value
                                // throws, the exception is ignored and sinalONT keeps its earlier
                                // value.
                                interligActivity.getAtendimento().setSinalONT(Double.parseDouble(interligActivity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            } catch (Exception ignore) {
                            }
                            // The save runs asynchronously, and its error callback is empty, so a
                            // failed save is not shown to the technician.
                            App.getDatabase().runInTxAsync(onAtendimentoFechado, (throwable, isServerError) -> {
                            });

                            // The second card is shown alone only when completion images are
                            // required and not yet attached; every other case, such as images not
                            // being required, goes to stock movement.
                            if (interligActivity.getFechamento().getImagensConclusaoVisita() && !interligActivity.getEtapas().getAnexarImagem())
                                FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE, View.GONE);
                            else
                                interligActivity.mostrarMovimentacaoEstoque();

                        } else {
                            // The detail text joins the ONU authorisation and the reason with a
                            // newline, uses whichever one exists, or stays null when both are
                            // absent.
                            String alertText = null;
                            if (ativarPlano.getAutorizaONU() != null)
                                alertText = ativarPlano.getAutorizaONU();
                            if (ativarPlano.getMotivo() != null) {
                                if (alertText != null)
                                    alertText = String.format("%s\n%s", alertText, ativarPlano.getMotivo());
                                else
                                    alertText = ativarPlano.getMotivo();
                            }

                            // The server's error text, when present, replaces the default title.
                            String errorTitle = "Erro ao Ativar o Plano.";
                            if (ativarPlano.getError() != null)
                                errorTitle = ativarPlano.getError();

                            Functions.exibiErroAtendimento(interligActivity, "Erro ao ativar Plano", errorTitle, alertText);
                            RemoteLogSender.sendActivationPlanWithPayload(response, interligActivity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        Functions.exibiErroAtendimento(interligActivity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        RemoteLogSender.sendActivationPlanWithPayload(response, interligActivity.getAtivarPlano(), call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(interligActivity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    RemoteLogSender.sendActivationPlanWithPayload(response, interligActivity.getAtivarPlano(), call.request().url().toString());
                }
                // Closes the dialog after every response branch.
                interligActivity.getDialogDefault().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // Retrofit on Android calls back on the main thread, so the new Handler posts the
                // recheck there 20000 ms later; nothing is shown or logged on this branch.
                if (t instanceof SocketTimeoutException) {
                    // Em timeout, verifica o atendimento novamente após 20 s
                    (new Handler()).postDelayed(() -> FechamentoNavigator.verifyAtendimento(interligActivity), 20000);
                } else {
                    // Other failures are logged remotely with the stack trace and produce a short
                    // alert instead of the error dialog used for server answers.
                    RemoteLogSender.sendActivationPlan(Log.getStackTraceString(t), interligActivity.getAtivarPlano(), call.request().url().toString());
                    Functions.alertInfor(interligActivity.getDrawer(), "Erro ao Ativar o Plano.");
                    interligActivity.getDialogDefault().dismiss();
                }
            }
        });
    }
}
