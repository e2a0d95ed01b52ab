/*
 * Lists the battles the current user has played and opens the result screen for one of them.
 * onCreateView inflates the layout, and initUI starts the native ad chain before it wires the
 * views; the battle list is requested only when the device is online. A non-empty reply shows the
 * list. An empty reply shows a join panel, whose button opens AllBattelFragment, and an ad card.
 * Adapter clicks pack a battle's details into arguments for CheckWinnerFragment, which replaces
 * this fragment in battelfragmentContainer with a back stack entry. Ads are tried on FAN first,
 * and onFanAdError falls back to AdMob.
 */
package com.belmevik.library.vs_battle.fregament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.winner.winnerAd.AdMobNativeAdHelper;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.ad.nativeadbanner.FanNativeAdHelper;
import com.belmevik.library.ad.nativeadbanner.onAdMobLoadListener;
import com.belmevik.library.ad.nativeadbanner.onFanAdLoadListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.vs_battle.Ads.CommanAds;
import com.belmevik.library.vs_battle.adapter.MyBattelAdapter;
import com.belmevik.library.vs_battle.model.MyBattelResponse;
import com.belmevik.library.vs_battle.network.BattelApiService;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

public class MyBattelFragment extends Fragment implements MyBattelAdapter.OnClickListner, BelmevikDashboard.FragmentBackPressedInterface, onFanAdLoadListener, onAdMobLoadListener, AdMobController.AdMobControllerListener, AdCallBackListener {

    RecyclerView recyclerView_Vs_battle;
    WhorlView progressBar;
    MyBattelAdapter vsBattleAdapter;
    ArrayList<MyBattelResponse> myBattelResponseArrayList;

    TextView tv_hourlyQuizName;
    private Button btnJoinBattle;
    private RelativeLayout rlJoinBattle;
    DialogProgress progress;
    CardView relativeAdParent;
    /**
     * The root view is kept so that onNativeInstallAdLoaded can still find relativeAd after
     * onCreateView has returned.
     */
    View view;
    CommanAds commanAds;

    private FanNativeAdHelper fanNativeAd;
    private AdMobNativeAdHelper admobHelperBackFill;
    private NativeAdLayout nativeAdLayout;


