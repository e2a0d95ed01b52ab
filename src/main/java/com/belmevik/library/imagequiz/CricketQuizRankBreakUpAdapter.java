/*
 * Binds the rows of a rank breakup popup from a CricketQuizRankMatrix, with one row per matrix
 * entry. Each row shows its rank label, a prize given either in coins or as a money pool, and an
 * alternating background. A "your current rank" note appears on a row whose "low-high" range
 * contains the user's rank.
 */
package com.belmevik.library.imagequiz;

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

public class CricketQuizRankBreakUpAdapter extends RecyclerView.Adapter<CricketQuizRankBreakUpAdapter.HourlyQuizRankBreakUpViewHolder> {

    private Context context;
    private CricketQuizRankMatrix cricketQuizRankMatrix;
    /**
     * The user's rank; only values above 0 lead to the note's visibility being set during binding.
     */
    private int userRank;

    /**
     * Leaves context, matrix and userRank at null, null and 0.
     */
    public CricketQuizRankBreakUpAdapter() {
    }

    @Override
    public int getItemCount() {
        // The count is the size of the matrix's entry list, so both the matrix and that list must
        // be non-null.
        return cricketQuizRankMatrix.getCricketQuizMatrices().size();
    }

    public CricketQuizRankBreakUpAdapter(Context context, CricketQuizRankMatrix cricketQuizRankMatrix, int userRank) {
        this.context = context;
        this.cricketQuizRankMatrix = cricketQuizRankMatrix;
        this.userRank = userRank;
    }

    @Override
    public void onBindViewHolder(final HourlyQuizRankBreakUpViewHolder holder, final int position) {
        try {
            String rank = String.valueOf(cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank());
            // Example: "11-20" with userRank 15 gives 11 <= 15 and 20 >= 15, so the note is shown.
            // A single rank such as "3" splits into one part, and the note is hidden.
            String[] split = rank.split("-");
            // When userRank is 0 or below, the note's visibility is left as it was and is not set
            // for this row.
            if(userRank >0 && split.length > 0){
                if (split.length > 1) {
                    // A part that is not a number throws, the outer catch takes it, and the rest
                    // of the row is left unbound.
                    if (Integer.parseInt(split[0]) <= userRank && Integer.parseInt(split[1]) >= userRank) {
                        holder.user_Rank.setText("(" + context.getString(R.string.bg_your_current_rank) + " " + userRank + ")");
                        holder.user_Rank.setTextColor(context.getResources().getColor(R.color.sdk_purple));
                        holder.user_Rank.setVisibility(View.VISIBLE);
                    } else {
                        holder.user_Rank.setVisibility(View.GONE);
                    }
                }else {
                    holder.user_Rank.setVisibility(View.GONE);

                }
            }

            try {
                // The inner catch clears the label if reading the rank fails, and binding goes on
                // with the prize.
                if (!cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank().equals("")) {
                    holder.rank.setText(context.getString(R.string.sdk_rank) + " " + cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank());
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.rank.setText("");
            }
            // A coin value above 0 shows as, for example, "50 Coins" with the coin-stack icon. A
            // null or zero value hides the icon and shows the currency string followed by the
            // money pool.
            if (cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() != null
                    &&cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() > 0) {
                holder.money.setText("" + cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() + " Coins");
                holder.ivCoinsStack.setVisibility(View.VISIBLE);
            } else {
                holder.ivCoinsStack.setVisibility(View.GONE);
                holder.money.setText(context.getString(R.string.Rs) + " " + cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getMoneyPool());
            }
            // Odd positions get white and even positions get light grey, so rows alternate
            // starting with grey.
            if (position % 2 == 1)
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_whiteColor));
            else
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_lightGrey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HourlyQuizRankBreakUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, as RecyclerView requires, so the
        // row keeps its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rankbreakup_popup, parent, false);
        return new HourlyQuizRankBreakUpViewHolder(itemView);
    }

    /**
     * This is an inner class, not a static one, so it reads the adapter's context for the
     * typefaces.
     */
    public class HourlyQuizRankBreakUpViewHolder extends RecyclerView.ViewHolder {


        public TextView rank;
        public TextView money;
        public ImageView ivCoinsStack;
        public TextView user_Rank;

        public HourlyQuizRankBreakUpViewHolder(View view) {
            super(view);
            rank = (TextView) view.findViewById(R.id.tv_rankBreak_listRow_rank);
            money = view.findViewById(R.id.tv_rankBreak_listRow_money);
            ivCoinsStack = view.findViewById(R.id.ivCoinsStack);
            user_Rank = view.findViewById(R.id.tv_rankBreak_listRow_UserRank);
            Typeface medium = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (medium != null) {
                rank.setTypeface(medium);
            }
            // Both labels get the same "roboto.medium" face; each is set only when AndroidUtils
            // returns a non-null typeface.
            Typeface bold = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (bold != null) {
                money.setTypeface(bold);
            }
        }
    }
}
