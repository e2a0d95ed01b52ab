/*
 * Holds one game record whose column names are the Games table constants, and moves it between
 * Android components as a Parcel and to and from JSON through Gson's streaming reader and writer.
 * The Parcel constructor and writeToParcel carry no field names, so they must agree on one fixed
 * field order. writeJson and readJson use no fixed JSON keys: names are written and resolved
 * through integer indices passed to FieldNameWriter and FieldReader, so the key text lives in
 * those helpers. On a fresh instance the strings are null and the numbers are zero.
 */
package com.belmevik.library.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.AdapterResolver;
import core.FieldNameWriter;
import app.core.FieldReader;

public class Games implements Parcelable {
    /**
     * Table and column names for database access; TABLE_NAME equals the class name.
     */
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
     * Parcelable hook: createFromParcel delegates to the Parcel constructor, and newArray returns
     * an array whose elements are all null.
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

    /**
     * Held as a primitive, so it is never null and is 0 until set; JSON null cannot clear it.
     */
    private long downloadManagerId;

    private int downloadManagerStatus;

    private String gameUrl;

    private long gameStartTimeMillis;


    /**
     * Leaves the strings null and the numbers 0; readJson changes only the fields whose keys
     * appear in the JSON, so any others keep these defaults.
     */
    public Games() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: fileName, folderName, gameUrl,
     * downloadManagerId, downloadManagerStatus, gameId, gameStartTimeMillis, gameName. Reordering
     * only one side shifts every later value into the wrong field.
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

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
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

    /**
     * Writes this object as a JSON object; field names are emitted by index through the name writer.
     */
    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
        // Null strings are left out entirely rather than written as JSON null, so reading the
        // output back leaves those fields at whatever value the target already holds.
        writer.beginObject();
        if (fileName != null) {
            nameWriter.writeName(writer, 54);
            writer.value(fileName);
        }
        if (folderName != null) {
            nameWriter.writeName(writer, 230);
            writer.value(folderName);
        }
        if (gameUrl != null) {
            nameWriter.writeName(writer, 242);
            writer.value(gameUrl);
        }
        // The three long fields are always written. Each is boxed and passed to the adapter that
        // AdapterResolver.adapterFor returns for this gson, the declared long type and the value,
        // so the gson instance decides their JSON form.
        nameWriter.writeName(writer, 215);
        Class<Long> downloadManagerIdType = long.class;
        Long downloadManagerIdValue = downloadManagerId;
        AdapterResolver.adapterFor(gson, downloadManagerIdType, downloadManagerIdValue).write(writer, downloadManagerIdValue);
        nameWriter.writeName(writer, 141);
        // The int status is written directly as a JSON number, without going through an adapter.
        writer.value(Integer.valueOf(downloadManagerStatus));
        nameWriter.writeName(writer, 116);
        Class<Long> gameIdType = long.class;
        Long gameIdValue = gameId;
        AdapterResolver.adapterFor(gson, gameIdType, gameIdValue).write(writer, gameIdValue);
        nameWriter.writeName(writer, 70);
        Class<Long> startTimeType = long.class;
        Long startTimeValue = gameStartTimeMillis;
        AdapterResolver.adapterFor(gson, startTimeType, startTimeValue).write(writer, startTimeValue);
        if (gameName != null) {
            nameWriter.writeName(writer, 221);
            writer.value(gameName);
        }
        writer.endObject();
    }

    /**
     * Reads this object from a JSON object; each field name is resolved to an index by the field reader.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        // Each pass of the labelled outer loop consumes one name/value pair. Every switch branch
        // consumes exactly that value and then jumps with continue fields, so the inner
        // while(true) never runs a second time.
        fields: while (reader.hasNext()) {
            int fieldIndex = fieldReader.readFieldIndex(reader);
            while (true) {
                int hasValue;
                // hasValue is 1 unless the next token is JSON null. It is computed before the
                // switch so that each branch can consume a null with nextNull and keep the reader
                // in step.
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                switch (fieldIndex) {
                    // These indices, and any index that reaches the default branch, have their
                    // value skipped, including nested objects and arrays, so this object is left
                    // unchanged.
                    case 1:
                    case 19:
                    case 23:
                    case 36:
                    case 38:
                    case 50:
                    case 55:
                    case 65:
                    case 137:
                    case 253:
                        reader.skipValue();
                        continue fields;
                    // A JSON boolean is stored as its text, so true becomes "true". Any other
                    // non-null token goes through nextString, which also returns numbers as text.
                    // An explicit null clears the field.
                    case 37:
                        if (hasValue != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                gameName = reader.nextString();
                                continue fields;
                            }
                            gameName = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        gameName = null;
                        reader.nextNull();
                        continue fields;
                    // The value is read by the Long adapter that gson holds. A JSON null is
                    // consumed but leaves gameId unchanged, because a primitive cannot hold null.
                    case 90:
                        if (hasValue != 0) {
                            gameId = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        reader.nextNull();
                        continue fields;
                    case 97:
                        if (hasValue != 0) {
                            gameStartTimeMillis = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        reader.nextNull();
                        continue fields;
                    case 113:
                        if (hasValue != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                fileName = reader.nextString();
                                continue fields;
                            }
                            fileName = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        fileName = null;
                        reader.nextNull();
                        continue fields;
                    case 114:
                        if (hasValue != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                gameUrl = reader.nextString();
                                continue fields;
                            }
                            gameUrl = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        gameUrl = null;
                        reader.nextNull();
                        continue fields;
                    // nextInt throws NumberFormatException for a value that is not a whole int,
                    // such as 3.5 or a number beyond int range. It is rethrown as
                    // JsonSyntaxException so callers see Gson's own error type.
                    case 130:
                        if (hasValue != 0) {
                            try {
                                downloadManagerStatus = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        continue fields;
                    // Same string handling as gameName: a boolean is stored as "true" or "false",
                    // and an explicit null clears folderName.
                    case 174:
                        if (hasValue != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                folderName = reader.nextString();
                                continue fields;
                            }
                            folderName = Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        folderName = null;
                        reader.nextNull();
                        continue fields;
                    // As with gameId, a JSON null is consumed and downloadManagerId keeps its
                    // previous value.
                    case 233:
                        if (hasValue != 0) {
                            downloadManagerId = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        reader.nextNull();
                        continue fields;
                    default:
                        reader.skipValue();
                        continue fields;
                }
            }
        }
        // Consumes the closing brace; this works only because the loop consumed every pair inside
        // the object.
        reader.endObject();
    }
}
