/*
 * Lists finished quizzes in a RecyclerView and turns entries whose quiz id is 0 into banner ad
 * slots. The constructor resolves the winner-screen ad ids and starts loading a banner through
 * AdmobBannerCacheHelper; each ad row later hands its containers to that same helper. Quiz rows
 * show the winner count, a prize or coin amount, a type label and up to three winner avatars. A
 * tap on a row's button opens WinnerActivity with that quiz's details. The AdMobAdListener methods
 * have empty bodies.
 */
package com.belmevik.library.activity.winner.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.winner.WinnerActivity;
import com.belmevik.library.activity.winner.models.FinishedQuiz;
import com.belmevik.library.ad.banner.AdmobBannerCacheHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class RecentFinishQuizAdapter extends RecyclerView.Adapter implements View.OnClickListener, AdMobAdListener {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    final int VIEW_RECENT_LIST = 0;
    final int VIEW_AD_RESULT = 1;
    private String TAG = RecentFinishQuizAdapter.class.getSimpleName();
    /**
     * Both ids start empty and are filled in the constructor: adId by initAdRequest, adBackFillId
     * from FanBannerAdHelper.
     */
    String adId = "", adBackFillId = "";
    private final Activity activity;
    private final List<FinishedQuiz> finishedQuizList;
    /**
     * Filled only by initAdPreference. Each call adds "ADMOB" then "FANAD" again, so two calls
     * leave four entries.
     */
    private ArrayList<String> adList = new ArrayList<>();
    AdmobBannerCacheHelper admobBannerCacheHelper;


    public RecentFinishQuizAdapter(Activity activity, List<FinishedQuiz> objects) {
        finishedQuizList = objects;
        this.activity = activity;
        // This must run before the helper is built, because the helper receives adId; built
        // earlier, it would get the empty string.
        initAdRequest();
        admobBannerCacheHelper = new AdmobBannerCacheHelper(activity, adId);
        adBackFillId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.WINNER_SCREEN, activity); // Admob FanAd BackFill
        // The banner starts loading as soon as the adapter exists, before any ad row is bound.
        admobBannerCacheHelper.loadBannerAd(adBackFillId);
    }

    private void initAdRequest() {
        adId = AdMobController.getAdID(AdMobController.ADScreen.WINNER_SCREEN, activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder localViewHolder = null;
        View itemRoot;
        // Unknown view types fall back to the quiz row layout, so a holder is always returned.
        switch (viewType) {
            case VIEW_RECENT_LIST:
                itemRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_recent_finish_quiz, parent, false);
                localViewHolder = new RecentQuizFinishViewHolder(itemRoot);
                break;
            case VIEW_AD_RESULT:
                itemRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_ad_realtive, parent, false);
                localViewHolder = new AdViewHolder(itemRoot);
                break;
            default:
                itemRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_recent_finish_quiz, parent, false);
                localViewHolder = new RecentQuizFinishViewHolder(itemRoot);
        }
        return localViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecentQuizFinishViewHolder) {
            RecentQuizFinishViewHolder genericViewHolder = (RecentQuizFinishViewHolder) holder;

            // The position indexes the list directly because ad slots are entries in the same
            // list, not inserted rows.
            FinishedQuiz finishedQuiz = finishedQuizList.get(position);

            if (finishedQuiz != null) {

                genericViewHolder.tvWinnerCount.setText(finishedQuiz.getWinners() + "");

                // Mini quizzes show coins, computed as questions times AppConstant.COIN_MULTIPLE
                // before the text concatenation. With a multiple m, 10 questions show 10*m. Other
                // types show prize money; with a null type, the prize and type views are cleared.
                if (finishedQuiz.getQuizType() != null) {
                    if (finishedQuiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                        genericViewHolder.tvQuizPrizeMoney.setText(activity.getString(R.string.sdk_coins, finishedQuiz.getQuestions() * AppConstant.COIN_MULTIPLE + ""));
                    } else {
                        genericViewHolder.tvQuizPrizeMoney.setText(activity.getString(R.string.sdk_prizeMoney, finishedQuiz.getPrizeMoney() + ""));
                    }
                } else {
                    genericViewHolder.tvQuizPrizeMoney.setText("");
                    genericViewHolder.tvQuizType.setText("");
                }
                // The label check ignores case and compares against the enum's toString. MEGA and
                // MINI get their own labels, and every other non-null type gets the money games
                // label.
                if (finishedQuiz.getQuizType() != null) {
                    if (finishedQuiz.getQuizType().equalsIgnoreCase(QuizType.MEGA.toString())) {
                        genericViewHolder.tvQuizType.setText(activity.getString(R.string.sdk_mega_games));
                    } else if (finishedQuiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                        genericViewHolder.tvQuizType.setText(activity.getString(R.string.sdk_life_game));
                    } else {
                        genericViewHolder.tvQuizType.setText(activity.getString(R.string.sdk_money_games));
                    }
                }

                genericViewHolder.tvWinnerCount.setText(finishedQuiz.getWinners() + "");
                setImageUrl(finishedQuiz.getUrls(), genericViewHolder);
                // The tag carries the quiz so the one shared click listener, this adapter, knows
                // which row was tapped.
                genericViewHolder.viewWinnerBtn.setTag(finishedQuiz);
                genericViewHolder.viewWinnerBtn.setOnClickListener(this);
            }
        } else if (holder instanceof AdViewHolder) {
            // Each bind of an ad row gives the helper the banner container and the backfill id,
            // then the backfill container.
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            admobBannerCacheHelper.viewHolderView(adViewHolder.relativeAdLayout, adBackFillId); // it will call backFill id
            admobBannerCacheHelper.initLinearForBackFill(adViewHolder.linearFanLayout);
        }
    }

    /**
     * Each of the three avatar slots is handled on its own. An empty string, or any exception such
     * as a null list, a null entry or an index past the end, shows the default avatar. With two
     * URLs, for example, slots one and two load them and slot three falls back to the default.
     */
    public void setImageUrl(List<String> url, RecentQuizFinishViewHolder genericViewHolder) {
        try {
            if (url.get(0).length() == 0) {
                GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, genericViewHolder.iv_winnerOne);
            } else {
                GlideHelper.setImageWithURl(activity, url.get(0), genericViewHolder.iv_winnerOne);
            }
        } catch (Exception no) {
            GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, genericViewHolder.iv_winnerOne);
        }

        try {
            if (url.get(1).length() == 0) {
                GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, genericViewHolder.iv_winnerTwo);
            } else {
                GlideHelper.setImageWithURl(activity, url.get(1), genericViewHolder.iv_winnerTwo);
            }
        } catch (Exception no) {
            GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, genericViewHolder.iv_winnerTwo);
        }

        try {
            if (url.get(2).length() == 0) {
                GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, genericViewHolder.iv_winnerThree);
            } else {
                GlideHelper.setImageWithURl(activity, url.get(2), genericViewHolder.iv_winnerThree);
            }
        } catch (Exception no) {
            GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, genericViewHolder.iv_winnerThree);
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (finishedQuizList == null ? 0 : finishedQuizList.size());
    }

    @Override
    public void onClick(View view) {
        // The click is logged before the tag is checked, so it counts even when no quiz is
        // attached.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("View_recent_winners");
        FinishedQuiz finishedQuiz = (FinishedQuiz) view.getTag();
        if (finishedQuiz != null) {
            Intent intent = new Intent(activity, WinnerActivity.class);
            // from_quiz_room is false because the activity is opened from this list and not from a
            // quiz room.
            intent.putExtra("from_quiz_room", false);
            intent.putExtra("QuizID", finishedQuiz.getQuizId());
            intent.putExtra("quizType", finishedQuiz.getQuizType());
            intent.putExtra("quiz_time", finishedQuiz.getStartTime().getTime());
            intent.putExtra("TAG_QUIZ_QUE_COUNT", finishedQuiz.getQuestions());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onAdError(ArrayList<String> listAdNetWork) {
    }

    @Override
    public void onAdSuccess() {

    }


    @Override
    public int getItemViewType(int position) {
        FinishedQuiz quizTypeModel = finishedQuizList.get(position);
        // A quiz id of 0 marks a placeholder entry that renders as an ad slot instead of a quiz.
        if (quizTypeModel.getQuizId() == 0) {
            return VIEW_AD_RESULT;
        }
        return VIEW_RECENT_LIST;
    }

    public void initAdPreference() {
        adList.add("ADMOB");
        adList.add("FANAD");
    }

    /**
     * Holds the two containers that the banner helper fills: relativeAd for the AdMob banner and
     * native_ad_container for the backfill.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeAdLayout;
        LinearLayout linearFanLayout;

        public AdViewHolder(View view) {
            super(view);
            relativeAdLayout = view.findViewById(R.id.relativeAd);
            linearFanLayout = view.findViewById(R.id.native_ad_container);
        }
    }


    /**
     * Views are looked up once per inflated row, so rebinding a recycled row only sets values.
     */
    public class RecentQuizFinishViewHolder extends RecyclerView.ViewHolder {

        public Button viewWinnerBtn;
        public TextView tvWinnerCount, tvQuizType, tvQuizPrizeMoney;
        public ImageView iv_winnerOne, iv_winnerTwo, iv_winnerThree;

        public RecentQuizFinishViewHolder(final View parent) {
            super(parent);
            iv_winnerOne = parent.findViewById(R.id.iv_winnerOne);
            iv_winnerTwo = parent.findViewById(R.id.iv_winnerTwo);
            iv_winnerThree = parent.findViewById(R.id.iv_winnerThree);
            viewWinnerBtn = parent.findViewById(R.id.btn_viewFullList);
            tvWinnerCount = parent.findViewById(R.id.tv_quizWinnerCount);
            tvQuizType = parent.findViewById(R.id.tv_quizType);
            tvQuizPrizeMoney = parent.findViewById(R.id.tv_quizPrizeMoney);

        }
    }
}
