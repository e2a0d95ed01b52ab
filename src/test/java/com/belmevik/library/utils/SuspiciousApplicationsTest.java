/*
 * Tests how SuspiciousApplications.isAppInstalled reads the package manager. The install helper
 * registers a package in Robolectric's shadow package manager with a chosen enabled flag. The test
 * then checks three cases: an enabled app, a disabled app and a package that was never installed.
 */
package com.belmevik.library.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Campaign filter: an install campaign is hidden once its app is installed and enabled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuspiciousApplicationsTest {

    private PackageManager install(String pkg, boolean enabled) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = enabled;
        // The package is registered on the application's own package manager, the same one
        // returned to the caller, so both calls share one installed list.
        shadowOf(pm).installPackage(info);
        return pm;
    }

    @Test
    public void onlyAnInstalledAndEnabledAppCountsAsInstalled() {
        PackageManager pm = install("com.sponsor.on", true);
        install("com.sponsor.off", false);
        assertTrue(SuspiciousApplications.isAppInstalled("com.sponsor.on", pm));
        assertFalse(SuspiciousApplications.isAppInstalled("com.sponsor.off", pm));
        // A package that was never installed must also give false.
        assertFalse(SuspiciousApplications.isAppInstalled("com.sponsor.absent", pm));
    }
}
