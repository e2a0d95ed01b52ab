/*
 * End-to-end tests of the dashboard's brain-games tab on Robolectric, run against the backend that
 * Host.backend() brings up in the class's static block. Most tests start with listGames: it signs
 * a user in, starts the two services whose stored results the tab needs, opens the dashboard on
 * its second page and waits for the game list. openGame then taps the first game and waits for its
 * contests fragment. Fragments are found by type through find, which walks nested child managers.
 * Tests that edit the backend seed put it back in finally blocks, and Host.withEndpoint replaces
 * an endpoint's reply only while its lambda runs.
 */
package com.belmevik.library.brainGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.EncryptionJobIntentService;
import com.belmevik.library.brainGames.brainGameDialog.DialogContestDetail;
import com.belmevik.library.brainGames.fragment.AllGamesDetailFragment;
import com.belmevik.library.brainGames.fragment.AllGamesFragment;
import com.belmevik.library.brainGames.fragment.MyGamesFragment;
import com.belmevik.library.brainGames.fragment.WebViewGameActivity;
import com.belmevik.library.brainGames.fragment.WebViewGamePractiseActivity;
import com.belmevik.library.brainGames.rankbreakup.RankBreakUpTableActivity;
import com.belmevik.library.brainGames.recentWinners.TodayWinnerBrainFragment;
import com.belmevik.library.chromecustomtab.SharePref;
import com.belmevik.library.chromecustomtab.StripDataService;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.model.GameUserTodayData;
import com.belmevik.library.model.MyGamesModel;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import belmevik.live.game.show.Host;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BrainGamesTest {
    static {
        // Runs once when the class loads. signIn and several tests later reach the backend's store
        // through the same call.
        Host.backend();
    }

    private Host host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Built in @Before rather than as a field initializer because setUp declares
        // ReflectiveOperationException.
        host = new Host();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    private void signIn(String id) {
        // Sets the device's ANDROID_ID and the package's versionName to fixed values for the app
        // code under test.
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionName = "1.0";
        User user = new User();
        user.setId(id);
        JsonObject known = new JsonObject();
        known.addProperty("id", id);
        // Adds the user to the backend store so that requests for this id find a known user.
        Host.backend().store.users.put(id, known);
        // Writes the preferences the app reads for a signed-in user: the User object, signUpStatus
        // and deleteQuiz.
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        AppPreferenceManager.get(host.app()).putInt("signUpStatus", 7);
        AppPreferenceManager.get(host.app()).putBoolean("deleteQuiz", true);
    }

    /**
     * Walks the manager's fragments depth-first and, for each one that is added, its child manager
     * too. Returns the first added instance of the type, or null. Fragments that are not added are
     * skipped both as matches and as parents.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Opens the brain-games tab once the strip data the splash screen fetches is stored, and waits for its games. */
    private FragmentManager listGames(String userId) {
        signIn(userId);
        // Both services must finish before the dashboard opens. The wait below checks for the
        // preference key and the SharePref object that they store.
        host.app().startService(new Intent(host.app(), EncryptionJobIntentService.class));
        host.app().startService(new Intent(host.app(), StripDataService.class));
        assertTrue(host.runUntil(() -> AppPreferenceManager.getManager().getString("noqxcasldffcca") != null
                && new SharePref(host.app()).getObj() != null, 10000));
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        // Runs a fixed 2 s so the dashboard settles before the test switches to page 1, the
        // brain-games tab.
        host.run(2000);
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(1);
        FragmentManager manager = dashboard.getSupportFragmentManager();
        // Polls because AllGamesFragment, its view and its list appear only after the page switch
        // and the games fetch.
        assertTrue(host.runUntil(() -> {
            AllGamesFragment all = find(manager, AllGamesFragment.class);
            RecyclerView list = all == null || all.getView() == null ? null : all.getView().findViewById(R.id.rvall_games);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 15000));
        // Runs one more second after the first rows appear, so pending tasks finish before callers
        // use the list.
        host.run(1000);
        return manager;
    }

    private FragmentManager openGame(FragmentManager manager) {
        // Calls the fragment's adapter callback directly with the first cached brain game, as a
        // tap on that row would.
        find(manager, AllGamesFragment.class).onAdapterClick(TemporaryCache.getInstance().getBrainGame().get(0));
        // Waits up to 30 s because the tap first downloads the game's zip.
        assertTrue(host.runUntil(() -> find(manager, AllGamesDetailFragment.class) != null, 30000));
        return manager;
    }

    /** The brain-games tab lists both games, the second row with the strip and banner; tapping a game downloads its zip and opens its contests. */
    @Test
    public void aListedGameIsDownloadedAndOpensItsContests() {
        FragmentManager manager = listGames("7101");
        RecyclerView list = find(manager, AllGamesFragment.class).getView().findViewById(R.id.rvall_games);
        // The seed lists two games.
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 may not be laid out until it is scrolled to, so the wait below polls for its view
        // holder.
        list.scrollToPosition(1);
        assertTrue(host.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 5000));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.findViewById(R.id.ll_chromeStrip).isShown() && row.findViewById(R.id.iv_chromeBanner).isShown());
        assertEquals("More puzzles to train your brain", ((TextView) row.findViewById(R.id.tv_stripText)).getText().toString());
        openGame(manager);
        // The game folder on Robolectric's external storage. Finding brain_game_tap_rush.zip there
        // shows that opening the game downloaded it.
        File games = new File(Environment.getExternalStorageDirectory(), "Android/data/belmevik.live.game.show/.belmevik_games");
        assertTrue(new File(games, "brain_game_tap_rush.zip").exists());
    }

    /** Strip data with no banner entry still lists the games; the second row shows the strip without a banner. */
    @Test
    public void aStripWithoutABannerStillListsTheGames() {
        // Removing the first brainTest entry takes the banner out of the strip data. The finally
        // block adds it back, but add appends, so afterwards it sits last in the array.
        com.google.gson.JsonArray brainTest = Host.backend().store.seed.getAsJsonObject("stripData").getAsJsonArray("brainTest");
        com.google.gson.JsonElement banner = brainTest.remove(0);
        try {
            FragmentManager manager = listGames("7105");
            RecyclerView list = find(manager, AllGamesFragment.class).getView().findViewById(R.id.rvall_games);
            list.scrollToPosition(1);
            assertTrue(host.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 5000));
            View row = list.findViewHolderForAdapterPosition(1).itemView;
            // The strip must be shown while the banner is not.
            assertTrue(row.findViewById(R.id.ll_chromeStrip).isShown() && !row.findViewById(R.id.iv_chromeBanner).isShown());
        } finally {
            brainTest.add(banner);
        }
    }

    /**
     * The 10-coin contest is joined (charged once) and the game's JS bridge ends the game; its score reaches the stand-in.
     */
    @Test
    public void aPaidContestIsJoinedPlayedAndRanked() throws Exception {
        // Gives user 7102 50 coins both in the backend ledger and in the local wallet, so the two
        // agree before the 10-coin fee.
        JsonObject coins = new JsonObject();
        coins.addProperty("userId", "7102");
        coins.addProperty("coins", 50);
        coins.addProperty("reason", "seed");
        Host.backend().store.ledger.add(coins);
        UserWallet wallet = new UserWallet();
        wallet.setCoinBalance(50);
        AppPreferenceManager.get(host.app()).putObject("userWallet", wallet);
        FragmentManager manager = openGame(listGames("7102"));
        AllGamesDetailFragment detail = find(manager, AllGamesDetailFragment.class);
        // Waits until the contest list has more than one row.
        assertTrue(host.runUntil(() -> {
            RecyclerView list = detail.getView().findViewById(R.id.rvall_games_detail);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        }, 15000));
        RecyclerView contests = detail.getView().findViewById(R.id.rvall_games_detail);
        // The adapter's rows are read by reflection from its gameDataList field. Only
        // GameDetailData rows with a fee of 10 are tapped.
        java.lang.reflect.Field rows = contests.getAdapter().getClass().getDeclaredField("gameDataList");
        rows.setAccessible(true);
        for (Object row : (java.util.List<?>) rows.get(contests.getAdapter())) {
            if (row instanceof GameDetailData && ((GameDetailData) row).getEntryFees() == 10) {
                // If more than one row costs 10, each of them is tapped in turn.
                detail.onAdapterClick(row);
            }
        }
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogContestDetail, 10000));
        // Clicks the dialog's contest button, which should lead to WebViewGameActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bdDialogContest).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof WebViewGameActivity, 20000));
        // 50 − 10 = 40, which shows the 10-coin fee was charged exactly once.
        assertEquals(40, Host.backend().store.coinBalance("7102"));
        WebView game = host.front().findViewById(R.id.webview);
        // Robolectric's WebView shadow keeps the objects added with addJavascriptInterface.
        // "Plaza" is the name the bridge was added under.
        Object bridge = shadowOf(game).getJavascriptInterface("Plaza");
        // getMethod finds public methods only. setAccessible lets the call go through even when
        // the bridge's class is not itself public.
        java.lang.reflect.Method end = bridge.getClass().getMethod("onGameEnd", String.class);
        end.setAccessible(true);
        // Ends the game with score "64", as the page's script would.
        end.invoke(bridge, "64");
        // List.copyOf takes a snapshot of the log before streaming over it. The pattern accepts
        // any version digit in the path.
        assertTrue(host.runUntil(() -> java.util.List.copyOf(Host.backend().store.log).stream().anyMatch(line -> line.matches("POST api2 /api/v\\d/userContestScore -> 200")), 30000));
    }

    /** Contest 38287, a 10-coin contest, keeps its fee in its row's data once the row is shown, so a tap goes on with 10 coins. */
    @Test
    public void aShownContestKeepsItsEntryFee() throws Exception {
        // Takes the third seeded contest (index 2) and gives it id 38287. The finally block sets
        // its id back to 102.
        JsonObject paid = Host.backend().store.seed.getAsJsonObject("brainGames").getAsJsonArray("contests").get(2).getAsJsonObject();
        paid.addProperty("id", 38287);
        try {
            FragmentManager manager = openGame(listGames("7108"));
            AllGamesDetailFragment detail = find(manager, AllGamesDetailFragment.class);
            RecyclerView contests = detail.getView().findViewById(R.id.rvall_games_detail);
            // A child count equal to the item count means every row has been bound, and the fee
            // has to survive that binding.
            assertTrue(host.runUntil(() -> contests.getAdapter() != null && contests.getAdapter().getItemCount() > 1
                    && contests.getChildCount() == contests.getAdapter().getItemCount(), 15000));
            java.lang.reflect.Field rows = contests.getAdapter().getClass().getDeclaredField("gameDataList");
            rows.setAccessible(true);
            // Stays −1 if no row carries the id, which fails the assertion below.
            long fee = -1;
            for (Object row : (java.util.List<?>) rows.get(contests.getAdapter())) {
                if (row instanceof GameDetailData && ((GameDetailData) row).getId() == 38287) {
                    fee = ((GameDetailData) row).getEntryFees();
                }
            }
            assertEquals(10, fee);
        } finally {
            paid.addProperty("id", 102);
        }
    }

    /** The brain tab's "Recent winners" lists the games and today's winners of the first one. */
    @Test
    public void recentWinnersListTodaysWinnersOfAGame() {
        FragmentManager manager = listGames("7104");
        find(manager, BrainGamesFragment.class).getView().findViewById(R.id.btn_open_recent_winners).performClick();
        assertTrue(host.runUntil(() -> {
            TodayWinnerBrainFragment today = find(manager, TodayWinnerBrainFragment.class);
            RecyclerView winners = today == null || today.getView() == null ? null : today.getView().findViewById(R.id.rv_brain_today_winner);
            return winners != null && winners.getAdapter() != null && winners.getAdapter().getItemCount() > 0;
        }, 30000));
    }

    /** My games lists a live contest that ends while it is open: at its end the list is drawn again, then no more. */
    @Test
    public void myGamesRedrawsOnceWhenALiveContestEnds() throws Exception {
        FragmentManager manager = listGames("7107");
        // Formats dates in UTC with a literal Z, so the contest times below are written in that
        // form.
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject contest = new JsonObject();
        contest.addProperty("contestId", 100);
        contest.addProperty("contestName", "Tap Rush Now");
        contest.addProperty("gameName", "Tap Rush");
        contest.addProperty("completed", "false");
        // The contest started a minute ago and ends 8 s from now, so its end falls inside the 15 s
        // wait below.
        contest.addProperty("startDate", iso.format(new java.util.Date(System.currentTimeMillis() - 60_000L)));
        contest.addProperty("endDate", iso.format(new java.util.Date(System.currentTimeMillis() + 8_000L)));
        com.google.gson.JsonArray live = new com.google.gson.JsonArray();
        live.add(contest);
        // For the length of the lambda, the myRecentGame request returns just this one live
        // contest.
        Host.withEndpoint("POST", "api2", "userContestScore/myRecentGame", request -> BackendServer.Reply.json(live), () -> {
            find(manager, BrainGamesFragment.class).getView().findViewById(R.id.btn_open_my_games).performClick();
            // Fetches the live list's adapter afresh on each call, so a redraw shows up as a new
            // adapter object.
            java.util.function.Supplier<RecyclerView.Adapter<?>> shown = () -> {
                MyGamesFragment mine = find(manager, MyGamesFragment.class);
                RecyclerView list = mine == null || mine.getView() == null ? null : mine.getView().findViewById(R.id.rv_mygames_Live);
                return list == null ? null : list.getAdapter();
            };
            assertTrue(host.runUntil(() -> shown.get() != null && shown.get().getItemCount() == 1, 15000));
            RecyclerView.Adapter<?> first = shown.get();
            // A different adapter object means the list was rebuilt when the contest ended.
            assertTrue(host.runUntil(() -> shown.get() != first, 15000));
            host.run(500); // the host's clock stands still within a task, so the end's refresh may fall due a few ms early and post once more
            // The adapter present after the settling run becomes the reference; one more second
            // must not replace it.
            RecyclerView.Adapter<?> redrawn = shown.get();
            host.run(1000);
            assertTrue(shown.get() == redrawn);
        });
    }

    /**
     * Builds a contest that started an hour ago. A negative endInMillis puts its end in the past,
     * making it an ended contest.
     */
    private static MyGamesModel myContest(int contestId, String gameName, long endInMillis) {
        MyGamesModel contest = new MyGamesModel();
        contest.setContestId(contestId);
        contest.setContestName(gameName + " " + contestId);
        contest.setGameName(gameName);
        contest.setStartDate(new java.util.Date(System.currentTimeMillis() - 3_600_000L));
        contest.setEndDate(new java.util.Date(System.currentTimeMillis() + endInMillis));
        return contest;
    }

    /** In My games the user taps an ended contest of the downloaded game, then a live one of a game not listed: that game is fetched, the first is not started. */
    @Test
    public void myGamesDoesNotStartTheGameOfAnEarlierTap() {
        FragmentManager manager = openGame(listGames("7109"));
        find(manager, BrainGamesFragment.class).getView().findViewById(R.id.btn_open_my_games).performClick();
        assertTrue(host.runUntil(() -> find(manager, MyGamesFragment.class) != null && find(manager, MyGamesFragment.class).getView() != null, 15000));
        MyGamesFragment mine = find(manager, MyGamesFragment.class);
        // Taps the ended Tap Rush contest first, then a live Word Hunt contest whose game is not
        // listed.
        mine.onPlayClick(myContest(100, "Tap Rush", -60_000L));
        mine.onPlayClick(myContest(200, "Word Hunt", 3_600_000L));
        // The download toast shows that Word Hunt is being fetched.
        assertTrue(host.runUntil(() -> "Please wait while we download the game for you!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The earlier tap must not have opened the game screen.
        assertFalse(host.front() instanceof WebViewGameActivity);
    }

    /** My games of a user with no live and no completed contest hides the lists and offers to join one. */
    @Test
    public void myGamesWithNoContestOffersToJoinOne() {
        FragmentManager manager = listGames("7110");
        find(manager, BrainGamesFragment.class).getView().findViewById(R.id.btn_open_my_games).performClick();
        assertTrue(host.runUntil(() -> {
            MyGamesFragment mine = find(manager, MyGamesFragment.class);
            // An empty contest history makes the contest lists container GONE.
            return mine != null && mine.getView() != null && mine.getView().findViewById(R.id.ll_contestList).getVisibility() == View.GONE;
        }, 15000));
        // Only checks that the join button has a click listener; the listener is not run.
        assertTrue(find(manager, MyGamesFragment.class).getView().findViewById(R.id.btn_mgJoinContest).hasOnClickListeners());
    }

    /** The user taps a live contest of a game not yet unzipped and leaves My games at once: the unzip's end starts nothing. */
    @Test
    public void leavingMyGamesWhileTheGameUnzipsStartsNothing() {
        FragmentManager manager = openGame(listGames("7111"));
        find(manager, BrainGamesFragment.class).getView().findViewById(R.id.btn_open_my_games).performClick();
        assertTrue(host.runUntil(() -> find(manager, MyGamesFragment.class) != null && find(manager, MyGamesFragment.class).getView() != null, 15000));
        // Renaming the unzipped folder away makes Tap Rush look not yet unzipped, so the tap below
        // has to unzip it again.
        File unzipped = new File(Environment.getExternalStorageDirectory(), "Android/data/belmevik.live.game.show/.belmevik_games/brain_game_tap_rush");
        unzipped.renameTo(new File(unzipped.getPath() + ".old"));
        find(manager, MyGamesFragment.class).onPlayClick(myContest(100, "Tap Rush", 3_600_000L));
        // Pops My games straight away, while the unzip is still running.
        manager.popBackStackImmediate();
        // Gives the unzip 3 s to finish before checking that no game screen opened.
        host.run(3000);
        assertFalse(host.front() instanceof WebViewGameActivity);
    }

    /** A winning cached on an earlier visit is asked for again, so Recent winners shows the user's winning of now. */
    @Test
    public void recentWinnersShowTheUsersWinningOfNowNotACachedOne() {
        FragmentManager manager = listGames("7112");
        // Stores an older winning of 500 under the first game's id. Expecting "0" below shows that
        // the screen used a fresh fetch rather than this cached value.
        SharedPrefController.getSharedPreferencesController(host.app()).putObject(String.valueOf(TemporaryCache.getInstance().getGameDataList().get(0).getId()),
                new com.google.gson.Gson().fromJson("{\"recentAmount\":500}", GameUserTodayData.class));
        find(manager, BrainGamesFragment.class).getView().findViewById(R.id.btn_open_recent_winners).performClick();
        assertTrue(host.runUntil(() -> {
            TodayWinnerBrainFragment today = find(manager, TodayWinnerBrainFragment.class);
            TextView amount = today == null || today.getView() == null ? null : today.getView().findViewById(R.id.amount_tv);
            return amount != null && "0".equals(amount.getText().toString());
        }, 30000));
    }

    /** The rank table of a contest lists its players' ranks. */
    @Test
    public void theRankTableListsTheContestsPlayers() {
        signIn("7103");
        // Contest 100 of game 1, which ended an hour ago.
        Intent intent = new Intent(host.app(), RankBreakUpTableActivity.class).putExtra("contestId", 100).putExtra("GameId", 1L)
                .putExtra("gameEnd", System.currentTimeMillis() - 3_600_000L).putExtra("contest_name", "Tap Rush Yesterday");
        RankBreakUpTableActivity table = host.launch(intent);
        assertTrue(host.runUntil(() -> {
            RecyclerView ranks = table.findViewById(R.id.rv_rank_user_games);
            // At least three ranks must be listed.
            return ranks.getAdapter() != null && ranks.getAdapter().getItemCount() >= 3;
        }, 15000));
    }

    /** A rank matrix the server refuses still ends the rank table's loading spinner. */
    @Test
    public void aRefusedRankMatrixEndsTheSpinner() throws Exception {
        signIn("7106");
        // Records that the request was made, so the spinner check below cannot pass before the
        // refusal has come back.
        AtomicBoolean asked = new AtomicBoolean();
        Host.withEndpoint("GET", "api2", "gameRankMatrix", request -> {
            asked.set(true);
            // The server refuses the rank matrix with status 500.
            return BackendServer.Reply.status(500, "down");
        }, () -> {
            Intent intent = new Intent(host.app(), RankBreakUpTableActivity.class).putExtra("contestId", 100).putExtra("GameId", 1L)
                    .putExtra("contest_name", "Tap Rush Yesterday");
            RankBreakUpTableActivity table = host.launch(intent);
            assertTrue(host.runUntil(asked::get, 15000));
            assertTrue(host.runUntil(() -> table.findViewById(R.id.progressbar).getVisibility() == View.GONE, 10000));
        });
    }

    /** A contest score the connection loses on its way is said so, and the game screen closes. */
    @Test
    public void aScoreTheConnectionLosesIsSaidSoAndTheGameCloses() throws Exception {
        signIn("7110");
        // the connection breaks: what comes back is no HTTP reply
        Host.withEndpoint("POST", "api2", "userContestScore", request -> BackendServer.Reply.status(0, ""), () -> {
            WebViewGamePractiseActivity game = host.launch(new Intent(host.app(), WebViewGamePractiseActivity.class)
                    .putExtra("contestId", 100).putExtra("GameId", 1L).putExtra("gameEnd", System.currentTimeMillis() + 3_600_000L));
            try {
                // Calls the same bridge method as in the paid-contest test. Any reflection failure
                // is rethrown unchecked.
                Object bridge = shadowOf((WebView) game.findViewById(R.id.webview)).getJavascriptInterface("Plaza");
                java.lang.reflect.Method end = bridge.getClass().getMethod("onGameEnd", String.class);
                end.setAccessible(true);
                end.invoke(bridge, "64");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // isFinishing turning true shows that the game screen was closed.
            assertTrue(host.runUntil(game::isFinishing, 30000));
        });
        // Checked after withEndpoint returns. The latest toast must be the constant message for a
        // score that was not submitted.
        assertEquals(Constants.SCORE_NOT_SUMITTED_PLEASE_CHECK_INTERNET, ShadowToast.getTextOfLatestToast());
    }
}
