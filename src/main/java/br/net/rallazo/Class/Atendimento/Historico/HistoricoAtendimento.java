/*
 * Holds one visit history entry read from JSON by Gson, which maps each key to its field through
 * @SerializedName. There are no setters, so values arrive only through deserialization.
 */
package br.net.rallazo.Class.Atendimento.Historico;

import com.google.gson.annotations.SerializedName;

public class HistoricoAtendimento
{
    @SerializedName("Descricao")
    private String descricao;

    @SerializedName("FechamentoAtendimento")
    private String fechamentoAtendimento;

    @SerializedName("TipoAtendimento")
    private String tipoAtendimento;

    @SerializedName("DataFimVisita")
    private Long dataFimVisita;

    public Long getDataFimVisita()
    {
        return dataFimVisita;
    }

    public String getDescricao()
    {
        return descricao;
    }

    public String getFechamentoAtendimento()
    {
        return fechamentoAtendimento;
    }

    public String getTipoAtendimento()
    {
        return tipoAtendimento;
    }

    /**
     * Alias of getDataFimVisita that returns the same field.
     */
    public Long getDataUltimaVisita()
    {
        return dataFimVisita;
    }

    /**
     * Alias of getFechamentoAtendimento that returns the same field.
     */
    public String getTipoFechamento()
    {
        return fechamentoAtendimento;
    }
}
