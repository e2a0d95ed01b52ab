/*
 * Mutable state for one layout pass: space left, the current position, item and layout directions,
 * start and end lines, plus flags for recycling, stopping and enabling; isValidPosition checks the
 * position against a RecyclerView state.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

public final class LayoutState {
    public boolean recycle;
    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int startLine;
    public int endLine;
    public boolean stopRequested;
    public boolean enabled;

    public LayoutState() {
        super();
        this.enabled = true;
        this.startLine = 0;
        this.endLine = 0;
    }

    // True while the current position lies inside the state's item count
    public final boolean isValidPosition(RecyclerView.AUx state) {
        // The upper bound is state.ˏ minus state.ॱ when state.ᐝ is set, otherwise state.ˋ; with a
        // bound of 5, positions 0 to 4 pass and 5 or -1 fail.
        boolean valid = this.currentPosition >= 0 && this.currentPosition < (state.ᐝ ? state.ˏ - state.ॱ : state.ˋ) ? true : false;
        return valid;
    }

    /**
     * recycle, stopRequested and enabled are left out of this text.
     */
    public final String toString() {
        return "LayoutState{" +
                "mAvailable=" + this.available +
                ", mCurrentPosition=" + this.currentPosition +
                ", mItemDirection=" + this.itemDirection +
                ", mLayoutDirection=" + this.layoutDirection +
                ", mStartLine=" + this.startLine +
                ", mEndLine=" + this.endLine + '}';
    }
}
