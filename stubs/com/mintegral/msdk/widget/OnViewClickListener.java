// Stand-in for the Mintegral SDK (com.mintegral.msdk), which no registry serves.
package com.mintegral.msdk.widget;

import android.view.View;

public abstract class OnViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick();
    }

    public abstract void onViewClick();
}
