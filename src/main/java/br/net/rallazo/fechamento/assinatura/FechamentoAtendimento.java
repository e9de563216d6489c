/*
 * Closes a service call in two steps: it uploads the signature image, then sends the closing data,
 * and reports each outcome back to the calling screen. enviarAssinatura waits one second, uploads
 * the Base64-encoded file, and only on an accepted reply calls sucessoEnvioAssinatura, which
 * starts fecharAtendimento. fecharAtendimento either marks the call finished or shows the server's
 * reasons. The caller must pass an Activity, since every UI path casts the context to one. Step
 * flags and dialogs are updated only when it is a FechRetiradaActivity, which also keeps the
 * persisted step state through salvarEtapas.
 */
package br.net.rallazo.fechamento.assinatura;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaPreviewHelper;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Fechamento.ClosingRequest;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.AssinaturaRequest;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemArquivo;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Fechamento.ImageUploadTask;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.RelogioServidor;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.tecnico.megabit.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.List;

public class FechamentoAtendimento
{
    /**
     * Entry point for a closing that the server has confirmed; it delegates to
     * marcarAtendimentoFinalizado.
     */
    static void atendimentoFinalizado(Context context) {
        marcarAtendimentoFinalizado(context);
    }

    /**
     * Entry point for a failed signature upload; it delegates to exibirErroEnvioAssinatura.
     */
    static void falhaEnvioAssinatura(Context context) {
        exibirErroEnvioAssinatura(context);
    }

    /**
     * Posts to the UI thread because it is called from network callbacks.
     */
    private static void exibirErroEnvioAssinatura(Context context)
    {
        Runnable runnable = () ->
        {
            // Shows the signature view again, closes the sending dialog and clears the signature
            // step so the user can retry, then saves the steps.
            if (context instanceof FechRetiradaActivity)
            {
                FechRetiradaActivity activity = (FechRetiradaActivity) context;
                activity.getViewAssinatura().setVisibility(View.VISIBLE);

                activity.getDialogEnvioAssinatura().dismiss();

                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            }

            // Runs for any Activity, so a plain Activity still gets the error message.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Enviar Assinatura.");
        };

        ((Activity) context).runOnUiThread(runnable);
    }

