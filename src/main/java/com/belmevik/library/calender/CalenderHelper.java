/*
 * Writes the app's daily quiz events into the device calendar and reads them back.
 * putAlarmFor14Days turns permission flags into seven daily inserts per slot, at 14:30 and 21:00,
 * or into a delete of that slot's events. Events are found again by their fixed description text
 * and CALENDARID, which the constructor and putAlarmFor14Days refresh from getGmailCalendarId. A
 * preference timestamp records when events were written, and checkEventsOnCalender resets it when
 * none remain. Quiz prize amounts come from the local cache and go to QuizPrizeAmountListener.
 */
package com.belmevik.library.calender;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import androidx.core.app.ActivityCompat;
import android.util.Patterns;

import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class CalenderHelper implements CalenderContract {

    /**
     * Request code passed to requestPermissions when READ_CALENDAR is missing, so the permission
     * result can be matched to this request.
     */
    private static final int MY_CAL_REQ = 2002;
    /**
     * Set by setQuizPrizeAmountListerner; onQuizList reports to it only when it is non-null.
     */
    private QuizPrizeAmountListener quizPrizeAmountListener;
    /**
     * Calendar row id used by every insert, query and delete here. It starts as "3" and is
     * replaced by getGmailCalendarId whenever calendar permission is present, both in the
     * constructor and again in putAlarmFor14Days.
     */
    private String CALENDARID = "3";
    private String TAG = CalenderHelper.class.getSimpleName();
    String header = "It's Belmevik Time! Play for Rs.%s now";
    /**
     * The two slot times are 14:30:00 and 21:00:00. They feed both the event start times and the
     * hour-and-minute match in isQuiz2_30BigCash and isQuiz9BigCash.
     */
    public static final int HOUR_14_OF_THE_DAY = 14;
    public static final int MINUTES_OF_THE_HOUR_TWENTY_FIVE = 30;
    public static final int SECOND_OF_THE_MINUTES = 0;
    public static final int HOUR_21_OF_THE_DAY = 21;
    public static final int MINUTES_OF_THE_HOUR_ZERO = 0;
    private Context context;
    /**
     * Prize amounts as strings, filled by onQuizList from the first matching quiz. They keep their
     * previous value, empty at first, when no quiz matches.
     */
    public String moneyFor230Quiz = "";
    public String moneyFor9Quiz = "";


    /**
     * The context serves content resolver and permission calls; getCalenderEvents also casts it to
     * Activity when it must request permission. The calendar id is looked up only when permission
     * is already granted; otherwise the default remains.
     */
    public CalenderHelper(Context context) {
        this.context = context;
        if (new PermissonHelper(context).isCalandarPermissionGiven()) {
            CALENDARID = getGmailCalendarId(context);
        }
    }

    /**
     * Returns the first account AccountManager lists, or null when there are none.
     */
    public Account getAccount() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
            }
        }

        return accounts.length > 0 ? accounts[0] : null;
    }

    @Override
    public void putEventOnCalenderfor230Pm(long startTIme, long endTime) {
        // Inserts one event for the given epoch-millisecond range into CALENDARID with a fixed
        // 2:30 PM description. deleteCalendaerEvent230 and isCalenderEventSetFor230 match that
        // text exactly, so changing it here stops them from finding these events.
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startTIme);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.TITLE, "It's Belmevik Time! Play & Win Now");
        values.put(CalendarContract.Events.DESCRIPTION, "Open Belmevik App & Play at 2:30 PM");
        values.put(CalendarContract.Events.CALENDAR_ID, CALENDARID);
        values.put(CalendarContract.Events.ALL_DAY, false);
        values.put(CalendarContract.Events.HAS_ALARM, true);
        // The calendar provider requires EVENT_TIMEZONE on event inserts; the device default zone
        // is the same one the Calendar-based start times were built in.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        System.out.println(Calendar.getInstance().getTimeZone().getID());
        // Without WRITE_CALENDAR the method does nothing: it neither throws nor requests the
        // permission.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            try {
                Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                if (uri != null) {
                    // The provider returns the new event's URI with its row id as the last
                    // segment, and that id links the reminder below. A non-numeric segment throws
                    // NumberFormatException, which is an IllegalArgumentException and is caught
                    // below.
                    long eventID = Long.parseLong(uri.getLastPathSegment());
                    Logger.d(TAG, "putEventOnCalender " + String.valueOf(eventID));

                    ContentValues reminders = new ContentValues();
                    reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
                    // The reminder fires as an alert 5 minutes before DTSTART.
                    reminders.put(CalendarContract.Reminders.MINUTES, 5);
                    reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    Uri reminderUri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
                }
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void putAlarmFor14Days(boolean ispermissionGivenFor230, boolean isPermissionGivenAndRefusedFor230, boolean ispermissionGivenFor9, boolean isPermissionGivenAndRefusedFor9) {

        // Refreshes the calendar id in case permission was granted after construction, so the
        // inserts and deletes below target the looked-up calendar.
        if (new PermissonHelper(context).isCalandarPermissionGiven()) {
            CALENDARID = getGmailCalendarId(context);
        }
        Calendar calendar2 = Calendar.getInstance();
        int dateOffset1 = calendar2.get(Calendar.DAY_OF_MONTH);
        if (ispermissionGivenFor230) {
            // Seven iterations: the first uses today, and each later one advances calendar2 by one
            // day first, so events land on today and the six days after. Calendar.add rolls month
            // and year; starting 30 Dec gives 30 and 31 Dec, then 1 to 5 Jan with MONTH 0.
            for (int i = 1; i < 8; i++) {
                dateOffset1 = calendar2.get(Calendar.DAY_OF_MONTH);
                if(i==1){
                    dateOffset1=dateOffset1;
                }else {
                    calendar2.add(Calendar.DAY_OF_MONTH, 1);
                }
                dateOffset1 = calendar2.get(Calendar.DAY_OF_MONTH);
                Logger.e(TAG, "Calender date"+ calendar2.get(Calendar.DAY_OF_MONTH));
                // Only day and month are passed on, and get230QuizStartTime rebuilds the year,
                // adding one when the month is earlier than now; this covers the January dates in
                // that example.
                Calendar calender = get230QuizStartTime(calendar2.get(Calendar.DAY_OF_MONTH),calendar2.get(Calendar.MONTH));
                // Each event lasts 5 * 60 * 1000 = 300000 ms, which is five minutes.
                putEventOnCalenderfor230Pm(calender.getTimeInMillis(), (calender.getTimeInMillis() + 5 * 60 * 1000));
            }
        }

        else if(isPermissionGivenAndRefusedFor230) {
                 deleteCalendaerEvent230();
        }

        // A separate Calendar walks the 9 PM days, so the 2:30 loop having advanced calendar2 does
        // not shift these dates.
        Calendar calendar = Calendar.getInstance();
        if (ispermissionGivenFor9) {
            for (int i = 1; i < 8; i++) {
                dateOffset1 = calendar2.get(Calendar.DAY_OF_MONTH);
                if(i==1){
                    dateOffset1=dateOffset1;
                }else {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                dateOffset1 = calendar2.get(Calendar.DAY_OF_MONTH);
                Logger.e(TAG, "calendar2 date "+ calendar.get(Calendar.DAY_OF_MONTH));
                Logger.e(TAG, "calendar2 Month "+ calendar.get(Calendar.MONTH));
                // Day and month of the advancing calendar select each date; the 9 PM builder
                // applies the same next-year rule.
                Calendar calender = get9QuizStartTime(calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.MONTH));
                putEventOnCalenderfor9Pm(calender.getTimeInMillis(), (calender.getTimeInMillis() + 5 * 60 * 1000));
            }

        }

        else if(isPermissionGivenAndRefusedFor9)
        {
            deleteCalendaerEvent9();
        }

    }


    /**
     * Performs the same insert as the 2:30 PM version with its own title and description, but
     * without a try/catch. Provider or parse exceptions therefore propagate to putAlarmFor14Days
     * and stop its remaining inserts.
     */
    @Override
    public void putEventOnCalenderfor9Pm(long startTIme, long endTime) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startTIme);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.TITLE, "Grab your friends, It's Belmevik O'clock!");
        values.put(CalendarContract.Events.DESCRIPTION, "Open Belmevik App & Play at 9 PM");
        values.put(CalendarContract.Events.CALENDAR_ID, CALENDARID);
        values.put(CalendarContract.Events.ALL_DAY, 0);
        values.put(CalendarContract.Events.HAS_ALARM, true);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        System.out.println(Calendar.getInstance().getTimeZone().getID());
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // A null URI means no row was created, so there is no event id to attach a reminder
            // to.
            if (uri == null) return;
            // get the event ID that is the last element in the Uri
            long eventID = Long.parseLong(uri.getLastPathSegment());
            Logger.d(TAG, "putEventOnCalender " + String.valueOf(eventID));
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminders.put(CalendarContract.Reminders.MINUTES, 5);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri reminderUri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);

        }
    }


    @Override
    public void saveEventToPreferences() {

        // Stores the current time; isEventSaveToPreference measures its 14-day window from this
        // value, and checkEventsOnCalender resets it to 0.
        AppPreferenceManager.getManager().putLong("CalenderSavedTime", System.currentTimeMillis());
    }


    @Override
    public Cursor getCalenderEvents() {
        Cursor cur = null;
        // Without READ_CALENDAR this requests the permission and returns null. On this path the
        // context must be an Activity for the cast to succeed.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_CALENDAR}, MY_CAL_REQ);
        } else {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{
                    CalendarContract.Events.CALENDAR_ID,
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events.DESCRIPTION,

            };


            Uri uri = CalendarContract.Events.CONTENT_URI;

            // The calendar id is a bound argument, while the current time is concatenated into the
            // SQL. Only events starting at or after the moment of the query are returned.
            String selection = "((" + CalendarContract.Events.CALENDAR_ID + " = ?) AND (" +
                    CalendarContract.Events.DTSTART + " >= "+System.currentTimeMillis()+"))";

            String[] selectionArgs = new String[]{this.CALENDARID + ""};

            cur = cr.query(uri, projection, selection, selectionArgs, null);

            if (cur != null) {
                // This loop only logs rows and leaves the cursor past its last row. Readers of the
                // returned cursor must reposition it first, as the isCalenderEventSet methods do,
                // and the caller must close it.
                while (cur.moveToNext()) {

                    String title = cur.getString(cur.getColumnIndex(CalendarContract.Events.TITLE));
                    String description = cur.getString(cur.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    String starttime = cur.getString(cur.getColumnIndex(CalendarContract.Events.DTSTART));

                    Logger.e(TAG, "cursor" + String.valueOf(title));
                    Logger.e(TAG, "DESCRIPTION" + String.valueOf(description));
                    Logger.e(TAG, "cursor columnn count" + cur.getColumnCount());
                    Logger.e(TAG, "cursor columnn count DTSTART" + String.valueOf(starttime));
                }
            }

        }
        return cur;
    }


    @Override
    public boolean isEventSaveToPreference() {
        // 0 is both the default for never saved and the value checkEventsOnCalender writes when no
        // upcoming events remain.
        long lastSaved = AppPreferenceManager.getManager().getLong("CalenderSavedTime", 0);
        long diffrence = System.currentTimeMillis() - lastSaved;
        // 1000*60*60*24*14 = 1,209,600,000 ms, which still fits in int arithmetic before it is
        // widened to long.
        long c14_daysInMillis = 1000 * 60 * 60 * 24 * 14;
        // Returns true only when a save time exists and at least 14 days have passed. Saved 3 days
        // ago gives false, saved 15 days ago gives true, and never saved gives false.
        if (lastSaved == 0 || (diffrence < c14_daysInMillis)) {
            return false;
        } else
            return true;
    }


    @Override
    public void getAllQuizOfToday() {
        // The quiz list arrives through onQuizList. The other callbacks do nothing, so on noQuiz
        // the listener is never called.
        LocalCacheManager.getInstance().getQuizList(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {

            }


            @Override
            public void onQuizList(List<Quiz> quizList) {
                // Each slot takes the first quiz in list order whose start hour and minute match;
                // string concatenation turns its prize into text.
                for (Quiz quiz : quizList) {
                    if (isQuiz2_30BigCash(quiz)) {
                        moneyFor230Quiz = quiz.getPrizeMoney()+"";
                        break;
                    }

                }

                for (Quiz quiz : quizList) {
                    if (isQuiz9BigCash(quiz)) {
                        moneyFor9Quiz = quiz.getPrizeMoney()+"";
                        break;
                    }

                }
                // Both amounts are reported together, even when one or both slots matched nothing.
                if (quizPrizeAmountListener != null) {
                    quizPrizeAmountListener.onPrizeAmountGet(moneyFor230Quiz, moneyFor9Quiz);
                }


            }

            @Override
            public void onQuizInsertOrUpdate() {

            }


            @Override
            public void noQuiz() {

            }

            @Override
            public void onTotalPrizeMoney(Long prizeMoney) {

            }
        });
    }


    /**
     * Returns true once a 9 PM prize amount has been found; the 2:30 amount is not consulted.
     */
    public boolean isTextForCalender() {

        if (moneyFor9Quiz.length() > 0) {


            return true;
        } else {

            return false;
        }
    }

    /**
     * Builds today at the given hour and minute with seconds zeroed. Dividing by 1000 and
     * multiplying back drops the leftover milliseconds of the current time.
     */
    private long getNinepmMillis(int ninePmIn24hrsformat, int minutesOfthehour) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, ninePmIn24hrsformat);
        calendar.set(Calendar.MINUTE, minutesOfthehour);
        calendar.set(Calendar.SECOND, 0);
        return (calendar.getTimeInMillis() / 1000) * 1000;
    }


    /**
     * Compares only hour and minute in the default time zone. A quiz starting at 14:30 on any date
     * matches, and 14:30:45 also matches because seconds are ignored.
     */
    public boolean isQuiz2_30BigCash(Quiz quiz) {

        long quiz2_30 = quiz.getStartTime().getTime();

        Calendar quizStartTime = Calendar.getInstance();

        quizStartTime.setTimeInMillis(quiz2_30);

        // Only the hour and minute of this Calendar are read, so its date and seconds do not
        // matter.
        Calendar calendar230 = get2_30QuizStartTime();

        if ((quizStartTime.get(Calendar.HOUR_OF_DAY) == calendar230.get(Calendar.HOUR_OF_DAY)) && (quizStartTime.get(Calendar.MINUTE) == calendar230.get(Calendar.MINUTE))) {

            Logger.e(TAG, "non zero");
            return true;
        }
        else
            return false;

    }

    private Calendar get2_30QuizStartTime() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, HOUR_14_OF_THE_DAY);
        calendar.set(Calendar.MINUTE, MINUTES_OF_THE_HOUR_TWENTY_FIVE);
        calendar.set(Calendar.SECOND, SECOND_OF_THE_MINUTES);


        return calendar;
    }


    /**
     * Applies the same hour-and-minute check as isQuiz2_30BigCash, against 21:00.
     */
    public boolean isQuiz9BigCash(Quiz quiz) {

        long quiz9 = quiz.getStartTime().getTime();

        Calendar quizStartTime = Calendar.getInstance();

        quizStartTime.setTimeInMillis(quiz9);

        Calendar calendar9 = get9QuizStartTime();

        if ((quizStartTime.get(Calendar.HOUR_OF_DAY) == calendar9.get(Calendar.HOUR_OF_DAY)) && (quizStartTime.get(Calendar.MINUTE) == calendar9.get(Calendar.MINUTE))) {

            Logger.e(TAG, "non zerp");
            return true;
        } else
            return false;

    }

    private Calendar get9QuizStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, HOUR_21_OF_THE_DAY);
        calendar.set(Calendar.MINUTE, MINUTES_OF_THE_HOUR_ZERO);
        calendar.set(Calendar.SECOND, SECOND_OF_THE_MINUTES);

        return calendar;
    }


    /**
     * The listener must be assigned before the lookup, because onQuizList reports only to a
     * non-null listener.
     */
    public void setQuizPrizeAmountListerner(QuizPrizeAmountListener quizPrizeAmountListerner) {
        this.quizPrizeAmountListener = quizPrizeAmountListerner;
        getAllQuizOfToday();
    }

    /**
     * Counts the upcoming events in CALENDARID and, when there are none, clears the saved time so
     * isEventSaveToPreference returns false. It uses the cursor directly, so it relies on
     * getCalenderEvents having READ_CALENDAR to return one.
     */
    public void checkEventsOnCalender() {
        Cursor cursor = getCalenderEvents();
        int calenderEventSize = cursor.getCount();
        cursor.close();

        if (calenderEventSize <= 0) {
            AppPreferenceManager.getManager().putLong("CalenderSavedTime", 0);
        }
    }

    /**
     * Receives the 2:30 PM amount first and the 9 PM amount second; either may be empty.
     */
    public interface QuizPrizeAmountListener {
        void onPrizeAmountGet(String amount1, String amount2);
    }

    /**
     * Removes every event in CALENDARID whose description is the one written by
     * putEventOnCalenderfor230Pm. Provider exceptions are caught and printed.
     */
    public void deleteCalendaerEvent230() {
        try {

            List<Integer> eventListIds = new ArrayList<>();
            eventListIds.addAll(AppPreferenceManager.getManager().getListInt("saveCalenderId"));
            Uri FEEDS_URI = CalendarContract.Events.CONTENT_URI;
            // Matching the exact description limits the delete to events inserted for this slot,
            // leaving other events in the same calendar untouched.
            String WHERE_CONDITION = "((" + CalendarContract.Events.CALENDAR_ID + " = ?)  AND (" + CalendarContract.Events.DESCRIPTION + " = ?))";
            String[] args = new String[]{this.CALENDARID+"", "Open Belmevik App & Play at 2:30 PM"};
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                // Without WRITE_CALENDAR nothing is deleted. Otherwise the provider returns how
                // many rows it removed, which is only logged.
                int rows = context.getContentResolver().delete(FEEDS_URI, WHERE_CONDITION, args);
                Logger.e(TAG, "rows deleted" + rows);
            }

        }catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Removes every event in CALENDARID whose description is the one written by
     * putEventOnCalenderfor9Pm. Exceptions are not caught here.
     */
    public void deleteCalendaerEvent9() {

        List<Integer> eventListIds = new ArrayList<>();
        eventListIds.addAll(AppPreferenceManager.getManager().getListInt("saveCalenderId"));
        Uri FEEDS_URI = CalendarContract.Events.CONTENT_URI;
        String WHERE_CONDITION = "((" + CalendarContract.Events.CALENDAR_ID + " = ? )" + " AND (" + CalendarContract.Events.DESCRIPTION + " = ?))";
        String[] args = new String[]{this.CALENDARID+"", "Open Belmevik App & Play at 9 PM"};
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            int rows = context.getContentResolver().delete(FEEDS_URI, WHERE_CONDITION, args);
            Logger.e(TAG, "rows deleted" + rows);
        }

    }

    /**
     * Builds 21:00:00 on the given day and month. The year comes from the current time, moved one
     * ahead when the month is earlier than the current one; milliseconds come from the current time.
     */
    private Calendar get9QuizStartTime(int dateOffset, int month) {
        Calendar calendar = Calendar.getInstance();
        // For example, called on 31 Dec with month 0 (January), 0 < 11 adds a year, so the date
        // falls next January rather than last January.
        if (month < calendar.get(Calendar.MONTH)) calendar.add(Calendar.YEAR, 1);
        calendar.set(Calendar.DAY_OF_MONTH, dateOffset);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.HOUR_OF_DAY, HOUR_21_OF_THE_DAY);
        calendar.set(Calendar.MINUTE, MINUTES_OF_THE_HOUR_ZERO);
        calendar.set(Calendar.SECOND, SECOND_OF_THE_MINUTES);

        return calendar;
    }

    private Calendar get230QuizStartTime(int dateOffset1, int month) {
        Calendar calendar = Calendar.getInstance();
        // Applies the same year rule: on 31 Dec, day 1 with month 0 yields 14:30 on 1 January of
        // the next year.
        if (month < calendar.get(Calendar.MONTH)) calendar.add(Calendar.YEAR, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dateOffset1);
        calendar.set(Calendar.HOUR_OF_DAY, HOUR_14_OF_THE_DAY);
        calendar.set(Calendar.MINUTE, MINUTES_OF_THE_HOUR_TWENTY_FIVE);
        calendar.set(Calendar.SECOND, SECOND_OF_THE_MINUTES);

        return calendar;
    }

    /**
     * True if any row's description is the one putEventOnCalenderfor230Pm writes. A null or
     * empty cursor gives false. The cursor is left after its last row.
     */
    public boolean isCalenderEventSetFor230(Cursor cur) {
        boolean is230EventSet = false;
        if (cur != null && cur.getCount() > 0) {
            // rewind before the first row so the loop also checks it
            cur.moveToPosition(-1);
            while (cur.moveToNext()) {
                String description = cur.getString(cur.getColumnIndex(CalendarContract.Events.DESCRIPTION));

                if ("Open Belmevik App & Play at 2:30 PM".equals(description)) {
                    is230EventSet = true;
                }


            }
        }


        return is230EventSet;
    }

    /**
     * Works the same way, but only the description written by putEventOnCalenderfor9Pm counts.
     */
    public boolean isCalenderEventSetFor9(Cursor cur) {
        boolean is9EventSet = false;
        if (cur != null && cur.getCount() > 0) {
            // rewind before the first row so the loop also checks it
            cur.moveToPosition(-1);
            while (cur.moveToNext()) {
                String description = cur.getString(cur.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                if ("Open Belmevik App & Play at 9 PM".equals(description)) {
                    is9EventSet = true;
                }


            }
        }

        return is9EventSet;

    }

    public static String getGmailCalendarId(Context context) {
        String[] projection = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
        };

        // This is the calendars table of the Android calendar provider.
        Uri calendars = Uri.parse("content://com.android.calendar/calendars");

        ContentResolver contentResolver = context.getContentResolver();
        Cursor managedCursor = contentResolver.query(calendars, projection, null, null, null);

        // Use the cursor to step through the returned records
        if (managedCursor != null && managedCursor.moveToFirst()) {

            String calName;
            String calID;

            int colName = managedCursor.getColumnIndex(
                    projection[1]);
            int colID = managedCursor.getColumnIndex(
                    projection[0]);

            // The fallback applies when rows exist but none has an "@gmail" display name.
            String calendarId =3 + "";
            do {
                calName = managedCursor.getString(colName);
                calID = managedCursor.getString(colID);

                if (calName.contains("@gmail"))
                    calendarId = calID;


            } while (managedCursor.moveToNext());

            // The cursor is closed on both return paths.
            managedCursor.close();
            return calendarId;
        }

        if (managedCursor != null) managedCursor.close();
        return "3";

    }

}
