/*
 * Fills the rows of the rank breakup list from a rank matrix: each row's rank text, its prize
 * shown as coins or as a money pool, and alternating backgrounds. When the user's rank falls
 * inside a row's range, that row is labelled with it. The context and matrix come from the
 * three-argument constructor, and the view holder also reads the context.
 */
package com.belmevik.library.cricketQuiz;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.cricketQuiz.model.CricketQuizMatrice;
import com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix;
import com.belmevik.library.utils.AndroidUtils;

public class CricketQuizRankBreakUpAdapter extends
        RecyclerView.Adapter<CricketQuizRankBreakUpAdapter.HourlyQuizRankBreakUpViewHolder> {
    private Context context;
    private CricketQuizRankMatrix cricketQuizRankMatrix;
    private int userRank;

    public CricketQuizRankBreakUpAdapter() {

    }
    public CricketQuizRankBreakUpAdapter(Context context, CricketQuizRankMatrix cricketQuizRankMatrix,int userRank) {
        this.context = context;
        this.cricketQuizRankMatrix = cricketQuizRankMatrix;
        this.userRank = userRank;

    }

    @Override
    public HourlyQuizRankBreakUpViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rankbreakup_popup, parent, false);
        return new HourlyQuizRankBreakUpViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HourlyQuizRankBreakUpViewHolder holder, int position) {

       // A range rank such as "4-10" splits into two parts. A single rank such as "1" gives one
       // part, so it never gets the user label.
       String[] quizRankList = String.valueOf(cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank()).split("-");

        // The user's rank must be positive and within both bounds, inclusive, and both parts are
        // parsed as integers. For example, with rank 7, "4-10" gives 4 ≤ 7 ≤ 10, so the row is
        // labelled.
        if (userRank > 0 && quizRankList.length > 0 && quizRankList.length > 1 && Integer.parseInt(quizRankList[0]) <= userRank && Integer.parseInt(quizRankList[1]) >= userRank) {
            holder.user_Rank.setText("(" + context.getString(R.string.bg_your_current_rank) + " " + userRank + ")");
            holder.user_Rank.setTextColor(context.getResources().getColor(R.color.sdk_purple));
        } else {
            // The label is cleared because recycled holders may still carry it from another row.
            holder.user_Rank.setText("");
        }
        try {
            // A null rank throws here and is caught, which leaves the rank view's previous text in
            // place; an empty rank also leaves it unset.
            if (!cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank().equals(""))
                holder.rank.setText(context.getString(R.string.sdk_rank) + " " + cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A positive coin value shows coins with the stack icon. A null or zero coin value hides
        // the icon and shows the currency string with the money pool instead.
        if (cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() != null && cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() > 0) {
            holder.money.setText(cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() + " Coins");
            holder.ivCoinsStack.setVisibility(View.VISIBLE);
        } else {
            holder.ivCoinsStack.setVisibility(View.GONE);
            holder.money.setText(context.getString(R.string.Rs) + " " + cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getMoneyPool());

        }

        // Odd positions are white and even ones light grey, so the first row is grey.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_whiteColor));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_lightGrey));
        }
    }

    @Override
    public int getItemCount() {
        return cricketQuizRankMatrix.getCricketQuizMatrices().size();
    }

    /**
     * Declared as an inner class so it can use the adapter's context for the typeface lookup.
     */
    public class HourlyQuizRankBreakUpViewHolder extends RecyclerView.ViewHolder {
        public TextView rank, money, user_Rank;
        public ImageView ivCoinsStack;


        public HourlyQuizRankBreakUpViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.tv_rankBreak_listRow_rank);
            money = (TextView) view.findViewById(R.id.tv_rankBreak_listRow_money);
            ivCoinsStack = view.findViewById(R.id.ivCoinsStack);
            user_Rank = (TextView) view.findViewById(R.id.tv_rankBreak_listRow_UserRank);

            // When the lookup returns null, the view keeps its default font.
            Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (typeface != null) {
                rank.setTypeface(typeface);
            }
            Typeface typeface1 = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (typeface1 != null) {
                money.setTypeface(typeface1);
            }
        }
    }
}
