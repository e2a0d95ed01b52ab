/*
 * Runs the sign-up screen. On create it reads the launch extras, builds a RegisterPresenter and
 * binds the views. It also stores an FCM token and may leave at once, depending on the stored
 * "signUpStatus". The user enters a name, a mobile number and an email; the email can come from
 * the device's Google accounts or the account picker. Next validates through the presenter. It
 * then either goes to migration or sends a sign-up request, and onSuccess or onFailure records the
 * status and opens OTP verification. Name and mobile are cached in preferences and restored on
 * resume. The screen also schedules reminder alarms, starts SMS reading and loads a banner ad.
 */
package belmevik.live.game.show.register;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.TutorialActivity;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.dialog.DialogPermissionNotGiven;
import com.belmevik.library.dialog.DialogBelmevikUnavailable;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.migration.MigrationOldUserActivity;
import com.belmevik.library.helper.quiztwominutesnotification.QuizTwoMinutesNotificationHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.AddVerifyUser;
import com.belmevik.library.model.SignUpModel;
import com.belmevik.library.notification.NotificationSdkManager;
import com.belmevik.library.service.SmsReadService;
import com.belmevik.library.sociallogin.SocialLoginActivity;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.AppSignatureHelper;
import com.belmevik.library.utils.CountryCodes;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import belmevik.live.game.show.BasePresenter;
import belmevik.live.game.show.R;
import belmevik.live.game.show.newflowIntro.IntroQuestionActivity;
import belmevik.live.game.show.validateotp.VerifyOtpActivity;

public class RegisterActivity extends BelmevikActivity implements RegisterContract.RegisterView, RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        AdMobAdListener, FanNativeBannerListener, DialogPermissionNotGiven.OpenSettingListener {

    private AppCompatEditText etName, etEmail;
    private AppCompatEditText etMobile;
    private Button btnNext;
    private WhorlView progressBar;
    private RegisterPresenter registerPresenter;
    private SignUpModel signUpModel;
    private Context context;
    /**
     * Google account names gathered by getEmailAddress; their index matches the radio button index
     * built in showRadioButtonDialog, and getEmailAddress appends without clearing.
     */
    private final List<String> primaryEmail = new ArrayList<>();
    private Dialog radioDialog;
    private AppPreferenceManager appPreferenceManager;
    /**
     * Copy of the stored "signUpStatus" preference read by checkSignUpStatus; onSuccess writes 1
     * and onFailure writes 0.
     */
    private int SignUpStatus = 0;
    /**
     * Request code sent by pickUserAccount and matched in onActivityResult to pick out the account
     * chooser's result.
     */
    public static int REQUEST_CODE_PICK_ACCOUNT = 392;
    public static int REQUEST_CODE_TRUE_CALLER = 111;
    private final String TAG = RegisterActivity.class.getSimpleName();
    private final ArrayList<String> adList = new ArrayList<>();
    TextView tv_registerOR, tv_registerStatusMessage;
    ImageView iv_warning;
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    String coming_activity;
    String sociallogin;
    /**
     * When false, a valid Next tap goes to MigrationOldUserActivity instead of sending a sign-up
     * request.
     */
    boolean isNeedVerifyOtp = true;
    TextInputLayout input_layout_email;
    String Name = "";
    int lengthOfName = 0;
    int lengthOfdesiredName = 0;

