/*
 * Asks the server whether the current user and their redemptions are blocked, and reports the
 * answer through a listener. The user id is encrypted before sending, and the reply is decrypted
 * and parsed into a UserRedeemptionState. If neither the user nor redemption is blocked, the state
 * is cached and a positive redemption count is stored in preferences before onCompleteListener
 * fires. A blocked user is signed out. The listener should be set before
 * callRedeemStatusFromServer, because callbacks to a null listener are silently skipped.
 */
package com.belmevik.library.activity.wallet.recharge.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.wallet.recharge.model.UserRedeemptionState;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Response;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public class RechargeUserRedeemStatusHelper {

    private String TAG = RechargeUserRedeemStatusHelper.class.getSimpleName();
    private Context context;
    private RechargeRedeemStatusHelperListener rechargeRedeemStatusHelperListener;

    public RechargeUserRedeemStatusHelper(Context context) {
        this.context = context;
    }

    public void callRedeemStatusFromServer() {
        final boolean isInternetOn = AndroidUtils.isInternetOn(context);
        if (isInternetOn) {
            String userName = AndroidUtils.getUserId(context);
            String userId = "";
            try {
                // If encryption throws, the failure is only logged and the request still goes out
                // with the initial value of userId.
                userId = AESCrypto.encryptPlainText(userName, "AES_KEY_PLACEHOLDER");
                Logger.e(TAG, "user id " + userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Retrofit restAdapterShowProgress = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL, 15L);
            ApiClient.ApiInterface apiInterfaceShowProgress = restAdapterShowProgress.create(ApiClient.ApiInterface.class);
            Observable<Response<String>> call = apiInterfaceShowProgress.getUserRedeemptionStatus(userId);
            // The network call runs on an io thread and results come back on the main thread, so
            // listener callbacks may touch the UI.
            call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<String> stringApiResponse) {
                    if (stringApiResponse != null) {
                        Logger.e(TAG, "user response " + stringApiResponse.body());
                        String result = stringApiResponse.body();
                        UserRedeemptionState state = null;
                        try {
                            // A failed decryption or JSON parse leaves state null, which the code
                            // below treats as redemption blocked.
                            result = AESCrypto.decryptPlainTextno("AES_KEY_PLACEHOLDER", result);
                            Gson gson = new Gson();
                            state = gson.fromJson(result, UserRedeemptionState.class);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean isUserBlocked = false;
                        // redemption counts as blocked unless the state explicitly says it is not
                        boolean isRedeemBlocked = true;
                        if (state != null) {
                            // A missing blocked flag counts the same as true, so a state without
                            // that field signs the user out.
                            if (state.getBlocked() == null) {
                                Logger.e(TAG, "isUserBlocked");
                                isUserBlocked = true;
                            } else if (state.getBlocked() != null && state.getBlocked()) {
                                Logger.e(TAG, "isUserBlocked");
                                isUserBlocked = true;
                            }

                            // isRedeemBlocked becomes false only when the flag is present and
                            // false; a missing flag keeps redemption blocked.
                            if (state.getRedemptionBlocked() == null) {
                                Logger.e(TAG, "isUserBlocked");
                            } else if (state.getRedemptionBlocked() != null && state.getRedemptionBlocked()) {
                                Logger.e(TAG, "isUserBlocked");
                            } else {
                                isRedeemBlocked = false;
                            }
                        } else {
                            Logger.e(TAG, "user Redeemption object is null");
                        }

                        // Exactly one branch of this pair runs. A null state lands in the else-if
                        // branch and calls onRedeemBlocked. A blocked user whose redemption flag
                        // is false gets neither branch and is handled only below.
                        if (!isUserBlocked && !isRedeemBlocked) {
                            if(state!=null) {
                                saveUserRedeemStatusToCache(state);
                                saveRedeemCountInPreference(state);
                            }
                            if (rechargeRedeemStatusHelperListener != null) {
                                rechargeRedeemStatusHelperListener.onCompleteListener();
                            }
                        }else if (isRedeemBlocked) {
                            if (rechargeRedeemStatusHelperListener != null) {
                                rechargeRedeemStatusHelperListener.onRedeemBlocked();
                            }
                        }

                        // This check is independent of the branches above. A user with both flags
                        // true gets onRedeemBlocked first, then is signed out and gets
                        // onUserBlocked.
                        if(isUserBlocked){
                            SignOutHelper signOutHelper = new SignOutHelper();
                            signOutHelper.signOut();
                            if (rechargeRedeemStatusHelperListener != null) {
                                rechargeRedeemStatusHelperListener.onUserBlocked();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are logged and the listener is told through onDismissProgress.
                    Logger.e(TAG, "onError" + e.getLocalizedMessage());
                    // onDismissProgress is the only callback on the error path; none of the
                    // completion or block callbacks fire.
                    if (rechargeRedeemStatusHelperListener != null) {
                        rechargeRedeemStatusHelperListener.onDismissProgress();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }else{
            // Offline, no request is made; the toast and onDismissProgress are the only outcome.
            AndroidUtils.showToastMessages(context,R.string.sdk_no_network,"");
            if(rechargeRedeemStatusHelperListener!=null){
                rechargeRedeemStatusHelperListener.onDismissProgress();
            }
        }
    }

    public void setRechargeRedeemStatusHelperListener(RechargeRedeemStatusHelperListener rechargeRedeemStatusHelperListener) {
        this.rechargeRedeemStatusHelperListener = rechargeRedeemStatusHelperListener;
    }

    public interface RechargeRedeemStatusHelperListener {
        void onCompleteListener();

        void onRedeemBlocked();

        void onUserBlocked();

        void onDismissProgress();
    }

    private void saveUserRedeemStatusToCache(UserRedeemptionState state){
        TemporaryCache.getInstance().setUserRedeemptionState(state);
    }

    private void saveRedeemCountInPreference(UserRedeemptionState state){
        Logger.e(TAG,"saveRedeemCountInPreference");
        Number redeemCount = state.getTotalRedemptions();
        // Only a positive count is written, stored as a long under "isUserRedeemOnce". A count of
        // 3 stores 3, while null or 0 leaves any earlier value in place.
        if (redeemCount!=null && redeemCount.longValue()>0) {
            Logger.e(TAG,"redeem count is saved "+String.valueOf(redeemCount));
            AppPreferenceManager manager = AppPreferenceManager.getManager();
            manager.putLong("isUserRedeemOnce",redeemCount.longValue());
        }
    }

}
