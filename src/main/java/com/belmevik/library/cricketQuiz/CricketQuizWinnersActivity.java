/*
 * Shows the winners of one quiz whose id arrives in the launching intent. onCreate wires the views
 * and, when the device is online, asks CricketQuizHelper for the winners, which come back through
 * the CricketQuizWinnerListener callbacks. When winners arrive, initRecyclerView fills the user's
 * own header from a matching winner, splits the winners into money and coin lists, and hands the
 * chosen list to CricketQuizWinnersAdapter. Tapping the performance link starts an interstitial
 * through AdInterstitialPicker, with the progress dialog covering the wait. When onAdEnd fires,
 * the user's answered questions decide between a toast and CricketQuizHistoryActivity. cricketId,
 * userInformationPresent and progress are the state these steps share.
 */
package com.belmevik.library.cricketQuiz;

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
import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;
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

public class CricketQuizWinnersActivity extends AppCompatActivity implements CricketQuizWinnerListener, View.OnClickListener, AdCallBackListener {

    private static final String TAG = CricketQuizWinnersActivity.class.getSimpleName();
    private RadioButton rbtn_quizWinner;
    private RecyclerView hourlyQuizWinnersRecyclerView;
    private CricketQuizWinnersAdapter cricketQuizWinnersAdapter;
    private CricketQuizHelper cricketQuizHelper;
    private TextView tv_OwnWinnerMoney, tv_OwnWinnerName, tv_OwnWinnerCity;
    private CircleImageView iv_OwnWinnerAvatar;
    private LinearLayout ll_OwnWinnerNameCity;
    private AppTextView winnerCountTextView, tv_checkYouPerformance;
    /**
     * Quiz id read from the "hourlyQuizId" extra, and 0 when that extra is absent; it is used for
     * the winner request, the answered-question lookup and the history screen.
     */
    private long cricketId;
    /**
     * Set to true only by findUserDataInWinners when a winner's user id matches the logged-in
     * user, and never reset.
     */
    private boolean userInformationPresent;
    /**
     * Created lazily by showProgressCancelable and then reused for every ad wait.
     */
    private DialogProgress progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before the helper check below, because it creates cricketQuizHelper
        // and reads cricketId; after it the helper is never null. When offline, only a toast is
        // shown with no retry, so the list stays empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_winners);
        initViews();
        if (cricketQuizHelper != null) {
            if (AndroidUtils.isInternetOn(this)) {
                cricketQuizHelper.getCricketQuizWinners(cricketId);
            } else {
                Toast.makeText(this, "Please check the Internet!", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onHourlyQuizWinnersLoaded(WinnerData winnerData) {
        // A null payload is ignored, so the winner list and count stay as they were.
        Logger.d(TAG, "onHourlyQuizWinnersLoaded");
        if (winnerData != null) {
            Logger.d(TAG, "onHourlyQuizWinnersLoaded " + winnerData);
            initRecyclerView(winnerData);
        }
    }

    @Override
    public void onHourlyQuizWinnersFailedToLoad() {
        // Failure is only logged; nothing on screen changes.
        Logger.d(TAG, "onHourlyQuizWinnersFailedToLoad");
    }

    /***
     * Initialize the views
     */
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
        // The helper is built with this activity, which also implements CricketQuizWinnerListener.
        cricketQuizHelper = new CricketQuizHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, cricketId keeps its field default of 0, the same value as the
            // getLongExtra fallback.
            if (intent.hasExtra("hourlyQuizId")) {
                cricketId = intent.getLongExtra("hourlyQuizId", 0L);
                Logger.d(TAG, "Hourly Quiz Id - " + cricketId);
            }
        }
    }


    /***
     * Initialises the recycler view
     *
     * @param winnerData is the hourly quiz winner
     */
    public void initRecyclerView(WinnerData winnerData) {
        Logger.d(TAG, "initRecyclerView");
        if (winnerData != null) {
            // A null user count shows "0"; otherwise it is concatenated to text, for example 25
            // becomes "25".
            winnerCountTextView.setText(winnerData.getUsers() == null ? "0" : winnerData.getUsers() + "");
            hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
            hourlyQuizWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Runs on the full, unfiltered winner list before any setWinners call, so the user's
            // own row can be found even if later filtering drops it. It returns the same object it
            // was given.
            winnerData = findUserDataInWinners(winnerData);
            //coin And Money Winner is Both present Here if Winner is Present In List
            if (winnerData != null && winnerData.getWinners() != null && winnerData.getWinners().size() > 0) {
                // The first winner's money or coins decide whether any adapter is set. When it has
                // neither the list is never filled.
                if (winnerData.getWinners().get(0).getMoney() != null || winnerData.getWinners().get(0).getCoins() > 0) {
                    // Money winners need a positive money string and coin winners need coins above
                    // 0, so a winner with both appears in both lists. Both lists pass through the
                    // helper's filter.
                    List<Winner> moneyList = getMoneyWinners(winnerData);
                    List<Winner> coinList = getCoinWinners(winnerData);
                    //      Here Both
                    //      coins Winners And Money Winners
                    //      is Present In the List
                    if (moneyList.size() > 0 && coinList.size() > 0) {
                        Logger.d(TAG, "Both money And Coins Present");
                        // Money winners come first, then coin winners; for example 3 money and 5
                        // coin winners give 8 rows with money at positions 0 to 2. setWinners
                        // replaces the list inside winnerData, which the adapter reads.
                        List<Winner> finalList = new ArrayList<>(moneyList);
                        finalList.addAll(coinList);
                        winnerData.setWinners(finalList);
                        cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(this, winnerData);
                        hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                    } else {
                        // Here at most one list is non-empty, so at most one of the two blocks
                        // below sets an adapter; when both are empty no adapter is set.
                        Logger.d(TAG, "Only Money And Coins Present");
                        //            Then Money Or Coins Is Present In List
                        if (coinList.size() > 0) {
                            Logger.d(TAG, "CoinList > 0 Filtering by Coin");
                            winnerData.setWinners(coinList);
                            if (coinList.size() > 0) {
                                coinList.size();
                            }
                            cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(this, winnerData);
                            hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                        }
                        if (moneyList.size() > 0) {
                            Logger.e(TAG, "MoneyList > 0 Filtering by Money");
                            winnerData.setWinners(moneyList);
                            if (moneyList.size() > 0) {
                                moneyList.size();
                            }
                            cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(this, winnerData);
                            hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);

                        }
                    }
                }
            }

            // The header shows the cached user whether or not they won. The name set here
            // overwrites the one set in findUserDataInWinners, while the money text is left as
            // that method set it.
            User user = AndroidUtils.getUser(this);

            if (user != null) {

                GlideHelper.setImageWithURlDrawable(this, user.getProfileImage(), iv_OwnWinnerAvatar, R.drawable.sdk_img_user_avatar);
                tv_OwnWinnerName.setText(user.getFirstName());

                // A city equal to the text "null", in any letter case, is treated like a missing
                // city and clears the field.
                if (user.getCity() != null && !user.getCity().equalsIgnoreCase("null")) {
                    tv_OwnWinnerCity.setText(user.getCity());

                } else {
                    tv_OwnWinnerCity.setText("");
                }
            }

            // Only logged; the header simply keeps its layout defaults.
            if (!userInformationPresent && user == null) {
                Logger.d(TAG, "User Data From Cache Is Null");
            }
        } else {
            Logger.d(TAG, "initRecyclerView Winner Data Is Null");
        }
    }


