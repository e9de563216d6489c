/*
 * Models a box received as JSON, with its code, description, location id, the list of its outputs
 * and counts of those outputs by status. Gson fills every field through the @SerializedName keys.
 * Setters exist for the identifying fields and the list, while the counts are read-only.
 */
package br.net.rallazo.Class.Caixa;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Caixa
{
    @SerializedName("CodCaixa")
    private String codCaixa;

    @SerializedName("DescricaoCaixa")
    private String descricaoCaixa;

    @SerializedName("IdLocation")
    private Long idLocationCM;

    @SerializedName("SaidaAguardandoRetirada")
    private Long saidaAguardandoRetirada;

    /**
     * Gson builds the object through the implicit no-argument constructor, so this field starts as
     * an empty list. A response without a Saidas key therefore yields an empty list rather than
     * null.
     */
    @SerializedName("Saidas")
    private List<Saida> saidas = new ArrayList<>();

    @SerializedName("SaidasComDefeito")
    private Long saidasComDefeito;

    @SerializedName("SaidasCondominio")
    private Long saidasCondominio;

    @SerializedName("SaidasDesligadas")
    private Long saidasDesligadas;

    @SerializedName("SaidasLivres")
    private Long saidasLivres;

    @SerializedName("SaidasOcupadas")
    private Long saidasOcupadas;

    @SerializedName("SaidasReservadas")
    private Long saidasReservadas;
    
    
    

    public String getCodCaixa()
    {
        return codCaixa;
    }

    public String getDescricaoCaixa()
    {
        return descricaoCaixa;
    }

    public Long getIdLocationCM()
    {
        return idLocationCM;
    }

    public Long getSaidaAguardandoRetirada()
    {
        return saidaAguardandoRetirada;
    }

    public List<Saida> getSaidas()
    {
        return saidas;
    }

    public Long getSaidasComDefeito()
    {
        return saidasComDefeito;
    }

    public Long getSaidasCondominio()
    {
        return saidasCondominio;
    }

    public Long getSaidasDesligadas()
    {
        return saidasDesligadas;
    }

    public Long getSaidasLivres()
    {
        return saidasLivres;
    }

    public Long getSaidasOcupadas()
    {
        return saidasOcupadas;
    }

    public Long getSaidasReservadas()
    {
        return saidasReservadas;
    }

    public void setCodCaixa(String codCaixa)
    {
        this.codCaixa = codCaixa;
    }

    public void setDescricaoCaixa(String descricaoCaixa)
    {
        this.descricaoCaixa = descricaoCaixa;
    }

    public void setIdLocationCM(Long idLocationCM)
    {
        this.idLocationCM = idLocationCM;
    }

    public void setSaidas(List<Saida> saidas)
    {
        this.saidas = saidas;
    }

    /**
     * Returns only the description, so anything that renders a Caixa through toString shows that
     * text, or null when it is missing.
     */
    @Override
    public String toString()
    {
        return descricaoCaixa;
    }

}
