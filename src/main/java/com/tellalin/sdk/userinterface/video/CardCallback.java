package com.tellalin.sdk.userinterface.video;

import android.view.View;

import com.tellalin.sdk.listeners.EventListener;

/**
 * What the ad screens (fragments, the host activity) call on a card or presenter (BaseCard and its
 * kinds): its view, its lifecycle, and the JavaScript bridge its web view gets. Each card answers
 * only what it has; the rest does nothing.
 */
public interface CardCallback {

    /** The object a card's web view exposes to the page as its JavaScript interface. */
    interface ActionListener {
    }

    default View createView() {
        return null;
    }

    default void loadContent() {
    }

    default ActionListener getJavascriptBridge() {
        return null;
    }

    default ActionListener getCallback() {
        return null;
    }

    default EventListener getEventListener() {
        return null;
    }

    default void onDisplayed() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onPauseRequested() {
    }

    default void onResumeRequested() {
    }

    default void onBackPressed() {
    }

    default void onCloseRequested() {
    }

    default void onAdShown() {
    }

    default void onAdHidden() {
    }
}
