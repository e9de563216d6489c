/*
 * Robolectric tests of the messages screen: syncing the list, marking a message read by expanding
 * it, deleting by swipe with undo, and how the status sent to the server is stored locally.
 * noServidor reads the server's side by logging the technician in again and collecting the
 * statuses from that answer; local reads MensagemBox. The tests compare the two after each action.
 * sincronizada syncs once so that later screens open with stored messages.
 */
package br.net.rallazo.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import br.net.rallazo.Activity.Extra.MessageActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.eStatusLogAvisoApp;
import br.net.rallazo.Jobs;
import br.net.rallazo.api.AuthEndpoints;
import br.net.rallazo.atendimento.StartupRouter;
import br.net.rallazo.cache.tecnico.MensagemBox;
import br.net.rallazo.tecnico.megabit.R;

/** Jobs 3 and 4: the messages (list, read by expanding, sync) and their deletion by swipe with its undo. */
@RunWith(AppTestRunner.class)
public class MensagensTest {

    /**
     * Kept from setUp so noServidor can log in again as the same technician.
     */
    private Login login;

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        login = Tela.entrar("ana.souza", "senha123");
    }

    /** Status of each of the technician's messages on the server (deleted ones it no longer lists). */
    private Map<Long, eStatusLogAvisoApp> noServidor() throws Exception {
        Map<Long, eStatusLogAvisoApp> m = new HashMap<>();
        // A fresh login answer lists the messages; a deleted one is missing, so containsKey false
        // means the server deleted it.
        for (Mensagem x : AuthEndpoints.loginTecnico(login).execute().body().getMensagens()) m.put(x.getIDLogAvisoApp(), x.getStatus());
        return m;
    }

    /**
     * Scans the pending box for the id and returns null when no stored message has it.
     */
    private static eStatusLogAvisoApp local(long id) {
        for (Mensagem x : MensagemBox.listPendentes()) if (x.getIDLogAvisoApp() == id) return x.getStatus();
        return null;
    }

    /**
     * Returns the drawable resource the row's marker was created from, for comparison with ic_lido
     * or ic_nao_lido.
     */
    private static int marcador(RecyclerView rv, int pos) {
        return shadowOf(((ImageView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.marcador)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the screen, syncs through the menu and waits 3000 ms. Every caller ignores the
     * returned screen and opens a new one to see the stored list.
     */
    private static MessageActivity sincronizada() {
        MessageActivity a = Tela.abrir(MessageActivity.class);
        shadowOf(a).clickMenuItem(R.id.sync);
        Jobs.settle(3000);
        return a;
    }

    @Test
    public void sincronizaELeAoExpandir() throws Exception {
        MessageActivity a = Tela.abrir(MessageActivity.class);
        RecyclerView rv = a.findViewById(R.id.messageRecycler);
        // Before any sync, the list shows only the no-messages row.
        assertTrue(Tela.linhas(rv).contains(a.getString(R.string.voc_nao_possui_mensagem)));

        shadowOf(a).clickMenuItem(R.id.sync);
        Jobs.settle(3000);
        String l = Tela.linhas(rv);
        assertEquals(l, 2, rv.getAdapter().getItemCount());
        // Two messages, with Rota de hoje first; Aviso antigo must not be listed.
        assertTrue(l, l.startsWith("Rota de hoje\n") && l.contains("Estoque\n") && !l.contains("Aviso antigo"));
        assertEquals(R.drawable.ic_nao_lido, marcador(rv, 0));
        assertEquals(R.drawable.ic_lido, marcador(rv, 1));

        View linha = rv.findViewHolderForAdapterPosition(0).itemView;
        // The body stays hidden until the row is clicked.
        assertFalse(linha.findViewById(com.google.android.material.R.id.content).isShown());
        linha.performClick();
        Jobs.settle(500);
        assertTrue(linha.findViewById(com.google.android.material.R.id.content).isShown());
        assertTrue(Tela.textos(linha).contains("Comece pela instalação da Rua das Palmeiras."));
        assertEquals(R.drawable.ic_lido, marcador(rv, 0));
        // Expanding marks message 3001 as read both on the server and in the local box.
        assertEquals(eStatusLogAvisoApp.LIDO, noServidor().get(3001L));
        assertEquals(eStatusLogAvisoApp.LIDO, local(3001));
    }

    @Test
    public void apagaPorSwipeEDesfaz() throws Exception {
        sincronizada();
        // Back on the screen with stored messages, the rows can be swiped.
        MessageActivity a = Tela.abrir(MessageActivity.class);
        RecyclerView rv = a.findViewById(R.id.messageRecycler);
        // Lays the list out once so the first row's view holder exists and has coordinates.
        Tela.linhas(rv);
        // A finger flung right to left over the first row.
        View r = rv.findViewHolderForAdapterPosition(0).itemView;
        // The row's vertical middle, so every touch point falls inside it.
        int y = (r.getTop() + r.getBottom()) / 2;
        long t = SystemClock.uptimeMillis();
        // Each step is action, x and time offset in ms: down at 900, moves to 600 and then 300,
        // and up at 300 at the same offset as the last move.
        int[][] passos = {{MotionEvent.ACTION_DOWN, 900, 0}, {MotionEvent.ACTION_MOVE, 600, 20}, {MotionEvent.ACTION_MOVE, 300, 40}, {MotionEvent.ACTION_UP, 300, 40}};
        for (int[] p : passos) rv.dispatchTouchEvent(MotionEvent.obtain(t, t + p[2], p[0], p[1], y, 0));
        Jobs.settle(500);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertFalse(Tela.linhas(rv).contains("Rota de hoje"));
        assertEquals("Mensagem Removida.", Tela.aviso(a));
        // The deletion reaches the server: 3001 is gone from its list.
        assertFalse(noServidor().containsKey(3001L));
        // Stored as the server's answer made it, not as deleted.
        assertEquals(eStatusLogAvisoApp.LIDO, local(3001));

        // The Snackbar action is the undo; after it the row is back in first place.
        a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Jobs.settle(200);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(Tela.linhas(rv).startsWith("Rota de hoje\n"));
    }

    /** A finger flung right to left over the row. */
    private static void arrasta(RecyclerView rv, int pos) {
        // The same gesture as the inline one in apagaPorSwipeEDesfaz, applied to the row at pos
        // and followed by a 500 ms settle.
        View r = rv.findViewHolderForAdapterPosition(pos).itemView;
        int y = (r.getTop() + r.getBottom()) / 2;
        long t = SystemClock.uptimeMillis();
        int[][] passos = {{MotionEvent.ACTION_DOWN, 900, 0}, {MotionEvent.ACTION_MOVE, 600, 20}, {MotionEvent.ACTION_MOVE, 300, 40}, {MotionEvent.ACTION_UP, 300, 40}};
        for (int[] p : passos) rv.dispatchTouchEvent(MotionEvent.obtain(t, t + p[2], p[0], p[1], y, 0));
        Jobs.settle(500);
    }

    @Test
    public void apagaAoVoltarATelaEDesfazNoServidor() throws Exception {
        sincronizada();
        // The screen is left and shown again before the swipe.
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
        // A full pause-to-resume cycle, so the swipe is tested on a screen that was brought back.
        c.pause().stop().restart().start().resume();
        Jobs.settle(500);
        MessageActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.messageRecycler);
        Tela.linhas(rv);
        arrasta(rv, 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertFalse(Tela.linhas(rv).contains("Rota de hoje"));
        assertFalse(noServidor().containsKey(3001L));

        // The undo gives the server the message back, unread as it was.
        a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Jobs.settle(500);
        assertTrue(Tela.linhas(rv).startsWith("Rota de hoje\n"));
        // After the undo the server lists 3001 again as ENVIADO, not as read.
        assertEquals(eStatusLogAvisoApp.ENVIADO, noServidor().get(3001L));
    }

    @Test
    public void linhaSemMensagensNaoSeArrasta() throws Exception {
        sincronizada();
        MessageActivity a = Tela.abrir(MessageActivity.class);
        RecyclerView rv = a.findViewById(R.id.messageRecycler);
        // A sync without the server leaves the list with only the "no messages" row.
        Jobs.server.stop();
        shadowOf(a).clickMenuItem(R.id.sync);
        Jobs.settle(3000);
        assertEquals(a.getString(R.string.voc_nao_possui_mensagem) + "\n", Tela.linhas(rv));
        arrasta(rv, 0);
        assertEquals(a.getString(R.string.voc_nao_possui_mensagem) + "\n", Tela.linhas(rv));
    }

    @Test
    public void statusConformeResposta() throws Exception {
        sincronizada();
        // Takes the second stored message and sends it as read; the stored status is LIDO, as the
        // server answered.
        Mensagem propria = MensagemBox.listPendentes().get(1);
        propria.setStatus(eStatusLogAvisoApp.LIDO);
        StartupRouter.sendMessageStatus(propria);
        Jobs.settle(500);
        assertEquals(eStatusLogAvisoApp.LIDO, local(propria.getIDLogAvisoApp()));

        // Not the technician's message: the server answers status 1 -> stored as ENVIADO.
        Mensagem alheia = new Mensagem();
        alheia.setIDLogAvisoApp(3101L);
        alheia.setStatus(eStatusLogAvisoApp.LIDO);
        StartupRouter.sendMessageStatus(alheia);
        Jobs.settle(500);
        assertEquals(eStatusLogAvisoApp.ENVIADO, local(3101));

        // No answer: nothing stored.
        Jobs.server.stop();
        Mensagem semResposta = new Mensagem();
        semResposta.setIDLogAvisoApp(3102L);
        semResposta.setStatus(eStatusLogAvisoApp.LIDO);
        StartupRouter.sendMessageStatus(semResposta);
        Jobs.settle(1000);
        // With no answer, nothing is stored for 3102, and the object keeps the status set on it.
        assertNull(local(3102));
        assertEquals(eStatusLogAvisoApp.LIDO, semResposta.getStatus());
    }
}
