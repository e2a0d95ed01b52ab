package com.belmevik.library.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.provider.CalendarContract;
import android.widget.Switch;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.dialog.DialogCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The dashboard bell's reminder dialog writes the 2:30 PM and 9 PM quizzes of the coming week into the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReminderTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void setReminderWritesAWeekOfBothQuizzesToTheCalendar() {
        host.signIn("7991");
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        host.run(3000);
        dashboard.findViewById(R.id.iv_bellAlarm).performClick();
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogCalendar && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog calendar = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.switch230Pm, R.id.switch9Pm}) {
            if (!((Switch) calendar.findViewById(id)).isChecked()) {
                calendar.findViewById(id).performClick();
            }
        }
        calendar.findViewById(R.id.tvSetRemainder).performClick();
        List<String> titles = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(host.app().getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                titles.add(insert.getContentValues().getAsString(CalendarContract.Events.DESCRIPTION));
            }
        }
        assertEquals(titles.toString(), 14, titles.size());
        assertTrue(titles.contains("Open Belmevik App & Play at 2:30 PM"));
        assertTrue(!calendar.isShowing());
    }
}
