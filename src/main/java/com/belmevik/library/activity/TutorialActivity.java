/*
 * Runs a paged tutorial whose last step offers a rewarded video, credits coins for it and then
 * closes the screen. onCreate reads the language code, builds the pager and its buttons through
 * init, and creates the RewardedVideoController. It finishes at once if a preference shows the
 * tutorial was already opened; otherwise it starts background services and stores registration
 * data. Next or Skip swaps the top area for TutorialWatchVideoFragment, and watchVideoClick and
 * loadAd drive ad loading from an ordered list of ad types. The controller answers through the
 * listener methods, which post coins with UpdateCoin and end the tutorial through
 * saveTutorialSdkStage.
 */
package com.belmevik.library.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.tutorial.TutorialAdapter;
import com.belmevik.library.activity.tutorial.TutorialWatchVideoFragment;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.helper.quiztwominutesnotification.QuizTwoMinutesNotificationHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.notification.NotificationHandler;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.notification.NotificationSdkManager;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.CircleIndicator;
import com.belmevik.library.wordPower.WordPowerQuestionService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * A Tutorial to, show this Tutorial on first sign in.
 */
public class TutorialActivity extends AppCompatActivity implements RewardedVideoController.RewardeVideosListener{
    /**
     * The navigation views are looked up in init and then relabelled by nextGone and
     * nextVisibility as pages change, so they must not be used before init runs.
     */
    private TextView tvPrevious;
    private TextView tvSkip;
    private TextView tvNext;
    private ImageView ivNext;
    private ViewPager viewpager;
    private final String TAG = "TutorialActivity";

    /*Ads Work*/
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Weak reference returned by the controller in intializeAds and handed to every ad loader, so
     * loaders reach this activity's callbacks without holding it strongly.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private AppPreferenceManager appPreferenceManager;
    /**
     * Set to this activity in onCreate; fragmentcall casts it back to TutorialActivity, so it must
     * only ever hold this activity.
     */
    private Context context;
    /*AdMob RewardedAd for Load*/
    private RewardedAd rewardedVideoAd;

    /**
     * Stays empty until onCreate reads the configured code, and any value other than "en" selects
     * the alternate string resources in every labelling method.
     */
    String language = "";


    /*
    Calling Fan API
    * */

    /**
     * Method used to call Fan
     *
     * @param listperFormFans this is a String values list having formate of Fans List
     */
    private void callFanSd(ArrayList<String> listperFormFans) {
        // Only the remaining list is passed, so the loader can fall back to the next ad type when
        // this one fails.
        mRewardedVideoAd.loadFanRewardAd(context, "tutorialPatternSection", listener, listperFormFans);
    }

    /**
     * Method canceling registration alarms
     */
    private void cancelRegistrationAlarm() {
        // Cancels the alarms with ids 2204 and 2205 through the SDK notification manager, using
        // the application context so the manager does not hold the activity.
        final NotificationSdkManager notificationManager = new NotificationSdkManager(getApplicationContext());
        notificationManager.cancelRegistrationAlarm(2204);
        notificationManager.cancelRegistrationAlarm(2205);
    }

