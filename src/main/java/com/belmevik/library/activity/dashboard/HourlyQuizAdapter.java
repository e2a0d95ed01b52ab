/*
 * Binds a list of hourly quizzes into RecyclerView cards, filling each with entry fee, prize,
 * player count, name, image and a live countdown to the quiz end time. The card at position 0 also
 * carries extra content: promo banner and strip entries read from SharePref and split by
 * filterList, then either a ten-second auto-start panel (when showOnlyTwoItems is set) or an AdMob
 * banner slot. Taps on cards and play buttons come back to this adapter's onClick, which reads the
 * quiz and holder stored as view tags and reports to HourlyQuizAdapterListener. The banner and
 * strip lists, the single auto-start timer and the isCountDownTimer flag are shared across all
 * binds.
 */
package com.belmevik.library.activity.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.utils.CustomChromeTab;
import com.belmevik.library.chromecustomtab.PlayQuizResponse;
import com.belmevik.library.chromecustomtab.SharePref;
import com.belmevik.library.chromecustomtab.StripDataResponse;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.RoundRectCornerImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HourlyQuizAdapter extends RecyclerView.Adapter<HourlyQuizAdapter.HourlyQuizViewHolder>
        implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener{

    private final Context context;
    private final HourlyQuizAdapterListener hourlyQuizAdapterListener;
    private final List<HourlyQuiz> hourlyQuizList;
    private final HourlyQuizHelper hourlyQuizHelper;
    /**
     * When true, getItemCount caps the list at two cards and the first card shows the auto-start
     * panel instead of the ad slot.
     */
    private final boolean showOnlyTwoItems;
    /**
     * One auto-start timer for the whole adapter; startCountdownTimer builds it on its first call
     * and only restarts it afterwards.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Ad network names handed to AdMobBannerHelper.loadBannerAd; initAdPreference appends to it
     * and initAd trims its first entry before each load.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private final String TAG = HourlyQuizAdapter.class.getSimpleName();
    /**
     * Uses a 12-hour clock (hh) with an AM/PM marker (aa), so three in the afternoon is written as
     * 03:00:00PM.
     */
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mm:ssaa";
    /**
     * Only the first entry of this list and of the strip list below is ever displayed or opened.
     */
    private final List<PlayQuizResponse> playQuizResponseBannerList = new ArrayList<>();
    private final List<PlayQuizResponse> playQuizResponseStripList = new ArrayList<>();
    /**
     * Raw entries from the stored StripDataResponse, replaced each time position 0 is bound and
     * then split by filterList.
     */
    private List<PlayQuizResponse> playQuizResponsesList = new ArrayList<>();
    /**
     * Set when the user cancels the auto-start; the auto-start timer's onFinish checks it and
     * skips opening the first quiz.
     */
    boolean isCountDownTimer = false;


    /**
     * The quiz list is kept by reference, so getItemCount and onBindViewHolder always read
     * whatever it holds at the time.
     */
    public HourlyQuizAdapter(Context context,
                             HourlyQuizAdapterListener hourlyQuizAdapterListener,
                             List<HourlyQuiz> hourlyQuizList,
                             boolean showOnlyTwoItems) {
        this.context = context;
        this.hourlyQuizAdapterListener = hourlyQuizAdapterListener;
        this.hourlyQuizList = hourlyQuizList;
        this.showOnlyTwoItems = showOnlyTwoItems;
        hourlyQuizHelper = new HourlyQuizHelper();
    }

    @NonNull
    @Override
    public HourlyQuizViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; the per-position sections are shown or hidden in
        // onBindViewHolder.
        View home_menu = LayoutInflater.from(context).inflate(R.layout.hourly_quiz_layout, parent, false);
        return new HourlyQuizViewHolder(home_menu);
    }

    @Override
    public void onBindViewHolder(@NonNull final HourlyQuizViewHolder holder, final int position) {
                // Only position 0 carries the promo banner, the strip and either the auto-start
                // panel or the ad; other positions hide those sections because a recycled holder
                // may still show them.
                if (position == 0){
                    // When nothing is stored the result is null and the banner section keeps the
                    // visibility it already had.
                    StripDataResponse stripDataResponse = new SharePref(context).getObj();
                    if(stripDataResponse != null) {
                        playQuizResponsesList = stripDataResponse.getPlayQuiz();
                        filterList();
                        holder.llNewBanner.setVisibility(View.VISIBLE);
                        if (playQuizResponseBannerList != null && playQuizResponseBannerList.size() > 0){
                            // The active flag is a string compared without case, so "TRUE" or
                            // "True" also show the banner and any other value hides it.
                            if(playQuizResponseBannerList.get(0).getActive().equalsIgnoreCase("true")){
                                holder.iv_chromeBanner.setVisibility(View.VISIBLE);
                            } else {
                                holder.iv_chromeBanner.setVisibility(View.GONE);
                            }
                            // The strip is checked only inside this block, so with no banner
                            // entries the strip keeps its earlier visibility.
                            if(!playQuizResponseStripList.isEmpty()
                                    && playQuizResponseStripList.get(0).getActive().equalsIgnoreCase("true")){
                                holder.rl_stripBackground.setVisibility(View.VISIBLE);
                            } else {
                                holder.rl_stripBackground.setVisibility(View.GONE);
                            }

                        }
                    }
                    if (showOnlyTwoItems) {
                        holder.rl_Ad.setVisibility(View.GONE);
                        /** UI for next component */
                        holder.rl_next_ui.setVisibility(View.VISIBLE);
                        holder.tvCancel.setPaintFlags(holder.tvCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        // The auto-start panel always counts down for the first quiz in the list.
                        startCountdownTimer(holder,hourlyQuizList.get(position));
                        // A tap on the panel reaches onClick's rl_next_ui branch, which cancels
                        // the pending auto-start.
                        holder.rl_next_ui.setOnClickListener(this);
                    } else {
                        holder.rl_Ad.setVisibility(View.VISIBLE);
                        holder.relativeNativeAd.setVisibility(View.VISIBLE);
                        holder.rl_next_ui.setVisibility(View.GONE);
                        // The ad is requested again on every bind of position 0.
                        initAd(holder);
                    }
                }else{
                    holder.rl_Ad.setVisibility(View.GONE);
                    holder.rl_next_ui.setVisibility(View.GONE);
                    holder.llNewBanner.setVisibility(View.GONE);
                }

                // These image and text steps run for every position once the lists hold entries,
                // always using index 0.
                if (!playQuizResponseBannerList.isEmpty()){
                    GlideHelper.setImageWithURlDrawable(context, playQuizResponseBannerList.get(0).getBannerImageUrl(),
                            holder.iv_chromeBanner, R.drawable.placeholder);

                }

                if (!playQuizResponseStripList.isEmpty()){
                    // Glide decodes the strip image as a 100 by 100 bitmap and, once it is ready,
                    // wraps it in a BitmapDrawable used as the strip's background.
                    Glide.with(context)
                            .load(playQuizResponseStripList.get(0).getStripImageUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(100,100) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Use the loaded bitmap as the strip background
                                    Drawable d = new BitmapDrawable(context.getResources(), resource);
                                    holder.rl_stripBackground.setBackground(d);
                                }
                            });

                    holder.btn_PlayNow.setText(playQuizResponseStripList.get(0).getStripButtonText());
                    holder.tv_stripText.setText(playQuizResponseStripList.get(0).getStripText());
                }

                if (hourlyQuizList != null && hourlyQuizList.size() > 0) {
                    HourlyQuiz hourlyQuiz = hourlyQuizList.get(position);
                    if (hourlyQuiz != null) {
                        // Set hourly quiz entry fees
                        if (hourlyQuiz.getEntry()>0) {
                            holder.hourlyQuizEntry.setText(String.valueOf(hourlyQuizList.get(position).getEntry()));
                            holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                        } else if (hourlyQuiz.getEntry() == -1) {
                            holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));
                        } else if(hourlyQuiz.getEntry() == -2) {
                            holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_install_app));
                        } else if(hourlyQuiz.getEntry() == 0){
                            holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_free));
                        } else if(hourlyQuiz.getEntry() == -3){
                            holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));
                        }

                        // set is hourly quiz live
                        if (!hourlyQuizHelper.isHourlyQuizTimeLive(hourlyQuiz)) {
                            holder.hourlyQuizLive.setVisibility(View.GONE);
                        } else {
                            holder.hourlyQuizLive.setVisibility(View.VISIBLE);
                        }

                        // Set hourlyQuiz prize
                        if (hourlyQuiz.getPrize() > 0) {
                            String amt = context.getString(R.string.Rs);
                            String numberFormatVal = AndroidUtils.formatLongData(hourlyQuiz.getPrize());
                            holder.amount_tv.setText(amt + numberFormatVal);
                            holder.coinStackImageView.setVisibility(View.GONE);
                        } else {
                            holder.amount_tv.setText(String.valueOf(hourlyQuizList.get(position).getTotalCoin()));
                            holder.coinStackImageView.setVisibility(View.VISIBLE);
                        }

                        long userCount = hourlyQuiz.getUserCount();
                        String userPlaying = context.getString(R.string.sdk_players_online);
                        // Counts of 19 or fewer are shown as 20, so 7 players prints "20 " plus
                        // the players-online text while 45 prints "45 " plus it.
                        if (userCount<=19){
                            holder.tvUserPlaying.setText("20 "+userPlaying);
                        }else {
                            holder.tvUserPlaying.setText(userCount + " " + userPlaying);
                        }

                        // Set string for text views
                        holder.hourlyQuizName.setText(String.valueOf(hourlyQuiz.getName()));

                        // Set hourly quiz image
                        GlideHelper.setImageWithURlDrawable(context, hourlyQuiz.getImageUrl(), holder.hourlyQuizImageView, R.drawable.hourly_default_icon);

                        // Countdown until the quiz end time
                        setTimer(holder, hourlyQuiz.getEndTime());

                        // A positive value from geHourlyQuizTime for this quiz id marks it as
                        // already played; onClick uses the same test to choose between joined and
                        // clicked.
                        if (hourlyQuizHelper.geHourlyQuizTime(hourlyQuiz.getId()) > 0) {
                            holder.playNowTextView.setText(context.getString(R.string.sdk_quiz_played));
                        } else {
                            holder.playNowTextView.setText(context.getString(R.string.sdk_play_now));
                        }
                        // Play now container
                        holder.playNowTextView.setTag(R.id.section, hourlyQuiz);
                        // Quiz and holder are stored as tags so the shared onClick can find both
                        // without knowing the adapter position.
                        holder.playNowTextView.setTag(R.id.show_holder, holder);
                        holder.playNowTextView.setOnClickListener(this);

                        //Hourly quiz card click
                        holder.main_rl.setTag(R.id.section, hourlyQuiz);
                        holder.main_rl.setTag(R.id.show_holder, holder);
                    }
                    // The card listener is set whenever the list is non-empty; the tags it needs
                    // are set just above only when the entry itself is not null.
                    holder.main_rl.setOnClickListener(this);

                }

        // These three listeners are set on every position and read index 0 of the lists at tap
        // time, so they open whatever link those lists hold when tapped.
        holder.rl_stripBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The strip background and the strip button log the same event name and
                        // open the same link.
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("HourlyQuiz_Strip_Games");
                        CustomChromeTab.customChromeTabOpen(context,playQuizResponseStripList.get(0).getStripLink());
                    }

                });

        holder.btn_PlayNow.setOnClickListener(view -> {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("HourlyQuiz_Strip_Games");
            CustomChromeTab.customChromeTabOpen(context,playQuizResponseStripList.get(0).getStripLink());
        });

        holder.iv_chromeBanner.setOnClickListener(view -> {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("HourlyQuiz_Banner_Games");
            CustomChromeTab.customChromeTabOpen(context,playQuizResponseBannerList.get(0).getBannerLink());
        });
            }

    /**
     * Prepares the ad name list, builds the Firebase configuration helper and loads its settings,
     * then loads the banner into the holder's ad container through loadAdMob.
     */
    private void initAd(HourlyQuizViewHolder holder) {
        initAdPreference();
        if (!adList.isEmpty()) {
            adList.remove(0);
        }
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMob(adList,holder);
        } else {
            loadAdMob(adList, holder);
        }
    }

    /**
     * Same steps as the holder version, but takes the ad container directly.
     */
    private void initAd(RelativeLayout relativeNativeAd) {
        initAdPreference();
        if (!adList.isEmpty()) {
            adList.remove(0);
        }
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMob(adList, relativeNativeAd);
        } else {
            loadAdMob(adList, relativeNativeAd);
        }
    }



    private void loadAdMob(ArrayList<String> list, RelativeLayout relativeNativeAd) {
        // The ad unit id is looked up for the slot after the first card; this adapter registers
        // itself, so the banner helper's callbacks arrive in onAdSuccess and onAdError below.
        String bannerId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Dashboard_Hourly_Quiz_After_First_Card, context);
        Logger.d(TAG, "loadAdMob " + bannerId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, bannerId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd(relativeNativeAd, list);
    }

    private void loadAdMob(ArrayList<String> list, HourlyQuizViewHolder holder) {
        // A null holder returns before any ad request is made.
        if (holder == null){
            return;
        }
        RelativeLayout relativeNativeAd = holder.relativeNativeAd;
        String bannerId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Dashboard_Hourly_Quiz_After_First_Card, context);
        Logger.d(TAG, "loadAdMob " + bannerId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, bannerId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd(relativeNativeAd, list);
    }


    /**
     * The ad callbacks change nothing here; the container keeps the visibility set in
     * onBindViewHolder.
     */
    @Override
    public void onAdSuccess() {
    }

    @Override
    public void onAdError(ArrayList<String> listAdName) {
    }

    @Override
    public void onFanAdLoadded() {

    }
    @Override
    public void onFanAdError(ArrayList<String> listAdName) {

    }

    /**
     * The end time is formatted with DATE_FORMAT and parsed back in the device's default time
     * zone, so only the milliseconds are dropped.
     * If the end is already past, diff is zero or negative and CountDownTimer goes straight to
     * onFinish.
     */
    private void setTimer(HourlyQuizViewHolder holder, Date endTime) {
        // A recycled holder may still own the timer of the quiz it showed before; cancelling it
        // keeps two timers from writing to the same label.
        if (holder.quizTimer != null) {
            holder.quizTimer.cancel();
            holder.quizTimer = null;
        }
        // The clock may have been hidden by an earlier timer's onFinish, so it is shown again on
        // each bind.
        holder.ivClock.setVisibility(View.VISIBLE);
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        String time = DateUtil.getFormattedDate(endTime, DATE_FORMAT);
        try {
            Date serverTime = format.parse(time);
            Date deviceTime = new Date();
            // Remaining time in milliseconds; an end ninety minutes away gives 5,400,000.
            long diff = serverTime.getTime() - deviceTime.getTime();
            holder.quizTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long diff) {

                    // Hours are not wrapped while minutes and seconds are taken modulo 60;
                    // 5,400,000 ms gives 1, 90 % 60 = 30 and 5,400 % 60 = 0, so "01:30:00", and 30
                    // hours would print "30:00:00".
                    String d = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(diff),
                            TimeUnit.MILLISECONDS.toMinutes(diff) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(diff) % TimeUnit.MINUTES.toSeconds(1));
                    if (d.length() > 0)
                        holder.tvWinnerAnnounceMent.setText(d);
                }

                @Override
                public void onFinish() {
                    // Once the end is reached the clock is hidden and the label switches to the
                    // winner text.
                    holder.ivClock.setVisibility(View.GONE);
                    holder.tvWinnerAnnounceMent.setText("Winner Declared");
                }
            }.start();

        } catch (ParseException e) {
            // A parse failure is only printed, leaving quizTimer null and the label as it was.
            e.printStackTrace();
        }
    }

    private void startCountdownTimer(HourlyQuizViewHolder holder, HourlyQuiz hourlyQuiz) {
        holder.rl_next_ui.setVisibility(View.VISIBLE);
        // The fade-in plays for 1000 ms and repeats 8 times on the timer text alongside the
        // ten-second countdown.
        YoYo.with(new FadeInAnimator())
                .duration(1000)
                .repeat(8)
                .playOn(holder.tvNextTimer);
        // The timer is built only on the first call, so it keeps the holder and quiz captured
        // then; later calls only restart it.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long diff) {
                    if (holder.rl_next_ui != null){
                        // Ticks arrive about once a second, so a remaining 4,980 ms gives sec 4
                        // and the text ends in "00:04".
                        long sec = diff / 1000;
                        holder.tvNextTimer.setText("Starting " + hourlyQuiz.getName() + " in 00:0" + sec);
                        holder.rl_next_ui.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onFinish() {
                    // Unless cancelled, finishing passes the card view to onClick, opening the
                    // first quiz just as a tap on the card would.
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
     * Only the flag is set; the timer keeps ticking and hides the panel at its end, but no longer
     * opens the quiz.
     */
    public void cancelCountdownTimer() {
        isCountDownTimer = true;
        Logger.e(TAG, "onViewDetachedFromWindow");
    }

    @Override
    public int getItemCount() {
        // With the flag set, five quizzes give 2 rows while a single quiz still gives 1.
        if (showOnlyTwoItems && hourlyQuizList.size() >= 2) {
            return 2;
        } else {
            return hourlyQuizList.size();
        }
    }

    @Override
    public void onClick(View view) {
        // The auto-start panel is the only view handled by id; every other click is treated as a
        // card or play-button tap.
        if (view.getId() == R.id.rl_next_ui) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                isCountDownTimer = true;
                // The flag and hiding happen only when the timer has already been built.
                view.setVisibility(View.GONE);
            }
        } else {
            try {
                // Card and play button carry the holder tag; both listeners are removed for three
                // seconds so repeated taps cannot open the quiz twice.
                final HourlyQuizViewHolder viewHolder = (HourlyQuizViewHolder) view.getTag(R.id.show_holder);
                viewHolder.main_rl.setOnClickListener(null);
                viewHolder.playNowTextView.setOnClickListener(null);
                // A Handler built without a looper uses the current thread's one, here the UI
                // thread that delivers clicks, so the listeners are restored on it.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.main_rl.setOnClickListener(HourlyQuizAdapter.this);
                        viewHolder.playNowTextView.setOnClickListener(HourlyQuizAdapter.this);
                    }
                }, 3000); // re-enable clicks after 3 sec
                HourlyQuiz hourlyQuiz = (HourlyQuiz) view.getTag(R.id.section);
                // Already-played quizzes go to onHourlyQuizJoined and the rest to
                // onHourlyQuizClicked; both receive the quiz tag as a plain Object.
                if (hourlyQuizHelper.geHourlyQuizTime(hourlyQuiz.getId()) > 0) {
                    hourlyQuizAdapterListener.onHourlyQuizJoined(view.getTag(R.id.section));
                } else {
                    hourlyQuizAdapterListener.onHourlyQuizClicked(view.getTag(R.id.section));
                }
            } catch (NullPointerException e) {
                // A view without the expected tags fails the cast or the lookup and ends here,
                // where the error is only printed.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entries whose name contains "Banner" with this exact case go to the banner list and every
     * other entry goes to the strip list; entries are appended to whatever the lists already hold.
     */
    public void filterList() {
        /* split received items into banner and strip lists */
        if (playQuizResponsesList != null){
            for (PlayQuizResponse playQuizResponse : playQuizResponsesList){
                if (playQuizResponse.getName().contains("Banner")){
                    playQuizResponseBannerList.add(playQuizResponse);
                }else {
                    playQuizResponseStripList.add(playQuizResponse);
                }
            }
        }
    }

    /**
     * Each call appends one "ADMOB" entry, which initAd then trims from the front before loading.
     */
    public void initAdPreference() {
        adList.add("ADMOB");
    }


    /**
     * Holds the views of one card plus its end-time timer, so setTimer can cancel the old timer
     * when the holder is bound again.
     */
    public class HourlyQuizViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RelativeLayout relativeAd;
        TextView desc_tv;
        TextView play_win_tv;
        LinearLayout native_ad_container;
        CardView cv_allGames;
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
        RelativeLayout relativeNativeAd;
        RelativeLayout rl_Ad;
        RelativeLayout main_rl;
        LinearLayout llNewBanner;
        ImageView iv_chromeBanner,iv_playGames;
        RelativeLayout rl_stripBackground;
        Button btn_PlayNow;
        TextView tv_stripText;
        /**
         * Owned by this holder; set in setTimer and cancelled there before a new one is made.
         */
        CountDownTimer quizTimer;


        public HourlyQuizViewHolder(View view) {
            super(view);
            tvCancel = view.findViewById(R.id.tvCancel);
            ivClock = view.findViewById(R.id.ivClock);
            tvNextTimer = view.findViewById(R.id.tvNextTimer);
            rl_next_ui = view.findViewById(R.id.rl_next_ui);
            tvUserUpcoming = view.findViewById(R.id.tvUserUpcoming);
            playNowTextView = view.findViewById(R.id.playNowTextView);
            coinStackImageView = view.findViewById(R.id.coinStackImageView);
            amount_tv = view.findViewById(R.id.amount_tv);
            hourlyQuizName = view.findViewById(R.id.hourlyQuizName);
            hourlyQuizLive = view.findViewById(R.id.hourlyQuizLive);
            tvUserPlaying = view.findViewById(R.id.tvUserPlaying);
            entry_text = view.findViewById(R.id.entry_text);
            hourlyQuizEntry = view.findViewById(R.id.hourlyQuizEntry);
            tvWinnerAnnounceMent = view.findViewById(R.id.tvWinnerAnnounceMent);
            hourlyQuizImageView = view.findViewById(R.id.hourlyQuizImageView);
            relativeCoinClick = view.findViewById(R.id.relativeCoinClick);

            desc_tv = view.findViewById(R.id.desc_tv);
            play_win_tv = view.findViewById(R.id.play_win_tv);
            native_ad_container = view.findViewById(R.id.native_ad_container);
            cv_allGames = view.findViewById(R.id.cv_allGames);
            relativeNativeAd = view.findViewById(R.id.relativeAd);
            // The ad container starts hidden; onBindViewHolder shows it only on position 0 when
            // the ad slot is used.
            relativeNativeAd.setVisibility(View.GONE);
            rl_Ad = view.findViewById(R.id.rl_Ad);
            main_rl = view.findViewById(R.id.main_rl);
            llNewBanner = view.findViewById(R.id.llNewBanner);
            iv_chromeBanner = view.findViewById(R.id.iv_chromeBanner);
            btn_PlayNow = view.findViewById(R.id.btn_PlayNow);
            tv_stripText = view.findViewById(R.id.tv_stripText);
            rl_stripBackground = view.findViewById(R.id.rl_stripBackground);
            iv_playGames = view.findViewById(R.id.iv_playGames);

        }

    }


    /**
     * Both methods receive the HourlyQuiz taken from the tapped view's tag; joined is used when
     * geHourlyQuizTime for the quiz id is positive, clicked otherwise.
     */
    public interface HourlyQuizAdapterListener {
        void onHourlyQuizJoined(Object object);

        void onHourlyQuizClicked(Object object);
    }

}
