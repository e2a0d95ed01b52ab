/*
 * Shows upcoming matches in a RecyclerView, one row per UpcomingMatchModel, with team names and
 * flags, a venue line, a prediction link and a countdown to the start time. onBindViewHolder fills
 * each row and converts the UTC start time to the device zone through getAllTimingDate. It then
 * passes the parsed Date to setTimer, which either runs a CountDownTimer kept on the holder or
 * shows the row as live at once. The second list, upComingMatch, is used only by checkPrediction
 * to decide whether the prediction area shows. Prediction and scorecard clicks go out through
 * redirectPredictionListener, and the prediction click is throttled by the lastClick field that
 * all rows share.
 */
package com.belmevik.library.IPL.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.IPL.model.UpcomingMatchModel;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.SharedPrefController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class UpComingMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, image loading, toasts and preference writes, and cast to
     * BelmevikDashboard in the watch-video click handler.
     */
    private final Context context;
    private final redirectPredictionListener redirectPredictionListener;
    /**
     * Backs the rows: getItemCount reads its size, so the list passed in must not be null, and the
     * click handlers index into it by the bound position when they fire.
     */
    private ArrayList<UpcomingMatchModel> upcomingMathList = new ArrayList<>();
    /**
     * May be null, in which case onBindViewHolder skips the match-id check and only setTimer sets
     * the prediction and scorecard visibility.
     */
    private List<Match> upComingMatch;
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mmaa";
    String url = "https://www.journaldev.com";
    private SharedPreferences preferences;
    /**
     * Holds the elapsedRealtime of the last accepted prediction click, so the throttle applies
     * across all rows and not per row.
     */
    private long lastClick = 0;

    public UpComingMatchAdapter(Context context, ArrayList<UpcomingMatchModel> upcomingMathList,
                                List<Match> upComingMatch, redirectPredictionListener rListener) {
        this.context = context;
        this.upcomingMathList = upcomingMathList;
        this.upComingMatch = upComingMatch;
        this.redirectPredictionListener = rListener;
    }

    /**
     * Scans linearly and returns true on the first Match whose getId equals matchId, or false for
     * an empty list; callers must check that upComingMatch is non-null first.
     */
    private boolean checkPrediction(int matchId) {
        boolean predictionJoined = false;
        for (int i = 0; i < upComingMatch.size(); i++) {
            if (upComingMatch.get(i).getId() == matchId) {
                predictionJoined = true;
                break;
            }
        }
        return predictionJoined;
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss" as UTC and formats it in the device default zone as
     * "dd-MM-yyyy hh:mm a" with US AM/PM markers; for example, 14:30:00 UTC on a device at
     * UTC+5:30 becomes 08:00 PM. Any exception returns the input unchanged.
     */
    public static String getAllTimingDate(String str) {
        String output;
        try {
            SimpleDateFormat inputFormat;
            Date date;
            inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = inputFormat.parse(str);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
            outputFormat.setTimeZone(TimeZone.getDefault());
            output = outputFormat.format(date);
        } catch (Exception e) {
            output = str;
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Compares calendar fields with now in the device zone. The day-based labels apply only within
     * the same year and month, so a start on the 1st, viewed on the last day of the previous
     * month, gets the full "dd-MMM-yyyy hh:mm a" form. For example, now on the 10th and a start on
     * the 11th at 09:05 PM gives "Tomorrow at 09:05 PM".
     */
    public static String getMyPrettyDate(long dob) {
        Calendar todayCal = Calendar.getInstance();
        Calendar dobCal = Calendar.getInstance();
        dobCal.setTimeInMillis(dob);

        if (dobCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
            if (dobCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)) {
                if (dobCal.get(Calendar.DATE) - todayCal.get(Calendar.DATE) == 1) {
                    return "Tomorrow at " + DateFormat.format("hh:mm a", dobCal);
                } else if (todayCal.get(Calendar.DATE) == dobCal.get(Calendar.DATE)) {
                    // Any start at or before the current instant on the same day yields "Live",
                    // because this compares full millis rather than only the date.
                    if (todayCal.getTimeInMillis() >= dobCal.getTimeInMillis()) {
                        return "Live";
                    } else {
                        return "Today at " + DateFormat.format("hh:mm a", dobCal);
                    }
                } else if (todayCal.get(Calendar.DATE) - dobCal.get(Calendar.DATE) == 1) {
                    return "Yesterday at " + DateFormat.format("hh:mm a", dobCal);
                } else {
                    return DateFormat.format("dd MMM ", dobCal).toString() + "at " +
                            DateFormat.format("hh:mm a", dobCal).toString();
                }
            } else {
                return DateFormat.format("dd-MMM-yyyy hh:mm a", dobCal).toString();
            }
        } else {
            return DateFormat.format("dd-MMM-yyyy hh:mm a", dobCal).toString();
        }
    }

    /**
     * The remaining time is the start instant minus now. A positive value starts a countdown that
     * ticks every second; zero or less switches the row straight to the live style. The id only
     * forms the preference key written when the countdown finishes.
     */
    private void setTimer(ListViewHolder holder, Date date, int id, UpcomingMatchModel upcomingMathModel) {
        long remaningtime = (date.getTime() - System.currentTimeMillis());
        Log.d("remaningtime", "setTimer: " + remaningtime);
        // Holders are recycled, so without this cancel a timer from an earlier bind would keep
        // writing its countdown into this row's views.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }

        if (remaningtime > 0) {
            // Every bind cancels the holder's previous timer and starts a new one.
            holder.countDownTimer = new CountDownTimer(remaningtime, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped at 24. For example, 93,903,000 ms gives 26 hours, 1565
                    // % 60 = 5 minutes and 93903 % 60 = 3 seconds, shown as "26:05:03".
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0) {
                        holder.ivClock.setVisibility(View.VISIBLE);
                    }
                    // While counting down, each tick forces the prediction area visible and the
                    // scorecard hidden, overriding what onBindViewHolder set from checkPrediction.
                    holder.llPrediction.setVisibility(View.VISIBLE);
                    holder.tv_ViewscoreCard.setVisibility(View.GONE);
                    holder.tv_matchTime.setText(hms);
                }

                // When the countdown ends, this stores a true flag under Constants.IPL_LIVE plus
                // the row id through SharedPrefController, then applies the same live styling as
                // the immediate branch below.
                public void onFinish() {
                    holder.tv_matchTime.setText("Live");
                    if (holder.tv_matchTime.getText().equals("Live")) {
                        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.IPL_LIVE + id, true);
                        holder.tv_matchTime.setText("Live");
                        holder.tv_matchTime.setTextSize(context.getResources().getDimension(R.dimen._3sdp));
                        holder.ivClock.setVisibility(View.GONE);
                        Drawable redCircleDrawable = context.getResources().getDrawable(R.drawable.img_holo_green_circle);
                        // setCompoundDrawables uses the drawable's own bounds, so they are set
                        // here explicitly to 30 by 30 pixels.
                        redCircleDrawable.setBounds(0, 0, 30, 30);
                        holder.tv_matchTime.setCompoundDrawables(redCircleDrawable, null, null, null);
                        holder.llPrediction.setVisibility(View.GONE);
                        // The scorecard link shows only for a non-null, non-empty link.
                        if (upcomingMathModel.getScoreCardLink() != null && !upcomingMathModel.getScoreCardLink().equals("")) {
                            holder.tv_ViewscoreCard.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_ViewscoreCard.setVisibility(View.GONE);
                        }
                    } else {
                        holder.llPrediction.setVisibility(View.VISIBLE);
                        holder.tv_ViewscoreCard.setVisibility(View.GONE);
                    }
                }
            }.start();
        } else {
            // A start already reached or passed gets the live styling at once; unlike onFinish,
            // this path writes no IPL_LIVE flag.
            holder.tv_matchTime.setText("Live");
            holder.tv_matchTime.setTextSize(context.getResources().getDimension(R.dimen._3sdp));
            Drawable redCircleDrawable = context.getResources().getDrawable(R.drawable.img_holo_green_circle);
            redCircleDrawable.setBounds(0, 0, 30, 30);
            holder.tv_matchTime.setCompoundDrawables(redCircleDrawable, null, null, null);
            holder.llPrediction.setVisibility(View.GONE);
            holder.ivClock.setVisibility(View.GONE);


            if (upcomingMathModel.getScoreCardLink() != null && !upcomingMathModel.getScoreCardLink().equals("")) {
                holder.tv_ViewscoreCard.setVisibility(View.VISIBLE);
            } else {
                holder.tv_ViewscoreCard.setVisibility(View.GONE);
            }
        }
    }


    public int getItemCount() {
        return upcomingMathList.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, final int position) {

        ListViewHolder holder = (ListViewHolder) holderBase;
        // Position is captured by the click handlers below, which read the list again by this
        // position when clicked.
        final UpcomingMatchModel upcomingMathModel = upcomingMathList.get(position);
        if (upcomingMathModel != null) {

            // The prediction area shows when this match id appears in upComingMatch; otherwise the
            // scorecard link shows if the row has a non-empty link.
            if (upComingMatch != null) {
                if (checkPrediction(upcomingMathModel.getMatchId())) {
                    holder.llPrediction.setVisibility(View.VISIBLE);
                    holder.tv_ViewscoreCard.setVisibility(View.GONE);
                } else {
                    holder.llPrediction.setVisibility(View.GONE);
                    if (upcomingMathModel.getScoreCardLink() != null && !upcomingMathModel.getScoreCardLink().equals("")) {
                        holder.tv_ViewscoreCard.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_ViewscoreCard.setVisibility(View.GONE);
                    }
                }
            }
            // Team B is read whenever team A is non-null, so both must be set together. Flags load
            // through GlideHelper with a placeholder drawable.
            if (upcomingMathModel.getTeamA() != null) {
                holder.tvMatchVenue.setText(String.format("Match Venue: %s", upcomingMathModel.getTitle()));
                holder.tvTeamA.setText(upcomingMathModel.getTeamA().getName());
                holder.tvTeamB.setText(upcomingMathModel.getTeamB().getName());
                GlideHelper.setImageWithURlDrawable(context, upcomingMathModel.getTeamA().getFlagUrl(), holder.iv_imageOne, R.drawable.placeholdertwo);
                GlideHelper.setImageWithURlDrawable(context, upcomingMathModel.getTeamB().getFlagUrl(), holder.iv_imageTwo, R.drawable.placeholdertwo);

                // A match id of 0 blanks the prediction text. Otherwise the text is underlined
                // HTML made of the rs_symbol string and the prize money.
                if (upcomingMathModel.getMatchId() == 0) {
                    holder.predectionText.setText("");
                } else {
                    holder.predectionText.setText(Html.fromHtml("<u>Predict match result and win " + context.getResources().getString(R.string.rs_symbol) + upcomingMathModel.getPrizeMoney() + "</u>"));
                }

            }

            // getAllTimingDate outputs the same pattern that df parses, and both use the device
            // default zone, so the round trip yields the real start instant. If that helper
            // returned its unparsed input, df.parse throws ParseException, which is caught here,
            // and then no timer starts and the time text is not updated for this bind.
            try {
                String dateStr = getAllTimingDate(upcomingMathModel.getStartDate());
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
                Date date = df.parse(dateStr);
                long timeInMiliSecond = 0;
                if (date != null) {
                    timeInMiliSecond = date.getTime();
                }
                getMyPrettyDate(timeInMiliSecond);
                setTimer(holder, date, upcomingMathModel.getId(), upcomingMathModel);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only the row at position 0 shows the watch-video block.
            if (position == 0) {
                holder.tv_watchVideo.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                holder.tv_watchVideo.setVisibility(View.GONE);
            } else {
                holder.tv_watchVideo.setVisibility(View.GONE);
            }

            holder.relativeAppWallClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context must be a BelmevikDashboard. Otherwise this cast throws when the
                    // view is clicked.
                    BelmevikDashboard belmevikDashboard = (BelmevikDashboard) context;
                    if (belmevikDashboard != null)
                        belmevikDashboard.iplWatchVideoClick();
                }
            });

            holder.predectionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops clicks within 1500 ms of the last accepted one on any row. For
                    // example, with lastClick at 10,000 ms, a click at 11,200 ms is 1,200 ms later
                    // and is ignored.
                    if (SystemClock.elapsedRealtime() - lastClick < 1500){
                        return;
                    }
                    // A stored value of "joined" under "matchId" plus the id marks the match as
                    // already played. That case shows a toast and leaves lastClick unchanged, so
                    // it is not throttled.
                    String matchId = AppPreferenceManager.getManager().getString("matchId" + upcomingMathList.get(position).getMatchId(), "");
                    // The id is written under the plain "matchId" key before the joined check, so
                    // it is stored even when the toast path is taken.
                    AppPreferenceManager.getManager().putInt("matchId", upcomingMathList.get(position).getMatchId());
                    if (matchId.equals("joined")) {
                        Toast.makeText(context, "Already played", Toast.LENGTH_SHORT).show();
                    } else {
                        lastClick = SystemClock.elapsedRealtime();
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("IPL_Predict_Result");
                        // The int match id is widened to long for the listener.
                        redirectPredictionListener.predictionClick(upcomingMathList.get(position).getMatchId());
                    }
                }
            });

            // Passes this row's scorecard link to the listener; the bind logic above shows this
            // view only when the link is non-empty.
            holder.tv_ViewscoreCard.setOnClickListener(
                    view -> {
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("IPL_View_Score_Card");
                        redirectPredictionListener.onViewScoreCard(
                                view, upcomingMathList.get(position).getScoreCardLink());
                    });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.d("viewType", i + "");
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_ipl_upcomingmatch_layout, viewGroup, false);
        return new ListViewHolder(view);
    }

    /**
     * Returning the position gives every row its own view type, so a recycled holder is reused
     * only for the same position; onCreateViewHolder ignores the type and inflates the same layout
     * each time.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The adapter calls predictionClick from the prediction text and onViewScoreCard from the
     * scorecard link.
     */
    public interface redirectPredictionListener {
        void predictionClick(long matchId);

        void onViewScoreCard(View v, String url);

        void onAdapterClick();
    }

    /**
     * Looks up the row's views once when the holder is created, so binds do not repeat
     * findViewById.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTeamA;
        public TextView PlayAndWin;
        public TextView tvTeamB;
        RelativeLayout relativeBrainGame;
        public TextView tv_matchTime;
        RelativeLayout rootlayout;
        public TextView predectionText;
        public TextView tv_ViewscoreCard;
        public TextView tvMatchVenue;
        LinearLayout llPrediction;
        ImageView iv_imageOne, iv_imageTwo;
        RelativeLayout tv_watchVideo, tv_playNow;
        ImageView ivClock;
        RelativeLayout relativeAppWallClick;
        /**
         * Null until the first setTimer call with a future start time. It is kept per holder so a
         * rebind can cancel the timer of the row that held this view before.
         */
        CountDownTimer countDownTimer;

        ListViewHolder(View itemView) {
            super(itemView);
            tvTeamA = itemView.findViewById(R.id.tvTeamA);
            PlayAndWin = itemView.findViewById(R.id.PlayAndWin);
            tvTeamB = itemView.findViewById(R.id.tvTeamB);
            iv_imageOne = itemView.findViewById(R.id.iv_imageOne);
            iv_imageTwo = itemView.findViewById(R.id.iv_imageTwo);
            tv_watchVideo = itemView.findViewById(R.id.rl_watchVideo);
            tv_playNow = itemView.findViewById(R.id.rl_playNow);
            tv_matchTime = itemView.findViewById(R.id.tv_matchTime);
            predectionText = itemView.findViewById(R.id.predectionText);
            tv_ViewscoreCard = itemView.findViewById(R.id.tv_ViewscoreCard);
            tvMatchVenue = itemView.findViewById(R.id.tvMatchVenue);
            llPrediction = itemView.findViewById(R.id.llPrediction);
            relativeAppWallClick = itemView.findViewById(R.id.relativeAppWallClick);
            relativeBrainGame = itemView.findViewById(R.id.relativeBrainGame);
            ivClock = itemView.findViewById(R.id.ivClock);
            rootlayout = itemView.findViewById(R.id.rootlayout);
        }
    }

}
