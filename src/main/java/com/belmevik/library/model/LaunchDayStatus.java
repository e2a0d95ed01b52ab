/*
 * Holds a launch date value as a long and a count as an int, both starting at zero and set without
 * any checks.
 */
package com.belmevik.library.model;

public class LaunchDayStatus {

    private long LaunchDateMilli;
    private int count;

    public long getLaunchDateMilli() {
        return LaunchDateMilli;
    }

    public void setLaunchDateMilli(long launchDateMilli) {
        this.LaunchDateMilli = launchDateMilli;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
