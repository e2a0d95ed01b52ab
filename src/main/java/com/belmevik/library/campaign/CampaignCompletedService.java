/*
 * Reports completed install campaigns to the server one at a time and grants each reward.
 * onHandleIntent gathers the ids stored under "campaignInitiator" whose saved Campaign is
 * completed. saveCompletedCampaignToServer sends only the head of that list, and each async
 * callback removes it and calls back in, so the list drains by recursion rather than by a loop.
 * Per initiator code, the reward is a contest or hourly-quiz join, a delayed match notification,
 * or a server coin credit followed by a delayed coin notification. Handled ids leave the stored
 * list so later runs skip them.
 */
package com.belmevik.library.campaign;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.brainGames.gameHelper.ContestJoinHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.helper.HourlyQuizJoinHelper;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizJoinListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.User;
import com.belmevik.library.notification.NotificationHandler;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CampaignCompletedService extends IntentService implements HourlyQuizJoinListener {

    private static String TAG = CampaignCompletedService.class.getSimpleName();
    /**
     * Obtained once in the constructor and shared by every method that reads or rewrites the
     * stored "campaignInitiator" id list.
     */
    private AppPreferenceManager appPreferenceManager;

    public CampaignCompletedService() {
        super("Campaign Complted service");
        appPreferenceManager = AppPreferenceManager.getManager();
        Logger.e(TAG, "CampaignCompletedService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // Returns once the first save request is enqueued; the rest of the work runs later in the
        // Retrofit and Rx callbacks.
        getActiveCampaign(appPreferenceManager);
        Logger.e(TAG, "getActiveCampaign");
    }

    /**
     * Each stored id is also the preference key of its serialized Campaign, e.g. id 42 is read
     * from key "42". Ids whose object is missing or not completed are skipped, and an empty result
     * still reaches saveCompletedCampaignToServer, which then does nothing.
     */
    public void getActiveCampaign( AppPreferenceManager appPreferenceManager) {

        ArrayList<Integer> integerArrayList = appPreferenceManager.getListInt("campaignInitiator");
        Campaign campaign = null;
        ArrayList<Campaign> campaignArrayList = new ArrayList<>();
        if(integerArrayList.size() > 0){
            for(int i=0;i<integerArrayList.size();i++){
                campaign = ( Campaign ) appPreferenceManager.getObject (String.valueOf (integerArrayList.get ( i )), Campaign.class);
                if(isCampaignCompleted(campaign)){
                    campaignArrayList.add(campaign);
                }
            }
        }

        saveCompletedCampaignToServer(campaignArrayList);
    }


    /**
     * Null-safe, so a stored id whose Campaign object is missing counts as not completed.
     */
    public boolean isCampaignCompleted(Campaign campaign){
        return campaign != null && campaign.isCompleted ();
    }

    /**
     * Handles only element 0 per call and relies on its callbacks to remove that element and call
     * back in, so each campaign is sent after the previous response. Nothing happens when the list
     * is empty or no user is stored.
     */
    public void saveCompletedCampaignToServer(final ArrayList<Campaign> campaignArrayList){

        final User user = AndroidUtils.getUser ( this );

        if(campaignArrayList.size () > 0 && user != null){
            Logger.e ( TAG,"saveCompleted ");
            final Campaign campaign = campaignArrayList.get ( 0 );
            CompletedCampaign completedCampaign = new CompletedCampaign ( );
            completedCampaign.setAppUserId ( user.getId () );
            completedCampaign.setCampaignId ( campaign.getId () );
            // Initiator codes map to the server's mappedBy label: 0 is earnCoinsDashboard, 1 is
            // matchInstall, 2 is brainGame and 3 is hourlyQuiz. Any other code leaves mappedBy
            // unset.
            int campaignType = campaign.getCampaignInitiator ();
            if(campaignType == 0){
                completedCampaign.setMappedBy ( "earnCoinsDashboard" );
            }else if(campaignType == 2){
                completedCampaign.setMappedBy ( "brainGame" );
            }else if(campaignType == 1){
                completedCampaign.setMappedBy ( "matchInstall" );
            }else if(campaignType == 3){
                completedCampaign.setMappedBy ( "hourlyQuiz" );
            }

            Logger.e(TAG,"Base url"+ Belmevik.getInstance().BASE_URL);
            Retrofit adapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            ApiClient.ApiInterface apiInterface = adapter.create(ApiClient.ApiInterface.class);

            apiInterface.saveUserCampaign ( completedCampaign.getAppUserId (),completedCampaign.getCampaignId (),completedCampaign.getMappedBy () ).enqueue ( new Callback<String> ( ) {
                @Override
                public void onResponse(Call<String> call, Response<String> r) {
                    // A non-200 status does nothing, so the remaining campaigns are not sent in
                    // this run; the same holds in onFailure.
                    if (r.code() == 200) {
                        // When the server reports the campaign as already recorded, no reward is
                        // granted: the id is dropped from storage and the next campaign is sent
                        // straight away.
                        if(r.body() != null && r.body().equalsIgnoreCase ( "Already user completed this campaign." )){
                            Logger.e(TAG, "Already user completed this campaign."  );

                            sendCampaignBroadcast(campaign);
                            campaignArrayList.remove ( campaign );
                            removeCampaignFromInitaitedList ( campaign.getId () );
                            saveCompletedCampaignToServer(campaignArrayList);

                        }else {
                            // The campaign is removed before addCoinsToUserWallet, which removes
                            // it again and decides, per initiator code, when the next campaign is
                            // sent.
                            sendCampaignBroadcast(campaign);
                            campaignArrayList.remove ( campaign );
                            addCoinsToUserWallet(campaignArrayList,campaign );
                        }

                    }

                }


                @Override
                public void onFailure(Call<String> call, Throwable e) {

                    Logger.e(TAG,"call failure" +e.getLocalizedMessage());
                }
            } );

        }
    }

    private void sendCampaignBroadcast(Campaign campaign) {
        Intent intent = new Intent(EarnCoinInstallCampaignActivity.TAG_CAMPAIGN_ACTION);
        intent.putExtra(EarnCoinInstallCampaignActivity.TAG_CAMPAIGN_COMPLETED, campaign);
        sendBroadcast(intent);
    }

    /**
     * Grants the reward only if the campaign id is still in the stored list; if it is absent, the
     * chain stops here. Codes 1, 2 and 3 mark the install as done under a per-match, per-contest
     * or per-quiz key, act on it, then immediately send the next campaign. Any other code goes
     * through UpdateCoin, whose callbacks send the next one.
     */
    private void addCoinsToUserWallet(ArrayList<Campaign> campaignArrayList, Campaign campaign) {
        ArrayList<Integer> installedCampaign = appPreferenceManager.getListInt("campaignInitiator");

        // The long id is cast to int so that contains autoboxes it to an Integer, which can equal
        // the stored elements; a boxed Long never would.
        if(installedCampaign.contains((int) campaign.getId ())){
            campaignArrayList.remove ( campaign );
            if(campaign.getCampaignInitiator() == 2) {
                SharedPrefController.getSharedPreferencesController(this).setBoolean(Constants.CONTEST_APPINSTALL_DONE + campaign.getGameContestId(), true);
                new ContestJoinHelper(this).joiningContest(campaign.getGameContestId());
                Logger.e(TAG,"campaign id contest"+Constants.CONTEST_APPINSTALL_DONE + campaign.getGameContestId());
            }else if(campaign.getCampaignInitiator() == 3) {
                SharedPrefController.getSharedPreferencesController(this).setBoolean(Constants.Hourly_APPINSTALL_DONE + campaign.getHourlyQuizId(), true);
                HourlyQuiz quiz = new HourlyQuizHelper().getHourlyQuizFromTemporary(campaign.getHourlyQuizId());
                // This service is the join listener, and its listener methods are empty, so the
                // join's outcome is not acted on here.
                new HourlyQuizJoinHelper(quiz, this, this).joinHourlyQuiz();
                Logger.e(TAG,"campaign id contest"+Constants.CONTEST_APPINSTALL_DONE + campaign.getGameContestId());
            }else if(campaign.getCampaignInitiator() == 1) {
                SharedPrefController.getSharedPreferencesController(this).setBoolean(Constants.MATCH_APPINSTALL_DONE + campaign.getMatchId(), true);
                Logger.e(TAG,"campaign id "+Constants.MATCH_APPINSTALL_DONE + campaign.getMatchId());

                send2MinutesNotificationMatchDelay(campaign);
            }else {
                UpdateCoin(campaign, campaignArrayList);
            }
            // Runs before UpdateCoin's async response, so for coin campaigns the id leaves storage
            // whether or not the credit succeeds.
            removeCampaignFromInitaitedList(campaign.getId());
            // Codes 1 to 3 continue the chain here. Other codes continue from UpdateCoin's
            // callbacks, so calling here for them as well would send the next campaign twice.
            if (campaign.getCampaignInitiator() == 1 || campaign.getCampaignInitiator() == 2 || campaign.getCampaignInitiator() == 3) saveCompletedCampaignToServer(campaignArrayList);

        }else {
            Logger.e(TAG,"campaign not found");
        }

    }
    /**
     * Same guard and cleanup as addCoinsToUserWallet, but only code 2 gets an action: the contest
     * flag is set and the match-style delayed notification is scheduled. It does not send the next
     * campaign.
     */
    private void letUserPlayContest(ArrayList<Campaign> campaignArrayList, Campaign campaign) {
        ArrayList<Integer> installedCampaign = appPreferenceManager.getListInt("campaignInitiator");

        if(installedCampaign.contains((int) campaign.getId ())){
            campaignArrayList.remove ( campaign );
            if(campaign.getCampaignInitiator() == 2) {
                SharedPrefController.getSharedPreferencesController(this).setBoolean(Constants.CONTEST_APPINSTALL_DONE + campaign.getGameContestId(), true);
                Logger.e(TAG,"campaign id contest"+Constants.CONTEST_APPINSTALL_DONE + campaign.getGameContestId());
                send2MinutesNotificationMatchDelay(campaign);
            }
            removeCampaignFromInitaitedList(campaign.getId());
        }else {
            Logger.e(TAG,"campaign not found");
        }

    }

    /**
     * indexOf plus remove(position) removes by index, because passing the int straight to remove
     * would treat the id as a position. Only the first occurrence goes, and the list is written
     * back only when the id was present.
     */
    private void removeCampaignFromInitaitedList(long id){
        ArrayList<Integer> integerArrayList= appPreferenceManager.getListInt("campaignInitiator");

        if(integerArrayList.contains ( (int)id )){
            int position = integerArrayList.indexOf ( (int)id );
            if(position>=0)
                integerArrayList.remove(position);
            appPreferenceManager.putListInt("campaignInitiator",integerArrayList);
        }
    }

    /**
     * The HourlyQuizJoinListener callbacks are left empty, so progress, coin updates and errors
     * from the hourly quiz join are ignored by this service.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void onUpdateCoin(int coins) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void onSuccessResult() {

    }

    @Override
    public void onError(int errorStringId) {

    }

    @Override
    public void onApiError(Throwable t) {

    }

    // Update Coin
    public void UpdateCoin(final Campaign campaign, final ArrayList<Campaign> campaignArrayList) {
        // Credits the campaign's coins on the server with the reference "CAMPAIGN-<id>", e.g.
        // "CAMPAIGN-42", plus this service's app name. Without a stored user id, nothing is sent
        // and the chain of campaigns stops.
        final int coins = campaign.getCoins ();
        String userId = AndroidUtils.getUserId(this);
        if (userId != null && userId.length() > 0) {
            Retrofit adapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            ApiClient.ApiInterface apiInterface = adapter.create(ApiClient.ApiInterface.class);
            String serviceApp = getString ( R.string.sdk_app_name_service );

            Observable<Response<ResponseBody>> updateCoin = apiInterface.UpdateCoinOnServer
                    (
                            userId,
                            String.valueOf(coins),
                            "CAMPAIGN-"+campaign.getId (),
                            serviceApp
                    );

            // The request runs on a new thread and results arrive on the main thread, which gives
            // the Handler in send2MinutesNotification a Looper to bind to.
            updateCoin.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer < Response < ResponseBody > > () {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Response < ResponseBody > response) {
                            try {
                                // Only a 200 continues from here; any other status neither
                                // notifies nor sends the next campaign.
                                if (response.code() == 200) {
                                    Logger.e(TAG, "response 200");
                                    String body = response.body().string();
                                    if(body != null){
                                        // The body is the new balance as text, e.g. "150\n" trims
                                        // and parses to 150, which is stored as the local coin
                                        // count. A negative number is not stored but still
                                        // schedules the notification. A non-numeric body throws
                                        // into the catch, which skips the notification but still
                                        // sends the next campaign.
                                        if (Long.parseLong(body.trim()) >= 0) {
                                            long currentBalance = Long.parseLong(body.trim());
                                            SharedPrefController.getSharedPreferencesController(CampaignCompletedService.this).setLongValue("com.belmevik.library.Coins",currentBalance);
                                        }
                                        send2MinutesNotification(campaign);
                                    }
                                    saveCompletedCampaignToServer(campaignArrayList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                saveCompletedCampaignToServer(campaignArrayList);
                            }


                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A network error still moves on to the next campaign, so one failed
                            // credit does not block the rest.
                            Logger.e(TAG, "update coin failure" + e.getLocalizedMessage());
                            saveCompletedCampaignToServer(campaignArrayList);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }




    /**
     * new Handler() binds to the calling thread's Looper, here the main thread from observeOn. The
     * coin notification is posted 20000 ms, that is 20 seconds, later.
     */
    private void send2MinutesNotification(final Campaign campaign) {
        Handler  handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                sendNotificationAfterDelay(campaign);
            }
        }, 20000);
        Logger.d("Campaign name ", campaign.toString());
    }


    /**
     * Same 20000 ms delay for the match notification; it is reached from a Retrofit response
     * callback, which Retrofit delivers on the Android main thread.
     */
    private void send2MinutesNotificationMatchDelay(final Campaign campaign) {
        Handler  handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                send2MinutesNotificationMatch(campaign);
            }
        }, 20000);
        Logger.d("Campaign name ", campaign.toString());
    }

    private void send2MinutesNotificationContestDelay(final Campaign campaign) {
        Handler  handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                send2MinutesNotificationMatch(campaign);
            }
        }, 20000);
        Logger.d("Campaign name ", campaign.toString());
    }

    /**
     * The campaign's coin count is formatted into the notification body string resource.
     */
    private void sendNotificationAfterDelay(Campaign campaign) {
        NotificationModel model = new NotificationModel ();
        model.setHeading (getString(R.string.sdk_notification_header) );
        model.setCategory ( "sdkBelmevikCoinsWinner" );
        model.setContent ( getString(R.string.sdk_notification_body, String.valueOf (campaign.getCoins ()) ));
        NotificationHandler.onHandleNotification ( model );
    }

    /**
     * Fills the body with "TeamA vs TeamB" from the stored "not_yet_played" matches whose id
     * equals the campaign's match id. If several match, the last one wins; with no match, the body
     * gets an empty string.
     */
    private void send2MinutesNotificationMatch(Campaign campaign) {

        Logger.d("Campaign name ", campaign.toString());
        NotificationModel model = new NotificationModel ();
        model.setHeading (getString(R.string.sdk_notification_match_header));
        model.setCategory ( "sdkCricketPredictionCampaign" );
        model.setMatchId (campaign.getMatchId ());
        model.setImageUrl ( "" );
        List < Match > matches =  SharedPrefController.getSharedPreferencesController(this).getList("not_yet_played");
        boolean isMatchFound = false;

        for(Match match : matches){
            if(campaign.getMatchId () == match.getId ()){
                String teamAUrl =  match.getTeamA ().getName () ;
                String teamBUrl =  match.getTeamB ().getName () ;
                String matchTitle = ( new StringBuilder ( ).append (teamAUrl).append (" vs ").append (teamBUrl)).toString ();
                model.setContent (getString(R.string.sdk_notification_match_body, String.valueOf (matchTitle) ));
                isMatchFound = true;
            }
        }

        if(!isMatchFound){
            model.setContent (getString(R.string.sdk_notification_match_body, ""));
        }

        NotificationHandler.onHandleNotification ( model );

    }


    /**
     * Builds the same notification as send2MinutesNotificationMatch, but without setting the match
     * id on the model.
     */
    private void send2MinutesNotificationContest(Campaign campaign) {

        Logger.d("Campaign name ", campaign.toString());
        NotificationModel model = new NotificationModel ();
        model.setHeading (getString(R.string.sdk_notification_match_header));
        model.setCategory ( "sdkCricketPredictionCampaign" );
        model.setImageUrl ( "" );
        boolean isMatchFound = false;
        List < Match > matches =  SharedPrefController.getSharedPreferencesController(this).getList("not_yet_played");
        for(Match match : matches){
            if(campaign.getMatchId () == match.getId ()){
                String teamAUrl =  match.getTeamA ().getName () ;
                String teamBUrl =  match.getTeamB ().getName () ;
                String matchTitle = ( new StringBuilder ( ).append (teamAUrl).append (" vs ").append (teamBUrl)).toString ();
                model.setContent (getString(R.string.sdk_notification_match_body, String.valueOf (matchTitle) ));
                isMatchFound = true;
            }
        }

        if(!isMatchFound){
            model.setContent (getString(R.string.sdk_notification_match_body, ""));
        }

        NotificationHandler.onHandleNotification ( model );
    }
}