    // Assinatura
    public static void enviarAssinatura(Context context, Login login, Atendimento atendimento, File file)
    {
        // The no-argument Handler binds to the calling thread's Looper, so the caller must run on
        // a Looper thread such as the main thread; the upload starts after 1000 ms.
        new Handler().postDelayed(() ->
        {
            //Envia o arquivo de assinatura ao servidor
            AssinaturaRequest assinaturaRequest = new AssinaturaRequest(login, atendimento.getCodAtendimento());
            // The whole file is read into memory as Base64 and sent under its file name.
            assinaturaRequest.addImagem(new ImagemArquivo(ImageFileUtils.encodeFileBase64(file), file.getName()));

            Call<ApiResponse> call = ApiEndpoints.uploadImage(assinaturaRequest);
            // A null call ends the method here, so no callback runs and the dialogs keep their
            // current state.
            if (call == null) {
                return;
            }

            call.enqueue(new Callback<ApiResponse>()
            {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> callResponse) {
                    if (callResponse.isSuccessful() && callResponse.body() != null) {
                        ApiResponse response = callResponse.body();
                        // A reply counts as accepted only when HTTP succeeded, the body is
                        // present, success is set and error is absent; any other case falls
                        // through to the failure path.
                        if (response.getSuccess() != null && response.getError() == null) {
                            sucessoEnvioAssinatura(context, login);
                            return;
                        }
                    }

                    // The failure is shown first, and then the response and request are sent to
                    // the remote log together with the request URL.
                    falhaEnvioAssinatura(context);
                    RemoteLogSender.sendClosingDocumentWithPayload(callResponse, assinaturaRequest, call.request().url().toString());
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable throwable) {
                    // Network or parsing failures log the stack trace remotely with the request
                    // payload before the UI error is shown.
                    RemoteLogSender.sendClosingDocument(Log.getStackTraceString(throwable), assinaturaRequest, call.request().url().toString());
                    throwable.printStackTrace();
                    falhaEnvioAssinatura(context);
                }
            });
        }, 1000);
    }

    /**
     * Marks the signature step done and saves it on the calling thread before the UI work is
     * posted, so the flag is stored even before the closing request is sent.
     */
    private static void sucessoEnvioAssinatura(Context context, Login login) {
        Runnable runnable = () ->
        {
            // Any other Activity closes with an empty DadosFechamento, because only
            // FechRetiradaActivity supplies real data.
            DadosFechamento dadosFechamento = new DadosFechamento();

            if (context instanceof FechRetiradaActivity)
            {
                FechRetiradaActivity activity = (FechRetiradaActivity) context;
                activity.getDialogEnvioAssinatura().dismiss();
                activity.getDialogFechamento().show();

                // The closing dialog is shown before the request is sent; fecharAtendimento's
                // outcome dismisses it later.
                dadosFechamento = activity.getDadosFechamento();
            }

            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Envio realizado com sucesso.");

            //Envia os dados para fechar o atendimento
            fecharAtendimento(context, login, dadosFechamento);
        };

        if (context instanceof FechRetiradaActivity)
        {
            FechRetiradaActivity activity = (FechRetiradaActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        }

        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Delegates image uploading to ImageUploadTask and does not wait for it here.
     */
    public static void enviarImagens(Context context, Login login, Atendimento atendimento, List<ImagemFechamento> imagens)
    {
        ImageUploadTask imageUploadTask = new ImageUploadTask(context, login, atendimento, imagens);
        imageUploadTask.execute();
    }

    /**
     * Dismisses the closing dialog and lets the activity react before the shared error display;
     * the cast to AppCompatActivity requires that subtype.
     */
    private static void exibirErroFechamento(Context context, String title, String message) {
        if (context instanceof FechRetiradaActivity) {
            FechRetiradaActivity activity = (FechRetiradaActivity) context;
            activity.getDialogFechamento().dismiss();
            activity.onErroFechamento();
        }

        Functions.exibiErroAtendimento((AppCompatActivity) context, "Erro ao fechar atendimento", title, message);
    }

    /**
     * Hides the first six preview cards and shows the seventh, then records the closing on the
     * activity's models.
     */
    private static void marcarAtendimentoFinalizado(Context context)
    {
        if (context instanceof FechRetiradaActivity)
        {
            FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);

            FechRetiradaActivity activity = (FechRetiradaActivity) context;
            activity.getAtendimento().setFechado(true);
            // The finish time comes from RelogioServidor, not from the device clock.
            activity.getRegistroAtividade().setFinalizarAtividade(RelogioServidor.getDataHoraAtual());

            // Steps are saved before the dialog is dismissed, so the closed state persists even if
            // the screen goes away.
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();

            activity.getDialogFechamento().dismiss();
        }

        Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Atendimento Finalizado.");
    }

    public static void fecharAtendimento(Context context, Login login, DadosFechamento dadosFechamento)
    {
        // The request carries the technician's user name and password together with the closing
        // data.
        ClosingRequest closingRequest = new ClosingRequest(
                login.getUsuario(),
                login.getSenha(),
                dadosFechamento
        );

        Call<ApiResponse> call = ApiEndpoints.sendImageRecord(closingRequest);
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<ApiResponse>()
        {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> callResponse)
            {
                String title = "Erro ao fechar atendimento.";
                String message = null;

                // The title defaults to the generic text, and message is chosen case by case. An
                // HTTP error and an empty body each get a fixed message, while an accepted but not
                // closed reply builds one from its fields.
                if (callResponse.isSuccessful())
                {
                    if (callResponse.body() != null)
                    {
                        ApiResponse response = callResponse.body();
                        // isFechado is the only success signal here, and it returns before any
                        // error display or remote log.
                        if (response.isFechado())
                        {
                            atendimentoFinalizado(context);
                            return;
                        }
                        else
                        {
                            // The ONU authorization text and the reason are joined by a newline,
                            // for example A and B give "A\nB"; only B gives "B", and neither
                            // leaves message null.
                            if (response.getAutorizaONU() != null) {
                                message = response.getAutorizaONU();
                            }

                            if (response.getMotivo() != null) {
                                if (message != null) {
                                    message = String.format("%s\n%s", message, response.getMotivo());
                                } else {
                                    message = response.getMotivo();
                                }
                            }

                            // The server's error text replaces the generic title, not the message.
                            if (response.getError() != null) {
                                title = response.getError();
                            }
                        }
                    }
                    else message = "N\u00e3o foi possivel validar a resposta do servidor.";
                }
                else message = "Houve erro ao tentar realizar chamada ao Servidor.";

                // Every non-closing response reaches this point, so it both shows the error and
                // logs the response with its payload.
                exibirErroFechamento(context, title, message);
                RemoteLogSender.sendClosingSummaryWithPayload(callResponse, closingRequest, call.request().url().toString());
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable throwable) {
                RemoteLogSender.sendClosingSummary(Log.getStackTraceString(throwable), closingRequest, call.request().url().toString());
                throwable.printStackTrace();
                // The exception message becomes the dialog text and may be null.
                exibirErroFechamento(context, "Erro ao fechar atendimento.", throwable.getMessage());
            }
        });
    }

    /**
     * Loads the technician's image type prefixes and falls back to the default list whenever the
     * server gives none.
     */
    public static void carregarTiposImagens(Context context, Login login)
    {
        Call<List<String>> call = ApiEndpoints.getTecnicoPrefixes(login);
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<List<String>>()
        {
            @Override
            public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> callResponse) {
                if (callResponse.isSuccessful() && callResponse.body() != null) {
                    List<String> prefixes = callResponse.body();
                    // An empty list is treated like a failure, so the screen always receives a
                    // non-empty server list or the defaults.
                    if (prefixes.size() > 0) {
                        exibirTiposImagens(context, prefixes);
                        return;
                    }
                }

                exibirTiposImagens(context, Functions.getTiposImagensPadroes());
            }

            @Override
            public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable throwable) {
                throwable.printStackTrace();
                exibirTiposImagens(context, Functions.getTiposImagensPadroes());
            }
        });
    }

    /**
     * Only a FechRetiradaActivity receives the types, and other contexts ignore them.
     */
    private static void exibirTiposImagens(Context context, List<String> tiposImagens)
    {
        if (context instanceof FechRetiradaActivity)
        {
            FechRetiradaActivity activity = (FechRetiradaActivity) context;
            activity.setTiposImagens(tiposImagens);
        }
    }
}
