/*
 * Declares the calendar operations that CalenderHelper implements: writing the 2:30 PM and 9 PM
 * events, scheduling or removing them by permission flags, tracking the save time, and reading
 * events.
 */
package com.belmevik.library.calender;

import android.database.Cursor;

public interface CalenderContract {

    void putEventOnCalenderfor230Pm(long startTIme, long endTime);

    void putAlarmFor14Days(boolean ispermissionGivenFor230,boolean isPermissionGivenAndRefusedFor230,boolean ispermissionGivenFor9,boolean isPermissionGivenAndRefusedFor9);


    void putEventOnCalenderfor9Pm(long startTIme, long endTime);

    void saveEventToPreferences();

    Cursor getCalenderEvents();

    boolean isEventSaveToPreference();

   void getAllQuizOfToday();
}
