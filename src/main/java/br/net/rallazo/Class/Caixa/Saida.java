/*
 * Models one output of a box read from JSON by Gson, and orders outputs by the number in their
 * description so they sort numerically.
 */
package br.net.rallazo.Class.Caixa;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Saida implements Comparable
{
    @SerializedName("CodSaida")
    private String codSaida;

    @SerializedName("DescricaoSaida")
    private String descricaoSaida;

    @SerializedName("NumeroPorta")
    private String numeroPorta;

    @SerializedName("CodigoCliente")
    private Long codigoCliente;

    @SerializedName("Status")
    private String status;

    /**
     * Takes the text after "SAIDA " in both descriptions and compares the two as integers. For
     * example, "SAIDA 2" against "SAIDA 10" compares 2 with 10 and returns a negative value, where
     * plain string order would put "SAIDA 10" first. If a description lacks the prefix or its
     * suffix is not numeric, the exception is caught and the full descriptions are compared as
     * strings.
     */
    @Override
    public int compareTo(Object outroTexto)
    {
        try
        {
            Saida outroSaida = (Saida) outroTexto;

            return Integer.valueOf(Integer.parseInt(this.descricaoSaida.split("SAIDA ")[1].trim())).compareTo(Integer.parseInt(outroSaida.getDescricaoSaida().split("SAIDA ")[1].trim()));
        }
        catch (Exception e)
        {
            Saida outroSaida = (Saida) outroTexto;
            return this.descricaoSaida.compareTo(outroSaida.getDescricaoSaida());
        }
    }

    public String getCodSaida()
    {
        return codSaida;
    }

    public Long getCodigoCliente()
    {
        return codigoCliente;
    }

    public String getDescricaoSaida()
    {
        return descricaoSaida;
    }

    public String getNumeroPorta()
    {
        return numeroPorta;
    }

    public String getStatus()
    {
        return status;
    }

    public void setCodSaida(String codSaida)
    {
        this.codSaida = codSaida;
    }

    public void setDescricaoSaida(String descricaoSaida)
    {
        this.descricaoSaida = descricaoSaida;
    }

    public void setNumeroPorta(String numeroPorta)
    {
        this.numeroPorta = numeroPorta;
    }

    @Override
    public String toString()
    {
        return descricaoSaida;
    }
}
