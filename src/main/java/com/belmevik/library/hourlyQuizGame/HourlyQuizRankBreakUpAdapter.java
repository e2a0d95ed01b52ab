/*
 * Renders the prize table of an hourly quiz as RecyclerView rows, one per entry of the rank matrix
 * given to the constructor. Each row shows its rank label, the prize as coins with an icon or as a
 * money pool, and a note in the row whose rank range contains the user's rank. Rows alternate
 * white and light grey backgrounds.
 */
package com.belmevik.library.hourlyQuizGame;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizRankMatrix;
import com.belmevik.library.utils.AndroidUtils;

public class HourlyQuizRankBreakUpAdapter extends
        RecyclerView.Adapter<HourlyQuizRankBreakUpAdapter.HourlyQuizRankBreakUpViewHolder> {

    private Context context;

    private HourlyQuizRankMatrix hourlyQuizRankMatrix;

    /**
     * A value of 0 or less highlights no row.
     */
    private int userRank;

    public HourlyQuizRankBreakUpAdapter() {
    }

    public HourlyQuizRankBreakUpAdapter(Context context, HourlyQuizRankMatrix hourlyQuizRankMatrix, int rank) {
        this.context = context;
        this.hourlyQuizRankMatrix = hourlyQuizRankMatrix;
        this.userRank = rank;
    }

    @Override
    public HourlyQuizRankBreakUpViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rankbreakup_popup, viewGroup, false);
        return new HourlyQuizRankBreakUpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HourlyQuizRankBreakUpViewHolder hourlyQuizRankBreakUpViewHolder, int position) {
        // Only ranks of the form "low-high" can be highlighted. For "4-10" and userRank 6, 4 <= 6
        // and 10 >= 6 hold, so the row shows the current rank note in purple. A single value such
        // as "3" splits into one part and is never highlighted.
        String rank = String.valueOf(hourlyQuizRankMatrix.getHourlyQuizMatrices().get(position).getRank());
        String[] strArray = rank.split("-");
        if (userRank > 0 && strArray.length > 0 && strArray.length > 1 && Integer.parseInt(strArray[0]) <= userRank && Integer.parseInt(strArray[1]) >= userRank) {
            hourlyQuizRankBreakUpViewHolder.user_Rank.setText("(" + context.getString(R.string.bg_your_current_rank) + " " + userRank + ")");
            hourlyQuizRankBreakUpViewHolder.user_Rank.setTextColor(context.getResources().getColor(R.color.sdk_purple));
        } else {
            // Rows are recycled, so the note is cleared here to remove text left from an earlier
            // row.
            hourlyQuizRankBreakUpViewHolder.user_Rank.setText("");
        }
        // A non-empty rank gets the rank prefix; an exception, for example from a null rank, is
        // printed and the rank text is cleared.
        try {
            if (!hourlyQuizRankMatrix.getHourlyQuizMatrices().get(position).getRank().equals("")) {
                hourlyQuizRankBreakUpViewHolder.rank.setText(context.getString(R.string.sdk_rank) + " " + hourlyQuizRankMatrix.getHourlyQuizMatrices().get(position).getRank());
            }
        } catch (Exception e) {
            e.printStackTrace();
            hourlyQuizRankBreakUpViewHolder.rank.setText("");
        }


        // A coin value above 0 shows "N Coins" with the coin stack icon; a null or 0 coin value
        // hides the icon and shows the money pool after the currency string.
        if (hourlyQuizRankMatrix.getHourlyQuizMatrices().get(position).getCoin() != null && hourlyQuizRankMatrix.getHourlyQuizMatrices().get(position).getCoin() > 0) {
            hourlyQuizRankBreakUpViewHolder.money.setText(hourlyQuizRankMatrix.getHourlyQuizMatrices().get(position).getCoin() + " Coins");
            hourlyQuizRankBreakUpViewHolder.ivCoinsStack.setVisibility(View.VISIBLE);
        } else {
            hourlyQuizRankBreakUpViewHolder.ivCoinsStack.setVisibility(View.GONE);
            hourlyQuizRankBreakUpViewHolder.money.setText( context.getString(R.string.Rs) + " " + hourlyQuizRankMatrix.getHourlyQuizMatrices().get(position).getMoneyPool());
        }

        // Odd positions are white and even positions light grey, so position 0 is grey.
        if (position % 2 == 1) {
            hourlyQuizRankBreakUpViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_whiteColor));
        } else {
            hourlyQuizRankBreakUpViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_lightGrey));
        }

    }

    @Override
    public int getItemCount() {
        return hourlyQuizRankMatrix.getHourlyQuizMatrices().size();
    }

    public class HourlyQuizRankBreakUpViewHolder extends RecyclerView.ViewHolder {

        public TextView rank;
        public TextView money;
        public TextView user_Rank;
        public ImageView ivCoinsStack;

        public HourlyQuizRankBreakUpViewHolder(View itemView) {
            super(itemView);

            rank = itemView.findViewById(R.id.tv_rankBreak_listRow_rank);
            money = itemView.findViewById(R.id.tv_rankBreak_listRow_money);
            ivCoinsStack = itemView.findViewById(R.id.ivCoinsStack);
            user_Rank = itemView.findViewById(R.id.tv_rankBreak_listRow_UserRank);

            // Being an inner class, the holder reads the adapter's context, which the
            // three-argument constructor sets. Both typefaces load the same font into the rank
            // view, and a null result leaves its default typeface.
            Typeface typeFaceBold = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (typeFaceBold != null) {
                rank.setTypeface(typeFaceBold);
            }
            Typeface typeFace = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (typeFace != null) {
                rank.setTypeface(typeFace);
            }
        }
    }
}
