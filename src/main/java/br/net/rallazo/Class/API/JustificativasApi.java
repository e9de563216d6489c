package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Atendimento.Justificativa;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the box-change justifications. justificativas stays an empty list when the key is
 * absent.
 */
@Keep
public class JustificativasApi {
    @SerializedName("Justificativas")
    private List<Justificativa> justificativas = new ArrayList<>();

    public List<Justificativa> getJustificativas() {
        return justificativas;
    }
}
