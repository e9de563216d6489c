/*
 * Stores one position record for a technician, with latitude and longitude kept as strings, read
 * through Gson and persisted as an ObjectBox entity. LocationCursor writes it and
 * LocationEntityInfo describes its properties. The id starts null and is filled by the store on
 * the first put.
 */
package br.net.rallazo.Class.Tecnico;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Keep
@Entity
public class Location {

    @SerializedName("Id")
    private Long id;

    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("IDTecnico")
    private Long idTecnico;

    @SerializedName("Data")
    private Long data;

    @SerializedName("lock")
    private Boolean lock;

    /**
     * Leaves every field null, lock included, so the cursor writes no lock column for such an
     * object.
     */
    public Location() {
    }

    /**
     * Leaves id null so the store assigns one, and sets lock to false instead of leaving it null.
     */
    public Location(final String latitude, final String longitude, final Long idTecnico, final Long data) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.idTecnico = idTecnico;
        this.data = data;
        this.lock = false; // default
    }

    public Long getData() {
        return data;
    }

    public Long getId() {
        return id;
    }

    public Long getIdTecnico() {
        return idTecnico;
    }

    public String getLatitude() {
        return latitude;
    }

    public Boolean getLock() {
        return lock;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setData(Long data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdTecnico(Long idTecnico) {
        this.idTecnico = idTecnico;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLock(Boolean lock) {
        this.lock = lock;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
