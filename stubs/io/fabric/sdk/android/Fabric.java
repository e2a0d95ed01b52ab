// Stand-in for Fabric/Crashlytics/Answers (io.fabric.sdk.android, com.crashlytics.android), which no registry
// serves: analytics and crash reporting accept the calls and do nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
