/*
 * Shows an intro screen for a current-affairs quiz and fills a banner ad slot below it.
 * newInstance stores the quiz model in the arguments and attaches the listener directly; onCreate
 * reads the model back, and onCreateView binds the views, fills in the quiz details and starts the
 * ad. Clicks on start quiz and the linked text go to the listener, the rules link opens another
 * activity, and the rank link opens a dialog. Remote configuration picks AdMob or FAN for the
 * banner, and a FAN failure falls back to AdMob in the other container.
 */
package com.belmevik.library.currentAffairs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.belmevik.library.R;
import com.belmevik.library.activity.menu.MenuHelperActivity;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.currentAffairs.dialog.DialogCurrentAffairRankBreakup;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.listener.CurrentAffairsIntroListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppTextView;

import java.util.ArrayList;

public class CurrentAffairsPlayAndWinFragment extends Fragment implements View.OnClickListener, FanNativeBannerListener, AdMobAdListener {

    private final String TAG = CurrentAffairsPlayAndWinFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the quiz model and onCreate reads it back.
     */
    private static final String ARG_CURRENT_AFFAIR = "CURRENT_AFFAIR_EXTRA";
    private ImageView currentAffairIconImageView;
    private AppTextView currentAffairStartQuizTextView;
    private AppTextView currentAffairQuizRulesTextView;
    private AppTextView currentAffairViewrankBreakUpTextView;
    private AppTextView currentAffairQuizAmount, timeLimitCurrentAffair, currentAffairStartReadingAffairsTextView;
    private View rootView;
    /**
     * Captured from getContext() in onCreateView, so it is null until the view is created; every
     * helper below relies on that.
     */
    private Context context;
    private CurrentAffairsIntroListener currentAffairsIntroListener;
    private LinearLayout native_ad_container;
    private CurrentAffairs currentAffairs;
    private CurrentAffairHelper currentAffairHelper;
    private SpannableString ss;
    /**
     * Shared ad-network list handed to both banner helpers; it is filled by initAdPreference
     * before any load starts.
     */
    private final ArrayList<String> adList = new ArrayList<String>();
    private RelativeLayout relativeAd;


    public CurrentAffairsPlayAndWinFragment() {
    }

    /**
     * initAdPreference must run before either load so that the helpers receive a filled list.
     */
    private void initAd(){
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

        // isShowAd is read right after initFirebaseConfigurationSetting on the same helper; when
        // true AdMob is used, otherwise FAN.
        if (firebaseConfiguarationHelper.isShowAd()){

            loadAdMobAd();

        }else {
            loadFanAd();
        }
    }

