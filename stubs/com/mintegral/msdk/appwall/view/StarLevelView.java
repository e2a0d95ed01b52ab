// Stand-in for the Mintegral SDK (com.mintegral.msdk), which no registry serves.
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StarLevelView extends LinearLayout {

    private final ImageView star;

    public StarLevelView(Context context) {
        super(context);
        star = new ImageView(context);
        addView(star, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setState(false);
    }

    public void setState(boolean filled) {
        star.setImageResource(filled ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
    }
}
