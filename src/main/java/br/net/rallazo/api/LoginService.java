/*
 * Wraps three Retrofit calls (login, login validation and session check) on the service from
 * getUploadService(), each sent with the Functions.getAuthorization() header value; callers must
 * enqueue or execute the returned Call.
 */
package br.net.rallazo.api;

import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.API.ValidaLoginResponse;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;

public class LoginService extends RetrofitFactory {

    public static Call<LoginRetorno> login(Login login) {

        // A fresh Login holding only the user and password is sent, not the caller's object.
        Login login1 = new Login(login.getUsuario(),login.getSenha());

        return getUploadService().login(Functions.getAuthorization(), login1);
    }

    public static Call<ValidaLoginResponse> validateLogin(Login login) {
        Login login1 = new Login(login.getUsuario(), login.getSenha());
        return getUploadService().validateLogin(Functions.getAuthorization(), login1);
    }

    public static Call<ApiResponse> checkSession() {
        return getUploadService().checkSession(Functions.getAuthorization());
    }
}
