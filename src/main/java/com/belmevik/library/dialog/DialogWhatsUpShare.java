/*
 * Builds a title-less dialog that is its own click listener for both the share button and the
 * close icon. A share tap logs an analytics event and passes the WhatsApp package constant to
 * ShareMessageToSocialMedia; either tap then dismisses the dialog.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.utils.ShareMessageToSocialMedia;

/**
 * Invites the user to share the game with friends on WhatsApp.
 */
public class DialogWhatsUpShare extends Dialog implements View.OnClickListener {
    /**
     * Kept so the share helper is built with the same context the dialog was created with.
     */
    private final Context context;

    public DialogWhatsUpShare(Context context) {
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
        setContentView(R.layout.dialog_sdk_whatsapp_share);
        ((TextView) findViewById(R.id.tvMsg)).setText(R.string.sdk_whatsapp_share_message);
        TextView tvShareWhatsApp = findViewById(R.id.tvShareWhatsApp);
        tvShareWhatsApp.setText(R.string.sdk_share_on_whatsapp);
        tvShareWhatsApp.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; the close icon matches nothing here and so goes straight to
        // the dismiss below.
        if (v.getId() == R.id.tvShareWhatsApp) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("WhatsApp_Share_Click");
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        }
        // Runs for every click, share or close, after any share intent has been launched.
        dismiss();
    }
}
