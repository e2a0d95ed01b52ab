/*
 * Glide target for a RelativeLayout that applies the loaded drawable as the layout's background,
 * using setBackgroundDrawable below API 16 and setBackground otherwise, with exceptions caught and
 * discarded.
 */
package com.belmevik.library.helper.glideHelper;

import android.os.Build;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class RelativeLayoutTarget extends ViewGroupTarget<GlideDrawable> {
    public RelativeLayoutTarget(RelativeLayout view) {
        super(view);
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(resource);
            } else {
                view.setBackground(resource);
            }
        } catch (Exception e) {

        }
    }
}
