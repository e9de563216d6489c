package br.net.rallazo.api.service;

import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.BuscaServicosResponse;
import br.net.rallazo.Class.Fechamento.ClosingRequest;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * Callers pass the session token (from checkSession) and the closing type's code.
     */
    @POST("searchServicos")
    Call<BuscaServicosResponse> searchServicos(@Header("Authorization") String authorization,
                                               @Query("token") String token,
                                               @Query("codFechamento") Long codFechamento);

    /**
     * The closing of the service order.
     */
    @POST("sendImageRecord")
    Call<ApiResponse> sendImageRecord(@Header("Authorization") String authorization, @Body ClosingRequest closingRequest);
}
