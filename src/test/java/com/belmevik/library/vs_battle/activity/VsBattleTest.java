package com.belmevik.library.vs_battle.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.EncryptionJobIntentService;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AppPreferenceManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** E10: a free battle picked from the battle list joins on the stand-in and, once an opponent is found, the battle starts. */
@RunWith(RobolectricTestRunner.class)
public class VsBattleTest {
    static {
        Host.backend();
    }

    private Host host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        java.lang.reflect.Field once = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        once.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) once.get(null)).set(false);
        host = new Host();
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionName = "1.0";
        User user = new User();
        user.setId("7501");
        JsonObject known = new JsonObject();
        known.addProperty("id", "7501");
        Host.backend().store.users.put("7501", known);
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        AppPreferenceManager.get(host.app()).putInt("signUpStatus", 7);
        AppPreferenceManager.get(host.app()).putBoolean("deleteQuiz", true);
        UserWallet wallet = new UserWallet();
        wallet.setCoinBalance(50);
        AppPreferenceManager.get(host.app()).putObject("userWallet", wallet);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void aFreeBattleFindsAnOpponentAndStarts() {
        Intent intent = new Intent(host.app(), BattleInfoActivity.class)
                .putExtra("entryType", 0).putExtra("winnerAmount", "0").putExtra("battelcoins", 0)
                .putExtra("battelId", 1).putExtra("battleContestId", 201).putExtra("timeout", 90)
                .putExtra("battleName", "GK 90 Second Battle").putExtra("winnerCoin", 20).putExtra("contestImage", "");
        host.app().startService(new Intent(host.app(), EncryptionJobIntentService.class));
        assertTrue(host.runUntil(() -> AppPreferenceManager.getManager().getString("noqxcasldffcca") != null, 10000));
        BattleInfoActivity info = host.launch(intent);
        host.run(500);
        info.findViewById(R.id.tvStartBattel).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof StartBattleActivity, 30000));
    }
}
