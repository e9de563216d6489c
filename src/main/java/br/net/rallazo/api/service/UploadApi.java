/*
 * Retrofit declarations of three POST endpoints. Two send the Login as the body and differ only in
 * the answer type; the third sends nothing but the Authorization header.
 */
package br.net.rallazo.api.service;

import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.API.ValidaLoginResponse;
import br.net.rallazo.Class.Tecnico.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Login and session calls, reached through RetrofitFactory.getUploadService().
 */
public interface UploadApi {

    /**
     * Answered as LoginRetorno, while validateLogin with the same body is answered as
     * ValidaLoginResponse.
     */
    @POST("login")
    Call<LoginRetorno> login(@Header("Authorization") String authorization, @Body Login login);

    @POST("validateLogin")
    Call<ValidaLoginResponse> validateLogin(@Header("Authorization") String authorization, @Body Login login);

    /**
     * No body; the answer carries the session token.
     */
    @POST("checkSession")
    Call<ApiResponse> checkSession(@Header("Authorization") String authorization);
}
