/*
 * Plays a video ad in a full-screen WebView that loads IMA HTML held by AssetDownloader. It talks
 * to that page through navigation: shouldOverrideUrlLoading sends bridge URLs to handleBridgeUrl
 * and opens any other link externally. When the page finishes it calls prepareIMA. A
 * wrapperPrepared callback injects the campaign response through initIMAWithTag, and a loaded
 * event calls playAd(). The remaining adEvent names become TellalinAdActivity callbacks and
 * tracker requests. The skipped flag links the skip and allAdsCompleted cases, so a skipped ad is
 * never reported as completed or gratified.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tellalin.nexagemraid.AssetDownloader;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.net.TrackerRequest2;
import com.tellalin.sdk.userinterface.view.images.ImageAssets;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinChromeClient;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinWebView;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.UrlUtils;
import com.tellalin.text.TrackingEvent;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.List;

public class VideoAdFragment extends Fragment {

	/**
	 * Package-private so the anonymous clients and posted runnables can reach it; set to null in
	 * onDestroy.
	 */
	TellalinWebView webView;

	private AdCampaign adCampaign;
	private AdConfig adConfig;
	private AdNetworkInfo adNetworkInfo;

	private boolean showCloseButton = true;
	/**
	 * Set by the skip event and read when allAdsCompleted arrives.
	 */
	private boolean skipped = false;

	Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();

		// A failure reading the arguments is logged, and the fields keep their previous values,
		// which are null on first creation.
		try {
			adCampaign = (AdCampaign) getArguments().getSerializable(
					"AD_CAMPAIGN");
			adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
			adNetworkInfo = (AdNetworkInfo) getArguments().getSerializable(
					"AD_NETWORK_INFO");
		} catch (Throwable e) {
			Logger.printStackTrace(e);
		}

		// Hardware acceleration, which WebView video playback relies on, and full screen are both
		// set on the host window before the WebView is created.
		getActivity()
				.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		getActivity()
				.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		webView = new TellalinWebView(activity);
		webView.configure(activity, adCampaign);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		webView.setBackgroundColor(Color.BLACK);
		return webView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView.setWebChromeClient(new TellalinChromeClient(activity, adCampaign,
				null));

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The logging flag is concatenated as a JavaScript boolean, so with logging on the
				// script is prepareIMA(true);.
				final String script = "prepareIMA("
						+ Logger.getShouldLog() + ");";
				// The script is posted to the UI thread because WebView methods must be called
				// there.
				TellalinUtils.postToUiThread(new Runnable() {
					@Override
					public void run() {
						// evaluateJavascript exists from KitKat on, and its result is ignored;
						// older devices run the same script as a javascript: URL.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							webView.evaluateJavascript(script,
									new ValueCallback<String>() {
										@Override
										public void onReceiveValue(String s) {
										}
									});
						} else {
							webView.loadUrl("javascript:" + script);
						}
					}
				}, activity);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				Logger.e("webView error: " + error);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!handleBridgeUrl(url)) {
					Logger.i("opening link externally: " + url);
					openURL(activity, url);
				}
				// Always returns true, so the WebView never navigates by itself: bridge URLs are
				// consumed and other links are opened outside it.
				return true;
			}
		});
		// Without the downloaded IMA HTML the ad is closed at once. Otherwise the HTML loads with
		// the campaign's interstitial base URL as its base.
		if (TellalinUtils.isValidValue(AssetDownloader.imaHtml)) {
			webView.loadDataWithBaseURL(adCampaign.getInterstitialBaseUrl(),
					AssetDownloader.imaHtml, "text/html", "UTF-8", null);
		} else {
			Logger.d("IMA_HTML_SOURCE not found");
			closeAd();
		}
		// The close button is added on top of the WebView inside the returned view group, and a
		// click runs closeAd.
		if (showCloseButton) {
			ImageButton button = new ImageButton(activity);
			button.setId(1011);
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeAd();
				}
			});
			button.setImageBitmap(ImageAssets.getCloseButtonBitmap());
			button.setScaleType(ImageView.ScaleType.CENTER_CROP);
			((ViewGroup) view).addView(button);
		}
		// Play-button-click trackers fire each time the view is created, without waiting for the
		// page to load.
		fireTrackers(TellalinEvents.VIDEO_EVENT_PLAY_BUTTON_CLICK.getDescription());
	}

	// Handles pokktbridge:// callbacks from the IMA page; returns true when the URL was consumed.
	final boolean handleBridgeUrl(String url) {
		boolean handled = false;
		if (TellalinUtils.isValidValue(url)
				&& url.startsWith("pokktbridge://")) {
			handled = true;

			// substring(14) drops the 14-character bridge scheme prefix. A URL ending in
			// adEvent?params=skip splits into id adEvent and encoded event skip.
			String[] arr = url.substring(14).split("\\?params=");
			String id = arr[0];
			String event = null;
			try {
				if (arr.length > 1) {
					// The params part is URL-decoded as UTF-8; with no params part the event stays
					// null.
					event = URLDecoder.decode(arr[1], "UTF-8");
				}
				if ("adEvent".equalsIgnoreCase(id)) {
					Logger.i("handling video ad event: " + event);
					// Cases that only break are accepted without action, and unknown names are
					// logged by the default case.
					switch (event) {
						// playAd() is injected only after the page reports the ad as loaded.
						case "loaded":
							TellalinUtils.postToUiThread(new Runnable() {
								@Override
								public void run() {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
										webView.evaluateJavascript("playAd();",
												new ValueCallback<String>() {
													@Override
													public void onReceiveValue(
															String s) {
													}
												});
									} else {
										webView.loadUrl("javascript:"
												+ "playAd();");
									}
								}
							}, activity);
							break;
						case "start":
							// Callbacks go only to a TellalinAdActivity host; other hosts get
							// nothing.
							if (getActivity() != null
									&& getActivity() instanceof TellalinAdActivity) {
								((TellalinAdActivity) getActivity())
										.onAdDisplayed(AdType.AD_TYPE_TELLALIN);
							}
							break;
						case "click":
							break;
						case "complete":
							break;
						case "skip":
							// The flag is set before the host check, so it blocks completion and
							// gratification even when no callback is sent here.
							skipped = true;
							if (getActivity() != null
									&& getActivity() instanceof TellalinAdActivity) {
								fireTrackers(TellalinEvents.VIDEO_EVENT_SKIP.getDescription());
								((TellalinAdActivity) getActivity())
										.onAdSkipped(AdType.AD_TYPE_TELLALIN);
							}
							break;
						case "firstquartile":
							break;
						case "midpoint":
							break;
						case "thirdquartile":
							break;
						case "resume":
							break;
						case "pause":
							break;
						case "adError":
							if (getActivity() != null
									&& getActivity() instanceof TellalinAdActivity) {
								((TellalinAdActivity) getActivity())
										.onAdFailed(AdType.AD_TYPE_TELLALIN);
								// The failure is reported first, and closeAd then fires close
								// trackers and reports a close with didClose false.
								closeAd();
							}
							break;
						case "allAdsCompleted":
							if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
								// The order is completion (if not skipped), then closeAd, then
								// gratification trackers and onAdGratified only for an unskipped
								// rewarded ad. The reward is therefore reported after the close.
								if (!skipped)
									((TellalinAdActivity) getActivity())
											.onAdCompleted(AdType.AD_TYPE_TELLALIN);
								closeAd();
								if (!skipped && adConfig.isRewarded) {
									fireTrackers(TellalinEvents.VIDEO_EVENT_GRATIFICATION.getDescription());
									((TellalinAdActivity) getActivity())
											.onAdGratified(AdType.AD_TYPE_TELLALIN);
								}
							}
							break;
						default:
							Logger.d("unhandled event triggered: "
									+ event);
							break;
					}
				} else if ("wrapperPrepared".equalsIgnoreCase(id)) {
					// Create Ad Tag and initialize Ima
					try {
						// Newlines are stripped and JSONObject.quote turns the response into a
						// JavaScript string literal, so a response a\nb becomes
						// initIMAWithTag("ab", false).
						String initScript = adCampaign.getResponse().replaceAll("\n", "");
						initScript = "initIMAWithTag(" + JSONObject.quote(initScript) + ", false)";
						final String script = initScript;
						TellalinUtils.postToUiThread(new Runnable() {
							@Override
							public void run() {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									webView.evaluateJavascript(script,
											new ValueCallback<String>() {
												@Override
												public void onReceiveValue(String s) {
												}
											});
								} else {
									webView.loadUrl("javascript:" + script);
								}
							}
						}, activity);
					} catch (Exception e) {
						// If building or posting the init script throws, the ad is closed.
						Logger.printStackTrace(e);
						closeAd();
					}
				}
			} catch (Throwable e1) {
				// Other failures are only logged, and the URL still counts as handled.
				Logger.printStackTrace(e1);
			}
		}
		return handled;
	}

	// Opens a link outside the ad's webview.
	static void openURL(Context context, String url) {
		// Invalid URLs are ignored without any message.
		if (UrlUtils.isValidUrl(url)) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// From a TellalinAdActivity the link opens for a result with request code 100. Any
				// other context needs FLAG_ACTIVITY_NEW_TASK, since a non-activity context cannot
				// start an activity in an existing task.
				if (context instanceof TellalinAdActivity) {
					((TellalinAdActivity) context).startActivityForResult(intent, 100);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} catch (Throwable e) {
				Logger.printStackTrace(e);
			}
		}
	}

	final void closeAd() {
		// Close trackers and the close callback with didClose false happen only when the host is a
		// TellalinAdActivity.
		if (getActivity() != null
				&& getActivity() instanceof TellalinAdActivity) {
			fireTrackers(TellalinEvents.VIDEO_EVENT_CLOSE.getDescription());
			((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_TELLALIN, false);
		}
	}

	private void fireTrackers(String event) {
		// Trackers are keyed by the event description, and an event with no entry is only logged.
		if (adCampaign.getTrackers() == null
				|| !adCampaign.getTrackers().containsKey(event)) {
			Logger.i("no trackers found for " + event);
		} else {
			List<TrackingEvent> trackers = adCampaign.getTrackers()
					.get(event);
			if (trackers != null && !trackers.isEmpty()) {
				for (TrackingEvent trackingEvent : trackers) {
					// Null entries and invalid URLs are skipped. Each remaining URL is trimmed and
					// sent with the application context and the campaign's offer id.
					if (trackingEvent != null
							&& TellalinUtils.isValidValue(trackingEvent
									.getUrl())) {
						String trackerUrl = trackingEvent.getUrl()
								.trim();
						new TrackerRequest2(
								activity.getApplicationContext(),
								trackerUrl, adCampaign.getOfferId()).send();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// The WebView is torn down through destroyWebView and its reference dropped before the
			// fragment is destroyed.
			webView.destroyWebView();
		}
		webView = null;
		super.onDestroy();
	}
}
