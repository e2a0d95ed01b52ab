/*
 * Binds each RankModel in the list shared with CricketWinnerActivity to a winner row showing name,
 * avatar, score, rank and winnings. The list is read directly, so each bind shows the activity's
 * latest in-place refill.
 */
package com.belmevik.library.cricketprediction.winner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.activity.winner.WinnerViewHolder;
import com.belmevik.library.helper.glideHelper.GlideHelper;

import java.util.List;

public class CricketWinnerAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    List<RankModel> allTimeLeadersList;

    public CricketWinnerAdapter(Activity activity, List<RankModel> allTimeLeadersList) {
        this.activity = activity;
        this.allTimeLeadersList = allTimeLeadersList;
    }

    @Override
    public int getItemCount() {
        return allTimeLeadersList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        WinnerViewHolder winnerViewHolder = (WinnerViewHolder) holder;
        RankModel rankModel = allTimeLeadersList.get(i);
        RankUser user = rankModel.getUser();
        // A null user leaves the name empty and the avatar unloaded.
        winnerViewHolder.tvWinnerName.setText(user != null ? user.getFirstName() : "");
        if (user != null && user.getProfileImage() != null) {
            // The avatar drawable is passed along with the URL for the image load.
            GlideHelper.setImageWithURlDrawable(activity,user.getProfileImage(), winnerViewHolder.ivWinnerAvatar, R.drawable.sdk_img_user_avatar);
        }

        winnerViewHolder.tvWinnerCity.setText(rankModel.getScore() + " " + activity.getString(R.string.points));
        try {
            // If getRank throws, the row falls back to its one-based position; for example, index
            // 0 shows "1. ".
            winnerViewHolder.tvSerialNumber.setText(rankModel.getRank() + ". ");
        } catch (Exception e) {
            winnerViewHolder.tvSerialNumber.setText((i + 1) + ". ");
        }
        if (rankModel.getMoney() != 0) {
            winnerViewHolder.tvWinnerMoney.setText(activity.getResources().getString(R.string.Rs) + rankModel.getMoney());
            // Clears the coin icon that a recycled row may still carry from the coins branch.
            winnerViewHolder.tvWinnerMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            winnerViewHolder.tvWinnerMoney.setText("" + rankModel.getCoins());
            // The coins branch puts the icon left of the text with 8 px padding.
            winnerViewHolder.tvWinnerMoney.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_multi_coins, 0, 0, 0);
            winnerViewHolder.tvWinnerMoney.setCompoundDrawablePadding(8);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, so the row gets the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sdk_cricket_winner_item, viewGroup, false);
        return new WinnerViewHolder(view);
    }

}
