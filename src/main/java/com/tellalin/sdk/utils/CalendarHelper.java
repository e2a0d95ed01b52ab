/*
 * Adds a CalendarEvent to the device calendar by one of two paths, chosen by whether the app holds
 * WRITE_CALENDAR. With it, the start and end strings are parsed and the event is written straight
 * into the calendar provider's events table. Without it, the same data goes into an ACTION_INSERT
 * intent shown through a chooser so a calendar app can save it. Both paths pick column or extra
 * names by SDK level, add a recurrence rule only when a frequency is set, and keep nothing between
 * calls.
 */
package com.tellalin.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.CalendarEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarHelper {

    /**
     * Callers must handle ParseException from either path. The lint suppression rests on the
     * hasPermission check, which is the only way to reach the insert. On the write path
     * getTimeZone() is dereferenced for its ID, so the event needs a non-null time zone there.
     */
    @SuppressLint("MissingPermission")
    public static void addCalendarEvent(Context context, CalendarEvent calendarEvent) throws ParseException {
        // Start and end times must match this pattern in the English locale, or parse() throws
        // ParseException before anything is written or launched. HH is the 0-23 hour field and the
        // pattern has no AM/PM marker. With WRITE_CALENDAR parsing uses the event's time zone,
        // otherwise the device's default time zone.
        String formatTemplate = "yyyy-MM-dd HH:mm";
        if(DeviceInfoUtils.hasPermission(context,Manifest.permission.WRITE_CALENDAR)){
            ContentValues calendarObject = new ContentValues();
            DateFormat dateFormat = new SimpleDateFormat(formatTemplate, Locale.ENGLISH);
            // Reading the strings in the event's zone makes the stored millis match the wall-clock
            // time it names: 09:00 read in a zone two hours ahead of UTC becomes the instant 07:00
            // UTC.
            dateFormat.setTimeZone(calendarEvent.getTimeZone());
            Date startTime = dateFormat.parse(calendarEvent.getStartTime());
            Date endTime = dateFormat.parse(calendarEvent.getEndTime());
            // From Ice Cream Sandwich the CalendarContract constants name the columns; older
            // releases reach the same columns by literal name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                calendarObject.put(CalendarContract.Events.DTSTART, startTime.getTime());
                calendarObject.put(CalendarContract.Events.DTEND, endTime.getTime());
                calendarObject.put(CalendarContract.Events.EVENT_TIMEZONE, calendarEvent.getTimeZone().getID());
                calendarObject.put(CalendarContract.Events.TITLE, calendarEvent.getTitle());
                calendarObject.put(CalendarContract.Events.DESCRIPTION, calendarEvent.getDescription());
                // The event always goes to the calendar whose ID is 1; no calendar is looked up.
                calendarObject.put(CalendarContract.Events.CALENDAR_ID, 1);
                calendarObject.put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getLocation());
                if (SdkUtils.isNotEmpty(calendarEvent.getFrequency())) {
                    // Builds an iCalendar RRULE from the two fields: frequency "WEEKLY" with count
                    // "4" gives FREQ=WEEKLY;COUNT=4. An empty frequency adds no rule, and the
                    // count is not checked.
                    calendarObject.put("rrule", "FREQ=" + calendarEvent.getFrequency() + ";COUNT=" + calendarEvent.getFrequencyCount());
                }
            } else {
                calendarObject.put("dtstart", startTime.getTime());
                calendarObject.put("dtend", endTime.getTime());
                calendarObject.put("eventTimezone", calendarEvent.getTimeZone().getID());
                calendarObject.put("title", calendarEvent.getTitle());
                calendarObject.put("description", calendarEvent.getDescription());
                calendarObject.put("calendar_id", 1);
                calendarObject.put("eventLocation", calendarEvent.getLocation());
                if (SdkUtils.isNotEmpty(calendarEvent.getFrequency())) {
                    calendarObject.put("rrule", "FREQ=" + calendarEvent.getFrequency() + ";COUNT=" + calendarEvent.getFrequencyCount());
                }
            }
            ContentResolver contentResolver = context.getContentResolver();

            // CalendarContract.Events.CONTENT_URI is used only from Jelly Bean; earlier releases
            // address the same table through the literal provider URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentResolver.insert(CalendarContract.Events.CONTENT_URI, calendarObject);
            } else {
                contentResolver.insert(Uri.parse("content://com.android.calendar/events"), calendarObject);
            }

            ToastHelper.showToast(context, "Event Has Been Successfully Added In Calendar.");
        }else {
            // The device zone's ID goes into the intent alongside millis parsed in that same zone,
            // so the calendar app shows the times as written.
            TimeZone myTZ = TimeZone.getDefault();
            DateFormat dateFormat = new SimpleDateFormat(formatTemplate, Locale.ENGLISH);
            Date startDate = dateFormat.parse(calendarEvent.getStartTime());
            Date endDate = dateFormat.parse(calendarEvent.getEndTime());
            // ACTION_INSERT with the events URI as data asks a calendar app to open a new-event
            // screen prefilled from these extras.
            Intent calendarIntent = new Intent(Intent.ACTION_INSERT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                calendarIntent.putExtra("title", calendarEvent.getTitle());
                calendarIntent.putExtra("description", calendarEvent.getDescription());
                // From Ice Cream Sandwich the times travel as beginTime and endTime extras; older
                // releases get dtstart and dtend.
                calendarIntent.putExtra("beginTime", startDate.getTime());
                calendarIntent.putExtra("endTime", endDate.getTime());
                calendarIntent.putExtra("eventTimezone", myTZ.getID());
                if (SdkUtils.isNotEmpty(calendarEvent.getFrequency())) {
                    calendarIntent.putExtra("rrule", "FREQ=" + calendarEvent.getFrequency() + ";COUNT=" + calendarEvent.getFrequencyCount());
                }
            } else {
                calendarIntent.putExtra("title", calendarEvent.getTitle());
                calendarIntent.putExtra("description", calendarEvent.getDescription());
                calendarIntent.putExtra("dtstart", startDate.getTime());
                calendarIntent.putExtra("dtend", endDate.getTime());
                calendarIntent.putExtra("eventTimezone", myTZ.getID());
                if (SdkUtils.isNotEmpty(calendarEvent.getFrequency())) {
                    calendarIntent.putExtra("rrule", "FREQ=" + calendarEvent.getFrequency() + ";COUNT=" + calendarEvent.getFrequencyCount());
                }
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                calendarIntent.setData(CalendarContract.Events.CONTENT_URI);
            } else {
                calendarIntent.setData(Uri.parse("content://com.android.calendar/events"));
            }

            // A null resolveActivity means no installed app accepts the intent; startActivity
            // would then throw ActivityNotFoundException, so that case is only logged.
            if (calendarIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(calendarIntent, "Please Add The Event To Calendar"));
            } else {
                Logger.e("Card Could Not Find Calendar Application");
            }
        }
    }
}
