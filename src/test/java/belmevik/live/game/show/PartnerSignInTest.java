/*
 * Holds two checks of the partner entry point. The first sets an Android id, starts the
 * master-data service and waits for its data, then clicks the test activity's button. It polls the
 * host's launched activities for an unfinished sign-in screen, submits a typed name, and reads the
 * partner model and user-type status back from preferences. The second passes startBelmevik bad
 * input and expects an IllegalArgumentException each time.
 */
package belmevik.live.game.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.viaTaskbucksAndDataback.ThirdPartyLoginActivity;
import com.belmevik.library.model.AddVerifyUser;
import com.belmevik.library.service.MasterDataService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The partner entry startBelmevik (TestActivity's button) opens the SDK's sign-in, which keeps the partner's number, e-mail and the name typed. */
@RunWith(RobolectricTestRunner.class)
public class PartnerSignInTest {
    private final Host host = SignedInHost.create();

    @BeforeClass
    public static void backend() {
        Host.backend();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** The SDK's sign-in screen. (Robolectric also resumes the splash that finished in onCreate, so its 5 s route may open another screen on top.) */
    private Activity signIn() {
        // Returns the first sign-in screen, among every activity the host has recorded, that is
        // not finishing, or null while none is open; a screen that was already submitted is
        // skipped because it is finishing.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> controller : host.activities) {
            if (controller.get() instanceof ThirdPartyLoginActivity && !controller.get().isFinishing()) {
                return controller.get();
            }
        }
        return null;
    }

    @Test
    public void aNewPartnerUserNamesThemselfOnTheSdkSignIn() {
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        host.app().startService(new Intent(host.app(), MasterDataService.class));
        assertTrue(host.runUntil(() -> AndroidUtils.getMasterData(host.app()) != null, 10000));
        host.launch(TestActivity.class).findViewById(R.id.btnNext).performClick();
        assertTrue(host.runUntil(() -> signIn() != null, 30000));
        Activity signIn = signIn();
        ((EditText) signIn.findViewById(R.id.etUserName)).setText("Meera");
        signIn.findViewById(R.id.btnLetsStart).performClick();
        // A valid submit finishes the screen at once, so this is checked right after the click
        // without running the looper.
        assertTrue(signIn.isFinishing());
        AppPreferenceManager prefs = AppPreferenceManager.get(host.app());
        AddVerifyUser partner = (AddVerifyUser) prefs.getObject("oldUserModelOb", AddVerifyUser.class);
        assertEquals("Meera 5550100123 tester@mail.test", partner.getFirstName() + " " + partner.getMobile() + " " + partner.getEmail());
        assertEquals(1, prefs.getInt("belmevikUserTypeStatus", 0));
    }

    @Test
    public void aNumberNotOfTenDigitsOrABadEmailIsRefused() {
        Belmevik sdk = Belmevik.getInstance();
        // Each pair is wrong in one field only: a nine-digit number with a valid e-mail, then a
        // ten-digit number with an e-mail lacking '@'.
        String[][] bad = {{"555010012", "tester@mail.test"}, {"5550100123", "tester-at-mail"}};
        for (String[] input : bad) {
            try {
                sdk.startBelmevik(input[0], input[1], Belmevik.BelmevikLanguage.ENGLISH);
                // Reached only if the call returns; any exception other than
                // IllegalArgumentException escapes the catch and fails the test.
                fail("accepted " + input[0] + " " + input[1]);
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }
}
