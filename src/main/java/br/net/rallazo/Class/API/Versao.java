/*
 * Gson-mapped holder for a version code and a version name read from two JSON keys; versionCode is
 * a boxed Long, so it stays null rather than 0 when its key is absent.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Versao {

    @SerializedName("VERSAO_FINAL_APP_TECNICO")
    private Long versionCode;
    @SerializedName("VERSAO_FINAL_NOME_APP_TECNICO")
    private String versionName;

    public Long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
