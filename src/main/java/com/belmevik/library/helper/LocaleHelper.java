/*
 * Switches the app's resources to the language held by the Belmevik singleton, falling back to
 * English for four listed languages. onAttach is the entry point, and setLocale picks a path by
 * API level. On Android N and later a new configuration context is created, while older versions
 * change the given context's resources in place. Both paths set the JVM default locale and pass
 * the resulting context to Belmevik.setResContext before returning it.
 */
package com.belmevik.library.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.Logger;

import java.util.Locale;

public class LocaleHelper {
    private static String TAG = LocaleHelper.class.getSimpleName();


    /**
     * Returns the context whose resources should be used; on newer devices this is a different
     * object from the argument, so callers must use the return value.
     */
    public static Context onAttach(Context context) {
        return setLocale(context);
    }


    private static Context setLocale(Context context) {
        // On API 24 or later the result is a new context; below that it is the same context after
        // its resources were updated.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? updateResources(context, Belmevik.getInstance().getBelmevikLanguage()) : updateResourcesLegacy(context, Belmevik.getInstance().getBelmevikLanguage());
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context updateResources(Context context, Belmevik.BelmevikLanguage languageCodeObj) {
        Locale locale;
        // A language whose codeStr equals, ignoring case, that of BANGLA, KANNADA, TAMIL or TELUGU
        // gets Locale("en"); any other language builds its locale straight from codeStr.
        if (!languageCodeObj.codeStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.BANGLA.codeStr) && !languageCodeObj.codeStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.KANNADA.codeStr) && !languageCodeObj.codeStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.TAMIL.codeStr) && !languageCodeObj.codeStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.TELUGU.codeStr)) {
            locale = new Locale(languageCodeObj.codeStr);
            Logger.e(TAG,"resources updating--->"+languageCodeObj.codeStr);
        } else {
            locale = new Locale("en");
            Logger.e(TAG,"resources updating"+"en");
        }
        // The JVM default is process-wide, so date and number formatting elsewhere also follows
        // this locale.
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        // createConfigurationContext leaves the original context untouched and returns a separate
        // context bound to the new configuration.
        Context context1 = context.createConfigurationContext(configuration);

        try {
            // A failure to register the context is only printed; the new context is still
            // returned.
            Belmevik.getInstance().setResContext(context1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context1;
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, Belmevik.BelmevikLanguage languageCodeObj) {
        Locale locale;
        if (!languageCodeObj.codeStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.BANGLA.codeStr) && !languageCodeObj.codeStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.KANNADA.codeStr) && !languageCodeObj.codeStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.TAMIL.codeStr) && !languageCodeObj.codeStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.TELUGU.codeStr)) {
            locale = new Locale(languageCodeObj.codeStr);
            Logger.e(TAG,"resources updating--->"+languageCodeObj.codeStr);
        } else {
            locale = new Locale("en");
            Logger.e(TAG,"resources updating"+"en");
        }

        Locale.setDefault(locale);

        Logger.e(TAG,"resources updating legacy"+languageCodeObj.codeStr);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        // Before the setLocale API, the public locale field is the way to set the language.
        configuration.locale = locale;

        // Layout direction can only be set from API 17, so older devices keep their current
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        // updateConfiguration changes the shared Resources object in place, which is why the
        // original context is returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        try {
            // Unlike the newer path, an exception here is dropped without being logged.
            Belmevik.getInstance().setResContext(context);
        } catch (Exception e) {
        }
        return context;
    }
}
