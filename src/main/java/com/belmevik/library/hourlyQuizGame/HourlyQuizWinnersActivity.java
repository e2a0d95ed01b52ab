/*
 * Shows the winners of one hourly quiz and lets the user open their answer history after an
 * interstitial ad. onCreate inflates the layout, initViews reads the quiz id from the intent and
 * creates the helper, and then the helper is asked for that quiz's winners when the device is
 * online. When the winners arrive in onHourlyQuizWinnersLoaded, initRecyclerView fills the user's
 * own header, splits the winners into money and coin lists, inserts an ad slot and hands the list
 * to the adapter. Tapping the performance text shows a blocking progress dialog around the ad; the
 * ad's end callback opens the history screen.
 */
package com.belmevik.library.hourlyQuizGame;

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
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizWinnerListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizQuestions;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppTextView;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HourlyQuizWinnersActivity extends AppCompatActivity implements HourlyQuizWinnerListener, View.OnClickListener, AdCallBackListener {

    private final String TAG = HourlyQuizWinnersActivity.class.getSimpleName();
    private CircleImageView iv_OwnWinnerAvatar;
    private TextView tv_OwnWinnerName;
    private TextView tv_OwnWinnerCity;
    private TextView tv_OwnWinnerMoney;
    /**
     * Set true only by findUserDataInWinners when the signed-in user's id matches a winner; it is
     * read only to decide whether to log a missing cached user.
     */
    private boolean userInformationPresent;
    private HourlyQuizWinnersAdapter hourlyQuizWinnersAdapter;
    private HourlyQuizHelper hourlyQuizHelper;
    private RecyclerView hourlyQuizWinnersRecyclerView;
    private RadioButton rbtn_quizWinner;
    private AppTextView tv_checkYouPerformance;
    private AppTextView winnerCountTextView;
    private LinearLayout ll_OwnWinnerNameCity;
    private DialogProgress progress;
    /**
     * Read from the "hourlyQuizId" intent extra in initViews and stays 0 when the extra is absent;
     * that 0 is then used for the winners request and the history lookups.
     */
    private long quizId;

    /**
     * Called on every ad end signal. progress is null until the first showProgressCancelable, and
     * any exception from dismissing is swallowed so a late dismiss doesn't crash the screen.
     */
    public void dismissProgressDialog() {
        try {
            if (progress != null) {
                progress.dismiss();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Scans the winners for the signed-in user and, on a match, fills the header with that entry's
     * name, avatar and prize, stopping at the first match. The list is not modified and the same
     * object is returned, so the caller keeps working on its own instance.
     */
    public WinnerData findUserDataInWinners(WinnerData winnerData) {
        Logger.d(TAG, "findUserDataInWinners");
        if (winnerData != null) {
            Logger.d(TAG, String.valueOf(winnerData));
            if (winnerData.getWinners() != null) {
                Logger.d(TAG, "WinnerListSizeBeforeSearching " + winnerData.getWinners().size());


                for (Winner childdata : winnerData.getWinners()) {
                    // An entry without a user gives a null id, and equalsIgnoreCase treats that as
                    // no match.
                    String userId = AndroidUtils.getUserId(this);
                    String databaseUserId = childdata.getUser() != null ? childdata.getUser().getId() : null;
                    if (userId.equalsIgnoreCase(databaseUserId)) {

                        if (childdata.getUser() != null) {
                            tv_OwnWinnerName.setText(childdata.getUser().getFirstName());
                        } else {
                            Logger.d(TAG, "Winner User Is Null");
                        }


                        if (childdata.getMoney() != null && AndroidUtils.isPositiveAmount(childdata.getMoney())) {
                            // Money that is not a number shows nothing here.
                            double money = Double.parseDouble(childdata.getMoney());
                            if (money > 0) {
                                // The parsed double goes through String.valueOf, so a money string
                                // of "50" is shown as 50.0 inside the bg_rupees text.
                                tv_OwnWinnerMoney.setText(getString(R.string.bg_rupees, String.valueOf(money)));
                            }
                        }

                        // Checked after money, so a winner with both a positive amount and coins
                        // shows coins in the header.
                        if (childdata.getCoins() > 0) {
                            tv_OwnWinnerMoney.setText(childdata.getCoins() + " Coins");
                        }


                        GlideHelper.setImageWithURl(this, childdata.getUser().getProfileImage(), iv_OwnWinnerAvatar);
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

        return winnerData;
    }

    /**
     * Keeps only entries with more than zero coins and passes them to the helper with the flag
     * false, where getMoneyWinners passes true. A new list is returned in every case and is empty
     * when the data, its list or the matches are missing, so callers can test size() without a
     * null check.
     */
    public List<Winner> getCoinWinners(WinnerData winnerData) {
        List<Winner> coinWinnerList = new ArrayList<>();
        if (winnerData != null) {
            if (winnerData.getWinners() != null) {
                if (winnerData.getWinners().size() > 0) {
                    for (Winner wData : winnerData.getWinners()) {
                        if (wData.getCoins() > 0) {
                            coinWinnerList.add(wData);
                        }
                    }
                    if (coinWinnerList.size() > 0) {
                        return hourlyQuizHelper.filterHourlyWinnerListByMoneyOrCoins(coinWinnerList, false);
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
        return coinWinnerList;
    }

    /**
     * Same shape as getCoinWinners, but keeps entries whose money string is non-null and positive
     * according to AndroidUtils.isPositiveAmount. An entry with positive money and positive coins
     * passes both filters, so it can appear in both lists.
     */
    public List<Winner> getMoneyWinners(WinnerData winnerData) {
        List<Winner> moneyWinnerList = new ArrayList<>();
        if (winnerData != null) {
            if (winnerData.getWinners() != null) {
                if (winnerData.getWinners().size() > 0) {
                    for (Winner wData : winnerData.getWinners()) {
                        if (wData.getMoney() != null) {
                            if (AndroidUtils.isPositiveAmount(wData.getMoney())) {
                                moneyWinnerList.add(wData);
                            }
                        }
                    }
                    if (moneyWinnerList.size() > 0) {
                        return hourlyQuizHelper.filterHourlyWinnerListByMoneyOrCoins(moneyWinnerList, true);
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
        return moneyWinnerList;
    }


    /**
     * Runs once the winners arrive. It shows the participant count, sets up the list, fills the
     * own-user header and then chooses the rows: money winners first and then coin winners when
     * both kinds exist, or only the kind that exists. When neither kind exists, no adapter is set
     * and the list stays empty.
     */
    public void initRecyclerView(WinnerData winnerData) {
        Logger.d(TAG, "initRecyclerView");
        if (winnerData != null) {
            // A null getUsers() shows 0; any other value is shown through string concatenation.
            winnerCountTextView.setText((winnerData.getUsers() == null) ? "0" : winnerData.getUsers() + "");
            hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
            hourlyQuizWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // wData is the same object as winnerData, so the setWinners calls below replace the
            // very list that was just filtered.
            WinnerData wData = findUserDataInWinners(winnerData);
            if (wData != null) {
                if (wData.getWinners() != null) {
                    if (wData.getWinners().size() > 0) {
                        // Money and coin winners are gathered from every entry, whatever the
                        // first entry holds.
                        {
                            List<Winner> moneyWinnerList = getMoneyWinners(wData);
                            List<Winner> coinWinnerList = getCoinWinners(wData);
                            if (moneyWinnerList.size() > 0 && coinWinnerList.size() > 0) {
                                Logger.d(TAG, "Both money And Coins Present");
                                List<Winner> winners = new ArrayList<>(moneyWinnerList);
                                winners.addAll(coinWinnerList);
                                // a null entry at position 2 is rendered as an ad row by the adapter
                                if (winners.size() > 0) {
                                    if (winners.size() > 0) {
                                        if (winners.size() > 2) {
                                            // For example, 3 money winners and 2 coin winners give
                                            // five entries. The null goes to index 2, which makes
                                            // six rows with the ad as the third. With two or fewer
                                            // entries no ad row is added.
                                            winners.add(2, null);
                                        }
                                    }
                                }
                                winnerData.setWinners(winners);
                                hourlyQuizWinnersAdapter = new HourlyQuizWinnersAdapter(HourlyQuizWinnersActivity.this, winnerData);
                                hourlyQuizWinnersRecyclerView.setAdapter(hourlyQuizWinnersAdapter);
                            } else {
                                Logger.d(TAG, "Only Money And Coins Present");
                                // This branch is reached only when at least one list is empty, so
                                // at most one of the two blocks below runs.
                                if (coinWinnerList.size() > 0) {
                                    Logger.d(TAG, "CoinList > 0 Filtering by Coin");
                                    winnerData.setWinners(coinWinnerList);
                                    if (coinWinnerList.size() > 0) {
                                        if (coinWinnerList.size() > 2) {
                                            coinWinnerList.add(2, null);
                                        }
                                    }
                                    hourlyQuizWinnersAdapter = new HourlyQuizWinnersAdapter(HourlyQuizWinnersActivity.this, winnerData);
                                    hourlyQuizWinnersRecyclerView.setAdapter(hourlyQuizWinnersAdapter);
                                }
                                if (moneyWinnerList.size() > 0) {
                                    Logger.e(TAG, "MoneyList > 0 Filtering by Money");
                                    winnerData.setWinners(moneyWinnerList);
                                    if (moneyWinnerList.size() > 0) {
                                        if (moneyWinnerList.size() > 2) {
                                            moneyWinnerList.add(2, null);
                                        }
                                    }
                                    hourlyQuizWinnersAdapter = new HourlyQuizWinnersAdapter(HourlyQuizWinnersActivity.this, winnerData);
                                    hourlyQuizWinnersRecyclerView.setAdapter(hourlyQuizWinnersAdapter);
                                }
                            }
                        }
                    }
                }
            }


            // Runs after the winners scan. When a cached user exists, its name and avatar (with
            // the default avatar drawable as fallback) replace what the winners entry set, and
            // only the prize text still comes from the winners data.
            User userData = AndroidUtils.getUser(this);
            if (userData != null) {
                GlideHelper.setImageWithURlDrawable(HourlyQuizWinnersActivity.this, userData.getProfileImage(), iv_OwnWinnerAvatar, R.drawable.sdk_img_user_avatar);
                tv_OwnWinnerName.setText(userData.getFirstName());
                if (userData.getCity() != null) {
                    // A literal "null" string for the city is handled like a missing city and
                    // cleared.
                    if (userData.getCity().equalsIgnoreCase("null")) {
                        tv_OwnWinnerCity.setText("");
                    } else {
                        tv_OwnWinnerCity.setText(userData.getCity());
                    }
                } else {
                    tv_OwnWinnerCity.setText("");
                }
            }

            if (!userInformationPresent) {
                if (userData == null) {
                    Logger.d(TAG, "User Data From Cache Is Null");
                }
            }


        } else {
            Logger.d(TAG, "initRecyclerView Winner Data Is Null");
        }
    }


    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout. It
     * also creates the helper before onCreate uses it to request winners.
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
        hourlyQuizHelper = new HourlyQuizHelper(this);
        Intent bundle = getIntent();
        if (bundle != null) {
            if (bundle.hasExtra("hourlyQuizId")) {
                quizId = bundle.getLongExtra("hourlyQuizId", 0);
                Logger.d(TAG, "Hourly Quiz Id - " + quizId);
            }
        }


    }


    /**
     * Called when the interstitial flow ends, whether or not an ad loaded; the history screen is
     * opened in both cases.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isLoaded) {
        dismissProgressDialog();
        openHourlyQuizHistoryActivity();
    }

    @Override
    public void onAdEndProgress(int i) {
        dismissProgressDialog();
    }

    /**
     * Called from showAd right after the picker is created, so the blocking progress dialog covers
     * the wait for the ad.
     */
    @Override
    public void onAdProgressStart(int i) {
        showProgressCancelable();
    }

    @Override
    public void onAdShow() {

    }

    /**
     * Only the performance text is given this listener, and its tap goes through the ad before the
     * history screen opens.
     */
    @Override
    public void onClick(View view) {
        int buttonID = view.getId();
        if (buttonID == R.id.tv_checkYouPerformance) {
            showAd(0);
        }
    }

    /**
     * Without a connection a toast is shown and no request is made, so the list stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_winners);
        initViews();
        if (hourlyQuizHelper != null) {
            if (AndroidUtils.isInternetOn(this)) {
                hourlyQuizHelper.getHourlyQuizWinners(quizId);
            } else {
                Toast.makeText(this, "Please check the Internet!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Only logs: the screen keeps its empty list and shows no message.
     */
    @Override
    public void onHourlyQuizWinnersFailedToLoad() {
        Logger.d(TAG, "onHourlyQuizWinnersFailedToLoad");
    }

    @Override
    public void onHourlyQuizWinnersLoaded(WinnerData winnerData) {
        Logger.d(TAG, "onHourlyQuizWinnersLoaded");
        if (winnerData != null) {
            Logger.d(TAG, "onHourlyQuizWinnersLoaded " + winnerData);
            initRecyclerView(winnerData);
        }
    }

    /**
     * Opens the answer history only when the helper returns answered questions for quizId; a null
     * or empty list shows a toast instead. The history screen receives the quiz start time under
     * "hourlyQuizStartTime_" and the id under "hourlyQuizId".
     */
    public void openHourlyQuizHistoryActivity() {
        ArrayList<HourlyQuizQuestions> answeredQuestionList = hourlyQuizHelper.getAnsweredQuestionList(quizId);
        if ((answeredQuestionList == null)) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            if (answeredQuestionList.size() == 0) {
                Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
            } else {
                long quizStartTime = hourlyQuizHelper.geHourlyQuizTime(quizId);
                Intent wheneverWantIntent = new Intent(this, HourlyQuizHistoryActivity.class);
                wheneverWantIntent.putExtra("hourlyQuizStartTime_", quizStartTime);
                wheneverWantIntent.putExtra("hourlyQuizId", quizId);
                startActivity(wheneverWantIntent);
            }


        }
    }

    /**
     * The picker gets this activity as its ad callback and the HOURLY_QUIZ_OVER screen. The
     * progress dialog is shown straight after, and onAdEnd later dismisses it and opens the
     * history screen.
     */
    public void showAd(int i) {
        new AdInterstitialPicker(this, i, this, AdMobController.ADScreen.HOURLY_QUIZ_OVER);
        onAdProgressStart(i);
    }

    /**
     * Reuses one dialog per activity and makes it non-cancelable each time, so only an ad callback
     * dismisses it. It is not shown again while already visible or once the activity is finishing,
     * and exceptions are swallowed.
     */
    public void showProgressCancelable() {
        try {
            if (progress == null) {
                progress = new DialogProgress(HourlyQuizWinnersActivity.this, false);
            }
            progress.setCancelable(false);

            if (!progress.isShowing() && !isFinishing()) progress.show();
        } catch (Exception ignore) {

        }
    }
}
