/*
 * Shows a welcome popup with yesterday's prediction winners and prize, loads a native ad into it,
 * and, when the latest cached quiz charges an entry fee the user has not paid, swaps in a
 * paid-entry panel with a join button. onCreate prepares the window, starts the ad load and binds
 * views in initView. It then stamps the popup time in preferences and asks the local cache for the
 * latest quiz, whose callback toggles the views bound before it. Joining checks the wallet and
 * connection, then posts a join request. On success or a 208 reply it deducts the fee from the
 * cached coin count, marks the quiz joined, starts the wallet service and closes the dialog.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.QuizJoin;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.ad.AdMobNativeAdHelperWithFanBackFill;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Implements the AdMobController listener so that onNativeInstallAdLoaded can place a loaded
 * native ad into this dialog's layout.
 */
public class DialogWelcome extends Dialog implements AdMobController.AdMobControllerListener {
    private static final String TAG = DialogWelcome.class.getSimpleName();
    private final Context context;
    private DialogProgress dialogProgress;
    private AdMobController adMobController;
    private LinearLayout ll_yesterdayInfo, ll_Entry;
    private TextView tvHeader, tvTitle, tvEntryCoin, tvQuizInfo, tvJoinNow;
    /**
     * Yesterday's prize text from master data; it stays null when master data or its prediction is
     * missing, and it is reused as a format argument for the header.
     */
    String prize;


    public DialogWelcome(@NonNull Context context) {
        super(context);

        this.context = context;
    }

    /**
     * Casts the context to an Activity, so the dialog must be built with an Activity context. The
     * not-enough-coins dialog is shown only while that activity is not finishing.
     */
    private void dialogOops(Context context) {
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialogInstance = new DialogOopsNoEnoughCoins(context);
        if (!activity.isFinishing())
            dialogInstance.show();
    }

    /**
     * Only onQuiz acts; the other callbacks are left empty. For example, an entry fee of 50 that
     * the user has not joined shows the entry panel, while a fee of 0 or an already joined quiz
     * keeps the yesterday panel.
     */
    private void getLatestQuiz() {
        LocalCacheManager.getInstance().getQuizList(new QuizCallback() {
            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onQuiz(Quiz quiz) {
                if (quiz != null) {
                    long quizStartTime = quiz.getStartTime().getTime();
                    long currentTimeStamp = System.currentTimeMillis();
                    if (quiz.getEntryAmount() > 0) {
                        if (quiz.isUserJoinedThisGame()) {
                            hideCoinLayout();
                        } else
                            showCoinLayout(quiz);
                    } else
                        hideCoinLayout();
                }
            }
            @Override
            public void noQuiz() {

            }

            @Override
            public void onTotalPrizeMoney(Long prizeMoney) {

            }
            @Override
            public void onQuizInsertOrUpdate() {

            }
        });
    }

    /**
     * The two panels are exclusive. This shows yesterday's info and removes the entry panel, and
     * showCoinLayout does the reverse.
     */
    private void hideCoinLayout() {
        ll_yesterdayInfo.setVisibility(View.VISIBLE);
        ll_Entry.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdSdkCompat.initialize(context);

        Belmevik.getInstance().getEventLogger().logFirebaseEvent("AppLaunch_Popup");

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_sdk_welcome);
        // Set after setContentView so the dialog spans the full screen width and wraps its content
        // height.
        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        adMobController = AdMobController.initializer(context);
        initAd();
        initView();

