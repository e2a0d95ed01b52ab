/*
 * Turns integer menu ids into actions for a menu screen. Most branches first log a named event
 * through the shared Belmevik instance, then start an activity, open a dialog or fire a view
 * intent, all through the context passed to the constructor. In-library screens are reached
 * through MenuHelperActivity, with boolean and string extras that pick either an image page or a
 * rules fragment. External pages use ACTION_VIEW intents, some of which first target an installed
 * app and fall back to a web address. The class also implements QuizDashboardHelper.Listener, but
 * only onQuizListLoaded does anything: it shows the timings dialog.
 */
package com.belmevik.library.activity.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.dashboard.QuizDashboardHelper;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.dialog.DialogGameShowTimings;
import com.belmevik.library.dialog.DialogNeverMissGame;
import com.belmevik.library.helper.DialogHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.List;

public class MenuClickController implements QuizDashboardHelper.Listener{

    private String TAG = MenuClickController.class.getSimpleName();
    /**
     * Used for every launch and dialog; openLanguage and onQuizListLoaded cast it to Activity, so
     * those paths need an Activity here.
     */
    private Context context;
    private QuizDashboardHelper helper;

    public MenuClickController(Context context) {
        this.context = context;
    }

    /**
     * Any id not matched by a case does nothing. Ids 150 and 160 open their screen without logging
     * an event; every other case logs one first.
     */
    public  void onClickHandle(int menuId){
        switch (menuId){
            case 30:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Contest_menu");
                openInviteEarnContest();
                break;

            case 40:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("invite_earn_menu");
                Logger.e(TAG,"INVITEEARN");
                new DialogHelper().openClickDialog(context,12);
                break;

            case 90:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("GetFreeCoins_menu");
                openUpdatedWatchIntall();
                break;
            case 50:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Change_Language_menu");
                openLanguage();
                break;
            case 60:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Feedback_menu");
                openFeedback();
                break;
            case 70:
                Logger.e(TAG,"TWITTER");
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Twitter_menu");
                openTwitterFlikkPage();
                break;

            case 80:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Facebook_menu");
                Logger.e(TAG,"FACEBOOK");
                openFacebookFlikkPage();
                break;

            case 110:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Cricketpredictionrules_menu");
                openCricketRules();
                break;

            case 10:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Showtimings_menu");
                loadUpcomingQuizList();
                break;

            case 100:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("LiveQuizRules_menu");
                openLiveQuiz();
                break;

            case 160:
                openHourlyQuizRules();
                break;


            case 120:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Cricketpointsystem_menu");
                openPointSystem();
                break;

            case  130:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Instagram_menu");
                openInstagram();
                break;
            case 140:
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Youtube_menu");
                openYoutubeChannels();
                break;
            case 150:
                new DialogNeverMissGame(context).show();
                break;
        }
    }



    private void openUpdatedWatchIntall() {
        Intent intent = new Intent(context, EarnCoinInstallCampaignActivity.class);
        context.startActivity(intent);
    }

    /**
     * Asks the local cache for the quiz list; only two callbacks react to the answer. onQuizList
     * opens the show-timings dialog with the list, and noQuiz shows a short toast; the other
     * callbacks are ignored here.
     */
    private void loadUpcomingQuizList()
    {
        //get list of quiz
        LocalCacheManager.getInstance().getQuizList(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onQuizList(List<Quiz> quizList) {
                // Any exception raised while building or showing the dialog is caught and ignored,
                // so a failure leaves the menu without a dialog instead of crashing.
                try {
                        new DialogGameShowTimings(context,quizList).show();
                }
                catch (Exception e)
                {

                }

            }

            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {


            }

            @Override
            public void noQuiz() {
                Toast.makeText(context, "No Timing Found Today", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openYoutubeChannels()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
        context.startActivity(intent);
    }

    /**
     * Pins the intent to the app's package so the profile opens in that app. If nothing in that
     * package can handle it, startActivity throws ActivityNotFoundException, and the catch opens
     * the profile over plain http without a package, so any browser can take it.
     */
    public void openInstagram()
    {
        Uri uri = Uri.parse("https://www.instagram.com/examplequizapp/");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.instagram.android");

        try {
            context.startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/examplequizapp/")));
        }
    }

    /**
     * getPackageInfo throws when the app is not installed, which jumps to the catch and opens the
     * https page instead. A failure to start the app-scheme intent is caught the same way.
     */
    public void openFacebookFlikkPage() {

        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("fb://page/0000000000000000"));
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleQuizApp/")));
        }
    }

    /**
     * Both branches start the same https address; the package check only decides which branch
     * runs.
     */
    public void openTwitterFlikkPage()
    {
        try{
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleQuizApp")));
        }
        catch(Exception e)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleQuizApp")));
        }
    }


