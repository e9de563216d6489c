/*
 * Exercises the radio migration screen for order 143. On the mapping card a repeater and a gateway
 * are chosen, and an interface is picked from a list in a dialog. After the confirmation the
 * images card is reached, and Fechar.concluirMigracao runs the shared tail with the new CPE and
 * the old 2.4GHz CPE codes. The second test follows the not-solved path of closing type 2 up to
 * the preview and checks that the images card is hidden.
 */
package br.net.rallazo.closing.migration;

import static br.net.rallazo.closing.migration.Fechar.*;
import static org.junit.Assert.*;

import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;


import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.tecnico.megabit.R;

@RunWith(AppTestRunner.class)
public class FechMigraRadioTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
    }

    /** Interlink migration: activation, images, router from stock, old CPE taken back, signature, close. */
    @Test
    public void migracaoCompleta() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 143);
        FechMigraRadioActivity a = abrir(FechMigraRadioActivity.class, 143);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        naTela(a, R.id.dadosMapeamento);
        // Settles between the spinner selections so the work each selection starts finishes before
        // the next one is set.
        Jobs.settle(500);
        ((Spinner) a.findViewById(R.id.repetidora)).setSelection(0);
        Jobs.settle(500);
        ((Spinner) a.findViewById(R.id.gateway)).setSelection(0);
        Jobs.settle(300);
        // This first advance leaves the mapping card shown; the interface is chosen next and the
        // advance is repeated.
        clicar(a, R.id.avancarDadosMapeamento);
        naTela(a, R.id.dadosMapeamento);
        clicar(a, R.id.selecionarInterface);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView lista = d.findViewById(R.id.listInterface);
        // Gives the RecyclerView a size of 1080 by 1920; without measure and layout it binds no
        // view holders and findViewHolderForAdapterPosition returns null.
        lista.measure(0, 0);
        lista.layout(0, 0, 1080, 1920);
        // Taps the row layout of the second interface (position 1) to select it before confirming
        // the dialog.
        lista.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLayout3).performClick();
        d.findViewById(R.id.confirmar).performClick();
        clicar(a, R.id.avancarDadosMapeamento);
        Jobs.settle(500);
        // The second advance asks for confirmation, and its positive button must be pressed before
        // the images card appears.
        confirmar();
        Jobs.settle(1000);
        naTela(a, R.id.imagensFechamento);
        concluirMigracao(a, 143, "CPE UBIQUITI", 7004, 1019, "CPE RADIO 2.4GHZ ANTIGA", 7211, "CPE 5GHz instalada, antiga recolhida");
    }

    /** An absent customer (not solved): after the observation the image is sent, and the preview is the one card shown. */
    @Test
    public void clienteAusenteImagemEPreview() throws Exception {
        // Uses the shared helper: closing type 2, observation "cliente ausente", one image, ending
        // on the preview.
        FechMigraRadioActivity a = naoSolucionadoAtePreview(FechMigraRadioActivity.class, 143, "cliente ausente");
        assertFalse(visivel(a, R.id.imagensFechamento));
    }
}
