/*
 * Drives the dashboard's calendar reminder dialog through a signed-in Robolectric host and checks
 * the insert and delete statements that the shadow content resolver records on the calendar events
 * URI. Each test signs in its own user id and grants or withholds the read and write calendar
 * permissions. It then opens the dialog through openCalendar, sets the 2:30 PM and 9 PM switches
 * and taps set reminder. tearDown resets the shared Host after every test so that backend and
 * preference state do not carry over.
 */
package com.belmevik.library.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.widget.Switch;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.dialog.DialogCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The dashboard bell's reminder dialog writes the 2:30 PM and 9 PM quizzes of the coming week into the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReminderTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own
     * SignedInHost.
     */
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** The reminder dialog as the dashboard's bell opens it. */
    private Dialog openCalendar() {
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        // Three seconds of host time let the dashboard finish its start-up work before the bell is
        // tapped.
        host.run(3000);
        dashboard.findViewById(R.id.iv_bellAlarm).performClick();
        // Only a showing DialogCalendar satisfies the wait, so any other dialog that is still
        // latest keeps it polling for up to ten seconds.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogCalendar && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void setReminderWritesAWeekOfBothQuizzesToTheCalendar() {
        host.signIn("7991");
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Dialog calendar = openCalendar();
        // Only unchecked switches are clicked, because clicking a checked one would turn that
        // reminder off instead.
        for (int id : new int[]{R.id.switch230Pm, R.id.switch9Pm}) {
            if (!((Switch) calendar.findViewById(id)).isChecked()) {
                calendar.findViewById(id).performClick();
            }
        }
        calendar.findViewById(R.id.tvSetRemainder).performClick();
        List<String> titles = new ArrayList<>();
        // Every insert on the events URI is counted, and its description, not its title, is
        // collected for the checks below.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(host.app().getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                titles.add(insert.getContentValues().getAsString(CalendarContract.Events.DESCRIPTION));
            }
        }
        // Fourteen is seven days times two quizzes; the collected descriptions form the failure
        // message, so a wrong count shows what was written.
        assertEquals(titles.toString(), 14, titles.size());
        assertTrue(titles.contains("Open Belmevik App & Play at 2:30 PM"));
        // The dialog must close itself once the reminders are set.
        assertTrue(!calendar.isShowing());
    }

    /**
     * With the reminders turned off, the dialog deletes the app's events: what it deletes, applied to the calendar holding the
     * app's 2:30 PM event and a user's own event at 2:30, leaves the user's event.
     */
    @Test
    public void refusingThe230ReminderKeepsTheUsersOwnEvents() {
        host.signIn("7992");
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Dialog calendar = openCalendar();
        // The 2:30 switch is clicked only when it is on, so that reminder always ends up refused.
        if (((Switch) calendar.findViewById(R.id.switch230Pm)).isChecked()) {
            calendar.findViewById(R.id.switch230Pm).performClick();
        }
        calendar.findViewById(R.id.tvSetRemainder).performClick();
        List<ShadowContentResolver.DeleteStatement> deletes = new ArrayList<>();
        for (ShadowContentResolver.DeleteStatement delete : shadowOf(host.app().getContentResolver()).getDeleteStatements()) {
            if (delete.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                deletes.add(delete);
            }
        }
        assertTrue(!deletes.isEmpty());
        // The first selection argument of the first events delete is used as the calendar id for
        // both sample rows, so only the where clause decides which row goes.
        String calendarId = deletes.get(0).getSelectionArgs()[0];
        // An in-memory SQLite table stands in for the calendar, so the recorded where clauses and
        // arguments can be run against real rows.
        SQLiteDatabase events = SQLiteDatabase.create(null);
        events.execSQL("CREATE TABLE events (" + CalendarContract.Events.CALENDAR_ID + " INTEGER, " + CalendarContract.Events.DESCRIPTION + " TEXT)");
        // The user's own event also mentions 2:30, so a delete that matched the time text alone
        // would remove both rows.
        for (String description : new String[]{"Open Belmevik App & Play at 2:30 PM", "Dentist at 2:30, bring the card"}) {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            events.insert("events", null, event);
        }
        // Every recorded events delete is replayed with its own where clause and arguments.
        for (ShadowContentResolver.DeleteStatement delete : deletes) {
            events.delete("events", delete.getWhere(), delete.getSelectionArgs());
        }
        Cursor left = events.query("events", new String[]{CalendarContract.Events.DESCRIPTION}, null, null, null, null, null);
        // Exactly the user's row must survive the replayed deletes.
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("Dentist at 2:30, bring the card", left.getString(0));
        left.close();
        events.close();
    }

    /** A user's own coming event in that calendar is in "Room 9": the 9 PM reminders the user asks for are still written. */
    @Test
    public void aUsersOwnEventMentioning9DoesNotStandForThe9PmReminders() {
        host.signIn("7993");
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // One user event tomorrow: it starts 86,400,000 ms from now and ends at 87,000,000 ms, ten
        // minutes later, with Room 9 as its description.
        MatrixCursor events = new MatrixCursor(new String[]{CalendarContract.Events.CALENDAR_ID, CalendarContract.Events.TITLE,
                CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.DESCRIPTION});
        events.addRow(new Object[]{1, "Team meeting", "", System.currentTimeMillis() + 86400000, System.currentTimeMillis() + 87000000, "Room 9"});
        // BaseCursor forwards only the listed calls to the MatrixCursor, and this cursor is
        // registered as the answer to every events query.
        shadowOf(host.app().getContentResolver()).setCursor(CalendarContract.Events.CONTENT_URI, new BaseCursor() {
            @Override public int getCount() { return events.getCount(); }
            @Override public boolean moveToPosition(int position) { return events.moveToPosition(position); }
            @Override public boolean moveToNext() { return events.moveToNext(); }
            @Override public int getColumnIndex(String column) { return events.getColumnIndex(column); }
            @Override public int getColumnCount() { return events.getColumnCount(); }
            @Override public String getString(int column) { return events.getString(column); }
            @Override public void close() { } // the calendar answers every query with these rows
        });
        Dialog calendar = openCalendar();
        // The switch starts unchecked, so the user's Room 9 event did not count as an existing 9
        // PM reminder.
        assertTrue(!((Switch) calendar.findViewById(R.id.switch9Pm)).isChecked());
        calendar.findViewById(R.id.switch9Pm).performClick();
        calendar.findViewById(R.id.tvSetRemainder).performClick();
        int written = 0;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(host.app().getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)
                    && "Open Belmevik App & Play at 9 PM".equals(insert.getContentValues().getAsString(CalendarContract.Events.DESCRIPTION))) {
                written++;
            }
        }
        // Seven 9 PM inserts means one for each day of the week.
        assertEquals(7, written);
    }

    /** Without calendar permission, "set reminder" asks for it and writes nothing; once the user allows it, the dialog comes back and sets them. */
    @Test
    public void setReminderWithoutPermissionAsksAndSetsThemOnceAllowed() {
        host.signIn("7994");
        Dialog calendar = openCalendar();
        // No calendar permission was granted in this test, so the tap leads to the permission
        // request that host.allowAsked then grants.
        calendar.findViewById(R.id.tvSetRemainder).performClick();
        host.allowAsked();
        // The wait needs a different DialogCalendar instance from the first one, so the first
        // dialog still showing does not pass.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogCalendar && ShadowDialog.getLatestDialog() != calendar
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.switch9Pm).performClick();
        again.findViewById(R.id.tvSetRemainder).performClick();
        int written = 0;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(host.app().getContentResolver()).getInsertStatements()) {
            // Every insert on the events URI counts, so seven in all means the new dialog wrote a
            // single quiz's week and nothing else.
            written += insert.getUri().equals(CalendarContract.Events.CONTENT_URI) ? 1 : 0;
        }
        assertEquals(7, written);
    }
}
