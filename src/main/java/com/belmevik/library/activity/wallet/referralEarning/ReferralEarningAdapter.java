/*
 * Displays GameEarnning entries in a RecyclerView, one sdk_item_wallet row per entry bound through
 * WalletItemViewHolder. The list given to the constructor is stored by reference, so item count
 * and binding follow that list, and callers must notify the adapter after changing it. Each row
 * shows the amount as rupee text, the date formatted by getTime, and the part of the title before
 * the first hyphen.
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

public class ReferralEarningAdapter extends RecyclerView.Adapter {


    Activity activity;
    LayoutInflater inflater;
    List<GameEarnning> gameEarnningList;


    /**
     * contestTotalScores is the list to display and must not be null, since getItemCount calls
     * size on it.
     */
    public ReferralEarningAdapter(Activity activity, List<GameEarnning> contestTotalScores) {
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

        // A null element leaves the recycled row untouched, so it keeps whatever an earlier item
        // bound to it.
        if (null != singleItem){

            // getAmount must be non-null; the double is shown via String.valueOf, so 25 appears as
            // "25.0" inside the sdk_rupees text.
            double amount = singleItem.getAmount().doubleValue();
            String title = singleItem.getActivityDetails();
            Date date = singleItem.getDate();

            String amountText = activity.getString(R.string.sdk_rupees, String.valueOf(amount));
            itemHolder.tvAmount.setText(amountText);

            itemHolder.tvTime.setText(getTime(date) + "");

            if (title != null) {
                // Keeps the text before the first hyphen: "Referral bonus-ABC" becomes "Referral
                // bonus" and "-x" becomes empty. "--" splits into a zero-length array, so the
                // guard keeps the full title.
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
     * Gives 12-hour time with an AM/PM marker, then day-month-year, e.g. 2:05 PM starts "02:05:PM
     * | ". A null date yields "". A new formatter in the default locale is built per call.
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
