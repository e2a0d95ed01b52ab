/*
 * Loads a quiz's winner list from the server and pushes it to a Messenger client. A starter passes
 * the Messenger in the "messenger" extra to onStartCommand. An in-process client binds, gets the
 * service through LocalBinder and calls startLoading with a quiz ID. The request is tried at most
 * twice: getReferalWinner retries once through getReferalWinnerRetry on an HTTP or network
 * failure, and the retry gives up silently. A successful body is copied into TemporaryCache under
 * the quiz ID, then sent to the Messenger as a parcelable list under "winnerList" if it is
 * non-empty.
 */
package com.belmevik.library.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WinnerListBindService extends Service {


    /**
     * Reply channel set in onStartCommand; updateWinnerList sends through it, so the service must
     * have been started with a messenger extra before results arrive.
     */
    Messenger data;
    /**
     * Last ID passed to startLoading; a later call overwrites it.
     */
    long quizId;

    private final IBinder mBinder = new LocalBinder();
    /**
     * Guards replacing winnerList and sending it in updateWinnerList.
     */
    final Object lock = new Object();
    long lastUpdateTime = 0;
    /**
     * Holds the most recent list from a successful response; each response replaces it rather than
     * adding to it.
     */
    List<Winner> winnerList = new ArrayList<>();
    Context context;

    public WinnerListBindService() {

    }

    /**
     * Hands back the service object itself, so it only works for clients in the same process.
     */
    public class LocalBinder extends Binder {
        public WinnerListBindService getService() {
            // Return this instance so clients can call public methods
            return WinnerListBindService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A sticky restart can pass a null intent; data then keeps whatever it held, which is
            // null in a fresh instance.
            if (intent != null) {
                data = intent.getParcelableExtra("messenger");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;

    }


    /**
     * Each call issues a fresh request; overlapping calls each deliver their own result in the
     * order the responses arrive.
     */
    public void startLoading(long quizId) {

        this.quizId = quizId;
        loadWinnerList();

    }


    private void loadWinnerList() {

        // Offline, nothing is requested and no toast appears; the toast in getReferalWinner only
        // shows if connectivity drops between the two checks.
        if (AndroidUtils.isInternetOn(this)) {
           getReferalWinner(String.valueOf(quizId));
        }
    }


    private void getReferalWinner(String quizId) {

        try {


            if (!AndroidUtils.isInternetOn(this)) {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();

                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        final String uid = AndroidUtils.getUserId(context);
        // If the resource or version lookup throws, the request goes out with an empty version
        // string.
        String appVersion = "";
        try {
            appVersion = context.getString(R.string.app_name_server) + AndroidUtils.getAppVersion(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient
                .getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 20)
                .create(QuizApiService.class)
                .getWinner(quizId, uid, appVersion)
                .enqueue(new Callback<WinnerData>() {
                    @Override
                    public void success(Response<WinnerData> retrofitResponse) {

                        // A null body is dropped with no retry and no message to the client.
                        if(retrofitResponse.body()!=null){
                            try{
                                final   WinnerData winnerData = retrofitResponse.body();
                                // A null winner list makes addAll throw; the catch absorbs it, so
                                // nothing is cached or sent.
                                ArrayList<Winner> winnerList = new ArrayList<>();
                                winnerList.addAll(winnerData.getWinners());
                                // quizId is the String form of the long from startLoading, so
                                // parsing it back gives the same key: 42 becomes "42", then 42L.
                                TemporaryCache.getInstance().setWinnerTempHashList(Long.parseLong(quizId), winnerList);
                                updateWinnerList(winnerData.getWinners());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void failure(String responseString, int errorCode) {

                        // One retry; the retry's own failures are not retried.
                        getReferalWinnerRetry(quizId);
                    }

                    @Override
                    public void onNetworkFail(String failString) {
                        try {
                            getReferalWinnerRetry(quizId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }



    private void getReferalWinnerRetry(String quizId) {

        try {


            if (!AndroidUtils.isInternetOn(this)) {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();

                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        final String uid = AndroidUtils.getUserId(context);
        String appVersion = "";
        try {
            appVersion = context.getString(R.string.app_name_server) + AndroidUtils.getAppVersion(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient
                .getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 20)
                .create(QuizApiService.class)
                .getWinner(quizId, uid, appVersion)
                .enqueue(new Callback<WinnerData>() {
                    @Override
                    public void success(Response<WinnerData> retrofitResponse) {

                        if(retrofitResponse.body()!=null){
                            try{
                                final   WinnerData winnerData = retrofitResponse.body();
                                ArrayList<Winner> winnerList = new ArrayList<>();
                                winnerList.addAll(winnerData.getWinners());
                                TemporaryCache.getInstance().setWinnerTempHashList(Long.parseLong(quizId), winnerList);
                                updateWinnerList(winnerData.getWinners());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }

                    // A failed retry ends the load with nothing sent to the client.
                    @Override
                    public void failure(String responseString, int errorCode) {

                    }

                    @Override
                    public void onNetworkFail(String failString) {

                    }
                });


    }

    private void updateWinnerList(List<Winner> winners) {

        synchronized (lock) {
            // The field takes the response's own list, not the cache copy; an empty list updates
            // the field but sends nothing.
            this.winnerList = winners;
            if (winnerList.size() > 0) {
                // Message.obtain reuses a message from the global pool instead of allocating one.
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("winnerList", (ArrayList) winnerList);
                message.setData(bundle);

                try {
                    // RemoteException, raised when the client's process is gone, is printed and
                    // ignored.
                    data.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }


            }

        }


    }
}
