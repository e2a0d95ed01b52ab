/*
 * Sets up a Host for tests that need a signed-in user. Loading the class starts the backend, each
 * instance sets the installed version name, and signIn writes the user and sign-up preferences.
 * Tests build it through create, which first clears a static lifecycle flag.
 */
package belmevik.live.game.show;

import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.belmevik.library.model.User;
import com.belmevik.library.utils.AppPreferenceManager;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/** The Host of a phone with the app installed (version 1.0) and a user signed in as VerifyOtpActivity leaves it. */
public class SignedInHost extends Host {

    public SignedInHost() {
        super();
        // Edits Robolectric's stored package info in place, so later package lookups by the app
        // see the new name.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.0";
    }

    static {
        backend();
    }

    /** A new process starts androidx's lifecycle dispatcher again; Robolectric keeps its static flag across tests. */
    public static SignedInHost create() {
        try {
            Field initialized = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
            initialized.setAccessible(true);
            ((AtomicBoolean) initialized.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test setup here instead of leaving the flag
            // set.
            throw new IllegalStateException(e);
        }
        return new SignedInHost();
    }

    public User signIn(String userId) {
        User user = new User();
        user.setId(userId);
        user.setFirstName("Ravi");
        user.setDisplayName("Ravi");
        AppPreferenceManager.get(app()).putObject("Sdk_user", user);
        AppPreferenceManager.get(app()).putInt("signUpStatus", 7);
        AppPreferenceManager.get(app()).putString("selectedLanguage", "en");
        AppPreferenceManager.get(app()).putString("signup", "Ravi");
        // The mobile number is derived from the id, e.g. 7201 gives 987657201.
        AppPreferenceManager.get(app()).putString("mobile", "98765" + userId);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        return user;
    }
}