    /**
     * The order of preference is FANAD, then ADMOB. The list is handed to the FAN helper in
     * loadFanNativeAd.
     */
    ArrayList<String> adPreference = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_battel, container, false);
        // Registers null with the dashboard instead of this fragment, unlike CheckWinnerFragment.
        // This fragment's empty fragmentBackPressed is therefore not the one the dashboard holds.
        if (getActivity() != null)
            ((BelmevikDashboard) getActivity()).initializeFragmentBack(null);
        initUI(view);
        if (AndroidUtils.isInternetOn(getActivity())) {
            loadFinishedQuiz();
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * The returned fragment carries an empty argument bundle. All of its data comes from the
     * battle list request.
     */
    public static Fragment newInstance(String someValue) {
        Bundle args = new Bundle();
        Fragment fragment = new MyBattelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initAdPerference() {

        adPreference.add("FANAD");
        adPreference.add("ADMOB");
        // Reads the nativeAdLayout field, so initUI must have assigned it before this call.
        loadFanNativeAd(nativeAdLayout);

    }

    public void loadFanNativeAd(NativeAdLayout nativeAdLayout) {
        fanNativeAd = new FanNativeAdHelper(getContext(), nativeAdLayout);
        // The FAN SDK is initialized and this fragment set as listener before the load starts, so
        // a failed load can reach onFanAdError.
        FanNativeAd.initializer(getContext());
        fanNativeAd.setOnFANAdListener(this);
        String adMobID = FanNativeAdHelper.getFANAdID(FanNativeAd.ADScreen.VS_Battle_MyBattles_Blank, getContext());
        fanNativeAd.loadNativeAd(adMobID, adPreference);
    }

    private void loadAdMob() {
        admobHelperBackFill = new AdMobNativeAdHelper(getContext());
        // The AdMob fallback asks for the id of the same VS_Battle_MyBattles_Blank slot that the
        // FAN ad used.
        String adMobID = AdMobController.getAdID(AdMobController.ADScreen.VS_Battle_MyBattles_Blank, getContext());
        admobHelperBackFill.init();
        admobHelperBackFill.loadAd(this, adMobID);
    }


    public void initUI(View view) {
        // Must come before initAdPerference, because the ad load reads this field.
        nativeAdLayout = view.findViewById(R.id.native_ad_container);
        initAdPerference();
        progressBar = view.findViewById(R.id.progressbar);
        recyclerView_Vs_battle = view.findViewById(R.id.recyclerViewVs_battle);
        relativeAdParent = view.findViewById(R.id.relativeAdParent);
        tv_hourlyQuizName = view.findViewById(R.id.tv_hourlyQuizName);
        btnJoinBattle = view.findViewById(R.id.btnJoinBattle);
        rlJoinBattle = view.findViewById(R.id.rlJoinBattle);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView_Vs_battle.setLayoutManager(mLayoutManager);
        // The join button shown on an empty history opens the list of all battles.
        btnJoinBattle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intializeAllBattleFragment();
            }
        });
    }

    private void loadFinishedQuiz() {
        BattelApiService mService = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15).create(BattelApiService.class);
        // The list is fetched for the id of the user held by Belmevik.
        mService.getMyBattlelList(Belmevik.getInstance().getUser().getId()).enqueue(new Callback<List<MyBattelResponse>>() {
            @Override
            public void success(Response<List<MyBattelResponse>> response) {
                // With rows, the list is shown and the join panel and ad card are hidden. With an
                // empty reply, the list is hidden and the join panel and ad card are shown.
                if (response.body().size() > 0) {
                    myBattelResponseArrayList = new ArrayList<>();
                    myBattelResponseArrayList.clear();
                    myBattelResponseArrayList.addAll(response.body());
                    if (!myBattelResponseArrayList.isEmpty()) {
                        recyclerView_Vs_battle.setVisibility(View.VISIBLE);
                        rlJoinBattle.setVisibility(View.GONE);
                        relativeAdParent.setVisibility(View.GONE);
                        setAdapter(myBattelResponseArrayList);
                    } else {
                        recyclerView_Vs_battle.setVisibility(View.GONE);
                        rlJoinBattle.setVisibility(View.VISIBLE);
                        relativeAdParent.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView_Vs_battle.setVisibility(View.GONE);
                    rlJoinBattle.setVisibility(View.VISIBLE);
                    relativeAdParent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(String errorStr, int errorCode) {
                Logger.e("", "errorstr" + errorStr);
                // Each toast is shown only while the fragment is attached, so a reply that arrives
                // after the user leaves shows nothing.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNetworkFail(String errorStr) {
                Logger.e("", "errorstr" + errorStr);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }

        });
    }

    public void setAdapter(ArrayList<MyBattelResponse> bundleArrayList) {
        vsBattleAdapter = new MyBattelAdapter(getContext(), bundleArrayList, this);
        recyclerView_Vs_battle.setAdapter(vsBattleAdapter);
        vsBattleAdapter.notifyDataSetChanged();
    }

    private void intializeAllBattleFragment() {
        if (getActivity() != null) {
            // The string "AllBattelFragment" serves as both the fragment tag and the back stack
            // entry name.
            fragmentcall(AllBattelFragment.newInstance(""), "AllBattelFragment");
        }
    }

    public void fragmentcall(Fragment fragment, String fragmentTag) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.battelfragmentContainer, fragment, fragmentTag).addToBackStack(fragmentTag);
            // commitAllowingStateLoss does not throw when called after the activity has saved its
            // state. In that case the transaction can be lost if the state is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void categoryclick(final int contestId, int position, String battelName, int coin, int amount, int userCount,
                              int entry, String dateTime, String groupId, String battleImage, String battleContestName) {
        // Each value is stored under the key that CheckWinnerFragment.onCreate reads back.
        // Renaming a key on only one side leaves that field at its default.
        Fragment fragment = new CheckWinnerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("contestId", contestId);
        bundle.putString("battleName", battelName);
        bundle.putInt("coin", coin);
        bundle.putInt("amount", amount);
        bundle.putInt("userCount", userCount);
        bundle.putInt("entry", entry);
        bundle.putString("dateTime", dateTime);
        bundle.putString("groupId", groupId);
        bundle.putString("battleImage", battleImage);
        bundle.putString("battleContestName", battleContestName);

        fragment.setArguments(bundle);
        // requireNonNull throws NullPointerException if a click arrives while the fragment is
        // detached.
        FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added to the back stack as "battelListFragment", so CheckWinnerFragment's popBackStack
        // returns here.
        transaction.replace(R.id.battelfragmentContainer, fragment, "battelListFragment").addToBackStack("battelListFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showLoader() {
        showProgressCancelable();
    }

    @Override
    public void HideLoader() {
        dismissProgressDialog();
    }

    /**
     * Empty, because onCreateView registers null with the dashboard rather than this fragment.
     */
    @Override
    public void fragmentBackPressed() {

    }

    @Override
    public void onAdMobError(ArrayList<String> adPreference) {

    }

    @Override
    public void onAdMobLoad(NativeAd admobNativeAd) {

    }

    @Override
    public void onNativeInstallAdLoaded(NativeAd ad) {
        // Places the loaded AdMob ad into the relativeAd layout inside the stored root view.
        AdMobController.displayBannerAd(getContext(), ad, (RelativeLayout) view.findViewById(R.id.relativeAd));

    }

    @Override
    public void onAdMobLoadOpenBidding(NativeAd ad) {

    }

    @Override
    public void onFanAdError(ArrayList<String> adPreference) {
        // A FAN failure starts the AdMob load, the second entry in the preference list.
        loadAdMob();
    }

    @Override
    public void onFanAdLoad() {

    }

    @Override
    public void onAdProgressStart(int seconds) {

    }

    @Override
    public void onAdEndProgress(int seconds) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adTypeAvailable, boolean isEnabled) {

    }

    /**
     * Same lazy, single, non-cancelable dialog as in CheckWinnerFragment, driven by
     * MyBattelAdapter's showLoader and HideLoader calls.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(getContext(), false);
        }
        if (!getActivity().isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
            }
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() != null && progress != null && !getActivity().isFinishing()) {
            progress.dismiss();
        }
    }

}
