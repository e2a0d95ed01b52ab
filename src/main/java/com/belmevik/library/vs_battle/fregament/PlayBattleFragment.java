/*
 * Runs a timed quiz battle with three options per question as an Android activity. The launching
 * intent supplies the questions and battle details, each question is drawn into a freshly inflated
 * option layout, and one 90-second countdown runs across all questions. Each answer is checked
 * against the question's answer letter: a correct answer stores a 10-point row in the local
 * database, and every answered question is stored as a performance row. When the questions run
 * out, the countdown reaches zero, or the user confirms exit, the summed local score is sent to
 * the battle API as an encrypted JSON payload, the local rows are cleared and the dashboard opens.
 * The `handler` field also acts as the "clock running" flag: nulling it ends the tick chain.
 */
package com.belmevik.library.vs_battle.fregament;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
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
import com.belmevik.library.client.Callback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.views.AppRadioButton;
import com.belmevik.library.views.QuestionTextView;
import com.belmevik.library.vs_battle.Ads.CommanAds;
import com.belmevik.library.vs_battle.database.DBHelper;
import com.belmevik.library.vs_battle.model.BattelSubmitRequest;
import com.belmevik.library.vs_battle.model.BattleQuestion;
import com.belmevik.library.vs_battle.model.NinteySecBattelModel;
import com.belmevik.library.vs_battle.model.PerformanceDataModel;
import com.belmevik.library.vs_battle.model.SubmitScoreResponse;
import com.belmevik.library.vs_battle.network.BattelApiService;
import com.belmevik.library.vs_battle.utils.DialogFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the ad listener interfaces for the native banner in the closing dialog and for the
 * interstitial shown before submission; several of these callbacks have empty bodies.
 */
public class PlayBattleFragment extends BelmevikActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, FanNativeBannerListener, AdMobAdListener, AdCallBackListener {



    private ImageView ivBattelImage;
    private RadioGroup radioGroup;
    private Quiz quiz;
    CommanAds commanAds;
    String answerOption;
    String datetoday;
    boolean isTimeout = false;

    TextView contestTitle;
    RelativeLayout relativeAd;
    View rootView;
    RadioButton radioButtonOne;
    RadioButton radioButtonTwo;
    RadioButton radioButtonThree;
    TextView radioBtn_optionOne;
    TextView radioBtn_optionTwo;
    TextView radioBtn_optionThree;
    LinearLayout ll_questionOption;
    LinearLayout QuestioAndAnswerLayout;
    TextView tv_questionCountDisplay;
    private QuestionTextView tv_questionText;
    /**
     * Zero-based index into battleQuestions of the question on screen; displayQuestionAndOption
     * advances it before its bounds check.
     */
    int displayQuestionCount = 0;

    CompositeDisposable compositeDisposable = new CompositeDisposable();
    LinearLayout native_ad_container;



    private RatingHelper ratingHelper;
    static int contestIds;
    /**
     * One-based number shown in the "Question n/total" label, kept one ahead of
     * displayQuestionCount while questions remain.
     */
    int questionCount = 1;
    /**
     * Drives the once-per-second tick chain. Null means the clock is stopped: startTimer and
     * postTimerUpdate both return early on null, so nulling it after removing its callbacks ends
     * the countdown.
     */
    Handler handler;
    Handler handlerUI;
    DBHelper DBHelper;



