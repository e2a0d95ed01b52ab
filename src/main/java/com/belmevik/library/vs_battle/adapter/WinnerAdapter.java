/*
 * Binds each WinnerListResponse to a row with rank, name, score, prize and picture. It also
 * compares the row's user id with the signed-in user's id from AndroidUtils.getUserId. Only a
 * matching row shows the check-performance text. A tap on it reports the row position to the host
 * through OnClickCheckPerformanceListner.
 */
package com.belmevik.library.vs_battle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.vs_battle.model.WinnerListResponse;

import java.util.ArrayList;

/**
 * The players of one battle group by rank; the user's own row offers its performance.
 */
public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.ViewHolder> {

    /**
     * Implemented by the hosting screen; checkPerfClick gets the adapter position of the user's
     * own row.
     */
    public interface OnClickCheckPerformanceListner {
        void showLoader();

        void HideLoader();

        void checkPerfClick(int battelPosition);
    }

    private final Context context;
    private final ArrayList<WinnerListResponse> winners;
    private final OnClickCheckPerformanceListner listner;

    public WinnerAdapter(Context context, ArrayList<WinnerListResponse> winners, OnClickCheckPerformanceListner listner) {
        this.context = context;
        this.winners = winners;
        this.listner = listner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_battel_winner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WinnerListResponse winner = winners.get(position);
        // Numbers go through String.valueOf so setText does not take them as string resource ids.
        holder.tvRank.setText(String.valueOf(winner.getUserRank()));
        holder.tvUserName.setText(winner.getUserName());
        holder.tvScore.setText(String.valueOf(winner.getScore()));
        // A non-zero cash prize takes precedence over coins. A winAmount of 50 is shown through
        // the sdk_rupees string with "50", while a winAmount of 0 shows the winCoin count instead.
        if (winner.getWinAmount() != 0) {
            holder.tvWinning.setText(context.getString(R.string.sdk_rupees, String.valueOf(winner.getWinAmount())));
        } else {
            holder.tvWinning.setText(String.valueOf(winner.getWinCoin()));
        }
        GlideHelper.setImageWithURl(context, winner.getProfileUrl(), holder.ivUserProfile);
        // Read on every bind; a null id keeps the performance link hidden on all rows.
        String userId = AndroidUtils.getUserId(context);
        // Ids compare case-insensitively.
        if (userId != null && userId.equalsIgnoreCase(winner.getUserId())) {
            holder.tvCheckPerformance.setVisibility(View.VISIBLE);
            holder.tvCheckPerformance.setOnClickListener(v -> listner.checkPerfClick(holder.getAdapterPosition()));
        } else {
            // Hiding is needed because a recycled row may earlier have been bound as the user's
            // own row. Its old listener stays, but a gone view cannot be tapped.
            holder.tvCheckPerformance.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRank;
        final TextView tvUserName;
        final TextView tvScore;
        final TextView tvWinning;
        final TextView tvCheckPerformance;
        final ImageView ivUserProfile;

        ViewHolder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tvRank);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvWinning = itemView.findViewById(R.id.tvWinning);
            tvCheckPerformance = itemView.findViewById(R.id.tvCheckPerformance);
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
        }
    }
}
