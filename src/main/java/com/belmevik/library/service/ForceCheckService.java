/*
 * Checks the installed app version against a server list of supported versions. The result sets a
 * flag on the Belmevik singleton and the time is recorded under LAST_SYNC_TIME. onHandleIntent
 * subscribes to the request and returns at once; the response is handled later on the main thread.
 * There, checkForVersion sets the flags and the list is then passed to ForceUpdateHelper.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.helper.ForceUpdateHelper;
import com.belmevik.library.model.AppVersion;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

/**
 * Fetches the supported version list and sets isMaintenance, isUpdateAvailable or isForceUpdate on
 * Belmevik.
 */
public class ForceCheckService extends IntentService {
    private final String TAG = ForceCheckService.class.getSimpleName();
    /**
     * Preference key holding the time of the last version check, written by checkForVersion.
     */
    public static final String LAST_SYNC_TIME = "force_last_sync_time";

    public ForceCheckService() {
        super("ForceCheckService");
    }

    /**
     * The list is scanned in order and the first matching entry decides. A matching version
     * flagged for maintenance sets isMaintenance. A supported version that is not latest sets
     * isUpdateAvailable. The latest version only records the sync time. If nothing matches, the
     * sync time is recorded and isForceUpdate is set. Example: version "X2.0" matches an entry
     * that is supported but not latest, so isUpdateAvailable is set and the loop returns. The
     * maintenance and update-available exits leave the sync time unchanged.
     */
    private void checkForVersion(List<AppVersion> appVersions) {
        String version = null;
        try {
            Logger.e(TAG, appVersions.toString());
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The compared version string is the sdk_app_name_service string resource followed by
            // versionName, so server entries must use the same prefix.
            version = getString(R.string.sdk_app_name_service) + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SharedPrefController controller = SharedPrefController.getSharedPreferencesController(this);
            controller.setLongValue(LAST_SYNC_TIME, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (AppVersion appVersion : appVersions) {

            if (version.equalsIgnoreCase(appVersion.getAppVersion()) && appVersion.getShowMaintenanceCard().equalsIgnoreCase("true")) {
                Belmevik.getInstance().isMaintenance = true;
                return;
            }
            if (version.equalsIgnoreCase(appVersion.getAppVersion()) && appVersion.getIsSupported() && !appVersion.getIsLatest()) {
                Belmevik.getInstance().isUpdateAvailable = true;
                return;
            }
            if (appVersion.getIsLatest() && appVersion.getAppVersion().equalsIgnoreCase(version)) {
                SharedPrefController controller = SharedPrefController.getSharedPreferencesController(this);
                controller.setLongValue(LAST_SYNC_TIME, System.currentTimeMillis());
                return;
            }
        }
        SharedPrefController controller = SharedPrefController.getSharedPreferencesController(this);
        controller.setLongValue(LAST_SYNC_TIME, System.currentTimeMillis());
        Belmevik.getInstance().isForceUpdate = true;
    }

    /**
     * Starts the check service from any context. Any exception thrown while starting is swallowed.
     */
    public static void startForceCheck(Context context) {
        try {
            SharedPrefController controller = SharedPrefController.getSharedPreferencesController(context);
            controller.getLongValue(LAST_SYNC_TIME);
            Intent intent = new Intent(context, ForceCheckService.class);
            context.startService(intent);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // subscribe returns immediately, so this method finishes before the response arrives. The
        // network call runs on the io scheduler and the callbacks on the main thread.
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class)
                .getSupportedVersionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<AppVersion>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<AppVersion>> listResponse) {
                        try {
                            // Only HTTP 200 responses are used. Other codes and network errors are
                            // ignored, so no flag changes.
                            if (listResponse.code() == 200) {
                                checkForVersion(listResponse.body());

                                ForceUpdateHelper forceUpdateHelper = new ForceUpdateHelper(ForceCheckService.this);
                                forceUpdateHelper.checkCurrentVersionIsForceUpdate(listResponse.body());
                            }
                        } catch (Exception ex) {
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
