/*
 * Runs a dialog-styled sign-in screen that registers or logs in a user through Facebook, Google or
 * a mobile/email form. The social callbacks combine the profile with device identifiers captured
 * in onCreate, start a profile-picture download, show a progress dialog and call socialLogin five
 * seconds later. socialLogin encrypts the model, posts it, stores wallet, coin and user data,
 * schedules the picture upload and opens the dashboard. The form path goes checkPermission, then
 * loginclick, then callregisterApi, which hands the encrypted SignUpModel to an OTP screen. The
 * fields progress, file and profileImg are shared across these asynchronous steps, and onStart
 * decides on every start whether the form or its header is visible.
 */
package com.belmevik.library.dialog;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.AccountPicker;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.userProfile.ImageCompressTask;
import com.belmevik.library.activity.userProfile.ProfileImageUpload;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.model.SignUpModel;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.sociallogin.FacebookHelper;
import com.belmevik.library.sociallogin.GoogleSignInHelper;
import com.belmevik.library.sociallogin.SocialSignupModel;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.AppSignatureHelper;
import com.belmevik.library.utils.GetImages;
import com.belmevik.library.utils.ImageStorage;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements the ad listener interfaces only to receive callbacks, and most of those callbacks are
 * left empty. The Facebook and Google helper listeners are where the sign-in flows actually begin.
 */
public class DialogSocialLogin extends BelmevikActivity implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener, AdMobController.AdMobControllerListener, FacebookHelper.OnFbSignInListener, GoogleSignInHelper.OnGoogleSignInListener, ImageCompressTask.ImageCompressListener { //implement Fb and Gsign callback
    private final String TAG = DialogSocialLogin.class.getSimpleName();
    private final int SignUpStatus = 0;
    private final List<String> primaryEmail = new ArrayList<>();
    /**
     * Request code that links pickUserAccount to the branch in onActivityResult that copies the
     * chosen account name into etEmail.
     */
    public static int REQUEST_CODE_PICK_ACCOUNT = 392;
    RelativeLayout iv_google, iv_facebook;
    Button btn_guestSubmit;
    TextView tvHeaderJoinMob;
    LinearLayout ll_mobileEmailLogin;
    ImageView iv_close, iv_closeWhite;
    TextInputLayout input_layout_email;
    TextView tv_registerStatusMessage;
    boolean isNeedVerifyOtp = true;
    ImageView iv_warning;
    String Name = "";
    TextView tv_coinValue;
    int lengthOfName = 0;
    int lengthOfdesiredName = 0;
    String desiredName = "";
    /**
     * Filled by callregisterApi and serialized again into the OTP intent, so the next screen
     * receives the same fields that were sent to the server.
     */
    SignUpModel signUp = new SignUpModel();
    Context context;
    private AppCompatEditText etName, etMobile, etEmail;
    Intent intent;
    RelativeLayout rl_coinDetails;
    private final ArrayList<String> adList = new ArrayList<>();
    private DialogProgress progress;

    MasterDataHolder masterDataHolder;
    FacebookHelper facebookHelper;
    GoogleSignInHelper googleSignInHelper;
    private SignUpModel signUpModel;
    private AppPreferenceManager appPreferenceManager;
    /**
     * Holds the UpdateCoin subscription. onDestroy clears it so a late response cannot reach a
     * destroyed activity.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private PermissonHelper permissonHelper;
    /**
     * Device identifiers filled in onCreate and copied into every SocialSignupModel by the social
     * callbacks.
     */
    String androidId;
    String deviceManfacturer;
    String deviceName;
    /**
     * Set by the social callbacks before downloadImage runs. socialLogin's success handler checks
     * that it is non-null before scheduling the upload.
     */
    String profileImg;
    String name;
    String email;
    String mobileno;
    /**
     * Target file of the most recent downloadImage call. socialLogin uploads whatever this field
     * points to when its delayed task runs.
     */
    File file;
    String gaId;
    /**
     * Coin balance read from the stored wallet in onCreate, cast from long to int. It is saved for
     * FRESH_USER responses.
     */
    int coint;
    String signature;
    /**
     * initAdPreference must run first because loadFanAd passes adList on, and adList holds "FANAD"
     * only after that call.
     */
    private void initAd() {
        initAdPreference();
        loadFanAd(adList);
    }