    private void loadAdMobAd(){
        String ADMOB_AD_UNIT_ID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Current_Affairs_Quiz_Start_Screen_AdMob, context);
        Logger.e(TAG, "admob ad id " + ADMOB_AD_UNIT_ID);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, ADMOB_AD_UNIT_ID);
        adMobBannerHelper.setAdMobAdListener(this);
        // Puts the AdMob banner into the relativeAd layout and reports back through the
        // AdMobAdListener callbacks on this fragment.
        adMobBannerHelper.loadBannerAd((RelativeLayout) rootView.findViewById(R.id.relativeAd), adList, false);
        Logger.e(TAG, "onAdError Admob"+ adList.size());
    }

    private void loadFanAd(){
        String FAN_AD_UNIT_ID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Current_Affairs_Quiz_Start_Screen_Fan, context);
        Logger.e(TAG, "fan ad id "+FAN_AD_UNIT_ID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context,FAN_AD_UNIT_ID);
        // Puts the FAN banner into native_ad_container; a failure is reported through
        // onFanAdError.
        fanBannerAdHelper.loadBannerAd((LinearLayout) rootView.findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan "+ adList.size());
    }

    /**
     * The model goes into the arguments bundle, but the listener is only a field set directly, so
     * it is not part of the saved arguments.
     */
    public static CurrentAffairsPlayAndWinFragment newInstance(CurrentAffairs currentAffairs, CurrentAffairsIntroListener currentAffairsIntroListener) {
        CurrentAffairsPlayAndWinFragment fragment = new CurrentAffairsPlayAndWinFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CURRENT_AFFAIR, currentAffairs);
        fragment.setCurrentAffairsIntroListener(currentAffairsIntroListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Underlined link inside the reading text; a tap asks the listener to open the current-affairs
     * fragment, and nothing happens while no listener is set.
     */
    private final ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (currentAffairsIntroListener != null) {
                currentAffairsIntroListener.openCurrentAffairsFragment();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    };

    /**
     * The MenuHelperActivity constants and the hourlyQuiz flag select what that activity shows.
     */
    private void openCurrentAffairRules() {
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG, MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE, true);
        intent.putExtra("hourlyQuiz", true);
        context.startActivity(intent);
    }

    /**
     * Runs only after the views are bound, since it writes into them. Any exception is caught and
     * printed, so a faulty model cannot break view creation.
     */
    private void setCurrentAffairQuizInfo() {
        Logger.d(TAG, "setCurrentAffairQuizInfo");
        if (currentAffairs != null) {
            try {
                // With no URL the image view keeps its layout drawable; otherwise Glide loads it,
                // using the default icon as its fallback.
                if (currentAffairs.getImageUrl() != null) {
                    GlideHelper.setImageWithURlDrawable(context, currentAffairs.getImageUrl(), currentAffairIconImageView, R.drawable.hourly_default_icon);
                }

                // Prize money wins over coins. For example, prize 50 gives the currency string
                // followed by 50, prize 0 with 20 coins gives "20 ", and if both are 0 the text is
                // not set.
                if (currentAffairs.getPrizeMoney() != 0) {
                    currentAffairQuizAmount.setText(context.getString(R.string.Rs) + currentAffairs.getPrizeMoney());
                }
                else if (currentAffairs.getTotalCoin() != 0) {
                    currentAffairQuizAmount.setText(currentAffairs.getTotalCoin() + " ");
                }

                // The timeout is passed as a string format argument into the localized time-limit
                // sentence.
                String timeLimitText = getString(R.string.you_get_90_seconds, "" + currentAffairs.getTimeOut());
                timeLimitCurrentAffair.setText(timeLimitText);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Appends FANAD then ADMOB, so each call adds another pair to the list.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void onClick(View v) {
        // The ids are checked one by one rather than with if/else, but each view has a single id,
        // so only one branch can match.
        int id = v.getId();


        if (id == R.id.currentAffairStartQuizTextView) {
            if (currentAffairsIntroListener != null) {
                currentAffairsIntroListener.onStartQuizClick();
            }
        }

        if (id == R.id.currentAffairQuizRulesTextView) {
            openCurrentAffairRules();
        }

        if (id == R.id.currentAffairViewrankBreakUpTextView) {
            // Uses the id of the model read in onCreate, so it needs a non-null quiz model.
            DialogCurrentAffairRankBreakup dialog = new DialogCurrentAffairRankBreakup(context, currentAffairs.getId(), 0);
            dialog.show();
        }

        if (id == R.id.currentAffairStartReadingAffairsTextView) {
            if (currentAffairsIntroListener != null) {
                currentAffairsIntroListener.openCurrentAffairsFragment();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentAffairs = (CurrentAffairs) getArguments().getSerializable(ARG_CURRENT_AFFAIR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches it later.
        rootView = inflater.inflate(R.layout.fragment_current_affairs_play_and_win, container, false);
        context = getContext();
        currentAffairStartQuizTextView = rootView.findViewById(R.id.currentAffairStartQuizTextView);
        currentAffairIconImageView = rootView.findViewById(R.id.currentAffairIconImageView);
        currentAffairViewrankBreakUpTextView = rootView.findViewById(R.id.currentAffairViewrankBreakUpTextView);
        // The rank view gets its listener here, and the start-quiz and rules views get theirs
        // further down.
        currentAffairViewrankBreakUpTextView.setOnClickListener(this);
        currentAffairQuizRulesTextView = rootView.findViewById(R.id.currentAffairQuizRulesTextView);
        currentAffairQuizAmount = rootView.findViewById(R.id.currentAffairQuizAmount);
        timeLimitCurrentAffair = rootView.findViewById(R.id.timeLimitCurrentAffair);
        native_ad_container = rootView.findViewById(R.id.native_ad_container);
        ss = new SpannableString(context.getResources().getString(R.string.sdk_current_affairs_read_again_text));
        relativeAd = rootView.findViewById(R.id.relativeAd);
        currentAffairStartReadingAffairsTextView = rootView.findViewById(R.id.currentAffairStartReadingAffairsTextView);
        // Makes characters 86 to 89 of the string clickable, which needs the localized text to be
        // at least 90 characters long, or setSpan throws.
        ss.setSpan(clickableSpan, 86, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentAffairStartReadingAffairsTextView.setText(ss);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        currentAffairStartReadingAffairsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        currentAffairStartQuizTextView.setOnClickListener(this);
        currentAffairQuizRulesTextView.setOnClickListener(this);
        currentAffairHelper = new CurrentAffairHelper();
        if (currentAffairs != null) {
            setCurrentAffairQuizInfo();
        }
        // Starts last because the ad helpers look up containers in rootView and use context, and
        // both are set only above.
        initAd();
        return rootView;
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e(TAG, "error fan");
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        loadAdMobAd();
    }

    public void setCurrentAffairsIntroListener(CurrentAffairsIntroListener currentAffairsIntroListener) {
        this.currentAffairsIntroListener = currentAffairsIntroListener;
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }
}
