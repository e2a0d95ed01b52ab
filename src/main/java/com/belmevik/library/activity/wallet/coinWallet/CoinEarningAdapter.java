/*
 * Renders coin-history rows for a RecyclerView, each showing the coin count, the entry's time and
 * a title cut from its activity details. The list is kept by reference exactly as passed in, so
 * the caller owns it and must notify the adapter after changing it.
 */
package com.belmevik.library.activity.wallet.coinWallet;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevik.library.R;
import com.belmevik.library.activity.wallet.gameWallet.WalletItemViewHolder;
import com.belmevik.library.model.CoinHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class CoinEarningAdapter extends RecyclerView.Adapter {

    Activity activity;
    LayoutInflater inflater;
    List<CoinHistory> coinHistoryList;

    public CoinEarningAdapter(Activity activity, List<CoinHistory> wordsList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.coinHistoryList = wordsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the sdk_item_coin_earning layout, and WalletItemViewHolder exposes the amount,
        // time and title views that onBindViewHolder fills.
        final View view = inflater.inflate(R.layout.sdk_item_coin_earning, parent, false);
        return new WalletItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletItemViewHolder viewHolder = (WalletItemViewHolder) holder;
        CoinHistory coinHistory = coinHistoryList.get(position);
        if (coinHistory != null) {
            Integer coin = coinHistory.getCoins();
            String context = coinHistory.getActivityDetails();
            Date date = coinHistory.getDate();



            viewHolder.tvAmount.setText(String.valueOf(coin));
            // getTime returns an empty string for a null date, so the time view is cleared instead
            // of keeping a recycled row's text.
            viewHolder.tvTime.setText(getTime(date) + "");
            if (context != null) {
                // The title keeps only the text before the first hyphen, so "Quiz-42" shows as
                // "Quiz"; details made only of hyphens split to an empty array and are shown
                // whole.
                if (context.contains("-")) {
                    String[] adextratitle = context.split("-");
                    if (adextratitle.length > 0)
                        context = adextratitle[0];
                }
            } else {
                context = "";
            }
            viewHolder.tvTitle.setText(String.valueOf(context));
            // The coin tag label comes from the sdk_coin_tag string resource.
            viewHolder.setCoinTagText(activity.getString(R.string.sdk_coin_tag));
        }
    }

    private String getTime(Date date) {
        SimpleDateFormat sdf;
        String SpecialDateString = "";
        if (date != null) {
            // Twelve-hour hour and minute, then the default locale's AM/PM marker, a bar and the
            // day-month-year date, so 14:05 begins "02:05:PM | ".
            sdf = new SimpleDateFormat("hh:mm:a | dd-MM-yyyy");
            SpecialDateString = sdf.format(date);
            System.out.println("converted Date to String: " + SpecialDateString);
        }

        return SpecialDateString;
    }


    @Override
    public int getItemCount() {
        return coinHistoryList.size();
    }
}