    String desiredName = "";
    String mobileNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String manufaturerName = AndroidUtils.getDeviceBrandName();
        Logger.e(TAG, manufaturerName + "Manufacture");
        try {
            // A layout failure is swallowed, so init's lookups can then leave views null; later
            // methods such as showProgress null-check for that reason.
            setContentView(R.layout.activity_register);
        } catch (Exception ex) {
        }
        context = RegisterActivity.this;
        if (getIntent() != null) {
            coming_activity = getIntent().getStringExtra("coming_activity");
            // sociallogin is defaulted to an empty string so checkSignUpStatus can call
            // equalsIgnoreCase on it without a null check.
            sociallogin = getIntent().getStringExtra("sociallogin");
            if (sociallogin == null)
                sociallogin = "";
        }
        registerPresenter = new RegisterPresenter(this, this);
        // The presenter gets a reference to itself as well as to this view; both are needed before
        // any validation or sign-up call.
        registerPresenter.setRegisterPresenter(registerPresenter);
        appPreferenceManager = AppPreferenceManager.get(context);
        // init must run before fetchEmailid, because fetchEmailid reads etEmail's focus state.
        init();
        initializeFirebase();
        fetchEmailid();
        if (isCountryCodess) {
            DialogBelmevikUnavailable dialogBelmevikUnavailable =
                    new DialogBelmevikUnavailable(RegisterActivity.this);
            if (!isFinishing()) {
                dialogBelmevikUnavailable.show();
            }
        }
        // checkSignUpStatus may start another screen and call finish, so the permission check
        // below is guarded by isFinishing; the other calls still run.
        checkSignUpStatus();
        if (!isFinishing())
            registerPresenter.checkPermission();
        setAlarmForSignUp();

