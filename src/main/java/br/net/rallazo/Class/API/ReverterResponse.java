/*
 * Receives the reply to a revert request: an error text, a success text and whether the operation
 * was reverted.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ReverterResponse {
    /**
     * Read from the capitalised "Error" key.
     */
    @SerializedName("Error")
    private String erro;
    @SerializedName("Sucesso")
    private String sucesso;
    /**
     * Boolean wrapper, so null means the key was absent. Unboxing it into a boolean in that case
     * throws NullPointerException.
     */
    @SerializedName("Revertido")
    private Boolean revertido;

    public String getErro() {
        return erro;
    }

    public Boolean getRevertido() {
        return revertido;
    }

    public String getSucesso() {
        return sucesso;
    }

    @Override
    public String toString() {
        return "ReverterResponse{" +
                "erro='" + erro + '\'' +
                ", sucesso='" + sucesso + '\'' +
                ", revertido=" + revertido +
                '}';
    }
}
