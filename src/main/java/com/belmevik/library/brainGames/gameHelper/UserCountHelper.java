package com.belmevik.library.brainGames.gameHelper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.BrainGameUserCount;
import com.belmevik.library.model.GameData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.core.ApiResponse;
import app.core.AndroidSchedulers;
import app.core.Disposable;
import core.ObservableObserveOn;
import core.ObservableSubscribeOn;
import app.core.Observable;
import app.core.Observer;
import app.core.ObjectUtils;
import app.core.RestAdapter;
import app.core.RestAdapterProxyHandler;
import app.core.Schedulers;
import app.core.Scheduler;
import app.core.ServiceValidator;

/**
 * This class help in get user count for different game.
 * <p/>
 */
public class UserCountHelper {

    private Context context;

    UserCount userCount;

    GameData gameData;

    List<BrainGameUserCount> userCountList = new ArrayList<BrainGameUserCount>();

    public UserCountHelper(Context context, UserCount userCount, GameData gameData) {
        this.context = context;
        this.userCount = userCount;
        this.gameData = gameData;
    }

    /**
     * Requests the user count for the game and reports it through the listener on the main thread.
     * Nothing happens if gameData or its id is null. onFailure and onError are never called from
     * here.
     */
    public void getUserCount() {

        if (gameData != null) {

            Number gameId = gameData.getId();

            RestAdapter restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            ServiceValidator.validateServiceInterface(ApiClient.ApiInterface.class);
            // Builds the API service as a dynamic proxy backed by the rest adapter
            ApiClient.ApiInterface apiInterface = (ApiClient.ApiInterface) Proxy.newProxyInstance(
                    ApiClient.ApiInterface.class.getClassLoader(), new Class[]{ApiClient.ApiInterface.class},
                    new RestAdapterProxyHandler(restAdapter, ApiClient.ApiInterface.class));

            if (gameId != null) {
                // The id is a Number, so longValue() accepts whatever numeric type the model
                // holds.
                Observable userCountObservable = apiInterface.getUserCount(gameId.longValue());
                Scheduler ioScheduler = Schedulers.io();
                ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
                // The network call runs on the io scheduler so it stays off the main thread.
                ObservableSubscribeOn subscribeOnObservable = new ObservableSubscribeOn<>(userCountObservable, ioScheduler);
                Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
                int bufferSize = Observable.bufferSize();
                ObjectUtils.requireNonNull(mainThreadScheduler, "scheduler is null");
                ObjectUtils.verifyPositive(bufferSize, "bufferSize");
                // Results are delivered on the main thread, so onSuccess can update views
                // directly.
                new ObservableObserveOn<>(subscribeOnObservable, mainThreadScheduler, bufferSize).subscribe(new Observer<ApiResponse<List<BrainGameUserCount>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse<List<BrainGameUserCount>> listApiResponse) {
                        // This overwrites the field with the response data, which may be null.
                        userCountList = listApiResponse.data;
                        // A null or empty list calls no listener method, and network errors are
                        // ignored too, so the caller must not wait for a callback.
                        if (userCountList != null && userCountList.size() != 0) {
                            if (userCount != null) {
                                userCount.onSuccess(userCountList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * This interface help into get user count for specified game.
     *
     */
    public interface UserCount {

        void onSuccess(List<BrainGameUserCount> userCountList);

        void onFailure();

        void onError();

    }
}
