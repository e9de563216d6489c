/*
 * Tests the telephone migration screen for order 142. The first test opens the provisioning form
 * from the closing-type step and waits until the server answers with the OK button. It checks the
 * single provisioning record and lets the OK lead to the images card, then Fechar.concluirMigracao
 * finishes with the new router and the old ATA. The second test builds the activity through an
 * ActivityController so it can recreate the screen while the form is open. It then checks that no
 * provisioning fragment survives and that the form opens again.
 */
package br.net.rallazo.closing.migration;

import static br.net.rallazo.closing.migration.Fechar.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.tecnico.megabit.R;

@RunWith(AppTestRunner.class)
public class FechMigraTelefoneTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
    }

    /** Telephone migration: provisioning (the form opens from the mapping step, the server records it, the screen goes on),
     *  images, router from stock, old ATA taken back, signature, close. */
    @Test
    public void migracaoCompleta() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 142);
        FechMigraTelefoneActivity a = abrir(FechMigraTelefoneActivity.class, 142);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        // Provisioning starts from the closing-type step here; there is no mapping-card input
        // before it.
        clicar(a, R.id.provisionarEquipamento);
        confirmar(); // "Você deseja realizar o provisionamento?"
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.serialEquipamento)).setText("GRAN00000142");
        ((EditText) d.findViewById(R.id.macEquipamento)).setText("000B82010142");
        d.findViewById(R.id.confirmar).performClick();
        // Waits on the OK button because it is shown only after the server has answered the
        // provisioning.
        Jobs.until(() -> d.findViewById(R.id.ok).isShown());
        assertTrue(((android.widget.TextView) d.findViewById(R.id.respostaProvisionamento)).getText().toString().contains("GRAN00000142 (NOKIA) provisionada"));
        // Exactly one record: the single confirm produced one provisioning call.
        assertEquals(1, Jobs.server.registros("provisionamentos").size());
        d.findViewById(R.id.ok).performClick();
        // Pressing the dialog's OK is what moves the screen on to the images card.
        naTela(a, R.id.imagensFechamento);
        concluirMigracao(a, 142, "ROTEADOR", 7003, 1017, "ATA LINKSYS ANTIGO", 7210, "Linha migrada, ATA recolhido");
    }

    /** The screen recreated (rotation) with the provisioning form open: no crash; the form is closed and opens again. */
    @Test
    public void provisionamentoRecriado() throws Exception {
        entrarEIniciar("ana.souza", "senha123", 142);
        // Built directly instead of through abrir because recreate needs the controller; the extra
        // carries the order code as abrir does.
        ActivityController<FechMigraTelefoneActivity> c = Robolectric.buildActivity(FechMigraTelefoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FechMigraTelefoneActivity.class).putExtra("codAtendimento", 142L)).setup();
        Jobs.settle(300);
        ((Spinner) c.get().findViewById(R.id.tipoFechamento)).setSelection(1);
        Jobs.settle(300);
        clicar(c.get(), R.id.provisionarEquipamento);
        confirmar();
        // Recreates while the provisioning form is open, as a rotation would.
        c.recreate();
        Jobs.settle(300);
        // After recreation no RealizaProvisionamento fragment remains in the fragment manager.
        assertTrue(c.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RealizaProvisionamento));
        clicar(c.get(), R.id.provisionarEquipamento);
        confirmar();
        // The form shown again after the repeated click proves the form can still be opened.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.serialEquipamento).isShown());
    }
}
