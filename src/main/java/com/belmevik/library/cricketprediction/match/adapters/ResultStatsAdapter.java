/*
 * Lists answer statistics with one row per AnswerStatsModel. Each row shows an icon, a label and a
 * points value on a background that alternates by position.
 */
package com.belmevik.library.cricketprediction.match.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.model.AnswerStatsModel;

import java.util.List;

public class ResultStatsAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final List<AnswerStatsModel> answerStatsModels;

    public ResultStatsAdapter(Activity mainActivity, List<AnswerStatsModel> answerStatsModels) {
        this.activity = mainActivity;
        // The list is kept by reference, so changes the caller makes show up only after the
        // adapter is notified.
        this.answerStatsModels = answerStatsModels;
    }

    @Override
    public int getItemCount() {
        return answerStatsModels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatViewHolder viewHolder = (StatViewHolder) holder;
        AnswerStatsModel answerStatsModel = answerStatsModels.get(position);
        // Even positions get white and odd positions get the lightest grey. For example, rows 0, 1
        // and 2 come out white, grey and white.
        if (position % 2 == 0) {
            viewHolder.mainView.setBackgroundColor(activity.getResources().getColor(R.color.sdk_whiteColor));
        } else {
            viewHolder.mainView.setBackgroundColor(activity.getResources().getColor(R.color.sdk_grey_lightest));
        }
        // Prefixing an empty string sends a CharSequence to setText. A numeric points value is
        // then shown as digits and is not taken as a string resource id.
        viewHolder.points.setText("" + answerStatsModel.getPoints());
        viewHolder.tag.setText(answerStatsModel.getText());
        // resId is passed straight to setImageResource, so each model must carry a valid drawable
        // resource id.
        viewHolder.icon.setImageResource(answerStatsModel.resId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_item_sdk_stats, parent, false);
        return new StatViewHolder(view);
    }

    /**
     * The layout_main view receives the alternating background, and the other three views take the
     * per-model icon, label and points.
     */
    private class StatViewHolder extends RecyclerView.ViewHolder {
        View mainView;
        ImageView icon;
        TextView tag, points;

        public StatViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.layout_main);
            icon = itemView.findViewById(R.id.iv_stats);
            tag = itemView.findViewById(R.id.tv_statsTag);
            points = (TextView) itemView.findViewById(R.id.tv_statsPoint);
        }
    }
}
