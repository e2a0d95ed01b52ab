/*
 * Binds quiz items from a caller-supplied list into rows built from hourly_quiz_layout, and routes
 * taps on those rows to a listener as the tapped quiz object. In two-item mode the first row runs
 * one adapter-wide 10-second countdown that opens that row's quiz when it ends. Otherwise the
 * first row shows a coin card. Every bound row also runs its own timer counting down to the quiz
 * end time. The second row shows a banner and a strip read from SharePref. Click handling depends
 * on view tags written during binding, and the isCountDownTimer flag lets outside callers stop the
 * automatic open.
 */
package com.belmevik.library.activity.dashboard;

import android.annotation.SuppressLint;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.utils.CustomChromeTab;
import com.belmevik.library.chromecustomtab.ImageQuizResponse;
import com.belmevik.library.chromecustomtab.SharePref;
import com.belmevik.library.chromecustomtab.StripDataResponse;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.RoundRectCornerImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener itself, so every clickable view in every row shares the single
 * onClick below, which tells them apart by view id and by tags.
 */
public class ImageQuizAdapter extends RecyclerView.Adapter<ImageQuizAdapter.CricketQuizViewHolder> implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener {

    private RewardedAd mRewardedVideoAd;
    /**
     * A single timer shared by the whole adapter, used only for the first row in two-item mode.
     * Each new countdown cancels the one before it, so at most one auto-open is pending.
     */
    private CountDownTimer countDownTimer = null;
    CricketQuizViewHolder Holder;
    private final ArrayList<String> adList = new ArrayList<>();
    private final Context context;
    private final CricketQuizAdapterListener cricketQuizAdapterListener;
    private final List<CricketQuiz> cricketQuizList;
    private final CricketQuizHelper cricketQuizHelper;
    private final boolean showOnlyTwoItems;
    private final String TAG = "ImageQuizAdapter";
    /**
     * Starts at 0. initAdPreference sets it to 1, which stops the position-1 initAd call in
     * onBindViewHolder.
     */
    private  int callingValue = 0;
    private final    String DATE_FORMAT = "dd/MM/yyyy hh:mm:ssaa";
    /**
     * Rebuilt on each bind by filterList from imageQuizResponsesList. Entries whose name contains
     * "Banner" go into the banner list and all others into the strip list.
     */
    private final List<ImageQuizResponse> imageQuizResponseBannerList = new ArrayList<>();
    private final List<ImageQuizResponse> imageQuizResponseStripList = new ArrayList<>();
    /**
     * Holds the last image-quiz list read from SharePref. It is kept across binds when a later
     * read has none.
     */
    private List<ImageQuizResponse> imageQuizResponsesList = new ArrayList<>();
    /**
     * When true, the first-row countdown still runs and hides its row at the end but no longer
     * opens the quiz. Nothing in this class sets it back to false, so once set it holds for every
     * later countdown from this adapter.
     */
    boolean isCountDownTimer = false;

    /**
     * The list is kept by reference, not copied. The caller's later changes show up after a notify
     * call, and the caller must keep at least getItemCount() entries.
     */
    public ImageQuizAdapter(Context context, final CricketQuizAdapterListener cricketQuizAdapterListener, List<CricketQuiz> cricketQuizList, boolean showOnlyTwoItems) {
        this.context = context;
        this.cricketQuizAdapterListener = cricketQuizAdapterListener;
        this.cricketQuizList = cricketQuizList;
        this.showOnlyTwoItems = showOnlyTwoItems;
        this.cricketQuizHelper = new CricketQuizHelper();
        this.callingValue = 0;

    }

    @Override
    public int getItemCount() {
        // In two-item mode the count is capped at 2. For example, 5 quizzes give 2 rows and 1 quiz
        // gives 1 row. Outside that mode every quiz gets a row.
        return showOnlyTwoItems && cricketQuizList.size() >= 2 ? 2 : cricketQuizList.size();
    }


