package br.net.rallazo.speedtest.task;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * What the download and upload phases share: the connection to the URL on its own thread, the
 * 15 s limit, the instant rate of the last 200 ms window and the rate of the whole transfer, in
 * Mbps (0.0 when it failed). A transfer shorter than one window still leaves a sample for the gauge.
 */
abstract class TransferTask {

    private static final long DURACAO_MAXIMA = 15_000_000_000L;
    private static final long JANELA = 200_000_000L;

    private final String url;
    private volatile double instantValue;
    private volatile double finalValue;
    private volatile boolean finished;
    private long inicio, marca, bytesMarca;

    TransferTask(String url) {
        this.url = url;
    }

    /** Sets the request up; the clock starts after it. */
    abstract void preparar(HttpURLConnection conexao) throws Exception;

    /** Moves the bytes, calling medir after each block; returns the final value. */
    abstract double transferir(HttpURLConnection conexao) throws Exception;

    public void start() {
        new Thread(this::executar).start();
    }

    private void executar() {
        HttpURLConnection conexao = null;
        try {
            conexao = (HttpURLConnection) new URL(url).openConnection();
            conexao.setConnectTimeout(10000);
            conexao.setReadTimeout(10000);
            preparar(conexao);
            inicio = marca = System.nanoTime();
            finalValue = transferir(conexao);
            if (instantValue == 0.0) instantValue = finalValue;
        } catch (Exception e) {
            e.printStackTrace();
            finalValue = 0.0;
        } finally {
            if (conexao != null) conexao.disconnect();
            finished = true;
        }
    }

    /** Takes the total moved so far; false once the 15 s have passed. */
    boolean medir(long bytes) {
        final long agora = System.nanoTime();
        if (agora - marca >= JANELA) {
            instantValue = mbps(bytes - bytesMarca, agora - marca);
            marca = agora;
            bytesMarca = bytes;
        }
        return agora - inicio < DURACAO_MAXIMA;
    }

    /** The rate of the whole transfer so far. */
    double taxa(long bytes) {
        return mbps(bytes, System.nanoTime() - inicio);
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