    /**
     * Method to Initialize The layout widgets
     */
    private void init() {
        viewpager = findViewById(R.id.viewpager);
        tvPrevious = findViewById(R.id.tvPrevious);
        if (language.equals("en")) {
            String previousWordSpan = getString(R.string.sdk_prev);
            SpannableString spannablePrevious = new SpannableString(previousWordSpan);
            spannablePrevious.setSpan(new UnderlineSpan(), 0, spannablePrevious.length(), 0);
            tvPrevious.setText(spannablePrevious);
        } else {
            String previousWordSpan = getString(R.string.sdk_prev_hi);
            SpannableString spannablePrevious = new SpannableString(previousWordSpan);
            spannablePrevious.setSpan(new UnderlineSpan(), 0, spannablePrevious.length(), 0);
            tvPrevious.setText(spannablePrevious);
        }
        // The adapter's pages are handled below as positions 0 to 3, and onNextClick and
        // onPreviousClick move between them by index.
        TutorialAdapter adapter = new TutorialAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Even pages get the Next label and odd pages the start label; for example
                // selecting page 1 shows Previous and calls nextGone, while page 0 hides Previous
                // again.
                if (position == 0) {
                    tvPrevious.setVisibility(View.GONE);
                    nextVisibility();
                } else if (position == 1) {
                    tvPrevious.setVisibility(View.VISIBLE);
                    nextGone();
                } else if (position == 2) {
                    tvPrevious.setVisibility(View.VISIBLE);
                    nextVisibility();
                } else if (position == 3) {
                    tvPrevious.setVisibility(View.VISIBLE);
                    nextGone();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvSkip = findViewById(R.id.tvSkip);
        if (language.equals("en")) {
            String SkipSpan = getString(R.string.sdk_skip);
            SpannableString spannablePrevious = new SpannableString(SkipSpan);
            spannablePrevious.setSpan(new UnderlineSpan(), 0, spannablePrevious.length(), 0);
            tvSkip.setText(spannablePrevious);
        } else {
            String SkipSpan = getString(R.string.sdk_skip_hi);
            SpannableString spannablePrevious = new SpannableString(SkipSpan);
            spannablePrevious.setSpan(new UnderlineSpan(), 0, spannablePrevious.length(), 0);
            tvSkip.setText(spannablePrevious);
        }
        tvNext = findViewById(R.id.tvNext);
        // Previous starts hidden because the pager opens on page 0, where there is nothing to go
        // back to.
        tvPrevious.setVisibility(View.GONE);

        // Skip jumps straight to the watch-video fragment from any page, the same as Next does
        // from pages 1 and 2.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });

        tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreviousClick();
            }
        });

        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewpager);
        // Sets the initial Next label for page 0, since onPageSelected does not fire for the first
        // page.
        nextVisibility();
    }

    private void intializeAds() {
        // The activity is both the host and the listener, so the RewardedVideoController reports
        // results back through the callback methods below.
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);
    }


    /**
     * Method to Hide next button and Show lets start.
     */
    private void nextGone() {
        // Unlike nextVisibility, this also makes Skip visible again, which onNextClick hides.
        if (language.equals("en")) {
            String nextWordSpan = getString(R.string.let_start);
            SpannableString spannablePrevious1 = new SpannableString(nextWordSpan);
            spannablePrevious1.setSpan(new UnderlineSpan(), 0, spannablePrevious1.length(), 0);
            tvNext.setText(spannablePrevious1);
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            String nextWordSpan = getString(R.string.sdk_next_hi);
            SpannableString spannablePrevious1 = new SpannableString(nextWordSpan);
            spannablePrevious1.setSpan(new UnderlineSpan(), 0, spannablePrevious1.length(), 0);
            tvNext.setText(spannablePrevious1);
            tvSkip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to Show next button.
     */
    private void nextVisibility() {
        // Only changes the label text; the Skip visibility is left as it was.
        SpannableString spannablePrevious1;
        String nextWordSpan = "";
        if (language.equals("en")) {
            nextWordSpan = getString(R.string.sdk_next);
            spannablePrevious1 = new SpannableString(nextWordSpan);
            spannablePrevious1.setSpan(new UnderlineSpan(), 0, spannablePrevious1.length(), 0);
            tvNext.setText(spannablePrevious1);
        } else {
            nextWordSpan = getString(R.string.sdk_next_hi);
            spannablePrevious1 = new SpannableString(nextWordSpan);
            spannablePrevious1.setSpan(new UnderlineSpan(), 0, spannablePrevious1.length(), 0);
            tvNext.setText(spannablePrevious1);
        }

    }

    /**
     * Method called on next Button Click
     */
    private void onNextClick() {
        // Skip is hidden on every Next press, and only nextGone shows it again when an odd page is
        // selected.
        tvSkip.setVisibility(View.GONE);
        int position = viewpager.getCurrentItem();
        // From page 1 or 2 the tutorial ends in the watch-video fragment; from any other position,
        // page 0 included, Next moves to page 1.
        if (position == 2) {
            setFragment();
        } else if (position == 1) {
            setFragment();
        } else {
            viewpager.setCurrentItem(1);
        }
    }

    /**
     * Method on Previous Button Click
     */
    private void onPreviousClick() {
        // Steps back one page from 2 or 1; on page 0 the button is hidden, and other positions
        // leave the pager unchanged.
        int position = viewpager.getCurrentItem();
        if (position == 2) {
            viewpager.setCurrentItem(1);
        } else if (position == 1) {
            viewpager.setCurrentItem(0);
        }
    }

    /**
     * Method used to saving user details for creating reminder notification
     */

    private void saveUserStatus() {
        // Marks the user as new and stores the registration time so reminder notifications can be
        // scheduled from it later.
        long currentTime = System.currentTimeMillis();
        QuizTwoMinutesNotificationHelper quizTwoMinutesNotificationHelper = new QuizTwoMinutesNotificationHelper(null);
        quizTwoMinutesNotificationHelper.saveNewUserStatus(true);
        quizTwoMinutesNotificationHelper.saveTimeOfRegistration(currentTime);
    }


    /**
     * Sends the two-minute start reminder notification
     */

    private void send2MinutesNotification() {
        // Any exception from building or handling the notification is printed and swallowed, so
        // the caller is never interrupted.
        try {
            NotificationModel notificationModel = new NotificationModel();
            notificationModel.setCategory("sdkBelmevikStartTwoMin");
            NotificationHandler.onHandleNotification(notificationModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules an empty task 30 seconds later
     */

    private void sendInvitationNotifiation() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 30000L);
    }


    /**
     * Method is used for referral quiz
     */
    private void setAlarmReferal() {
        SharedPrefController sharedPreferencesController = SharedPrefController.getSharedPreferencesController(this);
        long lastTutorialVistTime = sharedPreferencesController.getLongValue("tutorialVistTime");
        // Runs only when the stored visit time is zero, so the alarm is set once and a later visit
        // leaves the first time in place.
        if (lastTutorialVistTime == 0) {
            long registrationTime = System.currentTimeMillis();
            sharedPreferencesController.setLongValue("tutorialVistTime", registrationTime);
            // 60 × 60 × 1000 = 3,600,000 ms, so a visit at time T schedules alarm 2206 for T plus
            // one hour.
            Date date = new Date(registrationTime + (60 * 60 * 1000L));//1  Hours
            NotificationSdkManager notificationManager = new NotificationSdkManager(this);
            notificationManager.setRegistrationAlarm(date, 2206);
        }
    }

    /**
     * Method is used for updating coin on server
     */
    public void UpdateCoin(final int Coin) {
        String userId = AndroidUtils.getUserId(this);
        // Without a stored user id nothing is sent, and the reward is not credited on the server.
        if (userId != null && userId.length() > 0) {
            ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String SdkAppName = getString(R.string.sdk_app_name_service);
            // The coin amount is sent as text with a fixed source label and the app name read from
            // resources.
            Observable<Response<ResponseBody>> tokenAPI = apiInterface.UpdateCoinOnServer(userId, String.valueOf(Coin), "Rewarded Videos-1", SdkAppName);
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // which the toast and preference write need.
            tokenAPI.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<ResponseBody> responseBodyResponse) {
                    try {
                        // Only an HTTP 200 credits locally; any other code is ignored without
                        // feedback.
                        if (responseBodyResponse.code() == 200) {
                            Toast.makeText(Belmevik.getInstance().application, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                            // The toast is shown before the body is read, so it still appears when
                            // the body cannot be parsed as a number.
                            String totalCoinsString = responseBodyResponse.body().string();
                            // The body is taken as the new total; a negative total leaves the
                            // stored balance unchanged, and unparsable text is caught below.
                            if (totalCoinsString != null && Long.parseLong(totalCoinsString.trim()) >= 0) {
                                long totalCoins = Long.parseLong(totalCoinsString.trim());
                                SharedPrefController.getSharedPreferencesController(TutorialActivity.this).setLongValue("com.belmevik.library.Coins", totalCoins);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Network failures are ignored, so a failed credit leaves no trace on screen or in
                // preferences.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_tutorial);
        context = this;
        // Must be read before init, which picks every label from this code.
        language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        init();
        appPreferenceManager = AppPreferenceManager.getManager();
        // Written before the already-visited check, so it is set even when the activity finishes
        // immediately.
        appPreferenceManager.putBoolean("firstLaunchOnGames", true);
        intializeAds();

        // the tutorial is shown only once
        if (!appPreferenceManager.getBoolean("tutorialVisteddonotOpen")) {
            appPreferenceManager.putBoolean("tutorialVisteddonotOpen", true);
        } else {
            // A repeat visit ends here, before the services, alarms and registration data below
            // are touched.
            finish();
            return;
        }
        // Starts the word-power question service, the notification alarms and the wallet service
        // only on the first visit.
        WordPowerQuestionService.startWordPowerQuestionService(context);

        //set resferal notification
        setAlarmReferal();

        //canceling inactive user notification
        cancelRegistrationAlarm();

        WalletIntentService.startService(true);
        saveUserStatus();
    }

    @Override
    public void onBackPressed() {
        // After the default handling the tutorial is marked finished and closed, so a back press
        // ends the activity even when the default step only popped the video fragment.
        super.onBackPressed();
        saveTutorialSdkStage();
    }

    @Override
    public void rewardinMobiData(Object data) {
        // Credits coins without closing the screen; closing depends on the separate close
        // callback.
        UpdateCoin(AppConstant.COIN_MULTIPLE);
    }

    @Override
    public void adMobClosed() {
        // Closes without crediting; for this ad type coins come through rewardData.
        saveTutorialSdkStage();
    }

    @Override
    public void adinMobiClosed() {
    }

    @Override
    public void adTellalinCompleted() {
        // Credits and closes in one step, so this callback alone completes the reward flow for
        // this ad type.
        UpdateCoin(AppConstant.COIN_MULTIPLE);
        saveTutorialSdkStage();
    }

    @Override
    public void adMobTutorialClose() {
        saveTutorialSdkStage();
    }

    @Override
    public void adUnityClosed() {
        UpdateCoin(AppConstant.COIN_MULTIPLE);
        saveTutorialSdkStage();
    }

    @Override
    public void rewardunityData(String data) {
    }

    @Override
    public void adFanCompleted() {
        // Credits only; the tutorial ends when adFanClosed follows.
        UpdateCoin(AppConstant.COIN_MULTIPLE);
    }

    @Override
    public void adMobVistaCompleted() {
        UpdateCoin(AppConstant.COIN_MULTIPLE);
        saveTutorialSdkStage();
    }

    @Override
    public void adFanClosed() {
        saveTutorialSdkStage();
    }

    @Override
    public void adVungleComplete() {
        UpdateCoin(AppConstant.COIN_MULTIPLE);
        saveTutorialSdkStage();
    }


    @Override
    public void rewardData(RewardItem item) {
        // Callback for the AdMob reward item; the item's own amount is ignored and the fixed
        // AppConstant.COIN_MULTIPLE is credited before closing.
        UpdateCoin(AppConstant.COIN_MULTIPLE);
        saveTutorialSdkStage();
    }

    public void saveTutorialSdkStage() {
        // Zero animations are requested both before and after finish so the activity closes
        // without a transition.
        overridePendingTransition(0, 0);
        // Records that the tutorial reached its end, as opposed to the visit flag set in onCreate.
        AppPreferenceManager.getManager().putBoolean("isTutorialLetsFinish", true);
        finish();
        overridePendingTransition(0, 0);
    }

    public void setFragment() {
        // Shows the bottom fragment area and hides the pager area before the fragment is placed in
        // R.id.container.
        findViewById(R.id.relativeBottomFragment).setVisibility(View.VISIBLE);
        findViewById(R.id.relativeTop).setVisibility(View.GONE);
        fragmentcall(TutorialWatchVideoFragment.newInstance(), "TAG");

    }

    /**
     * to call the fragment
     *
     * @param fragment This is the {@link Fragment} object
     * @param TagName  This is tag Name which helps to moving on backstack for fragments
     */
    public void fragmentcall(Fragment fragment, String TagName) {
        // Skips the transaction once the activity is finishing, so no fragment is added to a
        // closing screen.
        if (context != null && !((TutorialActivity) context).isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, TagName).addToBackStack(TagName);
            // Commits even after state is saved, accepting that the transaction can be lost if the
            // activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    public void watchVideoClick() {
        // Sets up the remote configuration and logs its mediation flag, then asks the controller
        // to start loading ads for the watch-video key.
        FirebaseConfiguarationHelper helper = new FirebaseConfiguarationHelper(context);
        helper.initFirebaseConfigurationSetting();
        Logger.e(TAG, "show Ad mediations firebase " + helper.isShowAdMediation());
        mRewardedVideoAd.initAdPreference("tutorialSectionWatchVideo", null);
    }


    /**
     * Method load Ads as per sequence.
     *
     * @param listSequnce This is array of ads sequence i.e. list<string> of ads.
     */
    public void loadAd(ArrayList<String> listSequnce) {
        Logger.e(TAG, "list" + listSequnce);
        // A null or empty list does nothing, so no ad is loaded and no callback fires.
        if (listSequnce != null && listSequnce.size() > 0) {
            String adType = listSequnce.get(0);
            // The first entry is removed from the caller's own list, so each fallback step sees
            // one type fewer; for example ["AdMob","Fan"] loads AdMob and leaves ["Fan"].
            listSequnce.remove(0);
            for (String s : listSequnce) {
                Logger.i(TAG, s);

            }
            // Only the three listed names are handled; any other type is dropped without trying
            // the rest of the list.
            switch (adType) {
                case "Mobvista":
                    loadMobvistaAd(listSequnce);
                    break;
                //fan
                case "Fan":
                    callFanSd(listSequnce);
                    break;
                case "AdMob":
                    loadAdMobRewardedAd(listSequnce);
                    break;
            }
        }
    }

    /**
     * this is helper method use to show place holder .
     * When Video or particular ad is not available
     */
    public void addRunFanAd() {
        // Shows the video-unavailable dialog only while the activity is still alive, since a
        // finishing activity cannot host it.
        if (context != null && !((Activity) context).isFinishing()) {
            new DialogVideoUnavailable(context).show();
        }
    }

    /**
     * Load AdMobRewardedAd
     *
     * @param listSequnce This is array of ads sequence i.e. list<string> of ads.
     */
    public void loadAdMobRewardedAd(ArrayList<String> listSequnce) {
        // Keeps the returned RewardedAd and passes the ad id the controller holds for the
        // watch-video tutorial screen.
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("tutorialRewardAdMobSection", context, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.Watch_Video_Tutorial, context), listener, false);
    }

    /**
     * Method to load mobvista Ads.
     *
     * @param listSequnce remaining ads sequence
     */

    public void loadMobvistaAd(ArrayList<String> listSequnce) {
        // Loads with the word-power section key and hands over the remaining sequence for
        // fallback.
        mRewardedVideoAd.loadMobVistaRewardAd(context, "Word_Power_Unlock_Section", listener, listSequnce);
    }
}
