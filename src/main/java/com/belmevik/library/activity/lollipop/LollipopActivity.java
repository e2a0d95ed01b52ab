/*
 * Shows a waiting screen and then a lollipop dialog. onCreate reads the lollipop data and display
 * text from the launching intent's extras, then asks the local cache for the live quiz. Only when
 * that quiz arrives do the snow view and the wobble animation start. Five seconds later the dialog
 * is built from the extras plus the quiz. Dismissing the dialog finishes the activity, so the
 * dialog's lifetime ends the screen.
 */
package com.belmevik.library.activity.lollipop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.WobbleAnimator;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.dialog.DialogLollypop;
import com.belmevik.library.model.LollipopData;

import java.util.List;

public class LollipopActivity extends BelmevikActivity implements DialogInterface.OnDismissListener {

    private String TAG = LollipopActivity.class.getSimpleName();

    /**
     * Extra keys that getDataFromIntent reads: a caller must put the parcelable under LOLLIPOP_TAG
     * and the text under SHOW_TEXT_TAG.
     */
    public static String LOLLIPOP_TAG = "LollipopData";
    public static String Quiz_TAG = "QuizTAG";
    public static String SHOW_TEXT_TAG = "txt_tag";

    private LollipopData lollipopData;
    private String QuizTxt;
    /**
     * Set by the cache callback just before showSnowAnimation runs, so the delayed dialog receives
     * the quiz that started the animation.
     */
    private Quiz quizForLollipop;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lollipop);
        context = this;
        // Extras must be read first, because the delayed dialog uses lollipopData and QuizTxt;
        // both stay null when the intent carries no extras.
        getDataFromIntent();
        getQuizById();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getDataFromIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null ) {
                lollipopData = bundle.getParcelable(LOLLIPOP_TAG);
                QuizTxt = bundle.getString(SHOW_TEXT_TAG);
            }
        }
    }

    private void getQuizById() {
        // Only onQuiz drives this screen; noQuiz and the other callbacks do nothing. Without a
        // live quiz the activity shows its layout with no animation or dialog and stays open until
        // the user leaves.
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {
                quizForLollipop = quiz;
                showSnowAnimation();
            }

            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onQuizInsertOrUpdate() {
            }

            @Override
            public void onTotalPrizeMoney(Long prizeMoney) {
            }

            @Override
            public void noQuiz() {

            }
        });
    }

    public void showSnowAnimation() {
        findViewById(R.id.snow_view).setVisibility(View.VISIBLE);
        // Wobbles the lollipop image with a repeat count of three while the toast tells the user
        // the result is loading.
        YoYo.with(new WobbleAnimator())
                .repeat(3)
                .playOn(findViewById(R.id.iv_checkLolipop));

        Toast.makeText(this, "Fetching Lollipop...", Toast.LENGTH_LONG).show();
        // After 5000 ms the snow view is hidden. The dialog appears only if the extras held
        // lollipopData and the activity is neither finishing nor destroyed; otherwise the activity stays open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.snow_view).setVisibility(View.GONE);
                if (lollipopData != null) {
                    if (!((Activity) context).isFinishing()) {
                        DialogLollypop dialogLollypop = new DialogLollypop(LollipopActivity.this, lollipopData, QuizTxt, quizForLollipop);
                        if (!LollipopActivity.this.isFinishing() && !LollipopActivity.this.isDestroyed()) {
                            dialogLollypop.show();
                            // The dismiss listener is attached right after show, so closing the
                            // dialog by any means calls onDismiss and finishes this activity.
                            dialogLollypop.setOnDismissListener(LollipopActivity.this);
                        }
                    }
                }
            }
        }, 5000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This activity is registered as the dismiss listener only on the lollipop dialog, so it
        // closes once that dialog goes away.
        finish();
    }

}
