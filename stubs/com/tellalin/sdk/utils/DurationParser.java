// Stand-in for the Tellalin ad SDK's utils.DurationParser (the SDK core is not in the tree): "hh:mm:ss[.mmm]" or plain seconds to seconds.
package com.tellalin.sdk.utils;

import com.tellalin.text.NumberParser;

public class DurationParser {

    public static double parse(String duration) {
        if (duration == null || duration.trim().isEmpty()) {
            return 0d;
        }
        String[] parts = duration.trim().split(":");
        if (parts.length < 3) {
            return NumberParser.parseDoubleOr(duration.trim(), 0d);
        }
        return NumberParser.parseLongOr(parts[0], 0L) * 3600d
                + NumberParser.parseLongOr(parts[1], 0L) * 60d
                + NumberParser.parseDoubleOr(parts[2], 0d);
    }
}
