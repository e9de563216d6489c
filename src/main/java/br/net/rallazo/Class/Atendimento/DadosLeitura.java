/*
 * Plain holder for a set of readings (tx, rx, distance, ccq, signal) plus a mac string, all set
 * and read through accessors with no derivation or checks.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

/**
 * Classe representa as leituras e dados sobre o componente
 */
@Keep
public class DadosLeitura {
    private Integer tx;
    private Integer rx;
    private Integer distance;
    private Integer ccq;
    private Integer signal;
    private String mac;

    public Integer getCcq() {
        return ccq;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getMac() {
        return mac;
    }

    public Integer getRx() {
        return rx;
    }

    public Integer getSignal() {
        return signal;
    }

    public Integer getTx() {
        return tx;
    }

    public void setCcq(Integer ccq) {
        this.ccq = ccq;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRx(Integer rx) {
        this.rx = rx;
    }

    public void setSignal(Integer signal) {
        this.signal = signal;
    }

    public void setTx(Integer tx) {
        this.tx = tx;
    }

}
