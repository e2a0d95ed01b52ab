/*
 * Runs a three-tab bottom bar (all games, my games, recent winners) that swaps child screens into
 * the activity's fragmentContainer and marks the chosen tab by changing its background, text
 * colour and indicator image. Callers queue a tab, with a game name and ids, through setData,
 * callAllGame, callRecentWinner and callMyGames. The first raised flag is used once by init,
 * onResume or setUserVisibleHint; init and setUserVisibleHint fall back to the all-games screen
 * when no flag is raised. Taps on My Games and Recent Winners first go through an interstitial ad
 * picker, whose callbacks show a non-cancelable progress dialog and then open the screen. A
 * broadcast receiver, registered from onCreate to onDestroy, lets other screens reset which tab is
 * selected.
 */
package com.belmevik.library.brainGames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.brainGames.fragment.AllGamesFragment;
import com.belmevik.library.brainGames.fragment.MyGamesFragment;
import com.belmevik.library.brainGames.recentWinners.RecentWinnerBrainFragment;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;

/**
 * Handles clicks for the three tab buttons itself, and serves as the dashboard's back-press hook,
 * which only shows the bottom bar again.
 */
public class BrainGamesFragment extends Fragment implements View.OnClickListener, BelmevikDashboard.FragmentBackPressedInterface{
    /**
     * Each instance keeps its own root view; the static bottom-bar helpers act on the most
     * recently inflated layout.
     */
    View rootView;
    private static final String TAG = "BrainGamesFragment";

    /**
     * Set through setData and given to AllGamesFragment, both through newInstance and as the
     * "game_name" argument.
     */
    String gameName = "";

    /**
     * Pending-tab flags, checked in the order recent winner, my games, all games; each is cleared
     * after use so the same screen is not opened twice.
     */
    boolean callRecentWinner = false;
    boolean callmygames = false;
    boolean callAllGame = false;
    /**
     * Stay 0 until callAllGame or callRecentWinner sets them; they are copied into the child
     * screen's arguments.
     */
    int gameId = 0;
    int contestId = 0;

    /**
     * Created on first use by showProgressCancelable and reused for every later ad wait.
     */
    DialogProgress progress;
    /**
     * Static, so the static setBottomVisible/setBottomGone helpers can reach it without an
     * instance; onDestroyView clears it only when it still points into this instance's layout.
     */
    static LinearLayout ll_dashboardBottom;
    ImageView btn_open_all_games_iv,btn_open_my_games_iv,btn_open_recent_winners_iv;
    private String ComingFrom = "";

    /**
     * Needs rootView to be inflated first; the indicator images are cached here before any
     * intialize method runs, because setBackground uses them.
     */
    private void init(){
        ll_dashboardBottom = rootView.findViewById(R.id.ll_dashboardBottom);

        btn_open_all_games_iv = rootView.findViewById(R.id.btn_open_all_games_iv);
        btn_open_my_games_iv = rootView.findViewById(R.id.btn_open_my_games_iv);
        btn_open_recent_winners_iv = rootView.findViewById(R.id.btn_open_recent_winners_iv);

        rootView.findViewById(R.id.btn_open_all_games).setOnClickListener(this);
        rootView.findViewById(R.id.btn_open_my_games).setOnClickListener(this);
        rootView.findViewById(R.id.btn_open_recent_winners).setOnClickListener(this);

        // Shows the bar again in case an earlier screen hid it with setBottomGone.
        setBottomVisible();

        // onResume runs right after this first creation, and clearing the flag here keeps it from
        // replacing the same child screen a second time.
        if (callRecentWinner) {
            intializeRecentWinnerFragment();
            callRecentWinner = false;
        }else if (callmygames) {
            intializeMyGamesFragment();
            callmygames = false;
        }else if (callAllGame){
            callAllGame = false;
            intializeAllGameFragment();
        } else {
            intializeFragment();
        }
    }

