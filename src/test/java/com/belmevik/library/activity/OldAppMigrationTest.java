/*
 * Writes rows into the old app's key/value table through BelmevikDbHelper, then starts
 * SplashActivity the way the launcher does. It follows the chain to MigrationOldUserActivity and
 * then RegisterActivity. The running helper finds each screen by scanning every activity
 * controller the host tracks, rather than trusting the front one. Checks cover the name on the
 * migration screen and the name and mobile prefilled in registration.
 */
package com.belmevik.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.helper.migration.BelmevikDbHelper;
import com.belmevik.library.helper.migration.MigrationOldUserActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import belmevik.live.game.show.register.RegisterActivity;

/** A user the old app left in its database is shown on the migration screen at launch and taken to registration with their name and number filled in. */
@RunWith(RobolectricTestRunner.class)
public class OldAppMigrationTest {
    private final Host host = SignedInHost.create();

    @BeforeClass
    public static void backend() {
        // Touches Host.backend() once before any test in this class runs.
        Host.backend();
    }

    @After
    public void tearDown() {
        // Resets per-process state so the next test starts like a new process.
        Host.reset();
    }

    private Activity running(Class<? extends Activity> type) {
        // Returns the first tracked activity of the given type that is not finishing, or null. A
        // closed screen therefore never counts as reached.
        for (ActivityController<? extends Activity> controller : host.activities) {
            if (type.isInstance(controller.get()) && !controller.get().isFinishing()) {
                return controller.get();
            }
        }
        return null;
    }

    private void oldApp(String key, String value) {
        // Opens a writable database, inserts one row into the preference table and closes it
        // again. The splash then finds the data on disk.
        SQLiteDatabase db = new BelmevikDbHelper(host.app()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(BelmevikDbHelper.COLUMN_KEY, key);
        row.put(BelmevikDbHelper.COLUMN_VALUE, value);
        db.insert(BelmevikDbHelper.TABLE_PREF, null, row);
        db.close();
    }

    @Test
    public void anOldAppUserIsTakenToRegistrationWithTheirDetails() {
        // Gives the device a fixed ANDROID_ID before launch, as the other start-up tests do.
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        oldApp("USER_NAME", "Kiran");
        oldApp("USER_MOBILE", "9000007001");
        // The e-mail row is written too, but only the name and mobile are asserted.
        oldApp("USER_EMAIL", "kiran@example.com");
        // ACTION_MAIN with CATEGORY_LAUNCHER hands SplashActivity the same intent the home screen
        // would send.
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(host.app(), SplashActivity.class));
        assertTrue(host.runUntil(() -> running(MigrationOldUserActivity.class) != null, 20000));
        Activity migration = running(MigrationOldUserActivity.class);
        assertEquals("Kiran", ((TextView) migration.findViewById(R.id.tvName)).getText().toString());
        // Next on the migration screen leads to RegisterActivity, which is awaited the same way.
        migration.findViewById(R.id.btnNext).performClick();
        assertTrue(host.runUntil(() -> running(RegisterActivity.class) != null, 20000));
        Activity register = running(RegisterActivity.class);
        // Joins name and mobile into one string, so a single failure message shows both fields.
        assertEquals("Kiran 9000007001", ((EditText) register.findViewById(R.id.etName)).getText() + " "
                + ((EditText) register.findViewById(R.id.etMobile)).getText());
    }
}
