/*
 * Writes a JSON list of key/value pairs straight into the preference the helper reads, then checks
 * lookups by name. A lookup returns the found value, or the later of two duplicates, or null when
 * the name or the whole list is missing, and the map is empty when nothing is saved. The last test
 * shows that a saved 20-character value works as an AES key for a round trip.
 */
package com.belmevik.library.activity.quizRoom.quizHelper.encryptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Per-user dynamic keys: the saved key/value list from dynamicApikey is looked up by key name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyEncryptionHelperTest {

    /**
     * Preference key under which the list is saved.
     */
    private static final String SAVED = "noqxcasldffcca";

    @Before
    public void setUp() {
        // Creates the preference manager first, because removeFromSharedPreferences below works
        // through it.
        AppPreferenceManager.get(RuntimeEnvironment.getApplication());
        // Clears any list a previous test stored, so each test starts with none.
        AppPreferenceManager.removeFromSharedPreferences(SAVED);
    }

    @Test
    public void savedKeyIsFoundByNameAndALaterDuplicateWins() {
        AppPreferenceManager.getManager().putString(SAVED, "[{\"key\":\"register_key\",\"value\":\"abcdefghijklmnopqrst\"},"
                + "{\"key\":\"quiz_key\",\"value\":\"old\"},{\"key\":\"quiz_key\",\"value\":\"new\"}]");
        KeyEncryptionHelper helper = new KeyEncryptionHelper();
        // The REGISTER_ENCRYPT_KEY constant must resolve to "register_key" for this lookup to find
        // the first entry.
        assertEquals("abcdefghijklmnopqrst", helper.getDynamicKey(KeyEncryptionHelper.AESCrypto.REGISTER_ENCRYPT_KEY));
        // Two entries share "quiz_key", and the helper returns the one listed last.
        assertEquals("new", helper.getDynamicKey("quiz_key"));
        assertNull(helper.getDynamicKey("otpverify_key"));
    }

    @Test
    public void noSavedListGivesNoKey() {
        assertNull(new KeyEncryptionHelper().getDynamicKey("register_key"));
        // With nothing saved the map is empty rather than null.
        assertEquals(0, new KeyEncryptionHelper().getDynamicKeyMap().size());
    }

    @Test
    public void aSignUpBodyEncryptedWithTheSavedKeyDecryptsWithIt() throws Exception {
        AppPreferenceManager.getManager().putString(SAVED, "[{\"key\":\"register_key\",\"value\":\"abcdefghijklmnopqrst\"}]");
        String key = new KeyEncryptionHelper().getDynamicKey("register_key");
        String body = AESCrypto.encryptPlainText("{\"mobileNo\":\"9876543210\"}", key);
        assertEquals("{\"mobileNo\":\"9876543210\"}", AESCrypto.decryptPlainTextno(key, body));
    }
}
