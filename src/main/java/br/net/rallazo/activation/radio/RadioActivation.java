/*
 * Runs the network calls of the radio migration closing screen against the FechMigraRadioActivity
 * passed in, which holds all the state. loadFechamentoRadio loads the repetidora list.
 * loadDadosFechamento then uses the selected repetidora's id to load its gateway list.
 * loadSinalColetado reads the signal for the selected interface into the activation data.
 * activatePlan checks the required fields, sends the activation and, on success, saves the steps,
 * the signal read earlier and the atendimento. Each async call hides its progress view or dialog
 * when its callback finishes.
 */
package br.net.rallazo.activation.radio;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioPreviewHelper;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.DadosLeitura;
import br.net.rallazo.Class.Fechamento.Wifi.GatewayLista;
import br.net.rallazo.Class.Fechamento.Wifi.ListaRepetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.login.fechamento.FechamentoNavigator;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.data.atendimento.AtendimentoRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.util.List;

public class RadioActivation {

    /**
     * Checks the required activation fields first, then saves the activation, adds the credentials
     * and queues the request with getDialogCarregando shown. The response handling repeats the
     * other activation screens, but the signal comes from the value filled by loadSinalColetado.
     */
    public static void activatePlan(FechMigraRadioActivity activity, Login dadosToken) {
        // The call is blocked when idFechamento or codAtendimento is null. IDInterface is also
        // required, but only when the selected fechamento has validaMapeamento true; with it
        // false, a null IDInterface passes.
        if (activity.getAtivarPlano().getDadosAtivacao().getIdFechamento() == null || activity.getAtivarPlano().getDadosAtivacao().getCodAtendimento() == null || (activity.getFechamentoSelecionado().getValidaMapeamento() && activity.getAtivarPlano().getDadosAtivacao().getIDInterface() == null)) {
            Functions.alertInfor(activity.getDrawer(), "Você deve fornecer todos as informaçõs.");
            return;
        }

        // salvarAtivacao runs before credentials are added and before the request is built, so the
        // activation is saved even when no request is created.
        activity.salvarAtivacao();
        activity.getAtivarPlano().setUsuario(dadosToken.getUsuario());
        activity.getAtivarPlano().setSenha(dadosToken.getSenha());
        Call<ApiResponse> request = ApiEndpoints.activatePlan(activity.getAtivarPlano());
        if (request == null) return;
        activity.getDialogCarregando().show();
        request.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> requestApi, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse result = response.body();
                        Runnable removerAtendimento = () -> AtendimentoRepository.save(activity.getAtendimento());
                        if (result.isAtivado()) {
                            activity.getEtapas().setAtivarPlano(true);
                            activity.salvarEtapas();
                            try {
                                // loadSinalColetado stores "" when no reading is available.
                                // Parsing "" throws NumberFormatException, which is ignored, so
                                // sinalONT stays unchanged. A stored "-19.0" is saved as -19.0.
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            } catch (Exception ignored) {
                            }
                            App.getDatabase().runInTxAsync(removerAtendimento, (view, msgSnack) -> {
                            });

                            // With anexarImagem true, or images not required by the selected
                            // fechamento, mostrarPainelAtual is called. Otherwise only the third
                            // card slot, the one View.VISIBLE argument, is shown.
                            if (activity.getEtapas().getAnexarImagem() || !activity.getFechamentoSelecionado().getImagensConclusaoVisita())
                                activity.mostrarPainelAtual();
                            else {
                                FechMigraRadioPreviewHelper.applyCardVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            }

                        } else {
                            // The subtitle joins autorizaONU and motivo with a newline when both
                            // exist, uses whichever one is present alone, and stays null with
                            // neither.
                            String subTitulo = null;
                            if (result.getAutorizaONU() != null)
                                subTitulo = result.getAutorizaONU();
                            if (result.getMotivo() != null) {
                                if (subTitulo != null)
                                    subTitulo = String.format("%s\n%s", subTitulo, result.getMotivo());
                                else
                                    subTitulo = result.getMotivo();
                            }
                            String titulo = "Erro ao Ativar o Plano.";
                            if (result.getError() != null)
                                titulo = result.getError();
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", titulo, subTitulo);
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
                // Every response path ends here, closing the loading dialog.
                activity.getDialogCarregando().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> requestApi, @NonNull Throwable t) {
                t.printStackTrace();
                // A timeout keeps the dialog open and retries verifyAtendimento(activity) after
                // 20000 ms. Other failures log the stack trace remotely, alert and close it.
                if (t instanceof SocketTimeoutException) {
                    // On timeout, verify the atendimento again after 20 seconds
                    Handler handler = new Handler();
                    handler.postDelayed(() -> FechamentoNavigator.verifyAtendimento(activity), 20000);
                } else {
                    RemoteLogSender.sendActivationPlan(Log.getStackTraceString(t), activity.getAtivarPlano(), requestApi.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getDialogCarregando().dismiss();
                }
            }
        });
    }

    /**
     * Needs a selected repetidora, because its id goes into the fetchStatus request. The progress
     * view is shown first and hidden by both callbacks.
     */
    public static void loadDadosFechamento(FechMigraRadioActivity activity, Login dadosToken) {
        activity.mostrarProgresso(View.VISIBLE);
        Call<GatewayLista> request = ApiEndpoints.fetchStatus(dadosToken, activity.getRepetidoraSelecionada().getId());
        if (request == null) return;
        request.enqueue(new Callback<GatewayLista>() {
            @Override
            public void onResponse(@NonNull Call<GatewayLista> apiCall, @NonNull Response<GatewayLista> response) {
                // Only a successful response with a body replaces the gateway list.
                // configurarGateway runs after the list is set so it works on the new data. Any
                // other outcome leaves the previous list in place.
                if (response.isSuccessful() && response.body() != null) {
                    activity.setGatewayLista(response.body());
                    activity.configurarGateway();
                }
                activity.mostrarProgresso(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<GatewayLista> apiCall, @NonNull Throwable t) {
                t.printStackTrace();
                activity.mostrarProgresso(View.INVISIBLE);
            }
        });
    }

    /**
     * Loads the repetidora list through the authenticate endpoint, which returns a
     * ListaRepetidoras. This list is what loadDadosFechamento later needs a selection from.
     */
    public static void loadFechamentoRadio(FechMigraRadioActivity activity, Login dadosToken) {
        activity.mostrarProgresso(View.VISIBLE);
        Call<ListaRepetidoras> request = ApiEndpoints.authenticate(dadosToken);
        if (request == null) return;
        request.enqueue(new Callback<ListaRepetidoras>() {
            @Override
            public void onResponse(@NonNull Call<ListaRepetidoras> apiCall, @NonNull Response<ListaRepetidoras> response) {
                // setRepetidoraLista comes before configurarRepetidora so the configuration sees
                // the fresh list. Failed or empty-bodied responses only hide the progress view.
                if (response.isSuccessful() && response.body() != null) {
                    activity.setRepetidoraLista(response.body());
                    activity.configurarRepetidora();
                }
                activity.mostrarProgresso(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<ListaRepetidoras> apiCall, @NonNull Throwable t) {
                t.printStackTrace();
                activity.mostrarProgresso(View.INVISIBLE);
            }
        });
    }

    /**
     * Shows the query dialog, then asks for the reading of the selected interface with the
     * atendimento's loginRadius. Every completed path, response, failure or exception, stores a
     * signal string, closes the dialog and calls exibirSinalColetado in that order.
     */
    public static void loadSinalColetado(FechMigraRadioActivity activity, Login dadosToken) {
        activity.getDialogConsulta().show();
        if (activity.getInterfaceSelecionada() != null) {
            try {
                Call<List<DadosLeitura>> request = ApiEndpoints.getDadosLeitura(dadosToken, activity.getInterfaceSelecionada().getId(), activity.getAtendimento().getLoginRadius());
                if (request == null) return;
                request.enqueue(new Callback<List<DadosLeitura>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<DadosLeitura>> requestApi, @NonNull Response<List<DadosLeitura>> response) {
                        // Only the first reading is used. A body of [signal -21.3, …] stores
                        // "-21.3". An empty list, a null first signal or an unsuccessful response
                        // all store "", which activatePlan later fails to parse and ignores.
                        if (response.isSuccessful() && response.body() != null && response.body().size() > 0 && response.body().get(0).getSignal() != null)
                            activity.getAtivarPlano().getDadosAtivacao().setSinalColetado(String.valueOf(response.body().get(0).getSignal()));
                        else activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                        activity.getDialogConsulta().dismiss();
                        activity.exibirSinalColetado();
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<DadosLeitura>> requestApi, @NonNull Throwable t) {
                        t.printStackTrace();
                        activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                        activity.getDialogConsulta().dismiss();
                        activity.exibirSinalColetado();
                    }
                });
            } catch (Exception e) {
                activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                activity.getDialogConsulta().dismiss();
                activity.exibirSinalColetado();
            }
        } else {
            // With no interface selected, no request is made and only this alert is shown.
            Functions.alertInfor(activity.getDrawer(), "Você deve selecionar a Interface.");
        }
    }
}
