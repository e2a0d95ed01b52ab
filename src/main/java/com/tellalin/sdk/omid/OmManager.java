/*
 * Manages one viewability-measurement session at a time on top of the Open Measurement library.
 * initializeOM activates the library on the main thread and creates the shared partner. A
 * start*Session call then builds a session context, either HTML from a WebView or native with
 * verification scripts, and a configuration, creates the session, registers the ad view and
 * obstructions, creates event objects and may start the session. sendVideoEvent reports playback
 * on deferred native sessions, and destroySession finishes and clears everything. The singleton's
 * fields, the static fired-event map and the shared AssetDownloader.omJs script text tie these
 * calls together. Blanking omJs on failure disables every later setup step.
 */
package com.tellalin.sdk.omid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.pokkt.Omid;
import com.iab.omid.library.pokkt.ScriptInjector;
import com.iab.omid.library.pokkt.adsession.AdEvents;
import com.iab.omid.library.pokkt.adsession.AdSession;
import com.iab.omid.library.pokkt.adsession.AdSessionConfiguration;
import com.iab.omid.library.pokkt.adsession.AdSessionContext;
import com.iab.omid.library.pokkt.adsession.Owner;
import com.iab.omid.library.pokkt.adsession.Partner;
import com.iab.omid.library.pokkt.adsession.VerificationScriptResource;
import com.iab.omid.library.pokkt.adsession.video.InteractionType;
import com.iab.omid.library.pokkt.adsession.video.PlayerState;
import com.iab.omid.library.pokkt.adsession.video.Position;
import com.iab.omid.library.pokkt.adsession.video.VastProperties;
import com.iab.omid.library.pokkt.adsession.video.VideoEvents;
import com.tellalin.nexagemraid.AssetDownloader;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callers reach the single shared instance through getInstance, so every ad in the process shares
 * one session slot.
 */
public class OmManager {

    /**
     * Created lazily; getInstance is synchronized so two threads cannot both see null and build
     * two managers.
     */
    private static OmManager instance;

    // Video events that may only be reported once per session
    private static HashMap<String, Boolean> firedEvents = new HashMap<>();

    /**
     * Holds at most one live session. Both setup paths return early while this is non-null, so a
     * new session needs destroySession first.
     */
    private AdSession adSession;
    /**
     * Turned on by initializeOM, even when the script later proves invalid. Almost every public
     * method returns immediately while it is false; destroySession does not check it.
     */
    private boolean enabled = false;
    private AdEvents adEvents;
    /**
     * Non-null only after a deferred native setup, and sendVideoEvent refuses to run without it,
     * so video events work only for startDeferredNativeSession sessions.
     */
    private VideoEvents videoEvents;
    /**
     * Assigned from the main-thread task posted by initializeOM. It stays null until that task has
     * run, so a session set up earlier gets a null partner.
     */
    private Partner partner;

    private OmManager() {
    }

    public static synchronized OmManager getInstance() {
        if (instance == null) {
            instance = new OmManager();
        }
        return instance;
    }

    /**
     * Probes with reflection rather than a direct reference so a missing library is reported as
     * false instead of failing at first use. Catching Throwable covers both ClassNotFoundException
     * and linkage errors. The probe runs again on every public call.
     */
    public static boolean isOmAvailable() {
        Class<?> omidClass = null;
        try {
            omidClass = Class.forName("com.iab.omid.library.pokkt.Omid");
        } catch (Throwable e) {
            Logger.e("TELLALIN_OM_MANAGER " + e.toString());
        }
        if (omidClass == null) {
            Logger.e("TELLALIN_OM_MANAGER OM_SDK not available");
            return false;
        }
        return true;
    }

