package br.net.rallazo.Util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.ClosingRequest;
import br.net.rallazo.Class.Fechamento.Imagem.AssinaturaRequest;
import br.net.rallazo.Class.Fechamento.Imagem.ClosingImage;
import br.net.rallazo.Class.Fechamento.manutencao.ClosingRecord;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.mail.ErrorMailer;

import com.google.gson.Gson;

import retrofit2.Response;

/**
 * Reports failed server calls by e-mail to the support address. For each operation there is a
 * pair: "...WithPayload" for a server response that was not accepted, and the plain name for a
 * call that failed (the stack trace text). Both carry the payload that was sent and the request URL.
 */
public class RemoteLogSender {

    private static final String ATIVAR_PLANO = "Ativar Plano";
    private static final String ATENDIMENTOS = "Carregar Atendimentos";
    private static final String IMAGENS = "Enviar Imagens do Fechamento";
    private static final String ASSINATURA = "Enviar Assinatura";
    private static final String FECHAMENTO = "Enviar Fechamento";
    private static final String REPORTE = "Reportar Fechamento";

    public static void sendActivationPlanWithPayload(Response<?> response, AtivarPlano payload, String url) {
        reportResponse(ATIVAR_PLANO, response, payload, url);
    }

    public static void sendActivationPlan(String stackTrace, AtivarPlano payload, String url) {
        reportFailure(ATIVAR_PLANO, stackTrace, payload, url);
    }

    public static void sendLoginWithPayload(Response<?> response, Login payload, String url) {
        reportResponse(ATENDIMENTOS, response, payload, url);
    }

    public static void sendLogin(String stackTrace, Login payload, String url) {
        reportFailure(ATENDIMENTOS, stackTrace, payload, url);
    }

    public static void sendClosingImageWithPayload(Response<?> response, ClosingImage payload, String url) {
        reportResponse(IMAGENS, response, payload, url);
    }

    public static void sendClosingImage(String stackTrace, ClosingImage payload, String url) {
        reportFailure(IMAGENS, stackTrace, payload, url);
    }

    public static void sendClosingDocumentWithPayload(Response<?> response, AssinaturaRequest payload, String url) {
        reportResponse(ASSINATURA, response, payload, url);
    }

    public static void sendClosingDocument(String stackTrace, AssinaturaRequest payload, String url) {
        reportFailure(ASSINATURA, stackTrace, payload, url);
    }

    public static void sendClosingSummaryWithPayload(Response<?> response, ClosingRequest payload, String url) {
        reportResponse(FECHAMENTO, response, payload, url);
    }

    public static void sendClosingSummary(String stackTrace, ClosingRequest payload, String url) {
        reportFailure(FECHAMENTO, stackTrace, payload, url);
    }

    public static void sendClosingRecordWithPayload(Response<?> response, ClosingRecord payload, String url) {
        reportResponse(REPORTE, response, payload, url);
    }

    public static void sendClosingRecord(String stackTrace, ClosingRecord payload, String url) {
        reportFailure(REPORTE, stackTrace, payload, url);
    }

    /**
     * The answer of the server (status, time taken, body or error body) goes in the report with the
     * sent data, whose top-level "senha" is dropped by Functions.toPrettyFormat.
     */
    private static void reportResponse(String metodo, Response<?> response, Object payload, String url) {
        String recebidos;
        try {
            // Retrofit keeps the error body in memory, so reading it here does no network I/O.
            recebidos = response.body() != null ? new Gson().toJson(response.body())
                    : response.errorBody() != null ? response.errorBody().string() : "";
        } catch (Exception e) {
            recebidos = Log.getStackTraceString(e);
        }
        String tempo = (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + " ms";
        String acao = Functions.geraAcao(metodo, url, response.code() + " " + response.message(), tempo,
                dadosEnviados(payload), recebidos);
        send(true, url, "", acao, metodo);
    }

    private static void reportFailure(String metodo, String stackTrace, Object payload, String url) {
        send(false, url, dadosEnviados(payload), stackTrace, metodo);
    }

    private static String dadosEnviados(Object payload) {
        return payload == null ? "" : Functions.toPrettyFormat(new Gson().toJson(payload));
    }

    /**
     * ErrorMailer needs a Looper on the calling thread, and callbacks may come on any thread, so it
     * is called on the main thread; the SMTP send itself then runs in the background.
     */
    private static void send(boolean success, String url, String data, String message, String metodo) {
        new Handler(Looper.getMainLooper()).post(() -> ErrorMailer.sendErrorReport(success, url, data, message,
                metodo, App.getSupportEmail(), App.getErrorSubject()));
    }
}
