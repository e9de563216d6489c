/*
 * Robolectric tests for the start of the app: where the splash screen leads, the forced-update
 * screen, the onboarding slides with their permission requests, App's own set-up, and leaving the
 * splash early. Each test begins with Jobs.start(). destino() builds a splash screen and turns the
 * Intent from Inicio.proxima into a class that can be compared. PresentationPrefs and
 * Jobs.server's version are the shared state the tests change between calls to steer that target.
 * tearDown calls Inicio.relogioReal() after every test.
 */
package br.net.rallazo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import br.net.rallazo.App;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Activity.Extra.UpdateAppActivity;
import br.net.rallazo.Activity.Intro.IntroActivity;
import br.net.rallazo.Activity.Intro.SleepScreenActivity;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Jobs;
import br.net.rallazo.Util.PresentationPrefs;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.tecnico.megabit.R;

/** Jobs 1, 2, 3 and 8: the start with its version gate, the forced update, onboarding, the App's set-up. */
@RunWith(AppTestRunner.class)
public class StartTest {
    /**
     * Robolectric's application for this test: PresentationPrefs are read and set through it, and
     * its shadow grants, denies and checks activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from what Jobs.start() sets up, including
        // the Jobs.server whose version and stop() the tests use.
        Jobs.start();
    }

    @After
    public void tearDown() {
        // Called after every test so that Inicio state changed by one test does not carry into the
        // next.
        Inicio.relogioReal();
    }

    /**
     * Maps the splash's next Intent to one of three classes: null when the Intent has no
     * component, IntroActivity or LoginActivity when the class name matches, and UpdateAppActivity
     * for any other component, so an unexpected target fails the assertion as UpdateAppActivity.
     */
    private Class<?> destino() {
        // A fresh splash on every call, so each call sees the current prefs and server version.
        Activity splash = Robolectric.buildActivity(SleepScreenActivity.class).setup().get();
        Intent next = Inicio.proxima(splash);
        return next.getComponent() == null ? null : next.getComponent().getClassName().equals(IntroActivity.class.getName())
                ? IntroActivity.class : next.getComponent().getClassName().equals(LoginActivity.class.getName())
                ? LoginActivity.class : UpdateAppActivity.class;
    }

    /** Job 1 and the version gate: first run, later runs, a newer build on the server, no server. */
    @Test
    public void startGoesThroughTheVersionGate() {
        // Nothing has marked the presentation as shown yet, so the first run goes to the intro.
        assertEquals(IntroActivity.class, destino());
        PresentationPrefs.setPresentationShown(app, true);
        assertEquals(LoginActivity.class, destino());           // installed 1, server 1
        Jobs.server.setVersao(2);
        assertEquals(UpdateAppActivity.class, destino());       // installed 1 < server 2
        Jobs.server.setVersao(0);
        assertEquals(LoginActivity.class, destino());           // an older server build never forces
        Jobs.server.stop();
        assertEquals(LoginActivity.class, destino());           // no answer: the check fails open
    }

    /** Job 2: the update screen wipes local data and only leads to the store. */
    @Test
    public void forcedUpdateWipesDataAndOffersTheStore() {
        // Stores a login so the update screen has local data to wipe; the next assertion confirms
        // it is there before the update screen opens.
        Inicio.proxima(Inicio.entrar("ana.souza", "senha123"));
        assertNotNull(LoginBox.findFirst());
        PresentationPrefs.setPresentationShown(app, true);
        Jobs.server.setVersao(2);
        assertEquals(UpdateAppActivity.class, destino());

        // Only setting up the update screen happens between here and the two checks that the login
        // and the service records are gone.
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class).setup().get();
        assertNull(LoginBox.findFirst());
        assertTrue(AtendimentoRepository.findByNumber(1L, false).isEmpty());
        update.findViewById(R.id.updateApp).performClick();
        // The click starts an ACTION_VIEW aimed at the Play Store package, carrying the app id as
        // the id query parameter; the lines below check each of these.
        Intent loja = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("com.android.vending", loja.getPackage());
        assertEquals("com.example.app", loja.getData().getQueryParameter("id"));

        shadowOf(app).checkActivities(true);                    // no store on the device
        Jobs.settle(1000);                                      // ButterKnife's click debounce
        update.findViewById(R.id.updateApp).performClick();
        Jobs.settle(100);
        // The notice is a Snackbar, read through material's snackbar_text id after the 100 ms
        // settle.
        TextView aviso = update.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Você deve possuir a PlayStore instalada.", aviso.getText().toString());

