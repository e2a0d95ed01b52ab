/*
 * Shows the entry screen for users who are not logged in and sends logged-in users straight to the
 * dashboard. For a new user, onCreate binds the prize and legal views, makes the whole background
 * and the start button open registration, and turns the two legal phrases into links. It then asks
 * the server for welcome data, with this activity passed as the ResponseListener. onResponse
 * checks the reply, stores the game amounts once AmountHelper loads, and schedules two one-shot
 * reminder broadcasts. Separately, onCreate may offer an autostart-permission dialog on two device
 * makers and makes sure the AlarmReceiver alarm is scheduled.
 */
package belmevik.live.game.show.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.history.BrowserActivity;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.migration.SessionManager;
import com.belmevik.library.service.InstallationTrackerService;
import com.belmevik.library.service.MasterDataService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import belmevik.live.game.show.BelmevikApplication;
import belmevik.live.game.show.R;
import belmevik.live.game.show.customs.CustomFontQuestrialRegular;
import belmevik.live.game.show.customs.CustomFontRobotoBold;
import belmevik.live.game.show.net.RequestTask;
import belmevik.live.game.show.net.ResponseListener;
import belmevik.live.game.show.net.Urldisplay;
import belmevik.live.game.show.reciever.AlarmReceiver;
import belmevik.live.game.show.reciever.SendRegInappNotification;
import belmevik.live.game.show.reciever.SendRegInappNotificationSecond;
import belmevik.live.game.show.register.RegisterActivity;
import belmevik.live.game.show.utils.AmountHelper;

/**
 * The activity is the listener for its own RequestTask, so showProgress and onResponse run against
 * the views and dialogs that onCreate set up.
 */
