/*
 * Listens for a coin-update broadcast and shows the wallet's coin balance in a TextView that
 * initTextCoin must bind first. After updating the text, it sends a further broadcast whose action
 * string is given both to the Intent constructor and to setAction. If no TextView is bound, or no
 * wallet is stored, the text is left alone but the broadcast is still forwarded.
 */
package com.belmevik.library.activity.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AndroidUtils;

public class BelmevikDashboardCoinReciver extends BroadcastReceiver {
    public static String COIN_UPDATE_NOTIFICATION_TAG = "coinNotificationTAG";
    TextView tvCoin;

    public BelmevikDashboardCoinReciver() {

    }

    public void initTextCoin(TextView tvCoin) {
        this.tvCoin = tvCoin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        setText(context);
        Intent intent1 = new Intent("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment");
        intent1.setAction("com.belmevik.library.brainGames.fragment.AllGamesDetailFragment");
        context.sendBroadcast(intent1);
    }

    public void setText(Context context) {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (null != userWallet) {
            long coinBalance = userWallet.getCoinBalance();
            if (null != tvCoin) {
                // The balance is shown as a plain decimal string, so 250 becomes "250".
                tvCoin.setText("" + coinBalance);
            }
        }
    }
}
