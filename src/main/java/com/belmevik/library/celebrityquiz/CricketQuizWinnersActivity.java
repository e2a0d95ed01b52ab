/*
 * Shows the winners of one quiz, identified by the long extra "hourlyQuizId" read in initViews,
 * together with the current user's own result. onCreate runs initViews and then, when the device
 * is online, asks CricketQuizHelper for the winners. The helper answers through the
 * CricketQuizWinnerListener callbacks. A loaded WinnerData goes to initRecyclerView, which fills
 * the user's own result, splits the list into money and coin winners and hands the result to
 * CricketQuizWinnersAdapter. Tapping the performance link shows an interstitial behind a progress
 * dialog, and when the ad ends the answered questions for the same quiz id open
 * CricketQuizHistoryActivity.
 */
package com.belmevik.library.celebrityquiz;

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
import com.belmevik.library.celebrityquiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizWinnerListener;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppTextView;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CricketQuizWinnersActivity extends AppCompatActivity implements CricketQuizWinnerListener,View.OnClickListener,AdCallBackListener {


    private final String TAG = CricketQuizWinnersActivity.class.getSimpleName();

    private RecyclerView hourlyQuizWinnersRecyclerView;

    private RadioButton rbtn_quizWinner;
    private AppTextView winnerCountTextView;
    private TextView tv_OwnWinnerMoney;
    private TextView tv_OwnWinnerName;
    private LinearLayout ll_OwnWinnerNameCity;
    private TextView tv_OwnWinnerCity;
    private CircleImageView iv_OwnWinnerAvatar;
    private AppTextView tv_checkYouPerformance;


    /**
     * Quiz id taken from the intent extra "hourlyQuizId". It stays 0 when the extra is absent, and
     * that 0 is then used for both the winners request and the history lookup.
     */
    private long cricketId;

    private CricketQuizHelper cricketQuizHelper;
    /**
     * Set to true by findUserDataInWinners once the current user's id matches a winner;
     * initRecyclerView reads it only to decide whether to log.
     */
    private boolean userInformationPresent;

    private DialogProgress progress;
    /**
     * Replaced with a new adapter each time initRecyclerView installs a list.
     */
    private CricketQuizWinnersAdapter cricketQuizWinnersAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_winners);
        // initViews must run first: it creates the helper and reads cricketId, and the request
        // below uses both.
        initViews();


        if (cricketQuizHelper != null) {
            // When offline, only a toast is shown and no request is made, so the list stays empty
            // for this launch.
            if (AndroidUtils.isInternetOn(this)) {
                cricketQuizHelper.getCricketQuizWinners(cricketId);
            } else {
                Toast.makeText(this, "Please check the Internet!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void initViews() {

        hourlyQuizWinnersRecyclerView = findViewById(R.id.recyclerView);

        rbtn_quizWinner = findViewById(R.id.rbtn_quizWinner);
        tv_checkYouPerformance = findViewById(R.id.tv_checkYouPerformance);
        tv_checkYouPerformance.setOnClickListener(this);
        winnerCountTextView = findViewById(R.id.winnerCountTextView);
        tv_OwnWinnerMoney = findViewById(R.id.tv_OwnWinnerMoney);
        tv_OwnWinnerName = findViewById(R.id.tv_OwnWinnerName);
        tv_OwnWinnerCity = findViewById(R.id.tv_OwnWinnerCity);
        ll_OwnWinnerNameCity = findViewById(R.id.ll_OwnWinnerNameCity);
        iv_OwnWinnerAvatar = findViewById(R.id.iv_OwnWinnerAvatar);

        // The activity passes itself in, so results come back through onHourlyQuizWinnersLoaded or
        // onHourlyQuizWinnersFailedToLoad.
        cricketQuizHelper = new CricketQuizHelper(this);


        Intent intent = getIntent();
        if (intent != null) {

            if (intent.hasExtra("hourlyQuizId")) {

                cricketId = intent.getLongExtra("hourlyQuizId", 0);

                Logger.d(TAG, "Hourly Quiz Id - " + cricketId);

            }
        }


    }

    /**
     * A null payload is only logged, which leaves the screen as laid out.
     */
    @Override
    public void onHourlyQuizWinnersLoaded(WinnerData winnerData) {
        Logger.d(TAG, "onHourlyQuizWinnersLoaded");

        if (winnerData != null) {
            Logger.d(TAG, "onHourlyQuizWinnersLoaded " + winnerData);
            initRecyclerView(winnerData);
        }
    }

    /**
     * Failure is only logged; no message is shown and the list stays empty.
     */
    @Override
    public void onHourlyQuizWinnersFailedToLoad() {
        Logger.d(TAG, "onHourlyQuizWinnersFailedToLoad");
    }

    /**
     * Searches the winners for the signed-in user's id and, on the first match, writes that
     * winner's name, prize and avatar into the own-result views. The WinnerData comes back
     * unchanged, as the same object that was passed in.
     */
    public WinnerData findUserDataInWinners(WinnerData winnerData) {

        try {
            Logger.d(TAG, "findUserDataInWinners");
            if (winnerData != null) {
                List<Winner> winners = winnerData.getWinners();
                if (winners != null) {

                    Logger.d(TAG, "WinnerListSizeBeforeSearching " + winners.size());
                    for (Winner w : winners) {
                        // A winner without a user yields null, and equalsIgnoreCase(null) is
                        // false. A match therefore implies getUser() is non-null, which the avatar
                        // call below relies on.
                        String user_id_ = w.getUser() != null ? w.getUser().getId() : null;

                        if (AndroidUtils.getUserId(this).equalsIgnoreCase(user_id_)) {

                            if (w.getUser() != null) {
                                tv_OwnWinnerName.setText(w.getUser().getFirstName());
                            } else {
                                Logger.d(TAG, "Winner User Is Null");
                            }


                            if (w.getMoney() != null) {
                                // A money string that does not parse throws NumberFormatException,
                                // which the outer catch swallows; the search then ends with the
                                // flag unset. For example, "150" becomes 150.0 and is shown
                                // through bg_rupees as "150.0".
                                double money = Double.parseDouble(w.getMoney());
                                if (money > 0) {
                                    tv_OwnWinnerMoney.setText(getString(R.string.bg_rupees, String.valueOf(money)));
                                }
                            }

                            // This runs after the money text, so a winner with both money and
                            // coins ends up showing the coins, for example "40 Coins".
                            if (w.getCoins() > 0) {
                                tv_OwnWinnerMoney.setText(w.getCoins() + " Coins");
                            }


                            GlideHelper.setImageWithURl(this, w.getUser().getProfileImage(), iv_OwnWinnerAvatar);

                            userInformationPresent = true;

                            Logger.d(TAG, "User Information Present");
                            // Only the first match is used.
                            break;

                        }
                    }

                } else {
                    Logger.d(TAG, "Winners Is Null");
                }
            } else {
                Logger.d(TAG, "Winner Data Is Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return winnerData;
    }

    /**
     * Keeps winners with more than zero coins and passes them to the helper with false. For
     * example, coins of 50, 0 and 20 keep the 50 and 20 entries. When nothing qualifies, the empty
     * list is returned, never null.
     */
    public List<Winner> getCoinWinners(WinnerData winnerData) {


        List<Winner> coinWinner = new ArrayList<>();

        if (winnerData != null) {
            if (winnerData.getWinners() != null) {

                if (winnerData.getWinners().size() > 0) {
                    for (Winner w : winnerData.getWinners()) {
                        if (w.getCoins() > 0) {
                            coinWinner.add(w);
                        }
                    }
                    if (coinWinner.size() > 0) {
                        return cricketQuizHelper.filterHourlyWinnerListByMoneyOrCoins(coinWinner, false);
                    } else {
                        Logger.d(TAG, "getCoinWinners coin Winner Size < 0");
                    }
                } else {
                    Logger.d(TAG, "getCoinWinners Winner List Size ==0");
                }
            }
        } else {
            Logger.d(TAG, "getCoinWinners Winner Data Is Null");
        }
        return coinWinner;
    }

    /**
     * Keeps winners whose money string parses to more than zero and passes them to the helper with
     * true. Null money is skipped, and so is a string that is not a number. Returns an empty
     * list, never null, when nothing matches.
     */
    public List<Winner> getMoneyWinners(WinnerData winnerData) {


        List<Winner> moneyWinner = new ArrayList<>();

        if (winnerData != null) {
            if (winnerData.getWinners() != null) {

                if (winnerData.getWinners().size() > 0) {
                    for (Winner w : winnerData.getWinners()) {

                        if (w.getMoney() != null && AndroidUtils.isPositiveAmount(w.getMoney())) {
                            moneyWinner.add(w);
                        }
                    }

                    if (moneyWinner.size() > 0) {
                        return cricketQuizHelper.filterHourlyWinnerListByMoneyOrCoins(moneyWinner, true);
                    } else {
                        Logger.d(TAG, "getMoneyWinners money Winner Size < 0");
                    }
                } else {
                    Logger.d(TAG, "getMoneyWinners Winner List Size ==0");
                }
            }
        } else {
            Logger.d(TAG, "getMoneyWinners Winner Data Is Null");
        }
        return moneyWinner;
    }

    /**
     * Fills the count and the list. The list is built only when the first winner has a non-null
     * money value or coins; otherwise no adapter is set and the list stays empty.
     */
    public void initRecyclerView(WinnerData winnerData) {

        Logger.d(TAG, "initRecyclerView");

        if (winnerData != null) {


            // getUsers() is concatenated as it is returned, and a null value shows "0".
            String userCount = winnerData.getUsers() == null ? "0" : winnerData.getUsers() + "";
            winnerCountTextView.setText(userCount);

            hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
            hourlyQuizWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());


            // Called for its side effect of filling the own-result views; it returns winnerData
            // itself, so myData and winnerData are the same object.
            WinnerData myData = findUserDataInWinners(winnerData);
            if (myData != null && myData.getWinners() != null && myData.getWinners().size() > 0) {
                // Only the first winner decides whether any list is built.
                Winner w = myData.getWinners().get(0);
                if (w.getMoney() != null || w.getCoins() > 0) {

                    List<Winner> moneyWinners = getMoneyWinners(myData);
                    List<Winner> coinWinners = getCoinWinners(myData);


                    // With both kinds present, money winners come first and coin winners follow,
                    // in one list. That list replaces the winners in winnerData, which the adapter
                    // then reads.
                    if (moneyWinners.size() > 0 && coinWinners.size() > 0) {

                        Logger.d(TAG,"Both money And Coins Present");

                        List<Winner> completeWinnerList = new ArrayList<>(moneyWinners);
                        completeWinnerList.addAll(coinWinners);
                        winnerData.setWinners(completeWinnerList);
                        cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(this, winnerData);
                        hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);

                    } else {
                        Logger.d(TAG,"Only Money And Coins Present");

                        // In this branch at most one of the two lists is non-empty, so at most one
                        // of the blocks below installs an adapter. When both are empty, none does.
                        if (coinWinners.size() > 0) {
                            Logger.d(TAG,"CoinList > 0 Filtering by Coin");
                            winnerData.setWinners(coinWinners);
                            String size = null;
                            if (coinWinners.size() > 0) {
                                size = "";
                            }
                            cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(this, winnerData);
                            hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);

                        }

                        if (moneyWinners.size() > 0) {
                            Logger.e(TAG,"MoneyList > 0 Filtering by Money");
                            winnerData.setWinners(moneyWinners);
                            String size = null;
                            if (moneyWinners.size() > 0) {
                                size = "";
                            }
                            cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(this, winnerData);
                            hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);

                        }
                    }
                }
            }


            // The cached user is applied after the winner search, so its avatar and first name
            // replace any set from the matching winner entry.
            User user = AndroidUtils.getUser(this);
            if (user != null) {
                GlideHelper.setImageWithURl(this, user.getProfileImage(), iv_OwnWinnerAvatar);
                tv_OwnWinnerName.setText(user.getFirstName());

                // A city stored as the literal text "null" is treated as missing and shows empty.
                if (user.getCity() != null && !user.getCity().equalsIgnoreCase("null")) {
                    tv_OwnWinnerCity.setText(user.getCity());
                } else {
                    tv_OwnWinnerCity.setText("");
                }

            }

            if (userInformationPresent == false && user == null) {
                Logger.d(TAG, "User Data From Cache Is Null");
            }

        } else {
            Logger.d(TAG, "initRecyclerView Winner Data Is Null");
        }
    }


    @Override
    public void onClick(View view) {
        // Only the performance link is wired to this listener.
        if (view.getId() == R.id.tv_checkYouPerformance) {
            showAd(0);
        }
    }

    /**
     * The picker is created with this activity as its AdCallBackListener. The progress dialog is
     * shown right after, and onAdEndProgress or onAdEnd dismisses it.
     */
    public void showAd(int buttonValue){
        AdInterstitialPicker adInterstitialPicker = new AdInterstitialPicker(this,buttonValue,this, AdMobController.ADScreen.Celeb_Quiz_Check_your_performance);
        onAdProgressStart(buttonValue);

    }

    @Override
    public void onAdProgressStart(final int buttonValue) {
        showProgressCancelable();
    }

    @Override
    public void onAdEndProgress(int buttonValue) {
        dismissProgressDialog();
    }

    /**
     * The history screen opens whether or not the ad completed.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen , boolean isCompleted) {
        dismissProgressDialog();
        openHourlyQuizHistoryActivity();
    }

    /**
     * A single dialog is created on first use and reused. It is made non-cancelable and is shown
     * only when it is not already showing and the activity is not finishing.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.setCancelable(false);
        if (!progress.isShowing()) {
            if (!isFinishing())
                progress.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    public void dismissProgressDialog() {

        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onAdShow() {

    }

    /**
     * Opens the history only when the helper returns answered questions for cricketId; a null or
     * an empty list gives the same toast. The start time and the id travel under
     * "celebQuizStartTime_" and "celebQuizId".
     */
    public void  openHourlyQuizHistoryActivity(){

        ArrayList<CricketQuizQuestions> questionList = cricketQuizHelper.getAnsweredQuestionList(cricketId);

        if (questionList == null) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
            return;
        }
        if (questionList.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            long startTime = cricketQuizHelper.getCricketQuizTime(cricketId);
            Intent intent = new Intent(this, CricketQuizHistoryActivity.class);
            intent.putExtra("celebQuizStartTime_", startTime);
            intent.putExtra("celebQuizId", cricketId);
            startActivity(intent);

        }
    }
}
