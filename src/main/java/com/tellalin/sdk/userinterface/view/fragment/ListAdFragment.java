/*
 * Inserts the out-stream ad player as one extra row in the caller's ListView. setup() supplies the
 * list, the activity and the ad row index. wrapAdapter() then swaps the list's adapter for
 * WrappedAdapter, which adds the ad row and shifts later positions by one, so the original adapter
 * still sees its own indexes. getView creates playerLayout the first time the ad row is drawn;
 * onViewCreated reads it, so that row must be drawn before it runs. Autoplay needs the ad row
 * within the list's visible positions and the base pixel test to pass.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tellalin.sdk.osvad.TellalinOutStreamAdPlayerLayout;
import com.tellalin.sdk.userinterface.view.TellalinVideoView;

public class ListAdFragment extends AdContainerFragment {

    private Context context;
    private ListView listView;
    private int orientation;
    /**
     * Index of the ad row in the wrapped list; original items at or after this index appear one
     * position later.
     */
    private int adPosition = 0;

    public void setup(ListView listView, Activity context, int adIndex) {
        this.context = context;
        this.adPosition = adIndex;
        this.listView = listView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        orientation = context.getResources().getConfiguration().orientation;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 300);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoLayout.setLayoutParams(layoutParams);
        // Playback starts only if it has not started and the player is visible enough; otherwise
        // the player is flagged as paused due to scroll. The scroll listener is attached after
        // this check.
        if (isVisibleEnough() && !started) {
            started = true;
            ((TellalinVideoView)videoLayout.getTellalinVideoView()).start();
        } else {
            playerLayout.isPausedDuetoScroll = true;
        }
        playerLayout.setScrollListener();
    }


    @Override
    public boolean isVisibleEnough() {
        // Example: with first visible position 4 and last 9, an ad at 6 goes on to the pixel test,
        // while an ad at 12 returns false without measuring.
        if (adPosition >= listView.getFirstVisiblePosition() && adPosition <= listView.getLastVisiblePosition()) {
            return super.isVisibleEnough();
        }
        return false;
    }

    public void wrapAdapter() {
        // The cast requires the list to already hold a BaseAdapter; setup() must have supplied the
        // list first.
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        WrappedAdapter wrappedAdapter = new WrappedAdapter(adapter);
        listView.setAdapter(wrappedAdapter);
    }


    // Inserts the ad player view at adPosition and shifts the other items by one
    class WrappedAdapter extends BaseAdapter {
        /**
         * The caller's adapter; every non-ad row and every data change comes from it.
         */
        private final BaseAdapter baseAdapter;

        WrappedAdapter(BaseAdapter baseAdapter) {
            this.baseAdapter = baseAdapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on both adapters so that data changes in the original
            // adapter reach the list through the wrapper.
            super.registerDataSetObserver(observer);
            baseAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            baseAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // Example: 10 items with the ad at 3 gives 11. With the ad at 10 it still gives 11,
            // and the ad is the last row. With the ad at 12 it gives 10, and no ad row exists.
            return adPosition > baseAdapter.getCount() ? baseAdapter.getCount() : baseAdapter.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Example with the ad at 3: position 3 gives -1, position 5 gives original item 4, and
            // position 2 gives original item 2.
            return position == adPosition ? -1 : position > adPosition ? baseAdapter.getItem(position - 1)
                    : baseAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids for rows after the ad come from the shifted original index; the ad row uses its
            // own position as its id.
            return position > adPosition ? baseAdapter.getItemId(position - 1) : position == adPosition ? position
                    : baseAdapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            if (position == adPosition) {
                //ad view
                if (playerLayout == null) {
                    // Created on the first request for the ad row and reused afterwards, so each
                    // render of that row returns the same view instance.
                    playerLayout = new TellalinOutStreamAdPlayerLayout(context, ListAdFragment.this);
                    playerLayout.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Reapplies the video layout params only on the first layout
                                    // pass after the orientation changes, as in GroupAdFragment.
                                    boolean hasOrientationChanged = false;
                                    if (orientation != context.getResources().getConfiguration().orientation) {
                                        orientation = context.getResources().getConfiguration().orientation;
                                        hasOrientationChanged = true;
                                    }
                                    if (hasOrientationChanged) {
                                        int mOrientation = context.getResources().getConfiguration().orientation;
                                        switch (mOrientation) {
                                            case Configuration.ORIENTATION_LANDSCAPE:
                                                if (videoLayout != null) {
                                                    RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
                                                            ViewGroup.LayoutParams.MATCH_PARENT, 300);
                                                    videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                                    videoLayout.setLayoutParams(videoLayoutParams);
                                                }

                                                break;
                                            case Configuration.ORIENTATION_PORTRAIT:

                                                if (videoLayout != null) {

                                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                                            ViewGroup.LayoutParams.MATCH_PARENT, 300);
                                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                                    videoLayout.setLayoutParams(layoutParams);
                                                }
                                                break;
                                        }
                                    }

                                }
                            });

                    // A ListView row takes AbsListView layout params, set here to full width and a
                    // height of 300.
                    AbsListView.LayoutParams absLayoutParams = new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 300);
                    playerLayout.setLayoutParams(absLayoutParams);
                    playerLayout.setId(1012);
                }

                // Each render of the ad row resumes playback when the volume reads 1 and the
                // presenter exists.
                if (playerLayout != null && presenter != null && getVolume() == 1) {
                    resume();
                }
                view = playerLayout;
            } else {
                //list view
                if (position > adPosition) {
                    // Maps the list position back to the original adapter's index.
                    position--;
                }

                // A recycled view that is the ad player is not passed to the original adapter; it
                // gets null instead and builds a fresh row.
                if (convertView instanceof TellalinOutStreamAdPlayerLayout) {
                    view = baseAdapter.getView(position, null, parent);
                } else {
                    view = baseAdapter.getView(position, convertView, parent);
                }
            }

            return view;
        }
    }

}
