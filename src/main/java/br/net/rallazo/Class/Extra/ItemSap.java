package br.net.rallazo.Class.Extra;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * An SAP item. toString is what the autocomplete shows and filters on.
 */
@Keep
public class ItemSap {
    @SerializedName("ItemCode")
    private String itemCode;
    @SerializedName("ItemName")
    private String itemName;

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * Shown as "code - name", like Catalogo.
     */
    @NonNull
    @Override
    public String toString() {
        return String.format("%s - %s", this.itemCode, this.itemName);
    }
}
