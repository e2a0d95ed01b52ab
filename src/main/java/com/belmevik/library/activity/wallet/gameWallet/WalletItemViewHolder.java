/*
 * Keeps the view references of one sdk_item_wallet row, looked up once when the holder is built so
 * each bind writes straight into them. These cover the title, time, amount and coin-tag texts, the
 * ll_Ad row, and the two ad containers: native_ad_container, which the FAN loader fills, and
 * relativeAd, which the AdMob loader fills.
 */
package com.belmevik.library.activity.wallet.gameWallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;

public class WalletItemViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public TextView tvTime;
    public TextView tvAmount;
    public LinearLayout native_ad_container;
    public RelativeLayout relativeAd;
    public RelativeLayout rl_item;
    private final TextView tv_CoinTag;
    public LinearLayout ll_Ad;

    public WalletItemViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_walletItemTitle);
        tvTime = itemView.findViewById(R.id.tv_walletItemTime);
        tvAmount = itemView.findViewById(R.id.tv_itemWalletAmount);
        tv_CoinTag = itemView.findViewById(R.id.tv_walletCoinEarnUseTag);
        ll_Ad = itemView.findViewById(R.id.ll_Ad);
        rl_item = itemView.findViewById(R.id.rl_item);
        native_ad_container = itemView.findViewById(R.id.native_ad_container);
        relativeAd = itemView.findViewById(R.id.relativeAd);
    }

    /**
     * A NullPointerException here, for example when the layout has no coin-tag view, is swallowed
     * so the rest of the row still binds.
     */
    public void setCoinTagText(String coins){
        try{
            tv_CoinTag.setText(coins);
        } catch (NullPointerException e){
            //ignored
        }
    }
}
