// Stand-in for the 360-video player library bundled with the Tellalin ad SDK as
// com.tellalin.sdk360ext.md360director.vrlib (MD360Player4Android, repackaged; not in the tree, no registry serves it):
// a touch ray into the scene (here the touched point of the view).
package com.tellalin.sdk360ext.md360director.vrlib.model;

public class MDRay {
    private final float x;
    private final float y;

    public MDRay(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
