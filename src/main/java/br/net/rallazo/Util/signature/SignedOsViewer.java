/*
 * Fetches the signed service order PDF for an Atendimento and shows it full-screen in a dialog.
 * openSignedOs first shows the calling closing activity's own dialog, found by its concrete class
 * in showOrDismissDialog, while the request runs. On a usable response it hands the body's byte
 * stream to showSignedPdf, which renders it with PDFView. The other paths alert on the activity's
 * drawer view and dismiss that same dialog. The context passed in must be an Activity, because it
 * is cast to one to get the display size and to find the alert anchor.
 */
package br.net.rallazo.Util.signature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.tecnico.megabit.R;

import com.github.barteksc.pdfviewer.PDFView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.InputStream;

public class SignedOsViewer {
    // Shows or dismisses the dialog of the closing activity that requested the signed OS.
    private static void showOrDismissDialog(Context context, boolean show) {
        Dialog d = null;
        // Branches are tested in order, and the first matching class returns at once. Each
        // activity exposes its dialog through its own getter, so a closing activity that is not
        // listed here is silently left alone, and its dialog is neither shown nor hidden.
        if(context instanceof FechInstFibraActivity) {
            d = ((FechInstFibraActivity) context).getDialogMateriais();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechInstRadioActivity) {
            d = ((FechInstRadioActivity) context).getDialogMovimentacao();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechInstTelefoneActivity) {
            d = ((FechInstTelefoneActivity) context).getDialogPlano();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechInstInterligActivity) {
            d = ((FechInstInterligActivity) context).getDialogAtualizacao();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechInstPontoUltraActivity) {
            d = ((FechInstPontoUltraActivity) context).getExtraDialog();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechInstOutrosActivity) {
            d = ((FechInstOutrosActivity) context).getDialogAtivacao();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechRetiradaActivity) {
            d = ((FechRetiradaActivity) context).getDialogCobranca();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechMigraRadioActivity) {
            d = ((FechMigraRadioActivity) context).getDialogInterface();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechMigraFibraActivity) {
            d = ((FechMigraFibraActivity) context).getDialogCarregamento();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechMigraTelefoneActivity) {
            d = ((FechMigraTelefoneActivity) context).getDialogFinalizacao();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechMigraOutrosActivity) {
            d = ((FechMigraOutrosActivity) context).getDialogLista();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechSupFibraActivity) {
            d = ((FechSupFibraActivity) context).getDialogCarregamento();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechSupRadioActivity) {
            d = ((FechSupRadioActivity) context).getDialogoConfirmacao();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechSupTelefoneActivity) {
            d = ((FechSupTelefoneActivity) context).getDialogConfirmacao();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechSupInterligActivity) {
            d = ((FechSupInterligActivity) context).getDialogPreview();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechSupLocaActivity) {
            d = ((FechSupLocaActivity) context).getDialogCarregamento();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechSupPontoUltraActivity) {
            d = ((FechSupPontoUltraActivity) context).getDialogMovimentacaoMaterial();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechSupOutrosActivity) {
            d = ((FechSupOutrosActivity) context).getDialogoGravacao();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechTransfEndFibraActivity) {
            d = ((FechTransfEndFibraActivity) context).getDialogProvisionamento();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechTransfEndRadioActivity) {
            d = ((FechTransfEndRadioActivity) context).getDialogAssinatura();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechTransfEndTelefoneActivity) {
            d = ((FechTransfEndTelefoneActivity) context).getDialogCadastro();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
        if(context instanceof FechTransfEndOutrosActivity) {
            d = ((FechTransfEndOutrosActivity) context).getDialogConfirmacao();
            if(show)
                d.show(); else
                d.dismiss();
            return;
        }
    }

    /**
     * Builds the preview dialog from the layout, titles it with the attendance type, and lets the
     * back button dismiss it. It then streams the PDF into the PDFView held inside that layout.
     */
    private static void showSignedPdf(InputStream pdf, Context context, Atendimento atendimento) {
        final Dialog dialog = new Dialog(context);
        View previewPdfViewer = LayoutInflater.from(context).inflate(R.layout.dialog_preview_os_assinada, null);
        ((TextView) previewPdfViewer.findViewById(R.id.titulo)).setText(atendimento.getTipoAtendimento());
        ((Button) previewPdfViewer.findViewById(R.id.voltar)).setOnClickListener(v -> {
            dialog.dismiss();
        });
        com.github.barteksc.pdfviewer.PDFView pdfview = previewPdfViewer.findViewById(R.id.pdfView);
        dialog.setContentView(previewPdfViewer);
        // A translucent grey background is set on the dialog window, so the activity stays faintly
        // visible around the rendered pages.
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cinza_translucido));
        // The dialog is sized to the full pixel width and height of the default display. For
        // example, a 1080x2340 display gives setLayout(1080, 2340). The Activity cast throws
        // ClassCastException for any other kind of Context.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        dialog.getWindow().setLayout(width, height);

        // load() starts rendering the stream, and these callbacks fire afterwards. Both the
        // document error and the page error close the preview, alert on the drawer view and
        // dismiss the owner's dialog, so one bad page hides the whole document.
        pdfview.fromStream(pdf).onError(t -> {
            t.printStackTrace();
            dialog.dismiss();
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Exibir a OS Assinada.");
            showOrDismissDialog(context, false);
        }).onPageError((page, t) -> {
            t.printStackTrace();
            dialog.dismiss();
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Exibir a OS Assinada.");
            showOrDismissDialog(context, false);
        }).onLoad(pages -> {
            dialog.show();
            showOrDismissDialog(context, false);
        }).load();
        // The preview is shown and the owner's dialog dismissed without waiting for rendering, so
        // the empty dialog may appear before the pages do. An error callback later closes it
        // again.
        dialog.show();
        showOrDismissDialog(context, false);
    }

    /**
     * Entry point used by the closing screens. It takes the technician's login and the attendance
     * whose signed order should be shown.
     */
    public static void openSignedOs(Context context, Login login, Atendimento atendimento) {
        // The owner's dialog is shown before the request goes out, so it stays visible for the
        // whole download. Each completion path below dismisses it.
        showOrDismissDialog(context, true);
        // The request is keyed by the attendance code, and the response body is treated as raw PDF
        // bytes rather than parsed into a model.
        Call<ResponseBody> getLogs = ApiEndpoints.getLogs(login, atendimento.getCodAtendimento());
        if(getLogs != null) {
            // enqueue runs the call asynchronously. Retrofit on Android delivers these callbacks
            // on the main thread, which is why they can touch views and dialogs directly.
            getLogs.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Success needs both an HTTP 2xx status and a non-null body. The body's stream
                    // is passed on unread, so the PDF viewer is what consumes it.
                    if(response.isSuccessful() && response.body() != null) {
                        showSignedPdf(response.body().byteStream(), context, atendimento);
                    } else {
                        // A non-2xx status or a missing body gets the same alert as a render
                        // error. The owner's dialog is dismissed here because showSignedPdf, which
                        // would otherwise do it, is never reached.
                        Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Exibir a OS Assinada.");
                        showOrDismissDialog(context, false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Network or conversion failures, where no HTTP response was obtained, end the
                    // same way as an unusable response.
                    Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Exibir a OS Assinada.");
                    showOrDismissDialog(context, false);
                }
            });
        }
    }
}
