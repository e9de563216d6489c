/*
 * Checks the order detail screen: what it shows per technology and service, and the execution
 * steps kept in the local step store. It also covers the history dialog, the note, copy and
 * navigation extras, the branch spinner that reloads stock, and the permission checks that raise
 * dialogs. Each test logs a technician in after Jobs.start, opens a detail by order code and waits
 * with Jobs.until for background results before asserting on views, dialogs or repositories. Some
 * tests change stored or server-sent orders through repositories or reflection on private fields
 * to reach cases the fixture data lacks.
 */
package br.net.rallazo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.EtapaAtendimento;
import br.net.rallazo.Jobs;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.tecnico.megabit.R;

/** Jobs 2, 3, 6, 7 and 8: an order's detail, its steps, history, extras and SAP branch; the finish permission. */
@RunWith(AppTestRunner.class)
public class DetalheTest {

    /**
     * Only Jobs.start is shared, because the tests log in different technicians and some need the
     * login's return value.
     */
    @Before
    public void setUp() throws Exception {
        Jobs.start();
    }

    @Test
    public void showsDetailByTechnologyAndService() throws Exception {
        Os.entrar("ana.souza", "senha123");
        // The equipment store is emptied first, so the later wait can only pass once stock for
        // owner 1 has been loaded again.
        EquipamentoRepository.clear();
        DetailOSActivity a = Os.detalhe(102L);
        // Order 102 takes the radio-support title. Before the activity starts, only history and
        // start are visible; finish and the branch layout stay hidden.
        assertEquals(a.getString(R.string.detail_os_sup_radio), a.getSupportActionBar().getTitle().toString());
        assertEquals("2024000102", Os.texto(a, R.id.protocolo));
        assertEquals("502 - Julia Rocha", Os.texto(a, R.id.cliente));
        assertEquals("julia.rocha", Os.texto(a, R.id.loginPPoE));
        assertEquals("(19) 99111-0002", Os.texto(a, R.id.telefoneCliente1));
        assertEquals("20M", Os.texto(a, R.id.velocidadePlano));
        assertTrue(Os.visivel(a, R.id.historicoBtn));
        assertTrue(Os.visivel(a, R.id.ini_ativ));
        assertFalse(Os.visivel(a, R.id.finalizar_os));
        assertFalse(Os.visivel(a, R.id.filiaisLayout));
        // The server allows the finish (no notice), the technician's stock is loaded, the PPPoE MAC rule read.
        Jobs.until(() -> !EquipamentoRepository.findActiveByOwner(1L).isEmpty() && "1".equals(DetailOSActivity.macPooe));
        assertNull(Os.dialogo());

        // An installation has no service history.
        assertFalse(Os.visivel(Os.detalhe(101L), R.id.historicoBtn));

        // An order with an error shows its reason and no actions.
        DetailOSActivity erro = Os.detalhe(107L);
        // Order 107 carries an error. Its status text starts with the reason and is red, and
        // start, finish and revert are all hidden.
        assertTrue(Os.texto(erro, R.id.status).startsWith("Não possui nenhum"));
        assertEquals(Color.RED, ((TextView) erro.findViewById(R.id.status)).getCurrentTextColor());
        assertFalse(Os.visivel(erro, R.id.ini_ativ));
        assertFalse(Os.visivel(erro, R.id.finalizar_os));
        assertFalse(Os.visivel(erro, R.id.reverter_os));
    }