        tryToReadSms();
        // The banner ad is loaded only when no user is stored yet.
        if (AndroidUtils.getUser(RegisterActivity.this) == null) {
            showAdDialog();
        }
        getSmsRetriver();
        initGaScreen();
    }

    private void openMigrationActivity() {
        startActivity(new Intent(this, MigrationOldUserActivity.class));
    }

    /**
     * Acts only while the email field has focus: it fills the field from device accounts, then
     * opens the picker if no user is stored; any exception is printed and ignored.
     */
    private void fetchEmailid() {
        try {
            if (etEmail.isFocused()) {
                getEmailAddress();
                if (AndroidUtils.getUser(this) == null) {
                    pickUserAccount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routing applies only when this screen was not opened for social login and no
     * "coming_activity" extra was given. For example, a stored 6 opens the dashboard as a fresh
     * task with the tutorial above it, while 0, 2 or any unlisted value keeps this screen.
     */
    private void checkSignUpStatus() {
        SignUpStatus = appPreferenceManager.getInt("signUpStatus");
        if (!sociallogin.equalsIgnoreCase("sociallogin") && coming_activity == null) {
            if (SignUpStatus == 1) {
                Log.d(TAG, "checkSignUpStatus: ");
                startActivity(new Intent(RegisterActivity.this, IntroQuestionActivity.class));
                finish();
            } else if (SignUpStatus == 2) {
                // status 2 stays on this screen
            } else if (SignUpStatus == 4) {
                AndroidUtils.startActivity(RegisterActivity.this, MigrationOldUserActivity.class);
                finish();
            } else if (SignUpStatus == 6) {
                Intent intent = new Intent(this, BelmevikDashboard.class);
                // Clearing the task makes the dashboard the root, so the tutorial started next
                // sits above it and back returns to the dashboard.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("firstLaunch", true);
                startActivity(intent);
                AndroidUtils.startActivity(this, TutorialActivity.class);
                finish();
            } else if (SignUpStatus == 7) {
                Intent intent = new Intent(this, BelmevikDashboard.class);
                intent.putExtra("comngFrom", "Splash");
                startActivity(intent);
                saveTimeForOldUser();

                finish();
            } else if (SignUpStatus == 8) {
                Log.d(TAG, "checkSignUpStatus: ");
                startActivity(new Intent(RegisterActivity.this, SocialLoginActivity.class));
                finish();
            }
        }
    }

    /**
     * Requests the FCM token asynchronously and saves it as "userFcmId" only on success; failures
     * and setup exceptions are only printed.
     */
    private void initializeFirebase() {
        try {
            FirebaseApp.initializeApp(this);
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful() && task.getException() != null) {
                        task.getException().printStackTrace();
                    } else if (task.isSuccessful()) {
                        String newToken = task.getResult();
                        Logger.e(TAG, "new token" + newToken);
                        AppPreferenceManager.getManager().putString("userFcmId", newToken);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current time once, only for a user the helper does not report as updated or new
     * and only while no enter time is saved (0).
     */
    private void saveTimeForOldUser() {
        QuizTwoMinutesNotificationHelper quizTwoMinutesNotificationHelper =
                new QuizTwoMinutesNotificationHelper(null);
        if (!quizTwoMinutesNotificationHelper.updatedUserOrNewUser()) {
            long previousTime = quizTwoMinutesNotificationHelper.getUserEnterTime();
            if (previousTime == 0) {
                Logger.e(TAG, "time is save for old user ");
                quizTwoMinutesNotificationHelper.saveUserEnterTime(System.currentTimeMillis());
            }
        } else {
            Logger.e(TAG, "no need to save time for old user ");
        }
    }

    @Override
    public void showAutoStartDialog() {

    }

    @Override
    public void showPermissionDialog() {

    }

    public void pickUserAccount() {
        // All-null arguments and false ask the picker for any account type with no preselected
        // account; the chosen account arrives in onActivityResult.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, null, false, null, null, null, null);
        startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }


    private void tryToReadSms() {
        try {
            // Starts SmsReadService; any failure to start it is ignored and registration
            // continues.
            Intent intent = new Intent(context, SmsReadService.class);
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }

    private boolean showAutoStart() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only the presence of the "doNotShowAuto" key counts; its value is not read.
            return bundle.containsKey("doNotShowAuto");
        } else {
            return false;
        }
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so the name field keeps word capitalisation.
        etName.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        setDataIfSave();
    }

    /**
     * Restores the name and mobile cached by onNextClick. A saved name always replaces the field,
     * while a saved mobile is filled only into an empty field, so a number already present is
     * kept.
     */
    private void setDataIfSave() {
        String signUpName = appPreferenceManager.getString("signup", "");
        String signUpMobile = appPreferenceManager.getString("mobile", "");
        if (signUpName.length() > 0) {
            etName.setText(signUpName);
        }
        if (signUpMobile.length() > 0 && etMobile.getText().length() <= 0) {
            etMobile.setText(signUpMobile);
        }
    }

    @Override
    public void init() {
        try {
            btnNext = findViewById(R.id.btnNext);
            btnNext.setOnClickListener(this);
            etEmail = findViewById(R.id.etEmail);
            etEmail.setOnClickListener(this);
            etName = findViewById(R.id.etName);
            etMobile = findViewById(R.id.etMobile);
            progressBar = findViewById(R.id.progressbar);
            etName.requestFocus();
            tv_registerOR = findViewById(R.id.tv_registerOR);
            tv_registerStatusMessage = findViewById(R.id.tv_registerStatusMessage);
            iv_warning = findViewById(R.id.iv_warning);
            native_ad_container = findViewById(R.id.native_ad_container);
            relativeAd = findViewById(R.id.relativeAd);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDefaultEmailId() {

    }

    @Override
    public void showAdDialog() {
        initAd();
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    @Override
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNextClick() {
        final String email = etEmail.getText().toString();
        final String name = etName.getText().toString();
        final String mobile = etMobile.getText().toString();
        boolean isVerified = registerPresenter.isSignUpEnable(name, mobile, email);
        if (isVerified && !isNeedVerifyOtp) {
            // Relies on an AddVerifyUser saved earlier under "oldUserModelOb"; the email is
            // updated and the object written back under the same key.
            AddVerifyUser oldUserModel = (AddVerifyUser) AppPreferenceManager.getManager().getObject("oldUserModelOb",
                    AddVerifyUser.class);
            oldUserModel.setEmail(email);
            AppPreferenceManager.getManager().putObject("oldUserModelOb", oldUserModel);
            openMigrationActivity();
        } else {
            if (isVerified) {
                // Next stays hidden while the request is pending, which blocks a duplicate submit;
                // onSuccess and onFailure make it visible again.
                btnNext.setVisibility(View.GONE);
                // signUpModel must be kept here, because onSuccess serialises it and reads its
                // mobile number.
                signUpModel = registerPresenter.sendSignUpRequestion(name,
                        email, mobile);

                AppPreferenceManager.get(context).putString("signup", name);
                AppPreferenceManager.get(context).putString("mobile", mobile);
            } else {
                PermissonHelper permissonHelper = new PermissonHelper(context);
                if (!permissonHelper.isPermissionGranted()) {
                    permissionIsNotGiven();
                }
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose settings action calls back into this activity as its
     * OpenSettingListener; nothing is shown while the activity is finishing.
     */
    private void permissionIsNotGiven() {
        final DialogPermissionNotGiven dialogPermissionNotGiven =
                new DialogPermissionNotGiven(this);
        dialogPermissionNotGiven.setSettingListener(this);
        if (context != null && !((Activity) context).isFinishing()) {
            if (!isFinishing()) {
                dialogPermissionNotGiven.show();
                dialogPermissionNotGiven.setCancelable(false);
            }
        }
    }

    @Override
    public void onOk() {
    }

    private void showPermissionDialogGeneral() {
    }

    @Override
    public void onSuccess() {
        if (btnNext != null) {
            btnNext.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, VerifyOtpActivity.class);
            intent.putExtra("user_Info", new Gson().toJson(signUpModel));
            AppPreferenceManager.get(this).putString("mobileNumber",
                    signUpModel.getMobileNo());
            startActivity(intent);
            AppPreferenceManager.get(this).putInt("signUpStatus", 1);
        }
        finish();
    }

    @Override
    public void onFailure() {
        if (btnNext != null) {
            btnNext.setVisibility(View.VISIBLE);
            AppPreferenceManager.get(this).putInt("signUpStatus", 0);
        }
    }

    /**
     * Builds one radio button per stored email and pre-checks the one matching the field, ignoring
     * case. With an empty field, it checks and fills the first entry. The check listener is
     * attached only after these programmatic checks, so they do not fire onCheckedChanged.
     */
    private void showRadioButtonDialog() {
        if (primaryEmail.size() == 0) {
            Toast.makeText(this, R.string.sdk_email_account_set_up, Toast.LENGTH_SHORT).show();
        } else {
            radioDialog = new Dialog(this);
            radioDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            radioDialog.setContentView(R.layout.radio_layout);
            RadioGroup radioGroup = radioDialog.findViewById(R.id.radio_group);
            for (int i = 0; i < primaryEmail.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setPadding(50, 25, 50, 25);
                CompoundButtonCompat.setButtonTintList(radioButton,
                        ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                radioButton.setText(primaryEmail.get(i));
                radioButton.setTextSize(18);
                radioGroup.addView(radioButton);
                etEmail.setOnClickListener(this);
                if (!etEmail.getText().toString().isEmpty()) {
                    if (etEmail.getText().toString().equalsIgnoreCase(primaryEmail.get(i))) {
                        // Child i is the button just added, because buttons are added in the same
                        // order as primaryEmail.
                        RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                        btn.setChecked(true);
                    }
                }
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radioDialog.dismiss();
                    }
                });
            }
            if (etEmail.getText().toString().length() <= 0) {
                // primaryEmail is non-empty in this branch, so child 0 exists.
                RadioButton radioBtn = (RadioButton) radioGroup.getChildAt(0);
                radioBtn.setChecked(true);
                etEmail.setText(primaryEmail.get(0));
            }
            if (!isFinishing()) {
                radioDialog.show();
            }
            radioGroup.setOnCheckedChangeListener(this);
        }

    }

    /**
     * Keeps only accounts of type "com.google" and shows the first one found. For example, with
     * two Google accounts a and b, both are appended and the field shows a.
     */
    public void getEmailAddress() {
        final List<String> arrayList = new ArrayList<>();
        AccountManager manager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        Account[] accounts = manager.getAccounts();
        for (Account account : accounts) {
            if (account.type.equals("com.google")) {
                String myGmail = account.name;
                Log.d(TAG, "my id");
                arrayList.add(myGmail);
            }
        }
        primaryEmail.addAll(arrayList);
        if (primaryEmail.size() > 0) {
            etEmail.setText(primaryEmail.get(0));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (primaryEmail.size() > 0) {
            RadioButton radioBtn = group.findViewById(checkedId);
            // The child index equals the email's position in primaryEmail, because
            // showRadioButtonDialog adds buttons in list order.
            int primaryPosition = group.indexOfChild(radioBtn);
            etEmail.setText(primaryEmail.get(primaryPosition));
            radioDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                if (AndroidUtils.isInternetOn(context)) {
                    onNextClick();
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.etEmail:
                if (primaryEmail.size() == 0) {
                    try {
                        pickUserAccount();

                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    pickUserAccount();
                }
                break;
            default:
                break;
        }
    }

    /**
     * "firstVistTime" of 0 means it was never set, so this runs once. It stores the current time
     * and schedules reminders 5 min (300000 ms) and 30 min (1800000 ms) later. For example,
     * now=1000000 gives 1300000 and 2800000.
     */
    private void setAlarmForSignUp() {
        SharedPrefController controller = SharedPrefController.getSharedPreferencesController(this);
        long alredyAlarm = controller.getLongValue("firstVistTime");
        if (alredyAlarm == 0) {
            long now = System.currentTimeMillis();
            controller.setLongValue("firstVistTime", now);
            NotificationSdkManager notificationSdkManager = new NotificationSdkManager(this);
            long MINUTES_5 = 5 * 60 * 1000;
            notificationSdkManager.setRegistrationAlarm(new Date(now + MINUTES_5),
                    2204);
            Logger.e(TAG, "register 5 min" + (now + MINUTES_5));

            long MINUTES_30 = 30 * 60 * 1000;
            notificationSdkManager.setRegistrationAlarm(new Date(now + MINUTES_30),
                    2205);
            Logger.e(TAG, "MINUTES 30 min" + (now + MINUTES_30));


        }
    }

    @Override
    public void showErrorName(boolean isTrue) {
        if (isTrue) {
            etName.setError(getString(R.string.sdk_please_enter_name));
        } else {
            etName.setError(null);
        }
    }

    @Override
    public void showErrorNumber(boolean isTrue) {
        if (isTrue) {
            if (etName.getText().toString().length() > 0) {
                etMobile.requestFocus();
            }
            etMobile.setError(getString(R.string.sdk_valid_number));
        }
    }

    @Override
    public void showErrorEmail(boolean isTrue) {
        if (isTrue) {
            etEmail.setError(getString(R.string.sdk_valid_email));
        } else {
            etEmail.setError(null);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * Hides the keyboard only when some view has focus, using that view's window token.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra("authAccount")) {
                        String authToken = data.getStringExtra("authAccount");
                        if (authToken != null) {
                            etEmail.setText(authToken);
                        }
                    }

                    return;
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, R.string.sdk_email_account_set_up, Toast.LENGTH_LONG).show();
                }

            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the app's signatures, ignoring any error, then starts an SMS Retriever session through
     * Play services; success and failure are only logged.
     */
    private void getSmsRetriver() {
        try {
            AppSignatureHelper appSignatureHelper = new AppSignatureHelper(context);
            ArrayList<String> strings = appSignatureHelper.getAppSignatures();
            Logger.e(TAG, "getSmsRetriver " + strings);
        } catch (NoClassDefFoundError | Exception ignored) {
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


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void initAdPreference() {
        // FAN is listed before ADMOB; each call appends both again.
        adList.add("FANAD");
        adList.add("ADMOB");

    }

    private void initAd() {
        initAdPreference();
        // The remote configuration setup runs before the banner load that follows.
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadFanAd();
    }

    private void loadFanAd() {
        // The banner ID is looked up for the Reg_Truecaller_Select_Email slot, and the banner is
        // loaded into native_ad_container with the adList order.
        String FAN_BANNER_ID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Reg_Truecaller_Select_Email, context);
        Logger.e(TAG, "fan ad id " + FAN_BANNER_ID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, FAN_BANNER_ID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    @Override
    public void onAdError(ArrayList<String> adLeftList) {
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> adLeftList) {
        // On a FAN error, the native container is hidden and relativeAd is shown in its place.
        Logger.e(TAG, "error fan");
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
    }

    public void initGaScreen() {
        new GAScreenHelper().sendScreenEvent("register", "signUp");
    }

    private boolean getCountryCode() {
        // Looks up the device's country code and returns CountryCodes' boolean verdict for it.
        final String getCountryCode = CountryCodes.getCountryCode(this);
        return new CountryCodes().getCountry(getCountryCode);
    }
}
