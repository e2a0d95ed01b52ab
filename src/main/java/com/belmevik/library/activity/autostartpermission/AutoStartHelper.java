/*
 * Lowercases the device brand, matches it against a table of settings screens, and returns the
 * first screen whose activity resolves on this phone. canShowAutoRun and openAutoRunScreen both
 * rely on that lookup. onCreate shows DialogAutoStart with this object as its listener, and the
 * click then saves a preference, opens the screen and shows a toast.
 */
package com.belmevik.library.activity.autostartpermission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belmevik.library.R;
import com.belmevik.library.dialog.DialogAutoStart;
import com.belmevik.library.helper.AppToastView;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

/**
 * Leads the user to the phone maker's auto-start setting, on the brands that keep apps from
 * starting in the background (Xiaomi, Oppo, Vivo, LeTV, Honor/Huawei, Asus), so quiz alarms and
 * notifications still arrive.
 */
public class AutoStartHelper implements AutoStartListener {
    private static final String TAG = AutoStartHelper.class.getSimpleName();

    /**
     * Each row holds a brand substring, a package and an activity class. Rows for the same brand
     * are tried from top to bottom, and the first one that resolves wins, so the order of the two
     * oppo and two vivo rows matters.
     */
    private static final String[][] AUTO_START_SCREENS = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"vivo", "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"asus", "com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"}
    };

    /**
     * Used by onCreate and onAutoStartClick. The public methods that take a Context use their
     * argument instead.
     */
    private final Context context;

    public AutoStartHelper(Context context) {
        this.context = context;
    }

    /**
     * @return true when this phone's brand has an auto-start screen that can be opened
     */
    public boolean canShowAutoRun(Context context) {
        return findAutoStartIntent(context) != null;
    }

    /**
     * Shows the prompt; its Next button leads on to the auto-start screen.
     */
    public void onCreate() {
        // No dialog is shown over a finishing activity. A context that is not an Activity always
        // gets past this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new DialogAutoStart(context, AndroidUtils.getDeviceBrandName(), this).show();
    }

    @Override
    public void onAutoStartClick() {
        // The flag is written before any screen opens, so it is set even when no screen resolves.
        AppPreferenceManager.get(context).putBoolean("showAutoStartPermission", true);
        openAutoRunScreen(context);
        showCustomToast(context);
    }

    public void openAutoRunScreen(Context context) {
        Intent intent = findAutoStartIntent(context);
        // Null when no row matches the brand or none of the matching screens resolves. In that
        // case nothing opens.
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.e(TAG, "auto start screen not opened " + e.getMessage());
        }
    }

    public void showCustomToast(Context context) {
        // The toast is shown only for a live Activity context.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AppToastView(context).showCustomToast(R.layout.toast_sdk_auto_start);
        }
    }

    private Intent findAutoStartIntent(Context context) {
        // The match uses contains, not equals. For example, a brand of "Xiaomi" becomes "xiaomi"
        // and matches the first row.
        String brand = AndroidUtils.getDeviceBrandName().toLowerCase();
        PackageManager packageManager = context.getPackageManager();
        for (String[] screen : AUTO_START_SCREENS) {
            if (!brand.contains(screen[0])) {
                continue;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(screen[1], screen[2]));
            // NEW_TASK lets the screen start even from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when the package or activity is not on this phone, and
            // the loop then tries the next row.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return intent;
            }
        }
        return null;
    }
}
