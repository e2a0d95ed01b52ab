/*
 * Feeds a RecyclerView with the user's contests in one of two modes fixed at construction. Live
 * rows show a per-row countdown, a stored win amount and a play button; the other mode shows
 * finished results and caps the list at ten rows. Every row uses the same layout and holder, and
 * onBindViewHolder switches which views are visible for the mode. One row (position 1 when live,
 * position 0 otherwise) also hosts a banner: binding it points the shared ad layout fields at that
 * row and calls loadAdMobAd. Each holder owns its CountDownTimer, and clicks go to an optional
 * JoinContestListener.
 */
package com.belmevik.library.brainGames.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.brainGames.adhelper.BannerAdHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.ContestRankMatrix;
import com.belmevik.library.model.GameRankData;
import com.belmevik.library.model.MyGamesModel;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyGamesAdapter extends RecyclerView.Adapter implements FanNativeBannerListener, AdMobAdListener {

    /**
     * Mode flag, final for the adapter's lifetime, so every row of one instance is bound the same
     * way: false for live contests, true for the finished list that getItemCount caps at ten.
     */
    private final boolean notLive;
    /**
     * Backing rows, read by getItemCount, onBindViewHolder and the click listeners in the holder;
     * positions in this list are adapter positions.
     */
    private List<MyGamesModel> myGamesModelList = new ArrayList<>();
    private List<ContestRankMatrix> contestRankMatrices = new ArrayList<>();
    private List<GameRankData> gameRankDataList = new ArrayList<>();
    Context context;
    private final ArrayList<CountDownTimer> countDownTimers = new ArrayList<>();
    String adID = "";
    String fanadId = "";
    /**
     * Holds the ad unit id most recently resolved by loadAdMobAd, which depends only on notLive.
     */
    String adId;
    private AdMobBannerHelper adMobBannerHelper;
    boolean findMoneyPool = false;
    /**
     * Shared across rows: set during the bind of the ad row, so it always refers to the containers
     * of the ad row bound most recently.
     */
    LinearLayout linearLayout;
    /**
     * Target of the AdMob banner; loadAdMobAd reads it, so it must be assigned before that call,
     * as both ad-row branches of onBindViewHolder do.
     */
    RelativeLayout relativeLayout;
    /**
     * Filled once in the constructor with "FANAD" then "ADMOB" and handed to each banner helper on
     * every load.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private BannerAdHelper bannerAdHelper;
    private AppPreferenceManager appPreferenceManager;
    /**
     * Optional; each click handler checks it for null and does nothing when it is unset.
     */
    JoinContestListener joinContestListener;
    private static final String TAG = "MyGamesAdapter";

    public void setJoinContestListener(JoinContestListener joinContestListener) {
        this.joinContestListener = joinContestListener;
    }

    /**
     * Keeps the given list references rather than copying them, so the caller's lists are what the
     * adapter later reads and indexes. Then fills adList through initAdRequest.
     */
    public MyGamesAdapter(Context context, boolean notLive,
                          List<MyGamesModel> myGamesModelList, List<ContestRankMatrix> contestRankMatrices, List<GameRankData> gameRankDataList) {

        this.context = context;
        this.notLive = notLive;
        this.myGamesModelList = myGamesModelList;
        this.contestRankMatrices = contestRankMatrices;
        this.gameRankDataList = gameRankDataList;
        initAdRequest();

    }

    private void initAdRequest() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void initBannerAd() {

        bannerAdHelper = new BannerAdHelper(context);
        bannerAdHelper.initAdmob();
        bannerAdHelper.initAdFan();

        appPreferenceManager = AppPreferenceManager.getManager();
        if (appPreferenceManager.getBoolean("onAdAddedMYGames")) {
            adID = context.getString(R.string.Brain_Test_MyContest_Live);
            appPreferenceManager.putBoolean("onAdAddedMYGames", false);
        } else {
            adID = context.getString(R.string.Brain_Test_MyContest_Live);
            appPreferenceManager.putBoolean("onAdAddedMYGames", true);
        }

    }

    /**
     * Shows the AdMob container and hides the native one before loading, so only one ad slot is
     * visible in the ad row. The ad screen is picked from notLive (live contest versus
     * championship), and a new AdMobBannerHelper is built for each call with this adapter as its
     * listener.
     */
    private void loadAdMobAd() {
        relativeLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        if (!notLive) {
            adId = AdMobController.getAdID(AdMobController.ADScreen.Brain_Test_MyContest_Live, context);
        } else if (notLive) {
            adId = AdMobController.getAdID(AdMobController.ADScreen.Brain_Test_MyContest_Championship, context);
        }

        Logger.e(TAG, "admob ad id " + adId);

        AdMobBannerHelper adMobHelper = new AdMobBannerHelper(context, adId);
        adMobHelper.setAdMobAdListener(this);
        adMobHelper.loadBannerAd(relativeLayout, adList, true);
    }

    private void loadFanAd(LinearLayout linearLayout) {
        relativeLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        if (!notLive) {
            adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Brain_Test_MyContest_Live, context);
        } else if (notLive) {
            adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Brain_Test_MyContest_Championship, context);
        }

        Logger.e(TAG, "fan ad id " + adId);

        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adId);
        fanBannerAdHelper.loadBannerAd(linearLayout, adList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    /**
     * Both modes use this one layout; which of its views show is decided later in
     * onBindViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brain_live_contest, parent, false);
        return new MyGamesLiveViewHolder(view);
    }

    /**
     * Looks up each typeface again on every bind and applies it to the holder's labels; most
     * lookups are applied only when non-null, so a missing font leaves the view's current face in
     * place.
     */
    private void setFonts(RecyclerView.ViewHolder holder) {
        Typeface typeFace = AndroidUtils.setTypeFace(context, "roboto.bold");
        if (typeFace != null) {
            ((MyGamesLiveViewHolder) holder).tv_lgName.setTypeface(typeFace);
        }

        Typeface header = AndroidUtils.setTypeFace(context, "roboto.medium");
        if (header != null) {
            ((MyGamesLiveViewHolder) holder).tv_timerHeader.setTypeface(header);
        }

        Typeface time = AndroidUtils.setTypeFace(context, "roboto.bold");
        if (time != null) {
            ((MyGamesLiveViewHolder) holder).tv_lgTimeLeft.setTypeface(time);
        }

        // The light face is shared by the four caption labels: total prize, entry fee, score and
        // rank.
        Typeface value = AndroidUtils.setTypeFace(context, "roboto.light");
        ((MyGamesLiveViewHolder) holder).tv_lgTotalPrize.setTypeface(value);
        ((MyGamesLiveViewHolder) holder).tv_lgEntryFee.setTypeface(value);
        ((MyGamesLiveViewHolder) holder).tv_lgScore.setTypeface(value);
        ((MyGamesLiveViewHolder) holder).tv_lgRank.setTypeface(value);

        Typeface amount = AndroidUtils.setTypeFace(context, "roboto.bold");
        if (amount != null) {
            ((MyGamesLiveViewHolder) holder).tv_lgWin.setTypeface(amount);
        }

        Typeface winnings = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (winnings != null) {
            ((MyGamesLiveViewHolder) holder).tv_lgWinAmount.setTypeface(winnings);
        }

        Typeface pool = AndroidUtils.setTypeFace(context, "roboto.bold");
        if (pool != null) {
            ((MyGamesLiveViewHolder) holder).tv_lgRankBreakup.setTypeface(pool);
        }

        Typeface Click = AndroidUtils.setTypeFace(context, "roboto.bold");
        if (Click != null) {
            ((MyGamesLiveViewHolder) holder).btn_lgPlayAgain.setTypeface(Click);
        }

    }

    /**
     * Starts a one-second countdown to endDate in the holder's time label, or shows the in-review
     * state when the end has passed. The old timer is cancelled first, so a recycled holder never
     * has two timers writing into its views. The end date is stored before the null check, so the
     * attach listener can rebuild the timer later; a null date clears that memory and leaves the
     * row's views as they were.
     */
    private void setTimer(Date endDate, MyGamesLiveViewHolder lvHolder) {
        Logger.e(TAG, "end time" + endDate);
        cancelTimer(lvHolder);
        lvHolder.timerEndDate = endDate;
        if (endDate == null)
            return;
        // Remaining time in milliseconds, measured against AndroidUtils.getMobileTimeInMillis;
        // zero or less chooses the expired branch.
        long diff = endDate.getTime() - AndroidUtils.getMobileTimeInMillis();

        if (diff > 0) {
            lvHolder.countDownTimer = new CountDownTimer(diff, 1000) {

                public void onTick(long millisUntilFinished) {
                    lvHolder.tv_lgTimeLeft.setVisibility(View.VISIBLE);
                    String finalTimeString = "";
                    // Hours are not wrapped, so long contests show more than 24 hours. Example:
                    // 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
                    // shown as "01:02:05".
                    finalTimeString = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (finalTimeString.length() > 0) {
                        lvHolder.tv_lgTimeLeft.setText(finalTimeString);
                    } else {
                        lvHolder.tv_lgTimeLeft.setText("00:00:00");
                    }
                }

                // Clearing the reference lets the attach listener call setTimer again, and that
                // call then takes the expired branch because diff is no longer positive.
                public void onFinish() {
                    lvHolder.countDownTimer = null;
                    lvHolder.tv_timerHeader.setVisibility(View.INVISIBLE);
                    lvHolder.tv_lgTimeLeft.setText(context.getResources().getString(R.string.sdk_in_review));
                    lvHolder.btn_lgPlayAgain.setVisibility(View.INVISIBLE);
                }
            }.start();

            // onBindViewHolder hides the winner label before it calls setTimer; this runs after it
            // and shows the label again only while time remains.
            lvHolder.tv_ccWinner.setVisibility(View.VISIBLE);
            lvHolder.btn_lgPlayAgain.setVisibility(View.VISIBLE);

        } else {
            // Same end state as onFinish, for contests that had already ended when the row was
            // bound.
            lvHolder.tv_timerHeader.setVisibility(View.INVISIBLE);
            lvHolder.tv_lgTimeLeft.setText(context.getResources().getString(R.string.sdk_in_review));
            lvHolder.btn_lgPlayAgain.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops and forgets the holder's countdown; safe to call when no timer is running. It is used
     * both before starting a new timer and when the view detaches.
     */
    private void cancelTimer(MyGamesLiveViewHolder lvHolder) {
        if (lvHolder.countDownTimer != null) {
            lvHolder.countDownTimer.cancel();
            lvHolder.countDownTimer = null;
        }
    }

    /**
     * In the finished mode the count is the list size up to ten. For example, 25 contests give 10
     * rows and 4 give 4; a null list also reports 10. Live mode returns the full size.
     */
    @Override
    public int getItemCount() {

        if (notLive) {

            if (myGamesModelList != null && myGamesModelList.size() <= 10) {
                return myGamesModelList.size();
            } else {
                return 10;
            }

        } else {
            return myGamesModelList.size();
        }

    }


    private void setTvColors(@NonNull TextView textView, String text) {
        String tvt = textView.getText().toString();
        SpannableString spannable = new SpannableString(tvt);
        int start = tvt.indexOf(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_purple)), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Fills one row in two stages: first, live mode only, the stored win amount from shared
     * preferences; then the mode-specific text, images, visibility, ad slot and timer. Views are
     * set on every bind because holders are recycled, so each branch has to reset what another row
     * may have left behind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int p) {
        MyGamesLiveViewHolder myGamesLiveViewHolder = (MyGamesLiveViewHolder) holder;
        setFonts(holder);

        // Any exception from the preference lookup is caught and printed, so the rest of the bind
        // below still runs.
        try {
            if (!notLive) {
                if (myGamesModelList.size() > 0) {

                    int contestId = myGamesModelList.get(p).getContestId();

                    SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(context);
                    // The key is the contest id followed by an underscore; for example, contest 42
                    // reads key "42_".
                    String contestKey = contestId + "_" + "";
                    String amt = sharedPrefController.getStringValue(contestKey);

                    // Stored values end in "_coins" or "_money". For example, "150_coins" shows
                    // "150", while "75_money" drops the compound drawables and formats "75"
                    // through bg_rupees. A value with neither suffix leaves the label unchanged,
                    // and a missing value shows "0".
                    if (amt != null) {
                        if (amt.contains("_coins")) {
                            String amount = amt.substring(0, amt.indexOf("_coins"));
                            if (amount != null) {
                                myGamesLiveViewHolder.tv_lgWinAmount.setText(amount);
                            }
                        } else if (amt.contains("_money")) {
                            String amount = amt.substring(0, amt.indexOf("_money"));
                            myGamesLiveViewHolder.tv_lgWinAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            if (amount != null) {
                                myGamesLiveViewHolder.tv_lgWinAmount.setText(context.getResources().getString(R.string.bg_rupees, amount));
                            }
                        }
                    } else {
                        myGamesLiveViewHolder.tv_lgWinAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        myGamesLiveViewHolder.tv_lgWinAmount.setText("0");
                    }
                }
            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }

        // A null or empty list binds nothing, leaving the inflated layout as it is.
        if (myGamesModelList != null && myGamesModelList.size() > 0) {
            MyGamesModel myGames = myGamesModelList.get(p);

            if (!notLive) {

                if (myGames.getContestName() != null) {
                    myGamesLiveViewHolder.tv_lgName.setText(myGames.getContestName());
                }
                // Live layout: timer, win-probability block, play button and rank-breakup link are
                // shown, and the finished-contest winnings views are hidden.
                myGamesLiveViewHolder.ll_lgTimeLeft.setVisibility(View.VISIBLE);
                myGamesLiveViewHolder.tv_timerHeader.setVisibility(View.VISIBLE);
                myGamesLiveViewHolder.tv_lgTimeLeft.setVisibility(View.VISIBLE);
                myGamesLiveViewHolder.ll_winningAmount.setVisibility(View.GONE);
                myGamesLiveViewHolder.tv_ccWinner.setVisibility(View.GONE);
                myGamesLiveViewHolder.tv_ccRankBreakup.setVisibility(View.GONE);
                myGamesLiveViewHolder.rl_winProbablity.setVisibility(View.VISIBLE);
                myGamesLiveViewHolder.tv_lgWin.setVisibility(View.VISIBLE);
                myGamesLiveViewHolder.btn_lgPlayAgain.setVisibility(View.VISIBLE);
                myGamesLiveViewHolder.tv_lgRankBreakup.setVisibility(View.VISIBLE);


                if (myGames.getPrizeMoney() != null) {
                    myGamesLiveViewHolder.tv_lgTotalPrizeAmount.setText(" " + context.getString(R.string.Rs) + myGames.getPrizeMoney());
                }

                if (myGames.getContestImage() != null) {
                    GlideHelper.setImageWithURl(context, myGames.getContestImage(), myGamesLiveViewHolder.iv_liveGame);
                }

                // Entry fee codes: 0 shows the free text, -1 and -3 show the watch-video text, -2
                // shows the install-app text, and any other value is printed as a number. The
                // special cases also remove the label's compound drawables.
                if (myGames.getEntryFees() != null) {
                    if (myGames.getEntryFees() == 0) {
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        String str = context.getString(R.string.bg_free);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(str);
                    } else if (myGames.getEntryFees() == -1) {
                        String str = context.getString(R.string.bg_watch_video);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(str);
                    } else if (myGames.getEntryFees() == -2) {
                        String str = context.getString(R.string.bg_install_app);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(str);
                    } else if (myGames.getEntryFees() == -3) {
                        String str = context.getString(R.string.bg_watch_video);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(str);
                    } else {
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(myGames.getEntryFees() + "");
                    }
                }

                // The banner sits in the second live row; every other row hides the ad parent so a
                // recycled ad row does not keep showing it.
                if (p == 1) {
                    myGamesLiveViewHolder.relativeAdParent.setVisibility(View.VISIBLE);
                    linearLayout = myGamesLiveViewHolder.native_ad_container;
                    relativeLayout = myGamesLiveViewHolder.relativeAd;
                    loadAdMobAd();
                } else {
                    myGamesLiveViewHolder.relativeAdParent.setVisibility(View.GONE);
                }

                //************** click listeners ******************

                myGamesLiveViewHolder.btn_lgPlayAgain.setTag(myGames);
                // Tags the model on the views; the play click forwards this tag to onPlayClick,
                // while the rank click looks the contest up by adapter position instead.
                myGamesLiveViewHolder.tv_lgRankBreakup.setTag(myGames);

                if (myGames.getScore() != null) {
                    myGamesLiveViewHolder.tv_lgScoreNum.setText(" " + myGames.getScore());
                }
                if (myGames.getRank() != null && myGames.getUserCount() != null) {
                    // Shows rank over participants; for example, rank 3 of 120 gives " 3/120".
                    myGamesLiveViewHolder.tv_lgRankNum.setText(" " + myGames.getRank() + "/" + myGames.getUserCount());
                }


                // Called last so its visibility changes for the winner label and play button
                // override the defaults set above.
                setTimer(myGames.getEndDate(), myGamesLiveViewHolder);

            } else if (notLive) {
                // In this mode the banner sits in the first row, and other rows hide the ad
                // parent.
                if (p == 0) {
                    myGamesLiveViewHolder.relativeAdParent.setVisibility(View.VISIBLE);
                    linearLayout = myGamesLiveViewHolder.native_ad_container;
                    relativeLayout = myGamesLiveViewHolder.relativeAd;
                    loadAdMobAd();
                } else {
                    myGamesLiveViewHolder.relativeAdParent.setVisibility(View.GONE);
                }

                if (myGames.getContestName() != null) {
                    myGamesLiveViewHolder.tv_lgName.setText(myGames.getContestName());
                }

                if (myGames.getContestImage() != null) {
                    GlideHelper.setImageWithURl(context, myGames.getContestImage(), myGamesLiveViewHolder.iv_liveGame);
                }

                // A non-zero money win takes priority and hides the coin icon. Otherwise a
                // positive coin count is shown with the icon. Otherwise, when both values are
                // exactly zero, " 0" is shown. All three cases use the same headline string.
                if (myGames.getWinnerAmt() != null && myGames.getWinnerAmt() != 0) {
                    myGamesLiveViewHolder.tv_ccWinner.setText(context.getResources().getString(R.string.bg_you_won_money_con));
                    myGamesLiveViewHolder.ivCoin.setVisibility(View.GONE);
                    myGamesLiveViewHolder.tv_ccWinnerCoin.setText(context.getResources().getString(R.string.Rs) + myGames.getWinnerAmt() + "");
                } else if (myGames.getCoin() != null && myGames.getCoin() > 0) {
                    myGamesLiveViewHolder.tv_ccWinner.setText(context.getResources().getString(R.string.bg_you_won_money_con));
                    myGamesLiveViewHolder.tv_ccWinnerCoin.setVisibility(View.VISIBLE);
                    myGamesLiveViewHolder.ivCoin.setVisibility(View.VISIBLE);
                    myGamesLiveViewHolder.tv_ccWinnerCoin.setText("" + myGames.getCoin());
                } else if (
                        (myGames.getWinnerAmt() != null && myGames.getWinnerAmt() == 0)
                                && (myGames.getCoin() != null && myGames.getCoin() == 0)) {
                    myGamesLiveViewHolder.tv_ccWinner.setText(context.getResources().getString(R.string.bg_you_won_money_con));
                    myGamesLiveViewHolder.tv_ccWinnerCoin.setVisibility(View.VISIBLE);
                    myGamesLiveViewHolder.tv_ccWinnerCoin.setText(" 0");

                }

                // Shown only when both dates exist: the start goes through getBrainTimeStr and the
                // end through getBrainTimeDateStr, joined by " - ".
                if (myGames.getStartDate() != null && myGames.getEndDate() != null) {
                    myGamesLiveViewHolder.tv_lgDateTime.setText(AndroidUtils.getBrainTimeStr(myGames.getStartDate()) +
                            " - " + AndroidUtils.getBrainTimeDateStr(myGames.getEndDate()));
                }

                if (myGames.getPrizeMoney() != null) {
                    myGamesLiveViewHolder.tv_lgTotalPrizeAmount.setText(" " + context.getString(R.string.Rs) + myGames.getPrizeMoney());
                }

                // Same fee codes as the live branch, but with the sdk_ versions of the watch-video
                // and install-app strings.
                if (myGames.getEntryFees() != null) {
                    if (myGames.getEntryFees() == 0) {
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        String str = context.getString(R.string.bg_free);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(str);
                    } else if (myGames.getEntryFees() == -1) {
                        String str = context.getString(R.string.sdk_watch_video);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(str);
                    } else if (myGames.getEntryFees() == -2) {
                        String str = context.getString(R.string.sdk_install_app);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(str);
                    } else if (myGames.getEntryFees() == -3) {
                        String str = context.getString(R.string.sdk_watch_video);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(str);
                    } else {
                        myGamesLiveViewHolder.tv_lgEntryFeeValue.setText(myGames.getEntryFees() + "");
                    }
                }

                //************** click listeners ******************

                myGamesLiveViewHolder.tv_ccRankBreakup.setTag(myGames);

                if (myGames.getScore() != null) {
                    myGamesLiveViewHolder.tv_lgScoreNum.setText(" " + myGames.getScore());
                }
                if (myGames.getRank() != null && myGames.getUserCount() != null) {
                    myGamesLiveViewHolder.tv_lgRankNum.setText(" " + myGames.getRank() + "/" + myGames.getUserCount());
                }


                // Finished layout: the timer, win-probability block, play button and both
                // rank-breakup links are hidden, and the winnings views are shown. No timer is
                // started in this mode.
                myGamesLiveViewHolder.ll_lgTimeLeft.setVisibility(View.GONE);
                myGamesLiveViewHolder.tv_timerHeader.setVisibility(View.GONE);
                myGamesLiveViewHolder.tv_lgTimeLeft.setVisibility(View.GONE);
                myGamesLiveViewHolder.ll_winningAmount.setVisibility(View.VISIBLE);
                myGamesLiveViewHolder.tv_ccWinner.setVisibility(View.VISIBLE);
                myGamesLiveViewHolder.tv_ccRankBreakup.setVisibility(View.GONE);
                myGamesLiveViewHolder.rl_winProbablity.setVisibility(View.GONE);
                myGamesLiveViewHolder.tv_lgWin.setVisibility(View.GONE);
                myGamesLiveViewHolder.btn_lgPlayAgain.setVisibility(View.GONE);
                myGamesLiveViewHolder.tv_lgRankBreakup.setVisibility(View.GONE);

            }
        }
    }

    /**
     * When the FAN banner fails, AdMob is loaded instead into the containers stored by the most
     * recent ad-row bind.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    /**
     * Holds the row's views plus its own countdown state. countDownTimer is the running timer, or
     * null; timerEndDate is the end last passed to setTimer and is used to restart after
     * reattachment.
     */
    class MyGamesLiveViewHolder extends RecyclerView.ViewHolder {

        TextView tv_lgName, tv_lgWinAmount, tv_lgDateTime, tv_lgEntryFee, tv_lgEntryFeeValue, tv_lgTotalPrize, tv_lgTotalPrizeAmount
                , tv_lgScore, tv_lgScoreNum, tv_lgRank, tv_lgRankNum, tv_timerHeader, tv_lgTimeLeft, tv_lgWin, tv_lgRankBreakup
                , tv_ccWinner, tv_ccRankBreakup;
        LinearLayout ll_winningAmount, ll_lgTimeLeft;

        ImageView iv_liveGame;
        RelativeLayout rl_winProbablity;

        Button btn_lgPlayAgain;
        RelativeLayout relativeAdParent, relativeAd;
        LinearLayout native_ad_container;
        TextView tv_ccWinnerCoin;

        ImageView ivCoin;

        CountDownTimer countDownTimer;
        Date timerEndDate;

        /**
         * Looks up every child view once, registers the click handlers once per holder, and ties
         * the timer's life to window attachment.
         */
        public MyGamesLiveViewHolder(View itemView) {
            super(itemView);
            tv_lgName = itemView.findViewById(R.id.tv_lgName);
            iv_liveGame = itemView.findViewById(R.id.iv_liveGame);
            tv_lgDateTime = itemView.findViewById(R.id.tv_lgDateTime);
            tv_lgEntryFee = itemView.findViewById(R.id.tv_lgEntryFee);
            tv_lgWinAmount = itemView.findViewById(R.id.tv_lgWinAmount);
            tv_lgTotalPrizeAmount = itemView.findViewById(R.id.tv_lgTotalPrizeAmount);
            tv_lgScoreNum = itemView.findViewById(R.id.tv_lgScoreNum);
            tv_lgRankNum = itemView.findViewById(R.id.tv_lgRankNum);
            ll_lgTimeLeft = itemView.findViewById(R.id.ll_lgTimeLeft);
            tv_timerHeader = itemView.findViewById(R.id.tv_timerHeader);
            tv_lgTimeLeft = itemView.findViewById(R.id.tv_lgTimeLeft);
            ll_winningAmount = itemView.findViewById(R.id.ll_winningAmount);
            tv_ccWinner = itemView.findViewById(R.id.tv_ccWinner);
            tv_ccRankBreakup = itemView.findViewById(R.id.tv_ccRankBreakup);
            tv_lgTotalPrize = itemView.findViewById(R.id.tv_lgTotalPrize);
            tv_lgScore = itemView.findViewById(R.id.tv_lgScore);
            tv_lgRank = itemView.findViewById(R.id.tv_lgRank);
            tv_lgEntryFeeValue = itemView.findViewById(R.id.tv_lgEntryFeeValue);
            rl_winProbablity = itemView.findViewById(R.id.rl_winProbablity);
            tv_lgWin = itemView.findViewById(R.id.tv_lgWin);
            btn_lgPlayAgain = itemView.findViewById(R.id.btn_lgPlayAgain);
            tv_lgRankBreakup = itemView.findViewById(R.id.tv_lgRankBreakup);
            relativeAdParent = itemView.findViewById(R.id.relativeAdParent);
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
            relativeAd = itemView.findViewById(R.id.relativeAd);
            ivCoin = itemView.findViewById(R.id.ivCoin);
            tv_ccWinnerCoin = itemView.findViewById(R.id.tv_ccWinnerCoin);

            setContestClickListener();

            // Detaching cancels the countdown so it stops updating an off-screen view. Reattaching
            // restarts it only when no timer is running and an end date was remembered, so
            // finished-mode rows, which never set a date, are not affected.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (countDownTimer == null && timerEndDate != null) {
                        setTimer(timerEndDate, MyGamesLiveViewHolder.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    cancelTimer(MyGamesLiveViewHolder.this);
                }
            });

        }

        /**
         * Handlers are created once per holder rather than on each bind, so the rank links read
         * the adapter position at click time to find the current contest.
         */
        private void setContestClickListener() {
            tv_lgRankBreakup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joinContestListener != null) {
                        joinContestListener.onRankLiveClick(myGamesModelList.get(getAdapterPosition()).getContestId());
                    }
                }
            });

            tv_ccRankBreakup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joinContestListener != null) {
                        joinContestListener.onRankCompletedClick(myGamesModelList.get(getAdapterPosition()).getContestId());
                    }
                }
            });

            // Sets the global Belmevik.isGameStart flag before forwarding the row's tagged model,
            // and only when a listener is registered.
            btn_lgPlayAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joinContestListener != null) {
                        Belmevik.isGameStart = true;
                        joinContestListener.onPlayClick(v.getTag());
                    }

                }

            });
        }
    }

    /**
     * Callbacks for row actions: the two rank callbacks receive the contest id of the clicked row,
     * and onPlayClick receives the model object that was tagged on the play button.
     */
    public interface JoinContestListener {

        void onRankLiveClick(int contentId);

        void onRankCompletedClick(int contentId);

        void onPlayClick(Object object);

    }

}
