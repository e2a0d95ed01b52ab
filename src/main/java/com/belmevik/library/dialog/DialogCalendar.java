/*
 * Lets the user turn on calendar reminders for the 2:30 PM and 9 PM quizzes, shows the prize for
 * each and loads a banner ad. If calendar permission is already held when the dialog opens, it
 * reads events through CalenderHelper. Any switch whose event description matches the app's own
 * reminder text is pre-checked. Switch changes ask for permission when it is missing and keep the
 * action button's label in step. Tapping that button rechecks existing events, hands the resulting
 * flags to CalenderHelper.putAlarmFor14Days and closes the dialog on success. Ad loading works
 * through an ordered network list, moving from one network to the other on error.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.calender.CalenderHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;

import java.util.ArrayList;
import java.util.List;

public class DialogCalendar extends Dialog implements FanNativeBannerListener, AdMobAdListener, View.OnClickListener, CalenderHelper.QuizPrizeAmountListener {
    private Context context;
    private Switch switch9Pm;
    private String TAG = DialogCalendar.class.getSimpleName();
    private Switch switch230Pm;
    private CalenderHelper calenderHelper;
    private boolean is230Checked = false;
    private boolean is9Checked = false;
    /**
     * Ordered ad-network names taken from the front: initAd drops the first entry and loadAdMob
     * drops the next.
     */
    private ArrayList<String> adList = new ArrayList<>();
    /**
     * These two flags have two meanings. After isCalendarEventSet they mean a matching event was
     * found. Inside onClick they mean the switch is on and no matching event exists yet.
     */
    private boolean is230Set = false;
    private boolean is9Set = false;
    private TextView tvTwoPmPrize;
    private TextView tvNinePmPrize;
    private AppPreferenceManager appPreferenceManager;
    private PermissonHelper permissonHelper;
    private TextView tvSetRemainder;

    public DialogCalendar(Context context, CalenderHelper calenderHelper) {
        super(context);
        this.context = context;
        this.calenderHelper = calenderHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.sdk_dialog_calendar);

        MobileAds.initialize(context, "ca-app-pub-0000000000000000");

        appPreferenceManager = AppPreferenceManager.getManager();
        switch9Pm = findViewById(R.id.switch9Pm);
        switch230Pm = findViewById(R.id.switch230Pm);
        tvTwoPmPrize = findViewById(R.id.tvTwoPmPrize);
        tvNinePmPrize = findViewById(R.id.tvNinePmPrize);
        // Passing true also registers this dialog for later prize updates through
        // onPrizeAmountGet.
        setTextOnPrizeText(true);


        // Check-only, so opening the dialog never triggers a permission request. Switches are
        // restored before their listeners are attached, so setChecked here does not run the
        // listeners, which use tvSetRemainder before initUI assigns it.
        if (isCalandarPermissionGiven(true)) {
            isCalendarEventSet();
        }


        switch9Pm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without permission the toggle is put back and a permission request starts; with
                // permission the new value is recorded.
                if (!isCalandarPermissionGiven(false)) {
                    buttonView.setChecked(isChecked ? false : true);
                } else {
                    is9Checked = isChecked;
                }

                // The label follows the value the user asked for: with both switches off it shows
                // the update text, otherwise the set-reminder text.
                if (!isChecked && !switch230Pm.isChecked()) {
                    tvSetRemainder.setText(context.getString(R.string.sdk_btn_update));
                } else {
                    tvSetRemainder.setText(context.getString(R.string.sdk_set_reminder));
                }
            }
        });

        switch230Pm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isCalandarPermissionGiven(false)) {
                    buttonView.setChecked(isChecked ? false : true);
                } else {
                    is230Checked = isChecked;
                }

                if (!isChecked && !switch9Pm.isChecked()) {
                    tvSetRemainder.setText(context.getString(R.string.sdk_btn_update));
                } else {
                    tvSetRemainder.setText(context.getString(R.string.sdk_set_reminder));
                }
            }
        });

        // Reapplies the transparent background and sets match-parent width once the content is in
        // place.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initUI();
        initAd();
    }

    private void initUI() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSetRemainder = findViewById(R.id.tvSetRemainder);
        tvSetRemainder.setOnClickListener(this);
    }

    /**
     * Falls back to FAN only while names remain, so an empty list ends the chain.
     */
    @Override
    public void onAdError(ArrayList<String> adList) {
        if (adList.size() > 0) {
            loadFanAd(adList);
        }
    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * Appends FANAD then ADMOB; calling it twice would leave four entries.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * After removing the first entry the list is [ADMOB]. When remote config allows ads, loadAdMob
     * removes that too and loads with an empty list, so an AdMob error stops there. Otherwise FAN
     * loads with [ADMOB] still queued, so a FAN error leads on to loadAdMob.
     */
    private void initAd() {
        initAdPreference();
        adList.remove(0);
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMob(adList);

        } else {
            loadFanAd(adList);
        }
    }

    /**
     * Drops the list's first entry before loading the AdMob banner into relativeAd; on failure the
     * remaining list comes back through onAdError.
     */
    private void loadAdMob(ArrayList<String> adList) {
        adList.remove(0);
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.APP_SET_REMINDAR, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd),adList);
    }

    /**
     * The list is passed on unchanged, so on error onFanAdError still has the next network queued.
     */
    private void loadFanAd(ArrayList<String> adList) {
        String id1 = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.APP_SET_REMINDAR, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, id1);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }


    @Override
    public void onFanAdLoadded() {

    }

    /**
     * FAN failed, so AdMob is tried with the list that came back.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMob(adList);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Reads both switches fresh, since is230Set and is9Set may still hold values from
     * isCalendarEventSet.
     */
    @Override
    public void onClick(View v) {
        is230Set = switch230Pm.isChecked();
        is9Set = switch9Pm.isChecked();


        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Set_Reminder");

        // A switch that is off keeps its isSet flag true. A switch that is on clears it, and keeps
        // is9Set or is230Set true only when no matching event exists yet. E.g. 9 PM on with an
        // event present gives is9Set false and isSet9 false; 9 PM off gives false and true.
        boolean isSet9 = true;
        boolean isSet230 = true;

        // Without permission this call also starts a permission request.
        if (isCalandarPermissionGiven(false)) {
            Logger.e(TAG, "permission given go forward");
            // One cursor serves both scans; each scan rewinds it first, and it is closed before
            // the write.
            Cursor cursor = calenderHelper.getCalenderEvents();


            if (is9Set) {
                is9Set = isCalenderEventSetFor9(cursor) ? false : true;
                isSet9 = false;
            }
            if (is230Set) {
                is230Set = !isCalenderEventSetFor230(cursor);
                isSet230 = false;
            }
            if (cursor != null) {
                cursor.close();
            }

            // Calendar write failures are logged and the dialog stays open without the toast.
            try {
                calenderHelper.putAlarmFor14Days(is230Set, isSet230, is9Set, isSet9);
            } catch (SQLiteException e) {
                e.printStackTrace();
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        } else {
            Logger.e(TAG, "permission is not given");
            // Nothing is written: the dialog stays open while the permission request is answered.
            return;
        }
        // Reached only after a write that threw nothing.
        Toast.makeText(context, "Reminder set Successfully", Toast.LENGTH_LONG).show();
        dismiss();

    }


    /**
     * Creates the helper lazily and returns whether permission is held right now. Unless
     * isCheckOnly is set, a missing permission also starts a request. The result is still false
     * then, because the answer arrives later.
     */
    private boolean isCalandarPermissionGiven(boolean isCheckOnly) {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }

        boolean permissionGiven = false;
        if (permissonHelper.isCalandarPermissionGiven()) {
            permissionGiven = true;
        } else {
            if (!isCheckOnly) {
                permissonHelper.requestCalendarPermission();
            }
            permissionGiven = false;
        }
        return permissionGiven;
    }


    /**
     * Shows prize amounts from the helper, replacing blank values with 20,000 for 9 PM and 10000
     * for 2:30 PM. When isTextForCalender is true, both fixed defaults are shown instead.
     */
    private void setTextOnPrizeText(boolean isSetOnListener) {
        if (!calenderHelper.isTextForCalender()) {
            String amount9 = calenderHelper.moneyFor9Quiz;
            String amount230 = calenderHelper.moneyFor230Quiz;

            if (amount9.length() > 0) {
                tvNinePmPrize.setText(context.getString(R.string.sdk_game_win_rs_, amount9));
            } else {
                amount9 = "20,000";
            }

            if (amount230.length() > 0) {
                tvTwoPmPrize.setText(context.getString(R.string.sdk_game_win_rs_, amount230));
            } else {
                amount230 = "10000";
            }

            tvNinePmPrize.setText(context.getString(R.string.sdk_game_win_rs_, amount9));
            tvTwoPmPrize.setText(context.getString(R.string.sdk_game_win_rs_, amount230));


        } else {
            tvNinePmPrize.setText(context.getString(R.string.sdk_game_win_rs_, "20,000"));
            tvTwoPmPrize.setText(context.getString(R.string.sdk_game_win_rs_, "10000"));
        }
        if (isSetOnListener) {

            calenderHelper.setQuizPrizeAmountListerner(this);
        }

    }

    /**
     * Null and empty both fall back: a null value passes the first test and is replaced in the
     * second, and an empty one takes the else branch. E.g. ninePrize "" gives 20,000, while
     * "15,000" stays as is.
     */
    @Override
    public void onPrizeAmountGet(String twoPrize, String ninePrize) {
        String twoPrize1;
        String ninePrize1;

        if (ninePrize == null || ninePrize.length() != 0) {
            ninePrize1 = ninePrize;
        } else {
            ninePrize1 = "20,000";
        }
        if (ninePrize1 == null) {
            ninePrize1 = "20,000";
        }


        if (twoPrize == null || twoPrize.length() != 0) {
            twoPrize1 = twoPrize;
        } else {
            twoPrize1 = "10000";
        }
        if (twoPrize1 == null) {
            twoPrize1 = "10000";
        }

        tvNinePmPrize.setText(context.getString(R.string.sdk_game_win_rs_, ninePrize1));
        tvTwoPmPrize.setText(context.getString(R.string.sdk_game_win_rs_, twoPrize1));
    }

    /**
     * Marks a time as set when any calendar row's description equals that reminder's text, then
     * checks its switch; the preference check only logs.
     */
    public void isCalendarEventSet() {
        if (calenderHelper.isEventSaveToPreference()) {
            Logger.e(TAG, "good job");
        }
        Cursor cursor = calenderHelper.getCalenderEvents();
        if (cursor != null && cursor.getCount() > 0) {
            // Moving before the first row makes moveToNext start at row 0 even if the cursor was
            // read before.
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {
                String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                // Only the app's own 2:30 PM and 9 PM descriptions count as their events.
                if ("Open Belmevik App & Play at 2:30 PM".equals(description)) {
                    is230Set = true;
                }
                if ("Open Belmevik App & Play at 9 PM".equals(description)) {
                    is9Set = true;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (is9Set) {
            //event is created and set 9 Pm
            switch9Pm.setChecked(true);
        }
        if (is230Set) {
            //event is created and set is 230 PM
            switch230Pm.setChecked(true);
        }


    }

    /**
     * Rewinds first and scans every row without stopping early, so the same cursor can be passed
     * to the 9 PM scan afterwards.
     */
    public boolean isCalenderEventSetFor230(Cursor cursor) {
        boolean isEventSet = false;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {
                String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                if ("Open Belmevik App & Play at 2:30 PM".equals(description)) {
                    isEventSet = true;
                }
            }
        }
        return isEventSet;
    }

    /**
     * Same scan as the 2:30 PM one, matching the 9 PM description instead.
     */
    public boolean isCalenderEventSetFor9(Cursor cursor) {
        boolean isEventSet = false;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {
                String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                if ("Open Belmevik App & Play at 9 PM".equals(description)) {
                    isEventSet = true;
                }
            }
        }
        return isEventSet;
    }


}
