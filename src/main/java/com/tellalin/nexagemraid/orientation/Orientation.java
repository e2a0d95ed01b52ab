/*
 * Holds whether orientation handling is enabled and which mode applies, and converts between the
 * integer mode constants and their lowercase labels.
 */
package com.tellalin.nexagemraid.orientation;

import java.util.Arrays;
import java.util.List;

public final class Orientation {
    /**
     * These values equal each label's position in parse's list, so the list index can be used
     * directly as the mode.
     */
    public static final int LANDSCAPE = 1;
    public static final int PORTRAIT = 0;
    public static final int NONE = 2;

    public boolean enabled;
    /**
     * @see #LANDSCAPE
     * @see #PORTRAIT
     * @see #NONE
     * */
    public int mode;

    public Orientation() {
        this(true, NONE);
    }

    public Orientation(boolean enabled, int mode) {
        this.enabled = enabled;
        this.mode = mode;
    }

    /**
     * The lookup is case-sensitive: "landscape" gives index 1, which is LANDSCAPE, while
     * "Landscape", null or unknown text gives -1 and falls back to NONE.
     */
    public static int parse(String mode) {
        List<String> strings = Arrays.asList("portrait", "landscape", "none");
        int index = strings.indexOf(mode);
        return index == -1 ? NONE : index;
    }

    public final String toLabel() {
        String label;
        switch (mode) {
            case PORTRAIT: label = "portrait"; break;
            case LANDSCAPE: label = "landscape"; break;
            case NONE: label = "none"; break;
            default: label = "error"; break;
        }
        return label;
    }
}
