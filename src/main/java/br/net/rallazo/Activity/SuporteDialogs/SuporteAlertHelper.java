/*
 * Static helpers for support-closing screens: one call that builds and shows a blocking two-button
 * AlertDialog, three checks on a Fechamento's state, and a formatter for box and output error
 * reports. Each state check turns a missing Fechamento or missing code into 0 before the
 * StatusFechamento lookup, so callers may pass null without a null check of their own.
 */
package br.net.rallazo.Activity.SuporteDialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Enum.StatusFechamento;
import br.net.rallazo.listener.DialogClickListener;

/**
 * Classe auxiliar com alertas e validações de fechamento (Suporte Técnico)
 */
public class SuporteAlertHelper {
    // Função para exibir um AlertDialog
    public static void exibirAlerta(Context context, String title, String message,
                                    String textoBotaoPositivo, String textoBotaoNegativo,
                                    DialogClickListener listenerPositivo, DialogClickListener listenerNegativo) {
        // Builds the dialog and shows it in one call. The two listeners receive the button clicks,
        // and the caller gets no handle to the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message)
                .setPositiveButton(textoBotaoPositivo, listenerPositivo)
                .setNegativeButton(textoBotaoNegativo, listenerNegativo);
        builder.setCancelable(false); // dialogo não pode ser cancelador pelo botao voltar
        builder.create();
        builder.show();
    }

    public static boolean isClienteAusente12(Fechamento fechamento) {
        // A null Fechamento or a null code becomes 0. The result is true only when fromCodigo maps
        // the code to CLIENTE_AUSENTE_1 or CLIENTE_AUSENTE_2.
        return StatusFechamento.fromCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_1 ||
                StatusFechamento.fromCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_2;
    }

    public static boolean isClienteAusente3(Fechamento fechamento) {
        // Uses the same null-to-0 fallback as isClienteAusente12, but matches only
        // CLIENTE_AUSENTE_3.
        return StatusFechamento.fromCodigo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == StatusFechamento.CLIENTE_AUSENTE_3;
    }

    public static boolean isFechamentoSolucionado(Fechamento fechamento) {
        // The && short-circuits, so a null Fechamento yields false instead of throwing.
        return fechamento != null && fechamento.isSolucionado();
    }

    // Função para montar a mensagem de erro usando String.format()
    public static String buildErroMessage(String numeroCaixa, String nomeCaixa, String numeroSaida,
                                          String nomeSaida, String erroReportado,
                                          String usuarioMkt, String tecnico, String dataHora) {
        // The eight %s slots are filled in parameter order, and a null argument prints as "null".
        // For example, caixa "12"/"CX" and saída "3"/"S3" give a first line of "ERRO ENCONTRADO NA
        // CAIXA: #12 - CX , SAÍDA: #3 - S3".
        return String.format(
                "ERRO ENCONTRADO NA CAIXA: #%s - %s , SAÍDA: #%s - %s \n Dados fornecidos pelo técnico: %s\n\n Usuário: %s - %s \n Data: %s",
                numeroCaixa, nomeCaixa, numeroSaida, nomeSaida, erroReportado, usuarioMkt, tecnico, dataHora);
    }
}
