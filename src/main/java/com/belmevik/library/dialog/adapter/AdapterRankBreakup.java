/*
 * Shows one row per RankMatrix with a rank label and its reward, on alternating row backgrounds. A
 * positive coin count is displayed as coins with a coin-stack icon. Otherwise the row shows the
 * money pool after the currency string.
 */
package com.belmevik.library.dialog.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.model.RankMatrix;

import java.util.List;

public class  AdapterRankBreakup extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private List<RankMatrix> rankMatrixList;

    public AdapterRankBreakup(Context context, List<RankMatrix> rankMatrixList) {
        this.context = context;
        this.rankMatrixList = rankMatrixList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sdk_rankbreakup_list_row, parent, false);
        return new RankBreakupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankBreakupViewHolder rankBreakupViewHolder = (RankBreakupViewHolder) holder;
        RankMatrix rankMatrix = rankMatrixList.get(position);
        rankBreakupViewHolder.rank.setText(context.getString(R.string.sdk_rank) + " " + rankMatrix.getRank());
        // getCoins() is checked for null before it is unboxed, and a null, zero or negative coin
        // value all take the money branch.
        if(rankMatrix.getCoins()!=null && rankMatrix.getCoins()>0) {
            rankBreakupViewHolder.money.setText(rankMatrix.getCoins()+" Coins");
            // Both branches set the icon's visibility, so a recycled row that last showed coins
            // does not keep the icon.
            rankBreakupViewHolder.ivCoinsStack.setVisibility(View.VISIBLE);
        }else {
            rankBreakupViewHolder.ivCoinsStack.setVisibility(View.GONE);
            rankBreakupViewHolder.money.setText(context.getString(R.string.Rs) + " " + rankMatrix.getMoneyPool());
        }

        // Odd positions get white and even ones light grey, so rows 0, 1 and 2 are grey, white and
        // grey. The color is set on every bind because recycled views keep their old background.
        if(position%2 == 1)
        {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_whiteColor));
        }
        else
        {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_lightGrey));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it is not checked.
        return rankMatrixList.size();
    }

    class RankBreakupViewHolder extends RecyclerView.ViewHolder {
        public TextView rank;
        public TextView money;
        public ImageView ivCoinsStack;

        public RankBreakupViewHolder(View v) {
            super(v);
            rank = v.findViewById(R.id.tv_rankBreak_listRow_rank);
            money = v.findViewById(R.id.tv_rankBreak_listRow_money);
            ivCoinsStack = v.findViewById(R.id.ivCoinsStack);
        }
    }
}