    /**
     * Adds gameId and contestId only when newInstance has already attached an arguments bundle;
     * otherwise the child gets just the name passed to newInstance.
     */
    private void intializeAllGameFragment() {
        if (getActivity() != null) {
            setBackground(rootView.findViewById(R.id.btn_open_all_games), rootView.findViewById(R.id.btn_open_my_games), rootView.findViewById(R.id.btn_open_recent_winners), btn_open_all_games_iv, btn_open_my_games_iv, btn_open_recent_winners_iv);
            Fragment myFragment = AllGamesFragment.newInstance(gameName);
            // getArguments hands back the bundle the fragment already holds, so the puts below
            // update that bundle, and setArguments sets it again.
            Bundle bundle = myFragment.getArguments();

            if (bundle != null) {
                bundle.putString("game_name", gameName);
                bundle.putInt("gameId",gameId);
                bundle.putInt("contestId",contestId);
                myFragment.setArguments(bundle);
            }

            fragmentcall(myFragment, "AllGamesFragment");
        }
    }

    /**
     * My Games gets this fragment's TAG and no extra arguments.
     */
    private void intializeMyGamesFragment() {
        if (getActivity() != null) {
            setBackground(rootView.findViewById(R.id.btn_open_my_games), rootView.findViewById(R.id.btn_open_all_games), rootView.findViewById(R.id.btn_open_recent_winners), btn_open_my_games_iv, btn_open_all_games_iv, btn_open_recent_winners_iv);
            fragmentcall(MyGamesFragment.newInstance(TAG), "MyGamesFragment");
        }
    }

