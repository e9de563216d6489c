/*
 * Declares the Retrofit interface for the network endpoints: boxes, repeaters and gateways,
 * radio-signal readings and remote provisioning. Every method is a POST that takes the
 * Authorization header value as its first argument and sends its body as JSON. Retrofit builds the
 * URL from the declared path, path parameters and query. Methods only describe requests; a caller
 * gets a Call and must run it.
 */
package br.net.rallazo.api2;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.JustificativasApi;
import br.net.rallazo.Class.API.ProvisionamentoResponse;
import br.net.rallazo.Class.Atendimento.DadosLeitura;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Fechamento.ProvisionamentoRequest;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
import br.net.rallazo.Class.Fechamento.Wifi.GatewayLista;
import br.net.rallazo.Class.Fechamento.Wifi.ListaRepetidoras;
import br.net.rallazo.Class.Tecnico.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * Return types name the classes the JSON reply is mapped into; findNearbyBoxes and updateBoxes
 * share CaixasApi.
 */
public interface RedesApi {

    String APPLICATION_JSON = "Content-Type: application/json";
    String CACHE_CONTROL = "Cache-Control: no-cache";
    /**
     * Every endpoint here sends Connection: close except provisioning, which uses keep-alive.
     */
    String CONNECTION_KEEP_ALIVE = "Connection: keep-alive";
    String CONNECTION_CLOSE = "Connection: close";

    // -- Caixas ----------------------------------------------------------------

    @Headers({APPLICATION_JSON, CACHE_CONTROL, CONNECTION_CLOSE})
    @POST("redes/caixas/proximidades")
    Call<CaixasApi> findNearbyBoxes(
            @Header("Authorization") String authorization,
            @Body ApiRequest apiRequest
    );

    /**
     * Sends the edited boxes as a CaixaRequest and reads the reply in the same CaixasApi shape as
     * the proximity search.
     */
    @Headers({APPLICATION_JSON, CACHE_CONTROL, CONNECTION_CLOSE})
    @POST("redes/alterar_caixa/caixas")
    Call<CaixasApi> updateBoxes(
            @Header("Authorization") String authorization,
            @Body CaixaRequest request
    );

    @Headers({APPLICATION_JSON, CACHE_CONTROL, CONNECTION_CLOSE})
    @POST("redes/alterar_caixa/justificativas")
    Call<JustificativasApi> getJustifications(
            @Header("Authorization") String authorization,
            @Body Login login
    );

    /**
     * The maintenance report goes out as a ClosingRecord; only the generic ApiResponse comes back.
     */
    @Headers({APPLICATION_JSON, CACHE_CONTROL, CONNECTION_CLOSE})
    @POST("redes/alterar_caixa/reportar_manutencao")
    Call<ApiResponse> reportMaintenance(
            @Header("Authorization") String authorization,
            @Body ClosingRecord closingRecord
    );

    // -- Repetidoras ----------------------------------------------------------

    @Headers({APPLICATION_JSON, CACHE_CONTROL, CONNECTION_CLOSE})
    @POST("redes/buscar/repetidoras")
    Call<ListaRepetidoras> findRepeaters(
            @Header("Authorization") String authorization,
            @Body Login login
    );

    /**
     * idRepetidor fills the {idRepetidor} segment of the URL while the Login still travels as the
     * body; Retrofit rejects a null path value.
     */
    @Headers({APPLICATION_JSON, CACHE_CONTROL, CONNECTION_CLOSE})
    @POST("redes/buscar/gateway/{idRepetidor}")
    Call<GatewayLista> findGateway(
            @Header("Authorization") String authorization,
            @Body Login login,
            @Path("idRepetidor") Long idRepetidor
    );

    // -- Interface / Sinal Radio ----------------------------------------------

    @Headers({APPLICATION_JSON, CACHE_CONTROL, CONNECTION_CLOSE})
    @POST("redes/coletar/sinal_radio/{idInterface}")
    Call<List<DadosLeitura>> collectRadioSignal(
            @Header("Authorization") String authorization,
            @Body Login login,
            @Path("idInterface") Long idInterface,
            @Query("loginRadius") String loginRadius
    );

    // -- Provisionamento Remoto -----------------------------------------------

    @Headers({APPLICATION_JSON, CACHE_CONTROL, CONNECTION_KEEP_ALIVE})
    @POST("redes/integracao/provisionamento/equipamento")
    Call<ProvisionamentoResponse> provisionEquipmentRemote(
            @Header("Authorization") String authorization,
            @Body ProvisionamentoRequest request
    );
}
