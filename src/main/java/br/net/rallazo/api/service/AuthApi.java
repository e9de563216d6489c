/*
 * Retrofit declarations of two POST endpoints; each returns an unexecuted Call of ApiResponse
 * built from the caller's Authorization header and a serialized body.
 */
package br.net.rallazo.api.service;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Technician messages: the list (loginTecnico) and the change of a message's status.
 */
public interface AuthApi {

    @POST("submitAuthRequest")
    Call<ApiResponse> submitAuthRequest(@Header("Authorization") String authorization, @Body ApiRequest apiRequest);

    /**
     * The Login goes in the body while codTecnico is added to the URL as a query parameter, so
     * both travel in one request.
     */
    @POST("loginTecnico")
    Call<ApiResponse> loginTecnico(@Header("Authorization") String authorization,
                                   @Body Login login,
                                   @Query("codTecnico") Long codTecnico);
}
