/*
 * Keeps a local cache of downloadable games in step with a folder on external storage, and
 * downloads at most one missing game per handled intent. onHandleIntent checks each cached game's
 * file on disk and writes a status to the database and a per-file counter in
 * TemporaryCache.gamesStartCount, then asks the download manager row or the counter whether to
 * call queueDownload. queueDownload starts an Async_download task, which streams the URL into the
 * folder and pushes the percentage to static views of AllGamesFragment. At 100% it calls
 * broadCastMessage, which tells the detail fragment by broadcast and posts a notification once per
 * game, guarded by a shared-preferences flag. A failed download gets a single Async_downloadRetry,
 * and a second failure ends with a toast.
 */
package com.belmevik.library.brainGames.gameHelper;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.brainGames.fragment.AllGamesFragment;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.GamesDatabaseCallback;
import com.belmevik.library.database.dao.GameDao;
import com.belmevik.library.database.entity.Games;
import com.belmevik.library.notification.NotificationHandler;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.unity3d.ads.misc.Utilities;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.disposables.Disposable;

/**
 * As an IntentService, onHandleIntent runs on a worker thread for each start request; the fields
 * below carry state between helper methods of the same instance and its background tasks.
 */
public class GameDownloader extends IntentService {
    /**
     * Assigned at the start of onHandleIntent; scheduleTask and queueDownload use it, so they
     * depend on that having run first.
     */
    GameDao gameDao;
    ScheduledFuture<?> scheduledFuture = null;
    /**
     * Handle to the repeating check from scheduleTask; a non-null value blocks a second schedule,
     * and cancelling it with false lets a run in progress finish but stops later runs.
     */
    ScheduledFuture<?> finalScheduledFuture = null;
    /**
     * Paths read by unzipRetryRunnable; both must be set before that runnable is posted.
     */
    String unzipLocation, zipFile;
    /**
     * Download-manager id that the polling thread in setDownloadData queries on every pass.
     */
    long downloadManagerId;
    /**
     * Name of the file being downloaded; handle and setDownloadData overwrite it, and the
     * background tasks' UI callbacks read it when they report completion, so a later download
     * replaces the value an earlier task reports.
     */
    String fileName;
    /**
     * Game name paired with fileName and overwritten in the same places; it is compared with
     * TemporaryCache.gameName to decide whether the waiting screen is told.
     */
    String gameName;
    /**
     * Relative to the external storage root; isFileAvailable and queueDownload both build paths as
     * root + "/" + this value, so changing it moves where games are looked for and written.
     */
    public static final String GAME_FOLDER_NAME = "Android/data/belmevik.live.game.show/.belmevik_games";
    /**
     * Created on the main looper in queueDownload; setDownloadStatus posts through it, so
     * queueDownload must have run on this instance first.
     */
    Handler handler;

    public GameDownloader() {
        super("GameDownloader");
    }

    /**
     * Starts this service again with an empty intent, so onHandleIntent re-runs its checks;
     * starting a service from the background can throw IllegalStateException, and any such
     * exception is swallowed.
     */
    private Runnable restartServiceRunnable = new Runnable() {
        public void run() {
            try {
                Intent restart = new Intent(Belmevik.getInstance().application, GameDownloader.class);
                Belmevik.getInstance().application.startService(restart);
            } catch (IllegalStateException e) {
            } catch (Exception ex){
            }
        }
    };

