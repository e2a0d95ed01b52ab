package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belmevik.library.R;

/**
 * Tells the user that the game is not offered in their country. Its only button closes it; the
 * screens that open it end the app when it is dismissed.
 */
public class DialogBelmevikUnavailable extends Dialog {
    private final Context context;

    public DialogBelmevikUnavailable(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_belmevik_unavailable);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tvTitle)).setText(context.getString(R.string.sdk_belmevik_unavailable_title));
        ((TextView) findViewById(R.id.tvMsg)).setText(context.getString(R.string.sdk_belmevik_unavailable_message));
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
