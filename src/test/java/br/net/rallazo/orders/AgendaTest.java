/*
 * Exercises the month calendar screen and the day agenda screen after Jobs.start and a login. Two
 * helpers support the checks: one reads the day list as "type count" lines, the other finds a
 * date's cell by walking the calendar pager's month grids. The calendar test moves from today to
 * tomorrow, syncs, clean-syncs and follows the agenda button. The agenda test picks tomorrow on
 * the week strip, opens an order's detail and comes back. The amanha field ties the tests to one
 * day after the test started.
 */
package br.net.rallazo.orders;

import static br.net.rallazo.orders.ListasTest.linha;
import static br.net.rallazo.orders.ListasTest.protocolo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Date;

import br.com.syrator.horizontalcalendar.CalendarAdapter;
import br.net.rallazo.Activity.Atendimento.CalendarioActivity;
import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Activity.Atendimento.MinhaAgendaActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Jobs;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.tecnico.megabit.R;

/** Jobs 9 and 10: the month calendar and one day's agenda. */
@RunWith(AppTestRunner.class)
public class AgendaTest {

    /**
     * Built when the test instance is created and moved forward one day in setUp, so it holds
     * tomorrow relative to the test start. Near a month end it falls in the next month, which the
     * calendar test handles.
     */
    private final Calendar amanha = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Os.entrar("ana.souza", "senha123");
        amanha.add(Calendar.DAY_OF_MONTH, 1);
    }

    /** "type count" for every row of the day's list. */
    private static String contagens(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        // Walks every adapter item, and linha lays the list out so each holder exists. For two
        // rows the result is "MIGRAÇÃO RÁDIO PARA FIBRA 1\nINSTALAÇÃO LOCAÇÃO 1\n". Tests match
        // with the trailing newline so a count of 1 does not also match 10.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View l = linha(rv, i);
            sb.append(((TextView) l.findViewById(R.id.atendimento)).getText()).append(' ')
                    .append(((TextView) l.findViewById(R.id.quantidade)).getText()).append('\n');
        }
        return sb.toString();
    }

    /** The day's cell in its month's grid (the pager holds the shown month and its neighbours; cell 14 is in the month). */
    private static View celula(CalendarView cv, Calendar dia) {
        ViewGroup pager = cv.findViewById(R.id.calendarViewPager);
        Calendar c = Calendar.getInstance();
        // The pager can hold several month grids. Position 14 of a grid is taken as lying inside
        // that grid's month, since earlier positions may show the previous month's trailing days.
        // So that date's month decides whether this grid is searched.
        for (int g = 0; g < pager.getChildCount(); g++) {
            AdapterView<?> grid = (AdapterView<?>) pager.getChildAt(g);
            c.setTime((Date) grid.getItemAtPosition(14));
            if (c.get(Calendar.MONTH) != dia.get(Calendar.MONTH)) continue;
            // Only laid-out child views are searched, matching on day of year. The grid was
            // already chosen by month, so neighbouring months cannot clash.
            for (int i = 0; i < grid.getChildCount(); i++) {
                c.setTime((Date) grid.getItemAtPosition(i));
                if (c.get(Calendar.DAY_OF_YEAR) == dia.get(Calendar.DAY_OF_YEAR)) return grid.getChildAt(i);
            }
        }
        // Reached when no loaded grid of the date's month shows the date, for example while the
        // calendar still shows another month.
        throw new AssertionError("no cell for " + dia.getTime());
    }

    /**
     * Tests treat a non-null icon drawable in the day's cell as the day carrying a mark.
     */
    private static Object icone(CalendarView cv, Calendar dia) {
        return ((ImageView) celula(cv, dia).findViewById(R.id.dayIcon)).getDrawable();
    }

    @Test
    public void monthCalendarCountsAndSyncs() throws Exception {
        CalendarioActivity a = Os.abrir(CalendarioActivity.class, new Intent(RuntimeEnvironment.getApplication(), CalendarioActivity.class));
        CalendarView cv = a.findViewById(R.id.calendarioMes);
        RecyclerView lista = a.findViewById(R.id.listaAtendimentos);
        // Today's list must hold the line "SEM CONEXÃO 2", that is, two orders of that type today.
        assertTrue(contagens(lista), contagens(lista).contains("SEM CONEXÃO 2\n"));
        assertNotNull(icone(cv, Calendar.getInstance()));

        // If tomorrow falls in the next month (a run on the 31st, say), the forward button must
        // switch months first, because celula only searches grids of tomorrow's month.
        if (amanha.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH))
            a.findViewById(R.id.forwardButton).performClick(); // next month
        assertNotNull(icone(cv, amanha));
        View cel = celula(cv, amanha);
        AdapterView<?> grid = (AdapterView<?>) cel.getParent();
        // The click goes through the grid's item-click path with the cell's own position,
        // selecting tomorrow. Today's "SEM CONEXÃO" rows must then be gone from the list.
        grid.performItemClick(cel, grid.getPositionForView(cel), 0);
        assertTrue(contagens(lista), contagens(lista).contains("MIGRAÇÃO RÁDIO PARA FIBRA 1\n") && contagens(lista).contains("INSTALAÇÃO LOCAÇÃO 1\n"));
        assertTrue(!contagens(lista).contains("SEM CONEXÃO"));

        // Sync fills the store again and redraws the marks and the selected day.
        AtendimentoRepository.clear();
        // The store was emptied just before, so the wait can only pass once the sync has written
        // order 105 again. The settle then gives the marks and the list time to redraw.
        shadowOf(a).clickMenuItem(R.id.sync);
        Jobs.until(() -> AtendimentoRepository.findById(105L) != null);
        Jobs.settle(1500);
        assertNotNull(icone(cv, amanha));
        assertTrue(contagens(lista).contains("MIGRAÇÃO RÁDIO PARA FIBRA 1\n"));

        // Clean sync drops the local steps too.
        StatusTecnicoAtendimentoRepository.save(new StatusTecnicoAtendimento(105L, System.currentTimeMillis()));
        // A step record for 105 was saved just before. A null activity start afterwards shows
        // clean sync reset it, and findById must still return a record.
        shadowOf(a).clickMenuItem(R.id.clean_sync);
        // No condition is polled here, only a fixed 2000 ms settle, so the clean sync has to
        // finish within that time.
        Jobs.settle(2000);
        assertNull(StatusTecnicoAtendimentoRepository.findById(105L).getInicioAtividade());

        // The agenda opens on the chosen day.
        a.findViewById(R.id.irAgenda).performClick();
        // The agenda intent carries the chosen day as epoch millis under "dataSelecionada". A
        // missing extra would read 0 and fail the day-of-year check.
        Intent agenda = shadowOf(a).getNextStartedActivity();
        assertEquals(MinhaAgendaActivity.class.getName(), agenda.getComponent().getClassName());
        Calendar dia = Calendar.getInstance();
        dia.setTimeInMillis(agenda.getLongExtra("dataSelecionada", 0));
        assertEquals(amanha.get(Calendar.DAY_OF_YEAR), dia.get(Calendar.DAY_OF_YEAR));
    }

    /** Leaving the calendar before its delayed refreshes and the sync's answer: the answer is only stored. */
    @Test
    public void leavingBeforeTheRefreshesRun() throws Exception {
        // Built through a controller so the screen can be paused, stopped and destroyed right
        // after the sync starts. The test has no assertion: it passes if the late answer and
        // delayed refreshes run without throwing and order 105 reaches the store.
        ActivityController<CalendarioActivity> tela = Robolectric.buildActivity(CalendarioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarioActivity.class)).setup();
        AtendimentoRepository.clear();
        shadowOf(tela.get()).clickMenuItem(R.id.sync);
        tela.pause().stop().destroy();                                 // the technician leaves at once
        Jobs.until(() -> AtendimentoRepository.findById(105L) != null);
        Jobs.settle(1500);
    }

    @Test
    public void dayAgendaOpensOrderAndComesBackToTheDay() throws Exception {
        // The agenda opens on today through the dataSelecionada extra, where order 101 leads the
        // list.
        MinhaAgendaActivity a = Os.abrir(MinhaAgendaActivity.class, new Intent(RuntimeEnvironment.getApplication(), MinhaAgendaActivity.class)
                .putExtra("dataSelecionada", System.currentTimeMillis()));
        RecyclerView lista = a.findViewById(R.id.listAtendimentos);
        assertEquals("2024000101", protocolo(lista, 0));

        // Tomorrow, chosen on the week strip.
        RecyclerView semana = a.findViewById(R.id.calendarView);
        CalendarAdapter dias = (CalendarAdapter) semana.getAdapter();
        // Finds tomorrow's position on the week strip by day of year. The loop has no bound, so
        // tomorrow must be among the strip's dates.
        int pos = 0;
        while (dias.getDateAt(pos).get(Calendar.DAY_OF_YEAR) != amanha.get(Calendar.DAY_OF_YEAR)) pos++;
        linha(semana, pos).performClick();
        assertEquals("2024000105", protocolo(lista, 0));
        assertEquals("2024000106", protocolo(lista, 1));

        // The row's fechar button starts the detail; codAtendimento must be 105, tomorrow's first
        // row.
        linha(lista, 0).findViewById(R.id.fechar).performClick();
        Intent detalhe = shadowOf(a).getNextStartedActivity();
        assertEquals(105L, detalhe.getLongExtra("codAtendimento", 0));
        DetailOSActivity d = Os.abrir(DetailOSActivity.class, detalhe);
        assertEquals("2024000105", Os.texto(d, R.id.protocolo));

        // Back returns to the agenda on the same day.
        d.onBackPressed();
        // Back starts a new agenda intent. Opened again, that screen must show tomorrow's first
        // order, so the chosen day survives the round trip.
        Intent volta = shadowOf(d).getNextStartedActivity();
        MinhaAgendaActivity de_volta = Os.abrir(MinhaAgendaActivity.class, volta);
        assertEquals("2024000105", protocolo(de_volta.findViewById(R.id.listAtendimentos), 0));
    }
}
