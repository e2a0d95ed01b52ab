/*
 * Runs under a plain Application set by @Config, so reading app_name depends only on the packaged
 * resources and not on the app's own Application class starting.
 */
package belmevik.live.game.show;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceSmokeTest {
    @Test
    public void appNameComesFromTheResourceApk() {
        assertEquals("Belmevik Live Game Show", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
