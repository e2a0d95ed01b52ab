/*
 * Shows a long toast pinned to the top of the screen, with its view inflated from a layout
 * resource the caller passes in. Both public methods run the same steps. Each inflates the layout
 * with the activity's relativeToast view as parent, then sets the view, gravity and duration,
 * logs, and shows. The constructor's context must therefore be an Activity, or the cast throws
 * ClassCastException when a show method runs.
 */
package com.belmevik.library.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belmevik.library.R;
import com.belmevik.library.utils.Logger;

public class AppToastView extends Toast {

    private String TAG = AppToastView.class.getSimpleName();
    /**
     * Kept only for the Activity casts; a non-Activity context fails on show, not at construction.
     */
    private Context context;

    public AppToastView(Context context) {
        super(context);
        this.context = context;
    }

    public void  showCustomToast(int layout){

        LayoutInflater li = ((Activity) context).getLayoutInflater();
        View toastView = li.inflate(layout, (ViewGroup) ((Activity)context).findViewById(R.id.relativeToast));
        this.setView(toastView);
        this.setGravity(Gravity.TOP, 0, 0);
        this.setDuration(LENGTH_LONG);
        Logger.e(TAG,"app toast show");
        this.show();
    }

    public void  showBatterOptimizationText(int layout){

        LayoutInflater li = ((Activity) context).getLayoutInflater();
        View toastView = li.inflate(layout, (ViewGroup) ((Activity)context).findViewById(R.id.relativeToast));
        this.setView(toastView);
        this.setGravity(Gravity.TOP, 0, 0);
        this.setDuration(LENGTH_LONG);
        Logger.e(TAG,"app toast show");
        this.show();
    }
}
