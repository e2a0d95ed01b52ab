package com.belmevik.library.views;

/**
 * Picks random positions for questions and answer options.
 */
public class Random {
    private final java.util.Random random = new java.util.Random();

    /**
     * @return a value from 0 up to and including max
     */
    public int getRandom(int max) {
        return random.nextInt(max + 1);
    }
}
