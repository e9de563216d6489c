/*
 * Runs the network calls of the fiber migration closing screen and writes their results back into
 * the FechMigraFibraActivity passed in, since the class keeps no state of its own. activatePlan
 * puts the login credentials on the activation payload and sends it. On success it marks the step
 * done, saves the steps and the atendimento, then shows either the next step or one card; on
 * failure it shows an error and sends a remote log. loadJustificativas fills the activity's list
 * from the API or from a fixed fallback list. sendReport posts a closing record and switches the
 * report widgets to match the answer.
 */
package br.net.rallazo.activation.fibra;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraVisibility;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.JustificativasApi;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.login.fechamento.FechamentoNavigator;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.data.atendimento.AtendimentoRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class FibraActivation {

    /**
     * Copies usuario and senha from dadosToken onto getAtivarPlano before building the request, so
     * the payload sent and the payload later logged both carry them. The loading dialog is shown
     * only once a request exists. It is closed at the end of every onResponse and on each
     * non-timeout failure.
     */
    public static void activatePlan(FechMigraFibraActivity activity, Login dadosToken) {
        activity.getAtivarPlano().setUsuario(dadosToken.getUsuario());
        activity.getAtivarPlano().setSenha(dadosToken.getSenha());
        Call<ApiResponse> request = ApiEndpoints.activatePlan(activity.getAtivarPlano());
        // A null request ends the method before the dialog is shown and before any callback is
        // registered, so the screen stays unchanged.
        if (request == null) return;
        activity.getDialogCarregamento().show();
        request.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> requestApi, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse result = response.body();
                        // The runnable is built on every response with a body, but it is only
                        // queued on the activated path; the failure branches never save the
                        // atendimento.
                        Runnable removerAtendimento = () -> AtendimentoRepository.save(activity.getAtendimento());
                        if (result.isAtivado()) {
                            activity.getEtapas().setAtivarPlano(true);
                            // The activated step is saved before the save of the atendimento is
                            // queued.
                            activity.salvarEtapas();
                            try {
                                // The signal comes from the text of getQualidadeSinal, so "-18.5"
                                // becomes -18.5. Empty or non-numeric text throws inside the try,
                                // is ignored, and sinalONT keeps its old value while the rest of
                                // the success path goes on.
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getQualidadeSinal().getText().toString()));
                            } catch (Exception ignored) {
                            }
                            // The completion callback is empty, so nothing here reacts when the
                            // save finishes.
                            App.getDatabase().runInTxAsync(removerAtendimento, (view, msgSnack) -> {

                            });
                            // With anexarImagem true, or with imagensConclusaoVisita false, the
                            // flow moves to the movimentacao step. Only when images are required
                            // and none have been attached does it stay, showing the card whose
                            // slot is the third argument, the only one set to View.VISIBLE.
                            if (activity.getEtapas().getAnexarImagem() || !activity.getFechamento().getImagensConclusaoVisita())
                                activity.exibirEtapaMovimentacao();
                            else {
                                FechMigraFibraVisibility.applyCardsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            }
                        } else {
                            // Builds the dialog subtitle from up to two server texts. With
                            // autorizaONU "A" and motivo "B" it becomes "A\nB". With only one of
                            // them set, the subtitle is that text alone. With neither, it stays
                            // null.
                            String subTitulo = null;
                            if (result.getAutorizaONU() != null)
                                subTitulo = result.getAutorizaONU();
                            if (result.getMotivo() != null) {
                                if (subTitulo != null)
                                    subTitulo = String.format("%s\n%s", subTitulo, result.getMotivo());
                                else
                                    subTitulo = result.getMotivo();
                            }
                            // This default title is used unless the server sent its own error
                            // text, which replaces it.
                            String titulo = "Erro ao Ativar o Plano.";
                            if (result.getError() != null)
                                titulo = result.getError();
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", titulo, subTitulo);
                            // Every failure path sends the response and the getAtivarPlano payload
                            // to the remote log, together with requestApi.request().url() as text.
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
                // Runs after every branch above, so any response, activated or not, closes the
                // loading dialog.
                activity.getDialogCarregamento().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> requestApi, @NonNull Throwable t) {
                t.printStackTrace();
                // A timeout leaves the loading dialog open and shows no error.
                // FechamentoNavigator.verifyAtendimento(activity) runs 20000 ms later to check the
                // atendimento again. Any other throwable sends the stack trace and payload to the
                // remote log, shows a short alert and closes the dialog.
                if (t instanceof SocketTimeoutException) {
                    // On timeout, verify the atendimento again after 20 seconds
                    Handler handler = new Handler();
                    handler.postDelayed(() -> FechamentoNavigator.verifyAtendimento(activity), 20000);
                } else {
                    RemoteLogSender.sendActivationPlan(Log.getStackTraceString(t), activity.getAtivarPlano(), requestApi.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getDialogCarregamento().dismiss();
                }
            }
        });
    }

    /**
     * Fills the activity's justificativas asynchronously. The three fallback entries are built
     * before the call so that both callbacks can hand them over. No dialog or progress indicator
     * is involved.
     */
    public static void loadJustificativas(FechMigraFibraActivity activity, Login loginToken) {
        // Fallback list used when the API returns no justificativas
        List<Justificativa> justificativaMocks = new ArrayList<Justificativa>() {{
            add(new Justificativa("ERRO - HA OUTRO CLIENTE CONECTADO", TextoPadrao.ERRO.getValor(), 1L));
            add(new Justificativa("SAIDA NAO CONECTA", TextoPadrao.MANUTENCAO.getValor(), 2L));
            add(new Justificativa("EXISTE UMA CAIXA MAIS PRÓXIMA DO CLIENTE", "OUTROS", 3L));
        }};

        // If no request is built, setJustificativas is never called by this method, not even with
        // the fallback list.
        Call<JustificativasApi> request = ApiEndpoints.getJustificativas(loginToken);
        if (request == null) return;
        request.enqueue(new Callback<JustificativasApi>() {
            @Override
            public void onResponse(@NonNull Call<JustificativasApi> requestApi, @NonNull Response<JustificativasApi> response) {
                // The server list is used only when the response is successful, the body is
                // present and the list has at least one entry. An HTTP error, a null body or an
                // empty list all fall through to the fallback list below, as a failed call does.
                if (response.isSuccessful() && response.body() != null) {
                    JustificativasApi result = response.body();
                    if (result.getJustificativas().size() > 0) {
                        activity.setJustificativas(result.getJustificativas());
                        return;
                    }
                }
                activity.setJustificativas(justificativaMocks);
            }

            @Override
            public void onFailure(@NonNull Call<JustificativasApi> requestApi, @NonNull Throwable t) {
                t.printStackTrace();
                activity.setJustificativas(justificativaMocks);
            }
        });
    }

    /**
     * Posts relatorio through sendFechamento and adjusts the passed-in widgets when the answer
     * arrives. Both callbacks re-enable enviar and hide pbLoadReport. A null request returns
     * before either, so the widgets are left as they were.
     */
    public static void sendReport(View local, Button enviar, Button sucesso, ClosingRecord relatorio, Spinner sPoolReport, EditText edtDescReport, ProgressBar pbLoadReport) {
        Call<ApiResponse> request = ApiEndpoints.sendFechamento(relatorio);
        if (request == null) return;
        request.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> requestApi, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse result = response.body();
                    // Success needs a success text and no error text. A body with both set takes
                    // the else branch and shows the error. On success the send button gives way to
                    // the sucesso button, and the spinner and description field are locked so the
                    // sent report cannot be edited.
                    if (result.getSuccess() != null && result.getError() == null) {
                        enviar.setVisibility(View.GONE);
                        sucesso.setVisibility(View.VISIBLE);
                        sPoolReport.setEnabled(false);
                        edtDescReport.setEnabled(false);
                        Functions.alertInfor(local, result.getSuccess());
                    } else {
                        Functions.alertInfor(local, result.getError());
                    }
                } else {
                    Functions.alertInfor(local, "Erro ao reportar, tente novamente.");
                }
                // Reached on every response, so the progress bar hides and enviar can be pressed
                // again after an error.
                pbLoadReport.setVisibility(View.INVISIBLE);
                enviar.setEnabled(true);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> requestApi, @NonNull Throwable t) {
                t.printStackTrace();
                Functions.alertInfor(local, "Erro ao reportar, tente novamente.");
                enviar.setEnabled(true);
                pbLoadReport.setVisibility(View.INVISIBLE);
            }
        });
    }

}
