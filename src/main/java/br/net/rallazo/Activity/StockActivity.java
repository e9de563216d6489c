/*
 * Shows the technician's equipment and materials in two tabs and refreshes them from the server on
 * demand. For logins with SAP integration a branch spinner is shown, and onFilialSelected stores a
 * static filialId and starts a sync; the sync action also starts one. A sync either sends one SAP
 * integration request carrying technician, deposit and branch, or fetches equipment and materials
 * separately. In both cases the replies are stored through AtendimentoService, after which the
 * shared ListEquipamentos and ListMateriais instances are reloaded, and the sync item stays
 * disabled while a request is pending.
 */
package br.net.rallazo.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.Activity.TabPager.Estoque.ListEquipamentos;
import br.net.rallazo.Activity.TabPager.Estoque.ListMateriais;
import br.net.rallazo.Activity.TabPager.Estoque.StockPagerAdapter;
import br.net.rallazo.Adapter.widget.MenuItemSelectedListener;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.filial.Filial;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.api.EquipmentEndpoints;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockActivity extends AdapterMenuActivity {


    /**
     * Static, so the selected branch is shared by every instance and outlives any one of them; it
     * is null until onFilialSelected runs and is sent as-is in the SAP request.
     */
    private static Long filialId;
    private MenuItem syncMenuItem;
    private Unbinder unbinder;


    @BindView(R.id.tab)
    TabLayout tab;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.filiaisLayout)
    LinearLayout filiaisLayout;


    @BindView(R.id.filiais)
    Spinner filiais;


    private void setupFiliais(){
        filiais.setOnItemSelectedListener(new MenuItemSelectedListener(this));
        // Spinner entries come from the login's SAP branches, each shown through the Filial's
        // toString.
        ArrayAdapter<Filial> arrayAdapterTiposFiliais = new ArrayAdapter<Filial>(this,R.layout.layout_item_simples_spinner, getLogin().getFiliaisSAP());
        arrayAdapterTiposFiliais.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        filiais.setAdapter(arrayAdapterTiposFiliais);
    }


    private void setupTabs(){
        // Tabs are cleared and rebuilt from a new pager adapter; this runs in onCreate, onStart
        // and onResume, so a fresh adapter replaces the old one each time.
        tab.removeAllTabs();
        StockPagerAdapter stockPagerAdapter = new StockPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(stockPagerAdapter);
        this.tab.setupWithViewPager(viewPager);
    }


    public static Long getFilialId() {
        return filialId;
    }


    private void refreshAll(){
        // Both requests run at once, and only the equipment one re-enables the sync item.
        syncEquipamentos();
        syncMateriais();
    }


    private void syncSap(){
        // Built from the cached login and the selected branch.
        ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(getLogin());
        apiRequestIntegracaoSap.setDepositoSAP(getLogin().getDepositoSAP());
        apiRequestIntegracaoSap.setIdTecnico(getLogin().getCodTecnico());
        apiRequestIntegracaoSap.setIdFilial(getFilialId());

        Call<ApiResponse> call = EquipmentEndpoints.sendSapIntegration(apiRequestIntegracaoSap);
        // Both lists are reset before the request is sent and reloaded on every outcome of an
        // enqueued call.
        ListEquipamentos.getInstance().resetList();
        ListMateriais.getInstance().resetList();

        // Without a call nothing is sent, and the lists stay in their reset state.
        if(call != null){
            call.enqueue(new Callback<ApiResponse>() {
                private void reloadLists(){
                    ListEquipamentos.getInstance().reload();
                    ListMateriais.getInstance().reload();
                    setSyncMenuEnabled(true);
                }
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    // A reply counts only when it is successful, non-empty and has no error field;
                    // otherwise the lists reload at once.
                    if (response.isSuccessful() && response.body() != null && response.body().getError() == null){
                        ApiResponse apiResponse = response.body();
                        AtendimentoService.assignEquipamentos(getLogin(),apiResponse.getEquipamentos());
                        AtendimentoService.assignMateriais(getLogin(),apiResponse.getMaterials());
                        // On success, the reload and the re-enable wait one second after the data
                        // is stored.
                        new Handler().postDelayed(this::reloadLists, 1000);
                    }else{
                        ListEquipamentos.getInstance().reload();
                        ListMateriais.getInstance().reload();
                        setSyncMenuEnabled(true);
                    }
                }
                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    ListEquipamentos.getInstance().reload();
                    ListMateriais.getInstance().reload();
                    setSyncMenuEnabled(true);
                }
            });
        }
    }


    private void syncEquipamentos(){
        Call<PatrimonioTecnico> call = EquipmentEndpoints.getPatrimonioTecnico();
        ListEquipamentos.getInstance().resetList();
        if(call != null){
            call.enqueue(new Callback<PatrimonioTecnico>() {
                private void reloadEquipamentos(){
                    // Used on the success path, so the item is re-enabled together with the
                    // delayed reload.
                    ListEquipamentos.getInstance().reload();
                    setSyncMenuEnabled(true);
                }
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getError() == null){
                        PatrimonioTecnico patrimonioTecnico = response.body();
                        AtendimentoService.assignPatrimonio(getLogin(),patrimonioTecnico);
                        new Handler().postDelayed(this::reloadEquipamentos, 1000);
                    }else{
                        ListEquipamentos.getInstance().reload();
                        setSyncMenuEnabled(true);
                    }
                }
                @Override
                public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    ListEquipamentos.getInstance().reload();
                    setSyncMenuEnabled(true);
                }
            });
        }
    }


    private void syncMateriais(){
        Call<MateriaisTecnico> call = EquipmentEndpoints.getMateriaisTecnico();
        ListMateriais.getInstance().resetList();
        if(call != null){
            call.enqueue(new Callback<MateriaisTecnico>() {
                @Override
                public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getError() == null){
                        MateriaisTecnico materiaisTecnico = response.body();
                        AtendimentoService.assignMateriaisTecnico(getLogin(),materiaisTecnico);
                        // Reloading materials never touches the sync item; in refreshAll that is
                        // left to syncEquipamentos.
                        new Handler().postDelayed(() -> ListMateriais.getInstance().reload(), 1000);
                    }else{
                        ListMateriais.getInstance().reload();
                    }
                }
                @Override
                public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    ListMateriais.getInstance().reload();
                }
            });
        }
    }


    private void startSync(){
        if(Functions.isConectado(this)){
            if(getLogin().getIntegraSap()){
                // Posting defers the request until after this method returns, so the sync item is
                // disabled before any request starts.
                new Handler().post(this::syncSap);
            }else {
                new Handler().post(this::refreshAll);
            }
            setSyncMenuEnabled(false);
        }else{
            // Offline, only a message is shown and the sync item keeps its state.
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }


    /**
     * Does nothing until the sync item has been tapped once and captured.
     */
    public void setSyncMenuEnabled(Boolean isEnabled){
        if(syncMenuItem != null){
            syncMenuItem.setEnabled(isEnabled);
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
        this.setContentView(R.layout.activity_stock);
        this.unbinder = ButterKnife.bind(this);
        setupTabs();
        setupNavigation();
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
        // This only asks the runtime to collect garbage, and the runtime may ignore the hint.
        System.gc();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            NavUtils.navigateUpFromSameTask(this);
        }
        if (item.getItemId() == R.id.sync) {
            // Captured on the first tap; later taps reuse it.
            if(syncMenuItem == null) syncMenuItem = item;
            startSync();
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        setupTabs();
    }


    @Override
    protected void onStart() {
        super.onStart();
        setupTabs();
        // The branch picker exists only for SAP-integrated logins; other logins hide it, and their
        // syncs use refreshAll.
        if(getLogin().getIntegraSap()){
            filiaisLayout.setVisibility(View.VISIBLE);
            setupFiliais();
        }else filiaisLayout.setVisibility(View.GONE);
    }


    public void onFilialSelected(int position) {
        // The position must be valid in the spinner's adapter, and the branch id is stored before
        // the sync that reads it.
        Filial filial = (Filial) filiais.getItemAtPosition(position);
        filialId = filial.getIdFilial();
        startSync();
    }
}
