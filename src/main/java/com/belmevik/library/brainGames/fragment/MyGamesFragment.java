/*
 * Shows the user's joined contests as two lists, live and completed, and starts a contest's game
 * when the user taps play. Both lists come from two server calls made one after the other: the
 * live call's result starts the completed call. A play tap finds the game in the cached game list
 * and checks the contest's time window. If the game archive is not on disk, it starts the download
 * service and leaves; otherwise it unzips the archive into a per-game folder and opens
 * WebViewGameActivity. Broadcast receivers restart the unzip when a download finishes and refetch
 * both lists on request. A Handler rebuilds the lists when the earliest live contest ends.
 */
package com.belmevik.library.brainGames.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.ad.nativeadbanner.AdmobHelperBackFill;
import com.belmevik.library.ad.nativeadbanner.FanNativeAdHelper;
import com.belmevik.library.ad.nativeadbanner.onAdMobLoadListener;
import com.belmevik.library.ad.nativeadbanner.onFanAdLoadListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.brainGames.adapter.MyGamesAdapter;
import com.belmevik.library.brainGames.brainGameDialog.DialogBrainRankBreakup;
import com.belmevik.library.brainGames.gameHelper.GameDownloader;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.model.ContestRankMatrix;
import com.belmevik.library.model.GameData;
import com.belmevik.library.model.GameRankData;
import com.belmevik.library.model.MyGamesModel;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.utils.UnzipUtil;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import retrofit2.Response;

/**
 * Must be hosted by BelmevikDashboard. It acts as the adapters' click listener, the dashboard's
 * back-press hook and the listener for both native ad helpers.
 */
public class MyGamesFragment extends Fragment implements MyGamesAdapter.JoinContestListener, BelmevikDashboard.FragmentBackPressedInterface, onFanAdLoadListener, onAdMobLoadListener{

    /**
     * Action that refreshMyGames listens for. Any broadcast with this action refetches both lists.
     */
    public static final String TAG_GameRefreshFragment = "com.belmevik.library.brainGames.fragment.refreshMyGames";
    private FanNativeAdHelper fanNativeAd;
    private AdmobHelperBackFill admobHelperBackFill;
    Context context;
    CardView cv_noChampionshipCompleted, cv_noLiveContest;
    TextView tv_live, tv_completeGame, tv_topCompleted, tv_LiveGame;
    Button btn_mgJoinContest;
    View rootView;
    LinearLayout ll_contestList, ll_noContestJoined;
    /**
     * Static, so the value from the latest newInstance call applies to every instance. It is not
     * stored in the arguments bundle. fragmentBackPressed reads it.
     */
    static String coming_activity;
    CardView nativeAdvancedAdLayout;
    NestedScrollView nested_scroll;

    WhorlView progressBar;
    /**
     * Contest chosen by the last play tap. It is set in onPlayClick and read by callingActivity
     * and callGameActivity.
     */
    MyGamesModel myGamesModel;
    /**
     * Game matched to the tapped contest, or null when no cached game has its name. The unzip path
     * and gameDownloadReceiver build folder names from its zip URL.
     */
    GameData gameData;
    boolean mode;
    /**
     * Archive path written by unzipFiles. UnZipTask reads it for its second extraction pass.
     */
    String zipFile;
    private static final String TAG = "MyGamesFragment";
    /**
     * callingUnzip sets callActivity to true, and UnZipTask.onPostExecute opens the game only when
     * it is set.
     */
    boolean callActivity, isAdShownToUser;
    /**
     * Both rank lists are handed to every adapter as created here.
     */
    List<ContestRankMatrix> contestRankMatrices = new ArrayList<>();
    List<GameRankData> gameRankDataList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment. It holds the end-of-contest
     * refresh so that onStop can cancel it.
     */
    Handler handler = new Handler();
    String unzipLocation;
    boolean isGameDownloaded = false;



    //Live userContestData
    private final List<MyGamesModel> contestData = new ArrayList<>();
    /**
     * Both lists are replaced wholesale by the response bodies and can become null. Each init
     * method then builds a new adapter over the current list.
     */
    private List<MyGamesModel> completedList = new ArrayList<>();
    private List<MyGamesModel> liveContestList = new ArrayList<>();

