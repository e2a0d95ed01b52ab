/*
 * Runnable that removes the overlay from its Activity's decor view; OverlayView.detach posts it
 * with runOnUiThread so the removal runs on the UI thread.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;

final class DetachTask implements Runnable {
  private OverlayView overlay;

  DetachTask(OverlayView overlay) {
    this.overlay = overlay;
  }

  public final void run() {
    Activity activity = (Activity) overlay.context;
    ViewGroup rootView = null;
    if (activity != null) {
      rootView = (ViewGroup) activity.getWindow().getDecorView();
    }
    if (rootView != null) {
      rootView.removeView(overlay);
    }
  }
}
