/*
 * Shows a timed gesture prompt over a host view and scores the user's drawing against a gesture
 * library unpacked into the app cache. downloadGestureLibrary unzips the library, images and sound
 * into the cache, initGestures loads the library and parses pending prompts from JSON, and
 * attachGesture starts any prompt whose time window contains a given timestamp. A prompt covers
 * the parent with a transparent WebView image and a GestureOverlayView, plays a sound and runs a
 * countdown; a recognised gesture or the countdown's last second calls onGestureResult, which
 * reports through GestureCallbacks and starts a one-second teardown timer. setListener must come
 * before initGestures, whose paths call the listener unchecked.
 */
package com.tellalin.sdk.gesture;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.net.AssetDownloader;
import com.tellalin.sdk.net.TrackerRequest2;
import com.tellalin.sdk.utils.CacheFiles;
import com.tellalin.sdk.utils.CountdownTimer;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;
import com.tellalin.sdk.utils.Unzipper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class GestureController {

    /**
     * Loaded from the cache folder by initGestures and used by the overlay listener to rank each
     * drawn gesture.
     */
    GestureLibrary gestureLibrary;

    /**
     * Entry whose prompt is on screen; non-null from attachGesture until a timer's onFinish clears
     * it, which is what isActive reports.
     */
    GestureEntry activeEntry;
    /**
     * Entries that finished or were replaced by a newer prompt, keyed by id; created in
     * initGestures only when the JSON has a "gt" object.
     */
    Hashtable<Long, GestureEntry> usedEntries;
    /**
     * Prompts not yet shown, keyed by the timestamp at which each window opens; attachGesture
     * removes an entry when it starts, so each prompt fires at most once.
     */
    private Hashtable<Long, GestureEntry> pendingEntries;

    WebView webView;
    RelativeLayout overlayLayout;
    ViewGroup parentView;
    /**
     * Set once the WebView has been torn down so its release steps run once; reset when
     * attachGestureListenerWithItem creates a new WebView.
     */
    boolean webViewReleased;

    GestureCallbacks listener;
    /**
     * Passed as the third argument of each TrackerRequest2 fired from onGestureResult.
     */
    private String defaultTracker;

    MediaPlayer mediaPlayer;
    /**
     * Holds either the listening countdown from attachGesture or the one-second closing countdown
     * from onGestureResult; each replacement cancels the previous timer first.
     */
    CountdownTimer gestureTimer;

    /**
     * Calls load() again even on an existing library, and builds it from the cache file only when
     * that fails. Calls onInitFailed when the library can't be loaded, then onInitialised or
     * onInitFailed for the JSON step; when pendingString is not a valid value neither runs after a
     * good load. JSON without "gt" still calls onInitialised but leaves pendingEntries and
     * usedEntries as they were.
     */
    public void initGestures(Context context, String pendingString, String defaultTracker) {
        if (gestureLibrary == null || !gestureLibrary.load()) {
            try {
                String tellalinPath = context.getCacheDir() + "/pkt_gestures";
                // Same folder downloadGestureLibrary extracts into, so the library exists only
                // after a successful download.
                gestureLibrary = GestureLibraries.fromFile(tellalinPath + "/gestures_data/gestures");
                if (!gestureLibrary.load()) {
                    listener.onInitFailed("gesture library in not loaded, failed to init gestures!");
                    return;
                }
            } catch (Exception e) {
                Logger.printStackTrace("failed to load gesture library!", e);
                listener.onInitFailed("Failed to init gestures!");
                return;
            }
        }

        if (TellalinUtils.isValidValue(pendingString)) {
            try {
                JSONObject json = new JSONObject(pendingString).optJSONObject("gt");
                if (json != null) {
                    pendingEntries = parseGestures(json);
                    usedEntries = new Hashtable<>();
                }

                this.defaultTracker = defaultTracker;
                listener.onInitialised();
            } catch (Throwable e) {
                Logger.printStackTrace(e);
                listener.onInitFailed("failed to initialize gestures!");
            }
        }
    }

    /**
     * Downloads the zip, extracts it into the pkt_gestures folder that initGestures and the
     * overlay read from, and records the fetch time only when extraction succeeds. Failures are
     * only logged; no listener callback runs.
     */
    public void downloadGestureLibrary(final Context context, String url) {
        final String targetPath = context.getCacheDir() + "/pkt_gestures";
        AssetDownloader downloader = new AssetDownloader(context, url, "pkt_gestures_data.zip", "", new AssetDownloader.DownloadCallback() {
            @Override
            public void onProgress(double percent) {

            }

            @Override
            public void onSuccess(Object result) {
                String path = (String) result;
                Unzipper u = new Unzipper(path, targetPath);
                try {
                    u.extract();
                    TellalinStorage.getStore(context).setLastGestureFetched(System.currentTimeMillis());
                } catch (Exception e) {
                    Logger.printStackTrace("failed to load gesture library!", e);
                }

                // The zip is deleted whether or not extraction succeeded.
                CacheFiles.deleteFile(path);
            }

            @Override
            public void onFailure(Object result) {
                Logger.e("failed to initialize library!");
            }
        });
        downloader.execute();
    }

    public void setParentView(ViewGroup view) {
        parentView = view;
    }

    public void setListener(GestureCallbacks gestureCallbacks) {
        listener = gestureCallbacks;
    }

    /**
     * Each object-valued key becomes an entry: the key must be a decimal number and serves as both
     * id and window start, "atp" names the library gesture and its image file, and "tmot" is the
     * listening time in ms, 5000 when absent. Non-object values are skipped.
     */
    private Hashtable<Long, GestureEntry> parseGestures(JSONObject json) {
        Hashtable<Long, GestureEntry> hashtable = new Hashtable<>();

        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject item = json.optJSONObject(key);
            if (item != null) {
                GestureEntry entry = new GestureEntry();
                entry.id = Long.parseLong(key);
                entry.gestureName = item.optString("atp");
                entry.message = item.optString("msg");
                entry.timeout = item.optLong("tmot", 5000);
                entry.successTracker = item.optString("success_tracker");
                entry.failureTracker = item.optString("failure_tracker");

                hashtable.put(entry.id, entry);
            }
        }

        return hashtable;
    }

    /**
     * Starts the first pending prompt whose window contains timeStamp, given in the same unit as
     * the JSON keys; does nothing when none matches. Hashtable key order is unspecified, so with
     * overlapping windows which entry wins is not defined.
     */
    public void attachGesture(long timeStamp) {
        GestureEntry item = null;

        if (pendingEntries != null) {
            if (pendingEntries.size() > 0) {
                Enumeration<Long> keys = pendingEntries.keys();
                while (keys.hasMoreElements()) {
                    long key = keys.nextElement();
                    GestureEntry entry = pendingEntries.get(key);
                    // The window is [key, key + tmot + 2000). Example: key 10000 and tmot 5000
                    // give 10000 to 16999, so timeStamp 12000 matches and the entry's timeout
                    // becomes 7000.
                    long timeout = entry.timeout + (long) 2000;  // grace period added to the entry's timeout

                    if (timeStamp >= key && timeStamp < key + timeout) {
                        item = entry;

                        // keep the extended timeout for the listening timer
                        item.timeout = timeout;

                        pendingEntries.remove(key);
                        break;
                    }
                }
            }
        }

        if (item != null) {
            if (listener != null) {
                Logger.i("IMMERSIONlistening for gesture: " + item.gestureName);
                listener.onListening();
            }
            if (gestureTimer != null) {
                // A prompt started while another runs replaces it: the old timer stops and the old
                // entry moves to usedEntries with no result callback, and since the overlay
                // already exists attachGestureListenerWithItem keeps the old image on screen.
                gestureTimer.cancel();
            }
            if (activeEntry != null) {
                usedEntries.put(activeEntry.id, activeEntry);
            }
            activeEntry = item;
            // Ticks every 100 ms; with timeout 7000 the first tick at or below 1000 ms left, about
            // 6 s in, reports a wrong answer through onGestureResult, which cancels this timer and
            // starts the closing one.
            gestureTimer = new CountdownTimer(item.timeout, 100) {
                @Override
                public void onTick(long l) {
                    if (l <= 1000) {
                        onGestureResult(0);
                    }
                }

                @Override
                public void onFinish() {
                    if (activeEntry != null) {
                        usedEntries.put(activeEntry.id, activeEntry);
                        activeEntry = null;
                    }

                    listener.onGestureStopped();

                    if (gestureTimer != null) {
                        gestureTimer.cancel();
                        gestureTimer = null;
                    }

                    if (overlayLayout == null) {
                        Logger.i("removeGestureListener: listener is not added!");
                    } else if (parentView == null) {
                        Logger.i("removeGestureListener: parent is not available!");
                    } else {
                        overlayLayout.removeView(webView);

                        // webViewReleased keeps an already released WebView from being released
                        // again.
                        if (null != webView && !webViewReleased) {
                            webView.clearHistory();
                            webView.setWebChromeClient(null);
                            webView.setWebViewClient(null);
                            webView.loadUrl("about:blank");
                            webView.onPause();

                            webView.removeAllViews();

                            webView.destroyDrawingCache();

                            // destroy above KitKat
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                webView.destroy();
                            }
                            webView = null;
                            webViewReleased = true;
                        }

                        webView = null;

                        parentView.removeView(overlayLayout);

                        overlayLayout = null;
                    }

                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            };
            gestureTimer.start();

            attachGestureListenerWithItem(item);
        }
    }

    /**
     * Builds the prompt UI over parentView: a full-size RelativeLayout holding the WebView image
     * and, added after it and so drawn on top, a GestureOverlayView that takes the touches. Does
     * nothing when an overlay already exists or parentView has no context.
     */
    private void attachGestureListenerWithItem(GestureEntry item) {
        if (overlayLayout != null) {
            Logger.i("attachGestureListenerWithItem: listener is already added!");
        } else if (parentView == null || parentView.getContext() == null) {
            Logger.e("attachGestureListenerWithItem: parent or context not available!");
        } else {

            overlayLayout = new RelativeLayout(parentView.getContext());
            parentView.addView(overlayLayout,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));

            if (webView == null) {
                webView = new WebView(parentView.getContext());
                webViewReleased = false;

                webView.setFocusableInTouchMode(false);
                // Fully transparent so only the image, not a page background, covers the host
                // view.
                webView.setBackgroundColor(0x00000000);
                overlayLayout.addView(webView,
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));
            }

            // open image from file and show it in WebView
            String tellalinPath = webView.getContext().getCacheDir() + "/pkt_gestures";
            // The image file is named after gestureName, the same name the library must return for
            // a correct answer.
            loadGestureImage(webView, tellalinPath + "/gestures_data/" + item.gestureName + ".gif");

            Context context = parentView.getContext();
            GestureOverlayView.OnGesturePerformedListener gestureResultListener = new GestureOverlayView.OnGesturePerformedListener() {
                @Override
                public void onGesturePerformed(GestureOverlayView gestureOverlayView, Gesture gesture) {
                    // result -1 means undecided; once onGestureResult sets 0 or 1, later strokes
                    // are ignored.
                    if (activeEntry == null) {
                        Logger.e("no active gesture, failed to process!");
                    } else if (activeEntry.result == -1) {
                        ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
                        // Only a top prediction scoring above 1 counts, with names compared
                        // case-insensitively; weaker matches report nothing, so the user can draw
                        // again until the countdown runs out.
                        if (predictions.size() > 0 && predictions.get(0).score > 1) {
                            String name = predictions.get(0).name;
                            onGestureResult(activeEntry.gestureName.equalsIgnoreCase(name) ? 1 : 0);
                        }
                    }
                }
            };

            GestureOverlayView gestureView = new GestureOverlayView(context);
            gestureView.setEventsInterceptionEnabled(true);
            // Multiple-stroke mode lets one gesture be drawn with several strokes before
            // recognition.
            gestureView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
            gestureView.setOrientation(GestureOverlayView.ORIENTATION_VERTICAL);
            gestureView.addOnGesturePerformedListener(gestureResultListener);

            // take the complete width and height of the parent.
            overlayLayout.addView(gestureView,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));

            try {
                // A player left from an earlier prompt is stopped and released before the new one
                // is created.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(tellalinPath + "/gestures_data/bg_humm.mp3");
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                Logger.printStackTrace(e);
            }
        }
    }

    private static void loadGestureImage(WebView view, String url) {
        StringBuilder sb = new StringBuilder();

        sb.append("<html><body>");
        sb.append("    <table width='100%' height='100%'>");
        sb.append("        <tr>");
        sb.append("            <td align='center' valign='center'>");
        sb.append("                <img src='").append(TextUtils.htmlEncode(url)).append("'>");
        sb.append("            </td>");
        sb.append("        </tr>");
        sb.append("    </table>");
        sb.append("</body></html>");

        view.loadDataWithBaseURL("file:///", sb.toString(), "text/html",
                null, null);
    }

    /**
     * Stores result on the active entry (0 wrong, 1 correct), swaps the image to the wrong or
     * banana animation, fires the matching tracker and callback, then replaces gestureTimer with a
     * one-second countdown whose onFinish tears the prompt down. Expects gestureTimer to be
     * non-null, as it is while an entry is active; does nothing when none is.
     */
    final void onGestureResult(int result) {
        if (activeEntry != null) {
            String tracker = null;
            // The cache path comes from the WebView's context, so without a WebView no image is
            // swapped and no tracker is sent.
            String tellalinPath = webView == null ? null : webView.getContext().getCacheDir() + "/pkt_gestures";

            activeEntry.result = result;
            if (activeEntry.result == 0) {
                if (webView != null) {
                    loadGestureImage(webView, tellalinPath + "/gestures_data/wrong.gif");
                }
                tracker = activeEntry.failureTracker;

                listener.onGestureWrong(activeEntry.gestureName);
            } else if (activeEntry.result == 1) {
                if (webView != null) {
                    loadGestureImage(webView, tellalinPath + "/gestures_data/banana.gif");
                }
                tracker = activeEntry.successTracker;

                listener.onGestureCorrect(activeEntry.gestureName);
            }

            if (SdkUtils.isNotEmpty(tracker) && webView != null) {
                // fire tracker
                TrackerRequest2 req = new TrackerRequest2(webView.getContext(), tracker, defaultTracker);
                req.send();
            }

            // start timer to finish
            gestureTimer.cancel();
            gestureTimer = new CountdownTimer(1000, 100) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    if (activeEntry != null) {
                        usedEntries.put(activeEntry.id, activeEntry);
                        activeEntry = null;
                    }

                    listener.onGestureStopped();

                    if (gestureTimer != null) {
                        gestureTimer.cancel();
                        gestureTimer = null;
                    }

                    if (overlayLayout == null) {
                        Logger.i("removeGestureListener: listener is not added!");
                    } else if (parentView == null) {
                        Logger.i("removeGestureListener: parent is not available!");
                    } else {
                        overlayLayout.removeView(webView);

                        if (null != webView && !webViewReleased) {
                            webView.clearHistory();
                            webView.setWebChromeClient(null);
                            webView.setWebViewClient(null);
                            webView.loadUrl("about:blank");
                            webView.onPause();

                            webView.removeAllViews();

                            webView.destroyDrawingCache();

                            // destroy above KitKat
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                webView.destroy();
                            }
                            webView = null;
                            webViewReleased = true;
                        }

                        webView = null;

                        parentView.removeView(overlayLayout);

                        overlayLayout = null;
                    }

                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            };
            gestureTimer.start();
        }
    }

    /**
     * True from the start of a prompt in attachGesture until a timer's onFinish clears
     * activeEntry, including the one-second result display.
     */
    public boolean isActive() {
        boolean active = false;
        if (activeEntry != null) {
            active = true;
        }

        return active;
    }

    /**
     * onInitFailed and onInitialised come from initGestures, onListening from attachGesture,
     * onGestureCorrect or onGestureWrong from onGestureResult, and onGestureStopped from the
     * timers' teardown.
     */
    public interface GestureCallbacks {
        void onInitFailed(String message);

        void onInitialised();

        void onListening();

        /** Listening has ended: the screen's onListeningEnded. */
        default void onGestureStopped() {
            onListeningEnded();
        }

        default void onListeningEnded() {
        }

        default void onGestureUpdate(int fingers, int swipeCount) {
        }

        default void onOpenUri(android.net.Uri uri) {
        }

        void onGestureCorrect(String gestureName);

        void onGestureWrong(String gestureName);
    }

    /**
     * One prompt: id is the window start, timeout the listening time in ms (widened by 2000 once
     * started), and result stays -1 until onGestureResult sets 0 for wrong or 1 for correct.
     */
    class GestureEntry {
        long id;
        String gestureName;
        String message;
        String successTracker;
        String failureTracker;
        long timeout;
        int result = -1;

        private GestureEntry() {
        }
    }
}
