/*
 * Inflates the video XML, then puts the view from createVideoView in the player container and a
 * hidden feedback popup over everything. Subclasses choose the video view by overriding
 * createVideoView, which runs inside this constructor. adjustVideoSize keeps the last valid ratio
 * in aspectRatio so onOrientationChanged can size the view again. The popup and the overlay page
 * can be removed, after which getSubViews leaves them out.
 */
package com.tellalin.sdk.userinterface.view.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.tellalin.sdk.userinterface.video.VideoAdPresenter2;
import com.tellalin.sdk.userinterface.view.TellalinVideoView;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinFeedbackWebView;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinWebView;
import com.tellalin.sdk.utils.TellalinUtils;

import java.util.ArrayList;

import belmevik.live.game.show.R;

/**
 * The video ad's layout (res/layout/tellalin_video_layout.xml): the video view in its player
 * container, the controls screen, the feedback popup and an optional overlay page.
 */
public class TellalinVideoLayout extends FrameLayout {

    private final FrameLayout playerContainer;
    private final TellalinScreenLayout screenLayout;
    private final View videoView;
    private TellalinFeedbackWebView infoPopupView;
    private View overlayView;
    /**
     * 0 until a valid ratio is set; onOrientationChanged does nothing while it is 0.
     */
    private float aspectRatio;

    public TellalinVideoLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tellalin_video_layout, this, true);
        playerContainer = findViewById(R.id.tellalin_player_container);
        screenLayout = findViewById(R.id.tellalin_screen_layout);
        // Called from the constructor, before any subclass field is set, so an override must not
        // rely on its own class's fields.
        videoView = createVideoView(context);
        playerContainer.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        infoPopupView = new TellalinFeedbackWebView(context);
        infoPopupView.setVisibility(View.GONE);
        addView(infoPopupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view the video plays in: a TellalinVideoView. */
    protected View createVideoView(Context context) {
        return new TellalinVideoView(context);
    }

    public TellalinScreenLayout getScreenLayout() {
        return screenLayout;
    }

    public View getTellalinVideoView() {
        return videoView;
    }

    public ViewGroup getTellalinPlayerContainer() {
        return playerContainer;
    }

    public SurfaceHolder getTellalinSurfaceholder() {
        // The cast needs the video view to be a SurfaceView; GLSurfaceView, which the 360 layout
        // uses, is one.
        return ((SurfaceView) videoView).getHolder();
    }

    public TellalinFeedbackWebView getTellalinInfoPopupView() {
        return infoPopupView;
    }

    public void removeInfoPopupView() {
        if (infoPopupView != null) {
            removeView(infoPopupView);
            // Afterwards getTellalinInfoPopupView returns null, so its callers must check for
            // null.
            infoPopupView = null;
        }
    }

    /** The controls the measurement SDKs treat as friendly obstructions. */
    public ArrayList<View> getSubViews() {
        ArrayList<View> views = new ArrayList<>();
        views.add(screenLayout);
        if (infoPopupView != null) {
            views.add(infoPopupView);
        }
        if (overlayView != null) {
            views.add(overlayView);
        }
        return views;
    }

    /** Fades the view in after delayMillis. */
    public void animateIn(View view, int delayMillis) {
        // Alpha drops to 0 at once, so the view stays invisible through the delay, then fades to
        // full over 300 ms.
        view.setAlpha(0f);
        view.animate().alpha(1f).setStartDelay(delayMillis).setDuration(300).start();
    }

    public void reveal(View view) {
        // Visibility changes at once; this and the Animated and switchViews methods built on it
        // run no animation.
        view.setVisibility(View.VISIBLE);
    }

    public void conceal(View view) {
        view.setVisibility(View.GONE);
    }

    public void crossFade(View from, View to) {
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
    }

    public void showAnimated(View view) {
        reveal(view);
    }

    public void hideAnimated(View view) {
        conceal(view);
    }

    public void switchViews(View from, View to) {
        crossFade(from, to);
    }

    /** Shows the overlay page (url, with zipFolder as its base) over the video. */
    public void addOverlay(String url, String zipFolder, VideoAdPresenter2 presenter) {
        TellalinWebView overlay = new TellalinWebView(getContext());
        // A relative url is read as a file in the zip folder: when zipFolder passes isValidValue
        // and url is not a full URL, the two are joined as they are, so zipFolder must end with
        // its separator; folder/ plus overlay.html gives folder/overlay.html.
        overlay.loadUrl(TellalinUtils.isValidValue(zipFolder) && !URLUtil.isValidUrl(url) ? zipFolder + url : url);
        overlayView = overlay;
        // Added to the controls screen, full width and as tall as its content, so it shows and
        // hides with the controls; cleanUp removes it.
        screenLayout.addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getOverlayView() {
        return overlayView;
    }

    public void cleanUp() {
        clearAnimation();
        screenLayout.clearAnimation();
        // Removing the overlay and clearing the field keeps getSubViews from listing a detached
        // view.
        if (overlayView != null) {
            screenLayout.removeView(overlayView);
            overlayView = null;
        }
    }

    public void onOrientationChanged(int orientation, boolean outStream) {
        if (aspectRatio > 0) {
            adjustVideoSize(aspectRatio, outStream);
        }
    }

    /** Sizes the video view to the video's width/height ratio inside the player container. */
    public void adjustVideoSize(float ratio, boolean outStream) {
        // NaN, infinite, zero or negative ratios leave both the view's size and the stored ratio
        // unchanged.
        if (Float.isNaN(ratio) || Float.isInfinite(ratio) || ratio <= 0) {
            return;
        }
        aspectRatio = ratio;
        int width = playerContainer.getWidth();
        int height = playerContainer.getHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Before the container is measured its size is 0 and the video just fills it. Otherwise
        // the too-long side shrinks: a 1080x1920 container with ratio 16/9 (1.78) gives 0.56 <
        // 1.78, so height becomes (int)(1080/1.78) = 607; a 1920x1080 container with ratio 4/3
        // gives 1.78 > 1.33, so width becomes (int)(1080x1.33) = 1440.
        if (width > 0 && height > 0) {
            if (width / (float) height > ratio) {
                params.width = (int) (height * ratio);
            } else {
                params.height = (int) (width / ratio);
            }
        }
        // Gravity.CENTER centres the shrunk view, leaving equal bars on both sides.
        videoView.setLayoutParams(params);
    }

    public void setAspectRatio(float ratio, boolean outStream) {
        adjustVideoSize(ratio, outStream);
    }
}
