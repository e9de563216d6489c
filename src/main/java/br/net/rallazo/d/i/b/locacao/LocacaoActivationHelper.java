/*
 * Handles plan activation when closing a rental installation visit, reading from and writing to
 * FechInstLocaActivity. activatePlan puts the login's user and password on the activity's
 * activation object, queues the request, and keeps the base dialog open until a response or a
 * non-timeout failure arrives. The server's isAtivado flag decides between advancing the visit and
 * showing an error built from the response fields, which is also reported through RemoteLogSender.
 * After a timeout, the attendance is verified again 20 seconds later instead.
 */
package br.net.rallazo.d.i.b.locacao;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaViewUpdater;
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

/**
 * Helper estático para {@link FechInstLocaActivity}.
 */
public class LocacaoActivationHelper {

    /**
     * Activates the plan for a rental visit. On success it persists the steps and saves the
     * attendance in the repository asynchronously.
     */
    public static void activatePlan(FechInstLocaActivity locacaoActivity, Login login) {
        // Credentials go onto the same object that is later passed to the remote log calls, so
        // those logs carry the request as it was sent.
        locacaoActivity.getAtivarPlano().setUsuario(login.getUsuario());
        locacaoActivity.getAtivarPlano().setSenha(login.getSenha());

        Call<ApiResponse> call = ApiEndpoints.activatePlan(locacaoActivity.getAtivarPlano());
        // With no call, nothing is shown and the method ends.
        if (call == null)
            return;

        locacaoActivity.getDialogBase().show();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse ativarPlano = response.body();
                        // Prepared for the repository save; it runs only once activation is
                        // confirmed.
                        Runnable onAtendimentoFechado = () -> AtendimentoRepository.save(locacaoActivity.getAtendimento());

                        if (ativarPlano.isAtivado()) {
                            locacaoActivity.getEtapas().setAtivarPlano(true);
                            // Steps are persisted with ativarPlano set to true before the signal
                            // is stored.
                            locacaoActivity.persistirEtapas();

                            try {
                                // Parses the collected signal from the activation data, for
                                // example "-21.3" to -21.3; a parse failure or missing value is
                                // swallowed and the stored signal stays unchanged.
                                locacaoActivity.getAtendimento().setSinalONT(Double.parseDouble(locacaoActivity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            } catch (Exception ignore) {
                            }
                            // The error callback is empty, so a failed save is not reported.
                            App.getDatabase().runInTxAsync(onAtendimentoFechado, (throwable, isServerError) -> {
                            });

                            // If the closing requires completion images that are not attached yet,
                            // only the second card is displayed; otherwise the flow moves to the
                            // stock movement step.
                            if (locacaoActivity.getFechamentoAtual().getImagensConclusaoVisita() && !locacaoActivity.getEtapas().getAnexarImagem())
                                FechInstLocaViewUpdater.exibirCards(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE, View.GONE);
                            else
                                locacaoActivity.mostrarEtapaMovimentacao();

                        } else {
                            // With autorizaONU "A" and motivo "B" the detail reads "A\nB"; with
                            // only one present it is that one, and with neither it is null.
                            String alertText = null;
                            if (ativarPlano.getAutorizaONU() != null)
                                alertText = ativarPlano.getAutorizaONU();
                            if (ativarPlano.getMotivo() != null) {
                                if (alertText != null)
                                    alertText = String.format("%s\n%s", alertText, ativarPlano.getMotivo());
                                else
                                    alertText = ativarPlano.getMotivo();
                            }

                            // Default title, replaced by the server's error text when one is sent.
                            String errorTitle = "Erro ao Ativar o Plano.";
                            if (ativarPlano.getError() != null)
                                errorTitle = ativarPlano.getError();

                            Functions.exibiErroAtendimento(locacaoActivity, "Erro ao ativar Plano", errorTitle, alertText);
                            RemoteLogSender.sendActivationPlanWithPayload(response, locacaoActivity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        // A successful status without a body gives no activation flag to check, so
                        // the message says activation could not be confirmed.
                        Functions.exibiErroAtendimento(locacaoActivity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        RemoteLogSender.sendActivationPlanWithPayload(response, locacaoActivity.getAtivarPlano(), call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(locacaoActivity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    RemoteLogSender.sendActivationPlanWithPayload(response, locacaoActivity.getAtivarPlano(), call.request().url().toString());
                }
                // Reached after each response branch, closing the dialog opened before enqueue.
                locacaoActivity.getDialogBase().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // Callbacks arrive on the main thread, so this Handler posts there; the recheck
                // runs 20000 ms later, and nothing is logged remotely for a timeout.
                if (t instanceof SocketTimeoutException) {
                    // Em timeout, verifica o atendimento novamente após 20 s
                    (new Handler()).postDelayed(() -> FechamentoNavigator.verifyAtendimento(locacaoActivity), 20000);
                } else {
                    // Non-timeout failures are logged remotely, then the user gets a short alert
                    // and the dialog is closed.
                    RemoteLogSender.sendActivationPlan(Log.getStackTraceString(t), locacaoActivity.getAtivarPlano(), call.request().url().toString());
                    Functions.alertInfor(locacaoActivity.getDrawer(), "Erro ao Ativar o Plano.");
                    locacaoActivity.getDialogBase().dismiss();
                }
            }
        });
    }
}
