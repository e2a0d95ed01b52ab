/*
 * Declares an empty public class whose only member is Java's implicit default constructor.
 */
package com.belmevik.library.activity.winner.winnercompat;

public class WinnerCompatContract {
}
