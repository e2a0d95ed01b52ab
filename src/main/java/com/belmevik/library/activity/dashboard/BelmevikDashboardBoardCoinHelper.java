/*
 * Declares a public class in the dashboard package; it defines no fields or methods.
 */
package com.belmevik.library.activity.dashboard;

public class BelmevikDashboardBoardCoinHelper {

}
