/*
 * Builds one page of a four-page tutorial. It picks the layout from the page position and the
 * stored user status, fills in its prize or coin text and starts its pulse animation. The position
 * comes from the arguments bundle that newInstance sets and onCreate reads, which happens before
 * onCreateView. Stored statuses 2 and 3 get the new-user layouts and other statuses get the
 * updated-user ones; pages 1 and 2 share their filling logic across both groups. Prize amounts
 * come from a master data object kept in preferences, each amount is highlighted by makeSpannable,
 * and every created page sends a screen event for its position.
 */
package com.belmevik.library.activity.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.PulsatorLayout;

public class TutorialFragment extends Fragment {

    View rootView;
    Context context;
    public static String POSITIONS = "positions";
    /**
     * Page index from 0 to 3; it stays 0 until onCreate reads the arguments.
     */
    public int position = 0;
    private PulsatorLayout pulsorlive;
    TextView tv_tutOne_megaPrize, tv_tutOne_dailyPrize;

    private boolean isOldBelmevikUserUpOrIns = false;
    private boolean isBelmevikUserNew = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // For example, a stored 3 gives the new-user live quiz layout on page 0, while 0 or 1
        // gives the updated-user welcome layout.
        int userStatus = getUserStatus();
        if (userStatus == 2 || userStatus == 3) {
            if (position == 0) {
                rootView = inflater.inflate(R.layout.sdk_tuto_new_user_live_quiz, container, false);
                onSetDataPositionFirst();
                startPulsesAnimation();
            }
            if (position == 2) {
                rootView = inflater.inflate(R.layout.sdk_tuto_new_user_cric_predic, container, false);
                startPulsesAnimation();
                onSetDataPositionThird();
            }
            if (position == 3) {
                rootView = inflater.inflate(R.layout.sdk_tuto_new_user_wallet, container, false);
                // Only status 2 gets the joining-coins message; status 3 shows the same wallet
                // layout without it.
                if (userStatus == 2)
                    setDataonSecondPage();
                startPulsesAnimation();
            }
            if (position == 1) {
                rootView = inflater.inflate(R.layout.sdk_tuto_brain_games, container, false);
                startPulsesAnimation();
                onSetDataPositionBrain();
            }
        } else {
            if (position == 0) {
                rootView = inflater.inflate(R.layout.sdk_tuto_updated_user_welcome, container, false);
                onSetDataPositionFirst();
                startPulsesAnimation();
            }
            // For existing users page 3 shows the coin conversion text, which setUserVisibleHint
            // refreshes when the page is shown again.
            if (position == 3) {
                rootView = inflater.inflate(R.layout.sdk_tuto_updated_user_coin_wallet, container, false);
                startPulsesAnimation();
                setCoinData();
            }
            if (position == 2) {
                rootView = inflater.inflate(R.layout.sdk_tuto_updated_user_cric_predic, container, false);
                startPulsesAnimation();
                onSetDataPositionThird();
            }

            if (position == 1) {
                rootView = inflater.inflate(R.layout.sdk_tuto_brain_games, container, false);
                startPulsesAnimation();
                onSetDataPositionBrain();
            }
        }
        // Runs after the layout choice, so every created page reports one screen event matching
        // its position.
        setScreenEvent();

        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 1000);

        return rootView;
    }

    private void setScreenEvent() {
        if (position == 0)
            initGAScreen("tutorialQuiz");
        if (position == 2)
            initGAScreen("tutorialSports");
        if (position == 1)
            initGAScreen("tutorialBrain");
        if (position == 3)
            initGAScreen("tutorialWallet");
    }

    private void setCoinData() {
        try {
            UserWallet userWallet = AndroidUtils.getUserWallet(context);
            if (userWallet != null) {
                long coinBalance = userWallet.getCoinBalance();
                // Integer division happens twice, so a balance of 100 becomes 33 before the
                // division by COIN_MULTIPLE, and each remainder is dropped.
                long l = coinBalance / 3 / AppConstant.COIN_MULTIPLE;
                TextView tv_tutThree_lifeIntoCoins = rootView.findViewById(R.id.tv_tutThree_lifeIntoCoins);
                String message = context.getString(R.string.sdk_20_lives_into_coins, String.valueOf(l), String.valueOf(coinBalance));
                // The null check lets this run on whichever wallet layout was inflated; any
                // exception leaves the text as inflated.
                if (tv_tutThree_lifeIntoCoins != null)
                    tv_tutThree_lifeIntoCoins.setText(message);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed means onCreateView has already set rootView, so the coin text is refreshed
        // only on a built page-3 view.
        if (isResumed() && isVisibleToUser && position == 3)
            setCoinData();
    }

    private void startPulsesAnimation() {
        // Every layout chosen in onCreateView must contain a view with id pulsorlive, because it
        // is used without a null check.
        pulsorlive = rootView.findViewById(R.id.pulsorlive);
        pulsorlive.start();
        pulsorlive.setCount(4);
        pulsorlive.setDuration(2000);
    }

    private void setDataonSecondPage() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null) {
            String message = context.getString(R.string.sdk_added_two_coins_as_joining_update, userWallet.getCoinBalance() + "");
            TextView tvNewUserMessage = rootView.findViewById(R.id.tvNewUserMessage);
            // Unlike setCoinData, this view is used without a null check, so the new-user wallet
            // layout must contain tvNewUserMessage.
            tvNewUserMessage.setText(message);
        }
    }

    /**
     * The adapter creates pages only through this factory; onCreate reads the position back from
     * these arguments.
     */
    public static TutorialFragment newInstance(int position) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt(POSITIONS, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the layout choice sees the right position.
        position = getArguments().getInt(POSITIONS);
    }

    private void onSetDataPositionFirst() {
        try {
            MasterDataHolder holder = AppPreferenceManager.get(context).getObject("masterData", MasterDataHolder.class);
            if (holder != null) {
                tv_tutOne_megaPrize = rootView.findViewById(R.id.tv_tutOne_megaPrize);
                // This starts as an empty string, so the mega prize line is filled whenever master
                // data exists; with no amount, indexOf("") gives 0 and the highlight covers
                // nothing.
                String megaQuizAmount = "";
                if (holder.getQuiz() != null && holder.getQuiz().getMegaQuizAmount() != null) {
                    megaQuizAmount = holder.getQuiz().getMegaQuizAmount();
                }
                String toShowText = "";
                if ((megaQuizAmount != null)) {
                    toShowText = getString(R.string.sdk_win_mega_prize, megaQuizAmount);
                    makeSpannable(tv_tutOne_megaPrize, toShowText, megaQuizAmount);
                }
                // This starts as null, so the daily prize line is set only when the quiz data
                // carries a live amount.
                String liveQuizAmount = null;
                if (holder.getQuiz() != null && holder.getQuiz().getLiveQuizAmount() != null) {
                    liveQuizAmount = holder.getQuiz().getLiveQuizAmount();
                }
                if (liveQuizAmount != null) {
                    tv_tutOne_dailyPrize = rootView.findViewById(R.id.tv_tutOne_dailyPrize);
                    String toShowText1 = getString(R.string.sdk_win_daily, liveQuizAmount);
                    makeSpannable(tv_tutOne_dailyPrize, toShowText1, liveQuizAmount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSetDataPositionThird() {
        try {
            MasterDataHolder holder = AppPreferenceManager.get(context).getObject("masterData", MasterDataHolder.class);
            if (holder != null) {
                if (holder.getPrediction() != null) {
                    // The prediction amount goes into tv_tutTwo_winningAmount, and the line is set
                    // only when master data has a prediction amount.
                    TextView cricketResultsTV = rootView.findViewById(R.id.tv_tutTwo_winningAmount);
                    String predictionAmount = holder.getPrediction().getPredictionAmount();
                    if (predictionAmount != null) {
                        String showText = getString(R.string.sdk_predict_results, predictionAmount);
                        makeSpannable(cricketResultsTV, showText, predictionAmount);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void onSetDataPositionBrain() {
        try {
            MasterDataHolder holder = AppPreferenceManager.get(context).getObject("masterData", MasterDataHolder.class);
            if (holder != null && holder.getGame() != null) {
                if (holder.getGame().getDailyGamePrize() != null) {
                    // The brain games page reuses the tv_tutTwo_winningAmount id, here for the
                    // daily game prize.
                    TextView cricketResultsTV = rootView.findViewById(R.id.tv_tutTwo_winningAmount);
                    String predictionAmount = holder.getGame().getDailyGamePrize();
                    if (predictionAmount != null) {
                        String showText = getString(R.string.bg_tuto_play_games_and_win_upto, predictionAmount);
                        makeSpannable(cricketResultsTV, showText, predictionAmount);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeSpannable(TextView textView, String contentString, String textColorString) {
        SpannableString spannableString = new SpannableString(contentString);
        // Only the first occurrence is coloured; for example, "Win 500 daily" with "500" gives a
        // span from 4 to 7. The formatted string has to contain the amount, because indexOf
        // returns -1 otherwise.
        int index = contentString.indexOf(textColorString);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_pale_yellow)), index, index + textColorString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    // Unknown stored statuses fall back to 1
    private int getUserStatus() {
        // Statuses 0 and 1 select the same updated-user layouts as the fallback value.
        int userStatus = AppPreferenceManager.get(context).getInt("belmevikUserTypeStatus");
        if (userStatus == 2 || userStatus == 3 ||
                userStatus == 0 || userStatus == 1) {
            return userStatus;
        }
        return 1;
    }

    public void initGAScreen(String screenName) {
        // Every tutorial page reports "register" as the first argument and its own screen name,
        // for example "tutorialWallet" for page 3.
        new GAScreenHelper().sendScreenEvent("register", screenName);
    }
}
