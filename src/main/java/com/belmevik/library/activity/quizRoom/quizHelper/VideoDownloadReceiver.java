/*
 * Listens for DownloadManager's completion broadcast and records the outcome on the matching Video
 * row. It stores 1 when DownloadManager reports the download as successful and 0 for any other
 * status. After the database reports the update, it starts VideoDownloader so the download queue
 * can move on. A null action, a missing DownloadManager, an empty cursor or any database error
 * ends the call without an update; exceptions are printed.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.VideoDatabaseCallback;
import com.belmevik.library.database.entity.Video;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class VideoDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        try {
            // A null action throws here and is absorbed by the final catch, so the broadcast is
            // ignored.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // If the extra is missing, -1 is used as the id, and the query then filters on -1.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                DownloadManager mgrCursor = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                if (mgrCursor == null) return;

                Cursor cursor = mgrCursor.query(query);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        if (cursor.getCount() > 0) {
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            // Any status other than STATUS_SUCCESSFUL is recorded as 0, including
                            // STATUS_FAILED.
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                try {
                                    setDownloadStatus(context.getApplicationContext(), downloadId, 1);
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    setDownloadStatus(context.getApplicationContext(), downloadId, 0);
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } finally {
                    // The cursor is closed in finally, so it is released whichever branch ran and
                    // even if reading a column throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();//let say db deleted so do nothing
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks LocalCacheManager to set status downloadmanager on the row whose download reference
     * equals manager_id. Only the insert-or-update callback does anything, and it starts
     * VideoDownloader through the application context.
     */
    private void setDownloadStatus(final Context context, long manager_id, int downloadmanager) {
        LocalCacheManager.getInstance().updateVideoByDownloadReference(manager_id, downloadmanager, new VideoDatabaseCallback() {
            @Override
            public void onVideoFetched(Video video) {

            }

            @Override
            public void onVideoInsertOrUpdate() {
                try {
                    Intent mIntent = new Intent(context, VideoDownloader.class);
                    // From the background, startService can throw IllegalStateException on recent
                    // Android versions; it is caught here, so the receiver only logs it.
                    context.getApplicationContext().startService(mIntent);
                } catch (IllegalStateException e) {
                    //non fatal
                    e.printStackTrace();
                    Log.e("video me issue ", "#####--- Video downloadervideo me issue hai ------"+e.getMessage());

                }
            }

            @Override
            public void onVideoListFetched(List<Video> videos) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onDisposable(Disposable disposable) {
                disposable.dispose();
            }
        });
    }

}
