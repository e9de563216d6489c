/*
 * Tests the location and upload services, the error e-mail, and the service-hour checks, all
 * against the fake server that Jobs.start brings up. The time of day is faked through
 * Inicio.relogio, which shifts the default time zone. tearDown puts the clock back and clears the
 * fake location so that one test's state does not leak into the next. Tests that need a technician
 * log in through the login screen first, and Inicio.proxima waits for the next screen to open.
 */
package br.net.rallazo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Collections;
import java.util.Set;

import br.net.rallazo.App;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Activity.Atendimento.ListOSActivity;
import br.net.rallazo.Activity.Intro.SleepScreenActivity;
import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Jobs;
import br.net.rallazo.Service.LocationService;
import br.net.rallazo.Service.UploadService;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;
import br.net.rallazo.cache.tecnico.LocationBox;
import br.net.rallazo.tecnico.megabit.R;

/** Jobs 9 to 11 (location tracking, uploads, error reports) and the service-hour windows. */
@RunWith(AppTestRunner.class)
public class BackgroundTest {
    /**
     * This is used for the files directory, the service component names and the shadow queues of
     * started and stopped services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        // A fix left over from an earlier test would otherwise reach the location service at once.
        LocationServices.setCurrentLocation(null);
    }

    @After
    public void tearDown() {
        LocationServices.setCurrentLocation(null);
        // This restores the real time zone and clock after tests that called relogio, and it also
        // runs the main looper's pending queue.
        Inicio.relogioReal();
    }

    /**
     * Only the provider and coordinates are set; the fix carries no time or accuracy.
     */
    private static android.location.Location fix(double lat, double lng) {
        android.location.Location l = new android.location.Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /** Job 9: in service hours each fix is stored, uploaded and marked sent; outside them the service stops. */
    @Test
    public void locationServiceStoresAndUploadsFixes() {
        // 10:00 on a weekday falls inside both windows checked in serviceHourWindows.
        Inicio.relogio(LocalTime.of(10, 0), false);
        Inicio.proxima(Inicio.entrar("ana.souza", "senha123"));
        // startCommand(0, 1) passes no flags and start id 1. The foreground notification must
        // exist right after the start.
        ServiceController<LocationService> servico = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(servico.get()).getLastForegroundNotification());

        LocationServices.setCurrentLocation(fix(-23.5505, -46.6333));
        Jobs.until(() -> Jobs.server.registros("localizacoes").size() == 1);
        JsonObject enviada = Jobs.server.registros("localizacoes").get(0).getAsJsonObject();
        // The latitude is sent as a string, so it is compared as text.
        assertEquals("-23.5505", enviada.get("Latitude").getAsString());
        assertEquals(1, enviada.get("IDTecnico").getAsLong());
        // Technician code 1 is the one the login stored for this user.
        Jobs.until(() -> LocationBox.listByTecnico(1L).isEmpty());              // marked sent

        // 21:00 is after the 20:00 end of the tracking window.
        Inicio.relogio(LocalTime.of(21, 0), false);
        LocationServices.setCurrentLocation(fix(-23.56, -46.64));
        // The settle gives the service time to handle the new fix. Outside the window it stops
        // itself and keeps no fix, and the server still has only the first record.
        Jobs.settle(300);
        assertTrue(shadowOf(servico.get()).isStoppedBySelf());
        assertTrue(LocationBox.listByTecnico(1L).isEmpty());
        assertEquals(1, Jobs.server.registros("localizacoes").size());
        // Destroying the controller ends the service's lifecycle, so it does not outlive the test.
        servico.destroy();
    }

