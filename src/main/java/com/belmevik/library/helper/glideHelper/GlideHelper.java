/*
 * Static helpers that start Glide loads from a resource id or URL, either into an ImageView or as
 * a layout background through the ViewGroupTarget subclasses. The ImageView methods cast the
 * Context to Activity and skip the load when that Activity is finishing. The layout methods use
 * instanceof, so a non-Activity context still loads and only a finishing Activity is skipped. Each
 * call returns right after starting the load, and Glide delivers the image later.
 */
package com.belmevik.library.helper.glideHelper;

import android.app.Activity;
import android.content.Context;
import androidx.drawerlayout.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestManager;

public class GlideHelper {

    /**
     * Both catch blocks print and swallow the error, including a ClassCastException from a
     * non-Activity context or a Glide failure on a null imageView.
     */
    public static void setImageDrawable(final Context context, int resource, ImageView imageView) {
        try {
            if (context != null) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    RequestManager requestManager = Glide.with(activity);
                    requestManager.load(resource)
                            .into(imageView);
                }

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * dontAnimate shows the image at once without Glide's default fade. This method has no try
     * block, so a failed cast reaches the caller.
     */
    public static void setImageDrawableNoAnim(final Context context, int resource, ImageView imageView) {

        if (context != null) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                if (imageView != null) {
                    RequestManager requestManager = Glide.with(activity);
                    requestManager.load(resource).dontAnimate()
                            .into(imageView);
                }

            }
        }
    }

    /**
     * Same guards as setImageDrawableNoAnim, but it keeps Glide's default animation and takes a
     * URL string.
     */
    public static void setImageWithURl(final Context context, String url, final ImageView imageView) {
        if (context != null) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                if (imageView != null) {
                    Glide.with(activity).load(url).into(imageView);
                }
            }

        }
    }

    /**
     * The placeholder resource stays visible until the URL loads. Only IllegalArgumentException is
     * caught here.
     */
    public static void setImageWithURlDrawable(final Context context, String url, final ImageView imageView, int drawable) {

        try {

            if (context != null && !((Activity) context).isFinishing()) {
                Glide.with((Activity) context).load(url).placeholder(drawable).into(imageView);

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    /**
     * The empty branch is the skip for a finishing Activity, and any exception from the load is
     * swallowed.
     */
    public static void setDrawableToDrawerLayout(Context context, DrawerLayout layout, int drawable) {
        try {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
            } else {
                RequestManager requestManager = Glide.with(context);
                requestManager.load(drawable)
                        .into(new DrawerLayoutTarget(layout));
            }
        } catch (Exception e) {

        }
    }

    public static void setDrawableToRelativeLayout(Context context, RelativeLayout layout, int drawable) {
        try {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
            } else {
                RequestManager requestManager = Glide.with(context);
                requestManager.load(drawable)
                        .into(new RelativeLayoutTarget(layout));
            }
        } catch (Exception e) {

        }

    }

    public static void setDrawableToLinearLayout(Context context, LinearLayout layout, int drawable) {
        try {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
            } else {
                RequestManager requestManager = Glide.with(context);
                requestManager.load(drawable)
                        .into(new LinearLayoutTarget(layout));
            }
        } catch (Exception e) {

        }

    }
}
