/*
 * Tests the login screen, session restore, the home screen and drawer, and log out, against the
 * fake server from Jobs. The stored session lives in LoginBox, and tests age it by rewriting its
 * login time to reach either side of the six-hour revalidation rule. Inicio.entrar types the
 * credentials on a fresh login screen, and Inicio.proxima waits for the screen it opens. tearDown
 * restores the clock and runs the main looper's queue after each test.
 */
package br.net.rallazo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import br.net.rallazo.App;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Activity.Atendimento.ListOSActivity;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Activity.StockActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.eStatusLogAvisoApp;
import br.net.rallazo.Jobs;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.cache.tecnico.MensagemBox;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.tecnico.megabit.R;

/** Jobs 4 to 7: log in, session restore (6-hour revalidation), home screen and drawer, log out. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * One hour in milliseconds, 60 × 60 × 1000 = 3,600,000, used to age the stored login.
     */
    private static final long HORA = 3_600_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts from the state Jobs.start sets up.
        Jobs.start();
    }

    @After
    public void tearDown() {
        Inicio.relogioReal();
    }

    /**
     * This returns the class name of the screen an intent opens, or null when no screen was
     * started.
     */
    private static String tela(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Job 4: the server's login stores the technician, his orders and stock, and opens the home screen. */
    @Test
    public void loginStoresTechnicianAndOpensHome() {
        // The user name is typed in mixed case; the stored name is checked in lower case below.
        LoginActivity login = Inicio.entrar("Ana.Souza", "senha123");
        assertEquals(MainActivity.class.getName(), tela(Inicio.proxima(login)));
        Login ana = LoginBox.findFirst();
        assertEquals(Long.valueOf(1), ana.getCodTecnico());
        assertEquals("Ana Souza", ana.getNomeTecnico());
        assertEquals("ana.souza", ana.getUsuario());                   // lower-cased
        assertFalse(ana.getIntegraSap());
        assertEquals("ana.souza", Functions.getLogin(app));
        List<Atendimento> os = AtendimentoRepository.findByNumber(1L, false);
        assertFalse(os.isEmpty());
        for (Atendimento a : os) {
            assertEquals(Long.valueOf(1), a.getCodTecnico());
            // Each stored order either carries an error flag or has "SELECIONE" as the description
            // of its first closing.
            assertTrue(a.isComErro() || "SELECIONE".equals(a.getFechamentos().get(0).getDescricaoFechamento()));
        }
        assertFalse(EquipamentoRepository.findActiveByOwner(1L).isEmpty());

        // After a log out, the SAP technician: his branches are copied with the login.
        Functions.LogoutApp(login);
        // Logging out opens the login screen.
        assertEquals(LoginActivity.class.getName(), tela(shadowOf(login).getNextStartedActivity()));
        Inicio.proxima(Inicio.entrar("bruno.lima", "senha456"));
        Login bruno = LoginBox.findFirst();
        assertEquals(Long.valueOf(2), bruno.getCodTecnico());
        assertTrue(bruno.getIntegraSap());
        assertEquals(2, bruno.getFiliaisSAP().size());
        // The orders of the first technician no longer remain after the second login.
        assertTrue(AtendimentoRepository.findByNumber(1L, false).isEmpty());   // Ana's data went
    }

    /** Job 4's error paths: wrong password, an empty field, no network. */
    @Test
    public void loginErrorsStayOnTheForm() {
        LoginActivity login = Inicio.entrar("ana.souza", "errada");
        TextView erro = login.findViewById(R.id.error_text);
        // The error text fills in only after the server answers, so the test waits for it.
        Jobs.until(() -> erro.getText().length() > 0);
        assertEquals("Usuário ou senha inválidos.", erro.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.error_view).getVisibility());
        // After a failed attempt the button is clickable again, so the user can retry.
        assertTrue(login.findViewById(R.id.loginBtn).isClickable());

        LoginActivity vazio = Inicio.entrar("ana.souza", "");
        TextView erro2 = vazio.findViewById(R.id.error_text);
        Jobs.until(() -> erro2.getText().length() > 0);
        assertEquals("Usuário ou senha inválidos.", erro2.getText().toString());
        // A refused login stores nothing.
        assertNull(LoginBox.findFirst());

        // With no active network the app shows a Snackbar with the connection message and opens no
        // screen.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LoginActivity semRede = Inicio.entrar("ana.souza", "senha123");
        Jobs.settle(200);
        TextView aviso = semRede.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(semRede.getString(R.string.conectado_internet), aviso.getText().toString());
        assertNull(shadowOf(semRede).getNextStartedActivity());
    }

    /** Job 5 and the 6-hour rule: a fresh session goes straight on; an old one is asked of the server. */
    @Test
    public void sessionIsRevalidatedAfterSixHours() {
        Inicio.proxima(Inicio.entrar("ana.souza", "senha123"));

        // With the server stopped, any server call would fail, so reaching the home screen shows
        // that a recent session opens without a call.
        Jobs.server.stop();                                               // within 6 h no call is made
        LoginActivity tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), tela(shadowOf(tela).getNextStartedActivity()));
        Login l = LoginBox.findFirst();
        // A login age of 6 h minus one minute, 21,540,000 ms, still counts as fresh.
        l.setDataLogin(DateUtils.currentMillis() - 6 * HORA + 60_000L);
        LoginBox.save(l);
        tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), tela(shadowOf(tela).getNextStartedActivity()));

        // At exactly six hours the session needs the server, so the check treats an age of six
        // hours or more as old.
        l.setDataLogin(DateUtils.currentMillis() - 6 * HORA);             // 6 h: the server must answer
        LoginBox.save(l);
        tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.settle(1000);
        assertNull(shadowOf(tela).getNextStartedActivity());              // server down: stays on login
        // The loading indicator is hidden again once the attempt ends.
        assertEquals(View.INVISIBLE, tela.findViewById(R.id.loading).getVisibility());

        // This starts the fake server again; the stored login is read afresh afterwards instead of
        // reusing l.
        restart();
        l = LoginBox.findFirst();
        l.setDataLogin(DateUtils.currentMillis() - 7 * HORA);
        LoginBox.save(l);
        tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), tela(Inicio.proxima(tela)));   // the server said valid
        // A successful revalidation renews the login time to within the last hour.
        assertTrue(LoginBox.findFirst().getDataLogin() > DateUtils.currentMillis() - HORA);

        l = LoginBox.findFirst();
        l.setDataLogin(DateUtils.currentMillis() - 7 * HORA);
        l.setSenha("trocada");                                            // the server no longer accepts it
        LoginBox.save(l);
        tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.settle(1500);
        assertNull(shadowOf(tela).getNextStartedActivity());
        // The refusal holds on a second opening of the screen.
        tela = Robolectric.buildActivity(LoginActivity.class).setup().get();   // opened again: still refused
        Jobs.settle(1500);
        assertNull(shadowOf(tela).getNextStartedActivity());
    }

    /**
     * The checked exception is wrapped so that test methods do not need to declare it.
     */
    private static void restart() {
        try {
            Jobs.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Job 6: the home screen's name, badge, tiles and drawer. */
    @Test
    public void homeShowsTechnicianBadgeTilesAndDrawer() {
        Inicio.proxima(Inicio.entrar("ana.souza", "senha123"));
        // One pending message is stored, so the home badge should read 1.
        Mensagem m = new Mensagem();
        m.setIDLogAvisoApp(1L);
        m.setTitulo("Rota");
        m.setStatus(eStatusLogAvisoApp.PENDENTE);
        MensagemBox.save(m);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Ana Souza", ((TextView) home.findViewById(R.id.name_bar)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.infor_noti)).getText().toString());
        NavigationView nav = home.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        assertEquals("Ana Souza", ((TextView) header.findViewById(R.id.name_user)).getText().toString());
        assertEquals("ana.souza", ((TextView) header.findViewById(R.id.email_user)).getText().toString());
        // The drawer header shows the name, the user name and App's version label.
        assertEquals(App.getVersionLabel(), ((TextView) header.findViewById(R.id.version)).getText().toString());

        home.findViewById(R.id.minhas_oss).performClick();
        assertEquals(ListOSActivity.class.getName(), tela(shadowOf(home).getNextStartedActivity()));
        nav.getMenu().performIdentifierAction(R.id.estoque, 0);
        assertEquals(StockActivity.class.getName(), tela(shadowOf(home).getNextStartedActivity()));
        // Choosing a drawer item leaves the drawer closed.
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer)).isDrawerOpen(nav));

        MensagemBox.clear();
        ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class).setup();
        // With no messages, the badge layout is hidden.
        assertEquals(View.INVISIBLE, tela.get().findViewById(R.id.layoutInforNoti).getVisibility());
        tela.pause().stop();                                              // messages arrive meanwhile
        MensagemBox.save(m);
        // Restarting and resuming the screen refreshes the badge from the stored messages.
        tela.restart().start().resume();
        assertEquals(View.VISIBLE, tela.get().findViewById(R.id.layoutInforNoti).getVisibility());
        assertEquals("1", ((TextView) tela.get().findViewById(R.id.infor_noti)).getText().toString());
    }

    /** Job 6: the home screen tags Parse's installation, on the server, with the technician's code. */
    @Test
    public void homeTagsInstallationWithTechnician() {
        Inicio.proxima(Inicio.entrar("ana.souza", "senha123"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The installation record reaches the server asynchronously, so the test waits for exactly
        // one.
        Jobs.until(() -> Jobs.server.registros("instalacoes").size() == 1);
        assertEquals("1", Jobs.server.registros("instalacoes").get(0).getAsJsonObject().get("idTecnico").getAsString());
    }

    /** Job 7: log out from the drawer clears local data and pictures and goes back to login. */
    @Test
    public void logoutClearsDataAndPictures() throws Exception {
        Inicio.proxima(Inicio.entrar("ana.souza", "senha123"));
        File foto = new File(app.getFilesDir(), "INSTALACAO_1001_1.jpg");
        // createNewFile returns true only if the file did not already exist, so the photo is known
        // to be new.
        assertTrue(foto.createNewFile());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.sair, 0);
        assertEquals(LoginActivity.class.getName(), tela(shadowOf(home).getNextStartedActivity()));
        // The stored login and the orders are gone, and so is the photo file.
        assertNull(LoginBox.findFirst());
        assertTrue(AtendimentoRepository.findByNumber(1L, false).isEmpty());
        assertFalse(foto.exists());
        assertEquals("ana.souza", Functions.getLogin(app));                 // the user name is kept for the form
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new login screen no longer goes on to any other screen.
        assertNull(shadowOf(login).getNextStartedActivity());             // no session left
    }

    /** A stored session the server refused is not opened by typing its credentials, and the form stays usable. */
    @Test
    public void refusedSessionIsNotOpenedByTypingIt() {
        Inicio.proxima(Inicio.entrar("ana.souza", "senha123"));
        Login l = LoginBox.findFirst();
        // The session is aged past six hours and its password is changed, so the server refuses
        // the revalidation.
        l.setDataLogin(DateUtils.currentMillis() - 7 * HORA);
        l.setSenha("trocada");                                            // the server no longer accepts it
        LoginBox.save(l);
        // Typing the same refused credentials must not open the session.
        LoginActivity tela = Inicio.entrar("ana.souza", "trocada");
        Jobs.settle(1500);
        assertNull(shadowOf(tela).getNextStartedActivity());
        // The login button is left clickable after the refusal, so the form can still be used.
        assertTrue(tela.findViewById(R.id.loginBtn).isClickable());
    }
}
