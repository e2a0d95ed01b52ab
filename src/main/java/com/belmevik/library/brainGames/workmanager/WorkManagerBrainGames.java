/*
 * Declares an empty class with no fields or methods.
 */
package com.belmevik.library.brainGames.workmanager;

public class WorkManagerBrainGames {
}
