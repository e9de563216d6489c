/*
 * Runs the closing steps for the four migration closing screens (fibra, rádio, telefonia and
 * outros). The Context passed in is checked with instanceof against each screen class, and the
 * matching screen's own getters and methods are called. The signature path goes enviarAssinatura,
 * then after a 1 s delay the upload, then sucessoEnvio, which calls fecharAtendimento; the
 * server's verdict ends in finalizarAtendimento or exibirErroFechamento. The load methods fetch
 * patrimônio, SAP equipment, materiais and image types asynchronously, store what they get through
 * AtendimentoService, and hand the result back to the screen. No state is held here: every flag,
 * dialog and step record lives on the activity, and the context is cast to Activity, so it must be
 * one.
 */
package br.net.rallazo.migracao.fechamento;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraVisibility;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosPreviewHelper;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioPreviewHelper;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefonePreviewHelper;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Fechamento.ClosingRequest;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.AssinaturaRequest;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemArquivo;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.Util.Fechamento.ImageUploadTask;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.api.EquipmentEndpoints;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.tecnico.megabit.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.List;

public class FechamentoMigracao {

    /**
     * Package-private entry point reached from fecharAtendimento once the server reports the
     * service closed; it delegates to finalizarAtendimento.
     */
    static void concluirAtendimento(Context context) {
        finalizarAtendimento(context);
    }

    /**
     * Package-private wrapper that closes whichever loading dialog the screen owns; used after the
     * SAP load succeeds and after every outcome of the materials load.
     */
    static void ocultarCarregamento(Context context) {
        fecharDialogoCarregamento(context);
    }

    /**
     * Puts the screen back into a state where the signature can be retried: it shows the finish
     * button again, closes the sending dialog, sets the signature step back to false and persists
     * the steps. The work is posted with runOnUiThread, so the view changes run on the main thread
     * from whichever thread calls this.
     */
    private static void falharEnvioAssinatura(Context context) {
        Runnable runnable = () -> {
            if (context instanceof FechMigraFibraActivity) {
                FechMigraFibraActivity activity = (FechMigraFibraActivity) context;
                activity.getBotaoFinalizar().setVisibility(View.VISIBLE);
                activity.getDialogFinalizar().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            }
            if (context instanceof FechMigraRadioActivity) {
                FechMigraRadioActivity activity = (FechMigraRadioActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogFinalizar().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            }
            if (context instanceof FechMigraTelefoneActivity) {
                FechMigraTelefoneActivity activity = (FechMigraTelefoneActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogEnviarAssinatura().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.saveEtapas();
            }
            if (context instanceof FechMigraOutrosActivity) {
                FechMigraOutrosActivity activity = (FechMigraOutrosActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogFinalizar().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            }
            // Shown for every screen type. The drawer view is looked up on the context cast to
            // Activity, so a context that is not an Activity fails here.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Enviar Assinatura.");
        };
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Builds an AssinaturaRequest for the login and service code, adds the file as a Base64 image
     * under its own file name, and uploads it. The whole job waits 1000 ms on a Handler created on
     * the calling thread, so that thread needs a Looper. The upload only counts as a success when
     * the HTTP call succeeded, a body came back, success is set and error is null. Any other
     * outcome goes to falharEnvioAssinatura and is logged remotely.
     */
    public static void enviarAssinatura(Context context,Login login, Atendimento atendimento, File file) {
        new Handler().postDelayed(() -> {
            AssinaturaRequest request = new AssinaturaRequest(login, atendimento.getCodAtendimento());
            // The file is read and encoded inside the delayed runnable, not at call time, so the
            // file must still exist 1 s later.
            ImagemArquivo imagemArquivo = new ImagemArquivo(ImageFileUtils.encodeFileBase64(file), file.getName());
            request.addImagem(imagemArquivo);

            Call<ApiResponse> apiCall = ApiEndpoints.uploadImage(request);
            // When ApiEndpoints gives no call, nothing is sent and neither callback runs, so
            // nothing here touches the screen's dialogs.
            if (apiCall == null) { return; }
            apiCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResponse resultado = response.body();
                        // Both fields are checked: a body with success set and an error also
                        // present is treated as a failure.
                        if (resultado.getSuccess() != null && resultado.getError() == null) {
                            sucessoEnvio(context,login);
                            return;
                        }
                    }

                    // The screen is restored first, then the response, the request payload and the
                    // call URL are sent to the remote log.
                    falharEnvioAssinatura(context);
                    RemoteLogSender.sendClosingDocumentWithPayload(response,request,call.request().url().toString());
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable error) {

                    // A transport failure logs the stack trace along with the request and URL,
                    // then takes the same UI recovery path as a rejected response.
                    RemoteLogSender.sendClosingDocument(Log.getStackTraceString(error),request,call.request().url().toString());
                    error.printStackTrace();
                    falharEnvioAssinatura(context);
                }
            });
        }, 1000);
    }

