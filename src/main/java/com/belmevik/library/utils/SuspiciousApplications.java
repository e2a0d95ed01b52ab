/*
 * Reports whether any package from a fixed list of package names is present on the device, asking
 * the PackageManager. localBlockedApp walks that list in order and relies on isPackageInstalled
 * for each name, stopping at the first hit. isAppInstalled is a stricter check that also treats a
 * disabled package as absent.
 */
package com.belmevik.library.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

public class SuspiciousApplications
{
    static  public String TAG="SuspiciousApplications";
    /**
     * Names are matched exactly by the PackageManager lookup; list order only decides which hit is
     * logged first.
     */
    private static String[] apps={"app.greyshirts.firewall",
            "biz.bokhorst.xprivacy.installer",
            "com.amphoras.hidemyroot",
            "com.appdroidamy.faketextmessage",
            "com.blogspot.solarflarelabs.faketext",
            "com.faketextmessage.faketextmessage",
            "com.felixheller.sharedprefseditor",
            "com.freeapplication.faketextmessage",
            "com.g4u.useless",
            "com.gmail.heagoo.apkeditor",
            "com.gmail.heagoo.apkeditor.pro",
            "com.gmail.heagoo.appdm",
            "com.gojolo.realimeichanger",
            "com.greatcallie.bbimeigen",
            "com.keramidas.TitaniumBackup",
            "com.keramidas.TitaniumBackupPro",
            "com.liamw.root.androididchanger",
            "com.magic.imeichanger",
            "com.makeinfo.imeichanger",
            "com.neurondigital.FakeTextMessage",
            "com.phoneinfo.changer",
            "com.tinygames.fakemessages",
            "com.vivek.imeichanger",
            "com.VTechnoTM.IMEIChanger",
            "eu.donkeyguard",
            "net.excelltech.android.fakeatextfree"};

    /**
     * Returns true as soon as getPackageInfo succeeds, so a disabled package still counts as
     * installed.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (NameNotFoundException e) {
               Logger.e(TAG,e.getMessage());
            return false;
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }


        // Reached only after an exception other than NameNotFoundException, whose stack trace was
        // printed, so any failure answers false.
        return false;
    }
    public static boolean isAppInstalled(String packageName, PackageManager packageManager) {
        boolean installed=false;
        try {
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            installed = true;
            // The second lookup reads the enabled flag, e.g. a package that is installed but
            // disabled ends with false.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            if (!appInfo.enabled) {
                Log.d(TAG,"application is installed but not enable ");
                installed = false;
            }
        } catch (NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    public static boolean localBlockedApp(PackageManager packageManager)
    {
        Log.e(TAG,"localBlockedApp: ");
        boolean blockedApp=false;
        // A miss sets the flag back to false and only a hit breaks out, so the result is true
        // exactly when some listed package is found; an empty list gives false.
        for(int i=0;i<apps.length;i++)
        {
            if (isPackageInstalled(apps[i], packageManager))
            {
                Log.d(TAG,"application is installed "+apps[i]);
                blockedApp=true;
               break;
            }
            else
            {
                Log.d(TAG,"application is not installed "+apps[i]);
                blockedApp=false;
            }
        }
        return blockedApp;

    }
}
