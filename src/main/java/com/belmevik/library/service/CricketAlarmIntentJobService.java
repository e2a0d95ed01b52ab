/*
 * Schedules match alarms as background work queued through JobIntentService, and only for a
 * signed-in user. onHandleWork first checks freshness. When the stored fetch time is more than
 * thirty minutes old, or the in-memory match cache is empty, it asks the server for the match
 * list. Otherwise it sets alarms from the stored not_yet_played list. The server path refreshes
 * only the timestamp and TemporaryCache; alarms are set only in loadmatchFromDb, and the
 * asynchronous fetch lets onHandleWork return before the list arrives.
 */
package com.belmevik.library.service;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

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

public class CricketAlarmIntentJobService extends JobIntentService {
    CricketAlarmHelper cricketAlarmHelper;
    private String TAG = CricketAlarmIntentJobService.class.getSimpleName();
    private Context context;
    public static final String Alarm_DATA = "action.CRICKET.Alarm_DATA";
    private ArrayList<Match> matches = new ArrayList<>();

    /**
     * Job id passed to enqueueWork; JobIntentService expects the same id on every enqueue for this
     * class.
     */
    static int DOWNLOAD_JOB_ID = 66708;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        context = this;
        context = getApplicationContext();
        // A missing user or an empty user id ends the work without touching alarms or the network.
        if (Belmevik.getInstance().getUser() == null || Belmevik.getInstance().getUser().getId().length() == 0) {
            return;
        }else {
            checkForLastUpdate();
        }
    }

    /**
     * Queues the work using the application context; any exception from enqueueWork is printed and
     * swallowed, so callers never see a failure.
     */
    public static void startService() {
        try {
            Intent dlIntent = new Intent(Belmevik.getInstance().application, CricketAlarmIntentJobService.class);
            dlIntent.setAction(Alarm_DATA);
            enqueueWork(Belmevik.getInstance().application, CricketAlarmIntentJobService.class, DOWNLOAD_JOB_ID, dlIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Exceptions from the stored-list path are caught here, but exceptions from the server path
     * are not.
     */
    private void checkForLastUpdate() {
        if (shouldLoadmatchFromServer()) {
            loadmatchFromServer();

        } else {
            try {
                loadmatchFromDb();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void loadmatchFromServer() {
        Logger.e(TAG, "load match From Server ");
        // When offline, the stored list is used instead, whatever its age.
        if (!AndroidUtils.isInternetOn(Belmevik.getInstance().application)) {
            loadmatchFromDb();
            return;
        } else {
            getMatchesFromServer();
        }
    }


    /**
     * Returns the matches field straight after subscribing, before the response can arrive, so the
     * caller gets only what earlier responses added.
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
                        // The timestamp is written on every response, even a non-200 one, which
                        // delays the next server fetch by thirty minutes.
                        SharedPrefController.getSharedPreferencesController(context).setLongValue("cricket_prediction_timestamp", System.currentTimeMillis());
                        Logger.e(TAG, value.body() + "");
                        if (value != null && value.raw().code()==200) {
                            // Appends instead of replacing, so a second response in the same
                            // instance stores both lists together.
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
     * Example: the last fetch at 10:00 and now 10:20 gives 1,200,000 ms, under the 1,800,000 ms
     * interval, so the stored list is used unless the cache holds no matches.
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
     * Cancels the alarm with id 1900 before scheduling, then sets an alarm for each stored match
     * that is marked for one and whose alarm time is still in the future.
     */
    private void loadmatchFromDb() {
        List<Match> listObj = SharedPrefController.getSharedPreferencesController(this).getList("not_yet_played");

        cricketAlarmHelper = new CricketAlarmHelper(context);
        cricketAlarmHelper.cancelAlarm(1900);

        if (listObj != null) {

            for (int i = 0; i < listObj.size(); i++) {

                if (listObj.get(i).isAlarm() && listObj.get(i).getAlarmTime().getTime() > System.currentTimeMillis()) {

                    setAlarmForMatch(listObj.get(i).getAlarmTime().getTime(), listObj.get(i).getId(), listObj.get(i).getStartDate().getTime());
                }
            }
        } else if (AndroidUtils.isInternetOn(Belmevik.getInstance().application)) {
            // offline with no stored list would otherwise bounce between server and db forever
            loadmatchFromServer();
        }
    }


    /**
     * Arguments are passed on in the order alarm time, match id, match start time; nothing happens
     * until loadmatchFromDb has created the helper.
     */
    private void setAlarmForMatch(long startTime, long crickerMatchId, long matchStartTime) {
        if (cricketAlarmHelper != null) {
            cricketAlarmHelper.setAlarmForCricketMatch(startTime, crickerMatchId, matchStartTime);
        }
    }

    /**
     * Empties the cache's current list in place before storing the new one, so anyone still
     * holding the old list sees it empty.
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
     * Drops null entries and matches whose start date has already passed; a match with no start
     * date is kept.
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
