package br.net.rallazo.speedtest.task;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Upload phase of the speed test: POST of up to 16 MB (chunked) to serverUrl + uploadPath on its
 * own thread, stopping after 15 s (TransferTask); getFinalValue is 0.0 when the upload failed or
 * the server did not answer 2xx.
 */
public class UploadTask extends TransferTask {

    private static final long TAMANHO = 16L << 20;

    public UploadTask(String serverUrl, String uploadPath) {
        super(serverUrl + uploadPath);
    }

    @Override
    void preparar(HttpURLConnection conexao) throws Exception {
        conexao.setDoOutput(true);
        conexao.setRequestMethod("POST");
        conexao.setRequestProperty("Content-Type", "application/octet-stream");
        conexao.setChunkedStreamingMode(64 * 1024);
    }

    @Override
    double transferir(HttpURLConnection conexao) throws Exception {
        final byte[] buffer = new byte[64 * 1024];
        long bytes = 0;
        try (OutputStream out = conexao.getOutputStream()) {
            while (bytes < TAMANHO) {
                out.write(buffer);
                bytes += buffer.length;
                if (!medir(bytes)) break;
            }
        }
        final int codigo = conexao.getResponseCode();
        final double valor = taxa(bytes);
        return codigo >= 200 && codigo < 300 ? valor : 0.0;
    }
}
