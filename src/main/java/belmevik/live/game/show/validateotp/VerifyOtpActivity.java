/*
 * Runs the screen where a user confirms the one-time code sent to the mobile number carried in the
 * launch extras. A code comes in two ways: typed into the field and sent with the button, or
 * through a local broadcast. On the broadcast, the activity reads the OTP object stored in
 * preferences, shows its digits one by one and submits it two seconds later. Submitting encrypts
 * the code with the number and posts it. On success the returned user is stored, preference flags
 * are set and the dashboard opens, with a welcome bonus for fresh users. The countdown running
 * out, a server or network failure, or an unusable stored code all send the user to the social
 * login screen and close this one.
 */
package belmevik.live.game.show.validateotp;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.migration.MigrationOldUserActivity;
import com.belmevik.library.model.OTP;
import com.belmevik.library.model.OTPHelper;
import com.belmevik.library.model.SignUpModel;
import com.belmevik.library.model.User;
import com.belmevik.library.reciever.ReadSMSReceiver;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.AppSignatureHelper;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import belmevik.live.game.show.R;

import retrofit2.Response;

/**
 * Acts as its own click listener, but only btnNext is wired to it; the number area uses a separate
 * anonymous listener.
 */
public class VerifyOtpActivity extends BelmevikActivity implements View.OnClickListener {


    EditText etOTP;
    private final String TAG = VerifyOtpActivity.class.getSimpleName();
    private Button btnNext;
    private TextView tvMobileNumber;
    private LinearLayout number_edit;
    private LinearLayout verifyOtpForDebugging;

