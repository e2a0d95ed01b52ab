/*
 * Runs one video ad from setup to close. createView builds the layout, and attach supplies the
 * view controller and video view, reads the skip and cache settings, and starts orientation
 * tracking. startPlayback then sets up the extra-action web views and controls and plays either
 * the cached file or the remote URL. Once the player is prepared, the base timer's ticks drive
 * updateProgress, which updates the skip and reward captions and fires the quartile and progress
 * trackers. Skip, error, tap and completion paths mostly end in closeAd. Several fields are shared
 * across these callbacks: impressionSent, quartileStep, videoCached, the campaign (set to null by
 * onError) and the static playbackStatus history.
 */
package com.tellalin.sdk.userinterface.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.analytics.moat.AnalyticsEvent;
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.enums.OutStreamVideoType;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.enums.VideoPlayerState;
import com.tellalin.sdk.listeners.AdEventListener;
import com.tellalin.sdk.models.VideoExtraAction;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.net.NielsenTracker;
import com.tellalin.sdk.omid.OmManager;
import com.tellalin.sdk.orientation.DevicePositionTracker;
import com.tellalin.sdk.orientation.PlaybackListener;
import com.tellalin.sdk.userinterface.view.TellalinVideoView;
import com.tellalin.sdk.userinterface.view.layout.TellalinVideoLayout;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinWebView;
import com.tellalin.sdk.utils.CacheFiles;
import com.tellalin.sdk.utils.CampaignHelper;
import com.tellalin.sdk.utils.CardUtils;
import com.tellalin.sdk.utils.DatabaseTables;
import com.tellalin.sdk.utils.DeviceInfoUtils;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;
import com.tellalin.text.TrackingEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides presenting the video, this class is the listener that createView registers on the video
 * view, and the PlaybackListener that onPrepared may hand to DevicePositionTracker.
 */
public class VideoAdPresenter2 extends BaseCard implements PlaybackListener, AdEventListener {

	/**
	 * Set only by createView, and almost every callback dereferences it, so createView must run
	 * before attach, startPlayback or any player callback.
	 */
	protected TellalinVideoLayout videoLayout;
	/**
	 * Stays null for 360 campaigns, and onPrepared attaches to DevicePositionTracker only when it
	 * is set, so those campaigns skip this attach step.
	 */
	private PlaybackListener playbackListener;
	/**
	 * Created and enabled in attach for non-360 campaigns and disabled in release; it only
	 * forwards rotation changes.
	 */
	private OrientationListener orientationListener;

	/**
	 * Supplied by attach; most UI changes go through it by view tag name instead of touching views
	 * directly.
	 */
	AdViewCallbacks viewController;
	private TellalinVideoView videoView;

	/**
	 * Built by handleSkip each time confirmation is needed; resumePlayback refuses to play while
	 * it is showing, so the video stays paused behind the dialog.
	 */
	Dialog skipDialog = null;
	/**
	 * Becomes true at the end of the first onPrepared; it keeps the impression event group and the
	 * play-button click event from firing again when the player is prepared a second time.
	 */
	boolean impressionSent = false;
	/**
	 * Computed in initSkipSettings; it picks between the local file and the remote URL, and
	 * decides whether the buffering spinner is shown at start.
	 */
	boolean videoCached = false;

	/**
	 * Counts the quartile events already sent, from 0 to 3, so each quartile fires once; replay
	 * resets it to 0.
	 */
	private byte quartileStep = 0;
	/**
	 * Comma-terminated history of "1" (device active) and "0" (device idle) marks. Being static,
	 * it is shared by every presenter in the process, and each new presenter clears it.
	 */
	private static StringBuilder playbackStatus = new StringBuilder();

	/**
	 * Clears the shared history so marks recorded by an earlier presenter do not appear in this
	 * ad's close tracker or stored status.
	 */
	public VideoAdPresenter2(Context context, AdCampaign campaign, AdNetworkInfo networkInfo, AdConfig adConfig) {
		super(context, campaign, networkInfo, adConfig);
		playbackStatus.setLength(0);
	}

	/**
	 * Appends a mark only when it differs from the last one, so repeats collapse: "1,0," plus "0"
	 * stays "1,0,", plus "1" becomes "1,0,1,". The last-mark check reads the single character
	 * before the trailing comma, which relies on marks being one character long.
	 */
	static private void recordPlaybackStatus(String status) {
		if (playbackStatus.length() > 0 && playbackStatus.charAt(playbackStatus.length() - 1) == ',') {
			if (!(status.equals(playbackStatus.substring(playbackStatus.length() - 2, playbackStatus.length() - 1)))) {
				playbackStatus.append(status).append(",");
			}
		} else {
			playbackStatus.append(status).append(",");
		}
	}

	/**
	 * Must run before startPlayback, because initSkipSettings fills videoCached and mTrackersMap,
	 * and both are read during playback and event firing.
	 */
	public void attach(AdViewCallbacks viewController, TellalinVideoView view) {
		this.viewController = viewController;
		this.videoView = view;

		initSkipSettings();

		if (!campaign.is360()) {
			this.playbackListener = VideoAdPresenter2.this;
			orientationListener = new OrientationListener(context);
			orientationListener.enable();
		}
	}

	/**
	 * Fallback order is the stored value, then the ad view config, then the built-in text. Its
	 * "##" is replaced with the seconds left in updateProgress.
	 */
	public String getSkipText() {
		String skipText = TellalinStorage.getStore(context.getApplicationContext()).getSkipTimerMessage();
		if (!TellalinUtils.isValidValue(skipText)) {
			skipText = adViewConfig.getSkipTimerMessage();
		}

		if (!TellalinUtils.isValidValue(skipText)) {
			skipText = "You can skip video in ## seconds";
		}
		return skipText;
	}

	/**
	 * Unlike the skip text, the campaign's own gratification message wins here, then storage, then
	 * config, then the default; "##" becomes the seconds until reward.
	 */
	public String getIncentiveText() {
		String incentText = campaign.getGratificationMessage();
		if (!TellalinUtils.isValidValue(incentText)) {
			incentText = TellalinStorage.getStore(context.getApplicationContext()).getIncentiveMessage();
		}

		if (!TellalinUtils.isValidValue(incentText)) {
			incentText = adViewConfig.getIncentiveMessage();
		}

		if (!TellalinUtils.isValidValue(incentText)) {
			incentText = "## seconds for your reward !";
		}
		return incentText;
	}

	public String getBrandingText() {
		String brandingText = "";

		// Checks whether TellalinSDK is running on Tellalin network and then only show the branding text
		if (networkInfo.isTellalinNetwork() && TellalinUtils.isValidValue(TellalinStorage.getStore(context.getApplicationContext()).getBrandingText())) {
			// This getter also shows the branding button, but only for Tellalin network campaigns
			// with stored branding text; otherwise it hides the button.
			viewController.setViewVisibility("tellalin_tag_branding_button", View.VISIBLE);
			brandingText = TellalinStorage.getStore(context.getApplicationContext()).getBrandingText();
		} else {
			viewController.setViewVisibility("tellalin_tag_branding_button", View.GONE);
		}

		return brandingText;
	}

