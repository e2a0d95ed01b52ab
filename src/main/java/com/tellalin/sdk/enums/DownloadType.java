/*
 * Enumerates four download kinds, each pairing a fixed integer code from 1 to 4 with a readable
 * description that its getters return.
 */
package com.tellalin.sdk.enums;

import androidx.annotation.Keep;

@Keep
public enum DownloadType {
    /**
     * The codes follow declaration order, so for each constant getValue() equals ordinal() plus
     * one.
     */
    VIDEO_DOWNLOAD(1, "Video Download"),
    IMAGE_DOWNLOAD(2, "Image Download"),
    NOTIFICATION_IMAGE_DOWNLOAD(3, "Notification Image Download"),
    MRAID_IMAGE_DOWNLOAD(4, "MRAID Image Download");

    private final int value;
    private final String description;

    DownloadType(final int value, final String description) {
        this.value = value;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final int getValue() {
        return value;
    }
}
