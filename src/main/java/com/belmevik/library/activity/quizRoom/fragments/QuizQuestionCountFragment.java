/*
 * Shows a screen with "Q" and a question's sequence number plus a category name and image, then
 * animates it in and out against the start and end times held in a ScreenInfo. getInstance packs
 * the ScreenInfo and QuizQuestion into the fragment arguments, onCreate unpacks them, and
 * onCreateView fills the layout with them. onResume decides whether to zoom in and posts the
 * shrink-out through the shared handler and runnable. onPause cancels that pending callback, so it
 * is set up again on the next resume; if too little time is left on resume, the hosting activity
 * is finished instead.
 */
package com.belmevik.library.activity.quizRoom.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.model.QuizQuestion;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.model.master.Category;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class QuizQuestionCountFragment extends MediaSupportFragment {

    /**
     * Bundle keys under which getInstance stores the two parcelable arguments and onCreate reads
     * them back.
     */
    private static final String ARG_SCREEN_INFO = "ARG_SCREEN_INFO";
    private static final String ARG_QUESTION = "ARG_QUESTION";
    private ScreenInfo screenInfo;
    View rootView;
    QuizQuestion quizQuestion;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; onResume and onPause share it to schedule and cancel the exit runnable.
     */
    Handler handler = new Handler();
    /**
     * Filled in onCreateView from the master data and searched by setCategory; it stays empty when
     * the master data or its category list is null, which sends setCategory to the general
     * fallback.
     */
    List<Category> categories = new ArrayList<>();
    private String TAG = QuizQuestionCountFragment.class.getSimpleName();
    public static String TAG_QUIZ = "QuizStatus" ; 

    /**
     * Passes both objects through the fragment arguments rather than fields, so onCreate can read
     * them again whenever the system recreates the fragment.
     */
    public static QuizQuestionCountFragment getInstance(ScreenInfo screenInfo, QuizQuestion quizQuestion) {
        QuizQuestionCountFragment quizInfoFragment = new QuizQuestionCountFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SCREEN_INFO, screenInfo);
        bundle.putParcelable(ARG_QUESTION, quizQuestion);
        quizInfoFragment.setArguments(bundle);
        return quizInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by getInstance; a fragment built any other way has no
        // arguments bundle here.
        screenInfo = getArguments().getParcelable(ARG_SCREEN_INFO);
        quizQuestion = getArguments().getParcelable(ARG_QUESTION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_sdk_question_count, container, false);
            TextView tvQuestionCount = rootView.findViewById(R.id.tv_questionCount);
            // For a sequence of 3 the text reads "Q3".
            tvQuestionCount.setText("Q" + screenInfo.getQuestionSequence());
            MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(getContext());
            if (masterDataHolder != null && masterDataHolder.getCategories() != null) {
                categories.addAll(masterDataHolder.getCategories());
            }
            // Must run after the categories are copied, since the lookup searches only this list.
            setCategory();
            initGAScreen();
            return rootView;
        } catch (OutOfMemoryError memoryError) {
        }
        return rootView;
    }

    /**
     * Picks the first category whose name equals the question's categoryId ignoring case, so
     * "sports" matches "Sports", and shows its label and image; with no id or no match it shows a
     * fixed "General Knowledge" label and image. Any exception, such as a null category name in
     * the list, is printed and leaves the views as inflated.
     */
    private void setCategory() {
        Category category = null;
        try {
            if (quizQuestion.getCategoryId() != null) {
                String categoryId = quizQuestion.getCategoryId();

                for (Category cat : categories) {
                    if (cat.getName().equalsIgnoreCase(categoryId)) {
                        category = cat;
                        break;
                    }
                }
            }

            // category of the question
            if (category != null) {
                Logger.e(TAG, "categor not null " + category);
                TextView tvCategory = rootView.findViewById(R.id.tv_questionCountThemeName);
                tvCategory.setText(category.getLabel());

                String url = category.getImage();
                ImageView ivCategory = rootView.findViewById(R.id.iv_questionThemeImage);
                // Loads the category image from its URL, resized to 500 by 500, cached on disk in
                // both original and resized form and shown without a fade.
                Glide.with(getActivity())
                        .from(String.class).load(url)
                        .override(500, 500).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .into(ivCategory);

            } else {
                // general category
                TextView tvCategory = rootView.findViewById(R.id.tv_questionCountThemeName);
                // Fallback used when the question has no categoryId or when no category name
                // matches it.
                tvCategory.setText("General Knowledge");

                String url = "http://203.0.113.10/quizapp/prediction/category/sdk_theme_gk.png";
                ImageView ivCategory = rootView.findViewById(R.id.iv_questionThemeImage);
                Glide.with(getActivity())
                        .from(String.class).load(url)
                        .override(500, 500).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .into(ivCategory);

            }
        } catch (NullPointerException nullEx) {
            nullEx.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both checks read AndroidUtils.getMobileTimeInMillis against the screen's times. Example:
     * start 10,000 and now 10,300 gives 300 < 500, so the zoom-in plays; end 20,000 leaves 3,000
     * ms, more than 500, so the shrink is posted after 3,000 − 600 = 2,400 ms and fires at 19,400.
     */
    @Override
    public void onResume() {
        super.onResume();

        // play the enter animation only if the screen appears close to its start time

        long startFromScreenAppearing = 500L;
        long endsFromScreenAppearing = 500L;
        long shrinkDuration = 600L;

        if (AndroidUtils.getMobileTimeInMillis() - screenInfo.getScreenStartAt() < startFromScreenAppearing) {
            Logger.i(TAG_QUIZ,"enterAnimation QQC");
            enterAnimation();
        } else {
            Logger.e(TAG_QUIZ,"in the else < ");
            Logger.e(TAG_QUIZ,"in the else > " + screenInfo.getScreenStartAt());
            Logger.e(TAG_QUIZ,"in the else > " + AndroidUtils.getMobileTimeInMillis());
        }

        // schedule the exit animation shortly before the screen ends, or finish if it is nearly over

        if (screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() > endsFromScreenAppearing) {
            Logger.i(TAG_QUIZ,"enterAnimation QQC other if ");
            // The delay keeps 600 ms before the end for the 400 ms shrink; with between 500 and
            // 600 ms left the delay comes out negative and the handler runs the runnable as soon
            // as it can.
            handler.postDelayed(runnable, screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() - shrinkDuration);
        } else {
            Logger.e(TAG_QUIZ,"in the else > ");
            Logger.e(TAG_QUIZ,"in the else > " + screenInfo.getScreenEndsAt());
            Logger.e(TAG_QUIZ,"in the else > " + AndroidUtils.getMobileTimeInMillis());
            // With 500 ms or less left, the screen counts as over and the hosting activity is
            // closed; getActivity is null once the fragment is detached, hence the check.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        rootView.clearAnimation();
        // Dropping the pending runnable stops the shrink from firing while paused; onResume posts
        // it again with a fresh delay.
        handler.removeCallbacks(runnable);
    }

    //Shrink animation of the fragment
    Runnable runnable = new Runnable() {
        // Posted by onResume and removed by onPause, so it runs on the handler's thread at most
        // once per resume.
        @Override
        public void run() {
            Logger.i(TAG_QUIZ,"exit animation QQC");
            exitAnimation();
        }
    };

    /**
     * Does nothing if the view was never created.
     */
    private void exitAnimation() {
        if (rootView != null) {
            rootView.setAnimation(AnimationCreator.shrinkOutAnimation(400L));
            // Marking the view invisible keeps it hidden once the 400 ms shrink is done, instead
            // of it returning to its full-size state.
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    private void enterAnimation() {
        if (rootView != null) {
            rootView.setAnimation(AnimationCreator.zoomInAnimation(500L));
        }
    }

    /**
     * Called from onCreateView, so one screen event under "quiz" and "QuestionNumberDisplay" goes
     * out each time the view is built.
     */
    public void initGAScreen() {
        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("quiz", "QuestionNumberDisplay");
    }
}
