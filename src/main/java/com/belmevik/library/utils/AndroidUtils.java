/*
 * Static helpers for an Android app that turn numbers and dates into display strings, read and
 * write model objects through AppPreferenceManager under fixed keys, query device, display and
 * network state, start activities and background services, and build a per-language navigation
 * drawer list. Most methods stand alone and share no fields. They are coupled through the stored
 * keys: the getters and savers for "Sdk_user", "userWallet", "gameDetails" and "masterData" must
 * use the same strings, and the master-data readers (getVideoTime, getMasterData,
 * megaQuizDateTime) all depend on "masterData" having been written elsewhere. Methods that reach
 * the application through Belmevik.getInstance(), or call AppPreferenceManager.getManager()
 * without a context, need that setup to have run first.
 */
package com.belmevik.library.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.model.NavDrawerItem;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.service.MasterDataService;
import com.belmevik.library.service.UserProfileIntentService;
import com.belmevik.library.service.UserProfileJobService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Deprecation warnings are suppressed because several helpers call deprecated platform APIs such
 * as NetworkInfo, getRunningServices, AsyncTask, Resources.getDrawable(int) and getDefaultDisplay.
 */
@SuppressWarnings("deprecation")
public class AndroidUtils {

    /**
     * 60,000 milliseconds. The product is computed as an int and then widened to long, which is
     * exact at this size.
     */
    public static final long ONE_MINUTE = 1000 * 60;
    /**
     * Tag for the Logger.e calls in saveGameDetails, saveUserWallet and the advertising-id
     * callback.
     */
    private static final String TAG = AndroidUtils.class.getSimpleName();

    public static Boolean newchanges = false;

    public static void initTellalin(Activity activity) {
    }

    public static void startUserWalletService(Context context) {
    }

