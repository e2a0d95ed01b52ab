package com.belmevik.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.quizRoom.service.EncryptionIntentService;
import com.belmevik.library.activity.userProfile.UserProfileActivity;
import com.belmevik.library.utils.AndroidUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** B12: the dashboard's avatar opens my profile; a new name and PAN saved there reach the backend and the stored user. */
@RunWith(RobolectricTestRunner.class)
public class B12Test {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    private UserProfileActivity profile() {
        for (ActivityController<? extends Activity> controller : host.activities) {
            if (controller.get() instanceof UserProfileActivity) {
                return (UserProfileActivity) controller.get();
            }
        }
        return null;
    }

    @Test
    public void aNewNameAndPanSavedOnTheProfileReachTheBackend() {
        host.signIn("7201");
        JsonObject user = new JsonObject();
        user.addProperty("id", "7201");
                Host.backend().store.users.put("7201", user);
        host.app().startService(new Intent(host.app(), EncryptionIntentService.class));
        host.runUntil(() -> new KeyEncryptionHelper().getDynamicKey("update_profi_key") != null, 10000);

        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        dashboard.findViewById(R.id.ivUserProfile).performClick();
        assertTrue(host.runUntil(() -> profile() != null, 10000));
        UserProfileActivity profile = profile();
        profile.findViewById(R.id.ivEditName).performClick();
        ((EditText) profile.findViewById(R.id.etName)).setText("Ravi Kumar");
        profile.findViewById(R.id.ivEditPan).performClick();
        ((EditText) profile.findViewById(R.id.etPan)).setText("ABCDE1234F");
        profile.findViewById(R.id.btnUpdate).performClick();
        // the dashboard's own background sync also sends the stored name, so the PAN shows the screen's update
        assertTrue(host.runUntil(() -> user.has("pan") && "ABCDE1234F".equals(user.get("pan").getAsString()), 15000));
        assertTrue(host.runUntil(() -> "Ravi Kumar".equals(AndroidUtils.getUser(host.app()).getFirstName()), 5000));
        assertEquals("Profile Updated!", ShadowToast.getTextOfLatestToast());
    }
}
