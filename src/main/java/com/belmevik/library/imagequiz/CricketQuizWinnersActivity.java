/*
 * Shows the winner list of one cricket quiz and the current user's own row, and leads from there
 * to the user's answer history behind an interstitial ad. initViews binds the views, creates the
 * helper and reads the quiz id and name from the intent; onCreate then asks CricketQuizHelper for
 * the winners when the device is online. The activity implements CricketQuizWinnerListener, and a
 * loaded WinnerData goes from that callback into initRecyclerView, which fills the own row, splits
 * entries into money and coin winners and sets the adapter. Tapping the performance text shows a
 * progress dialog and an ad, and onAdEnd closes the dialog and opens the history screen when
 * stored answers exist.
 */
package com.belmevik.library.imagequiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizWinnerListener;
import com.belmevik.library.imagequiz.model.CricketQuizQuestions;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppTextView;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CricketQuizWinnersActivity extends AppCompatActivity implements CricketQuizWinnerListener , View.OnClickListener, AdCallBackListener {



    private CricketQuizWinnersAdapter cricketQuizWinnersAdapter;
    private RadioButton rbtn_quizWinner;
    private AppTextView tv_checkYouPerformance, winnerCountTextView;
    private DialogProgress progress;
    private RecyclerView hourlyQuizWinnersRecyclerView;
    private CricketQuizHelper cricketQuizHelper;
    /**
     * Quiz id from the "hourlyQuizId" extra; stays 0 when the extra is missing, and serves both
     * the winners request and the history lookup.
     */
    private long cricketId;

    private TextView tv_OwnWinnerMoney,tv_OwnWinnerName, tv_OwnWinnerCity;
    private CircleImageView iv_OwnWinnerAvatar;
    /**
     * Set once the current user is found among the winners; read only for the log near the end of
     * initRecyclerView.
     */
    private boolean userInformationPresent;
    private LinearLayout  ll_OwnWinnerNameCity;
    private final String TAG = CricketQuizWinnersActivity.class.getSimpleName();
    /**
     * Quiz name from the "quizName" extra, passed on to the history screen; null when the extra is
     * absent.
     */
    String quizName;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_quiz_winners);

        initViews();
        // initViews has to run first, because it creates the helper and sets cricketId, which this
        // request uses.
        if (cricketQuizHelper != null) {
            if (AndroidUtils.isInternetOn(CricketQuizWinnersActivity.this)) {
                // fetch winners list;
                cricketQuizHelper.getCricketQuizWinners(cricketId);
            } else {
                // Offline, this screen makes no request, so the list and the count stay empty.
                Toast.makeText(CricketQuizWinnersActivity.this, "Please check the Internet!", Toast.LENGTH_SHORT).show();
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



        // The helper is built with this activity, which implements CricketQuizWinnerListener and
        // so receives the winners load callbacks.
        cricketQuizHelper = new CricketQuizHelper(CricketQuizWinnersActivity.this);
        // get the data from intent
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("hourlyQuizId")) {
            cricketId = intent.getLongExtra("hourlyQuizId", 0);
            Logger.d(TAG, "Hourly Quiz Id - " + cricketId);


        }
        if (intent != null && intent.hasExtra("quizName")) {
            quizName = intent.getStringExtra("quizName");
            Logger.d(TAG, "Hourly Quiz Id - " + cricketId);
        }
    }

    @Override
    public void onClick(View v) {
        // The performance text is the only view registered with this click listener.
        if (v.getId() == R.id.tv_checkYouPerformance) {
            showAd(0);
        }
    }



    public void showAd(int index) {
        // show Ad
        new AdInterstitialPicker(this,index,this, AdMobController.ADScreen.Image_Quiz_Performance_OB);
        // The progress dialog appears at once, before any ad callback arrives.
        onAdProgressStart(index);
    }




    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdProgressStart(int percentageAdAmount) {
        showProgressCancelable();
    }

    public void showProgressCancelable()
    {
        // The dialog is created once and reused for later ad attempts; it is made non-cancelable,
        // so the user waits for an ad callback to close it.
        if (progress == null) {
            progress = new DialogProgress(CricketQuizWinnersActivity.this,false);
        }
        progress.setCancelable(false);
        // Skipping show() while the dialog is visible or the activity is finishing avoids a second
        // show and a window on an activity that is closing.
        if (!progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen screen, boolean isAdShow) {
        dismissProgressDialog();
        // Opens the history screen for either value of isAdShow, once the dialog is closed.
        openHourlyQuizHistoryActivity();
    }

    @Override
    public void onAdEndProgress(int percentageAdAmount) {
        // Only closes the dialog; the history screen is not opened on this path.
        dismissProgressDialog();
    }



    public void dismissProgressDialog() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    
    @Override
    public void onHourlyQuizWinnersLoaded(@Nullable WinnerData winnerData) {

        Logger.d(TAG,"onHourlyQuizWinnersLoaded");
        // A null result is only logged and leaves the list and own row as they were; the failure
        // callback below likewise only logs.
        if(winnerData!=null)
        {
            Logger.d(TAG,"onHourlyQuizWinnersLoaded "+winnerData);
            initRecyclerView(winnerData);
        }
    }

    @Override
    public void onHourlyQuizWinnersFailedToLoad() {
        Logger.d(TAG,"onHourlyQuizWinnersFailedToLoad");
    }
    
    
    public void initRecyclerView(WinnerData winnerData) {
        Logger.d(TAG,"initRecyclerView");
        if (winnerData != null)
        {
            // Shows "0" when the user count is null, otherwise that value's string form.
            winnerCountTextView.setText(winnerData.getUsers() == null ? "0" : winnerData.getUsers() + "");
            hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
            hourlyQuizWinnersRecyclerView.setLayoutManager(layoutmanager);
            hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Fills the own row from the user's entry if there is one, and returns the same object
            // with its winner list unchanged.
            WinnerData filteredWinnerData =  findUserDataInWinners(winnerData);

            if(filteredWinnerData!=null && filteredWinnerData.getWinners()!=null) {
                if(filteredWinnerData.getWinners().size()>0) {
                    // Money and coin winners are gathered from every entry, whatever the first
                    // entry holds.
                    {
                        List<Winner> moneyWinners = getMoneyWinners(filteredWinnerData);
                        List<Winner> coinWinners = getCoinWinners(filteredWinnerData);

                        // With both kinds present, the list shows all money winners first and then
                        // all coin winners, each in the helper's order; an entry with both
                        // positive money and coins appears once in each part.
                        if(moneyWinners.size()>0 && coinWinners.size()>0)
                        {
                            Logger.d(TAG,"Both money And Coins Present");
                            List<Winner> both_money_coins = new ArrayList<>(moneyWinners);
                            both_money_coins.addAll(coinWinners);
                            filteredWinnerData.setWinners(both_money_coins);
                            cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(this, filteredWinnerData);
                            hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                            cricketQuizWinnersAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            Logger.d(TAG,"Only Money And Coins Present");
                            // Here at most one list is non-empty, so at most one of these branches
                            // runs; when both are empty, no adapter is set and the list stays
                            // blank.
                            if(coinWinners.size()>0)
                            {
                                Logger.d(TAG,"CoinList > 0 Filtering by Coin");
                                filteredWinnerData.setWinners(coinWinners);
                                cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(this, filteredWinnerData);
                                hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                                cricketQuizWinnersAdapter.notifyDataSetChanged();
                            }
                            if(moneyWinners.size()>0)
                            {
                                Logger.e(TAG,"MoneyList > 0 Filtering by Money");
                                filteredWinnerData.setWinners(moneyWinners);
                                cricketQuizWinnersAdapter = new CricketQuizWinnersAdapter(this, filteredWinnerData);
                                hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                                cricketQuizWinnersAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            // A cached user replaces the name and avatar just set from the winner entry and fills
            // the city; the prize text set from the entry stays.
            User user = AndroidUtils.getUser(this);
            if (user != null) {
                GlideHelper.setImageWithURlDrawable(this,user.getProfileImage(), iv_OwnWinnerAvatar, R.drawable.sdk_img_user_avatar);
                tv_OwnWinnerName.setText(user.getFirstName());
                // The literal text "null", in any letter case, is shown as an empty city, the same
                // as a missing one.
                if (user.getCity() == null || user.getCity().equalsIgnoreCase("null")) {
                    tv_OwnWinnerCity.setText("");
                } else {
                    tv_OwnWinnerCity.setText(user.getCity());
                }

            }

            if (!userInformationPresent && user == null)
            {
                Logger.d(TAG,"User Data From Cache Is Null");
            }

        }
        else
        {
            Logger.d(TAG,"initRecyclerView Winner Data Is Null");
        }
    }


    public List<Winner> getCoinWinners(WinnerData winnerData)
    {
        // Keeps entries with more than 0 coins and has the helper order them with the money flag
        // false; when the input is null or empty, or no entry qualifies, this new empty list is
        // returned instead.
        List<Winner> coinWinnerList = new ArrayList<>();
        if (winnerData != null) {
            if(winnerData.getWinners() != null) {
                if (winnerData.getWinners().size() > 0) {
                    for (Winner winners : winnerData.getWinners()) {
                        if (winners.getCoins() > 0) {
                            coinWinnerList.add(winners);
                        }
                    }
                    if (coinWinnerList.size() > 0) {
                       return cricketQuizHelper.filterHourlyWinnerListByMoneyOrCoins(coinWinnerList, false);
                    } else {
                        Logger.d(TAG, "getCoinWinners coin Winner Size < 0");
                    }
                } else {
                    Logger.d(TAG, "getCoinWinners Winner List Size ==0");
                }
            }
        }
        else
        {
            Logger.d(TAG, "getCoinWinners Winner Data Is Null");
        }
        return coinWinnerList;
    }

    /**
     * Returns winners whose money string parses above 0, ordered by the helper with the money flag
     * true. A money value that is not a number counts as no money.
     */
    public List<Winner> getMoneyWinners(WinnerData winnerData) {
        List<Winner> moneyWinnerList = new ArrayList<>();
        if (winnerData != null) {
            if(winnerData.getWinners() != null) {
                if (winnerData.getWinners().size() > 0) {
                    for (Winner winners : winnerData.getWinners()) {
                        // The null check comes first, so isPositiveAmount is never called with
                        // null.
                        if (winners.getMoney() != null && AndroidUtils.isPositiveAmount(winners.getMoney()))
                        {
                            moneyWinnerList.add(winners);
                        }
                    }
                    // With no qualifying entry the helper is skipped and the new empty list is
                    // returned.
                    if (moneyWinnerList.size() > 0) {
                       return cricketQuizHelper.filterHourlyWinnerListByMoneyOrCoins(moneyWinnerList, true);
                    }
                    else {
                        Logger.d(TAG, "getMoneyWinners money Winner Size < 0");
                    }
                } else {
                    Logger.d(TAG, "getMoneyWinners Winner List Size ==0");
                }
            }
        }
        else{
            Logger.d(TAG, "getMoneyWinners Winner Data Is Null");
        }
        return moneyWinnerList;
    }
    
    
    
    /**
     * Looks for the entry whose user id matches the signed-in id, ignoring letter case, writes
     * that entry's name, prize and avatar into the own row, and stops at the first match.
     */
    public WinnerData findUserDataInWinners(WinnerData winnerData) {
        try
        {
            Logger.d(TAG,"findUserDataInWinners");
            if (winnerData != null)
            {
                Logger.d(TAG,""+winnerData);
                if (winnerData.getWinners() != null) {
                    Logger.d(TAG,"WinnerListSizeBeforeSearching "+winnerData.getWinners().size());
                    for (Winner winners : winnerData.getWinners()) {
                        // An entry without a user gives a null id, and equalsIgnoreCase(null)
                        // returns false, so such entries never match.
                        String userID = winners.getUser() != null ? winners.getUser().getId() : null;
                        if (AndroidUtils.getUserId(this).equalsIgnoreCase(userID))
                        {
                            if(winners.getUser()!=null)
                            {
                                tv_OwnWinnerName.setText(winners.getUser().getFirstName());
                            }
                            else{
                                Logger.d(TAG,"Winner User Is Null");
                            }
                            if (winners.getMoney() != null)
                            {
                                // A money string that is not a number throws
                                // NumberFormatException; the catch below takes it, the search
                                // stops with the row partly filled, and winnerData is still
                                // returned.
                                double money =  Double.parseDouble(winners.getMoney());
                                if(money > 0)
                                {
                                    // String.valueOf on a double always adds a decimal part: money
                                    // "50" parses to 50.0 and is formatted as 50.0.
                                    tv_OwnWinnerMoney.setText(getString(R.string.bg_rupees,String.valueOf(money)));
                                }
                            }
                            // Runs after the money text, so coins take precedence: money "50" with
                            // 10 coins shows "10 Coins".
                            if (winners.getCoins() > 0)
                            {
                                tv_OwnWinnerMoney.setText(winners.getCoins() +" Coins");
                            }
                            GlideHelper.setImageWithURl(this,winners.getUser().getProfileImage(), iv_OwnWinnerAvatar);
                            userInformationPresent = true;
                            // this loop will find the winner and set its details then break , Otherwise give User Info From Cache
                            Logger.d(TAG,"User Information Present");
                            break;
                        }
                    }
                    Logger.d(TAG,"WinnerListSizeAfterSearching "+winnerData.getWinners().size());
                }
                else
                {
                    Logger.d(TAG,"Winners Is Null");
                }
            }
            else
            {
                Logger.d(TAG,"Winner Data Is Null");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return winnerData;
    }



    public void openHourlyQuizHistoryActivity() {
        // Answered questions come from the helper for cricketId; null and empty both mean there is
        // nothing to show, and both only raise a toast.
        ArrayList<CricketQuizQuestions> cricketQuizQuestionsArrayList = cricketQuizHelper.getAnsweredQuestionList(cricketId);
        if (cricketQuizQuestionsArrayList == null)
        {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        }
        else if (cricketQuizQuestionsArrayList.size() == 0)
        {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        }
        else
        {
            // Sends whatever start time the helper has stored for this id, 0 included, together
            // with the quiz id and name under the image-quiz extra keys.
            long cricketQuizStartTime = cricketQuizHelper.getCricketQuizTime(cricketId);
            Intent intent = new Intent(CricketQuizWinnersActivity.this, CricketQuizHistoryActivity.class);
            intent.putExtra("imageQuizStartTime_", cricketQuizStartTime);
            intent.putExtra("imageQuizId", cricketId);
            intent.putExtra("imageQuizname", quizName);
            startActivity(intent);
        }
    }
}
