package com.tellalin.sdk.models;

import android.graphics.Bitmap;

/**
 * A hotspot of a 360 video as the player places it: its pixel position in the video frame, its
 * icon and click URL. Yaw and pitch are the position's angles in the equirectangular frame
 * (x across the width is -180..180 degrees, y down the height is 90..-90).
 */
public class HotspotInfo {
    private double x;
    private double y;
    private double width;
    private double height;
    private String action;
    private Bitmap bitmap;

    public void setX(double x) { this.x = x; }
    public void setY(double y) { this.y = y; }
    public void setWidth(double width) { this.width = width; }
    public void setHeight(double height) { this.height = height; }
    public void setAction(String action) { this.action = action; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public double getPixelX() { return x; }
    public double getPixelY() { return y; }
    public String getClickUrl() { return action == null ? "" : action; }
    public Bitmap getIcon() { return bitmap; }

    public double getYaw() {
        return width > 0 ? x / width * 360d - 180d : 0d;
    }

    public double getPitch() {
        return height > 0 ? 90d - y / height * 180d : 0d;
    }
}
