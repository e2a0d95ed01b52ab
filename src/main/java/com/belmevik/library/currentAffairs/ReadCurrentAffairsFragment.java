/*
 * Shows the facts of one current affair one at a time, with next and previous buttons, a segmented
 * progress bar and a read-more link for each fact, then offers a proceed button that leads to the
 * play step after an interstitial ad. onCreateView wires the views and asks CurrentAffairHelper
 * for the facts. The helper answers through onCurrentAffairFactsLoadSuccessfull, which builds the
 * progress bar and shows the first fact. From then on currentAffairFactNumber is the shared cursor
 * that loadCurrentAffairText, the progress segments and the read-more tags all follow. A banner ad
 * loads alongside: Firebase settings choose AdMob or FAN, and a FAN error falls back to AdMob.
 */
package com.belmevik.library.currentAffairs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.listener.CurrentAffairFactsListener;
import com.belmevik.library.currentAffairs.listener.CurrentAffairsIntroListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairFacts;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.migration.MigrateOldUserHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fragment to show the facts of latest current affairs
 */

public class ReadCurrentAffairsFragment extends Fragment implements View.OnClickListener,FanNativeBannerListener,AdMobAdListener, CurrentAffairFactsListener,AdCallBackListener {
    /**
     * Set from getContext in onCreateView and used for resources, views, dialogs and intents, so
     * it is null until the view has been created.
     */
    Context context;
    View rootView;
    private TextView tv_questionCountDisplay;
    private final String TAG = ReadCurrentAffairsFragment.class.getSimpleName();
    private AppButton nextButton, prevButton;
    private TextView currentAffairNote;
    RelativeLayout relativeAd;
    private LinearLayout currentAffairProgressLinearLayout;
    private TextView currentAffairFactTextView, readMoreCurrentAffairsTextView;
    private AppButton currentAffairProceedButton;
    private CurrentAffairsIntroListener currentAffairsIntroListener;
    /**
     * Bundle key under which newInstance stores the serializable current affair and onCreate reads
     * it back.
     */
    private static final String ARG_CURRENT_AFFAIR = "CURRENT_AFFAIR_EXTRA";
    private CurrentAffairHelper currentAffairHelper;
    private CurrentAffairs currentAffairs;
    /**
     * Null until the facts arrive, so next and previous clicks before then reach
     * loadCurrentAffairText with null and do nothing.
     */
    private List<CurrentAffairFacts> questionList;
    /**
     * Id and map key of the next progress segment to be created; reset to 0 in onCreateView so
     * segment keys line up with fact indexes.
     */
    private int questionProgressCounter = 0;
    /**
     * Index of the fact on screen; -1 means none yet, so the first forward step lands on index 0.
     */
    private int currentAffairFactNumber = -1;
    /**
     * Maps a fact index to its progress segment view; loadCurrentAffairText recolours entries by
     * index.
     */
    private LinkedHashMap<Integer, View> questionProgressViewList;
    private RelativeLayout.LayoutParams normalLayoutParams, centerInParentLayoutParams;
    private RelativeLayout readMoreCurrentAffairsRelativeLayout;
    private ImageView readMoreCurrentAffairsImageView;
    private DialogProgress progress;
    private MigrateOldUserHelper migrateOldUserHelper;
    LinearLayout native_ad_container;
    /**
     * Filled by initAdPreference with "FANAD" then "ADMOB" before any banner load; the same list
     * instance is passed to both banner helpers.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    public ReadCurrentAffairsFragment() {
        // Required empty public constructor
    }

    /**
     * Fragment initialization parameters,
     *
     * @param currentAffairs Referred Object
     * @return Instance of ReadCurrentAffairsFragment
     */
    public static ReadCurrentAffairsFragment newInstance(CurrentAffairs currentAffairs, CurrentAffairsIntroListener currentAffairsIntroListener) {
        // The listener goes into a field, not the arguments Bundle, so a fragment rebuilt by the
        // system from its arguments has a null listener; onAdEnd checks for null before
        // navigating.
        ReadCurrentAffairsFragment fragment = new ReadCurrentAffairsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CURRENT_AFFAIR, currentAffairs);
        fragment.setCurrentAffairsIntroListener(currentAffairsIntroListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the default display's width in pixels, which createQuestionProgressLayout divides
     * among the progress segments.
     */
    private static int getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments currentAffairs stays null, and onCreateView then never requests facts,
        // leaving the screen empty.
        if (getArguments() != null) {
            currentAffairs = (CurrentAffairs) getArguments().getSerializable(ARG_CURRENT_AFFAIR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_read_current_affairs, container, false);
        context = getContext();

        nextButton = rootView.findViewById(R.id.nextButton);
        prevButton = (AppButton) rootView.findViewById(R.id.prevButton);
        currentAffairProceedButton = rootView.findViewById(R.id.currentAffairProceedButton);
        currentAffairNote = rootView.findViewById(R.id.currentAffairNote);
        currentAffairProgressLinearLayout = rootView.findViewById(R.id.currentAffairProgressLinearLayout);
        readMoreCurrentAffairsTextView = (TextView) rootView.findViewById(R.id.readMoreCurrentAffairsTextView);
        tv_questionCountDisplay = rootView.findViewById(R.id.tv_questionCountDisplay);
        currentAffairFactTextView = rootView.findViewById(R.id.currentAffairFactTextView);
        readMoreCurrentAffairsImageView = rootView.findViewById(R.id.readMoreCurrentAffairsImageView);
        readMoreCurrentAffairsRelativeLayout = rootView.findViewById(R.id.readMoreCurrentAffairsRelativeLayout);
        centerInParentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerInParentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        normalLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        readMoreCurrentAffairsRelativeLayout.setOnClickListener(this);
        currentAffairProceedButton.setOnClickListener(this);
        readMoreCurrentAffairsImageView.setOnClickListener(this);
        readMoreCurrentAffairsTextView.setOnClickListener(this);

        // State is reset here so a recreated view starts before the first fact with an empty
        // segment map; otherwise old keys and the old cursor would not match the new views.
        questionProgressViewList = new LinkedHashMap<>();
        questionProgressCounter = 0;
        currentAffairFactNumber = -1;

        // Hidden at start because the first fact has nothing before it; loadCurrentAffairText
        // shows it again once the cursor passes 0.
        prevButton.setVisibility(View.GONE);

        native_ad_container = rootView.findViewById(R.id.native_ad_container);
        relativeAd = rootView.findViewById(R.id.relativeAd);

        // The helper gets this fragment here and again as the listener below, so load results come
        // back to onCurrentAffairFactsLoadSuccessfull or onCurrentAffairFactsLoadFail.
        currentAffairHelper = new CurrentAffairHelper(this);

        // The language code goes with the id so the facts are fetched for the language currently
        // set on the Belmevik instance.
        String currentLang = Belmevik.getInstance().getBelmevikLanguage().codeStr;

        if (currentAffairHelper != null && currentAffairs != null) {
            currentAffairHelper.getCurrentAffairFacts(currentAffairs.getId(), currentLang, this);
        }

        initAd();
        return rootView;
    }

    /**
     * initAdPreference runs first so adList is filled before either loader uses it; isShowAd true
     * picks AdMob, otherwise FAN is tried first.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (firebaseConfiguarationHelper.isShowAd()){
            loadAdMobAd();
        }else{
            loadFanAd();
        }
    }

    /**
     * Loads the AdMob banner into relativeAd; this is also the fallback path taken from
     * onFanAdError.
     */
    private void loadAdMobAd() {
        String adid =  AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Current_Affairs_Info_Screen_AdMob,context);
        Logger.e(TAG,"admob ad id "+adid);
        AdMobBannerHelper admobBannerHelper = new AdMobBannerHelper(context,adid);
        admobBannerHelper.setAdMobAdListener(this);
        admobBannerHelper.loadBannerAd((RelativeLayout) rootView.findViewById(R.id.relativeAd),adList,false);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    /**
     * The three read-more views get the same tag because each click branch reads its own view's
     * tag. A tag is cleared when the fact has no URL.
     */
    private void loadCurrentAffairUrls(int currentAffairFactNumber) {
        Logger.d(TAG, "loadCurrentAffairUrls");
        // Callers pass the current cursor, which loadCurrentAffairText keeps between 0 and the
        // last index, so the get stays in range.
        CurrentAffairFacts currentAffairFacts = questionList.get(currentAffairFactNumber);
        if (currentAffairFacts != null) {
            if (currentAffairFacts.getUrl() != null) {
                readMoreCurrentAffairsRelativeLayout.setTag(currentAffairFacts);
                readMoreCurrentAffairsTextView.setTag(currentAffairFacts);
                readMoreCurrentAffairsImageView.setTag(currentAffairFacts);
            } else {
                readMoreCurrentAffairsRelativeLayout.setTag(null);
                readMoreCurrentAffairsTextView.setTag(null);
                readMoreCurrentAffairsImageView.setTag(null);
            }
        }
    }

    /**
     * The listener is this fragment, so a FAN failure reaches onFanAdError, which switches the
     * banner to AdMob.
     */
    private void loadFanAd() {
        String addId =FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Current_Affairs_Info_Screen_Fan,context);
        Logger.e(TAG,"fan ad id "+addId);
        FanBannerAdHelper admobBannerHelper = new FanBannerAdHelper(context,addId);
        admobBannerHelper.loadBannerAd((LinearLayout) rootView.findViewById(R.id.native_ad_container),adList);
        admobBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    /**
     * Shows the next or previous fact of the list.
     *
     * @param questionList    facts to show
     * @param isIncreaseCount true for the next fact, false for the previous one
     */
    public void loadCurrentAffairText(List<CurrentAffairFacts> questionList, boolean isIncreaseCount) {
        Logger.d(TAG, "loadCurrentAffairText");
        if (questionList != null) {
            // Acts only while the cursor is before the last fact. With 3 facts and the cursor at
            // 2, 2 < 2 is false and both directions do nothing; an empty list gives -1 < -1, also
            // false.
            if (currentAffairFactNumber < (questionList.size() - 1)) {
                if (isIncreaseCount) { // For Increasing Count;
                    if (questionList.size() > 0) {
                        Logger.d(TAG, "loadNext");
                        Logger.d(TAG, "currentAffairFactNumber : " + currentAffairFactNumber + " Size : " + questionList.size());
                        // Example with 3 facts: the cursor goes from -1 to 0 and the counter reads
                        // "1/3".
                        currentAffairFactNumber = currentAffairFactNumber + 1;
                        prevButton.setVisibility(View.VISIBLE);
                        tv_questionCountDisplay.setText((currentAffairFactNumber + 1) + "/" + questionList.size());
                        currentAffairFactTextView.setText(questionList.get(currentAffairFactNumber).getArticles());
                        View view = questionProgressViewList.get(currentAffairFactNumber);
                        if (view != null) {
                            // Turns the segment of the fact now shown green, so the bar fills from
                            // the left as the user moves forward.
                            view.setBackgroundColor(context.getResources().getColor(R.color.sdk_greenColor));
                        }
                        loadCurrentAffairUrls(currentAffairFactNumber);
                    }
                } else {  // For Decreasing Count;
                    // Going back stops at index 0, so the cursor never returns to -1.
                    if (currentAffairFactNumber > 0) {
                        Logger.d(TAG, "loadPrevious");
                        Logger.d(TAG, "currentAffairFactNumber : " + currentAffairFactNumber + " Size : " + questionList.size());
                        currentAffairFactNumber = currentAffairFactNumber - 1;
                        currentAffairFactTextView.setText(questionList.get(currentAffairFactNumber).getArticles());
                        tv_questionCountDisplay.setText((currentAffairFactNumber + 1) + "/" + questionList.size());
                        // Greys the segment of the fact being left (old index, now cursor + 1), so
                        // green always covers indexes 0 to the cursor; moving from 2 to 1 greys
                        // segment 2.
                        View view = questionProgressViewList.get(currentAffairFactNumber + 1);
                        if (view != null) {
                            view.setBackgroundColor(context.getResources().getColor(R.color.sdk_dull_grey));
                        }
                        loadCurrentAffairUrls(currentAffairFactNumber);
                    }
                }
                // Prev visibility is set again from the final cursor, covering both directions.
                if (currentAffairFactNumber == 0) {
                    prevButton.setVisibility(View.GONE);
                }
                if (currentAffairFactNumber > 0) {
                    prevButton.setVisibility(View.VISIBLE);
                }
                // Reaching the last fact hands control to checkCurrentAffairQuizTime, which hides
                // the navigation buttons and may show the proceed button.
                if (currentAffairFactNumber == (questionList.size() - 1)) {
                    Logger.d(TAG, "currentAffairFactNumber == (currentAffairList.size() - 1)");
                    checkCurrentAffairQuizTime(currentAffairs.getId());
                }
            }
        }
    }

    /**
     * Shows the proceed button only if this current affair has not been played yet.
     *
     * @param currentAffairId id of the current affair
     */
    public void checkCurrentAffairQuizTime(long currentAffairId) {
        Logger.d(TAG, "checkCurrentAffairQuizTime");
        // The helper returns a stored time for this id: above 0 means already played, 0 means not
        // played; a negative value matches neither branch and leaves the buttons as they are.
        long time = currentAffairHelper.getCurrentAffairProgress(currentAffairId);
        Logger.d(TAG, "Current Affair Time : " + new Date(time));
        if (time > 0) {
            Logger.d(TAG, "Current Affair Already Played!");
            // Already played: proceed, next and prev are all hidden, so only the last fact and its
            // read-more link stay usable.
            currentAffairProceedButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
        } else if (time == 0) {
            Logger.d(TAG, "Current Affair Not Played!");
            currentAffairProceedButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch compares against the clicked id; the three read-more views have the same
        // handling, each reading its own tag.
        int id = view.getId();
        if (id == R.id.nextButton) {
            loadCurrentAffairText(questionList, true);
        }
        if (id == R.id.prevButton) {
            loadCurrentAffairText(questionList, false);
        }
        if (id == R.id.currentAffairProceedButton) {
            // The blocking dialog is shown before the interstitial picker starts; the picker
            // reports back to this fragment, and onAdEnd dismisses the dialog and moves on to the
            // play step.
            showProgressCancelable();
            new AdInterstitialPicker(this,view.getId(),context, AdMobController.ADScreen.Current_Affairs_End_Info_Screen);
            onAdProgressStart(id);
        }
        if (id == R.id.readMoreCurrentAffairsImageView) {
            // The tag is set by loadCurrentAffairUrls; it is null before any fact is shown or when
            // the fact has no URL, and then the click does nothing.
            CurrentAffairFacts currentAffairFacts = (CurrentAffairFacts) readMoreCurrentAffairsImageView.getTag();
            if (currentAffairFacts != null) {
                Logger.d(TAG, "Read More Current Affair : " + currentAffairFacts);
                if (currentAffairFacts.getUrl() != null) {
                    Intent intent = new Intent(context, WebViewCurrentAffair.class);
                    // The URL goes under the string-resource key that WebViewCurrentAffair reads
                    // in its onCreate.
                    intent.putExtra(getString(R.string.sdk_arg_current_affair_read_more), currentAffairFacts.getUrl());
                    startActivity(intent);
                }
            }
        }
        if (id == R.id.readMoreCurrentAffairsTextView) {
            CurrentAffairFacts currentAffairFacts = (CurrentAffairFacts) readMoreCurrentAffairsTextView.getTag();
            if (currentAffairFacts != null) {
                Logger.d(TAG, "Read More Current Affair : " + currentAffairFacts);
                if (currentAffairFacts.getUrl() != null) {
                    Intent intent = new Intent(context, WebViewCurrentAffair.class);
                    intent.putExtra(getString(R.string.sdk_arg_current_affair_read_more), currentAffairFacts.getUrl());
                    startActivity(intent);
                }
            }
        }
        if (id == R.id.readMoreCurrentAffairsRelativeLayout) {
            CurrentAffairFacts currentAffairFacts = (CurrentAffairFacts) readMoreCurrentAffairsRelativeLayout.getTag();
            if (currentAffairFacts != null) {
                Logger.d(TAG, "Read More Current Affair : " + currentAffairFacts);
                if (currentAffairFacts.getUrl() != null) {
                    Intent intent = new Intent(context, WebViewCurrentAffair.class);
                    intent.putExtra(getString(R.string.sdk_arg_current_affair_read_more), currentAffairFacts.getUrl());
                    startActivity(intent);
                }
            }
        }
    }

    public void setCurrentAffairsIntroListener(CurrentAffairsIntroListener currentAffairsIntroListener) {
        this.currentAffairsIntroListener = currentAffairsIntroListener;
    }

    /**
     * A null list is ignored. The bar is built before the first fact is shown, because showing
     * fact 0 looks up segment 0 in the map to turn it green.
     */
    @Override
    public void onCurrentAffairFactsLoadSuccessfull(List<CurrentAffairFacts> questionList) {
        Logger.d(TAG, "onCurrentAffairFactsLoadSuccessfull");
        if (questionList != null) {
            this.questionList = questionList;
            createQuestionProgressLayout((ArrayList<?>) questionList);
            loadCurrentAffairText(questionList, true);
        }
    }

    /**
     * Adds one progress bar segment per fact.
     *
     * @param questions facts to show
     */
    public void createQuestionProgressLayout(ArrayList<?> questions) {
        Logger.d(TAG, "createQuestionProgressLayout");
        if (questions == null || questions.isEmpty()) return;
        int screenWidth = getScreenResolution(getActivity());
        int width = (screenWidth / questions.size());
        // The instruction string is formatted with the number of facts.
        currentAffairNote.setText(String.format(context.getResources().getString(R.string.sdk_current_affair_instruction), questions.size()));
        for (int i = 0; i < questions.size(); i++) {
            View v = new View(context);
            v.setId(questionProgressCounter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 7, 1);
            params.rightMargin = 5;
            v.setBackgroundColor(context.getResources().getColor(R.color.sdk_dull_grey));
            v.setLayoutParams(params);
            currentAffairProgressLinearLayout.addView(v);
            questionProgressViewList.put(questionProgressCounter, v);
            questionProgressCounter++;
        }
    }

    /**
     * To initiate Ad preference
     */
    public void initAdPreference() {
        // Clearing first keeps repeated calls from adding the names again.
        adList.clear();
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Creates the dialog once and reuses it; it is shown only while the activity is attached and
     * not finishing, and the isShowing check keeps repeated proceed clicks from showing it twice.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(context, false);
        }
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                // Not cancelable, so the user waits for the ad callbacks that dismiss it.
                progress.setCancelable(false);
                if (!progress.isShowing()) {
                    progress.show();
                }
            }
        }
    }

    /**
     * Dismisses only when the activity is attached and not finishing and a dialog has been
     * created.
     */
    public void dismissProgressDialog() {
        if (getActivity() != null) {
            if (progress != null) {
                if (!getActivity().isFinishing()) {
                    progress.dismiss();
                }
            }
        }
    }

    @Override
    public void onCurrentAffairFactsLoadFail() {
        Logger.d(TAG, "onCurrentAffairFactsLoadFail");
        // Only a toast: questionList stays null and the cursor stays -1, so the navigation buttons
        // do nothing afterwards.
        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> errors) {

    }

    @Override
    public void onAdProgressStart(int buttonId) {

    }

    @Override
    public void onAdEndProgress(int pageNo) {

        dismissProgressDialog();
    }

    /**
     * Navigation does not depend on isSuccess; whether or not the ad succeeded, the dialog is
     * closed and openPlayAndWinFragment is called if a listener is set.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen screen, boolean isSuccess) {

        dismissProgressDialog();
        if (currentAffairsIntroListener != null) {
            currentAffairsIntroListener.openPlayAndWinFragment();
        }
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onFanAdError(ArrayList<String> errors) {
        Logger.e(TAG, "error fan");
        // Swaps the visible banner container from the FAN one to the AdMob one before loading
        // AdMob into it.
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {

    }
}
