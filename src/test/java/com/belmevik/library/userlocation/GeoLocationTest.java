package com.belmevik.library.userlocation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.TutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** Nothing starts GeoLocationActivity, so the test launches it. Skipping the city opens the first-launch dashboard with the tutorial (the device-location path needs Play services' fused location). */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    private Activity running(Class<? extends Activity> type) {
        for (ActivityController<? extends Activity> controller : host.activities) {
            if (type.isInstance(controller.get()) && !controller.get().isFinishing()) {
                return controller.get();
            }
        }
        return null;
    }

    @Test
    public void skippingTheCityOpensTheDashboardWithTheTutorial() {
        host.signIn("7101");
        GeoLocationActivity screen = host.launch(GeoLocationActivity.class);
        screen.findViewById(R.id.llSkip).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(host.runUntil(() -> running(BelmevikDashboard.class) != null && running(TutorialActivity.class) != null, 20000));
        assertTrue(running(BelmevikDashboard.class).getIntent().getBooleanExtra("firstLaunch", false));
    }
}
