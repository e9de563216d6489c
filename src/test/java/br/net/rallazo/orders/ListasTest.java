/*
 * Tests the order list screen with its today and tomorrow tabs, the sync and clean-sync menu
 * actions, and the rule that limits which rows can be opened. Static helpers, also used by
 * AgendaTest, lay a RecyclerView out at a fixed phone size to fetch a row and its protocol text.
 * Tabs are reached through the static ListOSNow and ListOSTomorrow instances after the list screen
 * is opened. The first and second technicians' fixture data differ in their orders and in the
 * execution-order rule, which is on only for the second.
 */
package br.net.rallazo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Activity.Atendimento.ListOSActivity;
import br.net.rallazo.Activity.Atendimento.MinhaAgendaActivity;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSNow;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSTomorrow;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Jobs;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.tecnico.megabit.R;

/** Job 1: today's and tomorrow's orders, sync and clean sync; the execution-order rule. */
@RunWith(AppTestRunner.class)
public class ListasTest {

    /**
     * Only Jobs.start is shared, since tests log in different technicians.
     */
    @Before
    public void setUp() throws Exception {
        Jobs.start();
    }

    /**
     * The tab fragment must already have its view, so the list screen has to be opened first.
     */
    static RecyclerView lista(androidx.fragment.app.Fragment tab) {
        return tab.getView().findViewById(R.id.listOS);
    }

    /** Row pos of the list, laid out as on a phone screen. */
    static View linha(RecyclerView rv, int pos) {
        // Scrolling, then measuring and laying out at exactly 1080x1920, binds the row. Without
        // the layout pass findViewHolderForAdapterPosition returns null for that position.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Goes through linha, so reading the protocol also lays the list out.
     */
    static String protocolo(RecyclerView rv, int pos) {
        return ((TextView) linha(rv, pos).findViewById(R.id.protocolo)).getText().toString();
    }

    @Test
    public void listsTodayAndTomorrowAndSyncs() throws Exception {
        Os.entrar("ana.souza", "senha123");
        ListOSActivity a = Os.abrir(ListOSActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListOSActivity.class));
        // Order 101 leads today's tab and 105 leads tomorrow's.
        assertEquals("2024000101", protocolo(lista(ListOSNow.getInstance()), 0));
        assertEquals("2024000105", protocolo(lista(ListOSTomorrow.getInstance()), 0));

        // Without the rule every row of today opens its detail.
        linha(lista(ListOSNow.getInstance()), 1).findViewById(R.id.fechar).performClick();
        // The second row of today is order 102, and its fechar button starts the detail with that
        // code.
        Intent aberto = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailOSActivity.class.getName(), aberto.getComponent().getClassName());
        assertEquals(102L, aberto.getLongExtra("codAtendimento", 0));

        // Sync brings the server's orders back into the local store and the tabs.
        AtendimentoRepository.clear();
        // The store was cleared, so waiting for 101 plus the settle lets both tabs refill before
        // they are read again.
        shadowOf(a).clickMenuItem(R.id.sync);
        Jobs.until(() -> AtendimentoRepository.findById(101L) != null);
        Jobs.settle(1500);
        assertEquals("2024000101", protocolo(lista(ListOSNow.getInstance()), 0));
        assertEquals("2024000105", protocolo(lista(ListOSTomorrow.getInstance()), 0));