    @Test
    public void recordsExecutionStepsLocally() throws Exception {
        Os.entrar("ana.souza", "senha123");
        // Steps are driven by clicks and read back from StatusTecnicoAtendimentoRepository by
        // order code. Displacement start and end must both be stamped before the activity starts.
        DetailOSActivity a = Os.detalhe(101L);
        Os.clicar(a, R.id.ini_desloc);
        assertEquals(EtapaAtendimento.INICIAR_DESLOCAMENTO, StatusTecnicoAtendimentoRepository.findById(101L).getStatusAtendimento());
        Os.clicar(a, R.id.fim_desloc);
        Os.clicar(a, R.id.ini_ativ);
        StatusTecnicoAtendimento s = StatusTecnicoAtendimentoRepository.findById(101L);
        assertEquals(EtapaAtendimento.INICIAR_ATENDIMENTO, s.getStatusAtendimento());
        assertNotNull(s.getInicioDeslocamento());
        assertNotNull(s.getFimDeslocamento());
        // The first activity start time is kept so the resume after a pause can be compared with
        // it.
        long inicio = s.getInicioAtividade();
        assertTrue(Os.visivel(a, R.id.finalizar_os));
        assertFalse(Os.visivel(a, R.id.ini_ativ));
        assertEquals(a.getString(R.string.status_atendimento_iniciar_atendimento), Os.texto(a, R.id.status));

        // Pausing swaps the buttons back: start reappears and finish hides.
        Os.clicar(a, R.id.pausar_ativ);
        assertEquals(EtapaAtendimento.PAUSAR_ATENDIMENTO, StatusTecnicoAtendimentoRepository.findById(101L).getStatusAtendimento());
        assertTrue(Os.visivel(a, R.id.ini_ativ));
        assertFalse(Os.visivel(a, R.id.finalizar_os));
        // The 50 ms settle makes the second start happen at a later time, so an overwritten start
        // time would differ from the first one.
        Jobs.settle(50);
        Os.clicar(a, R.id.ini_ativ);
        assertEquals(inicio, (long) StatusTecnicoAtendimentoRepository.findById(101L).getInicioAtividade());

        // Kept on the device: the order opened again is still in progress.
        DetailOSActivity de_novo = Os.detalhe(101L);
        // A fresh detail screen for 101 reads the stored step, so it shows the in-progress buttons
        // without any click.
        assertTrue(Os.visivel(de_novo, R.id.finalizar_os));
        assertFalse(Os.visivel(de_novo, R.id.ini_ativ));
    }

