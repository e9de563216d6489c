/*
 * Shows a startup screen, aligns the upload service with the current upload window, and after a
 * short pause hands off to StartupRouter.checkVersionAndStart. The hand-off is a single Runnable
 * posted on a main-looper handler from onStart. onStop and onBackPressed remove it, so leaving the
 * screen within 500 ms cancels routing.
 */
package br.net.rallazo.Activity.Intro;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.net.rallazo.Service.UploadService;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.atendimento.StartupRouter;
import br.net.rallazo.tecnico.megabit.R;

public class SleepScreenActivity extends AppCompatActivity {

    private final Handler routeHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks can target exactly this pending hand-off.
     */
    private final Runnable routeTask = () -> applyDisplayPolicy();

    private void applyDisplayPolicy() {
        StartupRouter.checkVersionAndStart(this);
    }

    /**
     * Cancels the pending route before finishing; otherwise checkVersionAndStart could still run
     * from the handler queue.
     */
    @Override
    public void onBackPressed() {
        routeHandler.removeCallbacks(routeTask);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_screen);

        // Both window flags are added only on API 28 and above; older devices keep the default
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.BarNavi_background));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * If the screen is stopped before the delay ends, no routing happens here; the next onStart
     * schedules it again.
     */
    @Override
    protected void onStop() {
        routeHandler.removeCallbacks(routeTask);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts UploadService when horarioServicoUpload returns true and the service is not
        // running, and stops it when the check returns false and the service is running; other
        // combinations do nothing. Any exception is printed and swallowed, so routing below is
        // still scheduled.
        try {
            if (Functions.horarioServicoUpload()) {
                if (!Functions.isServiceRunning(UploadService.class.getName(), this)) {
                    startService(new Intent(this, UploadService.class));
                }
            } else {
                if (Functions.isServiceRunning(UploadService.class.getName(), this)) {
                    stopService(new Intent(this, UploadService.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removing before posting keeps at most one pending hand-off even if onStart runs again
        // before it fires; it runs 500 ms later on the main thread.
        routeHandler.removeCallbacks(routeTask);
        routeHandler.postDelayed(routeTask, 500);
    }
}
