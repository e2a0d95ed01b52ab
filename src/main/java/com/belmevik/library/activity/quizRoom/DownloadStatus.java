/*
 * Integer download states: failed -1, pending 0, completed 1, running 2.
 */
package com.belmevik.library.activity.quizRoom;

public class DownloadStatus {

    public static final int DOWNLOAD_FAILED = -1;
    public static final int DOWNLOAD_PENDING = 0;
    public static final int DOWNLOAD_COMPLETED = 1;
    public static final int DOWNLOAD_RUNNING = 2;

}
