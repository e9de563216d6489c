/*
 * Runs a network speed test screen. When the button is pressed on Wi‑Fi, a worker thread waits for
 * a device location and picks the nearest SpeedServer. It then drives DownloadTask, UploadTask and
 * PingTask in that order, polling each one and posting peak or minimum values and averages to the
 * gauges and labels through runOnUiThread. Location comes from the fused provider, through
 * onComplete for the cached fix and through a callback for ongoing updates, and reaches the worker
 * through lastLocation. The running flag is shared by both threads and gates every UI post, so
 * results that arrive after the screen is left are dropped. Location updates started in onCreate
 * are removed in onDestroy.
 */
package br.net.rallazo.Activity.Teste;

import android.graphics.Color;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.Enum.SpeedServer;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.speedtest.task.DownloadTask;
import br.net.rallazo.speedtest.task.UploadTask;
import br.net.rallazo.speedtest.task.PingTask;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * Acts as its own listener for getLastLocation, so the cached fix arrives in onComplete below.
 */
public class SpeedTestActivity extends AppCompatActivity implements OnCompleteListener<Location> {

    private Unbinder unbinder;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.inforTeste)
    LinearLayout inforTeste;
    @BindView(R.id.minPing)
    TextView minPing;
    @BindView(R.id.mediaPing)
    TextView mediaPing;
    @BindView(R.id.maxDonwload)
    TextView maxDonwload;
    @BindView(R.id.mediaDownload)
    TextView mediaDownload;
    @BindView(R.id.maxUpload)
    TextView maxUpload;
    @BindView(R.id.mediaUpload)
    TextView mediaUpload;
    @BindView(R.id.txtAcaoAtual)
    TextView txtAcaoAtual;
    @BindView(R.id.pingLabel)
    TextView pingLabel;
    @BindView(R.id.downLabel)
    TextView downLabel;
    @BindView(R.id.upLabel)
    TextView upLabel;
    @BindView(R.id.statusWifi)
    TextView statusWifi;
    @BindView(R.id.nomeRede)
    TextView nomeRede;
    @BindView(R.id.potenciaWifi)
    TextView potenciaWifi;
    @BindView(R.id.progressPing)
    CustomGauge progressPing;
    @BindView(R.id.progressDownload)
    CustomGauge progressDownload;
    @BindView(R.id.progressUpload)
    CustomGauge progressUpload;
    @BindView(R.id.iniciarTeste)
    MaterialButton iniciarTeste;

    /**
     * Set true by the worker when a test begins and false on back, return menu, destroy,
     * finishTest or updateWifiStatus. Every UI update checks it, so posts still queued after the
     * user leaves are dropped.
     */
    private Boolean running;

    /**
     * Formats with at most two decimals and no trailing zeros: 3.14159 prints as 3.14 and 12.50 as
     * 12.5. It is used by the apply methods on the UI thread, while runSpeedTest builds its own
     * instance on the worker.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Receives either a string already formatted by decimalFormat or, in resetViews, the integer
     * 0, which prints "0 ms".
     */
    private String pingFormat = "%s ms";
    private String speedFormat = "%s Mbps";
    private FusedLocationProviderClient locationClient;
    /**
     * Written on the main looper by onComplete and the location callback, and read by the worker
     * thread in runSpeedTest, which waits until it is non-null.
     */
    private Location lastLocation;
    private LocationCallback locationCallback;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);

        // Must follow setContentView so that the views exist; updateWifiStatus below dereferences
        // the bound fields.
        this.unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Also sets running to false, so the Boolean is non-null before any later check unboxes
        // it.
        updateWifiStatus();

        this.startLocationUpdates();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground and zeroes the gauges and live labels without
        // touching the result texts.
        resetViews();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Drops later UI posts and makes a worker that is still waiting for a location leave its
        // wait loop; a test loop that has already started keeps polling, but its posts are
        // ignored.
        running = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared before unbind so that posts still queued, which check running first, skip the
        // fields that unbind sets to null.
        running = false;
        // Pairs with requestLocationUpdates in startLocationUpdates; locationClient and
        // locationCallback are both assigned there during onCreate.
        locationClient.removeLocationUpdates(locationCallback);
        this.unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.menu_return) {
            running = false;
            finish();
        }

        // Every item is consumed, including ones other than menu_return, without calling super.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_return, menu);

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Resets only the three gauges and the three live labels; the min, max and average texts are
     * cleared separately in updateWifiStatus.
     */
    private void resetViews(){
        progressPing.setValue(0);
        progressDownload.setValue(0);
        progressUpload.setValue(0);
        pingLabel.setText(String.format(pingFormat, 0));
        downLabel.setText(String.format(speedFormat, 0));
        upLabel.setText(String.format(speedFormat, 0));
    }

    /**
     * Refreshes the Wi‑Fi panel and returns the screen to idle: result texts cleared, gauges
     * reset, info panel hidden and start button shown.
     */
    private void updateWifiStatus() {
        running = false;
        final WifiInfo wifiInfor = Functions.wifiInfor(this);
        if (wifiInfor!=null){
            statusWifi.setTextColor(Color.parseColor("#00695C"));
            statusWifi.setText(getString(R.string.status_ligado));
            nomeRede.setText(wifiInfor.getSSID());

            // With 5 levels the result is 0 to 4: 0 and 1 give the weak text, 2 and 3 the medium
            // text, 4 the strong text. For example, level 3 takes the second branch.
            int level = WifiManager.calculateSignalLevel(wifiInfor.getRssi(), 5);

            if (level<=1){
                potenciaWifi.setTextColor(Color.parseColor("#F44336"));
                potenciaWifi.setText(getString(R.string.sinal_fraco));
            } else if (level<=3){
                potenciaWifi.setTextColor(Color.parseColor("#00695C"));
                potenciaWifi.setText(getString(R.string.sinal_medio));
            }else{
                potenciaWifi.setTextColor(Color.parseColor("#00695C"));
                potenciaWifi.setText(getString(R.string.sinal_forte));
            }
        }else{
            statusWifi.setTextColor(Color.parseColor("#F44336"));
            statusWifi.setText(getString(R.string.status_desligado));
            potenciaWifi.setText(null);
            nomeRede.setText(null);
        }
        minPing.setText(null);
        mediaPing.setText(null);
        maxDonwload.setText(null);
        mediaDownload.setText(null);
        maxUpload.setText(null);
        mediaUpload.setText(null);
        resetViews();
        inforTeste.setVisibility(View.GONE);
        txtAcaoAtual.setText(R.string.obtendo_servidor);
        iniciarTeste.setVisibility(View.VISIBLE);
    }

    /**
     * Feeds lastLocation from two sources: the one-shot cached fix, delivered to onComplete, and
     * continuous high-accuracy updates delivered on the main looper to the callback.
     */
    private void startLocationUpdates(){
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        final LocationRequest request = new LocationRequest();

        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationClient.getLastLocation().addOnCompleteListener(this, this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(final LocationResult result) {
                if (result == null) {
                    return;
                }
                // Each location in the batch overwrites the previous one, so the last one in the
                // list is kept.
                for (final Location location : result.getLocations()) {
                    lastLocation = location;
                }
            }
        };

        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    @OnClick(R.id.iniciarTeste)
    public void iniciarTesteEvent(){

        // A test starts only on Wi‑Fi; otherwise an alert is shown on the drawer view and the
        // screen is left unchanged.
        if (Functions.isConectadoWifi(this)){
            startTest();
        }else {
            Functions.alertInfor(findViewById(R.id.drawer),"Você deve estar conectado no Wifi.");
        }
    }

    /**
     * Runs on the UI thread. It resets the panel through updateWifiStatus, which sets running to
     * false before the worker sets it to true. It then swaps the button for the info panel and
     * keeps the screen on until finishTest clears the flag.
     */
    private void startTest() {
        updateWifiStatus();
        iniciarTeste.setVisibility(View.GONE);
        inforTeste.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The location wait and the network phases block, so they run off the main thread.
        new Thread(() -> {
            runSpeedTest();
        }).start();
    }

    /**
     * Every show and apply method is posted by the worker and has no effect once running is false.
     */
    private void showDownloadingText() {
        if(running)
            txtAcaoAtual.setText(R.string.realizando_teste_de_down);
    }

    private void showUploadingText() {
        if(running)
            txtAcaoAtual.setText(R.string.realizando_teste_de_upload);
    }

    private void showPingingText(){
        if(running)
            txtAcaoAtual.setText(R.string.realizando_teste_de_ping);
    }

    private void applyPingValues(double ping, double avgPing){
        if(running){
            minPing.setText(String.format(pingFormat, decimalFormat.format(ping)));
            mediaPing.setText(String.format(pingFormat, decimalFormat.format(avgPing)));
        }
    }

    /**
     * Called after the download has finished. progressStatus is the peak speed, so the gauge stays
     * at the maximum.
     */
    private void applyDownloadValues(final double maxSpeed, final double avgSpeed, final Double progressStatus){
        if(running){
            maxDonwload.setText(String.format(speedFormat, decimalFormat.format(maxSpeed)));
            mediaDownload.setText(String.format(speedFormat, decimalFormat.format(avgSpeed)));
            progressDownload.setValue(progressStatus.intValue());
        }
    }

    private void applyUploadValues(final double maxSpeed, final double avgSpeed, final Double progressStatus){
        if(running){
            maxUpload.setText(String.format(speedFormat, decimalFormat.format(maxSpeed)));
            mediaUpload.setText(String.format(speedFormat, decimalFormat.format(avgSpeed)));
            progressUpload.setValue(progressStatus.intValue());
        }
    }

    /**
     * Public entry points that forward to the private apply methods, which hold the running check.
     */
    public void showPingValues(double ping, double avgPing){
        applyPingValues(ping, avgPing);
    }

    public void showPingView(final double ping, final double avgPing, final Double progressStatus, String msg){
        applyPingView(ping, avgPing, progressStatus, msg);
    }

    private void applyPingView(final double ping, final double avgPing, final Double progressStatus, String msg){
        if(running){
            minPing.setText(String.format(pingFormat, decimalFormat.format(ping)));
            mediaPing.setText(String.format(pingFormat, decimalFormat.format(avgPing)));
            progressPing.setValue(progressStatus.intValue());
            pingLabel.setText(msg);
        }
    }

    /**
     * Live update while the download runs. The label shows the current reading and the gauge gets
     * its truncated integer part, so 47.8 Mbps sets 47.
     */
    private void applyDownloadView(final double maxSpeed, final double avgSpeed, final Double progressStatus, String msg){
        if(running){
        maxDonwload.setText(String.format(speedFormat, decimalFormat.format(maxSpeed)));
        mediaDownload.setText(String.format(speedFormat, decimalFormat.format(avgSpeed)));
        progressDownload.setValue(progressStatus.intValue());
        downLabel.setText(msg);
        }
    }

    private void applyUploadView(final double maxSpeed, final double avgSpeed, final double progressStatus, String msg){
        if(running){
            maxUpload.setText(String.format(speedFormat, decimalFormat.format(maxSpeed)));
            mediaUpload.setText(String.format(speedFormat, decimalFormat.format(avgSpeed)));
            progressUpload.setValue((int)progressStatus);
            upLabel.setText(msg);
        }
    }

    /**
     * Acts only once: the first call restores the start button, hides the info panel, drops the
     * keep-screen-on flag and clears running.
     */
    private void finishTest() {
        if(running){
            iniciarTeste.setVisibility(View.VISIBLE);
            inforTeste.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            running = false;
        }
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        // A failed task or a null result, meaning no cached fix, leaves lastLocation untouched, so
        // the worker keeps waiting for the callback.
        if (task.isSuccessful() && task.getResult() != null) {
            lastLocation = task.getResult();
        }
    }

    /**
     * Runs on the worker thread and touches views only through runOnUiThread. It returns only
     * after all three phases have finished, or when the screen is left before a location came.
     */
    private void runSpeedTest() {
        // Set on the worker after startTest has already reset running to false on the UI thread.
        running = true;
        final DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // Polls every 10 ms with no timeout until a location has been received, or until the
        // screen is left (running false), when the thread ends. An interrupt is logged and the
        // wait continues.
        while (lastLocation == null && running){
            try{
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Only reached without a location when running became false, in which case nothing is
        // tested.
        if (lastLocation == null) return;

        // Copies only the latitude and longitude into a new Location used for the distance
        // comparisons.
        Location lastLocationFind = new Location("Source");
        lastLocationFind.setLatitude(lastLocation.getLatitude());
        lastLocationFind.setLongitude(lastLocation.getLongitude());

        SpeedServer server = SpeedServer.SERVER_PADRAO;

        // Starting threshold for the search. A server replaces SERVER_PADRAO only if its distance
        // is at or below this value, so when none qualifies the default is kept.
        double diference = 1.9349458E7;

        // Pick the server closest to the current location
        for (SpeedServer s : SpeedServer.values()) {
            final Location servidorAtual = new Location("Dest");
            servidorAtual.setLatitude(Double.parseDouble(s.getLatitude()));
            servidorAtual.setLongitude(Double.parseDouble(s.getLongitude()));

            double dist = lastLocationFind.distanceTo(servidorAtual);
            // Because the test is >=, a tie goes to the later constant in SpeedServer.values()
            // order.
            if (diference>=dist){
                diference=dist;
                server=s;
            }
        }

        final List<Double> pingSampleList = new ArrayList<>();
        final List<Double> downloadSampleList = new ArrayList<>();
        final List<Double> uploadSampleList = new ArrayList<>();

        // Starting value for the minimum search; if it is unchanged after the scan because no
        // sample was non-zero, the minimum shown is 0.
        final double pMaxPossiblePing = 5000;

        // Each phase has a started flag, so its task starts once, and a finished flag copied from
        // isFinished at the bottom of each pass.
        boolean pingTestStarted = false;
        boolean pingTestFinished = false;

        boolean downloadTestStarted = false;
        boolean downloadTestFinished = false;

        boolean uploadTestStarted = false;
        boolean uploadTestFinished = false;

        final PingTask pingTask = new PingTask(server.getPingAddress(), 6);
        final DownloadTask downloadTask = new DownloadTask(server.getServerUrl(), server.getDownloadPath());
        final UploadTask uploadTask = new UploadTask(server.getServerUrl(), server.getUploadPath());

        //Start downloadTask testing
        while (true) {
            //Download test runs first
            if (!downloadTestStarted) {
                downloadTask.start();
                runOnUiThread(this::showDownloadingText);
                downloadTestStarted = true;
            }

            //Start uploadTask test after downloadTask test finishes
            if (downloadTestFinished && !uploadTestStarted) {
                uploadTask.start();
                runOnUiThread(this::showUploadingText);
                uploadTestStarted = true;
            }

            //Start ping test after download and upload tests finish
            if (downloadTestFinished && uploadTestFinished && !pingTestStarted) {
                pingTask.start();
                runOnUiThread(this::showPingingText);
                pingTestStarted = true;
            }

            //Check for ping test error or get status
            if (downloadTestFinished && uploadTestFinished) {
                if (pingTestFinished) {
                    // A final value of 0.0 is treated as a failed ping and only logged; the last
                    // live values stay on screen.
                    if (pingTask.getFinalValue() == 0.0) {
                        Log.v("SpeedTestInfor", "Ping error...");
                    } else {
                        // The minimum skips zero samples but the average counts them: samples 0,
                        // 40 and 20 give a minimum of 20 and an average of 60/3 = 20.
                        double pMin = pMaxPossiblePing;
                        double pAvgPing = 0;
                        for (final double d : pingSampleList) {
                            if (d < pMin && d!=0.0){
                                pMin = d;
                            }
                            pAvgPing += d;
                        }
                        if (pMin == pMaxPossiblePing) {
                            pMin = 0;
                        }
                        pAvgPing= pAvgPing / pingSampleList.size();

                        double findPingMin = pMin;
                        double findPingAvg = pAvgPing;
                        // Runs on every pass after ping has finished, reposting the same minimum
                        // and average until the loop ends.
                        runOnUiThread(() -> this.showPingValues(findPingMin, findPingAvg));
                    }
                } else {
                    // One reading is added per pass, so the average is over polls, not over pings
                    // sent; a longer ping run adds more samples.
                    final double pStatus = pingTask.getInstantValue();
                    pingSampleList.add(pStatus);
                    double pMin = pMaxPossiblePing;
                    double pAvgPing = 0;
                    for (final double d : pingSampleList) {
                        if (d < pMin && d!=0.0){
                            pMin = d;
                        }
                        pAvgPing += d;
                    }
                    if (pMin == pMaxPossiblePing) {
                        pMin = 0;
                    }

                    pAvgPing= pAvgPing / pingSampleList.size();

                    final double finalAvgPing = pAvgPing;
                    final double finalPMin = pMin;
                    final Double finalPStatus = pStatus;

                    final String pingResult = decimalFormat.format(pStatus);
                    final String ping = String.format(pingFormat, pingResult);
                    // The gauge gets the current value and the label shows it, so 23.456 prints as
                    // "23.46 ms"; the minimum and average cover the samples so far.
                    runOnUiThread(() -> this.showPingView(finalPMin, finalAvgPing, finalPStatus, ping));
                }
            }

            //Check for downloadTask test error or get status
            if (downloadTestFinished) {
                if (downloadTask.getFinalValue() == 0.0) {
                    Log.v("SpeedTestInfor", "Download error...");
                } else {
                    // Same peak and average as in the live branch, over all samples: 10, 30 and 20
                    // give a peak of 30 and an average of 20. This is recomputed and reposted on
                    // every later pass.
                    double dMax = 0;
                    double dAvgSpeed = 0;
                    for (final double d : downloadSampleList) {
                        if (d > dMax) {
                            dMax = d;
                        }
                        dAvgSpeed += d;
                    }
                    final double avgDownload = dAvgSpeed / downloadSampleList.size();

                    final Double finalDStatus = dMax;
                    final double finalDMax = dMax;
                    final double finalAvgDownload = avgDownload;
                    runOnUiThread(() -> this.applyDownloadValues(finalDMax, finalAvgDownload, finalDStatus));
                }
            } else {
                // Runs on every pass until downloadTestFinished is set; the first pass samples
                // right after start().
                final double dStatus = downloadTask.getInstantValue();
                downloadSampleList.add(dStatus);
                double dMax = 0;
                double dAvgSpeed = 0;
                for (double d : downloadSampleList) {
                    if (d > dMax) {
                        dMax = d;
                    }
                    dAvgSpeed += d;
                }
                final double avgDownload = dAvgSpeed / downloadSampleList.size();

                final String downResult = decimalFormat.format(dStatus);
                final String download = String.format(speedFormat, downResult);

                final double finalDMax = dMax;
                final double finalAvgDownload = avgDownload;
                final Double finalDStatus = dStatus;
                runOnUiThread(() -> this.applyDownloadView(finalDMax, finalAvgDownload, finalDStatus, download));
            }

            //Check for uploadTask test error or get status
            if (downloadTestFinished) {
                if (uploadTestFinished) {
                    if (uploadTask.getFinalValue() == 0.0) {
                        Log.v("SpeedTestInfor", "Upload error...");
                    } else {
                        double uMax = 0;
                        double uAvgSpeed = 0;
                        for (final double d : uploadSampleList) {
                            if (d > uMax) {
                                uMax = d;
                            }
                            uAvgSpeed += d;
                        }
                        final double avgUpload = uAvgSpeed / uploadSampleList.size();

                        final Double finalUStatus = uMax;
                        final double finalUMax = uMax;
                        final double finalAvgUpload = avgUpload;
                        runOnUiThread(() -> this.applyUploadValues(finalUMax, finalAvgUpload, finalUStatus));
                    }
                } else {
                    final double uStatus = uploadTask.getInstantValue();
                    uploadSampleList.add(uStatus);
                    double uMax = 0;
                    double uAvgSpeed = 0;
                    for (final double d : uploadSampleList) {
                        if (d > uMax) {
                            uMax = d;
                        }
                        uAvgSpeed += d;
                    }
                    final double avgUpload = uAvgSpeed / uploadSampleList.size();

                    final String upResult = decimalFormat.format(uStatus);
                    final String upload = String.format(speedFormat, upResult);

                    // Kept as a primitive double because applyUploadView takes double and casts it
                    // to int for the gauge.
                    final double finalUStatus = uStatus;
                    final double finalUMax = uMax;
                    final double finalAvgUpload = avgUpload;
                    runOnUiThread(() -> this.applyUploadView(finalUMax, finalAvgUpload, finalUStatus, upload));
                }
            }

            // Reads uploadTask.isFinished() directly rather than the flag. Because ping starts
            // only after upload is flagged finished, the loop ends one pass after ping is flagged
            // finished, once the final ping values have been posted.
            if (pingTestFinished && downloadTestFinished && uploadTask.isFinished()) {
                runOnUiThread(this::finishTest);
                return;
            }

            // The flags are updated after the exit check, so each phase gets one more pass that
            // posts its final values before the next phase starts or the loop ends.
            if (pingTask.isFinished()) {
                pingTestFinished = true;
            }

            if (downloadTask.isFinished()) {
                downloadTestFinished = true;
            }

            if (uploadTask.isFinished()) {
                uploadTestFinished = true;
            }

            try {
                // Polls every 300 ms until ping has finished and every 100 ms after that; an
                // interrupt is logged and the loop continues.
                if (!pingTestFinished)
                    Thread.sleep(300);
                else
                    Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