	/**
	 * Prepares controls and extra actions and starts the video, reporting a file error and closing
	 * the ad if anything on the way throws.
	 */
	public void startPlayback() {
		if (!impressionSent) {
			// Guarded by impressionSent, so restarting playback after the first prepare does not
			// repeat this tracker.
			fireEvent(TellalinEvents.VIDEO_EVENT_PLAY_BUTTON_CLICK);
		}
		try {
			// onError is taken only when the campaign is null in in-feed mode; every other case
			// continues into the setup below.
			if (campaign == null
					&& OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType) {
				onError("adCampaign is null or campaign is of OutStreamVideoType.IN_FEED");
			} else {
				updateControls();

				if (campaign.getVideoExtraActions() != null && campaign.getVideoExtraActions().size() > 0) {
					// The controller remembers whether actions were added, so calling
					// startPlayback again does not stack a second set of web views.
					if (!viewController.isExtraActionsAdded()) {
						for (final VideoExtraAction action : campaign.getVideoExtraActions()) {
							RelativeLayout layout = new RelativeLayout(context);
							final TellalinWebView webView = new TellalinWebView(context);
							layout.addView(webView);
							boolean positioned = false;
							// Width and height are parsed as plain integers and used as pixel
							// sizes. Positions accept "Left"/"Right" and "top"/"bottom"
							// (case-insensitive) or a numeric pixel offset; any other non-empty
							// text makes parseInt throw.
							if (TellalinUtils.isValidValue(action.getHeight()) && TellalinUtils.isValidValue(action.getWidth())) {
								try {
									int width = Integer.parseInt(action.getWidth());
									int height = Integer.parseInt(action.getHeight());

									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
									layout.setLayoutParams(params);

									// For example, an x position of "Right" adds an align-right
									// rule to the params, while "120" sets the container's X to
									// 120 pixels; an empty position places it at 0.
									if ("Left".equalsIgnoreCase(action.getXPosition())) {
										layout.setX(0);
									} else if ("Right".equalsIgnoreCase(action.getXPosition())) {
										// LayoutParams is required to align the view right.
										params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
									} else if (TellalinUtils.isValidValue(action.getXPosition())) {
										layout.setX(Integer.parseInt(action.getXPosition()));
									} else {
										layout.setX(0);
									}

									if ("top".equalsIgnoreCase(action.getYPosition())) {
										layout.setY(0);
									} else if ("bottom".equalsIgnoreCase(action.getYPosition())) {
										params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									} else if (TellalinUtils.isValidValue(action.getYPosition())) {
										layout.setY(Integer.parseInt(action.getYPosition()));
									} else {
										layout.setY(0);
									}
									positioned = true;
								} catch (Throwable e) {
									Logger.printStackTrace("Could not parse icon width: " + action.getWidth() + " height : " + action.getHeight(), e);
									// After a parse failure, such as a width of "40dp", the size
									// is cleared so later passes treat the action as unsized. On
									// this pass positioned stays false, so the default size below
									// applies.
									action.setWidth("");
									action.setHeight("");
								}
							}

							// Falls back to the default icon size when no valid size was given
							if (!positioned) {
								// Unsized actions get a square of 30 dp on phones and 48 dp on
								// other device types, with 5 dp side margins and a 2 dp bottom
								// margin, using LinearLayout params instead of the RelativeLayout
								// ones above.
								if (DeviceInfoUtils.getDeviceType(context.getApplicationContext()).equalsIgnoreCase("PHONE")) {
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											SdkUtils.dpToPx(context, 30), SdkUtils.dpToPx(context, 30));
									params.setMargins(SdkUtils.dpToPx(context, 5), 0,
											SdkUtils.dpToPx(context, 5), SdkUtils.dpToPx(context, 2));
									layout.setLayoutParams(params);
								} else {
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											SdkUtils.dpToPx(context, 48), SdkUtils.dpToPx(context, 48));
									params.setMargins(SdkUtils.dpToPx(context, 5), 0,
											SdkUtils.dpToPx(context, 5), SdkUtils.dpToPx(context, 2));
									layout.setLayoutParams(params);
								}
							}

							if (action != null && TellalinUtils.isValidValue(action.getActionUrl())) {
								if (TellalinUtils.isValidValue(action.getActionUrl())) {
									// A non-HTML content type, or any valid URL, is loaded as an
									// address; HTML content whose action URL is not a valid URL is
									// treated as inline markup and loaded as data.
									if (!action.getContentType().contains("html") || URLUtil.isValidUrl(action.getActionUrl())) {
										webView.loadUrl(action.getActionUrl());
									} else {
										webView.loadData(action.getActionUrl(), "text/html", "UTF-8");
									}
									action.setWebView(webView);
									viewController.addExtraAction(layout, action);

									// Returning false leaves the touch to the web view as well.
									// Only ACTION_UP sends the extra trackers and opens the click
									// URL, so one tap fires them once.
									webView.setOnTouchListener(new View.OnTouchListener() {
										@Override
										public boolean onTouch(View v, MotionEvent event) {
											try {
												if (event.getAction() == MotionEvent.ACTION_UP) {
													SdkUtils.sendExtraTrackers(context.getApplicationContext(), action);
													handleClickUrl(action.getClickUrl(), AdType.AD_TYPE_TELLALIN);
												}
											} catch (Exception e) {
												Logger.printStackTrace("Could not open video action", e);
											}
											return false;
										}
									});
								}
							} else {
								Logger.e("Action url is wrong");
							}
						}
					}
				}
				// The same boolean drives both the checkbox and setMute, which matches
				// onButtonClick, where a checked box means audio on and fires the unmute event.
				videoLayout.getScreenLayout().getTellalinAudioStateButton().setChecked(adViewConfig.isAudioEnabled());
				videoView.setMute(adViewConfig.isAudioEnabled());
				if (TellalinUtils.isValidValue(campaign.getVideoClickUrl())) {
					viewController.setViewVisibility("tellalin_tag_clickthrough_button", View.VISIBLE);
				} else {
					viewController.setViewVisibility("tellalin_tag_clickthrough_button", View.GONE);
				}

				// The overlay is shown only when both a URL and a positive dimension ratio are
				// present; the interstitial base URL is passed along as the folder to use.
				if (SdkUtils.isNotEmpty(campaign.getOverlayUrl()) && campaign.getOverlayDimensionRatio() > 0) {
					String zipFolder = campaign.getInterstitialBaseUrl();
					viewController.showOverlay(campaign.getOverlayUrl(), zipFolder);
				}

				// Uncached ads stream the campaign form URL directly. Cached ads resolve a local
				// path and play it only if the file still exists; otherwise they report a file
				// error and close.
				if (!videoCached) {
					Uri uri = Uri.parse(campaign.getCampaignFormUrl());
					videoView.setVideoURI(uri);
					videoView.start();
					MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_PLAYING, videoView.getCurrentPosition());
				} else {
					String videoUrl = campaign.getVideoUrl(context.getApplicationContext(), networkInfo.getName());
					Logger.d("videoUrl: " + videoUrl);

					File f = new File(videoUrl);
					if (f.exists()) {
						Uri uri = Uri.parse(videoUrl);
						videoView.setVideoURI(uri);
						videoView.start();
						MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_PLAYING, videoView.getCurrentPosition());
					} else {
						Logger.d("Video File does not exist");
						fireEvent(TellalinEvents.VIDEO_EVENT_FILE_ERROR);
						closeAd(false);
						// After each closeAd(false) in this class, AdManager is told the ad closed
						// only when CardUtils.hasCardAt(campaign, 2) holds.
						if (CardUtils.hasCardAt(campaign, 2))
							AdManager.getInstance().adClosed(getConfig(), networkInfo);
					}
				}

				// Tellalin network offers are marked used off the UI thread.
				if (networkInfo.isTellalinNetwork()) {
					// Marking the offer used touches the database, so it runs through
					// runInBackground instead of on the calling thread.
					SdkUtils.runInBackground(new Runnable() {
						public void run() {
							DatabaseTables.markOfferUsed(context, campaign);
						}
					});
				}
			}
		} catch (Throwable e) {
			// Any throwable in the setup above ends here: a file error event, the buffering
			// spinner hidden for uncached in-feed ads, then the ad is closed.
			Logger.printStackTrace("getVideoURL Failed !", e);
			fireEvent(TellalinEvents.VIDEO_EVENT_FILE_ERROR);
			if (OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType && !videoCached) {
				Logger.d("Error. Hide Buffering Dialog.");
				viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
			}

			closeAd(false);
			if (CardUtils.hasCardAt(campaign, 2))
				AdManager.getInstance().adClosed(getConfig(), networkInfo);
		}
	}

	/**
	 * Chooses between closing at once, closing after a confirmation dialog, or doing nothing,
	 * based on rotate-to-play mode, rewarded state, replay state, skip time and shouldConfirmSkip.
	 */
	private void handleSkip() {
		// In rotate-to-play mode the ad closes with no skip event or dismiss.
		if (viewController.isRotateToPlayMode()) {// rotate to play mode
			campaign.isClosed = true;
			closeAd(false);
		} else if (!getConfig().isRewarded) {
			// The ad is non-incentive, don't show skip confirm and just skip
			campaign.isClosed = true;
			viewController.dismiss();
			fireEvent(TellalinEvents.VIDEO_EVENT_SKIP);
			MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_SKIPPED, videoView.getCurrentPosition());
			OmManager.getInstance().sendVideoEvent("skipped", null);
			closeAd(false);
			if (CardUtils.hasCardAt(campaign, 2))
				AdManager.getInstance().adClosed(getConfig(), networkInfo);
		} else {
			// A replayed rewarded ad closes and dismisses directly; fireEvent suppresses trackers
			// during replay in any case.
			if (campaign.isReplay) {
				campaign.isClosed = true;
				closeAd(false);
				viewController.dismiss();
				if (CardUtils.hasCardAt(campaign, 2))
					AdManager.getInstance().adClosed(getConfig(), networkInfo);
			} else {
				// A skip time of 0 means the rewarded ad cannot be skipped, so the tap is only
				// logged and playback continues.
				if (!(campaign != null && campaign.getSkip() > 0)) {
					//this ad is not skippable
					Logger.d("Ad cannot be skipped");
				} else {

					//if gratification time reached, don't show skip alert and just skip
					if (shouldConfirmSkip()) {

						// Pauses before building the dialog; the later pause before show repeats
						// this once videoView has been used by the builder setup.
						if (videoView != null)
							videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PAUSE);

						AlertDialog.Builder builder = new AlertDialog.Builder(context);

						// Message and both button labels each fall back from storage to the ad
						// view config to a built-in English default.
						String message = TellalinStorage.getStore(context.getApplicationContext()).getSkipConfirmMessage();
						if (!SdkUtils.isNotEmpty(message)) {
							message = adViewConfig.getSkipConfirmMessage();
							if (!SdkUtils.isNotEmpty(message)) {
								message = "Skipping this video will earn you NO rewards. Are you sure?";
							}
						}
						builder.setMessage(message);

						String yes = TellalinStorage.getStore(context.getApplicationContext()).getSkipConfirmYesLabel();
						if (!SdkUtils.isNotEmpty(yes)) {
							yes = adViewConfig.getSkipConfirmYesLabel();
							if (!SdkUtils.isNotEmpty(yes)) {
								yes = "Yes";
							}
						}

						String no = TellalinStorage.getStore(context.getApplicationContext()).getSkipConfirmNoLabel();
						if (!SdkUtils.isNotEmpty(no)) {
							no = adViewConfig.getSkipConfirmNoLabel();
							if (!SdkUtils.isNotEmpty(no)) {
								no = "No";
							}
						}

						// Confirming fires the skip trackers and the skipped events, then closes
						// and dismisses the ad.
						builder.setPositiveButton(yes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Logger.d("video skip confirmed!");
										fireEvent(TellalinEvents.VIDEO_EVENT_SKIP);
										MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_SKIPPED, videoView.getCurrentPosition());
										OmManager.getInstance().sendVideoEvent("skipped", null);
										skipDialog.dismiss();
										closeAd(false);
										viewController.dismiss();
										if (CardUtils.hasCardAt(campaign, 2))
											AdManager.getInstance().adClosed(getConfig(), networkInfo);
									}
								});

						// Declining and cancelling (for example with the back key) both put the
						// player back into play state and call resumePlayback, which now passes
						// because the dialog is no longer showing.
						builder.setNegativeButton(no,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
										Logger.d("video skip rejected! resuming video...");
										videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PLAY);
										resumePlayback();
									}
								});

						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								dialog.cancel();
								Logger.d("video skip rejected! resuming video...");
								videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PLAY);
								resumePlayback();
							}
						});

						// AlertDialog.Builder.setOnDismissListener requires API 17, hence the
						// version check; the listener resumes only if the dialog still reports
						// showing.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
								public void onDismiss(DialogInterface dialog) {
									if (skipDialog.isShowing()) {
										dialog.dismiss();
										Logger.d("video skip rejected! resuming video...");
										videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PLAY);
										resumePlayback();
									}
								}
							});
						}

						skipDialog = builder.create();
						// Touches outside the dialog do not cancel it, so the user must choose a
						// button or use back.
						skipDialog.setCanceledOnTouchOutside(false);

						videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PAUSE);
						skipDialog.show();
					} else {
						// When no confirmation is needed the skip happens at once. This branch
						// sends the skip tracker and the skipped analytics event, but no OmManager
						// "skipped" event.
						fireEvent(TellalinEvents.VIDEO_EVENT_SKIP);
						MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_SKIPPED, videoView.getCurrentPosition());

						closeAd(false);
						viewController.dismiss();
						if (CardUtils.hasCardAt(campaign, 2))
							AdManager.getInstance().adClosed(getConfig(), networkInfo);
					}
				}
			}
		}
	}

	/**
	 * Sets control visibility before playback. Nothing changes for an in-feed ad in play mode 3.
	 * The stored mute mode 1 shows the mute button, -1 hides it, 0 defers to the ad view config,
	 * and any other value leaves the button as it was.
	 */
	void updateControls() {
		if (!(OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType && viewController.getPlayMode() == 3)) {

			if (!videoCached) {
				viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.VISIBLE);
			} else {
				viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
			}

			switch (TellalinStorage.getStore(context.getApplicationContext()).getMuteMode()) {
				case 1:
					viewController.setViewVisibility("tellalin_tag_mute_button", View.VISIBLE);
					break;
				case 0:
					if (adViewConfig.getShouldAllowMute()) {
						viewController.setViewVisibility("tellalin_tag_mute_button", View.VISIBLE);
					} else {
						viewController.setViewVisibility("tellalin_tag_mute_button", View.GONE);
					}
					break;
				case -1:
					viewController.setViewVisibility("tellalin_tag_mute_button", View.GONE);
					break;
			}

			if (canSubmitFeedback()) {
				viewController.setViewVisibility("tellalin_tag_trigger_info_button", View.VISIBLE);
			} else {
				viewController.setViewVisibility("tellalin_tag_trigger_info_button", View.GONE);
			}

			// The out-stream play image is shown for in-feed ads. It is also shown for an
			// out-stream TellalinAdActivity whose playback is paused, even when the ad is not
			// in-feed.
			if (OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType) {
				viewController.setViewVisibility("tellalin_tag_os_play_image", View.VISIBLE);
			} else {
				viewController.setViewVisibility("tellalin_tag_os_play_image", View.GONE);
			}

			if (context instanceof TellalinAdActivity) {
				if (((TellalinAdActivity) context).isOutStream() && ((TellalinAdActivity) context).isPlaybackPaused())
					viewController.setViewVisibility("tellalin_tag_os_play_image", View.VISIBLE);
			}
		}
	}

	/**
	 * True when the campaign has a positive skip time in seconds.
	 */
	final boolean hasSkip() {
		return (campaign != null && campaign.getSkip() > 0);
	}

	/**
	 * Mode 1 confirms unless the reward has already been earned, and mode -1 never confirms. Any
	 * other mode confirms only for rewarded ads whose config asks for it and whose reward is not
	 * yet earned. For example, with a gratification time of 15 and the player at 16200 ms, 16 >=
	 * 15, so there is no confirmation. An exception yields false, which skips without asking.
	 */
	final boolean shouldConfirmSkip() {
		boolean shouldConfirm = false;
		try {
			switch (TellalinStorage.getStore(context.getApplicationContext()).getSkipConfirmMode()) {
				case 1:
					if (!(SdkUtils.isNotEmpty(campaign.getGratificationMessage()) && campaign.getGratificationTime() > 0 && (videoView != null && (videoView.getCurrentPosition() / 1000) >= campaign.getGratificationTime()))) {
						shouldConfirm = true;
					}
					break;
				case -1:
					shouldConfirm = false;
					break;
				default:
					// && binds tighter than ||, so the whole gratification test is one operand,
					// alongside "not rewarded" and "config does not ask".
					if (SdkUtils.isNotEmpty(campaign.getGratificationMessage()) && campaign.getGratificationTime() > 0 && (videoView != null && (videoView.getCurrentPosition() / 1000) >= campaign.getGratificationTime())
							|| (!getConfig().isRewarded)
							|| (!adViewConfig.getShouldSkipConfirm())) {
						shouldConfirm = false;
					} else {
						shouldConfirm = true;
					}
			}
		} catch (Throwable t) {
			Logger.printStackTrace(t);
		}
		return shouldConfirm;
	}

	/**
	 * Normalizes the campaign skip time in seconds. A value of -1 becomes 0 (disabled). A value of
	 * 0 takes the config default when skipping is allowed and the default is positive, so 0 with a
	 * default of 5 becomes 5. Positive values are kept.
	 */
	final void initSkipSettings() {
		if (campaign.getSkip() == -1) {
			campaign.setSkip(0);
			Logger.d("Skip is disabled");
		} else if (campaign.getSkip() == 0) {
			if (adViewConfig.getShouldAllowSkip() && adViewConfig.getDefaultSkipTime() > 0) {
				campaign.setSkip(adViewConfig.getDefaultSkipTime());
				Logger.d("video skip time is set to default skip time: " + campaign.getSkip());
			} else {
				Logger.d("Skip is disabled");
			}
		} else {
			Logger.d("video skip time is set to skip time: " + campaign.getSkip());
		}

		try {
			// The cache lookup uses the trimmed form URL. If it throws, videoCached keeps its
			// previous value, which is false for a new presenter, so the ad streams.
			videoCached = CacheFiles.isFileCached(context.getApplicationContext(), campaign.getCampaignFormUrl().trim(), networkInfo.getName(), CacheFiles.getPvFolderName());
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		// fireEvent and fireProgressEvents both read this map, keyed by event description, so it
		// must be set before any tracker fires.
		mTrackersMap = campaign.getTrackers();
	}

	/**
	 * Positions and duration are in milliseconds. The method runs on each timer tick while the
	 * video plays, and any failure is logged without stopping playback.
	 */
	final void updateProgress(int currentPosition, int duration) {
		try {
			// Skip and reward captions apply only to a rewarded, non-replay ad with a known
			// duration; in every other case the caption is hidden and the skip button is shown.
			if (duration > 0 && (!campaign.isReplay && getConfig().isRewarded)) {
				boolean shouldSkip = (campaign != null && campaign.getSkip() > 0);
				if (shouldSkip) {
					// Integer division truncates. With a skip time of 5 at 3200 ms,
					// (5000-3200)/1000 gives 1. At 4100 ms it gives 0, so the skip button already
					// appears 0.9 s before the full skip time.
					int skipTimeLeft = (campaign.getSkip() * 1000 - currentPosition) / 1000;
					boolean skipping = skipTimeLeft > 0;
					viewController.setViewVisibility("tellalin_tag_skip_text", skipping ? View.VISIBLE : View.GONE);
					viewController.setViewVisibility("tellalin_tag_incent_text", skipping ? View.GONE : View.VISIBLE);
					viewController.setViewVisibility("tellalin_tag_skip_button", skipping ? View.GONE : View.VISIBLE);
					if (skipping) {
						String skipText = getSkipText();
						if (skipText.contains("##")) {
							skipText = skipText.replace("##", String.valueOf(skipTimeLeft));
						}
						viewController.setViewText("tellalin_tag_skip_text", skipText);
					} else {
						// For example, a gratification time of 15 at 12400 ms gives 15-12 = 3
						// seconds in the caption; once this goes negative the reward caption is
						// hidden.
						int incentTimeLeft = campaign.getGratificationTime() - (currentPosition / 1000);
						if (incentTimeLeft >= 0) {
							String incentText = getIncentiveText();
							if (incentText.contains("##")) {
								incentText = incentText.replace("##", String.valueOf(incentTimeLeft));
							}
							viewController.setViewText("tellalin_tag_incent_text", incentText);
						} else {
							viewController.setViewVisibility("tellalin_tag_incent_text", View.GONE);
						}
					}
				} else {
					viewController.setViewVisibility("tellalin_tag_skip_text", View.GONE);
					viewController.setViewVisibility("tellalin_tag_skip_button", View.GONE);
				}
			} else {
				viewController.setViewVisibility("tellalin_tag_skip_text", View.GONE);
				viewController.setViewVisibility("tellalin_tag_skip_button", View.VISIBLE);
			}
			viewController.setViewText("tellalin_tag_video_progress_bar", String.valueOf(currentPosition));
			// Position as a whole percentage of duration; 15000 of 60000 gives 25, which decides
			// when the HTML card is prefetched.
			int presentationPercent = (int) (((float) currentPosition / (float) duration) * 100);
			// Prefetch html card
			prefetchHtmlCard(context, presentationPercent);

			// At most one quartile fires per tick, in order; a 60000 ms video crosses them at
			// 15000, 30000 and 45000 ms. If a seek jumps past two thresholds, the second fires on
			// the next tick.
			if ((quartileStep == 0) && (duration > 0) && (currentPosition >= duration * 0.25)) {
				Logger.d("Sending first quartile current time " + currentPosition + " needed time " + ((int) (0.25 * duration)));
				quartileStep++;
				fireEvent(TellalinEvents.VIDEO_EVENT_FIRSTQUARTILE);
				MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_FIRST_QUARTILE, currentPosition);
				OmManager.getInstance().sendVideoEvent("firstQuartile", null);
			} else if ((quartileStep == 1) && (duration > 0) && (currentPosition >= duration * 0.5)) {
				Logger.d("Sending mid point current time " + currentPosition + " needed time " + ((int) (0.5 * duration)));
				quartileStep++;
				fireEvent(TellalinEvents.VIDEO_EVENT_MIDPOINT);
				MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_MID_POINT, currentPosition);
				OmManager.getInstance().sendVideoEvent("midpoint", null);
			} else if ((quartileStep == 2) && (duration > 0) && (currentPosition >= duration * 0.75)) {
				Logger.d("Sending third quartile current time " + currentPosition + " needed time " + ((int) (0.75 * duration)));
				quartileStep++;
				fireEvent(TellalinEvents.VIDEO_EVENT_THIRDQUARTILE);
				MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_THIRD_QUARTILE, currentPosition);
				OmManager.getInstance().sendVideoEvent("thirdQuartile", null);
			}

			// Time-based progress trackers are checked on every tick, after the quartiles.
			fireProgressEvents(currentPosition, TellalinEvents.VIDEO_EVENT_PROGRESS);
			// Video actions tied to playback time are dispatched from the current position on each
			// tick.
			CampaignHelper.dispatchVideoActions(context, currentPosition, campaign);
		} catch (Throwable e) {
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Only VIDEO_EVENT_PROGRESS is handled. Each tracker fires once, when the position first
	 * reaches its delay in milliseconds; for example, a delay of 5000 fires on the first tick at
	 * or after 5000 ms. A delay of -1000.0 is excluded, and replay sends nothing.
	 */
	private void fireProgressEvents(int currentPosition, TellalinEvents event) {
		if (!campaign.isReplay && mTrackersMap != null) {
			List<TrackingEvent> events = mTrackersMap.get(event.getDescription());
			if (events != null && !events.isEmpty()) {
				List<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
				if (event == TellalinEvents.VIDEO_EVENT_PROGRESS) {
					for (int index = 0; index < events.size(); index++) {
						TrackingEvent trackingEvent = events.get(index);

						if (trackingEvent != null && trackingEvent.getDelay() != null && trackingEvent.getDelay().doubleValue() != -1000.0
								&& !trackingEvent.isFired()
								&& (currentPosition >= trackingEvent.getDelay().intValue())) {
							mTrackersMap.get(event.getDescription()).get(index).setFired(true);
							trackingEvent.setFired(true);
							trackingEvents.add(trackingEvent);
						}
					}
					fireTrackers(trackingEvents);
				}
			}
		}
	}

	@Override
	protected void onTimerFinished() {
		//do nothing
	}

	@Override
	protected void onTimerTick(long playHeadDiffMillis) {
		if (videoView.isPlaying()) {
			int currentPosition = videoView.getCurrentPosition();
			int duration = videoView.getDuration();
			updateProgress(currentPosition, duration);
			if (progressListener != null) {
				progressListener.attachGesture(currentPosition);
			}
		}
	}

	@Override
	public void onTick() {
		if (campaign.isReplay || videoLayout.getScreenLayout().getImgViewReplay().getVisibility() == View.VISIBLE) {
			campaign.isClosed = true;
			closeAd(true);
		} else {
			if ((campaign != null && campaign.getSkip() > 0) && (campaign.getSkip() >= 0)
					&& (videoView.getCurrentPosition() > 0)
					&& (videoView.getDuration() > 0)
					&& (videoView.getCurrentPosition() >= campaign.getSkip() * 1000)) {
				handleSkip();
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		OmManager.getInstance().startDeferredNativeSession(videoLayout.getTellalinVideoView(), campaign.getMeasurementProviderModelList(), videoLayout.getSubViews());
		HashMap<String, Object> data = new HashMap<>();
		data.put("is_skippable", (campaign != null && campaign.getSkip() > 0));
		data.put("skip_offset", campaign.getSkip());
		OmManager.getInstance().sendVideoEvent("loaded", data);
		data = new HashMap<>();
		data.put("duration", videoView.getDuration());
		data.put("volume", 1);
		OmManager.getInstance().sendVideoEvent("start", data);
		data = new HashMap<>();
		data.put("playerStateChange", "player_state_fullscreen");
		OmManager.getInstance().sendVideoEvent("playerStateChange", data);

		MoatManager.getInstance().getTracker().startVideoTracking(context, videoLayout, getCampaign(), mp.getDuration());

		// The aspect ratio is width over height, so 1280x720 gives about 1.78. The second argument
		// is true for any out-stream type whose value is not 0.
		videoLayout.adjustVideoSize((float) mp.getVideoWidth() / mp.getVideoHeight(), getConfig().outStreamVideoType.getValue() != 0);

		resumePlayback();

		if (playbackListener != null && DevicePositionTracker.activeInstance != null) {
			DevicePositionTracker.activeInstance.attach(playbackListener);
		}

		if (!impressionSent) {
			fireEvent(TellalinEvents.VIDEO_EVENT_IMPRESSION);
			fireEvent(TellalinEvents.VIDEO_EVENT_START);
			fireEvent(TellalinEvents.VIDEO_EVENT_LOADED);
			fireEvent(TellalinEvents.VIDEO_EVENT_CREATIVE_VIEW);
			fireEvent(TellalinEvents.VIDEO_EVENT_PUBLISHER_VIEWABLE_IMPRESSION);
			fireEvent(TellalinEvents.VIDEO_EVENT_VENDOR_VIEWABLE_IMPRESSION);
		}

		if (!videoCached) {
			Logger.d("Prepared. Hide Buffering Dialog.");
			viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
			viewController.setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);
		}

		// NielsenTracker, onVideoStarted and the start analytics event run only on the first
		// prepare of a non-replay ad.
		if (!impressionSent) {
			if (!campaign.isReplay) {
				if (campaign.getNielsenInfo() != null) {
					new NielsenTracker(context.getApplicationContext(), campaign.getNielsenInfo()).send();
				}
				viewController.onVideoStarted();
				MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_START, videoView.getCurrentPosition());
			}
		}

		impressionSent = true;

		// The progress bar maximum is the duration in ms, matching the millisecond position that
		// updateProgress writes to it.
		videoLayout.getScreenLayout().getTellalinVideoProgressBar().setMax(((TellalinVideoView) videoLayout.getTellalinVideoView()).getDuration());

		setMediaPlayer(mp);
	}

	@Override
	public void onDeviceActive() {
		if (OutStreamVideoType.IN_FEED != getConfig().outStreamVideoType) {
			viewController.setViewVisibility("tellalin_tag_device_idle", View.GONE);
			if (!videoView.isPlaying() && !viewController.isInfoPopupShowing() && campaign != null) {
				if ("0".equals(campaign.getViewabilityAction())) {
					Logger.d("Started PlayBack No Recording No Action");
				} else if ("1".equals(campaign.getViewabilityAction())) {
					Logger.d("Started PlayBack Only Recording");
					recordPlaybackStatus("1");
				} else if ("2".equals(campaign.getViewabilityAction())) {
					Logger.d("Started PlayBack Recording and Tacking Action");
					recordPlaybackStatus("1");
					viewController.setViewVisibility("tellalin_tag_device_idle", View.GONE);
					resumePlayback();
				}
			}
		}
	}

	@Override
	public void onDeviceIdle() {
		if (OutStreamVideoType.IN_FEED != getConfig().outStreamVideoType) {
			viewController.setDeviceIdleText(TellalinStorage.getStore(context.getApplicationContext()).getDeviceIdleMessage());
			if (videoView.isPlaying()) {
				if ("0".equals(campaign.getViewabilityAction())) {
					Logger.d("Stopped PlayBack No Recording No Action");
				} else if ("1".equals(campaign.getViewabilityAction())) {
					Logger.d("Stopped PlayBack Only Recording");
					recordPlaybackStatus("0");
				} else if ("2".equals(campaign.getViewabilityAction())) {
					Logger.d("Stopped PlayBack Recording and Taking Action");
					recordPlaybackStatus("0");
					viewController.setViewVisibility("tellalin_tag_device_idle", View.VISIBLE);
					pausePlayback();
				}
			}
		}
	}

	@Override
	public void onPause() {
		OmManager.getInstance().sendVideoEvent("pause", null);
		MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_PAUSED, videoView.getCurrentPosition());

		if (OutStreamVideoType.NONE != getConfig().outStreamVideoType) {
			videoLayout.getScreenLayout().getOSPlayButton().updateState(2);
		}
		stopTimer();
	}

	@Override
	public void onResume() {
		OmManager.getInstance().sendVideoEvent("resume", null);
		MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_PLAYING, videoView.getCurrentPosition());
		if (OutStreamVideoType.NONE != getConfig().outStreamVideoType) {
			videoLayout.getScreenLayout().getOSPlayButton().updateState(1);
		}
	}

	/**
	 * Convenience switch; resuming still goes through every resumePlayback condition and may do
	 * nothing.
	 */
	public void setPlaying(boolean playing) {
		if (playing) {
			resumePlayback();
		} else {
			pausePlayback();
		}
	}

	@Override
	public void onPauseRequested() {
		if (DevicePositionTracker.activeInstance != null) {
			DevicePositionTracker.activeInstance.stopListening();
		}
		videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PAUSE);
	}

	@Override
	public void onResumeRequested() {
		if (DevicePositionTracker.activeInstance != null) {
			DevicePositionTracker.activeInstance.resumeListening();
		}
		resumePlayback();
	}

	@Override
	public void onDisplayed() {

	}

	/**
	 * Gratifies each campaign at most once via isGratified. Rewarded ads fire the gratification
	 * tracker and notify the controller only when such a tracker exists. The gratified flag is set
	 * even for non-rewarded ads, so closeAd does not try again.
	 */
	public void gratifyUser() {

		Logger.i("gratifying the user...");

		try {
			if (campaign == null || campaign.isGratified()) {
				Logger.e("------------------------------");
				if (campaign != null) {
					Logger.e("video is gratified: " + campaign.isGratified());
				}
				Logger.e("video is incentivised and vc is: " + campaign.getVc());
				Logger.e("------------------------------");
			} else {
				Logger.i("video playback completed but not yet gratified! checking if incentivised...");
				if (getConfig().isRewarded) {
					Logger.i("video is incentivised!");

					// Only fire gratification and notify user in case there is a tracker
					if (TellalinUtils.hasTrackers(TellalinEvents.VIDEO_EVENT_GRATIFICATION, campaign)) {
						fireEvent(TellalinEvents.VIDEO_EVENT_GRATIFICATION);
						Logger.i("finally, video vc is " + campaign.getVc() + "! notify user...");
						viewController.onGratified();
					} else {
						Logger.i("Not gratifying to user as there no tracker" + "vc is :" + campaign.getVc());
					}
				} else {
					Logger.i("video is not incentivised!");
				}

				campaign.setGratified(true);
			}
		} catch (Throwable t) {
			Logger.printStackTrace("Ad Gratify Failed", t);
		}
	}

	@Override
	public void onError(String message) {
		videoView.suspend();
		stopTimer();
		if (!videoCached) {
			Logger.d("Error. Hide Buffering Dialog.");
			viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
		}

		if (campaign != null) {
			SdkUtils.runInBackground(new Runnable() {
				public void run() {
					SdkUtils.deleteVideoOffer(context.getApplicationContext(), campaign, campaign.getOfferId(), networkInfo);
				}
			});

			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					fireEvent(TellalinEvents.VIDEO_EVENT_PLAY_ERROR);
					if (OutStreamVideoType.NONE == getConfig().outStreamVideoType) {
						closeAd(false);
						if (CardUtils.hasCardAt(campaign, 2))
							AdManager.getInstance().adClosed(getConfig(), networkInfo);
					}

					viewController.onVideoError();
					campaign = null;
				}
			});
		}
	}

	/**
	 * quartileStep is reset so quartiles can be counted again; isReplay is set after
	 * fireReplayTrackers, and from then on fireEvent and fireProgressEvents send nothing.
	 */
	public void replay() {
		quartileStep = 0;
		fireReplayTrackers();
		campaign.isReplay = true;
	}

	public TellalinVideoView getVideoView() {
		return videoView;
	}

	@Override
	public void onNearEnd() {
		try {
			// Starts the end timer for the remaining milliseconds; duration 60000 at 57000 gives
			// 3000. If anything throws, the end card is shown directly, which needs the context to
			// be a TellalinAdActivity.
			startTimer(videoView.getDuration() - videoView.getCurrentPosition(), 3);
			// The remaining time also restarts the tick timer, and hiding the spinner covers a
			// buffer that ended without a callback.
			viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
		} catch (Throwable e) {
			Logger.printStackTrace(e);
			// Any exception thrown, we will trigger the end card manually
			((TellalinAdActivity) context).showCard(AdType.AD_TYPE_END_CARD, false);
		}
	}

	@Override
	public void onBufferingChanged(int what) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {//Starts buffering @701
			Logger.d("Buffering Started");
			OmManager.getInstance().sendVideoEvent("bufferStart", null);
			viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.VISIBLE);
			stopTimer();
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {//Ends buffering @702
			Logger.d("Buffering End");
			OmManager.getInstance().sendVideoEvent("bufferFinish", null);
			viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
			viewController.setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);
			playHead = videoView.getDuration() - videoView.getCurrentPosition();
			startTimer(playHead, 3);
		}
	}

	@Override
	public void onBufferingUpdate(int percent) {
		// Treats any reported percent under 100 as buffering in progress; for example, 45 shows
		// the spinner and stops the timer. Exactly 100 hides it and restarts the timer with the
		// remaining time.
		if (percent < 100) {
			Logger.d("Buffering Started");
			OmManager.getInstance().sendVideoEvent("bufferStart", null);
			viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.VISIBLE);
			stopTimer();
		} else if (percent == 100) {
			Logger.d("Buffering End");
			OmManager.getInstance().sendVideoEvent("bufferFinish", null);
			viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
			viewController.setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);
			playHead = videoView.getDuration() - videoView.getCurrentPosition();
			startTimer(playHead, 3);
		}
	}

	@Override
	public void onVideoCompleted() {
		if (videoView.hasError) {
			closeAd(false);
		} else {
			MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_COMPLETE, videoView.getDuration());

			if (OutStreamVideoType.NONE == getConfig().outStreamVideoType)
			{
				gratifyUser();
				videoView.suspend();
			}

			OmManager.getInstance().sendVideoEvent("complete", null);

			fireEvent(TellalinEvents.VIDEO_EVENT_COMPLETE);
			viewController.onVideoCompleted();
			stopTimer();
			if (OutStreamVideoType.NONE == getConfig().outStreamVideoType) {
				// In video replay mode the replay image and skip button are shown and the other
				// controls hidden before closeAd(false), which does not itself dismiss the view.
				if (campaign.getReplayMode() == AdCampaign.ReplayMode.REPLAY_MODE_VIDEO) {
					videoLayout.getScreenLayout().getImgViewReplay().setVisibility(View.VISIBLE);
					videoLayout.getScreenLayout().getTellalinSkipButton().setVisibility(View.VISIBLE);
					videoLayout.getScreenLayout().getTellalinAudioStateButton().setVisibility(View.GONE);
					videoLayout.getScreenLayout().getImgBtnTriggerInfoPopUp().setVisibility(View.GONE);
					videoLayout.getScreenLayout().getTellalinSkipText().setVisibility(View.GONE);
					videoLayout.getScreenLayout().getTellalinClickThroughView().setVisibility(View.GONE);
					videoLayout.getScreenLayout().getTellalinIncentText().setVisibility(View.GONE);
					videoLayout.getScreenLayout().getTellalinVideoAction().setVisibility(View.GONE);
					videoLayout.getScreenLayout().getTellalinVideoProgressBar().setVisibility(View.GONE);
				}
				closeAd(false);
			}
		}
	}

	/**
	 * Tears down the ad state; delete is passed to the controller and also decides whether the
	 * view is dismissed. The MoatManager stop events are sent unless this is a replay, and the
	 * info popup and extra-action web views are destroyed. A null campaign only notifies the
	 * controller.
	 */
	public void closeAd(boolean delete) {

		if (campaign == null || !campaign.isReplay) {
			MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_STOPPED, videoView.getCurrentPosition());
			MoatManager.getInstance().getTracker().stopVideoTracking();
		}

		stopTimer();
		if (videoLayout.getTellalinInfoPopupView() != null) {
			videoLayout.getTellalinInfoPopupView().destroyWebView();
			videoLayout.getTellalinInfoPopupView().removeAllViews();
			videoLayout.removeInfoPopupView();
		}
		if (campaign != null && campaign.getVideoExtraActions().size() > 0) {
			for (VideoExtraAction action : campaign.getVideoExtraActions()) {
				if (action.getWebView() != null) {
					action.getWebView().destroyWebView();
					action.setWebView(null);
				}
			}
		}

		if (campaign == null) {
			viewController.onAdClosed(delete);
		} else {
			if (!networkInfo.isTellalinNetwork()) {
				try {
					// Delete the video file of other networks
					if (!SdkUtils.isAdNetworkCampaign(campaign, networkInfo)) {
						String path = campaign.getVideoUrl(context, networkInfo.getName());
						CacheFiles.deleteFile(path);
					}
				} catch (Throwable t) {
					Logger.printStackTrace("Close Failed Non Tellalin", t);
				}
			} else {
				// A Tellalin campaign closed early still rewards once the playhead has reached the
				// gratification time; 15 required at 15200 ms gives 15 >= 15.
				if (!campaign.isGratified()) {
					if (SdkUtils.isNotEmpty(campaign.getGratificationMessage()) && campaign.getGratificationTime() > 0) {
						if ((videoView.getCurrentPosition() / 1000) >= campaign.getGratificationTime()) {
							Logger.d("Gratify user for watching only " + campaign.getGratificationTime());
							gratifyUser();
						} else {
							Logger.d("Not Gratifying. User watched " + videoView.getCurrentPosition() + " seconds out of " + campaign.getGratificationTime());
						}
					}
				}
			}

			// The stored status drops the trailing comma, so "1,0,1," is saved as "1,0,1"; an
			// empty history leaves the campaign value untouched.
			if (playbackStatus.length() > 0) {
				String playbackString = playbackStatus.toString().substring(0, playbackStatus.length() - 1);
				campaign.setVideoPlaybackStatus(playbackString);
			}

			if (OutStreamVideoType.NONE == getConfig().outStreamVideoType) {
				fireEvent(TellalinEvents.VIDEO_EVENT_CLOSE);
			}

			viewController.onAdClosed(delete);

			if (delete) {
				viewController.dismiss();
			}
			Logger.d("Video Closed");
		}
	}

	@Override
	public void setMuted(boolean mute) {
		videoLayout.getScreenLayout().getTellalinAudioStateButton().setChecked(mute);
		final HashMap<String, Object> data = new HashMap<>();
		if (!mute) {
			fireEvent(TellalinEvents.VIDEO_EVENT_MUTE);
			//Setting the events for mute
			data.put("volume", 0);
			OmManager.getInstance().sendVideoEvent("volumeChange", data);
			MoatManager.getInstance().getTracker().setVolumeMuted(true);
		} else {
			fireEvent(TellalinEvents.VIDEO_EVENT_UNMUTE);
			//Setting the events for unmute
			data.put("volume", 1);
			OmManager.getInstance().sendVideoEvent("volumeChange", data);
			MoatManager.getInstance().getTracker().setVolumeMuted(false);
		}
	}

	@Override
	public boolean onTap(final View view) {
		Logger.d("tap detected during video play, checking for url to open...");
		if (!viewController.isInfoPopupShowing()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onButtonClick(view);
				}
			}, 100);
		}
		return true;
	}

	/**
	 * time is in milliseconds and is sent as seconds, so 12500 becomes "12.5". Skip events and
	 * closing happen only when submitFeedback reports success; failures are logged.
	 */
	public void handleInfoPopupSkip(String videoClickUrl, String offerDescription, String infoPopupData, int time) {
		try {
			if (videoLayout.getTellalinInfoPopupView().submitFeedback(context, videoClickUrl, offerDescription, infoPopupData, campaign, String.valueOf((float) (time * 0.001)))) {
				fireEvent(TellalinEvents.VIDEO_EVENT_SKIP);
				MoatManager.getInstance().getTracker().dispatchEvent(context, AnalyticsEvent.AD_EVT_SKIPPED, time);

				closeAd(false);
				if (CardUtils.hasCardAt(campaign, 2))
					AdManager.getInstance().adClosed(getConfig(), networkInfo);
				viewController.dismiss();
				viewController.setViewVisibility("tellalin_tag_info_pop_up", View.GONE);
			}
		} catch (Throwable t) {
			Logger.printStackTrace(t);
		}
	}

	public void onButtonClick(View view) {
		// The view tag must be a String: another type fails the cast, and a null tag makes the
		// string switch throw.
		String str = (String) view.getTag();
		switch (str) {
			case "tellalin_tag_clickthrough_button":
				HashMap<String, Object> data = new HashMap<>();
				data.put("adUserInteraction", "interaction_type_click");
				OmManager.getInstance().sendVideoEvent("adUserInteraction", data);
				// The interaction event is sent for every clickthrough tap, but 360 campaigns open
				// nothing.
				if (!campaign.is360()) {
					try {
						String url = campaign.getVideoClickUrl();

						if (SdkUtils.isNotEmpty(url)) {
							AdManager.getInstance().getDelegateHelper().onAdClicked(getConfig(), getNetworkInfo());
							Logger.d("url found, opening it...");
							// For in-feed play mode 1, the URL opens only if some activity can
							// handle it; otherwise break leaves the switch before pausing and
							// before the click trackers fire.
							if (OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType && viewController.getPlayMode() == 1 && TellalinUtils.isValidValue(url)) {
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(url));
									if (context.getPackageManager().resolveActivity(intent, 0) == null) {
										Logger.i("No Activity Found to handle URL " + url);
										break;
									}
									setPlayImage(2);
								} catch (Throwable t) {
									Logger.i("No Activity Found to handle URL " + url);
									break;
								}
							}

							// In in-feed play mode 3 the click is reported to the delegate but the
							// URL is not opened.
							if (OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType && viewController.getPlayMode() == 3) {
								break;
							}
							pausePlayback();
							handleClickUrl(url, AdType.AD_TYPE_TELLALIN);
							fireEvent(TellalinEvents.VIDEO_EVENT_VIEW_CLICK);
						}

						// The custom click tracker fires even when the click URL is empty.
						fireEvent(TellalinEvents.VIDEO_EVENT_CUSTOM_CLICK);
					} catch (Throwable t) {
						Logger.printStackTrace("Failed to open video click url", t);
					}
				}
				break;

			case "tellalin_tag_trigger_info_button": {
				// Toggles the info popup, hiding the extra actions and pausing while it is open,
				// and restoring both when it closes.
				if (!viewController.isInfoPopupShowing()) {

					viewController.setViewVisibility("tellalin_tag_info_pop_up", View.VISIBLE);
					viewController.setViewVisibility("tellalin_tag_extra_actions", View.GONE);
					pausePlayback();
				} else {
					viewController.setViewVisibility("tellalin_tag_info_pop_up", View.GONE);
					viewController.setViewVisibility("tellalin_tag_extra_actions", View.VISIBLE);
					resumePlayback();
				}
			}
			break;

			case "tellalin_tag_skip_button":
				handleSkip();
				break;

			case "tellalin_tag_mute_button":
				// Mirrors the checkbox into the player and fires the matching tracker: checked
				// means audio on, so it fires unmute with volume 1.
				videoView.setMute(((CheckBox) view).isChecked());
				data = new HashMap<>();
				if (((CheckBox) view).isChecked()) {
					fireEvent(TellalinEvents.VIDEO_EVENT_UNMUTE);
					//Setting the events for unmute
					data.put("volume", 1);
				} else {
					fireEvent(TellalinEvents.VIDEO_EVENT_MUTE);
					//Setting the events for mute
					data.put("volume", 0);
				}
				OmManager.getInstance().sendVideoEvent("volumeChange", data);
				break;

			case "tellalin_tag_os_play_image":
				// Restarting from the play image is limited to play mode 3.
				if (viewController.getPlayMode() == 3) {
					videoView.restart();
				}
				break;

			case "tellalin_tag_replay_img_view":
				// Replay turns off OM measurement and restarts TellalinAdActivity with the campaign
				// marked as replay. SINGLE_TOP with CLEAR_TOP lets a running instance receive the
				// intent.
				OmManager.getInstance().setEnabled(false);
				fireReplayTrackers();
				campaign.isReplay = true;

				try {
					Intent intent = new Intent(context, TellalinAdActivity.class);
					// The campaign, config and network info travel as intent extras, so the
					// activity rebuilds the ad from them.
					intent.putExtra("AD_CAMPAIGN", campaign);
					intent.putExtra("AD_CONFIG", getConfig());
					intent.putExtra("AD_NETWORK_INFO", networkInfo);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} catch (Exception e) {
					AdManager.getInstance().adFailedToShow(getConfig(), "error showing ad: " + getConfig().toStringForLog() + ", message: " + e.getMessage(), getNetworkInfo());
					Logger.printStackTrace(e);
				}
				break;
		}
	}

	public View createView() {
		// Registers this presenter as both listener and presenter of the new video view, so player
		// callbacks reach the methods above.
		videoLayout = new TellalinVideoLayout(context);
		((TellalinVideoView) videoLayout.getTellalinVideoView()).setListener(this);
		((TellalinVideoView) videoLayout.getTellalinVideoView()).setPresenter(this);
		return videoLayout;
	}

	public void onDestroy() {
	}

	/**
	 * Detaches device tracking and orientation updates, suspends the player and ends the OmManager
	 * session; callbacks that still arrive after this would act on a suspended view.
	 */
	public void release() {
		if (DevicePositionTracker.activeInstance != null) {
			DevicePositionTracker.activeInstance.detach();
		}
		if (orientationListener != null)
			orientationListener.disable();
		this.videoView.suspend();

		OmManager.getInstance().destroySession();
	}

	/**
	 * Determine what ad state we are currently in and play away
	 */
	public void resumePlayback() {
		// Plays only when all of these hold: no info popup; no active progress listener; not
		// in-feed unless play mode is 1; no skip dialog showing; and the controller is ready.
		if (!viewController.isInfoPopupShowing() && !(progressListener != null && progressListener.isActive()) && !(OutStreamVideoType.IN_FEED == getConfig().outStreamVideoType && !(viewController.getPlayMode() == 1)) && !(skipDialog != null && skipDialog.isShowing()) && viewController.isReadyToPlay()) {
			videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PLAY);

			// The spinner is hidden only once the view actually reports playing, so a stream still
			// loading keeps it visible.
			if (!videoCached && videoView.isPlaying()) {
				viewController.setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
			}
		}
	}

	@Override
	public void onActionPerformed() {
		viewController.setControlsVisible(false);
		videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PAUSE);
	}

	@Override
	public void onSurfaceHidden() {
		viewController.setControlsVisible(true);
		videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PLAY);
	}

	public void pausePlayback() {
		// The requested state is checked too, so a pause works even before the player has really
		// started; the pause tracker fires only when a pause is applied.
		if (videoView.isPlaying() || videoView.getVideoPlayerState() == VideoPlayerState.VIDEO_PLAYER_PLAY) {
			videoView.setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PAUSE);
			fireEvent(TellalinEvents.VIDEO_EVENT_PAUSE);
		}
	}

	@Override
	final protected void fireEvent(TellalinEvents event) {
		// Trackers are suppressed during replay or before initSkipSettings has set the map. For
		// the close event, [VIDEO_PLAYBACK_STATUS] is replaced with the live history, trailing
		// comma included; for example "1,0," gives "...status=1,0,". The URL is overwritten in
		// place, so a later close reuses the first value.
		if (!campaign.isReplay && mTrackersMap != null) {
			List<TrackingEvent> events = mTrackersMap.get(event.getDescription());
			if (events != null && !events.isEmpty()) {
				if (event == TellalinEvents.VIDEO_EVENT_CLOSE) {
					for (int index = 0; index < events.size(); index++) {
						TrackingEvent trackingEvent = events.get(index);
						if (trackingEvent != null && SdkUtils.isNotEmpty(trackingEvent.getUrl())) {
							String requestUrl = trackingEvent.getUrl().trim();
							if (requestUrl.contains("[VIDEO_PLAYBACK_STATUS]")) {
								trackingEvent.setUrl(requestUrl.replace("[VIDEO_PLAYBACK_STATUS]", playbackStatus));
								events.set(index, trackingEvent);
							}
						}
					}
					fireTrackers(events);
				} else {
					fireTrackers(events);
				}
			}
		}
	}

	@Override
	protected CardCallback.ActionListener getOverlayState() {
		return null;
	}

	public void setPlayImage(int mode) {
		// The mode is passed to the play image as its text value; how a mode is drawn is decided
		// by the controller.
		viewController.setViewText("tellalin_tag_os_play_image", Integer.toString(mode));
	}

	// Forwards display rotation changes to the device position tracker
	class OrientationListener extends OrientationEventListener {

		private VideoAdPresenter2 presenter;
		/**
		 * Starts at -1, which matches no display rotation, so the first known reading is always
		 * forwarded.
		 */
		private int lastRotation = -1;

		public OrientationListener(Context context) {
			super(context);
			presenter = VideoAdPresenter2.this;
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// The orientation is unknown, for example when the device lies flat; such readings are
			// ignored.
			if (orientation == ORIENTATION_UNKNOWN) {
				return;
			}
			WindowManager wm = (WindowManager) presenter.context.getSystemService(Context.WINDOW_SERVICE);
			// Uses the display rotation constant instead of the sensor degrees, and forwards it
			// only on change, so many readings at the same rotation cause one setOrientation call.
			int rotation = wm.getDefaultDisplay().getRotation();
			if (rotation != lastRotation) {
				lastRotation = rotation;
				if (DevicePositionTracker.activeInstance != null)
					DevicePositionTracker.activeInstance.setOrientation(rotation);
			}
		}
	}
}
