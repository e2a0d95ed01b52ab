/*
 * Shows the winner list for one cricket quiz, a header row for the logged-in user, and a link that
 * leads through an interstitial ad to the user's answer history. onCreate wires the views and
 * reads the quiz id, then asks CricketQuizHelper for winners if the device is online. Winner data
 * passed to onHourlyQuizWinnersLoaded builds the list. initRecyclerView fills the header from the
 * user's own winner entry, splits winners into money and coin groups, and then overwrites the
 * header name, avatar and city from the cached user. Tapping the performance text shows a progress
 * dialog while the ad runs, and onAdEnd opens the history screen.
 */
package com.belmevik.library.videoQuiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizWinnerListener;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;
import com.belmevik.library.views.AppTextView;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CricketQuizWinnersActivity extends AppCompatActivity implements CricketQuizWinnerListener, View.OnClickListener, AdCallBackListener {


    private final String TAG = "CricketQuizWinnersActivity";

    private CricketQuizHelper cricketQuizHelper;
    private RecyclerView hourlyQuizWinnersRecyclerView;
    /**
     * Quiz id read from the "hourlyQuizId" extra; it stays 0 when the extra is absent and is used
     * both for the winner fetch and for the answered-question lookup.
     */
    private long cricketId;
    private CricketQuizWinnersAdapter cricketQuizWinnersAdapter;
    private DialogProgress progress;
    private RadioButton rbtn_quizWinner;
    private AppTextView tv_checkYouPerformance;
    private LinearLayout ll_OwnWinnerNameCity;
    private TextView tv_OwnWinnerCity, tv_OwnWinnerName;
    private AppTextView winnerCountTextView;
    private TextView tv_OwnWinnerMoney;
    private CircleImageView iv_OwnWinnerAvatar;
    /**
     * Set once the logged-in user is found among the winners; it is read only by the log check
     * after the cached-user header is filled.
     */
    private boolean userInformationPresent;

    /**
     * Dismiss Progress Dialog
     */
    public void dismissProgressDialog() {

        if (progress != null) progress.dismiss();
    }

    /**
     * Fills the header from the logged-in user's own winner entry and returns the same WinnerData
     * object it was given, without changing it.
     */
    public WinnerData findUserDataInWinners(WinnerData winners) {

        try {

            Logger.d(TAG, "findUserDataInWinners");
            if (winners != null) {

                if (winners.getWinners() != null) {
                    Logger.d(TAG, "WinnerListSizeBeforeSearching " + winners.getWinners().size());
                    // Stops at the first entry whose user id matches the logged-in id, ignoring
                    // case; an entry with no user gives a null id and never matches.
                    for (Winner winner : winners.getWinners()) {
                        String userId = winner.getUser() != null ? winner.getUser().getId() : null;
                        String loggedInUserId = AndroidUtils.getUserId(CricketQuizWinnersActivity.this);
                        if (loggedInUserId.equalsIgnoreCase(userId)) {

                            if (winner.getUser() != null) {
                                String userName = winner.getUser().getFirstName();
                                tv_OwnWinnerName.setText(userName);
                            } else Logger.d(TAG, "Winner User Is Null");

                            if (winner.getMoney() != null) {
                                String winAmount = winner.getMoney();

                                // Example: money "50" parses to 50.0 and is shown through the
                                // rupee string as "50.0", while zero or a negative amount leaves
                                // the text as it was. A non-numeric string throws, the catch below
                                // absorbs it, and the coin text, avatar and flag for that entry
                                // are skipped.
                                double parseDouble = Double.parseDouble(winAmount);
                                if (parseDouble > 0) {
                                    tv_OwnWinnerMoney.setText(getString(R.string.bg_rupees, String.valueOf(parseDouble)));
                                }
                            }
                            // Coins take precedence over money: with 20 coins the text becomes "20
                            // Coins" even if a rupee amount was just set.
                            if (winner.getCoins() > 0) {
                                tv_OwnWinnerMoney.setText(winner.getCoins() + " Coins");
                            }

                            GlideHelper.setImageWithURlDrawable(this, winner.getUser().getProfileImage(), iv_OwnWinnerAvatar, R.drawable.sdk_img_user_avatar);
                            userInformationPresent = true;
                            Logger.d(TAG, "User Information Present");
                            break;
                        }

                    }
                } else Logger.d(TAG, "Winners Is Null");
            } else Logger.d(TAG, "Winner Data Is Null");

        } catch (Exception e) {
            // Any failure during the search is printed and the data is still returned, so the list
            // is built even when the header is incomplete.
            e.printStackTrace();
        }
        return winners;
    }

    /**
     * Collects winners with a positive coin count and passes them to the helper with the flag
     * false, where getMoneyWinners passes true. The result is an empty list when the data or its
     * winner list is missing, or when no winner has coins.
     */
    public List<Winner> getCoinWinners(WinnerData winners) {
        List<Winner> coinWinners = new ArrayList<>();
        if (winners != null) {

            if (winners.getWinners() != null) {
                if (winners.getWinners().size() > 0) {
                    for (Winner winner : winners.getWinners()) {
                        if (winner.getCoins() > 0) coinWinners.add(winner);
                    }

                    if (coinWinners.size() > 0) {
                        return cricketQuizHelper.filterHourlyWinnerListByMoneyOrCoins(coinWinners, false);
                    } else Logger.d(TAG, "getCoinWinners coin Winner Size < 0");
                } else Logger.d(TAG, "getCoinWinners Winner List Size ==0");
            }
        } else Logger.d(TAG, "getCoinWinners Winner Data Is Null");
        return coinWinners;
    }


    public List<Winner> getMoneyWinners(WinnerData winners) {
        List<Winner> moneyWinners = new ArrayList<>();
        if (winners != null) {
            if (winners.getWinners() != null) {
                if (winners.getWinners().size() > 0) {

                    // A money string that is not a number is treated as no money here.
                    for (Winner winner : winners.getWinners())
                        if (winner.getMoney() != null && AndroidUtils.isPositiveAmount(winner.getMoney()))
                            moneyWinners.add(winner);


                    if (moneyWinners.size() > 0) {
                        // Only a non-empty list is passed to the helper; an empty list is returned
                        // as built.
                        return cricketQuizHelper.filterHourlyWinnerListByMoneyOrCoins(moneyWinners, true);
                    } else Logger.d(TAG, "getMoneyWinners money Winner Size < 0");

                } else Logger.d(TAG, "getMoneyWinners Winner List Size ==0");
            }
        } else Logger.d(TAG, "getMoneyWinners Winner Data Is Null");

        return moneyWinners;
    }

    /**
     * Recycler View Init
     */
    public void initRecyclerView(WinnerData winners) {
        Logger.d(TAG, "initRecyclerView");
        if (winners != null) {


            // Shows the users count from the data, or "0" when it is null; this count is separate
            // from the number of winner rows.
            winnerCountTextView.setText(winners.getUsers() == null ? "0" : winners.getUsers() + "");
            hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            hourlyQuizWinnersRecyclerView.setLayoutManager(mLayoutManager);
            hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // The returned object is winners itself, so each setWinners call below changes the
            // object that was passed in.
            WinnerData winnersData = findUserDataInWinners(winners);//Finding Winner Data For current Loggedin User

            // The list is rebuilt only when the first winner has a non-null money value or coins.
            // Otherwise no adapter is set, and the header still gets the cached user below.
            if (winnersData != null)
                if (winnersData.getWinners() != null && winnersData.getWinners().size() > 0) {
                    if (winnersData.getWinners().get(0).getMoney() != null || winnersData.getWinners().get(0).getCoins() > 0) {
                        List<Winner> moneyWinners = getMoneyWinners(winnersData);
                        List<Winner> coinWinners = getCoinWinners(winnersData);
                        // When both groups exist they are shown together: money winners first,
                        // then coin winners, each in the order the helper returned.
                        if (moneyWinners.size() > 0 && coinWinners.size() > 0) {
                            Logger.d(TAG, "Both money And Coins Present");
                            List<Winner> winnerList = new ArrayList<>(moneyWinners);
                            for (Winner coinWinner : coinWinners)
                                winnerList.add(coinWinner);
                            winners.setWinners(winnerList);
                            cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(CricketQuizWinnersActivity.this, winners);
                            hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                        } else {
                            Logger.d(TAG, "Only Money And Coins Present");
                            // In this branch at most one group is non-empty, so at most one of the
                            // two adapters below is set; if both groups are empty, no adapter is
                            // set.
                            if (coinWinners.size() > 0) {
                                Logger.d(TAG, "CoinList > 0 Filtering by Coin");
                                winners.setWinners(coinWinners);
                                cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(CricketQuizWinnersActivity.this, winners);
                                hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                            }

                            if (moneyWinners.size() > 0) {
                                Logger.e(TAG, "MoneyList > 0 Filtering by Money");
                                winners.setWinners(moneyWinners);
                                cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(CricketQuizWinnersActivity.this, winners);
                                hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                            }
                        }
                    }
                }

            // The cached user overwrites the name and avatar set from the winner entry, while the
            // money or coin text from that entry stays.
            User user = AndroidUtils.getUser(CricketQuizWinnersActivity.this);
            if (user != null) {
                GlideHelper.setImageWithURlDrawable(CricketQuizWinnersActivity.this, user.getProfileImage(), iv_OwnWinnerAvatar, R.drawable.sdk_img_user_avatar);
                tv_OwnWinnerName.setText(user.getFirstName());
                // A city stored as the literal text "null" is shown as blank, the same as a
                // missing city.
                if (user.getCity() != null && !user.getCity().equalsIgnoreCase("null"))
                    tv_OwnWinnerCity.setText(user.getCity());
                else tv_OwnWinnerCity.setText("");
            }

            if (!userInformationPresent && user == null) {
                Logger.d(TAG, "User Data From Cache Is Null");
            }
        } else Logger.d(TAG, "initRecyclerView Winner Data Is Null");

    }

    /**
     * Init All Views
     */
    public void initViews() {

        hourlyQuizWinnersRecyclerView = findViewById(R.id.recyclerView);
        rbtn_quizWinner = findViewById(R.id.rbtn_quizWinner);
        tv_checkYouPerformance = findViewById(R.id.tv_checkYouPerformance);
        tv_checkYouPerformance.setOnClickListener(this);
        winnerCountTextView = findViewById(R.id.winnerCountTextView);
        tv_OwnWinnerMoney = findViewById(R.id.tv_OwnWinnerMoney);
        tv_OwnWinnerName = (TextView) findViewById(R.id.tv_OwnWinnerName);
        tv_OwnWinnerCity = findViewById(R.id.tv_OwnWinnerCity);
        ll_OwnWinnerNameCity = findViewById(R.id.ll_OwnWinnerNameCity);
        iv_OwnWinnerAvatar = findViewById(R.id.iv_OwnWinnerAvatar);
        cricketQuizHelper = new CricketQuizHelper(this);
        Intent intent = getIntent();
        if (intent != null)
            if (intent.hasExtra("hourlyQuizId")) {
                // getLongExtra falls back to 0 if the extra exists but does not hold a long value.
                cricketId = intent.getLongExtra("hourlyQuizId", 0);
                Logger.d(TAG, "Hourly Quiz Id - " + cricketId);
            }
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isFinalScreen) {
        // The dialog is dismissed before the history screen opens.
        dismissProgressDialog();
        openHourlyQuizHistoryActivity();
    }

    @Override
    public void onAdEndProgress(int adType) {
        dismissProgressDialog();
    }

    @Override
    public void onAdProgressStart(int adType) {
        showProgressCancelable();
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_checkYouPerformance) {
            // Ad type 0 is passed through to the ad picker; in this activity the history screen
            // opens only from onAdEnd.
            showAd(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_winners);
        initViews();

        if (cricketQuizHelper != null) {
            if (AndroidUtils.isInternetOn(this)) {
                // Without a network connection the fetch is skipped and only a toast is shown, so
                // the list and header are not filled.
                cricketQuizHelper.getCricketQuizWinners(this.cricketId);
            } else
                Toast.makeText(this, "Please check the Internet!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHourlyQuizWinnersFailedToLoad() {
        Logger.d(TAG, "onHourlyQuizWinnersFailedToLoad");
    }

    @Override
    public void onHourlyQuizWinnersLoaded(WinnerData winners) {
        Logger.d(TAG, "onHourlyQuizWinnersLoaded");
        if (winners != null) {
            Logger.d(TAG, "onHourlyQuizWinnersLoaded " + winners);
            initRecyclerView(winners);
        }
    }


    /*
    If user doesn't give any answer for this quiz or user does not have history -> Toast : You did not answer any question for this quiz
    */
    public void openHourlyQuizHistoryActivity() {
        // A null list and an empty list both mean no answers were recorded and give the same
        // toast. Otherwise the stored start time and the quiz id go to the history screen.
        ArrayList<VideoQuestionResponse.QuestionPojo> videoQuestionsResponse = cricketQuizHelper.getAnsweredQuestionList(cricketId);
        if (null == videoQuestionsResponse)
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        else if (videoQuestionsResponse.size() == 0)
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        else {
            long videoQuizStartTime = cricketQuizHelper.getVideoQuizTime(cricketId);
            Intent intent = new Intent(this, CricketQuizHistoryActivity.class);
            intent.putExtra("videoQuizStartTime_", videoQuizStartTime);
            intent.putExtra("videoQuizId", cricketId);
            startActivity(intent);
        }
    }


    /**
     * Advertise Function
     */
    public void showAd(int adType) {
        // The picker instance is not stored; the progress dialog is shown right after it is
        // created, and onAdEndProgress or onAdEnd dismisses it.
        new AdInterstitialPicker(CricketQuizWinnersActivity.this, adType, this, AdMobController.ADScreen.VIDEO_QUIZ_PERFORMANCE);
        onAdProgressStart(adType);
    }

    public void showProgressCancelable() {
        // The dialog is created once and reused on later taps. It is set non-cancelable and is
        // shown only when it is not already visible and the activity is not finishing.
        if (progress == null) {
            progress = new DialogProgress(CricketQuizWinnersActivity.this, false);
        }
        progress.setCancelable(false);
        if (!progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }
}