    private void intializeRecentWinnerFragment() {
        if (getActivity() != null) {
            setBackground(rootView.findViewById(R.id.btn_open_recent_winners), rootView.findViewById(R.id.btn_open_my_games), rootView.findViewById(R.id.btn_open_all_games), btn_open_recent_winners_iv, btn_open_my_games_iv, btn_open_all_games_iv);
            // gameId is passed to newInstance and also written to the bundle under "gameId" when a
            // bundle exists.
            Fragment myFragment = RecentWinnerBrainFragment.newInstance(TAG, gameId);
            Bundle bundle = myFragment.getArguments();

            if (bundle != null) {
                bundle.putInt("gameId",gameId);
                myFragment.setArguments(bundle);
            }
            fragmentcall(myFragment, "RecentWinnerBrainFragment");
        }
    }
    /**
     * Attaches an empty arguments bundle; the tab to open is queued afterwards through the call*
     * setters.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        BrainGamesFragment fragment = new BrainGamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openBrainGamesMyGames() {
        // The tab's text colour serves as the selected state: setBackground paints the selected
        // tab's text black, so a second call for a tab that is already open does not start another
        // transaction.
        if (((TextView) rootView.findViewById(R.id.btn_open_my_games)).getCurrentTextColor() != getResources().getColor(R.color.sdk_blackColor)) {
            setBackground(rootView.findViewById(R.id.btn_open_my_games), rootView.findViewById(R.id.btn_open_all_games), rootView.findViewById(R.id.btn_open_recent_winners), btn_open_my_games_iv, btn_open_all_games_iv, btn_open_recent_winners_iv);
            fragmentcall(MyGamesFragment.newInstance(TAG), "MyGamesFragment");

        }
    }

    private void openBrainGamesRecentWinners() {
        if (((TextView) rootView.findViewById(R.id.btn_open_recent_winners)).getCurrentTextColor() != getResources().getColor(R.color.sdk_blackColor)) {
            setBackground(rootView.findViewById(R.id.btn_open_recent_winners), rootView.findViewById(R.id.btn_open_my_games), rootView.findViewById(R.id.btn_open_all_games), btn_open_recent_winners_iv, btn_open_my_games_iv, btn_open_all_games_iv);
            fragmentcall(RecentWinnerBrainFragment.newInstance(TAG, gameId), "RecentWinnerBrainFragment");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All Games opens right away with no ad and an empty game name, and only if that tab is
        // not already selected.
        if (id == R.id.btn_open_all_games) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("All_games_button_taps_BG");
            if (((TextView) rootView.findViewById(R.id.btn_open_all_games)).getCurrentTextColor() != getResources().getColor(R.color.sdk_blackColor)) {
                setBackground(rootView.findViewById(R.id.btn_open_all_games), rootView.findViewById(R.id.btn_open_my_games), rootView.findViewById(R.id.btn_open_recent_winners), btn_open_all_games_iv, btn_open_my_games_iv, btn_open_recent_winners_iv);
                fragmentcall(AllGamesFragment.newInstance(""), "AllGamesFragment");
            }
        } else if (id == R.id.btn_open_my_games) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("My_Games_button_taps_BG");
            // Removes the listener for 3000 ms so repeat taps cannot start more ad pickers; the
            // no-argument Handler posts to the current looper, and the runnable reads rootView
            // when it runs.
            rootView.findViewById(R.id.btn_open_my_games).setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.btn_open_my_games).setOnClickListener(BrainGamesFragment.this);
                }
            }, 3000);
            // The picker is built with the shared listener and this view's id; what happens next
            // arrives through adCallBackListener's callbacks.
            AdInterstitialPicker
                    adInterstitialPicker = new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.BRAINGAMES_MYGAMES);
            // Calls the listener directly so the progress dialog appears before the picker reports
            // anything.
            adCallBackListener.onAdProgressStart(v.getId());
        } else if (id == R.id.btn_open_recent_winners) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Recent_winners_Brain_Game_BG");
            rootView.findViewById(R.id.btn_open_recent_winners).setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.btn_open_recent_winners).setOnClickListener(BrainGamesFragment.this);
                }
            }, 3000);
            AdInterstitialPicker
                    adInterestitialHelper = new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.BRAINGAMES_RECENTWINNER);
            adCallBackListener.onAdProgressStart(v.getId());
        }
    }

    /**
     * Routes the ad result to navigation. onAdEnd opens the screen that matches the ADScreen
     * value. onAdEndProgress ignores viewId and always opens recent winners, and each open still
     * skips a tab that is already selected.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {

        @Override
        public void onAdProgressStart(int viewId) {
            showProgressCancelable();

        }

        @Override
        public void onAdEndProgress(int viewId) {
            dismissProgressDialog();
            if(getActivity() != null) {
                openBrainGamesRecentWinners();
            }
        }

        @Override
        public void onAdShow() {
            Log.d("onAdShow", "onAdShow");
        }

        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean isAdshown) {
            dismissProgressDialog();
            // When the FAN recent-winner ad was shown, a second picker for BRAINGAMES_RECENTWINNER
            // is started with view id 123 and the dialog is shown again. The FAN screen matches
            // neither branch below, so the screen opens only when that second picker ends.
            if (isAdshown && adScreen == AdMobController.ADScreen.BRAINGAMES_RECENTWINNER_FAN && getActivity() != null) {
                new AdInterstitialPicker(adCallBackListener, 123, getActivity(), AdMobController.ADScreen.BRAINGAMES_RECENTWINNER);
                adCallBackListener.onAdProgressStart(123);
            }

            if (adScreen == AdMobController.ADScreen.BRAINGAMES_RECENTWINNER) {
                if(getActivity() != null) {
                    openBrainGamesRecentWinners();
                }
            } else if (adScreen == AdMobController.ADScreen.BRAINGAMES_MYGAMES) {
                if(getActivity() != null) {
                    openBrainGamesMyGames();
                }
            }

        }
    };

    /**Register BroadCast Reciever
     * */
    private void registerReceiver() {
        Logger.v(TAG, "Brain_register_reciever");
        if (getActivity() != null) {
            // Listens only for the "ACTION_RECENT_WINNER_BRAIN_GAMES" action, through the
            // project's RegisterReceiver helper and the host activity.
            RegisterReceiver.registerReceiver(broadcastReceiver,
                    new IntentFilter("ACTION_RECENT_WINNER_BRAIN_GAMES"), getActivity());
        }
    }