public class WelComeScreen extends AppCompatActivity implements ResponseListener {
    private CustomFontRobotoBold winAmount;
    private LinearLayout getStarted;
    private LinearLayout root;
    private ImageView topImage;
    private TextView bitcoinValue;
    /**
     * Read in onCreate and onResponse for the login state, and by the autostart dialog for its
     * shown-once flag; if building it fails, onCreate returns early.
     */
    private SessionManager prefs;
    /**
     * progressDialog stays null until the end of onCreate, and both callbacks null-check it before
     * use.
     */
    private Dialog autostartDialog, progressDialog;
    private TextView title;
    private CustomFontQuestrialRegular privacyText;
    private LinearLayout megaLayout;
    private LinearLayout dailyLayout;
    private TextView gameDate;
    private TextView gameTime;
    /**
     * Set only when onCreate reaches the tracker setup; onResume skips the screen hit while it is
     * null.
     */
    private Tracker tracker;
    private LinearLayout megaGameTime;
    private LinearLayout dailyGameTime;
    private CustomFontRobotoBold dailyPrizeHead;
    private CustomFontRobotoBold megaPrizeHead;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // If the session store cannot be built, the screen keeps its layout but gets no click
        // handlers, request, tracker, dialogs or alarm check.
        try {
            prefs = new SessionManager(WelComeScreen.this);
        } catch (Exception e) {
            return;
        }
        try {
            // A logged-in user never sees this screen: clearing the task means Back cannot return
            // here, and finish() removes it at once.
            if (prefs.isLoggedIn()) {
                Intent i = new Intent(this, BelmevikDashboard.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            } else {
                // From here on, everything runs only for users who are not logged in.
                startService(new Intent(WelComeScreen.this, InstallationTrackerService.class));
                winAmount = this.findViewById(R.id.win_amount);
                getStarted = this.findViewById(R.id.get_started);
                root = this.findViewById(R.id.root);
                topImage = findViewById(R.id.ivTop);

                dailyLayout = this.findViewById(R.id.lvDaily);
                megaLayout = this.findViewById(R.id.lvMega);
                privacyText = this.findViewById(R.id.privacy);
                bitcoinValue = findViewById(R.id.bitcoin_value);
                gameDate = findViewById(R.id.tvGameDate);
                gameTime = findViewById(R.id.tvGameTime);
                megaPrizeHead = findViewById(R.id.megaPrizeHead);
                dailyPrizeHead = findViewById(R.id.dailyPrizeHead);
                megaGameTime = findViewById(R.id.mega_game_time);
                dailyGameTime = findViewById(R.id.daily_game_time);
                // Backgrounds and the logo are set in code rather than left to the layout.
                root.setBackgroundResource(R.drawable.loginbg);
                dailyLayout.setBackgroundResource(R.drawable.prizebg);
                megaLayout.setBackgroundResource(R.drawable.prizebg);
                topImage.setImageResource(R.drawable.showmanialogo);


                // A tap anywhere on the background goes to registration the same way as the start
                // button, but sends no analytics event.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mainIntent = new Intent(WelComeScreen.this, RegisterActivity.class);
                        // Clearing the task means Back from registration leaves the app instead of
                        // returning here.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    }
                });
                getStarted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mainIntent = new Intent(WelComeScreen.this, RegisterActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        // The event is sent after startActivity but before finish(), so it only
                        // fires on the button path.
                        new GAScreenHelper().sendScreenEvent("Registration", "QUR_GS");
                        finish();
                    }
                });

                try {
                    // Span bounds come from the first match of each fragment in the sentence. For
                    // example, "Ter" is at 30 and "use" at 39, so the terms link covers 30 to 42
                    // ("Terms of use"). If the wording changes so a fragment appears earlier or
                    // not at all (indexOf gives -1), the spans move or setSpan throws; the outer
                    // catch then ends setup before the request is sent.
                    int startIndex = "By starting, you agree to our Terms of use & Privacy Policy".indexOf("Ter");
                    int dndIndex = "By starting, you agree to our Terms of use & Privacy Policy".indexOf("use");
                    int sIndex = "By starting, you agree to our Terms of use & Privacy Policy".indexOf("Pri");
                    int sdIndex = "By starting, you agree to our Terms of use & Privacy Policy".indexOf("icy");
                    // Without LinkMovementMethod the ClickableSpans draw but never receive taps.
                    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                    // BufferType.SPANNABLE makes getText() return a Spannable, which the cast on
                    // the next line depends on.
                    privacyText.setText("By starting, you agree to our Terms of use & Privacy Policy", TextView.BufferType.SPANNABLE);
                    Spannable s = (Spannable) privacyText.getText();
                    ClickableSpan clickTerms = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(widget.getContext(), BrowserActivity.class);
                            intent.putExtra(BrowserActivity.URL_TAG, "http://legal.example/terms.html");
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            int color;
                            try {
                                color = getResources().getColor(R.color.white);
                            } catch (Resources.NotFoundException e) {
                                Logger.e("belmevik.live.game.show.activities.WelComeScreen$4", String.valueOf(R.color.white));
                                // The missing resource is logged and then rethrown, so the error
                                // still reaches the caller.
                                throw e;
                            }
                            ds.setColor(color);

                        }
                    };
                    // The end is exclusive, so adding the fragment length makes "use" itself part
                    // of the link.
                    s.setSpan(clickTerms, startIndex, dndIndex + "use".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ClickableSpan clickPrivacy = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(widget.getContext(), BrowserActivity.class);
                            intent.putExtra(BrowserActivity.URL_TAG, "http://legal.example/Privacy_Policy.html");
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            int color;
                            try {
                                color = getResources().getColor(R.color.white);
                            } catch (Resources.NotFoundException e) {
                                Logger.e("belmevik.live.game.show.activities.WelComeScreen$8", String.valueOf(R.color.white));
                                throw e;
                            }
                            ds.setColor(color);

                        }
                    };
                    // "Pri" is at 45 and "icy" at 56, so the privacy link covers 45 to 59
                    // ("Privacy Policy"), which runs to the end of the sentence.
                    s.setSpan(clickPrivacy, sIndex, sdIndex + "icy".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The Handler is bound to the main looper, so the service starts about 3
                    // seconds after onCreate; any failure to start it is ignored.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                startService(new Intent(WelComeScreen.this, MasterDataService.class));
                            } catch (Exception e) {
                            }
                        }
                    }, 3000);
                    try {
                        // Offline, the prize sections are hidden and no request is made, so
                        // onResponse never runs and no reminder alarms are scheduled on this
                        // launch.
                        if (!AndroidUtils.isInternetOn(WelComeScreen.this)) {
                            Toast.makeText(WelComeScreen.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                            hideContentViews();
                        } else {
                            // The request body is an empty JSON object; only the URL selects the
                            // welcome data.
                            JSONObject obj = new JSONObject();
                            new RequestTask(WelComeScreen.this).execute(obj, Urldisplay.welcomeUrl, getApplicationContext());
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }
            // Runs for both branches, including the logged-in one that has already called
            // finish(). A failure anywhere above lands in the catch, which hides the prize
            // sections.
            BelmevikApplication application = (BelmevikApplication) getApplication();
            tracker = application.getDefaultTracker();
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        } catch (Exception e) {
            hideContentViews();
        }


        try {
            // The dialog is offered only while the shown-once flag is unset. One model from the
            // first maker is excluded, and the maker strings are compared ignoring case.
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") && !prefs.GetXiaomiACTIVE() &&
                    !Build.MODEL.equalsIgnoreCase("Mi A1")) {
                showAutostartDialog("xiaomi");
            } else if (Build.MANUFACTURER.equalsIgnoreCase("Letv") &&
                    !prefs.GetXiaomiACTIVE()) {
                showAutostartDialog("Letv");
            }
            // The dialog is built after the autostart check, so it exists before any server reply
            // can call showProgress; a translucent theme with no title shows only the custom
            // progress layout.
            progressDialog = new Dialog(this, android.R.style.Theme_Translucent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_custom_progressbar);
            progressDialog.setCancelable(true);

            final Context context = this;
            // The same check runs on every launch, including the logged-in path, so AlarmReceiver
            // is scheduled at most once while its PendingIntent exists.
            new HandlerThread("handlerthread") {
                @Override
                protected void onLooperPrepared() {
                    super.onLooperPrepared();
                    // schedule the alarm only if it is not pending already
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    // FLAG_NO_CREATE only returns a PendingIntent when one exists with request
                    // code 270 and an equal Intent (action, data, type, component, categories;
                    // extras are not compared). This runs on a background looper thread, which
                    // then quits.
                    boolean alarm_up = (PendingIntent.getBroadcast(context, 270, intent,
                            PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
                    if (!alarm_up)
                        AlarmReceiver.schedule(context);
                    // Exits the looper so the one-off thread ends once the check is done.
                    quit();
                }
            }.start();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void showProgress() {
        try {
            // Shows nothing when the activity is finishing, which avoids showing a dialog on a
            // window that is going away; repeat calls while it is already showing do nothing.
            if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onResponse(String response) {
        try {
            // The progress dialog is dismissed before the body is parsed, so a reply that later
            // fails parsing still clears it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null body or the plain text "Internal server error" (matched ignoring case) hides
            // the prize sections instead of parsing.
            if (response != null && !response.equalsIgnoreCase("Internal server error")) {
                final JSONObject json = new JSONObject(response);

                // optString returns "" for a missing key, so a reply without either field fails
                // this check and hides the prize sections.
                if ((json.optString("STATUS_CODE").equals("200")) && (json.optString("STATUS_MESSAGE").equalsIgnoreCase("Request Success"))) {
                    AmountHelper.clear();
                    // json is final so the callback can copy the amounts into the preferences once
                    // AmountHelper has loaded.
                    AmountHelper.load(new AmountHelper.Listener() {
                        @Override
                        public void onLoaded() {
                            AppPreferenceManager.getManager().putString("MEGA_GAME_AMOUNT", json.optString("MEGA_GAME_AMOUNT"));
                            AppPreferenceManager.getManager().putString("DAILY_GAME_AMOUNT", json.optString("DAILY_GAME_AMOUNT"));
                            AppPreferenceManager.getManager().putString("QUESTIONS_COUNT", json.optString("QUESTIONS_COUNT"));
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                    });
                    // The reminder alarms are scheduled only for a logged-in-false user; both
                    // offsets are taken from the same Calendar reading.
                    if (!prefs.isLoggedIn()) {
                        Calendar cal = Calendar.getInstance();
                        // The action is set on this Intent but not on the second one;
                        // PendingIntent matching compares action and component, and the two differ
                        // by component.
                        Intent intentAlarm = new Intent(BelmevikApplication.getApplication(), SendRegInappNotification.class);
                        intentAlarm.setAction("regNotification");
                        intentAlarm.putExtra("dailyAmount", json.optString("DAILY_GAME_AMOUNT"));
                        // Extras are not compared, so if an alarm is already pending it keeps the
                        // daily amount from when it was first scheduled, and the new amount is
                        // dropped.
                        boolean alarm_up = (PendingIntent.getBroadcast(BelmevikApplication.getApplication(), 0, intentAlarm, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
                        if (!alarm_up) {
                            PendingIntent pintent = PendingIntent.getBroadcast(BelmevikApplication.getApplication(), 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                            // 900000 ms is 15 minutes. RTC_WAKEUP uses wall-clock time and can
                            // wake the device; on newer platforms set() delivery may be delayed.
                            alarms.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + 900000, pintent);
                        }
                        Intent intentAlarm1 = new Intent(BelmevikApplication.getApplication(), SendRegInappNotificationSecond.class);
                        intentAlarm1.putExtra("megaAmount", json.optString("MEGA_GAME_AMOUNT"));
                        // Request code 0 matches the first alarm, but the different receiver
                        // component keeps the two PendingIntents separate.
                        boolean alarm_up1 = (PendingIntent.getBroadcast(BelmevikApplication.getApplication(), 0, intentAlarm1, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
                        if (!alarm_up1) {
                            PendingIntent pintent1 = PendingIntent.getBroadcast(BelmevikApplication.getApplication(), 0, intentAlarm1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            AlarmManager alarms1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                            // 7200000 ms is 2 hours after the same reading, so this reminder comes
                            // 1 hour 45 minutes after the first.
                            alarms1.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + 7200000, pintent1);
                        }
                    }

                } else {
                    hideContentViews();
                }
            } else {
                hideContentViews();
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is dropped silently; the prize sections stay visible
            // and no alarm is scheduled.
            return;
        }
    }

    /**
     * The argument is one of the two literal maker names passed from onCreate, and it picks the
     * title text and the settings screen to open.
     */
    private void showAutostartDialog(final String manufacturer) {
        try {
            autostartDialog = new Dialog(WelComeScreen.this);
            autostartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The width is cut to an int; for example, 1080 px wide gives 1069.
            int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.99);
            //setting layout resource to display in dialog
            autostartDialog.setContentView(R.layout.customdialogxiomi);
            // getWindow() is sized after setContentView so the dialog spans almost the full screen
            // width.
            autostartDialog.getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            autostartDialog.setCancelable(true);
            // The transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            autostartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            autostartDialog.setCanceledOnTouchOutside(true);
            LinearLayout lvClose = autostartDialog.findViewById(R.id.lvclose);
            title = autostartDialog.findViewById(R.id.title);
            title.setText("To win upto ₹20,000 daily & ₹10,00,000 monthly\n" +
                    "make sure Quizmo works properly. Please provide the permission");
            // Closing here leaves the shown-once flag unset, so the dialog returns on the next
            // launch.
            lvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (autostartDialog != null && autostartDialog.isShowing()) {
                            autostartDialog.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            ImageView ivAutostart = autostartDialog.findViewById(R.id.ivAutostart);
            ivAutostart.setImageResource(R.drawable.autostart);
            LinearLayout clic_xiaomi = autostartDialog.findViewById(R.id.xiomi_layout);
            TextView textviewPermisionTitle = autostartDialog.findViewById(R.id.textviewPermisiopTitle);
            if (manufacturer.equals("xiaomi")) {
                textviewPermisionTitle.setText("Auto Start for Xiaomi");
            } else {
                textviewPermisionTitle.setText("Auto Start for Letv");
            }
            clic_xiaomi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The flag is set before launching settings, so the dialog is not offered
                        // again even if the settings screen cannot be opened.
                        prefs.SetXiaomiACTIVE(true);
                    } catch (Exception e) {
                    }
                    try {
                        Intent intent = new Intent();
                        if (manufacturer.equals("xiaomi")) {
                            intent.setComponent(new ComponentName("com.miui.securitycenter",
                                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        } else {
                            intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                                    "com.letv.android.letvsafe.AutobootManageActivity"));
                        }
                        // If this maker's settings activity does not exist on the device,
                        // startActivity throws; the error is ignored and the dialog still closes
                        // below.
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    if (autostartDialog.isShowing())
                        autostartDialog.dismiss();
                }
            });
            ImageView ivClose = autostartDialog.findViewById(R.id.ivClose);
            // The dialog is shown before the close icon's listener is attached; both run on the
            // main thread, so no tap can come in between.
            if (!isFinishing() && !autostartDialog.isShowing())
                autostartDialog.show();
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the other close control, this does not set the shown-once flag.
                    if (autostartDialog.isShowing())
                        autostartDialog.dismiss();
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // tracker is null when onCreate returned early or failed before assigning it; the
            // screen name is then sent as a screen-view hit on every resume.
            if (tracker != null) {
                tracker.setScreenName("WelComeScreen");
                tracker.send(new HitBuilders.ScreenViewBuilder()
                        .build());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the prize blocks and the game date and time are hidden; the start button and legal
     * links stay usable.
     */
    private void hideContentViews() {
        // On some paths, such as the early catch in onCreate, these views may not have been looked
        // up yet; the resulting exception is swallowed here.
        try {
            dailyLayout.setVisibility(View.GONE);
            gameTime.setVisibility(View.GONE);
            megaLayout.setVisibility(View.GONE);
            gameDate.setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
    }
}
