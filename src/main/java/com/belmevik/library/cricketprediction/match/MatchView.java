/*
 * Binds a match's two team names and logos into views found under a given root view, and keeps a
 * countdown to the match start updated once a second. The constructor fills the team views. start
 * posts a Runnable that calls updateMatchTime and re-posts itself, so the ticking continues until
 * stop removes it. All lookups go through rootView, and each setter skips views the layout lacks.
 */
package com.belmevik.library.cricketprediction.match;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmevik.library.R;
import com.belmevik.library.model.Match;

import java.util.concurrent.TimeUnit;

public class MatchView {
    private final Context context;
    private final View rootView;

    private final Match match;
    private Activity activity;


    public MatchView(Context context, View rootView, Match match) {

        this.context = context;
        this.rootView = rootView;
        this.match = match;
        // Any exception while reading the teams, for instance a missing team, is swallowed and
        // leaves the later views unset.
        try {
            setTeamA(match.getTeamA().getName(), match.getTeamA().getImageUrl());
            setTeamB(match.getTeamB().getName(), match.getTeamB().getImageUrl());
            setMatchData(match.getPriceMoney() + "");

        } catch (Exception Ignored) {
        }
    }


    private View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setMatchData(String priceMoney) {
    }

    /**
     * Bound to the Looper of the thread that constructs this object, so updates run on that
     * thread; stop must be called to end the self-reposting loop.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateMatchTime();
            postRunnable();
        }
    };

    public void postRunnable() {
        handler.postDelayed(runnable,1000);
    }

    public void setTeamA(String name, String url) {

        if(findViewById(R.id.tv_teamA_Name)!=null){
            ((TextView)findViewById(R.id.tv_teamA_Name)).setText(name);
        }

        if(findViewById(R.id.iv_teamA)!=null){
            // Glide loads the URL asynchronously into the view.
            Glide.with(context).load(url).into(
                    ((ImageView)findViewById(R.id.iv_teamA))
            );
        }

    }
    public void setTeamB(String name, String url) {
        if(findViewById(R.id.tv_teamB_Name)!=null){
            ((TextView)findViewById(R.id.tv_teamB_Name)).setText(name);
        }

        if(findViewById(R.id.iv_teamB)!=null){
            Glide.with(context).load(url).into(
                    ((ImageView)findViewById(R.id.iv_teamB))
            );
        }
    }



    public void start() {
        postRunnable();

    }

    public void stop() {

        // removeCallbacks drops every pending post of this runnable, so it also ends chains
        // started by repeated start calls.
        handler.removeCallbacks(runnable);
    }

    public void updateMatchTime() {

        // A match id of 0 leaves the label untouched.
        if (match.getId() != 0L) {

            long currentDate = System.currentTimeMillis ();
            long matchStartTime = match.getStartDate().getTime();

            // Integer division truncates toward zero, so anything under one second past the start
            // still gives 0 and shows 00:00:00.
            long timeLeft = (matchStartTime- currentDate)/1000;


            long sec = timeLeft;

            // Example: 3723 seconds gives hour 1, minute 62 - 60 = 2 and second 3723 - 3720 = 3,
            // shown as 01:02:03.
            long second = TimeUnit.SECONDS.toSeconds(sec) - (TimeUnit.SECONDS.
                    toMinutes(sec) * 60);
            long minute = TimeUnit.SECONDS.toMinutes(sec) - (TimeUnit
                    .SECONDS.toHours(sec)* 60);
            // Hours are not wrapped into days
            long hour = TimeUnit.SECONDS.toHours(sec);

            StringBuilder timeLeftString = new StringBuilder();

            // Pads single digits to two places; a 25-hour wait shows as 25:00:00.
            if(hour<=9){
                timeLeftString.append("0"+hour);
            }else {
                timeLeftString.append(""+hour);
            }

            if(minute<=9){
                timeLeftString.append(":0"+minute);
            }else {
                timeLeftString.append(":"+minute);
            }

            if(second<=9){
                timeLeftString.append(":0"+second);
            }else {
                timeLeftString.append(":"+second);
            }


            // A negative time left only occurs after the start time, and it switches the
            // label to "Live".
            if(timeLeft > -1){
                if(findViewById(R.id.tv_clock_timer)!=null){
                    ((TextView)findViewById(R.id.tv_clock_timer)).setText(timeLeftString);
                }
            }else {
                if(findViewById(R.id.tv_clock_timer)!=null){
                    ((TextView)findViewById(R.id.tv_clock_timer)).setText("Live");
                }
            }
        }
    }
}