    /**unRegister BroadCast Reciever
     * */
    private void unRegisterReceiver() {
        // The receiver is registered in onCreate and removed here in onDestroy.
        if (broadcastReceiver != null && getActivity() != null) {
            // Needs the same activity that registered the receiver; if the fragment is already
            // detached, nothing is unregistered.
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "tab_reset" extra, compared without regard to case.
            // "AllGamesDetailFragment" only restyles the bar to recent winners. The three winner
            // and my-games names restyle it to all games and open AllGamesFragment. Missing or
            // unknown values are ignored.
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("ACTION_RECENT_WINNER_BRAIN_GAMES")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String tab = bundle.getString("tab_reset");
                    if (tab != null) {
                        if (tab.equalsIgnoreCase("AllGamesDetailFragment")) {
                            switchToRecentWinner();
                        } else if (tab.equalsIgnoreCase("AllWinnerBrainFragment") || tab.equalsIgnoreCase("TodayWinnerBrainFragment") || tab.equalsIgnoreCase("MyGamesFragment")) {
                            switchToAllGames();
                            intializeFragment();
                        }
                    }
                }
            }
        }
    };

    /**
     * Only shows the bar and restyles the tabs; no child fragment is replaced.
     */
    public void switchToRecentWinner() {
        if (ll_dashboardBottom != null) {
            ll_dashboardBottom.setVisibility(View.VISIBLE);
        }
        if (rootView != null) {
            setBackground(rootView.findViewById(R.id.btn_open_recent_winners), rootView.findViewById(R.id.btn_open_my_games), rootView.findViewById(R.id.btn_open_all_games), btn_open_recent_winners_iv, btn_open_my_games_iv, btn_open_all_games_iv);
        }
    }

    public void switchToAllGames() {
        if (ll_dashboardBottom != null) {
            ll_dashboardBottom.setVisibility(View.VISIBLE);
        }

        if (rootView != null) {
            setBackground(rootView.findViewById(R.id.btn_open_all_games), rootView.findViewById(R.id.btn_open_my_games), rootView.findViewById(R.id.btn_open_recent_winners), btn_open_all_games_iv, btn_open_my_games_iv, btn_open_recent_winners_iv);
        }
    }

    /**Save=> Stage On of Dashboard*/
    private void saveStageOnOfDashboard() {
        // Records under "userPresentInDashboard" that the dashboard's game section is current;
        // onResume calls it only while the fragment is marked visible.
        AppPreferenceManager.get(getActivity()).putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_GAME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, not onCreateView, keeps the receiver active while the view is
        // destroyed and recreated.
        registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_brain_games, null);
        init();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only acts when the fragment is marked visible to the user, for example as the current
        // page in a pager. Unlike init, it opens nothing when no flag is set.
        if (getUserVisibleHint()) {
            if (callRecentWinner) {
                intializeRecentWinnerFragment();
                callRecentWinner = false;
            }else if (callmygames) {
                intializeMyGamesFragment();
                callmygames = false;
            }else if (callAllGame){
                callAllGame = false;
                intializeAllGameFragment();
            }


            //CURRENT STAGE ON OF DASHBOARD
            saveStageOnOfDashboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Acts on the most recently inflated bar, whichever instance owns it; does nothing when no
     * view is alive.
     */
    public static void setBottomVisible() {
        if (ll_dashboardBottom != null) {
            ll_dashboardBottom.setVisibility(View.VISIBLE);
        }
    }

    public static void setBottomGone() {
        if (ll_dashboardBottom != null) {
            ll_dashboardBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compares by reference so that a newer instance's bar, already stored in the static
        // field, is left in place.
        if (rootView != null && ll_dashboardBottom == rootView.findViewById(R.id.ll_dashboardBottom)) {
            ll_dashboardBottom = null;
        }
        Logger.d(TAG, "onDestroyView");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop");
    }

    public void dismissProgressDialog() {
        // Skips the dismiss when the fragment is detached, no dialog was ever created, or the
        // activity is finishing.
        if (getActivity() != null && progress != null && !getActivity().isFinishing()) {
            progress.dismiss();
        }
    }

    /**
     * Expects an attached fragment, since the activity is created and checked with no null test.
     * Despite the method name, the dialog is set non-cancelable.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(getActivity(), false);
        }
        if (!getActivity().isFinishing()) {
            progress.setCancelable(false);
            // The isShowing check stops a second show when onAdEnd starts a chained picker while
            // the dialog is still up.
            if (!progress.isShowing()) {
                progress.show();
            }
        }
    }

    @Override
    public void fragmentBackPressed() {

        setBottomVisible();
        Logger.d("back", TAG);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment becomes visible while already resumed, so it does not
        // overlap the first init. It uses a pending flag or reopens all games.
        if (isVisibleToUser && isResumed()) {
            if (callRecentWinner) {
                intializeRecentWinnerFragment();
                callRecentWinner = false;
            }else if (callmygames) {
                intializeMyGamesFragment();
                callmygames = false;
            }else if (callAllGame){
                callAllGame = false;
                intializeAllGameFragment();
            }else {
                intializeFragment();
            }
        }
    }

    /**
     * Replaces the activity-level container, not a child container, using the same string as tag
     * and back-stack name. commitAllowingStateLoss avoids the exception a commit after the
     * activity's state is saved would throw. Any failure is printed and swallowed.
     */
    public void fragmentcall(Fragment fragment, String backStackName) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment, backStackName).addToBackStack(backStackName);
                fragmentTransaction.commitAllowingStateLoss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void intializeFragment() {
        if (getActivity() != null) {
            setBackground(rootView.findViewById(R.id.btn_open_all_games), rootView.findViewById(R.id.btn_open_my_games), rootView.findViewById(R.id.btn_open_recent_winners), btn_open_all_games_iv, btn_open_my_games_iv, btn_open_recent_winners_iv);

            // Opens the all-games screen only while the dashboard's static flag is false; when it
            // is true, only the tab styling changes.
            if (!BelmevikDashboard.isClickOnPlayGameButtonOnIPLSection) {
                BelmevikDashboard.isClickOnPlayGameButtonOnIPLSection = false;
                fragmentcall(AllGamesFragment.newInstance(gameName), "AllGamesFragment");
            }
        }
    }

    /**
     * Selected tab gets the yellow selector and black text; the other two get the white selector
     * and white text. The indicator images use INVISIBLE, so they keep their layout space. The
     * text casts require all three tab views to be TextViews.
     */
    private void setBackground(View selectedTab, View firstOtherTab, View secondOtherTab, View selectedTabImage, View firstOtherTabImage, View secondOtherTabImage) {
        if (getActivity() != null) {
            if (selectedTab != null) {
                selectedTab.setBackground(getResources().getDrawable(R.drawable.sdk_selector_yellow));
            }
            ((TextView) selectedTab).setTextColor(getResources().getColor(R.color.sdk_blackColor));

            if (firstOtherTab != null) {
                firstOtherTab.setBackground(getResources().getDrawable(R.drawable.sdk_selector_white));
            }
            ((TextView) firstOtherTab).setTextColor(getResources().getColor(R.color.sdk_whiteColor));

            if (secondOtherTab != null) {
                secondOtherTab.setBackground(getResources().getDrawable(R.drawable.sdk_selector_white));
            }
            ((TextView) secondOtherTab).setTextColor(getResources().getColor(R.color.sdk_whiteColor));

            if (selectedTabImage != null) {
                selectedTabImage.setVisibility(View.VISIBLE);
            }
            if (firstOtherTabImage != null) {
                firstOtherTabImage.setVisibility(View.INVISIBLE);
            }
            if (secondOtherTabImage != null) {
                secondOtherTabImage.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Only stores the name for the next all-games open; nothing is shown here.
     */
    public void setData(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Queues all games with its ids; the screen opens at the next init, onResume or visibility
     * change.
     */
    public  void  callAllGame(boolean callAllGame,int gameId,int contestId){
        this.callAllGame = callAllGame;
        this.gameId = gameId;
        this.contestId = contestId;
    }

    /**
     * Queues recent winners for the given game; the contest id is left unchanged.
     */
    public  void  callRecentWinner(boolean callRecentWinner,int gameId){
        this. callRecentWinner =  callRecentWinner;
        this.gameId = gameId;
    }

    /**
     * Queues My Games; passing false cancels a queued request.
     */
    public void callMyGames(boolean callmygames){
        this.callmygames = callmygames;
    }

    /**
     * Opens AllGamesFragment with value as its name and fixed arguments: an empty game_name,
     * gameId 9 and contestId 0. The tab styling is not changed.
     */
    public void intializeAllGameFragmentNew(String value,String comingFrom) {
        this.ComingFrom = comingFrom;
        if (getActivity() != null) {


            ComingFrom = comingFrom;
            Fragment myFragment = AllGamesFragment.newInstance(value);
            Bundle bundle = myFragment.getArguments();

            if (bundle != null) {
                bundle.putString("game_name", "");
                bundle.putInt("gameId",9);
                bundle.putInt("contestId",0);
                myFragment.setArguments(bundle);
            }

            fragmentcall(myFragment, "AllGamesFragment");
        }

    }
}
