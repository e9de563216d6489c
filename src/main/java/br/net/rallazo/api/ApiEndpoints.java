/*
 * Static wrappers that build the Retrofit Call for each server operation from a service newly
 * created by RetrofitFactory, passing Functions.getAuthorization() as the first argument. The
 * returned Calls are not yet executed; callers enqueue or execute them. Several methods send a new
 * Login built from only the user name and password instead of the caller's object. Image uploads
 * and the log download use the six-minute clients, and all other methods use the two-minute base
 * client.
 */
package br.net.rallazo.api;

import android.util.Log;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiRequestPPPoe;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.BuscaServicosResponse;
import br.net.rallazo.Class.API.JustificativasApi;
import br.net.rallazo.Class.API.MacPooeVerificar;
import br.net.rallazo.Class.API.MacPppoeImportar;
import br.net.rallazo.Class.API.ReverterResponse;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Atendimento.DadosLeitura;
import br.net.rallazo.Class.Atendimento.Historico.Historicos;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.ClosingRequest;
import br.net.rallazo.Class.Fechamento.FechamentoRequest;
import br.net.rallazo.Class.Fechamento.Imagem.AssinaturaRequest;
import br.net.rallazo.Class.Fechamento.Imagem.ClosingImage;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
import br.net.rallazo.Class.Fechamento.Wifi.GatewayLista;
import br.net.rallazo.Class.Fechamento.Wifi.ListaRepetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;

public class ApiEndpoints extends RetrofitFactory {

    /**
     * Builds a Login from only the user name and password, sends it as the credential body, and
     * yields a ListaRepetidoras.
     */
    public static Call<ListaRepetidoras> authenticate(final Login login) {
        final Login auth = new Login(login.getUsuario(), login.getSenha());
        return getSessionService().findRepeaters(Functions.getAuthorization(), auth);
    }

    /**
     * Goes through the session service on the two-minute client.
     */
    public static Call<ApiResponse> sendFechamento(final ClosingRecord closingRecord) {
        return getSessionService().reportMaintenance(
                Functions.getAuthorization(),
                closingRecord
        );
    }

    public static Call<ReverterResponse> revertAtendimento(final ApiRequest request) {
        return getMainService().revertAtendimento(
                Functions.getAuthorization(),
                request
        );
    }

    /**
     * The argument order differs from this method's parameters: codContrato is passed before
     * codAtendimento.
     */
    public static Call<BuscaServicosResponse> searchServicos(final Long codAtendimento,
                                                                final String codContrato) {
        return getSearchService().searchServicos(
                Functions.getAuthorization(),
                codContrato,
                codAtendimento
        );
    }

    /**
     * Sends the credential Login, the service call code and the plant given as a String.
     */
    public static Call<List<DadosLeitura>> getDadosLeitura(final Login login,
                                                           final Long codAtendimento,
                                                           final String planta) {
        final Login auth = new Login(login.getUsuario(), login.getSenha());
        return getSessionService().collectRadioSignal(
                Functions.getAuthorization(),
                auth,
                codAtendimento,
                planta
        );
    }

    public static Call<List<String>> getTecnicoPrefixes(final Login login) {
        final Login auth = new Login(login.getUsuario(), login.getSenha());
        return getMainService().getPrefixes(
                Functions.getAuthorization(),
                auth
        );
    }

    public static Call<ApiResponse> submitRequest(final ApiRequest request) {
        return getMainService().submitRequest(
                Functions.getAuthorization(),
                request
        );
    }

    public static Call<MacPooeVerificar> verifyMac(final String macAddressPppoe) {
        return getMainService().verifyMac(
                Functions.getAuthorization(),
                macAddressPppoe
        );
    }

    /**
     * Uses createMainService, whose write and read timeouts are six minutes instead of two.
     */
    public static Call<ApiResponse> uploadImage(final AssinaturaRequest assinaturaRequest) {
        return createMainService().uploadAssinatura(
                Functions.getAuthorization(),
                assinaturaRequest
        );
    }

    /**
     * SucessoFetchTask calls this once per image; the backup service's six-minute write and read
     * timeouts limit how long a stalled upload keeps that task waiting.
     */
    public static Call<ApiResponse> uploadImagens(
            final ClosingImage closingImage) {
        return createBackupService().uploadImagens(
                Functions.getAuthorization(),
                closingImage
        );
    }

    public static Call<ApiResponse> activatePlan(final AtivarPlano ativarPlano) {
        // Logs the request's string form at error level under the tag "Tag" before building the
        // call.
        Log.e("Tag", "" + ativarPlano);
        return getMainService().activatePlan(
                Functions.getAuthorization(),
                ativarPlano
        );
    }

    public static Call<ApiResponse> sendFechamentoData(FechamentoRequest closingRecord) {
        return getMainService().sendFechamento(
                Functions.getAuthorization(),
                closingRecord
        );
    }

    public static Call<CaixasApi> getCaixas(final CaixaRequest caixaRequest) {
        return getSessionService().updateBoxes(
                Functions.getAuthorization(),
                caixaRequest
        );
    }

    public static Call<ApiResponse> sendImageRecord(final ClosingRequest closingRequest) {
        return getSearchService().sendImageRecord(
                Functions.getAuthorization(),
                closingRequest
        );
    }

    /**
     * Here the plant is a Long, while getDadosLeitura takes it as a String.
     */
    public static Call<GatewayLista> fetchStatus(final Login login, final Long planta) {
        final Login auth = new Login(login.getUsuario(), login.getSenha());
        return getSessionService().findGateway(
                Functions.getAuthorization(),
                auth,
                planta
        );
    }

    /**
     * Passes the technician code as a separate argument, read from the caller's full login rather
     * than from the credential Login.
     */
    public static Call<Atendimentos> getAtendimentos(
            final Login login,
            final String periodo,
            final String consulta) {
        final Login auth = new Login(login.getUsuario(), login.getSenha());
        return getMainService().getAtendimentos(
                Functions.getAuthorization(),
                auth,
                login.getCodTecnico(),
                periodo,
                consulta
        );
    }

    public static Call<Historicos> getHistoricos(final ApiRequest request) {
        return getMainService().getHistoricos(
                Functions.getAuthorization(),
                request
        );
    }

    /**
     * The plant goes before the request body as its own argument.
     */
    public static Call<MacPppoeImportar> importPppoeMacs(final String planta,
                                                  final ApiRequestPPPoe apiRequestPPPoe) {
        return getMainService().importPppoeMacs(
                Functions.getAuthorization(),
                planta,
                apiRequestPPPoe
        );
    }

    /**
     * Uses the same credential pattern as authenticate, on the session service.
     */
    public static Call<JustificativasApi> getJustificativas(final Login login) {
        final Login auth = new Login(login.getUsuario(), login.getSenha());
        return getSessionService().getJustifications(
                Functions.getAuthorization(),
                auth
        );
    }

    /**
     * Sends the request object as is, with no credential Login.
     */
    public static Call<CaixasApi> getCaixasList(final ApiRequest request) {
        return getSessionService().findNearbyBoxes(
                Functions.getAuthorization(),
                request
        );
    }

    public static Call<ResponseBody> getLogs(final Login login,
                                                                  final Long codAtendimento) {
        final Login auth = new Login(login.getUsuario(), login.getSenha());
        // Log download also uses the 6-minute client; the body comes back as ResponseBody, not as a parsed
        // model.
        return createBackupService().downloadLogs(
                Functions.getAuthorization(),
                auth,
                codAtendimento
        );
    }

}
