/*
 * Runs the closing flow of an address-transfer service for four activity variants (Fibra, Radio,
 * Telefone, Outros), and loads the technician's stock and image types into whichever of them is
 * the given context. The closing path is a chain. enviarImagemAssinatura uploads the signature. On
 * success, showEnvioSucesso marks the signature step and calls enviarFechamento. A closed response
 * then leads to finalizarAtendimentoUi, and any other outcome to exibirErroFechamento. Each UI
 * hook picks its activity with an instanceof chain and works on that activity's dialogs, steps
 * (getEtapas/salvarEtapas) and closing data. Retrofit calls are enqueued asynchronously, and the
 * UI changes happen inside their callbacks.
 */
package br.net.rallazo.fechamento.transferencia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraHelper;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosUi;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioUi;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneUi;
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
 * Holds no state of its own: every method is static and reads or changes only the activity passed
 * in as context, plus the stores reached through AtendimentoService.
 */
public class TransferenciaEnderecoHelper {

    /**
     * Package-level entry point to finalizarAtendimentoUi; enviarFechamento reaches the UI finish
     * through this method when the server reports the service as closed.
     */
    static void finalizarAtendimento(Context context) {
        finalizarAtendimentoUi(context);
    }

    /**
     * Package-level entry point to dismissActivityDialog, used after the SAP sync succeeds and
     * after the materials load ends either way.
     */
    static void dismissDialog(Context context) {
        dismissActivityDialog(context);
    }


