/*
 * Renders game-earning rows for a RecyclerView, showing the amount inside the sdk_rupees text, the
 * entry's time and a title cut from its activity details. It keeps the caller's list by reference,
 * and WalletItemViewHolder, shared with the coin adapters, provides the row's views.
 */
package com.belmevik.library.activity.wallet.gameWallet;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevik.library.R;
import com.belmevik.library.model.GameEarnning;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GameEarningAdapter extends RecyclerView.Adapter {

    Activity activity;
    LayoutInflater inflater;
    List<GameEarnning> gameEarnningList;

    public GameEarningAdapter(Activity activity, List<GameEarnning> wordsList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.gameEarnningList = wordsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Game rows use the sdk_item_wallet layout rather than the coin-earning one.
        final View view = inflater.inflate(R.layout.sdk_item_wallet, parent, false);
        return new WalletItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletItemViewHolder viewHolder = (WalletItemViewHolder) holder;
        GameEarnning appEarning = gameEarnningList.get(position);
        if (appEarning != null) {
            // The double is printed with String.valueOf, so 10 shows as "10.0" and 12.5 as "12.5"
            // inside the sdk_rupees text.
            double amount = appEarning.getAmount();
            String context = appEarning.getActivityDetails();
            Date date = appEarning.getDate();

            String amountFormat = activity.getString(R.string.sdk_rupees, String.valueOf(amount));
            viewHolder.tvAmount.setText(amountFormat);

            // getTime gives an empty string for a null date, so the time view is cleared instead
            // of keeping a recycled row's text.
            viewHolder.tvTime.setText(getTime(date) + "");
            if (context != null) {
                // The title is the part before the first hyphen, so "Game-3" shows as "Game";
                // details made only of hyphens split to an empty array and stay whole.
                if (context.contains("-")) {
                    String[] adextratitle = context.split("-");
                    if (adextratitle.length > 0)
                        context = adextratitle[0];
                }
            } else {
                context = "";
            }
            viewHolder.tvTitle.setText(String.valueOf(context));
            // The same sdk_coin_tag label is set as on coin rows.
            viewHolder.setCoinTagText(activity.getString(R.string.sdk_coin_tag));

        }
    }

    private String getTime(Date date) {
        SimpleDateFormat sdf;
        String SpecialDateString = "";
        if (date != null) {
            // Twelve-hour clock with minutes and the default locale's AM/PM marker, then a bar and
            // the date as day-month-year.
            sdf = new SimpleDateFormat("hh:mm:a | dd-MM-yyyy");
            SpecialDateString = sdf.format(date);
            System.out.println("converted Date to String: " + SpecialDateString);
        }

        return SpecialDateString;
    }

    @Override
    public int getItemCount() {
        return gameEarnningList.size();
    }
}
