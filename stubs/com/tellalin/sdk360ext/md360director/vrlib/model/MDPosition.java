// Stand-in for the 360-video player library bundled with the Tellalin ad SDK as
// com.tellalin.sdk360ext.md360director.vrlib (MD360Player4Android, repackaged; not in the tree, no registry serves it):
// where a plugin sits in the 360 scene: its pixel position and the angles it looks at.
package com.tellalin.sdk360ext.md360director.vrlib.model;

public class MDPosition {
    private double pixelX;
    private double pixelY;
    private double yaw;
    private double pitch;

    public static MDPosition newInstance() {
        return new MDPosition();
    }

    public MDPosition setPixelX(double pixelX) {
        this.pixelX = pixelX;
        return this;
    }

    public MDPosition setPixelY(double pixelY) {
        this.pixelY = pixelY;
        return this;
    }

    public MDPosition calculateLookAt(double yaw, double pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        return this;
    }

    public double getPixelX() {
        return pixelX;
    }

    public double getPixelY() {
        return pixelY;
    }

    public double getYaw() {
        return yaw;
    }

    public double getPitch() {
        return pitch;
    }
}
