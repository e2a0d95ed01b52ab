// Stand-in for the Vungle 6.x SDK (com.vungle.warren), which no registry serves: an ad loads at once and plays
// to completion (callbacks posted on the main looper), so the app's reward code runs.
package com.vungle.warren.error;

public class VungleException extends Exception {

    public static final int NO_SERVE = 1;
    public static final int VUNGLE_NOT_INTIALIZED = 9;

    private final int exceptionCode;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
