/*
 * Wraps the list that Gson reads from the JSON key "Lista" as ItemSap objects.
 */
package br.net.rallazo.Class.Extra;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ItensSap {

    @SerializedName("Lista")
    private List<ItemSap> itensSap;

    public ItensSap() {
    }

    public ItensSap(List<ItemSap> itensSap) {
        this.itensSap = itensSap;
    }

    public List<ItemSap> getItensSap() {
        return itensSap;
    }

    public void setItensSap(List<ItemSap> itensSap) {
        this.itensSap = itensSap;
    }

    @Override
    public String toString() {
        // Each item's text is followed by a newline, between braces; an empty list gives "{}". The
        // no-arg constructor leaves the list null, so it must be set before this runs.
        String r = "{";
        for (int i = 0; i < itensSap.size(); i++) {
            r += itensSap.get(i).toString();
            r += "\n";
        }
        r += "}";
        return r;
    }
}
