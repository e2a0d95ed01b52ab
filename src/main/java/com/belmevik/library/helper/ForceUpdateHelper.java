/*
 * Keeps a stored force-update flag in line with the server's list of supported versions. The
 * constructor builds the local version string. checkForceUpdateFromServer calls the API at most
 * once per 24 hours, and a 200 response is matched against that string to set the flag that
 * isForceUpdate reads.
 */
package com.belmevik.library.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.AppVersion;
import com.belmevik.library.utils.AppPreferenceManager;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public class ForceUpdateHelper {
    /**
     * Stays empty if the lookup fails, and then checkCurrentVersionIsForceUpdate does nothing.
     */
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
            // Server entries must match this whole string (resource text plus versionName),
            // ignoring case.
            version = context.getString(R.string.sdk_app_name_service) + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getLocalizedMessage();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void checkCurrentVersionIsForceUpdate(List<AppVersion> appVersionList){
        if(version.length()>0) {
            for (AppVersion appVersion : appVersionList) {
                if (version.equalsIgnoreCase(appVersion.getAppVersion())) {
                    // True only when the entry is neither supported nor latest. If several entries
                    // match, the last decides; with no match, the flag is left unchanged.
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
     * With a stored 0 it stores now and returns true, so the API runs at once. After that it is
     * true only past 86,400,000 ms (24 hours): 23 hours after the stamp gives false, 25 hours
     * gives true.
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
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        Observable<Response<List<AppVersion>>> feedbackObservable = restAdapter.create(ApiClient.ApiInterface.class).getSupportedVersionList();
        // subscribe on the background scheduler, observe on the main thread
        feedbackObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<AppVersion>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<List<AppVersion>> appVersionApiResponse) {
                try {
                    // Only a 200 updates the flag and restamps the time. Other codes, errors and
                    // exceptions keep the old stamp, so the next try waits 24 hours from it.
                    if (appVersionApiResponse.code()==200){
                        //check force update
                        checkCurrentVersionIsForceUpdate(appVersionApiResponse.body());
                        //saveShownTime
                        appPreferenceManager.putLong("forceUpdateTime", System.currentTimeMillis());
                    }
                }catch (Exception ex){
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
