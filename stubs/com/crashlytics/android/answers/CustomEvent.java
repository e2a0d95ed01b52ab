// Stand-in for Fabric/Crashlytics/Answers (io.fabric.sdk.android, com.crashlytics.android), which no registry
// serves: analytics and crash reporting accept the calls and do nothing.
package com.crashlytics.android.answers;

public class CustomEvent {

    public CustomEvent(String eventName) {
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        return this;
    }
}
