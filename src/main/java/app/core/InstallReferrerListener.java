/*
 * Callbacks reporting install referrer setup results with a response code, or a service
 * disconnection.
 */
package app.core;

public interface InstallReferrerListener {
    void onInstallReferrerServiceDisconnected();

    void onInstallReferrerSetupFinished(int responseCode);
}
