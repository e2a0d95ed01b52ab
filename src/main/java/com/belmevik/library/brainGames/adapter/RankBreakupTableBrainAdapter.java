/*
 * Binds a contest leaderboard into a RecyclerView, one row per GameRankData entry, using a single
 * row layout and view type. onBindViewHolder finds the row whose user id matches the signed-in
 * user, comparing ignoring case. It labels that row "YOU" and shows its winnings text and breakup
 * link, while other rows get a grey background and a name cut to fifteen characters. For the
 * user's row only, the user's rank is looked up in the contest rank matrix list. The matching
 * money or coin prize is shown and written to shared preferences under a key built from the
 * contest id. Taps on the breakup link reach the AdapterListener through onClick.
 */
package com.belmevik.library.brainGames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.ContestRankMatrix;
import com.belmevik.library.model.GameRankData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so the same adapter instance is the click handler for
 * the user's breakup link in every bound row.
 */
public class RankBreakupTableBrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = RankBreakupTableBrainAdapter.class.getSimpleName();

    /**
     * The only view type this adapter reports; onCreateViewHolder ignores the view type and always
     * inflates the same layout.
     */
    private final int Not_Joined = 1;
    Context context;

    /**
     * Rows to show, in list order; the constructor assigns the caller's list here, so position i
     * shows element i of that list.
     */
    List<GameRankData> gameRankDataList = new ArrayList<>();
    /**
     * Prize table searched for the user's rank; each entry's rank is either a single number such
     * as "3" or an inclusive range such as "4-10".
     */
    List<ContestRankMatrix> contestRankMatrices;
    private final AdapterListener listener;
    /**
     * Contest id, used only to build the shared preference key when the user's prize is stored.
     */
    int contestId;
    /**
     * Set once the user's row has matched a rank matrix entry. It is reset each time the user's row
     * is bound, so the winnings lookup runs again for that bind.
     */
    boolean findMoneyPool = false;

    public RankBreakupTableBrainAdapter(Context context,
            AdapterListener listener,
            List<GameRankData> gameRankDataList,
            List<ContestRankMatrix> contestRankMatrices, int contestID) {
        this.context = context;
        this.listener = listener;
        this.gameRankDataList = gameRankDataList;
        this.contestRankMatrices = contestRankMatrices;
        this.contestId = contestID;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so nothing is bound in that case.
        if (gameRankDataList != null && gameRankDataList.size() > 0)
            return gameRankDataList.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return Not_Joined;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GameRankData gameRankData = gameRankDataList.get(position);

        if (holder instanceof AllGamesViewHolder) {
            // The signed-in user's id is compared ignoring case; a null on either side sends the
            // row to the other-user branch.
            String user_id = AndroidUtils.getUserId(context);
            if (user_id != null && gameRankData.getUserId() != null && user_id.equalsIgnoreCase(
                    gameRankData.getUserId())) {
                // Each view is null-checked because findViewById returns null when the inflated
                // layout lacks that id; the user's row is recoloured and its rank label, winnings
                // text and breakup link are made visible.
                if (((AllGamesViewHolder) holder).root_rl != null) {
                    ((AllGamesViewHolder) holder).root_rl.setBackgroundColor(
                            context.getResources().getColor(R.color.sdk_btn_background));
                }
                if (((AllGamesViewHolder) holder).current_rank_text != null) {
                    ((AllGamesViewHolder) holder).current_rank_text.setVisibility(View.VISIBLE);
                }
                if (((AllGamesViewHolder) holder).current_winning_tv != null) {
                    ((AllGamesViewHolder) holder).current_winning_tv.setVisibility(View.VISIBLE);
                }
                // The breakup link gets an empty-string tag and this adapter as listener, so a tap
                // calls onAdapterClick with "" as payload.
                if (((AllGamesViewHolder) holder).view_rank_breakup_tv != null) {
                    ((AllGamesViewHolder) holder).view_rank_breakup_tv.setTag("");
                    ((AllGamesViewHolder) holder).view_rank_breakup_tv.setOnClickListener(this);
                    ((AllGamesViewHolder) holder).view_rank_breakup_tv.setVisibility(View.VISIBLE);
                }
                ((AllGamesViewHolder) holder).name_tv.setText("YOU");
                // A placeholder winnings text is set first; it stays unless the matrix lookup
                // below finds the user's rank and replaces it.
                if (((AllGamesViewHolder) holder).current_winning_tv != null) {
                    ((AllGamesViewHolder) holder).current_winning_tv.setText(
                            context.getResources().getString(R.string.sdk_played_once_));
                }
                findMoneyPool = false;
            } else {
                // Other users' rows undo what the user's branch sets, because a reused holder may
                // last have shown the user's row; INVISIBLE keeps the hidden views' space, so
                // every row keeps the same layout.
                if (((AllGamesViewHolder) holder).root_rl != null) {
                    ((AllGamesViewHolder) holder).root_rl.setBackgroundColor(
                            context.getResources().getColor(R.color.sdk_grey));
                }
                if (((AllGamesViewHolder) holder).current_rank_text != null) {
                    ((AllGamesViewHolder) holder).current_rank_text.setVisibility(View.INVISIBLE);
                }
                if (((AllGamesViewHolder) holder).current_winning_tv != null) {
                    ((AllGamesViewHolder) holder).current_winning_tv.setVisibility(View.INVISIBLE);
                }
                if (((AllGamesViewHolder) holder).view_rank_breakup_tv != null) {
                    ((AllGamesViewHolder) holder).view_rank_breakup_tv.setVisibility(View.INVISIBLE);
                }
                if (((AllGamesViewHolder) holder).name_tv != null
                        && gameRankData.getUserName() != null) {
                    String name = gameRankData.getUserName();
                    // Names longer than fifteen characters are cut: a 20-character name becomes
                    // its first 15 characters plus "...", 18 characters in all.
                    if (name.length() > 15) {
                        name = name.substring(0, 15) + "...";
                        ((AllGamesViewHolder) holder).name_tv.setText(name);
                    } else {
                        ((AllGamesViewHolder) holder).name_tv.setText(name);
                    }
                }
            }
            // Rank and score are turned into text by concatenation, so rank 7 shows as "7"; a null
            // value leaves whatever text the view already had.
            if (((AllGamesViewHolder) holder).rank_tv != null
                    && gameRankData.getUserRank() != null) {
                ((AllGamesViewHolder) holder).rank_tv.setText("" + gameRankData.getUserRank());
            }
            if (((AllGamesViewHolder) holder).amount_tv != null
                    && gameRankData.getScore() != null) {
                ((AllGamesViewHolder) holder).amount_tv.setText("" + gameRankData.getScore());
            }
            // A null or empty image url clears the image, so a reused row does not keep the
            // previous user's picture.
            if (gameRankData.getProfileImage() != null
                    && !gameRankData.getProfileImage().equalsIgnoreCase("")) {
                GlideHelper.setImageWithURl(context, gameRankData.getProfileImage(),
                        ((AllGamesViewHolder) holder).user_iv);
            } else if (((AllGamesViewHolder) holder).user_iv != null) {
                ((AllGamesViewHolder) holder).user_iv.setImageDrawable(null);
            }
            // This runs only for the current user's row.
            if (!findMoneyPool && user_id != null && gameRankData.getUserId() != null) {
                if (user_id.equalsIgnoreCase(gameRankData.getUserId())) {
                    if (contestRankMatrices.size() > 0) {
                        // The loop does not stop at a match: if several entries cover the rank,
                        // the last matching one decides the shown text and the stored preference.
                        for (int i = 0; i < contestRankMatrices.size(); i++) {
                            ContestRankMatrix contestRankMatrix = contestRankMatrices.get(i);
                            // A rank containing a dash is a range, split into lower and upper
                            // bound and matched inclusively: for "4-10", a user at rank 7 matches
                            // because 4 <= 7 and 10 >= 7, while rank 11 does not.
                            if (contestRankMatrix.getRank().contains("-")) {
                                String[] rankRange = contestRankMatrix.getRank().split("-");
                                // Integer.parseInt throws NumberFormatException if either part of
                                // the range is not a plain integer, for example when there are
                                // spaces around the dash.
                                if (Integer.parseInt(rankRange[0]) <= gameRankData.getUserRank()
                                        && Integer.parseInt(rankRange[1])
                                        >= gameRankData.getUserRank()) {
                                    Long moneyPool = contestRankMatrices.get(i).getMoneyPool();
                                    if (((AllGamesViewHolder) holder).current_winning_tv != null) {
                                        // A non-zero money pool shows a rupee amount with no icon.
                                        // A zero or missing pool falls through to the coin prize,
                                        // which is shown with the coin stack icon.
                                        if (contestRankMatrices.get(i).getMoneyPool() != null
                                                && contestRankMatrices.get(i).getMoneyPool() != 0) {
                                            ((AllGamesViewHolder) holder).current_winning_tv.setVisibility(
                                                    View.VISIBLE);
                                            ((AllGamesViewHolder) holder).current_winning_tv.setCompoundDrawablesWithIntrinsicBounds(
                                                    0, 0, 0, 0);
                                            ((AllGamesViewHolder) holder).current_winning_tv.setText(
                                                    context.getResources().getString(
                                                            R.string.sdk_you_may_win,
                                                            context.getResources().getString(
                                                                    R.string.sdk_rupees,
                                                                    String.valueOf(moneyPool))));
                                            // The prize is stored under the key contestId plus
                                            // "_", with a value tagged by kind: for contest 12 and
                                            // a pool of 500 the key is "12_" and the value is
                                            // "500_money". The coin branch below would store
                                            // "30_coins" for 30 coins.
                                            SharedPrefController.getSharedPreferencesController(
                                                            context).setString(
                                                    contestId + "_",
                                                    contestRankMatrices.get(i)
                                                            .getMoneyPool()
                                                            + "_money");
                                        } else if (contestRankMatrices.get(i)
                                                .getCoin() != null) {
                                            ((AllGamesViewHolder) holder).current_winning_tv.setVisibility(
                                                    View.VISIBLE);
                                            ((AllGamesViewHolder) holder).current_winning_tv.setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.sdk_coin_stack,
                                                    0, 0, 0);
                                            ((AllGamesViewHolder) holder).current_winning_tv.setText(
                                                    context.getResources().getString(R.string.sdk_you_may_win,
                                                            contestRankMatrices.get(i).getCoin()
                                                                    + ""));
                                            SharedPrefController.getSharedPreferencesController(
                                                            context)
                                                    .setString(contestId + "_",
                                                            contestRankMatrices
                                                                    .get(i)
                                                                    .getCoin()
                                                                    + "_coins");

                                        }
                                        // The flag is set even when neither money nor coins were
                                        // shown.
                                        findMoneyPool = true;
                                    }
                                }

                            } else {
                                // A rank with no dash must equal the user's rank exactly; for
                                // example "3" matches only rank 3.
                                if (Integer.parseInt(contestRankMatrix.getRank()) == gameRankData.getUserRank()) {
                                    Long moneyPool = contestRankMatrices.get(i).getMoneyPool();

                                    // Unlike the range branch, the rupee text is set before the
                                    // pool is checked. A zero pool with no coin value keeps that
                                    // rupee text and does not clear any drawable already on the
                                    // view.
                                    if (((AllGamesViewHolder) holder).current_winning_tv != null) {
                                        ((AllGamesViewHolder) holder).current_winning_tv.setVisibility(
                                                View.VISIBLE);
                                        ((AllGamesViewHolder) holder).current_winning_tv.setText(
                                                context.getResources()
                                                        .getString(R.string.sdk_you_may_win,
                                                                context.getResources().getString(
                                                                        R.string.sdk_rupees,
                                                                        String.valueOf(moneyPool))));

                                        if (contestRankMatrices.get(i).getMoneyPool() != null
                                                && contestRankMatrices.get(i).getMoneyPool() != 0) {

                                            ((AllGamesViewHolder) holder).current_winning_tv.setCompoundDrawablesWithIntrinsicBounds(
                                                    0, 0, 0, 0);
                                            ((AllGamesViewHolder) holder).current_winning_tv.setText(
                                                    context.getResources().getString(
                                                            R.string.sdk_you_may_win,
                                                            context.getResources().getString(
                                                                    R.string.sdk_rupees,
                                                                    String.valueOf(moneyPool))));

                                            SharedPrefController.getSharedPreferencesController(
                                                            context)
                                                    .setString(contestId + "_",
                                                            contestRankMatrices
                                                                    .get(i)
                                                                    .getMoneyPool()
                                                                    + "_money");

                                        } else if (contestRankMatrices.get(i)
                                                .getCoin() != null) {
                                            ((AllGamesViewHolder) holder).current_winning_tv.setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.sdk_coin_stack,
                                                    0, 0, 0);
                                            ((AllGamesViewHolder) holder).current_winning_tv.setText(
                                                    context.getResources().getString(R.string.sdk_you_may_win,
                                                            contestRankMatrices.get(i).getCoin()
                                                                    + ""));
                                            SharedPrefController.getSharedPreferencesController(
                                                            context)
                                                    .setString(contestId + "_",
                                                            contestRankMatrices
                                                                    .get(i)
                                                                    .getCoin()
                                                                    + "_coins");

                                        }
                                        findMoneyPool = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    @Override
    public void onClick(View view) {
        // Forwards the clicked view's tag to the host; the only view wired to this handler is the
        // breakup link, whose tag is the empty string.
        listener.onAdapterClick(view.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflated with attachToRoot false because RecyclerView adds the view itself; viewType is
        // ignored since there is only one row type.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_breakup_brain_user, parent, false);
        return new AllGamesViewHolder(view);
    }

    /**
     * Caches the row's views once per inflation, so binding does not search the view tree again;
     * any field is null if the layout lacks that id.
     */
    private class AllGamesViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView amount_tv, rank_tv, current_rank_text, name_tv, view_rank_breakup_tv, current_winning_tv;
        ImageView user_iv;
        RelativeLayout root_rl;

        public AllGamesViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            amount_tv = itemView.findViewById(R.id.amount_tv);
            rank_tv = itemView.findViewById(R.id.rank_tv);
            current_rank_text = itemView.findViewById(R.id.current_rank_text);
            name_tv = itemView.findViewById(R.id.name_tv);
            view_rank_breakup_tv = itemView.findViewById(R.id.view_rank_breakup_tv);
            current_winning_tv = itemView.findViewById(R.id.current_winning_tv);
            user_iv = itemView.findViewById(R.id.user_iv);
            root_rl = itemView.findViewById(R.id.root_rl);
        }
    }

    /**
     * Callback to the host; the payload is the tag of the clicked view.
     */
    public interface AdapterListener {
        void onAdapterClick(Object payload);
    }
}
