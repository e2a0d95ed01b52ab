/*
 * Robolectric tests that drive the winner screens of a finished live quiz and of referrals. Each
 * test signs a user in on its own host, launches a screen with the extras its caller would pass,
 * and polls with host.runUntil until the views show the expected winner data or the time limit
 * runs out. Two tests change shared data: the answers stored for quiz 500 and the TemporaryCache
 * winner data. Each puts that data back in a finally block so later tests see the seed. The
 * referral tests place ReferralWinnerFragment pages in a pager inside a bare FragmentActivity, and
 * Host.withEndpoint swaps the referral/winners reply only while its lambda runs.
 */
package com.belmevik.library.activity.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.TestActivity;
import com.belmevik.library.activity.wallet.AppFragmentAdapter;
import com.belmevik.library.activity.winner.fragment.ReferralWinnerFragment;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.activity.winner.winnercompat.WinnerCompatActivity;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.service.WinnerListBindService;
import com.belmevik.library.utils.TemporaryCache;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.BackendServer;
import server.LiveQuizEndpoints;

/** The winners screen of a finished live quiz shows the winner count and the prize the signed-in player won (none for a wrong answer). */
@RunWith(RobolectricTestRunner.class)
public class LiveQuizWinnersTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a host of its own.
     */
    private final SignedInHost host = SignedInHost.create();

    /**
     * Runs after every test, whether it passed or failed, so static Host state cannot carry over
     * into the next test.
     */
    @After
    public void tearDown() {
        Host.reset();
    }

    /** What RecentFinishQuizAdapter hands over for the seed's finished quiz 500. */
    private WinnerActivity open() {
        // TAG_FROM_QUIZ_ROOM is false here. The quiz time is 7,200,000 ms (two hours) before now,
        // and the question count is 3, to match the quiz's three questions.
        Intent intent = new Intent(host.app(), WinnerActivity.class)
                .putExtra(WinnerActivity.TAG_FROM_QUIZ_ROOM, false)
                .putExtra(WinnerActivity.TAG_QUIZ_ID, 500L)
                .putExtra(WinnerActivity.TAG_QUIZ_TYPE, "REGULAR")
                .putExtra(WinnerActivity.ARG_QUIZ_TIME, System.currentTimeMillis() - 7200000L)
                .putExtra(WinnerActivity.TAG_QUIZ_QUE_COUNT, 3L);
        return (WinnerActivity) host.launch(intent);
    }

    @Test
    public void theWinnerSeesThePrizeTheyWon() {
        // User 7941 is the seeded player expected to have won 1,000 in quiz 500.
        host.signIn("7941");
        WinnerActivity winners = open();
        TextView money = winners.findViewById(R.id.tv_OwnWinnerMoney);
        // The prize text arrives asynchronously, so the test polls for up to 20 s. Comparing it
        // against sdk_price formatted with "1,000" keeps the check independent of the resource's
        // surrounding wording.
        assertTrue(host.runUntil(() -> winners.getString(R.string.sdk_price, "1,000").equals(money.getText().toString()), 20000));
        // Read without polling: this relies on the count already being shown by the time the prize
        // appears.
        assertEquals("1", ((TextView) winners.findViewById(R.id.tv_quizWinnerCount)).getText().toString());
    }

    @Test
    public void aPlayerWithAWrongAnswerSeesNoPrize() {
        // User 7942 is signed in here as a player who answered wrongly.
        host.signIn("7942");
        WinnerActivity winners = open();
        // This time the test waits on the winner count. The prize is then expected to be sdk_price
        // formatted with "0", not empty text.
        assertTrue(host.runUntil(() -> "1".equals(((TextView) winners.findViewById(R.id.tv_quizWinnerCount)).getText().toString()), 20000));
        assertEquals(winners.getString(R.string.sdk_price, "0"), ((TextView) winners.findViewById(R.id.tv_OwnWinnerMoney)).getText().toString());
    }

    /** Whether a winner card of the given rank is on the pager's pages. */
    private static boolean showsRank(View view, String rank) {
        // A match needs both the rank view id and the exact text, so other TextViews showing the
        // same digits do not count.
        if (view.getId() == R.id.tvUserRank && rank.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches all descendants depth-first and stops at the first match. Pager pages that are
        // still attached but off screen are searched too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsRank(((ViewGroup) view).getChildAt(i), rank)) {
                    return true;
                }
            }
        }
        // Reached for leaf views that are not the wanted rank, and for groups in which no child
        // matched.
        return false;
    }

    /** Six players answered quiz 500 right: the winner screen the quiz room opens pages through all six, four to a page. */
    @Test
    public void sixWinnersAllGetACardOnTheQuizRoomsWinnerScreen() {
        // The seed already counts one winner of quiz 500 (the first two tests expect "1"). The
        // five users added below bring the total to six.
        host.signIn("7942");
        List<String> more = List.of("7943", "7944", "7945", "7946", "7947");
        // ANSWERS is only changed while holding the LiveQuizEndpoints class lock, both here and in
        // the cleanup below.
        synchronized (LiveQuizEndpoints.class) {
            for (String userId : more) {
                // Every added user gets the same answers: B, C and A for questions 5001 to 5003.
                // The map is wrapped in a LinkedHashMap so it keeps question order and, unlike the
                // Map.of result, can be changed later.
                LiveQuizEndpoints.ANSWERS.get(500L).put(userId, new LinkedHashMap<>(Map.of(5001L, "B", 5002L, "C", 5003L, "A")));
            }
        }
        // The finally block removes the added users even if an assertion fails, so other tests see
        // only the seeded answers.
        try {
            // the dashboard stores the coming quizzes, which the winner screen reads as the next one
            host.launch(BelmevikDashboard.class);
            // Polls until the database returns a next live quiz for the current time.
            assertTrue(host.runUntil(() -> {
                // The query runs on a thread of its own. The poll blocks on get, and any failure
                // counts as "not stored yet".
                FutureTask<Quiz> next = new FutureTask<>(() -> LocalCacheManager.getInstance().getAppDatabase().getQuizDao().getLiveQuizUI(new Date()));
                new Thread(next).start();
                try {
                    return next.get() != null;
                } catch (Exception e) {
                    return false;
                }
            }, 20000));
            // the screen's winner-list service is not bound here (the host starts services as their own instances, and the
            // list it would cache outlives this test), so the pages show what the screen's own fetch brought
            shadowOf(host.app()).declareComponentUnbindable(new ComponentName(host.app(), WinnerListBindService.class));
            // what QuizRoomActivity hands over at the end of quiz 500
            WinnerCompatActivity winners = host.launch(new Intent(host.app(), WinnerCompatActivity.class)
                    .putExtra("from_quiz_room", true)
                    .putExtra(WinnerCompatActivity.TAG_QUIZ_ID, 500L)
                    .putExtra(WinnerCompatActivity.TAG_QUIZ_TYPE, "REGULAR")
                    .putExtra(WinnerCompatActivity.ARG_QUIZ_TIME, System.currentTimeMillis() - 7200000L)
                    .putExtra("TAG_QUIZ_QUE_COUNT", 3L));
            // The pager's adapter is set only after the screen's own fetch, so the wait below
            // first checks that it exists.
            ViewPager pager = winners.findViewById(R.id.viewPagerWinnerNew);
            // The wait is up to 30 s because the list comes from the screen's own request. Rank 1
            // sits on the first page.
            assertTrue(host.runUntil(() -> pager.getAdapter() != null && showsRank(pager, "1"), 30000));
            // With four cards per page, ranks 5 and 6 sit on the second page, at index 1. Passing
            // false skips the scroll animation.
            pager.setCurrentItem(1, false);
            assertTrue(host.runUntil(() -> showsRank(pager, "6"), 10000));
        } finally {
            synchronized (LiveQuizEndpoints.class) {
                // Removing the keys through keySet drops those users' answer maps from the quiz
                // 500 entry.
                LiveQuizEndpoints.ANSWERS.get(500L).keySet().removeAll(more);
            }
        }
    }

    /** Three winners, as the server lists them. */
    private static final String THREE_WINNERS = "{\"winners\":[{\"user\":{\"id\":\"7941\",\"firstName\":\"Asha\"},\"money\":\"300\"},"
            + "{\"user\":{\"id\":\"7942\",\"firstName\":\"Ravi\"},\"money\":\"200\"},{\"user\":{\"id\":\"7943\",\"firstName\":\"Meena\"},\"money\":\"100\"}]}";

    /** Three winners of the last quiz: the winner pages show all three on one page. */
    @Test
    public void threeWinnersGetAPage() {
        // Parses the three-winner JSON into WinnerData and puts it in the TemporaryCache before
        // the screen launches.
        TemporaryCache.getInstance().setWinnerData(new Gson().fromJson(THREE_WINNERS, WinnerData.class));
        try {
            TestActivity winners = host.launch(TestActivity.class);
            ViewPager pager = winners.findViewById(R.id.viewPagerWinnerNew);
            // Rank 3 is the last of the three winners, so seeing it means the whole list was
            // drawn.
            assertTrue(host.runUntil(() -> pager.getAdapter() != null && showsRank(pager, "3"), 10000));
            // Three winners fit on one four-card page, so the adapter reports exactly one page.
            assertEquals(1, pager.getAdapter().getCount());
        } finally {
            // Clears the cached winners so no later test sees these three.
            TemporaryCache.getInstance().setWinnerData(null);
        }
    }

    /** Referral winner pages in a pager, as the winner screens page their lists; the first page is the one shown. */
    private ViewPager referralPager(ReferralWinnerFragment... pages) {
        // Robolectric's setup() takes the activity through create, start and resume. The pages
        // added to it then run their normal lifecycle without any app screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Gives the pager a unique id before it hosts fragment pages.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        AppFragmentAdapter adapter = new AppFragmentAdapter(activity.getSupportFragmentManager());
        for (ReferralWinnerFragment page : pages) {
            // Every page gets the same title, and pages keep the order they are passed in.
            adapter.addFragment(page, "Referral winners");
        }
        // The adapter is set only after all pages are added, so the pager sees the full page count
        // on its first pass.
        pager.setAdapter(adapter);
        return pager;
    }

    @Test
    public void theFirstReferralWinnersPageLoadsItsWinners() throws ReflectiveOperationException {
        host.signIn("7942");
        // For the length of the lambda, the referral/winners POST answers with the three-winner
        // JSON.
        Host.withEndpoint("POST", "api2", "referral/winners", request -> BackendServer.Reply.json(JsonParser.parseString(THREE_WINNERS)), () -> {
            ReferralWinnerFragment first = ReferralWinnerFragment.getInstance("500", "REGULAR");
            // A second page is added so the first is one of two, as on the winner screens. Only
            // the first page is kept for checking.
            referralPager(first, ReferralWinnerFragment.getInstance("501", "REGULAR"));
            // Passes once the first page's RecyclerView has an adapter holding all three winners.
            assertTrue(host.runUntil(() -> first.getView() != null
                    && ((RecyclerView) first.getView().findViewById(R.id.recyclerView)).getAdapter() != null
                    && ((RecyclerView) first.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3, 10000));
        });
    }

    @Test
    public void aFailedReferralWinnersRequestStopsTheSpinnerAndSaysSo() throws ReflectiveOperationException {
        host.signIn("7942");
        // The reply is plain text rather than JSON, so the fragment's request cannot succeed.
        Host.withEndpoint("POST", "api2", "referral/winners", request -> BackendServer.Reply.text("Service unavailable"), () -> {
            ReferralWinnerFragment second = ReferralWinnerFragment.getInstance("501", "REGULAR");
            ViewPager pager = referralPager(ReferralWinnerFragment.getInstance("500", "REGULAR"), second);
            // Waits until the second page has been resumed before making it the current page.
            assertTrue(host.runUntil(second::isResumed, 10000));
            pager.setCurrentItem(1, false);
            // The whorlView spinner is set to GONE once the failed reply has been handled.
            assertTrue(host.runUntil(() -> second.getView().findViewById(R.id.whorlView).getVisibility() == View.GONE, 10000));
            // The failure is also reported with this toast.
            assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        });
    }
}
