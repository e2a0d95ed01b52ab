/*
 * Receives Firebase Cloud Messaging callbacks for data messages and token refreshes. Data payloads
 * are handed with their sender to the shared Belmevik instance. A new token is saved to two
 * preference stores and flagged as unsynced. A profile update is then queued for a logged-in user
 * through a job or intent service, depending on the Android version.
 */
package belmevik.live.game.show.firebase;

import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belmevik.library.Belmevik;
import com.belmevik.library.model.User;
import com.belmevik.library.service.UserProfileIntentService;
import com.belmevik.library.service.UserProfileJobService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import belmevik.live.game.show.BelmevikApplication;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.e(TAG,"FCM IS RECIEVED");
        // Any exception from handling is caught and printed, so a bad message never escapes the
        // callback.
        try {
            if (remoteMessage == null) {
                Logger.e(TAG,"FCM IS RECIEVED remote data is null");
            } else {
                String from = remoteMessage.getFrom();


                // Only messages carrying key-value data are forwarded; a message with an empty
                // data map is logged and dropped.
                if (remoteMessage.getData().size() > 0) {
                    Belmevik.getInstance().handleFirebaseMessage(from, remoteMessage.getData());
                }else {

                    Logger.e(TAG,"FCM IS RECIEVED remote data is size ");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        storeRegIdInPref(s);

    sendRegistrationToServer();
    }
    private void sendRegistrationToServer() {
         final  User user = AndroidUtils.getUser(this);

        // The upload is skipped unless a user exists with a non-empty id, so a token refreshed
        // before login stays stored with its flag false.
        if(user!= null  &&  user.getId()!= null && user.getId().length() != 0) {

           final boolean isSynced= SharedPrefController.getSharedPreferencesController(this).getBooleanValue("fcm_updated");
           final  String mToken =SharedPrefController.getSharedPreferencesController(this).getStringValue("fcm_token");
            AppPreferenceManager.getManager().putString("userFcmId",mToken);
            // The sync is queued only while the stored flag is still false and a token has been
            // saved.
            if (!isSynced && mToken!=null) {
                // On API 26 and later, background service starts are restricted, so the job-based
                // service is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    UserProfileJobService.enqueueWork(this,true);
                } else {
                    UserProfileIntentService.startService(true);
                }
            }
        }
    }

    private void storeRegIdInPref(String token) {
        BelmevikApplication.getApplication().onFirebaseToken(token);
        SharedPrefController.getSharedPreferencesController(this).setString("fcm_token", token);
        // Resetting the flag to false marks this token as not yet sent, which lets the next
        // sendRegistrationToServer call queue a sync.
        SharedPrefController.getSharedPreferencesController(this).setBoolean("fcm_updated", false);
        AppPreferenceManager.getManager().putString("userFcmId",token);

        sendRegistrationToServer();

    }
}
