/*
 * Retrofit declarations of three POST endpoints, getVersao, uploadLocation and
 * verifyIntegracaoSap. Each sends the Authorization header and at most one body.
 */
package br.net.rallazo.api.service;

import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.API.UploadLocationApi;
import br.net.rallazo.Class.API.Versao;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SystemApi {

    /**
     * The only call in this interface with no body; the Authorization header alone is sent.
     */
    @POST("getVersao")
    Call<Versao> getVersao(@Header("Authorization") String authorization);

    @POST("uploadLocation")
    Call<ApiResponse> uploadLocation(@Header("Authorization") String authorization, @Body UploadLocationApi uploadLocationApi);

    @POST("verifyIntegracaoSap")
    Call<RetornoVerificacao> verifyIntegracaoSap(@Header("Authorization") String authorization,
                                                 @Body ApiRequestIntegracaoSap apiRequestIntegracaoSap);
}