    /**
     * A non-null WebView selects an HTML context and ignores the resource list. Null selects a
     * native context built from the omJs script and the given verification resources. Any library
     * exception yields null, which createAdSession then treats as "no session".
     */
    private AdSessionContext createAdSessionContext(WebView webView, List<VerificationScriptResource> verificationScriptResources)  {
        AdSessionContext adSessionContextTemp = null;
        try {
            if (webView != null)
                adSessionContextTemp = AdSessionContext.createHtmlAdSessionContext(partner, webView, "");
            else
                adSessionContextTemp = AdSessionContext.createNativeAdSessionContext(partner, AssetDownloader.omJs, verificationScriptResources, "");
            Logger.d("TELLALIN_OM_MANAGER AdSessionContext created at [createAdSessionContext]");

        } catch (Throwable e) {
            Logger.e("TELLALIN_OM_MANAGER Error occurred in [createAdSessionContext] for [createAdSessionContext] with message: " + e.toString());
        }
        return adSessionContextTemp;
    }

    /**
     * Precondition: omJs must hold valid script text and no session may exist yet; otherwise
     * nothing happens. For a JAVASCRIPT owner the session is built and registered but not started
     * here, and no impression is sent, leaving those steps to the page's script or a later
     * startSession call.
     */
    private void setUpWebView(WebView webView, Owner impressionOwner, ArrayList<View> friendlyObstructions) {
        if (!TellalinUtils.isValidValue(AssetDownloader.omJs)) {
            Logger.e("TELLALIN_OM_MANAGER omidJSServiceContent is not valid in [setUpWebView]");
            return;
        }
        if (adSession != null) {
            Logger.d("TELLALIN_OM_MANAGER adSession already created in [setUpWebView]");
            return;
        }
        AdSessionContext adSessionContext = createAdSessionContext(webView, null);
        AdSessionConfiguration adSessionConfiguration = createAdSessionConfiguration(impressionOwner, false);
        // Null context or configuration makes createAdSession return null, so the rest of setup is
        // skipped silently beyond the earlier error log.
        adSession = createAdSession(adSessionConfiguration,adSessionContext);
        if (adSession != null) {
            registerAdView(webView);
            setFriendlyObstructions(adSession, friendlyObstructions);
            adEvents = createAdEvents();
            // Only a NATIVE impression owner starts the session and reports the impression
            // immediately, in that order; the impression is reported after start.
            if (adEvents != null && impressionOwner == Owner.NATIVE) {
                startSession();
                try {
                    adEvents.impressionOccurred();
                    Logger.d("TELLALIN_OM_MANAGER [impressionOccurred] occurred in [setUpWebView]");                } catch (Throwable e) {
                    Logger.e("TELLALIN_OM_MANAGER Error occurred in [setUpWebView] for [impressionOccurred] with message: " + e.toString());
                }
            }
        }
    }

    /**
     * Returns the existing partner unchanged if one is set, so repeated initialisation keeps the
     * first name and version. Returns null if the library rejects the arguments.
     */
    private Partner createPartner(String partnerName, String partnerVersion) {
        Partner partnerTemp = null;
        if(partner != null) {
            return partner;
        }
        try {
            partnerTemp = Partner.createPartner(partnerName, partnerVersion);
            Logger.d("TELLALIN_OM_MANAGER Partner created successfully in [createPartner]");

        } catch (Throwable e) {
            Logger.e("TELLALIN_OM_MANAGER Error occurred in [createPartner] with message: " + e.toString());
        }
        return partnerTemp;
    }

    /**
     * Must run after adSession exists because the events object is bound to it; on failure returns
     * null, which later blocks sendVideoEvent entirely.
     */
    private VideoEvents createVideoEvents()  {
        VideoEvents videoEventsTemp = null;
        try {
            videoEventsTemp = VideoEvents.createVideoEvents(adSession);
            Logger.d("TELLALIN_OM_MANAGER VideoEvents created successfully in [tryInitVideoEvents]");

        } catch (Throwable e) {
            Logger.e("TELLALIN_OM_MANAGER Error occurred in [tryInitVideoEvents] for [createVideoEvents] with message: " + e.toString());
        }
        return videoEventsTemp;
    }

