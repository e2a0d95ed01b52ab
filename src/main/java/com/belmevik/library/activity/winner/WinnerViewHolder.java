/*
 * Caches the views of one winner row, so that a RecyclerView adapter can set its serial number,
 * name, city, money and avatar without searching the layout each time the row is rebound.
 */
package com.belmevik.library.activity.winner;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.widget.circleindicator.CircleImageView;

public class WinnerViewHolder extends RecyclerView.ViewHolder {

    public TextView tvSerialNumber;
    public TextView tvWinnerName;
    public TextView tvWinnerCity;
    public TextView tvWinnerMoney;
    public CircleImageView ivWinnerAvatar;

    /**
     * Each view is looked up once by id. If the row view lacks one of these ids, findViewById
     * returns null and that field stays null.
     */
    public WinnerViewHolder(View view) {
        super(view);
        tvSerialNumber = view.findViewById(R.id.tv_winnerSerialNumber);
        tvWinnerName = view.findViewById(R.id.tv_winnerName);
        tvWinnerCity = view.findViewById(R.id.tv_winnerCity);
        tvWinnerMoney = view.findViewById(R.id.tv_winnerMoney);
        ivWinnerAvatar = view.findViewById(R.id.iv_winnerAvatar);
    }
}
