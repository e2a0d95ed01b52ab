/*
 * Queues the same profile update as UserProfileIntentService through a job work queue instead of a
 * started service. enqueueWork with isLogin forces a run; without it, the twenty-minute throttle
 * applies to UserProfileIntentService's refresh time. The four-argument enqueueWork always queues
 * and carries name, city and pan in a "profileExtras" bundle. onHandleWork accepts only the
 * Profile_DATA action, copies any extras present into fields and calls getMasterdata.
 * getMasterdata builds, encrypts and posts the profile and, on a 200, stores the refresh time, the
 * updated User and the profile. Every reply that reaches onNext ends in an ACTION_USER_UPDATE
 * broadcast.
 */
package com.belmevik.library.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.MyJobIntentService;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.OldUser;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserProfile;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class UserProfileJobService extends MyJobIntentService {

    private static final String TAG = UserProfileJobService.class.getName();

    /**
     * The same string as UserProfileIntentService.ACTION_USER_UPDATE, so one receiver hears both
     * services.
     */
    public static final String ACTION_USER_UPDATE = "ACTION_USER_UPDATE";
    /**
     * Set as the action on every queued intent; onHandleWork ignores intents that carry any other
     * action.
     */
    public static final String Profile_DATA = "action.Profile_DATA";
    private Context context;
    public String userName;
    public String city;
    User user;
    private UserProfile userProfile;
    /**
     * Passed on every enqueue from this class. JobIntentService expects one id per service class,
     * so both enqueueWork overloads must keep using this same value.
     */
    static int DOWNLOAD_JOB_ID = 94382;
    public String pan;

    /**
     * -------------------------- PUBLIC METHOD TO START SERVICE  --------------------------
     */
    public static void enqueueWork(Context ctx, boolean isLogin) {
        // isLogin true queues at once; otherwise the refresh time shared with
        // UserProfileIntentService decides, so a 200 from either service postpones the other. No
        // extras are added, and any failure while queueing is printed and dropped without telling
        // the caller.
        try {
            if (isLogin) {
                Intent i = new Intent(Belmevik.getInstance().application, UserProfileJobService.class);
                i.setAction(Profile_DATA);
                JobIntentService.enqueueWork(ctx, UserProfileJobService.class, DOWNLOAD_JOB_ID, i);
            } else {
                SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                long lastRefreshTime = sharedPrefController.getLongValue(UserProfileIntentService.FCM_LAST_REFRESH_TIME);
                // A strict comparison against 1,200,000 ms: a gap of 1,200,001 ms queues the work,
                // while a gap of exactly 1,200,000 ms does not.
                if ((System.currentTimeMillis() - lastRefreshTime) > UserProfileIntentService.FCM_LAST_REFRESH_INTERVAL) {


                    Intent i = new Intent(Belmevik.getInstance().application, UserProfileJobService.class);
                    i.setAction(Profile_DATA);
                    JobIntentService.enqueueWork(ctx, UserProfileJobService.class, DOWNLOAD_JOB_ID, i);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every read here goes through Belmevik's application object, including inside the callback,
     * so the context argument is not used.
     */
    private void getMasterdata(final Context context) {
        try {
            AppPreferenceManager preferenceManager = AppPreferenceManager.getManager();
            String lang = Belmevik.getInstance().getBelmevikLanguage().codeStr;
            String fcmId = preferenceManager.getString("userFcmId");
            User user = AndroidUtils.getUser(context);
            // With no stored user there is no request, no new refresh time and no broadcast.
            if (user == null) {
                return;
            }
            // The four listed languages are sent as the English code.
            if (lang.equalsIgnoreCase(Belmevik.BelmevikLanguage.BANGLA.codeStr) || lang.equalsIgnoreCase(Belmevik.BelmevikLanguage.KANNADA.codeStr) || lang.equalsIgnoreCase(Belmevik.BelmevikLanguage.TAMIL.codeStr) || lang.equalsIgnoreCase(Belmevik.BelmevikLanguage.TELUGU.codeStr)) {
                lang = Belmevik.BelmevikLanguage.ENGLISH.codeStr;
            }
            String location = preferenceManager.getString("userLocation");
            String version = AndroidUtils.getAppVersion(Belmevik.getInstance().application);
            final String userName = this.userName;
            // The final locals give the asynchronous callback this request's name and profile,
            // whatever the fields hold by the time the reply arrives.
            final UserProfile userProfile = this.userProfile = new UserProfile();
            if (userName != null) {
                userProfile.setName(userName);
            } else {
                User storedUser = AndroidUtils.getUser(Belmevik.getInstance().application);
                if (storedUser != null) {
                    userProfile.setName(storedUser.getFirstName());
                }
            }
            if (pan != null) {
                userProfile.setPan(pan);
            } else {
                try {
                    if (userProfile != null) {
                        UserProfile savedProfile = AppPreferenceManager.get(Belmevik.getInstance().application).getObject("userProfile", UserProfile.class);
                        // Only a saved profile with a non-null pan is copied; otherwise the pan
                        // stays unset in the request.
                        if (savedProfile != null && savedProfile.getPan() != null) {
                            userProfile.setPan(savedProfile.getPan());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The city sent comes from the "userLocation" preference; the city extra is read into
            // a field but not sent.
            userProfile.setCity(location);//location
            userProfile.setFcmid(fcmId);
            userProfile.setId(user.getId());
            userProfile.setLang(lang);
            String appName = Belmevik.getInstance().application.getString(R.string.app_name_server);
            userProfile.setVersion(appName + version);

            String userJson = null;

            // The encryption mode follows AppConstant.IsTestingOn and must match the decryption in
            // onNext. On failure userJson stays null and the call still goes out.
            try {
                if (AppConstant.IsTestingOn) {
                    String dynamicKey = new KeyEncryptionHelper().getDynamicKey("update_profi_key");
                    userJson = AESCrypto.encryptionUtil(dynamicKey, new Gson().toJson(userProfile));
                } else {
                    userJson = AESCrypto.encryptPlainText(new Gson().toJson(userProfile), "update key profi");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Logger.e(TAG, "user profile json" + userProfile.toString());
                Logger.e(TAG, "language is " + lang);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request runs on the io scheduler with callbacks on the main thread. subscribe
            // does not wait, so onHandleWork returns before the reply arrives.
            ApiClient.get(Belmevik.getInstance().BASE_URL_V4).create(ApiClient.ApiInterface.class)
                    .updateUserProfile(userJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<ResponseBody> responseResponse) {
                            try {
                                // Only 200 updates the refresh time and local user. Any response
                                // reaching onNext still ends in a broadcast of whether it was 200.
                                if (responseResponse.code() == 200) {
                                    //store fcm refresh time.
                                    SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                                    // Written under UserProfileIntentService's key, which both
                                    // non-forced start paths read.
                                    sharedPrefController.setLongValue(UserProfileIntentService.FCM_LAST_REFRESH_TIME, System.currentTimeMillis());

                                    // The stored User is read fresh and written back after each
                                    // non-empty change. A display name from the reply is then
                                    // applied to this same object.
                                    User user = AndroidUtils.getUser(Belmevik.getInstance().application);
                                    if (user != null && userName != null && userName.length() > 0) {
                                        user.setFirstName(userName);
                                        AndroidUtils.setUser(Belmevik.getInstance().application, user);
                                    }
                                    if (user != null && location != null && location.length() > 0) {
                                        user.setCity(location);
                                        AndroidUtils.setUser(Belmevik.getInstance().application, user);
                                    }




                                    try {
                                        if (responseResponse.body() != null) {
                                            String userText;
                                            if (AppConstant.IsTestingOn) {
                                                String yourKey = new KeyEncryptionHelper().getDynamicKey("update_profi_key");
                                                userText = AESCrypto.decryptUtils(yourKey, responseResponse.body()
                                                        .string());
                                            } else {
                                                // body().string() consumes the stream, so it is read
                                                // once, in whichever branch runs.
                                                userText = AESCrypto.decryptPlainTextno("update key profi", responseResponse.body().string());

                                            }
                                            Logger.e(TAG, "userText  " + userText);
                                            if(userText!=null) {
                                                com.belmevik.library.model.User updatedUser = new Gson().fromJson(userText, com.belmevik.library.model.User.class);
                                                if (user != null && updatedUser != null && updatedUser.getDisplayName() != null && updatedUser.getDisplayName().length() > 0) {
                                                    Logger.e(TAG, updatedUser.getDisplayName());
                                                    user.setDisplayName(updatedUser.getDisplayName());
                                                    AndroidUtils.setUser(Belmevik.getInstance().application, user);
                                                }
                                            }

                                            // Parsed a second time as OldUser for the pan. With
                                            // null text Gson gives null, so the request's pan is
                                            // kept and still saved.
                                            OldUser oldUser = new Gson().fromJson(userText, OldUser.class);
                                            if (oldUser != null && oldUser.getPan() != null) {
                                                userProfile.setPan(oldUser.getPan().toString());
                                            }
                                            if (userProfile != null) {
                                                // Saved so that a later run without a pan extra
                                                // reuses this pan in the fallback above.
                                                AppPreferenceManager.get(Belmevik.getInstance().application).putObject("userProfile", userProfile);
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Sends true only for 200. onError is empty, so a failed
                                // connection sends nothing.
                                broadcastResult(responseResponse.code() == 200);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void broadcastResult(boolean refreshSuccess) {
        Intent intent = new Intent(ACTION_USER_UPDATE);
        intent.putExtra("DATA", refreshSuccess);
        sendBroadcast(intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            // This null check runs before the switch, because switching on a null String throws.
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case Profile_DATA: {
                    try {

                        Bundle bundle = null;
                        // Each key is copied only when present, so a bundle lacking a key leaves
                        // that field unchanged.
                        if (intent.hasExtra("profileExtras"))
                            bundle = intent.getBundleExtra("profileExtras");
                        if (bundle != null) {
                            if (bundle.containsKey("name")) {
                                userName = bundle.getString("name");
                            }
                            if (bundle.containsKey("city")) {
                                city = bundle.getString("city");
                            }
                            if (bundle.containsKey("pan")) {
                                pan = bundle.getString("pan");
                            }
                            Logger.e(TAG, "user name " + userName);
                        }
                        getMasterdata(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always queues, with no throttle check. Bundle.containsKey is true even for a stored null, so
     * a null name or pan sets the field to null and getMasterdata falls back to the stored first
     * name or the saved pan.
     */
    public static void enqueueWork(Context ctx, String name, String city, String panNumber) {
        try {
            Intent i = new Intent(Belmevik.getInstance().application, UserProfileJobService.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            Logger.e(TAG, "user name " + name);
            bundle.putString("city", city);
            bundle.putString("pan", panNumber);
            Logger.e(TAG, "panNumber  " + panNumber);
            i.putExtra("profileExtras", bundle);
            i.setAction(Profile_DATA);
            JobIntentService.enqueueWork(ctx, UserProfileJobService.class, DOWNLOAD_JOB_ID, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
