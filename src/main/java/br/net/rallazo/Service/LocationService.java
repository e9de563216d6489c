package br.net.rallazo.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.UploadLocationApi;
import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.notification.NotificationHelper;
import br.net.rallazo.api.SystemEndpoints;
import br.net.rallazo.cache.tecnico.LocationBox;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.tecnico.megabit.R;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tracks the technician during service hours (MainActivity starts and stops it with
 * Functions.horarioServico). Each fix is stored in LocationBox for the logged-in technician and
 * then every pending location (lock false) is uploaded; the ones the server accepted get
 * lock = true. Outside the window the service stops itself at the next fix.
 */
public class LocationService extends Service {

    private static final int NOTIFICACAO_ID = 1001;
    private static final long INTERVALO = 60_000L;
    /** One upload at a time, shared with UploadService. */
    private static final AtomicBoolean enviando = new AtomicBoolean(false);

    private FusedLocationProviderClient locationClient;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            if (result == null) return;
            if (!Functions.horarioServico()) {
                stopSelf();
                return;
            }
            final Login login = LoginBox.findFirst();
            if (login == null || login.getCodTecnico() == null) return;
            for (android.location.Location fix : result.getLocations()) {
                final Location location = new Location(String.valueOf(fix.getLatitude()),
                        String.valueOf(fix.getLongitude()), login.getCodTecnico(), DateUtils.currentMillis());
                LocationBox.save(location);
                App.setTechnician(location);
            }
            enviarLocalizacoes(LocationService.this);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in the foreground (fixed notification) so tracking goes on with the app closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICACAO_ID, new NotificationHelper(this)
                    .buildSecondaryNotification(getString(R.string.adapter), "Localização ativa durante o horário de serviço.")
                    .build());
        }
        locationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!Functions.verificaGPSAtivo(this)) {
            Functions.avisaGPSInativo(this);
        }
        final LocationRequest request = LocationRequest.create()
                .setInterval(INTERVALO)
                .setFastestInterval(INTERVALO / 2)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: nothing to track.
            e.printStackTrace();
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        locationClient.removeLocationUpdates(locationCallback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        super.onDestroy();
    }

    /**
     * Uploads the logged-in technician's pending locations (LocationBox.listByTecnico: lock false,
     * at most 300) and marks them sent (lock = true) when the server answers ok. Does nothing
     * offline, without a login, with nothing pending or while another upload is running.
     */
    public static void enviarLocalizacoes(Context context) {
        final Login login = LoginBox.findFirst();
        if (login == null || login.getCodTecnico() == null || !Functions.isConectado(context)) return;
        final List<Location> pendentes = LocationBox.listByTecnico(login.getCodTecnico());
        if (pendentes == null || pendentes.isEmpty() || !enviando.compareAndSet(false, true)) return;
        try {
            SystemEndpoints.getUploadLocation(new UploadLocationApi(login, pendentes)).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                        for (Location location : pendentes) location.setLock(true);
                        LocationBox.putAll(pendentes);
                    }
                    enviando.set(false);
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    enviando.set(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            enviando.set(false);
        }
    }
}
