/*
 * Runs the closing of a support service order for seven activity types, choosing by the runtime
 * type of the Context which getters, dialogs, card helpers and step-saving methods to call. The
 * signature flow goes from uploadSignature to showSignatureSuccess, which marks the signature step
 * and calls sendClosing. A reply that reports the order closed reaches finalizeAtendimento, and
 * any other reply or failure reaches showClosingError. The fetch methods load equipment, materials
 * and image-type lists with asynchronous Retrofit calls, store them through AtendimentoService and
 * hand them to the activity, using null or a default list when the request does not succeed.
 * Several paths cast the Context to Activity or AppCompatActivity without checking, so callers
 * have to pass an activity.
 */
package br.net.rallazo.login.fechamento.suporte;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FibraCardsControl;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligControl;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaControl;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosHelper;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraHelper;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioHelper;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneHelper;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Fechamento.ClosingRequest;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.AssinaturaRequest;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemArquivo;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.api.EquipmentEndpoints;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.tecnico.megabit.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.List;

/**
 * Holds only static methods and no fields, so all state lives in the activities that are passed in
 * as Context. Each dispatch method checks the same seven activity types in the same order and does
 * nothing type-specific for any other Context.
 */
public class SupportClosingHelper {

    /**
     * Oculta cards,finaliza atendimento exibe aviso
     */
    static void finishClosing(Context context) {
        // Package-visible entry point that delegates to finalizeAtendimento; sendClosing calls it
        // only when the server body reports the order as closed.
        finalizeAtendimento(context);
    }

    /**
     * Oculta progress dialog
     */
    static void dismissLoading(Context context) {
        // Delegates to dismissActivityDialog; fetchMateriais calls it on every callback outcome,
        // so the loading dialog closes whether or not the materials arrived.
        dismissActivityDialog(context);
    }

