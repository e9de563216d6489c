/*
 * Shows a month calendar that marks the technician's stored appointments, and below it a list
 * counting the selected day's appointments by type. onCreate binds the views, schedules the
 * calendar markers to load from the local repository, and fills the list for today. Tapping a day
 * refills that same list through the adapter that montarLista created, so montarLista must run
 * before any atualizarView. The sync menu item fetches appointments from the API, stores them
 * through AtendimentoService, and then refreshes both the markers and the list. The clean-sync
 * item first clears the stored data, and the floating button opens the agenda screen for the last
 * selected date.
 */
package br.net.rallazo.Activity.Atendimento;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Atendimento.CalendarioAtendimento;
import br.net.rallazo.Enum.TimeField;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.atendimento.adapter.CalendarioAtendimentoAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class CalendarioActivity extends AdapterMenuActivity {
    /**
     * Epoch millis of the day last tapped, or of the moment the screen was created until a day is
     * tapped; it is sent to MinhaAgendaActivity under the extra "dataSelecionada".
     */
    private long dataSelecionada;
    @BindView(R.id.listaAtendimentos)
    RecyclerView listaAtendimentos;
    @BindView(R.id.visualizacaoCalendario)
    CardView visualizacaoCalendario;
    @BindView(R.id.irAgenda)
    FloatingActionButton irAgenda;
    @BindView(R.id.calendarioMes)
    CalendarView calendarView;
    private Dialog loadingDialog;
    /**
     * Type counts shown in the list; when the day has no appointments it holds a single null
     * element, which the adapter receives as is.
     */
    private List<CalendarioAtendimento> listaDia;
    private Unbinder unbinder;
    /**
     * Runs the delayed refreshes. onDestroy drops what is still pending, as the views are unbound
     * then.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Captured only the first time each item is selected in onOptionsItemSelected, so before that
     * setMenusEnable has nothing to toggle for it.
     */
    private MenuItem sync;
    private MenuItem cleanSync;
    @OnClick(R.id.irAgenda)
    public void IrAgendaEvent() {
        Intent iragenda = new Intent(this, MinhaAgendaActivity.class);
        iragenda.putExtra("dataSelecionada", dataSelecionada);
        startActivity(iragenda);
    }

    /**
     * Disables the captured menu items so another request is not started from them while one runs;
     * each callback path in buscarAgenda that reaches the UI turns them back on.
     */
    private void sync() {
        if (Functions.isConectado(this)) {
            setMenusEnable(false);
            buscarAgenda();
        } else {
            Functions.alertInfor(getDrawer(), getString(R.string.conectado_internet));
        }
    }

    /**
     * Builds a new adapter over listaDia on every call; atualizarView later casts the
     * RecyclerView's adapter back to CalendarioAtendimentoAdapter, so this must have run first.
     */
    private void montarLista() {
        listaAtendimentos.removeAllViewsInLayout();
        listaAtendimentos.setHasFixedSize(true);
        CalendarioAtendimentoAdapter calendarioAtendimentoAdapter = new CalendarioAtendimentoAdapter(listaDia,this);
        listaAtendimentos.setAdapter(calendarioAtendimentoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listaAtendimentos.setLayoutManager(layoutManager);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it leave to the
        // parent screen.
        if (getDrawer().isDrawerOpen(GravityCompat.START)) {
            getDrawer().closeDrawer(GravityCompat.START);
        } else {
            NavUtils.navigateUpFromSameTask(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario);
        // Binding has to come first because every setup call below uses the bound view fields.
        unbinder = ButterKnife.bind(this);

        setupLoadingDialog();
        setupCalendarListeners();

        setupNavigation();

        // Builds today's list and its adapter.
        startRead();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The sync items are not looked up here; they are captured lazily when first selected.
        getMenuInflater().inflate(R.menu.menu_sync_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending posts are dropped before unbinding, so no delayed refresh or onSyncLoaded runs
        // against the nulled view fields.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        System.gc();
    }

    /**
     * Connectivity is checked before clearing so stored data is not wiped when the sync cannot
     * run; sync checks again itself.
     */
    private void limparECarregar() {
        if (Functions.isConectado(this)) {
            Functions.clearInforAtend();
            sync();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }

    private void setupCalendarListeners() {
        // The selection defaults to now; the calendar's navigation is bounded by the DateUtils
        // previous-month start and next-month end.
        Calendar dataAtual = Calendar.getInstance();
        dataSelecionada = dataAtual.getTimeInMillis();

        Calendar min = DateUtils.getStartOfPreviousMonth();
        Calendar max = DateUtils.getEndOfNextMonth();
        calendarView.setMinimumDate(min);
        calendarView.setMaximumDate(max);

        // Markers are loaded through the delayed handler post, not synchronously during onCreate.
        refreshEventsDelayed();

        calendarView.setOnDayClickListener(this::onDayClicked);
    }

    private void setupLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.alert_dialog_minha_agenda);
        // Not cancelable, so the user cannot dismiss it during a request; only the buscarAgenda
        // callbacks dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The null checks cover items that have not yet been selected and captured.
     */
    private void setMenusEnable(Boolean enable) {
        if (sync != null) {
            sync.setEnabled(enable);
        }
        if (cleanSync != null) {
            cleanSync.setEnabled(enable);
        }
    }

    // Counts the technician's appointments in the period, one entry per appointment type.
    private List<CalendarioAtendimento> agrupaAtendimentos(Long dataInicio, Long dataFim) {

        // The repository query filters by technician code, the millis range and the
        // order-execution flag of the login.
        List<CalendarioAtendimento> daysWithEvents = new ArrayList<>();
        (AtendimentoRepository.findByFilters(
                getLogin().getCodTecnico(),
                dataInicio,
                dataFim,
                getLogin().isRealizaExecucaoOrdem()
        )).forEach(atendimento -> {

            // Groups by trimmed type in first-seen order. For example, types "A", "B ", "A" give
            // [A:2, B:1]. A null type counts as an empty one.
            if (daysWithEvents.size() != 0) {
                int position = -1;
                boolean isEqual = false;

                for (int index = 0; index < daysWithEvents.size(); index++) {
                    if (daysWithEvents.get(index).getAtendimento().equals(Objects.toString(atendimento.getTipoAtendimento(), "").trim())) {
                        isEqual = true;
                        position = index;
                        break;
                    }
                }

                if (isEqual) {
                    CalendarioAtendimento at = daysWithEvents.get(position);
                    at.setQuantidade(at.getQuantidade() + 1);
                } else {
                    CalendarioAtendimento at = new CalendarioAtendimento(
                            Objects.toString(atendimento.getTipoAtendimento(), "").trim(), 1);
                    daysWithEvents.add(at);
                }
            } else {
                CalendarioAtendimento at = new CalendarioAtendimento(
                        Objects.toString(atendimento.getTipoAtendimento(), "").trim(), 1);
                daysWithEvents.add(at);
            }
        });

        // Empty when nothing matches; both callers then add a null placeholder.
        return daysWithEvents;
    }

    private void startRead() {
        // The query window uses today's day, month and year combined with the TimeField start and
        // end time parts.
        Calendar dataAtual = Calendar.getInstance();
        listaDia = new ArrayList<>();
        irAgenda.show();
        visualizacaoCalendario.setVisibility(View.VISIBLE);

        Long inicio = DateUtils.toMillis(
                dataAtual.get(Calendar.DAY_OF_MONTH),
                dataAtual.get(Calendar.MONTH),
                dataAtual.get(Calendar.YEAR),
                TimeField.HORA_INICIO.getValue(),
                TimeField.MIN_INICIO.getValue(),
                TimeField.SEC_INICIO.getValue(),
                TimeField.MIL_INICIO.getValue()
        );

        Long fim = DateUtils.toMillis(
                dataAtual.get(Calendar.DAY_OF_MONTH),
                dataAtual.get(Calendar.MONTH),
                dataAtual.get(Calendar.YEAR),
                TimeField.HORA_FINAL.getValue(),
                TimeField.MIN_FINAL.getValue(),
                TimeField.SEC_FINAL.getValue(),
                TimeField.MIL_FINAL.getValue()
        );

        listaDia = agrupaAtendimentos(inicio, fim);
        if (listaDia.size() == 0) {
            // The null placeholder gives the adapter one item to render for an empty day.
            listaDia.add(null);
        }

        montarLista();
    }

    private void refreshEventsDelayed() {
        // Posts to the main thread after 750 ms, unless the screen is destroyed first.
        handler.postDelayed(this::refreshEvents, 750);
    }

    private void setEvents(List<EventDay> eventDays) {
        // The calendar replaces its whole event list with this one.
        calendarView.setEvents(eventDays);
    }

    private void refreshEvents() {
        List<EventDay> eventDays = getDaysForEvents();
        // This already runs on the main looper through the handler, so runOnUiThread executes the
        // action immediately; the repository read happens on the main thread.
        runOnUiThread(() -> setEvents(eventDays));
    }

    /**
     * Uses the same window construction as startRead but for the tapped date, then swaps the
     * adapter's data and redraws the whole list.
     */
    private void atualizarView(Calendar dataClicada) {
        Long inicio = DateUtils.toMillis(
                dataClicada.get(Calendar.DAY_OF_MONTH),
                dataClicada.get(Calendar.MONTH),
                dataClicada.get(Calendar.YEAR),
                TimeField.HORA_INICIO.getValue(),
                TimeField.MIN_INICIO.getValue(),
                TimeField.SEC_INICIO.getValue(),
                TimeField.MIL_INICIO.getValue()
        );

        Long fim = DateUtils.toMillis(
                dataClicada.get(Calendar.DAY_OF_MONTH),
                dataClicada.get(Calendar.MONTH),
                dataClicada.get(Calendar.YEAR),
                TimeField.HORA_FINAL.getValue(),
                TimeField.MIN_FINAL.getValue(),
                TimeField.SEC_FINAL.getValue(),
                TimeField.MIL_FINAL.getValue()
        );

        listaDia = agrupaAtendimentos(inicio, fim);
        if (listaDia.size() == 0) {
            listaDia.add(null);
        }
        CalendarioAtendimentoAdapter at = (CalendarioAtendimentoAdapter) listaAtendimentos.getAdapter();
        // Throws NullPointerException if montarLista has not set an adapter yet.
        Objects.requireNonNull(at);
        at.setAtendimentos(listaDia);
        listaAtendimentos.getAdapter().notifyDataSetChanged();
    }

    private void onDayClicked(EventDay eventDay) {
        Calendar clickedDayCalendar = eventDay.getCalendar();
        dataSelecionada = clickedDayCalendar.getTimeInMillis();
        atualizarView(clickedDayCalendar);
        irAgenda.show();
        visualizacaoCalendario.setVisibility(View.VISIBLE);
    }

    /**
     * Without a login nothing happens: no dialog is shown and the menus stay as they are.
     */
    private void buscarAgenda() {
        if (getLogin() == null) {
            return;
        }
        loadingDialog.show();

        // Both bounds come from the same TimeField setting, and the second one uses its absolute
        // value.
        Call<Atendimentos> call = ApiEndpoints.getAtendimentos(
                getLogin(),
                DateUtils.formatDateAfterWeeks(TimeField.DIAS_PESQUISA_SEMANA.getValue()),
                DateUtils.formatDateAfterWeeks(Math.abs(TimeField.DIAS_PESQUISA_SEMANA.getValue()))
        );

        call.enqueue(new Callback<Atendimentos>() {
            // Runs on the main looper after a successful store: it schedules the marker refresh,
            // which adds a further 750 ms, so markers appear about 1250 ms after the response; it
            // also rebuilds the list for the calendar's first selected date.
            private void onSyncLoaded() {
                refreshEventsDelayed();
                loadingDialog.dismiss();
                setMenusEnable(true);
                atualizarView(calendarView.getFirstSelectedDate());
            }

            @Override
            public void onResponse(@NonNull Call<Atendimentos> call, @NonNull Response<Atendimentos> response) {
                // Success needs a 2xx status, a body, and no error field in that body; anything
                // else is logged remotely and then alerted.
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    Atendimentos tempList = response.body();

                    // The response is stored for the DateUtils previous-month-to-next-month span
                    // before any view work, so it is kept even if the screen closes.
                    AtendimentoService.assignAtendimentos(
                            getLogin(),
                            DateUtils.getStartOfPreviousMonthMillis(),
                            DateUtils.endOfNextMonthMillis(),
                            tempList
                    );
                    // An answer arriving after the screen closed is only stored; its views are
                    // unbound.
                    if (isDestroyed()) return;
                    // Posted through the shared handler so that onDestroy's
                    // removeCallbacksAndMessages cancels it if the screen closes during the 500 ms
                    // wait.
                    handler.postDelayed(this::onSyncLoaded, 500);
                } else {
                    // The remote log is sent before the destroyed check, so failures are reported
                    // even after the screen has closed.
                    RemoteLogSender.sendLoginWithPayload(response, getLogin(), call.request().url().toString());
                    if (isDestroyed()) return;
                    Functions.alertInfor(getDrawer(), "Error ao obter informação da Agenda.");
                    loadingDialog.dismiss();
                    setMenusEnable(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Atendimentos> call, @NonNull final Throwable throwable) {
                // As in onResponse, the failure is reported remotely before the destroyed check
                // decides whether to touch the UI.
                RemoteLogSender.sendLogin(Log.getStackTraceString(throwable), getLogin(), call.request().url().toString());
                throwable.printStackTrace();
                if (isDestroyed()) return;
                Functions.alertInfor(getDrawer(), "Error ao obter informação da Agenda.");
                loadingDialog.dismiss();
                setMenusEnable(true);
            }
        });
    }

    /**
     * Creates one EventDay per stored appointment at its scheduled millis, with no date filter, so
     * a day with several appointments gets several entries; if the icon drawable cannot be loaded,
     * that appointment is skipped.
     */
    private List<EventDay> getDaysForEvents() {
        List<EventDay> eventDays = new ArrayList<>();

        for (Atendimento atendimento : AtendimentoRepository.findByNumber(
                getLogin().getCodTecnico(),
                getLogin().isRealizaExecucaoOrdem())
        ) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_icon_event);
            if (drawable == null) {
                continue;
            }

            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTimeInMillis(atendimento.getDataAgendamento());
            eventDays.add(new EventDay(dateCalendar, drawable));
        }

        return eventDays;
    }

    /**
     * The three checks are independent ifs and the method returns true for any item, consuming
     * even unhandled ids; each sync item is captured on its first selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            NavUtils.navigateUpFromSameTask(this);
        }
        if (item.getItemId() == R.id.sync) {
            if (sync == null) sync = item;
            sync();
        }
        if (item.getItemId() == R.id.clean_sync) {
            if (cleanSync == null) cleanSync = item;
            limparECarregar();
        }
        return true;
    }
}
