// Stand-in for the Tellalin ad SDK's TellalinAdActivity (the SDK core is not in the tree): the full-screen
// host of the SDK's ad fragments (userinterface.view.fragment). It is started with the extras
// AD_CAMPAIGN, AD_CONFIG and AD_NETWORK_INFO, shows the campaign's fragment (VPAID, 360 video or
// video), then its start/end cards, and reports the fragments' events to the ad delegate.
package com.tellalin.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.enums.OutStreamVideoType;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.models.adcampaign.AdCard;
import com.tellalin.sdk.utils.CardUtils;

public class TellalinAdActivity extends Activity {

    private static final String TAG = TellalinAdActivity.class.getSimpleName();
    private static final String FRAGMENT_PACKAGE = "com.tellalin.sdk.userinterface.view.fragment.";

    private AdCampaign campaign;
    private AdConfig adConfig;
    private AdNetworkInfo networkInfo;
    private int containerId;
    private boolean playbackPaused;
    private boolean closed;
    private boolean endCardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            campaign = (AdCampaign) extras.getSerializable("AD_CAMPAIGN");
            adConfig = (AdConfig) extras.getSerializable("AD_CONFIG");
            networkInfo = (AdNetworkInfo) extras.getSerializable("AD_NETWORK_INFO");
        }
        if (campaign == null || adConfig == null) {
            Logger.e(TAG + ": started without a campaign");
            finish();
            return;
        }
        AdManager.getInstance().setAssignedActivity(this);
        if (savedInstanceState == null) {
            if (CardUtils.hasCardAt(campaign, 1)) {
                showCard(AdType.AD_TYPE_START_CARD, false);
            } else {
                showAd();
            }
        }
    }

    private Bundle adArguments() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("AD_CAMPAIGN", campaign);
        arguments.putSerializable("AD_CONFIG", adConfig);
        arguments.putSerializable("AD_NETWORK_INFO", networkInfo);
        return arguments;
    }

    private void showFragment(String fragmentName, Bundle arguments) {
        try {
            Fragment fragment = Fragment.instantiate(this, FRAGMENT_PACKAGE + fragmentName, arguments);
            getFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        } catch (Throwable t) {
            Logger.printStackTrace(TAG + ": could not show " + fragmentName, t);
            onAdFailed(AdType.AD_TYPE_TELLALIN);
        }
    }

    private void showAd() {
        String fragmentName;
        if (campaign.isVPAIDAd()) {
            fragmentName = "VpaidFragment";
        } else if (campaign.is360()) {
            fragmentName = "VideoAdFragment2";
        } else {
            fragmentName = "VideoFragment";
        }
        showFragment(fragmentName, adArguments());
    }

    public void showCard(AdType adType, boolean fromReplay) {
        int cardType = adType == AdType.AD_TYPE_START_CARD ? 1 : 2;
        AdCard card = campaign.getCard(cardType);
        if (card == null) {
            if (adType == AdType.AD_TYPE_START_CARD) {
                showAd();
            } else {
                closeAd(AdType.AD_TYPE_TELLALIN, false);
            }
            return;
        }
        if (adType == AdType.AD_TYPE_END_CARD) {
            endCardShown = true;
        }
        Bundle arguments = adArguments();
        arguments.putBoolean("is_card_type_start", adType == AdType.AD_TYPE_START_CARD);
        showFragment("html".equalsIgnoreCase(card.getResourceType()) ? "MraidCardFragment" : "CardFragment", arguments);
    }

    public boolean isInterstitialMode() {
        return adConfig != null && adConfig.adFormat == AdFormat.INTERSTITIAL;
    }

    public boolean isOutStream() {
        return adConfig != null && adConfig.outStreamVideoType != OutStreamVideoType.NONE;
    }

    public boolean isPlaybackPaused() {
        return playbackPaused;
    }

    public void onAdStarted(AdType adType, boolean sendHit) {
        Logger.d(TAG + ": started " + adType);
    }

    public void onAdDisplayed(AdType adType) {
        if (adType == AdType.AD_TYPE_TELLALIN) {
            AdManager.getInstance().getDelegateHelper().notifyAdDisplayed(adConfig, networkInfo);
        }
    }

    public void onAdClicked(AdType adType) {
        AdManager.getInstance().getDelegateHelper().notifyAdClicked(adConfig, networkInfo);
    }

    public void onClickThrough(AdType adType) {
        AdManager.getInstance().getDelegateHelper().notifyClickThrough(adConfig, networkInfo);
    }

    public void onAdSkipped(AdType adType) {
        TellalinAds.VideoAd.notifySkipped(adConfig.screenName, adConfig.isRewarded);
    }

    public void onAdGratified(AdType adType) {
        AdManager.getInstance().getDelegateHelper().notifyAdRewarded(adConfig, campaign.getVc(), networkInfo);
    }

    public void onAdCompleted(AdType adType) {
        onVideoCompleted(adType);
    }

    public void onVideoCompleted(AdType adType) {
        AdManager.getInstance().getDelegateHelper().notifyAdShown(adConfig, networkInfo);
    }

    public void onAdFinished(AdType adType) {
        if (!endCardShown && CardUtils.hasCardAt(campaign, 2)) {
            showCard(AdType.AD_TYPE_END_CARD, false);
        } else {
            closeAd(adType, false);
        }
    }

    public void onAdFailed(AdType adType) {
        AdManager.getInstance().adFailedToShow(adConfig, "ad failed to play", networkInfo);
        closeAd(adType, false);
    }

    public void onAdStopped(AdType adType) {
        Logger.d(TAG + ": stopped " + adType);
    }

    public void onAdReleased(AdType adType) {
        Logger.d(TAG + ": released " + adType);
    }

    public void onAdClosed(AdType adType) {
        onAdClosed(adType, true);
    }

    public void onAdClosed(AdType adType, boolean didClose) {
        if (adType == AdType.AD_TYPE_START_CARD) {
            showAd();
        } else if (adType == AdType.AD_TYPE_TELLALIN) {
            onAdFinished(adType);
        } else {
            closeAd(adType, didClose);
        }
    }

    public void closeAd(AdType adType, boolean userInitiated) {
        if (closed) {
            return;
        }
        closed = true;
        AdManager.getInstance().adClosed(adConfig, networkInfo);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playbackPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        playbackPaused = false;
    }

    @Override
    protected void onDestroy() {
        if (AdManager.getInstance().getAssignedActivity() == this) {
            AdManager.getInstance().setAssignedActivity(null);
        }
        super.onDestroy();
    }
}
