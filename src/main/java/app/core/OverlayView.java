/*
 * FrameLayout overlay that tells its bridge when it is attached or detached and sends a
 * viewableChange event with isViewable set to true or false. On detach it also moves the bridge to
 * the Gone state, clears the bridge's webView and drops its own children. It measures the status
 * bar height and the navigation bar inset. The bridge must be assigned before the view is
 * attached. The context must be an Activity for detach, the inset and the keyboard check.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.widget.FrameLayout;

public final class OverlayView extends FrameLayout implements OverlayHost {
  AdManager3 bridge;
  Context context;

  public OverlayView(Context context) {
    super(context);

    this.context = context;
    // Clickable, so touches on the overlay are consumed rather than passed to views underneath.
    setClickable(true);
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    bridge.onAttach();
    bridge.dispatch(AdManager3.createEvent("viewableChange", AdManager3.createPayload("webview", "main", null, null, null, null, "isViewable", true)));
  }

  @Override
  protected final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    bridge.onDetach();
    bridge.dispatch(AdManager3.createEvent("viewableChange", AdManager3.createPayload("webview", "main", null, null, null, null, "isViewable", false)));
    if (bridge != null) {
      bridge.setState(AdManager3.ViewState.Gone);
      bridge.webView = null;
    }
    removeAllViews();
  }

  final int getStatusBarHeight() {
    try {
      if (context != null) {
        // Looks up the platform status_bar_height dimen by name. An id of 0 means it was not
        // found, and any failure returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
          return context.getResources().getDimensionPixelSize(resourceId);
        }
      }
    } catch (Exception ex) {}
    return 0;
  }

  final int getNavigationBarOffset() {
    Activity activity = (Activity) context;
    try {
      if (Build.VERSION.SDK_INT > 9) {
        Rect appUsableSize = new Rect();
        activity.getWindow().getDecorView().getDrawingRect(appUsableSize);
        Rect realScreenSize = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(realScreenSize);
        if (ScreenUtil.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
          // In portrait the inset is the drawing-rect bottom minus the visible-frame bottom,
          // clamped at 0; for example, 1920 - 1794 gives 126 px.
          return appUsableSize.bottom - realScreenSize.bottom > 0 ? appUsableSize.bottom - realScreenSize.bottom : 0;
        } else {
          int offsetXInt = appUsableSize.right - realScreenSize.right;
          return offsetXInt > 0 ? offsetXInt : 0;
        }
      }
    } catch (Exception ex) {}
    return 0;
  }

  @Override
  public final void onMessage(String jsonEvent) {}

  @Override
  public final void detach() {
    ((Activity) context).runOnUiThread(new DetachTask(this));
  }

  @Override
  public final boolean isKeyboardOpen() {
    new KeyboardUtil();
    return KeyboardUtil.isOpen((Activity) context);
  }
}
