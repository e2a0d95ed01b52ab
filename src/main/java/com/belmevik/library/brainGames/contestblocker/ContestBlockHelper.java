/*
 * Keeps a flag in app preferences that marks whether the user's brain-game winnings have reached a
 * blocking amount, and limits server checks to one every twenty minutes. refreshFromServer is the
 * entry point: once a refresh is due, it either clears a flag left over from an earlier day or
 * asks the server through checkFromServer. onSuccess stores the returned amount and the refresh
 * time, then compares the amount with the game's block amount from master data to set the flag.
 * Three preference keys hold all this state.
 */
package com.belmevik.library.brainGames.contestblocker;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class ContestBlockHelper implements ContestBlockerContract.ContestBlocker, ContestBlockerListener {
    private final AppPreferenceManager appPreferenceManager;
    private final Context context;
    private final String TAG = "ContestBlockHelper";

    public ContestBlockHelper(Context context){
        this.context = context;
        appPreferenceManager = AppPreferenceManager.getManager();
    }

    // true when the given time falls on the current calendar day
    private boolean isDayOver(long l) {
        // A zero time means nothing was recorded, so it counts as not today.
        if (l != 0){
            Calendar currentCal = Calendar.getInstance();
            Calendar prevCal = Calendar.getInstance();
            prevCal.setTimeInMillis(l);
            if(currentCal.get(Calendar.YEAR) == prevCal.get(Calendar.YEAR) &&
                    currentCal.get(Calendar.DAY_OF_YEAR) == prevCal.get(Calendar.DAY_OF_YEAR)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkFromServer() {
        // The observer gets this helper as its listener, and both subscribe and observe use the io
        // scheduler, so the listener methods below run off the main thread.
        ContestBlockerObserver disposableObserver = new ContestBlockerObserver<>(context, this);
        String userId = AndroidUtils.getUserId(context);
        (ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class))
                .getUserBlocked(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(disposableObserver);
    }

    @Override
    public void checkWinnerLimitIsCross() {
        double winningAmount = getWinningAmount();
        MasterDataHolder object = AndroidUtils.getMasterData(context);
        // If master data or its game part is missing, the stored flag is left as it was. With an
        // amount of 500 and a block amount of 500, the flag becomes true because the check is >=.
        if (object!=null && object.getGame()!=null)
            saveUserWinLimit(winningAmount>= object.getGame().getBrainGameBlockAmount());
    }

    public double getWinningAmount() {
        return appPreferenceManager.getDouble("userWinningAmountBrainGame", 0.0);
    }

    @Override
    public boolean isTimeToRefreshContest() {
        long last = lastRefershTime();
        long current = System.currentTimeMillis();
        long diff = current-last;
        // With no stored time, the current time is saved and a refresh is reported due, so the
        // first refresh always goes ahead.
        if (last == 0L){
            saveLastRefershTime(current);
            return true;
        }
        // For example, a time stored at 10:00 and a current time of 10:25 give 1,500,000 ms, which
        // is over 1,200,000 ms (20 minutes), so a refresh is due.
        return diff > 1200000L;
    }

    @Override
    public boolean isUserWinAboveLimit() {
        return appPreferenceManager.getBoolean("isBrainGameWinningLimitCross");
    }

    @Override
    public long lastRefershTime() {
        return appPreferenceManager.getLong("lastContestRefereshTime",0L);
    }

    @Override
    public void onError(int code) {
        Logger.e(TAG,"Error code "+code);
    }

    @Override
    public void onJoiningContestBlock() {
        // The refresh time is stamped together with the flag, so the day check in
        // refreshFromServer is measured from this block.
        saveLastRefershTime(System.currentTimeMillis());
        saveUserWinLimit(true);
    }

    @Override
    public void onSuccess(double winningLimit) {
        appPreferenceManager.putDouble("userWinningAmountBrainGame", winningLimit);
        saveLastRefershTime(System.currentTimeMillis());
        checkWinnerLimitIsCross();
    }

    @Override
    public void refreshFromServer() {
        // Read before isTimeToRefreshContest, which may store the current time, so this value
        // stays zero on the first run.
        long last = lastRefershTime();
        if (isTimeToRefreshContest()){
            // checking whether the winning amount is over the limit
            if (isUserWinAboveLimit()){
                // The flag is cleared only when the last refresh was on an earlier calendar day; a
                // flag set today stays.
                if (last!=0 && !isDayOver(last)){
                    saveUserWinLimit(false);
                }
            }else {
                checkFromServer();
            }
        }

    }

    @Override
    public void saveLastRefershTime(long time) {
        appPreferenceManager.putLong("lastContestRefereshTime", time);
    }

    @Override
    public void saveStatusFromServer() {

    }

    @Override
    public void saveUserWinLimit(boolean isLimitCross) {
        appPreferenceManager.putBoolean("isBrainGameWinningLimitCross", isLimitCross);
    }
}
