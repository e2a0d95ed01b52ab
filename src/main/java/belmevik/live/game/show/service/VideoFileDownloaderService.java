/*
 * Does one video list fetch per start request on the IntentService worker thread. It posts the app
 * version to the video list endpoint, sets ServerState from the reply, and starts
 * VideoDownloadService when the list holds at least one entry with both a name and a URL. The list
 * handling matches KeepAliveService's fetch task but has no job bookkeeping or retries.
 */
package belmevik.live.game.show.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.belmevik.library.utils.AndroidUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belmevik.live.game.show.BelmevikApplication;
import belmevik.live.game.show.net.ApiClient;
import belmevik.live.game.show.net.ServerState;
import belmevik.live.game.show.net.Urldisplay;

public class VideoFileDownloaderService extends IntentService {
    private String TAG = VideoFileDownloaderService.class.getSimpleName();

    public VideoFileDownloaderService() {
        super("VideoFileDownloaderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Offline: only mark the server unavailable; nothing is retried here.
            if (AndroidUtils.isInternetOn(BelmevikApplication.getApplication())) {
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("VERSION", AndroidUtils.getAppVersion(BelmevikApplication.getApplication()));
                // The blocking post can run here because onHandleIntent is called on a worker
                // thread, not the main thread.
                String response = ApiClient.Requests.post(Urldisplay.videoListUrl, jsonobj);
                processVideoList(response);
            } else {
                ServerState.setAvailable(false);
            }
        } catch (JSONException e) {

        }
    }

    private static void processVideoList(String result) {
        int loop = 0;
        try {
            // Availability is set to true before parsing, so a reply that then fails to parse
            // leaves it true.
            if (result != null && !result.equalsIgnoreCase("Internal server error")) {

                ServerState.setAvailable(true);
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray;
                jsonArray = new JSONArray(jsonObject.getString("VIDEO_URLS"));

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonobj = jsonArray.getJSONObject(i);
                        String video_name = jsonobj.optString("VIDEO_NAME");
                        String video_url = jsonobj.optString("VIDEO_URL");
                        // optString gives an empty string for a missing key, so such entries are
                        // not counted.
                        if (!TextUtils.isEmpty(video_name) && !TextUtils.isEmpty(video_url)) {
                            loop++;
                        }
                    }

                    if (loop > 0) {
                        Intent intent = new Intent(BelmevikApplication.getApplication(), VideoDownloadService.class);
                        // The full VIDEO_URLS text is passed, incomplete entries included; a list
                        // whose entries all lack a name or URL starts nothing.
                        intent.putExtra("host_video_details", jsonObject.getString("VIDEO_URLS"));
                        // Started through the application because this static method has no
                        // service instance.
                        BelmevikApplication.getApplication().startService(intent);
                    }
                }
            } else {
                ServerState.setAvailable(false);
            }


        } catch (Exception e) {

        }
    }
}
