/*
 * Describes an equipment supplier: an id, a description and an equipment type, plus flags for
 * active state, provisioning, and whether a MAC or an ONT type is required. Its text form is only
 * the equipment type.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

/**
 * Classe representa o dado do fornecedor de equipamento.
 */
@Keep
public class FornecedorEquipamento {
    private boolean ativo;
    private String descricao;
    private Long id;
    /**
     * The field is spelled obrigaMAC while its accessors use obrigaMac, so mapping by field name
     * and mapping by accessor name see different spellings.
     */
    private boolean obrigaMAC;
    private boolean obrigaTipoONT;
    private boolean provisiona;
    private String tipoEquipamento;

    public String getDescricao() {
        return descricao;
    }

    public Long getId() {
        return id;
    }

    public String getTipoEquipamento() {
        return tipoEquipamento;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public boolean isObrigaMac() {
        return obrigaMAC;
    }

    public boolean isObrigaTipoONT() {
        return obrigaTipoONT;
    }

    public boolean isProvisiona() {
        return provisiona;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setObrigaMac(boolean obrigaMac) {
        this.obrigaMAC = obrigaMac;
    }

    public void setObrigaTipoONT(boolean obrigaTipoONT) {
        this.obrigaTipoONT = obrigaTipoONT;
    }

    public void setProvisiona(boolean provisiona) {
        this.provisiona = provisiona;
    }

    public void setTipoEquipamento(String tipoEquipamento) {
        this.tipoEquipamento = tipoEquipamento;
    }

    @Override
    public String toString() {
        // Anything that shows this object through toString displays only tipoEquipamento, and a
        // null tipoEquipamento is returned as null.
        return tipoEquipamento;
    }
}