        // Clean sync also drops the steps kept locally.
        StatusTecnicoAtendimentoRepository.save(new StatusTecnicoAtendimento(101L, System.currentTimeMillis()));
        // A step for 101 was saved just before. The null activity start afterwards shows clean
        // sync reset it, while order 101 came back.
        shadowOf(a).clickMenuItem(R.id.clean_sync);
        Jobs.until(() -> AtendimentoRepository.findById(101L) != null);
        Jobs.settle(1500);
        assertNull(StatusTecnicoAtendimentoRepository.findById(101L).getInicioAtividade());
        assertEquals("2024000101", protocolo(lista(ListOSNow.getInstance()), 0));
    }

    /** With the rule on (Bruno: RealizaExecucaoOrdem and ExecutaOrdemAgendamento) only today's first order opens. */
    @Test
    public void executionOrderRule() throws Exception {
        // The rule must be on for this login. Then every row except today's first hides its fechar
        // button, tomorrow's rows included.
        assertTrue(Os.entrar("bruno.lima", "senha456").obrigatorioOrdemExecucao());
        ListOSActivity a = Os.abrir(ListOSActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListOSActivity.class));
        RecyclerView hoje = lista(ListOSNow.getInstance());
        assertEquals("2024000201", protocolo(hoje, 0));
        assertEquals(View.GONE, linha(hoje, 1).findViewById(R.id.fechar).getVisibility());
        assertEquals(View.GONE, linha(hoje, 2).findViewById(R.id.fechar).getVisibility());
        assertEquals(View.GONE, linha(lista(ListOSTomorrow.getInstance()), 0).findViewById(R.id.fechar).getVisibility());
        // Today's first row still opens its detail, with code 201.
        linha(hoje, 0).findViewById(R.id.fechar).performClick();
        assertEquals(201L, shadowOf(a).getNextStartedActivity().getLongExtra("codAtendimento", 0));

        // The day's agenda offers no order to open either.
        Activity agenda = Os.abrir(MinhaAgendaActivity.class, new Intent(RuntimeEnvironment.getApplication(), MinhaAgendaActivity.class)
                .putExtra("dataSelecionada", System.currentTimeMillis()));
        // In the day agenda even the first row's fechar is hidden, while order 202 stays stored.
        RecyclerView rv = agenda.findViewById(R.id.listAtendimentos);
        assertEquals("2024000201", protocolo(rv, 0));
        assertEquals(View.GONE, linha(rv, 0).findViewById(R.id.fechar).getVisibility());
        assertNotNull(AtendimentoRepository.findById(202L));
    }

    /** While a sync runs, clean sync cannot start over it; an answer arriving after the screen closed is only stored. */
    @Test
    public void syncRunningAndAfterLeaving() throws Exception {
        Os.entrar("ana.souza", "senha123");
        // A controller is used so the screen can be destroyed while the sync is still running.
        ActivityController<ListOSActivity> tela = Robolectric.buildActivity(ListOSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListOSActivity.class)).setup();
        // The settle lets pending work after setup finish before the menu is read and sync is
        // pressed.
        Jobs.settle(1500);
        Menu menu = shadowOf(tela.get()).getOptionsMenu();
        shadowOf(tela.get()).clickMenuItem(R.id.sync);
        assertFalse(menu.findItem(R.id.clean_sync).isEnabled());      // no clean sync over the running one
        tela.pause().stop().destroy();                                 // the technician leaves before the answer
        // The store is cleared after the screen is gone, so the wait shows the late answer still
        // wrote order 101. The test passes if nothing throws.
        AtendimentoRepository.clear();
        Jobs.until(() -> AtendimentoRepository.findById(101L) != null);
        Jobs.settle(1500);
    }

    /** An order without a service type still opens its own detail from its row. */
    @Test
    public void orderWithoutServiceTypeOpensItsDetail() throws Exception {
        Os.entrar("ana.souza", "senha123");
        // Order 101 is saved with a null tipoAtendimento before the list opens, so its row is
        // built without a type.
        Atendimento semTipo = AtendimentoRepository.findById(101L);
        semTipo.setTipoAtendimento(null);
        AtendimentoRepository.save(semTipo);
        ListOSActivity a = Os.abrir(ListOSActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListOSActivity.class));
        View linha = linha(lista(ListOSNow.getInstance()), 0);
        assertEquals("2024000101", ((TextView) linha.findViewById(R.id.protocolo)).getText().toString());
        linha.findViewById(R.id.fechar).performClick();
        assertEquals(101L, shadowOf(a).getNextStartedActivity().getLongExtra("codAtendimento", 0));
    }

    /** With the rule on, today's first row keeps its button after a long list is scrolled down and back. */
    @Test
    public void executionOrderRuleAfterScrolling() throws Exception {
        Os.entrar("bruno.lima", "senha456");
        // Order 203 is saved again under codes 204 to 208, so today's tab has the eight rows
        // scrolled through below.
        Atendimento mais = AtendimentoRepository.findById(203L);
        for (long cod = 204L; cod <= 208L; cod++) {
            // The same object gets a new code before each save.
            mais.setCodAtendimento(cod);
            AtendimentoRepository.save(mais);
        }
        Os.abrir(ListOSActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListOSActivity.class));
        RecyclerView hoje = lista(ListOSNow.getInstance());
        // With a 200-pixel-high list, scrolling to row 7 and back to 0 pushes rows off screen and
        // rebinds their holders. Row 0 must come back with its button visible, so the hidden state
        // of later rows must not stay on a recycled holder.
        for (int pos : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 6, 5, 4, 3, 2, 1, 0}) {     // one row on screen at a time
            hoje.scrollToPosition(pos);
            hoje.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            hoje.layout(0, 0, 1080, 200);
        }
        // The last pass scrolled to 0 and laid the list out, so row 0's holder exists.
        View primeira = hoje.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2024000201", ((TextView) primeira.findViewById(R.id.protocolo)).getText().toString());
        assertEquals(View.VISIBLE, primeira.findViewById(R.id.fechar).getVisibility());
    }
}
