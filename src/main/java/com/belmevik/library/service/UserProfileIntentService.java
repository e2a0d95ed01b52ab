/*
 * Sends the signed-in user's profile to the server and copies the server's reply into local
 * storage. A caller starts the service through startService, which skips the start when the shared
 * refresh time is under twenty minutes old unless forced. onHandleIntent copies the optional name,
 * city and pan extras into fields and hands off to getMasterdata. getMasterdata builds, encrypts
 * and posts a UserProfile. On a 200, its main-thread callback stores the refresh time, updates the
 * stored User and saves the profile, then broadcasts ACTION_USER_UPDATE with a success flag.
 * UserProfileJobService also reads the refresh-time key and interval, so both paths throttle on
 * one timestamp.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

public class UserProfileIntentService extends IntentService {

    private static final String TAG = UserProfileIntentService.class.getSimpleName();

    public static final String ACTION_USER_UPDATE = "ACTION_USER_UPDATE";
    /**
     * Preference key for the time of the last profile update that the server answered with 200.
     * startService here and UserProfileJobService.enqueueWork both compare the current time
     * against it.
     */
    public static final String FCM_LAST_REFRESH_TIME = "fcmRefershTime";
    /**
     * Twenty minutes in milliseconds: 20 * 60 * 1000 = 1,200,000. It is public, not final and also
     * read by UserProfileJobService, so changing it changes both throttles.
     */
    public static long FCM_LAST_REFRESH_INTERVAL = 20 * 60 * 1000l;//20 minutes
    private Context context;
    /**
     * Filled from the "profileExtras" bundle in onHandleIntent. getMasterdata reads userName and
     * pan, and when either is null falls back to the stored user's first name or the saved
     * profile's pan.
     */
    public String userName;
    public String city;
    User user;
    private UserProfile userProfile;
    public String pan;

    public UserProfileIntentService() {
        super(TAG);
    }

    /**
     * Returns without any request when there is no stored user. The response arrives later on the
     * main thread, and onNext uses the userName and userProfile of this request.
     */
    private void getMasterdata(final Context context) {
        try {
            AppPreferenceManager preferenceManager = AppPreferenceManager.getManager();
            String lang = Belmevik.getInstance().getBelmevikLanguage().codeStr;
            String fcmId = preferenceManager.getString("userFcmId");
            User user = AndroidUtils.getUser(context);
            if (user == null) {
                return;
            }
            // Bangla, Kannada, Tamil and Telugu are sent to the server as the English code; every
            // other app language is sent unchanged.
            if (lang.equalsIgnoreCase(Belmevik.BelmevikLanguage.BANGLA.codeStr) || lang.equalsIgnoreCase(Belmevik.BelmevikLanguage.KANNADA.codeStr) || lang.equalsIgnoreCase(Belmevik.BelmevikLanguage.TAMIL.codeStr) || lang.equalsIgnoreCase(Belmevik.BelmevikLanguage.TELUGU.codeStr)) {
                lang = Belmevik.BelmevikLanguage.ENGLISH.codeStr;
            }
            String location = preferenceManager.getString("userLocation");
            String version = AndroidUtils.getAppVersion(context);
            final String userName = this.userName;
            // A new UserProfile is built on every run, so nothing from an earlier request carries
            // over except through the stored-data fallbacks below.
            final UserProfile userProfile = this.userProfile = new UserProfile();
            if (userName != null) {
                userProfile.setName(userName);
            } else {
                User storedUser = AndroidUtils.getUser(context);
                if (storedUser != null) {
                    userProfile.setName(storedUser.getFirstName());
                }
            }
            // With no pan extra, the pan comes from the profile saved after the last successful
            // update. If reading it throws, the exception is printed and the pan stays unset in
            // the request.
            if (pan != null) {
                userProfile.setPan(pan);
            } else {
                try {
                    UserProfile savedProfile = AppPreferenceManager.get(context).getObject("userProfile", UserProfile.class);
                    userProfile.setPan(savedProfile.getPan());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The city sent is the stored "userLocation" preference, not the city extra.
            userProfile.setCity(location);//location
            userProfile.setFcmid(fcmId);
            userProfile.setId(user.getId());
            userProfile.setLang(lang);
            String appName = context.getString(R.string.app_name_server);
            // The server-side app name with the app version appended directly, with no separator
            // between them.
            userProfile.setVersion(appName + version);

            String userJson = null;

            // The JSON is encrypted with a key from KeyEncryptionHelper when
            // AppConstant.IsTestingOn is set, and with the fixed passphrase otherwise. onNext
            // decrypts the reply the same way, so both sides must change together. If encryption
            // throws, userJson stays null and the request is still made.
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
            Logger.e(TAG, "language is " + lang);
            // subscribe returns at once, so onHandleIntent finishes before the reply arrives. The
            // request runs on the io scheduler and the callbacks run on the main thread.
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
                                // Only 200 triggers the local writes and the refresh time. Any
                                // response that reaches onNext is broadcast, with true only
                                // for 200.
                                if (responseResponse.code() == 200) {
                                    //store fcm refresh time.
                                    SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                                    // The time is stamped before the local writes, so even if
                                    // decrypting the body fails later, the next non-forced start
                                    // is still held off for twenty minutes.
                                    sharedPrefController.setLongValue(FCM_LAST_REFRESH_TIME, System.currentTimeMillis());

                                    // The User is read again here rather than reused from before
                                    // the request. It is written back after each changed field; a
                                    // null or empty name or location leaves that field as stored.
                                    User user = AndroidUtils.getUser(context);
                                    if (user != null && userName != null && userName.length() > 0) {
                                        user.setFirstName(userName);
                                        AndroidUtils.setUser(context, user);
                                    }
                                    if (user != null && location != null && location.length() > 0) {
                                        user.setCity(location);
                                        AndroidUtils.setUser(context, user);
                                    }

                                    try {
                                        if (responseResponse.body() != null) {

                                            String userText;
                                            if (AppConstant.IsTestingOn) {
                                                String yourKey = new KeyEncryptionHelper().getDynamicKey("update_profi_key");
                                                // body().string() consumes the response stream, so
                                                // it is called exactly once, in whichever branch
                                                // runs.
                                                userText = AESCrypto.decryptUtils(yourKey, responseResponse.body()
                                                        .string());
                                            } else {
                                                userText = AESCrypto.decryptPlainTextno("update key profi", responseResponse.body().string());

                                            }
                                            if(userText!=null) {
                                                // Only a non-empty display name from the reply
                                                // replaces the stored one; the parsed User's other
                                                // fields are ignored.
                                                com.belmevik.library.model.User updatedUser = new Gson().fromJson(userText, com.belmevik.library.model.User.class);
                                                if (user != null && updatedUser != null && updatedUser.getDisplayName() != null && updatedUser.getDisplayName().length() > 0) {
                                                    Logger.e(TAG, updatedUser.getDisplayName());
                                                    user.setDisplayName(updatedUser.getDisplayName());
                                                    AndroidUtils.setUser(context, user);
                                                }

                                            }
                                            OldUser oldUser;
                                            // The same decrypted text is parsed again as OldUser
                                            // to pick up the pan. Gson returns null for null text,
                                            // so a failed decrypt keeps the pan from the request,
                                            // and that profile is still saved.
                                            oldUser = new Gson().fromJson(userText, OldUser.class);

                                            if (oldUser != null && oldUser.getPan() != null) {
                                                userProfile.setPan(oldUser.getPan().toString());
                                            }
                                            if (userProfile != null) {
                                                // Saved under "userProfile" so that a later update
                                                // with no pan extra can reuse this pan in the
                                                // fallback above.
                                                AppPreferenceManager.get(context).putObject("userProfile", userProfile);
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // onError is empty, so a failed connection that never produces a
                                // Response sends no broadcast at all.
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

    /**
     * With force false, the service starts only when more than 1,200,000 ms have passed since the
     * stored time. At t plus 25 minutes, 1,500,000 > 1,200,000 and it starts; at exactly t plus 20
     * minutes the strict test fails and nothing starts.
     */
    public static void startService(boolean force) {

        if (force) {
            Intent intent = new Intent(Belmevik.getInstance().application, UserProfileIntentService.class);
            Belmevik.getInstance().application.startService(intent);

        } else {
            SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
            long lastRefreshTime = sharedPrefController.getLongValue(FCM_LAST_REFRESH_TIME);
            if ((System.currentTimeMillis() - lastRefreshTime) > FCM_LAST_REFRESH_INTERVAL) {
                Intent intent = new Intent(Belmevik.getInstance().application, UserProfileIntentService.class);
                Belmevik.getInstance().application.startService(intent);

            }
        }
    }

    /**
     * Receivers read the boolean extra "DATA". UserProfileJobService sends the same action string,
     * so a receiver cannot tell which service sent it.
     */
    void broadcastResult(boolean refreshSuccess) {
        Intent intent = new Intent(ACTION_USER_UPDATE);
        intent.putExtra("DATA", refreshSuccess);
        sendBroadcast(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // The service itself becomes the Context that getMasterdata and its callback use for the
        // stored user and preferences.
        context = this;

        if (intent != null) {
            // Without the bundle, the name, city and pan fields are left as they are: null unless
            // an earlier intent on this same instance set them.
            Bundle bundle = intent.getBundleExtra("profileExtras");
            if (bundle != null) {
                userName = bundle.getString("name");
                city = bundle.getString("city");
                pan = bundle.getString("pan");
                Logger.e(TAG, "user name " + userName);
            }

        }
        getMasterdata(context);
    }
}
