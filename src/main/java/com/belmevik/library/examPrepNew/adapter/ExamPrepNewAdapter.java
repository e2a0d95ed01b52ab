/*
 * Binds a list of ExamPrepNew items into RecyclerView rows, showing each item's entry cost, prize,
 * player count, live badge and a per-row countdown to its end time. The constructor reads banner
 * and strip promo settings from shared preferences once, and onBindViewHolder uses them only on
 * row 1. In two-item mode, row 0 also runs a 10-second auto-start countdown that calls onClick on
 * the row when it ends, unless isCountDownTimer was set first by a tap on rl_next_ui or by
 * cancelCountdownTimer. Row clicks go through the adapter's onClick, which reads the item and
 * holder from view tags set during binding, blocks repeat taps for 3 seconds, and reports the item
 * to ExamPrepNewAdapterListener as joined or clicked. The holder's own click handler forwards
 * video-button taps to ExamPrepNewJoinListener.
 */
package com.belmevik.library.examPrepNew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.utils.CustomChromeTab;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppButton;
import com.belmevik.library.views.RoundRectCornerImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One adapter instance is the click listener for every row and every strip or banner view, so
 * onClick tells them apart by view id and by tags. It also receives the ad callbacks, which here
 * only log or do nothing.
 */
public class ExamPrepNewAdapter extends RecyclerView.Adapter<ExamPrepNewAdapter.ExamPrepNewViewHolder> implements View.OnClickListener, AdMobAdListener , FanNativeBannerListener {
    private final String TAG = "ExamPrepNewAdapter";
    private final Context context;
    private final ExamPrepNewAdapterListener examPrepNewAdapterListener;
    private final List<ExamPrepNew> examPrepNews;
    private final ExamPrepNewHelper examPrepNewHelper;
    /**
     * A single adapter-wide timer for the row-0 auto-start countdown. Starting a new countdown
     * cancels the old one, so at most one runs through this field.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Holds the holder passed to the most recent loadAdMob call.
     */
    ExamPrepNewAdapter.ExamPrepNewViewHolder banner_container;
    /**
     * Set to true by cancelCountdownTimer and by a tap on rl_next_ui, and never set back to false
     * in this class. Once it is true, later countdowns still tick on screen but no longer open the
     * item when they finish.
     */
    boolean isCountDownTimer = false;
    /**
     * Null until setMatchJoinListener is called. The holder's video-button click calls it without
     * a null check.
     */
    private ExamPrepNewJoinListener examPrepNewJoinListener;
    /**
     * When true, getItemCount caps the list at two rows, and row 0 gets the auto-start countdown
     * in place of the coin card.
     */
    private final boolean showOnlyTwoItems;
    /**
     * Filled by initAdPreference. Each call appends both names again, so repeated calls leave
     * duplicates in the list.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private int callingValue = 0;
    /**
     * A 12-hour clock with an AM/PM marker and second precision. It is used both to format and to
     * parse the end time in setTimer.
     */
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mm:ssaa";
    String url = "https://www.journaldev.com";

    boolean bannerActive;
    /**
     * Banner promo settings. The banner shows on row 1 only when bannerName equals "Banner"
     * (ignoring case) and bannerActive is true. A tap on it opens bannerLink.
     */
    String bannerImageUrl = "", bannerName = "",bannerLink="";
    /**
     * Strip promo settings. The strip shows on row 1 only when stripName equals "Strip" (ignoring
     * case) and stripActive is true. Both the strip background and its Play Now button open
     * stripLink.
     */
    String stripButtonText = "", stripLink = "",stripName="",stripImageUrl="",stripText="";
    boolean stripActive;


