/*
 * Shows a post-quiz result dialog with the score as correct/total, a message, a native ad, and
 * either an earn-now button or an offer to join an upcoming paid quiz. onCreate builds the views,
 * starts the ad load, then asks the local cache for quizzes, and the cache callback may swap in
 * the entry card through showCoinLayout. Tapping join checks the cached wallet and connectivity,
 * then joinRequest posts the join to the server. On success it lowers the locally stored coin
 * count, marks the quiz joined, saves it through the DAO on an IO thread and closes the dialog.
 * The context is cast to Activity in several places, so it must be one.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.QuizJoin;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.ad.AdMobNativeAdHelperWithFanBackFill;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.Date;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Response;
import androidx.cardview.widget.CardView;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the ad controller listener so the ad helper can hand back a loaded native ad through
 * onNativeInstallAdLoaded.
 */
public class DialogResult extends Dialog implements AdMobController.AdMobControllerListener {

    private CardView cardViewEntry;
    private TextView tvEntryCoin;
    private TextView tvQuizInfo;
    private RelativeLayout relativeLayout;
    private RelativeLayout relativeOld;
    /**
     * Shown unchanged in the title with no range check, so zero questions would display as " 0/0".
     */
    private long questionCount;
    private long correctQuestionCount;
    private String winnerText;
    private Button btn_earnNow;
    private TextView tvJoinNow;
    /**
     * Set only by the earn-now click, just before dismiss, so it tells that exit apart from any
     * other way the dialog closes.
     */
    public boolean isWatchVideo;
    private Context context;
    private DialogProgress dialogProgress;
    private String TAG = DialogResult.class.getSimpleName();
    private AdMobController adMobController;

