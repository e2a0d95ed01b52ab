// Stand-in for Fabric/Crashlytics/Answers (io.fabric.sdk.android, com.crashlytics.android), which no registry
// serves: analytics and crash reporting accept the calls and do nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
