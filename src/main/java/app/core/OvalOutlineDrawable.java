/*
 * Gives the drawable an oval outline that fills its current bounds.
 */
package app.core;

import android.graphics.Outline;

class OvalOutlineDrawable extends BoundsDrawable {
    @Override
    public void getOutline(Outline outline) {
        copyBounds(bounds);
        outline.setOval(bounds);
    }
}