    /**
     * Runs two passes over the cached list: the first sets each game's stored status from the disk
     * (1 when the file exists, 0 when missing unless the status is 2), the second chooses what to
     * download.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        List<Games> list;
        gameDao = LocalCacheManager.getInstance().getAppDatabase().getGameDao();
        list = TemporaryCache.getInstance().getbGames();
        for (Games games : list) {
            String fileName = getFileName(games.getGameUrl());
            if (isFileAvailable(fileName)) {
                games.setDownloadManagerStatus(1);
                // A count of 1 marks the file as present, so the "<= 0" gate in queueDownload will
                // not start it again.
                TemporaryCache.getInstance().gamesStartCount.put(fileName, 1);
                gameDao.update(games);

                SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                Boolean notificationSent = controller.getBooleanValue(games.getGameName() + "");
                try {

                        // Closes the progress dialog and reports completion only when this is the
                        // game the user is waiting for; a null TemporaryCache.gameName or dialog
                        // throws NullPointerException, which is swallowed.
                        if (TemporaryCache.getInstance().gameName.equalsIgnoreCase(games.getGameName())) {
                            AllGamesFragment.pDialog.dismiss();
                            broadCastMessage(games.getGameName(), games.getFileName());
                        }

                } catch (NullPointerException ex) {
                } catch (Exception ex) {

                }

            } else {
                // Status 2 is left unchanged for a missing file; any other status is reset to 0 so
                // the game counts as not downloaded.
                if (games.getDownloadManagerStatus() != 2) {
                    games.setDownloadManagerStatus(0);
                    gameDao.update(games);
                }
            }
        }
        // The branch depends on whether the DAO reports a download in progress.
        Games game = gameDao.getRunningDownload();
        if (game == null) {
            // With none running, the first game whose name matches TemporaryCache.gameName and
            // whose count is 0 or less is queued and the loop stops.
            for (int i = 0; i < list.size(); i++) {
                try {
                    if (TemporaryCache.getInstance().gameName.equalsIgnoreCase(list.get(i).getGameName())) {
                        // Unboxing a missing map entry throws NullPointerException, which the
                        // catch below logs, so a game with no counter entry is skipped.
                        int gamesCount = TemporaryCache.getInstance().gamesStartCount.get(list.get(i).getFileName());

                        Logger.i("fileName--->", gamesCount + " " + list.get(i).getFileName());
                        if (gamesCount <= 0) {
                            queueDownload(list.get(i));
                            break;
                        }
                    }
                } catch(NullPointerException ex){
                    ex.printStackTrace();
                } catch(Exception ex){

                    ex.printStackTrace();
                }
            }
        } else {
            // Results from checkDownloadStatus: 1 finished, 2 still running (nothing is done), 0
            // or -1 no usable row or failed, which re-queues the same game.
            int status = checkDownloadStatus(game);
            if (status == 1) {
                game.setDownloadManagerStatus(1);
                gameDao.updateGameDownloadStatusByGameId(game.getGameId(), game.getFileName(), 1, -1);
                // After recording the finished game, fetches another pending game; if that is
                // null, queueDownload falls back to today's pending game.
                game = gameDao.getPendingGamesResource(1);
                queueDownload(game);
            } else if (status == -1 || status == 0) {
                // Resetting the counter to 0 lets queueDownload's gate pass, so the same game is
                // downloaded again from the start.
                TemporaryCache.getInstance().gamesStartCount.put(game.getFileName(), 0);
                queueDownload(game);
            }
        }

    }

    /**
     * The game list is read once, when this is called, and the runnable reuses that snapshot on
     * every run instead of re-querying.
     */
    void scheduleTask() {
        final List<Games> gamesList = gameDao.getAllGames();

        //the scheduledservice will call in every 10 seconds
        final ScheduledExecutorService scheduledExecutorService =
                Executors.newScheduledThreadPool(1);
        Runnable runnable = new Runnable() {
            public void run() {
                for (Games games : gamesList
                        ) {
                    String fileName = getFileName(games.getGameUrl());

                    if (isFileAvailable(fileName)) {
                        SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                        Boolean notificationSent = controller.getBooleanValue(games.getGameName() + "");
                        try {
                            // When comingFragment is true the broadcast is skipped, but the
                            // notification step below still runs.
                            if (!TemporaryCache.getInstance().comingFragment) {
                                if (TemporaryCache.getInstance().gameName.equalsIgnoreCase(games.getGameName())) {
                                    if (finalScheduledFuture != null) {
                                        finalScheduledFuture.cancel(false);
                                    }
                                    Intent i = new Intent("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload");
                                    i.putExtra("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload_name", games.getGameName());
                                    Belmevik.getInstance().application.sendBroadcast(i);
                                }
                            }

                        } catch (NullPointerException ex) {
                        } catch (Exception ex) {

                        }
                        Logger.i("fileName->", notificationSent + " " + games.getGameName());
                        // The shared-preferences flag under the game name makes the notification
                        // one-time per game; it needs a non-empty game name and file name.
                        if (!notificationSent && ( games.getGameName()!=null && games.getFileName()!=null)&& ( !games.getGameName().equalsIgnoreCase("" )&& !games.getFileName().equalsIgnoreCase("") )){
                            Logger.i("fileName", games.getGameName());
                            sendNotification(games.getGameName(), games.getFileName());
                            controller.setBoolean("" + games.getGameName(), true);
                        }
                    }
                }
            }
        };
        // Schedules at most once per instance: the first run is immediate, then every 10 seconds
        // until finalScheduledFuture is cancelled.
        if (finalScheduledFuture == null) {
            finalScheduledFuture = scheduledExecutorService.scheduleAtFixedRate(
                    runnable, 0, 10, TimeUnit.SECONDS);
        }
    }