    /**
     * Undoes the finish attempt after a failed signature upload: shows the finish button again,
     * closes the open closing dialog, clears the assinatura step and persists it, then shows an
     * error alert. The work is posted with runOnUiThread, and the cast to Activity throws
     * ClassCastException if context is not an Activity.
     */
    private static void showAssinaturaError(Context context) {
        Runnable runnable = () -> {
            if (context instanceof FechTransfEndFibraActivity) {
                FechTransfEndFibraActivity activity = (FechTransfEndFibraActivity) context;
                activity.getBotaoFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogFinalizar().dismiss();
                // Controle de etapas
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            } else if (context instanceof FechTransfEndRadioActivity) {
                FechTransfEndRadioActivity activity = (FechTransfEndRadioActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogFinalizacao().dismiss();
                // Controle de etapas
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            } else if (context instanceof FechTransfEndTelefoneActivity) {
                FechTransfEndTelefoneActivity activity = (FechTransfEndTelefoneActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                // Telefone keeps its signature capture in getDialogAssinatura, so that is the
                // dialog closed here, where the other variants close their finish dialog.
                activity.getDialogAssinatura().dismiss();
                // Controle de etapas
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            } else if (context instanceof FechTransfEndOutrosActivity) {
                FechTransfEndOutrosActivity activity = (FechTransfEndOutrosActivity) context;
                activity.getFinalizarAtendimento().setVisibility(View.VISIBLE);
                activity.getDialogFinalizar().dismiss();
                // Controle de etapas
                activity.getEtapas().setAssinatura(false);
                activity.salvarEtapas();
            }
            // Mensagem de erro.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Enviar Assinatura.");
        };

        ((Activity) context).runOnUiThread(runnable);
    }


    /**
     * Waits 1000 ms before building the request, using a Handler created on the calling thread's
     * Looper, so the caller must be on a thread with a Looper, such as the main thread. The image
     * is sent as the file's Base64 content plus its file name, tied to the service code. If
     * uploadImage returns null the method stops, and no callback or UI change follows.
     */
    public static void enviarImagemAssinatura(Context context, Login login, Atendimento atendimento, File file) {
        new Handler().postDelayed(() -> {
            AssinaturaRequest request = new AssinaturaRequest(login, atendimento.getCodAtendimento());
            request.setImagem(new ImagemArquivo(ImageFileUtils.encodeFileBase64(file), file.getName()));

            Call<ApiResponse> call = ApiEndpoints.uploadImage(request);
            if (call == null) return;
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    // The upload counts as successful only when all four checks pass: HTTP 2xx, a
                    // body, a non-null getSuccess and a null getError. For example, a 200 response
                    // whose body has success null is treated as an error, and the raw response is
                    // logged remotely with the request and URL.
                    if (!response.isSuccessful() || response.body() == null || response.body().getSuccess() == null || response.body().getError() != null) {
                        showAssinaturaError(context);
                        RemoteLogSender.sendClosingDocumentWithPayload(response, request, call.request().url().toString());
                        return;
                    }
                    // Sem erros.
                    showEnvioSucesso(context, login);
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    // The stack trace is sent remotely before the UI is reset, so a transport
                    // failure is logged even if the error display then fails.
                    RemoteLogSender.sendClosingDocument(Log.getStackTraceString(t), request, call.request().url().toString());
                    t.printStackTrace();
                    showAssinaturaError(context);
                }
            });
        }, 1000);
    }


    /**
     * Marks the signature step as done and persists it on the calling thread. It then posts a
     * runnable that swaps the finish dialog for the sending dialog, takes the activity's
     * DadosFechamento and starts enviarFechamento. A context matching none of the four variants
     * gets a success alert and an empty DadosFechamento sent.
     */
    private static void showEnvioSucesso(Context context, Login login) {
        Runnable runnable = () -> {
            // This empty instance is replaced in every known-activity branch, so it is what gets
            // sent only for an unrecognised context.
            DadosFechamento dadosFechamento = new DadosFechamento();

            if (context instanceof FechTransfEndFibraActivity) {
                FechTransfEndFibraActivity activity = (FechTransfEndFibraActivity) context;
                activity.getDialogFinalizar().dismiss();
                activity.getDialogEnvioFechamento().show();
                dadosFechamento = activity.getDadosFechamento();
            } else if (context instanceof FechTransfEndRadioActivity) {
                FechTransfEndRadioActivity activity = (FechTransfEndRadioActivity) context;
                activity.getDialogFinalizacao().dismiss();
                activity.getDialogSincronizacao().show();
                dadosFechamento = activity.getDadosFechamento();
            } else if (context instanceof FechTransfEndTelefoneActivity) {
                FechTransfEndTelefoneActivity activity = (FechTransfEndTelefoneActivity) context;
                activity.getDialogAssinatura().dismiss();
                activity.getDialogEnvio().show();
                dadosFechamento = activity.getDadosFechamento();
            } else if (context instanceof FechTransfEndOutrosActivity) {
                FechTransfEndOutrosActivity activity = (FechTransfEndOutrosActivity) context;
                activity.getDialogFinalizar().dismiss();
                activity.getDialogOS().show();
                dadosFechamento = activity.getDadosFechamento();
            } else {
                // Mensagem de aviso
                Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Envio realizado com sucesso.");
            }

            // Runs on the UI thread inside the runnable, after the sending dialog is shown;
            // enqueue returns at once, so the UI thread is not blocked by the request.
            enviarFechamento(context, login, dadosFechamento);
        };

        // Controle de etapas
        if (context instanceof FechTransfEndFibraActivity) {
            // The step flag is set and saved before the runnable is posted, so the signature
            // counts as done in storage even if the closing request later fails.
            FechTransfEndFibraActivity activity = (FechTransfEndFibraActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        } else if (context instanceof FechTransfEndRadioActivity) {
            FechTransfEndRadioActivity activity = (FechTransfEndRadioActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            FechTransfEndTelefoneActivity activity = (FechTransfEndTelefoneActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            FechTransfEndOutrosActivity activity = (FechTransfEndOutrosActivity) context;
            activity.getEtapas().setAssinatura(true);
            activity.salvarEtapas();
        }

        ((Activity) context).runOnUiThread(runnable);
    }


    /**
     * Creates a new ImageUploadTask for each call and starts it; the uploading and its result
     * handling happen in that task, not in this class.
     */
    public static void enviarImagens(Context context, Login login, Atendimento atendimento, List<ImagemFechamento> imagemFechamentoList) {
        new ImageUploadTask(context, login, atendimento, imagemFechamentoList).execute();
    }


    /**
     * Hands the loaded patrimony to the active activity's equipment loader. Radio's loader is
     * carregarEquipamentosAutoComplete, and the others use carregarEquipamentosTecnico. Callers
     * pass null after any failed or rejected request.
     */
    private static void setPatrimonioTecnico(Context context, PatrimonioTecnico patrimonio) {
        if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).carregarEquipamentosTecnico(patrimonio);
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).carregarEquipamentosAutoComplete(patrimonio);
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).carregarEquipamentosTecnico(patrimonio);
        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).carregarEquipamentosTecnico(patrimonio);
        }
    }


    /**
     * Closes the stock or movement dialog, whose getter differs per activity. The early return for
     * an unknown context is what lets dialog be definitely assigned before the dismiss call.
     */
    private static void dismissActivityDialog(Context context) {
        Dialog dialog;
        if (context instanceof FechTransfEndFibraActivity) {
            dialog = ((FechTransfEndFibraActivity) context).getDialogEstoque();
        } else if (context instanceof FechTransfEndRadioActivity) {
            dialog = ((FechTransfEndRadioActivity) context).getDialogMovimentacaoMaterial();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            dialog = ((FechTransfEndTelefoneActivity) context).getDialogSapEquipamento();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            dialog = ((FechTransfEndOutrosActivity) context).getDialogMovimentacao();
        } else {
            return;
        }

        dialog.dismiss();
    }


    /**
     * Closes the sending dialog and calls the activity's own finish-setup method
     * (finalizarPreview, configurarBotaoFinalizar, preencherFinalizacao or prepararFinalizacao).
     * It then shows an error dialog with a fixed header plus the given title and message. The cast
     * to AppCompatActivity throws for any other context.
     */
    private static void exibirErroFechamento(Context context, String titulo, String mensagem) {
        if (context instanceof FechTransfEndFibraActivity) {
            FechTransfEndFibraActivity activity = (FechTransfEndFibraActivity) context;
            activity.getDialogEnvioFechamento().dismiss();
            activity.finalizarPreview();
        } else if (context instanceof FechTransfEndRadioActivity) {
            FechTransfEndRadioActivity activity = (FechTransfEndRadioActivity) context;
            activity.getDialogSincronizacao().dismiss();
            activity.configurarBotaoFinalizar();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            FechTransfEndTelefoneActivity activity = (FechTransfEndTelefoneActivity) context;
            activity.getDialogEnvio().dismiss();
            activity.preencherFinalizacao();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            FechTransfEndOutrosActivity activity = (FechTransfEndOutrosActivity) context;
            activity.getDialogOS().dismiss();
            activity.prepararFinalizacao();
        }

        // Erro
        Functions.exibiErroAtendimento((AppCompatActivity) context, "Erro ao fechar atendimento", titulo, mensagem);
    }


    /**
     * Marks the service closed, stamps the finish time in milliseconds, sets osAssinada and saves
     * the steps, then closes the sending dialog. Fibra stamps through getStatusAtendimento, while
     * Radio, Telefone and Outros use getStatusTecnico. Unlike the other UI helpers, it runs on
     * whichever thread calls it.
     */
    private static void finalizarAtendimentoUi(Context context) {
        // Used only to close each branch's sending dialog after the steps are saved.
        Dialog dialog;

        // A context matching none of the branches changes no state, yet the "Atendimento
        // Finalizado." alert below is still shown.
        if (context instanceof FechTransfEndFibraActivity) {
            // Passes thirteen visibility values with only the last VISIBLE, hiding every card but
            // the final one; Telefone and Outros take twelve. This Fibra helper is static and
            // receives no activity reference.
            FechTransfEndFibraHelper.atualizarVisibilidade(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE
            );

            FechTransfEndFibraActivity activity = (FechTransfEndFibraActivity) context;

            // Status do atendimento
            activity.getAtendimento().setFechado(true);
            // Data de encerramento
            activity.getStatusAtendimento().setFinalizarAtividade(DateUtils.currentMillis());
            // Encerrar atividade
            activity.getEtapas().setOsAssinada(true);
            // Saved after osAssinada is set, so the persisted steps already hold it.
            activity.salvarEtapas();

            // The dialog closes only after the closed flag, finish time and steps are stored.
            dialog = activity.getDialogEnvioFechamento();
            dialog.dismiss();
        } else if (context instanceof FechTransfEndRadioActivity) {
            FechTransfEndRadioUi.applyCardVisibility(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE
            );

            FechTransfEndRadioActivity activity = (FechTransfEndRadioActivity) context;

            // Status do atendimento
            activity.getAtendimento().setFechado(true);
            // Data de encerramento
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            // Encerrar atividade
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();

            dialog = activity.getDialogSincronizacao();
            dialog.dismiss();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            FechTransfEndTelefoneUi.exibirEtapas(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE
            );

            FechTransfEndTelefoneActivity activity = (FechTransfEndTelefoneActivity) context;

            // Status do atendimento
            activity.getAtendimento().setFechado(true);
            // Data de encerramento
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            // Encerrar atividade
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();

            dialog = activity.getDialogEnvio();
            dialog.dismiss();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            FechTransfEndOutrosUi.applyCardVisibility(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE
            );

            FechTransfEndOutrosActivity activity = (FechTransfEndOutrosActivity) context;

            // Status do atendimento
            activity.getAtendimento().setFechado(true);
            // Data de encerramento
            activity.getStatusTecnico().setFinalizarAtividade(DateUtils.currentMillis());
            // Encerrar atividade
            activity.getEtapas().setOsAssinada(true);
            activity.salvarEtapas();

            dialog = activity.getDialogOS();
            dialog.dismiss();
        }

        // Mensagem de aviso
        Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Atendimento Finalizado.");
    }


    /**
     * Builds a ClosingRequest from the login's user and password plus the closing data and
     * enqueues it. If sendImageRecord returns null, the method returns without any callback,
     * leaving whatever dialog the caller opened as it is.
     */
    public static void enviarFechamento(Context context, Login login, DadosFechamento dadosFechamento) {
        ClosingRequest request = new ClosingRequest(login.getUsuario(), login.getSenha(), dadosFechamento);
        Call<ApiResponse> call = ApiEndpoints.sendImageRecord(request);
        if (call == null) return;
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                // Defaults used when the HTTP status is not 2xx; a successful response overwrites
                // them field by field below.
                String titulo = "Erro ao fechar atendimento.";
                String mensagem = "Houve erro ao tentar realizar chamada ao Servidor.";

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();

                        // Resposta sem erros.
                        if (apiResponse.isFechado()) {
                            // A closed response takes priority over any other field in the body
                            // and returns before the remote log call, so only unclosed outcomes
                            // are logged.
                            finalizarAtendimento(context);
                            return;
                        }

                        // Builds the message from the two optional fields. With autorizaONU "A"
                        // and motivo "B" it becomes "A\nB"; with only motivo "B" it is "B"; with
                        // neither it stays null and is passed on as null.
                        mensagem = null;
                        if (apiResponse.getAutorizaONU() != null) {
                            mensagem = apiResponse.getAutorizaONU();
                        }

                        if (apiResponse.getMotivo() != null) {
                            if (mensagem != null) {
                                mensagem = String.format("%s\n%s", mensagem, apiResponse.getMotivo());
                            } else {
                                mensagem = apiResponse.getMotivo();
                            }
                        }

                        // A server error text replaces the default title but leaves the message as
                        // composed above.
                        if (apiResponse.getError() != null) {
                            titulo = apiResponse.getError();
                        }
                    } else {
                        // Covers a 2xx response with no body; the default title is kept.
                        mensagem = "Não foi possivel validar a resposta do servidor.";
                    }
                }

                // Every response that is not closed ends here, whether it is non-2xx, has no body
                // or is rejected, and is then logged remotely with the full response and request.
                exibirErroFechamento(context, titulo, mensagem);
                RemoteLogSender.sendClosingSummaryWithPayload(response, request, call.request().url().toString());
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // The remote log gets the stack trace, while the dialog gets t.getMessage(), which
                // can be null for some throwables.
                RemoteLogSender.sendClosingSummary(Log.getStackTraceString(t), request, call.request().url().toString());
                t.printStackTrace();
                // Exibir erro
                exibirErroFechamento(context, "Erro ao fechar atendimento.", t.getMessage());
            }
        });
    }


    /**
     * Sends the SAP integration request for the given cost center and interface. When accepted, it
     * stores the returned equipment and materials through AtendimentoService and wraps the
     * equipment list in a PatrimonioTecnico for the activity. onFailure passes null patrimony but
     * does not call dismissDialog, so the stock dialog stays open in that case.
     */
    public static void sincronizarIntegracaoSap(Context context, Login login, Long idCentroDeCusto, Long idInterface) {

        Call<ApiResponse> call = EquipmentEndpoints.sendSapIntegration(new ApiRequestIntegracaoSap(login, idCentroDeCusto, idInterface));
        if (call == null) return;
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                PatrimonioTecnico patrimonioTecnico = null;
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    ApiResponse apiResponse = response.body();
                    // Equipamentos
                    AtendimentoService.assignEquipamentos(login, apiResponse.getEquipamentos());
                    // Setar materiais
                    AtendimentoService.assignMateriais(login, apiResponse.getMaterials());
                    // Patrimônio do Técnico
                    patrimonioTecnico = new PatrimonioTecnico(apiResponse.getEquipamentos());
                }

                // Reached for non-2xx, bodyless and error responses too, with patrimonioTecnico
                // still null, and the stock dialog is closed in each of these cases.
                setPatrimonioTecnico(context, patrimonioTecnico);
                dismissDialog(context);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                setPatrimonioTecnico(context, null);
            }
        });
    }


    /**
     * Fetches the technician's patrimony, stores it through AtendimentoService only on an accepted
     * response, and passes the result to the activity, null otherwise. Unlike the SAP sync, it
     * leaves the stock dialog untouched.
     */
    public static void carregarPatrimonioTecnico(Context context, Login login) {
        Call<PatrimonioTecnico> call = EquipmentEndpoints.getPatrimonioTecnico();
        if (call == null) return;
        call.enqueue(new Callback<PatrimonioTecnico>() {
            @Override
            public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                PatrimonioTecnico patrimonioTecnico = null;
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    // Patrimônio do técnico
                    patrimonioTecnico = response.body();
                    AtendimentoService.assignPatrimonio(login, patrimonioTecnico);
                }

                setPatrimonioTecnico(context, patrimonioTecnico);
            }

            @Override
            public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                t.printStackTrace();
                setPatrimonioTecnico(context, null);
            }
        });
    }


    /**
     * Fetches the technician's materials and stores them only on an accepted response. Both
     * callbacks close the stock dialog, so it closes whether or not anything was loaded, and
     * nothing is handed to the activity.
     */
    public static void carregarMateriaisTecnico(Context context, Login login) {
        Call<MateriaisTecnico> call = EquipmentEndpoints.getMateriaisTecnico();
        if (call == null) return;
        call.enqueue(new Callback<MateriaisTecnico>() {
            @Override
            public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    MateriaisTecnico materiais = response.body();
                    AtendimentoService.assignMateriaisTecnico(login, materiais);
                }

                dismissDialog(context);
            }

            @Override
            public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                t.printStackTrace();
                dismissDialog(context);
            }
        });
    }


    /**
     * Loads the image type list for the login, falling back to Functions.getTiposImagensPadroes
     * when the request fails, is not 2xx, has no body or returns an empty list. For example, a 200
     * response with [] still yields the default types.
     */
    public static void carregarTiposImagens(Context context, Login login) {
        Call<List<String>> call = ApiEndpoints.getTecnicoPrefixes(login);
        if (call == null) return;
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {
                List<String> tipos = null;
                if (response.isSuccessful() && response.body() != null) {
                    tipos = response.body();
                }

                // Tipos padrões.
                if (tipos == null || tipos.size() <= 0) {
                    tipos = Functions.getTiposImagensPadroes();
                }

                setTiposImagens(context, tipos);
            }

            @Override
            public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable t) {
                t.printStackTrace();
                // Tipos padrões.
                setTiposImagens(context, Functions.getTiposImagensPadroes());
            }
        });
    }


    /**
     * Routes the type list to the active activity. The setter name differs per variant, and an
     * unrecognised context ignores the list.
     */
    private static void setTiposImagens(Context context, List<String> list) {
        if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).setTiposImagensPadrao(list);
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).setTiposImagens(list);
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).setTiposImagem(list);
        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).setTiposImagensPadrao(list);
        }
    }
}
