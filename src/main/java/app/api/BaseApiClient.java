/*
 * Builds the app's HTTP access once per instance. A subclass supplies the OkHttpClient, and the
 * constructor wires two Retrofit service interfaces over it: one against AppConfig's base URL and
 * one against its server URL. Both use RxJava2 call adapters and Moshi JSON conversion, so service
 * methods return Rx types with parsed bodies.
 */
package app.api;

import android.content.Context;

import app.ui.helper.AppConfig;

import jp.co.jalmevel.emtgapp.api.IEmtgApi;
import jp.co.jalmevel.emtgapp.api.IVersionApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The baseclass for APIs servers
 */

public abstract class BaseApiClient {
    /**
     * Called from the base constructor before any subclass constructor body runs, so an override
     * must not rely on fields that the subclass sets there.
     */
    public abstract OkHttpClient createHttpClient();

    public final OkHttpClient httpClient;
    public final IEmtgApi emtgApi;
    public final IVersionApi versionApi;

    public BaseApiClient(Context context) {
        // Create HTTP client
        this.httpClient = createHttpClient();

        // Create EmtgAPI interface
        Retrofit retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(AppConfig.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create())
                .build();
        this.emtgApi = retrofit.create(IEmtgApi.class);

        // Create Version API
        Retrofit retrofitVer = new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(AppConfig.getServerUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create())
                .build();
        this.versionApi = retrofitVer.create(IVersionApi.class);
    }

    public IEmtgApi getEmtgApi() {

        return emtgApi;
    }

    public IVersionApi getVersionApi() {
        return versionApi;
    }
}
