/*
 * Checks what the SDK holds once Robolectric has started the app: the screens the application
 * hands it, its default language, and how language codes map.
 */
package belmevik.live.game.show;

import static org.junit.Assert.assertEquals;

import com.belmevik.library.Belmevik;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.register.RegisterActivity;

/** The process start initialises the SDK with the host's screens; the SDK language facade. */
@RunWith(RobolectricTestRunner.class)
public class BelmevikApplicationTest {

    @After
    public void tearDown() {
        // Clears the app's singletons, so the next test gets a fresh Belmevik instance, as a new
        // process would.
        Host.reset();
    }

    @Test
    public void processStartHandsTheSdkTheRegistrationAndLanguageScreens() {
        Belmevik sdk = Belmevik.getInstance();
        assertEquals(RegisterActivity.class, sdk.getRegisterClass());
        assertEquals(LanguageActivity.class, sdk.getLanguageClass());
        assertEquals(Belmevik.BelmevikLanguage.ENGLISH, sdk.getBelmevikLanguage());
    }

    @Test
    public void onlyHindiMapsToHindiEveryOtherCodeToEnglish() {
        Belmevik sdk = Belmevik.getInstance();
        // Only the code hi selects Hindi; ta, a code other than hi, falls back to English.
        sdk.setSDKLanguage("hi");
        assertEquals(Belmevik.BelmevikLanguage.HINDI, sdk.getBelmevikLanguage());
        sdk.setSDKLanguage("ta");
        assertEquals(Belmevik.BelmevikLanguage.ENGLISH, sdk.getBelmevikLanguage());
    }
}
