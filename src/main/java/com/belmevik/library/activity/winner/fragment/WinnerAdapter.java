/*
 * Binds a list of Winner entries to rows of the sdk_item_winner layout, showing rank, avatar,
 * name, city and prize. The adapter keeps its own list, filled from the constructor argument and
 * replaced wholesale by setChange. The prize text depends on the quizType given at construction.
 */
package com.belmevik.library.activity.winner.fragment;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.winner.WinnerActivity;
import com.belmevik.library.activity.winner.WinnerViewHolder;
import com.belmevik.library.activity.winner.models.User;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;

import java.util.ArrayList;

public class WinnerAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final String quizType;
    /**
     * The constructor and setChange copy entries into this list, so the caller's list is not kept.
     */
    private ArrayList<Winner> winners = new ArrayList<>();
    User user;

    public WinnerAdapter(Activity activity, ArrayList<Winner> winnerArray, String quizType) {
        this.quizType = quizType;
        this.activity = activity;
        winners.addAll(winnerArray);
    }

    /**
     * Clears and refills the list, then redraws every row; the argument must not be null.
     */
    public void setChange(ArrayList<Winner> winnerList) {
        if (winners != null) {
            winners.clear();
            winners.addAll(winnerList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_winner, parent, false);
        return new WinnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        WinnerViewHolder vHolder = (WinnerViewHolder) holder;
        // A null entry leaves its row's views untouched.
        Winner winner = winners.get(position);
        if (winner != null) {
            // A null or empty image URL falls back to the bundled avatar drawable.
            if (winner.getUser().getProfileImage() != null && winner.getUser().getProfileImage().length() != 0) {
                GlideHelper.setImageWithURl(activity, winner.getUser().getProfileImage(), vHolder.ivWinnerAvatar);
            } else {
                GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, vHolder.ivWinnerAvatar);
            }
            // Rank is the 1-based position, so the third row shows 3.
            vHolder.tvSerialNumber.setText((position + 1) + "");
            vHolder.tvWinnerName.setText(winner.getUser().getFirstName());

            if (winner.getUser().getCity() != null)
                vHolder.tvWinnerCity.setText(winner.getUser().getCity());

            // With no quiz type, the winner's money string is parsed as a double and formatted;
            // getMoney must hold a number or parseDouble throws.
            if (quizType == null) {
                AndroidUtils.formatDoubleData(Double.parseDouble(winner.getMoney()));
                vHolder.tvWinnerMoney.setText(activity.getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.parseDouble(winner.getMoney()))));
            } else {

                if (quizType.equalsIgnoreCase(QuizType.MINI.toString())) {
                    // For MINI (case-insensitive), every row shows the same coin total, queCount
                    // times COIN_MULTIPLE from the host activity, which must be a WinnerActivity
                    // for the cast to succeed.
                    vHolder.tvWinnerMoney.setText(activity.getString(R.string.sdk_coins, (((WinnerActivity) activity).queCount * AppConstant.COIN_MULTIPLE) + ""));

                } else {
                    // Any other type shows the money just as the null case does.
                    String priceS = AndroidUtils.formatDoubleData(Double.parseDouble(winner.getMoney()));
                    vHolder.tvWinnerMoney.setText(activity.getString(R.string.sdk_price, priceS));
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        try {
            // Reports zero rows when no list is held.
            itemCount = winners != null ? winners.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemCount;
    }
}
