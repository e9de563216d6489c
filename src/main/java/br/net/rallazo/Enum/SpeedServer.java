package br.net.rallazo.Enum;

import br.net.rallazo.App;

import java.net.URI;

/**
 * Speed test servers. The test uses the one nearest to the device, SERVER_PADRAO by default.
 * Each one is served by the app's server (App.getServerUrl()): downloads come from
 * serverUrl + downloadPath, uploads go to serverUrl + uploadPath, and the ping goes to the
 * server's host. Coordinates are decimal degrees as text.
 */
public enum SpeedServer {
    SERVER_PADRAO("-22.9056", "-47.0608", "speedtest/download?bytes=8388608", "speedtest/upload"),
    SERVER_SAO_PAULO("-23.5505", "-46.6333", "sp/speedtest/download?bytes=8388608", "sp/speedtest/upload");

    private final String latitude;
    private final String longitude;
    private final String downloadPath;
    private final String uploadPath;

    SpeedServer(String latitude, String longitude, String downloadPath, String uploadPath) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.downloadPath = downloadPath;
        this.uploadPath = uploadPath;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getServerUrl() {
        return App.getServerUrl();
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public String getPingAddress() {
        return URI.create(App.getServerUrl()).getHost();
    }
}