        // Records when the popup was shown, under the welcomePopUpTime preference key.
        AppPreferenceManager.getManager().putLong("welcomePopUpTime", System.currentTimeMillis());
        // Runs last because its callback touches views that initView has just bound.
        getLatestQuiz();
    }

    private void initAd() {
        AndroidUtils.newchanges = true;
        // The native ad is placed in native_ad_container and loaded through the helper with its
        // backfill.
        NativeAdLayout nativeAdView = findViewById(R.id.native_ad_container);
        loadAdmobNative(nativeAdView);
    }

    private void initView() {
        ll_yesterdayInfo = findViewById(R.id.ll_yesterdayInfo);
        ll_Entry = findViewById(R.id.ll_Entry);

        tvEntryCoin = findViewById(R.id.tvEntryCoin);
        tvQuizInfo = findViewById(R.id.tvQuizInfo);
        tvHeader = findViewById(R.id.tvHeader);
        tvTitle = findViewById(R.id.tvTitle);
        tvJoinNow = findViewById(R.id.tvJoinNow);


        // Title and header both depend on the prediction data; when it is absent, both keep their
        // layout text.
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder != null) {
            if (masterDataHolder.getPrediction() != null) {
                prize = masterDataHolder.getPrediction().getYestAmount();
                tvTitle.setText(prize + " coins");
            }
            if (masterDataHolder.getPrediction() != null) {
                // The header format takes yesterday's winner count and the prize string as its two
                // arguments.
                String header = context.getString(R.string.sdk_welcome_title, masterDataHolder.getPrediction().getYestWinners(), prize);
                tvHeader.setText(header);
            }
        }
        // Starts on the yesterday panel until the quiz lookup decides otherwise.
        hideCoinLayout();
    }

    private void showCoinLayout(Quiz quiz) {
        if (quiz != null) {
            ll_yesterdayInfo.setVisibility(View.GONE);
            ll_Entry.setVisibility(View.VISIBLE);
            String entryCoin = context.getString(R.string.sdk_entry_fee);
            // Shows the entry-fee label, a space, then the amount; a fee of 50 ends in " 50".
            tvEntryCoin.setText(entryCoin + " " + quiz.getEntryAmount());

            // Fills the info string with the quiz start time, formatted as dd MMM 'at' hh:mm a,
            // and the prize money converted to text.
            String quizInfo = context.getString(R.string.result_dialog_coin_entry_game_info, DateUtil.getFormattedDate(new Date(quiz.getStartTime().getTime()), "dd MMM 'at' hh:mm a"), "" + quiz.getPrizeMoney());
            tvQuizInfo.setText(quizInfo);

            tvJoinNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onJoinClick(quiz);
                }
            });
        }
    }

    /**
     * Guards run in order. An already joined quiz or a missing wallet returns silently, a fee
     * above the balance opens the not-enough-coins dialog, and no connection shows a toast. For
     * example, a fee of 100 with a balance of 80 is blocked, but a fee of 80 with a balance of 80
     * passes, because only a strictly greater fee blocks.
     */
    private void onJoinClick(Quiz quiz) {

        if (quiz.isUserJoinedThisGame())
            return;

        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null) {
            if (quiz.getEntryAmount() > userWallet.getCoinBalance()) {
                dialogOops(context);
                return;
            }
        } else
            return;

        if (AndroidUtils.isInternetOn(context))
            joinRequest(quiz);
        else
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
    }

    private void joinRequest(Quiz quiz) {
        if (quiz == null) return;
        // Builds the join payload from the current user and this quiz, with active set to 1.
        QuizJoin quizJoin = new QuizJoin();
        quizJoin.setUserId(Belmevik.getInstance().getUser().getId());
        quizJoin.setActive(1L);
        quizJoin.setQuizId(quiz.getId());
        quizJoin.setEntryCoins(quiz.getEntryAmount());
        quizJoin.setFirstName(Belmevik.getInstance().getUser().getFirstName());
        quizJoin.setProfileImage(Belmevik.getInstance().getUser().getProfileImage());

        // If the app-name string cannot be read, the error is only printed and the request still
        // goes out without that field.
        try {
            quizJoin.setAppVersion(context.getString(R.string.sdk_app_name_service));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // MINI quizzes are sent with paid 0 and every other type with paid 1; the type name is
        // compared ignoring case.
        if (quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
            quizJoin.setPaid((long) 0);
        } else {
            quizJoin.setPaid((long) 1);
        }
        // The progress dialog is kept in a field so that every callback branch can dismiss it.
        dialogProgress = new DialogProgress(context, false);
        if (!((Activity) context).isFinishing())
            dialogProgress.show();
        Logger.d(TAG, "DialogResult");
        // Creates the service against the library base URL with a timeout value of 15 and sends
        // the join asynchronously.
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 15L)
                .create(QuizApiService.class)
                .join(quizJoin)
                .enqueue(new Callback<String>() {
                    @Override
                    public void success(Response<String> response) {
                        dialogProgress.dismiss();
                        // Clears the shared flag that a 400 reply sets.
                        Belmevik.IsLiveQuiz400 = false;
                        Toast.makeText(context, "Quiz is joined", Toast.LENGTH_SHORT).show();
                        //update coin in header

                        long coin_count = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.Coins");
                        // Deducts the fee from the cached coin count right away; for example, 500
                        // cached coins with a fee of 50 leaves 450.
                        SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", coin_count - quiz.getEntryAmount());

                        quiz.setUserJoinedThisGame(true);
                        // Starts the wallet service with true after the local deduction.
                        WalletIntentService.startService(true);
                        // Persists the joined state to the database before the dialog closes.
                        onLiveQuizJoined(quiz);
                        dismiss();
                    }

                    @Override
                    public void failure(String errorMessageModel, int code) {


                        // A 208 reply is handled as already joined. It gets the same local
                        // deduction and joined flag as success, but the quiz is not written to the
                        // database.
                        if (code == 208) {
                            Belmevik.IsLiveQuiz400 = false;
                            Toast.makeText(context, "already joined", Toast.LENGTH_SHORT).show();
                            dialogProgress.dismiss();

                            long coin_count = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.Coins");
                            SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", coin_count - quiz.getEntryAmount());

                            quiz.setUserJoinedThisGame(true);
                            WalletIntentService.startService(true);
                            dismiss();
                        } else {
                            // Only a 400 reply sets the shared flag; any other code just shows the
                            // failure toast.
                            if (code == 400)
                                Belmevik.IsLiveQuiz400 = true;
                            dialogProgress.dismiss();
                            Toast.makeText(context, "Unable to join quiz", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNetworkFail(String errorMessage) {
                        Toast.makeText(context, "NO internet", Toast.LENGTH_SHORT).show();
                        dialogProgress.dismiss();
                    }
                });
    }

    /**
     * Writes the joined quiz through QuizDao on the io scheduler. The observer does nothing on
     * completion or error.
     */
    private void onLiveQuizJoined(Quiz liveQuiz) {
        liveQuiz.setUserJoinedThisGame(true);
        QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                quizDao.updateQuiz(liveQuiz);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Looks up the welcome-popup ad unit ids for both ad sources and passes the FAN id to the
     * helper as backfill, with this dialog as the listener.
     */
    private void loadAdmobNative(NativeAdLayout nativeAdView) {
        AdMobNativeAdHelperWithFanBackFill adMobNativeAdHelper = new AdMobNativeAdHelperWithFanBackFill(context);
        String nativeAdUnitId = AdMobController.getAdID(AdMobController.ADScreen.WELCOME_POPUP, context);
        String fanNativeAdId = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.WELCOME_POPUP, context);
        adMobNativeAdHelper.initAd(nativeAdUnitId);
        adMobNativeAdHelper.loadAd(this, nativeAdView, fanNativeAdId);
    }

    @Override
    public void onNativeInstallAdLoaded(NativeAd nativeAd) {
        Logger.e(TAG, "on Native load ");
        // The ad is shown in relativeAd, which is separate from the native_ad_container passed at
        // load time.
        RelativeLayout nativeAdContainer = findViewById(R.id.relativeAd);
        AdMobController.displayBannerAd(context,nativeAd, nativeAdContainer);
    }
}
