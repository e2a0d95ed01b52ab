/*
 * Shows quiz results on two swipeable pages: recently finished quizzes at index 0 and all-time
 * winners at index 1, with a RadioGroup acting as tabs. A tap moves the pager and a swipe checks
 * the matching radio button. The isFromRadioButton and isFromViewpagerDrag flags stop each change
 * from bouncing back through the other listener. onCreate registers the game receiver through
 * LifeCycleHelper after the UI is built.
 */
package com.belmevik.library.activity.winner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.activity.wallet.AppFragmentAdapter;
import com.belmevik.library.activity.winner.fragment.AllTimeWinnerFragment;
import com.belmevik.library.activity.winner.fragment.RecentFinishQuizListFragment;
import com.belmevik.library.ad.AdMobInterstitialHelper;
import com.belmevik.library.ad.FanInterstitialHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;

public class QuizResultListActivity extends BelmevikActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    Context context;
    /**
     * Each flag is set by one listener just before it triggers the other, and cleared by the other
     * when it sees it, so each one-sided change is ignored once.
     */
    boolean isFromRadioButton, isFromViewpagerDrag;
    boolean admobShown = false;
    private com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd interstitialAd;
    private InterstitialAd fanInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = QuizResultListActivity.this;
        setContentView(R.layout.activity_sdk_quiz_result_list);
        initUI();
        new LifeCycleHelper(this).registerGameReciever();
    }

    private ViewPager viewPager;

    private void initUI() {
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        GlideHelper.setImageDrawable(this,R.drawable.sdk_back_arrow,(ImageView) findViewById(R.id.iv_backButton));
        viewPager = findViewById(R.id.viewPager);
        // The order in which pages are added fixes the indices used by both listeners: 0 for
        // recent and 1 for all time.
        AppFragmentAdapter adapter = new AppFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(RecentFinishQuizListFragment.getInstance(), "RecentFinishQuizListFragment");
        adapter.addFragment(AllTimeWinnerFragment.getInstance(), "AllTimeWinnerFragment");
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    public void onBackClick(View view) {
        finish();
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // This check came from onPageSelected syncing the radio button, so the pager is already on
        // the right page.
        if (isFromViewpagerDrag) {
            isFromViewpagerDrag = false;
            return;
        }
        if (id == R.id.rbtn_recent) {
            // Set before setCurrentItem because onPageSelected fires from that call and must skip
            // re-checking the button.
            isFromRadioButton = true;
            viewPager.setCurrentItem(0);
        } else if (id == R.id.rbtn_allTime) {
            isFromRadioButton = true;
            viewPager.setCurrentItem(1);
        }
    }


    private void startInterstitialAd() {
        String fanPlacementId = context.getString(R.string.Fan_Recent_Winners);
        String admobPlacementId = context.getString(R.string.Recent_Winners);
        InterstitialAd fanInterstitialAd = new InterstitialAd(this, fanPlacementId);
        AdMobInterstitialHelper mAdMobInterstitialHelper = new AdMobInterstitialHelper(interstitialAd, this);
        FanInterstitialHelper mFanInterstitialHelper = new FanInterstitialHelper(fanInterstitialAd);
        mFanInterstitialHelper.startFanInterstitialAd(admobPlacementId, true, mAdMobInterstitialHelper);
        mFanInterstitialHelper.loadFanAd("QuizRecentWinner Parent");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (isFromRadioButton) {
            isFromRadioButton = false;
            return;
        }
        // Set before setChecked because that call runs onCheckedChanged, which must not move the
        // pager again.
        isFromViewpagerDrag = true;
        if (position == 0) {
            ((RadioButton) findViewById(R.id.rbtn_recent)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.rbtn_allTime)).setChecked(true);
        }
        // Logged only for swipes, since tab taps return above.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Alltime_winners_recent");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