        // Turned off again so the home Intent from the back press can start without an activity
        // that resolves it.
        shadowOf(app).checkActivities(false);
        update.onBackPressed();
        // Back does not return to an earlier screen: it starts the home category.
        assertTrue(shadowOf(update).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Swipes right to left across the view at y 500: down at x 900, moves to 600 and then 300
     * within 40 ms, then up. The 300 ms settle that follows lets the slide change finish before
     * the test reads it.
     */
    private static void deslizar(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 600, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 500, 0));
        Jobs.settle(300);
    }

    /**
     * The permissions of the latest request, sorted in place so that a two-permission request
     * compares in a fixed order, for example READ_EXTERNAL_STORAGE before WRITE_EXTERNAL_STORAGE.
     */
    private String[] pedidas(Activity a) {
        String[] p = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        Arrays.sort(p);
        return p;
    }

    /** Job 3: the slides ask for each permission; closing leads to login with or without them. */
    @Test
    public void onboardingAsksPermissionsAndClosesToLogin() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View slides = intro.findViewById(R.id.onboardingRootView);
        // Takes the title as the onboarding root's second child; if the layout moves it, every
        // title assertion below breaks.
        TextView titulo = (TextView) ((android.view.ViewGroup) slides).getChildAt(1);
        assertEquals(intro.getString(R.string.adapter), titulo.getText().toString());

        deslizar(slides);
        assertEquals(intro.getString(R.string.acesso_camera), titulo.getText().toString());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.anterior).getVisibility());
        // Reaching the camera slide is what asks for the camera.
        assertEquals(Manifest.permission.CAMERA, pedidas(intro)[0]);
        deslizar(slides);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(pedidas(intro)));
        deslizar(slides);
        // The third swipe shows the close button and a dialog. The location request appears only
        // after the dialog's positive button is pressed, coarse before fine once sorted.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.fechar).getVisibility());
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.settle(300);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(pedidas(intro)));

        // All five permissions are granted, so the closing swipe meets no refused permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        deslizar(slides);                                       // past the last slide: finish
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Finishing marks the presentation as shown, and destino() shows that this is what sends
        // later starts to login.
        assertTrue(PresentationPrefs.isPresentationShown(app));

        // Permissions refused: a notice, and its OK still goes on to login.
        PresentationPrefs.setPresentationShown(app, false);
        // Only the camera is denied; the other permissions stay granted from above.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        IntroActivity outra = Robolectric.buildActivity(IntroActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) continue;    // the permission screens asked above
        // With a permission refused, closing opens nothing at first; only the dialog's OK goes on
        // to login.
        outra.findViewById(R.id.fechar).performClick();
        assertNull(shadowOf(outra).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.settle(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(outra).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PresentationPrefs.isPresentationShown(app));
    }

    /** Job 8: App.onCreate opened the store and made the notification channels; Parse's failure did not stop it. */
    @Test
    public void appStartOpensStoreAndChannels() {
        // Each check holds only if App.onCreate ran: App is the application class, the database is
        // open, the context is set, and the channels default and second exist.
        assertTrue(app instanceof App);
        assertNotNull(App.getDatabase());
        assertFalse(App.getDatabase().isClosed());
        assertEquals(app.getApplicationContext(), App.getContext());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("default"));
        assertNotNull(nm.getNotificationChannel("second"));
    }

    /** Leaving the start screen before it moves on opens nothing; coming back to it moves on. */
    @Test
    public void leftStartScreenOpensNothing() {
        // Built through a controller so the same splash can be paused, stopped and brought back.
        ActivityController<SleepScreenActivity> splash = Robolectric.buildActivity(SleepScreenActivity.class).setup();
        splash.pause().stop();                                  // home pressed
        // Any delayed move on gets 2000 ms to fire while the screen is stopped; none may.
        Jobs.settle(2000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().start().resume();
        // After resuming, the splash again leads to the intro, because nothing has marked the
        // presentation as shown.
        assertEquals(IntroActivity.class.getName(), Inicio.proxima(splash.get()).getComponent().getClassName());

        Activity outra = Robolectric.buildActivity(SleepScreenActivity.class).setup().get();
        // Back is pressed at once, before the version check has had any time.
        outra.onBackPressed();
        Jobs.settle(2000);
        assertNull(shadowOf(outra).getNextStartedActivity());
        // This third splash is left only after 600 ms, so a check answer that arrives late must
        // also open nothing.
        Activity tarde = Robolectric.buildActivity(SleepScreenActivity.class).setup().get();
        Jobs.settle(600);                                       // the version check is under way
        tarde.onBackPressed();
        Jobs.settle(2000);
        assertNull(shadowOf(tarde).getNextStartedActivity());
    }
}
