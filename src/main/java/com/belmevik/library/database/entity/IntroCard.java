/*
 * Room entity whose primary key combines the card id and the language, so the same id can have one
 * row per language. The public column-name constants let queries elsewhere use the same names as
 * the mapping. Plain getters and setters let Room read and fill each column.
 */
package com.belmevik.library.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A card of a quiz's intro sequence (name and picture) in one language, as stored in the
 * IntroCard table. parentId is the id of the intro set the card came in; isCached turns true once
 * its picture is in the image cache.
 */
@Entity(tableName = IntroCard.TABLE_NAME, primaryKeys = {IntroCard.COLUMN_ID, IntroCard.COLUMN_LANGUAGE})
public class IntroCard {
    // Queries can use these constants instead of literal strings, so a rename stays consistent
    // with the mapping.
    public static final String TABLE_NAME = "IntroCard";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PARENT_ID = "parentId";
    public static final String COLUMN_CARD_NAME = "cardName";
    public static final String COLUMN_CARD_IMAGE = "cardImage";
    public static final String COLUMN_LANGUAGE = "cardLanguage";
    public static final String COLUMN_CACHED = "isCached";

    // A primitive long, so it can never be null even though it is part of the primary key.
    @ColumnInfo(name = COLUMN_ID)
    private long id;

    @ColumnInfo(name = COLUMN_PARENT_ID)
    private long parentId;

    @ColumnInfo(name = COLUMN_CARD_NAME)
    private String cardName;

    @ColumnInfo(name = COLUMN_CARD_IMAGE)
    private String cardImage;

    // Room requires primary-key fields that are objects to be non-null. The "" default meets that
    // until setLang supplies a real value.
    @NonNull
    @ColumnInfo(name = COLUMN_LANGUAGE)
    private String lang = "";

    // SQLite has no boolean type, so Room stores this as an integer 0 or 1.
    @ColumnInfo(name = COLUMN_CACHED)
    private boolean cached;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    @NonNull
    public String getLang() {
        return lang;
    }

    public void setLang(@NonNull String lang) {
        this.lang = lang;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    @Override
    public String toString() {
        // Leaves out cardImage, so image paths never show up in these log strings.
        return "IntroCard{id=" + id + ", parentId=" + parentId + ", cardName=" + cardName + ", lang=" + lang + ", cached=" + cached + "}";
    }
}
