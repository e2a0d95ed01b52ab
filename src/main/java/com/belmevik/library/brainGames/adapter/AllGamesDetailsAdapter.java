/*
 * Binds each contest in gameDataList to one card row showing prize, seat count, time window, entry
 * type and a play button, and forwards taps to the host through AdapterListener. While binding, a
 * row whose window contains the current time gets a visible, shaking live label. That row also
 * feeds the public mostRecentFinishedContest field, which keeps the smallest end time seen and is
 * read back through getTimeOfTheEarliestEndingContest. The play button's text, colour and click
 * handling come from the end date, per-contest flags in shared preferences and the join counts.
 * Only the first row shows the coin dashboard card.
 */
package com.belmevik.library.brainGames.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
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
import com.daimajia.androidanimations.library.attention.ShakeAnimator;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.brainGames.brainGameDialog.DialogBrainRankBreakup;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.BrainGameUserCount;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;
import java.util.List;

public class AllGamesDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = AllGamesDetailsAdapter.class.getSimpleName();
    /**
     * Single view type returned for every position; onCreateViewHolder ignores the type and always
     * inflates the same layout.
     */
    private final int Not_Joined = 1;
    /**
     * Epoch millis of the earliest end among live rows bound so far, with 0 meaning none yet. Only
     * rows that have actually been bound count, and nothing in this class resets it, so it can
     * keep a value from a row that has since left the list.
     */
    public long mostRecentFinishedContest = 0;
    Context context;
    List<GameDetailData> gameDataList;
    List<BrainGameUserCount> brainGameuserCountList;
    /**
     * Receives play, coin-card and entry taps from onClick, which calls it without a null check,
     * so callers must pass a non-null listener.
     */
    protected final AdapterListener listener;
    AppPreferenceManager appPreferenceManager;
    String adID = "";
    String fanadId = "";

    /**
     * Both lists are kept by reference, not copied, so the caller's list is what getItemCount and
     * onBindViewHolder read after any notify call.
     */
    public AllGamesDetailsAdapter(Context context,
                                  List<GameDetailData> gameDataList,
                                  AdapterListener listener,ArrayList<BrainGameUserCount> brainGameuserCountList) {
        this.context = context;
        this.listener = listener;
        this.gameDataList = gameDataList;
        this.brainGameuserCountList = brainGameuserCountList;
        this.appPreferenceManager = AppPreferenceManager.getManager();
    }

    private void initBannerAd() {

    }

    /**
     * Plays a shake animation on the given view.
     *
     * @param animation view to shake
     */
    private void onLiveAnimation(View animation) {

        // Shakes the live label for 2000 ms per run with repeat(2). The end callback and the
        // listener only log, so nothing else waits on the animation finishing.
        YoYo.with(new ShakeAnimator())
                .duration(2000).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
            }
        }).repeat(2).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("AnimationStatus", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("AnimationStatus", "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("AnimationStatus", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d("AnimationStatus", "onAnimationRepeat");
            }
        }).playOn(animation);
    }

    /**
     * Applies the bold Roboto face from AndroidUtils to seven of the row's text views;
     * rank_break_tv and time_tv keep the layout's font.
     */
    private void setFonts(RecyclerView.ViewHolder holder) {
        if (holder instanceof AllGamesViewHolder) {
            AllGamesViewHolder allGamesViewHolder = (AllGamesViewHolder) holder;
            Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.bold");

            allGamesViewHolder.amount_tv.setTypeface(typeface);
            allGamesViewHolder.contest_name_tv.setTypeface(typeface);
            allGamesViewHolder.users_tv.setTypeface(typeface);
            allGamesViewHolder.entry_text.setTypeface(typeface);
            allGamesViewHolder.entry_tv.setTypeface(typeface);
            allGamesViewHolder.tvPlayNowBtm.setTypeface(typeface);
            allGamesViewHolder.gameStatus_tv.setTypeface(typeface);
        }
    }

    /**
     * Both time bounds are strict, so a contest exactly at its start or end millisecond is not
     * treated as live and its label keeps the layout's visibility.
     */
    private void setNearestEndingGameTime(GameDetailData dataItem, AllGamesViewHolder holder) {
        Log.d("CalledMethod", "getNearestEndingGameTime");
        long currentDateTime = System.currentTimeMillis();

        if ((currentDateTime > dataItem.getStartDate().getTime() && currentDateTime < dataItem.getEndDate().getTime())) {
            holder.gameStatus_tv.setVisibility(View.VISIBLE);
            // The zero check seeds the minimum with the first live end time, and the next check
            // lowers it for any live row ending sooner. Example: live rows ending at 17:00 and
            // then 16:30 leave 16:30; a later live row ending at 18:00 leaves it unchanged.
            if (mostRecentFinishedContest == 0) {
                mostRecentFinishedContest = dataItem.getEndDate().getTime();
            }
            if (mostRecentFinishedContest > dataItem.getEndDate().getTime()) {
                mostRecentFinishedContest = dataItem.getEndDate().getTime();
            }

            // Runs on every bind of a live row, so scrolling a live row back into view starts the
            // shake again.
            onLiveAnimation(holder.gameStatus_tv);
        }
        Logger.d("NearestEnding", "" + mostRecentFinishedContest);
    }

    @Override
    public int getItemViewType(int position) {
        return Not_Joined;

    }

    @Override
    public int getItemCount() {
            // A null or empty list gives zero rows, so onBindViewHolder is only asked for
            // positions inside the list.
            if (gameDataList != null && gameDataList.size() > 0) {
                return gameDataList.size();
            }
        return 0;
    }

    /**
     * Returns 0 until at least one live row has been bound.
     */
    public long getTimeOfTheEarliestEndingContest() {
        return mostRecentFinishedContest;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (gameDataList != null && gameDataList.size() > 0) {
            final GameDetailData dataItem = gameDataList.get(position);
            // Several branches below set text, visibility or listeners only in some cases, so a
            // reused holder could show another row's leftovers. Marking the holder non-recyclable
            // keeps each one bound to a single row.
            holder.setIsRecyclable(false);
            if (holder instanceof AllGamesViewHolder) {
                if (dataItem != null) {

                    AndroidUtils.getUserWallet(context);

                    // A non-zero prize is shown as rupees with its drawable removed, a zero prize
                    // shows the total coin value instead, and a null prize leaves the layout's
                    // text.
                    if (dataItem.getPrizeMoney() != null) {
                        if (dataItem.getPrizeMoney() != 0) {
                            ((AllGamesViewHolder)holder).amount_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            ((AllGamesViewHolder) holder).amount_tv.setText(context.getResources().getString(R.string.bg_rupees, AndroidUtils.formatDoubleData((double)dataItem.getPrizeMoney())));
                        } else {
                            ((AllGamesViewHolder) holder).amount_tv.setText(dataItem.getTotalCoin());

                        }
                    }

                    // Seats read joined/max, capped at the max: 120 joined of 100 shows 100/100,
                    // and 40 of 100 shows 40/100. A null max shows the no-limit text, while a max
                    // with a null count leaves the view unchanged.
                    if (dataItem.getMaxUserJoin() != null) {
                        if (dataItem.getUserCount() != null) {
                            if (dataItem.getUserCount() >= dataItem.getMaxUserJoin()) {
                                ((AllGamesViewHolder) holder).users_tv.setText(context.getResources().getString(R.string.sdk_users, (dataItem.getMaxUserJoin() + "/" + dataItem.getMaxUserJoin())));
                            } else {
                                ((AllGamesViewHolder) holder).users_tv.setText(context.getResources().getString(R.string.sdk_users, (dataItem.getUserCount() + "/" + dataItem.getMaxUserJoin())));
                            }
                        }
                    } else {
                        ((AllGamesViewHolder) holder).users_tv.setText(context.getResources().getString(R.string.sdk_no_entry_limit));
                    }

                    // The time range and the live check both need the two dates; without them the
                    // live label is hidden.
                    if (dataItem.getStartDate() != null &&
                            dataItem.getEndDate() != null) {
                        ((AllGamesViewHolder) holder).time_tv.setText(AndroidUtils.getBrainTimeStr(dataItem.getStartDate())
                                + " to " + AndroidUtils.getBrainTimeStr(dataItem.getEndDate()));

                        setNearestEndingGameTime(dataItem, ((AllGamesViewHolder) holder));
                    } else {
                        ((AllGamesViewHolder) holder).gameStatus_tv.setVisibility(View.GONE);
                    }

                    if (dataItem.getImageUrl() != null) {
                        GlideHelper.setImageWithURl(context, dataItem.getImageUrl(), ((AllGamesViewHolder) holder).game_iv);
                    }

                    ((AllGamesViewHolder) holder).relativeAdParent.setVisibility(View.GONE);
                    // The coin dashboard card appears only on row 0, and a tap on it reaches
                    // onWatchVideoClickGameDetail through onClick.
                    if (position == 0) {

                        ((AllGamesViewHolder) holder).cardCoinDashboard.setVisibility(View.VISIBLE);
                        ((AllGamesViewHolder) holder).relativeCoinGameDetailClick.setOnClickListener(this);

                    } else {
                        ((AllGamesViewHolder) holder).cardCoinDashboard.setVisibility(View.GONE);
                    }

                    // A contest with no end date counts as open. An open row shows the resume
                    // label when any of four per-contest flags is set; each key joins a constant
                    // or prefix to the contest id. An ended row gets the red contest-end button
                    // but stays tappable with its item as tag, so onAdapterClick decides what
                    // happens.
                    if (dataItem.getEndDate() == null || AndroidUtils.getMobileTimeInMillis() < dataItem.getEndDate().getTime()) {
                        if (SharedPrefController.getSharedPreferencesController(context).
                                getBooleanValue(Constants.DECREMENT_COIN+"_"+dataItem.getId()) || SharedPrefController.getSharedPreferencesController(context).
                                getBooleanValue("contest_joined_" + dataItem.getId()) || SharedPrefController.getSharedPreferencesController(context).
                                getBooleanValue(Constants.CONTEST_APPINSTALL_DONE+dataItem.getId()) ||SharedPrefController.getSharedPreferencesController(context).
                                getBooleanValue(Constants.BRAIN_GAME_Interstitial_DONE+dataItem.getId()))  {
                            ((AllGamesViewHolder) holder).tvPlayNowBtm.setText(context.getResources().getString(R.string.sdk_resume));
                        }
                        // A full contest gets a red button with no click listener, so taps do
                        // nothing, and its full text replaces any resume label set just above. Any
                        // other open row, including one without counts, carries the data item as
                        // the tag that onClick passes on.
                        if (dataItem.getUserCount() != null && dataItem.getMaxUserJoin() != null) {
                            if (dataItem.getUserCount() >= dataItem.getMaxUserJoin()) {
                                ((AllGamesViewHolder) holder).tvPlayNowBtm.setBackground(context.getResources().getDrawable(R.drawable.sdk_selector_brain_red));

                                ((AllGamesViewHolder) holder).tvPlayNowBtm.setText(context.getResources().getString(R.string.full));
                                ((AllGamesViewHolder) holder).tvPlayNowBtm.setOnClickListener(null);
                            } else {
                                ((AllGamesViewHolder) holder).tvPlayNowBtm.setTag(dataItem);
                                ((AllGamesViewHolder) holder).tvPlayNowBtm.setOnClickListener(this);
                            }
                        } else {
                            ((AllGamesViewHolder) holder).tvPlayNowBtm.setTag(dataItem);
                            ((AllGamesViewHolder) holder).tvPlayNowBtm.setOnClickListener(this);
                        }
                    } else {
                        ((AllGamesViewHolder) holder).tvPlayNowBtm.setBackground(context.getResources().getDrawable(R.drawable.sdk_selector_brain_red));
                        ((AllGamesViewHolder) holder).tvPlayNowBtm.setText(context.getResources().getString(R.string.sdk_contest_end));
                        ((AllGamesViewHolder) holder).tvPlayNowBtm.setTag(dataItem);
                        ((AllGamesViewHolder) holder).tvPlayNowBtm.setOnClickListener(this);
                    }

                    // Entry fee codes map to labels: 0 shows free, -1 and -3 the watch-video
                    // string, -2 install app, and any other value is printed as the number itself.
                    if ((((AllGamesViewHolder) holder).entry_tv) != null) {
                        if (dataItem.getEntryFees() == 0) {
                            ((AllGamesViewHolder)holder).entry_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            String watch_video = context.getString(R.string.bg_free);
                            ((AllGamesViewHolder)holder).entry_tv.setText(watch_video);
                        }

                        else if (dataItem.getEntryFees() == -1) {
                            String watch_video = context.getString(R.string.bg_watch_video);
                            ((AllGamesViewHolder)holder).entry_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            ((AllGamesViewHolder)holder).entry_tv.setText(watch_video);
                        }
                        else if (dataItem.getEntryFees() == -2) {
                            String install_app = context.getString(R.string.bg_install_app);
                            ((AllGamesViewHolder)holder).entry_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            ((AllGamesViewHolder)holder).entry_tv.setText(install_app);
                        }

                        else if (dataItem.getEntryFees() == -3) {
                            String visit_website = context.getString(R.string.bg_watch_video);
                            ((AllGamesViewHolder)holder).entry_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            ((AllGamesViewHolder)holder).entry_tv.setText(visit_website);
                        }
                        else {

                            UserWallet walletInfo = AndroidUtils.getUserWallet(context);
                            if (walletInfo !=null) {
                                walletInfo.getCoinBalance();
                            }

                            Log.d(TAG, "====id===: "+dataItem.getId());
                            // Contest 38287 shows a fixed fee. Only the label takes it; the row's
                            // data keeps the server's fee for the tap.
                            long entryFees = dataItem.getEntryFees();
                            if (dataItem.getId() == 38287){
                                entryFees = 89000L;
                            }
                            ((AllGamesViewHolder) holder).entry_tv.setText("" + entryFees);
                        }
                    }

                    if (dataItem.getContestName() != null) {
                        ((AllGamesViewHolder) holder).contest_name_tv.setText(dataItem.getContestName());
                    }

                    ((AllGamesViewHolder) holder).rank_break_tv.setTag(dataItem);
                    ((AllGamesViewHolder) holder).rank_break_tv.setOnClickListener(this);
                    // Fonts are applied after every text is set; setFonts does nothing for a
                    // holder that is not an AllGamesViewHolder.
                    setFonts(holder);
                }

            }
        }else {
            ((AllGamesViewHolder) holder).tvPlayNowBtm .setTag("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_brain_all_detail_games, parent, false);
        return new AllGamesViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        // One listener serves every tappable view, told apart by view id; the tag set in
        // onBindViewHolder carries the row's GameDetailData.
        int resId = view.getId();
        if (resId == R.id.rank_break_tv) {
            GameDetailData level = (GameDetailData)view.getTag();
            // Opens the rank breakup dialog for this contest, passing an empty list, the source
            // name AllGameDetails and the contest id.
            DialogBrainRankBreakup rankBreakup = new DialogBrainRankBreakup(context, new ArrayList<>(), "AllGameDetails",level.getId(),0);
            rankBreakup.show();
            }
        if (resId == R.id.tvPlayNowBtm) {
            try {
                // The global game-start flag is set before the listener runs and stays set even if
                // the listener throws, because the exception is only printed.
                Belmevik.isGameStart = true;
                listener.onAdapterClick(view.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Only row 0 registers this view, so the coin-card callback comes from the first row
        // alone.
        if (resId == R.id.relativeCoinGameDetailClick) {
            listener.onWatchVideoClickGameDetail();
        }
        if (resId == R.id.entry_tv) {
            // Logs the analytics event before handing the tap to the listener.
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Earn_coins_contest_screen_BG");
            listener.onWatchVideoClick();
        }

    }

    /**
     * The host implements this. Calls come from onClick on the UI thread, and onAdapterClick
     * receives the tag of the tapped play button.
     */
    public interface AdapterListener {
        void onAdapterClick(Object object);

        void onWatchVideoClick();

        void onWatchVideoClickGameDetail();
    }

    /**
     * Finds each row view once when the holder is created. relativeAdParent is hidden on every
     * bind, and entry_tv is the only view checked for null before use.
     */
    private class AllGamesViewHolder extends RecyclerView.ViewHolder {
        TextView amount_tv, tvPlayNowBtm, rank_break_tv, users_tv, time_tv, entry_tv, contest_name_tv, entry_text;
        TextView gameStatus_tv;

        RelativeLayout relativeAdParent,relativeAd;
        LinearLayout native_ad_container;
        CardView cardCoinDashboard;

        RelativeLayout relativeCoinGameDetailClick;

        ImageView game_iv;
        View itemView;

        public AllGamesViewHolder(View view) {
            super(view);
            itemView = view;
            amount_tv = itemView.findViewById(R.id.amount_tv);
            tvPlayNowBtm = itemView.findViewById(R.id.tvPlayNowBtm);
            rank_break_tv = itemView.findViewById(R.id.rank_break_tv);
            users_tv = itemView.findViewById(R.id.users_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            entry_tv = itemView.findViewById(R.id.entry_tv);

            game_iv = itemView.findViewById(R.id.game_iv);

            contest_name_tv = itemView.findViewById(R.id.contest_name_tv);
            entry_text = itemView.findViewById(R.id.entry_text);
            gameStatus_tv = itemView.findViewById(R.id.gameStatus_tv);

            relativeAdParent = itemView.findViewById(R.id.relativeAdParent);
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
            relativeAd = itemView.findViewById(R.id.relativeAd);

            cardCoinDashboard = itemView.findViewById(R.id.cardCoinDashboard);

            relativeCoinGameDetailClick = itemView.findViewById(R.id.relativeCoinGameDetailClick);


        }
    }

}
