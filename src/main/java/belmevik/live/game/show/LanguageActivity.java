/*
 * Runs the language-selection screen, which lets the user pick English or Hindi only after the
 * terms checkbox is ticked. Picking a language stores it, applies the locale and asks for media
 * permissions. The app then moves on to IntroQuestionActivity. onCreate builds the clickable legal
 * text and the splash text, wires the checkbox, starts three count-up animations and loads a
 * native ad. The call path is onLanguageSelected, then startSignUp, then checkPermission.
 * checkPermission either proceeds at once or requests permissions, and onRequestPermissionsResult
 * handles the reply. After one denial, permissionDeny lets the next language tap proceed anyway.
 * Each permission entry point creates permissonHelper lazily on first use.
 */
package belmevik.live.game.show;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.history.BrowserActivity;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.DialogPermissionNotGiven;
import com.belmevik.library.helper.LocaleHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.service.InstallationTrackerService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;

import java.util.ArrayList;

import belmevik.live.game.show.newflowIntro.IntroQuestionActivity;

/**
 * Also acts as the listener for both ad sources and for the permission dialog's settings button.
 */
public class LanguageActivity extends BelmevikActivity implements AdMobAdListener, FanNativeBannerListener, DialogPermissionNotGiven.OpenSettingListener {

    Button btn_english, btn_hindi;
    /**
     * These four buttons are hidden in initUi, so only English and Hindi can be chosen.
     */
    Button btn_telgu, btn_kannada, btn_tamil, btn_bangla;
    ImageView ivBelmevikIcon;
    TextView tvCoin;
    TextView tvUser;
    TextView tv_Category;
    CheckBox cbTermsPolicy;
    TextView tv_splashText;
    private PermissonHelper permissonHelper;
    private Context context;
    boolean isLangauageSelected = false;
    String splashText;
    private  final  String TAG = LanguageActivity.class.getSimpleName();
    /**
     * Filled with the two ad source keys by initAdPreference; each extra call would append them
     * again.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Becomes true after a permission request comes back denied, and then lets a language tap open
     * the next screen without permissions.
     */
    boolean permissionDeny = false;
    /**
     * Mirrors the terms checkbox; onLanguageSelected refuses to proceed while it is false.
     */
    boolean checkBoxCheckedStatus=false;
    private TextView tvLangPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so the steps after the failing one are
        // skipped and the screen stays open.
        try {

            setContentView(R.layout.activity_language);
            context = this;
            TextView tvPrivacyPolicyENConsent = findViewById(R.id.tvLegalDescription);
            createPrivacyPolicySpan(tvPrivacyPolicyENConsent);
            // Falls back to the empty default when the key has never been stored.
            splashText = AppPreferenceManager.get(context).getString("splashChangeableText", "");
            tv_splashText = findViewById(R.id.tv_splashText);
            tv_splashText.setText(splashText);
            initUi();
            initAd();
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * If permissions are already granted, the next screen opens immediately. Otherwise the helper
     * requests them, and the answer arrives in onRequestPermissionsResult.
     */
    public void checkPermission() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        if (isPermissionGiven()) {
                startActivityAfterPermissionGiven();
        } else {
            // API level 33 (Android 13) uses a separate request path for media permissions.
            if (Build.VERSION.SDK_INT >= 33){
                Log.e("PPPPPPppppp","************if***********");
                permissonHelper.getRuntimeMediaPermissions13();
            }else{
                Log.e("PPPPpppppp","************else***********");
                permissonHelper.getRuntimeMediaPermissions();
            }
        }
    }

