package com.belmevik.library.cricketprediction.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.cricketprediction.PredictionRecentWinnersActivity;
import com.belmevik.library.cricketprediction.cricketalarm.CricketAlarmActivity;
import com.belmevik.library.cricketprediction.cricketalarm.CricketAlarmNewActivitySkip;
import com.belmevik.library.cricketprediction.cricketalarm.CricketAlarmReciver;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.cricketprediction.winner.CricketWinnerActivity;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.User;
import com.belmevik.library.service.AnswerStatService;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;

import belmevik.live.game.show.Host;
import server.PredictionEndpoints;

/**
 * The prediction tab lists the upcoming match and sets its alarm; the alarm opens the full-screen match alarm.
 * The match card opens the match, whose free entry leads to its pre-match questions; the predictions reach the stand-in.
 * Recent winners (after the interstitial they ask for ends) lead to the finished match's ranking; once the predicted
 * match ends, its points and rank, scored from the predictions, show on the winner and performance screens (the latter
 * after its Audience Network interstitial).
 */
@RunWith(RobolectricTestRunner.class)
public class CricketPredictionsTest {
    static {
        Host.backend();
    }

    private Host host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        host = new Host();
        // Gives the device a fixed ANDROID_ID and the package a version name of 1.0, so every run
        // presents the same values.
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionName = "1.0";
        JsonObject known = new JsonObject();
        known.addProperty("id", "7401");
        known.addProperty("firstName", "Ravi");
        // a new user, without a photo, as the stand-in keeps it and answers the sign-up with it
        User user = new Gson().fromJson(Host.backend().store.addUser(known), User.class);
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        // signUpStatus 7 and deleteQuiz are stored alongside the user, so the dashboard starts
        // with these preference values.
        AppPreferenceManager.get(host.app()).putInt("signUpStatus", 7);
        AppPreferenceManager.get(host.app()).putBoolean("deleteQuiz", true);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void upcomingMatchIsListedAndItsAlarmOpensTheMatchAlarm() throws Exception {
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        host.run(2000);
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Waits until the upcoming-match list exists and has at least one row, which is the point
        // where the test looks for the match alarm.
        assertTrue(host.runUntil(() -> {
            RecyclerView list = dashboard.findViewById(R.id.rvMatchUpcoming);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 15000));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // The last scheduled alarm whose saved intent targets CricketAlarmReciver is kept; if none
        // matches, alarm stays null.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            if (CricketAlarmReciver.class.getName().equals(shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName())) {
                alarm = scheduled;
            }
        }
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // Sending the pending intent by hand stands in for reaching the trigger time, and the
        // second of host time lets the receiver bring up the alarm screen.
        alarm.operation.send();
        host.run(1000);
        assertEquals(CricketAlarmActivity.class, host.front().getClass());
    }

    @Test
    public void theAlarmNotificationsSkipActionClosesTheAlarm() {
        // The pending intent for notification id 7 is unwrapped to its saved Intent, so the skip
        // screen can be launched straight from it.
        Intent skip = shadowOf(CricketAlarmNewActivitySkip.getDismissIntent(7, host.app())).getSavedIntent();
        CricketAlarmNewActivitySkip screen = host.launch(skip);
        // The skip screen is already finishing right after launch.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recentWinnersShowTheFinishedMatchRanking() throws Exception {
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        host.run(2000);
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(2);
        // This wait is not asserted; the fixed three seconds that follow give the fragment time to
        // load before its button is tapped.
        host.runUntil(() -> find(dashboard) != null && find(dashboard).getView() != null, 10000);
        host.run(3000);
        find(dashboard).getView().findViewById(R.id.btn_openRecentWinner).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof PredictionRecentWinnersActivity, 15000));
        PredictionRecentWinnersActivity winners = (PredictionRecentWinnersActivity) host.front();
        // Calls the join handler directly with the first recent winner stored under the PreDiKey
        // key.
        winners.onMatchJoinClick(SharedPrefController.getSharedPreferencesController(winners).getRecentWinnerData("PreDiKey").get(0));
        assertTrue(host.runUntil(() -> {
            RecyclerView ranks = host.front().findViewById(R.id.rvUser);
            return host.front() instanceof CricketWinnerActivity && ranks.getAdapter() != null && ranks.getAdapter().getItemCount() > 0;
        }, 15000));
    }

    @Test
    public void aJoinedMatchIsPredictedAndScoredFromThePredictions() throws Exception {
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        host.run(2000);
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Reads the fragment's matchesUpcoming list directly and waits until it has an entry to
        // join.
        assertTrue(host.runUntil(() -> find(dashboard) != null && !find(dashboard).matchesUpcoming.isEmpty(), 15000));
        find(dashboard).onMatchJoinClick(find(dashboard).matchesUpcoming.get(0));
        assertTrue(host.runUntil(() -> host.front() instanceof MatchInfoActivity, 10000));
        host.run(2000);
        // A real AnswerStatService is built and registered for binding, so the play screen's
        // bindService reaches this instance.
        AnswerStatService stats = Robolectric.buildService(AnswerStatService.class).create().get();
        shadowOf(host.app()).setComponentNameAndServiceForBindService(new ComponentName(host.app(), AnswerStatService.class), stats.onBind(new Intent()));
        host.front().findViewById(R.id.tvStartPrediction).performClick();
        // The log is copied before it is streamed, so lines appended meanwhile do not disturb the
        // scan; the pattern accepts any single-digit API version.
        assertTrue(host.runUntil(() -> java.util.List.copyOf(Host.backend().store.log).stream().anyMatch(line -> line.matches("GET api2 /api/v\\d/answer/stats/301 -> 200")), 15000));
        String[] questions = {"Who will win the toss?", "Who will win the match?", "How many sixes in the match?"};
        int[] picks = {R.id.radioBtn_optionOne, R.id.radioBtn_optionTwo, R.id.radioBtn_optionThree};
        for (int i = 0; i < 3; i++) {
            String question = questions[i];
            // Each question may take up to a minute to appear, and two seconds pass before its
            // option is clicked.
            assertTrue(host.runUntil(() -> ((TextView) host.front().findViewById(R.id.tv_match_Question)).getText().toString().equals(question), 60000));
            host.run(2000);
            host.front().findViewById(picks[i]).performClick();
        }
        // getOrDefault with an empty map keeps the wait polling until user 7401 has any answers
        // recorded for match 301.
        assertTrue(host.runUntil(() -> PredictionEndpoints.ANSWERS.get(301L).getOrDefault("7401", Map.of()).size() == 3, 60000));
        // Question ids 30111, 30112 and 30113 map to A, B and C, in the order they were asked.
        assertEquals(Map.of(30111L, "A", 30112L, "B", 30113L, "C"), PredictionEndpoints.ANSWERS.get(301L).get("7401"));

        Match match = find(dashboard).matchesUpcoming.get(0);
        JsonObject seeded = Host.backend().store.seedArray("matches").get(0).getAsJsonObject();
        JsonObject correct = new JsonObject();
        correct.addProperty("30111", "A");
        correct.addProperty("30112", "A");
        correct.addProperty("30113", "C");
        try {
            seeded.add("correctAnswers", correct); // the match ends: A right (+10), B wrong (-1), C right (+10)
            // endMinutes is set to -1 here; the finally block puts back 480.
            seeded.addProperty("endMinutes", -1);
            CricketWinnerActivity winner = host.launch(new Intent(host.app(), CricketWinnerActivity.class).putExtra(MatchInfoActivity.MATCHINFO, match));
            // Expected points are 10 - 1 + 10 = 19, and the check uses startsWith because the text
            // continues after the number.
            assertTrue(host.runUntil(() -> ((TextView) winner.findViewById(R.id.tv_Leaders_pointsMain)).getText().toString().startsWith("19 "), 60000));
            assertEquals("Ravi", ((TextView) winner.findViewById(R.id.tv_Leaders_nameMain)).getText().toString());
            winner.findViewById(R.id.tv_checkYouPerformance).performClick();
            assertTrue(host.runUntil(() -> host.front() instanceof PredictionPerformanceActivity
                    && ((TextView) host.front().findViewById(R.id.tv_yourScore)).getText().toString().equals("19"), 60000));
            // Rank 1 is expected for this run's only predicting user.
            assertEquals("1", ((TextView) host.front().findViewById(R.id.tv_yourRank)).getText().toString());
        } finally {
            // Restores the shared seed so that later tests see an empty answer key and endMinutes
            // of 480 again.
            seeded.add("correctAnswers", new JsonObject());
            seeded.addProperty("endMinutes", 480);
        }
    }

    @Test
    public void theAnswerStatsOfANewMatchAreFetchedAtOnce() {
        // The service is built on its own, not bound, and its loading is driven by hand.
        AnswerStatService stats = Robolectric.buildService(AnswerStatService.class).create().get();
        Match match = new Match();
        match.setId(301);
        stats.startLoading(match);
        // Waits until match 301's stats include question 30111.
        assertTrue(host.runUntil(() -> stats.getAnswerStat(30111) != null, 10000));
        // The log size is noted so that only lines written after it are searched for match 300's
        // request.
        int seen = Host.backend().store.log.size();
        Match next = new Match();
        next.setId(300);
        stats.startLoading(next);
        assertTrue(host.runUntil(() -> java.util.List.copyOf(Host.backend().store.log).stream().skip(seen)
                .anyMatch(line -> line.matches("GET api2 /api/v\\d/answer/stats/300 -> 200")), 10000));
    }

    /**
     * Returns the first FragmentCricketPredictions the dashboard's fragment manager holds, or null
     * before one is attached.
     */
    private static FragmentCricketPredictions find(BelmevikDashboard dashboard) {
        for (androidx.fragment.app.Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCricketPredictions) {
                return (FragmentCricketPredictions) f;
            }
        }
        return null;
    }
}
