/*
 * Holds a record Gson reads from the JSON keys IsPadrao, IdFilial and Nome; toString joins id and
 * name, so id 3 and nome Centro print as 3 - Centro.
 */
package br.net.rallazo.Class.filial;

import com.google.gson.annotations.SerializedName;

public class Filial {

    @SerializedName("IsPadrao")
    private boolean padrao;

    @SerializedName("IdFilial")
    private Long idFilial;

    @SerializedName("Nome")
    private String nome;

    public Long getIdFilial() {
        return idFilial;
    }

    public boolean isPadrao() {
        return padrao;
    }

    @Override
    public String toString() {
        return idFilial + " - " + nome;
    }
}