    private SignUpModel signUpModel;
    private TextView tvTimer;
    /**
     * Milliseconds left on the countdown, starting at two minutes. onTick overwrites it, but
     * setCountDownTimer only builds a timer while none exists, so this value is read just once, on
     * the first onStart, and the timer keeps running through onStop.
     */
    public long time = 120000L;
    private CountDownTimer countDownTimer;
    private WhorlView progressbar;
    /**
     * Collects the subscription made in UpdateCoin's onSubscribe.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    private TextView second_dig, first_dig, third_dig, fourth_dig, fifth_dig, sixth_dig;
    /**
     * Each handler holds one delayed post from setOTP so onDestroy can remove it. The names are
     * offset from the digits: digitFirstHandler sets the second digit, and digitSixHandler
     * schedules the verify call.
     */
    private Handler digitFirstHandler, digitSecondHandler, digitThirdHandler, digitFourHandler, digitFiveHandler, digitSixHandler;
    private Context context;
    public static String firstLaunch = "firstLaunch";
    ReadSMSReceiver readSMSReceiver;
    /**
     * Passed on to the dashboard under the same key; it stays null when the launch intent lacks
     * that extra.
     */
    String intentVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_otp);
        } catch (Exception e) {

        }

        context = this;
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        etOTP = findViewById(R.id.etOTP);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        number_edit = findViewById(R.id.number_edit);
        verifyOtpForDebugging = findViewById(R.id.verifyOtpForDebugging);
        // Tapping the number area sets the shared isOtpVerified flag to true and leaves for the
        // social login screen, finishing this activity.
        number_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstant.isOtpVerified = true;
                openSignUp();
            }
        });

        // Must come after tvMobileNumber is looked up, since getData writes the number into it. It
        // also fills signUpModel, which onClick and verifyOtp read.
        getData();

        second_dig = findViewById(R.id.second_dig);
        first_dig = findViewById(R.id.first_dig);

        third_dig = findViewById(R.id.third_dig);
        fourth_dig = findViewById(R.id.fourth_dig);
        fifth_dig = findViewById(R.id.fifth_dig);
        sixth_dig = findViewById(R.id.sixth_dig);

        tvTimer = findViewById(R.id.tvTimer);
        progressbar = findViewById(R.id.progressbar);
        progressbar.start();


        verifyOtpForDebugging.setVisibility(View.GONE);
        // Starts the Play services SMS listener as soon as the screen is built, before any code is
        // expected.
        getSmsRetriver();

        // These four game flags are switched on every time this screen is created, whatever the
        // outcome of verification.
        AppPreferenceManager.get(context).putBoolean("allGameOn", true);
        AppPreferenceManager.get(context).putBoolean("MiniQuiz", true);
        AppPreferenceManager.get(context).putBoolean("megaQuiz", true);
        AppPreferenceManager.get(context).putBoolean("dailyGame", true);
        // The receiver created here is released by unregisterSms in onDestroy.
        registerSms();
        initGaScreen();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("registerFromMobEmail")) {
                intentVal = intent.getStringExtra("registerFromMobEmail");
            }
        }
    }

    private PendingIntent createSmsTokenPendingIntent() {
        Intent intentResolve = new Intent(VerifyOtpActivity.this, MigrationOldUserActivity.class);
        return PendingIntent.getActivity(VerifyOtpActivity.this, 1234, intentResolve, 0);
    }

    /**
     * Only unregisters when registerSms has created a receiver. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and onDestroy's try block
     * absorbs that.
     */
    private void unregisterSms() {
        if (readSMSReceiver != null) {
            unregisterReceiver(readSMSReceiver);
        }
    }

    /**
     * Listens for the system SMS_RECEIVED action through the RegisterReceiver helper, with this
     * activity as the owning context.
     */
    private void registerSms() {
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        readSMSReceiver = new ReadSMSReceiver();
        RegisterReceiver.registerReceiver(readSMSReceiver, intentFilter, this);
    }

    /**
     * Ticks once a second and shows whole seconds left: for example, 95400 ms remaining is shown
     * as the waiting text followed by 95. When the time runs out, openSignUp cancels the timer and
     * finishes the activity.
     */
    private void setCountDownTimer(long time) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(time, 1000) {

                public void onTick(long millisUntilFinished) {
                    long second = millisUntilFinished / 1000;
                    tvTimer.setText(getString(R.string.sdk_waiting_for_otp) + second);
                    VerifyOtpActivity.this.time = millisUntilFinished;
                }

                public void onFinish() {
                    openSignUp();
                }
            }.start();
        }
    }

    /**
     * Rebuilds the SignUpModel from the "user_Info" JSON extra with Gson and displays its number.
     * Without extras, signUpModel is left unset.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String jsonString = bundle.getString("user_Info");
            signUpModel = new Gson().fromJson(jsonString, SignUpModel.class);
            tvMobileNumber.setText(signUpModel.getMobileNo());

        }
    }

    /**
     * Reads the code from the "otpHolder" preference instead of the intent, so the extra-less
     * broadcast sent by onResume triggers it just as well. Any exception, including a missing
     * stored object, is printed and otherwise ignored.
     */
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                OTP otp = (OTP) AppPreferenceManager.get(context).getObject("otpHolder", OTP.class);
                Logger.e(TAG, "validate otp " + otp.toString());
                // There are three outcomes. A number with a nonzero code and nonzero time is
                // displayed and then verified. A zero time goes to sign-up. A missing number or a
                // zero code also goes to sign-up.
                if (otp.getMobileNo() != null && otp.getOtp() != 0) {
                    // Returning here keeps setOTP below from running after sign-up has been
                    // opened.
                    if (otp.getOtpTime() == 0) {
                        openSignUp();
                        return;
                    }
                    setOTP(String.valueOf(otp.getOtp()), otp);
                } else {
                    openSignUp();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Packs the code and number into an OTPHelper and serialises it with Gson. The JSON is then
     * encrypted, either with a dynamic key when the global testing flag is on or with
     * encryptPlainText otherwise. The result is the only body sent to the verify endpoint.
     */
    private void verifyOtp(OTP otp) {
        String encryptedRequest = null;
        OTPHelper otpHelper = new OTPHelper();
        otpHelper.setOtp(otp.getOtp());
        otpHelper.setMobileNo(otp.getMobileNo());
        try {
            if (AppConstant.IsTestingOn) {
                encryptedRequest = AESCrypto.encryptionUtil(new KeyEncryptionHelper().getDynamicKey("otpverify_key"), new Gson().toJson(otpHelper));
            } else {
                encryptedRequest = AESCrypto.encryptPlainText(new Gson().toJson(otpHelper), "otpverify by api");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the request asynchronously to the V5 base URL; every outcome is handled in the
        // callbacks below.
        retrofit2.Call<User> user = ApiClient.get(Belmevik.getInstance().BASE_URL_V5).create(ApiClient.ApiInterface.class).verifyUser(encryptedRequest);
        user.enqueue(new Callback<User>() {
            @Override
            public void success(Response<User> response) {
                try {
                    Logger.e(TAG, "response " + response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These steps run before the body is checked, so even an empty response clears the
                // cached wallet, restarts the wallet service and sets the three flags.
                AppPreferenceManager.get(context);
                AppPreferenceManager.removeFromSharedPreferences("userWallet");
                WalletIntentService.startService(true);
                AppPreferenceManager.get(context).putBoolean("registration", true);
                AppPreferenceManager.get(context).putBoolean("predictionFinishRegistration", true);
                AppPreferenceManager.get(context).putBoolean("appopenads", true);
                User sdkUser = response.body();
                if (sdkUser != null) {
                    // The stored user gets the number typed at sign-up rather than whatever number
                    // the server returned.
                    sdkUser.setMobileno(signUpModel.getMobileNo());
                    try {
                        sendApsalarEvent(sdkUser.getEmail());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppPreferenceManager.get(VerifyOtpActivity.this).putObject("Sdk_user", sdkUser);

                    // Only two tags lead anywhere. With any other tag the user is stored but no
                    // screen opens and this activity stays up.
                    if (sdkUser.getUserTag().equals("FRESH_USER")) {
                        AppPreferenceManager.get(context).putInt("popupstatus", Belmevik.isFreshUserWithIntroQuestion);

                        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing
                        // back on the dashboard cannot return to this screen.
                        Intent intent = new Intent(context, BelmevikDashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("registerFromMobEmail", intentVal);
                        startActivity(intent);
                        AppPreferenceManager.get(context).putInt("signUpStatus", 3);
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 3);
                        AppPreferenceManager.get(context).putInt("signUpStatus", 3);
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 3);
                        // Credits the bonus amount stored under "introcoinbonus" with the
                        // WELCOME_BONUS operation.
                        UpdateCoin("WELCOME_BONUS", AppPreferenceManager.get(context).getInt("introcoinbonus"));
                    } else if (sdkUser.getUserTag().equals("OLD_USER")) {
                        AppPreferenceManager.get(context).putInt("popupstatus", Belmevik.isOldhUser);
                        AppPreferenceManager.get(VerifyOtpActivity.this).putObject("Sdk_user", sdkUser);
                        Intent intent = new Intent(VerifyOtpActivity.this, BelmevikDashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("registerFromMobEmail", intentVal);
                        startActivity(intent);
                        // Old users end with signUpStatus 5 and belmevikUserTypeStatus 2. Fresh
                        // users end with 3 and 3.
                        AppPreferenceManager.get(context).putInt("signUpStatus", 4);
                        AppPreferenceManager.get(context).putInt("signUpStatus", 5);
                        AppPreferenceManager.getManager().putInt("belmevikUserTypeStatus", 2);
                    }

                }

            }

            @Override
            public void failure(String errorStr, int errorCode) {
                Logger.e(TAG, "errorStr failure " + errorStr);
                // Shows the raw error code in one toast and a localized message in another, then
                // falls back to the login screen.
                Toast.makeText(context, "failure " + errorCode, Toast.LENGTH_LONG).show();
                AndroidUtils.showToastMessages(context.getApplicationContext(), R.string.sdk_on_failure, "");
                openSignUp();
            }

            @Override
            public void onNetworkFail(String errorStr) {
                Logger.e(TAG, "errorStr Network failure " + errorStr);
                AndroidUtils.showToastMessages(context.getApplicationContext(), R.string.sdk_no_network, "");
                openSignUp();
            }

        });

    }

    /**
     * Posts a coin change for the current user. The request runs on the IO scheduler and its
     * result is handled on the main thread. On HTTP 200 the body is read as a whole number and, if
     * it is not negative, saved as the coin balance. For example, a body of " 150\n" trims to 150
     * and is stored, while "-1" is not stored.
     */
    public void UpdateCoin(String operationType, int addedCoins) {
        String userId = AndroidUtils.getUserId(context);
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL)
                .create(ApiClient.ApiInterface.class);
        String app_name = context.getString(R.string.sdk_app_name_service);

        apiInterface.UpdateCoinOnServer(userId, String.valueOf(addedCoins), operationType, app_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBody) {
                        try {
                            if (responseBody.code() == 200) {
                                String value = responseBody.body().string();
                                if (value != null && Long.parseLong(value.trim()) >= 0) {
                                    SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", Long.parseLong(value.trim()));
                                }
                                // The update broadcast goes out for any 200 reply whose body
                                // parses, including a negative value. An unparsable body throws
                                // before this point and nothing is sent.
                                Intent intentWallet = new Intent("coinUpdateTime");
                                sendBroadcast(intentWallet);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "UpdateCoin error " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private String getInstallerPackageName() {
        String initiatingPackageName = null;
        try {
            initiatingPackageName = getParentPackageName(context.getPackageManager(), "belmevik.live.game.show");
        } catch (Exception e) {
            // Ignore
        }
        if (initiatingPackageName !=null && initiatingPackageName.contains("com.android.vending"))
            return "Play Store";
        else
            return "OtherSource";
    }
    static String getParentPackageName(PackageManager packageManager, String packageName) {
        String initiatingPackageName;
        initiatingPackageName = packageManager.getInstallerPackageName(packageName);
        return initiatingPackageName;
    }

    /**
     * Registers the code receiver for the ReadSMSReceiver action while the screen is visible;
     * onStop removes it again. Then it starts the countdown if none exists yet.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(context).registerReceiver(otpReceiver, new IntentFilter(ReadSMSReceiver.MessageRecieved));
        setCountDownTimer(time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onStart has already registered the receiver, this self-sent broadcast makes a
        // code stored while the screen was hidden get processed on return.
        OTP otp = (OTP) AppPreferenceManager.get(context).getObject("otpHolder", OTP.class);
        if (otp != null) {
            Intent intent = new Intent(ReadSMSReceiver.MessageRecieved);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }


    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(otpReceiver);
        super.onStop();
    }

    /**
     * Builds an OTP from the typed text and the sign-up number. Empty or non-numeric text, such as
     * "12a4", makes Long.parseLong throw, and the catch shows the invalid-OTP toast. Without a
     * connection, the request is not sent.
     */
    @Override
    public void onClick(View v) {
        try {
            String otpText = etOTP.getText().toString();
            OTP otp = new OTP();
            otp.setOtp(Long.parseLong(otpText));
            otp.setMobileNo(signUpModel.getMobileNo());
            if (AndroidUtils.isInternetOn(context)) {

                verifyOtp(otp);
            } else
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.e(TAG, "onClick " + e.getMessage());
            Toast.makeText(context, "Please enter a valid OTP.", Toast.LENGTH_SHORT).show();
        }
    }

    // Shows the received digits one after another, then verifies the OTP
    private void setOTP(String otp, OTP otpData) {

        otpReceiver.clearAbortBroadcast();
        // Digits appear at 0, 100, 300, 400, 600 and 800 ms. For "482913", 4 shows at once and 3
        // appears at 800 ms. A shorter code leaves the later boxes blank, and digits past the
        // sixth are not displayed but are still sent.
        char[] digits = otp.toCharArray();
        if (digits.length > 0) {
            Logger.e(TAG, "set one  digit" + new Date());
            first_dig.setText("" + digits[0]);
        }
        if (digits.length > 1) {
            digitFirstHandler = new Handler();
            digitFirstHandler.postDelayed(() -> {
                Logger.e(TAG, "set two digit" + new Date());
                second_dig.setText("" + digits[1]);
            }, 100);

        }
        if (digits.length > 2) {
            digitSecondHandler = new Handler();
            digitSecondHandler.postDelayed(() -> {
                Logger.e(TAG, "set three digit" + new Date());
                third_dig.setText("" + digits[2]);
            }, 300);

        }
        if (digits.length > 3) {
            digitThirdHandler = new Handler();
            digitThirdHandler.postDelayed(() -> {
                Logger.e(TAG, "set four digit" + new Date());
                fourth_dig.setText("" + digits[3]);
            }, 400);
        }

        if (digits.length > 4) {
            digitFourHandler = new Handler();
            digitFourHandler.postDelayed(() -> {
                Logger.e(TAG, "set five digit" + new Date());
                fifth_dig.setText("" + digits[4]);
            }, 600);

        }
        if (digits.length > 5) {

            digitFiveHandler = new Handler();
            digitFiveHandler.postDelayed(() -> {
                Logger.e(TAG, "set six digit" + new Date());
                sixth_dig.setText("" + digits[5]);
            }, 800);

        }

        // Verification is always scheduled two seconds later, after the last digit is on screen,
        // and it checks the connection at that moment rather than now.
        digitSixHandler = new Handler();
        digitSixHandler.postDelayed(() -> {
            Logger.e(TAG, "verify otp" + new Date());
            if (AndroidUtils.isInternetOn(context)) {
                verifyOtp(otpData);
            } else
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();

        }, 2000);

    }


    /**
     * Cancelling the timer stops onFinish from calling this again after a different path has
     * already opened sign-up. Finishing the activity removes it from the back stack.
     */
    private void openSignUp() {
        if (countDownTimer != null)
            countDownTimer.cancel();

        Intent intent = new Intent(context, DialogSocialLogin.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Removing the pending posts stops delayed digit updates or a verify call from running against
     * a destroyed activity. The timer is cancelled for the same reason, before the SMS receiver is
     * released.
     */
    @Override
    protected void onDestroy() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (digitFiveHandler != null)
                digitFiveHandler.removeCallbacksAndMessages(null);
            if (digitFourHandler != null)
                digitFourHandler.removeCallbacksAndMessages(null);
            if (digitThirdHandler != null)
                digitThirdHandler.removeCallbacksAndMessages(null);
            if (digitSecondHandler != null)
                digitSecondHandler.removeCallbacksAndMessages(null);
            if (digitFirstHandler != null)
                digitFirstHandler.removeCallbacksAndMessages(null);
            if (digitSixHandler != null)
                digitSixHandler.removeCallbacksAndMessages(null);
            unregisterSms();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void sendApsalarEvent(String text) {
    }

    /**
     * Reports a screen view with category "register" and name "verifyOtp".
     */
    public void initGaScreen() {
        new GAScreenHelper().sendScreenEvent("register", "verifyOtp");
    }

    /**
     * Logs the app signature hashes, which SMS Retriever messages must contain to be matched, and
     * ignores any error, including a missing class. It then starts the retriever. Success and
     * failure are only logged.
     */
    private void getSmsRetriver() {
        try {
            AppSignatureHelper appSignatureHelper = new AppSignatureHelper(context);

            ArrayList<String> appSignatures = appSignatureHelper.getAppSignatures();
            Logger.e(TAG, "getSmsRetriver " + appSignatures);
        } catch (NoClassDefFoundError | Exception e) {
        }
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.e(TAG, "register successfully");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger.e(TAG, "Exception occur " + e.getLocalizedMessage());

                e.printStackTrace();
            }
        });
    }

}
