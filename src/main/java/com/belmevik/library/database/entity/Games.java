package com.belmevik.library.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Parcelable record of a downloadable game with its download-manager state. The TABLE_NAME and
 * COLUMN_ constants name the storage table and its columns.
 */
public class Games implements Parcelable {
    public static final String TABLE_NAME = "Games";

    public static final String COLUMN_GAME_FILE_NAME = "file_name";

    public static final String COLUMN_GAME_FOLDER_NAME = "belmevik_folder";

    public static final String COLUMN_DGMR_ID = "dgmr_id";

    public static final String COLUMN_DGMR_STATUS = "dgmr_status";

    public static final String COLUMN_GAME_ID = "game_id";

    public static final String COLUMN_GAME_NAME = "game_name";

    public static final String COLUMN_GAME_URL = "url";

    public static final String COLUMN_GAME_START_TIME = "start_time";

    /**
     * Instances are rebuilt through the Parcel constructor, so that constructor and writeToParcel
     * must stay in step.
     */
    public static final Creator<Games> CREATOR = new Creator<Games>() {
        @Override
        public Games createFromParcel(Parcel in) {
            return new Games(in);
        }

        @Override
        public Games[] newArray(int size) {
            return new Games[size];
        }
    };
    private String folderName;

    private String fileName;


    private long gameId;


    private String gameName;

    private long downloadManagerId;

    private int downloadManagerStatus;

    private String gameUrl;

    private long gameStartTimeMillis;


    /**
     * Strings start as null and numeric fields as zero until setters or Gson fill them.
     */
    public Games() {

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: fileName, folderName,
     * gameUrl, downloadManagerId, downloadManagerStatus, gameId, gameStartTimeMillis, gameName.
     * Adding, removing or reordering a field on one side only shifts every later value into the
     * wrong field.
     */
    protected Games(Parcel in) {
        fileName = in.readString();
        folderName = in.readString();
        gameUrl = in.readString();
        downloadManagerId = in.readLong();
        downloadManagerStatus = in.readInt();
        gameId = in.readLong();
        gameStartTimeMillis = in.readLong();
        gameName = in.readString();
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

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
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

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public long getGameStartTimeMillis() {
        return gameStartTimeMillis;
    }

    public void setGameStartTimeMillis(long gameStartTimeMillis) {
        this.gameStartTimeMillis = gameStartTimeMillis;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(folderName);
        dest.writeString(gameUrl);
        dest.writeLong(downloadManagerId);
        dest.writeInt(downloadManagerStatus);
        dest.writeLong(gameId);
        dest.writeLong(gameStartTimeMillis);
        dest.writeString(gameName);
    }
}