    /**
     * Error ao fazer o upload da imagem
     * @param context - activity pai
     */
    private static void showSignatureError(Context context) {
        // The work is wrapped in a Runnable and posted with runOnUiThread because it touches views
        // and dialogs. For each activity it shows the finish button again, closes the finishing
        // dialog, sets the signature step back to false and saves the steps. The saved state then
        // records the signature as not sent, and the finish action is available again.
        Runnable runnable = () -> {
            if (context instanceof FechSupFibraActivity) {
                FechSupFibraActivity activity = (FechSupFibraActivity) context;
                activity.getBotaoFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogoFinalizar().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            } else if (context instanceof FechSupRadioActivity) {
                FechSupRadioActivity activity = (FechSupRadioActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogoFinalizacao().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            } else if (context instanceof FechSupTelefoneActivity) {
                FechSupTelefoneActivity activity = (FechSupTelefoneActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogFinalizacao().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            } else if (context instanceof FechSupInterligActivity) {
                FechSupInterligActivity activity = (FechSupInterligActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogFinalizar().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            } else if (context instanceof FechSupLocaActivity) {
                FechSupLocaActivity activity = (FechSupLocaActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogFinalizacao().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.saveEtapas();
            } else if (context instanceof FechSupPontoUltraActivity) {
                FechSupPontoUltraActivity activity = (FechSupPontoUltraActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogFinalizacao().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.saveEtapas();
            } else if (context instanceof FechSupOutrosActivity) {
                FechSupOutrosActivity activity = (FechSupOutrosActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogoFinalizar().dismiss();
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            }
            // The alert is shown for every Context, including one that matches no branch, and it
            // is anchored to the view with id drawer in the activity's layout.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Enviar Assinatura.");
        };
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Upload da imagem na Api
     * @param context - algum dos fechamentos e suporte
     * @param imagem - assinatura final do cliente
     */
    public static void uploadSignature(Context context, Login login, Atendimento atendimento, File imagem) {
        // The upload runs 1000 milliseconds later through a Handler created on the calling thread,
        // so that thread has to have a Looper, as the Android main thread does. A Handler created
        // on a thread without one throws.
        new Handler().postDelayed(() -> {
            // The request carries the login and the order code. The image file is read and
            // Base64-encoded when the delayed task runs, not when uploadSignature is called, so
            // the file must still exist one second later.
            final AssinaturaRequest assinaturaRequest = new AssinaturaRequest(login, atendimento.getCodAtendimento());
            assinaturaRequest.setImagem(new ImagemArquivo(ImageFileUtils.encodeFileBase64(imagem), imagem.getName()));

            // A null call means no request was built. The task then returns without calling either
            // the success or the error path, so this method gives no UI feedback in that case.
            final Call<ApiResponse> call = ApiEndpoints.uploadImage(assinaturaRequest);
            if (call == null) {
                return;
            }

            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    // A reply counts as a failure unless response.isSuccessful() is true, the body exists,
                    // getSuccess() is non-null and getError() is null. A body with both a success
                    // value and an error still takes the error path.
                    if (!response.isSuccessful() || response.body() == null || response.body().getSuccess() == null || response.body().getError() != null) {
                        showSignatureError(context);
                        // The error UI is posted first. Then the failed response, the full request
                        // payload and the request URL go to remote logging.
                        RemoteLogSender.sendClosingDocumentWithPayload(response, assinaturaRequest, call.request().url().toString());
                    } else {
                        showSignatureSuccess(context, login);
                    }
                }
                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable throwable) {
                    // A transport or conversion failure is logged remotely with its stack trace
                    // and printed locally before the signature step is reset, as on an error
                    // reply.
                    RemoteLogSender.sendClosingDocument(Log.getStackTraceString(throwable), assinaturaRequest, call.request().url().toString());
                    throwable.printStackTrace();
                    showSignatureError(context);
                }
            });

        }, 1000);
    }

    /**
     * Aviso sobre o sucesso do envio da assinatura e envio dos dados do fechamento.
     * @param context - contexto da activity
     * @param login - acesso ao técnico
     */
    private static void showSignatureSuccess(Context context, Login login) {
        // For each activity the Runnable closes the finishing dialog, opens the sending dialog and
        // reads the closing data. The sending dialog has a different getter in each activity. For
        // an unmatched Context it keeps the freshly built empty DadosFechamento and still sends
        // it.
        Runnable runnable = () -> {
            DadosFechamento dadosFechamento = new DadosFechamento();
            if (context instanceof FechSupFibraActivity) {
                FechSupFibraActivity activity = (FechSupFibraActivity) context;
                activity.getDialogoFinalizar().dismiss();
                activity.getDialogoEnvioDados().show();
                dadosFechamento = activity.getDadosFechamento();
            } else if (context instanceof FechSupRadioActivity) {
                FechSupRadioActivity activity = (FechSupRadioActivity) context;
                activity.getDialogoFinalizacao().dismiss();
                activity.getDialogoEnvioDados().show();
                dadosFechamento = activity.getDadosFechamento();
            } else if (context instanceof FechSupTelefoneActivity) {
                FechSupTelefoneActivity activity = (FechSupTelefoneActivity) context;
                activity.getDialogFinalizacao().dismiss();
                activity.getDialogOs().show();
                dadosFechamento = activity.getDadosFechamento();
            } else if (context instanceof FechSupInterligActivity) {
                FechSupInterligActivity activity = (FechSupInterligActivity) context;
                activity.getDialogFinalizar().dismiss();
                activity.getDialogAssinatura().show();
                dadosFechamento = activity.getDadosFechamento();
            } else if (context instanceof FechSupLocaActivity) {
                FechSupLocaActivity activity = (FechSupLocaActivity) context;
                activity.getDialogFinalizacao().dismiss();
                activity.getDialogEnvio().show();
                dadosFechamento = activity.getDadosFechamento();
            } else if (context instanceof FechSupPontoUltraActivity) {
                FechSupPontoUltraActivity activity = (FechSupPontoUltraActivity) context;
                activity.getDialogFinalizacao().dismiss();
                activity.getDialogEnvio().show();
                dadosFechamento = activity.getDadosFechamento();
            } else if (context instanceof FechSupOutrosActivity) {
                FechSupOutrosActivity activity = (FechSupOutrosActivity) context;
                activity.getDialogoFinalizar().dismiss();
                activity.getDialogoAssinatura().show();
                dadosFechamento = activity.getDadosFechamento();
            }
            // sendClosing starts inside the UI runnable, after the sending dialog is visible. The
            // dialog opened here is the same one that finalizeAtendimento or showClosingError
            // later dismisses for that activity, for example getDialogOs for the telephone
            // activity and getDialogEnvio for the rental and PontoUltra activities.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Envio realizado com sucesso.");
            sendClosing(context, login, dadosFechamento);
        };

        // The signature step is set to true and saved on the calling thread before the UI runnable
        // is posted. If the closing send later fails, the saved steps still show the signature as
        // done.
        if (context instanceof FechSupFibraActivity) {
            FechSupFibraActivity activity = (FechSupFibraActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        } else if (context instanceof FechSupRadioActivity) {
            FechSupRadioActivity activity = (FechSupRadioActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        } else if (context instanceof FechSupTelefoneActivity) {
            FechSupTelefoneActivity activity = (FechSupTelefoneActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        } else if (context instanceof FechSupInterligActivity) {
            FechSupInterligActivity activity = (FechSupInterligActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        } else if (context instanceof FechSupLocaActivity) {
            FechSupLocaActivity activity = (FechSupLocaActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.saveEtapas();
        } else if (context instanceof FechSupPontoUltraActivity) {
            FechSupPontoUltraActivity activity = (FechSupPontoUltraActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.saveEtapas();
        } else if (context instanceof FechSupOutrosActivity) {
            FechSupOutrosActivity activity = (FechSupOutrosActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        }

        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Configura equipamentos tecnicos em dropdown
     */
    private static void applyTechnicalEquipment(Context context, PatrimonioTecnico patrimonioTecnico) {
        // Each activity receives the equipment through its own method. fetchIntegracaoSap and
        // fetchPatrimonio pass null for a failed call, a non-2xx reply, a missing body or a body
        // with an error, so these receivers get null as their no-data case. An unmatched Context
        // is ignored.
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).carregarEquipamentosTecnico(patrimonioTecnico);
        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).carregarEquipamentosAutocomplete(patrimonioTecnico);
        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).carregarEquipamentosAutocomplete(patrimonioTecnico);
        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).carregarEquipamentosAutocomplete(patrimonioTecnico);
        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).onPatrimonioCarregado(patrimonioTecnico);
        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).onPatrimonioCarregado(patrimonioTecnico);
        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).carregaEquipamentos(patrimonioTecnico);
        }
    }

    /**
     * Oculta progressDialog visivel
     * @param context - activity em exibição
     */
    private static void dismissActivityDialog(Context context) {
        // Picks the dialog each activity shows while data is loading. For FechSupOutrosActivity
        // that is the equipment dialog rather than a materials dialog. An unmatched Context
        // returns before anything is dismissed, which also keeps progressDialog from being read
        // unassigned.
        Dialog progressDialog;
        if (context instanceof FechSupFibraActivity) {
            progressDialog = ((FechSupFibraActivity) context).getDialogoMateriais();
        } else if (context instanceof FechSupRadioActivity) {
            progressDialog = ((FechSupRadioActivity) context).getDialogoSincronizacao();
        } else if (context instanceof FechSupTelefoneActivity) {
            progressDialog = ((FechSupTelefoneActivity) context).getDialogMateriais();
        } else if (context instanceof FechSupInterligActivity) {
            progressDialog = ((FechSupInterligActivity) context).getDialogMateriais();
        } else if (context instanceof FechSupLocaActivity) {
            progressDialog = ((FechSupLocaActivity) context).getDialogMateriais();
        } else if (context instanceof FechSupPontoUltraActivity) {
            progressDialog = ((FechSupPontoUltraActivity) context).getDialogMateriais();
        } else if (context instanceof FechSupOutrosActivity) {
            progressDialog = ((FechSupOutrosActivity) context).getDialogoEquipamentoSap();
        } else {
            return;
        }

        progressDialog.dismiss();
    }

    /**
     * Erros relacionados ao fechamento
     * @param context - activity em exibição
     */
    private static void showClosingError(Context context, String title, String message) {
        // Closes the sending dialog that showSignatureSuccess opened and rebuilds the final
        // preview, whose method name differs per activity, so the screen returns to its pre-send
        // state. The error is then shown for every Context.
        if (context instanceof FechSupFibraActivity) {
            FechSupFibraActivity activity = (FechSupFibraActivity) context;
            activity.getDialogoEnvioDados().dismiss();
            activity.exibirPreviewFinalizacao();
        } else if (context instanceof FechSupRadioActivity) {
            FechSupRadioActivity activity = (FechSupRadioActivity) context;
            activity.getDialogoEnvioDados().dismiss();
            activity.mostrarPreviewFinalizacao();
        } else if (context instanceof FechSupTelefoneActivity) {
            FechSupTelefoneActivity activity = (FechSupTelefoneActivity) context;
            activity.getDialogOs().dismiss();
            activity.mostrarPreviewFechamento();
        } else if (context instanceof FechSupInterligActivity) {
            FechSupInterligActivity activity = (FechSupInterligActivity) context;
            activity.getDialogAssinatura().dismiss();
            activity.mostrarPreviewFinalizacao();
        } else if (context instanceof FechSupLocaActivity) {
            FechSupLocaActivity activity = (FechSupLocaActivity) context;
            activity.getDialogEnvio().dismiss();
            activity.configurarPreviewFinal();
        } else if (context instanceof FechSupPontoUltraActivity) {
            FechSupPontoUltraActivity activity = (FechSupPontoUltraActivity) context;
            activity.getDialogEnvio().dismiss();
            activity.configurarPreviewFinal();
        } else if (context instanceof FechSupOutrosActivity) {
            FechSupOutrosActivity activity = (FechSupOutrosActivity) context;
            activity.getDialogoAssinatura().dismiss();
            activity.preencheAssinaturaPreviewEvent();
        }
        // The heading is fixed. The title and message come from the caller, and the message may be
        // null, for example when a server reply has neither an ONU authorization text nor a
        // reason, or when a throwable has no message.
        Functions.exibiErroAtendimento((AppCompatActivity) context, "Erro ao fechar atendimento", title, message);
    }

    /**
     * Finaliza atendimento e exibi aviso informativo e oculta os cards
     */
    private static void finalizeAtendimento(Context context) {
        // For each activity, hides all cards except the last argument of setCardsVisibility, which
        // is the only VISIBLE one. The fiber and radio helpers take thirteen values and the other
        // five take twelve. The order is then marked closed, the finish time is stamped, the
        // signed-order step is set and saved, and the sending dialog is chosen for dismissal.
        Dialog progressDialog;
        if (context instanceof FechSupFibraActivity) {
            FibraCardsControl.setCardsVisibility(View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE);

            FechSupFibraActivity activity = (FechSupFibraActivity) context;
            activity.getAtendimento().setFechado(true);
            // The finish time comes from DateUtils.currentMillis when the server confirms the
            // closure, not when the signature was uploaded.
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();
            progressDialog = activity.getDialogoEnvioDados();
        } else if (context instanceof FechSupRadioActivity) {
            FechSupRadioHelper.setCardsVisibility(View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.VISIBLE);

            FechSupRadioActivity activity = (FechSupRadioActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();
            progressDialog = activity.getDialogoEnvioDados();
        } else if (context instanceof FechSupTelefoneActivity) {
            FechSupTelefoneHelper.setCardsVisibility(View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.VISIBLE);

            FechSupTelefoneActivity activity = (FechSupTelefoneActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();
            progressDialog = activity.getDialogOs();
        } else if (context instanceof FechSupInterligActivity) {
            FechSupInterligControl.setCardsVisibility(
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.VISIBLE);

            FechSupInterligActivity activity = (FechSupInterligActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();
            progressDialog = activity.getDialogAssinatura();
        } else if (context instanceof FechSupLocaActivity) {
            FechSupLocaControl.setCardsVisibility(
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.VISIBLE);

            FechSupLocaActivity activity = (FechSupLocaActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.saveEtapas();
            progressDialog = activity.getDialogEnvio();
        } else if (context instanceof FechSupPontoUltraActivity) {
            FechSupPontoUltraHelper.setCardsVisibility(
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.VISIBLE);

            FechSupPontoUltraActivity activity = (FechSupPontoUltraActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.saveEtapas();
            progressDialog = activity.getDialogEnvio();
        } else if (context instanceof FechSupOutrosActivity) {
            FechSupOutrosHelper.setCardsVisibility(
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.VISIBLE);

            FechSupOutrosActivity activity = (FechSupOutrosActivity) context;
            activity.getAtendimento().setFechado(true);
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();
            progressDialog = activity.getDialogoAssinatura();
        } else {
            // An unmatched Context still gets the finished notice, but it has no dialog to
            // dismiss, so the method returns before progressDialog is used.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Atendimento Finalizado.");
            return;
        }
        // The sending dialog is dismissed before the notice appears, so the alert is not covered
        // by the dialog.
        progressDialog.dismiss();
        Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Atendimento Finalizado.");
    }

    /**
     * Envio dos dados do fechamento.
     * @param context - contexto da activity
     * @param login - acesso ao técnico
     * @param dadosFechamento - informações do fechamento
     */
    public static void sendClosing(Context context, Login login, DadosFechamento dadosFechamento) {
        // The request pairs the technician's user name and password with the closing data. When
        // sendImageRecord returns a null call, the method returns with no UI change, and any
        // dialog the caller opened stays as it is.
        ClosingRequest request = new ClosingRequest(login.getUsuario(), login.getSenha(), dadosFechamento);
        Call<ApiResponse> call = ApiEndpoints.sendImageRecord(request);
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                // Only response.isSuccessful() decides whether the body is examined. When it is false, the
                // fixed server-call message is shown.
                final boolean apiSuccess = response.isSuccessful();

                String errorTitle = "Erro ao fechar atendimento.";
                String errorMessage;
                Context activityContext;

                if (apiSuccess) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();
                        // A true isFechado is the only successful outcome. A 2xx body where it is
                        // false is handled as an error, and its fields are gathered into the
                        // message.
                        if (apiResponse.isFechado()) {
                            finishClosing(context);
                            return;
                        }

                        // The message starts as null, and only the fields present in the body are
                        // added to it.
                        errorMessage = null;

                        // além do erro principal, podemos ter erros do ONU
                        if (apiResponse.getAutorizaONU() != null) {
                            errorMessage = apiResponse.getAutorizaONU();
                        }
                        if (apiResponse.getMotivo() != null) {
                            // With autorizaONU "A" and motivo "B" the message is "A" and "B" on
                            // two lines. With only motivo "B" it is "B", and with neither it stays
                            // null.
                            errorMessage = errorMessage != null
                                    ? String.format("%s\n%s", errorMessage, apiResponse.getMotivo())
                                    : apiResponse.getMotivo();
                        }
                        // The server's error text, when present, replaces the default title and
                        // leaves the message unchanged.
                        if (apiResponse.getError() != null) {
                            errorTitle = apiResponse.getError();
                        }
                        // Every branch assigns the same context, so activityContext always equals
                        // the activity that started the send.
                        activityContext = context;
                    } else {
                        activityContext = context;
                        // A 2xx reply without a body gets a fixed message saying the server reply
                        // could not be validated.
                        errorMessage = "N\u00e3o foi possivel validar a resposta do servidor.";
                    }
                } else {
                    activityContext = context;
                    errorMessage = "Houve erro ao tentar realizar chamada ao Servidor.";
                }

                // This point is reached for every reply except a confirmed closure. The error is
                // shown first, and then the response, the request and the URL are logged remotely.
                showClosingError(activityContext, errorTitle, errorMessage);
                RemoteLogSender.sendClosingSummaryWithPayload(response, request, call.request().url().toString());
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable throwable) {
                RemoteLogSender.sendClosingSummary(Log.getStackTraceString(throwable), request, call.request().url().toString());
                throwable.printStackTrace();
                // The throwable's message becomes the error text, and it may be null.
                showClosingError(context, "Erro ao fechar atendimento.", throwable.getMessage());
            }
        });
    }

    /**
     * Chama API de integração com o SAP.
     * @param context - contexto da activity
     * @param login - acesso ao técnico
     */
    public static void fetchIntegracaoSap(Context context, Login login, Long nasid, Long sgr) {
        // The request wraps the login with nasid and sgr as given. A null call returns before any
        // callback, so applyTechnicalEquipment is not called and the activity gets no equipment
        // update.
        final Call<ApiResponse> call = EquipmentEndpoints.sendSapIntegration(new ApiRequestIntegracaoSap(login, nasid, sgr));
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                PatrimonioTecnico patrimonioTecnico = null;
                // A reply counts only when it is 2xx, has a body and carries no error. Any other
                // reply leaves patrimonioTecnico null, and null is what the activity receives.
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    final ApiResponse apiResponse = response.body();
                    // Both the equipment and the materials from the reply are stored for the
                    // login. Only the equipment list is wrapped in a new PatrimonioTecnico for the
                    // screen.
                    AtendimentoService.assignEquipamentos(login, apiResponse.getEquipamentos());
                    AtendimentoService.assignMateriais(login, apiResponse.getMaterials());
                    patrimonioTecnico = new PatrimonioTecnico(apiResponse.getEquipamentos());
                }
                applyTechnicalEquipment(context, patrimonioTecnico);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable throwable) {
                throwable.printStackTrace();
                applyTechnicalEquipment(context, null);
            }
        });
    }

    /**
     * Obtem patrimonio do técnico logado
     * @param context - contexto da activity
     * @param login - acesso ao técnico
     */
    public static void fetchPatrimonio(Context context, Login login) {
        // This endpoint returns a PatrimonioTecnico directly. On a clean reply the same object is
        // stored for the login and passed to the activity, and in all other cases null is passed.
        final Call<PatrimonioTecnico> call = EquipmentEndpoints.getPatrimonioTecnico();
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<PatrimonioTecnico>() {
            @Override
            public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                PatrimonioTecnico patrimonioTecnico = null;
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    patrimonioTecnico = response.body();
                    AtendimentoService.assignPatrimonio(login, patrimonioTecnico);
                }
                applyTechnicalEquipment(context, patrimonioTecnico);
            }

            @Override
            public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable throwable) {
                throwable.printStackTrace();
                applyTechnicalEquipment(context, null);
            }
        });
    }

    /**
     * Obtem materiais do técnico logado
     * @param context - contexto da activity
     * @param login -  acesso ao técnico
     */
    public static void fetchMateriais(Context context, Login login) {
        // Materials are only stored and never handed to the screen; the sole UI effect is closing
        // the loading dialog. A null call returns early, so that dialog is not dismissed here.
        final Call<MateriaisTecnico> call = EquipmentEndpoints.getMateriaisTecnico();
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<MateriaisTecnico>() {
            @Override
            public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {
                // The same acceptance rule as the equipment fetches applies: 2xx, a body, and no
                // error in the body.
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    final MateriaisTecnico materiaisTecnico = response.body();
                    AtendimentoService.assignMateriaisTecnico(login, materiaisTecnico);
                }
                dismissLoading(context);
            }

            @Override
            public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable throwable) {
                throwable.printStackTrace();
                dismissLoading(context);
            }
        });
    }

    /**
     * Obtem os tipos de imagens e configura no dropdown
     * @param context - contexto de alguma das activitys de suporte e fechamento.
     * @param login - acesso ao técnico
     */
    public static void fetchImageTypes(Context context, Login login) {
        // The prefix list fetched for the login becomes the image-type choices. A null call
        // returns without setting any list.
        final Call<List<String>> call = ApiEndpoints.getTecnicoPrefixes(login);
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {
                // A non-2xx reply, a missing body or an empty list falls back to
                // Functions.getTiposImagensPadroes, so a single server entry is used as is while
                // zero entries switch to the default list.
                if (!response.isSuccessful() || response.body() == null || response.body().size() <= 0) {
                    applyImageTypes(context, Functions.getTiposImagensPadroes());
                } else {
                    applyImageTypes(context, response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable throwable) {
                throwable.printStackTrace();
                // A transport failure uses the same default list as an unusable reply, so the
                // activity receives either the server list or the default one.
                applyImageTypes(context, Functions.getTiposImagensPadroes());
            }
        });
    }

    /**
     * Define os types de imagens para a imagem do dropdown
     * @param context - contexto de alguma das activity de fechamento e suporte
     * @param tipos - lista de tipos de imagens
     */
    private static void applyImageTypes(Context context, List<String> tipos) {
        // Each activity names its setter for the image types differently. An unmatched Context is
        // ignored, and the list is passed on as it arrived.
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).setTiposImagensPadroes(tipos);
        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).setTiposImagemPadrao(tipos);
        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).setTiposImagensPadrao(tipos);
        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).setTiposImagens(tipos);
        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).setTiposImagensPadroes(tipos);
        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).setTiposImagensPadroes(tipos);
        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).setTiposImagens(tipos);
        }
    }
}
