/*
 * Schedules match alarms through a started IntentService, only for a signed-in user, using a
 * thirty-minute freshness rule. When the stored fetch time is older than that, or TemporaryCache
 * holds no matches, it fetches the match list and refreshes the cache and the timestamp. Otherwise
 * it sets alarms from the stored not_yet_played list. The fetch is asynchronous, so onHandleIntent
 * returns while the response is still pending, and only the stored-list path sets alarms.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.cricketalarm.CricketAlarmHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CricketAlarmIntentService extends IntentService {
    CricketAlarmHelper cricketAlarmHelper;
    private String TAG = CricketAlarmIntentService.class.getSimpleName();
    Context context;
    private ArrayList<Match> matches = new ArrayList<>();

    public CricketAlarmIntentService() {
        super("CricketAlarmIntentService");
    }

    /**
     * Started with startService from the application context rather than through a job queue.
     */
    public static void startService() {
        Intent alarmIntent = new Intent(Belmevik.getInstance().application, CricketAlarmIntentService.class);
        Belmevik.getInstance().application.startService(alarmIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = getApplicationContext();
        // A missing user or an empty user id ends the run without touching alarms or the network.
        if (Belmevik.getInstance().getUser() == null || Belmevik.getInstance().getUser().getId().length() == 0) {
            return;
        }else {
            checkForLastUpdate();
        }


    }


    private void checkForLastUpdate() {
        // Each run takes either the server path or the stored-list path; the one crossover is when
        // there is no connection, where loadmatchFromServer falls back to the stored list.
        if (shouldLoadmatchFromServer()) {
            loadmatchFromServer();
            return;
        } else {
            loadmatchFromDb();
        }
    }


    private void loadmatchFromServer() {
        Logger.e(TAG, "load match From Server ");
        if (!AndroidUtils.isInternetOn(Belmevik.getInstance().application)) {
            loadmatchFromDb();
            return;
        } else {
            getMatchesFromServer();
        }
    }


    /**
     * The returned list is the field as it stands at subscription time; responses fill it later on
     * the main thread.
     */
    public ArrayList<Match> getMatchesFromServer() {
        String codeStr = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        Logger.d("Hits", "CricketPredictionModel");
        Retrofit adapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        ApiClient.ApiInterface myWebService = adapter.create(ApiClient.ApiInterface.class);
        Observable<Response<List<Match>>> observable = myWebService.getMatchListModels(codeStr);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<Match>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<List<Match>> value) {
                        // Stored before the status check, so even a failed status delays the next
                        // fetch by thirty minutes.
                        SharedPrefController.getSharedPreferencesController(context).setLongValue("cricket_prediction_timestamp", System.currentTimeMillis());
                        Logger.e(TAG, value.body() + "");
                        if (value != null && value.raw().code()==200) {
                            // Appended to the field, so repeated responses in one instance
                            // accumulate.
                            matches.addAll(value.body());
                            saveMatchToTemporary(matches);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return matches;
    }

    /**
     * Example: with the last fetch 45 minutes ago, diff is 2,700,000 ms, above the 1,800,000 ms
     * interval, so the server path is taken.
     */
    private boolean shouldLoadmatchFromServer() {
        ArrayList<Match> matches = new ArrayList<>();
        long matcheTimeStamp = SharedPrefController.getSharedPreferencesController(context).getLongValue("cricket_prediction_timestamp");
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - matcheTimeStamp;

        matches = TemporaryCache.getInstance().getMatches();
        long interval = 30 * 60 * 1000;
        boolean shouldLoadmatch = diff > interval || matches.size() == 0;
        return shouldLoadmatch;

    }

    /**
     * When no list is stored, nothing is scheduled after the cancel, and this method does not fall
     * back to the server.
     */
    private void loadmatchFromDb() {
        List<Match> listObj = SharedPrefController.getSharedPreferencesController(this).getList("not_yet_played");

        cricketAlarmHelper = new CricketAlarmHelper(context);
        cricketAlarmHelper.cancelAlarm(1900);

        if (listObj != null) {

            // An exception from any entry ends the whole loop, so the entries after it get no
            // alarm.
            try {
                for (int i = 0; i < listObj.size(); i++) {

                    if (listObj.get(i).isAlarm() && listObj.get(i).getAlarmTime().getTime() > System.currentTimeMillis()) {

                        setAlarmForMatch(listObj.get(i).getAlarmTime().getTime(), listObj.get(i).getId(), listObj.get(i).getStartDate().getTime());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing until loadmatchFromDb has created the helper; arguments go on as alarm time,
     * match id, match start time.
     */
    private void setAlarmForMatch(long startTime, long crickerMatchId, long matchStartTime) {
        if (cricketAlarmHelper != null) {
            cricketAlarmHelper.setAlarmForCricketMatch(startTime, crickerMatchId, matchStartTime);
        }
    }

    /**
     * Clears the cache's current list in place, then stores the passed list as the new one.
     */
    public void saveMatchToTemporary(ArrayList<Match> Matches) {
        ArrayList<Match> temMatches = TemporaryCache.getInstance().getMatches();

        if (temMatches != null) {
            temMatches.clear();
        }

        {
            TemporaryCache.getInstance().setMatches(Matches);
        }
    }

    /**
     * Keeps the non-null matches that have not started yet or have no start date.
     */
    private ArrayList<Match> getUpdatedList(List<Match> matchList) {

        ArrayList<Match> matches = new ArrayList<>();
        Date date = new Date();

        for (Match match : matchList) {
            if (match == null)
                continue;
            if (match.getStartDate() != null && date.after(match.getStartDate())) {
                Logger.e(TAG, "after day");
                continue;
            }

            matches.add(match);
        }
        return matches;
    }

}
