/*
 * Lists the prize tiers of an ExamPrepNewRankMatrix as RecyclerView rows. Each row shows its rank
 * label, either a coin prize with a coin-stack icon or a money-pool amount, and a "your current
 * rank" note when the user's rank falls inside that tier. The item count and every bind read the
 * same matrices list by position. The context from the three-argument constructor is also used by
 * the view holders to load the typeface and by binding to load strings and colours.
 */
package com.belmevik.library.examPrepNew;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.examPrepNew.model.ExamPrepNewRankMatrix;
import com.belmevik.library.utils.AndroidUtils;

public class ExamPrepNewRankBreakUpAdapter extends RecyclerView.Adapter<ExamPrepNewRankBreakUpAdapter.HourlyQuizRankBreakUpViewHolder> {
    private Context context;
    private ExamPrepNewRankMatrix examPrepNewRankMatrix;
    /**
     * A value of zero or below means the user has no rank, and then no row shows the current-rank
     * note.
     */
    private int userRank;

    /**
     * Leaves the context and the matrix unset; binding and counting rows need the three-argument
     * constructor.
     */
    public ExamPrepNewRankBreakUpAdapter() {
    }

    @Override
    public int getItemCount() {
        return examPrepNewRankMatrix.getExamPrepNewMatrices().size();
    }


    /**
     * The holder is an inner class so it can use the adapter's context to load the typeface. The
     * typeface is looked up once for rank and once for money and applied only when the lookup
     * returns a value, while user_Rank keeps its default font.
     */
    public class HourlyQuizRankBreakUpViewHolder extends RecyclerView.ViewHolder {
        public TextView rank, money;
        public ImageView ivCoinsStack;
        public TextView user_Rank;

        public HourlyQuizRankBreakUpViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.tv_rankBreak_listRow_rank);
            money = (TextView) view.findViewById(R.id.tv_rankBreak_listRow_money);
            ivCoinsStack = view.findViewById(R.id.ivCoinsStack);
            user_Rank = view.findViewById(R.id.tv_rankBreak_listRow_UserRank);
            Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (typeface != null) {
                rank.setTypeface(typeface);
            }
            Typeface typeface2 = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (typeface2 != null) {
                money.setTypeface(typeface2);
            }

        }
    }


    public ExamPrepNewRankBreakUpAdapter(Context context, ExamPrepNewRankMatrix hourlyQuizRankMatrix, int userRank) {
        this.context = context;
        this.examPrepNewRankMatrix = hourlyQuizRankMatrix;
        this.userRank = userRank;
    }

    @Override
    public void onBindViewHolder(HourlyQuizRankBreakUpViewHolder holder, int position) {
        // A rank like "11-20" splits into ["11","20"], while a single rank "5" yields one part and
        // is noted only when it equals the user's rank. Bounds are inclusive, so for "11-20" ranks
        // 11 to 20 are marked.
        String[] rankBreak = String.valueOf(examPrepNewRankMatrix.getExamPrepNewMatrices().get(position).getRank()).split("-");
        // Cleared on every bind because holders are recycled; without this a row could keep the
        // note from another position.
        holder.user_Rank.setText("");
        if (userRank > 0 && rankBreak.length > 0) {
            // Both bounds go through Integer.parseInt outside any try block, so a bound with
            // spaces or other non-digits throws out of binding. The single-rank case compares
            // trimmed text instead, so " 5" still matches a user rank of 5.
            if ((rankBreak.length > 1 && Integer.parseInt(rankBreak[0]) <= userRank && Integer.parseInt(rankBreak[1]) >= userRank)
                    || (rankBreak.length == 1 && rankBreak[0].trim().equals(String.valueOf(userRank)))) {
                holder.user_Rank.setText("(" + context.getString(R.string.bg_your_current_rank) + " " + userRank + ")");
                holder.user_Rank.setTextColor(context.getResources().getColor(R.color.sdk_purple));
            }
        }
        // A null rank throws here and is only logged. A null or empty rank leaves the rank text
        // blank.
        holder.rank.setText("");
        try {
            if (!examPrepNewRankMatrix.getExamPrepNewMatrices().get(position).getRank().equals("")) {
                holder.rank.setText(context.getString(R.string.sdk_rank) + " " + examPrepNewRankMatrix.getExamPrepNewMatrices().get(position).getRank());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A coin prize is shown when the coin value is non-null and above zero, for example 500
        // gives "500 Coins" with the stack icon. Null or 0 hides the icon and shows the currency
        // string followed by the money pool, and both branches set the icon's visibility because
        // of recycling.
        if (examPrepNewRankMatrix.getExamPrepNewMatrices().get(position).getCoin() != null && examPrepNewRankMatrix.getExamPrepNewMatrices().get(position).getCoin() > 0) {
            holder.money.setText(examPrepNewRankMatrix.getExamPrepNewMatrices().get(position).getCoin() + " Coins");
            holder.ivCoinsStack.setVisibility(View.VISIBLE);

        } else {
            holder.ivCoinsStack.setVisibility(View.GONE);
            holder.money.setText(context.getString(R.string.Rs) + " " + examPrepNewRankMatrix.getExamPrepNewMatrices().get(position).getMoneyPool());
        }


        // Odd positions are white and even positions light grey, so the first row (position 0) is
        // grey and the next one white.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_whiteColor));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_lightGrey));
        }
    }


    @Override
    public HourlyQuizRankBreakUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params but not attached to it, because
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rankbreakup_popup, parent, false);

        return new HourlyQuizRankBreakUpViewHolder(itemView);
    }


}
