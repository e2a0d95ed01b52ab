/*
 * Shows an image card ad as either a start card or an end card inside the ad activity.
 * onCreateView reads the campaign, config, network info and start/end flag from the arguments. It
 * then builds an ImageCard controller that creates the layout, and caches that layout's image,
 * close, replay and progress views. Clicks on those views go to the controller, which calls back
 * through CardEventListener to set the bitmap, toggle loading and report display or close. The
 * closed flag keeps the close report to one call and stops onDestroy from closing the controller
 * again.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.userinterface.video.CardEventListener;
import com.tellalin.sdk.userinterface.video.ImageCard;
import com.tellalin.sdk.userinterface.view.layout.TellalinImageLayout;

public class CardFragment extends Fragment implements View.OnClickListener, CardEventListener {

	private ImageView imageView;
	private ImageView closeButton;
	private ImageView replayButton;
	private ProgressBar progressBar;
	private ImageCard controller;
	private boolean isStartCard;

	private boolean closed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The arguments bundle must be set before the fragment is created. The start flag read
		// here picks start-card or end-card behaviour in every later callback.
		isStartCard = getArguments().getBoolean("is_card_type_start");
		AdCampaign adCampaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
		AdConfig adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
		AdNetworkInfo adNetworkInfo = (AdNetworkInfo) getArguments().getSerializable("AD_NETWORK_INFO");
		controller = new ImageCard(getActivity(), isStartCard, this, adCampaign,
				adNetworkInfo, adConfig);
		// The cast expects createView to return a TellalinImageLayout. Its child views are cached
		// so later callbacks such as onImageLoaded and setLoading can update them.
		TellalinImageLayout view = (TellalinImageLayout) controller.createView();
		imageView = view.getTellalinImgViewAd();
		closeButton = view.getTellalinImgBtnClose();
		progressBar = view.getTellalinProgressBar();
		replayButton = view.getImgViewReplay();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getActivity() != null) {
			// Only end cards set the host's orientation back to unspecified; a start card leaves
			// the orientation the activity already asked for.
			if (!isStartCard) {
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
			imageView.setOnClickListener(this);
			closeButton.setOnClickListener(this);
			replayButton.setOnClickListener(this);
			// show() runs after the listeners are attached, so clicks during or after loading
			// already reach the controller.
			controller.show();
		}
	}

	@Override
	public void onDestroy() {
		// Once onClosed has reported the close, the controller is not closed a second time on
		// destroy.
		if (controller != null && !closed) {
			controller.close();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The controller is only assigned in onCreateView, so pause and resume forwarding rely on
		// the view having been created.
		controller.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		controller.onResume();
	}

	/**
	 * Closes through the controller; the closed flag changes only if onClosed is later called back
	 * with an activity present.
	 */
	public void dismiss() {
		controller.close();
	}

	/**
	 * These listener callbacks take no action for image cards.
	 */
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
	}


	// card event listeners
	@Override
	public void onDisplayed() {
		if (getActivity() != null) {
			// The start flag picks the ad type reported to the host, which the cast requires to be
			// a TellalinAdActivity.
			if (isStartCard) {
				((TellalinAdActivity) getActivity())
						.onAdDisplayed(AdType.AD_TYPE_START_CARD);
			} else {
				((TellalinAdActivity) getActivity())
						.onAdDisplayed(AdType.AD_TYPE_END_CARD);
			}
		}
	}

	@Override
	public void onClosed(boolean didClose) {
		if (getActivity() != null && !closed) {
			if (isStartCard) {
				((TellalinAdActivity) getActivity())
						.onAdClosed(AdType.AD_TYPE_START_CARD, didClose);
			} else {
				((TellalinAdActivity) getActivity())
						.onAdClosed(AdType.AD_TYPE_END_CARD, didClose);
			}
			// Set only after a report goes out, so repeated onClosed calls and onDestroy do
			// nothing further.
			closed = true;
		}
	}

	@Override
	public void onClick(View v) {
		// The image, close and replay views share this handler, and the controller tells them
		// apart by the view it receives.
		controller.onViewClicked(v);
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}


	@Override
	public void setLoading(boolean start) {
		// While loading, the close button is hidden and the spinner shown. When loading ends, the
		// spinner is hidden and both the image and the close button become visible.
		if (start) {
			closeButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
		}
	}
}
