/*
 * Binds a list of cricket quiz entries to cards in a RecyclerView. It has two modes, chosen by
 * showOnlyTwoItems. The compact mode shows at most two cards, and the first card runs a ten-second
 * countdown that opens it automatically. The full mode puts a coin card on the first card and, on
 * the second, a banner ad plus a strip and banner whose settings are read from shared preferences
 * in the constructor. Each bind fills in the entry, prize and player texts and starts a per-holder
 * countdown to the quiz end time. It also tags the clickable views with the quiz and the holder,
 * so that the single onClick can recover both and route to the dashboard activity, the listener or
 * a custom Chrome tab.
 */
package com.belmevik.library.activity.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.utils.CustomChromeTab;
import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppTextView;
import com.belmevik.library.views.RoundRectCornerImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The adapter is itself the click listener for every card view and the receiver for banner ad
 * callbacks, so all click routing happens in onClick by view id.
 */
public class CricketQuizAdapter extends RecyclerView.Adapter<CricketQuizAdapter.CricketQuizViewHolder> implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener {
    CricketQuizViewHolder currentHolder;
    boolean active;
    DialogProgress progress;
    /**
     * The one auto-start timer shared by the whole adapter. startCountdownTimer cancels any
     * earlier one before starting, so at most one of these runs at a time.
     */
    private CountDownTimer countDownTimer = null;
    private final Context context;
    private final CricketQuizAdapterListener cricketQuizAdapterListener;
    private final List<CricketQuiz> cricketQuizList;
    private final boolean showOnlyTwoItems;
    /**
     * Ad network list handed to the banner helper. Starting from empty, each initAd call appends
     * "ADMOB" and then removes the first entry, so the list keeps the length it had before the
     * call, which is empty on first use.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private final CricketQuizHelper cricketQuizHelper;
    private final String TAG = "CricketQuizAdapter";
    /**
     * Set to 0 and not changed anywhere in this class, so the check near the end of
     * onBindViewHolder depends only on the adapter position.
     */
    private int callingValue = 0;
    /**
     * A 12-hour clock with an AM/PM marker and whole seconds. For example, 14:05:30.750 formats as
     * "02:05:30PM" and parses back as 14:05:30.000.
     */
    private final String DATE_FORMAT = "dd/MM/yyyy hh:mm:ssaa";
    String url="https://www.google.com";
    /**
     * The strip and banner settings are read once in the constructor, so preference changes made
     * later only show up in a newly built adapter.
     */
    String bannerImageUrl ="";
    String bannerName ="";
    String bannerLink ="";
    String stripButtonText ="";
    String stripLink ="";
    String stripName ="";
    String stripImageUrl ="";
    String stripText ="";
    boolean bannerActive,stripActive;


    /**
     * Once true, set by tapping rl_next_ui or by cancelCountdownTimer, the auto-start timer's
     * onFinish no longer opens the first card. Nothing in this class sets it back to false.
     */
    boolean isCountDownTimer = false;

    /**
     * Keeps the given list reference as is, so later changes to that list are only shown after the
     * adapter is notified.
     */
    public CricketQuizAdapter(Context context, CricketQuizAdapterListener cricketQuizAdapterListener, List<CricketQuiz> cricketQuizList, boolean showOnlyTwoItems) {
        this.context = context;
        this.cricketQuizAdapterListener = cricketQuizAdapterListener;
        this.cricketQuizList = cricketQuizList;
        this.showOnlyTwoItems = showOnlyTwoItems;
        cricketQuizHelper = new CricketQuizHelper();

        callingValue = 0;

        // SharedPreferences keys are matched exactly, so these mixed-case keys (for example
        // "CricketQuizstripLink" next to "CricketQuizStripName") must be spelled exactly as they
        // were written.
        bannerImageUrl  = SharedPrefController.getSharedPreferencesController(context).getStringValue("CricketQuizbannerImageUrl");
        bannerName  = SharedPrefController.getSharedPreferencesController(context).getStringValue("CricketQuizbannerName");
        bannerLink  = SharedPrefController.getSharedPreferencesController(context).getStringValue("CricketQuizbannerLink");

        bannerActive = SharedPrefController.getSharedPreferencesController(context).getBooleanValue("CricketQuizactive");

        stripButtonText  = SharedPrefController.getSharedPreferencesController(context).getStringValue("CricketQuizstripButtonText");
        stripLink  = SharedPrefController.getSharedPreferencesController(context).getStringValue("CricketQuizstripLink");
        stripName  = SharedPrefController.getSharedPreferencesController(context).getStringValue("CricketQuizStripName");
        stripImageUrl  = SharedPrefController.getSharedPreferencesController(context).getStringValue("CricketQuizStripImageUrl");
        stripText  = SharedPrefController.getSharedPreferencesController(context).getStringValue("CricketQuizStripText");

        stripActive  = SharedPrefController.getSharedPreferencesController(context).getBooleanValue("CricketQuizStripActive");


    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. For
     * example, a ContextThemeWrapper around an Activity takes one step. It returns null for a
     * context that is not backed by an Activity, such as an application context.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Rotates adList and then initialises the remote configuration. The AdMob banner for the ad
     * slot after the first card is loaded whichever way isShowAd answers.
     */
    private void initAd(CricketQuizViewHolder holder) {
        initAdPreference();
        if (!adList.isEmpty()) {
            adList.remove(0);
        }
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMob(adList, holder);
        } else {
            loadAdMob(adList, holder);
        }
    }