    /**
     * Null list or no session logs and does nothing. Each view goes through the public
     * addFriendlyObstruction, so each one is also subject to the enabled and availability checks.
     */
    private void setFriendlyObstructions(AdSession adSession, ArrayList<View> friendlyObstructions) {
        if (adSession == null || friendlyObstructions == null) {
            Logger.e("TELLALIN_OM_MANAGER Friendly obstructions [null] at [setFriendlyObstructions]");
            return;
        }
        for (View item : friendlyObstructions) {
            addFriendlyObstruction(item);
        }
        Logger.d("TELLALIN_OM_MANAGER Setting friendly obstructions at [setFriendlyObstructions]");
    }

    /**
     * Bound to the current adSession; null on failure, which stops native setup before the session
     * is started.
     */
    private AdEvents createAdEvents(){
        AdEvents adEventsTemp = null;
        try {
            adEventsTemp = AdEvents.createAdEvents(adSession);
            Logger.d("TELLALIN_OM_MANAGER AdEvents created successfully in [tryInitAdEvents]");

        } catch (Throwable e) {
            Logger.e("TELLALIN_OM_MANAGER Error occurred in [tryInitAdEvents] for [createAdEvents] with message: " + e.toString());
        }
        return adEventsTemp;
    }

    /**
     * Guard returns null before calling the library when either input failed to build, so earlier
     * failures never surface as exceptions here.
     */
    private static AdSession createAdSession(AdSessionConfiguration adSessionConfiguration, AdSessionContext adSessionContext) {
        AdSession adSessionTemp = null;
        if (adSessionContext == null || adSessionConfiguration == null) {
            return null;
        }
        try {
            adSessionTemp = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            Logger.d("TELLALIN_OM_MANAGER Session created successfully in [tryInitSession]");

        } catch (Throwable e) {
            Logger.e("TELLALIN_OM_MANAGER Error occurred in [tryInitSession] for [createAdSession] with message: " + e.toString());
        }
        return adSessionTemp;
    }

    /**
     * Converts the caller's verification metadata into library resources and then builds a native
     * session. The deferred flag decides whether video events are created and whether the
     * impression is sent now or later from the "loaded" video event.
     */
    private void setUpNative(View view, List<OmidVerification> verificationScriptResourcesMeta, ArrayList<View> friendlyObstructions, boolean deferred) {
        if (!TellalinUtils.isValidValue(AssetDownloader.omJs)) {
            Logger.e("TELLALIN_OM_MANAGER omidJSServiceContent is not valid in [setUpNative]");
            return;
        }

        if (adSession != null) {
            Logger.d("TELLALIN_OM_MANAGER adSession already created in [setUpNative]");
            return;
        }

        // An empty or null list aborts before any session exists, so adSession stays null and a
        // later call can retry.
        if (verificationScriptResourcesMeta == null || verificationScriptResourcesMeta.size() == 0) {
            Logger.e("TELLALIN_OM_MANAGER measurementProviderModelList is not valid in [setUpNative]");
            return;
        }
        List<VerificationScriptResource> verificationScriptResources = new ArrayList<>();
        for (OmidVerification model : verificationScriptResourcesMeta) {
            try {
                // An entry is skipped only when both vendor and URL are empty; an entry with just
                // one of them is still attempted and, if its URL cannot be parsed, is dropped by
                // the catch below.
                if (!SdkUtils.isNotEmpty(model.getVendor()) && !SdkUtils.isNotEmpty(model.getJavaScriptResourceUrl()))
                    continue;
                VerificationScriptResource verificationScriptResource;
                if (SdkUtils.isNotEmpty(model.getVerificationParameters())) {
                    verificationScriptResource =
                            VerificationScriptResource.createVerificationScriptResourceWithParameters
                                    (model.getVendor(), new URL(model.getJavaScriptResourceUrl()), model.getVerificationParameters());
                    Logger.d("TELLALIN_OM_MANAGER VerificationScriptResource created with [vendorKey = " + model.getVendor() +
                            "], [url = " + model.getJavaScriptResourceUrl() + "], [params = " + model.getVerificationParameters() + "] in [setUpNative]");
                } else {
                    verificationScriptResource =
                            VerificationScriptResource.createVerificationScriptResourceWithoutParameters
                                    (model.getVendor(), new URL(model.getJavaScriptResourceUrl()));
                    Logger.d("TELLALIN_OM_MANAGER VerificationScriptResource created with [vendorKey = "+ model.getVendor() + "], [url = " + model.getJavaScriptResourceUrl()+"] in [setUpNative]");

                }
                verificationScriptResources.add(verificationScriptResource);
            } catch (Throwable e) {
                Logger.e("TELLALIN_OM_MANAGER Error occurred in creating [createVerificationScriptResource] in [setUpNative] with message: " + e.toString());
            }
        }
        // Proceeds only if at least one resource survived, since a native context without
        // verification resources would be pointless here.
        if (verificationScriptResources.size() == 0) {
            Logger.e("TELLALIN_OM_MANAGER verificationScriptResources is not valid in [setUpNative]");
            return;
        }
        AdSessionContext adSessionContext = createAdSessionContext(null, verificationScriptResources);
        AdSessionConfiguration adSessionConfiguration = createAdSessionConfiguration(Owner.NATIVE, deferred);
        adSession = createAdSession(adSessionConfiguration, adSessionContext);
        if (adSession != null) {
            registerAdView(view);
            setFriendlyObstructions(adSession, friendlyObstructions);
            adEvents = createAdEvents();
            // Without ad events no impression can be reported, so the session is left created but
            // unstarted.
            if (adEvents == null)
                return;
            // Video events are created before startSession in the deferred case, so they exist by
            // the time the session starts.
            if (deferred)
                videoEvents = createVideoEvents();
            startSession();
            // Non-deferred sessions report the impression right after start. Deferred ones wait
            // for sendVideoEvent("loaded"), which sends it together with the VAST properties.
            if (!deferred) {
                try {
                    adEvents.impressionOccurred();
                    Logger.d("TELLALIN_OM_MANAGER Impression occurred in [setUpNative] for AdEvents");
                } catch (Throwable e) {
                    Logger.e("TELLALIN_OM_MANAGER Error occurred in [setUpNative] for [impressionOccurred] with message: " + e.toString());
                }
            }
        }
    }

