/*
 * Holds the movement rule as the server sends it: Gson fills the fields by their serialized names,
 * and the class has no setters, so values change only through deserialization. toString lists all
 * four fields for logging.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Stock movement rules of the visit. Each movimenta* value holds an OpcaoMovimentacao name
 * ("SIM", "NAO" or "OPCIONAL"), compared ignoring case. Stored inside Atendimento as JSON text by
 * RegraMovimentacaoConverter.
 */
@Keep
public class RegraMovimentacao {
    /**
     * Null when the key is missing from the JSON, so callers must allow null before comparing.
     */
    @SerializedName("MovimentaEquipamento")
    private String movimentaEquipamento;
    @SerializedName("MovimentaEquipamentoCliente")
    private String movimentaEquipamentoCliente;
    @SerializedName("MovimentaMaterial")
    private String movimentaMaterial;
    /**
     * Primitive, so it reads false when the key is missing.
     */
    @SerializedName("PermiteVariasMovMesmoTipoEquip")
    private boolean permiteVariasMovMesmoTipoEquip;

    public String getMovimentaEquipamento() {
        return movimentaEquipamento;
    }

    public String getMovimentaEquipamentoCliente() {
        return movimentaEquipamentoCliente;
    }

    public String getMovimentaMaterial() {
        return movimentaMaterial;
    }

    public boolean isPermiteVariasMovMesmoTipoEquip() {
        return permiteVariasMovMesmoTipoEquip;
    }

    @Override
    public String toString() {
        return "RegraMovimentacao{" +
                "movimentaEquipamento='" + movimentaEquipamento + '\'' +
                ", movimentaEquipamentoCliente='" + movimentaEquipamentoCliente + '\'' +
                ", movimentaMaterial='" + movimentaMaterial + '\'' +
                ", permiteVariasMovMesmoTipoEquip=" + permiteVariasMovMesmoTipoEquip +
                '}';
    }
}
