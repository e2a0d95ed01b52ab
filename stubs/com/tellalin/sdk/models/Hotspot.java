// Stand-in for the Tellalin ad SDK's models.Hotspot (the SDK core is not in the tree): a clickable point of a 360 video.
package com.tellalin.sdk.models;

import java.io.Serializable;

public class Hotspot implements Serializable {

    private final String clickUrl;
    private final double pixelX;
    private final double pixelY;
    private final String iconUrl;

    public Hotspot(String clickUrl, double pixelX, double pixelY, String iconUrl) {
        this.clickUrl = clickUrl;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
        this.iconUrl = iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public double getPixelX() {
        return pixelX;
    }

    public double getPixelY() {
        return pixelY;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String toString() {
        return "Hotspot{clickUrl='" + clickUrl + "', pixelX=" + pixelX + ", pixelY=" + pixelY + ", iconUrl='" + iconUrl + "'}";
    }

    // Read by the SDK's 360 player UI (userinterface).
    public String getImageUrl() { return iconUrl; }
    public double getX() { return pixelX; }
    public double getY() { return pixelY; }
    public String getAction() { return clickUrl; }
}