    private void openEarnCoin() {



        Logger.e(TAG,"EARNCOINS");
        Intent intent = new Intent(context, EarnCoinInstallCampaignActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens MenuHelperActivity in image mode. The image URL comes from the cached master data.
     * When the master data or its quiz part is null, an empty string is sent, and
     * MenuHelperActivity passes that string on to the image loader unchanged.
     */
    private void openInviteEarnContest() {

        Logger.e(TAG,"CONTESTWINEXTRAA");
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG,MenuHelperActivity.IMAGEVIEWTYPE);
        if(masterDataHolder != null && masterDataHolder.getQuiz() != null) {
            intent.putExtra(MenuHelperActivity.IMAGE_URL_TAG, masterDataHolder.getQuiz().getMegaContestQuizUrl());
        }else
            intent.putExtra(MenuHelperActivity.IMAGE_URL_TAG, "");
        context.startActivity(intent);
    }

    /**
     * After starting the language screen it finishes the calling activity, so back does not return
     * to it. The cast needs the context to be an Activity.
     */
    private void openLanguage(){
        Logger.e(TAG,"language");
        Intent intent=new Intent(context,ChangeLanguageActivity.class);
        context.startActivity(intent);
        ((Activity)context).finish();

    }
    private void openFeedback() {
        Logger.e(TAG,"FEEDBACK");
        new DialogHelper().openClickDialog(context,19);
    }

    /**
     * The three rules launchers differ only in the two flags: cricket sends quiz=false and
     * hourly=false. MenuHelperActivity reads these and shows the Cricket rules fragment.
     */
    private void openCricketRules() {
        Logger.e(TAG,"CRICKETPREDICTIONRULES");
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG,MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE,false);
        intent.putExtra(MenuHelperActivity.HOURLY_TYPE,false);
        context.startActivity(intent);
    }

    private void openPointSystem() {
        Logger.e(TAG,"CRICKETPREDICTIONPOINTSYSTEM");
        new DialogHelper().openClickDialog(context,22);
    }

    /**
     * The flags quiz=true and hourly=false make MenuHelperActivity choose the Quiz rules fragment.
     */
    private void openLiveQuiz() {
        Logger.e(TAG,"LIVEQUIZRULES");
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG,MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE,true);
        intent.putExtra(MenuHelperActivity.HOURLY_TYPE,false);
        context.startActivity(intent);
    }

    /**
     * The flags quiz=true and hourly=true make MenuHelperActivity choose the Hourly rules
     * fragment.
     */
    private void openHourlyQuizRules() {
        Logger.e(TAG,"HOURLYQUIZRULES");
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG,MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE,true);
        intent.putExtra(MenuHelperActivity.HOURLY_TYPE,true);
        context.startActivity(intent);
    }

    /**
     * This callback and the other empty listener callbacks leave those dashboard states unhandled.
     */
    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void onQuizListLoaded(List<Quiz> quizList) {

        // The dialog is skipped when there is no context or the activity is finishing, because a
        // dialog shown on a finishing activity can fail to attach its window.
        if (context != null) {

            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {

                new DialogGameShowTimings(activity, quizList).show();

            }


        }
    }

    @Override
    public void stillLoading() {

    }

    @Override
    public void onNoQuizFound() {

    }

    @Override
    public void noInternet() {

    }

    @Override
    public void totalPrizeMoney(String price) {

    }

    @Override
    public void onLiveQuizAdded(Quiz quiz) {

    }
}
