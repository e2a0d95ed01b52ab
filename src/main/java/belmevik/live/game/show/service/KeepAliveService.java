/*
 * Runs a periodic background job that, once the network is up, posts the app version to the video
 * list endpoint and passes any usable video list to VideoDownloadService. scheduleJob registers
 * the job under ID 7. Each run enters onStartJob, which stores its JobParameters in jobParams and
 * posts keepAliveRunnable. The runnable either only sets a preference flag or starts
 * VideoListFetchTask, and each path ends the run through jobFinished on that same jobParams. While
 * the default-preferences flag is unset the run skips the fetch, and the fetch path also updates
 * ServerState's availability.
 */
package belmevik.live.game.show.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.List;

import com.belmevik.library.utils.AndroidUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import belmevik.live.game.show.BelmevikApplication;
import belmevik.live.game.show.net.ApiClient;
import belmevik.live.game.show.net.ServerState;
import belmevik.live.game.show.net.Urldisplay;

@TargetApi(21)
public class KeepAliveService extends JobService {
    private static String TAG = "KeepAliveService";
    private JobParameters jobParams;

    public static void scheduleJob() {
        try {
            JobScheduler jobScheduler = (JobScheduler) BelmevikApplication.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                // Only the first pending job is checked; if another job is listed first, this
                // falls through and schedules again, which with the same ID replaces the pending
                // job.
                List<JobInfo> jobList = jobScheduler.getAllPendingJobs();
                // Skip scheduling when the keep-alive job is already pending
                if (jobList != null && jobList.size() > 0) {
                    JobInfo jobInfo = jobList.get(0);
                    if (jobInfo.getId() == 7) {
                        return;
                    }
                }
            }
            JobInfo.Builder builder = new JobInfo.Builder(7, new ComponentName(BelmevikApplication.getApplication().getPackageName(), KeepAliveService.class.getName()));
            // 3600000 ms is 60 × 60 × 1000, so the job runs at most once an hour.
            builder.setPeriodic(3600000L);
            // A persisted job stays scheduled across a device reboot.
            builder.setPersisted(true);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // With linear backoff, each retry requested through jobFinished(..., true) waits the
            // initial 30 s times the retry count: 30 s, then 60 s, then 90 s.
            builder.setBackoffCriteria(JobInfo.DEFAULT_INITIAL_BACKOFF_MILLIS, JobInfo.BACKOFF_POLICY_LINEAR);
            jobScheduler.schedule(builder.build());
        } catch (Exception ignored) {

        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            // Saved so the runnable and the fetch task can finish the job after this method has
            // returned.
            this.jobParams = params;
            new Handler().removeCallbacksAndMessages(null);
            // Runs the work 300 ms later on the main thread, where job callbacks arrive; returning
            // true keeps the job active until jobFinished is called.
            new Handler().postDelayed(keepAliveRunnable, 300);
            return true;
        } catch (Exception e) {

        }
        // Reached only if posting failed; false tells the system no work remains.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the system to reschedule a run that is stopped before jobFinished.
        return true;
    }

    private Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (AndroidUtils.isInternetOn(BelmevikApplication.getApplication())) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BelmevikApplication.getApplication());
                    // The key defaults to false, so on the first run the else branch only stores
                    // true and ends the job without fetching; every later run takes the fetch
                    // path.
                    boolean isFirstCall = sharedPreferences.getBoolean("isFirstKeepAliveService", false);
                    if (isFirstCall) {
                        JSONObject jsonobj = new JSONObject();
                        jsonobj.put("VERSION", AndroidUtils.getAppVersion(BelmevikApplication.getApplication()));
                        VideoListFetchTask videoListFetchTask = new VideoListFetchTask();
                        videoListFetchTask.execute(jsonobj);
                    } else {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isFirstKeepAliveService", true);
                        editor.apply();
                        jobFinished(jobParams, false);
                    }
                } else {
                    // No connection: mark the server unavailable and ask for a retry under the
                    // backoff policy.
                    ServerState.setAvailable(false);
                    jobFinished(jobParams, true);
                }
            } catch (Exception e) {
                // A failure while reading preferences or building the request also asks for a
                // retry.
                jobFinished(jobParams, true);
            }
        }
    };

    final class VideoListFetchTask extends AsyncTask<Object, Void, String> {
        /**
         * Bound to the enclosing service so the task can call jobFinished and startService on it.
         */
        private KeepAliveService service = KeepAliveService.this;

        private VideoListFetchTask() {
        }

        @Override
        protected final String doInBackground(Object... params) {
            // Runs on a background thread; its result, null when the post fails, reaches
            // onPostExecute on the main thread.
            return request(params);
        }

        @Override
        protected final void onPostExecute(String result) {
            super.onPostExecute(result);

            int loop = 0;
            try {
                // A null body or the text "Internal server error" in any letter case counts as the
                // server being down.
                if (result != null && !result.equalsIgnoreCase("Internal server error")) {

                    ServerState.setAvailable(true);

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray;
                    // VIDEO_URLS is read as text and parsed into an array; a missing key throws
                    // and lands in the retry branch at the end.
                    jsonArray = new JSONArray(jsonObject.getString("VIDEO_URLS"));

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonobj = jsonArray.getJSONObject(i);
                            String video_name = jsonobj.optString("VIDEO_NAME");
                            String video_url = jsonobj.optString("VIDEO_URL");
                            // An entry counts only when both VIDEO_NAME and VIDEO_URL are
                            // non-empty; optString gives an empty string for a missing key.
                            if (!TextUtils.isEmpty(video_name) && !TextUtils.isEmpty(video_url)) {
                                loop++;
                            } else {
                                service.jobFinished(service.jobParams, true);
                            }
                        }

                        // The whole VIDEO_URLS text goes to VideoDownloadService, incomplete
                        // entries included: for three entries with one lacking a URL, loop is 2
                        // and all three are passed.
                        if (loop > 0) {
                            Intent intent = new Intent(BelmevikApplication.getApplication(), VideoDownloadService.class);
                            intent.putExtra("host_video_details", jsonObject.getString("VIDEO_URLS"));
                            service.startService(intent);
                            service.jobFinished(service.jobParams, false);
                        }
                    } else {
                        // An empty list ends the run without a retry.
                        service.jobFinished(service.jobParams, false);
                    }
                } else {
                    ServerState.setAvailable(false);
                    service.jobFinished(service.jobParams, true);
                }


            } catch (Exception e) {
                service.jobFinished(service.jobParams, true);
            }
        }


        private String request(Object[] params) {
            String output = null;

            try {
                // params[0] must be the JSONObject built by the runnable; output stays null if the
                // post throws.
                JSONObject jsonRootObject = (JSONObject) params[0];
                output = ApiClient.Requests.post(Urldisplay.videoListUrl, jsonRootObject);
            } catch (Exception e) {
                service.jobFinished(service.jobParams, true);
            }
            return output;
        }
    }
}
