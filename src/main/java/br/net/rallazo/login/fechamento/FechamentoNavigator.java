/*
 * Rechecks with the server that the service order open in one of seven closing activities is still
 * assigned to the stored technician, then tells that activity to reload it. verifyAtendimento
 * reads the order from the activity through getAtendimento, queries the service orders for its
 * scheduling day and passes the result to AtendimentoService.assignAtendimento. Every helper
 * dispatches by instanceof over the same seven activity classes, because each activity exposes its
 * drawer, loading dialog, plan value and load method under its own accessor names. Any outcome
 * other than a found order shows an alert on the drawer and dismisses the loading dialog; an
 * activity outside the seven gets no feedback at all.
 */
package br.net.rallazo.login.fechamento;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.api.ApiEndpoints;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;

public class FechamentoNavigator {

    /**
     * Returns at once, and the outcome arrives through the Retrofit callback. A null login or
     * order skips the request and goes straight to the not-found alert.
     */
    public static void verifyAtendimento(Activity activity) {
        final Atendimento atendimento = getAtendimento(activity);
        final Login login = LoginBox.findFirstOrNew();

        if (login == null || atendimento == null) {
            showAtendimentoNotFound(activity);
            return;
        }

        // The same formatted date is used as both start and end, so the query covers only the
        // order's scheduling day.
        String data = DateUtils.formatMillisUsa(atendimento.getDataAgendamento());

        ApiEndpoints.getAtendimentos(login, data, data).enqueue(new Callback<Atendimentos>() {
            @Override
            public void onResponse(@NonNull Call<Atendimentos> call,
                                   @NonNull Response<Atendimentos> response) {
                // An HTTP error, an empty body or a body with an error field all go to
                // handleCheckError, which logs the response remotely.
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    Calendar
                            .getInstance()
                            .setTimeInMillis(atendimento.getDataAgendamento());

                    Atendimentos atendimentos = response.body();
                    // assignAtendimento receives the whole day's list and reports whether the
                    // order code is among the returned orders.
                    final boolean atendimentoEncontrado = AtendimentoService.assignAtendimento(login,
                            atendimentos, atendimento.getCodAtendimento());

                    if (atendimentoEncontrado) {
                        // The reload is delayed by 1500 ms. new Handler() binds to the looper of
                        // the thread running this callback, which for Retrofit on Android is the
                        // main thread, so the activity method runs on the UI thread. On this path
                        // this class does not dismiss the loading dialog.
                        new Handler().postDelayed(
                                () -> notifyActivityAtendimento(activity, atendimento.getCodAtendimento()),
                                1500);
                    } else {
                        showAtendimentoNotFound(activity);
                    }
                } else {
                    handleCheckError(activity, call, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Atendimentos> call, @NonNull Throwable throwable) {
                throwable.printStackTrace();
                // onFailure covers requests that got no HTTP response at all, such as a lost
                // connection or a timeout.
                handleCheckFailure(activity, call, throwable);
            }
        });
    }

    /**
     * Seven independent checks pass the same order code. FechInstPontoUltraActivity names its
     * method loadAtendimento while the others use carregarAtendimento, and an unlisted activity
     * receives nothing.
     */
    private static void notifyActivityAtendimento(Activity activity, Long codAtendimento) {
        if (activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity)activity).carregarAtendimento(codAtendimento);
        }