    /***
     * This method is used to show progress dialog
     */
    public void showProgressCancelable() {
        // The dialog is built once and reused. setCancelable(false) keeps back presses from
        // dismissing it, and it is not shown while the activity is finishing.
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.setCancelable(false);
        if (!progress.isShowing()) {
            if (!isFinishing()) {
                progress.show();
            }
        }
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdProgressStart(int adType) {
        // Called by the picker and also directly by showAd, so the dialog may be asked to show
        // twice; the isShowing check keeps that to one dialog.
        showProgressCancelable();
    }

    @Override
    public void onAdEndProgress(int adType) {
        dismissProgressDialog();
    }

    /***
     * This Method is used to dismiss the Dialog
     */
    public void dismissProgressDialog() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isSuccess) {
        // isSuccess is not consulted, so the history screen opens whether the ad played or failed.
        dismissProgressDialog();
        openHourlyQuizHistoryActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_checkYouPerformance) {
            // The performance link is the only view that has this listener attached.
            showAd(0);
        }

    }

    public void showAd(int adType) {
        // The picker receives this activity as its AdCallBackListener and the HOURLY_QUIZ_OVER
        // screen. The progress dialog is shown right after it is created, and onAdEndProgress or
        // onAdEnd dismisses it.
        new AdInterstitialPicker(this, adType, this, AdMobController.ADScreen.HOURLY_QUIZ_OVER);
        onAdProgressStart(adType);
    }

    public void openHourlyQuizHistoryActivity() {
        // A null list and an empty list give the same toast. Otherwise the quiz start time and id
        // are passed to the history screen under "cricketQuizStartTime_" and "cricketQuizId".
        ArrayList<CricketQuizQuestions> hourlyQuizQuestionsList = cricketQuizHelper.getAnsweredQuestionList(cricketId);
        if (hourlyQuizQuestionsList == null) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else if (hourlyQuizQuestionsList.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            long cricketQuizStartTime = cricketQuizHelper.getCricketQuizTime(cricketId);
            Intent intent = new Intent(this, CricketQuizHistoryActivity.class);
            intent.putExtra("cricketQuizStartTime_", cricketQuizStartTime);
            intent.putExtra("cricketQuizId", cricketId);
            startActivity(intent);
        }

    }

    /**
     * Scans the winners in order for the first one whose user id equals AndroidUtils.getUserId,
     * ignoring case; a winner with no user gives a null id, which never matches. On a match it
     * fills the own-winner header, sets userInformationPresent and stops. Any exception, such as a
     * money string that does not parse, is caught and printed, and the header keeps whatever was
     * set before it. The object passed in is always returned.
     */
    public WinnerData findUserDataInWinners(WinnerData winnerData) {
        try {
            Logger.d(TAG, "findUserDataInWinners");
            if (winnerData != null) {
                Logger.d(TAG, String.valueOf(winnerData));
                if (winnerData.getWinners() != null) {
                    Logger.d(TAG, "WinnerListSizeBeforeSearching " + winnerData.getWinners().size());
                    //                    looking for the current user among the winners
                    for (Winner winner : winnerData.getWinners()) {
                        String userId = winner.getUser() != null ? winner.getUser().getId() : null;
                        if (AndroidUtils.getUserId(this).equalsIgnoreCase(userId)) {
                            if (winner.getUser() != null) {
                                tv_OwnWinnerName.setText(winner.getUser().getFirstName());
                            } else {
                                Logger.d(TAG, "Winner User Is Null");
                            }
                            if (winner.getMoney() != null) {
                                // String.valueOf keeps the double form, so "10" is shown as "10.0"
                                // and "12.5" as "12.5" inside the rupee string.
                                double amount = Double.parseDouble(winner.getMoney());
                                if (amount > 0) {
                                    tv_OwnWinnerMoney.setText(getString(R.string.bg_rupees, String.valueOf(amount)));
                                }
                            }

                            if (winner.getCoins() > 0) {
                                // Runs after the money text, so a winner with money "20" and 5
                                // coins ends up showing "5 Coins".
                                tv_OwnWinnerMoney.setText(winner.getCoins() + " Coins");
                            }

                            GlideHelper.setImageWithURl(this, winner.getUser().getProfileImage(), iv_OwnWinnerAvatar);
                            userInformationPresent = true;
                            Logger.d(TAG, "User Information Present");
                            break;
                        }
                    }
                    Logger.d(TAG, "WinnerListSizeAfterSearching " + winnerData.getWinners().size());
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

    /***
     * Filter And Give The Coin List In Winner Data
     * And If Winner Id Present In Winner List
     *
     * @param wonnerData is Winner Data
     * @return is Coin List
     */
    public List<Winner> getCoinWinners(WinnerData wonnerData) {
        // Collects winners with coins above 0 in list order and passes them to the helper filter
        // with false. When there are none, or the data or list is null or empty, it returns the
        // new empty list, never null.
        List<Winner> coinWinnerList = new ArrayList<>();
        if (wonnerData != null) {
            if (wonnerData.getWinners() != null) {
                if (wonnerData.getWinners().size() > 0) {
                    for (Winner winner : wonnerData.getWinners()) {
                        if (winner.getCoins() > 0) {
                            coinWinnerList.add(winner);
                        }
                    }
                    if (coinWinnerList.size() > 0) {
                        return cricketQuizHelper.filterHourlyWinnerListByMoneyOrCoins(coinWinnerList, false);
                    }
                    Logger.d(TAG, "getCoinWinners coin Winner Size < 0");
                } else {
                    Logger.d(TAG, "getCoinWinners Winner List Size ==0");
                }
            }
        } else {
            Logger.d(TAG, "getCoinWinners Winner Data Is Null");
        }
        return coinWinnerList;
    }

    /***
     * Filter And Give The Money List In Winner Data
     * And If Winner Id Present In Winner List
     *
     * @param wonnerData is Winner Data
     * @return is Money List
     */
    public List<Winner> getMoneyWinners(WinnerData wonnerData) {
        // Same as getCoinWinners, but it keeps winners whose money string is non-null and positive
        // per AndroidUtils.isPositiveAmount, and passes true to the helper filter.
        List<Winner> moneyWinnerList = new ArrayList<>();
        if (wonnerData != null) {
            if (wonnerData.getWinners() != null) {
                if (wonnerData.getWinners().size() > 0) {
                    for (Winner winner : wonnerData.getWinners()) {
                        if (winner.getMoney() != null && AndroidUtils.isPositiveAmount(winner.getMoney())) {
                            moneyWinnerList.add(winner);
                        }
                    }
                    if (moneyWinnerList.size() > 0) {
                        return cricketQuizHelper.filterHourlyWinnerListByMoneyOrCoins(moneyWinnerList, true);
                    }
                    Logger.d(TAG, "getMoneyWinners money Winner Size < 0");
                } else {
                    Logger.d(TAG, "getMoneyWinners Winner List Size ==0");
                }
            }
        } else {
            Logger.d(TAG, "getMoneyWinners Winner Data Is Null");
        }
        return moneyWinnerList;
    }

}
