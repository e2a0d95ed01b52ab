// Stand-in for Fabric/Crashlytics/Answers (io.fabric.sdk.android, com.crashlytics.android), which no registry
// serves: analytics and crash reporting accept the calls and do nothing.
package com.crashlytics.android.answers;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }
}
