package com.belmevik.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.quizRoom.service.EncryptionIntentService;
import com.belmevik.library.activity.userProfile.UserProfileActivity;
import com.belmevik.library.utils.AndroidUtils;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The dashboard's avatar opens my profile; a new name and PAN saved there reach the backend and the stored user; a picked photo is compressed, uploaded and stored; the photo and the PAN show again when the profile is reopened. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    private UserProfileActivity profile() {
        for (ActivityController<? extends Activity> controller : host.activities) {
            if (controller.get() instanceof UserProfileActivity && !controller.get().isFinishing()) {
                return (UserProfileActivity) controller.get();
            }
        }
        return null;
    }

    @Test
    public void aNewNameAndPanAndAPickedPhotoSavedOnTheProfileReachTheBackend() throws IOException {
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
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA);
        profile.findViewById(R.id.rlUserImage).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo()));
        // the compressed photo shows before the update sends it
        assertTrue(host.runUntil(() -> ((ImageView) profile.findViewById(R.id.ivUserImage)).getDrawable() instanceof GlideBitmapDrawable, 15000));
        profile.findViewById(R.id.ivEditName).performClick();
        ((EditText) profile.findViewById(R.id.etName)).setText("Ravi Kumar");
        profile.findViewById(R.id.ivEditPan).performClick();
        ((EditText) profile.findViewById(R.id.etPan)).setText("ABCDE1234F");
        profile.findViewById(R.id.btnUpdate).performClick();
        // the dashboard's own background sync also sends the stored name, so the PAN shows the screen's update
        assertTrue(host.runUntil(() -> user.has("pan") && "ABCDE1234F".equals(user.get("pan").getAsString()), 15000));
        assertTrue(host.runUntil(() -> "Ravi Kumar".equals(AndroidUtils.getUser(host.app()).getFirstName()), 5000));
        assertEquals("Profile Updated!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.runUntil(() -> user.has("profileImage") && user.get("profileImage").getAsString().equals(AndroidUtils.getUser(host.app()).getProfileImage()), 15000));
        byte[] stored = Host.backend().store.images.get(user.get("profileImage").getAsString());
        assertEquals(100, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());

        // the reopened profile shows the photo the backend serves at that URL
        profile.finish();
        dashboard.findViewById(R.id.ivUserProfile).performClick();
        assertTrue(host.runUntil(() -> profile() != null, 10000));
        // the PAN the backend's encrypted answer confirmed, kept as the userProfile the screen reads
        assertEquals("ABCDE1234F", ((EditText) profile().findViewById(R.id.etPan)).getText().toString());
        ImageView photo = profile().findViewById(R.id.ivUserImage);
        assertTrue(host.runUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable, 15000));
        assertTrue(Host.backend().store.log.contains("GET admin //" + user.get("profileImage").getAsString().substring("https://admin.example/".length()) + " -> 200"));
        // the uploaded 100x50 photo, fitted to the 48dp view
        Bitmap shown = ((GlideBitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(2 * shown.getHeight(), shown.getWidth());
    }

    /** A 400x200 photo in the gallery. */
    private Uri photo() throws IOException {
        File file = new File(host.app().getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