    /**
     * Binds views from dialog_social_login, so it must run after setContentView. onStart,
     * loginclick and the network callbacks dereference these fields without null checks, except
     * for btn_guestSubmit.
     */
    private void initUi() {
        iv_close = findViewById(R.id.iv_close);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_google = findViewById(R.id.iv_google);
        tvHeaderJoinMob = findViewById(R.id.tvHeaderJoinMob);
        ll_mobileEmailLogin = findViewById(R.id.ll_mobileEmailLogin);

        btn_guestSubmit = findViewById(R.id.btn_guestSubmit);

        iv_facebook.setOnClickListener(this);
        iv_google.setOnClickListener(this);

        tvHeaderJoinMob.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        btn_guestSubmit.setOnClickListener(this);
        etEmail = findViewById(R.id.etEmail);
        etEmail.setOnClickListener(this);
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        // Gives the name field focus so the form opens on the first field that loginclick
        // validates.
        etName.requestFocus();
        tv_registerStatusMessage = findViewById(R.id.tv_registerStatusMessage);
        iv_warning = findViewById(R.id.iv_warning);
        rl_coinDetails = findViewById(R.id.rl_coinDetails);
        tv_coinValue = findViewById(R.id.tv_coinValue);
        iv_closeWhite = findViewById(R.id.iv_closeWhite);

    }

