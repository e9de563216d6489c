/*
 * Drives the last stages of closing an installation service order for seven closing activities:
 * signature upload, closing submission, and loading of equipment, materials and image types from
 * the server. Each network step is an asynchronous Retrofit call. Its callback routes the result
 * back by testing the Context against each activity class with instanceof, then calling that
 * activity's own dialogs, getters and step-saving method. The signature path is ordered:
 * sendSignature waits one second and uploads the image. On success, prosseguirAposAssinatura
 * records the signature step, shows a sending dialog and calls enviarFechamento. Its outcome
 * either concludes the service or restores the screen for another try. Several helpers cast the
 * Context to Activity or AppCompatActivity, so callers must pass the activity itself.
 */
package br.net.rallazo.fechamento.atendimento;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraViews;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligViewUpdater;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaViewUpdater;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosVisibility;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraViews;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioViews;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneVisibility;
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
import br.net.rallazo.Util.Fechamento.ImageUploadTask;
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
 * Holds no fields and keeps no state between calls; all progress is kept in the calling activity's
 * step object, reached through getEtapas, and saved by that activity's own save method.
 */
public class FechamentoHelper {

    /***
     * Assinatura e Finalizar Atendimento
     ***/
    public static void sendSignature(Context context, final Login login, final Atendimento atendimento, File assinaturaFile){

        // A Handler built without a Looper binds to the calling thread's Looper, so sendSignature
        // must be called on a thread that has one. The upload then starts about 1000 ms after the
        // call, on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // The signature file is read and Base64-encoded inside the delayed runnable,
                // together with its file name, so the file must still exist when the runnable runs
                // rather than only when sendSignature is called.
                final AssinaturaRequest assinaturaRequest = new AssinaturaRequest(login, atendimento.getCodAtendimento());
                assinaturaRequest.setArquivo(new ImagemArquivo(ImageFileUtils.encodeFileBase64(assinaturaFile), assinaturaFile.getName()));

                // When no call can be built, the method ends here, so neither restaurarAposFalhaAssinatura nor prosseguirAposAssinatura runs.
                final Call<ApiResponse> request = ApiEndpoints.uploadImage(assinaturaRequest);

                if( request == null ){
                    return;
                }

                // enqueue returns at once; exactly one of onResponse or onFailure later decides
                // between continuing the closing and restoring the screen.
                request.enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                        // Stays false unless every acceptance check below passes, so one flag
                        // sends all rejected shapes (HTTP error, empty body, missing success
                        // field, error present) to the same restore path.
                        boolean success = false;
                        // The signature counts as sent only when the HTTP status is successful,
                        // the body is present, getSuccess is non-null and getError is null. Every
                        // other response goes to restaurarAposFalhaAssinatura and is logged.
                        if( response.isSuccessful() && response.body() != null ){
                            ApiResponse apiResponse = response.body();
                            if( apiResponse.getSuccess() != null && apiResponse.getError() == null ){
                                // Assinatura enviada
                                success = true;
                                // Only after the signature is accepted does the flow move on to
                                // sending the closing data, through prosseguirAposAssinatura and then enviarFechamento.
                                FechamentoHelper.prosseguirAposAssinatura(context, login);
                            }
                        }

                        // The log carries the raw response, the request that was sent (including
                        // the encoded image) and the URL that was called, so the rejected exchange
                        // can be inspected remotely.
                        if( !success ){
                            FechamentoHelper.restaurarAposFalhaAssinatura(context);
                            // Envia Log
                            RemoteLogSender.sendClosingDocumentWithPayload(response, assinaturaRequest, call.request().url().toString());
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                        // Covers the case where no HTTP response arrived at all, such as a network
                        // or parsing failure; the stack trace, request and URL are logged before
                        // the screen is restored.
                        RemoteLogSender.sendClosingDocument(
                                Log.getStackTraceString(t),
                                assinaturaRequest,
                                call.request().url().toString()
                        );
                        t.printStackTrace();

                        // Restoring after logging lets the user press the finish button again and
                        // repeat the whole sendSignature call.
                        FechamentoHelper.restaurarAposFalhaAssinatura(context);
                    }
                });

            }
        }, 1000);

    }
    /**
     * Undoes the finishing state so the signature can be sent again: the finish button is shown
     * again, the confirmation dialog is dismissed, and the signature step is set back to false and
     * saved. The work is posted with runOnUiThread because it touches views, and the cast to
     * Activity happens before any branch is tested.
     */
    private static void restaurarAposFalhaAssinatura(Context context){

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each branch does the same four steps with that activity's own names;
                // FechInstLocaActivity saves with persistirEtapas and FechInstPontoUltraActivity
                // with saveEtapas instead of salvarEtapas.
                if(context instanceof FechInstFibraActivity){
                    ((FechInstFibraActivity)context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                    ((FechInstFibraActivity)context).getDialogFinalizacao().dismiss();
                    ((FechInstFibraActivity)context).getEtapas().setAssinatura(false);
                    ((FechInstFibraActivity)context).salvarEtapas();
                }
                else if(context instanceof FechInstRadioActivity){
                    ((FechInstRadioActivity)context).getFinalizarAtendimentoButton().setVisibility(View.VISIBLE);
                    ((FechInstRadioActivity)context).getDialogConfirmacao().dismiss();
                    ((FechInstRadioActivity)context).getEtapas().setAssinatura(false);
                    ((FechInstRadioActivity)context).salvarEtapas();
                }
                else if(context instanceof FechInstTelefoneActivity){
                    ((FechInstTelefoneActivity)context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                    ((FechInstTelefoneActivity)context).getDialogFinalizar().dismiss();
                    ((FechInstTelefoneActivity)context).getEtapas().setAssinatura(false);
                    ((FechInstTelefoneActivity)context).salvarEtapas();
                }
                else if(context instanceof FechInstInterligActivity){
                    ((FechInstInterligActivity)context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                    ((FechInstInterligActivity)context).getDialogFinalizar().dismiss();
                    ((FechInstInterligActivity)context).getEtapas().setAssinatura(false);
                    ((FechInstInterligActivity)context).salvarEtapas();

                }
                else if(context instanceof FechInstLocaActivity){
                    ((FechInstLocaActivity)context).getBotaoFinalizarAtendimento().setVisibility(View.VISIBLE);
                    ((FechInstLocaActivity)context).getDialogFinalizar().dismiss();
                    ((FechInstLocaActivity)context).getEtapas().setAssinatura(false);
                    ((FechInstLocaActivity)context).persistirEtapas();
                }
                else if (context instanceof FechInstPontoUltraActivity){
                    // Cast once into a local so the four calls below read the same activity
                    // without repeating the cast.
                    FechInstPontoUltraActivity ultraActivity = (FechInstPontoUltraActivity) context;

                    ultraActivity.getFinalizarAtendimento().setVisibility(View.VISIBLE);

                    ultraActivity.getFinalizingDialog().dismiss();

                    ultraActivity.getEtapas().setAssinatura(Boolean.FALSE);

                    ultraActivity.saveEtapas();
                }
                else if(context instanceof FechInstOutrosActivity){
                    ((FechInstOutrosActivity)context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                    ((FechInstOutrosActivity)context).getDialogFinalizar().dismiss();
                    ((FechInstOutrosActivity)context).getEtapas().setAssinatura(false);
                    ((FechInstOutrosActivity)context).salvarEtapas();
                }
                // The error alert is attached to the view with id drawer and is shown after the
                // chain of branches, so it appears whether or not any branch matched.
                Functions.alertInfor(((Activity) context).findViewById(R.id.drawer),"Erro ao Enviar Assinatura.");
            }
        });
    }
    /**
     * Runs in two phases. First, on the calling thread, the signature step is marked true and
     * saved (below the runnable). Then the runnable is posted to the UI thread to switch dialogs
     * and start enviarFechamento.
     */
    private static void prosseguirAposAssinatura(Context context, Login login){

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // If the context matches none of the activities, this stays null, and enviarFechamento is still
                // called with it.
                DadosFechamento dadosFechamento = null;
                // Each branch dismisses its confirmation dialog and opens a sending dialog. That
                // dialog is the same one the activity's branch in marcarAtendimentoConcluido and
                // exibirErroFechamento later dismisses: Fibra uses getDialogAssinatura, Radio
                // getDialogEnvioDados, Telefone getDialogEnviando, Interlig and Outros
                // getDialogEnvioFechamento, Loca getDialogSalvarFechamento, PontoUltra
                // getSyncDialog.
                if(context instanceof FechInstFibraActivity){
                    ((FechInstFibraActivity)context).getDialogFinalizacao().dismiss();
                    ((FechInstFibraActivity)context).getDialogAssinatura().show();
                    dadosFechamento = ((FechInstFibraActivity)context).getDadosFechamento();
                }
                else if(context instanceof FechInstRadioActivity){
                    ((FechInstRadioActivity)context).getDialogConfirmacao().dismiss();
                    ((FechInstRadioActivity)context).getDialogEnvioDados().show();
                    dadosFechamento = ((FechInstRadioActivity)context).getDadosFechamento();
                }
                else if(context instanceof FechInstTelefoneActivity){
                    ((FechInstTelefoneActivity)context).getDialogFinalizar().dismiss();
                    ((FechInstTelefoneActivity)context).getDialogEnviando().show();
                    dadosFechamento = ((FechInstTelefoneActivity)context).getDadosFechamento();
                }
                else if(context instanceof FechInstInterligActivity){
                    ((FechInstInterligActivity)context).getDialogFinalizar().dismiss();
                    ((FechInstInterligActivity)context).getDialogEnvioFechamento().show();
                    dadosFechamento = ((FechInstInterligActivity)context).getDadosFechamento();
                }
                else if(context instanceof FechInstLocaActivity){
                    ((FechInstLocaActivity)context).getDialogFinalizar().dismiss();
                    ((FechInstLocaActivity)context).getDialogSalvarFechamento().show();
                    dadosFechamento = ((FechInstLocaActivity)context).getDadosFechamento();
                }
                else if(context instanceof FechInstPontoUltraActivity){
                    // Same steps as the branches above, through the PontoUltra names
                    // getFinalizingDialog and getSyncDialog.
                    FechInstPontoUltraActivity ultraActivity = (FechInstPontoUltraActivity) context;

                    ultraActivity.getFinalizingDialog().dismiss();

                    ultraActivity.getSyncDialog().show();

                    dadosFechamento = ultraActivity.getDadosFechamento();
                }
                else if(context instanceof FechInstOutrosActivity){
                    ((FechInstOutrosActivity)context).getDialogFinalizar().dismiss();
                    ((FechInstOutrosActivity)context).getDialogEnvioFechamento().show();
                    dadosFechamento = ((FechInstOutrosActivity)context).getDadosFechamento();
                }

                // This success alert refers to the signature upload; the closing data has not been
                // sent yet at this point.
                Functions.alertInfor(((Activity) context).findViewById(R.id.drawer),"Envio realizado com sucesso.");

                // The closing request starts only after the sending dialog is shown, so enviarFechamento's
                // callbacks (concluirAtendimento or exibirErroFechamento) always find that dialog to dismiss.
                FechamentoHelper.enviarFechamento(context, login, dadosFechamento);
            }
        };

        // The signature step is saved as true before any UI change, so a later closing failure in
        // enviarFechamento does not reset it; only restaurarAposFalhaAssinatura sets it back to
        // false.
        if(context instanceof FechInstFibraActivity){
            ((FechInstFibraActivity)context).getEtapas().setAssinatura(true);
            ((FechInstFibraActivity)context).salvarEtapas();
        }
        else if(context instanceof FechInstRadioActivity){
            ((FechInstRadioActivity)context).getEtapas().setAssinatura(true);
            ((FechInstRadioActivity)context).salvarEtapas();
        }
        else if(context instanceof FechInstTelefoneActivity){
            ((FechInstTelefoneActivity)context).getEtapas().setAssinatura(true);
            ((FechInstTelefoneActivity)context).salvarEtapas();
        }
        else if(context instanceof FechInstInterligActivity){
            ((FechInstInterligActivity)context).getEtapas().setAssinatura(true);
            ((FechInstInterligActivity)context).salvarEtapas();
        }
        else if(context instanceof FechInstLocaActivity){
            ((FechInstLocaActivity)context).getEtapas().setAssinatura(true);
            ((FechInstLocaActivity)context).persistirEtapas();
        }
        else if(context instanceof FechInstPontoUltraActivity){
            ((FechInstPontoUltraActivity)context).getEtapas().setAssinatura(Boolean.TRUE);
            ((FechInstPontoUltraActivity)context).saveEtapas();
        }
        else if(context instanceof FechInstOutrosActivity){
            ((FechInstOutrosActivity)context).getEtapas().setAssinatura(true);
            ((FechInstOutrosActivity)context).salvarEtapas();
        }

        ((Activity)context).runOnUiThread(runnable);

    }

    /***
     * Envio de Imagens para o Servidor
     ***/
    public static void uploadImagens(final Context context, final Login login, final Atendimento atendimento, final List<ImagemFechamento> imagensFechamento){

        // All upload work and its callbacks live in ImageUploadTask; this method only builds the
        // task from the login, the service order and the image list, and starts it.
        new ImageUploadTask(context, login, atendimento, imagensFechamento).execute();

    }
    /**
     * Passes the loaded patrimony to the activity. patrimonioTecnico is null whenever the request failed or was
     * rejected, so each receiving method must accept null. Telefone and PontoUltra use differently
     * named receivers.
     */
    private static void setPatrimonioTecnico(Context context, PatrimonioTecnico patrimonioTecnico) {

        // Dispatches by activity class; a context that matches none of the seven is silently
        // ignored, so the loaded patrimony is dropped.
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).carregarEquipamentosTecnico(patrimonioTecnico);
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).carregarEquipamentosTecnico(patrimonioTecnico);
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).carregarEquipamentosDisponiveis(patrimonioTecnico);
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).carregarEquipamentosTecnico(patrimonioTecnico);
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).carregarEquipamentosTecnico(patrimonioTecnico);
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).onPatrimonioLoaded(patrimonioTecnico);
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).carregarEquipamentosTecnico(patrimonioTecnico);
        }
    }

    /**
     * Package-level entry that only forwards to marcarAtendimentoConcluido.
     */
    static void concluirAtendimento(Context context) {
        marcarAtendimentoConcluido(context);
    }

    // Marca o atendimento como fechado e finaliza a atividade do técnico
    private static void marcarAtendimentoConcluido(Context context) {
        // For every activity the end state is the same: all closing cards hidden except the last,
        // which is shown; the service marked closed; the signed-order step set and saved; the
        // finish time stamped; and the sending dialog dismissed. The card helpers are static and
        // take one visibility per card, so Fibra and Radio pass eleven values and the other five
        // pass ten, with VISIBLE always last.
        if(context instanceof FechInstFibraActivity){
            FechInstFibraViews.exibirCards(View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            ((FechInstFibraActivity)context).getAtendimento().setFechado(true);
            ((FechInstFibraActivity)context).getEtapas().setOsAssinada(true);
            ((FechInstFibraActivity)context).salvarEtapas();
            //Atividade Finalizada
            ((FechInstFibraActivity)context).getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            ((FechInstFibraActivity)context).getDialogAssinatura().dismiss();
        }
        else if(context instanceof FechInstRadioActivity){
            FechInstRadioViews.setCardsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            ((FechInstRadioActivity)context).getAtendimento().setFechado(true);
            ((FechInstRadioActivity)context).getEtapas().setOsAssinada(true);
            ((FechInstRadioActivity)context).salvarEtapas();
            //Atividade Finalizada
            ((FechInstRadioActivity)context).getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            ((FechInstRadioActivity)context).getDialogEnvioDados().dismiss();
        }
        else if(context instanceof FechInstTelefoneActivity){
            FechInstTelefoneVisibility.mostrarCards(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            ((FechInstTelefoneActivity)context).getAtendimento().setFechado(true);
            ((FechInstTelefoneActivity)context).getEtapas().setOsAssinada(true);
            ((FechInstTelefoneActivity)context).salvarEtapas();
            //Atividade Finalizada
            ((FechInstTelefoneActivity)context).getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            ((FechInstTelefoneActivity)context).getDialogEnviando().dismiss();
        }
        else if(context instanceof FechInstInterligActivity){
            // Interlig stamps the finish time through getStatusAtendimento, where the other
            // activities use getStatusTecnico.
            FechInstInterligViewUpdater.setCardsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            ((FechInstInterligActivity)context).getAtendimento().setFechado(true);
            ((FechInstInterligActivity)context).getEtapas().setOsAssinada(true);
            ((FechInstInterligActivity)context).salvarEtapas();
            //Atividade Finalizada
            ((FechInstInterligActivity)context).getStatusAtendimento().setFinalizarAtividade(DateUtils.currentMillis());
            ((FechInstInterligActivity)context).getDialogEnvioFechamento().dismiss();

        }
        else if(context instanceof FechInstLocaActivity) {
            // Loca saves its steps with persistirEtapas, after setting both the closed flag and
            // the signed-order step.
            FechInstLocaViewUpdater.exibirCards(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            ((FechInstLocaActivity) context).getAtendimento().setFechado(true);
            ((FechInstLocaActivity) context).getEtapas().setOsAssinada(true);
            ((FechInstLocaActivity) context).persistirEtapas();
            //Atividade Finalizada
            ((FechInstLocaActivity) context).getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            ((FechInstLocaActivity) context).getDialogSalvarFechamento().dismiss();
        }
        else if(context instanceof FechInstPontoUltraActivity){
            FechInstPontoUltraViews.setCardsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            ((FechInstPontoUltraActivity)context).getAtendimento().setFechado(true);
            ((FechInstPontoUltraActivity)context).getEtapas().setOsAssinada(true);
            ((FechInstPontoUltraActivity)context).saveEtapas();
            //Atividade Finalizada
            ((FechInstPontoUltraActivity)context).getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            ((FechInstPontoUltraActivity)context).getSyncDialog().dismiss();
        }
        else if(context instanceof FechInstOutrosActivity) {
            FechInstOutrosVisibility.setCardsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
            ((FechInstOutrosActivity) context).getAtendimento().setFechado(true);
            ((FechInstOutrosActivity) context).getEtapas().setOsAssinada(true);
            ((FechInstOutrosActivity) context).salvarEtapas();
            //Atividade Finalizada
            ((FechInstOutrosActivity) context).getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            ((FechInstOutrosActivity) context).getDialogEnvioFechamento().dismiss();
        }
        // Shown after the branch chain, so the finished message appears even when the context
        // matched no activity.
        Functions.alertInfor(((Activity) context).findViewById(R.id.drawer),"Atendimento Finalizado.");

    }
    /**
     * Package-level entry that only forwards to fecharDialogoCarregamento.
     */
    static void dismissDialog(Context context) {
        fecharDialogoCarregamento(context);
    }

    /**
     * Closes the loading dialog each activity opens while its SAP integration or materials load is
     * running; each activity names that dialog differently. It is reached only through
     * dismissDialog, from sincronizarIntegracaoSap and carregarMateriais.
     */
    private static void fecharDialogoCarregamento(Context context) {

        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).getDialogLocalizacao().dismiss();
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).getDialogAtivandoPlano().dismiss();
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).getDialogMovimentacao().dismiss();
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).getDialogSapEnvio().dismiss();
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).getDialogCarregamentoSap().dismiss();
        } else if (context instanceof FechInstPontoUltraActivity){
            // PontoUltra names its loading dialog getIntegrationDialog, and Outros names it
            // getDialogIntegracao.
            FechInstPontoUltraActivity ultraActivity = (FechInstPontoUltraActivity) context;

            ultraActivity.getIntegrationDialog().dismiss();
        } else if (context instanceof FechInstOutrosActivity){
            FechInstOutrosActivity outrosActivity = (FechInstOutrosActivity) context;
            outrosActivity.getDialogIntegracao().dismiss();
        }
    }
    /**
     * Dismisses the sending dialog opened by prosseguirAposAssinatura and puts the screen back
     * where the closing can be retried. Fibra, Radio, Interlig, Loca and PontoUltra return to a
     * final preview; Telefone and Outros re-prepare their finish button. The signature step is
     * left true, so only the closing submission needs repeating.
     */
    private static void exibirErroFechamento(Context context, String message, String erro){
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).getDialogAssinatura().dismiss();
            ((FechInstFibraActivity) context).exibirPreviewFechamento();
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).getDialogEnvioDados().dismiss();
            ((FechInstRadioActivity) context).mostrarPreviewFinal();
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).getDialogEnviando().dismiss();
            ((FechInstTelefoneActivity) context).prepararBotaoFinalizar();
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).getDialogEnvioFechamento().dismiss();
            ((FechInstInterligActivity) context).mostrarPreviewFinal();
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).getDialogSalvarFechamento().dismiss();
            ((FechInstLocaActivity) context).mostrarPreviewFechamento();
        } else if (context instanceof FechInstPontoUltraActivity){
            // Dismisses the sync dialog opened in prosseguirAposAssinatura and returns to the
            // final preview.
            FechInstPontoUltraActivity ultraActivity = (FechInstPontoUltraActivity) context;

            ultraActivity.getSyncDialog().dismiss();
            ultraActivity.showFinalPreview();
        }
        else if (context instanceof FechInstOutrosActivity){
            // Outros re-prepares its finish button instead of showing a preview.
            FechInstOutrosActivity outrosActivity = (FechInstOutrosActivity) context;

            outrosActivity.getDialogEnvioFechamento().dismiss();
            outrosActivity.configurarBotaoFinalizar();
        }
        // The cast to AppCompatActivity means the context must be one; message is the dialog's
        // main text and erro the detail, which may be null.
        Functions.exibiErroAtendimento((AppCompatActivity) context, "Erro ao fechar atendimento", message, erro);
    }
    /**
     * Sends the closing data with the technician's user and password. dadosFechamento can be null
     * if prosseguirAposAssinatura found no matching activity.
     */
    public static void enviarFechamento(Context context, Login login, DadosFechamento dadosFechamento) {

        // The technician's user and password travel inside the request body alongside the closing
        // data.
        final ClosingRequest closingRequest = new ClosingRequest(login.getUsuario(), login.getSenha(), dadosFechamento);

        // The call is built from closingRequest; the null check below covers the case where no
        // call could be created.
        Call<ApiResponse> apiCall = ApiEndpoints.sendImageRecord(closingRequest);
        // When no call can be built, nothing is sent and the sending dialog opened in prosseguirAposAssinatura stays
        // open.
        if (apiCall == null) {
            return;
        }

        apiCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                // Defaults used when nothing more specific is found: message stays generic and
                // error stays null unless a branch below fills it in.
                String message = "Erro ao fechar atendimento.";
                String error = null;

                // Three failure shapes set different details: a non-2xx status, an empty body, or
                // a body whose isFechado is false.
                if (response.isSuccessful()) {

                    if( response.body() != null ){

                        ApiResponse apiResponse = response.body();

                        // A closed result finishes the service through concluirAtendimento and returns before
                        // logging. Only unsuccessful outcomes reach the remote log.
                        if( apiResponse.isFechado() ){
                            FechamentoHelper.concluirAtendimento(context);
                            return;
                        }else{

                            // The detail joins the ONU authorization text and the reason, one per
                            // line. For example, getAutorizaONU "A" and getMotivo "B" give "A\nB";
                            // with only getMotivo "B" the detail is just "B".
                            if( apiResponse.getAutorizaONU() != null ){
                                error = apiResponse.getAutorizaONU();
                            }
                            if( apiResponse.getMotivo() != null ){
                                if( error != null ){
                                    error = String.format("%s\n%s", error, apiResponse.getMotivo());
                                }else{
                                    error = apiResponse.getMotivo();
                                }
                            }
                            // A server error text replaces the generic headline, while the joined
                            // detail above is kept as the second text.
                            if( apiResponse.getError() != null ){
                                message = apiResponse.getError();
                            }
                        }

                    }else{
                        // The status was successful but no body could be read, so nothing confirms
                        // the order was closed.
                        error = "Não foi possivel validar a resposta do servidor.";
                    }
                } else {
                    error = "Houve erro ao tentar realizar chamada ao Servidor.";
                }

                // The screen is restored and the error shown before the exchange is logged, so the
                // log call does not hold up the UI response.
                FechamentoHelper.exibirErroFechamento(context, message, error);
                RemoteLogSender.sendClosingSummaryWithPayload(response, closingRequest, call.request().url().toString());

            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // A failure with no HTTP response is logged with the stack trace, the request and
                // the URL, as in the signature path.
                RemoteLogSender.sendClosingSummary(Log.getStackTraceString(t), closingRequest, call.request().url().toString());
                t.printStackTrace();

                // The throwable's message becomes the detail text and can be null when the
                // exception carries none.
                FechamentoHelper.exibirErroFechamento(context, "Erro ao fechar atendimento.", t.getMessage());
            }
        });

    }
    /**
     * Asks the server to run the SAP integration for the given client and service order. On an
     * accepted reply, the returned equipment and materials are stored for the technician, and a
     * patrimony built from the equipment is handed to the activity. The activity's loading dialog
     * is closed after every response or failure. When no call can be built, the method returns
     * early and neither happens.
     */
    public static void sincronizarIntegracaoSap(final Context context, Login login, Long codCliente, Long codAtendimento) {

        ApiRequestIntegracaoSap request = new ApiRequestIntegracaoSap(login, codCliente, codAtendimento);

        Call<ApiResponse> call = EquipmentEndpoints.sendSapIntegration(request);
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                PatrimonioTecnico patrimonioTecnico = null;

                // Success requires an HTTP success, a body, and no getError. Otherwise patrimonioTecnico stays
                // null.
                if (response.isSuccessful() && (response.body() != null) && (response.body().getError() == null)) {

                    ApiResponse body = response.body();

                    // Both lists are stored for the login before the activity receives the
                    // patrimony, so the activity sees data that has already been assigned.
                    AtendimentoService.assignEquipamentos(login, body.getEquipamentos());
                    AtendimentoService.assignMateriais(login, body.getMaterials());

                    // The patrimony passed to the activity is built only from the equipment list;
                    // the materials are stored but not passed on.
                    patrimonioTecnico = new PatrimonioTecnico(body.getEquipamentos());

                }

                // setPatrimonioTecnico always runs, with null when the response was rejected, and dismissDialog then closes the
                // integration dialog. On failure l is called with null, and d still runs.
                FechamentoHelper.setPatrimonioTecnico(context, patrimonioTecnico);
                FechamentoHelper.dismissDialog(context);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                FechamentoHelper.setPatrimonioTecnico(context, null);
                FechamentoHelper.dismissDialog(context);
            }
        });
    }
    /**
     * Loads the technician's patrimony, stores it for the login when accepted, and hands it or
     * null to the activity. Unlike the SAP sync and the materials load, no loading dialog is
     * closed here.
     */
    public static void carregarPatrimonio(final Context context, final Login login) {

        Call<PatrimonioTecnico> call = EquipmentEndpoints.getPatrimonioTecnico();
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<PatrimonioTecnico>() {
            @Override
            public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {

                PatrimonioTecnico patrimonioTecnico = null;
                // Same acceptance rule as the SAP sync: HTTP success, a body, and no getError; any
                // other outcome passes null to the activity.
                if (response.isSuccessful() && (response.body() != null) && (response.body().getError() == null)) {
                    patrimonioTecnico = response.body();
                    AtendimentoService.assignPatrimonio(login, patrimonioTecnico);
                }

                FechamentoHelper.setPatrimonioTecnico(context, patrimonioTecnico);
            }

            @Override
            public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                t.printStackTrace();
                FechamentoHelper.setPatrimonioTecnico(context, null);
            }
        });
    }
    /**
     * Loads the technician's materials and only stores them for the login; nothing is passed to
     * the activity.
     */
    public static void carregarMateriais(final Context context, final Login login) {

        // When no call can be built, the method returns before dismissDialog, so the loading
        // dialog is not closed by this method.
        Call<MateriaisTecnico> call = EquipmentEndpoints.getMateriaisTecnico();
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<MateriaisTecnico>() {
            @Override
            public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {

                if (response.isSuccessful() && (response.body() != null) && (response.body().getError() == null)) {
                    MateriaisTecnico v = response.body();
                    AtendimentoService.assignMateriaisTecnico(login, v);
                }

                // d runs after every response, accepted or not. On failure the stack trace is
                // printed and d still runs.
                FechamentoHelper.dismissDialog(context);
            }

            @Override
            public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                t.printStackTrace();
                FechamentoHelper.dismissDialog(context);
            }
        });
    }
    /**
     * Loads the image type prefixes the technician may use. The activity always receives a
     * non-empty choice once a call was made: the server list when it has at least one entry,
     * otherwise the defaults from Functions.getTiposImagensPadroes.
     */
    public static void carregarTiposImagens(final Context context, Login login) {

        Call<List<String>> call = ApiEndpoints.getTecnicoPrefixes(login);
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {

                if (response.isSuccessful() && (response.body() != null)) {
                    List<String> prefixes = response.body();
                    // An empty list is treated like a failed call and falls through to the
                    // defaults. For example, a body of [] gives the default types, while a list
                    // with one prefix is passed on unchanged.
                    if (prefixes.size() > 0) {
                        FechamentoHelper.setTiposImagens(context, prefixes);
                        return;
                    }
                }

                FechamentoHelper.setTiposImagens(context, Functions.getTiposImagensPadroes());
            }

            @Override
            public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable t) {
                t.printStackTrace();
                // A network failure also falls back to the defaults, so the activity gets its
                // image types even offline.
                FechamentoHelper.setTiposImagens(context, Functions.getTiposImagensPadroes());
            }
        });
    }
    /**
     * All seven activities receive the types through a method of the same name,
     * carregarTiposImagens; a context that matches none of them is ignored.
     */
    private static void setTiposImagens(Context context, List<String> tipos) {

        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).carregarTiposImagens(tipos);
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).carregarTiposImagens(tipos);
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).carregarTiposImagens(tipos);
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).carregarTiposImagens(tipos);
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).carregarTiposImagens(tipos);
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).carregarTiposImagens(tipos);
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).carregarTiposImagens(tipos);
        }
    }
}
