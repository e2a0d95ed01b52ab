/*
 * Shows the user's referral transfer history, a filtered and date-sorted list read from
 * TemporaryCache, or a native ad card in its place when that list is empty. onCreateView inflates
 * the layout, clears the adapter and calls initRecycler, which chooses between the list and the
 * ad. For the ad, Facebook Audience Network is tried first. AdMob is the fallback when the FAN
 * helper reports an error, and a successful AdMob load is drawn into the relativeAd container.
 * adPreference holds the network order "FANAD" then "ADMOB" and is handed to both helpers and to
 * loadAd, which consumes it from the front.
 */
package com.belmevik.library.activity.wallet.referralEarning;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.R;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.ad.nativeadbanner.AdmobHelperBackFill;
import com.belmevik.library.ad.nativeadbanner.FanNativeAdHelper;
import com.belmevik.library.ad.nativeadbanner.onAdMobLoadListener;
import com.belmevik.library.ad.nativeadbanner.onFanAdLoadListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.model.GameEarnning;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReferralTransferFragment extends Fragment implements onFanAdLoadListener, onAdMobLoadListener{
    View rootView;
    private NativeAdLayout nativeAdLayout;
    private ReferralTransferAdapter adapter;
    Context context;
    CardView nativeAdvancedAdLayout;
    private AdmobHelperBackFill admobHelperBackFill;
    private FanNativeAdHelper fanNativeAd;
    RelativeLayout rl_Ad;

    List<String> stringList = new ArrayList<>();

    /**
     * Ordered list of ad network names. loadAd removes from its front, so the list shrinks by one
     * per attempt, and an empty list means every listed network has been tried.
     */
    ArrayList<String> adPreference = new ArrayList<>();

    /**
     * Builds the adapter only on the first call after the view is created. Later calls just notify
     * the existing adapter and do not re-read the cache.
     */
    private void initRecycler() {
        if (adapter == null) {
            List<GameEarnning> tempGameEarnins = TemporaryCache.getInstance().getReferalEarning();
            ArrayList<GameEarnning> gameEarnningList = new ArrayList<>();
            for (int i = 0; i < tempGameEarnins.size(); i++) {
                // Keeps entries whose mode is "Dr" and whose reason is not "JOINING", both
                // compared without regard to case.
                if (tempGameEarnins.get(i).getMode().equalsIgnoreCase("Dr") && !tempGameEarnins.get(i).getReason().equalsIgnoreCase("JOINING")){
                    gameEarnningList.add(tempGameEarnins.get(i));
                }
            }
            // Newest entries come first; see CustomComparator.
            Collections.sort(gameEarnningList, new CustomComparator());
            adapter = new ReferralTransferAdapter(getActivity(), gameEarnningList);
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);

            // An empty filtered list leaves the RecyclerView without an adapter or layout manager
            // and shows the native ad card instead.
            if (gameEarnningList.size() == 0){
                nativeAdvancedAdLayout.setVisibility(View.VISIBLE);
                loadFanNativeAd(nativeAdLayout);
            }else {
                nativeAdvancedAdLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }


        } else {
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Orders by date descending. For o1 at 2000 ms and o2 at 1000 ms, the first test fails and -1
     * puts o1 ahead of o2. Equal times return 0, so the stable Collections.sort keeps their cache
     * order.
     */
    public class CustomComparator implements Comparator<GameEarnning> {
        @Override
        public int compare(GameEarnning o1, GameEarnning o2) {
            if (o1.getDate().getTime() < o2.getDate().getTime()) {
                return 1;
            }else if (o1.getDate().getTime() == o2.getDate().getTime()) {
                return 0;
            }else {
                return -1;
            }
        }
    }




    /**
     * Builds a fresh AdMob backfill helper on every call, registers this fragment for its
     * callbacks and loads with whatever remains in adPreference.
     */
    private void loadAdMob(){
        admobHelperBackFill = new AdmobHelperBackFill(getActivity());
        String admobAdId = AdMobController.getAdID(AdMobController.ADScreen.Wallet_History_Big, getActivity());
        admobHelperBackFill.initAd(admobAdId);
        admobHelperBackFill.onAdmonAdListener(this);
        admobHelperBackFill.loadAd(adPreference);
    }

    @Override
    public void onAdMobLoad(NativeAd nativeAd) {
        // Relies on rootView and context, both set in onCreateView.
        RelativeLayout ad_view_container = rootView.findViewById(R.id.relativeAd);
        AdMobController.displayBannerAd(context,nativeAd,ad_view_container);
    }

    @Override
    public void onAdMobLoadOpenBidding(NativeAd ad) {

    }

    @Override
    public void onAdMobError(ArrayList<String> code) {

    }


    public static ReferralTransferFragment newInstance() {
        ReferralTransferFragment fragment = new ReferralTransferFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_sdk_recycler, container, false);
        nativeAdvancedAdLayout = rootView.findViewById(R.id.nativeAdvancedAdLayout);
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container);
        rl_Ad = rootView.findViewById(R.id.rl_Ad);
        // Reset so that initRecycler rebuilds from the cache each time the view is recreated,
        // rather than only notifying an adapter whose RecyclerView no longer exists.
        adapter = null;
        initRecycler();
        initAdPerference();
        return rootView;
    }

    public void initAdPerference(){
        adPreference.add("FANAD");
        adPreference.add("ADMOB");
    }


    /**
     * Takes the first remaining network name, removes it from the list passed in (changing the
     * caller's list) and loads that network; an unknown name loads nothing. With
     * ["FANAD","ADMOB"], the first call loads FAN and leaves ["ADMOB"]. A null or empty list shows
     * DialogVideoUnavailable instead, if the activity is still running. Any exception is only
     * printed.
     */
    public void loadAd(ArrayList<String> adPreference){
        try{
            if (adPreference != null && adPreference.size() > 0){
                String adName = adPreference.get(0);
                adPreference.remove(0);
                for (String ad : adPreference){

                }
                switch (adName){

                    case "FANAD" :
                        loadFanNativeAd(nativeAdLayout);
                        break;

                    case "ADMOB" :
                        loadAdMob();
                        break;

                }
            }else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    new DialogVideoUnavailable(getActivity(), false).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Creates a new FAN helper bound to the given container on each call and loads the
     * Wallet_History_Big placement, passing adPreference along.
     */
    public void loadFanNativeAd(NativeAdLayout nativeAdLayout) {
        fanNativeAd = new FanNativeAdHelper(getActivity(),nativeAdLayout);
        FanNativeAd.initializer(getActivity());
        fanNativeAd.setOnFANAdListener(this);
        String adId = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.Wallet_History_Big, getActivity());
        fanNativeAd.loadNativeAd(adId, adPreference);
    }


    @Override
    public void onFanAdLoad() {

    }

    /**
     * AdMob is the fallback whenever FAN fails; the error codes are not inspected.
     */
    @Override
    public void onFanAdError(ArrayList<String> code) {
        loadAdMob();
    }
}