    @Test
    public void showsContractHistory() throws Exception {
        Os.entrar("ana.souza", "senha123");
        DetailOSActivity a = Os.detalhe(102L);
        Os.clicar(a, R.id.historicoBtn);
        // The history dialog fills in the background. Waiting for both the dialog and its grid
        // view avoids reading it before the entries exist.
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gridHistorico) != null);
        String textos = Os.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // All texts of the dialog window are joined into one string. Three entries must appear and
        // "Lentidão" must not.
        assertTrue(textos, textos.contains("Alinhamento de antena") && textos.contains("Instalação rádio 20M") && textos.contains("Antena realinhada"));
        assertFalse(textos, textos.contains("Lentidão"));
    }

    @Test
    public void detailExtras() throws Exception {
        Os.entrar("ana.souza", "senha123");
        DetailOSActivity a = Os.detalhe(102L);
        // The note dialog shows the order's observation text and is no longer showing after OK.
        Os.clicar(a, R.id.noteBtn);
        Dialog nota = ShadowDialog.getLatestDialog();
        assertEquals("Cliente sem sinal desde ontem", ((TextView) nota.findViewById(R.id.observacao)).getText().toString());
        nota.findViewById(R.id.ok).performClick();
        assertFalse(nota.isShowing());

        // Clicking the PPPoE login and then the first phone each copies its text. The later copy
        // replaces the earlier one as the primary clip.
        Os.clicar(a, R.id.loginPPoE);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("julia.rocha", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Os.clicar(a, R.id.telefoneCliente1);
        assertEquals("(19) 99111-0002", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Navigation goes to the maps app (outside the app), to the contract's coordinates.
        shadowOf(a).getNextStartedActivity();
        // The pending started intent was drained just before. The null here shows this first click
        // on ir starts nothing while no app resolves the maps navigation intent.
        Os.clicar(a, R.id.ir);
        assertNull(shadowOf(a).getNextStartedActivity());
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=-22.89900,-47.06500")).setPackage("com.google.android.apps.maps");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.google.android.apps.maps";
        ri.activityInfo.name = "MapsActivity";
        // Registering a resolver for that exact navigation intent makes it resolvable. The second
        // click must then start it with the contract's coordinates and the maps package.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(maps, ri);
        Os.clicar(a, R.id.ir);
        Intent ir = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ir.getAction());
        assertEquals("google.navigation:q=-22.89900,-47.06500", ir.getDataString());
        assertEquals("com.google.android.apps.maps", ir.getPackage());

        // Fibre mapping: inline when not integrated, in its own dialog when integrated (ConnectMaster).
        DetailOSActivity fibra = Os.detalhe(111L);
        // Fibre order 111 shows its mapping text inline and hides the separate mapping button.
        assertTrue(Os.texto(fibra, R.id.mapeamento).contains("CTO-001 Centro"));
        assertFalse(Os.visivel(fibra, R.id.visualizaMapeamento));
        Atendimento at = AtendimentoRepository.findById(111L);
        // Setting the integration flag in the stored mapping data changes the layout: the inline
        // text hides and the button opens a dialog with the same text.
        at.getDadosMapeamento().setIntegraConnectMaster(true);
        AtendimentoRepository.save(at);
        DetailOSActivity integrado = Os.detalhe(111L);
        assertFalse(Os.visivel(integrado, R.id.mapeamento));
        Os.clicar(integrado, R.id.visualizaMapeamento);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.observacao)).getText().toString().contains("CTO-001 Centro"));
    }

    @Test
    public void sapBranchChoiceReloadsStock() throws Exception {
        // The second technician's order 201 shows the branch layout.
        Os.entrar("bruno.lima", "senha456");
        DetailOSActivity a = Os.detalhe(201L);
        assertTrue(Os.visivel(a, R.id.filiaisLayout));
        Spinner filiais = a.findViewById(R.id.filiais);
        // The spinner starts at 0. Selecting position 1 must store branch 2 on order 201, then
        // load exactly one material for owner 2, code 8103.
        assertEquals(0, filiais.getSelectedItemPosition());
        assertNull(Os.dialogo()); // the client is in SAP
        filiais.setSelection(1);
        Jobs.until(() -> Long.valueOf(2L).equals(AtendimentoRepository.findById(201L).getFilialSapTecnico()));
        Jobs.until(() -> MaterialRepository.findByOwner(2L).size() == 1);
        Material m = MaterialRepository.findByOwner(2L).get(0);
        assertEquals(8103L, (long) m.getCodMaterial());

        // A client missing from SAP is only a warning.
        Os.detalhe(203L);
        // Order 203 leads to the cliente_nao_existe_sap warning text, shown in a dialog.
        Jobs.until(() -> Os.dialogo() != null);
        assertEquals(a.getString(R.string.cliente_nao_existe_sap), Os.dialogo());
    }

    /** The server's permission to finish: allowed (nothing shown, see above), refused, or not checkable. */
    @Test
    public void finishPermission() throws Exception {
        // The login value is kept because assignAtendimentos needs it.
        Login ana = Os.entrar("ana.souza", "senha123");
        // Order 201 is stored on this device, but the server has it for another technician.
        LoginRetorno outro = LoginService.login(new Login("bruno.lima", "senha456")).execute().body();
        // The second technician's orders are assigned on this device under the first login. So 201
        // is stored locally while the server has it for another technician.
        AtendimentoService.assignAtendimentos(ana, 0L, 0L, outro.getAtendimentos());
        DetailOSActivity a = Os.detalhe(201L);
        // The refusal notice appears asynchronously and is formatted with the logged-in
        // technician's name.
        Jobs.until(() -> Os.dialogo() != null);
        assertEquals(String.format(a.getString(R.string.aviso_sem_permissao_finalizar_atendimento), "Ana Souza"), Os.dialogo());
        // android.R.id.button1 is an alert dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // OK refreshes the orders from the server: 201 is gone from the device.
        Jobs.until(() -> AtendimentoRepository.findById(201L) == null);
        assertNotNull(AtendimentoRepository.findById(101L));

        // Without the server the check fails and says so.
        Jobs.server.stop();
        // With the server stopped, even an order of this technician fails the check, and the error
        // notice appears instead of the refusal.
        Os.detalhe(101L);
        Jobs.until(() -> Os.dialogo() != null);
        assertEquals(String.format(a.getString(R.string.aviso_erro_validar_tecnico_atendimento), "Ana Souza"), Os.dialogo());
    }

    /** An order checked again against the server, which now sends it without closing types: kept, with the reason shown. */
    @Test
    public void recheckedOrderWithoutClosingTypesIsKept() throws Exception {
        Login ana = Os.entrar("ana.souza", "senha123");
        // A fresh server answer for the same login is fetched so one of its orders can be altered
        // before assignment.
        Atendimentos doServidor = LoginService.login(new Login("ana.souza", "senha123")).execute().body().getAtendimentos();
        // The private fechamentos field is set to null on order 101 only, giving an answer without
        // closing types.
        Field tipos = Atendimento.class.getDeclaredField("fechamentos");
        tipos.setAccessible(true);
        for (Atendimento at : doServidor.getAtendimentos()) if (at.getCodAtendimento() == 101L) tipos.set(at, null);
        // assignAtendimento must still return true for 101. The stored order then shows the error
        // reason and no start button.
        assertTrue(AtendimentoService.assignAtendimento(ana, doServidor, 101L));
        DetailOSActivity a = Os.detalhe(101L);
        assertTrue(Os.texto(a, R.id.status).startsWith("Não possui nenhum"));
        assertFalse(Os.visivel(a, R.id.ini_ativ));
    }
}
