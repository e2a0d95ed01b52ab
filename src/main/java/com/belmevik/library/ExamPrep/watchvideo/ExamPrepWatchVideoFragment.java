/*
 * Builds, in code, a centered message with one button that asks the user to watch a video to
 * unlock sections. A tap forwards to the hosting ExamPrepActivity's watchVideoClick with an empty
 * string list. Under any other host activity the tap does nothing.
 */
package com.belmevik.library.ExamPrep.watchvideo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belmevik.library.ExamPrep.ExamPrepActivity;

import java.util.ArrayList;

public class ExamPrepWatchVideoFragment extends Fragment implements View.OnClickListener {

    private final String TAG = ExamPrepWatchVideoFragment.class.getSimpleName();

    /**
     * Takes no arguments, so the fragment keeps no saved state when it is recreated.
     */
    public static ExamPrepWatchVideoFragment newInstance() {
        return new ExamPrepWatchVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);
        TextView messageTextView = new TextView(getActivity());
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setText("Please watch video to unlock sections");
        rootLayout.addView(messageTextView);
        Button watchVideoButton = new Button(getActivity());
        watchVideoButton.setText("Watch Video");
        watchVideoButton.setOnClickListener(this);
        rootLayout.addView(watchVideoButton);
        return rootLayout;
    }

    @Override
    public void onClick(View view) {
        // The instanceof check guards the cast and leaves the fragment inert outside
        // ExamPrepActivity. getActivity() is null while the fragment is detached, and instanceof
        // rejects null as well.
        if (getActivity() instanceof ExamPrepActivity) {
            ((ExamPrepActivity) getActivity()).watchVideoClick(new ArrayList<String>());
        }
    }
}
