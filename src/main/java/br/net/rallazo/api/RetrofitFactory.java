/*
 * Package-private factory that builds Retrofit service interfaces against App.getServerUrl() with
 * a lenient Gson converter. ApiEndpoints and EquipmentEndpoints extend it, and AuthEndpoints and
 * SystemEndpoints call it directly. Nothing is cached: every method builds a new OkHttpClient and
 * Retrofit, so a changed server URL applies from the next request. The clients differ only in
 * interface type and timeouts. Connect is always two minutes, and write/read are 2/2 for base, 2/1
 * for short, 6/6 for main and backup, and 10/10 with connection retry for long.
 */
package br.net.rallazo.api;

import br.net.rallazo.App;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import br.net.rallazo.api.service.AuthApi;
import br.net.rallazo.api.service.EquipmentApi;
import br.net.rallazo.api.service.MainApi;
import br.net.rallazo.api2.RedesApi;
import br.net.rallazo.api.service.SearchApi;
import br.net.rallazo.api.service.SystemApi;
import br.net.rallazo.api.service.UploadApi;

import java.util.concurrent.TimeUnit;

class RetrofitFactory {

    static MainApi createMainService() {
        // setLenient makes Gson accept loosely formed JSON, such as unquoted names, instead of
        // failing the parse.
        final Gson gson = new GsonBuilder().setLenient().create();
        final Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(App.getServerUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(new OkHttpClient
                        .Builder()
                        .connectTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(6, TimeUnit.MINUTES)
                        .readTimeout(6, TimeUnit.MINUTES)
                        .build()
                )
                .build();
        return retrofit.create(MainApi.class);
    }

    /**
     * Uses the same settings as createMainService; ApiEndpoints uses it for image uploads and log
     * downloads.
     */
    static MainApi createBackupService() {
        final Gson gson = new GsonBuilder().setLenient().create();
        final Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(App.getServerUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(new OkHttpClient
                        .Builder()
                        .connectTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(6, TimeUnit.MINUTES)
                        .readTimeout(6, TimeUnit.MINUTES)
                        .build()
                )
                .build();
        return retrofit.create(MainApi.class);
    }

    /**
     * This shared two-minute configuration backs the get*Service methods below.
     */
    private static Retrofit createBaseRetrofit() {
        final Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit
                .Builder()
                .baseUrl(App.getServerUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(new OkHttpClient
                        .Builder()
                        .connectTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(2, TimeUnit.MINUTES)
                        .readTimeout(2, TimeUnit.MINUTES)
                        .build()
                )
                .build();
    }

    /**
     * Each get*Service call builds its own client, so services from separate calls share no
     * connection pool.
     */
    static MainApi getMainService() {
        return createBaseRetrofit().create(MainApi.class);
    }

    static EquipmentApi getEquipmentService() {
        return createBaseRetrofit().create(EquipmentApi.class);
    }

    static SystemApi getSystemService() {
        return createBaseRetrofit().create(SystemApi.class);
    }

    static SearchApi getSearchService() {
        return createBaseRetrofit().create(SearchApi.class);
    }

    static AuthApi getAuthService() {
        return createBaseRetrofit().create(AuthApi.class);
    }

    static UploadApi getUploadService() {
        return createBaseRetrofit().create(UploadApi.class);
    }

    /**
     * Returns RedesApi from the api2 package on the same base configuration.
     */
    static RedesApi getSessionService() {
        return createBaseRetrofit().create(RedesApi.class);
    }

    /**
     * Durations 2, 10 and 10 minutes plus retryOnConnectionFailure(true), the longest settings in this class.
     */
    static RedesApi createLongTimeoutService() {
        final Gson gson = new GsonBuilder().setLenient().create();
        final Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(App.getServerUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(new OkHttpClient
                        .Builder()
                        .connectTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(10, TimeUnit.MINUTES)
                        .readTimeout(10, TimeUnit.MINUTES)
                        .retryOnConnectionFailure(true)
                        .build()
                )
                .build();
        return retrofit.create(RedesApi.class);
    }

    /**
     * SystemEndpoints.getUploadLocation uses this client; a server that sends nothing for one
     * minute fails the read.
     */
    static SystemApi getCatalogService() {
        return createShortTimeoutRetrofit().create(SystemApi.class);
    }

    private static Retrofit createShortTimeoutRetrofit() {
        final Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit
                .Builder()
                .baseUrl(App.getServerUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(new OkHttpClient
                        .Builder()
                        .connectTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(2, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .build()
                )
                .build();
    }

}
