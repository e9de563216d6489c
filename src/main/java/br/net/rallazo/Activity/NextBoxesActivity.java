/*
 * Shows the boxes near the device's current position in a list, loaded from the server for the
 * logged-in technician. On start, once GPS is active, startLoading shows a blocking dialog,
 * disables the sync item, and asks the fused location provider for the last known fix and for
 * high-accuracy updates. Every update stores the newest position and runs fetchNearbyBoxes 1.5
 * seconds later; that method sends the credentials and coordinates and fills the list from the
 * reply. Callbacks that arrive after onDestroy return early because it nulls loadingDialog.
 */
package br.net.rallazo.Activity;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.caixa.adapter.CaixaAdapter;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

public class NextBoxesActivity extends AdapterMenuActivity implements OnCompleteListener<Location> {


    /**
     * Non-cancelable progress dialog; it is null after onDestroy, and every path that handles a
     * reply checks it first.
     */
    private Dialog loadingDialog;
    private Unbinder unbinder;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    /**
     * Most recent fix, taken from getLastLocation or from the update callback, and read when the
     * request is built.
     */
    private Location lastLocation;
    /**
     * Sync action, captured on its first tap; until then setSyncMenuEnabled does nothing.
     */
    private MenuItem syncMenuItem;
    /**
     * Set by the first startLoading so that onStart, which runs on each return to the foreground,
     * does not start another location request.
     */
    private Boolean locationRequested = false;

    @BindView(R.id.listNextBoxes)
    RecyclerView mRecyclerView;


    private void setupRecycler(List<Caixa> caixas) {
        mRecyclerView.removeAllViewsInLayout();
        mRecyclerView.setHasFixedSize(true);
        // Passing null, as onStart does when GPS is off, gives an adapter that later replies fill
        // through setCaixas.
        mRecyclerView.setAdapter(new CaixaAdapter(caixas,this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }


    private void createLoadingDialog(){
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.alert_dialog_next_boxes);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is built once and kept hidden; startLoading is what shows it.
        loadingDialog.dismiss();
    }


    private void setSyncMenuEnabled(Boolean isEnabled){
        if(syncMenuItem != null){
            syncMenuItem.setEnabled(isEnabled);
        }
    }


    private void fetchNearbyBoxes(){
        if(loadingDialog == null) return;
        try{
            // Coordinates are sent as strings from Double.toString, e.g. -23.55 becomes "-23.55".
            // If no fix has been stored yet, the NullPointerException lands in the catch below,
            // which closes the dialog.
            ApiRequest apiRequest = new ApiRequest(this.getLogin().getUsuario(),this.getLogin().getSenha(),String.format("%s",lastLocation.getLatitude()),String.format("%s",lastLocation.getLongitude()));
            ApiEndpoints.getCaixasList(apiRequest).enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if(loadingDialog == null) return;
                    if(response.isSuccessful() && response.body() != null){
                        CaixasApi caixasApi = response.body();
                        if(caixasApi.getCaixas() != null){
                            if(caixasApi.isIntegraConnectMaster()){
                                try {
                                    // Ordena as saídas pelo número que vem após o primeiro espaço da descrição
                                    for (Caixa caixa: caixasApi.getCaixas()) {
                                        // Orders the outputs by the number after the first space,
                                        // e.g. "Porta 2" before "Porta 10", which plain string
                                        // order would reverse. A description without that number
                                        // throws, and the empty catch ends the loop, so the
                                        // remaining boxes keep their received order.
                                        Collections.sort(caixa.getSaidas(),(o1, o2) -> {
                                            String descricaoO1 = o1.getDescricaoSaida().split(" ")[1];
                                            String descricaoo2 = o2.getDescricaoSaida().split(" ")[1];
                                            return Long.valueOf(Long.parseLong(descricaoO1)).compareTo(Long.parseLong(descricaoo2));
                                        });
                                    }
                                }catch (Exception e){}
                            }
                            // The adapter is built on the first successful reply, or earlier by
                            // onStart when GPS was off; later replies reuse it.
                            if(mRecyclerView == null || mRecyclerView.getAdapter() == null){
                                setupRecycler(caixasApi.getCaixas());
                            }
                            ((CaixaAdapter)Objects.requireNonNull(mRecyclerView.getAdapter())).setCaixas(caixasApi.getCaixas());
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }else{
                        // An error reply or an empty body shows a message, while a body whose box
                        // list is null leaves the screen unchanged.
                        Functions.alertInfor(drawer,"Erro ao obter as Caixas próximas.");
                    }
                    // Reached on every reply, so the dialog closes and sync is re-enabled whatever
                    // the content.
                    loadingDialog.dismiss();
                    setSyncMenuEnabled(true);
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    if(loadingDialog == null) return;
                    t.printStackTrace();
                    Functions.alertInfor(drawer,"Erro ao obter as Caixas próximas.");
                    loadingDialog.dismiss();
                    setSyncMenuEnabled(true);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            loadingDialog.dismiss();
            setSyncMenuEnabled(true);
        }
    }


    private void startLoading(){
        // Set before anything else, so even a failed start counts as requested.
        locationRequested = true;
        try {
            loadingDialog.show();
            setSyncMenuEnabled(false);
            requestLocation();
        }catch (Exception e){
            e.printStackTrace();
            loadingDialog.dismiss();
            setSyncMenuEnabled(true);
        }
    }


    private void requestLocation(){
        // Removes the callback from a previous run so repeated syncs do not stack location
        // updates.
        stopLocationUpdates();
        this.locationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The cached fix fills lastLocation before live updates arrive; registered with the
        // activity, the listener is removed when the activity stops.
        locationClient.getLastLocation().addOnCompleteListener(this,this);
        locationCallback = new LocationCallback(){
            private void fetchBoxes(){
                fetchNearbyBoxes();
            }
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) return;
                for (Location location : locationResult.getLocations()){
                    lastLocation = location;
                }
                // Each update schedules another fetch, so the list keeps refreshing until onPause
                // or the next request removes the callback.
                new Handler().postDelayed(this::fetchBoxes, 1500);
            }
        };
        // Updates are delivered on the main looper, so the callback and the Handler it creates run
        // on the UI thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback,Looper.getMainLooper());
    }