        if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity)activity).carregarAtendimento(codAtendimento);
        }

        if (activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity)activity).carregarAtendimento(codAtendimento);
        }

        if (activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity)activity).carregarAtendimento(codAtendimento);
        }

        if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity)activity).carregarAtendimento(codAtendimento);
        }

        if (activity instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity)activity).loadAtendimento(codAtendimento);
        }

        if (activity instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity)activity).carregarAtendimento(codAtendimento);
        }
    }

    /**
     * For each known activity, the full stack trace, the activity's plan value and the request URL
     * go to RemoteLogSender.sendActivationPlan, then the drawer shows an alert and the loading
     * dialog is dismissed. Only the drawer and dialog accessor names differ between branches, so a
     * new activity type needs a branch here and in each of the other dispatchers.
     */
    private static void handleCheckFailure(Activity activity, Call<Atendimentos> call, Throwable throwable) {
        if (activity instanceof FechInstFibraActivity) {
            FechInstFibraActivity a = (FechInstFibraActivity)activity;

            String ret = Log.getStackTraceString(throwable);
            RemoteLogSender.sendActivationPlan(ret, a.getAtivarPlano(), call.request().url().toString());

            throwable.printStackTrace();
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregamento().dismiss();
        }

        if (activity instanceof FechInstRadioActivity) {
            FechInstRadioActivity a = (FechInstRadioActivity)activity;

            String ret = Log.getStackTraceString(throwable);
            RemoteLogSender.sendActivationPlan(ret, a.getAtivarPlano(), call.request().url().toString());

            throwable.printStackTrace();
            // This activity exposes its drawer as getDrawerLayout and its dialog as
            // getDialogCarregandoAtendimento, unlike the others.
            Functions.alertInfor(a.getDrawerLayout(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregandoAtendimento().dismiss();
        }

        if (activity instanceof FechInstTelefoneActivity) {
            FechInstTelefoneActivity a = (FechInstTelefoneActivity)activity;

            String ret = Log.getStackTraceString(throwable);
            RemoteLogSender.sendActivationPlan(ret, a.getAtivarPlano(), call.request().url().toString());

            throwable.printStackTrace();
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogLoading().dismiss();
        }

        if (activity instanceof FechMigraFibraActivity) {
            FechMigraFibraActivity a = (FechMigraFibraActivity)activity;

            String ret = Log.getStackTraceString(throwable);
            RemoteLogSender.sendActivationPlan(ret, a.getAtivarPlano(), call.request().url().toString());

            throwable.printStackTrace();
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregamento().dismiss();
        }

        if (activity instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity a = (FechMigraRadioActivity)activity;

            String ret = Log.getStackTraceString(throwable);
            RemoteLogSender.sendActivationPlan(ret, a.getAtivarPlano(), call.request().url().toString());

            throwable.printStackTrace();
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregando().dismiss();
        }

        // FechInstPontoUltraActivity names its dialog getLoadingDialog, so this branch cannot
        // share code with the ones above.
        if (activity instanceof FechInstPontoUltraActivity) {
            FechInstPontoUltraActivity a = (FechInstPontoUltraActivity)activity;

            String ret = Log.getStackTraceString(throwable);
            RemoteLogSender.sendActivationPlan(ret, a.getAtivarPlano(), call.request().url().toString());

            throwable.printStackTrace();
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getLoadingDialog().dismiss();
        }

        if (activity instanceof FechInstOutrosActivity) {
            FechInstOutrosActivity a = (FechInstOutrosActivity)activity;

            String ret = Log.getStackTraceString(throwable);
            RemoteLogSender.sendActivationPlan(ret, a.getAtivarPlano(), call.request().url().toString());

            throwable.printStackTrace();
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregando().dismiss();
        }
    }

    /**
     * Used when a response arrived but was not accepted. The branches match handleCheckFailure,
     * except that the Response object itself is handed to sendActivationPlanWithPayload in place
     * of a stack trace.
     */
    private static void handleCheckError(Activity activity, Call<Atendimentos> call, Response<Atendimentos> response) {
        if (activity instanceof FechInstFibraActivity) {
            FechInstFibraActivity a = (FechInstFibraActivity)activity;

            RemoteLogSender.sendActivationPlanWithPayload(response, a.getAtivarPlano(), call.request().url().toString());
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregamento().dismiss();
        }

        if (activity instanceof FechInstRadioActivity) {
            FechInstRadioActivity a = (FechInstRadioActivity)activity;

            RemoteLogSender.sendActivationPlanWithPayload(response, a.getAtivarPlano(), call.request().url().toString());
            Functions.alertInfor(a.getDrawerLayout(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregandoAtendimento().dismiss();
        }

        if (activity instanceof FechInstTelefoneActivity) {
            FechInstTelefoneActivity a = (FechInstTelefoneActivity)activity;

            RemoteLogSender.sendActivationPlanWithPayload(response, a.getAtivarPlano(), call.request().url().toString());
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogLoading().dismiss();
        }

        if (activity instanceof FechMigraFibraActivity) {
            FechMigraFibraActivity a = (FechMigraFibraActivity)activity;

            RemoteLogSender.sendActivationPlanWithPayload(response, a.getAtivarPlano(), call.request().url().toString());
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregamento().dismiss();
        }

        if (activity instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity a = (FechMigraRadioActivity)activity;

            RemoteLogSender.sendActivationPlanWithPayload(response, a.getAtivarPlano(), call.request().url().toString());
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregando().dismiss();
        }

        if (activity instanceof FechInstPontoUltraActivity) {
            FechInstPontoUltraActivity a = (FechInstPontoUltraActivity)activity;

            RemoteLogSender.sendActivationPlanWithPayload(response, a.getAtivarPlano(), call.request().url().toString());
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getLoadingDialog().dismiss();
        }

        if (activity instanceof FechInstOutrosActivity) {
            FechInstOutrosActivity a = (FechInstOutrosActivity)activity;

            RemoteLogSender.sendActivationPlanWithPayload(response, a.getAtivarPlano(), call.request().url().toString());
            Functions.alertInfor(a.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            a.getDialogCarregando().dismiss();
        }
    }

    /**
     * Reached before any request when the login or order is null, and after a successful query
     * that does not contain the order. It uses the same accessors as the error handlers, with a
     * fixed not-found message.
     */
    private static void showAtendimentoNotFound(Activity activity) {
        if (activity instanceof FechInstFibraActivity) {
            FechInstFibraActivity a = (FechInstFibraActivity)activity;

            Functions.alertInfor(a.getDrawer(), "ERROR: Atendimento não encontrado.");
            a.getDialogCarregamento().dismiss();
        }

        if (activity instanceof FechInstRadioActivity) {
            FechInstRadioActivity a = (FechInstRadioActivity)activity;

            Functions.alertInfor(a.getDrawerLayout(), "ERROR: Atendimento não encontrado.");
            a.getDialogCarregandoAtendimento().dismiss();
        }

        if (activity instanceof FechInstTelefoneActivity) {
            FechInstTelefoneActivity a = (FechInstTelefoneActivity)activity;

            Functions.alertInfor(a.getDrawer(), "ERROR: Atendimento não encontrado.");
            a.getDialogLoading().dismiss();
        }

        if (activity instanceof FechMigraFibraActivity) {
            FechMigraFibraActivity a = (FechMigraFibraActivity)activity;

            Functions.alertInfor(a.getDrawer(), "ERROR: Atendimento não encontrado.");
            a.getDialogCarregamento().dismiss();
        }

        if (activity instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity a = (FechMigraRadioActivity)activity;

            Functions.alertInfor(a.getDrawer(), "ERROR: Atendimento não encontrado.");
            a.getDialogCarregando().dismiss();
        }

        if (activity instanceof FechInstPontoUltraActivity) {
            FechInstPontoUltraActivity a = (FechInstPontoUltraActivity)activity;

            Functions.alertInfor(a.getDrawer(), "ERROR: Atendimento não encontrado.");
            a.getLoadingDialog().dismiss();
        }

        if (activity instanceof FechInstOutrosActivity) {
            FechInstOutrosActivity a = (FechInstOutrosActivity)activity;

            Functions.alertInfor(a.getDrawer(), "ERROR: Atendimento não encontrado.");
            a.getDialogCarregando().dismiss();
        }
    }

    /**
     * Returns the order the activity holds, or null for any activity outside the seven, which
     * verifyAtendimento then treats as not found.
     */
    private static Atendimento getAtendimento(Activity activity) {
        if (activity instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity)activity).getAtendimento();
        }

        if (activity instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity)activity).getAtendimento();
        }

        if (activity instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity)activity).getAtendimento();
        }

        if (activity instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity)activity).getAtendimento();
        }

        if (activity instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity)activity).getAtendimento();
        }

        if (activity instanceof FechInstPontoUltraActivity) {
            return ((FechInstPontoUltraActivity)activity).getAtendimento();
        }

        if (activity instanceof FechInstOutrosActivity) {
            return ((FechInstOutrosActivity)activity).getAtendimento();
        }

        return null;
    }
}
