/*
 * Checks and requests email verification for the stored user through a Retrofit and RxJava API,
 * and caches the verified flag in app preferences. The constructor runs initComponent, which loads
 * the preference manager and the current user once, and both network methods use that user's id.
 * Calls run on the IO scheduler and deliver their results on the main thread, where a confirmed
 * state is announced with the EMAIL_VERFICATION_BRODCAST intent.
 */
package com.belmevik.library.emailVerification;

import android.content.Context;
import android.content.Intent;

import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EmailVerificationHelper implements EmailVerification.EmailVerificationContract {


    private String TAG = EmailVerificationHelper.class.getSimpleName();
    private Context context;
    private User user;
    private AppPreferenceManager appPreferenceManager;


    public EmailVerificationHelper(Context context) {
        this.context = context;
        // Calling initComponent here assigns user and appPreferenceManager before any other method
        // runs. A user saved after construction is not picked up.
        initComponent();
    }

    @Override
    public void initComponent() {
        appPreferenceManager = AppPreferenceManager.getManager();
        user = AndroidUtils.getUser(context);
    }

    @Override
    public void sendEmailVerificationMailToUser() {
        // A new Retrofit client and service proxy are built on every call.
        Retrofit restAdapter = RxApiClient.getClientV3(context);
        ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
        apiInterface.emailVerification(user.getId(), user.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<String> stringApiResponse) {
                        Logger.e(TAG, "emailVerified " + stringApiResponse);
                        // Only HTTP status 208 triggers the broadcast. Any other status, including
                        // 200, is logged and otherwise ignored.
                        if (stringApiResponse.code() == 208) {
                            context.sendBroadcast(new Intent(EMAIL_VERFICATION_BRODCAST));
                        }
                    }

                    // Network or parsing failures are only logged; no broadcast is sent and no
                    // flag changes.
                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "sendEmailVerificationMailToUser" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.e(TAG, "oncomplete");
                    }
                });
    }

    @Override
    public boolean isUserEmailVerified() {
        // Reads the locally cached flag, which reflects the server only after
        // userEmailVerifiedFromServer has stored a result or a caller has set it.
        return appPreferenceManager.getBoolean("isEmailVerified");
    }


    @Override
    public void isUserEmailVerified(boolean value) {
        appPreferenceManager.putBoolean("isEmailVerified", value);
    }

    @Override
    public void userEmailVerifiedFromServer() {
        // Once the cached flag is true the server is not asked again, so a true value stays until
        // a caller resets it.
        if (!isUserEmailVerified()) {
            Retrofit restAdapter = RxApiClient.getClientV3(context);
            ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
            apiInterface.isEmailVerified(user.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<String> stringApiResponse) {

                            // The body is compared case-insensitively. "false" stores false,
                            // "true" stores true and broadcasts, and any other or missing body
                            // leaves the cache unchanged.
                            if (stringApiResponse != null && stringApiResponse.body() != null
                                    && stringApiResponse.body().equalsIgnoreCase("false")) {
                                isUserEmailVerified(false);
                            } else if (stringApiResponse != null && stringApiResponse.body() != null
                                    && stringApiResponse.body().equalsIgnoreCase("true")) {
                                isUserEmailVerified(true);
                                // The broadcast is sent after the flag is saved, so receivers that
                                // call isUserEmailVerified() see true.
                                context.sendBroadcast(new Intent(EMAIL_VERFICATION_BRODCAST));

                            }


                            Logger.e(TAG, "isEmailVerified " + stringApiResponse.body());

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(TAG, "isEmailVerified" + e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                            Logger.e(TAG, "oncomplete");
                        }
                    });
        }
    }
}
