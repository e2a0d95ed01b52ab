/*
 * Runnable that, when run, sends the captured text through the ad manager's bridge.
 */
package app.core;

public final class AdManager3$4 implements Runnable {
    private AdManager3 adManager;
    private String text;

    public AdManager3$4(AdManager3 adManager, String text) {
       this.adManager = adManager;
       this.text = text;
    }

    public final void run() {
       this.adManager.bridge.send(this.text);
    }
 }
