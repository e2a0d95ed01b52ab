/*
 * Stores one video download entry: file and folder names, a source URL, a download-manager id and
 * status, the linked quiz id and a quiz start time in milliseconds. Instances start empty and are
 * filled through setters, or are rebuilt from a Parcel written by writeToParcel in the same field
 * order.
 */
package com.belmevik.library.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {

    public static final String TABLE_NAME = "Video";

    /**
     * Column names; the file name, download-manager id, status, quiz id and quiz start time names
     * are public, while the folder and URL names are private.
     */
    public static final String COLUMN_VIDEO_FILE_NAME = "bbb";
    private static final String COLUMN_VIDEO_FOLDER_NAME = "ccc";
    private static final String COLUMN_VIDEO_URL = "ddd";
    public static final String COLUMN_DGMR_ID = "eee";
    public static final String COLUMN_DGMR_STATUS = "fff";
    public static final String COLUMN_QUIZ_ID = "hhh";
    public static final String COLUMN_QUIZ_START_TIME = "iii";

    private String fileName;
    private String folderName;
    private String videoUrl;
    private long downloadManagerId;
    private int downloadManagerStatus;
    private long quizId;
    private long quizStartTimeMillis;

    /**
     * Leaves the strings null and the numbers 0 until setters run.
     */
    public Video() {
    }

    /**
     * Field order must match writeToParcel exactly: three strings, a long, an int, then two longs.
     * Reading the status as a long, or moving any field, would misalign everything after it.
     */
    protected Video(Parcel in) {
        fileName = in.readString();
        folderName = in.readString();
        videoUrl = in.readString();
        downloadManagerId = in.readLong();
        downloadManagerStatus = in.readInt();
        quizId = in.readLong();
        quizStartTimeMillis = in.readLong();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getDownloadManagerId() {
        return downloadManagerId;
    }

    public void setDownloadManagerId(long downloadManagerId) {
        this.downloadManagerId = downloadManagerId;
    }

    public int getDownloadManagerStatus() {
        return downloadManagerStatus;
    }

    public void setDownloadManagerStatus(int downloadManagerStatus) {
        this.downloadManagerStatus = downloadManagerStatus;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public long getQuizStartTimeMillis() {
        return quizStartTimeMillis;
    }

    public void setQuizStartTimeMillis(long quizStartTimeMillis) {
        this.quizStartTimeMillis = quizStartTimeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fileName);
        parcel.writeString(folderName);
        parcel.writeString(videoUrl);
        parcel.writeLong(downloadManagerId);
        parcel.writeInt(downloadManagerStatus);
        parcel.writeLong(quizId);
        parcel.writeLong(quizStartTimeMillis);
    }

    /**
     * Parcelable factory that delegates to the protected constructor; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
