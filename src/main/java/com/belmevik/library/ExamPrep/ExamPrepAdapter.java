/*
 * Shows exam-prep categories as a list of items, each with an icon above a name. The row views are
 * built in code rather than inflated. A tap on a row passes its ExamPrepData to the JoinListener
 * that the screen sets. The adapter keeps the caller's list reference, so the caller must notify
 * it of any changes. callingScreen appears only in the click log.
 */
package com.belmevik.library.ExamPrep;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.ExamPrep.Model.ExamPrepData;
import com.belmevik.library.R;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.Logger;

import java.util.List;

public class ExamPrepAdapter extends RecyclerView.Adapter<ExamPrepAdapter.ExamPrepViewHolder> {

    private final String TAG = ExamPrepAdapter.class.getSimpleName();
    private final Activity activity;
    private final List<ExamPrepData> examPrepDataList;
    private final String callingScreen;
    /**
     * May be null. Taps are then only logged.
     */
    private JoinListener joinListener;

    public ExamPrepAdapter(Activity activity, List<ExamPrepData> examPrepDataList, String callingScreen) {
        this.activity = activity;
        this.examPrepDataList = examPrepDataList;
        this.callingScreen = callingScreen;
    }

    public void setJoinListener(JoinListener joinListener) {
        this.joinListener = joinListener;
    }

    /**
     * onJoinClick receives the tapped row's ExamPrepData, typed as Object.
     */
    public interface JoinListener {
        void onJoinClick(Object item);

        void onStartAdClick();
    }

    @Override
    public ExamPrepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a vertical layout centred horizontally, using the full width and wrapping its
        // height.
        LinearLayout itemLayout = new LinearLayout(parent.getContext());
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        itemLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 64 dp to pixels. At density 3.0 the icon is 192 px square.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView iconImageView = new ImageView(parent.getContext());
        itemLayout.addView(iconImageView, new LinearLayout.LayoutParams(size, size));
        TextView nameTextView = new TextView(parent.getContext());
        nameTextView.setGravity(Gravity.CENTER);
        itemLayout.addView(nameTextView);
        return new ExamPrepViewHolder(itemLayout, iconImageView, nameTextView);
    }

    @Override
    public void onBindViewHolder(ExamPrepViewHolder holder, int position) {
        final ExamPrepData examPrepData = examPrepDataList.get(position);
        holder.nameTextView.setText(examPrepData.getName());
        // The image path goes through String.valueOf, so a null path becomes the text "null". The
        // exam_prep_default drawable is passed along with it.
        GlideHelper.setImageWithURlDrawable(activity, String.valueOf(examPrepData.getImagePath()), holder.iconImageView, R.drawable.exam_prep_default);
        // The listener is set on every bind so it captures the item now bound to this recycled
        // holder. joinListener is read at tap time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "onJoinClick from " + callingScreen);
                if (joinListener != null) {
                    joinListener.onJoinClick(examPrepData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size.
        return examPrepDataList.size();
    }

    /**
     * Keeps the icon and name views created in onCreateViewHolder, so binding needs no view
     * lookups.
     */
    public static class ExamPrepViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconImageView;
        final TextView nameTextView;

        ExamPrepViewHolder(View itemView, ImageView iconImageView, TextView nameTextView) {
            super(itemView);
            this.iconImageView = iconImageView;
            this.nameTextView = nameTextView;
        }
    }
}
