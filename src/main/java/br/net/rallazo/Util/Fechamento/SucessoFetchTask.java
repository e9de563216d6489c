/*
 * Uploads a single compressed image and turns Retrofit's asynchronous callback into a blocking
 * result, so the work can run as a Callable on ImageUploadTask's pool. call() wraps the image in a
 * ClosingImage for the login and service call, enqueues the request, then sleeps in one-second
 * steps until either callback sets done. Successful replies contribute their Sucesso entries,
 * while unsuccessful replies and failures are reported through RemoteLogSender instead.
 */
package br.net.rallazo.Util.Fechamento;

import android.util.Log;

import androidx.annotation.NonNull;

import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.Sucesso;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Fechamento.Imagem.ClosingImage;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemComprimida;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class SucessoFetchTask implements Callable<List<Sucesso>> {

    // Set by this task's own callback; call() polls it until the upload has finished.
    private volatile boolean done;

    private ImagemComprimida imagem;
    private Login login;
    private Atendimento atendimento;

    /**
     * done starts false and nothing resets it, so each instance serves a single call().
     */
    SucessoFetchTask(ImagemComprimida imagem, Login login, Atendimento atendimento) {
        this.imagem = imagem;
        this.login = login;
        this.atendimento = atendimento;
        done = false;
    }

    @Override
    public List<Sucesso> call() {
        final ClosingImage closingImage =
                new ClosingImage(login, atendimento.getCodAtendimento());

        final List<Sucesso> lista = new ArrayList<>();

        // Sends exactly one image per request, so a failing image affects only its own result.
        closingImage.setImagens(Collections.singletonList(imagem));

        final Call<ApiResponse> apiResponseApiCall =
                ApiEndpoints.uploadImagens(closingImage);
        // A null Call from the endpoint ends the task with null, which ImageUploadTask treats as
        // no successes.
        if (apiResponseApiCall == null) return null;

        apiResponseApiCall
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse> call,
                                       @NonNull Response<ApiResponse> response) {

                        if (response.isSuccessful() && response.body() != null) {
                            final ApiResponse apiResponse = response.body();
                            // A body without a sucesso collection adds nothing; the list then
                            // stays empty and call() returns null.
                            lista.addAll(
                                    apiResponse.getSucesso() == null
                                            ? new HashSet<>() : apiResponse.getSucesso());
                        } else {
                            RemoteLogSender.sendClosingImageWithPayload(
                                    response, closingImage, call.request().url().toString());
                        }

                        // This is written after addAll, and the volatile write makes the added
                        // entries visible to the thread polling in call().
                        done = true;
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                        RemoteLogSender.sendClosingImage(
                                Log.getStackTraceString(t), closingImage, call.request().url().toString());
                        t.printStackTrace();
                        done = true;
                    }
                });

        // Wakes once a second, so a reply that arrives just after a check is noticed up to one
        // second later.
        while (!done) {
            try {
                Thread.sleep(1000);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        // Returns null rather than an empty list to signal that no upload was confirmed.
        return lista.size() <= 0 ? null : lista;
    }

}
