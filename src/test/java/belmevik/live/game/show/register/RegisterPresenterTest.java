/*
 * Checks the sign-up gate in RegisterPresenter.isSignUpEnable: a non-empty name, a ten-digit
 * number, a well-formed e-mail, granted permissions and an Android ID of 10 to 16 characters. The
 * view is a dynamic proxy that records the first argument of the latest call for each method name,
 * so a test can read which error flag the presenter last set. setUp grants both permissions and
 * sets a 16-character ID, so each test starts from an accepted state and changes one input.
 */
package belmevik.live.game.show.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Sign-up gate: name given, 10-digit number, valid e-mail, permissions, and an Android ID of 10-16 characters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterPresenterTest {

    /**
     * Keyed by view method name. A later call overwrites the earlier value, and a call with no
     * arguments is stored as null.
     */
    private final Map<String, Object> shown = new HashMap<>();
    private Application app;
    private RegisterPresenter presenter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front; withoutThePermissionsSignUpStaysOff later denies
        // one of them to see the gate close.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_MEDIA_IMAGES);
        // Sixteen characters, the top of the accepted range.
        androidId("0123456789abcdef");
        RegisterContract.RegisterView view = (RegisterContract.RegisterView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RegisterContract.RegisterView.class},
                (proxy, method, args) -> {
                    shown.put(method.getName(), args == null ? null : args[0]);
                    return null;
                });
        // The presenter gets a real activity, built and set up by Robolectric, together with the
        // recording view.
        presenter = new RegisterPresenter(Robolectric.buildActivity(Activity.class).setup().get(), view);
    }

    private void androidId(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private boolean signUp(String name, String number) {
        return presenter.isSignUpEnable(name, number, "asha@example.com");
    }

    @Test
    public void androidIdMustBeTenToSixteenCharacters() {
        assertTrue(signUp("Asha", "9876543210"));
        // Ten characters is the bottom of the range and passes. Nine and seventeen characters both
        // fail.
        androidId("0123456789");
        assertTrue(signUp("Asha", "9876543210"));
        androidId("012345678");
        assertFalse(signUp("Asha", "9876543210"));
        androidId("0123456789abcdef0");
        assertFalse(signUp("Asha", "9876543210"));
    }

    @Test
    public void emptyNameOrANumberNotTenLongIsRefusedWithItsError() {
        assertFalse(signUp("", "9876543210"));
        assertEquals(true, shown.get("showErrorName"));
        assertFalse(signUp("Asha", "987654321"));
        assertEquals(true, shown.get("showErrorNumber"));
        // Calls the presenter directly because signUp fixes the e-mail. An address with nothing
        // after the @ must raise the e-mail error.
        assertFalse(presenter.isSignUpEnable("Asha", "9876543210", "asha@"));
        assertEquals(true, shown.get("showErrorEmail"));
    }

    @Test
    public void correctingTheNameClearsTheNameError() {
        signUp("", "9876543210");
        // After a failed call set the name error, a passing call must report showErrorName(false).
        // This proves the flag is cleared, not only set.
        assertTrue(signUp("Asha", "9876543210"));
        assertEquals(false, shown.get("showErrorName"));
    }

    @Test
    public void withoutThePermissionsSignUpStaysOff() {
        shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        assertFalse(signUp("Asha", "9876543210"));
    }
}
