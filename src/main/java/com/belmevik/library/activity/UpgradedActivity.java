package com.belmevik.library.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;

/**
 * Maintenance screen opened instead of the dashboard while the server reports maintenance. The
 * only way on is to leave the app and come back later.
 */
public class UpgradedActivity extends BelmevikActivity {
    private static final String TAG = UpgradedActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_upgraded);
        ((TextView) findViewById(R.id.tv_upgradedTitle)).setText(R.string.sdk_maintenance_title);
        ((TextView) findViewById(R.id.tv_upgradedMessage)).setText(R.string.sdk_maintenance_message);
        TextView tvClose = findViewById(R.id.tv_upgradedClose);
        tvClose.setText(R.string.sdk_exit);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Maintenance_Screen");
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