    /**
     * The correct count arrives as an int and is widened to long for storage alongside
     * questionCount.
     */
    public DialogResult(Context context, int correctQuestionCount, long questionCount, String winnerText) {
        super(context);
        this.winnerText = winnerText;
        this.context = context;
        this.questionCount = questionCount;
        this.correctQuestionCount = correctQuestionCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the framework
        // rejects feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getWindow()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("After_Game_Card_Performance");
        setContentView(R.layout.dialog_sdk_result_updated);
        // Set again after setContentView, together with a full-width, content-height layout, so
        // the card spans the screen width.
        if (null != getWindow()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ImageView imageView = findViewById(R.id.ivHeader);
        GlideHelper.setImageDrawable(context,R.drawable.sdk_ic_trophy,imageView);
        TextView textView = findViewById(R.id.tvTitle);
        // Leading space included, e.g. 7 correct of 10 gives " 7/10".
        textView.setText(" " + correctQuestionCount + "/" + questionCount);

        TextView tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setText(winnerText);
        cardViewEntry = findViewById(R.id.cardViewEntry);
        relativeOld = findViewById(R.id.relativeOld);

        tvQuizInfo = findViewById(R.id.tvQuizInfo);
//        Admob ad code start
        try{
            initAd();
        }catch (Exception e){
            e.printStackTrace();
        }


        btn_earnNow = findViewById(R.id.btn_earnNow);
        tvJoinNow = findViewById(R.id.tvJoinNow);
        tvEntryCoin = findViewById(R.id.tvEntryCoin);
        btn_earnNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("EarnNow_afterGame_Card_Performance");
                isWatchVideo = true;
                dismiss();
            }
        });
        // Starts the cache lookup that may replace the default layout with the join offer once a
        // suitable quiz is found.
        getLatestQuiz();
        // Default state: entry card and join link hidden, earn-now button shown.
        hideCoinLayout();
    }

    private void hideCoinLayout() {
        cardViewEntry.setVisibility(View.GONE);
        btn_earnNow.setVisibility(View.VISIBLE);
        tvJoinNow.setVisibility(View.GONE);
    }

    private void showCoinLayout(final Quiz quiz) {
        cardViewEntry.setVisibility(View.VISIBLE);
        btn_earnNow.setVisibility(View.GONE);
        tvJoinNow.setVisibility(View.VISIBLE);
        // Entry text is the resource string, a space, then the raw entry amount.
        String entryAmountFixText = context.getString(R.string.sdk_entry_fee);
        tvEntryCoin.setText(entryAmountFixText + " " + quiz.getEntryAmount());

        // 12-hour time with a literal "at", e.g. "05 Mar at 07:30 PM" for a 19:30 start.
        String value = DateUtil.getFormattedDate(new Date(quiz.getStartTime().getTime()), "dd MMM 'at' hh:mm a");

        String quizInfoText = context.getString(R.string.result_dialog_coin_entry_game_info, value, quiz.getPrizeMoney() + "");
        tvQuizInfo.setText(quizInfoText);

        // The listener captures the quiz chosen by getLatestQuiz, so a later tap joins that quiz
        // even if the cache has changed since.
        tvJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onJoinClick(quiz);
            }
        });
    }

    /**
     * Returns early for an already-joined quiz; a null wallet also does nothing.
     */
    private void onJoinClick(Quiz quiz) {
        if (quiz.isUserJoinedThisGame()) {
            return;
        }

        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (null != userWallet) {
            try {
                // A zero balance falls through silently: no toast and no insufficient-coins
                // dialog.
                if (0 != userWallet.getCoinBalance()) {
                    // An entry amount equal to the balance is allowed, e.g. balance 50 and entry
                    // 50 proceeds to the join request.
                    if (quiz.getEntryAmount() <= userWallet.getCoinBalance()) {
                        if (AndroidUtils.isInternetOn(context)) {
                            joinRequest(quiz);
                        } else {
                            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        dialogOops(context);
                    }

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void joinRequest(final Quiz quiz) {
        if (null != quiz) {
            QuizJoin quizJoin = new QuizJoin();
            quizJoin.setUserId(Belmevik.getInstance().getUser().getId());
            quizJoin.setActive(1L);
            quizJoin.setQuizId(quiz.getId());
            quizJoin.setEntryCoins(quiz.getEntryAmount());

            quizJoin.setFirstName(Belmevik.getInstance().getUser().getFirstName());
            quizJoin.setProfileImage(Belmevik.getInstance().getUser().getProfileImage());
            try {
                quizJoin.setAppVersion(context.getString(R.string.sdk_app_name_service));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // MINI quizzes are sent as unpaid (0), every other type as paid (1).
            if (quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                quizJoin.setPaid(0L);
            } else {
                quizJoin.setPaid(1L);
            }
            // Shown only while the activity is still running, but each callback below dismisses
            // it.
            dialogProgress = new DialogProgress(context, false);
            if (!((Activity) context).isFinishing()) {
                dialogProgress.show();
            }
            Logger.d(TAG, "DialogResult");
            Retrofit restAdapter = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 15L);
            QuizApiService service = restAdapter.create(QuizApiService.class);
            service.join(quizJoin).enqueue(new Callback<String>() {
                @Override
                public void success(Response<String> response) {
                    dialogProgress.dismiss();
                    Toast.makeText(context, "Quiz is joined", Toast.LENGTH_SHORT).show();
                    // Deducts the entry fee from the cached coin count, e.g. 500 stored and entry
                    // 100 leaves 400, before the wallet service runs.
                    long amount = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.Coins");
                    SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", amount - quiz.getEntryAmount());
                    quiz.setUserJoinedThisGame(true);
                    WalletIntentService.startService(true);
                    // Saves the joined flag to the local database so later cache reads skip this
                    // quiz.
                    onLiveQuizJoined(quiz);
                    dismiss();
                }

                @Override
                public void failure(String errorString, int code) {

                    // Status 208 is handled as already joined: same local deduction, joined flag
                    // and wallet refresh, but no database update.
                    if (code == 208) {

                        Toast.makeText(context, "already joined", Toast.LENGTH_SHORT).show();
                        dialogProgress.dismiss();
                        long amount = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getLongValue("com.belmevik.library.Coins");
                        SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue("com.belmevik.library.Coins", amount - quiz.getEntryAmount());
                        quiz.setUserJoinedThisGame(true);
                        WalletIntentService.startService(true);
                        dismiss();
                    } else {
                        dialogProgress.dismiss();
                        Toast.makeText(context, "Unable to join quiz", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNetworkFail(String errorString) {
                    Toast.makeText(context, "NO internet", Toast.LENGTH_SHORT).show();
                    dialogProgress.dismiss();

                }
            });

        }
    }

    /**
     * Sets the flag again here so the object written to the DAO carries it, whoever calls this.
     */
    private void onLiveQuizJoined(final Quiz liveQuiz) {
        liveQuiz.setUserJoinedThisGame(true);

        final QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() {
                quizDao.updateQuiz(liveQuiz);
            }
        });
        // update on a background scheduler, observe on the main thread
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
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
     * Shows the insufficient-coins dialog only if the activity is not finishing, because showing a
     * dialog on a finishing activity fails.
     */
    private void dialogOops(Context context) {
        if (!((Activity) context).isFinishing()) {
            DialogOopsNoEnoughCoins dialogOopsNoEnoughCoins = new DialogOopsNoEnoughCoins(context
            );
            dialogOopsNoEnoughCoins.show();
        }
    }

    /**
     * Picks the first quiz in cache order that has a nonzero id, a positive entry amount and no
     * join yet, and offers it.
     */
    private void getLatestQuiz() {
        LocalCacheManager.getInstance().getQuizList(new QuizCallback() {
            @Override
            public void onQuizList(List<Quiz> quizList) {
                if (null != quizList) {
                    Quiz currentQuiz = null;
                    for (final Quiz quiz : quizList) {
                        // Entries with id 0 are skipped before the entry-amount check.
                        if (quiz.getId() == 0) {
                            continue;
                        }
                        // The first match wins; later matching quizzes are never considered.
                        if (quiz.getEntryAmount() > 0 && !quiz.isUserJoinedThisGame()) {
                            currentQuiz = quiz;
                            break;
                        }
                    }

                    // A null list or no match leaves the layout unchanged.
                    if (null != currentQuiz) {
                        long quizDate = currentQuiz.getStartTime().getTime();
                        long now = AndroidUtils.getMobileTimeInMillis();

                        // Adds the isActive check, so an inactive first match hides the offer
                        // instead of the loop going on to the next candidate.
                        if (currentQuiz.isActive() && currentQuiz.getEntryAmount() > 0 && !currentQuiz.isUserJoinedThisGame()) {
                            showCoinLayout(currentQuiz);
                        } else {
                            hideCoinLayout();
                        }
                    }
                }
            }

            @Override
            public void onQuiz(Quiz quiz) {
                Logger.e(TAG, "next quiz found");
            }

            @Override
            public void onTotalPrizeMoney(Long aLong) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void noQuiz() {
                Logger.e(TAG, "no quiz found");

            }
        });
    }


    private void initAd(){
        loadAdmobNative(findViewById(R.id.native_ad_container));

    }
    /**
     * The container must be a NativeAdLayout; the helper gets separate primary and backfill ids
     * for this dialog's screen and reports back to this listener.
     */
    private void loadAdmobNative(NativeAdLayout adContainer) {
        AdMobNativeAdHelperWithFanBackFill adHelper = new AdMobNativeAdHelperWithFanBackFill(context);
        String admobNativeAdId = AdMobController.getAdID(AdMobController.ADScreen.APP_DIALOG_RESULT, context);
        String fanAdId = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.APP_DIALOG_RESULT, context);
        adHelper.initAd(admobNativeAdId);
        adHelper.loadAd(this, adContainer, fanAdId);
    }

    /**
     * Places the loaded ad into the relativeAd container.
     */
    @Override
    public void onNativeInstallAdLoaded(NativeAd appInstallAd) {
        Logger.e(TAG,"on Native load ");
        AdMobController.displayBannerAd(context, appInstallAd, (RelativeLayout) findViewById(R.id.relativeAd));
    }
}
