/*
 * Fetches a technician's equipment and material data with queued Retrofit calls and delivers the
 * results in one of two ways. Three methods store what arrives for the login held in LoginBox
 * through AtendimentoService. They do nothing more when a reply carries an error or the call
 * fails. The other two hand the equipment list to the closing screen passed as context, via its
 * onEquipamentosLoaded method, falling back to an empty result. Every method returns before the
 * reply arrives and queues nothing when its endpoint gives no call.
 */
package br.net.rallazo.atendimento;

import android.content.Context;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.api.EquipmentEndpoints;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.service.atendimento.AtendimentoService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Holds only static methods and no state; each call takes what it needs from its arguments or from
 * the login read when the call starts.
 */
public class TecnicoSync {

    /**
     * Sends one SAP integration request for the client and contract, then fills both equipment and
     * materials from that single reply. The login is read once before the request, and the same
     * object is both sent and given the results. So the reply is stored against the login that
     * asked for it.
     */
    public static void loadEquipmentAndMaterials(Long idCliente, Long idContrato) {
        final Login login = LoginBox.findFirstOrNew();

        Call<ApiResponse> apiCall = EquipmentEndpoints.sendSapIntegration(
                new ApiRequestIntegracaoSap(login, idCliente, idContrato));

        // A null call means the endpoint gave no request to send; the method then returns with
        // nothing queued and nothing stored.
        if (apiCall != null) {
            apiCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                    // Storing happens only for a successful reply with a body and no error. Any
                    // other reply is dropped, leaving earlier stored data as it was.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getError() == null) {
                            ApiResponse apiResponse = response.body();
                            // Equipment is assigned before materials; both lists come from the
                            // same response object.
                            AtendimentoService.assignEquipamentos(login, apiResponse.getEquipamentos());
                            AtendimentoService.assignMateriais(login, apiResponse.getMaterials());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    // Failures are only logged; callers get no signal, and stored data stays
                    // unchanged.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Asks for the technician's own equipment with a request that takes no arguments. It stores
     * the whole reply for the login read at call time.
     */
    public static void loadTechnicalEquipment() {
        final Login login = LoginBox.findFirstOrNew();

        Call<PatrimonioTecnico> apiCall = EquipmentEndpoints.getPatrimonioTecnico();

        if (apiCall != null) {
            apiCall.enqueue(new Callback<PatrimonioTecnico>() {
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getError() == null) {
                            // Passes the whole body, not a list, so AtendimentoService decides
                            // what to take from it.
                            AtendimentoService.assignPatrimonio(login, response.body());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                    // As with the other storing methods, a failed call is logged and nothing is
                    // stored.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Builds the SAP request from the given login instead of the stored one, adds the client and
     * contract ids, and reports the equipment to the calling screen. The context must be one of
     * the sixteen closing screen classes checked below; any other context gets no callback.
     */
    public static void loadEquipmentForContract(Context context, Login login, Long idCliente, Long idContrato) {

        ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(login);
        apiRequestIntegracaoSap.setIdCliente(idCliente);
        apiRequestIntegracaoSap.setIdContrato(idContrato);

        Call<PatrimonioTecnico> apiCall = EquipmentEndpoints.getSapPatrimonio(apiRequestIntegracaoSap);

        // Without a call object the screen is never told, because the fallbacks below live only in
        // the callbacks.
        if (apiCall != null) {
            apiCall.enqueue(new Callback<PatrimonioTecnico>() {
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {

                    // Starts from a freshly built PatrimonioTecnico so that an HTTP error, an
                    // empty body or an error reply still reaches the screen. In those cases the
                    // screen gets whatever equipment list a new object holds, not the server's.
                    PatrimonioTecnico patrimonioTecnico = new PatrimonioTecnico();

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getError() == null) {
                                patrimonioTecnico = response.body();
                            }
                        }
                    }

                    // Checks the context against the closing screens in a fixed order and calls
                    // onEquipamentosLoaded on the first match only. A new closing screen must be
                    // added here and to the three matching chains in this class, or its load never
                    // completes.
                    if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechRetiradaActivity) {
                        ((FechRetiradaActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                    // The trace is printed before the screen is told, so the log shows the cause
                    // even if the screen's handler throws.
                    t.printStackTrace();

                    // A network failure gives the screen a new empty list rather than the empty
                    // object's list. So the screen is told the load ended with no equipment.
                    if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechRetiradaActivity) {
                        ((FechRetiradaActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * Asks for a client's equipment by id only; no login or contract goes into the request.
     * Results go to the calling closing screen as in loadEquipmentForContract, with the same
     * fallbacks and the same silence when no call is made.
     */
    public static void loadEquipmentForClient(Long idCliente, final Context context) {

        Call<PatrimonioTecnico> apiCall = EquipmentEndpoints.getPatrimonioContrato(idCliente);

        if (apiCall != null) {
            apiCall.enqueue(new Callback<PatrimonioTecnico>() {
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {

                    // Same fallback as the contract variant: error replies and empty bodies become
                    // a freshly built object.
                    PatrimonioTecnico patrimonioTecnico = new PatrimonioTecnico();

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getError() == null) {
                                patrimonioTecnico = response.body();
                            }
                        }
                    }

                    // Same dispatch order as the contract variant; keep all four chains in step
                    // when screens are added or removed.
                    if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechRetiradaActivity) {
                        ((FechRetiradaActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).onEquipamentosLoaded(patrimonioTecnico.getEquipamentos());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                    t.printStackTrace();

                    // On failure the matching screen still receives a call, with an empty list.
                    if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechRetiradaActivity) {
                        ((FechRetiradaActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).onEquipamentosLoaded(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * Asks for the technician's materials with no arguments and stores the whole reply for the
     * login read before the request. Error replies and failures leave stored materials untouched.
     */
    public static void loadTechnicalMaterials() {
        final Login login = LoginBox.findFirstOrNew();

        Call<MateriaisTecnico> apiCall = EquipmentEndpoints.getMateriaisTecnico();

        if (apiCall != null) {
            apiCall.enqueue(new Callback<MateriaisTecnico>() {
                @Override
                public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getError() == null) {
                            // Hands the whole body to AtendimentoService, as the equipment
                            // counterpart does, rather than a list.
                            AtendimentoService.assignMateriaisTecnico(login, response.body());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }
}
