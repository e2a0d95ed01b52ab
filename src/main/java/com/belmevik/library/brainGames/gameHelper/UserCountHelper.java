package com.belmevik.library.brainGames.gameHelper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.BrainGameUserCount;
import com.belmevik.library.model.GameData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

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
     * Nothing happens if gameData or its id is null. onError is called if the request fails;
     * onFailure is never called from here.
     */
    public void getUserCount() {

        if (gameData != null) {

            Number gameId = gameData.getId();

            Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            // Builds the API service backed by the rest adapter
            ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);

            if (gameId != null) {
                // The id is a Number, so longValue() accepts whatever numeric type the model
                // holds.
                Observable<Response<List<BrainGameUserCount>>> userCountObservable = apiInterface.getUserCount(gameId.longValue());
                // The network call runs on the io scheduler so it stays off the main thread.
                // Results are delivered on the main thread, so onSuccess can update views
                // directly.
                userCountObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<BrainGameUserCount>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<BrainGameUserCount>> listApiResponse) {
                        // This overwrites the field with the response data, which may be null.
                        userCountList = listApiResponse.body();
                        // A null or empty list calls no listener method, so the caller must not
                        // wait for a callback in that case.
                        if (userCountList != null && userCountList.size() != 0) {
                            if (userCount != null) {
                                userCount.onSuccess(userCountList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (userCount != null) {
                            userCount.onError();
                        }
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
