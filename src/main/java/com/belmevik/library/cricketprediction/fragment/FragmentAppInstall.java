/*
 * Fragment shown before a match prediction that offers an app-install campaign list, a
 * rewarded-video fallback and an animated app-wall button, and then hands the user on to the
 * pre-game screen. newInstance packs the active match and the unplayed matches into arguments, and
 * onCreate unpacks them. onCreateView builds the presenter, then init binds the views and requests
 * campaigns, and intializeAds sets up the video controller. The presenter calls back through
 * showCampaign, showProgress and dismissProgress. A finished video leads to callPreGameFragment,
 * which records the reward and replaces this fragment through fragmentcall. The isAppWallOpen flag
 * and the handler's delayed runnable tie each app-wall tap to one animation and one alarm.
 */
package com.belmevik.library.cricketprediction.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import belmevik.live.game.show.BasePresenter;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.alarm.QuizAlarmHelper;
import com.belmevik.library.activity.earncoins.EarnCoinContract;
import com.belmevik.library.activity.earncoins.EarnCoinPresenter;
import com.belmevik.library.campaign.AdapterCampaignInstall;
import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.campaign.CampaignUtils;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.cricketprediction.match.PreGameFragment;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.model.Match;
import com.belmevik.library.reciever.MatchNotificationReciver;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts as the presenter's view, the campaign adapter's dismiss listener, the rewarded-video
 * listener and, through itself, the click listener of the video button only.
 */
public class FragmentAppInstall extends Fragment implements EarnCoinContract.EarnCoinView, AdapterCampaignInstall.InstallDialogDismissListener, RewardedVideoGameJoinController.RewardeVideosListener,View.OnClickListener {

    private static final String TAG = FragmentAppInstall.class.getSimpleName();
    /**
     * Argument key for the active match. fragmentcall re-sends the match under
     * MatchInfoActivity.MATCHINFO instead, while the incomplete list keeps the literal key
     * "not_yet_played" in both places.
     */
    private static final String TAG_MATCH = "matchId";
    private TextView tvCoinEarned, tvWatchInstallAndEarn;
    private ImageView ivItemWatchAppWall,ivItemWatchAppWallTop;
    private View rootView;
    private RecyclerView rvInstall;
    private Context context;
    /**
     * Set only from the arguments in onCreate. callPreGameFragment, rewardunityData and
     * openAppWall dereference it without a null check.
     */
    private Match ActiveMatch;

    private EarnCoinPresenter earnCoinPresenter;
    private WhorlView progressBar;
    NestedScrollView scrollView;
    private AnimationDrawable frameAnimation;
    /**
     * Runs the 4800 ms runnable posted by setFrameAnimationObject. onDestroy clears it.
     */
    private final Handler handler = new Handler();
    /**
     * Weak reference returned by the controller; it is what loadFanRewardAd hands back to the
     * controller.
     */
    WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener;
    private RewardedVideoGameJoinController mRewardedVideoAd;
    /**
     * Ordered queue of ad network names; loadAd consumes it from the front.
     */
    ArrayList<String> adPreference;
    RelativeLayout relative_1;
    View relative_2;
    RelativeLayout relativeVideo;
    TextView tvSubmitToParticipate;
    /**
     * Filled once in onCreate and forwarded unchanged to the next fragment's arguments.
     */
    private final ArrayList<Match> incompleteMatches = new ArrayList<>();
    /**
     * True from an app-wall tap until the delayed runnable runs, so extra taps within those 4800
     * ms start no second animation or alarm.
     */
    private boolean isAppWallOpen=false;
    /**
     * Reached from the ad-completion callbacks. Stores true under REWARDED_VIDEO_WATCHED joined
     * with the match id, so the watched state is kept per match. It clears the match's
     * reward-video flag before fragmentcall packs the match, so the pre-game screen receives it
     * already cleared.
     */
    private void callPreGameFragment() {
        Logger.e(TAG, "Reward ");
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Wtc_Vid_No_App_Ins_Id_"+ActiveMatch.getId());

        SharedPrefController.getSharedPreferencesController(getActivity()).setBoolean(Constants.REWARDED_VIDEO_WATCHED+ActiveMatch.getId(),true);
        ActiveMatch.setRewardVideo(false);
        final PreGameFragment fragment = new PreGameFragment();
        fragmentcall(fragment, "pregame_frag");

    }




