/*
 * Binds a list of quiz entries into rows of one card layout, showing either every entry or, in
 * compact mode, at most the first two. onBindViewHolder sets each row's strips by position and
 * fills its entry cost, live badge, prize, player count, name, icon and winner time. It also
 * stores the model and holder as view tags, which onClick later reads. In compact mode row 0
 * starts a shared ten-second countdown; when it ends it calls onClick as if the row were tapped,
 * unless cancelCountdownTimer or a tap on the countdown strip has set isCountDownTimer first. Row
 * taps go to CurrentAffairAdapterListener, and each row's video button goes to
 * CurrentAffairJoinListener, which setMatchJoinListener must supply beforehand.
 */
package com.belmevik.library.currentAffairs.adapter;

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
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppButton;
import com.belmevik.library.views.RoundRectCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class CurrentAffairAdapter extends RecyclerView.Adapter<CurrentAffairAdapter.CurrentAffairViewHolder> implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener {
    /**
     * One timer is shared by the whole adapter. Each new countdown cancels the previous one before
     * starting, so at most one runs at a time.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Set true by a tap on the countdown strip or by cancelCountdownTimer, and once true, onFinish
     * no longer opens the quiz. Nothing in this class sets it back to false.
     */
    boolean isCountDownTimer = false;
    /**
     * Filled with two ad network names by initAdPreference.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    CurrentAffairViewHolder banner_container;
    private final String TAG = CurrentAffairAdapter.class.getSimpleName();
    private final Context context;
    private final CurrentAffairAdapterListener currentAffairAdapterListener;
    private final List<CurrentAffairs> currentAffairs;
    private final boolean showOnlyTwoItems;
    /**
     * Stays 0 until initAdPreference sets it to 1. While it is 0, binding row 1 calls initAd and
     * shows that row's native ad container.
     */
    private int callingValue = 0;
    private final CurrentAffairHelper currentAffairHelper;
    /**
     * Stays null until setMatchJoinListener is called, and the video button in each row calls into
     * it.
     */
    private CurrentAffairJoinListener currentAffairJoinListener;

    public interface CurrentAffairJoinListener {
        void onCurrentAffairClick(Match match);

        void onAppWallClick();

        void onCurrentAffairCoinEarnClick();
    }

    public interface CurrentAffairAdapterListener {
        void onCurrentAffairClicked(Object object);

        void onCurrentAffairJoined(Object object);
    }

    /**
     * The list is kept by reference and read again on every bind and count. showOnlyTwoItems
     * selects the compact mode, which caps rows at two and runs the countdown on row 0.
     */
    public CurrentAffairAdapter(Context context, CurrentAffairAdapterListener currentAffairAdapterListener, List<CurrentAffairs> currentAffairs, boolean showOnlyTwoItems) {
        this.context = context;
        this.currentAffairAdapterListener = currentAffairAdapterListener;
        this.currentAffairs = currentAffairs;
        this.showOnlyTwoItems = showOnlyTwoItems;
        this.currentAffairHelper = new CurrentAffairHelper();
        callingValue = 0;
    }

    @Override
    public CurrentAffairViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.exam_prep_new_layout, viewGroup, false);
        return new CurrentAffairViewHolder(view);
    }

    private void loadFanAd(ArrayList<String> adList, CurrentAffairAdapter.CurrentAffairViewHolder viewHolders) {
        banner_container = viewHolders;
        adList.remove(0);
    }

    @Override
    public void onBindViewHolder(final CurrentAffairViewHolder holder, final int position) {
        // Row 0 in compact mode shows the countdown strip and hides the coin card, while in full
        // mode it shows the coin card instead. Every other row hides the ad strip, the countdown
        // strip and the coin card.
        if (position == 0) {
            if (showOnlyTwoItems) {
                holder.rl_next_ui.setVisibility(View.VISIBLE);
                holder.rl_Ad.setVisibility(View.GONE);
                holder.tvCancel.setPaintFlags(holder.tvCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // The timer starts here, before the tags further down are set. This works because
                // onFinish runs ten seconds later and reads those tags through onClick.
                startCountdownTimer(holder, currentAffairs.get(position));
                holder.cardCoin.setVisibility(View.GONE);
                holder.rl_next_ui.setOnClickListener(this);
            } else {
                holder.rl_next_ui.setVisibility(View.GONE);
                holder.cardCoin.setVisibility(View.VISIBLE);
            }
        } else {
            holder.rl_Ad.setVisibility(View.GONE);
            holder.rl_next_ui.setVisibility(View.GONE);
            holder.cardCoin.setVisibility(View.GONE);
        }

        // Both branches hide rl_Ad and rl_next_ui, so every row leaves here with both hidden,
        // except row 0 in compact mode, which keeps its countdown strip.
        if (position == 1) {
            if (showOnlyTwoItems) {
                holder.rl_Ad.setVisibility(View.GONE);
                holder.rl_next_ui.setVisibility(View.GONE);
            } else {
                holder.rl_Ad.setVisibility(View.GONE);
                holder.rl_next_ui.setVisibility(View.GONE);
            }
        } else {
            if (position != 0 || !showOnlyTwoItems) {
                holder.rl_next_ui.setVisibility(View.GONE);
            }
            holder.rl_Ad.setVisibility(View.GONE);
        }

        // Views are rewritten on each bind because holders are recycled and keep the previous
        // row's text and visibility.
        if (currentAffairs != null && currentAffairs.size() > 0) {
            CurrentAffairs currentAffair = this.currentAffairs.get(position);

            if (currentAffair != null) {

                //===========Entry Amount=========//

                if (currentAffair.getEntryAmount() > 0) {
                    // Entry amount is a code as well as a price: above 0 shows the number with a
                    // coin icon, -1 the watch-video text, -2 the install-app text and 0 the free
                    // text, each of the last three with no icon. Any other negative value matches
                    // no branch and leaves the recycled text in place.
                    holder.hourlyQuizEntry.setText(String.valueOf(currentAffairs.get(position).getEntryAmount()));
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);

                } else if (currentAffair.getEntryAmount() == -1) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));
                } else if (currentAffair.getEntryAmount() == -2) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_install_app));
                } else if (currentAffair.getEntryAmount() == 0) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_free));
                }

                //===========Live ========//

                if (!currentAffairHelper.isCurrentAffairTimeLive(currentAffair)) {
                    // The live badge follows the helper's time check for this entry.
                    holder.hourlyQuizLive.setVisibility(View.GONE);
                } else
                    holder.hourlyQuizLive.setVisibility(View.VISIBLE);

                //===========Prize Money ========//

                if (currentAffair.getPrizeMoney() > 0) {
                    // A positive prize shows the currency string plus the formatted amount and
                    // hides the coin stack. Zero or less shows the total coin count with the coin
                    // stack instead.
                    String rupeeStr = context.getString(R.string.Rs);
                    String rupeesMoney = AndroidUtils.formatDoubleData((double) currentAffair.getPrizeMoney());
                    holder.amount_tv.setText(rupeeStr + rupeesMoney);
                    holder.coinStackImageView.setVisibility(View.GONE);
                } else {
                    holder.amount_tv.setText(String.valueOf(currentAffairs.get(position).getTotalCoin()));
                    holder.coinStackImageView.setVisibility(View.VISIBLE);
                }

                //=========Players========//

                long userPlaying = currentAffair.getUserCount();
                String playerStr = context.getString(R.string.sdk_players_online);

                // Counts of 19 or fewer are shown as 20. For example, 7 users displays "20"
                // followed by the players string, while 35 displays "35".
                if (userPlaying <= 19) {
                    holder.tvUserPlaying.setText("20" + " " + playerStr);
                } else {
                    holder.tvUserPlaying.setText(userPlaying + " " + playerStr);
                }


                //================Quiz=======//

                holder.hourlyQuizName.setText(String.valueOf(currentAffair.getName()));

                //=========Icon========//

                GlideHelper.setImageWithURlDrawable(context, currentAffair.getImageUrl(), holder.hourlyQuizImageView, R.drawable.hourly_default_icon);

                //========Wining Text=========//

                holder.tvWinnerAnnounceMent.setText(String.format(context.getString(R.string.sdk_hourly_quiz_winners_announcement), AndroidUtils.getBrainTimeStr(currentAffair.getEndTime())));

                //=========Play Now Button==========//

                if (currentAffairHelper.getCurrentAffairTime(currentAffair.getId()) > 0) {
                    // A positive stored time for this quiz id marks it as played. onClick uses the
                    // same test to choose between the joined and clicked callbacks.
                    holder.playNowTextView.setText(context.getString(R.string.sdk_quiz_played));
                } else {
                    holder.playNowTextView.setText(context.getString(R.string.sdk_play_now));
                }
                // onClick reads these two tags back: the model under R.id.section and the holder
                // under R.id.show_holder.
                holder.playNowTextView.setTag(R.id.section, currentAffair);
                holder.playNowTextView.setTag(R.id.show_holder, holder);
                holder.playNowTextView.setOnClickListener(this);

                holder.main_rl.setTag(R.id.section, currentAffair);
                holder.main_rl.setTag(R.id.show_holder, holder);

            }
            holder.main_rl.setOnClickListener(this);

            // This uses the holder's current adapter position, not the bound position argument.
            // The ad container opens only on row 1 and only while callingValue is still 0, and
            // every other row hides it.
            if (holder.getAdapterPosition() == 1) {
                if (callingValue == 0) {
                    initAd(holder.relativeAd, holder);
                    holder.native_ad_container.setVisibility(View.VISIBLE);
                }
            } else {
                holder.native_ad_container.setVisibility(View.GONE);
            }

        }
    }


    private void initAd(RelativeLayout relativeAd, CurrentAffairViewHolder matchHolder) {
    }

    private void loadAdMob(ArrayList<String> adList, RelativeLayout native_ad_container) {
    }


    @Override
    public void onAdSuccess() {
    }

    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    @Override
    public int getItemCount() {
        // Compact mode caps the count at two. Five entries give 2, while one entry gives 1 because
        // the size is below 2.
        if (showOnlyTwoItems && currentAffairs.size() >= 2) {
            return 2;
        } else {
            return currentAffairs.size();
        }
    }

    /**
     * Looks up each child view once at creation and handles the row's video button itself. The
     * play button, the row body and the countdown strip use the adapter's onClick instead.
     */
    public class CurrentAffairViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        RelativeLayout rl_next_ui;
        TextView playNowTextView;
        TextView amount_tv;
        RoundRectCornerImageView coinStackImageView;
        TextView hourlyQuizName;
        TextView tvWinnerAnnounceMent;
        ImageView hourlyQuizImageView;
        TextView tvCancel;
        TextView tvNextTimer;
        TextView tvUserPlaying;
        TextView hourlyQuizLive;
        TextView entry_text;
        TextView hourlyQuizEntry;
        TextView play_win_tv, desc_tv;
        TextView tvUserUpcoming;
        RelativeLayout relativeCoinClick;
        CardView cv_allGames;
        CardView cardCoin;
        RelativeLayout relativeNativeAd;
        RelativeLayout rl_Ad;

        RelativeLayout main_rl;
        LinearLayout native_ad_container;
        RelativeLayout relativeAd;
        AppButton btnItemVideo;
        LinearLayout banner_container;

        public CurrentAffairViewHolder(View itemView) {
            super(itemView);
            tvCancel = itemView.findViewById(R.id.tvCancel);
            tvNextTimer = itemView.findViewById(R.id.tvNextTimer);
            rl_next_ui = (RelativeLayout) itemView.findViewById(R.id.rl_next_ui);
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
            desc_tv = (TextView) itemView.findViewById(R.id.desc_tv);
            play_win_tv = itemView.findViewById(R.id.play_win_tv);
            native_ad_container = (LinearLayout) itemView.findViewById(R.id.native_ad_container);
            relativeAd = (RelativeLayout) itemView.findViewById(R.id.relativeAd);
            cv_allGames = itemView.findViewById(R.id.cv_allGames);
            cardCoin = itemView.findViewById(R.id.cardCoin);
            // relativeAd and relativeNativeAd are looked up by the same id, so both refer to one
            // view.
            relativeNativeAd = itemView.findViewById(R.id.relativeAd);
            rl_Ad = itemView.findViewById(R.id.rl_Ad);
            main_rl = itemView.findViewById(R.id.main_rl);
            btnItemVideo = itemView.findViewById(R.id.btnItemVideo);
            banner_container = (LinearLayout) itemView.findViewById(R.id.banner_container);
            btnItemVideo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Logs two analytics events through the Belmevik singleton, then forwards to the join
            // listener. That listener must have been set through setMatchJoinListener, or this
            // call throws.
            if (v.getId() == R.id.btnItemVideo) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_strip_Cricket_Dash");
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
                currentAffairJoinListener.onCurrentAffairCoinEarnClick();
            }
        }
    }

    /**
     * Fades in the timer text, with a one-second fade repeated 8 times, and runs a ten-second
     * countdown that ticks once a second on the shared timer.
     */
    private void startCountdownTimer(final CurrentAffairViewHolder holder, final CurrentAffairs currentAffairs) {
        holder.rl_next_ui.setVisibility(View.VISIBLE);
        YoYo.with(new FadeInAnimator()).duration(1000).repeat(8).playOn(holder.tvNextTimer);
        // Cancelling first means a rebind of row 0 replaces the running countdown instead of
        // starting a second one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (holder.rl_next_ui != null) {
                        // Whole seconds left fill the last digit: at 9,400 ms left, 9400 / 1000 =
                        // 9, so the text reads "Starting <name> in 00:09".
                        holder.tvNextTimer.setText("Starting " + currentAffairs.getName() + " in 00:0" + (millisUntilFinished / 1000));
                        holder.rl_next_ui.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    // Unless it was cancelled, the finish acts like a tap on the row. onClick on
                    // main_rl takes the non-strip branch and opens the quiz through the listener.
                    if (!isCountDownTimer) {
                        onClick(holder.main_rl);
                    }
                    holder.rl_next_ui.setVisibility(View.GONE);
                }
            };
        }

        countDownTimer.start();
    }

    /**
     * Only sets the flag. The timer keeps ticking and still hides the strip when it finishes, but
     * it no longer opens the quiz.
     */
    public void cancelCountdownTimer() {
        isCountDownTimer = true;
        Logger.e(TAG, "onViewDetachedFromWindow");
    }

    /**
     * Setting callingValue to 1 means a later bind of row 1 no longer calls initAd. The two
     * network names are appended on each call.
     */
    public void initAdPreference() {
        this.callingValue = 1;
        this.adList.add("ADMOB");
        this.adList.add("FANAD");
    }

    @Override
    public void onClick(View v) {
        // A tap on the strip cancels the timer and sets the flag, so onFinish never auto-opens the
        // quiz. If no timer exists, the tap does nothing.
        if (v.getId() == R.id.rl_next_ui) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                isCountDownTimer = true;
                v.setVisibility(View.GONE);
            }
        } else {
            try {
                final CurrentAffairViewHolder viewHolder = (CurrentAffairViewHolder) v.getTag(R.id.show_holder);
                // Both click targets of the row are detached for 3,000 ms, so repeated taps in
                // that time cannot fire the callback twice. The Handler posts the restore to the
                // calling thread's looper.
                viewHolder.main_rl.setOnClickListener(null);
                viewHolder.playNowTextView.setOnClickListener(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.main_rl.setOnClickListener(CurrentAffairAdapter.this);
                        viewHolder.playNowTextView.setOnClickListener(CurrentAffairAdapter.this);
                    }
                }, 3000);

                // This is the same played test as the button label. A positive stored time calls
                // onCurrentAffairJoined, otherwise onCurrentAffairClicked, both with the model
                // from the tag.
                if (currentAffairHelper.getCurrentAffairTime(((CurrentAffairs) v.getTag(R.id.section)).getId()) > 0) {
                    currentAffairAdapterListener.onCurrentAffairJoined(v.getTag(R.id.section));
                } else {
                    currentAffairAdapterListener.onCurrentAffairClicked(v.getTag(R.id.section));
                }
            } catch (NullPointerException e) {
                // A view without a holder tag fails at the first dereference and ends here, so the
                // tap is dropped after the stack trace is printed.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
    }

    /**
     * Supplies the listener for each row's video button, replacing any earlier one.
     */
    public void setMatchJoinListener(CurrentAffairAdapter.CurrentAffairJoinListener events) {
        this.currentAffairJoinListener = events;
    }
}