    private void loadAdMob(final ArrayList<String> adList, CricketQuizViewHolder holder) {
        // A null holder ends the request before any ad ID is looked up.
        if (holder==null){
            return;
        }
        RelativeLayout nativeAd = holder.relativeNativeAd;
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Dashboard_Hourly_Quiz_After_First_Card, context);
        Logger.d("CricketQuizAdapter", "loadAdMob " + adID);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adID);
        // The adapter registers itself, so load results arrive in onAdSuccess and onAdError, which
        // leave the views as they are.
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd(nativeAd, adList);
    }

    private void loadFanAd(final ArrayList<String> adList, CricketQuizViewHolder holder) {
        // Remembers the holder whose native_ad_container receives this banner.
        currentHolder = holder;
        Logger.e(TAG, "CricketQuizAdapterFan");
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, "");
        fanBannerAdHelper.loadBannerAd(holder.native_ad_container, adList);
        // The listener is attached after the load request has been issued.
        fanBannerAdHelper.setFanAdListener(this);
    }

    /**
     * Round-trips endTime through DATE_FORMAT, which keeps whole seconds, so the countdown
     * targets the end time less its milliseconds. If parsing fails, no timer starts and the text
     * stays as bound.
     */
    private void setTimer(final CricketQuizViewHolder holder, Date endTime) {
        // Recycled holders are bound again for other quizzes. Cancelling the old timer stops two
        // timers from writing into the same winner text.
        if (holder.endTimer != null) {
            holder.endTimer.cancel();
            holder.endTimer = null;
        }
        // Shown again on every bind because onFinish hides it, and a recycled holder would
        // otherwise keep it hidden.
        holder.ivClock.setVisibility(View.VISIBLE);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        String formattedDate_ = DateUtil.getFormattedDate(endTime, DATE_FORMAT);
        try {
            Date mDate = dateFormat.parse(formattedDate_);
            Date c = new Date();
            // If the end time has already passed, timeDiff is zero or negative. CountDownTimer
            // then calls onFinish as soon as it starts, so the card shows "Winner Declared"
            // straight away.
            long timeDiff = mDate.getTime() - c.getTime();

            holder.endTimer = new CountDownTimer(timeDiff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped, while minutes and seconds are taken modulo 60. For
                    // example, 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, which
                    // is "01:02:05". Likewise, 100 hours shows as "100:00:00".
                    String s1 = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (s1.length() > 0) {
                        holder.tvWinnerAnnounceMent.setText(s1 + "");
                    }
                }

                @Override
                public void onFinish() {

                    // The final state of the card: the label replaces the clock text and the clock
                    // icon is hidden until the next bind.
                    holder.tvWinnerAnnounceMent.setText("Winner Declared");
                    holder.ivClock.setVisibility(View.GONE);

                }
            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the "next quiz" strip and counts ten seconds before opening the first card. Each call
     * cancels any previous timer and builds a new one for the given holder and quiz.
     */
    private void startCountdownTimer(CricketQuizViewHolder holder, CricketQuiz hourlyQuiz) {
        holder.rl_next_ui.setVisibility(View.VISIBLE);
        // Pulses the countdown label with a fade-in while the strip counts down.
        YoYo.with(new FadeInAnimator()).duration(1000).repeat(8).playOn(holder.tvNextTimer);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (holder.rl_next_ui != null) {
                        // Uses integer division, so 9,400 ms left shows as 9. The fixed "00:0"
                        // prefix assumes seconds stays below 10, which the 10000 ms duration keeps
                        // true.
                        long seconds = millisUntilFinished / 1000;
                        holder.tvNextTimer.setText("Starting " + hourlyQuiz.getName() + " in 00:0" + seconds);
                        holder.rl_next_ui.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    // A synthetic click on main_rl goes through the final branch of onClick. It
                    // relies on the quiz and holder tags that onBindViewHolder puts on main_rl. If
                    // the quiz was null those tags are missing, and the resulting exception is
                    // caught there.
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
     * Only raises the flag. A running auto-start timer keeps ticking and updating the strip, but
     * when it finishes it no longer opens the first card.
     */
    public void cancelCountdownTimer() {
        isCountDownTimer = true;
        Logger.e(TAG, "onViewDetachedFromWindow");
    }

    /**
     * Clearing the field after dismiss and cancel makes repeated calls do nothing. Any exception,
     * for example from a dialog whose window is already gone, is ignored.
     */
    public void dismissProgress() {
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        // Compact mode caps the count at two. For example, 5 quizzes give 2, 1 gives 1 and 0 gives
        // 0. onBindViewHolder relies on this to keep positions inside the list.
        if (showOnlyTwoItems) {
            if (cricketQuizList.size() >= 2) {
                return 2;
            } else {
                return cricketQuizList.size();
            }
        }
        return cricketQuizList.size();
    }

    public void initAdPreference() {
        // Appends on every call. initAd removes the head afterwards, which keeps the list length
        // steady.
        adList.add("ADMOB");
    }

    @Override
    public void onClick(View view) {
        // The coin card only acts while the device is online. It asks the dashboard activity to
        // play its video only when the context leads to an Activity that is not finishing.
        if (view.getId() == R.id.relativeCoinClickCrick) {
            if (AndroidUtils.isInternetOn(context)) {
                if (getActivity(context) != null && !getActivity(context).isFinishing()) {
                    ((BelmevikDashboard) getActivity(context)).onExamPrepNewWatchViewoClick();
                }
                // Starts an independent 60-second timer that dismisses the progress dialog when it
                // ends. The timer is not stored, so each tap starts another one.
                progressCountDownTimer();
            }
        } else if (view.getId() == R.id.rl_next_ui) {
            // The timer instance is kept after cancelling; a later startCountdownTimer call
            // replaces it.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                isCountDownTimer = true;
                view.setVisibility(View.GONE);
            }
        } else {
            // Apart from the coin card and the next strip, every registered view lands in this
            // branch, including the strip, its button and the banner image. Those views carry no
            // show_holder tag, so reading through the null holder throws and is caught. The
            // view-id checks below then still run.
            try {
                CricketQuizViewHolder holder;
                holder = (CricketQuizViewHolder) view.getTag(R.id.show_holder);
                holder.main_rl.setOnClickListener(null);
                holder.playNowTextView.setOnClickListener(null);

                // Re-enable clicks after a short delay to avoid double taps
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.main_rl.setOnClickListener(CricketQuizAdapter.this);
                        holder.playNowTextView.setOnClickListener(CricketQuizAdapter.this);
                    }
                }, 3000);


                // A quiz is passed to the listener whether its stored play time is positive or
                // not.
                if (cricketQuizHelper.getCricketQuizTime(((CricketQuiz) view.getTag(R.id.section)).getId()) > 0) {
                    cricketQuizAdapterListener.onCricketQuizClicked(view.getTag(R.id.section));
                } else {
                    cricketQuizAdapterListener.onCricketQuizClicked(view.getTag(R.id.section));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // These checks run after the if/else chain above, for every click, so the strip, the play
        // button and the banner each open their configured link and log their event.
        if (view.getId() == R.id.rl_stripBackground) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Cricketquiz_Strip_Games");
            CustomChromeTab.customChromeTabOpen(context, stripLink);
        }

        if (view.getId() == R.id.btn_PlayNow) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Cricketquiz_Strip_Games");
            CustomChromeTab.customChromeTabOpen(context, stripLink);
        }

        if (view.getId() == R.id.iv_chromeBanner) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Cricketquiz_Banner_Games");
            CustomChromeTab.customChromeTabOpen(context, bannerLink);
        }


    }

    public void progressCountDownTimer() {
        // Runs for 60 seconds, logging each tick, and only acts at the end, by calling
        // dismissProgress.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }

    @Override
    public void onBindViewHolder(final CricketQuizViewHolder holder, int positionIndex) {
        // Every position uses the same layout, so each bind must set the visibility of every
        // optional section. Otherwise a recycled holder would keep what its previous position
        // showed.
        if (positionIndex == 0) {
            if (showOnlyTwoItems) {
                Logger.e(TAG, "showOnlyTwoItems" + showOnlyTwoItems);
                holder.cardCoin.setVisibility(View.GONE);
                holder.rl_next_ui.setOnClickListener(this);
                // Called on every rebind of position 0, so scrolling the first card back into view
                // restarts the ten-second auto-start.
                startCountdownTimer(holder, cricketQuizList.get(positionIndex));
            } else {
                holder.rl_next_ui.setVisibility(View.GONE);
                holder.cardCoin.setVisibility(View.VISIBLE);
                holder.rl_Ad.setVisibility(View.GONE);
                holder.relativeCoinClickCrick.setOnClickListener(this);
            }
        } else {

            holder.cardCoin.setVisibility(View.GONE);
        }
        // At position 1, compact mode hides the ad area and underlines the cancel text. Full mode
        // shows the ad area, hides the next strip and loads the banner.
        if (positionIndex == 1) {
            if (showOnlyTwoItems) {
                holder.rl_Ad.setVisibility(View.GONE);
                TextView textView = holder.tvCancel;
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                holder.rl_Ad.setVisibility(View.VISIBLE);
                holder.relativeNativeAd.setVisibility(View.VISIBLE);
                holder.rl_next_ui.setVisibility(View.GONE);
                initAd(holder);
            }

        } else {
            if (positionIndex==0){
                if (!showOnlyTwoItems){
                    holder.cardCoin.setVisibility(View.VISIBLE);
                }
            }

            holder.rl_Ad.setVisibility(View.GONE);
            // The next strip stays visible only on the first card in compact mode. Every other
            // case hides it, so a holder recycled from position 0 does not carry the strip along.
            if (positionIndex != 0 || !showOnlyTwoItems) {
                holder.rl_next_ui.setVisibility(View.GONE);
            }

        }

        // The strip and banner appear only at position 1. Every other position hides llNewBanner
        // so that recycled holders do not show them.
        if (positionIndex == 1) {
            holder.rl_stripBackground.setOnClickListener(this);
            holder.iv_chromeBanner.setOnClickListener(this);
            holder.btn_PlayNow.setOnClickListener(this);

            // The strip is configured only when its stored name is "Strip", in any letter case. A
            // null or different name leaves the strip views as they were in the layout.
            if (stripName != null && stripName.equalsIgnoreCase("Strip")) {
                if (stripActive) {
                    holder.llNewBanner.setVisibility(View.VISIBLE);
                    holder.cardPlayGames.setVisibility(View.VISIBLE);
                    holder.tv_stripText.setText(stripText);
                    holder.btn_PlayNow.setText(stripButtonText);
                    // The image is decoded as a 100×100 bitmap and set as the strip's background
                    // drawable once Glide delivers it.
                    Glide.with(context).load(stripImageUrl).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                            holder.rl_stripBackground.setBackground(drawable);
                        }
                    });

                } else {
                    holder.cardPlayGames.setVisibility(View.GONE);

                }

            }
            // The same name gate as the strip: the banner image is shown and loaded only for the
            // name "Banner" while it is active.
            if (bannerName != null && bannerName.equalsIgnoreCase("Banner")) {
                if (bannerActive) {
                    holder.llNewBanner.setVisibility(View.VISIBLE);
                    holder.iv_chromeBanner.setVisibility(View.VISIBLE);
                    GlideHelper.setImageWithURlDrawable(context, bannerImageUrl, holder.iv_chromeBanner, R.drawable.placeholder);
                } else {
                    holder.iv_chromeBanner.setVisibility(View.GONE);

                }
            }

        } else {
            holder.llNewBanner.setVisibility(View.GONE);
        }

        // get(positionIndex) needs the position to be below the list size, which getItemCount
        // guarantees.
        if (cricketQuizList != null && cricketQuizList.size() > 0) {
            CricketQuiz hourlyQuiz = cricketQuizList.get(positionIndex);
            if (hourlyQuiz != null) {
                // Entry codes: a value above 0 is a coin cost shown with a coin icon; 0 is free;
                // -1 and -3 both show the watch-video label; -2 shows install-app. Any other
                // negative value leaves the text and icon from the holder's previous binding.
                if (hourlyQuiz.getEntry() > 0) {
                    holder.hourlyQuizEntry.setText(String.valueOf(cricketQuizList.get(positionIndex).getEntry()));
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdk_brain_coin_three, 0, 0, 0);
                } else if (hourlyQuiz.getEntry() == -1) {

                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));

                } else if (hourlyQuiz.getEntry() == -2) {

                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_install_app));

                } else if (hourlyQuiz.getEntry() == 0) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_free));
                } else if (hourlyQuiz.getEntry() == -3) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));
                }

                if (!cricketQuizHelper.isCricketQuizTimeLive(hourlyQuiz)) {
                    holder.hourlyQuizLive.setVisibility(View.GONE);
                } else {
                    holder.hourlyQuizLive.setVisibility(View.VISIBLE);
                }
                // A positive prize is shown as a currency amount with the coin stack hidden.
                // Otherwise the total coin count is shown next to the coin stack image.
                if (hourlyQuiz.getPrize() > 0) {
                    String str = context.getString(R.string.Rs);
                    String rsForamtedData1 = AndroidUtils.formatDoubleData((double) hourlyQuiz.getPrize());
                    holder.amount_tv.setText(str + rsForamtedData1);
                    holder.coinStackImageView.setVisibility(View.GONE);
                } else {
                    holder.amount_tv.setText(String.valueOf(cricketQuizList.get(positionIndex).getTotalCoin()));
                    holder.coinStackImageView.setVisibility(View.VISIBLE);

                }

                long userPlaying = hourlyQuiz.getUserCount();
                String playerOnlie = context.getString(R.string.sdk_players_online);
                // Counts of 19 or fewer are shown as 20. For example, 7 users show "20 players
                // online", while 35 show "35 players online".
                if (userPlaying <= 19) {
                    holder.tvUserPlaying.setText("20" + " " + playerOnlie);
                } else {
                    holder.tvUserPlaying.setText(userPlaying + " " + playerOnlie);
                }
                holder.hourlyQuizName.setText(String.valueOf(hourlyQuiz.getName()));
                GlideHelper.setImageWithURlDrawable(context, hourlyQuiz.getImageUrl(), holder.hourlyQuizImageView, R.drawable.hourly_default_icon);
                // Restarts the end-time countdown on every bind. setTimer cancels the holder's
                // earlier timer first.
                setTimer(holder, hourlyQuiz.getEndTime());
                // A positive stored time for this quiz id marks it as already played, which
                // changes only the button label.
                long sectionTime = cricketQuizHelper.getCricketQuizTime(hourlyQuiz.getId());
                if (sectionTime > 0) {
                    holder.playNowTextView.setText(context.getString(R.string.sdk_quiz_played));
                } else {
                    holder.playNowTextView.setText(context.getString(R.string.sdk_play_now));
                }
                // The section tag carries the quiz and show_holder carries the holder. onClick
                // reads both back from whichever of the two views was tapped.
                holder.playNowTextView.setTag(R.id.section, hourlyQuiz);
                holder.playNowTextView.setTag(R.id.show_holder, holder);

                holder.playNowTextView.setOnClickListener(this);
                holder.main_rl.setTag(R.id.section, hourlyQuiz);
                holder.main_rl.setTag(R.id.show_holder, holder);


            }
            // Set even when the quiz is null. In that case main_rl has no tags, and a click ends
            // in the exception caught in onClick.
            holder.main_rl.setOnClickListener(this);
            // Runs in both modes whenever the holder sits at adapter position 1. In full mode this
            // comes on top of the initAd call made earlier in this bind.
            if (holder.getAdapterPosition() == 1 && callingValue == 0) {
                initAd(holder);
            }

        }
    }

    @Override
    public CricketQuizViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every position. All the differences between cards come from the
        // visibility changes made in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.hourly_quiz_layout_new, parent, false);
        return new CricketQuizViewHolder(view);
    }

    /**
     * Ad outcomes are not acted on. The ad area keeps whatever visibility the bind gave it.
     */
    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {

    }

    /**
     * Same request as the holder variant, but it takes the ad layout directly and has no null
     * guard.
     */
    private void loadAdMob(final ArrayList<String> adList, RelativeLayout relativeNativeAd) {
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Dashboard_Hourly_Quiz_After_First_Card, context);
        Logger.d("CricketQuizAdapter", "loadAdMob " + adID);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd(relativeNativeAd, adList);
    }

    /**
     * Same rotation and load as the holder-based initAd, aimed at a given layout.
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

    /**
     * Receives the tagged quiz object from onClick as a plain Object.
     */
    public interface CricketQuizAdapterListener {
        void onCricketQuizClicked(Object object);

        void onCricketQuizJoined(Object object);
    }

    /**
     * A non-static inner class, so each holder can reach the adapter. It caches its view lookups
     * and owns its own end-time timer.
     */
    public class CricketQuizViewHolder extends RecyclerView.ViewHolder {
        TextView hourlyQuizName, amount_tv, tvWinnerAnnounceMent,
                hourlyQuizEntry, tvUserPlaying, playNowTextView, entry_text, hourlyQuizLive,
                desc_tv, play_win_tv, tvCancel,tvNextTimer,tvUserUpcoming;
        ImageView hourlyQuizImageView,iv_playGames,ivClock, iv_chromeBanner;
        RoundRectCornerImageView coinStackImageView;
        RelativeLayout relativeCoinClick,relativeCoinClickCrick;
        LinearLayout native_ad_container;
        RelativeLayout relativeAd, main_rl, relativeNativeAd,rl_Ad,rl_next_ui;
        CardView cv_allGames,cardPlayGames,cardCoin;
        AppTextView tv_stripText;
        Button btn_PlayNow;
        RelativeLayout rl_stripBackground, rl_customTabStrip;
        View ll_chromeStrip, itemView;
        LinearLayout llNewBanner;
        /**
         * The end-time timer owned by this holder. setTimer cancels and replaces it on each bind.
         */
        CountDownTimer endTimer;
        public CricketQuizViewHolder(@NonNull View view) {
            super(view);
            tvCancel =  view.findViewById(R.id.tvCancel);
            tvNextTimer = view.findViewById(R.id.tvNextTimer);
            rl_next_ui =  view.findViewById(R.id.rl_next_ui);
            tvUserUpcoming = view.findViewById(R.id.tvUserUpcoming);
            ivClock = view.findViewById(R.id.ivClock);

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
            relativeAd = view.findViewById(R.id.relativeAd);
            cv_allGames = view.findViewById(R.id.cv_allGames);
            // Looked up with the same id as relativeAd, so both fields refer to one view. The
            // AdMob banner is loaded into it.
            relativeNativeAd = view.findViewById(R.id.relativeAd);
            rl_Ad = view.findViewById(R.id.rl_Ad);
            main_rl = view.findViewById(R.id.main_rl);
            cardCoin = view.findViewById(R.id.cardCoin);
            relativeCoinClickCrick = view.findViewById(R.id.relativeCoinClickCrick);

            rl_customTabStrip =view.findViewById(R.id.rl_customTabStrip);
            iv_chromeBanner = view.findViewById(R.id.iv_chromeBanner);
            rl_stripBackground = view.findViewById(R.id.rl_stripBackground);
            ll_chromeStrip = view.findViewById(R.id.ll_chromeStrip);
            llNewBanner = view.findViewById(R.id.llNewBanner);
            btn_PlayNow = view.findViewById(R.id.btn_PlayNow);
            tv_stripText = view.findViewById(R.id.tv_stripText);
            cardPlayGames = view.findViewById(R.id.cardPlayGames);
            iv_playGames = view.findViewById(R.id.iv_playGames);

        }
    }
}
