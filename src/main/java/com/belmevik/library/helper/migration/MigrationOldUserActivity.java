/*
 * Reads the old user object saved in preferences under oldUserModelOb and fills the name, mobile
 * and email views from it. Pressing next copies the non-null name and mobile into the signup and
 * mobile preferences, then opens the registration class that Belmevik returns. Without a saved
 * object the screen is skipped and registration opens at once. signUpStatus is written as 4 on
 * creation and as 2 on every way out.
 */
package com.belmevik.library.helper.migration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.model.AddVerifyUser;
import com.belmevik.library.utils.AppPreferenceManager;

/**
 * Shows the user found in the old app's database and takes them on to registration, where the
 * stored name and mobile number are filled in and verified by OTP.
 */
public class MigrationOldUserActivity extends BelmevikActivity implements View.OnClickListener {

    private static final String TAG = MigrationOldUserActivity.class.getSimpleName();
    private AddVerifyUser oldUserModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration_old_user);
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.get(this);
        appPreferenceManager.putInt("signUpStatus", 4);
        oldUserModel = appPreferenceManager.getObject("oldUserModelOb", AddVerifyUser.class);
        if (oldUserModel == null) {
            openRegistration();
            // The return matters, because the view setup below dereferences oldUserModel.
            return;
        }
        ((TextView) findViewById(R.id.tvName)).setText(oldUserModel.getFirstName());
        ((TextView) findViewById(R.id.tvMobile)).setText(oldUserModel.getMobile());
        ((TextView) findViewById(R.id.tvEmail)).setText(oldUserModel.getEmail());
        Button btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnNext) {
            AppPreferenceManager appPreferenceManager = AppPreferenceManager.get(this);
            // A null field leaves any earlier value under that key unchanged.
            if (oldUserModel.getFirstName() != null) {
                appPreferenceManager.putString("signup", oldUserModel.getFirstName());
            }
            if (oldUserModel.getMobile() != null) {
                appPreferenceManager.putString("mobile", oldUserModel.getMobile());
            }
            openRegistration();
        }
    }

    private void openRegistration() {
        AppPreferenceManager.get(this).putInt("signUpStatus", 2);
        Intent intent = new Intent(this, Belmevik.getInstance().getRegisterClass());
        // The extra holds this class's simple name under the key coming_activity.
        intent.putExtra("coming_activity", TAG);
        startActivity(intent);
        // finish removes this screen, so going back from registration does not return here.
        finish();
    }
}
