/*
 * Adapts tracking-service events to an init callback. Both start and stop report success with the
 * stored tracking id, while a failed start reports failure with the stored failure message. Each
 * event passes along the service's info string. A null callback turns every event into a no-op.
 */
package app.core;

final class AppContextHolder$3 implements TrackingService.TrackingListener {
    private String trackingId;
    private String failureMessage;
    private AppContextHolder holder;
    private AdManager3.Listener.InitCallback callback;

    AppContextHolder$3(AppContextHolder holder, AdManager3.Listener.InitCallback callback, String trackingId, String failureMessage) {
       this.holder = holder;
       this.callback = callback;
       this.trackingId = trackingId;
       this.failureMessage = failureMessage;
    }

    public final void onTrackingStarted(String info) {
       if (callback != null) {
          callback.onResult(true, trackingId, info);
       }
    }

    public final void onTrackingFailedToStart(String info) {
       if (callback != null) {
          callback.onResult(false, failureMessage, info);
       }
    }

    public final void onTrackingStopped(String info) {
       if (callback != null) {
          callback.onResult(true, trackingId, info);
       }
    }
 }
