/*
 * Runs three service-order actions from a screen: refreshing the locally stored orders, reverting
 * one, and checking whether the technician may finalize it. Each action sends a request through
 * ApiEndpoints, enqueues it and handles the result in a Retrofit callback. On Android that
 * callback runs on the main thread, so it can touch dialogs and views. Reverting chains into the
 * refresh on success. The refresh always ends by calling onBackPressed on the activity it was
 * given, so the screen is left whether the update worked or not.
 */
package br.net.rallazo.atendimento;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.ReverterResponse;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TimeField;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.tecnico.megabit.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtendimentoActions {

    /**
     * Shows a non-cancelable dialog with a transparent window; no reference is kept, so nothing in
     * this class dismisses it.
     */
    private static void showUpdatingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_atualizando_atendimento);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public static void updateAtendimentos(Activity activity) {
        final Login login = LoginBox.findFirstOrNew();
        // Stops silently when no login is available, before any request is sent.
        if (login == null) return;

        // The request window runs from formatDateAfterWeeks applied to the DIAS_PESQUISA_SEMANA
        // value up to formatNextMonth, both as formatted strings.
        ApiEndpoints.getAtendimentos(login,
                DateUtils.formatDateAfterWeeks(TimeField.DIAS_PESQUISA_SEMANA.getDias()),
                DateUtils.formatNextMonth())
                .enqueue(new Callback<Atendimentos>() {
                    @Override
                    public void onResponse(@NonNull Call<Atendimentos> call, @NonNull Response<Atendimentos> response) {
                        // A successful HTTP reply still counts as failure when its body is missing
                        // or carries an error; then nothing is stored and no message is shown.
                        if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                            Atendimentos atendimentos = response.body();
                            // Stores the result for the span from the start of the previous month
                            // to the end of the next, in millis, given independently of the
                            // request dates above.
                            AtendimentoService.assignAtendimentos(login,
                                    DateUtils.getStartOfPreviousMonthMillis(),
                                    DateUtils.endOfNextMonthMillis(),
                                    atendimentos);
                        }
                        // Leaves the screen after every response, whether anything was stored or
                        // not.
                        activity.onBackPressed();
                    }

                    @Override
                    public void onFailure(@NonNull Call<Atendimentos> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        // Only a network-level failure shows a message, on the drawer view found
                        // in the activity.
                        Functions.alertInfor(activity.findViewById(R.id.drawer), "Erro ao atualizar atendimentos.");
                        activity.onBackPressed();
                    }
                });
    }

    public static void reverterAtendimento(DetailOSActivity activity) {
        ApiEndpoints.revertAtendimento(new ApiRequest(activity.getLogin(), activity.getAtendimento().getCodAtendimento()))
                .enqueue(new Callback<ReverterResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReverterResponse> call, @NonNull Response<ReverterResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ReverterResponse body = response.body();

                    // Both conditions are needed, so a reverted flag that arrives with an error
                    // text still counts as a failure. On success, the refresh started here later
                    // calls onBackPressed.
                    if (body.getRevertido() && body.getErro() == null) {
                        activity.getRevertDialog().dismiss();
                        Functions.alertInfor(activity.getDrawer(), "Reversão concluida, atualizando Atendimentos.");
                        updateAtendimentos(activity);
                    } else {
                        // The server's error text is preferred over the generic message.
                        if (body.getErro() != null) {
                            Functions.alertInfor(activity.getDrawer(), body.getErro());
                        } else {
                            Functions.alertInfor(activity.getDrawer(), "Erro na Reversão, tente novamente mais tarde.");
                        }
                    }
                } else {
                    Functions.alertInfor(activity.getDrawer(), "Erro na Reversão, tente novamente mais tarde.");
                }
                // Runs for every response outcome, so the revert dialog closes on every path,
                // including the success branch that already dismissed it.
                activity.getRevertDialog().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ReverterResponse> call, @NonNull Throwable t) {
                Functions.alertInfor(activity.getDrawer(), "Não foi possivel reverter o Atendimento.");
                activity.getRevertDialog().dismiss();
            }
        });
    }

    public static void checkFinalizePermission(DetailOSActivity activity) {
        ApiEndpoints.submitRequest(new ApiRequest(activity.getLogin(), activity.getAtendimento().getCodAtendimento()))
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // A permitted technician gets no feedback here; only a refusal opens a
                            // dialog, filled in with the technician's name.
                            if (!response.body().isPermitido()) {
                                String aviso = String.format(activity.getString(R.string.aviso_sem_permissao_finalizar_atendimento),
                                        activity.getLogin().getNomeTecnico());
                                Functions.DialogPers(activity, aviso, activity.getString(R.string.btn_ok),
                                        (dialog, which) -> {
                                            // Pressing OK first shows the blocking updating
                                            // dialog, then hands the order and login to
                                            // Functions.atualizaAtendimentos.
                                            showUpdatingDialog(activity);
                                            Functions.atualizaAtendimentos(activity, activity.getAtendimento(), activity.getLogin());
                                        });
                            }
                        } else {
                            // An unsuccessful HTTP status or an empty body is handled like the
                            // network failure below: the same warning, with a plain OK button and
                            // no follow-up action.
                            String aviso = String.format(activity.getString(R.string.aviso_erro_validar_tecnico_atendimento),
                                    activity.getLogin().getNomeTecnico());
                            Functions.DialogPers(activity, aviso, activity.getString(R.string.btn_ok));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                        String aviso = String.format(activity.getString(R.string.aviso_erro_validar_tecnico_atendimento),
                                activity.getLogin().getNomeTecnico());
                        Functions.DialogPers(activity, aviso, activity.getString(R.string.btn_ok));
                    }
                });
    }
}