    List<NinteySecBattelModel> ninteySecBattelModelList = new ArrayList<>();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            enterAnimationContent();
        }
    };

    boolean isUserBlocked = false;
    /**
     * Each run calls startTimer, which reposts this runnable one second later, so this runnable
     * forms the countdown loop.
     */
    Runnable runnableQuestionTimer = new Runnable() {
        @Override
        public void run() {
            startTimer();
        }
    };

    private ArrayList<BattleQuestion> battleQuestions = new ArrayList<>();
    DBHelper dbHelper;
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    /**
     * Seconds left on the battle clock. It starts at 90 and is shared by all questions, so it is
     * not reset when the next question loads.
     */
    private int startBattleCurrent = 90;
    /**
     * Set when an answer is picked, so that the next timer update is deferred by 100 ms and the
     * flag is cleared.
     */
    private boolean isAnswerTab = false;
    private final boolean isFristTime;
    /**
     * These fields are static, so values read from one launch's intent stay visible to later
     * instances until initUI overwrites them.
     */
    static String _gropId = "";

    DialogProgress progress;
    static int _battelId;
    static String _contestImage;
    static String _battleName;
    static int battleTime;

    public PlayBattleFragment() {
        isFristTime = false;
    }


    /**
     * Rebuilds the option area for the question at displayQuestionCount. Old views are removed, a
     * new option layout is inflated and filled with options A to C, and the radio fields are
     * rebound to the new views so that enableQuiz, disableQuiz and the animations act on the
     * current question. An index outside battleQuestions, such as index 0 of an empty list, throws
     * IndexOutOfBoundsException.
     */
    private void addQuestionText() {
        handlerUI = new Handler();
        ll_questionOption.removeAllViews();

        TextView questionTextView = this.findViewById(R.id.tv_questionText);
        questionTextView.setText(battleQuestions.get(displayQuestionCount).getQuestion());
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.battle_item_answer, null);
        radioGroup = view.findViewById(R.id.radioGroup);

        radioBtn_optionOne = view.findViewById(R.id.radioBtn_optionOne);
        radioBtn_optionOne.setText(battleQuestions.get(displayQuestionCount).getOptionA());

        radioBtn_optionTwo = view.findViewById(R.id.radioBtn_optionTwo);
        radioBtn_optionTwo.setText(battleQuestions.get(displayQuestionCount).getOptionB());

        radioBtn_optionThree = view.findViewById(R.id.radioBtn_optionThree);
        radioBtn_optionThree.setText(battleQuestions.get(displayQuestionCount).getOptionC());

        // These use the same ids as the TextView fields above, so both sets of fields point at the
        // same views; the RadioButton typing is used for enabling and disabling.
        radioButtonOne = view.findViewById(R.id.radioBtn_optionOne);
        radioButtonTwo = view.findViewById(R.id.radioBtn_optionTwo);
        radioButtonThree = view.findViewById(R.id.radioBtn_optionThree);
        enterAnimation();
        enterAnimationContent();
        // Answers are not accepted until 600 ms have passed, the same length as the slide-in
        // animation, because enableQuiz is what attaches the checked-change listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableQuiz();
            }
        }, 600);
        ll_questionOption.addView(view);
    }


    /**
     * Colours only the chosen option by matching its id against each of the three option views:
     * the correct-answer drawable when isOptionCorrect is true, the error drawable otherwise. The
     * other options keep their background until the next question replaces the layout.
     */
    private void disableAppRadioButton(AppRadioButton radioButton, boolean isOptionCorrect) {

        if (radioButton.getId() == radioBtn_optionOne.getId()) {
            if (isOptionCorrect) {
                radioBtn_optionOne.setBackgroundDrawable(
                        ContextCompat.getDrawable(this,
                                R.drawable.battel_correct_ans_bg));
            } else {
                radioBtn_optionOne.setBackgroundDrawable(
                        ContextCompat.getDrawable(this,
                                R.drawable.sdk_rbtn_error_options));
            }
        }
        if (radioButton.getId() == radioBtn_optionTwo.getId()) {
            if (isOptionCorrect) {
                radioBtn_optionTwo.setBackgroundDrawable(
                        ContextCompat.getDrawable(this,
                                R.drawable.battel_correct_ans_bg));
            } else {
                radioBtn_optionTwo.setBackground(
                        ContextCompat.getDrawable(this,
                                R.drawable.sdk_rbtn_error_options));
            }

        }
        if (radioButton.getId() == radioBtn_optionThree.getId()) {
            if (isOptionCorrect) {
                radioBtn_optionThree.setBackgroundDrawable(
                        ContextCompat.getDrawable(this,
                                R.drawable.battel_correct_ans_bg));
            } else {
                radioBtn_optionThree.setBackgroundDrawable(
                        ContextCompat.getDrawable(this,
                                R.drawable.sdk_rbtn_error_options));
            }

        }



    }

    private void enterAnimation() {
        QuestioAndAnswerLayout.setAnimation(AnimationCreator.inFromBottomAnimation(600));
    }


    /**
     * Schedules the next tick after the given delay. Nothing is posted when the clock is stopped,
     * so a stopped clock stays stopped.
     */
    private void postTimerUpdate(long delay) {

        if (handler != null) {
            handler.postDelayed(runnableQuestionTimer, delay);
        }
    }

    /**
     * Performs one tick. It first reposts the timer for one second later and then updates the
     * display. When updateTimer stops the clock at zero, it removes that pending tick from the
     * handler before nulling it.
     */
    private void startTimer() {
        if (handler == null) {
            return;
        }

        postTimerUpdate(1000);

            // Just after an answer, the update is deferred 100 ms and isAnswerTab is reset inside
            // that runnable; otherwise the update is posted at once.
            if (isAnswerTab) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isAnswerTab = false;
                        updateTimer();
                    }
                }, 100);
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateTimer();
                    }
                });
            }


    }

    /**
     * Sums the scores of all 90-second battle rows in the local database (10 per correct answer,
     * so 7 correct answers gives 70) and sends them with the user and battle identifiers. Only the
     * success path clears the rows and leaves the screen. On failure or network failure the
     * progress dialog is dismissed and the rows stay stored, so a later call resubmits the same
     * total.
     */
    public void callsubmitScoreApi(){

        showProgressVideo();

        ninteySecBattelModelList = dbHelper.getNinteySecBattelDetails();
        int score = 0;
        for (int i = 0; i < ninteySecBattelModelList.size(); i++) {
            score = score + ninteySecBattelModelList.get(i).getScore();
        }
        // The contest id and the score are sent as strings, while the battle id is sent as an int.
        User user= AndroidUtils.getUser(this);
        BattelSubmitRequest battelSubmitRequest = new BattelSubmitRequest();
        battelSubmitRequest.setBattleId(_battelId);
        battelSubmitRequest.setContestId("" + contestIds);
        battelSubmitRequest.setUserId(user.getId());
        battelSubmitRequest.setProfileUrl(user.getProfileImage());
        battelSubmitRequest.setUserName(user.getFirstName());
        battelSubmitRequest.setScore("" + score);
        battelSubmitRequest.setGroupId(_gropId);
        String SFS_Payload = new Gson().toJson(battelSubmitRequest);
        String accesstokenAnswerSubmit = null;
        try {
            // The score payload is sent encrypted
            if (AppConstant.IsTestingOn){
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String key=keyEncryptionHelper.getDynamicKey("battle_score_key");
                accesstokenAnswerSubmit = AESCrypto.encryptionUtil(key,SFS_Payload);
            }else{
                accesstokenAnswerSubmit = AESCrypto.encryptPlainText(SFS_Payload, "YOUR_SCORE_PASSCODE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses a 15-second timeout adapter pointed at the battle base URL held by the Belmevik
        // singleton.
        Retrofit adapter = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15);

        BattelApiService service = adapter.create(BattelApiService.class);

        Call<SubmitScoreResponse> call = service.callsubmitScoreApi(accesstokenAnswerSubmit);
        call.enqueue(new Callback<SubmitScoreResponse>() {
            @Override
            public void failure(String errorMessage, int status) {
                Logger.d("tag", errorMessage);
                onDismissProgress();

            }

            @Override
            public void onNetworkFail(String networkErrorMessage) {
                Logger.d("tag", networkErrorMessage);
                onDismissProgress();

            }

            @Override
            public void success(Response<SubmitScoreResponse> response) {
                // Only a 200 status clears the local score rows, sets the global isScoreSubmit
                // flag and opens the dashboard.
                if (response.code() == 200 || response.code() == 200) {
                    onDismissProgress();
                    dbHelper.clearNinteyAll();
                    Belmevik.isScoreSubmit = true;
                    Toast.makeText(PlayBattleFragment.this, "Thanks! Score Submitted", Toast.LENGTH_SHORT).show();
                    fragmentcall();
                }
            }
        });
    }

    /**
     * Called from addQuestionText for each question. It reads the radio fields, so it must run
     * after they are rebound to the new layout, and it gives each view a fade-in with a different
     * second argument.
     */
    public void enterAnimationContent() {
        tv_questionText.setVisibility(View.VISIBLE);
        tv_questionText.setAnimation(AnimationCreator.fadeInAnimation(150, 30));
        radioButtonOne.setAnimation(AnimationCreator.fadeInAnimation(150, 150));
        radioButtonTwo.setAnimation(AnimationCreator.fadeInAnimation(150, 250));
        radioButtonThree.setAnimation(AnimationCreator.fadeInAnimation(150, 350));
    }

    /**
     * The listener is detached first so that no further check reaches onCheckedChanged while the
     * current answer is being processed; enableQuiz reverses these steps.
     */
    public void disableQuiz() {
        radioGroup.setOnCheckedChangeListener(null);
        radioButtonOne.setEnabled(false);
        radioButtonTwo.setEnabled(false);
        radioButtonThree.setEnabled(false);
        radioBtn_optionOne.setClickable(false);
        radioButtonTwo.setClickable(false);
        radioButtonThree.setClickable(false);


    }

    public void enableQuiz() {
        radioGroup.setOnCheckedChangeListener(this);
        radioButtonOne.setEnabled(true);
        radioButtonTwo.setEnabled(true);
        radioButtonThree.setEnabled(true);
        radioBtn_optionOne.setClickable(true);
        radioButtonTwo.setClickable(true);
        radioButtonThree.setClickable(true);
    }

    /**
     * Advances to the next question or ends the round. With 5 questions, answering index 3 moves
     * to index 4 and shows "Question 5/5". Answering index 4 makes the index 5, which equals the
     * size, so the clock is stopped and the thanks dialog opens. Any later call, with the index
     * past the size, does nothing.
     */
    public void displayQuestionAndOption() {
        displayQuestionCount += 1;
        if (displayQuestionCount < battleQuestions.size()) {
            questionCount += 1;
            tv_questionCountDisplay.setText("Question " + questionCount + "/" + battleQuestions.size());
            addQuestionText();
        } else if (displayQuestionCount == battleQuestions.size()) {
            radioGroup.setOnCheckedChangeListener(null);
            if (handler != null) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacks(contentAnimationRunnable);
                handler.removeCallbacks(runnableQuestionTimer);
                handler = null;
            }
            showDialog("");
        }

    }

    /**
     * Back does not close the screen. It pauses the clock by stopping the handler, hides the timer
     * and asks for confirmation. Cancel resumes from the same startBattleCurrent, and Yes submits
     * the score.
     */
    @Override
    public void onBackPressed() {

        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(contentAnimationRunnable);
            handler.removeCallbacks(runnableQuestionTimer);
            handler = null;
        }
        TextView timerTextView = findViewById(R.id.tv_timerDisplay);
        timerTextView.setVisibility(View.GONE);

        showDialog("Yes");

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Marks the next timer update to be deferred, then locks the options so a second choice
        // cannot be recorded.
        isAnswerTab = true;
        disableQuiz();
        Date c = Calendar.getInstance().getTime();
        // Today's date as yyyy-MM-dd for the stored performance row; this local variable hides the
        // datetoday field.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String datetoday = df.format(c);

        // Maps the checked view id to the letters A, B and C and records a response time of 0 for
        // every answer.
        if (checkedId == R.id.radioBtn_optionOne) {
            answerOption = "A";
            battleQuestions.get(displayQuestionCount).setMyAnswer(answerOption);
            battleQuestions.get(displayQuestionCount).setResponseTime(0);


        } else if (checkedId == R.id.radioBtn_optionTwo) {
            answerOption = "B";
            battleQuestions.get(displayQuestionCount).setMyAnswer(answerOption);
            battleQuestions.get(displayQuestionCount).setResponseTime(0);


        } else if (checkedId == R.id.radioBtn_optionThree) {
            answerOption = "C";
            battleQuestions.get(displayQuestionCount).setMyAnswer(answerOption);
            battleQuestions.get(displayQuestionCount).setResponseTime(0);
        }

        // The comparison ignores case. A correct answer stores a score row of 10, which
        // callsubmitScoreApi later sums; a wrong answer stores no score row.
        if (battleQuestions.get(displayQuestionCount).getAnswer().equalsIgnoreCase(answerOption)) {

            dbHelper.insert90SecBattelDetails(new NinteySecBattelModel(contestIds, battleQuestions.get(displayQuestionCount).getId(),
                    answerOption, 10, _battelId, _gropId,battleTime));
            AppRadioButton appRadioButton = findViewById(checkedId);
            disableAppRadioButton(appRadioButton, true);
        } else {
            AppRadioButton appRadioButton = findViewById(checkedId);
            disableAppRadioButton(appRadioButton, false);
        }
        // Removes the question list cached in preferences under "battel_question_list" each time
        // an answer is given.
        SharedPrefController.getSharedPreferencesController(this).removeFromSharedPreferences(this, "battel_question_list");
        // Every answered question, right or wrong, is stored with the correct answer, the chosen
        // letter and today's date.
        if(battleQuestions.size()>0)
            dbHelper.insertBattelQuestionList(new PerformanceDataModel(contestIds, battleQuestions.get(displayQuestionCount).getQuestion(), battleQuestions.get(displayQuestionCount).getOptionA(), battleQuestions.get(displayQuestionCount).getOptionB(), battleQuestions.get(displayQuestionCount).getOptionC(), battleQuestions.get(displayQuestionCount).getAnswer(), 0, answerOption, datetoday,_gropId));
        // After 600 ms, long enough to show the coloured feedback, the listener is restored and
        // the next question loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                radioGroup.setOnCheckedChangeListener(PlayBattleFragment.this);
                displayQuestionAndOption();
            }
        }, 600);

    }

    /**
     * Sets the global finishQuestion and isbattleOver flags, opens the dashboard and finishes this
     * activity.
     */
    public void fragmentcall() {


        Belmevik.finishQuestion = true;
        AppConstant.isbattleOver=true;
        Intent intent = new Intent( this, BelmevikDashboard.class);
        startActivity(intent);
        finish();
     }


    /**
     * FLAG_SECURE keeps the window out of screenshots and screen recordings. The handler must
     * exist before initUI, because initUI calls startTimer, which returns at once when handler is
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.play_battle_fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }


        handler = new Handler();

        dbHelper = new DBHelper(this);
        initUI();

        commanAds = new CommanAds(this,this);
        commanAds.initAdFAN_FIRST();
    }

    /**
     * Reads the battle from the intent. The question list must be present and non-empty: a missing
     * list throws at size(), and an empty one throws when addQuestionText reads index 0. Missing
     * int extras default to 0. The UI is then filled and the first tick starts.
     */
    public void initUI() {
        battleQuestions = getIntent().getParcelableArrayListExtra("battleQuestionArrayList");
        contestIds = getIntent().getIntExtra("contestId",0);
        _battelId = getIntent().getIntExtra("battelId",0);
        _gropId = getIntent().getStringExtra("groupId");
        _contestImage = getIntent().getStringExtra("contestImage");
        _battleName = getIntent().getStringExtra("battleName");
        battleTime = getIntent().getIntExtra("battleTime",0);


        tv_questionCountDisplay = this.findViewById(R.id.tv_questionCountDisplay);
        tv_questionCountDisplay.setText("Question " + questionCount + "/" + battleQuestions.size());
        tv_questionText = findViewById(R.id.tv_questionText);
        ll_questionOption = this.findViewById(R.id.ll_questionOption);
        QuestioAndAnswerLayout = this.findViewById(R.id.QuestioAndAnswerLayout);
        ivBattelImage =  this.findViewById(R.id.ivBattelImage);
        contestTitle =  this.findViewById(R.id.contestTitle);
        contestTitle.setText(_battleName);
        GlideHelper.setImageWithURl(this, _contestImage, ivBattelImage);
        addQuestionText();
        startTimer();
    }

    /**
     * Creates one progress dialog on first use and reuses it on each later call.
     */
    public void showProgressVideo() {
        if (progress == null) {
            progress = new DialogProgress(this,false);
        }
        progress.show();
    }

    public void openRateUsPopUp(){
        ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();
    }



    /**
     * Pausing while the clock is still running stops it and submits the score at once. After the
     * clock has been stopped by a dialog or by the end of the round, handler is null and pausing
     * submits nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(contentAnimationRunnable);
            handler.removeCallbacks(runnableQuestionTimer);
            handler = null;
            callsubmitScoreApi();

        }
    }

    /**
     * Shows progress and opens an interstitial for the battle-completed screen, passing the
     * clicked view's id; the flow continues in onAdEnd.
     */
    public void loadIndi(View v) {
        showProgressVideo();
        new AdInterstitialPicker(this, v.getId(), this, AdMobController.ADScreen.VS_Battle_Completed_OB);
    }

    /**
     * After the interstitial, the score is submitted only when the device is online; offline, a
     * toast is shown and the user stays on this screen.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen screen, boolean isSubUser) {
        onDismissProgress();
        boolean isInternetAvailable = AndroidUtils.isInternetOn(this);
        if (isInternetAvailable) {
            callsubmitScoreApi();

        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onAdEndProgress(int screenId) {

    }

    @Override
    public void onAdProgressStart(int screenId) {

    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * Falls back from the native ad to an AdMob banner. relativeAd and native_ad_container are
     * assigned in showDialog, the only place loadFanAd is called.
     */
    @Override
    public void onFanAdError(ArrayList<String> adIds) {
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.VS_BATTLE_THANKS_POPUP, this);
        commanAds.loadAdMobAd(relativeAd,this,adId,true);

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adIds) {

    }


    /**
     * Builds the closing dialog. "Yes" (ignoring case) gives an exit confirmation with Yes and
     * Cancel; any other value gives a thanks message with a submit button and closing on an
     * outside touch. Each call inflates a new dialog and reassigns the ad container fields.
     */
    public void showDialog(String s1) {
        DialogFragment dialog = new DialogFragment(this,
                R.style.DialogTheme);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.battel_dialog);
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        Button btnsubmit = dialog.findViewById(R.id.btnsubmit);
        LinearLayout llYesNo = dialog.findViewById(R.id.llYesNo);
        TextView tvActionCancel = dialog.findViewById(R.id.tvActionCancel);
        TextView tvActionYes = dialog.findViewById(R.id.tvActionYes);
        native_ad_container = dialog.findViewById(R.id.native_ad_container);
        relativeAd = dialog.findViewById(R.id.relativeAd);

        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.VS_BATTLE_THANKS_POPUP, this);
        // Loads the native ad first; if it fails, onFanAdError swaps in the AdMob banner.
        commanAds.loadFanAd(native_ad_container,this,adId);


        if (s1.equalsIgnoreCase("Yes")) {
            llYesNo.setVisibility(View.VISIBLE);
            btnsubmit.setVisibility(View.GONE);
            tvTitle.setText("Do you want to exit?");
            tvDescription.setVisibility(View.GONE);
        }else{
            dialog.setCanceledOnTouchOutside(true);
            tvTitle.setText("Thanks for playing");
            llYesNo.setVisibility(View.GONE);
            btnsubmit.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
        }
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIndi(v);
                dialog.dismiss();
            }
        });
        tvActionYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                boolean isInternetAvailable = AndroidUtils.isInternetOn(PlayBattleFragment.this);
                if (isInternetAvailable) {
                    callsubmitScoreApi();
                } else {
                    Toast.makeText(PlayBattleFragment.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }



            }
        });
        // Resumes the battle with a new handler. postTimerUpdate(0) ticks at once, so the
        // countdown continues from where it stopped and that first tick takes one second off.
        tvActionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                TextView timerTextView = findViewById(R.id.tv_timerDisplay);
                timerTextView.setVisibility(View.VISIBLE);
                handler = new Handler();
                postTimerUpdate(0);


            }
        });

        // Cancelling the dialog follows the same path as the submit button (interstitial, then
        // submission); llYesNo is passed only for its id.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {

                loadIndi(llYesNo);

            }
        });
        dialog.show();
    }

    public void onDismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * The post-decrement means the bar shows the value before the decrement while the text shows
     * the value after, so with 90 left the bar reads 90 and the text reads 89. When the count
     * reaches 0, the clock is stopped and the thanks dialog opens.
     */
    public void updateTimer() {
        CircularProgressBar circularProgressBarBottom = findViewById(R.id.cpb_timerProgress);
        circularProgressBarBottom.setProgressMax(90);
        circularProgressBarBottom.setProgress(startBattleCurrent--);

        TextView textView = this.findViewById(R.id.tv_timerDisplay);
        textView.setText("" + startBattleCurrent);

        if (startBattleCurrent == 0) {
            questionCount += 1;
            radioGroup.setOnCheckedChangeListener(null);
            if (handler != null) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacks(contentAnimationRunnable);
                handler.removeCallbacks(runnableQuestionTimer);
                handler = null;
            }
            showDialog("");
        }
    }

}
