/*
 * Activates the phone plan from the telephone installation closing screen, using the activation
 * request held by that activity. The login's credentials are copied into the request, the loading
 * dialog is shown and the call is enqueued. On activation, the step is marked, the collected ONT
 * signal is stored, the service is saved asynchronously, and the screen moves on. A refusal shows
 * an error built from the server fields and is logged remotely. A socket timeout is not reported
 * as an error: the service is checked through FechamentoNavigator after 20 seconds.
 */
package br.net.rallazo.telefone.ativacao;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneVisibility;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.login.fechamento.FechamentoNavigator;
import br.net.rallazo.data.atendimento.AtendimentoRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;

public class AtivacaoPlanoTelefone {


    /**
     * Mutates the activity's own activation request before sending it, so the credentials stay set
     * on that object afterwards.
     */
    public static void ativarPlano(FechInstTelefoneActivity activity, Login login) {
        activity.getAtivarPlano().setUsuario(login.getUsuario());
        activity.getAtivarPlano().setSenha(login.getSenha());

        Call<ApiResponse> apiCall = ApiEndpoints.activatePlan(activity.getAtivarPlano());
        // Returning before the dialog is shown means a missing call leaves no loading dialog open.
        if (apiCall == null) { return; }
        activity.getDialogLoading().show();
        apiCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse resultado = response.body();
                        // This saves the service in the repository. It is queued on the
                        // database runner only when the plan comes back activated.
                        Runnable runable = () -> {
                            Atendimento atendimento = activity.getAtendimento();
                            AtendimentoRepository.save(atendimento);
                        };
                        if (resultado.isAtivado()) {
                            activity.getEtapas().setAtivarPlano(true);
                            activity.salvarEtapas();
                            try{
                                // The collected signal text is parsed as a double, for example
                                // "-19.5" gives -19.5. A null or non-numeric value throws, the
                                // exception is swallowed, and the stored signal is left unchanged.
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            } catch (Exception e) {}

                            // The save runnable runs inside an async database transaction, and its
                            // completion callback does nothing.
                            App.getDatabase().runInTxAsync(runable, (code, data) -> {});
                            // If the closing requires conclusion images and none are attached yet,
                            // only the second card is shown. Otherwise the screen goes to the
                            // movement view.
                            if (activity.getFechamento().getImagensConclusaoVisita() && !activity.getEtapas().getAnexarImagem()) {
                                FechInstTelefoneVisibility.mostrarCards(View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
                            }else {
                                activity.atualizarTelaMovimentacao();
                            }
                        } else {
                            // The detail text is built the same way as for a failed close:
                            // autorizaONU and motivo joined by a newline, either one alone, or
                            // null.
                            String mensagem = null;

                            if (resultado.getAutorizaONU() != null) {
                                mensagem = resultado.getAutorizaONU();
                            }
                            if (resultado.getMotivo() != null) {
                                if (mensagem != null) {
                                    mensagem = String.format("%s\n%s",mensagem,resultado.getMotivo());
                                } else {
                                    mensagem = resultado.getMotivo();
                                }
                            }
                            String titulo = "Erro ao Ativar o Plano.";
                            if (resultado.getError() != null) {
                                titulo = resultado.getError();
                            }
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", titulo, mensagem);

                            RemoteLogSender.sendActivationPlanWithPayload(response,activity.getAtivarPlano(),call.request().url().toString());

                        }
                    } else {
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        RemoteLogSender.sendActivationPlanWithPayload(response,activity.getAtivarPlano(),call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    RemoteLogSender.sendActivationPlanWithPayload(response,activity.getAtivarPlano(),call.request().url().toString());
                }
                // Reached by every onResponse path, so the loading dialog is always closed once a
                // response arrives.
                activity.getDialogLoading().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable error) {
                error.printStackTrace();
                // A timeout does not tell whether the activation happened, so the service is
                // checked again after 20 s instead of showing an error. The loading dialog is not
                // dismissed on this path.
                if (error instanceof SocketTimeoutException) {

                    /* Espera 20 segundos para verificar o atendimento */
                    new Handler().postDelayed(() -> {
                        FechamentoNavigator.verifyAtendimento(activity);
                    }, 20 * 1000);

                } else {
                    RemoteLogSender.sendActivationPlan(Log.getStackTraceString(error),activity.getAtivarPlano(),call.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getDialogLoading().dismiss();
                }
            }
        });
    }
}
