/*
 * Supplies a director per index, and both shown variants ignore the index. DefaultImpl builds a
 * default director, while OrthogonalImpl returns a director whose touch deltas and sensor updates
 * do nothing, so its view stays fixed.
 */
package com.tellalin.sdk360ext.md360director.vrlib;

import android.opengl.Matrix;

public abstract class MD360DirectorFactory {
    public abstract MD360Director createDirector(int index);

    public static class DefaultImpl extends MD360DirectorFactory {
        @Override
        public MD360Director createDirector(int index) {
            return MD360Director.builder().build();
        }
    }

    public static class OrthogonalImpl extends MD360DirectorFactory {
        @Override
        public MD360Director createDirector(int index) {
            return new OrthogonalDirector(new MD360Director.Builder());
        }
    }

    static class OrthogonalDirector extends MD360Director {
        private OrthogonalDirector(Builder builder) {
            super(builder);
        }

        @Override
        public void setDeltaX(float d) {
        }

        @Override
        public void setDeltaY(float d) {

        }

        @Override
        protected void updateProjection() {
            // Maps x and y from -1 to 1 onto the view, with the director's near plane and a far
            // plane at 500.
            Matrix.orthoM(getProjectionMatrix(), 0, -1, 1, -1, 1,
                    getNear(), 500);
        }

        @Override
        public void updateSensorMatrix(float[] m) {
        }
    }
}
