package br.net.rallazo.speedtest.task;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Upload phase of the speed test: POST of up to 16 MB (chunked) to serverUrl + uploadPath on its
 * own thread, stopping after 15 s. Values are in Mbps, as in DownloadTask; getFinalValue is 0.0
 * when the upload failed or the server did not answer 2xx.
 */
public class UploadTask {

    private static final long TAMANHO = 16L << 20;
    private static final long DURACAO_MAXIMA = 15_000_000_000L;
    private static final long JANELA = 200_000_000L;

    private final String url;
    private volatile double instantValue;
    private volatile double finalValue;
    private volatile boolean finished;

    public UploadTask(String serverUrl, String uploadPath) {
        this.url = serverUrl + uploadPath;
    }

    public void start() {
        new Thread(this::executar).start();
    }

    private void executar() {
        HttpURLConnection conexao = null;
        try {
            conexao = (HttpURLConnection) new URL(url).openConnection();
            conexao.setConnectTimeout(10000);
            conexao.setReadTimeout(10000);
            conexao.setDoOutput(true);
            conexao.setRequestMethod("POST");
            conexao.setRequestProperty("Content-Type", "application/octet-stream");
            conexao.setChunkedStreamingMode(64 * 1024);
            final byte[] buffer = new byte[64 * 1024];
            final long inicio = System.nanoTime();
            long marca = inicio, bytes = 0, bytesMarca = 0;
            try (OutputStream out = conexao.getOutputStream()) {
                while (bytes < TAMANHO) {
                    out.write(buffer);
                    bytes += buffer.length;
                    final long agora = System.nanoTime();
                    if (agora - marca >= JANELA) {
                        instantValue = DownloadTask.mbps(bytes - bytesMarca, agora - marca);
                        marca = agora;
                        bytesMarca = bytes;
                    }
                    if (agora - inicio >= DURACAO_MAXIMA) break;
                }
            }
            final int codigo = conexao.getResponseCode();
            final double valor = DownloadTask.mbps(bytes, System.nanoTime() - inicio);
            finalValue = codigo >= 200 && codigo < 300 ? valor : 0.0;
            if (instantValue == 0.0) instantValue = finalValue;
        } catch (Exception e) {
            e.printStackTrace();
            finalValue = 0.0;
        } finally {
            if (conexao != null) conexao.disconnect();
            finished = true;
        }
    }

    public double getInstantValue() {
        return instantValue;
    }

    public double getFinalValue() {
        return finalValue;
    }

    public boolean isFinished() {
        return finished;
    }
}