    /**
     * Marks the signature step done and saves the steps on the calling thread. It then posts a UI
     * runnable that, for the matching screen, closes the signature dialog, opens that screen's
     * closing-progress dialog and reads its DadosFechamento. Last, it calls fecharAtendimento with
     * that data. If the context matches no screen, a fresh empty DadosFechamento is sent.
     */
    private static void sucessoEnvio(Context context,Login login) {
        Runnable runnable = () -> {
            DadosFechamento dadosFechamento = new DadosFechamento();
            if (context instanceof FechMigraFibraActivity) {
                FechMigraFibraActivity activity = (FechMigraFibraActivity) context;
                activity.getDialogFinalizar().dismiss();
                activity.getDialogEnvio().show();
                dadosFechamento = activity.getDadosFechamento();
            }
            if (context instanceof FechMigraRadioActivity) {
                FechMigraRadioActivity activity = (FechMigraRadioActivity) context;
                activity.getDialogFinalizar().dismiss();
                activity.getDialogConsulta().show();
                dadosFechamento = activity.getDadosFechamentoAtual();
            }
            if (context instanceof FechMigraTelefoneActivity) {
                FechMigraTelefoneActivity activity = (FechMigraTelefoneActivity) context;
                activity.getDialogEnviarAssinatura().dismiss();
                activity.getDialogFecharAtendimento().show();
                dadosFechamento = activity.getDadosFechamento();
            }
            if (context instanceof FechMigraOutrosActivity) {
                FechMigraOutrosActivity activity = (FechMigraOutrosActivity) context;
                activity.getDialogFinalizar().dismiss();
                activity.getDialogAssinatura().show();
                dadosFechamento = activity.getDadosFechamento();
            }
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Envio realizado com sucesso.");
            // fecharAtendimento is started from inside the UI runnable, so the closing request is
            // only enqueued after the progress dialog is shown.
            fecharAtendimento(context,login,dadosFechamento);
        };
        // The step state is persisted before the runnable is posted, so the signature is saved as
        // done even before the dialogs change.
        if (context instanceof FechMigraFibraActivity) {
            FechMigraFibraActivity activity = (FechMigraFibraActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        }
        if (context instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity activity = (FechMigraRadioActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        }
        if (context instanceof FechMigraTelefoneActivity) {
            FechMigraTelefoneActivity activity = (FechMigraTelefoneActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.saveEtapas();
        }
        if (context instanceof FechMigraOutrosActivity) {
            FechMigraOutrosActivity activity = (FechMigraOutrosActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        }
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Uploading is delegated entirely to ImageUploadTask; this only builds it and starts it with
     * execute().
     */
    public static void enviarImagens(Context context, Login login, Atendimento atendimento, List<ImagemFechamento> listaImagens) {
        new ImageUploadTask(context,login,atendimento,listaImagens).execute();
    }

    /**
     * Each screen takes loaded equipment through a differently named method, so this picks the
     * right one. patrimonioTecnico is null whenever a load failed or the server returned an error,
     * and it is passed through unchanged.
     */
    private static void aplicarPatrimonio(Context context, PatrimonioTecnico patrimonioTecnico) {
        if (context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).carregarEquipamentosTecnico(patrimonioTecnico);
        }
        if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).carregarEquipamentosAutoComplete(patrimonioTecnico);
        }
        if (context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).onPatrimonioCarregado(patrimonioTecnico);
        }
        if (context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).carregarEquipamentosAutoComplete(patrimonioTecnico);
        }
    }

