/*
 * Binds each MyBattelResponse to a row with its name, score, formatted time and image. A tap
 * becomes one categoryclick call carrying every field the winner screen needs. The adapter does no
 * loading itself; the host supplies the list and implements OnClickListner.
 */
package com.belmevik.library.vs_battle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.vs_battle.fregament.CheckWinnerFragment;
import com.belmevik.library.vs_battle.model.MyBattelResponse;

import java.util.ArrayList;

/**
 * The user's battles; a row opens that battle's winner list through the listener.
 */
public class MyBattelAdapter extends RecyclerView.Adapter<MyBattelAdapter.ViewHolder> {

    /**
     * Implemented by the screen hosting the list; categoryclick receives the raw values of the
     * tapped battle.
     */
    public interface OnClickListner {
        void categoryclick(int contestId, int position, String battelName, int coin, int amount, int userCount,
                           int entry, String dateTime, String groupId, String battleImage, String battleContestName);

        void showLoader();

        void HideLoader();
    }

    private final Context context;
    private final ArrayList<MyBattelResponse> myBattelResponses;
    private final OnClickListner onClickListner;

    public MyBattelAdapter(Context context, ArrayList<MyBattelResponse> myBattelResponses, OnClickListner onClickListner) {
        this.context = context;
        this.myBattelResponses = myBattelResponses;
        this.onClickListner = onClickListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_battel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyBattelResponse battle = myBattelResponses.get(position);
        holder.tvBattelName.setText(battle.getBattleName());
        // Converted to text because TextView.setText(int) would look up a string resource with
        // that number.
        holder.tvScore.setText(String.valueOf(battle.getScore()));
        // The row shows the time as formatted by CheckWinnerFragment.getDateTime, while the
        // listener gets the unformatted dateTime.
        holder.tvTime.setText(CheckWinnerFragment.getDateTime(battle.getDateTime()));
        GlideHelper.setImageWithURl(context, battle.getBattleImage(), holder.ivBattelImage);
        // The position is read at tap time with getAdapterPosition, so it follows later moves of
        // the row. It can be RecyclerView.NO_POSITION while the row is being removed. All other
        // values come from the battle captured at bind time.
        holder.itemView.setOnClickListener(v -> onClickListner.categoryclick(battle.getContestId(), holder.getAdapterPosition(),
                battle.getBattleName(), battle.getCoin(), battle.getAmount(), battle.getUserCount(), battle.getEntry(),
                battle.getDateTime(), battle.getGroupId(), battle.getBattleImage(), battle.getBattleContestName()));
    }

    @Override
    public int getItemCount() {
        return myBattelResponses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvBattelName;
        final TextView tvScore;
        final TextView tvTime;
        final ImageView ivBattelImage;

        ViewHolder(View itemView) {
            super(itemView);
            tvBattelName = itemView.findViewById(R.id.tvBattelName);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivBattelImage = itemView.findViewById(R.id.ivBattelImage);
        }
    }
}
