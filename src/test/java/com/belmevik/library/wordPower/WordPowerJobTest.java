package com.belmevik.library.wordPower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belmevik.library.QuizJobs;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.TemporaryCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** E9: the word-power questions the app prefetches at launch (WordPowerQuestionService, started by Splash). */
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
}