    /**
     * Each screen names its loading dialog differently (carregamento, materiais, carregando
     * materiais, material), and only the one matching the context is dismissed.
     */
    private static void fecharDialogoCarregamento(Context context) {
        if (context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).getDialogCarregamento().dismiss();
        }
        if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).getDialogMateriais().dismiss();
        }
        if (context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).getDialogCarregandoMateriais().dismiss();
        }
        if (context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).getDialogMaterial().dismiss();
        }
    }

    /**
     * Takes the screen back to its final preview after a failed close. It dismisses the
     * closing-progress dialog, re-opens the preview, then shows an error dialog headed "Erro ao
     * fechar atendimento" with the given primary and secondary messages. The context is cast to
     * AppCompatActivity for that dialog.
     */
    private static void exibirErroFechamento(Context context,String mensagemPrincipal, String mensagemSecundaria) {
        if (context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).getDialogEnvio().dismiss();
            ((FechMigraFibraActivity) context).exibirPreviewFinal();
        }
        if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).getDialogConsulta().dismiss();
            ((FechMigraRadioActivity) context).mostrarPreviewFechamento();
        }
        if (context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).getDialogFecharAtendimento().dismiss();
            ((FechMigraTelefoneActivity) context).showPreview();
        }
        if (context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).getDialogAssinatura().dismiss();
            ((FechMigraOutrosActivity) context).prepararPreviewFinalizacao();
        }
        Functions.exibiErroAtendimento((AppCompatActivity) context, "Erro ao fechar atendimento", mensagemPrincipal, mensagemSecundaria);
    }

    /**
     * Applies a successful close to the matching screen. Every card is hidden except the last
     * argument position, which stays visible; fibra and rádio take 13 flags, telefonia and outros
     * take 12. The service is marked closed and the OS signed, the finish time is recorded in
     * epoch millis, the steps are persisted and the progress dialog is dismissed. A confirmation
     * message is then shown.
     */
    private static void finalizarAtendimento(Context context) {
        if (context instanceof FechMigraFibraActivity) {
            FechMigraFibraVisibility.applyCardsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            FechMigraFibraActivity activity = (FechMigraFibraActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();
            // On the fibra screen the steps are saved before the finish time is set, while the
            // other three screens set the time first.
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getDialogEnvio().dismiss();
        }
        if (context instanceof FechMigraRadioActivity) {
            FechMigraRadioPreviewHelper.applyCardVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            FechMigraRadioActivity activity = (FechMigraRadioActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();
            activity.getDialogConsulta().dismiss();
        }
        if (context instanceof FechMigraTelefoneActivity) {
            FechMigraTelefonePreviewHelper.applyCardVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            FechMigraTelefoneActivity activity = (FechMigraTelefoneActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.saveEtapas();
            activity.getDialogFecharAtendimento().dismiss();
        }
        if (context instanceof FechMigraOutrosActivity) {
            FechMigraOutrosPreviewHelper.applyCardVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            FechMigraOutrosActivity activity = (FechMigraOutrosActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();
            activity.getDialogAssinatura().dismiss();
        }
        Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Atendimento Finalizado.");
    }

    /**
     * Sends a ClosingRequest built from the login's user, password and the closing data. When the
     * body reports isFechado, the screen is finished and the method returns early, so that path is
     * never logged remotely. A body that is not closed produces an error whose title is the
     * server's error text, or a default, and whose detail is built from autorizaONU and motivo. A
     * missing body or a failed HTTP status each produce a fixed message.
     */
    public static void fecharAtendimento(Context context, Login login, DadosFechamento dadosFechamento) {
        ClosingRequest request = new ClosingRequest(login.getUsuario(), login.getSenha(), dadosFechamento);
        Call<ApiResponse> apiCall = ApiEndpoints.sendImageRecord(request);
        // A null call means nothing is sent and the progress dialog opened by sucessoEnvio is left
        // as it is.
        if (apiCall == null) { return; }
        apiCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse resultado = response.body();
                        if (resultado.isFechado()) {
                            concluirAtendimento(context);
                            return;
                        } else {
                            // The detail joins both server fields with a newline. For example,
                            // autorizaONU "A" and motivo "B" give "A\nB"; motivo "B" alone gives
                            // "B"; if neither is present the detail stays null.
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
                            String titulo = "Erro ao fechar atendimento.";
                            if (resultado.getError() != null) {
                                titulo = resultado.getError();
                            }
                            exibirErroFechamento(context,titulo, mensagem);
                        }
                    } else {
                        exibirErroFechamento(context,"Erro ao fechar atendimento.", "Não foi possivel validar a resposta do servidor.");
                    }
                } else {
                    exibirErroFechamento(context,"Erro ao fechar atendimento.", "Houve erro ao tentar realizar chamada ao Servidor.");
                }
                // Only reached by the not-closed, empty-body and HTTP-error paths, because the
                // closed path returns before this line.
                RemoteLogSender.sendClosingSummaryWithPayload(response,request,call.request().url().toString());
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable error) {

                RemoteLogSender.sendClosingSummary(Log.getStackTraceString(error),request,call.request().url().toString());
                error.printStackTrace();
                // error.getMessage() can be null, in which case the error dialog gets a null
                // secondary message.
                exibirErroFechamento(context,"Erro ao fechar atendimento.", error.getMessage());
            }
        });
    }

    /**
     * Requests SAP integration data for a branch and item family. When the body has no error, it
     * stores the equipment and materials for the login through AtendimentoService and builds a
     * PatrimonioTecnico from the equipment list. Any other response leaves patrimonioTecnico null.
     */
    public static void carregarEquipamentosSap(Context context, Login login, Long idFilial, Long idItemFamilia) {
        ApiRequestIntegracaoSap request = new ApiRequestIntegracaoSap(login, idFilial, idItemFamilia);
        request.setIdFilial(idFilial);
        Call<ApiResponse> apiCall = EquipmentEndpoints.sendSapIntegration(request);
        if (apiCall == null) { return; }
        apiCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                PatrimonioTecnico patrimonioTecnico = null;

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getError() == null) {
                        ApiResponse apiResponse = response.body();
                        AtendimentoService.assignEquipamentos(login, apiResponse.getEquipamentos());
                        AtendimentoService.assignMateriais(login, apiResponse.getMaterials());
                        patrimonioTecnico = new PatrimonioTecnico(apiResponse.getEquipamentos());
                    }
                }
                // The screen receives the equipment, or null, before its loading dialog is closed.
                aplicarPatrimonio(context, patrimonioTecnico);
                ocultarCarregamento(context);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable error) {
                error.printStackTrace();
                // On a transport failure the screen is handed null, and only aplicarPatrimonio
                // runs.
                aplicarPatrimonio(context, null);
            }
        });
    }

    /**
     * Fetches the technician's patrimônio. When the body has no error, the response object itself
     * is stored for the login and passed to the screen; otherwise null is passed. login is used
     * only for storing.
     */
    public static void carregarPatrimonio(Context context, Login login) {
        Call<PatrimonioTecnico> apiCall = EquipmentEndpoints.getPatrimonioTecnico();
        if (apiCall == null) { return; }
        apiCall.enqueue(new Callback<PatrimonioTecnico>() {
            @Override
            public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                PatrimonioTecnico patrimonioTecnico = null;

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getError() == null) {
                        patrimonioTecnico = response.body();
                        AtendimentoService.assignPatrimonio(login,patrimonioTecnico);
                    }
                }
                aplicarPatrimonio(context, patrimonioTecnico);
            }

            @Override
            public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable error) {
                error.printStackTrace();
                aplicarPatrimonio(context, null);
            }
        });
    }

    /**
     * Fetches the technician's materials and stores them for the login when the body has no error.
     * The loading dialog is closed on success, on error and on transport failure alike.
     */
    public static void carregarMateriais(Context context, Login login) {
        Call<MateriaisTecnico> apiCall = EquipmentEndpoints.getMateriaisTecnico();
        if (apiCall == null) { return; }
        apiCall.enqueue(new Callback<MateriaisTecnico>() {
            @Override
            public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getError() == null) {
                        MateriaisTecnico materiaisTecnico = response.body();
                        AtendimentoService.assignMateriaisTecnico(login, materiaisTecnico);
                    }
                }
                ocultarCarregamento(context);
            }

            @Override
            public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable error) {
                error.printStackTrace();
                ocultarCarregamento(context);
            }
        });
    }

    /**
     * Fetches the image-type prefixes for the technician. A non-empty list is applied as is; an
     * empty list, a missing body, an HTTP error or a transport failure all fall back to
     * Functions.getTiposImagensPadroes(). So once a call is enqueued, the screen always receives
     * some list.
     */
    public static void carregarTiposImagens(Context context, Login login) {
        Call<List<String>> apiCall = ApiEndpoints.getTecnicoPrefixes(login);
        if (apiCall == null) { return; }
        apiCall.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<String> listaTipos = response.body();
                    // An empty list counts as no answer: for example [] leads to the defaults,
                    // just as a failure does.
                    if (listaTipos.size() > 0) {
                        aplicarTiposImagens(context,listaTipos);
                        return;
                    }
                }
                aplicarTiposImagens(context,Functions.getTiposImagensPadroes());
            }

            @Override
            public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable error) {
                error.printStackTrace();
                aplicarTiposImagens(context,Functions.getTiposImagensPadroes());
            }
        });
    }

    /**
     * Hands the image types to the matching screen; fibra and outros use setTiposImagens, while
     * rádio and telefonia use setTiposImagensPadrao.
     */
    private static void aplicarTiposImagens(Context context,List<String> listaTipos) {
        if (context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).setTiposImagens(listaTipos);
        }
        if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).setTiposImagensPadrao(listaTipos);
        }
        if (context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).setTiposImagensPadrao(listaTipos);
        }
        if (context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).setTiposImagens(listaTipos);
        }
    }
}
