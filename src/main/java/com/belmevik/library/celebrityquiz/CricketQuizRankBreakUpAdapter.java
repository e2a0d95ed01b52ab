/*
 * Lists the rank brackets of a CricketQuizRankMatrix in the rank-breakup popup. Each row shows its
 * rank text and a prize, which is coins with a coin icon when the coin value is above zero and
 * otherwise the money pool after a currency string. The bracket that contains the user's rank is
 * marked in purple. Rows alternate background colours. The matrix must be supplied through the
 * three-argument constructor, because getItemCount reads it directly.
 */
package com.belmevik.library.celebrityquiz;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix;
import com.belmevik.library.utils.AndroidUtils;

public class CricketQuizRankBreakUpAdapter extends RecyclerView.Adapter<CricketQuizRankBreakUpAdapter.HourlyQuizRankBreakUpViewHolder> {
    private Context context;
    private int userRank;
    private CricketQuizRankMatrix cricketQuizRankMatrix;

    /**
     * Leaves the context, the matrix and the rank unset.
     */
    public CricketQuizRankBreakUpAdapter() {
    }

    @Override
    public int getItemCount() {
        return cricketQuizRankMatrix.getCricketQuizMatrices().size();
    }

    /**
     * A userRank of 0 or less turns off the "your current rank" marker for every row.
     */
    public CricketQuizRankBreakUpAdapter(Context context, CricketQuizRankMatrix cricketQuizRankMatrix, int userRank) {
        this.context = context;
        this.cricketQuizRankMatrix = cricketQuizRankMatrix;
        this.userRank = userRank;
    }

    @Override
    public void onBindViewHolder(HourlyQuizRankBreakUpViewHolder holder, int position){
        // Ranks are read as "low-high". For example, "11-50" with userRank 20 gives 11 <= 20 <= 50,
        // so the label is set. A single rank such as "1" splits to one part and is skipped.
        String rank = String.valueOf(cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank());
        String [] s = rank.split("-");

        // Both halves must be integers, and Integer.parseInt throws for anything else because this
        // check is outside the try below. The label is cleared in the else branch, because
        // recycled holders keep their previous text.
        if (userRank > 0 && s.length > 0 && s.length > 1 && Integer.parseInt(s[0]) <= userRank && Integer.parseInt(s[1]) >= userRank ) {
            holder.user_Rank.setText("(" + context.getString(R.string.bg_your_current_rank) + " " + userRank + ")");
            holder.user_Rank.setTextColor(context.getResources().getColor(R.color.sdk_purple));
        } else {
            holder.user_Rank.setText("");
        }

        try {
            // An empty rank leaves the label as it was, and an exception while reading the rank is
            // only logged.
            if (!cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank().equals(""))
                holder.rank.setText(context.getString(R.string.sdk_rank) + " " + cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or zero coin value hides the coin icon and shows the money pool instead. For
        // example, a coin value of 50 gives "50 Coins".
        if (cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() != null && cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() > 0) {
            holder.money.setText(cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin()+" Coins");
            holder.ivCoinsStack.setVisibility(View.VISIBLE);
        } else {
            holder.ivCoinsStack.setVisibility(View.GONE);
            holder.money.setText(context.getString(R.string.Rs)+" "+cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getMoneyPool());
        }

        // Position 0 is light grey and position 1 is white, alternating down the list.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_whiteColor));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_lightGrey));
        }
    }

    @Override
    public HourlyQuizRankBreakUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rankbreakup_popup, parent, false);

        return new HourlyQuizRankBreakUpViewHolder(view);
    }

    /**
     * Not static, so that it can use the adapter's context to load the typeface.
     */
    public class HourlyQuizRankBreakUpViewHolder extends RecyclerView.ViewHolder {
        public TextView rank, money, user_Rank;
        public ImageView ivCoinsStack;

        public HourlyQuizRankBreakUpViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.tv_rankBreak_listRow_rank);
            money = view.findViewById(R.id.tv_rankBreak_listRow_money);
            ivCoinsStack = view.findViewById(R.id.ivCoinsStack);
            user_Rank = view.findViewById(R.id.tv_rankBreak_listRow_UserRank);
            // The same font is looked up again for the money label, and each label is styled only
            // when the lookup returns a typeface.
            Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.medium");

            if (typeface != null) {
                rank.setTypeface(typeface);
            }

            typeface = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (typeface != null) {
                money.setTypeface(typeface);
            }
        }
    }
}
