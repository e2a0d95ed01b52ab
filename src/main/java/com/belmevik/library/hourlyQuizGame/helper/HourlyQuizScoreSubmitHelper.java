/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.belmevik.library.hourlyQuizGame.helper;

public class HourlyQuizScoreSubmitHelper {
}
