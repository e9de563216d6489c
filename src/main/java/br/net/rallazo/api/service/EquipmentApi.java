/*
 * Retrofit declarations of the stock endpoints, all POST with a caller-supplied Authorization
 * header. Three request shapes recur: an ApiRequestIntegracaoSap body for the four calls that take
 * it, an ApiRequest body for catalogs and equipment, and a Login body plus query parameters for
 * lookups by technician or id. Each method returns an unexecuted Call whose type parameter is the
 * class the answer body is read into.
 */
package br.net.rallazo.api.service;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.Estoque.Equipamento.Catalogos;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Extra.ItensSap;
import br.net.rallazo.Class.Tecnico.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Stock of the technician and of the contracts, plain and SAP.
 */
public interface EquipmentApi {

    /**
     * Same PatrimonioTecnico answer as getPatrimonioTecnico and getPatrimonio, but the request is
     * chosen by an ApiRequestIntegracaoSap body instead of query parameters.
     */
    @POST("getSapPatrimonio")
    Call<PatrimonioTecnico> getSapPatrimonio(@Header("Authorization") String authorization, @Body ApiRequestIntegracaoSap request);

    /**
     * Of the four calls that take ApiRequestIntegracaoSap, this is the only one answered with the
     * generic ApiResponse instead of a data type.
     */
    @POST("sendSapIntegration")
    Call<ApiResponse> sendSapIntegration(@Header("Authorization") String authorization, @Body ApiRequestIntegracaoSap request);

    /**
     * codTecnico is sent as a URL query parameter beside the Login body; if it is null, Retrofit
     * leaves the parameter out of the URL.
     */
    @POST("getPatrimonioTecnico")
    Call<PatrimonioTecnico> getPatrimonioTecnico(@Header("Authorization") String authorization,
                                                 @Body Login login,
                                                 @Query("codTecnico") Long codTecnico);

    /**
     * tipo says what id is ("CONTRATO").
     */
    @POST("getPatrimonio")
    Call<PatrimonioTecnico> getPatrimonio(@Header("Authorization") String authorization,
                                          @Body Login login,
                                          @Query("id") Long id,
                                          @Query("tipo") String tipo);

    /**
     * Same request shape as getPatrimonioTecnico, with the answer read as MateriaisTecnico.
     */
    @POST("getMateriaisTecnico")
    Call<MateriaisTecnico> getMateriaisTecnico(@Header("Authorization") String authorization,
                                               @Body Login login,
                                               @Query("codTecnico") Long codTecnico);

    @POST("getCatalogos")
    Call<Catalogos> getCatalogos(@Header("Authorization") String authorization, @Body ApiRequest apiRequest);

    @POST("getItensSap")
    Call<ItensSap> getItensSap(@Header("Authorization") String authorization, @Body ApiRequestIntegracaoSap request);

    @POST("getEquipamento")
    Call<Equipamento> getEquipamento(@Header("Authorization") String authorization, @Body ApiRequest apiRequest);

    /**
     * The answer is a RetornoVerificacao, the same type SystemApi.verifyIntegracaoSap returns for
     * the same body type.
     */
    @POST("verifySap")
    Call<RetornoVerificacao> verifySap(@Header("Authorization") String authorization, @Body ApiRequestIntegracaoSap request);
}
