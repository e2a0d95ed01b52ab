/*
 * Runs a timed word quiz inside a fragment: a tap loads questions, and after a two-second delay a
 * strip of progress cells is built and each question is shown in a child container. A
 * "QUESTION_CHANGE" broadcast reports each answered question and drives the flow. The receiver
 * colours that question's cell, keeps a running score in myScore and shows the next question. When
 * the broadcast carries a "user" extra, it instead ends the game: an interstitial runs, then the
 * level message and score appear and play counts are checked. The question list is shared through
 * TemporaryCache, and the counters NextQuestionCount, position and questionProgressCounter are
 * reset at the end of each game.
 */
package com.belmevik.library.wordPower;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.utils.CustomChromeTab;
import com.belmevik.library.chromecustomtab.SharePref;
import com.belmevik.library.chromecustomtab.StripDataResponse;
import com.belmevik.library.chromecustomtab.WordPowerResponse;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.AppButton;
import com.belmevik.library.views.AppTextView;
import com.belmevik.library.wordPower.helper.WordPowerHelper;
import com.belmevik.library.wordPower.helper.WordPowerWatchVideoHelper;
import com.belmevik.library.wordPower.listener.WordDataListener;
import com.belmevik.library.wordPower.listener.WordPowerDataListener;
import com.belmevik.library.wordPower.listener.WordPowerFragmentCallbacks;
import com.belmevik.library.wordPower.model.QuestionHelper;
import com.belmevik.library.wordPower.model.WordPower;
import com.belmevik.library.wordPower.model.WordPowerData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WordPowerDashboardFragment extends Fragment implements WordPowerFragmentCallbacks, WordDataListener,
        View.OnClickListener, AdCallBackListener, AdMobAdListener, WordPowerDataListener, FanNativeBannerListener {
    ImageView iv_playGames;
    AppButton btn_PlayNow;
    AppTextView tv_stripText;
    private static final String ARG_QUESTION_COUNT = "ARG_QUESTION_COUNT";
    /**
     * Set from each QUESTION_CHANGE broadcast. It is both the zero-based index of the next
     * question to show and the one-based number of the question just answered. For example, after
     * the first answer it is 1: cell 0 is coloured and the question at index 1 is shown as "2/10".
     */
    public int NextQuestionCount = 0;
    /**
     * Holds the question fragment most recently created by showQuestionFragment, despite the name.
     */
    WordPowerQuestionFragment wordPowerDashboardFragment;
    private RelativeLayout dialerRelativeLayout, questionProgressBaseRelativeLayout;
    private FrameLayout dashBoardFrameLayout;
    private FrameLayout wordPowerQuestionFrameLayout, startWordPowerLayout;
    private ImageView tapHereToPlayImageView, tapHereToPlayReadyImageView;
    private LinearLayout howItWorksLinearLayout, wordPowerUserPerformanceLinearLayout;
    private TextView questionCountTextView, checkYourPerformanceTextView;
    private TextView userWordPowerScoreTextView, wordPowerMessageTextView;
    private RatingHelper ratingHelper;
    /**
     * position is the index of the question last placed in the container. myScore counts green
     * cells in the current game; totalScore is a copy of it, taken after each colouring.
     */
    private int quesCount, myScore, position, totalScore;
    private Handler delayHandler;
    private Runnable delayRunnable;
    private View rootView;
    /**
     * Next key and view id for a progress cell. It keeps growing across calls to
     * createQuestionProgressLayout and is reset to 0 only when a game ends in the ad callback.
     */
    int questionProgressCounter = 0;
    private LinearLayout questionProgressLinearLayout;
    private RelativeLayout relativeAdParent;
    boolean callWordPower = false;
    int wordPowerId = 0;
    private LinearLayout watchViewToUnlockLinearLayout;
    /**
     * Maps each progress cell's zero-based key to its view, so setQuestionProgressColor can find
     * the cell for a question. It is created in onCreateView, so the receiver and the colouring
     * code depend on the view having been built.
     */
    LinkedHashMap<Integer, View> questionProgressViewList;
    /**
     * Set to true only the first time the fragment is both resumed and visible; no other shown
     * code reads it.
     */
    boolean isAlreadyVisibleToUser = false;
    private AppButton watchVideoToUnlockButton, playWordPowerGameButton;
    private WordPowerWatchVideoHelper powerWatchVideoHelper;
    private Context context, mcontext;
    private final String TAG = "WordPowerDashboardFragment";
    private WordPowerHelper wordPowerHelper;
    /**
     * Becomes true when the delayed runnable starts a game. loadAdMob and loadFanAd use it to
     * choose the on-questions ad ids over the dashboard ids.
     */
    private boolean isWordPowerStarted;
    private boolean changeFrag;
    private ObjectAnimator rotateAnimator;
    /**
     * isClickOnOneTap is true from a play tap until a broadcast arrives, and blocks the
     * performance screen meanwhile. isClickOneQuestion stops repeated taps from loading questions
     * again until a question change resets it.
     */
    private boolean isClickOnOneTap = false, isClickOneQuestion = false;

    RelativeLayout rl_stripBackground;
    RelativeLayout cardPlayGames;
    String user;


    /**
     * Stores the performance flag and score in the arguments bundle under the same keys that
     * populateUserWordPowerPerformance() and the receiver's performance branch read.
     */
    public static WordPowerDashboardFragment newInstance(boolean isShowUserPerformance, int userWordPowerScore) {
        WordPowerDashboardFragment fragment = new WordPowerDashboardFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_user_performance_layout", isShowUserPerformance);
        args.putInt("arg_user_word_power_score", userWordPowerScore);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Listens for "QUESTION_CHANGE" through the RegisterReceiver helper, and only while attached
     * to an activity. It is called from onCreate and again on each play tap; any exception is
     * printed and ignored.
     */
    private void registerReceiver() {
        try {
            if (getActivity() != null)
                RegisterReceiver.registerReceiver(questionCountReceiver, new IntentFilter("QUESTION_CHANGE"), getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSocialLoginForGuest() {

        // Opens the social login screen only for a stored user whose info1 reads "guest", and only
        // while the activity is alive. A missing user ends the method with no dialog.
        User usercheck = AndroidUtils.getUser(context);
        if (usercheck == null) {
            return;
        }

        if (usercheck.getInfo1() != null && usercheck.getInfo1().toString().equals("guest")) {
            if (getActivity() != null && !getActivity().isFinishing())
                showDialogSocialLogin();
        }


    }

    private void showDialogSocialLogin() {
        Intent socialLoginIntent = new Intent(context, DialogSocialLogin.class);
        startActivity(socialLoginIntent);
    }

    /**
     * Handles the three broadcast cases: the next question, the end of the game (a "user" extra is
     * present), and a performance update carrying a score. All three read the question list from
     * TemporaryCache.
     */
    BroadcastReceiver questionCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list must be the one stored by onSuccessResult or onWordPowerDataLoaded. The
            // receiver indexes it by question number, so a different list would colour and show
            // the wrong entries.
            ArrayList<WordPowerData> wordPowerData = (ArrayList<WordPowerData>) TemporaryCache.getInstance().getWordPowerData();
            if (intent != null) {
                Bundle wordPowerBundle = intent.getExtras();
                if (wordPowerBundle != null) {
                    if (wordPowerBundle.containsKey(ARG_QUESTION_COUNT)) {
                        // A question change re-enables the play taps that onClick guards with this
                        // flag.
                        isClickOneQuestion = false;
                        NextQuestionCount = intent.getIntExtra(ARG_QUESTION_COUNT, 0);
                        user = intent.getStringExtra("user");
                        // With no "user" extra the game goes on. The next question fragment is
                        // shown first, then the cell of the question just answered is coloured.
                        // Exceptions from fragment transactions are caught so a late broadcast
                        // does not crash the host.
                        if (user == null) {
                            try {
                                Logger.d(TAG, "");
                                showQuestionFragment(wordPowerData);
                                setQuestionProgressColor(wordPowerData, NextQuestionCount);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Game end: colouring with a non-null user also calls
                            // populateUserWordPowerPerformance with the final score. Only after
                            // that are the score and cells cleared and the receiver unregistered,
                            // so a later tap must register it again.
                            isClickOnOneTap = false;
                            Logger.d(TAG, "onReceive wordPowerData " + wordPowerData.size());
                            setQuestionProgressColor(wordPowerData, NextQuestionCount);
                            clearView();
                            unregisterReceiver();

                        }
                    } else if (wordPowerBundle.containsKey("show_user_performance_layout") && wordPowerBundle.containsKey("arg_user_word_power_score")) {
                        // The performance branch takes the score and flag from the extras. It then
                        // colours the cell for NextQuestionCount, which adds one to myScore if
                        // that answer was correct.
                        myScore = intent.getIntExtra("arg_user_word_power_score", 0);
                        changeFrag = intent.getBooleanExtra("show_user_performance_layout", false);
                        isClickOnOneTap = false;
                        setQuestionProgressColor(wordPowerData, NextQuestionCount);
                    }
                }
            }
        }
    };

    /**
     * Unregisters directly through the activity. An exception, such as the receiver not being
     * registered or no activity being attached, is printed and ignored, so calling this twice is
     * harmless.
     */
    private void unregisterReceiver() {
        try {
            if (getActivity() != null && questionCountReceiver != null)
                getActivity().unregisterReceiver(questionCountReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the score and removes every progress cell, both from the map and from the layout, so
     * the next game starts with an empty strip. questionProgressCounter is not touched here.
     */
    private void clearView() {
        myScore = 0;
        questionProgressViewList.clear();
        questionProgressLinearLayout.removeAllViews();
    }

    /**
     * Stores the flag and id in fields; the WordPowerHelper built here is not kept.
     */
    public void callWordPower(boolean callWordPower, int wordPowerId) {
        this.callWordPower = callWordPower;
        this.wordPowerId = wordPowerId;
        new WordPowerHelper();
    }

    /**
     * set current question option result
     *
     * @param mWordPowerData
     * @param questionNumber
     */
    public void setQuestionProgressColor(ArrayList<WordPowerData> mWordPowerData, int questionNumber) {
        // Converts the one-based question number to an index into both the list and the cell map.
        // For example, question 3 reads list entry 2 and cell key 2. If the answer equals
        // getCorrect, the cell turns green and myScore goes up by one. If it equals getIncorrect,
        // the cell turns red, and any other answer leaves it grey. With questionNumber 0 the index
        // is -1, so the list lookup throws and the catch skips the colouring.
        int noForArray = questionNumber - 1;
        try {
            WordPowerData questionObject = mWordPowerData.get(noForArray);
            View v = questionProgressViewList.get(noForArray);
            if (v != null) {
                if (questionObject.getMyAnswer().equals(questionObject.getCorrect())) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.sdk_greenColor));
                    myScore = myScore + 1;

                } else if (questionObject.getMyAnswer().equals(questionObject.getIncorrect())) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.sdk_red));
                } else {
                    v.setBackgroundColor(context.getResources().getColor(R.color.sdk_dull_grey));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The score copy and the end-of-game check run even when colouring failed. A non-null
        // user, set from the broadcast, marks the last question and triggers the results screen.
        totalScore = myScore;
        Logger.e(TAG, "SCORE" + totalScore + "-------" + myScore);

        if (user != null) {
            populateUserWordPowerPerformance(true, totalScore, NextQuestionCount);
        }

    }

    /**
     * draw question color progress
     *
     * @param mQuestionCount
     */
    public void createQuestionProgressLayout(ArrayList<WordPowerData> mQuestionCount) {
        // Adds one grey 15x5-pixel cell per question, with weight 1.0 and a 5-pixel right margin,
        // so the cells share the row's width. For example, ten questions with the counter at 0
        // give keys 0 to 9 and leave the counter at 10. A null list adds nothing.
        Logger.d(TAG, "createQuestionProgressLayout");
        if (mQuestionCount == null) {
            return;
        }
        for (int i = 0; i < mQuestionCount.size(); i++) {
            View view = new View(context);
            view.setId(questionProgressCounter);
            LinearLayout.LayoutParams searchparams = new LinearLayout.LayoutParams(15, 5, 1.0f);
            searchparams.rightMargin = 5;
            view.setBackgroundColor(context.getResources().getColor(R.color.sdk_dull_grey));
            view.setLayoutParams(searchparams);
            questionProgressLinearLayout.addView(view);
            questionProgressViewList.put(questionProgressCounter, view);
            questionProgressCounter++;
        }
    }

    public void checkUserPlayCount() {
        Logger.d(TAG, "checkUserPlayCount");
        // Play counts live in TemporaryCache, and the allowed count comes from the "masterData"
        // preference object. With no master data or prediction, nothing changes.
        int userPlayCount = TemporaryCache.getInstance().getUserWordPowerPlayCount();
        MasterDataHolder masterData = (MasterDataHolder) AppPreferenceManager.get(context).getObject("masterData",
                MasterDataHolder.class);
        int allowedUserPlayer = 0;
        if (masterData != null && masterData.getPrediction() != null) {
            allowedUserPlayer = masterData.getPrediction().getWordPowerPlayCount();
            Logger.d(TAG, "User Play Count : " + userPlayCount + " Allowed User Play Count : " + allowedUserPlayer);
            // Counts a finished game only while under the limit. For example, with 3 allowed and 2
            // played, the count becomes 3. The play button is shown first and then hidden by the
            // equality check below, which swaps in the unlock layout.
            if (userPlayCount < allowedUserPlayer) {
                Logger.d(TAG, "User Play Count < Allowed User Play Count");
                userPlayCount++;
                TemporaryCache.getInstance().setUserWordPowerPlayCount(userPlayCount);
                playWordPowerGameButton.setVisibility(View.VISIBLE);
            }
            if (userPlayCount == allowedUserPlayer) {
                Logger.d(TAG, "User Play Count == Allowed User Play Count");
                playWordPowerGameButton.setVisibility(View.GONE);
                watchViewToUnlockLinearLayout.setVisibility(View.VISIBLE);
                dialerRelativeLayout.setVisibility(View.GONE);
                howItWorksLinearLayout.setVisibility(View.GONE);
            }
            // The rate-us popup is shown at most once. It needs both rating counters to be 0 and
            // the count just stored to be 1, which is the first counted game. Both counters are
            // then set to 1 so it does not show again.
            int ratingTakenCount = TemporaryCache.getInstance().getRatingTakenCount();
            Logger.d(TAG, "ratingTakenCount " + ratingTakenCount);
            if (ratingTakenCount == 0) {
                int wordPowerRatingTakenCount = TemporaryCache.getInstance().getWordPowerRatingTakenCount();
                Logger.d(TAG, "wordPowerRatingTakenCount " + wordPowerRatingTakenCount);
                if (wordPowerRatingTakenCount == 0) {
                    if (userPlayCount == 1) {

                        Logger.d(TAG, "User Play Count == 1 Showing PopUp");
                        openRateUsPopUp();
                        TemporaryCache.getInstance().setWordPowerRatingTakenCount(1);
                        TemporaryCache.getInstance().setRatingTakenCount(1);
                    }
                }

            }
        }
    }

    public void checkUserPlayCountOnStart() {
        Logger.d(TAG, "checkUserPlayCountOnStart");
        // Unlike checkUserPlayCount, this only compares and never increments. When master data is
        // missing, the allowed count stays 0, so a play count of 0 also matches and the locked
        // unlock view with the fixed practice message is shown.
        int userPlayCount = TemporaryCache.getInstance().getUserWordPowerPlayCount();
        MasterDataHolder masterData = (MasterDataHolder) AppPreferenceManager.get(context).getObject("masterData",
                MasterDataHolder.class);
        int allowedUserPlayer = 0;
        if (masterData != null && masterData.getPrediction() != null) {
            allowedUserPlayer = masterData.getPrediction().getWordPowerPlayCount();

        }
        Logger.d(TAG, "User Play Count : " + userPlayCount + " Allowed User Play Count : " + allowedUserPlayer);
        if (userPlayCount == allowedUserPlayer) {
            Logger.d(TAG, "User Play Count == Allowed User Play Count");
            watchViewToUnlockLinearLayout.setVisibility(View.VISIBLE);
            userWordPowerScoreTextView.setVisibility(View.INVISIBLE);
            checkYourPerformanceTextView.setVisibility(View.INVISIBLE);
            wordPowerUserPerformanceLinearLayout.setVisibility(View.VISIBLE);
            dialerRelativeLayout.setVisibility(View.GONE);
            howItWorksLinearLayout.setVisibility(View.GONE);

            wordPowerMessageTextView.setText("You need more practice to improve your word power");
        }
    }

    /**
     * open rate us popup
     */
    public void openRateUsPopUp() {
        // Keeps the RatingHelper in a field and asks it to show its popup with the fragment's
        // context.
        Logger.d(TAG, "openRateUsPopUp");
        ratingHelper = new RatingHelper(context);
        ratingHelper.showLikePopUp();
    }

    /**
     * if no any wordPower slot avaible
     */
    public void blockUserFromPlayingWordPower() {
        // Returns the dashboard to its start layout and hides the play button and the performance
        // panel. It also sets the stored play count back to 0, so checkUserPlayCount starts
        // counting again from zero.
        Logger.d(TAG, "blockUserFromPlayingWordPower");
        watchViewToUnlockLinearLayout.setVisibility(View.GONE);
        tapHereToPlayImageView.setVisibility(View.VISIBLE);
        questionProgressBaseRelativeLayout.setVisibility(View.GONE);
        dialerRelativeLayout.setVisibility(View.VISIBLE);
        howItWorksLinearLayout.setVisibility(View.VISIBLE);
        playWordPowerGameButton.setVisibility(View.GONE);
        wordPowerUserPerformanceLinearLayout.setVisibility(View.GONE);
        TemporaryCache.getInstance().setUserWordPowerPlayCount(0);
    }

    /**
     * call next fragment as per question number
     *
     * @param mWordPowerData
     */
    public void showQuestionFragment(ArrayList<WordPowerData> mWordPowerData) {
        // When position is still 0 and the count is 9, both are reset to 0 and nothing is shown.
        // Otherwise position takes the count, and the entry at that index goes into a new
        // WordPowerQuestionFragment. For example, count 2 of 10 questions shows "3/10". An index
        // at or past the list size shows nothing.
        Logger.d(TAG, "showQuestionFragment" + mWordPowerData.size());
        if (position == 0 && (NextQuestionCount == 9)) {
            position = 0;
            NextQuestionCount = 0;
            return;
        }
        position = NextQuestionCount;
        try {
            if (position < mWordPowerData.size()) {
                WordPowerData item = mWordPowerData.get(position);
                int totalSize = mWordPowerData.size();
                if (NextQuestionCount + 1 <= totalSize) {
                    questionCountTextView.setText((NextQuestionCount + 1) + "/" + (totalSize));
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = null;
                    if (fragmentManager != null) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                    }
                    wordPowerDashboardFragment = WordPowerQuestionFragment.newInstance(item, mWordPowerData, NextQuestionCount);
                    if (fragmentTransaction != null) {

                        // The transaction is added to the back stack so the end-of-game code can
                        // pop it. commitAllowingStateLoss lets it run after state has been saved,
                        // at the cost of losing the change if state is restored. The dashboard
                        // background is cleared only when a transaction was made.
                        fragmentTransaction.addToBackStack("");
                        fragmentTransaction.replace(R.id.wordPowerQuestionFrameLayout, wordPowerDashboardFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        dashBoardFrameLayout.setBackground(null);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * show wordPower performance from the fragment arguments
     */
    @SuppressLint("SetTextI18n")
    public void populateUserWordPowerPerformance() {
        // Reads the flag and score from the arguments set by newInstance; a missing score counts
        // as 0. The level message comes from LevelCalculatorHelper, using the level stored in
        // wordPowerHelper and the score. The "x/y" denominator is the size of the cached question
        // list, so that list must already be set.
        Logger.d(TAG, "populateUserWordPowerPerformance");
        if (getArguments() != null && getArguments().containsKey("show_user_performance_layout")) {
            if (getArguments().getBoolean("show_user_performance_layout")) {
                Logger.d(TAG, "Populating User Performance");
                int score = 0;
                if (getArguments().containsKey("arg_user_word_power_score")) {
                    score = getArguments().getInt("arg_user_word_power_score");
                }
                LevelCalculatorHelper levelCalculatorHelper = new LevelCalculatorHelper();
                LevelCalculatorHelper.UserLevel userLevel = wordPowerHelper.getUserLevel();
                String levelMessage = levelCalculatorHelper.getStringOnLevel(userLevel,
                        levelCalculatorHelper.getLevel(score, userLevel), context);
                wordPowerMessageTextView.setText(levelMessage);
                int questionSize = TemporaryCache.getInstance().getWordPowerData().size();
                userWordPowerScoreTextView.setText("You got " + score + "/" + questionSize + " questions right.");
                wordPowerUserPerformanceLinearLayout.setVisibility(View.VISIBLE);
                dashBoardFrameLayout.setBackground(getResources().getDrawable(R.drawable.wordpowerdashboardbackground));
                howItWorksLinearLayout.setVisibility(View.INVISIBLE);
            } else {
                Logger.d(TAG, "Not Populating User Performance");
            }
        }
    }

    /**
     * show wordPower performance
     */

    @SuppressLint("SetTextI18n")
    public void populateUserWordPowerPerformance(boolean isShowUserPerformance, int score, int wordPowerQuestionSize) {
        Logger.d(TAG, "populateUserWordPowerPerformance");
        // A one-element array, because the anonymous ad callback below can only capture
        // effectively final locals but still has to store the level string.
        final String[] level = {""};
        if (isShowUserPerformance) {
            // Everything after the end-of-game event waits for the interstitial picker. Only its
            // onAdEnd fills in the results; the other callbacks do nothing. The progress dialog
            // stays up until onAdEnd dismisses it.
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Word_power_end_screen");
            showProgressCancelable();
            new AdInterstitialPicker(new AdCallBackListener() {
                @Override
                public void onAdProgressStart(int adProcess) {

                }

                @Override
                public void onAdEndProgress(int adProcess) {

                }

                @Override
                public void onAdEnd(final AdMobController.ADScreen adScreen, boolean isAdShow) {
                    dismissProgressDialog();
                    showSocialLoginForGuest();

                    Logger.d(TAG, "Populating User Performance");
                    LevelCalculatorHelper levelCalculatorHelper = new LevelCalculatorHelper();
                    LevelCalculatorHelper.UserLevel userLevel = wordPowerHelper.getUserLevel();
                    // The level reached with this score is saved back through
                    // wordPowerHelper.setUserLevel. Later games then pass the new level to
                    // getRandomQuestion and get the matching message.
                    LevelCalculatorHelper.UserLevel orignalLevel = levelCalculatorHelper.getLevel(score, userLevel);
                    level[0] = levelCalculatorHelper.getStringOnLevel(userLevel, orignalLevel, context);
                    wordPowerHelper.setUserLevel(orignalLevel.getLevel());
                    wordPowerMessageTextView.setText(level[0]);
                    int questionSize = TemporaryCache.getInstance().getWordPowerData().size();
                    checkYourPerformanceTextView.setVisibility(View.VISIBLE);
                    userWordPowerScoreTextView.setVisibility(View.VISIBLE);
                    userWordPowerScoreTextView.setText("You got " + score + "/" + questionSize + " questions right.");
                    wordPowerUserPerformanceLinearLayout.setVisibility(View.VISIBLE);
                    howItWorksLinearLayout.setVisibility(View.INVISIBLE);
                    // Puts the dial layout back to full width, wrapped height and zero margins,
                    // since its layout params are replaced with LinearLayout ones here.
                    RelativeLayout relativeLayout = rootView.findViewById(R.id.dialerRelativeLayout);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                    layoutParams.setMargins(0, 0, 0, 0);
                    relativeLayout.setLayoutParams(layoutParams);
                    relativeLayout.requestLayout();

                    // Pops the back stack once for each WordPowerQuestionFragment the manager
                    // still lists, taking the question screens off the container. Exceptions from
                    // popping in a saved state are printed and ignored.
                    if (getFragmentManager() != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        List<Fragment> frag = fragmentManager.getFragments();
                        try {
                            for (Fragment fragment : frag) {
                                if (fragment instanceof WordPowerQuestionFragment) {
                                    fragmentManager.popBackStack();
                                }
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tapHereToPlayImageView.setVisibility(View.GONE);
                    startWordPowerLayout.setVisibility(View.VISIBLE);
                    // Counts this game toward the play limit; that check may show the unlock
                    // layout instead of the play button. The counters reset below so the next game
                    // starts at question 1 and cell key 0.
                    checkUserPlayCount();
                    wordPowerQuestionFrameLayout.setVisibility(View.GONE);
                    tapHereToPlayReadyImageView.setVisibility(View.GONE);
                    position = 0;
                    NextQuestionCount = 0;
                    Logger.v(TAG + "--->", NextQuestionCount + "next--->");
                    questionProgressCounter = 0;
                    questionCountTextView.setVisibility(View.GONE);
                    try {
                        dashBoardFrameLayout.setBackground(getResources().getDrawable(R.drawable.wordpowerdashboardbackground));
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onAdShow() {

                }

            }, 0, context, AdMobController.ADScreen.Word_Power_Completed);


        } else {
            Logger.d(TAG, "Not Populating User Performance");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The receiver is registered before any view exists. A broadcast arriving before
        // onCreateView would reach a null cell map, and the receiver's catch blocks would have to
        // absorb that.
        super.onCreate(savedInstanceState);
        registerReceiver();
        SharePref sharePref = new SharePref(getContext());
        StripDataResponse stripDataResponse = sharePref.getObj();
        // A missing strip object throws here and is caught. The list then keeps its empty initial
        // value, so onCreateView hides nothing and does not show the strip card.
        try {
            wordPowerResponseArrayList = stripDataResponse.getWordPower();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strip entries from SharePref; only the first entry is used. It can become null if
     * getWordPower returns null, which onCreateView checks.
     */
    private List<WordPowerResponse> wordPowerResponseArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_word_power_dashboard, container, false);
        Log.d(TAG, "onCreateView: ");

        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Word_power_section");
        mcontext = getActivity();
        try {
            isClickOneQuestion = false;
            NextQuestionCount = 0;
            questionProgressLinearLayout = rootView.findViewById(R.id.questionProgressLinearLayout);
            wordPowerQuestionFrameLayout = rootView.findViewById(R.id.wordPowerQuestionFrameLayout);
        } catch (Exception e) {

        }
        cardPlayGames = rootView.findViewById(R.id.cardPlayGames);
        // The promotional card is shown only when the first entry's active value is "true",
        // ignoring case. Its image is loaded by Glide as a 100x100 bitmap and set as the card
        // background. The card and its button both open the entry's link through setEvent.
        if (wordPowerResponseArrayList != null && wordPowerResponseArrayList.size() > 0) {
            if (wordPowerResponseArrayList.get(0).getActive().equalsIgnoreCase("true")) {
                cardPlayGames.setVisibility(View.VISIBLE);
                iv_playGames = rootView.findViewById(R.id.iv_playGames);
                btn_PlayNow = rootView.findViewById(R.id.btn_PlayNow);
                tv_stripText = rootView.findViewById(R.id.tv_stripText);

                btn_PlayNow.setText(wordPowerResponseArrayList.get(0).getStripButtonText());
                tv_stripText.setText(wordPowerResponseArrayList.get(0).getStripText());
                Glide.with(getContext())
                        .load(wordPowerResponseArrayList.get(0).getStripImageUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Uses mcontext, the activity captured above, for resources; the
                                // image may arrive after the views are set up.
                                final BitmapDrawable drawable = new BitmapDrawable(mcontext.getResources(), resource);
                                cardPlayGames.setBackground(drawable);
                            }
                        });
                cardPlayGames.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEvent(wordPowerResponseArrayList.get(0).getStripLink());
                    }
                });

                btn_PlayNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEvent(wordPowerResponseArrayList.get(0).getStripLink());
                    }
                });

            } else {
                cardPlayGames.setVisibility(View.GONE);
            }
        }

        dashBoardFrameLayout = rootView.findViewById(R.id.dashBoardFrameLayout);
        wordPowerUserPerformanceLinearLayout = rootView.findViewById(R.id.wordPowerUserPerformanceLinearLayout);
        questionCountTextView = rootView.findViewById(R.id.questionCountTextView);
        checkYourPerformanceTextView = rootView.findViewById(R.id.checkYourPerformanceTextView);
        checkYourPerformanceTextView.setOnClickListener(this);

        wordPowerMessageTextView = rootView.findViewById(R.id.wordPowerMessageTextView);
        userWordPowerScoreTextView = rootView.findViewById(R.id.userWordPowerScoreTextView);
        questionProgressBaseRelativeLayout = rootView.findViewById(R.id.questionProgressBaseRelativeLayout);

        tapHereToPlayImageView = rootView.findViewById(R.id.tapHereToPlayImageView);
        tapHereToPlayImageView.setOnClickListener(this);
        tapHereToPlayReadyImageView = rootView.findViewById(R.id.tapHereToPlayReadyImageView);

        howItWorksLinearLayout = rootView.findViewById(R.id.howItWorksLinearLayout);
        howItWorksLinearLayout.setOnClickListener(this);
        startWordPowerLayout = rootView.findViewById(R.id.startWordPowerLayout);
        watchViewToUnlockLinearLayout = rootView.findViewById(R.id.watchViewToUnlockLinearLayout);
        dialerRelativeLayout = rootView.findViewById(R.id.dialerRelativeLayout);
        watchViewToUnlockLinearLayout.setVisibility(View.GONE);
        watchVideoToUnlockButton = rootView.findViewById(R.id.watchVideoToUnlockButton);
        playWordPowerGameButton = rootView.findViewById(R.id.playWordPowerGameButton);

        watchVideoToUnlockButton.setOnClickListener(this);
        playWordPowerGameButton.setOnClickListener(this);
        relativeAdParent = rootView.findViewById(R.id.relativeAdParent);
        startWordPowerLayout.setOnClickListener(this);
        startWordPowerLayout.setOnClickListener(this);
        tapHereToPlayImageView.setOnClickListener(this);
        //Initialising Variable
        questionProgressViewList = new LinkedHashMap<>();
        context = this.getContext();
        wordPowerHelper = new WordPowerHelper(this);
        powerWatchVideoHelper = new WordPowerWatchVideoHelper(context);
        powerWatchVideoHelper.initAd();

        //rotate animation
        rotateAnimator = ObjectAnimator.ofFloat(tapHereToPlayImageView, "rotation", 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);

        checkUserPlayCountOnStart();

        return rootView;

    }

    /*THIS METHOD IS USED TO SET THE EVENT*/
    public void setEvent(String stripLink) {
        // Logs the strip tap and opens the link in a Chrome custom tab using the fragment's
        // context.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Wordpower_Strip_Games");
        CustomChromeTab.customChromeTabOpen(context, stripLink);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible-and-resumed hint sets the flag; later hints leave it alone.
        if (isResumed() && isVisibleToUser) {
            if (!isAlreadyVisibleToUser) {
                isAlreadyVisibleToUser = true;
            }
        } else {
            Logger.e(TAG, "setUserVisibleHintNo");
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void showNextQuestion() {
        Logger.d(TAG, "showNextQuestion");

    }

    @Override
    public void onWordPowerQuestionClicked() {
        Logger.d(TAG, "onWordPowerQuestionClicked");
    }

    public void showProgressCancelable() {
        // The dialog is built once and reused. It is shown only while the activity is alive and
        // not already showing, and setCancelable(false) keeps back presses from dismissing it
        // while an ad is picked.
        if (progress == null)
            progress = new DialogProgress(context, false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing())
                progress.show();
        }
    }


    public void dismissProgressDialog() {
        // Dismisses only while the activity is alive and the dialog exists, so a call before
        // showProgressCancelable does nothing.
        if (getActivity() != null && progress != null && !getActivity().isFinishing())
            progress.dismiss();
    }

    DialogProgress progress;

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isAdShow) {

    }

    @Override
    public void onAdProgressStart(int adProcess) {

    }

    @Override
    public void onAdEndProgress(int adProcess) {

    }

    public void initAdPreference() {
    }

    private void initAd() {
    }

    private void loadAdMob(ArrayList<String> adMobWaterfall) {
        // The first waterfall entry is dropped before loading, so the list must not be empty or
        // remove(0) throws. The banner id depends on whether a game has started. The AdMob
        // container is shown and the FAN container hidden.
        if (!isWordPowerStarted) {
            adMobWaterfall.remove(0);
            String AD_WORD_POWER = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Word_Power_Dashboard, context);
            Logger.e(TAG, "WordPowerDashboard_Admob" + AD_WORD_POWER);
            AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, AD_WORD_POWER);
            adMobBannerHelper.setAdMobAdListener(this);
            adMobBannerHelper.loadBannerAd(rootView.findViewById(R.id.relativeAd), adMobWaterfall);
            rootView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeAd).setVisibility(View.VISIBLE);
        } else {
            adMobWaterfall.remove(0);
            String AD_WORD_POWER_PLAY = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Word_Power_On_Questions, context);
            Logger.e(TAG, " admob ad id " + AD_WORD_POWER_PLAY);
            AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, AD_WORD_POWER_PLAY);
            adMobBannerHelper.setAdMobAdListener(this);
            adMobBannerHelper.loadBannerAd(rootView.findViewById(R.id.relativeAd), adMobWaterfall);
            rootView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeAd).setVisibility(View.VISIBLE);
        }

    }

    private void loadFanAd(ArrayList<String> adFanWaterfall) {
        // Mirrors loadAdMob for FAN banners. The first entry is removed first, the id depends on
        // isWordPowerStarted, and the FAN container replaces the AdMob one.
        if (!isWordPowerStarted) {
            adFanWaterfall.remove(0);
            String AD_WORD_POWER = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Word_Power_Dashboard, context);
            Logger.e(TAG, "WordPowerDashboard_FanAd" + AD_WORD_POWER);
            FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, AD_WORD_POWER);
            fanBannerAdHelper.loadBannerAd(rootView.findViewById(R.id.native_ad_container), adFanWaterfall);
            fanBannerAdHelper.setFanAdListener(this);
            rootView.findViewById(R.id.relativeAd).setVisibility(View.GONE);
            rootView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        } else {
            adFanWaterfall.remove(0);
            String AD_WORD_POWER_PLAY = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Word_Power_On_Questions, context);
            Logger.e(TAG, "ad id " + AD_WORD_POWER_PLAY);
            FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, AD_WORD_POWER_PLAY);
            fanBannerAdHelper.loadBannerAd(rootView.findViewById(R.id.native_ad_container), adFanWaterfall);
            fanBannerAdHelper.setFanAdListener(this);
            rootView.findViewById(R.id.relativeAd).setVisibility(View.GONE);
            rootView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        }

    }

    private void loadFanAdWaterfall(ArrayList<String> adFanWaterfall) {
        // Always uses the dashboard waterfall FAN id, whatever the game state, after dropping the
        // first waterfall entry.
        adFanWaterfall.remove(0);
        String AD_WORD_POWER_PLAY = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Word_Power_Dashboard_WaterFall, context);
        Logger.e(TAG, "ad id " + AD_WORD_POWER_PLAY);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, AD_WORD_POWER_PLAY);
        fanBannerAdHelper.loadBannerAd(rootView.findViewById(R.id.native_ad_container), adFanWaterfall);
        fanBannerAdHelper.setFanAdListener(this);
        rootView.findViewById(R.id.relativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdError(ArrayList<String> adErrorList) {
        Logger.e(TAG, "ad mob" + adErrorList);
        // Only logs; a single remaining entry is logged as the point where FAN would load.
        if (adErrorList.size() == 1) {
            Logger.e(TAG, " Loading Fan");
        }
    }

    @Override
    public void onClick(View v) {
        // Each id check stands alone, but the ids are distinct, so at most one branch runs per
        // click. The unlock video starts only with internet; otherwise a toast is shown.
        if (v.getId() == R.id.watchVideoToUnlockButton) {
            if (AndroidUtils.isInternetOn(context)) {
                powerWatchVideoHelper.onWatchVideoClick("Word_Power_Unlock_NextSet", "Word_Power_Unlock_NextSet");
            } else {
                Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
            }
        }
        if (v.getId() == R.id.playWordPowerGameButton) {
            // Set before the internet check, so the performance screen stays blocked after any
            // play tap until a broadcast clears the flag.
            isClickOnOneTap = true;
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Word_Power_button_tap");
            if (AndroidUtils.isInternetOn(context)) {
                // Only the first tap loads questions: it registers the receiver, flashes the image
                // for 1500 ms ten times, and asks QuestionHelper for data with this fragment as
                // listener. Further taps are only logged until a question change clears the flag.
                if (isClickOneQuestion == false) {
                    isClickOneQuestion = true;
                    Toast.makeText(context, "Please Wait, Loading Questions..", Toast.LENGTH_SHORT).show();
                    registerReceiver();
                    YoYo.with(Techniques.Flash)
                            .duration(1500)
                            .repeat(10)
                            .playOn(tapHereToPlayImageView);
                    QuestionHelper questionHelper = new QuestionHelper(context, this);
                    questionHelper.wordPowerData();
                } else {
                    Logger.e(TAG, "aur kar tap");
                }

            } else {
                Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
            }


        }
        if (v.getId() == R.id.tapHereToPlayImageView) {
            // Same flow as the play button: the same flags, the same receiver registration, flash
            // and question load.
            isClickOnOneTap = true;
            Log.d(TAG, "QuestiononClick: ");
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Word_Power_button_tap");
            if (AndroidUtils.isInternetOn(context)) {
                if (isClickOneQuestion == false) {
                    isClickOneQuestion = true;
                    Toast.makeText(context, "Please Wait, Loading Questions..", Toast.LENGTH_SHORT).show();
                    registerReceiver();
                    YoYo.with(Techniques.Flash)
                            .duration(1500)
                            .repeat(10)
                            .playOn(tapHereToPlayImageView);
                    QuestionHelper questionHelper = new QuestionHelper(context, this);
                    questionHelper.wordPowerData();
                } else {
                    Logger.e(TAG, "aur kar tap");
                }
            } else {
                Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
            }

        }
        if (v.getId() == R.id.howItWorksLinearLayout) {
            // Opens the how-it-works page in an external viewer. If no app can handle the intent,
            // the exception is printed and the tap does nothing.
            try {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Word_Power_How_it_work_button_tap");
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://howitworks.example/wordpower"));
                startActivity(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        if (v.getId() == R.id.checkYourPerformanceTextView) {
            // for performance double tap not open
            if (!isClickOnOneTap) {
                Logger.d(TAG, "CheckYourPerformance");
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Word_Power_Check_performance_button");
                showProgressCancelable();
                new AdInterstitialPicker(new AdCallBackListener() {
                    @Override
                    public void onAdProgressStart(int adProcess) {

                    }

                    @Override
                    public void onAdEndProgress(int adProcess) {
                        dismissProgressDialog();
                        Intent intent = new Intent(context, WordPowerHistoryActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isAdShow) {
                        dismissProgressDialog();
                        Intent intent = new Intent(context, WordPowerHistoryActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdShow() {

                    }
                }, 0, context, AdMobController.ADScreen.WORD_POWER_PERFORMANCE);
            } else {
                Logger.e(TAG, "laa aur empty performance ");
            }
        }

    }

    @Override
    public void onSuccessResult(List<WordPower> wordPowerList) {
        Logger.d(TAG, "onSuccessResult");
        // Builds one question per word, numbered from 1. For example, three words give
        // getRandomQuestion counts 1, 2 and 3, all at the user's stored level. The list is cached
        // for the receiver and the results screen, then shown after the delay. An empty or null
        // result leaves everything as it was.
        if (wordPowerList == null || wordPowerList.size() <= 0) {
            return;
        }
        Logger.d(TAG, "wordPowerList " + wordPowerList.size());
        QuestionHelper questionHelper = new QuestionHelper();
        ArrayList<WordPowerData> wordData1 = new ArrayList<>();
        LevelCalculatorHelper.UserLevel userLevel = wordPowerHelper.getUserLevel();

        int count = 0;
        for (WordPower word : wordPowerList) {
            count++;
            WordPowerData wordData = questionHelper.getRandomQuestion(word, userLevel, count);
            wordData1.add(wordData);
        }
        TemporaryCache.getInstance().setWordPowerData(wordData1);
        createHandlerForDelay(wordData1);
    }

    @Override
    public void fetchWordDataFromServer() {
        Logger.d(TAG, "fetchWordDataFromServer");
    }

    private void createHandlerForDelay(final ArrayList<WordPowerData> wordPowerData) {
        Logger.d(TAG, "createHandlerForDelay");
        // The Handler is bound to the calling thread's looper. The handler and runnable are kept
        // in fields so onDestroy can remove a pending start.
        delayHandler = new Handler();
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.d(TAG, "createHandlerForDelay run()");
                    // Marks the game as started, builds the cells, shows the question area and
                    // hides the start layout. It then shows the question at NextQuestionCount,
                    // which is 0 for a fresh game. Any exception in this setup is swallowed, so a
                    // failure leaves the dashboard partly switched.
                    isWordPowerStarted = true;
                    createQuestionProgressLayout(wordPowerData);
                    questionProgressBaseRelativeLayout.setVisibility(View.VISIBLE);
                    wordPowerQuestionFrameLayout.setVisibility(View.VISIBLE);
                    questionCountTextView.setVisibility(View.VISIBLE);
                    tapHereToPlayReadyImageView.setVisibility(View.VISIBLE);
                    startWordPowerLayout.setVisibility(View.GONE);

                    showQuestionFragment(wordPowerData);
                } catch (Exception e) {
                }
            }
        };
        // The start waits two seconds after the data arrives; during that time the flash animation
        // is still playing.
        delayHandler.postDelayed(delayRunnable, 2000);
    }

    @Override
    public void onWordPowerDataLoaded(List<WordPowerData> wordPowerData) {
        Logger.d(TAG, "onWordPowerDataLoaded");
        // Stops the spinner after its current turn, shows the ready image, caches the list and
        // hides the how-it-works and ad areas. questionList only grows here, since each load
        // appends to it. An empty or null list is ignored.
        if (wordPowerData == null || wordPowerData.size() <= 0) {
            return;
        }
        if (rotateAnimator != null)
            rotateAnimator.setRepeatCount(0);
        tapHereToPlayReadyImageView.setVisibility(View.VISIBLE);
        TemporaryCache.getInstance().setWordPowerData(wordPowerData);
        questionList.addAll(wordPowerData);
        howItWorksLinearLayout.setVisibility(View.INVISIBLE);
        relativeAdParent.setVisibility(View.GONE);
    }

    @Override
    public void onWordPowerDataFailedToLoad() {
        Logger.d(TAG, "onWordPowerDataFailedToLoad");
        // Stops the spin animation at once; no message or retry happens here.
        if (rotateAnimator != null)
            rotateAnimator.cancel();

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        // Removes a pending delayed start so it cannot touch views after destruction, then
        // unregisters the receiver. The receiver helper swallows the error if it was never
        // registered.
        if (delayHandler != null)
            delayHandler.removeCallbacks(delayRunnable);
        unregisterReceiver();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ");
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private final ArrayList<String> adList = new ArrayList<>();
    private final boolean oneTap = true;
    /**
     * Keeps every question list passed to onWordPowerDataLoaded, appended in arrival order.
     */
    private final ArrayList<WordPowerData> questionList = new ArrayList<>();

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.d(TAG, "onFanAdError");
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onError(int errorMessageId) {

    }

    @Override
    public void onApiError(Throwable errorMessageId) {

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }
}
