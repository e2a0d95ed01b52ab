/*
 * Decides which app pop-up dialog to show, shows it and dismisses earlier ones. Each shown dialog
 * goes into one list owned by the instance, and dismissPopUp walks that list, so only the
 * DialogHelper that showed a dialog can close it. showLaunchPop advances a stored step once per
 * call and routes it through openWelcomePopUp to showPopUp or to the battery/calendar check.
 * openClickDialog and openForceUpdateDialog follow the same dismiss-then-show path for other
 * triggers, and every entry point casts the context to Activity.
 */
package com.belmevik.library.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.PowerManager;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.UpgradedActivity;
import com.belmevik.library.ad.LaunchIntersititialHelper;
import com.belmevik.library.calender.CalenderHelper;
import com.belmevik.library.dialog.DialogBalanceRecheachedFive;
import com.belmevik.library.dialog.DialogCalendar;
import com.belmevik.library.dialog.DialogDisableBatteryOptimization;
import com.belmevik.library.dialog.DialogFeedback;
import com.belmevik.library.dialog.DialogInvite;
import com.belmevik.library.dialog.DialogInviteFriends;
import com.belmevik.library.dialog.DialogMegaGame;
import com.belmevik.library.dialog.DialogPointSystem;
import com.belmevik.library.dialog.DialogReferal;
import com.belmevik.library.dialog.DialogUpdate;
import com.belmevik.library.dialog.DialogWatchandEarnCoins;
import com.belmevik.library.dialog.DialogWelcome;
import com.belmevik.library.dialog.DialogWhatsUpShare;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;
import com.belmevik.library.utils.SharedPrefController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

public class DialogHelper {

    /**
     * showPopUp and showClickPopUp append every dialog they show, and nothing removes entries;
     * dismissPopUp closes only those still showing.
     */
    private ArrayList<Dialog> dialogs = new ArrayList<>();
    DialogUpdate dialogForceUpdate;
    private String TAG= DialogHelper.class.getSimpleName();

    /**
     * Created lazily by launchIntersititial, then reused.
     */
    private LaunchIntersititialHelper launchIntersititialHelper;

    /**
     * Runs the sequence only while launchPopTime is not today; isDayOver returns false for 0, so a
     * zero time also passes. Worked day from empty state: the welcome time is stamped and status
     * becomes -1, giving id 0 (battery check). Later calls read 0, 1, 2, 3 and show ids 1 to 4. At
     * status 4 the watch-video dialog opens, launchPopTime becomes now and -1 is stored, so later
     * calls that day do nothing.
     */
    public void showLaunchPop(Context context){

        SharedPrefController sharedPrefController= SharedPrefController.getSharedPreferencesController(context);

        int status = sharedPrefController.getDefaultInt("lastShowPopUp",-1);

        long launchPopTime= sharedPrefController.getLongValue("launchPopTime");

        long welcomPopTime= sharedPrefController.getLongValue("welcomePOPUPtime");
        Logger.e(TAG,"status "+status);
        if(!isDayOver(launchPopTime)) {

            // A welcome time not from today restarts the sequence at -1 and stamps the welcome
            // time now.
            if(!isDayOver(welcomPopTime)){
                sharedPrefController.setLongValue("welcomePOPUPtime",System.currentTimeMillis());
                status=-1;
            }

            int id=-1;

            // id stays -1 here, so openWelcomePopUp below only dismisses tracked dialogs and shows
            // nothing more, and -1 is stored for the next cycle.
            if (status == 4) {
                sharedPrefController.setLongValue("launchPopTime", System.currentTimeMillis());
                openWatchVideo(context);
            }
            else if(status ==-1) {
                sharedPrefController.setLongValue("welcomePOPUPtime", System.currentTimeMillis());
                id = 0;
            }
            else{
                id=status+1;
            }

            openWelcomePopUp(context,id);
            sharedPrefController.setInt("lastShowPopUp", id);

        }
    }

    private void launchIntersititial(Context context, boolean isPopUpopen) {
        if(launchIntersititialHelper==null)
            launchIntersititialHelper= new LaunchIntersititialHelper(context);
        launchIntersititialHelper.showIntersititialOnQuizNotComing(isPopUpopen);
    }

    private void openWatchVideo(Context context) {
        showPopUp(context, 6);
    }

