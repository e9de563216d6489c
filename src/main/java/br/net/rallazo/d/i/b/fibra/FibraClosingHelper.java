/*
 * Drives three network calls made while closing a fibre installation visit. Each call is queued
 * with Retrofit and answered in callbacks that write back into the FechInstFibraActivity or into
 * the views passed in. activatePlan copies the technician's credentials into the activity's
 * activation request and sends it; on a confirmed activation it records the step, stores the
 * measured signal and picks the next card to show, and otherwise it shows an error and sends the
 * response to RemoteLogSender. loadJustificativas gives the activity the server's justification
 * list, or a fixed list of three when that list cannot be had. reportIssue sends a closing record
 * and switches the report form to its finished state on success.
 */
package br.net.rallazo.d.i.b.fibra;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraViews;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.JustificativasApi;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.login.fechamento.FechamentoNavigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper estático para {@link FechInstFibraActivity}.
 */
public class FibraClosingHelper {

    /**
     * Credentials are written into the activation object held by the activity before the call is
     * built, so the request carries the current login; the same object is later passed to every
     * remote log call.
     */
    public static void activatePlan(FechInstFibraActivity fibraActivity, Login login) {
        fibraActivity.getAtivarPlano().setUsuario(login.getUsuario());
        fibraActivity.getAtivarPlano().setSenha(login.getSenha());
        Log.e("ativarPlanoReq", fibraActivity.getAtivarPlano().getDadosAtivacao().getMaconu());

        // A null call means no request could be built; the method then returns before the loading
        // dialog is shown, so nothing needs dismissing.
        Call<ApiResponse> call = ApiEndpoints.activatePlan(fibraActivity.getAtivarPlano());
        if (call == null)
            return;

        fibraActivity.getDialogCarregamento().show();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse ativarPlano = response.body();

                        // isAtivado decides the outcome; an HTTP success with a body whose flag is
                        // false is still handled as a failed activation.
                        if (ativarPlano.isAtivado()) {
                            fibraActivity.getEtapas().setAtivarPlano(true);
                            // Setting the flag before saving makes salvarEtapas persist the
                            // activation step as done.
                            fibraActivity.salvarEtapas();
                            try {
                                // The signal comes from the text typed in the quality field:
                                // "-19.5" becomes -19.5, while empty or non-numeric text throws,
                                // the exception is ignored and the attendance keeps its previous
                                // sinalONT.
                                fibraActivity.getAtendimento().setSinalONT(Double.parseDouble(fibraActivity.getQualidadeSinal().getText().toString()));
                            } catch (Exception ignore) {
                            }

                            fibraActivity.getTesteConexaoLayout().setVisibility(View.VISIBLE);
                            fibraActivity.getVerficarNovamente().setVisibility(View.GONE);
                            // This success text is replaced below by getConexao when the selected
                            // supplier provisions.
                            fibraActivity.getErrorVerificaConexao().setText(ativarPlano.getSuccess());
                            fibraActivity.getErrorConexaoLabel().setText("");

                            // There are three outcomes. A provisioning supplier shows only the
                            // second card. Otherwise, if images were already attached or the
                            // closing asks for no completion images, the stock movement step runs.
                            // In any other case only the third card is shown. For example, a
                            // non-provisioning supplier with imagensConclusaoVisita true and
                            // anexarImagem false shows the third card.
                            if (fibraActivity.getFornecedorSelecionado() != null && fibraActivity.getFornecedorSelecionado().isProvisiona()) {
                                FechInstFibraViews.exibirCards(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                fibraActivity.getErrorVerificaConexao().setText(ativarPlano.getConexao());
                            } else if (fibraActivity.getEtapas().getAnexarImagem() || !fibraActivity.getFechamento().getImagensConclusaoVisita())
                                fibraActivity.tratarMovimentacaoEstoque();
                            else
                                FechInstFibraViews.exibirCards(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                            // Shown on every activated path, after the cards have been chosen.
                            Functions.alertInfor(fibraActivity.getDrawer(), ativarPlano.getSuccess());
                        } else {
                            // Joins the ONU authorisation text and the reason with a line break:
                            // "A" and "B" give "A\nB", one alone is used as is, and with both null
                            // the detail stays null.
                            String alertText = null;
                            if (ativarPlano.getAutorizaONU() != null)
                                alertText = ativarPlano.getAutorizaONU();
                            if (ativarPlano.getMotivo() != null) {
                                if (alertText != null)
                                    alertText = String.format("%s\n%s", alertText, ativarPlano.getMotivo());
                                else
                                    alertText = ativarPlano.getMotivo();
                            }

                            // Fallback title used when the server sends no error text.
                            String errorTitle = "Erro ao Ativar o Plano.";
                            if (ativarPlano.getError() != null)
                                errorTitle = ativarPlano.getError();

                            Functions.exibiErroAtendimento(fibraActivity, "Erro ao ativar Plano", errorTitle, alertText);
                            RemoteLogSender.sendActivationPlanWithPayload(response, fibraActivity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        // A successful HTTP status with no body leaves the activation state
                        // unknown, so the message says it could not be confirmed rather than that
                        // it failed.
                        Functions.exibiErroAtendimento(fibraActivity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        RemoteLogSender.sendActivationPlanWithPayload(response, fibraActivity.getAtivarPlano(), call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(fibraActivity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    RemoteLogSender.sendActivationPlanWithPayload(response, fibraActivity.getAtivarPlano(), call.request().url().toString());
                }
                // Runs after every branch of onResponse, so the dialog shown before enqueue is
                // closed once any response arrives.
                fibraActivity.getDialogCarregamento().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // On Android, Retrofit delivers callbacks on the main thread, so this Handler
                // posts to the main looper; after 20000 ms the attendance is checked again instead
                // of an error being shown.
                if (t instanceof SocketTimeoutException) {
                    // Em timeout, verifica o atendimento novamente após 20 s
                    (new Handler()).postDelayed(() -> FechamentoNavigator.verifyAtendimento(fibraActivity), 20000);
                } else {
                    t.printStackTrace();
                    Functions.exibiErroAtendimento(fibraActivity, "Erro ao ativar Plano", "Erro ao tentar ativar plano.", t.getMessage());
                    fibraActivity.getDialogCarregamento().dismiss();
                }

                // The stack trace is sent for timeouts as well as for other failures, unlike the
                // other activation helpers.
                RemoteLogSender.sendActivationPlan(Log.getStackTraceString(t), fibraActivity.getAtivarPlano(), call.request().url().toString());
            }
        });
    }

    public static void loadJustificativas(FechInstFibraActivity fibraActivity, Login login) {
        // Fallback list used when the server list is unavailable: ids 1 to 3, two with categories
        // from TextoPadrao and one with "OUTROS".
        List<Justificativa> justificativasBaixaErro = new ArrayList<Justificativa>() {
            {
                add(new Justificativa("ERRO - HA OUTRO CLIENTE CONECTADO", TextoPadrao.ERRO.getValor(), 1L));
                add(new Justificativa("SAIDA NAO CONECTA", TextoPadrao.MANUTENCAO.getValor(), 2L));
                add(new Justificativa("EXISTE UMA CAIXA MAIS PRÓXIMA DO CLIENTE", "OUTROS", 3L));
            }
        };

        Call<JustificativasApi> call = ApiEndpoints.getJustificativas(login);
        // When no call can be built, the activity's justifications are left untouched.
        if (call == null)
            return;

        call.enqueue(new Callback<JustificativasApi>() {
            @Override
            public void onResponse(@NonNull Call<JustificativasApi> call, @NonNull Response<JustificativasApi> response) {
                if (response.isSuccessful() && response.body() != null) {
                    JustificativasApi justificativasApi = response.body();

                    // Only a non-empty server list replaces the fallback; an empty list falls
                    // through to the fixed three entries below.
                    if (justificativasApi.getJustificativas().size() > 0) {
                        fibraActivity.setJustificativas(justificativasApi.getJustificativas());
                        return;
                    }
                }

                // Reached for an HTTP error, a null body or an empty list.
                fibraActivity.setJustificativas(justificativasBaixaErro);
            }

            @Override
            public void onFailure(@NonNull Call<JustificativasApi> call, @NonNull Throwable t) {
                t.printStackTrace();
                fibraActivity.setJustificativas(justificativasBaixaErro);
            }
        });
    }

    /**
     * The views passed in belong to the report form; the callbacks change only these views and
     * never touch an activity.
     */
    public static void reportIssue(View drawer, Button buttonSend, Button buttonSucess, ClosingRecord fechamento, Spinner motivoSpinner, EditText descricaoText, ProgressBar reportProgressBar) {
        Call<ApiResponse> call = ApiEndpoints.sendFechamento(fechamento);
        if (call == null)
            return;

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse apiResponse = response.body();
                    // The message starts as the server's error text and becomes the success text
                    // only when success is set and error is absent; if both are null, null is
                    // passed to the alert.
                    String message = apiResponse.getError();

                    // On success the form is locked: the send button is replaced by the success
                    // button, and the reason and description fields are disabled so an accepted
                    // report cannot be edited.
                    if (apiResponse.getSuccess() != null && apiResponse.getError() == null) {
                        buttonSend.setVisibility(View.GONE);
                        buttonSucess.setVisibility(View.VISIBLE);
                        motivoSpinner.setEnabled(false);
                        descricaoText.setEnabled(false);

                        message = apiResponse.getSuccess();
                    }

                    Functions.alertInfor(drawer, message);
                } else {
                    Functions.alertInfor(drawer, "Erro ao reportar, tente novamente.");
                    // Only this failure path logs the response and the record remotely.
                    RemoteLogSender.sendClosingRecordWithPayload(response, fechamento, call.request().url().toString());
                }

                // Both outcomes hide the progress bar and enable the send button again, so the
                // user can retry after an error message.
                reportProgressBar.setVisibility(View.INVISIBLE);
                buttonSend.setEnabled(true);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // The failure's stack trace is sent with the record and request URL before the
                // user sees the retry message.
                RemoteLogSender.sendClosingRecord(Log.getStackTraceString(t), fechamento, call.request().url().toString());
                t.printStackTrace();
                Functions.alertInfor(drawer, "Erro ao reportar, tente novamente.");
                buttonSend.setEnabled(true);
                reportProgressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
