/*
 * Shows GameEarnning transfer entries in a RecyclerView, inflating one sdk_item_wallet row per
 * entry into a WalletItemViewHolder. The constructor's list is held by reference, so the item
 * count and each bind read that list directly, and changes to it need an adapter notification.
 * Binding turns the amount into rupee text, the date into text via getTime, and the title into its
 * part before the first hyphen.
 */
package com.belmevik.library.activity.wallet.referralEarning;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevik.library.R;
import com.belmevik.library.activity.wallet.gameWallet.WalletItemViewHolder;
import com.belmevik.library.model.GameEarnning;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReferralTransferAdapter extends RecyclerView.Adapter {


    Activity activity;
    LayoutInflater inflater;
    List<GameEarnning> gameEarnningList;


    /**
     * contestTotalScores holds the rows to show; it must be non-null because getItemCount reads
     * its size.
     */
    public ReferralTransferAdapter(Activity activity, List<GameEarnning> contestTotalScores) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.gameEarnningList = contestTotalScores;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sdk_item_wallet, parent, false);
        return new WalletItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletItemViewHolder itemHolder = (WalletItemViewHolder)holder;
        GameEarnning singleItem = gameEarnningList.get(position);

        // For a null element nothing is set, so a recycled row keeps the content of whichever item
        // it showed before.
        if (null != singleItem){

            // getAmount must not be null; the double goes through String.valueOf, so 10 shows as
            // "10.0" in the sdk_rupees string.
            double amount = singleItem.getAmount().doubleValue();
            String title = singleItem.getActivityDetails();
            Date date = singleItem.getDate();

            String amountText = activity.getString(R.string.sdk_rupees, String.valueOf(amount));
            itemHolder.tvAmount.setText(amountText);

            itemHolder.tvTime.setText(getTime(date) + "");

            if (title != null) {
                // Only text before the first hyphen remains: "Transfer to wallet-42" becomes
                // "Transfer to wallet", "-x" becomes empty, and "--" yields no parts, so the guard
                // leaves the title unchanged.
                if (title.contains("-")) {
                    String[] array = title.split("-");
                    if (array.length > 0) {
                        title =  array[0];
                    }
                }
            } else {
                title = "";
            }
            itemHolder.tvTitle.setText(String.valueOf(title));
            itemHolder.setCoinTagText(activity.getString(R.string.sdk_coin_tag));
        }
    }

    /**
     * Formats 12-hour time with an AM/PM marker, then day-month-year, so 9:30 AM starts "09:30:AM
     * | ". Null gives an empty string; a formatter in the default locale is created each call.
     */
    private String getTime(Date date){
        String strDate = "";
        if (null != date) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:a | dd-MM-yyyy");
            strDate = dateFormat.format(date);
            System.out.println("converted Date to String: " + strDate);
        }

        return strDate;
    }


    @Override
    public int getItemCount() {
        return gameEarnningList.size();
    }

}
