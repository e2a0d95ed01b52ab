/*
 * Hosts one quiz, received as a serialized extra, and switches a frame between the read and
 * play-and-win fragments under two radio tabs. It starts on the read tab with the play tab
 * disabled; the fragments call back through CurrentAffairsIntroListener. A saved play time from
 * CurrentAffairHelper decides the route: a value above zero counts as already played and leads to
 * the over screen, while zero allows play. Starting the quiz saves that time, opens
 * CurrentAffairActivity and finishes this activity.
 */
package com.belmevik.library.currentAffairs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belmevik.library.R;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.listener.CurrentAffairsIntroListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.Logger;

import java.util.Date;

public class CurrentAffairsIntroActivity extends AppCompatActivity implements CurrentAffairsIntroListener {
    private final String TAG = "CurrentAffairsIntroActivity";
    private CurrentAffairHelper currentAffairHelper;

    private FrameLayout currentAffairsFrameLayout;
    private RadioGroup currentAffairsTabRadioGroup;
    private RadioButton readCurrentAffairsTabRadio, playAndWinTabRadio;
    private ImageView hourlyQuizIconImageView;
    private TextView tv_onlineUserCount;
    private CurrentAffairs currentAffairs;

    /**
     * A positive saved time sends the user to the over screen. Zero disables the read tab and
     * shows the play-and-win fragment. Any other value changes nothing.
     */
    private void checkQuizConditions() {
        Logger.d(TAG, "checkQuizConditions");

        // Holds the saved play time for the quiz, despite the variable's name.
        long currentAffairId = currentAffairHelper.getCurrentAffairTime(currentAffairs.getId());
        Logger.d(TAG, "Current Affair Time : "+new Date(currentAffairId));

        if (currentAffairId > 0) {
            Logger.d(TAG, "Current Affair Already Played!");
            openCurrentAffairsOverActivity();
        } else if (currentAffairId == 0) {
            Logger.d(TAG, "Current Affair Not Played!");
            readCurrentAffairsTabRadio.setChecked(false);
            readCurrentAffairsTabRadio.setEnabled(false);
            playAndWinTabRadio.setChecked(true);
            fragmentcall(CurrentAffairsPlayAndWinFragment.newInstance(currentAffairs, this), "CurrentAffairsPlayAndWinFragment");
        }
    }

    private void openCurrentAffairsActivity() {
        // The time is saved only on the first start, so a later visit finds it above zero and is
        // routed to the over screen.
        if (currentAffairHelper.getCurrentAffairTime(currentAffairs.getId()) == 0) {
            currentAffairHelper.saveCurrentAffairTime(currentAffairs.getId());
        }

        Intent resultIntent = new Intent(CurrentAffairsIntroActivity.this, CurrentAffairActivity.class);
        resultIntent.putExtra(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), currentAffairs);
        startActivity(resultIntent);

        // Finishing removes the intro screen, so Back from the quiz does not return here.
        finish();
    }

    private void openCurrentAffairsOverActivity() {
        Logger.d(TAG, "openCurrentAffairsOverActivity");
        Intent resultIntent = new Intent(CurrentAffairsIntroActivity.this, CurrentAffairOverActivity.class);
        // Passes the quiz id and its start time in milliseconds under literal keys.
        resultIntent.putExtra("CURRENT_AFFAIR_ID", currentAffairs.getId());
        resultIntent.putExtra("QUIZ_START_TIME", currentAffairs.getStartTime().getTime());
        startActivity(resultIntent);

        finish();
    }

    /**
     * Only relabels the play tab when the quiz was already played; routing happens in
     * checkQuizConditions.
     */
    public void checkCurrentAffairQuizTime(long currentAffairId) {
        Logger.d(TAG, "checkCurrentAffairQuizTime");

        long currentAffairTime = currentAffairHelper.getCurrentAffairTime(currentAffairId);
        Logger.d(TAG, "Current Affair Time : "+new Date(currentAffairTime));

        if (currentAffairTime > 0) {
            Logger.d(TAG, "Current Affair Already Played!");
            playAndWinTabRadio.setText(getResources().getString(R.string.sdk_current_affair_already_played));
        } else if (currentAffairTime == 0) {
            Logger.d(TAG, "Current Affair Not Played!");
        }
    }

    /**
     * Replaces the frame's fragment and records it on the back stack. commitAllowingStateLoss lets
     * the commit run even after state was saved. Nothing happens while the activity is finishing.
     */
    public void fragmentcall(Fragment fragment, String tag) {
        Logger.d(TAG, "fragmentcall : " + tag);
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.currentAffairsFrameLayout, fragment, tag).addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Calling finish after super closes the whole activity at once, even when fragments remain
        // on the back stack.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affairs_intro);

        currentAffairsFrameLayout = findViewById(R.id.currentAffairsFrameLayout);
        currentAffairsTabRadioGroup = findViewById(R.id.currentAffairsTabRadioGroup);
        readCurrentAffairsTabRadio = findViewById(R.id.readCurrentAffairsTabRadio);
        hourlyQuizIconImageView = findViewById(R.id.hourlyQuizIconImageView);
        tv_onlineUserCount = findViewById(R.id.tv_onlineUserCount);
        playAndWinTabRadio = findViewById(R.id.playAndWinTabRadio);

        currentAffairHelper = new CurrentAffairHelper();

        Intent incomeMssg = getIntent();
        if (incomeMssg != null) {

            if (incomeMssg.hasExtra(getResources().getString(R.string.ARG_CURRENT_AFFAIR_EXTRA))) {

                // Without this extra, currentAffairs stays null, yet the read fragment is still
                // opened below with it.
                currentAffairs = (CurrentAffairs) incomeMssg.getSerializableExtra(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA));
                GlideHelper.setImageWithURlDrawable(this, currentAffairs.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
                tv_onlineUserCount.setText(currentAffairs.getName());
                // Appends the Rs string and the prize money to the play tab's existing label.
                playAndWinTabRadio.setText(playAndWinTabRadio.getText().toString().concat(" " + getString(R.string.Rs).concat("" + currentAffairs.getPrizeMoney())));
            }

        }

        // The read fragment is shown first, then the play tab is relabeled if the quiz was already
        // played.
        openCurrentAffairsFragment();

        if (currentAffairs != null) {
            Logger.d(TAG, "checkCurrentAffairQuizTime");
            checkCurrentAffairQuizTime(currentAffairs.getId());
        }
    }

    @Override
    public void onStartQuizClick() {
        Logger.d(TAG, "onStartQuizClick");
        openCurrentAffairsActivity();
    }

    /**
     * Enables and checks the read tab and disables the play tab; fragments can call this through
     * the listener too.
     */
    @Override
    public void openCurrentAffairsFragment() {
        Logger.d(TAG, "openCurrentAffairsFragment");
        readCurrentAffairsTabRadio.setChecked(true);
        readCurrentAffairsTabRadio.setEnabled(true);
        playAndWinTabRadio.setChecked(false);
        playAndWinTabRadio.setEnabled(false);
        fragmentcall(ReadCurrentAffairsFragment.newInstance(currentAffairs, this), "ReadCurrentAffairsFragment");
    }

    /**
     * A play request goes through the saved-time checks before any fragment is shown.
     */
    @Override
    public void openPlayAndWinFragment() {
        Logger.d(TAG, "openPlayAndWinFragment");
        checkQuizConditions();
    }
}
