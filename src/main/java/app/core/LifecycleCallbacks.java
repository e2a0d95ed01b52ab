package app.core;

/**
 * Methods are named after the Android lifecycle stages they report.
 */
public interface LifecycleCallbacks {
    void onStop();
    void onPause();
    void onResume();
    void onDestroy();
    void onStart();
}
