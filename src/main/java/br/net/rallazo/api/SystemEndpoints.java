/*
 * Builds Calls for system-level requests. The version check and SAP verification use the
 * two-minute SystemApi client, while the upload-location request uses the short-timeout client
 * with a one-minute read limit. Each passes the authorization value first and returns the Call
 * unexecuted. Unlike EquipmentEndpoints, none of them requires a stored login.
 */
package br.net.rallazo.api;

import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.API.UploadLocationApi;
import br.net.rallazo.Class.API.Versao;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;

public class SystemEndpoints {

    public static Call<Versao> getVersao() {
        return RetrofitFactory.getSystemService().getVersao(
                Functions.getAuthorization()
        );
    }

    public static Call<ApiResponse> getUploadLocation(
            final UploadLocationApi apiRequestIntegracaoSap) {
        return RetrofitFactory.getCatalogService().uploadLocation(
                Functions.getAuthorization(),
                apiRequestIntegracaoSap
        );
    }

    public static Call<RetornoVerificacao> verifyIntegracaoSap(
            ApiRequestIntegracaoSap apiRequestIntegracaoSap) {
        return RetrofitFactory.getSystemService().verifyIntegracaoSap(
                Functions.getAuthorization(),
                apiRequestIntegracaoSap
        );
    }

}
