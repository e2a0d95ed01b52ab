package belmevik.live.game.show.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Second reminder, two hours after the welcome screen: shows the mega prize ("megaAmount" extra)
 * and opens registration, unless the user has registered since.
 */
public class SendRegInappNotificationSecond extends BroadcastReceiver {
    static final int NOTIFICATION_ID = 271;

    @Override
    public void onReceive(Context context, Intent intent) {
        String amount = intent.getStringExtra("megaAmount");
        SendRegInappNotification.notifyUnregistered(context, NOTIFICATION_ID, TextUtils.isEmpty(amount) ? "Register now for the mega quiz" : "Register now to win upto ₹" + amount + " in the mega quiz");
    }
}
