/*
 * Fetches a task's service history from the API while a loading dialog is on screen, then shows
 * the entries in a full-screen list dialog. loadHistoricos is the entry point. It shows the dialog
 * from buildDialog and sends the request with the stored login. The Retrofit callback closes the
 * loading dialog whatever the outcome. It hands a successful, error-free, non-empty result to
 * showHistoricos, which inflates one row per entry. On network failure it shows an error message
 * and calls the activity's back navigation.
 */
package br.net.rallazo.Util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.Atendimento.Historico.HistoricoAtendimento;
import br.net.rallazo.Class.Atendimento.Historico.Historicos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.tecnico.megabit.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoricoDialog {


    /**
     * Loading dialog with a transparent window background, so only the layout's own content is
     * drawn. It is not cancelable, so the user cannot dismiss it while the request is pending.
     */
    private static Dialog buildDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_historico);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private static void showHistoricos(Activity activity, Historicos historicos) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_historico_atendimento, null);
        LinearLayout gridHistorico = view.findViewById(R.id.gridHistorico);

        for (HistoricoAtendimento h : historicos.getHistoricos()) {
            View item = LayoutInflater.from(activity).inflate(R.layout.item_historico, null);
            TextView dataView = item.findViewById(R.id.dataUltimaVisita);
            TextView tipoAtendimentoView = item.findViewById(R.id.tipoAtendimento);
            TextView tipoFechamentoView = item.findViewById(R.id.tipoFechamento);
            TextView descricaoView = item.findViewById(R.id.descricao);
            // A null visit date leaves the field blank; otherwise the millisecond value is
            // formatted by DateUtils.
            dataView.setText(h.getDataUltimaVisita() != null ? DateUtils.formatMillisBrFull(h.getDataUltimaVisita()) : "");
            tipoAtendimentoView.setText(h.getTipoAtendimento());
            tipoFechamentoView.setText(h.getTipoFechamento());
            descricaoView.setText(h.getDescricao());
            item.setPadding(10, 10, 10, 10);
            gridHistorico.addView(item);
        }
        Button voltar = view.findViewById(R.id.voltar);

        // The dialog is built only after every row has been added to gridHistorico, and its back
        // button does nothing but dismiss it.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        voltar.setOnClickListener(v -> dialog.dismiss());

        dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cinza_translucido));
        // The display size is read so the dialog window can be stretched to the full screen width
        // and height.
        Display disp = activity.getWindowManager().getDefaultDisplay();

        Point tam = new Point();
        disp.getSize(tam);
        dialog.getWindow().setLayout(tam.x, tam.y);
        dialog.show();
    }

    public static void loadHistoricos(Activity activity, Long idTarefa) {
        Dialog dialog = buildDialog(activity);
        dialog.show();

        Login login = LoginBox.findFirstOrNew();

        // Without a login there are no credentials to send, so the loading dialog is closed and
        // nothing else happens.
        if (login == null) {
            dialog.dismiss();
            return;
        }

        // The request carries the login's user and password together with the task id.
        ApiEndpoints.getHistoricos(new ApiRequest(login.getUsuario(), login.getSenha(), idTarefa))
                .enqueue(new Callback<Historicos>() {
                    @Override
                    public void onResponse(@NonNull Call<Historicos> call, @NonNull Response<Historicos> response) {
                        // A body that reports an error, or a list that is null or empty, shows no
                        // history dialog and no message; only the loading dialog closes.
                        if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                            Historicos historicos = response.body();
                            if (historicos != null && historicos.getHistoricos() != null && historicos.getHistoricos().size() > 0) {
                                showHistoricos(activity, historicos);
                            }
                        }
                        // Reached on every response, so the loading dialog closes whether or not
                        // the history was shown.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(@NonNull Call<Historicos> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        dialog.dismiss();
                        // The failure message is anchored on the activity's drawer view before the
                        // activity navigates back.
                        Functions.alertInfor(activity.findViewById(R.id.drawer), "Erro ao obter o Historico.");
                        activity.onBackPressed();
                    }
                });
    }
}
