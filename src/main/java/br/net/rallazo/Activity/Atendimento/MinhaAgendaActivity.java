/*
 * Shows a technician's appointments for one day picked on a horizontal calendar, reading them from
 * the local repository, and lets the user fetch fresh data from the server. onCreate binds the
 * views and must build the recycler's adapter before setupCalendar, because every load goes
 * through loadAtendimentosBetween, which writes into that adapter. The chosen day is kept in
 * selectedDate and turned into a start and an end timestamp for each load, whether the load comes
 * from a day tap, onStart or the end of a sync. A sync disables both sync menu items, shows a
 * blocking dialog and stores the server response. After a one-second delay it reloads the day and
 * re-enables the menu.
 */
package br.net.rallazo.Activity.Atendimento;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Adapter.calendar.CalendarEventProvider;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TimeField;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.agenda.adapter.AgendaAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;
import java.util.Objects;

public class MinhaAgendaActivity extends AdapterMenuActivity {

  // Views
  @BindView(R.id.listAtendimentos)
  RecyclerView mRecyclerView;

  /**
   * Created once in setupDialog; fetchAgenda shows it, and every callback path of the request
   * dismisses it.
   */
  private Dialog loadingDialog;
  /**
   * Both menu items are captured only on their first click in onOptionsItemSelected, so until then
   * they are null and setMenuItemsEnabled skips them.
   */
  private MenuItem syncMenuItem;
  private MenuItem cleanSyncMenuItem;

  // Models
  private Atendimentos atendimentos = new Atendimentos();

