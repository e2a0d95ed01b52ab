package app.core;

import org.json.JSONObject;

/**
 * Callbacks for one interstitial ad's lifecycle. Failure events carry an error message, and the
 * notification event carries the event name with its JSON payload. Implementations must provide
 * every method, because the interface supplies no defaults.
 */
public interface InterstitialAdListener2 extends AdEventListener {

    //This event triggers when the library has successfully initialized
    void onInterstitialInitSuccess();

    //This event triggers when the library has failed to initialize
    void onInterstitialInitFailed(String errorMessage);

    //This event triggers when the ad has been loaded successfully
    void onInterstitialLoadSuccess();

    //This event triggers when the ad has failed to load
    void onInterstitialLoadFailed(String errorMessage);

    //This event triggers when the ad has shown successfully to the user
    void onInterstitialShowSuccess();

    //This event triggers when the ad has failed to show to the user
    void onInterstitialShowFailed(String errorMessage);

    //This event triggers whenever the ad has been clicked by the user
    void onInterstitialClick();

    //This event triggers when the interstitial is open
    void onInterstitialOpen();

    //This event triggers when the interstitial is closed
    void onInterstitialClose();

    //This event triggers when the interstitial receives an event notification
    void onInterstitialEventNotificationReceived(String eventName, JSONObject jsonObject);
}
