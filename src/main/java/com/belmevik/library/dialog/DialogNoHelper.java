package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.utils.Logger;

/**
 * Shown in the quiz room when the downloaded question video cannot be played; the quiz goes on
 * without it. The video controller closes it once playback recovers or ends.
 */
public class DialogNoHelper extends Dialog {
    private static final String TAG = DialogNoHelper.class.getSimpleName();
    private final String fileName;

    public DialogNoHelper(Activity activity, String fileName) {
        super(activity);
        this.fileName = fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_no_helper);
        Logger.e(TAG, "video not playable " + fileName);
        ((TextView) findViewById(R.id.tvMsg)).setText(R.string.sdk_video_not_playable);
        TextView tvOk = findViewById(R.id.tvOk);
        tvOk.setText(R.string.sdk_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
