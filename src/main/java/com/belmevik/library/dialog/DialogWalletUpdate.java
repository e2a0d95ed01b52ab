/*
 * Shows a title-less dialog with a fixed message from string resources and one OK button that only
 * dismisses it. setCancelable is never called, so a back press also closes it.
 */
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
 * Confirms that the coins just earned have been added to the user's coin wallet.
 */
public class DialogWalletUpdate extends Dialog {

    public DialogWalletUpdate(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_wallet_update);
        ((TextView) findViewById(R.id.tvMsg)).setText(R.string.sdk_wallet_updated);
        // The OK label comes from the same sdk_ok string resource that DialogNoHelper uses for its
        // button.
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