    /**
     * Every promo value is read from preferences once, here. Preference changes made after
     * construction are not seen until a new adapter is created.
     */
    public ExamPrepNewAdapter(Context context, ExamPrepNewAdapterListener examPrepNewAdapterListener, List<ExamPrepNew> examPrepNews, boolean showOnlyTwoItems) {
        this.context = context;
        this.examPrepNewAdapterListener = examPrepNewAdapterListener;
        this.examPrepNews = examPrepNews;
        this.showOnlyTwoItems = showOnlyTwoItems;
        this.examPrepNewHelper = new ExamPrepNewHelper();
        this.callingValue = 0;

        // banner Ad
        bannerImageUrl = SharedPrefController.getSharedPreferencesController(context).getStringValue("ExamPrepbannerImageUrl");
        bannerName = SharedPrefController.getSharedPreferencesController(context).getStringValue("ExamPrepbannerName");
        bannerLink = SharedPrefController.getSharedPreferencesController(context).getStringValue("ExamPrepbannerLink");
        bannerActive = SharedPrefController.getSharedPreferencesController(context).getBooleanValue("ExamPrepactive");

        // strip ad
        stripButtonText = SharedPrefController.getSharedPreferencesController(context).getStringValue("ExamPrepstripButtonText");
        stripLink = SharedPrefController.getSharedPreferencesController(context).getStringValue("ExamPrepstripLink");
        stripName = SharedPrefController.getSharedPreferencesController(context).getStringValue("ExamPrepStripName");
        stripImageUrl = SharedPrefController.getSharedPreferencesController(context).getStringValue("ExamPrepStripImageUrl");
        stripText = SharedPrefController.getSharedPreferencesController(context).getStringValue("ExamPrepStripText");
        stripActive = SharedPrefController.getSharedPreferencesController(context).getBooleanValue("ExamPrepStripActive");

    }


    /**
     * Records the holder in banner_container and logs the call. No ad request is made here.
     */
    private void loadAdMob(ArrayList<String> strings, RelativeLayout adContainerView, ExamPrepNewAdapter.ExamPrepNewViewHolder banner_container) {
        this.banner_container = banner_container;
        Logger.d(TAG, "loadAdMob ");

    }

    private void initAd(RelativeLayout linearLayout, ExamPrepNewAdapter.ExamPrepNewViewHolder exampNewViewHolder) {
    }

