/*
 * Inflates the image card's XML into itself and finds its ad image, close button, progress spinner
 * and replay image by id.
 */
package com.tellalin.sdk.userinterface.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import belmevik.live.game.show.R;

/**
 * An image card's layout (res/layout/tellalin_image_layout.xml).
 */
public class TellalinImageLayout extends RelativeLayout {

    public TellalinImageLayout(Context context) {
        super(context);
        // attachToRoot true makes the inflated views children of this layout, so each getter's
        // findViewById finds them; each getter looks up again on every call and returns null if
        // the id is absent.
        LayoutInflater.from(context).inflate(R.layout.tellalin_image_layout, this, true);
    }

    public ImageView getTellalinImgViewAd() {
        return findViewById(R.id.tellalin_img_view_ad);
    }

    public ImageView getTellalinImgBtnClose() {
        return findViewById(R.id.tellalin_img_btn_close);
    }

    public ProgressBar getTellalinProgressBar() {
        return findViewById(R.id.tellalin_card_progress);
    }

    public ImageView getImgViewReplay() {
        return findViewById(R.id.tellalin_card_replay);
    }
}
