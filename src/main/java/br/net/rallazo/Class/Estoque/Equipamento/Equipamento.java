/*
 * Describes one piece of equipment that travels both as JSON, through Gson and the SerializedName
 * keys, and as a record in a local ObjectBox store, where codProduto is the primary key. Each
 * constructor fills a different subset of fields, and every constructor and setMac strips colons
 * and dashes from mac. EquipamentoEntityInfo lists the stored properties, and EquipamentoCursor
 * writes them by reading this class through its getters and the public codTecnico field, so a new
 * persisted field needs matching entries in both. Erro, Sucesso and Selecionado are not among the
 * stored properties and live only in memory and JSON.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Keep
@Entity
public class Equipamento {

    @SerializedName("Erro")
    private String erro;
    
    @SerializedName("IDItemCatalogo")
    private Long idItemCatalogo;
    
    @SerializedName("IDProduto")
    private Long idProduto;
    
    @SerializedName("Selecionado")
    private Boolean selecionado;
    
    @SerializedName("Sucesso")
    private String sucesso;
    
    @SerializedName("ValorCusto")
    private String valorCusto;

    /**
     * Public, unlike the other fields, and EquipamentoCursor reads it directly instead of calling
     * getCodTecnico.
     */
    @SerializedName("IdTecnico")
    public Long codTecnico;

    /**
     * An assignable id means the code taken from CodItemEstocavel becomes the ObjectBox key
     * instead of a key handed out by the store, so putting another object with the same code
     * replaces the stored one.
     */
    @Id(assignable = true)
    @SerializedName("CodItemEstocavel")
    private Long codProduto;

    @SerializedName("NomeProduto")
    private String nomeProduto;

    @SerializedName("NumeroPatrimonio")
    private Long numeroPatrimonio;

    @SerializedName("ItemCode")
    private String itemCode;

    @SerializedName("MACProduto")
    private String mac;

    @SerializedName("IdFilial")
    private Long idFilial;
    
    @SerializedName("DocEntry")
    private Long docEntry;
    
    @SerializedName("LineNum")
    private Long lineNum;
    
    @SerializedName("OpenQty")
    private Long openQty;
    
    /**
     * Primitive, so it reads false when the JSON has no Devolvido key or a constructor leaves it
     * unset; the cursor stores it as 1 or 0.
     */
    @SerializedName("Devolvido")
    private boolean devolvido;

    public Equipamento() {
    }

    public Equipamento(Long codTecnico, Long codProduto, Long numeroPatrimonio, String nomeProduto, String mac, String itemCode) {
        this.codTecnico = codTecnico;
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.numeroPatrimonio = numeroPatrimonio;
        this.itemCode = itemCode;
        // mac must be non-null because replaceAll is called on it at once; "AA:BB-CC" is stored as
        // "AABBCC".
        this.mac = mac.replaceAll(":", "").replaceAll("-", "");
        this.numeroPatrimonio = null;
    }

    public Equipamento(Long codTecnico, Long codProduto, Long numeroPatrimonio, String nomeProduto, String mac, String itemCode, Long idFilial) {
        this.codTecnico = codTecnico;
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.numeroPatrimonio = numeroPatrimonio;
        this.itemCode = itemCode;
        this.mac = mac.replaceAll(":", "").replaceAll("-", "");
        this.numeroPatrimonio = null;
        this.idFilial = idFilial;
    }

    /**
     * Fills docEntry, lineNum and openQty, which no other constructor sets, and keeps
     * numeroPatrimonio as passed.
     */
    public Equipamento(Long codTecnico, Long codProduto, Long numeroPatrimonio, String nomeProduto, String mac, String itemCode, Long docEntry, Long lineNum, Long openQty) {
        this.codTecnico = codTecnico;
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.itemCode = itemCode;
        this.mac = mac.replaceAll(":", "").replaceAll("-", "");
        this.numeroPatrimonio = numeroPatrimonio;
        this.docEntry = docEntry;
        this.lineNum = lineNum;
        this.openQty = openQty;
    }

    public Equipamento(Long codTecnico, Long codProduto, Long numeroPatrimonio, String nomeProduto, String mac, String itemCode, Long filial, boolean devolvido) {
        this.codTecnico = codTecnico;
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.numeroPatrimonio = numeroPatrimonio;
        this.itemCode = itemCode;
        this.mac = mac.replaceAll(":", "").replaceAll("-", "");
        this.numeroPatrimonio = null;
        this.idFilial = filial;
        this.devolvido = devolvido;
    }

    /**
     * Leaves codTecnico, numeroPatrimonio, itemCode and every other field at its default; mac must
     * still be non-null.
     */
    public Equipamento(Long codProduto, String nomeProduto, String mac) {
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.mac = mac.replaceAll(":", "").replaceAll("-", "");
    }

    public Long getCodProduto() {
        return codProduto;
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public Long getDocEntry() {
        return docEntry;
    }

    public String getErro() {
        return erro;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public Long getIdItemCatalogo() {
        return idItemCatalogo;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public String getItemCode() {
        return itemCode;
    }

    public Long getLineNum() {
        return lineNum;
    }

    /**
     * Gson writes the field directly without going through setMac, so separators are stripped
     * again on every read. A null field comes back as an empty string, which the cursor then
     * stores as a present empty value instead of leaving the property absent.
     */
    public String getMac() {
        if (this.mac != null)
            return this.mac.replaceAll(":", "").replaceAll("-", "");
        else
            return "";
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public Long getNumeroPatrimonio() {
        return numeroPatrimonio;
    }

    public Long getOpenQty() {
        return openQty;
    }

    public Boolean getSelecionado() {
        return selecionado;
    }

    public String getSucesso() {
        return sucesso;
    }

    public String getValorCusto() {
        return valorCusto;
    }

    public boolean isDevolvido() {
        return devolvido;
    }

    public void setCodProduto(Long codProduto) {
        this.codProduto = codProduto;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public void setDevolvido(boolean devolvido) {
        this.devolvido = devolvido;
    }


    public void setDocEntry(Long docEntry) {
        this.docEntry = docEntry;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public void setIdItemCatalogo(Long idItemCatalogo) {
        this.idItemCatalogo = idItemCatalogo;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setLineNum(Long lineNum) {
        this.lineNum = lineNum;
    }

    public void setMac(String mac) {
        // Unlike getMac, this throws a NullPointerException on null because replaceAll is called
        // on the argument.
        this.mac = mac.replaceAll(":", "").replaceAll("-", "");
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public void setNumeroPatrimonio(Long numeroPatrimonio) {
        this.numeroPatrimonio = numeroPatrimonio;
    }

    public void setOpenQty(Long openQty) {
        this.openQty = openQty;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    public void setSucesso(String sucesso) {
        this.sucesso = sucesso;
    }

    public void setValorCusto(String valorCusto) {
        this.valorCusto = valorCusto;
    }

    @NonNull
    @Override
    public String toString() {
        // A missing patrimony number prints as empty, and every "WIRELESS " in the name is removed
        // before trimming. With a null numeroPatrimonio, mac "AABB" and name "WIRELESS ROUTER X"
        // the result is " - AABB - ROUTER X". nomeProduto must be non-null.
        return String.format("%s - %s - %s", this.getNumeroPatrimonio() != null ? this.getNumeroPatrimonio() : "", this.getMac() != null ? this.getMac().replaceAll(":", "").replaceAll("-", "") : "", this.getNomeProduto().replace("WIRELESS ", "").trim());
    }
}