    private void stopLocationUpdates(){
        if(locationClient != null && locationCallback != null) locationClient.removeLocationUpdates(locationCallback);
    }


    @Override
    public void onComplete(@NonNull Task<Location> task) {
        // A failed task or an absent cached fix leaves lastLocation unchanged.
        if(task.isSuccessful() && task.getResult() != null) lastLocation = task.getResult();
    }


    private void checkConnectionAndSync(){
        // With no connection only a message is shown and the sync item stays enabled.
        if(Functions.isConectado(this)){
            setSyncMenuEnabled(false);
            startLoading();
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }


    @Override
    public void onBackPressed() {
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else {
            NavUtils.navigateUpFromSameTask(this);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_next_boxes);
        this.unbinder = ButterKnife.bind(this);
        // The dialog has to exist before onStart, because startLoading calls show on it.
        this.createLoadingDialog();
        this.setupNavigation();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sync_stock, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Stops live updates so the callback can no longer schedule fetches for this activity.
        if(locationCallback != null) locationClient.removeLocationUpdates(locationCallback);
        locationClient = null;
        lastLocation = null;
        locationCallback = null;
        syncMenuItem = null;
        unbinder = null;
        // Nulling the dialog makes pending network callbacks return early.
        loadingDialog = null;
        System.gc();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            NavUtils.navigateUpFromSameTask(this);
        }
        if (item.getItemId() == R.id.sync) {
            // Both ids are checked independently, and true is returned for any item.
            if(syncMenuItem == null) syncMenuItem = item;
            checkConnectionAndSync();
        }
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop while the activity is in the background; locationRequested stays true, so
        // coming back does not restart them and a new fetch needs the sync action.
        stopLocationUpdates();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        String [] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION ,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if(!EasyPermissions.hasPermissions(this,permissions)){
            EasyPermissions.requestPermissions(this,"Para poder ter o melhor desempenho do Aplicativo, e necessário permiti o acesso a localização!",1,permissions);
        }

        // Only the first start loads automatically. With GPS off an empty list is set up and a
        // warning is shown, and because locationRequested stays false the next onStart tries
        // again.
        if(!locationRequested){
            if(Functions.verificaGPSAtivo(this)) startLoading();
            else{
                setupRecycler(null);
                Functions.alertInfor(drawer,"Você deve estar com o GPS Ativo!");
            }
        }
    }
}
