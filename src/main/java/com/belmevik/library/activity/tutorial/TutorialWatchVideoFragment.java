/*
 * Inflates the watch-video step, where the watch button and the circular video image both run the
 * same onClick. A click starts the WhorlView spinner and hands off to
 * TutorialActivity.watchVideoClick. onPause stops and hides the spinner, which ends it when
 * another screen, such as the video, covers this one.
 */
package com.belmevik.library.activity.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belmevik.library.R;
import com.belmevik.library.activity.TutorialActivity;
import com.belmevik.library.widget.circleindicator.WhorlView;

/**
 * Last tutorial step: watch a rewarded video for the welcome coins. The button asks the tutorial
 * to show the video; the spinner runs until the video covers the screen.
 */
public class TutorialWatchVideoFragment extends Fragment implements View.OnClickListener {

    private WhorlView progressBar;

    public static TutorialWatchVideoFragment newInstance() {
        return new TutorialWatchVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sdk_watch_and_invite, container, false);
        progressBar = rootView.findViewById(R.id.progressbar);
        // The spinner starts hidden and is shown only by a click.
        progressBar.setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        rootView.findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The cast is valid only inside TutorialActivity, and a finishing activity gets no video
        // request, so in either case the click does nothing, including starting the spinner.
        if (getActivity() instanceof TutorialActivity && !getActivity().isFinishing()) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
            ((TutorialActivity) getActivity()).watchVideoClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // progressBar stays null if the view was never created, so onPause checks it before
        // stopping.
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }
}
