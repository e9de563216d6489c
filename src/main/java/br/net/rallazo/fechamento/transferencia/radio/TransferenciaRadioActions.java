/*
 * Loads the choices of the radio address-transfer closing screen in two steps: loadRadioData
 * fetches the repeater list and sets up the repeater choice, and loadTransferData fetches the
 * gateways of the repeater selected there. Each method shows the screen's loading indicator before
 * the request and hides it once Retrofit answers, whether or not the answer is usable.
 */
package br.net.rallazo.fechamento.transferencia.radio;

import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Class.Fechamento.Wifi.GatewayLista;
import br.net.rallazo.Class.Fechamento.Wifi.ListaRepetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.api.ApiEndpoints;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferenciaRadioActions {

    public static void loadTransferData(final FechTransfEndRadioActivity activity, Login login) {
        activity.setVisibilidadeCarregamento(View.VISIBLE);

        // The selected repeater's id is read before the request, so the repeater choice must
        // already be filled and a repeater selected.
        Call<GatewayLista> call = ApiEndpoints.fetchStatus(login, activity.getRepetidoraSelecionada().getId());

        if (call == null) return;

        call.enqueue(new Callback<GatewayLista>() {
            @Override
            public void onResponse(@NonNull Call<GatewayLista> call, @NonNull Response<GatewayLista> response) {
                if (response.isSuccessful() && response.body() != null) {
                    GatewayLista gatewayLista = response.body();

                    // The list is stored before configurarGateway runs.
                    activity.setListaGateways(gatewayLista);
                    activity.configurarGateway();
                }
                // This is outside the if, so an error status or an empty body also ends the
                // loading state, just without touching the gateways.
                activity.setVisibilidadeCarregamento(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<GatewayLista> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.setVisibilidadeCarregamento(View.INVISIBLE);
            }
        });
    }

    public static void loadRadioData(final FechTransfEndRadioActivity activity, Login login) {

        activity.setVisibilidadeCarregamento(View.VISIBLE);
        // The repeater list comes back from the authenticate endpoint, typed as ListaRepetidoras.
        Call<ListaRepetidoras> call = ApiEndpoints.authenticate(login);

        if (call == null) {
            return;
        }

        call.enqueue(new Callback<ListaRepetidoras>() {
            @Override
            public void onResponse(@NonNull Call<ListaRepetidoras> call, @NonNull Response<ListaRepetidoras> response) {

                if (response.isSuccessful() && response.body() != null) {
                    ListaRepetidoras listaRepetidoras = response.body();
                    activity.setListaRepetidoras(listaRepetidoras);
                    // configurarRepetidora works on the list stored on the line above, so these
                    // two calls must keep this order.
                    activity.configurarRepetidora();
                }

                activity.setVisibilidadeCarregamento(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<ListaRepetidoras> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.setVisibilidadeCarregamento(View.INVISIBLE);
            }
        });
    }
}