    /**
     * Looks up the ad unit for this popup, then loads a banner into native_ad_container with the
     * preference list. Load results come back through onFanAdError and onFanAdLoadded, which do
     * nothing here.
     */
    private void loadFanAd(ArrayList<String> adList) {
        String adUnitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Join_Belmevik_Milestones_Popup, context);
        FanBannerAdHelper actionBannerAdHelper = new FanBannerAdHelper(context, adUnitId);
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        actionBannerAdHelper.loadBannerAd(nativeAdContainer, adList);
        actionBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }


    /**
     * NEW_TASK combined with CLEAR_TASK removes the existing activities, so Back from the
     * dashboard cannot return here. The extra tells the dashboard where it was opened from.
     */
    private void openDashBoard() {
        Intent registerIntent = new Intent(this, BelmevikDashboard.class);
        registerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        registerIntent.putExtra("registerFromSocialDialog", "registerFromSocialDialog");
        startActivity(registerIntent);
        finish();
    }

    // =========================== FaceBook and Google SIGN ============================
    private void openFacebookLogin() {
        facebookHelper.connect();
    }

    /**
     * Sets the shared goFrom flag to "login" before sign-in starts. The result returns through
     * onActivityResult into googleSignInHelper, which then calls OnGSignInSuccess or
     * OnGSignInError.
     */
    private void openGoogleLogin() {
        AppConstant.goFrom = "login";
        googleSignInHelper.signIn();
    }

    /**
     * Shows the dialog only while the activity is not finishing, because showing a window on a
     * finishing activity is not allowed. The dialog is made non-cancelable just after it is shown.
     */
    private void permissionIsNotGiven() {
        Dialog dialog = new DialogPermissionNotGiven(this);
        if (!isFinishing()) {
            dialog.show();
            dialog.setCancelable(false);
        }
    }

    /**
     * ===================Facebook CallBack========================
     **/
    @Override
    public void OnFbSignInComplete(GraphResponse response, String error) {
        // The analytics event is logged before the error check, so failed attempts are counted
        // too. When error is non-null nothing else happens and no message is shown.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("FB_Login_Popup");
        if (error == null) {
            try {
                JSONObject jsonObject = response.getJSONObject();
                final SocialSignupModel signUpModel = new SocialSignupModel();
                // getString throws JSONException when "name" or "email" is missing from the Graph
                // response. The catch below then shows the failure toast and never starts a login.
                final String name = jsonObject.getString("name");
                String userEmail = jsonObject.getString("email");
                // On the Facebook path, profileImg becomes the string form of the bundled avatar
                // Drawable object, not a URL taken from the response. That string is what
                // downloadImage receives.
                profileImg = String.valueOf(ContextCompat.getDrawable(context, R.drawable.sdk_img_user_avatar));
                signUpModel.setFirstName(name);
                signUpModel.setInfo1("facebook");
                signUpModel.setEmail(userEmail);
                signUpModel.setGaid(gaId);
                signUpModel.setSerialno(androidId);
                signUpModel.setDeviceid(androidId);
                signUpModel.setManufacturer(deviceManfacturer);
                signUpModel.setModel(deviceName);
                // Passing false reuses an existing progress dialog if there is one; otherwise
                // showProgressVideo creates one. Either way the dialog stays up until
                // socialLogin's callbacks dismiss it.
                showProgressVideo(false);
                // The tag doubles as the file name, so the picture is stored as "/facebook.jpg",
                // and any earlier file with that name is deleted first.
                downloadImage(profileImg, "facebook");
                final String tag = "facebook";
                // socialLogin is posted to the main looper 5000 ms later. Nothing waits for
                // GetImages to finish, and the model and tag are captured as final locals.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        socialLogin(signUpModel, tag);

                    }
                }, 5000);
            } catch (JSONException e) {
                Log.i("error", e.getMessage());
                Toast.makeText(context, "Unable to sign in with Facebook", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * ========================Google CallBack=========================
     **/
    @Override
    public void OnGSignInError(String errMsg) {
        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnGSignInSuccess(GoogleSignInAccount signInAccount) {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Google_Login_Popup");
        // A null account is ignored without any message, and the progress dialog is never shown.
        if (signInAccount != null) {
            try {
                // String.valueOf on a null Uri returns the text "null", so profileImg is never
                // null on this path and the upload in socialLogin is always scheduled.
                profileImg = String.valueOf(signInAccount.getPhotoUrl());
                final String personName = signInAccount.getDisplayName();
                Log.d(TAG, "OnGSignInSuccess: "+personName);
                String personEmail = signInAccount.getEmail();
                final SocialSignupModel signUpModel = new SocialSignupModel();
                signUpModel.setFirstName(personName);
                signUpModel.setInfo1("google");
                signUpModel.setEmail(personEmail);
                signUpModel.setGaid(gaId);
                signUpModel.setSerialno(androidId);
                signUpModel.setDeviceid(androidId);
                signUpModel.setManufacturer(deviceManfacturer);
                signUpModel.setModel(deviceName);
                showProgressVideo(false);
                downloadImage(profileImg, "google");
                final String tag = "google";
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        socialLogin(signUpModel, tag);
                    }
                }, 5000);

            } catch (Exception e) {
            }

        }
    }

    /**
     * Not called in the shown code. It sends the coin amount with reason "JOINING" on an io
     * thread, handles the reply on the main thread and dismisses the progress dialog in both the
     * error and next callbacks.
     */
    public void UpdateCoin(int coin) {
        // Passing true always builds a new DialogProgress, whatever dialog the field held before.
        showProgressVideo(true);
        final String userid = AndroidUtils.getUserId(context);
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String appName = getString(R.string.sdk_app_name_service);
        apiInterface.UpdateCoinOnServer(userid, String.valueOf(coin), "JOINING", appName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onError(Throwable error) {
                        onDismissProgress();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        onDismissProgress();
                        try {
                            if (value.code() == 200) {
                                // The body is read as a plain number. For example, " 150\n" trims
                                // to 150 and is stored. A non-numeric body throws
                                // NumberFormatException, which the empty catch absorbs, and the
                                // broadcast is then skipped.
                                String coinCount = value.body().string();
                                // A negative count is not stored, but the "coinUpdateTime"
                                // broadcast below is still sent for any 200 reply whose body
                                // parses.
                                if (coinCount != null && Long.parseLong(coinCount.trim()) >= 0) {
                                    SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(coinCount.trim()));
                                }
                                Intent coinIntent = new Intent("coinUpdateTime");
                                sendBroadcast(coinIntent);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * Builds a SignUpModel from the fields that loginclick stored, encrypts its JSON and posts it.
     * On a 200 response with a body it opens the OTP screen and finishes.
     */
    public void callregisterApi() {

        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(context);
        ArrayList<String> list = appSignatureHelper.getAppSignatures();

        // Uses only the first app signature as the SMS hash. If the list is empty, signature keeps
        // whatever value it held before, which is null on the first call.
        if (list.size() > 0) {
            signature = list.get(0);
        }
        String gaIdMsg = "";

        String instID = AndroidUtils.getAndroidId(context);
        // Reads the advertising id stored under "googleAdId", with an empty string as the default.
        String appInstanceId = AppPreferenceManager.get(context).getString("googleAdId", gaIdMsg);
        // replaceAll treats its first argument as a regex made of exactly seven spaces. "A
        // B" becomes "A B", while runs of two to six spaces stay as they are before trim.
        signUp.setFirstName(name.replaceAll("       ", " ").trim());
        signUp.setEmail(email);
        signUp.setMobileNo(mobileno);
        signUp.setLastName("");
        // deviceid is set only when the Android id is non-empty, but serialno takes the value
        // unconditionally.
        if (instID != null && instID.length() > 0) {
            signUp.setDeviceid(instID);
        }
        signUp.setSerialno(instID);
        signUp.setManufacturer(AndroidUtils.getDeviceModelName());
        signUp.setModel(AndroidUtils.getDeviceBrandName());
        signUp.setGaid(appInstanceId);
        signUp.setSmsHash(signature);
        String encryptedString = null;
        try {
            // The testing flag chooses the key. Testing uses a dynamic key fetched by name;
            // otherwise a fixed key string is used. The decrypt that follows only feeds the log
            // lines.
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper encryptionHelper = new KeyEncryptionHelper();
                String key = encryptionHelper.getDynamicKey("register_key");
                encryptedString = AESCrypto.encryptionUtil(key, new Gson().toJson(signUp));
                String decrResponse = AESCrypto.decryptUtils(key, encryptedString);
                Logger.e(TAG, " decrypt json " + encryptedString);
                Logger.e(TAG, "encrypt json" + decrResponse);
            } else {
                encryptedString = AESCrypto.encryptPlainText(new Gson().toJson(signUp), "register api key");
                String decrResponse = AESCrypto.decryptPlainText("register api key", encryptedString);
                Logger.e(TAG, "encrypt" + decrResponse);
                Logger.e(TAG, " decrypt" + encryptedString);
            }
        } catch (Exception e) {
            // If encryption throws, encryptedString stays null and the request below is still sent
            // with that null.
            e.printStackTrace();
        }
        // Registration uses BASE_URL_V5, while UpdateCoin uses BASE_URL.
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL_V5).create(ApiClient.ApiInterface.class);
        apiInterface.signUpUser(encryptedString).enqueue(new Callback<String>() {
            @Override
            public void failure(final String errorMessage, int apiCode) {
                Logger.e(TAG, "error" + errorMessage);
                if (btn_guestSubmit != null) {
                    btn_guestSubmit.setVisibility(View.VISIBLE);
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNetworkFail(String networkError) {
                Logger.e(TAG, "network failure");
                if (btn_guestSubmit != null) {
                    btn_guestSubmit.setVisibility(View.VISIBLE);
                    Toast.makeText(context, networkError, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void success(retrofit2.Response<String> response) {
                // Logged for any success callback, before the body and status code are checked.
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Number_Login_Popup");
                if (response.body() != null) {
                    Logger.e(TAG, "response.body()" + response.body());
                    String res = response.body();
                    // Only a 200 status with a non-null body moves forward. Any other response
                    // leaves the dialog open with no message.
                    if (response.code() == 200) {
                        if (btn_guestSubmit != null) {
                            btn_guestSubmit.setVisibility(View.VISIBLE);

                            Intent loginActivity = null;
                            try {
                                // The OTP activity is resolved by name at runtime. If the app has
                                // no such class, the exception is only printed, and the dialog
                                // still finishes without opening anything.
                                loginActivity = new Intent(DialogSocialLogin.this, Class.forName("belmevik.live.game.show.validateotp.VerifyOtpActivity"));
                                loginActivity.putExtra("user_Info", new Gson().toJson(signUp));
                                loginActivity.putExtra("keyHash", signature);
                                loginActivity.putExtra("registerFromMobEmail", "registerFromMobEmail");
                                startActivity(loginActivity);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                            // Saved under "mobileNumber", a different key from the "mobile" key
                            // that loginclick writes and onStart reads.
                            AppPreferenceManager.get(context).putString("mobileNumber", signUp.getMobileNo());
                        }
                        // Runs for every 200 response, even when btn_guestSubmit is null and no
                        // OTP screen was started.
                        finish();

                    }
                }
            }
        });
    }

    /**
     * When permission is granted, the form is revealed at once. Otherwise the helper requests it.
     * onRequestPermissionsResult does not reveal the form, so the user has to tap the header again
     * after granting.
     */
    public void checkPermission() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        if (isPermissionGiven()) {
            registerViaPhoneEmail();
        } else {
            permissonHelper.getRuntimeAccountPermissions();

        }
    }

    /**
     * serialno is the login type ("facebook" or "google"), so for example the file becomes
     * "/google.jpg". The old file is deleted before GetImages starts asynchronously writing the
     * new one.
     */
    public void downloadImage(String imageURL, String serialno) {
        file = ImageStorage.getImage("/" + serialno + ".jpg");
        if (ImageStorage.checkifImageExists(serialno)) {
            file.delete();
        }
        new GetImages(imageURL, serialno).execute();
    }

    @Override
    public void onImageCompressCompleted(File file) {

    }

    @Override
    public void onImageCompressFailed() {

    }

    public void initAdPreference() {
        adList.add("FANAD");
    }

    /**
     * Creates the helper lazily because callers can reach this method before onCreate has stored
     * one.
     */
    public boolean isPermissionGiven() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }

        if (!permissonHelper.isAccountsPermissionGranted()) {

            return false;

        } else {
            return true;
        }
    }

    /**
     * Validation runs in this order: name, email, empty mobile, short mobile. The first failure
     * sets the error and stops. Only a fully valid form saves preferences and calls the API.
     */
    public void loginclick() {

        name = etName.getText().toString().trim();
        mobileno = etMobile.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        if (name.equals("")) {
            tv_registerStatusMessage.setVisibility(View.GONE);
            etName.requestFocus();
            etName.setError("please enter name");
        } else if (email.equals("please enter email")) {
            etEmail.requestFocus();
            etEmail.setError("");
            tv_registerStatusMessage.setVisibility(View.VISIBLE);
            tv_registerStatusMessage.setText(context.getResources().getString(R.string.truecaller_register_proceed));
            btn_guestSubmit.setText("PROCEED");
        } else if (mobileno.equals("")) {
            tv_registerStatusMessage.setVisibility(View.GONE);
            etMobile.requestFocus();
            etMobile.setError("please enter mobile number");
        } else if (mobileno.length() < 10) {
            tv_registerStatusMessage.setVisibility(View.GONE);
            etMobile.requestFocus();
            etMobile.setError("please enter mobile number");
        } else {
            tv_registerStatusMessage.setVisibility(View.GONE);
            // These two keys are read back in onStart to refill the form after the activity
            // returns, for example from the OTP screen.
            AppPreferenceManager.get(context).putString("mobile", mobileno);
            AppPreferenceManager.get(context).putString("signup", name);
            callregisterApi();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every result goes to both sign-in helpers first, before the account-picker request
            // code is checked, so each helper has to ignore request codes that are not its own.
            googleSignInHelper.onActivityResult(requestCode, resultCode, data);
            facebookHelper.onActivityResult(requestCode, resultCode, data);
            // Copies the chosen account name into etEmail only when the picker returns RESULT_OK
            // with that extra present.
            if (requestCode == REQUEST_CODE_PICK_ACCOUNT && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra(AccountManager.KEY_ACCOUNT_NAME)) {
                        String strEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        if (strEmail != null) {
                            etEmail.setText(strEmail);
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdError(ArrayList<String> adlist) {
        Logger.e("error", "admob");

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adlist) {

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onNativeInstallAdLoaded(NativeAd ad) {

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Closing a dialog that was launched with one of these quiz extras sets the shared
            // isDialogClosed flag before finishing, so the caller can react to the dismissal.
            if (intent != null && (
                    intent.hasExtra("HourlyQuiz") || intent.hasExtra("CricketQuiz")
                            || intent.hasExtra("ExamPrepNew") || intent.hasExtra("ImageQuiz")
                            || intent.hasExtra("VideoQuiz"))) {
                AppConstant.isDialogClosed = true;
            }
            finish();

        } else if (id == R.id.iv_closeWhite) {
            finish();

        } else if (id == R.id.iv_facebook) {
            // onClick already runs on the UI thread, so the posted runnable runs immediately
            // rather than being deferred.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openFacebookLogin();
                }
            });

        } else if (id == R.id.iv_google) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openGoogleLogin();
                }
            });

        } else if (id == R.id.tvHeaderJoinMob) {
            checkPermission();


        } else if (id == R.id.btn_guestSubmit) {
            // Validation and registration run only when AndroidUtils reports a connection.
            // Otherwise the user just sees a toast.
            if (AndroidUtils.isInternetOn(context)) {
                loginclick();
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.etEmail) {
            // Both branches open the account picker. The only difference is that an empty
            // primaryEmail list wraps the call so that a missing picker activity is caught and
            // printed.
            if (primaryEmail.size() == 0) {
                try {
                    pickUserAccount();
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pickUserAccount();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before content is added, which is why it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        setFinishOnTouchOutside(false);
        if (getWindow() != null) {
            // The transparent background is set both before and after setContentView, so the
            // dialog styling is applied whichever one the window honours.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_social_login);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Needed before the SPECIFIC_COINS branch below, which reads the popup coin value from it.
        masterDataHolder= AndroidUtils.getMasterData(context);
        initUi();
        initAd();
        intent = getIntent();
        // With SPECIFIC_COINS, the coin banner is shown and the white close button replaces the
        // normal one. registerViaPhoneEmail undoes this swap.
        if (intent != null && intent.hasExtra("SPECIFIC_COINS")) {
            rl_coinDetails.setVisibility(View.VISIBLE);
            tv_coinValue.setText(masterDataHolder.getPrediction().getPopupcoins()+"");
            iv_close.setVisibility(View.GONE);
            iv_closeWhite.setVisibility(View.VISIBLE);
            iv_closeWhite.setOnClickListener(this);
        }
        appPreferenceManager = AppPreferenceManager.get(context);
        String strManufacture = AndroidUtils.getDeviceBrandName();
        Logger.e(TAG, strManufacture + "Manufacture");
        // Both helpers take this activity as their host and their listener. googleSignInHelper
        // must be built here because onStart calls it without a null check.
        facebookHelper = new FacebookHelper(this, this);
        googleSignInHelper = new GoogleSignInHelper(this, this);
        googleSignInHelper.connect();
        // Same preference key that callregisterApi reads, but read through the global manager
        // instead of a context-bound one.
        gaId = AppPreferenceManager.getManager().getString("googleAdId");
        androidId = AndroidUtils.getAndroidId(this);
        Logger.e("iddddddddddddddddddddd-----", androidId);
        deviceName = AndroidUtils.getDeviceModelName();
        deviceManfacturer = Build.MANUFACTURER;

        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null) {
            coint = (int) userWallet.getCoinBalance();
        }
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }


    }

    // ======================================================================================================================================
    @Override
    protected void onDestroy() {
        // Clearing disposables and dismissing progress stops a pending UpdateCoin response from
        // touching views, and stops a dialog from outliving the window.
        super.onDestroy();
        compositeDisposable.clear();
        onDismissProgress();

    }


    /**
     * Nulling the field after dismissing makes the next showProgressVideo(false) build a fresh
     * dialog. Exceptions from dismiss or cancel are deliberately ignored.
     */
    public void onDismissProgress() {
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (Exception e) {
            //intentionally blank
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The check is made per permission. The first permission that is denied without a
        // rationale shows a toast, opens this app's system settings page and returns, so later
        // permissions are not checked.
        for (String permission : permissions) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (showRationale) {
                Log.e("Permission: ", "User Has Denied Permission");
            } else {

                if (PermissionChecker.checkCallingOrSelfPermission(this, permission)
                        == PackageManager.PERMISSION_GRANTED) {

                    Log.e("Permission: ", "User Has Allowed Permission");

                } else {
                    Log.e("Permission: ", "User Has Denied Permission with Don't Ask Again");
                    Log.e("Permission: ", "Dont'Ask True");

                    Toast.makeText(context, "Belmevik need some of important permissions from you. Please allow the same", Toast.LENGTH_LONG).show();

                    Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(appSettingsIntent);
                    return;
                }
            }
        }


        Log.e("Permission: ", "Dont'Ask False");


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleSignInHelper.onStart();
        // Refills the form from the "mobile" and "signup" preferences. A stored mobile number does
        // not overwrite text the user has already typed.
        String mobileNo = AppPreferenceManager.get(context).getString("mobile");
        String signUp = AppPreferenceManager.get(context).getString("signup");
        if (signUp != null && !signUp.equals("")) {
            etName.setText(signUp);
        }
        if (mobileNo.length() > 0) {
            if (etMobile.getText().length() <= 0) {
                etMobile.setText(mobileNo);
            }
        }
        // The OTP flag is consumed here, so the form is shown only once after a verified return.
        // On any other start the header is shown and the form is hidden again, including a form
        // revealed earlier by registerViaPhoneEmail.
        if (AppConstant.isOtpVerified) {
            AppConstant.isOtpVerified = false;
            tvHeaderJoinMob.setVisibility(View.GONE);
            ll_mobileEmailLogin.setVisibility(View.VISIBLE);

            return;
        } else {
            tvHeaderJoinMob.setVisibility(View.VISIBLE);
            ll_mobileEmailLogin.setVisibility(View.GONE);
        }


    }

    /**
     * Delegates to the helper, creating it first if needed. This method is not called from
     * onRequestPermissionsResult.
     */
    public boolean permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        return permissonHelper.permissionResult(requestCode, permissions, grantResults);

    }


    public void pickUserAccount() {
        // With every filter null and alwaysPromptForAccount false, the picker offers all accounts
        // on the device. The result comes back to onActivityResult under
        // REQUEST_CODE_PICK_ACCOUNT.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, null, false, null, null, null, null);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    /**
     * Reverses the SPECIFIC_COINS layout from onCreate, then swaps the header for the mobile/email
     * form.
     */
    public void registerViaPhoneEmail() {
        if (intent != null && intent.hasExtra("SPECIFIC_COINS")) {
            rl_coinDetails.setVisibility(View.GONE);
            iv_closeWhite.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(this);
        }
        tvHeaderJoinMob.setVisibility(View.GONE);
        ll_mobileEmailLogin.setVisibility(View.VISIBLE);
    }

    /**
     * false reuses an existing dialog. true, or no existing dialog, builds a new one and
     * overwrites the field. Whatever the argument, the dialog is made non-cancelable and is shown
     * only if it is not already showing and the activity is not finishing.
     */
    public void showProgressVideo(boolean isCancelAble) {
        if (!isCancelAble && progress != null) {
            progress.showSelectedText(false);
        } else {
            progress = new DialogProgress(context, false);
        }
        if (!isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
                progress.showSelectedText(false);
            }
        }
    }

    /**
     * Follows the same encrypt-then-post scheme as callregisterApi, using a social key name and
     * the socialLogin endpoint. If encryption fails, the request is sent with a null body.
     */
    public void socialLogin(final SocialSignupModel loginModel, final String typeLogin) {

        String encryptedString = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper encryptionHelper = new KeyEncryptionHelper();
                String key = encryptionHelper.getDynamicKey("social_register_key");
                encryptedString = AESCrypto.encryptionUtil(key, new Gson().toJson(loginModel));
                String decrResponse = AESCrypto.decryptUtils(key, encryptedString);
                Logger.e(TAG, " decrypt" + encryptedString);
                Logger.e(TAG, "encrypt" + decrResponse);
            } else {
                // Plain Text Encryption
                encryptedString = AESCrypto.encryptPlainText(new Gson().toJson(loginModel), "SOCIAL_REGISTER_KEY_PLACEHOLDER");
                String decrResponse = AESCrypto.decryptPlainText("SOCIAL_REGISTER_KEY_PLACEHOLDER", encryptedString);
                Logger.e(TAG, "encrypt" + decrResponse);
                Logger.e(TAG, " decrypt" + encryptedString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL_V5).create(ApiClient.ApiInterface.class);
        apiInterface.socialLogin(encryptedString).enqueue(new Callback<User>() {
            @Override
            public void failure(final String errorMessage, int apiCode) {
                Logger.e(TAG, "error" + errorMessage + apiCode);
                // Both failure paths dismiss the progress dialog and toast the message, leaving
                // the dialog open so the user can try another sign-in option.
                onDismissProgress();
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkFail(String networkError) {
                Logger.e(TAG, "network failure");
                onDismissProgress();
                Toast.makeText(context, networkError, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(retrofit2.Response<User> response) {
                AppPreferenceManager.get(DialogSocialLogin.this.context);
                final User userInfoData = response.body();

                // The stored wallet is removed before the body is checked, so a null body still
                // clears it.
                AppPreferenceManager.removeFromSharedPreferences("userWallet");

                if (userInfoData != null) {
                    UserWallet userWallet = new UserWallet();
                    
                    // Safely parse coinWallet
                    if (userInfoData.getCoinWallet() != null) {
                        try {
                            // The coin wallet must be a whole number. For example, "250" stores
                            // 250, while "12.5" or "" triggers the catch and stores 0 both in the
                            // wallet and under the coin preference.
                            long coinBalance = Long.parseLong(userInfoData.getCoinWallet());
                            userWallet.setCoinBalance(coinBalance);
                            SharedPrefController.getSharedPreferencesController(DialogSocialLogin.this.context).setLongValue("com.belmevik.library.Coins", coinBalance);
                            Logger.e(TAG, "Set login coins: " + coinBalance);
                        } catch (NumberFormatException e) {
                            Logger.e(TAG, "Error parsing coinWallet: " + e.getMessage());
                            userWallet.setCoinBalance(0L);
                            SharedPrefController.getSharedPreferencesController(DialogSocialLogin.this.context).setLongValue("com.belmevik.library.Coins", 0L);
                        }
                    } else {
                        userWallet.setCoinBalance(0L);
                        SharedPrefController.getSharedPreferencesController(DialogSocialLogin.this.context).setLongValue("com.belmevik.library.Coins", 0L);
                    }
                    
                    // Safely parse wallet
                    if (userInfoData.getWallet() != null) {
                        try {
                            userWallet.setWalletBalanec(Double.parseDouble(userInfoData.getWallet()));
                        } catch (NumberFormatException e) {
                            userWallet.setWalletBalanec(0.0);
                        }
                    }
                    
                    // Safely parse referralWallet
                    if (userInfoData.getReferralWallet() != null) {
                        try {
                            userWallet.setReferralBalance(Double.parseDouble(userInfoData.getReferralWallet()));
                        } catch (NumberFormatException e) {
                            userWallet.setReferralBalance(0.0);
                        }
                    }
                    AndroidUtils.saveUserWallet(userWallet, DialogSocialLogin.this.context);
                }
                // A null body dismisses progress and stays on the dialog without any message.
                if (userInfoData == null) {
                    onDismissProgress();
                    return;
                }
                Logger.e(TAG, "response.body()" + new Gson().toJson(userInfoData.toString()));
                // Starts the wallet service before the user-tag branch, so it runs even when no
                // navigation follows.
                WalletIntentService.startService(true);
                if (profileImg != null) {
                    // The upload runs 5000 ms later with the user id, the file from downloadImage
                    // and the login type, even if the activity has finished by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProfileImageUpload profileImageUpload = new ProfileImageUpload(context);
                            profileImageUpload.uploadUserImageApi(userInfoData.getId(), file, typeLogin);


                        }
                    }, 5000);

                }

                // FRESH_USER also stores the coin balance captured in onCreate. Any tag other than
                // FRESH_USER or OLD_USER leaves the progress dialog showing and does not navigate;
                // a null tag throws at this call.
                if (userInfoData.getUserTag().equals("FRESH_USER")) {
                    AppPreferenceManager.get(DialogSocialLogin.this).putInt("coinwalletBallance", coint);
                    AppPreferenceManager.get(DialogSocialLogin.this).putObject("Sdk_user", userInfoData);
                    openDashBoard();

                } else if (userInfoData.getUserTag().equals("OLD_USER")) {
                    AppPreferenceManager.get(DialogSocialLogin.this).putObject("Sdk_user", userInfoData);
                    openDashBoard();

                }

            }
        });
    }
}
