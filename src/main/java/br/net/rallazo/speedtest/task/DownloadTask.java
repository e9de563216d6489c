package br.net.rallazo.speedtest.task;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download phase of the speed test: GET serverUrl + downloadPath on its own thread, reading the
 * body until it ends or 15 s have passed. Values are in Mbps. getInstantValue is the rate of the
 * last 200 ms; getFinalValue the rate of the whole transfer, 0.0 when it failed.
 */
public class DownloadTask {

    private static final long DURACAO_MAXIMA = 15_000_000_000L;
    private static final long JANELA = 200_000_000L;

    private final String url;
    private volatile double instantValue;
    private volatile double finalValue;
    private volatile boolean finished;

    public DownloadTask(String serverUrl, String downloadPath) {
        this.url = serverUrl + downloadPath;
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
            conexao.setUseCaches(false);
            final long inicio = System.nanoTime();
            long marca = inicio, bytes = 0, bytesMarca = 0, agora = inicio;
            try (InputStream in = conexao.getInputStream()) {
                final byte[] buffer = new byte[64 * 1024];
                int lidos;
                while ((lidos = in.read(buffer)) != -1) {
                    bytes += lidos;
                    agora = System.nanoTime();
                    if (agora - marca >= JANELA) {
                        instantValue = mbps(bytes - bytesMarca, agora - marca);
                        marca = agora;
                        bytesMarca = bytes;
                    }
                    if (agora - inicio >= DURACAO_MAXIMA) break;
                }
            }
            finalValue = mbps(bytes, System.nanoTime() - inicio);
            // A transfer shorter than one window still leaves a sample for the gauge.
            if (instantValue == 0.0) instantValue = finalValue;
        } catch (Exception e) {
            e.printStackTrace();
            finalValue = 0.0;
        } finally {
            if (conexao != null) conexao.disconnect();
            finished = true;
        }
    }

    static double mbps(long bytes, long nanos) {
        return nanos <= 0 ? 0.0 : (bytes * 8.0) / (nanos / 1e9) / 1e6;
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
