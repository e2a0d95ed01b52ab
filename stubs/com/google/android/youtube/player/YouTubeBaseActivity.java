// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, a jar download that no
// registry serves): it plays nothing but reports loading, start and end to the listeners on the main looper.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
