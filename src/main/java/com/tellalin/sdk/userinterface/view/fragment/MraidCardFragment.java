/*
 * Hosts one of two card controllers and sends its events on to the ad activity. Arguments pick the
 * controller: an MRAID card uses ImageCard2, and any other card uses InterstitialCard. The
 * controller supplies the layout and is loaded once the view exists. It reports back through
 * AdEventListener, and those callbacks map the two flags to the ad type sent to
 * TellalinAdActivity. The closed flag makes the close report happen once and keeps onDestroy from
 * closing again. Permission results from the host reach the controller's permission handler
 * through forwardPermissionResult.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.omid.OmManager;
import com.tellalin.sdk.userinterface.video.AdEventListener;
import com.tellalin.sdk.userinterface.video.AdViewController;
import com.tellalin.sdk.userinterface.video.InterstitialCard;
import com.tellalin.sdk.userinterface.video.ImageCard2;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

public class MraidCardFragment extends Fragment implements AdEventListener {

	private TellalinMRAIDViewLayout mraidLayout;
	private AdViewController controller;

	private boolean isStartCard;
	private boolean isMraidCard;
	private boolean closed = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		Bundle bundle = getArguments();
		// The two flags chosen here decide the controller type, orientation handling and every ad
		// type reported later.
		isStartCard = bundle.getBoolean("is_card_type_start");
		isMraidCard = bundle.getBoolean("is_mraid_ad_type_card");
		AdCampaign adCampaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
		AdConfig adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
		AdNetworkInfo adNetworkInfo = (AdNetworkInfo) getArguments().getSerializable("AD_NETWORK_INFO");
		// An MRAID start card gets ImageCard2 with 1 and an MRAID end card gets ImageCard2 with 2.
		// Without the MRAID flag, InterstitialCard is used whatever the start flag says.
		if (isMraidCard) {
			if (isStartCard) {
				controller = new ImageCard2(activity, 1, this, adCampaign, adNetworkInfo, adConfig);
			} else {
				controller = new ImageCard2(activity, 2, this, adCampaign, adNetworkInfo, adConfig);
			}
		} else {
			controller = new InterstitialCard(activity, this, adCampaign, adNetworkInfo, adConfig);
		}
		// The layout is kept so onDisplayed can wire the replay button on MRAID end cards.
		mraidLayout = (TellalinMRAIDViewLayout) controller.getLayout();
		return mraidLayout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getActivity() != null) {
			// Only MRAID end cards set the orientation back to unspecified.
			if (isMraidCard && !isStartCard) {
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
			// load() is called once the view exists and only while attached to an activity.
			controller.load();
		}
	}

	@Override
	public void onDestroy() {
		if (controller != null && !closed) {
			controller.close();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume reach the controller only for ImageCard2; an InterstitialCard gets
		// neither.
		if (controller instanceof ImageCard2) {
			controller.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (controller instanceof ImageCard2) {
			controller.onResume();
		}
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onResumed() {

	}

	@Override
	public void onClicked() {

	}

	@Override
	public void onGratified() {
		// Only the interstitial path reports gratification, as AD_TYPE_TELLALIN; MRAID cards
		// ignore this callback.
		if (getActivity() != null && controller instanceof InterstitialCard) {
			((TellalinAdActivity) getActivity())
					.onAdGratified(AdType.AD_TYPE_TELLALIN);
		}
	}

	public void dismiss() {
		controller.close();
	}

	/**
	 * The host calls this with permission results, and it does nothing while the controller or its
	 * permission handler is null.
	 */
	public void forwardPermissionResult(int requestCode, String permissions[],
								 int[] grantResults) {
		if (controller != null && controller.getPermissionHandler() != null) {
			controller.getPermissionHandler().onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	public void onDisplayed() {
		if (getActivity() != null) {
			if (isMraidCard) {
				if (isStartCard) {
					((TellalinAdActivity) getActivity())
							.onAdDisplayed(AdType.AD_TYPE_START_CARD);
				} else {
					((TellalinAdActivity) getActivity())
							.onAdDisplayed(AdType.AD_TYPE_END_CARD);
					// The replay listener is wired only when an MRAID end card is displayed. A
					// click turns off OmManager and then passes the view to the controller.
					mraidLayout.getImgViewReplay().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OmManager.getInstance().setEnabled(false);
							controller.handleClick(v);
						}
					});
				}
			} else {
				((TellalinAdActivity) getActivity())
						.onAdDisplayed(AdType.AD_TYPE_TELLALIN);
			}
		}
	}

	@Override
	public void onClosed(boolean didClose) {
		if (getActivity() != null && !closed) {
			// Uses the same flag-to-type mapping as onDisplayed: start card, end card, or
			// AD_TYPE_TELLALIN for the interstitial.
			if (isMraidCard) {
				if (isStartCard) {
					((TellalinAdActivity) getActivity())
							.onAdClosed(AdType.AD_TYPE_START_CARD, didClose);
				} else {
					((TellalinAdActivity) getActivity())
							.onAdClosed(AdType.AD_TYPE_END_CARD, didClose);
				}
			} else {
				((TellalinAdActivity) getActivity())
						.onAdClosed(AdType.AD_TYPE_TELLALIN, didClose);
			}
			// Set after the report, so later onClosed calls and onDestroy do nothing further.
			closed = true;
		}
	}
}
