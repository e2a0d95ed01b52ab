/*
 * Runs EncryptionJobIntentService with an empty intent and checks its effect through preferences
 * and the backend log. The first test waits for the saved key list and matches one key back to its
 * name in the backend's issuedKeys. The second test stamps the response time to now and checks
 * that no dynamicApikey request is logged.
 */
package com.belmevik.library.activity.quizRoom.quizHelper.encryptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.app.JobIntentService;

import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** The dynamic key job (as Splash enqueues it) saves the key list the stand-in issued, at most hourly. */
@RunWith(RobolectricTestRunner.class)
public class DynamicKeyTest {
    static {
        // Creates the backend when the class loads, before the host field of any instance is
        // built.
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() {
        Host.reset();
    }

    private void enqueue() {
        JobIntentService.enqueueWork(host.app(), EncryptionJobIntentService.class, EncryptionJobIntentService.Encryption_JOB_ID, new android.content.Intent());
    }

    @Test
    public void theIssuedKeyListIsSavedAndUsedByName() {
        enqueue();
        // The job runs asynchronously, so the test waits up to 15 s for the list to appear under
        // this preference key.
        assertTrue(host.runUntil(() -> AppPreferenceManager.getManager().getString("noqxcasldffcca", null) != null, 15000));
        String quizKey = new KeyEncryptionHelper().getDynamicKey("quiz_key");
        // The backend records which name each issued value was made for, so this links the saved
        // value back to "quiz_key".
        assertEquals("quiz_key", Host.backend().store.issuedKeys.get(quizKey));
        assertTrue(AppPreferenceManager.getManager().getLong("keyEncryptionResponseTime", 0) > 0);
    }

    @Test
    public void withinTheHourTheKeyIsNotAskedAgain() {
        AppPreferenceManager.get(host.app()).putLong("keyEncryptionResponseTime", System.currentTimeMillis());
        // Only log lines written after this point are checked below, so earlier traffic cannot
        // fail the test.
        int before = Host.backend().store.log.size();
        enqueue();
        host.run(2000);
        for (String line : Host.backend().store.log.subList(before, Host.backend().store.log.size())) {
            assertTrue(line, !line.contains("dynamicApikey"));
        }
    }
}