    /**
     * Builds the "game downloaded" notification; the title strips the extension, e.g. "puzzle.zip"
     * becomes "puzzle".
     */
    private void sendNotification(String gameName, String fileName) {
        NotificationModel notificationModel = new NotificationModel();
        notificationModel.setCategory("game_downloaded");
        if(fileName!=null && !fileName.equalsIgnoreCase("")){
            // fileName must contain a dot: without one, lastIndexOf returns -1 and substring
            // throws StringIndexOutOfBoundsException.
            String stringK = fileName.substring(0, fileName.lastIndexOf("."));
            notificationModel.setGameName(getResources().getString(R.string.sdk_gameName_ready,stringK));
            notificationModel.setHeading(gameName);
            notificationModel.setContent(getResources().getString(R.string.sdk_start_playing_win_now));
            NotificationHandler.onHandleNotification(notificationModel);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {



        // Hands the intent to IntentService, which queues it for onHandleIntent on its worker
        // thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Maps the download-manager row for the game's stored id to the codes of checkStatus; it
     * returns 0 without a DownloadManager or a row, and -1 after an SQLiteException or when the
     * cursor cannot move to its first row.
     */
    private int checkDownloadStatus(Games game) {
        try {
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null) {
                return 0;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(game.getDownloadManagerId());
            Cursor c = dm.query(query);
            if (c == null || c.getCount() == 0) {
                if (c != null) {
                    c.close();
                }
                return 0;
            }
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                c.close();
                return checkStatus(status);
            }
        } catch (SQLiteException sq) {
            sq.printStackTrace();
        }
        return -1;
    }

    // 2: still in progress, 1: finished, -1: anything else
    private int checkStatus(int status) {
        switch (status) {
            case DownloadManager.STATUS_PAUSED: {
                return 2;
            }
            case DownloadManager.STATUS_PENDING: {
                return 2;
            }
            case DownloadManager.STATUS_RUNNING: {
                return 2;
            }
            case DownloadManager.STATUS_SUCCESSFUL: {
                return 1;
            }
        }
        // STATUS_FAILED and any other value reach here; onHandleIntent treats -1 like 0 and
        // re-queues the game.
        return -1;
    }


    /**
     * Starts the download for the given game, or for today's pending game when given null; the
     * counter gate below stops a file from being started twice.
     */
    private void queueDownload(Games game) {
        if (game == null) {
            Calendar dateStart = Calendar.getInstance();
            // A lenient Calendar rolls hour 24 into the next day and keeps minutes and seconds,
            // e.g. at 15:42:10 the end becomes 00:42:10 the next day.
            dateStart.set(Calendar.HOUR_OF_DAY, 24);
            Date endDate = new Date(dateStart.getTimeInMillis());
            Date startDate = new Date(System.currentTimeMillis());
            game = gameDao.getTodayPendingGame(startDate.getTime(), endDate.getTime());
        }
        if (game != null) {
            File file = Environment.getExternalStorageDirectory();
            String path = file.getAbsolutePath() + "/" + GAME_FOLDER_NAME;
            File folder = new File(path);
            if (!folder.exists()) {
                // Creates the full folder path before the download opens its output file there;
                // the mkdirs result is not checked.
                folder.mkdirs();
            }
            String fileName = getFileName(game.getGameUrl());
            Logger.d("GameDownloader", fileName);
            // Created here so setDownloadStatus has a main-thread handler for its delayed restart.
            handler = new Handler(Looper.getMainLooper());
            // gamesStartCount must already hold an entry for this file name: a missing entry
            // throws NullPointerException on unboxing, before the try below.
            if (TemporaryCache.getInstance().gamesStartCount.get(fileName) <= 0) {
                int gamesCount = 0;
                try {
                    gamesCount = TemporaryCache.getInstance().gamesStartCount.get(fileName);
                    // Raises the count from 0 to 1, so another call for the same file is ignored
                    // until something resets it to 0.
                    gamesCount = gamesCount + 1;
                    TemporaryCache.getInstance().gamesStartCount.put(fileName, gamesCount);
                } catch (Exception e) {
                    e.printStackTrace();
                    TemporaryCache.getInstance().gamesStartCount.put(fileName, 0);
                }
                Intent intent = new Intent();
                intent.putExtra("url", game.getGameUrl());
                // The output uses game.getFileName(), while the gate and the disk check use the
                // URL's last segment; the two name the same file only when they agree.
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/" + GAME_FOLDER_NAME + "/" + game.getFileName();
                File drr = new File(filePath);
                handle(intent, drr.getPath(), game.getFileName(), game.getGameName());
            }

        }
    }


    /**
     * Stores the id and names, then starts a thread that repeatedly queries DownloadManager for
     * that id and pushes the percentage to the UI. The thread stops when the row reports success
     * or a UI update reaches 100%.
     */
    private void setDownloadData(final long downloadManagerId, final String fileName, final String gameName) {
        this.downloadManagerId = downloadManagerId;
        this.fileName = fileName;
        this.gameName = gameName;
        try {
            final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    // A one-element array lets the UI runnable, an anonymous class that can only
                    // capture effectively final locals, stop the loop.
                    final boolean[] downloading = {true};

                    while (downloading[0]) {

                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(GameDownloader.this.downloadManagerId);

                        Cursor cursor = manager.query(q);
                        cursor.moveToFirst();
                        int bytes_downloaded = cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            downloading[0] = false;
                        }
                        {

                            try {
                                // The long multiply avoids int overflow: 50,000,000 bytes × 100
                                // exceeds Integer.MAX_VALUE. A total of 0 throws
                                // ArithmeticException, which is caught, so that pass makes no UI
                                // update.
                                final int finalDl_progress = (int) (bytes_downloaded * 100L / bytes_total);
                                Utilities.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Logger.i("downloaded--->", finalDl_progress + "");
                                        if (AllGamesFragment.pDialog != null) {
                                            AllGamesFragment.progress_bar.setProgress(finalDl_progress);
                                            AllGamesFragment.percentage_tv.setText(finalDl_progress + "%");
                                            if (finalDl_progress == 100) {
                                                try {

                                                    AllGamesFragment.pDialog.dismiss();
                                                    // Runs on the UI thread; setting the flag there ends
                                                    // the polling loop on its next check.
                                                    broadCastMessage(GameDownloader.this.gameName, GameDownloader.this.fileName);
                                                    downloading[0] = false;
                                                } catch (NullPointerException ex) {
                                                } catch (Exception ex) {

                                                }
                                            }

                                        }
                                    }
                                });
                            } catch (ArithmeticException ex) {
                            } catch (Exception ex) {

                            }
                        }


                        cursor.close();
                    }

                }
            });

            thread.start();
        } catch (SQLiteException s) {
            s.printStackTrace();
        }
    }

    /**
     * Acts only when the file exists in the game folder. It then tells the detail fragment if this
     * game is awaited and comingFragment is false, stops the repeating check, and sends the
     * one-time notification.
     */
    private void broadCastMessage(String gameName, String fileName) {

        if (isFileAvailable(fileName)) {
            SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
            // String.valueOf turns a null name into the key "null", so a null name still reads and
            // writes a flag.
            Boolean notificationSent = controller.getBooleanValue(String.valueOf(gameName));
            try {
                if (!TemporaryCache.getInstance().comingFragment) {
                    if (TemporaryCache.getInstance().gameName.equalsIgnoreCase(gameName)) {
                        if (finalScheduledFuture != null) {
                            finalScheduledFuture.cancel(false);
                        }
                        Intent i = new Intent("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload");
                        i.putExtra("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment.GameDownload_name", gameName);
                        Belmevik.getInstance().application.sendBroadcast(i);
                    }
                }

            } catch (NullPointerException ex) {
            } catch (Exception ex) {

            }
            Logger.i("fileName->", notificationSent + " " + gameName);
            if (!notificationSent && (gameName!=null && fileName!=null)&& ( !gameName.equalsIgnoreCase("" )&& !fileName.equalsIgnoreCase("")) ){
                Logger.i("fileName", gameName);
                sendNotification(gameName, fileName);
                controller.setBoolean(String.valueOf(gameName), true);
            }
        }

    }


    /**
     * Tries to unzip zipFile into unzipLocation twice; a failure of the second attempt is only
     * logged.
     */
    private Runnable unzipRetryRunnable = new Runnable() {

        public void run() {
            try {
                Logger.d("exep", "second_exep");
                unzip(new File(zipFile), new File(unzipLocation));
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    unzip(new File(zipFile), new File(unzipLocation));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Updates the game row found by download reference with the given flag. After the write it
     * posts restartServiceRunnable on handler four seconds later, so onHandleIntent runs again and
     * can pick the next download.
     */
    private void setDownloadStatus(final Context context, long downloadId, int flag) {
        LocalCacheManager.getInstance().updateGameByDownloadReference(downloadId, flag, new GamesDatabaseCallback() {
            @Override
            public void onGameInsertOrUpdate() {
                try {
                    handler.postDelayed(restartServiceRunnable, 4 * 1000);
                }catch (IllegalStateException ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onGameFetched(Games game) {

            }

            @Override
            public void onGameListFetched(List<Games> gameList) {

            }

            @Override
            public void onDisposable(Disposable disposable) {
                // The subscription is disposed as soon as the callback receives it.
                disposable.dispose();
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Returns true when the folder exists and holds an entry with this name; a directory of that
     * name also counts.
     */
    public static boolean isFileAvailable(String fileName) {
        File file = Environment.getExternalStorageDirectory();
        String path = file.getAbsolutePath() + "/" + GAME_FOLDER_NAME;
        File folder = new File(path);
        if (folder.exists()) {
            folder = new File(folder, fileName);
            boolean buo = folder.exists();
            Logger.d("GameDownloader", fileName + "-File--" + buo);
            if (folder.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps everything after the last '/': "a/b.zip?x=1" gives "b.zip?x=1", a URL ending in '/'
     * gives "", and a string without '/' is returned whole because -1 + 1 is 0.
     */
    public static String getFileName(String url) {
        String filename = url.substring(url.lastIndexOf('/') + 1,url.length());
        return filename;
    }

    /**
     * Lets the download error path close streams that may still be null or half-open without
     * throwing a second exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unzip a file to the given destination
     *
     * @param zipFile input zip file
     * @param output  zip file output folder
     */
    public static void unzip(File zipFile, File output) throws IOException {
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[9192];
            // The canonical form resolves "..", symlinks and relative parts, so the prefix check
            // below compares real locations.
            String outputPath = output.getCanonicalPath();
            while ((ze = zin.getNextEntry()) != null) {
                File file = new File(output, ze.getName());
                String filePath = file.getCanonicalPath();
                // Rejects entries that resolve outside the output folder, e.g. "../x.txt", before
                // anything is written; appending the separator stops "/out2" from matching "/out".
                if (!filePath.equals(outputPath) && !filePath.startsWith(outputPath + File.separator))
                    throw new IOException("Entry is outside of the target folder: " + ze.getName());
                // A file entry needs its parent folder; zip archives may list files before, or
                // without, their directory entries.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    while ((count = zin.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    fout.close();
                }
                // ZipEntry reports -1 when no time is stored, so only a real time is copied to the
                // extracted file.
                long time = ze.getTime();
                if (time > 0)
                    file.setLastModified(time);
            }
        } finally {
            zin.close();
        }
    }

    /**
     * Records the names read by the task's completion callbacks, then starts the download of the
     * intent's "url" extra into path.
     */
    public void handle(Intent intent, String path, String fileName, String gameName) {
        this.fileName = fileName;
        this.gameName = gameName;
          new Async_download(path).execute(intent.getStringExtra("url"));

    }

    /**
     * First download attempt. On IOException it deletes the partial file and cancels itself, so
     * onCancelled starts one Async_downloadRetry with the same path and URL.
     */
    public class Async_download extends AsyncTask<String, String, String> {

        String path;

        public Async_download(String path) {
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // getContentLength returns -1 when the server sends no length; progress then stays
                // 0 and one 100% update is posted after the loop.
                int lenghtOfFile = connection.getContentLength();
                input = new BufferedInputStream(connection.getInputStream());
                output = new FileOutputStream(path);
                byte data[] = new byte[1024];

                long total = 0;


                while ((count = input.read(data)) != -1) {
                    total += count;
                    // One UI update is posted per chunk of up to 1024 bytes, e.g. 512,000 of
                    // 1,024,000 bytes gives 50; the completion branch runs for each update that
                    // equals 100.
                    final int dl_progress = lenghtOfFile > 0 ? (int) (total * 100 / lenghtOfFile) : 0;
                    Utilities.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Logger.i("downloaded--->", dl_progress + "");
                            if (AllGamesFragment.pDialog != null) {
                                AllGamesFragment.progress_bar.setProgress(dl_progress);
                                AllGamesFragment.percentage_tv.setText(dl_progress + "%");
                                if (dl_progress == 100) {
                                    try {
                                        SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                                        // Sets a per-game flag under gameName + "_viv" before
                                        // closing the dialog and reporting completion.
                                        controller.setBoolean(gameName + "_viv", true);
                                        AllGamesFragment.pDialog.dismiss();
                                        broadCastMessage(gameName, fileName);
                                    } catch (NullPointerException ex) {
                                    } catch (IllegalArgumentException ill) {
                                    } catch (Exception ex) {

                                    }
                                }

                            }

                        }
                    });
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
                // With an unknown length, no chunk could reach 100%, so completion is reported
                // here once the stream ends.
                if (lenghtOfFile <= 0) {
                    Utilities.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AllGamesFragment.pDialog != null) {
                                try {
                                    AllGamesFragment.progress_bar.setProgress(100);
                                    AllGamesFragment.percentage_tv.setText(100 + "%");
                                    SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                                    controller.setBoolean(gameName + "_viv", true);
                                    AllGamesFragment.pDialog.dismiss();
                                    broadCastMessage(gameName, fileName);
                                } catch (Exception ex) {
                                }
                            }
                        }
                    });
                }
            } catch (IOException ex) {
                // Closes whatever was opened, deletes the partial file and cancels the task;
                // AsyncTask then calls onCancelled on the main thread instead of onPostExecute,
                // passing the returned URL.
                closeQuietly(input);
                closeQuietly(output);
                new File(path).delete();
                cancel(true);
            }

            // The URL is returned on success and on failure; after cancel(true), onCancelled
            // receives it as the URL to retry.
            return f_url[0];
        }

        @Override
        protected void onCancelled(final String f_url) {

            super.onCancelled(f_url);

            // Starts exactly one retry for the same URL and destination; the retry does not start
            // further retries.
            new Async_downloadRetry(path).execute(f_url);
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Same download loop as Async_download, but completion does not set the "_viv" flag and its UI
     * updates do not catch exceptions; a failure here ends the attempts.
     */
    public class Async_downloadRetry extends AsyncTask<String, String, String> {
        String path;

        public Async_downloadRetry(String path) {
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                int lenghtOfFile = connection.getContentLength();
                input = new BufferedInputStream(connection.getInputStream());
                output = new FileOutputStream(path);
                byte data[] = new byte[1024];

                long total = 0;


                while ((count = input.read(data)) != -1) {
                    total += count;
                    final int dl_progress = lenghtOfFile > 0 ? (int) (total * 100 / lenghtOfFile) : 0;
                    Utilities.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Logger.i("downloaded--->", dl_progress + "");
                            if (AllGamesFragment.pDialog != null) {
                                AllGamesFragment.progress_bar.setProgress(dl_progress);
                                AllGamesFragment.percentage_tv.setText(dl_progress + "%");
                                if (dl_progress == 100) {
                                    AllGamesFragment.pDialog.dismiss();
                                    broadCastMessage(gameName, fileName);
                                }
                            }

                        }
                    });
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
                if (lenghtOfFile <= 0) {
                    Utilities.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AllGamesFragment.pDialog != null) {
                                AllGamesFragment.progress_bar.setProgress(100);
                                AllGamesFragment.percentage_tv.setText(100 + "%");
                                AllGamesFragment.pDialog.dismiss();
                                broadCastMessage(gameName, fileName);
                            }
                        }
                    });
                }
            } catch (IOException ex) {
                closeQuietly(input);
                closeQuietly(output);
                new File(path).delete();
                cancel(true);
            }

            return f_url[0];
        }

        @Override
        protected void onCancelled(final String f_url) {

            super.onCancelled(f_url);
            // Closes any open progress dialog and tells the user to try again; nothing else is
            // retried or queued from here.
            if (AllGamesFragment.pDialog != null) {
                AllGamesFragment.pDialog.dismiss();
            }
            Toast.makeText(Belmevik.getInstance().application, "Please try again.." ,Toast.LENGTH_LONG).show();

        }

        @Override
        protected void onPostExecute(String result) {

        }
    }


}
