/*
 * Shows a confirmation popup after a user joins a live quiz. onCreate builds a transparent,
 * full-width window, loads a banner ad, fills in the prize, start time and entry coins, and starts
 * the alarm service. When a quiz is given, it is marked as joined and written to the local
 * database off the main thread. Once that write completes, checkTimeOfQuiz compares the start time
 * with the clock to decide whether to open the quiz room right away. The reminder button replaces
 * this popup with a reminder dialog. Subscriptions collect in one CompositeDisposable, which
 * onStop disposes.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.service.AlarmIntentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import io.reactivex.functions.Action;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class DialogSuperbGameJoined extends Dialog implements AdMobAdListener, View.OnClickListener {

    private Context context;
    private Quiz liveQuiz;
    /**
     * Shown in the join-success text as the number of coins spent to enter.
     */
    private long entryCoins;
    TextView tv_superb_totalUsersJoined;
    Button btnRem;
    Match match;
    /**
     * Holds the database-write subscription so onStop can cancel it; once disposed, RxJava
     * disposes any Disposable added later straight away.
     */
    CompositeDisposable disposable = new CompositeDisposable();


    public DialogSuperbGameJoined(Context context, Quiz liveQuiz, long entryCoin) {
        super(context);
        this.context = context;
        this.liveQuiz = liveQuiz;
        this.entryCoins = entryCoin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_superb_joined_game);
        // Initializes the ads SDK before the banner below is requested.
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width fills the screen and height follows the layout content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // This dialog is the listener, and onAdSuccess and onAdError are empty, so the banner
        // result changes nothing here.
        AdMobController adMobController = new AdMobController(context, this, false);
        RelativeLayout bannerAdContainer = findViewById(R.id.relativeAd);
        String banner_ad_id = AdMobController.getAdID(AdMobController.ADScreen.APP_DIALOG_COINENTRY_GAME, context);
        adMobController.loadBannerAd(bannerAdContainer, new ArrayList<String>(), banner_ad_id);
        initUI();
        // Runs after initUI whether or not a quiz was given, so the alarm service starts each time
        // the dialog is created.
        onQuizJoined();

    }

    private void initUI() {
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_superb, (ImageView) findViewById(R.id.iv_superb));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_tick_yel, (ImageView) findViewById(R.id.iv_yel_tickOne));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_tick_yel, (ImageView) findViewById(R.id.iv_yel_tickTwo));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_tick_yel, (ImageView) findViewById(R.id.iv_yel_tickThree));

        TextView tv_prizeMoney = findViewById(R.id.tv_superb_prizeMoney);
        TextView tv_startTime = findViewById(R.id.tv_superb_gameBegin);
        TextView tv_joinSuccess = findViewById(R.id.tv_superb_joinSuccess);
        tv_superb_totalUsersJoined = findViewById(R.id.tv_superb_totalUsersJoined);
        btnRem = findViewById(R.id.btnRem);
        btnRem.setOnClickListener(this);
        // With no quiz, the text views keep their layout defaults, and no database write or time
        // check happens.
        if (liveQuiz != null) {
            long prize = liveQuiz.getPrizeMoney();
            tv_prizeMoney.setText(context.getString(R.string.sdk_prize_money_for_game, String.valueOf(prize)));
            // getStartTime() must not be null here; the Date is rebuilt from its millisecond value
            // before formatting.
            String time = getTime(new Date(liveQuiz.getStartTime().getTime()));
            tv_startTime.setText(context.getString(R.string.sdk_game_will_begin_at, time));
            tv_joinSuccess.setText(context.getString(R.string.sdk_successfully_joined, entryCoins + ""));
            // Called last, after the texts are set, so the quiz-room check can only follow a
            // filled-in popup.
            onLiveQuizJoined();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a database write still in flight; in that case onComplete never fires, so the
        // quiz-room check is skipped.
        disposable.dispose();
    }

    /**
     * Uses the pattern "dd/MM hh:mm a " with a 12-hour clock and the trailing space kept. For
     * example, 5 March at 14:30 becomes "05/03 02:30 PM " in an English locale. A null date gives
     * "".
     */
    private String getTime(Date dStartTime) {
        String startTime = "";
        if (dStartTime != null) {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM hh:mm a ");
            startTime = format.format(dStartTime);
            System.out.println("converted Date to String: " + startTime);

        }
        return startTime;
    }

    /**
     * Sets the joined flag on the in-memory quiz before the write, so the row passed to updateQuiz
     * carries it. The DAO call runs on the io scheduler so it does not block the main thread.
     */
    private void onLiveQuizJoined() {

        liveQuiz.setUserJoinedThisGame(true);
        final QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() {
                quizDao.updateQuiz(liveQuiz);
            }
        });
        // run the update on the io scheduler and deliver the result on the main thread
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       // Registering here is what lets onStop cancel the write.
                       DialogSuperbGameJoined.this.disposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread, where starting an activity and dismissing the
                        // dialog take place.
                        checkTimeOfQuiz();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Chooses by where the clock stands relative to the start time. If the game started less than
     * 300000 ms (5 minutes) ago, the quiz room opens. If it starts in less than 120000 ms (2
     * minutes), the room opens and this dialog closes. Example: start at 14:30:00 and now 14:28:30
     * gives 90000 < 120000, so the room opens. At 14:27:00 the gap is 180000, so nothing happens.
     */
    private void checkTimeOfQuiz() {
        long gameTime = liveQuiz.getStartTime().getTime();
        long quiteTimer = 120000;
        long systemCurrentTime = System.currentTimeMillis();
        if (systemCurrentTime > gameTime) {
            if (systemCurrentTime - gameTime < 300000) {
                // Opens the room but leaves this dialog showing, unlike the branch before the
                // start time.
                Intent i = new Intent(context, QuizRoomActivity.class);
                context.startActivity(i);
            }

        } else {
            // An exact match of the two times falls into this branch with a gap of 0, so the room
            // opens.
            if (gameTime - systemCurrentTime < quiteTimer) {
                Intent i = new Intent(context, QuizRoomActivity.class);
                context.startActivity(i);
                dismiss();
            }

        }
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> arrayList) {

    }

    /**
     * Logs the reminder event, shows the reminder dialog, then closes this one, so only the
     * reminder dialog stays on screen.
     */
    @Override
    public void onClick(View view) {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Set_Reminder_for_Coin_EntryGame");
        new DialogSetRemainder(context).show();
        DialogSuperbGameJoined.this.dismiss();
    }

    /**
     * Starts AlarmIntentService with an intent that carries no quiz data.
     */
    private void onQuizJoined() {
        Intent intent = new Intent(context, AlarmIntentService.class);
        context.startService(intent);
    }

    /**
     * Requests the joined-user count for the quiz id from the server. Results arrive on the main
     * thread so the text view can be updated. On a server error or a network failure, the count
     * shown comes from getRandomUser instead.
     */
    private void showTotalUser() {
        String quizId = String.valueOf(liveQuiz.getId());
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        Single<Integer> userObservable = restAdapter.create(ApiClient.ApiInterface.class).getTotalUser(quizId);
        userObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MDisposableSingleObserver<Integer>() {
            @Override
            public void success(Integer joinUserNo) {

                String totalUser = context.getString(R.string.sdk_total_users_joined, String.valueOf(joinUserNo));
                tv_superb_totalUsersJoined.setText(totalUser);
            }

            @Override
            public void failure(String message, int code) {
                int totalRandomUser = getRandomUser();
                String totalUser = context.getString(R.string.sdk_total_users_joined, totalRandomUser + "");
                tv_superb_totalUsersJoined.setText(totalUser);
            }

            @Override
            public void onNetworkFail(String message) {
                int totalRandomUser = getRandomUser();
                String totalUser = context.getString(R.string.sdk_total_users_joined, totalRandomUser + "");
                tv_superb_totalUsersJoined.setText(totalUser);
            }
        });
    }

    /**
     * rand.nextInt(3000) returns 0 to 2999, and adding 1000 gives 1000 to 3999; for example, a
     * draw of 1500 shows 2500. The initial 898 is returned only if creating or calling Random
     * throws.
     */
    private int getRandomUser() {
        int max = 3000;
        int min = 1000;
        int totalRandomUser = 898;
        try {
            Random rand = new Random();
            totalRandomUser = rand.nextInt(max) + min;
        } catch (Exception e) {
        }
        return totalRandomUser;
    }
}
