package br.net.rallazo.Enum;

/**
 * Speed test servers. The test uses the one nearest to the device, SERVER_PADRAO by default.
 * Downloads come from serverUrl + downloadPath, uploads go to serverUrl + uploadPath, and the ping
 * goes to pingAddress. Coordinates are decimal degrees as text.
 */
public enum SpeedServer {
    SERVER_PADRAO("0", "0", "http://speedtest.provedor.example/", "download", "upload",
            "speedtest.provedor.example");

    private final String latitude;
    private final String longitude;
    private final String serverUrl;
    private final String downloadPath;
    private final String uploadPath;
    private final String pingAddress;

    SpeedServer(String latitude, String longitude, String serverUrl, String downloadPath,
                String uploadPath, String pingAddress) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.serverUrl = serverUrl;
        this.downloadPath = downloadPath;
        this.uploadPath = uploadPath;
        this.pingAddress = pingAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public String getPingAddress() {
        return pingAddress;
    }
}
