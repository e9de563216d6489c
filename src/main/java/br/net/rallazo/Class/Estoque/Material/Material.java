/*
 * Represents a stock item that Gson reads from JSON and ObjectBox stores locally, with codMaterial
 * as the database id. Six fields are stored: the id, name, quantity, item code, technician and
 * branch. selecionado and quantidadeConsumo carry @Transient, so the store does not write them.
 * MaterialCursor writes instances through the getters and setters, and MaterialEntityInfo
 * describes the stored properties.
 */
package br.net.rallazo.Class.Estoque.Material;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

@Entity
@Keep
public class Material {

    /**
     * The JSON key CodItemEstocavel doubles as the ObjectBox id. On put, a null or 0 id makes the
     * store assign a new one, which MaterialCursor then writes back into this field.
     */
    @Id
    @SerializedName("CodItemEstocavel")
    private Long codMaterial;

    @SerializedName("QuantidadeMaterial")
    private Double quantidadeMaterial;

    @SerializedName("NomeMaterial")
    private String nomeMaterial;

    @SerializedName("ItemCode")
    private String itemCode;

    @Transient
    @SerializedName("Selecionado")
    private Boolean selecionado;

    @Transient
    @SerializedName("QuantidadeConsumo")
    private Long quantidadeConsumo;

    /**
     * Public, unlike the other fields; MaterialCursor still reads it through getCodTecnico.
     */
    @SerializedName("IdTecnico")
    public Long codTecnico;

    @SerializedName("IdFilial")
    private Long idFilial;

    /**
     * No-argument form, which Gson uses to create instances; it sets the two unstored fields to
     * false and 0 so that they start non-null.
     */
    public Material(){
        selecionado = false;
        quantidadeConsumo = 0L;
    }

    public Material(Long codTecnico, Long codMaterial, String nomeMaterial, Double quantidadeMaterial,String itemCode, Long idFilial) {
        this.codTecnico = codTecnico;
        this.codMaterial = codMaterial;
        this.nomeMaterial = nomeMaterial;
        this.quantidadeMaterial = quantidadeMaterial;
        this.itemCode = itemCode;
        this.selecionado = false;
        this.quantidadeConsumo = 0L;
        this.idFilial = idFilial;
    }

    public Material(Long codMaterial, String nomeMaterial, Double quantidadeMaterial) {
        this.codMaterial = codMaterial;
        this.nomeMaterial = nomeMaterial;
        this.quantidadeMaterial = quantidadeMaterial;
        this.selecionado = false;
        this.quantidadeConsumo = 0L;
    }

    /**
     * Unlike the other constructors, this one leaves selecionado and quantidadeConsumo null, so a
     * caller that unboxes them must set them first. codTecnico and idFilial also stay null here.
     */
    public Material(Long codMaterial, String nomeMaterial, Double quantidadeMaterial, String itemCode) {
        this.codMaterial = codMaterial;
        this.nomeMaterial = nomeMaterial;
        this.quantidadeMaterial = quantidadeMaterial;
        this.itemCode = itemCode;
    }


    public Long getCodMaterial() {
        return codMaterial;
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getNomeMaterial() {
        return nomeMaterial;
    }

    public Long getQuantidadeConsumo() {
        return quantidadeConsumo;
    }

    public Double getQuantidadeMaterial() {
        return quantidadeMaterial;
    }

    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setCodMaterial(Long codMaterial) {
        this.codMaterial = codMaterial;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setNomeMaterial(String nomeMaterial) {
        this.nomeMaterial = nomeMaterial;
    }

    public void setQuantidadeConsumo(Long quantidadeConsumo) {
        this.quantidadeConsumo = quantidadeConsumo;
    }

    public void setQuantidadeMaterial(Double quantidadeMaterial) {
        this.quantidadeMaterial = quantidadeMaterial;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints id, name and quantity. For example, id 12, name Cabo and quantity 3.0 print as 12
        // - Cabo/3.0; a null field prints as null.
        return "" + codMaterial + " - " + nomeMaterial + "/" + quantidadeMaterial;
    }
}
