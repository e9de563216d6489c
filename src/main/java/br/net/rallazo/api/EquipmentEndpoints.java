/*
 * Builds Calls for equipment, material and SAP integration requests on the two-minute EquipmentApi
 * client. Every method first reads the stored login from LoginBox and returns null when there is
 * none, so callers must check for null before enqueuing. Where credentials are sent, they go as a
 * new Login built from only the user name and password, next to the call's other arguments. The
 * remaining methods use the stored login only as a gate and send just the request object.
 */
package br.net.rallazo.api;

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
import br.net.rallazo.Util.Functions;
import br.net.rallazo.cache.tecnico.LoginBox;

import retrofit2.Call;

public class EquipmentEndpoints extends RetrofitFactory {

    public static Call<PatrimonioTecnico> getSapPatrimonio(
            final ApiRequestIntegracaoSap request) {
        // Only checks that a login is stored; the login itself is not sent.
        final Login login = LoginBox.findFirst();
        if (login != null) {
            return getEquipmentService().getSapPatrimonio(
                    Functions.getAuthorization(),
                    request
            );
        } else {
            return null;
        }
    }

    public static Call<ApiResponse> sendSapIntegration(
            final ApiRequestIntegracaoSap apiRequestIntegracaoSap) {
        final Login login = LoginBox.findFirst();
        if (login != null) {
            return getEquipmentService().sendSapIntegration(
                    Functions.getAuthorization(),
                    apiRequestIntegracaoSap
            );
        } else {
            return null;
        }
    }

    /**
     * Credentials and the technician code both come from the stored login, so the caller supplies
     * no arguments.
     */
    public static Call<PatrimonioTecnico> getPatrimonioTecnico() {
        final Login login = LoginBox.findFirst();
        if (login != null) {
            final Login auth = new Login(login.getUsuario(), login.getSenha());
            return getEquipmentService().getPatrimonioTecnico(
                    Functions.getAuthorization(),
                    auth,
                    login.getCodTecnico()
            );
        } else {
            return null;
        }
    }

    /**
     * Sends the literal "CONTRATO" as the fourth argument, after the credential Login and the
     * service call code.
     */
    public static Call<PatrimonioTecnico> getPatrimonioContrato(final Long codAtendimento) {
        final Login login = LoginBox.findFirst();
        if (login != null) {
            final Login auth = new Login(login.getUsuario(), login.getSenha());
            return getEquipmentService().getPatrimonio(
                    Functions.getAuthorization(),
                    auth,
                    codAtendimento,
                    "CONTRATO"
            );
        } else {
            return null;
        }
    }

    /**
     * Has the same shape as getPatrimonioTecnico: a credential Login plus the technician code,
     * both from the stored login.
     */
    public static Call<MateriaisTecnico> getMateriaisTecnico() {
        final Login login = LoginBox.findFirst();
        if (login != null) {
            final Login auth = new Login(login.getUsuario(), login.getSenha());
            return getEquipmentService().getMateriaisTecnico(
                    Functions.getAuthorization(),
                    auth,
                    login.getCodTecnico()
            );
        } else {
            return null;
        }
    }

    /**
     * Uses the login only as a gate, as in getSapPatrimonio.
     */
    public static Call<Catalogos> getCatalogos(final ApiRequest apiRequest) {
        final Login login = LoginBox.findFirst();
        if (login != null) {
            return getEquipmentService().getCatalogos(
                    Functions.getAuthorization(),
                    apiRequest
            );
        } else {
            return null;
        }
    }

    public static Call<ItensSap> getItensSap(
            final ApiRequestIntegracaoSap apiRequestIntegracaoSap) {
        final Login login = LoginBox.findFirst();
        if (login != null) {
            return getEquipmentService().getItensSap(
                    Functions.getAuthorization(),
                    apiRequestIntegracaoSap
            );
        } else {
            return null;
        }
    }

    public static Call<Equipamento> getEquipamento(final ApiRequest apiRequest) {
        final Login login = LoginBox.findFirst();
        if (login != null) {
            return getEquipmentService().getEquipamento(
                    Functions.getAuthorization(),
                    apiRequest
            );
        } else {
            return null;
        }
    }

    /**
     * The similar SystemEndpoints.verifyIntegracaoSap uses SystemApi and does no login check.
     */
    public static Call<RetornoVerificacao> verifySap(
            final ApiRequestIntegracaoSap apiRequestIntegracaoSap) {
        final Login login = LoginBox.findFirst();
        if (login != null) {
            return getEquipmentService().verifySap(
                    Functions.getAuthorization(),
                    apiRequestIntegracaoSap
            );
        } else {
            return null;
        }
    }

}
