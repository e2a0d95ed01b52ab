/*
 * Lists each question held in TemporaryCache's word power data as one text row. A row shows the
 * question, the user's answer or "Not attempted", whether it matched the right answer, and the
 * right answer itself. The list view is built in code and set as the whole content, with no layout
 * resource.
 */
package com.belmevik.library.wordPower;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.wordPower.model.WordPowerData;

import java.util.ArrayList;
import java.util.List;

public class WordPowerHistoryActivity extends AppCompatActivity {

    private final String TAG = WordPowerHistoryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        for (WordPowerData question : TemporaryCache.getInstance().getWordPowerData()) {
            String myAnswer = question.getMyAnswer() == null ? "Not attempted" : question.getMyAnswer();
            // equals is called on the right answer, so getCorrect() must be non-null. An
            // unanswered question (null answer) therefore counts as Incorrect.
            String result = question.getCorrect().equals(question.getMyAnswer()) ? "Correct" : "Incorrect";
            rows.add(question.getQuestion() + "\nYour answer: " + myAnswer + " (" + result + ")\nRight answer: " + question.getCorrect());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }
}
