/*
 * Sign-up screen that asks for a name and shows daily and monthly prize amounts from cached master
 * data, plus a terms line with two tappable links. Tapping the start button checks that the name
 * is not empty. It then writes the name into the stored user model, saves user type status 1 and
 * finishes the activity. The email and mobile number arrive as intent extras.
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
import android.widget.Toast;

import com.belmevik.library.R;
import com.belmevik.library.activity.history.BrowserActivity;
import com.belmevik.library.model.AddVerifyUser;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

public class ThirdPartyLoginActivity extends AppCompatActivity {
    Context context;
    EditText etUserName;
    Button btnLetsStart;
    private static final String TAG = ThirdPartyLoginActivity.class.getSimpleName();
    String email;
    String mobileNumber;
    TextView tv_dailyPrizeTask,tv_monthlyPrizeTask;
    String money="";
    String megaQuizAmount="";
    File file;


    /**
     * Extra keys the caller uses to pass the email and mobile number; a missing extra leaves the
     * matching field null.
     */
    public static final String ARG_EMAIL = "ARG_EMAIL";
    public static final String ARG_MOBILE_NUMBER = "ARG_MOBILE_NUMBER";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_connect_via_taskbucks);
        // Getting argument values
        mobileNumber=getIntent().getStringExtra(ARG_MOBILE_NUMBER);
        email = getIntent().getStringExtra(ARG_EMAIL);


        context = this;
        // initUi runs after setContentView and before letsStart, because letsStart attaches a
        // listener to btnLetsStart, which initUi looks up.
        initUi();

        letsStart();
        TextView privacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        createPrivacyPolicySpan(privacyPolicy);




    }
    private void letsStart(){
        btnLetsStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSignUp();
            }
        });




    }

    private void startSignUp() {
        // Looks up the same view id that initUi stored in etUserName.
        String fullName = ((EditText) findViewById(R.id.etUserName)).getText().toString();


        // Only length zero is rejected, so a name made only of spaces still reaches doLogin.
        if (fullName.length() == 0) {
            Toast.makeText(context,"Please enter you Name",Toast.LENGTH_SHORT).show();
            return;
        }

        doLogin(fullName);

    }

    private void doLogin(String fullName) {

        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        // Loads the user model stored under oldUserModelOb, replaces its first name and saves it
        // back under the same key, so its other fields come from the loaded copy.
        AddVerifyUser oldUserModel = appPreferenceManager.getObject("oldUserModelOb", AddVerifyUser.class);
        oldUserModel.setFirstName(fullName);
        appPreferenceManager.putObject("oldUserModelOb", oldUserModel);
        // Status 1 is written after the model, so both preference writes are done before finish
        // closes the screen.
        appPreferenceManager.putInt("belmevikUserTypeStatus", 1);
        finish();

    }


    private void initUi(){
        tv_dailyPrizeTask = findViewById(R.id.tv_dailyPrizeTask);
        tv_monthlyPrizeTask = findViewById(R.id.tv_monthlyPrizeTask);
        etUserName = findViewById(R.id.etUserName);
        btnLetsStart = findViewById(R.id.btnLetsStart);
        MasterDataHolder holder=  AndroidUtils.getMasterData(context);
        // When master data or its quiz section is missing, both prize views keep their layout
        // text; a missing mega amount shows the rupee sign alone.
        if(holder!=null&& holder.getQuiz()!=null) {
            if(holder.getQuiz().getLiveQuizAmount()!=null){
                money =  holder.getQuiz().getLiveQuizAmount();

            }
            if(money!=null){

                tv_dailyPrizeTask.setText("₹" + money);

            }

            if(holder.getQuiz().getMegaQuizAmount()!=null){
                megaQuizAmount =  holder.getQuiz().getMegaQuizAmount();

            }
            if(holder.getQuiz()!=null){

                tv_monthlyPrizeTask.setText("₹" + megaQuizAmount);

            }



        }


    }

    private void createPrivacyPolicySpan(TextView tvPrivacyPolicy) {
        try {
            // Both link phrases are located in this string by text search. If either is not found,
            // indexOf returns -1 and setSpan throws, and the empty catch leaves the layout text
            // without links.
            String textToCheck = getString(R.string.sdk_via_taskbucks_terms);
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
            spanString.setSpan(clickableSpanPrivacy, startIndex, (startIndex + textToSpan.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(clickableColor), startIndex, (startIndex + textToSpan.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String textToSpan1 = getString(R.string.termsCondition);
            int startIndex1 = textToCheck.indexOf(textToSpan1);
            spanString.setSpan(clickableSpanTerms, startIndex1, (startIndex1 + textToSpan1.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(clickableColor), startIndex1, (startIndex1 + textToSpan1.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvPrivacyPolicy.setText(spanString);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
        }
    }
}
