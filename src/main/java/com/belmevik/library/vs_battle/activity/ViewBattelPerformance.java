/*
 * Reads the contest id, group id and battle name from the intent and loads that group's stored
 * answers from DBHelper synchronously in onCreate. An inner adapter lists them, reading the
 * activity's list field. Each row shows the question and options A, B and C, disabled so they act
 * as plain text. Their colours are set per letter from the row's correct answer and the user's own
 * answer.
 */
package com.belmevik.library.vs_battle.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.vs_battle.database.DBHelper;
import com.belmevik.library.vs_battle.model.PerformanceDataModel;

import java.util.List;

/**
 * The user's answers in one battle group, as DBHelper kept them: each question with its options,
 * the right one in green and a wrong pick in red.
 */
public class ViewBattelPerformance extends BelmevikActivity {

    /**
     * Filled once in onCreate before the adapter is attached; the adapter's count and rows come
     * from it.
     */
    private List<PerformanceDataModel> performanceDataModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_battel_performance);
        int contestId = getIntent().getIntExtra("contestId", 0);
        String groupId = getIntent().getStringExtra("groupId");
        ((TextView) findViewById(R.id.tvBattelName)).setText(getIntent().getStringExtra("battleName"));
        findViewById(R.id.ivBackpress).setOnClickListener(v -> finish());

        // Rows must match both contestId and groupId; no match gives an empty list rather than an
        // error.
        performanceDataModelList = new DBHelper(this).getPerformanceDetails(contestId, groupId);
        RecyclerView rvPerformance = findViewById(R.id.rvPerformance);
        rvPerformance.setLayoutManager(new LinearLayoutManager(this));
        rvPerformance.setAdapter(new PerformanceAdapter());
    }

    private class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battel_performance, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PerformanceDataModel model = performanceDataModelList.get(position);
            holder.tvQuestion.setText(model.getQuestion());
            bindOption(holder.optionOne, model.getOptionA(), "A", model);
            bindOption(holder.optionTwo, model.getOptionB(), "B", model);
            bindOption(holder.optionThree, model.getOptionC(), "C", model);
        }

        private void bindOption(TextView option, String text, String letter, PerformanceDataModel model) {
            option.setText(text);
            option.setEnabled(false);
            // The first bind stores the view's original colours in its tag. A recycled view that
            // was painted green or red is restored from it in the last branch.
            if (option.getTag() == null) {
                option.setTag(option.getTextColors());
            }
            // Letters compare case-insensitively, and the correct answer is checked first. An
            // option the user picked correctly therefore shows green, not red. A null answer never
            // matches.
            if (letter.equalsIgnoreCase(model.getAnswer())) {
                option.setTextColor(Color.GREEN);
            } else if (letter.equalsIgnoreCase(model.getMyAnswer())) {
                option.setTextColor(Color.RED);
            } else {
                // Restores the default colour for an option that is neither correct nor chosen.
                option.setTextColor((ColorStateList) option.getTag());
            }
        }

        @Override
        public int getItemCount() {
            return performanceDataModelList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvQuestion;
            final TextView optionOne;
            final TextView optionTwo;
            final TextView optionThree;

            ViewHolder(View itemView) {
                super(itemView);
                tvQuestion = itemView.findViewById(R.id.tv_questionText);
                optionOne = itemView.findViewById(R.id.radioBtn_optionOne);
                optionTwo = itemView.findViewById(R.id.radioBtn_optionTwo);
                optionThree = itemView.findViewById(R.id.radioBtn_optionThree);
            }
        }
    }
}
