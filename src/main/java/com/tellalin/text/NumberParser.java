/*
 * Parses trimmed strings into Integer, Long or Double only when they match fixed sign-and-digit
 * patterns. Blank or non-matching text gives an Optional holding null, which the parse...Or
 * variants replace with the caller's default.
 */
package com.tellalin.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberParser {
    private static final Pattern INTEGER_PATTERN = Pattern
            .compile("[-+]?\\d+");
    /**
     * Requires digits after the point: ".5" and "-1.25" match, "5." does not.
     */
    private static final Pattern DECIMAL_PATTERN = Pattern
            .compile("[-+]?\\d*\\.\\d+");
    /**
     * Also accepts several points, so "1.2.3" matches here and isNumeric accepts it, while
     * parseDouble rejects it.
     */
    private static final Pattern NUMBER_PATTERN = Pattern
            .compile("[-+]?\\d*[\\.\\d]*\\.\\d+");

    public static Double parseDoubleOr(String strDouble, Double defaultValue) {
        // For example parseDoubleOr("abc", 0.0) returns 0.0 and parseDoubleOr(" 2 ", 0.0) returns
        // 2.0.
        return parseDouble(strDouble).orElse(defaultValue);
    }

    public static Integer parseIntegerOr(String strInteger, Integer defaultValue) {
        return parseInteger(strInteger).orElse(defaultValue);
    }

    public static Long parseLongOr(String strLong, Long defaultValue) {
        return parseLong(strLong).orElse(defaultValue);
    }

    public static Optional<Integer> parseInteger(String strInt) {
        if (StringUtils.isBlank(strInt)) {
            // Optional.of(null) serves as this package's empty value; orElse returns the default
            // for it.
            return Optional.of(null);
        }
        if (INTEGER_PATTERN.matcher(strInt.trim()).matches()) {
            // The pattern does not bound length, so "99999999999" matches; Integer.parseInt
            // throws NumberFormatException for it, which yields null.
            try {
                int parsedInt = Integer.parseInt(strInt.trim());
                return Optional.of(parsedInt);
            } catch (NumberFormatException e) {
                return Optional.of(null);
            }
        }
        return Optional.of(null);
    }

    public static Optional<Long> parseLong(String strLong) {
        if (StringUtils.isBlank(strLong)) {
            return Optional.of(null);
        }
        if (INTEGER_PATTERN.matcher(strLong.trim()).matches()) {
            long parsedLong = Long.parseLong(strLong.trim());
            return Optional.of(parsedLong);
        }
        return Optional.of(null);
    }

    public static Optional<Double> parseDouble(String strDouble) {
        if (StringUtils.isBlank(strDouble)) {
            return Optional.of(null);
        }
        Matcher integerMatcher = INTEGER_PATTERN.matcher(strDouble.trim());
        Matcher decimalMatcher = DECIMAL_PATTERN.matcher(strDouble.trim());
        // Integer text is accepted too, so "7" parses to 7.0; exponent forms like "1e3" match
        // neither pattern and give an empty result.
        if (integerMatcher.matches() || decimalMatcher.matches()) {
            double parsedDouble = Double.parseDouble(strDouble.trim());
            return Optional.of(parsedDouble);
        }
        return Optional.of(null);
    }

    public static boolean isNumeric(String str) {
        if (StringUtils.isBlank(str)) {
            return false;
        }
        Matcher integerMatcher = INTEGER_PATTERN.matcher(str.trim());
        Matcher decimalMatcher = DECIMAL_PATTERN.matcher(str.trim());
        Matcher numberMatcher = NUMBER_PATTERN.matcher(str.trim());
        return (integerMatcher.matches() || decimalMatcher.matches() || numberMatcher.matches());
    }
}