    /**
     * Chooses between the battery-optimization dialog (showPopUp id 0) and the calendar dialog.
     * The event cursor is read only with calendar permission; without it the cursor stays null and
     * each branch shows the calendar dialog. On API 26+ the exemption is read through reflection,
     * and if the method is missing, no dialog shows on that path.
     */
    public void showDisableBatteryPopUp(Context context) {

        CalenderHelper calenderHelper= new CalenderHelper(context);
        Cursor eventCursor=null;
        if(new PermissonHelper(context).isCalandarPermissionGiven())
            eventCursor= calenderHelper.getCalenderEvents();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            Method method = null;
            boolean isBatteryOptimizationGiven=false;
            try {
                method = powerManager.getClass().getMethod("isIgnoringBatteryOptimizations", String.class);
                boolean isBpenForDoze= false;
                try {
                    // An invoke error is printed and leaves isBpenForDoze false, which sends
                    // control into the not-exempt branch below.
                    isBpenForDoze = (Boolean) method.invoke(powerManager, context.getPackageName());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

                if(!isBpenForDoze) {

                    Logger.e(TAG,"result battery oops "+isBpenForDoze);

                    //check if user has already allow or not
                    isBatteryOptimizationGiven = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());

                    Logger.e(TAG,"isBatteryOptimizationGiven "+isBatteryOptimizationGiven);
                    // On 8.1+ with the exemption granted, the calendar dialog needs both the 9 and
                    // 230 events found, or permission missing. Otherwise, including on 8.0, the
                    // battery dialog path runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && isBatteryOptimizationGiven) {


                        if(new PermissonHelper(context).isCalandarPermissionGiven()) {
                            if (calenderHelper.isCalenderEventSetFor9(eventCursor) && calenderHelper.isCalenderEventSetFor230(eventCursor)) {
                                final DialogCalendar dialogCalendar = new DialogCalendar(context, calenderHelper);
                                dialogCalendar.show();
                            }
                        }
                        else{

                            final DialogCalendar dialogCalendar = new DialogCalendar(context, calenderHelper);
                            dialogCalendar.show();
                        }
                    } else {

                        showPopUp(context,0);
                    }
                }
                else{

                    if(new PermissonHelper(context).isCalandarPermissionGiven()) {

                        // Here the calendar dialog shows only when neither event is found; one
                        // found event skips it. The pre-26 branch below uses the same rule.
                        if (!calenderHelper.isCalenderEventSetFor9(eventCursor) && !calenderHelper.isCalenderEventSetFor230(eventCursor)) {
                            final DialogCalendar dialogCalendar1 = new DialogCalendar(context, calenderHelper);
                            dialogCalendar1.show();
                        }
                    }
                    else
                    {
                        final DialogCalendar dialogCalendar = new DialogCalendar(context, calenderHelper);
                        dialogCalendar.show();

                    }
                }


            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }


        } else {
            //if calendar permission is given
            if(new PermissonHelper(context).isCalandarPermissionGiven())
            {

                if (!calenderHelper.isCalenderEventSetFor9(eventCursor) && !calenderHelper.isCalenderEventSetFor230(eventCursor)) {
                    final DialogCalendar dialogCalendar = new DialogCalendar(context, calenderHelper);
                    dialogCalendar.show();
                }
            }
            else
            {
                final DialogCalendar dialogCalendar = new DialogCalendar(context, calenderHelper);
                dialogCalendar.show();

            }

        }

        // Closed once after all branches, since several checks above read the same cursor.
        if (eventCursor != null)
            eventCursor.close();
    }

    /**
     * Dismisses tracked dialogs, then sends id 0 to the battery/calendar check and any other id to
     * showPopUp, where ids without a branch, such as -1, show nothing.
     */
    private void openWelcomePopUp(Context context,int id) {

        Activity activity= (Activity) context;
        if (context != null && !activity.isFinishing()) {
            dismissPopUp(context);
        }

        if (context != null && !activity.isFinishing()) {

            if(id==0){
                showDisableBatteryPopUp(context);
            }
            else
                showPopUp(context,id);
        }
    }

    /**
     * Skips the launch sequence: the given id goes straight to showPopUp after dismissal.
     * FirstRechargeDialogHelper passes 25 this way.
     */
    public void openClickDialog(Context context, int statusId) {

        Activity activity= (Activity) context;
        if (context != null && !activity.isFinishing()) {
            dismissPopUp(context);
        }

        if (context != null && !activity.isFinishing()) {
            showPopUp(context, statusId);
        }

    }

    /**
     * Id 2 maps to the share dialog and id 3 to the referral dialog, each tracked; other ids show
     * nothing.
     */
    private void showClickPopUp(Context context, int id) {

        if (id == 2) {
            Dialog dialogWhatsAppShare = new DialogWhatsUpShare(context);
            dialogs.add(dialogWhatsAppShare);
            dialogWhatsAppShare.show();
        } else if (id == 3) {
            Dialog dialogReferal = new DialogReferal(context);
            dialogs.add(dialogReferal);
            dialogReferal.show();
        }
    }

    /**
     * Only the five listed types are closed. Watch-video, invite, point-system, feedback, battery
     * and balance dialogs stay open.
     */
    private void dismissPopUp(Context context) {

        Activity activity= (Activity) context;
        if (context != null && !activity.isFinishing()) {
            for (Dialog dialog : dialogs) {
                if (dialog instanceof DialogWelcome) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                } else if (dialog instanceof DialogInviteFriends) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
                if (dialog instanceof DialogWhatsUpShare) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }

                if (dialog instanceof DialogReferal) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }

                if (dialog instanceof DialogMegaGame) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            }
        }
    }

    /**
     * Maps an id to one dialog class, tracks it and shows it, unless the activity is finishing.
     */
    private void showPopUp(Context context, int id) {

        Activity activity= (Activity) context;
        if (context != null && !activity.isFinishing()) {
            if (id == 2) {

                long welcomeTime= AppPreferenceManager.getManager().getLong("welcomePopUpTime",0);

                long currenTime= System.currentTimeMillis();

                // At most one welcome dialog per hour: 60*60*1000 is 3,600,000 ms, so a time 90
                // minutes old passes and one 30 minutes old does not. This method reads
                // welcomePopUpTime but never writes it.
                if(welcomeTime==0 || currenTime - welcomeTime >60*60*1000) {
                    Logger.e(TAG,"AppConstant.PreferenceKey.WELCOME_POP_TIME,"+welcomeTime);
                    Dialog dialog = new DialogWelcome(context);
                    dialogs.add(dialog);
                    dialog.show();
                }
            } else if (id == 1 || id == 3 || id == 5) {
                // nothing is shown for these ids
            } else if (id == 6) {
                Logger.e(TAG,"AppConstant.LaunchPopUp.WATCH_VIDEO "+id);
                Dialog dialog = new DialogWatchandEarnCoins(context);
                dialogs.add(dialog);
                dialog.show();
            }else if (id == 4) {
                Dialog dialog = new DialogInvite(context);
                dialogs.add(dialog);
                dialog.show();
            }
            else if (id == 15) {
                // nothing is shown for this id
            }else if (id == 22){
                Dialog dialog= new DialogPointSystem(context);
                dialogs.add(dialog);
                dialog.show();

            }else if (id == 19){
                Dialog dialog= new DialogFeedback(context);
                dialogs.add(dialog);
                dialog.show();

            }else if (id == 12) {
                Dialog dialog = new DialogInviteFriends(context);
                dialogs.add(dialog);
                dialog.show();
            } else if (id == 0) {

                //shown when never shown before or not shown today
                long timeInSc= AppPreferenceManager.getManager().getLong("batteryOptimizationTime",0);
                // Below API 26 nothing shows even when the time check passes.
                // batteryOptimizationTime is only read here.
                if(timeInSc==0 || !isDayOver(timeInSc)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Dialog dialog = new DialogDisableBatteryOptimization(context);
                        dialogs.add(dialog);
                        dialog.show();
                    }
                }
            }else if (id == 13) {
                Dialog dialog= new DialogReferal(context);
                dialogs.add(dialog);
                dialog.show();
            }
            else if (id == 25) {
                Dialog dialog= new DialogBalanceRecheachedFive(context);
                dialogs.add(dialog);
                dialog.show();
            }
        }
    }

    public void onDialogDismiss(Context context) {
        dismissPopUp(context);
    }

    /**
     * Compares year and day of year in the default time zone, so 23:59 and 00:01 the next morning
     * count as different days. A 0 timestamp returns false.
     */
    private boolean isDayOver(long timeStamp){
        if(timeStamp!=0) {
            Calendar now = Calendar.getInstance();
            Calendar timeCal = Calendar.getInstance();
            timeCal.setTimeInMillis(timeStamp);
            // true when both times are on the same day
            return now.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR) &&
                    now.get(Calendar.DAY_OF_YEAR) == timeCal.get(Calendar.DAY_OF_YEAR);
        }

        return false;
    }

    /**
     * Order matters: maintenance wins over an available update, which wins over a forced update.
     * Any exception is swallowed, including the cast to BelmevikDashboard after startActivity.
     */
    public void openForceUpdateDialog(Context context) {
        // isUpdateAvailable is cleared before its dialog shows, so that dialog appears once per
        // time the flag is set. The forced dialog appears on every call while isForceUpdate stays
        // true.
        try{
            Activity activity= (Activity) context;
            if (context != null && !activity.isFinishing()) {
                dismissPopUp(context);
            }

            if(Belmevik.getInstance().isMaintenance){
                context.startActivity(new Intent(context, UpgradedActivity.class));
                ((BelmevikDashboard) context).finish();
            }
            else if(Belmevik.getInstance().isUpdateAvailable) {
                Belmevik.getInstance().isUpdateAvailable=false;
                dialogForceUpdate = new DialogUpdate(context, true);
                dialogForceUpdate.show();
            }else if(Belmevik.getInstance().isForceUpdate){
                dialogForceUpdate=new DialogUpdate(context,false);
                dialogForceUpdate.show();
            }
        }
        catch (Exception ex){

        }
    }
}
