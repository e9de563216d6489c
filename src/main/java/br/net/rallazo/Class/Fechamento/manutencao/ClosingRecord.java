package br.net.rallazo.Class.Fechamento.manutencao;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Maintenance report of a box output, sent whole as the request body. login must be non-null; its
 * user and password are copied at construction.
 */
@Keep
public class ClosingRecord {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("Mensagem")
    private String mensagem;
    @SerializedName("IdTecnico")
    private Long idTecnico;
    @SerializedName("CodSaida")
    private String codSaida;
    @SerializedName("IdTecnologia")
    private Long idTecnologia;

    public ClosingRecord(Login login, String mensagem, Long idTecnico, String codSaida, Long idTecnologia) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.mensagem = mensagem;
        this.idTecnico = idTecnico;
        this.codSaida = codSaida;
        this.idTecnologia = idTecnologia;
    }
}