    /**
     * Must be called before rows bind for it to take effect, since the check happens inside
     * onBindViewHolder.
     */
    public void initAdPreference(){

        this.callingValue = 1;
    }

    @Override
    public CricketQuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.hourly_quiz_layout, parent, false);
        return new CricketQuizViewHolder(view);
    }

    private void initAd(CricketQuizViewHolder holder) {

    }

    private void loadAdMob(ArrayList<String> fbAdId, CricketQuizViewHolder holder) {
        this.Holder = holder;

        Logger.d("CricketQuizAdapter", "loadAdMob ");
        AdMobBannerHelper admobBannerHelper = new AdMobBannerHelper(context, "");
        admobBannerHelper.setAdMobAdListener(this);
        admobBannerHelper.loadBannerAd(holder.relativeAd, fbAdId);

    }

    private void loadFanAd(ArrayList<String> fbAdId, CricketQuizViewHolder holder) {
        this.Holder = holder;
        Logger.e(TAG, "CricketQuizAdapterFan");
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, "");
        fanBannerAdHelper.loadBannerAd(holder.native_ad_container, adList);
        fanBannerAdHelper.setFanAdListener(this);

    }


    /**
     * Runs a per-row CountDownTimer from now until the quiz end time. It writes HH:MM:SS into
     * tvWinnerAnnounceMent each second and switches to "Winner Declared" at the end.
     */
    private void setTimer(final CricketQuizViewHolder holder, Date date) {


        // The end time is formatted to second precision and parsed back, which drops only the
        // milliseconds. The "aa" marker keeps the 12-hour "hh" value unambiguous.
        final DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        String toDate = DateUtil.getFormattedDate(date, DATE_FORMAT);

        try {
            Date date1 = dateFormat.parse(toDate);
            Date date2 = new Date();

            // The value is negative when the end time has already passed. Android's CountDownTimer
            // then calls onFinish as soon as it starts, so the row shows "Winner Declared" at
            // once.
            long difference = date1.getTime() - date2.getTime();

            // Rows are recycled, so the timer of the quiz this holder showed before must be
            // stopped. Otherwise it would keep writing that quiz's time into this row.
            if (holder.rowTimer != null) {
                holder.rowTimer.cancel();
            }
            // Reset to visible on each bind because onFinish hides the clock, and a recycled row
            // may still have it hidden.
            holder.ivClock.setVisibility(View.VISIBLE);
            holder.rowTimer = new CountDownTimer(difference, 1000) {

                public void onTick(long millisUntilFinished) {

                    // Hours are not wrapped, while minutes and seconds are taken modulo 60. For
                    // example, 3,723,000 ms gives 01:02:03, and 90,000,000 ms (25 hours) gives
                    // 25:00:00.
                    @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));

                    if (hms.length() > 0) {

                        holder.tvWinnerAnnounceMent.setText(hms);
                    }
                }

                public void onFinish() {

                    holder.tvWinnerAnnounceMent.setText("Winner Declared");
                    holder.ivClock.setVisibility(View.GONE);
                }

            }.start();

        } catch (ParseException e) {
            // On a parse failure no timer starts and the row keeps whatever text it already had.
            e.printStackTrace();
        }
    }

    /**
     * Shows the "next quiz" row with a fading animation (1000 ms, repeated 8 times) and counts
     * down 10 seconds. At the end it simulates a tap on this row's main layout, which opens
     * hourlyQuiz through onClick.
     */
    private void startCountdownTimer(CricketQuizViewHolder holder, CricketQuiz hourlyQuiz) {

        holder.rl_next_ui.setVisibility(View.VISIBLE);
        YoYo.with(new FadeInAnimator()).duration(1000).repeat(8).playOn(holder.tvNextTimer);

        // Any earlier timer is cancelled and a new one is built with this call's holder and
        // quiz.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
            // 10 second countdown, then the first quiz is opened unless cancelled
            countDownTimer = new CountDownTimer(10 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (holder.rl_next_ui != null) {

                        // Integer division drops the remainder, so 7,400 ms left gives 7 and the
                        // text "Starting <name> in 00:07". The fixed "00:0" prefix assumes a
                        // single-digit second count.
                        long diff = millisUntilFinished / 1000;
                        String time = "Starting " + hourlyQuiz.getName() + " in 00:0" + diff;
                        holder.tvNextTimer.setText(time);
                        holder.rl_next_ui.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {


                    if (!isCountDownTimer){
                  // Goes through the generic branch of onClick. That branch reads the show_holder
                  // and section tags from main_rl. Those tags are set later in the same
                  // onBindViewHolder call, well before the 10 seconds run out.
                  onClick(holder.main_rl);
                    }


                    holder.rl_next_ui.setVisibility(View.GONE);

                }

            };
        countDownTimer.start();
    }


    /**
     * Only raises the flag and does not cancel the timer. The countdown keeps ticking and hides
     * its row at the end, but the quiz is not opened.
     */
    public void cancelCountdownTimer() {
        isCountDownTimer=true;

        Logger.e(TAG, "onViewDetachedFromWindow");

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final CricketQuizViewHolder holder, final int position) {
        // first item shows either the next-quiz countdown or the coin card
        if (position == 0) {

            if (showOnlyTwoItems) {
                Logger.e(TAG, "showOnlyTwoItems" + showOnlyTwoItems);
                holder.cardCoin.setVisibility(View.GONE);
                holder.rl_next_ui.setOnClickListener(this);
                // Called before the tags on main_rl are set further down. This is fine because the
                // countdown reads those tags only when it finishes.
                startCountdownTimer(holder, cricketQuizList.get(position));

            } else {
                holder.rl_next_ui.setVisibility(View.GONE);
                holder.cardCoin.setVisibility(View.VISIBLE);
                holder.rl_Ad.setVisibility(View.GONE);
                holder.relativeCoinClickCrick.setOnClickListener(this);
            }
        }else {
            holder.cardCoin.setVisibility(View.GONE);
        }
        if (position == 1) {


            if (showOnlyTwoItems) {
                holder.rl_Ad.setVisibility(View.GONE);
                // Underlines the cancel text using the existing paint flags, so any other flags on
                // that view stay in place.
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
            // For position 0 in two-item mode the countdown row that startCountdownTimer just
            // made visible stays shown.
            if (position != 0 || !showOnlyTwoItems) {
                holder.rl_next_ui.setVisibility(View.GONE);
            }


        }
        if (cricketQuizList != null && cricketQuizList.size() > 0) {

            // position is below getItemCount(), which never exceeds the list size, so this index
            // is in range.
            final CricketQuiz hourlyQuiz = cricketQuizList.get(position);

            if (hourlyQuiz != null) {


                // The entry value chooses the label. A positive value shows the coin cost with a
                // coin icon, -1 and -3 show the watch-video text, -2 shows the install-app text,
                // and 0 shows the free text. Any other negative value, such as -4, leaves the
                // recycled row's earlier text and icon unchanged.
                if (hourlyQuiz.getEntry() > 0) {

                    holder.hourlyQuizEntry.setText(String.valueOf(cricketQuizList.get(position).getEntry()));
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (hourlyQuiz.getEntry() == -1) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));

                } else if (hourlyQuiz.getEntry() == -3) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));

                } else if (hourlyQuiz.getEntry() == -2) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_install_app));

                } else if (hourlyQuiz.getEntry() == 0) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_free));
                }


                if (!cricketQuizHelper.isCricketQuizTimeLive(hourlyQuiz)) {
                    holder.hourlyQuizLive.setVisibility(View.GONE);

                } else {
                    holder.hourlyQuizLive.setVisibility(View.VISIBLE);
                }

                // A cash prize shows the currency string followed by the formatted amount and
                // hides the coin stack. A prize of 0 or less shows the total coin count with the
                // coin stack instead.
                if (hourlyQuiz.getPrize() > 0) {

                    String prizeAmountFormat = context.getString(R.string.Rs);
                    String finalAmount = AndroidUtils.formatDoubleData((double) hourlyQuiz.getPrize());
                    holder.amount_tv.setText(prizeAmountFormat + finalAmount);
                    holder.coinStackImageView.setVisibility(View.GONE);
                } else {

                    holder.amount_tv.setText(String.valueOf(cricketQuizList.get(position).getTotalCoin()));
                    holder.coinStackImageView.setVisibility(View.VISIBLE);
                }
                long userPlaying = hourlyQuiz.getUserCount();
                String playerString = context.getString(R.string.sdk_players_online);
                // Counts of 19 or below are shown as 20. For example, 7 players shows "20 <players
                // online>" and 35 shows "35 <players online>".
                if (userPlaying <= 19) {

                    holder.tvUserPlaying.setText("20" + " " + playerString);

                } else {

                    holder.tvUserPlaying.setText(userPlaying + " " + playerString);
                }


                holder.hourlyQuizName.setText(String.valueOf(hourlyQuiz.getName()));
                GlideHelper.setImageWithURlDrawable(context, hourlyQuiz.getImageUrl(), holder.hourlyQuizImageView, R.drawable.hourly_default_icon);
                setTimer(holder, hourlyQuiz.getEndTime());


                //change button text for already played quiz
                if (cricketQuizHelper.getCricketQuizTime(hourlyQuiz.getId()) > 0) {

                    holder.playNowTextView.setText(context.getString(R.string.sdk_quiz_played));
                } else {

                    holder.playNowTextView.setText(context.getString(R.string.sdk_play_now));

                }


                // onClick reads these two tags to find the quiz to open (R.id.section) and the
                // holder whose listeners it blocks for a while (R.id.show_holder). Both the button
                // and the main layout carry the same pair.
                holder.playNowTextView.setTag(R.id.section, hourlyQuiz);
                holder.playNowTextView.setTag(R.id.show_holder, holder);
                holder.playNowTextView.setOnClickListener(this);
                holder.main_rl.setTag(R.id.section, hourlyQuiz);
                holder.main_rl.setTag(R.id.show_holder, holder);


            }

            // Set even when the quiz at this position is null. In that case the tags left from
            // this row's earlier bind are the ones onClick reads.
            holder.main_rl.setOnClickListener(this);


            if (holder.getAdapterPosition() == 1 && callingValue == 0) {
                initAd(holder);
            }


        }

        // The saved strip data is read again on every bind, so changes saved in SharePref show up
        // the next time a row binds.
        SharePref sharePref = new SharePref(context);

        StripDataResponse stripDataResponse = sharePref.getObj();

        if (stripDataResponse!=null &&  stripDataResponse.getImageQuiz()!=null) {

                this.imageQuizResponsesList =  stripDataResponse.getImageQuiz();
        }
            if (imageQuizResponsesList!=null) {

                // filterList rebuilds the banner and strip lists from the saved entries on every
                // bind. Only element 0 is read below.
                filterList();
                // Only the second row shows the banner area. Rows 0 and 2 onward hide it.
                if (position==0) {
                    holder.llNewBanner.setVisibility(View.GONE);

                }else if (position == 1) {
                    holder.llNewBanner.setVisibility(View.VISIBLE);

                    try {
                        // Only the banner list is checked for emptiness here. An empty strip list
                        // hides the strip card below.
                        if (cricketQuizList.size()>0 && imageQuizResponseBannerList.size()>0){
                        // The active flag is a string, compared to "true" without regard to case.
                        // Any other value hides the banner image.
                        if (imageQuizResponseBannerList.get(0).getActive().equalsIgnoreCase("true")) {
                            holder.iv_chromeBanner.setVisibility(View.VISIBLE);
                            GlideHelper.setImageWithURlDrawable(context, imageQuizResponseBannerList.get(0).getBannerImageUrl(), holder.iv_chromeBanner, R.drawable.ic_chrome_strip_bg_blue);
                        } else {
                            holder.iv_chromeBanner.setVisibility(View.GONE);
                        }
                        if (imageQuizResponseStripList.size()>0 && imageQuizResponseStripList.get(0).getActive().equalsIgnoreCase("true")) {
                            holder.cardPlayGames.setVisibility(View.VISIBLE);
                            holder.tv_stripText.setText(imageQuizResponseStripList.get(0).getStripText());
                            holder.btn_PlayNow.setText(imageQuizResponseStripList.get(0).getStripButtonText());

                            // Loads the strip image as a 100x100 bitmap and sets it as the strip
                            // background, wrapped in a BitmapDrawable with the app resources. It
                            // arrives asynchronously, after this bind has returned.
                            Glide.with(context)
                                    .load(imageQuizResponseStripList.get(0).getStripImageUrl())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>(100, 100) {
                                        @Override
                                        public void onResourceReady
                                                (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                            Drawable drawableBg = new BitmapDrawable(context.getResources(), resource);

                                            holder.rl_stripBackground.setBackground(drawableBg);
                                        }
                                    });

                        } else {
                            holder.cardPlayGames.setVisibility(View.GONE);
                        }

                        // The strip card and its button both log the same event and open the first
                        // strip entry's link in a custom tab. The index is read at tap time, from
                        // the lists as the most recent filterList left them.
                        holder.cardPlayGames.setOnClickListener((view)->{
                            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Imagequiz_Strip_Games");
                            CustomChromeTab.customChromeTabOpen(context, imageQuizResponseStripList.get(0).getStripLink());

                        });


                        holder.btn_PlayNow.setOnClickListener((view)->{
                            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Imagequiz_Strip_Games");
                            CustomChromeTab.customChromeTabOpen(context, imageQuizResponseStripList.get(0).getStripLink());

                        });

                        holder.iv_chromeBanner.setOnClickListener((view)->{
                            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Imagequiz_Banner_Games");
                            CustomChromeTab.customChromeTabOpen(context, imageQuizResponseBannerList.get(0).getBannerLink());

                        });


                    }
                    }catch (Exception e){
                        // Any failure while setting up the banner or strip, such as a null active
                        // flag, is only printed. The steps after the failing one are skipped for
                        // this row.
                        e.printStackTrace();

                    }

                }else {
                    holder.llNewBanner.setVisibility(View.GONE);
                }



        }
    }


    /**
     * Splits the saved entries by a case-sensitive match on the name and keeps their order. For
     * example, "Top Banner" goes into the banner list, while "banner" and "Strip" go into the
     * strip list. Element 0 of each list is therefore the first matching entry in saved order.
     */
    public void filterList(){
        imageQuizResponseBannerList.clear();
        imageQuizResponseStripList.clear();
        for (ImageQuizResponse banner: imageQuizResponsesList
        ) {

            if (banner.getName().contains("Banner")){

                imageQuizResponseBannerList.add(banner);

            }else {

                imageQuizResponseStripList.add(banner);
            }
        }

    }


    @Override
    public void onAdSuccess() {
    }

    @Override
    public void onAdError(ArrayList<String> moduleName) {
    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> moduleName) {

    }



    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.relativeCoinClickCrick) {
            // The context must be a BelmevikDashboard, or the cast throws. The null check only
            // covers a null context.
            BelmevikDashboard belmevikDashboard = (BelmevikDashboard)context;
            if (belmevikDashboard!=null) {
                // The static flag is cleared before the dashboard's ImageWatchVideoClick runs.
                Belmevik.iscashavideo=false;
                belmevikDashboard.ImageWatchVideoClick();
            }

        }else if (view.getId() == R.id.rl_next_ui) {

            // Cancels the shared countdown, raises the flag so a timer already past its end does
            // not open the quiz, and hides the tapped row. Nothing happens if no countdown was
            // ever started.
            if (countDownTimer!=null){
                countDownTimer.cancel();
                isCountDownTimer=true;
                view.setVisibility(View.GONE);
            }

        }else {


            try{
               final CricketQuizViewHolder viewHolder = (CricketQuizViewHolder) view.getTag(R.id.show_holder);
                // block repeated taps for a few seconds
                viewHolder.main_rl.setOnClickListener(null);
                viewHolder.playNowTextView.setOnClickListener(null);

                // Handler() uses the looper of the calling thread, which is the main thread for
                // click callbacks. After 3000 ms both listeners on that holder are restored to
                // this adapter, even if the holder has since been rebound.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        viewHolder.main_rl.setOnClickListener(ImageQuizAdapter.this);
                        viewHolder.playNowTextView.setOnClickListener(ImageQuizAdapter.this);
                    }
                }, 3000);

                CricketQuiz cricketQuiz = (CricketQuiz) view.getTag(R.id.section);
                // Both outcomes call onCricketQuizClicked with the same quiz object. The played
                // check does not change what the listener receives.
                if(cricketQuizHelper.getCricketQuizTime(cricketQuiz.getId()) > 0){

                    cricketQuizAdapterListener.onCricketQuizClicked(view.getTag(R.id.section));
                }else{

                    cricketQuizAdapterListener.onCricketQuizClicked(view.getTag(R.id.section));
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the views of one row, looked up once when the row is created, plus that row's own
     * end-time timer. Because rows are recycled, every visibility and text set during binding must
     * be set again on each bind.
     */
    public class CricketQuizViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        /**
         * Owned by this row. setTimer cancels and replaces it on each bind.
         */
        CountDownTimer rowTimer;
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
        TextView entry_text,hourlyQuizEntry;
        TextView tvWinnerAnnounceMent;
        ImageView hourlyQuizImageView;
        RelativeLayout relativeCoinClick;
        TextView desc_tv, play_win_tv;
        LinearLayout native_ad_container;
        RelativeLayout relativeAd, relativeNativeAd;
        CardView cv_allGames, cardCoin;
        RelativeLayout rl_Ad,relativeCoinClickCrick,main_rl;
        LinearLayout llNewBanner;

        LinearLayout ll_chromeStrip;
        ImageView iv_chromeBanner;
        CardView cardPlayGames;
        TextView tv_stripText;
        RelativeLayout rl_stripBackground;
        ImageView iv_playGames;
        Button btn_PlayNow;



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
            rl_Ad=itemView.findViewById(R.id.rl_Ad);
            main_rl=itemView.findViewById(R.id.main_rl);
            cardCoin=itemView.findViewById(R.id.cardCoin);
            relativeCoinClickCrick = itemView.findViewById(R.id.relativeCoinClickCrick);
            ll_chromeStrip=itemView.findViewById(R.id.ll_chromeStrip );
            iv_chromeBanner=itemView.findViewById(R.id.iv_chromeBanner );
            cardPlayGames=itemView.findViewById(R.id.cardPlayGames );
            tv_stripText=itemView.findViewById(R.id.tv_stripText );
            rl_stripBackground=itemView.findViewById(R.id.rl_stripBackground);
            iv_playGames=itemView.findViewById(R.id.iv_playGames );
            llNewBanner=itemView.findViewById(R.id.llNewBanner );
            btn_PlayNow=itemView.findViewById(R.id.btn_PlayNow );
        }
    }

    /**
     * The callback receives the tapped quiz as an Object, taken from the R.id.section tag.
     * Receivers cast it back to CricketQuiz.
     */
    public interface CricketQuizAdapterListener {

        void onCricketQuizClicked(Object item);

        void onCricketQuizJoined(Object item);

    }
}
