/*
 * Builds the winner grid entirely in code, with no layout file for the table. newInstance puts the
 * list into the arguments Bundle, and onCreate reads it back. onCreateView then maps list
 * positions to cells row by row and inflates one card per winner. Cells beyond the end of the list
 * get a blank text view, so every row keeps two columns.
 */
package com.belmevik.library.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belmevik.library.R;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

/**
 * One page of TestActivity's winner pager: up to four winners in a 2x2 table, as a page of
 * WinnerFragmentAdapter.
 */
public class TestPriyankaFragment extends Fragment {

    private static final String TAG = TestPriyankaFragment.class.getSimpleName();
    private static final String TAG_WINNERS = "TAG_WINNERS";
    private static final int ROWS = 2;
    private static final int COLS = 2;
    /**
     * Starts empty, so onCreateView draws four blank cells when no list arrives in the arguments.
     */
    private ArrayList<Winner> winners = new ArrayList<>();

    public static TestPriyankaFragment newInstance(ArrayList<Winner> winners) {
        TestPriyankaFragment fragment = new TestPriyankaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(TAG_WINNERS, winners);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps the empty default instead of storing a null list that the size
        // check in onCreateView would fail on.
        if (getArguments() != null && getArguments().getParcelableArrayList(TAG_WINNERS) != null) {
            winners = getArguments().getParcelableArrayList(TAG_WINNERS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TableLayout tblLayout = new TableLayout(getContext());
        // Stretching all columns splits the width evenly, so each card takes half the row.
        tblLayout.setStretchAllColumns(true);
        tblLayout.setLayoutParams(new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tblLayout.setBackgroundColor(Color.WHITE);

        for (int i = 0; i < ROWS; i++) {
            TableRow tr = new TableRow(getContext());
            // Each row has weight 1.0, so the two rows share the spare height of the full-height
            // table equally.
            tr.setLayoutParams(new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    1.0f));
            tr.setGravity(Gravity.CENTER);

            for (int j = 0; j < COLS; j++) {
                // Row-major index. For example, row 1, column 0 gives 1 * 2 + 0 = 2, which is the
                // third winner, shown as rank 3.
                int index = i * COLS + j;
                if (index < winners.size()) {
                    Winner w = winners.get(index);
                    View v = inflater.inflate(R.layout.sdk_item_winner_with_rank, tr, false);
                    ImageView ivUserImageRank = v.findViewById(R.id.ivUserImageRank);
                    TextView tvUserRank = v.findViewById(R.id.tvUserRank);
                    TextView tvUserNameRank = v.findViewById(R.id.tvUserNameRank);
                    TextView tvWinningAmountRank = v.findViewById(R.id.tvWinningAmountRank);

                    // A null or empty money string falls back to the coin count. Any other value
                    // goes through Double.parseDouble, which throws NumberFormatException for
                    // non-numeric text, and nothing here catches it.
                    if (w.getMoney() == null || w.getMoney().equals("")) {
                        tvWinningAmountRank.setText(w.getCoins() + " coins");
                    } else {
                        tvWinningAmountRank.setText(getString(R.string.sdk_price,
                                AndroidUtils.formatDoubleData(Double.parseDouble(w.getMoney()))));
                    }
                    tvUserNameRank.setText(w.getUser().getFirstName());
                    // Without a profile image the view keeps whatever its layout defines.
                    if (w.getUser().getProfileImage() != null) {
                        GlideHelper.setImageWithURlDrawable(getContext(), w.getUser().getProfileImage(), ivUserImageRank, R.drawable.sdk_img_user_avatar);
                    }
                    Logger.d(TAG, "winner " + w.getUser().getFirstName());
                    // The rank comes from the list position, not from a field of Winner: index 0
                    // shows "1".
                    tvUserRank.setText("" + (index + 1));
                    tr.addView(v);
                } else {
                    // The blank placeholder keeps two cells in the row, so a lone winner still
                    // takes only half the width.
                    TextView tv = new TextView(getContext());
                    tv.setText(" ");
                    tr.addView(tv);
                }
            }
            tblLayout.addView(tr);
        }
        return tblLayout;
    }
}
