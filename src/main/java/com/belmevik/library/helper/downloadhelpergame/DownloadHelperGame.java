package com.belmevik.library.helper.downloadhelpergame;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;

import java.lang.reflect.Proxy;

import app.core.Scheduler;
import app.core.Observable;
import app.core.AndroidSchedulers;
import app.core.RestAdapter;
import app.core.RestAdapterProxyHandler;
import app.core.ServiceValidator;
import app.core.ObjectUtils;
import app.core.FlowableObserveOn;
import app.core.FlowableSubscribeOn;
import app.core.Schedulers;

public class DownloadHelperGame {

    String gameDownloadUrl = "";


    /**
     * Requests the file at gameDownloadUrl through the client for ENCRYPTION_URL. The response
     * goes to a new DownloadHelperObserver, which writes the body to disk.
     */
    public void downloadGameUrl() {
        DownloadHelperObserver downloadHelperObserver = new DownloadHelperObserver();

        // Builds the API service through a dynamic proxy, then subscribes on io and observes on the main thread
        RestAdapter restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        // The interface is validated before the proxy is created, so the proxy only ever wraps an
        // interface that passed this check.
        ServiceValidator.validateServiceInterface(ApiClient.ApiInterface.class);
        Observable observable = ((ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                new Class[]{ApiClient.ApiInterface.class}, new RestAdapterProxyHandler(restAdapter, ApiClient.ApiInterface.class)))
                .downloadFileWithDynamicUrlAsync(gameDownloadUrl);
        Scheduler ioScheduler = Schedulers.io();
        ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
        FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn<>(observable, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Observable.bufferSize();
        ObjectUtils.requireNonNull(mainScheduler, "scheduler is null");
        ObjectUtils.verifyPositive(bufferSize, "bufferSize");
        // onNext reads and writes the whole body, so with observeOn that file copy also runs on
        // the main thread.
        new FlowableObserveOn<>(subscribeOn, mainScheduler, bufferSize).subscribe(downloadHelperObserver);
    }
}
