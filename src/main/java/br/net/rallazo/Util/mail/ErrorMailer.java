/*
 * Assembles an HTML report of a failed or unexpected web service call and reduces it to plain
 * ASCII. It then posts the sending to an Android Handler, which builds an EmailMessage and starts
 * a SendEmailTask so delivery happens in the background. The no-argument Handler binds to the
 * calling thread's Looper, so the caller must run on a thread that has one.
 */
package br.net.rallazo.Util.mail;

import android.os.Handler;
import android.text.TextUtils;

import br.net.rallazo.Util.Functions;

import java.text.Normalizer;

public class ErrorMailer {

    public static void sendErrorReport(Boolean success, String url, String data, String errorMessage, String appMethod, String recipients, String subject) {
        final String[] recipientList = recipients.trim().split(";");
        // When success is true the message text is labelled as the web service's response rather
        // than as an error.
        final String returnLabel = success ? "Resposta obtida do Webservice" : "Erro";

        String body = "<strong><span style='color:red'>ATENÇAO!</span></strong><br/>"
                + "O seguinte erro foi reportado ao tentar realizar uma integração com WebService:<br/>"
                + "<strong>Método do Aplicativo:</strong> " + htmlText(appMethod) + "<br/>"
                + "<strong>URL:</strong> " + htmlText(url) + "<br/>"
                + "<div style='color:red'><strong>" + returnLabel + ":</strong> "
                + TextUtils.htmlEncode(errorMessage).replaceAll("\n", "<br/>").replaceAll("\t", "") + "</div>"
                + "<br/><br/>";
        // data must not be null; an empty string leaves out the sent-data section.
        if (!data.isEmpty()) {
            body += "<strong>Dados enviados: </strong>"
                    + "<br/>"
                    + TextUtils.htmlEncode(data).replace("\n", "<br/>").replaceAll("\t", "&nbsp&nbsp&nbsp&nbsp");
        }

        // Failing to gather app info is ignored so that the report is still sent without it.
        try {
            body += "\n\n" + Functions.geraInforApp();
        } catch (Exception ignored) {
        }


        // strip accents and any other non-ASCII characters
        body = Normalizer.normalize(body, Normalizer.Form.NFD);
        // NFD splits accented letters into base letter plus combining mark, and this removes the
        // marks, so "ç" becomes "c" and "ã" becomes "a".
        body = body.replaceAll("[^\\p{ASCII}]", "");

        sendAsync(recipientList, subject, body, new String[]{});
    }

    /**
     * String.valueOf turns a null argument into the text "null" before HTML-encoding it.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    private static void sendAsync(String[] recipients, String subject, String body, String[] attachments) {
        new Handler().post(() -> {
            final EmailMessage message = new EmailMessage.Builder()
                    .setRecipients(recipients)
                    .setSubject(subject)
                    .setBody(body)
                    .setAttachments(attachments)
                    .build();

            new SendEmailTask().execute(message);
        });
    }
}
