/*
 * Callback that a listener implements to react when the auto-start option is clicked.
 */
package com.belmevik.library.activity.autostartpermission;

public interface AutoStartListener {
    void onAutoStartClick();
}
