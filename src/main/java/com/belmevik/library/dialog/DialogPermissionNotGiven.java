/*
 * Builds a title-less dialog whose single button first dismisses the dialog and then either calls
 * the OpenSettingListener or, when none is set, launches the system settings page for this
 * package. The listener is read at click time, so setSettingListener can be called at any point
 * before the button is tapped, even after show.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belmevik.library.R;

/**
 * Shown after a needed permission was refused. Its button closes the dialog and hands over to the
 * screen's OpenSettingListener; without a listener it opens the app's settings page itself.
 */
public class DialogPermissionNotGiven extends Dialog {
    private final Context context;
    private OpenSettingListener settingListener;

    public interface OpenSettingListener {
        void onOk();
    }

    public DialogPermissionNotGiven(Context context) {
        super(context);
        this.context = context;
    }

    public void setSettingListener(OpenSettingListener settingListener) {
        this.settingListener = settingListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_permission_not_given);
        ((TextView) findViewById(R.id.tvMsg)).setText(context.getString(R.string.permission_message));
        TextView tvOpenSetting = findViewById(R.id.tvOpenSetting);
        tvOpenSetting.setText(R.string.sdk_open_settings);
        tvOpenSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the listener or the
                // settings screen takes over.
                dismiss();
                if (settingListener != null) {
                    settingListener.onOk();
                } else {
                    openAppSettings();
                }
            }
        });
    }

    /**
     * Builds a package: URI from this app's package name so that the details page of this app
     * opens. If no activity handles that intent, it falls back to the screen that lists all
     * installed apps.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }
}
