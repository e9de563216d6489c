/*
 * Shows the ListOSNow and ListOSTomorrow lists in two tabs and lets the user sync them from the
 * server through the options menu. A sync first disables both sync menu items and calls
 * refreshWithNewAtendimento on both lists. It then fetches records for today and tomorrow for the
 * stored login and hands them to AtendimentoService.assignAtendimentos. Finally it refreshes both
 * lists and re-enables the items. Clean sync first clears stored data through
 * Functions.clearInforAtend. Both lists are reached through static getInstance calls, and the menu
 * items captured in onCreateOptionsMenu are the shared state that blocks overlapping syncs.
 */
package br.net.rallazo.Activity.Atendimento;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Activity.TabPager.Atendimento.AtendimentoPagerAdapter;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSNow;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSTomorrow;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TimeField;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.RemoteLogSender;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListOSActivity extends AdapterMenuActivity {

    @BindView(R.id.tab)
    TabLayout tab;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Null until onCreateOptionsMenu runs; used to disable sync while a request is in flight.
     */
    private MenuItem syncItem;
    private MenuItem cleanSyncItem;

    /**
     * An open drawer is closed first; only when the drawer is shut does Back move up to the parent
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (getDrawer().isDrawerOpen(GravityCompat.START)) {
            getDrawer().closeDrawer(GravityCompat.START);
        } else {
            NavUtils.navigateUpFromSameTask(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_os);

        // Binding must come before setupTabs, which uses tab and viewPager.
        unbinder = ButterKnife.bind(this);

        setupNavigation();
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sync_return, menu);
        // Kept so setMenuItemsEnabled can toggle these items outside the menu callbacks.
        syncItem = menu.findItem(R.id.sync);
        cleanSyncItem = menu.findItem(R.id.clean_sync);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls tab and viewPager, so nothing after this point may touch them.
        unbinder.unbind();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_return) {
            NavUtils.navigateUpFromSameTask(this);
        }

        if (item.getItemId() == R.id.sync) {
            // Menu items are captured when the menu is created. The selected item is used only
            // if that capture found nothing.
            if (syncItem == null) {
                syncItem = item;
            }
            syncAtendimentos();
        }

        if (item.getItemId() == R.id.clean_sync) {
            if (cleanSyncItem == null) {
                cleanSyncItem = item;
            }
            cleanSync();
        }

        return true;
    }

    /**
     * setupTabs also runs in onCreate and onStart, so a first launch builds the adapter three
     * times and every later start or resume builds it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupTabs();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setupTabs();
    }

    /**
     * When offline, nothing is cleared and an alert is shown instead. When online, stored data is
     * cleared before the fetch starts.
     */
    private void cleanSync(){
        if(Functions.isConectado(this)) {
            Functions.clearInforAtend();
            syncAtendimentos();
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }

    private void setupTabs() {
        // Old tabs are removed before the new adapter is attached; setupWithViewPager then creates
        // one tab per adapter page.
        tab.removeAllTabs();
        AtendimentoPagerAdapter adapter = new AtendimentoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tab.setupWithViewPager(viewPager);
    }

    /**
     * Either item can be null if the menu has not been created yet, so each one is checked
     * separately.
     */
    private void setMenuItemsEnabled(Boolean enabled) {
        if (syncItem != null) {
            syncItem.setEnabled(enabled);
        }
        if (cleanSyncItem != null) {
            cleanSyncItem.setEnabled(enabled);
        }
    }

    /**
     * Callers disable the menu items first, and every outcome of the request below re-enables
     * them. With no login, the method returns before making any request.
     */
    private void fetchAtendimentos() {
        final Login login = LoginBox.findFirstOrNew();
        if (login == null) {
            return;
        }
        ListOSNow.getInstance().refreshWithNewAtendimento();
        ListOSTomorrow.getInstance().refreshWithNewAtendimento();

        // Requests records between today's and tomorrow's formatted dates; enqueue runs the call
        // asynchronously and reports the result through the callback.
        ApiEndpoints.getAtendimentos(login, DateUtils.formatToday(), DateUtils.formatTomorrow()).enqueue(new Callback<Atendimentos>() {
            @Override
            public void onResponse(@NonNull Call<Atendimentos> call, @NonNull Response<Atendimentos> response) {
                // Success needs an HTTP 2xx status, a non-null body and no error inside that body.
                // Anything else is logged together with the request URL.
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    Atendimentos atendimentos = response.body();
                    // hoje is today at the start time given by the TimeField values and amanha is
                    // tomorrow at the end time. Together they form the time window passed to
                    // assignAtendimentos with the records.
                    long hoje = DateUtils.timeOfDayMillis(
                            TimeField.HORA_INICIO.getValue(),
                            TimeField.MIN_INICIO.getValue(),
                            TimeField.SEC_INICIO.getValue(),
                            TimeField.MIL_INICIO.getValue()
                    );
                    long amanha = DateUtils.tomorrowTimeMillis(
                            TimeField.HORA_FINAL.getValue(),
                            TimeField.MIN_FINAL.getValue(),
                            TimeField.SEC_FINAL.getValue(),
                            TimeField.MIL_FINAL.getValue()
                    );
                    AtendimentoService.assignAtendimentos(login, hoje, amanha, atendimentos);

                    // Handler() binds to the looper of the calling thread; both lists refresh 1200
                    // ms after the records are stored.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        ListOSNow.getInstance().refresh();
                        ListOSTomorrow.getInstance().refresh();
                        setMenuItemsEnabled(Boolean.TRUE);
                    }, 1200);
                } else {
                    // Even on a bad response the lists still refresh and the menu items are
                    // re-enabled, so the screen is not left waiting.
                    RemoteLogSender.sendLoginWithPayload(response, login, call.request().url().toString());
                    ListOSNow.getInstance().refresh();
                    ListOSTomorrow.getInstance().refresh();
                    setMenuItemsEnabled(Boolean.TRUE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Atendimentos> call, @NonNull Throwable t) {
                // Network and parsing failures arrive here and are handled the same way as a bad
                // response, with the stack trace logged remotely.
                RemoteLogSender.sendLogin(Log.getStackTraceString(t), login, call.request().url().toString());
                t.printStackTrace();
                ListOSNow.getInstance().refresh();
                ListOSTomorrow.getInstance().refresh();
                setMenuItemsEnabled(Boolean.TRUE);
            }
        });
    }

    /**
     * Disabling the items before the fetch blocks a second sync or clean sync until the callback
     * re-enables them.
     */
    private void syncAtendimentos() {
        if (Functions.isConectado(this)) {
            setMenuItemsEnabled(Boolean.FALSE);
            fetchAtendimentos();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }
}
