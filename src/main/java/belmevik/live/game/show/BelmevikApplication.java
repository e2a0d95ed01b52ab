/*
 * Sets up the app's services at startup and acts as the event logger the Belmevik library reports
 * through. onCreate stores the instance in a static field, creates Firebase only when no Firebase
 * app exists, and registers URLs and screens with the library. It then applies the saved language
 * and starts crash reporting, Firebase Analytics, Singular and Google Analytics. Errors in the
 * Firebase, Singular and Google Analytics steps are caught one by one, so later steps still run.
 * Any other exception ends onCreate early. The logging methods use the analytics fields that
 * onCreate fills in.
 */
package belmevik.live.game.show;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.alarm.AppUrls;
import com.belmevik.library.helper.EventLogger;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.singular.sdk.Singular;

import io.fabric.sdk.android.Fabric;

import androidx.multidex.MultiDex;

import belmevik.live.game.show.register.RegisterActivity;

/**
 * Instance for Application.
 */
public class BelmevikApplication extends Application implements EventLogger {

    public static String TAG = BelmevikApplication.class.getSimpleName();
    private static BelmevikApplication application;
    public static BelmevikApplication getApplication(){
        return application;
    }
    Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Set first so that getApplication already returns this instance to anything that runs
            // during the rest of initialization.
            application = this;
            try {
                // Starting the default Firebase app a second time throws, so the explicit options
                // built from string resources are used only when none exists yet.
                if (FirebaseApp.getApps(this).isEmpty()) {
                    FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                            .setApplicationId(getString(R.string.google_app_id))
                            .setGcmSenderId(getString(R.string.gcm_defaultSenderId))
                            .setApiKey(getString(R.string.google_api_key))
                            .setProjectId(getString(R.string.project_id))
                            .build());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            Logger.e(TAG,"");
            // initBelmevik must run before setLanguage, which calls Belmevik.getInstance().
            initBelmevik(application);
            setLanguage();

            // Unlike the steps around it, this call has no try of its own, so a failure here skips
            // the analytics and Singular setup below through the outer catch.
            Fabric.with(this, new Crashlytics());
            Logger.e(TAG,"Belmevik application");
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            try {
                Singular.init(getApplicationContext(), AppConstant.APPSALARKEY, AppConstant.APPSALARSECRET);
            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                sAnalytics = GoogleAnalytics.getInstance(this);
            } catch (Exception e){
                e.printStackTrace();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes every flavor URL to the library in one AppUrls object. It then tells the library
     * which activity classes to open for registration and for language choice; getInstance is only
     * valid after initialize.
     */
    private void initBelmevik(Application application){
        Logger.e(TAG,"Belmevik initBelmevik");
        Belmevik.initialize(application,this,new AppUrls(ConstantFlavor.BASE_URL,ConstantFlavor.BASE_URL_V2,ConstantFlavor.BASE_URL_V4,ConstantFlavor.BASE_URL_V5,ConstantFlavor.BASE_URL_OLD,ConstantFlavor.REGISTRATION_URL, ConstantFlavor.ENCRYPTION_URL, ConstantFlavor.ENCRYPTION_VERSION_THIRD_URL, ConstantFlavor.ENCRYPTION_VERSION_FOURTH_URL, ConstantFlavor.HOURLY_QUIZ_BASE_URL,
                ConstantFlavor.HOURLY_QUIZ_V2_URL,ConstantFlavor.HOURLY_QUIZ_V3_URL,ConstantFlavor.HOURLY_QUIZ_V4_URL,ConstantFlavor.BATTEL_BASE_URL,ConstantFlavor.ENC_BASE_URL,ConstantFlavor.MATCH_URL));
        Belmevik belmevik = Belmevik.getInstance();
        belmevik.setRegistrationClass(RegisterActivity.class);
        belmevik.setLanguageClass(LanguageActivity.class);
    }

    /**
     * Reads the saved "selectedLanguage" code, with null meaning nothing was chosen and giving
     * "en". The comparison ignores case, so "BN" is also mapped to English. Any other code, such
     * as "hi", is passed through unchanged, keeping its original case.
     */
    public void setLanguage(){
        try {
            String languageName = AppPreferenceManager.getManager().getString("selectedLanguage");

            if(null == languageName) {
                Belmevik.getInstance().setSDKLanguage("en");
            } else if(languageName.equalsIgnoreCase("bn") || languageName.equalsIgnoreCase("kn") || languageName.equalsIgnoreCase("ta") || languageName.equalsIgnoreCase("te")){
                // Bengali, Kannada, Tamil and Telugu fall back to English
                Belmevik.getInstance().setSDKLanguage(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
            } else {
                Belmevik.getInstance().setSDKLanguage(languageName);
            }

        } catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // Runs here, before onCreate, so that classes in secondary dex files can already be loaded
        // when onCreate starts.
        MultiDex.install(this);
    }

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    FirebaseAnalytics firebaseAnalytics = null;
    @Override
    public void logFirebaseEvent(String event) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, event);

        firebaseAnalytics.logEvent(event, bundle);
    }



    @Override
    public void logGAEvents(String gaScreen) {
        try {

            Tracker tracker = getDefaultTracker();
            tracker.setScreenName(gaScreen);
            tracker.setLanguage(AppPreferenceManager.getManager().getString("selectedLanguage"));
            HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();

            tracker.send(screenViewBuilder.build());

            if(sAnalytics != null) {
                sAnalytics.dispatchLocalHits();
            }
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Creates the tracker on first use from the global_tracker config, using sAnalytics set in
     * onCreate. Being synchronized stops two threads from each creating a tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
            sTracker.enableAdvertisingIdCollection(true);
        }
        return sTracker;
    }

    @Override
    public void logApsalarEvent(String event) {
        Singular.event(event);
    }

    @Override
    public void subscribeToChannel(String channelName) {
        try {
            Logger.e(TAG,"Belmevik subscribeToChannel");
            FirebaseMessaging.getInstance().subscribeToTopic(channelName);
            Logger.d("CHANNEL_BELMEVIK","SUBSCRIBED");
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Forwards a new Firebase messaging token to the library; errors are only printed.
     */
    public void onFirebaseToken(String token){
        try {
            Belmevik.getInstance().onFirebaseToken(token);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
