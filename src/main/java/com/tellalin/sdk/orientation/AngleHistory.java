/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tellalin.sdk.orientation;

class AngleHistory {
}
