/*
 * Robolectric tests of the nearby-boxes screen. With a stored login and a position set through
 * Tela.posicao, the screen lists the boxes around that point, and each row can show its outputs in
 * a dialog. The tests cover a position change that refreshes the open list, leaving the screen at
 * two moments of the search, and the GPS provider turned off. Jobs.settle after each step lets the
 * work finish before the list or dialog is read.
 */
package br.net.rallazo.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import br.net.rallazo.Activity.NextBoxesActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.tecnico.megabit.R;

/** Job 2: the boxes near the device's position and their outputs; GPS off. */
@RunWith(AppTestRunner.class)
public class CaixasProximasTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        // Every test runs as ana.souza; Tela.entrar stores the login and grants the location
        // permissions the screen needs.
        Tela.entrar("ana.souza", "senha123");
    }

    @Test
    public void caixasPertoESuasSaidas() {
        // Set before the screen opens, so its first fix is this point.
        Tela.posicao(-22.9057, -47.0605);
        NextBoxesActivity a = Tela.abrir(NextBoxesActivity.class);
        Jobs.settle(2500);
        RecyclerView rv = a.findViewById(R.id.listNextBoxes);
        // Tela.linhas lays the list out at 1080 by 5000 first, so every row is bound before its
        // text is read.
        String l = Tela.linhas(rv);
        assertEquals(l, 2, rv.getAdapter().getItemCount());
        // Each row reads its name followed by 4. The two farther boxes must be absent at this
        // point.
        assertTrue(l, l.startsWith("CTO-001 Centro\n4\n") && l.contains("CTO-002 Centro Sul\n4\n"));
        assertFalse(l, l.contains("Guanabara") || l.contains("Vila Verde"));

        // Opens the outputs dialog of the first row, CTO-001.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.visualizarSaidas).performClick();
        Jobs.settle(1000);
        Dialog d = ShadowDialog.getLatestDialog();
        String s = Tela.textos(d.getWindow().getDecorView());
        // An output reads number, then state, then, when occupied, the client lines.
        assertTrue(s, s.contains("Saída 1\nLIVRE\n") && s.contains("Saída 2\nOCUPADA\nCliente\n504") && s.contains("Saída 4\nCOM DEFEITO\n"));
        d.findViewById(R.id.voltar).performClick();
        assertFalse(d.isShowing());

        // Each new position asks the server again.
        Tela.posicao(-22.8993, -47.0647);
        // The screen is not reopened: a new position and a wait are enough for the list to change
        // to the single box near the new point.
        Jobs.settle(2500);
        l = Tela.linhas(rv);
        assertEquals(l, 1, rv.getAdapter().getItemCount());
        assertTrue(l, l.startsWith("CTO-003 Guanabara\n2\n"));
    }

    @Test
    public void sairComABuscaEmCurso() {
        Tela.posicao(-22.9057, -47.0605);
        // Closed after the first fix but before the boxes are asked for.
        ActivityController<NextBoxesActivity> c = Robolectric.buildActivity(NextBoxesActivity.class).setup();
        // Only the main looper is advanced here, by 500 ms, before the screen is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        c.pause().stop().destroy();
        Jobs.settle(2500);
        // This part passes when the pending work runs against a destroyed screen without throwing;
        // isDestroyed only confirms the state.
        assertTrue(c.get().isDestroyed());

        // Closed while the boxes are on their way: the answer comes to a closed screen.
        c = Robolectric.buildActivity(NextBoxesActivity.class).setup();
        // 1600 ms instead of 500 moves the close to a point where the boxes are already on their
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        c.pause().stop().destroy();
        Jobs.settle(2500);
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void gpsDesligado() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The position is still set below, so the test shows the screen heeds the disabled
        // provider rather than a missing fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Tela.posicao(-22.9057, -47.0605);
        NextBoxesActivity a = Tela.abrir(NextBoxesActivity.class);
        // The warning is there as soon as the screen opens. After the wait, the list holds only
        // the not-found row.
        assertEquals("Você deve estar com o GPS Ativo!", Tela.aviso(a));
        Jobs.settle(2500);
        RecyclerView rv = a.findViewById(R.id.listNextBoxes);
        assertEquals(a.getString(R.string.nao_achamos_caixas_proximas) + "\n", Tela.linhas(rv));
    }
}
