package br.net.rallazo.api;

import br.net.rallazo.App;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import g.d0;

import j.u;

import br.net.rallazo.api.service.AuthApi;
import br.net.rallazo.api.service.EquipmentApi;
import br.net.rallazo.api.service.MainApi;
import br.net.rallazo.api2.RedesApi;
import br.net.rallazo.api.service.SearchApi;
import br.net.rallazo.api.service.SystemApi;
import br.net.rallazo.api.service.UploadApi;

import java.util.concurrent.TimeUnit;

/**
 * Every method builds a new client from scratch. App.getServerUrl() is read again on each call,
 * and nothing is shared between requests.
 */
class RetrofitFactory {

    static MainApi createMainService() {
        // Lenient parsing accepts JSON that strict mode would reject.
        final Gson gson = new GsonBuilder().setLenient().create();
        // Durations 2, 6 and 6 minutes, against 2, 2 and 2 in createBaseRetrofit.
        final u retrofit = new u
                .b_2()
                .b(App.getServerUrl())
                .a(j.z.a.a.f(gson))
                .f(new d0
                        .b_2()
                        .b(2, TimeUnit.MINUTES)
                        .f(6, TimeUnit.MINUTES)
                        .d(6, TimeUnit.MINUTES)
                        .a()
                )
                .d();
        return retrofit.b(MainApi.class);
    }

    /**
     * Builds exactly the same configuration as createMainService.
     */
    static MainApi createBackupService() {
        final Gson gson = new GsonBuilder().setLenient().create();
        final u retrofit = new u
                .b_2()
                .b(App.getServerUrl())
                .a(j.z.a.a.f(gson))
                .f(new d0
                        .b_2()
                        .b(2, TimeUnit.MINUTES)
                        .f(6, TimeUnit.MINUTES)
                        .d(6, TimeUnit.MINUTES)
                        .a()
                )
                .d();
        return retrofit.b(MainApi.class);
    }

    /**
     * Shared by the getXxxService methods, with durations 2, 2 and 2 minutes.
     */
    private static u createBaseRetrofit() {
        final Gson gson = new GsonBuilder().setLenient().create();
        return new u
                .b_2()
                .b(App.getServerUrl())
                .a(j.z.a.a.f(gson))
                .f(new d0
                        .b_2()
                        .b(2, TimeUnit.MINUTES)
                        .f(2, TimeUnit.MINUTES)
                        .d(2, TimeUnit.MINUTES)
                        .a()
                )
                .d();
    }

    static MainApi getMainService() {
        return createBaseRetrofit().b(MainApi.class);
    }

    static EquipmentApi getEquipmentService() {
        return createBaseRetrofit().b(EquipmentApi.class);
    }

    static SystemApi getSystemService() {
        return createBaseRetrofit().b(SystemApi.class);
    }

    static SearchApi getSearchService() {
        return createBaseRetrofit().b(SearchApi.class);
    }

    static AuthApi getAuthService() {
        return createBaseRetrofit().b(AuthApi.class);
    }

    static UploadApi getUploadService() {
        return createBaseRetrofit().b(UploadApi.class);
    }

    static RedesApi getSessionService() {
        return createBaseRetrofit().b(RedesApi.class);
    }

    /**
     * Durations 2, 10 and 10 minutes plus e(true), the longest settings in this class.
     */
    static RedesApi createLongTimeoutService() {
        final Gson gson = new GsonBuilder().setLenient().create();
        final u retrofit = new u
                .b_2()
                .b(App.getServerUrl())
                .a(j.z.a.a.f(gson))
                .f(new d0
                        .b_2()
                        .b(2, TimeUnit.MINUTES)
                        .f(10, TimeUnit.MINUTES)
                        .d(10, TimeUnit.MINUTES)
                        .e(true)
                        .a()
                )
                .d();
        return retrofit.b(RedesApi.class);
    }

    static SystemApi getCatalogService() {
        return createShortTimeoutRetrofit().b(SystemApi.class);
    }

    /**
     * Durations 2, 2 and 1 minutes; this backs getCatalogService only.
     */
    private static u createShortTimeoutRetrofit() {
        final Gson gson = new GsonBuilder().setLenient().create();
        return new u
                .b_2()
                .b(App.getServerUrl())
                .a(j.z.a.a.f(gson))
                .f(new d0
                        .b_2()
                        .b(2, TimeUnit.MINUTES)
                        .f(2, TimeUnit.MINUTES)
                        .d(1, TimeUnit.MINUTES)
                        .a()
                )
                .d();
    }

}
