/*
 * Runs a four-page onboarding slider, asks for runtime permissions as the user reaches each page,
 * then hands off to the login screen. setupPages builds the pages and an OnboardingFragment whose
 * page listener drives onPageChanged. That method updates the buttons and the navigation bar
 * colour, and schedules a permission request on the main-thread handler. EasyPermissions sends
 * results back through onRequestPermissionsResult to onPermissionsDenied, keyed by the step
 * constants. The close button and the slider's finish listener both go through fechar, which
 * records that the presentation was shown and opens LoginActivity.
 */
package br.net.rallazo.Activity.Intro;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.PresentationPrefs;
import br.net.rallazo.onboarding.OnboardingFragment;
import br.net.rallazo.onboarding.OnboardingPage;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class IntroActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.proximo)
    Button proximoBtn;

    @BindView(R.id.anterior)
    Button anteriorBtn;

    @BindView(R.id.fechar)
    Button fechar;

    private OnboardingFragment introSlider;
    private FragmentManager fragmentManager;

    private int currentPage = 3;
    /**
     * Request codes handed to EasyPermissions. They come back as the first argument of
     * onPermissionsDenied, whose cases 1 to 4 pick the matching message. They are not page
     * indexes: the gallery page is index 2 but uses code 3.
     */
    private final int cameraStep        = 1;
    private final int locationStep      = 2;
    private final int galleryStep       = 3;
    private final int allPermissionsStep = 4;
    /**
     * Handler on the main looper, so delayed permission requests run on the UI thread.
     */
    private final Handler handler       = new Handler(Looper.getMainLooper());

    /**
     * Next only disables swiping in the slider and does not change the page here; anterior turns
     * swiping back on.
     */
    @OnClick
    public void proximo() {
        introSlider.setSwipeEnabled(false);
    }

    @OnClick
    public void anterior() {
        introSlider.setSwipeEnabled(true);
    }

    private Unbinder unbinder;

    /**
     * Both branches end in the same hand-off. When all five permissions are held it goes straight
     * to login; otherwise it first shows a notice, and the dialog's OK callback,
     * openLoginAfterAccept, performs the same two steps. The slider's finish listener also lands
     * here.
     */
    @OnClick
    public void fechar() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {

            PresentationPrefs.setPresentationShown(this, Boolean.TRUE);
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Functions.DialogPers(this, "Para poder ter o melhor desempenho do Adapter, e necessário aceitar todas as permissões!", "OK", (dialogInterface, a) -> openLoginAfterAccept(dialogInterface, a));
        }
    }

    /**
     * Dialog callback for fechar; it ignores its arguments and repeats the steps of the granted
     * path.
     */
    private void openLoginAfterAccept(DialogInterface di, int which) {
        PresentationPrefs.setPresentationShown(this, Boolean.TRUE);
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Does not call super, so back neither steps through pages nor finishes this activity by
     * default; it delegates to Functions.ClosseApp instead.
     */
    @Override
    public void onBackPressed() {
        Functions.ClosseApp(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Binding must come before setupPages, which touches the three buttons; until this call
        // they are null.
        unbinder = ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();
        setupPages();
    }

    /**
     * Sets directly the view state that onPageChanged uses for page 0, including the same intro1
     * navigation bar colour.
     */
    private void setupPages() {
        anteriorBtn.setVisibility(View.INVISIBLE);
        proximoBtn.setVisibility(View.VISIBLE);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro1));

        OnboardingPage introPage = new OnboardingPage(
                getResources().getString(R.string.adapter),
                getResources().getString(R.string.sobre_app),
                getResources().getColor(R.color.intro1),
                R.drawable.ic_logo_aplicativo,
                R.drawable.ic_provedor,
                false, false);

        OnboardingPage cameraPage = new OnboardingPage(
                getString(R.string.acesso_camera),
                getString(R.string.permissao_camera),
                getResources().getColor(R.color.intro2),
                R.raw.camera,
                R.drawable.ic_camera_intro,
                true, true);

        OnboardingPage galleryPage = new OnboardingPage(
                getString(R.string.acesso_fotos_midias),
                getString(R.string.permissao_galeria),
                getResources().getColor(R.color.intro4),
                R.raw.galeria,
                R.drawable.ic_gallery,
                true, true);

        OnboardingPage locationPage = new OnboardingPage(
                getString(R.string.acesso_localizacao),
                getString(R.string.permissao_localizacao),
                getResources().getColor(R.color.intro3),
                R.raw.map,
                R.drawable.ic_caixas_proximas,
                true, true);

        // Insertion order fixes the page indexes 0 to 3 that onPageChanged and
        // requestPermissionDelayed switch on: 1 camera, 2 gallery, 3 location. Reordering here
        // without updating those switches would ask for the wrong permission on a page.
        ArrayList<OnboardingPage> pages = new ArrayList<>();
        pages.add(introPage);
        pages.add(cameraPage);
        pages.add(galleryPage);
        pages.add(locationPage);

        introSlider = OnboardingFragment.newInstance(pages);
        // Both listeners are wired to this fragment instance. The finish listener below routes the
        // end of the slider into fechar.
        introSlider.setPageListener((from, to) -> onPageChanged(from, to));

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, introSlider);
        transaction.commit();

        introSlider.setFinishListener(() -> fechar());
    }

    /**
     * Each case sets only some views, so the visible state also depends on what the previous page
     * set. For example, case 0 hides back but leaves next and close as page 1 set them. Indexes
     * outside 0 to 3 change nothing.
     */
    private void onPageChanged(int oldPage, int newPage) {
        switch (newPage) {
            case 0:
                anteriorBtn.setVisibility(View.INVISIBLE);
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro1));
                break;
            case 1:
                anteriorBtn.setVisibility(View.VISIBLE);
                proximoBtn.setVisibility(View.VISIBLE);
                fechar.setVisibility(View.INVISIBLE);
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro2));
                requestPermissionDelayed(newPage);
                break;
            case 2:
                proximoBtn.setVisibility(View.VISIBLE);
                fechar.setVisibility(View.INVISIBLE);
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro4));
                requestPermissionDelayed(newPage);
                break;
            // On the last page the close button replaces next. The location request waits until
            // the user taps ACEITAR in the explanatory dialog, which calls
            // requestPermissionDelayed(3).
            case 3:
                proximoBtn.setVisibility(View.INVISIBLE);
                fechar.setVisibility(View.VISIBLE);
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro3));
                Functions.DialogPers(this,
                        getResources().getString(R.string.permissao_localizacao_segundo_plano),
                        "ACEITAR",
                        (dialog, which) -> onPermissionDialogAccepted(newPage, dialog, which));
                break;
        }
    }

    private void onPermissionDialogAccepted(int pageIndex, DialogInterface dialog, int which) {
        requestPermissionDelayed(pageIndex);
    }

    /**
     * Asks only when the permission is missing, so revisiting the page after granting shows
     * nothing. The result arrives with code cameraStep (1).
     */
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(IntroActivity.this, perms)) {
            EasyPermissions.requestPermissions(IntroActivity.this,
                    "Para poder ter o melhor desempenho do Adapter, e necessário permiti o acesso a camera!",
                    cameraStep, perms);
        }
    }

    /**
     * Fine and coarse location are checked and requested together under locationStep (2); the
     * check fails if either one is missing.
     */
    private void requestLocationPermission() {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!EasyPermissions.hasPermissions(IntroActivity.this, perms)) {
            EasyPermissions.requestPermissions(IntroActivity.this,
                    "Para poder ter o melhor desempenho do Adapter, e necessário permiti o acesso a localização!",
                    locationStep, perms);
        }
    }

    /**
     * Uses galleryStep (3), which onPermissionsDenied maps to the photos and media message.
     */
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(IntroActivity.this, perms)) {
            EasyPermissions.requestPermissions(IntroActivity.this,
                    "Para poder ter o melhor desempenho do Adapter, e necessário permiti o acesso as fotos e mídias!",
                    galleryStep, perms);
        }
    }

    /**
     * Keyed by page index, not request code: 1 camera, 2 storage, 3 location; any other value
     * posts nothing. Each request runs on the main thread 200 ms later, after the page-change
     * callback has returned.
     */
    private void requestPermissionDelayed(int step) {
        switch (step) {
            case 1:
                handler.postDelayed(() -> requestCameraPermission(), 200);
                break;
            case 2:
                handler.postDelayed(() -> requestStoragePermission(), 200);
                break;
            case 3:
                handler.postDelayed(() -> requestLocationPermission(), 200);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound buttons and clears their click listeners, so no code may touch them
        // after this; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        EasyPermissions.onRequestPermissionsResult(i, strings, ints, IntroActivity.this);
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        String msg = "";
        switch (i) {
            case 1: msg = "Para poder tirar fotos no atendimento e necessário permit o acesso a camera"; break;
            case 2: msg = "Para poder pesquisar as caixas próximas e necessário ter a permissão de localização"; break;
            case 3: msg = "Para poder obter as foto da galeria no atendimento e necessário permiti o acesso a fotos e mídias"; break;
            case 4: msg = "Para utilizar 100% o Adapter é necessário aceitar todas as permissões"; break;
            default: return;
        }
        Functions.DialogPers(this, msg, "OK");
    }

    /**
     * Grants need no follow-up here; fechar checks all permissions again itself.
     */
    @Override
    public void onPermissionsGranted(int i, List<String> list) {
    }
}
