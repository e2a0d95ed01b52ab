/*
 * Drives the periodic refresh through a one-shot JobScheduler job that reschedules itself every
 * time it runs. scheduleAlarmJob clears this app's jobs and queues the next run about fifteen
 * minutes out. Each onStartJob schedules the following run first, then starts the quiz and cricket
 * alarm services that match the API level and asks ForceUpdateHelper to check the server. Below
 * API 26 it also starts BellowOeroService.
 */
package com.belmevik.library.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevik.library.helper.ForceUpdateHelper;

public class AlarmJobService extends JobService {
    private static final int JOB_ID = 165;
    private static final int PERIOD_TIME =  900000; // 15 * 60 * 1000 = 15 mins

    public static void scheduleAlarmJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // cancelAll drops every job this app has scheduled, not only JOB_ID, before the new job is
        // added.
        jobScheduler.cancelAll();
        ComponentName jobService = new ComponentName(context, AlarmJobService.class);
        // One-shot job: earliest run after 900000 ms (15 minutes), latest after 945000 ms (15
        // minutes 45 seconds), on any network. Repetition comes from onStartJob calling this
        // method again.
        JobInfo.Builder jobInfo = new JobInfo.Builder(JOB_ID, jobService)
                .setMinimumLatency(PERIOD_TIME).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(PERIOD_TIME + 45000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            jobInfo.setMinimumLatency(PERIOD_TIME).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        // The job may run while the device is in use.
        jobInfo.setRequiresDeviceIdle(false);
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(jobInfo.build());
    }


    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        try {
            // Rescheduled first, so the chain continues even if a later step throws into the empty
            // catch below.
            scheduleAlarmJob(getApplicationContext());
            // From API 26 the JobIntentService variants are enqueued; older versions start the
            // IntentService variants directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AlarmIntentJobService.startService();
                CricketAlarmIntentJobService.startService();
            } else {
                //start our service
                AlarmIntentService.startService();
                CricketAlarmIntentService.startService();
            }

            // Check force update from server.
            ForceUpdateHelper forceUpdateHelper = new ForceUpdateHelper(this);
            forceUpdateHelper.checkForceUpdateFromServer();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
               bellowOeroService();
            }
        } catch (Exception e) {
        }
        // Returning false tells JobScheduler the work is already finished; the started services
        // run on their own.
        return false;
    }

    private void bellowOeroService() {
        Intent mIntent = new Intent(this, BellowOeroService.class);
        startService(mIntent);
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true; // reschedule job in case of system killed it upto OS
    }
}