    /** Job 10: pending closing photos and locations are uploaded and marked; outside the window it stops. */
    @Test
    public void uploadServiceSendsPendingPhotosAndLocations() throws Exception {
        Inicio.relogio(LocalTime.of(10, 0), false);
        Inicio.proxima(Inicio.entrar("ana.souza", "senha123"));
        File foto = new File(app.getFilesDir(), "INSTALACAO_1001_1.jpg");
        // The content of the image does not matter; a small 40x30 bitmap is enough to have a real
        // file on disk.
        ImageFileUtils.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), foto);
        // The saved images are grouped under order 101, which is the id used below to look them up
        // and to query the server.
        ImagensSalvas salvas = new ImagensSalvas(101L);
        salvas.getImagens().add(new ImagemSalva(foto));
        ImagensSalvasBox.save(salvas);
        LocationBox.save(new Location("-23.5", "-46.6", 1L, DateUtils.currentMillis()));

        ServiceController<UploadService> servico = Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        Jobs.until(() -> ImagensSalvasBox.findById(101L).getImagens().get(0).isEnviada());
        // The server side keeps the file name and places it under an INSTALACAO folder.
        assertEquals(Set.of("INSTALACAO/INSTALACAO_1001_1.jpg"), Jobs.server.imagens(101L));
        Jobs.until(() -> LocationBox.listByTecnico(1L).isEmpty());
        assertEquals(1, Jobs.server.registros("localizacoes").size());

        // 20:45 is after the 20:30 end of the upload window.
        Inicio.relogio(LocalTime.of(20, 45), false);
        // This advances the main looper's clock by five minutes, so the tasks the service posted
        // with a delay run and see the new time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(shadowOf(servico.get()).isStoppedBySelf());
        servico.destroy();
    }

    /** Job 11: a failed server call is mailed to the support address through the SMTP server in the settings. */
    @Test
    public void failedCallIsMailedToSupport() throws Exception {
        // dynamicPort picks a free port. The user's password is the app's passphrase, so the app's
        // SMTP login against this server succeeds.
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.setUser("contato@empresa.example", "contato@empresa.example", App.getPassphrase());
        smtp.start();
        try {
            // The system properties point the app's mail sender at the local server, and the
            // finally block clears them so later tests do not inherit them.
            System.setProperty("app.mail.host", "127.0.0.1");
            System.setProperty("app.mail.port", String.valueOf(smtp.getSmtp().getPort()));
            Inicio.proxima(Inicio.entrar("ana.souza", "senha123"));
            ListOSActivity lista = Robolectric.buildActivity(ListOSActivity.class).setup().get();
            // With the fake server stopped, the sync call fails and goes down the error-report
            // path.
            Jobs.server.stop();
            shadowOf(lista).clickMenuItem(R.id.sync);
            Jobs.until(() -> smtp.getReceivedMessages().length > 0);

            MimeMessage mail = smtp.getReceivedMessages()[0];
            // The report goes to the support address from App, with App's error subject.
            assertEquals(App.getSupportEmail(), mail.getAllRecipients()[0].toString());
            assertEquals(App.getErrorSubject(), mail.getSubject());
            // The text is read from the first part of the multipart body.
            String corpo = ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent().toString();
            // The body must name the task, the call and the user name.
            assertTrue(corpo, corpo.contains("Carregar Atendimentos"));
            assertTrue(corpo, corpo.contains("getAtendimentos"));
            assertTrue(corpo, corpo.contains("ana.souza"));
            assertFalse(corpo, corpo.contains("senha123"));                      // the password is left out
        } finally {
            smtp.stop();
            System.clearProperty("app.mail.host");
            System.clearProperty("app.mail.port");
        }
    }

    /** The service-hour windows: Monday to Saturday, 07:00 to 20:00 (tracking) and to 20:30 (uploads). */
    @Test
    public void serviceHourWindows() {
        // Each row is the time, whether it is a Sunday, whether tracking is expected and whether
        // uploads are expected. Each time sits 30 seconds after or before a boundary. For example,
        // 20:00:30 on a weekday is outside tracking but inside uploads, and 20:30:30 is outside
        // both. At 10:00 on a Sunday, both are off.
        Object[][] casos = {
                {"06:59:30", false, false, false}, {"07:00:30", false, true, true}, {"19:59:30", false, true, true},
                {"20:00:30", false, false, true}, {"20:29:30", false, false, true}, {"20:30:30", false, false, false},
                {"10:00", true, false, false}};
        for (Object[] c : casos) {
            Inicio.relogio(LocalTime.parse((String) c[0]), (Boolean) c[1]);
            // This label goes into each assertion message, so a failure names the case.
            String quando = c[0] + ((Boolean) c[1] ? " sunday" : "");
            assertEquals(quando, c[2], Functions.horarioServico());
            assertEquals(quando, c[3], Functions.horarioServicoUpload());
        }
    }

    /**
     * Only the component is filled in, which is enough for the shadow ActivityManager to report
     * the service as running.
     */
    private ActivityManager.RunningServiceInfo rodando(Class<?> servico) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, servico);
        return info;
    }

    private String proximoServico(boolean iniciado) {
        // Each call takes one intent off the app's queue, so consecutive calls see the intents in
        // the order they were sent. An empty queue gives null.
        Intent i = iniciado ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The splash and home screens start their service inside its window and stop a running one outside it. */
    @Test
    public void screensStartAndStopServicesByTheirWindow() {
        // At 20:15 on a weekday uploads are on and tracking is off.
        Inicio.relogio(LocalTime.of(20, 15), false);                         // uploads yes, tracking no
        Robolectric.buildActivity(SleepScreenActivity.class).setup();
        // The splash screen starts the upload service.
        assertEquals(UploadService.class.getName(), proximoServico(true));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen starts nothing, because tracking is outside its window.
        assertEquals(null, proximoServico(true));
        assertEquals(null, proximoServico(false));                           // not running: nothing to stop

        Inicio.relogio(LocalTime.of(9, 0), false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // At 09:00 the home screen starts the location service.
        assertEquals(LocationService.class.getName(), proximoServico(true));

        Inicio.relogio(LocalTime.of(22, 0), false);
        // At 22:00 both windows are closed, and both services are reported as running.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(
                java.util.Arrays.asList(rodando(UploadService.class), rodando(LocationService.class)));
        Robolectric.buildActivity(SleepScreenActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The stops arrive in the order the screens were built, upload first and then location,
        // and nothing is started.
        assertEquals(UploadService.class.getName(), proximoServico(false));
        assertEquals(LocationService.class.getName(), proximoServico(false));
        assertEquals(null, proximoServico(true));
        // The running list is reset so that other tests see no running services.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.emptyList());
    }
}
