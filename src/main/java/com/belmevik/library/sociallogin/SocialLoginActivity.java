/*
 * Shows the sign-in screen that follows the intro quiz and offers Google, Facebook, guest and
 * email/phone registration, with the last quiz score and coin bonus shown above the buttons. Each
 * button first passes a permission check and records its choice in selectLoginType, so
 * onRequestPermissionsResult can resume the same flow after a grant. Google and Facebook results
 * arrive through helper callbacks, are packed with device identifiers into a SocialSignupModel,
 * serialized with Gson, encrypted and posted; guest login does the same with a SignUpModel on a
 * separate endpoint. A successful response stores the returned User under "Sdk_user" and a
 * user-type status derived from the server tag, sends a welcome-bonus coin update when the saved
 * signup status is 8, and opens the dashboard. One DialogProgress held in progress is shown while
 * requests run and is cleared by onDismissProgress.
 */
package com.belmevik.library.sociallogin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.TutorialActivity;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.dialog.DialogPermissionNotGiven;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.SignUpModel;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.AppSignatureHelper;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Besides handling clicks, the activity is the callback target for the Google and Facebook sign-in
 * helpers, both ad loaders, Google API connection failures and the permission-denied dialog's
 * settings button.
 */
public class SocialLoginActivity extends BelmevikActivity implements View.OnClickListener, GoogleSignInHelper.OnGoogleSignInListener,
        FacebookHelper.OnFbSignInListener, AdMobAdListener, FanNativeBannerListener, GoogleApiClient.OnConnectionFailedListener, DialogPermissionNotGiven.OpenSettingListener {

    TextView tv_google, tv_facebook, tv_GuestLogin, tv_wellplayed, tv_correctQuestion, tv_coin, tv_splashText, tv_joinwith_email_and_mobile;
    GoogleSignInHelper googleSignInHelper;
    FacebookHelper facebookHelper;
    String profileImg;
    /**
     * Number of intro-quiz answers the user got right, read from the "correct_question"
     * preference; it picks the heading text in onCreate.
     */
    int correctQes = 0;
    ImageView iv_googleLogin, iv_facebookLogin;
    public static String TAG = "SocialLoginActivity";
    Context context;
    DialogPermissionNotGiven dialogPermissionNotGiven;
    String gaId;
    String androidId;
    PermissonHelper permissonHelper;
    String deviceManfacturer;
    String deviceName;
    /**
     * Set to true only by the email/phone button; while true, UpdateCoin's callbacks do not open
     * the dashboard.
     */
    boolean isRegister = false;
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Saved "signUpStatus"; the value 8 adds a welcome-bonus coin update to both the guest and the
     * social login paths.
     */
    int status;
    /**
     * Coin bonus shown in the coin line and sent as the welcome bonus after a social login.
     */
    int introCoinBonus;
    String splashText;
    TextView add;

    String condistion = "";
    /**
     * Starts empty, so the equals check in onCreate still works when the intent carries no extras.
     */
    String comingfrom = "";

    /**
     * Collects the subscriptions that the two coin-update calls create in onSubscribe.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private DialogProgress progress;


    /**
     * Holds "google", "facebook", "guest" or "emailandphone", set by the button tapped last and
     * read when a permission result comes back.
     */
    public String selectLoginType = "";
    /**
     * Set in onRequestPermissionsResult once a request is denied; after that, the guest button
     * shows the go-to-settings dialog instead of asking again.
     */
    boolean permissionDeny = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_login);
        context = this;
        // Must run before the score and coin text is set below, because it assigns the TextView
        // fields those lines use.
        initUI();
        initAd();
        // Created here and again lazily in isPermissionGiven and checkPermission, so the click
        // handlers can use it whatever the call order.
        if (permissonHelper == null)
            permissonHelper=new PermissonHelper(context);

        correctQes = AppPreferenceManager.getManager().getInt("correct_question", 0);
        status = AppPreferenceManager.getManager().getInt("signUpStatus", 0);
        introCoinBonus = AppPreferenceManager.get(context).getInt("introcoinbonus");
        Log.d(TAG, "leeonCreate: " + introCoinBonus);
        facebookHelper = new FacebookHelper(this, this);
        googleSignInHelper = new GoogleSignInHelper(this, this);
        // The Google helper is connected during creation, so it is ready before onStart forwards
        // to it and before any button is tapped.
        googleSignInHelper.connect();
        gaId = AppPreferenceManager.getManager().getString("googleAdId");
        androidId = AndroidUtils.getAndroidId(this);
        deviceName = AndroidUtils.getDeviceModelName();
        deviceManfacturer = Build.MANUFACTURER;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            comingfrom = bundle.getString("COMMING_FROM");
        }
        // Users arriving as EXISTING_USER get no quiz summary: the heading, score and coin lines
        // are all hidden.
        if (comingfrom.equals("EXISTING_USER")) {
            tv_wellplayed.setVisibility(View.GONE);
            tv_correctQuestion.setVisibility(View.GONE);
            tv_coin.setVisibility(View.GONE);
        } else {
            // The score picks the heading: 2 correct gives good_job, 1 gives not_bad, and any
            // other value, such as 0, gives well_played and hides the score line.
            if (correctQes == 2) {
                tv_wellplayed.setText(R.string.good_job);
                tv_correctQuestion.setText(Html.fromHtml(getString(R.string.your_got_question1, correctQes)));
            } else if (correctQes == 1) {
                tv_wellplayed.setText(R.string.not_bad);
                tv_correctQuestion.setText(Html.fromHtml(getString(R.string.your_got_question1, correctQes)));
            } else {
                tv_wellplayed.setText(R.string.well_played);
                tv_correctQuestion.setText("" + correctQes);
                tv_correctQuestion.setVisibility(View.GONE);
            }
            // The coin line is built from HTML, then rebuilt as a SpannableString so the bonus
            // phrase can be colored.
            tv_coin.setText(Html.fromHtml(context.getString(R.string.your_coin, introCoinBonus)));
            String value = tv_coin.getText().toString();
            changeTextColor(tv_coin, value);

        }
        // The splash text comes from the preference "splashChangeableText" and falls back to an
        // empty string when it is missing.
        splashText = AppPreferenceManager.get(context).getString("splashChangeableText", "");
        tv_splashText = findViewById(R.id.tv_splashText);
        tv_splashText.setText(splashText);
    }
    /**
     * Searches the shown text for two phrases, the formatted your_coin string and the literal "100
     * coins", and colors each one that is present with the button background color.
     */
    public void changeTextColor(TextView tv ,String str){
        SpannableString spannableString = new SpannableString(str);
        String[] searchWord = {getString(R.string.your_coin, introCoinBonus), "100 coins"};
        setColorForPath(spannableString, searchWord, getResources().getColor(R.color.sdk_btn_background));
        tv .setText(spannableString);
    }
    /**
     * Colors only the first occurrence of each search word and skips words that are absent. For
     * "You won 100 coins" and the word "100 coins", indexOf returns 8 and the span covers 8 up to
     * 17, end exclusive. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge uncolored.
     */
    public static void setColorForPath(Spannable spannable, String[] searchWord, int color) {
        for (int i = 0; i < searchWord.length; i++) {
            int indexOfStartingString = spannable.toString().indexOf(searchWord[i]);
            if (indexOfStartingString != -1) {
                spannable.setSpan(new ForegroundColorSpan(color), indexOfStartingString, indexOfStartingString + searchWord[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    /**
     * Fills adList before any ad loader reads it, initializes the Firebase configuration, then
     * requests the AdMob native ad.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        loadAdMobAd();

    }

    /**
     * Loads a FAN banner into native_ad_container using adList, then registers this activity for
     * the load result.
     */
    private void loadFanAd() {
        String adUnitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.APP_REGISTRATION, context);
        Logger.e(TAG, "fan ad id " + adUnitId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adUnitId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);

        fanBannerAdHelper.setFanAdListener(this);
    }

    /**
     * Renders an open-bidding native ad into OBmainLayout with the unit id string passed on the
     * next lines.
     */
    private void loadAdMobAd() {
        AdMobController adMobController = new AdMobController(context);
        AdMobController.getAdID(AdMobController.ADScreen.New_Continue_Native_OB,context);
        adMobController.displayNativeAdForOpenBidding(context, (LinearLayout) findViewById(R.id.OBmainLayout), "ca-app-pub-0000000000000000/0000000000");
    }


    public void initAdPreference() {
        adList.add("ADMOB");
    }

    private void gotoFaceBookLogin() {
        facebookHelper.connect();
    }

    public void initUI() {
        tv_google = findViewById(R.id.tv_google);
        tv_facebook = findViewById(R.id.tv_facebook);
        tv_joinwith_email_and_mobile = findViewById(R.id.tv_joinwith_email_and_mobile);
        tv_wellplayed = findViewById(R.id.tv_wellplayed);
        tv_correctQuestion = findViewById(R.id.tv_correctQuestion);
        tv_coin = findViewById(R.id.tv_coin);
        tv_splashText = findViewById(R.id.tv_splashText);
        iv_googleLogin = findViewById(R.id.iv_googleLogin);
        iv_facebookLogin = findViewById(R.id.iv_facebookLogin);
        iv_googleLogin.setOnClickListener(this);
        iv_facebookLogin.setOnClickListener(this);
        tv_google.setOnClickListener(this);
        tv_facebook.setOnClickListener(this);
        tv_joinwith_email_and_mobile.setOnClickListener(this);
        tv_GuestLogin = findViewById(R.id.tv_GuestLogin);
        tv_GuestLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The Google and Facebook branches log an analytics event, clear isRegister, record the
        // login type, and either start sign-in or request account permissions.
        if (v.getId() == R.id.tv_google) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Google_Login_Screen");
            isRegister = false;
            selectLoginType="google";
            if (isPermissionGiven()) {
                gotoGoogleLogin();
            } else {
                permissonHelper.getRuntimeAccountPermissions();
            }
        }
        if (v.getId() == R.id.tv_facebook) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("FB_Login_Screen");
            selectLoginType="facebook";
            isRegister = false;
            if (isPermissionGiven()) {
                gotoFaceBookLogin();
            } else {
                permissonHelper.getRuntimeAccountPermissions();
            }

        }
        // Guest login differs from the other buttons: without permission it either opens the
        // settings dialog, if a request was already denied, or goes through checkPermission, which
        // asks for media permissions.
        if (v.getId() == R.id.tv_GuestLogin) {
            AppConstant.goFrom = "login";
            if (isPermissionGiven()){
                isRegister = false;
                selectLoginType="guest";
                // The progress dialog is shown only when the device is online, because the guest
                // API call follows right away.
                if (AndroidUtils.isInternetOn(context))
                {
                    showProgressVideo(true);
                    callGestUserApi();
                }
                else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }else {
                if (permissionDeny){
                    permissionIsNotGiven();
                }else {
                    checkPermission();
                }
            }
        }
        if (v.getId() == R.id.tv_joinwith_email_and_mobile)
        {
            isRegister = true;
            selectLoginType="emailandphone";
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Number_Login_Screen");
            // When the signup status is 8 and the user has not already come through email login,
            // the phone-register flag is set before the registration screen opens.
            if (status == 8 && !Belmevik.isViaEmailLogin)
            {
                Belmevik.isFromPhoneRegister = true;
            }
            if (isPermissionGiven()){
                gotoRegister();
            } else{
                permissonHelper.getRuntimeAccountPermissions();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded so the Google helper can run its start-time work while this screen is visible.
        googleSignInHelper.onStart();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers receive every activity result, since either sign-in flow may have started
        // the activity that is returning.
        googleSignInHelper.onActivityResult(requestCode, resultCode, data);
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void gotoGoogleLogin() {
        AppConstant.goFrom = "login";
        googleSignInHelper.signIn();
    }

    /**
     * The registration screen is loaded by class name at run time from the host app package. If
     * that class is not present, the exception is printed and the user stays on this screen. On
     * success, finish() removes this screen from the back stack.
     */
    public void gotoRegister() {
        try {
            Belmevik.isViaEmailLogin = true;
            Intent intent = new Intent(this, Class.forName("belmevik.live.game.show.register.RegisterActivity"));
            intent.putExtra("sociallogin", "SocialLogin");
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Acts only when error is null. Name and email are read from the Graph response JSON, and
     * getString throws JSONException when a field is missing, which leads to the toast below.
     * Unlike the Google path, this one has no internet check before socialLogin.
     */
    @Override
    public void OnFbSignInComplete(GraphResponse response, String error) {
        if (error == null) {
            JSONObject object = null;
            SocialSignupModel socialSignupModel;
            try {

                object = response.getJSONObject();
                socialSignupModel = new SocialSignupModel();
                String name = object.getString("name");
                String email = object.getString("email");
                // The value is discarded, but the call still makes a response without an id fail
                // through the JSONException path.
                object.getString("id");
                profileImg = String.valueOf(ContextCompat.getDrawable(context, R.drawable.sdk_img_user_avatar));
                socialSignupModel.setFirstName(name);
                socialSignupModel.setInfo1("facebook");
                socialSignupModel.setEmail(email);
                socialSignupModel.setGaid(gaId);
                socialSignupModel.setSerialno(androidId);
                // The Android ID fills both the serial number and the device id fields.
                socialSignupModel.setDeviceid(androidId);
                socialSignupModel.setManufacturer(deviceManfacturer);
                socialSignupModel.setModel(deviceName);
                socialLogin(socialSignupModel);

            } catch (JSONException e) {
                Log.i("error", e.getMessage());
                Toast.makeText(context, "Unable to sign in with Facebook", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * A null account is ignored. Any exception while building the model is caught and dropped, so
     * the user then sees no message.
     */
    @Override
    public void OnGSignInSuccess(GoogleSignInAccount googelSignInAccount) {
        if (googelSignInAccount != null) {
            try {
                String name = googelSignInAccount.getDisplayName();
                String email = googelSignInAccount.getEmail();
                profileImg = String.valueOf(getResources().getDrawable(R.drawable.sdk_img_user_avatar));
                SocialSignupModel socialSignupModel = new SocialSignupModel();
                socialSignupModel.setFirstName(name);
                socialSignupModel.setInfo1("google");
                socialSignupModel.setEmail(email);
                socialSignupModel.setGaid(gaId);
                socialSignupModel.setSerialno(androidId);
                socialSignupModel.setDeviceid(androidId);
                socialSignupModel.setManufacturer(deviceManfacturer);
                socialSignupModel.setModel(deviceName);

                // The model is sent only when the device is online; otherwise a toast is the only
                // result and no progress dialog is shown.
                if (AndroidUtils.isInternetOn(context)) {
                    socialLogin(socialSignupModel);
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }

        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void OnGSignInError(String errorMessage) {

    }

    public void logout() {
        googleSignInHelper.signOut();
    }


    /**
     * Builds the guest signup payload from fixed name and info values plus device, app-version,
     * language and advertising-id data, encrypts its JSON and posts it to the guest endpoint on
     * BASE_URL_V5.
     */
    private void callGestUserApi() {
        ArrayList<String> sdkSignature = new AppSignatureHelper(context).getAppSignatures();
        String sdkSignatureStr = null;
        SignUpModel model = new SignUpModel();
        String firstNameStr = "Guest User";
        String infoStr = "guest";
        model.setFirstName(firstNameStr);
        model.setInfo1(infoStr);
        model.setLastName("");
        if (sdkSignature.size() > 0)
            sdkSignatureStr = sdkSignature.get(0);

        AndroidUtils.getInstallerPackageName(context);
        String manufacturer = AndroidUtils.getDeviceModelName();
        String model1 = AndroidUtils.getDeviceBrandName();
        String androidId = AndroidUtils.getAndroidId(context);
        String appversion = AndroidUtils.getAppVersion(context);
        // The version is sent only when non-empty, prefixed with the app_name_server string.
        if (appversion.length() > 0)
            model.setAppVersion(context.getString(R.string.app_name_server) + appversion);
        // The device id is set only for a non-empty Android ID, whereas the serial number below is
        // set unconditionally.
        if (androidId != null && androidId.length() > 0)
            model.setDeviceid(androidId);

        model.setSerialno(androidId);
        model.setManufacturer(manufacturer);
        model.setModel(model1);
        model.setLang(Belmevik.getInstance().getBelmevikLanguage().codeStr);


        String gaid = AppPreferenceManager.getManager().getString("googleAdId");
        Logger.e(TAG, "gaId=" + gaid);
        model.setGaid(gaid);
        String strMessage = null;

        try {

            // In testing mode the key comes from KeyEncryptionHelper under "guest_register_key";
            // otherwise a fixed key string with the plain-text cipher is used. Both branches
            // decrypt their own output and log it.
            if (AppConstant.IsTestingOn) {

                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();

                String key = keyEncryptionHelper.getDynamicKey("guest_register_key");
                strMessage = AESCrypto.encryptionUtil(key, new Gson().toJson(model));


                String str = AESCrypto.decryptUtils(key, strMessage);

                Logger.e(TAG, " decrypt alex " + strMessage);
                Logger.e(TAG, "encrypt alex" + str);

            } else {
                strMessage = AESCrypto.encryptPlainText(new Gson().toJson(model), "GUEST_REGISTER_KEY_PLACEHOLDER");
                String decryptMsg = AESCrypto.decryptPlainText("GUEST_REGISTER_KEY_PLACEHOLDER", strMessage);
                Logger.e(TAG, "encrypt" + decryptMsg);
                Logger.e(TAG, " decrypt" + strMessage);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL_V5).create(ApiClient.ApiInterface.class);
        apiInterface.getGuestLogin(strMessage).enqueue(new Callback<User>() {
            @Override
            public void success(Response<User> response) {
                // Only a 200 response proceeds: it stores the User and maps its status, FRESH_USER
                // and NEW_USER to 3 and OLD_USER to 2, in "belmevikUserTypeStatus".
                if (response.code() == 200) {
                    Log.d("guest",  response.body().toString());
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Continue_Guest_Screen");
                    AppPreferenceManager.get(context).putObject("Sdk_user", response.body());
                    if (response.body().getStatus().equalsIgnoreCase("FRESH_USER")){
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 3);
                    }else if (response.body().getStatus().equalsIgnoreCase("OLD_USER")){
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 2);
                    }else if (response.body().getStatus().equalsIgnoreCase("NEW_USER")){
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 3);
                    }
                    getInstallerPackageName();
                    // With signup status 8 the dashboard opens from UpdateCoin's callbacks after a
                    // 20-coin welcome bonus; isRegister is false on this path, so that always
                    // happens.
                    if (status == 8)
                        UpdateCoin("WELCOME_BONUS", 20);
                    else
                        openDashBoard();

                }
            }

            @Override
            public void failure(String s, int code) {
                Logger.d("tag", s);
                Toast.makeText(context, "" + code, Toast.LENGTH_SHORT).show();
                onDismissProgress();
            }

            @Override
            public void onNetworkFail(String msg) {
                Logger.d("tag", msg);
                Toast.makeText(context, "This is Api Error= " + msg, Toast.LENGTH_SHORT).show();

                onDismissProgress();
            }
        });
    }


    private String getInstallerPackageName() {
        return "OtherSource";
    }

    /**
     * Returns the installer package reported by the PackageManager for the given package.
     */
    static String getParentPackageName(PackageManager pm, String packageName) {
        return pm.getInstallerPackageName(packageName);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open progress dialog so its window is not left attached to a destroyed
        // activity.
        onDismissProgress();
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes the dashboard the root of a new back stack. The
     * tutorial is launched on top of it, so it appears first, and this screen finishes.
     */
    public void openDashBoard() {
        Intent intent = new Intent(this, BelmevikDashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("firstLaunch",true);
        startActivity(intent);
        AndroidUtils.startActivity(this, TutorialActivity.class);
        this.finish();
    }

    /**
     * Posts a coin change on the io scheduler and handles the result on the main thread. Whatever
     * the outcome, the dashboard opens afterwards unless isRegister is set.
     */
    public void UpdateCoin(String queType, int coin) {
        String userId = AndroidUtils.getUserId(context);
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String appName = getString(R.string.sdk_app_name_service);
        apiInterface.UpdateCoinOnServer(userId, String.valueOf(coin), queType, appName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                try {
                    if (responseBodyResponse.code() == 200) {
                        // The body is read once as text; the server replies with the new coin
                        // total.
                        String response = responseBodyResponse.body().string();
                        if (response != null) {
                            // The text is trimmed and parsed, so " 120\n" stores 120. A negative
                            // value is not stored but the broadcast is still sent, and a
                            // non-numeric body throws into the empty catch, which skips the
                            // broadcast.
                            int coin = Integer.parseInt(response.trim());
                            if (coin >= 0) {
                                SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(response.trim()));
                            }

                        }

                        // Broadcasts "coinUpdateTime" so receivers elsewhere can refresh the coin
                        // count stored just above.
                        Intent coinIntent = new Intent("coinUpdateTime");
                        sendBroadcast(coinIntent);

                    }
                } catch (Exception e) {

                }
                if (!isRegister)
                    openDashBoard();
            }

            @Override
            public void onError(Throwable e) {
                // A failed coin update still moves on to the dashboard, so the guest flow leaves
                // this screen after any network outcome.
                if (!isRegister)
                    openDashBoard();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Used by both the Google and the Facebook paths. It reuses the current progress dialog when
     * there is one, encrypts the model JSON the same way as the guest call but under the social
     * key names, and posts it to the social login endpoint.
     */
    public void socialLogin(SocialSignupModel model) {
        showProgressVideo(false);
        String strMessage = null;

        try {

            if (AppConstant.IsTestingOn) {

                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();

                String key = keyEncryptionHelper.getDynamicKey("social_register_key");
                strMessage = AESCrypto.encryptionUtil(key, new Gson().toJson(model));


                String str = AESCrypto.decryptUtils(key, strMessage);

                Logger.e(TAG, " decrypt alex " + strMessage);
                Logger.e(TAG, "encrypt alex" + str);

            } else {
                strMessage = AESCrypto.encryptPlainText(new Gson().toJson(model), "SOCIAL_REGISTER_KEY_PLACEHOLDER");
                String decryptMsg = AESCrypto.decryptPlainText("SOCIAL_REGISTER_KEY_PLACEHOLDER", strMessage);
                Logger.e(TAG, "encrypt" + decryptMsg);
                Logger.e(TAG, " decrypt" + strMessage);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL_V5).create(ApiClient.ApiInterface.class);
        apiInterface.socialLogin(strMessage).enqueue(new Callback<User>() {
            @Override
            public void success(Response<User> response) {
                Logger.e(TAG, "response.body()" + new Gson().toJson(response.body().toString()));
                User user = response.body();
                AppPreferenceManager.get(SocialLoginActivity.this).putObject("Sdk_user", response.body());
                // With signup status 8, the phone-register flag is set and the bonus update is
                // started without waiting for it, so the dashboard opens while the coin call is
                // still running.
                if (status == 8) {
                    Belmevik.isFromPhoneRegister = true;
                    UpdateSocialCoin(introCoinBonus);
                    // Only FRESH_USER and OLD_USER tags lead to the dashboard. Each stores its
                    // popup status and a user type of 3 or 2.
                    if (user.getUserTag().equalsIgnoreCase("FRESH_USER")) {
                        AppPreferenceManager.get(SocialLoginActivity.this).putInt("popupstatus", Belmevik.isFreshUserWithIntroQuestion);
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 3);
                        openDashBoard();
                    } else if (user.getUserTag().equalsIgnoreCase("OLD_USER")) {
                        AppPreferenceManager.get(SocialLoginActivity.this).putInt("popupstatus", Belmevik.isOldhUser);
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 2);
                        openDashBoard();
                    }
                } else {
                    // Same tag handling as above, without the phone-register flag and the coin
                    // call.
                    if (user.getUserTag().equalsIgnoreCase("FRESH_USER")) {

                        AppPreferenceManager.get(SocialLoginActivity.this).putInt("popupstatus", Belmevik.isFreshUserWithIntroQuestion);
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 3);
                        openDashBoard();
                    } else if (user.getUserTag().equalsIgnoreCase("OLD_USER")) {
                        AppPreferenceManager.get(SocialLoginActivity.this).putInt("popupstatus", Belmevik.isOldhUser);
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 2);
                        openDashBoard();
                    }
                }
            }

            @Override
            public void failure(String s, int code) {
                Logger.e(TAG, "error" + s + code);
                onDismissProgress();
            }


            @Override
            public void onNetworkFail(String msg) {
                Logger.e(TAG, "network failure");
                onDismissProgress();
            }

        });
    }

    /**
     * Sends the WELCOME_BONUS coin change like UpdateCoin but never navigates and ignores errors,
     * because socialLogin opens the dashboard itself.
     */
    public void UpdateSocialCoin(int coin) {
        String userId = AndroidUtils.getUserId(context);
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String appName = getString(R.string.sdk_app_name_service);
        apiInterface.UpdateCoinOnServer(userId, String.valueOf(coin), "WELCOME_BONUS", appName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                try {
                    if (responseBodyResponse.code() == 200) {
                        String response = responseBodyResponse.body().string();
                        if (response != null) {
                            int coin = Integer.parseInt(response.trim());
                            if (coin >= 0) {
                                SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(response.trim()));
                            }

                        }
                        Intent coinIntent = new Intent("coinUpdateTime");
                        sendBroadcast(coinIntent);
                    }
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
    }

    /**
     * Passing true always creates a new dialog. Passing false reuses the existing one, resetting
     * its text, or creates one when none exists.
     */
    public void showProgressVideo(boolean isVideo) {
        if (isVideo || progress == null) {
            progress = new DialogProgress(context, false);
        } else {
            progress.showSelectedText(false);
        }
        // Showing a dialog on a finishing activity fails because the window token is gone, so the
        // show is skipped then. The show is also skipped when the dialog is already visible.
        if (!isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
                progress.showSelectedText(false);
            }
        }
    }

    /**
     * Clearing the reference means the next showProgressVideo(false) builds a fresh dialog. Errors
     * during dismissal, such as a window already detached, are ignored.
     */
    public void onDismissProgress() {
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * When the FAN banner fails, the screen falls back to the AdMob native ad.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e(TAG, "Lang---error fan");
        loadAdMobAd();
    }

    /**
     * Every login path is gated on the helper's storage-permission check, whatever the login type.
     */
    public boolean isPermissionGiven() {
        if (permissonHelper==null)
            permissonHelper=new PermissonHelper(context);
        if (permissonHelper.isStoragePermissionGranted()){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * With permission already granted this runs the same guest flow as the click handler.
     * Otherwise it asks for media permissions, using the dedicated helper method on Android 13
     * (TIRAMISU) and above.
     */
    public void checkPermission() {
        if (permissonHelper==null)
            permissonHelper=new PermissonHelper(context);
        if (isPermissionGiven()) {
            isRegister = false;
            selectLoginType="guest";
            if (AndroidUtils.isInternetOn(context))
            {
                showProgressVideo(true);
                callGestUserApi();
            }
            else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }

        } else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Log.e("PPPPPPppppp", "************if***********");
                permissonHelper.getRuntimeMediaPermissions13();
            } else {
                Log.e("PPPPpppppp", "************else***********");
                permissonHelper.getRuntimeMediaPermissions();
            }
        }
    }

    ////when permission is deny
    private void permissionIsNotGiven() {
        // The dialog cannot be dismissed by back or outside taps; its OK button calls onOk, which
        // opens the app settings.
        dialogPermissionNotGiven = new DialogPermissionNotGiven(context);
        dialogPermissionNotGiven.setSettingListener(this);
        if (!isFinishing()) {
            dialogPermissionNotGiven.show();
            dialogPermissionNotGiven.setCancelable(false);
        }
    }

    private void permissionIsNotGivendismiss() {
        if (dialogPermissionNotGiven != null) {
            dialogPermissionNotGiven.dismiss();
        }
    }

    @Override
    public void onOk() {
        openSettingDialog();
    }

    /**
     * Opens this app's details page in system settings so the user can grant the permission by
     * hand. If no activity handles that intent, the general application list opens instead.
     */
    public void openSettingDialog() {
        try {
            AndroidUtils.showToastMessages(this, 0, getString(R.string.permission_message));
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * For each permission, a shown rationale means it was just denied, so the flag is set and the
     * loop continues. No rationale and not granted means it was denied with don't-ask-again, so
     * the flag is set and the method returns. A granted permission resumes the flow recorded in
     * selectLoginType, once for each granted entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String permission : permissions) {

            //denied
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionDeny =true;
                Log.e("Permission: ", "User Has Denied Permission");
            }
            else {
                if (PermissionChecker.checkCallingOrSelfPermission(this,permission)!= PermissionChecker.PERMISSION_GRANTED) {
                    Log.e("Permission: ", "User Has Denied Permission with Don't Ask Again");
                    permissionDeny =true ;
                    Log.e("Permission: ", "Dont'Ask True");
                    return;
                } else {

                    if (selectLoginType.equalsIgnoreCase("google"))
                    {
                        gotoGoogleLogin();
                    }else if (selectLoginType.equalsIgnoreCase("facebook")) {
                        gotoFaceBookLogin();
                    }else if (selectLoginType.equalsIgnoreCase("guest")){
                        showProgressVideo(true);
                        callGestUserApi();
                    }else if (selectLoginType.equalsIgnoreCase("emailandphone")) {
                        gotoRegister();
                    }
                    Log.e("Permission: ", "User Has Allowed Permission");
                }
            }
        }
        // Reached only when no permission hit the don't-ask-again return above.
        Log.e("Permission: ", "Dont'Ask False");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
