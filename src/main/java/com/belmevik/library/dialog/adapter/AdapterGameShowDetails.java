/*
 * Renders one row per Quiz with its start time, prize and entry fee, choosing per quiz between a
 * coin reward and a money prize. The list given to the constructor is read directly on every bind,
 * so its size and order define the rows.
 */
package com.belmevik.library.dialog.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.utils.AppConstant;

import java.util.Date;
import java.util.List;

public class AdapterGameShowDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Quiz> quizList;

    public AdapterGameShowDetails(Context context, List<Quiz> quizs) {
        this.context = context;
        this.quizList = quizs;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sdk_item_game_show_details, parent, false);
        return new GameShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameShowViewHolder gameShowViewHolder = (GameShowViewHolder) holder;
        Quiz quiz = quizList.get(position);

        Long time = quiz.getStartTime().getTime();
        // The start time is shown on a 12-hour clock with an AM/PM marker, so a 14:30 start
        // becomes "02:30 PM".
        gameShowViewHolder.time.setText(DateUtil.getFormattedDate(new Date(time), "hh:mm a"));

        // Coin-only quizzes, and any quiz whose prize money is zero, show coins equal to the
        // question count times AppConstant.COIN_MULTIPLE. Only a nonzero money prize shows the
        // price string.
        if (quiz.isCoinOnly()) {
            gameShowViewHolder.prize.setText(context.getString(R.string.sdk_coins, ""+(quiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE)));
        } else {
            if (quiz.getPrizeMoney() == 0) {
                gameShowViewHolder.prize.setText(context.getString(R.string.sdk_coins, ""+(quiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE)));
            } else {
                gameShowViewHolder.prize.setText(context.getString(R.string.sdk_price, ""+(quiz.getPrizeMoney())));
            }
        }

        // An entry amount of zero shows the free-entry text; any other amount is shown as coins.
        if (quiz.getEntryAmount() == 0) {
            gameShowViewHolder.entry.setText(context.getString(R.string.sdk_free_entry));
        } else {
            gameShowViewHolder.entry.setText(context.getString(R.string.sdk_coins, ""+(quiz.getEntryAmount())));
        }

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list must be non-null.
        return quizList.size();
    }

    class GameShowViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView prize;
        private TextView entry;

        public GameShowViewHolder(View v) {
            super(v);
            time = v.findViewById(R.id.tv_time);
            prize = v.findViewById(R.id.tv_prize);
            entry = v.findViewById(R.id.tv_entryFee);
        }
    }


}
