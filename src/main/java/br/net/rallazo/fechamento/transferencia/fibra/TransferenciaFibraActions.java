/*
 * Backs the fiber address-transfer closing screen: it fills the justificativa choices, asks the
 * server whether the ONU of the screen's atendimento was authorized, and passes problem reports to
 * the fiber support closing code. Both server calls go through Retrofit's enqueue, so their
 * results reach the activity later, through its setter and its alert method. When ApiEndpoints
 * gives back no call, the method returns without enqueuing anything and the activity gets no
 * callback.
 */
package br.net.rallazo.fechamento.transferencia.fibra;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.fechamento.suporte.fibra.FechSupFibraActions;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.JustificativasApi;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Fechamento.FechamentoRequest;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.api.ApiEndpoints;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class TransferenciaFibraActions {

    public static void loadJustificativas(final FechTransfEndFibraActivity activity, Login login) {
        // Default list used when the API returns no justificativas or fails
        final List<Justificativa> justificativas = new ArrayList<Justificativa>() {{
            add(new Justificativa("ERRO - HA OUTRO CLIENTE CONECTADO", TextoPadrao.ERRO.getValor(), 1L));
            add(new Justificativa("SAIDA NAO CONECTA", TextoPadrao.MANUTENCAO.getValor(), 2L));
            add(new Justificativa("EXISTE UMA CAIXA MAIS PR\u00d3XIMA DO CLIENTE", "OUTROS", 3L));
        }};

        Call<JustificativasApi> call = ApiEndpoints.getJustificativas(login);
        if (call == null) return;
        call.enqueue(new Callback<JustificativasApi>() {
            @Override
            public void onResponse(@NonNull Call<JustificativasApi> call, @NonNull Response<JustificativasApi> response) {
                if (response.isSuccessful() && response.body() != null) {
                    JustificativasApi body = response.body();
                    // A successful answer with an empty list is handled like a failed one, so the
                    // screen still gets choices to pick from.
                    if (body.getJustificativas().size() > 0) {
                        activity.setJustificativas(body.getJustificativas());
                    } else {
                        activity.setJustificativas(justificativas);
                    }
                } else {
                    activity.setJustificativas(justificativas);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JustificativasApi> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.setJustificativas(justificativas);
            }
        });
    }

    public static void checkOnuAuthorized(final FechTransfEndFibraActivity activity, Login login) {
        // The request carries the login and the code of the screen's atendimento; the server's
        // success or error text becomes the alert.
        Call<ApiResponse> call = ApiEndpoints.sendFechamentoData(new FechamentoRequest(login, activity.getAtendimento().getCodAtendimento()));

        if (call == null)
            return;

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse body = response.body();
                    // The text is the success message if there is one, else the error message,
                    // else a generic one; the flag is true whenever an error message is present.
                    // For example, success "ONU OK" with no error gives ("ONU OK", false), and
                    // neither one set gives the generic text with false.
                    activity.exibirAlertaAutorizacao(body.getSuccess() != null ? body.getSuccess() : body.getError() != null ? body.getError() : "Erro ao autorizar ONU.", body.getError() != null);
                    return;

                }
                // HTTP error statuses and empty bodies end here, with the same error alert that a
                // network failure shows.
                activity.exibirAlertaAutorizacao("Erro ao verificar se ONU foi Autorizada.", true);

            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.exibirAlertaAutorizacao("Erro ao verificar se ONU foi Autorizada.", true);
            }
        });
    }

    public static void reportProblem(final View view, final Button sendButton, final Button finishButton, ClosingRecord record, final Spinner spinner, final EditText editText, final ProgressBar progress) {
        // Reporting works the same as in the fiber support closing; the views, the record and the
        // progress bar are passed through unchanged.
        FechSupFibraActions.reportIssue(view, sendButton, finishButton, record, spinner, editText, progress);
    }
}
