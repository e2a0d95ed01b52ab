/*
 * Shows one brain game's contests, recent winners and practice entry, and takes a tapped contest
 * through download, extraction and checksum checks to either a join dialog or the game's web view.
 * Contest and winner lists come from TemporaryCache while their stored timestamps are under 30
 * minutes old, and from the API otherwise. initRecycler then splits contests into running and
 * upcoming ones, puts the highest total-coin contest first and rebuilds the adapter. A contest tap
 * sets dialogCase from the entry fee and wallet, then either starts GameDownloader, whose
 * completion broadcast comes back to gameDownloadReceiver, or calls callingUnzip directly.
 * callingUnzip, UnZipTask and the ad callbacks share callActivity, mode, callingFrom and the
 * static dialogContestDetail, so what happens after extraction depends on what the last tap set.
 */
package com.belmevik.library.brainGames.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.brainGames.BrainGamesFragment;
import com.belmevik.library.brainGames.adapter.AllGamesDetailsAdapter;
import com.belmevik.library.brainGames.brainGameDialog.DialogContestBlocker;
import com.belmevik.library.brainGames.brainGameDialog.DialogContestDetail;
import com.belmevik.library.brainGames.contestblocker.ContestBlockHelper;
import com.belmevik.library.brainGames.gameHelper.GameDownloader;
import com.belmevik.library.brainGames.gameHelper.UserCountHelper;
import com.belmevik.library.brainGames.recentWinners.RecentWinnerBrainFragment;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogIncorrectTime;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.model.BrainGameUserCount;
import com.belmevik.library.model.GameData;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.model.GameRankTodayData;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.timecheck.TimeCheck;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.GenerateCheckSum;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.ShareMessageToSocialMedia;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.utils.UnzipUtil;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observable;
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
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import retrofit2.Response;

