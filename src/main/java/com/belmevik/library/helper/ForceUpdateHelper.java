package com.belmevik.library.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.AppVersion;
import com.belmevik.library.utils.AppPreferenceManager;

import java.lang.reflect.Proxy;
import java.util.List;

import app.core.u26au237;
import app.core.u26au268;
import app.core.u26au27f;
import app.core.u27au399;
import app.core.u27au4c0;
import app.core.u27cu4cf;
import app.core.u27du1c3;
import o.u27du1c3$4;
import app.core.u285u237;
import app.core.u37bu406;
import app.core.u3b9u3c4;
import app.core.u3f2u4c0;
import app.core.u410;

public class ForceUpdateHelper {
    private String version="";
    private AppPreferenceManager appPreferenceManager;
    private Context context;
    private String TAG=ForceUpdateHelper.class.getSimpleName();

    public ForceUpdateHelper(Context context){
        this.context=context;
        appPreferenceManager=AppPreferenceManager.getManager();
        initAppVersion();
    }

    public boolean isForceUpdate(){
        //true if force update version, false if not
        return appPreferenceManager.getBoolean("isForceUpdateOn");
    }

    private void initAppVersion() {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The string resource is prefixed to versionName, so server entries must use the same
            // form. On failure version stays empty and checkCurrentVersionIsForceUpdate does
            // nothing.
            version = context.getString(R.string.sdk_app_name_service) + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getLocalizedMessage();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Matching ignores case. Force update is stored only when an entry is neither supported nor
     * latest, and with duplicates the last match wins. With no match the stored flag is unchanged.
     */
    public void checkCurrentVersionIsForceUpdate(List<AppVersion> appVersionList){
        if(version.length()>0) {
            for (AppVersion appVersion : appVersionList) {
                if (version.equalsIgnoreCase(appVersion.getAppVersion())) {
                    if (!appVersion.getIsSupported() && !appVersion.getIsLatest()) {
                        saveDataToPreference(true);
                    } else {
                        saveDataToPreference(false);
                    }
                }
            }
        }
    }

    private void saveDataToPreference(boolean b) {
        appPreferenceManager.putBoolean("isForceUpdateOn",b);
    }

    public void checkForceUpdateFromServer() {
        if(is24HourFinished()){
            callUpdateApiFromServer();
        }
    }

    /**
     * The first call stores the current time and returns true. After that it returns true only
     * when more than 86,400,000 ms (24 hours) have passed since the stored time.
     */
    private boolean is24HourFinished(){
        boolean toReturn=true;
        long currentTime=System.currentTimeMillis();
        long forceUpdateShownTime= appPreferenceManager.getLong("forceUpdateTime",0);
        long minus=(currentTime-forceUpdateShownTime);

        if(forceUpdateShownTime==0){
            appPreferenceManager.putLong("forceUpdateTime",currentTime);
        }
        else
            if(minus<=86400000)
                toReturn=false;


        return toReturn;
    }

    private void callUpdateApiFromServer() {
        u27du1c3 restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        u285u237.ˏ(ApiClient.ApiInterface.class);
        u26au268 feedbackObservable = ((ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class
                .getClassLoader(), new Class[]{ApiClient.ApiInterface.class},
                new u27du1c3$4(restAdapter, ApiClient.ApiInterface.class))).getSupportedVersionList();
        // subscribe on the background scheduler, observe on the main thread
        u26au237 subscribeScheduler = u410.ˊ();
        u37bu406.ॱ(subscribeScheduler, "scheduler is null");
        u3f2u4c0 subscribeOn = new u3f2u4c0<>(feedbackObservable, subscribeScheduler);
        u26au237 observeScheduler = u27au399.ॱ();
        int bufferSize = u26au268.ˎ();
        u37bu406.ॱ(observeScheduler, "scheduler is null");
        u37bu406.ॱ(bufferSize, "bufferSize");
        new u3b9u3c4<>(subscribeOn, observeScheduler, bufferSize).ˊ(new u26au27f<u27cu4cf<List<AppVersion>>>() {
            @Override
            public void onSubscribe(u27au4c0 d) {

            }

            @Override
            public void onNext(u27cu4cf<List<AppVersion>> appVersionApiResponse) {
                try {
                    // Only when this field equals 200 are the flag and forceUpdateTime updated.
                    // Any other result, or onError, leaves the time unchanged, so the next check
                    // calls the server again.
                    if (appVersionApiResponse.ˏ.ˎ==200){
                        //check force update
                        checkCurrentVersionIsForceUpdate(appVersionApiResponse.ˋ);
                        //saveShownTime
                        appPreferenceManager.putLong("forceUpdateTime", System.currentTimeMillis());
                    }
                }catch (Exception ex){
                    // Exceptions, including a null list in the loop, are printed and dropped, so
                    // the saved time is not refreshed.
                    ex.printStackTrace();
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
