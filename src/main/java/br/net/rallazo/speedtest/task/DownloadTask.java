package br.net.rallazo.speedtest.task;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Download phase of the speed test: GET serverUrl + downloadPath on its own thread, reading the
 * body until it ends or 15 s have passed (TransferTask).
 */
public class DownloadTask extends TransferTask {

    public DownloadTask(String serverUrl, String downloadPath) {
        super(serverUrl + downloadPath);
    }

    @Override
    void preparar(HttpURLConnection conexao) {
        conexao.setUseCaches(false);
    }

    @Override
    double transferir(HttpURLConnection conexao) throws Exception {
        long bytes = 0;
        try (InputStream in = conexao.getInputStream()) {
            final byte[] buffer = new byte[64 * 1024];
            int lidos;
            while ((lidos = in.read(buffer)) != -1) {
                bytes += lidos;
                if (!medir(bytes)) break;
            }
        }
        return taxa(bytes);
    }
}
