/*
 * Shows a placeholder image and message when a quiz video is not shown, and logs an analytics
 * event for which video it was. The message comes from the ScreenInfo passed to getInstance, and
 * initUI compares it against three string resources to pick the event name.
 */
package com.belmevik.library.activity.quizRoom.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.helper.glideHelper.GlideHelper;

public class QuizNoVideoFragment extends MediaSupportFragment {

    private static final String ARG_SCREEN_INFO = "ARG_SCREEN_INFO";
    private ScreenInfo screenInfo;
    View rootView;


    public static QuizNoVideoFragment getInstance(ScreenInfo screenInfo) {
        QuizNoVideoFragment quizNoVideoFragment = new QuizNoVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SCREEN_INFO, screenInfo);
        quizNoVideoFragment.setArguments(args);
        return quizNoVideoFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenInfo = getArguments().getParcelable(ARG_SCREEN_INFO);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_no_video, container, false);
        initUI();
        return rootView;

    }

    private void initUI() {
        GlideHelper.setImageDrawable(getActivity() , R.drawable.sdk_img_no_quiz_video, (ImageView) rootView.findViewById(R.id.iv_noQuizVideo));

        // With no ScreenInfo or no text, only the image is set: the text stays as the layout
        // defines it and no event is logged.
        if (screenInfo != null && screenInfo.getNoVideoText() != null) {

            ((TextView) rootView.findViewById(R.id.tv_noVideo_text)).setText(screenInfo.getNoVideoText());

            try {

                // The text is matched exactly against the resource strings in order. For example,
                // text equal to sdk_before_last_video logs "Video3_not_showing", and text matching
                // none of the three logs "Video2_not_showing".
                if (screenInfo.getNoVideoText().equals(Belmevik.getInstance().application.getString(R.string.sdk_last_video))) {
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Video4_not_showing");

                } else if (screenInfo.getNoVideoText().equals(Belmevik.getInstance().application.getString(R.string.sdk_before_last_video))) {
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Video3_not_showing");
                } else if (screenInfo.getNoVideoText().equals(Belmevik.getInstance().application.getString(R.string.sdk_video_one))) {
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Video1_not_showing");
                } else {
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("Video2_not_showing");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
