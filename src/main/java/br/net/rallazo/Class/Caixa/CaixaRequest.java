/*
 * Carries a request body whose keys follow the @SerializedName values: the logged-in user's
 * credentials, coordinates, a contract type and optional condominium address details. The full
 * constructor fills it in one step from a Login and a CondominioCM. The empty constructor and the
 * setters let Gson or callers fill it field by field. Keys are case-sensitive, so usuario and
 * senha stay lowercase while the rest are capitalized.
 */
package br.net.rallazo.Class.Caixa;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Atendimento.CondominioCM;
import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

@Keep
public class CaixaRequest
{
    @SerializedName("Andar")
    private String andar;

    @SerializedName("Apto")
    private String apto;

    @SerializedName("IdBloco")
    private Long idBloco;

    @SerializedName("IdCondominioCM")
    private String idCondominioCM;

    @SerializedName("IdTipoContrato")
    private Long idTipoContrato;

    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("NumeroCasa")
    private String numeroCasa;

    @SerializedName("senha")
    private String senha;

    @SerializedName("usuario")
    private String usuario;

    /**
     * Leaves every field null, so Gson or the setters can fill it.
     */
    public CaixaRequest()
    {
    }


    /**
     * logado must not be null, because its credentials are read first. Latitude and longitude are
     * kept as the strings passed in.
     */
    public CaixaRequest(Login logado, String latitude, String longitude, Long idTipoContrato, CondominioCM cm)
    {
        this.usuario       = logado.getUsuario();
        this.senha         = logado.getSenha();

        this.latitude      = latitude;
        this.longitude     = longitude;
        this.idTipoContrato = idTipoContrato;
        // A null cm is allowed and leaves the condominium, block, floor, apartment and house
        // number fields null. Gson omits null fields from its output unless the Gson instance
        // enables serializeNulls.
        if (cm != null)
        {
            this.idCondominioCM = cm.getIdCondominioCM();
            this.idBloco        = cm.getIdBloco();
            this.andar          = cm.getAndar();
            this.apto           = cm.getApto();
            this.numeroCasa     = cm.getNumeroCasa();
        }
    }

    public String getAndar()
    {
        return andar;
    }

    public String getApto()
    {
        return apto;
    }

    public Long getIdBloco()
    {
        return idBloco;
    }

    public String getIdCondominioCM()
    {
        return idCondominioCM;
    }

    public Long getIdTipoContrato()
    {
        return idTipoContrato;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public String getNumeroCasa()
    {
        return numeroCasa;
    }

    public String getSenha()
    {
        return senha;
    }

    public String getUsuario()
    {
        return usuario;
    }

    public void setAndar(String andar)
    {
        this.andar = andar;
    }

    public void setApto(String apto)
    {
        this.apto = apto;
    }

    public void setIdBloco(Long idBloco)
    {
        this.idBloco = idBloco;
    }

    public void setIdCondominioCM(String idCondominioCM)
    {
        this.idCondominioCM = idCondominioCM;
    }

    public void setIdTipoContrato(Long idTipoContrato)
    {
        this.idTipoContrato = idTipoContrato;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public void setNumeroCasa(String numeroCasa)
    {
        this.numeroCasa = numeroCasa;
    }

    public void setSenha(String senha)
    {
        this.senha = senha;
    }

    public void setUsuario(String usuario)
    {
        this.usuario = usuario;
    }
}