    /**
     * Maps the deferred flag to the video-events owner: deferred passes the impression owner,
     * otherwise null. Example: (NATIVE, true) gives owners NATIVE/NATIVE, and (NATIVE, false)
     * gives NATIVE/null. Library errors produce null.
     */
    private static AdSessionConfiguration createAdSessionConfiguration(Owner impressionOwner, boolean deferred)  {
        AdSessionConfiguration adSessionConfigurationTemp = null;
        try {
            adSessionConfigurationTemp = getJavaScript(impressionOwner, deferred ? impressionOwner : null);
            Logger.d("TELLALIN_OM_MANAGER AdSessionConfiguration created in [createAdSessionConfiguration]");

        } catch (Throwable e) {
            Logger.e("TELLALIN_OM_MANAGER Error occurred in [createAdSessionConfiguration] for [createAdSessionConfiguration] with message: " + e.toString());
        }
        return adSessionConfigurationTemp;
    }

    /**
     * A JAVASCRIPT impression owner always makes both owners JAVASCRIPT with the boolean flag
     * true, ignoring videoOwner. A native owner keeps the given video owner, possibly null, with
     * the flag false. Example: startJavaScriptSession yields (JAVASCRIPT, JAVASCRIPT, true).
     */
    private static AdSessionConfiguration getJavaScript(Owner impressionOwner, Owner videoOwner) throws IllegalArgumentException {
        AdSessionConfiguration adSessionConfiguration = null;
        if (impressionOwner == Owner.JAVASCRIPT) {
            adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(impressionOwner, impressionOwner, true);
        } else {
            if (videoOwner != null) {
                adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(impressionOwner, videoOwner, false);
            } else {
                adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(impressionOwner, null, false);
            }
        }
        return adSessionConfiguration;
    }