    /**
     * Uses the same keys that onCreate reads back, so the two must stay in step.
     */
    public static FragmentAppInstall newInstance(Match activeMatch, ArrayList<Match> incompleteMatches) {
        FragmentAppInstall fragment = new FragmentAppInstall();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG_MATCH, activeMatch);
        bundle.putParcelableArrayList("not_yet_played", incompleteMatches);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: ActiveMatch stays null and the list
        // stays empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(TAG_MATCH)) {
                ActiveMatch = arguments.getParcelable(TAG_MATCH);
            }
            if (arguments.containsKey("not_yet_played")) {
                ArrayList<Match> notYetPlayed = arguments.getParcelableArrayList("not_yet_played");
                if (notYetPlayed != null) {
                    incompleteMatches.addAll(notYetPlayed);
                }
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * Needs rootView and earnCoinPresenter to exist, which onCreateView guarantees by assigning
     * them before calling this.
     */
    @Override
    public void init() {
        tvCoinEarned = rootView.findViewById(R.id.tvCoinEarned);
        // The coin count is filled in and then hidden right away.
        tvCoinEarned.setText("" + earnCoinPresenter.getUserCoin());
        tvCoinEarned.setVisibility(View.GONE);
        tvWatchInstallAndEarn = rootView.findViewById(R.id.tvWatchInstallAndEarn);
        ivItemWatchAppWall = rootView.findViewById(R.id.ivItemWatchAppWall);
        ivItemWatchAppWallTop = rootView.findViewById(R.id.ivItemWatchAppWallTop);
        rvInstall = rootView.findViewById(R.id.rvWatchInstall);
        rootView.findViewById(R.id.btnItemVideo).setOnClickListener(this);
        relative_1 = rootView.findViewById(R.id.relative_1);
        relative_2 = rootView.findViewById(R.id.relative_2);
        tvSubmitToParticipate = rootView.findViewById(R.id.tvSubmitToParticipate);
        relativeVideo = rootView.findViewById(R.id.relativeVideo);
        progressBar = rootView.findViewById(R.id.progressbar);
        if(ActiveMatch!=null) {
            if(!ActiveMatch.isSingleTeam()){

                // Formats "TeamA vs TeamB" into the string resource. For example, names X and Y
                // give the argument "X vs Y".
                String teaNames = ((ActiveMatch.getTeamA() != null && ActiveMatch.getTeamA().getName() != null) ? ActiveMatch.getTeamA().getName() : null) + " vs " + ((ActiveMatch.getTeamB() != null && ActiveMatch.getTeamB().getName() != null) ? ActiveMatch.getTeamB().getName() : null);
                String highlightedIndiaPakistan = getString(R.string.sdk_india_pakistan, teaNames);
                tvWatchInstallAndEarn.setText(highlightedIndiaPakistan);
            }else {
                // A single-team match formats the resource with team A's name alone.
                if(ActiveMatch.getTeamA().getName()!=null) {
                    String teaNames = ActiveMatch.getTeamA().getName();
                    String highlightedIndiaPakistan = getString(R.string.sdk_india_pakistan, teaNames);
                    tvWatchInstallAndEarn.setText(highlightedIndiaPakistan);
                }
            }

        }
        // The returned campaigns are rendered in showCampaign.
        getCampaignList();

        // At most one app-wall section shows. Both are hidden when the app wall is off, only the
        // top one shows when the top flag is set, and otherwise only the lower one shows.
        if (!earnCoinPresenter.showMobvistaAppWall()) {
            rootView.findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
        }else{
            if(earnCoinPresenter.showTopMobvistaAppWall()){
                rootView.findViewById(R.id.relativeAppWallTop).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            }else{
                rootView.findViewById(R.id.relativeAppWall).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);

            }
        }
        // Two click targets serve each section. Each target animates the image inside its own
        // section, so the feedback appears where the user tapped.
        rootView.findViewById(R.id.relativeAppWallClickTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isAppWallOpen)
                setFrameAnimation(ivItemWatchAppWallTop);
            }
        });
        rootView.findViewById(R.id.relativeAppWallClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isAppWallOpen)
                setFrameAnimation(ivItemWatchAppWall);
            }
        });
        rootView.findViewById(R.id.btnItemAppWall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isAppWallOpen)
                setFrameAnimation(ivItemWatchAppWall);
            }
        });
        rootView.findViewById(R.id.btnItemAppWallTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isAppWallOpen)
                    setFrameAnimation(ivItemWatchAppWallTop);
            }
        });

    }



    /**
     * Used by init; getCampagins is the contract's entry point to the same presenter call.
     */
    private void getCampaignList() {
        earnCoinPresenter.getAllCampaigns();
    }



    @Override
    public void getCampagins() {
        earnCoinPresenter.getAllCampaigns();
    }

    @Override
    public void showCampaign(ArrayList<Campaign> arrayCampaignResponse) {
        try {
            ArrayList<Campaign> arrayList = new CampaignUtils( arrayCampaignResponse, context).getCampaign();
            // A null result is handled like an empty one, except the adapter receives a new empty
            // list instead of null.
            if (arrayList == null) {
                if (earnCoinPresenter.showMobvistaAppWall() ) {
                    AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(), 1, ActiveMatch);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapterCampaignInstall);
                    rvInstall.setLayoutManager(linearLayoutManager);
                    adapterCampaignInstall.setInstallDialogDismissListener(this);
                    relative_2.setVisibility(View.GONE);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.sdk_match_info));

                } else {
                    tvSubmitToParticipate.setText(getResources().getString(R.string.sdk_match_watch_video_info));
                    relative_2.setVisibility(View.VISIBLE);
                    relative_1.setVisibility(View.GONE);
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("No_Apk_to_Participate_in_a_match");

                }

            } else if (arrayList.size() > 0) {
                AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, arrayList, 1, ActiveMatch);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                rvInstall.setAdapter(adapterCampaignInstall);
                rvInstall.setLayoutManager(linearLayoutManager);
                // Lets the enclosing NestedScrollView do the scrolling, so the list scrolls with
                // the rest of the page.
                rvInstall.setNestedScrollingEnabled(false);
                adapterCampaignInstall.setInstallDialogDismissListener(this);

                relative_2.setVisibility(View.GONE);
                relative_1.setVisibility(View.VISIBLE);
                tvSubmitToParticipate.setText(getResources().getString(R.string.sdk_match_info));


            } else if (arrayList.size() == 0) {

                if (earnCoinPresenter.showMobvistaAppWall()) {
                    AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, arrayList, 1, ActiveMatch);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapterCampaignInstall);
                    rvInstall.setLayoutManager(linearLayoutManager);
                    rvInstall.setNestedScrollingEnabled(false);
                    adapterCampaignInstall.setInstallDialogDismissListener(this);
                    relative_2.setVisibility(View.GONE);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.sdk_match_info));
                } else {
                    tvSubmitToParticipate.setText(getResources().getString(R.string.sdk_match_watch_video_info));

                    relative_2.setVisibility(View.VISIBLE);
                    relative_1.setVisibility(View.GONE);
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("No_Apk_to_Participate_in_a_match");


                }

            } else {
                tvSubmitToParticipate.setText(getResources().getString(R.string.sdk_match_watch_video_info));

                relative_2.setVisibility(View.VISIBLE);
                relative_1.setVisibility(View.GONE);
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("No_Apk_to_Participate_in_a_match");

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }



    @Override
    public void showProgress(boolean flag) {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                if (progressBar != null && !progressBar.isCircling()) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgress() {
        try {
            rootView.findViewById(R.id.btnItemVideo).setOnClickListener(this);

            if (progressBar != null && context != null && !((Activity) context).isFinishing()) {
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rewards arrive through rewardunityData instead; this callback does nothing.
     */
    @Override
    public void rewardData(RewardItem rewardItem) {
    }

    @Override
    public void rewardunityData(String data) {
        TemporaryCache.watchedVideo = true;
        SharedPrefController.getSharedPreferencesController(getActivity()).setBoolean(Constants.REWARDED_VIDEO_WATCHED+ActiveMatch.getId(),true);
        ActiveMatch.setRewardVideo(false);
    }

    @Override
    public void adUnityClosed() {
        callPreGameFragment();
    }
    @Override
    public void mobVistaCompleted(){

    }
    @Override
    public void adMobClosed() {

    }
    @Override
    public void adFanCompleted() {
        callPreGameFragment();
    }

    @Override
    public void adVungleComplete() {
        callPreGameFragment();
    }

    @Override
    public void adTellalinCompleted() {

    }


    /**
     * Returns silently when the activity is gone or finishing. The target's arguments are replaced
     * by a new bundle holding the match and the incomplete list. The fragment is added to the back
     * stack under the tag, so Back returns here. commitAllowingStateLoss keeps a commit made after
     * the state is saved, such as an ad callback arriving in the background, from throwing; the
     * transaction may be lost on restore instead.
     */
    public void fragmentcall(Fragment fragment, String tag) {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Bundle args = new Bundle();
            args.putParcelableArrayList("not_yet_played", incompleteMatches);
            args.putParcelable(MatchInfoActivity.MATCHINFO, ActiveMatch);
            fragment.setArguments(args);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, fragment, tag).addToBackStack(tag);
            fragmentTransaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onDismissProgress() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. The presenter must exist before init, which reads the coin count and
        // requests campaigns, and context must be set before showProgress and showCampaign use it.
        rootView = inflater.inflate(R.layout.sdk_trans_install_app_and_earn_coin, container, false);
        earnCoinPresenter = new EarnCoinPresenter(this, getActivity());
        earnCoinPresenter.setEarnCoinPresenter(earnCoinPresenter);
        context = getActivity();
        scrollView = rootView.findViewById(R.id.scrollView);
        init();
        intializeAds();
        return rootView;
    }


    @Override
    public void onClick(View v) {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Now_Button_No_App");

        rootView.findViewById(R.id.btnItemVideo).setOnClickListener(null);
        initAdPreference();

    }



    /**
     * The queue is rebuilt on every tap. Order is priority: index 0 is tried first and the rest
     * are fallbacks.
     */
    public void initAdPreference() {
        adPreference = new ArrayList<>();

        adPreference.add("Fan");


        adPreference.add("Unity");

        loadAd(adPreference);

    }
    private void intializeAds() {
        // One controller per created view. Its listener call returns the weak reference used for
        // later loads.
        mRewardedVideoAd = new RewardedVideoGameJoinController(getContext(), getActivity(),  this);
        listener= mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(getContext());

    }

    /**
     * Takes the head of the list and removes it, which shrinks the caller's list in place. For
     * example, a two-entry list loads its first entry and passes on a one-entry list. An empty or
     * null list ends the attempt with the unavailable-video dialog, unless the activity is
     * finishing.
     */
    public void loadAd(ArrayList<String> adPreference) {
        if (adPreference != null && adPreference.size() > 0) {
            String adname = adPreference.get(0);
            adPreference.remove(0);
            for (String ad : adPreference) {
                Logger.i(TAG, ad);
            }

            // Only the Fan network is loaded here; the remaining entries are passed on as fallbacks
            switch (adname) {
                case "Fan":
                    loadFanRewardAd(adPreference);
                    break;
            }
        } else {
            dismissProgress();
            if(context!=null && !((Activity) context).isFinishing()) {
                new DialogVideoUnavailable(context, false).show();
            }
        }
    }
    private void loadFanRewardAd(ArrayList<String> adNetworkPriority){
        // The spinner shows while the controller loads; dismissProgress is expected to hide it.
        showProgress(false);
        mRewardedVideoAd.loadFanRewardAd(getActivity(),"rewardFanSection",listener,adNetworkPriority);

    }
    /**
     * Sets the two preference flags, then schedules the match notification two minutes ahead (1000
     * × 60 × 2 = 120000 ms). The cancel call passes 9203, the same code setAlarmWithTime2Minutes
     * gives its PendingIntent.
     */
    private void openAppWall(){
        AppPreferenceManager.getManager().putBoolean("isMatchStarted",true);
        AppPreferenceManager.getManager().putBoolean("isHourlyQuizStarted",false);
        long time = System.currentTimeMillis() + 1000 * 60 * 2;
        QuizAlarmHelper alarmHelper=new QuizAlarmHelper(context);
        alarmHelper.cancelAlarm(9203);
        setAlarmWithTime2Minutes(time,ActiveMatch.getId());

    }
    /**
     * setAlarmTime is an absolute wall-clock time in milliseconds, and RTC_WAKEUP wakes the device
     * for it. The match id travels as an intent extra for the receiver.
     */
    private void setAlarmWithTime2Minutes(long setAlarmTime, long id) {
        Logger.d(TAG, "SETTING---" + setAlarmTime);
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MatchNotificationReciver.class);
        intent.putExtra(MatchNotificationReciver.MATCH_ID_TAG, id);
        PendingIntent pendingIntent = null;
        // From Android 12 a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE there
        // and no flags below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 9203, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 9203, intent, 0);
        }
        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(setAlarmTime, pendingIntent);
        // The null check keeps scheduling from crashing when the alarm service is unavailable.
        if (alarmManager != null) {
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, setAlarmTime, pendingIntent);
        }
    }
    /**
     * The flag is set before anything else, so the click guards reject taps during the animation.
     * The foreground is made transparent so the animation-list background shows through.
     */
    private void setFrameAnimation(ImageView imageView) {
        isAppWallOpen =true;
        imageView.setImageResource(R.color.sdk_transparent_coin);
        imageView.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(imageView);


    }
    /**
     * Relies on the background just set being an AnimationDrawable, or the cast fails. The
     * animation starts now, and after 4800 ms the runnable clears the flag, toggles the animation
     * off and opens the app wall. All four click targets pass one of the two app-wall images, so
     * the id check holds for every shown caller.
     */
    private void setFrameAnimationObject(ImageView ivTrumpetFrame) {
        frameAnimation = (AnimationDrawable) ivTrumpetFrame.getBackground();
        startStopAniamtionFrame();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAppWallOpen =false;
                startStopAniamtionFrame();
                if(ivTrumpetFrame.getId()==R.id.ivItemWatchAppWall||ivTrumpetFrame.getId()==R.id.ivItemWatchAppWallTop){
                    openAppWall();
                }

            }
        }, 4800);
    }

    /**
     * Toggles the animation. setOneShot(false) makes it loop until the delayed runnable stops it.
     */
    private void startStopAniamtionFrame() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
            frameAnimation.setOneShot(false);
        } else {
            frameAnimation.stop();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
