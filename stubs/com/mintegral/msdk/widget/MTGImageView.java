// Stand-in for the Mintegral SDK (com.mintegral.msdk), which no registry serves.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

public class MTGImageView extends ImageView {

    public MTGImageView(Context context) {
        super(context);
    }
}
