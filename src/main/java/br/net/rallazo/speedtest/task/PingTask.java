package br.net.rallazo.speedtest.task;

import java.net.InetAddress;

/**
 * Ping phase of the speed test: on its own thread, times count reachability checks of the address
 * (InetAddress.isReachable, 2 s each, 200 ms apart). Values are in ms: getInstantValue is the last
 * check (0.0 when it got no answer), getFinalValue the average of the answered ones, 0.0 when
 * none was answered or the address could not be resolved.
 */
public class PingTask {

    private static final int TIMEOUT = 2000;

    private final String address;
    private final int count;
    private volatile double instantValue;
    private volatile double finalValue;
    private volatile boolean finished;

    public PingTask(String address, int count) {
        this.address = address;
        this.count = count;
    }

    public void start() {
        new Thread(this::executar).start();
    }

    private void executar() {
        try {
            final InetAddress host = InetAddress.getByName(address);
            double soma = 0;
            int respondidos = 0;
            for (int i = 0; i < count; i++) {
                final long inicio = System.nanoTime();
                final boolean alcancado = host.isReachable(TIMEOUT);
                final double ms = (System.nanoTime() - inicio) / 1e6;
                instantValue = alcancado ? ms : 0.0;
                if (alcancado) {
                    soma += ms;
                    respondidos++;
                }
                if (i < count - 1) Thread.sleep(200);
            }
            finalValue = respondidos > 0 ? soma / respondidos : 0.0;
        } catch (Exception e) {
            e.printStackTrace();
            finalValue = 0.0;
        } finally {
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
