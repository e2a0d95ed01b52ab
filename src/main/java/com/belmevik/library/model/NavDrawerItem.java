/*
 * Describes one navigation drawer entry by id, image resource and title, with an optional
 * subtitle; only the divider flag can change after construction.
 */
package com.belmevik.library.model;

public class NavDrawerItem {
    private int id;
    private int imageRes;
    private String title;
    private String Subtitle;
    /**
     * Starts false and is the only field with a setter.
     */
    private boolean showDivider;

    /**
     * Leaves the subtitle null, so callers of getSubtitle must handle null.
     */
    public NavDrawerItem(int id, int imageRes, String title) {
        this.id = id;
        this.imageRes = imageRes;
        this.title = title;
    }

    public NavDrawerItem(int id, int imageRes, String title, String subtitle) {
        this.id = id;
        this.imageRes = imageRes;
        this.title = title;
        Subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
