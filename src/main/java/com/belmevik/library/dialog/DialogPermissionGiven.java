/*
 * Shows a reminder dialog that asks the user to confirm that auto-start has been enabled for the
 * app. onCreate inflates the permission layout, makes this dialog the click listener for both
 * buttons, and picks the title and message wording from the device brand. onClick either opens the
 * auto-run settings screen and shows a toast, or records the confirmation in preferences and
 * closes the dialog.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.autostartpermission.AutoStartHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

public class DialogPermissionGiven extends Dialog implements View.OnClickListener {

    TextView tvTitle, tvMsg, tvBackToSetting;
    Context context;
    private TextView tvPermissionGiven;

    public DialogPermissionGiven(Context context) {
        super(context);
        // Kept so onClick can check the host Activity and build the helper and preferences from
        // it.
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_ask_permission);

        tvTitle = findViewById(R.id.tvTitle);
        // This is only a placeholder title, replaced below once the brand is known.
        tvTitle.setText(R.string.sdk_btn_text_reminder);

        tvMsg = findViewById(R.id.tvMsg);


        tvBackToSetting = findViewById(R.id.tvBackToSetting);
        tvBackToSetting.setOnClickListener(this);
        tvPermissionGiven = findViewById(R.id.tvPermissionGiven);
        tvPermissionGiven.setOnClickListener(this);
        String deviceName = getDeviceManufacturer();
        // Only a brand equal to "LetV", ignoring case, gets the "launch" wording; every other
        // brand, including an empty one, gets "start".
        if (!deviceName.equalsIgnoreCase("xiaomi") && deviceName.equalsIgnoreCase("LetV")) {
            tvTitle.setText(context.getString(R.string.sdk_auto_launch));
            tvMsg.setText(context.getString(R.string.sdk_are_you_sure_you_have_enabled_auto_start, "launch"));
        } else {
            tvTitle.setText(context.getString(R.string.sdk_auto_start));
            tvMsg.setText(context.getString(R.string.sdk_are_you_sure_you_have_enabled_auto_start, "start"));
        }
    }

    private String getDeviceManufacturer() {
        String deviceName;
        deviceName = AndroidUtils.getDeviceBrandName();
        // An empty brand name also ends up returning "".
        if (deviceName.length() > 0) {
            return deviceName;
        }

        return "";
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBackToSetting) {
            // Settings open only while the host Activity is alive, so nothing is started from a
            // screen that is finishing.
            if (context != null && !((Activity) context).isFinishing()) {
                AutoStartHelper instance = new AutoStartHelper(context);
                instance.openAutoRunScreen(context);
                instance.showCustomToast(context);
            }
        } else {
            AppPreferenceManager.get(context).putBoolean("autoStartPermission", true);
            dismiss();
        }
    }
}
