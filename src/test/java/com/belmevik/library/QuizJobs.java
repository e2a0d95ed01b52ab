package com.belmevik.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.quizRoom.service.EncryptionIntentService;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.hourlyQuizGame.backgroundmusic.BackGroundMusicService;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import belmevik.live.game.show.Host;

/** Shared by the quiz-family job tests. */
public class QuizJobs {

    /** A signed-in user with the given coins on the server and in the stored wallet, and the launch-time dynamic keys. */
    public static String signIn(Host host, String userId, long coins) {
        User user = new User();
        user.setId(userId);
        user.setFirstName("Tester " + userId);
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        AppPreferenceManager.get(host.app()).putInt("signUpStatus", 7);
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        UserWallet wallet = new UserWallet();
        wallet.setCoinBalance(coins);
        AppPreferenceManager.get(host.app()).putObject("userWallet", wallet);
        if (coins > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", userId);
            entry.addProperty("coins", coins);
            entry.addProperty("reason", "TEST_GRANT");
            synchronized (Host.backend().store) {
                Host.backend().store.ledger.add(entry);
            }
        }
        host.app().startService(new Intent(host.app(), EncryptionIntentService.class));
        host.runUntil(() -> new KeyEncryptionHelper().getDynamicKey("ques_bank_score_key") != null, 10000);
        // the system hands the play screens their bound music service, and unbinding does not disconnect
        BackGroundMusicService music = Robolectric.buildService(BackGroundMusicService.class).create().get();
        shadowOf(host.app()).setComponentNameAndServiceForBindService(new ComponentName(host.app(), BackGroundMusicService.class), music.onBind(null));
        shadowOf(host.app()).setUnbindServiceCallsOnServiceDisconnected(false);
        return userId;
    }

    /** A new process: the app's singletons and androidx.lifecycle's once-per-process dispatcher start afresh (Host.reset). */
    public static void newProcess() throws ReflectiveOperationException {
        Host.reset();
    }

    public static JsonObject seedQuiz(JsonArray quizzes, long id) {
        for (JsonElement quiz : quizzes) {
            if (quiz.getAsJsonObject().get("id").getAsLong() == id) {
                return quiz.getAsJsonObject();
            }
        }
        throw new AssertionError("no seed quiz " + id);
    }

    private static String question(Activity front, Class<? extends Activity> play) {
        if (!play.isInstance(front) || front.findViewById(R.id.tv_questionText) == null) {
            return null;
        }
        String text = ((TextView) front.findViewById(R.id.tv_questionText)).getText().toString();
        return text.isEmpty() ? null : text;
    }

    /** Answers each question the play screen shows with the seed's answer (a letter or the option's text); returns how many were answered. */
    public static int play(Host host, Class<? extends Activity> play, JsonArray questions) {
        int answered = 0;
        while (host.runUntil(() -> question(host.front(), play) != null, 15000)) {
            String asked = question(host.front(), play);
            String answer = null;
            for (JsonElement q : questions) {
                JsonObject question = q.getAsJsonObject();
                if (question.get("question").getAsString().equals(asked)) {
                    answer = question.get("answer").getAsString();
                    for (String letter : new String[]{"A", "B", "C", "D"}) {
                        if (question.has("option" + letter) && question.get("option" + letter).getAsString().equals(answer)) {
                            answer = letter;
                        }
                    }
                }
            }
            int option = "A".equals(answer) ? R.id.radioBtn_optionOne : "B".equals(answer) ? R.id.radioBtn_optionTwo
                    : "C".equals(answer) ? R.id.radioBtn_optionThree : R.id.radioBtn_optionFour;
            host.front().findViewById(option).performClick();
            answered++;
            host.runUntil(() -> !asked.equals(question(host.front(), play)), 30000);
        }
        return answered;
    }

    /** Starts the quiz from the info screen in front, closes the play screen at its first question and opens it again with the same intent:
     *  it asks a question again. */
    public static void reopenAsksAgain(Host host, Class<? extends Activity> play) {
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("first question", host.runUntil(() -> question(host.front(), play) != null, 15000));
        Activity opened = host.front();
        opened.finish();
        host.launch(new Intent(opened.getIntent()));
        assertTrue("stored question", host.runUntil(() -> question(host.front(), play) != null, 15000));
    }

    /** The over screen shows the score and rank the stand-in holds for the submitted score; its "view your performance" opens the history with the
     *  questions answered (in the order asked); the winners screen (opened as the recent-winners list does), if the family has one, names the player.
     *  An interstitial that asks AdMob first ends when AdMob fails, which (no Play services here) it does about once a minute of the app's clock. */
    public static void overHistoryAndWinners(Host host, Class<? extends Activity> over, String score, Class<? extends Activity> history, JsonArray questions,
                                             Intent winners, String player) {
        assertTrue("over screen", host.runUntil(() -> over.isInstance(host.front()), 120000));
        host.runUntil(() -> score.equals(text(host, R.id.hourlyQuizScoreTextView)) && "1".equals(text(host, R.id.hourlyQuizCurrentRankTextView)), 15000);
        assertEquals(score + " rank 1", text(host, R.id.hourlyQuizScoreTextView) + " rank " + text(host, R.id.hourlyQuizCurrentRankTextView));
        host.front().findViewById(R.id.hourlyQuizViewYourPerformanceTextView).performClick();
        assertTrue("history screen", host.runUntil(() -> history.isInstance(host.front()) && showsAQuestion(host.front(), questions), 120000));
        if (winners == null) {
            return;
        }
        host.launch(winners);
        assertTrue("winners screen", host.runUntil(() -> texts(host.front()).contains(player), 20000));
    }

    private static boolean showsAQuestion(Activity activity, JsonArray questions) {
        for (JsonElement question : questions) {
            if (texts(activity).contains(question.getAsJsonObject().get("question").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String text(Host host, int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString().trim();
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A live quiz as the quiz list stores it: no videos, ending 15 minutes after its start. */
    public static Quiz liveQuiz(long id, String name, long prizeMoney, Date start) {
        Quiz quiz = new Quiz();
        quiz.setId(id);
        quiz.setName(name);
        quiz.setPrizeMoney(prizeMoney);
        quiz.setVideoLengthOne("0:0");
        quiz.setVideoLengthTwo("0:0");
        quiz.setVideoLengthThree("0:0");
        quiz.setVideoLengthFour("0:0");
        quiz.setStartTime(start);
        quiz.setEndTime(new Date(start.getTime() + 15 * 60 * 1000L));
        return quiz;
    }
}
