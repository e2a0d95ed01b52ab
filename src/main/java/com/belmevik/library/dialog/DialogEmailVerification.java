/*
 * Asks the user to verify their email, showing the coin reward and the address, and opens a mail
 * app on tap. onCreate sets up the window, zooms in the alarm image, and fills the condition text
 * from master data and the email from the stored user. Tapping the Gmail row plays a wobble, and
 * openGmail runs only when that animation ends. openGmail requests the server verification check,
 * launches a send intent aimed at a Gmail launcher activity if one is found, dismisses the dialog
 * and finishes the host. The host is finished only when the context is an
 * EarnCoinInstallCampaignActivity; otherwise the cast throws into the catch after the intent has
 * started and the dialog has closed.
 */
package com.belmevik.library.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.WobbleAnimator;
import com.daimajia.androidanimations.library.zooming_entrances.ZoomInAnimator;
import com.belmevik.library.R;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.emailVerification.EmailVerificationHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;

import java.util.List;

public class DialogEmailVerification extends Dialog {

    /**
     * Used for resources, master data, user lookup and launching, and cast to the host activity in
     * openGmail.
     */
    Context context;

    public DialogEmailVerification(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The background is cleared before inflation and the full-width layout is set after it.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_email_verification);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        YoYo.with(new ZoomInAnimator()).playOn(findViewById(R.id.iv_BelmevikAlarm));


        findViewById(R.id.linearOpenGmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mail opens only from onAnimationEnd, so the wobble finishes before the app
                // switches.
                YoYo.with(new WobbleAnimator()).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        try {
                            openGmail();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(findViewById(R.id.linearOpenGmail));
            }
        });

        // Null master data or quiz keeps the layout's default text, and a null amount shows 0.
        // Example: an amount of 50 formats the string with "50", then setTvColors highlights "50
        // Coins". The formatted string must contain that exact phrase, or setSpan throws into the
        // catch below.
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        try {
            if (masterDataHolder != null) {
                if (masterDataHolder.getQuiz() != null) {
                    long amount = 0;
                    if (masterDataHolder.getQuiz().getEmailVerificationAmount() != null) {
                        amount = masterDataHolder.getQuiz().getEmailVerificationAmount().longValue();
                    }
                    ((TextView) findViewById(R.id.tvConditionOne)).setText(context.getString(R.string.sdk_click_on_verification_link, String.valueOf(amount)));
                    setTvColors((TextView) (findViewById(R.id.tvConditionOne)), amount + " Coins");
                }
            }
            ((TextView) findViewById(R.id.tvEmail)).setText(AndroidUtils.getUser(context).getEmail() + ".");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openGmail() {
        try {
            // open in Gmail app
            EmailVerificationHelper emailVerificationHelper = new EmailVerificationHelper(context);
            // Requested before the intent is built, so the check is asked for even if launching
            // mail fails.
            emailVerificationHelper.userEmailVerifiedFromServer();
            // A bare ACTION_SEND with no type or extras; it gets an explicit component only when a
            // launcher match is found.
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            final PackageManager pm = context.getPackageManager();
            final Intent main = new Intent(Intent.ACTION_MAIN);

            main.addCategory(Intent.CATEGORY_LAUNCHER);
            // Every launcher activity is scanned; any whose package name contains "android.gm"
            // becomes the target, and a later match overwrites an earlier one. With no match the
            // intent stays implicit.
            List<ResolveInfo> launchables = pm.queryIntentActivities(main, 0);

            for (int i = 0; i < launchables.size(); i++) {
                ResolveInfo app = launchables.get(i);
                if (app.activityInfo.packageName.contains("android.gm")) {
                    emailIntent.setComponent(new ComponentName(
                            app.activityInfo.packageName, app.activityInfo.name));
                }
            }

            // If this throws, dismiss and the host finish are skipped and the error is only
            // logged.
            context.startActivity(emailIntent);
            dismiss();

            ((EarnCoinInstallCampaignActivity) context).finish();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes the first occurrence bold and coin-colored. Example: "Get 50 Coins" with match "50
     * Coins" gives index 4 and a span of 4 to 12.
     */
    private void setTvColors(TextView textView, String matchColor) {
        String text = textView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        int index = text.indexOf(matchColor);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_coin_color)), index, index + matchColor.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + matchColor.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
