/*
 * Shows the winners of one quiz and the current user's own row. onCreate binds the views, reads
 * the quiz id from the intent and asks ExamPrepNewHelper for the winners when online. Results
 * arrive through the listener callback onHourlyQuizWinnersLoaded, which passes them to
 * initRecyclerView. That method fills the own-winner row and splits the winners into money and
 * coin lists. It then inserts a null entry at index 2, which the adapter shows as an ad row, and
 * sets the adapter. Tapping the performance text starts an interstitial ad behind a progress
 * dialog. When the ad ends, the dialog is dismissed and the answer-history screen opens.
 */
package com.belmevik.library.examPrepNew;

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
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewWinnerListener;
import com.belmevik.library.examPrepNew.model.ExamPrepNewQuestions;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppTextView;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ExamPrepNewWinnersActivity extends AppCompatActivity implements ExamPrepNewWinnerListener, View.OnClickListener, AdCallBackListener {

    private final String TAG = ExamPrepNewWinnersActivity.class.getSimpleName();
    private ExamPrepNewWinnersAdapter examPrepNewWinnersAdapter;
    private RecyclerView hourlyQuizWinnersRecyclerView;
    private ExamPrepNewHelper examPrepNewHelper;
    private RadioButton rbtn_quizWinner;
    private AppTextView tv_checkYouPerformance, winnerCountTextView;
    /**
     * Stays 0 when the intent has no EXAM_PREP_NEW_ID. The same id is used for the winners request
     * and for the answered-question and start-time lookups.
     */
    private long quizId;
    private LinearLayout ll_OwnWinnerNameCity;
    private TextView tv_OwnWinnerName, tv_OwnWinnerCity, tv_OwnWinnerMoney;
    private CircleImageView iv_OwnWinnerAvatar;
    /**
     * Set to true only by findUserDataInWinners on a matching winner and never reset to false, so
     * it reflects any earlier match.
     */
    private boolean userInformationPresent;
    /**
     * Created lazily by showProgressCancelable and then reused, so dismissProgressDialog does
     * nothing until an ad has been requested.
     */
    private DialogProgress progress;

    public void dismissProgressDialog() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Scans the winners in order for the first whose user id equals the stored user id, ignoring
     * case. It copies that winner's name, reward text and avatar into the own-winner row. The same
     * WinnerData instance is returned unchanged, so the caller keeps filtering the full list.
     */
    public WinnerData findUserDataInWinners(WinnerData winnerData) {
        Logger.d(TAG, "findUserDataInWinners");
        if (winnerData != null) {
            Logger.d(TAG, String.valueOf(winnerData));
            if (winnerData.getWinners() != null) {
                Logger.d(TAG, "WinnerListSizeBeforeSearching " + winnerData.getWinners().size());
                Winner winner;
                String id;
                boolean isPresent = false;
                for (int i = 0; i < winnerData.getWinners().size(); i++) {
                    winner = winnerData.getWinners().get(i);
                    id = winner.getUser() != null ? winner.getUser().getId() : null;
                    // A winner without a user gets a null id, and equalsIgnoreCase with null is
                    // false, so such entries never match.
                    if (AndroidUtils.getUserId(this).equalsIgnoreCase(id)) {
                        if (winner.getUser() != null) {
                            tv_OwnWinnerName.setText(winner.getUser().getFirstName());
                        } else {
                            Logger.d(TAG, "Winner User Is Null");
                        }
                        if (winner.getMoney() != null && AndroidUtils.isPositiveAmount(winner.getMoney())) {
                            // Money that is not a number shows nothing here. String.valueOf turns
                            // a parsed "50" into "50.0" for the rupee text.
                            double money = Double.parseDouble(winner.getMoney());
                            if (money > 0) {
                                tv_OwnWinnerMoney.setText(getString(R.string.bg_rupees, String.valueOf(money)));
                            }
                        }
                        // Runs after the money branch, so a winner with both positive money and
                        // coins ends up showing the coin text.
                        if (winner.getCoins() > 0) {
                            tv_OwnWinnerMoney.setText(winner.getCoins() + " Coins");
                        }
                        GlideHelper.setImageWithURl(this, winner.getUser().getProfileImage(), iv_OwnWinnerAvatar);
                        isPresent = true;
                        userInformationPresent = isPresent;
                        Logger.d(TAG, "User Information Present");
                        // Only the first match is used; later entries with the same id are not
                        // visited.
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
     * Keeps the winners with more than zero coins, in their original order, and then passes them
     * to the helper in coin mode. The result is never null: null data, a null or empty list, or no
     * coin winners all return an empty list.
     */
    public List<Winner> getCoinWinners(WinnerData data) {
        List<Winner> winnerList = new ArrayList<>();
        if (data != null) {
            if (data.getWinners() != null) {
                if (data.getWinners().size() > 0) {
                    for (Winner winner : data.getWinners()) {
                        if (winner.getCoins() > 0) {
                            winnerList.add(winner);
                        }
                    }
                    if (winnerList.size() > 0) {
                        // The false flag selects coins; getMoneyWinners passes true for money.
                        return examPrepNewHelper.filterHourlyWinnerListByMoneyOrCoins(winnerList, false);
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
        return winnerList;
    }

    /**
     * Works like getCoinWinners, but keeps winners whose money string is non-null and accepted by
     * AndroidUtils.isPositiveAmount. A null money value is skipped before that check.
     */
    public List<Winner> getMoneyWinners(WinnerData data) {
        List<Winner> winnerList = new ArrayList<>();
        if (data != null) {
            if (data.getWinners() != null) {
                if (data.getWinners().size() > 0) {
                    for (Winner winner : data.getWinners()) {
                        if (winner.getMoney() != null) {
                            if (AndroidUtils.isPositiveAmount(winner.getMoney())) {
                                winnerList.add(winner);
                            }
                        }
                    }
                    if (winnerList.size() > 0) {
                        return examPrepNewHelper.filterHourlyWinnerListByMoneyOrCoins(winnerList, true);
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
        return winnerList;
    }

    /**
     * Builds the list screen from one WinnerData. It fills the own row first, then filters,
     * inserts the ad gap and sets at most one adapter, and finally overlays the cached profile
     * onto the own row.
     */
    public void initRecyclerView(WinnerData winnerData) {
        Logger.d(TAG, "initRecyclerView");
        if (winnerData != null) {
            // The count shown is the users field, not the size of the winners list; a null users
            // value shows "0".
            winnerCountTextView.setText(winnerData.getUsers() == null ? "0" : "" + winnerData.getUsers());
            hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
            hourlyQuizWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Must run before the filtering below, so the own-winner search sees every winner. It
            // returns the same object, so winData and winnerData are one instance.
            WinnerData winData = findUserDataInWinners(winnerData);
            //WINNER LIST FILTER BY MONEY AND COINS
            if (winData != null) {
                if (winData.getWinners() != null && winData.getWinners().size() > 0) {
                    // The list is split and shown only when the first winner carries a money
                    // value or coins. Otherwise no adapter is set.
                    if (winData.getWinners().get(0).getMoney() != null || winData.getWinners().get(0).getCoins() > 0) {
                        //GET WINNER LIST MONEY AND COINS
                        List<Winner> winnerListMoney = getMoneyWinners(winData);
                        List<Winner> winnerListCoin = getCoinWinners(winData);
                        // Example: money [m1, m2] and coins [c1, c2] give [m1, m2, null, c1, c2],
                        // so the ad row sits after the first two entries. A merged list of two or
                        // fewer entries gets no gap.
                        if (winnerListMoney.size() > 0 && winnerListCoin.size() > 0) {
                            //ConcatinateList
                            Logger.d(TAG, "Both money And Coins Present");
                            List<Winner> concatinateList = new ArrayList<>(winnerListMoney);
                            concatinateList.addAll(winnerListCoin);
                            if (concatinateList.size() > 0) {
                                if (concatinateList.size() > 2) {
                                    concatinateList.add(2, null);
                                }
                            }
                            // Replaces the winners inside the same WinnerData the adapter reads,
                            // so the adapter sees only the filtered list with its gap.
                            winnerData.setWinners(concatinateList);
                            examPrepNewWinnersAdapter = new ExamPrepNewWinnersAdapter(ExamPrepNewWinnersActivity.this, winnerData);
                            hourlyQuizWinnersRecyclerView.setAdapter(examPrepNewWinnersAdapter);
                        } else {
                            // Reached when at most one of the two lists has entries, so at most
                            // one of the branches below sets an adapter. If both lists are empty,
                            // no adapter is set and the list stays blank.
                            Logger.d(TAG, "Only Money And Coins Present");
                            if (winnerListCoin.size() > 0) {
                                Logger.d(TAG, "CoinList > 0 Filtering by Coin");
                                winnerData.setWinners(winnerListCoin);
                                if (winnerListCoin.size() > 0) {
                                    if (winnerListCoin.size() > 2) {
                                        winnerListCoin.add(2, null);
                                    }
                                }
                                examPrepNewWinnersAdapter = new ExamPrepNewWinnersAdapter(ExamPrepNewWinnersActivity.this, winnerData);
                                hourlyQuizWinnersRecyclerView.setAdapter(examPrepNewWinnersAdapter);
                            }
                            if (winnerListMoney.size() > 0) {
                                Logger.e(TAG, "MoneyList > 0 Filtering by Money");
                                winnerData.setWinners(winnerListMoney);
                                if (winnerListMoney.size() > 0) {
                                    if (winnerListMoney.size() > 2) {
                                        winnerListMoney.add(2, null);
                                    }
                                }
                                examPrepNewWinnersAdapter = new ExamPrepNewWinnersAdapter(ExamPrepNewWinnersActivity.this, winnerData);
                                hourlyQuizWinnersRecyclerView.setAdapter(examPrepNewWinnersAdapter);
                            }
                        }
                    }
                }
            }

            // Runs regardless of the winner result and overwrites the name and avatar set by
            // findUserDataInWinners with the cached profile. The reward text set earlier is left
            // as it is.
            final User user = AndroidUtils.getUser(this);
            if (user != null) {
                GlideHelper.setImageWithURlDrawable(this, user.getProfileImage(), iv_OwnWinnerAvatar, R.drawable.sdk_img_user_avatar);
                tv_OwnWinnerName.setText(user.getFirstName());
                // A city stored as the literal text "null" is treated the same as a missing city
                // and clears the field.
                if (user.getCity() != null && !user.getCity().equalsIgnoreCase("null")) {
                    tv_OwnWinnerCity.setText(user.getCity());
                } else {
                    tv_OwnWinnerCity.setText("");
                }
            }
            // Only logs; for a user who is neither a winner nor cached, the own row keeps its
            // layout defaults.
            if (!userInformationPresent && user == null) {
                Logger.d(TAG, "User Data From Cache Is Null");
            }
        } else {
            Logger.d(TAG, "initRecyclerView Winner Data Is Null");
        }

    }

    /**
     * Must run after setContentView because it looks up views in that layout. It also creates the
     * helper that onCreate checks and reads the quiz id.
     */
    public void initViews() {
        hourlyQuizWinnersRecyclerView = findViewById(R.id.recyclerView);
        rbtn_quizWinner = findViewById(R.id.rbtn_quizWinner);
        tv_checkYouPerformance = findViewById(R.id.tv_checkYouPerformance);
        tv_checkYouPerformance.setOnClickListener(this);
        winnerCountTextView = (AppTextView) findViewById(R.id.winnerCountTextView);
        tv_OwnWinnerMoney = (TextView) findViewById(R.id.tv_OwnWinnerMoney);
        tv_OwnWinnerName = findViewById(R.id.tv_OwnWinnerName);
        tv_OwnWinnerCity = (TextView) findViewById(R.id.tv_OwnWinnerCity);
        ll_OwnWinnerNameCity = findViewById(R.id.ll_OwnWinnerNameCity);
        iv_OwnWinnerAvatar = findViewById(R.id.iv_OwnWinnerAvatar);
        examPrepNewHelper = new ExamPrepNewHelper(this);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("EXAM_PREP_NEW_ID")) {
            quizId = intent.getLongExtra("EXAM_PREP_NEW_ID", 0);
            Logger.d(TAG, "Hourly Quiz Id - " + quizId);
        }
    }

    /**
     * Called when the interstitial finishes; errorStatus is ignored, so the history screen opens
     * whether or not the ad failed.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adscreen, boolean errorStatus) {
        dismissProgressDialog();
        openHourlyQuizHistoryActivity();
    }

    @Override
    public void onAdEndProgress(int adposition) {
        dismissProgressDialog();
    }

    @Override
    public void onAdProgressStart(int adposition) {
        showProgressCancelable();
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onClick(final View v) {
        // The only registered click target is the performance text, and it always requests the ad
        // at position 0.
        if (v.getId() == R.id.tv_checkYouPerformance) {
            showAd(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_winners);
        initViews();
        if (examPrepNewHelper != null) {
            // When offline, a toast is shown and no request is made, so the list stays empty until
            // the activity is created again.
            if (AndroidUtils.isInternetOn(this)) {
                examPrepNewHelper.getHourlyQuizWinners(quizId);
            } else {
                Toast.makeText(this, "Please check the Internet!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onHourlyQuizWinnersFailedToLoad() {
        // Failure is only logged; the screen keeps an empty list and no retry is made.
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
     * Opens the history screen only when the helper returns a non-empty list of answered questions
     * for quizId. A null list and an empty list show the same toast. The quiz start time and quiz
     * id are passed as extras.
     */
    public void openHourlyQuizHistoryActivity() {
        ArrayList<ExamPrepNewQuestions> examPrepNewQuestionsArrayList = examPrepNewHelper.getAnsweredQuestionList(quizId);
        if (examPrepNewQuestionsArrayList == null) {
            Toast.makeText(ExamPrepNewWinnersActivity.this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else if (examPrepNewQuestionsArrayList.size() == 0) {
            Toast.makeText(ExamPrepNewWinnersActivity.this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            long startTime = examPrepNewHelper.geHourlyQuizTime(quizId);
            Intent finalIntent = new Intent(ExamPrepNewWinnersActivity.this, ExamPrepNewHistoryActivity.class);
            finalIntent.putExtra("QUIZ_START_TIME", startTime);
            finalIntent.putExtra("EXAM_PREP_NEW_ID", quizId);
            startActivity(finalIntent);
        }
    }

    /**
     * Builds an AdInterstitialPicker with this activity as its callback listener and then shows
     * the progress dialog itself. Results come back through onAdEnd and the progress callbacks.
     */
    public void showAd(int adPosition) {
        new AdInterstitialPicker(this, adPosition, this, AdMobController.ADScreen.HOURLY_QUIZ_OVER);
        onAdProgressStart(adPosition);
    }

    /**
     * setCancelable(false) is applied on every call, so the user cannot dismiss the dialog. It is
     * not shown again while it is already showing, nor while the activity is finishing.
     */
    public void showProgressCancelable() {
        if (progress == null)
            progress = new DialogProgress(this, false);
        progress.setCancelable(false);
        if (!progress.isShowing() && !isFinishing())
            progress.show();
    }

}
