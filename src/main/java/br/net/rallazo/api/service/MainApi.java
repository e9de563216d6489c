/*
 * Retrofit declarations of the service-order endpoints, all POST with a caller-supplied
 * Authorization header. Requests take one of four shapes: an ApiRequest body, a Login body with
 * query parameters, a closing-step payload body, or a token query parameter with an optional
 * ApiRequestPPPoe body. Answers range from the generic ApiResponse to typed results, a list of
 * strings and a raw ResponseBody.
 */
package br.net.rallazo.api.service;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiRequestPPPoe;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.MacPooeVerificar;
import br.net.rallazo.Class.API.MacPppoeImportar;
import br.net.rallazo.Class.API.ReverterResponse;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Atendimento.Historico.Historicos;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.FechamentoRequest;
import br.net.rallazo.Class.Fechamento.Imagem.AssinaturaRequest;
import br.net.rallazo.Class.Fechamento.Imagem.ClosingImage;
import br.net.rallazo.Class.Tecnico.Login;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Service orders and their closing steps.
 */
public interface MainApi {

    /**
     * The answer is read as ReverterResponse instead of the generic ApiResponse.
     */
    @POST("revertAtendimento")
    Call<ReverterResponse> revertAtendimento(@Header("Authorization") String authorization, @Body ApiRequest request);

    /**
     * Image type names for the closing photos.
     */
    @POST("getPrefixes")
    Call<List<String>> getPrefixes(@Header("Authorization") String authorization, @Body Login login);

    @POST("submitRequest")
    Call<ApiResponse> submitRequest(@Header("Authorization") String authorization, @Body ApiRequest request);

    /**
     * Nothing goes in the body; only the header and the token query parameter are sent.
     */
    @POST("verifyMac")
    Call<MacPooeVerificar> verifyMac(@Header("Authorization") String authorization, @Query("token") String token);

    /**
     * Each closing step from here to sendFechamento posts its own payload type and gets back the
     * generic ApiResponse. AssinaturaRequest, ClosingImage and AtivarPlano are the payloads
     * RemoteLogSender includes in its failure reports.
     */
    @POST("uploadAssinatura")
    Call<ApiResponse> uploadAssinatura(@Header("Authorization") String authorization, @Body AssinaturaRequest assinaturaRequest);

    @POST("uploadImagens")
    Call<ApiResponse> uploadImagens(@Header("Authorization") String authorization, @Body ClosingImage closingImage);

    @POST("activatePlan")
    Call<ApiResponse> activatePlan(@Header("Authorization") String authorization, @Body AtivarPlano ativarPlano);

    @POST("sendFechamento")
    Call<ApiResponse> sendFechamento(@Header("Authorization") String authorization, @Body FechamentoRequest fechamentoRequest);

    /**
     * periodo and consulta are the first and last day of the window.
     */
    @POST("getAtendimentos")
    Call<Atendimentos> getAtendimentos(@Header("Authorization") String authorization,
                                       @Body Login login,
                                       @Query("codTecnico") Long codTecnico,
                                       @Query("periodo") String periodo,
                                       @Query("consulta") String consulta);

    /**
     * Uses the same ApiRequest body as revertAtendimento and submitRequest, with the answer read
     * as Historicos.
     */
    @POST("getHistoricos")
    Call<Historicos> getHistoricos(@Header("Authorization") String authorization, @Body ApiRequest request);

    @POST("importPppoeMacs")
    Call<MacPppoeImportar> importPppoeMacs(@Header("Authorization") String authorization,
                                           @Query("token") String token,
                                           @Body ApiRequestPPPoe apiRequestPPPoe);

    /**
     * The signed service order as a PDF.
     */
    @POST("downloadLogs")
    Call<ResponseBody> downloadLogs(@Header("Authorization") String authorization,
                                    @Body Login login,
                                    @Query("codAtendimento") Long codAtendimento);
}
