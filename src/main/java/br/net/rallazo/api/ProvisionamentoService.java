/*
 * Builds the remote equipment provisioning call on the service from
 * RetrofitFactory.createLongTimeoutService(), passing the Functions.getAuthorization() header and
 * the request as body; the caller runs the Call.
 */
package br.net.rallazo.api;

import br.net.rallazo.Class.API.ProvisionamentoResponse;
import br.net.rallazo.Class.Fechamento.ProvisionamentoRequest;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;

public class ProvisionamentoService {

    public static Call<ProvisionamentoResponse> provisionEquipment(ProvisionamentoRequest request) {
        return RetrofitFactory.createLongTimeoutService()
                .provisionEquipmentRemote(Functions.getAuthorization(), request);
    }
}
