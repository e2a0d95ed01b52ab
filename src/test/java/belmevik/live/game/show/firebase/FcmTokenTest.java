/*
 * Checks that a fresh FCM token handed to the messaging service ends up on the signed-in user's
 * record in the backend store. The test signs in, starts the encryption service and waits for the
 * profile-update key. It then seeds the user record, calls onNewToken, and polls until the
 * record's fcmid field holds the token.
 */
package belmevik.live.game.show.firebase;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.quizRoom.service.EncryptionIntentService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** A new FCM token handed to the app's FCM service reaches the signed-in user's record on the backend. */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void aNewTokenIsSentWithTheUsersProfile() {
        host.signIn("7301");
        // the launch fetched the dynamic keys
        host.app().startService(new Intent(host.app(), EncryptionIntentService.class));
        // Blocks for up to 10 s until the key named update_profi_key has been fetched. The token
        // is handed to the service only after that point.
        host.runUntil(() -> new KeyEncryptionHelper().getDynamicKey("update_profi_key") != null, 10000);
        JsonObject user = new JsonObject();
        user.addProperty("id", "7301");
        // The record is put in the store before onNewToken so the update has a user to change. The
        // assertion reads this same JsonObject, so it passes only if the backend changes it in
        // place.
        Host.backend().store.users.put("7301", user);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-7301");
        assertTrue(host.runUntil(() -> user.has("fcmid") && "token-7301".equals(user.get("fcmid").getAsString()), 15000));
    }
}