    /**
     * Rounds to two decimals using the default locale's decimal separator, so 3.14159 gives
     * "3.14", and a device set to a comma-decimal locale gives "3,14".
     */
    public static String formatUserWallet(Double coinBalance) {
        return String.format("%.2f", coinBalance);
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly. Any other drawable is rasterised at its
     * intrinsic size onto a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int drawableHeight = drawable.getIntrinsicHeight(), drawableWidth = drawable.getIntrinsicWidth(), bitmapWidth = drawableWidth, bitmapHeight = drawableHeight;

        // Drawables with no intrinsic size report -1, and Bitmap.createBitmap rejects zero or
        // negative sizes. Each dimension is therefore clamped to at least 1, so a drawable
        // reporting -1 x -1 becomes a 1 x 1 bitmap.
        bitmapWidth = drawableWidth > 0 ? drawableWidth : 1;
        bitmapHeight = drawableHeight > 0 ? drawableHeight : 1;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so the bounds must cover the whole canvas
        // before draw. Without this call the output could stay blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The "#" pattern keeps no fraction digits, adds no grouping, and rounds half-even: 2.5 gives
     * "2", 3.5 gives "4", and 1234.7 gives "1235".
     */
    public static String formatDouble(Double value) {
        DecimalFormat dz = new DecimalFormat("#");
        return dz.format(value);
    }

    public static String formatDoubleData(Double value) {
        // DecimalFormat uses only the last group size in a pattern, so this groups every three
        // digits, not in the 2-2-3 shape the pattern suggests. Up to two fraction digits are kept,
        // half-even, with trailing zeros dropped: 1234567.891 gives "1,234,567.89" in an English
        // locale, and 5.0 gives "5".
        final DecimalFormat format = new DecimalFormat("##,##,###.##");
        return format.format(value);
    }

    /**
     * Strictly greater than zero: "12.5" gives true, while "0", "-3" and "abc" give false. A null
     * string is not caught here, because Double.parseDouble throws NullPointerException for it.
     */
    public static boolean isPositiveAmount(String money) {
        try {
            return Double.parseDouble(money) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String formatBitcoinData(Double value) {
        // Same three-digit grouping as formatDoubleData but with up to nine fraction digits, so
        // small amounts survive: 0.000012345 gives "0.000012345", and 1.5 gives "1.5".
        final DecimalFormat format = new DecimalFormat("##,##,###.#########");
        return format.format(value);
    }

    public static String formatLongData(Long value) {
        // A Long has no fraction, so only the grouping takes effect: 1234567 gives "1,234,567".
        final DecimalFormat format = new DecimalFormat("##,##,###.##");
        return format.format(value);
    }

    /**
     * Reads the object that setUser stores under the same "Sdk_user" key.
     */
    public static User getUser(Context context) {
        return AppPreferenceManager.get(context).getObject("Sdk_user", User.class);
    }

    /**
     * Returns true if the active network is connected or connecting. Otherwise it falls back to
     * the legacy per-type states, where type 0 is mobile and type 1 is Wi-Fi. A null context, no
     * active network, or any exception gives false.
     */
    public static boolean isInternetOn(Context context) {

        if (context != null) {
            try {
                // get Connectivity Manager object to check connection
                ConnectivityManager connec = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
                if (connec != null && connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().getState() != null) {
                    try {
                        if (connec.getActiveNetworkInfo().isConnectedOrConnecting()) {
                            return true;
                        }
                        // Check for network connections
                        if (connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED || connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING || connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING || connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        } else if (connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) {
                            return false;
                        }
                    } catch (NullPointerException e) {
                        return false;
                    }
                }
            } catch (Exception npe) {
                return false;
            }
        }

        return false;
    }

    public static boolean isStringUrl(String token) {
        if (token == null) {
            return false;
        }
        return (token.startsWith("http") || token.startsWith("www"));
    }

    /**
     * Returns the quiz video time difference from the stored master data. If the data, its quiz
     * section or the value is missing, or reading fails, the result is 5.
     */
    public static int getVideoTime(Context context) {

        try {
            MasterDataHolder masterData = AppPreferenceManager.get(context).getObject("masterData", MasterDataHolder.class);

            if (masterData != null && masterData.getQuiz() != null && masterData.getQuiz().getVideoTimeDiff() != null) {
                return masterData.getQuiz().getVideoTimeDiff();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 5;
    }

    /**
     * Reads the object that saveUserWallet stores under "userWallet".
     */
    public static UserWallet getUserWallet(Context context) {
        return AppPreferenceManager.get(context).getObject("userWallet", UserWallet.class);
    }

    /**
     * Returns null when no user is stored under "Sdk_user".
     */
    public static String getUserId(Context context) {
        String id = null;
        User user = AppPreferenceManager.get(context).getObject("Sdk_user", User.class);
        if (user != null) {
            id = user.getId();
        }
        return id;
    }

    public static boolean isEmailValid(String email) {
        String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Because EditText extends TextView, the EditText test must come first. The TextView branch
     * then covers every other TextView subclass. The result is null when the id is not found or
     * the view is not text-bearing.
     */
    public static String getText(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            return editText.getText().toString();
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            return textView.getText().toString();
        }
        return null;
    }

    /**
     * Same lookup as getText, but searched under a given root view (for example a fragment's
     * layout) instead of an activity.
     */
    public static String getFragmentText(View view, int id) {
        View editText = view.findViewById(id);
        if (editText instanceof EditText) {
            EditText editTex = (EditText) editText;
            return editTex.getText().toString();
        }
        if (editText instanceof TextView) {
            TextView textView = (TextView) editText;
            return textView.getText().toString();
        }
        return null;
    }

    /**
     * A null text leaves the view unchanged. Views that are not TextView subclasses are ignored
     * silently.
     */
    public static void setText(Activity activity, int id, String text) {
        if (text == null) {
            return;
        }
        View view = activity.findViewById(id);
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setText(text);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(text);
        } else if (view instanceof Button) {
            Button button = (Button) view;
            button.setText(text);
        }
    }

    /**
     * Same as setText, but searched under a given root view. A null text or a non-text view leaves
     * everything unchanged.
     */
    public static void setFragmentText(View view, int id, String text) {
        if (text == null) {
            return;
        }
        View viewFragment = view.findViewById(id);
        if (viewFragment instanceof EditText) {
            EditText editText = (EditText) viewFragment;
            editText.setText(text);
        } else if (viewFragment instanceof TextView) {
            TextView textView = (TextView) viewFragment;
            textView.setText(text);
        }
    }

    /**
     * Any view attached to the window can supply the token. A detached view has no window token,
     * so the keyboard is not affected.
     */
    public static void hideKeyboard(View editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Compares the fully qualified class name with each running service. Since Android 8.0,
     * getRunningServices reports only the caller's own services, so this can detect only services
     * of this app.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service already", "running");
                return true;
            }
        }
        Log.i("Service not", "running");
        return false;
    }

    /**
     * Spins the view about its vertical axis from 0 to 360 degrees, restarting each cycle. With
     * the repeat count set to 4, it plays five turns of durationMillis each.
     */
    public static void rotateView(View myImage, int RepeatCount, long durationMillis) {
        ObjectAnimator rotator = ObjectAnimator.ofFloat(myImage, "rotationY", 0.0f, 360.0f);
        rotator.setRepeatMode(ObjectAnimator.RESTART);
        rotator.setRepeatCount(4);
        rotator.setDuration(durationMillis);
        rotator.start();
    }

    /**
     * A positive RepeatCount adds that many extra turns. Zero or a negative value, including
     * ObjectAnimator.INFINITE (-1), leaves the default and plays a single turn.
     */
    public static void rotateImage(ImageView myImage, int RepeatCount, long durationMillis) {
        ObjectAnimator rotator = ObjectAnimator.ofFloat(myImage, "rotationY", 0.0f, 360.0f);
        if (RepeatCount > 0) {
            rotator.setRepeatCount(RepeatCount);
        }
        rotator.setDuration(durationMillis);
        rotator.start();
    }

    /**
     * Any failure to start, such as an activity missing from the manifest or a non-activity
     * context without FLAG_ACTIVITY_NEW_TASK, is swallowed. The caller gets no signal that nothing
     * opened.
     */
    public static void startActivity(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent(context, cls);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * The argument order is value then key. The bundle stores click_action under key, so the
     * target reads it with getStringExtra(key). Failures are swallowed, as in startActivity.
     */
    public static void startActivityBundle(Context context, Class<?> cls, String click_action, String key) {
        try {
            Intent intent = new Intent(context, cls);
            Bundle bundle = new Bundle();
            bundle.putString(key, click_action);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startActivityFlag(Context context, Class<?> cls, int flag) {
        try {
            Intent intent = new Intent(context, cls);
            // setFlags replaces every flag on the intent instead of adding to it. Start failures
            // are swallowed.
            intent.setFlags(flag);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startActivityNew(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent(context, cls);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so the target becomes
            // its only activity and Back does not return to earlier screens. NEW_TASK also lets a
            // non-activity context start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Overwrites the stored user that getUser and getUserId read.
     */
    public static void setUser(Context context, User user) {
        AppPreferenceManager.get(context).putObject("Sdk_user", user);
    }

    /**
     * A null argument only logs an error and leaves any previously stored game details in place.
     */
    public static void saveGameDetails(GameDetailData gameDetails, Context context) {
        if (gameDetails != null) {
            AppPreferenceManager.get(context).putObject("gameDetails", gameDetails);
        } else {
            Logger.e(TAG, "unable to save game details");
        }
    }

    public static GameDetailData getGameDetails(Context context) {
        return AppPreferenceManager.get(context).getObject("gameDetails", GameDetailData.class);
    }

    /**
     * Compares the manufacturer and brand strings from Build against two fixed names, ignoring
     * case. Either match gives true.
     */
    public static boolean isHUAWEI() {
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("Honor");
    }

    /**
     * Converts physical pixels to density-independent pixels and rounds: 1080 px at density 3.0
     * gives 360.
     */
    public static int getScreenWidthInDPs(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float dpWidth  = displayMetrics.widthPixels / displayMetrics.density;
        return Math.round(dpWidth);
    }

    /**
     * Same conversion for height: 2220 px at density 2.75 is 807.27, which rounds to 807.
     */
    public static int getScreenHeightInDPs(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float dpHeight  = displayMetrics.heightPixels / displayMetrics.density;
        return Math.round(dpHeight);
    }

    /**
     * Like isMyServiceRunning, but matches a fixed fully qualified class name held in a local
     * string that shadows the class TAG field.
     */
    public static boolean checkServiceRunning(Context context) {
        String TAG = "com.belmevik.library.brainGames.gameHelper.GameDownloader";
        boolean isMyServiceRunning = false;
        //check service is running
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TAG.equals(service.service.getClassName())) {
                isMyServiceRunning = true;
                return isMyServiceRunning;
            }
        }
        return isMyServiceRunning;
    }

    /**
     * Read-increment-write of the launch counter in SharedPrefController. It needs the library
     * singleton's application to be set, and each call adds exactly one, so it should run once per
     * launch.
     */
    public static void loadCountLaunchFromSharedPref() {
        SharedPrefController mSharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        int userCount = mSharedPrefController.getInt(AppConstant.UserCountLaunch);
        userCount++;

        mSharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        mSharedPrefController.setInt(AppConstant.UserCountLaunch, userCount);
    }

    /**
     * Returns the counter maintained by loadCountLaunchFromSharedPref.
     */
    public static int getUserLaunchCount() {
        SharedPrefController mSharedPrefController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        int userCount = mSharedPrefController.getInt(AppConstant.UserCountLaunch);
        return userCount;
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, with 0 when the theme does not
     * define it.
     */
    public static int getToolbarHeight(Context context) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        // Returns the TypedArray to its pool. It must happen after getDimension, because the array
        // must not be read once recycled.
        styledAttributes.recycle();
        return toolbarHeight;
    }

    /**
     * A null wallet only logs an error, and the stored wallet is left unchanged.
     */
    public static void saveUserWallet(UserWallet mUserWallet, Context context) {
        if (mUserWallet != null) {
            // The clamp runs before putObject, so a negative balance becomes 0 both in the object
            // passed in and in storage.
            if (mUserWallet.getCoinBalance() < 0L) {
                mUserWallet.setCoinBalance(0L);
            }
            AppPreferenceManager.get(context).putObject("userWallet", mUserWallet);
        } else {
            Logger.e(TAG, "unable to save user wallet");
        }
    }

    /**
     * Queries the installer of a fixed package name rather than context.getPackageName(). If that
     * package is not installed, the platform throws, and the result is null.
     */
    public static String getInstallerPackageName(Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName("belmevik.live.game.show");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads "masterData" through the global manager, so the context argument plays no part. Every
     * failure, and a missing value, gives null.
     */
    public static MasterDataHolder getMasterData(Context context) {
        MasterDataHolder masterData;
        try {
            masterData = AppPreferenceManager.getManager().getObject("masterData", MasterDataHolder.class);

            if (masterData != null) {
                return masterData;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static long getMobileTimeInMillis() {
        // stored server time offset is subtracted from the device clock
        long timeOfServer = AppPreferenceManager.getManager().getLong("timeOfServer", 0L);
        // With the default offset of 0 this is the raw device clock. With a stored 2,000 and a
        // device clock of 1,000,000, the result is 998,000.
        return System.currentTimeMillis() - timeOfServer;
    }

    /**
     * Returns at once a one-element array whose slot holds "" until the background lookup ends.
     * onPostExecute then replaces it on the main thread with the id, or null. Callers must read
     * the slot later, not right after the call. execute must be invoked on the main thread.
     */
    public static String[] googleAdId(final Context context) {
        // An array is used because the anonymous AsyncTask can capture only effectively final
        // locals, and an array slot can still be written.
        final String[] googleID = {""};
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String advertId = null;
                AdvertisingIdClient.Info adInfo;
                try {
                    // getAdvertisingIdInfo blocks and must not run on the main thread, which is
                    // why it is called in doInBackground. Any failure, such as missing Play
                    // services, leaves adInfo null.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    adInfo = null;
                }
                if (adInfo != null) {
                    try {
                        advertId = adInfo.getId();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                return advertId;
            }

            @Override
            protected void onPostExecute(String advertId) {
                googleID[0] = advertId;
                if (advertId != null) {
                    Logger.e(TAG, "advert id " + advertId);
                }
                // Runs even when advertId is null, so a failed lookup overwrites any previously
                // saved "googleAdId".
                AppPreferenceManager.getManager().putString("googleAdId", advertId);
            }
        }.execute();
        return googleID;
    }

    /**
     * Returns null if the secure-settings read throws.
     */
    public static String getAndroidId(Context context) {
        String androidID = null;
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidID;
    }

    /**
     * Returns the manifest versionName, or "" if the package lookup fails. versionName itself can
     * be null when the manifest does not set it.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Starts MasterDataService with the application context from the library singleton, which must
     * already be initialised.
     */
    public static void startMasterData() {
        Context application = Belmevik.getInstance().application;
        application.startService(new Intent(application, MasterDataService.class));
    }

    /**
     * From Android 8.0 the platform restricts starting background services, so those versions
     * enqueue work on the job service. Older versions start the intent service. Both are passed
     * true.
     */
    public static void startUpdateUserProfile() {
        Application application = Belmevik.getInstance().application;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UserProfileJobService.enqueueWork(application, true);
        } else {
            UserProfileIntentService.startService(true);
        }
    }

    /**
     * The argument is lowercased and looked up as a drawable resource name in the app's package,
     * so "Quiz_Icon" resolves to quiz_icon. Any name with no matching resource returns the default
     * exam_prep_default drawable. A null argument throws.
     */
    public static Drawable getDrawable(String imageUrl, Context context) {
        Drawable drawable = null;
        imageUrl = imageUrl.toLowerCase();
        int imageId = context.getResources().getIdentifier(imageUrl, "drawable", context.getPackageName());
        if (imageId == 0) {
            drawable = context.getResources().getDrawable(R.drawable.exam_prep_default);
        } else {
            drawable = context.getResources().getDrawable(imageId);
        }
        return drawable;
    }

    /**
     * The original string is kept, leading zero included, with the suffix appended. 11 to 13
     * always take "th"; other values follow their last digit: "01" gives "01st", "22" gives
     * "22nd", "23" gives "23rd" and "13" gives "13th". Non-numeric input throws
     * NumberFormatException.
     */
    static String getDayOfMonthSuffix(final String n) {
        final int num = Integer.parseInt(n);
        if (num >= 11 && num <= 13) {
            return n + "th";
        }
        switch (num % 10) {
            case 1:
                return n + "st";
            case 2:
                return n + "nd";
            case 3:
                return n + "rd";
            default:
                return n + "th";
        }
    }

    /**
     * Joins the suffixed day with " MMM" in US English, so the third of March becomes "03rd Mar".
     * A null date gives "".
     */
    public static String getDayStr(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.US);
        String dt = sdf.format(date);
        String suffix = getDayOfMonthSuffix(dt);
        SimpleDateFormat formatter = new SimpleDateFormat(" MMM", Locale.US);
        return suffix + (formatter.format(date));
    }

    /**
     * Adds the time to the getDayStr output: a date on the 21st of June at 16:30 gives "21st Jun
     * 04:30:PM", with a colon before the marker.
     */
    public static String getTimeStr(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.US);
        String dt = sdf.format(date);
        String suffix = getDayOfMonthSuffix(dt);
        SimpleDateFormat formatter = new SimpleDateFormat(" MMM hh:mm:a", Locale.US);
        return suffix + (formatter.format(date));
    }

    /**
     * Returns only the 12-hour time with a space before the marker, so 16:30 gives "04:30 PM". A
     * null date gives "".
     */
    public static String getBrainTimeStr(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.US);
        String dt = sdf.format(date);
        String suffix = getDayOfMonthSuffix(dt);
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.US);
        return formatter.format(date);
    }

    /**
     * Time first, then day and month: 16:30 on the 21st of June gives "04:30 PM, 21 Jun". No
     * ordinal suffix appears in the output.
     */
    public static String getBrainTimeDateStr(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.US);
        String dt = sdf.format(date);
        String suffix = getDayOfMonthSuffix(dt);
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a, dd MMM", Locale.US);
        return formatter.format(date);
    }

    /**
     * Gives "21 Jun" when dateFormatOnly is true and "21 Jun,04:30:PM" otherwise. A null date
     * gives "". Every converted value is also printed to standard output.
     */
    public static String getTime(Date date, boolean dateFormatOnly) {
        String strDate = "";
        if (date != null) {
            String myFormat = "";
            if (dateFormatOnly) {
                myFormat = "dd MMM";
            } else {
                myFormat = "dd MMM,hh:mm:a";
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
            strDate = dateFormat.format(date);
            System.out.println("converted Date to String: " + strDate);
        }
        return strDate;
    }

    /**
     * Formats the mega quiz date from stored master data with getTime(Date, boolean). If the data,
     * its quiz section or the date is missing, the result is "".
     */
    public static String megaQuizDateTime(Context mContext, boolean dateFormatOnly) {
        String megaQuizDate = "";
        MasterDataHolder mMasterDataHolder = AndroidUtils.getMasterData(mContext);
        if (mMasterDataHolder != null && mMasterDataHolder.getQuiz() != null && mMasterDataHolder.getQuiz().getMegaQuizDate() != null) {
            Date date = mMasterDataHolder.getQuiz().getMegaQuizDate();
            if (date == null) {
                return megaQuizDate;
            } else {
                megaQuizDate = getTime(date, dateFormatOnly);
            }
        }
        return megaQuizDate;
    }

    /**
     * 12-hour time with colon-separated marker, so 16:30 gives "04:30:PM". A null date gives "".
     */
    public static String getTime(Date date) {
        String strDate = "";
        if (date == null) {
            return strDate;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:a", Locale.US);
            strDate = dateFormat.format(date);
        }
        return strDate;
    }

    /**
     * Build.MODEL is a static field set by the platform. The catch falls back to "".
     */
    public static String getDeviceModelName() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same pattern as getDeviceModelName, for Build.BRAND.
     */
    public static String getDeviceBrandName() {
        try {
            return Build.BRAND;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Multiplies by the display density without rounding, so 16 dp at density 2.75 gives 44.0 px.
     */
    public static float getPxfromDP(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Four case-insensitive names map to .ttf files under the assets fonts folder. Any other name
     * gives null. A new Typeface is loaded from assets on each call, and a missing asset file
     * makes createFromAsset throw.
     */
    public static Typeface setTypeFace(Context context, String fontName) {
        if (fontName.equalsIgnoreCase("roboto.light")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/roboto.light.ttf");
        } else if (fontName.equalsIgnoreCase("roboto.bold")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/roboto.bold.ttf");
        } else if (fontName.equalsIgnoreCase("roboto.medium")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
        } else if (fontName.equalsIgnoreCase("roboto.regular")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/roboto.regular.ttf");
        }
        return null;
    }

    /**
     * A non-zero messageId is shown as a string resource and takes precedence over message.
     * Otherwise the raw message is shown. A null context shows nothing. Toasts must be created on
     * a thread with a Looper, normally the main thread.
     */
    public static void showToastMessages(Context context, int messageId, String message) {
        if (context != null) {
            if (messageId != 0) {
                Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Extracts path + zipname into path, joining the strings directly, so path needs a trailing
     * separator. Returns false on the first IOException and true once every entry has been
     * written.
     */
    private boolean unpackZip(String path, String zipname) {
        FileInputStream is;
        ZipInputStream zis;
        try {
            String filename;
            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            // getNextEntry returns null after the last entry, which ends the loop.
            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = new File(path + filename);
                    fmd.mkdirs();
                    continue;
                }

                // The file is created at path + entry name. A file entry whose parent folder was
                // not created by an earlier directory entry makes this throw, and the method
                // returns false.
                FileOutputStream fout = new FileOutputStream(path + filename);

                // read returns -1 at the end of the current entry, not the archive. Each file is
                // copied in chunks of up to 1024 bytes.
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;

    }

    /**
     * Each item pairs a numeric id with an icon and a label. Within this method a given id always
     * comes with the same icon, so callers can rely on the id rather than list position. The en
     * and hi lists have 15 items, including 180, 190 and 200. The ta, kn, te and bn lists have 14
     * items, with 110 and 120 in place of those three. Any other code gives an empty list, and a
     * null code throws.
     */
    public static ArrayList<NavDrawerItem> getNavDrawerItems(String appLanguage, Context context) {
        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<>();

        if (appLanguage.equals("en")) {
            navDrawerItems.add(new NavDrawerItem(150, R.drawable.sdk_alarm_menuu, "Manage Alarm"));
            navDrawerItems.add(new NavDrawerItem(10, R.drawable.sdk_showtiming, "Show Timings & Prizes"));
            navDrawerItems.add(new NavDrawerItem(90, R.drawable.sdk_ic_coins_menu, "Get Free Coins"));
            navDrawerItems.add(new NavDrawerItem(100, R.drawable.sdk_rulesmenu, "Live Quiz Rules"));
            navDrawerItems.add(new NavDrawerItem(30, R.drawable.sdk_contest, "Contest-Win extra"));
            navDrawerItems.add(new NavDrawerItem(40, R.drawable.sdk_ic_share, "Share App"));
            navDrawerItems.add(new NavDrawerItem(180, R.drawable.security_measures, "Security measures"));
            navDrawerItems.add(new NavDrawerItem(50, R.drawable.sdk_languagemenu, "Language"));
            navDrawerItems.add(new NavDrawerItem(60, R.drawable.sdk_fbk, "Feedback"));
            navDrawerItems.add(new NavDrawerItem(190, R.drawable.legal, "Terms & Conditions"));
            navDrawerItems.add(new NavDrawerItem(200, R.drawable.privacypolicy, "Privacy Policy"));
            navDrawerItems.add(new NavDrawerItem(70, R.drawable.sdk_twittermenu, "Twitter"));
            navDrawerItems.add(new NavDrawerItem(80, R.drawable.sdk_fb, "Facebook"));
            navDrawerItems.add(new NavDrawerItem(130, R.drawable.sdk_instagram, "Instagram"));
            navDrawerItems.add(new NavDrawerItem(140, R.drawable.sdk_youtube, "YouTube"));

        } else if (appLanguage.equals("ta")) {
            // From here the labels are literal Unicode escapes for this language. Only the last
            // four entries in every branch keep the same untranslated labels.
            navDrawerItems.add(new NavDrawerItem(150, R.drawable.sdk_alarm_menuu, "\u0bae\u0bc7\u0ba9\u0bc7\u0b9c\u0bcd \u0b85\u0bb2\u0bbe\u0bb0\u0bae\u0bcd "));
            navDrawerItems.add(new NavDrawerItem(10, R.drawable.sdk_showtiming, "\u0baa\u0bcb\u0b9f\u0bcd\u0b9f\u0bbf \u0ba8\u0bc7\u0bb0\u0bae\u0bcd & \u0baa\u0bb0\u0bbf\u0b9a\u0bc1\u0b95\u0bb3\u0bcd"));
            navDrawerItems.add(new NavDrawerItem(90, R.drawable.sdk_ic_coins_menu, "\u0b87\u0bb2\u0bb5\u0b9a \u0b95\u0bbe\u0baf\u0bbf\u0ba9\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0bc6\u0bb1\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd"));
            navDrawerItems.add(new NavDrawerItem(100, R.drawable.sdk_rulesmenu, "\u0bb2\u0bc8\u0bb5\u0bcd \u0b95\u0bcd\u0bb5\u0bbf\u0bb8\u0bcd \u0bb5\u0bbf\u0ba4\u0bbf\u0b95\u0bb3\u0bcd"));
            navDrawerItems.add(new NavDrawerItem(110, R.drawable.sdk_cricket_prediction_menu, "\u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd \u0b95\u0ba3\u0bbf\u0baa\u0bcd\u0baa\u0bc1 \u0bb5\u0bbf\u0ba4\u0bbf\u0b95\u0bb3\u0bcd"));
            navDrawerItems.add(new NavDrawerItem(120, R.drawable.sdk_point_system_menu, "\u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd \u0b95\u0ba3\u0bbf\u0baa\u0bcd\u0baa\u0bc1 \u0baa\u0bc1\u0bb3\u0bcd\u0bb3\u0bbf \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd"));
            navDrawerItems.add(new NavDrawerItem(30, R.drawable.sdk_contest, "\u0baa\u0bc7\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf - \u0b95\u0bc2\u0b9f\u0bc1\u0ba4\u0bb2\u0bcd \u0bb5\u0bc6\u0bb1\u0bcd\u0bb1\u0bbf"));
            navDrawerItems.add(new NavDrawerItem(40, R.drawable.sdk_ic_share, "\u0b85\u0bb4\u0bc8\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd & \u0b9a\u0bae\u0bcd\u0baa\u0bbe\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd"));
            navDrawerItems.add(new NavDrawerItem(50, R.drawable.sdk_languagemenu, "\u0bae\u0bc6\u0bbe\u0bb4\u0bbf"));
            navDrawerItems.add(new NavDrawerItem(60, R.drawable.sdk_fbk, "\u0baa\u0bbf\u0ba9\u0bcd\u0ba9\u0bc2\u0b9f\u0bcd\u0b9f\u0bae\u0bcd"));
            navDrawerItems.add(new NavDrawerItem(70, R.drawable.sdk_twittermenu, "Twitter"));
            navDrawerItems.add(new NavDrawerItem(80, R.drawable.sdk_fb, "Facebook"));
            navDrawerItems.add(new NavDrawerItem(130, R.drawable.sdk_instagram, "Instagram"));
            navDrawerItems.add(new NavDrawerItem(140, R.drawable.sdk_youtube, "YouTube"));

        } else if (appLanguage.equals("kn")) {
            navDrawerItems.add(new NavDrawerItem(150, R.drawable.sdk_alarm_menuu, "\u0c85\u0cb2\u0cbe\u0cb0\u0c82 \u0ca4\u0cbf\u0ca6\u0ccd\u0ca6\u0cc1\u0caa\u0ca1\u0cbf"));
            navDrawerItems.add(new NavDrawerItem(10, R.drawable.sdk_showtiming, "\u0cb8\u0cae\u0caf \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cac\u0cb9\u0cc1\u0cae\u0cbe\u0ca8\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0ca4\u0ccb\u0cb0\u0cbf\u0cb8\u0cc1"));
            navDrawerItems.add(new NavDrawerItem(90, R.drawable.sdk_ic_coins_menu, "\u0c89\u0c9a\u0cbf\u0ca4 \u0ca8\u0cbe\u0ca3\u0ccd\u0caf\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0caa\u0ca1\u0cc6\u0caf\u0cbf\u0cb0\u0cbf"));
            navDrawerItems.add(new NavDrawerItem(100, R.drawable.sdk_rulesmenu, "\u0cb2\u0cc8\u0cb5\u0ccd \u0cb0\u0cb8\u0caa\u0ccd\u0cb0\u0cb6\u0ccd\u0ca8\u0cc6 \u0ca8\u0cbf\u0caf\u0cae\u0c97\u0cb3\u0cc1"));
            navDrawerItems.add(new NavDrawerItem(110, R.drawable.sdk_cricket_prediction_menu, "\u0c95\u0ccd\u0cb0\u0cbf\u0c95\u0cc6\u0c9f\u0ccd \u0caa\u0ccd\u0cb0\u0cbf\u0ca1\u0cbf\u0c95\u0ccd\u0cb7\u0ca8\u0ccd \u0ca8\u0cbf\u0caf\u0cae\u0c97\u0cb3\u0cc1"));
            navDrawerItems.add(new NavDrawerItem(120, R.drawable.sdk_point_system_menu, "\u0c95\u0ccd\u0cb0\u0cbf\u0c95\u0cc6\u0c9f\u0ccd \u0caa\u0ccd\u0cb0\u0cbf\u0ca1\u0cbf\u0c95\u0ccd\u0cb7\u0ca8\u0ccd \u0caa\u0cbe\u0caf\u0cbf\u0c82\u0c9f\u0ccd \u0caa\u0ca6\u0ccd\u0ca7\u0ca4\u0cbf"));
            navDrawerItems.add(new NavDrawerItem(30, R.drawable.sdk_contest, "\u0cad\u0cbe\u0c97\u0cb5\u0cb9\u0cbf\u0cb8\u0cbf-\u0c97\u0cc6\u0cb2\u0ccd\u0cb2\u0cbf\u0cb0\u0cbf \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1\u0cb5\u0cb0\u0cbf"));
            navDrawerItems.add(new NavDrawerItem(40, R.drawable.sdk_ic_share, "\u0c86\u0cae\u0c82\u0ca4\u0ccd\u0cb0\u0cbf\u0cb8\u0cbf & \u0cb8\u0c82\u0caa\u0cbe\u0ca6\u0cbf\u0cb8\u0cbf"));
            navDrawerItems.add(new NavDrawerItem(50, R.drawable.sdk_languagemenu, "\u0cad\u0cbe\u0cb7\u0cc6"));
            navDrawerItems.add(new NavDrawerItem(60, R.drawable.sdk_fbk, "\u0caa\u0ccd\u0cb0\u0ca4\u0cbf\u0c95\u0ccd\u0cb0\u0cbf\u0caf\u0cc6"));
            navDrawerItems.add(new NavDrawerItem(70, R.drawable.sdk_twittermenu, "Twitter"));
            navDrawerItems.add(new NavDrawerItem(80, R.drawable.sdk_fb, "Facebook"));
            navDrawerItems.add(new NavDrawerItem(130, R.drawable.sdk_instagram, "Instagram"));
            navDrawerItems.add(new NavDrawerItem(140, R.drawable.sdk_youtube, "YouTube"));

        } else if (appLanguage.equals("hi")) {
            navDrawerItems.add(new NavDrawerItem(150, R.drawable.sdk_alarm_menuu, "\u0905\u0932\u093e\u0930\u094d\u092e \u092e\u0948\u0928\u0947\u091c \u0915\u0930\u0947\u0902"));
            navDrawerItems.add(new NavDrawerItem(10, R.drawable.sdk_showtiming, "\u0936\u094b \u091f\u093e\u0907\u092e\u093f\u0902\u0917\u094d\u0938 \u0914\u0930 \u092a\u094d\u0930\u093e\u0907\u095b\u0947\u0938"));
            navDrawerItems.add(new NavDrawerItem(90, R.drawable.sdk_ic_coins_menu, "\u092a\u093e\u090f\u0902 \u092b\u094d\u0930\u0940 \u0915\u0949\u0907\u0928"));
            navDrawerItems.add(new NavDrawerItem(100, R.drawable.sdk_rulesmenu, "\u0932\u093e\u0907\u0935 \u0915\u094d\u0935\u093f\u095b \u0930\u0942\u0932\u094d\u0938"));
            navDrawerItems.add(new NavDrawerItem(30, R.drawable.sdk_contest, "\u0915\u093e\u0902\u091f\u0947\u0938\u094d\u091f-\u0905\u0927\u093f\u0915 \u091c\u0940\u0924\u0947\u0902"));
            navDrawerItems.add(new NavDrawerItem(40, R.drawable.sdk_ic_share, "\u0910\u092a \u0936\u0947\u092f\u0930 \u0915\u0930\u0947\u0902"));
            navDrawerItems.add(new NavDrawerItem(180, R.drawable.security_measures, "\u0938\u0941\u0930\u0915\u094d\u0937\u093e \u0909\u092a\u093e\u092f"));
            navDrawerItems.add(new NavDrawerItem(50, R.drawable.sdk_languagemenu, "\u092d\u093e\u0937\u093e"));
            navDrawerItems.add(new NavDrawerItem(60, R.drawable.sdk_fbk, "\u092b\u0940\u0921\u092c\u0948\u0915"));
            navDrawerItems.add(new NavDrawerItem(190, R.drawable.legal, "\u0928\u093f\u092f\u092e \u090f\u0935\u0902 \u0936\u0930\u094d\u0924\u0947\u0902"));
            navDrawerItems.add(new NavDrawerItem(200, R.drawable.privacypolicy, "\u0917\u094b\u092a\u0928\u0940\u092f\u0924\u093e \u0928\u0940\u0924\u093f"));
            navDrawerItems.add(new NavDrawerItem(70, R.drawable.sdk_twittermenu, "Twitter"));
            navDrawerItems.add(new NavDrawerItem(80, R.drawable.sdk_fb, "Facebook"));
            navDrawerItems.add(new NavDrawerItem(130, R.drawable.sdk_instagram, "Instagram"));
            navDrawerItems.add(new NavDrawerItem(140, R.drawable.sdk_youtube, "YouTube"));

        } else if (appLanguage.equals("te")) {

            navDrawerItems.add(new NavDrawerItem(150, R.drawable.sdk_alarm_menuu, "\u0c2e\u0c47\u0c28\u0c47\u0c1c\u0c4d \u0c05\u0c32\u0c3e\u0c30\u0c02"));
            navDrawerItems.add(new NavDrawerItem(10, R.drawable.sdk_showtiming, "\u0c37\u0c4b \u0c1f\u0c48\u0c2e\u0c3f\u0c02\u0c17\u0c4d\u0c38\u0c4d & \u0c2c\u0c39\u0c41\u0c2e\u0c24\u0c41\u0c32\u0c41"));
            navDrawerItems.add(new NavDrawerItem(90, R.drawable.sdk_ic_coins_menu, "\u0c17\u0c46\u0c1f\u0c4d \u0c2b\u0c4d\u0c30\u0c40 \u0c15\u0c3e\u0c2f\u0c3f\u0c28\u0c4d\u0c38\u0c4d"));
            navDrawerItems.add(new NavDrawerItem(100, R.drawable.sdk_rulesmenu, "\u0c32\u0c48\u0c35\u0c4d \u0c15\u0c4d\u0c35\u0c3f\u0c1c\u0c4d \u0c30\u0c42\u0c32\u0c4d\u0c38\u0c4d"));
            navDrawerItems.add(new NavDrawerItem(110, R.drawable.sdk_cricket_prediction_menu, "\u0c15\u0c4d\u0c30\u0c3f\u0c15\u0c46\u0c1f\u0c4d \u0c2a\u0c4d\u0c30\u0c3f\u0c21\u0c3f\u0c15\u0c4d\u0c37\u0c28\u0c4d \u0c30\u0c42\u0c32\u0c4d\u0c38\u0c4d"));
            navDrawerItems.add(new NavDrawerItem(120, R.drawable.sdk_point_system_menu, " \u0c15\u0c4d\u0c30\u0c3f\u0c15\u0c46\u0c1f\u0c4d \u0c2a\u0c4d\u0c30\u0c3f\u0c21\u0c3f\u0c15\u0c4d\u0c37\u0c28\u0c4d \u0c2a\u0c3e\u0c2f\u0c3f\u0c02\u0c1f\u0c4d \u0c38\u0c3f\u0c38\u0c4d\u0c1f\u0c02"));
            navDrawerItems.add(new NavDrawerItem(30, R.drawable.sdk_contest, "\u0c2a\u0c4b\u0c1f\u0c40-\u0c05\u0c26\u0c28\u0c02\u0c17\u0c3e \u0c17\u0c46\u0c32\u0c35\u0c02\u0c21\u0c3f"));
            navDrawerItems.add(new NavDrawerItem(40, R.drawable.sdk_ic_share, "\u0c06\u0c39\u0c4d\u0c35\u0c3e\u0c28\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f & \u0c38\u0c02\u0c2a\u0c3e\u0c26\u0c3f\u0c02\u0c1a\u0c41"));
            navDrawerItems.add(new NavDrawerItem(50, R.drawable.sdk_languagemenu, "\u0c2d\u0c3e\u0c37"));
            navDrawerItems.add(new NavDrawerItem(60, R.drawable.sdk_fbk, "\u0c05\u0c2d\u0c3f\u0c2a\u0c4d\u0c30\u0c3e\u0c2f\u0c02"));
            navDrawerItems.add(new NavDrawerItem(70, R.drawable.sdk_twittermenu, "Twitter"));
            navDrawerItems.add(new NavDrawerItem(80, R.drawable.sdk_fb, "Facebook"));
            navDrawerItems.add(new NavDrawerItem(130, R.drawable.sdk_instagram, "Instagram"));
            navDrawerItems.add(new NavDrawerItem(140, R.drawable.sdk_youtube, "YouTube"));

        } else if (appLanguage.equals("bn")) {

            navDrawerItems.add(new NavDrawerItem(150, R.drawable.sdk_alarm_menuu, "\u0985\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09cd\u09ae \u09aa\u09b0\u09bf\u099a\u09be\u09b2\u09a8\u09be "));
            navDrawerItems.add(new NavDrawerItem(10, R.drawable.sdk_showtiming, "\u0996\u09c7\u09b2\u09be\u09b0 \u09b8\u09ae\u09df\u09b8\u09c2\u099a\u09bf \u098f\u09ac\u0982 \u09aa\u09cd\u09b0\u09be\u0987\u099c"));
            navDrawerItems.add(new NavDrawerItem(90, R.drawable.sdk_ic_coins_menu, "\u09ac\u09bf\u09a8\u09be\u09ae\u09c2\u09b2\u09cd\u09af\u09c7 \u0995\u09af\u09bc\u09c7\u09a8 \u09aa\u09be\u09a8"));
            navDrawerItems.add(new NavDrawerItem(100, R.drawable.sdk_rulesmenu, "\u09b2\u09be\u0987\u09ad \u0995\u09cd\u09af\u09c1\u0987\u099c\u09c7\u09b0 \u09a8\u09bf\u09df\u09ae\u09be\u09ac\u09b2\u09c0"));
            navDrawerItems.add(new NavDrawerItem(110, R.drawable.sdk_cricket_prediction_menu, "\u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f \u09aa\u09cd\u09b0\u09c7\u09a1\u09bf\u0995\u09b6\u09a8\u09c7\u09b0 \u09a8\u09bf\u09df\u09ae\u09be\u09ac\u09b2\u09c0"));
            navDrawerItems.add(new NavDrawerItem(120, R.drawable.sdk_point_system_menu, "\u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f \u09aa\u09cd\u09b0\u09c7\u09a1\u09bf\u0995\u09b6\u09a8 \u09aa\u09df\u09c7\u09a8\u09cd\u099f \u09b8\u09bf\u09b8\u09cd\u099f\u09c7\u09ae"));
            navDrawerItems.add(new NavDrawerItem(30, R.drawable.sdk_contest, "\u0995\u09a8\u099f\u09c7\u09b8\u09cd\u099f-\u0985\u09a4\u09bf\u09b0\u09bf\u0995\u09cd\u09a4 \u099c\u09bf\u09a4\u09c1\u09a8"));
            navDrawerItems.add(new NavDrawerItem(40, R.drawable.sdk_ic_share, "\u0986\u09ae\u09a8\u09cd\u09a4\u09cd\u09b0\u09a3 \u0995\u09b0\u09c1\u09a8 \u098f\u09ac\u0982 \u0989\u09aa\u09be\u09b0\u09cd\u099c\u09a8 \u0995\u09b0\u09c1\u09a8"));
            navDrawerItems.add(new NavDrawerItem(50, R.drawable.sdk_languagemenu, "\u09ad\u09be\u09b7\u09be"));
            navDrawerItems.add(new NavDrawerItem(60, R.drawable.sdk_fbk, "\u09ae\u09a4\u09be\u09ae\u09a4"));
            navDrawerItems.add(new NavDrawerItem(70, R.drawable.sdk_twittermenu, "Twitter"));
            navDrawerItems.add(new NavDrawerItem(80, R.drawable.sdk_fb, "Facebook"));
            navDrawerItems.add(new NavDrawerItem(130, R.drawable.sdk_instagram, "Instagram"));
            navDrawerItems.add(new NavDrawerItem(140, R.drawable.sdk_youtube, "YouTube"));
        }
        return navDrawerItems;
    }

    /**
     * Reads the object stored under "hourlyDetails".
     */
    public static HourlyQuiz getHourlyDetails(Context context) {
        return AppPreferenceManager.get(context).getObject("hourlyDetails", HourlyQuiz.class);
    }

    /**
     * Converts a 24-hour hour to a 12-hour clock: 0 becomes 12, 13 to 23 become 1 to 11, and 1 to
     * 12 stay the same. Minutes below 10 get a leading zero, so 5 becomes "05".
     */
    private void updateTime(int hours, int mins) {
        if (hours > 12) {
            hours -= 12;
        } else if (hours == 0) {
            hours += 12;
        }
        String minutes;
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);
        String.valueOf(hours);
    }

}
