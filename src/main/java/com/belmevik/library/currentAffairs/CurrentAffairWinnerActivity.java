/*
 * Screen that lists recent current-affairs quiz winners. onCreate sets up a vertical RecyclerView
 * and asks CurrentAffairHelper to load the winners, with this activity as listener, only when
 * AndroidUtils.isInternetOn reports a connection. Offline it shows a toast and the list stays
 * empty. A successful load installs RecentWinnerAdapter over the returned results, and a failed
 * load is only logged. The adapter fills one row per result and shows up to three winner images.
 */
package com.belmevik.library.currentAffairs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belmevik.library.R;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.listener.CurrentAffairsRecentWinnerListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairResultPojo;
import com.belmevik.library.currentAffairs.model.CurrentAffairWinnerData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CurrentAffairWinnerActivity extends AppCompatActivity implements CurrentAffairsRecentWinnerListener {

    private final String TAG = CurrentAffairWinnerActivity.class.getSimpleName();
    private RecyclerView currentAffairWinnersRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the hourly-quiz recent-winners layout, so the RecyclerView is looked up by its
        // hourlyQuizWinnersRecyclerView id.
        setContentView(R.layout.fragment_quiz_recent_winner_hourly_section);
        currentAffairWinnersRecyclerView = findViewById(R.id.hourlyQuizWinnersRecyclerView);
        currentAffairWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (AndroidUtils.isInternetOn(this)) {
            new CurrentAffairHelper(this).loadCurrentAffairRecentWinners();
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCurrentAffairRecentWinnerListLoaded(CurrentAffairWinnerData currentAffairWinnerData) {
        Logger.d(TAG, "onCurrentAffairRecentWinnerListLoaded");
        // Null data or a null result list leaves the list empty. isFinishing skips the adapter
        // when the load returns after the screen has started closing.
        if (currentAffairWinnerData != null && currentAffairWinnerData.getQuizResultPojos() != null && !isFinishing()) {
            currentAffairWinnersRecyclerView.setAdapter(new RecentWinnerAdapter(currentAffairWinnerData.getQuizResultPojos()));
        }
    }

    @Override
    public void onCurrentAffairRecentWinnerListFailedToLoad() {
        Logger.d(TAG, "onCurrentAffairRecentWinnerListFailedToLoad");
    }

    /**
     * Inner class, so rows can call getString and pass the activity to Glide; it keeps a reference
     * to the list it was given.
     */
    private class RecentWinnerAdapter extends RecyclerView.Adapter<RecentWinnerAdapter.RecentWinnerViewHolder> {

        private final List<CurrentAffairResultPojo> resultPojos;

        RecentWinnerAdapter(List<CurrentAffairResultPojo> resultPojos) {
            this.resultPojos = resultPojos;
        }

        @Override
        public RecentWinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_recent_finish_quiz, parent, false);
            return new RecentWinnerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecentWinnerViewHolder holder, int position) {
            final CurrentAffairResultPojo resultPojo = resultPojos.get(position);
            holder.tvWinnerCount.setText(resultPojo.getWinners() + "");
            holder.tvQuizType.setText(resultPojo.getQuizName() + " (" + AndroidUtils.getBrainTimeStr(resultPojo.getEndTime()) + ")");
            // A null or zero prize falls back to coins. For example, prize 0 with 50 coins shows
            // "50 Coins", while prize 100 shows the sdk_prizeMoney string formatted with "100".
            if (resultPojo.getPrizeMoney() == null || resultPojo.getPrizeMoney() == 0) {
                holder.tvQuizPrizeMoney.setText(resultPojo.getCoins() + " Coins");
            } else {
                holder.tvQuizPrizeMoney.setText(getString(R.string.sdk_prizeMoney, String.valueOf(resultPojo.getPrizeMoney())));
            }
            // A null URL list is treated as empty, which hides all three images.
            List<String> urls = resultPojo.getUrls() != null ? resultPojo.getUrls() : new ArrayList<String>();
            ImageView[] winnerImages = {holder.iv_winnerOne, holder.iv_winnerTwo, holder.iv_winnerThree};
            // Fills the three image slots in order: with two URLs, slots one and two load their
            // images and slot three is set GONE. Each bind sets every slot's visibility, so a
            // recycled row does not keep images shown from an earlier row.
            for (int i = 0; i < winnerImages.length; i++) {
                if (i < urls.size()) {
                    winnerImages[i].setVisibility(View.VISIBLE);
                    Glide.with(CurrentAffairWinnerActivity.this).load(urls.get(i)).into(winnerImages[i]);
                } else {
                    winnerImages[i].setVisibility(View.GONE);
                }
            }
            // The full-list button from the shared row layout is hidden on every row here.
            holder.viewWinnerBtn.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // The list is never null here, since the adapter is only built after
            // onCurrentAffairRecentWinnerListLoaded checks for null.
            return resultPojos.size();
        }

        class RecentWinnerViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_winnerOne, iv_winnerTwo, iv_winnerThree;
            Button viewWinnerBtn;
            TextView tvWinnerCount, tvQuizType, tvQuizPrizeMoney;

            RecentWinnerViewHolder(View view) {
                super(view);
                iv_winnerOne = view.findViewById(R.id.iv_winnerOne);
                iv_winnerTwo = view.findViewById(R.id.iv_winnerTwo);
                iv_winnerThree = view.findViewById(R.id.iv_winnerThree);
                viewWinnerBtn = view.findViewById(R.id.btn_viewFullList);
                tvWinnerCount = view.findViewById(R.id.tv_quizWinnerCount);
                tvQuizType = view.findViewById(R.id.tv_quizType);
                tvQuizPrizeMoney = view.findViewById(R.id.tv_quizPrizeMoney);
            }
        }
    }
}
