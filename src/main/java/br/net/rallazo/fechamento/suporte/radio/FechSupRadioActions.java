package br.net.rallazo.fechamento.suporte.radio;

import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Class.Fechamento.radio.gateway.GatewayLista;
import br.net.rallazo.Class.Fechamento.radio.repetidora.ListaRepetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.api.ApiEndpoints;

import j.d_2;
import j.f_2;
import j.t;

public class FechSupRadioActions {

    /**
     * Fetches gateway status for the selected repetidora, showing the loading indicator during the
     * request.
     */
    public static void loadRadioStatus(final FechSupRadioActivity activity, Login login) {
        activity.setVisibilidadeCarregamento(View.VISIBLE);

        // The selected repetidora must be non-null here, since its id is read before the request.
        d_2<GatewayLista> call = ApiEndpoints.fetchStatus(login, activity.getRepetidoraSelecionada().getId());

        if (call == null) return;

        call.L(new f_2<GatewayLista>() {
            @Override
            public void a(@NonNull d_2<GatewayLista> call, @NonNull t<GatewayLista> response) {
                if (response.d() && response.a() != null) {
                    GatewayLista gatewayLista = response.a();

                    // The list is stored before configurarGateways runs.
                    activity.setListaGateways(gatewayLista);
                    activity.configurarGateways();
                }
                // Hidden on every server response. Without a body, the gateway list is left
                // unchanged.
                activity.setVisibilidadeCarregamento(View.INVISIBLE);
            }

            @Override
            public void b(@NonNull d_2<GatewayLista> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.setVisibilidadeCarregamento(View.INVISIBLE);
            }
        });
    }

    /**
     * Fetches the repetidora list through ApiEndpoints.authenticate and hands it to the activity.
     */
    public static void loadRadioDetails(final FechSupRadioActivity activity, Login login) {

        activity.setVisibilidadeCarregamento(View.VISIBLE);
        d_2<ListaRepetidoras> call = ApiEndpoints.authenticate(login);

        if (call == null) {
            return;
        }

        call.L(new f_2<ListaRepetidoras>() {
            @Override
            public void a(@NonNull d_2<ListaRepetidoras> call, @NonNull t<ListaRepetidoras> response) {

                if (response.d() && response.a() != null) {
                    ListaRepetidoras listaRepetidoras = response.a();
                    activity.setListaRepetidoras(listaRepetidoras);
                    activity.configurarRepetidoras();
                }

                activity.setVisibilidadeCarregamento(View.INVISIBLE);
            }

            @Override
            public void b(@NonNull d_2<ListaRepetidoras> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.setVisibilidadeCarregamento(View.INVISIBLE);
            }
        });
    }
}
