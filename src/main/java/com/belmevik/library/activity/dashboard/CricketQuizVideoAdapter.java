package com.belmevik.library.activity.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.RoundRectCornerImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for video quiz cards, optionally capped at two rows. The adapter itself is the click
 * listener for every row and tells clicks apart by view id.
 */
public class CricketQuizVideoAdapter extends RecyclerView.Adapter<CricketQuizVideoAdapter.CricketQuizViewHolder> implements View.OnClickListener {

    private CountDownTimer countDownTimer = null;
    private final String TAG = CricketQuizVideoAdapter.class.getSimpleName();
    private final Context context;
    private final CricketQuizHelper cricketQuizHelper;
    private final List<CricketQuiz> cricketQuizList;
    private final CricketQuizAdapterListener cricketQuizAdapterListener;
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mm:ssaa";
    private final boolean showOnlyTwoItems;

    boolean isCountDownTimer = false;

    public CricketQuizVideoAdapter(Context context, CricketQuizAdapterListener cricketQuizAdapterListener, List<CricketQuiz> cricketQuizList, boolean showOnlyTwoItems) {
        super();
        this.context = context;
        this.cricketQuizAdapterListener = cricketQuizAdapterListener;
        this.cricketQuizList = cricketQuizList;
        this.showOnlyTwoItems = showOnlyTwoItems;
        cricketQuizHelper = new CricketQuizHelper();
    }

    private void setTimer(final CricketQuizViewHolder holder, Date endDate) {

        // The end time is formatted to second precision and parsed back, which keeps the seconds
        // and drops only the milliseconds. The "aa" marker keeps AM and PM apart in the 12-hour
        // "hh" field.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String date_ = DateUtil.getFormattedDate(endDate, DATE_FORMAT);
        Date endTime = null;
        try {
            endTime = sdf.parse(date_);
            final Date currentTime = new Date();
            final long diffInMs = endTime.getTime() - currentTime.getTime();
            // If the end time has already passed, diffInMs is zero or negative. The Android
            // CountDownTimer then skips the ticks and goes straight to onFinish, so the row shows
            // "Winner Declared" at once.
            if (holder.endTimer != null) {
                holder.endTimer.cancel();
            }
            holder.ivClock.setVisibility(View.VISIBLE);
            holder.endTimer = new CountDownTimer(diffInMs, 1000) {
                @Override
                public void onTick(long millsUntilDone) {
                    // Hours are not reduced modulo 24, so a long wait keeps growing the first
                    // field. For example, 90,061,000 ms shows "25:01:01".
                    @SuppressLint("DefaultLocale")
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millsUntilDone),
                            TimeUnit.MILLISECONDS.toMinutes(millsUntilDone) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millsUntilDone) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0) {
                        holder.tvWinnerAnnounceMent.setText(hms);
                    }
                }

