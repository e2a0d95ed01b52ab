package belmevik.live.game.show.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.belmevik.library.utils.TemporaryCache;

public class DisableReceiver extends BroadcastReceiver {

    public static void enableReceiver(Application application) {
        try {
            ComponentName receiver = new ComponentName(application, DisableReceiver.class);
            PackageManager pm = application.getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (NullPointerException e) {

        } catch (IllegalStateException e) {

        }
    }

    public static void disableReceiver(Application application) {

        try {
            ComponentName receiver = new ComponentName(application, DisableReceiver.class);
            PackageManager pm = application.getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

        } catch (NullPointerException e) {

        } catch (IllegalStateException e) {

        }


    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final Bundle bundle = intent.getExtras();

        final Object[] pdusObj = (Object[]) bundle.get("pdus");

        for (int i = 0; i < pdusObj.length; i++) {

            SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
            String phoneNumber = currentMessage.getDisplayOriginatingAddress();
            if (phoneNumber.endsWith("GameOn")) {
                // Keep only the digits of the OTP message
                String message = currentMessage.getMessageBody();
                message = message.replaceAll("[^0-9]", "");
                TemporaryCache.getInstance().setOTP(message);
                disableReceiver((Application) context.getApplicationContext());
            }

        }
    }


}
