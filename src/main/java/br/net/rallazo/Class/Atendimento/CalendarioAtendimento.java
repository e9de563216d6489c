/*
 * Holds one calendar entry that pairs an atendimento label with its quantidade. Gson maps the JSON
 * keys "quantidade" and "atendimento" onto the two fields, and @Keep stops code shrinking from
 * removing or renaming members that this reflection-based mapping needs.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Classe representa o calendário de atendimentos.
 * Utilizada para exibir a quantidade de atendimentos.
 */
@Keep
public class CalendarioAtendimento {
    @SerializedName("quantidade")
    private Integer quantidade;
    @SerializedName("atendimento")
    private String atendimento;

    public CalendarioAtendimento() {
    }

    /**
     * The label comes first and the count second, which is the reverse of the field declaration
     * order.
     */
    public CalendarioAtendimento(String _atendimento, Integer _quantidade) {
        this.atendimento = _atendimento;
        this.quantidade = _quantidade;
    }

    public String getAtendimento() {
        return atendimento;
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setAtendimento(String atendimento) {
        this.atendimento = atendimento;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }

}