    /**
     * Creates a FanBannerAdHelper, asks it to load a banner into the container using the adList
     * field, then registers this adapter for the onFanAdLoadded and onFanAdError callbacks.
     */
    private void loadFanAd(ArrayList<String> strings, LinearLayout banner_container) {
        Logger.e(TAG, "ExamPrepNewAdapterFan ");
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, "");
        fanBannerAdHelper.loadBannerAd(banner_container, adList);
        fanBannerAdHelper.setFanAdListener(this);
    }


    /**
     * Starts the per-row countdown to endDate on the holder's own endTimer. It ticks once a second
     * as HH:MM:SS, and when it ends it shows "Winner Declared" and hides the clock icon.
     */
    private void setTimer(final ExamPrepNewAdapter.ExamPrepNewViewHolder sViewHolder, Date endDate) {
        final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

        String date = DateUtil.getFormattedDate(endDate, DATE_FORMAT);
        try {
            // If parsing fails, the catch below only prints the stack trace, and no new timer is
            // started for this bind.
            Date mDate = sdf.parse(date);
            long current_millis = new Date().getTime();

            // Formatting to "dd/MM/yyyy hh:mm:ssaa" and parsing back drops only the milliseconds.
            // An end time already past gives a non-positive duration, and the timer finishes at
            // once, showing "Winner Declared".
            long timeDiff = mDate.getTime() - current_millis;
            // Holders are recycled, so a timer still running for the item this holder showed
            // before is stopped here. Otherwise it would keep writing the old item's time into the
            // new row.
            if (sViewHolder.endTimer != null) {
                sViewHolder.endTimer.cancel();
            }
            // The clock is made visible again because onFinish may have hidden it for the item
            // this holder showed before.
            sViewHolder.ivClock.setVisibility(View.VISIBLE);
            sViewHolder.endTimer = new CountDownTimer(timeDiff, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped at 24. For example, 3,725,000 ms gives 1 hour, 62 % 60
                    // = 2 minutes and 3725 % 60 = 5 seconds, so "01:02:05"; 26 hours shows
                    // "26:00:00".
                    String timeLeftFormatted = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (timeLeftFormatted.length() > 0) {
                        sViewHolder.tvWinnerAnnounceMent.setText(timeLeftFormatted);


                    }
                }

                @Override
                public void onFinish() {
                    sViewHolder.tvWinnerAnnounceMent.setText("Winner Declared");
                    sViewHolder.ivClock.setVisibility(View.GONE);
                }
            }.start();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the "starting next" overlay for row 0, pulses its text with a fade-in animation, and
     * runs a 10-second countdown that opens the item at the end unless the countdown was cancelled
     * first.
     */
    private void startCountdownTimer(final ExamPrepNewAdapter.ExamPrepNewViewHolder exampNewViewHolder, final ExamPrepNew exampNew) {

        exampNewViewHolder.rl_next_ui.setVisibility(View.VISIBLE);

        // A 1000 ms fade-in repeated 8 times, so the pulse spans the full 10-second countdown.
        YoYo.with(new FadeInAnimator()).duration(1000)
                .repeat(8)
                .playOn(exampNewViewHolder.tvNextTimer);
        // Any earlier timer is cancelled and a new one is built for this call's holder and item.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            // Ten seconds with a tick every second. A fresh timer object is built for each call,
            // so it captures this call's holder and item.
            countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(10), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 9,980 ms left shows as 9 and the text reads
                    // "... in 00:09".
                    long seconds = millisUntilFinished / 1000;
                    if (exampNewViewHolder.rl_next_ui != null) {
                        exampNewViewHolder.tvNextTimer.setText("Starting " + exampNew.getName() + " in 00:0" + seconds);
                        exampNewViewHolder.rl_next_ui.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onFinish() {
                    // Unless cancelled, the end of the countdown acts as a tap on main_rl. That
                    // tap takes the item branch of onClick, using the tags set on main_rl in
                    // onBindViewHolder.
                    if (!isCountDownTimer) {
                        ExamPrepNewAdapter.this.onClick(exampNewViewHolder.main_rl);
                    }
                    exampNewViewHolder.rl_next_ui.setVisibility(View.GONE);
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Only sets the flag. The countdown keeps ticking, but its onFinish then skips the auto-open.
     */
    public void cancelCountdownTimer() {
        isCountDownTimer = true;
        Logger.e(TAG, "onViewDetachedFromWindow");
    }

    @Override
    public int getItemCount() {
        // For example, with five items and showOnlyTwoItems set this returns 2, and with one item
        // it returns 1.
        if (showOnlyTwoItems && examPrepNews.size() >= 2) {
            return 2;
        }
        return examPrepNews.size();
    }

    /**
     * Sets callingValue to 1 and appends the ad network names in the order ADMOB, FANAD.
     */
    public void initAdPreference() {
        callingValue = 1;
        adList.add("ADMOB");
        adList.add("FANAD");
    }

    @Override
    public void onClick(View view) {
        // A tap on the countdown overlay stops the countdown and hides the overlay. Both happen
        // only if a countdown timer exists.
        if (view.getId() == R.id.rl_next_ui) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                isCountDownTimer = true;
                view.setVisibility(View.GONE);
            }
        } else {
            // Every other view lands here, including the strip and banner views. Those views have
            // no holder tag, so the lookup throws inside the try, the exception is caught, and the
            // id checks below still run.
            try {
                final ExamPrepNewViewHolder viewHolder = (ExamPrepNewViewHolder) view.getTag(R.id.show_holder);
                // Clearing both listeners, then restoring them 3000 ms later, blocks double taps
                // from opening the item twice.
                viewHolder.main_rl.setOnClickListener(null);
                viewHolder.playNowTextView.setOnClickListener(null);
                // A Handler created without arguments uses the current thread's looper, which is
                // the main thread for click callbacks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.main_rl.setOnClickListener(ExamPrepNewAdapter.this);
                        viewHolder.playNowTextView.setOnClickListener(ExamPrepNewAdapter.this);
                    }
                }, 3000);
                ExamPrepNew exampNew = (ExamPrepNew) view.getTag(R.id.section);
                // A positive time stored by the helper for this item's id means it was played
                // before. The listener is then told the item was joined rather than clicked.
                long playedWinnerTime = examPrepNewHelper.geHourlyQuizTime(exampNew.getId());
                if (playedWinnerTime > 0) {
                    examPrepNewAdapterListener.onExamPrepNewJoined(view.getTag(R.id.section));
                } else {
                    examPrepNewAdapterListener.onExamPrepNewClicked(view.getTag(R.id.section));

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These id checks run after the branches above for every view. A tap on a strip or banner
        // view therefore logs its event and opens its link even though the row-item branch failed.
        if (view.getId() == R.id.rl_stripBackground) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Examprep_Banner_Games");
            CustomChromeTab.customChromeTabOpen(context, stripLink);
        }

        // The Play Now button in the strip logs the same event as the strip background and opens
        // the same stripLink.
        if (view.getId() == R.id.btn_PlayNow) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Examprep_Banner_Games");
            CustomChromeTab.customChromeTabOpen(context, stripLink);
        }

        // The banner image logs "Examprep_Strip_Games" and opens bannerLink.
        if (view.getId() == R.id.iv_chromeBanner) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Examprep_Strip_Games");
            CustomChromeTab.customChromeTabOpen(context, bannerLink);
        }
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e("ExamPrepNwAdapterFanError", "error");
    }


    /**
     * Must be called before any video-button tap, because the holder calls this listener without a
     * null check.
     */
    public void setMatchJoinListener(ExamPrepNewJoinListener examPrepNewJoinListener) {
        this.examPrepNewJoinListener = examPrepNewJoinListener;
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onBindViewHolder(final ExamPrepNewAdapter.ExamPrepNewViewHolder exampNewViewHolder, int position) {

        if (position == 0) {
            if (showOnlyTwoItems) {
                // The countdown starts on every bind of row 0, so scrolling row 0 off screen and
                // back restarts the 10-second countdown from the beginning.
                exampNewViewHolder.rl_next_ui.setVisibility(View.VISIBLE);
                exampNewViewHolder.rl_Ad.setVisibility(View.GONE);
                exampNewViewHolder.tvCancel.setPaintFlags(exampNewViewHolder.tvCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                startCountdownTimer(exampNewViewHolder, examPrepNews.get(position));
                exampNewViewHolder.cardCoin.setVisibility(View.GONE);  // Disable the Coin View
                exampNewViewHolder.rl_next_ui.setOnClickListener(this);
            } else {
                exampNewViewHolder.rl_next_ui.setVisibility(View.GONE);
                exampNewViewHolder.cardCoin.setVisibility(View.VISIBLE);
            }
        } else {
            exampNewViewHolder.rl_Ad.setVisibility(View.GONE);
            exampNewViewHolder.rl_next_ui.setVisibility(View.GONE);
        }
        //show Add view for given position
        if (position == 1) {
            if (showOnlyTwoItems) {
                exampNewViewHolder.rl_Ad.setVisibility(View.GONE);
                exampNewViewHolder.rl_next_ui.setVisibility(View.GONE);
            } else {
                // The strip block below runs after this and sets rl_Ad back to GONE for position
                // 1. That later line decides the final state.
                exampNewViewHolder.rl_Ad.setVisibility(View.VISIBLE);
                exampNewViewHolder.rl_next_ui.setVisibility(View.GONE);
            }
        } else {
            // For position 0 in the two-item mode rl_next_ui stays shown for the countdown.
            if (position != 0 || !showOnlyTwoItems) {
                exampNewViewHolder.rl_next_ui.setVisibility(View.GONE);
            }
            exampNewViewHolder.rl_Ad.setVisibility(View.GONE);
        }

        // strip view
        if (position == 1) {
            // Strip and banner click listeners are wired only on row 1, which is the only row
            // where those views are shown.
            exampNewViewHolder.rl_stripBackground.setOnClickListener(this);
            exampNewViewHolder.iv_chromeBanner.setOnClickListener(this);
            exampNewViewHolder.btn_PlayNow.setOnClickListener(this);
            exampNewViewHolder.rl_Ad.setVisibility(View.GONE);
            try {
                // The null check comes before equalsIgnoreCase. With any other name the strip's
                // visibility is left as it was, which may be the state from a recycled holder.
                if (stripName!=null && stripName.equalsIgnoreCase("Strip")){
                    if (stripActive) {
                        exampNewViewHolder.rl_customTabStrip.setVisibility(View.VISIBLE);
                        exampNewViewHolder.cardPlayGames.setVisibility(View.VISIBLE);
                        exampNewViewHolder.tv_stripText.setText(stripText);
                        exampNewViewHolder.btn_PlayNow.setText(stripButtonText);

                        // Set BackGroundImage
                        Glide.with(context)
                                .load(stripImageUrl)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>(100, 100) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Glide decodes the strip image for a 100×100 target, and
                                        // the bitmap becomes the strip background, which stretches
                                        // it to fill the view.
                                        BitmapDrawable drawableBg = new BitmapDrawable(context.getResources(), resource);
                                        exampNewViewHolder.rl_stripBackground.setBackground(drawableBg);
                                    }
                                });
                    }else {
                        exampNewViewHolder.cardPlayGames.setVisibility(View.GONE);
                    }
                }
                // The banner is checked on its own, so the strip and the banner can both show in
                // the same row.
                if (bannerName!=null && bannerName.equalsIgnoreCase("Banner")){
                    if (bannerActive) {
                        exampNewViewHolder.rl_customTabStrip.setVisibility(View.VISIBLE);
                        exampNewViewHolder.iv_chromeBanner.setVisibility(View.VISIBLE);
                        // Set Banner Image
                        GlideHelper.setImageWithURlDrawable(context, bannerImageUrl, exampNewViewHolder.iv_chromeBanner, R.drawable.placeholder);
                    }else {
                        exampNewViewHolder.iv_chromeBanner.setVisibility(View.GONE);
                    }
                }
            }catch (Exception ignored){

            }

        } else {
            // Every row other than 1 hides the whole strip and banner container.
            exampNewViewHolder.rl_customTabStrip.setVisibility(View.GONE);
        }

        if (examPrepNews != null && examPrepNews.size() > 0) {
            ExamPrepNew examNew = examPrepNews.get(position);
            if (examNew != null) {
                // Entry codes: a value above 0 is a coin cost shown with a coin icon; -1 and -3
                // show the watch-video text; -2 shows install-app; 0 shows free. Any other
                // negative value leaves the holder's previous text and icon unchanged.
                if (examNew.getEntry() > 0) {
                    exampNewViewHolder.hourlyQuizEntry.setText(String.valueOf(
                            examPrepNews.get(position).getEntry()));
                    exampNewViewHolder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (examNew.getEntry() == -1) {
                    exampNewViewHolder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    exampNewViewHolder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));
                } else if (examNew.getEntry() == -3) {
                    exampNewViewHolder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    exampNewViewHolder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));
                } else if (examNew.getEntry() == -2) {
                    exampNewViewHolder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    exampNewViewHolder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_install_app));
                } else if (examNew.getEntry() == 0) {
                    exampNewViewHolder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    exampNewViewHolder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_free));
                }
                if (!examPrepNewHelper.isHourlyQuizTimeLive(examNew)) {
                    exampNewViewHolder.hourlyQuizLive.setVisibility(View.GONE);
                } else {
                    exampNewViewHolder.hourlyQuizLive.setVisibility(View.VISIBLE);
                }

                // A positive prize is shown as the currency string plus the formatted amount, and
                // the coin stack is hidden. Otherwise the total coin count is shown with the coin
                // stack.
                if (examNew.getPrize() > 0) {
                    String Rupees = context.getString(R.string.Rs);
                    String formatPrize = AndroidUtils.formatDoubleData((double) examNew.getPrize());
                    exampNewViewHolder.amount_tv.setText(Rupees + formatPrize);
                    exampNewViewHolder.coinStackImageView.setVisibility(View.GONE);
                } else {
                    exampNewViewHolder.amount_tv.setText(String.valueOf(examPrepNews.get(position).getTotalCoin()));
                    exampNewViewHolder.coinStackImageView.setVisibility(View.VISIBLE);
                }

                long userCount = examNew.getUserCount();
                String players_online = context.getString(R.string.sdk_players_online);

                // The player count has a floor of 20 in the display. For example, 7 users shows
                // "20 ..." and 35 users shows "35 ...".
                if (userCount <= 19)
                    exampNewViewHolder.tvUserPlaying.setText("20 " + players_online);
                else
                    exampNewViewHolder.tvUserPlaying.setText(userCount + " " + players_online);

                exampNewViewHolder.hourlyQuizName.setText(String.valueOf(examNew.getName()));
                GlideHelper.setImageWithURlDrawable(context, examNew.getImageUrl(), exampNewViewHolder.hourlyQuizImageView, R.drawable.hourly_default_icon);
                // Each bind restarts the end countdown for this item, and setTimer cancels the
                // holder's earlier one first.
                setTimer(exampNewViewHolder, examNew.getEndTime());

                // The same played check used in onClick chooses the label, so the label and the
                // click result agree.
                long playedWinnerTime = examPrepNewHelper.geHourlyQuizTime(examNew.getId());
                if (playedWinnerTime > 0) {
                    exampNewViewHolder.playNowTextView.setText(context.getString(R.string.sdk_quiz_played));
                } else {
                    exampNewViewHolder.playNowTextView.setText(context.getString(R.string.sdk_play_now));
                }
                // onClick reads these tags back: R.id.section holds the item and R.id.show_holder
                // holds the holder. Both the button and main_rl carry the same pair.
                exampNewViewHolder.playNowTextView.setTag(R.id.section, examNew);
                exampNewViewHolder.playNowTextView.setTag(R.id.show_holder, exampNewViewHolder);
                exampNewViewHolder.playNowTextView.setOnClickListener(this);
                exampNewViewHolder.main_rl.setTag(R.id.section, examNew);
                exampNewViewHolder.main_rl.setTag(R.id.show_holder, exampNewViewHolder);
            }
            // main_rl gets the listener whenever the list is non-empty, even if the item at this
            // position is null.
            exampNewViewHolder.main_rl.setOnClickListener(this);
            exampNewViewHolder.native_ad_container.setVisibility(View.GONE);
        }

    }

    @Override
    public ExamPrepNewAdapter.ExamPrepNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.exam_prep_new_layout, parent, false);
        return new ExamPrepNewAdapter.ExamPrepNewViewHolder(view);
    }

    /**
     * Callbacks for a host screen. In this class only onExamPrepNewCoinEarnClick is called, from
     * the holder's video button.
     */
    public interface ExamPrepNewJoinListener {

        void onExamPrepNewLiveClick(Match match);

        void onExamPrepNewJoinClick(Match match);


        void onAppWallClick();

        void onExamPrepNewCoinEarnClick();
    }

    /**
     * Both methods receive the ExamPrepNew stored under the R.id.section tag, passed as Object.
     */
    public interface ExamPrepNewAdapterListener {
        void onExamPrepNewClicked(Object obj);

        void onExamPrepNewJoined(Object obj);
    }

    /**
     * Caches the row's views and owns its end-time timer, so each row's countdown moves with its
     * holder when rows are recycled.
     */
    public class ExamPrepNewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCancel, tvNextTimer, tvUserUpcoming, playNowTextView, amount_tv, hourlyQuizName, hourlyQuizLive,
                tvUserPlaying, entry_text, hourlyQuizEntry, tvWinnerAnnounceMent, desc_tv, play_win_tv;
        ImageView ivClock, hourlyQuizImageView, iv_chromeBanner, iv_playGames;
        /**
         * Created and cancelled only by setTimer, and replaced on each bind.
         */
        CountDownTimer endTimer;
        RoundRectCornerImageView coinStackImageView;
        RelativeLayout rl_next_ui, relativeCoinClick, relativeNativeAd, rl_Ad, main_rl, relativeAd, rl_customTabStrip;
        LinearLayout native_ad_container,banner_container;
        CardView cv_allGames, cardCoin, cardPlayGames;
        View itemView;
        AppButton btnItemVideo, btn_PlayNow;

        RelativeLayout rl_stripBackground;
        TextView tv_stripText;

        public ExamPrepNewViewHolder(View itemView) {
            super(itemView);
            tvCancel = itemView.findViewById(R.id.tvCancel);
            ivClock = itemView.findViewById(R.id.ivClock);
            tvNextTimer = (TextView) itemView.findViewById(R.id.tvNextTimer);
            rl_next_ui = itemView.findViewById(R.id.rl_next_ui);
            tvUserUpcoming = (TextView) itemView.findViewById(R.id.tvUserUpcoming);
            playNowTextView = (TextView) itemView.findViewById(R.id.playNowTextView);
            coinStackImageView = itemView.findViewById(R.id.coinStackImageView);
            amount_tv = (TextView) itemView.findViewById(R.id.amount_tv);
            hourlyQuizName = (TextView) itemView.findViewById(R.id.hourlyQuizName);
            hourlyQuizLive = (TextView) itemView.findViewById(R.id.hourlyQuizLive);
            tvUserPlaying
                    = (TextView) itemView.findViewById(R.id.tvUserPlaying);
            entry_text
                    = (TextView) itemView.findViewById(R.id.entry_text);
            hourlyQuizEntry = (TextView) itemView.findViewById(R.id.hourlyQuizEntry);
            tvWinnerAnnounceMent = (TextView) itemView.findViewById(R.id.tvWinnerAnnounceMent);
            hourlyQuizImageView = (ImageView) itemView.findViewById(R.id.hourlyQuizImageView);
            relativeCoinClick = (RelativeLayout) itemView.findViewById(R.id.relativeCoinClick);
            desc_tv = (TextView) itemView.findViewById(R.id.desc_tv);
            play_win_tv = (TextView) itemView.findViewById(R.id.play_win_tv);
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
            relativeAd = (RelativeLayout) itemView.findViewById(R.id.relativeAd);
            cv_allGames = itemView.findViewById(R.id.cv_allGames);
            cardCoin = (CardView) itemView.findViewById(R.id.cardCoin);
            // relativeNativeAd is looked up with the same id as relativeAd, so both fields point
            // to the same view.
            relativeNativeAd = (RelativeLayout) itemView.findViewById(R.id.relativeAd);
            rl_Ad = (RelativeLayout) itemView.findViewById(R.id.rl_Ad);
            main_rl = (RelativeLayout) itemView.findViewById(R.id.main_rl);
            btnItemVideo = itemView.findViewById(R.id.btnItemVideo);
            // The video button is handled by the holder's own onClick, not the adapter's.
            btnItemVideo.setOnClickListener(this);
            rl_customTabStrip = (RelativeLayout) itemView.findViewById(R.id.rl_customTabStrip);
            iv_chromeBanner = (ImageView) itemView.findViewById(R.id.iv_chromeBanner);
            rl_stripBackground = itemView.findViewById(R.id.rl_stripBackground);
            cardPlayGames = itemView.findViewById(R.id.cardPlayGames);
            tv_stripText = itemView.findViewById(R.id.tv_stripText);
            btn_PlayNow = itemView.findViewById(R.id.btn_PlayNow);
            iv_playGames = itemView.findViewById(R.id.iv_playGames);

        }

        @Override
        public void onClick(View view) {
            // Logs two analytics events, then calls the join listener. The join listener must
            // already be set.
            if (view.getId() == R.id.btnItemVideo) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_strip_Cricket_Dash");
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
                examPrepNewJoinListener.onExamPrepNewCoinEarnClick();
            }
        }
    }

}
