/*
 * Wraps a JSON response that holds a list of boxes and the IntegraConnectMaster boolean; Gson
 * fills both through their @SerializedName keys.
 */
package br.net.rallazo.Class.Caixa;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CaixasApi
{
    @SerializedName("Caixas")
    private List<Caixa> caixas = new ArrayList<>();

    @SerializedName("IntegraConnectMaster")
    private boolean integraConnectMaster;

    public List<Caixa> getCaixas()
    {
        return caixas;
    }

    public boolean isIntegraConnectMaster()
    {
        return integraConnectMaster;
    }

    public void setCaixas(List<Caixa> caixas)
    {
        this.caixas = caixas;
    }

    /**
     * Prints only the list and leaves out the boolean.
     */
    @NonNull
    @Override
    public String toString()
    {
        return "CaixasApi{" + "caixas=" + caixas +
                '}';
    }

}
