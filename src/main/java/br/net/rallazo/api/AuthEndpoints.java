package br.net.rallazo.api;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;

import j.d_2;

public class AuthEndpoints {

    public static d_2<ApiResponse> submitAuthRequest(final ApiRequest apiRequest) {
        return RetrofitFactory.getAuthService().submitAuthRequest(Functions.getAuthorization(), apiRequest);
    }

    /**
     * Sends the whole login object, not a user-and-password copy, plus codTecnico separately.
     * login must not be null.
     */
    public static d_2<ApiResponse> loginTecnico(final Login login) {
        return RetrofitFactory.getAuthService().loginTecnico(
                Functions.getAuthorization(),
                login,
                login.getCodTecnico()
        );
    }

}