  /**
   * Installs a new adapter over the current atendimentos list; it must run before any load,
   * because loadAtendimentosBetween casts the adapter and requires it to be non-null.
   */
  private void setupRecycler() {
    mRecyclerView.removeAllViewsInLayout();
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(new AgendaAdapter(atendimentos.getAtendimentos(), this, getLogin().obrigatorioOrdemExecucao()));

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);
  }

  /**
   * Null until setupCalendar builds it, which is why onStart checks it before refreshing.
   */
  private br.com.syrator.horizontalcalendar.HorizontalCalendar calendarView;
  /**
   * Shared by setupCalendar, the day listener, onStart and the post-sync reload; each of them
   * rebuilds the day's bounds from this day, month and year.
   */
  private Calendar selectedDate;

  /**
   * Requires a connection: it clears the stored appointment information with
   * Functions.clearInforAtend and then runs the normal sync. Offline, only the connection alert is
   * shown and nothing is cleared.
   */
  private void clearAndSync() {
    if (Functions.isConectado(this)) {
      Functions.clearInforAtend();
      syncAgenda();
    } else
      Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
  }

  private void setupCalendar() {
    selectedDate = Calendar.getInstance();
    Bundle extra = getIntent().getExtras();

    // The intent extra "dataSelecionada" sets the initial day, defaulting to the current time when
    // the key is absent; with no extras at all, the day comes from
    // DateUtils.getCalendarAfterDays(2).
    if (extra != null)
      selectedDate.setTimeInMillis(extra.getLong("dataSelecionada", DateUtils.currentMillis()));
    else
      selectedDate = DateUtils.getCalendarAfterDays(2);

    // The calendar spans DateUtils.getStartOfPreviousMonth() to getEndOfNextMonth() and shows
    // seven dates at once with month, day and weekday texts. It preselects selectedDate and takes
    // its events from a CalendarEventProvider built from the current login.
    calendarView = new br.com.syrator.horizontalcalendar.HorizontalCalendar.Builder(this, R.id.calendarView)
                            .range(DateUtils.getStartOfPreviousMonth(), DateUtils.getEndOfNextMonth())
                            .datesNumberOnScreen(7)
                            .configure()
                            .formatTopText("MMM")
                            .formatMiddleText("dd")
                            .formatBottomText("EEE")
                            .showTopText(true)
                            .showBottomText(true)
                            .end()
                            .defaultSelectedDate(selectedDate)
                            .addEvents(new CalendarEventProvider(getLogin()))
                            .build();

    // Taps go to CalendarSelectionListener, which updates selectedDate and reloads the list.
    calendarView.setCalendarListener(new CalendarSelectionListener());

    // Loads the initial day: both bounds use the selected day, month and year and differ only in
    // the TimeField start versus final hour, minute, second and millisecond values.
    loadAtendimentosBetween(DateUtils.toMillis(selectedDate.get(Calendar.DAY_OF_MONTH),
                                               selectedDate.get(Calendar.MONTH),
                                               selectedDate.get(Calendar.YEAR),
                                               TimeField.HORA_INICIO.getValue(),
                                               TimeField.MIN_INICIO.getValue(),
                                               TimeField.SEC_INICIO.getValue(),
                                               TimeField.MIL_INICIO.getValue()),
                            DateUtils.toMillis(selectedDate.get(Calendar.DAY_OF_MONTH),
                                               selectedDate.get(Calendar.MONTH),
                                               selectedDate.get(Calendar.YEAR),
                                               TimeField.HORA_FINAL.getValue(),
                                               TimeField.MIN_FINAL.getValue(),
                                               TimeField.SEC_FINAL.getValue(),
                                               TimeField.MIL_FINAL.getValue()));
  }

  private void setupDialog() {
    loadingDialog = new Dialog(this);
    loadingDialog.setContentView(R.layout.alert_dialog_minha_agenda);
    // The user cannot cancel the dialog, so it stays until code dismisses it; the transparent
    // window background leaves only the layout's own content visible.
    loadingDialog.setCancelable(false);
    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  private void setMenuItemsEnabled(Boolean enabled) {
    if (syncMenuItem != null)
      syncMenuItem.setEnabled(enabled);

    if (cleanSyncMenuItem != null)
      cleanSyncMenuItem.setEnabled(enabled);
  }

  /**
   * Queries the repository for the logged-in technician between the given millisecond bounds,
   * passing the login's isRealizaExecucaoOrdem flag, and hands the resulting list to the adapter
   * already set on the recycler.
   */
  private void loadAtendimentosBetween(Long dataInicio, Long dataFinal) {
    atendimentos.setAtendimentos(AtendimentoRepository.findByFilters(
            getLogin().getCodTecnico(),
            dataInicio,
            dataFinal,
            getLogin().isRealizaExecucaoOrdem()));

    // An empty result becomes a one-element list holding null, so the adapter receives that single
    // null entry instead of an empty list.
    if (atendimentos.getAtendimentos().size() <= 0 - 0)
      atendimentos.getAtendimentos().add(null);

    ((AgendaAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setItems(atendimentos.getAtendimentos());

    // notifyDataSetChanged redraws every row, since the whole list may have been replaced.
    mRecyclerView.getAdapter().notifyDataSetChanged();
  }

  /**
   * Shows the loading dialog and enqueues the request; the callback arrives later, so this method
   * returns at once. Without a stored login it returns before the dialog is shown.
   */
  private void fetchAgenda() {
    Login currentLogin = LoginBox.findFirstOrNew();

    if (currentLogin == null)
      return;

    loadingDialog.show();

    // The end argument is the same constant with its sign dropped; for example, a value of -2
    // yields the arguments -2 and 2, while a positive value makes both arguments equal.
    final Call<Atendimentos> apiCall = ApiEndpoints.getAtendimentos(currentLogin,
                                                                   DateUtils.formatDateAfterWeeks(TimeField.DIAS_PESQUISA_SEMANA.getValue()),
                                                                   DateUtils.formatDateAfterWeeks(Math.abs(TimeField.DIAS_PESQUISA_SEMANA.getValue().intValue())));

    apiCall.enqueue(new Callback<Atendimentos>() {
        @Override
        public void onResponse(
                @NonNull Call<Atendimentos> call,
                @NonNull Response<Atendimentos> response) {
            // An unsuccessful HTTP status is reported through RemoteLogSender with the response
            // and the request URL; the dialog is then closed and the menu re-enabled so the user
            // can retry.
            if (!response.isSuccessful()) {
                RemoteLogSender.sendLoginWithPayload(response, currentLogin, call.request().url().toString());
                Functions.alertInfor(getDrawer(), "Error ao obter informação da Agenda.");
                loadingDialog.dismiss();
                setMenuItemsEnabled(true);
            } else {
                // A successful status can still carry no body or an error object, and both cases
                // are handled like a failed status.
                if ((response.body() == null) || (response.body().getError() != null)) {
                    RemoteLogSender.sendLoginWithPayload(response, currentLogin, call.request().url().toString());
                    Functions.alertInfor(getDrawer(), "Error ao obter Agenda.");
                    loadingDialog.dismiss();
                    setMenuItemsEnabled(true);
                } else {
                    final Atendimentos _Atendimentos = response.body();

                    // Stores the result for the start of the previous month..end of the next month period, which is
                    // computed apart from the query window above.
                    AtendimentoService.assignAtendimentos(currentLogin,
                                                          DateUtils.getStartOfPreviousMonthMillis(),
                                                          DateUtils.endOfNextMonthMillis(),
                                                          _Atendimentos);

                    // The reload runs one second later on a Handler bound to the calling thread's
                    // looper; until then the dialog stays up and the menu stays disabled.
                    new Handler().postDelayed(() -> reloadAgenda(), 1000);
                }
            }
        }

        // Refreshes the calendar view and re-queries the repository for selectedDate with the same
        // bounds as setupCalendar; only then does it close the dialog and re-enable the sync
        // items.
        private void reloadAgenda() {
            calendarView.refresh();

            loadAtendimentosBetween(DateUtils.toMillis(selectedDate.get(Calendar.DAY_OF_MONTH),
                                                       selectedDate.get(Calendar.MONTH),
                                                       selectedDate.get(Calendar.YEAR),
                                                       TimeField.HORA_INICIO.getValue(),
                                                       TimeField.MIN_INICIO.getValue(),
                                                       TimeField.SEC_INICIO.getValue(),
                                                       TimeField.MIL_INICIO.getValue()),
                                    DateUtils.toMillis(selectedDate.get(Calendar.DAY_OF_MONTH),
                                                       selectedDate.get(Calendar.MONTH),
                                                       selectedDate.get(Calendar.YEAR),
                                                       TimeField.HORA_FINAL.getValue(),
                                                       TimeField.MIN_FINAL.getValue(),
                                                       TimeField.SEC_FINAL.getValue(),
                                                       TimeField.MIL_FINAL.getValue()));

            loadingDialog.dismiss();
            setMenuItemsEnabled(true);
        }

        @Override
        public void onFailure(@NonNull Call<Atendimentos> call, @NonNull Throwable throwable) {
            // A network or conversion failure sends the stack trace and the request URL through
            // RemoteLogSender, then gets the same cleanup as the error branches.
            RemoteLogSender.sendLogin(Log.getStackTraceString(throwable), currentLogin, call.request().url().toString());
            throwable.printStackTrace();
            Functions.alertInfor(getDrawer(), "Error ao obter informação da Agenda.");
            loadingDialog.dismiss();
            setMenuItemsEnabled(true);
        }
    });
}

  private void syncAgenda() {
    if (Functions.isConectado(this)) {
      // The items are disabled before the request is sent, so another tap cannot start an
      // overlapping sync while one is running.
      setMenuItemsEnabled(false);
      fetchAgenda();
    } else
      Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
  }

  // Lifecycle
  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R.layout.activity_minha_agenda);

    ButterKnife.bind(this);

    // Starts with a single empty Atendimento, so the first adapter built in setupRecycler has one
    // item; setupCalendar then replaces it with the repository result.
    atendimentos = new Atendimentos();
    atendimentos.getAtendimentos().add(new Atendimento());

    // Order matters: setupRecycler must come before setupCalendar, whose initial load needs the
    // adapter, and setupDialog must come before any sync, since a sync shows the dialog.
    setupRecycler();
    setupDialog();
    setupCalendar();
    setupNavigation();
  }

  @Override
  public void onBackPressed() {
    // Back closes an open navigation drawer first; only when the drawer is closed does it navigate
    // up to the parent activity.
    if (getDrawer().isDrawerOpen(Gravity.START))
      getDrawer().closeDrawer(Gravity.START);
    else
        NavUtils.navigateUpFromSameTask(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_sync_return, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    System.gc();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // The three item checks are independent ifs, and the method returns true for every item,
    // including one that matches none of them.
    if (item.getItemId() == R.id.menu_return)
      NavUtils.navigateUpFromSameTask(this);

    if (item.getItemId() == R.id.sync) {
      if (syncMenuItem == null)
        syncMenuItem = item;

      syncAgenda();
    }

    if (item.getItemId() == R.id.clean_sync) {
      if (cleanSyncMenuItem == null)
        cleanSyncMenuItem = item;

      clearAndSync();
    }

    return true;
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Refreshes the calendar and reloads the selected day each time the activity becomes visible;
    // right after onCreate this repeats the load setupCalendar has just done. Exceptions in either
    // step are printed and ignored.
    if (calendarView != null) {
      try {
        calendarView.refresh();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (mRecyclerView != null) {
      try {
        loadAtendimentosBetween(DateUtils.toMillis(selectedDate.get(Calendar.DAY_OF_MONTH),
                                                   selectedDate.get(Calendar.MONTH),
                                                   selectedDate.get(Calendar.YEAR),
                                                   TimeField.HORA_INICIO.getValue(),
                                                   TimeField.MIN_INICIO.getValue(),
                                                   TimeField.SEC_INICIO.getValue(),
                                                   TimeField.MIL_INICIO.getValue()),
                                DateUtils.toMillis(selectedDate.get(Calendar.DAY_OF_MONTH),
                                                   selectedDate.get(Calendar.MONTH),
                                                   selectedDate.get(Calendar.YEAR),
                                                   TimeField.HORA_FINAL.getValue(),
                                                   TimeField.MIN_FINAL.getValue(),
                                                   TimeField.SEC_FINAL.getValue(),
                                                   TimeField.MIL_FINAL.getValue()));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  class CalendarSelectionListener extends br.com.syrator.horizontalcalendar.util.DayListener {

    @Override
    public boolean isDisabled(Calendar day, int position) {
      return super.isDisabled(day, position);
    }

    @Override
    public void bindDay(Calendar day, int position) {
      // Storing the tapped day makes the later reloads in onStart and after a sync use that same
      // day.
      selectedDate = day;
      loadAtendimentosBetween(DateUtils.toMillis(day.get(Calendar.DAY_OF_MONTH),
                                                 day.get(Calendar.MONTH),
                                                 day.get(Calendar.YEAR),
                                                 TimeField.HORA_INICIO.getValue(),
                                                 TimeField.MIN_INICIO.getValue(),
                                                 TimeField.SEC_INICIO.getValue(),
                                                 TimeField.MIL_INICIO.getValue()),
                              DateUtils.toMillis(day.get(Calendar.DAY_OF_MONTH),
                                                 day.get(Calendar.MONTH),
                                                 day.get(Calendar.YEAR),
                                                 TimeField.HORA_FINAL.getValue(),
                                                 TimeField.MIN_FINAL.getValue(),
                                                 TimeField.SEC_FINAL.getValue(),
                                                 TimeField.MIL_FINAL.getValue()));
    }
  }
}
