/*
 * Runs as an IntentService, so each intent is handled on a worker thread, one after another. It
 * reads the video list from the extra, makes sure the host_videos folder exists, and downloads
 * each missing file through the shared OkHttp client. Each download goes to a ".part" file that is
 * renamed only when it is complete.
 */
package belmevik.live.game.show.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.belmevik.library.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

import belmevik.live.game.show.net.ApiClient;

/**
 * Downloads the host videos listed in the "host_video_details" extra (a JSON array of VIDEO_NAME /
 * VIDEO_URL entries) into files/host_videos, one after the other. Videos already stored are kept,
 * entries without a name or URL are skipped.
 */
public class VideoDownloadService extends IntentService {
    private static final String TAG = VideoDownloadService.class.getSimpleName();

    public VideoDownloadService() {
        super("VideoDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // A missing extra makes the JSONArray constructor throw. The catch below logs it, and
            // nothing is downloaded.
            JSONArray videos = new JSONArray(intent.getStringExtra("host_video_details"));
            File folder = new File(getFilesDir(), "host_videos");
            // If the folder cannot be created, the whole list is skipped.
            if (!folder.exists() && !folder.mkdirs()) {
                return;
            }
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                String videoName = video.optString("VIDEO_NAME");
                String videoUrl = video.optString("VIDEO_URL");
                if (TextUtils.isEmpty(videoName) || TextUtils.isEmpty(videoUrl)) {
                    continue;
                }
                // Only the last path segment of the name is used: "clips/intro.mp4" is stored as
                // host_videos/intro.mp4. A file that already exists under that name is not fetched
                // again.
                File file = new File(folder, new File(videoName).getName());
                if (!file.exists()) {
                    download(videoUrl, file);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "video list not handled " + e.getMessage());
        }
    }

    private void download(String videoUrl, File file) {
        // The file gets its final name only once it is complete. An interrupted download leaves no
        // file under that name, so a later intent fetches it again.
        File partFile = new File(file.getPath() + ".part");
        Request request = new Request.Builder().url(videoUrl).build();
        try (Response response = ApiClient.client().newCall(request).execute()) {
            // A non-2xx status or a missing body is logged, and nothing is written.
            if (!response.isSuccessful() || response.body() == null) {
                Logger.e(TAG, "video not downloaded " + videoUrl + " " + response.code());
                return;
            }
            InputStream in = response.body().byteStream();
            try (OutputStream out = new FileOutputStream(partFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Closing here flushes every byte before the rename. The second close from
                // try-with-resources has no effect.
                out.close();
            }
            // If the rename fails, the partial file is removed and the video is retried on a later
            // intent.
            if (!partFile.renameTo(file)) {
                partFile.delete();
            }
        } catch (Exception e) {
            partFile.delete();
            Logger.e(TAG, "video not downloaded " + videoUrl + " " + e.getMessage());
        }
    }
}