    /**
     * Rebuilds both recyclers from the lists already held; it makes no network call.
     * initMyGamesRecyclerLive posts it for the moment the earliest live contest ends.
     */
    Runnable updateLists = new Runnable() {
        @Override
        public void run() {
            setupdatedList();
        }

        public void setupdatedList() {

            initMyGamesRecyclerLive();
            initMyGamesRecyclerCompleted();
        }
    };

    private NativeAdLayout nativeAdLayout;
    RecyclerView rv_mygames_Live, rv_mygames_Complete;


    public MyGamesFragment() {
        // Required empty public constructor
    }


    /**
     * The bundle stays empty. The origin tag goes only into the static field, so newInstance must
     * run before the fragment is used.
     */
    public static Fragment newInstance(String comingActivity) {
        coming_activity = comingActivity;
        Bundle bundle = new Bundle();
        MyGamesFragment allGamesFragment = new MyGamesFragment();
        allGamesFragment.setArguments(bundle);
        return allGamesFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_games, null);
        // initUi() casts getActivity() to BelmevikDashboard, so this fragment must be hosted by that
        // activity or a ClassCastException follows.
        context = getActivity();
        nested_scroll = rootView.findViewById(R.id.nested_scroll);
        initUi();
        // Marks that the dashboard shows this fragment. callingActivity clears it just before
        // starting the download service.
        TemporaryCache.getInstance().comingFragment = true;
        // Only the live call is started here; its onNext or onError starts the completed call.
        if (AndroidUtils.isInternetOn(context)) {
            myGamesDataLive();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

        initGAScreen();
        return rootView;
    }

    public static final String TAG_Game_Download = "com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload";
    public static final String TAG_Game_Download_name = "com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload_name";

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * When gameData is null, the intent carries no game folder, id or name. The activity is still
     * started.
     */
    private void callGameActivity() {
        Intent intent = new Intent(getActivity(), WebViewGameActivity.class);
        String gameTitle = "";
        if (gameData!=null) {
            // gameTitle keeps the leading '/', so a URL ending in "/puzzle.zip" gives "/puzzle".
            // That makes the folder ".belmevik_games/puzzle/", the same folder the unzip writes
            // to.
            gameTitle = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/"), gameData.getZipUrl().lastIndexOf("."));
            intent.putExtra("game_loc", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + gameTitle + File.separator);
            intent.putExtra("mode", false);
            intent.putExtra("GameId", gameData.getId());
            intent.putExtra("game_name", gameData.getGameName());
            intent.putExtra("coming_activity", TAG);
        }
        // gameEnd is passed as epoch milliseconds so the game screen can compare it with the clock
        // itself.
        if (myGamesModel!=null) {
            intent.putExtra("gameEnd", myGamesModel.getEndDate().getTime());
            intent.putExtra("contest_name", myGamesModel.getContestName());
            intent.putExtra("contestId", myGamesModel.getContestId());
        }
        startActivity(intent);
    }

