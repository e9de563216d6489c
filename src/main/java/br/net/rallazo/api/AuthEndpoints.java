/*
 * Builds unexecuted Calls for authentication requests on a new AuthApi service with
 * RetrofitFactory's two-minute client, passing the authorization value first. loginTecnico sends
 * the whole Login and also its technician code as a separate argument.
 */
package br.net.rallazo.api;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;

public class AuthEndpoints {

    public static Call<ApiResponse> submitAuthRequest(final ApiRequest apiRequest) {
        return RetrofitFactory.getAuthService().submitAuthRequest(Functions.getAuthorization(), apiRequest);
    }

    public static Call<ApiResponse> loginTecnico(final Login login) {
        return RetrofitFactory.getAuthService().loginTecnico(
                Functions.getAuthorization(),
                login,
                login.getCodTecnico()
        );
    }

}
