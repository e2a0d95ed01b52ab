package com.belmevik.library.model.master;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question category: name is the id questions refer to, label the text shown, image its card.
 */
public class Category {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Set once the card image is in the Glide cache; not part of the stored data.
     */
    public transient boolean isCached;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getImage() {
        return image;
    }
}
