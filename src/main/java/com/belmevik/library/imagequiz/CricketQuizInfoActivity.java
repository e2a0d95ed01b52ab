/*
 * Runs the entry screen for one quiz passed in the launching intent. On create it picks a layout,
 * asks the server for the quiz's question list under an encrypted id and fills the entry views
 * from the quiz's entry value and the user's wallet. A tap on start routes by that entry value: a
 * free or affordable quiz joins directly, a short balance goes to an earn-coins screen, -1 and -3
 * require a rewarded video, and -2 requires an app install. Once the join or coin deduction
 * succeeds, the fetched questions are saved to preferences under the quiz id and the quiz screen
 * opens while this one finishes. The quiz object, the question list, one reused progress dialog
 * and a coin-update broadcast receiver are shared across these steps.
 */
package com.belmevik.library.imagequiz;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.menu.MenuHelperActivity;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.ImageQuizJoinHelper;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.imagequiz.dialog.DialogImageQuizRankBreakup;
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.helper.CricketQuizJoinListener;
import com.belmevik.library.imagequiz.helper.CricketQuizWatchVideoHelper;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.imagequiz.model.CricketQuizQuestions;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.rewardedinterstitial.RewardedInterstitialHelper;
import com.belmevik.library.rewardedinterstitial.RewardedInterstitialListener;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.RegisterReceiver;
import com.belmevik.library.utils.ScopedStorageUtils;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CricketQuizInfoActivity extends BelmevikActivity implements View.OnClickListener, CricketQuizJoinListener, AdMobAdListener, FanNativeBannerListener, AdCallBackListener, RewardedInterstitialListener {

    /**
     * Intent extra key under which the quiz's entry cost is passed to the earn-coins screen, so
     * that screen knows how many coins are needed.
     */
    public static String TAG_COIN_REQUIRED = "tagCoinRequired";
    String folderNameQ = ".imagequiz";
    /**
     * Pictures-relative path built from folderNameQ; it is fixed at construction, so changing
     * folderNameQ later does not change it.
     */
    final String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + folderNameQ;
    /**
     * Image URLs of the fetched questions, rebuilt from imageurl after each successful question
     * response and kept in the same order as questionList.
     */
    public String[] url;
    /**
     * Request code passed with startActivityForResult when opening the earn-coins screen.
     */
    public static final int REQUEST_CODE = 1;
    WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener;
    TextView tvInfoOne, tvEntry, tvStartQuiz, tv_hourlyViewRankbreakup, tvWalletBalance, tvHourlyRules, tvDescriptions, tvWalletTxt, tv_hourlyWinningAmount, tv_hourlyQuizName;
    View llAmountInfo, llEntryInfo;
    LinearLayout linearBalance, ll_howItWorks;
    ImageView ivCoinEntry, iv_prizeCoin, ivBackpress, ivCoin, ivHouryQuiz;
    /**
     * Set by isFileAvailable to the full path of the last file name it checked, whether or not
     * that file exists.
     */
    String StoreFileLocation;
    private Context context;
    private CricketQuizWatchVideoHelper cricketQuizWatchVideoHelper;
    private LauncherHelper launcherHelper;
    DialogProgress dialogProgress;
    ArrayList<String> adPreference;
    /**
     * Broadcast action this screen listens for; on receipt the wallet balance text is reloaded
     * from the stored wallet.
     */
    public static final String COIN_UPDATE = "coinUpdateTime";
    private CricketQuiz cricketQuiz;

    /**
     * Directory that saveImageToInternalStorage writes into; it is assigned in onCreate, so that
     * method must not run before onCreate.
     */
    File myDir;

    private ProgressBar progressBar;

    /**
     * Runs on each COIN_UPDATE broadcast; it rereads the wallet rather than taking the balance
     * from the intent, and does nothing if the views are not bound yet or no wallet is stored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CricketQuizInfoActivity.this.tvWalletBalance != null) {
                UserWallet userWallet = AndroidUtils.getUserWallet(context);
                if (userWallet != null) {
                    CricketQuizInfoActivity.this.tvWalletBalance.setText("" + userWallet.getCoinBalance());
                }
            }
        }
    };

    /**
     * Static so the download task and onCreateDialog share one dialog and its two child views; a
     * second download replaces them for every instance.
     */
    public static Dialog pDialog;
    public static TextView percentage_tv;
    public static ProgressBar progress_bar;
    /**
     * Shared output stream reused by saveImageToInternalStorage on each call.
     */
    OutputStream stream = null;
    /**
     * Set by the download loop and read in onPostExecute; result reflects only the last image
     * processed, since any failure sets it false and stops the loop.
     */
    Boolean result = false, fileDownloaded = false;
    /**
     * Encoded image URLs appended in question order; it is never cleared, so a second successful
     * response adds to the earlier entries.
     */
    List<String> imageurl = new ArrayList<String>();

    /**
     * Returns the text after the last slash, for example "a/b/c.jpg" gives "c.jpg"; with no slash
     * lastIndexOf gives -1, so the whole string is returned.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Folder name used by isImageFileAvailable, saveImageToGallery and the myDir lookup in
     * onCreate.
     */
    String folderName = ".MyFolder";
    /**
     * Question ids kept in the same order as imageurl, one per fetched question.
     */
    ArrayList<Long> questionId = new ArrayList<>();

    private RewardedVideoGameJoinController mRewardedVideoAd;

    private RewardedAd mRewardedVideoAdCaching;

    /**
     * Binds every view and its click listener before setCricketQuizInfo runs, because that method
     * and setQuizEntryType write to these fields and would hit null views otherwise.
     */
    private void initUi() {
        ivBackpress = (ImageView) findViewById(R.id.ivBackpress);
        ll_howItWorks = (LinearLayout) findViewById(R.id.ll_howItWorks);

        llAmountInfo = findViewById(R.id.llAmountInfo);
        ivHouryQuiz = (ImageView) findViewById(R.id.ivHouryQuiz);
        tv_hourlyWinningAmount = (TextView) findViewById(R.id.tv_hourlyWinningAmount);
        tv_hourlyViewRankbreakup = (TextView) findViewById(R.id.tv_hourlyViewRankbreakup);

        llEntryInfo = findViewById(R.id.llEntryInfo);
        tvEntry = (TextView) findViewById(R.id.tvEntry);
        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);
        tvStartQuiz = (TextView) findViewById(R.id.tvStartQuiz);
        tvHourlyRules = (TextView) findViewById(R.id.tvHourlyRules);
        progressBar = findViewById(R.id.progressBar);
        linearBalance = findViewById(R.id.linearBalance);
        ivCoin = (ImageView) findViewById(R.id.ivCoin);
        tvDescriptions = (TextView) findViewById(R.id.tvDescriptions);
        ivCoinEntry = findViewById(R.id.ivCoinEntry);
        tv_hourlyQuizName = findViewById(R.id.tv_hourlyQuizName);
        tvInfoOne = findViewById(R.id.tvInfoOne);
        tvWalletTxt = (TextView) findViewById(R.id.tvWalletTxt);
        iv_prizeCoin = (ImageView) findViewById(R.id.iv_prizeCoin);


        ivBackpress.setOnClickListener(this);
        ll_howItWorks.setOnClickListener(this);
        tvStartQuiz.setOnClickListener(this);
        tvHourlyRules.setText(R.string.sdk_image_quiz_rules);
        tvHourlyRules.setOnClickListener(this);
        tv_hourlyViewRankbreakup.setOnClickListener(this);

        // Ads load first, then the quiz details; setCricketQuizInfo needs cricketQuiz, which
        // onCreate reads from the intent before calling initUi.
        initAd();
        setCricketQuizInfo();
    }

    @Override
    public void onAdsLoad(Boolean result) {
        // A true result marks the reward video as watched under the key
        // Cricket_WATCH_REWARD_Video_DONE plus the quiz id, the same key setQuizEntryType and
        // onStartHourlyQuizClicked read for entries -1 and -3; false changes nothing.
        if (result){
            SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId(), true);
        }
    }

    private CountDownTimer progressTimer;

    /**
     * Fallback that closes the progress dialog after 60 s. The 1 s ticks only log. The timer is
     * stored, so a new call replaces it and onDestroy cancels it.
     */
    public void progressCountDownTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");
            }

            public void onFinish() {
                CricketQuizInfoActivity.this.dismissProgress();
            }
        }.start();

    }

    @Override
    public void onAdsFail(Integer error) {
        // The progress dialog is closed on every failure, so the 60 s fallback timer is not the
        // only way out of it.
        try {
            dismissProgress();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Codes 404 and 405 show the same retry message; any other code only closes the dialog.
        if (error == 404) {
            AndroidUtils.showToastMessages(context, 0, "Video loading failed. Please try again");
        } else if (error == 405) {
            AndroidUtils.showToastMessages(context, 0, "Video loading failed. Please try again");

        }
    }


    private ArrayList<CricketQuizQuestions> questionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Log.d("LOG", "Video Already Watched");
        // When the ad stage equals stage Z, nextInt(3) yields 0, 1 or 2 with equal odds: 2 picks
        // the above layout, 1 the standard one and 0 the below one. Any other stage always uses
        // the standard layout.
        if (LauncherHelper.ADSTAGE.Z.stage == new LauncherHelper().getStageOfAd(CricketQuizInfoActivity.this)) {
            int i = new Random().nextInt(3);
            if (i == 2) {
                setContentView(R.layout.activity_cricket_quiz_info_above);
            } else if (i == 1) {
                setContentView(R.layout.activity_cricket_quiz_info);
            } else {
                setContentView(R.layout.activity_cricket_quiz_info_bellow);
            }
        } else {
            setContentView(R.layout.activity_cricket_quiz_info);

        }

        AndroidUtils.getUserWallet(context);
        launcherHelper = new LauncherHelper();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // cricketQuiz stays null if there are no extras; getHourlyQuestion right after
            // dereferences it, so the launching intent must carry the quiz under
            // ARG_CRIC_QUIZ_EXTRA.
            cricketQuiz = (CricketQuiz) bundle.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
        }
        // Resolved before any image save, since saveImageToInternalStorage builds its file inside
        // this directory.
        myDir = ScopedStorageUtils.commonDocumentDirPath(folderName);
        // The question request starts before the UI is built, so the list may arrive while the
        // user is still reading the screen; startHourlyQuiz later saves whatever questionList
        // holds at that moment.
        getHourlyQuestion();
        initUi();
        registerBroadCast();
        // The video helper is created after initUi, so a start tap cannot reach
        // cricketQuizWatchVideoHelper before it is set.
        cricketQuizWatchVideoHelper = new CricketQuizWatchVideoHelper(context);
        cricketQuizWatchVideoHelper.initAd();
    }

    private void getHourlyQuestion() {
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        String lan = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        // Plain text is the quiz id and language code joined by a dash, for example quiz 12 in
        // "en" gives "12-en", which is then encrypted. If encryption throws, id stays null and the
        // request below is still made with it.
        String id = null;
        try {
            // The testing flag selects the key: a dynamic key looked up by name when on, otherwise
            // a fixed key string with the other AES helper.
            if (AppConstant.IsTestingOn) {
                id = AESCrypto.encryptionUtil(new KeyEncryptionHelper().getDynamicKey("iq_ques_bank_key"), cricketQuiz.getId() + "-" + lan);
                Log.d("ttjson",id);
            }else {
                id = AESCrypto.encryptPlainText(cricketQuiz.getId() + "-" + lan, "YOUR_QUESTION_API_KEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request runs on the io scheduler and the callbacks on the main thread, so onNext can
        // touch fields that the UI code also reads.
        apiInterface.getImageQuizQuestion(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ArrayList<CricketQuizQuestions>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ArrayList<CricketQuizQuestions>> response) {
                        // Only HTTP 200 updates the lists; any other code leaves questionList as
                        // it was, which is empty on the first call.
                        if (response.code() == 200) {
                            questionList.clear();
                            try {
                                questionList = response.body();
                                url = new String[0];

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Spaces in each image URL become %20 before storing, for example "img
                            // one.jpg" becomes "img%20one.jpg"; each question's id goes into
                            // questionId at the same index.
                            for (int i = 0; i < questionList.size(); i++) {

                                String encodedUrl = questionList.get(i).getImageUrl().replace(" ", "%20").trim();

                                imageurl.add(encodedUrl);
                                questionId.add(questionList.get(i).getId());
                                // The array is reallocated to the current imageurl size on each
                                // pass, and the loop after this one fills it, so its final length
                                // equals imageurl's size.
                                url = new String[imageurl.size()];
                                Log.d("TestImagequestionId", "onNext: " + questionList.get(i).getId());
                                Log.d("TestImagequestionURL", "onNext: " + questionList.get(i).getImageUrl());
                            }
                            for (int i = 0; i < imageurl.size(); i++) {
                                url[i] = imageurl.get(i);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; no retry is made and questionList keeps its
                        // earlier contents.
                        Log.d("ttjson","ttjson");
                    }
                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initAd() {
        // The preference list must be filled before loadAdMob, which removes its first element and
        // would throw on an empty list.
        initAdPreference();
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadAdMob(adList);
    }

    public void initAdPreference() {
        // Order matters: loadAdMob drops index 0, so "FANAD" is removed and "ADMOB" remains.
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void setCricketQuizInfo() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        // Without a quiz the screen keeps its layout defaults; all quiz fields below are read
        // inside one try, so an exception midway leaves the views partly filled.
        if (cricketQuiz != null) {
            try {
                if (cricketQuiz.getImageUrl() != null) {
                    Glide.with(context).load(cricketQuiz.getImageUrl()).error(R.drawable.hourly_default_icon).into((ImageView) findViewById(R.id.ivHouryQuiz));
                }
                // A nonzero cash prize wins and hides the coin icon; otherwise a nonzero coin
                // total is shown with the icon. If both are 0 the amount text keeps its layout
                // value.
                if (cricketQuiz.getPrize() != 0) {
                    tv_hourlyWinningAmount.setText(context.getString(R.string.Rs) + cricketQuiz.getPrize());
                    iv_prizeCoin.setVisibility(View.GONE);
                } else if (cricketQuiz.getTotalCoin() != 0) {
                    tv_hourlyWinningAmount.setText(cricketQuiz.getTotalCoin() + " ");
                    iv_prizeCoin.setVisibility(View.VISIBLE);
                }
                // A paid entry maps to 3 when the balance is short, else 2. Entry 50 with balance
                // 30 gives 3. Entries of 0 or below pass through unchanged. A null wallet with a
                // paid entry counts as short.
                if (cricketQuiz.getEntry() > 0) {
                    if (userWallet == null || userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
                        setQuizEntryType(3);
                    } else {
                        setQuizEntryType(2);
                    }
                } else {
                    setQuizEntryType((cricketQuiz.getEntry()));
                }
                if (cricketQuiz.getName() != null) {
                    tv_hourlyQuizName.setText(cricketQuiz.getName());
                }


                // The balance text is written only when a wallet is stored; the COIN_UPDATE
                // receiver refreshes it later.
                if (userWallet != null) {
                    tvWalletBalance.setText(userWallet.getCoinBalance() + "");
                }
                // The info line is formatted with the quiz's time-out value passed as a string
                // argument to the resource.
                String Condition_watchVideo = context.getString(R.string.you_get_90_seconds, cricketQuiz.getTimeOut() + "");
                tvInfoOne.setText(Condition_watchVideo);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    private void setQuizEntryType(long entryType) {
        // Free entry: hides balance, description, wallet text and coin icon and shows "Free".
        if (entryType == 0) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.GONE);
            tvStartQuiz.setText(R.string.start_hourly_quiz);
            tvEntry.setText("Free");
            tvWalletTxt.setVisibility(View.GONE);
            tvWalletBalance.setVisibility(View.GONE);
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);

        } else if (entryType == 3L) {
            String description = getString(R.string.hourly_desc_not_enough);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_earn_coins));
            Logger.e(TAG, "description" + description);
            tvDescriptions.setText(context.getResources().getString(R.string.hourly_desc_not_enough));
            tvEntry.setText(cricketQuiz.getEntry() + "");
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvStartQuiz.setOnClickListener(this);
        } else if (entryType == 2L) {
            String description = getString(R.string.hourly_desc_enough, cricketQuiz.getEntry() + "");
            tvDescriptions.setText(description);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvEntry.setText(cricketQuiz.getEntry() + "");
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.start_hourly_quiz));
            tvStartQuiz.setOnClickListener(this);
        } else if (entryType == -1L) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            boolean watchedVideo = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId());
            if (watchedVideo) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);

            }
        } else if (entryType == -3L) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            boolean watchedVideo = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId());
            if (watchedVideo) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);

            }
        } else if (entryType == -2L) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_Install_to_play_houurly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_install_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_install_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);
            boolean installedApp = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_APPINSTALL_DONE + cricketQuiz.getId());
            if (installedApp) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText(R.string.hourly_already_installed);
                ivCoinEntry.setVisibility(View.GONE);
            }
        }
    }

    public boolean isFileAvailable(String fileName) {
        boolean fileExists = false;
        // Builds a fixed folder under the external storage root and creates it if missing, so the
        // call can change the file system even when it only reports existence.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.belmevik.library.imagequiz/.belmevik_ImageQuiz/ImageQuiz";
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(dir, fileName);
        if (f.exists()) {
            fileExists = true;
        } else {
            fileExists = false;
        }
        // The full path is recorded whether or not the file exists, so StoreFileLocation always
        // reflects the last name checked.
        StoreFileLocation = Environment.getExternalStorageDirectory() + "/Android/data/com.belmevik.library.imagequiz/.belmevik_ImageQuiz/ImageQuiz/" + fileName;
        return fileExists;
    }

    public boolean isImageFileAvailable(String fileName, String folderName) {
        boolean fileExists = false;
        try {
            // The folder sits at the external storage root under the given name and is created if
            // absent; any exception makes the method return false.
            String filePath = Environment.getExternalStorageDirectory() + "/" + folderName;
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // ".jpg" is appended to the name given, so "q1" is checked as "q1.jpg".
            File f = new File(dir, fileName + ".jpg");

            if (f.exists()) {
                fileExists = true;
            } else {
                fileExists = false;
            }
        } catch (Exception e) {

        }
        return fileExists;

    }

    protected Uri saveImageToInternalStorage(Bitmap bmp, long id, int i) {
        File file = null;
        try {
            // Writes the bitmap as a JPEG at quality 100 to myDir named after the id, for example
            // id 7 gives "7.jpg"; i is used only in the failure logs.
            file = new File(myDir, id + ".jpg");
            stream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            try {
                stream.flush();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("imagenot save", "YES" + i);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("imagenot save", "YES" + i);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The returned Uri is parsed from a bare file path, so it has no scheme.
        Uri uri = Uri.parse(file.getAbsolutePath());
        return uri;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBackpress) {
            finish();
        } else if (v.getId() == R.id.ll_howItWorks) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://howitworks.example/"));
                startActivity(i);
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.tvStartQuiz) {
            // The progress dialog opens before the routing below; every branch of
            // onStartHourlyQuizClicked that does not leave the screen must dismiss it.
            AppConstant.goFrom = "login";
            showProgress();
            onStartHourlyQuizClicked();
        } else if (v.getId() == R.id.tvHourlyRules) {
            openHourlyQuizRules();
        } else if (v.getId() == R.id.tv_hourlyViewRankbreakup) {
            // The rank breakup dialog gets the quiz id and 0, and is shown only while the activity
            // is not finishing.
            DialogImageQuizRankBreakup dialog = new DialogImageQuizRankBreakup(context, cricketQuiz.getId(), 0);
            if (!isFinishing())
                dialog.show();
        }
    }

    private void openHourlyQuizRules() {
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG, MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE, true);
        intent.putExtra("hourlyQuiz", true);
        context.startActivity(intent);
    }

    private void registerBroadCast() {
        IntentFilter intent = new IntentFilter(COIN_UPDATE);
        // Registered through the project helper; unregisterBroadCast removes it directly from the
        // context in onDestroy.
        RegisterReceiver.registerReceiver(broadcastReceiver, intent, this);
    }

    private void unregisterBroadCast() {
        try {

            // Android throws IllegalArgumentException if the receiver is not registered, so a
            // failed registration does not crash onDestroy.
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending fallback timer from calling dismissProgress after the
        // activity is gone.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        unregisterBroadCast();
    }


    public static String TAG = "CricketQuizInfoActivity";

    public void onStartHourlyQuizClicked() {
        long endTime = cricketQuiz.getEndTime().getTime();
        // The start button is detached for 3 s and then reattached, so a double tap cannot start
        // two joins.
        tvStartQuiz.setOnClickListener(null);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                tvStartQuiz.setOnClickListener(CricketQuizInfoActivity.this);
            }
        }, 3000);

        // The stored start time is read and the value ignored here.
        new CricketQuizHelper().getCricketQuizTime(cricketQuiz.getId());
        Logger.e(TAG, "open hourly quiz activity");
        // Free entry joins only with a connection and while the device clock is before the quiz
        // end time; otherwise the dialog closes and a message explains why.
        if (cricketQuiz.getEntry() == 0) {
            if (AndroidUtils.isInternetOn(context)) {
                if (AndroidUtils.getMobileTimeInMillis() < endTime) {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    dismissProgress();
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                dismissProgress();
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }

        } else if (cricketQuiz.getEntry() > 0) {
            UserWallet userWallet = AndroidUtils.getUserWallet(context);
            if (userWallet != null) {
                if (AndroidUtils.isInternetOn(context)) {
                    if (userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
                        // When the launch helper's check passes, an interstitial is shown first
                        // and onAdEnd then opens the earn-coins screen; otherwise that screen
                        // opens at once with the required coin count.
                        if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                            openAdInterstitialPicker();
                        } else {
                            Intent intent = new Intent(context, EarnCoinCricketQuizActivity.class);
                            intent.putExtra(TAG_COIN_REQUIRED, cricketQuiz.getEntry());
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    } else {
                        joinCricketQuiz(cricketQuiz);

                    }
                } else {
                    dismissProgress();
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            } else {
                dismissProgress();
            }
        } else if (cricketQuiz.getEntry() == -3L) {
            boolean watchedVideo = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId());

            if (watchedVideo) {
                if (AndroidUtils.getMobileTimeInMillis() < endTime) {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    dismissProgress();
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                RewardedInterstitialHelper.getInstance().loadRewardedInterstitial(this, RewardedInterstitialHelper.getInstance().getAdsId("Rewarded_int_entry_image"), this);
                progressCountDownTimer();
            }
        } else if (cricketQuiz.getEntry() == -1L) {
            boolean watchedVideo = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_WATCH_REWARD_Video_DONE + cricketQuiz.getId());

            if (watchedVideo) {
                if (AndroidUtils.getMobileTimeInMillis() < endTime) {
                    joinCricketQuiz(cricketQuiz);
                } else {
                    dismissProgress();
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {

                // Entry -1 uses the video helper instead and clears the Belmevik.iscashavideo flag
                // before showing the ad.
                Belmevik.iscashavideo = false;
                cricketQuizWatchVideoHelper.showAd(cricketQuiz);
                progressCountDownTimer();

            }
        } else if (cricketQuiz.getEntry() == -2L) {
            if (AndroidUtils.isInternetOn(context)) {
                boolean installedApp = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Cricket_APPINSTALL_DONE + cricketQuiz.getId());
                if (installedApp) {
                    linearBalance.setVisibility(View.GONE);
                    tvDescriptions.setVisibility(View.GONE);
                    tvStartQuiz.setText(R.string.start_hourly_quiz);
                    tvEntry.setText("Free");
                    ivCoinEntry.setVisibility(View.GONE);
                    startHourlyQuiz();
                } else {
                    Intent intent = new Intent(this, InstallAppCricketQuizActivity.class);
                    intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
                    startActivity(intent);
                }
            } else {
                dismissProgress();
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void openAdInterstitialPicker() {
        // The picker receives this activity and the alternate earn-coin screen id; the progress
        // dialog is shown until onAdEnd.
        new AdInterstitialPicker(this, 0, context, AdMobController.ADScreen.Image_Quiz_Alternate_EarnCoin_OB);
        onAdProgressStart(0);
    }

    @Override
    public void onAdProgressStart(int progress) {
        showProgressDialog();
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean result) {

        // The earn-coins screen opens whatever the ad result was.
        dismissProgressDialog();
        openEarnScreen();
    }

    private void openEarnScreen() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null) {
            if (AndroidUtils.isInternetOn(context)) {
                // Wallet, connection and balance are checked again, so if coins arrived meanwhile
                // nothing opens and the user stays here.
                if (userWallet.getCoinBalance() < cricketQuiz.getEntry()) {
                    Intent intent = new Intent(context, EarnCoinCricketQuizActivity.class);
                    intent.putExtra(TAG_COIN_REQUIRED, cricketQuiz.getEntry());
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the ISLANDIMAGQUIZ flag each time the screen stops, including when another screen
        // covers it.
        SharedPrefController.getSharedPreferencesController(this).setBoolean(Constants.ISLANDIMAGQUIZ,false);
    }

    private void openHourlyQuizOverActivity() {
        Intent overIntent = new Intent(this, CricketQuizOverActivity.class);
        // The over screen receives the quiz id and its start time in milliseconds.
        overIntent.putExtra("imageQuizId", cricketQuiz.getId());
        overIntent.putExtra("imageQuizStartTime_", cricketQuiz.getStartTime().getTime());
        startActivity(overIntent);
    }

    private void joinCricketQuiz(CricketQuiz quiz) {
        // A new join helper is made per call with this activity as its listener; the outcome comes
        // back through this class's callbacks such as onSuccessResult, onUpdateCoin and onError.
        ImageQuizJoinHelper quizJoinHelper = new ImageQuizJoinHelper(quiz, context, this);
        quizJoinHelper.joinHourlyQuiz();
    }

    /**
     * dialog dismiss
     */
    @Override
    public void dismissProgress() {
        // Both progress callbacks act on the single DialogProgress field.
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        try {
            // Dismisses only a shown dialog of a live activity; any exception, such as a detached
            // window, is printed and ignored.
            if (dialogProgress != null && !isFinishing() && dialogProgress.isShowing())
                dialogProgress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    public void showProgressDialog() {
        try {
            // The dialog is created once and reused, so repeated show calls do not stack dialogs.
            if (dialogProgress == null)
                dialogProgress = new DialogProgress(context, false);

            if (!isFinishing())
                dialogProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startHourlyQuiz() {
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper(cricketQuiz);
        long quizStartTime = cricketQuizHelper.getCricketQuizTime(cricketQuiz.getId());
        // The start time is saved only when none is stored (0), so re-entering keeps the first
        // time.
        if (quizStartTime == 0)
            cricketQuizHelper.saveCricketQuizTime(cricketQuiz.getId());
        // Questions are stored under IMAGE_QUIZ plus "_" plus the quiz id, for example quiz 12
        // gives IMAGE_QUIZ + "_12", for the quiz screen to read.
        SharedPrefController.getSharedPreferencesController(this).setImageQuiz(Constants.IMAGE_QUIZ + "_" + cricketQuiz.getId(), questionList);
        Intent intent = new Intent(this, CricketQuizActivity.class);
        intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(intent);
        dismissProgressDialog();
        // Finishing here removes this screen from the back stack once the quiz screen starts.
        finish();
    }

    @Override
    public void onSuccessResult() {
        dismissProgress();
        // A successful join starts the quiz straight away.
        startHourlyQuiz();
    }

    @Override
    public void onUpdateCoin(int id) {
        dismissProgress();
        // The int id is widened to long for UpdateCoin.
        UpdateCoin(id);
    }

    public void UpdateCoin(long id) {
        String uID = AndroidUtils.getUserId(context);
        // Without a stored user id nothing is sent and the quiz does not start; the dialog was
        // already closed by onUpdateCoin.
        if (uID != null && uID.length() > 0) {

            ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String app = context.getString(R.string.sdk_app_name_service);
            // The server call carries the user id, the given id, a reason of "IMAGE_QUIZ_JOINED-"
            // plus the quiz id (for example "IMAGE_QUIZ_JOINED-12"), 0 and the app name string.
            apiInterface.decrementCoinOnServer(uID, String.valueOf(id), "IMAGE_QUIZ_JOINED-" + cricketQuiz.getId(), 0, app).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> resultResponse) {
                            try {
                                dismissProgress();

                                if (resultResponse.code() == 200) {
                                    // The body is read once as text and holds the new balance.
                                    String balanceText = resultResponse.body().string();
                                    // A body of "120" stores 120 as the coin balance; a negative
                                    // number is not stored, yet the deduction flag is still set
                                    // and the quiz still starts. A non-numeric body throws into
                                    // the catch below, so neither happens.
                                    if (balanceText != null && Integer.parseInt(balanceText) >= 0) {
                                        long balance = Long.parseLong(balanceText);
                                        SharedPrefController.getSharedPreferencesController(context).setLongValue("com.belmevik.library.Coins", balance);
                                    }
                                    // The deduction flag is keyed by DECREMENT_COIN_HOURLY plus
                                    // "_" plus the quiz id.
                                    SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.DECREMENT_COIN_HOURLY + "_" + cricketQuiz.getId(), true);
                                    startHourlyQuiz();
                                } else {
                                    dismissProgress();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return, for example from the earn-coins screen. The raw entry is applied
        // first; a paid entry such as 50 matches no branch, and setCricketQuizInfo then applies
        // the mapped 2 or 3 with the fresh balance.
        if (cricketQuiz != null) {
            setQuizEntryType(cricketQuiz.getEntry());
            setCricketQuizInfo();
        }
        try {
            // Closes a dialog left open by a flow that opened another screen.
            dismissProgressDialog();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiError(Throwable e) {
    }

    @Override
    public void onFanAdLoadded() {

    }


    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> list) {
    }

    @Override
    public void onAdEndProgress(int progress) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onError(int code) {
        // Code 208 saves the quiz start time, opens the over screen and finishes; every other code
        // is ignored and leaves the dialog as it was.
        if (code == 208) {
            Logger.e(TAG, "error code 208 open hourly quiz activity");
            new CricketQuizHelper().saveCricketQuizTime(cricketQuiz.getId());
            openHourlyQuizOverActivity();
            dismissProgress();
            finish();
        }
    }


    /**
     * Initialised at construction, so it is already empty and usable when onCreate calls initAd.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    @Override
    public void onFanAdError(ArrayList<String> adPreference) {
        loadAdMob(adPreference);
    }

    private void loadAdMob(ArrayList<String> adPreference) {
        // Drops the first preference, which has just failed or is being skipped; the list must
        // hold at least one element or remove(0) throws. The native ad is then shown in
        // OBmainLayout.
        adPreference.remove(0);
        String dfpBannerAppId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Image_Quiz_Start_OB, context);
        new AdMobController(context).displayNativeAdForOpenBidding(CricketQuizInfoActivity.this, findViewById(R.id.OBmainLayout), dfpBannerAppId);
    }

    private void loadFanAd(ArrayList<String> adPreference) {
        // Loads a banner into native_ad_container and passes the preference list along; on failure
        // onFanAdError hands that list to loadAdMob.
        String fanAppBannerId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Image_Quiz_Start_Screen, context);
        Logger.d(TAG, "loadFanAd - " + fanAppBannerId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanAppBannerId);
        fanBannerAdHelper.loadBannerAd(findViewById(R.id.native_ad_container), adPreference);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adPreference.size());
    }

    public void loadEntryRewardAd(ArrayList<String> list) {
        try {
            Logger.e(TAG, "list" + list);
            // The first name picks the network and is removed, so the rest becomes the fallback
            // list. For ["Fan", "AdMob"] the Fan loader gets ["AdMob"]. A null or empty list does
            // nothing.
            if (list != null && list.size() > 0) {
                String adName = list.get(0);
                list.remove(0);
                for (String name : list) {
                    Logger.i(TAG, name);
                }
                showProgressDialog();
                // The dialog is already shown here, so a name matching none of the three cases
                // leaves it open with no ad loading.
                switch (adName) {
                    case "Mobvista":
                        cricketQuizWatchVideoHelper.loadMobvistaAd(list);
                        break;

                    case "AdMob":
                        cricketQuizWatchVideoHelper.loadAdMobRewardedAd(context.getString(R.string.sdk_cricket_quiz_video_entry_admob));
                        break;

                    case "Fan":
                        cricketQuizWatchVideoHelper.loadFanRewardeAd(list);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads question images in the background, saves each to the gallery and opens the quiz
     * screen when the last succeeds; it shares result, questionList and the static dialog views
     * with the activity.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the loop, so the progress views exist before the
            // first update.
            onCreateDialog();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count = f_url.length;
            Log.d(TAG, "doInBackground: " + count);
            // Each URL index must match the same index in questionList, which holds when the URLs
            // come from url as built in getHourlyQuestion.
            for (int i = 0; i < count; i++) {
                try {
                    URL url = new URL(f_url[i]);

                    URLConnection connection = url.openConnection();
                    connection.connect();
                    connection.getContentLength();
                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(),
                            8192);
                    long currentQuestionId = questionList.get(i).getId();
                    Log.d("questionId", "doInBackground: " + currentQuestionId);
                    Log.d("imageurl", "doInBackground: " + f_url[i]);

                    final Bitmap bmp = BitmapFactory.decodeStream(new BufferedInputStream(input));
                    // The last path segment of the URL is the name checked by
                    // isImageFileAvailable.
                    String fileName = f_url[i].substring(f_url[i].lastIndexOf('/') + 1);

                    // The file check and the MediaStore insert run on the main thread. bmp and
                    // currentQuestionId are captured per iteration, so each posted task keeps its own
                    // image and id.
                    CricketQuizInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isFileAvailable = isImageFileAvailable(fileName, folderName);
                            if (!isFileAvailable) {
                                saveImageToGallery(bmp, String.valueOf(currentQuestionId));
                            }
                        }
                    });

                    // Progress is the share of images finished, truncated by the int cast: with 3
                    // URLs the steps are 33, 66 and 100.
                    int progress = (int) ((float) (i + 1) / (float) count * 100);
                    final int dl_progress = progress;

                    CricketQuizInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress_bar.setProgress(dl_progress);
                            percentage_tv.setText(dl_progress + "%");

                        }
                    });

                    // Cancellation is checked after each image, so the current image is still
                    // handed to the main thread before the loop stops.
                    if (isCancelled()) {
                        break;
                    } else {
                        input.close();
                        result = true;
                    }
                } catch (Exception e) {
                    // Any error marks the whole download failed and stops the loop, so
                    // onPostExecute shows a retry message.
                    result = false;
                    Log.e("Error: ", e.getMessage());
                    break;
                }

            }
            // The return value is unused; onPostExecute decides from the result field.
            return null;
        }

        private void saveImageToGallery(Bitmap bitmap, String displayName) {
            try {
                // Saving happens only on Android 10 (Q) and later; on older versions the method
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();

                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName + ".jpg");
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    // The image is inserted into the shared image store named after the question
                    // id plus ".jpg", under Pictures in folderName.
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName);

                    // requireNonNull turns a failed insert into an exception, so the catch below
                    // shows the not-saved toast.
                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    Objects.requireNonNull(fos);
                    Log.e("akd ", "save image");
                }
            } catch (Exception e) {
                System.out.println("=======message====" + e.getMessage());
                Toast.makeText(CricketQuizInfoActivity.this, "Image not saved \n" + e, Toast.LENGTH_SHORT).show();
            }
        }

        private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {

            // The file is saved under a fixed hidden folder on the external storage root, created
            // if missing.
            if (!new File(Environment.getExternalStorageDirectory() + "/.DirName").exists()) {
                new File("/sdcard/.DirName/").mkdirs();
            }
            File direct = new File("/sdcard/.DirName/");

            File file = new File(direct, fileName);
            // An existing file of the same name is deleted so the new JPEG replaces it.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            //dismiss the dialog after the file was downloaded
            try {
                // Dismissal failures are caught so the result handling below still runs.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On success the same steps as startHourlyQuiz run: keep the first start time, store
            // questionList under the quiz key, open the quiz screen and finish.
            if (result) {
                fileDownloaded = true;
                CricketQuizHelper cricketQuizHelper = new CricketQuizHelper(cricketQuiz);
                long quizStartTime = cricketQuizHelper.getCricketQuizTime(cricketQuiz.getId());
                if (quizStartTime == 0)
                    cricketQuizHelper.saveCricketQuizTime(cricketQuiz.getId());
                SharedPrefController.getSharedPreferencesController(CricketQuizInfoActivity.this).setImageQuiz(Constants.IMAGE_QUIZ + "_" + cricketQuiz.getId(), questionList);
                Intent intent = new Intent(CricketQuizInfoActivity.this, CricketQuizActivity.class);
                intent.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
                startActivity(intent);
                finish();
            } else {
                // On failure the user stays here and fileDownloaded is cleared.
                Toast.makeText(CricketQuizInfoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                fileDownloaded = false;
            }

        }

    }

    protected Dialog onCreateDialog()
    {
        try {
            // Each call makes a new dialog and overwrites the static field, so only the latest one
            // is tracked.
            pDialog = new Dialog(CricketQuizInfoActivity.this);
            pDialog.setContentView(R.layout.game_download_dialog);
            pDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // These static views are what doInBackground updates through runOnUiThread; the bar
            // runs determinate from 0 to 100.
            progress_bar = pDialog.findViewById(R.id.pBar);
            percentage_tv = pDialog.findViewById(R.id.percentage_tv);
            progress_bar.setIndeterminate(false);
            // Not cancelable, so only onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The dialog is returned even when setup threw partway, so it may be only partly
        // configured.
        return pDialog;
    }

    protected URL stringToURL(String link) {
        URL url = null;
        try {
            // A malformed link is printed and null is returned, so callers must check for null.
            url = new URL(link);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        return url;
    }
}
