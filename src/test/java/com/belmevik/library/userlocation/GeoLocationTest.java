/*
 * Tests GeoLocationActivity and its GeoLocationAsyn helper for a signed-in user. One test skips
 * the city choice and checks that the dashboard opens as a first launch with the tutorial on top.
 * The other feeds a location fix to GeoLocationAsyn while the address endpoint is replaced, and
 * waits for the city it returns to be saved in preferences.
 */
package com.belmevik.library.userlocation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.TutorialActivity;
import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.BackendServer;

/** Nothing starts GeoLocationActivity, so the test launches it. Skipping the city opens the first-launch dashboard with the tutorial (the device-location path needs Play services' fused location). */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Returns the first launched activity of the given type that is not finishing, or null, so a
     * screen that has already closed does not count as open.
     */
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
        // Skipping finishes the screen at once; the dashboard and tutorial start afterwards.
        assertTrue(screen.isFinishing());
        assertTrue(host.runUntil(() -> running(BelmevikDashboard.class) != null && running(TutorialActivity.class) != null, 20000));
        // The dashboard must have been started with firstLaunch set to true; a missing extra reads
        // as false.
        assertTrue(running(BelmevikDashboard.class).getIntent().getBooleanExtra("firstLaunch", false));
    }

    /** The device's geocoder names no city here, so the address service's answer gives the city that is saved. */
    @Test
    public void theAddressServiceGivesTheCityWhenTheGeocoderHasNone() throws Exception {
        host.signIn("7102");
        Location fix = new Location("fused");
        fix.setLatitude(18.5204);
        fix.setLongitude(73.8567);
        Bundle bundle = new Bundle();
        // The fix is passed under the task's own key, as the activity would pass it.
        bundle.putParcelable(GeoLocationAsyn.LOCATION_TAG, fix);
        // The endpoint is replaced only while the lambda runs. Its reply names the city in a
        // component typed "locality", so the saved city must come from this answer.
        Host.withEndpoint("GET", "maps", "maps/api/geocode/json", request -> BackendServer.Reply.json(JsonParser.parseString(
                "{\"results\":[{\"address_components\":[{\"long_name\":\"Pune\",\"types\":[\"locality\",\"political\"]}]}],\"status\":\"OK\"}")), () -> {
            new GeoLocationAsyn(null, null).execute(bundle);
            assertTrue(host.runUntil(() -> "Pune".equals(AppPreferenceManager.getManager().getString("userLocation")), 20000));
        });
    }
}
