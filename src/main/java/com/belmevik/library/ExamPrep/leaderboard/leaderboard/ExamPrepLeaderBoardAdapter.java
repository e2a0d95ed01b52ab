/*
 * Binds a list of LeaderBoardAllCategoryWinner entries to leaderboard rows, each showing up to
 * three winners with photo, name and points. A banner ad goes only in the row at position 0. The
 * isCategorySelected flag, fixed at construction, chooses between a category name with a
 * check-winner link and a week date with a View All link. Taps go through MyViewHolder.onClick to
 * the OnLeadboardItemClick listener, which must be set before any tap.
 * FirebaseConfiguarationHelper.isShowAd picks AdMob or FAN for the ad, and a FAN failure falls
 * back to AdMob in the holder stored by initAd.
 */
package com.belmevik.library.ExamPrep.leaderboard.leaderboard;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.ExamPrep.leaderboard.WinnerCategoryLeaderBoard;
import com.belmevik.library.ExamPrep.leaderboard.winner.LeaderBoardAllCategoryWinner;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExamPrepLeaderBoardAdapter extends RecyclerView.Adapter<ExamPrepLeaderBoardAdapter.MyViewHolder> implements AdMobAdListener, FanNativeBannerListener {
    private static final String TAG = "ExamPrepLeaderBoardAdapter";
    private final Context context;
    /**
     * Held by reference, not copied, so the caller's list is what gets bound and its size is the
     * item count.
     */
    private final ArrayList<LeaderBoardAllCategoryWinner> personNames;
    private OnLeadboardItemClick onLeadboardItemClick;
    /**
     * Ad network names passed to both banner helpers.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Read in each MyViewHolder constructor to choose which links and labels are visible.
     */
    private final boolean isCategorySelected;

    public ExamPrepLeaderBoardAdapter(Context context, ArrayList<LeaderBoardAllCategoryWinner> personNames, boolean isCategorySelected) {
        this.context = context;
        this.personNames = personNames;
        this.isCategorySelected = isCategorySelected;
    }

    /**
     * The last holder passed to initAd. The load methods and the FAN-failure fallback place their
     * banner in this holder's containers.
     */
    MyViewHolder holder;
    /**
     * Stores the holder before loading, because loadAdMobAd and loadFanAd read the field to find
     * the row. AdMob is used when the remote configuration's isShowAd is true, and FAN otherwise.
     */
    private void initAd(MyViewHolder holder) {
        initAdPreference();
        FirebaseConfiguarationHelper mfirebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        mfirebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        this.holder = holder;
        if(mfirebaseConfiguarationHelper.isShowAd()){
            loadAdMobAd();
        } else {
            loadFanAd();
        }
    }

    private void loadAdMobAd() {
        String addUnitId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Exam_Prep_Leaderboard_Category, context);
        Logger.e(TAG, "admob ad id " + addUnitId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, addUnitId);
        adMobBannerHelper.setAdMobAdListener(this);
        // The AdMob banner goes into relativeAd, while the FAN banner uses native_ad_container.
        adMobBannerHelper.loadBannerAd(holder.relativeAd,adList);
        Logger.e(TAG,"onAdError Admob"+adList.size());
    }

    private void loadFanAd() {
        String addUnitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Exam_Prep_Leaderboard_Category, context);
        Logger.e(TAG, "fan ad id " + addUnitId);
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, addUnitId);
        adMobBannerHelper.loadBannerAd(holder.native_ad_container,adList);
        adMobBannerHelper.setFanAdListener(this);
    }
    @NonNull
    @Override
    public ExamPrepLeaderBoardAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_prep_leaderboard_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setPositionInfo(personNames.get(position));
        if(personNames != null && personNames.size() !=0) {
            if (position == 0) {
                holder.ll_Ad.setVisibility(View.VISIBLE);
                initAd(holder);
            } else {
                holder.ll_Ad.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return personNames.size();
    }

    /**
     * Formats the Sunday-to-Saturday span of a week as dd/MM to dd/MM. Setting Sunday as the first
     * day keeps both days in the same week, so the start is never after the end. Example: for week
     * number w, the text is the Sunday of week w followed by the Saturday six days later.
     */
    public String getWeekRange(int year, int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // Reading a field makes Calendar compute all its fields from the current time before the
        // sets below are applied.
        calendar.get(Calendar.DAY_OF_WEEK);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        Date toDate = calendar.getTime();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        Date fromDate = calendar.getTime();
            DateFormat inputFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
            return inputFormat.format(fromDate) + " to " + inputFormat.format(toDate);
    }

    /**
     * Appends both names without clearing the list first, so each call adds two more entries.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
        Logger.e(TAG,"Admob ka error");
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e(TAG,"Lang---error fan");
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * onItemClick carries the category id from check_winner_tv. onItemClickCategory also carries
     * the week number of the row's first winner, from tvViewAll.
     */
    public interface OnLeadboardItemClick {
        void onItemClick(int categoryId);
        void onItemClickCategory(int categoryId,int weekCount);
    }

    public void setOnLeadboardItemClick(OnLeadboardItemClick onLeadboardItemClick) {
        this.onLeadboardItemClick = onLeadboardItemClick;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView exam_iv1,exam_iv2,exam_iv3;
        ImageView ivGold,ivSilver,ivBronze;
        TextView name_tv1,name_tv2,name_tv3;
        TextView points_tv1,points_tv2,points_tv3;
        TextView check_winner_tv,tvViewAll;
        TextView tvDate,tvCategory;
        public LinearLayout ll_Ad,native_ad_container;
        public RelativeLayout relativeAd;

        /**
         * Looks up all views once, wires both links to onClick, and sets their visibility from
         * isCategorySelected. The flag never changes, so binding does not touch these views again.
         */
        public MyViewHolder(@NonNull View view) {
                super(view);

            exam_iv1 = view.findViewById(R.id.exam_iv1);
            exam_iv2 = view.findViewById(R.id.exam_iv2);
            exam_iv3 = view.findViewById(R.id.exam_iv3);

            ivGold = view.findViewById(R.id.ivGold);
            ivSilver = view.findViewById(R.id.ivSilver);
            ivBronze = view.findViewById(R.id.ivBronze);

                name_tv1 = view.findViewById(R.id.name_tv1);
            name_tv2 = view.findViewById(R.id.name_tv2);
            name_tv3 = view.findViewById(R.id.name_tv3);

                points_tv1 = view.findViewById(R.id.points_tv1);
            points_tv2 = view.findViewById(R.id.points_tv2);
            points_tv3 = view.findViewById(R.id.points_tv3);

                check_winner_tv = view.findViewById(R.id.check_winner_tv);
            check_winner_tv .setOnClickListener(this);

                tvViewAll = view.findViewById(R.id.tvViewAll);
            tvViewAll .setOnClickListener(this);

                tvDate = view.findViewById(R.id.tvDate);
                tvCategory = view.findViewById(R.id.tvCategory);

                if(isCategorySelected) {
                tvViewAll.setVisibility(View.VISIBLE);
                check_winner_tv.setVisibility(View.GONE);

                    tvDate.setVisibility(View.VISIBLE);
                    tvCategory.setVisibility(View.GONE);
            }
                else{
                tvViewAll.setVisibility(View.GONE);
                check_winner_tv.setVisibility(View.VISIBLE);

                    tvDate.setVisibility(View.GONE);
                    tvCategory.setVisibility(View.VISIBLE);
                }
                // The ad containers are looked up here, but onBindViewHolder decides whether they
                // show.
                ll_Ad = view.findViewById(R.id.ll_Ad);
                native_ad_container =  view.findViewById(R.id.native_ad_container);
                relativeAd =  view.findViewById(R.id.relativeAd);

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvViewAll) {
                tvViewAll.setOnClickListener(null);

                // Re-enable the click after a delay to prevent double taps
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvViewAll.setOnClickListener(MyViewHolder.this);
                    }
                }, 3000);

                // getAdapterPosition gives the row's place in personNames at the moment of the
                // tap.
                onLeadboardItemClick.onItemClickCategory(personNames.get(getAdapterPosition()).getCategoryId(), personNames.get(getAdapterPosition()).getBestThreeWinners().get(0).getWeekly());
            } else {
                check_winner_tv.setOnClickListener(null);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        check_winner_tv.setOnClickListener(MyViewHolder.this);
                    }
                }, 3000);

                onLeadboardItemClick.onItemClick(personNames.get(getAdapterPosition()).getCategoryId());
            }
            }

        /**
         * Does nothing for a null entry. The category name is set whenever the winners list
         * exists, even if it is empty; the date and the winner slots are filled only when it has
         * at least one winner. Slots two and three are made visible before filling and hidden when
         * the list is shorter, so a recycled row never keeps old winners. Example: with two
         * winners, the first two slots show and the four bronze views are GONE.
         */
        public void setPositionInfo(LeaderBoardAllCategoryWinner winners) {
            if (winners != null) {

                if(winners.getBestThreeWinners()!=null){
                    tvCategory.setText(winners.getCategoryName());
                }
                if (winners.getBestThreeWinners() != null && winners.getBestThreeWinners().size() > 0) {
                    int weekCount = winners.getBestThreeWinners().get(0).getWeekly();
                        // The week is shown in the current year, whatever year the entry came
                        // from.
                        tvDate.setText(getWeekRange(Calendar.getInstance().get(Calendar.YEAR), weekCount));

                        WinnerCategoryLeaderBoard winner = winners.getBestThreeWinners().get(0);
                        if (winner != null) {
                            // With a URL, GlideHelper loads it with sdk_img_user_avatar as the
                            // drawable. Without a URL the image view is hidden, and a null name
                            // hides the name view the same way.
                            if (winner.getProfileUrl() != null) {
                                String profileUrl = winner.getProfileUrl();
                                GlideHelper.setImageWithURlDrawable(context, profileUrl,
                                        exam_iv1, R.drawable.sdk_img_user_avatar);
                            } else
                                exam_iv1.setVisibility(View.GONE);
                            if (winner.getUserName() != null) {
                                String userName = winner.getUserName();
                                name_tv1.setText(userName);
                            } else
                                name_tv1.setVisibility(View.GONE);

                            // Builds text such as "1st (120 points)" from the winner's score.
                            points_tv1.setText("1st (" + winner.getScore() + " points)");
                        }

                    if (winners.getBestThreeWinners().size() > 1) {
                        points_tv2.setVisibility(View.VISIBLE);
                        name_tv2.setVisibility(View.VISIBLE);
                        exam_iv2.setVisibility(View.VISIBLE);
                        ivSilver.setVisibility(View.VISIBLE);
                        winner = winners.getBestThreeWinners().get(1);
                        if (winner != null) {
                            if (winner.getProfileUrl() != null) {
                                String profileUrl = winner.getProfileUrl();
                                GlideHelper.setImageWithURlDrawable(context, profileUrl,
                                        exam_iv2, R.drawable.sdk_img_user_avatar);
                            } else
                                exam_iv2.setVisibility(View.GONE);
                            if (winner.getUserName() != null) {
                                String userName = winner.getUserName();
                                name_tv2.setText(userName);
                            } else
                                name_tv2.setVisibility(View.GONE);
                        }

                        points_tv2.setText("2nd (" + winner.getScore() + " points)");
                    } else {
                        points_tv2.setVisibility(View.GONE);
                        name_tv2.setVisibility(View.GONE);
                        exam_iv2.setVisibility(View.GONE);
                        ivSilver.setVisibility(View.GONE);
                    }
                    if (winners.getBestThreeWinners().size() > 2) {
                        points_tv3.setVisibility(View.VISIBLE);
                        name_tv3.setVisibility(View.VISIBLE);
                        exam_iv3.setVisibility(View.VISIBLE);
                        ivBronze.setVisibility(View.VISIBLE);
                        winner = winners.getBestThreeWinners().get(2);
                        if (winner != null) {
                            if (winner.getProfileUrl() != null) {
                                String profileUrl = winner.getProfileUrl();
                                GlideHelper.setImageWithURlDrawable(context, profileUrl,
                                        exam_iv3, R.drawable.sdk_img_user_avatar);
                            } else
                                exam_iv3.setVisibility(View.GONE);
                            if (winner.getUserName() != null) {
                                String userName = winner.getUserName();
                                name_tv3.setText(userName);
                            } else
                                name_tv3.setVisibility(View.GONE);
                        }
                        points_tv3.setText("3rd (" + winner.getScore() + " points)");
                    } else {
                        points_tv3.setVisibility(View.GONE);
                        name_tv3.setVisibility(View.GONE);
                        exam_iv3.setVisibility(View.GONE);
                        ivBronze.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