    /**
     * Returns the HTML unchanged when measurement is unavailable or disabled, or when injection
     * throws. Otherwise it returns the HTML with the omJs service script inserted.
     */
    public String getOmInjectedScript(String htmlString) {
        String omidService = htmlString;
        if (!isOmAvailable() || !enabled) {
            return omidService;
        }
        try {
            omidService = ScriptInjector.injectScriptContentIntoHtml(AssetDownloader.omJs, htmlString);
            Logger.d("TELLALIN_OM_MANAGER Script injected at [getOMInjectedServiceScript]");
        } catch (Throwable e) {
            Logger.e("TELLALIN_OM_MANAGER Error occurred in [getOMInjectedServiceScript] for [injectScriptContent] with message: " + e.toString());
        }
        return omidService;
    }

    public void initializeOM(final Context context, final String partnerName, final String partnerVersion) {
        if (!isOmAvailable())
            return;

        // Enabled is set before the script check, so with invalid omJs the public methods still
        // run but every setup path stops at its own omJs check.
        setEnabled(true);
        if (!TellalinUtils.isValidValue(AssetDownloader.omJs)) {
            Logger.e("TELLALIN_OM_MANAGER OM cannot be initialized as omidJSServiceContent is invalid  at [initializeOM]");
            return;
        }

        // Activation is posted to the main looper, so this method returns before activation
        // finishes; a session started immediately afterwards may still find partner null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean activationSuccess = Omid.activateWithOmidApiVersion(Omid.getVersion(), context);
                    boolean compatibleOMVersion = Omid.isCompatibleWithOmidApiVersion(Omid.getVersion());

                    // Either check failing blanks omJs, which permanently disables setup,
                    // script-dependent checks and sendVideoEvent until something sets omJs again.
                    if (!activationSuccess || !compatibleOMVersion) {
                        AssetDownloader.omJs = "";
                        Logger.e("TELLALIN_OM_MANAGER OM initialization failed at [initializeOM] with message: ");
                    } else {
                        Logger.d("TELLALIN_OM_MANAGER OM initialized at [initializeOM]");
                        OmManager.this.partner = OmManager.this.createPartner(partnerName, partnerVersion);
                    }
                } catch (Throwable e) {
                    AssetDownloader.omJs = "";
                    Logger.e("TELLALIN_OM_MANAGER OM initialization failed at [initializeOM] with message: " + e.toString());
                }
            }
        });
    }

    /**
     * No-op when no session exists, so calling it before setup has no effect.
     */
    public void registerAdView(View adView) {

        if (!isOmAvailable() || !enabled)
            return;

        if (adSession != null) {
            adSession.registerAdView(adView);
            Logger.d("TELLALIN_OM_MANAGER AdView registered at [registerAdView]");
        }
    }

    /**
     * Non-deferred native session: the impression is sent during setup and no video events object
     * is created, so sendVideoEvent will reject events for it.
     */
    public void startNativeSession(View adView, List<OmidVerification> measurementProviderModelList, ArrayList<View> friendlyObstructions) {
        if (!isOmAvailable() || !enabled)
            return;
        setUpNative(adView, measurementProviderModelList, friendlyObstructions, false);
    }

    /**
     * WebView session with NATIVE impression ownership: started and impression reported
     * immediately inside setUpWebView.
     */
    public void startNativeWebSession(WebView adView, ArrayList<View> friendlyObstructions) {
        if (!isOmAvailable() || !enabled)
            return;
        setUpWebView(adView, Owner.NATIVE, friendlyObstructions);
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Silently ignored without a session, so obstructions must be added after a session exists.
     */
    public void addFriendlyObstruction(View content) {
        if (!isOmAvailable() || !enabled)
            return;

        if (adSession != null) {
            adSession.addFriendlyObstruction(content);
        }
    }

    /**
     * Deferred native session: creates video events and postpones the impression until the
     * "loaded" video event.
     */
    public void startDeferredNativeSession(View adView, List<OmidVerification> measurementProviderModelList, ArrayList<View> friendlyObstructions)

    {
        if (!isOmAvailable() || !enabled)
            return;
        setUpNative(adView, measurementProviderModelList, friendlyObstructions, true);
    }

    public void startJavaScriptSession(WebView adView, ArrayList<View> friendlyObstructions)
    {
        if (!isOmAvailable() || !enabled)
            return;
        setUpWebView(adView, Owner.JAVASCRIPT, friendlyObstructions);
    }

    /**
     * Does nothing without a session; calling it twice passes both calls to the library.
     */
    public void startSession() {

        if (!isOmAvailable() || !enabled)
            return;

        if (adSession != null) {
            adSession.start();
            Logger.d("TELLALIN_OM_MANAGER Session started in [startSession]");
        }
    }

    /**
     * Clearing firedEvents here lets the once-only video events fire again in the next session.
     * Without a session, nothing is cleared, including leftover fired-event flags.
     */
    public void destroySession() {
        if (!isOmAvailable())
            return;
        if (adSession != null) {
            adSession.finish();
            adSession = null;
            adEvents = null;
            videoEvents = null;
            firedEvents.clear();
            Logger.d("TELLALIN_OM_MANAGER Session destroyed at [destroySession]");
        }
    }

    /**
     * Precondition: videoEvent must be non-null, because a switch on a null String throws. Names
     * not listed below are ignored. All four pieces of state must be present, which in practice
     * means a deferred native session.
     */
    public void sendVideoEvent(String videoEvent, HashMap<String, Object> map) {

        if (!isOmAvailable() || !enabled)
            return;

        boolean isOmStateValid = TellalinUtils.isValidValue(AssetDownloader.omJs) && videoEvents != null && adEvents != null && adSession != null;

        if (!isOmStateValid) {
            Logger.e("TELLALIN_OM_MANAGER " + "videoEvents = " + videoEvents + ", adEvents = " + adEvents + ", adSession = " + adSession + " [OM is in invalid State]");
        }

        if (!isOmStateValid)
            return;

        switch (videoEvent) {
            case "loaded":
                // Requires map keys "is_skippable" (Boolean) and "skip_offset". Example:
                // {is_skippable=true, skip_offset="5"} gives skippable properties with offset 5.0,
                // the flag true and STANDALONE position. The flag is stored only after loaded
                // succeeds, and the deferred impression follows.
                if (map != null && (firedEvents.get("loaded") == null)) {
                    boolean isSkippable = (Boolean) map.get("is_skippable");
                    float skipOffset = Float.valueOf(map.get("skip_offset").toString());
                    VastProperties vastProperties = isSkippable ? VastProperties.createVastPropertiesForSkippableVideo(skipOffset, true, Position.STANDALONE) : VastProperties.createVastPropertiesForNonSkippableVideo(true, Position.STANDALONE);
                    Logger.d("TELLALIN_OM_MANAGER created Vast Properties at [createVastPropertiesNativeVideo]");
                    videoEvents.loaded(vastProperties);
                    firedEvents.put("loaded", true);

                    Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [LOADED]");

                    // Impression errors are caught separately so a failure here leaves "loaded"
                    // marked and does not undo the loaded report.
                    try {
                        adEvents.impressionOccurred();
                        Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [LOADED] " + "impression occurred  for AdEvents");

                    } catch (Throwable e) {
                        Logger.e("TELLALIN_OM_MANAGER Error occurred in [playbackProgressEventsNativeVideo] for [impressionOccurredWithError] with message: " + e.toString());
                    }
                }
                break;
            case "start":
                // Values are parsed via toString, so numbers or numeric strings both work.
                // Example: duration 30.5, volume "1" calls start(30.5, 1.0). A duration of zero or
                // less neither reports nor marks, so a later call can still fire start.
                if (map != null && (firedEvents.get("start") == null)) {
                    float duration = Float.valueOf(map.get("duration").toString());
                    float volume = Float.valueOf(map.get("volume").toString());
                    if (duration > 0) {
                        videoEvents.start(duration, volume);
                        firedEvents.put("start", true);
                        Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [START]");
                    }
                }
                break;
            case "firstQuartile":
                // For the quartile, complete and skipped cases the flag is set before the library
                // call, so the event counts as fired even if that call throws.
                if ((firedEvents.get("firstQuartile") == null)) {
                    firedEvents.put("firstQuartile", true);
                    videoEvents.firstQuartile();
                    Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [FIRST_QUARTILE]");
                }
                break;
            case "midpoint":
                if ((firedEvents.get("midpoint") == null)) {
                    firedEvents.put("midpoint", true);
                    videoEvents.midpoint();
                    Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [MID_POINT]");
                }
                break;
            case "thirdQuartile":
                if ((firedEvents.get("thirdQuartile") == null)) {
                    firedEvents.put("thirdQuartile", true);
                    videoEvents.thirdQuartile();
                    Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [THIRD_QUARTILE]");
                }
                break;
            case "complete":
                if ((firedEvents.get("complete") == null)) {
                    firedEvents.put("complete", true);
                    videoEvents.complete();
                    Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [COMPLETE]");
                }
                break;
            // Pause, resume and buffer events have no fired-flag and may be reported any number of
            // times.
            case "pause":
                videoEvents.pause();
                Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [PAUSE]");
                break;
            case "resume":
                videoEvents.resume();
                Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [RESUME]");
                break;
            case "bufferStart":
                videoEvents.bufferStart();
                Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [BUFFER_START]");
                break;
            case "bufferFinish":
                videoEvents.bufferFinish();
                Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [BUFFER_FINISH]");
                break;
            case "skipped":
                if ((firedEvents.get("skipped") == null)) {
                    firedEvents.put("skipped", true);
                    videoEvents.skipped();
                    Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [SKIPPED]");
                }
                break;
            case "volumeChange":
                // Sent on every call; the "volume" key must be present, and is parsed the same way
                // as in start.
                if (map != null) {
                    float volume = Float.valueOf(map.get("volume").toString());
                    videoEvents.volumeChange(volume);
                    Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [VOLUME_CHANGE]");
                }
                break;
            case "playerStateChange":
                if (map != null) {
                    // The state string is read from a key named like the event itself. The value
                    // must be non-null since equals is called on it, and any unmatched value is
                    // ignored.
                    String playerState = (String) map.get("playerStateChange");
                    if (playerState.equals("player_state_minimized")) {
                        videoEvents.playerStateChange(PlayerState.MINIMIZED);
                        Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_MINIMIZED]");
                    } else if (playerState.equals("player_state_collapsed")) {
                        videoEvents.playerStateChange(PlayerState.COLLAPSED);
                        Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_COLLAPSED]");
                    } else if (playerState.equals("player_state_normal")) {
                        videoEvents.playerStateChange(PlayerState.NORMAL);
                        Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_NORMAL]");
                    } else if (playerState.equals("player_state_expanded")) {
                        videoEvents.playerStateChange(PlayerState.EXPANDED);
                        Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_EXPANDED]");
                    } else if (playerState.equals("player_state_fullscreen")) {
                        videoEvents.playerStateChange(PlayerState.FULLSCREEN);
                        Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_FULLSCREEN]");
                    }
                }
                break;
            case "adUserInteraction":
                if (map != null) {
                    // Comparing from the constant side means a missing or null interaction value
                    // simply matches nothing and is ignored.
                    String interactionType = (String) map.get("adUserInteraction");
                    if ("interaction_type_click".equals(interactionType)) {
                        videoEvents.adUserInteraction(InteractionType.CLICK);
                        Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [AD_USER_INTERACTION]" + " interactionType [InteractionTypeClick]");
                    } else if ("interaction_type_invitation_accepted".equals(interactionType)) {
                        videoEvents.adUserInteraction(InteractionType.INVITATION_ACCEPTED);
                        Logger.d("TELLALIN_OM_MANAGER [playbackProgressEventsNativeVideo] event [INTERACTION_TYPE_INVITATION_ACCEPTED]" + " interactionType [INTERACTION_TYPE_INVITATION_ACCEPTED]");
                    }
                }
                break;
        }
    }
}
