/*
 * Asks the server for its clock asynchronously and compares it with the device clock. A skew
 * beyond two minutes in either direction calls the listener's showPopUp. Otherwise the
 * device-minus-server offset, zeroed when under five seconds, goes to preferences under
 * "timeOfServer". Once a nonzero offset is stored, a new nonzero offset replaces it only when the
 * two differ by more than five seconds, and that replacement fires isTimeChanged. Everything after
 * checkTimeFromServer runs in the Retrofit callback, so nothing has been stored when that call
 * returns.
 */
package com.belmevik.library.timecheck;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import retrofit2.Response;
import retrofit2.Retrofit;

public class TimeCheck {

    private String TAG = TimeCheck.class.getSimpleName();
    /**
     * Optional listener that stays null with the no-arg constructor, so every notification is
     * null-guarded and the offset is still saved without a listener.
     */
    onTimeChange onTimeChange;
    public TimeCheck() {
    }

    public TimeCheck(onTimeChange onTimeChange){
        this.onTimeChange = onTimeChange;
    }

    public void checkTimeFromServer() {
        getTimeFromServer();
    }

    private void getTimeFromServer() {

        // Read before the request is sent, so the two-minute test includes the round trip, while
        // serverClientTimeDifference takes a fresh reading at response time.
        final long systemTime = System.currentTimeMillis();
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL,3L);
        QuizApiService quizApiService = restAdapter.create(QuizApiService.class);
        quizApiService.getCurrentTimeFromServer().enqueue(new Callback<Long>() {
            @Override
            public void success(Response<Long> response) {
                long timeOfServer = response.body();
                // Example: server 1,000,200,000 and device 1,000,000,000 give +200000 ms, which is
                // over the 120000 ms limit, so the popup is shown and nothing is saved.
                if ((timeOfServer - systemTime) > 120000) {
                    Logger.e(TAG,"Time difference is big ");
                    if(onTimeChange !=null){
                        onTimeChange.showPopUp();
                    }
                } else if ((timeOfServer - systemTime) < -120000) {
                    Logger.e(TAG,"Time difference is small ");
                    if(onTimeChange !=null){
                        onTimeChange.showPopUp();
                    }
                } else {
                    long timeDifferenceInmillis = serverClientTimeDifference(timeOfServer);
                    saveTimeDifferenceInAppPreference(timeDifferenceInmillis);
                }
            }

            @Override
            public void failure(String errorMessage, int errorCode) {

            }

            @Override
            public void onNetworkFail(String errorBody) {

            }
        });
    }

    private long serverClientTimeDifference(long timeOfServer) {
        long timeDifferenceInmillis = 0;
        // The sign is device minus server, the reverse of the skew test, and magnitudes under 5000
        // ms return 0. Example: device 1,000,007,000 and server 1,000,000,000 give 7000, while a
        // device time of 1,000,003,000 gives 0.
        long timeDifference = System.currentTimeMillis() - timeOfServer;
        if (timeDifference > 0) {
            if (timeDifference >= 5000) {
                timeDifferenceInmillis = timeDifference;
            }
        } else if (timeDifference < 0) {
            if (timeDifference <= -5000) {
                timeDifferenceInmillis = timeDifference;
            }
        }
        return timeDifferenceInmillis;
    }

    private void saveTimeDifferenceInAppPreference(long timeDifferenceInmillis) {
        long timeFromSharedPreferences = AppPreferenceManager.getManager().getLong("timeOfServer", 0);
        // A stored 0 means no offset yet, or one that was reset, so the new value is written with
        // no threshold and no listener notification.
        if (timeFromSharedPreferences == 0) {
            AppPreferenceManager.getManager().putLong("timeOfServer", timeDifferenceInmillis);
        } else {
            // A fresh zero offset clears a stored one, also without notifying.
            if (timeDifferenceInmillis == 0) {
                AppPreferenceManager.getManager().putLong("timeOfServer", 0L);
            }else{
                addDelay(timeDifferenceInmillis);
            }
        }
    }

    private void addDelay(long timeDifferenceInmillis) {
        long timeFromSharedPreferences = AppPreferenceManager.getManager().getLong("timeOfServer", 0);
        // Replaces the stored offset only on a change above 5000 ms either way. Example: with 7000
        // stored, a new 13000 differs by 6000 and is saved and notified, while a new 11000 differs
        // by 4000 and 7000 is kept.
        if(timeDifferenceInmillis >timeFromSharedPreferences){
            if((timeDifferenceInmillis-timeFromSharedPreferences) > 5000){
                AppPreferenceManager.getManager().putLong("timeOfServer", timeDifferenceInmillis);
                if(onTimeChange !=null){
                    onTimeChange.isTimeChanged();
                }
            }
        }else{
            if((timeDifferenceInmillis-timeFromSharedPreferences)<-5000){
                AppPreferenceManager.getManager().putLong("timeOfServer", timeDifferenceInmillis);
                if(onTimeChange !=null){
                    onTimeChange.isTimeChanged();
                }
            }
        }
    }

    private void timeISPositive(long timeDifferenceInSeconds) {
        long timeFromSharedPreferences = AppPreferenceManager.getManager().getLong("timeOfServer", 0);
        if ((timeFromSharedPreferences - timeDifferenceInSeconds)< -5000) {
            AppPreferenceManager.getManager().putLong("timeOfServer", timeDifferenceInSeconds);
            if(onTimeChange !=null){
                onTimeChange.isTimeChanged();
            }
        }
    }

    private void timeISNegative(long timeDifferenceInSeconds) {
        long timeFromSharedPreferences = AppPreferenceManager.getManager().getLong("timeOfServer", 0);
        long difference = timeFromSharedPreferences - timeDifferenceInSeconds;
        Logger.e(TAG,"Seconds 105000");
        if (difference > 5000) {
            AppPreferenceManager.getManager().putLong("timeOfServer", timeDifferenceInSeconds);
            if(onTimeChange !=null){
                onTimeChange.isTimeChanged();
            }
        }
    }

    /**
     * Callbacks from the response handler: showPopUp for a skew beyond two minutes, and
     * isTimeChanged when addDelay replaces a stored offset.
     */
    public interface onTimeChange{
        void showPopUp();
        void isTimeChanged();
    }

}
