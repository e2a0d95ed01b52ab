/*
 * Lets the user pick the app language from a set of check boxes, of which only English and Hindi
 * stay visible. initView marks the current language before attaching listeners. When the network
 * is available, onCheckedChanged clears the other boxes, applies the chosen code through the
 * Belmevik singleton and calls setMasterData. setMasterData stores the code, starts the
 * master-data service, waits 2.5 seconds and then restarts the dashboard in a fresh task. Leaving
 * by the cross icon or the back button also restarts the dashboard, and the base context passes
 * through LocaleHelper.onAttach before use.
 */
package com.belmevik.library.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.helper.LocaleHelper;
import com.belmevik.library.service.MasterDataService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

/**
 * @see AppPreferenceManager
 * @see AndroidUtils
 * @see Belmevik#getInstance()
 */
public class ChangeLanguageActivity extends BelmevikActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * All six boxes share this activity as their check listener, and onCheckedChanged picks its
     * branch by view id.
     */
    CheckBox cbEnglish;
    CheckBox cbHindi;
    CheckBox cbTamil;
    CheckBox cbKn;
    CheckBox cbTelgu;
    CheckBox cbBangla;
    ImageView ivCross;

    /**
     * Rows for the extra languages; initView hides them together with their boxes.
     */
    LinearLayout linearBangla;
    LinearLayout linearKn;
    LinearLayout linearTelgu;
    LinearLayout linearTamil;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_change_language);
        context = this;
        initView();
        // Runs after initView, so the listener set here on the cross icon replaces the one
        // initView set. The cross therefore restarts the dashboard from the application context.
        closeActivity();
        new LifeCycleHelper(this).registerGameReciever();
        // Stores true under this key each time the screen is created.
        AppPreferenceManager.getManager().putBoolean("lollipopapiLanguage",true);
    }

    private void closeActivity() {
        findViewById(R.id.ivCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerRebirth(Belmevik.getInstance().application);
                finish();
            }
        });
    }

    /**
     * <p>Here we are checking the language and selecting the localised language</p>
     */
    private void setCheck() {
        // The match ignores case. Any code other than the English or Hindi one, including
        // languages whose boxes are hidden, shows English as checked.
        String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        if (language.equalsIgnoreCase(Belmevik.BelmevikLanguage.ENGLISH.codeStr)) {

            cbEnglish.setChecked(true);
        } else if (language.equalsIgnoreCase(Belmevik.BelmevikLanguage.HINDI.codeStr)) {
            cbHindi.setChecked(true);
        } else {
            cbEnglish.setChecked(true);
        }
    }

    private void initView() {
        ivCross = findViewById(R.id.ivCross);
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerRebirth(context);
                finish();
            }
        });

        cbEnglish = findViewById(R.id.cbEnglish);
        cbHindi = findViewById(R.id.cbHindi);
        cbTamil = findViewById(R.id.cbTamil);
        cbKn = findViewById(R.id.cbKn);
        cbTelgu = findViewById(R.id.cbTelgu);
        cbBangla = findViewById(R.id.cbBangla);

        linearBangla = findViewById(R.id.linearBangla);
        linearKn = findViewById(R.id.linearKn);
        linearTamil = findViewById(R.id.linearTamil);
        linearTelgu = findViewById(R.id.linearTelgu);

        // Runs before the listeners are attached, so marking the current language does not enter
        // onCheckedChanged. It therefore neither reapplies the language nor schedules a restart.
        setCheck();
        cbEnglish.setOnCheckedChangeListener(this);
        cbHindi.setOnCheckedChangeListener(this);
        cbTamil.setOnCheckedChangeListener(this);
        cbKn.setOnCheckedChangeListener(this);
        cbTelgu.setOnCheckedChangeListener(this);
        cbBangla.setOnCheckedChangeListener(this);

        // After these calls only the English and Hindi boxes remain visible.
        linearBangla.setVisibility(View.GONE);
        linearKn.setVisibility(View.GONE);
        linearTamil.setVisibility(View.GONE);
        linearTelgu.setVisibility(View.GONE);
        cbTamil.setVisibility(View.GONE);
        cbKn.setVisibility(View.GONE);
        cbTelgu.setVisibility(View.GONE);
        cbBangla.setVisibility(View.GONE);

    }

    /**
     * @param buttonView one of the language check boxes of {@link ChangeLanguageActivity}
     * @param isChecked whether the check box is now checked
     *
     *  Without network the check is reverted; otherwise the selected language is applied
     * via {@link Belmevik#setSDKLanguage(String)} and {@link Belmevik#setLanguageLocale()}
     *
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Offline, the tap is undone by setting the opposite state, and no language is saved or
        // applied.
        if (!AndroidUtils.isInternetOn(context)) {
            AndroidUtils.showToastMessages(context, R.string.sdk_no_network, "");
            buttonView.setChecked(isChecked ? false:true);
        } else {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Change_Language_Other");
            if (buttonView.getId() == R.id.cbEnglish) {
                Belmevik.getInstance().getEventLogger().logApsalarEvent("Language_En");
                if (isChecked) {
                    // Clearing the other boxes makes the box that was checked before re-enter this
                    // method with isChecked false. In its branch that call only logs events, so
                    // the new language is applied once per tap.
                    cbHindi.setChecked(false);
                    cbTamil.setChecked(false);
                    cbKn.setChecked(false);
                    cbTelgu.setChecked(false);
                    cbBangla.setChecked(false);
                    Belmevik.getInstance().setSDKLanguage(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    setMasterData(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    Belmevik.getInstance().setLanguageLocale();
                }
            } else if (buttonView.getId() == R.id.cbHindi) {
                Belmevik.getInstance().getEventLogger().logApsalarEvent("Language_Hi");
                if (isChecked) {
                    cbEnglish.setChecked(false);
                    cbTamil.setChecked(false);
                    cbKn.setChecked(false);
                    cbTelgu.setChecked(false);
                    cbBangla.setChecked(false);
                    Belmevik.getInstance().setSDKLanguage(Belmevik.BelmevikLanguage.HINDI.codeStr);
                    setMasterData(Belmevik.BelmevikLanguage.HINDI.codeStr);
                    Belmevik.getInstance().setLanguageLocale();
                }
            } else if (buttonView.getId() == R.id.cbTamil) {
                // These four branches log their own event and hide all four extra boxes. They then
                // apply the English code through the same three calls as the English branch.
                if (isChecked) {
                    Belmevik.getInstance().getEventLogger().logApsalarEvent("Language_TA");
                    cbTamil.setVisibility(View.GONE);
                    cbKn.setVisibility(View.GONE);
                    cbTelgu.setVisibility(View.GONE);
                    cbBangla.setVisibility(View.GONE);
                    Belmevik.getInstance().setSDKLanguage(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    setMasterData(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    Belmevik.getInstance().setLanguageLocale();
                }
            } else if (buttonView.getId() == R.id.cbKn) {
                if (isChecked) {
                    Belmevik.getInstance().getEventLogger().logApsalarEvent("Language_KN");
                    cbTamil.setVisibility(View.GONE);
                    cbKn.setVisibility(View.GONE);
                    cbTelgu.setVisibility(View.GONE);
                    cbBangla.setVisibility(View.GONE);
                    Belmevik.getInstance().setSDKLanguage(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    setMasterData(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    Belmevik.getInstance().setLanguageLocale();
                }
            } else if (buttonView.getId() == R.id.cbTelgu) {
                if (isChecked) {
                    Belmevik.getInstance().getEventLogger().logApsalarEvent("Language_TE");
                    cbTamil.setVisibility(View.GONE);
                    cbKn.setVisibility(View.GONE);
                    cbTelgu.setVisibility(View.GONE);
                    cbBangla.setVisibility(View.GONE);
                    Belmevik.getInstance().setSDKLanguage(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    setMasterData(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    Belmevik.getInstance().setLanguageLocale();
                }
            } else if (buttonView.getId() == R.id.cbBangla) {
                if (isChecked) {
                    Belmevik.getInstance().getEventLogger().logApsalarEvent("Language_BN");
                    cbTamil.setVisibility(View.GONE);
                    cbKn.setVisibility(View.GONE);
                    cbTelgu.setVisibility(View.GONE);
                    cbBangla.setVisibility(View.GONE);
                    Belmevik.getInstance().setSDKLanguage(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    setMasterData(Belmevik.BelmevikLanguage.ENGLISH.codeStr);
                    Belmevik.getInstance().setLanguageLocale();
                }
            }
        }

    }

    private void setMasterData(String code) {
        // Persists the chosen code under selectedLanguage, hands the same code to
        // MasterDataService in its LANGUAGE_TAG extra, and asks AndroidUtils to update the user
        // profile.
        AppPreferenceManager.get(this).putString("selectedLanguage", code);
        Intent intent = new Intent(getApplicationContext(), MasterDataService.class);
        intent.putExtra(MasterDataService.LANGUAGE_TAG, code);
        startService(intent);
        AndroidUtils.startUpdateUserProfile();
        AndroidUtils.showToastMessages(ChangeLanguageActivity.this, R.string.sdk_please_wait, "");
        // After 2500 ms the dashboard is restarted from the application context and this screen
        // finishes. Another accepted check change during that wait posts a second restart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                triggerRebirth(Belmevik.getInstance().application);
                finish();
            }
        }, 2500);
    }

    /**
     * Starts the dashboard as the root of a new task. CLEAR_TASK drops the activities of the task
     * it joins, and Android requires NEW_TASK when the context is not an activity, as with the
     * application context passed by setMasterData and the cross icon.
     */
    public static void triggerRebirth(Context context) {
        Intent intent = new Intent(context, BelmevikDashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resource lookups in this activity go through the context returned by
        // LocaleHelper.onAttach rather than the raw base context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is restarted in a cleared task, so back
        // does not return to the screen that opened this one.
        super.onBackPressed();
        triggerRebirth(ChangeLanguageActivity.this);
    }
}