                @Override
                public void onFinish() {
                    holder.tvWinnerAnnounceMent.setText("Winner Declared");

                    holder.ivClock.setVisibility(View.GONE);
                }
            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void startCountdownTimer(final CricketQuizViewHolder holder, final CricketQuiz hourlyQuiz) {
        holder.rl_next_ui.setVisibility(View.VISIBLE);
        YoYo.with(new FadeInAnimator())
                .duration(1000)
                .repeat(8)
                .playOn(holder.tvNextTimer);

        // Any earlier timer is cancelled and a new one is built, so its callbacks keep the holder
        // and quiz from this call.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(10000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (holder.rl_next_ui != null) {
                        long sec = millisUntilFinished / 1000;
                        String msg = "Starting " + hourlyQuiz.getName() + " in 00:0" + sec;
                        holder.tvNextTimer.setText(msg);

                        holder.rl_next_ui.setVisibility(View.VISIBLE);
                    }
                }

                public void onFinish() {
                    // Auto-start the quiz unless the countdown was cancelled
                    if (!isCountDownTimer) {
                        // This goes to the quiz branch of onClick, which reads the R.id.section
                        // and R.id.show_holder tags that onBindViewHolder put on main_rl.
                        onClick(holder.main_rl);
                    }
                    holder.rl_next_ui.setVisibility(View.GONE);
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * This does not stop the running timer. It only stops onFinish from auto-starting the quiz,
     * and the panel is still hidden when the timer finishes.
     */
    public void cancelCountdownTimer() {
        isCountDownTimer = true;
        Logger.e(TAG, "onViewDetachedFromWindow");
    }

    @Override
    public int getItemCount() {
        // The list is capped at two rows only when it has at least two items. Shorter lists are
        // shown in full.
        if (showOnlyTwoItems && cricketQuizList.size() >= 2) {
            return 2;
        } else {
            return cricketQuizList.size();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.relativeCoinClickCrick) {
            // The coin card assumes the context is a BelmevikDashboard. The null check covers only a
            // null context.
            BelmevikDashboard myDashboard = (BelmevikDashboard) context;
            if (myDashboard != null) {
                myDashboard.onWatchAdClick();
            }
        } else if (view.getId() == R.id.rl_next_ui) {
            // CountDownTimer.cancel does not call onFinish, so cancelling here also prevents the
            // auto-start. The panel must therefore be hidden here.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                isCountDownTimer = true;
                view.setVisibility(View.GONE);
            }
        } else {
            try {
                // Both tags are set in onBindViewHolder only for a non-null quiz. A view without
                // them fails the cast or hits a null, and the catch blocks below absorb it.
                final CricketQuizViewHolder viewHolder = (CricketQuizViewHolder) view.getTag(R.id.show_holder);
                // Removing both listeners for 3 seconds stops a second tap from opening the quiz
                // twice. The Handler posts to the looper of the click thread.
                viewHolder.main_rl.setOnClickListener(null);
                viewHolder.playNowTextView.setOnClickListener(null);

                // Re-enable clicks after a short delay to avoid double taps
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.main_rl.setOnClickListener(CricketQuizVideoAdapter.this);
                        viewHolder.playNowTextView.setOnClickListener(CricketQuizVideoAdapter.this);
                    }
                }, 3000L);

                cricketQuizAdapterListener.onCricketQuizClicked(view.getTag(R.id.section));
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(final CricketQuizViewHolder holder, int position) {
        // Holders are recycled, so every visibility is set again for each position rather than
        // left from an earlier row.
        holder.llNewBanner.setVisibility(View.GONE);
        if (position == 0) {
            if (showOnlyTwoItems) {
                Logger.e(TAG, "showOnlyTwoItems" + showOnlyTwoItems);
                holder.cardCoin.setVisibility(View.GONE);
                holder.rl_next_ui.setOnClickListener(this);
                // The auto-start countdown runs only for the first row, and only in two-item mode.
                startCountdownTimer(holder, cricketQuizList.get(position));
            } else {
                holder.rl_next_ui.setVisibility(View.GONE);
                holder.cardCoin.setVisibility(View.VISIBLE);
                holder.rl_Ad.setVisibility(View.GONE);
                holder.relativeCoinClickCrick.setOnClickListener(this);
            }
        } else {
            holder.cardCoin.setVisibility(View.GONE);
        }
        if (position == 1) {
            if (showOnlyTwoItems) {
                holder.rl_Ad.setVisibility(View.GONE);
                holder.tvCancel.setPaintFlags(holder.tvCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                holder.rl_Ad.setVisibility(View.GONE);
                holder.rl_next_ui.setVisibility(View.GONE);
            }
        } else {
            if (position == 0 && !showOnlyTwoItems) {
                holder.cardCoin.setVisibility(View.VISIBLE);
            }
            holder.rl_Ad.setVisibility(View.GONE);
            if (position != 0 || !showOnlyTwoItems) {
                holder.rl_next_ui.setVisibility(View.GONE);
            }
        }


        if (cricketQuizList != null && cricketQuizList.size() > 0) {
            CricketQuiz cricketQuiz = cricketQuizList.get(position);

            if (cricketQuiz != null) {
                // Entry codes: a positive value is a coin price shown with the coin icon, -1 means
                // watch a video, -2 means install an app, and 0 means free. Any other negative
                // value leaves the text and icon from the holder's previous binding.
                if (cricketQuiz.getEntry() > 0) {
                    holder.hourlyQuizEntry.setText(String.valueOf(cricketQuizList.get(position).getEntry()));
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (cricketQuiz.getEntry() == -1) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));
                } else if (cricketQuiz.getEntry() == -2) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_install_app));
                } else if (cricketQuiz.getEntry() == 0) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_free));
                }
                boolean isCricketQuizLive = cricketQuizHelper.isCricketQuizTimeLive(cricketQuiz);

                if (!isCricketQuizLive) {
                    holder.hourlyQuizLive.setVisibility(View.GONE);
                } else {
                    holder.hourlyQuizLive.setVisibility(View.VISIBLE);
                }

                // A positive prize is shown as a rupee amount. Otherwise the row shows the quiz's
                // total coins with the coin stack image.
                if (cricketQuiz.getPrize() > 0) {
                    final String rupees = context.getString(R.string.Rs);
                    String balance = AndroidUtils.formatLongData(cricketQuiz.getPrize());
                    holder.amount_tv.setText(rupees + balance);
                    holder.coinStackImageView.setVisibility(View.GONE);
                } else {
                    holder.amount_tv.setText(String.valueOf(cricketQuizList.get(position).getTotalCoin()));
                    holder.coinStackImageView.setVisibility(View.VISIBLE);
                }
                long playerCount = cricketQuiz.getUserCount();

                String playersOnlineStr = context.getString(R.string.sdk_players_online);
                // The player count shown is never below 20. Any count of 19 or less is displayed
                // as 20.
                if (playerCount <= 19) {
                    String string = "20 " + playersOnlineStr;
                    holder.tvUserPlaying.setText(string);
                } else {
                    String string = playerCount + " " + playersOnlineStr;
                    holder.tvUserPlaying.setText(string);
                }
                holder.hourlyQuizName.setText(String.valueOf(cricketQuiz.getName()));

                GlideHelper.setImageWithURlDrawable(context, cricketQuiz.getImageUrl(), holder.hourlyQuizImageView, R.drawable.hourly_default_icon);
                // Each bind starts its own end-time countdown on this holder.
                setTimer(holder, cricketQuiz.getEndTime());

                long timeQuiz = cricketQuizHelper.getVideoQuizTime(cricketQuiz.getId());

                if (timeQuiz > 0) {
                    holder.playNowTextView.setText(context.getString(R.string.sdk_quiz_played));
                } else {
                    holder.playNowTextView.setText(context.getString(R.string.sdk_play_now));
                }
                holder.playNowTextView.setTag(R.id.section, cricketQuiz);
                holder.playNowTextView.setTag(R.id.show_holder, holder);
                holder.playNowTextView.setOnClickListener(this);
                holder.main_rl.setTag(R.id.section, cricketQuiz);
                holder.main_rl.setTag(R.id.show_holder, holder);

            }
            // The listener is attached even when the quiz is null. In that case the row keeps any
            // tags from an earlier binding.
            holder.main_rl.setOnClickListener(this);

        }
    }

    @Override
    public CricketQuizViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.hourly_quiz_layout, viewGroup, false);

        return new CricketQuizViewHolder(view);
    }

    /**
     * Callback to the host screen. Clicks pass the CricketQuiz taken from the R.id.section tag as
     * an Object.
     */
    public interface CricketQuizAdapterListener {
        void onCricketQuizClicked(Object object);

        void onCricketQuizJoined(Object object);
    }

    /**
     * Caches every view lookup once per inflated row so that binding does not repeat findViewById.
     */
    public class CricketQuizViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvCancel;
        ImageView ivClock;
        TextView tvNextTimer;
        RelativeLayout rl_next_ui;
        TextView tvUserUpcoming;
        TextView playNowTextView;
        RoundRectCornerImageView coinStackImageView;
        TextView amount_tv;
        TextView hourlyQuizName;
        TextView hourlyQuizLive;
        TextView tvUserPlaying;
        TextView entry_text;
        TextView hourlyQuizEntry;
        TextView tvWinnerAnnounceMent;
        ImageView hourlyQuizImageView;
        RelativeLayout relativeCoinClick;
        TextView desc_tv;
        TextView play_win_tv;
        LinearLayout native_ad_container;
        RelativeLayout relativeAd;
        CardView cv_allGames;
        RelativeLayout relativeNativeAd;
        RelativeLayout main_rl;

        RelativeLayout rl_Ad;
        CardView cardCoin;
        RelativeLayout relativeCoinClickCrick;
        LinearLayout llNewBanner;
        CountDownTimer endTimer;

        public CricketQuizViewHolder(View itemView) {
            super(itemView);
            tvCancel = itemView.findViewById(R.id.tvCancel);
            ivClock = itemView.findViewById(R.id.ivClock);
            tvNextTimer = itemView.findViewById(R.id.tvNextTimer);
            rl_next_ui = itemView.findViewById(R.id.rl_next_ui);
            tvUserUpcoming = itemView.findViewById(R.id.tvUserUpcoming);
            playNowTextView = itemView.findViewById(R.id.playNowTextView);
            coinStackImageView = itemView.findViewById(R.id.coinStackImageView);
            amount_tv = itemView.findViewById(R.id.amount_tv);
            hourlyQuizName = itemView.findViewById(R.id.hourlyQuizName);
            hourlyQuizLive = itemView.findViewById(R.id.hourlyQuizLive);
            tvUserPlaying = itemView.findViewById(R.id.tvUserPlaying);
            entry_text = itemView.findViewById(R.id.entry_text);
            hourlyQuizEntry = itemView.findViewById(R.id.hourlyQuizEntry);
            tvWinnerAnnounceMent = itemView.findViewById(R.id.tvWinnerAnnounceMent);
            hourlyQuizImageView = itemView.findViewById(R.id.hourlyQuizImageView);
            relativeCoinClick = itemView.findViewById(R.id.relativeCoinClick);
            desc_tv = itemView.findViewById(R.id.desc_tv);
            play_win_tv = itemView.findViewById(R.id.play_win_tv);
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
            relativeAd = itemView.findViewById(R.id.relativeAd);
            cv_allGames = itemView.findViewById(R.id.cv_allGames);
            relativeNativeAd = itemView.findViewById(R.id.relativeAd);
            rl_Ad = itemView.findViewById(R.id.rl_Ad);
            main_rl = itemView.findViewById(R.id.main_rl);

            cardCoin = itemView.findViewById(R.id.cardCoin);
            relativeCoinClickCrick = itemView.findViewById(R.id.relativeCoinClickCrick);
            llNewBanner = itemView.findViewById(R.id.llNewBanner);
        }
    }

}
