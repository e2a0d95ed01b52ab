/*
 * Builds and caches the Retrofit clients for the app, one per base URL read from the Belmevik
 * instance, all sharing a single OkHttpClient. Each getter lazily creates the shared HTTP client
 * and then its own Retrofit on first call, and returns the cached instance afterwards, so the base
 * URL is read only once per getter. Every client registers the RxJava2 call adapter, which lets
 * service interfaces return Single.
 */
package com.belmevik.library.client;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belmevik.library.Belmevik;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxApiClient {

    /**
     * In seconds, applied separately to connect, read and write; a timeout surfaces as
     * SocketTimeoutException, which MDisposableSingleObserver reports through onNetworkFail.
     */
    private static final int REQUEST_TIMEOUT = 6;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit = null;
    private static Retrofit retrofitV2 = null;
    private static Retrofit retrofitV3 = null;
    private static Retrofit retrofitV4 = null;

    public static Retrofit getClient(Context context) {
        if (okHttpClient == null)
            initOkHttp(context);

        // A lenient Gson accepts slightly malformed JSON; it is built on every call but only used
        // when the Retrofit below does not exist yet.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (retrofit == null) {
            // Retrofit rejects a base URL whose path does not end in a slash, so BASE_URL must end
            // with one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Belmevik.getInstance().BASE_URL)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getClientV2(Context context) {
        if (okHttpClient == null)
            initOkHttp(context);

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // V2 and V3 use LenientGsonConverterFactory, while the default and V4 clients use the
        // standard GsonConverterFactory with the same lenient Gson.
        if (retrofitV2 == null) {
            retrofitV2 = new Retrofit.Builder()
                    .baseUrl(Belmevik.getInstance().ENCRYPTION_URL)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(LenientGsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitV2;

    }

    public static Retrofit getClientV3(Context context) {
        if (okHttpClient == null)
            initOkHttp(context);

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (retrofitV3 == null) {
            retrofitV3 = new Retrofit.Builder()
                    .baseUrl(Belmevik.getInstance().ENCRYPTION_VERSION_THIRD_URL)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(LenientGsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitV3;

    }

    public static Retrofit getClientV4(Context context) {
        if (okHttpClient == null)
            initOkHttp(context);

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (retrofitV4 == null) {
            retrofitV4 = new Retrofit.Builder()
                    .baseUrl(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitV4;

    }

    /**
     * Creates the shared client used by all four Retrofit instances, with the ServerSetting
     * interceptor added to every request it sends.
     */
    private static void initOkHttp(Context context) {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new ServerSetting());
        okHttpClient = httpClient.build();
    }
}
