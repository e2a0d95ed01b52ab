/*
 * Shows a title-less dialog whose RecyclerView lists the fixed strings in defaultText vertically,
 * one row per array entry.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Window;

import com.belmevik.library.R;
import com.belmevik.library.dialog.adapter.AdapterTodayGame;

public class DialogTodayGame extends Dialog{
    private Context context;

    private AdapterTodayGame adapterTodayGame;
    RecyclerView rvPoints;

    /**
     * Seven hard-coded rows passed to the adapter as they are; entries repeat, and each array slot
     * becomes one list item.
     */
    String[] defaultText = {"Dont be late, game starts at 2:30PM & 8:30PM","Answer 10 questions correctly to win the prize money","Dont be late, game starts at 2:30PM & 8:30PM","Answer 10 questions correctly to win the prize money","Answer 10 questions correctly to win the prize money","Answer 10 questions correctly to win the prize money","tAnswer 10 questions correctly to win the prize money"};

    public DialogTodayGame(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_today_game);

        rvPoints = findViewById(R.id.rvPoints);

        adapterTodayGame = new AdapterTodayGame(context,defaultText);

        // LinearLayoutManager defaults to vertical. A RecyclerView with no layout manager lays out
        // no rows, so this has to be set before the list can show.
        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(context);

        rvPoints.setLayoutManager(verticalLayoutManager);

        rvPoints.setAdapter(adapterTodayGame);

    }
}
