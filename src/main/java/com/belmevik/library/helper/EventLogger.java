/*
 * Declares callbacks that log a named analytics event or subscribe to a named channel.
 */
package com.belmevik.library.helper;

public interface EventLogger {
    public void logFirebaseEvent(String eventName);
    public void logGAEvents(String eventName);
    public void logApsalarEvent(String eventName);
    public void subscribeToChannel(String s);
}
