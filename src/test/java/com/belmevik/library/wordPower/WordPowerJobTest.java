package com.belmevik.library.wordPower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.IntentFilter;
import android.widget.TextView;

import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.TemporaryCache;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** The word-power questions the app prefetches at launch, and a signed-in user playing a word set and opening their performance. */
@RunWith(RobolectricTestRunner.class)
public class WordPowerJobTest {
    static {
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        QuizJobs.newProcess();
    }

    @Test
    public void launchPrefetchesTheQuestions() {
        QuizJobs.signIn(host, "e9player", 0);
        TemporaryCache.getInstance().setWordPowerQuestionData(null);
        WordPowerQuestionService.startWordPowerQuestionService(host.app());
        assertTrue(host.runUntil(() -> TemporaryCache.getInstance().getWordPowerQuestionData() != null, 15000));
        assertEquals(Host.backend().store.seed.getAsJsonObject("examFamilies").getAsJsonObject("wordPower").getAsJsonArray("questions")
                .get(0).getAsJsonObject().get("question").getAsString(), TemporaryCache.getInstance().getWordPowerQuestionData().get(0).getQuestion());
        assertTrue(AppPreferenceManager.getManager().getLong("WORD_POWER_QUESTION_SYNC_TIME", 0) > 0);
    }

    /** Nothing in the program hosts the word-power screen (README): the test adds it to the running dashboard as the program would;
     *  the word set comes from the stand-in's wordpower endpoint. */
    @Test
    public void userPlaysASetAndOpensTheirPerformance() {
        QuizJobs.signIn(host, "e9set", 0);
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        host.run(1000);
        WordPowerDashboardFragment wordPower = WordPowerDashboardFragment.newInstance(false, 0);
        dashboard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wordPower).commitNow();
        dashboard.findViewById(R.id.playWordPowerGameButton).performClick();
        // the fragment registers its receiver in onCreate and again on play; a device ignores the second registration
        // of a receiver with an equal filter, Robolectric keeps both (each answer would arrive twice): keep one
        dashboard.unregisterReceiver(wordPower.questionCountReceiver);
        RegisterReceiver.registerReceiver(wordPower.questionCountReceiver, new IntentFilter(WordPowerQuestionFragment.QUESTION_CHANGE), dashboard);
        int answered = 0;
        for (JsonElement element : Host.backend().store.seed.getAsJsonObject("examFamilies").getAsJsonObject("wordPower")
                .getAsJsonArray("sets").get(0).getAsJsonObject().getAsJsonArray("words")) {
            JsonObject word = element.getAsJsonObject();
            String asked = (++answered) + ". " + word.get("word").getAsString();
            assertTrue(asked, host.runUntil(() -> dashboard.findViewById(R.id.tv_questionText) != null
                    && asked.equals(text(dashboard, R.id.tv_questionText)), 15000));
            // the user is at level 1: the right option is that level's "correct"
            String correct = word.getAsJsonArray("options").get(0).getAsJsonObject().get("correct").getAsString();
            dashboard.findViewById(correct.equals(text(dashboard, R.id.rb_optionOne)) ? R.id.rb_optionOne : R.id.rb_optionTwo).performClick();
        }
        assertTrue("end screen", host.runUntil(() -> "You got 3/3 questions right.".equals(text(dashboard, R.id.userWordPowerScoreTextView))
                && dashboard.findViewById(R.id.userWordPowerScoreTextView).isShown(), 20000));
        dashboard.findViewById(R.id.checkYourPerformanceTextView).performClick();
        assertTrue("history", host.runUntil(() -> host.front() instanceof WordPowerHistoryActivity
                && String.join("|", QuizJobs.texts(host.front())).contains("Your answer: Plentiful (Correct)"), 20000));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