    public boolean isPermissionGiven() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        return permissonHelper.isPermissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                             int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper decides whether this result counts as granted.
        if (permissionResult(requestCode, permissions, grantResults)) {

            startActivityAfterPermissionGiven();
        } else {
            permissionIsNotGiven();
            // Set after the dialog is shown, so a later language tap can still continue past the
            // denial.
            permissionDeny = true;
        }
    }

    public boolean permissionResult(int requestCode, String[] permissions,
                                    int[] grantResults) {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        return permissonHelper.permissionResult(requestCode, permissions, grantResults);
    }

    private void permissionIsNotGiven() {
        DialogPermissionNotGiven dialog = new DialogPermissionNotGiven(this);
        dialog.setSettingListener(this);
        // Skipped when the activity is already finishing, since showing a dialog then would fail.
        if (!isFinishing()) {
            dialog.show();
            // Applied after show, so the dialog cannot be dismissed with back or an outside touch.
            dialog.setCancelable(false);
        }
    }

    public void initUi() {
        ivBelmevikIcon = findViewById(R.id.ivBelmevikIcon);
        // Looks the icon view up again rather than reusing ivBelmevikIcon.
        GlideHelper.setImageDrawable(context, R.drawable.belmevik_new_icon, findViewById(R.id.ivBelmevikIcon));
        btn_telgu = findViewById(R.id.btn_telgu);
        btn_kannada = findViewById(R.id.btn_kannada);
        btn_tamil = findViewById(R.id.btn_tamil);
        btn_hindi = findViewById(R.id.btn_hindi);
        btn_english = findViewById(R.id.btn_english);
        cbTermsPolicy=findViewById(R.id.cbTermsPolicy);
        btn_bangla = findViewById(R.id.btn_bangla);
        tvCoin=findViewById(R.id.tvCoin);
        tvUser=findViewById(R.id.tvUser);
        tv_Category=findViewById(R.id.tv_Category);
        btn_telgu.setVisibility(View.GONE);
        btn_kannada.setVisibility(View.GONE);
        btn_tamil.setVisibility(View.GONE);
        btn_bangla.setVisibility(View.GONE);
        startCategoryCountAnimation();
        startuserCountAnimation();
        startcoinCountAnimation();
        // Only restyles the two buttons. Unticking disables no button, and taps are blocked by the
        // checkBoxCheckedStatus check in onLanguageSelected.
        cbTermsPolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkBoxCheckedStatus = isChecked;
                    btn_english.setBackground(getDrawable(R.drawable.sdk_selector_language));
                    btn_hindi.setBackground(getDrawable(R.drawable.sdk_selector_language));
                    btn_hindi.setEnabled(true);
                    btn_english.setEnabled(true);
                    btn_hindi.setTextColor(getColor(R.color.whiteColor));
                    btn_english.setTextColor(getColor(R.color.whiteColor));
                }else{
                    checkBoxCheckedStatus = isChecked;
                    btn_english.setBackground(getDrawable(R.drawable.btn_disable));
                    btn_hindi.setBackground(getDrawable(R.drawable.btn_disable));
                    btn_hindi.setTextColor(getColor(R.color.gnt_black));
                    btn_english.setTextColor(getColor(R.color.gnt_black));

                }
            }
        });

    }

    private void createPrivacyPolicySpan(TextView textView) {
        try {
            String  TERMS_POLICY = getString(R.string.tcPp_new);
            SpannableString spannableString = new SpannableString(TERMS_POLICY);


            ClickableSpan clickPrivacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra(BrowserActivity.URL_TAG, "https://www.quizhost.example/Privacy_Policy.html");
                    startActivity(intent);
                }
            };

            ClickableSpan clickTerms = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra(BrowserActivity.URL_TAG, "https://www.quizhost.example/terms.html");
                    startActivity(intent);

                }
            };

            // One colour is shared by both links.
            int color = ContextCompat.getColor(this, R.color.whiteColor);

            String privacyPolicy = getString(R.string.privacy_policy);
            int startIndex = TERMS_POLICY.indexOf(privacyPolicy);
            spannableString.setSpan(clickPrivacy, startIndex, startIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            String termsCondition = getString(R.string.termsCondition_new);
            int startIndex2 = TERMS_POLICY.indexOf(termsCondition);
            spannableString.setSpan(clickTerms, startIndex2, startIndex2 + termsCondition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex2, startIndex2 + termsCondition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);
            // Without a LinkMovementMethod, the ClickableSpans would not receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onLanguageSelected(View view) {
        // Only the English and Hindi ids are handled; any other view id does nothing.
        switch (view.getId()) {
            case R.id.btn_english:
                if(checkBoxCheckedStatus == false){
                    Toast.makeText(this, "Please tick the checkbox to proceed.", Toast.LENGTH_SHORT).show();
                }else{
                    // This may already open the next screen and call finish() if permissions are
                    // granted.
                    startSignUp(Belmevik.BelmevikLanguage.ENGLISH.codeStr,Belmevik.BelmevikLanguage.ENGLISH);
                    // The isFinishing check stops a second launch when startSignUp has already
                    // moved on.
                    if (permissionDeny && !isFinishing())
                        startActivityAfterPermissionGiven();
                    isLangauageSelected = true;
                    // Written as soon as a language is picked, even while a permission request is
                    // still pending.
                    AppPreferenceManager.getManager().putInt("signUpStatus", 1);
                    AndroidUtils.startMasterData();
                }
                break;
            case R.id.btn_hindi:
                if(checkBoxCheckedStatus == false){
                    Toast.makeText(this, "Please tick the checkbox to proceed.", Toast.LENGTH_SHORT).show();
                }else {
                    startSignUp(Belmevik.BelmevikLanguage.HINDI.codeStr,Belmevik.BelmevikLanguage.HINDI);
                    if (permissionDeny && !isFinishing())
                        startActivityAfterPermissionGiven();

                    isLangauageSelected = true;
                    AppPreferenceManager.getManager().putInt("signUpStatus", 1);
                    AndroidUtils.startMasterData();
                }
                break;
        }
    }

    private void startSignUp(String key, Belmevik.BelmevikLanguage language) {

        // The same language code goes into two preference stores. Both are written before
        // setLanguage and LocaleHelper.onAttach run, and the permission check comes last.
        PreferenceController.getSharedPreferencesController(this).setString(PreferenceConstant.KEY_SELECTED_LANGUAGE, key);
        AppPreferenceManager.get(this).putString("selectedLanguage", language.codeStr);
        BelmevikApplication.getApplication().setLanguage();
        LocaleHelper.onAttach(this);
        checkPermission();

    }

    /**
     * Finishing removes this screen from the back stack, so back does not return to language
     * selection.
     */
    private void startActivityAfterPermissionGiven() {
        startService(new Intent(this, InstallationTrackerService.class));
        startActivity(new Intent(this, IntroQuestionActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //fan native Ad listener
    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> errorList) {
        // A failed FAN ad falls back to an AdMob native ad.
        Logger.e(TAG,"Lang---error fan");
        loadAdMobAd();
    }

    //Ad method Ad
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Fills adList, initialises the Firebase configuration, then loads the AdMob ad.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        loadAdMobAd();
    }


    private void loadFanAd() {
        Log.d(TAG, "ramloadFanAd: ");
        String fanBannerID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Language_Selection,context);
        Logger.e(TAG, "fan ad id " + fanBannerID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanBannerID);
        fanBannerAdHelper.loadBannerAd(findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    private void loadAdMobAd() {
        // A new controller is created on each call, and the ad is shown inside OBmainLayout.
        AdMobController mAdMobController = new AdMobController(context);
        AdMobController.getAdID(AdMobController.ADScreen.language_selection_OB, context);
        mAdMobController.displayNativeAdForOpenBidding(context, findViewById(R.id.OBmainLayout), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override
    public void onAdSuccess() {
    }


    @Override
    public void onAdError(ArrayList<String> errorList) {
    }

    // this active after click on the on dialog setting button
    @Override
    public void onOk() {
    }

    /**
     * Counts from 0 to 25 over 3000 ms and shows each step with a plus sign, ending at "25+".
     */
    private void startCategoryCountAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 25)
                .setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv_Category.setText(animation.getAnimatedValue().toString()+ "+");
            }
        });
        animator.start();
    }

    private void startuserCountAnimation() {
        // Counts from 0 to 40 over 2500 ms, ending at "40M+".
        ValueAnimator animator = ValueAnimator.ofInt(0, 40)
                .setDuration(2500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvUser.setText(animation.getAnimatedValue().toString() + "M+");
            }
        });
        animator.start();
    }

    private void startcoinCountAnimation() {
        // Counts from 0 to 5 over 3300 ms, ending at "5L+".
        ValueAnimator animator = ValueAnimator.ofInt(0, 5)
                .setDuration(3300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvCoin.setText(animation.getAnimatedValue().toString() + "L+");
            }
        });
        animator.start();
    }

}
