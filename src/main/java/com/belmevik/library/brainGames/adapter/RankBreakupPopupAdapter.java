/*
 * Renders one row per ContestRankMatrix entry of a rank-to-prize table, with alternating
 * light-grey and white backgrounds. The coming_activity string chooses the mode. Null,
 * AllGameDetails, ContestDetailsPopup or MyGamesCompleted, matched ignoring case, give a plain
 * prize list. Any other value also marks the row whose single rank or rank range holds userRank
 * with a purple your-current-rank note. The plain mode prefers coins, while the marking mode
 * treats a money pool of exactly zero as a coin prize.
 */
package com.belmevik.library.brainGames.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.model.ContestRankMatrix;
import com.belmevik.library.utils.AndroidUtils;

import java.util.List;

public class RankBreakupPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    boolean findMoneyPool = false;
    Context context;
    private final List<ContestRankMatrix> contestRankMatrix;
    String coming_activity;
    /**
     * Rank to mark in the second mode. A null value there fails on unboxing: inside the range try
     * it is caught, at the single-rank compare it is not.
     */
    Integer userRank;

    public RankBreakupPopupAdapter(Context context, List<ContestRankMatrix> contestRankMatrix,
                                   String coming_activity, Integer userRank) {
        this.context = context;
        this.contestRankMatrix = contestRankMatrix;
        this.coming_activity = coming_activity;
        this.userRank = userRank;
    }

    /**
     * Colours only the first occurrence of subText in the view's current text purple; subText must
     * occur in that text for the span bounds to be valid.
     */
    private void setTvColors(TextView tv, String subText) {
        String tvText = tv.getText().toString();
        SpannableString spannableString = new SpannableString(tvText);
        int startIndex = tvText.indexOf(subText);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_purple)), startIndex, startIndex + subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so get(position) in onBindViewHolder always has an
        // element.
        if (contestRankMatrix != null && contestRankMatrix.size() > 0) {
            return contestRankMatrix.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RankBreakupViewHolder.
        final RankBreakupViewHolder mrankBreakupViewHolder = (RankBreakupViewHolder) holder;
        final ContestRankMatrix dataRankMatrix = contestRankMatrix.get(position);

        // Plain mode: rank label plus prize, with no user-rank marking.
        if (coming_activity == null ||
                (coming_activity.equalsIgnoreCase("AllGameDetails") ||
                        coming_activity.equalsIgnoreCase("ContestDetailsPopup") ||
                        coming_activity.equalsIgnoreCase("MyGamesCompleted"))) {

            mrankBreakupViewHolder.rank.setText(context.getString(R.string.bg_rank) + " " + dataRankMatrix.getRank());

            // Coins above zero win over the pool: coin 500 with pool 1000 shows 500 with the coin
            // icon. If coins are null or 0 and the pool is null, neither the text nor the icon is
            // changed.
            if (dataRankMatrix.getCoin() != null && dataRankMatrix.getCoin() > 0) {
                mrankBreakupViewHolder.money.setText("" + dataRankMatrix.getCoin());
                mrankBreakupViewHolder.ivCoinsStack.setVisibility(View.VISIBLE);
            } else if (dataRankMatrix.getMoneyPool() != null) {

                mrankBreakupViewHolder.ivCoinsStack.setVisibility(View.GONE);
                // Here a space separates the currency text from the amount, unlike the marking
                // mode below.
                mrankBreakupViewHolder.money.setText(context.getString(R.string.Rs)+" "
                        +dataRankMatrix.getMoneyPool());
            }
        } else {
            mrankBreakupViewHolder.rank.setText(context.getString(R.string.bg_rank) + " "
                    + dataRankMatrix.getRank());
            final ContestRankMatrix rankMatrix = contestRankMatrix.get(position);
            if (mrankBreakupViewHolder.user_Rank != null) {
                // Cleared first so a reused row does not keep another row's your-rank note.
                mrankBreakupViewHolder.user_Rank.setText("");
            }
            ContestRankMatrix dataMatrix = contestRankMatrix.get(position);
            // Range ranks look like 11-20, so the split gives 11 and 20, and userRank 15 lies
            // within both bounds, which marks the row. A non-numeric bound, a missing upper bound
            // as in 5-, or a null userRank lands in the catches, leaving money and icon as they
            // were.
            if (dataMatrix.getRank().contains("-")) {
                String rankSplit[] = dataMatrix.getRank().split("-");
                if (rankSplit.length > 0) {
                    try {


                        if ((Integer.parseInt(rankSplit[0]) <= userRank) && (Integer.parseInt(rankSplit[1]) >= userRank)) {

                            if (mrankBreakupViewHolder.user_Rank != null) {
                                mrankBreakupViewHolder.user_Rank.setText("("+
                                        context.getString(R.string.bg_your_current_rank)+" "+userRank+")");
                                mrankBreakupViewHolder.user_Rank.setTextColor(context.getResources().
                                        getColor(R.color.sdk_purple));

                            }
                            // A money pool of exactly 0 means a coin prize, shown with the icon. A
                            // non-zero pool shows the currency text joined to the amount with no
                            // space, and a null pool blanks the text.
                            if (dataMatrix.getMoneyPool() != null &&
                                    dataMatrix.getMoneyPool() == 0) {
                                mrankBreakupViewHolder.ivCoinsStack.setVisibility(View.VISIBLE);
                                if (dataMatrix.getCoin() != null) {
                                    mrankBreakupViewHolder.money.setText("" + dataMatrix.getCoin());
                                }

                            } else {

                                mrankBreakupViewHolder.ivCoinsStack.setVisibility(View.GONE);
                                mrankBreakupViewHolder.money.setText(dataMatrix.getMoneyPool() != null
                                        ? context.getString(R.string.Rs) + dataMatrix.getMoneyPool() : "");
                            }


                        } else {
                            // Unmarked ranges use the same prize rule as the marked branch,
                            // without the note.
                            if (     dataMatrix.getMoneyPool() != null &&
                                    dataMatrix.getMoneyPool() == 0) {
                                mrankBreakupViewHolder.ivCoinsStack.setVisibility(View.VISIBLE);
                                if (dataMatrix.getCoin() != null) {
                                    mrankBreakupViewHolder.money.setText("" + dataMatrix.getCoin());
                                }
                            } else {

                                mrankBreakupViewHolder.ivCoinsStack.setVisibility(View.GONE);
                                mrankBreakupViewHolder.money.setText(dataMatrix.getMoneyPool() != null
                                        ? context.getString(R.string.Rs) + dataMatrix.getMoneyPool() : "");
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A single rank must parse as an integer. This parse sits outside any try, so
                // other text makes the exception leave onBindViewHolder. It only runs when the
                // user-rank view exists.
                if (mrankBreakupViewHolder.user_Rank != null && Integer.parseInt(rankMatrix.getRank()) == userRank) {
                    mrankBreakupViewHolder.user_Rank.setText("("+
                                context.getString(R.string.bg_your_current_rank)+" "+userRank+")");
                    mrankBreakupViewHolder.user_Rank.setTextColor(context.getResources().
                                getColor(R.color.sdk_purple));
                }
                if (dataMatrix.getMoneyPool() != null && dataMatrix.getMoneyPool() == 0) {
                    mrankBreakupViewHolder.ivCoinsStack.setVisibility(View.VISIBLE);
                    if (dataMatrix.getCoin() != null) {
                        mrankBreakupViewHolder.money.setText("" + dataMatrix.getCoin());
                    }
                } else {

                    mrankBreakupViewHolder.ivCoinsStack.setVisibility(View.GONE);
                    mrankBreakupViewHolder.money.setText(dataMatrix.getMoneyPool() != null
                            ? context.getString(R.string.Rs) + dataMatrix.getMoneyPool() : "");
                }
            }
        }
        // Even positions (0, 2, ...) get light grey and odd ones white, striping the table
        // whatever the mode.
        if (position % 2 == 1) {

            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_whiteColor));
        } else {

            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.sdk_lightGrey));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rankbreakup_popup, parent, false);
        return new RankBreakupViewHolder(view);
    }

    /**
     * An inner class so it can reach the adapter's context for the typeface lookup. Only rank and
     * money get the medium Roboto face, each only when the lookup returns non-null.
     */
    private class RankBreakupViewHolder extends RecyclerView.ViewHolder {
        public TextView rank, money,user_Rank;
        public ImageView ivCoinsStack;

        public RankBreakupViewHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.tv_rankBreak_listRow_rank);
            money = itemView.findViewById(R.id.tv_rankBreak_listRow_money);
            ivCoinsStack = itemView.findViewById(R.id.ivCoinsStack);
            // user_Rank is null-checked wherever onBindViewHolder uses it, so a layout without
            // this view still binds rank and money.
            user_Rank = itemView.findViewById(R.id.tv_rankBreak_listRow_UserRank);
            Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (typeface != null) {
                rank.setTypeface(typeface);
            }

            Typeface dataTypeface = AndroidUtils.setTypeFace(context, "roboto.medium");
            if (dataTypeface != null) {
                money.setTypeface(dataTypeface);
            }
        }
    }
}
