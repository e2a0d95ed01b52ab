/*
 * Shows the list of brain games, either reused from the in-memory TemporaryCache for up to 15
 * minutes or fetched from the server with Retrofit and RxJava, then sorted by priority and shown
 * in a RecyclerView. Tapping a game, or opening with a matching game name or game id, checks
 * whether the game's zip exists in the games folder on external storage. If it is missing, the
 * GameDownloader service starts and a progress dialog appears; if it exists and its per-game
 * "_viv" preference is true, AllGamesDetailFragment opens. A broadcast receiver, registered in
 * onResume and unregistered in onStop, opens the detail screen when a download broadcast names the
 * currently selected game. State is shared through the static gameDataList, the gameData
 * selection, TemporaryCache, shared preferences and the game DAO.
 */
package com.belmevik.library.brainGames.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.brainGames.BrainGamesFragment;
import com.belmevik.library.brainGames.adapter.AllGamesAdapter;
import com.belmevik.library.brainGames.gameHelper.GameDownloader;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.GameDao;
import com.belmevik.library.database.entity.Games;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.model.GameData;
import com.belmevik.library.reciever.DownloadsObserver;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AllGamesFragment extends Fragment implements View.OnClickListener, AllGamesAdapter.AdapterListener {
    private static final String TAG = AllGamesFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. onCreateView replaces it with the cached list and
     * a successful fetch replaces it again; initRecycler sorts it in place.
     */
    static List<GameData> gameDataList = new ArrayList<>();
    AllGamesAdapter allGamesAdapter;
    View rootView;
    RecyclerView rvall_games;
    FileObserver fileObserver;
    /**
     * The game last tapped or matched. startDownload and the download receiver read it to know
     * which game to download and later open.
     */
    GameData gameData;
    /**
     * gameId and contestId come from the arguments. initRecycler opens the matching game once and
     * then resets both to 0, so a later rebuild does not open it again.
     */
    int gameId = 0;
    int contestId = 0;
    /**
     * The only dialog id that onCreateDialog builds.
     */
    public static final int progress_bar_type = 0;
    /**
     * Set by onCreateDialog each time a download starts. Because these fields are static, a newer
     * dialog replaces the reference held for an older one.
     */
    public static Dialog pDialog;
    public static ProgressBar progress_bar;
    public static TextView percentage_tv;
    /**
     * Spinner shown while the list is fetched. onAdapterClick ignores taps while it is circling.
     */
    WhorlView progressBar;
    String gameName;
    /**
     * Reads the metrics of the whole display through system resources, not those of this
     * fragment's window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * onCreate reads the game_name argument, and initRecycler auto-opens the game whose zip name,
     * without its extension, matches it. For example, a zip URL ending in /Puzzle.zip matches
     * "puzzle".
     */
    public static Fragment newInstance(String gameName){
        Bundle bundle = new Bundle();
        bundle.putString("game_name",gameName);
        Fragment fragment = new AllGamesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks only in the games folder under external storage. It returns false when that folder
     * does not exist, without checking the file.
     */
    public static boolean isFileAvailable(String fileName) {
        File myDir = Environment.getExternalStorageDirectory();
        boolean isExists;
        File file;
        String root = myDir.getAbsolutePath()+"/Android/data/belmevik.live.game.show/.belmevik_games";
        File path = new File(root);
        isExists = false;
        if(path.exists()){
            file = new File(path,fileName);
            isExists = file.exists();
            Logger.d("GameDownloader",fileName+"-File--"+isExists);
            if(file.exists()){
                isExists = true;
            }
        }


        return isExists;
    }

    /**
     * Returns the text after the last '/'. For example, "a/b/c.zip" gives "c.zip"; a string with
     * no '/' is returned whole, because lastIndexOf gives -1.
     */
    public static String getFileName(String url){
        return url.substring(url.lastIndexOf('/') + 1, url.length());
    }

    /**
     * Streams each entry into dir through an 8 KB buffer, creating parent folders as needed. Both
     * the entry output stream and the zip stream are closed in finally blocks, even when an entry
     * throws.
     */
    public static void unzip(File file, File dir) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // Canonical form resolves ".." and links, so the prefix check below compares real
            // locations.
            String dirPath = dir.getCanonicalPath();
            while ((ze = zis.getNextEntry()) != null) {
                File target = new File(dir, ze.getName());
                // Reject entries that would resolve outside the target directory
                String targetPath = target.getCanonicalPath();
                // The separator suffix stops sibling folders from passing. With dir /x/games, the
                // entry "../games2/a" resolves to /x/games2/a, which starts with "/x/games" but
                // not "/x/games/", so it is rejected.
                if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + ze.getName());
                }
                // A directory entry needs itself to exist, and a file entry needs its parent.
                // mkdirs returning false while the folder is still absent ends extraction with
                // FileNotFoundException.
                File dirToEnsure = ze.isDirectory() ? target : target.getParentFile();
                if (!dirToEnsure.isDirectory() && !dirToEnsure.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dirToEnsure.getAbsolutePath());
                }
                // Directory entries carry no data, so nothing is written for them.
                if (ze.isDirectory())
                    continue;
                // An existing file at the target path is overwritten.
                FileOutputStream fout = new FileOutputStream(target);
                try {
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    fout.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Showing Dialog
     * */
    protected Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog; any other id returns null and shows nothing. The dialog is
        // rebuilt and shown on every call.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new Dialog(getActivity());
                pDialog.setContentView(R.layout.custom_progress_dialog);
                int width = getScreenWidth();
                int height = getScreenHeight();
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog spans the window width
                // while its height wraps its content.
                pDialog.getWindow().setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
                progress_bar = pDialog.findViewById(R.id.pBar);
                percentage_tv = pDialog.findViewById(R.id.percentage_tv);
                // In determinate mode the bar draws a fill level from its progress value instead
                // of looping an animation.
                progress_bar.setIndeterminate(false);
                // The back key and taps outside the dialog do not close it.
                pDialog.setCancelable(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // game_name is set by newInstance. gameId and contestId are read only when a caller put
        // them in the bundle; otherwise they stay 0.
        Bundle bundle = getArguments();

        if(bundle != null){
            if(bundle.containsKey("game_name")) {
                gameName = bundle.getString("game_name");
            }
            if (bundle.containsKey("gameId")){
                gameId = bundle.getInt("gameId");
            }
            if (bundle.containsKey("contestId")){
                contestId = bundle.getInt("contestId");
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

     boolean startDownloadingService;
    private Disposable gameDataDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_games, null);
        // Reset on each view creation. getGamesList sets it to true when any game's zip is
        // missing.
        startDownloadingService = false;
        if (getActivity()!= null) {
            ((BelmevikDashboard) getActivity()).initializeFragmentBack(null);
        }
        progressBar = rootView.findViewById(R.id.progressbar);
        // This timestamp is written in getGameData's onNext after a successful fetch, so
        // currentTime is the milliseconds elapsed since that fetch.
        long startTime = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue(Constants.BRAIN_GAME_TIMESTAMP + "_");
        long currentTime = (System.currentTimeMillis() - startTime);

        gameDataList = new ArrayList<>();

        gameDataList = TemporaryCache.getInstance().getBrainGame();
        // Cached list is reused for up to 15 minutes
        if(currentTime <=  15*60*1000 && gameDataList.size()!=0) {
            if (gameDataList.size() > 0)
                initRecycler();
        }else{
            // Offline, only a toast is shown and the list stays empty until the view is created
            // again.
            if (getActivity() != null &&  !getActivity().isFinishing()) {
                if (AndroidUtils.isInternetOn(getActivity())) {
                    getGameData();
                } else {
                    Toast.makeText(getActivity(), "Please check your internet connection.",
                            Toast.LENGTH_LONG).show();
                }
            }
        }

        return rootView;
    }

    /**
     * Runs after a cache hit or a successful fetch. It returns early if the view has not been
     * inflated, because every later step needs rootView.
     */
    public void initRecycler() {

        if(rootView== null)
            return;


        if(gameDataList!=null && gameDataList.size()!=0) {
            // Compares game_name case-insensitively with each zip's file name minus its extension.
            // Once showGameDownload is set in TemporaryCache, no later rebuild or second match
            // auto-opens a game.
            if (gameName != null && !gameName.equalsIgnoreCase("")) {
                for (int i = 0; i < gameDataList.size(); i++) {
                    String file = getFileName(gameDataList.get(i).getZipUrl());
                    String name = file.substring(0, file.lastIndexOf("."));
                    if (gameName.equalsIgnoreCase(name)) {
                        if(!TemporaryCache.getInstance().showGameDownload) {
                            onAdapterClick(gameDataList.get(i));
                            TemporaryCache.getInstance().showGameDownload = true;
                        }
                    }
                }
            }

            // Handles the gameId argument. The matching game is opened through onAdapterClick, the
            // same path as a tap, so it is downloaded first if needed.
            for(int i=0;i<gameDataList.size(); i++){
                if(gameId!=0 && gameDataList.get(i).getId()==gameId){
                    gameData = gameDataList.get(i);
                    Fragment fragmentDetail = AllGamesDetailFragment.newInstance(gameData, contestId, getActivity());
                    gameId =0;
                    contestId =0;
                    if (getActivity()!= null) {
                        onAdapterClick(gameData);
                    }
                }
            }


        }
        //Comparator to sort Games List
        if (gameDataList != null && gameDataList.size() > 0)
            Collections.sort(gameDataList,new CustomComparator());

        // The sorted list is stored through setGameDataList, which is a separate cache entry from
        // the one setBrainGames writes after a fetch.
        TemporaryCache.getInstance().setGameDataList(gameDataList);

        rvall_games = rootView.findViewById(R.id.rvall_games);
        rvall_games.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this as the listener routes row taps, video and app-wall clicks to the callbacks
        // below.
        allGamesAdapter = new AllGamesAdapter(getActivity(), gameDataList, this);
        rvall_games.setAdapter(allGamesAdapter);
        // Called for its side effects, which record each game's file state and database row; its
        // returned list is not used here.
        getGamesList();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAdapterClick(Object mGameData) {

        // Offline taps only show a toast. Online, a tap is ignored while the list spinner circles.
        if (!AndroidUtils.isInternetOn(getActivity())) {
            Toast.makeText(getActivity(), "Please check your internet connection.",
                    Toast.LENGTH_LONG).show();
        } else {

            if (progressBar!= null&& !progressBar.isCircling()) {
                if(mGameData!=null){
                    // With a null argument, the previously selected gameData is reused.
                    gameData =  (GameData) mGameData;
                }
                // A game without a zip URL cannot be downloaded or opened, so the tap does
                // nothing.
                if (gameData.getZipUrl() == null || gameData.getZipUrl().equalsIgnoreCase("")) {
                    return;
                }
                String str = gameData.getZipUrl();

                String fileName = str.substring(str.lastIndexOf("/") + 1, str.length());

                String folder = gameData.getZipUrl();
                String folderName = gameData.getZipUrl();
                String fileNameCompleted = gameData.getZipUrl();
                String DestintationFolder = Environment.getExternalStorageDirectory().getAbsolutePath();
                // The zip's file name appended to the games folder; for example, Puzzle.zip
                // becomes .../.belmevik_games/Puzzle.zip.
                String DownloadLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + fileName;

                File extractInto = new File(DownloadLocation);

                // A per-game boolean preference keyed by the game name plus "_viv".
                boolean isViv = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getBooleanValue(gameData.getGameName() + "_viv");
                // There are three outcomes: a missing file starts a download, a present file with
                // the flag true opens the detail screen, and a present file with the flag false is
                // deleted and downloaded again.
                if (!extractInto.exists()){
                    Logger.v("exist", "exists");
                    startDownload();
                }else if(isViv){
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Join_a_contest_button_brain_game_dash_BG");
                    if (getActivity() != null) {
                        Fragment fragment = AllGamesDetailFragment.newInstance(gameData, contestId, getActivity());
                        fragmentcall(fragment, AllGamesDetailFragment.class.getSimpleName());
                    }
                }else {
                    String unzipLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/belmevik.live.game.show/.belmevik_games" + File.separator + fileName;
                    File currentWallpaperDirectory = new File(unzipLocation);
                    deleteDirectory(currentWallpaperDirectory);
                    startDownload();
                }
            }
        }
    }

    /**
     * Makes one File.delete call, which removes a file or an empty directory. It returns false
     * when the path is absent or the delete fails.
     */
    public boolean deleteDirectory(File path) {
        boolean delete = false;
        if( path.exists() ) {
            delete = path.delete();
        }
        return delete;
    }

    /**
     * Records the game name in TemporaryCache and sets the game's plain-name preference to false;
     * getGamesList sets the same key to true. It marks the zip's start count 0 when absent and 1
     * when present, then starts GameDownloader with an intent that carries no extras.
     */
    private void startDownload() {
        TemporaryCache.getInstance().comingFragment = false;
        TemporaryCache.getInstance().gameName = gameData.getGameName();
        SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setBoolean(gameData.getGameName() + "", false);
        String fileName = getFileName(gameData.getZipUrl());
        if (!(isFileAvailable(fileName))) {
            TemporaryCache.getInstance().gamesStartCount.put(fileName, 0);
        }else{
            TemporaryCache.getInstance().gamesStartCount.put(fileName,1);
        }
        Intent startDownloader = new Intent(getActivity(), GameDownloader.class);
        if (getActivity() != null) {
            getActivity().startService(startDownloader);
            // The progress dialog appears only when the service was started from an attached
            // activity.
            onCreateDialog(progress_bar_type);
        }
    }

    /**
     * Watches the given directory path through DownloadsObserver, keeping it in fileObserver.
     */
    private void startObserver(String intoDirectory) {
        fileObserver = new DownloadsObserver(intoDirectory);
        if (fileObserver != null) {
            fileObserver.startWatching();
        }
    }
    @Override
    public void onWatchVideoClick() {
        Logger.e(TAG, "onWatchVideoClick");
        if (getActivity()!=null &&  !getActivity().isFinishing()) {
            if (AndroidUtils.isInternetOn(getActivity())) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_button_Brain_Game_Dash_BG");
                ((BelmevikDashboard) getActivity()).onAllGamesAdClick(AllGamesFragment.class.getSimpleName());
            } else {
                Toast.makeText(getActivity(), "Please check your internet connection.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAppWallClick() {
        if (getActivity()!= null && !getActivity().isFinishing()) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Install_App_button_Brain_Game_Dash_BG");
            ((BelmevikDashboard) getActivity()).onAllGameAppWallClick();
        }
    }

    /**
     * Replaces fragmentContainer and pushes the change on the back stack under name, so back
     * returns here. commitAllowingStateLoss still commits after state was saved, but that change
     * can then be lost on restore.
     */
    public void fragmentcall(Fragment fragment, String name) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.fragmentContainer, fragment, name).addToBackStack(name);
            fm.commitAllowingStateLoss();
        }
    }

    /**
     * The request runs on the io scheduler and its result arrives on the main thread. The
     * subscription is kept so onDestroyView can cancel it.
     */
    private void getGameData() {
        showProgress();
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        final ApiClient.ApiInterface apiService = restAdapter.create(ApiClient.ApiInterface.class);
        apiService.getGameData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<List<GameData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        gameDataDisposable = d;
                    }

                    @Override
                    public void onNext(Response<List<GameData>> response) {
                        dismissProgress();
                        // Only a 200 response fills the list, caches it, stamps the time and
                        // builds the RecyclerView. Any other code just hides the spinner.
                        if (response.code() == 200) {

                            gameDataList = response.body();
                            TemporaryCache.getInstance().setBrainGames(gameDataList);
                            SharedPrefController.getSharedPreferencesController(getActivity()).setLongValue(Constants.BRAIN_GAME_TIMESTAMP + "_" , System.currentTimeMillis());

                            initRecycler();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and the spinner is hidden, with no message to the
                        // user.
                        Logger.d("error", e.getMessage());
                        dismissProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void showProgress() {
        if(progressBar!=null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    public void dismissProgress() {
        if(progressBar!=null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one Games row per game that has a zip URL, skipping games without one. It records
     * each zip's start count (0 when absent, 1 when present) and sets the game's preference to
     * true. The database insert and the setGames cache update then run on the io thread, so the
     * returned list is complete before they finish.
     */
    public List<Games> getGamesList() {
        final List<Games> gamesList = new ArrayList<>();
        final GameDao gameDao = LocalCacheManager.getInstance().getAppDatabase().getGameDao();
        if(gameDataList != null && gameDataList.size() > 0) {
            for (int i = 0; i < gameDataList.size(); i++) {
                if (gameDataList.get(i).getZipUrl() != null) {
                    Games games = new Games();
                    games.setFileName(getFileName(gameDataList.get(i).getZipUrl()));
                    games.setDownloadManagerStatus(0);
                    games.setGameId(gameDataList.get(i).getId().longValue());
                    // The start date is stored as epoch milliseconds.
                    games.setGameStartTimeMillis(gameDataList.get(i).getStartDate().getTime());
                    games.setFolderName("Android/data/belmevik.live.game.show/.belmevik_games");
                    games.setGameUrl(gameDataList.get(i).getZipUrl());
                    games.setGameName(gameDataList.get(i).getGameName());
                    if (!(isFileAvailable(getFileName(gameDataList.get(i).getZipUrl())))) {
                        startDownloadingService = true;
                        TemporaryCache.getInstance().gamesStartCount.put(getFileName(gameDataList.get(i).getZipUrl()), 0);
                    }else{
                        TemporaryCache.getInstance().gamesStartCount.put(getFileName(gameDataList.get(i).getZipUrl()),1);
                    }
                    SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setBoolean(gameDataList.get(i).getGameName() + "", true);
                    gamesList.add(games);
                }
            }
            // The observer's callbacks are empty, so an insert error is silently dropped.
            Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    gameDao.insertAll(gamesList);
                    TemporaryCache.getInstance().setGames(gamesList);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
        try {
            getActivity();
        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gamesList;
    }

    @Override
    public void onResume() {
        // The receiver is registered here and unregistered in onStop, so download broadcasts are
        // handled only while the fragment is resumed.
        BrainGamesFragment.setBottomVisible();
        try {
            if(getActivity()!=null) {
                // The action string must match the one checked in onReceive.
                getActivity().registerReceiver(this.gameDownloadReceiver,
                        new IntentFilter("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        if (getUserVisibleHint()) {
            initGAScreen();
        }

    }
    @Override
    public void onStop() {
        try {
            if(getActivity()!=null) {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException; it is caught so the stop still completes.
                getActivity().unregisterReceiver(this.gameDownloadReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending fetch, so its onNext cannot rebuild a view that has been destroyed.
        if (gameDataDisposable != null) {
            gameDataDisposable.dispose();
        }
        super.onDestroyView();
    }

    private BroadcastReceiver gameDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null
                    && intent.getAction().equalsIgnoreCase("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload")) {
                // The spinner is hidden only when the broadcast carries a game name. The detail
                // screen opens only when that name matches the current gameData
                // case-insensitively, so broadcasts for other games are ignored.
                if (intent.hasExtra("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload_name")) {
                    dismissProgress();
                    String name = intent.getStringExtra("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload_name");
                    if (gameData != null && gameData.getGameName() != null) {
                        if (name != null && gameData.getGameName().equalsIgnoreCase(name)) {
                            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Join_a_contest_button_brain_game_dash_BG");
                            if (getActivity() != null) {
                                Fragment fragment = AllGamesDetailFragment.newInstance(gameData, contestId, getActivity());
                                fragmentcall(fragment, AllGamesDetailFragment.class.getSimpleName());
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Orders games by ascending priority; for example, priorities 3, 1, 2 sort to 1, 2, 3. Equal
     * priorities return 0, so the stable sort keeps their order from the server.
     */
    public class CustomComparator implements Comparator<GameData> {
        @Override
        public int compare(GameData o1, GameData o2) {
            return  o1.getPriority().intValue() > o2.getPriority().intValue() ? 1: (o1.getPriority().intValue() == o2.getPriority().intValue() ? 0 : -1);
        }

    }

    /**
     * Sends a screen event for the "Brain" screen under "dashboard"; onResume calls it only when
     * the fragment is marked visible to the user.
     */
    public void initGAScreen() {
        GAScreenHelper helper = new GAScreenHelper();
        helper.sendScreenEvent("dashboard","Brain");
    }
}
