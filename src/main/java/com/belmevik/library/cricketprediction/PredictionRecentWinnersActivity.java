/*
 * Lists recent prediction winners read from shared preferences, keeping one entry per match id and
 * ordering them newest first by update time. The sorted matches go into a RecyclerView with blank
 * Match entries interleaved, and tapping a row opens the winner screen with the whole sorted list
 * and the tapped match. When no winners are stored, no adapter is set and the game receiver is not
 * registered.
 */
package com.belmevik.library.cricketprediction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.ad.AdMobInterstitialHelper;
import com.belmevik.library.ad.FanInterstitialHelper;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.cricketprediction.match.adapters.AdapterCricketPredictionWinners;
import com.belmevik.library.cricketprediction.winner.CricketWinnerActivity;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PredictionRecentWinnersActivity extends BelmevikActivity implements AdapterCricketPredictionWinners.MatchJoinListener{

    Context context;

    RecyclerView rvWinners;
    View rootView;
    /**
     * Holds the stored winners at first; after onCreate it holds the deduplicated, sorted list,
     * without blanks, that is sent to the winner screen.
     */
    List<Match> matchesResult = new ArrayList<>();

    private String TAG = PredictionRecentWinnersActivity.class.getSimpleName();

    private com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd interstitialAd;
    private InterstitialAd fanInterstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.fragment_sdk_prediction_recent_winners);
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Cricket_Prediction_Winners_Screen");

        rvWinners = findViewById(R.id.rvWinners);
        matchesResult = SharedPrefController.getSharedPreferencesController(this).getRecentWinnerData("PreDiKey");

        // Keyed by id, so a later entry replaces an earlier one with the same id: ids 5, 7, 5
        // leave two matches, with the second 5 kept. HashMap order is arbitrary, which is why the
        // sort follows.
        Map<Long,Match> matchMap = new HashMap<Long,Match>();
        for (Match match : matchesResult) {
            matchMap.put(match.getId(), match);

        }
        ArrayList list=new ArrayList();
        for(Map.Entry<Long,Match> mapa:matchMap.entrySet()){
            Logger.e(TAG,mapa.getValue().toString());
            list.add(mapa.getValue());
        }

        // Newest update time first; matches whose time is missing or unparsable sort ahead of all
        // dated ones.
        Collections.sort(list, new PredictionRecentWinnersActivity.CustomComparator());


        if (list.size() > 0) {

            ArrayList<Match> winnerListLiveArray = new ArrayList<>();
            // One extra pass when there are two or more matches lets a blank follow the last pair.
            // For 3 matches m0..m2: i=0 adds m0 and a blank; i=1 adds m1 (pos 1); i=2 adds m2 (pos
            // 2); i=3 adds a blank and no match, giving m0, blank, m1, m2, blank.
            int length = list.size() > 1 ? list.size() + 1 : list.size();
            int pos = 0;
            for (int i = 0; i < length; i++) {
                // pos counts matches after the first; each time it reaches a nonzero even count, a
                // blank is added before the next item, so blanks follow the first match and each
                // later pair.
                if (i != 0 && pos != 0 && pos % 2 == 0) {
                    winnerListLiveArray.add(new Match());
                }
                // Skips the extra last pass, where i equals the size and no match exists.
                if (i != list.size())
                    winnerListLiveArray.add((Match) list.get(i));
                if (i == 0)
                    winnerListLiveArray.add(new Match());
                else
                    pos++;
            }
            matchesResult.clear();
            matchesResult.addAll(list);

            AdapterCricketPredictionWinners adapter = new AdapterCricketPredictionWinners(PredictionRecentWinnersActivity.this, winnerListLiveArray, false);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(PredictionRecentWinnersActivity.this);
            rvWinners.setLayoutManager(mLayoutManager);
            rvWinners.setAdapter(adapter);
            adapter.setMatchJoinListener(this);

            LifeCycleHelper lifeCycleHelper = new LifeCycleHelper(PredictionRecentWinnersActivity.this);
            lifeCycleHelper.registerGameReciever();

        }

    }

    /**
     * Builds a FAN interstitial with the FAN placement string, then hands an AdMob helper built
     * from the interstitialAd field, plus the other ad string, to the FAN helper before loading.
     */
    private void startInterstitialAd() {
        String mapID = context.getString(R.string.Fan_Recent_Winners_sports);
        String tagID = context.getString(R.string.Recent_Winners_sports);


        //ad
        InterstitialAd fanInterstitialAd = new InterstitialAd(this, mapID);
        AdMobInterstitialHelper adMobInterstitialHelper = new AdMobInterstitialHelper(interstitialAd,this);
        FanInterstitialHelper fanInterstitialHelper = new FanInterstitialHelper(fanInterstitialAd);
        fanInterstitialHelper.startFanInterstitialAd(tagID, true,adMobInterstitialHelper);
        fanInterstitialHelper.loadFanAd("PredictRecentWinners");

    }

    @Override
    public void onMatchJoinClick(Match match) {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Check_Winners_Button");
        Intent intent = new Intent(PredictionRecentWinnersActivity.this, CricketWinnerActivity.class);
        intent.putParcelableArrayListExtra(Constants.matchesLive, (ArrayList<? extends Parcelable>) matchesResult);
        intent.putExtra(MatchInfoActivity.MATCHINFO, match);
        startActivity(intent);
    }

    @Override
    public void onMatchLiveClick(Match match) {

    }
    /**
     * Returns null when the text is missing or does not match the pattern. It is parsed in the device's default
     * time zone, since no zone is set.
     */
    private Date getDate(String dateStr) {
        Date date = null;
        try {
            // The pattern has no fraction or zone, and parse reads from the start without needing
            // to consume the whole text, so trailing milliseconds or a zone suffix are ignored.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = format.parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return date;
    }


    //reverse order
    public class CustomComparator implements Comparator<Match> {
        /**
         * Negative means o1 comes first: a later time on o1 gives -1, so order is newest first,
         * and a null date on o1 against a dated o2 gives -1, so undated matches lead; two undated
         * matches compare equal.
         */
        @Override
        public int compare(Match o1, Match o2) {
            int result = 0;
            Date startDate = getDate(o1.getUpdatedOn());
            Date endDate = getDate(o2.getUpdatedOn());
            if (startDate != null) {
                if (endDate == null) {
                    result = 1;
                } else {
                    if (startDate.getTime() < endDate.getTime()) {
                        result = 1;
                    } else if (startDate.getTime() == endDate.getTime()) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                }
            } else if (endDate != null) {
                result = -1;
            }
            return result;
        }
    }
}