public class AllGamesDetailFragment extends Fragment implements View.OnClickListener,
        AllGamesDetailsAdapter.AdapterListener,
        BelmevikDashboard.FragmentBackPressedInterface, TimeCheck.onTimeChange,
        UserCountHelper.UserCount, AdCallBackListener {
    private static final String TAG = "AllGamesDetailFragment";
    /**
     * Action the download-complete broadcast must carry; gameDownloadReceiver reacts only to this
     * action and only when the extra named by TAG_Game_Download_name is also present.
     */
    public static final String TAG_Game_Download = "com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload";
    /**
     * Extra key holding the downloaded game's name; the receiver compares it case-insensitively
     * with gameData.getGameName() before unzipping.
     */
    public static final String TAG_Game_Download_name = "com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload_name";
    /**
     * Action for wallet-change broadcasts; on receipt the contest list is rebuilt.
     */
    public static final String TAG_Wallet_UPDATED = "com.belmevik.library.brainGames.fragment.AllGamesDetailFragment";
    /**
     * Static, so one held dialog is shared by every instance of this fragment. callingUnzip shows
     * a new dialog only while this is null, which is why onCreateView clears it.
     */
    static DialogContestDetail dialogContestDetail;
    SharedPreferences prefs;
    DialogProgress progress;
    DialogProgress newDialogProgressForPlayGame;
    /**
     * Contests for the current game, from TemporaryCache or the API; initRecycler sorts it in
     * place and derives the displayed list from it.
     */
    private List<GameDetailData> gameDataList = new ArrayList<>();
    /**
     * Today's winners for this game; at most the first three are drawn by initRecentCustomView.
     */
    private List<GameRankTodayData> gameTodayRankDataList = new ArrayList<>();
    private ImageView winner_player_iv;
    private RecyclerView rvall_games_detail;
    private LinearLayout recent_winner_ll;
    private TextView btn_how_to_play;
    private TextView btn_invite_friends;
    private TextView btn_practice_games;
    private ImageView forwd_arrow_iv;
    private ImageView back_arrow_iv;
    private TextView desc_tv;
    private ImageView player_iv;
    private TextView game_name_tv;
    private CricketQuizHelper cricketQuizHelper;
    private GameData gameData;
    private WhorlView progressBar;
    private Handler countDownTimerHandler;
    private Runnable startTimerRunnable;
    private AllGamesDetailsAdapter allGamesAdapter;
    private Context context;
    private View view;
    private TextView amount_tv;
    private RelativeLayout rl_itemRecent, rl_showRecentWinners;
    private CountDownTimer countDownTimer;
    private View rootView;
    private LauncherHelper launcherHelper;
    /**
     * Contest picked by the last onAdapterClick. callingUnzip, autoJoinContestAfterExtraction,
     * forceShowContestDetailDialog and onAdEnd all read it, so none of them may run before a
     * contest has been tapped.
     */
    private GameDetailData gameDetailData;
    /**
     * Chosen in onAdapterClick from the entry fee, the campaign flag and the wallet balance, then
     * passed unchanged to every DialogContestDetail built here.
     */
    private int dialogCase, contestId;
    private DialogContestBlocker dialogContestBlocker;
    private long gameEndTime;
    /**
     * True after a contest tap and false after a practice tap; callingUnzip uses it to choose
     * between the contest path and the direct launch path.
     */
    private boolean callingFrom;
    private Observable<List<GameDetailData>> gameDetailsubscription;
    private Observable<Response<List<GameRankTodayData>>> ranksubscription;
    /**
     * Passed to the game activity as "mode"; the practice button sets it to true and the contest
     * path in callingUnzip sets it to false.
     */
    private boolean mode;
    /**
     * Decides what happens after a successful extraction and checksum: true launches the game at
     * once, false goes on to the contest join flow. It is set by the practice tap and by
     * callingUnzip.
     */
    private boolean callActivity;
    /**
     * Coin balance read from the stored wallet at the last contest tap; when no wallet is found it
     * keeps its previous value, which starts at 0.
     */
    private long walletBal;
    private String contestName;
    /**
     * Folder the game unpacks into: the games folder, then the zip name without its extension,
     * then a separator. It is set in onAdapterClick and passed to DialogContestDetail.
     */
    private String getlocation;
    /**
     * Full path of the downloaded archive. Set by unzipFiles and read by UnZipTask, including by
     * the UnzipUtil step and by the delete after a checksum mismatch.
     */
    private String zipFile;
    /**
     * Extraction folder set by unzipFiles; the checksum step resolves each security file against
     * it.
     */
    private String newdir;
    private String unzipLocation;
    /**
     * Makes initRecycler refetch at most once per view when it ends up with no contests. It is
     * reset in onCreateView.
     */
    private boolean oneRetry;
    private Handler handler;
    private BroadcastReceiver gameDownloadReceiver;
    private final long delay = 8000;
    /**
     * Limits the re-download after a checksum mismatch to one per fragment instance; a second
     * mismatch only hides the progress view.
     */
    private boolean downloadRetry = false;
    /**
     * Debounce flag for callGameActivity: it is set when the activity is started and cleared 3
     * seconds later.
     */
    private boolean isGameActivityCalled = false;
    /**
     * Contest id from the arguments. initRecycler opens that contest once, when it appears in the
     * list, and then sets this to 0.
     */
    private int contest_Id = 0;
    private final List<BrainGameUserCount> userCountList = new ArrayList<>();
    private ArrayList<GameDetailData> detailDataArrayList = new ArrayList<>();
    /**
     * Joined-user counts from UserCountHelper; refreshUserCount copies them onto matching running
     * contests.
     */
    private List<BrainGameUserCount> brainGameuserCountList = new ArrayList<>();
    private final boolean isPostExtractionFlow = false;
    private boolean isAutoJoinTriggered = false;
    private final Runnable runnableName = new Runnable() {
        @Override
        public void run() {
            if (callActivity) {
                dismissProgress();
                callGameActivity();
            }

        }
    };
    /**
     * Registered in onResume and unregistered in onStop, so wallet updates refresh the list only
     * while the fragment is started.
     */
    private final BroadcastReceiver walletReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action is checked first, so broadcasts without an action are ignored instead
            // of throwing.
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(TAG_Wallet_UPDATED)) {
                initRecycler();
            }
        }
    };
    // Handles the interstitial shown before opening the recent winners screen
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean fromFinish) {
            dismissProgressDialog();
            // Only the recent-winners interstitial leads on to that screen; other ad screens only
            // close the progress dialog.
            if (adScreen == AdMobController.ADScreen.BRAINGAMES_RECENTWINNER) {
                openBrainGamesRecentWinners();
            }
        }

        // This path opens the winners screen without checking which ad screen ended.
        @Override
        public void onAdEndProgress(int value) {
            dismissProgressDialog();
            openBrainGamesRecentWinners();
        }

        // Shows the non-cancelable progress dialog while the interstitial loads; onClick also
        // calls this directly right after creating the picker.
        @Override
        public void onAdProgressStart(int value) {
            showProgressCancelable();
        }

        @Override
        public void onAdShow() {

        }
    };



    public AllGamesDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the game and contest id into the arguments. A contest id that matches a listed contest
     * makes initRecycler open that contest automatically; the context parameter is not stored.
     */
    public static Fragment newInstance(GameData gameData, int contestId, Context context) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("gamedata", gameData);
        bundle.putInt("contest_id", contestId);
        Fragment fragment = new AllGamesDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the text after the last '/', for example "a/b/puzzle.zip" gives "puzzle.zip". With
     * no '/' present, lastIndexOf gives -1, so the whole string is returned.
     */
    public static String getFileName(String longFileName) {
        return longFileName.substring(longFileName.lastIndexOf('/') + 1);
    }

    /**
     * Checks whether the named file exists directly inside the games folder on external storage.
     * The result is logged and returned.
     */
    public static boolean isFileAvailable(String fileName) {
        String gamesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games";
        File dir = new File(gamesDir);
        dir.exists();
        File file = new File(dir, fileName);
        Logger.d("GameDownloader", fileName + "-File--" + file.exists());
        return file.exists();
    }

    /**
     * Clears the static dialog instance.
     */
    public static void resetDialogInstance() {
        // Because the field is static, this drops the dialog reference for all instances, not just
        // the calling one.
        dialogContestDetail = null;
    }

    /**
     * Starts the contest join flow after game extraction completes, without user interaction.
     */
    private void autoJoinContestAfterExtraction() {
        // Runs 300 ms after a passing checksum for a first-time contest user. The blocker takes
        // priority, then the interstitial when the launch helper says so, and otherwise the detail
        // dialog is shown at once. The whole body is wrapped so that any exception is only logged.
        try {
            Logger.d(TAG, "autoJoinContestAfterExtraction called (attempt: " + (isAutoJoinTriggered ? "duplicate" : "first") + ")");

            Logger.d(TAG, "DEBUG: isUserBlockFromContest = " + (isUserBlockFromContest()));
            Logger.d(TAG, "DEBUG: launcherHelper.isY_LaunchesExceedsAlternet = " + (launcherHelper.isY_LaunchesExceedsAlternet(context)));

            // The block check is made again here even if onPostExecute already showed the blocker,
            // and the isShowing test keeps it from opening twice.
            if (isUserBlockFromContest()) {
                if (dialogContestBlocker == null) {
                    dialogContestBlocker = new DialogContestBlocker(context);
                }
                if (getActivity() != null && !getActivity().isFinishing() && !dialogContestBlocker.isShowing()) {
                    dialogContestBlocker.show();
                }
            } else if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                // On this path the contest dialog is built later, in this fragment's onAdEnd, once
                // the interstitial finishes.
                showDialogProgressForPlayGame();
                openAdIntersitial();
            } else {
                //create and show contest detail dialog directly without checking blocker again
                dialogContestDetail = new DialogContestDetail(
                        context,
                        getlocation,
                        gameDetailData.getId(),
                        gameDetailData.getGameId(),
                        gameDetailData.getEndDate().getTime(),
                        gameData.getGameName(),
                        false,
                        dialogCase,
                        gameDetailData,
                        getActivity()

                );

                // The dialog is shown only while the activity is alive; showing a dialog on a
                // finishing activity would throw.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Check if any dialog is currently showing before showing new one
                    try {
                        if (dialogContestDetail.isShowing()) {
                            dialogContestDetail.dismiss();
                            Logger.d(TAG, "Dismissed existing dialog before showing new one");
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "Error dismissing existing dialog: " + e.getMessage());
                    }
                    dialogContestDetail.show();
                    // Made non-cancelable after show, so back or an outside tap cannot dismiss the
                    // join dialog.
                    dialogContestDetail.setCancelable(false);
                    Logger.d(TAG, "Contest Detail dialog shown automatically after extraction");
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error in autoJoinContestAfterExtraction: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and drops any held detail dialog, then builds and shows a fresh one from the
     * current gameDetailData, dialogCase and getlocation. Failures are only logged.
     */
    private void forceShowContestDetailDialog() {
        try {
            Logger.d(TAG, "forceShowContestDetailDialog called");
            if (dialogContestDetail != null) {
                try {
                    if (dialogContestDetail.isShowing()) {
                        dialogContestDetail.dismiss();
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Error dismissing existing dialog: " + e.getMessage());
                }
                dialogContestDetail = null;
            }
            dialogContestDetail = new DialogContestDetail(context, getlocation, gameDetailData.getId(), gameDetailData.getGameId(), gameDetailData.getEndDate().getTime(), gameData.getGameName(), false, dialogCase, gameDetailData, getActivity());
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialogContestDetail.show();
                dialogContestDetail.setCancelable(false);
                Logger.d(TAG, "FORCE: Contest Detail dialog shown successfully");
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error in forceShowContestDetailDialog: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts the web view game activity with the game folder, mode, game id, name and contest end
     * time. Everything runs inside a catch-all, so failures are printed and nothing else happens.
     */
    private void callGameActivity() {
        dismissProgress();
        try {
            if (getActivity() != null) {
                // Repeated calls within 3 seconds start nothing; the Handler below clears the flag
                // even when this call did not start the activity.
                if (!isGameActivityCalled) {
                    isGameActivityCalled = true;
                    Intent intent = new Intent(getActivity(), WebViewGameActivity.class);
                    if (gameData != null) {
                        // Takes the zip URL from its last '/' up to its last '.'; for
                        // ".../games/puzzle.zip" this gives "/puzzle", so game_loc ends with
                        // "/puzzle/". The URL must contain a '.' after its last '/'.
                        String filenamedir = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/"), gameData.getZipUrl().lastIndexOf("."));
                        intent.putExtra("game_loc", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + filenamedir + File.separator);
                        intent.putExtra("mode", mode);
                        intent.putExtra("GameId", gameData.getId());
                        intent.putExtra("game_name", gameData.getGameName());
                        intent.putExtra("gameEnd", gameEndTime);
                    }
                    // Contest name and id come from the last contest tap. They are added whenever
                    // contests are loaded, even for a practice launch.
                    if (gameDataList != null && gameDataList.size() > 0) {
                        intent.putExtra("contest_name", contestName);
                        intent.putExtra("contestId", contestId);
                    }

                    startActivity(intent);
                }
                // Allow the game to be opened again after 3 seconds, so repeated clicks don't start it twice.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isGameActivityCalled = false;
                    }
                }, 3000);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Given the game folder path, decides whether to extract, show the blocker, detail dialog or
     * interstitial, or launch the game. An empty or missing folder always leads to unzipFiles, and
     * UnZipTask.onPostExecute then continues according to the callActivity set here.
     */
    private void callingUnzip(final String filenamedir) {
        boolean isCompletedCampaignForContest;
        // callingFrom is true only after a contest tap. The practice path skips all contest checks
        // and either launches or extracts.
        if (callingFrom) {
            isCompletedCampaignForContest = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(Constants.CONTEST_APPINSTALL_DONE + gameDetailData.getId());
            boolean isInterstitialDone = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(Constants.BRAIN_GAME_Interstitial_DONE + gameDetailData.getId());
            Logger.e(TAG, "user install app or watech video" + isCompletedCampaignForContest);
            // A null path does nothing at all, not even the progress view.
            if (filenamedir != null) {
                File f = new File(filenamedir);
                File file[] = f.listFiles();
                // A first-time user is one for whom none of four stored flags is set: coin
                // decrement, contest joined, campaign done and interstitial done, all keyed by
                // contest id. Any one of them set counts the user as returning.
                if (!SharedPrefController.getSharedPreferencesController(getActivity()).getBooleanValue(Constants.DECREMENT_COIN + "_" + gameDetailData.getId()) && !SharedPrefController.getSharedPreferencesController(getActivity()).getBooleanValue("contest_joined_" + gameDetailData.getId()) && !isCompletedCampaignForContest && !isInterstitialDone) {

                    // False sends a successful extraction into the contest flow instead of a
                    // direct launch.
                    callActivity = false;
                    Logger.d(TAG, "DEBUG: Setting callActivity = false (first-time user)");
                    getActivity();
                    mode = false;

                    // listFiles returns null when the folder does not exist, so both a missing
                    // folder and an empty one trigger extraction.
                    if (file != null) {
                        if (file.length <= 0) {
                            showProgress();
                            unzipFiles();
                        } else {
                            boolean isUserBlock = isUserBlockFromContest();
                            if (isUserBlock) {
                                if (dialogContestBlocker == null) {
                                    dialogContestBlocker = new DialogContestBlocker(context);
                                }
                                if (!dialogContestBlocker.isShowing()) {
                                    dialogContestBlocker.show();
                                }
                            } else {
                                // No dialog is shown while a detail dialog is already held. Once
                                // one has been created here, in onAdEnd or by
                                // autoJoinContestAfterExtraction, further taps on this path show
                                // nothing until onCreateView resets it.
                                if (dialogContestDetail == null) {
                                    if (context != null) {
                                        // When the launch helper reports too many launches, an
                                        // interstitial comes first and the detail dialog is shown
                                        // from onAdEnd.
                                        if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                                            showDialogProgressForPlayGame();
                                            openAdIntersitial();
                                        } else {
                                            dialogContestDetail = new DialogContestDetail(context, getlocation, gameDetailData.getId(), gameDetailData.getGameId(), gameDetailData.getEndDate().getTime(), gameData.getGameName(), false, dialogCase, gameDetailData, getActivity());
                                            if (!dialogContestDetail.isShowing()) {
                                                dialogContestDetail.show();
                                                dialogContestDetail.setCancelable(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        showProgress();
                        unzipFiles();
                    }
                } else {
                    // Returning users skip the join dialog: the game launches now if the folder
                    // has files, or after extraction and a passing checksum.
                    callActivity = true;
                    Logger.d(TAG, "DEBUG: Setting callActivity = true (returning user)");
                    getActivity();
                    mode = false;
                    if (file != null) {
                        if (file.length <= 0) {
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
        } else {
            // Practice path: files present means a direct launch, otherwise extraction, which ends
            // in callGameActivity because the practice tap set callActivity to true.
            if (filenamedir != null) {
                File f = new File(filenamedir);
                File file[] = f.listFiles();
                if (file != null) {
                    if (file.length <= 0) {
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


    }

    /**
     * Fetches this game's contests. The request runs on the io scheduler and the callbacks run on
     * the main thread. It does nothing when gameData is null.
     */
    private void getGameDetailData() {
        if (gameData != null) {
            ApiClient.ApiInterface requestInterface = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL).create(ApiClient.ApiInterface.class);
            requestInterface.getGameDetailData(gameData.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<List<GameDetailData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<GameDetailData> gameDetailData) {
                            // The response replaces the list outright; the cache is only written
                            // when the response is non-empty, so an empty reply leaves older
                            // cached contests in place.
                            gameDataList = gameDetailData;
                            if (gameDataList != null && gameDataList.size() > 0) {
                                TemporaryCache.getInstance().setGameContest(gameDataList, gameData.getId());
                            }
                            SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(context);
                            // The fetch time is stored even for an empty reply, so init treats the
                            // cache as fresh for 30 minutes; an empty cache still forces a refetch
                            // because init also checks the size.
                            sharedPrefController.setLongValue(Constants.BRAIN_GAME_CONTEST_TIMESTAMP + "_" + gameData.getId(), System.currentTimeMillis());
                            if (gameDataList != null && gameDataList.size() > 0) {
                                // Counts arrive later in onSuccess, which rebuilds the list a
                                // second time with the counts applied.
                                new UserCountHelper(context, AllGamesDetailFragment.this,gameData).getUserCount();
                            }
                            // Rebuilt right away, so contests appear before the user counts
                            // arrive.
                            initRecycler();
                            long storedtime = sharedPrefController.getLongValue(Constants.TODAY_WINNER_TIMESTAMP + "_" + gameData.getId());
                            long currenttime = System.currentTimeMillis();
                            long timeDifference = currenttime - storedtime;
                            gameTodayRankDataList.clear();
                            // Winners follow the same 30-minute rule as contests: a timestamp
                            // saved 10 minutes ago gives a difference of 600000 ms, so a non-empty
                            // cached list is used; after 31 minutes it is 1860000 ms and the
                            // winners are fetched again.
                            gameTodayRankDataList = TemporaryCache.getInstance().getRankContestsList(gameData.getId());

                            // Cached winners are used for 30 minutes
                            if (timeDifference > 1800000L || gameTodayRankDataList.size() == 0) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (AndroidUtils.isInternetOn(getActivity())) {
                                        getRank();
                                    } else {
                                        Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                if (gameTodayRankDataList.size() > 0) {
                                    dismissProgress();
                                    initRecentCustomView();
                                } else {
                                    dismissProgress();
                                }
                            }

                        }

                        // On a failed request only the progress view is hidden and a toast is
                        // shown; the list keeps whatever it already had.
                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Toast.makeText(getActivity(), "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }


    /**
     * Copies each joined-user count onto the contest with the same id and returns the same list.
     * The inner loop stops at the first match, so a duplicate count entry for a contest is
     * ignored.
     */
    private ArrayList<GameDetailData> refreshUserCount(ArrayList<GameDetailData> gameDetailData) {
        AndroidUtils.getGameDetails(context);
        if (gameDetailData != null && gameDetailData.size() > 0) {
            for (int i = 0; i < gameDetailData.size(); i++) {
                for (int j = 0; j < brainGameuserCountList.size(); j++) {
                    // The contest id is compared as an int with the count's contest id as a long,
                    // so the ids must fit in an int to match.
                    if (gameDetailData.get(i).getId().intValue() == brainGameuserCountList.get(j).getContestId().longValue()) {
                        GameDetailData dataGameJson = gameDetailData.get(i);
                        Long userCount = brainGameuserCountList.get(j).getUserJoinedCount();
                        dataGameJson.setUserCount(userCount);
                        // Removing and re-adding at index i keeps the contest's position; the
                        // object put back is the same one that was just updated.
                        gameDetailData.remove(i);
                        gameDetailData.add(i, dataGameJson);
                        break;
                    }
                }
            }
        }
        return gameDetailData;
    }

    /**
     * Returns the contest with the largest numeric total coin, or null for an empty list.
     * getTotalCoin must parse as a long, or a NumberFormatException escapes to the caller.
     */
    private GameDetailData getHighestValue(ArrayList<GameDetailData> gameDetailData) {
        GameDetailData categoryReturn = null;
        if (gameDetailData.size() > 0) {
            long maxid = Long.parseLong(gameDetailData.get(0).getTotalCoin());
            categoryReturn = gameDetailData.get(0);

            for (int i = 0; i < gameDetailData.size(); i++) {
                // The comparison is strict, so ties keep the earliest entry: totals "50", "200",
                // "200" return the contest at index 1.
                if (maxid < Long.parseLong(gameDetailData.get(i).getTotalCoin())) {
                    maxid = Long.parseLong(gameDetailData.get(i).getTotalCoin());
                    categoryReturn = gameDetailData.get(i);
                }
            }
        }
        return categoryReturn;
    }

    /**
     * Sorts in place and returns the same list. A contest running as c1 is ordered against c2 by
     * total coin, highest first; any other pair compares as equal.
     */
    private List<GameDetailData> sortList(List<GameDetailData> gameDetailData) {
        final long currentTime = System.currentTimeMillis();
        Collections.sort(gameDetailData, new Comparator<GameDetailData>() {
            @Override
            public int compare(GameDetailData c1, GameDetailData c2) {
                // Running contests are ordered by total coins, highest first
                if (currentTime > c1.getStartDate().getTime() && currentTime < c1.getEndDate().getTime()) {
                    Long coins1 = Long.valueOf(c1.getTotalCoin());
                    return Long.valueOf(c2.getTotalCoin()).compareTo(coins1);
                }
                return 0;
            }
        });
        return gameDetailData;
    }

    /**
     * Fetches today's winners for this game and then redraws the winners row. It uses the base URL
     * client rather than the one used for contests.
     */
    private void getRank() {
        ApiClient.ApiInterface requestInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);

        ranksubscription = requestInterface.getTodayBrainWinnerData(gameData.getId());

        ranksubscription.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<GameRankTodayData>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<List<GameRankTodayData>> response) {
                dismissProgress();
                SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(context);
                // The timestamp is saved before the status is checked, so any reply, even a failed
                // one, makes the cached list count as fresh for 30 minutes.
                sharedPrefController.setLongValue(Constants.TODAY_WINNER_TIMESTAMP + "_" + gameData.getId(), System.currentTimeMillis());
                // 200 keeps the body and caches it only when it is non-empty. 204 clears the list.
                // Any other code leaves the previous list and redraws it.
                if (response.code() == 200) {
                    gameTodayRankDataList = response.body();
                    if (gameTodayRankDataList != null && gameTodayRankDataList.size() > 0) {
                        TemporaryCache.getInstance().setRankDataList(gameTodayRankDataList, gameData.getId());
                    }
                } else if (response.code() == 204) {
                    gameTodayRankDataList = new ArrayList<>();
                }

                initRecentCustomView();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Replaces the winners row with up to three inflated items. The field view is reused for each
     * item, so after the loop it refers to the last one. Any exception is printed and leaves a
     * partly filled row.
     */
    private void initRecentCustomView() {
        try {
            recent_winner_ll.removeAllViews();
            if (gameTodayRankDataList != null) {
                // Show at most three recent winners
                int count = 3;
                if (gameTodayRankDataList.size() < 3) {
                    count = gameTodayRankDataList.size();
                }
                for (int i = 0; i < count; i++) {
                    view = getLayoutInflater().inflate(R.layout.item_brain_recent_winner, null, false);
                    amount_tv = view.findViewById(R.id.amount_tv);
                    winner_player_iv = view.findViewById(R.id.winner_player_iv);
                    TextView won_tv = view.findViewById(R.id.won_tv);
                    // A non-zero amount is shown with the rupee string resource; a zero amount
                    // shows the coin count instead, for example "25 coins".
                    if (gameTodayRankDataList.get(i).getAmount().doubleValue() != 0.0) {
                        amount_tv.setText(getResources().getString(R.string.sdk_rupees, "" + gameTodayRankDataList.get(i).getAmount()));
                    } else {
                        amount_tv.setText(gameTodayRankDataList.get(i).getCoins() + " coins");
                    }
                    // With no image URL, the layout's default image stays in place.
                    if (gameTodayRankDataList.get(i).getProfileImage() != null && !gameTodayRankDataList.get(i).getProfileImage().equalsIgnoreCase("")) {
                        GlideHelper.setImageWithURl(getActivity(), gameTodayRankDataList.get(i).getProfileImage(), winner_player_iv);
                    }
                    won_tv.setTypeface(AndroidUtils.setTypeFace(getActivity(), "roboto.regular"));
                    recent_winner_ll.addView(view);
                    rl_itemRecent = view.findViewById(R.id.rl_itemRecent);
                    // Each row routes to onClick, which shows the interstitial and then the recent
                    // winners screen.
                    rl_itemRecent.setOnClickListener(this);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the view, reads the game and contest id from the arguments and registers this
     * fragment for the dashboard's back handling. init then loads the cached or remote data. The
     * order matters because init reads gameData, and the static dialog is cleared after init.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_detail_all_games, null);

        context = getActivity();
        oneRetry = false;
        // getActivity is used without a null check here, so this must run while the fragment is
        // attached.
        prefs = getActivity().getSharedPreferences(WebViewGameActivity.PREF_NAME, Context.MODE_PRIVATE);

        cricketQuizHelper = new CricketQuizHelper();
        // The host must be a BelmevikDashboard, or this cast throws ClassCastException.
        if (getActivity() != null) ((BelmevikDashboard) getActivity()).initializeFragmentBack(this);
        Bundle bundle = getArguments();

        if (bundle != null) {
            gameData = bundle.getParcelable("gamedata");
            if (bundle.containsKey("contest_id")) {
                contest_Id = bundle.getInt("contest_id");
            }

        }
        BrainGamesFragment.setBottomVisible();
        launcherHelper = new LauncherHelper();
        // A flag shared through TemporaryCache; the download paths set it to false just before
        // starting GameDownloader.
        TemporaryCache.getInstance().comingFragment = true;
        init();
        // Reset static dialog instance to ensure it's properly initialized for new fragment instance
        resetDialogInstance();
        // Reset auto-join flag for new fragment instance
        isAutoJoinTriggered = false;
        Logger.d(TAG, "onCreateView");
        getActivity();
        initGAScreen();
        return rootView;
    }


    /**
     * Clears animations on item views at adapter positions 0 up to size minus 5; for 6 contests
     * that is positions 0 and 1. Any failure, such as a position with no bound holder, is ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (detailDataArrayList != null) {
                if (detailDataArrayList.size() > 4)
                    for (int i = 0; i < detailDataArrayList.size() - 4; i++) {
                        ((RecyclerView.ViewHolder) rvall_games_detail.findViewHolderForAdapterPosition(i)).itemView.clearAnimation();
                    }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause");
    }

    /**
     * Registers the wallet receiver and a freshly built download receiver, asks the server whether
     * the device time is correct, and rebuilds the list, so every return to the screen refreshes
     * the contests.
     */
    @Override
    public void onResume() {
        Logger.d(TAG, "onResume");
        BrainGamesFragment.setBottomVisible();
        try {
            if (walletReceiver != null) {
                RegisterReceiver.registerReceiver(walletReceiver, new IntentFilter(TAG_Wallet_UPDATED), context);
            }
            // A new receiver object replaces the old field each time, so the receiver unregistered
            // in onStop is always the one registered here.
            makeBroadCastReceiver();
            if (gameDownloadReceiver != null) {
                try {
                    context.unregisterReceiver(gameDownloadReceiver);
                } catch (IllegalArgumentException e) {
                    // Receiver was not registered yet
                }
                RegisterReceiver.registerReceiver(gameDownloadReceiver, new IntentFilter(TAG_Game_Download), context);
            }


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the time is wrong, TimeCheck is expected to call showPopUp, which exits the app
        // once the warning is dismissed.
        new TimeCheck(this).checkTimeFromServer();
        super.onResume();
        initRecycler();

    }

    /**
     * Builds a receiver for download-complete broadcasts and stores it in gameDownloadReceiver.
     * Registration is left to onResume and to the checksum-failure path.
     */
    private void makeBroadCastReceiver() {
        gameDownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts with this action and a name extra are handled; any other
                // broadcast leaves the progress view showing.
                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(TAG_Game_Download) && intent.hasExtra(TAG_Game_Download_name)) {
                    dismissProgress();
                    String fileName = intent.getStringExtra(TAG_Game_Download_name);
                    if (gameData != null) {
                        // A broadcast for another game is ignored; the receiver stays registered
                        // and waits for one with this game's name.
                        if (gameData.getGameName() != null && gameData.getGameName().equalsIgnoreCase(fileName)) {
                            String downloadfilename = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/") + 1);
                            String filenamedir = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/"), gameData.getZipUrl().lastIndexOf("."));
                            String getlocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + filenamedir + File.separator;
                            // The folder is rebuilt from the zip URL, for example ".../puzzle.zip"
                            // gives a path ending in "/puzzle/", and callingUnzip continues the
                            // flow set by the last tap.
                            callingUnzip(getlocation);

                            try {
                                // After handling, the receiver unregisters itself and the field is
                                // nulled, so onStop will not try to unregister it again.
                                if (gameDownloadReceiver != null) {
                                    context.unregisterReceiver(gameDownloadReceiver);
                                    gameDownloadReceiver = null;
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        };
    }

    /**
     * Stops the pending timer start and any running countdown, then unregisters both receivers.
     * Unregistering one that is not registered throws IllegalArgumentException, which is caught.
     */
    @Override
    public void onStop() {
        Logger.d(TAG, "onStop");
        if (startTimerRunnable != null && countDownTimerHandler != null) {
            countDownTimerHandler.removeCallbacks(startTimerRunnable);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // If the wallet receiver fails to unregister, the download receiver is not unregistered in
        // this call, because both share one try block.
        try {
            if (walletReceiver != null) {
                context.unregisterReceiver(walletReceiver);
            }
            if (gameDownloadReceiver != null) {
                context.unregisterReceiver(gameDownloadReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        super.onStop();
    }

    /**
     * Binds the views, fills the game header and click handlers, and then loads contests and
     * winners. Both come from cache when their timestamps are under 30 minutes old and the cached
     * list is non-empty, and from the API otherwise. gameData must be non-null, because its id is
     * read without a check.
     */
    public void init() {
        if (rootView != null) {
            progressBar = rootView.findViewById(R.id.progressbar);
            recent_winner_ll = rootView.findViewById(R.id.recent_winner_ll);
            player_iv = rootView.findViewById(R.id.player_iv);
            btn_how_to_play = rootView.findViewById(R.id.btn_how_to_play);
            btn_invite_friends = rootView.findViewById(R.id.btn_invite_friends);
            btn_practice_games = rootView.findViewById(R.id.btn_practice_games);
            forwd_arrow_iv = rootView.findViewById(R.id.forwd_arrow_iv);
            game_name_tv = rootView.findViewById(R.id.game_name_tv);
            desc_tv = rootView.findViewById(R.id.desc_tv);
            back_arrow_iv = rootView.findViewById(R.id.back_arrow_iv);
            rl_showRecentWinners = rootView.findViewById(R.id.rl_showRecentWinners);
            // setData and setClickevents must run after the findViewById calls, since they use the
            // fields bound above.
            setData();
            setClickevents();

            SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(context);
            long storedtime = sharedPrefController.getLongValue(Constants.BRAIN_GAME_CONTEST_TIMESTAMP + "_" + gameData.getId());
            long currenttime = System.currentTimeMillis();
            long timeDifference = currenttime - storedtime;
            gameDataList.clear();
            // Whatever list TemporaryCache returns replaces the field, and its size is read next,
            // so a null result would throw here.
            gameDataList = TemporaryCache.getInstance().getGameContests(gameData.getId());


            // Cached contests are used for 30 minutes
            if (timeDifference > 1800000L || gameDataList.size() == 0) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (AndroidUtils.isInternetOn(getActivity())) {
                        getGameDetailData();
                    } else {
                        Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // With fresh cached contests, the list is drawn now and again when user counts
                // arrive. Winners are checked separately with their own timestamp.
                if (gameDataList.size() > 0) {
                    new UserCountHelper(context, AllGamesDetailFragment.this,gameData).getUserCount();
                    initRecycler();
                }
                long storedtime2 = sharedPrefController.getLongValue(Constants.TODAY_WINNER_TIMESTAMP + "_" + gameData.getId());
                long currenttime2 = System.currentTimeMillis();
                long timeDifference2 = currenttime2 - storedtime2;
                gameTodayRankDataList.clear();
                gameTodayRankDataList = TemporaryCache.getInstance().getRankContestsList(gameData.getId());

                // The same rule applied to winners: a stale timestamp or an empty cached list
                // triggers a fetch when online.
                if (timeDifference2 > 1800000L || gameTodayRankDataList.size() == 0) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (AndroidUtils.isInternetOn(getActivity())) {
                            getRank();
                        } else {
                            Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (gameTodayRankDataList.size() > 0) {
                        initRecentCustomView();
                    }
                }
            }
        }
    }

    /**
     * Loads the game image, description and name into the header and applies the bold typeface to
     * the name. It does nothing to the text when gameData is null, apart from the typeface.
     */
    private void setData() {
        if (gameData != null) {
            GlideHelper.setImageWithURl(getActivity(), gameData.getImageUrl(), player_iv);
            if (gameData.getShortDesc() != null) {
                desc_tv.setText(gameData.getLongDesc());
            }
            if (gameData.getGameName() != null) {
                game_name_tv.setText(gameData.getGameName());
            }
        }
        Typeface robotoMedium = AndroidUtils.setTypeFace(getActivity(), "roboto.bold");

        game_name_tv.setTypeface(robotoMedium);


    }

    /**
     * All six controls share onClick, which dispatches on the view id.
     */
    private void setClickevents() {
        btn_how_to_play.setOnClickListener(this);
        btn_invite_friends.setOnClickListener(this);
        btn_practice_games.setOnClickListener(this);
        forwd_arrow_iv.setOnClickListener(this);
        back_arrow_iv.setOnClickListener(this);
        rl_showRecentWinners.setOnClickListener(this);
    }

    /**
     * Reports a "GameDetail" screen view under "dashboard" each time the view is created.
     */
    public void initGAScreen() {
        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("dashboard", "GameDetail");
    }

    /**
     * Builds the displayed list from gameDataList: running contests with their user counts, then
     * up to four upcoming ones, filtered by time, with the highest total-coin contest first. It
     * then replaces the adapter, schedules the refresh timer, retries the fetch once when nothing
     * is shown, and opens the contest passed in the arguments.
     */
    public void initRecycler() {
        Log.d("CalledMethod", "INIT Recycler()");
        if (rootView != null) {
            rvall_games_detail = rootView.findViewById(R.id.rvall_games_detail);


            // Sorts the source list in place, latest end time first.
            Collections.sort(gameDataList, new CustomComparator());
            detailDataArrayList = new ArrayList<>();
            ArrayList<GameDetailData> data = new ArrayList<>();
            ArrayList<BrainGameUserCount> userCountData = new ArrayList<>();

            for (int i = 0; i < gameDataList.size(); i++) {
                // A contest counts as running only strictly between its start and end, using the
                // device time helper; one that starts exactly now goes to the other list.
                if (gameDataList.get(i).getStartDate().getTime() < AndroidUtils.getMobileTimeInMillis() && AndroidUtils.getMobileTimeInMillis() < gameDataList.get(i).getEndDate().getTime()) {
                    detailDataArrayList.add(gameDataList.get(i));
                } else {

                    data.add(gameDataList.get(i));
                }
            }
            // User counts are applied only to running contests.
            detailDataArrayList = refreshUserCount(detailDataArrayList);
            // Non-running contests are ordered by end time, earliest first, before the upcoming
            // ones are picked.
            Collections.sort(data, new latestCustomComparator());
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                // Ended contests are skipped and at most four contests that have not started are
                // appended; with six upcoming contests, only the four ending soonest are kept.
                if (data.get(i).getStartDate().getTime() > AndroidUtils.getMobileTimeInMillis() && count < 4) {
                    count++;
                    detailDataArrayList.add(data.get(i));
                }
            }

            // The time filter works on a copy, so detailDataArrayList can be cleared below without
            // touching mainlist.
            ArrayList<GameDetailData> mainlist = new ArrayList<>(cricketQuizHelper.filterBrainGameByTime(detailDataArrayList));
            // Chosen from the unfiltered list, so the top contest is placed first even if the time
            // filter dropped it; removing it from mainlist keeps it from being listed twice.
            GameDetailData highest = getHighestValue(detailDataArrayList);

            detailDataArrayList.clear();
            if (highest != null) {
                detailDataArrayList.add(highest);
                mainlist.remove(highest);
            }
            detailDataArrayList.addAll(mainlist);
            rvall_games_detail.setLayoutManager(new LinearLayoutManager(getActivity()));
            allGamesAdapter = new AllGamesDetailsAdapter(getActivity(), detailDataArrayList, this, userCountData);
            rvall_games_detail.setAdapter(allGamesAdapter);
            Logger.d("DetailDataArrayList", "" + detailDataArrayList.size());
            // The refresh timer is only scheduled when something is listed.
            if (detailDataArrayList.size() > 0) {
                getTimeFromAdapterAndStartCountDownTimer();
            }

            rvall_games_detail.setNestedScrollingEnabled(false);

            // An empty result triggers one refetch per view. Because getGameDetailData calls
            // initRecycler again, oneRetry keeps this from looping.
            if (detailDataArrayList != null && detailDataArrayList.size() == 0 && !oneRetry) {
                oneRetry = true;
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (AndroidUtils.isInternetOn(getActivity())) {
                        getGameDetailData();

                    } else {
                        Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();


                    }
                }
            }

            // contest_Id is zeroed before the click, so later rebuilds, for example from onSuccess
            // or the timer, do not reopen the same contest.
            for (int i = 0; i < detailDataArrayList.size(); i++) {
                if (detailDataArrayList.get(i).getId() == contest_Id) {
                    contest_Id = 0;
                    onAdapterClick(detailDataArrayList.get(i));
                    break;
                }
            }


        }

    }

    /**
     * After 3 seconds, asks the adapter for the earliest contest end time and starts a countdown
     * to it. When that contest ends, the list is rebuilt, which schedules this again.
     */
    private void getTimeFromAdapterAndStartCountDownTimer() {
        countDownTimerHandler = new Handler();
        startTimerRunnable = new Runnable() {
            public void run() {
                Log.d("CalledMethod", "getTimeFromAdapterAndStartCountDownTimer");
                // The adapter must already be set; initRecycler calls this only after setting it.
                long earliestTime = allGamesAdapter.getTimeOfTheEarliestEndingContest();
                long timeDifference = earliestTime - System.currentTimeMillis();
                Logger.d("TimeFromAdapter", "" + earliestTime);
                Logger.d("TimeDifference", "" + timeDifference);

                // Zero or negative means the earliest end has already passed, so no timer is
                // started and no further refresh happens from this path.
                if (timeDifference > 0) {
                    setCountDownTimerForTheEarliestEndingContest(timeDifference);
                }
            }
        };
        countDownTimerHandler.postDelayed(startTimerRunnable, 3000);
    }

    /**
     * Takes a remaining duration in milliseconds and rebuilds the list when it runs out. The
     * argument is a length of time, not a clock time.
     */
    private void setCountDownTimerForTheEarliestEndingContest(long earliestEndTime) {
        Logger.e(TAG, "Nearest Ending Game " + new Date(earliestEndTime));
        // Any earlier countdown is cancelled, so only one runs at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms only for logging; for a remaining time of 90000 ms, onFinish fires
        // about 90 seconds later.
        countDownTimer = new CountDownTimer(earliestEndTime, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.d("onTick", "" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                initRecycler();
            }
        };
        countDownTimer.start();
    }

    private void unzipFiles() {
        getActivity();
        Logger.d(TAG, "DEBUG: unzipFiles() called, callActivity = " + callActivity);
        // For ".../puzzle.zip" this gives "puzzle.zip", so zipFile is the games folder plus
        // "/puzzle.zip" and the output folder is the games folder plus "/puzzle". The zip name
        // must contain a '.', or the substring below throws.
        String zipName = getFileName(gameData.getZipUrl());
        zipFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + zipName;
        String unzipname = zipName.substring(0, zipName.lastIndexOf("."));
        newdir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + unzipname;
        unzipLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + unzipname + File.separator;

        //create a directory
        File newdir = new File(this.newdir);
        File zip1 = new File(zipFile);
        // The output folder is created when missing. A failed mkdirs is only logged, and
        // extraction still starts.
        boolean isCreated = newdir.exists();
        if (!isCreated) {
            isCreated = newdir.mkdirs();
            Logger.e(TAG, "isCreated " + isCreated);
        }
        handler = new Handler(Looper.getMainLooper());
        // Extraction runs in the background; UnZipTask.onPostExecute picks up the flow on the main
        // thread.
        new UnZipTask().execute(zipFile, this.newdir);

    }


    /**
     * Dispatches by view id: tutorial video, invite share, recent winners behind an interstitial,
     * back, and practice play.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_how_to_play) {
            if (gameData != null) {
                // Opens the URL with ACTION_VIEW; any exception, such as no app being able to
                // handle it, is swallowed.
                if (gameData.getYoutubeUrl() != null) {
                    try {
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("How_to_play_contest_screen_BG");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameData.getYoutubeUrl()));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
        } else if (id == R.id.btn_invite_friends) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Invite_friends_contest_screen_BG");
            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            // Shares with an empty message argument.
            shareMessageToSocialMedia.shareTextUrl("");
        } else if (id == R.id.forwd_arrow_iv || id == R.id.rl_showRecentWinners
                || id == R.id.recent_winner_tv || id == R.id.rl_itemRecent) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Recent_winners_Brain_Game_BG");
            // The picker gets the listener field, not this fragment, so the ad's end opens the
            // recent winners screen instead of a contest dialog.
            new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.BRAINGAMES_RECENTWINNER);
            // Called directly, so the progress dialog appears before the picker reports anything.
            adCallBackListener.onAdProgressStart(v.getId());
        } else if (id == R.id.back_arrow_iv) {
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.btn_practice_games) {
            // The listener is removed for 3 seconds to absorb repeated taps while a download or
            // launch starts.
            btn_practice_games.setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_practice_games.setOnClickListener(AllGamesDetailFragment.this);
                }
            }, 3000);
            // Practice setup: callActivity true and callingFrom false make both the direct path
            // and the post-extraction path launch the game instead of the contest flow.
            if (gameData != null) {
                mode = true;
                callActivity = true;
                callingFrom = false;
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Practice_game_contest_screen_BG");
                if (gameData.getZipUrl() != null) {
                    String downloadfilename = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/") + 1);
                    String filenamedir = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/"), gameData.getZipUrl().lastIndexOf("."));
                    String getlocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + filenamedir + File.separator;
                    String zipFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + downloadfilename;
                    File checkfortoremove = new File(zipFile);
                    // With no archive on disk, GameDownloader is started, and gameDownloadReceiver
                    // continues once a broadcast naming this game arrives.
                    if (!checkfortoremove.exists()) {
                        Logger.v("exist", "exists");
                        showProgress();
                        TemporaryCache.getInstance().comingFragment = false;
                        TemporaryCache.getInstance().gameName = gameData.getGameName();
                        Intent intent = new Intent(getActivity(), GameDownloader.class);
                        if (getActivity() != null) {
                            getActivity().startService(intent);
                        }
                    } else {
                        // The archive exists, so callingUnzip launches at once if the folder has
                        // files, or extracts first.
                        callingUnzip(getlocation);
                    }
                }
            }
        }
    }

    /**
     * Records the tapped contest, sets dialogCase, and then either rejects the tap with a time
     * toast or continues to download or extraction. A null object is ignored.
     */
    @Override
    public void onAdapterClick(Object object) {
        if (object != null) {
            callingFrom = true;
            gameDetailData = (GameDetailData) object;
            contestId = gameDetailData.getId();
            contestName = gameDetailData.getContestName();
            gameEndTime = gameDetailData.getEndDate().getTime();
            // The balance is read before the fee checks, since the last branch compares against
            // it.
            UserWallet userWallet = AndroidUtils.getUserWallet(context);
            if (userWallet != null) {
                walletBal = userWallet.getCoinBalance();
            }
            // Fee to case: 0 gives 3. -1, -2 and -3 give 3 once the contest's campaign flag is
            // set, and otherwise 4, 2 and -3. A positive fee gives 1 when the balance covers it
            // and 0 otherwise, so a fee of 50 with 40 coins gives 0.
            if (gameDetailData.getEntryFees() == 0) {
                dialogCase = 3;
            } else if (gameDetailData.getEntryFees() == -1) {
                boolean isCompletedCampaignForContest = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(Constants.CONTEST_APPINSTALL_DONE + gameDetailData.getId());
                Logger.e(TAG, "isUserCompletedCampaignForContest" + isCompletedCampaignForContest);
                if (isCompletedCampaignForContest) {
                    dialogCase = 3;
                } else {
                    dialogCase = 4;
                }

            } else if (gameDetailData.getEntryFees() == -3) {
                boolean isCompletedCampaignForContest = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(Constants.CONTEST_APPINSTALL_DONE + gameDetailData.getId());
                Logger.e(TAG, "isUserCompletedCampaignForContest" + isCompletedCampaignForContest);
                if (isCompletedCampaignForContest) {
                    dialogCase = 3;
                } else {
                    dialogCase = -3;
                }

            } else if (gameDetailData.getEntryFees() == -2) {
                boolean isCompletedCampaignForContest = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(Constants.CONTEST_APPINSTALL_DONE + gameDetailData.getId());
                Logger.e(TAG, "isUserCompletedCampaignForContest" + isCompletedCampaignForContest);
                if (isCompletedCampaignForContest) {
                    dialogCase = 3;
                } else {
                    dialogCase = 2;
                }

            } else if (gameDetailData.getEntryFees() <= walletBal) {
                dialogCase = 1;
            } else {
                dialogCase = 0;
            }

            // getlocation is stored for the dialogs; the same path is recomputed into a local
            // below for callingUnzip.
            if (gameData != null) {
                String filenamedir = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/"), gameData.getZipUrl().lastIndexOf("."));
                getlocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + filenamedir + File.separator;
            }
            if (gameDetailData != null) {
                long contestStrartTime = gameDetailData.getStartDate().getTime();
                // Entries close 120000 ms before the real end: for a contest ending at 10:00:00, a
                // tap at 09:58:30 falls in that window and only shows the contest-ended toast.
                long contestEndTime = gameDetailData.getEndDate().getTime() - 120000;
                // The checks run in order: already ended, not started yet, inside the final two
                // minutes, and only then the download or extraction.
                if (AndroidUtils.getMobileTimeInMillis() > gameDetailData.getEndDate().getTime()) {
                    String endTime = AndroidUtils.getBrainTimeStr(gameDetailData.getEndDate());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.sdk_brain_game_end_at, endTime), Toast.LENGTH_LONG).show();
                    }
                } else if (AndroidUtils.getMobileTimeInMillis() < contestStrartTime) {
                    String endTime = AndroidUtils.getBrainTimeStr(gameDetailData.getStartDate());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.sdk_oops_contest_start, endTime), Toast.LENGTH_LONG).show();

                    }
                } else if (contestEndTime <= AndroidUtils.getMobileTimeInMillis()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Toast.makeText(context, Constants.CONTEST_END, Toast.LENGTH_LONG).show();
                    }
                } else {
                    String downloadfilename = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/") + 1);
                    String filenamedir = gameData.getZipUrl().substring(gameData.getZipUrl().lastIndexOf("/"), gameData.getZipUrl().lastIndexOf("."));
                    String getlocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + filenamedir + File.separator;
                    String zipFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + downloadfilename;
                    File checkfortoremove = new File(zipFile);
                    // A missing archive starts GameDownloader; the broadcast receiver registered
                    // in onResume calls callingUnzip when a download for this game is reported.
                    if (!checkfortoremove.exists()) {
                        Logger.v("exist", "exists");
                        showProgress();
                        TemporaryCache.getInstance().comingFragment = false;
                        TemporaryCache.getInstance().gameName = gameData.getGameName();
                        String fileNames = AllGamesDetailFragment.getFileName(gameData.getZipUrl());
                        // When the archive is absent from the games folder, its start count in
                        // TemporaryCache is set to 0.
                        if (!AllGamesDetailFragment.isFileAvailable(fileNames)) {
                            TemporaryCache.getInstance().gamesStartCount.put(fileNames, 0);
                        }
                        Intent intent = new Intent(getActivity(), GameDownloader.class);
                        if (getActivity() != null) {
                            getActivity().startService(intent);
                        }
                    } else {
                        callingUnzip(getlocation);
                    }
                }
            }

        }
    }

    /**
     * Shows a non-cancelable wrong-time warning whose dismissal closes the app through AppExit.
     */
    @Override
    public void showPopUp() {

        DialogIncorrectTime mdialog = new DialogIncorrectTime(getActivity(),
                "Warning: System time is incorrect :)");
        mdialog.setCancelable(false);
        mdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppExit();

            }
        });
        mdialog.show();

    }

    /**
     * Finishes the activity, sends the user to the home screen and then ends the process with
     * System.exit(0). It does nothing when detached.
     */
    public void AppExit() {
        if (getActivity() != null) {
            getActivity().finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
            System.exit(0);
        }
    }

    /**
     * Uses this fragment as the ad listener, so the ad's end goes to onAdEnd below, which shows
     * the contest detail dialog.
     */
    public void openAdIntersitial() {
        new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.OPEN_HOPURLY_APP_PLAY);
    }


    @Override
    public void isTimeChanged() {

    }

    /**
     * Stores the counts and rebuilds the list so that refreshUserCount applies them to running
     * contests.
     */
    @Override
    public void onSuccess(List<BrainGameUserCount> userCountList) {
        brainGameuserCountList = userCountList;
        initRecycler();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onError() {

    }

    /**
     * Forwards to the dashboard, which must be the host activity for the cast to succeed.
     */
    @Override
    public void onWatchVideoClick() {

        if (getActivity() != null && !getActivity().isFinishing())
            ((BelmevikDashboard) getActivity()).onAllGamesAdClick("AllGamesDetailFragment");
    }

    /**
     * Same forwarding, but only when online; offline it shows a short toast.
     */
    @Override
    public void onWatchVideoClickGameDetail() {
        if (AndroidUtils.isInternetOn(context)) {
            if (getActivity() != null && !getActivity().isFinishing())
                ((BelmevikDashboard) getActivity()).onAllGamesAdClick("AllGamesDetailFragment");
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Pops this fragment off the back stack and makes the bottom bar visible again.
     */
    @Override
    public void fragmentBackPressed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        BrainGamesFragment.setBottomVisible();
        Logger.d("back", TAG);
    }

    /**
     * Replaces the dashboard container with the given fragment and adds it to the back stack under
     * the same tag. It is committed with state loss allowed, so it still runs after the activity
     * has saved its state.
     */
    public void fragmentcall(Fragment fragment, String tag) {
        if (getActivity() != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragmentContainer, fragment, tag);

            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }

    }

    /**
     * Shows the blocking dialog used while the play interstitial loads. getActivity must be
     * non-null here, since it is used without a check.
     */
    public void showDialogProgressForPlayGame() {
        if (newDialogProgressForPlayGame == null) {
            newDialogProgressForPlayGame = new DialogProgress(getActivity(), false);
        }
        if (!getActivity().isFinishing()) {
            newDialogProgressForPlayGame.setCancelable(false);
            if (!newDialogProgressForPlayGame.isShowing()) {
                newDialogProgressForPlayGame.show();
            }
        }

    }

    public void dismissDialogProgressForPlayGame() {
        if (getActivity() != null && newDialogProgressForPlayGame != null && !getActivity().isFinishing()) {
            newDialogProgressForPlayGame.dismiss();
            // Nulled after dismissal, so the next show creates a new dialog.
            newDialogProgressForPlayGame = null;
        }
    }

    /**
     * Despite its name, this dialog is made non-cancelable. It is created once and reused, because
     * dismissProgressDialog keeps the instance.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(getActivity(), false);
        }
        if (!getActivity().isFinishing()) {

            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
            }
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() != null && progress != null && !getActivity().isFinishing()) {

            progress.dismiss();

        }

    }

    /**
     * Shows and starts the spinner only when it is hidden, so repeated calls change nothing.
     */
    public void showProgress() {
        Logger.d(TAG, "With null" + "showProgress");
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
            Logger.d(TAG, "showProgress");
            progressBar.start();
        }
    }

    /**
     * Stops and hides the spinner only when it is visible, so it is safe to call from every
     * callback that may finish a step.
     */
    public void dismissProgress() {
        Logger.d(TAG, "With null" + "dismissProgress");
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.stop();
            Logger.d(TAG, "dismissProgress");
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdEndProgress(int value) {

    }

    /**
     * Checks whether the user's winnings are above the contest limit.
     *
     * @return UserBlockedstatus
     */
    private boolean isUserBlockFromContest() {
        // A new helper is created on each call, and the block state is read right after the
        // refresh call returns.
        ContestBlockHelper contestBlockHelper = new ContestBlockHelper(context);
        contestBlockHelper.refreshFromServer();
        boolean isUserBlocked = contestBlockHelper.isUserWinAboveLimit();
        return isUserBlocked;
    }

    /**
     * Uses the spinner, not the dialog, for the play interstitial's progress.
     */
    @Override
    public void onAdProgressStart(int value) {
        showProgress();
    }

    /**
     * Closes both progress dialogs and shows the contest detail dialog for the last tapped
     * contest, whichever ad screen ended. gameDetailData must already be set by onAdapterClick.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean fromFinish) {
        dismissProgressDialog();
        dismissDialogProgressForPlayGame();
        // Replaces the static reference, so callingUnzip will not create another dialog until it
        // is reset.
        dialogContestDetail = new DialogContestDetail(context, getlocation, gameDetailData.getId(), gameDetailData.getGameId(), gameDetailData.getEndDate().getTime(), gameData.getGameName(), false, dialogCase, gameDetailData, getActivity());
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!dialogContestDetail.isShowing()) {
                dialogContestDetail.show();
                dialogContestDetail.setCancelable(false);
            }
        }
    }


    private void openBrainGamesRecentWinners() {
        // Broadcasts a tab-reset intent carrying this fragment's tag before switching screens.
        Intent intent = new Intent("ACTION_RECENT_WINNER_BRAIN_GAMES");
        intent.putExtra("tab_reset", TAG);

        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }


        // Opens the winners screen for this game; gameData must be non-null.
        Fragment fragment = RecentWinnerBrainFragment.newInstance(TAG, gameData.getId());
        fragmentcall(fragment, "RecentWinnerBrainFragment");
    }


    /**
     * Orders contests by end time, latest first: ends of 10:00 and 09:00 sort as 10:00, 09:00.
     */
    public class CustomComparator implements Comparator<GameDetailData> {

        @Override
        public int compare(GameDetailData c1, GameDetailData c2) {
            if (c1.getEndDate().getTime() > c2.getEndDate().getTime()) {
                return -1;
            } else if (c1.getEndDate().getTime() == c2.getEndDate().getTime()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * The reverse order, earliest end first, so the upcoming contests that end soonest come first.
     */
    public class latestCustomComparator implements Comparator<GameDetailData> {
        @Override
        public int compare(GameDetailData c1, GameDetailData c2) {
            if (c1.getEndDate().getTime() < c2.getEndDate().getTime()) {
                return -1;
            } else if (c1.getEndDate().getTime() == c2.getEndDate().getTime()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Logger.e(TAG, "LongOperation " + new Date());
        }

        @Override
        protected String doInBackground(String... params) {
            return "Executed";
        }


        @Override
        protected void onPostExecute(String result) {
            Logger.e(TAG, "LongOperation " + new Date());
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Runs extraction on a background thread, then checks the security file checksums on the main
     * thread. The outcome can launch the game, start the contest flow, or trigger one re-download.
     */
    public class UnZipTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Missing folders are created with their parents; failing to create one throws
         * RuntimeException, which stops extraction.
         */
        private void createDir(File dir) {
            if (dir.exists()) {
                return;
            }
            if (!dir.mkdirs()) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }

        /**
         * Handles one archive entry: a directory entry creates that folder, and a file entry is
         * checked to stay under the output folder and then has its output file created by opening
         * and closing a stream.
         */
        private void unzipEntry(ZipFile zipfile, ZipEntry entry,
                                String outputDir) throws IOException {

            if (entry.isDirectory()) {
                createDir(new File(outputDir, entry.getName()));
                return;
            }

            File outputFile = new File(outputDir, entry.getName());
            try {


                // Canonical paths resolve "..", so an entry named "../x" resolves outside the
                // output folder and is refused.
                String destFilePath = outputFile.getCanonicalPath();
                Logger.e(TAG, "canonical path" + destFilePath);
                String outputDirPath = new File(outputDir).getCanonicalPath();
                // Reject entries that would be written outside the output folder
                if (!destFilePath.startsWith(outputDirPath + File.separator)) {
                    Logger.e(TAG, "security exception");
                    throw new SecurityException();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {

            }

            // No bytes are copied between these streams; the archive's contents are handled by the
            // UnzipUtil step that follows in doInBackground.
            BufferedInputStream inputStream = new BufferedInputStream(
                    zipfile.getInputStream(entry));
            BufferedOutputStream outputStream = new BufferedOutputStream(
                    new FileOutputStream(outputFile));

            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }

        /**
         * Deletes a folder tree and returns the result of deleting the top path. If the path
         * exists but listFiles gives null, as it does for a plain file, it returns true without
         * further work. A missing path returns whatever delete reports.
         */
        public boolean deleteDirectory(File file) {
            if (file.exists()) {
                File files[] = file.listFiles();
                if (files == null) {
                    return true;
                } else {
                    for (int i = 0; i < files.length; i++) {

                        if (files[i].isDirectory()) {
                            deleteDirectory(files[i]);
                        } else {
                            files[i].delete();
                        }
                    }
                }
            }
            return (file.delete());
        }

        /**
         * onPreExecute runs on the main thread, so the spinner is shown before the background work
         * starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgress();
        }

        /**
         * Takes the archive path and the output folder. It returns true only if every entry and
         * the UnzipUtil step complete without an exception; any exception, including the path
         * check's SecurityException, returns false.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            String zipFile = params[0];
            String outputDir = params[1];

            File f = new File(zipFile);
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(f);

                // Walks every entry in order, so the first failing entry stops the whole
                // extraction.
                for (Enumeration<? extends ZipEntry> entries = zipfile
                        .entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    unzipEntry(zipfile, entry, outputDir);
                }

                // Reads the outer zipFile field, not the parameter; both come from unzipFiles, so
                // they hold the same path.
                new UnzipUtil(AllGamesDetailFragment.this.zipFile, outputDir).unzip();
            } catch (Exception e) {
                Logger.e(TAG, e.getLocalizedMessage());
                Logger.e(TAG, e.getMessage());

                return false;
            } finally {
                // The archive is closed in every case; a failure while closing is only printed.
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        /**
         * Hides both progress indicators and, on success, runs the block check for contest users
         * and then the checksum validation. On failure it dismisses any open contest dialog after
         * 2 seconds and tells the user to wait.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            dismissProgress();
            dismissProgressDialog();
            Logger.d(TAG, "UnZipTask onPostExecute - result: " + result + ", callActivity: " + callActivity);
            Logger.d(TAG, "DEBUG: onPostExecute called - about to check conditions");
            getActivity();

            // to check whether extraction is successfull or not if yes check for its checksum.
            if (result) {
                Logger.d(TAG, "DEBUG: Unzip result is true, checking callActivity");
                // Only contest users who are first-timers are checked for a block here; the
                // checksum step runs afterward in every case.
                if (!callActivity) {
                    Logger.d(TAG, "DEBUG: First-time user detected in onPostExecute (!callActivity), proceeding with contest flow");
                    getActivity();
                    boolean isUserBlock = isUserBlockFromContest();
                    if (isUserBlock) {
                        if (dialogContestBlocker == null) {
                            dialogContestBlocker = new DialogContestBlocker(context);
                        }
                        if (getActivity() != null && !getActivity().isFinishing() && !dialogContestBlocker.isShowing()) {
                            dialogContestBlocker.show();
                        }

                    } else {
                        //user not block from contest so dont show any dialog here
                        Logger.d(TAG, "Waiting for checksum validation to complete before showing dialog");

                    }
                }

                // Checksum validation runs whenever the unzip succeeded
                try {
                    boolean checkSumCheck = false;
                    Logger.d(TAG, "Starting checksum validation, security files count: " + gameData.getSecurityFiles().size());

                    // Handle case where security files list might be empty
                    if (gameData.getSecurityFiles().size() > 0) {
                        // Each listed file is hashed from the extraction folder; the first null
                        // checksum or mismatch sets the result to false and stops the loop.
                        for (int j = 0; j < gameData.getSecurityFiles().size(); j++) {
                            String fileName = gameData.getSecurityFiles().get(j).getFileName();
                            String checkSum = GenerateCheckSum.generate(newdir + File.separator + fileName);
                            if (checkSum != null) {
                                // Matching is case-insensitive, so upper- and lower-case hex forms
                                // of the same hash are treated as equal.
                                if (checkSum.equalsIgnoreCase(gameData.getSecurityFiles().get(j).getCheckSum())) {
                                    Logger.d("checksum", "matched");
                                    checkSumCheck = true;
                                } else {
                                    Logger.d("checksum", "unmatched");
                                    checkSumCheck = false;
                                    break;
                                }
                            } else {
                                // A null checksum counts as a failure.
                                checkSumCheck = false;
                                break;
                            }
                        }
                    } else {
                        // If no security files, consider checksum as passed
                        Logger.d(TAG, "No security files, checksum automatically matched");
                        checkSumCheck = true;
                    }
                    Logger.d(TAG, "Checksum validation result: " + checkSumCheck + ", callActivity: " + callActivity);

                    // Passing leads to a launch for practice and returning users, or to the
                    // delayed auto-join for first-time contest users.
                    if (checkSumCheck) {

                        if (callActivity) {
                            // Returning user - launch game directly
                            dismissProgress();
                            callGameActivity();
                        } else {
                            // First-time user - proceed with contest flow
                            dismissProgress();
                            Logger.d(TAG, "Game extraction completed for first-time user, proceeding to contest detail");

                            // Use Handler to ensure this runs after unzip dialog is completely dismissed
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked inside the delayed task, because the activity may
                                    // finish during the 300 ms wait.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        Logger.d(TAG, "Auto-triggering contest join after game extraction");
                                        autoJoinContestAfterExtraction();
                                    }
                                }
                            }, 300); // Small delay to ensure clean UI transition
                        }
                    } else {
                        //if checkSum fails delete the file and download that file again and extract it
                        boolean deleteddir = deleteDirectory(new File(newdir));
                        // Only when this returns true is a fresh download started.
                        boolean deletedzip = deleteDirectory(new File(zipFile));
                        Logger.d("deleted", "" + deleteddir);
                        if (deletedzip) {
                            showProgress();
                            TemporaryCache.getInstance().comingFragment = false;
                            TemporaryCache.getInstance().gameName = gameData.getGameName();
                            if (getActivity() != null) {
                                // The old receiver is dropped and a new one registered, so the
                                // completed re-download is handled by callingUnzip again.
                                if (gameDownloadReceiver != null) {
                                    try {
                                        context.unregisterReceiver(gameDownloadReceiver);
                                    } catch (IllegalArgumentException e) {
                                        // Receiver was not registered
                                    }
                                }
                                makeBroadCastReceiver();
                                if (gameDownloadReceiver != null) {
                                    // From API 33 a receiver registered in code takes an explicit
                                    // export flag; RECEIVER_EXPORTED is passed there.
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        context.registerReceiver(gameDownloadReceiver, new IntentFilter(TAG_Game_Download), Context.RECEIVER_EXPORTED);
                                    } else {
                                        context.registerReceiver(gameDownloadReceiver, new IntentFilter(TAG_Game_Download));
                                    }
                                }

                                // One re-download per fragment instance. A second checksum failure
                                // only hides the spinner, leaving the user on the contest list.
                                if (!downloadRetry) {
                                    downloadRetry = true;
                                    Intent intent1 = new Intent(getActivity(), GameDownloader.class);
                                    getActivity().startService(intent1);
                                } else {
                                    dismissProgress();
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else {
                // The failure branch waits 2 seconds before closing any detail dialog still
                // showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogContestDetail != null) {
                            if (dialogContestDetail.isShowing()) {
                                dialogContestDetail.dismiss();
                            }
                        }
                    }
                }, 2000);
                // The toast is shown only while the activity is alive.
                if (getActivity() != null && !getActivity().isFinishing())
                    Toast.makeText(getActivity(), "Please wait while preparing...", Toast.LENGTH_LONG).show();
            }

        }
    }
}
