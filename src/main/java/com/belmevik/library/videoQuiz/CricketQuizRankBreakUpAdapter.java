/*
 * Binds one row per entry of a rank-prize matrix, showing the rank label, the prize as coins or as
 * money, and the viewer's current rank beside the row whose range holds it. Rows alternate white
 * and light grey backgrounds.
 */
package com.belmevik.library.videoQuiz;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.cricketQuiz.model.CricketQuizMatrice;
import com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix;

public class CricketQuizRankBreakUpAdapter extends RecyclerView.Adapter<CricketQuizRankBreakUpAdapter.HourlyQuizRankBreakUpViewHolder> {
    private Context context;
    private CricketQuizRankMatrix cricketQuizRankMatrix;
    private int userRank;

    public CricketQuizRankBreakUpAdapter() {

    }

    /**
     * Needs the matrix from the three-argument constructor, because the no-argument one leaves it
     * unset.
     */
    @Override
    public int getItemCount() {
        return cricketQuizRankMatrix.getCricketQuizMatrices().size();
    }

    public CricketQuizRankBreakUpAdapter(Context context, CricketQuizRankMatrix cricketQuizRankMatrix, int userRank) {
        this.context = context;
        this.cricketQuizRankMatrix = cricketQuizRankMatrix;
        this.userRank = userRank;
    }

    @Override
    public HourlyQuizRankBreakUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rankbreakup_popup, parent, false);
        return new HourlyQuizRankBreakUpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HourlyQuizRankBreakUpViewHolder holder, final int position) {
        // Reads the rank as text such as "4-10", and splitting on the dash gives the lower and
        // upper bounds. A single rank such as "1" gives one part and never gets the note. Example:
        // userRank 7 with "4-10" passes 4 <= 7 <= 10, so this row shows the note in purple.
        String rankRange = String.valueOf(cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank());
        String[] arr = rankRange.split("-");

        // Cleared first because recycled holders may still show another row's note.
        holder.user_Rank.setText("");
        if (userRank > 0 && arr.length > 0 && arr.length > 1) {
            if (Integer.parseInt(arr[0]) <= userRank && Integer.parseInt(arr[1]) >= userRank) {
                holder.user_Rank.setText("(" + context.getString(R.string.bg_your_current_rank) + " " + userRank + ")");
                holder.user_Rank.setTextColor(context.getResources().getColor(R.color.sdk_purple));
            }
        }
        try {
            // An empty rank leaves the label unchanged, while an exception while reading it clears
            // the label.
            if (!cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank().equals(""))
                holder.rank.setText(context.getString(R.string.sdk_rank) + " " + cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank());
        } catch (Exception e) {
            e.printStackTrace();
            holder.rank.setText("");
        }
        // A positive coin value takes priority. Otherwise the coin icon is hidden and the money
        // pool is shown after the currency string.
        if (cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() != null && cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() > 0) {
            holder.money.setText(cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() + " Coins");
            holder.ivCoinsStack.setVisibility(View.VISIBLE);
        } else {
            holder.ivCoinsStack.setVisibility(View.GONE);
            holder.money.setText(context.getString(R.string.Rs) + " " + cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getMoneyPool());
        }
        // Even positions, starting at 0, are light grey and odd ones white.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_whiteColor));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_lightGrey));
        }
    }

    public class HourlyQuizRankBreakUpViewHolder extends RecyclerView.ViewHolder {
        public TextView rank;
        public TextView money;
        public ImageView ivCoinsStack;
        public TextView user_Rank;

        /**
         * Reads the adapter's context for the typeface lookup, so it relies on the context given
         * to the constructor.
         */
        public HourlyQuizRankBreakUpViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.tv_rankBreak_listRow_rank);
            money = view.findViewById(R.id.tv_rankBreak_listRow_money);
            ivCoinsStack = view.findViewById(R.id.ivCoinsStack);
            user_Rank = view.findViewById(R.id.tv_rankBreak_listRow_UserRank);
            Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (typeface != null)
                rank.setTypeface(typeface);
            Typeface paratypeface = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (paratypeface != null)
                money.setTypeface(paratypeface);

        }
    }
}
