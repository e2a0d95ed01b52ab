package com.belmevik.library.helper.downloadhelpergame;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Retrofit;
import retrofit2.Response;
import okhttp3.ResponseBody;
import io.reactivex.schedulers.Schedulers;

public class DownloadHelperGame {

    String gameDownloadUrl = "";


    /**
     * Requests the file at gameDownloadUrl through the client for ENCRYPTION_URL. The response
     * goes to a new DownloadHelperObserver, which writes the body to disk.
     */
    public void downloadGameUrl() {
        DownloadHelperObserver downloadHelperObserver = new DownloadHelperObserver();

        // Builds the API service through a dynamic proxy, then subscribes and observes on io
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        Observable<Response<ResponseBody>> observable = restAdapter.create(ApiClient.ApiInterface.class)
                .downloadFileWithDynamicUrlAsync(gameDownloadUrl);
        // onNext reads and writes the whole body, so that file copy stays on the io thread.
        observable.subscribeOn(Schedulers.io()).subscribe(downloadHelperObserver);
    }
}
