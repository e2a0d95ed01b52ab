/*
 * Screen that shows the daily and monthly prize amounts from cached master data, along with a
 * terms line that holds two tappable links. onCreate sets the layout first so that initUi can look
 * up the views. It then attaches the start button listener and builds the link text. Each link
 * opens BrowserActivity with a fixed address passed under BrowserActivity.URL_TAG.
 */
package com.belmevik.library.activity.viaTaskbucksAndDataback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.history.BrowserActivity;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;

import androidx.appcompat.app.AppCompatActivity;

public class ConnectViaDatabackActivity extends AppCompatActivity {
    /**
     * Set to the activity itself before initUi, which needs it to read master data; the link spans
     * later use it to build browser intents.
     */
    Context context;
    EditText etUsername;
    TextView tv_dailyPrizeDataback,tv_monthlyPrizeDataback;
    /**
     * Both start as empty strings and are replaced only by non-null values from master data.
     */
    String money="";
    String megaQuizAmount="";

    Button btnLetsStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_connect_via_databack);

        context = this;


        // initUi must follow setContentView, because findViewById returns null before a layout is
        // set. It must also come before letsStart, which uses btnLetsStart.
        initUi();

        letsStart();


        TextView privacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        createPrivacyPolicySpan(privacyPolicy);


    }
    private void letsStart(){
        btnLetsStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button currently has no action
            }
        });




    }
    private void initUi(){
        tv_dailyPrizeDataback = findViewById(R.id.tv_dailyPrizeDataback);
        tv_monthlyPrizeDataback = findViewById(R.id.tv_monthlyPrizeDataback);
        etUsername = findViewById(R.id.etUsername);
        btnLetsStart = findViewById(R.id.btnLetsStart);

        MasterDataHolder holder=  AndroidUtils.getMasterData(context);
        // When master data or its quiz section is missing, both prize views keep the text from the
        // layout.
        if(holder!=null&& holder.getQuiz()!=null) {
            if(holder.getQuiz().getLiveQuizAmount()!=null){
                money =  holder.getQuiz().getLiveQuizAmount();

            }
            if(money!=null){

                tv_dailyPrizeDataback.setText("₹" + money);

            }

            if(holder.getQuiz().getMegaQuizAmount()!=null){
                megaQuizAmount =  holder.getQuiz().getMegaQuizAmount();

            }
            if(holder.getQuiz()!=null){

                // If the mega amount is absent, this view shows the rupee sign followed by an
                // empty string.
                tv_monthlyPrizeDataback.setText("₹" + megaQuizAmount);

            }



        }


    }
    private void createPrivacyPolicySpan(TextView tvPrivacyPolicy) {
        try {
            // Both link phrases are found inside the full terms string by text search. If either
            // is absent, indexOf returns -1 and setSpan throws, so the empty catch leaves the view
            // with its layout text and no links.
            String textToCheck = getString(R.string.sdk_via_databack_terms);
            SpannableString spanString = new SpannableString(textToCheck);

            ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra(BrowserActivity.URL_TAG, "http://www.quizapp.example/Privacy_Policy.html");
                    startActivity(intent);
                }
            };

            ClickableSpan clickableSpanTerms = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra(BrowserActivity.URL_TAG, "http://www.quizapp.example/terms.html");
                    startActivity(intent);
                }
            };

            int clickableColor = ContextCompat.getColor(this, R.color.sdk_whiteColor);
            String textToSpan = getString(R.string.privacy_policy);
            int startIndex = textToCheck.indexOf(textToSpan);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span; the
            // colour span covers the same range, so the phrase is drawn in the white colour
            // resource.
            spanString.setSpan(clickableSpanPrivacy, startIndex, (startIndex + textToSpan.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(clickableColor), startIndex, (startIndex + textToSpan.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String textToSpan1 = getString(R.string.termsCondition);
            int startIndex1 = textToCheck.indexOf(textToSpan1);
            spanString.setSpan(clickableSpanTerms, startIndex1, (startIndex1 + textToSpan1.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(clickableColor), startIndex1, (startIndex1 + textToSpan1.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvPrivacyPolicy.setText(spanString);
            // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
        }
    }
}
