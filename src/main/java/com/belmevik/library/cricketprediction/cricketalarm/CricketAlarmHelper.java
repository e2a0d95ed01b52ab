/*
 * Schedules and cancels the broadcast alarms that fire CricketAlarmReciver for a cricket match.
 * setAlarmForCricketMatch looks the match up in TemporaryCache, packs it with the start time into
 * a nested Bundle and registers a PendingIntent keyed by the match id; cancelAlarm rebuilds an
 * Intent with the same receiver and action, so the PendingIntent with that request code matches
 * and can be cancelled.
 */
package com.belmevik.library.cricketprediction.cricketalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.belmevik.library.Belmevik;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;

public class CricketAlarmHelper {

    private Context context;

    public CricketAlarmHelper(Context context) {
        this.context = context;
    }

    /**
     * matchAlarmTime is the epoch-millisecond instant, as RTC_WAKEUP uses it, at which the alarm
     * fires. When no cached match has matchId, a null match is packed.
     */
    public void setAlarmForCricketMatch(long matchAlarmTime, long matchId, long match_start_time) {
        AlarmManager alarmMgr = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, CricketAlarmReciver.class);
        Match match = getMatchFromCache(matchId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cricketAlarmPreference", match);
        bundle.putLong("match_start_time", match_start_time);
        intent.putExtra("bundle", bundle);
        intent.setAction(CricketAlarmReciver.ACTION_FOR_CRICKET_ALARM);
        // The request code comes from the match id, so alarms for different matches stay in separate
        // PendingIntents and an alarm can be cancelled with (int) matchId. Scheduling the same match
        // again replaces its earlier alarm.
        int requstCode = (int) matchId;
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this request code but replaces
        // its extras. Because the cast keeps the low 32 bits, ids 1 and 4294967297 both map to
        // request code 1.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, requstCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // API 23 and up register an alarm clock; API 19 to 22 use setExact, because set may be
        // batched from KitKat on; older releases use set, which fires at the exact time there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(matchAlarmTime, pIntent);

            if (alarmMgr != null) {
                alarmMgr.setAlarmClock(ac, pIntent);
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, matchAlarmTime, pIntent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (alarmMgr != null)
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, matchAlarmTime, pIntent);
        } else {
            if (alarmMgr != null)
                alarmMgr.set(AlarmManager.RTC_WAKEUP, matchAlarmTime, pIntent);
        }
    }

    /**
     * Scans the whole cached list and keeps the last entry whose id equals matchId, so with
     * duplicate ids the later one wins; returns null when nothing matches.
     */
    public Match getMatchFromCache(long matchId) {
        ArrayList<Match> list = TemporaryCache.getInstance().getMatches();
        Match matchDeatil = null;
        for (Match match : list) {

            if (matchId == match.getId()) {
                matchDeatil = match;
            }
        }
        return matchDeatil;
    }

    /**
     * Extras are not part of PendingIntent matching, so an Intent carrying only the receiver class
     * and action, with the same request code, finds the scheduled one; both the alarm and the
     * PendingIntent are then cancelled.
     */
    public void cancelAlarm(int identifier) {
        try {
            AlarmManager alarmMgr = (AlarmManager) Belmevik.getInstance().application.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(Belmevik.getInstance().application, CricketAlarmReciver.class);
            intent.setAction(CricketAlarmReciver.ACTION_FOR_CRICKET_ALARM);
            PendingIntent pIntent = PendingIntent.getBroadcast(Belmevik.getInstance().application, identifier, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (alarmMgr != null) {
                alarmMgr.cancel(pIntent);
                pIntent.cancel();
            }
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