    /**
     * Assumes myGamesModel is non-null, which holds when onPlayClick found a game. Nothing happens
     * when gameData is null; onPlayClick handles that case.
     */
    private void callingActivity() {
        if (gameData != null) {

            long contestStartTime = myGamesModel.getStartDate().getTime();
            // play is closed two minutes before the contest end
            long contestEndTime = (myGamesModel.getEndDate().getTime()) - 120000L;


            // Example for a contest ending at 10:00:00. At 10:00:05 this branch shows the end
            // time. At 09:59:00 the next branch refuses play, because the cutoff is 09:58:00. At
            // 09:57:00 the game goes on to the file checks.
            if(AndroidUtils.getMobileTimeInMillis()>myGamesModel.getEndDate().getTime()) {
                String s1 = AndroidUtils.getBrainTimeStr(myGamesModel.getEndDate());
                Toast.makeText(getActivity(), getResources().getString(R.string.sdk_brain_game_end_at,s1), Toast.LENGTH_LONG).show();
            } else if (contestEndTime <= AndroidUtils.getMobileTimeInMillis()) {
                // This case covers the last two minutes before the end, when the contest has not
                // ended but play is closed.
                Toast.makeText(context, Constants.CONTEST_END, Toast.LENGTH_LONG).show();
            } else {
                // zipUrl is the archive file name ("puzzle.zip"), while zipTitle is "/puzzle". So
                // folder becomes ".belmevik_games/puzzle/" and gamezipfiles becomes
                // ".belmevik_games/puzzle.zip".
                String zipUrl = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/") + 1);
                // Needs a '/' and a later '.' in the URL. Otherwise substring gets a bad range and
                // throws.
                String zipTitle = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/"), gameData.getZipUrl().lastIndexOf("."));
                String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + zipTitle + File.separator;
                File gamezipfiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + zipUrl);


                // The archive itself is checked, not the folder. A game with an extracted folder
                // but a deleted zip is downloaded again.
                if(!gamezipfiles.exists()) {
                    Logger.v("exist","exists");
                    showProgress();
                    // The service reads the game name from TemporaryCache rather than from the
                    // intent, so these two assignments must come before startService.
                    TemporaryCache.getInstance().comingFragment = false;
                    TemporaryCache.getInstance().gameName = gameData.getGameName();
                    Intent intent = new Intent(getActivity(), GameDownloader.class);
                    getActivity().startService(intent);
                    Logger.e(TAG, "kya baat hai,,,,, yeah ho gaya kya");
                    moveToAllGameWhenGameNotDownload();
                }
                else {
                    // Passes the extraction folder, not the archive. callingUnzip decides from
                    // that folder's contents whether to unzip.
                    callingUnzip(folder);
                }
            }
        }
    }

    /**
     * zipPath is the extraction folder. A null path does nothing.
     */
    private void callingUnzip(String zipPath) {

        if (zipPath != null) {

            File folder = new File(zipPath);
            // listFiles returns null when the folder is missing or is not a directory. That case
            // and an empty folder both lead to an unzip; a folder with any file is treated as
            // already extracted.
            File[] files = folder.listFiles();
            // Must be true before unzipFiles, so that UnZipTask.onPostExecute opens the game once
            // extraction succeeds.
            callActivity = true;
            mode = false;
            if (files != null) {
                if (files.length <= 0) {
                    showProgress();
                    unzipFiles();

                } else {
                    callGameActivity();

                }
            } else {
                showProgress();
                unzipFiles();
            }
        }
    }



    /**
     * Creates a fresh adapter on each call, including the timed refresh. The rank lists are shared
     * with the live adapter.
     */
    private void initMyGamesRecyclerCompleted() {
        if (rootView != null) {
            rv_mygames_Complete = rootView.findViewById(R.id.rv_mygames_Complete);
            rv_mygames_Complete.setLayoutManager(new LinearLayoutManager(getActivity()));
            MyGamesAdapter adapter = new MyGamesAdapter(context, true, completedList, contestRankMatrices, gameRankDataList);
            rv_mygames_Complete.setAdapter(adapter);
            adapter.setJoinContestListener(this);
            rv_mygames_Complete.setNestedScrollingEnabled(false);
            // Example: three completed contests give the header "Top 3".
            tv_topCompleted.setText("Top " + completedList.size());
        }
        // Runs two seconds later whether or not rootView existed. It turns off nested scrolling on
        // the outer scroll view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nested_scroll.setNestedScrollingEnabled(false);
            }
        }, 2000);
    }

    /**
     * Called after the live response arrives and again by updateLists, so each call schedules the
     * next refresh from the list sorted at that moment.
     */
    private void initMyGamesRecyclerLive() {
        if (rootView != null) {

            rv_mygames_Live = rootView.findViewById(R.id.rv_mygames_Live);
            rv_mygames_Live.setLayoutManager(new LinearLayoutManager(getActivity()));
            MyGamesAdapter adapter = new MyGamesAdapter(context, false, liveContestList, contestRankMatrices, gameRankDataList);
            rv_mygames_Live.setAdapter(adapter);
            adapter.setJoinContestListener(this);
            rv_mygames_Live.setNestedScrollingEnabled(false);
            // Ascending by end time, so index 0 is the contest that ends first.
            Collections.sort(liveContestList, new CustomComparator());
            if (liveContestList != null && liveContestList.size() > 0) {
                long msCurrent = liveContestList.get(0).getEndDate().getTime();
                long serverTime = AndroidUtils.getMobileTimeInMillis();
                long ms = 0;
                if (liveContestList.size() > 0) {
                    // Example: if the earliest contest ends 5,000 ms from now, updateLists is
                    // posted with a 5,000 ms delay. The wall clock is used here, while other
                    // checks use AndroidUtils.getMobileTimeInMillis.
                    ms = liveContestList.get(0).getEndDate().getTime();
                }
                // refresh the lists when the earliest live contest ends
                if (ms > System.currentTimeMillis()) {
                    // An end time that has already passed schedules nothing, so the refresh that
                    // runs at that end does not post itself again.
                    handler.postDelayed(updateLists, ms - System.currentTimeMillis());
                }
            }
        }
        // Same two-second delayed step as in the completed list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nested_scroll.setNestedScrollingEnabled(false);
            }
        }, 2000);
    }

    /**
     * Orders by end date, earliest first. Example: contests ending at 1,000 and 2,000 ms compare
     * as -1, equal end times as 0, and the reverse order as +1.
     */
    public class CustomComparator implements Comparator<MyGamesModel> {
        @Override
        public int compare(MyGamesModel o1, MyGamesModel o2) {
            if (o1.getEndDate().getTime() < o2.getEndDate().getTime()) {
                return -1;
            } else
                return o1.getEndDate().getTime() == o2.getEndDate().getTime() ? 0 : +1;
        }
    }


    /**
     * Registers this fragment with the dashboard for back presses before finding views. The cast
     * throws if the host is another activity.
     */
    private void initUi() {
        ((BelmevikDashboard) getActivity()).initializeFragmentBack(this);
        ll_contestList = rootView.findViewById(R.id.ll_contestList);
        ll_noContestJoined = rootView.findViewById(R.id.ll_noContestJoined);
        btn_mgJoinContest = rootView.findViewById(R.id.btn_mgJoinContest);
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container);
        cv_noLiveContest = rootView.findViewById(R.id.cv_noLiveContest);
        cv_noChampionshipCompleted = rootView.findViewById(R.id.cv_noChampionshipCompleted);
        nativeAdvancedAdLayout = rootView.findViewById(R.id.nativeAdvancedAdLayout);
        progressBar = rootView.findViewById(R.id.progressbar);

        tv_LiveGame = rootView.findViewById(R.id.tv_LiveGame);
        // A null Typeface leaves the view's default font in place, so a missing asset does not
        // fail.
        Typeface quicksand100 = AndroidUtils.setTypeFace(context, "roboto.medium");
        if (quicksand100 != null) {
            tv_LiveGame.setTypeface(quicksand100);
        }
        tv_live = rootView.findViewById(R.id.tv_live);
        Typeface quicksand100live = AndroidUtils.setTypeFace(context, "roboto.bold");
        if (quicksand100live != null) {
            tv_live.setTypeface(quicksand100live);
        }
        tv_completeGame = rootView.findViewById(R.id.tv_completeGame);
        Typeface quicksand100Games = AndroidUtils.setTypeFace(context, "roboto.medium");
        if (quicksand100Games != null) {
            tv_completeGame.setTypeface(quicksand100Games);
        }
        tv_topCompleted = rootView.findViewById(R.id.tv_topCompleted);
        Typeface quicksand100Champion = AndroidUtils.setTypeFace(context, "roboto.medium");
        if (quicksand100Champion != null) {
            tv_topCompleted.setTypeface(quicksand100Champion);
        }
        initAdPerference();
    }


    /**
     * Consumed from the front by loadAd, so the first entry is tried first.
     */
    ArrayList<String> adPreference = new ArrayList<>();

    /**
     * Appends on every call. Because initUi calls it for each view created, a recreated view adds
     * the two entries again.
     */
    public void initAdPerference() {
        adPreference.add("FANAD");
        adPreference.add("ADMOB");

    }

    /**
     * Sends one analytics screen event each time the view is created.
     */
    public void initGAScreen() {
        new GAScreenHelper().sendScreenEvent("dashboard", "MyContest");
    }

    /**
     * Only attaches the click handler. myGamesDataCompleted calls it when both lists come back
     * empty.
     */
    public void joinContest() {
        btn_mgJoinContest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("View_games_join_a_contest_BG");
                ((BelmevikDashboard) getActivity()).switchAllGames();
                Fragment fragment = AllGamesFragment.newInstance("");
                fragmentcall(fragment, "AllGamesFragment");
            }
        });
    }

    /**
     * Replaces whatever is in fragmentContainer and adds the change to the back stack under the
     * same tag, so Back returns to this screen.
     */
    public void fragmentcall(Fragment f, String tag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragmentContainer, f, tag).addToBackStack(tag);
        // commitAllowingStateLoss does not throw when the activity has already saved its state,
        // but the change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Shared by the "no cached games", "no matching game" and "archive missing" paths. It tells
     * the dashboard to reset its tab through a system-wide broadcast, then pops this fragment.
     */
    private void moveToAllGameWhenGameNotDownload() {
        Toast.makeText(context, "Please wait while we download the game for you!", Toast.LENGTH_LONG).show();
        Intent intent = new Intent("ACTION_RECENT_WINNER_BRAIN_GAMES");
        intent.putExtra("tab_reset", TAG);
        getActivity().sendBroadcast(intent);
        // Pops the top back-stack entry. The user leaves this screen while the download runs.
        getActivity().getSupportFragmentManager().popBackStack();

    }

    /**
     * Games are matched by name, ignoring case, against the cached list. The loop does not stop
     * early, so the last match wins. Each tap starts with no game, so an earlier tap's game is not
     * played under this contest.
     */
    @Override
    public void onPlayClick(Object object) {
        if (object != null) {
            myGamesModel = (MyGamesModel) object;
            gameData = null;
            isGameDownloaded = false;

            List<GameData> gameDataList = TemporaryCache.getInstance().getGameDataList();
            if (gameDataList != null && gameDataList.size() > 0) {
                for (int i = 0; i < gameDataList.size(); i++) {
                    if (myGamesModel.getGameName().equalsIgnoreCase(gameDataList.get(i).getGameName())) {
                        gameData = gameDataList.get(i);
                        isGameDownloaded = true;
                        Logger.e(TAG, "contestId and Name" + myGamesModel.getContestId() + " - " + myGamesModel.getContestName());
                    } else {
                        Logger.e(TAG, "kya yeah vo game hai");
                    }
                }
                // Runs only when the cache holds games. With no match, gameData is null,
                // callingActivity does nothing, and the check below sends the user away.
                callingActivity();

                // This flag is true whenever a name matched, even if the archive is missing. That
                // case is already handled inside callingActivity.
                if (!isGameDownloaded) {
                    moveToAllGameWhenGameNotDownload();
                }
            } else {
                moveToAllGameWhenGameNotDownload();
            }

        }
        // Logged on every call, including a null object.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Play_Again_button_live_section_BG");
    }

    /**
     * Registered with LocalBroadcastManager in onResume and removed in onPause, so it runs only
     * while the fragment is resumed.
     */
    private final BroadcastReceiver gameDownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(TAG_Game_Download) && intent.hasExtra(TAG_Game_Download_name)) {
                String gameUrlTrack = intent.getStringExtra(TAG_Game_Download_name);
                // Matches the downloaded game's name against the current gameData, ignoring case.
                // Example: an extra of "Puzzle" matches gameData "puzzle"; a download finished for
                // another game is ignored.
                if (gameData != null && gameData.getGameName() != null && gameData.getGameName().equalsIgnoreCase(gameUrlTrack)) {
                    String file_zipName = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/") + 1);
                    String gameFolderName = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/"), gameData.getZipUrl().lastIndexOf("."));
                    // Builds the same folder path as callingActivity, ending with a separator.
                    // This local name hides the field of the same name.
                    String unzipLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + gameFolderName + File.separator;
                    callingUnzip(unzipLocation);
                }
            }
        }
    };

    //Broadcast to Refresh My Contests
    private final BroadcastReceiver refreshMyGames = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onResume through RegisterReceiver and unregistered in onDestroyView.
            // The connectivity check happens again at the moment of the broadcast.
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(TAG_GameRefreshFragment)) {
                if (AndroidUtils.isInternetOn(context)) {
                    myGamesDataLive();
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Opens one dialog for each entry with the given id, so duplicate ids open several dialogs.
     * Completed contests pass a rank of 0.
     */
    @Override
    public void onRankCompletedClick(int contestId) {

        for (int i = 0; i < completedList.size(); i++) {
            if (completedList.get(i).getContestId() == contestId) {
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogBrainRankBreakup(context, new ArrayList<>(), "MyGamesCompleted", contestId, 0).show();
                }
            }
        }
    }

    /**
     * Same lookup as the completed list, but it passes the user's rank in the live contest to the
     * dialog.
     */
    @Override
    public void onRankLiveClick(int contestId) {
        String userId = AndroidUtils.getUserId(context);

        for (int i = 0; i < liveContestList.size(); i++) {
            if (liveContestList.get(i).getContestId() == contestId) {

                if (context != null && !((Activity) context).isFinishing()) {
                    // The cast to Activity holds because context is the hosting activity. The
                    // isFinishing check avoids showing a window over a closing activity.
                    new DialogBrainRankBreakup(context, new ArrayList<>(), "MyGamesLive", contestId, liveContestList.get(i).getRank()).show();
                }
            }
        }

    }

    /**
     * The request runs on the io scheduler and its callbacks on the main thread. Each outcome
     * leads to the completed request: onNext starts it before reading the status, and onError
     * starts it directly.
     */
    public void myGamesDataLive() {
        String userId = AndroidUtils.getUserId(context);
        showProgress();
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL)
                .create(ApiClient.ApiInterface.class)
                .getMyGameLiveScore(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<MyGamesModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<List<MyGamesModel>> response) {
                        // The completed request starts here even on a 400. Because this onNext
                        // runs on the main thread, liveContestList is assigned below before that
                        // request's onNext can run and read it.
                        dismissProgress();
                        if (AndroidUtils.isInternetOn(context)) {
                            myGamesDataCompleted();
                        } else {
                            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                        }
                        // Codes other than 200 and 400 leave the screen unchanged.
                        int statuCode = response.code();
                        if (statuCode == 200) {
                            liveContestList = response.body();
                            if (liveContestList != null && liveContestList.size() > 0) {
                                initMyGamesRecyclerLive();
                                ll_contestList.setVisibility(View.VISIBLE);
                                ll_noContestJoined.setVisibility(View.GONE);
                            } else if (liveContestList != null && liveContestList.size() == 0) {
                                // A null body shows nothing; only an empty list shows the "no live
                                // contest" card.
                                cv_noLiveContest.setVisibility(View.VISIBLE);
                            }

                        } else if (statuCode == 400) {
                            Log.e(TAG, "Status 400");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The completed list is still fetched, so a failed live call can leave
                        // liveContestList as the earlier list.
                        dismissProgress();
                        myGamesDataCompleted();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgress();
                    }
                });
    }

    /**
     * Its empty-state logic reads liveContestList, so it is meant to run after the live response
     * has been applied.
     */
    public void myGamesDataCompleted() {
        String userId = AndroidUtils.getUserId(context);
        showProgress();
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL)
                .create(ApiClient.ApiInterface.class)
                .getMyGameCompletedScore(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<MyGamesModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<List<MyGamesModel>> response) {
                        dismissProgress();
                        // Cases: a non-empty completed list shows the list. An empty completed
                        // list with a live list that is null or non-empty shows the empty card and
                        // an ad. Example: live 2, completed 0 gives the card and ad; live 0,
                        // completed 0 gives the join screen.
                        int statuCode = response.code();
                        if (statuCode == 200) {
                            // Can become null. A null body falls through all three branches and
                            // changes nothing.
                            completedList = response.body();
                            if (completedList != null && completedList.size() > 0) {
                                // The ad container appears only in the empty-completed case below.
                                nativeAdvancedAdLayout.setVisibility(View.GONE);
                                initMyGamesRecyclerCompleted();
                                ll_contestList.setVisibility(View.VISIBLE);
                                ll_noContestJoined.setVisibility(View.GONE);
                            } else if (completedList != null && completedList.size() == 0 && (liveContestList == null || liveContestList.size() > 0)) {
                                // Also reached when the live call failed and liveContestList is
                                // null. The native ad loads into nativeAdLayout with adPreference
                                // as its fallback order.
                                cv_noChampionshipCompleted.setVisibility(View.VISIBLE);
                                nativeAdvancedAdLayout.setVisibility(View.VISIBLE);

                                loadFanNativeAd(nativeAdLayout);
                            } else if (liveContestList != null && completedList != null && liveContestList.size() == 0 && completedList.size() == 0) {
                                // Both lists are empty, so the whole contest area is swapped for
                                // the "no contest joined" layout.
                                ll_contestList.setVisibility(View.GONE);
                                ll_noContestJoined.setVisibility(View.VISIBLE);
                                joinContest();
                            }

                        } else if (statuCode == 400) {
                            Log.e(TAG, "Status 400");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgress();
                    }
                });
    }

    /**
     * Example: "puzzle.zip" gives game_name "puzzle" and the target folder ".belmevik_games/puzzle".
     * The file name must contain a '.', or substring(0, -1) throws.
     */
    private void unzipFiles() {
        // gameData must be non-null. callingUnzip reaches here only from the play path or from the
        // receiver, and both have already used gameData.
        String fileName = getFileName(gameData.getZipUrl());
        // Stored in the field so UnZipTask's second pass can read the same archive path.
        zipFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + fileName;
        int lastindexofGame = fileName.lastIndexOf(".");
        String game_name = fileName.substring(0, lastindexofGame);

        // The path without a trailing separator is the one created and passed to UnZipTask. The
        // version with a separator goes into the unzipLocation field.
        String unzipLocation1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + game_name;

        unzipLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + game_name + File.separator;

        File dir = new File(unzipLocation1);
        File ZipFile = new File(zipFile);
        // Creates the destination, parents included, so both extraction passes have a folder to
        // write into.
        if (!dir.exists()) {
            boolean isDirectoryCreared = dir.mkdirs();
            com.belmevik.library.utils.Logger.e(TAG, "isCreated " + isDirectoryCreared);
        }
        // Extraction runs off the main thread. The result reaches onPostExecute on the main
        // thread.
        new UnZipTask().execute(zipFile, unzipLocation1);
    }


    @Override
    public void onResume() {

        // Unregistering first keeps the receiver from being registered twice when onResume runs
        // again. The error for a receiver that is not registered is ignored.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(gameDownloadReceiver);
        }catch (Exception e){

        }
        // Local registration, so only broadcasts sent through LocalBroadcastManager in this
        // process reach the download receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(gameDownloadReceiver, new IntentFilter(TAG_Game_Download));
        com.belmevik.library.utils.Logger.d(TAG, "Registered game" + "DownloadReceiver with LocalBroadcastManager");

        // The refresh receiver is registered on every resume but removed only in onDestroyView.
        RegisterReceiver.registerReceiver(refreshMyGames, new IntentFilter(TAG_GameRefreshFragment), context);
        // Sets the flag once, the first time the fragment resumes while visible to the user.
        if (getUserVisibleHint() && !isAdShownToUser) {
            isAdShownToUser = true;

        }
        // Called last, after the receivers are in place.
        super.onResume();
    }

    private void cacheAdForGames() {
    }

    @Override
    public void fragmentBackPressed() {
        // Acts only when the fragment was opened from "BrainGamesFragment", compared ignoring
        // case. It sends the tab-reset broadcast and does not pop itself.
        if (coming_activity != null) {
            if (coming_activity.equalsIgnoreCase("BrainGamesFragment")) {
                Intent intent = new Intent("ACTION_RECENT_WINNER_BRAIN_GAMES");
                intent.putExtra("tab_reset", TAG);
                getActivity().sendBroadcast(intent);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the local registration in onResume, so a download that finishes while the
        // fragment is paused does not trigger an unzip here.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(gameDownloadReceiver);
            Logger.d(TAG, "Unregistered gameDownloadReceiver from LocalBroadcastManager");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            if (gameDownloadReceiver != null)
                context.unregisterReceiver(gameDownloadReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops a pending end-of-contest refresh so the lists are not rebuilt while the fragment
        // is stopped.
        if (handler != null) {
            handler.removeCallbacks(updateLists);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Skips unregistering when there is no context or the activity is finishing. An
            // IllegalArgumentException for a receiver that is not registered is caught below.
            if (refreshMyGames == null || context == null || ((Activity) context).isFinishing()) {
                return;
            }
            context.unregisterReceiver(refreshMyGames);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startInterstitialAd() {
    }





    /**
     * Creates a new helper on each call, sets this fragment as its listener and loads with the ad
     * id for the contest screen. The preference list is passed as the fallback order.
     */
    public void loadFanNativeAd(NativeAdLayout nativeAdLayout) {
        fanNativeAd = new FanNativeAdHelper(context, nativeAdLayout);
        FanNativeAd.initializer(context);
        fanNativeAd.setOnFANAdListener(MyGamesFragment.this);
        String fanAdID = FanNativeAdHelper.getFANAdID(FanNativeAd.ADScreen.BRAIN_GAME_CONTEST, context);
        Logger.d(TAG, "Fan Native Ad Id : " + fanAdID);
        // The same adPreference list is passed, so any entries the helper removes are gone for
        // later loads too.
        fanNativeAd.loadNativeAd(fanAdID, adPreference);

    }

    /**
     * Takes one preference off the front of the list on each call. Example: with ["FANAD",
     * "ADMOB"], the first call loads the FAN ad and leaves ["ADMOB"]. The second call takes
     * "ADMOB", whose case loads nothing. A third call finds the list empty and shows the
     * unavailable dialog.
     */
    public void loadAd(ArrayList<String> adPreference) {
        try {
            if (adPreference != null && adPreference.size() > 0) {
                String preference = adPreference.get(0);
                // Removes from the list it was given, which changes the field when that list is
                // adPreference.
                adPreference.remove(0);
                for (String PREFERENCE : adPreference) {
                    Logger.i(TAG, PREFERENCE);
                }
                switch (preference) {
                    case "ADMOB": {
                    }
                    break;
                    case "FANAD": {
                        loadFanNativeAd(nativeAdLayout);
                    }
                    break;
                }
            } else {

                // Shown only when no preference remains and the activity is still running.
                if (context != null && !((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFanAdLoad() {
    }

    @Override
    public void onFanAdError(ArrayList<String> adData) {
    }

    @Override
    public void onAdMobLoad(NativeAd unifiedNativeAd) {
        // Renders the loaded ad into the relativeAd container. The view must still exist when the
        // callback arrives.
        RelativeLayout adView = rootView.findViewById(R.id.relativeAd);
        AdMobController.displayBannerAd(context, unifiedNativeAd, adView);
    }

    @Override
    public void onAdMobError(ArrayList<String> adData) {
    }

    @Override
    public void onAdMobLoadOpenBidding(NativeAd unifiedNativeAd) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * params[0] is the archive path and params[1] the destination folder. Any exception in either
     * pass makes the result false, and the user sees "Please Try Again". Once the fragment has left
     * its activity, the result is dropped.
     */
    public class UnZipTask extends AsyncTask<String, Void, Boolean> {
        // extract files, 0 -source file location 1- destination folder location
        @Override
        protected Boolean doInBackground(String... params) {

            // params[0] is the zip path and params[1] is the destination folder with no trailing
            // separator.
            String filePath = params[0];
            String destinationPath = params[1];

            File archive = new File(filePath);
            try {
                ZipFile zipfile = new ZipFile(archive);
                // First pass: each entry is created under the destination folder through
                // unzipEntry. An exception from any entry ends both passes.
                for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    unzipEntry(zipfile, entry, destinationPath);
                }

                // Second pass over the archive using the zipFile field, not params[0]. The two are
                // equal when the task is started from unzipFiles.
                UnzipUtil d = new UnzipUtil(zipFile, destinationPath);
                d.unzip();

            } catch (Exception e) {
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A null activity means the fragment has detached, so neither a toast nor a launch is
            // attempted.
            if (getActivity() == null) {
                return;
            }
            if (result) {
                // callActivity is set by callingUnzip before the task starts. A successful
                // extraction started from there opens the game.
                if (callActivity) {
                    dismissProgress();
                    callGameActivity();
                }
            } else {
                Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Directory entries only create the folder. File entries outside outputDir are skipped
         * instead of failing the whole archive.
         */
        private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {

            if (entry.isDirectory()) {
                File entryDir = new File(outputDir, entry.getName());
                // Entries must stay inside the output folder
                if (!isInsideDir(outputDir, entryDir)) {
                    return;
                }
                createDir(entryDir);
                return;
            }

            // Example: an entry named "../other/x.js" resolves outside the output folder and is
            // skipped.
            File outputFile = new File(outputDir, entry.getName());
            // Entries must stay inside the output folder
            try {
                if (!isInsideDir(outputDir, outputFile)) {
                    throw new SecurityException();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                return;
            }

            BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
            // Opening a FileOutputStream creates the file, or truncates it if it already exists.
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }

        /**
         * Canonical paths resolve ".." and links before comparing. The added separator stops
         * "/games/puzzle2" from counting as inside "/games/puzzle". If a path cannot be resolved,
         * the entry is treated as outside.
         */
        private boolean isInsideDir(String outputDir, File file) {
            try {
                String base = new File(outputDir).getCanonicalPath();
                String target = file.getCanonicalPath();
                return target.equals(base) || target.startsWith(base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        private void createDir(File dir) {
            if (dir.exists()) {
                return;
            }
            // Throws when the folder is missing and cannot be made. The task's catch turns that
            // into a false result.
            if (!dir.mkdirs()) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }
    }

    /**
     * Changes state only when the bar is visible, so repeated calls are harmless. One request's
     * dismiss can hide the bar while another request is still running.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the animation only when the bar is hidden, so overlapping requests do not restart it.
     */
    public void showProgress() {
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.start();
            }
        }
    }


}
