// Stand-in for the 360-video player library bundled with the Tellalin ad SDK as
// com.tellalin.sdk360ext.md360director.vrlib (not in the tree, no registry serves it): the camera
// of a 360 scene, with its projection matrix.
package com.tellalin.sdk360ext.md360director.vrlib;

import android.opengl.Matrix;

public class MD360Director {

    private final float[] projectionMatrix = new float[16];
    private final float[] sensorMatrix = new float[16];
    private final float near;
    private float deltaX;
    private float deltaY;

    public static class Builder {
        private float near = 0.7f;

        public Builder setNear(float near) {
            this.near = near;
            return this;
        }

        public MD360Director build() {
            return new MD360Director(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    protected MD360Director(Builder builder) {
        this.near = builder.near;
        Matrix.setIdentityM(sensorMatrix, 0);
        updateProjection();
    }

    public float[] getProjectionMatrix() {
        return projectionMatrix;
    }

    public float getNear() {
        return near;
    }

    public void setDeltaX(float d) {
        deltaX = d;
    }

    public void setDeltaY(float d) {
        deltaY = d;
    }

    public float getDeltaX() {
        return deltaX;
    }

    public float getDeltaY() {
        return deltaY;
    }

    protected void updateProjection() {
        Matrix.frustumM(projectionMatrix, 0, -1f, 1f, -1f, 1f, near, 500f);
    }

    public void updateSensorMatrix(float[] m) {
        System.arraycopy(m, 0, sensorMatrix, 0, Math.min(m.length, sensorMatrix.length));
    }
}
