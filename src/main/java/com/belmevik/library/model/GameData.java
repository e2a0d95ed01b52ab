/*
 * Describes a brain game, parsed from JSON by Gson and also Parcelable so it can travel between
 * screens in an Intent or Bundle. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: id, the six strings, priority, start time, user count, prize, then
 * the security files. Any change to one side has to be made to the other. Boxed numbers go through
 * writeValue/readValue, which keeps null as null, and the start date crosses as epoch millis
 * because Date is not written directly.
 */
package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A brain game offered in the app (GET game): what it is, where its zip is downloaded from and
 * the checksums its unzipped files must match.
 */
public class GameData implements Parcelable {
    @SerializedName("id")
    private Long id;
    @SerializedName("gameName")
    private String gameName;
    @SerializedName("shortDesc")
    private String shortDesc;
    @SerializedName("longDesc")
    private String longDesc;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("zipUrl")
    private String zipUrl;
    @SerializedName("youtubeUrl")
    private String youtubeUrl;
    @SerializedName("priority")
    private Integer priority;
    @SerializedName("startDate")
    private Date startDate;
    @SerializedName("userCount")
    private Long userCount;
    @SerializedName("totalPrizeMoney")
    private Long totalPrizeMoney;
    /**
     * The list starts out empty, so an object built with the no-arg constructor, or parsed from
     * JSON that lacks this key, has an empty list instead of null. An explicit JSON null still
     * sets it to null.
     */
    @SerializedName("securityFiles")
    private List<SecurityFile> securityFiles = new ArrayList<>();

    /**
     * Android calls this to rebuild the object when it is read back from a Parcel, for example
     * from Intent extras.
     */
    public static final Creator<GameData> CREATOR = new Creator<GameData>() {
        @Override
        public GameData createFromParcel(Parcel in) {
            return new GameData(in);
        }

        @Override
        public GameData[] newArray(int size) {
            return new GameData[size];
        }
    };

    public GameData() {
    }

    /**
     * Reading out of order would shift every value that follows into the wrong field.
     */
    protected GameData(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        gameName = in.readString();
        shortDesc = in.readString();
        longDesc = in.readString();
        imageUrl = in.readString();
        zipUrl = in.readString();
        youtubeUrl = in.readString();
        priority = (Integer) in.readValue(Integer.class.getClassLoader());
        // A null date was written as a null value and comes back as null. Otherwise the millis
        // rebuild an equal Date; for example, 0 gives the epoch instant.
        Long startMillis = (Long) in.readValue(Long.class.getClassLoader());
        startDate = startMillis == null ? null : new Date(startMillis);
        userCount = (Long) in.readValue(Long.class.getClassLoader());
        totalPrizeMoney = (Long) in.readValue(Long.class.getClassLoader());
        // Gives a new list of SecurityFile objects, or null if a null list was written.
        securityFiles = in.createTypedArrayList(SecurityFile.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(gameName);
        dest.writeString(shortDesc);
        dest.writeString(longDesc);
        dest.writeString(imageUrl);
        dest.writeString(zipUrl);
        dest.writeString(youtubeUrl);
        dest.writeValue(priority);
        // getTime is boxed to Long here, so the read side can tell a missing date from a real one.
        dest.writeValue(startDate == null ? null : startDate.getTime());
        dest.writeValue(userCount);
        dest.writeValue(totalPrizeMoney);
        // Writes the element count and then each file through SecurityFile.writeToParcel; a null
        // list is written as a marker that reads back as null.
        dest.writeTypedList(securityFiles);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no flags are reported.
        return 0;
    }

    public Long getId() {
        return id;
    }

    public String getGameName() {
        return gameName;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public Integer getPriority() {
        return priority;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Long getUserCount() {
        return userCount;
    }

    public Long getTotalPrizeMoney() {
        return totalPrizeMoney;
    }

    public List<SecurityFile> getSecurityFiles() {
        return securityFiles;
    }

    /**
     * A file of the unzipped game and the checksum it must have.
     */
    public static class SecurityFile implements Parcelable {
        @SerializedName("fileName")
        private String fileName;
        @SerializedName("checkSum")
        private String checkSum;

        /**
         * createTypedArrayList uses this creator to rebuild each file of the outer list.
         */
        public static final Creator<SecurityFile> CREATOR = new Creator<SecurityFile>() {
            @Override
            public SecurityFile createFromParcel(Parcel in) {
                return new SecurityFile(in);
            }

            @Override
            public SecurityFile[] newArray(int size) {
                return new SecurityFile[size];
            }
        };

        /**
         * The field order matches writeToParcel: fileName first, then checkSum.
         */
        protected SecurityFile(Parcel in) {
            fileName = in.readString();
            checkSum = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fileName);
            dest.writeString(checkSum);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getFileName() {
            return fileName;
        }

        public String getCheckSum() {
            return checkSum;
        }
    }
}
