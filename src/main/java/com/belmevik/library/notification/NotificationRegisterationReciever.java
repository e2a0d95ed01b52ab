/*
 * Turns scheduled alarm broadcasts into visible notifications. onReceive reads the "tag" extra
 * that NotificationSdkManager.setRegistrationAlarm placed on the intent. Each known tag builds a
 * Bundle with a "message" and, when master data allows, a formatted "header", then passes it to
 * NotificationSdkManager.onNotificationCreate along with the activity a tap should open. All work
 * uses the resource context from Belmevik rather than the receiver's own context. Failures while
 * building a header are printed and do not stop the notification.
 */
package com.belmevik.library.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;

public class NotificationRegisterationReciever extends BroadcastReceiver {
    private final String TAG = NotificationRegisterationReciever.class.getSimpleName();

    /**
     * The header is added only when master data, the user and the prediction max amount are all
     * present. Otherwise the bundle carries only message and tag. This notification opens
     * BelmevikDashboard, not the register class.
     */
    private void sendReferalNotification(Context context) {
        //create the notification for referal
        Bundle b = new Bundle();

        // The heading string takes two format arguments in this order: the user's first name, then
        // the prediction max amount.
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        User user = AndroidUtils.getUser(context);
        if (masterDataHolder != null) {
            if (user != null) {
                try {
                    if (masterDataHolder.getPrediction().getMaxAmount() != null) {
                        b.putString("header", context.getString(R.string.sdk_notification_referal_heading, user.getFirstName(), masterDataHolder.getPrediction().getMaxAmount()));
                    }
                } catch (NullPointerException e) {
                    // A null returned by getPrediction lands here, so the header is left out and
                    // the message is still posted.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        b.putString("message", context.getString(R.string.sdk_notification_referal_biody));
        // Only this method puts "tag" in the bundle. onNotificationCreate stores the whole bundle
        // under "tagReferal" on the activity intent, so the dashboard receives the tag along with
        // header and message.
        b.putString("tag", "referal_signUp");
        NotificationSdkManager notificationManager = new NotificationSdkManager(context);
        notificationManager.onNotificationCreate("referal_signUp", BelmevikDashboard.class, b);
    }

    private void sendSignUp30MinutesNotification(Context context) {

        Bundle b = new Bundle();
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder != null) {
            try {
                if (masterDataHolder.getQuiz() != null && masterDataHolder.getQuiz().getLiveQuizAmount() != null) {
                    // This heading takes a single format argument, the live quiz amount.
                    b.putString("header", context.getString(R.string.sdk_notification_thirty_minutes_heading, masterDataHolder.getQuiz().getLiveQuizAmount()));

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike the five-minute method, this try also covers getRegisterClass and posting. A
        // failure there is printed, and no signup_30 notification appears.
        try {
            b.putString("message", context.getString(R.string.sdk_notification_thirty_minutes_body));

            Class section = Belmevik.getInstance().getRegisterClass();
            NotificationSdkManager notificationManager = new NotificationSdkManager(context);
            notificationManager.onNotificationCreate("signup_30", section, b);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The header needs both the quiz and its live amount to be non-null. This method has no guard
     * around getRegisterClass or posting.
     */
    private void sendSignUp5MinutesNotification(Context context) {
        //create the notification here

        Bundle b = new Bundle();
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder != null) {

            try {
                if (masterDataHolder.getQuiz() != null && masterDataHolder.getQuiz().getLiveQuizAmount() != null) {
                    b.putString("header", context.getString(R.string.sdk_notification_five_minutes_heading, masterDataHolder.getQuiz().getLiveQuizAmount()));

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        b.putString("message", context.getString(R.string.sdk_notification_five_minutes_body));
        // The register class supplied by Belmevik becomes the activity that opens when the
        // notification is tapped.
        Class section = Belmevik.getInstance().getRegisterClass();

        NotificationSdkManager notificationManager = new NotificationSdkManager(context);
        notificationManager.onNotificationCreate("signup_5", section, b);

    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Strings, master data and the notification all use this resource context, and the context
        // passed in is not used.
        Context ctx = Belmevik.getInstance().getResContext();

        Bundle bundle = intent.getExtras();
        // A broadcast without extras does nothing. Each tag is compared on its own, and a missing
        // or unknown tag posts nothing. For example, an alarm set with an id other than 2204, 2205
        // or 2206 carries no tag and ends here silently.
        if (bundle != null) {
            String tag = bundle.getString("tag");
            if (tag != null && tag.equals("signup_5")) {
                sendSignUp5MinutesNotification(ctx);
            }
            if (tag != null && tag.equals("signup_30")) {
                sendSignUp30MinutesNotification(ctx);
            }
            if (tag != null && tag.equals("referal_signUp")) {
                sendReferalNotification(ctx);
            }
        }
    }
}
