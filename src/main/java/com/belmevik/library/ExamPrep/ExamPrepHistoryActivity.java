/*
 * Lists the answered exam-prep questions passed in the intent in a vertical RecyclerView that
 * serves as the whole content view. It hands them, with the category id, to
 * ExamPrepHistoryAdapter.
 */
package com.belmevik.library.ExamPrep;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.ExamPrep.Model.ExamPrepQuestions;
import com.belmevik.library.ExamPrep.adapter.ExamPrepHistoryAdapter;

import java.util.ArrayList;

public class ExamPrepHistoryActivity extends AppCompatActivity {

    private final String TAG = ExamPrepHistoryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing category gives 0, and "12" gives 12. A non-numeric value makes Long.parseLong
        // throw NumberFormatException inside onCreate.
        long categoryId = 0;
        String category = getIntent().getStringExtra("ARG_EXAM_PREP_CATEGORY");
        if (category != null) {
            categoryId = Long.parseLong(category);
        }
        ArrayList<ExamPrepQuestions> answeredQuestions = getIntent().getParcelableArrayListExtra("ARG_EXAM_PREP_ANSWERS");
        // A missing list becomes an empty one, so the adapter never gets null.
        if (answeredQuestions == null) {
            answeredQuestions = new ArrayList<>();
        }
        RecyclerView historyRecyclerView = new RecyclerView(this);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyRecyclerView.setAdapter(new ExamPrepHistoryAdapter(this, answeredQuestions, categoryId));
        setContentView(historyRecyclerView);
    }
}
